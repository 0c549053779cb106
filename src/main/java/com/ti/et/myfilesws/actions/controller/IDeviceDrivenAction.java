package com.ti.et.myfilesws.actions.controller;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorListener;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionListener;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.view.IMyFilesPerspectiveWorkingAreaChanged;
import com.ti.et.myfilesws.view.MyFilesPerspective;
import com.ti.et.myfilesws.view.MyFilesWorkingArea;

import javax.swing.Action;

/**
 * The Class IDeviceDrivenAction.
 */
public abstract class IDeviceDrivenAction extends MyFilesBaseAbstractAction
		implements IMyFilesPerspectiveWorkingAreaChanged,
		ContentPaneSelectionListener, ContentPaneErrorListener {

	private static final long serialVersionUID = 1L;

	/** The selected device. */
	protected IDevice selectedDevice;

	/** The Device driven action base name. */
	protected String resourceKey;

	/** The m my files application. */
	protected MyFilesApplication mApp;

	/**
	 * The Constructor.
	 * 
	 * @param app
	 *            the my files application
	 * @param baseBundleName
	 *            the base bundle name
	 */
	public IDeviceDrivenAction(MyFilesApplication app, String baseBundleName) {
		super(app.getResourceManager(), baseBundleName);
		this.resourceKey = baseBundleName;

		// Add to the master perspective class wrapper (to catch future changes)
		MyFilesPerspective myFilesPerspective = (MyFilesPerspective) app
				.getPerspective();
		myFilesPerspective.addIMyFilesPerspectiveWorkingAreaChanged(this);
		mApp = app;
	}

	protected MyFilesApplication getMyFilesApplication() {
		return mApp;
	}

	public IDevice getSelectedDevice() {
		return selectedDevice;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ti.et.myfilesws.view.IMyFilesPerspectiveWorkingAreaChanged#
	 * myFilesPerspectiveWorkingAreaChanged
	 * (com.ti.et.myfilesws.view.MyFilesWorkingArea,
	 * com.ti.et.myfilesws.view.MyFilesWorkingArea)
	 */
	@Override
	public void myFilesPerspectiveWorkingAreaChanged(
			MyFilesWorkingArea oldWorkingArea, MyFilesWorkingArea newWorkingArea) {
		// Remove listening from the old working area...
		if (null != oldWorkingArea) {
			oldWorkingArea.getContentPaneManager()
					.removeContentPaneSelectionListener(this);
			oldWorkingArea.getContentPaneManager()
					.removeContentPaneErrorListener(this);
		}

		// Add me to listen on the new working area...
		if (null != newWorkingArea) {
			newWorkingArea.getContentPaneManager()
					.addContentPaneSelectionListener(this);
			newWorkingArea.getContentPaneManager()
					.addContentPaneErrorListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ti.et.myfilesws.contentpane.ContentPaneSelectionListener#contentPaneSelectionChanged
	 * (com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent)
	 */
	@Override
	public void contentPaneSelectionChanged(
			ContentPaneSelectionChangedEvent event) {
		// Starts disabled and is only switched on when a device passes shouldBeEnabled4Device.
		boolean enabled = false;

		ISelectable leftPaneSelectable = event.getLeftPaneOwner();
		// Without a left pane owner the action stays disabled, whatever is selected in the table.
		if (null != leftPaneSelectable) {
			IDevice device = leftPaneSelectable.getIDevice();
			if (shouldBeEnabled4Device(device)) {
				// selectedDevice is only overwritten on a match, so after disabling it still holds
				// the last matching device.
				selectedDevice = device;
				enabled = true;
			}
			// Otherwise fall back to a single selected item in the TreeTable
			else {
				ISelectable[] selectables = event.getSelectionList();
				// The fallback applies only to exactly one selected item; none or several leave
				// the action disabled.
				if (selectables.length == 1) {
					device = selectables[0].getIDevice();
					if (shouldBeEnabled4Device(device)) {
						selectedDevice = device;
						enabled = true;
					}
				}
			}
		}

		// The enabled description is used only when the ObjectName value, prefixed with "action.",
		// equals the resource key; other actions sharing this class keep the plain description.
		if (enabled
				&& ("action." + getValue("ObjectName"))
						.equals(resourceKey)) {
			putValue(
					Action.SHORT_DESCRIPTION,
					mApp.getResourceManager().lookupMessage(
							resourceKey + ".desc.enabled"));
		} else {
			putValue(
					Action.SHORT_DESCRIPTION,
					mApp.getResourceManager().lookupMessage(
							resourceKey + ".desc"));

		}

		setEnabled(enabled);
	}

	/**
	 * Should be enabled4 device.
	 * 
	 * @param theDevice
	 *            the device
	 * @return true, if successful
	 */
	protected boolean shouldBeEnabled4Device(IDevice theDevice) {
		// Only enable for a responsive device of type 3
		boolean enable = false;
		// A null device, a type other than 3, or a non-responsive device all give false.
		if ((null != theDevice)
				&& (3 == theDevice.getDeviceType())
				&& (!theDevice.isNonResponsive())) {
			enable = true;
		}

		return enable;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ti.et.myfilesws.contentpane.ContentPaneErrorListener#contentPaneError
	 * (com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent)
	 */
	@Override
	public void contentPaneError(ContentPaneErrorHandlerEvent event) {
		boolean enabled = false;
		// Unlike a selection change, an error only consults the left pane owner; the table
		// selection is not checked.
		ISelectable leftPaneSelectable = event.getLeftPaneOwner();
		if (null != leftPaneSelectable) {
			IDevice device = leftPaneSelectable.getIDevice();
			if (shouldBeEnabled4Device(device)) {
				selectedDevice = device;
				enabled = true;
			}
		}
		setEnabled(enabled);
	}
}
