/*
 * Shows pressure and temperature for four road tyres and a spare, and reacts to packets arriving
 * over a Bluetooth link. On create and on resume it paints the last saved 424-character tyre
 * record and the per-tyre warning flags from preferences. One second after creation it sends a
 * tyre data request, built with toBinaryData, a sum checksum and getShiftedArray, through
 * sendData. Received byte arrays arrive in getData, where decodeResponse turns them into a bit
 * string. A chain of independent length and first-field tests then updates the tyre views, stores
 * other response kinds in preferences and handles accessory mode, and after checkResponse passes,
 * connect and disconnect acknowledgements. The static CONNECTED flag, the button reference and the
 * preference keys outlive a single call and are shared with later calls and other instances.
 */
package com.zalderio.mahindra.xuv.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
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
 * This activity shows the tyre pressure and temperature information and warnings
 */
public class Tiretronics extends Activity implements View.OnClickListener, UpdateThread.IUpdateDataInterface {

	/**
	 * Shared by every instance and public. getData uses it to decide whether a connection
	 * acknowledgement means connect (false) or disconnect (true); the disconnect path in getData
	 * sets it back to false, but only when the link was still in state 3.
	 */
	public static boolean CONNECTED = false;
	/**
	 * Static, so it points at the view of the most recently created instance. Its background
	 * switches between the bluetooth_connected and bluetooth drawables, and its tag holds the
	 * state as the text Connected or Not Connected.
	 */
	public static Button mbtConnectBluetooth;
	/** Vibrate Mode */
	Vibrator vMode;
	/** Warning alert */
	Warningalert warningAlert = new Warningalert();
	/** Current alarm ringtone */
	public static Ringtone rCurrentRingtone;
	/**
	 * Decimal parses of the three stored flag strings. onCreate only tests whether any of them is
	 * at least one, which for digit strings means some flag character is nonzero. Example: "00100"
	 * parses to 100, so the icons are painted, while "00000" parses to 0.
	 */
	static int iHighTirePress;
	static int iLowTirePress;
	static int iHighTireTemp;
	/** int vibrat seconds */
	int iVibrateSeconds = 700;
	/** int hide alert seconds */
	int iHideAlert = 3000;
	/**
	 * Created empty in onCreate and handed to the adapter below, so whatever is added to this list
	 * is what the adapter lists.
	 */
	static ArrayList<String> aWarningData;
	/**
	 * Rebuilt on every onCreate over the static aWarningData list, using the coustomalert layout
	 * and its text1 view for each row.
	 */
	static ArrayAdapter<String> adapter;
	//Command Identifiers variables
	/** Connection response command identifier */
	int iConnectionDisconnectionResponseValue = 0x20;
	/** Auto Wiper Response Value Length */
	int iAutoWiperResponseLength = 112;
	/** Fuel Warning Value Length */
	int iFuelWarningResponseLength = 20;
	/** Warnings Value Length */
	int iWarningResponsevaluelength = 128;
	/** Connection Request Command Identifier */
	int iConnectionRequestCommandIdentifier = 0;
	/**Auto Wiper Command Identifier */
	int iAutoWiperCommandIdentifier = 3;
	/**Auto Wiper CRC Value */
	int iAutoWiperCrc = 0;
	/** Over Speed Response Length */
	int iOverSpeedResponseLength = 80;
	/** Climate Info Response Length */
	int iClimateInfoResponseLength = 192;
	/** Start Up Response Length */
	int iStartupResponseLength = 18;
	/** Audio Response Length */
	int iAudioResourceBinaryResponse = 120;
	int iLampBinaryResponseLength = 112;
	int iStationList = 504;
	/** Unit response length */
	int iUnitResponseLength = 40;
	//Integer Values
	/** Unit byte response Length */
	int iUnitByteResponseLength = 10;
	/** Auto Wiper Request Length */
	int iAutoWiperRequestLength = 1;
	/** Auto Wiper Request Packet Value */
	int iAutoWiperRequestValue = 11;
	/** Handler Delay */
	int iHandlerDelay = 1000;
	/** Radio Band Freq Byte Length */
	int iRadioBandFreqByteLength = 24;
	/** Radio Band Freq Binary Length */
	int iRadioBandFreqBinaryLength = 136;
	/** Tiretronics Length */
	int iTiretronicsLength = 424;
	/** Warning response length */
	int iWarningResponseLength = 512;
	/**
	 * Fields of the disconnect request built by the dialog's OK handler, laid out as command,
	 * checksum, length, value: command 0, length 1, value 1. iConnectionRequestValue is not used
	 * by the code here.
	 */
	int iConnectionLength = 1;
	int iDisConnectionRequestValue = 1;
	int iConnectionRequestValue = 0;
	/** Information Button for Vehicle Info */
	private Button mBtInformation;

	//String Values of Warning
	/** High Tyre pressure value */
	private String strHighTyrePressure;
	private String strAgainCheck;

	int iprog;
	/** Temperature String */
	private String mStrTempString;
	/** End Values */
	int iEndValues;
	/** Response value length */
	int iResponseValue = 0x20;
	/** Common resource binary response length */
	int iCommonResourcebinaryResponseLength = 0x78;
	/** CRC String Variable */
	private String mCrcString, mStrCrcString;
	/**
	 * Checksum sum for the tyre data request sent one second after onCreate; the Runnable there
	 * traces its value.
	 */
	public int mResult;
	int iResult;
	/**
	 * Last request packet. The tyre request and the disconnect request both write it, and each
	 * sends it only when getShiftedArray returned a non-null array.
	 */
	private byte[] btRequestArray;
	//Interfaces for Threads
	private static UpdateThread.IUpdateDataInterface uiInterface;
	/**
	 * Replaced on every initiateThread call and set to null by killThread; no method of the thread
	 * is called from this class.
	 */
	private UpdateThread uiUpdateThread;
	/** int position */
	public int mPosition = 0;
	/** message variable */
	private String responseValue, mResponseValue;
	int iConnectionResponsevalue = 32;
	private int Count = 0;

	/**
	 * Ten labels, a pressure and a temperature for each road tyre and the spare.
	 * TiretronicInitializevalues and the tyre branch of getData fill them from the same bit
	 * offsets, and onCreate shows "--" in all of them when no record is stored.
	 */
	private TextView mTvFrontLeftPressureTxt, mTvFrontLeftTemperatureTxt, mTvFrontRightPressureTxt, mTvFrontRightTemperatureTxt, mTvRearLeftPressureTxt, mTvRearLeftTemperatureTxt, mTvRearRightPressureTxt, mTVRearRightTemperatureTxt, mTvSparePressureTxt, mTvSpareTemperatureTxt;
	/** Menu button. */
	private Button btMenu;
	/** Settings button. */
	private Button mSettings;
	private Handler connectionHandler;
	static Dialog dalert;

	/**
	 * Small tick images, one per tyre, switched between tiretonics_tick and tyretronicswarning.
	 * The second set switches the car drawing between normal and warning variants, and every
	 * branch below changes both sets together.
	 */
	ImageView iFrontLeftTick, iFrontRightTick, iLeftBackTick, iRightBackTick, iSpareTick;
	private ImageView iFrontLeftwarning, iFrontRightwarning, iLeftBackwarning, iRightBackwarning, iBackWarning;
	// Strings
	private String mStrAuxData, mStrCdData, mStrbtAudioData, mStrTunerData, mStrIpodData, mStrUsbData, mStrAverageFuelEconomyData, mStrAverageFuelEconomyDataFirstPart, mStrAverageFuelEconomyDataThirdPart, mStrFrontLeftPressure, strVehicleConfiguration, mStrFrontLeftPressureData, mStrFrontLeftPressureFirstPart, mStrFrontLeftPressureThirdPart, mStrFrontLeftTemperature, mTempString, mStrFrontRightPressure, mStrFrontRightPressureDataFirstPart, mStrFrontRightPressureDataThirdPart, mStrFrontRightTemperature, mStrRearLeftPressure, mStrRearLeftPressureData, mStrRearLeftPressureDataFirstPart, mStrRearLeftPressureDataThirdPart, mStrRearLeftTemperature, mStrRearRightPressure, mStrRearRightPressureData, mStrRearRightPressureDataFirstPart, mStrRearRightPressureDataThirdPart, mStrRearRightTemperature, mStrSparePressure, mStrFinalaverageFuelEconomyData, mStrSparePressureDataThirdPart, mStrSparePressureDataFirstPart, mStrSparePressureData, mStrSpareTemperature, mStrSpareTempData, mStrSpareTempDataFirstPart, mStrSpareTempDataThirdPart, mStrfrontLeftTempDataThirdPart, mStrfrontLeftTempDataFirstPart, mStrfrontLeftTempData, mStrFrontRightTempDataFirstPart, mStrFrontRightTempData, mStrFrontRightTempDataThirdPart, mStrRearLeftTempDataFirstPart, mStrRearLeftTempData, mStrRearLeftTempDataThirdPart, mStrRearRightTempDataFirstPart, mStrRearRightTempData, mStrRearRightTempDataThirdPart, strHighTyreTemperature, strLowTyrePressure, strSignCheckFrontLeftTempData, strSignCheckFrontLeftTempData1, strSignCheckFrontLeftPressureData, strSignCheckFrontRightTempData, strSignCheckFrontRightPressure, strSignCheckRearLeftTempData, strSignCheckRearLeftPressureData, strSignCheckRearRightTempData, strSignCheckRearRightPressureData;

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiretronics_info);
		// Must exist before the adapter is built further down, because the adapter wraps this
		// list.
		aWarningData = new ArrayList<String>();
		vMode = (Vibrator) this.getApplicationContext().getSystemService(VIBRATOR_SERVICE);
		// Read once per onCreate; onClick compares it to decide whether Menu may open, so a stored
		// change takes effect only in a new instance.
		strVehicleConfiguration = Utils.readPreferences(this, "vehicleconfiguration", "0");
		// btMenu and mSettings are the same settings view. btMenu only sets its translucency here
		// and in onResume, while mSettings takes the click.
		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(200);
		mSettings = (Button) findViewById(R.id.settings);
		mSettings.setOnClickListener(this);
		connectionHandler = new Handler();
		mbtConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		iFrontLeftTick = (ImageView) findViewById(R.id.front_left_tick);
		iFrontRightTick = (ImageView) findViewById(R.id.front_right_tick);
		iLeftBackTick = (ImageView) findViewById(R.id.rear_left_tick);

		iRightBackTick = (ImageView) findViewById(R.id.rear_right_tick);
		iSpareTick = (ImageView) findViewById(R.id.spare_tick);

		iFrontLeftwarning = (ImageView) findViewById(R.id.frontleft);
		iFrontRightwarning = (ImageView) findViewById(R.id.frontright);
		iLeftBackwarning = (ImageView) findViewById(R.id.backleft);
		iRightBackwarning = (ImageView) findViewById(R.id.backright);
		iBackWarning = (ImageView) findViewById(R.id.backdoor);
		mbtConnectBluetooth.setOnClickListener(new ButtonListener());
		mBtInformation = (Button) findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);
		connectionHandler = new Handler();
		mbtConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		mbtConnectBluetooth.setOnClickListener(new ButtonListener());
		// Set before initiateThread so that the new UpdateThread receives this activity as its
		// callback target.
		uiInterface = this;
		initiateThread();
		Tiretronics.adapter = new ArrayAdapter<String>(this.getApplicationContext(), R.layout.coustomalert, R.id.text1, Tiretronics.aWarningData);
		mTvFrontLeftPressureTxt = (TextView) findViewById(R.id.front_left_pressure);
		mTvFrontLeftTemperatureTxt = (TextView) findViewById(R.id.front_left_temp);
		mTvFrontRightPressureTxt = (TextView) findViewById(R.id.front_right_pressure);
		mTvFrontRightTemperatureTxt = (TextView) findViewById(R.id.front_right_temp);
		mTvRearLeftPressureTxt = (TextView) findViewById(R.id.rear_left_pressure);
		mTvRearLeftTemperatureTxt = (TextView) findViewById(R.id.rear_left_temp);
		mTvRearRightPressureTxt = (TextView) findViewById(R.id.rear_right_pressure);
		mTVRearRightTemperatureTxt = (TextView) findViewById(R.id.rear_right_temp);
		mTvSparePressureTxt = (TextView) findViewById(R.id.spare_pressure);
		mTvSpareTemperatureTxt = (TextView) findViewById(R.id.spare_temp);
		// Each of the three flag strings holds one character per tyre, read by position below. The
		// default for each is "0".
		strHighTyrePressure = Utils.readPreferences(Tiretronics.this, "hightyrepress", "0");
		strLowTyrePressure = Utils.readPreferences(Tiretronics.this, "lowtyrepress", "0");
		strHighTyreTemperature = Utils.readPreferences(Tiretronics.this, "HighTyreTemp", "0");
		iHighTirePress = Integer.parseInt(strHighTyrePressure);
		iLowTirePress = Integer.parseInt(strLowTyrePressure);
		iHighTireTemp = Integer.parseInt(strHighTyreTemperature);
		Logger.logMessage("Getting HighTyre Pressure" + strHighTyrePressure);
		// Any nonzero digit in any of the three strings enables painting; when all three parse to
		// zero, the layout's own images stay. Inside, charAt(4) needs every one of the three
		// strings to be at least five characters long.
		if (iHighTirePress >= 1 || iLowTirePress >= 1 || iHighTireTemp >= 1) {
			// Character positions per tyre: 4 is front left, 3 front right, 1 rear left, 2 rear
			// right and 0 the spare. The warning branch of getData uses the same mapping, so both
			// must change together.
			String strFrontLeftHighPressure = String.valueOf((strHighTyrePressure.charAt(4)));
			String strFrontLeftTemperature = String.valueOf((strHighTyreTemperature.charAt(4)));
			String strFrontLeftLowPressure = String.valueOf((strLowTyrePressure.charAt(4)));
			String strFrontRightPressure = String.valueOf((strHighTyrePressure.charAt(3)));
			String strFrontRightTemperature = String.valueOf((strHighTyreTemperature.charAt(3)));
			String strFrontRightLowPressure = String.valueOf((strLowTyrePressure.charAt(3)));
			String strLeftBackPressure = String.valueOf((strHighTyrePressure.charAt(1)));
			String strLeftBackTemperature = String.valueOf((strHighTyreTemperature.charAt(1)));
			String strLeftBackLowPressure = String.valueOf((strLowTyrePressure.charAt(1)));
			String strRightBackPressure = String.valueOf((strHighTyrePressure.charAt(2)));
			String strRightBackTemperature = String.valueOf((strHighTyreTemperature.charAt(2)));
			String strRightBackLowPressure = String.valueOf((strLowTyrePressure.charAt(2)));
			String strSpareHighPressure = String.valueOf((strHighTyrePressure.charAt(0)));
			String strSpareHighTemperature = String.valueOf((strHighTyreTemperature.charAt(0)));
			String strSpareLowPressure = String.valueOf((strLowTyrePressure.charAt(0)));
			// A tyre shows its warning images when any of its high-pressure, high-temperature or
			// low-pressure characters equals the R.string.oneClimateInfo text. The character is
			// compared as a one-letter string.
			if (strFrontLeftHighPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strFrontLeftTemperature.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strFrontLeftLowPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
				iFrontLeftTick.setImageResource(R.drawable.tyretronicswarning);
				iFrontLeftwarning.setImageResource(R.drawable.leftpressurewarning);
			} else {
				iFrontLeftTick.setImageResource(R.drawable.tiretonics_tick);
				iFrontLeftwarning.setImageResource(R.drawable.leftpressurenormal);
			}
			if (strFrontRightPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strFrontRightTemperature.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strFrontRightLowPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
				iFrontRightTick.setImageResource(R.drawable.tyretronicswarning);
				iFrontRightwarning.setImageResource(R.drawable.rightpressurewarning);
			} else {
				iFrontRightTick.setImageResource(R.drawable.tiretonics_tick);
				iFrontRightwarning.setImageResource(R.drawable.rightpressurenormal);
			}
			if (strLeftBackPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strLeftBackTemperature.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strLeftBackLowPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
				iLeftBackTick.setImageResource(R.drawable.tyretronicswarning);
				iLeftBackwarning.setImageResource(R.drawable.leftpressurewarning);
			} else {
				iLeftBackTick.setImageResource(R.drawable.tiretonics_tick);
				iLeftBackwarning.setImageResource(R.drawable.leftpressurenormal);

			}
			if (strRightBackPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strRightBackTemperature.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strRightBackLowPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
				iRightBackTick.setImageResource(R.drawable.tyretronicswarning);
				iRightBackwarning.setImageResource(R.drawable.rightpressurewarning);
			} else {
				iRightBackTick.setImageResource(R.drawable.tiretonics_tick);
				iRightBackwarning.setImageResource(R.drawable.rightpressurenormal);

			}
			if (strSpareHighPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strSpareHighTemperature.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strSpareLowPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
				iSpareTick.setImageResource(R.drawable.tyretronicswarning);
				iBackWarning.setImageResource(R.drawable.backpressurewarning);
			} else {
				iSpareTick.setImageResource(R.drawable.tiretonics_tick);
				iBackWarning.setImageResource(R.drawable.backpressurenormal);
			}
		}
		// The stored record is the last 424-character tyre response that getData saved. With the
		// default "0", every label shows "--" instead.
		mStrTire = Utils.readPreferences(this, "tiretronics", "0");
		if (mStrTire != "0") {
			// TiretronicInitializevalues slices up to index 424, so the stored string must be at
			// least that long.
			TiretronicInitializevalues();
		} else {
			// Placeholders for every label when no tyre record has been stored yet.
			mTvFrontLeftPressureTxt.setText("--");
			mTvFrontRightPressureTxt.setText("--");
			mTvRearLeftPressureTxt.setText("--");
			mTvRearRightPressureTxt.setText("--");
			mTvFrontLeftTemperatureTxt.setText("--");
			mTvFrontRightTemperatureTxt.setText("--");
			mTvRearLeftTemperatureTxt.setText("--");
			mTVRearRightTemperatureTxt.setText("--");
			mTvSparePressureTxt.setText("--");
			mTvSpareTemperatureTxt.setText("--");
		}
		// Sends the tyre data request one second (iHandlerDelay) after creation on the main
		// thread, then builds a new UpdateThread so that the reply can reach getData.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Request the tyre data
				mResult = Integer.parseInt(toBinaryData(3), 2) + Integer.parseInt(toBinaryData(0)) + Integer.parseInt(toBinaryData(1), 2) + Integer.parseInt(toBinaryData(8), 2);
				mCrcString = toBinaryData(mResult);
				Logger.logMessage("Crc Checksum String::::" + mCrcString);
				// Four 8-bit fields make 32 characters, the exact length getShiftedArray accepts.
				mTempString = toBinaryData(3) + mCrcString + toBinaryData(1) + toBinaryData(8);
				btRequestArray = getShiftedArray(mTempString);
				// Records the expected reply length of 424 characters; getData compares against
				// iTiretronicsLength directly.
				iEndValues = iTiretronicsLength;
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			}
		}, iHandlerDelay);
	}

	/**
	 * Handles the settings and info buttons. The bluetooth button has its own ButtonListener and
	 * never reaches this switch.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.settings:
				// Feature Not Available appears only when the stored configuration is exactly
				// "00000000"; the default "0" opens Menu.
				if (strVehicleConfiguration.equalsIgnoreCase("00000000") && (strVehicleConfiguration != "0")) {
					UpdateThread.toastMessage("Feature Not Available");
				} else {
					// Menu is started for a result so that onActivityResult can close this screen
					// when Menu returns RESULT_OK.
					Intent inAuto = new Intent(this, Menu.class);
					this.startActivityForResult(inAuto, IVIConstants.REQUEST_CODE);
				}
				break;
			case R.id.info:
				// Info leaves with RESULT_OK, unlike the back key, which reports RESULT_CANCELED.
				setResult(Activity.RESULT_OK);
				finish();
				break;


		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Claimed again on resume because uiInterface is static and another instance's onCreate or
		// onResume may have replaced it while this one was paused.
		uiInterface = this;
		initiateThread();
		// getData persists accessory mode as "Accessmode" = "1". In that mode the screen closes at
		// once, but the rest of onResume still runs, since finish does not return early.
		if (Utils.readPreferences(this, "Accessmode", "0").equalsIgnoreCase("1")) {
			Logger.toastMessage(this, "Accessory mode");
			setResult(Activity.RESULT_OK);
			finish();
		}
		btMenu.getBackground().setAlpha(200);
		// The record is reloaded on each resume, so a record that getData saved while this screen
		// was away is painted.
		mStrTire = Utils.readPreferences(Tiretronics.this, "tiretronics", "0");
		if (mStrTire != "0") {
			TiretronicInitializevalues();
		}
		// The temperature labels use Celsius when "unitt" equals the R.string.zeroClimateInfo text
		// and Fahrenheit otherwise.
		String strUnit = Utils.readPreferences(this, "unitt", "0");
		// Repaints the four road-tyre temperatures that TiretronicInitializevalues has just set.
		// It reads the strSignCheck*TempData fields that method assigns, so it must run after it.
		if (!mStrTire.equalsIgnoreCase("0")) {
			if (strSignCheckFrontLeftTempData.equalsIgnoreCase(this.getResources().getString(R.string.oneClimateInfo))) {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTvFrontLeftTemperatureTxt.setText("T -" + mStrFrontLeftTemperature + getResources().getString(R.string.degree_celcius));
				} else {
					mTvFrontLeftTemperatureTxt.setText("T -" + mStrFrontLeftTemperature + getResources().getString(R.string.degree_faren));
				}
			} else {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTvFrontLeftTemperatureTxt.setText("T " + mStrFrontLeftTemperature + getResources().getString(R.string.degree_celcius));
				} else {
					mTvFrontLeftTemperatureTxt.setText("T " + mStrFrontLeftTemperature + getResources().getString(R.string.degree_faren));
				}
			}
			if (strSignCheckFrontRightTempData.equalsIgnoreCase(this.getResources().getString(R.string.oneClimateInfo))) {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTvFrontRightTemperatureTxt.setText("T -" + mStrFrontRightTemperature + getResources().getString(R.string.degree_celcius));
				} else {
					mTvFrontRightTemperatureTxt.setText("T -" + mStrFrontRightTemperature + getResources().getString(R.string.degree_faren));
				}
			} else {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTvFrontRightTemperatureTxt.setText("T " + mStrFrontRightTemperature + getResources().getString(R.string.degree_celcius));
				} else {
					mTvFrontRightTemperatureTxt.setText("T " + mStrFrontRightTemperature + getResources().getString(R.string.degree_faren));
				}
			}
			if (strSignCheckRearLeftTempData.equalsIgnoreCase(this.getResources().getString(R.string.oneClimateInfo))) {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTvRearLeftTemperatureTxt.setText("T -" + mStrRearLeftTemperature + getResources().getString(R.string.degree_celcius));
				} else {
					mTvRearLeftTemperatureTxt.setText("T -" + mStrRearLeftTemperature + getResources().getString(R.string.degree_faren));
				}
			} else {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTvRearLeftTemperatureTxt.setText("T " + mStrRearLeftTemperature + getResources().getString(R.string.degree_celcius));
				} else {
					mTvRearLeftTemperatureTxt.setText("T " + mStrRearLeftTemperature + getResources().getString(R.string.degree_faren));
				}
			}
			if (strSignCheckRearRightTempData.equalsIgnoreCase(this.getResources().getString(R.string.oneClimateInfo))) {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTVRearRightTemperatureTxt.setText("T -" + mStrRearRightTemperature + getResources().getString(R.string.degree_celcius));
				} else {
					mTVRearRightTemperatureTxt.setText("T -" + mStrRearRightTemperature + getResources().getString(R.string.degree_faren));
				}
			} else {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTVRearRightTemperatureTxt.setText("T " + mStrRearRightTemperature + getResources().getString(R.string.degree_celcius));
				} else {
					mTVRearRightTemperatureTxt.setText("T " + mStrRearRightTemperature + getResources().getString(R.string.degree_faren));
				}
			}
		}

		// State 3 is the only state shown as connected. The tag is written only in that branch, so
		// in any other state it keeps its previous text.
		if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
			mbtConnectBluetooth.setTag("Connected");
		} else {
			mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
		}
	}

	/**
	 * The last tyre record read from preferences; the default "0" means none has been stored.
	 */
	private String mStrTire;
	/**
	 * Sign characters of the spare's slots. TiretronicInitializevalues and the tyre branch of
	 * getData both write them, and onResume does not read them.
	 */
	private String strSignCheckSparePressureData, strSignCheckSpareTempData;

	/**
	 * This Method is used to initialise all the temperature and tyre pressure values
	 */
	private void TiretronicInitializevalues() {// Tyre Pressure Values retrieved
		// from tyretronics
		Logger.logMessage("INSIDE TIRETRONIC CLASS" + mStrTire);
		Logger.logMessage("INSIDE TIRETRONIC CLASS Length" + mStrTire.length());
		// Record layout: ten 32-bit slots start at bit 32, one every 40 bits. They run front-left
		// pressure, front-left temperature, front-right pressure and temperature, rear-left,
		// rear-right, then the spare, ending at 424. In each slot, bit 0 is the sign, bits 1 to 15
		// the whole part and bits 24 to 31 the fraction; bits 16 to 23 are not read. Example:
		// front-left pressure is characters 32 to 63, with its sign at 32 and its fraction at 56
		// to 63.
		mStrFrontLeftPressureData = mStrTire.substring(32, 64);
		mStrFrontLeftPressureFirstPart = mStrFrontLeftPressureData.substring(1, 16);
		strSignCheckFrontLeftPressureData = mStrFrontLeftPressureData.substring(0, 1);
		mStrFrontLeftPressureThirdPart = mStrFrontLeftPressureData.substring(24, 32);

		mStrfrontLeftTempData = mStrTire.substring(72, 104);
		mStrfrontLeftTempDataFirstPart = mStrfrontLeftTempData.substring(1, 16);
		Logger.logMessage("Getting left Temp data" + mStrfrontLeftTempDataFirstPart + "Length" + mStrfrontLeftTempDataFirstPart.length());
		strSignCheckFrontLeftTempData = mStrfrontLeftTempData.substring(0, 1);
		Logger.logMessage("Getting SignCheck value" + strSignCheckFrontLeftTempData);
		mStrfrontLeftTempDataThirdPart = mStrfrontLeftTempData.substring(24, 32);

		mStrFrontRightPressure = mStrTire.substring(112, 144);
		mStrFrontRightPressureDataFirstPart = mStrFrontRightPressure.substring(1, 16);
		strSignCheckFrontRightPressure = mStrFrontRightPressure.substring(0, 1);
		mStrFrontRightPressureDataThirdPart = mStrFrontRightPressure.substring(24, 32);

		mStrFrontRightTempData = mStrTire.substring(152, 184);
		mStrFrontRightTempDataFirstPart = mStrFrontRightTempData.substring(1, 16);
		strSignCheckFrontRightTempData = mStrFrontRightTempData.substring(0, 1);
		mStrFrontRightTempDataThirdPart = mStrFrontRightTempData.substring(24, 32);

		mStrRearLeftPressureData = mStrTire.substring(192, 224);
		mStrRearLeftPressureDataFirstPart = mStrRearLeftPressureData.substring(1, 16);
		strSignCheckRearLeftPressureData = mStrRearLeftPressureData.substring(0, 1);
		mStrRearLeftPressureDataThirdPart = mStrRearLeftPressureData.substring(24, 32);

		mStrRearLeftTempData = mStrTire.substring(232, 264);
		mStrRearLeftTempDataFirstPart = mStrRearLeftTempData.substring(1, 16);
		strSignCheckRearLeftTempData = mStrRearLeftTempData.substring(0, 1);
		mStrRearLeftTempDataThirdPart = mStrRearLeftTempData.substring(24, 32);

		mStrRearRightPressureData = mStrTire.substring(272, 304);
		mStrRearRightPressureDataFirstPart = mStrRearRightPressureData.substring(1, 16);
		strSignCheckRearRightPressureData = mStrRearRightPressureData.substring(0, 1);
		mStrRearRightPressureDataThirdPart = mStrRearRightPressureData.substring(24, 32);

		mStrRearRightTempData = mStrTire.substring(312, 344);
		mStrRearRightTempDataFirstPart = mStrRearRightTempData.substring(1, 16);
		strSignCheckRearRightTempData = mStrRearRightTempData.substring(0, 1);
		mStrRearRightTempDataThirdPart = mStrRearRightTempData.substring(24, 32);

		mStrSparePressureData = mStrTire.substring(352, 384);
		mStrSparePressureDataFirstPart = mStrSparePressureData.substring(1, 16);
		strSignCheckSparePressureData = mStrSparePressureData.substring(0, 1);
		mStrSparePressureDataThirdPart = mStrSparePressureData.substring(24, 32);

		mStrSpareTempData = mStrTire.substring(392, 424);
		mStrSpareTempDataFirstPart = mStrSpareTempData.substring(1, 16);
		strSignCheckSpareTempData = mStrSpareTempData.substring(0, 1);
		mStrSpareTempDataThirdPart = mStrSpareTempData.substring(24, 32);

		// Each value is the whole part and the fraction, converted separately by DecimalConverter
		// and joined with a dot. The sign is not part of this string; it is added as "-" when the
		// labels are set.
		mStrFrontLeftPressure = DecimalConverter.binaryToDecimal(mStrFrontLeftPressureFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrFrontLeftPressureThirdPart);
		mStrFrontLeftTemperature = DecimalConverter.binaryToDecimal(mStrfrontLeftTempDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrfrontLeftTempDataThirdPart);
		mStrFrontRightPressure = DecimalConverter.binaryToDecimal(mStrFrontRightPressureDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrFrontRightPressureDataThirdPart);
		mStrFrontRightTemperature = DecimalConverter.binaryToDecimal(mStrFrontRightTempDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrFrontRightTempDataThirdPart);
		mStrRearLeftPressure = DecimalConverter.binaryToDecimal(mStrRearLeftPressureDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrRearLeftPressureDataThirdPart);
		mStrRearLeftTemperature = DecimalConverter.binaryToDecimal(mStrRearLeftTempDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrRearLeftTempDataThirdPart);
		mStrRearRightPressure = DecimalConverter.binaryToDecimal(mStrRearRightPressureDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrRearRightPressureDataThirdPart);
		mStrRearRightTemperature = DecimalConverter.binaryToDecimal(mStrRearRightTempDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrRearRightTempDataThirdPart);
		Logger.logMessage("Getting Rear right Temp data" + mStrRearRightTemperature);
		Logger.logMessage("Getting front lerft pres right Temp data" + mStrFrontLeftPressure);
		Logger.logMessage("Getting Front left Temp data" + mStrFrontLeftTemperature);
		Logger.logMessage("Getting front right preess Temp data" + mStrFrontRightPressure);
		mStrSparePressure = DecimalConverter.binaryToDecimal(mStrSparePressureDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrSparePressureDataThirdPart);
		mStrSpareTemperature = DecimalConverter.binaryToDecimal(mStrSpareTempDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrSpareTempDataThirdPart);

		// A sign character equal to R.string.oneClimateInfo puts a minus after the "P " prefix.
		// Pressure is always labelled psi, whatever the unit setting.
		if (strSignCheckFrontLeftPressureData.equals(getResources().getString(R.string.oneClimateInfo))) {
			Logger.logMessage("INSIDE SIGN CHECK");
			mTvFrontLeftPressureTxt.setText("P -" + mStrFrontLeftPressure + " psi");
		} else {
			mTvFrontLeftPressureTxt.setText("P " + mStrFrontLeftPressure + " psi");
		}
		if (strSignCheckFrontRightPressure.equals(getResources().getString(R.string.oneClimateInfo))) {
			mTvFrontRightPressureTxt.setText("P -" + mStrFrontRightPressure + " psi");
		} else {
			mTvFrontRightPressureTxt.setText("P " + mStrFrontRightPressure + " psi");
		}
		if (strSignCheckRearLeftPressureData.equals(getResources().getString(R.string.oneClimateInfo))) {
			mTvRearLeftPressureTxt.setText("P -" + mStrRearLeftPressure + " psi");
		} else {
			mTvRearLeftPressureTxt.setText("P " + mStrRearLeftPressure + " psi");
		}
		if (strSignCheckRearRightPressureData.equals(getResources().getString(R.string.oneClimateInfo))) {
			mTvRearRightPressureTxt.setText("P -" + mStrRearRightPressure + " psi");
		} else {
			mTvRearRightPressureTxt.setText("P " + mStrRearRightPressure + " psi");
		}
		// The temperature unit comes from the stored "unitt" value, not from the record, so labels
		// change unit only when this runs again or when getData's unit branch runs.
		String strUnit = Utils.readPreferences(this, "unitt", "0");
		if (strSignCheckFrontLeftTempData.equalsIgnoreCase(this.getResources().getString(R.string.oneClimateInfo))) {
			if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
				mTvFrontLeftTemperatureTxt.setText("T -" + mStrFrontLeftTemperature + getResources().getString(R.string.degree_celcius));
			} else {
				mTvFrontLeftTemperatureTxt.setText("T -" + mStrFrontLeftTemperature + getResources().getString(R.string.degree_faren));
			}
		} else {
			if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
				mTvFrontLeftTemperatureTxt.setText("T " + mStrFrontLeftTemperature + getResources().getString(R.string.degree_celcius));
			} else {
				mTvFrontLeftTemperatureTxt.setText("T " + mStrFrontLeftTemperature + getResources().getString(R.string.degree_faren));
			}
		}
		if (strSignCheckFrontRightTempData.equalsIgnoreCase(this.getResources().getString(R.string.oneClimateInfo))) {
			if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
				mTvFrontRightTemperatureTxt.setText("T -" + mStrFrontRightTemperature + getResources().getString(R.string.degree_celcius));
			} else {
				mTvFrontRightTemperatureTxt.setText("T -" + mStrFrontRightTemperature + getResources().getString(R.string.degree_faren));
			}
		} else {
			if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
				mTvFrontRightTemperatureTxt.setText("T " + mStrFrontRightTemperature + getResources().getString(R.string.degree_celcius));
			} else {
				mTvFrontRightTemperatureTxt.setText("T " + mStrFrontRightTemperature + getResources().getString(R.string.degree_faren));
			}
		}
		if (strSignCheckRearLeftTempData.equalsIgnoreCase(this.getResources().getString(R.string.oneClimateInfo))) {
			if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
				mTvRearLeftTemperatureTxt.setText("T -" + mStrRearLeftTemperature + getResources().getString(R.string.degree_celcius));
			} else {
				mTvRearLeftTemperatureTxt.setText("T -" + mStrRearLeftTemperature + getResources().getString(R.string.degree_faren));
			}
		} else {
			if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
				mTvRearLeftTemperatureTxt.setText("T " + mStrRearLeftTemperature + getResources().getString(R.string.degree_celcius));
			} else {
				mTvRearLeftTemperatureTxt.setText("T " + mStrRearLeftTemperature + getResources().getString(R.string.degree_faren));

			}
		}
		if (strSignCheckRearRightTempData.equalsIgnoreCase(this.getResources().getString(R.string.oneClimateInfo))) {
			if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
				mTVRearRightTemperatureTxt.setText("T -" + mStrRearRightTemperature + getResources().getString(R.string.degree_celcius));
			} else {
				mTVRearRightTemperatureTxt.setText("T -" + mStrRearRightTemperature + getResources().getString(R.string.degree_faren));
			}
		} else {
			if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
				mTVRearRightTemperatureTxt.setText("T " + mStrRearRightTemperature + getResources().getString(R.string.degree_celcius));
			} else {
				mTVRearRightTemperatureTxt.setText("T " + mStrRearRightTemperature + getResources().getString(R.string.degree_faren));
			}
		}
		// The spare uses the same sign and unit rules, folded into one expression per label.
		mTvSparePressureTxt.setText((strSignCheckSparePressureData.equals(getString(R.string.oneClimateInfo)) ? "P -" : "P ") + mStrSparePressure + " psi");
		mTvSpareTemperatureTxt.setText((strSignCheckSpareTempData.equals(getString(R.string.oneClimateInfo)) ? "T -" : "T ") + mStrSpareTemperature + getString(strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo)) ? R.string.degree_celcius : R.string.degree_faren));
	}

	/**
	 * Click handler for the bluetooth button only. It drops the update thread reference, then
	 * shows one of two dialogs built on the same coustomalertdialog layout. In link state 3 the
	 * dialog asks to confirm a disconnect; in any other state it offers to leave this screen.
	 */
	public class ButtonListener implements View.OnClickListener {

		public void onClick(final View v) {
			switch (v.getId()) {
				case R.id.bluetooth_settings:
					// killThread only clears the field; the OK handler of the disconnect dialog
					// builds a new UpdateThread after sending.
					v.startAnimation(AnimationUtils.loadAnimation(Tiretronics.this, R.anim.slidew));
					killThread();
					Logger.logMessage("::Connect Pressed");
					// CONNECTED becomes true when the user confirms, so the ack that answers the
					// disconnect is handled in getData as a disconnect.
					if (BTConnectionControler.getInstance().getConnectionState() == 3) {
						/** This block will be executed if bluetooth connected. */
						/** Initializing Dialog */
						final Dialog overSpeedDialog = new Dialog(Tiretronics.this);
						overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						// The window background is made transparent so that only the custom
						// layout's own background shows.
						overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						overSpeedDialog.setContentView(R.layout.coustomalertdialog);
						TextView tvAlertHeader = (TextView) overSpeedDialog.findViewById(R.id.alertheader);
						// Alert Header
						tvAlertHeader.setText("Proceed to Disconnect?");
						tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
						Window overspeedWindow = overSpeedDialog.getWindow();
						//Setting custom height/width dimensions
						overspeedWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
						//Setting Gravity to center
						overspeedWindow.setGravity(Gravity.CENTER);
						Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
						Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);
						/**
						 * Add OnclickListener to OK Button
						 */
						okButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								//int Connect Disconnect Value
								MahindraApplication.iToastCheck = 3;
								Tiretronics.CONNECTED = true;
								// DISCONNECT REQUEST
								iResult = Integer.parseInt(toBinaryData(iConnectionRequestCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iConnectionLength), 2) + Integer.parseInt(toBinaryData(iDisConnectionRequestValue), 2);
								mStrCrcString = toBinaryData(iResult);
								mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier) + mStrCrcString + toBinaryData(iConnectionLength) + toBinaryData(iDisConnectionRequestValue);
								// If sendData finds the link busy or not in state 3, the packet is
								// not sent and nothing retries it, while CONNECTED stays true.
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
								// A new UpdateThread is created before the dialog closes so that
								// the acknowledgement can reach getData.
								initiateThread();
								overSpeedDialog.dismiss();
							}
						});
						/**
						 * Add OnclickListener to Cancel Button
						 */
						cancelButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Cancel changes nothing else, so CONNECTED keeps its value and a
								// later acknowledgement is read as before.
								overSpeedDialog.dismiss();
							}
						});
						// Show the dialog
						overSpeedDialog.show();
					} else {
						/** This block will be executed if bluetooth not connected. */
						/** Initializing Dialog */
						final Dialog overSpeedDialog = new Dialog(Tiretronics.this);
						overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						overSpeedDialog.setContentView(R.layout.coustomalertdialog);
						TextView tvAlertHeader = (TextView) overSpeedDialog.findViewById(R.id.alertheader);
						// Alert Header
						tvAlertHeader.setText("Please click the bluetooth button from home page. Redirect to home page?");
						tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						Window overspeedWindow = overSpeedDialog.getWindow();
						//Setting custom height/width dimensions
						overspeedWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
						//Setting Gravity to center
						overspeedWindow.setGravity(Gravity.CENTER);
						Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
						Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);
						/**
						 * Add OnclickListener to OK Button
						 */
						okButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// OK closes this screen with RESULT_OK and dismisses the dialog
								// explicitly after finish.
								setResult(RESULT_OK);
								finish();
								overSpeedDialog.dismiss();
							}
						});
						/**
						 * Add OnclickListener to Cancel Button
						 */
						cancelButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								overSpeedDialog.dismiss();
							}
						});
						// Show the dialog
						overSpeedDialog.show();
					}
					break;
			}
		}

	}

	/**
	 * This method is used to get the byte array from the specified bluetooth string.
	 *
	 * @param mStrTempString the str temp string1
	 * @return the shifted array
	 */
	private byte[] getShiftedArray(String mStrTempString) {
		// Expands a bit string into one output byte per 4-bit group, so each byte holds a value
		// from 0 to 15. The input must be exactly 32 characters. strSegments has 8 slots, so a longer
		// string overruns it, and a shorter one leaves null slots that fail the hex parse below.
		// Example: "00000011000011000000000100001000" becomes {0, 3, 0, 12, 0, 1, 0, 8}.
		byte[] btTempArray = null;
		// An empty string returns null, and both callers check for null before sending.
		if (mStrTempString.length() > 0) {
			String[] strSegments = new String[8];
			int iSegmentCount = 0;
			for (int i = 0; i < mStrTempString.length(); i = i + 4) {
				// Byte.parseByte with radix 2 turns each 4-character group into 0 to 15.
				// bytesToHex gives two hex digits such as "0c", the leading zero is stripped to
				// "c", and the second loop parses that back with radix 16. The value 12 therefore
				// survives the round trip.
				strSegments[iSegmentCount] = bytesToHex(Byte.parseByte(mStrTempString.substring(i, i + 4), 2));
				if (strSegments[iSegmentCount].startsWith("0")) {
					strSegments[iSegmentCount] = strSegments[iSegmentCount].substring(1, 2);
				}
				Logger.logMessage("Segment::::" + strSegments[iSegmentCount]);
				iSegmentCount++;
			}
			// The result is sized from strSegments, not from the input, so it always has 8 bytes.
			btTempArray = new byte[strSegments.length];
			int iCount = 0;
			for (int i = 0; i < strSegments.length; i++) {
				btTempArray[iCount] = Byte.parseByte("" + strSegments[i], 16);
				Logger.logMessage("Combined Array::::::::::::" + btTempArray[iCount]);
				iCount++;
			}
		}
		return btTempArray;
	}

	/**
	 * This method is used to get the binary string value from byte value.
	 *
	 * @param iValue the byte value
	 * @return the string
	 */
	public String toBinaryData(int iValue) {
		// Pads on the left to 8 digits only. Values above 255 keep all their digits (300 gives
		// 100101100, nine characters), and negative values give 32 digits. Example: 8 gives 1000,
		// padded to 00001000.
		String mStrTempString = Integer.toBinaryString(iValue).toString();
		if (mStrTempString.length() < 8) {
			int iBinaryLength = 8 - mStrTempString.length();
			for (int j = 0; j < iBinaryLength; j++) {
				mStrTempString = 0 + mStrTempString;
			}
		}
		return mStrTempString;
	}

	/**
	 * This method is used to send the data to the byte sending in the bluetooth.
	 *
	 * @param message the message
	 */
	private void sendData(byte[] message) {
		Log.i("Home Activity:::::", "Sending Request:::" + Arrays.toString(message));
		// A stored "Polling" value of "00000001" blocks every send and shows a toast. Otherwise
		// the packet goes out only in link state 3 and is dropped without notice in any other
		// state.
		if (Utils.readPreferences(this, "Polling", "0").equalsIgnoreCase("00000001")) {
			Logger.toastMessage(this, "Infotainment system is busy. Please try after some time.");
		} else {
			if (BTConnectionControler.getInstance().getConnectionState() == 3) {
				BTConnectionControler.getInstance().sendPacket(message);
			}
		}
	}

	/**
	 * Method to initiate the thread.
	 */
	private void initiateThread() {
		// Each call replaces uiUpdateThread with a new UpdateThread, built from the controller's
		// static serial service, the static uiInterface and this activity, whether or not one
		// already exists.
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface, this);
		} else {
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface, this);
		}
	}


	/**
	 * Method to kill the thread.
	 */
	private void killThread() {
		// Only clears the field and logs; no method of the old UpdateThread is called.
		if (uiUpdateThread != null) {
			uiUpdateThread = null;
			Logger.logMessage("Thread Killed::::");
		}
	}

	@Override
	/**
	 * This method is used to decode the received data to a binary string and handle it.
	 */
	public void getData(final byte[] message) {
		// Work moves to the UI thread because the branches touch views. Each test below is a
		// separate if, not an else-if, so one message can match several branches. An exception in
		// any branch ends handling of that message in the catch at the end.
		runOnUiThread(new Runnable() {
			@SuppressLint({"NewApi", "SetTextI18n"})
			public void run() {
				try {
					// An empty array is ignored entirely.
					if (message.length > 0) {

						// Each received byte becomes at least four bits, so n bytes holding values
						// 0 to 15 give 4n characters. Each 8-character field below therefore spans
						// two received bytes.
						responseValue = decodeResponse(message);
						// The length must be a multiple of 8; otherwise the last substring throws
						// and the catch skips the whole message.
						String[] responseArray = new String[(responseValue.length() / 8)];
						int iCountArray = 0;
						for (int i = 0; i < responseValue.length(); i = i + 8) {
							responseArray[iCountArray] = responseValue.substring(i, i + 8);
							iCountArray++;
						}
						// A 424-character response is kept as the tyre record that onCreate and
						// onResume paint later.
						if ((responseValue.length() == iTiretronicsLength)) {
							Utils.savePreferences(Tiretronics.this, "tiretronics", responseValue);
						}
						// Fuel response: 20 bytes and a first field equal to R.string.ten. Bits 32
						// to 39 and 48 to 55 give the whole and fractional average economy, and
						// bits 64 to 79 give a 16-bit value stored as iDecimalDTE. The whole
						// response is kept under "fuel".
						if ((message.length == iFuelWarningResponseLength) && (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.ten)))) {
							mStrAverageFuelEconomyData = responseValue.substring(32, 56);
							mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(0, 8);
							mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);
							mStrFinalaverageFuelEconomyData = DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart) + "." + DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart);
							Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);
							Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);
							int iDecimalVAlueDTE = DecimalConverter.binaryToDecimal1(responseValue.substring(64, 80));
							Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);
							String strDTEWarnings = Utils.readPreferences(Tiretronics.this, "DTE", "0");
							Integer.parseInt(strDTEWarnings);
							Utils.savePreferences(Tiretronics.this, "iDecimalDTE", iDecimalVAlueDTE + "");
							Utils.savePreferences(Tiretronics.this, "mStrFinalaverageFuelEconomy", mStrFinalaverageFuelEconomyData);
							Utils.savePreferences(Tiretronics.this, "fuel", responseValue);

						}
						//Accessory Mode

						if ((responseValue.length() == 32) && (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven))) && (responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.two)))) {
							setResult(RESULT_OK);
							finish();
							HomeActivity.mVehicleInfo.setEnabled(false);
							HomeActivity.mVehicleInfo.getBackground().setAlpha(128);
							HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#80FFFFFF"));
							Logger.toastMessage(Tiretronics.this, "Accessory mode");
							Utils.savePreferences(Tiretronics.this, "Accessmode", "1");
						}
						// The same notice with fourth field R.string.one enables that button
						// again, restores its colours and stores "Accessmode" = "0"; it does not
						// reopen anything.
						if ((responseValue.length() == 32) && (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven))) && (responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.one)))) {
							HomeActivity.mVehicleInfo.setEnabled(true);
							HomeActivity.mVehicleInfo.getBackground().setAlpha(220);
							HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#32cadb"));
							Utils.savePreferences(Tiretronics.this, "Accessmode", "0");

						}
						//Warning Response Length

						if ((responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.thirteen))) && (responseValue.length() == iWarningResponseLength)) {

							Logger.logMessage("Exact 512 warning vlaues" + responseValue);
							warningAlert.warningalert(responseValue, Tiretronics.this);
							strHighTyrePressure = Utils.readPreferences(Tiretronics.this, "hightyrepress", "0");
							strHighTyreTemperature = Utils.readPreferences(Tiretronics.this, "HighTyreTemp", "0");
							strLowTyrePressure = Utils.readPreferences(Tiretronics.this, "lowtyrepress", "0");
							Logger.logMessage("Getting HighTyre Temperature" + strLowTyrePressure);
							Logger.logMessage("Getting HighTyre Temperature" + strHighTyreTemperature);
							// The parse results are not kept; these calls only matter when a flag
							// string is not numeric, which ends handling of the message.
							Integer.parseInt(strHighTyrePressure);

							Integer.parseInt(strLowTyrePressure);
							Integer.parseInt(strHighTyreTemperature);
							Logger.logMessage("Getting HighTyre Pressure" + strHighTyrePressure);
							// Uses the same character positions as onCreate, and, as there, each
							// of the three strings needs at least five characters.
							String strFrontLeftHighPressure = String.valueOf((strHighTyrePressure.charAt(4)));
							String strFrontLeftTemperature = String.valueOf((strHighTyreTemperature.charAt(4)));
							String strFrontLeftLowPressure = String.valueOf((strLowTyrePressure.charAt(4)));
							String strFrontRightPressure = String.valueOf((strHighTyrePressure.charAt(3)));
							String strFrontRightTemperature = String.valueOf((strHighTyreTemperature.charAt(3)));
							String strFrontRightLowPressure = String.valueOf((strLowTyrePressure.charAt(3)));
							String strLeftBackPressure = String.valueOf((strHighTyrePressure.charAt(1)));
							String strLeftBackTemperature = String.valueOf((strHighTyreTemperature.charAt(1)));
							String strLeftBackLowPressure = String.valueOf((strLowTyrePressure.charAt(1)));
							String strRightBackPressure = String.valueOf((strHighTyrePressure.charAt(2)));
							String strRightBackTemperature = String.valueOf((strHighTyreTemperature.charAt(2)));
							String strRightBackLowPressure = String.valueOf((strLowTyrePressure.charAt(2)));
							String strSpareHighPressure = String.valueOf((strHighTyrePressure.charAt(0)));
							Logger.logMessage("Getting the strHighTyrePressure spare" + strSpareHighPressure);
							String strSpareHighTemperature = String.valueOf((strHighTyreTemperature.charAt(0)));
							Logger.logMessage("Getting the strHighTyreTemperature spare" + strSpareHighPressure);
							String strSpareLowPressure = String.valueOf((strLowTyrePressure.charAt(0)));
							Logger.logMessage("Getting the strLowTyrePressure spare" + strSpareHighPressure);
							if (strFrontLeftHighPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strFrontLeftTemperature.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strFrontLeftLowPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
								iFrontLeftTick.setImageResource(R.drawable.tyretronicswarning);
								iFrontLeftwarning.setImageResource(R.drawable.leftpressurewarning);
							} else {
								iFrontLeftTick.setImageResource(R.drawable.tiretonics_tick);
								iFrontLeftwarning.setImageResource(R.drawable.leftpressurenormal);
							}
							if (strFrontRightPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strFrontRightTemperature.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strFrontRightLowPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
								iFrontRightTick.setImageResource(R.drawable.tyretronicswarning);
								iFrontRightwarning.setImageResource(R.drawable.rightpressurewarning);
							} else {
								iFrontRightTick.setImageResource(R.drawable.tiretonics_tick);
								iFrontRightwarning.setImageResource(R.drawable.rightpressurenormal);
							}
							if (strLeftBackPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strLeftBackTemperature.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strLeftBackLowPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
								iLeftBackTick.setImageResource(R.drawable.tyretronicswarning);
								iLeftBackwarning.setImageResource(R.drawable.leftpressurewarning);
							} else {
								iLeftBackTick.setImageResource(R.drawable.tiretonics_tick);
								iLeftBackwarning.setImageResource(R.drawable.leftpressurenormal);
							}
							if (strRightBackPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strRightBackTemperature.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strRightBackLowPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
								iRightBackTick.setImageResource(R.drawable.tyretronicswarning);
								iRightBackwarning.setImageResource(R.drawable.rightpressurewarning);
							} else {
								iRightBackTick.setImageResource(R.drawable.tiretonics_tick);
								iRightBackwarning.setImageResource(R.drawable.rightpressurenormal);
							}
							if (strSpareHighPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strSpareHighTemperature.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo)) || strSpareLowPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
								iSpareTick.setImageResource(R.drawable.tyretronicswarning);
								iBackWarning.setImageResource(R.drawable.backpressurewarning);
							} else {
								iSpareTick.setImageResource(R.drawable.tiretonics_tick);
								iBackWarning.setImageResource(R.drawable.backpressurenormal);
							}
						}
						// Live tyre record: anything other than the R.string.zeroClimateInfo text
						// with exactly 424 characters is decoded with the same slot layout as
						// TiretronicInitializevalues and saved again as the record.
						if (!responseValue.equals(getResources().getString(R.string.zeroClimateInfo))) {
							if (responseValue.length() == iTiretronicsLength) {
								Logger.logMessage("INSIDE TIRETRONIC CLASS Length" + mStrTire.length());
								Utils.savePreferences(Tiretronics.this, "tiretronics", responseValue);
								mStrFrontLeftPressureData = responseValue.substring(32, 64);
								mStrFrontLeftPressureFirstPart = mStrFrontLeftPressureData.substring(1, 16);
								// The pressure sign checks here are local variables that hide the
								// fields of the same name, so the fields keep their older values.
								// The temperature signs update fields, and front left goes into
								// strSignCheckFrontLeftTempData1, not
								// strSignCheckFrontLeftTempData.
								String strSignCheckFrontLeftPressureData = mStrFrontLeftPressureData.substring(0, 1);
								mStrFrontLeftPressureThirdPart = mStrFrontLeftPressureData.substring(24, 32);

								mStrfrontLeftTempData = responseValue.substring(72, 104);
								mStrfrontLeftTempDataFirstPart = mStrfrontLeftTempData.substring(1, 16);
								Logger.logMessage("Getting left Temp data" + mStrfrontLeftTempDataFirstPart + "Length" + mStrfrontLeftTempDataFirstPart.length());
								strSignCheckFrontLeftTempData1 = mStrfrontLeftTempData.substring(0, 1);
								Logger.logMessage("Getting SignCheck value" + strSignCheckFrontLeftTempData1);
								mStrfrontLeftTempDataThirdPart = mStrfrontLeftTempData.substring(24, 32);
								mStrfrontLeftTempDataThirdPart = mStrfrontLeftTempData.substring(24, 32);

								mStrFrontRightPressure = responseValue.substring(112, 144);
								mStrFrontRightPressureDataFirstPart = mStrFrontRightPressure.substring(1, 16);
								String strSignCheckFrontRightPressure = mStrFrontRightPressure.substring(0, 1);
								mStrFrontRightPressureDataThirdPart = mStrFrontRightPressure.substring(24, 32);

								mStrFrontRightTempData = responseValue.substring(152, 184);
								mStrFrontRightTempDataFirstPart = mStrFrontRightTempData.substring(1, 16);
								strSignCheckFrontRightTempData = mStrFrontRightTempData.substring(0, 1);
								mStrFrontRightTempDataThirdPart = mStrFrontRightTempData.substring(24, 32);

								mStrRearLeftPressureData = responseValue.substring(192, 224);
								mStrRearLeftPressureDataFirstPart = mStrRearLeftPressureData.substring(1, 16);
								String strSignCheckRearLeftPressureData = mStrRearLeftPressureData.substring(0, 1);
								mStrRearLeftPressureDataThirdPart = mStrRearLeftPressureData.substring(24, 32);

								mStrRearLeftTempData = responseValue.substring(232, 264);
								mStrRearLeftTempDataFirstPart = mStrRearLeftTempData.substring(1, 16);
								strSignCheckRearLeftTempData = mStrRearLeftTempData.substring(0, 1);
								mStrRearLeftTempDataThirdPart = mStrRearLeftTempData.substring(24, 32);

								mStrRearRightPressureData = responseValue.substring(272, 304);
								mStrRearRightPressureDataFirstPart = mStrRearRightPressureData.substring(1, 16);
								String strSignCheckRearRightPressureData = mStrRearRightPressureData.substring(0, 1);

								mStrRearRightPressureDataThirdPart = mStrRearRightPressureData.substring(24, 32);

								mStrRearRightTempData = responseValue.substring(312, 344);
								mStrRearRightTempDataFirstPart = mStrRearRightTempData.substring(1, 16);
								strSignCheckRearRightTempData = mStrRearRightTempData.substring(0, 1);
								mStrRearRightTempDataThirdPart = mStrRearRightTempData.substring(24, 32);

								mStrSparePressureData = responseValue.substring(352, 384);
								mStrSparePressureDataFirstPart = mStrSparePressureData.substring(1, 16);
								strSignCheckSparePressureData = mStrSparePressureData.substring(0, 1);
								mStrSparePressureDataThirdPart = mStrSparePressureData.substring(24, 32);

								mStrSpareTempData = responseValue.substring(392, 424);
								mStrSpareTempDataFirstPart = mStrSpareTempData.substring(1, 16);
								strSignCheckSpareTempData = mStrSpareTempData.substring(0, 1);
								mStrSpareTempDataThirdPart = mStrSpareTempData.substring(24, 32);

								mStrFrontLeftPressure = DecimalConverter.binaryToDecimal(mStrFrontLeftPressureFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrFrontLeftPressureThirdPart);
								mStrFrontLeftTemperature = DecimalConverter.binaryToDecimal(mStrfrontLeftTempDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrfrontLeftTempDataThirdPart);
								mStrFrontRightPressure = DecimalConverter.binaryToDecimal(mStrFrontRightPressureDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrFrontRightPressureDataThirdPart);
								mStrFrontRightTemperature = DecimalConverter.binaryToDecimal(mStrFrontRightTempDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrFrontRightTempDataThirdPart);
								mStrRearLeftPressure = DecimalConverter.binaryToDecimal(mStrRearLeftPressureDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrRearLeftPressureDataThirdPart);
								mStrRearLeftTemperature = DecimalConverter.binaryToDecimal(mStrRearLeftTempDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrRearLeftTempDataThirdPart);
								mStrRearRightPressure = DecimalConverter.binaryToDecimal(mStrRearRightPressureDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrRearRightPressureDataThirdPart);
								mStrRearRightTemperature = DecimalConverter.binaryToDecimal(mStrRearRightTempDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrRearRightTempDataThirdPart);
								mStrSparePressure = DecimalConverter.binaryToDecimal(mStrSparePressureDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrSparePressureDataThirdPart);
								mStrSpareTemperature = DecimalConverter.binaryToDecimal(mStrSpareTempDataFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrSpareTempDataThirdPart);

								if (strSignCheckFrontLeftPressureData.equals(getResources().getString(R.string.oneClimateInfo))) {
									mTvFrontLeftPressureTxt.setText("P -" + mStrFrontLeftPressure + " psi");
								} else {
									mTvFrontLeftPressureTxt.setText("P " + mStrFrontLeftPressure + " psi");
								}
								if (strSignCheckFrontRightPressure.equals(getResources().getString(R.string.oneClimateInfo))) {
									mTvFrontRightPressureTxt.setText("P -" + mStrFrontRightPressure + " psi");
								} else {
									mTvFrontRightPressureTxt.setText("P " + mStrFrontRightPressure + " psi");
								}
								if (strSignCheckRearLeftPressureData.equals(getResources().getString(R.string.oneClimateInfo))) {
									mTvRearLeftPressureTxt.setText("P -" + mStrRearLeftPressure + " psi");
								} else {
									mTvRearLeftPressureTxt.setText("P " + mStrRearLeftPressure + " psi");
								}

								if (strSignCheckRearRightPressureData.equals(getResources().getString(R.string.oneClimateInfo))) {
									mTvRearRightPressureTxt.setText("P -" + mStrRearRightPressure + " psi");
								} else {
									mTvRearRightPressureTxt.setText("P " + mStrRearRightPressure + " psi");
								}
								// Unit handling is as in TiretronicInitializevalues: Celsius when
								// "unitt" equals the R.string.zeroClimateInfo text.
								String strUnit = Utils.readPreferences(Tiretronics.this, "unitt", "0");
								if (strSignCheckFrontLeftTempData1.equalsIgnoreCase(getString(R.string.oneClimateInfo))) {
									if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
										mTvFrontLeftTemperatureTxt.setText("T -" + mStrFrontLeftTemperature + getResources().getString(R.string.degree_celcius));
									} else {
										mTvFrontLeftTemperatureTxt.setText("T -" + mStrFrontLeftTemperature + getResources().getString(R.string.degree_faren));
									}
								} else {
									if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
										mTvFrontLeftTemperatureTxt.setText("T " + mStrFrontLeftTemperature + getResources().getString(R.string.degree_celcius));
									} else {
										mTvFrontLeftTemperatureTxt.setText("T " + mStrFrontLeftTemperature + getResources().getString(R.string.degree_faren));
									}
								}
								if (strSignCheckFrontRightTempData.equalsIgnoreCase(getString(R.string.oneClimateInfo))) {
									if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
										mTvFrontRightTemperatureTxt.setText("T -" + mStrFrontRightTemperature + getResources().getString(R.string.degree_celcius));
									} else {
										mTvFrontRightTemperatureTxt.setText("T -" + mStrFrontRightTemperature + getResources().getString(R.string.degree_faren));
									}
								} else {
									if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
										mTvFrontRightTemperatureTxt.setText("T " + mStrFrontRightTemperature + getResources().getString(R.string.degree_celcius));
									} else {
										mTvFrontRightTemperatureTxt.setText("T " + mStrFrontRightTemperature + getResources().getString(R.string.degree_faren));

									}
								}
								if (strSignCheckRearLeftTempData.equalsIgnoreCase(getString(R.string.oneClimateInfo))) {
									if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
										mTvRearLeftTemperatureTxt.setText("T -" + mStrRearLeftTemperature + getResources().getString(R.string.degree_celcius));
									} else {
										mTvRearLeftTemperatureTxt.setText("T -" + mStrRearLeftTemperature + getResources().getString(R.string.degree_faren));
									}
								} else {
									if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
										mTvRearLeftTemperatureTxt.setText("T " + mStrRearLeftTemperature + getResources().getString(R.string.degree_celcius));
									} else {
										mTvRearLeftTemperatureTxt.setText("T " + mStrRearLeftTemperature + getResources().getString(R.string.degree_faren));
									}
								}
								if (strSignCheckRearRightTempData.equalsIgnoreCase(getString(R.string.oneClimateInfo))) {
									if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
										mTVRearRightTemperatureTxt.setText("T -" + mStrRearRightTemperature + getResources().getString(R.string.degree_celcius));
									} else {
										mTVRearRightTemperatureTxt.setText("T -" + mStrRearRightTemperature + getResources().getString(R.string.degree_faren));
									}
								} else {
									if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
										mTVRearRightTemperatureTxt.setText("T " + mStrRearRightTemperature + getResources().getString(R.string.degree_celcius));
									} else {
										mTVRearRightTemperatureTxt.setText("T " + mStrRearRightTemperature + getResources().getString(R.string.degree_faren));
									}
								}
								mTvSparePressureTxt.setText((strSignCheckSparePressureData.equals(getString(R.string.oneClimateInfo)) ? "P -" : "P ") + mStrSparePressure + " psi");
								mTvSpareTemperatureTxt.setText((strSignCheckSpareTempData.equals(getString(R.string.oneClimateInfo)) ? "T -" : "T ") + mStrSpareTemperature + getString(strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo)) ? R.string.degree_celcius : R.string.degree_faren));
							}
						}
						// An 18-byte message is decoded again, giving the same string, and saved
						// under "secondplayvolumestatusmedia".
						if (message.length == iStartupResponseLength) {
							responseValue = decodeResponse(message);
							Utils.savePreferences(Tiretronics.this, "secondplayvolumestatusmedia", responseValue);
						}
						// From here on, several other response kinds are stored in preferences.
						// They are chosen by length alone, whatever their first field.
						if ((responseValue.length() == iAudioResourceBinaryResponse)) {
							Logger.logMessage("Getting firststatusmedia in preference" + responseValue);
							Utils.savePreferences(Tiretronics.this, "firststatusmedia", responseValue);
						}
						// Either 24 received bytes or 136 characters counts as this response; the
						// two tests are independent.
						if ((message.length == iRadioBandFreqByteLength) || (responseValue.length() == iRadioBandFreqBinaryLength)) {
							Utils.savePreferences(Tiretronics.this, "fmfreq", responseValue);
						}
						if (responseValue.length() == iStationList) {
							Logger.logMessage("Station data");
							Utils.savePreferences(Tiretronics.this, "ststionlist", responseValue);
						}
						if ((responseValue.length() == iClimateInfoResponseLength)) {
							Utils.savePreferences(Tiretronics.this, "climate", responseValue);
						}
						if ((responseValue.length() == iLampBinaryResponseLength)) {
							Utils.savePreferences(Tiretronics.this, "lamp", responseValue);
						}
						// Matches either 10 received bytes or 40 characters. The unit code is the
						// fifth 8-bit field (characters 32 to 39). A value matching R.string.zero
						// stores "unitt" = "0" and relabels in Celsius; anything else stores "1"
						// and relabels in Fahrenheit. The spare is relabelled after the four road
						// tyres.
						if ((message.length == iUnitByteResponseLength) || (responseValue.length() == iUnitResponseLength)) {
							Logger.logMessage("INSIDE UNIT");
							final String strUnits = responseValue.substring(32, 40);
							if (strUnits.equals(getString(R.string.zero))) {
								Logger.logMessage("INSIDE UK" + strUnits);
								if (strUnits.equalsIgnoreCase(getString(R.string.zero))) {
									Utils.savePreferences(Tiretronics.this, "unitt", "0");
									Logger.logMessage("Reached UK");
									// The front-left temperature sign, set only by the
									// 424-character branch, decides the minus for all four road
									// tyres here. The spare, below, uses its own sign.
									if (strSignCheckFrontLeftTempData1.equalsIgnoreCase("1")) {
										mTvFrontLeftTemperatureTxt.setText("T -" + mStrFrontLeftTemperature + getResources().getString(R.string.degree_celcius));
										mTVRearRightTemperatureTxt.setText("T -" + mStrRearRightTemperature + getResources().getString(R.string.degree_celcius));
										mTvRearLeftTemperatureTxt.setText("T -" + mStrRearLeftTemperature + getResources().getString(R.string.degree_celcius));
										mTvFrontRightTemperatureTxt.setText("T -" + mStrFrontRightTemperature + getResources().getString(R.string.degree_celcius));
									} else {
										mTvFrontLeftTemperatureTxt.setText("T " + mStrFrontLeftTemperature + getResources().getString(R.string.degree_celcius));
										mTVRearRightTemperatureTxt.setText("T " + mStrRearRightTemperature + getResources().getString(R.string.degree_celcius));
										mTvRearLeftTemperatureTxt.setText("T " + mStrRearLeftTemperature + getResources().getString(R.string.degree_celcius));
										mTvFrontRightTemperatureTxt.setText("T " + mStrFrontRightTemperature + getResources().getString(R.string.degree_celcius));
									}
								}
							} else {
								Utils.savePreferences(Tiretronics.this, "unitt", "1");
								if (strSignCheckFrontLeftTempData1.equalsIgnoreCase("1")) {
									mTvRearLeftTemperatureTxt.setText("T -" + mStrRearLeftTemperature + getResources().getString(R.string.degree_faren));
									mTvFrontLeftTemperatureTxt.setText("T -" + mStrFrontLeftTemperature + getResources().getString(R.string.degree_faren));
									mTVRearRightTemperatureTxt.setText("T -" + mStrRearRightTemperature + getResources().getString(R.string.degree_faren));
									mTvFrontRightTemperatureTxt.setText("T -" + mStrFrontRightTemperature + getResources().getString(R.string.degree_faren));
								} else {
									mTvFrontLeftTemperatureTxt.setText("T " + mStrFrontLeftTemperature + getResources().getString(R.string.degree_faren));
									mTVRearRightTemperatureTxt.setText("T " + mStrRearRightTemperature + getResources().getString(R.string.degree_faren));
									mTvRearLeftTemperatureTxt.setText("T " + mStrRearLeftTemperature + getResources().getString(R.string.degree_faren));
									mTvFrontRightTemperatureTxt.setText("T " + mStrFrontRightTemperature + getResources().getString(R.string.degree_faren));
								}
								// "unitk" is stored only on this non-Celsius path.
								Utils.savePreferences(Tiretronics.this, "unitk", "1");
							}
							// The unit comes from strUnits itself rather than from the preference;
							// both agree after the saves above.
							mTvSpareTemperatureTxt.setText((strSignCheckSpareTempData.equals(getString(R.string.oneClimateInfo)) ? "T -" : "T ") + mStrSpareTemperature + getString(strUnits.equals(getString(R.string.zero)) ? R.string.degree_celcius : R.string.degree_faren));
						}
						// Over-speed response: 80 characters with first field R.string.six goes to
						// the same Warningalert call as the warning response.
						if ((responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.six))) && (responseValue.length() == iOverSpeedResponseLength)) {
							warningAlert.warningalert(responseValue, Tiretronics.this);
						}
						if (responseValue.length() == iStationList) {
							Logger.logMessage("Station data");
							Utils.savePreferences(Tiretronics.this, "ststionlist", responseValue);
						}
						// Media source response: 120 characters (0x78) with first field
						// R.string.nineteen. The 8-bit fields at 32, 48, 64, 80, 96 and 112, every
						// other field, go under separate keys, and the whole string under
						// "firststatusmedia".
						if ((responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.nineteen))) && (responseValue.length() == iCommonResourcebinaryResponseLength)) {
							mStrIpodData = responseValue.substring(32, 40);
							Utils.savePreferences(Tiretronics.this, "IpodData", mStrIpodData);
							mStrUsbData = responseValue.substring(48, 56);
							Utils.savePreferences(Tiretronics.this, "UsbData", mStrUsbData);
							mStrAuxData = responseValue.substring(64, 72);
							Utils.savePreferences(Tiretronics.this, "AuxData", mStrAuxData);
							mStrbtAudioData = responseValue.substring(80, 88);
							Utils.savePreferences(Tiretronics.this, "btAudioData", mStrbtAudioData);
							mStrTunerData = responseValue.substring(96, 104);
							Utils.savePreferences(Tiretronics.this, "TunerData", mStrTunerData);
							mStrCdData = responseValue.substring(112, 120);
							Utils.savePreferences(Tiretronics.this, "CdData", mStrCdData);
							Utils.savePreferences(Tiretronics.this, "firststatusmedia", responseValue);
						}
						// Disconnect notice: 32 characters with first and fourth fields
						// R.string.four, handled before and apart from the checksum test. Both
						// branches show a toast, reset the icon and finish with RESULT_OK; the
						// link is closed here only when it was in state 3.
						if ((responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.four)) && responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.four)) && responseValue.length() == iResponseValue)) {

							BTConnectionControler.iToastChecking = -1;
							if (BTConnectionControler.getInstance().getConnectionState() == 3) {
								BTConnectionControler.getInstance().disconnectDevice();
								Logger.toastMessage(Tiretronics.this, getString(R.string.disconnestedscorpio));
								mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
								setResult(Activity.RESULT_OK);
								finish();
								MahindraApplication.connectionCheck = false;
							} else {
								BTConnectionControler.iToastChecking = -1;
								Logger.toastMessage(Tiretronics.this, getString(R.string.disconnestedscorpio));
								mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
								setResult(Activity.RESULT_OK);
								finish();
								MahindraApplication.connectionCheck = false;
							}

						}

						// Only the acknowledgement below is gated on the checksum; every branch
						// above runs even when checkResponse fails. A response shorter than 16
						// characters makes checkResponse throw, which the catch absorbs.
						if (checkResponse(responseArray)) {
							// Acknowledgement pattern: 32 characters, first field R.string.two,
							// third field R.string.one and fourth field R.string.zero. With
							// CONNECTED false, it marks the button connected and sets CONNECTED.
							// With CONNECTED true, it is taken as the answer to the disconnect
							// request.
							if (!CONNECTED && (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two)) && responseValue.length() == iResponseValue && responseValue.substring(16, 24).equals(getResources().getString(R.string.one)) && responseValue.substring(24, 32).equals(getResources().getString(R.string.zero)))) {

								/** Setting Connected Icon */

								mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
								mbtConnectBluetooth.setTag("Connected");

								CONNECTED = true;


							} else if (CONNECTED && (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two)) && responseValue.length() == iResponseValue && responseValue.substring(16, 24).equals(getResources().getString(R.string.one)) && responseValue.substring(24, 32).equals(getResources().getString(R.string.zero)))) {
								BTConnectionControler.iToastChecking = -1;
								Logger.toastMessage(Tiretronics.this, getString(R.string.disconnestedscorpio));
								// The tag becomes Not Connected even when the link is not in state
								// 3. The icon, CONNECTED and finish change only when the link was
								// still up.
								mbtConnectBluetooth.setTag("Not Connected");
								/** Check whether the bluetooth is connected. */
								if (BTConnectionControler.getInstance().getConnectionState() == 3) {
									/** Disconnects the bluetooth. */
									BTConnectionControler.getInstance().disconnectDevice();
									mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
									CONNECTED = false;

									setResult(Activity.RESULT_OK);
									finish();
								}

							}
						}
					}
				} catch (Exception e) {
					// Exceptions from any branch are printed and dropped. View and preference
					// changes made by earlier branches for the same message stay in place.
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * This method is used to return the hex string
	 *
	 * @param b the b value
	 * @return the hex string
	 */
	public static String bytesToHex(byte b) {
		// Masking with 0xff treats the byte as unsigned, so -1 gives "ff" rather than a
		// sign-extended value. The result is always two lowercase hex digits; for example, 12
		// gives "0c".
		return "" + String.format("%02x", b & 0xff);
	}

	/**
	 * This is used to check the received response against the checksum.
	 *
	 * @param response the response array
	 * @return the boolean value
	 */
	private boolean checkResponse(String[] response) {
		// Checksum rule: field 0 plus every field from index 2 on, kept to its low 8 bits, must
		// equal field 1. Example: fields 00000011, 00001100, 00000001, 00001000 give 3 + 1 + 8 =
		// 12 = 00001100, a match.
		boolean requestStatus = true;
		String tempString = response[0];
		String crcString = response[1];
		int result = 0;
		for (int i = 2; i < response.length; i++) {
			Logger.infoMessage("Result Firest Value:::::" + result);
			result += Integer.parseInt(response[i], 2);
			Logger.infoMessage("Result Value:::::" + result);
		}
		result += Integer.parseInt(tempString, 2);
		String crCResult = toBinaryData(result);
		Logger.infoMessage("REceived CRC length::::::" + crcString.length());
		if (crCResult.length() > 8) {
			// Keeps the last 8 digits, which is the sum modulo 256. Example: 300 is 100101100, cut
			// to 00101100, which is 44.
			crCResult = crCResult.substring((crCResult.length() - 8), crCResult.length());
			Logger.infoMessage("REceived CRC String::::::" + crcString + "Calculated CRC String::" + crCResult);
		}
		// The received field is compared as text, so it must be exactly eight binary digits to
		// match.
		if (!(crcString.equalsIgnoreCase(crCResult))) {
			requestStatus = false;
		}
		return requestStatus;
	}

	/**
	 * This method is used to decode the received response as an binary string.
	 *
	 * @param response the response string value
	 * @return the string
	 */
	private String decodeResponse(byte[] response) {
		// Bytes 0 to 15 become exactly four bits each; {0, 3, 0, 12} gives 0000001100001100.
		// Larger values keep all their bits (16 gives 10000), and negative bytes give 32 bits, so
		// the length then differs from four times the byte count.
		String decodedArray = "";
		for (int i = 0; i < response.length; i++) {
			String tempString = Integer.toBinaryString(Integer.parseInt("" + response[i]));
			if (tempString.length() < 4) {
				int remBits = 4 - tempString.length();
				for (int j = 0; j < remBits; j++) {
					tempString = 0 + tempString;
				}
			}
			decodedArray += tempString;
		}
		String[] responseArray = new String[(decodedArray.length() / 8)];
		int iCountArray = 0;
		for (int i = 0; i < decodedArray.length(); i = i + 8) {
			responseArray[iCountArray] = decodedArray.substring(i, i + 8);
			iCountArray++;
		}
		return decodedArray;
	}

	/**
	 * Finishes this activity when the started activity returns RESULT_OK.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		try {
			Logger.logMessage("Inside ON Activity Result:::");
			// Only RESULT_OK propagates. This screen then finishes with RESULT_OK too, so its own
			// caller also receives RESULT_OK; any other result leaves the screen open.
			if (resultCode == Activity.RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unlike the Info button, accessory mode and the dialogs, the back key never reports
		// RESULT_OK.
		setResult(RESULT_CANCELED);
	}
}
