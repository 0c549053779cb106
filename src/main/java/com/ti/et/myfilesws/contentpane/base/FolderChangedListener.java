package com.ti.et.myfilesws.contentpane.base;

import com.ti.et.fileManagement.exports.IFile;

import java.util.EventListener;

/**
 * Told when a file table shows another folder.
 */
public interface FolderChangedListener extends EventListener
{
	/**
	 * @param currentFile the folder now shown
	 * @param parentFile the top folder of the table
	 * @param rows the rows of the folder now shown
	 */
	void folderChanged(IFile currentFile, IFile parentFile, GenericRow[] rows);
}
