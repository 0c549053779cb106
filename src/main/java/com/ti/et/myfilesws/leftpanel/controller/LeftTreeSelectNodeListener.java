package com.ti.et.myfilesws.leftpanel.controller;

import java.util.EventListener;

/**
 * Listens to the requests to select a node of the left tree.
 */
public interface LeftTreeSelectNodeListener extends EventListener
{
	/**
	 * Called once per fired event, in the order the listeners were added.
	 */
	public void leftTreeSelectNode(LeftTreeSelectNodeEvent event);
}
