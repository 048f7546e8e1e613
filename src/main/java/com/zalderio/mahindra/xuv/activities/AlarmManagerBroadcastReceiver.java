package com.zalderio.mahindra.xuv.activities;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PowerManager;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class used to handle the alarm manager functionality in this class used
 * trigger the broadcast receiver time to enable check the alert.
 * 
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Extra key that marks an alarm as one-time. onReceive reads it, SetAlarm puts false and
	 * setOnetimeTimer puts true.
	 */
	public static final String ONE_TIME = "onetime";

	String title;
	String state;
	String day;
	String mnth;
	String year;

	/**
	 * Method used to handle the broadcast of the alarm and show the stored
	 * reminder.
	 */
	@SuppressLint({ "SimpleDateFormat", "Wakelock" })
	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the reminder is read and the alert
		// activity is started. It is released at the end of onReceive.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
		// Acquire the lock
		wl.acquire();
		Bundle bundle = intent.getExtras();
		StringBuilder msgStr = new StringBuilder();
		if (bundle != null
				&& bundle.getBoolean(AlarmManagerBroadcastReceiver.ONE_TIME,
						Boolean.FALSE)) {
			msgStr.append("One time Timer : ");
		}
		Format formatter = new SimpleDateFormat("hh:mm:ss a");
		msgStr.append(formatter.format(new Date()));
		// The "id" extra is put only by setOnetimeTimer. SetAlarm's repeating alarm carries none,
		// so it looks nothing up and only releases the lock.
		if (intent.getStringExtra("id") == null) {
			wl.release();
			return;
		}
		Queryactivity mySqlite = new Queryactivity(context);
		mySqlite.openToRead();
		// The id is trimmed before the lookup.
		Cursor crsr = mySqlite.getone(intent.getStringExtra("id").trim());
		if (crsr.getCount() > 0) {
			crsr.moveToFirst();
			title = crsr.getString(crsr.getColumnIndex("name"));
			day = crsr.getString(crsr.getColumnIndex("day"));
			mnth = crsr.getString(crsr.getColumnIndex("month"));
			year = crsr.getString(crsr.getColumnIndex("year"));
			state = crsr.getString(crsr.getColumnIndex("state"));
			// Only rows whose state column is "1" raise the alert. Rows in any other state are
			// read and then ignored.
			if (state.equals("1")) {
				Intent i = new Intent(context, Alertdialog.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The month column is used as an index into Queryactivity.months, so a stored "3"
				// selects months[3]. The title reads: name, a newline, then day, month name and
				// year.
				i.putExtra("title", title + "\n" + day + " "
						+ Queryactivity.months[Integer.parseInt(mnth)] + " "
						+ year);
				context.startActivity(i);
			}
		}
		crsr.close();
		mySqlite.close();
		// release the lock
		wl.release();
	}

	/**
	 * Method used to setting handling the alarm
	 */
	public void SetAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, AlarmManagerBroadcastReceiver.class);
		i.putExtra(AlarmManagerBroadcastReceiver.ONE_TIME, Boolean.FALSE);
		// CancelAlarm builds an equal PendingIntent with request code 0. Intent equality ignores
		// extras, so it matches this repeating alarm. One-time alarms use other request codes and
		// are not cancelled by it.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		// Fires now and then repeats every 5000 ms.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				5000, pi);
	}

	/**
	 * Method used to cancel the alarm based on the requirements.
	 */
	public void CancelAlarm(Context context) {
		Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
		PendingIntent sender = PendingIntent
				.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	/**
	 * Method used to set a one time alarm at the given time for the given
	 * reminder id.
	 */
	public void setOnetimeTimer(Context context, long time, String id) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, AlarmManagerBroadcastReceiver.class);
		i.putExtra(AlarmManagerBroadcastReceiver.ONE_TIME, Boolean.TRUE);
		i.putExtra("id", id);
		// The truncated time gives each call its own request code, so a new one-time alarm does
		// not replace an earlier one. The cast value can be negative.
		PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), i, 0);
		am.set(AlarmManager.RTC_WAKEUP, time, pi);
	}
}
