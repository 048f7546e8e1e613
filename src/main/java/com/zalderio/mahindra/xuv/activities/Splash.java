/*
 * Shows a full-screen splash layout for two seconds, then opens HomeActivity and finishes itself.
 * A Handler holds the delayed Runnable, so a back press or destruction can cancel it before it
 * runs.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.zalderio.mahindra.tuv.R;

public class Splash extends Activity {
	/** Duration of wait **/
	private final static long SPLASHTIME = 2000;
	private Handler handler;
	private Runnable rsplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		rsplash = new Runnable() {
			@Override
			public void run() {
				Intent mainIntent = new Intent(Splash.this, HomeActivity.class);
				Splash.this.startActivity(mainIntent);
				Splash.this.finish();
			}
		};
		handler.postDelayed(rsplash, SPLASHTIME);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Cancelling the pending Runnable after finishing keeps a backed-out splash from opening
		// HomeActivity.
		handler.removeCallbacks(rsplash);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash destroyed early (e.g. recreated on rotation) drops its runnable, so only the new
		// instance opens HomeActivity.
		handler.removeCallbacks(rsplash);
	}
}
