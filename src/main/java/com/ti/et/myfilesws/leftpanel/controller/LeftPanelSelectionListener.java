package com.ti.et.myfilesws.leftpanel.controller;

import java.util.EventListener;

/**
 * Listens to the selection in the left panel.
 */
public interface LeftPanelSelectionListener extends EventListener
{
	/**
	 * Called once per event for each listener, in the order they were added.
	 */
	public void leftPanelSelectionChanged(LeftPanelSelectionChangedEvent event);
}
