package com.ti.et.myfilesws.contentpane.myLinks;

import com.jidesoft.grid.Row;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.myLinks.MyLinksDialog;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.ContentPaneMenu;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.phoenix.utils.DesktopUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * Table of the My Links pane: one row per link, in the user's order. Links are added, edited,
 * removed and moved here, and every change is stored through the left viewer's links manager.
 */
public class MyLinksTable extends GenericTreeTable implements MyFilesMyContentPaneActionsInterface
{
	private static final long serialVersionUID = 1L;

	private static final String SEPARATOR = "separator";

	private static final String OPEN_LINK = "action.myfiles.myLinks.openLink";
	private static final String ADD_LINK = "action.myfiles.myLinks.addLink";
	private static final String EDIT_LINK = "action.myfiles.myLinks.editLink";
	private static final String REMOVE_LINK = "action.myfiles.myLinks.removeLink";
	private static final String MOVE_TO_TOP = "action.myfiles.myLinks.moveLinkToTop";
	private static final String MOVE_UP = "action.myfiles.myLinks.moveupLink";
	private static final String MOVE_DOWN = "action.myfiles.myLinks.movedownLink";
	private static final String MOVE_TO_BOTTOM = "action.myfiles.myLinks.moveLinkToBottom";

	private final String[] actionsMyLinks =
	{ OPEN_LINK, SEPARATOR, ADD_LINK, EDIT_LINK, REMOVE_LINK, SEPARATOR, MOVE_TO_TOP, MOVE_UP, MOVE_DOWN, MOVE_TO_BOTTOM };

	public MyLinksTable(GenericTreeTableModel model, MyFilesApplication app, ContentPaneManager contentPaneManager,
			BaseContentPanel contentPanel)
	{
		super(model, app, contentPaneManager, contentPanel);
		// The order of the rows is the user's order of the links: moving needs view and model alike.
		setSortingEnabled(false);
		// Remove and the move actions act on getSelectedRow() alone, so only one row may be
		// selected.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		addMouseListener(new MyLinksMouseListener(this));

		// The popup is built here, not from the super constructor, because actionsMyLinks is
		// assigned only after super returns.
		popupRow = popupRow();
		setComponentPopupMenu(popupRow);
		updateActionState();
	}

	public MyFilesApplication getMyFilesApplication()
	{
		return mApp;
	}

	@Override
	public ContentPaneMenu popupRow()
	{
		return new ContentPaneMenu((MyFilesActionManager) mApp.getActionManager(), actionsMyLinks, getResourceManagement());
	}

	@Override
	public void updateActionState()
	{
		Hashtable<String, Boolean> states = actionStates();
		states.put(OPEN_LINK, isOpenLinkEnabled());
		states.put(ADD_LINK, isAddLinkEnabled());
		states.put(EDIT_LINK, isEditLinkEnabled());
		states.put(REMOVE_LINK, isRemoveLinkEnabled());
		states.put(MOVE_TO_TOP, isMoveLinkToTopEnabled());
		states.put(MOVE_UP, isMoveLinkUpEnabled());
		states.put(MOVE_DOWN, isMoveLinkDownEnabled());
		states.put(MOVE_TO_BOTTOM, isMoveLinkToBottomEnabled());
		// These keys belong to the shared content-pane actions, not the link actions.
		states.put("action.myfiles.contentPane.rename", isRenameEnabled());
		states.put("action.myfiles.contentPane.refresh", isRefreshEnabled());

		myFilesActionManager.updateActions(states);
	}

	// ------------------------------------------------------------------------------------------
	// Links
	// ------------------------------------------------------------------------------------------

	/**
	 * @return the link of the selected row, or null
	 */
	private MyLink getSelectedLink()
	{
		Row row = getRowAt(getSelectedRow());
		// Null when the selected row is not a link row.
		return row instanceof MyLinksRow ? ((MyLinksRow) row).getMyLink() : null;
	}

	/**
	 * Adds the row at the end of the list, selects it and stores the links.
	 */
	public void addLink(MyLinksRow row)
	{
		// storeLinks must run after every change to the model's rows, because it also rebuilds the
		// row arrays of the base table.
		tableModel.addRow(row);
		storeLinks();
		int index = getRowCount() - 1;
		getSelectionModel().setSelectionInterval(index, index);
		scrollRowToVisible(index);
	}

	/**
	 * Stores the links in the order of the rows.
	 */
	public void storeLinks()
	{
		List<MyLink> links = new ArrayList<MyLink>();
		List<GenericRow> rows = new ArrayList<GenericRow>();
		for (Row row : tableModel.getRows())
		{
			if (row instanceof MyLinksRow)
			{
				links.add(((MyLinksRow) row).getMyLink());
				rows.add((GenericRow) row);
			}
		}
		// Only MyLinksRow rows are kept, and the links are stored in the same order as these
		// arrays.
		parentList = rows;
		parentRow = rows.toArray(new GenericRow[rows.size()]);
		currentRow = parentRow;
		mApp.getLeftViewer().getMyLinksManager().storeMyLinks(links);
	}

	/**
	 * Sends the selected link to the preview pane.
	 */
	public void updatePreviewPane()
	{
		notifyPreviewPane();
	}

	/**
	 * Ends an edit in place, so that the edit dialog starts from the link as it is now.
	 */
	public void rename()
	{
		if (isEditing())
		{
			// Committing the in-place edit first means the dialog and the stored links see the new
			// name.
			getCellEditor().stopCellEditing();
		}
		if (getSelectedRow() >= 0)
		{
			scrollRowToVisible(getSelectedRow());
		}
	}

	public void doOpenSelected()
	{
		MyLink link = getSelectedLink();
		if (link != null)
		{
			DesktopUtils.openURL(link.getPath());
		}
	}

	public boolean isOpenLinkEnabled()
	{
		return getSelectedLink() != null;
	}

	public void doAddLink()
	{
		new MyLinksDialog(mApp, this, true);
	}

	public boolean isAddLinkEnabled()
	{
		return true;
	}

	public boolean isEditLinkEnabled()
	{
		return getSelectedLink() != null;
	}

	/**
	 * Removes the selected link and selects the one that takes its place.
	 */
	public void doRemoveLink()
	{
		int index = getSelectedRow();
		Row row = getRowAt(index);
		if (!(row instanceof MyLinksRow))
		{
			return;
		}
		tableModel.removeRow(row);
		storeLinks();
		// The next link moves into the removed index. If the last row went, the new last row is
		// selected: with 3 rows, removing index 2 selects 1.
		if (getRowCount() > 0)
		{
			index = Math.min(index, getRowCount() - 1);
			getSelectionModel().setSelectionInterval(index, index);
		}
		else
		{
			// With no rows left, the preview pane is told, so it drops the removed link.
			clearSelection();
			notifyPreviewPane();
		}
	}

	public boolean isRemoveLinkEnabled()
	{
		return getSelectedLink() != null;
	}

	public void doMoveLinkUp()
	{
		moveSelectedLink(getSelectedRow() - 1);
	}

	public boolean isMoveLinkUpEnabled()
	{
		// Up needs a link above it; down needs a link below it.
		return getSelectedLink() != null && getSelectedRow() > 0;
	}

	public void doMoveLinkDown()
	{
		moveSelectedLink(getSelectedRow() + 1);
	}

	public boolean isMoveLinkDownEnabled()
	{
		return getSelectedLink() != null && getSelectedRow() < getRowCount() - 1;
	}

	public void doMoveLinkToTop()
	{
		moveSelectedLink(0);
	}

	public boolean isMoveLinkToTopEnabled()
	{
		// Top and bottom are enabled exactly when up and down are.
		return isMoveLinkUpEnabled();
	}

	public void doMoveLinkToBottom()
	{
		moveSelectedLink(getRowCount() - 1);
	}

	public boolean isMoveLinkToBottomEnabled()
	{
		return isMoveLinkDownEnabled();
	}

	/**
	 * Moves the selected link to the given position, keeps it selected and stores the links.
	 */
	private void moveSelectedLink(int target)
	{
		int index = getSelectedRow();
		List<Row> rows = tableModel.getRows();
		// Does nothing with no selection, a target outside the list, or a target equal to the
		// current position.
		if (index < 0 || target < 0 || target >= rows.size() || target == index)
		{
			return;
		}
		// Removing first shifts the later rows, so the row ends at index target: in A B C D,
		// moving 0 to 2 gives B C A D.
		rows.add(target, rows.remove(index));
		// The model's list was changed directly, so the model has to announce it before the view
		// can show it.
		tableModel.fireTableDataChanged();
		storeLinks();
		// The selection is set after the data-changed event, because a JTable clears its selection
		// on that event.
		getSelectionModel().setSelectionInterval(target, target);
		scrollRowToVisible(target);
	}

	// ------------------------------------------------------------------------------------------
	// Content pane actions
	// ------------------------------------------------------------------------------------------

	/**
	 * Edits the name of the selected link in place.
	 */
	public void doRename()
	{
		int row = getSelectedRow();
		// editCellAt returns false when the cell cannot be edited; focus is only requested when an
		// editor started.
		if (row >= 0 && editCellAt(row, 0))
		{
			getEditorComponent().requestFocusInWindow();
		}
	}

	public boolean isRenameEnabled()
	{
		return getSelectedLink() != null;
	}

	/**
	 * Lists the stored links again.
	 */
	public void doRefresh()
	{
		refresh();
	}

	@Override
	public boolean isRefreshEnabled()
	{
		return true;
	}

	/**
	 * File actions do not apply to links: each of these does nothing and reports itself disabled.
	 */
	public void doCreateShortcut()
	{
	}

	public boolean isCreateShortcutEnabled()
	{
		return false;
	}

	public boolean isCreateLBFromSelected()
	{
		return false;
	}

	public void doDelete()
	{
	}

	public boolean isDeleteEnabled()
	{
		return false;
	}

	public void doNewFolder()
	{
	}

	public boolean isNewFolderEnabled()
	{
		return false;
	}

	public void doNewLessonBundle()
	{
	}

	public boolean isNewLessonBundleEnabled()
	{
		return false;
	}

	public void doPaste()
	{
	}

	public boolean isPasteEnabled()
	{
		return false;
	}

	public void doUpLevel()
	{
	}
}
