/*
 * Starts Live Presenter for the selected handheld's node. The action is enabled only for a
 * responsive device of type 3 whose node Live Presenter reports as connected, and only while Live
 * Presenter is not running. That check is repeated on construction, after each launch, on
 * selection changes and on shouldUpdateState. It also runs when a screen-capture window closes,
 * through the listener registered with ScreenCaptureFrameManager. The check stores the examined
 * device as selectedDevice, which actionPerformed then uses.
 */
package com.ti.et.myfilesws.actions.controller.tools;

import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.livePresenter.LivePresenterApplication;
import com.ti.et.livePresenter.gui.utilities.IWindowListener;
import com.ti.et.livePresenter.gui.utilities.ScreenCaptureFrameManager;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.IDeviceDrivenAction;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class LivePresenterMyFilesAction extends IDeviceDrivenAction implements IWindowListener {

    private static final long serialVersionUID = 860763090095009393L;
    public static final Logger LOGGER = Logger.getLogger(LivePresenterMyFilesAction.class.getName());

    public LivePresenterMyFilesAction(MyFilesApplication myFilesApplication, String aObjectKey) {
        super(myFilesApplication, aObjectKey);
        putValue("LargeIcon", myFilesApplication.getResourceManager().getImageIcon("seatingChart16.png"));
        ScreenCaptureFrameManager.addWindowListener(this);
        // The initial state is computed from whatever device is selected at construction.
        setEnabled(shouldBeEnabled4Device(getSelectedDevice()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A disabled action ignores the event rather than throwing.
        if (!isEnabled()) return;
        try {
            if (getSelectedDevice() != null) {
                PXDevice pxDevice = (PXDevice) getSelectedDevice().createFromIDevice();
                presentStudentFromNodeID(pxDevice);
                // Re-checked right after the launch so the enabled state follows whether Live
                // Presenter now reports running.
                setEnabled(shouldBeEnabled4Device(getSelectedDevice()));
            }
        } catch (Exception ex) {
            // Any exception from the launch is logged and swallowed, so the caller sees no
            // failure.
            LOGGER.log(Level.SEVERE, "Unexpected exception", ex);
        }
    }

    public void presentStudentFromNodeID(PXDevice pxDevice) {
        // A null device shows an error dialog with no parent frame instead of launching.
        if (pxDevice == null) {
            JOptionPane.showMessageDialog(null, "Not device detected", "Error!", JOptionPane.ERROR_MESSAGE);
        }
        else {
            LivePresenterApplication.getInstance().startNodeIDAsLivePresenter(pxDevice.getINodeID());
        }
    }

    @Override
    protected boolean shouldBeEnabled4Device(IDevice selectedDevice) {
        boolean enabled = false;
        if (selectedDevice != null && 
            selectedDevice.getDeviceType() == 3 &&
            !selectedDevice.isNonResponsive()) {
            // The device is stored as selectedDevice as soon as the type and responsiveness checks
            // pass, even when the Live Presenter checks below then leave the action disabled.
            this.selectedDevice = selectedDevice;
            PXDevice pxDevice = (PXDevice) selectedDevice.createFromIDevice();
            if (pxDevice != null) {
                INodeID iNodeID = pxDevice.getINodeID();
                // For example, an idle Live Presenter connected to this node enables the action;
                // while it is running, the action is disabled whatever the node.
                enabled = !LivePresenterApplication.getInstance().isRunning() && LivePresenterApplication.getInstance().isConnected(iNodeID);
            }
        }
        return enabled;
    }



    public void windowClosing(WindowEvent anEvent) {
        // Recomputes the enabled state from the current selected device whenever a screen-capture
        // window closes.
        setEnabled(shouldBeEnabled4Device(getSelectedDevice()));
    }

    /**
     * Public hook that recomputes the enabled state from the current selected device.
     */
    public void shouldUpdateState() {
        setEnabled(shouldBeEnabled4Device(getSelectedDevice()));
    }

    @Override
    public void contentPaneSelectionChanged(ContentPaneSelectionChangedEvent aEvent) {
        boolean enabled = false;
        
        ISelectable theLeftPanelOwner = aEvent.getLeftPaneOwner();
        
        if (null != theLeftPanelOwner) {
            enabled = verifySelectedDevice(theLeftPanelOwner.getIDevice(), aEvent);
        }
        // Same tooltip rule as in InstallOSAction: the enabled text is used only when "action."
        // plus ObjectName equals resourceKey.
        if (enabled && ("action." + getValue("ObjectName")).equals(resourceKey)) {
            putValue(Action.SHORT_DESCRIPTION, this.mApp.getResourceManager().lookupMessage(
                    resourceKey+".desc.enabled"));
        } else {
            putValue(Action.SHORT_DESCRIPTION, this.mApp.getResourceManager().lookupMessage(
                    resourceKey+".desc"));
        }
        setEnabled(enabled);
    }

    // Side effect: a valid device becomes the action's selected device.
    public boolean verifySelectedDevice(IDevice selectedDevice, ContentPaneSelectionChangedEvent aEvent) {
        boolean enabled;
        enabled = shouldBeEnabled4Device(selectedDevice);
        if (!enabled) {
            ISelectable[] theSelectionArray = aEvent.getSelectionList();
            // Only a single-item selection is tried; with no items or with two or more, the result
            // stays false.
            if (theSelectionArray.length == 1) { // It suffices this item is valid
                enabled = shouldBeEnabled4Device(theSelectionArray[0].getIDevice());
            }
        }
        return enabled;
    }

}
