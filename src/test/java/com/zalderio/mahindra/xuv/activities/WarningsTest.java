/*
 * Robolectric tests of the warning screens: Warnings, Warning settings with its on/off dialog,
 * Warning info with the tiles it opens, the WarningDialog pop-up and the Bluetooth disconnect
 * dialog. Each test starts a fresh HeadUnit and reaches Warnings from Home through the private
 * helpers. It then sets door, tyre or speed fields and pushes warning, over-speed, fuel or ack
 * frames. It waits on values the app stores, such as "warningdoor" and "OverSpeedint", or on a
 * started activity, before it asserts.
 */
package com.zalderio.mahindra.xuv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.WarningDialog;

import headunit.HeadUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Warnings, Warning settings, Warning info and the warning pop-up, from the start against the
 * head-unit stand-in. Each test opens other doors, as the app raises a door warning only for a
 * door state it has not warned about yet.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningsTest {

	@Test
	public void warningInfoShowsTheStoredWarningsAndItsTilesOpenTheirScreens() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		// 0x24 is 0x20 rear right plus 0x04 front left.
		headUnit.doorsOpen = 0x24; // rear right and front left
		headUnit.lowPressure = 0x01; // front left
		Warnings warnings = openWarnings(home);
		headUnit.pushWarnings();
		// The door byte is stored as eight bits: 0x24 becomes "00100100".
		HeadUnit.idleUntil(() -> "00100100".equals(Utils.readPreferences(warnings, "warningdoor", "")));

		warnings.findViewById(R.id.winfo).performClick();
		// With warnings still off, the info tile starts no screen.
		assertNull(shadowOf(warnings).getNextStartedActivity());
		switchWarningsOn(warnings);
		// A limit of 60 is below the 80 sent later, so that frame counts as over speed.
		Utils.savePreferences(warnings, "OverSpeed", "60");
		warnings.findViewById(R.id.winfo).performClick();
		Warninginfo info = HeadUnit.open(warnings, Warninginfo.class);
		assertEquals(R.drawable.dooropen, background(info, R.id.wdooropen));
		assertEquals(R.drawable.tirepressure, background(info, R.id.wtpressure));
		// No over-speed frame has been sent yet, so the speed tile is still normal.
		assertEquals(R.drawable.speednormal, background(info, R.id.tiredam));
		// A speed frame over the limit turns the speed tile to its alert.
		headUnit.speed = 80;
		// The speed is sent as a high and a low byte, here 0 and 80.
		headUnit.pushOverSpeed();
		HeadUnit.idleUntil(() -> "80".equals(Utils.readPreferences(info, "OverSpeedint", "")));
		assertEquals(R.drawable.speedalert, background(info, R.id.tiredam));

		info.findViewById(R.id.wdooropen).performClick();
		DoorOpenWarnings doors = HeadUnit.open(info, DoorOpenWarnings.class);
		// Only the doors whose bits are set show: front left and rear right, not front right
		// (0x08).
		assertEquals(View.VISIBLE, doors.findViewById(R.id.frontleftdoor).getVisibility());
		assertEquals(View.VISIBLE, doors.findViewById(R.id.backrightdoor).getVisibility());
		assertEquals(View.INVISIBLE, doors.findViewById(R.id.frontrightdoor).getVisibility());

		info.findViewById(R.id.wtpressure).performClick();
		TirePressure tyres = HeadUnit.open(info, TirePressure.class);
		TextView frontLeft = tyres.findViewById(R.id.front_left_pressure);
		HeadUnit.idleUntil(() -> frontLeft.getText().toString().equals("P 32.0 psi"));
		ImageView frontLeftWheel = tyres.findViewById(R.id.frontleft);
		// The low-pressure mask 0x01 set above marks the front left wheel.
		assertEquals(R.drawable.leftpressurewarning,
				shadowOf(frontLeftWheel.getDrawable()).getCreatedFromResId());

		info.findViewById(R.id.wdte).performClick();
		// Only the started intent is checked; the fuel screen is not created.
		assertEquals(FuelLevelStatistics.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSwitchAndTheDoorCheckboxDecideWhetherADoorWarningRaisesThePopUp() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		headUnit.doorsOpen = 0x08; // front right
		Warnings warnings = openWarnings(home);
		// Warnings is finished after the switch, so the next steps run from a fresh settings
		// screen.
		switchWarningsOn(warnings).finish();
		// Back on the settings, OK on the dialog as shown keeps warnings on.
		WarningSettings settings = openSettings(warnings);
		settings.findViewById(R.id.settingWarning).performClick();
		// OK without picking an option leaves the setting as it was.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("ON", status(settings));

		// After one tap on the door checkbox, a door frame is stored as "00001000" (0x08) but
		// starts no pop-up.
		settings.findViewById(R.id.doorstatus).performClick();
		headUnit.pushWarnings();
		HeadUnit.idleUntil(() -> "00001000".equals(Utils.readPreferences(settings, "warningdoor", "")));
		assertNull(shadowOf(settings).getNextStartedActivity());

		// After a second tap, the same door state starts the pop-up.
		settings.findViewById(R.id.doorstatus).performClick();
		headUnit.pushWarnings();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// finds it.
		HeadUnit.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
		assertEquals(WarningDialog.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePopUpListsTheWarningAndItsOkOpensWarningInfo() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		headUnit.doorsOpen = 0x02; // bonnet
		WarningSettings settings = switchWarningsOn(openWarnings(home));
		headUnit.pushWarnings();
		HeadUnit.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);

		WarningDialog popUp = HeadUnit.open(settings, WarningDialog.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.list);
		// Only the bonnet bit is set, so the list holds one entry.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Door(s) Open", list.getAdapter().getItem(0));
		dialog.findViewById(R.id.ok).performClick();
		assertEquals(Warninginfo.class.getName(),
				shadowOf(popUp).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tirePressureShowsTheSpareWithItsSign() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		// Only the spare's pressure and temperature change; "-1.5" goes out as 128, 1, '.', 5.
		headUnit.tyrePressure[4] = "-1.5";
		headUnit.tyreTemperature[4] = "24.5";
		Warnings warnings = openWarnings(home);
		switchWarningsOn(warnings);
		warnings.findViewById(R.id.winfo).performClick();
		Warninginfo info = HeadUnit.open(warnings, Warninginfo.class);
		info.findViewById(R.id.wtpressure).performClick();
		TirePressure tyres = HeadUnit.open(info, TirePressure.class);
		TextView rearRight = tyres.findViewById(R.id.rear_right_temp);
		// Rear right temperature is the placeholder watched for the tyre reply, as in the
		// Tiretronics tests.
		HeadUnit.idleUntil(() -> !rearRight.getText().toString().equals("--"));
		assertEquals("P -1.5 psi",
				((TextView) tyres.findViewById(R.id.spare_pressure)).getText().toString());
		assertEquals("T 24.5" + tyres.getString(R.string.degree_celcius),
				((TextView) tyres.findViewById(R.id.spare_temp)).getText().toString());
	}

	@Test
	public void thePopUpClosesWhenTheWarningsClearOrAnotherFrameEmptiedItsList() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		headUnit.doorsOpen = 0x10; // rear left
		WarningSettings settings = switchWarningsOn(openWarnings(home));
		headUnit.pushWarnings();
		// open itself runs the clock until the pop-up is started, so no separate wait follows the
		// push.
		WarningDialog popUp = HeadUnit.open(settings, WarningDialog.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A warning frame with no doors open empties the list, and the pop-up finishes.
		headUnit.doorsOpen = 0;
		headUnit.pushWarnings();
		HeadUnit.idleUntil(popUp::isFinishing);
		assertFalse(dialog.isShowing());
		// Closed by the frame, not by its own timeout, which goes to the launcher's home screen.
		assertNull(shadowOf(popUp).getNextStartedActivity());

		// The tailgate bit 0x01 is a door state not yet warned about, so a new pop-up is started.
		headUnit.doorsOpen = 0x01; // tailgate
		headUnit.pushWarnings();
		HeadUnit.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
		// The over-speed frame carries the default speed of 40. The pop-up created only after that
		// frame has been handled is already finishing.
		headUnit.pushOverSpeed();
		HeadUnit.idleUntil(() -> "40".equals(Utils.readPreferences(settings, "OverSpeedint", "")));
		assertTrue(HeadUnit.open(settings, WarningDialog.class).isFinishing());
	}

	@Test
	public void anAckAfterCancelOnTheDisconnectDialogKeepsTheLink() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		WarningSettings settings = openSettings(openWarnings(home));
		settings.findViewById(R.id.bluetooth_settings).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		// The ack arrives after Cancel, as an unasked reply frame 2 with payload 0.
		headUnit.pushAck();
		headUnit.distanceToEmpty = 123;
		headUnit.pushFuel();
		// Either outcome ends the wait, so the asserts report which one happened instead of timing
		// out.
		HeadUnit.idleUntil(() -> settings.isFinishing()
				|| "123".equals(Utils.readPreferences(settings, "iDecimalDTE", "")));
		assertFalse(settings.isFinishing());
		// State 3 is the connected Bluetooth state that HeadUnit.start waits for.
		assertEquals(3, BTConnectionControler.getInstance().getConnectionState());
	}

	private static Warnings openWarnings(HomeActivity home) {
		// mWarnings is a static view on Home, clicked directly like the other Home entries.
		HomeActivity.mWarnings.performClick();
		return HeadUnit.open(home, Warnings.class);
	}

	/** Opens Warning settings from the Warnings screen and switches warnings on in its dialog. */
	private static WarningSettings switchWarningsOn(Warnings warnings) {
		WarningSettings settings = openSettings(warnings);
		settings.findViewById(R.id.settingWarning).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ONRD).performClick();
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("ON", status(settings));
		return settings;
	}

	private static WarningSettings openSettings(Warnings warnings) {
		warnings.findViewById(R.id.wset).performClick();
		HeadUnit.idle(300);
		return HeadUnit.open(warnings, WarningSettings.class);
	}

	/**
	 * The settings screen shows "ON" here once warnings are switched on.
	 */
	private static String status(WarningSettings settings) {
		return ((TextView) settings.findViewById(R.id.settingstatus)).getText().toString();
	}

	private static int background(Activity screen, int id) {
		// Like icon in the other tests, this compares the background's source resource id against
		// R.drawable values.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
