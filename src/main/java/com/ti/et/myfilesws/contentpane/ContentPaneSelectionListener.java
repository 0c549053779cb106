package com.ti.et.myfilesws.contentpane;

import java.util.EventListener;

/**
 * Told when the selection in the current content pane changes.
 */
public interface ContentPaneSelectionListener extends EventListener
{
	/**
	 * Only the table of the current pane sends this, with its selected rows as selectables.
	 */
	void contentPaneSelectionChanged(ContentPaneSelectionChangedEvent event);
}
