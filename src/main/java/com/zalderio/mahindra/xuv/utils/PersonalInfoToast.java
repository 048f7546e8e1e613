/*
 * Displays a short toast using the custom_toast layout with the given text, placed 600 pixels
 * above the bottom of the screen.
 */
package com.zalderio.mahindra.xuv.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderio.mahindra.tuv.R;

public class PersonalInfoToast {
	public static void toastMessage(Context mContext, String Message) {
		try {

			// Needs an Activity Context for the cast; otherwise the exception is caught and logged
			// and nothing is shown, as with any other failure here.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast, null);
			TextView tv = (TextView) layout.findViewById(R.id.custom_toast_message);
			tv.setText(Message);
			Toast toast = new Toast(mContext);
			 toast.setGravity(Gravity.BOTTOM,0,600); 
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			
		} catch (RuntimeException e) {
			Logger.logMessage("RunTimeException:::::::::" + e.toString());
		} catch (Exception e) {
			Logger.logMessage("Exception:::::::::" + e.toString());
		}

	}
}
