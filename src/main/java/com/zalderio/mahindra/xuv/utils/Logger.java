package com.zalderio.mahindra.xuv.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderio.mahindra.tuv.R;

/**
 * <p>
 * Logger file for the project
 * </p>
 * 
 * 
 */
public class Logger {
	/**
	 * This is a constant. While it is true, every level is written; setting it to false silences
	 * all three log methods.
	 */
	private static final boolean isDebugEnabled = true; // To check the log or not
	private static final String TAG = "Mahindra IVI::::";
	/**
	 * @param message
	 *            To display log
	 */
	public static void logMessage(String message) {
		if (isDebugEnabled)
			Log.v(TAG, message);
	}
	/**
	 * @param message
	 *            To display log
	 */
	public static void errorMessage(String message) {
		if (isDebugEnabled)
			Log.e(TAG, message);
	}
	/**
	 * @param message
	 *            To display log
	 */
	public static void infoMessage(String message) {
		if (isDebugEnabled)
			Log.i(TAG, message);
	}
	/**
	 * To use custom toast message 
	 * @param mContext The base context 
	 * @param Message Which you want to display
	 */
	public static void toastMessage(Context mContext, String Message)
	{
		// The context must be an Activity, otherwise the cast fails and the error is only logged.
		// The toast sits 160 pixels above the bottom.
		try
		{
		LayoutInflater inflater= ((Activity) mContext).getLayoutInflater();
		 View layout = inflater.inflate(R.layout.custom_toast, null);
	      TextView tv = (TextView) layout.findViewById(R.id.custom_toast_message);
	      tv.setText(Message);
	      Toast toast = new Toast(mContext);
		  toast.setGravity(Gravity.BOTTOM, 0, 160);
	      toast.setDuration(Toast.LENGTH_LONG);
	      toast.setView(layout);
	      toast.show();
							  
		}catch (RuntimeException e) 
		{
			Logger.logMessage("RunTimeException:::::::::" + e.toString());
		} 
		catch (Exception e) 
		{
			Logger.logMessage("Exception:::::::::" + e.toString());
		}


	}
}
