package com.ti.et.myfilesws.actions.controller.edit;

import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.myfilesws.leftpanel.CreateShortcutDialog;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * Swing action for Create Shortcut, which behaves differently for menu items than for other
 * sources.
 */
public class CreateShortcut extends MyFilesBaseAbstractAction
{		
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 4055554870515223323L;
	
	/** The m app. */
	private MyFilesApplication mApp;
	
	/**
	 * Instantiates a new create shortcut.
	 * 
	 * @param resMgmt the resource management
	 * @param text the text
	 * @param app the app
	 */
	public CreateShortcut(IResourceManagement resMgmt, String text, MyFilesApplication app)
	{
		super(resMgmt, text);
		this.mApp = app;
	}
	
	/**
	 * action performed
	 */
	public void actionPerformed(ActionEvent e)
	{

		// A current tree table that isn't a MyFilesMyContentPaneActionsInterface does nothing.
		GenericTreeTable table = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
		if(null != table  &&  table instanceof MyFilesMyContentPaneActionsInterface)
		{
			MyFilesMyContentPaneActionsInterface actions = (MyFilesMyContentPaneActionsInterface) table;
			// A menu item opens the dialog; any other source, such as a key binding, creates the
			// shortcut directly, and only if the pane allows it.
			if(e.getSource() instanceof JTIMenuItem)
			{
				// Relies on setVisible(true) blocking until the dialog closes, which holds only
				// for a modal dialog; dispose then frees it.
				CreateShortcutDialog create = new CreateShortcutDialog(mApp);
				create.setVisible(true);
				create.dispose();
			}
			else if (actions.isCreateShortcutEnabled()) actions.doCreateShortcut();
		}
		
	}
}
