package com.ti.et.myfilesws.actions.controller.view;

import com.ti.et.fileManagement.exports.ConnectedDevicesChangedListener;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * This class defines an action used to show the connected handhelds folder in the left MyFiles panel.
 */
public class ViewConnectedHandheldsAction extends MyFilesBaseAbstractAction implements ConnectedDevicesChangedListener {

    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** local reference to the app */
    private MyFilesApplication app;

    /**
     * @param res
     * @param id
     * @param app
     */
    public ViewConnectedHandheldsAction(IResourceManagement res, String id, MyFilesApplication app) {
        // Registers as a device listener in the constructor and is never removed here, so the file
        // manager keeps this action alive.
        super(res, id);

        if (null == app) {
            throw new IllegalArgumentException("MyFilesApplication cannot be null");
        }
        this.app = app;

        // register to listen for connected device changes
        this.app.getFileManager().addConnectedDevicesChangedListener(this);

        // determine the initial enabled state
        updateEnabledState();
    }

    /**
     * Enabled only while at least one device is connected. With zero devices the action is
     * disabled.
     */
    private void updateEnabledState() {
        boolean active = false;

        // enable when we have at least one device connected
        if (app.getFileManager().enumerateConnectedDevices().length > 0) {
            active = true;
        }

        setEnabled(active);
    }

    /**
     * @param e an <code>ActionEvent</code> object describing the event
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // select the connected hhs node
        LeftTreeNode hhNode = app.getLeftViewer().getNode("action.myfiles.viewConnectedHHs.text");
        // The lookup uses the resource key as the node name. If no such node exists, nothing is
        // selected or focused.
        if (hhNode != null) {
            app.getLeftViewer().selectNode(hhNode);
            app.getLeftViewer().requestFocus();
        }
    }

    /**
     * Callback from the file manager. It recomputes the enabled state on every connect or
     * disconnect.
     */
    public void connectedDevicesChanged() {
        updateEnabledState();
    }

}
