/* Stand-in for the handheld connectivity library's UI utilities. It has no images. */
package com.ti.eps.pxconnect.gui.util;

import javax.swing.ImageIcon;

public final class UIUtilities
{
	private UIUtilities()
	{
	}

	public static ImageIcon createImageIcon(String imageName)
	{
		return null;
	}
}
