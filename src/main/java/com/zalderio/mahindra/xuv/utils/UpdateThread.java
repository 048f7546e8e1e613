/*
 * Takes bytes from the device, removes an offset of 80 from each, splits them into length-prefixed
 * frames and hands each frame to a shared callback. Frames that decode as a polling message get a
 * reply sent one second later through BTConnectionControler. Each receipt saves its time in
 * preferences, and a self-rescheduling 11-second timer sends a disconnect frame to the callback
 * once after more than 20 seconds of silence. State is static, so the newest instance sets the
 * callback and context that every static method uses.
 */
package com.zalderio.mahindra.xuv.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.activities.HomeActivity;
import com.zalderio.mahindra.xuv.application.MahindraApplication;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class UpdateThread extends AsyncTask<Void, Void, byte[]> {
	public BluetoothSerialService btConn;
	public BTConnectionControler BtConn;
	private static byte[] btRequestArray;
	static String strIncomeingValues, mCrcString,
			mStrTempString, strTime;
	/**
	 * Static, so each new instance replaces the callback that receiveData, PollingTime and
	 * socketDisconnect all use.
	 */
	private static IUpdateDataInterface dataInterface;
	private static ProgressDialog proBar;
	/**
	 * Shared context, cast to Activity for preferences and toasts; a non-Activity context makes
	 * those casts throw.
	 */
	static Context context;
	static int mResult;
	
    static long time,timeSeconds;
	static String mResponseValue;

	public static boolean is = false;
	/**
	 * Set after each delivered frame and cleared when the timeout frame is sent, so the timeout
	 * fires at most once per silence.
	 */
	public static boolean toastcheck = true;

	public static byte[] data = null;
	private static final int INTERVAL = 11000;
	/**
	 * Non-null once scheduling has started; the constructor uses this to avoid starting a second
	 * timer.
	 */
	static Handler handler;
	static String strToastCheck = "";

    /**
     * Accept callback after the data received
     */
    public interface IUpdateDataInterface {
        void getData(byte[] data);
    }

    public UpdateThread(BluetoothSerialService btConn,
                        IUpdateDataInterface dataInterface,Context context) {
        this.btConn = btConn;
        UpdateThread.dataInterface = dataInterface;
        UpdateThread.context = context;
        // Handler() binds to the calling thread's Looper, so the first instance must be created on
        // a thread that has one, normally the main thread.
        if (handler == null) {
            schedulePeriodicMethodForTimeDelay();
        }
    }

    @Override
    protected byte[] doInBackground(Void... arg0) {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
       return  btConn.getMessage();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        if (proBar != null && proBar.isShowing()) {
            proBar.dismiss();
        }
    }

    /**
     * Entry point for raw bytes from the device; it must run on a Looper thread because
     * pollingCheck creates a Handler.
     */
    public static void receiveData(byte[] receivedData) {
        Logger.logMessage("Getting Corrupted values" + Arrays.toString(receivedData));
        try{
	  /**
	  *This for loop removes the offset of 80 from each incoming byte
	  **/

            byte[] subValue = new byte[receivedData.length];
            for (int i = 0; i < receivedData.length; i++) {
                // The string round trip yields the signed byte value, so 81 becomes 1; a null
                // array throws here and is only printed.
                subValue[i] = (byte) (Integer.parseInt(receivedData[i] + "") - 80);
            }
            receivedData = subValue;
          	//function used for converting bytes to binary form
            mResponseValue = decodeResponse(receivedData);
            strToastCheck = "values";
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // The receipt time is saved even when decoding failed, so PollingTime measures silence
        // from the last call, not the last valid frame.
        final Calendar cal1 = Calendar.getInstance(); // get new instance
        time = cal1.getTimeInMillis(); // time in milliseconds
        Logger.logMessage("Getting time values" + time);
        Utils.savePreferences((Activity) context, "PollingTime", time + "");

        strIncomeingValues = Arrays.toString(receivedData);

        if (receivedData != null && receivedData.length >= 0 && dataInterface != null) {


            MahindraApplication.socketClosingData = true;
             data = receivedData;
            int countArray = 0;

                /*
                This for loop is responsible for segmenting the metric data from the incoming set
                */
            for (int i = 0; i < data.length; i++) {
                // Each frame needs at least six bytes, with its length field at offsets 4 and 5; a
                // shorter tail ends the loop.
                if (i + 5 >= data.length) {
                    break;
                }
                String strAppId = HomeActivity.bytesToHex(data[i + 4]) + HomeActivity.bytesToHex(data[i + 5]);

                String length = HomeActivity.decodeResponse(new byte[]{data[i + 4], data[i + 5]});
                Logger.infoMessage("Length" + length);
                int dataLengthValue;
                try {
                    // The decoded field is read as base two; a result that is not a binary string
                    // stops segmentation.
                    dataLengthValue = Integer.parseInt(length, 2);
                } catch (NumberFormatException e) {
                    break;
                }
                // Stops when the declared length would run past the array: the frame body takes
                // two bytes per unit after the six header bytes.
                if (dataLengthValue < 0 || dataLengthValue > (data.length - i - 6) / 2) {
                    break;
                }
                // Example: a length of 1 makes an 8-byte frame, and a 10-byte input holding it at
                // i = 0 leaves two bytes that then fail the six-byte check.
                int dataLengthValues = 6 + dataLengthValue * 2;
                byte[] bufferArray = new byte[dataLengthValues];
                int j;
                for (j = 0; j < dataLengthValues; j++) {
                    bufferArray[countArray] = data[i + j];
                    countArray++;
                }
                    /*pollingCheck method is for check whether the incoming metrix is polling or not */
                Logger.infoMessage("Buffer count" + Arrays.toString(bufferArray) + " " + bufferArray.length);
                pollingCheck(bufferArray);
                dataInterface.getData(bufferArray);
                toastcheck = true;
                // With the loop's own increment this moves i to the first byte after the frame
                // just copied.
                i += j - 1;
                countArray = 0;
            }
        }
    }

    private static void pollingCheck(byte[] bufferArray) {

        mResponseValue = decodeResponse(bufferArray);

        // An 8-byte frame of values 0..15 decodes to exactly 32 bits, four per byte.
        if (mResponseValue.length() == 32) {// When incoming bits length is equal to 32
            if (mResponseValue.substring(0, 8)
                    .equalsIgnoreCase(IVIConstants.BINARY_ONE)) {// Checking whether the given value is valid
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Sums 1 + 0 + 1 + 0 = 2 from APP_ID, CONNECT_VALUE,
                                // STATUS_POLLING_VALUE and CONNECT_VALUE, giving mCrcString
                                // 00000010.
                                mResult = Integer
                                        .parseInt(
                                                toBinaryData(IVIConstants.APP_ID),
                                                2)
                                        + Integer
                                        .parseInt(toBinaryData(IVIConstants.CONNECT_VALUE))
                                        + Integer
                                        .parseInt(
                                                toBinaryData(IVIConstants.STATUS_POLLING_VALUE),
                                                2)
                                        + Integer
                                        .parseInt(
                                                toBinaryData(IVIConstants.CONNECT_VALUE),
                                                2);
                                mCrcString = toBinaryData(mResult);

                                // Builds 00000001 00000010 00000001 00000000, which
                                // getShiftedArray turns into the eight nibbles {0,1,0,2,0,1,0,0}.
                                mStrTempString = (toBinaryData(IVIConstants.APP_ID) + mCrcString)
                                        + (toBinaryData(IVIConstants.STATUS_POLLING_VALUE) + toBinaryData(IVIConstants.CONNECT_VALUE));
                                btRequestArray = getShiftedArray(mStrTempString);

                                if (btRequestArray != null) {
                                    sendData(btRequestArray);
                                }
                            }
                        }, 1000);

                String strLastBitPollingValues = mResponseValue.substring(24, 32);
                Logger.logMessage("Incoming Polling bit values" + strLastBitPollingValues);
                Logger.logMessage("Inside Preference");
                Utils.savePreferences((Activity) context, "Polling", strLastBitPollingValues);
                Utils.readPreferences((Activity) context, "Polling", "0");

            }
        }

    }

    /**
     * method to send data to the Device through bluetooth connection
     * @param message Message to the Device/IVI.
     */
	private static void sendData(byte[] message) {
		Log.i("Home Activity:::::", "Sending Request:::" + Arrays.toString(message));
		// 3 is the connected state
		if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			// A packet is sent only when the connection state equals 3; otherwise the request is
			// dropped without notice.
			BTConnectionControler.getInstance().sendPacket(message);
		}
	}

	/**
	 * Splits a bit string into eight 4-bit groups, one byte each; input must be exactly 32
	 * characters, while an empty string returns null.
	 */
	private static byte[] getShiftedArray(String mStrTempString) {

		byte[] combinedArray = null;
		String[] miSegments = null;
		if (mStrTempString.length() > 0) {
			miSegments = new String[8];
			int j = 0, i = 0;
			for (j = 0; j < mStrTempString.length(); j += 4) {
				// The hex round trip keeps the value: group 1010 becomes 0a, then a, then 10 when
				// parsed back as hex.
				miSegments[i] = bytesToHex(Byte.parseByte(mStrTempString.substring(j, j + 4), 2));
				if (miSegments[i].startsWith("0")) {
					miSegments[i] = miSegments[i].substring(1, 2);
				}
				Logger.logMessage("Segment::::" + miSegments[i]);
				i++;
			}

			combinedArray = new byte[miSegments.length];
			j = 0;
			for (int l = 0; l < miSegments.length; l++) {
				combinedArray[j] = Byte.parseByte(miSegments[l] + "", 16);
				Logger.logMessage("Combined Array::::::::::::" + combinedArray[j]);
				j++;
			}
		}
		return combinedArray;
	}

	/**
	 * Left-pads to at least eight bits, so 2 becomes 00000010; values above 255 keep their full
	 * length.
	 */
	public static String toBinaryData(int byteValue) {
		String mStrTempString;
		mStrTempString = Integer.toBinaryString(byteValue).toString();
		if (mStrTempString.length() < 8) {
			int value = 8 - mStrTempString.length();
			for (int i = 0; i < value; i++) {
				mStrTempString = "0" + mStrTempString;
			}
		}
		return mStrTempString;
	}

	/**
	 * Runs every 11 seconds. When more than 20 seconds have passed since receiveData last ran, the
	 * disconnect frame goes to the callback once. toastcheck then stays false until the next
	 * packet arrives.
	 */
	public static void PollingTime() {

		// Reads the last receipt time, defaulting to 0, so before any data the gap spans the whole
		// epoch; strToastCheck still blocks the callback then.
		String strPreferenceTime = Utils.readPreferences((Activity) context, "PollingTime", "0");
		final Calendar cal = Calendar.getInstance(); // get new instance
		final long iSubractValues = cal.getTimeInMillis() - Long.parseLong(strPreferenceTime); // time in milliseconds

         timeSeconds = TimeUnit.MILLISECONDS.toSeconds(iSubractValues);

		Logger.logMessage("Getting polling Values" + strPreferenceTime);
		Logger.logMessage("Getting Subrat Values" + iSubractValues);
		Logger.logMessage("Getting timeSeconds Values" + timeSeconds);

		if (timeSeconds > 20) {
			// Sets MahindraApplication.iToastCheck to 0 on every check past 20 seconds, even when
			// the frame is not sent.
			MahindraApplication.iToastCheck = 0;
            Logger.logMessage("Getting second timeSeconds Values" + timeSeconds);
			// This is the same frame that socketDisconnect sends.
			byte[] disconnecvalues = {0, 4, 0, 5, 0, 1, 0, 4};

			if (strToastCheck == "values" && toastcheck) {
				toastcheck = false;

                dataInterface.getData(disconnecvalues);


			}

		}

	}

	public static void socketDisconnect() {
		byte[] bytesVlaues = {0, 4, 0, 5, 0, 1, 0, 4};
        // Sends the disconnect frame unconditionally; dataInterface must already be set by the
        // constructor.
        dataInterface.getData(bytesVlaues);
	}

	public static void DisconnectedMethod() {
		try {
			BackgroundThread.scheduleConnectionCheck();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void schedulePeriodicMethodForTimeDelay() {
		// Replaces the handler on each call; the runnable calls this again after every check,
		// which keeps the 11-second cycle going.
		handler = new Handler();
		handler.postDelayed(pollingTimeRunnable, INTERVAL);
	}

	private static Runnable pollingTimeRunnable = new Runnable() {
		public void run() {

			PollingTime();
			schedulePeriodicMethodForTimeDelay();
		}
	};

	public static void stopPeriodicMethod() {
		// Requires scheduling to have started, since handler is dereferenced; the handler is kept
		// when socketClosingCheck is true, so a later constructor will not restart the timer.
		handler.removeCallbacks(pollingTimeRunnable);
		if (!MahindraApplication.socketClosingCheck) {
			handler = null;
		}
	}

	static String getHexa(String hexa) {
		String tempHexa;
		if (hexa == "10") {
			tempHexa = "a";
		} else if (hexa == "11") {
			tempHexa = "b";
		} else if (hexa == "12") {
			tempHexa = "c";
		} else if (hexa == "13") {
			tempHexa = "d";
		} else if (hexa == "14") {
			tempHexa = "e";
		} else if (hexa == "15") {
			tempHexa = "f";
		} else {
			tempHexa = hexa;
		}
		return tempHexa;
	}

	static void disconnectDeviceFromIVI() {
		try {
            Logger.logMessage("Inside Called");
			BackgroundThread.scheduleConnectionCheck();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * method that will be used for converting bytes to binary format .
	 * @param response incoming string values from IVI
	 */
	private static String decodeResponse(byte[] response) {
        // Each byte becomes its binary digits padded to at least four, so {0,1,0,2} gives
        // 0000000100000010; negative bytes give 32 digits.
        String decodedArray = "";

		for (int i = 0; i < response.length; i++) {
			String tempString = Integer.toBinaryString(Integer.parseInt(response[i] + ""));
			if (tempString.length() < 4) {
				int value = 4 - tempString.length();
				for (int j = 0; j < value; j++) {
					tempString = "0" + tempString;
				}

			}
			decodedArray += tempString;
		}

		@SuppressWarnings("unused")
		String[] responseArray = new String[decodedArray.length() / 8];
		int k = 0;
		for (int j = 0; j + 8 <= decodedArray.length(); j += 8) {
			responseArray[k] = decodedArray.substring(j, j + 8);
			k++;
		}
		return decodedArray;
	}

    /**
     * Uses the static context, which must be an Activity.
     */
    public static void toastMessage(String Message) {
		try {

			// Shows the message for a long duration 120 pixels above the bottom; failures,
			// including a missing or non-Activity context, are logged.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast, null);
			TextView tv = (TextView) layout.findViewById(R.id.custom_toast_message);
			tv.setText(Message);
			Toast toast = new Toast(context);
			toast.setGravity(Gravity.BOTTOM,0, 120); 
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
			toast.show();
		} catch (Exception e) {
			Logger.logMessage("Exception:::::::::" + e.toString());
		}

	}

    public static String bytesToHex(byte bytes) {
        // Masks to 0..255 before formatting, so (byte) -1 gives ff and 10 gives 0a.
        return "" + String.format("%02x", bytes & 0xFF);
    }
}
