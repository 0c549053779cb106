/* Stand-in for the host application's document engine commands. The stand-in pages through the
 * open document of a window. */
package com.ti.et.phoenix.jni;

import com.ti.et.phoenix.app.CardResolution;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;

public final class ApplWrapper
{
	private static final int PREVIOUS_PAGE = 2001;
	private static final int NEXT_PAGE = 2002;

	private ApplWrapper()
	{
	}

	/**
	 * @return the size of a page on the handheld's screen
	 */
	public static CardResolution getCardResolution()
	{
		return new CardResolution(320, 240);
	}

	/**
	 * Runs a command in the window with the given context id: 2001 goes to the previous page,
	 * 2002 to the next one. Other commands, and unknown windows, are ignored.
	 */
	public static void DoCommand(int contextId, int command, int argument)
	{
		DocController window = DocController.getWindow(contextId);
		Document document = window == null ? null : window.getDocument();
		if (document == null || (command != PREVIOUS_PAGE && command != NEXT_PAGE))
		{
			return;
		}
		document.turnPage(command == NEXT_PAGE ? 1 : -1);
		if (window.getCardViewer() != null)
		{
			window.getCardViewer().repaint();
		}
	}
}
