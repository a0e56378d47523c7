package com.alarmclock;

/**
 * One reminder: its name, time of day, the week days it repeats on (0 = Sunday ... 6 = Saturday)
 * and whether it is on.
 */
public class AlarmModel {

	public long id = -1;
	public String name = "";
	public int hour;
	public int minute;
	public boolean repeatWeekly;
	public boolean enabled;
	private boolean[] repeatingDays = new boolean[7];

	public void setRepeatingDay(int dayOfWeek, boolean value) {
		repeatingDays[dayOfWeek] = value;
	}

	public boolean getRepeatingDay(int dayOfWeek) {
		return repeatingDays[dayOfWeek];
	}
}
