/*
 * Checks with Robolectric that the main menu stores and schedules one weekly reminder, that
 * cancelling drops the scheduled alarms but keeps the stored one, and that a fired reminder posts
 * a notification that opens the main menu in play mode. The scheduled helper reads the alarms
 * recorded by the shadow AlarmManager of a given context, so no alarm ever really fires.
 */
package com.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrevex.perfectpianoplus.activities.MainMenuActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static List<ShadowAlarmManager.ScheduledAlarm> scheduled(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void mainMenuSetsTheWeeklyReminderOnceAndItCanBeCancelled() {
        // setup drives create, start and resume, so whatever the menu does on launch has run
        // before the checks below.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // A later launch finds the reminder and neither stores nor schedules another.
        assertEquals(0, scheduled(Robolectric.buildActivity(MainMenuActivity.class).setup().get()).size());

        // A fresh AlarmDBHelper reads back what both launches stored; one row proves the second
        // launch added none.
        List<AlarmModel> stored = new AlarmDBHelper(app).getAlarms();
        assertEquals(1, stored.size());
        AlarmModel alarm = stored.get(0);
        assertEquals("EveningBrief0432", alarm.name);
        assertEquals(19, alarm.hour);
        assertEquals(0, alarm.minute);
        assertTrue(alarm.enabled && alarm.repeatWeekly);
        String days = "";
        // Appends each day index whose flag is set; flags on days 0, 3, 5 and 6 give "0356".
        for (int d = 0; d < 7; d++) days += alarm.getRepeatingDay(d) ? d : "";
        assertEquals("0356", days);

        List<ShadowAlarmManager.ScheduledAlarm> alarms = scheduled(menu);
        // One scheduled alarm per repeat day: four days give four alarms, each repeating every
        // seven days.
        assertEquals(4, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm a : alarms) {
            assertEquals(AlarmManager.INTERVAL_DAY * 7, a.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(a.getTriggerAtMs());
            assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
            // Each trigger falls at hour 19 and in the future, so none is due at once.
            assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        }

        // Cancelling clears only the schedule; the stored row stays, as the count of 1 below
        // shows.
        AlarmManagerHelper.cancelAlarms(menu);
        assertEquals(0, scheduled(menu).size());
        assertEquals(1, new AlarmDBHelper(app).getAlarms().size());
    }

    @Test
    public void firedReminderOpensPlayMode() {
        // The receiver is called directly, not through a broadcast, with only a name extra.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("name", "once"));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // getSavedIntent returns the intent wrapped by the notification's PendingIntent, so its
        // target and extras can be checked.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainMenuActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.hasExtra("isGame"));
    }
}
