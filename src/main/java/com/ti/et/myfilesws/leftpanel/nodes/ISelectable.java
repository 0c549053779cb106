package com.ti.et.myfilesws.leftpanel.nodes;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;

/**
 * An item the user can select in the left tree or in a content pane: a computer file, folder or
 * drive (type 1), a link (type 2), web content (type 3) or a handheld (type 4).
 */
public interface ISelectable
{
	/** Computer files, folders and drives. */
	public static final int TYPE_COMPUTER = 1;
	/** My Links. */
	public static final int TYPE_LINKS = 2;
	/** Web content. */
	public static final int TYPE_WEB = 3;
	/** Connected handhelds. */
	public static final int TYPE_HANDHELD = 4;

	/**
	 * @return the kind of item: 1 computer, 2 links, 3 web, 4 handheld
	 */
	public int getType();

	/**
	 * @return the file the item stands for, or null
	 */
	public IFile getIFile();

	/**
	 * @return the device (handheld or web location) the item stands for, or null
	 */
	public IDevice getIDevice();

	/**
	 * @return the link the item stands for, or null
	 */
	public MyLink getLink();

	/**
	 * @return true for a category that lists its members (My Content, Web Content, Connected Handhelds...)
	 */
	public boolean isParent();
}
