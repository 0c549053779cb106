package com.ti.et.myfilesws.actions.controller.edit;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.leftpanel.CreateShortcutDialog;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * Left-panel variant of Create Shortcut; it always opens the dialog and checks no pane state.
 */
public class CreateShortcutLeftViewer extends MyFilesBaseAbstractAction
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
	public CreateShortcutLeftViewer(IResourceManagement resMgmt, String text, MyFilesApplication app)
	{
		super(resMgmt, text);
		this.mApp = app;
	}
	
	/**
	 * action performed
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The dialog is disposed right after setVisible returns, so it must be modal.
		CreateShortcutDialog create = new CreateShortcutDialog(mApp);
		create.setVisible(true);
		create.dispose();
	}
}
