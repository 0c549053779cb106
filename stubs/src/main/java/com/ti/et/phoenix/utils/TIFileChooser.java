/* Stand-in for the host application's file chooser (native-looking on the Mac). */
package com.ti.et.phoenix.utils;

import java.awt.Frame;

import javax.swing.JFileChooser;

/**
 * A file chooser opened from a folder; showDialog shows it as a save dialog.
 */
public class TIFileChooser extends JFileChooser
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param startingPath the folder shown first
	 * @param mode the dialog mode (not used)
	 * @param mac whether the platform is the Mac (not used)
	 * @param owner the owner frame (not used; showDialog takes the parent)
	 */
	public TIFileChooser(String startingPath, int mode, boolean mac, Frame owner)
	{
		super(startingPath);
	}

	/** Shows the dialog and returns JFileChooser.APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION. */
	public int showDialog(Frame parent)
	{
		return showSaveDialog(parent);
	}
}
