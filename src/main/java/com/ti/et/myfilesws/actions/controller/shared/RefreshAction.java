/*
 * Reloads the current content pane when its tree table permits it. Both the action and the public
 * isRefreshEnabled query read the current pane's tree table at call time, so they follow pane
 * switches. A null tree table, or one without the content-pane actions interface, is never
 * refreshed.
 */
package com.ti.et.myfilesws.actions.controller.shared;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class RefreshAction extends MyFilesBaseAbstractAction {

    private static final long serialVersionUID = 1L;
    private MyFilesApplication mApp;

    public RefreshAction(IResourceManagement resMgr, String resPrefix,
            MyFilesApplication win) {
        super(resMgr, resPrefix);
        mApp = win;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        // refresh only when the current tree table allows it
        if(isRefreshEnabled()){
            
        	// This cast succeeds because isRefreshEnabled has just returned true, which it does
        	// only for a tree table implementing the interface.
        	MyFilesMyContentPaneActionsInterface currTree = (MyFilesMyContentPaneActionsInterface) (mApp
                    .getContentPaneManager().getCurrentPane().getTreeTable());
	
	        if (null != currTree) {
	            if (currTree instanceof MyFilesMyContentPaneActionsInterface) {
	                currTree.doRefresh();
	            }
	        }
        }
    }

    /**
     * Unlike the lesson-bundle action, this returns false rather than the base enabled flag for a
     * missing tree table or one without the interface.
     */
    public boolean isRefreshEnabled() {
        if (mApp.getContentPaneManager().getCurrentPane().getTreeTable() != null) {
            GenericTreeTable currentTreeTable = mApp
                    .getContentPaneManager().getCurrentPane().getTreeTable();
            
            if (null != currentTreeTable) {
                if (currentTreeTable instanceof MyFilesMyContentPaneActionsInterface) {
                    return ((MyFilesMyContentPaneActionsInterface) currentTreeTable)
                            .isRefreshEnabled();
                }
            }

        }
        return false;
    }
    
}
