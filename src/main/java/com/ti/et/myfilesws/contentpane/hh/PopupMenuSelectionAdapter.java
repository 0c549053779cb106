package com.ti.et.myfilesws.contentpane.hh;

import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Listens for the context menu (right click) to correctly select rows when the
 * mouse is over an item.
 */
class PopupMenuSelectionAdapter implements PopupMenuListener {

	/**
	 * Remembers which row was right-clicked last time so the preview pane is refreshed only when
	 * the clicked row changes or is not selected.
	 */
	private GenericTreeTable treeTable;
	private int    lastRow = 0;

	/**
	 *
	 * @param treeTable
	 *            the tree table whose selection is updated
	 */
	PopupMenuSelectionAdapter(GenericTreeTable treeTable) {
		this.treeTable = treeTable;
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

		// Runs before the mouse check, so the preview updates even for menus opened from the
		// keyboard.
		treeTable.notifyPreviewPane();
		if (treeTable.getMousePosition() == null) {
			return;
		}
		//Select the row under Mouse if it is not already there before showing the popup menu
		int[] selectedRows = treeTable.getSelectedRows();
		// Clearing first means a right-click outside the old selection replaces it with just the
		// clicked row.
		treeTable.clearSelection();
		int currentRow = treeTable.rowAtPoint(treeTable.getMousePosition());
		//Keep the previous selection if the row under the mouse was part of it
		for (int row : selectedRows) {
			if (row == currentRow) {
				// Right-clicking inside a multi-row selection keeps the whole selection for the
				// menu action.
				treeTable.setSelectedRows(selectedRows);
				break;
			}
		}

		//Add the row that was just right-clicked and show the corresponding details in the preview pane
		if (lastRow != currentRow || !treeTable.isRowSelected(currentRow)) {
			// A click below the last row gives -1 from rowAtPoint, which is still passed here.
			treeTable.getSelectionModel().addSelectionInterval(currentRow, currentRow);
			treeTable.notifyPreviewPane();
		}
		lastRow = currentRow;
	}
}
