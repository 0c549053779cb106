/* Stand-in for the host application's framework: tracks the focused component of a workspace. */
package com.ti.et.phoenix.app.view;

import javax.swing.JComponent;

/**
 * Keeps the component of a workspace that last had the focus.
 */
public interface IFocusManager
{
	void setCurrentFocusedComponent(JComponent component);

	JComponent getCurrentFocusedComponent();
}
