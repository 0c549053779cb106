/* Stand-in for the handheld connectivity library's document open processing. It opens nothing. */
package com.ti.eps.pxconnect.ext.gui;

import com.ti.eps.pxconnect.app.IPXFile;

public final class OpenProcessing
{
	private static final OpenProcessing INSTANCE = new OpenProcessing();

	private OpenProcessing()
	{
	}

	public static OpenProcessing getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @return true when the files were opened
	 */
	public boolean doOpenProcessing(IPXFile[] files)
	{
		return false;
	}
}
