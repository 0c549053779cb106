package com.ti.et.myfilesws.previewpane.utils;

import com.ti.et.phoenix.app.Application;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes dates in the preview as the content tables write them.
 */
public final class DateFormater
{
	private DateFormater()
	{
	}

	/**
	 * @return the date as month/day/year in English, as day/month/year in other languages
	 */
	public static String formatDate(Date date)
	{
		// The locale is lower-cased, so "en", "en_US" and "EN-us" give month first; any other,
		// even "en_GB", gives day first.
		String locale = Application.getINSTANCE().getUserPropertyManager().getLocale().toLowerCase();
		boolean monthFirst = locale.equals("en") || locale.equals("en_us") || locale.equals("en-us");
		return new SimpleDateFormat(monthFirst ? "MM/dd/yyyy" : "dd/MM/yyyy").format(date);
	}
}
