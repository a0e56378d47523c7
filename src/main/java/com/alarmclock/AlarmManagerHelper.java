/*
 * Turns the stored reminders into AlarmManager alarms and removes them again. setAlarms registers
 * one broadcast per enabled reminder and chosen day; cancelAlarms cancels all seven possible
 * broadcasts of each stored reminder, enabled or not. Both build their PendingIntent through
 * createPendingIntent, whose request code is what lets a cancel match the alarm set earlier.
 */
package com.alarmclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

/**
 * Schedules every enabled reminder through AlarmManager: one alarm per reminder and repeat day,
 * repeating each week, each delivered to AlarmReceiver.
 */
public class AlarmManagerHelper {

	public static void setAlarms(Context context) {
		List<AlarmModel> alarms = new AlarmDBHelper(context).getAlarms();
		if (alarms == null) return;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (AlarmModel alarm : alarms) {
			if (!alarm.enabled) continue;
			for (int day = 0; day < 7; day++) {
				if (!alarm.getRepeatingDay(day)) continue;
				Calendar time = Calendar.getInstance();
				// Day 0 maps to Calendar.SUNDAY and day 6 to Calendar.SATURDAY, within the
				// calendar's current week.
				time.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY + day);
				time.set(Calendar.HOUR_OF_DAY, alarm.hour);
				time.set(Calendar.MINUTE, alarm.minute);
				time.set(Calendar.SECOND, 0);
				time.set(Calendar.MILLISECOND, 0);
				// A time already past is moved a week on: on Wednesday at 10:00, a Monday 8:00
				// reminder goes to next Monday, as does a Wednesday 9:00 one to next Wednesday.
				if (time.getTimeInMillis() <= System.currentTimeMillis()) time.add(Calendar.WEEK_OF_YEAR, 1);
				PendingIntent pending = createPendingIntent(context, alarm, day);
				if (alarm.repeatWeekly) {
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pending);
				} else {
					// Without repeatWeekly the alarm fires once.
					alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pending);
				}
			}
		}
	}

	public static void cancelAlarms(Context context) {
		List<AlarmModel> alarms = new AlarmDBHelper(context).getAlarms();
		if (alarms == null) return;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (AlarmModel alarm : alarms) {
			for (int day = 0; day < 7; day++) {
				alarmManager.cancel(createPendingIntent(context, alarm, day));
			}
		}
	}

	private static PendingIntent createPendingIntent(Context context, AlarmModel alarm, int day) {
		// Example: reminder 3 on day 2 gets request code 23. Extras take no part in PendingIntent
		// matching, so only the request code tells these alarms apart.
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("name", alarm.name);
		// One request code per reminder and day, so each alarm can be cancelled on its own.
		return PendingIntent.getBroadcast(context, (int) alarm.id * 7 + day, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
