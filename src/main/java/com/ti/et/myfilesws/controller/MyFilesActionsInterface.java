package com.ti.et.myfilesws.controller;

/**
 * Selection commands of the Edit menu, carried out by the current content pane's table.
 */
public interface MyFilesActionsInterface
{
	/** Selects every row. */
	void doSelectAll();

	/** @return true when Select All can be carried out */
	boolean isSelectAllEnabled();

	/** Clears the selection. */
	void doDeselectAll();
}
