/*
 * Runs the screen where the user chooses which vehicle warnings are enabled and switches warnings
 * on or off as a whole, and it also handles every packet that arrives from the Bluetooth link
 * while the screen is shown. Each checkbox state is stored in preferences under the box's tag, and
 * the global choice is stored under "setting"; loaddata enables or disables the boxes to match it.
 * UpdateThread delivers packets to getData, which decodes them into a binary string and routes
 * them by length and header group to preferences, to Warningalert, or to connection changes. The
 * Bluetooth button builds a disconnect request, and the static CONNECTED flag decides how the
 * status reply is handled.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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

public class WarningSettings extends Activity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener, UpdateThread.IUpdateDataInterface {
	/**
	 * Static so the UpdateThread built in initiateThread reaches the current instance; onCreate
	 * and onResume both set it to this before the thread is rebuilt.
	 */
	private static UpdateThread.IUpdateDataInterface uiInterface;
	private UpdateThread uiUpdateThread;
	Button mBtInformation, mSettings;
	static Dialog dalert;
	/**
	 * Backing list for the static adapter; it is created empty in onCreate.
	 */
	static ArrayList<String> aWarningData;
	static ArrayAdapter<String> adapter;
	CheckBox cbDoor, cbTiretemp, cbTirepress, cbDte, cbParklamp, cbServiceDue,
			cbBrake;
	ArrayList<CheckBox> cbox = new ArrayList<CheckBox>();
	int iVibrateSeconds = 700;
	int iHideAlert = 3000;
	public static Ringtone rCurrentRingtone;
	Vibrator vMode;
	int iHighTireTemp;
	int iTHighirePress;
	int iLowTirePress;
	int iDoorValues;
	int iResult;
	int checkedid, iprog;
	RadioGroup rSSetting;
	private RadioButton rOFF, rOn;
	private String settingCheck;
	public boolean okCheck;
	Runnable rRequestSending;
	private Handler connectionHandler;
	private int Count = 0;
	private String strRingtoneUri;
	private String strVibrateMode;
	private String strAgainCheck;
	private String strVehicleConfiguration;
	private TextView tvSettingStatus;
	Warningalert warningAlert = new Warningalert();
	/**
	 * The length fields below are compared in getData to decide where a packet is routed. Some are
	 * compared against the raw byte count (message.length) and others against the decoded binary
	 * string length, so changing a value moves packets between branches.
	 */
	int iConnectionDisconnectionResponseValue = 32;
	int iAutoWiperResponseLength = 112;
	int iFuelWarningResponseLength = 20;
	int iWarningResponsevaluelength = 128;
	/**
	 * These three values make up the disconnect request built in ButtonListener: identifier 0,
	 * length 1 and value 1.
	 */
	int iConnectionRequestCommandIdentifier = 0;
	int iWarningLength = 128;
	int iAcknowledge = 0;
	int iConnectionLength = 1;
	int iDisConnectionRequestValue = 1;
	private byte[] btRequestArray;
	int iOverSpeedResponseLength = 80;
	int iConnectionRequestValue = 0;
	int iAutoWiperCommandIdentifier = 3;
	int iAutoWiperCrc = 0;
	int iRadioBandFreqByteLength = 24;
	int iRadioBandFreqBinaryLength = 136;
	int iAutoWiperRequestLength = 1;
	int iStartupResponseLength = 18;
	int iAudioResourceBinaryResponse = 120;
	int iCommonResourcebinaryResponseLength = 120;
	int iClimateInfoResponseLength = 192;
	private String mStrAverageFuelEconomyData;
	private String mStrUsbData;
	private String mStrSongStatus, mStrAverageFuelEconomyDataFirstPart,
			mStrFinalaverageFuelEconomyData,
			mStrAverageFuelEconomyDataThirdPart, mStrIpodData, mStrAuxData,
			mStrbtAudioData, mStrTunerData, mStrCdData;
	private String mStrTempString;
	private String mStrCrcString;
	int iStationList = 504;
	int iAutoWiperRequestValue = 11;
	public static Button mBtConnectBluetooth;
	private RelativeLayout rSetting;
	int mPosition = 0;
	Button btMenu;
	int iHandlerDelay = 1000;
	int iWarningResponseLength = 512;
	int iLampBinaryResponseLength = 112;
	int iResponseValue = 32;
	private static final int requestCode = 2;
	private static final int resultcode = 2;
	/**
	 * Public and static, so it is shared across instances; getData and ButtonListener use it to
	 * decide whether a status reply connects or disconnects.
	 */
	public static boolean CONNECTED = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warningsettings);
		aWarningData = new ArrayList<String>();
		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		// Must be assigned before initiateThread, because the thread is constructed with
		// uiInterface.
		uiInterface = this;
		initiateThread();
		// The default "0" is used when no configuration has been stored; the settings button
		// compares this value when it is clicked.
		strVehicleConfiguration = Utils.readPreferences(this,
				"vehicleconfiguration", "0");
		connectionHandler = new Handler();
		tvSettingStatus = (TextView) findViewById(R.id.settingstatus);
		mBtInformation = (Button) findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);
		mSettings = (Button) findViewById(R.id.settings);
		mSettings.setOnClickListener(this);
		cbDoor = (CheckBox) findViewById(R.id.doorstatus);
		rSetting = (RelativeLayout) findViewById(R.id.settingWarning);
		rSetting.setOnClickListener(this);
		cbDoor.setOnCheckedChangeListener(this);
		cbTiretemp = (CheckBox) findViewById(R.id.tiretempstatus);
		cbTiretemp.setOnCheckedChangeListener(this);
		cbTirepress = (CheckBox) findViewById(R.id.tpressstatus);
		cbTirepress.setOnCheckedChangeListener(this);
		cbDte = (CheckBox) findViewById(R.id.dtestatus);
		cbDte.setOnCheckedChangeListener(this);
		cbParklamp = (CheckBox) findViewById(R.id.parklampstatus);
		cbParklamp.setOnCheckedChangeListener(this);
		cbServiceDue = (CheckBox) findViewById(R.id.servicestatus);
		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(200);
		cbServiceDue.setOnCheckedChangeListener(this);
		cbBrake = (CheckBox) findViewById(R.id.brakepadstatus);
		mBtConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		mBtConnectBluetooth.setOnClickListener(new ButtonListener());
		cbBrake.setOnCheckedChangeListener(this);
		// reset walks this list in the order added, and each box's tag is the preference key it
		// uses.
		cbox.add(cbDoor);
		cbox.add(cbTiretemp);
		cbox.add(cbTirepress);
		cbox.add(cbDte);
		cbox.add(cbParklamp);
		cbox.add(cbServiceDue);
		cbox.add(cbBrake);
		// Listeners are registered before this call. So when setChecked changes a box's state,
		// onCheckedChanged writes that value back under the same key, which stores the default for
		// keys that did not exist yet.
		reset(cbox);
		adapter = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.coustomalert, R.id.text1, aWarningData);
		loaddata();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.settings:
			// When the stored configuration reads 00000000, the menu is not opened and only a
			// toast is shown.
			if (strVehicleConfiguration.equalsIgnoreCase("00000000")
					&& strVehicleConfiguration != "0")
				UpdateThread.toastMessage("Feature Not Available");
			else {
				Intent inMenu = new Intent(WarningSettings.this, Menu.class);
				startActivityForResult(inMenu, IVIConstants.REQUEST_CODE);
			}
			break;
		case R.id.settingWarning:
			final CharSequence[] items = { " ON ", " OFF " };
			// Missing preference defaults to "1", which shows OFF below; a stored value that is
			// not an integer makes parseInt throw here.
			checkedid = Integer
					.parseInt(Utils.readPreferences(this, "setting", "1"));
			// Starts with the current value, so pressing OK without touching the radios saves the
			// same value again.
			settingCheck = "" + checkedid;
			final Dialog builder = new Dialog(WarningSettings.this);
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			builder.setContentView(R.layout.coustomradio);
			TextView tvAlertHeader = (TextView) builder
					.findViewById(R.id.alertheader);
			tvAlertHeader.setText("Warning Settings");
			Window window1 = builder.getWindow();
			window1.setLayout(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			window1.setGravity(Gravity.CENTER);
			rSSetting = (RadioGroup) builder.findViewById(R.id.group);
			rOn = (RadioButton) rSSetting.findViewById(R.id.ONRD);
			rOFF = (RadioButton) rSSetting.findViewById(R.id.OFFRD);
			// 0 means ON and anything else means OFF, which matches the "0" and "1" the radio
			// listener writes.
			if (checkedid == 0) {
				rOn.setChecked(true);
				tvSettingStatus.setText("ON");
			} else {
				rOFF.setChecked(true);
				tvSettingStatus.setText("OFF");
			}
			rSSetting
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							RadioButton rbCheckedRadioButton = (RadioButton) findViewById(checkedId);
							switch (checkedId) {
							case R.id.ONRD:
								if (rOn.isChecked()) {
									settingCheck = "0";
								}
								break;
							case R.id.OFFRD:
								if (rOFF.isChecked()) {
									settingCheck = "1";
								}
								break;
							default:
								break;
							}
						}
					});
			ImageView ivOk = (ImageView) builder.findViewById(R.id.ok);
			ivOk.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Logger.logMessage("Getting Unit ID" + checkedid);
					// Saves the radio choice checked in this dialog, then loaddata enables or
					// disables the boxes to match.
					Utils.savePreferences(WarningSettings.this, "setting",
							settingCheck);
					loaddata();
					builder.dismiss();
				}
			});
			builder.show();
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding here re-points the update thread at this instance when the screen returns to
		// the foreground.
		uiInterface = this;
		initiateThread();
		// A stored accessory-mode flag of "1" (written by getData) closes the screen at once with
		// RESULT_OK.
		if (Utils.readPreferences(this, "Accessmode", "0").equalsIgnoreCase(
				"1")) {
			Logger.toastMessage(this, "Accessory mode");
			setResult(RESULT_OK);
			finish();
		}

		btMenu.getBackground().setAlpha(200);

		// State 3 is the only state that shows the connected icon and tag; any other state shows
		// the plain icon.
		if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			mBtConnectBluetooth
					.setBackgroundResource(R.drawable.bluetooth_connected);
			mBtConnectBluetooth.setTag("Connected");
		} else {
			mBtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
		}
	}

	public void loaddata() {
		// Any value other than the one matching R.string.zeroClimateInfo, including the default
		// "1", disables every box and shows OFF.
		String strSettinstatus = Utils.readPreferences(this, "setting", "1");
		if (strSettinstatus.equalsIgnoreCase(getResources().getString(
				R.string.zeroClimateInfo))) {
			tvSettingStatus.setText("ON");
			cbParklamp.setEnabled(true);
			cbDoor.setEnabled(true);
			cbTiretemp.setEnabled(true);
			cbTirepress.setEnabled(true);
			cbDte.setEnabled(true);
			cbParklamp.setEnabled(true);
			cbServiceDue.setEnabled(true);
			cbBrake.setEnabled(true);
		} else {
			tvSettingStatus.setText("OFF");
			cbParklamp.setEnabled(false);
			cbDoor.setEnabled(false);
			cbTiretemp.setEnabled(false);
			cbTirepress.setEnabled(false);
			cbDte.setEnabled(false);
			cbParklamp.setEnabled(false);
			cbServiceDue.setEnabled(false);
			cbBrake.setEnabled(false);
		}
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The key is the box's tag, and the value is the string "true" or "false"; reset reads the
		// same keys back.
		Utils.savePreferences(this, "" + buttonView.getTag(), "" + isChecked);
	}

	public void reset(ArrayList<CheckBox> cboxarray) {
		for (int i = 0; i < cboxarray.size(); i++) {
			CheckBox cCheckBoxState = cboxarray.get(i);
			String cCheckBoxStatetrue = Utils.readPreferences(this,
					"brakepadstatus", "true");
			String cCheckBoxStatetrueOne = Utils.readPreferences(this,
					"dtestatus", "true");
			// The tag is the preference key; a box without a tag would make toString throw here.
			String strBoxstatus = cCheckBoxState.getTag().toString();
			String strPref = "";
			// Brake pad and DTE warnings default to off, all others to on
			if (!((cCheckBoxState.getTag().toString()
					.equalsIgnoreCase("brakepadstatus")) || (cCheckBoxState
					.getTag().toString().equalsIgnoreCase("dtestatus")))) {
				strPref = Utils.readPreferences(this, ""
						+ cCheckBoxState.getTag().toString(), "true");
			} else {
				strPref = Utils.readPreferences(this, ""
						+ cCheckBoxState.getTag().toString(), "false");
			}
			// Only "true" in any letter case checks the box, so any other stored text leaves it
			// unchecked.
			if (strPref.equalsIgnoreCase("true")) {
				cCheckBoxState.setChecked(true);

			} else {
				cCheckBoxState.setChecked(false);

			}

		}

	}

	private void initiateThread() {

		// Both branches end with a new UpdateThread bound to the current uiInterface and the
		// controller's mSerialService.
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService,
					uiInterface, this);
		} else {

			uiUpdateThread = null;
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService,
					uiInterface, this);
		}
	}

	private void killThread() {

		if (uiUpdateThread != null) {

			uiUpdateThread = null;

			Logger.logMessage("Thread Killed::::");
		}
	}

	public String toBinaryData(int tempData) {

		// Pads to at least eight digits but never cuts: 2 gives "10" and then "00000010", while
		// 300 stays the nine digits "100101100".
		String mStrTempString = Integer.toBinaryString(tempData).toString();

		if (mStrTempString.length() < 8) {
			int value = 8 - mStrTempString.length();
			for (int i = 0; i < value; i++) {

				mStrTempString = "0" + mStrTempString;
			}
		}
		return mStrTempString;

	}

	private void sendData(byte[] btArrayBytes) {
		Log.i("Home Activity:::::",
				"Sending Request:::" + Arrays.toString(btArrayBytes));
		// A stored polling flag of "00000001" blocks sending and shows a busy toast. Otherwise the
		// packet is sent only in connection state 3, and in any other state it is dropped
		// silently.
		if (Utils.readPreferences(this, "Polling", "0").equalsIgnoreCase(
				"00000001")) {
			Logger.toastMessage(this, "Infotainment system is busy. Please try after some time.");
		} else if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			BTConnectionControler.getInstance().sendPacket(btArrayBytes);
		}
	}

	// Packs each 4-bit group of the binary string into one byte
	private byte[] getShiftedArray(String mStrTempString) {
		byte[] createData = null;
		String[] miSegments = null;
		if (mStrTempString.length() > 0) {

			// One segment per four characters; a length that is not a multiple of four makes the
			// last substring call throw.
			miSegments = new String[mStrTempString.length() / 4];

			int miCount = 0;

			for (int a = 0; a < mStrTempString.length(); a += 4) {

				// Each group is parsed as binary, so "0010" gives 2, which bytesToHex turns into
				// "02".
				miSegments[miCount] = bytesToHex((byte) Integer.parseInt(
						mStrTempString.substring(a, a + 4), 2));
				// Removes the leading zero so "02" becomes "2"; parsing that as hex below gives 2
				// again, so each output byte holds a value from 0 to 15.
				if (miSegments[miCount].startsWith("0")) {
					miSegments[miCount] = miSegments[miCount].substring(1, 2);

				}
				Logger.logMessage("Segment::::" + miSegments[miCount]);
				miCount++;
			}

			int k = 0;
			createData = new byte[miSegments.length];
			for (int i = 0; i < miSegments.length; i++) {

				createData[k] = (byte) Integer.parseInt(miSegments[i] + "", 16);
				Logger.logMessage("Combined Array::::::::::::"
						+ createData[k]);
				k++;
			}

		}

		return createData;

	}

	public static String bytesToHex(byte in) {

		// Masking with 0xff turns a negative byte into its unsigned value, so the result is always
		// two hex digits.
		return "" + String.format("%02x", in & 0xff);
	}

	@Override
	public void getData(final byte[] message) {

		// Runs the whole handler on the UI thread because it touches views and can finish the
		// activity. Each if below is tested on its own, so one packet can match several branches.
		runOnUiThread(new Runnable() {
			public void run() {

				try {
					// An empty message does nothing. Any exception thrown below, including a
					// substring past the end of a short packet, is caught at the end and stops
					// handling of that packet.
					if (message.length > 0) {

						mBtConnectBluetooth.setClickable(true);

						if (message.length == iWarningLength) {
							Logger.logMessage("INSIDE WARNINGS");

						}

						Logger.logMessage("Getting byte values" + Arrays.toString(message));
						// With every byte from 0 to 15 the string has four characters per byte, so
						// a 20-byte message becomes 80 characters.
						final String strTotalResponse = decodeResponse(message);

						Logger.logMessage("After start and end values is getting response values"
								+ strTotalResponse
								+ "length"
								+ strTotalResponse.length());

						final String strPacket = strTotalResponse;
						Logger.logMessage("Received String:::"
								+ strPacket
								+ "::length::" + strPacket.length());
						// Splits the string into 8-character groups; checkResponse reads group 0
						// as the identifier, group 1 as the CRC and the rest as payload.
						final String aStrByte[] = new String[strPacket.length() / 8];
						int mCount = 0;
						for (int i = 0; i < strPacket.length(); i += 8) {

							aStrByte[mCount] = strPacket.substring(i, i + 8);
							Logger.logMessage("Result ::::" + aStrByte[mCount]);
							mCount++;
						}

						// This branch is selected by byte count, unlike the lamp or climate
						// branches, which compare the decoded string length.
						if (message.length == iFuelWarningResponseLength) {
							if (strPacket.substring(0, 8).equalsIgnoreCase(
									getResources().getString(R.string.ten))) {

								// Characters 32 to 40 and 48 to 56 of the packet are converted
								// with DecimalConverter.binaryToDecimal1 and joined with a dot
								// into the stored average.
								mStrAverageFuelEconomyData = strPacket
										.substring(32, 56);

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

								Logger.logMessage("Getting Average"
										+ mStrFinalaverageFuelEconomyData);

								// The 16 characters from 64 to 80 are converted as one value and
								// stored under "iDecimalDTE".
								int iDecimalVAlueDTE = DecimalConverter
										.binaryToDecimal1(strPacket.substring(
												64, 80));

								Logger.logMessage("Getting homeDTE"
										+ iDecimalVAlueDTE);

								String strDTEWarnings = Utils.readPreferences(
										WarningSettings.this, "DTE", "0");
								int iDTEWarning = Integer.parseInt(strDTEWarnings);

								Utils.savePreferences(WarningSettings.this,
										"iDecimalDTE", "" + iDecimalVAlueDTE);

								Utils.savePreferences(
										WarningSettings.this,
										"mStrFinalaverageFuelEconomy",
										mStrFinalaverageFuelEconomyData);

								Utils.savePreferences(WarningSettings.this,
										"fuel", strPacket);

							}
						}

						// A 112-character packet is stored whole under "lamp" for other screens to
						// read.
						if (strPacket.length() == iLampBinaryResponseLength) {

							Utils.savePreferences(WarningSettings.this, "lamp",
									strPacket);

							Logger.logMessage("Getting lamp and stored in preference"
									+ strPacket);

						}

						// A 32-character packet whose first group matches R.string.seven sets the
						// accessory-mode flag: a last group matching R.string.two stores "1" and
						// closes the screen, and the branch below stores "0" for R.string.one.
						if (strPacket.length() == 32) {

							if (strPacket.substring(0, 8).equalsIgnoreCase(
									getResources().getString(R.string.seven))
									&& strPacket.substring(24, 32)
											.equalsIgnoreCase(
													getResources().getString(
															R.string.two))) {
								Logger.toastMessage(WarningSettings.this, "Accessory mode");
								Utils.savePreferences(WarningSettings.this,
										"Accessmode", "1");
								setResult(RESULT_OK);
								finish();
							}
						}
						if (strPacket.length() == 32) {

							if (strPacket.substring(0, 8).equalsIgnoreCase(
									getResources().getString(R.string.seven))
									&& strPacket.substring(24, 32)
											.equalsIgnoreCase(
													getResources().getString(
															R.string.one))) {
								Utils.savePreferences(WarningSettings.this,
										"Accessmode", "0");
							}
						}

						// Both the 80-character over-speed packet and the 512-character warning
						// packet further down go to the same Warningalert call, and each is told
						// apart by its first group and its length.
						if (strPacket.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.six))
								&& strPacket.length() == iOverSpeedResponseLength) {

							Logger.logMessage("Exact 80 bit Over Speed vlaues"
									+ strPacket);
							warningAlert
									.warningalert(strPacket,
											WarningSettings.this);
						}

						// Matches either 24 raw bytes or 136 decoded characters; both are stored
						// under "fmfreq".
						if (message.length == iRadioBandFreqByteLength
								|| strPacket.length() == iRadioBandFreqBinaryLength) {
							Utils.savePreferences(WarningSettings.this,
									"fmfreq", strPacket);
						}

						if (strPacket.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.thirteen))
								&& strPacket.length() == iWarningResponseLength) {

							Logger.logMessage("Exact 512 warning vlaues"
									+ strPacket);
							warningAlert
									.warningalert(strPacket,
											WarningSettings.this);
						}

						// 192 characters is stored whole under "climate".
						if (strPacket.length() == iClimateInfoResponseLength) {
							Utils.savePreferences(WarningSettings.this,
									"climate", strPacket);
						}

						// Decodes the same message again, so the value stored is the same string
						// as strPacket.
						if (message.length == iStartupResponseLength) {
							String strPackets = decodeResponse(message);

							Logger.logMessage("Start UPPP"
									+ Arrays.toString(message));
							Utils.savePreferences(WarningSettings.this,
									"secondplayvolumestatusmedia", strPackets);

						}

						// A 120-character packet is always stored here. When its first group also
						// matches R.string.nineteen, the next branch stores it again under the
						// same key.
						if (strPacket.length() == iAudioResourceBinaryResponse) {
							Logger.logMessage("Getting firststatusmedia in preference"
									+ strPacket);
							Utils.savePreferences(WarningSettings.this,
									"firststatusmedia", strPacket);
						}

						if (strPacket.length() == iStationList) {

							Logger.logMessage("Station data");
							Utils.savePreferences(WarningSettings.this,
									"ststionlist", strPacket);

						}

						// Source status groups are read every 16 characters, at 32, 48, 64, 80, 96
						// and 112, and each is stored under its own key.
						if (strPacket.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.nineteen))
								&& strPacket.length() == iCommonResourcebinaryResponseLength) {
							mStrIpodData = strPacket.substring(32, 40);

							Utils.savePreferences(WarningSettings.this,
									"IpodData", mStrIpodData);

							mStrUsbData = strPacket.substring(48, 56);

							Utils.savePreferences(WarningSettings.this,
									"UsbData", mStrUsbData);
							mStrAuxData = strPacket.substring(64, 72);

							Utils.savePreferences(WarningSettings.this,
									"AuxData", mStrAuxData);
							mStrbtAudioData = strPacket.substring(80, 88);

							Utils.savePreferences(WarningSettings.this,
									"btAudioData", mStrbtAudioData);
							mStrTunerData = strPacket.substring(96, 104);

							Utils.savePreferences(WarningSettings.this,
									"TunerData", mStrTunerData);
							mStrCdData = strPacket.substring(112, 120);

							Utils.savePreferences(WarningSettings.this,
									"CdData", mStrCdData);

							Utils.savePreferences(WarningSettings.this,
									"firststatusmedia", strPacket);

						}

						// A 32-character packet with R.string.four in both its first and last
						// groups closes the link. The device is disconnected only in state 3, but
						// the toast, the icon reset, closing the screen and clearing
						// connectionCheck happen in both cases.
						if (strPacket.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.four))
								&& strPacket.substring(24, 32).equalsIgnoreCase(
										getResources()
												.getString(R.string.four))
								&& strPacket.length() == iResponseValue) {
							BTConnectionControler.iToastChecking=-1;
							if (BTConnectionControler.getInstance().getConnectionState() == 3) {
								BTConnectionControler.getInstance().disconnectDevice();
								Logger.toastMessage(WarningSettings.this, getString(R.string.disconnestedscorpio));
								mBtConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth);
								setResult(RESULT_OK);
								finish();
								MahindraApplication.connectionCheck=false;
							}else{
								BTConnectionControler.iToastChecking=-1;
								Logger.toastMessage(WarningSettings.this, getString(R.string.disconnestedscorpio));
								mBtConnectBluetooth
								.setBackgroundResource(R.drawable.bluetooth);
		                        setResult(RESULT_OK);
		                        finish();
		                        MahindraApplication.connectionCheck=false;
							}
						}

						// The connect and disconnect handling below is reached only when the
						// packet's checksum matches.
						if (checkResponse(aStrByte)) {
							// The same status packet (groups matching two, one and zero) means
							// connected when the flag is clear. When the flag is set, it means
							// disconnect instead.
							if (!CONNECTED
									&& strPacket
											.substring(0, 8)
											.equalsIgnoreCase(
													getResources().getString(
															R.string.two))
									&& strPacket.length() == iResponseValue
									&& strPacket.substring(16, 24)
											.equals(getResources().getString(
													R.string.one))
									&& strPacket.substring(24, 32)
											.equals(getResources().getString(
													R.string.zero))) {
								mBtConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth_connected);
								mBtConnectBluetooth.setTag("Connected");
								CONNECTED = true;
							} else if ((CONNECTED
									&& strPacket
											.substring(0, 8)
											.equalsIgnoreCase(
													getResources().getString(
															R.string.two))
									&& strPacket.length() == iResponseValue
									&& strPacket.substring(16, 24)
											.equals(getResources().getString(
													R.string.one)) && strPacket
									.substring(24, 32)
									.equals(getResources().getString(
											R.string.zero)))) {
								Logger.toastMessage(WarningSettings.this,
										getString(R.string.disconnestedscorpio));
								BTConnectionControler.iToastChecking=-1;
								mBtConnectBluetooth.setTag("Not Connected");

								// The device is disconnected, CONNECTED is cleared and the screen
								// is closed only in state 3. In any other state, only the toast
								// and the tag change.
								if (BTConnectionControler.getInstance().getConnectionState() == 3) {
									BTConnectionControler.getInstance().disconnectDevice();
									mBtConnectBluetooth
											.setBackgroundResource(R.drawable.bluetooth);
									CONNECTED = false;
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

	protected void finishActivity() {
		setResult(RESULT_OK);
		finish();

	}

	// Sums the first byte and all payload bytes and compares the low 8 bits with the CRC byte
	private boolean checkResponse(String[] mStrbyte) {
		// Needs at least two groups; fewer makes this index throw, and getData's catch absorbs it.
		mStrTempString = mStrbyte[0];
		mStrCrcString = mStrbyte[1];
		iResult = 0;
		for (int i = 2; i < mStrbyte.length; i++) {

			// Example with groups 00000010, CRC, 00000001 and 00000000: the payload sum is 1,
			// adding the first group gives 3, and the expected CRC is "00000011".
			iResult = iResult + Integer.parseInt(mStrbyte[i], 2);
			Logger.infoMessage("Result Value:::::" + iResult);
		}
		iResult = iResult + Integer.parseInt(mStrTempString, 2);

		String mStrBinaryValue = toBinaryData(iResult);

		Logger.infoMessage("REceived CRC length::::::"
				+ mStrCrcString.length());
		// A sum above 255 gives more than eight digits, so only the last eight are kept; 300
		// ("100101100") is compared as "00101100".
		if (mStrBinaryValue.length() > 8) {
			mStrBinaryValue = mStrBinaryValue.substring(
					mStrBinaryValue.length() - 8, mStrBinaryValue.length());
			Logger.infoMessage("REceived CRC String::::::"
					+ mStrCrcString
					+ "Calculated CRC String::" + mStrBinaryValue);

		}

		if (!mStrCrcString.equalsIgnoreCase(mStrBinaryValue)) {
			return false;
		} else {
			return true;
		}
	}

	// Each received byte carries one 4-bit value; concatenates them as a binary string
	private String decodeResponse(byte[] message) {

		String mStrResult = "";
		String mStrTempString;
		// Byte 5 gives "101", which is padded to "0101". Values 0 to 15 always give exactly four
		// characters, but larger or negative bytes give longer strings and shift all later
		// positions.
		for (int i = 0; i < message.length; i++) {
			mStrTempString = Integer.toBinaryString(Integer.parseInt(""
					+ message[i]));

			if (mStrTempString.length() < 4) {
				int iPadding = 4 - mStrTempString.length();
				for (int k = 0; k < iPadding; k++) {

					mStrTempString = "0" + mStrTempString;
				}
			}

			mStrResult = mStrResult + mStrTempString;
		}
		// The groups built here are not returned; the caller splits the result again itself.
		final String aStrByte[] = new String[mStrResult.length() / 8];
		int mCount = 0;

		for (int i = 0; i < mStrResult.length(); i += 8) {

			aStrByte[mCount] = mStrResult.substring(i, i + 8);

			mCount++;

		}

		return mStrResult;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK from Menu is passed on and this screen closes.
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

	public class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bluetooth_settings:
				final Animation slideR = AnimationUtils.loadAnimation(
						WarningSettings.this, R.anim.slidew);
				v.startAnimation(slideR);

				Logger.logMessage("::Connect Pressed");

				// When not in state 3, the dialog asks to return home instead of connecting. OK
				// closes this screen with RESULT_OK, and Cancel just dismisses the dialog.
				if (BTConnectionControler.getInstance().getConnectionState() != 3) {
					final Dialog overSpeedDialog = new Dialog(WarningSettings.this);
					overSpeedDialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader = (TextView) overSpeedDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader
							.setText("Please click the bluetooth button from home page. Redirect to home page?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					Window window = overSpeedDialog.getWindow();
					window.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.CENTER);
					Button mBtOk = (Button) overSpeedDialog
							.findViewById(R.id.ok);
					Button mBtCancel = (Button) overSpeedDialog
							.findViewById(R.id.cancel);
					mBtOk.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View paramView) {
							setResult(RESULT_OK);
							finish();
							overSpeedDialog.dismiss();
						}
					});
					mBtCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View paramView) {
							overSpeedDialog.dismiss();
						}
					});
					overSpeedDialog.show();

				} else {
					final Dialog overSpeedDialog = new Dialog(WarningSettings.this);
					overSpeedDialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader = (TextView) overSpeedDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader.setText("Proceed to Disconnect?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					Window window = overSpeedDialog.getWindow();
					window.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.CENTER);
					Button mBtOk = (Button) overSpeedDialog
							.findViewById(R.id.ok);
					Button mBtCancel = (Button) overSpeedDialog
							.findViewById(R.id.cancel);
					mBtOk.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View paramView) {
							MahindraApplication.iToastCheck=3;
							// Set before the request goes out so that the reply status packet in
							// getData takes the CONNECTED branch and disconnects, rather than
							// marking the link connected. Cancel leaves it as it was.
							CONNECTED = true;
							// With the field values this is 0 + 1 + 1 = 2, so the CRC group is
							// "00000010".
							iResult = Integer
									.parseInt(
											toBinaryData(iConnectionRequestCommandIdentifier),
											2)
									+ Integer.parseInt(
											toBinaryData(iConnectionLength), 2)
									+ Integer.parseInt(
											toBinaryData(iDisConnectionRequestValue),
											2);

							mStrCrcString = toBinaryData(iResult);

							// The order is identifier, CRC, length and value, the same group order
							// that checkResponse expects on replies. Here it gives
							// "00000000000000100000000100000001".
							mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
									+ mStrCrcString
									+ toBinaryData(iConnectionLength)
									+ toBinaryData(iDisConnectionRequestValue);

							// Splitting those 32 characters into 4-bit groups gives the eight
							// bytes 0, 0, 0, 2, 0, 1, 0, 1.
							btRequestArray = getShiftedArray(mStrTempString);
							if (btRequestArray != null) {
								sendData(btRequestArray);
							}
							// Rebuilds the update thread after sending, so the reply is delivered
							// to getData through the current uiInterface.
							initiateThread();
							
							overSpeedDialog.dismiss();
						}
					});
					mBtCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View paramView) {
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
