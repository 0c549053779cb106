package com.ti.et.myfilesws.leftpanel;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.previewpane.GenericDrive;
import com.ti.et.myfilesws.previewpane.MacDrive;
import com.ti.et.myfilesws.previewpane.utils.FileSystemUtil;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * Owns the My Content node of the left tree: the Desktop and Documents folders, the computer's
 * drives (followed by a background worker) and the folder shortcuts the user added, which are kept
 * in the user properties.
 */
public class MyContentManager
{
	private static final Logger LOG = Logger.getLogger(MyContentManager.class.getName());

	private static final String SHORTCUT_COUNT = "Shortcut_Count";
	private static final String SHORTCUT_PREFIX = "Shortcut_";
	private static final String FOLDER_ICON = "folder16.png";
	/**
	 * The worker sleeps this long before each scan, so a drive that comes or goes shows in the
	 * tree up to about five seconds later.
	 */
	private static final long DRIVES_SCAN_MILLIS = 5000;

	private final MyFilesApplication mApp;
	private final LeftViewer mLeftViewer;
	private final LeftTreeNode mTreeNode;
	/** The drive nodes by drive path, changed on the event thread only */
	private final Map<String, LeftTreeNode> mDriveNodes = new LinkedHashMap<String, LeftTreeNode>();
	/** How many folder nodes (Desktop, Documents) come before the drives */
	private int mFolderCount;
	private final Thread mDrivesWorker;
	/**
	 * Volatile because other threads write these flags and the drives worker thread reads them.
	 */
	private volatile boolean mPaused;
	private volatile boolean mStopped;

	MyContentManager(MyFilesApplication app, LeftViewer leftViewer)
	{
		mApp = app;
		mLeftViewer = leftViewer;
		IResourceManagement res = app.getResourceManager();
		mTreeNode = new LeftTreeNode(res.lookupMessage("action.myfiles.viewContent.text"), ISelectable.TYPE_COMPUTER,
				true, res.getImageIcon("action.myfiles.viewContent.icon"));
		// Desktop and Documents are added and counted in mFolderCount only when they exist as
		// directories; updateDrives places new drives after them by that count.
		addFolder(new File(PlatformManagement.getDesktopFolder()), "desktop16.png");
		addFolder(new File(PlatformManagement.getDocumentsFolder()), FOLDER_ICON);
		// Drive nodes follow the folders in listRoots order, and loadShortcuts appends the
		// shortcuts after the drives.
		for (File root : File.listRoots())
		{
			LeftTreeNode node = createDriveNode(root.getPath());
			mDriveNodes.put(root.getPath(), node);
			mTreeNode.add(node);
		}
		loadShortcuts();

		mDrivesWorker = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				runDrivesWorker();
			}
		}, "SystemDrivesWorker");
		// A daemon thread, so the worker does not keep the JVM running after the application ends.
		mDrivesWorker.setDaemon(true);
		mDrivesWorker.start();
	}

	/**
	 * @return the My Content node
	 */
	public LeftTreeNode getTreeNode()
	{
		return mTreeNode;
	}

	/**
	 * Adds a folder shortcut under My Content and keeps it for the next start. A folder that My
	 * Content already shows is not added twice.
	 *
	 * @param path the folder's path
	 * @param select true to select the shortcut's node afterwards
	 */
	public void addShortcut(final String path, final boolean select)
	{
		LeftViewer.runOnEdt(new Runnable()
		{
			@Override
			public void run()
			{
				// A path that already has a node anywhere in the left tree, whether drive, folder
				// or shortcut, is only selected and not added again.
				LeftTreeNode node = mLeftViewer.getNodeByIFile(mApp.getFileManager().hostAsDevice().getFile(path));
				if (node == null)
				{
					node = createShortcutNode(path);
					// Appended last, so shortcuts stay after the folders and drives.
					mLeftViewer.insertNode(node, mTreeNode, mTreeNode.getChildCount());
					// storeShortcuts rewrites the whole list from the tree's children, so it must
					// run after the insert.
					storeShortcuts();
					LOG.info("Shortcut added: " + path);
				}
				if (select)
				{
					mLeftViewer.selectNode(node);
				}
			}
		}, true);
	}

	/**
	 * Removes a shortcut's node and forgets the shortcut; other nodes are left alone.
	 *
	 * @param node the shortcut's node, may be null
	 */
	public void removeShortcut(final LeftTreeNode node)
	{
		if (node == null || !node.isShortcut())
		{
			return;
		}
		LeftViewer.runOnEdt(new Runnable()
		{
			@Override
			public void run()
			{
				// Read before the node leaves the tree; a removed selected node hands the
				// selection to My Content.
				boolean wasSelected = mLeftViewer.getSelectedNode() == node;
				mLeftViewer.removeNode(node);
				storeShortcuts();
				if (wasSelected)
				{
					mLeftViewer.selectNode(mTreeNode);
				}
			}
		}, true);
	}

	/** Stops looking for added or removed drives until unPauseSystemDrivesWorker. */
	public void pauseSystemDrivesWorker()
	{
		mPaused = true;
	}

	/** Looks for added or removed drives again. */
	public void unPauseSystemDrivesWorker()
	{
		mPaused = false;
	}

	/** Ends the drives worker for good. */
	void stopSystemDrivesWorker()
	{
		mStopped = true;
		// The interrupt wakes the worker from its sleep, so it ends at once instead of after up to
		// five seconds.
		mDrivesWorker.interrupt();
	}

	private void runDrivesWorker()
	{
		while (!mStopped)
		{
			try
			{
				Thread.sleep(DRIVES_SCAN_MILLIS);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the worker without a last scan.
				return;
			}
			if (!mPaused)
			{
				// The roots are read on the worker thread, but the tree is changed only on the
				// event thread.
				final File[] roots = File.listRoots();
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						updateDrives(roots);
					}
				});
			}
		}
	}

	/** Adds the nodes of new drives and removes those of drives that are gone. */
	private void updateDrives(File[] roots)
	{
		List<String> paths = new ArrayList<String>();
		for (File root : roots)
		{
			paths.add(root.getPath());
		}
		// Iterates a copy because entries are removed. paths.remove consumes each root still
		// present, so what is left in paths is the new drives.
		for (String path : new ArrayList<String>(mDriveNodes.keySet()))
		{
			if (!paths.remove(path))
			{
				mLeftViewer.removeNode(mDriveNodes.remove(path));
				LOG.info("Drive removed: " + path);
			}
		}
		for (String path : paths)
		{
			LeftTreeNode node = createDriveNode(path);
			// The index is taken before the put. With Desktop and Documents (mFolderCount 2) and
			// drives C:\ and D:\, a new E:\ goes to index 4, after the last drive and before the
			// shortcuts.
			mLeftViewer.insertNode(node, mTreeNode, mFolderCount + mDriveNodes.size());
			mDriveNodes.put(path, node);
			LOG.info("Drive added: " + path);
		}
	}

	private void addFolder(File folder, String iconName)
	{
		if (folder.isDirectory())
		{
			mTreeNode.add(createNode(folder.getPath(), mApp.getResourceManager().createImageIcon(iconName)));
			mFolderCount++;
		}
	}

	private LeftTreeNode createDriveNode(String path)
	{
		GenericDrive drive = FileSystemUtil.getGenericDrive(path);
		Icon icon = drive != null ? drive.getIconThumbnail(mApp.getResourceManager())
				: mApp.getResourceManager().createImageIcon(FOLDER_ICON);
		return createNode(path, icon);
	}

	private LeftTreeNode createShortcutNode(String path)
	{
		LeftTreeNode node = createNode(path, null);
		node.setShortcut(true);
		// A shortcut that fails isValidShortcut gets the warning icon but is still shown and kept.
		node.setIcon(mApp.getResourceManager().createImageIcon(node.isValidShortcut() ? FOLDER_ICON : "warning16.png"));
		return node;
	}

	/** A computer node, labelled as the content pane names it in its select-node requests. */
	private LeftTreeNode createNode(String path, Icon icon)
	{
		IFile file = mApp.getFileManager().hostAsDevice().getFile(path);
		// An empty display name falls back to the full path.
		String label = file.getDisplayName().equals("") ? file.getFullPath() : file.getDisplayName();
		// On Mac the root "/" shows the MacDrive label instead.
		if (PlatformManagement.isMac() && file.getFullPath().equals("/"))
		{
			GenericDrive drive = FileSystemUtil.getGenericDrive(file.getFullPath());
			if (drive instanceof MacDrive)
			{
				label = ((MacDrive)drive).getLabel();
			}
		}
		LeftTreeNode node = new LeftTreeNode(label, ISelectable.TYPE_COMPUTER, false, icon);
		node.setIFile(file);
		return node;
	}

	private void loadShortcuts()
	{
		IUserPropertyManagement properties = mApp.getUserPropertyManager();
		// A missing count reads as 0, which means no shortcuts.
		int count = properties.getInteger(SHORTCUT_COUNT, 0);
		for (int i = 0; i < count; i++)
		{
			String path = properties.getUserProperty(SHORTCUT_PREFIX + i);
			// Null or empty entries are skipped; the next storeShortcuts numbers the remaining
			// ones from 0 again.
			if (path != null && !path.isEmpty())
			{
				mTreeNode.add(createShortcutNode(path));
			}
		}
	}

	private void storeShortcuts()
	{
		IUserPropertyManagement properties = mApp.getUserPropertyManager();
		int count = 0;
		for (int i = 0; i < mTreeNode.getChildCount(); i++)
		{
			LeftTreeNode node = (LeftTreeNode)mTreeNode.getChildAt(i);
			if (node.isShortcut())
			{
				// Keys are numbered from 0 in tree order. Keys above the new count remain in the
				// properties but are never read, since loading stops at Shortcut_Count.
				properties.setUserProperty(SHORTCUT_PREFIX + count, node.getIFile().getFullPath());
				count++;
			}
		}
		properties.setInteger(SHORTCUT_COUNT, count);
	}
}
