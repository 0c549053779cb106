/* Stand-in for the host application's utility library: shortens file names for display. */
package com.ti.eps.util;

public final class Filename
{
	private static final String ELLIPSIS = "\u2026";

	private Filename()
	{
	}

	/**
	 * Shortens text to at most max characters, an ellipsis marking the cut: in the middle when keepEnd is true
	 * (so the extension stays visible), otherwise at the end.
	 */
	public static String truncate(String text, int max, boolean keepEnd)
	{
		if (text.length() <= max)
		{
			return text;
		}
		int keep = Math.max(max - 1, 0);
		return keepEnd ? text.substring(0, (keep + 1) / 2) + ELLIPSIS + text.substring(text.length() - keep / 2)
				: text.substring(0, keep) + ELLIPSIS;
	}
}
