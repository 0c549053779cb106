/*
 * Builds the right-click menu for the preview pane from a shared action, so this menu and any
 * other place that uses the same action stay in step.
 */
package com.ti.et.myfilesws.previewpane.controller;

import com.ti.et.myfilesws.MyFilesApplication;

import javax.swing.JPopupMenu;

public class PreviewContextMenu extends JPopupMenu {
	private static final long serialVersionUID = 3538548675099123789L;
	private MyFilesApplication mApp;
	
	public PreviewContextMenu(MyFilesApplication app) {
		mApp = app;
		init();
	}
	
	/**
	 * Looks up the action by its key in the application's action manager, which is why the
	 * constructor must store the application before calling this.
	 */
	private void init() {
		add(mApp.getActionManager().getAction("action.myfiles.preview.copyText"));
	}
    
}
