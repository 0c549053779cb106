/*
 * Adapts the IResourceManagement interface to PX connect's static helpers. getFormattedString and
 * lookupMessage forward to ResourceManagement, and createImageIcon with a single name forwards to
 * UIUtilities. The remaining members return null or 0, or do nothing.
 */
package com.ti.et.myfilesws.view;

import com.ti.eps.pxconnect.gui.util.UIUtilities;
import com.ti.eps.pxconnect.util.ResourceManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * <BR><BR>Description: Concrete implementation of interface IResourceManagement that provide
 * PX connect services
 */
class ResourceManagementPXAdapter implements IResourceManagement {

	@Override
	public String getFormattedString(String key, Object[] params) {
		// The params array fills the placeholders of the message stored under key.
		return ResourceManagement.getFormattedString(key, params);
	}

	@Override
	public String lookupMessage(String key) {
		return ResourceManagement.getString(key);
	}

	public void adjustLocation(JDialog dlg, JFrame mainFrame) {

	}

	public Cursor createCursor(Image cursorImage, Point center, String name) {
		return null;
	}

	@Override
	public ImageIcon createImageIcon(String imageName) {
		
		// Only this one-argument overload yields an icon; the overload that also takes an int
		// returns null.
		return UIUtilities.createImageIcon(imageName);
	}
 
	public ImageIcon createImageIcon(String imageName, int paramInt) {
		return null;
	}

	public ImageIcon createNullIcon() {
		return null;
	}

	@Override
	public ImageIcon getImageIcon(String name) {
		return null;
	}

	public String getMnemonic(int paramInt) {
		return null;
	}

	public Image loadImage(URL url) {
		return null;
	}

	public int lookupMnemonic(String key) {
		return 0;
	}

	public String wordWrap(String text, int paramInt) {
		return null;
	}

	public String wordWrap(String text, int paramInt,
			boolean paramBoolean) {
		return null;
	}
	
}
