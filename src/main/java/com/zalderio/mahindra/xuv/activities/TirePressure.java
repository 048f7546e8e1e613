/*
 * Shows pressure and temperature for four wheels and the spare, with per-wheel warning icons.
 * onCreate first draws the last stored state from preferences: three warning flag strings and a
 * 424-digit tire record. After a delay it sends a tire request as nibble bytes and starts an
 * UpdateThread. That thread calls getData, which turns each received byte array into a binary
 * string and matches it by length and leading byte against many record kinds, redrawing the tires,
 * saving other records to preferences or closing the screen. The Bluetooth button can send a
 * disconnect request, and the static CONNECTED flag decides how getData reads the reply; every
 * closing path returns RESULT_OK except Back, which returns RESULT_CANCELED.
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
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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
 * This is the class extended from Activity, This activity displays Tire Pressure
 */

public class TirePressure extends Activity implements View.OnClickListener, UpdateThread.IUpdateDataInterface {

	/**
	 * Labels for the four wheels and the spare. Each shows "P ..." pressure or "T ..." temperature
	 * text built from a tire record, or "--" when onCreate finds no stored record.
	 */
	private TextView mTvFrontLeftPressureTxt;
	private TextView mTvFrontRightPressureTxt;
	private TextView mTvRearLeftPressureTxt;

	private TextView mTvRearRightPressureTxt;
	private TextView mTvFrontLeftTemperatureTxt;

	private TextView mTvFrontRightTemperatureTxt;
	private TextView mTvRearLeftTemperatureTxt;
	private TextView mTVRearRightTemperatureTxt;

	private TextView mTvSparePressureTxt;
	private TextView mTvSpareTemperatureTxt;

	/**
	 * Formatted values: the converted integer part, a dot, then the converted fractional part.
	 * mStrFrontRightPressure first holds its raw 32-digit slice and is then overwritten with this
	 * formatted text.
	 */
	private String mStrFrontLeftPressure;
	private String mStrFrontRightPressure;
	private String mStrRearLeftPressure;
	private String mStrRearRightPressure;
	private String mStrSparePressure;

	private String mStrFrontLeftTemperature;
	private String mStrFrontRightTemperature;
	private String mStrRearLeftTemperature;
	private String mStrRearRightTemperature;
	private String mStrSpareTemperature;

	/**
	 * Tire record read from the "tiretronics" preference; null means none is stored, and the
	 * labels then show "--".
	 */
	private String mStrTire;

	/**
	 * Raw slices of the tire record. In each 32-digit field, digit 0 is the sign, digits 1 to 15
	 * are the integer part and digits 24 to 31 are the fractional part; digits 16 to 23 are not
	 * read.
	 */
	private String mStrFrontLeftPressureData;
	private String mStrFrontLeftPressureFirstPart;
	private String mStrFrontLeftPressureThirdPart;
	private String strSignCheckFrontLeftPressureData;

	private String mStrfrontLeftTempData;
	private String mStrfrontLeftTempDataFirstPart;
	private String mStrfrontLeftTempDataThirdPart;
	private String strSignCheckFrontLeftTempData;
	private String strSignCheckFrontLeftTempData1;
	private String strSignCheckSparePressureData;
	private String strSignCheckSpareTempData;

	private String mStrFrontRightPressureDataFirstPart;
	private String mStrFrontRightPressureDataThirdPart;
	private String strSignCheckFrontRightPressure;

	private String mStrFrontRightTempData;
	private String mStrFrontRightTempDataFirstPart;
	private String mStrFrontRightTempDataThirdPart;
	private String strSignCheckFrontRightTempData;

	private String mStrRearLeftPressureData;
	private String mStrRearLeftPressureDataFirstPart;
	private String mStrRearLeftPressureDataThirdPart;
	private String strSignCheckRearLeftPressureData;

	private String mStrRearLeftTempData;
	private String mStrRearLeftTempDataFirstPart;
	private String mStrRearLeftTempDataThirdPart;
	private String strSignCheckRearLeftTempData;

	private String mStrRearRightPressureData;
	private String mStrRearRightPressureDataFirstPart;
	private String mStrRearRightPressureDataThirdPart;
	private String strSignCheckRearRightPressureData;

	private String mStrRearRightTempData;
	private String mStrRearRightTempDataFirstPart;
	private String mStrRearRightTempDataThirdPart;
	private String strSignCheckRearRightTempData;

	private String mStrSparePressureData;
	private String mStrSparePressureDataFirstPart;
	private String mStrSparePressureDataThirdPart;

	private String mStrSpareTempData;
	private String mStrSpareTempDataFirstPart;
	private String mStrSpareTempDataThirdPart;

	/**
	 * Read in onCreate with default "0" and tested by the Settings click to decide between a toast
	 * and opening Menu.
	 */
	private String strVehicleConfiguration;
	private Button mSettings;
	/**
	 * Public and static, so the Bluetooth button can be reached without an instance of this
	 * activity; its background and tag show whether this screen treats the link as connected.
	 */
	public static Button mbtConnectBluetooth;
	
	private Button mBtInformation;
	private Handler connectionHandler;
	/**
	 * Per-wheel status icons. The tick images switch between tiretonics_tick and
	 * tyretronicswarning; the outline images (frontleft, frontright, backleft, backright,
	 * backdoor) switch between their normal and warning drawables.
	 */
	ImageView iFrontLeftTick;
	ImageView iFrontRightTick;
	ImageView iLeftBackTick;
	ImageView iRightBackTick;
	ImageView iSpareTick;
	private ImageView iBackWarning;

	private ImageView iFrontLeftwarning;
	private ImageView iFrontRightwarning;
	private ImageView iLeftBackwarning;
	private ImageView iRightBackwarning;

	private Button btMenu;

	public static Ringtone rCurrentRingtone;
	/**
	 * Flag strings parsed as decimal numbers. A value of at least 1 in any of the three means some
	 * flag character is set, and onCreate then draws per-wheel icons.
	 */
	static int iHighTireTemp;
	private String strHighTyreTemperature;
	private String strHighTyrePressure;
	static int iHighTirePress;

	static int iLowTirePress;
	private String strLowTyrePressure;
	/**
	 * Shared by getData and the disconnect dialog. While false, a checksum-valid reply with
	 * leading byte R.string.two marks the link connected; while true, the same reply is taken as
	 * confirmation of a disconnect.
	 */
	public static boolean CONNECTED = false;

	static Dialog dalert;

	private String strRingtoneUri;
	Vibrator vMode;
	int iVibrateSeconds = 700;
	/**
	 * Static list and adapter, replaced in every onCreate. The adapter shows aWarningData through
	 * the text1 view of layout coustomalert.
	 */
	static ArrayList<String> aWarningData;
	static ArrayAdapter<String> adapter;
	Warningalert warningAlert = new Warningalert();
	private String strVibrateMode;
	int iHideAlert = 3000;
	int iConnectionDisconnectionResponseValue = 32;
	int iAutoWiperResponseLength = 112;
	int iFuelWarningResponseLength = 20;
	int iWarningResponsevaluelength = 128;

	/**
	 * Parts of the connection request: command 0x00, length 0x01, then value 0x01 for a disconnect
	 * or 0x00 for a connect. The dialog builds its packet from these fields.
	 */
	int iConnectionRequestCommandIdentifier = 0x00;
	int iConnectionLength = 0x01;
	int iDisConnectionRequestValue = 0x01;
	int iConnectionRequestValue = 0x00;
	int iAutoWiperCommandIdentifier = 0x03;
	int iAutoWiperCrc = 0x00;

	/**
	 * Holds the last packet built by getShiftedArray; both the delayed tire request and the
	 * disconnect dialog write it before sending.
	 */
	private byte[] btRequestArray;
	/**
	 * getData compares iFuelWarningResponseLength, iStartupResponseLength, iUnitByteResponseLength
	 * and iRadioBandFreqByteLength with the number of received bytes, and the other sizes it uses
	 * with the length of the decoded digit string. Because each byte decodes to four digits, 10
	 * bytes match 40 digits.
	 */
	int iRadioBandFreqByteLength = 24;
	int iRadioBandFreqBinaryLength = 136;
	int iOverSpeedResponseLength = 80;
	int iUnitResponseLength = 40;
	int iUnitByteResponseLength = 10;
	int iAutoWiperRequestLength = 0x01;
	int iClimateInfoResponseLength = 192;
	int iAutoWiperRequestValue = 0x0B;
	int iStartupResponseLength = 18;
	int iAudioResourceBinaryResponse = 120;
	int iStationList = 504;
	int iCommonResourcebinaryResponseLength = 120;
	int iLampBinaryResponseLength = 112;
	/**
	 * Delay in milliseconds before onCreate builds and sends the tire request.
	 */
	int iHandlerDelay = 1000;
	
	/**
	 * Digit count of a tire record: ten 32-digit fields, the last of which, the spare temperature,
	 * ends at digit 423.
	 */
	int iTiretronicsLength = 424;
	

	/**
	 * Digit count of a warning record; getData handles it only when the leading byte also matches
	 * R.string.thirteen.
	 */
	int iWarningResponseLength = 512;

	/**
	 * Checksum sum of the disconnect request, computed in the dialog's OK handler.
	 */
	int iResult;
	/**
	 * Digit count, that is 8 nibble bytes, of the connection reply and of the disconnect notice.
	 * The accessory mode check uses the literal 32.
	 */
	int iResponseValue = 32;

	/**
	 * Checksum text and full packet text of the disconnect request.
	 */
	private String mStrCrcString;

	private String mStrTempString;

	/**
	 * Checksum text of the tire request sent from onCreate.
	 */
	private String mCrcString;

	int iprog;
	public int mPosition = 0;
	int iConnectionResponsevalue = 32;
	int iEndValues;
	private String strAgainCheck;
	private String mStrAverageFuelEconomyData;
	private String mStrAverageFuelEconomyDataFirstPart;
	private String mStrAverageFuelEconomyDataThirdPart;
	private String mStrFinalaverageFuelEconomyData;

	private String mStrIpodData;
	private String mStrUsbData;
	private String mStrAuxData;
	private String mStrbtAudioData;
	private String mStrTunerData;
	private String mStrCdData;

	private int Count = 0;
	private String mResponseValue;
	/**
	 * Static listener handed to every new UpdateThread. onCreate and onResume point it at this
	 * activity before they start a thread.
	 */
	private static UpdateThread.IUpdateDataInterface uiInterface;
	/**
	 * Keeps only the newest thread, because each initiateThread call replaces it.
	 */
	private UpdateThread uiUpdateThread;
	private String mTempString;
	private String mStrSongStatus;
	/**
	 * Checksum sum of the tire request.
	 */
	public int mResult;

	Runnable rSendingRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tirepressure);

		// Replaces the list shared through the static field rather than adding to it.
		aWarningData = new ArrayList<String>();

		vMode = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

		// Defaults to "0" when the preference was never written.
		strVehicleConfiguration = Utils.readPreferences(this, "vehicleconfiguration", "0");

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

		// btMenu and mSettings are the same R.id.settings button. An alpha of 200 out of 255 makes
		// its background partly transparent, and onResume applies it again.
		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(200);
		
		mbtConnectBluetooth.setOnClickListener(new ButtonListener());
		
		mBtInformation = (Button) findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);

		// The Bluetooth button is looked up again and given a new ButtonListener. A View keeps
		// only one click listener, so this one is the one in effect.
		connectionHandler = new Handler();
		mbtConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		mbtConnectBluetooth.setOnClickListener(new ButtonListener());

		// uiInterface must be set before initiateThread, because each new thread is built with the
		// value it holds at that moment.
		uiInterface = this;
		initiateThread();

		// The adapter is built over the list created above, so it shows entries added to
		// aWarningData.
		adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.coustomalert, R.id.text1,
				aWarningData);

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

		// All three flag strings default to "0". Integer.parseInt reads them as decimal numbers,
		// so a text of zeros and ones such as "00100" gives 100, and a non-numeric value throws
		// from onCreate.
		strHighTyrePressure = Utils.readPreferences(this, "hightyrepress", "0");
		strLowTyrePressure = Utils.readPreferences(this, "lowtyrepress", "0");
		strHighTyreTemperature = Utils.readPreferences(this, "HighTyreTemp", "0");

		iHighTirePress = Integer.parseInt(strHighTyrePressure);
		iLowTirePress = Integer.parseInt(strLowTyrePressure);
		iHighTireTemp = Integer.parseInt(strHighTyreTemperature);

		Logger.logMessage("Getting HighTyre Pressure" + strHighTyrePressure);

		// A nonzero flag string turns on per-wheel icons. This block reads character 4 of every
		// string, so all three must have at least five characters whenever one is nonzero.
		// Character 4 drives the front-left views, 3 front-right, 1 rear-left, 2 rear-right and 0
		// the spare.
		if (iHighTirePress >= 1 || iLowTirePress >= 1 || iHighTireTemp >= 1) {

			String strFrontLeftHighPressure = String.valueOf(strHighTyrePressure.charAt(4));
			String strFrontLeftHighTemperature = String.valueOf(strHighTyreTemperature.charAt(4));
			String strFrontLeftLowPressure = String.valueOf(strLowTyrePressure.charAt(4));

			String strFrontRightPressure = String.valueOf(strHighTyrePressure.charAt(3));
			String strFrontRightTemperature = String.valueOf(strHighTyreTemperature.charAt(3));
			String strFrontRightLowPressure = String.valueOf(strLowTyrePressure.charAt(3));

			String strLeftBackPressure = String.valueOf(strHighTyrePressure.charAt(1));
			String strLeftBackTemperature = String.valueOf(strHighTyreTemperature.charAt(1));
			String strLeftBackLowPressure = String.valueOf(strLowTyrePressure.charAt(1));

			String strRightBackPressure = String.valueOf(strHighTyrePressure.charAt(2));
			String strRightBackTemperature = String.valueOf(strHighTyreTemperature.charAt(2));
			String strRightBackLowPressure = String.valueOf(strLowTyrePressure.charAt(2));

			String strSpareHighPressure = String.valueOf(strHighTyrePressure.charAt(0));
			String strSpareHighTemperature = String.valueOf(strHighTyreTemperature.charAt(0));
			String strSpareLowPressure = String.valueOf(strLowTyrePressure.charAt(0));

			// A wheel shows the warning images when its high-pressure or low-pressure character
			// matches R.string.oneClimateInfo; otherwise it shows the tick and the normal outline.
			if (strFrontLeftHighPressure.equalsIgnoreCase(getResources()
					.getString(R.string.oneClimateInfo))
					|| strFrontLeftLowPressure.equalsIgnoreCase(getResources().getString(
							R.string.oneClimateInfo))) {
				iFrontLeftTick.setImageResource(R.drawable.tyretronicswarning);
				iFrontLeftwarning.setImageResource(R.drawable.leftpressurewarning);
			} else {
				iFrontLeftTick.setImageResource(R.drawable.tiretonics_tick);
				iFrontLeftwarning.setImageResource(R.drawable.leftpressurenormal);
			}

			if (strFrontRightPressure.equalsIgnoreCase(getResources().getString(
					R.string.oneClimateInfo))
					|| strFrontRightLowPressure.equalsIgnoreCase(getResources().getString(
							R.string.oneClimateInfo))) {
				iFrontRightTick.setImageResource(R.drawable.tyretronicswarning);
				iFrontRightwarning.setImageResource(R.drawable.rightpressurewarning);
			} else {
				iFrontRightTick.setImageResource(R.drawable.tiretonics_tick);
				iFrontRightwarning.setImageResource(R.drawable.rightpressurenormal);

			}

			if (strLeftBackPressure.equalsIgnoreCase(getResources().getString(
					R.string.oneClimateInfo))
					|| strLeftBackLowPressure.equalsIgnoreCase(getResources().getString(
							R.string.oneClimateInfo))) {
				iLeftBackTick.setImageResource(R.drawable.tyretronicswarning);
				iLeftBackwarning.setImageResource(R.drawable.leftpressurewarning);
			} else {
				iLeftBackTick.setImageResource(R.drawable.tiretonics_tick);
				iLeftBackwarning.setImageResource(R.drawable.leftpressurenormal);
			}

			if (strRightBackPressure.equalsIgnoreCase(getResources().getString(
					R.string.oneClimateInfo))
					|| strRightBackLowPressure.equalsIgnoreCase(getResources().getString(
							R.string.oneClimateInfo))) {
				iRightBackTick.setImageResource(R.drawable.tyretronicswarning);
				iRightBackwarning.setImageResource(R.drawable.rightpressurewarning);
			} else {
				iRightBackTick.setImageResource(R.drawable.tiretonics_tick);
				iRightBackwarning.setImageResource(R.drawable.rightpressurenormal);
			}

			// The spare pairs its tick icon with the backdoor outline image.
			if (strSpareHighPressure.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))
					|| strSpareLowPressure.equalsIgnoreCase(getResources().getString(
							R.string.oneClimateInfo))) {
				iSpareTick.setImageResource(R.drawable.tyretronicswarning);
				iBackWarning.setImageResource(R.drawable.backpressurewarning);
			} else {
				iSpareTick.setImageResource(R.drawable.tiretonics_tick);
				iBackWarning.setImageResource(R.drawable.backpressurenormal);
			}
		}

		// A stored record must be at least 424 characters long, or a substring call below throws
		// from onCreate.
		mStrTire = Utils.readPreferences(this, "tiretronics", null);
		if (mStrTire != null) {
			Logger.logMessage("INSIDE TIRETRONIC CLASS" + mStrTire);
			Logger.logMessage("INSIDE TIRETRONIC CLASS Length" + mStrTire.length());

			// Fields start 40 digits apart and alternate between pressure and temperature:
			// pressures at 32, 112, 192, 272 and 352, temperatures at 72, 152, 232, 312 and 392.
			mStrFrontLeftPressureData = mStrTire.substring(32, 64);

			// substring(1, 16) takes the 15 integer digits that follow the sign digit.
			mStrFrontLeftPressureFirstPart = mStrFrontLeftPressureData.substring(1, 16);
			strSignCheckFrontLeftPressureData = mStrFrontLeftPressureData.substring(0, 1);

			// The fractional part is the field's last byte; the byte before it is skipped.
			mStrFrontLeftPressureThirdPart = mStrFrontLeftPressureData.substring(24, 32);

			mStrfrontLeftTempData = mStrTire.substring(72, 104);
			mStrfrontLeftTempDataFirstPart = mStrfrontLeftTempData.substring(1, 16);
			Logger.logMessage("Getting left Temp data" + mStrfrontLeftTempDataFirstPart + "Length"
					+ mStrfrontLeftTempDataFirstPart.length());
			strSignCheckFrontLeftTempData = mStrfrontLeftTempData.substring(0, 1);
			Logger.logMessage("Getting SignCheck value" + (strSignCheckFrontLeftTempData));

			mStrfrontLeftTempDataThirdPart = mStrfrontLeftTempData.substring(24, 32);

			// This field holds the raw slice only until the formatted value overwrites it below,
			// so its parts must be cut out first.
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

			// Each value is the converted integer part, a dot, then the converted fractional part.
			// If the converter returns 30 and 5, the label reads "P 30.5 psi", or "P -30.5 psi"
			// when the sign digit matches R.string.oneClimateInfo.
			mStrFrontLeftPressure = (DecimalConverter
					.binaryToDecimal(mStrFrontLeftPressureFirstPart))
					+ "." + (DecimalConverter.binaryToDecimal(mStrFrontLeftPressureThirdPart));

			mStrFrontLeftTemperature = (DecimalConverter.binaryToDecimal(mStrfrontLeftTempDataFirstPart))
					+ "."
					+ (DecimalConverter.binaryToDecimal(mStrfrontLeftTempDataThirdPart));

			mStrFrontRightPressure = (DecimalConverter
					.binaryToDecimal(mStrFrontRightPressureDataFirstPart))
					+ "."
					+ (DecimalConverter.binaryToDecimal(mStrFrontRightPressureDataThirdPart));

			mStrFrontRightTemperature = (DecimalConverter
					.binaryToDecimal(mStrFrontRightTempDataFirstPart))
					+ "."
					+ (DecimalConverter.binaryToDecimal(mStrFrontRightTempDataThirdPart));

			mStrRearLeftPressure = (DecimalConverter
					.binaryToDecimal(mStrRearLeftPressureDataFirstPart))
					+ "."
					+ (DecimalConverter.binaryToDecimal(mStrRearLeftPressureDataThirdPart));

			mStrRearLeftTemperature = (DecimalConverter
					.binaryToDecimal(mStrRearLeftTempDataFirstPart))
					+ "."
					+ (DecimalConverter.binaryToDecimal(mStrRearLeftTempDataThirdPart));

			mStrRearRightPressure = (DecimalConverter
					.binaryToDecimal(mStrRearRightPressureDataFirstPart))
					+ "."
					+ (DecimalConverter.binaryToDecimal(mStrRearRightPressureDataThirdPart));

			mStrRearRightTemperature = (DecimalConverter
					.binaryToDecimal(mStrRearRightTempDataFirstPart))
					+ "."
					+ (DecimalConverter.binaryToDecimal(mStrRearRightTempDataThirdPart));

			mStrSparePressure = (DecimalConverter.binaryToDecimal(mStrSparePressureDataFirstPart))
					+ "."
					+ (DecimalConverter.binaryToDecimal(mStrSparePressureDataThirdPart));

			mStrSpareTemperature = (DecimalConverter.binaryToDecimal(mStrSpareTempDataFirstPart))
					+ "."
					+ (DecimalConverter.binaryToDecimal(mStrSpareTempDataThirdPart));

			if (strSignCheckFrontLeftPressureData.equals(getResources().getString(
					R.string.oneClimateInfo))) {
				Logger.logMessage("INSIDE SIGN CHECK");
				mTvFrontLeftPressureTxt.setText("P -" + mStrFrontLeftPressure + " psi");
			} else {
				mTvFrontLeftPressureTxt.setText("P " + mStrFrontLeftPressure + " psi");
			}

			if (strSignCheckFrontRightPressure.equals(getResources().getString(
					R.string.oneClimateInfo))) {
				mTvFrontRightPressureTxt.setText("P -" + mStrFrontRightPressure + " psi");

			} else {
				mTvFrontRightPressureTxt.setText("P " + mStrFrontRightPressure + " psi");
			}

			if (strSignCheckRearLeftPressureData.equals(getResources().getString(
					R.string.oneClimateInfo))) {
				mTvRearLeftPressureTxt.setText("P -" + mStrRearLeftPressure + " psi");
			} else {
				mTvRearLeftPressureTxt.setText("P " + mStrRearLeftPressure + " psi");
			}

			if (strSignCheckRearRightPressureData.equals(getResources().getString(
					R.string.oneClimateInfo))) {
				mTvRearRightPressureTxt.setText("P -" + mStrRearRightPressure + " psi");

			} else {
				mTvRearRightPressureTxt.setText("P " + mStrRearRightPressure + " psi");
			}

			// The unit preference "unitt" defaults to "0". A match with R.string.zeroClimateInfo
			// adds the Celsius string and anything else adds the Fahrenheit string; only the
			// suffix changes, and the number is shown as received.
			String strUnit = Utils.readPreferences(this, "unitt", "0");

			if (strSignCheckFrontLeftTempData.equalsIgnoreCase(getResources().getString(
					R.string.oneClimateInfo))) {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {

					mTvFrontLeftTemperatureTxt.setText("T -" + mStrFrontLeftTemperature
							+ getResources().getString(R.string.degree_celcius));
				} else {
					mTvFrontLeftTemperatureTxt.setText("T -" + mStrFrontLeftTemperature
							+ getResources().getString(R.string.degree_faren));

				}

			} else {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {

					mTvFrontLeftTemperatureTxt.setText("T " + mStrFrontLeftTemperature
							+ getResources().getString(R.string.degree_celcius));
				} else {
					mTvFrontLeftTemperatureTxt.setText("T " + mStrFrontLeftTemperature
							+ getResources().getString(R.string.degree_faren));

				}
			}

			if (strSignCheckFrontRightTempData.equalsIgnoreCase(getResources().getString(
					R.string.oneClimateInfo))) {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {

					mTvFrontRightTemperatureTxt.setText("T -" + mStrFrontRightTemperature
							+ getResources().getString(R.string.degree_celcius));
				} else {
					mTvFrontRightTemperatureTxt.setText("T -" + mStrFrontRightTemperature
							+ getResources().getString(R.string.degree_faren));

				}

			} else {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {

					mTvFrontRightTemperatureTxt.setText("T " + mStrFrontRightTemperature
							+ getResources().getString(R.string.degree_celcius));
				} else {
					mTvFrontRightTemperatureTxt.setText("T " + mStrFrontRightTemperature
							+ getResources().getString(R.string.degree_faren));

				}
			}

			if (strSignCheckRearLeftTempData.equalsIgnoreCase(getResources().getString(
					R.string.oneClimateInfo))) {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTvRearLeftTemperatureTxt.setText("T -" + mStrRearLeftTemperature
							+ getResources().getString(R.string.degree_celcius));
				} else {
					mTvRearLeftTemperatureTxt.setText("T -" + mStrRearLeftTemperature
							+ getResources().getString(R.string.degree_faren));

				}

			} else {

				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTvRearLeftTemperatureTxt.setText("T " + mStrRearLeftTemperature
							+ getResources().getString(R.string.degree_celcius));
				} else {
					mTvRearLeftTemperatureTxt.setText("T " + mStrRearLeftTemperature
							+ getResources().getString(R.string.degree_faren));
				}
			}

			if (strSignCheckRearRightTempData.equalsIgnoreCase(getResources().getString(
					R.string.oneClimateInfo))) {
				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {

					mTVRearRightTemperatureTxt.setText("T -" + mStrRearRightTemperature
							+ getResources().getString(R.string.degree_celcius));
				} else {
					mTVRearRightTemperatureTxt.setText("T -" + mStrRearRightTemperature
							+ getResources().getString(R.string.degree_faren));

				}

			} else {

				if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
					mTVRearRightTemperatureTxt.setText("T " + mStrRearRightTemperature
							+ getResources().getString(R.string.degree_celcius));
				} else {
					mTVRearRightTemperatureTxt.setText("T " + mStrRearRightTemperature
							+ getResources().getString(R.string.degree_faren));

				}
			}

			// The spare labels follow the same sign and unit rules, each written as a single
			// expression.
			mTvSparePressureTxt.setText((strSignCheckSparePressureData.equals(getString(R.string.oneClimateInfo)) ? "P -" : "P ")
					+ mStrSparePressure + " psi");
			mTvSpareTemperatureTxt.setText((strSignCheckSpareTempData.equals(getString(R.string.oneClimateInfo)) ? "T -" : "T ")
					+ mStrSpareTemperature + getString(strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))
							? R.string.degree_celcius : R.string.degree_faren));

		}

		else {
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

		// The Handler is created on the thread that runs onCreate, so the request is built and
		// sent there once iHandlerDelay has passed.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				// The checksum is the sum of the other bytes: 3 + 0 + 1 + 8 = 12. The zero term is
				// parsed without a radix, which also gives 0.
				mResult = Integer.parseInt(toBinaryData(0x03), 2)
						+ (Integer.parseInt(toBinaryData(0x00))) + Integer.parseInt(toBinaryData(0x01), 2)
						+ Integer.parseInt(toBinaryData(0x08), 2);

				// toBinaryData(12) is "00001100", so the packet text is 00000011 00001100 00000001
				// 00001000: command, checksum, length, value.
				mCrcString = toBinaryData(mResult);
				Logger.logMessage("Crc Checksum String::::" + mCrcString);

				mTempString = toBinaryData(0x03) + mCrcString + toBinaryData(0x01) + toBinaryData(0x08);

				// The 32 digits become eight nibble bytes, here 0, 3, 0, 12, 0, 1, 0, 8.
				btRequestArray = getShiftedArray(mTempString);
				iEndValues = iTiretronicsLength;

				// Send Request
				if (btRequestArray != null)
					sendData(btRequestArray);

				// Another UpdateThread is started after the request, on top of the one started
				// earlier in onCreate.
				initiateThread();

			}
		}, iHandlerDelay);

	}

	/**
	 * Settings opens Menu with IVIConstants.REQUEST_CODE. onActivityResult ignores the code, so a Menu
	 * that returns RESULT_OK closes this screen too.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Info marks the home screen status and returns RESULT_OK to the caller.
		case R.id.info:
			MahindraApplication.setHomeScreenStatus(true);
			setResult(RESULT_OK);
			finish();
			break;
		

		case R.id.settings:
			// For a configuration of eight zeros, in any letter case, the inner test always holds
			// and the toast is shown; every other configuration opens Menu.
			if (strVehicleConfiguration.equalsIgnoreCase("00000000")) {
				if (strVehicleConfiguration != "0") {
					UpdateThread.toastMessage("Feature Not Available");

				} else {
					startActivityForResult(new Intent(this, Menu.class), IVIConstants.REQUEST_CODE);

				}

			} else {
				startActivityForResult(new Intent(this, Menu.class), IVIConstants.REQUEST_CODE);
			}
			break;
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
		// On every resume, uiInterface points at this activity again and another UpdateThread
		// starts.
		uiInterface = this;
		initiateThread();
		btMenu.getBackground().setAlpha(200);

		// Once getData has saved accessory mode as "1", every resume closes the screen at once
		// until a later notice saves "0".
		if (Utils.readPreferences(this, "Accessmode", "0").equalsIgnoreCase("1")) {
			Logger.toastMessage(this, "Accessory mode");
			MahindraApplication.setHomeScreenStatus(true);
			setResult(RESULT_OK);
			finish();
		}

		// Connection state 3 shows the connected icon and tags the button "Connected". Other
		// states only reset the icon and leave the tag as it was.
		if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
			mbtConnectBluetooth.setTag("Connected");
		} else {
			mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
		}

	}

	/**
	 * Function to split request String and return byte array
	 * 
	 * @param str
	 *            :Request String
	 * @return : Byte Array
	 */
	private byte[] getShiftedArray(String str) {
		byte[] bCombinedArray = null;
		String[] miSegments = null;

		// The input must be exactly 32 binary digits, because eight four-digit groups fill the
		// eight slots. Fewer digits leave a slot null and more digits run past the array, and both
		// cases throw.
		if (str.length() > 0) {
			miSegments = new String[8];
			int iResultCounter = 0;
			for (int i = 0; i < str.length(); i = i + 4) {
				// Each group is parsed as a number from 0 to 15, turned into two hex digits by
				// bytesToHex, and stripped of a leading zero: "1100" gives 12, then "0c", then
				// "c".
				miSegments[iResultCounter] = bytesToHex(Byte.parseByte(str.substring(i, i + 4), 2));
				if (miSegments[iResultCounter].startsWith("0")) {
					miSegments[iResultCounter] = miSegments[iResultCounter].substring(1, 2);
				}
				Logger.logMessage("Segment::::" + miSegments[iResultCounter]);
				iResultCounter++;
			}
			bCombinedArray = new byte[miSegments.length];
			int iArrayCount = 0;
			for (int i = 0; i < miSegments.length; i++) {
				// Parsing the single hex digit again gives back the nibble value, so each output
				// byte is 0 to 15; for example "c" becomes 12.
				bCombinedArray[iArrayCount] = Byte.parseByte(miSegments[i] + "", 16);
				Logger.logMessage("Combined Array::::::::::::" + bCombinedArray[iArrayCount]);
				iArrayCount++;
			}
		}

		return bCombinedArray;
	}

	/**
	 * To Convert byte to binary byte
	 * 
	 * @param iValue
	 *            : value to convert
	 * @return : binary string padded to at least 8 digits
	 */
	public String toBinaryData(int iValue) {
		// Short values are padded to 8 digits, so 12 gives "00001100". Values that need more
		// digits are returned unpadded, so 300 gives "100101100", and a negative value gives 32
		// digits.
		int iSize = 8;
		String str = Integer.toBinaryString(iValue).toString();
		if (str.length() < iSize) {
			final int iLengthDifference = iSize - str.length();
			for (int i = 0; i < iLengthDifference; i++) {
				str = "0" + str;
			}
		}
		return str;
	}

	/**
	 * function to send data to Service
	 * 
	 * @param mBytePacket
	 *            : Packet to be sent
	 */
	private void sendData(byte[] mBytePacket) {
		Log.i("Home Activity:::::", "Sending Request:::" + Arrays.toString(mBytePacket));
		// Nothing is sent while the "Polling" preference is "00000001", in which case a busy toast
		// appears, or while the connection state is not 3. The caller is not told in either case.
		if (Utils.readPreferences(this, "Polling", "0").equalsIgnoreCase("00000001")) {
			Logger.toastMessage(this, "Infotainment system is busy. Please try after some time.");
		} else if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			BTConnectionControler.getInstance().sendPacket(mBytePacket);
		}
	}

	/**
	 * Function to initiate Updating Thread
	 */
	private void initiateThread() {

		// Both branches build a new UpdateThread over BTConnectionControler.mSerialService with
		// the current uiInterface and execute it; the field keeps only the newest one.
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface, this);
			uiUpdateThread.execute();
		} else {
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface, this);
			uiUpdateThread.execute();
		}
	}

	private void killThread() {
		// Only the field is cleared. No method is called on the thread object, and the next
		// initiateThread creates a fresh one.
		if (uiUpdateThread != null) {
			uiUpdateThread = null;
			Logger.logMessage("Thread Killed::::");
		}
	}

	/**
	 * Receives messages through UpdateThread.IUpdateDataInterface. Each message is tested against
	 * every record kind in turn rather than as else-if, so later tests still run after an earlier
	 * one has called finish(). Any exception, such as substring on a result shorter than 8 digits,
	 * is caught and ends the handling of that message only.
	 */
	@Override
	public void getData(byte[] message) {
		/*
		 * This is to modify ui elements from UI Thread.
		 */
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					// An empty message is skipped.
					if (message.length > 0) {
						Logger.logMessage("Getting byte values" + Arrays.toString(message));
						// result holds four digits per byte, and the loop splits it into 8-digit
						// bytes for checkResponse. Its length must be a multiple of 8, meaning an
						// even byte count, or the split throws; for example, bytes 0, 3, 0, 12
						// give "00000011" and "00001100".
						String result = decodeResponse(message);
						String array[] = new String[(result.length() / 8)];

						int iResultCounter = 0;
						for (int i = 0; i < result.length(); i = i + 8) {
							array[iResultCounter] = result.substring(i, i + 8);
							Logger.logMessage("Result ::::" + array[iResultCounter]);
							iResultCounter++;
						}

						// Fuel record: 20 bytes with leading byte R.string.ten. Average fuel
						// economy is the byte at digits 32 to 39, a dot, then the byte at 48 to
						// 55, both passed through binaryToDecimal1. Digits 64 to 79 are saved as
						// "iDecimalDTE", and the whole result is saved as "fuel".
						if (message.length == iFuelWarningResponseLength
								&& result.substring(0, 8).equalsIgnoreCase(
										getResources().getString(R.string.ten))) {

							mStrAverageFuelEconomyData = result.substring(32, 56);

							mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData
									.substring(0, 8);

							mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData
									.substring(16, 24);

							mStrFinalaverageFuelEconomyData = (DecimalConverter
									.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart))
									+ "."
									+ (DecimalConverter
											.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart));

							Logger.logMessage("Getting Average"
									+ mStrFinalaverageFuelEconomyData);
							Logger.logMessage("Getting Average"
									+ mStrFinalaverageFuelEconomyData);
							int iDecimalVAlueDTE = DecimalConverter
									.binaryToDecimal1(result.substring(64, 80));
							Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);
							// The "DTE" preference is parsed here; a non-numeric value throws and
							// skips the three saves below.
							String strDTEWarnings = Utils.readPreferences(
									TirePressure.this, "DTE", "0");

							int iDTE = Integer.parseInt(strDTEWarnings);

							Utils.savePreferences(TirePressure.this, "iDecimalDTE", (""
									+ iDecimalVAlueDTE + ""));

							Utils.savePreferences(TirePressure.this,
									"mStrFinalaverageFuelEconomy",
									mStrFinalaverageFuelEconomyData);

							Utils.savePreferences(TirePressure.this, "fuel", result);
						}

						// A 32-digit notice with leading byte R.string.seven enters accessory mode
						// and closes the screen when its last byte is R.string.two, and leaves it
						// when the last byte is R.string.one. onResume reads the same "Accessmode"
						// preference.
						if (result.length() == 32
								&& result.substring(0, 8).equalsIgnoreCase(
										getResources().getString(R.string.seven))
								&& result.substring(24, 32).equalsIgnoreCase(
										getResources().getString(R.string.two))) {

							Logger.toastMessage(TirePressure.this, "Accessory mode");
							Utils.savePreferences(TirePressure.this, "Accessmode", "1");
							MahindraApplication.setHomeScreenStatus(true);
							setResult(RESULT_OK);
							finish();

						}

						if (result.length() == 32
								&& result.substring(0, 8).equalsIgnoreCase(
										getResources().getString(R.string.seven))
								&& result.substring(24, 32).equalsIgnoreCase(
										getResources().getString(R.string.one))) {

							Utils.savePreferences(TirePressure.this, "Accessmode", "0");

						}

						// Warning record: leading byte R.string.thirteen and 512 digits. After
						// warningAlert has handled it, the three flag strings are read again and
						// the wheel icons are redrawn with the same character-to-wheel mapping as
						// in onCreate.
						if (result.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.thirteen))
								&& result.length() == iWarningResponseLength) {
							Logger.logMessage("Exact 512 warning vlaues" + result);
							warningAlert.warningalert(result, TirePressure.this);

							strHighTyrePressure = Utils.readPreferences(TirePressure.this,
									"hightyrepress", "0");

							strHighTyreTemperature = Utils.readPreferences(TirePressure.this,
									"HighTyreTemp", "0");

							strLowTyrePressure = Utils.readPreferences(TirePressure.this,
									"lowtyrepress", "0");

							Logger.logMessage("Getting HighTyre Temperature" + strLowTyrePressure);
							Logger.logMessage("Getting HighTyre Temperature"
									+ strHighTyreTemperature);

							// The parsed values are discarded. A non-numeric flag string throws
							// here, and the catch ends handling before any icon changes.
							Integer.parseInt(strHighTyrePressure);
							Integer.parseInt(strLowTyrePressure);
							Integer.parseInt(strHighTyreTemperature);

							Logger.logMessage("Getting HighTyre Pressure" + strHighTyrePressure);
							// charAt(4) needs each flag string to have at least five characters;
							// the default "0" throws here.
							String strFrontLeftHighPressure = String
									.valueOf(strHighTyrePressure.charAt(4));
							String strFrontLeftHighTemperature = String
									.valueOf(strHighTyreTemperature.charAt(4));
							String strFrontLeftLowPressure = String.valueOf(strLowTyrePressure
									.charAt(4));

							String strFrontRightPressure = String
									.valueOf(strHighTyrePressure.charAt(3));
							String strFrontRightTemperature = String
									.valueOf(strHighTyreTemperature.charAt(3));
							String strFrontRightLowPressure = String.valueOf(strLowTyrePressure
									.charAt(3));

							String strLeftBackPressure = String
									.valueOf(strHighTyrePressure.charAt(1));
							String strLeftBackTemperature = String
									.valueOf(strHighTyreTemperature.charAt(1));
							String strLeftBackLowPressure = String.valueOf(strLowTyrePressure
									.charAt(1));

							String strRightBackPressure = String
									.valueOf(strHighTyrePressure.charAt(2));
							String strRightBackTemperature = String
									.valueOf(strHighTyreTemperature.charAt(2));
							String strRightBackLowPressure = String.valueOf(strLowTyrePressure
									.charAt(2));

							String strSpareHighPressure = String.valueOf(strHighTyrePressure.charAt(0));
							Logger.logMessage("Getting the strHighTyrePressure spare" + strSpareHighPressure);
							String strSpareHighTemperature = String
									.valueOf(strHighTyreTemperature.charAt(0));
							Logger.logMessage("Getting the strHighTyreTemperature spare" + strSpareHighPressure);
							String strSpareLowPressure = String.valueOf(strLowTyrePressure
									.charAt(0));
							Logger.logMessage("Getting the strLowTyrePressure spare" + strSpareHighPressure);

							if (strFrontLeftHighPressure.equalsIgnoreCase(getResources().getString(
									R.string.oneClimateInfo))
									|| strFrontLeftLowPressure.equalsIgnoreCase(getResources()
											.getString(R.string.oneClimateInfo))) {
								iFrontLeftTick.setImageResource(R.drawable.tyretronicswarning);
								iFrontLeftwarning.setImageResource(R.drawable.leftpressurewarning);
							} else {
								iFrontLeftTick.setImageResource(R.drawable.tiretonics_tick);
								iFrontLeftwarning.setImageResource(R.drawable.leftpressurenormal);
							}

							if (strFrontRightPressure.equalsIgnoreCase(getResources().getString(
									R.string.oneClimateInfo))
									|| strFrontRightLowPressure.equalsIgnoreCase(getResources()
											.getString(R.string.oneClimateInfo))) {
								iFrontRightTick.setImageResource(R.drawable.tyretronicswarning);
								iFrontRightwarning.setImageResource(R.drawable.rightpressurewarning);
							} else {
								iFrontRightTick.setImageResource(R.drawable.tiretonics_tick);
								iFrontRightwarning.setImageResource(R.drawable.rightpressurenormal);

							}

							if (strLeftBackPressure.equalsIgnoreCase(getResources().getString(
									R.string.oneClimateInfo))
									|| strLeftBackLowPressure.equalsIgnoreCase(getResources()
											.getString(R.string.oneClimateInfo))) {
								iLeftBackTick.setImageResource(R.drawable.tyretronicswarning);
								iLeftBackwarning.setImageResource(R.drawable.leftpressurewarning);
							} else {
								iLeftBackTick.setImageResource(R.drawable.tiretonics_tick);
								iLeftBackwarning.setImageResource(R.drawable.leftpressurenormal);
							}

							if (strRightBackPressure.equalsIgnoreCase(getResources().getString(
									R.string.oneClimateInfo))
									|| strRightBackLowPressure.equalsIgnoreCase(getResources()
											.getString(R.string.oneClimateInfo))) {
								iRightBackTick.setImageResource(R.drawable.tyretronicswarning);
								iRightBackwarning.setImageResource(R.drawable.rightpressurewarning);
							} else {
								iRightBackTick.setImageResource(R.drawable.tiretonics_tick);
								iRightBackwarning.setImageResource(R.drawable.rightpressurenormal);
							}

							if (strSpareHighPressure.equalsIgnoreCase(getResources().getString(
									R.string.oneClimateInfo))
									|| strSpareLowPressure.equalsIgnoreCase(getResources()
											.getString(R.string.oneClimateInfo))) {
								iSpareTick
										.setImageResource(R.drawable.tyretronicswarning);
								iBackWarning.setImageResource(R.drawable.backpressurewarning);
							} else {
								iSpareTick.setImageResource(R.drawable.tiretonics_tick);
								iBackWarning.setImageResource(R.drawable.backpressurenormal);
							}

						}

						// A 424-digit tire record is cut with the same offsets as in onCreate. It
						// is not saved here, so onCreate still draws from the stored "tiretronics"
						// preference.
						if (!result.equals(getResources().getString(R.string.zeroClimateInfo))
								&& result.length() == iTiretronicsLength) {
							Logger.logMessage("INSIDE TIRETRONIC CLASS Length"
									+ (mStrTire != null ? mStrTire.length() : 0));

							mStrFrontLeftPressureData = result.substring(32, 64);

							mStrFrontLeftPressureFirstPart = mStrFrontLeftPressureData
									.substring(1, 16);
							// Pressure signs go into locals that shadow the fields. Temperature
							// signs go into fields, because the unit branch later redraws
							// temperatures from them.
							String strSignCheckFrontLeftPressureData = mStrFrontLeftPressureData
									.substring(0, 1);

							mStrFrontLeftPressureThirdPart = mStrFrontLeftPressureData.substring(
									24, 32);

							mStrfrontLeftTempData = result.substring(72, 104);
							mStrfrontLeftTempDataFirstPart = mStrfrontLeftTempData.substring(1, 16);
							Logger.logMessage("Getting left Temp data"
									+ mStrfrontLeftTempDataFirstPart + "Length"
									+ mStrfrontLeftTempDataFirstPart.length());
							// Written to strSignCheckFrontLeftTempData1, not to the field that
							// onCreate fills.
							strSignCheckFrontLeftTempData1 = mStrfrontLeftTempData.substring(0, 1);
							Logger.logMessage("Getting SignCheck value"
									+ strSignCheckFrontLeftTempData1);

							mStrfrontLeftTempDataThirdPart = mStrfrontLeftTempData
									.substring(24, 32);

							mStrfrontLeftTempDataThirdPart = mStrfrontLeftTempData
									.substring(24, 32);

							mStrFrontRightPressure = result.substring(112, 144);
							mStrFrontRightPressureDataFirstPart = mStrFrontRightPressure
									.substring(1, 16);
							String strSignCheckFrontRightPressure = mStrFrontRightPressure
									.substring(0, 1);

							mStrFrontRightPressureDataThirdPart = mStrFrontRightPressure
									.substring(24, 32);

							mStrFrontRightTempData = result.substring(152, 184);
							mStrFrontRightTempDataFirstPart = mStrFrontRightTempData.substring(1,
									16);
							strSignCheckFrontRightTempData = mStrFrontRightTempData.substring(0, 1);

							mStrFrontRightTempDataThirdPart = mStrFrontRightTempData.substring(24,
									32);

							mStrRearLeftPressureData = result.substring(192, 224);
							mStrRearLeftPressureDataFirstPart = mStrRearLeftPressureData
									.substring(1, 16);
							String strSignCheckRearLeftPressureData = mStrRearLeftPressureData
									.substring(0, 1);

							mStrRearLeftPressureDataThirdPart = mStrRearLeftPressureData.substring(
									24, 32);

							mStrRearLeftTempData = result.substring(232, 264);
							mStrRearLeftTempDataFirstPart = mStrRearLeftTempData.substring(1, 16);
							strSignCheckRearLeftTempData = mStrRearLeftTempData.substring(0, 1);

							mStrRearLeftTempDataThirdPart = mStrRearLeftTempData.substring(24, 32);

							mStrRearRightPressureData = result.substring(272, 304);
							mStrRearRightPressureDataFirstPart = mStrRearRightPressureData
									.substring(1, 16);
							String strSignCheckRearRightPressureData = mStrRearRightPressureData
									.substring(0, 1);

							mStrRearRightPressureDataThirdPart = mStrRearRightPressureData
									.substring(24, 32);

							mStrRearRightTempData = result.substring(312, 344);
							mStrRearRightTempDataFirstPart = mStrRearRightTempData.substring(1, 16);
							strSignCheckRearRightTempData = mStrRearRightTempData.substring(0, 1);

							mStrRearRightTempDataThirdPart = mStrRearRightTempData.substring(24, 32);

							mStrSparePressureData = result.substring(352, 384);
							mStrSparePressureDataFirstPart = mStrSparePressureData.substring(1, 16);
							strSignCheckSparePressureData = mStrSparePressureData.substring(0, 1);

							mStrSparePressureDataThirdPart = mStrSparePressureData.substring(24, 32);

							mStrSpareTempData = result.substring(392, 424);
							mStrSpareTempDataFirstPart = mStrSpareTempData.substring(1, 16);
							strSignCheckSpareTempData = mStrSpareTempData.substring(0, 1);

							mStrSpareTempDataThirdPart = mStrSpareTempData.substring(24, 32);

							mStrFrontLeftPressure = (DecimalConverter
									.binaryToDecimal(mStrFrontLeftPressureFirstPart))
									+ "."
									+ (DecimalConverter.binaryToDecimal(mStrFrontLeftPressureThirdPart));

							mStrFrontLeftTemperature = (DecimalConverter
									.binaryToDecimal(mStrfrontLeftTempDataFirstPart))
									+ "."
									+ (DecimalConverter.binaryToDecimal(mStrfrontLeftTempDataThirdPart));

							mStrFrontRightPressure = (DecimalConverter
									.binaryToDecimal(mStrFrontRightPressureDataFirstPart))
									+ "."
									+ (DecimalConverter
											.binaryToDecimal(mStrFrontRightPressureDataThirdPart));

							mStrFrontRightTemperature = (DecimalConverter
									.binaryToDecimal(mStrFrontRightTempDataFirstPart))
									+ "."
									+ (DecimalConverter
											.binaryToDecimal(mStrFrontRightTempDataThirdPart));

							mStrRearLeftPressure = (DecimalConverter
									.binaryToDecimal(mStrRearLeftPressureDataFirstPart))
									+ "."
									+ (DecimalConverter
											.binaryToDecimal(mStrRearLeftPressureDataThirdPart));

							mStrRearLeftTemperature = (DecimalConverter
									.binaryToDecimal(mStrRearLeftTempDataFirstPart))
									+ "."
									+ (DecimalConverter
											.binaryToDecimal(mStrRearLeftTempDataThirdPart));

							mStrRearRightPressure = (DecimalConverter
									.binaryToDecimal(mStrRearRightPressureDataFirstPart))
									+ "."
									+ (DecimalConverter
											.binaryToDecimal(mStrRearRightPressureDataThirdPart));

							mStrRearRightTemperature = (DecimalConverter
									.binaryToDecimal(mStrRearRightTempDataFirstPart))
									+ "."
									+ (DecimalConverter
											.binaryToDecimal(mStrRearRightTempDataThirdPart));

							mStrSparePressure = (DecimalConverter
									.binaryToDecimal(mStrSparePressureDataFirstPart))
									+ "."
									+ (DecimalConverter
											.binaryToDecimal(mStrSparePressureDataThirdPart));

							mStrSpareTemperature = (DecimalConverter
									.binaryToDecimal(mStrSpareTempDataFirstPart))
									+ "."
									+ (DecimalConverter
											.binaryToDecimal(mStrSpareTempDataThirdPart));

							if (strSignCheckFrontLeftPressureData.equals(getString(R.string.oneClimateInfo))) {

								mTvFrontLeftPressureTxt.setText("P -"
										+ mStrFrontLeftPressure + " psi");
							} else {
								mTvFrontLeftPressureTxt.setText("P " + mStrFrontLeftPressure
										+ " psi");
							}

							if (strSignCheckFrontRightPressure.equals(getString(R.string.oneClimateInfo))) {
								mTvFrontRightPressureTxt.setText("P -" + mStrFrontRightPressure
										+ " psi");

							} else {
								mTvFrontRightPressureTxt.setText("P " + mStrFrontRightPressure
										+ " psi");
							}

							if (strSignCheckRearLeftPressureData.equals(getString(R.string.oneClimateInfo))) {
								mTvRearLeftPressureTxt.setText("P -" + mStrRearLeftPressure
										+ " psi");
							} else {
								mTvRearLeftPressureTxt.setText("P " + mStrRearLeftPressure + " psi");
							}

							if (strSignCheckRearRightPressureData.equals(getString(R.string.oneClimateInfo))) {
								mTvRearRightPressureTxt.setText("P -" + mStrRearRightPressure
										+ " psi");

							} else {
								mTvRearRightPressureTxt.setText("P " + mStrRearRightPressure
										+ " psi");
							}

							
							// The unit preference is read at drawing time, so a unit record that
							// arrives earlier decides the suffix this tire record gets.
							String strUnit = Utils.readPreferences(TirePressure.this,
									"unitt", "0");

							if (strSignCheckFrontLeftTempData1
									.equalsIgnoreCase(getString(R.string.oneClimateInfo))) {
								if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {

									mTvFrontLeftTemperatureTxt.setText("T -"
											+ mStrFrontLeftTemperature
											+ getResources()
													.getString(R.string.degree_celcius));
								} else {
									mTvFrontLeftTemperatureTxt.setText("T -"
											+ mStrFrontLeftTemperature
											+ getResources()
													.getString(R.string.degree_faren));

								}

							} else {
								if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {

									mTvFrontLeftTemperatureTxt
											.setText("T "
													+ mStrFrontLeftTemperature
													+ getResources()
															.getString(
																	R.string.degree_celcius));
								} else {
									mTvFrontLeftTemperatureTxt.setText("T "
											+ mStrFrontLeftTemperature
											+ getResources().getString(R.string.degree_faren));

								}
							}

							if (strSignCheckFrontRightTempData
									.equalsIgnoreCase(getString(R.string.oneClimateInfo))) {
								if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {

									mTvFrontRightTemperatureTxt.setText("T -"
											+ mStrFrontRightTemperature
											+ getResources()
													.getString(R.string.degree_celcius));
								} else {
									mTvFrontRightTemperatureTxt.setText("T -"
											+ mStrFrontRightTemperature
											+ getResources()
													.getString(R.string.degree_faren));

								}

							} else {
								if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {

									mTvFrontRightTemperatureTxt
											.setText("T "
													+ mStrFrontRightTemperature
													+ getResources()
															.getString(
																	R.string.degree_celcius));
								} else {
									mTvFrontRightTemperatureTxt.setText("T "
											+ mStrFrontRightTemperature
											+ getResources().getString(R.string.degree_faren));

								}
							}

							if (strSignCheckRearLeftTempData
									.equalsIgnoreCase(getString(R.string.oneClimateInfo))) {
								if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
									mTvRearLeftTemperatureTxt.setText("T -"
											+ mStrRearLeftTemperature
											+ getResources()
													.getString(R.string.degree_celcius));
								} else {
									mTvRearLeftTemperatureTxt.setText("T -"
											+ mStrRearLeftTemperature
											+ getResources()
													.getString(R.string.degree_faren));

								}

							} else {

								if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
									mTvRearLeftTemperatureTxt
											.setText("T "
													+ mStrRearLeftTemperature
													+ getResources()
															.getString(
																	R.string.degree_celcius));
								} else {
									mTvRearLeftTemperatureTxt.setText("T "
											+ mStrRearLeftTemperature
											+ getResources().getString(R.string.degree_faren));
								}
							}

							if (strSignCheckRearRightTempData
									.equalsIgnoreCase(getString(R.string.oneClimateInfo))) {
								if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {

									mTVRearRightTemperatureTxt
											.setText("T -"
													+ mStrRearRightTemperature
													+ getResources()
															.getString(
																	R.string.degree_celcius));
								} else {
									mTVRearRightTemperatureTxt.setText("T -"
											+ mStrRearRightTemperature
											+ getResources().getString(R.string.degree_faren));

								}

								
							} else {

								if (strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))) {
									mTVRearRightTemperatureTxt
											.setText("T "
													+ mStrRearRightTemperature
													+ getResources()
															.getString(
																	R.string.degree_celcius));
								} else {
									mTVRearRightTemperatureTxt.setText("T "
											+ mStrRearRightTemperature
											+ getResources().getString(R.string.degree_faren));

								}
							}

							mTvSparePressureTxt.setText((strSignCheckSparePressureData.equals(getString(R.string.oneClimateInfo)) ? "P -" : "P ")
									+ mStrSparePressure + " psi");
							mTvSpareTemperatureTxt.setText((strSignCheckSpareTempData.equals(getString(R.string.oneClimateInfo)) ? "T -" : "T ")
									+ mStrSpareTemperature + getString(strUnit.equalsIgnoreCase(getString(R.string.zeroClimateInfo))
											? R.string.degree_celcius : R.string.degree_faren));
						}

						// Any 192-digit result is saved as "climate", whatever its leading byte.
						if (result.length() == iClimateInfoResponseLength) {
							Utils.savePreferences(TirePressure.this, "climate", result);

						}

						// An 18-byte message is decoded again into the same digits and saved as
						// "secondplayvolumestatusmedia".
						if (message.length == iStartupResponseLength) {
							result = decodeResponse(message);
							Utils.savePreferences(TirePressure.this,
									"secondplayvolumestatusmedia", result);
						}

						// Any 120-digit result is saved as "firststatusmedia". The common-resource
						// branch below stores the same key again and also splits out the source
						// bytes.
						if (result.length() == iAudioResourceBinaryResponse) {
							Utils.savePreferences(TirePressure.this, "firststatusmedia", result);

						}

						if (result.length() == iStationList) {
							Logger.logMessage("Station data");
							Utils.savePreferences(TirePressure.this, "ststionlist", result);

						}

						// The units field is digits 32 to 39. A match with R.string.zero stores
						// unitt as "0" and shows Celsius; anything else stores "1" and Fahrenheit.
						// The sign for all four wheels is taken from
						// strSignCheckFrontLeftTempData1, which is set only after a tire record
						// has arrived in this activity. Before that, the call on the null field
						// throws and the catch ends handling. The spare takes its own sign.
						if (message.length == iUnitByteResponseLength
								|| result.length() == iUnitResponseLength) {
							Logger.logMessage("INSIDE UNIT");
							String strUnits = result.substring(32, 40);

							if (strUnits.equals(getString(R.string.zero))) {
								Logger.logMessage("INSIDE UK" + strUnits);
								if (strUnits.equalsIgnoreCase(getString(R.string.zero))) {
									Utils.savePreferences(TirePressure.this, "unitt", "0");
									Logger.logMessage("Reached UK");

									if (strSignCheckFrontLeftTempData1.equalsIgnoreCase("1")) {
										mTvFrontLeftTemperatureTxt.setText("T -"
												+ mStrFrontLeftTemperature
												+ getResources().getString(
														R.string.degree_celcius));
										mTVRearRightTemperatureTxt.setText("T -"
												+ mStrRearRightTemperature
												+ getResources().getString(
														R.string.degree_celcius));
										mTvRearLeftTemperatureTxt.setText("T -"
												+ mStrRearLeftTemperature
												+ getResources().getString(
														R.string.degree_celcius));
										mTvFrontRightTemperatureTxt.setText("T -"
												+ mStrFrontRightTemperature
												+ getResources().getString(
														R.string.degree_celcius));
										
									} else {
										mTvFrontLeftTemperatureTxt.setText("T "
												+ mStrFrontLeftTemperature
												+ getResources().getString(
														R.string.degree_celcius));
										mTVRearRightTemperatureTxt.setText("T "
												+ mStrRearRightTemperature
												+ getResources().getString(
														R.string.degree_celcius));
										mTvRearLeftTemperatureTxt.setText("T "
												+ mStrRearLeftTemperature
												+ getResources().getString(
														R.string.degree_celcius));
										mTvFrontRightTemperatureTxt.setText("T "
												+ mStrFrontRightTemperature
												+ getResources().getString(
														R.string.degree_celcius));
										

									}

								}
							} else {

								Utils.savePreferences(TirePressure.this, "unitt", "1");

								if (strSignCheckFrontLeftTempData1.equalsIgnoreCase("1")) {
									mTvRearLeftTemperatureTxt.setText("T -"
											+ mStrRearLeftTemperature
											+ getResources().getString(R.string.degree_faren));
									mTvFrontLeftTemperatureTxt.setText("T -"
											+ mStrFrontLeftTemperature
											+ getResources().getString(R.string.degree_faren));
									mTVRearRightTemperatureTxt.setText("T -"
											+ mStrRearRightTemperature
											+ getResources().getString(R.string.degree_faren));
									mTvFrontRightTemperatureTxt.setText("T -"
											+ mStrFrontRightTemperature
											+ getResources().getString(R.string.degree_faren));
									

								} else {
									mTvFrontLeftTemperatureTxt.setText("T "
											+ mStrFrontLeftTemperature
											+ getResources().getString(R.string.degree_faren));
									mTVRearRightTemperatureTxt.setText("T "
											+ mStrRearRightTemperature
											+ getResources().getString(R.string.degree_faren));
									mTvRearLeftTemperatureTxt.setText("T "
											+ mStrRearLeftTemperature
											+ getResources().getString(R.string.degree_faren));
									mTvFrontRightTemperatureTxt.setText("T "
											+ mStrFrontRightTemperature
											+ getResources().getString(R.string.degree_faren));
								
								}

								// Only the Fahrenheit branch writes "unitk", setting it to "1";
								// the Celsius branch leaves it unchanged.
								Utils.savePreferences(TirePressure.this, "unitk", "1");

							}
							// The spare's suffix follows strUnits from this record rather than the
							// stored preference.
							mTvSpareTemperatureTxt.setText((strSignCheckSpareTempData.equals(getString(R.string.oneClimateInfo)) ? "T -" : "T ")
									+ mStrSpareTemperature + getString(strUnits.equals(getString(R.string.zero))
											? R.string.degree_celcius : R.string.degree_faren));

						}

						// Over-speed record: 80 digits with leading byte R.string.six, passed to
						// warningAlert.
						if (result.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.six))
								&& result.length() == iOverSpeedResponseLength) {
							warningAlert.warningalert(result, TirePressure.this);
						}

						// Radio frequency record, matched either by 24 received bytes or by 136
						// digits and saved as "fmfreq".
						if (message.length == iRadioBandFreqByteLength
								|| result.length() == iRadioBandFreqBinaryLength) {
							Utils.savePreferences(TirePressure.this, "fmfreq", result);
						}

						// Common-resource record: leading byte R.string.nineteen and 120 digits.
						// Six one-byte statuses sit every 16 digits starting at 32 (iPod 32, USB
						// 48, AUX 64, Bluetooth audio 80, tuner 96, CD 112), and each is saved
						// under its own key.
						if (result.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.nineteen))
								&& result.length() == iCommonResourcebinaryResponseLength) {
							mStrIpodData = result.substring(32, 40);

							Utils.savePreferences(TirePressure.this, "IpodData", mStrIpodData);

							mStrUsbData = result.substring(48, 56);

							Utils.savePreferences(TirePressure.this, "UsbData", mStrUsbData);

							mStrAuxData = result.substring(64, 72);

							Utils.savePreferences(TirePressure.this, "AuxData", mStrAuxData);

							mStrbtAudioData = result.substring(80, 88);

							Utils.savePreferences(TirePressure.this, "btAudioData",
									mStrbtAudioData);

							mStrTunerData = result.substring(96, 104);

							Utils.savePreferences(TirePressure.this, "TunerData", mStrTunerData);

							mStrCdData = result.substring(112, 120);

							Utils.savePreferences(TirePressure.this, "CdData", mStrCdData);

							Utils.savePreferences(TirePressure.this, "firststatusmedia", result);

						}

						// Any 112-digit result is saved as "lamp".
						if (result.length() == iLampBinaryResponseLength) {

							Utils.savePreferences(TirePressure.this, "lamp", result);

							Logger.logMessage("Getting lamp and stored in preference" + result);

						}

						// Disconnect notice: 32 digits whose first and last bytes match
						// R.string.four. Both branches clear the toast flag, show the disconnected
						// message and close the screen; only a link in state 3 is disconnected
						// first.
						if (result.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.four))
								&& result.substring(24, 32).equalsIgnoreCase(
										getResources().getString(R.string.four))
								&& result.length() == iResponseValue) {
							BTConnectionControler.iToastChecking = -1;

							if (BTConnectionControler.getInstance().getConnectionState() == 3) {
								BTConnectionControler.getInstance().disconnectDevice();
								Logger.toastMessage(TirePressure.this,
										getString(R.string.disconnestedscorpio));
								mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
								MahindraApplication.setHomeScreenStatus(true);
								// finish() only schedules the close, so connectionCheck is still
								// cleared and the later tests in getData still run.
								setResult(RESULT_OK);
								finish();
								MahindraApplication.connectionCheck = false;
							} else {
								BTConnectionControler.iToastChecking = -1;
								Logger.toastMessage(TirePressure.this,
										getString(R.string.disconnestedscorpio));
								mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
								MahindraApplication.setHomeScreenStatus(true);
								setResult(RESULT_OK);
								finish();
								MahindraApplication.connectionCheck = false;
							}

						}

						// Connection replies are handled only when the checksum matches. The
						// pattern is leading byte R.string.two, third byte R.string.one and fourth
						// byte R.string.zero; it marks the link connected while CONNECTED is false
						// and counts as a disconnect confirmation while it is true.
						if (checkResponse(array)) {
							if (!CONNECTED) {
								if (result.substring(0, 8).equalsIgnoreCase(
										getResources().getString(R.string.two))
										&& result.length() == iResponseValue
										&& result.substring(16, 24).equals(
												getResources().getString(R.string.one))
										&& result.substring(24, 32).equals(
												getResources().getString(R.string.zero))) {
									mbtConnectBluetooth
											.setBackgroundResource(R.drawable.bluetooth_connected);
									mbtConnectBluetooth.setTag("Connected");
									CONNECTED = true;
								}

							} else {
								if (result.substring(0, 8).equalsIgnoreCase(
										getResources().getString(R.string.two))
										&& result.length() == iResponseValue
										&& result.substring(16, 24).equals(
												getResources().getString(R.string.one))
										&& result.substring(24, 32).equals(
												getResources().getString(R.string.zero))) {
									mbtConnectBluetooth.setTag("Not Connected");
									Logger.toastMessage(TirePressure.this,
											getString(R.string.disconnestedscorpio));
									BTConnectionControler.iToastChecking = -1;

									// The link is disconnected, CONNECTED reset and the screen
									// closed only while the connection state is 3; otherwise only
									// the tag and the toast change.
									if (BTConnectionControler.getInstance().getConnectionState() == 3) {
										BTConnectionControler.getInstance().disconnectDevice();
										mbtConnectBluetooth
												.setBackgroundResource(R.drawable.bluetooth);
										CONNECTED = false;
										MahindraApplication.setHomeScreenStatus(true);
										setResult(RESULT_OK);
										finish();
									}

								}
							}

						}

					}
				} catch (Exception ex) {
					// The stack trace is printed and the message is dropped; the activity stays
					// open.
					ex.printStackTrace();
				}

			}
		});

	}

	/**
	 * Repeats the closing steps used elsewhere: home screen status, RESULT_OK, then finish.
	 */
	protected void finishActivity() {
		MahindraApplication.setHomeScreenStatus(true);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Masking with 0xff maps negative bytes to 128 to 255 before formatting, so the result is
	 * always two lowercase hex digits: -1 gives "ff" and 12 gives "0c".
	 */
	public static String bytesToHex(byte in) {
		return "" + String.format("%02x", in & 0xff);

	}

	/**
	 * Checks the checksum byte of a response against the sum of its other bytes
	 * 
	 * @param array
	 *            : response split into 8-bit binary strings
	 * @return : true if the checksum matches
	 */
	private boolean checkResponse(String array[]) {
		boolean isResponseValid = true;
		String tempString = array[0];
		String crcString = array[1];
		int result = 0;
		// Byte 0 is the command and byte 1 is the received checksum. The sum covers byte 0 and
		// bytes 2 onward, for example 3 + 1 + 8 = 12, which gives "00001100". A response with
		// fewer than two bytes throws before this loop.
		for (int i = 2; i < array.length; i++) {
			Logger.infoMessage("Result Firest Value:::::" + result);
			result = result + Integer.parseInt(array[i], 2);
			Logger.infoMessage("Result Value:::::" + result);
		}

		result += Integer.parseInt(tempString, 2);
		String crCResult = toBinaryData(result);
		Logger.infoMessage("REceived CRC length::::::" + crcString.length());
		// Keeping the last 8 digits takes the sum modulo 256: 300 gives "100101100", cut to
		// "00101100", which is 44.
		if (crCResult.length() > 8) {
			crCResult = crCResult.substring(crCResult.length() - 8, crCResult.length());
			Logger.infoMessage("REceived CRC String::::::" + crcString
					+ "Calculated CRC String::" + crCResult);
		}

		isResponseValid = crcString.equalsIgnoreCase(crCResult) ? true : false;

		return isResponseValid;
	}

	private String decodeResponse(byte[] message) {
		String decodedArray = "";

		// Each byte goes through its decimal text back to an int and into binary with at least
		// four digits. Bytes 0 to 15 therefore give exactly four digits each, such as 5 giving
		// "0101" and 12 giving "1100"; bytes above 15 give more digits and negative bytes give 32.
		for (int i = 0; i < message.length; i++) {

			String convertedResult = (Integer.toBinaryString(Integer.parseInt(message[i] + "")));

			if (convertedResult.length() < 4) {
				final int iLengthDifference = 4 - convertedResult.length();

				for (int j = 0; j < iLengthDifference; j++) {
					convertedResult = "0" + convertedResult;
				}
			}

			decodedArray = decodedArray + convertedResult;

		}

		String array[] = new String[(decodedArray.length() / 8)];

		int iResultCounter = 0;
		for (int i = 0; i < decodedArray.length(); i = i + 8) {
			array[iResultCounter] = decodedArray.substring(i, i + 8);
			iResultCounter++;
		}

		return decodedArray;
	}

	@Override
	public void onBackPressed() {
		// RESULT_CANCELED, so the caller can tell Back apart from the paths that return RESULT_OK.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			Logger.logMessage("Inside ON Activity Result:::");
			switch (requestCode) {

			default:
				// A RESULT_OK from any child closes this screen and passes
				// RESULT_OK up to the caller.
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the Bluetooth button. It plays the slide animation, clears the update thread field,
	 * and shows a confirmation dialog whose text and actions depend on whether the connection
	 * state is 3.
	 */
	public class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.bluetooth_settings:
				v.startAnimation(AnimationUtils.loadAnimation(TirePressure.this, R.anim.slidew));

				killThread();

				Logger.logMessage("::Connect Pressed");

				// State 3 is the only state this screen treats as connected. CONNECTED is set when
				// the disconnect is confirmed.
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					// Connected case: OK sends a disconnect request and starts a new update
					// thread, while Cancel only closes the dialog and starts no thread from this
					// path.
					final Dialog overSpeedDialog = new Dialog(TirePressure.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);

					TextView tvAlertHeader = (TextView) overSpeedDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader.setText("Proceed to Disconnect?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					Window overspeedWindow = overSpeedDialog.getWindow();
					overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);

					Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);

					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// CONNECTED becomes true before the request is sent, so getData
							// handles the reply to it as a disconnect confirmation.
							MahindraApplication.iToastCheck = 3;
							CONNECTED = true;

							// The checksum is 0 + 1 + 1 = 2, so the packet text is 00000000
							// 00000010 00000001 00000001 and the bytes sent are 0, 0, 0, 2, 0, 1,
							// 0, 1.
							iResult = (Integer.parseInt(
									toBinaryData(iConnectionRequestCommandIdentifier), 2)
									+ Integer.parseInt(toBinaryData(iConnectionLength), 2) + Integer
										.parseInt(toBinaryData(iDisConnectionRequestValue), 2));

							mStrCrcString = toBinaryData(iResult);

							mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
									+ mStrCrcString + toBinaryData(iConnectionLength)
									+ toBinaryData(iDisConnectionRequestValue);

							btRequestArray = getShiftedArray(mStrTempString);

							// Send Request
							if (btRequestArray != null)
								sendData(btRequestArray);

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

					// Not connected: the dialog offers a return to the home screen, and OK closes
					// this screen with RESULT_OK after marking the home screen status.
					final Dialog overSpeedDialog = new Dialog(TirePressure.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);

					TextView tvAlertHeader = (TextView) overSpeedDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader
							.setText("Please click the bluetooth button from home page. Redirect to home page?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					Window overspeedWindow = overSpeedDialog.getWindow();
					overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);

					Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);

					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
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
			}
		}

	}

}
