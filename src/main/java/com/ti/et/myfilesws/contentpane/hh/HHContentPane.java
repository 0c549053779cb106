package com.ti.et.myfilesws.contentpane.hh;

import com.ti.et.fileManagement.exports.ConnectedDevicesChangedListener;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.contentpane.breadcrumb.BreadcrumbBar;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeSelectNodeEvent;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.view.MyFilesFocusManager;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.FocusManager;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Content pane for a handheld device; it listens for device connection changes so it can warn and
 * move the left-tree selection when the shown device goes away.
 */
public class HHContentPane extends BaseContentPanel implements ConnectedDevicesChangedListener {
	private static final long serialVersionUID = 1L;

	private FileTreeTable treeTable;

	private IDevice firstDevice;
	private String deviceName;	//name of the handheld
	
	//device that was disconnected
	private IDevice lastDeviceDisconnected = null;
	//warning message that pops up when device disconnected
	private JOptionPane optionPane = null;
	private JDialog disconnectedError;
	//if device is unmounted then mounted again, this is true
	private boolean isConnectedAgain;

	private BreadcrumbBar breadcrumbBar;
	protected static final Logger LOG =
		Logger.getLogger(HHContentPane.class.getName());

	public HHContentPane(MyFilesApplication mApp,
			ContentPaneManager contentPaneManager) {
		super(mApp, contentPaneManager);
		treeTable = (FileTreeTable)getTreeTable();

		comboPanel.setMinimumSize(new Dimension(0, 0));
		// A preferred height of 1 with a minimum of 0 lets the breadcrumb row take its size from
		// the glue and bar added below.
		comboPanel.setPreferredSize(new Dimension(800,1));

		breadcrumbBar = new BreadcrumbBar();
		JPanel glue = new JPanel();
		// The glue has a fixed 20x30 size, which keeps a constant gap before the breadcrumb bar.
		glue.setMinimumSize(new Dimension(20, 30));
		glue.setPreferredSize(new Dimension(20, 30));
		glue.setMaximumSize(new Dimension(20, 30));
		comboPanel.add(glue, "flexible");
		comboPanel.add(breadcrumbBar, "flexible");
		mApp.getFileManager().addConnectedDevicesChangedListener(this);
	}

	/**
	 * Returns null when the selectable has no device; otherwise it returns one HHRow per file from
	 * the device root.
	 */
	public List<?> createFileList(ISelectable selectable) {
		List<HHRow> list;
		if (selectable.getIDevice() != null) {
			firstDevice = selectable.getIDevice();
			firstParent = selectable.getIDevice().getRoot();			
			IFile[] files = firstParent.listFiles(true,null);
			list = new ArrayList<HHRow>();
			for (IFile file : files) {
				list.add(new HHRow(file, mApp));
			}
			return list;
		}
		return null;
	}

	public HHRow createRow(IFile file, MyFilesApplication mApp) {
		return new HHRow(file, mApp);
	}

	public GenericRow createRow(MyFilesApplication application) {
		return new HHRow(null, mApp);
	}
	
	@Override
	public GenericTreeTable createTreeTable(GenericTreeTableModel myFilesTTM) {
		return new HHTreeTable(myFilesTTM, mApp, contentPaneManager, this);
	}

	// this overrides the method in the BaseContentPanel class
	public GenericRow createRow(MyLink myLink) {
		return null;
	}

	public GenericRow createRow(MyLink myLink, MyFilesApplication mApp) {
		return null;
	}

	public void populate(ISelectable selectable) {
		super.populate(selectable);


		firstDevice = selectable.getIDevice();
		//get device name/nickname
		deviceName = treeTable.getDeviceName(firstDevice);
		
		// parentRow is copied from parentList, and currentRow points to the same array, so the top
		// level becomes the current level.
		treeTable.parentRow = new GenericRow[treeTable.parentList.size()];
		treeTable.currentRow = treeTable.parentRow;
		for(int i = 0; i < treeTable.parentList.size(); i++) {
			treeTable.parentRow[i] = (GenericRow) treeTable.parentList.get(i);
		}

		treeTable.setParentFile(firstSelectable.getIDevice().getRoot());
		// The device serial number serves as the root path for breadcrumbs and navigation.
		treeTable.parentPath = firstSelectable.getIDevice().getDeviceInfo().getSerialNumber();
		
		//set current file and path to the parent ones
		treeTable.currentFile = treeTable.getParentFile();
		treeTable.currentPath = treeTable.parentPath;
		
		//refresh breadcrumb 
		treeTable.refreshBreadcrumbBar();
		//refresh table in myfiles
		treeTable.fireSelectionChangedListener(treeTable.currentFile, 
				treeTable.getParentFile());
		
	}

	public int getType() {
		// Pane type code 2.
		return ContentPaneManager.HANDHELDCP;
	}
	
	//disconnected message popup
	private void updateDisconnectedDialog() {
		String errorMessage;

		errorMessage = treeTable.getDeviceName(lastDeviceDisconnected);
		if (optionPane == null) {
			optionPane = new JOptionPane();
			optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
		}

		//error message
		errorMessage += " " + this.getResourceManagement().lookupMessage("ContentPane.HandheldDisconnected.msg");
		optionPane.setMessage(errorMessage);
		optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
		// A new dialog is built on every disconnect, parented to the active window, so it appears
		// over whatever window currently has focus; the one before is released.
		if (disconnectedError != null) {
			disconnectedError.dispose();
		}
		disconnectedError = optionPane.createDialog(FocusManager.getCurrentManager().getActiveWindow(), 
				mApp.getResourceManager().lookupMessage("ContentPane.HandheldDisconnected.title"));
		disconnectedError.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	}

	//change occurred
	public void connectedDevicesChanged() {
		// No device is shown, so there is nothing to react to. This becomes null again after a
		// disconnect has been handled.
		if (firstDevice == null) {
			return;
		}
		//if a file is current and the disconnected device is not this one
		if (treeTable.getCurrentFile() != null 
				&& lastDeviceDisconnected != firstDevice) {
			//check to see that the device is no longer responding
			if (firstDevice.isNonResponsive()) {
				// The device is recorded so a later change event can detect that it has been
				// reconnected.
				lastDeviceDisconnected = firstDevice;
				
				treeTable.fireSelectionChangedListener(treeTable.getCurrentFile(), 
						treeTable.getParentFile());

				isConnectedAgain = false;
				
				// The warning appears only while the My Files perspective is showing a handheld
				// pane.
				if (mApp.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equalsIgnoreCase("myfiles")
						&& contentPaneManager.getCurrentPane() instanceof HHContentPane) {
					updateDisconnectedDialog();
					// The dialog is application modal, so showing it later keeps this listener
					// from blocking inside setVisible.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							disconnectedError.setVisible(true);
						}
					});
					
				}
				
				LOG.info("Notifying LeftTree Select Node " + deviceName);
				
				//if not connected again, move the selection in the left tree
				if (!isConnectedAgain) {
					// When no devices remain, the selection falls back to My Files; otherwise the
					// first device node is selected.
					if (mApp.getLeftViewer().getFileManager().enumerateConnectedDevices().length <= 0) {
						//if there are no connected devices left, then it goes back to "My Files" in left tree
						mApp.getLeftViewer().selectNode(mApp.getLeftViewer().getMyContentNode());
					} else {
						//if not, it selects the first node to become a selected device
						mApp.getLeftViewer().selectNode(
								(LeftTreeNode) mApp.getLeftViewer().getDevicesNode().getFirstChild());
					}
				}
			}
		
		//if lastdevicedisconnected is not null	
		} else if (lastDeviceDisconnected != null) {
			//look for the disconnected device among the connected ones
			for (final IDevice nDevice : mApp.getFileManager().enumerateConnectedDevices()) {
				// Devices are matched by serial number because a reconnected device may be a
				// different object.
				if (lastDeviceDisconnected.getDeviceInfo().getSerialNumber().equals(nDevice.getDeviceInfo().getSerialNumber())) {
					lastDeviceDisconnected = null;
					isConnectedAgain = true;

					SwingUtilities.invokeLater(new Runnable() {	
						public void run() {
							LOG.info("Notifying LeftTree Select Node " + deviceName);
							LeftTreeSelectNodeEvent ltsEvent = new LeftTreeSelectNodeEvent(this, 
									0, 
									(nDevice.getDeviceNickname().equals("")) ? 
											nDevice.toString() : nDevice.getDeviceNickname());
							((MyFilesFocusManager)mApp.getFocusManager()).getLeftTreeSelectNodeIterator().
								fireLeftTreeSelectNodeEvent(ltsEvent);
						}
					});

					// Only the first matching device is handled.
					break;
				}
			}
			if (!isConnectedAgain) {
				if (mApp.getLeftViewer().getFileManager().enumerateConnectedDevices().length <= 0) {
					mApp.getLeftViewer().selectNode(mApp.getLeftViewer().getMyContentNode());
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							mApp.getLeftViewer().selectNode(
									(LeftTreeNode) mApp.getLeftViewer().getDevicesNode().getFirstChild());
						}
					});
				}
			}
			// Clearing firstDevice makes later events return early until populate selects a device
			// again.
			firstDevice = null;
		}
	}

	public void updateTable() {
		super.updateTable();

	}
	public BreadcrumbBar getBreadcrumbBar() {
		return breadcrumbBar;
	}
}
