/*
 * Menu screen that opens settings, info, disclaimer and a UUID share dialog, and keeps reading
 * packets from the vehicle link while it is in front. In onCreate and onResume it registers itself
 * as the static uiInterface and builds an UpdateThread, which hands each received byte array to
 * getData. getData turns the bytes into a bit string with decodeResponse, picks cases by bit
 * length and leading octets, and stores most results in preferences through Utils. The Bluetooth
 * button can send a disconnect request built with toBinaryData and getShiftedArray and sent
 * through sendData; the static CONNECTED flag, set before that request, makes getData read the
 * matching acknowledgement as a disconnect. Several paths finish with RESULT_OK, onActivityResult
 * passes a child's RESULT_OK on the same way, and Back returns RESULT_CANCELED.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.NetworkStatusCheker;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.UpdateThread.IUpdateDataInterface;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** This activity is used to show only settings option, disclaimer, information, uuid and bluetooth
 * icon. */

public class Menu extends Activity implements OnClickListener, IUpdateDataInterface {

    int iDoorValues, iEndValues, mResult, iDoorWarning;

    private Button mSettings, btMenu;

    LinearLayout lSetting, linfo, luuid, lDisclaimer;

    private String mStrSongStatus, strRingtoneUri;

    private UpdateThread uiUpdateThread;

    /**
     * Static, so the UpdateThread built in initiateThread delivers data to whichever Menu instance
     * last assigned it in onCreate or onResume.
     */
    private static IUpdateDataInterface uiInterface;

    private String mStrCrcChecksumString, mStrAverageFuelEconomyDataFirstPart,
            mStrAverageFuelEconomyDataThirdPart, mStrFinalaverageFuelEconomyData;

    private String mStrCrcString, mStrTempString, mStrAverageFuelEconomyData, mStrIpodData,
            mStrUsbData, mStrAuxData, mStrbtAudioData;

    private String mStrTunerData, mStrCdData;

    private Button mBtConnectBluetooth;

    int iLowTyrePressure, iHighTyrePressure, iHightirePress, iHighTireTemp, iLowTirePress,
            iTHighirePress, iResult;

    int iprog;

    private Button mBtInformation;

    /**
     * Request code used when starting Settings; onActivityResult does not check it and reacts only
     * to the result code.
     */
    private static final int requestCode = 2;

    static ArrayList<String> aWarningData;

    static ArrayAdapter<String> adapter;

    static Dialog dalert;

    public static Ringtone rCurrentRingtone;

    Vibrator vMode;

    int iVibrateSeconds = 700;

    private String strVibrateMode, strAdditionalUUID, strAgainCheck;

    String strUUID;

    /**
     * Shared connection flag: getData sets it on the first valid connection acknowledgement and
     * clears it after a disconnect, and the disconnect dialog sets it to true before sending its
     * request.
     */
    public static boolean CONNECTED = false;

    int iHideAlert = 3000;

    private String strVehicleConfiguration;

    private Handler connectionHandler;

    Runnable rRequestSending;

    int iConnectionDisconnectionResponseValue = 32;

    /**
     * Lengths written as N * 8 are bit-string lengths, compared against decodeResponse output; a
     * length of 14 * 8 is 112 bits.
     */
    int iAutoWiperResponseLength = 14 * 8;

    /**
     * Compared with the raw byte count, not the bit string: 20 received bytes at 4 bits each give
     * an 80-bit string.
     */
    int iFuelWarningResponseLength = 20;

    int iWarningResponsevaluelength = 16 * 8;

    int iConnectionRequestCommandIdentifier = 0;

    /**
     * Raw byte count; 128 bytes decode to 512 bits, matching iWarningResponseLength, though the
     * check on it in getData only logs.
     */
    int iWarningLength = 128;

    /**
     * Holds the last request built by the disconnect dialog; one byte per 4-bit group of the
     * request bit string.
     */
    private byte[] btRequestArray;

    int iAcknowledge = 0;

    /**
     * Bit length of a climate response, 192 bits, which would come from 48 received bytes.
     */
    int iClimateInfoResponseLength = 24 * 8;

    int iConnectionLength = 1;

    int iDisConnectionRequestValue = 1;

    int iConnectionRequestValue = 0;

    int iOverSpeedResponseLength = 10 * 8;

    int iAutoWiperCommandIdentifier = 3;

    int iRadioBandFreqByteLength = 3 * 8;

    /**
     * Alternative match for FM frequency data on the bit string (136 bits), while
     * iRadioBandFreqByteLength is checked against the raw byte count.
     */
    int iRadioBandFreqBinaryLength = 17 * 8;

    int iLampBinaryResponseLength = 14 * 8;

    int iAutoWiperCrc = 0;

    int iAutoWiperRequestLength = 1;

    int iAutoWiperRequestValue = 11;

    int mPosition = 0;

    int iConnectionResponseValues = 32;

    int iHandlerDelay = 1 * 1000;

    int iWarningResponseLength = 64 * 8;

    /**
     * Same value as iAudioResourceBinaryResponse, so a 120-bit string can satisfy both the audio
     * and the media-status checks in getData.
     */
    int iCommonResourcebinaryResponseLength = 120;

    Warningalert warningAlert = new Warningalert();

    /**
     * Raw byte count of the startup response; 18 bytes decode to 72 bits.
     */
    int iStartupResponseLength = 16 + 2;

    private int Count = 0;

    int iAudioResourceBinaryResponse = 15 * 8;

    /**
     * Station list length in bits: 63 octets, 504 bits.
     */
    int iStationList = 63 * 8;

    /**
     * Bit length of short four-octet responses (command, checksum, and two payload octets) used
     * for access mode, connection and disconnection acknowledgements.
     */
    int iResponseValue = 32;

    /**
     * Finds the menu rows and buttons, wires their click handlers, registers this activity for
     * data and starts the update thread, then prepares the UUID text shared from the UUID dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu);

        lSetting = (LinearLayout) findViewById(R.id.setting);

        lSetting.setOnClickListener(this);

        linfo = (LinearLayout) findViewById(R.id.infosetting);

        linfo.setOnClickListener(this);

        btMenu = (Button) findViewById(R.id.settings);

        btMenu.getBackground().setAlpha(128);

        linfo.setOnClickListener(this);

        luuid = (LinearLayout) findViewById(R.id.uuid);

        luuid.setOnClickListener(this);

        lDisclaimer = (LinearLayout) findViewById(R.id.discliamer);

        lDisclaimer.setOnClickListener(this);

        // Must be set before initiateThread, because the thread is handed the static uiInterface
        // value at construction.
        uiInterface = this;

        initiateThread();

        mBtConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);

        mBtConnectBluetooth.setOnClickListener(new ButtonListener());

        uiInterface = this;

        mBtInformation = (Button) findViewById(R.id.info);

        mBtInformation.setOnClickListener(this);

        // "0" is the default when no uuid is stored, and the rest of the class treats "0" as no
        // UUID.
        strUUID = Utils.readPreferences(this, "uuid", "0");

        connectionHandler = new Handler();

        // The adapter wraps the static aWarningData list as it is at this moment and inflates
        // coustomalert rows.
        adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.coustomalert, R.id.text1,
                aWarningData);

        // Read into a local of the same name, so the strVehicleConfiguration field is left
        // unassigned by this method.
        String strVehicleConfiguration = Utils.readPreferences(this, "vehicleconfiguration",
                "0");

        Logger.logMessage("Vehicl values" + strVehicleConfiguration);

        try {

            if (strVehicleConfiguration != "0") {

                // When the stored configuration matches the string resource named two, the shared
                // text gets a fixed first line and a newline ahead of the UUID; any other
                // configuration shares the UUID alone.
                if (strVehicleConfiguration.equalsIgnoreCase(getString(R.string.two))) {

                    strAdditionalUUID = "5443433839787800\n" + strUUID;
                } else {

                    strAdditionalUUID = strUUID;
                }

            }

            else if (strUUID != "0") {

                strAdditionalUUID = strUUID;
            }

        } catch (NumberFormatException e) {

            e.printStackTrace();
        }

    }

    /**
     * Runs every time the screen comes to the front: re-registers this instance as uiInterface,
     * rebuilds the update thread, and sets the Bluetooth icon from the controller state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {

            uiInterface = this;

            initiateThread();

            // The connected drawable and "Connected" tag need both state 3 from the controller and
            // MahindraApplication.connectionCheck; otherwise only the plain drawable is set and
            // the tag is left as it was.
            if (BTConnectionControler.getInstance().getConnectionState() == 3
                    && MahindraApplication.connectionCheck) {

                mBtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);

                mBtConnectBluetooth.setTag("Connected");

            } else {

                mBtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
            }

            initiateThread();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Each call builds a new UpdateThread over BTConnectionControler.mSerialService, the static
     * uiInterface and this context; both branches end with a fresh instance, the else branch only
     * clears the old reference first.
     */
    private void initiateThread() {

        // INITIALISE THREAD

        if (uiUpdateThread == null) {

            uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface, this);

        } else {

            uiUpdateThread = null;
            uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface, this);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks from the menu rows and the info button; the Bluetooth button has its
        // own ButtonListener.
        switch (v.getId()) {
            case R.id.info: {
                // Marks the home screen status and finishes with RESULT_OK, so the screen below
                // can tell the user chose to go back home.
                MahindraApplication.setHomeScreenStatus(true);
                setResult(RESULT_OK);
                finish();
                break;
            }

            case R.id.setting:
                Intent inSettings = new Intent(Menu.this, Settings.class);
                // Started for a result so that a RESULT_OK from Settings reaches onActivityResult,
                // which then closes this menu too.
                startActivityForResult(inSettings, requestCode);
                break;
            case R.id.infosetting:
                Intent in = new Intent(Menu.this, Info.class);
                startActivity(in);

                break;

            case R.id.uuid:

                // Shows the stored UUID in a centred dialog with a transparent background; its
                // cancel button acts as the share action.
                final Dialog overSpeedDialog = new Dialog(this);

                overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                overSpeedDialog.setContentView(R.layout.uuidalertdialog);

                Window overspeedWindow = overSpeedDialog.getWindow();
                overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                overspeedWindow.setGravity(Gravity.CENTER);

                Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);

                TextView tvUUID = (TextView) overSpeedDialog.findViewById(R.id.uuid);

                Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);

                // The share button is enabled and the UUID shown only when a UUID was stored; with
                // the default "0" it is greyed out and disabled.
                if (strUUID != "0") {

                    cancelButton.setEnabled(true);

                    cancelButton.setTextColor(Color.parseColor("#32cadb"));

                    cancelButton.getBackground().setAlpha(220);

                    tvUUID.setText(strUUID.toUpperCase());
                } else {

                    cancelButton.setEnabled(false);

                    cancelButton.setTextColor(Color.parseColor("#80FFFFFF"));

                    cancelButton.getBackground().setAlpha(128);

                }

                okButton.setOnClickListener(new OnClickListener() {

                    public void onClick(View arg0) {

                        overSpeedDialog.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {

                        // Builds one text/plain SEND intent per activity that can handle such a
                        // share, each pinned to its package so the chooser lists them as separate
                        // targets.
                        List<Intent> targetedShareIntents = new ArrayList<Intent>();

                        Intent template = new Intent();
                        template.setAction("android.intent.action.SEND");
                        template.setType("text/plain");

                        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(
                                template, 0);

                        // Share through every text app except Facebook
                        for (ResolveInfo resolveInfo : resInfos) {

                            String packageName = resolveInfo.activityInfo.packageName;

                            // One package name is excluded from the list of targets.
                            if (!packageName.equals("com.facebook.katana")) {
                                Intent targetedShareIntent = new Intent();
                                targetedShareIntent.setAction(Intent.ACTION_SEND);
                                targetedShareIntent.setType("text/plain");

                                // The shared text is the prefix plus strAdditionalUUID
                                // upper-cased, which may carry the extra first line set in
                                // onCreate.
                                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "MAP UUID: "
                                        + strAdditionalUUID.toUpperCase());
                                targetedShareIntent.setPackage(packageName);

                                targetedShareIntents.add(targetedShareIntent);
                            }
                        }

                        // The first target becomes the chooser's main intent and the rest go in
                        // EXTRA_INITIAL_INTENTS; with no targets remove(0) throws
                        // IndexOutOfBoundsException, which nothing here catches.
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0),
                                "Share Via");

                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                                targetedShareIntents
                                        .toArray(new Parcelable[targetedShareIntents.size()]));

                        startActivity(chooserIntent);

                    }
                });
                overSpeedDialog.show();
                break;

            case R.id.discliamer:
                Intent intent = new Intent(Menu.this, Disclaimer.class);
                startActivity(intent);

                break;
        }

    }

    /* convert to binary values */
    public String toBinaryData(int result) {

        // Left-pads the binary form to at least 8 digits: 5 gives "101", padded to "00000101".
        // Values above 255 keep all their digits, so 300 gives "100101100" with 9 digits.
        String mStrTempString = Integer.toBinaryString(result).toString();

        if (mStrTempString.length() < 8) {
            int dummyDataLength = (8 - mStrTempString.length());
            for (int i = 0; i < dummyDataLength; i++) {
                mStrTempString = "0" + mStrTempString;
            }
        }
        return mStrTempString;
    }

    /** Sends a request packet unless the infotainment system is busy. */
    private void sendData(byte[] mRequest) {

        Log.i("Home Activity:::::",
                "Sending Request:::" + Arrays.toString(mRequest));

        // When the stored "Polling" value is "00000001" the request is not sent and a busy toast
        // is shown instead.
        if (Utils.readPreferences(this, "Polling", "0").equalsIgnoreCase(
                "00000001")) {

            Logger.toastMessage(this, "Infotainment system is busy. Please try after some time.");

        } else {

            // Otherwise the packet goes out only while the controller reports state 3; in any
            // other state it is dropped without notice.
            if (BTConnectionControler.getInstance().getConnectionState() == 3) {

                BTConnectionControler.getInstance().sendPacket(mRequest);
            }

        }

    }

    /**
     * Splits a bit string into 4-bit groups and returns one byte per group, each in 0..15. The
     * disconnect request "00000000 00000010 00000001 00000001" becomes {0,0,0,2,0,1,0,1}. An empty
     * string returns null.
     */
    private byte[] getShiftedArray(String mString) {
        byte[] mRequestData = null;
        if (mString.length() > 0) {
            // The array size assumes the length is a multiple of 4; a trailing partial group makes
            // substring throw.
            String[] miSegments = new String[mString.length() / 4];
            int k = 0;
            for (int j = 0; j < mString.length(); j = j + 4) {
                // Each group is parsed as a base-2 byte, then formatted as two hex digits, so 1010
                // becomes "0a".
                miSegments[k] = bytesToHex(Byte.parseByte(mString.substring(j, j + 4), 2));
                // A value of 0..15 always formats with a leading zero, so this leaves one hex
                // digit, such as "a".
                if (miSegments[k].startsWith("0")) {
                    miSegments[k] = miSegments[k].substring(1, 2);
                }
                Logger.logMessage("Segment::::" + miSegments[k]);
                k++;
            }
            mRequestData = new byte[miSegments.length];
            int mValue = 0;
            for (int i = 0; i < miSegments.length; i++) {
                // Parsing the single hex digit back gives the group's value again, 10 for "a".
                mRequestData[mValue] = Byte.parseByte((miSegments[i]) + "", 16);
                Logger.logMessage("Combined Array::::::::::::" + mRequestData[mValue]);
                mValue++;
            }
        }
        return mRequestData;
    }

    /**
     * Masking with 0xff formats the byte as unsigned, so -1 gives "ff" and 10 gives "0a".
     */
    public static String bytesToHex(byte data) {
        return "" + String.format("%02x", data & 0xff);
    }

    /**
     * Callback from UpdateThread for every received packet; the work is posted to the UI thread
     * because it updates views and may finish the activity.
     */
    @Override
    public void getData(final byte[] message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    // An empty packet is ignored; any exception below, including index errors from
                    // short strings, is caught at the end and only printed.
                    if (message.length > 0) {

                        mBtConnectBluetooth.setClickable(true);

                        if (message.length == iWarningLength) {

                            Logger.logMessage("INSIDE WARNINGS");

                        }

                        Logger.logMessage("Getting byte values" + Arrays.toString(message));

                        // Each byte adds at least 4 bits, so a packet of n bytes in 0..15 gives a
                        // 4n-bit string, such as 20 bytes to 80 bits.
                        String mStrRespBinaryBit = decodeResponse(message);

                        Logger.logMessage("After start and end values is getting response values"
                                + mStrRespBinaryBit + "length" + mStrRespBinaryBit.length());

                        Logger.logMessage("Received String:::" + mStrRespBinaryBit + "::length::"
                                + mStrRespBinaryBit.length());

                        // Splits the bit string into octets for checkResponse: octet 0 is the
                        // command identifier and octet 1 the checksum.
                        String[] mResponseValues = new String[mStrRespBinaryBit.length() / 8];

                        int k = 0;

                        for (int j = 0; j < mStrRespBinaryBit.length(); j = j + 8) {

                            mResponseValues[k] = mStrRespBinaryBit.substring(j, j + 8);

                            Logger.logMessage("Result ::::" + mResponseValues[k]);

                            k++;

                        }

                        int iDecimalDTE;

                        /* AVERAGE FUL ECONOMY RESPONSE */

                        if (message.length == iFuelWarningResponseLength &&
                                mStrRespBinaryBit.substring(0, 8).equalsIgnoreCase(
                                        getResources().getString(R.string.ten))) {

                            // Bits 32..56 hold three octets; the first and third become the
                            // integer and fractional parts, so octets 12 and 5 would give "12.5".
                            mStrAverageFuelEconomyData = mStrRespBinaryBit.substring(32, 56);

                            mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData
                                    .substring(0, 8);

                            mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData
                                    .substring(16, 24);

                            mStrFinalaverageFuelEconomyData = DecimalConverter
                                    .binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart)
                                    + "."
                                    + DecimalConverter
                                            .binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart);

                            Logger.logMessage("Getting Average"
                                    + mStrFinalaverageFuelEconomyData);

                            Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);

                            // Bits 64..80 form one 16-bit value, stored as iDecimalDTE.
                            iDecimalDTE = DecimalConverter
                                    .binaryToDecimal1(mStrRespBinaryBit.substring(64, 80));

                            Logger.logMessage("Getting homeDTE" + iDecimalDTE);

                            String mDTEWarnings = Utils.readPreferences(Menu.this,
                                    "DTE", "0");

                            // The parsed value is not kept; a stored DTE that is not a number
                            // throws here, and the catch below then skips the three saves that
                            // follow.
                            Integer.parseInt(mDTEWarnings);

                            Utils.savePreferences(Menu.this,
                                    "iDecimalDTE", "" + iDecimalDTE);

                            Utils.savePreferences(Menu.this, "mStrFinalaverageFuelEconomy",
                                    mStrFinalaverageFuelEconomyData);

                            Utils.savePreferences(Menu.this, "fuel", mStrRespBinaryBit);
                        }

                        /* Accessible mode get flexi */

                        if (mStrRespBinaryBit.length() == iResponseValue
                                && mStrRespBinaryBit.substring(0, 8).equalsIgnoreCase(
                                        getResources().getString(R.string.seven))
                                && mStrRespBinaryBit.substring(24, 32).equalsIgnoreCase(
                                        getResources().getString(R.string.two))) {

                            // A 32-bit response whose first octet matches resource seven sets
                            // Accessmode from its fourth octet: resource two stores "1", resource
                            // one stores "0".
                            Utils.savePreferences(Menu.this, "Accessmode", "1");
                        }

                        if (mStrRespBinaryBit.length() == iResponseValue
                                && mStrRespBinaryBit.substring(0, 8).equalsIgnoreCase(
                                        getResources().getString(R.string.seven))
                                && mStrRespBinaryBit.substring(24, 32).equalsIgnoreCase(
                                        getResources().getString(R.string.one))) {

                            Utils.savePreferences(Menu.this, "Accessmode", "0");
                        }

                        /* LAMP LENGTH */

                        if (mStrRespBinaryBit.length() == iLampBinaryResponseLength) {

                            // A 112-bit string is stored whole under "lamp", whatever its first
                            // octet.
                            Utils.savePreferences(Menu.this, "lamp", mStrRespBinaryBit);

                            Logger.logMessage("Getting lamp and stored in preference"
                                    + mStrRespBinaryBit);
                        }

                        /* CLIMATE LENGTH */

                        if (mStrRespBinaryBit.length() == iClimateInfoResponseLength) {

                            Utils.savePreferences(Menu.this, "climate",
                                    mStrRespBinaryBit);

                        }

                        /* Fm freq data */
                        if (message.length == iRadioBandFreqByteLength ||
                                mStrRespBinaryBit.length() == iRadioBandFreqBinaryLength) {

                            // Matches either 24 raw bytes or a 136-bit string; either way the
                            // whole bit string is stored.
                            Utils.savePreferences(Menu.this, "fmfreq",
                                    mStrRespBinaryBit);
                        }

                        /* WARNING LENGTH */

                        if (mStrRespBinaryBit.substring(0, 8).equalsIgnoreCase(
                                getResources().getString(R.string.thirteen))
                                && mStrRespBinaryBit.length() == iWarningResponseLength) {

                            Logger.logMessage("Exact 512 warning vlaues" + mStrRespBinaryBit);

                            // A 512-bit string starting with the thirteen octet and an 80-bit
                            // string starting with the six octet (below) both go to Warningalert,
                            // which gets the bits and this activity as context.
                            warningAlert.warningalert(mStrRespBinaryBit, Menu.this);

                        }

                        /* OVER SPEED WARNING */

                        if (mStrRespBinaryBit.substring(0, 8).equalsIgnoreCase(
                                getResources().getString(R.string.six))
                                && mStrRespBinaryBit.length() == iOverSpeedResponseLength) {

                            Logger.logMessage("Exact 80 bit Over Speed vlaues"
                                    + mStrRespBinaryBit);

                            warningAlert.warningalert(mStrRespBinaryBit, Menu.this);
                        }

                        /* FIRST START RESPONSE */

                        if (message.length == iStartupResponseLength) {

                            // Decodes the same bytes again, giving the same string, and stores it
                            // as the startup media state.
                            mStrRespBinaryBit = decodeResponse(message);

                            Logger.logMessage("Start UPPP" + Arrays.toString(message));

                            Utils.savePreferences(Menu.this,
                                    "secondplayvolumestatusmedia", mStrRespBinaryBit);
                        }

                        // Any 120-bit string is stored as firststatusmedia; a 120-bit media status
                        // below overwrites the same key with the same value.
                        if (mStrRespBinaryBit.length() == iAudioResourceBinaryResponse) {

                            Logger.logMessage("Getting firststatusmedia in preference"
                                    + mStrRespBinaryBit);

                            Utils.savePreferences(Menu.this,
                                    "firststatusmedia", mStrRespBinaryBit);
                        }

                        // A 504-bit string is stored whole as the station list.
                        if (mStrRespBinaryBit.length() == iStationList) {

                            Logger.logMessage("Station data");

                            Utils.savePreferences(Menu.this, "ststionlist", mStrRespBinaryBit);
                        }

                        /* MEDIA STATUS */

                        if (mStrRespBinaryBit.substring(0, 8).equalsIgnoreCase(
                                getResources().getString(R.string.nineteen))
                                && mStrRespBinaryBit.length() == iCommonResourcebinaryResponseLength) {

                            // The media status keeps every other octet from bit 32 on: 32..40,
                            // 48..56, 64..72, 80..88, 96..104 and 112..120, one per source.
                            mStrIpodData = mStrRespBinaryBit.substring(32, 40);
                            Utils.savePreferences(Menu.this, "IpodData", mStrIpodData);

                            mStrUsbData = mStrRespBinaryBit.substring(48, 56);
                            Utils.savePreferences(Menu.this, "UsbData", mStrUsbData);

                            mStrAuxData = mStrRespBinaryBit.substring(64, 72);
                            Utils.savePreferences(Menu.this, "AuxData", mStrAuxData);

                            mStrbtAudioData = mStrRespBinaryBit.substring(80, 88);
                            Utils.savePreferences(Menu.this, "btAudioData",
                                    mStrbtAudioData);

                            mStrTunerData = mStrRespBinaryBit.substring(96, 104);
                            Utils.savePreferences(Menu.this, "TunerData", mStrTunerData);

                            mStrCdData = mStrRespBinaryBit.substring(112, 120);
                            Utils.savePreferences(Menu.this, "CdData", mStrCdData);

                            Utils.savePreferences(Menu.this, "firststatusmedia",
                                    mStrRespBinaryBit);
                        }

                        /* SUCCESSFULLY ACCEPTED DISCONNECTION */

                        if (mStrRespBinaryBit.substring(0, 8).equalsIgnoreCase(
                                getResources().getString(R.string.four))
                                &&

                                mStrRespBinaryBit.substring(24, 32).equalsIgnoreCase(
                                        getResources().getString(R.string.four))
                                && mStrRespBinaryBit.length() == iResponseValue) {

                                // A 32-bit response whose first and fourth octets both match
                                // resource four is taken as an accepted disconnection; both
                                // branches toast, reset the icon, mark home status and finish with
                                // RESULT_OK, and only state 3 also disconnects the device.
                                BTConnectionControler.iToastChecking = -1;

                                if (BTConnectionControler.getInstance().getConnectionState() == 3) {

                                    BTConnectionControler.getInstance().disconnectDevice();

                                    Logger.toastMessage(Menu.this,
                                            getString(R.string.disconnestedscorpio));

                                    mBtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);

                                    MahindraApplication.setHomeScreenStatus(true);

                                    setResult(RESULT_OK);
                                    finish();

                                    MahindraApplication.connectionCheck = false;

                                } else {

                                    Logger.toastMessage(Menu.this,
                                            getString(R.string.disconnestedscorpio));

                                    BTConnectionControler.iToastChecking = -1;

                                    mBtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);

                                    MahindraApplication.setHomeScreenStatus(true);

                                    setResult(RESULT_OK);
                                    finish();

                                    MahindraApplication.connectionCheck = false;
                                }
                        }

                        // The connection acknowledgement is acted on only when its checksum octet
                        // matches; a mismatch skips both branches below.
                        if (checkResponse(mResponseValues)) {

                            if (!CONNECTED
                                    && mStrRespBinaryBit.substring(0, 8).equalsIgnoreCase(
                                            getResources().getString(R.string.two))
                                    && mStrRespBinaryBit.length() == iResponseValue
                                    && mStrRespBinaryBit.substring(16, 24).equals(
                                            getResources().getString(R.string.one))
                                    && mStrRespBinaryBit.substring(24, 32).equals(
                                            getResources().getString(R.string.zero))) {

                                // With CONNECTED false this acknowledgement is a connection: the
                                // icon and tag switch to connected and the flag is set.
                                mBtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);

                                mBtConnectBluetooth.setTag("Connected");

                                Menu.CONNECTED = true;
                            } else if (CONNECTED
                                    && mStrRespBinaryBit.substring(0, 8).equalsIgnoreCase(
                                            getResources().getString(R.string.two))
                                    && mStrRespBinaryBit.length() == iResponseValue
                                    && mStrRespBinaryBit.substring(16, 24).equals(
                                            getResources().getString(R.string.one))
                                    && mStrRespBinaryBit.substring(24, 32).equals(getResources().getString(R.string.zero))
                                    ) {

                                // With CONNECTED true, as the disconnect dialog leaves it, the
                                // same acknowledgement is handled as a disconnect; the device is
                                // dropped and the screen finished only while the controller
                                // reports state 3.
                                mBtConnectBluetooth.setTag("Not Connected");

                                Logger.toastMessage(Menu.this,
                                        getString(R.string.disconnestedscorpio));

                                BTConnectionControler.iToastChecking = -1;

                                if (BTConnectionControler.getInstance().getConnectionState() == 3) {

                                    BTConnectionControler.getInstance().disconnectDevice();

                                    mBtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);

                                    Menu.CONNECTED = false;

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
     * Converts the received bytes into one binary string.
     * 
     * @param Values, is the byte values received from the device.
     */

    private String decodeResponse(byte[] Values) {
        // Concatenates each byte's binary digits, left-padded to at least 4. Bytes {0,2} give
        // "0000" and "0010", together "00000010". A byte above 15 adds more than 4 digits and a
        // negative byte adds 32.
        String decodeValues = "";

        for (int i = 0; i < Values.length; i++) {

            String mStrRespBinary = Integer.toBinaryString(Integer.parseInt(Values[i] + ""))
                    .toString();

            if (mStrRespBinary.length() < 4) {

                int padding = (4 - mStrRespBinary.length());

                for (int j = 0; j < padding; j++) {
                    mStrRespBinary = '0' + mStrRespBinary;
                }
            }

            decodeValues = decodeValues + mStrRespBinary;

        }

        // This octet split is not returned; the caller repeats its own split on the returned
        // string.
        String[] mResponseValues = new String[decodeValues.length() / 8];

        int k = 0;
        for (int j = 0; j < decodeValues.length(); j = j + 8) {
            mResponseValues[k] = decodeValues.substring(j, j + 8);

            k++;
        }
        return decodeValues;
    }

    /**
     * Any RESULT_OK from a child activity, whatever the request code, finishes this menu with
     * RESULT_OK as well; other results leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {

            case RESULT_OK:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Sums the payload octets (index 2 onward) and the command octet, keeps the low 8 bits and
     * compares them with octet 1. Also overwrites mStrTempString, mStrCrcString and iResult, which
     * the disconnect dialog reuses. Fewer than two octets throws.
     */
    private boolean checkResponse(String[] receivedValues) {
        mStrTempString = receivedValues[0];
        mStrCrcString = receivedValues[1];
        iResult = 0;

        for (int i = 2; i < receivedValues.length; i++) {
            Logger.infoMessage("Result Firest Value:::::" + iResult);
            iResult = iResult + Integer.parseInt(receivedValues[i], 2);
            Logger.infoMessage("Result Value:::::" + iResult);
        }

        // For "00000000","00000010","00000001","00000001" the sum is 1 + 1 + 0 = 2, giving
        // "00000010", which matches the checksum.
        iResult = iResult + Integer.parseInt(mStrTempString, 2);// add command identifier
        String mChecksumString = toBinaryData(iResult);

        Logger.infoMessage("REceived CRC length::::::" + mStrCrcString.length());
        // Sums above 255 give more than 8 digits, so only the last 8 are kept: 300, "100101100",
        // becomes "00101100", the same as 300 mod 256.
        if (mChecksumString.length() > 8) {
            mChecksumString = mChecksumString.substring(mChecksumString.length() - 8,
                    mChecksumString.length());
            Logger.infoMessage("REceived CRC String::::::" + mStrCrcString
                    + "Calculated CRC String::" + mChecksumString);
        }

        if (!mStrCrcString.equalsIgnoreCase(mChecksumString)) {
            return false;
        } else {
            return true;
        }

    }
    /**
     * Back reports RESULT_CANCELED, unlike the paths that finish with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Handles the Bluetooth button: with state 3 it offers to disconnect; otherwise it offers to
     * return home, where the connection is started.
     */
    public class ButtonListener implements OnClickListener {

        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.bluetooth_settings:

                    // The slide animation plays on every press, before either dialog is shown.
                    Animation slideL2R = AnimationUtils.loadAnimation(Menu.this, R.anim.slidew);

                    v.startAnimation(slideL2R);

                    Logger.logMessage("::Connect Pressed");

                    if (BTConnectionControler.getInstance().getConnectionState() == 3) {// Disconnect
                                                                                        // Alert.

                        final Dialog overSpeedDialog = new Dialog(Menu.this);

                        overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        overSpeedDialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));

                        overSpeedDialog.setContentView(R.layout.coustomalertdialog);

                        TextView tvAlertHeader = (TextView) overSpeedDialog
                                .findViewById(R.id.alertheader);
                        tvAlertHeader.setText("Proceed to Disconnect?");
                        tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

                        Window overspeedWindow = overSpeedDialog.getWindow();
                        overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        overspeedWindow.setGravity(Gravity.CENTER);

                        Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);

                        Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);

                        okButton.setOnClickListener(new OnClickListener() {

                            public void onClick(View arg0) {

                                MahindraApplication.iToastCheck = 3;
                                // Set before the request goes out, so its ack is read as a
                                // disconnect.
                                CONNECTED = true;

                                // Checksum of the request: command 0 + length 1 + value 1 = 2,
                                // sent as "00000010".
                                iResult = Integer.parseInt(
                                        toBinaryData(iConnectionRequestCommandIdentifier), 2)
                                        + Integer.parseInt(toBinaryData(iConnectionLength), 2)
                                        + Integer.parseInt(toBinaryData(iDisConnectionRequestValue), 2);

                                mStrCrcString = toBinaryData(iResult);

                                // The request is command, checksum, length and value, 32 bits in
                                // all, in the same layout checkResponse expects of responses.
                                mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
                                        + mStrCrcString + toBinaryData(iConnectionLength)
                                        + toBinaryData(iDisConnectionRequestValue);

                                // getShiftedArray turns the 32 bits into 8 bytes, one per 4-bit
                                // group, matching the 4 bits per byte that decodeResponse reads
                                // back.
                                btRequestArray = getShiftedArray(mStrTempString);

                                if (btRequestArray != null) {

                                    sendData(btRequestArray);
                                }

                                // Rebuilds the update thread after sending so the acknowledgement
                                // is delivered to this instance.
                                initiateThread();

                                overSpeedDialog.dismiss();
                            }
                        });

                        cancelButton.setOnClickListener(new OnClickListener() {
                            public void onClick(View arg0) {

                                overSpeedDialog.dismiss();
                            }

                        });
                        overSpeedDialog.show();

                    } else {

                        final Dialog overSpeedDialog = new Dialog(Menu.this);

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
                        overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        overspeedWindow.setGravity(Gravity.CENTER);

                        Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);

                        Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);

                        okButton.setOnClickListener(new OnClickListener() {

                            public void onClick(View arg0) {

                                // Going home marks the home screen status and finishes with
                                // RESULT_OK, the same exit the info button uses.
                                MahindraApplication.setHomeScreenStatus(true);
                                setResult(RESULT_OK);
                                finish();
                                overSpeedDialog.dismiss();
                            }
                        });

                        cancelButton.setOnClickListener(new OnClickListener() {
                            public void onClick(View arg0) {
                                overSpeedDialog.dismiss();
                            }

                        });
                        overSpeedDialog.show();
                    }

                    break;

            }

        }

    }

    /** Check current network status */
    private boolean networkStatus() {

        // Returns whatever NetworkStatusCheker reports for this context.
        return NetworkStatusCheker.checkNetConnection(this);
    }

}
