/* Stand-in for the host application's web-content library: size conversion for activity details. */
package com.ti.et.web.utils;

public class WebUtil
{
	/** Bytes to kilobytes, rounded up. */
	public static long convertToKb(long bytes)
	{
		return (bytes + 1023) / 1024;
	}
}
