package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.Utils;

/**
 * Screen that colours each media source label by its saved availability and shows the Bluetooth
 * connection state on resume.
 */
public class AudioControl extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, UpdateThread.IUpdateDataInterface {

	private static final String IPOD_DATA = "IpodData";
	private static final String USB_DATA = "UsbData";
	private static final String AUX_DATA = "AuxData";
	private static final String BT_AUDIO_DATA = "btAudioData";
	private static final String TUNER_DATA = "TunerData";
	private static final String CD_DATA = "CdData";
	private static final int MEDIA_STATUS_120_LENGTH = 120;
	
	private static final int NO_OF_BIT_FOR_HEX_CONVERSION = 4;
	private static final int DECIMAL_VALUE = 16;
	private static final String HEX_ZERO = "0" ;
	private static final int HEX_SUBSTRING_BEGIN_INDEX = 1;
	private static final int HEX_SUBSTRING_END_INDEX = 2;

	private static UpdateThread.IUpdateDataInterface uiInterface = null;
	/**
	 * A source status must equal this string, ignoring case, for its label to be coloured as
	 * available.
	 */
	private String iAvailableResource= "00000001";
	Button btMenu;
	public static Button mBTConnectBluetooth;
	TextView tvUSB, tvIpod, tvAUX, tvBand, tvBlu;

	private String mStrUsbData;
	private String mStrIpodData;
	private String mStrAuxData;
	private String mStrbtAudioData;
	private String mStrTunerData;
	private String mStrCdData;
	private String strInitialMediaStatus;

	@Override
	protected void onResume() {
		super.onResume();

		// Any exception here is printed and dropped, so the button backgrounds may be left as they
		// were.
		try{
		// Set before the thread starts so that updates reach this instance rather than an earlier
		// one.
		uiInterface = this;

		initiateThread();
		// Alpha runs from 0 to 255, so 200 leaves the menu button slightly transparent.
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
		byte[] bytesNewArray = null;
		// An empty string yields null, so callers must handle a null array.
		if (mStrTempString.length() > 0) {
			// The string length should be a multiple of four; each group of four fills one slot.
			String[] str = new String[mStrTempString.length()
					/ NO_OF_BIT_FOR_HEX_CONVERSION];
			for (int i = 0, j = 0; i < mStrTempString.length(); i = i
					+ NO_OF_BIT_FOR_HEX_CONVERSION, j++) {
				// Each group is read as base 2, giving 0 to 15, for example "0101" gives 5.
				str[j] = (bytesToHex(Byte.parseByte(mStrTempString.substring(i,
						i + NO_OF_BIT_FOR_HEX_CONVERSION), 2)));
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
				// The radix here is 16, despite the constant's name.
				bytesNewArray[k] = Byte.parseByte("" + str[i], DECIMAL_VALUE);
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

		strInitialMediaStatus = Utils.readPreferences(this,
				"firststatusmedia", "0");
		Logger.logMessage("Over all Media status values"
				+ strInitialMediaStatus);
		// Only a stored status of exactly 120 characters is used; the default "0" or any other
		// length leaves every label colour unchanged.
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

}
