/*
 * Walks the Menu entries from Home. The UUID dialog shows the pushed uuid, Info's contact link
 * starts a VIEW intent, and the Disclaimer's terms link opens PdfViewActivity on the terms URL.
 * Personal info shows the connected icon and closes from its header button.
 */
package com.zalderio.mahindra.xuv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.Utils;

import headunit.HeadUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Menu with its UUID, Info and Disclaimer entries, and Personal info, from the start of the app. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void menuShowsTheUuidAndOpensInfoTermsAndPersonalInfo() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		headUnit.uuid = "0a1b2c3d4e5f60718";
		headUnit.pushVehicleConfiguration();
		// "0" is the default passed here, so any other value means the pushed uuid was stored.
		HeadUnit.idleUntil(() -> !Utils.readPreferences(home, "uuid", "0").equals("0"));

		HomeActivity.mSettings.performClick();
		Menu menu = HeadUnit.open(home, Menu.class);
		menu.findViewById(R.id.uuid).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog shows the stored uuid in upper case.
		assertEquals("0A1B2C3D4E5F60718", ((TextView) dialog.findViewById(R.id.uuid)).getText().toString());
		dialog.findViewById(R.id.ok).performClick();

		menu.findViewById(R.id.infosetting).performClick();
		Info info = HeadUnit.open(menu, Info.class);
		info.findViewById(R.id.contusurl).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(info).getNextStartedActivity().getAction());

		// Robolectric's default active network is connected, so the Terms link opens.
		menu.findViewById(R.id.discliamer).performClick();
		Disclaimer disclaimer = HeadUnit.open(menu, Disclaimer.class);
		disclaimer.findViewById(R.id.terms).performClick();
		PdfViewActivity terms = HeadUnit.open(disclaimer, PdfViewActivity.class);
		WebView page = terms.findViewById(R.id.webview);
		// PdfViewActivity loads this string resource straight into its WebView in onCreate.
		assertEquals(terms.getString(R.string.terms_url), shadowOf(page).getLastLoadedUrl());

		HomeActivity.mPersonalInfo.performClick();
		PersonalInfo personal = HeadUnit.open(home, PersonalInfo.class);
		// Shows that the link made at start is still up when Personal info resumes.
		assertEquals(R.drawable.bluetooth_connected,
				shadowOf(PersonalInfo.mBTConnectBluetooth.getBackground()).getCreatedFromResId());
		personal.findViewById(R.id.info).performClick();
		// The info button only calls finish.
		assertTrue(personal.isFinishing());
	}
}
