/*
 * Shows the personal info layout without a title bar, and repaints its Bluetooth button from the
 * link state each time the screen resumes; the info button closes the screen.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;

/**
 * The class shows the personal info screen with the header the other screens share.
 */
public class PersonalInfo extends Activity implements View.OnClickListener {

	/**
	 * Static, so it holds the button of the most recently created instance of this screen.
	 */
	public static Button mBTConnectBluetooth;
	Button btnHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personalinfo);
		btnHome = (Button) findViewById(R.id.info);
		btnHome.setOnClickListener(this);
		mBTConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The connected image shows only when the controller reports state 3 and the application's
		// connectionCheck flag is also set; otherwise the plain icon shows.
		if (BTConnectionControler.getInstance().getConnectionState() == 3
				&& MahindraApplication.connectionCheck) {
			mBTConnectBluetooth
					.setBackgroundResource(R.drawable.bluetooth_connected);
		} else {
			mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info:
			// Finishing returns to the screen that started this one.
			finish();
			break;
		}
	}
}
