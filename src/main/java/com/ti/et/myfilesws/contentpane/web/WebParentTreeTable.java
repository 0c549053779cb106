package com.ti.et.myfilesws.contentpane.web;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Table of the web locations. It has no context menu and none of the file actions apply to it; a
 * double click on a location selects it in the left tree, which lists its activities.
 */
public class WebParentTreeTable extends GenericTreeTable
{
	private static final long serialVersionUID = 1L;

	public WebParentTreeTable(GenericTreeTableModel model, MyFilesApplication app, ContentPaneManager contentPaneManager,
			BaseContentPanel contentPanel)
	{
		super(model, app, contentPaneManager, contentPanel);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// root is null when the click is not on a row.
				IFile root = getFileAtPoint(e.getPoint());
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && root != null)
				{
					// The location is found in the left tree through its device. With no matching
					// node, the double click does nothing.
					LeftTreeNode node = mApp.getLeftViewer().getNodeByIDevice(root.getDevice());
					if (node != null)
					{
						mApp.getLeftViewer().selectNode(node);
					}
				}
			}
		});
	}

	@Override
	public void updateActionState()
	{
		// Only the base states are sent, so no extra action is enabled for this table.
		myFilesActionManager.updateActions(actionStates());
	}
}
