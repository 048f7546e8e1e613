/*
 * Shows and changes climate settings (fan level, set temperature, AC, econ, auto, air circulation,
 * rear AC, vent mode) over the link held by BTConnectionControler, and also files other incoming
 * reports into preferences. User actions in onClick and onStopTrackingTouch build a bit string of
 * 8-bit fields: command, checksum (the sum of the other fields), length and payload.
 * getShiftedArray then turns every 4 bits into one byte, and sendData passes the bytes on when the
 * link state is 3 and the 'Polling' preference is not busy. Replies arrive through the
 * UpdateThread callback getData, which turns them back into bits with decodeResponse and routes
 * them by bit length and leading 8-bit group; climate reports are saved as the 'climate'
 * preference and drawn onto the controls. onCreate, onResume and the revertCheck timer redraw the
 * screen from that saved report, while iIncrement, iTemp, iBlower and updateSeekBarStatus decide
 * when a report may move the bars after a drag.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.CRC8;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.UpdateThread.IUpdateDataInterface;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;
import com.zalderio.mahindra.xuv.views.CustomVerticalSeekBar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Climate control screen which performs the following actions,
 * <p/>
 * <ul>
 * <li>Controls fan speed, vent mode, AC, econ, auto and air circulation.</li>
 * <li>Controls the set temperature and validates the checksum of incoming responses.</li>
 * </ul>
 */
public class ClimateControl extends Activity implements OnClickListener, OnSeekBarChangeListener, IUpdateDataInterface {

    /**
     * Static view references: every onCreate reassigns them, so they always point at the views of
     * the most recently created instance of this screen.
     */
    public static ToggleButton hvacOnOff, autoAcOnOff, autoEconOnOff, acCirculationOfOff, autoTempOnOff,
            rearAcCirculationONOff, auto;
    /**
     * Blower level from the last decoded climate data, parsed from its 8-bit field; the fan bar is
     * placed at this level minus one, so level 3 sits at step 2.
     */
    private static byte bfanSpeedValue;
    private static byte crc;
    public static TextView tvTemperatureValue, tvEconValue, tvAcValue, tvAuto, tvAirCirculation, tvHavcText;
    public static Ringtone rCurrentRingtone;
    ImageView ivAirCirculationData;
    ImageView ivVentMode;
    /**
     * Listener handed to each new UpdateThread. onCreate and onResume set it to this activity
     * before initiateThread reads it, so the thread always reports back to the screen that built
     * it.
     */
    private static UpdateThread.IUpdateDataInterface uiInterface;
    /**
     * Static connection flag read by the acknowledgement handling at the end of getData: a valid
     * acknowledgement while it is false marks the button connected, and one while it is true
     * disconnects when the state is 3.
     */
    public static boolean CONNECTED = false;
    public static Button mBTConnectBluetooth;
    public static TextView setFanSpeed, tvOutTemp, tvEconText;
    Warningalert warningAlert = new Warningalert();
    /**
     * Response lengths below. Names ending in ByteLength are compared with the raw message length,
     * where each received byte carries one 4-bit group, and the others with the decoded bit
     * string, which is four times as long; for example the 10-byte unit reply decodes to the 40
     * bits of iUnitBinaryLength, and the 192-bit climate report arrives as 48 bytes.
     */
    int iResponseValue = 32;
    /**
     * Fields of the request ButtonListener sends to disconnect: command 0, length 1 and value
     * iDisConnectionRequestValue (1).
     */
    int iConnectionRequestCommandIdentifier = 0;
    int iConnectionLength = 1;
    int iFuelWarningResponseLength = 20;
    int iWarningResponseLength = 512;
    int iDisConnectionRequestValue = 1;
    int iConnectionRequestValue = 0;
    /**
     * Delay in milliseconds before onCreate posts its first request.
     */
    int iHandlerDelay = 1000;
    int iOverSpeedResponseLength = 80;
    int iClimateInfoResponseLength = 192;
    /**
     * DelayforSameResponse (ms) defers redrawing a control whose reported value equals the one
     * last loaded from preferences; DelayforSendingRequest is not read in this class.
     */
    int DelayforSameResponse = 2000;
    int DelayforSendingRequest = 500;
    /**
     * Fields of the request posted one second after onCreate: command 3, checksum slot 0, length 1
     * and value 11.
     */
    int iAutoWiperCommandIdentifier = 3;
    int iAutoWiperCrc = 0;
    int iStartupResponseLength = 18;
    int iAudioResourceBinaryResponse = 120;
    int iTiretronicsLength = 424;
    int iStationList = 504;
    int iAutoWiperRequestLength = 1;
    int iAutoWiperRequestValue = 11;
    int iRadioBandFreqByteLength = 24;
    int iRadioBandFreqBinaryLength = 136;
    int iClimateCommandIdentifier = 3;
    int iClimateCrc = 0;
    int iCommonResourcebinaryResponseLength = 120;
    int iAutoWiperResponseLength = 112;
    int iClimateRequestLength = 1;
    int iClimateRequestValue = 0;
    int iUnitByteLength = 10;
    int iUnitBinaryLength = 40;
    /**
     * Request code for the Menu screen opened from Settings; any RESULT_OK from it closes this
     * screen too, through onActivityResult.
     */
    private static final int requestCode = 2;
    private byte[] message;
    private ImageButton ventMode, ventModeOne, ventModeTwo, ventModeThree, ventModeFour, ventModeFive, ventModeSix;
    private Intent receivingIntent;
    private byte[] requestArray;
    private SeekBar fanSpeed;
    private String mStrVentModeData;
    private String mStrClimateBlowerData;
    private String mStrClimateSetTempData;
    private String mStrClimateTempFirstPart;
    private String mStrClimateTempThirdPart;
    private String mStrClimateACData;
    private String mStrClimateEconData;
    private String mStrAirCirculationData;
    private String mStrHvacData;
    private String mStrPreferenceVentModeData;
    private String mStrPreferenceClimateBlowerData;
    private String mStrPreferenceClimateACData;
    private String mStrPreferenceClimateEconData;
    private String mStrPreferenceAirCirculationData;
    /**
     * To hold the request Value in String Format.
     */
    private String mStrTempString;
    String strPrevData;
    /**
     * To hold the calculated checksum value in String Format.
     */
    private String mCrcString;
    private String mStrCrcString;
    /**
     * Request bytes sent after the screen is opened.
     */
    private byte[] byRequestArray;
    /**
     * Binary Segmented array data to store the value.
     */
    private byte[] btRequestArray;
    private ImageView imFanImage, imArrowin;
    /**
     * Popup view holding the vent mode selection.
     */
    private RelativeLayout ventModePopUpView;
    /**
     * To hold the CRC checksum value.
     */
    private String mStrCrcChecksumString;
    /**
     * To hold the temperature values.
     */
    private String strSetTemperature, strAuto, strSetTempValue, strUnit, strPlusMinus;
    /**
     * To hold the parts of the outside temperature.
     */
    private String mStrMSB, mStrOutTempFirstPart, mStrOutTempThirdPart, mStrFinaloutTempData, mStrOutTempData;
    private String mStrAverageFuelEconomyDataFirstPart, mStrAverageFuelEconomyDataThirdPart, mstrClimateRearAcData,
            mStrAverageFuelEconomyData, mStrFinalaverageFuelEconomyData;
    private String mStrIpodData, mStrUsbData, mStrAuxData, mStrbtAudioData, mStrTunerData, mStrCdData;
    private String mStrAutowiperData, mStrAutolampData, mStrParkLampData, mStrSongStatus;
    /**
     * Set-temperature bar position computed from a temperature before it is truncated to an int
     * step; written by UnitResponse and unitCheckTemperature.
     */
    private float fSetTemp;
    private Button connectBluetooth;
    private String strHiLowCheck, strPreferenceAuto, strAgainCheck;
    String strUnits;
    private String mStrOutTemp, mStrClimate;
    private int iDecimalVAlueDTE;
    private int ifanspeedlevel;
    /**
     * Scratch values for the set-temperature readout: progressChanged is the temperature for a bar
     * step, ftextSetTempcel and ftextSetTemp the Celsius and Fahrenheit values UnitResponse works
     * with.
     */
    private float progressChanged, ftextSetTempcel, ftextSetTemp;
    CustomVerticalSeekBar cSetTemp;
    /**
     * iIncrement counts set-temperature and fan drags since the last applied climate report. iTemp
     * and iBlower are set to 10 by the temperature and fan drag handlers to mark that kind of
     * drag, and each climate report resets both to 0. iPrevTempValue starts at 100, which marks
     * that no earlier bar position has been recorded yet.
     */
    int iCurrentValue, iFirstvalue, iSecondvalue, iSetTempWholePart, iSetTempFraction, iResult, iCurrentSetTempValues,
            iGettingPRogressValue, iGettingCurrentValue, iIncrement, iBlower, iTemp,
            mResult, iPrevTempValue = 100, iprog;
    /**
     * sentTemperatureValue records the bar step of the last set-temperature request, or 200 when
     * that step was 0.
     */
    double total, val, sentTemperatureValue = 200.0;
    /**
     * Maps a formatted temperature to its display text. mTempConversionTableCelsius adds 17.0 to
     * 31.5 mapped to themselves and mTempConversionTable adds 62.0 to 90.0 mapped to padded whole
     * numbers; the two key sets do not overlap, so one map holds both.
     */
    private HashMap<String, String> mTempConversionList = new HashMap<String, String>();
    /**
     * Delay in ms before revertCheck redraws controls from the stored climate report; static, and
     * set back to 6000 by every climate report.
     */
    private static long REVERTTIME = 6000;
    /**
     * Created in onCreate on the UI thread; runs the runnables that revertCheck posts.
     */
    private Handler revertHandler;
    private Runnable revert;
    /**
     * To hold the vehicle Configruation values.
     */
    private String strVehicleConfiguration;
    Runnable rRequestSending, rSendingRequest, rr;
    RatingBar rbBlower;
    private ImageView carACCirculationMode, ivAirCirculation;
    private Button hme, mSettings, btMenu;
    static Dialog dalert;
    private Handler connectionHandler;
    /**
     * True while a fan request sent from the fan bar waits for a climate report whose blower level
     * matches the dragged step; see the fan handling in getData.
     */
    boolean updateSeekBarStatus;
    Vibrator vMode;
    static int iVibrateSeconds = 700;
    static int iHideAlert = 4000;
    static ArrayAdapter<String> adapter;
    static int iOutTemperatureLength = 32;
    /**
     * Set when the rear AC is switched on; the next applied report that shows rear AC off raises
     * rearAlert once and clears it.
     */
    boolean rearCheck = false;
    static ArrayList<String> aWarningData;

    /**
     * onCreate() - This Method is initializing the views and the stored climate values.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any of the findViewById calls below can find their
        // views.
        setContentView(R.layout.climatecontrol);
        revertHandler = new Handler();
        hme = (Button) findViewById(R.id.info);
        aWarningData = new ArrayList<String>();
        vMode = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        hme.setOnClickListener(this);
        // Getting the extra values from previous intent.
        receivingIntent = getIntent();
        cSetTemp = (CustomVerticalSeekBar) findViewById(R.id.set_tempbar);
        cSetTemp.setOnSeekBarChangeListener(this);
        tvTemperatureValue = (TextView) findViewById(R.id.temperature_value);
        imArrowin = (ImageView) findViewById(R.id.airinn);
        imFanImage = (ImageView) findViewById(R.id.fan_img);
        tvAuto = (TextView) findViewById(R.id.hvac_text);
        tvOutTemp = (TextView) findViewById(R.id.out_temp_text);
        mBTConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
        // The Bluetooth button is handled by ButtonListener rather than by this activity's
        // onClick.
        mBTConnectBluetooth.setOnClickListener(new ButtonListener());
        // Must be assigned before initiateThread, which passes uiInterface to the new
        // UpdateThread.
        uiInterface = this;
        // Start the update thread for incoming data.
        initiateThread();
        mSettings = (Button) findViewById(R.id.settings);
        mSettings.setOnClickListener(this);
        setFanSpeed = (TextView) findViewById(R.id.fan_value);
        tvEconText = (TextView) findViewById(R.id.econ_text);
        // autoTempOnOff and autoAcOnOff are both looked up with R.id.acval, so they name the same
        // toggle, whose clicks reach the acval case of onClick.
        autoTempOnOff = (ToggleButton) findViewById(R.id.acval);
        autoTempOnOff.setOnClickListener(this);
        auto = (ToggleButton) findViewById(R.id.auto_temp_v);
        auto.setOnClickListener(this);
        btMenu = (Button) findViewById(R.id.settings);
        // Alpha 200 of 255 makes the menu button background slightly translucent; onResume applies
        // it again.
        btMenu.getBackground().setAlpha(200);
        autoAcOnOff = (ToggleButton) findViewById(R.id.acval);
        autoAcOnOff.setOnClickListener(this);
        ivAirCirculation = (ImageView) findViewById(R.id.auto_temp_value);
        autoEconOnOff = (ToggleButton) findViewById(R.id.econ_v);
        autoEconOnOff.setOnClickListener(this);
        acCirculationOfOff = (ToggleButton) findViewById(R.id.air_circ_mode);
        acCirculationOfOff.setOnClickListener(this);
        rearAcCirculationONOff = (ToggleButton) findViewById(R.id.rearac);
        rearAcCirculationONOff.setOnClickListener(this);
        fanSpeed = (SeekBar) findViewById(R.id.fan_speed);
        fanSpeed.setOnSeekBarChangeListener(this);
        // The vent popup stays hidden until the vent_mode button is pressed and hides again after
        // a vent choice.
        ventModePopUpView = (RelativeLayout) findViewById(R.id.vent_controls);
        ventModePopUpView.setVisibility(View.INVISIBLE);
        carACCirculationMode = (ImageView) findViewById(R.id.car_ar_mode);
        ivVentMode = (ImageButton) findViewById(R.id.vent_mode);
        ivVentMode.setOnClickListener(this);
        ventModeOne = (ImageButton) findViewById(R.id.vent_mode_first_img);
        ventModeOne.setOnClickListener(this);
        ventModeTwo = (ImageButton) findViewById(R.id.vent_mode_second_img);
        ventModeTwo.setOnClickListener(this);
        ventModeThree = (ImageButton) findViewById(R.id.vent_mode_third_img);
        ventModeThree.setOnClickListener(this);
        ventModeFour = (ImageButton) findViewById(R.id.vent_mode_fourth_img);
        ventModeFour.setOnClickListener(this);
        ventModeFive = (ImageButton) findViewById(R.id.vent_mode_fifth_img);
        ventModeFive.setOnClickListener(this);
        ventModeSix = (ImageButton) findViewById(R.id.vent_mode_sixth_img);
        ventModeSix.setOnClickListener(this);
        connectionHandler = new Handler();
        connectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
        // Vehicle configuration saved elsewhere; the Settings case of onClick refuses the menu
        // when it is '00000000'. Here it only decides whether a log line is written.
        strVehicleConfiguration = Utils.readPreferences(this, "vehicleconfiguration", "0");
        if (strVehicleConfiguration.equalsIgnoreCase("00000010")) {
            if (strVehicleConfiguration != "0")
                Logger.logMessage("Configuration in Climate" + strVehicleConfiguration);
        }
        connectBluetooth.setOnClickListener(new ButtonListener());
        // Connection state 3 is the value this class treats as connected throughout: the button
        // shows the connected image, and sendData only sends in this state.
        if (BTConnectionControler.getInstance().getConnectionState() == 3) {
            connectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
            connectBluetooth.setTag("Connected");
        }
        // Last applied climate report (a 192-character bit string) and outside temperature (32
        // characters) as saved by getData; '0' when nothing was saved.
        mStrClimate = Utils.readPreferences(ClimateControl.this, "climate", "0");
        mStrOutTemp = Utils.readPreferences(ClimateControl.this, "outtemp", "0");
        // OutTempData reads mStrOutTemp, so it has to run after the read above.
        OutTempData();
        // The length check keeps every fixed-offset substring below in range. Each field is one
        // 8-bit group at a fixed offset: AC at 32, econ at 48, blower at 64, set temperature at 80
        // to 111, air circulation at 120, auto at 152, vent mode at 168 and rear AC at 184.
        if (mStrClimate != "0" && mStrClimate.length() == 192) {
            mStrPreferenceClimateACData = mStrClimate.substring(32, 40);
            Logger.logMessage("Getting Ac DATA" + mStrClimateACData);
            mStrPreferenceClimateEconData = mStrClimate.substring(48, 56);
            mStrPreferenceClimateBlowerData = mStrClimate.substring(64, 72);
            mStrClimateSetTempData = mStrClimate.substring(80, 112);
            Logger.logMessage("Getting setfullTempdata" + mStrClimateSetTempData);
            // Set-temperature layout: bit 0 is kept as mStrMSB, bits 1 to 15 hold the whole part
            // and bits 24 to 31 the fraction, while bits 16 to 23 are not read. A whole part of 22
            // and a fraction of 5 give the string '22.5'.
            mStrClimateTempFirstPart = mStrClimateSetTempData.substring(1, 16);
            mStrMSB = mStrClimateSetTempData.substring(0, 1);
            Logger.logMessage("Getting setTempdata" + mStrMSB);
            mStrClimateTempThirdPart = mStrClimateSetTempData.substring(24, 32);
            strSetTemperature = DecimalConverter.binaryToDecimal(mStrClimateTempFirstPart) + "." + DecimalConverter
                    .binaryToDecimal(mStrClimateTempThirdPart);
            Logger.logMessage("Getting the Preference settemp" + strSetTemperature);
            mStrPreferenceAirCirculationData = mStrClimate.substring(120, 128);
            Logger.logMessage("Aircirculation data" + mStrPreferenceAirCirculationData);
            strPreferenceAuto = mStrClimate.substring(152, 160);
            mStrPreferenceVentModeData = mStrClimate.substring(168, 176);
            // The length is already known to be 192 here, so the rear AC group at 184 to 191 is
            // present and read.
            if (mStrClimate.length() > 176) {
                mstrClimateRearAcData = mStrClimate.substring(184, 192);
                // The rear AC toggle is checked only when its group matches R.string.one; any
                // other value clears it.
                if (mstrClimateRearAcData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                    rearAcCirculationONOff.setChecked(true);
                } else {
                    rearAcCirculationONOff.setChecked(false);
                }
            }
            // Econ follows the same rule: checked only for R.string.one.
            if (mStrPreferenceClimateEconData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                autoEconOnOff.setChecked(true);
            } else {
                autoEconOnOff.setChecked(false);
            }
            Logger.logMessage("Vent Mode" + mStrVentModeData);
            // The stored unit is kept in the strUnit field for later display decisions.
            strUnit = Utils.readPreferences(this, "unitt", "0");
            Logger.logMessage("Blower Data" + mStrClimateBlowerData);
        } else {
            // With no usable stored report, the fan bar goes to step 0 and both temperature
            // readouts show placeholders until a report arrives.
            fanSpeed.setProgress(0);
            tvTemperatureValue.setText("--.-");
            tvOutTemp.setText("--.-");
        }
        // While one bar is pressed the other is disabled, so the two bars cannot be dragged at
        // once; returning false leaves the touch for the SeekBar itself to handle.
        fanSpeed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    cSetTemp.setEnabled(false);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    cSetTemp.setEnabled(true);
                return false;
            }
        });
        cSetTemp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    fanSpeed.setEnabled(false);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    fanSpeed.setEnabled(true);
                return false;
            }
        });
        // One second after creation, sends command 3 with length 1 and value 11. The checksum 3 +
        // 0 + 1 + 11 = 15 gives 00000011 00001111 00000001 00001011, which getShiftedArray turns
        // into the eight bytes [0, 3, 0, 15, 0, 1, 0, 11].
        final Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The checksum slot '00000000' is parsed without radix 2, which still gives 0, so
                // the sum is unchanged.
                iResult = Integer.parseInt(toBinaryData(iAutoWiperCommandIdentifier), 2)
                        + Integer.parseInt(toBinaryData(iAutoWiperCrc))
                        + Integer.parseInt(toBinaryData(iAutoWiperRequestLength), 2)
                        + Integer.parseInt(toBinaryData(iAutoWiperRequestValue), 2);
                mStrCrcString = toBinaryData(iResult);
                Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
                mStrTempString = toBinaryData(iAutoWiperCommandIdentifier) + mStrCrcString + toBinaryData(iAutoWiperRequestLength) + toBinaryData(iAutoWiperRequestValue);
                byRequestArray = getShiftedArray(mStrTempString);
                if (byRequestArray != null)
                    sendData(byRequestArray);
                // After sending, a new UpdateThread replaces the current one.
                initiateThread();
            }
        };
        // Posted on a Handler created here on the UI thread, so the runnable runs on that thread
        // after iHandlerDelay (1000 ms).
        handler.postDelayed(r, iHandlerDelay);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Restores uiInterface to this instance before initiateThread uses it, since the field is
        // static and shared by all instances of this screen.
        uiInterface = this;
        initiateThread();
        btMenu.getBackground().setAlpha(200);
        // The outside temperature is read again from preferences, so a value saved while another
        // screen was shown appears on return.
        mStrOutTemp = Utils.readPreferences(ClimateControl.this, "outtemp", "0");
        OutTempData();
        // ClimateInfo assumes a full-length stored report; an exception from it or from
        // UnitResponse is caught here so the rest of onResume still runs.
        try {
            ClimateInfo();
            UnitResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Bluetooth button image follows the current link state on every resume, switching
        // back to the plain image when the state is not 3.
        if (BTConnectionControler.getInstance().getConnectionState() == 3) {
            mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
            mBTConnectBluetooth.setTag("Connected");
        } else {
            mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
        }
        initiateThread();
        strUnits = null;
    }

    /**
     * ClimateInfo() -This method will retrieve the stored data in Preference,
     * Implementation is shown below,
     * <p/>
     * <ul>
     * <li>Read the data stored the Preferences.</li>
     * </ul>
     */
    private void ClimateInfo() {

        // Only null and '0' are rejected here; the substrings below assume the stored report is at
        // least 192 characters long.
        mStrClimate = Utils.readPreferences(ClimateControl.this, "climate", "0");
        if (mStrClimate != null && !mStrClimate.equalsIgnoreCase("0")) {
            // Refreshes the mStrPreference* fields, which getData compares each new report against
            // to choose between redrawing at once or after DelayforSameResponse.
            mStrPreferenceClimateACData = mStrClimate.substring(32, 40);
            Logger.logMessage("Getting Ac DATA" + mStrClimateACData);
            mStrPreferenceClimateEconData = mStrClimate.substring(48, 56);
            mStrPreferenceClimateBlowerData = mStrClimate.substring(64, 72);
            mStrClimateSetTempData = mStrClimate.substring(80, 112);
            Logger.logMessage("Getting setfullTempdata" + mStrClimateSetTempData);
            mStrClimateTempFirstPart = mStrClimateSetTempData.substring(1, 16);
            mStrMSB = mStrClimateSetTempData.substring(0, 1);
            Logger.logMessage("Getting setTempdata" + mStrMSB);
            mStrClimateTempThirdPart = mStrClimateSetTempData.substring(24, 32);
            strSetTemperature = DecimalConverter.binaryToDecimal(mStrClimateTempFirstPart) + "." + DecimalConverter
                    .binaryToDecimal(mStrClimateTempThirdPart);
            Logger.logMessage("Getting the Preference settemp" + strSetTemperature);
            mStrPreferenceAirCirculationData = mStrClimate.substring(120, 128);
            Logger.logMessage("Aircirculation data" + mStrPreferenceAirCirculationData);
            strPreferenceAuto = mStrClimate.substring(152, 160);
            mStrPreferenceVentModeData = mStrClimate.substring(168, 176);
            if (mStrClimate.length() > 176) {
                mstrClimateRearAcData = mStrClimate.substring(184, 192);
                if (mstrClimateRearAcData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                    rearAcCirculationONOff.setChecked(true);
                } else {
                    rearAcCirculationONOff.setChecked(false);
                }
            }
            if (mStrPreferenceClimateEconData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                autoEconOnOff.setChecked(true);
            } else {
                autoEconOnOff.setChecked(false);
            }
            Logger.logMessage("Vent Mode" + mStrVentModeData);
            // Draws the vent icon, toggles and fan bar from the fields just read; only runs when a
            // stored report exists.
            initializeResponseValue();
        }
        Logger.logMessage("Vent Mode" + mStrPreferenceVentModeData);
    }

    /**
     * UnitResponse() -This method reads the stored unit and shows the set temperature in it, Implementation is shown below,
     * <p/>
     * <ul>
     * <li>Read the unit stored in the Preferences.</li>
     * <li>Update the temperature bar and text.</li>
     * </ul>
     */
    private void UnitResponse() {

        // Redraws the set temperature from strSetTemperature in the stored unit. strSetTemperature
        // comes from a climate report; without one there is nothing to redraw.
        if (strSetTemperature == null) {
            return;
        }
        // This local strUnit hides the field of the same name within the method.
        String strUnit = Utils.readPreferences(this, "unitt", "0");
        Logger.logMessage("Unit values" + strUnit);
        // Celsius branch, since the text gets the degree_celcius suffix. A stored value from 61 to
        // 90 is taken as Fahrenheit and converted, and one from 0 to 32 is taken as Celsius; other
        // values keep ftextSetTempcel from the previous call.
        if (strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))) {
            final float temp = Float.valueOf(strSetTemperature);
            if (temp >= 61 && temp <= 90) {
                ftextSetTempcel = (temp - 32) / 1.8F;
            } else if (temp <= 32 && temp >= 0) {
                ftextSetTempcel = temp;
            }
            // Two bar steps per degree above 17: 22.5 °C gives (22.5 − 17) × 2 = 11, and 72 °F
            // converts to 22.22 °C, which gives 10.44 and step 10 after truncation.
            fSetTemp = (ftextSetTempcel - 17) * 2;
            int finalvalues = Double.valueOf(fSetTemp).intValue();
            cSetTemp.setProgress(finalvalues);
            cSetTemp.updateThumb();
            Logger.logMessage("Getting before::::::::" + ftextSetTempcel);
            // '#.#' rounds to one decimal, so 22.22 shows as 22.2, which has no table entry and is
            // shown as it is, while 22.5 is found in the table.
            DecimalFormat twoDForm = new DecimalFormat("#.#");
            double fRoundValues = Double.valueOf(twoDForm.format(ftextSetTempcel));
            strHiLowCheck = String.valueOf(fRoundValues);
            Logger.logMessage("Getting temp::::::::" + strHiLowCheck);
            Logger.logMessage("Getting normal temp::::::::" + strSetTemperature);
            Logger.logMessage("Getting round temp::::::::" + fRoundValues);
            // 32 and above reads HI and 17 and below reads Lo, matching the ends of the 17 to 32
            // bar range.
            if (fRoundValues >= 32) {
                tvTemperatureValue.setText("    HI ");
            } else if (fRoundValues <= 17) {
                tvTemperatureValue.setText("    Lo ");
            } else {
                mTempConversionTableCelsius();
                if (mTempConversionList.get("" + fRoundValues) != null) {
                    tvTemperatureValue.setText(mTempConversionList.get("" + fRoundValues) + getResources().getString(R.string.degree_celcius));
                } else {
                    tvTemperatureValue.setText(fRoundValues + getResources().getString(R.string.degree_celcius));

                }
                // Only the in-range case rewrites strSetTemperature, to the rounded Celsius value.
                strSetTemperature = "" + fRoundValues;
            }
        } else {
            // Fahrenheit branch: 60 to 90 is taken as Fahrenheit, and 32 or less is converted from
            // Celsius, so 22.5 becomes 72.5; other values keep ftextSetTemp from the previous
            // call.
            float temp = Float.valueOf(strSetTemperature);
            if (temp >= 60 && temp <= 90) {
                ftextSetTemp = temp;
            } else if (temp <= 32) {
                ftextSetTemp = 1.8F * temp + 32;
            }
            Logger.logMessage("float values" + ftextSetTemp);
            // Step = ((F − 32) / 1.8 − 17) × 2, the Celsius step applied to the converted value:
            // 75 °F gives 13.78, truncated to 13.
            fSetTemp = (((ftextSetTemp - 32) / 1.8F) - 17) * 2;
            String strFahrenvalues = Float.toString(fSetTemp);
            Logger.logMessage("Getting Fahren values" + fSetTemp);
            int finalvalues = Double.valueOf(fSetTemp).intValue();
            // Two results are replaced: 89 °F computes 29.333… and becomes step 30, and 62 °F
            // computes −0.666…, which the string match sets to step 0.
            if (strFahrenvalues.contains("29.33")) {
                finalvalues = 30;
                Logger.logMessage("GEtting 30 values" + finalvalues);
            } else if (strFahrenvalues.contains("-0.66")) {
                finalvalues = 0;
                Logger.logMessage("GEtting 0 values" + finalvalues);
            }
            Logger.logMessage("GEtting Fah values" + finalvalues);
            cSetTemp.setProgress(finalvalues);
            cSetTemp.updateThumb();
            // The readout rounds up to a whole degree: 72.5 becomes 73 and shows through the table
            // as '  73'; 91 and above reads Hi, 61 and below Lo.
            int iRoundedValues = (int) Math.ceil(ftextSetTemp);
            DecimalFormat twoDForm = new DecimalFormat("#.#");
            double fRoundValues = Double.valueOf(twoDForm.format(iRoundedValues));
            if (fRoundValues >= 91) {
                tvTemperatureValue.setText("    Hi ");
            } else if (fRoundValues <= 61) {
                tvTemperatureValue.setText("    Lo ");
            } else {
                mTempConversionTable();
                Logger.logMessage("Getting string values" + fRoundValues);
                Logger.logMessage("Getting table values" + mTempConversionList.get("" + fRoundValues) + fRoundValues);
                Logger.logMessage("Getting string values" + mTempConversionList.get("" + fRoundValues));
                if (mTempConversionList.get("" + fRoundValues) != null) {

                    tvTemperatureValue.setText(mTempConversionList.get("" + fRoundValues) + getResources().getString(R.string.degree_faren));
                } else {
                    tvTemperatureValue.setText(fRoundValues + getResources().getString(R.string.degree_faren));

                }
            }
            // Unlike the Celsius branch, strSetTemperature is rewritten here in every case, for
            // example to '73.0'.
            strSetTemperature = "" + fRoundValues;

        }
    }

    /**
     * initializeResponseValue() -This method will contain all necessary action to define from Response Values Value. Implementation is shown below,
     * <p/>
     * <ul>
     * <li>Initialize ac, econ value and fan speed.</li>
     * <li>Initialize the set temperature value.</li>
     * </ul>
     */
    private void initializeResponseValue() {
        try {
            // Vent values matching R.string.zero to R.string.five choose icons big0 to big5; a
            // value matching none leaves the icon as it was.
            if (mStrPreferenceVentModeData.equalsIgnoreCase(getResources().getString(R.string.zero))) {
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big0);
            } else if (mStrPreferenceVentModeData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big1);
            } else if (mStrPreferenceVentModeData.equalsIgnoreCase(getResources().getString(R.string.two))) {
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big2);
            } else if (mStrPreferenceVentModeData.equalsIgnoreCase(getResources().getString(R.string.three))) {
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big3);
            } else if (mStrPreferenceVentModeData.equalsIgnoreCase(getResources().getString(R.string.four))) {
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big4);
            } else if (mStrPreferenceVentModeData.equalsIgnoreCase(getResources().getString(R.string.five))) {
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big5);
            }
            // Any exception in these steps, for example from a field left null because no report
            // was read, skips the remaining updates through the catch at the end.
            if (mStrPreferenceClimateEconData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                autoEconOnOff.setChecked(true);
            } else {
                autoEconOnOff.setChecked(false);
            }
            // With auto off the toggle is re-enabled and its label turned blue; with auto on only
            // the checked state is set, and the enabled state stays as it was.
            if (strPreferenceAuto.equalsIgnoreCase(getResources().getString(R.string.one))) {
                Logger.logMessage("Inside True");
                auto.setChecked(true);
            } else {
                Logger.logMessage("Inside false");
                auto.setChecked(false);
                auto.setEnabled(true);
                tvAuto.setTextColor(Color.parseColor("#00aeff"));
            }
            // Recirculation on shows the inside-arrow image and hides the other; off does the
            // reverse.
            if (mStrPreferenceAirCirculationData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                Logger.logMessage("Inside True");
                acCirculationOfOff.setChecked(true);
                imArrowin.setVisibility(View.VISIBLE);
                ivAirCirculation.setVisibility(View.INVISIBLE);
                imArrowin.setBackgroundResource(R.drawable.insidearrow);
            } else {
                Logger.logMessage("Inside false");
                imArrowin.setVisibility(View.INVISIBLE);
                ivAirCirculation.setVisibility(View.VISIBLE);
                acCirculationOfOff.setChecked(false);
                ivAirCirculation.setBackgroundResource(R.drawable.arrowinn);
            }
            // Econ can only be changed while AC is on: with AC off the econ toggle is disabled and
            // its label dimmed.
            if (mStrPreferenceClimateACData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                autoAcOnOff.setChecked(true);
                autoEconOnOff.setEnabled(true);
                tvEconText.setTextColor(Color.parseColor("#00aeff"));
            } else {
                autoAcOnOff.setChecked(false);
                autoEconOnOff.setEnabled(false);
                tvEconText.setTextColor(Color.parseColor("#80FFFFFF"));
            }
            // Blower level 0 shows OFF on the fan readout; the bar goes to level minus one.
            bfanSpeedValue = Byte.parseByte("" + DecimalConverter.binaryToDecimal(mStrPreferenceClimateBlowerData));
            Logger.logMessage("fanspeed" + bfanSpeedValue);
            // Readout text 'whole.fraction' of the stored set temperature, later used by the unit
            // handling in getData.
            strSetTempValue = DecimalConverter.binaryToDecimal(mStrClimateTempFirstPart) + "." + DecimalConverter
                    .binaryToDecimal(mStrClimateTempThirdPart);
            if (bfanSpeedValue == 0) {
                setFanSpeed.setText("OFF");
            } else {
                setFanSpeed.setText("");
            }
            fanSpeed.setProgress(bfanSpeedValue - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the outside temperature from mStrOutTemp when it is not R.string.zeroClimateInfo and
     * holds exactly 32 bits, using the set-temperature layout: bit 0 is the sign flag kept in
     * strPlusMinus, bits 1 to 15 the whole part and bits 24 to 31 the fraction. The stored unit
     * picks the Celsius or Fahrenheit suffix, and the unit is also left in the strUnit field.
     */
    private void OutTempData() {
        if (!mStrOutTemp.equals(getResources().getString(R.string.zeroClimateInfo)) && mStrOutTemp.length() == iOutTemperatureLength) {
            mStrOutTempData = mStrOutTemp.substring(0, 32);
            mStrOutTempFirstPart = mStrOutTempData.substring(1, 16);
            strPlusMinus = mStrOutTempData.substring(0, 1);
            Logger.logMessage("Getting Plus minus" + strPlusMinus);
            mStrOutTempThirdPart = mStrOutTempData.substring(24, 32);
            mStrFinaloutTempData = DecimalConverter.binaryToDecimal(mStrOutTempFirstPart) + "." + DecimalConverter
                    .binaryToDecimal(mStrOutTempThirdPart);
            Logger.logMessage("Getting Out temp" + mStrOutTemp);
            strUnit = Utils.readPreferences(this, "unitt", "0");
            if (strPlusMinus.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
                if (strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))) {
                    tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_celcius));
                } else {
                    tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_faren));
                }
            } else {
                if (strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))) {
                    tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_celcius));
                } else {
                    tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_faren));
                }
            }
        }
    }

    /**
     * onClick() - This Method will invoked when any button is clicked and will implement the following,
     *
     * @param v the v
     *          <ul>
     *          <li>Checks the various state of the View.</li>
     *          <li>Forms a request by appending the values and sends it over the Bluetooth connection.</li>
     *          </ul>
     */
    @Override
    public void onClick(View v) {
        // Each toggle case sends five 8-bit fields: command 36, checksum, length 2, a sub-command
        // and a value. The sub-commands are 0 for AC, 1 for econ, 4 for air circulation, 6 for
        // auto, 7 for vent mode and 8 for rear AC. AC on sums 36 + 0 + 2 + 0 + 1 = 39, giving
        // 00100100 00100111 00000010 00000000 00000001, ten bytes once split into 4-bit groups.
        switch (v.getId()) {
            // The toggle's new checked state picks value 1 or 0. revertCheck then redraws from
            // whatever report was saved last once REVERTTIME has passed, so the toggle shows the
            // reported state again after 6 seconds.
            case R.id.econ_v:
                if (autoEconOnOff.isChecked()) {
                    int iAcChangeCommandIdentifier = 36;
                    int iAcChangeCrc = 0;
                    int iAcRequestLength = 2;
                    int iAcLocalCommandIdentifier = 1;
                    int iAcRequestValues = 1;
                    // The zero checksum slot is parsed without radix 2; '00000000' still gives 0,
                    // so econ on sums 36 + 2 + 1 + 1 = 40.
                    mResult = Integer.parseInt(toBinaryData(iAcChangeCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcChangeCrc)) + Integer.parseInt(toBinaryData(iAcRequestLength), 2) + Integer.parseInt(toBinaryData(iAcLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcRequestValues), 2);
                    mCrcString = toBinaryData(mResult);
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iAcChangeCommandIdentifier) + mCrcString + toBinaryData(iAcRequestLength) + toBinaryData(iAcLocalCommandIdentifier) + toBinaryData(iAcRequestValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                    }
                    initiateThread();
                    revertCheck();
                } else {
                    int iAcChangeCommandIdentifier = 36;
                    int iAcChangeCrc = 0;
                    int iAcRequestLength = 2;
                    int iAcLocalCommandIdentifier = 1;
                    int iAcRequestValues = 0;
                    mResult = Integer.parseInt(toBinaryData(iAcChangeCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcChangeCrc)) + Integer.parseInt(toBinaryData(iAcRequestLength), 2) + Integer.parseInt(toBinaryData(iAcLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcRequestValues), 2);
                    mCrcString = toBinaryData(mResult);
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iAcChangeCommandIdentifier) + mCrcString + toBinaryData(iAcRequestLength) + toBinaryData(iAcLocalCommandIdentifier) + toBinaryData(iAcRequestValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                    }
                    initiateThread();
                    revertCheck();
                }
                break;
            // AC uses sub-command 0; its state also decides whether econ is enabled when the next
            // report or revert is drawn.
            case R.id.acval:
                if (autoAcOnOff.isChecked()) {
                    int iAcChangeCommandIdentifier = 36;
                    int iAcChangeCrc = 0;
                    int iAcRequestLength = 2;
                    int iAcLocalCommandIdentifier = 0;
                    int iAcRequestValues = 1;
                    int mResult = Integer.parseInt(toBinaryData(iAcChangeCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcChangeCrc)) + Integer.parseInt(toBinaryData(iAcRequestLength), 2) + Integer.parseInt(toBinaryData(iAcLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcRequestValues), 2);
                    mCrcString = toBinaryData(mResult);
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iAcChangeCommandIdentifier) + mCrcString + toBinaryData(iAcRequestLength) + toBinaryData(iAcLocalCommandIdentifier) + toBinaryData(iAcRequestValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                    }
                    initiateThread();
                    revertCheck();
                } else {
                    int iAcChangeCommandIdentifier = 36;
                    int iAcChangeCrc = 0;
                    int iAcRequestLength = 2;
                    int iAcLocalCommandIdentifier = 0;
                    int iAcRequestValues = 0;
                    int mResult = Integer.parseInt(toBinaryData(iAcChangeCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcChangeCrc)) + Integer.parseInt(toBinaryData(iAcRequestLength), 2) + Integer.parseInt(toBinaryData(iAcLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcRequestValues), 2);
                    mCrcString = toBinaryData(mResult);
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iAcChangeCommandIdentifier) + mCrcString + toBinaryData(iAcRequestLength) + toBinaryData(iAcLocalCommandIdentifier) + toBinaryData(iAcRequestValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                    }
                    initiateThread();
                    revertCheck();
                }
                break;
            // Rear AC uses sub-command 8. Switching it on also sets rearCheck, so the next applied
            // report can raise rearAlert if rear AC is still off.
            case R.id.rearac:
                if (rearAcCirculationONOff.isChecked()) {
                    int iAcChangeCommandIdentifier = 36;
                    int iAcChangeCrc = 0;
                    int iAcRequestLength = 2;
                    int iAcLocalCommandIdentifier = 8;
                    int iAcRequestValues = 1;
                    mResult = Integer.parseInt(toBinaryData(iAcChangeCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcChangeCrc)) + Integer.parseInt(toBinaryData(iAcRequestLength), 2) + Integer.parseInt(toBinaryData(iAcLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcRequestValues), 2);
                    mCrcString = toBinaryData(mResult);
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iAcChangeCommandIdentifier) + mCrcString + toBinaryData(iAcRequestLength) + toBinaryData(iAcLocalCommandIdentifier) + toBinaryData(iAcRequestValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                    }
                    rearCheck = true;
                    initiateThread();
                    revertCheck();
                } else {
                    int iAcChangeCommandIdentifier = 36;
                    int iAcChangeCrc = 0;
                    int iAcRequestLength = 2;
                    int iAcLocalCommandIdentifier = 8;
                    int iAcRequestValues = 0;
                    mResult = Integer.parseInt(toBinaryData(iAcChangeCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcChangeCrc)) + Integer.parseInt(toBinaryData(iAcRequestLength), 2) + Integer.parseInt(toBinaryData(iAcLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAcRequestValues), 2);
                    mCrcString = toBinaryData(mResult);
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iAcChangeCommandIdentifier) + mCrcString + toBinaryData(iAcRequestLength) + toBinaryData(iAcLocalCommandIdentifier) + toBinaryData(iAcRequestValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                    }
                    initiateThread();
                    rearCheck = false;
                    revertCheck();
                }
                break;
            // The vent buttons send sub-command 7 with values 1 to 5 for the first to fifth
            // buttons and 0 for the sixth, set the large icon to the matching big1 to big5 or big0
            // image and hide the popup. The first button's checksum is 36 + 0 + 2 + 7 + 1 = 46.
            case R.id.vent_mode_first_img:
                int iDeforestCommandIdentifier = 36;
                int iDeforestChangeCrc = 0;
                int iDeforestRequestLength = 2;
                int iDeforestLocalCommandIdentifier = 7;
                int iDeforestRequestValues = 1;
                int mResult = Integer.parseInt(toBinaryData(iDeforestCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iDeforestChangeCrc)) + Integer.parseInt(toBinaryData(iDeforestRequestLength), 2) + Integer.parseInt(toBinaryData(iDeforestLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iDeforestRequestValues), 2);
                mStrCrcString = toBinaryData(mResult);
                // Keeps only the low 8 bits if the sum ever needs more; these sums stay at most 36
                // + 2 + 7 + 5 = 50, so the cut leaves them as they are.
                if (mStrCrcString.length() > 8) {
                    mStrCrcString = mStrCrcString.substring(mStrCrcString.length() - 8, mStrCrcString.length());
                }
                Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
                mStrTempString = toBinaryData(iDeforestCommandIdentifier) + mStrCrcString + toBinaryData(iDeforestRequestLength) + toBinaryData(iDeforestLocalCommandIdentifier) + toBinaryData(iDeforestRequestValues);
                btRequestArray = getShiftedArray(mStrTempString);
                Logger.logMessage("Sending String length::::" + mStrTempString.length());
                if (btRequestArray != null) {
                    sendData(btRequestArray);
                }
                initiateThread();
                // The icon changes at once; revertCheck later redraws it from the stored report,
                // and an applied report redraws it from the reported vent mode.
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big1);
                ventModePopUpView.setVisibility(View.INVISIBLE);
                revertCheck();
                break;
            case R.id.vent_mode_second_img:
                int iVentCommandIdentifier = 36;
                int iVentChangeCrc = 0;
                int iVentRequestLength = 2;
                int iVentLocalCommandIdentifier = 7;
                int iVentRequestValues = 2;
                int xResult = Integer.parseInt(toBinaryData(iVentCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iVentChangeCrc)) + Integer.parseInt(toBinaryData(iVentRequestLength), 2) + Integer.parseInt(toBinaryData(iVentLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iVentRequestValues), 2);
                mStrCrcString = toBinaryData(xResult);
                if (mStrCrcString.length() > 8) {
                    mStrCrcString = mStrCrcString.substring(mStrCrcString.length() - 8, mStrCrcString.length());
                }
                Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
                mStrTempString = toBinaryData(iVentCommandIdentifier) + mStrCrcString + toBinaryData(iVentRequestLength) + toBinaryData(iVentLocalCommandIdentifier) + toBinaryData(iVentRequestValues);
                btRequestArray = getShiftedArray(mStrTempString);
                Logger.logMessage("Sending String length::::" + mStrTempString.length());
                if (btRequestArray != null) {
                    sendData(btRequestArray);
                }
                initiateThread();
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big2);
                ventModePopUpView.setVisibility(View.INVISIBLE);
                revertCheck();
                break;
            case R.id.vent_mode_third_img:
                int iFloorCommandIdentifier = 36;
                int iFloorChangeCrc = 0;
                int iFloorRequestLength = 2;
                int iFloorLocalCommandIdentifier = 7;
                int iFloorRequestValues = 3;
                int aResult = Integer.parseInt(toBinaryData(iFloorCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iFloorChangeCrc)) + Integer.parseInt(toBinaryData(iFloorRequestLength), 2) + Integer.parseInt(toBinaryData(iFloorLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iFloorRequestValues), 2);
                mStrCrcString = toBinaryData(aResult);
                if (mStrCrcString.length() > 8) {
                    mStrCrcString = mStrCrcString.substring(mStrCrcString.length() - 8, mStrCrcString.length());
                }
                Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
                mStrTempString = toBinaryData(iFloorCommandIdentifier) + mStrCrcString + toBinaryData(iFloorRequestLength) + toBinaryData(iFloorLocalCommandIdentifier) + toBinaryData(iFloorRequestValues);
                btRequestArray = getShiftedArray(mStrTempString);
                Logger.logMessage("Sending String length::::" + mStrTempString.length());
                if (btRequestArray != null) {
                    sendData(btRequestArray);
                }
                initiateThread();
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big3);
                ventModePopUpView.setVisibility(View.INVISIBLE);
                revertCheck();
                break;
            case R.id.vent_mode_fourth_img:
                int iVentFloorCommandIdentifier = 36;
                int iVentFloorChangeCrc = 0;
                int iVentFloorRequestLength = 2;
                int iVentFloorLocalCommandIdentifier = 7;
                int iVentFloorRequestValues = 4;
                int bResult = Integer.parseInt(toBinaryData(iVentFloorCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iVentFloorChangeCrc)) + Integer.parseInt(toBinaryData(iVentFloorRequestLength), 2) + Integer.parseInt(toBinaryData(iVentFloorLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iVentFloorRequestValues), 2);
                mStrCrcString = toBinaryData(bResult);
                if (mStrCrcString.length() > 8) {
                    mStrCrcString = mStrCrcString.substring(mStrCrcString.length() - 8, mStrCrcString.length());
                }
                Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
                mStrTempString = toBinaryData(iVentFloorCommandIdentifier) + mStrCrcString + toBinaryData(iVentFloorRequestLength) + toBinaryData(iVentFloorLocalCommandIdentifier) + toBinaryData(iVentFloorRequestValues);
                btRequestArray = getShiftedArray(mStrTempString);
                Logger.logMessage("Sending String length::::" + mStrTempString.length());
                if (btRequestArray != null) {
                    sendData(btRequestArray);
                }
                initiateThread();
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big4);
                ventModePopUpView.setVisibility(View.INVISIBLE);
                revertCheck();
                break;
            case R.id.vent_mode_fifth_img:
                int iFloorDeforestCommandIdentifier = 36;
                int iFloorDeforestChangeCrc = 0;
                int iFloorDeforestRequestLength = 2;
                int iFloorDeforestLocalCommandIdentifier = 7;
                int iFloorDeforestRequestValues = 5;
                int cResult = Integer.parseInt(toBinaryData(iFloorDeforestCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iFloorDeforestChangeCrc)) + Integer.parseInt(toBinaryData(iFloorDeforestRequestLength), 2) + Integer.parseInt(toBinaryData(iFloorDeforestLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iFloorDeforestRequestValues), 2);
                mStrCrcString = toBinaryData(cResult);
                if (mStrCrcString.length() > 8) {
                    mStrCrcString = mStrCrcString.substring(mStrCrcString.length() - 8, mStrCrcString.length());
                }
                Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
                mStrTempString = toBinaryData(iFloorDeforestCommandIdentifier) + mStrCrcString + toBinaryData(iFloorDeforestRequestLength) + toBinaryData(iFloorDeforestLocalCommandIdentifier) + toBinaryData(iFloorDeforestRequestValues);
                btRequestArray = getShiftedArray(mStrTempString);
                Logger.logMessage("Sending String length::::" + mStrTempString.length());
                if (btRequestArray != null) {
                    sendData(btRequestArray);
                }
                initiateThread();
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big5);
                ventModePopUpView.setVisibility(View.INVISIBLE);
                revertCheck();
                break;
            case R.id.vent_mode_sixth_img:
                int iOFFCommandIdentifier = 36;
                int iOFFChangeCrc = 0;
                int iOFFRequestLength = 2;
                int iOFFLocalCommandIdentifier = 7;
                int iOFFRequestValues = 0;
                int dResult = Integer.parseInt(toBinaryData(iOFFCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iOFFChangeCrc)) + Integer.parseInt(toBinaryData(iOFFRequestLength), 2) + Integer.parseInt(toBinaryData(iOFFLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iOFFRequestValues), 2);
                mStrCrcString = toBinaryData(dResult);
                if (mStrCrcString.length() > 8) {
                    mStrCrcString = mStrCrcString.substring(mStrCrcString.length() - 8, mStrCrcString.length());
                }
                Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
                mStrTempString = toBinaryData(iOFFCommandIdentifier) + mStrCrcString + toBinaryData(iOFFRequestLength) + toBinaryData(iOFFLocalCommandIdentifier) + toBinaryData(iOFFRequestValues);
                btRequestArray = getShiftedArray(mStrTempString);
                Logger.logMessage("Sending String length::::" + mStrTempString.length());
                if (btRequestArray != null) {
                    sendData(btRequestArray);
                }
                initiateThread();
                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big0);
                ventModePopUpView.setVisibility(View.INVISIBLE);
                revertCheck();
                break;
            // Switching auto on sends value 1, then disables the toggle and dims its label, so it
            // is only enabled again when a report or stored state shows auto off. The off branch
            // sends value 0 and schedules no revert.
            case R.id.auto_temp_v:
                if (auto.isChecked()) {
                    int iAutoCommandIdentifier = 36;
                    int iAutoChangeCrc = 0;
                    int iAutoRequestLength = 2;
                    int iAutoLocalCommandIdentifier = 6;
                    int iAutoRequestValues = 1;
                    int tResult = Integer.parseInt(toBinaryData(iAutoCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAutoChangeCrc)) + Integer.parseInt(toBinaryData(iAutoRequestLength), 2) + Integer.parseInt(toBinaryData(iAutoLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAutoRequestValues), 2);
                    mStrCrcString = toBinaryData(tResult);
                    if (mStrCrcString.length() > 8) {
                        mStrCrcString = mStrCrcString.substring(mStrCrcString.length() - 8, mStrCrcString.length());
                    }
                    Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
                    mStrTempString = toBinaryData(iAutoCommandIdentifier) + mStrCrcString + toBinaryData(iAutoRequestLength) + toBinaryData(iAutoLocalCommandIdentifier) + toBinaryData(iAutoRequestValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    Logger.logMessage("Sending String length::::" + mStrTempString.length());
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                    }
                    auto.setEnabled(false);
                    tvAuto.setTextColor(Color.parseColor("#80FFFFFF"));
                    initiateThread();
                    revertCheck();
                } else {
                    int iAutoCommandIdentifier = 36;
                    int iAutoChangeCrc = 0;
                    int iAutoRequestLength = 2;
                    int iAutoLocalCommandIdentifier = 6;
                    int iAutoRequestValues = 0;
                    int tResult = Integer.parseInt(toBinaryData(iAutoCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAutoChangeCrc)) + Integer.parseInt(toBinaryData(iAutoRequestLength), 2) + Integer.parseInt(toBinaryData(iAutoLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAutoRequestValues), 2);
                    mStrCrcString = toBinaryData(tResult);
                    if (mStrCrcString.length() > 8) {
                        mStrCrcString = mStrCrcString.substring(mStrCrcString.length() - 8, mStrCrcString.length());
                    }
                    // The log line prints mCrcString, not the checksum just computed into
                    // mStrCrcString.
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iAutoCommandIdentifier) + mStrCrcString + toBinaryData(iAutoRequestLength) + toBinaryData(iAutoLocalCommandIdentifier) + toBinaryData(iAutoRequestValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                    }
                    initiateThread();
                }
                break;
            // The vent_mode button only shows or hides the vent popup; no request is sent.
            case R.id.vent_mode:
                if (ventModePopUpView.getVisibility() == View.VISIBLE) {
                    ventModePopUpView.setVisibility(View.INVISIBLE);
                } else {
                    ventModePopUpView.setVisibility(View.VISIBLE);
                }
                break;
            // Air circulation uses sub-command 4 with value 1 or 0 from the toggle state.
            case R.id.air_circ_mode:
                if (acCirculationOfOff.isChecked()) {
                    int iAirCirculationChangeCommandIdentifier = 36;
                    int iAirCirculationChangeCrc = 0;
                    int iAirCirculationRequestLength = 2;
                    int iAirCirculationLocalCommandIdentifier = 4;
                    int iAirCirculationRequestValues = 1;
                    int dEResult = Integer.parseInt(toBinaryData(iAirCirculationChangeCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAirCirculationChangeCrc)) + Integer.parseInt(toBinaryData(iAirCirculationRequestLength), 2) + Integer.parseInt(toBinaryData(iAirCirculationLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAirCirculationRequestValues), 2);
                    mCrcString = toBinaryData(dEResult);
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iAirCirculationChangeCommandIdentifier) + mCrcString + toBinaryData(iAirCirculationRequestLength) + toBinaryData(iAirCirculationLocalCommandIdentifier) + toBinaryData(iAirCirculationRequestValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                    }
                    initiateThread();
                    revertCheck();
                } else {
                    int iAirCirculationChangeCommandIdentifier = 36;
                    int iAirCirculationChangeCrc = 0;
                    int iAirCirculationRequestLength = 2;
                    int iAirCirculationLocalCommandIdentifier = 4;
                    int iAirCirculationRequestValues = 0;
                    int dEResult = Integer.parseInt(toBinaryData(iAirCirculationChangeCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAirCirculationChangeCrc)) + Integer.parseInt(toBinaryData(iAirCirculationRequestLength), 2) + Integer.parseInt(toBinaryData(iAirCirculationLocalCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iAirCirculationRequestValues), 2);
                    mCrcString = toBinaryData(dEResult);
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iAirCirculationChangeCommandIdentifier) + mCrcString + toBinaryData(iAirCirculationRequestLength) + toBinaryData(iAirCirculationLocalCommandIdentifier) + toBinaryData(iAirCirculationRequestValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                    }
                    initiateThread();
                    revertCheck();
                }
                break;
            case R.id.bluetooth_settings:
                setResult(RESULT_OK);
                // killThread drops this activity's reference to the update thread before the
                // screen closes with RESULT_OK.
                killThread();
                finish();
                break;
            case R.id.info:
                setResult(RESULT_OK);
                finish();
                break;
            // Configuration '00000000' refuses the menu with a toast; any other value opens Menu
            // for a result, and a RESULT_OK from it closes this screen too.
            case R.id.settings:
                strUnits = Utils.readPreferences(this, "unitt", "0");
                if (strVehicleConfiguration.equalsIgnoreCase("00000000")) {
                    if (strVehicleConfiguration != "0") {
                        UpdateThread.toastMessage("Feature Not Available");
                    }
                } else {
                    Intent inAuto = new Intent(this, Menu.class);
                    startActivityForResult(inAuto, requestCode);
                }
                break;
        }
    }

    /**
     * Posts a runnable on revertHandler that calls ClimateInfo after REVERTTIME (6000 ms),
     * redrawing vent icon, toggles and fan bar from the last saved climate report. Each call posts
     * a new runnable without removing earlier ones, so several quick taps lead to several redraws.
     */
    private void revertCheck() {
        revert = new Runnable() {
            @Override
            public void run() {
                ClimateInfo();
            }
        };
        revertHandler.postDelayed(revert, REVERTTIME);
    }

    /**
     * bytesToHex() - This method return the hex value.
     *
     * @param bytes the bytes
     * @return the string
     */
    public static String bytesToHex(byte bytes) {
        // Masking with 0xff makes negative bytes print as 00 to ff instead of a sign-extended
        // value; 11 gives '0b'.
        return ("" + String.format("%02x", (bytes & 0xff)));
    }

    /**
     * getShiftedArray() - This method splits the binary string into 4 bit segments and returns one byte per segment,
     *
     * @param mStrTempString the m str temp string
     * @return the byte[]
     */
    private byte[] getShiftedArray(String mStrTempString) {
        byte[] bRequestArray = null;
        // The input must be a bit string whose length is a multiple of 4; each 4-bit group becomes
        // one output byte holding 0 to 15, so '00100100' gives [2, 4] and a 40-bit request gives
        // 10 bytes. An empty string returns null, which callers check before sending.
        if (mStrTempString.length() > 0) {
            int segmentIndex = 0;
            String[] miSegments = new String[mStrTempString.length() / 4];
            for (int i = 0; i < mStrTempString.length(); i = i + 4) {
                // Parses the group as a byte, formats it as two hex digits and drops a leading
                // zero: 1100 gives 12, then '0c', then 'c'.
                miSegments[segmentIndex] = bytesToHex(Byte.parseByte(mStrTempString.substring(i, i + 4), 2));
                if (miSegments[segmentIndex].length() == 2) {
                    if (miSegments[segmentIndex].startsWith("0")) {
                        miSegments[segmentIndex] = miSegments[segmentIndex].substring(1, 2);
                    }
                }
                Logger.logMessage("Segment::::" + miSegments[segmentIndex]);
                segmentIndex++;
            }
            segmentIndex = 0;
            bRequestArray = new byte[miSegments.length];
            for (int i = 0; i < miSegments.length; i++) {
                // Parsing the one-digit hex string gives the group's value back, so together the
                // two loops map each 4-bit group to its value.
                bRequestArray[segmentIndex] = Byte.parseByte("" + miSegments[i], 16);
                Logger.logMessage("Combined Array::::::::::::" + bRequestArray[segmentIndex]);
                segmentIndex++;
            }
        }
        return bRequestArray;
    }

    /**
     * toBinaryData() - This method converts the Integer Value to 8 bit Binary Value,
     *
     * @param value Value Which is to be converted to Binary
     * @return String which holds 8 bit value for the given Integer.
     */
    public String toBinaryData(int value) {
        // Pads on the left to at least 8 characters: 5 gives '00000101'. Values above 255 come
        // back longer than 8 characters, which is why some checksum callers keep only the last 8.
        String tempString = Integer.toBinaryString(value);
        if (tempString.length() < 8) {
            int padding = 8 - tempString.length();
            for (int i = 0; i < padding; i++) {
                tempString = "0" + tempString;
            }
        }
        return tempString;
    }

    /**
     * getPacket() - This method calculates the CRC8 value of the message.
     *
     * @param message Request Bytes to be sent
     * @return the packet
     */
    private byte getPacket(byte[] message) {
        // Keeps the message in the message field and returns CRC8.calc over its full length, also
        // storing the result in the static crc.
        this.message = message;
        crc = CRC8.calc(this.message, this.message.length);
        Logger.logMessage("CRC Value:::" + crc + ":::");
        return crc;
    }

    /**
     * Get the binary string out of bytes.
     *
     * @param bytes The byte array.
     * @return the string
     */
    public String toBinary(byte[] bytes) {
        // Bit i is read from byte i / 8 by shifting left by i % 8 and testing 0x80, so each byte
        // is written most significant bit first: {5} gives '00000101'.
        StringBuilder sb = new StringBuilder(bytes.length * 8);
        for (int i = 0; i < bytes.length * 8; i++) {
            sb.append((bytes[i / 8] << i % 8 & 0x80) == 0 ? '0' : '1');
        }
        Logger.logMessage("Sending Text:::" + sb.toString());
        return sb.toString();
    }

    /**
     * This method sends the given message over the Bluetooth connection.
     *
     * @param message the message
     */
    private void sendData(byte[] message) {
        Log.i("Home Activity:::::", "Sending Request:::" + Arrays.toString(message));
        // When the 'Polling' preference is '00000001' nothing is sent: a busy toast appears and
        // the outside and set temperature readouts are drawn again from stored values. Otherwise
        // the bytes go out only in connection state 3, and are dropped without notice in any other
        // state.
        if (Utils.readPreferences(this, "Polling", "0").equalsIgnoreCase("00000001")) {
            Logger.toastMessage(this, "Infotainment system is busy. Please try after some time.");
            OutTempData();
            UnitResponse();
        } else {
            if (BTConnectionControler.getInstance().getConnectionState() == 3) {
                BTConnectionControler.getInstance().sendPacket(message);
            }
        }
    }

    /**
     * Initiate thread.
     */
    private void initiateThread() {
        // Whether or not a thread already exists, a new UpdateThread built from
        // BTConnectionControler.mSerialService and the current uiInterface replaces
        // uiUpdateThread.
        if (uiUpdateThread == null) {
            uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface, this);
        } else {
            uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface, this);
        }
    }

    /**
     * kill thread()
     */
    private void killThread() {
        // Only clears the reference held by this activity.
        if (uiUpdateThread != null) {
            uiUpdateThread = null;
        }
    }

    /**
     * Thread delivering the data received over Bluetooth.
     */
    private UpdateThread uiUpdateThread;

    /*
     * (non-Javadoc)
     * @see com.zalderio.mahindra.xuv.utils.UpdateThread.IUpdateDataInterface#getData(byte[])
     */
    @Override
    public void getData(final byte[] message) {
        // Called for each received message; all work is posted to the UI thread because it changes
        // views. The checks below are separate ifs, tried in turn on length and leading 8-bit
        // group, so one message can match more than one of them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Empty messages are ignored. A decoded length that is not a multiple of 8
                    // makes the grouping below throw, and the catch at the end then drops the
                    // message.
                    if (message.length > 0) {
                        String responseValue = decodeResponse(message);
                        // 8-bit groups of the decoded bits, used only by checkResponse at the end.
                        String[] responseArray = new String[responseValue.length() / 8];
                        int i = 0;
                        for (int j = 0; j < responseValue.length(); j = j + 8) {
                            responseArray[i] = responseValue.substring(j, j + 8);
                            i++;
                        }
                        // A 424-bit message is only saved whole, under 'tiretronics'.
                        if (responseValue.length() == iTiretronicsLength) {
                            Utils.savePreferences(ClimateControl.this, "tiretronics", responseValue);
                        }
                        // A 20-byte (80-bit) message led by R.string.ten: groups at bits 32 to 39
                        // and 48 to 55 form the average economy 'whole.fraction', bits 64 to 79
                        // the DTE value; these and the raw bits are saved.
                        if (message.length == iFuelWarningResponseLength && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.ten))) {
                            mStrAverageFuelEconomyData = responseValue.substring(32, 56);
                            mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(0, 8);
                            mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);
                            mStrFinalaverageFuelEconomyData = DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart) + "." + DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart);
                            iDecimalVAlueDTE = DecimalConverter.binaryToDecimal1(responseValue.substring(64, 80));
                            Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);
                            String strDTEWarnings = Utils.readPreferences(ClimateControl.this, "DTE", "0");
                            Integer.parseInt(strDTEWarnings);
                            Utils.savePreferences(ClimateControl.this, "iDecimalDTE", "" + iDecimalVAlueDTE);
                            Utils.savePreferences(ClimateControl.this, "mStrFinalaverageFuelEconomy", mStrFinalaverageFuelEconomyData);
                            Utils.savePreferences(ClimateControl.this, "fuel", responseValue);
                        }
                        // A 32-bit message led by R.string.seven: a last group of R.string.two
                        // closes this screen, dims HomeActivity's vehicle info button and stores
                        // Accessmode 1; a last group of R.string.one, handled next, enables the
                        // button again and stores 0.
                        if (responseValue.length() == 32 && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven)) && responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.two))) {
                            setResult(RESULT_OK);
                            finish();
                            // finish only schedules the close, so the lines after it still run on
                            // this message.
                            HomeActivity.mVehicleInfo.setEnabled(false);
                            HomeActivity.mVehicleInfo.getBackground().setAlpha(128);
                            HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#80FFFFFF"));
                            Logger.toastMessage(ClimateControl.this, "Accessory mode");
                            Utils.savePreferences(ClimateControl.this, "Accessmode", "1");
                        }
                        if (responseValue.length() == 32 && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven)) && responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.one))) {
                            HomeActivity.mVehicleInfo.setEnabled(true);
                            HomeActivity.mVehicleInfo.getBackground().setAlpha(220);
                            HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#32cadb"));
                            Utils.savePreferences(ClimateControl.this, "Accessmode", "0");
                        }
                        // 80-bit messages led by R.string.six and 512-bit messages led by
                        // R.string.thirteen are handed whole to Warningalert.
                        if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.six)) && responseValue.length() == iOverSpeedResponseLength) {
                            Logger.logMessage("Exact 80 bit Over Speed vlaues" + responseValue);
                            warningAlert.warningalert(responseValue, ClimateControl.this);
                        }
                        if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.thirteen)) && responseValue.length() == iWarningResponseLength) {
                            Logger.logMessage("Exact 512 warning vlaues" + responseValue);
                            warningAlert.warningalert(responseValue, ClimateControl.this);
                        }
                        // A 24-byte message or a 136-bit decoded string is saved whole as
                        // 'fmfreq'.
                        if (message.length == iRadioBandFreqByteLength || responseValue.length() == iRadioBandFreqBinaryLength) {
                            Utils.savePreferences(ClimateControl.this, "fmfreq", responseValue);
                        }
                        // A 192-bit climate report is applied only when iIncrement is 0 or 1.
                        // After two temperature drags iIncrement is 2, so this report is dropped
                        // and iIncrement set to 1, and the following report is applied. A
                        // temperature drag followed by a fan drag, or the reverse, sets the count
                        // back to 0 instead.
                        if (!responseValue.equals("0") && responseValue.length() == iClimateInfoResponseLength) {
                            REVERTTIME = 6000;
                            Logger.logMessage("Getting the Incoming climate data" + responseValue);
                            iBlower = 0;
                            iTemp = 0;
                            if (iIncrement == 1 || iIncrement == 0) {
                                iIncrement = 0;
                                // Only applied reports are saved, so ClimateInfo and revertCheck
                                // always redraw from the last applied one.
                                Utils.savePreferences(ClimateControl.this, "climate", responseValue);
                                mStrClimateACData = responseValue.substring(32, 40);
                                Logger.logMessage("Getting Ac DATA" + mStrClimateACData);
                                mStrClimateEconData = responseValue.substring(48, 56);
                                mStrClimateBlowerData = responseValue.substring(64, 72);
                                Logger.logMessage("Getting Econ DATA" + mStrClimateEconData);
                                mStrClimateSetTempData = responseValue.substring(80, 112);
                                mStrAirCirculationData = responseValue.substring(120, 128);
                                mStrClimateTempFirstPart = mStrClimateSetTempData.substring(1, 16);
                                mStrMSB = mStrClimateSetTempData.substring(0, 1);
                                mStrClimateTempThirdPart = mStrClimateSetTempData.substring(24, 32);
                                Logger.logMessage("Getting setTempdata" + mStrMSB);
                                // Same 'whole.fraction' layout as the stored report; parsed into
                                // total just below.
                                strSetTemperature = DecimalConverter.binaryToDecimal(mStrClimateTempFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrClimateTempThirdPart);
                                iCurrentValue = Integer.parseInt(mStrClimateBlowerData, 2);
                                total = Double.parseDouble(strSetTemperature);
                                Logger.logMessage("Getting the Incoming settemp" + total);
                                Logger.logMessage("Getting the Incoming Strvalue temp" + strSetTemperature);
                                // Moves the set-temperature bar and readout to the reported value
                                // in the stored unit.
                                unitCheckTemperature(strSetTemperature);
                                mStrHvacData = responseValue.substring(136, 144);
                                Logger.logMessage("Aircirculation data" + mStrAirCirculationData);
                                strAuto = responseValue.substring(152, 160);
                                mStrVentModeData = responseValue.substring(168, 176);
                                mstrClimateRearAcData = responseValue.substring(184, 192);
                                // Rear AC not on, after the user switched it on, raises rearAlert
                                // once; rearCheck is cleared first, so later reports stay quiet.
                                if (mstrClimateRearAcData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                    rearAcCirculationONOff.setChecked(true);
                                } else {
                                    if (rearCheck) {
                                        rearCheck = false;
                                        rearAlert();
                                    }
                                    rearAcCirculationONOff.setChecked(false);
                                }
                                // Each control below is redrawn either at once, or after
                                // DelayforSameResponse (2000 ms) when the reported value equals
                                // the mStrPreference* value last read by onCreate or ClimateInfo;
                                // getData never updates those fields itself. The delayed runnable
                                // reads the field when it runs, so a later report within those 2
                                // seconds decides what is shown.
                                if (mStrPreferenceVentModeData != null && mStrPreferenceVentModeData.equals(mStrVentModeData)) {
                                    final Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.zero))) {
                                                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big0);
                                            } else if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big1);
                                            } else if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.two))) {
                                                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big2);
                                            } else if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.three))) {
                                                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big3);
                                            } else if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.four))) {
                                                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big4);
                                            } else if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.five))) {
                                                ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big5);
                                            }
                                        }
                                    };
                                    handler.postDelayed(r, DelayforSameResponse);
                                } else {
                                    if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.zero))) {
                                        ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big0);
                                    } else if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                        ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big1);
                                    } else if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.two))) {
                                        ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big2);
                                    } else if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.three))) {
                                        ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big3);
                                    } else if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.four))) {
                                        ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big4);
                                    } else if (mStrVentModeData.equalsIgnoreCase(getResources().getString(R.string.five))) {
                                        ivVentMode.setBackgroundResource(R.drawable.climate_control_icon_big5);
                                    }
                                }
                                // Econ: checked only for R.string.one, with the same immediate or
                                // delayed choice.
                                if (mStrPreferenceClimateEconData != null && mStrPreferenceClimateEconData.equals(mStrClimateEconData)) {
                                    final Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mStrClimateEconData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                                autoEconOnOff.setChecked(true);
                                            } else {
                                                autoEconOnOff.setChecked(false);
                                            }
                                        }
                                    };
                                    handler.postDelayed(r, DelayforSameResponse);
                                } else {
                                    if (mStrClimateEconData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                        autoEconOnOff.setChecked(true);
                                    } else {
                                        autoEconOnOff.setChecked(false);
                                    }
                                }
                                // Auto: the immediate path also disables the toggle and dims its
                                // label when auto is on; the delayed path only checks it.
                                if (strPreferenceAuto != null && strPreferenceAuto.equals(strAuto)) {
                                    final Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (strAuto.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                                Logger.logMessage("Inside True");
                                                auto.setChecked(true);
                                            } else {
                                                Logger.logMessage("Inside false");
                                                auto.setEnabled(true);
                                                tvAuto.setTextColor(Color.parseColor("#00aeff"));
                                                auto.setChecked(false);
                                            }
                                        }
                                    };
                                    handler.postDelayed(r, DelayforSameResponse);
                                } else {
                                    if (strAuto.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                        auto.setChecked(true);
                                        auto.setEnabled(false);
                                        tvAuto.setTextColor(Color.parseColor("#80FFFFFF"));
                                    } else {
                                        auto.setEnabled(true);
                                        tvAuto.setTextColor(Color.parseColor("#00aeff"));
                                        auto.setChecked(false);
                                    }
                                }
                                // Recirculation swaps the inside-arrow and outside-arrow images,
                                // as initializeResponseValue does.
                                if (mStrPreferenceAirCirculationData != null && mStrPreferenceAirCirculationData.equals(mStrAirCirculationData)) {
                                    final Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mStrAirCirculationData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                                Logger.logMessage("Inside True");
                                                acCirculationOfOff.setChecked(true);
                                                imArrowin.setVisibility(View.VISIBLE);
                                                ivAirCirculation.setVisibility(View.INVISIBLE);
                                                imArrowin.setBackgroundResource(R.drawable.insidearrow);
                                            } else {
                                                Logger.logMessage("Inside false");
                                                imArrowin.setVisibility(View.INVISIBLE);
                                                ivAirCirculation.setVisibility(View.VISIBLE);
                                                acCirculationOfOff.setChecked(false);
                                                ivAirCirculation.setBackgroundResource(R.drawable.arrowinn);
                                            }
                                        }
                                    };
                                    handler.postDelayed(r, DelayforSameResponse);
                                } else {
                                    if (mStrAirCirculationData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                        Logger.logMessage("Inside True");
                                        acCirculationOfOff.setChecked(true);
                                        imArrowin.setVisibility(View.VISIBLE);
                                        ivAirCirculation.setVisibility(View.INVISIBLE);
                                        imArrowin.setBackgroundResource(R.drawable.insidearrow);
                                    } else {
                                        Logger.logMessage("Inside false");
                                        imArrowin.setVisibility(View.INVISIBLE);
                                        ivAirCirculation.setVisibility(View.VISIBLE);
                                        acCirculationOfOff.setChecked(false);
                                        ivAirCirculation.setBackgroundResource(R.drawable.arrowinn);
                                    }
                                }
                                // AC also enables or disables the econ toggle and colours its
                                // label, keeping the rule that econ only changes while AC is on.
                                if (mStrPreferenceClimateACData != null && mStrPreferenceClimateACData.equals(mStrClimateACData)) {
                                    final Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mStrClimateACData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                                autoAcOnOff.setChecked(true);
                                                autoEconOnOff.setEnabled(true);
                                                tvEconText.setTextColor(Color.parseColor("#00aeff"));
                                            } else {
                                                autoAcOnOff.setChecked(false);
                                                autoEconOnOff.setEnabled(false);
                                                tvEconText.setTextColor(Color.parseColor("#80FFFFFF"));
                                            }
                                        }
                                    };
                                    handler.postDelayed(r, DelayforSameResponse);
                                } else {
                                    if (mStrClimateACData.equalsIgnoreCase(getResources().getString(R.string.one))) {
                                        autoAcOnOff.setChecked(true);
                                        autoEconOnOff.setEnabled(true);
                                        tvEconText.setTextColor(Color.parseColor("#00aeff"));
                                    } else {
                                        autoAcOnOff.setChecked(false);
                                        autoEconOnOff.setEnabled(false);
                                        tvEconText.setTextColor(Color.parseColor("#80FFFFFF"));
                                    }
                                }
                                // Blower level as an int from its 8-bit group, then applied to the
                                // fan bar below.
                                bfanSpeedValue = Byte.parseByte("" + DecimalConverter.binaryToDecimal(mStrClimateBlowerData));
                                Logger.logMessage("bfanSpeedValue" + bfanSpeedValue);
                                // While a user fan request is pending, a report moves the bar only
                                // if it already matches the dragged step, which also clears the
                                // hold. Otherwise the bar keeps the user's position. A blower
                                // value of 0 gives step -1, which the SeekBar clamps to 0, so it
                                // matches step 0.
                                if (fanSpeed.getProgress() == Math.max(bfanSpeedValue - 1, 0)) {
                                    updateSeekBarStatus = false;
                                    fanSpeed.setProgress(bfanSpeedValue - 1);
                                } else if (!updateSeekBarStatus) {
                                    fanSpeed.setProgress(bfanSpeedValue - 1);
                                }
                                // Readout text built from the whole and fraction parts, for
                                // example '22.5'; parsing through Byte means each part must lie
                                // within −128 to 127.
                                strSetTempValue = (int) Byte.parseByte("" + DecimalConverter.binaryToDecimal(mStrClimateTempFirstPart)) + "." + (int) Byte.parseByte("" + DecimalConverter.binaryToDecimal(mStrClimateTempThirdPart));
                            } else {
                                // Dropped report: the next climate report will be applied.
                                iIncrement = 1;
                            }
                        }
                        // A 10-byte or 40-bit unit message: a group at bits 32 to 39 matching
                        // R.string.zero stores unit '0', anything else '1'. Both readouts are then
                        // drawn from strSetTempValue and mStrFinaloutTempData with the new suffix;
                        // the numbers themselves are not converted.
                        if (message.length == iUnitByteLength || responseValue.length() == iUnitBinaryLength) {
                            String strUnits = responseValue.substring(32, 40);
                            if (strUnits.equalsIgnoreCase(getResources().getString(R.string.zero))) {
                                Utils.savePreferences(ClimateControl.this, "unitt", "0");
                                if (strPlusMinus.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
                                    tvTemperatureValue.setText(strSetTempValue + getResources().getString(R.string.degree_celcius));
                                    tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_celcius));
                                } else {
                                    tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_celcius));
                                    tvTemperatureValue.setText(strSetTempValue + getResources().getString(R.string.degree_celcius));
                                }
                            } else {
                                Utils.savePreferences(ClimateControl.this, "unitt", "1");
                                if (strPlusMinus.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
                                    tvTemperatureValue.setText(strSetTempValue + getResources().getString(R.string.degree_faren));
                                    tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_faren));
                                } else {
                                    tvTemperatureValue.setText(strSetTempValue + getResources().getString(R.string.degree_faren));
                                    tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_faren));
                                }
                            }
                        }
                        // Unit used by the outside temperature branch below.
                        String strUnit = Utils.readPreferences(ClimateControl.this, "unitt", "0");
                        // A 112-bit message: groups at bits 32, 48 and 64 give the wiper, auto
                        // lamp and park lamp values, and bits 80 to 111 the outside temperature in
                        // the layout OutTempData reads. The temperature bits are saved as
                        // 'outtemp' and the whole message as 'lamp'.
                        if (responseValue.length() == iAutoWiperResponseLength) {
                            mStrAutowiperData = "" + DecimalConverter.binaryToDecimal(responseValue.substring(32, 40));
                            mStrAutolampData = "" + DecimalConverter.binaryToDecimal(responseValue.substring(48, 56));
                            mStrParkLampData = "" + DecimalConverter.binaryToDecimal(responseValue.substring(64, 72));
                            mStrOutTempData = responseValue.substring(80, 112);
                            mStrOutTempFirstPart = mStrOutTempData.substring(1, 16);
                            // Updates the shared sign flag also read by the unit branch above on
                            // later messages.
                            strPlusMinus = mStrOutTempData.substring(0, 1);
                            Logger.logMessage("Getting the plus minus" + strPlusMinus);
                            mStrOutTempThirdPart = mStrOutTempData.substring(24, 32);
                            mStrFinaloutTempData = DecimalConverter.binaryToDecimal(mStrOutTempFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrOutTempThirdPart);
                            if (strPlusMinus.equalsIgnoreCase(getResources().getString(R.string.oneClimateInfo))) {
                                if (strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))) {
                                    tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_celcius));
                                } else {
                                    tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_faren));
                                }
                            } else if (strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))) {
                                tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_celcius));
                            } else {
                                tvOutTemp.setText(mStrFinaloutTempData + getResources().getString(R.string.degree_faren));
                            }
                            Utils.savePreferences(ClimateControl.this, "outtemp", mStrOutTempData);
                            Utils.savePreferences(ClimateControl.this, "lamp", responseValue);
                        }
                        // An 18-byte message is decoded again, which gives the same bits, and
                        // saved whole.
                        if (message.length == iStartupResponseLength) {
                            responseValue = decodeResponse(message);
                            Logger.logMessage("Start UPPP" + Arrays.toString(message));
                            Utils.savePreferences(ClimateControl.this, "secondplayvolumestatusmedia", responseValue);
                        }
                        // Any 120-bit message is saved as 'firststatusmedia'; the next check
                        // splits the one led by R.string.nineteen into its source groups and saves
                        // that key as well.
                        if (responseValue.length() == iAudioResourceBinaryResponse) {
                            Logger.logMessage("Getting firststatusmedia in preference" + responseValue);
                            Utils.savePreferences(ClimateControl.this, "firststatusmedia", responseValue);
                        }
                        if (responseValue.length() == iStationList) {
                            Logger.logMessage("Station data");
                            Utils.savePreferences(ClimateControl.this, "ststionlist", responseValue);
                        }
                        // Source states sit at bits 32, 48, 64, 80, 96 and 112, one 8-bit group
                        // each, and each is saved under its own key.
                        if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.nineteen)) && responseValue.length() == iCommonResourcebinaryResponseLength) {
                            mStrIpodData = responseValue.substring(32, 40);
                            Utils.savePreferences(ClimateControl.this, "IpodData", mStrIpodData);
                            mStrUsbData = responseValue.substring(48, 56);
                            Utils.savePreferences(ClimateControl.this, "UsbData", mStrUsbData);
                            mStrAuxData = responseValue.substring(64, 72);
                            Utils.savePreferences(ClimateControl.this, "AuxData", mStrAuxData);
                            mStrbtAudioData = responseValue.substring(80, 88);
                            Utils.savePreferences(ClimateControl.this, "btAudioData", mStrbtAudioData);
                            mStrTunerData = responseValue.substring(96, 104);
                            Utils.savePreferences(ClimateControl.this, "TunerData", mStrTunerData);
                            mStrCdData = responseValue.substring(112, 120);
                            Utils.savePreferences(ClimateControl.this, "CdData", mStrCdData);
                            Utils.savePreferences(ClimateControl.this, "firststatusmedia", responseValue);
                        }
                        // A 32-bit message whose first and fourth groups match R.string.four
                        // closes the link: it disconnects first when the state is still 3, then in
                        // both cases shows a toast, closes this screen with RESULT_OK and clears
                        // MahindraApplication.connectionCheck.
                        if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.four)) && responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.four)) && responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.four)) && responseValue.length() == iResponseValue) {
                            BTConnectionControler.iToastChecking = -1;
                            if (BTConnectionControler.getInstance().getConnectionState() == 3) {
                                BTConnectionControler.getInstance().disconnectDevice();
                                Logger.toastMessage(ClimateControl.this, getString(R.string.disconnestedscorpio));
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
                                setResult(RESULT_OK);
                                finish();
                                MahindraApplication.connectionCheck = false;
                            } else {
                                BTConnectionControler.iToastChecking = -1;
                                Logger.toastMessage(ClimateControl.this, getString(R.string.disconnestedscorpio));
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
                                setResult(RESULT_OK);
                                finish();
                                MahindraApplication.connectionCheck = false;
                            }
                        }
                        // Only messages whose checksum group matches reach the connection handling
                        // below.
                        if (checkResponse(responseArray)) {
                            // Connection acknowledgement: leading group R.string.two, 32 bits,
                            // third group R.string.one and fourth R.string.zero. With CONNECTED
                            // false it only marks the button connected; with CONNECTED true it
                            // disconnects and closes the screen when the state is 3.
                            if (!CONNECTED && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two)) && responseValue.length() == iResponseValue && responseValue.substring(16, 24).equals(getResources().getString(R.string.one)) && responseValue.substring(24, 32).equals(getResources().getString(R.string.zero))) {
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
                                mBTConnectBluetooth.setTag("Connected");
                                CONNECTED = true;
                            } else if (CONNECTED && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two)) && responseValue.length() == iResponseValue && responseValue.substring(16, 24).equals(getResources().getString(R.string.one)) && responseValue.substring(24, 32).equals(getResources().getString(R.string.zero))) {
                                Logger.toastMessage(ClimateControl.this, getString(R.string.disconnestedscorpio));
                                BTConnectionControler.iToastChecking = -1;
                                mBTConnectBluetooth.setTag("Not Connected");
                                if (BTConnectionControler.getInstance().getConnectionState() == 3) {
                                    BTConnectionControler.getInstance().disconnectDevice();
                                    mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
                                    CONNECTED = false;
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure in one message, such as an index or number format error, ends the
                    // handling of that message only.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a centred dialog without title from the scorpiopopup layout, asking for the rear AC
     * blower to be switched on; its OK button only dismisses it.
     */
    protected void rearAlert() {
        final Dialog rearAcDialog = new Dialog(ClimateControl.this);
        rearAcDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rearAcDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rearAcDialog.setContentView(R.layout.scorpiopopup);
        TextView tvAlertHeader = (TextView) rearAcDialog.findViewById(R.id.alertheader);
        tvAlertHeader.setText("Please switch on Rear AC blower");
        tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Window rearAcWindow = rearAcDialog.getWindow();
        rearAcWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rearAcWindow.setGravity(Gravity.CENTER);
        Button okButton = (Button) rearAcDialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rearAcDialog.dismiss();
            }
        });
        rearAcDialog.show();
    }

    /**
     * Like toBinaryData but padded to 16 characters; used for the whole part of the set
     * temperature, so 22 gives '0000000000010110'.
     */
    public String toBinaryDataforSixteenbit(int value) {
        String mStrTempString = Integer.toBinaryString(value);
        Logger.logMessage("Getting the before 16 bit values" + mStrTempString);
        if (mStrTempString.length() < 16) {
            int padding = 16 - mStrTempString.length();
            for (int i = 0; i < padding; i++) {
                mStrTempString = "0" + mStrTempString;
            }
        }
        Logger.logMessage("Getting the before 16 bit values" + mStrTempString);
        return mStrTempString;
    }

    /**
     * Inverse of getShiftedArray: each byte is written in binary padded to 4 digits and the
     * results joined, so [2, 4] gives '00100100'. This assumes each byte is 0 to 15; a larger byte
     * adds more digits and a negative one adds 32.
     */
    public static String decodeResponse(byte[] response) {
        String decodedArray = "";
        for (int i = 0; i < response.length; i++) {
            String tempString = Integer.toBinaryString(Integer.parseInt("" + response[i]));
            if (tempString.length() < 4) {
                int padding = 4 - tempString.length();
                for (int j = 0; j < padding; j++) {
                    tempString = "0" + tempString;
                }
            }
            decodedArray = decodedArray + tempString;
        }
        String[] responseArray = new String[decodedArray.length() / 8];
        int i = 0;
        for (int j = 0; j < decodedArray.length(); j = j + 8) {
            responseArray[i] = decodedArray.substring(j, j + 8);
            i++;
        }
        return decodedArray;
    }

    /**
     * Checks a reply laid out as command group, checksum group, then data groups: the command plus
     * every data group is summed and the low 8 bits compared with group 1. Groups 36, 43, 2, 2, 3
     * sum to 36 + 2 + 2 + 3 = 43, a match, and a sum of 300 is cut from '100101100' to '00101100'
     * (44). At least two groups are needed, and mStrTempString, mStrCrcString and iResult are
     * overwritten.
     */
    private boolean checkResponse(String[] response) {
        mStrTempString = response[0];
        mStrCrcString = response[1];
        iResult = 0;
        for (int i = 2; i < response.length; i++) {
            Logger.infoMessage("Result Firest Value:::::" + iResult);
            iResult += Integer.parseInt(response[i], 2);
            Logger.infoMessage("Result Value:::::" + iResult);
        }
        iResult += Integer.parseInt(mStrTempString, 2);
        String crCResult = toBinaryData(iResult);
        if (crCResult.length() > 8) {
            crCResult = crCResult.substring(crCResult.length() - 8, crCResult.length());
        }
        return mStrCrcString.equalsIgnoreCase(crCResult);
    }

    /**
     * onProgressChanged() - This method invoked when the seek bar progress has been changed and will implement the following.
     *
     * @param seekBar  the seekbar to whose progress has been changed.
     * @param progress The current progress level.
     * @param fromUser <ul>
     *                 <li>Stores the current progress.</li>
     *                 <li>Shows OFF when the fan speed is at zero.</li>
     *                 </ul>
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records every change, from the user or from code, in iGettingPRogressValue; for the fan
        // bar step 0 shows OFF and any other step clears the readout.
        iGettingPRogressValue = progress;
        switch (seekBar.getId()) {
            case R.id.fan_speed:
                Logger.logMessage("Progress value" + progress);
                if (progress == 0) {
                    setFanSpeed.setText("OFF");

                } else {
                    setFanSpeed.setText("");
                }
                break;
        }
        Logger.infoMessage("INside Progress Chagned:::");
    }

    /**
     * onStartTrackingTouch() - This method invoked when the seek bar tracking is started by the user.
     *
     * @param seekBar the seek bar being touched
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only logs; requests are sent when the touch ends, in onStopTrackingTouch.
        switch (seekBar.getId()) {
            case R.id.fan_speed:
                Logger.infoMessage("INside ON Seek Start:::");
                break;
        }
    }

    /**
     * onStopTrackingTouch() - This method invoked when the seek bar tracking is stopped and will implement the following,
     *
     * @param seekBar the seekBar  <ul>
     *                <li>Checks what seekbar is received.</li>
     *                <li>Converts the set temperature or fan speed and sends the request.</li>
     *                </ul>
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Requests go out once per drag, when the finger lifts, not while the bar moves.
        switch (seekBar.getId()) {
            case R.id.set_tempbar:
                iTemp = 10;
                // Readout text before this drag, put back below when the fan is off.
                strPrevData = tvTemperatureValue.getText().toString().trim();
                iGettingCurrentValue = seekBar.getProgress();
                // Clamps to steps 0 to 30 whatever range the bar itself allows.
                if (iGettingCurrentValue < 0) {
                    iGettingCurrentValue = 0;
                } else if (iGettingCurrentValue >= 30) {
                    iGettingCurrentValue = 30;
                }
                iGettingPRogressValue = iGettingCurrentValue;
                strUnit = Utils.readPreferences(this, "unitt", "0");
                if (strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))) {
                    // Celsius: 17 plus half a degree per step, so step 11 is 22.5; step 30 (32.0)
                    // shows HI and step 0 (17.0) shows Lo. Multiplying by 100, rounding and
                    // dividing again keeps two decimals.
                    progressChanged = 17 + iGettingCurrentValue * 0.5F;
                    if (progressChanged >= 17 && progressChanged <= 32) {
                        val = progressChanged;
                        val *= (100);
                        val =  Math.round(val);
                        val /= (100);
                        tvTemperatureValue.setText("" + val + getResources().getString(R.string.degree_celcius));
                    }
                    if (val >= 32) {
                        tvTemperatureValue.setText("    HI  ");
                    } else if (val <= 17) {
                        tvTemperatureValue.setText("    Lo  ");
                    }
                } else {
                    // Fahrenheit: one degree per step from 61, so step 14 is 75 and shows '  75'
                    // from the table; step 30 (91) shows HI and step 0 (61) shows Lo.
                    progressChanged = 61 + iGettingCurrentValue;
                    if (progressChanged >= 61 && progressChanged <= 91) {
                        val = progressChanged;
                        val *= (100);
                        val =  Math.round(val);
                        val /= (100);
                        int iRoundedValuesCheckUs = (int) Math.ceil(val);
                        DecimalFormat twoFormUs = new DecimalFormat("#.#");
                        double dPointValuesUs = Double.valueOf(twoFormUs.format(iRoundedValuesCheckUs));
                        mTempConversionTable();
                        tvTemperatureValue.setText("" + mTempConversionList.get("" + dPointValuesUs) + getResources().getString(R.string.degree_faren));
                        Logger.logMessage("fahrenvalues" + mTempConversionList.get("" + dPointValuesUs));
                        if (dPointValuesUs >= 91) {
                            tvTemperatureValue.setText("    HI  ");
                        } else if (dPointValuesUs <= 61) {
                            tvTemperatureValue.setText("    Lo  ");
                        }
                    }
                }
                strUnit = Utils.readPreferences(this, "unitt", "0");
                // Set-temperature request: command 38, length 4, then the whole part in 16 bits, a
                // fixed byte 46 and the fraction in 8 bits, 56 bits and 14 bytes in all.
                int iSetTempCommandIdentifier = 38;
                int iSetTempCrc = 0;
                int iSetTempRequestLength = 4;
                if (strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))) {
                    // Celsius sends val as text, for example '22.5'; Fahrenheit rounds up and
                    // formats with '#.#', so 75 becomes '75.0'.
                    valuetosend = Double.toString(val);
                    Logger.logMessage("Sending values Uk" + valuetosend);
                } else {
                    int iRoundedValues = (int) Math.ceil(val);
                    DecimalFormat twoDForm = new DecimalFormat("#.#");
                    double dPointValues = Double.valueOf(twoDForm.format(iRoundedValues));
                    Logger.logMessage("Rounded Val" + dPointValues);
                    valuetosend = Double.toString(dPointValues);
                    Logger.logMessage("Sending values US" + valuetosend);
                }
                if (valuetosend != null) {
                    if (valuetosend.contains(".")) {
                        // Splits "22.5" into 22 and 5. If valuetosend had no ".", iSetTempWholePart
                        // and iSetTempFraction would keep their values from the previous drag.
                        StringTokenizer strTokenizer = new StringTokenizer(valuetosend, ".");
                        String strFirstSixteenbitdata = strTokenizer.nextToken();
                        String strSecondeightbitdata = strTokenizer.nextToken();
                        iSecondvalue = (int) Math.round(Double.parseDouble(strSecondeightbitdata));
                        iSetTempWholePart = Integer.parseInt(strFirstSixteenbitdata);
                        iSetTempFraction = Integer.parseInt(strSecondeightbitdata);
                    }
                }
                // The checksum sums command, zero slot, length, whole part, 46 and fraction: for
                // 22.5 that is 38 + 0 + 4 + 22 + 46 + 5 = 115, giving 01110011. The whole part
                // enters the sum as one value, though it is sent in 16 bits.
                int iResult = Integer.parseInt(toBinaryData(iSetTempCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iSetTempCrc), 2) + Integer.parseInt(toBinaryData(iSetTempRequestLength), 2) + Integer.parseInt(toBinaryData(iSetTempWholePart), 2) + Integer.parseInt(toBinaryData(46), 2) + Integer.parseInt(toBinaryData(iSetTempFraction), 2);
                mStrCrcChecksumString = Integer.toBinaryString(iResult);
                mStrCrcString = toBinaryData(iResult);
                if (mStrCrcString.length() > 8) {
                    mStrCrcString = mStrCrcString.substring(mStrCrcString.length() - 8, mStrCrcString.length());
                }
                mStrTempString = toBinaryData(iSetTempCommandIdentifier) + mStrCrcString + toBinaryData(iSetTempRequestLength) + toBinaryDataforSixteenbit(iSetTempWholePart) + toBinaryData(46) + toBinaryData(iSetTempFraction);
                btRequestArray = getShiftedArray(mStrTempString);
                if (btRequestArray != null) {
                    // Records the step just sent, with 200 standing for step 0.
                    if (iGettingPRogressValue > 0) {
                        sentTemperatureValue = iGettingPRogressValue;
                    } else {
                        sentTemperatureValue = 200;
                    }
                    Logger.logMessage("sentTemperatureValue::::" + sentTemperatureValue);
                    sendData(btRequestArray);
                }
                // With the fan bar at step 0 the bar and readout return to the position before
                // this drag; while iPrevTempValue is still 100 no earlier position exists, so the
                // first drag is never returned.
                if (fanSpeed.getProgress() == 0) {
                    if (iPrevTempValue != 100) {
                        cSetTemp.setProgress(iPrevTempValue);
                        cSetTemp.updateThumb();
                        tvTemperatureValue.setText(strPrevData);
                    }
                }
                iPrevTempValue = cSetTemp.getProgress();
                // Drag counting for climate reports: after a fan drag since the last report the
                // count goes back to 0, otherwise it grows by one.
                if (iBlower == 10) {
                    iBlower = 0;
                    iIncrement = 0;
                } else {
                    iIncrement++;
                }
                break;
            case R.id.fan_speed:
                // Step 0 sends sub-command 5 with value 0; any other step sends sub-command 2 with
                // level step + 1. Step 2 sends level 3 with checksum 36 + 2 + 2 + 3 = 43, matching
                // how reports place level L at step L − 1.
                iBlower = 10;
                int iFanChangeCommandIdentifier = 36;
                int iFanChangeCrc = 0;
                int iFanChangeRequestLength = 2;
                int iLocalCommandidentfier = 2;
                byte btFanValues = Byte.parseByte("" + seekBar.getProgress());
                int iFanvalues = Integer.parseInt("" + btFanValues);
                if (iFanvalues == 0) {
                    iLocalCommandidentfier = 5;
                    Logger.logMessage("Getting int progress bar values" + iFanvalues);
                    int mResult = Integer.parseInt(toBinaryData(iFanChangeCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iFanChangeCrc)) + Integer.parseInt(toBinaryData(iFanChangeRequestLength), 2) + Integer.parseInt(toBinaryData(iLocalCommandidentfier), 2) + Integer.parseInt(toBinaryData(btFanValues), 2);
                    mCrcString = toBinaryData(mResult);
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iFanChangeCommandIdentifier) + mCrcString + toBinaryData(iFanChangeRequestLength) + toBinaryData(iLocalCommandidentfier) + toBinaryData(btFanValues);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                        // Holds the fan bar at the dragged step until a report confirms it; see
                        // the fan handling in getData.
                        updateSeekBarStatus = true;
                    }
                } else {
                    iFanChangeRequestLength = 2;
                    int ifanno = Integer.parseInt("" + btFanValues) + 1;
                    Logger.logMessage("Getting int progress bar values" + iFanvalues);
                    int mResult = Integer.parseInt(toBinaryData(iFanChangeCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iFanChangeCrc)) + Integer.parseInt(toBinaryData(iFanChangeRequestLength), 2) + Integer.parseInt(toBinaryData(iLocalCommandidentfier), 2) + Integer.parseInt(toBinaryData(ifanno), 2);
                    mCrcString = toBinaryData(mResult);
                    Logger.logMessage("Crc Checksum String::::" + mCrcString);
                    mStrTempString = toBinaryData(iFanChangeCommandIdentifier) + mCrcString + toBinaryData(iFanChangeRequestLength) + toBinaryData(iLocalCommandidentfier) + toBinaryData(ifanno);
                    btRequestArray = getShiftedArray(mStrTempString);
                    if (btRequestArray != null) {
                        sendData(btRequestArray);
                        updateSeekBarStatus = true;
                    }
                }
                initiateThread();
                // Counterpart of the temperature case: after a temperature drag since the last
                // report the count goes back to 0, otherwise it grows by one.
                if (iTemp == 10) {
                    iTemp = 0;
                    iIncrement = 0;
                } else {
                    iIncrement++;
                }
                break;
        }
    }

    /**
     * Draws a reported set temperature on the bar and readout in the stored unit; the value is not
     * converted between units, only placed and labelled.
     */
    public void unitCheckTemperature(String strSetTemperature) {
        Log.i("Home Activity:::::", "Sending Request:::+setTEmp" + strSetTemperature);
        Logger.logMessage("setTEmp" + strSetTemperature);
        strUnit = Utils.readPreferences(this, "unitt", "0");
        if (strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))) {
            double dConvertTemp = Double.parseDouble(strSetTemperature);
            int temp = Double.valueOf(dConvertTemp).intValue();
            // Only the whole part sets the bar: 22.5 gives (22 − 17) × 2 = 10. The text is HI for
            // exactly '32.0', Lo for '17.0', otherwise the table entry or the raw value with the
            // degree suffix.
            fSetTemp = (temp - 17) * 2;
            int finalvalues = Double.valueOf(fSetTemp).intValue();
            cSetTemp.setProgress(finalvalues);
            cSetTemp.updateThumb();
            if (strSetTemperature.equalsIgnoreCase("32.0")) {
                tvTemperatureValue.setText("    HI ");
            } else if (strSetTemperature.equalsIgnoreCase("17.0")) {
                tvTemperatureValue.setText("    Lo ");
            } else if (mTempConversionList.get(strSetTemperature) != null) {
                tvTemperatureValue.setText(mTempConversionList.get(strSetTemperature) + getResources().getString(R.string.degree_celcius));
            } else {
                tvTemperatureValue.setText(strSetTemperature + getResources().getString(R.string.degree_celcius));
            }
        } else {
            int temp = Double.valueOf(strSetTemperature).intValue();
            // The same step formula and 29.33 and −0.66 substitutions as UnitResponse, applied to
            // the whole part: 75 °F gives 13.78 and step 13. The readout is HI from 91, Lo up to
            // 61, and otherwise the table turns '75.0' into '  75'.
            fSetTemp = (((temp - 32) / 1.8F - 17) * 2);
            String strFahrenvalues = Float.toString(fSetTemp);
            Logger.logMessage("Getting Fahren values" + fSetTemp);
            int finalvalues = Double.valueOf(fSetTemp).intValue();
            if (strFahrenvalues.contains("29.33")) {
                finalvalues = 30;
                Logger.logMessage("GEtting 30 values" + finalvalues);
            } else if (strFahrenvalues.contains("-0.66")) {
                finalvalues = 0;
                Logger.logMessage("GEtting 0 values" + finalvalues);
            }
            Logger.logMessage("GEtting Fah values" + finalvalues);
            cSetTemp.setProgress(finalvalues);
            cSetTemp.updateThumb();
            if (Double.parseDouble(strSetTemperature) >= 91) {
                tvTemperatureValue.setText("    HI ");
            } else if (Double.parseDouble(strSetTemperature) <= 61) {
                tvTemperatureValue.setText("    Lo ");
            } else {
                mTempConversionTable();
                Logger.logMessage("Getting string values" + strSetTemperature);
                Logger.logMessage("Getting table values" + mTempConversionList.get(strSetTemperature) + strSetTemperature);
                if (mTempConversionList.get("" + strSetTemperature) != null) {
                    tvTemperatureValue.setText(mTempConversionList.get(strSetTemperature) + getResources().getString(R.string.degree_faren));
                } else {
                    tvTemperatureValue.setText(strSetTemperature + getResources().getString(R.string.degree_faren));
                }
            }
        }
    }

    /**
     * Adds half-degree keys 17.0 to 31.5, each mapped to itself; calling it again only overwrites
     * identical entries.
     */
    private void mTempConversionTableCelsius() {
        mTempConversionList.put("17.0", "17.0");
        mTempConversionList.put("17.5", "17.5");
        mTempConversionList.put("18.0", "18.0");
        mTempConversionList.put("18.5", "18.5");
        mTempConversionList.put("19.0", "19.0");
        mTempConversionList.put("19.5", "19.5");
        mTempConversionList.put("20.0", "20.0");
        mTempConversionList.put("20.5", "20.5");
        mTempConversionList.put("21.0", "21.0");
        mTempConversionList.put("21.5", "21.5");
        mTempConversionList.put("22.0", "22.0");
        mTempConversionList.put("22.5", "22.5");
        mTempConversionList.put("23.0", "23.0");
        mTempConversionList.put("23.5", "23.5");
        mTempConversionList.put("24.0", "24.0");
        mTempConversionList.put("24.5", "24.5");
        mTempConversionList.put("25.0", "25.0");
        mTempConversionList.put("25.5", "25.5");
        mTempConversionList.put("26.0", "26.0");
        mTempConversionList.put("26.5", "26.5");
        mTempConversionList.put("27.0", "27.0");
        mTempConversionList.put("27.5", "27.5");
        mTempConversionList.put("28.0", "28.0");
        mTempConversionList.put("28.5", "28.5");
        mTempConversionList.put("29.0", "29.0");
        mTempConversionList.put("29.5", "29.5");
        mTempConversionList.put("30.0", "30.0");
        mTempConversionList.put("30.5", "30.5");
        mTempConversionList.put("31.0", "31.0");
        mTempConversionList.put("31.5", "31.5");
    }

    /**
     * Adds whole-degree Fahrenheit keys 62.0 to 90.0, in the form a formatted double takes, mapped
     * to the number with two leading spaces for display.
     */
    private void mTempConversionTable() {
        mTempConversionList.put("62.0", "  62");
        mTempConversionList.put("63.0", "  63");
        mTempConversionList.put("64.0", "  64");
        mTempConversionList.put("65.0", "  65");
        mTempConversionList.put("66.0", "  66");
        mTempConversionList.put("67.0", "  67");
        mTempConversionList.put("68.0", "  68");
        mTempConversionList.put("69.0", "  69");
        mTempConversionList.put("70.0", "  70");
        mTempConversionList.put("71.0", "  71");
        mTempConversionList.put("72.0", "  72");
        mTempConversionList.put("73.0", "  73");
        mTempConversionList.put("74.0", "  74");
        mTempConversionList.put("75.0", "  75");
        mTempConversionList.put("76.0", "  76");
        mTempConversionList.put("77.0", "  77");
        mTempConversionList.put("78.0", "  78");
        mTempConversionList.put("79.0", "  79");
        mTempConversionList.put("80.0", "  80");
        mTempConversionList.put("81.0", "  81");
        mTempConversionList.put("82.0", "  82");
        mTempConversionList.put("83.0", "  83");
        mTempConversionList.put("84.0", "  84");
        mTempConversionList.put("85.0", "  85");
        mTempConversionList.put("86.0", "  86");
        mTempConversionList.put("87.0", "  87");
        mTempConversionList.put("88.0", "  88");
        mTempConversionList.put("89.0", "  89");
        mTempConversionList.put("90.0", "  90");
    }

    /**
     * Rounds away from zero at decimalPlace digits, working on the float's Float.toString form:
     * precision(1, 22.21f) gives 22.3.
     */
    public static Float precision(int decimalPlace, Float d) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_UP);
        return bd.floatValue();
    }

    /**
     * Last set temperature text sent, such as '22.5' or '75.0'; split at the point in
     * onStopTrackingTouch.
     */
    private String valuetosend;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child returning RESULT_OK, such as Menu, closes this screen with RESULT_OK as well,
        // passing the result on to the screen that opened this one.
        if (resultCode == Activity.RESULT_OK) {
            try {
                setResult(RESULT_OK);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Handles the Bluetooth button. In connection state 3 it asks for confirmation and then sends
     * the disconnect request; in any other state it offers to go back by closing this screen with
     * RESULT_OK.
     */
    public class ButtonListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bluetooth_settings:
                    v.startAnimation(AnimationUtils.loadAnimation(ClimateControl.this, R.anim.slidew));
                    Logger.logMessage("::Connect Pressed");
                    if (BTConnectionControler.getInstance().getConnectionState() == 3) {
                        final Dialog overSpeedDialog = new Dialog(ClimateControl.this);
                        overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        overSpeedDialog.setContentView(R.layout.coustomalertdialog);
                        TextView tvAlertHeader = (TextView) overSpeedDialog.findViewById(R.id.alertheader);
                        tvAlertHeader.setText("Proceed to Disconnect?");
                        tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                        Window overspeedWindow = overSpeedDialog.getWindow();
                        overspeedWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        overspeedWindow.setGravity(Gravity.CENTER);
                        Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
                        Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);
                        okButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MahindraApplication.iToastCheck = 3;
                                // Set before the request goes out, so its ack is read as a
                                // disconnect.
                                CONNECTED = true;
                                // Disconnect request: command 0, length 1, value 1. The checksum
                                // here is 0 + 1 + 1 = 2, giving 00000000 00000010 00000001
                                // 00000001 and the bytes [0, 0, 0, 2, 0, 1, 0, 1].
                                iResult = Integer.parseInt(toBinaryData(iConnectionRequestCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iConnectionLength), 2) + Integer.parseInt(toBinaryData(iDisConnectionRequestValue), 2);
                                mStrCrcString = toBinaryData(iResult);
                                mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier) + mStrCrcString + toBinaryData(iConnectionLength) + toBinaryData(iDisConnectionRequestValue);
                                btRequestArray = getShiftedArray(mStrTempString);
                                if (btRequestArray != null) {
                                    sendData(btRequestArray);
                                }
                                // A new UpdateThread is built after the request so the
                                // acknowledgement reaches this screen's getData.
                                initiateThread();
                                overSpeedDialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                overSpeedDialog.dismiss();
                            }
                        });
                        overSpeedDialog.show();
                    } else {
                        // Not connected: this screen cannot start a connection itself, so the
                        // dialog offers to return to the home screen instead.
                        final Dialog overSpeedDialog = new Dialog(ClimateControl.this);
                        overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        overSpeedDialog.setContentView(R.layout.coustomalertdialog);
                        TextView tvAlertHeader = (TextView) overSpeedDialog.findViewById(R.id.alertheader);
                        tvAlertHeader.setText("Please click the bluetooth button from home page. Redirect to home page?");
                        tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        Window overspeedWindow = overSpeedDialog.getWindow();
                        overspeedWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        overspeedWindow.setGravity(Gravity.CENTER);
                        Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
                        Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);
                        okButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(RESULT_OK);
                                finish();
                                overSpeedDialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new OnClickListener() {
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
