/*
 * Converts millisecond durations into clock text and percentages, working in whole seconds.
 */
package com.belrevex.perfectpianoplus;

import android.app.AlarmManager;

public class TimeFormatter
{
	public String formatDuration(long duration)
	{
		String formattedDuration = "";
		
		// Hours appear only when nonzero and minutes are not padded: 3,725,000 ms gives "1:2:05"
		// and 65,000 ms gives "1:05".
		int hours = (int)(duration / AlarmManager.INTERVAL_HOUR);
		int minutes = (int)((duration % AlarmManager.INTERVAL_HOUR) / (60 * 1000));
		int seconds = (int)(((duration % AlarmManager.INTERVAL_HOUR) % (60 * 1000)) / 1000);
		
		if (hours > 0)
			formattedDuration += hours + ":";
		
		formattedDuration += minutes + ":";
		if (seconds < 10)
			formattedDuration += "0" + seconds;
		else
			formattedDuration += "" + seconds;
		
		return formattedDuration;
	}
	
	public int percentOf(long quotient, long divisor)
	{
		Double percent = 0.00;
		
		// Both values are cut to whole seconds first, so a divisor under 1000 becomes 0 and the
		// double division yields infinity or NaN.
		int trimmedQuotient = (int)(quotient / 1000);
		
		int trimmedDivisor = (int)(divisor / 1000);
		
		percent = (double)trimmedQuotient / (double)trimmedDivisor * (double)100;
		return percent.intValue();
	}
	
	public int scaleValue(int percent, int value)
	{
		double reciprocalPercent = (double)percent / (double)100;
		
		// value is cut to whole seconds before scaling, and the result is truncated back to whole
		// thousands: 50 and 125,500 give 62,000.
		int scaledValue = (int)((value / 1000) * reciprocalPercent) * 1000;
		return scaledValue;
	}
}
