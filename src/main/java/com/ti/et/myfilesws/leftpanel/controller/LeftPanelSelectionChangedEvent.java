package com.ti.et.myfilesws.leftpanel.controller;

import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;

import java.awt.AWTEvent;

/**
 * Event that informs about the item selected in the left panel.
 */
public class LeftPanelSelectionChangedEvent extends AWTEvent
{
	private static final long serialVersionUID = 1L;

	private final ISelectable mSelectable;

	/**
	 * @param source the source object that generated the event
	 * @param id event id
	 * @param selectable the selected item
	 */
	public LeftPanelSelectionChangedEvent(Object source, int id, ISelectable selectable)
	{
		// The id is passed to AWTEvent unchecked.
		super(source, id);
		// Listeners receive this same object.
		mSelectable = selectable;
	}

	/**
	 * @return the selected item
	 */
	public ISelectable getSelectable()
	{
		return mSelectable;
	}
}
