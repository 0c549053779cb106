package com.ti.et.myfilesws.leftpanel.nodes;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;

/**
 * A plain selectable item, filled through its setters.
 */
public class Selectable implements ISelectable
{
	/**
	 * Starts at 0, which matches no ISelectable type until setType is called.
	 */
	private int mType;
	private IFile mFile;
	private IDevice mDevice;
	private MyLink mLink;
	private boolean mParent;

	public int getType()
	{
		return mType;
	}

	public void setType(int type)
	{
		mType = type;
	}

	public IFile getIFile()
	{
		return mFile;
	}

	/**
	 * @param file the file the item stands for
	 * @param isParent true when the item is a category
	 */
	public void setIFile(IFile file, boolean isParent)
	{
		// The file and the category flag are set together; a later setIDevice overwrites the flag.
		mFile = file;
		mParent = isParent;
	}

	public IDevice getIDevice()
	{
		return mDevice;
	}

	/**
	 * @param device the device the item stands for
	 * @param isParent true when the item is a category
	 */
	public void setIDevice(IDevice device, boolean isParent)
	{
		mDevice = device;
		mParent = isParent;
	}

	public MyLink getLink()
	{
		return mLink;
	}

	public void setLink(MyLink link)
	{
		mLink = link;
	}

	public boolean isParent()
	{
		return mParent;
	}
}
