package com.ti.et.myfilesws.leftpanel.controller;

import java.util.EventListener;

/**
 * Listens to the requests to relabel a node of the left tree.
 */
public interface LeftTreeModifyNodeListener extends EventListener
{
	/**
	 * Called once per event for each listener, in the order they were added.
	 */
	public void leftTreeModifyNode(LeftTreeModifyNodeEvent event);
}
