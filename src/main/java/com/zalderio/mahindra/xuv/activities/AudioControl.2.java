package com.zalderio.mahindra.xuv.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.adapter.LazyAdapter;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.views.CustomVerticalSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Audio screen for the vehicle unit. On creation it restores the last known source, volume, band
 * and station list from preferences, then sends fixed 4-byte request frames. Each frame holds an
 * identifier, a checksum, a length and a request value.
 */
public class AudioControl extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		UpdateThread.IUpdateDataInterface {

	private String strFlagCheck;

	private String mStrBandType;
	private String mStrStationEnd;

	private String mStrBandData;
	private String mStrSearchData;
	static ArrayAdapter<String> adapter;
	private ImageView imgVolumeicon;
	static public boolean RESPONSETEST = false;
	ArrayList<String> arlStation;
	private String strStationList;
	int iStationNumber;
	private Handler connectionHandler;
	public static Button mBTConnectBluetooth;
	private String mStrCdData;
	private String mStrFirstDecimalStation;
	private String mStrSecondDecimalStation;
	private String mStrThirdDecimalStation;
	static ArrayList<String> aWarningData;
	public static boolean PRESSEDTEST = false;
	public static boolean BANDMODETEST = false;
	private String mStrFourDecimalStation;
	private String mStrFiveDecimalStation;
	private String mStrSixDecimalStation;
	private String strVehicleConfiguration;
	private String strBandAudioCentre;
	public static TextView tFmBandText;
	CustomVerticalSeekBar audioVolume;
	TextView tvPreviousState, tvSongName, tvRadioName;
	Drawable dPreviousDrawable;
	TextView tvFmreq, tvMhz, tvFmText, tvUSB, tvAUX, tvBlu, tvBand, tvIpod;
	ImageView imSlide;
	private String mStrVolumeData;
	private String mStrVolumeDecimal;
	private String mStrResourceData;
	private String mStrBandDatafinalDecimal;
	private ListView mDrawerList;
	Button mBtInformation, mSettings, btMenu;

	View vView;
	DrawerLayout dlSliding;
	private String strfirstflag;
	private String strsecondflag;
	private String strThirdflag;
	private String strfourthflag;
	private String strfifthflag;
	private String strflag;
	private String mstrSecondThirtytwo;
	private String mstrFourthThirtytwo;
	private String mstrFirstThirtytwo;
	private String mstrThirdThirtytwo;
	private String mstrFifthThirtytwo;
	private String mstrSixthThirtytwo;
	RelativeLayout llDisable;
	LinearLayout llHeaderTitle;
	private ImageView ivAudLeft, ivAudRight, ivAudLeftSongChange,
			ivAudRightSongChange, ivAudCent;
	private ImageView imgRefresh;
	RelativeLayout llOptions;
	Typeface tf;
	Vibrator vMode;
	private String mStrIpodData;
	private String mStrUsbData;
	private String mStrAuxData;
	private String mStrbtAudioData;
	private String mStrTunerData;
	int iFinalBandValues;
	int iFmBandValues;
	/**
	 * A per-source byte equal to this value marks that source as available, which colours its
	 * label.
	 */
	private String iAvailableResource = "00000001";
	private String mStrSongStatus;

	// Current Song status
	private String strSongStatusPlaying = "00000000";
	private String strSongStatusPause = "00000001";
	private String strSongStatusMute = "00000101";
	private String strSongStatusUnMute = "00000110";

	// Band type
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

	private String strRadioSuffixCheck;
	int iHandlerDelay = 500;
	/**
	 * Field values for transport frames. Seek uses identifier 0x11 and length 0x01, with request
	 * 0x07 for forward and 0x08 for backward.
	 */
	int iFastforwardCommandIdentifier = 0x11;
	int iFastforwardCrc = 0x00;
	int iFastforwardLength = 0x01;
	int iFastforwardRequest = 0x07;
	int iBackwardRequest = 0x08;
	int iFmBandCommandIDentifier = 0x03;
	int iFmBandCrc = 0x00;
	int iFmBandLength = 0x01;
	int FmBandrequestvalue = 0x18;
	/**
	 * Frame sent on button release. It uses the same 0x11 identifier with play request 0x00.
	 */
	int iOtherModeCommandIdentifier = 0x11;
	int iOtherModeCrc = 0x00;
	int iOtherModelength = 0x01;
	int iOtherModeplayrequest = 0x00;
	private String strInitialMediaStatus;
	private boolean radioPlay = false;
	private boolean otherPlayPauseCheck = false;
	private String mStrTempString;
	private byte[] btRequestArray;
	int iResult;
	private String mStrCrcString;
	private String mStrCrcChecksumString;
	int iCurrentPreferenceSongStatus;
	HashMap<String, String> data;
	private String mStrMode;

	private String mStrHoverCheck;
	static private UpdateThread.IUpdateDataInterface uiInterface;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.audiocontrol);
		aWarningData = new ArrayList<String>();
		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		mBtInformation = (Button) findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);
		mSettings = (Button) findViewById(R.id.settings);
		mSettings.setOnClickListener(this);
		// btMenu and mSettings refer to the same settings view.
		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(200);
		llDisable = (RelativeLayout) findViewById(R.id.options);

		tFmBandText = (TextView) findViewById(R.id.date);

		llHeaderTitle = (LinearLayout) findViewById(R.id.title_header1);

		mBTConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		mBTConnectBluetooth.setOnClickListener(new ButtonListener());

		imSlide = (ImageView) findViewById(R.id.imageView1);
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

		// The static interface points at this activity while it is the latest one created.
		uiInterface = this;
		initiateThread();
		strVehicleConfiguration = Utils.readPreferences(
				AudioControl.this, "vehicleconfiguration",
				"0");

		// Connection state 3 only changes the button image. Any other state starts a new
		// connection attempt.
		if (BTConnectionControler.getInstance().getConnectionState() == 3)
			mBTConnectBluetooth
					.setBackgroundResource(R.drawable.bluetooth_connected);
		else {
			BTConnectionControler.getInstance().initiateConnection(this);
		}

		connectionHandler = new Handler();

		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int pos, long id) {

				vView = view;
				int position = pos + 1;
				// The drawer row index is shifted by one so the first row selects preset 1. The
				// checksum is 25+0+1+position, so row 2 (preset 3) gives 29.
				iResult = Integer.parseInt(toBinaryData(25), 2)
						+ Integer.parseInt(toBinaryData(0), 2)
						+ Integer.parseInt(toBinaryData(1), 2)
						+ Integer.parseInt(toBinaryData(position), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				mStrCrcString = toBinaryData(iResult);
				// The checksum goes in the second field, between the identifier and the length, in
				// the same layout as every other request built here.
				mStrTempString = toBinaryData(25)
						+ mStrCrcString
						+ toBinaryData(1)
						+ toBinaryData(position);
				Logger.logMessage("Crc Checksum length String::::"
						+ mStrTempString.length());
				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
				dlSliding.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

					@Override
					public void onDrawerClosed(View drawerView) {
						super.onDrawerClosed(drawerView);

					}
				});
				dlSliding.closeDrawer(mDrawerList);
			}

		});
		imSlide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlSliding.openDrawer(mDrawerList);
			}

		});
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

		strInitialMediaStatus = Utils.readPreferences(
				AudioControl.this, "firststatusmedia", "0");
		Logger.logMessage("Over all Media status values"
				+ strInitialMediaStatus);
		// Source availability is applied only when the stored status is exactly 120 characters.
		// Each source byte equal to iAvailableResource is drawn in the highlight colour, and any
		// other value is drawn white.
		if (!strInitialMediaStatus.equals("0")
				&& strInitialMediaStatus.length() == 120) {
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
		String strSecondPlayVolumeMediaStatus = Utils.readPreferences(
				AudioControl.this, "secondplayvolumestatusmedia",
				"0");
		Logger.logMessage("Getting values in audio screen for 72 bit"
				+ strSecondPlayVolumeMediaStatus);
		if (!strSecondPlayVolumeMediaStatus.equals("0")
				&& strSecondPlayVolumeMediaStatus.length() == 72) {
			// The 72-character media status is read by fixed offsets: the song status byte at
			// 32..40, the source byte at 48..56 and the volume byte at 64..72. A stored value of
			// any other length is ignored.
			mStrSongStatus = strSecondPlayVolumeMediaStatus.substring(32, 40);
			mStrResourceData = strSecondPlayVolumeMediaStatus
					.substring(48, 56);
			Logger.logMessage("Getting current Mode" + mStrResourceData);
			Logger.logMessage("Getting Song status Mode" + mStrSongStatus);
			iCurrentPreferenceSongStatus = Integer
					.parseInt(mStrSongStatus, 2);
			mStrVolumeData = strSecondPlayVolumeMediaStatus.substring(64, 72);
			mStrVolumeDecimal = ""
					+ DecimalConverter.binaryToDecimal(mStrVolumeData);
			int iVolumeLevel = Integer.parseInt("" + mStrVolumeDecimal);
			// A volume of 0 shows the mute icon. Any other level shows the play icon, and the same
			// level also positions the seek bar.
			if (iVolumeLevel == 0) {
				imgVolumeicon.setBackgroundResource(R.drawable.imgradiomuteblur);
			} else {
				imgVolumeicon
						.setBackgroundResource(R.drawable.imgradioplayblur);
			}
			audioVolume.setProgress(Integer.parseInt(mStrVolumeDecimal));
			audioVolume.updateThumb();
			// The source byte picks the mode. The resource strings zero through five select ipod,
			// usb, aux, bt, band and cd, and "11111111" means another source. Each branch sets
			// mStrMode, which later decides which requests are sent and which views are shown.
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
				// An alpha of 220 marks an enabled transport button. The aux, bt and other-source
				// branches dim unavailable buttons to 128 and disable them.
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
				llHeaderTitle.setBackgroundResource(R.drawable.radiofmone);
				llDisable.setEnabled(false);
				// Only band mode unlocks the station drawer. Every other mode keeps it locked
				// closed.
				dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				BANDMODETEST = true;
				tvBand.setText(R.string.band);

			} else if (mStrResourceData.equalsIgnoreCase(getResources()
					.getString(R.string.five))) {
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
			if (strBandAudioCentre != null) {
				// In band mode the centre button toggles mute. A mute status shows the play image
				// and sets radioPlay, and an unmute status shows the mute image. In the other
				// modes, a playing status shows pause and a pause status shows play.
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

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Logger.infoMessage("On Touch");
				// The right button sets PRESSEDTEST and the left button clears it, so this static
				// flag records which seek direction was pressed last.
				PRESSEDTEST = true;
				if (mStrMode != null && mStrMode.trim().length() > 0) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Logger.infoMessage("On Touch up");
						if (mStrMode.equalsIgnoreCase("cd")
								|| mStrMode.equalsIgnoreCase("usb")
								|| mStrMode.equalsIgnoreCase("ipod")) {
							// Releasing the button in cd, usb or ipod mode sends the play request
							// 0x00, which resumes playback after seeking. The checksum is
							// 0x11+0+0x01+0x00 = 18.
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
						// Pressing the button starts a forward seek with request 0x07. The
						// checksum is 0x11+0+0x01+0x07 = 25.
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
				// Returning false leaves the event unconsumed, so the click listener set on this
				// view in onCreate still fires.
				return false;
			}
		});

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
						// Pressing the button starts a backward seek with request 0x08. The
						// checksum is 0x11+0+0x01+0x08 = 26.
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

		String strFmbandfreq = Utils.readPreferences(
				AudioControl.this, "fmfreq", "0");
		Logger.logMessage("Getting bandfreq values" + strFmbandfreq);
		if (!strFmbandfreq.equals("0")) {
			if (strFmbandfreq.length() == 136) {
				if (mStrMode != null) {
					if (mStrMode == "band") {

						// The 136-character fmfreq record carries the band type at 32..40, a
						// display flag at 48..56, 64 characters of station data at 56..120 and the
						// preset number at 128..136.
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

						mStrBandDatafinalDecimal = getRadioStations(mStrBandData)
								.trim();
						// A flag of 00000001 means the station data is shown as a name rather than
						// a frequency. In both cases, data containing "AUTOSTOR" shows the "--.-"
						// placeholder instead.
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

						// The band type sets the band label and picks MHz or KHz for both the
						// display and mStrStationEnd. DRM and DAB set only the label and leave
						// mStrStationEnd unchanged.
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
							// Only the auto FM and auto AM band types make the refresh control
							// visible.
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

						// With no stored frequency record in band mode, the band request 0x18 is
						// sent after 3 s. The checksum is 3+0+1+0x18 = 28.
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
							// RESPONSETEST is cleared just before sending, so a later reply can be
							// told apart from an earlier one.
							RESPONSETEST = false;
							sendData(btRequestArray);
						}
						initiateThread();
					}
				}, 3000);
			}
		}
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
						int iSongNameCommandIDentifier = 0x03;
						int iSongNameCrc = 0x00;
						int iSongNameLength = 0x01;
						int iSongNameequestvalue = 0x17;

						@Override
						public void run() {

							// With no stored song name in cd, usb or ipod mode, request 0x17 is
							// sent after 3 s. The checksum is 3+0+1+0x17 = 27.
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
		strStationList = Utils.readPreferences(
				AudioControl.this, "ststionlist", "0");
		Logger.logMessage("INSIDE STATION LIST" + strStationList);
		Logger.logMessage("Getting Station list" + strStationList.length());
		String strRadioStation = Utils.readPreferences(
				AudioControl.this, "StationPosition", "0");
		// The stored position is parsed as binary. The default "0" gives 0, and any non-binary
		// value would throw here.
		Logger.logMessage("StationPosition" + Integer.parseInt(strRadioStation, 2));
		if (!strStationList.equals("0") && strStationList.length() == 504) {

			// Parse the stored station list into its flags and stations
			if (mStrMode != null) {
				if (mStrMode == "band") {
					// The 504-character station list holds a leading flag at 32..40, then six
					// 80-character blocks. Each block has a 64-character station field followed by
					// the next flag byte. For example, the second block has its flag at 112..120
					// and its station at 120..184.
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

					int[] append = { Integer.parseInt(strflag, 2),
							Integer.parseInt(strfirstflag, 2),
							Integer.parseInt(strsecondflag, 2),
							Integer.parseInt(strThirdflag, 2),
							Integer.parseInt(strfourthflag, 2),
							Integer.parseInt(strfifthflag, 2) };
					String[] title = new String[2];
					// mStrStationEnd is assigned only in the band-type branch that parses the
					// 136-character fmfreq record, so this line depends on that record having been
					// read with a known FM or AM band type.
					if (mStrStationEnd.equalsIgnoreCase(" MHz")) {
						title[0] = " MHz";
						title[1] = "";
					} else {
						title[0] = " KHz";
						title[1] = "";
					}
					Html.fromHtml("<font color=#32cadb>MHZ</font>");

					// Build the station list shown in the drawer
					ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
					for (int j = 0; j < arlStation.size(); j++) {
						data = new HashMap<String, String>();
						// Each flag byte indexes title, so it must parse to 0 or 1; 0 appends the
						// unit text and 1 appends nothing. Any other flag value would index past
						// the two-element array.
						data.put("freq", arlStation.get(j) + "" + title[append[j]]);
						list.add(data);
					}
					// iStationNumber keeps its default of 0 unless the fmfreq record above was
					// parsed.
					LazyAdapter adap = new LazyAdapter(AudioControl.this,
							list, iStationNumber);
					mDrawerList.setAdapter(adap);
					llDisable.setEnabled(true);
				}
			}
		} else {
			final Handler iHandler = new Handler();
			iHandler.postDelayed(new Runnable() {
				int iStationComId = 0x03;
				int iStationCrc = 0x00;
				int iStationLength = 0x01;
				int iStationbRequestValue = 0x1D;

				@Override
				public void run() {
					// With no valid 504-character station list, request 0x1D is sent after
					// iHandlerDelay. The checksum is 3+0+1+0x1D = 33.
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

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The frequency view is looked up again so the text read here is the one currently
				// displayed.
				tvFmreq = (TextView) findViewById(R.id.fmtext);
				String strCurrentStationFreq = tvFmreq.getText().toString();
				Logger.logMessage("Getting Text length"
						+ strCurrentStationFreq.length());
				// Frequencies with a dot are split into an integer part and a fraction part, so
				// "98.3" gives 98 and 3. Text without a dot, such as "1008", gives 1008 and a
				// fraction of 0.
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
					iFmBandValues = Integer.parseInt(strCurrentStationFreq);
					String strfinalValues = "0";
					iFinalBandValues = Integer.parseInt(strfinalValues);
					Logger.logMessage("Getting float values" + iFmBandValues);
				}
				// Drawer rows start at 0, but preset positions sent to the unit start at 1.
				int iLongPosition = position + 1;
				Logger.logMessage("Getting position values" + iLongPosition);
				// The checksum is the sum of every field in the frame, with zero in the checksum
				// slot. For example, 98.3 stored at preset 1 gives 32+0+5+1+98+46+3 = 185, which
				// still fits in 8 digits.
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
				// The sum here can exceed one byte because of the frequency, so only the last 8
				// binary digits are kept. For example, 1008 at preset 1 gives 32+5+1+1008+46+0 =
				// 1092, which is binary 10001000100, and the low 8 digits leave 68.
				if (mStrCrcString.length() > 8) {
					mStrCrcString = mStrCrcString.substring(mStrCrcString
							.length() - 8, mStrCrcString.length());
				}
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcString.length());

				// The frame is identifier 32, checksum, length 5, preset position, the integer
				// part in a 16-bit field, the fixed 46 byte and the fraction byte. The frame order
				// must match the summed fields above.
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

		final Handler iHandler = new Handler();

		iHandler.postDelayed(new Runnable() {
			int iUnitComId = 0x03;
			int iUnitCr = 0x00;
			int iUnitLength = 0x01;
			int iUnitRequestValue = 0x01;

			@Override
			public void run() {

				// Request 0x01 is always sent once, iHandlerDelay ms after onCreate. The checksum
				// is 3+0+1+1 = 5.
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

}
