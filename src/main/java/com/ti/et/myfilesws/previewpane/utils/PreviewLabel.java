package com.ti.et.myfilesws.previewpane.utils;

import javax.swing.JLabel;

/**
 * A label of the preview in the given font style and size.
 */
public class PreviewLabel extends JLabel
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param fontStyle Font.PLAIN, BOLD or ITALIC
	 * @param fontSize the size in points
	 */
	public PreviewLabel(int fontStyle, int fontSize)
	{
		// Keeps the look and feel's label font, changing only its style and size.
		setFont(getFont().deriveFont(fontStyle, fontSize));
	}
}
