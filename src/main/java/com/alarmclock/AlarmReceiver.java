/*
 * Builds and posts one notification per alarm broadcast, creating its channel first on API 26 and
 * later.
 */
package com.alarmclock;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belrevex.perfectpianoplus.R;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;

/**
 * Receives the weekly reminder and posts a notification; tapping it opens the main menu with
 * "isGame", which goes straight to the play-mode song picker.
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "practice_reminder";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent open = new Intent(context, MainMenuActivity.class);
		open.putExtra("isGame", "");
		// CLEAR_TASK together with NEW_TASK discards any task the activity already has, so a tap
		// always starts from a new main menu.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent content = PendingIntent.getActivity(context, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose ID already exists does not add a second one, so calling
			// this on every alarm keeps a single channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			// Below API 26 there are no channels and the builder takes the context alone.
			builder = new Notification.Builder(context);
		}
		Notification notification = builder
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.reminder_title))
				.setContentText(context.getString(R.string.reminder_text))
				.setContentIntent(content)
				.setAutoCancel(true)
				.build();
		// A fixed ID makes a new reminder replace one still shown instead of adding another;
		// setAutoCancel removes it once tapped.
		manager.notify(CHANNEL_ID.hashCode(), notification);
	}
}
