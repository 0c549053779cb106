/*
 * Makes selected handhelds identify themselves. actionPerformed first calls identify(false) on
 * every connected device, then identify(true) on each device stored in selectedDevices. That array
 * is filled on selection changes and content-pane errors. The action is enabled only when every
 * chosen device passes shouldBeEnabled4Device and the chosen set is smaller than the set of
 * connected devices.
 */
package com.ti.et.myfilesws.actions.controller.tools;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.IDeviceDrivenAction;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;

import java.awt.event.ActionEvent;

public class IdentifySelectedAction extends IDeviceDrivenAction {

    private static final long serialVersionUID = 1L;

    /**
     * Devices that actionPerformed identifies; after a content-pane error that leaves the action
     * disabled it is null.
     */
    private IDevice[] selectedDevices;

    public IdentifySelectedAction(MyFilesApplication iMyFilesApplication, String aResourceKey) {
        super(iMyFilesApplication, aResourceKey);
    }

    @Override
    public void contentPaneSelectionChanged(ContentPaneSelectionChangedEvent aEvent) {
        boolean enabled = false;
        
        ISelectable theLeftPanelOwner = aEvent.getLeftPaneOwner();
        
        if (null != theLeftPanelOwner) {
            IDevice theIDevice = theLeftPanelOwner.getIDevice();

            enabled = shouldBeEnabled4Device(theIDevice);
            if (enabled) {
                // A valid left-pane device takes precedence, and the selection list is then not
                // examined.
                selectedDevices = new IDevice[] {theIDevice};
            } else {
                // Check for selection case
                ISelectable[] theSelectionArray = aEvent.getSelectionList();
                // An empty list leaves the action disabled. Otherwise each entry must pass, and
                // the loop stops at the first invalid one, leaving enabled false and the array
                // partly filled.
                if (theSelectionArray.length > 0) {
                    enabled = true;
                    selectedDevices = new IDevice[theSelectionArray.length];
                    for (int i = 0; i < theSelectionArray.length; i++) {
                        IDevice theSelIDevice = theSelectionArray[i].getIDevice();
                        enabled = shouldBeEnabled4Device(theSelIDevice);
                        if (enabled) {
                            selectedDevices[i] = theSelIDevice;
                        } else {
                            break;
                        }
                    }

                    if (enabled) { // all TIDevices in this case
                        // If all the TIDevice devices are selected (aka Select All),
                        // the action is disabled
                        IDevice[] ids = this.getMyFilesApplication().getFileManager().enumerateConnectedDevices();
                        // Example: with three connected devices, selecting all three disables the
                        // action, while selecting two keeps it enabled.
                        if (ids.length == selectedDevices.length) {
                            enabled = false;
                        }
                    }
                }
            }
        }
        setEnabled(enabled);
    }

    /**
     * With nothing selected, the handheld shown in the content pane is the one identified.
     */
    @Override
    public void contentPaneError(ContentPaneErrorHandlerEvent aEvent) {
        super.contentPaneError(aEvent);
        // isEnabled is read only after the superclass handler has run, and the content-pane device
        // becomes the single target.
        selectedDevices = isEnabled() ? new IDevice[] {getSelectedDevice()} : null;
    }

    @Override
    protected boolean shouldBeEnabled4Device(IDevice iIDevice) {
        boolean enabled = false;
        if ((null != iIDevice && iIDevice.getDeviceType() == 3
                && iIDevice.getDeviceInfo() != null 
                && iIDevice.getDeviceInfo().getDeviceCode() != 13
                && !iIDevice.isNonResponsive())) {
            enabled = true;
        }
        return enabled;
    }


    @Override
    public void actionPerformed(ActionEvent aNativeEvent) {
        // When the action is disabled, selectedDevices may be stale or null, so the call is
        // refused with an exception instead.
        if (!isEnabled())
            throw new IllegalArgumentException("Invalid State for calling IdentifySelectedAction.actionPerformed()");
        // send false to all devices first
        IDevice[] theDevices = 
            getMyFilesApplication().getFileManager().enumerateConnectedDevices();
        // Every connected device is switched off first, so devices identified by an earlier call
        // stop before the selected ones are switched on.
        if (null != theDevices) {
            for (IDevice iDevice : theDevices){
                iDevice.identify(false);
            }
        }
        for (IDevice iDevice : selectedDevices) {
            iDevice.identify(true);
        }
    }
}
