/*
 * Converts between Unix timestamps in seconds, calendar fields and display strings, multiplying by
 * 1000 wherever Java expects milliseconds.
 */
package com.calnenix.lijipao.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ProcessTimeUtil {
	/**
	 * 计算出人性化时间
	 * 
	 * @param second
	 * @return
	 */
	public static String humanisticTime(long second) {
		// For example, 3725 seconds gives hour 1, minute 2 and second 5, shown as "01:02:05".
		// 90000 seconds gives hour 25, so the day branch shows "1" days.
		int hour = (int) (second / 3600);
		int minute = (int) (second % 3600 / 60);
		int sec = (int) (second % 3600 % 60);
		String showString = null;
		if (hour >= 24) {
			showString = (hour / 24) + "天后";
		} else {
			// Exactly zero shows a time-up label. Negative input falls through to formatting, with
			// minus signs.
			if (hour == 0 && minute == 0 && sec == 0) {
				showString = "时间到";
			} else {
				showString = String.format("%02d", hour) + ":"
						+ String.format("%02d", minute) + ":"
						+ String.format("%02d", sec);
			}
		}
		return showString;
	}

	/**
	 * 将秒转换成时间显示
	 * 
	 * @param time
	 * @return
	 */
	
	public static String processTime(long time) {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The input is seconds and is formatted in the default time zone.
		Date date = new Date(time * 1000);
		return dataFormat.format(date);
	}

	
	/**
	 * 输入Time对应的数字，获得其时间戳
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @return
	 */
	
	public static String timeToTimeStamp(int year, int month, int day, int hour,
			int minute) {
		String time = null;
		// Any field of -1 means "not set" and gives null.
		if (year == -1 || month == -1 || day == -1 || hour == -1
				|| minute == -1) {
			time = null;
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			// The month is Calendar's 0-based value, so 0 is January.
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);

			// Seconds and milliseconds are not reset, so the result carries the current second.
			// Dividing by 1000 truncates to whole seconds.
			long t = (calendar.getTime().getTime()) / 1000;
			time = t + "";
		}
		return time;
	}

	
	/**
	 * 输入时间对应的数字，返回日历类型
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @return
	 */
	public static Calendar getCalendar(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// Seconds and milliseconds keep the values from the moment of the call.
		c.set(year, month, day, hour, minute);
		return c;
	}
	
	/**
	 * 比较时间，过去时间true，未过时间false
	 * @param time
	 * @return
	 */
	public static boolean isPassedTime(long time) {
		// The time is in seconds, while the current time is in milliseconds.
		return System.currentTimeMillis() > time * 1000L;
	}
}
