/*
 * Runs an audio control screen for an infotainment head unit reached over Bluetooth: user actions
 * become request frames, and replies update the screen. Each request is four fields written as
 * bits: a command byte, a checksum that is the plain sum of the other fields, a length byte and a
 * value byte. getShiftedArray turns those bits into one byte per four bits, and sendData passes
 * the bytes to BTConnectionControler. Replies arrive through getData, are decoded back to a bit
 * string at four bits per byte, and are sorted by length and first byte. Availability, the playing
 * source, volume, band frequency, station list and song name are kept in preferences, so onCreate
 * can redraw the last known state before any reply comes.
 */
package com.zalderio.mahindra.xuv.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.adapter.LazyAdapter;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.CoustomizedToast;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.IVIConstants;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.UpdateThread.IUpdateDataInterface;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;
import com.zalderio.mahindra.xuv.views.CustomVerticalSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Audio control screen. Holds the constants, static state and instance fields
 * that the screen works with, such as the radio band and mode codes, command
 * identifiers, response lengths and the widgets and strings used to show and
 * exchange data.
 */
public class AudioControl extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, UpdateThread.IUpdateDataInterface {
    public static boolean RESPONSETEST = false;
    public static boolean BANDCHECK = false;
    public static boolean PRESSEDTEST = false;
    /**
     * Static flag read by the band label click: while false a press sends the switch-to-band
     * request, while true it sends the band change request instead. It is set true when the stored
     * or received status reports the band source, and cleared when another source is reported or
     * chosen. Because it is static, its value carries over into a new instance of this screen.
     */
    public static boolean BANDMODETEST = false;
    /**
     * Static. getData uses it to tell the two meanings of the same reply apart: while false, the
     * reply marks the button as connected and sets the flag; while true, the same reply is handled
     * as the answer to a disconnect, and the device is dropped and the screen closed.
     */
    public static boolean CONNECTED = false;
    /**
     * Static, so code outside an instance can reach it; its background shows the connected or
     * plain Bluetooth drawable according to the controller state and the replies handled in
     * getData.
     */
    public static Button mBTConnectBluetooth;
    /**
     * Static holder for the row text of the station shown as current in the drawer; it starts as
     * the header date view and is repainted white before another row is painted green, so one row
     * at a time carries the highlight.
     */
    public static TextView tFmBandText;
    /**
     * Backs the static adapter built in onCreate; a new empty list is made on each create, so the
     * adapter is rebuilt along with it.
     */
    static ArrayList<String> aWarningData;
    static Dialog dalert;
    /**
     * Volume bar; onStopTrackingTouch sends its progress to the unit, and startup status replies
     * move it back to the reported level.
     */
    CustomVerticalSeekBar audioVolume;
    /**
     * tvFmreq shows the current frequency digits and is also parsed back by the drawer long click,
     * so the text written to it (digits, one optional dot, or the "--.-" placeholder) is a format
     * both sides depend on.
     */
    TextView tvSongName, tvAUX, tvUSB, tvIpod, tvBlu, tvMhz, tvFmText,
            tvRadioName, tvFmreq, tvBand;
    /**
     * The four seek buttons are enabled with background alpha 220 and disabled with alpha 128, so
     * alpha and enabled state are changed together in every source branch.
     */
    private ImageView ivAudLeft, ivAudLeftSongChange, ivAudCent, ivAudRight,
            ivAudRightSongChange, imgVolumeicon;
    ProgressBar pDteValue;
    /**
     * Reused slot: each station row gets a fresh map under the key "freq" before it is added to
     * the list, so no row shares a map with another.
     */
    HashMap<String, String> data;
    TextView mPrevTextView;
    Button btMenu;
    ArrayList<String> arlStation;
    /**
     * Digital-style font loaded from assets in onCreate and applied to the frequency text.
     */
    Typeface tf;
    /**
     * The drawer is unlocked only in band mode; every other source branch locks it closed.
     */
    DrawerLayout dlSliding;
    /**
     * Availability bytes per source as read from a reply or from preferences; the value "00000001"
     * (iAvailableResource) marks the source as available and turns its label coloured.
     */
    private String mStrAuxData, mStrIpodData, mStrUsbData, mStrVolumeData;
    private String mStrBtAudio;
    /**
     * Last reported volume as a decimal string; null until a startup status has been read.
     * sendData uses it to put the bar back when a request is refused.
     */
    private String mStrVolumeDecimal;
    /**
     * Set true by a centre press. While true, a status whose song code equals the one read at that
     * press leaves the centre icon as the press set it; a differing code redraws the icon and
     * clears the flag.
     */
    private boolean AudioPlayStatus;
    /**
     * iCurrentSongStatus comes from the newest status reply, iCurrentPreferenceSongStatus from the
     * stored status read in onCreate or at a centre press; getData compares the two to decide
     * whether the song state changed.
     */
    int iCurrentSongStatus, iCurrentPreferenceSongStatus, iStationNumber;
    /**
     * Static end bit for getname's decode. Source clicks set it to 32, but getname and
     * getRadioStations set it to 480 before use, so the value it is read with is 480.
     */
    static int iEndvalues;
    int iFinalBandValues;
    int iFmBandValues;
    Button mSettings, mBtInformation;
    static int iVibrateSeconds = 700;
    public static Ringtone rCurrentRingtone;
    /**
     * Static callback handed to each new UpdateThread. onCreate and onResume set it to the current
     * instance before starting a thread, so replies reach the screen that is showing.
     */
    private static UpdateThread.IUpdateDataInterface uiInterface;
    static ArrayAdapter<String> adapter;
    /**
     * strBandAudioCentre chooses the centre button path: "bandcenter" means mute and unmute
     * requests, anything else play and pause. It is tested with ==, which matches because every
     * assignment here uses a string literal and Java interns literals; assigning a built string
     * would break the test.
     */
    private String strBandAudioCentre, strRadioSuffixCheck, mStrbtAudioData;
    private Handler connectionHandler;
    /**
     * Frame most recently built by any handler. It is shared by all handlers, so each one builds
     * it and sends it in the same run on the main thread.
     */
    private byte[] btRequestArray;
    private String responseValue;
    /**
     * Availability byte that marks a source as present in the resource replies and in the stored
     * keys.
     */
    private String iAvailableResource = "00000001";
    int iResult;
    private ImageView imgRefresh;
    /**
     * Vehicle configuration read from preferences in onCreate; the settings click refuses to open
     * the menu when it is "00000000".
     */
    private String strVehicleConfiguration;
    private String iStartupResponse;
    /**
     * strFlagCheck is the flag byte of a band reply: "00000001" means the band text is a station
     * name, any other value means it is digits to show as a frequency.
     */
    private String mStrTunerData, strFlagCheck;
    /**
     * Song status codes for media sources: playing and pause drive the play or pause icon and
     * otherPlayPauseCheck.
     */
    private String strSongStatusPlaying = "00000000";
    private String strSongStatusPause = "00000001";
    /**
     * Song status codes for the radio: mute and unmute drive the radio icons and radioPlay.
     */
    private String strSongStatusMute = "00000101";
    private String strSongStatusUnMute = "00000110";
    private String mStrSearchData;
    /**
     * Band type codes found in bits 32 to 40 of a band reply; each one picks the band label,
     * header drawable and unit.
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
    /**
     * Fuel economy parts from a fuel reply: the first and third bytes of bits 32 to 56 are joined
     * with a dot into the final value that is saved.
     */
    private String mStrAverageFuelEconomyData;
    private String mStrAverageFuelEconomyDataFirstPart;
    private String mStrAverageFuelEconomyDataThirdPart;
    private String mStrFinalaverageFuelEconomyData;
    /**
     * 64 bits of band text from a band reply, read 8 bits per character by getRadioStations.
     */
    private String mStrBandData;
    /**
     * Last stored 120-bit availability record; restores run only when it has exactly that length.
     */
    private String strInitialMediaStatus;
    /**
     * Song status byte, bits 32 to 40 of the 72-bit status.
     */
    private String mStrSongStatus;
    /**
     * Source byte, bits 48 to 56 of the 72-bit status; each source branch in onCreate and getData
     * tests it.
     */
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
    /**
     * Unit suffix of the current band, " MHz" or " KHz"; the station lists choose their unit from
     * it.
     */
    private String mStrStationEnd;
    private String strSeekbarCheck, strRingtoneUri, strVibrateMode;
    /**
     * Latest reader thread started by initiateThread.
     */
    private UpdateThread uiUpdateThread;
    private int Count = 0;
    private String mStrBandType;
    private String mStrMode;
    /**
     * Set true when the user sends a volume; while true, a status whose volume differs from the
     * bar leaves the bar alone. It is cleared when a status reports the same value the bar shows.
     */
    private boolean updateSeekBarStatus;
    private String mPrefSongStatus;

    /** all command identifiers service 1 */
    int iBandCommandIdentifier = 17;
    /**
     * Command byte of the source switch request. With length 1 and source values 0 to 5 the
     * checksum runs 19 to 24; for example iPod gives 18 + 0 + 1 + 0 = 19.
     */
    int iModeChangeCommandIdentifier = 18;
    /**
     * Written as 00, an octal literal whose value is 0; a leading zero on a nonzero number such as
     * 010 would give 8, so keep plain decimals for nonzero values.
     */
    int iConnectionRequestCommandIdentifier = 00;
    /**
     * Shared by the forward and backward press requests; only the value byte, 7 or 8, differs
     * between them.
     */
    int iFastforwardCommandIdentifier = 17;
    /**
     * Command byte of the delayed band frequency request sent from onCreate.
     */
    int iFmBandCommandIDentifier = 3;
    /**
     * Command byte of the play request sent when a seek button is released in cd, usb or ipod
     * mode.
     */
    int iOtherModeCommandIdentifier = 17;
    /** all length of 1st service */
    int iBandlength = 1;
    /**
     * Length fields are 1 because each of these requests carries a single value byte.
     */
    int iModeChangeLength = 1;
    int iConnectionLength = 1;
    int iFastforwardLength = 1;
    int iFmBandLength = 1;
    int iOtherModelength = 1;

    /**
     * Delay in milliseconds before onCreate sends the station list and unit requests.
     */
    int iHandlerDelay = 500;
    int iHideAlert = 3000;
    /** crc values. */
    private String mStrCrcString;
    /**
     * The checksum fields are 0, so they add nothing to the sum; the real checksum is the sum
     * itself, written into the frame's second byte.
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
     * Values for the radio centre button: 6 is sent while radioPlay is true and 5 while it is
     * false, giving checksums 24 and 23.
     */
    int iBandRequestPauseValues = 5;
    /**
     * Source values for the switch request: iPod 0, USB 1, AUX 2, BT 3, band 4 and CD 5, each sent
     * with command 18.
     */
    int IModeChangeAux = 2;
    int IModeChangeUsb = 1;
    int iModeChangeCd = 5;
    int IModeChangeIpod = 0;
    int IModeChangeBt = 3;
    int IModeChangeBand = 4;
    /**
     * Value bytes for holding the right and left seek buttons; the releases send
     * iOtherModeplayrequest instead.
     */
    int iFastforwardRequest = 7;
    int iBackwardRequest = 8;
    /**
     * Play value for the seek button release; the centre button declares locals with the same
     * names that hide these fields.
     */
    int iOtherModeplayrequest = 0x00;
    int iOtherModepauserequest = 0;
    /**
     * Value 0x18, which is 24, for the band frequency request: 3 + 0 + 1 + 24 gives checksum 28.
     */
    int FmBandrequestvalue = 0x18;
    /**
     * Value byte of the disconnect request sent from the Bluetooth dialog; the connection request
     * would send 0.
     */
    int iDisConnectionRequestValue = 1;
    int iConnectionRequestValue = 0;

    /** Seek bar progress. */
    int iprog;
    /**
     * Volume progress as a byte; Byte.parseByte limits it to 0 through 127.
     */
    byte btProgbarvalue;

    /**
     * response length constants.
     */
    int iResponseValue = 32;
    /**
     * A resource reply of 30 bytes decodes to 120 bits, because each received byte gives four
     * bits.
     */
    int iAudioResourceByteLength = 30;
    int iAudioResourceBinaryResponse = 120;
    /**
     * A song name reply of 128 bytes decodes to 512 bits; getname reads bits 24 to 480 of them.
     */
    int iSongNameByteLenght = 128;
    int iStationListLength = 66;
    int iAudioResponseLength = 8;
    int iCurrentHighlightedRadioStationLength = 8;
    int iVolumeLevelLength = 8;
    int iSongChangeResponseLength = 32;
    /**
     * An 18-byte startup reply decodes to 72 bits: song status at 32, source at 48 and volume at
     * 64, each 8 bits long.
     */
    int iStartupResponseLength = 18;
    /**
     * A band reply is matched either as 24 received bytes or as 136 decoded bits, which is 34
     * bytes at four bits each.
     */
    int iRadioBandFreqByteLength = 24;
    int iRadioBandFreqBinaryLength = 136;
    int iMediaPlayeStatus = 72;
    int iStationList = 264;
    int iBandFreq = 96;
    /**
     * Reply lengths in decoded bits: climate 192, over speed 80 and warnings 512.
     */
    int iClimateInfoResponseLength = 192;
    int iOverSpeedResponseLength = 80;
    int iWarningResponseLength = 512;

    /** media player status values. */
    int iMediaPlayeStatusfirst = 3;
    int iMediaPlayeStatussecond = 0;
    int iMediaPlayeStatusthird = 1;
    int iMediaPlayeStatusfour = 20;

    /**
     * Plain drawable of the label now highlighted; the next startup status puts it back on
     * tvPreviousState before highlighting the new source.
     */
    Drawable dPreviousDrawable;
    /**
     * Shows warning and over speed replies; getData hands it the whole bit string.
     */
    Warningalert warningAlert = new Warningalert();
    /**
     * Options layout, the same view as llOptions; it is disabled when the band is chosen and
     * enabled again once a station list has been built.
     */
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

    /**
     * True when the last known radio state is muted: the icon then shows play, and the next centre
     * press sends value 6, shows the mute icon and clears the flag.
     */
    private boolean radioPlay = false;
    /**
     * True when the last known media state is playing: the next centre press sends pause, value 1,
     * and clears it; false sends play, value 0, and sets it.
     */
    private boolean otherPlayPauseCheck = false;
    Runnable rRequestSending;
    private static final int requestCode = 2;
    private static final int resultcode = 2;
    private static final long DelayforSameResponse = 1000;

	/**
	 * Preference keys for source availability. FirstMedia reads them, getData writes them, and
	 * onCreate repeats the same texts as literals, so all three must stay spelled alike.
	 */
	private static final String IPOD_DATA = "IpodData";
	private static final String USB_DATA = "UsbData";
	private static final String AUX_DATA = "AuxData";
	private static final String BT_AUDIO_DATA = "btAudioData";
	private static final String TUNER_DATA = "TunerData";
	private static final String CD_DATA = "CdData";
	/**
	 * Length in bits of a stored availability record, which is 30 received bytes at four bits
	 * each.
	 */
	private static final int MEDIA_STATUS_120_LENGTH = 120;
	
	/**
	 * getShiftedArray turns each run of four bits into one output byte.
	 */
	private static final int NO_OF_BIT_FOR_HEX_CONVERSION = 4;
	private static final int HEX_RADIX = 16;
	/**
	 * String.format("%02x") pads a four-bit value to two hex digits, so every segment starts with
	 * this zero and has it cut off.
	 */
	private static final String HEX_ZERO = "0" ;
	private static final int HEX_SUBSTRING_BEGIN_INDEX = 1;
	private static final int HEX_SUBSTRING_END_INDEX = 2;

	/**
	 * Builds the screen in stages: binds views and listeners, restores availability, source,
	 * volume, band frequency, song name and station list from preferences, then schedules status
	 * requests. The band frequency and station list stages run only when the source stage has set
	 * mStrMode to "band", so they must come after it.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or every lookup returns null.
		this.setContentView(R.layout.audiocontrol);
		aWarningData = new ArrayList<String>();
		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		mBtInformation = (Button) findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);
		mSettings = (Button) findViewById(R.id.settings);
		mSettings.setOnClickListener(this);
		// btMenu and mSettings are the same settings button; its alpha is set to 200 here and
		// again in onResume.
		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(200);
		llDisable = (RelativeLayout) findViewById(R.id.options);

		tFmBandText = (TextView) findViewById(R.id.date);

		llHeaderTitle = (LinearLayout) findViewById(R.id.title_header1);

		mBTConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		mBTConnectBluetooth.setOnClickListener(new ButtonListener());

		imSlide = (ImageView) findViewById(R.id.imageView1);
		// This listener is replaced further down by an anonymous one; both open the drawer.
		imSlide.setOnClickListener(this);
		imSlide.setFocusable(true);

		tvSongName = (TextView) findViewById(R.id.songname);
		tvSongName.setVisibility(View.VISIBLE);

		tvRadioName = (TextView) findViewById(R.id.radioname);

		dlSliding = (DrawerLayout) this.findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.drawer);
		mSettings = (Button) findViewById(R.id.settings);
		imgRefresh = (ImageView) findViewById(R.id.refresh);
		imgRefresh.setOnClickListener(this);

		imgVolumeicon = (ImageView) findViewById(R.id.volumesymbol);
		imgVolumeicon.setOnClickListener(this);
		imgRefresh.setBackgroundResource(0);
		mSettings.setOnClickListener(this);

		ivAudCent = (ImageView) findViewById(R.id.audcenter);
		ivAudCent.setOnClickListener(this);
		arlStation = new ArrayList<String>();

		// Must be set before initiateThread, because the thread is given uiInterface when it is
		// built.
		uiInterface = this;
		initiateThread();
		strVehicleConfiguration = Utils.readPreferences(
				AudioControl.this, "vehicleconfiguration",
				"0");

		// A connected controller only updates the icon; otherwise a connection attempt starts from
		// this screen.
		if (BTConnectionControler.getInstance().getConnectionState() == 3)
			mBTConnectBluetooth
					.setBackgroundResource(R.drawable.bluetooth_connected);
		else {
			BTConnectionControler.getInstance().initiateConnection(this);
		}

		connectionHandler = new Handler();

		// Choosing a drawer row selects that preset. For the third row, pos 2 becomes position 3,
		// the sum 25 + 0 + 1 + 3 is 29, and the frame's nibbles are 1, 9, 1, 13, 0, 1, 0, 3.
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int pos, long id) {

				vView = view;
				// Presets are counted from 1 in the request, while list positions start at 0.
				int position = pos + 1;
				iResult = Integer.parseInt(toBinaryData(25), 2)
						+ Integer.parseInt(toBinaryData(0), 2)
						+ Integer.parseInt(toBinaryData(1), 2)
						+ Integer.parseInt(toBinaryData(position), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				mStrCrcString = toBinaryData(iResult);
				mStrTempString = toBinaryData(25)
						+ mStrCrcString
						+ toBinaryData(1)
						+ toBinaryData(position);
				Logger.logMessage("Crc Checksum length String::::"
						+ mStrTempString.length());
				// getShiftedArray returns null only for an empty bit string, which these four
				// fixed fields never produce.
				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				// A reader thread is started after the request so that its reply is handled by
				// getData.
				initiateThread();
				dlSliding.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

					@Override
					public void onDrawerClosed(View drawerView) {
						super.onDrawerClosed(drawerView);

					}
				});
				// The drawer closes once the request has been sent.
				dlSliding.closeDrawer(mDrawerList);
			}

		});
		imSlide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlSliding.openDrawer(mDrawerList);
			}

		});
		// The warning adapter is static and rebuilt on each create over the new aWarningData list.
		adapter = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.coustomalert, R.id.text1, aWarningData);
		tf = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
		tvFmreq = (TextView) findViewById(R.id.fmtext);
		tvFmreq.setTypeface(tf);
		tvFmText = (TextView) findViewById(R.id.fm);
		tvMhz = (TextView) findViewById(R.id.textView1);
		audioVolume = (CustomVerticalSeekBar) findViewById(R.id.audio_volume);
		audioVolume.setOnSeekBarChangeListener(this);

		ivAudLeft = (ImageView) findViewById(R.id.audleft);
		ivAudLeft.setOnClickListener(this);

		ivAudLeftSongChange = (ImageView) findViewById(R.id.audleftbefore);
		ivAudLeftSongChange.setOnClickListener(this);

		ivAudRightSongChange = (ImageView) findViewById(R.id.audrightbefore);
		ivAudRightSongChange.setOnClickListener(this);

		ivAudRight = (ImageView) findViewById(R.id.audright);
		ivAudRight.setOnClickListener(this);

		llOptions = (RelativeLayout) findViewById(R.id.options);
		tvUSB = (TextView) findViewById(R.id.usb);
		tvUSB.setOnClickListener(this);
		tvAUX = (TextView) findViewById(R.id.aux);
		tvAUX.setOnClickListener(this);
		tvBlu = (TextView) findViewById(R.id.blu);
		tvBlu.setOnClickListener(this);
		tvBand = (TextView) findViewById(R.id.band);
		tvBand.setOnClickListener(this);
		tvIpod = (TextView) findViewById(R.id.ipod);
		tvIpod.setOnClickListener(this);

		// Same restore as FirstMedia: when a 120-bit availability record is stored, each source
		// key is read and its label turns coloured when available or white when not.
		strInitialMediaStatus = Utils.readPreferences(
				AudioControl.this, "firststatusmedia", "0");
		Logger.logMessage("Over all Media status values"
				+ strInitialMediaStatus);
		if (!strInitialMediaStatus.equals("0")
				&& strInitialMediaStatus.length() == MEDIA_STATUS_120_LENGTH) {
			Logger.logMessage("INSIDE 120 ONCREATE");
			mStrIpodData = Utils.readPreferences(
					AudioControl.this, "IpodData", "0");
			Logger.logMessage("Getting IPOD DATA" + mStrIpodData);
			mStrUsbData = Utils.readPreferences(
					AudioControl.this, "UsbData", "0");
			Logger.logMessage("Getting USB DATA" + mStrUsbData);
			mStrAuxData = Utils.readPreferences(
					AudioControl.this, "AuxData", "0");
			Logger.logMessage("Getting AUX DATA" + mStrAuxData);
			mStrbtAudioData = Utils.readPreferences(
					AudioControl.this, "btAudioData", "0");
			Logger.logMessage("Getting btAudioData DATA" + mStrbtAudioData);
			mStrTunerData = Utils.readPreferences(
					AudioControl.this, "TunerData", "0");
			Logger.logMessage("Getting Tuner DATA" + mStrTunerData);
			mStrCdData = Utils.readPreferences(
					AudioControl.this, "CdData", "0");
			Logger.logMessage("Getting CD DATA" + mStrCdData);

			// The label colour set here is what the source clicks later test to decide whether a
			// source is available.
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
			if (mStrCdData != null) {
				if (mStrCdData.equalsIgnoreCase(iAvailableResource)) {
				}
			}
			if (mStrbtAudioData != null) {
				if (mStrbtAudioData.equalsIgnoreCase(iAvailableResource)) {
					tvBlu.setTextColor(Color.parseColor("#32cadb"));
				} else {
					tvBlu.setTextColor(Color.WHITE);
				}
			}
		}
		// The 72-bit status record holds song status at bits 32 to 40, the source at 48 to 56 and
		// the volume at 64 to 72.
		String strSecondPlayVolumeMediaStatus = Utils.readPreferences(
				AudioControl.this, "secondplayvolumestatusmedia",
				"0");
		Logger.logMessage("Getting values in audio screen for 72 bit"
				+ strSecondPlayVolumeMediaStatus);
		if (!strSecondPlayVolumeMediaStatus.equals("0")
				&& strSecondPlayVolumeMediaStatus.length() == 72) {
			mStrSongStatus = strSecondPlayVolumeMediaStatus.substring(32, 40);
			mStrResourceData = strSecondPlayVolumeMediaStatus
					.substring(48, 56);
			Logger.logMessage("Getting current Mode" + mStrResourceData);
			Logger.logMessage("Getting Song status Mode" + mStrSongStatus);
			// Kept so getData can tell whether a later status changed the song state.
			iCurrentPreferenceSongStatus = Integer
					.parseInt(mStrSongStatus, 2);
			mStrVolumeData = strSecondPlayVolumeMediaStatus.substring(64, 72);
			mStrVolumeDecimal = ""
					+ DecimalConverter.binaryToDecimal(mStrVolumeData);
			// mStrVolumeDecimal is a decimal string here, so it parses directly; the icon shows
			// mute when the level is 0.
			int iVolumeLevel = Integer.parseInt("" + mStrVolumeDecimal);
			if (iVolumeLevel == 0) {
				imgVolumeicon.setBackgroundResource(R.drawable.imgradiomuteblur);
			} else {
				imgVolumeicon
						.setBackgroundResource(R.drawable.imgradioplayblur);
			}
			audioVolume.setProgress(Integer.parseInt(mStrVolumeDecimal));
			audioVolume.updateThumb();
			// Picks the source from its byte. Each branch sets mStrMode and strBandAudioCentre,
			// highlights the label, locks or unlocks the drawer and enables the seek buttons the
			// source supports; "11111111" means another source.
			if (mStrResourceData.equalsIgnoreCase(getResources().getString(
					R.string.zero))) {
				llHeaderTitle.setVisibility(View.VISIBLE);
				mStrMode = "ipod";
				tvPreviousState = tvIpod;
				strBandAudioCentre = "ipod";
				dPreviousDrawable = getResources().getDrawable(
						R.drawable.audipod);
				tvIpod.setBackgroundResource(R.drawable.ipad_hover);
				llHeaderTitle.setBackgroundResource(R.drawable.audioipod);
				dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				ivAudLeft.setEnabled(true);
				ivAudLeft.getBackground().setAlpha(220);
				ivAudLeftSongChange.setEnabled(true);
				ivAudLeftSongChange.getBackground().setAlpha(220);
				ivAudRightSongChange.getBackground().setAlpha(220);
				ivAudRightSongChange.setEnabled(true);
				ivAudRight.setEnabled(true);
				ivAudRight.getBackground().setAlpha(220);
				ivAudCent.setEnabled(true);
				imSlide.setVisibility(View.INVISIBLE);
				mDrawerList.setVisibility(View.INVISIBLE);
				tvFmText.setVisibility(View.INVISIBLE);
				tvFmreq.setVisibility(View.INVISIBLE);
				tvMhz.setVisibility(View.INVISIBLE);
				tvBand.setText(R.string.Radio);
				tvRadioName.setVisibility(View.GONE);
				tvSongName.setVisibility(View.VISIBLE);

			} else if (mStrResourceData.equalsIgnoreCase(getResources()
					.getString(R.string.one))) {
				llHeaderTitle.setVisibility(View.VISIBLE);
				Log.w("Inside usb", mStrResourceData);
				tvPreviousState = tvUSB;
				dPreviousDrawable = getResources().getDrawable(
						R.drawable.audusb);
				tvUSB.setBackgroundResource(R.drawable.usb_hover);
				llHeaderTitle.setBackgroundResource(R.drawable.audiousb);
				tvSongName.setVisibility(View.VISIBLE);
				mStrMode = "usb";
				mStrHoverCheck = "usb";
				ivAudLeft.setEnabled(true);
				ivAudLeft.getBackground().setAlpha(220);
				ivAudLeftSongChange.setEnabled(true);
				ivAudLeftSongChange.getBackground().setAlpha(220);
				ivAudRightSongChange.getBackground().setAlpha(220);
				ivAudRightSongChange.setEnabled(true);
				ivAudRight.setEnabled(true);
				ivAudRight.getBackground().setAlpha(220);
				ivAudCent.setEnabled(true);
				strBandAudioCentre = "usb";
				dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				imSlide.setVisibility(View.INVISIBLE);
				mDrawerList.setVisibility(View.INVISIBLE);
				tvFmText.setVisibility(View.INVISIBLE);
				tvFmreq.setVisibility(View.INVISIBLE);
				tvMhz.setVisibility(View.INVISIBLE);
				tvBand.setText(R.string.Radio);
				tvRadioName.setVisibility(View.GONE);
			} else if (mStrResourceData.equalsIgnoreCase(getResources()
					.getString(R.string.two))) {
				llHeaderTitle.setVisibility(View.VISIBLE);
				tvPreviousState = tvAUX;
				dPreviousDrawable = getResources().getDrawable(
						R.drawable.audaux);
				tvAUX.setBackgroundResource(R.drawable.auxll_hover);
				llHeaderTitle.setBackgroundResource(R.drawable.audioaux);
				mStrMode = "AUX";
				strBandAudioCentre = "aux";
				// AUX disables the seek buttons and the centre button, since nothing on this
				// screen controls that source.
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
				tvFmText.setVisibility(View.INVISIBLE);
				tvFmreq.setVisibility(View.INVISIBLE);
				tvMhz.setVisibility(View.INVISIBLE);
				imSlide.setVisibility(View.INVISIBLE);

				dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				tvBand.setText(R.string.Radio);
				tvRadioName.setVisibility(View.GONE);
				tvSongName.setVisibility(View.VISIBLE);
			} else if (mStrResourceData.equalsIgnoreCase(getResources()
					.getString(R.string.three))) {
				llHeaderTitle.setVisibility(View.VISIBLE);
				tvPreviousState = tvBlu;
				dPreviousDrawable = getResources().getDrawable(
						R.drawable.audblu);
				tvBlu.setBackgroundResource(R.drawable.bt_hover);
				tvSongName.setVisibility(View.VISIBLE);
				tvSongName.setText(getString(R.string.playingBt));
				llHeaderTitle.setBackgroundResource(R.drawable.audiobt);

				mStrMode = "BT";
				// BT keeps track change and play or pause but disables the two hold-to-seek
				// buttons.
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
			} else if (mStrResourceData.equalsIgnoreCase(getResources()
					.getString(R.string.four))) {
				llHeaderTitle.setVisibility(View.VISIBLE);
				tvPreviousState = tvBand;
				dPreviousDrawable = getResources().getDrawable(
						R.drawable.audband);
				tvBand.setBackgroundResource(R.drawable.band_hover);
				Log.w("Inside band", mStrResourceData);
				tvSongName.setVisibility(View.GONE);
				imSlide.setVisibility(View.VISIBLE);
				strBandAudioCentre = "bandcenter";
				ivAudLeft.setEnabled(true);
				ivAudLeft.getBackground().setAlpha(220);
				ivAudLeftSongChange.setEnabled(true);
				ivAudLeftSongChange.getBackground().setAlpha(220);
				ivAudRightSongChange.getBackground().setAlpha(220);
				ivAudRightSongChange.setEnabled(true);
				ivAudRight.setEnabled(true);
				ivAudRight.getBackground().setAlpha(220);
				ivAudCent.setEnabled(true);
				mStrMode = "band";
				// Band mode unlocks the drawer and sets BANDMODETEST, so the next band press sends
				// the band change request rather than the switch.
				llHeaderTitle.setBackgroundResource(R.drawable.radiofmone);
				llDisable.setEnabled(false);
				dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				BANDMODETEST = true;
				tvBand.setText(R.string.band);

			} else if (mStrResourceData.equalsIgnoreCase(getResources()
					.getString(R.string.five))) {
				// CD has no label on this screen, so tvPreviousState is not changed and no label
				// is highlighted.
				Logger.logMessage("INSIDE CD MODE");
				llHeaderTitle.setVisibility(View.VISIBLE);
				llHeaderTitle.setBackgroundResource(R.drawable.audiocd);
				dPreviousDrawable = getResources().getDrawable(R.drawable.audcd);
				mStrMode = "cd";
				mStrHoverCheck = "cd";
				strBandAudioCentre = "cd";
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
				llHeaderTitle.setVisibility(View.INVISIBLE);
				tvSongName.setVisibility(View.VISIBLE);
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
				tvFmreq.setVisibility(View.INVISIBLE);
				tvFmText.setVisibility(View.INVISIBLE);
				tvMhz.setVisibility(View.INVISIBLE);
				imSlide.setVisibility(View.GONE);
				dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				tvBand.setText(R.string.Radio);
				tvRadioName.setVisibility(View.GONE);
			}
			// AUX and BT have no song name, so the label shows the source instead.
			if (mStrMode != null) {
				if (mStrMode.equalsIgnoreCase("AUX")
						|| mStrMode.equalsIgnoreCase("BT")) {
					{
						tvSongName.setVisibility(View.VISIBLE);
						if (mStrMode.equalsIgnoreCase("BT")) {
							tvSongName.setText("Playing from " + mStrMode
									+ " Audio");
						} else {
							tvSongName.setText("    Playing from " + mStrMode);
						}
						Logger.logMessage("Rounded volume is" + mStrVolumeDecimal);


					}
				}
			}
			// strBandAudioCentre is set only by the branches above, inside the same block that set
			// mStrSongStatus, so both hold values here. Band uses the mute codes and the other
			// sources the play codes; any other code leaves the icon as it is.
			if (strBandAudioCentre != null) {
				if (strBandAudioCentre.equals("bandcenter")) {
					Logger.logMessage("Inside Band");
					if (mStrSongStatus.equals(strSongStatusMute)) {
						ivAudCent
								.setBackgroundResource(R.drawable.imgradioplay);
						radioPlay = true;
						Logger.logMessage("radioPlay" + radioPlay);
					} else if (mStrSongStatus.equals(strSongStatusUnMute)) {
						radioPlay = false;
						Logger.logMessage("radioPlay" + radioPlay);

						ivAudCent
								.setBackgroundResource(R.drawable.imgradiomute);
					}
				} else {
					Logger.logMessage("Inside Cd....");
					if (mStrSongStatus.equals(strSongStatusPlaying)) {
						otherPlayPauseCheck = true;
						ivAudCent.setBackgroundResource(R.drawable.pause);
					} else if (mStrSongStatus.equals(strSongStatusPause)) {
						otherPlayPauseCheck = false;
						ivAudCent.setBackgroundResource(R.drawable.play);
					}
				}
			}
		}


		// Press sends a seek request; release sends the play request in cd,
		// usb and ipod modes
		ivAudRight.setOnTouchListener(new View.OnTouchListener() {

			// Runs for every touch event. Returning false leaves the event to the view; the click
			// handler has no case for this button.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Logger.infoMessage("On Touch");
				PRESSEDTEST = true;
				// Nothing is sent until a source has set mStrMode.
				if (mStrMode != null && mStrMode.trim().length() > 0) {
					// Release sends play (17 + 0 + 1 + 0 = 18) only in cd, usb and ipod modes, so
					// a held seek resumes playback; in band or BT the release sends nothing.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Logger.infoMessage("On Touch up");
						if (mStrMode.equalsIgnoreCase("cd")
								|| mStrMode.equalsIgnoreCase("usb")
								|| mStrMode.equalsIgnoreCase("ipod")) {
							int iResult1 = Integer.parseInt(
									toBinaryData(iOtherModeCommandIdentifier),
									2)
									+ Integer
											.parseInt(
													toBinaryData(iOtherModeCrc),
													2)
									+ Integer
											.parseInt(
													toBinaryData(iOtherModelength),
													2)
									+ Integer
											.parseInt(
													toBinaryData(iOtherModeplayrequest),
													2);
							mStrCrcChecksumString = Integer
									.toBinaryString(iResult1);
							System.out.println("ADDDED values initialyy"
									+ mStrCrcChecksumString.toString());
							Logger.logMessage("Crc Checksum String::::"
									+ mStrCrcChecksumString);
							mStrCrcString = toBinaryData(iResult1);
							Logger.logMessage("Crc Checksum String::::"
									+ mStrCrcString);
							mStrTempString = toBinaryData(iOtherModeCommandIdentifier)
									+ mStrCrcString
									+ toBinaryData(iOtherModelength)
									+ toBinaryData(iOtherModeplayrequest);
							btRequestArray = getShiftedArray(mStrTempString);
							if (btRequestArray != null) {
								sendData(btRequestArray);
							}
						}

					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Press sends forward seek: 17 + 0 + 1 + 7 gives 25, and the frame's
						// nibbles are 1, 1, 1, 9, 0, 1, 0, 7. Move and cancel events send nothing.
						iResult = Integer.parseInt(
								toBinaryData(iFastforwardCommandIdentifier), 2)
								+ Integer.parseInt(
										toBinaryData(iFastforwardCrc), 2)
								+ Integer.parseInt(
										toBinaryData(iFastforwardLength), 2)
								+ Integer.parseInt(
										toBinaryData(iFastforwardRequest), 2);
						mStrCrcChecksumString = Integer.toBinaryString(iResult);
						System.out.println("ADDDED values initialyy"
								+ mStrCrcChecksumString.toString());
						Logger.logMessage("Crc Checksum String::::"
								+ mStrCrcChecksumString);
						mStrCrcString = toBinaryData(iResult);
						Logger.logMessage("Crc Checksum String::::"
								+ mStrCrcString);
						mStrTempString = toBinaryData(iFastforwardCommandIdentifier)
								+ mStrCrcString
								+ toBinaryData(iFastforwardLength)
								+ toBinaryData(iFastforwardRequest);
						btRequestArray = getShiftedArray(mStrTempString);
						if (btRequestArray != null) {
							sendData(btRequestArray);
						}
					}
				}
				return false;
			}
		});

		// Mirrors the right button with backward value 8, so the press checksum is 26; this
		// listener also starts a reader thread after each send.
		ivAudLeft.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Logger.infoMessage("On Touch");
				PRESSEDTEST = false;
				if (mStrMode != null && mStrMode.trim().length() > 0) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (mStrMode.equalsIgnoreCase("cd")
								|| mStrMode.equalsIgnoreCase("usb")
								|| mStrMode.equalsIgnoreCase("ipod")) {
							int iResult1 = Integer.parseInt(
									toBinaryData(iOtherModeCommandIdentifier),
									2)
									+ Integer
											.parseInt(
													toBinaryData(iOtherModeCrc),
													2)
									+ Integer
											.parseInt(
													toBinaryData(iOtherModelength),
													2)
									+ Integer
											.parseInt(
													toBinaryData(iOtherModeplayrequest),
													2);
							mStrCrcChecksumString = Integer
									.toBinaryString(iResult1);
							System.out.println("ADDDED values initialyy"
									+ mStrCrcChecksumString.toString());
							Logger.logMessage("Crc Checksum String::::"
									+ mStrCrcChecksumString);
							mStrCrcString = toBinaryData(iResult1);
							Logger.logMessage("Crc Checksum String::::"
									+ mStrCrcString);
							mStrTempString = toBinaryData(iOtherModeCommandIdentifier)
									+ mStrCrcString
									+ toBinaryData(iOtherModelength)
									+ toBinaryData(iOtherModeplayrequest);
							btRequestArray = getShiftedArray(mStrTempString);
							if (btRequestArray != null) {
								sendData(btRequestArray);

							}
							initiateThread();
						}
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// This local hides the iResult field, so the field keeps its value from
						// the last request.
						int iResult = Integer.parseInt(
								toBinaryData(iFastforwardCommandIdentifier), 2)
								+ Integer.parseInt(
										toBinaryData(iFastforwardCrc), 2)
								+ Integer.parseInt(
										toBinaryData(iFastforwardLength), 2)
								+ Integer.parseInt(
										toBinaryData(iBackwardRequest), 2);
						mStrCrcChecksumString = Integer.toBinaryString(iResult);
						System.out.println("ADDDED values initialyy"
								+ mStrCrcChecksumString.toString());
						Logger.logMessage("Crc Checksum String::::"
								+ mStrCrcChecksumString);
						mStrCrcString = toBinaryData(iResult);
						Logger.logMessage("Crc Checksum String::::"
								+ mStrCrcString);
						mStrTempString = toBinaryData(iFastforwardCommandIdentifier)
								+ mStrCrcString
								+ toBinaryData(iFastforwardLength)
								+ toBinaryData(iBackwardRequest);
						btRequestArray = getShiftedArray(mStrTempString);
						if (btRequestArray != null) {
							sendData(btRequestArray);
						}
						initiateThread();
					}
				}
				return false;
			}
		});

		// The band frequency restore runs only when a 136-bit record is stored and mStrMode is the
		// literal "band"; == matches because the source branch assigned that same literal.
		String strFmbandfreq = Utils.readPreferences(
				AudioControl.this, "fmfreq", "0");
		Logger.logMessage("Getting bandfreq values" + strFmbandfreq);
		if (!strFmbandfreq.equals("0")) {
			if (strFmbandfreq.length() == iRadioBandFreqBinaryLength) {
				if (mStrMode != null) {
					if (mStrMode == "band") {

						// Record layout: band type at bits 32 to 40, flag at 48 to 56, eight
						// characters of text at 56 to 120 and the preset number at 128 to 136.
						mStrBandType = strFmbandfreq.substring(32, 40);
						Logger.logMessage("Geting Station common name"
								+ mStrBandType);
						strFlagCheck = strFmbandfreq.substring(48, 56);
						mStrBandData = strFmbandfreq.substring(56, 120);
						String strStationPreset = strFmbandfreq.substring(128, 136);
						Logger.logMessage("Getting Station number"
								+ strStationPreset);
						iStationNumber = Integer.parseInt(strStationPreset, 2);
						mStrBandDatafinalDecimal = getRadioStations(mStrBandData);
						Logger.logMessage("Flag check" + strFlagCheck);

						// The text is decoded again and trimmed; zero bytes are already dropped by
						// getRadioStations, but spaces remain.
						mStrBandDatafinalDecimal = getRadioStations(mStrBandData)
								.trim();
						// Flag "00000001" shows the text as a station name and hides the frequency
						// digits; "AUTOSTOR" in the text shows the "--.-" placeholder instead.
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
								tvRadioName.setText(mStrBandDatafinalDecimal
										.trim());
								tvFmText.setVisibility(View.INVISIBLE);
								tvFmreq.setVisibility(View.INVISIBLE);
								tvMhz.setVisibility(View.INVISIBLE);
							}
						} else {
							tvFmText.setVisibility(View.VISIBLE);
							tvFmreq.setVisibility(View.VISIBLE);
							tvMhz.setVisibility(View.VISIBLE);

							if (mStrBandDatafinalDecimal.contains("AUTOSTOR")) {
								tvFmreq.setText("  --.-");
							} else {
								tvFmreq.setText(mStrBandDatafinalDecimal.trim());
							}

							tvRadioName.setVisibility(View.INVISIBLE);
							Logger.logMessage("Digital");
						}

						// The band type sets the label, the header drawable and mStrStationEnd;
						// AUTO FM and AUTO AM also show the refresh image.
						if (mStrBandType.equals(strFmMode)) {
							
							tvFmText.setText("FM");
							llHeaderTitle
									.setBackgroundResource(R.drawable.radiofmone);
							mStrStationEnd = " MHz";
							tvMhz.setText("MHz");
						} else if (mStrBandType.equals(strFm1Mode)) {
							llHeaderTitle
									.setBackgroundResource(R.drawable.radiofmone);
							tvFmText.setText("FM1");
							mStrStationEnd = " MHz";
							tvMhz.setText("MHz");
						} else if (mStrBandType.equals(strFm2Mode)) {
							llHeaderTitle
									.setBackgroundResource(R.drawable.radiofmtwo);
							tvFmText.setText("FM2");
							mStrStationEnd = " MHz";
							tvMhz.setText("MHz");
						} else if (mStrBandType.equals(strAutoFm)) {
							llHeaderTitle
									.setBackgroundResource(R.drawable.autofm);
							tvFmText.setText("AUTO FM");
							imgRefresh.setVisibility(View.VISIBLE);
							mStrStationEnd = " MHz";
							tvMhz.setText("MHz");
						} else if (mStrBandType.equals(strAmMode)) {
							llHeaderTitle
									.setBackgroundResource(R.drawable.radioam);
							tvFmText.setText("AM");
							mStrStationEnd = " KHz";
							tvMhz.setText("KHz");
						} else if (mStrBandType.equals(strAm1Mode)) {
							llHeaderTitle
									.setBackgroundResource(R.drawable.radioam);
							tvFmText.setText("AM1");
							mStrStationEnd = " KHz";
							tvMhz.setText("KHz");
						} else if (mStrBandType.equals(strAm2Mode)) {
							llHeaderTitle
									.setBackgroundResource(R.drawable.radioam);
							tvFmText.setText("AM2");
							mStrStationEnd = " KHz";
							tvMhz.setText("KHz");
						} else if (mStrBandType.equals(strAutoAm)) {
							llHeaderTitle
									.setBackgroundResource(R.drawable.radioautoam);
							imgRefresh.setVisibility(View.VISIBLE);
							tvFmText.setText("AUTO AM");
							mStrStationEnd = " KHz";
							tvMhz.setText("KHz");
						} else if (mStrBandType.equals(strDRMMode)) {
							tvFmText.setText("DRM");
						} else if (mStrBandType.equals(strDABMode)) {
							tvFmText.setText("DAB");
						}

						Logger.logMessage("Getting bandValues"
								+ mStrBandDatafinalDecimal);
						Logger.logMessage("Getting search data" + mStrSearchData);
						Logger.logMessage("Getting bandType" + mStrBandType);
					}
				}
			}
		} else if (mStrMode != null) {
			if (mStrMode == "band") {
				final Handler iHandler = new Handler();
				iHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

						int iResult = Integer.parseInt(
								toBinaryData(iFmBandCommandIDentifier), 2)
								+ Integer.parseInt(toBinaryData(iFmBandCrc), 2)
								+ Integer.parseInt(toBinaryData(iFmBandLength),
										2)
								+ Integer.parseInt(
										toBinaryData(FmBandrequestvalue), 2);
						mStrCrcChecksumString = Integer.toBinaryString(iResult);
						mStrCrcString = toBinaryData(iResult);
						mStrTempString = toBinaryData(iFmBandCommandIDentifier)
								+ mStrCrcString + toBinaryData(iFmBandLength)
								+ toBinaryData(FmBandrequestvalue);
						btRequestArray = getShiftedArray(mStrTempString);
						if (btRequestArray != null) {
							RESPONSETEST = false;
							sendData(btRequestArray);
						}
						initiateThread();
					}
				}, 3000);
			}
		}
		// Media sources show the stored song name. The inner equals test decides: a stored name is
		// shown, while "0" only keeps the label visible with its current text.
		if (mStrMode != null) {
			if (mStrMode.equalsIgnoreCase("cd")
					|| mStrMode.equalsIgnoreCase("usb") || mStrMode.equalsIgnoreCase("ipod")) {
				String strSongName = Utils.readPreferences(
						AudioControl.this, "SongName", "0");
				if (strSongName != "0") {
					if (!strSongName.equals("0")) {
						tvSongName.setVisibility(View.VISIBLE);
						tvSongName.setText(strSongName);
					} else {
						tvSongName.setVisibility(View.VISIBLE);
					}
				} else {
					final Handler iHandler = new Handler();
					iHandler.postDelayed(new Runnable() {
						// Request for the song name, sent after 3000 ms: 3 + 0 + 1 + 0x17 gives
						// checksum 27. Its reply is the 128-byte message that getData passes to
						// getname.
						int iSongNameCommandIDentifier = 0x03;
						int iSongNameCrc = 0x00;
						int iSongNameLength = 0x01;
						int iSongNameequestvalue = 0x17;

						@Override
						public void run() {

							int iResult = Integer.parseInt(
									toBinaryData(iSongNameCommandIDentifier), 2)
									+ Integer.parseInt(
											toBinaryData(iSongNameCrc), 2)
									+ Integer
											.parseInt(
													toBinaryData(iSongNameLength),
													2)
									+ Integer
											.parseInt(
													toBinaryData(iSongNameequestvalue),
													2);
							mStrCrcChecksumString = Integer
									.toBinaryString(iResult);
							mStrCrcString = toBinaryData(iResult);
							mStrTempString = toBinaryData(iSongNameCommandIDentifier)
									+ mStrCrcString
									+ toBinaryData(iSongNameLength)
									+ toBinaryData(iSongNameequestvalue);
							btRequestArray = getShiftedArray(mStrTempString);
							if (btRequestArray != null) {
								RESPONSETEST = false;
								sendData(btRequestArray);
							}
							initiateThread();
						}
					}, 3000);
				}
			}
		}
		// The key is spelled "ststionlist" here and where getData saves it; both must keep that
		// spelling.
		strStationList = Utils.readPreferences(
				AudioControl.this, "ststionlist", "0");
		Logger.logMessage("INSIDE STATION LIST" + strStationList);
		Logger.logMessage("Getting Station list" + strStationList.length());
		String strRadioStation = Utils.readPreferences(
				AudioControl.this, "StationPosition", "0");
		// StationPosition must hold a binary string; the default "0" parses to 0, while any text
		// that is not binary throws and ends onCreate.
		Logger.logMessage("StationPosition" + Integer.parseInt(strRadioStation, 2));
		// A 504-bit list holds six stations in 80-bit steps: a flag byte, 64 bits of text and one
		// skipped byte, with the last entry ending at bit 504.
		if (!strStationList.equals("0") && strStationList.length() == 504) {

			// Parse the stored station list into its flags and stations
			if (mStrMode != null) {
				if (mStrMode == "band") {
					strflag = strStationList.substring(32, 40);
					strfirstflag = strStationList.substring(112, 120);
					strsecondflag = strStationList.substring(192, 200);
					strThirdflag = strStationList.substring(272, 280);
					strfourthflag = strStationList.substring(352, 360);
					strfifthflag = strStationList.substring(432, 440);

					mstrFirstThirtytwo = strStationList.substring(40, 104);
					mStrFirstDecimalStation = getRadioStations(mstrFirstThirtytwo);

					mstrSecondThirtytwo = strStationList.substring(120, 184);
					mStrSecondDecimalStation = getRadioStations(mstrSecondThirtytwo);
					mstrThirdThirtytwo = strStationList.substring(200, 264);
					mStrThirdDecimalStation = getRadioStations(mstrThirdThirtytwo);
					mstrFourthThirtytwo = strStationList.substring(280, 344);
					mStrFourDecimalStation = getRadioStations(mstrFourthThirtytwo);
					mstrFifthThirtytwo = strStationList.substring(360, 424);
					mStrFiveDecimalStation = getRadioStations(mstrFifthThirtytwo);
					mstrSixthThirtytwo = strStationList.substring(440, 504);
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

					// Each flag indexes title, so it must be 0 or 1: 0 adds the unit and 1 adds
					// nothing. Any other value throws here, where no catch surrounds it.
					int[] append = { Integer.parseInt(strflag, 2),
							Integer.parseInt(strfirstflag, 2),
							Integer.parseInt(strsecondflag, 2),
							Integer.parseInt(strThirdflag, 2),
							Integer.parseInt(strfourthflag, 2),
							Integer.parseInt(strfifthflag, 2) };
					String[] title = new String[2];
					// mStrStationEnd is assigned only in the band-type branch that parses the
					// 136-character fmfreq record. Until an FM or AM band type has been read, the
					// list takes MHz, the unit the screen's layout starts with.
					if (mStrStationEnd == null || mStrStationEnd.equalsIgnoreCase(" MHz")) {
						title[0] = " MHz";
						title[1] = "";
					} else {
						title[0] = " KHz";
						title[1] = "";
					}
					Html.fromHtml("<font color=#32cadb>MHZ</font>");

					// Build the station list shown in the drawer
					ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
					// LazyAdapter gets iStationNumber, which only the band frequency restore above
					// sets; otherwise it is 0.
					for (int j = 0; j < arlStation.size(); j++) {
						data = new HashMap<String, String>();
						data.put("freq", arlStation.get(j) + "" + title[append[j]]);
						list.add(data);
					}
					LazyAdapter adap = new LazyAdapter(AudioControl.this,
							list, iStationNumber);
					mDrawerList.setAdapter(adap);
					llDisable.setEnabled(true);
				}
			}
		} else {
			// With no 504-bit list stored, in any mode, the station list is requested after 500
			// ms: 3 + 0 + 1 + 0x1D gives checksum 33, binary 00100001.
			final Handler iHandler = new Handler();
			iHandler.postDelayed(new Runnable() {
				int iStationComId = 0x03;
				int iStationCrc = 0x00;
				int iStationLength = 0x01;
				int iStationbRequestValue = 0x1D;

				@Override
				public void run() {
					int iResult = Integer.parseInt(
							toBinaryData(iStationComId), 2)
							+ Integer.parseInt(toBinaryData(iStationCrc), 2)
							+ Integer.parseInt(toBinaryData(iStationLength),
									2)
							+ Integer.parseInt(
									toBinaryData(iStationbRequestValue), 2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcString);

					mStrTempString = toBinaryData(iStationComId)
							+ mStrCrcString + toBinaryData(iStationLength)
							+ toBinaryData(iStationbRequestValue);

					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						sendData(btRequestArray);
					}
					initiateThread();
				}
			}, iHandlerDelay);
		}
		// Long press sends the current frequency for the chosen preset position
		mDrawerList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			// Long press saves the shown frequency into that preset. For "98.3" on the first row
			// the sum is 32 + 0 + 5 + 1 + 98 + 46 + 3 = 185, and the 64-bit frame gives the
			// nibbles 2,0,11,9,0,5,0,1,0,0,6,2,2,14,0,3.
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same frequency view as the field already holds; the text is read fresh on each
				// long press.
				tvFmreq = (TextView) findViewById(R.id.fmtext);
				String strCurrentStationFreq = tvFmreq.getText().toString();
				Logger.logMessage("Getting Text length"
						+ strCurrentStationFreq.length());
				// The "--.-" placeholder shown after auto-store is no frequency, so nothing is
				// stored.
				if (strCurrentStationFreq.contains("--")) {
					return false;
				}
				// With a dot, the whole part and the fraction become the 16-bit and 8-bit fields.
				// The text needs digits on both sides of the dot, or nextToken or parseInt throws,
				// and nothing here catches it.
				if (strCurrentStationFreq.contains(".")) {
					StringTokenizer strTokenizer = new StringTokenizer(
							strCurrentStationFreq, ".");

					String strFirstSixteenbitdata = strTokenizer.nextToken();

					String strSecondeightbitdata = strTokenizer.nextToken();
					Logger.logMessage("Getting fm values"
							+ strCurrentStationFreq);
					Logger.logMessage("Getting first values"
							+ strFirstSixteenbitdata);
					Logger.logMessage("Getting second values"
							+ strSecondeightbitdata);
					iFmBandValues = Integer.parseInt(strFirstSixteenbitdata);
					iFinalBandValues = Integer.parseInt(strSecondeightbitdata);
					Logger.logMessage("Getting float values" + iFmBandValues);
				} else {
					Logger.logMessage("Getting Am values"
							+ strCurrentStationFreq);
					// Without a dot, as for AM, the whole text is the 16-bit value and the
					// fraction is 0.
					iFmBandValues = Integer.parseInt(strCurrentStationFreq);
					iFinalBandValues = 0;
					Logger.logMessage("Getting float values" + iFmBandValues);
				}
				int iLongPosition = position + 1;
				Logger.logMessage("Getting position values" + iLongPosition);
				// The frequency is summed as its full 16-bit value, so the total can exceed 255.
				// For "1080" on the first row the sum is 1164.
				iResult = Integer.parseInt(
						toBinaryData(32),
						2)
						+ Integer.parseInt(
								toBinaryData(0),
								2)
						+ Integer.parseInt(
								toBinaryData(5),
								2)
						+ Integer.parseInt(
								toBinaryData(iLongPosition), 2)
						+ Integer.parseInt(
								toBinaryDataforSixteenbit(iFmBandValues), 2)
						+ Integer.parseInt(
								toBinaryData(46),
								2)
						+ Integer.parseInt(toBinaryData(iFinalBandValues), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcChecksumString.length());
				mStrCrcString = toBinaryData(iResult);
				// Only the low eight bits are kept: 1164 is 10010001100 in binary, which gives
				// 10001100, or 140, so the checksum field stays one byte wide.
				if (mStrCrcString.length() > 8) {
					mStrCrcString = mStrCrcString.substring(mStrCrcString
							.length() - 8, mStrCrcString.length());
				}
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcString.length());

				mStrTempString = toBinaryData(32)
						+ mStrCrcString
						+ toBinaryData(5)
						+ toBinaryData(iLongPosition)
						+ toBinaryDataforSixteenbit(iFmBandValues)
						+ toBinaryData(46)
						+ toBinaryData(iFinalBandValues);
				Logger.logMessage("Crc Checksum length String::::"
						+ mStrTempString.length());

				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
				return false;
			}

		});

		// A request scheduled on every create, 500 ms later: 3 + 0 + 1 + 1 gives checksum 5, and
		// the nibbles are 0, 3, 0, 5, 0, 1, 0, 1.
		final Handler iHandler = new Handler();

		iHandler.postDelayed(new Runnable() {
			int iUnitComId = 0x03;
			int iUnitCr = 0x00;
			int iUnitLength = 0x01;
			int iUnitRequestValue = 0x01;

			@Override
			public void run() {

				int iResult = Integer.parseInt(toBinaryData(iUnitComId), 2)
						+ Integer.parseInt(toBinaryData(iUnitCr), 2)
						+ Integer.parseInt(toBinaryData(iUnitLength), 2)
						+ Integer.parseInt(toBinaryData(iUnitRequestValue), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				mStrCrcString = toBinaryData(iResult);
				mStrTempString = toBinaryData(iUnitComId) + mStrCrcString
						+ toBinaryData(iUnitLength)
						+ toBinaryData(iUnitRequestValue);
				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			}
		}, iHandlerDelay);

	}

	/**
	 * Points the reply callback at this instance again and starts a reader, so replies reach the
	 * screen once it is back in front; the catch keeps a failure here from stopping the resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		try{
		uiInterface = this;

		initiateThread();
		btMenu.getBackground().setAlpha(200);

		// 3 is the connected state of the Bluetooth controller
		if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			mBTConnectBluetooth
					.setBackgroundResource(R.drawable.bluetooth_connected);

		} else {
			mBTConnectBluetooth
					.setBackgroundResource(R.drawable.bluetooth);

		}}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * This method converts each group of four binary digits of the string
	 * into one byte.
	 * 
	 * @param mStrTempString
	 *            The binary string for which the shifted array needs to be obtained
	 * @return The shifted array value, or null if the string is empty
	 */
	private byte[] getShiftedArray(String mStrTempString) {
		// The result is null for an empty string; callers test for null before sending.
		byte[] bytesNewArray = null;
		if (mStrTempString.length() > 0) {
			// The input length must be a multiple of 4, or the last substring runs past the end
			// and throws. "00010010" gives two segments, 1 and 2.
			String[] str = new String[mStrTempString.length()
					/ NO_OF_BIT_FOR_HEX_CONVERSION];
			for (int i = 0, j = 0; i < mStrTempString.length(); i = i
					+ NO_OF_BIT_FOR_HEX_CONVERSION, j++) {
				// A four-bit group parses to a value from 0 to 15, which bytesToHex writes as "00"
				// to "0f".
				str[j] = (bytesToHex(Byte.parseByte(mStrTempString.substring(i,
						i + NO_OF_BIT_FOR_HEX_CONVERSION), 2)));
				// The leading zero is removed, so "0d" becomes "d" before it is parsed as hex.
				if (str[j].length() == 2) {
					if (str[j].startsWith(HEX_ZERO)) {
						str[j] = str[j].substring(HEX_SUBSTRING_BEGIN_INDEX,
								HEX_SUBSTRING_END_INDEX);
					}
				}
				Logger.logMessage("Segment::::" + str[j]);
			}

			bytesNewArray = new byte[str.length];
			int k = 0;
			for (int i = 0; i < str.length; i++) {
				// Parsing the single hex digit gives the same 0 to 15 value, so each output byte
				// is the number of its four-bit group.
				bytesNewArray[k] = Byte.parseByte("" + str[i], HEX_RADIX);
				Logger.logMessage("Combined Array::::::::::::"
						+ (int) bytesNewArray[k]);
				k++;
			}
		}
		return bytesNewArray;
	}

	/**
	 * Restores the saved availability of each media source and colours
	 * the matching labels.
	 */
	private void FirstMedia() {

		// Called from sendData when a request is refused, to put the source labels back to their
		// stored availability.
		strInitialMediaStatus = Utils.readPreferences(this,
				"firststatusmedia", "0");
		Logger.logMessage("Over all Media status values"
				+ strInitialMediaStatus);
		// Runs only when a 120-bit record is stored; the six source keys it reads are saved by
		// getData's resource list branch.
		if (!strInitialMediaStatus.equals("0")
				&& strInitialMediaStatus.length() == MEDIA_STATUS_120_LENGTH) {
			Logger.logMessage("INSIDE 120 ONCREATE");

			mStrIpodData = Utils.readPreferences(this, IPOD_DATA, "0");
			Logger.logMessage("Getting IPOD DATA" + mStrIpodData);
			mStrUsbData = Utils.readPreferences(this, USB_DATA, "0");
			Logger.logMessage("Getting USB DATA" + mStrUsbData);
			mStrAuxData = Utils.readPreferences(this, AUX_DATA, "0");
			Logger.logMessage("Getting AUX DATA" + mStrAuxData);
			mStrbtAudioData = Utils.readPreferences(this, BT_AUDIO_DATA, "0");
			Logger.logMessage("Getting btAudioData DATA" + mStrbtAudioData);
			mStrTunerData = Utils.readPreferences(this, TUNER_DATA, "0");
			Logger.logMessage("Getting Tuner DATA" + mStrTunerData);
			mStrCdData = Utils.readPreferences(this, CD_DATA, "0");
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

			if (mStrCdData != null) {
				if (mStrCdData.equalsIgnoreCase(iAvailableResource)) {
				}
			}

			if (mStrbtAudioData != null) {
				if (mStrbtAudioData.equalsIgnoreCase(iAvailableResource)) {
					tvBlu.setTextColor(Color.parseColor("#32cadb"));
				} else {
					tvBlu.setTextColor(Color.WHITE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Handles clicks by view id; the seek-hold buttons have no case here and act through their
		// touch listeners.
		switch (v.getId()) {

		case R.id.imageView1:
			dlSliding.openDrawer(mDrawerList);
			break;

		// Sends a refresh with value 0 when the band label contains "AM" (AM, AM1, AM2 and AUTO
		// AM), giving checksum 26, and value 1 otherwise, giving 27.
		case R.id.refresh:
			String strCurrentStationMode = tvFmText.getText()
					.toString();
			if (strCurrentStationMode.contains("AM")) {
				iResult = Integer.parseInt(toBinaryData(25), 2)
						+ Integer.parseInt(toBinaryData(0), 2)
						+ Integer.parseInt(toBinaryData(1), 2)
						+ Integer.parseInt(toBinaryData(0), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcChecksumString.length());
				mStrCrcString = toBinaryData(iResult);
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcString.length());
				mStrTempString = toBinaryData(25) + mStrCrcString + toBinaryData(1)
						+ toBinaryData(0);
				Logger.logMessage("Crc Checksum length String::::"
						+ mStrTempString.length());
				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			} else {
				iResult = Integer.parseInt(toBinaryData(25), 2)
						+ Integer.parseInt(toBinaryData(0), 2)
						+ Integer.parseInt(toBinaryData(1), 2)
						+ Integer.parseInt(toBinaryData(1), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcChecksumString.length());
				mStrCrcString = toBinaryData(iResult);
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcString.length());
				mStrTempString = toBinaryData(25) + mStrCrcString + toBinaryData(1)
						+ toBinaryData(1);
				Logger.logMessage("Crc Checksum length String::::"
						+ mStrTempString.length());
				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			}

			break;
		// Closes the screen with RESULT_OK.
		case R.id.info:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		// A configuration of "00000000" shows a toast instead of the menu; the menu is started for
		// a result, which onActivityResult handles.
		case R.id.settings:
			try {
				if (strVehicleConfiguration
						.equalsIgnoreCase("00000000")
						&& strVehicleConfiguration != "0") {
					UpdateThread.toastMessage("Feature Not Available");
				} else {
					Intent inAuto = new Intent(AudioControl.this,
							Menu.class);
					startActivityForResult(inAuto,
							IVIConstants.REQUEST_CODE);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;

		case R.id.ipod:
			// A white label marks the source as not available, so the label colour serves as the
			// availability flag.
			if (tvIpod.getTextColors().getDefaultColor() == Color.WHITE) {
				CoustomizedToast.toastMessage(this, "NOT AVAILABLE");
			} else {
				// A press on the source already playing does nothing; == works because mStrMode
				// holds only literals.
				if (mStrMode != "ipod") {
					v.startAnimation(AnimationUtils.loadAnimation(this,
							R.anim.slidew));
					// "cdcenter" puts the centre button on the play and pause path.
					strBandAudioCentre = "cdcenter";
					BANDCHECK = false;
					BANDMODETEST = false;
					mStrMode = "ipod";
					dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					mDrawerList.setVisibility(View.INVISIBLE);
					imSlide.setVisibility(View.INVISIBLE);
					tvFmText.setVisibility(View.INVISIBLE);
					tvFmreq.setVisibility(View.INVISIBLE);
					tvMhz.setVisibility(View.INVISIBLE);
					tvIpod.getTextColors().getDefaultColor();
					tvSongName.setVisibility(View.VISIBLE);
					tvSongName.setText("   Playing from iPod");
					tvRadioName.setVisibility(View.INVISIBLE);
					Logger.logMessage("Getting tvcd color"
							+ tvIpod.getTextColors().getDefaultColor());
					// A reader is started before the request and another after it; each call makes
					// a new thread.
					initiateThread();
					iResult = Integer.parseInt(
							toBinaryData(iModeChangeCommandIdentifier), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeCrc), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeLength),
									2)
							+ Integer
									.parseInt(
											toBinaryData(IModeChangeIpod), 2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
					mStrTempString = toBinaryData(iModeChangeCommandIdentifier)
							+ mStrCrcString + toBinaryData(iModeChangeLength)
							+ toBinaryData(IModeChangeIpod);
					// Source changes set iEndvalues to 32, but getname sets 480 again before it
					// decodes anything.
					iEndvalues = 32;
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						sendData(btRequestArray);
					}
					initiateThread();
				}
			}
			break;
		// AUX has no check against the current mode, so pressing it again resends the switch; the
		// checksum is 18 + 0 + 1 + 2 = 21.
		case R.id.aux:
			if (tvAUX.getTextColors().getDefaultColor() == Color.WHITE) {
				CoustomizedToast.toastMessage(this, "NOT AVAILABLE");
			} else {
				v.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.slidew));
				BANDCHECK = false;
				strBandAudioCentre = "cdcenter";
				BANDMODETEST = false;
				mDrawerList.setVisibility(View.INVISIBLE);
				dlSliding
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				imSlide.setVisibility(View.INVISIBLE);
				tvFmText.setVisibility(View.INVISIBLE);
				tvFmreq.setVisibility(View.INVISIBLE);
				tvMhz.setVisibility(View.INVISIBLE);
				tvRadioName.setVisibility(View.INVISIBLE);
				tvSongName.setVisibility(View.VISIBLE);
				tvAUX.getTextColors().getDefaultColor();
				Logger.logMessage("Getting tvcd color"
						+ tvAUX.getTextColors().getDefaultColor());
				initiateThread();
				tvSongName.setText("Playing from AUX");
				iResult = Integer.parseInt(toBinaryData(iModeChangeCommandIdentifier),	2)
						+ Integer.parseInt(toBinaryData(iModeChangeCrc), 2)
						+ Integer.parseInt(toBinaryData(iModeChangeLength), 2)
						+ Integer.parseInt(toBinaryData(IModeChangeAux), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"+ mStrCrcChecksumString.toString());
				Logger.logMessage("Crc Checksum String::::"+ mStrCrcChecksumString);
				mStrCrcString = toBinaryData(iResult);
				Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
				mStrTempString = toBinaryData(iModeChangeCommandIdentifier)	+ mStrCrcString+ toBinaryData(iModeChangeLength)+ toBinaryData(IModeChangeAux);
				iEndvalues = 32;
				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			}
			break;
		// USB switch: 18 + 0 + 1 + 1 gives checksum 20, and mStrHoverCheck also becomes "usb".
		case R.id.usb:
			if (tvUSB.getTextColors().getDefaultColor() == Color.WHITE) {
				CoustomizedToast.toastMessage(this, "NOT AVAILABLE");

			} else {
				if (mStrMode != "usb") {
					v.startAnimation(AnimationUtils.loadAnimation(this,
							R.anim.slidew));
					strBandAudioCentre = "cdcenter";
					BANDMODETEST = false;
					mStrHoverCheck = "usb";
					mStrMode = "usb";
					BANDCHECK = false;
					dlSliding
							.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					mDrawerList.setVisibility(View.INVISIBLE);
					tvFmText.setVisibility(View.INVISIBLE);
					tvFmreq.setVisibility(View.INVISIBLE);
					tvMhz.setVisibility(View.INVISIBLE);
					imSlide.setVisibility(View.INVISIBLE);
					tvSongName.setText("Playing from USB");
					tvUSB.getTextColors().getDefaultColor();
					Logger.logMessage("Getting tvcd color"
							+ tvUSB.getTextColors().getDefaultColor());
					initiateThread();
					iResult = Integer.parseInt(
							toBinaryData(iModeChangeCommandIdentifier), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeCrc), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeLength),
									2)
							+ Integer.parseInt(toBinaryData(IModeChangeUsb), 2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
					mStrTempString = toBinaryData(iModeChangeCommandIdentifier)
							+ mStrCrcString + toBinaryData(iModeChangeLength)
							+ toBinaryData(IModeChangeUsb);
					iEndvalues = 32;
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						sendData(btRequestArray);
					}
					initiateThread();
				}
			}
			break;
		// A band press is also logged; it has no check against the current mode, so each press
		// sends a request and highlights the band controls.
		case R.id.band:

			Logger.logMessage("Getting tvcd color"
					+ tvBand.getTextColors().getDefaultColor());
			if (tvBand.getTextColors().getDefaultColor() == Color.WHITE) {
				CoustomizedToast.toastMessage(this, "NOT AVAILABLE");
			} else {
				v.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.slidew));
				BANDCHECK = true;
				strBandAudioCentre = "bandcenter";
				tvSongName.setVisibility(View.GONE);
				dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				imSlide.setVisibility(View.VISIBLE);
				mDrawerList.setVisibility(View.VISIBLE);
				llDisable.setEnabled(false);
				mStrMode = "band";
				// The first band press switches the source to band, and sets BANDMODETEST only if
				// a request array was built. Later presses, while the flag stays true, send
				// command 26 instead: 26 + 0 + 1 + 1 = 28. iPod, AUX, USB and BT clear the flag.
				if (!BANDMODETEST) {
					Logger.logMessage("boo" + BANDMODETEST);
					Logger.logMessage("Inside band no");
					// The switch request for the band is 18 + 0 + 1 + 4, which gives checksum 23.
					iResult = Integer.parseInt(
							toBinaryData(iModeChangeCommandIdentifier), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeCrc), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeLength),
									2)
							+ Integer
									.parseInt(
											toBinaryData(IModeChangeBand), 2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
					mStrTempString = toBinaryData(iModeChangeCommandIdentifier)
							+ mStrCrcString + toBinaryData(iModeChangeLength)
							+ toBinaryData(IModeChangeBand);
					iEndvalues = 32;
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						BANDMODETEST = true;
						sendData(btRequestArray);
					}
					initiateThread();
				} else if (BANDMODETEST) {
					Logger.logMessage("Inside band nos");
					Logger.logMessage("boo" + BANDMODETEST);
					int iBandChangeModeCommandIdentifier = 26, iBandChangeModeCrc = 0, iBandChangeModelength = 0x01, iBandChangeModeFirstRequestValue = 0x01;

					iResult = Integer.parseInt(
							toBinaryData(iBandChangeModeCommandIdentifier), 2)
							+ Integer
									.parseInt(
											toBinaryData(iBandChangeModeCrc), 2)
							+ Integer
									.parseInt(
											toBinaryData(iBandChangeModelength),
											2)
							+ Integer
									.parseInt(
											toBinaryData(iBandChangeModeFirstRequestValue),
											2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
					mStrTempString = toBinaryData(iBandChangeModeCommandIdentifier)
							+ mStrCrcString
							+ toBinaryData(iBandChangeModelength)
							+ toBinaryData(iBandChangeModeFirstRequestValue);
					iEndvalues = 32;
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						sendData(btRequestArray);
					}
					initiateThread();
				}
			}
			break;
		// BT switch: 18 + 0 + 1 + 3 gives checksum 22; unlike the others it leaves iEndvalues
		// unchanged.
		case R.id.blu:
			if (tvBlu.getTextColors().getDefaultColor() == Color.WHITE) {
				CoustomizedToast.toastMessage(this, "NOT AVAILABLE");
			} else {
				if (mStrMode != "BT") {
					v.startAnimation(AnimationUtils.loadAnimation(this,
							R.anim.slidew));
					strBandAudioCentre = "cdcenter";
					BANDMODETEST = false;
					BANDCHECK = false;
					mStrMode = "BT";
					imSlide.setVisibility(View.INVISIBLE);
					dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					mDrawerList.setVisibility(View.INVISIBLE);
					tvSongName.setVisibility(View.VISIBLE);
					tvFmText.setVisibility(View.INVISIBLE);
					tvFmreq.setVisibility(View.INVISIBLE);
					tvMhz.setVisibility(View.INVISIBLE);
					tvRadioName.setVisibility(View.INVISIBLE);
					tvBlu.getTextColors().getDefaultColor();
					Logger.logMessage("Getting tvcd color"
							+ tvBlu.getTextColors().getDefaultColor());
					initiateThread();
					tvSongName.setText("Playing from BT Audio");
					iResult = Integer.parseInt(
							toBinaryData(iModeChangeCommandIdentifier), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeCrc), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeLength),
									2)
							+ Integer.parseInt(toBinaryData(IModeChangeBt), 2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
					mStrTempString = toBinaryData(iModeChangeCommandIdentifier)
							+ mStrCrcString + toBinaryData(iModeChangeLength)
							+ toBinaryData(IModeChangeBt);
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						sendData(btRequestArray);
					}
					initiateThread();
				}
			}
			break;
		// Previous track: 17 + 0 + 1 + 4 gives 22, and the nibbles are 1, 1, 1, 6, 0, 1, 0, 4. It
		// is sent in any source where the button is enabled.
		case R.id.audleftbefore:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.slidew));
			int iBackwardCommandIdentifier = 17, iBackwardCrc = 0, iBackwardlength = 1, iBackwardRequestValues = 4;
			iResult = Integer.parseInt(toBinaryData(iBackwardCommandIdentifier),2)
					+ Integer.parseInt(toBinaryData(iBackwardCrc), 2)
					+ Integer.parseInt(toBinaryData(iBackwardlength), 2)
					+ Integer.parseInt(toBinaryData(iBackwardRequestValues), 2);
			mStrCrcChecksumString = Integer.toBinaryString(iResult);
			System.out.println("ADDDED values initialyy"+ mStrCrcChecksumString.toString());
			Logger.logMessage("Crc Checksum String::::"+ mStrCrcChecksumString);
			mStrCrcString = toBinaryData(iResult);
			Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
			mStrTempString = toBinaryData(iBackwardCommandIdentifier)
					+ mStrCrcString + toBinaryData(iBackwardlength)
					+ toBinaryData(iBackwardRequestValues);
			iEndvalues = 32;
			btRequestArray = getShiftedArray(mStrTempString);
			if (btRequestArray != null) {
				sendData(btRequestArray);
			}
			initiateThread();
			break;

		// Next track: 17 + 0 + 1 + 3 gives 21, sent the same way as the previous track.
		case R.id.audrightbefore:
			v.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slidew));
			int iRightForwardCommand = 3, iForwardCommandIdentifier = 17, iForwardCrc = 0x00, iForwardlength = 0x01;

			iResult = Integer.parseInt(
					toBinaryData(iForwardCommandIdentifier), 2)
					+ Integer.parseInt(toBinaryData(iForwardCrc), 2)
					+ Integer.parseInt(toBinaryData(iForwardlength), 2)
					+ Integer.parseInt(toBinaryData(iRightForwardCommand), 2);
			mStrCrcChecksumString = Integer.toBinaryString(iResult);
			System.out.println("ADDDED values initialyy"
					+ mStrCrcChecksumString.toString());
			Logger.logMessage("Crc Checksum String::::"
					+ mStrCrcChecksumString);
			mStrCrcString = toBinaryData(iResult);
			Logger.logMessage("Crc Checksum String::::"
					+ mStrCrcString);
			mStrTempString = toBinaryData(iForwardCommandIdentifier)
					+ mStrCrcString + toBinaryData(iForwardlength)
					+ toBinaryData(iRightForwardCommand);
			iEndvalues = 32;
			btRequestArray = getShiftedArray(mStrTempString);
			if (btRequestArray != null) {
				sendData(btRequestArray);
			}
			initiateThread();
			break;
			case R.id.audcenter:
			// These locals shadow the fields of the same names. The band centre uses the fields
			// iBandRequestPlayValues 6 and iBandRequestPauseValues 5. Other sources use the local
			// pause request 1 and play request 0, not the field values.
			int iBand_CommandIdentifier = 17, iBandCrc = 0, iBandlength = 0x01;
			int iOtherModeCommandIdentifier = 17, iOtherModeCrc = 0x00, iOtherModelength = 0x01, iOtherModepauserequest = 0x01, iOtherModeplayrequest = 0x00;
			// Stops the next unchanged status from redrawing the icon this press is about to set;
			// see AudioPlayStatus.
			AudioPlayStatus = true;

				// substring(32, 40) takes the fifth byte of the stored bit string. Before any status
				// has been stored (the default "0") there is none to read, and the toggle below
				// goes on from the screen's own state.
				String strStoredStatus = Utils.readPreferences(
						AudioControl.this, "secondplayvolumestatusmedia", "0");
				if (!strStoredStatus.equals("0")) {
					mStrSongStatus = strStoredStatus.substring(32, 40);
					iCurrentPreferenceSongStatus = Integer.parseInt(
							mStrSongStatus, 2);
				}
					// Both branches send the same request and differ only in which selected state
					// they leave, so the request depends on radioPlay or otherPlayPauseCheck, not
					// on the selection.
					if (v.isSelected()) {
						Logger.logMessage("isSelected");
						if (strBandAudioCentre == "bandcenter") {

				 			// Muted radio (true) sends 6 with checksum 24 and shows the mute icon;
				 			// otherwise 5 with checksum 23 and the play icon. Note the icon is
				 			// flipped before the reply arrives.
				 			if (radioPlay) {
								radioPlay = false;
								Logger.logMessage("radioPlay" + radioPlay);
								ivAudCent
										.setBackgroundResource(R.drawable.imgradiomute);
								int iResult1 = Integer.parseInt(
										toBinaryData(iBand_CommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iBandCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iBandlength), 2)
										+ Integer
												.parseInt(
														toBinaryData(iBandRequestPlayValues),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iBand_CommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iBandlength)
										+ toBinaryData(iBandRequestPlayValues);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							} else {
								radioPlay = true;
								Logger.logMessage("radioPlay" + radioPlay);
								ivAudCent
										.setBackgroundResource(R.drawable.imgradioplay);
								int iResult1 = Integer.parseInt(
										toBinaryData(iBand_CommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iBandCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iBandlength), 2)
										+ Integer
												.parseInt(
														toBinaryData(iBandRequestPauseValues),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iBand_CommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iBandlength)
										+ toBinaryData(iBandRequestPauseValues);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							}

						} else {
							// For other sources, true (playing) sends pause request 1 (checksum 19) and
							// false sends play request 0 (checksum 18). The flag flips on each press.
							if (otherPlayPauseCheck) {
								otherPlayPauseCheck = false;
								int iResult1 = Integer.parseInt(
										toBinaryData(iOtherModeCommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iOtherModeCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iOtherModelength),
												2)
										+ Integer
												.parseInt(
														toBinaryData(iOtherModepauserequest),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iOtherModeCommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iOtherModelength)
										+ toBinaryData(iOtherModepauserequest);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							} else {
								otherPlayPauseCheck = true;
								int iResult1 = Integer.parseInt(
										toBinaryData(iOtherModeCommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iOtherModeCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iOtherModelength),
												2)
										+ Integer
												.parseInt(
														toBinaryData(iOtherModeplayrequest),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iOtherModeCommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iOtherModelength)
										+ toBinaryData(iOtherModeplayrequest);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							}
						}
						// Flips the selection so the other branch runs on the next press.
						v.setSelected(false);
					} else {
						Logger.logMessage("Selected");
						if (strBandAudioCentre == "bandcenter") {

							if (radioPlay) {
								radioPlay = false;
								Logger.logMessage("radioPlay" + radioPlay);
								ivAudCent
										.setBackgroundResource(R.drawable.imgradiomute);
								int iResult1 = Integer.parseInt(
										toBinaryData(iBand_CommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iBandCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iBandlength), 2)
										+ Integer
												.parseInt(
														toBinaryData(iBandRequestPlayValues),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iBand_CommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iBandlength)
										+ toBinaryData(iBandRequestPlayValues);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							} else {
								radioPlay = true;
								Logger.logMessage("radioPlay" + radioPlay);
								ivAudCent
										.setBackgroundResource(R.drawable.imgradioplay);
								int iResult1 = Integer.parseInt(
										toBinaryData(iBand_CommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iBandCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iBandlength), 2)
										+ Integer
												.parseInt(
														toBinaryData(iBandRequestPauseValues),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iBand_CommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iBandlength)
										+ toBinaryData(iBandRequestPauseValues);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							}

						} else {
							if (otherPlayPauseCheck) {
								otherPlayPauseCheck = false;
								int iResult1 = Integer.parseInt(
										toBinaryData(iOtherModeCommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iOtherModeCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iOtherModelength),
												2)
										+ Integer
												.parseInt(
														toBinaryData(iOtherModepauserequest),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iOtherModeCommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iOtherModelength)
										+ toBinaryData(iOtherModepauserequest);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							} else {
								otherPlayPauseCheck = true;
								int iResult1 = Integer.parseInt(
										toBinaryData(iOtherModeCommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iOtherModeCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iOtherModelength),
												2)
										+ Integer
												.parseInt(
														toBinaryData(iOtherModeplayrequest),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iOtherModeCommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iOtherModelength)
										+ toBinaryData(iOtherModeplayrequest);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							}
						}
						v.setSelected(true);
					}
			break;

		}
	}


	/**
     * Update thread:
     * This method is used to start the thread for every request .
     */
	private void initiateThread() {

		// Both branches create and execute a new UpdateThread with the current uiInterface and the
		// Bluetooth serial service; the reference to an earlier thread is replaced, and this
		// method does not stop it.
		if (uiUpdateThread == null) {

			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService,
					uiInterface, this);
			uiUpdateThread.execute();
		} else {

			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService,
					uiInterface, this);
			uiUpdateThread.execute();
		}
	}

	/**
	 * Kill thread:
	 * This method is used to release the thread.
	 */
	private void killThread() {
		if (uiUpdateThread != null) {
			uiUpdateThread = null;
			Logger.logMessage("Thread Killed::::");
		}
	}
	
	/**
	 * Send data:
	 * used to send the request to the device whenever the user makes any request.
	 * If the infotainment system is polling, the volume and media state are restored instead.
	 * 
	 * @param message
	 *            the message contains the calculated byte array is sent to the
	 *            device
	 */
	private void sendData(byte[] message) {
		Log.i("Audio Activity:::::",
				"Sending Audio Request:::" + Arrays.toString(message));
		// While the stored Polling value is "00000001" the message is not sent. Instead the volume
		// bar is reset from mStrVolumeDecimal, the last volume of a status; before any status has
		// been read there is none, and the bar stays as it is.
		if (Utils.readPreferences(this, "Polling", "0")
				.equalsIgnoreCase("00000001")) {
			Logger.toastMessage(
					AudioControl.this,
					"Infotainment system is busy. Please try after some time.");
			if (mStrVolumeDecimal != null) {
				audioVolume.setProgress(Integer.parseInt(mStrVolumeDecimal));
				audioVolume.updateThumb();
			}
			// Colours the source labels back from their stored availability after the refused
			// request.
			FirstMedia();
		}else if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			BTConnectionControler.getInstance().sendPacket(message);
		}
	}
	
	/**
	 * Pads the binary form to 8 digits: 5 gives "00000101". Values above 255 come back longer (300
	 * gives 9 digits) and negatives give 32 digits, so callers keep fields within 0 to 255.
	 */
	public String toBinaryData(int byteValue) {
		String mStrTempString = Integer.toBinaryString(byteValue).toString();
		if (mStrTempString.length() < 8) {
			int value = 8 - mStrTempString.length();
			for (int i = 0; i < value; i++) {
				mStrTempString = "0" + mStrTempString;
			}
		}
		return mStrTempString;
	}

	/**
	 * Pads to 16 digits for the frequency field: 1080 gives "0000010000111000"; values above 65535
	 * come back longer.
	 */
	public String toBinaryDataforSixteenbit(int byteValue) {
		String mStrTempString = Integer.toBinaryString(byteValue).toString();
		Logger.logMessage("Getting the before 16 bit values" + mStrTempString);
		if (mStrTempString.length() < 16) {
			int value = 16 - mStrTempString.length();
			for (int i = 0; i < value; i++) {
				mStrTempString = "0" + mStrTempString;
			}
		}
		Logger.logMessage("Getting the before 16 bit values" + mStrTempString);
		return mStrTempString;
	}

	/**
	 * Masking with 0xff makes a negative byte print as its unsigned value, so -1 gives "ff" and 10
	 * gives "0a".
	 */
	public static String bytesToHex(byte bytes) {

		return "" + String.format("%02x", bytes & 0xff);
	}

	public void clear_previous(TextView prevview) {
	}

    /**
     * Handles a message received from the head unit on the UI thread: decodes it into a bit string,
     * updates the audio screen and stores the values in preferences.
     */
    @Override
    public void getData(final byte[] message)
    {
        // Called from the reader thread; all screen updates are posted to the main thread here.
        runOnUiThread(new Runnable()
        {

            @Override
            @SuppressLint("NewApi")
            public void run()
            {
                // Any exception below ends the handling of this message; a branch that throws
                // skips the branches after it.
                try
                {

                    // An empty message is ignored.
                    if (message.length > 0)
                    {

                        Logger.logMessage("Getting byte values in audio screen" + Arrays.toString(message) + message.length);
                        // Each received byte becomes four bits, so a 30-byte message yields 120
                        // bits.
                        responseValue = decodeResponse(message);
                        String[] strResultBytes = new String[responseValue.length() / 8];
                        int index = 0;
                        // Assumes the decoded string length is a multiple of 8. Otherwise the last
                        // substring runs past the end and throws, and the outer catch drops the
                        // rest of this message. strResultBytes is only logged.
                        for (int i = 0; i < responseValue.length(); i += 8) {
                            strResultBytes[index] = responseValue.substring(i, (i + 8));
                            Logger.logMessage("iResult ::::" + strResultBytes[index]);
                            index++;
                        }

                        // A 20-byte fuel reply has 80 bits: economy from bits 32 to 40 and 48 to
                        // 56 joined with a dot, and distance to empty from bits 64 to 80, all
                        // saved to preferences.
                        int iFuelResponseLength = 20;
                        if ((message.length == iFuelResponseLength) && (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.ten))))
                        {
                            mStrAverageFuelEconomyData = responseValue.substring(32, 56);
                            mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(0, 8);

                            mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);
                            mStrFinalaverageFuelEconomyData = DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart) + "."
                                    + DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart);
                            Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);

                            Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);


                            String strDecimalVAlueDTE = responseValue.substring(64, 80);
                            int iDecimalVAlueDTE = DecimalConverter.binaryToDecimal1(strDecimalVAlueDTE);

                            Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);

                            String strDTEWarnings = Utils.readPreferences(AudioControl.this, "DTE", "0");
                            Integer.parseInt(strDTEWarnings);
                            strRingtoneUri = Utils.readPreferences(AudioControl.this, "ringtone", null);
                            strVibrateMode = Utils.readPreferences(AudioControl.this, "selected", "0");
                            // The progress preference defaults to "5"; it must parse as a number
                            // or the rest of this message is dropped.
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


                        // A warning reply must be exactly 512 bits; over speed replies below must
                        // be exactly 80.
                        if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.thirteen)) && responseValue.length() == iWarningResponseLength) {
                            Logger.logMessage("Exact 512 warning vlaues" + responseValue);
                            warningAlert.warningalert(responseValue, AudioControl.this);
                        }

                        if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.six)) && responseValue.length() == iOverSpeedResponseLength) {
                            Logger.logMessage("Exact 80 bit Over Speed vlaues" + responseValue);
                            warningAlert.warningalert(responseValue, AudioControl.this);
                        }

                        // Any 192-bit reply is saved as climate data, whatever its first byte.
                        if (responseValue.length() == iClimateInfoResponseLength) {
                            Utils.savePreferences(AudioControl.this, "climate", responseValue);
                        }

                        // This 32-bit acknowledgement is read by its first byte and bytes three
                        // and four; CONNECTED decides whether it marks the link as up or handles
                        // it as the disconnect answer.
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
                                setResult(Activity.RESULT_OK);
                                Utils.savePreferences(AudioControl.this, "SongName", "0");
                                finish();
                            }
                        }


                        // The length and byte tests match the same replies at four bits per byte.
                        // The six availability bytes sit at bits 32, 48, 64, 80, 96 and 112, each
                        // followed by a skipped byte.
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
                            // mStrMode must have a value here; while no source has been set it is
                            // null, this call throws, and the outer catch drops the rest of the
                            // message after the saves above.
                            if (mStrMode.equalsIgnoreCase("band")) {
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
                            // The second and fourth text bytes are kept as decimal parts for the
                            // FM bands below.
                            mStrBandDataFirstDecimal = mStrBandData.substring(8, 16);
                            mStrBandDataSecondDecimal = mStrBandData.substring(24, 32);

                            String strStationPreset = responseValue.substring(128, 136);
                            Logger.logMessage("Getting Station number" + strStationPreset);
                            iStationNumber = Integer.parseInt(strStationPreset, 2);
                            Logger.logMessage("After Getting Station number as number" + iStationNumber);


                            // Highlight the preset station in the drawer list
                            try {
                                // getChildAt gives null for a row that is not laid out, and the
                                // inner catch then leaves no row highlighted; preset 0 only clears
                                // the old highlight.
                                if (iStationNumber > 0) {
                                    if (tFmBandText != null)
                                        tFmBandText.setTextColor(Color.parseColor("#FFFFFF"));

                                    try {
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
                            // through strAutoAm. strDRMMode and strDABMode only set the label; the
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
                                // FM1, FM2 and AUTO FM rebuild mStrBandDatafinalDecimal from the
                                // two kept bytes with a dot between them; the text already on
                                // screen is not changed.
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
                                // AM variants read the first 16 bits of the text as a number,
                                // which is only printed.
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
                                tvFmText.setText("AM1");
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
                            } else if (mStrBandType.equals(strDRMMode)) {
                                tvFmText.setText("DRM");
                            } else if (mStrBandType.equals(strDABMode)) {
                                tvFmText.setText("DAB");
                            }
                            Logger.logMessage("Getting bandValues" + mStrBandDatafinalDecimal);
                            Logger.logMessage("Getting search data" + mStrSearchData);
                            Logger.logMessage("Getting bandType" + mStrBandType);
                        }
                        // A 120-bit reply whose first byte matches "nineteen" is also saved key by
                        // key. It starts a new if chain, so the same reply has already recoloured
                        // the labels above.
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
                            Logger.logMessage("Start UPPP" + Arrays.toString(message));
                            Utils.savePreferences(AudioControl.this, "secondplayvolumestatusmedia", responseValue);
                            mStrSongStatus = responseValue.substring(32, 40);

                            mStrResourceData = responseValue.substring(48, 56);
                            Logger.logMessage("ressource data" + mStrResourceData);

                            mStrVolumeData = responseValue.substring(64, 72);
                            mStrVolumeDecimal = DecimalConverter
                                    .binaryToDecimal(mStrVolumeData) + "";

                            iCurrentValue = Integer.parseInt(mStrVolumeData, 2);
                            Logger.logMessage("Volume levels" + iCurrentValue);

                            iCurrentSongStatus = Integer.parseInt(mStrSongStatus, 2);

                            // The previous label gets its plain drawable back before the new
                            // source is highlighted.
                            if (message.length == iStartupResponseLength && tvPreviousState != null) {
                                tvPreviousState.setBackgroundDrawable(dPreviousDrawable);
                            }
                            // Same source branches as in onCreate, but they also reset BANDCHECK
                            // and BANDMODETEST, so a source change reported by the unit decides
                            // what the next band press sends.
                            if (mStrResourceData.equalsIgnoreCase(getResources().getString(R.string.zero)))
                            {
                                llHeaderTitle.setVisibility(View.VISIBLE);
                                BANDCHECK = false;
                                BANDMODETEST = false;
                                tvPreviousState = tvIpod;
                                strBandAudioCentre = "ipod";
                                mStrMode = "ipod";
                                ivAudLeft.setEnabled(true);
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
                                // In band mode, the saved flag decides between the station name
                                // and the frequency digits; with none saved the digits are shown.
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
                                llDisable.setEnabled(false);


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


                            // mStrMode is still null when the source byte matched none of the
                            // branches, and this call then throws into the outer catch.
                            if (mStrMode.equalsIgnoreCase("Aux") || mStrMode.equalsIgnoreCase("BT")) {
                                tvSongName.setVisibility(View.VISIBLE);
                                if (mStrMode.equalsIgnoreCase("BT")) {
                                    tvSongName.setText("Playing from " + mStrMode + " Audio");
                                } else {
                                    tvSongName.setText("   Playing from " + mStrMode);
                                }
                                Logger.logMessage("Rounded volume is" + mStrVolumeDecimal);
                            }

                            // A song code that differs from the stored one always redraws the
                            // centre icon and clears AudioPlayStatus; an equal code redraws only
                            // while AudioPlayStatus is false.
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



                            // The bar follows the reported volume when it already shows that
                            // value, or when no user change is pending; a pending user change
                            // keeps the bar where the user left it.
                            if (audioVolume.getProgress() == iCurrentValue) {
                                updateSeekBarStatus = false;
                                Logger.logMessage("InSide Seek Bar");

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
                            // A flag other than 0 or 1 throws on the title index here; the catch
                            // keeps the old list and leaves llDisable unchanged.
                            try {
                                int stationFlags[] = new int[]{Integer.parseInt(strflag, 2), Integer.parseInt(strfirstflag, 2), Integer.parseInt(strsecondflag, 2), Integer.parseInt(strThirdflag, 2), Integer.parseInt(strfourthflag, 2), Integer.parseInt(strfifthflag, 2)};
                                String[] title = new String[2];
                                // mStrStationEnd is set only by an FM or AM band message. Until
                                // one arrives, the list takes MHz, the unit the screen's layout
                                // starts with, as in onCreate. DRM and DAB messages keep the unit
                                // of the band seen before them.
                                if (mStrStationEnd == null || mStrStationEnd.equalsIgnoreCase(" MHz")) {
                                    title[0] = " MHz";
                                    title[1] = "";
                                } else {
                                    title[0] = " KHz";
                                    title[1] = "";
                                }
                                Html.fromHtml("<font color=#32cadb>MHZ</font>");
                                ArrayList<HashMap<String, String>> data1 = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < arlStation.size(); i++) {
                                    data = new HashMap<String, String>();
                                    data.put("freq", arlStation.get(i) + "" + title[stationFlags[i]]);
                                    data1.add(data);
                                }
                                LazyAdapter adap = new LazyAdapter(AudioControl.this, data1, iStationNumber);
                                mDrawerList.setAdapter(adap);
                                llDisable.setEnabled(true);


                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }


                        // A 32-bit reply with first byte "seven" sets Accessmode to "1" when byte
                        // four is "two" and to "0" when it is "one".
                        if (responseValue.length() == iResponseValue &&
                                responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven)) &&
                                responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.two))) {
                            Utils.savePreferences(AudioControl.this, "Accessmode", "1");
                        }
                        if (responseValue.length() == iResponseValue &&
                                responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven)) &&
                                responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.one))) {
                            Utils.savePreferences(AudioControl.this, "Accessmode", "0");
                        } else if (responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.four))
                                && responseValue.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.four)) && responseValue.length() == iResponseValue) {
                            BTConnectionControler.iToastChecking = -1;
                            // 3: device is connected
                            if (BTConnectionControler.getInstance().getConnectionState() == 3)
                            {
                                BTConnectionControler.getInstance().disconnectDevice();
                                Logger.toastMessage(AudioControl.this, AudioControl.this.getString(R.string.disconnestedscorpio));
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
                                setResult(Activity.RESULT_OK);
                                finish();
                                MahindraApplication.connectionCheck = false;
                            } else {
                                BTConnectionControler.iToastChecking = -1;
                                Logger.toastMessage(AudioControl.this, AudioControl.this.getString(R.string.disconnestedscorpio));
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
                                setResult(Activity.RESULT_OK);
                                finish();
                                MahindraApplication.connectionCheck = false;

                            }

                        } else if (message.length == iSongNameByteLenght && responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.twentythree))) {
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

	/**
	 * This method will get the bluetooth name from the received data.
	 * 
	 * @param btReceiveData
	 *            the received bytes
	 * @return the name built from the non-zero decoded bytes
	 */
	public static String getname(final byte[] btReceiveData) {
		// Sets the shared iEndvalues to 480 and decodes bits 24 to 480, up to 57 characters. Each
		// 8-bit group goes through DecimalConverter.binaryToDecimal and is cast to a char; zero
		// groups are skipped, so padding leaves no trace.
		iEndvalues = 480;

		// For a 128-byte message the decoded string is 512 bits, so the end index fits. If a
		// message is shorter than 120 bytes, the whole string from bit 0 is returned instead.
		final String strResponseValue = decodeResponse(btReceiveData, 24,
				iEndvalues);
		// The decoded length must be a multiple of 8, or the last substring throws.
		final int[] iStationname = new int[strResponseValue.length() / 8];
		int j = 0;
		String Name = "";

		for (int i = 0; i < strResponseValue.length(); i += 8) {

			iStationname[j] = DecimalConverter.binaryToDecimal(strResponseValue
					.substring(i, i + 8));
			Logger.logMessage("Getting integer values in  that"
					+ iStationname[j]);
			if (iStationname[j] != 0) {
				final char ch = (char) iStationname[j];
				Name = Name + ch;
			}
			j++;

		}
		Logger.logMessage("Getting NAMEs values in  that::::" + Name);
		Logger.logMessage("Getting title values" + strResponseValue
				+ strResponseValue.length());
		return Name;
	}

	/**
	 * Builds the station name from a binary string, 8 bits per character.
	 */
	public static String getRadioStations(String strResponseValue) {
		// Sets iEndvalues to 480 as a side effect, though this method does not read it. The 64
		// bits of band text give up to 8 characters; zero bytes are dropped, other padding such as
		// spaces stays, and callers trim.
		iEndvalues = 480;


		final int[] iStationname = new int[strResponseValue.length() / 8];
		int j = 0;
		String Name = "";

		for (int i = 0; i < strResponseValue.length(); i += 8) {

			iStationname[j] = DecimalConverter.binaryToDecimal(strResponseValue
					.substring(i, i + 8));
			Logger.logMessage("Getting integer values in  that"
					+ iStationname[j]);
			if (iStationname[j] != 0) {
				final char ch = (char) iStationname[j];
				Name = Name + ch;
			}
			j++;

		}
		Logger.logMessage("Getting NAMEs values in  that::::" + Name);
		Logger.logMessage("Getting title values" + strResponseValue
				+ strResponseValue.length());
		return Name;
	}

	/**
	 * To decode the response get from the bluetooth connection thread.
	 * 
	 * @param btResponseValue
	 * @param iStartIndex
	 * @param iEndIndex
	 */
	private static String decodeResponse(final byte[] btResponseValue,
			final int iStartIndex, final int iEndIndex) {

		// Same four-bits-per-byte decode as the instance version. A byte from 0 to 15 gives four
		// bits, while a negative byte gives 32, since toBinaryString works on an int.
		String strDecodedResponse = "";

		for (int i = 0; i < btResponseValue.length; i++) {
			/** To convert the String values to binary values */
			Logger.logMessage("Response value is ::: "
					+ btResponseValue[i]);
			String mStrTempString = Integer.toBinaryString(Integer
					.parseInt("" + btResponseValue[i]));
			if (mStrTempString.length() < 4) {
				int iCount = 4 - mStrTempString.length();
				for (int p = 0; p < iCount; p++) {
					mStrTempString = "0" + mStrTempString;
				}
			}
			strDecodedResponse += mStrTempString;
		}

		Logger.logMessage("Decoded Array Is::" + strDecodedResponse
				+ "::::length::" + strDecodedResponse.length());

		String[] strFinalDataArray = null;

		// The range is cut only when the end index fits; otherwise the whole decoded string is
		// returned, start index ignored.
		if (iEndIndex <= strDecodedResponse.length()) {
			strDecodedResponse = strDecodedResponse.substring(iStartIndex,
					iEndIndex);
			/** Converting the binary values to the final format [i.e] 8 bit array */
			strFinalDataArray = new String[strDecodedResponse.length() / 8];

			int iArrayLocation = 0;
			/** 8 bits can get a byte - converting the binary values to the byte format */
			for (int i = 0; i < strDecodedResponse.length(); i += 8) {
				strFinalDataArray[iArrayLocation] = strDecodedResponse
						.substring(i, i + 8);
				iArrayLocation++;
			}

		}


		return strDecodedResponse;
	}

	/**
	 * Method will be called when seek bar value change.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Seekbar progress change listener

		Logger.infoMessage("INside Progress Chagned:::");
	}

	/**
	 * Method will be called when seek bar touch will be started.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Seekbar touch listener

		Logger.infoMessage("INside ON Seek Start:::");
	}

	/**
	 * Method will be called when seek bar value stops.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seekbar touch release listener

		Logger.logMessage("Getting iGettingCurrentValue value" + iGettingCurrentValue);
		// Sends the new volume once the user lets go. For progress 10 the checksum is 21 + 0 + 1 +
		// 10 = 32, and the nibbles are 1, 5, 2, 0, 0, 1, 0, 10.
		iGettingCurrentValue = seekBar.getProgress();
		if (iGettingCurrentValue == 0) {
			imgVolumeicon.setBackgroundResource(R.drawable.imgradiomuteblur);
		} else {
			imgVolumeicon.setBackgroundResource(R.drawable.imgradioplayblur);
		}
		strSeekbarCheck = "seek";
		// The progress must be from 0 to 127, or Byte.parseByte throws.
		btProgbarvalue = Byte.parseByte(seekBar.getProgress() + "");
		Logger.logMessage("Getting progress bar values" + btProgbarvalue);

		int iResult = Integer.parseInt(
			toBinaryData(21), 2)
			+ Integer.parseInt(toBinaryData(0),
				2)
			+ Integer.parseInt(toBinaryData(1), 2)
			+ Integer.parseInt(toBinaryData(btProgbarvalue), 2);
		mStrCrcChecksumString = Integer.toBinaryString(iResult);
		mStrCrcString = toBinaryData(iResult);

		mStrTempString = toBinaryData(21)
			+ mStrCrcString + toBinaryData(1)
			+ toBinaryData(btProgbarvalue);
		btRequestArray = getShiftedArray(mStrTempString);
		/**
		 * Send the volume request
		 */
		if (null != btRequestArray) {
			// Set before sending, so a status that arrives before the unit applies the change does
			// not pull the bar back.
			updateSeekBarStatus = true;
			sendData(btRequestArray);

		}

	}

	/**
	 * To decode the response get from the bluetooth connection thread.
	 * 
	 * @param btResponseValue
	 */
	private String decodeResponse(final byte[] btResponseValue) {

		// Turns each received byte into four bits: a message of 18 bytes yields the 72-bit status
		// string that getData slices.
		String mStrTempString = "";
		String mStrDecodedResponse = "";

		for (int i = 0; i < btResponseValue.length; i++) {
			/** To convert the String values to binary values */
			mStrTempString = Integer.toBinaryString(Integer
					.parseInt("" + btResponseValue[i]));
			if (mStrTempString.length() < 4) {
				final int iCount = 4 - mStrTempString.length();
				for (int p = 0; p < iCount; p++) {
					mStrTempString = "0" + mStrTempString;
				}
			}
			mStrDecodedResponse += mStrTempString;
		}

		/** Converting the binary values to the final format [i.e] 8 bit array */
		final String mStrFinalDataArry[] = new String[mStrDecodedResponse
				.length() / 8];

		int iArrayLocation = 0;
		/** 8 bits can get a byte - converting the binary values to the byte format */
		for (int i = 0; i < mStrDecodedResponse.length(); i += 8) {
			mStrFinalDataArry[iArrayLocation] = mStrDecodedResponse
					.substring(i, i + 8);
			iArrayLocation++;
		}

		return mStrDecodedResponse;
	}

	/**
	 * The class ButtonListener will do the functionalities of the buttons.
	 */
	public class ButtonListener implements OnClickListener {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onClick(View v) {
			// The Bluetooth button offers a disconnect when the controller is connected, and
			// otherwise offers to return to the home page.
			switch (v.getId()) {

			case R.id.bluetooth_settings:
				v.startAnimation(AnimationUtils.loadAnimation(
						AudioControl.this, R.anim.slidew));


				Logger.logMessage("::Connect Pressed");
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					
					
					final Dialog connectionDialog = new Dialog(
							AudioControl.this);
					connectionDialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					connectionDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					connectionDialog.setContentView(R.layout.coustomalertdialog);

					final TextView tvAlertHeader = (TextView) connectionDialog
							.findViewById(R.id.alertheader);

					tvAlertHeader.setText("Proceed to Disconnect?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					final Window dialogWindow = connectionDialog.getWindow();
					dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					dialogWindow.setGravity(Gravity.CENTER);
					final Button ok = (Button) connectionDialog
							.findViewById(R.id.ok);
					final Button cancel = (Button) connectionDialog
							.findViewById(R.id.cancel);
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MahindraApplication.iToastCheck = 3;
							UpdateThread.toastcheck = false;
							// Set before the request goes out, so its ack is read as a disconnect.
							CONNECTED = true;

							// The disconnect sum has no checksum term: 0 + 1 + 1 = 2, so the
							// nibbles are 0, 0, 0, 2, 0, 1, 0, 1.
							iResult = Integer.parseInt(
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
							/**
							 * Send the disconnection request
							 */
							if (null != btRequestArray) {

								sendData(btRequestArray);

							}

							// Starts a reader so the acknowledgement is handled by getData, which
							// with CONNECTED true drops the device and closes the screen.
							initiateThread();


							connectionDialog.dismiss();

						}
					});
					cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							connectionDialog.dismiss();
						}
					});
					connectionDialog.show();
				} else {
					final Dialog connectionDialog = new Dialog(
							AudioControl.this);
					connectionDialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					connectionDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					connectionDialog.setContentView(R.layout.coustomalertdialog);

					final TextView tvAlertHeader = (TextView) connectionDialog
							.findViewById(R.id.alertheader);

					tvAlertHeader
							.setText("Please click the bluetooth button from home page. Redirect to home page?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					final Window dialogWindow = connectionDialog.getWindow();
					dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					dialogWindow.setGravity(Gravity.CENTER);
					final Button ok = (Button) connectionDialog
							.findViewById(R.id.ok);
					final Button cancel = (Button) connectionDialog
							.findViewById(R.id.cancel);
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Closes this screen with RESULT_OK, then dismisses the dialog.
							setResult(Activity.RESULT_OK);
							finish();
							connectionDialog.dismiss();

						}
					});
					cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							connectionDialog.dismiss();
						}
					});
					connectionDialog.show();
				}

			}

		}

	}

	/**
	 * Finishes this screen with RESULT_OK when the started activity returns
	 * RESULT_OK.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// A RESULT_OK from the started screen, whatever the request code, closes this one with
		// RESULT_OK as well, so the close passes back down the stack.
		try {
			Logger.logMessage("Inside ON Activity Result:::");
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.setResult(Activity.RESULT_CANCELED);

	}

}
