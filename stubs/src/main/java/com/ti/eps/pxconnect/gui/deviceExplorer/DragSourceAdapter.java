/* Stand-in for the handheld connection library: the base of the file-drag sources. */
package com.ti.eps.pxconnect.gui.deviceExplorer;

import java.awt.dnd.DragGestureEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public abstract class DragSourceAdapter extends java.awt.dnd.DragSourceAdapter
{
	/** Whether the drag was started with the left mouse button. */
	protected boolean isLeftMouseDrag(DragGestureEvent event)
	{
		InputEvent trigger = event.getTriggerEvent();
		return trigger instanceof MouseEvent && SwingUtilities.isLeftMouseButton((MouseEvent) trigger);
	}
}
