/*
 * Runs the warnings screen over the Bluetooth infotainment link. It wires the screen's buttons,
 * registers itself as the IUpdateDataInterface callback of an UpdateThread, and one second after
 * creation sends a request frame. Outgoing frames are 8-bit binary fields (command, checksum,
 * length, value); getShiftedArray splits them into 4-bit nibbles, one per byte, and
 * BTConnectionControler sends them. Incoming frames are rebuilt into bit strings by decodeResponse
 * and routed in getData by first field and bit length: data frames into preferences, warning and
 * overspeed frames to Warningalert, and mode, connect and disconnect frames into screen changes.
 * The static CONNECTED flag and shared string fields tie request building, checkResponse and the
 * acknowledgement branches together. Child screens and disconnects end this activity with
 * RESULT_OK, so callers unwind as well.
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
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.IVIConstants;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.UpdateThread.IUpdateDataInterface;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 
 * 
 * <h1>Warnings</h1>
 * 
 * This is the Warnings Screen.
 * 
 * 
 */
public class Warnings extends Activity implements OnClickListener,
		IUpdateDataInterface {
	/**
	 * All declarations
	 */
	private Button mBtInformation;
	/**
	 * Same view as btMenu, since both are looked up by R.id.settings.
	 */
	private Button mSettings;
	int iVibrateSeconds = 700;
	int iHideAlert = 3000;

	/**
	 * Static, so it is shared by every Warnings instance. In getData it decides whether a matching
	 * acknowledgement marks the link connected (false) or triggers the disconnect path (true).
	 */
	public static boolean CONNECTED = false;
	/**
	 * Most response lengths below are counted in bits of the decoded string, four bits per
	 * received byte. iFuelWarningResponseLength, iStartupResponseLength and
	 * iRadioBandFreqByteLength are instead compared with the raw byte count. For example, 0x14 is
	 * 20 bytes, which decode to 80 bits.
	 */
	int iConnectionDisconnectionResponseValue = 0x20;
	int iAutoWiperResponseLength = 0X70;
	int iFuelWarningResponseLength = 0X14;
	int iWarningResponsevaluelength = 0X80;
	private String mStrCrcChecksumString, mStrCrcString;
	/**
	 * iConnectionRequestCommandIdentifier, iConnectionLength and iDisConnectionRequestValue make
	 * up the disconnect request built in ButtonListener.
	 */
	int iConnectionRequestCommandIdentifier = 0x00, iWarningLength = 0x80,
			iAcknowledge = 0x00, iConnectionLength = 0x01,
			iDisConnectionRequestValue = 0x01, iConnectionRequestValue = 0x00,
			iRadioBandFreqByteLength = 0x18,
			iRadioBandFreqBinaryLength = 0x88,
			iOverSpeedResponseLength = 0X50, iClimateInfoResponseLength = 0xC0,
			iAutoWiperCommandIdentifier = 0x03, iAutoWiperCrc = 0x0, iAutoWiperRequestLength = 0x01, iStartupResponseLength = 0X12,
			iAudioResourceBinaryResponse = 0X78, iStationList = 0x01F8, iCommonResourcebinaryResponseLength = 0X78, iLampBinaryResponseLength = 0X70, iAutoWiperRequestValue = 0X0B;
	/**
	 * iHandlerDelay is the 1000 ms wait before the first request in onCreate.
	 * iWarningResponseLength is 0x200, a 512-bit decoded frame, which equals 128 received bytes.
	 */
	int iHandlerDelay = 1000, iWarningResponseLength = 0x200;
	private String mStrTempString;
	private byte[] btRequestArray;
	private String mStrAverageFuelEconomyData, mStrAverageFuelEconomyDataFirstPart, mStrAverageFuelEconomyDataThirdPart,
	mStrFinalaverageFuelEconomyData;

	/**
	 * Static callback handed to each new UpdateThread. onResume points it back at this activity
	 * before restarting the thread.
	 */
	private static UpdateThread.IUpdateDataInterface uiInterface;
	private UpdateThread uiUpdateThread;
	private Button btMenu;
	public static Button mBtConnectBluetooth;

	/**
	 * Static list, replaced on every onCreate. The adapter below is built over it.
	 */
	static ArrayList<String> aWarningData;
	static ArrayAdapter<String> adapter;
	public static Ringtone rCurrentRingtone;
	int iprog, iResult, mResult, iLowTirePress, iHighTireTemp, iHightirePress,
			iTHighirePress;
	int iDoorValues, iDoorWarning, iEndValues, iHighTyrePressure,
			iLowTyrePressure;
	private String mStrIpodData, mStrUsbData, mStrAuxData, mStrbtAudioData,
			mStrTunerData, mStrCdData;
	Vibrator vMode;
	static Dialog dalert;
	private int iWarningSetting;
	/**
	 * Changes the alpha of the settings button background to 200 of 255.
	 */
	private int Count = 0;
	private String mStrSongStatus, strAgainCheck, strRingtoneUri,
			strVibrateMode, strVehicleConfiguration;
	private Handler connectionHandler;
	int iResponseValue=0x20;
	Runnable rRequestSending;
	/**
	 * Receives the 512-bit warning frames and the 80-bit overspeed frames routed from getData.
	 */
	Warningalert warningAlert = new Warningalert();

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warnings);

		// The static list is assigned through this, so a new instance replaces the list seen by
		// all instances.
		this.aWarningData = new ArrayList<String>();
		// Vibrator service
		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		/**
		 * OnClick listener calls
		 */
		mBtInformation = (Button) findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);

		mSettings = (Button) findViewById(R.id.settings);
		mSettings.setOnClickListener(this);

		rlInfo = (RelativeLayout) findViewById(R.id.winfo);
		rlInfo.setOnClickListener(this);
		rlSet = (RelativeLayout) findViewById(R.id.wset);
		rlSet.setOnClickListener(this);

		/*
		 * Bluetooth button call
		 */
		mBtConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		mBtConnectBluetooth.setOnClickListener(new ButtonListener());

		 /* Response Handler */
		uiInterface = this;
		// uiInterface is assigned just above because initiateThread passes it to the new
		// UpdateThread.
		initiateThread();

		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(200);

		connectionHandler = new Handler();
		adapter = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.coustomalert, R.id.text1, aWarningData);

		/* Read vehicle configuration */
		strVehicleConfiguration = Utils.readPreferences(Warnings.this,
				  "vehicleconfiguration", "0");

		// After iHandlerDelay, builds and sends one request frame, then recreates the update
		// thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Command 0x03, placeholder CRC 0, one-byte length and request value 0x1F.
				int iCommandIdentification = 0x03, iCrc = 0x00, iLength = 0X01, iValueOfReq = 0X1F;

				// Each value is turned into an 8-bit string and parsed back, so the result is the
				// plain sum 3 + 0 + 1 + 31 = 35.
				int iChecksum = Integer.parseInt(
						toBinaryData(iCommandIdentification), 2)
						+ Integer.parseInt(toBinaryData(iCrc), 2)
						+ Integer.parseInt(toBinaryData(iLength), 2)
						+ Integer.parseInt(toBinaryData(iValueOfReq), 2);
				// Unpadded ("100011" for 35) and used only for logging. The frame uses the padded
				// form below.
				mStrCrcChecksumString = Integer.toBinaryString(iChecksum);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcChecksumString);
				// toBinaryData(35) gives "00100011". This is the checksum field that checkResponse
				// would recompute from the other fields.
				mStrCrcString = toBinaryData(iChecksum);
				Logger.logMessage("Crc Checksum String::::" + mStrCrcString);

				// The frame is "00000011" "00100011" "00000001" "00011111", 32 bits in all.
				mStrTempString = toBinaryData(iCommandIdentification)
						+ mStrCrcString + toBinaryData(iLength)
						+ toBinaryData(iValueOfReq);
				// Splits the 32 bits into eight nibble bytes: 0, 3, 2, 3, 0, 1, 1, 15.
				btRequestArray = getShiftedArray(mStrTempString);

				// getShiftedArray returns null only for an empty string.
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			}
		}, iHandlerDelay);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {

		super.onResume();
		Logger.logMessage("Warnings info:::ON Resume:::");
		// In accessory mode the screen closes at once with RESULT_OK.
		if(Utils.readPreferences(Warnings.this,"Accessmode","0").equalsIgnoreCase("1")){
			Logger.toastMessage(Warnings.this, "Accessory mode");
			MahindraApplication.setHomeScreenStatus(true);
			setResult(RESULT_OK);
			finish();
			return;
		}
		// The home-screen flag is consumed here. It is cleared and this screen finishes with
		// RESULT_OK so the caller can unwind too.
		if(MahindraApplication.getHomeScreenStatus()){
			MahindraApplication.setHomeScreenStatus(false);
			setResult(RESULT_OK);
			finish();
		}

		else{

			// The alpha is reapplied on every resume that keeps the screen open.
			btMenu.getBackground().setAlpha(200);
			uiInterface = this;
			initiateThread();
			// Only connection state 3 shows the connected image and tag. Any other state resets
			// the image but leaves the tag as it was.
			if(BTConnectionControler.getInstance().getConnectionState()==3){
				mBtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
				mBtConnectBluetooth.setTag("Connected");
			}
			else{
				mBtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
			}
			initiateThread();
		}

	}


	@Override
	public void onClick(View v) {

		// Info closes the screen. Settings opens Menu, unless the stored vehicle configuration is
		// "00000000". The warning tile opens Warninginfo only when the "setting" preference is 0.
		// The settings tile opens WarningSettings after 300 ms.
		switch (v.getId()) {

		case R.id.info:

			setResult(RESULT_OK);
			finish();
			break;

		case R.id.settings:

			// Only a configuration that reads exactly "00000000" blocks the menu. The default "0",
			// used when nothing is stored, opens it.
			if (strVehicleConfiguration.equalsIgnoreCase("00000000")&&strVehicleConfiguration!="0") {

				UpdateThread.toastMessage("Feature Not Available");

			} else {

				Intent inSettings = new Intent(this, Menu.class);
				startActivityForResult(inSettings, IVIConstants.REQUEST_CODE);
			}
			break;

		case R.id.winfo:
			// The default "1" means a fresh install shows the toast. Only a stored 0 opens the
			// info screen.
			iWarningSetting = Integer.parseInt(Utils.readPreferences(this,
					"setting", "1"));
			if (iWarningSetting == 0) {
				Intent inWarinfo = new Intent(this, Warninginfo.class);
				startActivityForResult(inWarinfo, IVIConstants.REQUEST_CODE);
			} else {
				Logger.toastMessage(Warnings.this,
						"Please switch on the warnings in warning settings");
			}
			break;

		case R.id.wset:

			// The 300 ms delay lets the tap register before the slide animation starts and the
			// settings screen opens.
			Handler handlerSetting = new Handler();
			final Runnable rWarningSettings = new Runnable() {

				public void run() {

					// Start the slide animation
					v.startAnimation(AnimationUtils.loadAnimation(
							Warnings.this, R.anim.slidew));
					// Open the warning settings page
					Intent inWsettings = new Intent(Warnings.this,
							WarningSettings.class);
					startActivityForResult(inWsettings, IVIConstants.REQUEST_CODE);//

				}
			};
			/*
			 * Delay opening the warning settings
			 */
			handlerSetting.postDelayed(rWarningSettings, 300);

			break;

		}

	}

	/**
	 * Builds a new UpdateThread over the static serial service and the current uiInterface. Any
	 * earlier instance is only dropped from this field, so callers must set uiInterface before
	 * calling.
	 */
	private void initiateThread() {
		if (uiUpdateThread == null)
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface, this);
		else {
			uiUpdateThread = null;

			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface, this);
		}

	}

	/**
	 * Clears the thread reference and logs. It does nothing further to the thread object.
	 */
	private void killThread() {

		if (uiUpdateThread != null) {
			uiUpdateThread = null;
			Logger.logMessage("Thread Killed::::");
		}
	}

	

	/**
	 * Binary Converter
	 * 
	 * @param iValues
	 * @return
	 */

	public String toBinaryData(int iValues) {
		// Gives at least eight binary digits, zero-padded on the left. For example, 5 gives
		// "00000101". Values above 255 come back longer, and negative values come back as 32
		// digits.
		String mStrTempString = Integer.toBinaryString((iValues)).toString();

		if (mStrTempString.length() < 8) {
			int instatus = 8 - mStrTempString.length();
			for (int iCounter = 0; iCounter < instatus; iCounter++) {
				mStrTempString = "0" + mStrTempString;
			}

		}
		return mStrTempString;
	}

	/**
	 * Nothing is sent when the "Polling" preference reads "00000001"; a busy toast is shown
	 * instead. Otherwise the packet goes out only in connection state 3 and is dropped without
	 * notice in any other state.
	 */
	private void sendData(byte[] message) {
		Log.i("Home Activity:::::", "Sending Request:::"
				+ Arrays.toString(message));
		if(Utils.readPreferences(Warnings.this,"Polling","0").equalsIgnoreCase("00000001")){
			Logger.toastMessage(Warnings.this, "Infotainment system is busy. Please try after some time.");

		}
		else{

			if (BTConnectionControler.getInstance().getConnectionState() == 3) {
				BTConnectionControler.getInstance().sendPacket(message);
			}
		}
	}

	/**
	 * Packs a binary string into one byte per 4-bit group, each byte holding 0 to 15. The length
	 * must be a multiple of 4, or the last substring call throws. An empty string gives null.
	 */
	private byte[] getShiftedArray(String message) {

		byte[] combined1 = null;

		if (message.length() > 0) {

			String[] mStrTempArray = new String[message.length() / 4];

			int k = 0;
			for (int i = 0; i < message.length(); i += 4) {
				// Each nibble goes through two-digit hex and back. For example, "1111" becomes
				// "0f", then "f" after stripping the leading zero, then byte 15.
				mStrTempArray[k] = bytesToHex(Byte
						.parseByte(message.substring(i, i + 4), 2));
				if (mStrTempArray[k].startsWith("0")) {
					mStrTempArray[k] = mStrTempArray[k].substring(1, 2);
				}
				Logger.logMessage("Segment::::" + mStrTempArray[k]);
				k++;
			}
			combined1 = new byte[mStrTempArray.length];
			int iCounter = 0;
			for (int i = 0; i < mStrTempArray.length; i++) {

				combined1[iCounter] = Byte.parseByte("" + mStrTempArray[i], 16);
				Logger.logMessage("Combined Array::::::::::::"
						+ combined1[iCounter]);
				iCounter++;
			}
		}

		return combined1;
	}

	/**
	 * Masking with 0xff maps negative bytes into 128 to 255, so -1 gives "ff". The result always
	 * has two lowercase hex digits.
	 */
	public static String bytesToHex(byte in) {

		final StringBuilder builder = new StringBuilder();

		builder.append(String.format("%02x", in & 0xff));

		return builder.toString();
	}
	/**
	 * UIHandler
	 */
	int mPosition = 0, iConnectionResponseValues = 0X20;
	
	
	@Override
		public void getData(final byte[] message) {
			// The work is posted to the UI thread because it changes views and may finish the
			// activity.
			runOnUiThread(new Runnable() {

				public void run() {
					try {
						if (message.length > 0) {
							// Any non-empty frame makes the Bluetooth button clickable again.
							mBtConnectBluetooth.setClickable(true);

							String responseValue = decodeResponse(message);
							// Field k holds bits 8k to 8k+7. For example, an 8-byte frame decodes
							// to 32 bits, which gives four fields. Field 0 is the command and
							// field 1 the checksum, as used by checkResponse.
							String[] mStrTempArray = new String[responseValue.length() / 8];
							int k = 0;
							for (int i = 0; i < responseValue
									.length(); i += 8) {
								mStrTempArray[k] = responseValue.substring(i,
										i + 8);
								k++;
							}

							// The fuel frame is 20 raw bytes (80 bits) whose first field matches
							// R.string.ten. Bits 32 to 56 cover fields 4 to 6.
							if (message.length == iFuelWarningResponseLength&&responseValue.substring(0, 8)
									.equalsIgnoreCase(getResources().getString(R.string.ten))) {
								mStrAverageFuelEconomyData = responseValue
										.substring(32, 56);
								mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData
										.substring(0, 8);
								mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData
										.substring(16, 24);

								Integer num1 = DecimalConverter
										.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart);
								Integer num2 = DecimalConverter
										.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart);
								
								

								// Joins the converted values of field 4 and field 6 with a dot.
								// Field 5 is skipped.
								mStrFinalaverageFuelEconomyData = num1 + "."
										+ num2;
								Logger.logMessage("Getting Average"
										+ mStrFinalaverageFuelEconomyData);

								Logger.logMessage("Getting Average"
										+ mStrFinalaverageFuelEconomyData);
								// Bits 64 to 80 are two fields, read as one 16-bit value for
								// distance to empty.
								int iDecimalVAlueDTE = DecimalConverter
										.binaryToDecimal1(responseValue
												.substring(64, 80));
								Logger.logMessage("Getting homeDTE"
										+ iDecimalVAlueDTE);

								String strDTEWarnings = Utils.readPreferences(
										Warnings.this, "DTE", "0");
								Integer.parseInt(strDTEWarnings);

								Utils.savePreferences(Warnings.this,
										"iDecimalDTE", "" + iDecimalVAlueDTE);
								Utils.savePreferences(Warnings.this,
										"mStrFinalaverageFuelEconomy",
										mStrFinalaverageFuelEconomyData);
								Utils.savePreferences(Warnings.this, "fuel",
										responseValue);

							}

							// The branches below are independent ifs, so one frame can match
							// several. A 112-bit frame is stored whole as "lamp".
							if (responseValue.length() == iLampBinaryResponseLength) {
								Utils.savePreferences(Warnings.this, "lamp",
										responseValue);
							}
							// A 32-bit frame with field 0 matching R.string.seven is an
							// accessory-mode message. Field 3 matching R.string.two turns the mode
							// on and finishes the screen. Field 3 matching R.string.one turns it
							// off. onResume reads the stored flag.
							if (responseValue.length() == 32
									&& responseValue
											.substring(0, 8)
											.equalsIgnoreCase(
													getResources().getString(R.string.seven))
									&& responseValue
											.substring(24, 32)
											.equalsIgnoreCase(
													getResources().getString(R.string.two))) {
								Logger.toastMessage(Warnings.this,
										"Accessory mode");
								Utils.savePreferences(Warnings.this,
										"Accessmode", "1");
								finishActivity();

							}

							if (responseValue.length() == 32
									&& responseValue
											.substring(0, 8)
											.equalsIgnoreCase(
													getResources().getString(R.string.seven))
									&& responseValue
											.substring(24, 32)
											.equalsIgnoreCase(
													getResources().getString(R.string.one))) {
								Utils.savePreferences(Warnings.this,
										"Accessmode", "0");

							}
							// A full warning frame: 512 bits whose first field matches
							// R.string.thirteen.
							if (responseValue
									.substring(0, 8)
									.equalsIgnoreCase(
											getResources()
													.getString(
															R.string.thirteen))
									&& responseValue.length() == iWarningResponseLength) {
								warningAlert.warningalert(responseValue,
										Warnings.this);
							}
							// An overspeed frame: 80 bits whose first field matches R.string.six.
							// It goes to the same Warningalert handler.
							if (responseValue
									.substring(0, 8)
									.equalsIgnoreCase(
											getResources().getString(R.string.six))
									&& responseValue.length() == iOverSpeedResponseLength) {
								warningAlert.warningalert(responseValue,
										Warnings.this);
							}
							if (responseValue.length() == iClimateInfoResponseLength) {
								Utils.savePreferences(Warnings.this,
										"climate", responseValue);
							}
							// An 18-byte frame decodes to 72 bits. Decoding again yields the same
							// string that is then stored.
							if (message.length == iStartupResponseLength) {
								responseValue = decodeResponse(message);
								Utils.savePreferences(Warnings.this,
										"secondplayvolumestatusmedia",
										responseValue);
							}
							// Any 120-bit frame is stored as "firststatusmedia". One whose first
							// field also matches R.string.nineteen is split further in the branch
							// below.
							if (responseValue.length() == iAudioResourceBinaryResponse) {
								Utils.savePreferences(Warnings.this,
										"firststatusmedia", responseValue);
							}
							// A 504-bit frame is stored as the station list.
							if (responseValue.length() == iStationList) {
							
								Utils.savePreferences(Warnings.this,
										"ststionlist", responseValue);
							}
							if (responseValue
									.substring(0, 8)
									.equalsIgnoreCase(
											getResources().getString(
													R.string.nineteen))
									&& responseValue.length() == iCommonResourcebinaryResponseLength) {
								// Reads fields 4, 6, 8, 10, 12 and 14 as the iPod, USB, AUX,
								// Bluetooth audio, tuner and CD status bytes.
								mStrIpodData = responseValue.substring(32, 40);
								Utils.savePreferences(Warnings.this,
										"IpodData", mStrIpodData);
								mStrUsbData = responseValue.substring(48, 56);
								Utils.savePreferences(Warnings.this, "UsbData",
										mStrUsbData);
								mStrAuxData = responseValue.substring(64, 72);
								Utils.savePreferences(Warnings.this, "AuxData",
										mStrAuxData);
								mStrbtAudioData = responseValue
										.substring(80, 88);
								Utils.savePreferences(Warnings.this,
										"btAudioData", mStrbtAudioData);
								mStrTunerData = responseValue
										.substring(96, 104);
								Utils.savePreferences(Warnings.this,
										"TunerData", mStrTunerData);
								mStrCdData = responseValue.substring(112, 120);
								Utils.savePreferences(Warnings.this, "CdData",
										mStrCdData);
								Utils.savePreferences(Warnings.this,
										"firststatusmedia", responseValue);
							}
							// Matches either a 24-byte raw frame or a 136-bit decoded one.
							if (message.length == iRadioBandFreqByteLength
									|| responseValue.length() == iRadioBandFreqBinaryLength) {
								Utils.savePreferences(Warnings.this, "fmfreq",
										responseValue);
							}

							// Disconnect notice: 32 bits with the first and fourth fields matching
							// R.string.four. Both branches show the toast, reset the image and
							// finish with RESULT_OK. Only in connection state 3 is the link also
							// dropped.
							if (responseValue
									.substring(0, 8)
									.equalsIgnoreCase(
											getResources().getString(
													R.string.four))
									&& responseValue.substring(24, 32)
											.equalsIgnoreCase(
													getResources().getString(
															R.string.four))
									&& responseValue.length() == iResponseValue) {
								BTConnectionControler.iToastChecking=-1;

								if (BTConnectionControler.getInstance().getConnectionState() == 3) {
									BTConnectionControler.getInstance()
											.disconnectDevice();
									Logger.toastMessage(
											Warnings.this,
											getString(R.string.disconnestedscorpio));
									mBtConnectBluetooth
											.setBackgroundResource(R.drawable.bluetooth);
									setResult(RESULT_OK);
									finish();

									MahindraApplication.connectionCheck = false;
								} else {
									BTConnectionControler.iToastChecking=-1;
									Logger.toastMessage(
											Warnings.this,
											getString(R.string.disconnestedscorpio));
									mBtConnectBluetooth
											.setBackgroundResource(R.drawable.bluetooth);
									setResult(RESULT_OK);
									finish();

									MahindraApplication.connectionCheck = false;

								}
							}
							// The connect and disconnect acknowledgement branches run only when
							// the checksum field matches.
							if (checkResponse(mStrTempArray)) {

								// A 32-bit acknowledgement: field 0 matches R.string.two, field 2
								// R.string.one and field 3 R.string.zero. With CONNECTED false it
								// marks the link connected. ButtonListener sets CONNECTED to true
								// before sending a disconnect, so that request's acknowledgement
								// takes the next branch.
								if (!CONNECTED
										&& responseValue
												.substring(0, 8)
												.equalsIgnoreCase(
														getResources()
																.getString(
																		R.string.two))
										&& responseValue.length() == iResponseValue
										&& responseValue
												.substring(16, 24)
												.equals(getResources()
														.getString(R.string.one))
										&& responseValue
												.substring(24, 32)
												.equals(getResources()
														.getString(
																R.string.zero))) {

									mBtConnectBluetooth
											.setBackgroundResource(R.drawable.bluetooth_connected);
									mBtConnectBluetooth.setTag("Connected");
									CONNECTED = true;
								}

								else if (CONNECTED
										&& responseValue
												.substring(0, 8)
												.equalsIgnoreCase(
														getResources()
																.getString(
																		R.string.two))
										&& responseValue.length() == iResponseValue
										&& responseValue
												.substring(16, 24)
												.equals(getResources()
														.getString(R.string.one))
										&& responseValue
												.substring(24, 32)
												.equals(getResources()
														.getString(
																R.string.zero))) {

									// The screen finishes and CONNECTED is cleared only in
									// connection state 3. In other states only the toast and tag
									// change.
									Logger.toastMessage(
											Warnings.this,
											getString(R.string.disconnestedscorpio));
									BTConnectionControler.iToastChecking=-1;
									mBtConnectBluetooth.setTag("Not Connected");

									if (BTConnectionControler.getInstance().getConnectionState() == 3) {
										BTConnectionControler.getInstance()
												.disconnectDevice();

										mBtConnectBluetooth
												.setBackgroundResource(R.drawable.bluetooth);
										CONNECTED = false;
										setResult(RESULT_OK);
										finish();

									}

								}
							}
						}
					} catch (Exception e) {
						// Any exception while handling a frame is printed, and the rest of that
						// frame is skipped. An example is a frame shorter than 8 bits, which makes
						// the first substring call throw.
						e.printStackTrace();
					}

				}
			});

		}

	/**
	 * Used by the accessory-mode branch to close with RESULT_OK, which onActivityResult in the
	 * caller treats as a signal to unwind.
	 */
	protected void finishActivity() {

		setResult(RESULT_OK);
		finish();

	}

	/**
	 * Sums field 0 and fields 2 onward, keeps the low 8 bits and compares them with field 1. For
	 * example, 0 + 1 + 1 = 2 gives "00000010", and a sum of 300 gives "100101100", trimmed to
	 * "00101100". It overwrites mStrTempString, mStrCrcString and iResult, which request building
	 * also uses. It needs at least two fields.
	 */
	private boolean checkResponse(String[] mStrTempArray) {
		mStrTempString = mStrTempArray[0];
		mStrCrcString = mStrTempArray[1];
		iResult = 0;
		for (int i = 2; i < mStrTempArray.length; i++) {
			Logger.infoMessage("Result Firest Value:::::" + iResult);
			iResult += Integer.parseInt(mStrTempArray[i], 2);
			Logger.infoMessage("Result Value:::::" + iResult);
		}

		iResult += Integer.parseInt(mStrTempString, 2);

		String crCResult = toBinaryData(iResult);

		Logger.infoMessage("REceived CRC length::::::" + mStrCrcString.length());

		if (crCResult.length() > 8) {
			crCResult = crCResult.substring(
					(crCResult.length() - 8), crCResult.length());
			Logger.infoMessage("REceived CRC String::::::" + mStrCrcString
					+ "Calculated CRC String::" + crCResult);
		}
		return mStrCrcString.equalsIgnoreCase(crCResult);
	}

	/**
	 * Reverses getShiftedArray. Each byte becomes at least four binary digits, so byte 0 gives
	 * "0000" and byte 15 gives "1111". A byte above 15 gives more digits, and a negative byte
	 * gives 32.
	 */
	private String decodeResponse(byte[] iTempArray) {
		String mStrResponsData = "";
		for (int i = 0; i < iTempArray.length; i++) {

			String myStr = Integer.toBinaryString(Integer.parseInt("" + iTempArray[i]));
			if (myStr.length() < 4) {
				int instatus = 4 - myStr.length();

				for (int iCounter = 0; iCounter < instatus; iCounter++) {
					myStr = "0" + myStr;
				}
			}

			mStrResponsData += myStr;

		}
		String[] mStrTempArray = new String[mStrResponsData.length() / 8];
		int k = 0;
		for (int i = 0; i < mStrResponsData.length(); i += 8) {
			mStrTempArray[k] = mStrResponsData.substring(i, i + 8);
			k++;
		}
		return mStrResponsData;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any child screen returning RESULT_OK closes this one with RESULT_OK too, so a chain of
		// screens unwinds together.
		if (resultCode == RESULT_OK) {
			try {
				setResult(RESULT_OK);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected static final int requestCode = 2;
	RelativeLayout rlInfo;
	RelativeLayout rlSet;

	/**
	 * Handles the Bluetooth button separately from the activity's own onClick.
	 */
	public class ButtonListener implements OnClickListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.bluetooth_settings:
				v.startAnimation(AnimationUtils.loadAnimation(Warnings.this,
						R.anim.slidew));
				Logger.logMessage("::Connect Pressed");

				// In connection state 3 the button asks to confirm a disconnect. In any other
				// state it offers to return home, which finishes with RESULT_OK.
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					// Builds a borderless, centered confirmation dialog from the shared alert
					// layout.
					final Dialog overSpeedDialog = new Dialog(Warnings.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader =(TextView) overSpeedDialog.findViewById(R.id.alertheader);
					tvAlertHeader.setText("Proceed to Disconnect?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					Window overspeedWindow = overSpeedDialog.getWindow();
					overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);
					okButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							MahindraApplication.iToastCheck=3;
							// Set only when the disconnect goes out, so the ack disconnects.
							CONNECTED = true;
							// The disconnect request is command 0, length 1 and value 1. The
							// checksum is 0 + 1 + 1 = 2, padded to "00000010".
							iResult = Integer.parseInt(toBinaryData(iConnectionRequestCommandIdentifier), 2)
									+ Integer.parseInt(toBinaryData(iConnectionLength), 2)
									+ Integer.parseInt(toBinaryData(iDisConnectionRequestValue), 2);
							mStrCrcString = toBinaryData(iResult);
							
							mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
									+ mStrCrcString
									+ toBinaryData(iConnectionLength)
									+ toBinaryData(iDisConnectionRequestValue);
							// Splits the frame into eight nibble bytes: 0, 0, 0, 2, 0, 1, 0, 1.
							btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							// The update thread is recreated so the acknowledgement can be
							// received.
							initiateThread();
							overSpeedDialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							overSpeedDialog.dismiss();
						}
					});
					overSpeedDialog.show();
				} 
				else{
					final Dialog overSpeedDialog = new Dialog(Warnings.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader =(TextView) overSpeedDialog.findViewById(R.id.alertheader);
					tvAlertHeader.setText("Please click the bluetooth button from home page. Redirect to home page?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					Window overspeedWindow = overSpeedDialog.getWindow();
					overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);
					okButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// Finishing with RESULT_OK lets the calling screens close in turn,
							// back to the home page.
							setResult(RESULT_OK);
							finish();
							overSpeedDialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							overSpeedDialog.dismiss();
						}
					});
					overSpeedDialog.show();
				}
				break;
			}

		}
	}

	private static final long DelayforSameResponse = 300;
	
	@Override
	public void onBackPressed() {
		// The update thread reference is cleared before the default back handling runs.
		finish();
		killThread();
		super.onBackPressed();
	}


	
}
