/* Stand-in for the host application's file-management library: a file or folder on a handheld (device type 3); its path is relative to the handheld's top folder, with "/" as separator. */
package com.ti.et.fileManagement.implementation;

import com.ti.eps.pxconnect.app.PXFile;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;

import java.io.File;

public class NspireDeviceFile extends DiskFile
{
	private final NspireDevice device;

	NspireDeviceFile(NspireDevice device, File file)
	{
		super(file);
		this.device = device;
	}

	public String getFullPath()
	{
		return isRoot() ? "/" : "/" + device.folder.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
	}

	/** The top folder of a device without files (a placeholder) reads as an empty folder. */
	public boolean isReadable()
	{
		return device.folder.getPath().isEmpty() || super.isReadable();
	}

	public IDevice getDevice()
	{
		return device;
	}

	public PXFile getDelegateInstance()
	{
		return new PXFile(file);
	}

	boolean isRoot()
	{
		return file.equals(device.folder);
	}

	IFile wrap(File child)
	{
		return new NspireDeviceFile(device, child);
	}
}
