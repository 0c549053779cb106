/* Stand-in for the host application's web-content library: a web location (device type 2), one feed's site; its activities are the sub-folders of a local folder. */
package com.ti.et.web.file;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;

import java.io.File;

public class WebLocation implements IDevice, Comparable<WebLocation>
{
	private String mNickname;
	private final WebFile mRoot;

	public WebLocation(String nickname, File folder)
	{
		mNickname = nickname;
		mRoot = new WebFile(this, null, folder);
	}

	public int getDeviceType()
	{
		return 2;
	}

	public IFile getRoot()
	{
		return mRoot;
	}

	public IFile getFile(String path)
	{
		return null;
	}

	public String getSeparator()
	{
		return "/";
	}

	public DeviceInfo getDeviceInfo()
	{
		return null;
	}

	public void updateDeviceInfo()
	{
	}

	public boolean isNonResponsive()
	{
		return false;
	}

	public String getDeviceNickname()
	{
		return mNickname;
	}

	public void setDeviceNickname(String nickname)
	{
		mNickname = nickname;
	}

	public boolean isRecycleBinAvailable()
	{
		return false;
	}

	public void identify(boolean on)
	{
	}

	public IPXDevice createFromIDevice()
	{
		return null;
	}

	public int compareTo(WebLocation other)
	{
		return mNickname.compareToIgnoreCase(other.mNickname);
	}

	@Override
	public String toString()
	{
		return mNickname;
	}
}
