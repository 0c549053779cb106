package com.ti.et.myfilesws.actions.controller.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * This class defines the action used to show the local MyFiles contents folder in the left MyFiles panel.
 * 
 */
public class ViewContentAction extends MyFilesBaseAbstractAction {

    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** local reference to the app */
    private MyFilesApplication mApp;

    /**
     * @param inRes
     * @param inName
     * @param app
     */
    public ViewContentAction(IResourceManagement inRes, String inName, MyFilesApplication app) {
        super(inRes, inName);

        // Unlike the filter actions, a null app is not rejected here; actionPerformed would then
        // fail on first use.
        mApp = app;
    }

    /**
     * @param e an <code>ActionEvent</code> object describing the event
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // select the Content node
        LeftTreeNode contentNode = mApp.getLeftViewer().getMyContentNode();
        // The content node may be absent; then the selection and focus stay unchanged.
        if (contentNode != null) {
            mApp.getLeftViewer().selectNode(contentNode);
            mApp.getLeftViewer().requestFocus();
        }
    }

}
