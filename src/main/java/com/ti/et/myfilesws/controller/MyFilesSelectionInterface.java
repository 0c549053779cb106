package com.ti.et.myfilesws.controller;

/**
 * A component whose current selection the file actions can read.
 */
public interface MyFilesSelectionInterface
{
	/**
	 * Returns the selected items; components that hold files return an IFile[].
	 *
	 * @return the current selection, or null when there is none
	 */
	Object getSelection();
}
