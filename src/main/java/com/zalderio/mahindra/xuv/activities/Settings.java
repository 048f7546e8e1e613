/*
 * Shows stored preferences (vibration, unit, DTE limit, over-speed limit, alert volume, a warning
 * setting) as status text and edits them in small dialogs that save back to preferences and then
 * call loaddata. Requests are built as strings of 8-digit binary fields (command, checksum,
 * length, payload), where the checksum is the sum of the other fields. getShiftedArray packs every
 * 4 digits into one byte, and sendData hands the bytes to the Bluetooth controller. Replies reach
 * getData from UpdateThread, are expanded by decodeResponse, and are routed by length and leading
 * field into preferences, warning alerts or connect and disconnect handling.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * getData is the IUpdateDataInterface callback through which the UpdateThread built in
 * initiateThread delivers each received byte array. The settings rows use this class as their
 * click listener, while the Bluetooth button uses the inner ButtonListener instead.
 */
public class Settings extends Activity implements OnClickListener,
		UpdateThread.IUpdateDataInterface {

	/*
	 * All Instant Variables declare here
	 */
	Button btSetting;

	/**
	 * Clickable rows, told apart by view id in onClick; loaddata enables or disables
	 * rlRelAlertTone and recolours tvToneTitle according to the stored vibration choice.
	 */
	RelativeLayout rlVibration;
	RelativeLayout rlOverSpeed;
	RelativeLayout rlRelAlertTone;
	RelativeLayout rlAlertVolume;
	RelativeLayout rlUnit;
	RelativeLayout rSetting;
	RelativeLayout rlDTE;
	TextView tvToneTitle;
	Button mbtHome;
	Button mbtConnectBluetooth;
	public static Button btMenu;
	String strUnit;
	Vibrator vMode;
	
	private static int resultcode=2;

	static Dialog dalert;
	static ArrayList<String> aWarningData;
	public static Button mBtInformation;
	static ArrayAdapter<String> adapter;

	// Check BT Connection
	public static boolean CONNECTED = false;
	static int iVibrateSeconds = 700;
	static int iWarningLength = 128;
	static int iHideAlert = 4000;

	// Report Status
	TextView tvOverSpeed;
	/**
	 * Status views that loaddata refreshes from preferences; the DTE and over-speed views get a
	 * km/kmph or miles/mph suffix depending on the stored unit.
	 */
	TextView tvAlertTone;
	TextView tvAlertVolume;
	TextView tvVibration;
	TextView tvUnit;
	TextView tvSettingStatus;
	TextView tvDTE;

	/**
	 * Static, so the connection icon can be changed from any instance; onResume and getData switch
	 * its background between the connected and plain Bluetooth drawables and set its tag to
	 * "Connected" or "Not Connected".
	 */
	public static Button btConnectBluetooth;  

	public static Ringtone rCurrentRingtone;

	String strRingtoneUri;
	/**
	 * Filled only in the fuel branch of getData, which reads the stored ringtone URI and vibration
	 * choice into these fields.
	 */
	String strVibrateMode;

	// Seek bar
	static int iprog;
	private Handler connectionHandler;
	int item;

	/**
	 * mStrTempString, mStrCrcString, iResult and btRequestArray are scratch state. Every packet
	 * builder overwrites them, and checkResponse overwrites the first three while it validates a
	 * reply, so a value read from them holds only until the next build or check.
	 */
	String mStrTempString;
	String mStrCrcString;
	String mStrCrcChecksumString;
	int iResult;
	private byte[] btRequestArray;
	boolean RESPONSETEST=false;
	boolean USUKTEST=false;
	
	/*
	 * Response Length
	 */
	int iResponseValue = 32;
	/**
	 * Each check compares one of the lengths below either with
	 * message.length, a byte count, or with responseValue.length(), a count of binary digits, as
	 * written at that check.
	 */
	private String strAgainCheck;
	/**
	 * Disconnection request used by ButtonListener: command 0, length 1, value 1. The checksum is
	 * 0 + 1 + 1 = 2, so the string is 00000000 00000010 00000001 00000001, and it goes out as the
	 * eight nibble bytes 0,0,0,2,0,1,0,1.
	 */
	int iConnectionRequestCommandIdentifier = 0;
	int iConnectionLength = 1;
	/**
	 * Bit-length fields are compared with decodeResponse output, which spends four binary digits
	 * per received byte when that byte is 0 to 15. So a 512-digit warning reply arrives as 128
	 * bytes.
	 */
	int iWarningResponseLength = 512;
	int iOverSpeedResponseLength = 80;
	/**
	 * Compared with message.length, so this means 18 received bytes, which is 72 digits when each
	 * byte holds one nibble.
	 */
	int iStartupResponseLength = 18;
	int iAudioResourceBinaryResponse = 120;
	int iStationList = 504;
	int iAutoWiperResponseLength = 112;
	/**
	 * A radio frequency reply is recognised either by 24 received bytes or by a 136-digit decoded
	 * string; either test alone is enough.
	 */
	int iRadioBandFreqByteLength = 24;
	int iRadioBandFreqBinaryLength = 136;
	String strVehicleConfiguration;
	/**
	 * Decoded length of a climate reply; getData stores the whole string under "climate".
	 */
	int iClimateInfoResponseLength = 192;
	/**
	 * Milliseconds onCreate waits before it sends its first request.
	 */
	int iHandlerDelay = 1000;
	int iDisConnectionRequestValue = 1;
	int iConnectionRequestValue = 0;
	/**
	 * Fields of the unit command: identifier 33, a checksum placeholder of 0, then three payload
	 * fields. The UK choice ends with iUkCommandthird (0), and the US choice ends with
	 * iUkCommandfourth (1).
	 */
	int iUkCommandIdentifier = 33;
	int iUkcrc = 0;
	int iUkCommandfirst = 2;
	int iUkCommandsecond = 0;
	int iUkCommandthird = 0;
	int iUkCommandfourth = 1;

	/**
	 * A byte count: 20 bytes decode to 80 digits, the same as iOverSpeedResponseLength. getData
	 * tells the two apart by the leading field, which is matched against the ten or the six
	 * resource string.
	 */
	int iFuelWarningResponseLength = 20;
	int iUnitResponseLength = 40;
	int iCommonResourcebinaryResponseLength = 120;
	/**
	 * Equal to iAutoWiperResponseLength, so a 112-digit reply runs both branches in getData:
	 * "lamp" is written twice with the same string, and "outtemp" is written as well.
	 */
	int iLampBinaryResponseLength = 112;
	int iMediaPlayeStatus = 72;
	int iBandFreq = 96;

	
	 /**
	  * Average fuel economy text that getData builds from a fuel reply as the first field, a dot,
	  * then the third field of a three-field span; the middle field is skipped.
	  */
	 String mStrAverageFuelEconomyData,
     mStrAverageFuelEconomyDataFirstPart,
     mStrAverageFuelEconomyDataThirdPart,
     mStrFinalaverageFuelEconomyData;
	private String mStrIpodData;
	private String mStrUsbData;
	private String mStrAuxData;
	private String mStrbtAudioData;
	private String mStrTunerData;
	private String mStrCdData;
	private String mStrSongStatus;
	/**
	 * Receives the 512-digit warning replies and the 80-digit over-speed replies together with
	 * this activity.
	 */
	Warningalert warningAlert = new Warningalert();

	/**
	 * Static, and set to the current instance in onCreate and onResume before initiateThread,
	 * because each new UpdateThread is constructed with whatever this holds at that moment.
	 */
	private static UpdateThread.IUpdateDataInterface uiInterface;
	private UpdateThread uiUpdateThread;
	Runnable rRequestSending;
	/**
	 * Last DTE seek bar position. It is seeded from the stored "dte" value when the dialog opens,
	 * so pressing OK without dragging saves the unchanged value.
	 */
	int iProg;
	/**
	 * Same role for the over-speed dialog, seeded from "OverSpeed".
	 */
	int iOverSpeedProg;
	private int Count = 0;

	/**
	 * Wires the rows and buttons and fills the status views. It hides the unit row for the L1
	 * vehicle configuration and, after iHandlerDelay, sends a request and starts a fresh update
	 * thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		uiInterface = this;

		// aWarningData is static, so this assignment replaces the list for every instance; the
		// adapter built further down wraps this same list object.
		this.aWarningData = new ArrayList<String>();

		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);

		// mbtHome here and mBtInformation further down both look up R.id.info, so they are one
		// view registered twice with the same listener.
		mbtHome = (Button) findViewById(R.id.info);
		mbtHome.setOnClickListener(this);

		connectionHandler = new Handler();
		uiInterface = this;
		// Builds the update thread with uiInterface, which was set to this just above.
		initiateThread();

		rlRelAlertTone = (RelativeLayout) findViewById(R.id.atone);
		btSetting = (Button) findViewById(R.id.settings);
		btSetting.setBackgroundResource(R.drawable.settings_bg);
		tvToneTitle = (TextView) findViewById(R.id.atonetitle);
		rlRelAlertTone.setOnClickListener(this);

		rlAlertVolume = (RelativeLayout) findViewById(R.id.avolume);
		rlAlertVolume.setOnClickListener(this);

		rlOverSpeed = (RelativeLayout) findViewById(R.id.OverSpeed);
		rlOverSpeed.setOnClickListener(this);

		rlVibration = (RelativeLayout) findViewById(R.id.vibration);
		rlVibration.setOnClickListener(this);

		rlUnit = (RelativeLayout) findViewById(R.id.unit);
		rlUnit.setOnClickListener(this);

		rlDTE = (RelativeLayout) findViewById(R.id.dte);
		rSetting = (RelativeLayout) findViewById(R.id.settingWarning);
		rSetting.setOnClickListener(this);

		rlDTE.setOnClickListener(this);

		tvOverSpeed = (TextView) findViewById(R.id.overSpeedStatus);

		tvAlertTone = (TextView) findViewById(R.id.atonestatus);

		mBtInformation = (Button) findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);

		tvAlertVolume = (TextView) findViewById(R.id.avolumestatus);

		tvVibration = (TextView) findViewById(R.id.vibrationstatus);

		tvUnit = (TextView) findViewById(R.id.unitstatus);

		tvSettingStatus = (TextView) findViewById(R.id.settingstatus);

		tvDTE = (TextView) findViewById(R.id.dtestatus);

		btConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		btConnectBluetooth.setOnClickListener(new ButtonListener());

		btMenu = (Button) findViewById(R.id.settings);
		// Alpha 128 out of 255 draws the settings button background at about half opacity.
		btSetting.getBackground().setAlpha(128);

		adapter = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.coustomalert, R.id.text1, aWarningData);

		// Any exception from loaddata is printed and onCreate carries on, so the screen still
		// opens with whatever status text was set before the failure.
		try {
			loaddata();
		} catch (Exception e) {
			e.printStackTrace();
		}

		strVehicleConfiguration = Utils.readPreferences(this,
				MahindraApplication.VEHICLECONFIGURATIONKEY,
				MahindraApplication.DEFAULTDATA);

		// With no stored configuration (DEFAULTDATA), the unit row keeps the visibility given by
		// the layout; L1 hides it, and any other value shows it.
		if (!strVehicleConfiguration
				.equals(MahindraApplication.DEFAULTDATA)) {

			if (strVehicleConfiguration
					.equalsIgnoreCase(MahindraApplication.L1)) {
				this.rlUnit.setVisibility(View.GONE);
			} else {
				this.rlUnit.setVisibility(View.VISIBLE);

			}

		}
		
		// This Handler is created on the thread running onCreate, so the request below is built
		// and sent on the main thread after iHandlerDelay milliseconds.
		new Handler().postDelayed(new Runnable() {
			
			// Request fields: command 3, checksum placeholder 0, length 1, value 31.
			int iUnitComId=3;
			int iUnitCr=0;
			int iUnitLength=1;
			int iUnitRequestValue=31;



			@Override
			public void run(){
				// Integer.parseInt(toBinaryData(x), 2) returns x for 0 to 255, so the checksum is
				// the plain sum 3 + 0 + 1 + 31 = 35. mStrCrcString is therefore 00100011, and the
				// packet string is 00000011 00100011 00000001 00011111.
				int iResult = Integer.parseInt(toBinaryData(iUnitComId),2)
				+ Integer.parseInt(toBinaryData(iUnitCr),2)
				+ Integer.parseInt(toBinaryData(iUnitLength), 2)
				+ Integer.parseInt(toBinaryData(iUnitRequestValue),2);
				
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				mStrCrcString =toBinaryData(iResult);
				mStrTempString = toBinaryData(iUnitComId)+ mStrCrcString  + toBinaryData(iUnitLength)+ toBinaryData(iUnitRequestValue);
				// The 32 digits become the eight nibble bytes 0,3,2,3,0,1,1,15. A null result,
				// which only an empty string gives, skips the send.
				btRequestArray = getShiftedArray(mStrTempString);
				if(btRequestArray!=null){
					sendData(btRequestArray);				
				}
				// Replaces the update thread built earlier in onCreate with a fresh one bound to
				// uiInterface.
				initiateThread();
			}

		}, iHandlerDelay);
			
	}
	
	
	
	/*
	 * onResume method will perform all the preparations when resuming
	 */
	@Override
	protected void onResume() {
		// Points uiInterface back at this instance and builds a fresh update thread. The icon
		// shows connected only when the controller state is 3 and the application's
		// connectionCheck flag is set.
		super.onResume();
		try {
			uiInterface = this;
			initiateThread();
			if(BTConnectionControler.getInstance().getConnectionState()== 3&&MahindraApplication.connectionCheck)
			{
			btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
			btConnectBluetooth.setTag("Connected");
		}else{
			// Only the background is reset here; the button's tag keeps whatever value it had.
			btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
			
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * onClick method will perform operations when each view clicked 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		// Each case builds its own custom dialog; the values are written to preferences, and
		// loaddata refreshes the status views only when the dialog's OK image is pressed.
		switch (view.getId()) {
		case R.id.dte:
			// custom dialog
			final Dialog dteDialog = new Dialog(this);
			dteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dteDialog
					.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dteDialog.setContentView(R.layout.coustomseekbar);
			Window dteWindow = dteDialog.getWindow();
			dteWindow.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			dteWindow.setGravity(Gravity.CENTER);

			final TextView tvDTE = (TextView) dteDialog
					.findViewById(R.id.alertheader2);
			TextView tvdteSpeedLimit = (TextView) dteDialog
					.findViewById(R.id.alertheader1);
			tvdteSpeedLimit.setText("DTE Limit :");

			// "dte" is read twice (progs and dteProg). The label set from dteProg further down
			// overwrites the one set here. The unit is km when "unitcheck" (default "0") matches
			// the zeroClimateInfo resource, and miles otherwise.
			int progs = Integer.parseInt(Utils.readPreferences(Settings.this,
					"dte", "50"));

			TextView tvDteheader = (TextView) dteDialog
					.findViewById(R.id.alertheader);
			tvDteheader.setText("   DTE Setting");

			strUnit = Utils.readPreferences(Settings.this, "unitcheck", "0");
			if (strUnit.equalsIgnoreCase(getResources().getString(
					R.string.zeroClimateInfo))) {
				tvDTE.setText("" + progs + " KM");
			} else {

				tvDTE.setText("" + progs + " miles");
			}

			SeekBar yourdteDialogSeekBar = (SeekBar) dteDialog
					.findViewById(R.id.your_dialog_seekbar);

			int dteProg = Integer.parseInt(Utils.readPreferences(Settings.this,
					"dte", "50"));

			if (strUnit.equalsIgnoreCase(getResources().getString(
					R.string.zeroClimateInfo))) {
				tvDTE.setText("  " + dteProg + " km");

			} else {
				tvDTE.setText("  " + dteProg + " miles");

			}
			dteDialog.show();
			ImageView dteButton = (ImageView) dteDialog.findViewById(R.id.ok);

			// Range 0 to 300. The listener is attached only after setProgress, so seeding the bar
			// does not fire onProgressChanged or write any preference.
			yourdteDialogSeekBar.setMax(300);
			yourdteDialogSeekBar.setProgress(dteProg);
			iProg = dteProg;

			OnSeekBarChangeListener yourDteSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBark) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBark) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBark, int progress,
						boolean fromUser) {

					iProg = progress;
					if (strUnit
							.equalsIgnoreCase(getResources().getString(
									R.string.zeroClimateInfo))) {
						tvDTE.setText(progress + " km");
					} else {
						tvDTE.setText(progress + " miles");
					}

					// Every drag writes the key "DTE", a different string from the "dte" key that
					// OK saves and the status views read; the fuel branch of getData reads "DTE".
					Utils.savePreferences(Settings.this, "DTE", ""+progress);
				}

			};
			dteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saves iProg, not the bar, under "dte"; closing the dialog any other way
					// leaves "dte" unchanged.
					Utils.savePreferences(Settings.this,
							"dte", iProg + "");
					dteDialog.dismiss();
					loaddata();
				}
			});
			yourdteDialogSeekBar
					.setOnSeekBarChangeListener(yourDteSeekBarListener);
			break;

		// Marks the home screen status, returns RESULT_OK and closes; finishActivity performs the
		// same three steps.
		case R.id.info:
			MahindraApplication.setHomeScreenStatus(true);
			setResult(RESULT_OK);
			finish();

			break;

		case R.id.avolume:
			// custom dialog
			final Dialog VolumeDialog = new Dialog(this);
			VolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			VolumeDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			VolumeDialog.setContentView(R.layout.coustomseekbar);
			Window window = VolumeDialog.getWindow();
			window.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);

			final TextView tvValue = (TextView) VolumeDialog
					.findViewById(R.id.alertheader2);
			TextView tvVolumeLimit = (TextView) VolumeDialog
					.findViewById(R.id.alertheader1);
			tvVolumeLimit.setText("Volume Limit:");
			LayoutInflater systemService = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			final SeekBar yourDialogSeekBar = (SeekBar) VolumeDialog
					.findViewById(R.id.your_dialog_seekbar);

			// The volume is stored as a string under "progress" with default 5; the bar range is 0
			// to 15.
			int prog = Integer.parseInt(Utils.readPreferences(Settings.this,
					"progress", "5"));

			tvValue.setText("" + prog);
			VolumeDialog.show();
			ImageView SetButton = (ImageView) VolumeDialog
					.findViewById(R.id.ok);

			yourDialogSeekBar.setMax(15);

			yourDialogSeekBar.setProgress(prog);

			OnSeekBarChangeListener yourSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBark) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBark) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBark, int progress,
						boolean fromUser) {

					tvValue.setText("  " + progress);

				}

			};
			SetButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the bar position at the moment OK is pressed. Dragging alone writes
					// nothing, so dismissing the dialog keeps the old volume.
					Utils.savePreferences(Settings.this,
							"progress", "" + yourDialogSeekBar.getProgress());
					VolumeDialog.dismiss();
					loaddata();

				}
			});
			yourDialogSeekBar.setOnSeekBarChangeListener(yourSeekBarListener);
			break;

		case R.id.vibration:

			final CharSequence[] sequences = { " ON ", " OFF " };
			// checkedid is a field shared with the unit dialog; 0 checks the ON button, and any
			// other value checks OFF.
			checkedid = Integer.parseInt(Utils.readPreferences(Settings.this,
					"selected", "0"));
			// custom dialog
			final Dialog builder = new Dialog(this);
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			builder.setContentView(R.layout.coustomradio);

			Window window1 = builder.getWindow();
			window1.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			window1.setGravity(Gravity.CENTER);

			final RadioGroup rVibrate = (RadioGroup) builder
					.findViewById(R.id.group);

			if (checkedid == 0) {
				RadioButton rOn = (RadioButton) rVibrate
						.findViewById(R.id.ONRD);
				rOn.setChecked(true);
			} else {

				RadioButton rOFF = (RadioButton) rVibrate
						.findViewById(R.id.OFFRD);
				rOFF.setChecked(true);
			}
			// indexOfChild gives the button's position inside the group, so the saved value
			// follows the layout order of ONRD and OFFRD, not their ids.
			rVibrate.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					RadioButton checkedRadioButton = (RadioButton) rVibrate
							.findViewById(checkedId);
					checkedid = rVibrate.indexOfChild(checkedRadioButton);

				}
			});

			ImageView okButton = (ImageView) builder.findViewById(R.id.ok);

			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saves the chosen index under "selected". loaddata then shows ON and disables
					// the alert tone row when the value matches the zeroClimateInfo resource.
					Utils.savePreferences(Settings.this,
							"selected", checkedid + "");
					loaddata();
					builder.dismiss();
				}

			});
			builder.show();
			break;

		case R.id.unit:
			try {
				// The unit dialog opens only while the controller reports state 3; otherwise a
				// toast is shown and nothing changes.
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					final CharSequence[] sequences1 = { " UK ", " US " };
					final int savedUnit = Integer.parseInt(Utils
							.readPreferences(Settings.this, "unitcheck", "0"));
					// custom alertdialog
					final Dialog Unitbuilder = new Dialog(this);
					Unitbuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
					Unitbuilder.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					Unitbuilder.setContentView(R.layout.coustomradio);
					Window Unitwindow = Unitbuilder.getWindow();

					Unitwindow.setLayout(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					Unitwindow.setGravity(Gravity.CENTER);

					TextView tvalertheader = (TextView) Unitbuilder
							.findViewById(R.id.alertheader);
					tvalertheader.setText("  Unit Setting");
					final RadioGroup rUnit = (RadioGroup) Unitbuilder
							.findViewById(R.id.group);
					RadioButton rOn = (RadioButton) rUnit
							.findViewById(R.id.ONRD);
					rOn.setText("   UK");
					RadioButton rOFF = (RadioButton) rUnit
							.findViewById(R.id.OFFRD);
					rOFF.setText("   US");

					// Seeds checkedid and strUnitCheck from the stored unit, so pressing OK
					// without touching the radios resends the current choice.
					checkedid = savedUnit;
					if (savedUnit == 0) {
						strUnitCheck = "UK";
						rOn.setChecked(true);
					} else {
						rOFF.setChecked(true);
						strUnitCheck = "US";

					}
					rUnit.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {

							RadioButton checkedRadioButton = (RadioButton) rUnit
									.findViewById(checkedId);
							checkedid = rUnit.indexOfChild(checkedRadioButton);

							if (checkedid == 0) {
								strUnitCheck = "UK";

							} else {
								strUnitCheck = "US";

							}
						}
					});

					ImageView okUnitButton = (ImageView) Unitbuilder
							.findViewById(R.id.ok);

					okUnitButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (strUnitCheck.equalsIgnoreCase("UK")) {
								// UK checksum 33 + 0 + 2 + 0 + 0 = 35 (00100011). The packet
								// string is 00100001 00100011 00000010 00000000 00000000, which is
								// 40 digits sent as 10 nibble bytes.
								iResult =
										Integer.parseInt(
										(toBinaryData(iUkCommandIdentifier)), 2)
										+Integer.parseInt(
										(toBinaryData(iUkcrc)), 2)
										+ Integer.parseInt(
										(toBinaryData(iUkCommandfirst)), 2)
										+ Integer.parseInt(
										(toBinaryData(iUkCommandsecond)), 2)
										+ Integer.parseInt(
										(toBinaryData(iUkCommandthird)), 2);
								
								mStrCrcChecksumString = Integer.toBinaryString(iResult);
								System.out.println("ADDDED values initialyy"+mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::" + mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iUkCommandIdentifier) + mStrCrcString
										+ toBinaryData(iUkCommandfirst)
										+ toBinaryData(iUkCommandsecond)
										+ toBinaryData(iUkCommandthird) ;
								btRequestArray = getShiftedArray(mStrTempString);
								if(btRequestArray!=null){
									sendData(btRequestArray);				
								}
								// The preferences below are saved after the send whatever sendData
								// did, so the stored unit changes even when the packet is held
								// back because polling is busy or the link is not in state 3.
								initiateThread();
								
								Utils.savePreferences(Settings.this,
										"unitcheck", checkedid + "");
								Utils.savePreferences(Settings.this, "unitt",
										checkedid + "");
								
								
							} else {
								// Same build with a last field of 1 for US: checksum 36
								// (00100100), and the packet ends with 00000001.
								iResult = Integer.parseInt(
										(toBinaryData(iUkCommandIdentifier)), 2)
								+Integer.parseInt(
										(toBinaryData(iUkcrc)), 2)
										+ Integer.parseInt(
										(toBinaryData(iUkCommandfirst)), 2)
										+ Integer.parseInt(
										(toBinaryData(iUkCommandsecond)), 2)
										+ Integer.parseInt(
										(toBinaryData(iUkCommandfourth)), 2);
								
								mStrCrcChecksumString = Integer.toBinaryString(iResult);
								
								System.out.println("ADDDED values initialyy"+mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::" + mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
									mStrTempString = toBinaryData(iUkCommandIdentifier) + mStrCrcString
										+ toBinaryData(iUkCommandfirst)
										+ toBinaryData(iUkCommandsecond)
										+ toBinaryData(iUkCommandfourth);
								btRequestArray = getShiftedArray(mStrTempString);
								if(btRequestArray!=null){
									sendData(btRequestArray);				
								}
								initiateThread();
								Utils.savePreferences(Settings.this,
										"unitcheck", checkedid + "");
								Utils.savePreferences(Settings.this, "unitt",
										checkedid + "");
								
							}
							// Stores the choice again after either branch, then refreshes the
							// status views before closing.
							Utils.savePreferences(Settings.this,
									"unitcheck", checkedid + "");
							Utils.savePreferences(Settings.this, "unitt",
									checkedid + "");
							loaddata();
							Unitbuilder.dismiss();
						}
					});
				
					Unitbuilder.show();
				} else {
					// Without a state-3 connection, only a toast is shown and no dialog opens.
					Logger.toastMessage(Settings.this,
							getString(R.string.connectwithscorpio));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.OverSpeed:
			// custom dialog
			final Dialog overSpeedDialog = new Dialog(this);
			overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			overSpeedDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			overSpeedDialog.setContentView(R.layout.coustomseekbar);
			Window overspeedWindow = overSpeedDialog.getWindow();
			overspeedWindow
					.setLayout(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			overspeedWindow.setGravity(Gravity.CENTER);

			final TextView tvOverSpeed = (TextView) overSpeedDialog
					.findViewById(R.id.alertheader2);
			TextView tvOverSpeedLimit = (TextView) overSpeedDialog
					.findViewById(R.id.alertheader1);
			tvOverSpeedLimit.setText("Speed Limit:");
			// Over-speed limit, default 60, labelled kmph or mph by the same "unitcheck" test as
			// the DTE dialog.
			int progg = Integer.parseInt(Utils.readPreferences(
					Settings.this, "OverSpeed", "60"));

			TextView tvOverSpeedheader = (TextView) overSpeedDialog
					.findViewById(R.id.alertheader);
			tvOverSpeedheader.setText("Over Speed Settings");

			SeekBar yourOverDialogSeekBar = (SeekBar) overSpeedDialog
					.findViewById(R.id.your_dialog_seekbar);

			int overSpeedProg = Integer.parseInt(Utils.readPreferences(
					Settings.this, "OverSpeed", "60"));

			strUnit = Utils.readPreferences(Settings.this, "unitcheck", "0");
			if (strUnit.equalsIgnoreCase(getResources().getString(
					R.string.zeroClimateInfo))) {
				tvOverSpeed.setText("  " + overSpeedProg + " kmph");

			} else {
				tvOverSpeed.setText("  " + overSpeedProg + " mph");

			}
			overSpeedDialog.show();
			ImageView overSpeedButton = (ImageView) overSpeedDialog
					.findViewById(R.id.ok);

			// Range 0 to 100; as in the DTE dialog, the listener is attached after setProgress, so
			// seeding does not save anything.
			yourOverDialogSeekBar.setMax(100);
			yourOverDialogSeekBar.setProgress(overSpeedProg);
			iOverSpeedProg = overSpeedProg;

			OnSeekBarChangeListener yourOverSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBark) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBark) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBark, int progress,
						boolean fromUser) {

					iOverSpeedProg = progress;
					if (strUnit
							.equalsIgnoreCase(getResources().getString(
									R.string.zeroClimateInfo))) {
						tvOverSpeed.setText(progress + " kmph");
					} else {
						tvOverSpeed.setText(progress + " mph");
					}

					// Unlike the DTE dialog, each drag writes the same "OverSpeed" key that OK
					// saves, so a dragged value stays stored even if the dialog is dismissed
					// without OK.
					Utils.savePreferences(Settings.this, "OverSpeed", ""
							+ progress);
				}

			};
			overSpeedButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.savePreferences(Settings.this,
							"OverSpeed", iOverSpeedProg + "");
					overSpeedDialog.dismiss();
					loaddata();
				}
			});
			yourOverDialogSeekBar
					.setOnSeekBarChangeListener(yourOverSeekBarListener);
			break;

		}
	}

	/*
	 * Creates a new update thread that delivers responses to this screen
	 */
	private void initiateThread() {
		// Both branches build a new UpdateThread from the controller's mSerialService and the
		// current uiInterface; the previous reference is dropped without any call on it.
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface,this);
		}else{
				uiUpdateThread = new UpdateThread(
				BTConnectionControler.mSerialService, uiInterface,this);
			
		}
	}
	/**
	 * Only clears the field; no method is called on the thread object.
	 */
	private void killThread(){
		if (uiUpdateThread != null) {
			uiUpdateThread = null;
			Logger.logMessage("Thread Killed::::");
		}
	}

	/*
	 * Saves the ringtone picked in the ringtone picker
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 carries a ringtone picker result: the picked URI is stored as a string
		// under "ringtone", and the status views are refreshed. Other codes and non-OK results are
		// ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String strRingtoneuri = data.getParcelableExtra(
						RingtoneManager.EXTRA_RINGTONE_PICKED_URI).toString();
				Utils.savePreferences(this, "ringtone", strRingtoneuri);
				loaddata();

				break;
			}
		}
	}

	/*
	 * Shows the stored preference values in the status views
	 */
	String strUnitCheck;
	/**
	 * checkedid and strUnitCheck are shared between the vibration and unit dialogs and their radio
	 * listeners; each dialog seeds them again when it opens.
	 */
	int checkedid;

	/**
	 * Copies stored preferences into the status views. It runs after each dialog's OK, after a
	 * ringtone pick, after a unit reply, and when sendData holds back a request.
	 */
	public void loaddata() {
		String strVib = Utils.readPreferences(Settings.this, "selected", "0");
		// When vibration is ON, the alert tone row is disabled and its title dimmed; when OFF, the
		// row is enabled with its normal title colour.
		if(strVib.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))){
			Logger.logMessage("Inside on" + strVib);
			rlRelAlertTone.setEnabled(false);
			tvToneTitle.setTextColor(Color.parseColor("#80FFFFFF"));
			tvVibration.setText("ON");
		} else {
			Logger.logMessage("Inside Off" + strVib);
			tvToneTitle.setTextColor(Color.parseColor("#32cadb")); 
			rlRelAlertTone.setEnabled(true);
			tvVibration.setText("OFF");
		}

		// The default here is "3", while the dialogs default "unitcheck" to "0".
		String strUnit = Utils.readPreferences(Settings.this, "unitcheck", "3");
		if (strUnit.equalsIgnoreCase(getResources().getString(
				R.string.zeroClimateInfo))) {
			tvUnit.setText("UK");
			tvDTE.setText(Utils.readPreferences(Settings.this,
							"dte", "50")
							+ " km");
			tvOverSpeed.setText(Utils.readPreferences(Settings.this,
					"OverSpeed", "60") + " kmph");

		} else if (strUnit.equalsIgnoreCase(getResources().getString(
				R.string.oneAutoWiperStatus))) {
			tvUnit.setText("US");
			tvDTE.setText(Utils.readPreferences(Settings.this,
							"dte", "50")
							+ " miles");
			tvOverSpeed.setText(Utils.readPreferences(Settings.this,
					"OverSpeed", "60") + " mph");

		}else{
			// For a value matching neither resource string, only the unit shows "----"; the DTE
			// and over-speed texts keep what they held.
			tvUnit.setText("----");
		}

		// The "setting" preference drives the warning status row, shown ON when it matches the
		// zeroClimateInfo resource.
		String strVibrateMode = Utils.readPreferences(Settings.this, "setting",
				"0");
		if (strVibrateMode.equalsIgnoreCase(getResources().getString(
				R.string.zeroClimateInfo))) {
			tvSettingStatus.setText("ON");
			
		} else {
			tvSettingStatus.setText("OFF");
		
		}

	}

	/**
	 * Masks with 0xff so that negative bytes print as their unsigned value: 10 gives "0a", and -1
	 * gives "ff".
	 */
	public static String bytesToHex(byte in) {
		final StringBuilder builder = new StringBuilder();
		builder.append(String.format("%02x", in & 0xff));
		return builder.toString();
	}

	/**
	 * A request goes out only when the "Polling" preference is not "00000001" and the controller
	 * is in state 3. In the first case a toast is shown and the status views are reloaded; in the
	 * second the packet is dropped without any notice.
	 */
	private void sendData(byte[] btRequestArray) {
		Log.i("Home Activity:::::", "Sending Request:::"+Arrays.toString(btRequestArray));

		if(Utils.readPreferences(Settings.this, "Polling", "0").equalsIgnoreCase("00000001")){
			Logger.toastMessage(this,
					"Infotainment system is busy. Please try after some time.");
			loaddata(); 
		}else{
			if(BTConnectionControler.getInstance().getConnectionState() == 3){
				BTConnectionControler.getInstance().sendPacket(btRequestArray);
			}
		}

	
	}
	
	/**
	 * Turns a binary string into one byte per 4 digits, each byte holding 0 to 15; decodeResponse
	 * reverses this. For example, "00000011" gives segments "0" and "3" and the bytes {0, 3}. An
	 * empty string returns null, and a length that is not a multiple of 4 makes substring throw.
	 */
	private byte[] getShiftedArray(String strTemp) {
		byte[] finalResult = null;
		if (strTemp.length() > 0) {
			String[] segments = new String[strTemp.length() / 4];
			int j = 0;
			for (int i = 0; i < strTemp.length(); i = i + 4) {
				segments[j] = bytesToHex(Byte.parseByte(
						strTemp.substring(i, i + 4), 2));

				// For a 4-digit group, bytesToHex yields "00" to "0f", so the leading zero is
				// stripped every time, and parsing the single hex digit gives back the same 0 to
				// 15 value.
				if (segments[j].startsWith("0"))
					segments[j] = segments[j].substring(1, 2);

				Logger.logMessage("Segment::::" + segments[j]);
				j++;
			}
			
		finalResult = new byte[segments.length];

			j = 0;
			for (int i = 0; i < segments.length; i++) {
				finalResult[j] = Byte.parseByte("" + segments[i], 16);
				Logger.logMessage("Combined Array::::::::::::" + finalResult[j]);
				j++;
			}
			
		}
		return finalResult;
		
	}
	
	/**
	 * Validates a reply split into 8-digit fields: field 0 is the command, field 1 the checksum,
	 * and the rest the payload. It sums the command and payload, keeps the low 8 digits and
	 * compares the result with field 1. For example, 00000011, 00100011, 00000001, 00011111 sums
	 * to 35 = 00100011 and passes. Fewer than two fields throws, which getData's catch absorbs.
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
		Logger.infoMessage("REceived CRC length::::::" + mStrCrcString.length());

		// Keeping only the lowest 8 digits is the sum modulo 256: 300 gives 100101100, trimmed to
		// 00101100 (44).
		if (crCResult.length() > 8) {
			crCResult = crCResult.substring(crCResult.length() - 8,
					crCResult.length());
			Logger.infoMessage("REceived CRC String::::::" + mStrCrcString
					+ "Calculated CRC String::" + crCResult);
		}
		
		boolean isEquals = true;
		if (!mStrCrcString.equalsIgnoreCase(crCResult)) {
			isEquals = false;
		}

		return (isEquals);
	}
	/**
	 * Left-pads Integer.toBinaryString to 8 digits, so 3 gives 00000011. Values above 255 come
	 * back longer than 8 digits and negatives as 32 digits; nothing is truncated here.
	 */
	public String toBinaryData(int byteValue) {

		String mStrTempString = Integer.toBinaryString(byteValue);
		if (mStrTempString.length() < 8) {
			int value = 8 - mStrTempString.length();
			for (int i = 0; i < value; i++) {
				mStrTempString = "0" + mStrTempString;
			}
		}
		return mStrTempString;
	}


	/**
	 * Called by the update thread for each received packet; the work is posted to the UI thread,
	 * which the view updates and finish() calls below need. The tests below are separate ifs, not
	 * else-ifs, so one reply can run several branches. Only the final connect and disconnect block
	 * requires a valid checksum. Any exception is printed, and the rest of that packet is skipped.
	 */
	@Override
	public void getData(final byte[] message) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (message.length > 0) {
						Logger.logMessage("Getting byte values in Setting Screen"
								+ Arrays.toString(message));

						// For nibble bytes, the decoded string has four digits per received byte,
						// so byte counts and digit counts are related by a factor of four.
						String responseValue = decodeResponse(message);
						// Splits into 8-digit fields for checkResponse; a decoded length that is
						// not a multiple of 8 makes substring throw, which ends the handling of
						// this packet in the catch.
						String[] responseArray = new String[responseValue
								.length() / 8];
						int j = 0;
						for (int i = 0; i < responseValue.length(); i = i + 8) {
							responseArray[j] = responseValue.substring(i, i + 8);
							Logger.logMessage("Result ::::" + responseArray[j]);
							j++;
						}
						
						// A 20-byte reply whose first field matches the ten resource is the fuel
						// report. Digits 32 to 56 (fields 4 to 6) hold average economy, and digits
						// 64 to 80 (fields 8 and 9) hold the DTE value, each converted by
						// DecimalConverter.binaryToDecimal1.
						if (message.length == iFuelWarningResponseLength &&responseValue.substring(0, 8)
						.equalsIgnoreCase(getResources().getString(R.string.ten))) {

				            	Logger.logMessage("Inside Fuel warnigs");
				            				 
								mStrAverageFuelEconomyData = responseValue.substring(32, 32 + 24);
				                mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(0, 8);
				                mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);
				                mStrFinalaverageFuelEconomyData = DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart) + "." + DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart
				                );
				               
				                Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);
				                
								Logger.logMessage("Getting Average"+mStrFinalaverageFuelEconomyData);
								
								int iDecimalVAlueDTE = DecimalConverter.binaryToDecimal1(responseValue.substring(8 * 8, (8 * 8) + 16));
								Logger.logMessage("Getting homeDTE"+iDecimalVAlueDTE);
	    
								String strDTEWarnings = Utils.readPreferences(Settings.this,"DTE","0");
								int iDTEwarnings = Integer.parseInt(strDTEWarnings);
								
								strRingtoneUri = Utils.readPreferences(
										Settings.this, "ringtone", null);
								strVibrateMode = Utils.readPreferences(Settings.this,
										"selected", "0");
								iprog = Integer.parseInt(Utils.readPreferences(
										Settings.this, "progress", "5"));
								
								String strCheckDTECondition = Utils.readPreferences(Settings.this,"dtestatus","false");
								int iSettingStatus = Integer.parseInt(Utils.readPreferences(Settings.this,"setting","0"));
								
								// The parsed DTE value, the economy text and the whole reply are
								// stored for other screens to read from preferences.
								Utils.savePreferences(Settings.this,"iDecimalDTE", iDecimalVAlueDTE +"");
								Utils.savePreferences(Settings.this,"mStrFinalaverageFuelEconomy", mStrFinalaverageFuelEconomyData);
								
								Utils.savePreferences(Settings.this,"fuel",responseValue );
								
							
						}
						// Any 112-digit reply is stored as "lamp" without checking its leading
						// field.
						if(responseValue.length() == iLampBinaryResponseLength)
						{
							Utils.savePreferences(Settings.this, "lamp",responseValue);
							Logger.logMessage("Getting lamp and stored in preference" + responseValue);
						}
						
						// Warning replies (thirteen resource, 512 digits) and over-speed replies
						// (six resource, 80 digits) are both handed to warningAlert with this
						// activity.
						if(responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.thirteen))&&responseValue.length()== iWarningResponseLength)
						{
							
							warningAlert.warningalert(responseValue,Settings.this);
						}
						if(responseValue.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.six))&&responseValue.length()== iOverSpeedResponseLength)
						{
							
							warningAlert.warningalert(responseValue,Settings.this);
						}
						
						if (message.length == iRadioBandFreqByteLength  || responseValue.length() == iRadioBandFreqBinaryLength) {
			    			Utils.savePreferences(
			    					Settings.this, "fmfreq", responseValue);
			    		}
						// Decodes the same bytes again into the same string and stores it for an
						// 18-byte reply.
						if(message.length == iStartupResponseLength)
						{
							responseValue = decodeResponse(message);
							Utils.savePreferences(Settings.this,
									"secondplayvolumestatusmedia", responseValue);
						}
						// A 120-digit reply is stored as "firststatusmedia" here; the
						// common-resource branch below writes that key again with the same string
						// when the leading field also matches.
						if (responseValue.length() == iAudioResourceBinaryResponse)
						{
							 Utils.savePreferences(Settings.this,"firststatusmedia", responseValue);
									
						}
						if (responseValue.length() == iStationList) {
							Utils.savePreferences(Settings.this, "ststionlist",
									responseValue);
						}
						if (responseValue.length() == iClimateInfoResponseLength){
							Utils.savePreferences(Settings.this,"climate", responseValue);
						}
						// Auto-wiper reply: fields 10 to 13 (digits 80 to 112) are stored as
						// "outtemp", and the full string overwrites "lamp".
						if (responseValue.length() == iAutoWiperResponseLength) {
							String mStrOutTempData = responseValue.substring((8 * 10),
									(8 * 10) + 32);
							Utils.savePreferences(Settings.this, "outtemp",
									mStrOutTempData);
							Utils.savePreferences(Settings.this, "lamp",
									responseValue);
						}
						
						
						// A 40-digit reply carries the unit in field 4 (digits 32 to 40). A match
						// with the zero resource stores 0 under "unit", "unitcheck" and "unitt";
						// anything else stores 1. The status views are refreshed afterwards.
						if (responseValue.length() == iUnitResponseLength) {
							Logger.logMessage("INSIDE UNIT");
							String strUnits = responseValue.substring(32, 40);
							if (strUnits.equals(getResources().getString(
									R.string.zero))) {
								Logger.logMessage("INSIDE UK");
								Utils.savePreferences(Settings.this, "unit",
										0 + "");
								Utils.savePreferences(Settings.this,
										"unitcheck", 0 + "");
								Utils.savePreferences(Settings.this, "unitt",
										0 + "");
							} else {
								Logger.logMessage("INSIDE US");
								Utils.savePreferences(Settings.this, "unit",
										1 + "");
								Utils.savePreferences(Settings.this,
										"unitcheck", 1 + "");
								Utils.savePreferences(Settings.this, "unitt",
										1 + "");
							}
							loaddata();
						}

						// For 32-digit replies led by the seven resource, a field 3 matching two
						// stores "Accessmode" as "1", matching one stores "0", and any other value
						// leaves it unchanged.
						if (responseValue.length() == 32
								&& responseValue.substring(0, 8)
										.equalsIgnoreCase(
												getResources().getString(
														R.string.seven))
								&& responseValue.substring(24, 32)
										.equalsIgnoreCase(
												getResources().getString(
														R.string.two))) {
							Utils.savePreferences(Settings.this, "Accessmode",
									"1");
						}
						if (responseValue.length() == 32
								&& responseValue.substring(0, 8)
										.equalsIgnoreCase(
												getResources().getString(
														R.string.seven))
								&& responseValue.substring(24, 32)
										.equalsIgnoreCase(
												getResources().getString(
														R.string.one))) {
							Utils.savePreferences(Settings.this, "Accessmode",
									"0");
						}
						// Common-resource reply: the even fields 4 to 14 are stored one per key
						// ("IpodData", "UsbData", "AuxData", "btAudioData", "TunerData",
						// "CdData"), and the whole string is stored as "firststatusmedia".
						if (responseValue.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.nineteen))
								&& responseValue.length() == iCommonResourcebinaryResponseLength) {
							mStrIpodData = responseValue.substring((8 * 4),
									((8 * 4) + 8));
							Utils.savePreferences(Settings.this, "IpodData",
									mStrIpodData);
							mStrUsbData = responseValue.substring((8 * 6),
									((8 * 6) + 8));
							Utils.savePreferences(Settings.this, "UsbData",
									mStrUsbData);
							mStrAuxData = responseValue.substring((8 * 8),
									((8 * 8) + 8));
							Utils.savePreferences(Settings.this, "AuxData",
									mStrAuxData);
							mStrbtAudioData = responseValue.substring((8 * 10),
									((8 * 10) + 8));
							Utils.savePreferences(Settings.this,
									"btAudioData", mStrbtAudioData);
							mStrTunerData = responseValue.substring((8 * 12),
									((8 * 12) + 8));
							Utils.savePreferences(Settings.this, "TunerData",
									mStrTunerData);
							mStrCdData = responseValue.substring((8 * 14),
									((8 * 14) + 8));
							Utils.savePreferences(Settings.this, "CdData",
									mStrCdData);

							Utils.savePreferences(Settings.this,"firststatusmedia", responseValue);
									
						}
						// Disconnection response
						if (responseValue.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.four))
								&& responseValue.substring(24, 32)
										.equalsIgnoreCase(
												getResources().getString(
														R.string.four))
								&& responseValue.length() == iResponseValue) {
							// Disconnection reply: the toast flag is reset to -1, and the
							// controller disconnects if it is still in state 3. Either way the
							// icon is reset, RESULT_OK is returned, the activity is finished and
							// connectionCheck is cleared.
							BTConnectionControler.iToastChecking=-1;	
							if(BTConnectionControler.getInstance().getConnectionState() == 3){
								BTConnectionControler.getInstance().disconnectDevice();
								Logger.toastMessage(Settings.this,
										getString(R.string.disconnestedscorpio));

								btConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth);
								setResult(RESULT_OK);
								finish();
								MahindraApplication.connectionCheck=false;
							}
							else{
								BTConnectionControler.iToastChecking=-1;
								Logger.toastMessage(Settings.this,
										getString(R.string.disconnestedscorpio));

								btConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth);
								setResult(RESULT_OK);
								finish();
								MahindraApplication.connectionCheck=false;
							}
						}
						// Connection-status reply (fields 0, 2 and 3 matching the two, one and
						// zero resources), which depends on the static CONNECTED flag. When the
						// flag is false, the icon is marked connected. When it is true, as
						// ButtonListener sets it before a disconnect request, a toast is shown,
						// and in state 3 the controller disconnects, the icon resets, CONNECTED is
						// cleared and the activity finishes.
						if(checkResponse(responseArray)){
						if (!CONNECTED
								&& responseValue.substring(0, 8).equalsIgnoreCase(
										getResources().getString(R.string.two))
								&& responseValue.length() == iResponseValue
								&& responseValue.substring(16, 24).equals(
										getResources().getString(R.string.one))
								&& responseValue.substring(24, 32).equals(
										getResources().getString(R.string.zero))) {
							btConnectBluetooth
									.setBackgroundResource(R.drawable.bluetooth_connected);
							btConnectBluetooth.setTag("Connected");
							CONNECTED = true;

						} else if (CONNECTED
								&& responseValue.substring(0, 8).equalsIgnoreCase(
										getResources().getString(R.string.two))
								&& responseValue.length() == iResponseValue
								&& responseValue.substring(16, 24).equals(
										getResources().getString(R.string.one))
								&& responseValue.substring(24, 32).equals(
										getResources().getString(R.string.zero))) {
							Logger.toastMessage(Settings.this,
									getString(R.string.disconnestedscorpio));
							BTConnectionControler.iToastChecking=-1;
							btConnectBluetooth.setTag("Not Connected");
							BTConnectionControler.iToastChecking=-1;
							
							if(BTConnectionControler.getInstance().getConnectionState() == 3){
								BTConnectionControler.getInstance().disconnectDevice();
							
							
								btConnectBluetooth
								.setBackgroundResource(R.drawable.bluetooth);
						CONNECTED = false;
						setResult(RESULT_OK);
						finish();
							}

						}
						}

					}

				} catch (Exception ex) {
					ex.printStackTrace(); 
				}

			}
		});
	}

	/**
	 * Same exit as the info button: marks the home screen status, then returns RESULT_OK.
	 */
	protected void finishActivity() {
		MahindraApplication.setHomeScreenStatus(true);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Decodes the response bytes into a binary string.
	 */
	private String decodeResponse(byte[] response) {

		// Expands each received byte into binary digits, left-padded to at least 4, and
		// concatenates them. For nibble bytes from getShiftedArray this restores the sent string,
		// so {0, 3} gives 00000011. A byte above 15 yields more than 4 digits.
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
		int j = 0;
		for (int i = 0; i < decodedArray.length(); i = i + 8) {
			responseArray[j] = decodedArray.substring(i, i + 8);
			j++;
		}
		return decodedArray;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
	}
	
	/*
	 * Click Event of Bluetooth button will trigger this method
	 */
	public class ButtonListener implements OnClickListener {

		/**
		 * On the Bluetooth button, when connected (state 3), it asks to confirm a disconnect;
		 * otherwise it offers to return to the home page.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bluetooth_settings:
				v.startAnimation(AnimationUtils.loadAnimation(Settings.this,
						R.anim.slidew));
				// killThread only clears the reference. After Cancel it stays null until
				// initiateThread runs again, for example from onResume.
				killThread();
				Logger.logMessage("::Connect Pressed");
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					// custom dialog
					final Dialog overSpeedDialog = new Dialog(Settings.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader = (TextView) overSpeedDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader.setText("Proceed to Disconnect?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					Window overspeedWindow = overSpeedDialog.getWindow();
					overspeedWindow.setLayout(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MahindraApplication.iToastCheck=3;
							// CONNECTED is set true before the request goes out, so that the
							// matching status reply takes the disconnect branch in getData.
							CONNECTED = true;

							// Build and send the disconnection request
							iResult = Integer.parseInt((toBinaryData(iConnectionRequestCommandIdentifier)),2)
							+ Integer.parseInt((toBinaryData(iConnectionLength)),2)
							+ Integer.parseInt((toBinaryData(iDisConnectionRequestValue)),2);
							// Uses the iConnection* fields. The initiateThread call after the send
							// builds a new update thread, replacing the reference killThread
							// cleared.
							mStrCrcString = toBinaryData(iResult);
							mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
								+ mStrCrcString
								+ toBinaryData(iConnectionLength)
								+ toBinaryData(iDisConnectionRequestValue);
							
							btRequestArray = getShiftedArray(mStrTempString);
							if(btRequestArray!=null){
								sendData(btRequestArray);				
							}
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
					/*
					 * custom dialog
					 */
					final Dialog overSpeedDialog = new Dialog(Settings.this);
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
					overspeedWindow.setLayout(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog
							.findViewById(R.id.cancel);
					// Returns RESULT_OK and finishes; the dialog is dismissed after finish() has
					// been requested.
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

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
