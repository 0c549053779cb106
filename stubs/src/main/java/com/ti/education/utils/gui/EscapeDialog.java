/* Stand-in for the maker's shared GUI library: a dialog that closes on the Escape key. */
package com.ti.education.utils.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * A dialog that is disposed when the user presses Escape.
 */
public class EscapeDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	public EscapeDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		getRootPane().getActionMap().put("escape", new AbstractAction()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
	}
}
