/* Stand-in for the host application's file-management library: a file or folder on the computer, a handheld or the web. */
package com.ti.et.fileManagement.exports;

import com.ti.eps.pxconnect.app.IPXFile;

import javax.swing.Icon;

public interface IFile
{
	String getName();

	/** The extension with its dot (".tns"), or "" for a folder or a name without one. */
	String getExtension();

	String getDisplayName();

	String getFullPath();

	String getParentPath();

	String getParentName();

	IFile getParent();

	/** The names from the device root down to this file. */
	String[] getHierarchy();

	IDevice getDevice();

	Icon getIcon() throws FileManagementException;

	long getSize() throws FileManagementException;

	long getModifiedDate();

	boolean isFile() throws FileManagementException;

	boolean isFolder() throws FileManagementException;

	boolean doesExist() throws FileManagementException;

	boolean isReadable() throws FileManagementException;

	boolean isWritable() throws FileManagementException;

	boolean isDeleteable();

	boolean hasChildren() throws FileManagementException;

	IFile[] listFiles(boolean supportedOnly, IProgressObserver observer);

	IFile[] listFilesPerSearchCriteria(boolean supportedOnly, IProgressObserver observer, ISearchCriteria criteria);

	IPXFile createFromIFile() throws FileManagementException;
}
