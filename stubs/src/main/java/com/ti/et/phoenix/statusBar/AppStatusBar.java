/* Stand-in for the host application's status bars: a status bar that is set up for an application. */
package com.ti.et.phoenix.statusBar;

import com.ti.et.phoenix.app.IApplication;

/**
 * A status bar set up for an application.
 */
public interface AppStatusBar
{
	void init(IApplication app);
}
