package com.ti.et.myfilesws.leftpanel.controller;

import java.awt.AWTEvent;

/**
 * Tells that a node of the left tree was renamed in place.
 */
public class LeftTreeRenameNodeEvent extends AWTEvent
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param source the source object that generated the event
	 * @param id event id
	 */
	public LeftTreeRenameNodeEvent(Object source, int id)
	{
		// Carries no node or name, only the source and the id.
		super(source, id);
	}
}
