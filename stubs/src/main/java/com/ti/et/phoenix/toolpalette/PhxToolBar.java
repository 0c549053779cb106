/* Stand-in for the host application's toolbar of a workspace. */
package com.ti.et.phoenix.toolpalette;

import com.jidesoft.swing.JideButton;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JToolBar;

/**
 * A workspace toolbar whose buttons are made from actions.
 */
public class PhxToolBar extends JToolBar
{
	private static final long serialVersionUID = 1L;

	/** The preferred size of workspace toolbars. */
	protected Dimension defualtToolBarDimension = new Dimension(600, 40);

	public PhxToolBar(String name)
	{
		super(name);
		setFloatable(false);
	}

	/** Creates a button for the action, adds it to the toolbar and returns it. */
	public JideButton createToolBarButton(Action action)
	{
		JideButton button = new JideButton(action);
		button.setFocusable(false);
		button.setMargin(new Insets(4, 4, 4, 4));
		add(button);
		return button;
	}
}
