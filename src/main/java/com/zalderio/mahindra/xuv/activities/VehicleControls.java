/*
 * Runs a vehicle-controls screen that talks to an in-vehicle unit over Bluetooth through
 * BTConnectionControler. Requests are built as 8-bit binary-string fields (command, checksum,
 * length, value). getShiftedArray then splits them into one byte per 4-bit nibble. Replies
 * arriving in getData are rebuilt into bit strings by decodeResponse and sorted mainly by bit
 * length and first field. Many are stored in shared preferences under fixed keys, while warning,
 * mode and connection replies drive alerts, button looks and closing the screen. The static
 * CONNECTED flag, together with the scratch fields that checkResponse and the disconnect handler
 * share, ties the disconnect dialog to acknowledgement handling in getData.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.IVIConstants;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Registers itself as the UpdateThread callback so incoming packets land in getData; the
 * navigation buttons use this as their listener, while the Bluetooth button uses ButtonListener.
 */
public class VehicleControls extends Activity implements OnClickListener, UpdateThread.IUpdateDataInterface {

	private Button btHome;

	private static final long DelayforSameResponse = 300;

	/**
	 * Static so the value handed to UpdateThread is shared across instances; onCreate and onResume
	 * assign it before calling initiateThread, which reads it.
	 */
	private static UpdateThread.IUpdateDataInterface uiInterface;

	private UpdateThread uiUpdateThread;

	int iAudioControl = 120;

	/**
	 * Compared with the packet's byte count rather than the decoded bit count; with one nibble per
	 * byte, 20 bytes decode to 80 bits.
	 */
	int iFuelWarningResponseLength = 20;

	int iWarningResponsevaluelength = 128;

	/**
	 * Fields of the connect/disconnect request; the disconnect handler sums command 0, length 1
	 * and iDisConnectionRequestValue 1 into the checksum slot.
	 */
	int iConnectionRequestCommandIdentifier = 0;

	int iConnectionLength = 1;

	int iDisConnectionRequestValue = 1;

	int iConnectionRequestValue = 0;

	int iAutoWiperCommandIdentifier = 3;

	int iAutoWiperCrc = 0;

	int iAutoWiperRequestLength = 1;

	int iAutoWiperRequestValue = 11;
	
	int iHandlerDelay = 1000;

	public static Ringtone rCurrentRingtone;

	static int iVibrateSeconds = 700;

	static int iHideAlert = 4000;

	private String mStrAverageFuelEconomyData,mStrAverageFuelEconomyDataFirstPart,mStrAverageFuelEconomyDataThirdPart,mStrFinalaverageFuelEconomyData;

	/**
	 * Read in getData to tell a connection acknowledgement from a disconnect acknowledgement; set
	 * true on the first matching ack and by the disconnect dialog.
	 */
	public static boolean CONNECTED = false;

	/**
	 * Scratch strings shared by request building and checkResponse; every use writes them before
	 * reading them.
	 */
	private String mStrCrcString;
	private String mStrTempString;
	static int iprog = 0;

	private static Button btClimate;
	public static Button btConnectBluetooth;
	private Button mBtInformation;
	private Button mSettings;

	private static Button btMenu;
	private LinearLayout llAudioControls;
	private Handler connectionHandler;
	private byte[] btRequestArray;

	private static final int requestCode = 2;

	static Dialog dalert;

	int iWarningResponseLength = 512;

	int iOverSpeedResponseLength = 80;

	private String mStrTunerData;

	private String mStrCdData;

	private String mStrUsbData;

	private String mStrIpodData;

	private String mStrbtAudioData;

	private String mStrAuxData;

	Warningalert warningAlert = new Warningalert();

	int iRadioBandFreqByteLength = 24;

	int iRadioBandFreqBinaryLength = 136;

	private String strRingtoneUri;

	private String strAgainCheck;

	private String strVibrateMode;

	private String strVehicleConfiguration;

	/**
	 * Backed by aWarningData, which onCreate replaces with a new empty list each time.
	 */
	static ArrayAdapter<String> adapter;

	private String mStrSongStatus;

	private String mStrCrcChecksumString;

	int iStartupResponseLength = 18;

	int iAudioResourceBinaryResponse = 120;
	
	int iStationList = 504;

	Vibrator vMode;

	Runnable rSendRequest;

	static ArrayList<String> aWarningData;
	
	int iTiretronicsLength = 424;
	
	int iResponseValue = 32;
	
	/**
	 * Checksum sum written both by checkResponse and by the disconnect handler.
	 */
	int iResult;

	int iSongNamebinaryResponseLength = 512;

	int iFmbandResponsebinarylength = 136;

	int iStationPositionbinarylength = 32;

	int iFmbandResponsebytelength = 34;
	
	int iLampBinaryResponseLength = 112;

	int iUnitResponseLength = 40;
	
	int iEndvalues;
	
	int iCommonResourcebinaryResponseLength =120;

	private int Count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_controls);
		aWarningData = new ArrayList<String>();
		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		mBtInformation = (Button) findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);
		mSettings = (Button) findViewById(R.id.settings);
		mSettings.setOnClickListener(this);

		btClimate = (Button) findViewById(R.id.Climatebut);

		llAudioControls = (LinearLayout) findViewById(R.id.audio_controls);
		llAudioControls.setOnClickListener(this);

		// Refers to the same settings view as mSettings; alpha 200 of 255 makes its background
		// partly transparent.
		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(200);
		// Must come before initiateThread so the new UpdateThread receives this activity as its
		// callback.
		uiInterface = this;

		initiateThread();
		connectionHandler = new Handler();
		btHome = (Button) findViewById(R.id.info);
		btHome.setOnClickListener(this);
		btConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		btConnectBluetooth.setOnClickListener(new ButtonListener());
		// Defaults to "0"; the value "00000000" later makes the settings and climate buttons show
		// "Feature Not Available" instead of opening.
		strVehicleConfiguration = Utils.readPreferences(VehicleControls.this, "vehicleconfiguration", "0");
		Logger.logMessage("L1 values"+strVehicleConfiguration);
		if(strVehicleConfiguration != "0")
		{
		if(strVehicleConfiguration.equalsIgnoreCase(getString(R.string.zero)))
		{
		switch (Integer.parseInt(strVehicleConfiguration)) {
		case 0:
			Logger.logMessage("Inside L1"+strVehicleConfiguration);
			vehicleL1Config();
			break;
		}
		}
		}

		adapter = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.coustomalert, R.id.text1, aWarningData);

		// After iHandlerDelay (1000 ms) sends a request with command 3 and value 0x1f, then
		// rebuilds the update thread.
		Handler byteArrayHandler = new Handler();
		byteArrayHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				int iUnitComId = 3;
				int iUnitCr = 0;
				int iUnitLength = 1;
				int iUnitRequestValue = 0x1f;

				// The checksum field is the plain sum of the other fields: 3 + 0 + 1 + 31 = 35,
				// giving 00100011, so the string is 00000011 00100011 00000001 00011111.
				int iResult = Integer.parseInt(toBinaryData(iUnitComId), 2)
						+ Integer.parseInt(toBinaryData(iUnitCr), 2)
						+ Integer.parseInt(toBinaryData(iUnitLength), 2)
						+ Integer.parseInt(toBinaryData(iUnitRequestValue), 2);

				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				mStrCrcString = toBinaryData(iResult);
				mStrTempString = toBinaryData(iUnitComId) + mStrCrcString
						+ toBinaryData(iUnitLength)
						+ toBinaryData(iUnitRequestValue);

				// That 32-bit string becomes 8 nibble bytes: 0, 3, 2, 3, 0, 1, 1, 15.
				btRequestArray = getShiftedArray(mStrTempString);

				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();

			}
		}, iHandlerDelay);
		}

	@Override
	protected void onResume() {
		super.onResume();
		btMenu.getBackground().setAlpha(200);
		// Re-registers this instance and rebuilds the thread, which matters after ButtonListener
		// has dropped it.
		uiInterface = this;
		initiateThread();
		Utils.readPreferences(VehicleControls.this,
				"Accessmode", "0");
		try {
			// State 3 is the value every check in this class treats as connected; only then is the
			// tag set to "Connected".
			if (BTConnectionControler.getInstance().getConnectionState() == 3) {
				btConnectBluetooth
						.setBackgroundResource(R.drawable.bluetooth_connected);
				btConnectBluetooth.setTag("Connected");

			} else {
				btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Both R.id.info listeners point here; a child started with REQUEST_CODE that returns
	 * RESULT_OK also closes this screen through onActivityResult.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bluetooth_settings:
			killThread();
			setResult(RESULT_OK);
			finish();

			break;

		case R.id.info:
			setResult(RESULT_OK);
			finish();

			break;

		case R.id.settings:
			if(strVehicleConfiguration.equalsIgnoreCase("00000000") && strVehicleConfiguration != "0")
			{
				UpdateThread.toastMessage("Feature Not Available");
				return;
			}
			Intent inAuto = new Intent(this, Menu.class);
			startActivityForResult(inAuto, IVIConstants.REQUEST_CODE);
			break;

		case R.id.audio_controls:
			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slidew));
			// Audio controls open only in state 3; otherwise a toast asks the user to pair.
			if (BTConnectionControler.getInstance().getConnectionState() == 3) {
				Intent inAudioControl = new Intent(this, AudioControl.class);
				startActivityForResult(inAudioControl, IVIConstants.REQUEST_CODE);
			} else {
				Logger.toastMessage(VehicleControls.this,
						"Please Pair With TUV300");
			}
			break;

		case R.id.climate_status:
			if (BTConnectionControler.getInstance().getConnectionState() == 3) {
				if(strVehicleConfiguration.equalsIgnoreCase("00000000") && strVehicleConfiguration != "0")
				{
					UpdateThread.toastMessage("Feature Not Available");
					return;
				}
				// Accessmode becomes "1" when getData sees an accessory-mode reply and "0" after a
				// normal-mode one; while it is "1" the climate screen is not opened.
				String strAccessorymode= Utils.readPreferences(VehicleControls.this,
						"Accessmode", "0");
				if(strAccessorymode.equalsIgnoreCase("1"))
				{
					Logger.toastMessage(VehicleControls.this,
							"Accessory mode");
				}else{
			Intent inClimateControl = new Intent(this, ClimateControl.class);
			startActivityForResult(inClimateControl, IVIConstants.REQUEST_CODE);
				}

			} else {
				Logger.toastMessage(VehicleControls.this,
						"Please Pair With TUV300");
			}
			break;
		}
	}

	/**
	 * Splits a binary string into 4-bit groups and returns one byte per group, each 0 to 15; e.g.
	 * "00000011" gives {0, 3}. An empty string returns null, which callers skip. The length must
	 * be a multiple of 4 or substring throws; callers build it from 8-bit fields.
	 */
	private byte[] getShiftedArray(String StringRequestArray) {
		byte[] senddatapacket = null;

		if (StringRequestArray.length() > 0) {
			String[] miSegments = new String[StringRequestArray.length() / 4];

			int j = 0;

			for (int i = 0; i < StringRequestArray.length(); i += 4) {
				miSegments[j] = bytesToHex(Byte.parseByte(
						StringRequestArray.substring(i, i + 4), 2));
				// Each nibble is formatted as two hex digits (3 becomes "03") and the leading zero
				// is dropped, so the parse below reads one hex digit back to the same value.
				if (miSegments[j].startsWith("0")) {
					miSegments[j] = miSegments[j].substring(1, 2);
				}
				Logger.logMessage("Segment::::" + miSegments[j]);
				j++;
			}
			senddatapacket = new byte[miSegments.length];
			j = 0;
			for (int i = 0; i < miSegments.length; i++) {
				senddatapacket[j] = Byte.parseByte("" + miSegments[i], 16);
				Logger.logMessage("Combined Array::::::::::::"
						+ senddatapacket[j]);
				j++;
			}
		}
		return senddatapacket;
	}

	/**
	 * Left-pads to at least 8 binary digits, e.g. 3 gives "00000011"; values above 255 keep all
	 * their digits, so such a field grows past 8 bits.
	 */
	public String toBinaryData(int byteValue) {
		String mStrTempString = Integer.toBinaryString(byteValue);
		if (mStrTempString.length() < 8) {
			int value = 8 - mStrTempString.length();
			for (int i = 0; i < value; i++) {
				mStrTempString = "0" + mStrTempString;
			}
		}
		return mStrTempString;
	}

	/* Sends a request packet unless the infotainment system is busy */
	private void sendData(byte[] SendPacket) {
		// The packet is dropped with a toast when the "Polling" preference is "00000001", and
		// dropped without notice when the connection state is not 3.
		Log.i("Home Activity:::::",
				"Sending Request:::" + Arrays.toString(SendPacket));
		String strPolling = Utils.readPreferences(VehicleControls.this,
				"Polling", "0");
		if (strPolling.equalsIgnoreCase("00000001")) {
			Logger.toastMessage(VehicleControls.this,
					"Infotainment system is busy. Please try after some time.");
		} else {

			if (BTConnectionControler.getInstance().getConnectionState() == 3) {
				BTConnectionControler.getInstance().sendPacket(SendPacket);

			}
		}
	}

	/**
	 * Builds a new UpdateThread whether or not one exists, replacing the previous reference, with
	 * the serial service and the current uiInterface.
	 */
	private void initiateThread() {
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface,
					VehicleControls.this);
		} else {
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface,
					VehicleControls.this);
		}
	}

	/**
	 * Only drops this activity's reference; no method is called on the thread itself.
	 */
	private void killThread() {
		if (uiUpdateThread != null) {
			uiUpdateThread = null;
			Logger.logMessage("Thread Killed::::");
		}
	}

	private String mStrcrcChecksumString;
	/**
	 * A 192-bit reply is stored whole under "climate".
	 */
	int iClimateInfoResponseLength = 192;

	/**
	 * Called with a raw packet and moved to the UI thread because branches touch views and finish
	 * the activity. Each if below is independent, so one packet can match several. Any exception,
	 * such as substring on a short reply, is caught and printed.
	 */
	@Override
	public void getData(final byte[] ResponsePacket) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (ResponsePacket.length > 0) {
						String stringResponse = decodeResponse(ResponsePacket);
						// Splits the bit string into 8-bit fields for checkResponse; a length that
						// is not a multiple of 8 makes substring throw into the catch.
						String[] arry = new String[decodeResponse(
								ResponsePacket).length() / 8];
						int irec = 0;
						for (int i = 0; i < stringResponse.length(); i += 8) {
							arry[irec] = stringResponse.substring(i, i + 8);
							irec++;
						}

						// A 424-bit reply is stored whole under "tiretronics".
						if (stringResponse.length() == iTiretronicsLength)

						{
							Utils.savePreferences(VehicleControls.this, "tiretronics", stringResponse);
						}
						
						///// fuel economy and distance to empty
						if ((ResponsePacket.length == iFuelWarningResponseLength) && (stringResponse.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.ten)))) {

							// For a 20-byte reply whose first field matches R.string.ten, bits 32
							// to 56 hold three fields; the values for the first and third are
							// joined with a dot.
							mStrAverageFuelEconomyData = stringResponse.substring(32, 56);

							mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(0, 8);
							mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);


							mStrFinalaverageFuelEconomyData = DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart) + "." + DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart);
							// Distance to empty spans two fields, bits 64 to 80.
							int iDecimalVAlueDTE = DecimalConverter.binaryToDecimal1(stringResponse.substring(64, 80));
							
							String strDTEWarnings = Utils.readPreferences(VehicleControls.this, "DTE", "0");
							// The parsed value is not kept; a non-numeric "DTE" preference throws
							// here and skips the three saves below.
							Integer.parseInt(strDTEWarnings);
							
							Utils.savePreferences(VehicleControls.this, "iDecimalDTE", ""+iDecimalVAlueDTE);
							Utils.savePreferences(VehicleControls.this, "mStrFinalaverageFuelEconomy", mStrFinalaverageFuelEconomyData);
							Utils.savePreferences(VehicleControls.this, "fuel", stringResponse);
						}
						////// lamp data
						
						if(stringResponse.length() == iLampBinaryResponseLength)
						{
							// A 112-bit reply is stored whole under "lamp".
							Utils.savePreferences(VehicleControls.this, "lamp", stringResponse);
							Logger.logMessage("Getting lamp and stored in preference"+stringResponse);
						}
						/* 40 units Response */
						if (stringResponse.length() == iUnitResponseLength) {
							// The fifth field sets the unit flag: all zeros gives "0", anything
							// else "1", saved under both "unitt" and "unitcheck".
							String sUnit = stringResponse.substring(32, 40).equals("00000000") ? "0" : "1";
							Utils.savePreferences(VehicleControls.this, "unitt", sUnit);
							Utils.savePreferences(VehicleControls.this, "unitcheck", sUnit);
							Utils.savePreferences(VehicleControls.this, "unit", stringResponse);
						}
						/* Acccess mode */
						if ((stringResponse.length() == 32) && (stringResponse.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven))) && (stringResponse.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.two)))) {

							// A 32-bit reply with first field matching R.string.seven and fourth
							// matching R.string.two dims HomeActivity's static vehicle info button
							// and records Accessmode "1"; the next block restores it when the
							// fourth field matches R.string.one.
							HomeActivity.mVehicleInfo.setEnabled(false);
							HomeActivity.mVehicleInfo.getBackground().setAlpha(128);
							HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#80FFFFFF"));
							Logger.toastMessage(VehicleControls.this, "Accessory mode");
							Utils.savePreferences(VehicleControls.this, "Accessmode", "1");
						}
						/* Normal mode */
						if ((stringResponse.length() == 32) && (stringResponse.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven))) && (stringResponse.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.one)))) {
							HomeActivity.mVehicleInfo.setEnabled(true);
							HomeActivity.mVehicleInfo.getBackground().setAlpha(220);
							HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#32cadb"));
							Utils.savePreferences(VehicleControls.this, "Accessmode", "0");

						}

						if ((stringResponse.length() == iSongNamebinaryResponseLength) && (stringResponse.substring(0, 8).equals(getResources().getString(R.string.twentythree)))) {
							// A 512-bit reply starting with R.string.twentythree carries a song
							// name, taken from the raw packet by AudioControl.getname.
							String strSongName = AudioControl.getname(ResponsePacket);
							Utils.savePreferences(VehicleControls.this, "SongName", strSongName);
						}

						// Requires both 136 bits and 34 bytes, four bits per byte; the radio check
						// further down saves the same key as well.
						if ((stringResponse.length() == iFmbandResponsebinarylength) && (ResponsePacket.length == iFmbandResponsebytelength)) {
							Utils.savePreferences(VehicleControls.this, "fmfreq", stringResponse);
						}
						if ((stringResponse.length() == iStationPositionbinarylength) && (stringResponse.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.twentyone)))) {

							// Re-decoding gives the same string; the fourth field is stored as the
							// station position.
							stringResponse = decodeResponse(ResponsePacket);
							String strStationPosition = stringResponse.substring(24, 32);

							Utils.savePreferences(VehicleControls.this, "StationPosition", strStationPosition);
							Logger.logMessage("Exact position vlaues" + strStationPosition);
						}
						if ((stringResponse.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.nineteen))) && (stringResponse.length() == iCommonResourcebinaryResponseLength)) {

							// For a 120-bit reply starting with R.string.nineteen, the fields at
							// bits 32, 48, 64, 80, 96 and 112 are stored one by one, skipping one
							// field between each.
							mStrIpodData = stringResponse.substring(32, 40);
							Utils.savePreferences(VehicleControls.this, "IpodData", mStrIpodData);

							mStrUsbData = stringResponse.substring(48, 56);
							Utils.savePreferences(VehicleControls.this, "UsbData", mStrUsbData);

							mStrAuxData = stringResponse.substring(64, 72);
							Utils.savePreferences(VehicleControls.this, "AuxData", mStrAuxData);

							mStrbtAudioData = stringResponse.substring(80, 88);
							Utils.savePreferences(VehicleControls.this, "btAudioData", mStrbtAudioData);

							mStrTunerData = stringResponse.substring(96, 104);
							Utils.savePreferences(VehicleControls.this, "TunerData", mStrTunerData);

							mStrCdData = stringResponse.substring(112, 120);
							Utils.savePreferences(VehicleControls.this, "CdData", mStrCdData);
							Utils.savePreferences(VehicleControls.this, "firststatusmedia", stringResponse);
						}

						if (ResponsePacket.length == iStartupResponseLength) {
							// Matched on byte count: an 18-byte packet is stored under
							// "secondplayvolumestatusmedia".
							stringResponse = decodeResponse(ResponsePacket);
							Utils.savePreferences(VehicleControls.this, "secondplayvolumestatusmedia", stringResponse);

						}
						
						if (stringResponse.length() == iAudioResourceBinaryResponse) {
							// Any 120-bit reply is saved as "firststatusmedia", whatever its first
							// field, so the block above has it saved twice.
							Logger.logMessage("Getting firststatusmedia in preference"+stringResponse);
							Utils.savePreferences(VehicleControls.this, "firststatusmedia", stringResponse);
						}
						if (stringResponse.length() == iClimateInfoResponseLength) {

							Utils.savePreferences(VehicleControls.this, "climate", stringResponse);
						}
						
						if(stringResponse.length() == iStationList)
						{
							// A 504-bit reply is stored whole under "ststionlist".
							Utils.savePreferences(VehicleControls.this, "ststionlist", stringResponse);
						}

						if (stringResponse.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.thirteen)) && (stringResponse.length() == iWarningResponseLength)) {
							// 512-bit replies starting with R.string.thirteen, and 80-bit ones
							// starting with R.string.six below, are handed to Warningalert with
							// this activity as context.
							warningAlert.warningalert(stringResponse, VehicleControls.this);
						}

						if (stringResponse.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.six)) && (stringResponse.length() == iOverSpeedResponseLength)) {
							warningAlert.warningalert(stringResponse, VehicleControls.this);
						}

						if (ResponsePacket.length == iRadioBandFreqByteLength
								|| stringResponse.length() == iRadioBandFreqBinaryLength) {
							// Either a 24-byte packet or a 136-bit string is saved under "fmfreq".
							Utils.savePreferences(VehicleControls.this,"fmfreq", stringResponse);
						}
						if ((stringResponse.length() == iSongNamebinaryResponseLength) && (stringResponse.substring(0, 8).equals(getResources().getString(R.string.twentythree)))) {
							String strSongName = AudioControl.getname(ResponsePacket);
							Utils.savePreferences(VehicleControls.this, "SongName", strSongName);

						}
						if (stringResponse.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.four))
								&& (stringResponse.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.four)))
								&& (stringResponse.length() ==iResponseValue)) {
							// A 32-bit reply whose first and fourth fields both match
							// R.string.four closes the screen with RESULT_OK in both branches,
							// disconnecting first only in state 3, and clears
							// MahindraApplication.connectionCheck.
							BTConnectionControler.iToastChecking = 2;
							if (BTConnectionControler.getInstance().getConnectionState() == 3) {
								BTConnectionControler.getInstance().disconnectDevice();
								Logger.toastMessage(VehicleControls.this, getString(R.string.disconnestedscorpio));
								btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
								setResult(RESULT_OK);
								finish();
								MahindraApplication.connectionCheck = false;
							} else {
								BTConnectionControler.iToastChecking = 2;
								Logger.toastMessage(VehicleControls.this, getString(R.string.disconnestedscorpio));
								btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
								setResult(RESULT_OK);
								finish();
								MahindraApplication.connectionCheck = false;
							}

						}
						// Only the connection acknowledgement handling below is gated by the
						// checksum; the branches above act on unchecked data.
						if (checkResponse(arry)) {

							// One ack pattern (32 bits, first field R.string.two, third
							// R.string.one, fourth R.string.zero) is read two ways: with CONNECTED
							// false it marks the button connected and sets the flag, with it true
							// it starts the disconnect below.
							if (!CONNECTED
									&& stringResponse
											.substring(0, 8)
											.equalsIgnoreCase(
													getResources()
															.getString(
																	R.string.two))
									&& (stringResponse.length() ==iResponseValue)
									&& stringResponse
											.substring(16, 24)
											.equals(getResources().getString(
													R.string.one))
									&& stringResponse
											.substring(24, 32)
											.equals(getResources().getString(
													R.string.zero))) {
								btConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth_connected);
								btConnectBluetooth.setTag("Connected");
								CONNECTED = true;

							} else if (CONNECTED
									&& stringResponse
											.substring(0, 8)
											.equalsIgnoreCase(
													getResources()
															.getString(
																	R.string.two))
									&& (stringResponse.length() ==iResponseValue)
									&& stringResponse
											.substring(16, 24)
											.equals(getResources().getString(
													R.string.one))
									&& stringResponse
											.substring(24, 32)
											.equals(getResources().getString(
													R.string.zero))) {
								btConnectBluetooth.setTag("Not Connected");
								Logger.toastMessage(VehicleControls.this,
										getString(R.string.disconnestedscorpio));
								BTConnectionControler.iToastChecking = 2;

								// Disconnecting, clearing CONNECTED and finishing happen only in
								// state 3; otherwise just the tag and toast change and CONNECTED
								// stays true.
								if (BTConnectionControler.getInstance()
										.getConnectionState() == 3) {
									BTConnectionControler.getInstance()
											.disconnectDevice();
									BTConnectionControler.iToastChecking = -1;
									btConnectBluetooth
											.setBackgroundResource(R.drawable.bluetooth);
									CONNECTED = false;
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
	 * Masks with 0xff so a negative byte still prints as two hex digits, e.g. -1 gives "ff" and 15
	 * gives "0f".
	 */
	public static String bytesToHex(byte b) {
		return "" + String.format("%02x", b & 0xff);
	}

	/**
	 * Writes each byte in binary left-padded to 4 digits, e.g. {0, 3} gives "00000011". Bytes of
	 * 16 and up give more digits and negative bytes give 32, so the bit length equals 4 times the
	 * byte count only when every byte is 0 to 15, as getData's length checks assume.
	 */
	public static String decodeResponse(byte[] receivedBytes) {
		String mStrCombinedValue = "";
		for (int i = 0; i < receivedBytes.length; i++) {
			String mStrBytevalue = receivedBytes[i] + "";
			String mStrBinaryValues = Integer.toBinaryString(Integer
					.parseInt(mStrBytevalue));
			if (mStrBinaryValues.length() < 4) {
				int iLength = 4 - mStrBinaryValues.length();
				for (int j = 0; j < iLength; j++)
					mStrBinaryValues = "0" + mStrBinaryValues;
			}
			mStrCombinedValue += mStrBinaryValues;
		}
		String[] srtResponseArray = new String[mStrCombinedValue.length() / 8];
		int j = 0;
		for (int i = 0; i < mStrCombinedValue.length(); i += 8) {
			srtResponseArray[j] = mStrCombinedValue.substring(i, i + 8);
			j++;
		}

		return mStrCombinedValue;
	}

	/* Checking for Received CRC and Calculated CRC Value */
	private boolean checkResponse(String[] response) {

		// Field 0 is the command and field 1 the received checksum; the computed one is field 0
		// plus fields 2 onward, kept to the low 8 bits. For 00000011, 00100011, 00000001,
		// 00011111: 3 + 1 + 31 = 35 gives 00100011, a match. A sum of 300 gives 100101100, trimmed
		// to 00101100. Fewer than two fields throws, caught in getData.
		mStrTempString = response[0];
		mStrCrcString = response[1];
		String strCrcChecksumString;
		iResult = 0;
		for (int i = 2; i < response.length; i++) {
			iResult += Integer.parseInt(response[i], 2);
		}
		iResult += Integer.parseInt(mStrTempString, 2);
		strCrcChecksumString = toBinaryData(iResult);
		if (strCrcChecksumString.length() > 8) {
			strCrcChecksumString = strCrcChecksumString.substring(
					(strCrcChecksumString.length() - 8),
					strCrcChecksumString.length());
			Logger.infoMessage("REceived CRC String::::::" + mStrCrcString
					+ "Calculated CRC String::" + strCrcChecksumString);
		}
		if (mStrCrcString.equalsIgnoreCase(strCrcChecksumString)) {
			return true;
		} else {
			return false;

		}
	}

	/**
	 * Handles only the Bluetooth button: it drops the update thread, then in state 3 asks to
	 * confirm a disconnect, otherwise offers to return RESULT_OK to the caller and finish.
	 */
	public class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.bluetooth_settings:

				v.startAnimation(AnimationUtils.loadAnimation(
						VehicleControls.this, R.anim.slidew));

				killThread();

				Logger.logMessage("::Connect Pressed");
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					final Dialog dOverSpeed = new Dialog(VehicleControls.this);
					dOverSpeed.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dOverSpeed.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));

					dOverSpeed.setContentView(R.layout.coustomalertdialog);

					TextView tvAlertHeader = (TextView) dOverSpeed
							.findViewById(R.id.alertheader);
					tvAlertHeader.setText("Proceed to Disconnect?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

					Window w = dOverSpeed.getWindow();
					w.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					w.setGravity(Gravity.CENTER);
					Button btOK = (Button) dOverSpeed.findViewById(R.id.ok);
					Button btCancel = (Button) dOverSpeed
							.findViewById(R.id.cancel);
					btOK.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MahindraApplication.iToastCheck = 3;
							// Set before the request goes out, so its ack is read as a disconnect.
							CONNECTED = true;
							// Disconnect request: 0 + 1 + 1 = 2, so the fields are 00000000
							// 00000010 00000001 00000001, sent as nibble bytes 0, 0, 0, 2, 0, 1,
							// 0, 1.
							iResult = Integer
									.parseInt(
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

							btRequestArray = getShiftedArray(mStrTempString);
							if (btRequestArray != null) {
								sendData(btRequestArray);
							}
							// Rebuilds the thread dropped by killThread so the acknowledgement can
							// reach getData.
							initiateThread();
							dOverSpeed.dismiss();

						}
					});

					// Cancel only dismisses; the thread dropped above stays null until
					// initiateThread runs again, as in onResume.
					btCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dOverSpeed.dismiss();
						}
					});

					dOverSpeed.show();

				} else {
					final Dialog dOverSpeed = new Dialog(VehicleControls.this);
					dOverSpeed.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dOverSpeed.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));

					dOverSpeed.setContentView(R.layout.coustomalertdialog);

					TextView tvAlertHeader = (TextView) dOverSpeed
							.findViewById(R.id.alertheader);
					tvAlertHeader
							.setText("Please click the bluetooth button from home page. Redirect to home page?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

					Window w = dOverSpeed.getWindow();
					w.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					w.setGravity(Gravity.CENTER);
					Button btOK = (Button) dOverSpeed.findViewById(R.id.ok);
					Button btCancel = (Button) dOverSpeed
							.findViewById(R.id.cancel);
					btOK.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// RESULT_OK is the same signal this activity's own onActivityResult
							// treats as a request to close.
							setResult(RESULT_OK);
							finish();
							dOverSpeed.dismiss();

						}
					});

					btCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dOverSpeed.dismiss();
						}
					});

					dOverSpeed.show();

				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Any RESULT_OK from a child, whatever the request code, finishes this screen too, so a close
	 * in a child carries back through here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			try {
				finish();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void vehicleL1Config()
	{
	}

	@Override
	public void onBackPressed() {

		// Drops the thread reference before the default back handling finishes the activity.
		killThread();

		super.onBackPressed();

		
	}
	
	
}
