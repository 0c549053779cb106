/* Stand-in for the commercial Swing component suite's status bar. */
package com.jidesoft.status;

import javax.swing.JPanel;

/**
 * A status bar: a panel along the bottom of the window.
 */
public class StatusBar extends JPanel
{
	private static final long serialVersionUID = 1L;
}
