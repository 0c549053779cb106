package com.ti.et.myfilesws.contentpane.base;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.JideBoxLayout;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.AbstractContentPane;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.ContentPaneMenu;
import com.ti.et.myfilesws.contentpane.computer.ComputerTreeTable;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Content pane built around a tree table: a header (combo or breadcrumb panel, search panel, tools
 * panel and options button) above the table, which sits in a scroll pane under an overlay for
 * error messages. Subclasses supply the rows, the prototype row and the table.
 */
public abstract class BaseContentPanel extends AbstractContentPane implements IFileView
{
	private static final long serialVersionUID = 1L;

	/** Least height of the header, which fits a breadcrumb bar. */
	private static final int HEADER_HEIGHT = 34;

	protected MyFilesApplication mApp;

	protected ContentPaneManager contentPaneManager;

	protected GenericTreeTableModel tableModel;

	protected GenericTreeTable treeTable;

	/** Left part of the header; takes the "fix" and "flexible" constraints of JideBoxLayout. */
	protected JPanel comboPanel;

	protected JPanel searchPanel;

	protected JPanel toolsPanel;

	/** Shows the table's context menu. */
	protected JButton optionButton;

	protected LookInComboBox combo;

	protected ISelectable firstSelectable;

	protected IFile firstParent;

	protected boolean isPopulated;

	protected boolean isPopulating;

	private final JScrollPane scrollPane;

	private final DefaultOverlayable overlayable;

	/**
	 * One worker thread, so checks run in the order they were queued. Each check reads the table's
	 * folder when it runs, and its answer is posted after the answer of any earlier check.
	 */
	private final ExecutorService warningChecks = Executors.newSingleThreadExecutor();

	/**
	 * Builds the model from the prototype row and the table before the layout, so the table exists
	 * when the subclass's fields are initialised.
	 */
	public BaseContentPanel(MyFilesApplication app, ContentPaneManager manager)
	{
		mApp = app;
		contentPaneManager = manager;
		// createRow(app) and createTreeTable are overridden methods called from this constructor.
		// They run before the subclass's field initialisers, so they may use only the arguments,
		// mApp, contentPaneManager and tableModel.
		tableModel = new GenericTreeTableModel(createRow(app));
		treeTable = createTreeTable(tableModel);

		setLayout(new BorderLayout());

		comboPanel = new JPanel();
		comboPanel.setLayout(new JideBoxLayout(comboPanel, JideBoxLayout.X_AXIS));
		searchPanel = new JPanel(new BorderLayout());
		toolsPanel = new JPanel();
		toolsPanel.setLayout(new JideBoxLayout(toolsPanel, JideBoxLayout.X_AXIS));
		optionButton = new BasicArrowButton(SwingConstants.SOUTH);
		optionButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A table without a context menu makes the button do nothing.
				JPopupMenu menu = treeTable.getComponentPopupMenu();
				if (menu != null)
				{
					// The action states are brought up to the current selection before the menu
					// shows, so its items are enabled correctly.
					treeTable.updateActionState();
					// The menu opens just below the button, at y equal to the button's height.
					menu.show(optionButton, 0, optionButton.getHeight());
				}
			}
		});

		JPanel header = new JPanel()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize()
			{
				Dimension size = super.getPreferredSize();
				// The header grows with its content but is never lower than a breadcrumb bar. For
				// example, a preferred height of 26 becomes 34.
				size.height = Math.max(size.height, HEADER_HEIGHT);
				return size;
			}
		};
		// Components are spaced 3 pixels apart.
		header.setLayout(new JideBoxLayout(header, JideBoxLayout.X_AXIS, 3));
		header.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// The combo panel takes the width left over; the panels added with FIX keep their
		// preferred widths.
		header.add(comboPanel, JideBoxLayout.FLEXIBLE);
		header.add(searchPanel, JideBoxLayout.FIX);
		header.add(toolsPanel, JideBoxLayout.FIX);
		header.add(optionButton, JideBoxLayout.FIX);
		add(header, BorderLayout.NORTH);

		scrollPane = new JScrollPane(treeTable);
		// The empty area below the last row gets the table's color, so it looks like part of the
		// table.
		scrollPane.getViewport().setBackground(treeTable.getBackground());
		// Presses below the last row land on the viewport, not on the table, so they are handed to
		// an adapter that knows the table.
		scrollPane.getViewport().addMouseListener(new ViewPortMouseAdapter(treeTable));
		overlayable = new DefaultOverlayable(scrollPane);
		JComponent overlay = createOverlayComponent();
		// A subclass that returns null gets no overlay, and showing it has no visible effect.
		if (overlay != null)
		{
			overlayable.addOverlayComponent(overlay);
		}
		// The overlay stays hidden until the table reports an unreadable location.
		overlayable.setOverlayVisible(false);
		add(overlayable, BorderLayout.CENTER);
		// The focused and unfocused borders are both 2 pixels wide, so gaining focus never changes
		// the layout.
		setFocusBorder(false);

		// Only file tables report folder changes; each change queues a new warning check.
		if (treeTable instanceof FileTreeTable)
		{
			((FileTreeTable) treeTable).addViewedFolderChangedListener(new FolderChangedListener()
			{
				public void folderChanged(IFile currentFile, IFile parentFile, GenericRow[] rows)
				{
					updateNonTIContentWarningPanel();
				}
			});
		}
	}

	// ------------------------------------------------------------------------------------------
	// What the panes supply
	// ------------------------------------------------------------------------------------------

	/**
	 * @return the rows for the selection, or null when it has none
	 */
	public abstract List<?> createFileList(ISelectable selectable);

	public abstract GenericRow createRow(IFile file, MyFilesApplication app);

	/**
	 * @return the prototype row that describes the columns
	 */
	public abstract GenericRow createRow(MyFilesApplication app);

	public abstract GenericRow createRow(MyLink link);

	/**
	 * @return the row of a device; by default the row of its root
	 */
	public GenericRow createRow(IDevice device, MyFilesApplication app)
	{
		return createRow(device.getRoot(), app);
	}

	public abstract GenericTreeTable createTreeTable(GenericTreeTableModel model);

	/**
	 * @return the pane's number in the content pane manager (1 to 7)
	 */
	public abstract int getType();

	/**
	 * @return what the overlay shows over the table when the location cannot be read
	 */
	public JComponent createOverlayComponent()
	{
		return new JLabel(mApp.getResourceManager().lookupMessage("ContentPane.LocationNotFound.msg"),
				mApp.getResourceManager().getImageIcon("ContentPane.LocationNotFound.icon"), JLabel.CENTER);
	}

	// ------------------------------------------------------------------------------------------
	// Content
	// ------------------------------------------------------------------------------------------

	@Override
	public void init(ContentPaneManager manager)
	{
		contentPaneManager = manager;
	}

	/**
	 * Replaces the rows with those of the selection; the list is kept as the table's parent list.
	 */
	@Override
	public void populate(ISelectable selectable)
	{
		// This is kept so that a refresh of the table can list the same selection again.
		firstSelectable = selectable;
		isPopulating = true;
		// This clears isPopulated, which is set again only after the new rows are in.
		unpopulate();
		List<?> list = createFileList(selectable);
		// The table's parent list is never null; a selection without rows gives an empty list.
		treeTable.parentList = list != null ? list : new ArrayList<Object>();
		if (list != null)
		{
			tableModel.addRows(list);
		}
		isPopulated = true;
		isPopulating = false;
	}

	@Override
	public void unpopulate()
	{
		treeTable.removeAllRows();
		isPopulated = false;
	}

	@Override
	public void refresh()
	{
		treeTable.refresh();
	}

	public boolean isPopulated()
	{
		return isPopulated;
	}

	/**
	 * Tells the table that all its rows may have changed.
	 */
	public void updateTable()
	{
		tableModel.fireTableDataChanged();
	}

	public void doDeselectAll()
	{
		treeTable.doDeselectAll();
	}

	/**
	 * Sends the table's selection to the preview pane and sets the actions' states to it.
	 */
	public void updatePreviewPane()
	{
		treeTable.notifyPreviewPane();
		treeTable.updateActionState();
	}

	public GenericTreeTable getTreeTable()
	{
		return treeTable;
	}

	public ContentPaneManager getContentPaneManager()
	{
		return contentPaneManager;
	}

	public IResourceManagement getResourceManagement()
	{
		return mApp.getResourceManager();
	}

	// ------------------------------------------------------------------------------------------
	// Look
	// ------------------------------------------------------------------------------------------

	/**
	 * Draws the frame of the table in the highlight color while the pane has the focus.
	 */
	public void setFocusBorder(boolean focused)
	{
		// The border is built anew on each call from the look and feel's current colors.
		scrollPane.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2,
				UIManager.getColor(focused ? "textHighlight" : "control")));
	}

	void setOverlayVisible(boolean visible)
	{
		overlayable.setOverlayVisible(visible);
	}

	/**
	 * Rebuilds the table's context menu; the shown pane also refreshes the actions' states.
	 */
	public void updateContextMenuItems()
	{
		ContentPaneMenu menu = treeTable.popupRow();
		if (menu != null)
		{
			treeTable.popupRow = menu;
			treeTable.setComponentPopupMenu(menu);
		}
		// Only the shown pane pushes action states, so a pane in the background does not overwrite
		// them with its own selection.
		if (getContentPaneManager().getCurrentPane() == this)
		{
			treeTable.updateActionState();
		}
	}

	/**
	 * Lets the table rebuild its other context menus.
	 */
	public void updatePopUpMenuItems()
	{
		treeTable.updatePopupMenu();
	}

	// ------------------------------------------------------------------------------------------
	// Non-supported content warning
	// ------------------------------------------------------------------------------------------

	/**
	 * @return true when the computer folder shown holds files that the "supported files only"
	 *         filter hides
	 */
	public boolean shouldDisplayWarningRow()
	{
		// This runs on the warning worker thread, because listing a folder can be slow.
		IFile folder = treeTable.getCurrentFile();
		if (!(treeTable instanceof ComputerTreeTable) || folder == null || !mApp.getFileManager().isNspireSupportedOnly())
		{
			return false;
		}
		// The folder is listed twice, unfiltered and filtered. Any difference in count means that
		// hidden files exist.
		IFile[] all = folder.listFiles(false, null);
		IFile[] shown = folder.listFiles(true, null);
		// A null unfiltered list means nothing is hidden, and a null filtered list counts as
		// nothing shown. For example, 12 listed against 9 shown returns true.
		return all != null && all.length > (shown == null ? 0 : shown.length);
	}

	public void showNonTIContentWarningPanel()
	{
		setNonTIContentWarningVisible(true);
	}

	public void hideNonTIContentWarningPanel()
	{
		setNonTIContentWarningVisible(false);
	}

	private void setNonTIContentWarningVisible(final boolean visible)
	{
		if (!(treeTable instanceof ComputerTreeTable))
		{
			return;
		}
		final ComputerTreeTable table = (ComputerTreeTable) treeTable;
		// The warning checks call this from the worker thread, so the panel is changed only on the
		// event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				JPanel panel = table.getNonTIContentWarningPanel();
				panel.setVisible(visible);
				panel.revalidate();
			}
		});
	}

	/**
	 * Shows or hides the warning for the folder now shown; the folder is listed off the event
	 * thread, one check after another, so the answer for the folder shown last comes last.
	 */
	private void updateNonTIContentWarningPanel()
	{
		// Tables without the warning panel queue no work at all.
		if (!(treeTable instanceof ComputerTreeTable))
		{
			return;
		}
		warningChecks.execute(new Runnable()
		{
			public void run()
			{
				setNonTIContentWarningVisible(shouldDisplayWarningRow());
			}
		});
	}

	// ------------------------------------------------------------------------------------------
	// IFileView, answered by the table
	// ------------------------------------------------------------------------------------------

	private IFileView getFileView()
	{
		// When the table is not an IFileView, the methods below return false or do nothing.
		return treeTable instanceof IFileView ? (IFileView) treeTable : null;
	}

	public boolean selectFile(IFile file)
	{
		return treeTable.selectFile(file);
	}

	public IFile[] getSelectedFiles()
	{
		return treeTable.getSelectedFiles();
	}

	public IFile getFileAtPoint(Point point)
	{
		return treeTable.getFileAtPoint(point);
	}

	public IFile getSelectedFile()
	{
		return treeTable.getSelectedFile();
	}

	public boolean openFolderAtPoint(Point point)
	{
		return getFileView() != null && getFileView().openFolderAtPoint(point);
	}

	public boolean gotoFolder(String sFolderPath, IDevice device)
	{
		return getFileView() != null && getFileView().gotoFolder(sFolderPath, device);
	}

	public boolean expandFolderAtPoint(Point point)
	{
		return treeTable.expandFolderAtPoint(point);
	}

	public void setDnDFiles(IFile[] files)
	{
		treeTable.setDnDFiles(files);
	}

	public IFile[] getDnDFiles()
	{
		return treeTable.getDnDFiles();
	}

	public void copy()
	{
		if (getFileView() != null)
		{
			getFileView().copy();
		}
	}

	public void paste(IFile targetFile)
	{
		if (getFileView() != null)
		{
			getFileView().paste(targetFile);
		}
	}

	public void rename()
	{
		if (getFileView() != null)
		{
			getFileView().rename();
		}
	}

	public boolean isSelectedSameDevice(IFile[] selectedFiles)
	{
		return getFileView() != null && getFileView().isSelectedSameDevice(selectedFiles);
	}

	public boolean isSelectedSameFolder(IFile[] selectedFiles)
	{
		return getFileView() != null && getFileView().isSelectedSameFolder(selectedFiles);
	}

	public void selectDeviceInLeftPane(IFile file)
	{
		if (getFileView() != null)
		{
			getFileView().selectDeviceInLeftPane(file);
		}
	}

	public void selectNodeInLeftPane(IFile file)
	{
		if (getFileView() != null)
		{
			getFileView().selectNodeInLeftPane(file);
		}
	}
}
