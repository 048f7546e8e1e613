/*
 * Drives reminders from Home. The first test adds a reminder through AddReminder, where an empty
 * title is refused, and checks the list row's title and date. It then fires the alarm AddReminder
 * scheduled with the row unchecked and then checked, checks the alert's text and that its dialog
 * goes with the activity, fires SetAlarm's alarm, and deletes the row by long press. The second
 * test stores two rows through Queryactivity, deletes the first and checks that the other keeps
 * its check.
 */
package com.zalderio.mahindra.xuv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;

import headunit.HeadUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Reminders from Home: add, list, enable/disable, delete, and the alarm's alert. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	@Test
	public void addListToggleAlarmAndDelete() throws Exception {
		HomeActivity home = new HeadUnit().start();
		HomeActivity.mReminders.performClick();
		Reminder reminder = HeadUnit.open(home, Reminder.class);
		reminder.findViewById(R.id.addreminder).performClick();
		AddReminder add = HeadUnit.open(reminder, AddReminder.class);

		// An empty title is refused and the screen stays.
		add.findViewById(R.id.save).performClick();
		assertEquals("Please enter the Title", ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.custom_toast_message)).getText().toString());
		assertFalse(add.isFinishing());

		((TextView) add.findViewById(R.id.name)).setText("Service");
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 7);
		((DatePicker) add.findViewById(R.id.datepick)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// The format the row's date is expected in, with English month abbreviations.
		String date = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(day.getTime());
		add.findViewById(R.id.save).performClick();
		assertTrue(add.isFinishing());
		// Hands AddReminder's result code back to Reminder as if it had returned, so Reminder's
		// onActivityResult runs before the list is read.
		shadowOf(reminder).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);

		ListView list = reminder.findViewById(R.id.remindlist);
		// Lays out the adapter's rows so getChildAt can reach them.
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		assertEquals("Service", ((TextView) list.getChildAt(0).findViewById(R.id.textrow)).getText().toString());
		assertEquals(date, ((TextView) list.getChildAt(0).findViewById(R.id.textinv)).getText().toString());

		// The alarm AddReminder set, fired as the system would: silent while unchecked.
		ShadowAlarmManager alarms = shadowOf((AlarmManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		// The alarm AddReminder scheduled, still pending.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		String id = ((TextView) list.getChildAt(0).findViewById(R.id.itemno)).getText().toString();
		// Each row's checkbox uses the row's item number, shown in itemno, as its view id.
		CheckBox enabled = list.getChildAt(0).findViewById(Integer.parseInt(id));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		app.clearNextStartedActivities();
		// A new reminder starts checked. The first click turns it off, so firing raises nothing;
		// the second click turns it back on and the alert starts.
		enabled.performClick();
		alarm.operation.send();
		// Lets the broadcast run on the main looper before checking.
		HeadUnit.idle(10);
		assertNull(app.getNextStartedActivity());
		enabled.performClick();
		alarm.operation.send();
		HeadUnit.idle(10);
		ActivityController<Alertdialog> alert =
				Robolectric.buildActivity(Alertdialog.class, app.getNextStartedActivity()).setup();
		// The alert title is the reminder's name and date on two lines.
		assertEquals("Service\n" + date, ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.alertitle)).getText().toString());
		// Rotated or killed while it rings, the alert takes its dialog with it.
		alert.destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// SetAlarm's repeating alarm carries no id: it raises nothing and lets the wake lock go.
		new AlarmManagerBroadcastReceiver().SetAlarm(reminder);
		alarms.peekNextScheduledAlarm().operation.send();
		HeadUnit.idle(10);
		assertNull(app.getNextStartedActivity());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Long press, confirm: the row goes.
		list.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void deleteKeepsTheChecksOfLaterRows() throws Exception {
		HomeActivity home = new HeadUnit().start();
		// Rows are written straight to the database, bypassing AddReminder; the id returned for
		// the second row is its checkbox's view id.
		Queryactivity db = new Queryactivity(home).openToWrite();
		db.insert("Insurance", 1, 1, 2040, 9, 0, "1 Day before", 0);
		long id = db.insert("Service", 2, 1, 2040, 9, 0, "1 Day before", 1);
		db.close();
		HomeActivity.mReminders.performClick();
		Reminder reminder = HeadUnit.open(home, Reminder.class);
		ListView list = reminder.findViewById(R.id.remindlist);
		shadowOf(list).populateItems();
		// Deleting the first row leaves the next one showing its own stored check.
		list.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		shadowOf(list).populateItems();
		// Row 0 is now the former second row, found by its own id.
		assertTrue(((CheckBox) list.getChildAt(0).findViewById((int) id)).isChecked());
	}
}
