/*
 * Shows which doors, the bonnet and the back door are open, and acts as a receiver for packets
 * from the vehicle's Bluetooth serial link while it is on screen. onCreate draws the door overlays
 * from the saved "warningdoor" string, then after a delay sends a request built from the
 * iAutoWiper fields and starts an UpdateThread that hands each received packet to getData. getData
 * runs on the UI thread, expands the packet into a bit string and dispatches on its byte count,
 * bit length and leading byte. Depending on the match it stores fields in preferences, raises
 * warning alerts, refreshes the door overlays, or disconnects and finishes. Outgoing requests are
 * a command byte, an additive checksum byte, a length byte and a value byte, sent as one byte per
 * four-bit nibble; checkResponse checks the same checksum on replies. The static CONNECTED flag
 * and the shared iResult and string fields are written by request builders, click handlers and
 * getData, all on the main thread.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
 * getData is the UpdateThread callback for received packets, onClick serves the settings and info
 * buttons, and the Bluetooth button uses ButtonListener instead.
 */
public class DoorOpenWarnings extends Activity implements UpdateThread.IUpdateDataInterface,
		View.OnClickListener {
	static Dialog dalert;											 //Dialog which represents an alert screen
	/**
	 * Scratch checksum sum shared by the request builders and checkResponse; each overwrites it
	 * without reading the previous value.
	 */
	public int iResult;												 //Variable Storing the Result Value
	public int iprog;
	private Button mSettings;										 //Variable for setting button
	private Button mBtInformation;									 //Variable for information button
	private String mStrTempString;									 //Variable to store the Temp String
	private String mStrCrcString;									 //Variable to Store the Crc String
	private String crcString;
	//Response Length for different commands sent
	public int iResponseValue = 32;
	public int iVibrateSeconds = 700;
	public int iHideAlert = 3000;
	public int iFuelWarningLength = 20;
	/**
	 * The four iAutoWiper fields together form the request that onCreate sends after
	 * iHandlerDelay.
	 */
	public int iAutoWiperCommandIdentifier = 0x03;
	/**
	 * These connection fields, with iDisConnectionRequestValue, form the disconnect request sent
	 * from the Bluetooth dialog.
	 */
	public int iConnectionRequestCommandIdentifier = 0x00;
	public int iConnectionLength = 0x01;
	public int iDisConnectionRequestValue = 0x01;
	public int iConnectionRequestValue = 0x00;
	/**
	 * Compared with the byte count, so a matching packet decodes to 512 bits, as the log message
	 * in getData says.
	 */
	public int iWarningLength = 128;
	public int iOverSpeedResponseLength = 80;
	public int iAutoWiperCrc = 0x00;
	public int iStartupResponseLength = 18;
	public int iAudioResourceBinaryResponse = 120;
	public int iClimateInfoResponseLength = 192;
	public int iStationList=504;
	public int iCommonResourcebinaryResponseLength = 120;
	public int iAutoWiperRequestLength = 0x01;
	public int iRadioBandFreqByteLength = 24;
	public int iRadioBandFreqBinaryLength=136;
	public int iLampBinaryResponseLength = 112;
	public int iHandlerDelay = 500;
	public int iAutoWiperRequestValue = 0x0B;
	Warningalert warningAlert = new Warningalert();
	private byte[] byRequestArray;									 //Declared Array to store Request Values
	private byte[] btRequestArray;									 //Declared Array to store Request Values
	private ImageView backleftdoor;
	private ImageView backrightdoor;
	private ImageView frontleftdoor;
	private ImageView frontrightdoor;
	private String mStrUsbData;										//Declared to store USB Data
	private String mStrIpodData;
	private String mStrAuxData;
	private String mStrTunerData;
	private String mStrbtAudioData;
	private String mStrCdData;
	private Button connectBluetooth;
	private String mStrSongStatus;
	private String mStrAverageFuelEconomyDataThirdPart;
	private String mStrAverageFuelEconomyDataFirstPart;
	private String mStrAverageFuelEconomyData;
	private String mStrFinalaverageFuelEconomyData;
	private String mStrcrcChecksumString;
	private String mTempString;
	public static Button btConnectBluetooth, btMenu;
	static ArrayAdapter<String> adapter;
	UpdateThread uiUpdateThread;
	/**
	 * Static, set to this in onCreate and passed to every UpdateThread, so packets reach the most
	 * recently created instance.
	 */
	static UpdateThread.IUpdateDataInterface uiInterface;
	/**
	 * Static, so it survives across instances; ButtonListener sets it before a disconnect, and
	 * getData reads and toggles it on the 32-bit connection reply.
	 */
	public static boolean CONNECTED = false;
	Handler connectionHandler;
	Runnable rRequestSending, rSendRequest;
	ImageView iFrontLeft, iFrontRight, bonet_open, backleft, backright,
			backdoor;
	/**
	 * Static, replaced on each onCreate; it backs the static adapter.
	 */
	static ArrayList<String> aWarningData;
	private String strVehicleConfiguration;
	private String strVibrateMode;
	private String strRingtoneUri;
	Vibrator vMode;
	private int Count = 0;
	public static Ringtone rCurrentRingtone;
	private String strAgainCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dooropen);													//Setting the dooropenwarnings Layout
		aWarningData = new ArrayList<String>();											    //ArrayList Where Keep all the Warning Values.
		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);															//Initialising Vibration Service
		mBtInformation = (Button) findViewById(R.id.info);										//Showing Information Button
		mBtInformation.setOnClickListener(this);												//Setting the Listener on Information Button
		mSettings = (Button) findViewById(R.id.settings);										//Showing Settings Button
		mSettings.setOnClickListener(this);             										//Setting the Listener on Settings Button
		iFrontLeft = (ImageView) findViewById(R.id.frontleft);									//Showing Front Left Door Image View
		iFrontRight = (ImageView) findViewById(R.id.frontright);								//Showing Front Right Door Image View
		// Resolves the same R.id.settings view as mSettings; onResume reapplies the alpha.
		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(200);
		backleft = (ImageView) findViewById(R.id.backleft);
		backright = (ImageView) findViewById(R.id.backright);
		backdoor = (ImageView) findViewById(R.id.backdoor);
		bonet_open = (ImageView) findViewById(R.id.bonet);
		frontleftdoor =(ImageView)findViewById(R.id.frontleftdoor);
		frontrightdoor =(ImageView)findViewById(R.id.frontrightdoor);
		backleftdoor =(ImageView)findViewById(R.id.backleftdoor);
		backrightdoor =(ImageView)findViewById(R.id.backrightdoor);
		connectionHandler = new Handler();
		uiInterface = this;
		btConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		btConnectBluetooth.setOnClickListener(new ButtonListener());
		adapter = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.coustomalert, R.id.text1, aWarningData);
		
	
		strVehicleConfiguration=Utils.readPreferences(DoorOpenWarnings.this, "vehicleconfiguration", "0");
		
		// Default "0" means no saved state; otherwise characters 2 to 7 map to back right, back
		// left, front right, front left, bonnet and back door, and a string shorter than 8
		// characters throws here with no catch around it.
		String strWarningDoorValues = Utils.readPreferences(DoorOpenWarnings.this,"warningdoor", "0");
		if (!strWarningDoorValues.equals("0")) {
			
			Logger.logMessage("Getting door warnings" + strWarningDoorValues);
			String strRightBack = String.valueOf(strWarningDoorValues.charAt(2));
			String strLeftBack = String.valueOf(strWarningDoorValues.charAt(3));
			String strBannet = String.valueOf(strWarningDoorValues.charAt(6));

			String strRightFront = String.valueOf(strWarningDoorValues
					.charAt(4));
			String strBackDoor = String.valueOf(strWarningDoorValues.charAt(7));
			String strLeftFront = String.valueOf(strWarningDoorValues
					.charAt(5));
			// Overlays change only when the "setting" preference parses to 0; a non-numeric value
			// throws NumberFormatException.
			int iWarningSetting = Integer.parseInt(Utils.readPreferences(DoorOpenWarnings.this, "setting", "0"));

			if (iWarningSetting == 0) {
				if (strRightBack
						.equalsIgnoreCase(getResources().getString(R.string.oneDoorOpenWarning))) {
					backrightdoor.setVisibility(View.VISIBLE);
				} else {
					backrightdoor.setVisibility(View.INVISIBLE);

				}
				if (strBannet.equalsIgnoreCase(getResources().getString(R.string.oneDoorOpenWarning))) {
					bonet_open.setVisibility(View.VISIBLE);

				} else {
					bonet_open.setVisibility(View.INVISIBLE);

				}
				if (strRightFront
						.equalsIgnoreCase(getResources().getString(R.string.oneDoorOpenWarning))) {
					frontrightdoor.setVisibility(View.VISIBLE);

				} else {
					frontrightdoor.setVisibility(View.INVISIBLE);
				}
				if (strBackDoor.equalsIgnoreCase(getResources().getString(R.string.oneDoorOpenWarning))) {
					backdoor.setVisibility(View.VISIBLE);
					// The back door also gets the warning drawable whenever it is shown.
					backdoor.setBackgroundResource(R.drawable.backwarning);
				} else {
					backdoor.setVisibility(View.INVISIBLE);
				}
				if (strLeftFront.equalsIgnoreCase(getResources().getString(R.string.oneDoorOpenWarning))) {
					frontleftdoor.setVisibility(View.VISIBLE);
				} else {
					frontleftdoor.setVisibility(View.INVISIBLE);

				}
				if (strLeftBack.equalsIgnoreCase(getResources().getString(R.string.oneDoorOpenWarning))) {
					backleftdoor.setVisibility(View.VISIBLE);

				} else {
					backleftdoor.setVisibility(View.INVISIBLE);

				}
			}
		}
		// The Handler is created on the main thread, so the request and thread start run there
		// after iHandlerDelay, once the layout is in place.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Sum of the command, CRC slot, length and value: 3 + 0 + 1 + 11 = 15, which
				// toBinaryData turns into "00001111".
				iResult = Integer.parseInt(toBinaryData(iAutoWiperCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAutoWiperCrc)) + Integer.parseInt(toBinaryData(iAutoWiperRequestLength), 2) + Integer.parseInt(toBinaryData(iAutoWiperRequestValue), 2);
				mStrCrcString = toBinaryData(iResult);
				// Frame bits are "00000011" "00001111" "00000001" "00001011", 32 in all;
				// getShiftedArray turns them into the eight bytes 0,3,0,15,0,1,0,11.
				mStrTempString = toBinaryData(iAutoWiperCommandIdentifier) + mStrCrcString + toBinaryData(iAutoWiperRequestLength) + toBinaryData(iAutoWiperRequestValue);
				byRequestArray = getShiftedArray(mStrTempString);
				// getShiftedArray returns null only for an empty string.
				if (byRequestArray != null) {
					sendData(byRequestArray);
				}
				// Starting the reader after the send lets the reply reach getData; onResume also
				// calls this.
				initiateThread();
			}
		}, iHandlerDelay);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// getData writes Accessmode "1" when an accessory-mode reply arrives, so every later
		// resume finishes at once and skips the button updates and thread start.
		if (Utils.readPreferences(DoorOpenWarnings.this, "Accessmode", "0").equalsIgnoreCase("1")) {
			Logger.toastMessage(DoorOpenWarnings.this, "Accessory mode");
			MahindraApplication.setHomeScreenStatus(true);
			setResult(RESULT_OK);
			finish();
			return;
		}
		btMenu.getBackground().setAlpha(200);	
		// Connection state 3 is treated as connected everywhere in this class.
		if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
			btConnectBluetooth.setTag("Connected");
		} else {
			btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
		}
		initiateThread();
	}

	/**
	 * Both branches are identical, so each call creates and executes another UpdateThread on
	 * BTConnectionControler.mSerialService; onCreate, onResume and the disconnect dialog all call
	 * it.
	 */
	private void initiateThread() {
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface,
					DoorOpenWarnings.this);
			uiUpdateThread.execute();
		} else {
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface,
					DoorOpenWarnings.this);
			uiUpdateThread.execute();
		}

	}

	private void sendData(byte[] byMessage) {
		Log.i("Home Activity:::::", "Sending Request:::" + Arrays.toString(byMessage));
		// A Polling value of "00000001" shows a busy toast and drops the packet; when the link is
		// not in state 3 the packet is dropped without notice.
		if (Utils.readPreferences(DoorOpenWarnings.this, "Polling","0").equalsIgnoreCase("00000001")) {
			Logger.toastMessage(DoorOpenWarnings.this,getResources().getString(R.string.ivibusy));
		} else if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			BTConnectionControler.getInstance().sendPacket(byMessage);
		}
	}

	/**
	 * Cuts the binary string into 4-bit groups and returns one byte per group, valued 0 to 15, by
	 * way of hex text: "0000" gives 0 and "1111" gives "0f", then "f", then 15. The length must be
	 * a multiple of 4 or substring throws; an empty string returns null.
	 */
	private byte[] getShiftedArray(String mStrTempString) {
		byte[] combinedArray = null;
		String[] miSegments;
		if (mStrTempString.length() > 0) {
			miSegments = new String[mStrTempString.length() / 4];
			int value = 0;
			for (int iSize = 0; iSize < mStrTempString.length(); iSize = iSize + 4) {
				miSegments[value] = bytesToHex(Byte.parseByte(mStrTempString.substring(iSize, iSize + 4), 2));
				// Drops the leading zero of the two-digit hex text, which leaves a single hex
				// digit for Byte.parseByte.
				if (miSegments[value].startsWith("0")) {
					miSegments[value] = miSegments[value].substring(1, 2);
				}
				Logger.logMessage("Segment::::" + miSegments[value]);
				value++;
			}
			combinedArray = new byte[miSegments.length];
			int combinedIndex = 0;
			for (int i = 0; i < miSegments.length; i++) {
				combinedArray[combinedIndex] = Byte.parseByte("" + miSegments[i], 16);
				Logger.logMessage("Combined Array::::::::::::" + combinedArray[combinedIndex]);
				combinedIndex++;
			}
		}
		return combinedArray;
	}

	/**
	 * Masking with 0xFF keeps negative bytes to two lowercase digits: -1 gives "ff" and 10 gives
	 * "0a".
	 */
	public static String bytesToHex(byte value) {
		return "" + String.format("%02x", value & 0xFF);
	}

	@Override
	public void getData(final byte[] byMessage) {
		runOnUiThread(new Runnable() {
			public void run() {
				String strResponse = "";
				try {
					// An empty packet is ignored.
					if (byMessage.length > 0) {
							strResponse = Arrays.toString(byMessage);

								// Each received byte from 0 to 15 adds exactly 4 bits, so the bit
								// length is four times the byte count.
								strResponse = decodeResponse(byMessage);

								// Groups the bits into 8-bit logical bytes for checkResponse; if
								// the length is not a multiple of 8, the last substring throws and
								// the catch drops the packet.
								String bResponseArray[] = new String[strResponse.length() / 8];
								int iCount = 0;
								for (int i = 0; i < strResponse.length(); i = i + 8) {
									bResponseArray[iCount] = strResponse.substring(i, i + 8);
									iCount++;
								}
								// A fuel frame is 20 bytes, or 80 bits: bits 32 to 40 and 48 to 56
								// become the two parts of the average joined by a dot, and bits 64
								// to 80 become the distance-to-empty value.
								if (byMessage.length == iFuelWarningLength) {

									if (strResponse.substring(0, 8)
											.equalsIgnoreCase(getResources().getString(R.string.ten))) {
										mStrAverageFuelEconomyData = strResponse.substring(32, 56);
										mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(0, 8);

										mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);

										mStrFinalaverageFuelEconomyData 
										= DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart)
												+ "." + DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart);

										Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);

										Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);
										int iDecimalVAlueDTE = DecimalConverter.binaryToDecimal1(strResponse.substring(64, 80));

										Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);
										String strDTEWarnings=Utils.readPreferences(DoorOpenWarnings.this, "DTE", "0");
										int iDTEWarnings=Integer.parseInt(strDTEWarnings);
										Utils.savePreferences(DoorOpenWarnings.this,"iDecimalDTE", iDecimalVAlueDTE+"");
										Utils.savePreferences(DoorOpenWarnings.this,"mStrFinalaverageFuelEconomy", mStrFinalaverageFuelEconomyData);
										Utils.savePreferences(DoorOpenWarnings.this,"fuel", strResponse);

									}
								}

							// Over-speed frames have the same 80-bit length as fuel frames and are
							// told apart only by the leading byte.
							if (strResponse

							.substring(0, 8).equalsIgnoreCase(getResources().

							getString(R.string.six)) && strResponse.length() == iOverSpeedResponseLength) {
								Logger.logMessage("Exact 80 bit Over Speed vlaues" + strResponse);
								warningAlert.warningalert(strResponse, DoorOpenWarnings.this);
							}

							// Climate Response

							if (strResponse.length() == iClimateInfoResponseLength) {

								Utils.savePreferences(DoorOpenWarnings.this,	"climate", strResponse);

							}

							// ** Lamp Response **//

							if (strResponse.length() == iLampBinaryResponseLength) {

								Utils.savePreferences(DoorOpenWarnings.this,	"lamp", strResponse);
								Logger.logMessage("Getting lamp and stored in preference"+ strResponse);
							}

							// After warningalert, the door string is read again and applied with
							// the same character mapping as onCreate. If that string is shorter
							// than 8 characters, charAt throws and the catch skips the remaining
							// checks for this packet.
							if (strResponse.substring(0, 8)
									.equalsIgnoreCase(getResources().getString(R.string.thirteen))
									&& byMessage.length == iWarningLength) {
								Logger.logMessage("Exact 512 warning vlaues"	+ strResponse);
								warningAlert.warningalert(strResponse,DoorOpenWarnings.this);

								String strWarningDoorValues = Utils.readPreferences(
										DoorOpenWarnings.this,
										"warningdoor",
										"0");
								Logger.logMessage("Getting door warnings"
										+ strWarningDoorValues);
								String strRightBack = String
										.valueOf(strWarningDoorValues
												.charAt(2));
								String strLeftBack = String
										.valueOf(strWarningDoorValues
												.charAt(3));
								String strRightFront = String
										.valueOf(strWarningDoorValues
												.charAt(4));
								String strLeftFront = String
										.valueOf(strWarningDoorValues
												.charAt(5));
								String strBannet = String
										.valueOf(strWarningDoorValues
												.charAt(6));

								String strBackDoor = String
										.valueOf(strWarningDoorValues
												.charAt(7));

								Logger.logMessage("value of bannet: " + strBannet);
								Logger.logMessage("value of strBackDoor: "
										+ strBackDoor);

								int iWarningSetting = Integer.parseInt(Utils.readPreferences(	DoorOpenWarnings.this,
										"setting",
										"0"));

								if (iWarningSetting == 0) {
									if (strRightBack.equalsIgnoreCase(getResources().getString(R.string.oneDoorOpenWarning))) {
										backrightdoor.setVisibility(View.VISIBLE);
									} else {
										backrightdoor
												.setVisibility(View.INVISIBLE);

									}
									if (strBannet.equalsIgnoreCase(getResources().getString(R.string.oneDoorOpenWarning))) {
										bonet_open.setVisibility(View.VISIBLE);

									} else {
										bonet_open
												.setVisibility(View.INVISIBLE);

									}
									if (strRightFront.equalsIgnoreCase(getResources().getString(R.string.oneDoorOpenWarning))) {
										frontrightdoor
												.setVisibility(View.VISIBLE);

									} else {
										frontrightdoor
												.setVisibility(View.INVISIBLE);

									}
									if (strBackDoor.equalsIgnoreCase(getResources().getString((R.string.oneDoorOpenWarning)))) {
										backdoor.setVisibility(View.VISIBLE);
										backdoor.setBackgroundResource(R.drawable.backwarning);
									} else {
										backdoor.setVisibility(View.INVISIBLE);
									}
									if (strLeftFront.equalsIgnoreCase(getResources().getString((R.string.oneDoorOpenWarning)))) {
										frontleftdoor.setVisibility(View.VISIBLE);
									} else {
										frontleftdoor.setVisibility(View.INVISIBLE);

									}
									if (strLeftBack.equalsIgnoreCase(getResources().getString((R.string.oneDoorOpenWarning)))) {
										backleftdoor.setVisibility(View.VISIBLE);

									} else {
										backleftdoor.setVisibility(View.INVISIBLE);

									}
								}

							}

							// 18 bytes decode to 72 bits; decoding again yields the same string,
							// which is stored as-is.
							if (byMessage.length == iStartupResponseLength) {
								strResponse = decodeResponse(byMessage);
								Logger.logMessage("Start UPPP"+ Arrays.toString(byMessage));
								// for start up response length

								Utils.savePreferences(DoorOpenWarnings.this,
													"secondplayvolumestatusmedia",
													strResponse);
							}

							// ** common resourch Response **//

							
							if (strResponse.length() == iAudioResourceBinaryResponse) {
								Logger.logMessage("Getting firststatusmedia in preference"+ strResponse);
								Utils.savePreferences(DoorOpenWarnings.this,
													"firststatusmedia",
													strResponse);
							}
							
							if (strResponse.length() == iStationList) {
								Utils.savePreferences(DoorOpenWarnings.this,
										"ststionlist", strResponse);
							}
							// Matches either 24 bytes (96 bits) or a 136-bit string.
							if (byMessage.length == iRadioBandFreqByteLength || strResponse.length()==iRadioBandFreqBinaryLength) {
								Utils.savePreferences(DoorOpenWarnings.this,
										"fmfreq", strResponse);
							}
							// A 32-bit frame with leading byte seven and last byte two switches to
							// accessory mode; the saved "1" also makes onResume finish on later
							// resumes.
							if (strResponse.length() == 32) {
								if (strResponse.substring(0, 8)
										.equalsIgnoreCase(getResources().getString(R.string.seven))
										&& strResponse.substring(24, 32)
												.equalsIgnoreCase(getResources().getString(R.string.two))) {

									Logger.toastMessage(DoorOpenWarnings.this,"Accessory mode");
									Utils.savePreferences(DoorOpenWarnings.this,"Accessmode", "1");
									MahindraApplication.setHomeScreenStatus(true);
									setResult(RESULT_OK);
									finish();

								}
							}
							// ** common resourch Response **//

							if (strResponse
									.substring(0, 8)
									.equalsIgnoreCase(
											getResources().getString(R.string.nineteen))
									&& strResponse
											.length() == iCommonResourcebinaryResponseLength) {

								
								// Source fields are the 8-bit groups at offsets 32, 48, 64, 80, 96
								// and 112, that is, every other byte after the first 32 bits.
								mStrIpodData = strResponse.substring(32, 40);
								Utils.savePreferences(
										DoorOpenWarnings.this,
										"IpodData",
										mStrIpodData);
								mStrUsbData = strResponse.substring(48, 56);

								Utils.savePreferences(
										DoorOpenWarnings.this,
										"UsbData",
										mStrUsbData);
								mStrAuxData = strResponse.substring(64, 72);
								Utils.savePreferences(
										DoorOpenWarnings.this,
										"AuxData",
										mStrAuxData);
								mStrbtAudioData = strResponse.substring(80, 88);
								Utils.savePreferences(
										DoorOpenWarnings.this,
										"btAudioData",
										mStrbtAudioData);
								mStrTunerData = strResponse.substring(96, 104);
								Utils.savePreferences(
										DoorOpenWarnings.this,
										"TunerData",
										mStrTunerData);
								mStrCdData = strResponse.substring(112, 120);
								Utils.savePreferences(
										DoorOpenWarnings.this,
										"CdData",
										mStrCdData);
								Utils.savePreferences(DoorOpenWarnings.this,
										"firststatusmedia",
										strResponse);
							}
							// The same seven-led frame with last byte one writes "0" under
							// MahindraApplication.ACCESSORYMODEKEY.
							if (strResponse.length() == 32) {
								if (strResponse.substring(0, 8)
										.equalsIgnoreCase(getResources().getString(R.string.seven))
										&& strResponse.substring(24, 32)
												.equalsIgnoreCase(getResources().getString(R.string.one))) {

									Utils.savePreferences(DoorOpenWarnings.this,MahindraApplication.ACCESSORYMODEKEY, "0");
								}
							}
							// On a four/four 32-bit frame both branches show the toast, reset the
							// icon and finish; they differ only in calling disconnectDevice when
							// the link is in state 3.
							if (strResponse.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.four))
									&& strResponse.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.four))
									&& strResponse.length() == iResponseValue) {

								BTConnectionControler.iToastChecking = -1;
								if (BTConnectionControler.getInstance().getConnectionState() == 3) {
									BTConnectionControler.getInstance().disconnectDevice();
									Logger.toastMessage(DoorOpenWarnings.this,getString(R.string.disconnestedscorpio));
									btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
									MahindraApplication.setHomeScreenStatus(true);
									setResult(RESULT_OK);
									finish();

									MahindraApplication.connectionCheck = false;

								} else {
									BTConnectionControler.iToastChecking = -1;
									Logger.toastMessage(DoorOpenWarnings.this,getString(R.string.disconnestedscorpio));
									btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
									MahindraApplication.setHomeScreenStatus(true);
									setResult(RESULT_OK);
									finish();
									MahindraApplication.connectionCheck = false;
								}
							}
							// Only this connection-state handling depends on the checksum check;
							// the frames above are handled without it.
							if (checkResponse(bResponseArray)) {
								// The same frame means different things depending on CONNECTED:
								// when false, it marks the link connected. When true, for example
								// after the disconnect dialog's OK, it disconnects and finishes.
								// If the link is not in state 3 then, only the toast appears and
								// CONNECTED stays true.
								if (!CONNECTED
										&& strResponse.substring(0, 8)
												.equalsIgnoreCase(getResources().getString(R.string.two))
										&& strResponse.length() == iResponseValue
										&& strResponse.substring(16, 24).equals
										(getResources().getString(R.string.one))
										&& strResponse.substring(24, 32).equals
										(getResources().getString(R.string.zero))) {
									btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
									CONNECTED = true;

								}  
								else if (CONNECTED
										&& strResponse.substring(0, 8)
												.equalsIgnoreCase(getResources().getString(R.string.two))
										&& strResponse.length() == iResponseValue
										&& strResponse.substring(16, 24).equals(getResources().getString(R.string.one))
										&& strResponse.substring(24, 32).equals
										(getResources().getString(R.string.zero))) {
									Logger.toastMessage(DoorOpenWarnings.this,getString(R.string.disconnestedscorpio));
									BTConnectionControler.iToastChecking = -1;
									if (BTConnectionControler.getInstance().getConnectionState() == 3) {
										BTConnectionControler.getInstance().disconnectDevice();
										btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
										CONNECTED = false;
										MahindraApplication.setHomeScreenStatus(true);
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
	 * <p>
	 * This method checks the CRC bit and compares with the calculated CRC Value
	 * to validate the Response received.
	 * 
	 * 
	 * @param bResponse
	 */
	private boolean checkResponse(String[] bResponse) {
		// The checksum is the sum of group 0 and groups 2 onward, compared with group 1 as text.
		// For example, "00000010", "00000011", "00000001", "00000000" sums to 2 + 1 + 0 = 3, or
		// "00000011", which matches. An array with fewer than two groups throws.
		boolean booValidate = true;
		mStrTempString = bResponse[0];
		mStrCrcString = bResponse[1];
		iResult = 0;
		for (int i = 2; i < bResponse.length; i++) {
			Logger.infoMessage("Result Firest Value:::::" + iResult);
			iResult = iResult + Integer.parseInt(bResponse[i], 2);
			Logger.infoMessage("Result Value:::::" + iResult);
		}
		iResult = iResult + Integer.parseInt(mStrTempString, 2);
		String crcResult = toBinaryData(iResult);
		Logger.infoMessage("REceived CRC length::::::" + mStrCrcString.length());
		// Keeps the low 8 bits, i.e. the sum modulo 256: 300 is "100101100", which becomes
		// "00101100", or 44.
		if (crcResult.length() > 8) {
			crcResult = crcResult.substring(crcResult.length() - 8, 	crcResult.length());
			Logger.infoMessage("REceived CRC String::::::" + mStrCrcString + "Calculated CRC String::" + crcResult);
		}
		if (!mStrCrcString.equalsIgnoreCase(crcResult)) {
			booValidate = false;
		}
		return booValidate;
	}

	private String decodeResponse(byte[] byMessage) {
		// Each byte is turned into its signed int value in binary and padded to at least 4 digits,
		// so 5 gives "0101" and [0,3,0,15] gives "0000001100001111". Values above 15 give more
		// digits and negatives give 32 digits.
		String strDecodeArray = "";
		for (int i = 0; i < byMessage.length; i++) {
			String strTemp = Integer.toBinaryString(Integer.parseInt(""	+ byMessage[i]));
			if (strTemp.length() < 4) {
				int value = 4 - strTemp.length();
				for (int j = 0; j < value; j++) {
					strTemp = 0 + strTemp;
				}
			}
			strDecodeArray = strDecodeArray + strTemp;
		}
		int count = 0;
		String bArray[] = new String[strDecodeArray.length() / 8];
		for (int i = 0; i < strDecodeArray.length(); i = i + 8) {
			bArray[count] = strDecodeArray.substring(i, i + 8);
			count++;
		}
		return strDecodeArray;
	}

	/**
	 * Pads the binary form to at least 8 digits: 15 gives "00001111". Larger values stay longer
	 * (300 gives 9 digits), which is why checkResponse trims to the last 8.
	 */
	public String toBinaryData(int iValue) {
		String strTemp = Integer.toBinaryString(iValue).toString();
		if (strTemp.length() < 8) {
			int value = 8 - strTemp.length();
			for (int i = 0; i < value; i++) {
				strTemp = 0 + strTemp;
			}
		}
		return strTemp;
	}

	/**
	 * Unlike the info button and the other exits, no RESULT_OK is set before finishing.
	 */
	@Override
	public void
	onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// Settings opens Menu for a result, and onActivityResult closes this screen when Menu
		// returns RESULT_OK; info returns home with RESULT_OK.
		switch (view.getId()) {
		case R.id.settings:
			startActivityForResult(new Intent(DoorOpenWarnings.this,
					Menu.class), IVIConstants.REQUEST_CODE);
			break;

		case R.id.info:
			MahindraApplication.setHomeScreenStatus(true);
			setResult(RESULT_OK);
			finish();
			break;

		}
	}

	/**
	 * The dialog shown depends on the connection state at click time: a disconnect prompt when in
	 * state 3, otherwise a prompt to go home.
	 */
	public class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.bluetooth_settings:
				final Animation animation = AnimationUtils.loadAnimation(	DoorOpenWarnings.this, R.anim.slidew);
				v.startAnimation(animation);
				// When connected, the dialog's OK sets CONNECTED and sends the disconnect.
				// Otherwise the dialog offers to go home.
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					final Dialog overSpeedDialog = new Dialog(DoorOpenWarnings.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader = (TextView) overSpeedDialog.findViewById(R.id.alertheader);
					tvAlertHeader.setText("Proceed to Disconnect?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					Window window = overSpeedDialog.getWindow();
					window.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.CENTER);
					Button okButton = (Button) overSpeedDialog
							.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog
							.findViewById(R.id.cancel);
					okButton
							.setOnClickListener(new android.view.View.OnClickListener() {
								@Override
								public void onClick(View v) {
									MahindraApplication.iToastCheck = 3;
									// Set only when the disconnect goes out, so the ack disconnects.
									CONNECTED = true;
									// The disconnect checksum is 0 + 1 + 1 = 2, or "00000010",
									// giving the frame "00000000" "00000010" "00000001"
									// "00000001", sent as the bytes 0,0,0,2,0,1,0,1.
									iResult = Integer.parseInt(toBinaryData(iConnectionRequestCommandIdentifier), 2)
											+ Integer.parseInt(toBinaryData(iConnectionLength),2)
											+ Integer.parseInt(toBinaryData(iDisConnectionRequestValue), 2);
									mStrCrcString = toBinaryData(iResult);
									mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)+ mStrCrcString+ toBinaryData(iConnectionLength)+ toBinaryData(iDisConnectionRequestValue);
									btRequestArray = getShiftedArray(mStrTempString);
									if (btRequestArray != null) {
										sendData(btRequestArray);
									}
									// The reader is restarted so the disconnect reply reaches
									// getData.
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
					final Dialog overSpeedDialog = new Dialog(DoorOpenWarnings.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader = (TextView) overSpeedDialog.findViewById(R.id.alertheader);

					tvAlertHeader.setText(getResources().getString(R.string.navigateHome));
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

					Window window = overSpeedDialog.getWindow();
					window.setLayout(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.CENTER);
					Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);
					okButton.setOnClickListener(new android.view.View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Leaves the same way as the info button.
									MahindraApplication.setHomeScreenStatus(true);
									setResult(RESULT_OK);
									finish();
									overSpeedDialog .dismiss();
								}
							});
					cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK, whatever the request code, finishes this screen too and passes RESULT_OK
		// back, so a chain of screens can close together.
		if (resultCode == RESULT_OK) {
			try {
				setResult(RESULT_OK);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
