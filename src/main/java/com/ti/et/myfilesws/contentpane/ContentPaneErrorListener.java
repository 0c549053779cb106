package com.ti.et.myfilesws.contentpane;

import java.util.EventListener;

/**
 * Told when a content pane has a message instead of a selection to show, such as "no item
 * selected".
 */
public interface ContentPaneErrorListener extends EventListener
{
	/**
	 * Receives a message key, such as "preview.message.noItemSelected" when a table has no
	 * selected row.
	 */
	void contentPaneError(ContentPaneErrorHandlerEvent event);
}
