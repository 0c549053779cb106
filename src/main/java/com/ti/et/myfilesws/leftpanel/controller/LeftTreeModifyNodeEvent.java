package com.ti.et.myfilesws.leftpanel.controller;

import java.awt.AWTEvent;

/**
 * Asks the left tree to relabel a node, for example after a handheld was renamed in a content pane.
 */
public class LeftTreeModifyNodeEvent extends AWTEvent
{
	private static final long serialVersionUID = 1L;

	/**
	 * Nodes are named by label alone, so two nodes with the same label cannot be told apart by
	 * this event.
	 */
	private final String mOldName;
	private final String mNewName;

	/**
	 * @param source the source object that generated the event
	 * @param id event id
	 * @param oldName the label the node shows now
	 * @param newName the label the node must show
	 */
	public LeftTreeModifyNodeEvent(Object source, int id, String oldName, String newName)
	{
		super(source, id);
		mOldName = oldName;
		mNewName = newName;
	}

	public String getOldName()
	{
		return mOldName;
	}

	public String getNewName()
	{
		return mNewName;
	}
}
