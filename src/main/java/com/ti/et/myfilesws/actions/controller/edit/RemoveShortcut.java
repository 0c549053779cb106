/*
 * Removes a shortcut through the left viewer's content manager and picks which one by the kind of
 * table shown in the current pane.
 */
package com.ti.et.myfilesws.actions.controller.edit;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.computer.ComputerParentTreeTable;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class RemoveShortcut extends MyFilesBaseAbstractAction
{		
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 4055554870515223323L;
	
	/** The m app. */
	private MyFilesApplication mApp;
	
	/**
	 * Instantiates a new RemoveShortcut.
	 * 
	 * @param resMgmt the resource management
	 * @param text the text
	 * @param app the app
	 */
	public RemoveShortcut(IResourceManagement resMgmt, String text, MyFilesApplication app)
	{
		super(resMgmt, text);
		this.mApp = app;
	}
	
	/**
	 * action performed
	 */
	public void actionPerformed(ActionEvent e)
	{
		GenericTreeTable actions = this.mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		// With a ComputerParentTreeTable, the shortcut is the node found for the table's selected
		// file, and its row is dropped from the table as well. In any other case, a null table
		// included, the left viewer's current node is removed.
		if(null != actions && (actions instanceof ComputerParentTreeTable))
		{
			ComputerParentTreeTable treeTable = (ComputerParentTreeTable)actions;
			this.mApp.getLeftViewer().getMyContentManager().removeShortcut(this.mApp.getLeftViewer().getNodeByIFile(treeTable.getSelectedFile()));
			// The row is removed only after the node lookup has read the selected file.
			treeTable.removeSelectedRow();
		}
		else
			this.mApp.getLeftViewer().getMyContentManager().removeShortcut(this.mApp.getLeftViewer().getCurrentNode());
	}
	
}
