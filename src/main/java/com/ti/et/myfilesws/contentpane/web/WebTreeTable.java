/*
 * Activities of a web location are listed in this table. The constructor adds a copy-only drag
 * source, a double-click listener that opens the selected files and a popup menu built from the
 * action keys. updateActionState then works out from the current selection which actions are
 * enabled and hands those states to the shared action manager.
 */
package com.ti.et.myfilesws.contentpane.web;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.file.SendSelectedFilesAction;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.ContentPaneMenu;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.phoenix.app.ProductConfig;

import java.awt.dnd.DnDConstants;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

/**
 * Table of the activities of a web location. Activities can be opened, saved, copied, sent to the
 * connected handhelds and dragged out; a double click opens one.
 */
public class WebTreeTable extends GenericTreeTable implements MyFilesSelectionInterface
{
	private static final long serialVersionUID = 1L;

	private static final String SEPARATOR = "separator";

	/**
	 * Keys of the popup's actions, in menu order; the SEPARATOR entries go to ContentPaneMenu
	 * along with them.
	 */
	private final String[] actionsWebContent =
	{
			"action.myfiles.openSelected",
			SEPARATOR,
			"action.myfiles.saveSelected",
			"action.myfiles.copy",
			SEPARATOR,
			"action.myfiles.saveSelectedToTT" };

	public WebTreeTable(GenericTreeTableModel model, MyFilesApplication app, ContentPaneManager contentPaneManager,
			BaseContentPanel contentPanel)
	{
		super(model, app, contentPaneManager, contentPanel);
		// The drag source is not kept in a field, and ACTION_COPY limits drags out of the table to
		// copies.
		new WebDragSource(this, DnDConstants.ACTION_COPY);

		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Only a left double click over a row opens anything, so a double click on empty
				// space below the rows does not reopen the current selection.
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && getRowAtPoint(e.getPoint()) >= 0)
				{
					// Every selected file is opened, not just the row under the pointer.
					mApp.openFiles(getSelectedFiles());
				}
			}
		});

		popupRow = popupRow();
		setComponentPopupMenu(popupRow);
		updateActionState();
	}

	@Override
	public ContentPaneMenu popupRow()
	{
		return new ContentPaneMenu((MyFilesActionManager) mApp.getActionManager(), actionsWebContent, getResourceManagement());
	}

	@Override
	public void updateActionState()
	{
		// Open, save and copy need at least one selected row; the two handheld entries follow
		// isSendToConnectedHandheldsEnabled instead.
		boolean selected = getSelectedRowCount() > 0;
		Hashtable<String, Boolean> states = actionStates();
		states.put("action.myfiles.openSelected", selected);
		states.put("action.myfiles.saveSelected", selected);
		states.put("action.myfiles.copy", selected);
		states.put("action.myfiles.sendToHH", isSendToConnectedHandheldsEnabled());
		states.put("action.myfiles.saveSelectedToTT", isSendToConnectedHandheldsEnabled());
		states.put("action.myfiles.selectAll", isSelectAllEnabled());
		// The send-to-class state is set only when classroom edition and network are both on.
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled())
		{
			SendSelectedFilesAction sendToClassAction = (SendSelectedFilesAction) mApp.getActionManager().getAction(
					"action.navigatorws.file.sendToClass");
			states.put("action.navigatorws.file.sendToClass", sendToClassAction.checkForValidSelectionAndSession());
		}

		myFilesActionManager.updateActions(states);
	}
}
