/* Stand-in for the handheld connectivity library's default message and prompt dialogs. */
package com.ti.eps.pxconnect.gui;

import com.ti.eps.pxconnect.gui.util.IUserInfoAndPrompt;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Swing option dialogs over the given frame; the four-button prompt remaps Yes to 1, Yes to All 2,
 * No 0, and Cancel or closing to 3.
 */
public class MyUserInfoAndPrompt implements IUserInfoAndPrompt
{
	private final JFrame frame;

	public MyUserInfoAndPrompt(JFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public void displayError(String msg)
	{
		JOptionPane.showMessageDialog(frame, msg, "Error", JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public int displayYesNoWarning(String msg)
	{
		Object[] options = { "Yes", "No" };
		return JOptionPane.showOptionDialog(frame, msg, "Warning", JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, null, options, options[1]);
	}

	@Override
	public int displayYesYesToAllNoCancelPrompt(String msg)
	{
		Object[] options = { "Yes", "Yes to All", "No", "Cancel" };
		int choice = JOptionPane.showOptionDialog(frame, msg, "Confirm", JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		switch (choice)
		{
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 0;
			default:
				return 3;
		}
	}
}
