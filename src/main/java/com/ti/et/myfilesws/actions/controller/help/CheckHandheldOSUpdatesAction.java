package com.ti.et.myfilesws.actions.controller.help;

import com.ti.eps.pxconnect.ext.IPXConnectExternalAPI;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.IDeviceDrivenAction;
import com.ti.et.phoenix.upgrade.CheckDeviceOSVersions;
import com.ti.et.phoenix.upgrade.UpgradeActions;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates an action for checking for OS updates of the selected device.
 */
public class CheckHandheldOSUpdatesAction extends IDeviceDrivenAction {

  private static final long serialVersionUID = 1L;
  protected static final Logger LOG = Logger.getLogger(CheckHandheldOSUpdatesAction.class.getName());
  private final IPXConnectExternalAPI ipxConnectExternalAPI;
  private CheckDeviceOSVersions checkOSVersions;
  private ActionEvent actionEvent;

  /**
   * Constructor - creates a new action
   * 
   * @param ipxConnectExternalAPI
   *            IPXConnectExternalAPI
   * @param myFilesApplication
   *            MyFilesApplication
   * @param text
   *            The name of this action
   */
  public CheckHandheldOSUpdatesAction(final IPXConnectExternalAPI ipxConnectExternalAPI,
      final MyFilesApplication myFilesApplication, final String text) {
    super(myFilesApplication, text);
    this.ipxConnectExternalAPI = ipxConnectExternalAPI;
  }

  /**
   * Check for OS updates in the Handheld.
   * 
   * @param event
   */
  @Override
  public void actionPerformed(final ActionEvent event) {
    // Both the external API and a selected device are needed; calling without them is treated as a
    // caller error and throws.
    if (null != ipxConnectExternalAPI && null != getSelectedDevice()) {
      // The event is kept so performAction can pass it on for the CHECK_FOR_OS_UPDATE case.
      actionEvent = event;
      checkOSVersions = new CheckDeviceOSVersions(getSelectedDevice());
      performAction(checkOSVersions.getActionToTake());
    }
    else {
      throw new IllegalStateException(
          "Called com.ti.et.myfilesws.actions.controller.help.CheckHandheldOSUpdatesAction.actionPerformed() with invalid elements at this time");
    }
  }

  /**
   * Look up the action and perform the necessary actions
   *
   * @param action
   *            UpgradeActions
   */

  private void performAction(UpgradeActions action) {
    // Exactly one method runs for the decided action; any other value is only logged.
    switch (action) {
    case CHECK_FOR_OS_UPDATE:
      checkOSVersions.checkForOSUpdate(actionEvent);
      break;
    case INSTALL_OS:
      checkOSVersions.installOSInDevice();
      break;
    case UP_TO_DATE:
      checkOSVersions.versionUptoDate();
      break;
    case NO_UPDATES_AVAILABLE:
      checkOSVersions.noUpdatesAvailable();
      break;

    default:
      LOG.log(Level.INFO, "Action not supported");
    }
  }
}
