package com.ti.et.myfilesws.previewpane.controller;

/**
 * A preview component whose text the user can select, so that Copy and Copy text take it.
 */
public interface ItemSelectionListener
{
	/**
	 * @return the selected text, or null when nothing is selected
	 */
	String getSelectedItem();
}
