package com.ti.et.myfilesws.leftpanel.nodes;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the left tree. Its user object is the label shown in the tree.
 */
public class LeftTreeNode extends DefaultMutableTreeNode implements ISelectable
{
	private static final long serialVersionUID = 1L;

	private final int mType;
	private final boolean mParent;
	private IFile mFile;
	private IDevice mDevice;
	private Icon mIcon;
	private boolean mShortcut;

	/**
	 * @param label the text shown in the tree
	 * @param type the selectable type (1 computer, 2 links, 3 web, 4 handheld)
	 * @param isParent true for a category node
	 * @param icon the icon shown in the tree, may be null
	 */
	public LeftTreeNode(String label, int type, boolean isParent, Icon icon)
	{
		// The label is the user object, which DefaultMutableTreeNode's toString returns, so the
		// tree shows it.
		super(label);
		mType = type;
		mParent = isParent;
		mIcon = icon;
	}

	public int getType()
	{
		return mType;
	}

	public boolean isParent()
	{
		return mParent;
	}

	public IFile getIFile()
	{
		return mFile;
	}

	public void setIFile(IFile file)
	{
		mFile = file;
	}

	public IDevice getIDevice()
	{
		return mDevice;
	}

	public void setIDevice(IDevice device)
	{
		mDevice = device;
	}

	/**
	 * Left tree nodes never stand for a single link.
	 */
	public MyLink getLink()
	{
		return null;
	}

	public Icon getIcon()
	{
		return mIcon;
	}

	public void setIcon(Icon icon)
	{
		mIcon = icon;
	}

	/**
	 * @return the text shown in the tree
	 */
	public String getLabel()
	{
		// String.valueOf turns a null user object into the text "null" instead of throwing.
		return String.valueOf(getUserObject());
	}

	public void setLabel(String label)
	{
		setUserObject(label);
	}

	/**
	 * @return the full path of a computer node's file (drives, folders, shortcuts), else an empty string
	 */
	public String getTooltipText()
	{
		// Only a computer node with a file has a path; categories, links, web and handheld nodes
		// give an empty tooltip.
		if (mType == TYPE_COMPUTER && mFile != null)
		{
			return mFile.getFullPath();
		}
		return "";
	}

	/**
	 * @return true when the node is a folder shortcut the user added
	 */
	public boolean isShortcut()
	{
		return mShortcut;
	}

	public void setShortcut(boolean shortcut)
	{
		mShortcut = shortcut;
	}

	/**
	 * @return false only for a shortcut whose folder no longer exists
	 */
	public boolean isValidShortcut()
	{
		// A node that is not a shortcut always counts as valid.
		if (!mShortcut)
		{
			return true;
		}
		// Any failure while checking the folder counts as an invalid shortcut, so this never
		// throws.
		try
		{
			return mFile != null && mFile.doesExist() && mFile.isFolder();
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
