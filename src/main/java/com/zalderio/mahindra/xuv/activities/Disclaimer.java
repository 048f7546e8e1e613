package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.NetworkStatusCheker;

/**
 * The class defines behaviour of the terms and conditions using text and an url
 * text.
 * 
 */
public class Disclaimer extends Activity implements View.OnClickListener {

	LinearLayout lSetting, linfo, luuid;
	WebView mWebView;
	String strPolicy;

	TextView tvTerms, tvPolicy, tvDisclaimer, tvTermsLink, tvPolicyLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer);

		tvTerms = (TextView) findViewById(R.id.terms);
		tvPolicy = (TextView) findViewById(R.id.policy);

		// tvTermsLink and tvPolicyLink refer to the same views as tvTerms and tvPolicy. Each view
		// therefore has one listener, and clicks are routed by id in onClick.
		tvTermsLink = (TextView) findViewById(R.id.terms);

		tvPolicyLink = (TextView) findViewById(R.id.policy);
		tvDisclaimer = (TextView) findViewById(R.id.disclaimervalues);
		tvPolicyLink.setOnClickListener(this);
		strPolicy = tvPolicyLink.getText().toString();

		tvTermsLink.setOnClickListener(this);

		tvPolicy.setPaintFlags(tvTerms.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		tvTerms.setPaintFlags(tvTerms.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		// The disclaimer string is wrapped in HTML so Html.fromHtml renders it in white, left
		// aligned.
		String summary = "<html><font color=\"#FFFFFF\"><p align=\"left\">"
				+ getString(R.string.disclaimer) + "</p></font></html>";

		tvDisclaimer.setText(Html.fromHtml(summary));

	}

	/**
	 * Checking the network status here using the NETWORK Status checker
	 * functionality.
	 * 
	 * @return true if a network connection is available.
	 */
	private boolean networkStatus() {
		return NetworkStatusCheker.checkNetConnection(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.terms:
			// Both links need a network connection. Without one, only the internet error toast is
			// shown.
			if (networkStatus()) {
				// Terms open in PdfViewActivity, and the policy opens in a browser.
				Intent intent = new Intent(this, PdfViewActivity.class);
				startActivity(intent);
			} else {
				Logger.toastMessage(this, getString(R.string.interneterror));
			}
			break;

		case R.id.policy:
			if (networkStatus()) {
				Intent policy = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.carmaker.example/Privacy-Policy"));
				startActivity(policy);
			} else {
				Logger.toastMessage(this, getString(R.string.interneterror));
			}
			break;
		case R.id.setting:
			Intent i = new Intent(this, Settings.class);
			startActivity(i);
			break;

		}

	}
}
