/*
 * Starts a rename in a content-pane tree table. The focused component is preferred when it is both
 * a GenericTreeTable and an implementation of the content-pane actions interface; otherwise the
 * current pane's tree table is used. In both branches the rename runs only when that table reports
 * rename as enabled, so a click with nothing renamable does nothing.
 */
package com.ti.et.myfilesws.actions.controller.shared;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * 
 * Rename.
 * 
 *
 */
public class RenameAction extends MyFilesBaseAbstractAction {

    private static final long serialVersionUID = -667771607058764013L;

    private MyFilesApplication app;
    
    public RenameAction(IResourceManagement resMgr, String resPrefix,MyFilesApplication app) {
        super(resMgr, resPrefix);
        this.app = app;
        
        // On Mac the accelerator key is set to null, so this action carries no keyboard shortcut
        // on that platform.
        if (PlatformManagement.isMac()) {        
    		putValue(Action.ACCELERATOR_KEY, null);
		}
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        //Record Who has the focus to see if it was the tree or not
        JComponent currentFocusedComponent = app.getFocusManager().getCurrentFocusedComponent();
        // Both type tests must pass for the focused component to be used. Any other focused
        // component, or none, sends control to the fallback branch.
        if (null != currentFocusedComponent
                && currentFocusedComponent instanceof MyFilesMyContentPaneActionsInterface 
                && currentFocusedComponent instanceof GenericTreeTable) { 
                
            //If the tree has the focus, rename only if the current status of renameEnabled is true
            if (((MyFilesMyContentPaneActionsInterface) currentFocusedComponent).isRenameEnabled()) {
                ((MyFilesMyContentPaneActionsInterface) currentFocusedComponent)
                .doRename();
            }
        }
        //Else Rename only if the current status of renameEnabled is true
        else {
            // Fallback when focus is elsewhere, so the action can still rename in the pane
            // currently shown. A null tree table skips the rename.
            GenericTreeTable currentTreeTable = app.getContentPaneManager()
                    .getCurrentPane().getTreeTable();

            if (null != currentTreeTable) {
                if (currentTreeTable instanceof MyFilesMyContentPaneActionsInterface
                        && currentTreeTable instanceof GenericTreeTable) {
                    if (((MyFilesMyContentPaneActionsInterface) currentTreeTable)
                            .isRenameEnabled()) {
                        ((MyFilesMyContentPaneActionsInterface) currentTreeTable)
                                .doRename();
                    }
                }
            }
        }
    }
    
   
    
}
