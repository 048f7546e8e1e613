package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;

/**
 * Class used to show the reminder set by the user with its date and play the
 * alarm tone.
 * 
 */
public class Alertdialog extends Activity {

	Ringtone r;
	Dialog alarmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alarmDialog = new Dialog(this);
		alarmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alarmDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alarmDialog.setContentView(R.layout.alarampoupup);
		TextView tvAlertHeader = (TextView) alarmDialog
				.findViewById(R.id.alertitle);
		tvAlertHeader.setText(getIntent().getStringExtra("title"));
		// The dialog cannot be cancelled, so only the OK button closes it and stops the tone, unless
		// the screen itself ends first (onDestroy).
		alarmDialog.setCancelable(false);
		tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
		Window alarmWindow = alarmDialog.getWindow();
		alarmWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		alarmWindow.setGravity(Gravity.CENTER);
		Button okButton = (Button) alarmDialog.findViewById(R.id.ok);
		Button button = (Button) alarmDialog.findViewById(R.id.cancel);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// r stays null if getting the ringtone failed before the assignment.
				if (r != null && r.isPlaying())
					r.stop();

				alarmDialog.dismiss();
				finish();
			}
		});


		try {
			alarmDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Ringtone errors are caught separately, so a failure there leaves the already shown
			// dialog in place.
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			r = RingtoneManager.getRingtone(getApplicationContext(), notification);
			r.play();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// A rotation or the system ends this screen without OK: stop the tone and close the dialog
		// here, so neither outlives it.
		if (r != null && r.isPlaying())
			r.stop();
		alarmDialog.dismiss();
		super.onDestroy();
	}

}
