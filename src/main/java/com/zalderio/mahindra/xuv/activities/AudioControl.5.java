package com.zalderio.mahindra.xuv.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.adapter.LazyAdapter;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;
import com.zalderio.mahindra.xuv.views.CustomVerticalSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Audio screen driven by head-unit messages received through UpdateThread.IUpdateDataInterface.
 * Several fields are static and shared across instances.
 */
public class AudioControl extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        UpdateThread.IUpdateDataInterface
{

    /**
     * Static, so these are shared by every instance and kept after the activity finishes.
     */
    public static Button mBTConnectBluetooth;
    public static TextView tFmBandText;
    public static boolean BANDCHECK = false, BANDMODETEST = false;
    /**
     * Static, so the connection flag is shared by every instance and outlives this activity.
     * getData both reads and toggles it.
     */
    public static boolean CONNECTED = false;

    private String mStrAverageFuelEconomyData, mStrAverageFuelEconomyDataFirstPart, mStrAverageFuelEconomyDataThirdPart;
    private String mStrFinalaverageFuelEconomyData;

    TextView tvSongName, tvRadioName;


    private String mStrMode, mStrTunerData, mStrCdData, mStrUsbData, mStrbtAudioData;

    /**
     * Single-byte codes, compared as 8-character bit strings.
     */
    private String iAvailableResource = "00000001";
    private String strSongStatusPlaying = "00000000";
    private String strSongStatusPause = "00000001";
    private String strSongStatusMute = "00000101";

    private String strSongStatusUnMute = "00000110";
    private String mStrSongStatus, mStrResourceData, mStrIpodData;
    private String strfirstflag, strsecondflag, strThirdflag, strfourthflag, strfifthflag, strflag;
    private String mstrFirstThirtytwo, mstrSecondThirtytwo, mstrThirdThirtytwo, mstrFourthThirtytwo,
            mstrFifthThirtytwo, mstrSixthThirtytwo, mStrFirstDecimalStation, mStrSecondDecimalStation,
            mStrThirdDecimalStation, mStrFourDecimalStation, mStrFiveDecimalStation, mStrSixDecimalStation;
    private String mStrAuxData, mStrVolumeData;
    private String mStrStationEnd;

    private String mStrBandData, mStrBandType, mStrBandDataFirstDecimal, mStrBandDataSecondDecimal, mStrBandDatafinalDecimal;

    private String mStrSearchData;
    private String mStrVolumeDecimal;
    private boolean updateSeekBarStatus;

    private boolean AudioPlayStatus;
    private String mStrHoverCheck;
    private String strBandAudioCentre;
    private String strFlagCheck;
    private String strSeekbarCheck;
    private String strRadioSuffixCheck;

    int iCurrentValue;

    private String strInitialMediaStatus;
    private String strVibrateMode, strRingtoneUri;

    private ImageView ivAudLeft, ivAudCent, ivAudRight, ivAudLeftSongChange, ivAudRightSongChange;

    /**
     * These lengths use two units. iResponseValue, iClimateInfoResponseLength,
     * iOverSpeedResponseLength, iWarningResponseLength, iAudioResourceBinaryResponse and
     * iRadioBandFreqBinaryLength count characters of the decoded bit string. iSongNameByteLenght,
     * iAudioResourceByteLength, iStartupResponseLength and iRadioBandFreqByteLength are compared
     * with message.length in bytes.
     */
    int iResponseValue = 32;
    int iClimateInfoResponseLength = 192;
    int iOverSpeedResponseLength = 80;
    int iWarningResponseLength = 512;

    int iSongNameByteLenght = 128;
    int iAudioResourceByteLength = 30;
    int iAudioResourceBinaryResponse = 120;
    int iStartupResponseLength = 18;
    int iRadioBandFreqByteLength = 24;
    int iRadioBandFreqBinaryLength = 136;

    private String responseValue;
    private ImageView imgRefresh;

    Drawable dPreviousDrawable;

    int iCurrentSongStatus, iprog;
    HashMap<String, String> data;
    TextView tvIpod, tvUSB, tvBand, tvBlu, tvAUX, tvFmreq, tvMhz, tvFmText;
    CustomVerticalSeekBar audioVolume;
    private ImageView imgVolumeicon;
    ImageView imSlide;
    TextView tvPreviousState;
    LinearLayout llHeaderTitle;

    int iStationNumber;
    DrawerLayout dlSliding;

    private ListView mDrawerList;
    RelativeLayout llDisable;
    private boolean radioPlay = false;
    private boolean otherPlayPauseCheck = false;

    /**
     * Band type codes 0–7 as they appear at bits 32–40 of a band message.
     */
    private String strFmMode = "00000000", strFm1Mode = "00000001", strFm2Mode = "00000010", strAutoFm = "00000011";
    private String strAmMode = "00000100", strAm1Mode = "00000101", strAm2Mode = "00000110", strAutoAm = "00000111";

    ArrayList<String> arlStation;
    int iCurrentPreferenceSongStatus;
    Warningalert warningAlert = new Warningalert();

    /**
     * Handles a message received from the head unit on the UI thread: decodes it into a bit string,
     * updates the audio screen and stores the values in preferences.
     */
    @Override
    public void getData(final byte[] message)
    {
        // Views may only be touched on the UI thread, so all handling of the message is posted
        // there.
        runOnUiThread(new Runnable()
        {

            @Override
            @SuppressLint("NewApi")
            public void run()
            {
                // Any exception in this block is only printed. Processing of the current message
                // stops, but the activity keeps running and later messages are handled as usual.
                try
                {

                    // An empty message is ignored. A non-empty one whose decoded string is shorter
                    // than 8 characters throws at the first header check.
                    if (message.length > 0)
                    {

                        String strAudioDatas = Arrays.toString(message);
                        Logger.logMessage("Getting byte values in audio screen" + strAudioDatas + message.length);
                        responseValue = decodeResponse(message);
                        String[] iResult = new String[responseValue.length() / 8];
                        int index = 0;
                        // Assumes the decoded string length is a multiple of 8. Otherwise the last
                        // substring runs past the end and throws, and the outer catch drops the
                        // rest of this message. iResult is only logged.
                        for (int i = 0; i < responseValue.length(); i += 8) {
                            iResult[index] = responseValue.substring(i, (i + 8));
                            Logger.logMessage("iResult ::::" + iResult[index]);
                            index++;
                        }

                        int iFuelResponseLength = 20;
                        // Each check below is a separate if, and none returns early, so one
                        // message can match several of them. For example, a 120-bit message with
                        // header R.string.nineteen recolours the source tabs and also stores the
                        // per-source preferences.
                        if ((message.length == iFuelResponseLength) && (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.ten))))
                        {
                            // Average fuel economy is the three bytes at bits 32–56. The first
                            // byte is the whole part and the third is the fraction; the middle
                            // byte is skipped. If those bytes convert to 12 and 5, the stored text
                            // is "12.5". The fraction is not padded, so 12 and 50 give "12.50".
                            mStrAverageFuelEconomyData = responseValue.substring(32, 56);
                            mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(0, 8);

                            mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);
                            mStrFinalaverageFuelEconomyData = DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart) + "."
                                    + DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart);
                            Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);

                            Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);


                            // These 16 bits are converted as one field, not as two separate bytes.
                            String strDecimalVAlueDTE = responseValue.substring(64, 80);
                            int iDecimalVAlueDTE = DecimalConverter.binaryToDecimal1(strDecimalVAlueDTE);

                            Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);

                            String strDTEWarnings = Utils.readPreferences(AudioControl.this, "DTE", "0");
                            Integer.parseInt(strDTEWarnings);
                            strRingtoneUri = Utils.readPreferences(AudioControl.this, "ringtone", null);
                            strVibrateMode = Utils.readPreferences(AudioControl.this, "selected", "0");
                            iprog = Integer.parseInt(Utils.readPreferences(AudioControl.this, "progress", "5"));
                            Utils.readPreferences(AudioControl.this, "dtestatus", "false");

                            Utils.savePreferences(AudioControl.this, "iDecimalDTE",
                                    "" + iDecimalVAlueDTE);
                            Utils.savePreferences(AudioControl.this, "mStrFinalaverageFuelEconomy",
                                    mStrFinalaverageFuelEconomyData);
                            Utils.savePreferences(AudioControl.this, "fuel",
                                    responseValue);

                            Logger.logMessage("Getting fuel and stored in preference" + responseValue);

                        }


                        // Warning and over-speed messages go to Warningalert only at their exact
                        // sizes, 512 and 80 bits.
                        if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.thirteen)) && responseValue.length() == iWarningResponseLength) {
                            Logger.logMessage("Exact 512 warning vlaues" + responseValue);
                            warningAlert.warningalert(responseValue, AudioControl.this);
                        }

                        if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.six)) && responseValue.length() == iOverSpeedResponseLength) {
                            Logger.logMessage("Exact 80 bit Over Speed vlaues" + responseValue);
                            warningAlert.warningalert(responseValue, AudioControl.this);
                        }

                        // Any 192-bit message is stored as climate data, whatever its header.
                        if (responseValue.length() == iClimateInfoResponseLength) {
                            Utils.savePreferences(AudioControl.this, "climate", responseValue);
                        }

                        // This branch and the next test the same message and differ only in
                        // CONNECTED, so repeated messages alternate. The first marks the button
                        // connected; the next treats the link as connected and disconnects. If the
                        // connection state is not 3 at that point, only the tag changes and
                        // CONNECTED stays true.
                        if (!CONNECTED && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two)) && responseValue.length() == iResponseValue && responseValue.substring(16, 24).equals(getResources().getString(R.string.one))
                                && responseValue.substring(24, 32).equals(getResources().getString(R.string.zero))) {
                            mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
                            mBTConnectBluetooth.setTag("Connected");
                            CONNECTED = true;
                        } else if (CONNECTED && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two)) && responseValue.length() == iResponseValue && responseValue.substring(16, 24).equals(getResources().getString(R.string.one))
                                && responseValue.substring(24, 32).equals(getResources().getString(R.string.zero))) {
                            mBTConnectBluetooth.setTag("Not Connected");
                            BTConnectionControler.iToastChecking = -1;
                            // 3: device is connected
                            if (BTConnectionControler.getInstance().getConnectionState() == 3)
                            {
                                BTConnectionControler.getInstance().disconnectDevice();
                                Logger.toastMessage(AudioControl.this, AudioControl.this.getString(R.string.disconnestedscorpio));
                                UpdateThread.toastcheck = false;
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
                                CONNECTED = false;
                                // -1 is Activity.RESULT_OK.
                                setResult(-1);
                                String DiconectString = "0";
                                Utils.savePreferences(AudioControl.this, "SongName", DiconectString);
                                finish();
                            }
                        }


                        // Matches either by decoded bit length or by raw byte count. Each source's
                        // availability is one byte on a 16-bit stride: iPod 32, USB 48, AUX 64, BT
                        // audio 80, tuner 96 and CD 112. A byte equal to iAvailableResource
                        // highlights the tab in #32cadb; any other value turns it white.
                        if (responseValue.length() == iAudioResourceBinaryResponse || message.length == iAudioResourceByteLength)
                        {
                            Logger.logMessage(("Getting firststatusmedia in preference" + responseValue + responseValue.length()));

                            Utils.savePreferences(AudioControl.this, "firststatusmedia", responseValue);
                            strInitialMediaStatus = Utils.readPreferences(AudioControl.this, "firststatusmedia", "0");

                            mStrIpodData = responseValue.substring(32, 40);
                            Logger.logMessage("Getting IPOD DATA" + mStrIpodData);

                            mStrUsbData = responseValue.substring(48, 56);
                            Logger.logMessage("Getting USB DATA" + mStrUsbData);

                            mStrAuxData = responseValue.substring(64, 72);
                            Logger.logMessage("Getting AUX DATA" + mStrAuxData);

                            mStrbtAudioData = responseValue.substring(80, 88);
                            Logger.logMessage("Getting AUDIO DATA" + mStrbtAudioData);

                            mStrTunerData = responseValue.substring(96, 104);
                            Logger.logMessage("Getting TUNER DATA" + mStrTunerData);

                            mStrCdData = responseValue.substring(112, 120);
                            Logger.logMessage("Getting CD DATA" + mStrCdData);


                            if (mStrIpodData != null) {
                                if (mStrIpodData.equalsIgnoreCase(iAvailableResource)) {
                                    tvIpod.setTextColor(Color.parseColor("#32cadb"));
                                } else {
                                    tvIpod.setTextColor(Color.WHITE);
                                }
                            }

                            if (mStrUsbData != null) {
                                if (mStrUsbData.equalsIgnoreCase(iAvailableResource)) {
                                    tvUSB.setTextColor(Color.parseColor("#32cadb"));
                                } else {
                                    tvUSB.setTextColor(Color.WHITE);
                                }
                            }


                            if (mStrAuxData != null) {
                                if (mStrAuxData.equalsIgnoreCase(iAvailableResource)) {
                                    tvAUX.setTextColor(Color.parseColor("#32cadb"));
                                } else {
                                    tvAUX.setTextColor(Color.WHITE);
                                }
                            }

                            if (mStrTunerData != null) {
                                if (mStrTunerData.equalsIgnoreCase(iAvailableResource)) {
                                    tvBand.setTextColor(Color.parseColor("#32cadb"));
                                } else {
                                    tvBand.setTextColor(Color.WHITE);
                                }
                            }


                            if (mStrCdData != null && mStrCdData.equalsIgnoreCase(iAvailableResource)) {
                            }

                            if (mStrbtAudioData != null) {
                                if (mStrbtAudioData.equalsIgnoreCase(iAvailableResource)) {
                                    tvBlu.setTextColor(Color.parseColor("#32cadb"));
                                } else {
                                    tvBlu.setTextColor(Color.WHITE);
                                }
                            }


                        } else if ((message.length == iRadioBandFreqByteLength) || responseValue.length() == iRadioBandFreqBinaryLength)
                        {
                            Utils.savePreferences(AudioControl.this, "fmfreq", responseValue);
                            Logger.logMessage("INSIDE BAND VALUES");
                            mStrBandType = responseValue.substring(32, 40);
                            Logger.logMessage("Geting Station common name" + mStrBandType);
                            strFlagCheck = responseValue.substring(48, 56);
                            Utils.savePreferences(AudioControl.this, "flag", strFlagCheck);
                            Logger.logMessage("Flag check" + strFlagCheck);
                            mStrBandData = responseValue.substring(56, 120);
                            mStrBandDatafinalDecimal = getRadioStations(mStrBandData);
                            // mStrMode is set only by a startup message. Until one arrives it is
                            // null and this call throws. The outer catch then skips the preset
                            // highlight and the band labels for this message.
                            if (mStrMode.equalsIgnoreCase("band")) {
                                // Flag "00000001" shows the station name in tvRadioName. Any other
                                // value shows the frequency with its band and unit labels. Text
                                // containing "AUTOSTOR" replaces either one with the placeholder
                                // "--.-".
                                if (strFlagCheck.equalsIgnoreCase("00000001")) {
                                    strRadioSuffixCheck = "songname";
                                    if (mStrBandDatafinalDecimal.contains("AUTOSTOR")) {
                                        tvFmreq.setText("  --.-");
                                        tvRadioName.setVisibility(View.INVISIBLE);
                                        tvFmreq.setVisibility(View.VISIBLE);
                                        tvMhz.setVisibility(View.INVISIBLE);
                                        tvFmText.setVisibility(View.INVISIBLE);
                                        Logger.logMessage("String");
                                    } else {
                                        tvRadioName.setVisibility(View.VISIBLE);
                                        tvRadioName.setText(mStrBandDatafinalDecimal.trim());
                                        tvFmText.setVisibility(View.INVISIBLE);
                                        tvFmreq.setVisibility(View.INVISIBLE);
                                        tvMhz.setVisibility(View.INVISIBLE);
                                        Logger.logMessage("Text");
                                    }
                                } else {
                                    tvFmText.setVisibility(View.VISIBLE);
                                    tvFmreq.setVisibility(View.VISIBLE);
                                    tvMhz.setVisibility(View.VISIBLE);
                                    if (mStrBandDatafinalDecimal.contains("AUTOSTOR")) {
                                        tvFmreq.setText("  --.-");
                                        tvFmreq.setVisibility(View.VISIBLE);
                                        tvMhz.setVisibility(View.INVISIBLE);
                                        tvFmText.setVisibility(View.INVISIBLE);
                                        Logger.logMessage("String");
                                    } else {
                                        tvFmreq.setText(mStrBandDatafinalDecimal.trim());
                                    }
                                    tvRadioName.setVisibility(View.INVISIBLE);
                                    Logger.logMessage("Digital");

                                }
                            }

                            Logger.logMessage("Getting Ascii Band Values" + mStrBandDatafinalDecimal);
                            Logger.logMessage("Getting New Band Values" + message);
                            // FM1, FM2 and AUTO FM build "X.Y" from the second byte (bits 8–16)
                            // and the fourth byte (bits 24–32) of the band data. Plain FM keeps
                            // the station text.
                            mStrBandDataFirstDecimal = mStrBandData.substring(8, 16);
                            mStrBandDataSecondDecimal = mStrBandData.substring(24, 32);

                            String strStationPreset = responseValue.substring(128, 136);
                            Logger.logMessage("Getting Station number" + strStationPreset);
                            // The preset number is one unsigned byte, e.g. "00000011" → 3.
                            iStationNumber = Integer.parseInt(strStationPreset, 2);
                            Logger.logMessage("After Getting Station number as number" + iStationNumber);


                            // Highlight the preset station in the drawer list
                            try {
                                // tFmBandText is static, so the previous highlight is reset to
                                // white first, even if another instance set it. Preset 0 means
                                // none is selected.
                                if (iStationNumber > 0) {
                                    if (tFmBandText != null)
                                        tFmBandText.setTextColor(Color.parseColor("#FFFFFF"));

                                    try {
                                        // getChildAt is zero-based and counts only the rows
                                        // currently laid out, so preset 3 is row 2. If that row is
                                        // not on screen it returns null, and the inner catch
                                        // absorbs the NullPointerException. The old view then
                                        // stays white and nothing is highlighted.
                                        tFmBandText = (TextView) mDrawerList
                                                .getChildAt(iStationNumber - 1)
                                                .findViewById(R.id.date);

                                        tFmBandText.setTextColor(Color.parseColor("#cbff02"));
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }

                                } else {
                                    if (tFmBandText != null)
                                        tFmBandText.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }


                            // Band type codes 0–7 are the FM and AM variants named in strFmMode
                            // through strAutoAm. "00001000" and "00001001" only set the label; the
                            // header, unit and mStrStationEnd stay as they were.
                            if (mStrBandType
                                    .equals(strFmMode)) {
                                tvFmText.setText("FM");
                                llHeaderTitle.setBackgroundResource(R.drawable.radiofmone);
                                mStrStationEnd = " MHz";
                                tvMhz.setText("MHz");
                            } else if (mStrBandType
                                    .equals(strFm1Mode)) {
                                tvFmText.setText("FM1");
                                llHeaderTitle.setBackgroundResource(R.drawable.radiofmone);
                                mStrBandDatafinalDecimal = DecimalConverter
                                        .binaryToDecimal(mStrBandDataFirstDecimal)
                                        + "."
                                        + DecimalConverter
                                        .binaryToDecimal(mStrBandDataSecondDecimal);
                                mStrStationEnd = " MHz";
                                tvMhz.setText("MHz");
                            } else if (mStrBandType.equals(strFm2Mode)) {
                                tvFmText.setText("FM2");
                                llHeaderTitle.setBackgroundResource(R.drawable.radiofmtwo);
                                mStrBandDatafinalDecimal = DecimalConverter
                                        .binaryToDecimal(mStrBandDataFirstDecimal)
                                        + "."
                                        + DecimalConverter
                                        .binaryToDecimal(mStrBandDataSecondDecimal);
                                mStrStationEnd = " MHz";
                                tvMhz.setText("MHz");
                            } else if (mStrBandType.equals(strAutoFm)) {
                                tvFmText.setText("AUTO FM");
                                llHeaderTitle.setBackgroundResource(R.drawable.autofm);
                                imgRefresh.setVisibility(View.VISIBLE);
                                mStrBandDatafinalDecimal = DecimalConverter
                                        .binaryToDecimal(mStrBandDataFirstDecimal)
                                        + "."
                                        + DecimalConverter
                                        .binaryToDecimal(mStrBandDataSecondDecimal);
                                mStrStationEnd = " MHz";
                                tvMhz.setText("MHz");
                            } else if (mStrBandType.equals(strAmMode)) {
                                llHeaderTitle.setBackgroundResource(R.drawable.radioam);
                                tvFmText.setText("AM");
                                // For AM bands the first 16 bits of the band data are one unsigned
                                // number, e.g. 0000001111101000 → 1000. The value is only printed.
                                mStrBandDataFirstDecimal = mStrBandData.substring(0,
                                        16);
                                int iCurrentStationFreq = Integer.parseInt(
                                        mStrBandDataFirstDecimal, 2);
                                System.out.println("Decimal:=" + iCurrentStationFreq);
                                mStrStationEnd = " KHz";
                                tvMhz.setText("KHz");
                            } else if (mStrBandType.equals(strAm1Mode)) {
                                llHeaderTitle.setBackgroundResource(R.drawable.radioam);
                                mStrBandDataFirstDecimal = mStrBandData.substring(0,
                                        16);
                                int iDecimalValueAM1 = Integer.parseInt(
                                        mStrBandDataFirstDecimal, 2);
                                System.out.println("Decimal:="
                                        + iDecimalValueAM1);
                                tvFmText.setText("AM");
                                mStrStationEnd = " KHz";
                                tvMhz.setText("KHz");
                            } else if (mStrBandType.equals(strAm2Mode)) {
                                llHeaderTitle.setBackgroundResource(R.drawable.radioam);
                                mStrBandDataFirstDecimal = mStrBandData.substring(0,
                                        16);
                                int iDecimalVAlueAM2 = Integer.parseInt(
                                        mStrBandDataFirstDecimal, 2);
                                System.out.println("Decimal:="
                                        + iDecimalVAlueAM2);
                                tvFmText.setText("AM2");
                                mStrStationEnd = " KHz";
                                tvMhz.setText("KHz");
                            } else if (mStrBandType.equals(strAutoAm)) {
                                llHeaderTitle.setBackgroundResource(R.drawable.radioautoam);
                                imgRefresh.setVisibility(View.VISIBLE);
                                tvFmText.setText("AUTO AM");
                                mStrBandDataFirstDecimal = mStrBandData.substring(0,
                                        16);
                                int iDecimalVAlueAUTOAM = Integer.parseInt(
                                        mStrBandDataFirstDecimal, 2);
                                System.out.println("Decimal:="
                                        + iDecimalVAlueAUTOAM);
                                mStrStationEnd = " KHz";
                                tvMhz.setText("KHz");
                            } else if (mStrBandType.equals("00001000")) {
                                tvFmText.setText("DRM");
                            } else if (mStrBandType.equals("00001001")) {
                                tvFmText.setText("DAB");
                            }
                            Logger.logMessage("Getting bandValues" + mStrBandDatafinalDecimal);
                            Logger.logMessage("Getting search data" + mStrSearchData);
                            Logger.logMessage("Getting bandType" + mStrBandType);
                        }
                        // A 120-bit message with header R.string.nineteen stores each source byte
                        // under its own key and refreshes "firststatusmedia". It uses the same
                        // offsets as the resource block above.
                        if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.nineteen)) && responseValue.length() == iAudioResourceBinaryResponse) {


                            mStrIpodData = responseValue.substring(32, 40);
                            Utils.savePreferences(AudioControl.this, "IpodData", mStrIpodData);

                            mStrUsbData = responseValue.substring(48, 56);
                            Utils.savePreferences(AudioControl.this, "UsbData", mStrUsbData);

                            mStrAuxData = responseValue.substring(64, 72);
                            Utils.savePreferences(AudioControl.this, "AuxData", mStrAuxData);

                            mStrbtAudioData = responseValue.substring(80, 88);
                            Utils.savePreferences(AudioControl.this, "btAudioData", mStrbtAudioData);


                            mStrTunerData = responseValue.substring(96, 104);
                            Utils.savePreferences(AudioControl.this, "TunerData", mStrTunerData);

                            mStrCdData = responseValue.substring(112, 120);
                            Utils.savePreferences(AudioControl.this, "CdData", mStrCdData);

                            Utils.savePreferences(AudioControl.this, "firststatusmedia", responseValue);

                        } else if (message.length == iStartupResponseLength) {
                            //Getting the values for the volume and the song status
                            responseValue = decodeResponse(message);
                            String resolution = Arrays.toString(message);
                            Logger.logMessage("Start UPPP" + resolution);
                            Utils.savePreferences(AudioControl.this, "secondplayvolumestatusmedia", responseValue);
                            mStrSongStatus = responseValue.substring(32, 40);

                            mStrResourceData = responseValue.substring(48, 56);
                            Logger.logMessage("ressource data" + mStrResourceData);

                            mStrVolumeData = responseValue.substring(64, 72);
                            mStrVolumeDecimal = DecimalConverter
                                    .binaryToDecimal(mStrVolumeData) + "";

                            // Volume is one unsigned byte, e.g. "00010100" → 20. It is the level
                            // the seek bar is compared with below.
                            iCurrentValue = Integer.parseInt(mStrVolumeData, 2);
                            Logger.logMessage("Volume levels" + iCurrentValue);

                            iCurrentSongStatus = Integer.parseInt(mStrSongStatus, 2);

                            // The tab highlighted last time gets its normal drawable back before a
                            // branch below highlights the new source. This order matters because
                            // each branch overwrites tvPreviousState and dPreviousDrawable. The CD
                            // and other-source branches leave tvPreviousState unchanged, so the
                            // next startup message restores the same tab again.
                            if (message.length == iStartupResponseLength && tvPreviousState != null) {
                                tvPreviousState.setBackgroundDrawable(dPreviousDrawable);
                            }
                            // Source codes are matched against the R.string resources zero to five
                            // and against "11111111". An unmatched code leaves the previous mode
                            // and layout in place.
                            if (mStrResourceData.equalsIgnoreCase(getResources().getString(R.string.zero)))
                            {
                                llHeaderTitle.setVisibility(View.VISIBLE);
                                BANDCHECK = false;
                                BANDMODETEST = false;
                                tvPreviousState = tvIpod;
                                strBandAudioCentre = "ipod";
                                mStrMode = "ipod";
                                ivAudLeft.setEnabled(true);
                                // Alpha 220 marks an enabled transport control and 128 a disabled
                                // one; drawable alpha runs from 0 to 255.
                                ivAudLeft.getBackground().setAlpha(220);
                                ivAudLeftSongChange.setEnabled(true);
                                ivAudLeftSongChange.getBackground().setAlpha(220);
                                ivAudRightSongChange.getBackground().setAlpha(220);
                                ivAudRightSongChange.setEnabled(true);
                                ivAudRight.setEnabled(true);
                                ivAudRight.getBackground().setAlpha(220);
                                ivAudCent.setEnabled(true);
                                ivAudLeft.getBackground().setAlpha(220);
                                dPreviousDrawable = AudioControl.this.getResources().getDrawable(R.drawable.audipod);
                                tvIpod.setBackgroundResource(R.drawable.ipad_hover);
                                llHeaderTitle.setBackgroundResource(R.drawable.audioipod);
                                dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                imSlide.setVisibility(View.INVISIBLE);
                                tvBand.setText(R.string.Radio);
                                tvRadioName.setVisibility(View.GONE);
                                tvSongName.setVisibility(View.VISIBLE);
                                tvFmText.setVisibility(View.INVISIBLE);
                                tvFmreq.setVisibility(View.INVISIBLE);
                                tvMhz.setVisibility(View.INVISIBLE);

                            } else if (mStrResourceData
                                    .equalsIgnoreCase(getResources().getString(R.string.one))) {
                                llHeaderTitle.setVisibility(View.VISIBLE);
                                Log.w("Inside usb", mStrResourceData);
                                BANDCHECK = false;
                                BANDMODETEST = false;
                                tvPreviousState = tvUSB;
                                dPreviousDrawable = AudioControl.this.getResources().getDrawable(R.drawable.audusb);
                                tvUSB.setBackgroundResource(R.drawable.usb_hover);
                                llHeaderTitle.setBackgroundResource(R.drawable.audiousb);
                                strSeekbarCheck = "Usb";
                                ivAudLeft.setEnabled(true);
                                ivAudLeft.getBackground().setAlpha(220);
                                ivAudLeftSongChange.setEnabled(true);
                                ivAudLeftSongChange.getBackground().setAlpha(220);
                                ivAudRightSongChange.getBackground().setAlpha(220);
                                ivAudRightSongChange.setEnabled(true);
                                ivAudRight.setEnabled(true);
                                ivAudRight.getBackground().setAlpha(220);
                                ivAudCent.setEnabled(true);
                                mStrMode = "usb";
                                mStrHoverCheck = "usb";
                                strBandAudioCentre = "usb";
                                dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                imSlide.setVisibility(View.INVISIBLE);
                                mDrawerList.setVisibility(View.INVISIBLE);
                                tvFmText.setVisibility(View.INVISIBLE);
                                tvFmreq.setVisibility(View.INVISIBLE);
                                tvMhz.setVisibility(View.INVISIBLE);
                                tvSongName.setVisibility(View.VISIBLE);

                                tvBand.setText(R.string.Radio);
                                tvRadioName.setVisibility(View.GONE);
                            } else if (mStrResourceData
                                    .equalsIgnoreCase(getResources().getString(R.string.two))) {
                                llHeaderTitle.setVisibility(View.VISIBLE);
                                BANDCHECK = false;
                                BANDMODETEST = false;
                                tvPreviousState = tvAUX;
                                dPreviousDrawable = AudioControl.this.getResources().getDrawable(R.drawable.audaux);
                                tvAUX.setBackgroundResource(R.drawable.auxll_hover);
                                llHeaderTitle.setBackgroundResource(R.drawable.audioaux);
                                mStrMode = "AUX";
                                strBandAudioCentre = "aux";
                                ivAudLeft.setEnabled(false);
                                ivAudLeft.getBackground().setAlpha(128);
                                ivAudLeftSongChange.setEnabled(false);
                                ivAudLeftSongChange.getBackground().setAlpha(128);
                                ivAudRightSongChange.getBackground().setAlpha(128);
                                ivAudRightSongChange.setEnabled(false);
                                ivAudCent.setBackgroundResource(R.drawable.pause_blur);
                                ivAudCent.setEnabled(false);
                                ivAudRight.setEnabled(false);
                                ivAudRight.getBackground().setAlpha(128);
                                imSlide.setVisibility(View.INVISIBLE);
                                dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                tvBand.setText(R.string.Radio);
                                tvRadioName.setVisibility(View.GONE);
                                tvSongName.setVisibility(View.VISIBLE);
                                tvFmText.setVisibility(View.INVISIBLE);
                                tvFmreq.setVisibility(View.INVISIBLE);
                                tvMhz.setVisibility(View.INVISIBLE);


                            } else if (mStrResourceData
                                    .equalsIgnoreCase(getResources().getString(R.string.three))) {
                                llHeaderTitle.setVisibility(View.VISIBLE);
                                BANDMODETEST = false;
                                tvPreviousState = tvBlu;
                                dPreviousDrawable = AudioControl.this.getResources().getDrawable(R.drawable.audblu);
                                tvBlu.setBackgroundResource(R.drawable.bt_hover);
                                tvSongName.setVisibility(View.VISIBLE);
                                llHeaderTitle.setBackgroundResource(R.drawable.audiobt);
                                BANDCHECK = false;
                                mStrMode = "BT";
                                ivAudLeft.setEnabled(false);
                                ivAudLeft.getBackground().setAlpha(128);
                                ivAudLeftSongChange.setEnabled(true);
                                ivAudLeftSongChange.getBackground().setAlpha(220);
                                ivAudRightSongChange.getBackground().setAlpha(220);
                                ivAudRightSongChange.setEnabled(true);
                                ivAudRight.setEnabled(false);
                                ivAudRight.getBackground().setAlpha(128);
                                ivAudCent.setEnabled(true);
                                strBandAudioCentre = "bt";
                                imSlide.setVisibility(View.INVISIBLE);
                                tvFmText.setVisibility(View.INVISIBLE);
                                tvFmreq.setVisibility(View.INVISIBLE);
                                tvMhz.setVisibility(View.INVISIBLE);
                                dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                                tvBand.setText(R.string.Radio);
                                tvRadioName.setVisibility(View.GONE);

                            } else if (mStrResourceData.equalsIgnoreCase(getResources().getString(R.string.four))) {
                                llHeaderTitle.setVisibility(View.VISIBLE);
                                BANDCHECK = true;
                                tvPreviousState = tvBand;
                                dPreviousDrawable = AudioControl.this.getResources().getDrawable(R.drawable.audband);
                                tvBand.setBackgroundResource(R.drawable.band_hover);
                                Log.w("Inside band", mStrResourceData);
                                // "flag" is the display flag saved by the last band message. The
                                // default "0" means no band message has been seen yet, and the
                                // frequency layout is shown.
                                String strFlagcheking = Utils.readPreferences(AudioControl.this, "flag", "0");
                                if (!strFlagcheking.equals("0")) {
                                    if (strFlagcheking.equalsIgnoreCase("00000001")) {
                                        tvRadioName.setVisibility(View.VISIBLE);
                                        tvFmText.setVisibility(View.INVISIBLE);
                                        tvFmreq.setVisibility(View.INVISIBLE);
                                        tvMhz.setVisibility(View.INVISIBLE);
                                    } else {
                                        tvRadioName.setVisibility(View.GONE);
                                        tvFmText.setVisibility(View.VISIBLE);
                                        tvFmreq.setVisibility(View.VISIBLE);
                                        tvMhz.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    tvRadioName.setVisibility(View.GONE);
                                    tvFmText.setVisibility(View.VISIBLE);
                                    tvFmreq.setVisibility(View.VISIBLE);
                                    tvMhz.setVisibility(View.VISIBLE);
                                }
                                ivAudLeft.setEnabled(true);
                                ivAudLeft.getBackground().setAlpha(220);
                                ivAudLeftSongChange.setEnabled(true);
                                ivAudLeftSongChange.getBackground().setAlpha(220);
                                ivAudRightSongChange.getBackground().setAlpha(220);
                                ivAudRightSongChange.setEnabled(true);
                                ivAudRight.setEnabled(true);
                                ivAudRight.getBackground().setAlpha(220);
                                ivAudCent.setEnabled(true);
                                imSlide.setVisibility(View.VISIBLE);
                                strBandAudioCentre = "bandcenter";
                                mStrMode = "band";
                                // llDisable stays disabled until a station list message sets the
                                // drawer adapter.
                                llDisable.setEnabled(false);


                                // Only the band source unlocks the preset drawer; every other
                                // branch locks it closed.
                                dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                                BANDMODETEST = true;

                                tvBand.setText(R.string.band);
                                tvSongName.setVisibility(View.INVISIBLE);


                            } else if (mStrResourceData
                                    .equalsIgnoreCase(getResources().getString(R.string.five))) {
                                llHeaderTitle.setVisibility(View.VISIBLE);
                                BANDCHECK = false;
                                BANDMODETEST = false;
                                dPreviousDrawable = AudioControl.this.getResources().getDrawable(R.drawable.audcd);
                                llHeaderTitle.setBackgroundResource(R.drawable.audiocd);
                                mStrMode = "cd";
                                mStrHoverCheck = "cd";
                                strBandAudioCentre = "cd";
                                strSeekbarCheck = "CD";
                                ivAudLeft.setEnabled(true);
                                ivAudLeft.getBackground().setAlpha(220);
                                ivAudLeftSongChange.setEnabled(true);
                                ivAudLeftSongChange.getBackground().setAlpha(220);
                                ivAudRightSongChange.getBackground().setAlpha(220);
                                ivAudRightSongChange.setEnabled(true);
                                ivAudRight.setEnabled(true);
                                ivAudRight.getBackground().setAlpha(220);
                                ivAudCent.setEnabled(true);
                                tvSongName.setVisibility(View.VISIBLE);
                                tvFmreq.setVisibility(View.INVISIBLE);
                                tvFmText.setVisibility(View.INVISIBLE);
                                tvMhz.setVisibility(View.INVISIBLE);

                                imSlide.setVisibility(View.GONE);
                                dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                tvBand.setText(R.string.Radio);
                                tvRadioName.setVisibility(View.GONE);
                            } else if (mStrResourceData.equalsIgnoreCase("11111111")) {
                                mStrMode = "OTHER";
                                BANDMODETEST = false;
                                llHeaderTitle.setVisibility(View.INVISIBLE);
                                tvFmreq.setVisibility(View.INVISIBLE);
                                tvFmText.setVisibility(View.INVISIBLE);
                                tvMhz.setVisibility(View.INVISIBLE);
                                tvSongName.setVisibility(View.VISIBLE);
                                tvRadioName.setVisibility(View.GONE);
                                tvSongName.setText("");
                                tvSongName.setText("  Playing from other source");
                                ivAudLeft.setEnabled(false);
                                ivAudLeft.getBackground().setAlpha(128);
                                ivAudCent.setEnabled(false);
                                ivAudCent.setBackgroundResource(R.drawable.pause_blur);
                                ivAudLeftSongChange.setEnabled(false);
                                ivAudLeftSongChange.getBackground().setAlpha(128);
                                ivAudRightSongChange.getBackground().setAlpha(128);
                                ivAudRightSongChange.setEnabled(false);
                                ivAudRight.setEnabled(false);
                                ivAudRight.getBackground().setAlpha(128);
                                tvSongName.setVisibility(View.VISIBLE);
                                imSlide.setVisibility(View.GONE);
                                dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                tvBand.setText(R.string.Radio);
                                tvRadioName.setVisibility(View.GONE);
                            }


                            // equalsIgnoreCase lets "Aux" match the "AUX" mode set above. BT shows
                            // "Playing from BT Audio".
                            if (mStrMode.equalsIgnoreCase("Aux") || mStrMode.equalsIgnoreCase("BT")) {
                                tvSongName.setVisibility(View.VISIBLE);
                                if (mStrMode.equalsIgnoreCase("BT")) {
                                    tvSongName.setText("Playing from " + mStrMode + " Audio");
                                } else {
                                    tvSongName.setText("   Playing from " + mStrMode);
                                }
                                Logger.logMessage("Rounded volume is" + mStrVolumeDecimal);
                            }

                            // Play state codes work as follows. "00000000" (playing) shows the
                            // pause icon and "00000001" (paused) shows the play icon. For the
                            // radio, "00000101" (muted) shows the play icon and "00000110"
                            // (unmuted) shows the mute icon. Any other code leaves the centre icon
                            // unchanged. When the status equals iCurrentPreferenceSongStatus, the
                            // icon is updated only while AudioPlayStatus is false.
                            if (iCurrentPreferenceSongStatus != iCurrentSongStatus) {
                                AudioPlayStatus = false;
                                strSeekbarCheck = "seek";
                                if (strBandAudioCentre == "bandcenter") {
                                    if (mStrSongStatus.equals(strSongStatusMute)) {
                                        ivAudCent.setBackgroundResource(R.drawable.imgradioplay);
                                        radioPlay = true;
                                    } else if (mStrSongStatus.equals(strSongStatusUnMute)) {
                                        radioPlay = false;
                                        ivAudCent.setBackgroundResource(R.drawable.imgradiomute);
                                    }
                                } else {
                                    if (mStrSongStatus.equals(strSongStatusPlaying)) {
                                        ivAudCent.setBackgroundResource(R.drawable.pause);
                                        otherPlayPauseCheck = true;
                                        Logger.logMessage("otherPlayPauseCheck" + otherPlayPauseCheck);
                                    } else if (mStrSongStatus.equals(strSongStatusPause)) {
                                        ivAudCent.setBackgroundResource(R.drawable.play);
                                        otherPlayPauseCheck = false;
                                        Logger.logMessage("otherPlayPauseCheck" + otherPlayPauseCheck);
                                    }
                                }
                            } else {
                                strSeekbarCheck = "seek";
                                if (!AudioPlayStatus) {
                                    if (strBandAudioCentre == "bandcenter") {

                                        if (mStrSongStatus.equals(strSongStatusMute)) {

                                            radioPlay = true;
                                            Logger.logMessage("radioPlay" + radioPlay);
                                            ivAudCent.setBackgroundResource(R.drawable.imgradioplay);
                                        } else if (mStrSongStatus.equals(strSongStatusUnMute)) {
                                            radioPlay = false;
                                            Logger.logMessage("radioPlay" + radioPlay);
                                            ivAudCent.setBackgroundResource(R.drawable.imgradiomute);
                                        }
                                    } else {

                                        if (mStrSongStatus.equals(strSongStatusPlaying)) {
                                            ivAudCent.setBackgroundResource(R.drawable.pause);
                                            otherPlayPauseCheck = true;
                                            Logger.logMessage("otherPlayPauseCheck" + otherPlayPauseCheck);
                                        } else if (mStrSongStatus.equals(strSongStatusPause)) {
                                            ivAudCent.setBackgroundResource(R.drawable.play);
                                            otherPlayPauseCheck = false;
                                            Logger.logMessage("otherPlayPauseCheck" + otherPlayPauseCheck);
                                        }
                                    }

                                }
                            }



                            // When the seek bar already shows the reported level,
                            // updateSeekBarStatus is cleared. Otherwise the bar follows the unit
                            // only while updateSeekBarStatus is false; while that flag is set, a
                            // differing level is ignored. A progress of 0 switches the volume icon
                            // to the muted image.
                            if (audioVolume.getProgress() == iCurrentValue) {
                                updateSeekBarStatus = false;
                                Logger.logMessage("InSide Seek Bar");

                                // parseInt expects mStrVolumeDecimal to hold a plain integer.
                                // Anything else throws, and the outer catch ends processing of
                                // this message.
                                audioVolume.setProgress(Integer
                                        .parseInt(mStrVolumeDecimal));
                                audioVolume.updateThumb();
                                if (audioVolume.getProgress() == 0) {
                                    imgVolumeicon.setBackgroundResource(R.drawable.imgradiomuteblur);
                                } else {
                                    imgVolumeicon.setBackgroundResource(R.drawable.imgradioplayblur);
                                }
                            } else if (!updateSeekBarStatus) {
                                audioVolume.setProgress(Integer
                                        .parseInt(mStrVolumeDecimal));
                                audioVolume.updateThumb();
                                if (audioVolume.getProgress() == 0) {
                                    imgVolumeicon.setBackgroundResource(R.drawable.imgradiomuteblur);
                                } else {
                                    imgVolumeicon.setBackgroundResource(R.drawable.imgradioplayblur);
                                }
                            }

                            Logger.logMessage("Geting songstatus values is" + mStrSongStatus);
                            Logger.logMessage("Geting resourcedata values is" + mStrResourceData);
                            Logger.logMessage("Geting mStrVolumeData values is" + mStrVolumeData);


                        } else if (responseValue.length() == 504) {
                            Logger.logMessage("Station data");
                            Utils.savePreferences(AudioControl.this, "ststionlist", responseValue);
                            String strflag = responseValue.substring(32, 40);
                            Logger.logMessage("staion 1 flag" + strflag);
                            mstrFirstThirtytwo = responseValue.substring(40, 104);
                            String strfirstflag = responseValue.substring(112, 120);
                            mStrFirstDecimalStation = getRadioStations(mstrFirstThirtytwo);
                            mstrSecondThirtytwo = responseValue.substring(120, 184);
                            String strsecondflag = responseValue.substring(192, 200);
                            mStrSecondDecimalStation = getRadioStations(mstrSecondThirtytwo);
                            mstrThirdThirtytwo = responseValue.substring(200, 264);
                            String strThirdflag = responseValue.substring(272, 280);
                            mStrThirdDecimalStation = getRadioStations(mstrThirdThirtytwo);
                            mstrFourthThirtytwo = responseValue.substring(280, 344);
                            String strfourthflag = responseValue.substring(352, 360);
                            mStrFourDecimalStation = getRadioStations(mstrFourthThirtytwo);
                            mstrFifthThirtytwo = responseValue.substring(360, 424);
                            String strfifthflag = responseValue.substring(432, 440);
                            mStrFiveDecimalStation = getRadioStations(mstrFifthThirtytwo);
                            mstrSixthThirtytwo = responseValue.substring(440, 504);
                            mStrSixDecimalStation = getRadioStations(mstrSixthThirtytwo);
                            Logger.logMessage("Station1" + mstrFirstThirtytwo);
                            Logger.logMessage("Station2" + mstrSecondThirtytwo);
                            Logger.logMessage("Station3" + mstrThirdThirtytwo);
                            Logger.logMessage("Station4" + mstrFourthThirtytwo);
                            Logger.logMessage("Station5" + mstrFifthThirtytwo);
                            Logger.logMessage("Station6" + mstrSixthThirtytwo);

                            arlStation.clear();
                            arlStation.add(mStrFirstDecimalStation);
                            arlStation.add(mStrSecondDecimalStation);
                            arlStation.add(mStrThirdDecimalStation);
                            arlStation.add(mStrFourDecimalStation);
                            arlStation.add(mStrFiveDecimalStation);
                            arlStation.add(mStrSixDecimalStation);
                            try {
                                // Each flag indexes title, so only 0 and 1 are valid. A 0 appends
                                // the unit suffix; a 1 appends nothing because the entry is a
                                // name. A flag of 2 or more throws ArrayIndexOutOfBoundsException.
                                // The catch below absorbs it, so the old adapter stays and
                                // llDisable stays disabled.
                                int stationFlags[] = new int[]{Integer.parseInt(strflag, 2), Integer.parseInt(strfirstflag, 2), Integer.parseInt(strsecondflag, 2), Integer.parseInt(strThirdflag, 2), Integer.parseInt(strfourthflag, 2), Integer.parseInt(strfifthflag, 2)};
                                String[] title = new String[2];
                                // mStrStationEnd is set only by an FM or AM band message. Until
                                // one arrives it is null and this line throws, so the list is not
                                // shown. DRM and DAB messages keep the unit of the band seen
                                // before them.
                                if (mStrStationEnd.equalsIgnoreCase(" MHz")) {
                                    title[0] = " MHz";
                                    title[1] = "";
                                } else {
                                    title[0] = " KHz";
                                    title[1] = "";
                                }
                                String str1 = "<font color=#32cadb>MHZ</font>";
                                Html.fromHtml(str1);
                                ArrayList<HashMap<String, String>> data1 = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < arlStation.size(); i++) {
                                    data = new HashMap<String, String>();
                                    data.put("freq", arlStation.get(i) + "" + title[stationFlags[i]]);
                                    data1.add(data);
                                }
                                LazyAdapter adap = new LazyAdapter(AudioControl.this, data1, iStationNumber);
                                mDrawerList.setAdapter(adap);
                                // Re-enables llDisable, which is disabled when band mode is
                                // entered.
                                llDisable.setEnabled(true);


                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }


                        // A 32-bit message with header R.string.seven sets "Accessmode". A fourth
                        // byte of R.string.two stores "1"; R.string.one stores "0".
                        if (responseValue.length() == 32 &&
                                responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven)) &&
                                responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.two))) {
                            Utils.savePreferences(AudioControl.this, "Accessmode", "1");
                        }
                        if (responseValue.length() == 32 &&
                                responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven)) &&
                                responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.one))) {
                            Utils.savePreferences(AudioControl.this, "Accessmode", "0");
                        } else if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.four))
                                && responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.four)) && responseValue.length() == iResponseValue) {
                            // A 32-bit message whose header and fourth byte are both R.string.four
                            // closes the screen. The device is disconnected only in connection
                            // state 3. Both paths show the toast, return RESULT_OK, finish and
                            // clear MahindraApplication.connectionCheck.
                            BTConnectionControler.iToastChecking = -1;
                            // 3: device is connected
                            if (BTConnectionControler.getInstance().getConnectionState() == 3)
                            {
                                BTConnectionControler.getInstance().disconnectDevice();
                                Logger.toastMessage(AudioControl.this, AudioControl.this.getString(R.string.disconnestedscorpio));
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
                                setResult(-1);
                                finish();
                                MahindraApplication.connectionCheck = false;
                            } else {
                                BTConnectionControler.iToastChecking = -1;
                                Logger.toastMessage(AudioControl.this, AudioControl.this.getString(R.string.disconnestedscorpio));
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
                                setResult(-1);
                                finish();
                                MahindraApplication.connectionCheck = false;

                            }

                        } else if (message.length == iSongNameByteLenght && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.twentythree))) {
                            // A song name arrives as 128 raw bytes with header
                            // R.string.twentythree, and getname reads it from message rather than
                            // from the bit string. It is checked only when the access-mode-off and
                            // disconnect tests above did not match.
                            String strSongName = getname(message);
                            Utils.savePreferences(AudioControl.this, "SongName", strSongName);
                            tvSongName.setText(strSongName);
                            Logger.logMessage("Getting Song name in Audio screen" + strSongName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
