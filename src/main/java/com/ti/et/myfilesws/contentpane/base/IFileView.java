/*
 * Contract for a file view: selecting and reading selected files, hit-testing a screen point to
 * open or expand a folder, going to a folder path on a device, holding drag-and-drop files, copy,
 * paste and rename, checking that a selection shares one device or folder, and syncing the left
 * pane.
 */
package com.ti.et.myfilesws.contentpane.base;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;

import java.awt.Point;

public interface IFileView extends IObjectView {
	boolean selectFile(IFile file);
	IFile[] getSelectedFiles();
	IFile getFileAtPoint(Point point);
	IFile getSelectedFile();
	boolean openFolderAtPoint(Point point);
	boolean gotoFolder(String sFolderPath, IDevice device);
	boolean expandFolderAtPoint(Point point);
	void setDnDFiles(IFile[] files);
	IFile[] getDnDFiles();
	void copy();
	void paste(IFile targetFile);
	void rename();
	boolean isSelectedSameDevice(IFile[] SelectedFiles);
	boolean isSelectedSameFolder(IFile[] SelectedFiles);

	void selectDeviceInLeftPane(IFile file);
	void selectNodeInLeftPane(IFile file);

}
