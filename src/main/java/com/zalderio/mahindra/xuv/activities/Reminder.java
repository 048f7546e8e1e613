/*
 * Lists stored reminders and runs this screen's side of the Bluetooth link to the vehicle unit.
 * generate_list reads every row from Queryactivity into maps for ReminderAdapter, and runs again
 * when AddReminder is cancelled. Outgoing packets start as 8-bit binary strings in the order
 * command, checksum, length, value. getShiftedArray cuts them into 4-bit nibbles so each nibble
 * travels as one byte, and sendData sends them only while the controller reports state 3. Replies
 * arrive through getData, which rejoins the nibbles with decodeResponse, routes each message by
 * its digit length and first 8-bit field, stores most of them in preferences and drives connect
 * and disconnect through the static CONNECTED flag. uiInterface must be set before initiateThread,
 * because each new UpdateThread is handed it as its callback.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.ListView;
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
import java.util.HashMap;

/**
 * Registered as the UpdateThread data callback. onClick handles the info, settings and
 * add-reminder views, while the Bluetooth button uses ButtonListener.
 */
public class Reminder extends Activity implements View.OnClickListener,
		UpdateThread.IUpdateDataInterface {

	/**
	 * Request code for AddReminder; onActivityResult uses it to tell a cancelled add, which
	 * reloads the list, from a saved one, which returns OK to the caller.
	 */
	public static final int ADD_REQ_CODE = 100;

	HashMap<String, String> map;
	ArrayList<HashMap<String, String>> MyArrList;
	Queryactivity mySqlite;
	ReminderAdapter adapter;
	private Button btMenu;
	Button btnHome;
	/**
	 * Holds each row's state column in cursor order, so index i here matches index i in MyArrList;
	 * both are handed to ReminderAdapter together.
	 */
	ArrayList<String> stateChkbox;

	ListView lvReminder;
	Button mBtInformation, mSettings;

	private Button mBtConnectBluetooth;
	TextView tvAddReminder;

	// Song Status
	private String mStrSongStatus; // Song Status

	/**
	 * Scratch strings for packet building and reply parsing; checkResponse also overwrites
	 * mStrTempString and mStrCrcString, so their values only last until the next send or reply.
	 */
	private String mStrTempString, mStrCrcString, mStrTunerData, mStrCdData,
			mStrAverageFuelEconomyData,
			mStrAverageFuelEconomyDataFirstPart,
			mStrAverageFuelEconomyDataThirdPart,
			mStrFinalaverageFuelEconomyData, mStrIpodData, mStrUsbData,
			mStrAuxData, mStrbtAudioData;
	/**
	 * Lengths compared in getData count four digits per received byte, so 0x20 (32) is an 8-byte
	 * reply holding four 8-bit fields.
	 */
	public int iResponseValue = 0x20;
	public int iWarningLength = 0x80;
	/**
	 * Static, so every Reminder instance shares it; getData reads it to decide whether a matching
	 * acknowledgement means connected or disconnected.
	 */
	public static boolean CONNECTED = false;
	public int iVibrateSeconds = 700;
	/**
	 * Milliseconds before showalert's timer closes the alert dialog.
	 */
	public int iHideAlert = 3000;
	/**
	 * Auto wiper request fields; with the zero checksum placeholder they give the checksum 3 + 0 +
	 * 1 + 11 = 15 in onCreate.
	 */
	public int iAutoWiperCommandIdentifier = 0x03;
	public int iAutoWiperCrc = 0x00;
	public int iOverSpeedResponseLength = 80;
	public int iConnectionRequestCommandIdentifier = 0x00;
	public int iConnectionLength = 0x01;
	public int iStartupResponseLength = 18;
	public int iAudioResourceBinaryResponse = 120;
	public int iStationList = 504;
	public int iRadioBandFreqByteLength = 24;

	public int iRadioBandFreqBinaryLength = 136;

	public int iDisConnectionRequestValue = 0x01;
	public int iConnectionRequestValue = 0x00;
	public int iFuelWarningResponseLength = 20;
	public int iAutoWiperRequestLength = 0x01;
	public int iClimateInfoResponseLength = 192;
	public int iWarningResponseLength = 512;
	public int iLampBinaryResponseLength = 112;
	public int iAutoWiperRequestValue = 0x0B;

	/**
	 * Delay in milliseconds before onCreate sends the auto wiper request.
	 */
	public int iHandlerDelay = 1000;
	public int iCommonResourcebinaryResponseLength = 120;
	public int iAcknowledge = 0;

	private byte[] btRequestArray;
	public int iResult;
	public int iprog;
	private String strAgainCheck;
	public static Ringtone rCurrentRingtone;
	private String strVehicleConfiguration;
	public int iEndValues;
	private String strVibrateMode;

	private UpdateThread uiUpdateThread;
	public static Button btConnectBluetooth;
	/**
	 * Callback handed to each new UpdateThread; being static, it is whichever Reminder last ran
	 * onCreate or onResume.
	 */
	private static UpdateThread.IUpdateDataInterface uiInterface;
	private static final int requestCode = 2;
	/**
	 * Milliseconds the add-reminder tap waits, so its animation starts before AddReminder opens.
	 */
	private static final long DelayforSameResponse = 300;
	private Handler connectionHandler;
	Runnable rRequestSending;
	private String strRingtoneUri;
	/**
	 * Static alert state used by showalert; adapterwarning is built in onCreate over aWarningData,
	 * and the dismiss listener clears that list.
	 */
	static Dialog dalert;
	final Handler alertHandler = new Handler();
	static ArrayList<String> aWarningData;
	static ArrayAdapter<String> adapterwarning;
	Vibrator vMode;
	/**
	 * Receives warning and over-speed replies together with this activity.
	 */
	Warningalert warningAlert = new Warningalert();
	private int Count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder);
		// Must come before initiateThread, which passes uiInterface to the new UpdateThread.
		uiInterface = this;
		aWarningData = new ArrayList<String>();
		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		connectionHandler = new Handler();

		mBtInformation = (Button) findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);

		mSettings = (Button) findViewById(R.id.settings);
		mSettings.setOnClickListener(this);

		tvAddReminder = (TextView) findViewById(R.id.addreminder);
		tvAddReminder.setOnClickListener(this);

		lvReminder = (ListView) findViewById(R.id.remindlist);

		MyArrList = new ArrayList<HashMap<String, String>>();
		stateChkbox = new ArrayList<String>();

		// R.id.info and R.id.settings are looked up twice, so btnHome and mBtInformation are one
		// view, as are btMenu and mSettings; the second listener assignment replaces the first
		// with the same listener.
		btnHome = (Button) findViewById(R.id.info);
		btnHome.setOnClickListener(this);

		btMenu = (Button) findViewById(R.id.settings);
		// Alpha 200 of 255 dims the menu button; onResume sets it again.
		btMenu.getBackground().setAlpha(200);

		btConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		btConnectBluetooth.setOnClickListener(new ButtonListener());
		// Read once here; onClick compares it to refuse the menu when it is all zeros. A missing
		// preference yields "0".
		strVehicleConfiguration = Utils.readPreferences(this,
				"vehicleconfiguration", "0");

		uiInterface = this;
		initiateThread();

		adapterwarning = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.coustomalert, R.id.text1, aWarningData);

		// One second after creation the auto wiper request is built and sent, then the update
		// thread is recreated; generate_list below runs first without waiting.
		new Handler().postDelayed(new Runnable() {

			public void run() {
				// The checksum is the sum of the field values: 3 + 0 + 1 + 11 = 15, which
				// toBinaryData turns into "00001111".
				iResult = Integer.parseInt(
						toBinaryData(iAutoWiperCommandIdentifier), 2)
						+ Integer.parseInt(toBinaryData(iAutoWiperCrc))
						+ Integer.parseInt(
								toBinaryData(iAutoWiperRequestLength), 2)
						+ Integer.parseInt(
								toBinaryData(iAutoWiperRequestValue), 2);

				mStrCrcString = toBinaryData(iResult);
				Logger.logMessage("Crc Checksum String::::" + mStrCrcString);

				// Packet order is command, checksum, length, value: "00000011" "00001111"
				// "00000001" "00001011", 32 digits that getShiftedArray turns into the 8 bytes
				// 0,3,0,15,0,1,0,11.
				mStrTempString = toBinaryData(iAutoWiperCommandIdentifier)
						+ mStrCrcString + toBinaryData(iAutoWiperRequestLength)
						+ toBinaryData(iAutoWiperRequestValue);
				btRequestArray = getShiftedArray(mStrTempString);
				iEndValues = 112;
				// getShiftedArray returns null only for an empty string.
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			}
		}, iHandlerDelay);
		generate_list();
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiInterface = this;
		// Each initiateThread call replaces the thread reference, so after the two calls in this
		// method the second UpdateThread is the one kept.
		initiateThread();
		btMenu.getBackground().setAlpha(200);
		// The icon shows connected only when the controller reports state 3 and the application's
		// connectionCheck flag is set; any other combination shows the plain icon.
		if (BTConnectionControler.getInstance().getConnectionState() == 3
				&& MahindraApplication.connectionCheck) {
			btConnectBluetooth
					.setBackgroundResource(R.drawable.bluetooth_connected);
		} else {
			btConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
		}
		initiateThread();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.info:
			// RESULT_OK lets the caller close too; onActivityResult here does the same for OK
			// results from Menu.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.settings:
			// A stored configuration of "00000000" refuses the menu with a toast; the default "0"
			// and any other value open Menu.
			if (strVehicleConfiguration.equalsIgnoreCase("00000000")
					&& strVehicleConfiguration != "0") {
				UpdateThread.toastMessage("Feature Not Available");
			} else {
				Intent inMenu = new Intent(Reminder.this, Menu.class);
				startActivityForResult(inMenu, IVIConstants.REQUEST_CODE);
			}
			break;

		case R.id.addreminder:
			// AddReminder starts after DelayforSameResponse (300 ms), and its result returns under
			// ADD_REQ_CODE.
			Handler handlerAddReminder = new Handler();
			Runnable rAddReminder = new Runnable() {
				public void run() {
					v.startAnimation(AnimationUtils.loadAnimation(Reminder.this,
							R.anim.slidew));
					startActivityForResult(new Intent(
							getApplicationContext(), AddReminder.class),
							ADD_REQ_CODE);
				}
			};
			handlerAddReminder.postDelayed(rAddReminder, DelayforSameResponse);
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Logger.logMessage("Reminder:::On ActivityERsult::" + resultCode + "::"
				+ requestCode);
		// A cancelled AddReminder reloads the list and the screen stays open.
		if (resultCode == RESULT_CANCELED && requestCode == ADD_REQ_CODE) {
			generate_list();
			return;
		} else if (requestCode == IVIConstants.REQUEST_CODE
				&& resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();

			Logger.logMessage("Inside");
		} else if (resultCode == RESULT_OK && requestCode == ADD_REQ_CODE) {
			setResult(RESULT_OK);
			finish();

			Logger.logMessage("Inside Result Cancell::");
		}

	}

	public void generate_list() {
		// A new Queryactivity is opened for reading on every call, and startManagingCursor hands
		// the cursor's lifecycle to this activity.
		mySqlite = new Queryactivity(getApplicationContext());
		mySqlite.openToRead();
		Cursor crsr = mySqlite.queueAll();
		startManagingCursor(crsr);
		// Both lists are cleared first so a reload does not duplicate rows; an empty table leaves
		// them empty and the adapter shows nothing.
		MyArrList.clear();
		stateChkbox.clear();

		if (crsr.moveToFirst()) {
			do {

				// A fresh map per row, since each one is kept in MyArrList; reusing one map would
				// make every entry show the last row.
				map = new HashMap<String, String>();

				map.put("_id",
						crsr.getString(crsr
								.getColumnIndex("_id")));
				map.put("name",
						crsr.getString(crsr
								.getColumnIndex("name")));
				map.put("day",
						crsr.getString(crsr
								.getColumnIndex("day")));
				map.put("month",
						crsr.getString(crsr
								.getColumnIndex("month")));
				map.put("year",
						crsr.getString(crsr
								.getColumnIndex("year")));
				map.put("hour",
						crsr.getString(crsr
								.getColumnIndex("hour")));
				map.put("mins",
						crsr.getString(crsr
								.getColumnIndex("mins")));
				map.put("remind",
						crsr.getString(crsr
								.getColumnIndex("remind")));
				// The state value goes both into the map and into stateChkbox at the same index.
				String state = crsr.getString(crsr
						.getColumnIndex("state"));
				map.put("state", state);
				stateChkbox.add(state);

				MyArrList.add(map);

			} while (crsr.moveToNext());
		}
		// A new adapter is built on every call rather than notifying the old one.
		adapter = new ReminderAdapter(this, MyArrList, stateChkbox);
		lvReminder.setAdapter(adapter);

	}

	private void initiateThread() {
		// Both branches build a new UpdateThread from the controller's mSerialService and
		// uiInterface; the previous instance is only dereferenced, and no method is called on it.
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface, Reminder.this);
		} else {
			uiUpdateThread = null;
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface, Reminder.this);
		}
	}

	/**
	 * Only clears the reference. The Bluetooth button calls this before showing its dialog, and
	 * only the disconnect OK path creates a thread again.
	 */
	private void killThread() {

		if (uiUpdateThread != null) {
			uiUpdateThread = null;
			Logger.logMessage("Thread Killed::::");
		}
	}

	public class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {

			case R.id.bluetooth_settings:
				v.startAnimation(AnimationUtils.loadAnimation(Reminder.this,
						R.anim.slidew));
				killThread();
				Logger.logMessage("::Connect Pressed");
				// In state 3 the user is asked to confirm a disconnect; in any other state the
				// user is offered a return to the home page, where the connection is made.
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					final Dialog overSpeedDialog = new Dialog(Reminder.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(0));
					overSpeedDialog
							.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader = (TextView) overSpeedDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader.setText("Proceed to Disconnect?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
					Window overspeedWindow = overSpeedDialog.getWindow();
					overspeedWindow.setLayout(
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					Button okButton = (Button) overSpeedDialog
							.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog
							.findViewById(R.id.cancel);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							// CONNECTED is set before sending, so the acknowledgement that comes
							// back in getData takes the disconnect branch and closes this screen.
							MahindraApplication.iToastCheck = 3;
							CONNECTED = true;
							// Disconnect checksum: 0 + 1 + 1 = 2, so the string is "00000000"
							// "00000010" "00000001" "00000001" and the bytes sent are
							// 0,0,0,2,0,1,0,1.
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

							mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
									+ mStrCrcString + toBinaryData(iConnectionLength)
									+ toBinaryData(iDisConnectionRequestValue);

							btRequestArray = getShiftedArray(mStrTempString);
							if (btRequestArray != null) {
								sendData(btRequestArray);
							}
							// killThread dropped the thread when the button was pressed, so it is
							// recreated here; Cancel leaves it unset.
							initiateThread();
							overSpeedDialog.dismiss();

						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							overSpeedDialog.dismiss();
						}
					});
					overSpeedDialog.show();

				} else {
					final Dialog overSpeedDialog = new Dialog(Reminder.this);

					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(0));
					overSpeedDialog
							.setContentView(R.layout.coustomalertdialog);
					TextView tvAlertHeader = (TextView) overSpeedDialog
							.findViewById(R.id.alertheader);
					tvAlertHeader
							.setText("Please click the bluetooth button from home page. Redirect to home page?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
					Window overspeedWindow = overSpeedDialog.getWindow();
					overspeedWindow.setLayout(
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					Button okButton = (Button) overSpeedDialog
							.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog
							.findViewById(R.id.cancel);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							// RESULT_OK makes the callers finish as well, which returns to the
							// home page.
							setResult(RESULT_OK);
							finish();
							overSpeedDialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							overSpeedDialog.dismiss();
						}
					});
					overSpeedDialog.show();

				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Left-pads to 8 binary digits, e.g. 15 gives "00001111". Values above 255 keep all their
	 * digits (300 gives "100101100") and negative values give 32 digits; checkResponse trims the
	 * long case.
	 */
	public String toBinaryData(final int byteValue) {
		String mStrTempString = Integer.toBinaryString(byteValue).toString();
		if (mStrTempString.length() < 8) {
			int value = 8 - mStrTempString.length();
			for (int i = 0; i < value; i++) {
				mStrTempString = "0" + mStrTempString;
			}
		}
		return mStrTempString;
	}

	private void sendData(final byte[] message) {
		Log.i("Home Activity:::::",
				"Sending Request:::" + Arrays.toString(message));

		// A Polling preference of "00000001" drops the packet with a busy toast. Otherwise the
		// packet goes out only in controller state 3 and is dropped without notice in any other
		// state.
		if (Utils.readPreferences(this, "Polling", "0").equalsIgnoreCase(
				"00000001")) {
			Logger.toastMessage(this,
					"Infotainment system is busy. Please try after some time.");
		} else {
			if (BTConnectionControler.getInstance().getConnectionState() == 3) {

				// Check that we're actually connected before trying anything
				BTConnectionControler.getInstance().sendPacket(message);
			}
		}
	}

	/**
	 * Splits the bit string into 4-bit groups and makes each group one byte holding that nibble's
	 * value, e.g. "00001111" gives {0, 15}. The input length must be a multiple of 4, or substring
	 * throws; an empty string returns null.
	 */
	private byte[] getShiftedArray(final String mStrTempString) {
		byte[] bytetoSend = null;
		if (mStrTempString.length() > 0) {
			String[] miSegments = new String[mStrTempString.length() / 4];

			for (int j = 0, i = 0; j < mStrTempString.length(); i++, j += 4) {
				// Each nibble fits a byte (0 to 15); formatting it as two hex digits and dropping
				// a leading zero leaves one hex digit, which parses back to the same value.
				miSegments[i] = bytesToHex(Byte.parseByte(mStrTempString
						.substring(j, j + 4), 2));
				if (miSegments[i].startsWith("0")) {
					miSegments[i] = miSegments[i].substring(1, 2);
				}

				Logger.logMessage("Segment::::" + miSegments[i]);
			}
			bytetoSend = new byte[miSegments.length];
			for (int j = 0, i = 0; i < miSegments.length; i++) {
				bytetoSend[j] = Byte.parseByte("" + miSegments[i], 16);
				Logger.logMessage("Combined Array::::::::::::" + bytetoSend[j]);
				j++;
			}
		}

		return bytetoSend;
	}

	/**
	 * Returns two lowercase hex digits of the unsigned byte: 11 gives "0b", -1 gives "ff".
	 */
	public static String bytesToHex(final byte bytes) {
		String inStr = "";
		inStr += String.format("%02x", bytes & 0xff);
		return inStr;
	}

	@Override
	public void getData(final byte[] message) {
		// The work runs on the UI thread because it changes the Bluetooth button and may show
		// toasts or finish the activity. Any exception, such as a reply too short for substring(0,
		// 8), is printed and the rest of that reply is skipped.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				
					try {
					if (message.length > 0) {
						btConnectBluetooth.setClickable(true);
						Logger.logMessage("Getting byte values" + Arrays.toString(message));

						// decodeResponse rejoins the nibble bytes into digits. The checks below
						// are independent ifs, so one reply can match several; a 120-digit reply
						// whose first field is R.string.nineteen is saved as firststatusmedia by
						// both the audio check and the common-resource check.
						String responseValue = decodeResponse(message);
						// Splits the digits into 8-digit fields for checkResponse; a length that
						// is not a multiple of 8 throws in the loop and drops the reply.
						String responseArray[] = new String[responseValue
								.length() / 8];
						for (int j = 0, i = 0; j < responseValue.length(); i++, j += 8) {
							responseArray[i] = responseValue
									.substring(j, j + 8);
						}

						/** For Handling Fuel Inforamtion Response **/
						if (message.length == iFuelWarningResponseLength
								&& responseValue
										.substring(0, 8)
										.equalsIgnoreCase(
												getResources().getString(
														R.string.ten))) {
							// In a 20-byte fuel reply, digits 32 to 56 hold the average economy,
							// whose first and third 8-digit fields are converted and joined with a
							// dot; digits 64 to 80 are converted and stored as iDecimalDTE.
							mStrAverageFuelEconomyData = responseValue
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

							int iDecimalVAlueDTE = DecimalConverter
									.binaryToDecimal1(responseValue.substring(
											64, 80));
							Logger.logMessage("Getting homeDTE"
									+ iDecimalVAlueDTE);
							String strDTEWarnings = Utils.readPreferences(
									Reminder.this, "DTE", "0");
							Integer.parseInt(strDTEWarnings);
							Utils.savePreferences(Reminder.this, "iDecimalDTE",
									iDecimalVAlueDTE + "");

							Utils.savePreferences(Reminder.this,
									"mStrFinalaverageFuelEconomy",
									mStrFinalaverageFuelEconomyData);

							Utils.savePreferences(Reminder.this, "fuel",
									responseValue);
						}
						/** For Climate Information Response **/
						if (responseValue.length() == iClimateInfoResponseLength) {
							// A 192-digit reply is saved whole as climate, with no header check.
							Utils.savePreferences(Reminder.this, "climate",
									responseValue);
						}

						if (responseValue.substring(0, 8)
								.equalsIgnoreCase(
										getResources().getString(
												R.string.thirteen))
								&& responseValue.length() == iWarningResponseLength) {
							// Warning replies (first field R.string.thirteen, 512 digits) and
							// over-speed replies (first field R.string.six, 80 digits) both go to
							// Warningalert with this activity.
							warningAlert.warningalert(responseValue, Reminder.this);
						}
						if (message.length == iRadioBandFreqByteLength
								|| responseValue.length() == iRadioBandFreqBinaryLength) {
							// Matches on either 24 received bytes or 136 digits.
							Utils.savePreferences(Reminder.this, "fmfreq",
									responseValue);
						}

						if (responseValue
								.substring(0, 8)
								.equalsIgnoreCase(
										getResources().getString(R.string.six))
								&& responseValue.length() == iOverSpeedResponseLength) {
							warningAlert.warningalert(responseValue, Reminder.this);
						}

						if (responseValue.length() == iLampBinaryResponseLength) {
							Utils.savePreferences(Reminder.this, "lamp",
									responseValue);
							Logger.logMessage("Getting lamp and stored in preference"
									+ responseValue);
						}

						/**
						 * For Sartup Information Response
						 **/
						if (message.length == iStartupResponseLength) {
							// Decoding again gives the same string as above; an 18-byte reply is
							// saved under secondplayvolumestatusmedia.
							responseValue = decodeResponse(message);
							Utils.savePreferences(Reminder.this,
									"secondplayvolumestatusmedia",
									responseValue);
						}
						/**
						 * For Handling Audio Resource Binary Response Response
						 **/
						if (responseValue.length() == iAudioResourceBinaryResponse) {
							Utils.savePreferences(Reminder.this,
									"firststatusmedia", responseValue);
						}

						/**
						 * For Station List
						 **/
						if (responseValue.length() == iStationList) {
							Utils.savePreferences(Reminder.this, "ststionlist",
									responseValue);
						}

						if (responseValue.length() == 32
								&& responseValue.substring(0, 8)
										.equalsIgnoreCase(
												getResources().getString(
														R.string.seven))
								&& responseValue.substring(24, 32)
										.equalsIgnoreCase(
												getResources().getString(
														R.string.two))) {
							// A 32-digit reply with first field R.string.seven sets Accessmode
							// from its last field: R.string.two gives "1", R.string.one gives "0".
							Utils.savePreferences(Reminder.this, "Accessmode",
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
							Utils.savePreferences(Reminder.this, "Accessmode",
									"0");
						}
						/**
						 * For Common Multiresource Binary Response
						 **/
						if (responseValue
								.substring(0, 8)
								.equalsIgnoreCase(
										getResources().getString(
												R.string.nineteen))
								&& responseValue.length() == iCommonResourcebinaryResponseLength) {

							// Six fields at digits 32, 48, 64, 80, 96 and 112, every other 8-digit
							// field, are saved under their own keys, then the whole reply as
							// firststatusmedia.
							mStrIpodData = responseValue.substring(32, 40);
							Utils.savePreferences(Reminder.this, "IpodData",
									mStrIpodData);
							mStrUsbData = responseValue.substring(48, 56);
							Utils.savePreferences(Reminder.this, "UsbData",
									mStrUsbData);
							mStrAuxData = responseValue.substring(64, 72);
							Utils.savePreferences(Reminder.this, "AuxData",
									mStrAuxData);
							mStrbtAudioData = responseValue.substring(80, 88);
							Utils.savePreferences(Reminder.this, "btAudioData",
									mStrbtAudioData);
							mStrTunerData = responseValue.substring(96, 104);
							Utils.savePreferences(Reminder.this, "TunerData",
									mStrTunerData);
							mStrCdData = responseValue.substring(112, 120);
							Utils.savePreferences(Reminder.this, "CdData",
									mStrCdData);

							Utils.savePreferences(Reminder.this,
									"firststatusmedia", responseValue);
						}

						if (responseValue
								.substring(0, 8)
								.equalsIgnoreCase(
										getResources().getString(R.string.four))
								&& responseValue
										.substring(24, 32)
										.equalsIgnoreCase(
												getResources().getString(
														R.string.four))
								&& responseValue.length() == iResponseValue) {

							// A 32-digit reply whose first and last fields are both R.string.four
							// drops the link if it is still in state 3; in either case the toast,
							// the plain icon and a cleared connectionCheck follow.
							BTConnectionControler.iToastChecking = -1;
							if (BTConnectionControler.getInstance()
									.getConnectionState() == 3) {
								BTConnectionControler.getInstance()
										.disconnectDevice();
								Logger.toastMessage(Reminder.this,
										getString(R.string.disconnestedscorpio));
								btConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth);
								MahindraApplication.connectionCheck = false;
							} else {
								BTConnectionControler.iToastChecking = -1;
								Logger.toastMessage(Reminder.this,
										getString(R.string.disconnestedscorpio));
								btConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth);
								MahindraApplication.connectionCheck = false;
							}
						}

						// Connection acknowledgements are acted on only when the checksum matches.
						// The same pattern means connected while CONNECTED is false and disconnect
						// confirmed while it is true, which is how the dialog's OK leads here.
						if (checkResponse(responseArray)) {
							if (!CONNECTED
									&& responseValue
											.substring(0, 8)
											.equalsIgnoreCase(
													getResources().getString(
															R.string.two))
									&& responseValue.length() == iResponseValue
									&& responseValue.substring(16, 24).equals(
											getResources().getString(
													R.string.one))
									&& responseValue.substring(24, 32).equals(
											getResources().getString(
													R.string.zero))) {

								btConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth_connected);
								btConnectBluetooth.setTag("Connected");
								CONNECTED = true;
							} else if (CONNECTED
									&& responseValue
											.substring(0, 8)
											.equalsIgnoreCase(
													getResources().getString(
															R.string.two))
									&& responseValue.length() == iResponseValue
									&& responseValue.substring(16, 24).equals(
											getResources().getString(
													R.string.one))
									&& responseValue.substring(24, 32).equals(
											getResources().getString(
													R.string.zero))) {
								// The activity finishes with RESULT_OK only if the controller was
								// still in state 3; otherwise only the toast and tag change, and
								// CONNECTED stays true.
								Logger.toastMessage(Reminder.this,
										getString(R.string.disconnestedscorpio));
								BTConnectionControler.iToastChecking = -1;
								btConnectBluetooth.setTag("Not Connected");
								if (BTConnectionControler.getInstance()
										.getConnectionState() == 3) {
									BTConnectionControler.getInstance()
											.disconnectDevice();
									btConnectBluetooth
											.setBackgroundResource(R.drawable.bluetooth);
									CONNECTED = false;
									setResult(RESULT_OK);
									finish();
								}

							}
						}
					}} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		});
	}

	/**
	 * Field 0 is the command and field 1 the received checksum. The method sums field 0 and every
	 * field from index 2, keeps the low 8 digits and compares. E.g.
	 * "00000010","00000011","00000001","00000000": 2 + 1 + 0 = 3 = "00000011", valid. Fewer than
	 * two fields throws, which getData catches.
	 */
	private boolean checkResponse(final String[] response) {
		boolean flag = true;
		// Overwrites the shared mStrTempString, mStrCrcString and iResult.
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
		// Trimming string for response validation.
		// This is for handling value greater than 255.
		if (crCResult.length() > 8) {
			// Keeping the last 8 digits is the sum mod 256: 300 gives "100101100", then "00101100"
			// (44).
			crCResult = crCResult.substring(
					(crCResult.length() - 8), crCResult.length());

			Logger.infoMessage("REceived CRC String::::::" + mStrCrcString
					+ "Calculated CRC String::" + crCResult);
		}

		if (!mStrCrcString.equalsIgnoreCase(crCResult)) {
			flag = false;
		}
		return flag;
	}

	public void showalert() {
		// Clearing this handler's queue below cancels a pending auto-dismiss left by an earlier
		// call.
		final Handler h = alertHandler;
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// Does nothing if the dialog was already closed, for example by its OK image.
				if (dalert != null) {
					if (dalert.isShowing()) {
						try {
							dalert.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		// Each call closes an alert still showing, without clearing aWarningData, and replaces the
		// shared dialog; the earlier timer is dropped below. It is auto-dismissed after iHideAlert
		// (3000 ms), and any dismissal of it clears aWarningData.
		if (dalert != null && dalert.isShowing()) {
			dalert.setOnDismissListener(null);
			dalert.dismiss();
		}
		dalert = new Dialog(this);
		dalert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dalert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dalert.setContentView(R.layout.coustomalertlay);
		dalert.show();
		ImageView ivAleretOk = (ImageView) dalert.findViewById(R.id.ok);

		// OK closes the alert, empties the warning list and opens Warninginfo.
		ivAleretOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				dalert.dismiss();
				aWarningData.clear();
				Intent alert = new Intent(Reminder.this, Warninginfo.class);
				startActivity(alert);
			}
		});
		dalert.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(final DialogInterface dialog) {
				aWarningData.clear();
			}
		});
		// The list shows adapterwarning, so entries added to aWarningData before this call appear
		// in the alert.
		ListView lvAlert = (ListView) dalert.findViewById(R.id.list);
		lvAlert.setAdapter(adapterwarning);
		h.removeCallbacksAndMessages(null); // remove the old callbacks
		h.postDelayed(runnable, iHideAlert);
	}

	/**
	 * Concatenates each byte's binary digits, padded to at least 4, so the nibble bytes from the
	 * unit rejoin into one bit string: {0, 3, 0, 15} gives "0000001100001111". A negative byte
	 * yields 32 digits from int sign extension, and an empty array returns "".
	 */
	public static String decodeResponse(final byte[] response) {
		String decodedArray = "";
		for (int i = 0; i < response.length; i++) {
			String tempString = Integer.toBinaryString(Integer.parseInt(""
					+ response[i]));
			if (tempString.length() < 4) {
				int value = 4 - tempString.length();
				for (int j = 0; j < value; j++) {
					tempString = "0" + tempString;
				}
			}
			decodedArray = decodedArray + tempString;
		}

		String responseArray[] = new String[decodedArray.length() / 8];
		for (int j = 0, i = 0; j < decodedArray.length(); i++, j += 8) {
			responseArray[i] = decodedArray.substring(j, j + 8);
		}
		return decodedArray;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed(); // For going back.
		setResult(RESULT_CANCELED);
	}

}
