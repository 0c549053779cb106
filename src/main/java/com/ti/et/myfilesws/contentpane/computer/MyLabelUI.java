package com.ti.et.myfilesws.contentpane.computer;

import com.ti.eps.util.Filename;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * This class is responsible for customizing the label user interface of a particular TreeTable Cell.
 * 
 * @see BasicLabelUI
 * 
 */
public class MyLabelUI extends BasicLabelUI {
	
	/**
	 * Shortens cell text to fit the width the base layout allowed, using Filename.truncate rather
	 * than the plain trailing ellipsis.
	 */
	private String clipString = "...";

	/**
	 * Manage the text to fit in the TreeTable Cell
	 */
    @Override
	protected String layoutCL(JLabel label, FontMetrics fontMetrics, String text, Icon icon, Rectangle viewR,
			Rectangle iconR, Rectangle textR) {
		String intermed = super.layoutCL(label, fontMetrics, text, icon, viewR, iconR, textR);
		if (intermed.endsWith(clipString) || intermed.endsWith("\u2026"))
		{
			String str = text;
			// Target width is that of the base layout's clipped string.
			int width = fontMetrics.stringWidth(intermed);
			int oldWidth = 0;
			int strL = text.length();

			// shorten the text until it fits the width of the clipped layout
			do
			{
				try
				{
					str = Filename.truncate(text, strL--, true);
				}
				catch (Exception e)
				{
					return clipString;
				}
				oldWidth = fontMetrics.stringWidth(str);
			}
			while (oldWidth > width);
			
			return str;
		}
		else
		{
			return intermed;
		}
	}
}
