package com.ti.et.myfilesws.leftpanel;

import com.ti.et.fileManagement.exports.ConnectedDevicesChangedListener;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.navigation.INavigationDelegate;
import com.ti.et.myfilesws.contentpane.navigation.LeftTreeNavigationListener;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.leftpanel.controller.LeftPanelSelectionChangedEvent;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeModifyNodeEvent;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeModifyNodeListener;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeRenameNodeEvent;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeSelectNodeEvent;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeSelectNodeListener;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.leftpanel.nodes.Selectable;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The left panel of My Files: a tree with My Content (the computer's folders, drives and the
 * user's shortcuts), My Links, Web Content (one node per web location) and Connected Handhelds
 * (one node per connected handheld). Selecting a node tells the content pane manager through a
 * LeftPanelSelectionChangedEvent.
 */
public class LeftViewer extends JPanel implements INavigationDelegate, ConnectedDevicesChangedListener,
		LeftTreeSelectNodeListener, LeftTreeModifyNodeListener
{
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(LeftViewer.class.getName());

	private static final String WEB_CONTENT_KEY = "action.myfiles.viewWebContent";
	private static final String HANDHELDS_KEY = "action.myfiles.viewConnectedHHs";
	/** Handheld device type */
	private static final int HANDHELD_DEVICE = 3;

	private final MyFilesApplication mApp;
	private final LeftTreeNode mRoot;
	private final DefaultTreeModel mTreeModel;
	private final JTree mTree;
	private final MyContentManager mMyContentManager;
	private final MyLinksManager mMyLinksManager;
	private final LeftTreeNode mWebNode;
	private final LeftTreeNode mDevicesNode;
	private final TreeSelectionListener mSelectionListener;
	private final LeftTreeNavigationListener mNavigationListener;
	/** The node selected last, kept when the selection is cleared */
	private LeftTreeNode mCurrentNode;

	/**
	 * Builds the tree and starts following the connected handhelds.
	 *
	 * @param app the My Files application
	 */
	public LeftViewer(MyFilesApplication app)
	{
		super(new BorderLayout());
		mApp = app;
		IResourceManagement res = getResourceManagement();

		// The root is never shown, and the label lookup skips it.
		mRoot = new LeftTreeNode("", 0, true, null);
		mMyContentManager = new MyContentManager(app, this);
		mRoot.add(mMyContentManager.getTreeNode());

		mWebNode = new LeftTreeNode(res.lookupMessage(WEB_CONTENT_KEY + ".text"), ISelectable.TYPE_WEB, true,
				res.getImageIcon(WEB_CONTENT_KEY + ".icon"));
		for (IDevice location : getFileManager().enumerateWebLocations())
		{
			LeftTreeNode node = new LeftTreeNode(location.getDeviceNickname(), ISelectable.TYPE_WEB, false,
					res.createImageIcon("webContent16.png"));
			node.setIDevice(location);
			mWebNode.add(node);
		}
		mRoot.add(mWebNode);

		mDevicesNode = new LeftTreeNode(res.lookupMessage(HANDHELDS_KEY + ".text"), ISelectable.TYPE_HANDHELD, true,
				res.getImageIcon(HANDHELDS_KEY + ".icon"));
		for (IDevice device : getFileManager().enumerateConnectedDevices())
		{
			mDevicesNode.add(createDeviceNode(device));
		}
		mRoot.add(mDevicesNode);
		// Starts at My Content, so getCurrentNode is not null before the first selection.
		mCurrentNode = mMyContentManager.getTreeNode();

		mTreeModel = new DefaultTreeModel(mRoot)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void valueForPathChanged(TreePath path, Object newValue)
			{
				// In-place edits never replace the node's user object. Only a rename of the
				// handheld's nickname follows, and isPathEditable limits editing to handheld
				// nodes.
				renameDevice((LeftTreeNode)path.getLastPathComponent(), String.valueOf(newValue).trim());
			}
		};
		mTree = new JTree(mTreeModel)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isPathEditable(TreePath path)
			{
				return isRenameable(path.getLastPathComponent());
			}
		};
		mTree.setRootVisible(false);
		mTree.setShowsRootHandles(true);
		mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		mTree.setCellRenderer(new NodeRenderer());
		mTree.setEditable(true);
		ToolTipManager.sharedInstance().registerComponent(mTree);
		// Expanded before any selection listener is added, so this fires no selection events.
		for (int i = mRoot.getChildCount() - 1; i >= 0; i--)
		{
			mTree.expandPath(new TreePath(((LeftTreeNode)mRoot.getChildAt(i)).getPath()));
		}
		mTree.addTreeSelectionListener(new TreeSelectionListener()
		{
			@Override
			public void valueChanged(TreeSelectionEvent e)
			{
				if (e.getNewLeadSelectionPath() != null)
				{
					mCurrentNode = (LeftTreeNode)e.getNewLeadSelectionPath().getLastPathComponent();
					// The action manager's actions must already exist here. This listener is never
					// removed by removeListeners, so Remove Shortcut follows every selection.
					getMyFilesActionManager().getAction("action.myfiles.removeShortcut").setEnabled(mCurrentNode.isShortcut());
				}
			}
		});
		mTree.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				mApp.getFocusManager().setCurrentFocusedComponent(mTree);
			}
		});
		mSelectionListener = new TreeSelectionListener()
		{
			@Override
			public void valueChanged(TreeSelectionEvent e)
			{
				if (e.getNewLeadSelectionPath() != null)
				{
					fireSelection((LeftTreeNode)e.getNewLeadSelectionPath().getLastPathComponent());
				}
			}
		};
		mNavigationListener = new LeftTreeNavigationListener(this);
		addListeners();
		setBackground(mTree.getBackground());
		add(mTree, BorderLayout.CENTER);

		// The focus manager must be a MyFilesFocusManager for these iterators.
		MyFilesFocusManager focusManager = (MyFilesFocusManager)mApp.getFocusManager();
		focusManager.getLeftTreeSelectNodeIterator().addLeftTreeSelectNodeListener(this);
		focusManager.getLeftTreeModifyNodeIterator().addLeftTreeModifyNodeListener(this);
		getFileManager().addConnectedDevicesChangedListener(this);
		mMyLinksManager = new MyLinksManager(app);
		mMyLinksManager.readDefaultLinks(this);
	}

	/**
	 * Selects My Content the first time the tree is shown, so that the content pane has something to list.
	 */
	@Override
	public void addNotify()
	{
		super.addNotify();
		// Deferred until the tree is shown. A selection made in the meantime, or on an earlier
		// addNotify, is kept.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				if (mTree.getSelectionPath() == null)
				{
					selectNode(getMyContentNode());
				}
			}
		});
	}

	/**
	 * Gives the focus to the tree.
	 */
	@Override
	public void requestFocus()
	{
		mTree.requestFocus();
	}

	// ------------------------------- getters -------------------------------

	public JTree getLeftTree()
	{
		return mTree;
	}

	public LeftTreeNode getRoot()
	{
		return mRoot;
	}

	public LeftTreeNode getMyContentNode()
	{
		return mMyContentManager.getTreeNode();
	}

	public LeftTreeNode getDevicesNode()
	{
		return mDevicesNode;
	}

	public MyContentManager getMyContentManager()
	{
		return mMyContentManager;
	}

	public MyLinksManager getMyLinksManager()
	{
		return mMyLinksManager;
	}

	public IResourceManagement getResourceManagement()
	{
		return mApp.getResourceManager();
	}

	public IFileManagement getFileManager()
	{
		return mApp.getFileManager();
	}

	public MyFilesActionManager getMyFilesActionManager()
	{
		return (MyFilesActionManager)mApp.getActionManager();
	}

	/**
	 * @return the selected node, or null when nothing is selected
	 */
	public DefaultMutableTreeNode getSelectedNode()
	{
		TreePath path = mTree.getSelectionPath();
		// Single selection mode, so there is at most one path.
		return path == null ? null : (DefaultMutableTreeNode)path.getLastPathComponent();
	}

	/**
	 * @return the node selected last (My Content before any selection)
	 */
	public LeftTreeNode getCurrentNode()
	{
		return mCurrentNode;
	}

	// ------------------------------- node look-up -------------------------------

	/**
	 * @param resourceKey the strings key of the node's label, e.g. "action.myfiles.viewLinks.text"
	 * @return the node that shows that label, or null when the tree has none
	 */
	public LeftTreeNode getNode(String resourceKey)
	{
		// Matches the displayed label: the first match in breadth-first order wins. A node
		// relabelled since is no longer found by this key.
		return findNodeByLabel(getResourceManagement().lookupMessage(resourceKey));
	}

	/**
	 * @param file a computer file or the root of a handheld, may be null
	 * @return the My Content or handheld node for that file, or null
	 */
	public LeftTreeNode getNodeByIFile(IFile file)
	{
		if (file == null)
		{
			return null;
		}
		// Only direct children of My Content and Connected Handhelds are searched. Deeper nodes
		// are never found.
		LeftTreeNode[] parents = { getMyContentNode(), mDevicesNode };
		for (LeftTreeNode parent : parents)
		{
			for (int i = 0; i < parent.getChildCount(); i++)
			{
				LeftTreeNode node = (LeftTreeNode)parent.getChildAt(i);
				if (node.getIFile() != null && isSameFile(node, file))
				{
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * @param device a handheld or a web location, may be null
	 * @return the node of that device, or null
	 */
	public LeftTreeNode getNodeByIDevice(IDevice device)
	{
		if (device == null)
		{
			return null;
		}
		Enumeration<?> nodes = mRoot.depthFirstEnumeration();
		while (nodes.hasMoreElements())
		{
			LeftTreeNode node = (LeftTreeNode)nodes.nextElement();
			if (device.equals(node.getIDevice()))
			{
				return node;
			}
		}
		return null;
	}

	private LeftTreeNode findNodeByLabel(String label)
	{
		Enumeration<?> nodes = mRoot.breadthFirstEnumeration();
		while (nodes.hasMoreElements())
		{
			LeftTreeNode node = (LeftTreeNode)nodes.nextElement();
			// The root's empty label must never match.
			if (node != mRoot && node.getLabel().equals(label))
			{
				return node;
			}
		}
		return null;
	}

	private boolean isSameFile(LeftTreeNode node, IFile file)
	{
		if (node.getType() == ISelectable.TYPE_HANDHELD)
		{
			// A handheld match needs the same device and the same path string.
			return node.getIDevice().equals(file.getDevice())
					&& node.getIFile().getFullPath().equals(file.getFullPath());
		}
		// Computer files only, with no device or device type 1. File equality follows the
		// platform's rules, such as case on Windows.
		return (file.getDevice() == null || file.getDevice().getDeviceType() == 1)
				&& new File(node.getIFile().getFullPath()).equals(new File(file.getFullPath()));
	}

	// ------------------------------- tree changes -------------------------------

	/**
	 * Selects a node; the selection listeners decide what follows. Safe from any thread.
	 *
	 * @param node a node of this tree
	 */
	public void selectNode(final LeftTreeNode node)
	{
		if (node == null)
		{
			return;
		}
		runOnEdt(new Runnable()
		{
			@Override
			public void run()
			{
				// A node that was removed, or belongs to another tree, is ignored.
				if (node.getRoot() == mRoot)
				{
					TreePath path = new TreePath(node.getPath());
					mTree.setSelectionPath(path);
					mTree.scrollPathToVisible(path);
				}
			}
		}, true);
	}

	/**
	 * Inserts a node (nothing happens if it is already a child of that parent). Safe from any thread.
	 *
	 * @param child the new node
	 * @param parent its parent in this tree
	 * @param index the position among the parent's children
	 */
	public void insertNode(final LeftTreeNode child, final LeftTreeNode parent, final int index)
	{
		runOnEdt(new Runnable()
		{
			@Override
			public void run()
			{
				if (child.getParent() != parent)
				{
					// The index is clamped to 0..childCount. With 3 children, index 7 inserts at 3
					// and -1 inserts at 0.
					mTreeModel.insertNodeInto(child, parent, Math.max(0, Math.min(index, parent.getChildCount())));
				}
			}
		}, true);
	}

	/** Removes a node of this tree; call on the event thread. */
	void removeNode(LeftTreeNode node)
	{
		// A node already detached is skipped; removeNodeFromParent would throw for it.
		if (node.getParent() != null)
		{
			mTreeModel.removeNodeFromParent(node);
		}
	}

	/**
	 * Starts renaming a handheld's node in place; other nodes are not renamed.
	 *
	 * @param node the node to rename
	 */
	public void editNode(DefaultMutableTreeNode node)
	{
		if (isRenameable(node))
		{
			TreePath path = new TreePath(node.getPath());
			mTree.setSelectionPath(path);
			mTree.startEditingAtPath(path);
		}
	}

	private boolean isRenameable(Object node)
	{
		// Only handheld nodes whose device has the handheld type can be renamed. Web, link and
		// computer nodes cannot.
		return node instanceof LeftTreeNode && ((LeftTreeNode)node).getType() == ISelectable.TYPE_HANDHELD
				&& ((LeftTreeNode)node).getIDevice() != null
				&& ((LeftTreeNode)node).getIDevice().getDeviceType() == HANDHELD_DEVICE;
	}

	/** Gives the handheld its new nickname (its default name when empty) once an in-place edit ends. */
	private void renameDevice(LeftTreeNode node, String name)
	{
		// An unchanged name sends no rename event.
		if (name.equals(node.getLabel()))
		{
			return;
		}
		// Any of ? / < > \ * : | rejects the name. The node keeps its old label because nothing
		// was changed.
		if (name.matches(".*[?/<>\\\\*:|].*"))
		{
			JOptionPane.showMessageDialog(mTree, getResourceManagement().lookupMessage("Error.RenameHHBadChars"),
					getResourceManagement().lookupMessage("Error.RenameHHBadCharsTitle"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		IDevice device = node.getIDevice();
		device.setDeviceNickname(name);
		// An empty nickname is stored as given, but the node shows the device's default name.
		node.setLabel(name.isEmpty() ? device.toString() : name);
		mTreeModel.nodeChanged(node);
		LOG.info("Device renamed to: " + node.getLabel());
		((MyFilesFocusManager)mApp.getFocusManager()).getLeftTreeRenameNodeIterator()
				.fireLeftTreeRenameNodeEvent(new LeftTreeRenameNodeEvent(this, 0));
	}

	private LeftTreeNode createDeviceNode(IDevice device)
	{
		IResourceManagement res = getResourceManagement();
		String name = device.getDeviceNickname();
		LeftTreeNode node = new LeftTreeNode(name == null || name.isEmpty() ? device.toString() : name,
				ISelectable.TYPE_HANDHELD, false, res.createImageIcon(res.lookupMessage("LeftPanel.handheld.os.icon")));
		node.setIDevice(device);
		node.setIFile(device.getRoot());
		return node;
	}

	/**
	 * Keeps one node per connected handheld.
	 */
	@Override
	public void connectedDevicesChanged()
	{
		// Devices are read on the calling thread; the tree is then changed later on the event
		// thread without blocking the caller.
		final IDevice[] devices = getFileManager().enumerateConnectedDevices();
		runOnEdt(new Runnable()
		{
			@Override
			public void run()
			{
				List<IDevice> added = new ArrayList<IDevice>(Arrays.asList(devices));
				// Walks backwards so removals do not shift the children still to visit. Each node
				// takes one match out of the list: a node whose device is gone, or a second node
				// for the same device, is removed. What remains are new devices.
				for (int i = mDevicesNode.getChildCount() - 1; i >= 0; i--)
				{
					LeftTreeNode node = (LeftTreeNode)mDevicesNode.getChildAt(i);
					if (!added.remove(node.getIDevice()))
					{
						removeNode(node);
					}
				}
				for (IDevice device : added)
				{
					mTreeModel.insertNodeInto(createDeviceNode(device), mDevicesNode, mDevicesNode.getChildCount());
				}
				// Keeps newly connected handhelds visible.
				mTree.expandPath(new TreePath(mDevicesNode.getPath()));
			}
		}, false);
	}

	// ------------------------------- events -------------------------------

	private void fireSelection(LeftTreeNode node)
	{
		Selectable selectable = new Selectable();
		selectable.setType(node.getType());
		// Computer nodes carry their file; every other node carries its device, which may be null.
		if (node.getType() == ISelectable.TYPE_COMPUTER)
		{
			selectable.setIFile(node.getIFile(), node.isParent());
		}
		else
		{
			selectable.setIDevice(node.getIDevice(), node.isParent());
		}
		((MyFilesFocusManager)mApp.getFocusManager()).getLeftPanelSelectionIterator()
				.fireLeftPanelSelectionChangedEvent(new LeftPanelSelectionChangedEvent(this, 0, selectable));
	}

	/** Selects the node that shows the event's label. */
	@Override
	public void leftTreeSelectNode(LeftTreeSelectNodeEvent event)
	{
		// No node with that label means nothing is selected, since selectNode ignores null.
		selectNode(findNodeByLabel(event.getNodeName()));
	}

	/** Relabels the node that shows the event's old name. */
	@Override
	public void leftTreeModifyNode(final LeftTreeModifyNodeEvent event)
	{
		runOnEdt(new Runnable()
		{
			@Override
			public void run()
			{
				// No node with the old label means nothing changes.
				LeftTreeNode node = findNodeByLabel(event.getOldName());
				if (node != null)
				{
					node.setLabel(event.getNewName());
					mTreeModel.nodeChanged(node);
				}
			}
		}, true);
	}

	/** Stops the selection listeners: the tree selection then changes nothing else. */
	public void removeListeners()
	{
		mTree.removeTreeSelectionListener(mSelectionListener);
		removeNavigationListener();
	}

	/** Restarts the selection listeners. */
	public void addListeners()
	{
		// Removing first means repeated calls never register the listener twice. A listener
		// registered twice would fire twice.
		mTree.removeTreeSelectionListener(mSelectionListener);
		mTree.addTreeSelectionListener(mSelectionListener);
		addNavigationListener();
	}

	/** Stops recording the tree selections in the navigation history. */
	public void removeNavigationListener()
	{
		mTree.removeTreeSelectionListener(mNavigationListener);
	}

	/** Records the tree selections in the navigation history again. */
	public void addNavigationListener()
	{
		mTree.removeTreeSelectionListener(mNavigationListener);
		mTree.addTreeSelectionListener(mNavigationListener);
	}

	/**
	 * Goes back to a left panel location recorded by the navigation history.
	 *
	 * @param location the ISelectable recorded when the node was selected
	 */
	@Override
	public void goToLocation(Object location)
	{
		if (!(location instanceof ISelectable))
		{
			return;
		}
		ISelectable selectable = (ISelectable)location;
		LeftTreeNode node = null;
		switch (selectable.getType())
		{
			case ISelectable.TYPE_COMPUTER:
				node = selectable.isParent() ? getMyContentNode() : getNodeByIFile(selectable.getIFile());
				break;
			case ISelectable.TYPE_LINKS:
				node = mMyLinksManager.getTreeNode();
				break;
			case ISelectable.TYPE_WEB:
				node = selectable.isParent() ? mWebNode : getNodeByIDevice(selectable.getIDevice());
				break;
			case ISelectable.TYPE_HANDHELD:
				node = selectable.isParent() ? mDevicesNode : getNodeByIDevice(selectable.getIDevice());
				break;
			default:
				break;
		}
		if (node == null)
		{
			return;
		}
		// The listener is off around the selection, so going back is not recorded as a new history
		// entry. selectNode waits for the event thread, so the selection events come before the
		// listener is back.
		removeNavigationListener();
		// Reselecting the current node fires no selection event, so the selection is sent
		// directly.
		if (node == getSelectedNode())
		{
			// The content pane may show a sub-folder: show the node's own content again.
			fireSelection(node);
		}
		else
		{
			selectNode(node);
		}
		addNavigationListener();
	}

	/**
	 * Stops the background work before My Files closes.
	 */
	public void willClose()
	{
		mMyContentManager.stopSystemDrivesWorker();
	}

	/**
	 * Runs a task on the event thread: now when already there, else waiting for it or not.
	 */
	static void runOnEdt(Runnable task, boolean wait)
	{
		// invokeAndWait throws when called on the event thread, so the task runs inline there.
		if (SwingUtilities.isEventDispatchThread())
		{
			task.run();
		}
		else if (!wait)
		{
			SwingUtilities.invokeLater(task);
		}
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(task);
			}
			catch (InterruptedException e)
			{
				// Keeps the interrupt status. The queued task may still run afterwards.
				Thread.currentThread().interrupt();
			}
			catch (InvocationTargetException e)
			{
				// The task's exception is logged, not passed on to the caller.
				LOG.log(Level.WARNING, "runOnEdt caught an exception", e.getCause());
			}
		}
	}

	/**
	 * Shows each node with its own icon and tooltip.
	 */
	private static class NodeRenderer extends DefaultTreeCellRenderer
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			if (value instanceof LeftTreeNode)
			{
				LeftTreeNode node = (LeftTreeNode)value;
				if (node.getIcon() != null)
				{
					// A node without an icon keeps the renderer's default icon.
					setIcon(node.getIcon());
				}
				String tooltip = node.getTooltipText();
				// An empty tooltip means none. The tooltip text must not be null.
				setToolTipText(tooltip.isEmpty() ? null : tooltip);
			}
			return this;
		}
	}
}
