package com.ti.et.myfilesws.contentpane.base;

import com.jidesoft.grid.AbstractExpandableRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTable;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.navigation.NavigationManager;
import com.ti.et.myfilesws.contentpane.ContentPaneMenu;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.controller.MyFilesActionsInterface;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.leftpanel.nodes.Selectable;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultRowSorter;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Tree table of the content panes. Its columns take their width, renderer, editor, visibility and
 * sort from the prototype row of its model, and it reports its selection to the content pane
 * manager, which passes it on to the preview pane and the actions.
 */
public class GenericTreeTable extends TreeTable implements MyFilesActionsInterface, MyFilesSelectionInterface
{
	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(GenericTreeTable.class.getName());

	/** The actions of the file panes. */
	private static final String[] FILE_ACTIONS =
	{
			"action.myfiles.openSelected",
			"action.myfiles.saveSelected",
			"action.myfiles.copy",
			"action.myfiles.paste",
			"action.myfiles.delete",
			"action.myfiles.contentPane.refresh",
			"action.myfiles.contentPane.rename",
			"action.myfiles.contentPane.upLevel",
			"action.myfiles.newFolder",
			"action.myfiles.createShortcut",
			"action.myfiles.removeShortcut",
			"action.myfiles.newLB",
			"action.myfiles.contentPane.createLessonBundleFromSelected",
			"action.myfiles.addToLB",
			"action.myfiles.packageLB",
			"action.myfiles.sendToHH",
			"action.myfiles.saveSelectedToTT",
			"action.myfiles.selectAll",
			"action.navigatorws.file.sendToClass" };

	protected MyFilesApplication mApp;

	protected ContentPaneManager contentPaneManager;

	protected BaseContentPanel baseContentPane;

	protected GenericTreeTableModel tableModel;

	/** The prototype row the columns are described by. */
	protected GenericRow prototypeRow;

	protected MyFilesActionManager myFilesActionManager;

	protected ContentPaneMenu popupRow;

	protected FileViewAdapter mFileViewCommon;

	protected IFile mCreatedFolder;

	/**
	 * This is volatile because it may be written off the event thread while the selection listener
	 * reads it.
	 */
	protected volatile boolean isRefreshing;

	/** The folder shown and its path. */
	public IFile currentFile;

	public String currentPath;

	/** The top folder of the pane and its path. */
	public IFile parentFile;

	public String parentPath;

	/** The rows of the top folder and of the folder shown. */
	public GenericRow[] parentRow;

	public GenericRow[] currentRow;

	/** The list the pane was populated with. */
	public List<?> parentList = new ArrayList<Object>();

	private IFile[] mDnDFiles;

	/** Every column by model index, also those removed from the column model while hidden. */
	private final TableColumn[] mColumns;

	private final SortableGenericTableModel mSortableModel;

	public GenericTreeTable(GenericTreeTableModel model, MyFilesApplication app, ContentPaneManager manager, BaseContentPanel contentPanel)
	{
		super(model);
		mApp = app;
		contentPaneManager = manager;
		baseContentPane = contentPanel;
		tableModel = model;
		prototypeRow = model.getObject();
		myFilesActionManager = (MyFilesActionManager) app.getActionManager();

		// Columns are indexed by the prototype row's count; any model column beyond it is left
		// without settings.
		mColumns = new TableColumn[prototypeRow.getColumnsCount()];
		for (TableColumn column : Collections.list(getColumnModel().getColumns()))
		{
			int index = column.getModelIndex();
			if (index < mColumns.length)
			{
				mColumns[index] = column;
				// The Integer identifier lets getColumn find a column by model index, even after
				// it is removed from the view.
				column.setIdentifier(Integer.valueOf(index));
				int minWidth = prototypeRow.getColumnMinWidth(index);
				column.setMinWidth(minWidth);
				// The preferred width is the larger of the two values. For example, a minimum of
				// 80 and a width of 50 give 80.
				column.setPreferredWidth(Math.max(minWidth, prototypeRow.getColumnPercentageWidth(index)));
				TableCellEditor editor = prototypeRow.getColumnEditor(index);
				if (editor != null)
				{
					column.setCellEditor(editor);
				}
			}
		}
		applyColumnRenderers();

		boolean[] visible = model.columnsVisibleDefault;
		// A flags array shorter than the columns leaves the remaining columns shown.
		for (int i = 0; visible != null && i < visible.length && i < mColumns.length; i++)
		{
			if (!visible[i] && mColumns[i] != null)
			{
				model.hideColumn(i);
				// The column is removed from the view only; mColumns still holds it so that it can
				// be added back.
				removeColumn(mColumns[i]);
			}
		}

		mSortableModel = new SortableGenericTableModel();
		setRowSorter(mSortableModel);
		int sorted = prototypeRow.getColumnSorted();
		// A negative or out-of-range index means there is no default sort.
		if (sorted >= 0 && sorted < mColumns.length)
		{
			mSortableModel.sortColumn(sorted, true, prototypeRow.isAscendingSorted());
		}

		tableModel.addTableModelListener(new TableModelListener()
		{
			public void tableChanged(TableModelEvent e)
			{
				if (e.getType() == TableModelEvent.INSERT)
				{
					// Rows inserted from another model's tree are made top-level, so they do not
					// stay hidden under a parent that is missing from the table.
					makeTopLevel(e.getFirstRow(), e.getLastRow());
				}
			}
		});
		getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Events while a drag is still selecting and events during a refresh are skipped,
				// so the preview and the actions update once, at the end.
				if (!e.getValueIsAdjusting() && !isRefreshing)
				{
					notifyPreviewPane();
					updateActionState();
				}
			}
		});
		// F2 is the rename command's accelerator, not the table's own start-editing key.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "none");
		addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				getMyFilesFocusManager().setCurrentFocusedComponent(GenericTreeTable.this);
				baseContentPane.setFocusBorder(true);
				updateActionState();
			}

			@Override
			public void focusLost(FocusEvent e)
			{
				// A temporary loss of focus, such as a popup opening, keeps the highlighted
				// border.
				if (!e.isTemporary())
				{
					baseContentPane.setFocusBorder(false);
				}
			}
		});
	}

	/**
	 * Rows added whose parent row is not in the model, such as the children of a folder listed in
	 * its place, are top-level rows.
	 */
	private void makeTopLevel(int firstRow, int lastRow)
	{
		// The row count is checked as well, because the event can name rows past the model's end.
		for (int i = firstRow; i <= lastRow && i < tableModel.getRowCount(); i++)
		{
			Row row = tableModel.getRowAt(i);
			if (row instanceof AbstractExpandableRow)
			{
				Row parent = ((AbstractExpandableRow) row).getParent();
				if (parent instanceof AbstractExpandableRow && ((AbstractExpandableRow) parent).getTreeTableModel() != tableModel)
				{
					((AbstractExpandableRow) row).setParent(null);
				}
			}
		}
	}

	/**
	 * Installs the prototype row's renderers on the columns.
	 */
	public void setColumnRenderer()
	{
		applyColumnRenderers();
	}

	private void applyColumnRenderers()
	{
		for (int i = 0; i < mColumns.length; i++)
		{
			TableCellRenderer renderer = prototypeRow.getColumnRender(i);
			if (renderer != null && mColumns[i] != null)
			{
				mColumns[i].setCellRenderer(renderer);
			}
		}
	}

	/**
	 * A column is also found by its model index (an Integer), even while it is hidden.
	 */
	@Override
	public TableColumn getColumn(Object identifier)
	{
		if (identifier instanceof Integer)
		{
			int index = ((Integer) identifier).intValue();
			// A negative or unknown index falls through to the JTable lookup of shown columns.
			if (index >= 0 && index < mColumns.length && mColumns[index] != null)
			{
				return mColumns[index];
			}
		}
		return super.getColumn(identifier);
	}

	/**
	 * Each popup menu given to the table gets the listener that fixes the selection under the mouse
	 * before the menu shows.
	 */
	@Override
	public void setComponentPopupMenu(JPopupMenu popup)
	{
		// The client property, keyed by this table, marks a menu already wired.
		// updateContextMenuItems sets menus repeatedly, and without the mark the listener would be
		// added again each time.
		if (popup != null && popup.getClientProperty(this) == null)
		{
			popup.putClientProperty(this, Boolean.TRUE);
			popup.addPopupMenuListener(new PopupMenuSelectionAdapter(this, mApp));
		}
		super.setComponentPopupMenu(popup);
	}

	// ------------------------------------------------------------------------------------------
	// Rows and selection
	// ------------------------------------------------------------------------------------------

	public GenericTreeTableModel getTableModel()
	{
		return tableModel;
	}

	public GenericTreeTable getTreeTable()
	{
		return this;
	}

	public BaseContentPanel getBaseContentPanel()
	{
		return baseContentPane;
	}

	/**
	 * Removes every row; the rows are left collapsed, so they can be added again.
	 */
	public void removeAllRows()
	{
		List<Row> rows = tableModel.getRows();
		if (rows.isEmpty())
		{
			return;
		}
		// Rows are collapsed before removal, so they start collapsed if they are added again.
		for (Row row : rows)
		{
			if (row instanceof AbstractExpandableRow)
			{
				((AbstractExpandableRow) row).setExpanded(false);
			}
		}
		// The list from getRows is cleared and then followed by one data-changed event.
		rows.clear();
		tableModel.fireTableDataChanged();
	}

	/**
	 * Adds the rows, collapsed, to the table; null entries are skipped.
	 */
	public void addRows(GenericRow[] rows)
	{
		if (rows == null)
		{
			return;
		}
		List<GenericRow> list = new ArrayList<GenericRow>(rows.length);
		for (GenericRow row : rows)
		{
			if (row != null)
			{
				row.setExpanded(false);
				list.add(row);
			}
		}
		tableModel.addRows(list);
	}

	/**
	 * @return the view index of the row at the point, or -1
	 */
	public int getRowAtPoint(Point point)
	{
		return point == null ? -1 : rowAtPoint(point);
	}

	/**
	 * Selects the given view rows only; indexes outside the table are ignored.
	 */
	public void setSelectedRows(int[] rows)
	{
		// A null array leaves nothing selected.
		getSelectionModel().clearSelection();
		if (rows == null)
		{
			return;
		}
		for (int row : rows)
		{
			if (row >= 0 && row < getRowCount())
			{
				getSelectionModel().addSelectionInterval(row, row);
			}
		}
	}

	public void selectFirstRow()
	{
		if (getRowCount() > 0)
		{
			getSelectionModel().setSelectionInterval(0, 0);
			scrollRowToVisible(0);
		}
	}

	/**
	 * Selects the rows whose files have the paths of the given files and tells the preview pane.
	 */
	public void selectFiles(IFile[] files)
	{
		// A null array changes nothing and tells no one.
		if (files == null)
		{
			return;
		}
		getSelectionModel().clearSelection();
		int first = -1;
		for (int i = 0; i < getRowCount(); i++)
		{
			IFile rowFile = getFileAt(i);
			for (IFile file : files)
			{
				// Files are matched by full path, not by object, so a freshly listed file still
				// finds its row.
				if (rowFile != null && file != null && rowFile.getFullPath().equals(file.getFullPath()))
				{
					getSelectionModel().addSelectionInterval(i, i);
					first = first < 0 ? i : first;
					break;
				}
			}
		}
		if (first >= 0)
		{
			scrollRowToVisible(first);
		}
		// The preview is told even when nothing matched; it then gets the "no item selected"
		// message.
		notifyPreviewPane();
	}

	/**
	 * Selects only the row of the file.
	 *
	 * @return true when the file has a row
	 */
	public boolean selectFile(IFile file)
	{
		// A null file returns false and leaves the selection as it was.
		for (int i = 0; file != null && i < getRowCount(); i++)
		{
			IFile rowFile = getFileAt(i);
			if (rowFile != null && rowFile.getFullPath().equals(file.getFullPath()))
			{
				getSelectionModel().setSelectionInterval(i, i);
				scrollRowToVisible(i);
				return true;
			}
		}
		return false;
	}

	private IFile getFileAt(int row)
	{
		Row r = getRowAt(row);
		return r instanceof GenericRow ? ((GenericRow) r).getFile() : null;
	}

	/**
	 * @return the files of the selected rows, empty when none is selected
	 */
	public IFile[] getSelectedFiles()
	{
		List<IFile> files = new ArrayList<IFile>();
		for (int row : getSelectedRows())
		{
			IFile file = getFileAt(row);
			if (file != null)
			{
				files.add(file);
			}
		}
		return files.toArray(new IFile[files.size()]);
	}

	/**
	 * @return the file of the first selected row, or null
	 */
	public IFile getSelectedFile()
	{
		// With nothing selected, the row is -1.
		return getFileAt(getSelectedRow());
	}

	public Object getSelection()
	{
		return getSelectedFiles();
	}

	public IFile getFileAtPoint(Point point)
	{
		return getFileAt(getRowAtPoint(point));
	}

	/**
	 * Expands the row at the point when it has children.
	 */
	public boolean expandFolderAtPoint(Point point)
	{
		int row = getRowAtPoint(point);
		Row r = getRowAt(row);
		// A row without children is not expanded, and false is returned.
		if (r instanceof AbstractExpandableRow && ((AbstractExpandableRow) r).hasChildren())
		{
			expandRow(row);
			return true;
		}
		return false;
	}

	public void setDnDFiles(IFile[] files)
	{
		mDnDFiles = files;
	}

	public IFile[] getDnDFiles()
	{
		return mDnDFiles;
	}

	public IFile getCurrentFile()
	{
		return currentFile;
	}

	public IFile getParentFile()
	{
		return parentFile;
	}

	public void setParentFile(IFile file)
	{
		parentFile = file;
	}

	// ------------------------------------------------------------------------------------------
	// Preview notification
	// ------------------------------------------------------------------------------------------

	/**
	 * Tells the content pane manager about the selection: the selected rows as selectables, or the
	 * "no item selected" message. Only the table of the current pane reports.
	 */
	public void notifyPreviewPane()
	{
		// Warning checks and other worker threads reach this; the selection is read and listeners
		// are told only on the event thread.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					notifyPreviewPane();
				}
			});
			return;
		}
		// Tables of hidden panes stay silent, so only what the user sees drives the preview.
		if (contentPaneManager == null || contentPaneManager.getCurrentPane() != baseContentPane)
		{
			return;
		}
		List<ISelectable> selection = new ArrayList<ISelectable>();
		for (int row : getSelectedRows())
		{
			ISelectable selectable = toSelectable(getRowAt(row));
			if (selectable != null)
			{
				selection.add(selectable);
			}
		}
		// Rows that map to no selectable are dropped; if none is left, the message is sent instead
		// of a selection.
		if (selection.isEmpty())
		{
			contentPaneManager.notifyContentPaneErrorListener(new ContentPaneErrorHandlerEvent(this, 0, "preview.message.noItemSelected"));
		}
		else
		{
			contentPaneManager.notifyContentPaneSelectionChanged(
					new ContentPaneSelectionChangedEvent(this, 0, selection.toArray(new ISelectable[selection.size()])));
		}
	}

	/**
	 * Same as {@link #notifyPreviewPane()}, for a selection made by the given event.
	 */
	public void notifyPreviewPane(AWTEvent event)
	{
		notifyPreviewPane();
	}

	/**
	 * A link row gives a link (type 2), a web file web content (type 3, a parent for a location's
	 * root), a handheld's root the handheld (type 4), any other file a computer file (type 1).
	 */
	private ISelectable toSelectable(Row r)
	{
		if (!(r instanceof GenericRow))
		{
			return null;
		}
		GenericRow row = (GenericRow) r;
		Selectable selectable = new Selectable();
		if (row.getObject() instanceof MyLink)
		{
			selectable.setType(ISelectable.TYPE_LINKS);
			selectable.setLink((MyLink) row.getObject());
			return selectable;
		}
		IFile file = row.getFile();
		if (file == null)
		{
			return null;
		}
		IDevice device = file.getDevice();
		boolean isRoot = device != null && device.getRoot() != null && file.getFullPath().equals(device.getRoot().getFullPath());
		// A web file keeps its root flag. A handheld file that is not the root falls through to a
		// computer selectable.
		if (device != null && device.getDeviceType() == 2)
		{
			selectable.setType(ISelectable.TYPE_WEB);
			selectable.setIFile(file, isRoot);
		}
		else if (device != null && device.getDeviceType() == 3 && isRoot)
		{
			selectable.setType(ISelectable.TYPE_HANDHELD);
			selectable.setIDevice(device, false);
		}
		else
		{
			selectable.setType(ISelectable.TYPE_COMPUTER);
			selectable.setIFile(file, false);
		}
		return selectable;
	}

	// ------------------------------------------------------------------------------------------
	// Overlay and repaint
	// ------------------------------------------------------------------------------------------

	/**
	 * Shows the pane's overlay over the table.
	 *
	 * @param key resource key of the message
	 */
	public void showErrorPanel(String key)
	{
		// The key is only logged; the overlay shows the component the pane built when it was
		// constructed.
		LOG.fine("Showing the error panel: " + key);
		baseContentPane.setOverlayVisible(true);
	}

	public void hideOverlayableComponents()
	{
		baseContentPane.setOverlayVisible(false);
	}

	/**
	 * Lays the table out and repaints it on the event thread.
	 */
	public void invokeInvalidate()
	{
		// Posted even when called on the event thread, so the layout runs after the current event
		// finishes.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				revalidate();
				repaint();
			}
		});
	}

	// ------------------------------------------------------------------------------------------
	// Actions
	// ------------------------------------------------------------------------------------------

	/**
	 * Lists the pane's selection again.
	 */
	public void refresh()
	{
		// Repopulating lists the selection again from its source; only a pane that was never
		// populated refreshes its model in place.
		if (baseContentPane.firstSelectable != null)
		{
			baseContentPane.populate(baseContentPane.firstSelectable);
		}
		else
		{
			tableModel.refresh();
		}
	}

	public boolean isRefreshEnabled()
	{
		// Refresh is offered only while a folder is shown.
		return currentFile != null;
	}

	/**
	 * Pushes the enabled state of the actions; tables with actions override it.
	 */
	public void updateActionState()
	{
	}

	/**
	 * Starts the action states of a table that is not a file table: the file panes' actions off
	 * (the table sets those that apply to it), Back and Forward as the navigation history allows.
	 */
	protected Hashtable<String, Boolean> actionStates()
	{
		Hashtable<String, Boolean> states = new Hashtable<String, Boolean>();
		for (String key : FILE_ACTIONS)
		{
			states.put(key, Boolean.FALSE);
		}
		states.put("action.myfiles.contentPane.back", NavigationManager.getInstance().canGoBackward());
		states.put("action.myfiles.contentPane.forward", NavigationManager.getInstance().canGoForward());
		return states;
	}

	/**
	 * @return the context menu of the rows, or null
	 */
	public ContentPaneMenu popupRow()
	{
		return null;
	}

	/**
	 * Rebuilds the context menus; tables with several menus override it.
	 */
	public void updatePopupMenu()
	{
	}

	public void doSelectAll()
	{
		selectAll();
		updateActionState();
	}

	public boolean isSelectAllEnabled()
	{
		// Select All needs rows and a selection mode that allows more than one row.
		return getRowCount() > 0 && getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION;
	}

	public void doDeselectAll()
	{
		clearSelection();
		updateActionState();
	}

	public boolean isDeselectAllEnabled()
	{
		return getSelectedRowCount() > 0;
	}

	/**
	 * The rows keep no edited values: the cell editors rename or store the value themselves and
	 * start a refresh, which may already have taken the edited row away; then nothing is left to
	 * update.
	 */
	@Override
	public void setValueAt(Object value, int row, int column)
	{
		try
		{
			// Only a lost row is ignored; any other failure still propagates.
			super.setValueAt(value, row, column);
		}
		catch (IndexOutOfBoundsException e)
		{
			LOG.fine("Edited row " + row + " is gone");
		}
	}

	public boolean isSelectedMoreThanOneFolder()
	{
		int folders = 0;
		for (IFile file : getSelectedFiles())
		{
			try
			{
				// The loop stops at the second folder. A file whose type cannot be read is logged
				// and not counted.
				if (file.isFolder() && ++folders > 1)
				{
					return true;
				}
			}
			catch (FileManagementException e)
			{
				LOG.log(Level.WARNING, e.getMessage(), e);
			}
		}
		return false;
	}

	/**
	 * Files, not folders, can be sent to the connected handhelds.
	 */
	public boolean isSendToConnectedHandheldsEnabled()
	{
		IFile[] files = getSelectedFiles();
		try
		{
			for (IFile file : files)
			{
				if (!file.isFile())
				{
					return false;
				}
			}
		}
		catch (FileManagementException e)
		{
			LOG.log(Level.WARNING, e.getMessage(), e);
			return false;
		}
		// An empty selection or any failure to read a file's type gives false.
		return files.length > 0;
	}

	public MyFilesFocusManager getMyFilesFocusManager()
	{
		return (MyFilesFocusManager) mApp.getFocusManager();
	}

	public IResourceManagement getResourceManagement()
	{
		return mApp.getResourceManager();
	}

	// ------------------------------------------------------------------------------------------
	// Sorting
	// ------------------------------------------------------------------------------------------

	public SortableGenericTableModel getSortableGenericTableModel()
	{
		return mSortableModel;
	}

	/**
	 * Turns sorting (also by clicking the column headers) on or off; off leaves the model's order.
	 */
	@Override
	public void setSortingEnabled(boolean sortingEnabled)
	{
		if (sortingEnabled)
		{
			setRowSorter(mSortableModel);
		}
		else
		{
			// The sort keys are dropped before the sorter is detached, so turning sorting on again
			// starts unsorted.
			mSortableModel.reset();
			setRowSorter(null);
		}
	}

	/**
	 * Sorts the rows by columns while keeping the tree: siblings are ordered by the column's values
	 * and children stay right below their parent.
	 */
	public class SortableGenericTableModel extends DefaultRowSorter<TableModel, Integer>
	{
		private final Collator mCollator = Collator.getInstance();

		SortableGenericTableModel()
		{
			// The wrapper hands the sorter whole rows, so the comparator can walk each row's
			// parents.
			setModelWrapper(new RowModelWrapper());
			// Only one column sorts at a time; clicking a header replaces the previous key.
			setMaxSortKeys(1);
		}

		/**
		 * Removes the sort; the rows take the model's order again.
		 */
		public void reset()
		{
			setSortKeys(null);
		}

		/**
		 * @param column model index of the column
		 * @param reset true to drop the other sorted columns
		 * @param ascending the order
		 */
		public void sortColumn(int column, boolean reset, boolean ascending)
		{
			List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
			keys.add(new RowSorter.SortKey(column, ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING));
			if (!reset)
			{
				for (RowSorter.SortKey key : getSortKeys())
				{
					if (key.getColumn() != column)
					{
						keys.add(key);
					}
				}
			}
			// The new key comes first, followed by the earlier keys of other columns, trimmed to
			// the maximum. With a maximum of 1, only the new key survives, whatever reset says.
			setSortKeys(keys.subList(0, Math.min(keys.size(), getMaxSortKeys())));
		}

		public boolean isColumnSorted(int column)
		{
			return getSortOrder(column) != SortOrder.UNSORTED;
		}

		public boolean isColumnAscending(int column)
		{
			return getSortOrder(column) == SortOrder.ASCENDING;
		}

		private SortOrder getSortOrder(int column)
		{
			for (RowSorter.SortKey key : getSortKeys())
			{
				if (key.getColumn() == column)
				{
					return key.getSortOrder();
				}
			}
			return SortOrder.UNSORTED;
		}

		@Override
		public Comparator<?> getComparator(final int column)
		{
			return new Comparator<Row>()
			{
				public int compare(Row a, Row b)
				{
					// The values are Rows, because the wrapper returns the row for every column.
					return compareRows(a, b, column);
				}
			};
		}

		@Override
		protected boolean useToString(int column)
		{
			// Without this, the sorter would compare the rows' toString text instead of calling
			// the comparator.
			return false;
		}

		/**
		 * Compares the two rows' ancestors where their paths part; an ancestor comes before its
		 * descendants in either order (the sorter reverses the result for a descending column).
		 */
		private int compareRows(Row a, Row b, int column)
		{
			List<Row> pathA = pathOf(a);
			List<Row> pathB = pathOf(b);
			int i = 0;
			// The loop skips the ancestors the two rows share.
			while (i < pathA.size() && i < pathB.size() && pathA.get(i) == pathB.get(i))
			{
				i++;
			}
			if (i == pathA.size() || i == pathB.size())
			{
				// One path is a prefix of the other. For example, [A] against [A, b] gives -1, so
				// A sorts before b. The result is inverted when descending, because the sorter
				// inverts it back.
				int ancestorFirst = Integer.compare(pathA.size(), pathB.size());
				return getSortOrder(column) == SortOrder.DESCENDING ? -ancestorFirst : ancestorFirst;
			}
			// Siblings, or the first ancestors where the paths part, are compared by the column's
			// value. Rows of separate trees are ordered by their top rows.
			return compareValues(pathA.get(i).getValueAt(column), pathB.get(i).getValueAt(column));
		}

		private List<Row> pathOf(Row row)
		{
			List<Row> path = new ArrayList<Row>();
			for (Row r = row; r != null; r = r instanceof AbstractExpandableRow ? ((AbstractExpandableRow) r).getParent() : null)
			{
				// The path is built root first, so index 0 is the top-level row.
				path.add(0, r);
			}
			return path;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		private int compareValues(Object v1, Object v2)
		{
			if (v1 == v2)
			{
				return 0;
			}
			if (v1 == null || v2 == null)
			{
				// Null comes before any value in ascending order.
				return v1 == null ? -1 : 1;
			}
			if (v1 instanceof IFile && v2 instanceof IFile)
			{
				// Files are compared by display name, or by full path when the name is empty,
				// using the locale's collator.
				return mCollator.compare(nameOf((IFile) v1), nameOf((IFile) v2));
			}
			if (v1 instanceof long[] && v2 instanceof long[] && ((long[]) v1).length > 0 && ((long[]) v2).length > 0)
			{
				// Only the first element of a long array counts; empty arrays fall through to text
				// comparison.
				return Long.compare(((long[]) v1)[0], ((long[]) v2)[0]);
			}
			// Strings are left to the collator so that they sort by locale rules rather than by
			// char codes; Comparables of different classes are also compared as text.
			if (v1 instanceof Comparable && !(v1 instanceof String) && v1.getClass() == v2.getClass())
			{
				return ((Comparable) v1).compareTo(v2);
			}
			return mCollator.compare(v1.toString(), v2.toString());
		}

		private String nameOf(IFile file)
		{
			String name = file.getDisplayName();
			return name == null || name.isEmpty() ? file.getFullPath() : name;
		}

		/**
		 * Hands the sorter the rows themselves, over all the prototype row's columns.
		 */
		private class RowModelWrapper extends DefaultRowSorter.ModelWrapper<TableModel, Integer>
		{
			@Override
			public TableModel getModel()
			{
				return tableModel;
			}

			@Override
			public int getColumnCount()
			{
				return prototypeRow.getColumnsCount();
			}

			@Override
			public int getRowCount()
			{
				return tableModel.getRowCount();
			}

			@Override
			public Object getValueAt(int row, int column)
			{
				// Every column returns the row itself; compareRows reads the column's value from
				// it.
				return tableModel.getRowAt(row);
			}

			@Override
			public Integer getIdentifier(int row)
			{
				return Integer.valueOf(row);
			}
		}
	}
}
