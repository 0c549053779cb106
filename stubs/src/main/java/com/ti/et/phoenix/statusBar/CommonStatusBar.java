/* Stand-in for the host application's status bars: a status bar whose items can be cleared. */
package com.ti.et.phoenix.statusBar;

/**
 * A status bar whose items can be removed.
 */
public interface CommonStatusBar
{
	/** Removes the status bar's items. */
	void clear();
}
