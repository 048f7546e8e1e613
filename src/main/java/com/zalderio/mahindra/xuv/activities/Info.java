/*
 * Shows the app's info screen and turns two text views into actions: one opens a web site in the
 * browser through ACTION_VIEW, and the other starts an email composer filled with address, subject
 * and body. onCreate inflates the layout and registers the activity as click listener on both
 * views, and onClick routes each tap by view id.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;

/**
 * The class defines behaviour of the info content for the xuv.
 * 
 */
public class Info extends Activity implements View.OnClickListener {

	LinearLayout lSetting, linfo, luuid;
	WebView mWebView;
	TextView tv;
	String strFeedback;
	TextView tvcontusurl, tvfeedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		tv = (TextView) findViewById(R.id.Develop);
		// contusurl opens the vendor site in a browser, and zalderio composes a feedback email.
		tvcontusurl = (TextView)findViewById(R.id.contusurl);

		tvfeedback = (TextView)findViewById(R.id.zalderio);
		tvfeedback.setOnClickListener(this);
		strFeedback = tvfeedback.getText().toString();

		tvcontusurl.setOnClickListener(this);

		// Only the Develop text is underlined; the two clickable views keep their layout styling.
		tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {    
		case R.id.contusurl:
			Intent viewSite = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.appvendor.example/"));
			startActivity(viewSite);
			break;
		case R.id.zalderio:
			// The message/rfc822 type limits the chooser to apps that handle email, and the extras
			// fill in recipient, subject and a starting line of body text.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "mobapps@carmaker.example" });
			i.putExtra(Intent.EXTRA_SUBJECT,
					"Re: Carmaker Mobile app - Feedback");
			i.putExtra(Intent.EXTRA_TEXT, "Email :");
			startActivity(i);
			break;
		case R.id.setting:
			Intent it = new Intent(this, Settings.class);
			startActivity(it);
			break;
		}
	}
}
