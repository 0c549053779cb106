/* Stand-in for the host application's start-up splash window (never shown by the stand-in). */
package com.ti.et.phoenix.app.view;

import javax.swing.JWindow;

/**
 * The start-up splash window.
 */
public class SplashScreen extends JWindow
{
	private static final long serialVersionUID = 1L;
}
