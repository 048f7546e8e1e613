/*
 * Opens Settings through Home's Menu with HeadUnit on imperial units. It sets distance to empty
 * and over-speed by slider, and vibration and unit by radio buttons, checking each shown label and
 * the preference stored under DTE, OverSpeed, selected and unitt.
 */
package com.zalderio.mahindra.xuv.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.Utils;

import headunit.HeadUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings from Home's menu: each choice is shown and stored under the key other screens read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void dteVibrationUnitAndOverSpeed() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		headUnit.imperial = true;
		HomeActivity.mSettings.performClick();
		Menu menu = HeadUnit.open(home, Menu.class);
		menu.findViewById(R.id.setting).performClick();
		Settings settings = HeadUnit.open(menu, Settings.class);
		TextView unit = settings.findViewById(R.id.unitstatus);
		TextView dte = settings.findViewById(R.id.dtestatus);
		// Settings asks the head unit for its unit on opening.
		HeadUnit.idleUntil(() -> unit.getText().toString().equals("US"));

		settings.findViewById(R.id.dte).performClick();
		slideAndConfirm(120);
		// Imperial units, so the DTE label reads miles.
		assertEquals("120 miles", dte.getText().toString());
		assertEquals("120", Utils.readPreferences(settings, "DTE", "0"));

		// OK without a move keeps the limit the dialog opened with.
		settings.findViewById(R.id.OverSpeed).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The null default makes a missing key fail; "60" is the value the dialog opened with.
		assertEquals("60", Utils.readPreferences(settings, "OverSpeed", null));

		settings.findViewById(R.id.OverSpeed).performClick();
		slideAndConfirm(80);
		assertEquals("80 mph", ((TextView) settings.findViewById(R.id.overSpeedStatus)).getText().toString());
		assertEquals("80", Utils.readPreferences(settings, "OverSpeed", "60"));

		settings.findViewById(R.id.vibration).performClick();
		choose(R.id.OFFRD);
		assertEquals("OFF", ((TextView) settings.findViewById(R.id.vibrationstatus)).getText().toString());
		// OFF is stored as "1" under "selected".
		assertEquals("1", Utils.readPreferences(settings, "selected", "0"));

		settings.findViewById(R.id.unit).performClick();
		choose(R.id.ONRD);
		// The wait ends once the chosen unit has turned HeadUnit metric.
		HeadUnit.idleUntil(() -> !headUnit.imperial);
		assertEquals("UK", unit.getText().toString());
		// The stored 120 is only relabelled, not converted.
		assertEquals("120 km", dte.getText().toString());
		// "0" is the metric value of unitt.
		assertEquals("0", Utils.readPreferences(settings, "unitt", "1"));

		// OK without a touch keeps the unit, whatever index the vibration dialog left behind.
		settings.findViewById(R.id.vibration).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		settings.findViewById(R.id.unit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("UK", unit.getText().toString());
		assertEquals("0", Utils.readPreferences(settings, "unitt", "1"));
	}

	/**
	 * Sets the dialog's slider to the value directly rather than by touch, then confirms with OK.
	 */
	private static void slideAndConfirm(int progress) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.your_dialog_seekbar)).setProgress(progress);
		dialog.findViewById(R.id.ok).performClick();
	}

	/**
	 * Picks one radio button of the latest dialog, then presses OK.
	 */
	private static void choose(int radio) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(radio).performClick();
		dialog.findViewById(R.id.ok).performClick();
	}
}
