package com.ti.et.myfilesws.actions.controller.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * Selects the links node in the left MyFiles panel, found by its resource key.
 */
public class ViewLinksAction extends MyFilesBaseAbstractAction {

    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** local reference to the app */
    private MyFilesApplication mApp;

    /**
     * @param inRes
     * @param inName
     * @param app
     */
    public ViewLinksAction(IResourceManagement inRes, String inName, MyFilesApplication app) {
        super(inRes, inName);

        // A null app is accepted here and only fails when the action runs.
        mApp = app;
    }

    /**
     * @param e an <code>ActionEvent</code> object describing the event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // select the links node
        LeftTreeNode linksNode = mApp.getLeftViewer().getNode("action.myfiles.viewLinks.text");
        // A missing links node leaves the selection and focus untouched.
        if (linksNode != null) {
            mApp.getLeftViewer().selectNode(linksNode);
            mApp.getLeftViewer().requestFocus();
        }
    }

}
