/*
 * Formats epoch milliseconds as a year-month-day date with Chinese unit characters.
 */
package com.talsano.shiyan.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
	public static String long2String(long timeMillis)
	{
		Date date = new Date(timeMillis);
		// SimpleDateFormat uses the device's default time zone, so the same millis can show a
		// different day elsewhere.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(date);
	}
}
