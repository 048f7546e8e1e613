package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.Warningalert;
import com.zalderio.mahindra.xuv.views.CustomVerticalSeekBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Audio control screen. Holds the constants, static state and instance fields
 * that the screen works with, such as the radio band and mode codes, command
 * identifiers, response lengths and the widgets and strings used to show and
 * exchange data.
 */
public class AudioControl extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, UpdateThread.IUpdateDataInterface {
    /**
     * Static flags are shared by every instance of this screen, and they keep their values after
     * an instance is gone.
     */
    public static boolean RESPONSETEST = false;
    public static boolean BANDCHECK = false;
    public static boolean PRESSEDTEST = false;
    public static boolean BANDMODETEST = false;
    public static boolean CONNECTED = false;
    public static Button mBTConnectBluetooth;
    public static TextView tFmBandText;
    /**
     * Static, so one list and one dialog serve all instances.
     */
    static ArrayList<String> aWarningData;
    static Dialog dalert;
    CustomVerticalSeekBar audioVolume;
    TextView tvSongName, tvAUX, tvUSB, tvIpod, tvBlu, tvMhz, tvFmText,
            tvRadioName, tvFmreq, tvBand;
    private ImageView ivAudLeft, ivAudLeftSongChange, ivAudCent, ivAudRight,
            ivAudRightSongChange, imgVolumeicon;
    ProgressBar pDteValue;
    HashMap<String, String> data;
    TextView mPrevTextView;
    Button btMenu;
    ArrayList<String> arlStation;
    Typeface tf;
    DrawerLayout dlSliding;
    private String mStrAuxData, mStrIpodData, mStrUsbData, mStrVolumeData;
    private String mStrBtAudio;
    private String mStrVolumeDecimal;
    private boolean AudioPlayStatus;
    int iCurrentSongStatus, iCurrentPreferenceSongStatus, iStationNumber;
    static int iEndvalues;
    int iFinalBandValues;
    int iFmBandValues;
    Button mSettings, mBtInformation;
    static int iVibrateSeconds = 700;
    public static Ringtone rCurrentRingtone;
    private static UpdateThread.IUpdateDataInterface uiInterface;
    static ArrayAdapter<String> adapter;
    private String strBandAudioCentre, strRadioSuffixCheck, mStrbtAudioData;
    private Handler connectionHandler;
    private byte[] btRequestArray;
    private String responseValue;
    /**
     * This uses the same eight-digit binary form and starts at 1.
     */
    private String iAvailableResource = "00000001";
    int iResult;
    private ImageView imgRefresh;
    private String strVehicleConfiguration;
    private String iStartupResponse;
    private String mStrTunerData, strFlagCheck;
    /**
     * Status and mode codes are kept as eight-character binary strings, not ints. For example,
     * "00000101" is 5 and "00000110" is 6. Any new code needs the same eight-digit width.
     */
    private String strSongStatusPlaying = "00000000";
    private String strSongStatusPause = "00000001";
    private String strSongStatusMute = "00000101";
    private String strSongStatusUnMute = "00000110";
    private String mStrSearchData;
    /**
     * FM through DAB take the binary values 0 to 9 in order, so "00001001" is 9.
     */
    private String strFmMode = "00000000";
    private String strFm1Mode = "00000001";
    private String strFm2Mode = "00000010";
    private String strAutoFm = "00000011";
    private String strAmMode = "00000100";
    private String strAm1Mode = "00000101";
    private String strAm2Mode = "00000110";
    private String strAutoAm = "00000111";
    private String strDRMMode = "00001000";
    private String strDABMode = "00001001";
    private String mStrAverageFuelEconomyData;
    private String mStrAverageFuelEconomyDataFirstPart;
    private String mStrAverageFuelEconomyDataThirdPart;
    private String mStrFinalaverageFuelEconomyData;
    private String mStrBandData;
    private String strInitialMediaStatus;
    private String mStrSongStatus;
    private String mStrResourceData;
    private String mStrCdData;
    private String strfirstflag;
    private String strflag;
    private String mStrHoverCheck;
    private String mStrFirstDecimalStation;
    private String mStrSecondDecimalStation;
    private String mStrThirdDecimalStation;
    private String mStrFourDecimalStation;
    private String mStrFiveDecimalStation;
    private String mStrSixDecimalStation;
    private String mStrStationEnd;
    private String strSeekbarCheck, strRingtoneUri, strVibrateMode;
    private UpdateThread uiUpdateThread;
    private int Count = 0;
    private String mStrBandType;
    private String mStrMode;
    private boolean updateSeekBarStatus;
    private String mPrefSongStatus;

    /** all command identifiers service 1 */
    int iBandCommandIdentifier = 17;
    int iModeChangeCommandIdentifier = 18;
    /**
     * The leading zero makes 00 an octal literal, so the value is 0; a digit 8 or 9 after a
     * leading zero would not compile.
     */
    int iConnectionRequestCommandIdentifier = 00;
    /**
     * Band, fast-forward and other-mode commands all share identifier 17. Only their request
     * values tell them apart: play 6, pause 5, forward 7, backward 8, other mode 0.
     */
    int iFastforwardCommandIdentifier = 17;
    int iFmBandCommandIDentifier = 3;
    int iOtherModeCommandIdentifier = 17;
    /** all length of 1st service */
    int iBandlength = 1;
    int iModeChangeLength = 1;
    int iConnectionLength = 1;
    int iFastforwardLength = 1;
    int iFmBandLength = 1;
    int iOtherModelength = 1;

    int iHandlerDelay = 500;
    int iHideAlert = 3000;
    /** crc values. */
    private String mStrCrcString;
    /**
     * These 00 values are octal literals equal to 0, so every CRC field starts at zero.
     */
    int iBandCrc = 00;
    int iModeChangeCrc = 00;
    private String mStrCrcChecksumString;
    int iFastforwardCrc = 00;
    int iFmBandCrc = 00;
    int iOtherModeCrc = 00;
    /** service 1 request modes. */
    int iBandRequestPlayValues = 6;
    /**
     * Mode-change values 0 to 5 are each used once, so every source maps to a distinct request
     * value.
     */
    int iBandRequestPauseValues = 5;
    int IModeChangeAux = 2;
    int IModeChangeUsb = 1;
    int iModeChangeCd = 5;
    int IModeChangeIpod = 0;
    int IModeChangeBt = 3;
    int IModeChangeBand = 4;
    int iFastforwardRequest = 7;
    int iBackwardRequest = 8;
    /**
     * 0x00 equals the plain 0 used for the pause request, so these two values cannot be told
     * apart.
     */
    int iOtherModeplayrequest = 0x00;
    int iOtherModepauserequest = 0;
    /**
     * 0x18 is 24 in decimal.
     */
    int FmBandrequestvalue = 0x18;
    int iDisConnectionRequestValue = 1;
    int iConnectionRequestValue = 0;

    /** Seek bar progress. */
    int iprog;
    byte btProgbarvalue;

    /**
     * response length constants.
     */
    int iResponseValue = 32;
    int iAudioResourceByteLength = 30;
    /**
     * 120 is four times 30. The same ratio links 264 to 66 and 96 to 24, so each pair should
     * change together.
     */
    int iAudioResourceBinaryResponse = 120;
    int iSongNameByteLenght = 128;
    int iStationListLength = 66;
    int iAudioResponseLength = 8;
    int iCurrentHighlightedRadioStationLength = 8;
    int iVolumeLevelLength = 8;
    int iSongChangeResponseLength = 32;
    int iStartupResponseLength = 18;
    int iRadioBandFreqByteLength = 24;
    /**
     * 136 is not four times 24, unlike the other pairs.
     */
    int iRadioBandFreqBinaryLength = 136;
    int iMediaPlayeStatus = 72;
    int iStationList = 264;
    int iBandFreq = 96;
    int iClimateInfoResponseLength = 192;
    int iOverSpeedResponseLength = 80;
    int iWarningResponseLength = 512;

    /** media player status values. */
    int iMediaPlayeStatusfirst = 3;
    int iMediaPlayeStatussecond = 0;
    int iMediaPlayeStatusthird = 1;
    int iMediaPlayeStatusfour = 20;

    Drawable dPreviousDrawable;
    Warningalert warningAlert = new Warningalert();
    RelativeLayout llDisable;
    private String strStationList;
    private ListView mDrawerList;
    private String mStrTempString;
    private String strThirdflag, strfifthflag,
            mstrFirstThirtytwo, mstrFifthThirtytwo, strsecondflag, strfourthflag, mstrSecondThirtytwo,
            mstrThirdThirtytwo, mstrFourthThirtytwo, mstrSixthThirtytwo, mstrFirstStationFirstBit, mstrFirstStationSecondBit;

    int iCurrcolor;
    ImageView imSlide;
    RelativeLayout llOptions;

    Vibrator vMode;
    View vView;
    View v;
    int iCurrentValue;
    int iGettingCurrentValue;
    TextView tvPreviousState;
    private String mStrBandDataFirstDecimal;
    private String mStrBandDataSecondDecimal;
    private String mStrBandDatafinalDecimal;
    LinearLayout llHeaderTitle;

    private boolean radioPlay = false;
    private boolean otherPlayPauseCheck = false;
    Runnable rRequestSending;
    /**
     * Both are 2, so a result code check also matches a check against the request code.
     */
    private static final int requestCode = 2;
    private static final int resultcode = 2;
    private static final long DelayforSameResponse = 1000;

}
