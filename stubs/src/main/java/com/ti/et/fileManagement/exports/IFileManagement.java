/* Stand-in for the host application's file-management library: lists, copies, moves, renames and deletes files, and tracks connected handhelds. */
package com.ti.et.fileManagement.exports;

import com.ti.et.fileManagement.implementation.NspireDevice;
import com.ti.et.fileManagement.implementation.NspireDeviceFile;
import com.ti.et.fileManagement.implementation.Status;
import com.ti.eps.pxconnect.app.PXFile;
import com.ti.et.education.commproxy.ICommProxy;

public interface IFileManagement
{
	IDevice hostAsDevice();

	IDevice[] enumerateWebLocations();

	IDevice[] enumerateConnectedDevices();

	void addConnectedDevicesChangedListener(ConnectedDevicesChangedListener listener);

	boolean isNspireSupportedOnly();

	void setNspireSupportedOnly(boolean supportedOnly);

	boolean isFileSupported(IFile file);

	boolean isNSpireOSFile(IFile file);

	IFile[] dirListing(IFile folder, IProgressObserver observer);

	IFile[] dirListingPerSearchCriteria(IFile folder, IProgressObserver observer, ISearchCriteria criteria);

	void copyFiles(IFile[] files, IFile destFolder, boolean overwriteAll, IProgressObserver observer);

	void saveSingleFileToFile(IFile file, IFile destFile, IProgressObserver observer) throws FileManagementException;

	void moveFiles(IFile[] files, IFile destFolder, IProgressObserver observer);

	void deleteFiles(IFile[] files, IProgressObserver observer);

	void renameFile(IFile file, String newName, Status status);

	IFile mkUniqueChildDir(IFile parent, String baseName, IProgressObserver observer) throws FileManagementException;

	IFile mkUniqueChildDir(NspireDevice device, PXFile parent, NspireDeviceFile parentFile, String baseName, IProgressObserver observer) throws FileManagementException;

	void setCommProxy(ICommProxy commProxy);
}
