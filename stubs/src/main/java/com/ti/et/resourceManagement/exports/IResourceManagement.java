/* Stand-in for the host application's resource-management library: strings and icons of a bundle. */
package com.ti.et.resourceManagement.exports;

import javax.swing.ImageIcon;

/**
 * Strings and icons of one resource bundle.
 */
public interface IResourceManagement
{
	/** Returns the text of the key, or the key itself when the bundle lacks it. */
	String lookupMessage(String key);

	/** Returns the text of the key with its {0}, {1}... placeholders filled in. */
	String getFormattedString(String key, Object[] params);

	/** Loads the named image from the icon root; a blank icon when it is missing. */
	ImageIcon createImageIcon(String imageName);

	/** Loads the image named by the key's text (or by the key itself) from the icon root. */
	ImageIcon getImageIcon(String name);
}
