/*
 * Walks from Home through Vehicle Information to Fuel Statistics with HeadUnit set to imperial
 * units, and checks that economy and distance to empty show in mpg and miles. It then switches
 * HeadUnit to metric and opens Vehicle Controls to see the unit stored again under "unitt".
 */
package com.zalderio.mahindra.xuv.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.Utils;

import headunit.HeadUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opens the fuel screen from the start, the way a user does, against the head-unit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FuelLevelStatisticsTest {

	@Test
	public void showsEconomyAndDistanceToEmptyInTheHeadUnitsUnit() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		headUnit.fuelEconomy = "14.5";
		headUnit.distanceToEmpty = 420;
		// The stored unit is metric; Vehicle Information asks for the unit a second after it opens.
		headUnit.imperial = true;

		HomeActivity.mVehicleInfo.performClick();
		VehicleInformation info = Robolectric.buildActivity(VehicleInformation.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// Waits until the imperial reply is stored as "1", so the fuel screen opens with the unit
		// already known.
		HeadUnit.idleUntil(() -> "1".equals(Utils.readPreferences(info, "unitt", "")));
		info.findViewById(R.id.fuel_statistics).performClick();
		HeadUnit.idle(300);
		FuelLevelStatistics fuel = Robolectric.buildActivity(FuelLevelStatistics.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		TextView economy = fuel.findViewById(R.id.fuel_data_level);
		TextView distance = fuel.findViewById(R.id.fuel_kms);
		// The distance arrives after the screen opens, so the test waits for it before asserting.
		HeadUnit.idleUntil(() -> distance.getText().toString().startsWith("420"));

		assertEquals("14.5 mpg", economy.getText().toString());
		assertEquals("420 mi", distance.getText().toString());

		// Vehicle Controls reads the same reply.
		headUnit.imperial = false;
		fuel.findViewById(R.id.info).performClick();
		info.findViewById(R.id.info).performClick();
		HomeActivity.mControls.performClick();
		VehicleControls controls = HeadUnit.open(home, VehicleControls.class);
		// "0" here means the metric reply replaced the stored "1".
		HeadUnit.idleUntil(() -> "0".equals(Utils.readPreferences(controls, "unitt", "")));
	}
}
