package com.ti.et.myfilesws.contentpane.computer;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.ContentPaneMenu;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Table of the computer list pane: the drives, Desktop, Documents and the shortcuts of My Content.
 * Its rows are opened in the left tree; there is no current folder, so nothing can be pasted or
 * created in it.
 */
public class ComputerParentTreeTable extends FileTreeTable implements MyFilesMyContentPaneActionsInterface
{
	private static final long serialVersionUID = 1L;

	/**
	 * Order sets the popup menu order; "separator" marks a line.
	 */
	private final String[] actionsComputerParentContent =
	{
			"action.myfiles.openSelected",
			"separator",
			"action.myfiles.copy",
			"separator",
			"action.myfiles.removeShortcut" };

	public ComputerParentTreeTable(GenericTreeTableModel model, MyFilesApplication app, ContentPaneManager contentPaneManager,
			BaseContentPanel contentPanel)
	{
		super(model, app, contentPaneManager, contentPanel);
		// Built again after super: the action list is an instance field, set only once the super
		// constructor has returned.
		popupRow = popupRow();
		setComponentPopupMenu(popupRow);

		// Sets the states for the empty selection the table starts with.
		updateActionState();
	}

	@Override
	public ContentPaneMenu popupRow()
	{
		return new ContentPaneMenu((MyFilesActionManager) mApp.getActionManager(), actionsComputerParentContent,
				getResourceManagement());
	}

	@Override
	public void updateActionState()
	{
		// Starts from actionStates() and overrides the actions that this pane's menu and
		// select-all use.
		Hashtable<String, Boolean> states = actionStates();
		states.put("action.myfiles.openSelected", isOpenSelectedEnabled());
		states.put("action.myfiles.copy", isCopyEnabled());
		states.put("action.myfiles.removeShortcut", isRemoveShortcutEnabled());
		states.put("action.myfiles.selectAll", isSelectAllEnabled());

		myFilesActionManager.updateActions(states);
	}

	/**
	 * One entry at a time is opened, by selecting its node in the left tree.
	 */
	@Override
	public boolean isOpenSelectedEnabled()
	{
		// A selected row with no file behind it does not count.
		return getSelectedRowCount() == 1 && getSelectedFile() != null;
	}

	/**
	 * @return true when the one selected entry is a shortcut the user added
	 */
	public boolean isRemoveShortcutEnabled()
	{
		if (getSelectedRowCount() != 1 || getSelectedFile() == null)
		{
			return false;
		}
		// An entry with no node in the left tree is no shortcut.
		LeftTreeNode node = mApp.getLeftViewer().getNodeByIFile(getSelectedFile());
		return node != null && node.isShortcut();
	}

	@Override
	public boolean isPasteEnabled()
	{
		// The pane has no current folder, so this action and those below stay off whatever is
		// selected.
		return false;
	}

	@Override
	public boolean isNewFolderEnabled()
	{
		return false;
	}

	@Override
	public boolean isDeleteEnabled()
	{
		return false;
	}

	@Override
	public boolean isRenameEnabled()
	{
		return false;
	}

	@Override
	public boolean isCreateShortcutEnabled()
	{
		return false;
	}

	@Override
	public boolean isNewLessonBundleEnabled()
	{
		return false;
	}

	@Override
	public boolean isCreateLBFromSelected()
	{
		return false;
	}

	@Override
	public boolean isUpLevelEnabled()
	{
		return false;
	}

	/**
	 * Removes the selected entry's row, once its shortcut is gone from the left tree.
	 */
	public void removeSelectedRow()
	{
		int selected = getSelectedRow();
		if (selected < 0)
		{
			return;
		}
		GenericRow row = (GenericRow) getRowAt(selected);
		// The row goes from the model first; parentList and parentRow are then replaced with
		// copies that no longer hold it, and they stay in step with the model.
		tableModel.removeRow(row);

		List<Object> rows = new ArrayList<Object>(parentList);
		rows.remove(row);
		parentList = rows;
		parentRow = rows.toArray(new GenericRow[rows.size()]);

		if (getRowCount() > 0)
		{
			// Selects the row that took its place, or the new last row: removing index 4 of 5 rows
			// selects index 3.
			int next = Math.min(selected, getRowCount() - 1);
			getSelectionModel().setSelectionInterval(next, next);
		}
		else
		{
			clearSelection();
		}
		// Run after the selection has changed, so the states match the new selection.
		updateActionState();
	}
}
