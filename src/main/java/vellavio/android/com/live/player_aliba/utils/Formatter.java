/*
 * Formats player durations and timestamps as clock strings.
 */
package vellavio.android.com.live.player_aliba.utils;

import java.util.Calendar;

public class Formatter {
	/**
	 * Milliseconds are truncated to whole seconds, and hours are left out when zero: 3,725,000 ms
	 * gives 1 h 2 min 5 s, so "01:02:05", while 59,999 ms gives "00:59".
	 */
	public static String formatTime(int ms) {
		String text = "";
		int totalSeconds = ms / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 60 / 60;
		if (hours > 9) {
			text += hours + ":";
		} else if (hours > 0) {
			text += "0" + hours + ":";
		}
		if (minutes > 9) {
			text += minutes + ":";
		} else if (minutes > 0) {
			text += "0" + minutes + ":";
		} else {
			text += "00:";
		}
		if (seconds > 9) {
			text += seconds;
		} else if (seconds > 0) {
			text += "0" + seconds;
		} else {
			text += "00";
		}

		return text;
	}

	/**
	 * The value is read as seconds since the epoch in the default time zone, and only the time of
	 * day is returned, as HH:mm:ss.
	 */
	public static String formatDate(long seconds) {
		String finalStr = "";
		
		long mills = seconds * 1000;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mills);
		
		//时
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		finalStr += (hour < 10) ? "0" + hour : hour;
		finalStr += ":";
		
		//分
		int minute = calendar.get(Calendar.MINUTE);
		finalStr += minute < 10 ? "0" + minute : minute;
		finalStr += ":";
		
		//秒
		int second = calendar.get(Calendar.SECOND);
		finalStr += second < 10 ? "0" + second : second;

		return finalStr;
	}
	public static String double2Date(double time){
		// Fractions of a second are dropped before scaling, so 65.9 becomes 65000 ms and "01:05".
		String s_time = formatTime((int) (new Double(time).longValue() * 1000));
		return s_time;
	}
}
