/* Stand-in for the host application's message utilities: shared strings and word wrapping. */
package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.app.Application;

/**
 * Strings of the host application and text wrapping for labels.
 */
public final class MessageUtils
{
	private static final int WRAP_LENGTH = 40;

	private MessageUtils()
	{
	}

	/** Returns the host application's text for the key (the key itself when missing). */
	public static String lookupMessage(String key)
	{
		return Application.getINSTANCE().getResourceManager().lookupMessage(key);
	}

	/** Wraps the text into HTML lines of about 40 characters, breaking at spaces. */
	public static String wordWrap(String text)
	{
		if (text == null)
		{
			return null;
		}
		StringBuilder html = new StringBuilder("<html>");
		int lineLength = 0;
		for (String word : text.split(" "))
		{
			if (lineLength > 0 && lineLength + word.length() > WRAP_LENGTH)
			{
				html.append("<br>");
				lineLength = 0;
			}
			else if (lineLength > 0)
			{
				html.append(' ');
				lineLength++;
			}
			html.append(word.replace("&", "&amp;").replace("<", "&lt;"));
			lineLength += word.length();
		}
		return html.append("</html>").toString();
	}
}
