/*
 * Shows the previewed item's icon, enlarged to a fixed width, and passes mouse clicks on it to the
 * preview's listeners. The constructors only store their arguments; nothing is shown until init
 * runs. init picks the icon from the item's kind: the link's own icon, a given file's icon, the
 * selection's file icon, or a device icon when there is no file. It then scales that icon up
 * before adding it.
 */
package com.ti.et.myfilesws.previewpane.view;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.controller.PreviewOpenFileMouseListener;
import com.ti.et.myfilesws.previewpane.controller.PreviewPopupMouseListener;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows a large icon of the previewed item. A double click opens the item, a right click shows
 * the preview's popup menu.
 */
public class ImagePanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(ImagePanel.class.getName());

	/** The width of the shown icon. */
	private static final int ICON_SIZE = 96;

	private IResourceManagement mResourceManagement;
	private ISelectable mSelectable;
	private PreviewOpenFileMouseListener mMouseListener;
	private PreviewPopupMouseListener mPopupListener;
	private IFile mFile;

	public ImagePanel(IResourceManagement resourceManagement, ISelectable selectable,
			PreviewOpenFileMouseListener mouseListener)
	{
		// No popup listener and no override file, so init adds only the open-file listener.
		this(resourceManagement, selectable, mouseListener, null, null);
	}

	public ImagePanel(IResourceManagement resourceManagement, ISelectable selectable,
			PreviewOpenFileMouseListener mouseListener, PreviewPopupMouseListener popupListener)
	{
		this(resourceManagement, selectable, mouseListener, popupListener, null);
	}

	/**
	 * @param file the file to show instead of the selection's own, e.g. a member of a lesson bundle
	 */
	public ImagePanel(IResourceManagement resourceManagement, ISelectable selectable,
			PreviewOpenFileMouseListener mouseListener, PreviewPopupMouseListener popupListener, IFile file)
	{
		super(new GridBagLayout());
		mResourceManagement = resourceManagement;
		mSelectable = selectable;
		mMouseListener = mouseListener;
		mPopupListener = popupListener;
		mFile = file;
	}

	/**
	 * Shows the icon and starts listening to the mouse.
	 */
	public void init()
	{
		// A null icon from getItemIcon gives an empty label rather than an error.
		add(new JLabel(enlarge(getItemIcon())));
		addMouseListener(mMouseListener);
		if (mPopupListener != null)
		{
			addMouseListener(mPopupListener);
		}
	}

	private Icon getItemIcon()
	{
		if (mSelectable.getType() == ISelectable.TYPE_LINKS)
		{
			// Links take their icon from the link, not from a file, so a link selection never
			// reaches the file lookup below.
			Icon icon = mSelectable.getLink().getIcon();
			return icon != null ? icon : mResourceManagement.createImageIcon("link16.png");
		}
		// A file given to the constructor wins over the selection's own file.
		IFile file = mFile != null ? mFile : mSelectable.getIFile();
		if (file == null)
		{
			// A selection with no file, such as a device or category, shows the handheld icon.
			return mResourceManagement.getImageIcon("ContentPane.hhParent.device.icon");
		}
		try
		{
			return file.getIcon();
		}
		catch (FileManagementException e)
		{
			LOG.log(Level.WARNING, "getItemIcon caught FileManagementException", e);
			// Returning null leaves the panel without an icon, since enlarge passes null through.
			return null;
		}
	}

	private Icon enlarge(Icon icon)
	{
		// An icon with no size cannot be drawn into an image, so it is returned as it is.
		if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0)
		{
			return icon;
		}
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		// The icon is painted into an ARGB image at its own size, so the transparent areas stay
		// transparent when it is scaled.
		icon.paintIcon(this, graphics, 0, 0);
		graphics.dispose();
		// The width is fixed at 96 and the height keeps the ratio using integer division. For
		// example, a 32x24 icon becomes 96x72, and a 48x20 icon becomes 96x40.
		return new ImageIcon(image.getScaledInstance(ICON_SIZE, ICON_SIZE * icon.getIconHeight() / icon.getIconWidth(),
				Image.SCALE_SMOOTH));
	}
}
