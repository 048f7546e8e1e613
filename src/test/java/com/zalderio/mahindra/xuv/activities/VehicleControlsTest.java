package com.zalderio.mahindra.xuv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.Utils;

import headunit.HeadUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vehicle controls menu and the climate screen it opens, against the head-unit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VehicleControlsTest {

	@Test
	public void climateControlShowsTheReportAndSendsItsControls() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		headUnit.outsideTemperature = "-3.5";
		headUnit.setTemperature = "24.5";
		headUnit.blower = 4;
		HomeActivity.mControls.performClick();
		VehicleControls controls = HeadUnit.open(home, VehicleControls.class);
		controls.findViewById(R.id.audio_controls).performClick();
		assertEquals(AudioControl.class.getName(),
				shadowOf(controls).getNextStartedActivity().getComponent().getClassName());
		controls.findViewById(R.id.climate_status).performClick();
		ClimateControl climate = HeadUnit.open(controls, ClimateControl.class);
		String c = climate.getString(R.string.degree_celcius);
		TextView outside = climate.findViewById(R.id.out_temp_text);
		TextView temperature = climate.findViewById(R.id.temperature_value);
		SeekBar bar = climate.findViewById(R.id.set_tempbar);
		SeekBar fan = climate.findViewById(R.id.fan_speed);
		ToggleButton ac = climate.findViewById(R.id.acval);
		ToggleButton econ = climate.findViewById(R.id.econ_v);

		// The lamp reply carries the outside temperature; the screen prints it without its sign.
		HeadUnit.idleUntil(() -> !outside.getText().toString().equals("--.-"));
		assertEquals("3.5" + c, outside.getText().toString());

		// Busy, and no climate report stored yet: a tap is refused and the screen stays.
		headUnit.busy = true;
		headUnit.pushPoll();
		HeadUnit.idleUntil(() -> Utils.readPreferences(climate, "Polling", "0").equals("00000001"));
		ac.performClick();
		assertFalse(climate.isFinishing());
		headUnit.busy = false;
		headUnit.pushPoll();
		HeadUnit.idleUntil(() -> Utils.readPreferences(climate, "Polling", "1").equals("00000000"));

		headUnit.pushClimate();
		HeadUnit.idleUntil(() -> fan.getProgress() == 3);
		assertEquals("24.5" + c, temperature.getText().toString());
		assertEquals(14, bar.getProgress());
		assertTrue(ac.isChecked());
		assertTrue(econ.isEnabled());

		// A drag of the set-temperature bar to step 10 (22 °C), then of the fan to step 5.
		climate.onStartTrackingTouch(bar);
		bar.setProgress(10);
		climate.onStopTrackingTouch(bar);
		HeadUnit.idleUntil(() -> "22.0".equals(headUnit.setTemperature));
		climate.onStartTrackingTouch(fan);
		fan.setProgress(5);
		climate.onStopTrackingTouch(fan);
		HeadUnit.idleUntil(() -> headUnit.blower == 6);
		ac.performClick();
		HeadUnit.idleUntil(() -> !econ.isEnabled());
		assertFalse(headUnit.ac);

		// Six seconds on, the screen reloads the last stored report: the replies.
		HeadUnit.idle(6000);
		assertEquals("22.0" + c, temperature.getText().toString());
		assertEquals(10, bar.getProgress());
		assertEquals(5, fan.getProgress());
		assertFalse(ac.isChecked());
		assertFalse(econ.isEnabled());

		// The fan dragged to OFF, then the vehicle sets step 3 itself: the bar follows.
		climate.onStartTrackingTouch(fan);
		fan.setProgress(0);
		climate.onStopTrackingTouch(fan);
		HeadUnit.idleUntil(() -> Utils.readPreferences(climate, "climate", "").startsWith("00000000", 64));
		headUnit.blower = 4;
		headUnit.pushClimate();
		HeadUnit.idleUntil(() -> fan.getProgress() == 3);
	}
}
