package com.ti.et.myfilesws.leftpanel.controller;

import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;

import java.util.EventListener;

/**
 * Listens to the in-place renames of left tree nodes.
 */
public interface LeftTreeRenameNodeListener extends EventListener
{
	/**
	 * LeftTreeRenameNodeIterator ignores the returned node.
	 */
	public LeftTreeNode leftTreeRenameNode(LeftTreeRenameNodeEvent event);
}
