/* Stand-in for the live presenter's listener on its screen capture windows. */
package com.ti.et.livePresenter.gui.utilities;

import java.awt.event.WindowEvent;

public interface IWindowListener
{
	void windowClosing(WindowEvent event);

	void shouldUpdateState();
}
