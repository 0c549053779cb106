/* Stand-in for the host application's document engine properties. */
package com.ti.et.phoenix.jni;

import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;

public final class DocProperty
{
	private static final int PAGE_COUNT = 1;
	private static final int CURRENT_PAGE = 4;

	private DocProperty()
	{
	}

	/**
	 * Reads a property of the document open in the window with the given context id: 1 is the
	 * number of pages, 4 the current page counted from 1. Anything else, or a window without a
	 * document, gives 0.
	 */
	public static int getProperty(int contextId, int property)
	{
		DocController window = DocController.getWindow(contextId);
		Document document = window == null ? null : window.getDocument();
		if (document == null)
		{
			return 0;
		}
		switch (property)
		{
			case PAGE_COUNT:
				return document.getPageCount();
			case CURRENT_PAGE:
				return document.getCurrentPage();
			default:
				return 0;
		}
	}
}
