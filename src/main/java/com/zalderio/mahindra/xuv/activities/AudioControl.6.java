package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.UpdateThread.IUpdateDataInterface;

/**
 * The class Audio Control will do the functionalities for Audio_Control_Screen.
 * 
 */
public class AudioControl extends Activity implements OnClickListener,
		OnSeekBarChangeListener, IUpdateDataInterface {

	public static boolean CONNECTED = false;

	private String mStrTempString;
	private byte btRequestArray[];
	private String mStrCrcChecksumString = null;
	private String mStrCrcString = null;
	private String strSeekbarCheck;
	private ImageView imgVolumeicon;
	/** Command identifier for the connection request. */
	int iConnectionRequestCommandIdentifier = 0x00;

	/** Data length for the connection request. */
	int iConnectionLength = 0x01;

	/** Data for the disconnection request. */
	int iDisConnectionRequestValue = 0x01;
	byte btProgbarvalue;
	private boolean updateSeekBarStatus;
	/**
	 * Static and shared by both parsers, which set it to 480 on each call.
	 */
	static int iEndvalues;
	int iResult;
	int iGettingCurrentValue;
	View v;


	/**
	 * This method will get the bluetooth name from the received data.
	 * 
	 * @param btReceiveData
	 *            the received bytes
	 * @return the name built from the non-zero decoded bytes
	 */
	public static String getname(final byte[] btReceiveData) {
		// Bits 24 to 480 give 456 bits, which the loop reads as 57 eight-bit characters.
		iEndvalues = 480;

		final String strResponseValue = decodeResponse(btReceiveData, 24,
				iEndvalues);
		final int[] iStationname = new int[(int) (strResponseValue.length() / 8)];
		int j = 0;
		String Name = "";

		// Each step takes 8 digits, so the string length must be a multiple of 8 or substring
		// throws StringIndexOutOfBoundsException.
		for (int i = 0; i < strResponseValue.length(); i += 8) {

			iStationname[j] = DecimalConverter.binaryToDecimal(strResponseValue
					.substring(i, i + 8));
			Logger.logMessage("Getting integer values in  that"
					+ iStationname[j]);
			// Zero bytes are dropped rather than ending the name, so padding anywhere in the field
			// is skipped.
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
		iEndvalues = 480;


		final int[] iStationname = new int[(int) (strResponseValue.length() / 8)];
		int j = 0;
		String Name = "";

		// The input length must be a multiple of 8 here as well, or substring throws.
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
	 * @param strResponseValue
	 * @param iStartIndex
	 * @param iEndIndex
	 */
	private static String decodeResponse(final byte[] strResponseValue,
			final int iStartIndex, final int iEndIndex) {

		String strDecodedResponse = "";

		for (int i = 0; i < strResponseValue.length; i++) {
			/** To convert the String values to binary values */
			Logger.logMessage("Response value is ::: "
					+ strResponseValue[i]);
			// Parsing the byte's decimal text gives the same int as widening the byte.
			// toBinaryString then drops leading zeros, which the padding below partly restores.
			String mStrTempString = Integer.toBinaryString(Integer
					.parseInt("" + strResponseValue[i]));
			// Pads only to 4 digits, so each byte adds a variable width: 5 gives "0101", 18 gives
			// "10010", and a negative byte gives 32 digits from the int's two's complement. Later
			// 8-bit slicing lines up with byte boundaries only when every byte gives 4 digits.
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

		// When the decoded string is shorter than iEndIndex, nothing is trimmed and the whole
		// string, including its first iStartIndex digits, is returned.
		if (iEndIndex <= strDecodedResponse.length()) {
			strDecodedResponse = strDecodedResponse.substring(iStartIndex,
					iEndIndex);
			/** Converting the binary values to the final format [i.e] 8 bit array */
			strFinalDataArray = new String[(int) (strDecodedResponse.length() / 8)];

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
		iGettingCurrentValue = seekBar.getProgress();
		// A progress of zero shows the mute icon, and any other value shows the play icon.
		if (iGettingCurrentValue == 0) {
			imgVolumeicon.setBackgroundResource(R.drawable.imgradiomuteblur);
		} else {
			imgVolumeicon.setBackgroundResource(R.drawable.imgradioplayblur);
		}
		strSeekbarCheck = "seek";
		// Byte.parseByte throws NumberFormatException for progress above 127, so the seek bar
		// maximum must stay within 0 to 127.
		btProgbarvalue = Byte.parseByte(seekBar.getProgress() + "");
		Logger.logMessage("Getting progress bar values" + btProgbarvalue);

		// The checksum is the sum of command 21, a zero in the checksum's own place, length 1 and
		// the volume. For progress 10 the terms are 21 + 0 + 1 + 10 = 32, as long as each field
		// parses back to its value.
		int iResult = Integer.parseInt(
			toBinaryData(21), 2)
			+ Integer.parseInt(toBinaryData(0),
				2)
			+ Integer.parseInt(toBinaryData(1), 2)
			+ Integer.parseInt(toBinaryData(btProgbarvalue), 2);
		mStrCrcChecksumString = Integer.toBinaryString(iResult);
		mStrCrcString = toBinaryData(iResult);

		// The frame order is command, checksum, length, value, so the checksum goes second, not
		// last.
		mStrTempString = toBinaryData(21)
			+ mStrCrcString + toBinaryData(1)
			+ toBinaryData(btProgbarvalue);
		btRequestArray = getShiftedArray(mStrTempString);
		/**
		 * Send the volume request
		 */
		if (null != btRequestArray) {
			updateSeekBarStatus = true;
			sendData(btRequestArray);

		}

	}

	/**
	 * To decode the response get from the bluetooth connection thread.
	 * 
	 * @param mStrResponseValue
	 */
	private String decodeResponse(final byte[] mStrResponseValue) {

		String mStrTempString = "";
		String mStrDecodedResponse = "";

		// Same conversion and padding as the static version, but the whole string is returned with
		// no start or end trimming.
		for (int i = 0; i < mStrResponseValue.length; i++) {
			/** To convert the String values to binary values */
			mStrTempString = Integer.toBinaryString(Integer
					.parseInt("" + mStrResponseValue[i]));
			if (mStrTempString.length() < 4) {
				final int iCount = 4 - mStrTempString.length();
				for (int p = 0; p < iCount; p++) {
					mStrTempString = "0" + mStrTempString;
				}
			}
			mStrDecodedResponse += mStrTempString;
		}

		/** Converting the binary values to the final format [i.e] 8 bit array */
		final String mStrFinalDataArry[] = new String[(int) (mStrDecodedResponse
				.length() / 8)];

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
			// Only the bluetooth_settings id is handled, so clicks from other views do nothing.
			switch (v.getId()) {

			case R.id.bluetooth_settings:
				v.startAnimation(AnimationUtils.loadAnimation(
						AudioControl.this, R.anim.slidew));


				Logger.logMessage("::Connect Pressed");
				// Only connection state 3 leads to the disconnect prompt. Every other state offers
				// the redirect to the home page instead.
				if (BTConnectionControler.getInstance().getConnectionState() == 3) {
					CONNECTED = true;
					
					
					final Dialog OverSpeedDialog = new Dialog(
							AudioControl.this);
					OverSpeedDialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					OverSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					OverSpeedDialog.setContentView(R.layout.coustomalertdialog);

					final TextView tvAlertHeader = (TextView) OverSpeedDialog
							.findViewById(R.id.alertheader);

					tvAlertHeader.setText("Proceed to Disconnect?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					final Window overspeedWindow = OverSpeedDialog.getWindow();
					overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					final Button ok = (Button) OverSpeedDialog
							.findViewById(R.id.ok);
					final Button cancel = (Button) OverSpeedDialog
							.findViewById(R.id.cancel);
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MahindraApplication.iToastCheck = 3;
							UpdateThread.toastcheck = false;

							// Same checksum rule as the volume frame: command 0, length 1 and
							// value 1 sum to 2.
							iResult = Integer.parseInt(
									toBinaryData(iConnectionRequestCommandIdentifier),
									2)
									+ Integer.parseInt(
											toBinaryData(iConnectionLength), 2)
									+ Integer.parseInt(
											toBinaryData(iDisConnectionRequestValue),
											2);
							mStrCrcString = toBinaryData(iResult);

							// The disconnect frame keeps the same order of command, checksum,
							// length, value.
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

							initiateThread();


							OverSpeedDialog.dismiss();

						}
					});
					cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							OverSpeedDialog.dismiss();
						}
					});
					OverSpeedDialog.show();
				} else {
					final Dialog OverSpeedDialog = new Dialog(
							AudioControl.this);
					OverSpeedDialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					OverSpeedDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					OverSpeedDialog.setContentView(R.layout.coustomalertdialog);

					final TextView tvAlertHeader = (TextView) OverSpeedDialog
							.findViewById(R.id.alertheader);

					tvAlertHeader
							.setText("Please click the bluetooth button from home page. Redirect to home page?");
					tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					final Window overspeedWindow = OverSpeedDialog.getWindow();
					overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					overspeedWindow.setGravity(Gravity.CENTER);
					final Button ok = (Button) OverSpeedDialog
							.findViewById(R.id.ok);
					final Button cancel = (Button) OverSpeedDialog
							.findViewById(R.id.cancel);
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// RESULT_OK tells the calling screen to close as well, because
							// onActivityResult passes the same code up.
							setResult(Activity.RESULT_OK);
							finish();
							OverSpeedDialog.dismiss();

						}
					});
					cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							OverSpeedDialog.dismiss();
						}
					});
					OverSpeedDialog.show();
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
		try {
			Logger.logMessage("Inside ON Activity Result:::");
			// Passes RESULT_OK up the stack, so a redirect chosen on a deeper screen closes this
			// one too. Any other result code leaves this screen open.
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
