/*
 * Shows a short toast from the custom_toast layout with the given text, raised 280 pixels above
 * the screen bottom.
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

public class CoustomizedToast {
	
	public static void toastMessage(Context mContext, String Message) {
		try {

			// The cast requires an Activity Context; any other Context throws ClassCastException,
			// which the RuntimeException branch catches and only logs, so no toast appears.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast, null);
			TextView tv = (TextView) layout.findViewById(R.id.custom_toast_message);
			tv.setText(Message);
			Toast toast = new Toast(mContext);
			toast.setGravity(Gravity.BOTTOM,0, 280); 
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
