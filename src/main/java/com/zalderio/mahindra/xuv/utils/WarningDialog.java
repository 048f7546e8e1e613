package com.zalderio.mahindra.xuv.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.activities.Warninginfo;

/**
 * method are used to Show warning alert based on incoming bits
 * list of notification message coming from warning alert based on incoming bits values from device
 * this method for using customized Dailog
 */

public class WarningDialog extends Activity {
	private int notificationID = 100;
	private static int iHideAlert = 5000;
	private boolean NotificationCheck;
	int iVibrateMillis = 700;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Vibrates only while the preference "selected" is "0", which is also the default when it
		// is unset.
		String strVibrateMode = Utils.readPreferences(this, "selected", "0");
		final Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (Warningalert.aWarningData != null && Warningalert.aWarningData.size() > 0) {
			if (strVibrateMode.equals("0")) {
				v.vibrate(iVibrateMillis);
			}
			showAlert();
		} else {
			// Another frame emptied the list before this started: nothing to show.
			finish();
		}
	}

	/**
	 *  used to Show warning Dialog based on incoming bits if incoming bits
	 *  values is not equal to zero then warning alert shows by the method
	 */

	public void showAlert() {
		// The dialog closes itself after iHideAlert (5 seconds) unless OK is pressed first.
		final Dialog dalert = new Dialog(this);
		// Warningalert dismisses it when the door and service fields clear.
		Warningalert.dalert = dalert;
		dalert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dalert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dalert.setContentView(R.layout.coustomalertlay);
		dalert.show();
		Handler h = new Handler();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// This is the timeout path: it posts the notification and sends the user to the
				// home screen. If OK was pressed, the dialog is already dismissed and this does
				// nothing.
				if (dalert != null && dalert.isShowing()) {

					try {
						dalert.dismiss();
						CustomNotification();
						finish();

						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(startMain);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		ImageView ivAleretOk = (ImageView) dalert.findViewById(R.id.ok);
		ivAleretOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dalert.dismiss();
				// Stops CustomNotification from posting for this activity.
				NotificationCheck = true;
				Warningalert.aWarningData.clear();
				Intent alert = new Intent(WarningDialog.this, Warninginfo.class);
				startActivity(alert);
				finish();
			}
		});

		// Every dismissal, including the timeout, clears the shared warning list and finishes.
		dalert.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				Warningalert.aWarningData.clear();
				Warningalert.dalert = null;

				finish();

			}
		});

		ListView lvAlert = (ListView) dalert.findViewById(R.id.list);
		lvAlert.setAdapter(Warningalert.adapter);
		lvAlert.setClickable(false);
		h.removeCallbacks(runnable);
		h.postDelayed(runnable, iHideAlert);
	}
	/**
	 * method is using for show notification for the warning Alert Message from incoming bits values
	 */
	public void CustomNotification() {
		
	if (!NotificationCheck){
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.coustomnotification);

		Intent intent = new Intent(this, Warninginfo.class);		
		intent.putExtra("title", "Warning Alert");
		
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
	

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.notification_launcher)
				.setTicker(getString(R.string.customnotificationticker))
				.setAutoCancel(true)
				.setContentIntent(pIntent)
				.setContent(remoteViews);

		remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.ic_launcher);
		remoteViews.setTextViewText(R.id.title, getString(R.string.customnotificationticker));
		remoteViews.setTextViewText(R.id.text, getString(R.string.warningalert));

		NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// The ID is fixed at 100, so a new warning notification replaces the previous one.
		notificationmanager.notify(notificationID, builder.build());
	}
	}


}
