package com.ti.et.myfilesws.leftpanel.controller;

import java.awt.AWTEvent;

/**
 * Asks the left tree to select the node that shows the given label.
 */
public class LeftTreeSelectNodeEvent extends AWTEvent
{
	private static final long serialVersionUID = 1L;

	/**
	 * Matched against node labels; MyContentManager labels computer nodes with the display name,
	 * or the full path when it is empty.
	 */
	private final String mNodeName;

	/**
	 * @param source the source object that generated the event
	 * @param id event id
	 * @param nodeName the label of the node to select
	 */
	public LeftTreeSelectNodeEvent(Object source, int id, String nodeName)
	{
		super(source, id);
		mNodeName = nodeName;
	}

	/**
	 * @return the label of the node to select
	 */
	public String getNodeName()
	{
		return mNodeName;
	}
}
