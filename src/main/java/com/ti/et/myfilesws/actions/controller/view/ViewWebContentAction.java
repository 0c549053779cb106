package com.ti.et.myfilesws.actions.controller.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * The class defines the action used to show the WebContent folder in the left MyFiles panel.
 */
public class ViewWebContentAction extends MyFilesBaseAbstractAction {

    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** local reference to the app */
    private MyFilesApplication mApp;

    /**
     * @param inRes
     * @param inName
     * @param app
     */
    public ViewWebContentAction(IResourceManagement inRes, String inName, MyFilesApplication app) {
        super(inRes, inName);

        // A null app is not checked here; it fails only when actionPerformed runs.
        mApp = app;
    }

    /**
     * @param e an <code>ActionEvent</code> object describing the event
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // select the Web Content node
        LeftTreeNode webContentNode = mApp.getLeftViewer().getNode("action.myfiles.viewWebContent.text");
        // The node is found by its resource key. If it is absent, the left panel keeps its current
        // selection and focus.
        if (webContentNode != null) {
            mApp.getLeftViewer().selectNode(webContentNode);
            mApp.getLeftViewer().requestFocus();
        }
    }

}
