package com.ti.et.myfilesws.leftpanel;

import com.jidesoft.docking.DockableFrame;
import com.ti.et.myfilesws.MyFilesApplication;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;

/**
 * The dockable frame on the left of My Files; it holds the left tree.
 */
public class ResourcesPanel extends DockableFrame
{
	private static final long serialVersionUID = 1L;

	private final MyFilesApplication mApp;

	/**
	 * @param app the My Files application
	 * @param name the frame's key
	 * @param title the frame's title
	 * @param icon the frame's icon
	 */
	public ResourcesPanel(MyFilesApplication app, String name, String title, ImageIcon icon)
	{
		// DockableFrame takes the name as the frame's key.
		super(name, icon);
		mApp = app;
		setTitle(title);
	}

	/**
	 * Puts the left tree into the frame, scrolled.
	 */
	public void initPanel()
	{
		// Needs the application's left viewer to exist already, which is why this is separate from
		// the constructor.
		JScrollPane scrollPane = new JScrollPane(mApp.getLeftViewer());
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		// One scroll unit moves 16 pixels, the height of the 16-pixel node icons.
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollPane, BorderLayout.CENTER);
	}
}
