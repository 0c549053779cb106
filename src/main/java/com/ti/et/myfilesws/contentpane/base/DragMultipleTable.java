package com.ti.et.myfilesws.contentpane.base;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table whose selection of several rows stays when one of them is pressed to start a drag; the
 * press changes the selection only when the mouse is released without dragging.
 */
public class DragMultipleTable extends JTable
{
	private static final long serialVersionUID = 1L;

	public DragMultipleTable(TableModel model)
	{
		super(model);
		// With drag enabled, Swing's table UI delays the selection change on a selected row until
		// release, so a drag carries every selected row.
		setDragEnabled(true);
	}
}
