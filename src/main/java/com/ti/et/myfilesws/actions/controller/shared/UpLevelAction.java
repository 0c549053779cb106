package com.ti.et.myfilesws.actions.controller.shared;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * 
 * Go up one level.
 * 
 *
 */
public class UpLevelAction extends MyFilesBaseAbstractAction {

    private static final long serialVersionUID = -667771607058764013L;

    private MyFilesApplication mApp;
    
    public UpLevelAction(IResourceManagement resMgr, String resPrefix,MyFilesApplication app) {
        super(resMgr, resPrefix);
        this.mApp = app;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // If the current tree table does not implement the content-pane interface, the cast below
        // throws ClassCastException; the instanceof check above does not guard it.
        GenericTreeTable currentTreeTable = mApp.getContentPaneManager().getCurrentPane().getTreeTable();
        if (currentTreeTable instanceof MyFilesMyContentPaneActionsInterface) {
           
        };
    	((MyFilesMyContentPaneActionsInterface) currentTreeTable).doUpLevel();
        
    }
}
