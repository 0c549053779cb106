/* Stand-in for the host application's debug toolkit (a diagnostics window and a log retrieval
 * action for the handhelds). Nothing is shown and nothing is retrieved: each request is logged. */
package com.ti.et.app.debug;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class DebugToolkit
{
	private static final Logger LOG = Logger.getLogger(DebugToolkit.class.getName());

	private static final Action RETRIEVE_LOG_FILES = new AbstractAction()
	{
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e)
		{
			LOG.info("Retrieve the log files of the handhelds");
		}
	};

	private DebugToolkit()
	{
	}

	public static void showToolkit()
	{
		LOG.info("Show the debug toolkit");
	}

	public static void clearToolkit()
	{
	}

	public static Action getRetrieveLogFilesFromHandheldsActionInstance()
	{
		return RETRIEVE_LOG_FILES;
	}
}
