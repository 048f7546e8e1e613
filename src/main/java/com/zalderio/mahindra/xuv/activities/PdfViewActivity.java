package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.zalderio.mahindra.tuv.R;

/**
 * The class shows the Terms document, opened from the disclaimer's terms link.
 */
public class PdfViewActivity extends Activity {

	WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pdfview);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.loadUrl(getString(R.string.terms_url));
	}
}
