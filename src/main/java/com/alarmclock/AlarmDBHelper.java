/*
 * Stores reminders in one SQLite table and reads them back as AlarmModel objects. createAlarm
 * flattens a model into a row and getAlarms rebuilds a model from each row; both open the database
 * through the helper and close it before returning, so no connection stays open between calls.
 */
package com.alarmclock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the reminders in a SQLite table. The repeat days are stored as seven "0"/"1" characters,
 * Sunday first; values are always passed as parameters.
 */
public class AlarmDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "alarmclock.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "alarm";

	public AlarmDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, hour INTEGER, "
				+ "minute INTEGER, days TEXT, repeat_weekly INTEGER, enabled INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table with all its rows and recreates it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public void createAlarm(AlarmModel model) {
		ContentValues values = new ContentValues();
		values.put("name", model.name);
		values.put("hour", model.hour);
		values.put("minute", model.minute);
		StringBuilder days = new StringBuilder();
		// Example: a reminder on Monday and Friday only is stored as "0100010".
		for (int i = 0; i < 7; i++) days.append(model.getRepeatingDay(i) ? '1' : '0');
		values.put("days", days.toString());
		values.put("repeat_weekly", model.repeatWeekly ? 1 : 0);
		values.put("enabled", model.enabled ? 1 : 0);
		getWritableDatabase().insert(TABLE, null, values);
		close();
	}

	/**
	 * Every stored reminder, or null when there is none.
	 */
	public List<AlarmModel> getAlarms() {
		Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, null);
		try {
			List<AlarmModel> list = new ArrayList<AlarmModel>();
			while (c.moveToNext()) {
				AlarmModel model = new AlarmModel();
				model.id = c.getLong(c.getColumnIndexOrThrow("_id"));
				model.name = c.getString(c.getColumnIndexOrThrow("name"));
				model.hour = c.getInt(c.getColumnIndexOrThrow("hour"));
				model.minute = c.getInt(c.getColumnIndexOrThrow("minute"));
				String days = c.getString(c.getColumnIndexOrThrow("days"));
				// A stored string shorter than seven characters leaves the remaining days false;
				// characters past the seventh are ignored.
				for (int i = 0; i < 7 && i < days.length(); i++) model.setRepeatingDay(i, days.charAt(i) == '1');
				model.repeatWeekly = c.getInt(c.getColumnIndexOrThrow("repeat_weekly")) != 0;
				model.enabled = c.getInt(c.getColumnIndexOrThrow("enabled")) != 0;
				list.add(model);
			}
			// An empty table yields null rather than an empty list, so callers such as
			// AlarmManagerHelper test for null.
			return list.isEmpty() ? null : list;
		} finally {
			// The cursor closes before the helper; the finally also runs when
			// getColumnIndexOrThrow throws for a missing column.
			c.close();
			close();
		}
	}
}
