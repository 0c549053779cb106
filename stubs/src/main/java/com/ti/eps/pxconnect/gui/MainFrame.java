/* Stand-in for the handheld connectivity library's main window; only its busy cursor switch is used. */
package com.ti.eps.pxconnect.gui;

public final class MainFrame
{
	private MainFrame()
	{
	}

	public static void busy(boolean busy)
	{
	}
}
