/*
 * Runs a vehicle-information screen that exchanges packets with an infotainment unit over
 * Bluetooth, and its tiles open child screens. Outgoing packets start as 8-bit binary fields
 * (command, checksum, length, value). getShiftedArray turns them into one byte per 4-bit nibble,
 * and sendData sends the result. Replies arrive through getData, the UpdateThread callback, where
 * decodeResponse expands them back into a bit string. They are then sorted by bit length and first
 * byte into shared preferences, warning alerts or connection-state changes. The static CONNECTED
 * flag, uiInterface and the current UpdateThread are shared state: uiInterface must be set before
 * initiateThread runs, and killThread runs before the delayed child-screen launches and before
 * back navigation.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.IVIConstants;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.UpdateThread.IUpdateDataInterface;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as the click listener for its tiles and as the UpdateThread data callback; getData posts
 * its work to the UI thread, so it may be called from any thread.
 */
public class VehicleInformation extends Activity implements OnClickListener,
		IUpdateDataInterface {

	/**
	 * Static adapter over the static warning list; both are rebuilt in each onCreate, so they
	 * belong to the newest instance.
	 */
	static ArrayAdapter<String> adapter;
	static ArrayList<String> aWarningData;
	private static final long DelayBeforeLaunch = 300;
	private Button mSettings;
	private Button mbtHme;
	static Dialog dalert;
	public static Button btMenu;
	Runnable rr;
	Runnable rRequestSending;
	/**
	 * Static, so shared by all instances; getData sets and clears it from the connection reply,
	 * and the disconnect dialog sets it before sending its request.
	 */
	public static boolean CONNECTED = false;
	private LinearLayout llTiretronicsInfo, llClimateInfo, llampWiperStatus,
			llFuelStatus;
	private String strVehicleConfiguration, mStrAverageFuelEconomyData,
			mStrAverageFuelEconomyDataFirstPart,
			mStrAverageFuelEconomyDataThirdPart;
	private String mStrSongStatus, mStrIpodData, mStrUsbData, mStrAuxData,
			mStrbtAudioData, mStrTunerData, mStrCdData;
	private String mStrFinalaverageFuelEconomyData;
	/**
	 * 0x20 is 32, the bit length of a four-byte reply: command, checksum, length, value.
	 */
	int iConnectionDisconnectionResponseValue = 0x20;
	int iAutoWiperResponseLength = 112;
	/**
	 * Compared with the raw message length in bytes, not bits: with one nibble per byte, 20 bytes
	 * decode to 80 bits.
	 */
	int iFuelWarningResponseLength = 20;
	private Handler connectionHandler;
	/**
	 * Bit-string lengths used to recognise replies in getData; the iConnection* fields and
	 * iDisConnectionRequestValue are the fields of the disconnect request built in ButtonListener.
	 */
	int iTiretronics, iWarningResponsevaluelength = 128,
			iConnectionRequestCommandIdentifier = 0x00,
			iConnectionLength = 0x01, iDisConnectionRequestValue = 0x01,
			iConnectionRequestValue = 0x00, iOverSpeedResponseLength = 80;
	/**
	 * Holds the last nibble-per-byte packet built for sending; written both by the startup unit
	 * request and by the disconnect dialog.
	 */
	private byte[] btRequestArray;
	/**
	 * iResult is shared scratch: the disconnect dialog stores its checksum sum here, and
	 * checkResponse overwrites it with each reply's sum.
	 */
	int iAutoWiperCommandIdentifier = 0x03, iResult, iAutoWiperCrc = 0x00,
			iStartupResponseLength = 18, iAudioResourceBinaryResponse = 120,
			iRadioBandFreqByteLength = 24, iRadioBandFreqBinaryLength = 136;
	/**
	 * iHandlerDelay is the 1000 ms wait before the startup unit request in onCreate; iStationList
	 * and iClimateInfoResponseLength are bit lengths matched in getData.
	 */
	int iStationList = 504, iClimateInfoResponseLength = 192,
			iVibrateSeconds = 700, iHideAlert = 4000,
			iAutoWiperRequestLength = 0x01, iAutoWiperRequestValue = 0x0b,
			iHandlerDelay = 1000, iTiretronicsLength = 424;
	/**
	 * Scratch strings reused by packet building and by checkResponse, so checking a reply
	 * overwrites mStrCrcString and mStrTempString.
	 */
	private String strRingtoneUri, strAgainCheck, mStrCrcString,
			mStrTempString, mStrCrcChecksumString, strVibrateMode;
	public static Ringtone rCurrentRingtone;
	Vibrator vMode;
	int iprog, iEndValues;
	public static Button mbtConnectBluetooth;
	/**
	 * Static so that the UpdateThread built in initiateThread receives the current instance;
	 * onCreate and onResume reassign it before creating the thread.
	 */
	private static UpdateThread.IUpdateDataInterface uiInterface;
	private UpdateThread uiUpdateThread;
	protected static final int requestCode = 2;
	/**
	 * Bit lengths: 512 for the warning reply, 32 for four-byte replies and 120 for the
	 * media-source reply.
	 */
	int iWarningResponseLength = 512, iResponseValue = 0x20,
			iLampBinaryResponseLength = 112,
			iCommonResourcebinaryResponseLength = 120;
	/**
	 * 40 bits is the five-byte unit reply; its fifth byte carries the unit flag.
	 */
	int iUnitResponseLength = 40;
	/**
	 * One alert helper per activity, used for both the 512-bit warning reply and the 80-bit
	 * over-speed reply.
	 */
	Warningalert warningAlert = new Warningalert();
	private String strVehicleConfig;
	private int Count = 0;

	/**
	 * Wires the tile and button listeners, applies the stored vehicle configuration and schedules
	 * the startup unit request; ButtonListener, not this class, handles the Bluetooth button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_info);
		aWarningData = new ArrayList<String>();

		vMode = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		mSettings = (Button) findViewById(R.id.settings);
		mSettings.setOnClickListener(this);
		llTiretronicsInfo = (LinearLayout) findViewById(R.id.tiretronics_button);
		llClimateInfo = (LinearLayout) findViewById(R.id.climate_info);
		llTiretronicsInfo.setOnClickListener(this);
		llClimateInfo.setOnClickListener(this);

		llampWiperStatus = (LinearLayout) findViewById(R.id.lamp_button);
		llampWiperStatus.setOnClickListener(this);

		llFuelStatus = (LinearLayout) findViewById(R.id.fuel_statistics);
		mbtHme = (Button) findViewById(R.id.info);
		// Points to the same view as mSettings but is kept in a static field; onResume sets its
		// background alpha again.
		btMenu = (Button) findViewById(R.id.settings);
		btMenu.getBackground().setAlpha(200);
		mbtHme.setOnClickListener(this);

		llFuelStatus.setOnClickListener(this);
		// Must come before initiateThread so the thread is built with this instance as its
		// callback.
		uiInterface = this;
		initiateThread();
		connectionHandler = new Handler();

		mbtConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
		mbtConnectBluetooth.setOnClickListener(new ButtonListener());

		adapter = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.coustomalert, R.id.text1, aWarningData);

		// The fuel tile changes only once a configuration has been saved: L1 (any case) hides it,
		// any other value shows it, and the default leaves the layout's own visibility.
		strVehicleConfiguration = Utils.readPreferences(this,
				MahindraApplication.VEHICLECONFIGURATIONKEY,
				MahindraApplication.DEFAULTDATA);
		if (!strVehicleConfiguration.equals(MahindraApplication.DEFAULTDATA)) {
			if (strVehicleConfiguration.equalsIgnoreCase(MahindraApplication.L1)) {
				llFuelStatus.setVisibility(View.GONE);
			} else {
				llFuelStatus.setVisibility(View.VISIBLE);
			}
		}

		// Sends the unit request one second after creation, then rebuilds the update thread so the
		// reply reaches this instance.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				int iUnitComId = 3;
				int iUnitCr = 0;
				int iUnitLength = 1;
				int iUnitRequestValue = 31;
				// The checksum is the sum of the field values, 3 + 0 + 1 + 31 = 35, which pads to
				// 00100011; iUnitCr adds zero, and only the computed checksum goes into the
				// packet.
				int iResult = Integer.parseInt(toBinaryData(iUnitComId), 2)
						+ Integer.parseInt(toBinaryData(iUnitCr), 2)
						+ Integer.parseInt(toBinaryData(iUnitLength), 2)
						+ Integer.parseInt(toBinaryData(iUnitRequestValue), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcChecksumString);
				mStrCrcString = toBinaryData(iResult);
				Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
				// The packet bits are 00000011 00100011 00000001 00011111 (32 bits), which
				// getShiftedArray turns into the bytes 0, 3, 2, 3, 0, 1, 1, 15.
				mStrTempString = toBinaryData(iUnitComId) + mStrCrcString
						+ toBinaryData(iUnitLength) + toBinaryData(iUnitRequestValue);
				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			}
		}, iHandlerDelay);

	}

	/**
	 * Reattaches this instance as the callback and refreshes the Bluetooth icon; connection state
	 * 3 counts as connected, and any exception from the controller is only printed.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		uiInterface = this;
		initiateThread();

		btMenu.getBackground().setAlpha(200);
		try {
			if (BTConnectionControler.getInstance().getConnectionState() == 3) {
				mbtConnectBluetooth
						.setBackgroundResource(R.drawable.bluetooth_connected);
				// Only the connected branch sets a tag; the other branch leaves any earlier tag in
				// place.
				mbtConnectBluetooth.setTag("Connected");
			} else {
				mbtConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expands the bytes into bits, most significant first, eight per byte: for bit i it shifts
	 * byte i / 8 left by i % 8 and tests 0x80. For {5} the result is 00000101, and a negative byte
	 * still yields only its low eight bits.
	 */
	public String toBinary(final byte[] bytes) {
		final StringBuilder sb = new StringBuilder(bytes.length * Byte.SIZE);
		for (int i = 0; i < bytes.length * Byte.SIZE; i++) {
			sb.append((bytes[i / Byte.SIZE] << i % Byte.SIZE & 0x80) == 0 ? '0'
					: '1');
		}
		Logger.logMessage("Sending Text:::" + sb.toString());
		return sb.toString();
	}

	/**
	 * The four data tiles stop the update thread, then after DelayBeforeLaunch (300 ms) animate
	 * and open their screen, but only if the connection state is 3; otherwise a pairing toast
	 * appears. Info returns RESULT_OK without touching the thread.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.warnings:
			killThread();
			break;
		case R.id.bluetooth_settings:
			killThread();
			setResult(RESULT_OK);
			finish();

			break;

		case R.id.info:

			setResult(RESULT_OK);
			finish();

			break;
		case R.id.settings:
			// Settings opens Menu without stopping the update thread.
			startActivity(new Intent(VehicleInformation.this, Menu.class));
			break;
		case R.id.tiretronics_button:
			killThread();
			Handler h = new Handler();
			Runnable r = new Runnable() {

				@Override
				public void run() {
					if (BTConnectionControler.getInstance()
							.getConnectionState() == 3) {
						v.startAnimation(AnimationUtils.loadAnimation(
								VehicleInformation.this, R.anim.slidew));
						Intent inTiretronics = new Intent(
								VehicleInformation.this, Tiretronics.class);
						startActivityForResult(inTiretronics, IVIConstants.REQUEST_CODE);
					} else {
						Logger.toastMessage(VehicleInformation.this,
								"Please Pair With TUV300");
					}
				}
			};
			h.postDelayed(r, DelayBeforeLaunch);
			break;
		case R.id.fuel_statistics:
			killThread();
			Handler hfuelInfo = new Handler();
			Runnable rFuelInfo = new Runnable() {

				@Override
				public void run() {
					if (BTConnectionControler.getInstance()
							.getConnectionState() == 3) {
						v.startAnimation(AnimationUtils.loadAnimation(
								VehicleInformation.this, R.anim.slidew));
						Intent inFuel = new Intent(VehicleInformation.this,
								FuelLevelStatistics.class);
						startActivityForResult(inFuel, IVIConstants.REQUEST_CODE);
					} else {
						Logger.toastMessage(VehicleInformation.this,
								"Please Pair With TUV300");
					}
				}
			};
			hfuelInfo.postDelayed(rFuelInfo, DelayBeforeLaunch);
			break;
		case R.id.climate_info:
		case R.id.lamp_button:
			killThread();
			Handler hlampInfo = new Handler();
			Runnable rlampInfo = new Runnable() {

				@Override
				public void run() {
					if (BTConnectionControler.getInstance()
							.getConnectionState() == 3) {
						v.startAnimation(AnimationUtils.loadAnimation(
								VehicleInformation.this, R.anim.slidew));
						// One runnable serves both tiles, and the clicked view's id picks
						// ClimateControl or AutoWiperLampStatus.
						Intent inAuto = new Intent(VehicleInformation.this,
								v.getId() == R.id.climate_info ? ClimateControl.class
										: AutoWiperLampStatus.class);
						startActivityForResult(inAuto, IVIConstants.REQUEST_CODE);
					} else {
						Logger.toastMessage(VehicleInformation.this,
								"Please Pair With TUV300");
					}
				}
			};
			hlampInfo.postDelayed(rlampInfo, DelayBeforeLaunch);
			break;
		default:
			break;
		}

	}

	/**
	 * Converts a binary string into a byte array, one byte per 4-bit
	 * segment.
	 * 
	 * @param TempString
	 *            the binary string to convert
	 * @return the array of segment bytes, or null for an empty string
	 */
	private byte[] getShiftedArray(String TempString) {
		// The input must hold exactly 32 bits: fewer leaves null slots that fail to parse below,
		// more overruns the 8-slot array, and a length not divisible by 4 fails in substring.
		if (TempString.length() > 0) {
			String[] miSegments = new String[8];

			int count = 0;
			for (int i = 0; i < TempString.length(); i += 4) {

				// Each nibble becomes its value from 0 to 15: 1111 parses to 15, formats as 0f,
				// drops its leading zero to become f, and parses back from hex to 15.
				miSegments[count] = bytesToHex(Byte.parseByte(
						TempString.substring(i, i + 4), 2));
				if (miSegments[count].startsWith("0")) {
					miSegments[count] = miSegments[count].substring(1, 2);
				}
				Logger.logMessage("Segment::::" + miSegments[count]);
				count++;
			}
			byte[] combined = new byte[miSegments.length];
			int ik = 0;
			for (int i = 0; i < miSegments.length; i++, ik++) {

				combined[ik] = Byte.parseByte("" + miSegments[i], 16);
				Logger.logMessage("Combined Array::::::::::::"
						+ combined[ik]);

			}
			return combined;
		} else {
			return null;
		}

	}

	/**
	 * Left-pads the binary form of n to at least 8 digits but never truncates: 5 gives 00000101,
	 * 300 gives the nine digits 100101100, and a negative n gives 32 digits.
	 */
	public String toBinaryData(int n) {
		String TempString = Integer.toBinaryString(n);

		if (TempString.length() < 8) {
			int iCountZeros = 8 - TempString.length();
			for (int i = 0; i < iCountZeros; i++) {
				TempString = "0" + TempString;
			}
		}
		return TempString;

	}

	/**
	 * Sends the request packet unless the infotainment system is busy
	 * 
	 * @param message
	 *            the packet to send
	 */
	private void sendData(byte[] message) {

		Log.i("Home Activity:::::",
				"Sending Request:::" + Arrays.toString(message));
		// A Polling preference of 00000001 marks the unit busy, so the packet is dropped with a
		// toast; otherwise it is sent only in connection state 3 and dropped silently in any other
		// state.
		String busy = Utils.readPreferences(this, "Polling", "0");

		if (busy.equalsIgnoreCase("00000001")) {
			Logger.toastMessage(this,
					"Infotainment system is busy. Please try after some time.");
		} else {
			if (BTConnectionControler.getInstance().getConnectionState() == 3) {
				BTConnectionControler.getInstance().sendPacket(message);
			}
		}
	}

	/**
	 * Iniialise UI interface Thread Implementation
	 */
	private void initiateThread() {
		// Both branches build a new UpdateThread from the controller's serial service and the
		// static uiInterface; the old reference is simply replaced.
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface, this);
		} else {
			uiUpdateThread = null;
			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService, uiInterface, this);
		}

	}

	/**
	 * Clears this activity's reference and logs; it makes no call on the UpdateThread object
	 * itself.
	 */
	private void killThread() {
		if (uiUpdateThread != null) {
			uiUpdateThread = null;
			Logger.logMessage("Thread Killed::::");
		}
	}

	/**
	 * Decode Response from Slave device
	 * @param message as byte array
	 */
	@Override
	public void getData(final byte[] message) {
		// Decoding runs on the UI thread because some branches change views and finish the
		// activity; any exception, including one from a short reply, is caught below and the rest
		// of that message is skipped.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (message.length > 0) {

						String responseValue = decodeResponse(message);
						// Splits the bits into 8-bit fields; a bit length that is not a multiple
						// of 8 throws in substring, and the catch drops the message.
						String[] responseArray = new String[responseValue
								.length() / 8];
						int j = 0;
						for (int i = 0; i < responseValue.length(); i += 8) {
							responseArray[j] = responseValue.substring(i, i + 8);
							j++;
						}

						// Replies are recognised mostly by length, counted in bits for
						// responseValue and in bytes for message; several tests can match one
						// reply, and every matching one runs in order.
						if (responseValue.length() == iTiretronicsLength) {
							Utils.savePreferences(VehicleInformation.this,
									"tiretronics", responseValue);
						}

						if (message.length == iFuelWarningResponseLength
								&& responseValue.substring(0, 8)
										.equalsIgnoreCase(
												getResources().getString(
														R.string.ten))) {

							// Bits 32–56 are bytes 4 to 6; bytes 4 and 6 go through
							// DecimalConverter.binaryToDecimal1 and are joined with a dot to form
							// the average, and byte 5 is skipped.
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

							Logger.logMessage("Getting Average"
									+ mStrFinalaverageFuelEconomyData);

							Logger.logMessage("Getting Average"
									+ mStrFinalaverageFuelEconomyData);
							// Bits 64–80 form a 16-bit value from bytes 8 and 9, saved as
							// iDecimalDTE.
							int iDecimalVAlueDTE = DecimalConverter
									.binaryToDecimal1(responseValue.substring(
											64, 80));

							Logger.logMessage("Getting homeDTE"
									+ iDecimalVAlueDTE);
							String strDTEWarnings = Utils.readPreferences(
									VehicleInformation.this, "DTE", "0");
							// The stored DTE preference must parse as an integer; if it doesn't,
							// the exception ends handling and the values below are not saved.
							Integer.parseInt(strDTEWarnings);

							Utils.savePreferences(VehicleInformation.this,
									"iDecimalDTE", "" + iDecimalVAlueDTE);
							Utils.savePreferences(VehicleInformation.this,
									"mStrFinalaverageFuelEconomy",
									mStrFinalaverageFuelEconomyData);

							Utils.savePreferences(VehicleInformation.this,
									"fuel", responseValue);
						}

						if (responseValue.length() == iLampBinaryResponseLength) {
							Utils.savePreferences(VehicleInformation.this,
									"lamp", responseValue);
							Logger.logMessage("Getting lamp and stored in preference"
									+ Arrays.toString(message));

						}

						/* 40 units Response */
						if (responseValue.length() == iUnitResponseLength) {
							// A fifth byte of all zeros maps to 0 and any other value to 1, and
							// the flag is written to both unitt and unitcheck.
							String sUnit = responseValue.substring(32, 40).equals(
									"00000000") ? "0" : "1";
							Utils.savePreferences(VehicleInformation.this,
									"unitt", sUnit);
							Utils.savePreferences(VehicleInformation.this,
									"unitcheck", sUnit);
							Utils.savePreferences(VehicleInformation.this,
									"unit", responseValue);
						}

						// A four-byte reply with first byte seven and fourth byte two closes this
						// screen, greys out HomeActivity.mVehicleInfo and records Accessmode 1.
						if (responseValue.length() == 32
								&& ((responseValue.substring(0, 8)
										.equalsIgnoreCase(getResources()
												.getString(R.string.seven))) && (responseValue
										.substring(24, 32)
										.equalsIgnoreCase(getResources()
												.getString(R.string.two))))) {
							setResult(RESULT_OK);
							finish();
							HomeActivity.mVehicleInfo.setEnabled(false);
							HomeActivity.mVehicleInfo.getBackground().setAlpha(
									128);
							HomeActivity.mVehicleInfo.setTextColor(Color
									.parseColor("#80FFFFFF"));

							Logger.toastMessage(VehicleInformation.this,
									"Accessory mode");

							Utils.savePreferences(VehicleInformation.this,
									"Accessmode", "1");
						}

						// With fourth byte one, the home button is restored and Accessmode 0 is
						// stored; this screen stays open.
						if (responseValue.length() == 32
								&& ((responseValue.substring(0, 8)
										.equalsIgnoreCase(getResources()
												.getString(R.string.seven))) && (responseValue
										.substring(24, 32)
										.equalsIgnoreCase(getResources()
												.getString(R.string.one))))) {

							HomeActivity.mVehicleInfo.setEnabled(true);
							HomeActivity.mVehicleInfo.getBackground().setAlpha(
									220);
							HomeActivity.mVehicleInfo.setTextColor(Color
									.parseColor("#32cadb"));

							Utils.savePreferences(VehicleInformation.this,
									"Accessmode", "0");
						}

						// Warnings need the thirteen header and exactly 512 bits, and over-speed
						// needs the six header and exactly 80 bits; both are passed to
						// Warningalert with this activity.
						if (responseValue.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.thirteen))
								&& responseValue.length() == iWarningResponseLength) {
							Logger.logMessage("Exact 512 warning vlaues"
									+ responseValue);
							warningAlert.warningalert(responseValue,
									VehicleInformation.this);
						}

						if (responseValue.substring(0, 8).equalsIgnoreCase(
								getResources().getString(R.string.six))
								&& responseValue.length() == iOverSpeedResponseLength) {
							Logger.logMessage("Exact 80 bit Over Speed vlaues"
									+ responseValue);
							warningAlert.warningalert(responseValue,
									VehicleInformation.this);
						}

						if (responseValue.length() == iClimateInfoResponseLength) {
							Utils.savePreferences(VehicleInformation.this,
									"climate", responseValue);
						}

						// Matches on either 24 raw bytes or 136 bits, so two reply shapes share
						// the fmfreq key.
						if (message.length == iRadioBandFreqByteLength
								|| responseValue.length() == iRadioBandFreqBinaryLength) {
							Utils.savePreferences(VehicleInformation.this,
									"fmfreq", responseValue);
						}
						// An 18-byte message is decoded again, giving the same 72-bit string, and
						// saved as secondplayvolumestatusmedia; the same save is repeated further
						// down.
						if (message.length == iStartupResponseLength) {
							responseValue = decodeResponse(message);
							Logger.logMessage("Start UPPP"
									+ Arrays.toString(message));
							Utils.savePreferences(VehicleInformation.this,
									"secondplayvolumestatusmedia",
									responseValue);
						}
						// Every 120-bit reply is saved as firststatusmedia; the check below also
						// splits it when its first byte matches nineteen.
						if (responseValue.length() == iAudioResourceBinaryResponse) {
							Logger.logMessage("Getting firststatusmedia in preference"
									+ responseValue);
							Utils.savePreferences(VehicleInformation.this,
									"firststatusmedia", responseValue);
						}
						if (responseValue.length() == iStationList) {
							Logger.logMessage("Station data");
							Utils.savePreferences(VehicleInformation.this,
									"ststionlist", responseValue);
						}
						if ((responseValue.substring(0, 8)
								.equalsIgnoreCase(getResources().getString(
										R.string.nineteen)))
								&& (responseValue.length() == iCommonResourcebinaryResponseLength)) {
							// Every second byte from byte 4 to byte 14 is saved under its own key,
							// and the whole string is then saved as firststatusmedia.
							mStrIpodData = responseValue.substring(32, 40);
							Utils.savePreferences(VehicleInformation.this,
									"IpodData", mStrIpodData);
							mStrUsbData = responseValue.substring(48, 56);
							Utils.savePreferences(VehicleInformation.this,
									"UsbData", mStrUsbData);
							mStrAuxData = responseValue.substring(64, 72);
							Utils.savePreferences(VehicleInformation.this,
									"AuxData", mStrAuxData);
							mStrbtAudioData = responseValue.substring(80, 88);
							Utils.savePreferences(VehicleInformation.this,
									"btAudioData", mStrbtAudioData);
							mStrTunerData = responseValue.substring(96, 104);
							Utils.savePreferences(VehicleInformation.this,
									"TunerData", mStrTunerData);
							mStrCdData = responseValue.substring(112, 120);
							Utils.savePreferences(VehicleInformation.this,
									"CdData", mStrCdData);

							Utils.savePreferences(VehicleInformation.this,
									"firststatusmedia", responseValue);
						}

						if (message.length == iStartupResponseLength) {
							responseValue = decodeResponse(message);
							Utils.savePreferences(VehicleInformation.this,
									"secondplayvolumestatusmedia", responseValue);

						}
						// A four-byte reply with four in both the first and fourth bytes ends the
						// session: toast, plain icon, RESULT_OK and finish, with disconnectDevice
						// called only while the state is still 3.
						if (responseValue
								.substring(0, 8)
								.equalsIgnoreCase(
										getResources()
												.getString(R.string.four))
								&& (responseValue.substring(24, 32)
										.equalsIgnoreCase(getResources()
												.getString(R.string.four)) && (responseValue
										.length() == iResponseValue))) {
							BTConnectionControler.iToastChecking = -1;
							if (BTConnectionControler.getInstance()
									.getConnectionState() == 3) {
								BTConnectionControler.getInstance()
										.disconnectDevice();

								Logger.toastMessage(
										VehicleInformation.this,
										getString(R.string.disconnestedscorpio));
								mbtConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth);
								setResult(RESULT_OK);
								finish();
								MahindraApplication.connectionCheck = false;
							} else {
								BTConnectionControler.iToastChecking = -1;
								Logger.toastMessage(
										VehicleInformation.this,
										getString(R.string.disconnestedscorpio));

								mbtConnectBluetooth
										.setBackgroundResource(R.drawable.bluetooth);
								setResult(RESULT_OK);
								finish();

								MahindraApplication.connectionCheck = false;
							}
						}

						// Only checksum-valid replies reach the connection toggle; every branch
						// above runs whether or not the checksum matches.
						if (checkResponse(responseArray)) {
							Logger.infoMessage("Respnse is TRUE:::");

							// A 32-bit reply with first byte two, third byte one and fourth byte
							// zero flips CONNECTED: while it is false the icon shows connected,
							// and while it is true the branch below disconnects and closes.
							if (!CONNECTED
									&& ((responseValue
											.substring(0, 8)
											.equalsIgnoreCase(getResources()
													.getString(R.string.two))))

									&& (responseValue.length() == iResponseValue)) {
								if (responseValue.substring(16, 24).equals(
										getResources().getString(
												R.string.one))
										&& responseValue.substring(24, 32)
												.equals(getResources()
														.getString(
																R.string.zero))) {
									mbtConnectBluetooth
											.setBackgroundResource(R.drawable.bluetooth_connected);
									CONNECTED = true;

								}

							}

							else if (CONNECTED
									&& (responseValue
											.substring(0, 8)
											.equalsIgnoreCase(getResources()
													.getString(R.string.two))
											&& responseValue.length() == iResponseValue)
									&& (responseValue.substring(16, 24).equals(
											getResources().getString(
													R.string.one)) && responseValue
											.substring(24, 32)
											.equals(getResources().getString(
													R.string.zero)))) {
								Logger.toastMessage(
										VehicleInformation.this,
										getString(R.string.disconnestedscorpio));
								BTConnectionControler.iToastChecking = -1;
								// The disconnect, icon reset, flag clear and finish happen only in
								// state 3; in any other state just the toast appears.
								if (BTConnectionControler.getInstance()
										.getConnectionState() == 3) {
									BTConnectionControler.getInstance()
											.disconnectDevice();
									mbtConnectBluetooth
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

	/**
	 * Returns two lowercase hex digits of the unsigned byte: 15 gives 0f and -1 gives ff.
	 */
	public static String bytesToHex(byte in) {

		return "" + String.format("%02x", in & 0xFF);
	}

	/**
	 * Concatenates each byte's binary form, left-padded to at least 4 digits, so the bytes 0 and 3
	 * give 00000011. Bytes above 15 give more digits and negative bytes give 32, so the result is
	 * 4 bits per byte only for values 0 to 15.
	 */
	private String decodeResponse(byte[] message) {
		String mAppendedData = "";
		for (int k = 0; k < message.length; k++) {

			String TempString = Integer.toBinaryString(Integer.parseInt(""
					+ message[k]));

			if (TempString.length() < 4) {
				int iCountZeros = 4 - TempString.length();
				for (int i = 0; i < iCountZeros; i++) {
					TempString = "0" + TempString;
				}
			}
			mAppendedData = mAppendedData + TempString;

		}

		String[] responseArray1 = new String[mAppendedData.length() / 8];
		int j = 0;
		for (int i = 0; i < mAppendedData.length(); i += 8) {

			responseArray1[j] = mAppendedData.substring(i, i + 8);

			j++;

		}
		return mAppendedData;
	}

	/**
	 * Verifies the checksum byte of a response
	 * 
	 * @param responseArray
	 *            the response split into 8-bit strings
	 * @return true if the received checksum matches the calculated one
	 */
	private boolean checkResponse(String[] responseArray) {
		boolean bCheckResponse = true;

		// Field 0 is the command and field 1 the received checksum; the sum covers field 0 plus
		// fields 2 onward, so 00000011 00100011 00000001 00011111 sums to 3 + 1 + 31 = 35,
		// matching 00100011. Fewer than two fields throw, and getData catches the exception.
		mStrTempString = responseArray[0];
		mStrCrcString = responseArray[1];
		iResult = 0;
		for (int i = 2; i < responseArray.length; i++) {
			Logger.infoMessage("Result Firest Value:::::" + iResult);
			iResult = iResult + Integer.parseInt(responseArray[i], 2);
			Logger.infoMessage("Result Value:::::" + iResult);
		}
		iResult = iResult + Integer.parseInt(mStrTempString, 2);

		String strCalculatedCRCValue = toBinaryData(iResult);
		Logger.infoMessage("REceived CRC length::::::" + mStrCrcString.length());

		// Sums above 255 keep only their last 8 digits, so 300 (100101100) is compared as
		// 00101100.
		if (strCalculatedCRCValue.length() > 8) {

			strCalculatedCRCValue = strCalculatedCRCValue.substring(
					strCalculatedCRCValue.length() - 8,
					strCalculatedCRCValue.length());
			Logger.infoMessage("REceived CRC String::::::" + mStrCrcString
					+ "Calculated CRC String::" + strCalculatedCRCValue);

		}
		if (!mStrCrcString.equalsIgnoreCase(strCalculatedCRCValue)) {
			bCheckResponse = false;
		}
		return bCheckResponse;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK child result closes this screen too, whatever the request code.
		if (resultCode == Activity.RESULT_OK) {

			try {
				MahindraApplication.setHomeScreenStatus(false);
				finish();

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * Drops the thread reference before the default back handling finishes the activity.
	 */
	@Override
	public void onBackPressed() {

		killThread();
		super.onBackPressed();

	}

	/**
	 * Handles only the Bluetooth button; it stops the thread first, then shows one of two
	 * confirmation dialogs built from the same layout.
	 */
	public class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bluetooth_settings:
				v.startAnimation(AnimationUtils.loadAnimation(
						VehicleInformation.this, R.anim.slidew));
				killThread();
				Logger.logMessage("::Connect Pressed");
				// State 3 is treated as connected throughout this class. Pressing here in that
				// state asks for confirmation; OK sets CONNECTED and sends the disconnect request.
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					final Dialog overSpeedDialog = new Dialog(
							VehicleInformation.this);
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
					Button okButton = (Button) overSpeedDialog
							.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog
							.findViewById(R.id.cancel);
					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// CONNECTED is set before sending so the reply to this request lands
							// in the disconnect branch of getData rather than the connect branch.
							MahindraApplication.iToastCheck = 3;
							CONNECTED = true;
							// The request is command 0, length 1 and value 1, with checksum 0 + 1
							// + 1 = 2, giving the bytes 0, 0, 0, 2, 0, 1, 0, 1; the thread is
							// rebuilt afterwards so the reply reaches getData.
							iResult = Integer
									.parseInt(
											toBinaryData(iConnectionRequestCommandIdentifier),
											2)
									+ Integer
											.parseInt(
													toBinaryData(iConnectionLength),
													2)
									+ Integer
											.parseInt(
													toBinaryData(iDisConnectionRequestValue),
													2);
							mStrCrcString = toBinaryData(iResult);
							mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
									+ mStrCrcString
									+ toBinaryData(iConnectionLength)
									+ toBinaryData(iDisConnectionRequestValue);
							btRequestArray = getShiftedArray(mStrTempString);
							if (btRequestArray != null) {
								sendData(btRequestArray);
							}
							initiateThread();
							overSpeedDialog.dismiss();
						}
					});
					// Cancel only dismisses the dialog; initiateThread is not called again here.
					cancelButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							overSpeedDialog.dismiss();
						}
					});
					overSpeedDialog.show();
				} else {
					// When not in state 3, the dialog offers to leave this screen instead of
					// disconnecting.
					final Dialog overSpeedDialog = new Dialog(
							VehicleInformation.this);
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
					Button okButton = (Button) overSpeedDialog
							.findViewById(R.id.ok);
					Button cancelButton = (Button) overSpeedDialog
							.findViewById(R.id.cancel);
					// OK closes this screen with RESULT_OK and then dismisses the dialog.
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

			default:
				break;
			}

		}
	}

}
