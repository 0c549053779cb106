/* Stand-in for the host application's web-content library: formats an activity's posting date. */
package com.ti.et.web.utils;

import java.text.DateFormat;
import java.util.Date;

public class DateFormatUtil
{
	public static String formatDate(Long millis)
	{
		return millis == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(millis));
	}
}
