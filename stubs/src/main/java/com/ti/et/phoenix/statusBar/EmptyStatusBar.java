/* Stand-in for the host application's status bars: a status bar without items. */
package com.ti.et.phoenix.statusBar;

import com.jidesoft.status.StatusBar;
import com.ti.et.phoenix.app.IApplication;

/**
 * A status bar without items.
 */
public class EmptyStatusBar extends StatusBar implements AppStatusBar, CommonStatusBar
{
	private static final long serialVersionUID = 1L;

	@Override
	public void init(IApplication app)
	{
	}

	@Override
	public void clear()
	{
		removeAll();
	}
}
