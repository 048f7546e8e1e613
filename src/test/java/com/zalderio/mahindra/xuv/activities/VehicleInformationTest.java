package com.zalderio.mahindra.xuv.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.Utils;

import headunit.HeadUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vehicle information tiles and the screens they open, against the head-unit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VehicleInformationTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * getCreatedFromResId gives the resource id the drawable was loaded from, so the result
	 * compares directly with R.drawable ids.
	 */
	private static int icon(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tiretronicsShowsTyresAndWarningsAndHandsItsFuelFrameToTheFuelScreen() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		headUnit.tyrePressure = new String[] {"31.5", "32.0", "29.5", "30.0", "33.0"};
		headUnit.tyreTemperature = new String[] {"35.0", "35.5", "36.0", "36.5", "28.0"};
		HomeActivity.mVehicleInfo.performClick();
		VehicleInformation info = HeadUnit.open(home, VehicleInformation.class);
		info.findViewById(R.id.tiretronics_button).performClick();
		Tiretronics tyres = HeadUnit.open(info, Tiretronics.class);
		// Rear right temperature shows "--" until the tyre reply has been drawn; once it changes,
		// the asserts below read drawn values.
		HeadUnit.idleUntil(() -> !text(tyres, R.id.rear_right_temp).equals("--"));

		String c = tyres.getString(R.string.degree_celcius);
		assertEquals("P 31.5 psi", text(tyres, R.id.front_left_pressure));
		assertEquals("T 35.0" + c, text(tyres, R.id.front_left_temp));
		assertEquals("P 32.0 psi", text(tyres, R.id.front_right_pressure));
		assertEquals("T 35.5" + c, text(tyres, R.id.front_right_temp));
		assertEquals("P 29.5 psi", text(tyres, R.id.rear_left_pressure));
		assertEquals("T 36.0" + c, text(tyres, R.id.rear_left_temp));
		assertEquals("P 30.0 psi", text(tyres, R.id.rear_right_pressure));
		assertEquals("T 36.5" + c, text(tyres, R.id.rear_right_temp));

		// High pressure front left, low pressure rear left, high temperature spare.
		headUnit.highPressure = 0x01;
		headUnit.lowPressure = 0x08;
		headUnit.highTemperature = 0x10;
		// pushWarnings sends frame 13 with these masks at payload bytes 5, 8 and 11; the front
		// right and rear right bits stay clear.
		headUnit.pushWarnings();
		// The wait ends on the spare's icon, then the other four ticks are checked.
		HeadUnit.idleUntil(() -> icon(tyres, R.id.spare_tick) == R.drawable.tyretronicswarning);
		assertEquals(R.drawable.tyretronicswarning, icon(tyres, R.id.front_left_tick));
		assertEquals(R.drawable.tiretonics_tick, icon(tyres, R.id.front_right_tick));
		assertEquals(R.drawable.tyretronicswarning, icon(tyres, R.id.rear_left_tick));
		assertEquals(R.drawable.tiretonics_tick, icon(tyres, R.id.rear_right_tick));
		assertEquals(R.drawable.tyretronicswarning, icon(tyres, R.id.spare_tick));

		// A fuel frame that reaches Tiretronics is what the fuel screen shows when it opens.
		headUnit.fuelEconomy = "15.5";
		// distanceToEmpty goes out as two bytes, high then low, so 250 is sent as 0 and 250.
		headUnit.distanceToEmpty = 250;
		headUnit.pushFuel();
		// The stored "iDecimalDTE" shows that Tiretronics, not the fuel screen, handled the frame.
		HeadUnit.idleUntil(() -> "250".equals(Utils.readPreferences(tyres, "iDecimalDTE", "")));
		tyres.findViewById(R.id.info).performClick();
		info.findViewById(R.id.fuel_statistics).performClick();
		FuelLevelStatistics fuel = HeadUnit.open(info, FuelLevelStatistics.class);
		assertEquals("15.5 " + fuel.getString(R.string.kmpl), text(fuel, R.id.fuel_data_level));
		assertEquals("250 " + fuel.getString(R.string.km), text(fuel, R.id.fuel_kms));
		// onResume redraws both texts from the saved values anyway; only the stored frame sets the bar.
		assertEquals(250, ((ProgressBar) fuel.findViewById(R.id.dtevalue)).getProgress());
	}

	@Test
	public void tiretronicsShowsNegativePressuresAndTheSpareLiveAndStored() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		// number() sets the 128 sign bit for a leading "-", so "-1.0" is sent as 128, 1, '.', 0.
		headUnit.tyrePressure = new String[] {"-1.0", "-1.5", "-2.0", "-2.5", "33.0"};
		headUnit.tyreTemperature[4] = "-5.0";
		HomeActivity.mVehicleInfo.performClick();
		VehicleInformation info = HeadUnit.open(home, VehicleInformation.class);
		info.findViewById(R.id.tiretronics_button).performClick();
		Tiretronics live = HeadUnit.open(info, Tiretronics.class);
		HeadUnit.idleUntil(() -> !text(live, R.id.rear_right_temp).equals("--"));
		assertTyresWithSigns(live);
		// Opened again, the screen shows the frame it stored before its own request goes out.
		live.findViewById(R.id.info).performClick();
		info.findViewById(R.id.tiretronics_button).performClick();
		// The second screen is checked with no idling, so it can only show values stored from the
		// first visit.
		assertTyresWithSigns(HeadUnit.open(info, Tiretronics.class));
	}

	private static void assertTyresWithSigns(Tiretronics tyres) {
		assertEquals("P -1.0 psi", text(tyres, R.id.front_left_pressure));
		assertEquals("P -1.5 psi", text(tyres, R.id.front_right_pressure));
		assertEquals("P -2.0 psi", text(tyres, R.id.rear_left_pressure));
		assertEquals("P -2.5 psi", text(tyres, R.id.rear_right_pressure));
		assertEquals("P 33.0 psi", text(tyres, R.id.spare_pressure));
		assertEquals("T -5.0" + tyres.getString(R.string.degree_celcius), text(tyres, R.id.spare_temp));
	}

	@Test
	public void lampAndClimateTilesShowTheirStatus() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		// Each lamp flag is sent as 0 or 1 in the lamp reply; the three differ so a swapped field
		// would fail.
		headUnit.autoWiper = true;
		headUnit.autoLamp = false;
		headUnit.parkLamp = true;
		HomeActivity.mVehicleInfo.performClick();
		VehicleInformation info = HeadUnit.open(home, VehicleInformation.class);
		info.findViewById(R.id.lamp_button).performClick();
		AutoWiperLampStatus lamps = HeadUnit.open(info, AutoWiperLampStatus.class);
		// The auto wiper text leaves its "--" placeholder once the lamp reply has been drawn.
		HeadUnit.idleUntil(() -> !text(lamps, R.id.autowiper_status).equals("--"));

		assertEquals(lamps.getString(R.string.status_on), text(lamps, R.id.autowiper_status));
		assertEquals(lamps.getString(R.string.status_off), text(lamps, R.id.autolamp_status));
		assertEquals(lamps.getString(R.string.status_on), text(lamps, R.id.parklamp_status));

		// The climate tile opens the climate screen, which shows the head unit's climate report.
		lamps.findViewById(R.id.info).performClick();
		info.findViewById(R.id.climate_info).performClick();
		ClimateControl climate = HeadUnit.open(info, ClimateControl.class);
		// The set temperature changes after the screen opens, so the pushed frame must reach the
		// open screen. number("24.5") sends 0, 24, '.', 5.
		headUnit.setTemperature = "24.5";
		headUnit.pushClimate();
		HeadUnit.idleUntil(() -> text(climate, R.id.temperature_value).equals("24.5" + climate.getString(R.string.degree_celcius)));
	}
}
