/*
 * Captures the screen of the selected handheld and shows the image in the screenshot window. The
 * enable check admits only a responsive device of type 3 that has device info and whose code is
 * not 13. On action, a capture alert is queued and the rest runs later on the AWT event thread.
 * There the device is connected if it is not already the connected one and the busy cursor is
 * raised. The capture then runs through CouldTakeAwhile, whose runnable either adds the image to
 * the window or reports the status error. The captured image is kept in a field shared with that
 * runnable.
 */
package com.ti.et.myfilesws.actions.controller.tools;

import com.ti.eps.pxconnect.app.IPXConnectApp;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.eps.pxconnect.gui.MainFrame;
import com.ti.eps.pxconnect.gui.util.CouldTakeAwhile;
import com.ti.eps.pxconnect.gui.util.IUserInfoAndPrompt;
import com.ti.eps.pxconnect.util.ResourceManagement;
import com.ti.et.app.nav.alerts.ScreenCaptureAlert;
import com.ti.et.app.nav.alerts.ScreenCaptureAlertManager;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.IDeviceDrivenAction;
import com.ti.et.navnetcommproxy.ProgressStatus;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

public class CaptureSelectedHandheldWK1Action extends IDeviceDrivenAction {

    private static final long serialVersionUID = 9055148309534551649L;
    /**
     * Written by the capture runnable; holds whatever the latest capture call returned, which may
     * be null.
     */
    private BufferedImage mCurrentImage     = null;

    private IResourceManagement mResourceManagement;

    public CaptureSelectedHandheldWK1Action(final MyFilesApplication myFilesApplication, String aResourceKey) {
        super(myFilesApplication, aResourceKey);
        mResourceManagement = myFilesApplication.getResourceManager();
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        PXDevice selectedDevice = (PXDevice) getSelectedDevice().createFromIDevice();

        // Device code 13 is not supported for screen capture
        if (selectedDevice.getDeviceInfo().getDeviceCode() == 13) {
            return;
        }

        // Added synchronously, before the capture task below is queued, so the alert exists before
        // any image arrives.
        ScreenCaptureAlertManager.addScreenCaptureAlert(new ScreenCaptureAlert(mResourceManagement).getCaptureScreenAlert());

        // Deferred to the event thread, so actionPerformed returns at once; the selected device is
        // read again inside, so it reflects the selection at the time the task runs.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                final IPXConnectApp app = PXConnectApp.getInstance();
                final IUserInfoAndPrompt infoAndPrompt = app.getUserInfoAndPrompt();

                // Set up the receipt of the image.
                final ProgressStatus status = new ProgressStatus();

                PXDevice selectedDevice = (PXDevice) getSelectedDevice().createFromIDevice();

                // The non-responsive mark is cleared before connecting and checking; connect is
                // skipped when the selected device already equals the connected one.
                selectedDevice.clearNonResponsive();
                if (!app.connectedDevice().equals(selectedDevice)) {
                    app.connect(selectedDevice);
                }
        
                MainFrame.busy(true);
        
                app.checkDeviceStillResponsive();
        
                try {
                    CouldTakeAwhile ct = null;
                    
                    ct = new CouldTakeAwhile(new Runnable() {
                        
                        @Override
                        public void run() {
                            mCurrentImage = app.getScreenCaptureImage(status);
        
                                // A null image or a set error flag both end here. The status error
                                // is used as a resource key, with "unhandled exception." as the
                                // default text, and nothing is added to the screenshot window.
                                if (mCurrentImage == null || status.errorOccured()) {
                                    infoAndPrompt.displayError(ResourceManagement.getRes().getString(
                                            status.getError(),
                                            "unhandled exception."));
                                    return;
                                }
                            // Display the result.
                            ScreenShotWindow.getInstance().addScreenCapture(mCurrentImage);
                        }
                    });
        
                    ct.start();
                } catch (OutOfMemoryError ex) {
                    // An OutOfMemoryError raised within this try block is reported with the
                    // out-of-memory message, and a garbage collection is requested.
                    infoAndPrompt.displayError(ResourceManagement.getRes().getString("Error.OutOfMemory.TakeScreenShot",
                                    "Out of Memory"));
                    System.gc();
                } finally {
                    // Runs whether or not start threw: the app status is refreshed and the busy
                    // cursor raised earlier is released as soon as start returns.
                    app.updateStatus();
                    MainFrame.busy(false); // release the busy cursor.
                }
                }
        });

    }

    @Override
    protected boolean shouldBeEnabled4Device(IDevice iDevice) {
        // True only when iDevice is non-null, of type 3, has device info, its code is not 13 and
        // it is not marked non-responsive.
        boolean enabled = false;
        if (null != iDevice) {
            if (iDevice.getDeviceType() == 3
                    && iDevice.getDeviceInfo() != null
                    && iDevice.getDeviceInfo().getDeviceCode() != 13
                    && !iDevice.isNonResponsive()) {
                enabled = true;
            }
        }
        return enabled;
    }
}
