/*
 * Starts an OS install on handhelds by delegating to the install action provided by
 * IPXConnectExternalAPI. A single target is connected through that API, and the inner action runs
 * with the selection-dialog modifier cleared; afterwards the previously connected device is
 * reconnected. Several targets are passed to the inner action as node IDs, and it runs with the
 * TextTransfer-dialog modifier set. Selection changes choose the path by filling selectedDevice or
 * the node-ID list and the static multi-selection flag. isEnabled also turns false while the
 * classroom-edition transfer tool is open, and node connects or disconnects fire an enabled
 * change.
 */
package com.ti.et.myfilesws.actions.controller.tools;

import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.eps.pxconnect.ext.IPXConnectExternalAPI;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IUnsupportedNodeID;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.implementation.NspireDevice;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.IDeviceDrivenAction;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.navnetcommproxy.NavNetNodeID;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.network.Network;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class InstallOSAction extends IDeviceDrivenAction implements INodeConnectionListener {

    private static final long     serialVersionUID              = 1L;

    /**
     * Set by each constructor call, so the static installOS uses the most recently constructed
     * action; it is null until one exists.
     */
    private static InstallOSAction INSTANCE = null;

    /**
     * A modifier constant on the ActionEvent to ask the IPXCONNECT layer to
     * show the device selection dialog when performing the install operation.
     * This flag is used on the modifiers property of the
     * ActionEvent.ACTION_PERFORMED; it is cleared when installing on a single
     * selected device.
     */
    private static final int      SHOW_SELECTION_DIALOG_MODIFIER = 16;

    /**
     * A modifier constant on the ActionEvent to ask the IPXCONNECT layer to
     * show TextTransfer Dialog when performing the install operation This flag
     * is to remain in this class and is used on modifiers property to add onto
     * the ActionEvent.ACTION_PERFORMED
     */
    private static final int      SHOW_TT_DIALOG_MODIFIER        = 32;

    /**
     * Source of the inner install action, and of the device connection that is swapped around each
     * single-device install.
     */
    private IPXConnectExternalAPI ipxConnectExternalAPI;

    /**
     * Node IDs of the multi-selection, with no duplicates. It is rebuilt on each multi-selection
     * change and cleared when a single device is chosen.
     */
    private java.util.List<INodeID> multipleSelectedDevices = new ArrayList<INodeID>();
    /**
     * Static, so it is shared by all instances, while the node-ID list above belongs to each
     * instance. It chooses the multi-device path in actionPerformed.
     */
    private static boolean multipleDevicesSelected = false;
    

    public InstallOSAction(IPXConnectExternalAPI theIPXConnectExternalAPI,
            MyFilesApplication iMyFilesApplication, String aResourceKey) {
        super(iMyFilesApplication, aResourceKey);
        this.ipxConnectExternalAPI = theIPXConnectExternalAPI;
        
        INSTANCE = this;
        
        // Registers for node connect and disconnect events so the enabled state is re-announced as
        // handhelds come and go.
        Network.getInstance().getCommproxy().addNodeConnectionListener(this);
    }
    
    /**
     * Installs osFileName on the given device without any selection. It returns quietly when no
     * action has been constructed and throws IllegalStateException when the API or the device is
     * missing. Otherwise it switches the connection to the target around the static install call.
     */
    public static void installOS(String osFileName, IDevice deviceToInstallOSTo) {
        
        if (INSTANCE == null) { return; }
        
        if (null != INSTANCE.ipxConnectExternalAPI && deviceToInstallOSTo != null) {
            // The current connection is remembered first so it can be restored once the install
            // call returns.
            IPXDevice preInstallOSDevice = INSTANCE.ipxConnectExternalAPI.getConnectedDevice();
            
            LOG.log(Level.INFO, "Connecting " + deviceToInstallOSTo.toString() + " to IPXConnectExternalAPI");
            INSTANCE.ipxConnectExternalAPI.connectDevice(deviceToInstallOSTo.createFromIDevice());
            
            LOG.log(Level.INFO, "Performing  clinkInstallOSAction on " + deviceToInstallOSTo.toString());
            com.ti.eps.pxconnect.gui.actions.InstallOSAction.installOS(osFileName);
            
            LOG.log(Level.INFO, "Connecting back " + preInstallOSDevice + " to IPXConnectExternalAPI");
            INSTANCE.ipxConnectExternalAPI.connectDevice(preInstallOSDevice);
        }
        else {
            throw new IllegalStateException("Called com.ti.et.myfilesws.actions.controller.tools.InstallOSAction.actionPerformed() with invalid " +
                    "elements at this time");
        }
    }

    public void actionPerformed(ActionEvent aNativeEvent) {
        // This path does not use selectedDevice or the connection swap; the inner action receives
        // the node-ID list directly.
        if (multipleDevicesSelected) {
            // Several devices are selected: hand the list over to the inner action

            Action pxConnectAction = ipxConnectExternalAPI.getInstallOSAction();

            if (null != pxConnectAction) {

                ((com.ti.eps.pxconnect.gui.actions.InstallOSAction)pxConnectAction).setMultipleSelectedDevices(multipleSelectedDevices);
                // OR-ing sets the TextTransfer bit and keeps the caller's other bits; for example,
                // modifiers 1 become 33.
                pxConnectAction.actionPerformed(new ActionEvent(aNativeEvent.getSource(), aNativeEvent.getID(), aNativeEvent.getActionCommand(), aNativeEvent.getModifiers() | SHOW_TT_DIALOG_MODIFIER));

            } else {
                LOG.log(Level.SEVERE, "No inner action was provided by IPXConnectExternalAPI");
            }
        } else if (!multipleDevicesSelected && null != ipxConnectExternalAPI) {
            IDevice theSelectedIDevice = getSelectedDevice();
            // Only NavNet nodes are counted, so connected nodes of other types do not prevent the
            // single-node fallback.
            List<INodeID> connectedNodeIDList = getConnectedNodes();
            // With no selection and exactly one connected NavNet node, that node is used;
            // otherwise the device stays null and nothing is installed.
            if (theSelectedIDevice == null)
                if (connectedNodeIDList.size() == 1)
                {
                    // Wrapping the node ID in an NspireDevice gives it the IDevice interface a
                    // selected device has, so the rest of this path treats both alike.
                    theSelectedIDevice = new NspireDevice(
                            connectedNodeIDList.get(0));
                }

            Action pxConnectAction = ipxConnectExternalAPI.getInstallOSAction();
            // For example, no selection together with two connected NavNet nodes ends here with
            // only a log entry.
            if (null == theSelectedIDevice) {
                LOG.log(Level.SEVERE, "No device is selected to install the OS to");
            } else if (null != pxConnectAction) {

                IPXDevice preInstallOSDevice = ipxConnectExternalAPI.getConnectedDevice();
                
                LOG.log(Level.INFO, "Connecting " + theSelectedIDevice.toString() + " to IPXConnectExternalAPI");
                // The connection is switched to the target before the inner action runs and
                // switched back to the remembered device after it returns.
                ipxConnectExternalAPI.connectDevice(theSelectedIDevice.createFromIDevice());
                
                LOG
                        .log(
                             Level.INFO,
                             "Performing  clinkInstallOSAction on "
                                     + theSelectedIDevice.toString());
                // Clearing the selection-dialog bit keeps the other bits: modifiers 17 (16 plus 1)
                // become 1, and modifiers without bit 16 pass unchanged.
                pxConnectAction.actionPerformed(new ActionEvent(aNativeEvent.getSource(),
                        aNativeEvent.getID(), aNativeEvent.getActionCommand(),
                        aNativeEvent.getModifiers() & ~SHOW_SELECTION_DIALOG_MODIFIER));
                
                LOG.log(Level.INFO, "Connecting back " + preInstallOSDevice + " to IPXConnectExternalAPI");
                ipxConnectExternalAPI.connectDevice(preInstallOSDevice);
            } else {
                LOG.log(Level.SEVERE, "No inner action was provided by IPXConnectExternalAPI");
            }
        } else {
            // Reached only when the flag is false and the API is null.
            throw new IllegalStateException("Called com.ti.et.myfilesws.actions.controller.tools.InstallOSAction.actionPerformed() with invalid " +
            "elements at this time");
        }
    }

    @Override
    public void contentPaneSelectionChanged(ContentPaneSelectionChangedEvent aEvent) {
        boolean enabled = false;
        
        ISelectable theLeftPanelOwner = aEvent.getLeftPaneOwner();
        
        if (null != theLeftPanelOwner) {
            IDevice theIDevice = theLeftPanelOwner.getIDevice();

            enabled = shouldBeEnabled4Device(theIDevice);
            if (enabled) {
                // A valid left-pane device selects the single-device path and discards any earlier
                // multi-selection.
                this.selectedDevice = theIDevice;
                multipleSelectedDevices.clear();
                multipleDevicesSelected = false;
            } else {
                // Check for selection case
                ISelectable[] theSelectionArray = aEvent.getSelectionList();
                
                // With exactly one selected item, an invalid item leaves enabled false and keeps
                // the earlier selectedDevice, list and flag as they were.
                if (theSelectionArray.length == 1) { // It suffices this item is valid
                    IDevice theSelIDevice = theSelectionArray[0].getIDevice();
                    enabled = shouldBeEnabled4Device(theSelIDevice);
                    if (enabled) {
                        this.selectedDevice = theSelIDevice;
                        multipleSelectedDevices.clear();
                        multipleDevicesSelected = false;
                    }
                }
                else if (theSelectionArray.length > 0) {
                    // The flag is set before validation. An invalid item that stops the loop
                    // therefore leaves the flag true, the list partly filled and the action
                    // disabled. An empty selection skips this branch and stays disabled.
                    multipleDevicesSelected = true;
                    enabled = true;
                    multipleSelectedDevices.clear();

                    for (ISelectable selectable : theSelectionArray) {
                        IDevice theSelIDevice = selectable.getIDevice();
                        enabled = shouldBeEnabled4Device(theSelIDevice);
                        if (!enabled) {
                            break;// All devices should be valid
                        }
                        PXDevice pxDevice = (PXDevice) theSelIDevice
                                .createFromIDevice();
                        // Items that map to the same node ID are added once; for example, two
                        // selected entries for one handheld give a one-element list.
                        if (pxDevice != null
                                && !(multipleSelectedDevices.contains(pxDevice
                                        .getINodeID())))
                            multipleSelectedDevices.add(pxDevice.getINodeID());
                    }
                }
            }
        }
        // The ".desc.enabled" tooltip is used only when "action." plus the ObjectName value equals
        // resourceKey, e.g. ObjectName "abc" with key "action.abc". Otherwise the plain ".desc"
        // message is set.
        if (enabled && ("action." + getValue("ObjectName")).equals(resourceKey)) {
            putValue(Action.SHORT_DESCRIPTION, this.mApp.getResourceManager().lookupMessage(
                    resourceKey+".desc.enabled"));
        } else {
            putValue(Action.SHORT_DESCRIPTION, this.mApp.getResourceManager().lookupMessage(
                    resourceKey+".desc"));
        }
        setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        boolean transferToolOpen = false;
        // Outside the classroom edition the transfer tool is not checked, and only the inherited
        // state counts.
        if (ProductConfig.isClassroomEdition()) {
            Class transferToolClass = null;
            try {
                String transferToolClassString = "com.ti.et.transferTool.implementation.TransferTool";
                // The class is loaded by name through reflection, so this class has no
                // compile-time reference to it; the static isTransferToolOpen is then invoked with
                // a null target.
                transferToolClass = Class.forName(transferToolClassString);
                Method transToolIsOpen = transferToolClass.getMethod("isTransferToolOpen");
                Boolean transToolIsOpenreturnValue;
                transToolIsOpenreturnValue = (Boolean) transToolIsOpen.invoke(null, null);

                // A null result leaves transferToolOpen false.
                if (null != transToolIsOpenreturnValue) {
                    transferToolOpen = transToolIsOpenreturnValue.booleanValue();
                }
            }
            catch (ClassNotFoundException e) {
                // Each reflection failure is logged and treated as the tool being closed, so the
                // result then follows the inherited state.
                LOG.log(Level.SEVERE, e.getMessage(), e);
            }
            catch (SecurityException e) {
                LOG.log(Level.SEVERE, e.getMessage(), e);
            }
            catch (NoSuchMethodException e) {
                LOG.log(Level.SEVERE, e.getMessage(), e);
            }
            catch (IllegalArgumentException e) {
                LOG.log(Level.SEVERE, e.getMessage(), e);
            }
            catch (IllegalAccessException e) {
                LOG.log(Level.SEVERE, e.getMessage(), e);
            }
            catch (InvocationTargetException e) {
                LOG.log(Level.SEVERE, e.getMessage(), e);
            }
        }
        return super.isEnabled() && !transferToolOpen;
    }

    public void nodeConnected(INodeID iNodeID) {
        // Deferred to the Swing event thread, where the refreshed enabled value is announced.
        SwingUtilities.invokeLater(new Runnable(){

            public void run() {
                //This is the simplest way to refresh the state of the actions; the stored flag
                // keeps the selection's state for when the transfer tool closes.
                boolean enabled = isEnabled();
                // Passing the inverse as the old value makes old and new differ, so the change
                // event is always fired even though the stored enabled value is untouched.
                firePropertyChange("enabled", !enabled, enabled);
            }
        });
    }

    public void nodeDisconnected(INodeID iNodeID) {
        // A disconnect triggers the same refresh as a connect.
        nodeConnected(iNodeID);
    }

    public void unsupportedNodeConnected(IUnsupportedNodeID unsupportedNode) {
        //does nothing
    }


    public void unsupportedNodeDisconnected(IUnsupportedNodeID unsupportedNode) {
        //does nothing
    }


    /**
     * Builds a new list holding only the NavNetNodeID entries among the comm proxy's connected
     * nodes; it is empty when none match.
     */
    public List<INodeID> getConnectedNodes() {
        List<INodeID> navNetList = new ArrayList<INodeID>();
        List<INodeID> cmdProxyList = Network.getInstance().getCommproxy().getConnectedNodes();
        for (INodeID nodeId : cmdProxyList) {
            if (nodeId instanceof NavNetNodeID )
                navNetList.add(nodeId);
        }
        return navNetList;
    }
}
