/*
 * Shows a warnings screen whose tiles for door, tyre pressure, tyre temperature, speed, service
 * and DTE take their icons from values kept in preferences, and three of those tiles open detail
 * screens. It talks to the infotainment unit through BTConnectionControler. Outgoing requests are
 * built as 8-bit binary strings in the order command, checksum, length, value, then split into one
 * byte per 4 bits. Incoming byte arrays are rebuilt into bit strings by decodeResponse, and
 * getData sorts each frame by its length and leading field: it saves many frames to preferences,
 * refreshes icons, and closes the screen on accessory-mode and disconnect frames. The static
 * CONNECTED flag and the Bluetooth dialog work together so that an acknowledgement arriving after
 * a user disconnect closes the link.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.IVIConstants;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as the click listener for the tiles and the info and settings buttons, and as the data
 * interface handed to each UpdateThread it creates.
 */
public class Warninginfo extends Activity implements UpdateThread.IUpdateDataInterface, View.OnClickListener {
	/**
	 * Tiles whose background drawable shows a warning or normal state; rTireDam carries the speed
	 * alert and speed normal icons.
	 */
	RelativeLayout rPressure, rTireTemp, rDoorOpen, rTireDam,
			rService, rparklamp, rwdte;
	/**
	 * Tile captions that are dimmed in accessory mode and given the enabled color otherwise.
	 */
	TextView tDoortext, tTiretext, tpresstext, tdtetext;
	/**
	 * Parsed copies of the stored warning preferences; for the pressure, temperature and door
	 * values, 1 or more counts as active.
	 */
	int iDoorWarning, iDoorValues, iEndValues, iLowTirePress, iHightirePress,
			iHighTireTemp, iHighTyrePressure, iprog, iTHighirePress, iLowTyrePressure;
	int iWarningSetting;
	Vibrator vMode;
	Runnable rr;
	 /**
	  * Filled with the seven status views in onCreate.
	  */
	 ArrayList<TextView> tview = new ArrayList<TextView>();
	int iVibrateSeconds = 700;
	int iHideAlert = 3000;
	private Button btMenu;
	TextView tvTirepress, tvTiretemp, tvDoor, tvParklamp, tvBrake,
			tvServiceDue, tvDte;
	Runnable rSendingRequest;
	// Connection Request Initialization
	int iConnectionDisconnectionResponseValue = 32;
	int iAutoWiperResponseLength = 112;
	/**
	 * Compared with message.length, so it counts bytes: a 20-byte frame decodes to 80 bits.
	 */
	int iFuelWarningResponseLength= 20;
	int iWarningResponsevaluelength=128;
	
	
	/**
	 * Fields of the disconnect request built in ButtonListener: command 0, length 1, value 1.
	 */
	int iConnectionRequestCommandIdentifier = 0, iConnectionLength = 1,
			iDisConnectionRequestValue = 1,iConnectionRequestValue = 0,
	// AutoWiper Range Sending Request Initialization
			iAutoWiperCommandIdentifier = 3, iAutoWiperCrc = 0;
	/**
	 * Bit length of the over-speed frame, which is 20 bytes of 4 bits each.
	 */
	int iOverSpeedResponseLength=80;
	/**
	 * Compared with message.length, so it is counted in bytes rather than bits.
	 */
	int iStartupResponseLength = 18;
	private String mStrAverageFuelEconomyData;
	private String mStrFinalaverageFuelEconomyData;
	private String mStrAverageFuelEconomyDataFirstPart;
	private String mStrAverageFuelEconomyDataThirdPart;
	
	// Response length initialization
	int iAudioResourceBinaryResponse = 120, iRadioBandFreqByteLength = 24, iTiretronicsLength = 424, iRadioBandFreqBinaryLength = 34 * 4, iClimateInfoResponseLength = 48 * 4,
			iStationList = 63 * 8, iCommonResourcebinaryResponseLength = 30 * 4, iLampBinaryResponseLength = 14 * 8;
	int iAutoWiperRequestLength = 1, iAutoWiperRequestValue = 11,
			mPosition = 0;
	// Default Response Length
	int iConnectionResponseValues = 32;
	// Intent Results
	int iResult, mResult;
	Intent receivingIntent;
	static Dialog dalert;
	private String strHighTyrePressure;
	private String strLowTyrePressure;
	private String strIcomingServiceDue;
	private UpdateThread uiUpdateThread;
	/**
	 * Static, so a later instance's onCreate replaces it for every instance; it is passed to each
	 * new UpdateThread.
	 */
	private static UpdateThread.IUpdateDataInterface uiInterface;
	// Sending byte Array
	private byte[] btRequestArray;
	static ArrayAdapter<String> adapter;
	static ArrayList<String> aWarningData;
	private String mStrCrcString;
	private String mStrCrcChecksumString;
	private String mStrTempString;
	private Button mSettings;
	public static Button mbtConnectBluetooth;
	/**
	 * Shared across instances. While false, the next valid connection acknowledgement marks the
	 * link connected; while true, the same frame is taken as a disconnect acknowledgement.
	 */
	public static boolean CONNECTED = false;
	private String strVehicleConfiguration;
	Handler connectionHandler;
	private String strIcomingSpeedValues;
	private Button mBtInformation;
	private String strOverSpeed;
	private String strPreferenceOverSpeed;
	Runnable rRequestSending;
	private String strAgainCheck;
	private String strAccessories;
	private String strVibrateMode;
	private static final int requestCode = 2;
	private static final int resultcode = 2;
	public static Ringtone rCurrentRingtone;
	/**
	 * iHandlerDelay is the wait in milliseconds before the first request; iWarningResponseLength
	 * is the bit length of the warning frame.
	 */
	int iHandlerDelay = 1000, iWarningResponseLength = 512;
	/**
	 * Bit length of the 8-byte connection and disconnect frames.
	 */
	int iResponseValue = 32;
	/**
	 * Receives the over-speed and warning frames in getData.
	 */
	Warningalert warningAlert = new Warningalert();
	private String mStrSongStatus;
	private String mStrIpodData;
	private String mStrUsbData;
	private String mStrAuxData;
	private String mStrbtAudioData;
	private String mStrTunerData;
	private String mStrCdData;
	private String strHighTyreTemperature;
	private String strRingtoneUri;
	private int Count = 0;

	/**
	 * Binds the views and registers this as uiInterface before the first UpdateThread is made. It
	 * then schedules the first request one second later and draws the icons from stored
	 * preferences.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warninginfo);
		aWarningData = new ArrayList<String>();
		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		mBtInformation = (Button) findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);

		mSettings = (Button) findViewById(R.id.settings);
		mSettings.setOnClickListener(this);
		// Must come before initiateThread, which passes uiInterface to the new UpdateThread.
		uiInterface = this;
		initiateThread();
		// btMenu is the same view as mSettings; its background is set to alpha 200 of 255 here and
		// again in onResume.
		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(200);
		// Read once here; the settings button checks it on each press.
		strVehicleConfiguration = Utils.readPreferences(this,
				"vehicleconfiguration", "0");
		mbtConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		mbtConnectBluetooth.setOnClickListener(new ButtonListener());
		connectionHandler = new Handler();
		receivingIntent = getIntent();
		rDoorOpen = (RelativeLayout) findViewById(R.id.wdooropen);
		rDoorOpen.setOnClickListener(this);
		rTireTemp = (RelativeLayout) findViewById(R.id.wtiretemp);
		rTireTemp.setOnClickListener(this);
		rPressure = (RelativeLayout) findViewById(R.id.wtpressure);
		rPressure.setOnClickListener(this);
		rwdte = (RelativeLayout) findViewById(R.id.wdte);
		rwdte.setOnClickListener(this);
		rparklamp = (RelativeLayout) findViewById(R.id.wparklamp);
		rparklamp.setOnClickListener(this);
		rTireDam = (RelativeLayout) findViewById(R.id.tiredam);
		rTireDam.setOnClickListener(this);
		rService = (RelativeLayout) findViewById(R.id.wservice);
		rService.setOnClickListener(this);
		
		tvDoor = (TextView) findViewById(R.id.doorstatus);
		tDoortext = (TextView) findViewById(R.id.doortext);
		tTiretext= (TextView) findViewById(R.id.tiretext);
		tpresstext= (TextView) findViewById(R.id.pressuretext);
		tdtetext= (TextView) findViewById(R.id.dtetext);
		TextView wparktitle=(TextView) findViewById(R.id.wpark);
		// These titles get a fixed dim color, while the captions bound above change with accessory
		// mode.
		wparktitle.setTextColor(Color.parseColor("#80FFFFFF"));
		TextView servicetitle=(TextView) findViewById(R.id.servicetitle);
		servicetitle.setTextColor(Color.parseColor("#80FFFFFF"));
		tvTiretemp = (TextView) findViewById(R.id.tiretempstatus);

		TextView tiretitle=(TextView) findViewById(R.id.tiretitle);
		tiretitle.setTextColor(Color.parseColor("#80FFFFFF"));
		
		tvTirepress = (TextView) findViewById(R.id.tpressstatus);
		tvDte = (TextView) findViewById(R.id.dtestatus);
		tvParklamp = (TextView) findViewById(R.id.parklampstatus);
		tvServiceDue = (TextView) findViewById(R.id.servicestatus);
		tvBrake = (TextView) findViewById(R.id.brakepadstatus);
		tview.add(tvDoor);
		tview.add(tvTiretemp);
		tview.add(tvTirepress);
		tview.add(tvDte);
		tview.add(tvParklamp);
		tview.add(tvServiceDue);
		tview.add(tvBrake);
		// Backed by aWarningData, so strings added to that list are what the adapter holds.
		adapter = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.coustomalert, R.id.text1, aWarningData);
		Handler mHandler = new Handler();
		// Runs on the main thread after iHandlerDelay milliseconds.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				int iUnitComId = 0x03;
				int iUnitCr = 0x00;
				int iUnitLength = 0x01;
				int iUnitRequestValue = 0x1F;
				// The checksum is the plain sum of command, placeholder, length and value: 3 + 0 +
				// 1 + 31 = 35, so the checksum field is 00100011.
				int iResult = Integer.parseInt(toBinaryData(iUnitComId), 2)
						+ Integer.parseInt(toBinaryData(iUnitCr), 2)
						+ Integer.parseInt(toBinaryData(iUnitLength), 2)
						+ Integer.parseInt(toBinaryData(iUnitRequestValue), 2);
				/* Sending Data to Connection String */
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcChecksumString);
				mStrCrcString = toBinaryData(iResult);
				Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
				// Frame order is command, checksum, length, value: 00000011 00100011 00000001
				// 00011111.
				mStrTempString = toBinaryData(iUnitComId) + mStrCrcString
						+ toBinaryData(iUnitLength)
						+ toBinaryData(iUnitRequestValue);
				// The 32 bits become eight bytes, one per 4 bits: 0, 3, 2, 3, 0, 1, 1, 15.
				btRequestArray = getShiftedArray(mStrTempString);
				if (null != btRequestArray) {
					sendData(btRequestArray);
				}
				// Makes a fresh UpdateThread after the request is handed to sendData.
				initiateThread();
			}
		}, iHandlerDelay);
		initializeResponseValues();

	}

	/*
	 * This method is used to Initialize the Warnings and info.
	 */
	private void initializeResponseValues() {
		// This local hides the field of the same name, which keeps its default of 0.
		int iWarningSetting = Integer.parseInt(Utils.readPreferences(this,
				"setting", "1"));

		if (iWarningSetting == 0) {

			strOverSpeed = Utils.readPreferences(this, "OverSpeedint", "0");
			strPreferenceOverSpeed = Utils.readPreferences(this, "OverSpeed",
					"0");
			strIcomingServiceDue = Utils
					.readPreferences(this, "ServiceDue", "0");
			strHighTyrePressure = Utils.readPreferences(this, "hightyrepress",
					"0");
			strLowTyrePressure = Utils.readPreferences(this, "lowtyrepress",
					"0");
			strHighTyreTemperature = Utils.readPreferences(this,
					"HighTyreTemp", "0");
			// With both preferences at their default of 0, 0 >= 0 holds and the speed alert icon
			// shows.
			if (Integer.parseInt(strOverSpeed) >= Integer
					.parseInt(strPreferenceOverSpeed)) {
				rTireDam.setBackgroundResource(R.drawable.speedalert);
				Logger.logMessage("Inside alert");
				Logger.logMessage("Inside Int values" + strOverSpeed);
				Logger.logMessage("Inside Setting values"
						+ strPreferenceOverSpeed);
			} else {
				Logger.logMessage("Inside Int values" + strOverSpeed);
				Logger.logMessage("Inside Setting values"
						+ strPreferenceOverSpeed);

				rTireDam.setBackgroundResource(R.drawable.speednormal);
				Logger.logMessage("Inside normal");

			}
			// Any positive service-due count shows the warning icon.
			if (Integer.parseInt(strIcomingServiceDue) > 0) {
				rService.setBackgroundResource(R.drawable.serviceduewarning);

			} else {

				rService.setBackgroundResource(R.drawable.newservicedue);

			}

			iHightirePress = Integer.parseInt(strHighTyrePressure);
			iLowTirePress = Integer.parseInt(strLowTyrePressure);
			iHighTireTemp = Integer.parseInt(strHighTyreTemperature);
			// Door warning icon managing
			String strWarningDoorValues = Utils.readPreferences(this,
					"warningdoor", "0");
			iDoorWarning = Integer.parseInt(strWarningDoorValues);
			if (iDoorWarning >= 1) {
				rDoorOpen.setBackgroundResource(R.drawable.dooropen);
			} else {
				rDoorOpen.setBackgroundResource(R.drawable.door);
			}
			// Tyre Pressure and , Low Pressure warning Icon managing
			if (iHightirePress >= 1) {
				Logger.logMessage("Getting HighTyre Pressure"+strHighTyrePressure);
				Logger.logMessage("Getting Inside HighTyre Pressure"+strHighTyrePressure);
				rPressure.setBackgroundResource(R.drawable.tirepressure);
			} else if (iLowTirePress >= 1) {
				iLowTyrePressure = Integer.parseInt(strLowTyrePressure);
				Logger.logMessage("Getting LowTyre Pressure"+strLowTyrePressure);
				rPressure.setBackgroundResource(R.drawable.tirepressure);
			} else {
				rPressure.setBackgroundResource(R.drawable.pressurenormal);
			}
			// Tyre Temperature Warning Icon Managing
			if (iHighTireTemp >= 1) {
				Logger.logMessage("Getting HighTyre Pressure"+strHighTyreTemperature);
				rTireTemp.setBackgroundResource(R.drawable.tiretemperature);
			} else {
				rTireTemp.setBackgroundResource(R.drawable.tirenorm);
			}
			// Managing DTE Value
			String strDTE = Utils.readPreferences(this, "iDecimalDTE", "0");
			Logger.logMessage("Getting incoming DTE"+strDTE);
			String strDTEWarnings = Utils.readPreferences(this, "DTE", "0");
			Logger.logMessage("Getting Setting DTE"+strDTEWarnings);
			int iSettingDTE = Integer.parseInt(strDTEWarnings);
			int iIncomingDTE = Integer.parseInt(strDTE);
			// At or below the stored threshold shows the dte icon. With 40 from a fuel frame and a
			// threshold of 50, 40 <= 50 gives dte; the defaults 0 and 0 also give dte.
			if (iIncomingDTE <= iSettingDTE) {
				rwdte.setBackgroundResource(R.drawable.dte);
			} else {
				rwdte.setBackgroundResource(R.drawable.units);

			}

		}
	}

	/**
	 * Handles the info and settings buttons and three tiles; rTireTemp, rparklamp, rTireDam and
	 * rService reach default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info:
			// Info goes back to the caller with RESULT_OK after setting the home screen status.
			MahindraApplication.setHomeScreenStatus(true);
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.settings:
			// Opens Menu unless the stored vehicle configuration reads 00000000, in which case it
			// shows a toast instead.
			if (!(strVehicleConfiguration.equalsIgnoreCase("00000000")&& strVehicleConfiguration != "0")) {
			Intent inMenu = new Intent(Warninginfo.this, Menu.class);
				// Every child screen uses IVIConstants.REQUEST_CODE. onActivityResult looks only at the
				// result code.
				startActivityForResult(inMenu, IVIConstants.REQUEST_CODE);
			} else {
				UpdateThread.toastMessage("Feature Not Available");
			}
			break;
		case R.id.wdooropen:
			Intent inDoor = new Intent(Warninginfo.this, DoorOpenWarnings.class);
			startActivityForResult(inDoor, IVIConstants.REQUEST_CODE);
			break;
		case R.id.wtpressure:
			Intent inTire = new Intent(Warninginfo.this, TirePressure.class);
			startActivityForResult(inTire, IVIConstants.REQUEST_CODE);
			break;
		case R.id.wdte:
			Intent inDte = new Intent(Warninginfo.this, FuelLevelStatistics.class);
			startActivityForResult(inDte, IVIConstants.REQUEST_CODE);
			break;

		default:
			break;
		}

	}

	/*
	 * This method is used to return the Binary String for the data
	 */
	public String toBinaryData(int byteValue) {

		String mStrTempString = Integer.toBinaryString(byteValue).toString();
		if (mStrTempString.length() < 8) {
			int value = 8 - mStrTempString.length();
			for (int i = 0; i < value; i++) {
				mStrTempString = "0" + mStrTempString;
			}
		}
		return mStrTempString;
	}

	/**
	 * Both branches build a new UpdateThread over BTConnectionControler.mSerialService, so each
	 * call replaces the reference held in uiUpdateThread.
	 */
	private void initiateThread() {
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService,
					uiInterface, this);
		} else {
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface, this);
		}
	}

	/**
	 * Drops the request with a busy toast when the Polling preference is 00000001. Otherwise it
	 * sends only while the controller reports connection state 3 and skips silently in any other
	 * state.
	 */
	private void sendData(byte[] message) {
		Log.i("Home Activity:::::", "Sending Request:::"
				+ Arrays.toString(message));
		String strPolling = Utils.readPreferences(this, "Polling", "0");
		if (strPolling.equalsIgnoreCase("00000001")) {
			Logger.toastMessage(this, "Infotainment system is busy. Please try after some time.");
		}else{
			if (BTConnectionControler.getInstance().getConnectionState() == 3) {
				BTConnectionControler.getInstance().sendPacket(message);
			}
		}
	}

	/**
	 * Splits a bit string into 4-bit groups and makes one byte per group, valued 0 to 15, so
	 * 00100011 gives 2 and 3. The length must be a multiple of 4 or substring throws; an empty
	 * string returns null, which callers check before sending.
	 */
	private byte[] getShiftedArray(String mStrTempString) {
		byte[] bTempArray = null;
		if (mStrTempString.length() > 0) {
			String[] miSegments = new String[mStrTempString.length() / 4];
			for (int i = 0, j = 0; j < mStrTempString.length(); i++, j = j + 4) {
				// Each group goes through two hex digits and back, so its byte value is unchanged.
				miSegments[i] = bytesToHex(
						Byte.parseByte(mStrTempString.substring(j, j + 4), 2))
						.toString();
				// bytesToHex always gives two digits and a 4-bit value has the form 0x, so this
				// keeps the single significant digit for parsing as hex.
				if (miSegments[i].startsWith("0")) {
					miSegments[i] = miSegments[i].substring(1, 2);
				}
				Logger.logMessage("Segment::::" + miSegments[i]);
			}
			bTempArray = new byte[miSegments.length];
			for (int i = 0, j = 0; i < miSegments.length; i++, j++) {
				bTempArray[j] = Byte.parseByte("" + miSegments[i], 16);
				Logger.logMessage("Combined Array::::::::::::"
						+ bTempArray[j]);
			}
		}
		return bTempArray;
	}

	/**
	 * Masks the byte to 0..255 and formats it as two lowercase hex digits: 10 gives 0a and -1
	 * gives ff.
	 */
	public static String bytesToHex(byte bytes) {
		return ""
				+ String.format("%02x", new Object[] { Integer.valueOf(bytes & 255) });
	}

	@Override
	protected void onResume() {
		super.onResume();
		strAccessories=Utils.readPreferences(Warninginfo.this, "Accessmode", "0");
		
		// Accessmode is saved as 1 or 0 by the accessory frames handled in getData.
		if (strAccessories.equalsIgnoreCase("1")) {
			Logger.toastMessage(Warninginfo.this,"Accessory mode");
			MahindraApplication.setHomeScreenStatus(true);
			setResult(RESULT_OK);
			finish();
			// finish() does not return early, so the dimming below still runs on the closing
			// screen.
			tDoortext.setTextColor(Color.parseColor("#80FFFFFF"));
			tTiretext.setTextColor(Color.parseColor("#80FFFFFF"));
			tpresstext.setTextColor(Color.parseColor("#80FFFFFF"));
			tdtetext.setTextColor(Color.parseColor("#80FFFFFF"));
			rwdte.setEnabled(false);
			rDoorOpen.setEnabled(false);
			rPressure.setEnabled(false);
			rTireTemp.setEnabled(false);
		}else{
			rwdte.setEnabled(true);
			rDoorOpen.setEnabled(true);
			rPressure.setEnabled(true);
			rTireTemp.setEnabled(true);
			tDoortext.setTextColor(Color.parseColor("#32cadb"));
			tTiretext.setTextColor(Color.parseColor("#32cadb"));
			tpresstext.setTextColor(Color.parseColor("#32cadb"));
			tdtetext.setTextColor(Color.parseColor("#32cadb"));
		}
		
		btMenu.getBackground().setAlpha(200);
		initializeResponseValues();
		// Bluetooth Connection Method.
		if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			mbtConnectBluetooth
					.setBackgroundResource(R.drawable.bluetooth_connected);
			mbtConnectBluetooth.setTag("Connected");
		} else {
			mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
		}
		initiateThread();
	
	}

	@Override
	public void getData(final byte[] message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// An empty array is ignored.
					if (message.length > 0) {
						String responseValue = decodeResponse(message);
						// Splits the bit string into 8-bit fields; two incoming bytes form one
						// field because each carries 4 bits.
						String[] responseArray = new String[responseValue
								.length() / 8];
						for (int i = 0, j = 0; j < responseValue.length(); i++, j = j + 8) {
							responseArray[i] = responseValue.substring(j,
									(j + 8));
						}
						// Matched by length alone: a 424-bit frame is stored whole under
						// tiretronics.
						if (responseValue.length() == iTiretronicsLength) {
							Utils.savePreferences(Warninginfo.this, "tiretronics",
									responseValue);
						}
						// Fuel frame: 20 bytes with R.string.ten as the first field.
						if ((message.length) == iFuelWarningResponseLength&& responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.ten))) {
							mStrAverageFuelEconomyData = responseValue.substring(32, 56);
							int iDecimalVAlueDTE = 0;
							mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(0, 8);
							mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);
							// Average economy is the first field, a dot, then the third field,
							// each in decimal. 00001100 and 00000101 give 12.5, and a third field
							// of 50 gives 12.50.
							mStrFinalaverageFuelEconomyData = Integer
									.parseInt(
											mStrAverageFuelEconomyDataFirstPart,
											2)
									+ "."
									+ Integer
											.parseInt(mStrAverageFuelEconomyDataThirdPart,	2);
							Utils.savePreferences(Warninginfo.this,"mStrFinalaverageFuelEconomy",mStrFinalaverageFuelEconomyData);
							// DTE is the 16-bit value at bits 64 to 79: 0000000011001000 gives
							// 200, which initializeResponseValues compares with the DTE threshold.
							iDecimalVAlueDTE = Integer.parseInt(
									responseValue.substring(64, 80), 2);
							Utils.savePreferences(Warninginfo.this, "iDecimalDTE", "" + iDecimalVAlueDTE);
							Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);
							String strDTEWarnings = Utils.readPreferences(Warninginfo.this, "DTE", "50");
							Integer.parseInt(strDTEWarnings);
							// The whole fuel frame is kept as well.
							Utils.savePreferences(Warninginfo.this, "fuel", responseValue);
						}
						// Accessory-on frame: 32 bits with R.string.seven first and R.string.two
						// in the fourth field. It dims the tiles, stores Accessmode 1 so onResume
						// also leaves, and closes the screen.
						if (responseValue.length() == 32 && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven)) && responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.two))) {
							tDoortext.setTextColor(Color.parseColor("#80FFFFFF"));
							tTiretext.setTextColor(Color.parseColor("#80FFFFFF"));
							tpresstext.setTextColor(Color.parseColor("#80FFFFFF"));
							tdtetext.setTextColor(Color.parseColor("#80FFFFFF"));
							rwdte.setEnabled(false);
							rDoorOpen.setEnabled(false);
							rPressure.setEnabled(false);
							rTireTemp.setEnabled(false);
							Logger.toastMessage(Warninginfo.this,"Accessory mode");
							Utils.savePreferences(Warninginfo.this, "Accessmode", "1");
							MahindraApplication.setHomeScreenStatus(true);
							setResult(RESULT_OK);
							finish();

						}
						// The same frame with R.string.one in the fourth field clears accessory
						// mode and restores the tiles.
						if (responseValue.length() == 32 && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven)) && responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.one))) {
							rwdte.setEnabled(true);
							rDoorOpen.setEnabled(true);
							rPressure.setEnabled(true);
							rTireTemp.setEnabled(true);
							tDoortext.setTextColor(Color.parseColor("#32cadb"));
							tTiretext.setTextColor(Color.parseColor("#32cadb"));
							tpresstext.setTextColor(Color.parseColor("#32cadb"));
							tdtetext.setTextColor(Color.parseColor("#32cadb"));
							Utils.savePreferences(Warninginfo.this, "Accessmode", "0");
						}
						// Over-speed frame: 80 bits led by R.string.six.
						if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.six)) && responseValue.length() == iOverSpeedResponseLength) {
							Logger.logMessage("Exact 80 bit Over Speed vlaues" + responseValue);
							// Warningalert handles the alert for this frame and stores its speed,
							// which the icon below compares with the stored limit.
							warningAlert.warningalert(responseValue, Warninginfo.this);
							// Here a missing setting preference counts as 0, so the speed icon
							// updates unless setting was saved as nonzero.
							int iWarningSetting = Integer.parseInt(Utils.readPreferences(Warninginfo.this, "setting", "0"));
							if (iWarningSetting == 0) {
								strOverSpeed = Utils.readPreferences(Warninginfo.this, "OverSpeedint", "0");
								strPreferenceOverSpeed = Utils.readPreferences(Warninginfo.this, "OverSpeed", "0");
								if (Integer.parseInt(strOverSpeed) >= Integer.parseInt(strPreferenceOverSpeed)) {
									rTireDam.setBackgroundResource(R.drawable.speedalert);
								} else {
									rTireDam.setBackgroundResource(R.drawable.speednormal);
								}
							}

						}
						// Warning frame: 512 bits led by R.string.thirteen. Warningalert runs
						// before the reads below, so anything it saves is already visible to them.
						if (responseValue.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.thirteen))
								&& responseValue.length() == iWarningResponseLength) {
							warningAlert.warningalert(responseValue,
									Warninginfo.this);
							strHighTyrePressure = Utils.readPreferences(
									Warninginfo.this, "hightyrepress", "0");
							strLowTyrePressure = Utils.readPreferences(
									Warninginfo.this, "lowtyrepress", "0");
							strHighTyreTemperature=Utils.readPreferences(
									Warninginfo.this, "HighTyreTemp", "0");
							strIcomingServiceDue = Utils.readPreferences(
							Warninginfo.this, "ServiceDue", "0");
							Logger.logMessage("serviceDue "
									+ strIcomingServiceDue);
							Logger.logMessage("intserviceDue "
									+ Integer.parseInt(strIcomingServiceDue));
							iHightirePress = Integer.parseInt(strHighTyrePressure);
							iLowTirePress = Integer.parseInt(strLowTyrePressure);
							iHighTireTemp=Integer.parseInt(strHighTyreTemperature);
							// The default here is 1, unlike the over-speed branch, so the icons
							// refresh only when setting is stored as 0.
							int iWarningSetting = Integer.parseInt(Utils
									.readPreferences(Warninginfo.this, "setting", "1"));
							if (iWarningSetting == 0) {

								// Door warning icon managing
								String strWarningDoorValues = Utils
										.readPreferences(Warninginfo.this,
												"warningdoor", "0");
								iDoorWarning = Integer
										.parseInt(strWarningDoorValues);
								if (iDoorWarning >= 1) {
									rDoorOpen
											.setBackgroundResource(R.drawable.dooropen);
								} else {
									rDoorOpen
											.setBackgroundResource(R.drawable.door);
								}
								if (Integer.parseInt(strIcomingServiceDue) > 0) {

									rService
											.setBackgroundResource(R.drawable.serviceduewarning);
								} else {
									rService
											.setBackgroundResource(R.drawable.newservicedue);
								}

								// Tyre Pressure and , Low Pressure warning Icon
								// managing
								if (iHightirePress >= 1) {
									rPressure.setBackgroundResource(R.drawable.tirepressure);
								} else if (iLowTirePress >= 1) {
									iLowTyrePressure = Integer.parseInt(strLowTyrePressure);
									Logger.logMessage("Getting LowTyre Pressure"+ strLowTyrePressure);
									rPressure.setBackgroundResource(R.drawable.tirepressure);
								} else {
									rPressure.setBackgroundResource(R.drawable.pressurenormal);
								}

								// Tyre Temperature Warning Icon Managing
								if (iHighTireTemp >= 1) {
									Logger.logMessage("Getting HighTyre Pressure"+ strHighTyreTemperature);
									rTireTemp.setBackgroundResource(R.drawable.tiretemperature);
								} else {
									rTireTemp.setBackgroundResource(R.drawable.tirenorm);
								}
								// Managing DTE Value
								String strDTE = Utils.readPreferences(Warninginfo.this, "iDecimalDTE", "0");
								Logger.logMessage("Getting incoming DTE"+ strDTE);

								String strDTEWarnings = Utils.readPreferences(Warninginfo.this, "DTE", "0");
								Logger.logMessage("Getting Setting DTE"+ strDTEWarnings);
								int iSettingDTE = Integer.parseInt(strDTEWarnings);
								int iIncomingDTE = Integer.parseInt(strDTE);
								if (iIncomingDTE <= iSettingDTE) {
									rwdte.setBackgroundResource(R.drawable.dte);
								} else {
									rwdte.setBackgroundResource(R.drawable.units);

								}
							}

						}
						// A 192-bit frame is stored whole as climate.
						if (responseValue.length() == iClimateInfoResponseLength) {
							Utils.savePreferences(Warninginfo.this, "climate", responseValue);
						}
						// A 112-bit frame is stored whole as lamp.
						if (responseValue.length() == iLampBinaryResponseLength) {
							Utils.savePreferences(Warninginfo.this, "lamp", responseValue);
						}
						// Saved as fmfreq if the frame is either 24 bytes long or 136 bits long.
						if ((message.length) == iRadioBandFreqByteLength || responseValue.length() == iRadioBandFreqBinaryLength) {
							Utils.savePreferences(Warninginfo.this, "fmfreq",responseValue);
						}
						// Decoding again gives the same string; an 18-byte frame is 72 bits.
						if ((message.length) == iStartupResponseLength) {
							responseValue = decodeResponse(message);
							Utils.savePreferences(Warninginfo.this, "secondplayvolumestatusmedia",responseValue);
						}
						// 120-bit frames are stored here as firststatusmedia, and the
						// R.string.nineteen branch below writes the same key again.
						if (responseValue.length() == iAudioResourceBinaryResponse) {
							Utils.savePreferences(Warninginfo.this, "firststatusmedia",responseValue);
						}
						// A 504-bit frame is stored as ststionlist.
						if (responseValue.length() == iStationList) {
							Utils.savePreferences(Warninginfo.this, "ststionlist",responseValue);
						}

						// Media source frame: 120 bits led by R.string.nineteen. Each source
						// status is one field, taken from every other field starting at bit 32:
						// 32, 48, 64, 80, 96 and 112.
						if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.nineteen)) && responseValue.length() == iCommonResourcebinaryResponseLength) {
							mStrIpodData = responseValue.substring(32, 40);
							Utils.savePreferences(Warninginfo.this, "IpodData",
									mStrIpodData);

							mStrUsbData = responseValue.substring(48, 56);
							Utils.savePreferences(Warninginfo.this, "UsbData",
									mStrUsbData);
							mStrAuxData = responseValue.substring(64, 72);
							Utils.savePreferences(Warninginfo.this, "AuxData",
									mStrAuxData);
							mStrbtAudioData = responseValue.substring(80, 88);
							Utils.savePreferences(Warninginfo.this, "btAudioData",
									mStrbtAudioData);
							mStrTunerData = responseValue.substring(96, 104);
							Utils.savePreferences(Warninginfo.this, "TunerData",
									mStrTunerData);
							mStrCdData = responseValue.substring(112, 120);
							Utils.savePreferences(Warninginfo.this, "CdData",
									mStrCdData);

							Utils.savePreferences(Warninginfo.this, "firststatusmedia", responseValue);
						}
						// Disconnect frame: 32 bits with R.string.four in both the first and
						// fourth field, checked without the checksum. Both branches show a toast,
						// reset the icon and close the screen; only state 3 also calls
						// disconnectDevice.
						if (responseValue.substring(0, 8).equalsIgnoreCase(
							getResources().getString(R.string.four))
							&& responseValue.substring(24, 32).equalsIgnoreCase(
							getResources().getString(R.string.four))
							&&  responseValue.length() == iResponseValue)	{
							BTConnectionControler.iToastChecking = -1;
							if (BTConnectionControler.getInstance().getConnectionState() == 3) {
									BTConnectionControler.getInstance().disconnectDevice();
									Logger.toastMessage(Warninginfo.this, getString(R.string.disconnestedscorpio));
	
									mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
									MahindraApplication.setHomeScreenStatus(true);
									setResult(RESULT_OK);
									finish();
									
								// connectionCheck is cleared after finish in both branches.
								MahindraApplication.connectionCheck = false;

							} else {
									BTConnectionControler.iToastChecking = -1;
									Logger.toastMessage(Warninginfo.this, getString(R.string.disconnestedscorpio));
	
									mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
									MahindraApplication.setHomeScreenStatus(true);
									setResult(RESULT_OK);
									finish();
																 
								MahindraApplication.connectionCheck = false;
							}

						}

						// Connection frames are acted on only when the checksum matches.
						if (checkResponse(responseArray)) {
							// The first valid acknowledgement while CONNECTED is false marks the
							// link connected.
							if (!CONNECTED
									&& responseValue.substring(0, 8)
											.equalsIgnoreCase(
													getResources().getString(
															R.string.two))
									&& responseValue.length() == iResponseValue
									&& responseValue.substring(16, 24)
											.equals(getResources().getString(
													R.string.one))
									&& responseValue.substring(24, 32)
											.equals(getResources().getString(
													R.string.zero))) {
								mbtConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth_connected);
								mbtConnectBluetooth.setTag("Connected");
								CONNECTED = true;
							}
							else if (CONNECTED
									&& responseValue.substring(0, 8)
											.equalsIgnoreCase(
													getResources().getString(
															R.string.two))
									&& responseValue.length() == iResponseValue
									&& responseValue.substring(16, 24)
											.equals(getResources().getString(
													R.string.one))
									&& responseValue.substring(24, 32)
											.equals(getResources().getString(
													R.string.zero))) {
								// The same acknowledgement while CONNECTED is true, as set by the
								// disconnect dialog, is taken as the disconnect confirmation; the
								// screen closes only if the link is still in state 3.
								mbtConnectBluetooth.setTag("Not Connected");
								Logger.toastMessage(Warninginfo.this,
										getString(R.string.disconnestedscorpio));
								BTConnectionControler.iToastChecking = -1;
								if (BTConnectionControler.getInstance()
										.getConnectionState() == 3) {
									BTConnectionControler.getInstance()
											.disconnectDevice();
									mbtConnectBluetooth
											.setBackgroundResource(R.drawable.bluetooth);
									CONNECTED = false;
									MahindraApplication
											.setHomeScreenStatus(true);
									setResult(RESULT_OK);
									finish();

								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The same exit the info button and frame handlers use: set the home screen status, return
	 * RESULT_OK and finish.
	 */
	protected void finishActivity() {
		MahindraApplication.setHomeScreenStatus(true);
		setResult(RESULT_OK);
		finish();

	}

	// Cyclic redundancy Check
	private boolean checkResponse(String[] response) {
		mStrTempString = response[0];
		mStrCrcString = response[1];
		iResult = 0;
		for (int i = 2; i < response.length; i++) {
			Logger.infoMessage("Result Firest Value:::::" + iResult);
			// Fewer than two fields makes response[1] throw above, and getData catches it.
			iResult += Integer.parseInt(response[i], 2);
			Logger.infoMessage("Result Value:::::" + iResult);
		}
		iResult += Integer.parseInt(mStrTempString, 2);
		String crCResult = toBinaryData(iResult);
		Logger.infoMessage("REceived CRC length::::::" + mStrCrcString.length());
		// A sum past 255 keeps only its low byte: 300 becomes 00101100.
		if (crCResult.length() > 8) {
			crCResult = crCResult.substring(crCResult.length() - 8,
					crCResult.length());
			Logger.infoMessage("REceived CRC String::::::" + mStrCrcString
					+ "Calculated CRC String::" + crCResult);
		}
		if (!mStrCrcString.equalsIgnoreCase(crCResult)) {
			return false;
		}
		return true;
	}

	// Conversion of Response
	private String decodeResponse(byte[] response) {
		String decodedArray = "";
		for (int i = 0; i < response.length; i++) {
			String tempString = Integer
					.toBinaryString(Integer.parseInt("" + (int) response[i]));
			if (tempString.length() < 4) {
				int value = 4 - tempString.length();
				for (int j = 0; j < value; j++) {
					tempString = "0" + tempString;
				}
			}
			decodedArray = decodedArray + tempString;
		}
		String[] responseArray = new String[decodedArray.length() / 8];
		for (int i = 0, j = 0; j < decodedArray.length(); i++, j = j + 8) {
			responseArray[i] = decodedArray.substring(j, (j + 8));
		}
		return decodedArray;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			if(resultCode == RESULT_OK)
			{
				setResult(RESULT_OK);
				finish();
			} else{
				Logger.logMessage("Warnings:Info::: Result Not matching:");	
			}
				

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onBackPressed() {

		setResult(RESULT_CANCELED);
		super.onBackPressed();

	}

	/**
	 * Handles the Bluetooth button. In state 3 it asks to confirm a disconnect; otherwise it
	 * offers to go back to the home screen.
	 */
	public class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
		

			case R.id.bluetooth_settings:
				v.startAnimation(AnimationUtils.loadAnimation(Warninginfo.this,
						R.anim.slidew));
				Logger.logMessage("::Connect Pressed");
				// Both branches build the same custom dialog layout and differ only in text, text
				// size and the OK action.
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					final Dialog overSpeedDialog = new Dialog(
							Warninginfo.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader = (TextView) overSpeedDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader.setText("Proceed to Disconnect?");
					tvAlertHeader
							.setTextSize(
									TypedValue.COMPLEX_UNIT_SP, 19.0f);

					Window overspeedWindow = overSpeedDialog.getWindow();
					overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					Button okButton = (Button) overSpeedDialog
							.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog
							.findViewById(R.id.cancel);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MahindraApplication.iToastCheck = 3;
							// Set only when the disconnect goes out, so the ack disconnects.
							CONNECTED = true;
							// Disconnect checksum: 0 + 1 + 1 = 2, giving the frame 00000000
							// 00000010 00000001 00000001, sent as bytes 0, 0, 0, 2, 0, 1, 0, 1.
							iResult = Integer.parseInt(
									toBinaryData(iConnectionRequestCommandIdentifier),
									2)
									+ Integer.parseInt(
											toBinaryData(iConnectionLength), 2)
									+ Integer.parseInt(
											toBinaryData(iDisConnectionRequestValue),
											2);
							mStrCrcString = toBinaryData(iResult);
							mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
									+ mStrCrcString
									+ toBinaryData(iConnectionLength)
									+ toBinaryData(iDisConnectionRequestValue);
							/* Sending Data to Connection String */
							btRequestArray = getShiftedArray(mStrTempString);
							if (null != btRequestArray) {
								sendData(btRequestArray);
							}
							// Replaces the UpdateThread after sending, as onCreate does after its
							// first request.
							initiateThread();
							overSpeedDialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							overSpeedDialog.dismiss();
						}
					});
					overSpeedDialog.show();
				} else {
					final Dialog overSpeedDialog = new Dialog(
							Warninginfo.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader = (TextView) overSpeedDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader
							.setText("Please click the bluetooth button from home page. Redirect to home page?");
					tvAlertHeader
							.setTextSize(
									TypedValue.COMPLEX_UNIT_SP, 17.0f);

					Window overspeedWindow = overSpeedDialog.getWindow();
					overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					Button okButton = (Button) overSpeedDialog
							.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog
							.findViewById(R.id.cancel);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Closes the screen with RESULT_OK; the dismiss call after finish
							// still runs.
							MahindraApplication.setHomeScreenStatus(true);
							setResult(RESULT_OK);
							finish();
							overSpeedDialog.dismiss();
						
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							overSpeedDialog.dismiss();
						}
					});
					overSpeedDialog.show();
				}
			break;
			default:
				break;
			}
		}
		
	}
	}
