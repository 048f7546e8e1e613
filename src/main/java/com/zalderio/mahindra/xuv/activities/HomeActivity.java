/*
 * Runs the home screen of a Bluetooth vehicle companion app: it opens the link through the
 * BTConnectionControler singleton, sends a framed connect or disconnect request, and routes
 * incoming packets by their decoded bit length and header into shared preferences and button
 * styling. Outgoing frames are built as strings of '0' and '1' by toBinaryData, then split by
 * getShiftedArray into one byte per 4-bit group. Incoming bytes are turned back into bits by
 * decodeResponse, four bits per byte. Packets arrive through getData, the UpdateThread callback,
 * which moves onto the UI thread before touching views. Link state is shared through static fields
 * here, the controller's connection state (3 means connected) and flags on the application class,
 * and CONNECTED decides whether an acknowledgement is read as a connect or a disconnect.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.IVIConstants;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.UpdateThread.IUpdateDataInterface;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeActivity extends Activity implements OnClickListener,
		IUpdateDataInterface {
	/**
	 * Assigned only when the user accepts an enable-Bluetooth dialog; the on/off checks in this
	 * file read BTConnectionControler.mBtAdapter instead.
	 */
	public static BluetoothAdapter mBtAdapter;
	/**
	 * Static so the nested listener and the posted runnables can reach them; they hold views of
	 * the latest instance, so a newer HomeActivity overwrites them.
	 */
	public static Button mBTConnectBluetooth, mInformation, mVehicleInfo,
			mControls, mReminders, mPersonalInfo, mSettings, mWarnings,
			btMenu;
	/**
	 * Vehicle configuration text, read from preferences in onCreate and reloaded after each
	 * configuration packet in getData; onClick compares it with the application's binary-zero
	 * constant to refuse some features.
	 */
	public static String strVehicleConfiguration;
	/**
	 * Bit string of the request frame being built: command, checksum, length and value, eight
	 * characters each, so 32 characters for both connect and disconnect.
	 */
	public static String mStrTempString;
	/**
	 * mResponseValue holds the bit string of the packet getData is handling and is reassigned
	 * partway through for some packet types; mStrSongStatus takes bits 32 to 40 of the 72-bit
	 * startup packet.
	 */
	public static String mResponseValue,mStrSongStatus;
	/* ArrayList Objects */
	static ArrayList<String> aWarningData;
	/* Strings */
	public static String mStrCrcString, mStrCdData, mStrbtAudioData,
			mStrTunerData, mStrUsbData, mStrAuxData, mStrIpodData;
	/**
	 * Average fuel economy pieces from the fuel packet: bits 32 to 56, whose first and third bytes
	 * become the whole and fractional parts of a decimal text.
	 */
	public static String mStrAverageFuelEconomyData,
			mStrAverageFuelEconomyDataFirstPart,
			mStrAverageFuelEconomyDataThirdPart,
			mStrFinalaverageFuelEconomyData;
	public static String  strAgainCheck,strOvrCheck;

	public static String strVibrateMode, strRingtoneUri;
	public static Ringtone rCurrentRingtone;
	/* Boolean values */
	public static boolean OVERRIDE = false;
    
	public static  String  strPaired ="Paired";
	/**
	 * Tells getData how to read the 32-bit acknowledgement: false means it confirms a connect
	 * request, true means it confirms a disconnect. Cleared when a connect frame is sent, set when
	 * a disconnect frame is sent.
	 */
	public static boolean CONNECTED = false;
	/* Object */
	static Dialog dalert;
	/**
	 * Application context, not the activity; the dialogs in this file are built on
	 * HomeActivity.this instead.
	 */
	Context context;
	/**
	 * Wraps aWarningData, so clearing that list on disconnect also empties the data this adapter
	 * shows.
	 */
	static ArrayAdapter<String> adapter;
	/* Integers */
	int iResponseValue = 0x20;
	/**
	 * Frame fields for the connect request: command 0, length 1, value 0. The disconnect request
	 * swaps the value for iDisConnectionRequestValue, 1.
	 */
	int iConnectionRequestCommandIdentifier = 0b0;
	int iConnectionLength = 0b1;
	int iDisConnectionRequestValue = 0b1;
	/**
	 * Poll interval in ms for the Bluetooth button's connect path; the onCreate path polls with
	 * iHandlerDelays instead.
	 */
	int iHandlerDelay = 100;
	/**
	 * Packet sizes below are mostly counted in decoded bits, four per received byte: the 512-bit
	 * warning packet is 128 bytes and the 80-bit overspeed packet is 20 bytes.
	 */
	int iWarningResponseLength=512;
	int iOverSpeedResponseLength=80;
	int iConnectionRequestValue = 0b0;
	int iStationbyteResponseLength = 0x42;
	/**
	 * Compared with message.length, the raw byte count; 20 bytes decode to the 80 bits the fuel
	 * branch reads up to.
	 */
	int iFuelWarningResponseLength = 20;
	int iLampBinaryResponseLength = 112;
	/**
	 * Also a raw byte count: 18 bytes decode to the 72 bits of iStartUpBinaryData.
	 */
	int iStartupResponseLength = 18;
	int iAudioResourceBinaryResponse = 120;
	int iStationList = 504;
	int iTiretronicsLength = 424;
	int iStartUpBinaryData = 72;
	int iStartUpByteData = 18;
	int iSongNamebinaryResponseLength = 512;
	int iClimateInfoResponseLength = 192;
	/**
	 * 32 bits, equal to iResponseValue (0x20), so a 32-bit packet is tested against the
	 * station-position header as well as the accessory, disconnect and acknowledgement headers.
	 */
	int iStationPositionbinarylength = 32;
	/**
	 * 120 bits also matches iAudioResourceBinaryResponse, so a 30-byte resource packet is stored
	 * as available resources too.
	 */
	int iCommonResourcebinaryResponseLength = 120;
	int iCommonResourcebyteResponseLength = 30;
	int iUnitResponseLength = 40;
	/**
	 * Same 504 as iStationList, so a 504-bit packet is written to the station list preference
	 * twice.
	 */
	int iStationbinaryResponseLength = 504;
	int iFmbandResponsebinarylength = 136;
	int iFmbandResponsebytelength = 34;
	/**
	 * 0xC0 is 192, the same as iClimateInfoResponseLength, so a 192-bit packet is saved under the
	 * climate key constant and under the literal "climate" key.
	 */
	int iClimateBinaryResponseLength = 0xC0;
	/**
	 * iResult holds the disconnect checksum sum computed in ButtonListener.
	 */
	int mResult, iResult, iEndValues, iprog;
	/* Bytes */
	private byte[] btRequestArray;
	/* Handlers */
	Runnable rRequestSending;
	Vibrator vMode;
	/**
	 * Runs rRequestSending on the main thread; both connect paths post and remove through the same
	 * field, so only the runnable assigned last can be cancelled by name.
	 */
	private Handler connectionHandler;
	/**
	 * Receives the full bit string of warning and overspeed packets together with this activity.
	 */
	Warningalert warningAlert = new Warningalert();

    static int iVibrateSeconds = 700;
	static int iHideAlert = 2500;
	


	
	/**
	 * Milliseconds the Bluetooth button stays disabled after launch and after each tap, so taps
	 * within 2.5 s of the last one are ignored.
	 */
	private static final long DelayforSameResponse = 2500;
	
	 /**
	  * Notification id cancelled in onDestroy.
	  */
	 private int notificationID = 100;
	/**
	 * Static callback target handed to each new UpdateThread; set to this activity in onCreate and
	 * onResume so packets reach getData.
	 */
	private static UpdateThread.IUpdateDataInterface uiInterface;
	private UpdateThread uiUpdateThread;
	
	/**
	 * Poll interval in ms for the connection check started from onCreate.
	 */
	int iHandlerDelays = 10;
	/* Connection objects */
	int iConnectionChecks = 0;
	/**
	 * Set to 3 after the button path sends its connect frame and reset to 0 in onResume.
	 */
	int iConnectionChecking = 0;
	/**
	 * Builds the screen, wires listeners and applies the stored configuration, then schedules two
	 * 500 ms tasks: one starts the link and polls until it is up to send the connect frame, the
	 * other checks the phone radio and offers to enable it. The Bluetooth button starts disabled
	 * for 2.5 s.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// aWarningData is static and has to exist before the adapter below wraps it; the fresh
		// list drops warnings kept by an earlier instance.
		aWarningData = new ArrayList<String>();
		aWarningData.clear();
		// Concatenating null stores the four-letter text "null" under the "Low" key.
		Utils.savePreferences(this, "Low", "" + null);
		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		context = getApplicationContext();
		// The Bluetooth button uses the inner ButtonListener; the other buttons go through this
		// activity's onClick.
		mBTConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		mBTConnectBluetooth.setOnClickListener(new ButtonListener());

		mSettings = (Button) findViewById(R.id.settings);
		mSettings.setOnClickListener(this);

		mInformation = (Button) findViewById(R.id.info);
		// Information starts with the disabled artwork; its listener is set below, but onClick has
		// no case for its id, so taps do nothing.
		mInformation.setBackgroundResource(R.drawable.disable1);

		// Has to be set before initiateThread, which passes uiInterface to the new UpdateThread.
		uiInterface = this;
		initiateThread();
		
		mInformation.setOnClickListener(this);

		mVehicleInfo = (Button) findViewById(R.id.vehicle_info);
		mVehicleInfo.setOnClickListener(this);

		mControls = (Button) findViewById(R.id.vehicle_control);
		mControls.setOnClickListener(this);

		// btMenu and mSettings refer to the same settings button; its background is dimmed to
		// alpha 200 of 255.
		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(0xC8);
		mReminders = (Button) findViewById(R.id.reminders);
		mReminders.setOnClickListener(this);

		mWarnings = (Button) findViewById(R.id.warnings);
		mWarnings.setOnClickListener(this);

		mPersonalInfo = (Button) findViewById(R.id.personal_info);
		mPersonalInfo.setOnClickListener(this);
		connectionHandler = new Handler();
		// Vehicle Info starts active at alpha 220; the configuration below, onResume and getData
		// can dim it afterwards.
		mVehicleInfo.setEnabled(true);
		mVehicleInfo.getBackground().setAlpha(0xDC);
		mVehicleInfo.setTextColor(getResources().getColor(R.color.textcol));
		iEndValues = 1432;

		// Resets the controller's toast flag to 0 for a new session; other paths here set it to 2
		// around disconnects and to -1 on exit.
		BTConnectionControler.iToastChecking = 0;
		adapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.coustomalert, R.id.text1,
				aWarningData);
		// Falls back to "0" when no configuration has been stored yet.
		strVehicleConfiguration = Utils.readPreferences(this,
				MahindraApplication.VEHICLECONFIGURATIONKEY,
				"0");

		try {
			if (strVehicleConfiguration != MahindraApplication.EMPTYDATA) {
				// The switch runs only when the stored text matches the zero string resource, and
				// it then parses that text as a decimal number.
				if (strVehicleConfiguration
						.equalsIgnoreCase(getString(R.string.zero))) {
					switch (Integer.parseInt(strVehicleConfiguration)) {
					case 0:
						vehicleL1Config();
						break;
					case 1:
						vehicleL2Config();
						break;
					default:
						break;
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Fires 500 ms after onCreate; initiateConnection starts the link, then rRequestSending
		// checks the controller's state every iHandlerDelays (10 ms) until it reports 3.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				BTConnectionControler.getInstance().initiateConnection(
						HomeActivity.this);

				rRequestSending = new Runnable() {
					public void run() {
						// Each poll resets the icon to the unconnected artwork; getData switches
						// it to the connected artwork when the acknowledgement arrives.
						mBTConnectBluetooth
								.setBackgroundResource(R.drawable.bluetooth);
						// connection state 3: connected
						if (BTConnectionControler.getInstance()
								.getConnectionState()==3) {
						
							connectionHandler
									.removeCallbacks(rRequestSending);
							// iConnectionChecks lets this path send the connect frame at most once
							// per instance, even if the state check fires again.
							if (iConnectionChecks == 0) {
								iConnectionChecks = 1;

								// Checksum is the plain sum of command, length and value: 0 + 1 +
								// 0 = 1.
								int result = Integer.parseInt(
										toBinaryData(iConnectionRequestCommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iConnectionLength),
												2)
										+ Integer.parseInt(
												toBinaryData(iConnectionRequestValue),
												2);
								// The binary text "1" is read back as decimal 1 and padded to
								// "00000001", so the checksum byte equals the sum here.
								String crcChecksumString = Integer
										.toBinaryString(result);
								mStrCrcString = toBinaryData(Integer
										.parseInt(crcChecksumString));
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);

								// Frame order is command, checksum, length, value: "00000000" +
								// "00000001" + "00000001" + "00000000", 32 bits.
								mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iConnectionLength)
										+ toBinaryData(iConnectionRequestValue);
								// Splits the 32 bits into eight bytes, one per 4-bit group:
								// {0,0,0,1,0,1,0,0}.
								btRequestArray = getShiftedArray(mStrTempString);
								iEndValues = 0x20;

								if (btRequestArray != null) {
									sendData(btRequestArray);
								
									// Cleared so the acknowledgement getData receives next is
									// treated as a successful connect.
									CONNECTED = false;
								}
								initiateThread();
							}
						} else {
							// Not yet connected: retry after 10 ms; the runnable reposts itself
							// until the state is 3 or its callback is removed.
							connectionHandler.postDelayed(rRequestSending, iHandlerDelays);
						}
					}
				};
				connectionHandler.postDelayed(rRequestSending, iHandlerDelays);
			}
		}, 500);

		/* Check wheather the Mobile BT is on or not */
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				
				// Runs alongside the connection task above and only checks whether the phone radio
				// is on.
				if (BTConnectionControler.mBtAdapter.isEnabled()) {
					// The connecting toast is skipped while the application's iConnectionCheck
					// flag is non-zero.
					if (MahindraApplication.iConnectionCheck == 0) {
						Logger.toastMessage(HomeActivity.this, getResources()
								.getString(R.string.connecting));
					}
				} else {
					// Radio off: a dialog offers to turn it on. OK calls BluetoothAdapter.enable()
					// directly; Cancel replaces it with a second dialog built from another layout
					// and message.
					final Dialog overBtDialog = new Dialog(HomeActivity.this);
					overBtDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overBtDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					overBtDialog.setContentView(R.layout.bluetoothalert);
					TextView tvAlertHeader = (TextView) overBtDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader.setText(getString(R.string.bluetoothenable));

					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					Window overspeedWindow = overBtDialog.getWindow();
					overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					Button okButton = (Button) overBtDialog.findViewById(R.id.ok);

					Button cancelButton = (Button) overBtDialog
							.findViewById(R.id.cancel);
					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Resetting the flag to 0 lets the connecting toast show on the next
							// attempt.
							MahindraApplication.iConnectionCheck = 0;
							mBtAdapter = BluetoothAdapter.getDefaultAdapter();
							mBtAdapter.enable();
							overBtDialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							overBtDialog.dismiss();
							final Dialog overSpeedDialog = new Dialog(HomeActivity.this);
							overSpeedDialog
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
							overSpeedDialog.getWindow().setBackgroundDrawable(
									new ColorDrawable(Color.TRANSPARENT));
							overSpeedDialog.setContentView(R.layout.scorpiopopup);
							TextView tvAlertHeader = (TextView) overSpeedDialog
									.findViewById(R.id.alertheader);
							tvAlertHeader
									.setText(getResources().getString(R.string.scorpionotconnect));
							tvAlertHeader.setTextSize(
									TypedValue.COMPLEX_UNIT_SP, 17);
							Window overspeedWindow = overSpeedDialog.getWindow();
							overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							overspeedWindow.setGravity(Gravity.CENTER);
							Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
							okButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									overSpeedDialog.dismiss();
								}
							});
							overSpeedDialog.show();
						}

					});
					overBtDialog.show();
				}
			};
		}, 500);
		
    /*Declare Connect Bluetooth Button in disabled state*/ 
	  
	mBTConnectBluetooth.setEnabled(false);
	// Re-enables the Bluetooth button after DelayforSameResponse (2500 ms); until then taps are
	// ignored because the button is disabled.
	Handler handler = new Handler();
	Runnable r = new Runnable() {
	       public void run() {
	    	   mBTConnectBluetooth.setEnabled(true);
	       }
       };
       handler.postDelayed(r, DelayforSameResponse);
	}


	/**
	 * Each return to this screen rebuilds the update thread and restyles Vehicle Info, Warnings
	 * and the Bluetooth icon from the stored accessory flag and the live connection state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Runs before uiInterface is reassigned, so the thread gets the value stored by the
		// earlier assignment in onCreate.
		initiateThread();
		uiInterface = this;
        iConnectionChecking =0;
		MahindraApplication.setHomeScreenStatus(false);
		String strAccessories = Utils.readPreferences(this,
				MahindraApplication.ACCESSORYMODEKEY, "0");
		if (BTConnectionControler.getInstance().getConnectionState()==3) {

			// Accessory mode, stored as "1" by getData: both buttons are dimmed to alpha 128 and
			// recoloured but left enabled; onClick then refuses Vehicle Info and Warnings with a
			// toast.
			if (strAccessories.equalsIgnoreCase("1")) {
				mVehicleInfo.getBackground().setAlpha(0X80);
				mVehicleInfo.setTextColor(getResources().getColor(R.color.vehicleconfig));
				mWarnings.setTextColor(getResources().getColor(R.color.vehicleconfig));
				mWarnings.getBackground().setAlpha(0X80);

			} else {
				mVehicleInfo.setEnabled(true);
				mVehicleInfo.getBackground().setAlpha(0xDC);
				mVehicleInfo.setTextColor(getResources().getColor(R.color.textcol));
				
				mWarnings.setEnabled(true);
				mWarnings.setTextColor(getResources().getColor(R.color.textcol));
				mWarnings.getBackground().setAlpha(0xDC);

			}
		} else {
			// Not connected: the buttons look active; onClick still checks the connection when
			// they are tapped.
			mVehicleInfo.setEnabled(true);
			mVehicleInfo.getBackground().setAlpha(0xDC);
			mVehicleInfo.setTextColor(getResources().getColor(R.color.textcol));
			mWarnings.setEnabled(true);
			mWarnings.setTextColor(getResources().getColor(R.color.textcol));
			mWarnings.getBackground().setAlpha(0xDC);

			
		}
		btMenu.getBackground().setAlpha(0xC8);

		// The connected icon needs both state 3 and the application's connectionCheck, which
		// getData sets after the connect acknowledgement.
		if (BTConnectionControler.getInstance().getConnectionState()==3&&MahindraApplication.connectionCheck==true) {
			mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
		} else {
			mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
		}
	
	}

	/**
	 * Packs a bit string into one byte per 4-bit group, so each output byte holds 0 to 15. Each
	 * group goes binary, byte, two-digit hex, one hex digit, byte, which returns the same value:
	 * "1010" gives 10, "0a", "a", 10. An empty string returns null, which the callers check before
	 * sending. A length that is not a multiple of four makes substring throw on the last group.
	 */
	private byte[] getShiftedArray(String mStrTempString) {
		byte[] btRequestArray = null;
		{
			if (mStrTempString.length() > 0) {
				String[] miSegments = new String[mStrTempString.length() / 4];
				int k = 0;
				for (int j = 0; j < mStrTempString.length(); j += 4) {
					miSegments[k] = bytesToHex(Byte.parseByte(
							mStrTempString.substring(j, j + 4), 2));
					Logger.logMessage("ADDED hexaout" + miSegments[k]);
					// Values under 16 format with a leading zero; dropping it leaves one hex digit
					// for parseByte.
					if (miSegments[k].startsWith("0")) {
						miSegments[k] = miSegments[k].substring(1, 2);
					}
					Logger.logMessage("Segment::::" + miSegments[k]);
					k++;
				}
				btRequestArray = new byte[miSegments.length];
				k = 0;
				// j and k advance together, so the bytes keep the order of the groups.
				for (int j = 0; k < miSegments.length; j++, k++) {
					btRequestArray[j] = Byte.parseByte("" + miSegments[k], 16);
					Logger.logMessage("Combined Array::::::::::::"
							+ btRequestArray[j]);
				}
			}
		}
		return btRequestArray;
	}

	/**
	 * Reads the bit string in 8-bit groups and appends one hex digit for each group below 16;
	 * groups from 16 to 127 are logged but left out of the result. A group above 127 makes
	 * Byte.parseByte throw, and the catch in getData then abandons the rest of that packet. Empty
	 * input returns null. The 136 bits passed from getData make 17 groups.
	 */
	private String UUID(String mStrTempString)
	{
		String strUUID = "";
		{
			if (mStrTempString.length() > 0) {
				String[] miSegments = new String[mStrTempString.length() / 8];
				int k = 0;
				for (int j = 0; j < mStrTempString.length(); j += 8)
				{
					miSegments[k] = bytesToHex(Byte.parseByte(mStrTempString
							.substring(j, j + 8), 2));
					Logger.logMessage("ADDED hexaout values" + miSegments[k]);
					if (miSegments[k].startsWith("0")) {
						miSegments[k] = miSegments[k].substring(1, 2);
						strUUID = strUUID + miSegments[k];
					}
					Logger.logMessage("UUDI::::" + miSegments[k]);
					k++;
				}
				Logger.logMessage("Getting UIID Values" + strUUID);
			} else {
				strUUID = null;
			}
		}
		return strUUID;
	}

	/**
	 * Left-pads the binary form of a value to eight characters: 2 gives "00000010". Values above
	 * 255 come back longer than eight and negatives as 32 characters, which would lengthen the
	 * frame.
	 */
	public String toBinaryData(int byteValue) {
		String tempString = Integer.toBinaryString(byteValue).toString();
		if (tempString.length() < 8) {
			int value = 8 - tempString.length();
			for (int i = 0; i < value; i++) {
				tempString = "0" + tempString;
			}
		}
		return tempString;
	}

	/**
	 * Routes the feature buttons: Vehicle Info, Controls and Warnings need state 3 plus the
	 * application's connectionCheck; Reminders and Personal Info open without a link; Settings
	 * checks only the vehicle configuration. Screens started for a result report back through
	 * onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.vehicle_info:
			v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this,R.anim.slidew));
		 // A configuration equal to the binary-zero constant blocks this feature before the
		 // connection is checked.
		 if(strVehicleConfiguration.equalsIgnoreCase(MahindraApplication.BINNARYZERO)&&strVehicleConfiguration!="0")
			{
				Logger.toastMessage(this,getString(R.string.featurenotavailabe));	
			}
			else if (BTConnectionControler.getInstance().getConnectionState() == 3&&MahindraApplication.connectionCheck==true)
			{
				// Starts the same animation on this view a second time; the first call above runs
				// on every tap.
				v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slidew));
				String strAccessories = Utils.readPreferences(this,
						MahindraApplication.ACCESSORYMODEKEY, "0");
				// Accessory flag "1", set in getData, refuses the screen with a toast even while
				// connected.
				if (strAccessories.equalsIgnoreCase("1")) {
					Logger.toastMessage(this,
							getString(R.string.accessorymode));
				} else {
					Intent inInformation = new Intent(HomeActivity.this,
							VehicleInformation.class);
					startActivityForResult(inInformation, IVIConstants.REQUEST_CODE);
				}
			} else {
				Logger.toastMessage(this, getString(R.string.connectwithscorpio));
			}
			break;

		case R.id.vehicle_control:
			v.startAnimation(AnimationUtils
					.loadAnimation(HomeActivity.this, R.anim.slidew));
			if (BTConnectionControler.getInstance().getConnectionState() == 3 &&MahindraApplication.connectionCheck==true) {
				Intent inControls = new Intent(HomeActivity.this,
						VehicleControls.class);
				startActivityForResult(inControls, IVIConstants.REQUEST_CODE);
			} else {
				Logger.toastMessage(this, getString(R.string.connectwithscorpio));
			}
			break;

		case R.id.warnings:
			v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this,R.anim.slidew));
		
			if (BTConnectionControler.getInstance().getConnectionState() == 3&&MahindraApplication.connectionCheck==true) {
				
				// Here the connection is checked first and the configuration and accessory flags
				// after it, the reverse of the Vehicle Info order.
				if(strVehicleConfiguration.equalsIgnoreCase(MahindraApplication.BINNARYZERO)&&strVehicleConfiguration!=MahindraApplication.EMPTYDATA){
                    Logger.toastMessage(this,getString(R.string.featurenotavailabe));		
				}
				else if(Utils.readPreferences(this,
						MahindraApplication.ACCESSORYMODEKEY, "0").equalsIgnoreCase("1")){
					Logger.toastMessage(
							this, getString(R.string.accessorymode));
				}
				else{
				Intent inWarnings = new Intent(HomeActivity.this, Warnings.class);
				startActivityForResult(inWarnings, IVIConstants.REQUEST_CODE);
				}
			} else {
				Logger.toastMessage(this, getString(R.string.connectwithscorpio));
			}
			
			break;

		case R.id.reminders:
			v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this,R.anim.slidew));
			Intent inReminders = new Intent(HomeActivity.this, Reminder.class);
			startActivity(inReminders);
			break;

		case R.id.personal_info:
			v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this,R.anim.slidew));
			Intent inPersonal_info = new Intent(HomeActivity.this,PersonalInfo.class);
			startActivity(inPersonal_info);
			break;

		// No animation and no connection check; only the vehicle configuration can refuse the
		// menu.
		case R.id.settings:
			if (strVehicleConfiguration
					.equalsIgnoreCase(MahindraApplication.BINNARYZERO)
					&& strVehicleConfiguration != MahindraApplication.EMPTYDATA) {
				Logger.toastMessage(this, getString(R.string.featurenotavailable));
			} else {
				Intent inMenu = new Intent(HomeActivity.this, Menu.class);
				startActivityForResult(inMenu, IVIConstants.REQUEST_CODE);
			}

					
			break;

		default:
			break;
		}

	}

	// getting start up,temperature,fule warnings and status byte values
	private void sendData(byte[] message) {
		Log.i("Home Activity:::::","Sending Request:::"+ Arrays.toString(message));
		// A POLLING preference of "00000001" shows a busy toast and drops the frame; otherwise the
		// frame goes out only at state 3 and is dropped silently at any other state.
		if (Utils.readPreferences(this,
				MahindraApplication.POLLING, "0").equalsIgnoreCase(
				"00000001")) {
			Logger.toastMessage(this,getString(R.string.ivibusy));
		} else {
			
			if (BTConnectionControler.getInstance().getConnectionState()==3) 
			{
				BTConnectionControler.getInstance().sendPacket(message);
			} 
		}
	}

	
	
	
	/**
	 * Either branch builds a new UpdateThread from the controller's serial service and uiInterface
	 * and replaces the field. It is called from onCreate, onResume and after each connect or
	 * disconnect frame.
	 */
	private void initiateThread() {
    	
    	if(uiUpdateThread == null){
    		uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService,uiInterface, HomeActivity.this);
    	} else {
    		uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService,uiInterface, HomeActivity.this);
    	}
    	
    }
	
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * UpdateThread callback; the dispatch runs on the UI thread because its branches change
	 * buttons and show toasts. The packet is decoded once, then tested against every branch in
	 * turn with no early return, so a packet whose length and header fit several branches is
	 * handled by each. The first 8 bits serve as the header and are compared with numeric string
	 * resources. Any exception ends handling of that packet after a printed stack trace.
	 */
	@Override
	public void getData(final byte[] message) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Empty packets are ignored. A one-byte packet decodes to 4 bits and throws at
					// the first 8-bit header substring, so nothing after it runs.
					if (message.length > 0) {
						AudioControl.BANDCHECK=false;
;

						Logger.logMessage(
								"Getting byte values in Home Screen"+ Arrays.toString(message).length());
					// Four bits per received byte, so an n-byte packet gives 4n characters; the
					// length tests below count these bits.
					mResponseValue = decodeResponse(message);
						Logger.logMessage(
								"Getting string values in Home Screen"+ mResponseValue.length());

						String[] responseArray = new String[mResponseValue.length() / 8];
						int k = 0;
						for (int j = 0; j < mResponseValue.length(); j += 8) {
							responseArray[k] = mResponseValue.substring(j,j + 8);
							k++;
						}
						// 360 bits (90 bytes) with the configuration header: bits 184 to 192 are a
						// command byte, 192 to 200 the model, and 32 to 168 feed UUID.
						if (mResponseValue.length() == 360&&mResponseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.five))) 
						{
							String strCommandModel = mResponseValue.substring(184,192);
							String strModelValues = mResponseValue.substring(192,200);
							// Model strings matching the zero or one resources save the L1 or L2
							// constant; the command check below can then overwrite that key with
							// the raw 8-bit model string.
							if (strModelValues.equalsIgnoreCase(getResources().getString(R.string.zero)))
							{
								Utils.savePreferences(HomeActivity.this,MahindraApplication.VEHICLECONFIGURATIONKEY,MahindraApplication.L1);
								Logger.logMessage("configL1");
							} else if (strModelValues.equalsIgnoreCase(getResources().getString(R.string.one))) {
								Utils.savePreferences(HomeActivity.this,MahindraApplication.VEHICLECONFIGURATIONKEY,MahindraApplication.L2);
								Logger.logMessage("configL2");
							}
							String strVehicleID = mResponseValue.substring(24,32);
							String strUUIDValues = mResponseValue.substring(32,168);
							String strUUID=UUID(strUUIDValues);
							String strServiceReminderID= mResponseValue.substring(200,208);
							String strMaintenanceScheduleID = mResponseValue.substring(208,216);
							String  strTimeSchedule = mResponseValue.substring(216,224);
							String strFlexutiliture = mResponseValue.substring(224,360);
							String strPollingCountbyte = mResponseValue.substring(184,192);
							Utils.savePreferences(HomeActivity.this, "uuid", strUUID);
							
							// When the command byte matches, the model bits are parsed as binary:
							// "00000000" gives 0 and the L1 look, "00000001" gives 1 and the L2
							// look.
							if (strCommandModel.equalsIgnoreCase(getResources().getString(R.string.two))) {
								Utils.savePreferences(HomeActivity.this,MahindraApplication.VEHICLECONFIGURATIONKEY,strModelValues);
								switch (Integer.parseInt(strModelValues, 2)) {
								case 0:
									vehicleL1Config();
									break;
								case 1:
									vehicleL2Config();

									break;
								default:
									break;
								}
							}
							// Reloads the field so onClick sees whichever value was saved last
							// above.
							strVehicleConfiguration = Utils.readPreferences(HomeActivity.this, MahindraApplication.VEHICLECONFIGURATIONKEY,"0");
						}
						/* 13- warning code */
						if (mResponseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.thirteen))&& mResponseValue.length() == iWarningResponseLength) {
							warningAlert.warningalert(mResponseValue, HomeActivity.this);
						}
						/* 6- warning code */
						String strOverSpeedValue;
						int iOverSpeedValue;
						// Overspeed packet of 80 bits; bits 32 to 48 form a 16-bit number, e.g.
						// "0000000001010000" is 80, stored as text under "OverSpeedint".
						if (mResponseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.six)) && mResponseValue.length() == iOverSpeedResponseLength) 
						{
							warningAlert.warningalert(mResponseValue,HomeActivity.this);
                            strOverSpeedValue=mResponseValue.substring(32,48);
                      	    iOverSpeedValue = Integer.parseInt(strOverSpeedValue,2);
                      	    Utils.savePreferences(HomeActivity.this,"OverSpeedint",iOverSpeedValue+ "");
						}
						/* 504 - station list */
						if (mResponseValue.length() == iStationbinaryResponseLength) 
						{
							Utils.savePreferences(HomeActivity.this, MahindraApplication.STATIONLIST, mResponseValue);
						}

						/* 0b10111 + 0x17- song name */
						if (mResponseValue.length() == iSongNamebinaryResponseLength
								&& mResponseValue.substring(0, 8).equals(
										getResources().getString(R.string.twentythree))) {
							 // The song name is taken from the raw bytes by AudioControl.getname,
							 // not from the bit string.
							 String strSongName = AudioControl.getname(message);
							Utils.savePreferences(HomeActivity.this, MahindraApplication.SONGNAMEKEY, strSongName);
						}

						/* 0b100010 + 34 */
						if (mResponseValue.length() == iFmbandResponsebinarylength && message.length==iFmbandResponsebytelength) 
						{
							// Matched on length only, as 136 bits and 34 bytes, which agree at
							// four bits per byte.
							Utils.savePreferences(HomeActivity.this, "fmfreq",mResponseValue);
						}

						/* 0b10101+0x15 */
						String strUnits;
						// 32-bit station position packet: bits 24 to 32 are stored; decoding the
						// same message again yields the same string, and strUnits is borrowed as a
						// temporary.
						if (mResponseValue.length() == iStationPositionbinarylength&& mResponseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.twentyone))) 
						{
							mResponseValue = decodeResponse(message);
							strUnits = mResponseValue.substring(24, 32);
							Utils.savePreferences(HomeActivity.this, MahindraApplication.STATIONPOSITION, strUnits);
						}

						/* 0b10011+0x13 */
						String mStrResourceData;
						// 30-byte resource status: each source takes an 8-bit field at a 16-bit
						// step, from bit 32 for iPod to bit 112 for CD, and the whole string is
						// kept as well.
						if (mResponseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.nineteen))
								&& mResponseValue.length() == iCommonResourcebinaryResponseLength
								&& message.length == iCommonResourcebyteResponseLength) 
						{
							iEndValues = 120;
							mStrIpodData = mResponseValue.substring(32, 40);
							Utils.savePreferences(HomeActivity.this, "IpodData", mStrIpodData);
							mStrUsbData = mResponseValue.substring(48, 56);
							Utils.savePreferences(HomeActivity.this, "UsbData", mStrUsbData);
							mStrAuxData = mResponseValue.substring(64, 72);
							Utils.savePreferences(HomeActivity.this, "AuxData", mStrAuxData);
							mStrbtAudioData = mResponseValue.substring(80, 88);
							Utils.savePreferences(HomeActivity.this, "btAudioData", mStrbtAudioData);
							mStrTunerData = mResponseValue.substring(96, 104);
							Utils.savePreferences(HomeActivity.this, "TunerData", mStrTunerData);
							mStrCdData = mResponseValue.substring(112, 120);
							Utils.savePreferences(HomeActivity.this, "CdData", mStrCdData);
							Utils.savePreferences(HomeActivity.this, "firststatusmedia",mResponseValue);
						}

						/* 72 - Temperature, connection and current mode */
						/* 0x12- connection settings */
						if (message.length == iStartupResponseLength) {
							mResponseValue = decodeResponse(message);
							Utils.savePreferences(HomeActivity.this,
									MahindraApplication.STARTUPKEY,
									mResponseValue);
						}
						/* 0b1111000 + 120 */
						if (mResponseValue.length() == iAudioResourceBinaryResponse) {
							// Any 120-bit packet, including the 30-byte resource status above, is
							// also saved as available resources.
							Utils.savePreferences(HomeActivity.this,
									MahindraApplication.AVAILABLERESOURCEKEY,
									mResponseValue);
						}
						/* 504 - station list */
						if (mResponseValue.length() == iStationList) 
						{
							Utils.savePreferences(
									HomeActivity.this,
									MahindraApplication.STATIONLIST,
									mResponseValue);
						}

						/* 40 units Response */
						if (mResponseValue.length() == iUnitResponseLength) {
							// 40-bit units packet: a last byte of all zeros means "0", anything
							// else "1". The "unit" key is then overwritten with the whole bit
							// string, so only "unitt" and "unitcheck" keep the 0/1 flag.
							iEndValues = 40;
							mResponseValue = decodeResponse(message);
							String sUnit;
							strUnits = mResponseValue.substring(32, 40);
							sUnit = strUnits;
							if (sUnit.equals("00000000")) {
								Logger.logMessage("INSIDE UK" + sUnit);
								Utils.savePreferences(HomeActivity.this, "unit", "0");
								Utils.savePreferences(HomeActivity.this, "unitt", "0");
								Utils.savePreferences(HomeActivity.this, "unitcheck", "0");
							} else {
								Logger.logMessage("INSIDE US" + sUnit);
								Utils.savePreferences(HomeActivity.this, "unit", "1");
								Utils.savePreferences(HomeActivity.this, "unitt", "1");
								Utils.savePreferences(HomeActivity.this, "unitcheck", "1");
							}

							Utils.savePreferences(HomeActivity.this, "unit", mResponseValue);
							Logger.logMessage("Exact 40 unit vlaues"
									+ mResponseValue);
						}
						/* 0b11000000 */
						/* climateResponse */
						if (!mResponseValue.equals("0")) {
							// 192 bits (48 bytes); the later iClimateBinaryResponseLength branch
							// saves the same string under "climate".
							if (mResponseValue.length() == iClimateInfoResponseLength) {
								Utils.savePreferences(HomeActivity.this,
										MahindraApplication.CLIMATEKEY,
										mResponseValue);
							}
						}
						/* 72 - Temperature, connection and current mode */
						if (mResponseValue.length() == iStartUpBinaryData
								&& message.length == iStartUpByteData
								&& mResponseValue.substring(0, 8)
										.equalsIgnoreCase(
												getResources().getString(R.string.twenty))) {
							// Header-checked 72-bit startup packet: bits 32 to 40 go to
							// mStrSongStatus, while the fields at 48 to 56 and 64 to 72 are read
							// into locals.
							Utils.savePreferences(HomeActivity.this,
									MahindraApplication.STARTUPKEY,
									mResponseValue);
							Logger.logMessage("Exact 72 vlaues"
									+ mResponseValue);
							mStrSongStatus = mResponseValue.substring(32, 40);
							mStrResourceData = mResponseValue.substring(48, 56);
							Logger.logMessage("Getting current Mode"
									+ mStrResourceData);
							String strPlayingStatus = mResponseValue.substring(64, 72);

						}

				
						/* FUEL WARNING CODE */

						if (message.length == iFuelWarningResponseLength && mResponseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.ten))) {
                            Utils.savePreferences(
									HomeActivity.this,
									MahindraApplication.FUELKEY,
									mResponseValue);
							mStrAverageFuelEconomyData = mResponseValue
									.substring(32, 56);
							mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData
									.substring(0, 8);
							mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData
									.substring(16, 24);
							mStrFinalaverageFuelEconomyData = Integer.parseInt(
									mStrAverageFuelEconomyDataFirstPart, 2)
									+ "."
									+ Integer.parseInt(
											mStrAverageFuelEconomyDataThirdPart,
											2);
							Logger.logMessage("Fuel values in Home"
									+ mStrFinalaverageFuelEconomyData);
						      Utils.savePreferences(HomeActivity.this,
					              			"mStrFinalaverageFuelEconomy",
						              			mStrFinalaverageFuelEconomyData);

					        String   strDTEWarnings;
					     	 int iDecimalVAlueDTE;
					    	 iDecimalVAlueDTE = Integer.parseInt(mResponseValue.substring(64, 80),2);
					
                     Utils.savePreferences(HomeActivity.this,"iDecimalDTE",iDecimalVAlueDTE+ "");
                    Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);
			 // The "DTE" preference is read with default "50" and parsed; a non-numeric stored
			 // value throws here, after the economy values above were already saved.
			 strDTEWarnings = Utils.readPreferences(HomeActivity.this,"DTE", "50");
			Integer.parseInt(strDTEWarnings);
						
							// The raw packet is written to FUELKEY a second time, after the
							// derived values.
							Utils.savePreferences(HomeActivity.this,
									MahindraApplication.FUELKEY,
									mResponseValue);
						}
						// 424 bits (106 bytes) are stored under TIRETRONICSKEY with no header
						// check.
						if(mResponseValue.length() == iTiretronicsLength)
						{
							Utils.savePreferences(HomeActivity.this,
									MahindraApplication.TIRETRONICSKEY,
									mResponseValue);
							Logger.logMessage("Getting tiretronics and stored in preference"+mResponseValue);
						}
                   /*Lamp Response*/
						if(mResponseValue.length() == iLampBinaryResponseLength)
						{
							// 112 bits (28 bytes), also matched on length alone.
							Utils.savePreferences(HomeActivity.this,
									MahindraApplication.LAMPKEY,
									mResponseValue);
							Logger.logMessage("Getting lamp and stored in preference"+mResponseValue);
						}

                       /* climat response*/
						if(mResponseValue.length() == iClimateBinaryResponseLength)
						{
							Utils.savePreferences(HomeActivity.this,"climate",mResponseValue);
							Logger.logMessage("Getting climate and stored in preference"+mResponseValue);
						}
						/* 7 - accessory mode on / off */
						if (mResponseValue.length() == iResponseValue
								&& mResponseValue.substring(0, 8)
										.equalsIgnoreCase(
												getResources().getString(R.string.seven))) {
							// Accessory header in a 32-bit packet: field 24 to 32 matching the two
							// resource dims Vehicle Info and Warnings to alpha 128 and stores "1";
							// the next branch undoes this for the one resource.
							if (mResponseValue
									.substring(24, 32)
									.equalsIgnoreCase(
											getResources().getString(R.string.two))) {
								mWarnings.setTextColor(Color.parseColor("#80FFFFFF"));
								mWarnings.getBackground().setAlpha(0x80);
								mVehicleInfo.getBackground().setAlpha(0x80);
								mVehicleInfo.setTextColor(Color.parseColor("#80FFFFFF"));
								Logger.toastMessage(
										HomeActivity.this,
										getString(R.string.accessorymode));
								Utils.savePreferences(
										HomeActivity.this,
										MahindraApplication.ACCESSORYMODEKEY, "1");
							}
						}
						if (mResponseValue.length() == iResponseValue
								&& mResponseValue.substring(0, 8)
										.equalsIgnoreCase(
												getResources().getString(R.string.seven))) {
							if (mResponseValue
									.substring(24, 32)
									.equalsIgnoreCase(
											getResources().getString(R.string.one))) {
								// Leaving accessory mode restores alpha 220 and the accent colour,
								// and stores "0" for onResume and onClick.
								mVehicleInfo.setEnabled(true);
								mVehicleInfo.getBackground().setAlpha(0xDC);
								mVehicleInfo.setTextColor(Color.parseColor("#32cadb"));
								mWarnings.setEnabled(true);
								mWarnings.setTextColor(Color.parseColor("#32cadb"));
								mWarnings.getBackground().setAlpha(0xDC);
								Utils.savePreferences(HomeActivity.this,
										MahindraApplication.ACCESSORYMODEKEY,
										"0");
							}
						}


							// Disconnect notice from the unit: header and field 24 to 32 both
							// match the four resource in a 32-bit packet. In both cases the app
							// marks itself disconnected; only at state 3 does it also close the
							// link.
							if (mResponseValue.substring(0, 8)
									.equalsIgnoreCase(
											getResources().getString(R.string.four))
									&& mResponseValue.substring(24,32).equalsIgnoreCase(getResources().getString(R.string.four))
									&& mResponseValue.length() == iResponseValue)
							{
								// Toast flag 2 is set before disconnectDevice, as on the other
								// disconnect paths.
								BTConnectionControler.iToastChecking = 2;
									if (BTConnectionControler.getInstance().getConnectionState()==3) 
									{
										BTConnectionControler.getInstance().disconnectDevice();
										Logger.toastMessage(HomeActivity.this,getString(R.string.disconnestedscorpio));
										MahindraApplication.connectionCheck=false;	
										mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
										mVehicleInfo.setEnabled(true);
										mVehicleInfo.getBackground().setAlpha(0xDC);
										mVehicleInfo.setTextColor(getResources().getColor(R.color.textcol));
										mWarnings.setEnabled(true);
										mWarnings.setTextColor(getResources().getColor(R.color.textcol));
										mWarnings.getBackground().setAlpha(0xDC);
										
									} 	
									else 
									{
										BTConnectionControler.iToastChecking = 2;
										Logger.toastMessage(HomeActivity.this,getString(R.string.disconnestedscorpio));
										mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
										// The only setResult call in this file.
										setResult(RESULT_OK);
										mVehicleInfo.setEnabled(true);
										mVehicleInfo.getBackground().setAlpha(0xDC);
										mVehicleInfo.setTextColor(getResources().getColor(R.color.textcol));
										mWarnings.setEnabled(true);
										mWarnings.setTextColor(getResources().getColor(R.color.textcol));
										mWarnings.getBackground().setAlpha(0xDC);
										
										MahindraApplication.connectionCheck=false;
									}
								}
							
								
							// Acknowledgement: 32 bits, header matching two, field 16 to 24
							// matching one and 24 to 32 matching zero. With CONNECTED false it
							// confirms the connect frame, so polling stops, the icon turns
							// connected and connectionCheck opens the features.
							if (!CONNECTED && mResponseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two))
									&& mResponseValue.length() == iResponseValue
									&& mResponseValue.substring(16,24).equals(getResources().getString(R.string.one))
									&& mResponseValue.substring(24,32).equals(getResources().getString(R.string.zero)))
							{
								connectionHandler.removeCallbacks(rRequestSending);
								Logger.toastMessage(HomeActivity.this,getString(R.string.conncetedscorpio));
								mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
								CONNECTED = true;
								mBTConnectBluetooth.setEnabled(true);
								MahindraApplication.connectionCheck=true;
							} 
							else if
							                        (CONNECTED 
									&& mResponseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two)) //(Connection check
									&& mResponseValue.length() == iResponseValue
									&& mResponseValue.substring(16,24).equals(getResources().getString(R.string.one))
									&& mResponseValue.substring(24,32).equals(getResources().getString(R.string.zero)))
							{
								// With CONNECTED true the same acknowledgement confirms the
								// disconnect frame sent from the Bluetooth button dialog, so the
								// link is closed and the warning list cleared.
								Logger.toastMessage(HomeActivity.this,getString(R.string.disconnestedscorpio));
								BTConnectionControler.iToastChecking = 2;
								if (BTConnectionControler.getInstance().getConnectionState()==3) {
									BTConnectionControler.getInstance().disconnectDevice();
										mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
										aWarningData.clear();
										mBTConnectBluetooth.setEnabled(true);
										CONNECTED = false;
										mVehicleInfo.setEnabled(true);
										// Alpha 0xF0 (240) here, not the 0xDC (220) used on the
										// other restore paths.
										mVehicleInfo.getBackground().setAlpha(0xf0);
										mVehicleInfo.setTextColor(getResources().getColor(R.color.textcol));
										mWarnings.setEnabled(true);
										mWarnings.setTextColor(getResources().getColor(R.color.textcol));
										mWarnings.getBackground().setAlpha(0xf0);
								}
								MahindraApplication.connectionCheck=false;
							}
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}
		
	
	/**
	 * Turns each byte into at least four binary digits, so a packet of values 0 to 15 decodes to
	 * exactly 4 bits per byte: {0,1,10} gives "0000" + "0001" + "1010". A byte above 15 adds more
	 * digits and a negative one adds 32, shifting every later field. An empty array returns "".
	 * The 8-bit split built below is not part of the returned value.
	 */
	public static String decodeResponse(byte[] response) {
		String decodedArray = "";
		for (int i = 0; i < response.length; i++) {
			String tempString = Integer.toBinaryString(Integer
					.parseInt("" + response[i]));
			if (tempString.length() < 4) {
				int value = 4 - tempString.length();
				for (int j = 0; j < value; j++) {
					tempString = "0" + tempString;
				}
			}
			decodedArray += tempString;
		}

		String[] responseArray = new String[decodedArray.length() / 8];
		int k = 0;
		for (int j = 0; j < decodedArray.length(); j += 8) {
			responseArray[k] = decodedArray.substring(j, j + 8);
			k++;
		}
		return decodedArray;
	}

	/**
	 * L1 look: settings background at alpha 128 of 255 and Vehicle Info and Warnings in the
	 * vehicleconfig colour; the buttons stay enabled.
	 */
	public void vehicleL1Config() {
		/* vehicle Controls configuration */
        mSettings.getBackground().setAlpha(0x80);
		
        mVehicleInfo.setTextColor(getResources().getColor(R.color.vehicleconfig));
        mWarnings.setTextColor(getResources().getColor(R.color.vehicleconfig));
	}

	/**
	 * L2 look: restores the normal text colour and alpha 200 on settings.
	 */
	public void vehicleL2Config() {
		mVehicleInfo.setTextColor(getResources().getColor(R.color.textcol));
		mWarnings.setTextColor(getResources().getColor(R.color.textcol));
		mSettings.getBackground().setAlpha(0xC8);
	}

	
	/**
	 * Handles the Bluetooth button. When connected it asks for confirmation and sends the
	 * disconnect frame; otherwise it starts the link and polls every 100 ms to send the connect
	 * frame, or offers to enable Bluetooth if the radio is off. The button is disabled for 2.5 s
	 * on every tap.
	 */
	public class ButtonListener implements OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bluetooth_settings:
				v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this,R.anim.slidew));
				mBTConnectBluetooth.setEnabled(false);
				Handler handler = new Handler();
			    Runnable r = new Runnable() {
				       public void run() {
					mBTConnectBluetooth.setEnabled(true);
				      }
			       };
			      handler.postDelayed(r, DelayforSameResponse);
				// Counts as connected only when the controller state and connectionCheck agree.
				if (BTConnectionControler.getInstance().getConnectionState()==3&&MahindraApplication.connectionCheck==true) {
					
			 	final Dialog overSpeedDialog = new Dialog(HomeActivity.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader = (TextView) overSpeedDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader.setText(getString(R.string.disconnect));
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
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
							// connectionCheck drops before the frame is sent, so the feature
							// buttons refuse taps at once.
							MahindraApplication.connectionCheck=false;
			 					 // Disconnect checksum is 0 + 1 + 1 = 2, giving "00000010"; the
			 					 // frame "00000000" "00000010" "00000001" "00000001" becomes the
			 					 // bytes {0,0,0,2,0,1,0,1}.
			 					 iResult = Integer.parseInt(toBinaryData(iConnectionRequestCommandIdentifier),2)
			 							+ Integer.parseInt(toBinaryData(iConnectionLength), 2)
			 							+ Integer.parseInt(toBinaryData(iDisConnectionRequestValue), 2);
									mStrCrcString = toBinaryData(iResult);
									Logger.logMessage("Crc Checksum String::::"+ mStrCrcString);
									mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)+ mStrCrcString
													 +toBinaryData(iConnectionLength)+ toBinaryData(iDisConnectionRequestValue);
									btRequestArray = getShiftedArray(mStrTempString);
									if (btRequestArray != null) 
									{
										sendData(btRequestArray);
										// Set so the unit's acknowledgement is read as a
										// disconnect in getData.
										CONNECTED = true;
									}
									initiateThread();
								overSpeedDialog.dismiss();
							}
						});
					cancelButton.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) {
							overSpeedDialog.dismiss();
							mBTConnectBluetooth
							.setEnabled(true);
						}
					});
					// Any dismissal of the dialog re-enables the button, possibly before the 2.5 s
					// timer does.
					overSpeedDialog
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									mBTConnectBluetooth
									.setEnabled(true);
								}
							});
					overSpeedDialog.show();
				} else {
					// Cleared so the coming acknowledgement counts as a connect.
					CONNECTED = false;
	                MahindraApplication.TimeCheck=true;
					if (BTConnectionControler.mBtAdapter.isEnabled()) {
						
						BTConnectionControler.getInstance().initiateConnection(HomeActivity.this);
								if (MahindraApplication.iConnectionCheck == 0) 
								{
									Logger.toastMessage(HomeActivity.this,getResources().getString(R.string.connecting));
									BTConnectionControler.iToastChecking = 0;
								}
								// Polls every 100 ms here, compared with 10 ms in onCreate. This
								// path has no once-only guard. A poll still pending from an
								// earlier tap or from onCreate is dropped first.
								connectionHandler.removeCallbacks(rRequestSending);
								// Builds the same connect frame as onCreate, the bytes
								// {0,0,0,1,0,1,0,0}.
								rRequestSending = new Runnable() {
								public void run() {
									if (BTConnectionControler.getInstance()
											.getConnectionState()==3) 
									{
										connectionHandler
												.removeCallbacks(rRequestSending);
										int result = Integer.parseInt(
												toBinaryData(iConnectionRequestCommandIdentifier),
												2)
												+ Integer.parseInt(
														toBinaryData(iConnectionLength),
														2)
												+ Integer.parseInt(
														toBinaryData(iConnectionRequestValue),
														2);
										String crcChecksumString = Integer
												.toBinaryString(result);
										mStrCrcString = toBinaryData(Integer
												.parseInt(crcChecksumString));
										mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
												+ mStrCrcString
												+ toBinaryData(iConnectionLength)
												+ toBinaryData(iConnectionRequestValue);
										btRequestArray = getShiftedArray(mStrTempString);
										if (btRequestArray != null) 
										{
											sendData(btRequestArray);
											iConnectionChecking = 3;
										}
										initiateThread();
									}
									else {
										connectionHandler.postDelayed(
												rRequestSending, iHandlerDelay);
									}
								}
							};
							connectionHandler.postDelayed(rRequestSending,
									iHandlerDelay);
						
					} else {
						// Same enable-Bluetooth dialog and follow-up message as the check in
						// onCreate.
						final Dialog overBtDialog = new Dialog(HomeActivity.this);
						overBtDialog
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
						overBtDialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						overBtDialog.setContentView(R.layout.bluetoothalert);
						TextView tvAlertHeader = (TextView) overBtDialog
								.findViewById(R.id.alertheader);
						tvAlertHeader
								.setText(getString(R.string.bluetoothenable));
						tvAlertHeader.setTextSize(
								TypedValue.COMPLEX_UNIT_SP, 19);
						Window overspeedWindow = overBtDialog.getWindow();
						overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						overspeedWindow.setGravity(Gravity.CENTER);
						Button okButton = (Button) overBtDialog
								.findViewById(R.id.ok);

						Button cancelButton = (Button) overBtDialog
								.findViewById(R.id.cancel);
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								MahindraApplication.iConnectionCheck = 0;
								mBtAdapter = BluetoothAdapter
										.getDefaultAdapter();
								mBtAdapter.enable();
								overBtDialog.dismiss();
								
							}
						});
						cancelButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								overBtDialog.dismiss();
								final Dialog overSpeedDialog = new Dialog(HomeActivity.this);
								overSpeedDialog
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								overSpeedDialog.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT));
								overSpeedDialog.setContentView(R.layout.scorpiopopup);
								TextView tvAlertHeader = (TextView) overSpeedDialog
										.findViewById(R.id.alertheader);
								tvAlertHeader
										.setText(getString(R.string.scorpionotconnect));
								tvAlertHeader.setTextSize(
										TypedValue.COMPLEX_UNIT_SP, 17);
								Window overspeedWindow = overSpeedDialog.getWindow();
								overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								overspeedWindow.setGravity(Gravity.CENTER);
								Button okButton = (Button) overSpeedDialog
										.findViewById(R.id.ok);
								okButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										overSpeedDialog.dismiss();
									}
								});
								overSpeedDialog.show();
							}

						});
						overBtDialog.show();
					}
				}
				break;

			}
		}

	}

	/**
	 * Formats one byte as two lowercase hex digits; & 0xFF removes sign extension, so -1 gives
	 * "ff" and 10 gives "0a".
	 */
	public static String bytesToHex(byte bytes) {
		return "" + String.format("%02x", bytes & 0xFF);
	}
	
	/**
	 * Back shows a confirmation dialog. OK sets the stored station list and song name to "0",
	 * closes the link, finishes the screen and sets the toast flag to -1; Cancel only closes the
	 * dialog. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final Dialog overSpeedDialog = new Dialog(HomeActivity.this);
			overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			overSpeedDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			overSpeedDialog
					.setContentView(R.layout.coustomalertdialog);
			TextView tvAlertHeader = (TextView) overSpeedDialog
					.findViewById(R.id.alertheader);
			// The header keeps the layout's own text; only its size is set here.
			tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			Window overspeedWindow = overSpeedDialog.getWindow();
			overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			overspeedWindow.setGravity(Gravity.CENTER);
			Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
			Button cancelButton = (Button) overSpeedDialog
					.findViewById(R.id.cancel);
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(AnimationUtils.loadAnimation(
							HomeActivity.this, R.anim.slidew));
				    CONNECTED = false;	
					Utils.savePreferences(HomeActivity.this,
							MahindraApplication.STATIONLIST, "0");
					Utils.savePreferences(HomeActivity.this,
							MahindraApplication.SONGNAMEKEY, "0");
					BTConnectionControler.getInstance().disconnectDevice();
					overSpeedDialog.dismiss();
				    mVehicleInfo.setEnabled(true);
					mVehicleInfo.getBackground().setAlpha(0xDC);
					mVehicleInfo.setTextColor(getResources().getColor(
							R.color.textcol));
					HomeActivity.this.finish();
					BTConnectionControler.iToastChecking = -1;
				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(AnimationUtils.loadAnimation(
							HomeActivity.this, R.anim.slidew));
					overSpeedDialog.dismiss();
				}
			});
			overSpeedDialog.show();
			// consume back so the activity stays until the dialog is answered
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * A RESULT_OK from a child started for a result sets the controller's toast flag to 2, the
	 * value used on the disconnect paths here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) 
		{
			BTConnectionControler.iToastChecking = 2;
		}
	}
	/**
	 * Cancels notification id 100; an exception from the notification service is only printed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
		NotificationManager notificationManager
        = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationID);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
