package com.ti.et.myfilesws.leftpanel.controller;

import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;

import java.awt.AWTEvent;

/**
 * Tells that a node of the left tree was renamed in place.
 */
public class LeftTreeRenameNodeEvent extends AWTEvent
{
	private static final long serialVersionUID = 1L;

	private final LeftTreeNode mNode;

	/**
	 * @param source the source object that generated the event
	 * @param id event id
	 * @param node the renamed node
	 */
	public LeftTreeRenameNodeEvent(Object source, int id, LeftTreeNode node)
	{
		super(source, id);
		mNode = node;
	}

	/**
	 * @return the renamed node
	 */
	public LeftTreeNode getNode()
	{
		return mNode;
	}
}
