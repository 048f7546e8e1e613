/*
 * Connects to and disconnects from the vehicle unit over Bluetooth, showing a dialog for each user
 * choice. InitiateConnections reads the controller's connection state. When it is connected, it
 * offers to disconnect and sends a disconnect packet. When it is not, it starts a connection and
 * polls on a Handler every 100 ms until the state reaches 3, then sends a connect packet; with the
 * adapter off it offers to switch it on. Each packet is built as 8-bit binary text fields, turned
 * into one-nibble bytes by getShiftedArray, sent by sendData and followed by a new UpdateThread,
 * with state kept in static fields shared across calls.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.Utils;

import java.util.Arrays;

public class BluetoothConnection {

	/**
	 * Runs the polling runnable on the thread that called InitiateConnections, since a no-argument
	 * Handler binds to that thread's Looper.
	 */
	private static Handler connectionHandler;
	/**
	 * Context from the latest InitiateConnections call, used by the dialogs, sendData and the
	 * UpdateThread.
	 */
	private static Context context;
	/**
	 * Set from the state seen when InitiateConnections runs; the polling runnable does not change
	 * it.
	 */
	public static boolean CONNECTED = false;
	private static UpdateThread.IUpdateDataInterface uiInterface;
	private static UpdateThread uiUpdateThread;
	public static BluetoothAdapter mBtAdapter;
	/**
	 * Scratch values for the packet being built, overwritten by each request.
	 */
	private static byte[] btRequestArray;
	private static String mStrCrcString;
	private static String mStrTempString;
	static int iResult;
	/**
	 * Kept static so a later call can remove a poll that is still queued.
	 */
	static Runnable rRequestSending;
	static int iHandlerDelay = 100;
	/**
	 * Packet fields: identifier 0 and length 1 for both requests; value 1 asks to disconnect and 0
	 * to connect.
	 */
	static int iConnectionRequestCommandIdentifier = 0;
	static int iConnectionLength = 1;
	static int iDisConnectionRequestValue = 1;
	static int iConnectionRequestValue = 0;

	private String strmStrCrcString;

	/**
	 * initiating the bluetooth connection with the xuv500 device.
	 * @param contxt is the Context.
	 */
	public static void InitiateConnections(final Context contxt) {
		context = contxt;

		// A poll still pending from an earlier call is dropped, so chains do not pile up.
		if (connectionHandler != null) {
			connectionHandler.removeCallbacks(rRequestSending);
		}
		// A fresh handler on every call; the old one has already had its pending poll removed.
		BluetoothConnection.connectionHandler = new Handler();

		// connection state 3 means connected
		if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			CONNECTED = true;
			final Dialog overSpeedDialog = new Dialog(context);
			overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			overSpeedDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			overSpeedDialog.setContentView(R.layout.coustomalertdialog);
			TextView tvAlertHeader = (TextView) overSpeedDialog
					.findViewById(R.id.alertheader);
			tvAlertHeader.setText("Proceed to Disconnect?");
			tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
			Window overspeedWindow = overSpeedDialog.getWindow();
			overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			overspeedWindow.setGravity(Gravity.CENTER);
			Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
			Button cancelButton = (Button) overSpeedDialog
					.findViewById(R.id.cancel);
			/**
			 * If clicked on OK button.
			 */
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					/**
					 * Sending disconnect request to the device
					 */
					iResult = Integer.parseInt(
							toBinaryData(iConnectionRequestCommandIdentifier),2)
							+ Integer.parseInt(toBinaryData(iConnectionLength),2)
							+ Integer.parseInt(toBinaryData(iDisConnectionRequestValue),2);

					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);

					// Field order is identifier, checksum, length, value: 00000000 00000010
					// 00000001 00000001, 32 bits in all.
					mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
							+ mStrCrcString
							+ toBinaryData(iConnectionLength)
							+ toBinaryData(iDisConnectionRequestValue);

					// Those 32 bits become 8 bytes of one nibble each: [0, 0, 0, 2, 0, 1, 0, 1].
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						sendData(btRequestArray);
					}
					initiateThread();
					Logger.logMessage("Device Disconnecting:::");
					overSpeedDialog.dismiss();
				}

			});
			/**
			 * If clicked on Cancel button.
			 */
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					overSpeedDialog.dismiss();

				}

			});
			overSpeedDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
						}
					});

			overSpeedDialog.show();

		} else {
			CONNECTED = false;
			if (BTConnectionControler.mBtAdapter.isEnabled()) {
				BTConnectionControler.getInstance()
						.initiateConnection(context);
				// The waiting toast appears only while iConnectionCheck is 0.
				if (MahindraApplication.iConnectionCheck == 0) {
					Logger.toastMessage(context,
							"Connecting with XUV500, Please wait...");
					BTConnectionControler.iToastChecking = 0;
				}
				// Re-posts itself every iHandlerDelay ms with no limit on tries until the state is
				// 3, then sends the connect request once.
				rRequestSending = new Runnable() {

					@Override
					public void run() {
						if (BTConnectionControler.getInstance()
								.getConnectionState() == 3) {
							// Drops any other queued copy so the request is not sent twice.
							connectionHandler.removeCallbacks(rRequestSending);
							int result = Integer.parseInt(
									toBinaryData(iConnectionRequestCommandIdentifier),2)
									+ Integer.parseInt(toBinaryData(iConnectionLength),2)
									+ Integer.parseInt(toBinaryData(iConnectionRequestValue),2);

							// result is 0 + 1 + 0 = 1; its binary text "1" is read back as the
							// decimal 1, so mStrCrcString is 00000001.
							String crcChecksumString = Integer.toBinaryString(result);

							mStrCrcString = toBinaryData(Integer.parseInt(crcChecksumString));
							Logger.logMessage("Crc Checksum String::::"
									+ mStrCrcString);

							// Packet 00000000 00000001 00000001 00000000 becomes the bytes [0, 0,
							// 0, 1, 0, 1, 0, 0].
							mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier)
									+ mStrCrcString
									+ toBinaryData(iConnectionLength)
									+ toBinaryData(iConnectionRequestValue);

							btRequestArray = getShiftedArray(mStrTempString);
							if (btRequestArray != null) {
								sendData(btRequestArray);
							}

							initiateThread();
						} else {
							connectionHandler.postDelayed(rRequestSending,
									iHandlerDelay);
						}
					}
				};

				// First poll runs 100 ms after the connection attempt starts.
				connectionHandler.postDelayed(rRequestSending, iHandlerDelay);
			} else {
				final Dialog overBtDialog = new Dialog(context);
				overBtDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				overBtDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				overBtDialog.setContentView(R.layout.bluetoothalert);
				TextView tvAlertHeader = (TextView) overBtDialog
						.findViewById(R.id.alertheader);
				tvAlertHeader
						.setText("BLUE SENSE APP requires bluetooth to be enabled, Switch on the Bluetooth?");
				tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
				Window overspeedWindow = overBtDialog.getWindow();
				overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				overspeedWindow.setGravity(Gravity.CENTER);
				Button okButton = (Button) overBtDialog.findViewById(R.id.ok);
				Button cancelButton = (Button) overBtDialog
						.findViewById(R.id.cancel);

				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// enable() starts switching Bluetooth on and returns before the adapter is
						// on.
						mBtAdapter = BluetoothAdapter.getDefaultAdapter();
						mBtAdapter.enable();
						overBtDialog.dismiss();
					}

				});

				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						overBtDialog.dismiss();

						// Declining Bluetooth swaps the prompt for a notice with a single OK
						// button.
						final Dialog overSpeedDialog = new Dialog(context);
						overSpeedDialog
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
						overSpeedDialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(android.graphics.Color.TRANSPARENT));
						overSpeedDialog.setContentView(R.layout.scorpiopopup);
						TextView tvAlertHeader = (TextView) overSpeedDialog
								.findViewById(R.id.alertheader);
						tvAlertHeader.setText("XUV500 not Connected");
						tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
						Window overspeedWindow = overSpeedDialog.getWindow();
						overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						overspeedWindow.setGravity(Gravity.CENTER);
						Button okButton = (Button) overSpeedDialog
								.findViewById(R.id.ok);
						okButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								overSpeedDialog.dismiss();
							}

						});

						overSpeedDialog.show();
						
					}

				});

				overBtDialog.show();

			}
		}
	}

	/**
	 * Checking the connection satus of the app and sending data to devices
	 * if app is connected to the device.
	 * @param message is the byte of message be sent to the device.
	 */
	private static void sendData(byte[] message) {
		Log.i("Home Activity:::::", "Sending Request:::"
				+ Arrays.toString(message));
		// When the stored Polling preference (default "0") equals 00000001, the user sees a busy
		// message and nothing is sent; otherwise the packet goes out only in state 3 and is
		// dropped silently in any other state.
		if(Utils.readPreferencescontext(context, "Polling", "0").equalsIgnoreCase("00000001"))
        {
			Logger.toastMessage(context, "Infotainment system is busy. Please try after some time.");
		}
		else if (BTConnectionControler.getInstance().getConnectionState() == 3)
        {
			BTConnectionControler.getInstance().sendPacket(message);
		}
	}

	/**
	 * Splits the binary string into 4-bit segments and converts each segment
	 * into a byte of the array be sent to the device.
	 * @param tempString is the binary string to convert.
	 * @return the resulting byte[], or null if the string is empty.
	 */
	private static byte[] getShiftedArray(String tempString) {
		byte[] btCombinedArray = null;
		// Empty input returns null, which both callers check before sending.
		if (tempString.length() > 0) {
			// Input length must be a multiple of 4, or substring runs past the end and throws;
			// each 4-bit group is 0 to 15, so Byte.parseByte never overflows.
			String miSegments[] = new String[tempString.length() / 4];
			int i = 0;
			for (int j = 0; j < tempString.length(); j += 4) {
				miSegments[i] = bytesToHex(Byte.parseByte(
						tempString.substring(j, j + 4), 2));
				Logger.logMessage("ADDED hexaout" + miSegments[i]);
				// A nibble is at most 15, so bytesToHex always gives a leading 0 (2 gives "02");
				// stripping it leaves "2", which parses back as hex 2, so each byte equals its
				// nibble.
				if (miSegments[i].startsWith("0")) {
					miSegments[i] = miSegments[i].substring(1, 2);
				}
				Logger.logMessage("Segment::::" + miSegments[i]);
				i++;
			}
			btCombinedArray = new byte[miSegments.length];
			int c = 0;
			for (int k = 0; k < miSegments.length; k++) {
				btCombinedArray[c] = Byte.parseByte("" + miSegments[k], 16);
				Logger.logMessage("Combined Array::::::::::::"
						+ btCombinedArray[c]);
				c++;
			}
		}
		return btCombinedArray;
	}

	/**
	 * is function use convert the byte into a two digit hex string.
	 * @param data is the byte data.
	 * @return hex string of the byte.
	 */
	public static String bytesToHex(byte data) {
		// Masking with 0xff maps negative bytes to 0 to 255 before formatting, so -1 gives "ff"
		// rather than a sign.
		return "" + String.format("%02x", Integer.valueOf(data & 0xff));
	}

	/**
	 * Functionality used to convert the integer value into binary string.
	 * 
	 * @param byteValue
	 *            integer value need to be converted.
	 * @return converted integer into binary string.
	 */
	public static String toBinaryData(int byteValue) {
		String tempString = Integer.toBinaryString(byteValue).toString();
		// Pads to at least 8 digits, so 5 gives 101 and then 00000101; values above 255 keep their
		// extra digits and negatives give 32.
		if (tempString.length() < 8) {
			int value = 8 - tempString.length();
			for (int i = 0; i < value; i++) {
				tempString = "0" + tempString;
			}
		}
		return tempString;
	}

	/**
	 * Functionality for initiating the thread, used to handle the different
	 * delegates want to handle the data coming from the MY devices.
	 */
	private static void initiateThread() {
		// Both branches build a new UpdateThread from the controller's serial service, replacing
		// the reference held here.
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService,
					uiInterface, context);
		} else {
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService,
					uiInterface, context);
		}
	}
}
