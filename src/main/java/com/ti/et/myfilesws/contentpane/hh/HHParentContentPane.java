/*
 * Shows the connected handhelds as top-level rows of a tree table and keeps those rows in step
 * with connect and disconnect events. createFileList takes a snapshot of the devices into
 * firstDevices. populate points the table at a placeholder root labelled with the localized
 * "devices connected" text. Each connectedDevicesChanged call diffs a fresh device list against
 * the snapshot with getDevicesToAddRemove, removes or adds rows, and shows a reused warning dialog
 * on the event thread. It then rebuilds the table's parent rows and takes a new snapshot. The
 * static fields moreThanOneDisconnectionOcurred and lastDevice are shared by every instance.
 */
package com.ti.et.myfilesws.contentpane.hh;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.et.fileManagement.exports.ConnectedDevicesChangedListener;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.NspireDevice;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.contentpane.base.LookInComboBox;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Renders handheld connected devices
 * 
 */
public class HHParentContentPane extends BaseContentPanel implements ConnectedDevicesChangedListener
{
	protected static final Logger LOG = Logger.getLogger(HHParentContentPane.class.getName());
	private static final long serialVersionUID = 1L;

	/**
	 * Same object as the base class's tree table, cast once so the pane can set its parent file,
	 * paths and row arrays.
	 */
	private FileTreeTable treeTable;
	private JOptionPane optionPane = null;
	private JDialog disconnectedError = null;
	private boolean isConnectedAgain;
	/**
	 * Set when the device count fell by more than one since the snapshot. The dialog then names
	 * lastDevice, and the runnable that shows the dialog resets both fields.
	 */
	private static boolean moreThanOneDisconnectionOcurred = false;
	private static IDevice lastDevice = null;
	/**
	 * Device list from the last createFileList or connectedDevicesChanged call; the next change is
	 * diffed against it.
	 */
	private IDevice[] firstDevices;
	private String strAllDevices;

	public HHParentContentPane(MyFilesApplication app, ContentPaneManager cpManager)
	{
		super(app, cpManager);
		treeTable = (FileTreeTable) getTreeTable();
		strAllDevices = app.getResourceManager().lookupMessage("ContentPane.Lookin.devicesConnected");

		combo = new LookInComboBox(treeTable);
		combo.setPreferredSize(new Dimension(500, 1));
		combo.setMinimumSize(new Dimension(0, 0));

		JLabel label = new JLabel(app.getResourceManager().lookupMessage("ContentPane.Lookin.text"), JLabel.RIGHT);
		label.setMinimumSize(new Dimension(0, 0));
		label.setBorder(new EmptyBorder(0, 0, 0, 3));
		comboPanel.add(label, "fix");
		comboPanel.add(combo, "flexible");
		comboPanel.setMinimumSize(new Dimension(0, 0));
		comboPanel.setPreferredSize(new Dimension(600, 30));

		// Registered last, after treeTable and combo exist, because connectedDevicesChanged reads
		// treeTable.
		app.getFileManager().addConnectedDevicesChangedListener(this);
	}

	@Override
	public JComponent createOverlayComponent()
	{
		String title = mApp.getResourceManager().lookupMessage("ContentPane.LocationNotFound.msg");
		String wordWrapTitle = MessageUtils.wordWrap(title);
		ImageIcon cantFindIcon = mApp.getResourceManager().getImageIcon("ContentPane.LocationNotFound.icon");
		JLabel overlay = new JLabel(wordWrapTitle, cantFindIcon, JLabel.CENTER);
		return overlay;
	}

	@Override
	public List<?> createFileList(ISelectable selectable)
	{
		List<?> files = null;
		// Any selection other than the handheld parent node yields null. Otherwise firstDevices is
		// refreshed and only devices not marked non-responsive get rows, so the table can hold
		// fewer rows than firstDevices.
		if ((selectable.getType() == ISelectable.TYPE_HANDHELD) && selectable.isParent())
		{
			firstDevices = mApp.getFileManager().enumerateConnectedDevices();
			files = new ArrayList<IFile>();
			for (IDevice device : firstDevices)
			{
				if (!device.isNonResponsive())
				{
					((List) files).add(new HHParentRow(device, mApp));
				}
			}
		}
		return files;
	}

	@Override
	public GenericRow createRow(MyFilesApplication app)
	{
		return new HHParentRow((IFile) null, mApp);
	}

	@Override
	public GenericRow createRow(IFile file, MyFilesApplication app)
	{
		return new HHParentRow(file, mApp);
	}

	/**
	 * Returns null, so this pane builds no row from a link.
	 */
	public GenericRow createRow(MyLink link)
	{
		return null;
	}

	public GenericRow createRow(IDevice device, MyFilesApplication app)
	{
		return new HHParentRow(device, mApp);
	}

	public GenericTreeTable createTreeTable(GenericTreeTableModel tableModel)
	{
		return new HHParentTreeTable(tableModel, mApp, contentPaneManager, this);
	}

	@Override
	public void populate(ISelectable selectable)
	{
		super.populate(selectable);
		// Copies the base class's parent list into the parentRow array that currentRow shares,
		// indexing by the table's row count.
		treeTable.parentRow = new GenericRow[treeTable.parentList.size()];
		treeTable.currentRow = treeTable.parentRow;
		for (int i = 0; i < treeTable.getRowCount(); i++)
		{
			treeTable.parentRow[i] = (GenericRow) (treeTable.parentList.get(i));
		}
		// Returns early only when the first selectable is neither a handheld type nor a parent.
		if ((firstSelectable.getType() != ISelectable.TYPE_HANDHELD) && (!firstSelectable.isParent()))
		{
			return;
		}

		// The placeholder device only supplies a root file whose serial number and name are the
		// "devices connected" text, which the breadcrumb then shows for the top level.
		NspireDevice device = new NspireDevice();
		DeviceInfo info = new DeviceInfo(null);
		info.setSerialNumber(strAllDevices);
		info.setDeviceName(strAllDevices);
		device.setDeviceInfo(info);

		treeTable.setParentFile(device.getRoot());
		treeTable.parentPath = mApp.getResourceManager().lookupMessage("ContentPane.Lookin.devicesConnected");

		treeTable.currentFile = treeTable.getParentFile();
		treeTable.currentPath = treeTable.parentPath;
		treeTable.refreshBreadcrumbBar();
		treeTable.fireSelectionChangedListener(treeTable.currentFile, treeTable.getParentFile());
	}

	/**
	 * A single option pane is reused. Each call sets a new message and creates a new dialog over
	 * the window that is active at that moment, releasing the one before.
	 */
	private void updateDisconnectedDialog(IDevice disconnectedDevice)
	{
		String tmpDeviceName = treeTable.getDeviceName(disconnectedDevice);

		if (optionPane == null)
		{
			optionPane = new JOptionPane();
			optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
		}
		optionPane.setMessage(tmpDeviceName + " "
				+ getResourceManagement().lookupMessage("ContentPane.HandheldDisconnected.msg"));
		optionPane.setMessageType(JOptionPane.WARNING_MESSAGE);
		if (disconnectedError != null)
		{
			disconnectedError.dispose();
		}
		// The dialog is owned by whichever window is active at this moment.
		disconnectedError = optionPane.createDialog(FocusManager.getCurrentManager().getActiveWindow(), mApp
				.getResourceManager().lookupMessage("ContentPane.HandheldDisconnected.title"));
	}

	public void connectedDevicesChanged()
	{
		// Checked only while no multi-disconnection is pending. Example: with a snapshot of 3
		// devices and 1 still connected, 3 - 1 = 2 > 1, so the flag is set and lastDevice becomes
		// the snapshot's third entry.
		if (!moreThanOneDisconnectionOcurred && treeTable.getCurrentFile() != null)
		{
			if (firstDevices != null)
			{
				moreThanOneDisconnectionOcurred = (firstDevices.length - mApp.getFileManager()
									.enumerateConnectedDevices().length) > 1;
			}
			if (moreThanOneDisconnectionOcurred)
			{
				lastDevice = firstDevices[firstDevices.length -1];
			}
		}
		// The current list after the change; previousDevices holds the snapshot taken before it.
		IDevice[] currentDevices = mApp.getFileManager().enumerateConnectedDevices();
		IDevice[] previousDevices = firstDevices;
		// firstDevices is set from its own enumerateConnectedDevices call, while the diff below
		// writes nulls into currentDevices and previousDevices.
		firstDevices = mApp.getFileManager().enumerateConnectedDevices();

		if (currentDevices != null)
		{
			if (treeTable.getCurrentFile() != null)
			{
				// Index 0 lists newly connected devices and index 1 disconnected ones; every slot
				// that matched holds null.
				IDevice[][] deviceChanges = getDevicesToAddRemove(currentDevices, previousDevices);
				// At the top level the device rows change. Inside a device's folders, only a
				// disconnection of that device matters, which the else branch handles.
				if (treeTable.getCurrentFile() == treeTable.getParentFile())
				{
					for (int i = 0; i < deviceChanges[1].length; i++)
					{
						IDevice device = deviceChanges[1][i];
						if (device != null)
						{
							for (int j = 0; j < tableModel.getRowCount(); j++)
							{
								GenericRow disconnected = (GenericRow) tableModel.getRowAt(j);
								if (disconnected.getLevel() == 0)
								{
									if (device.equals(disconnected.getFile().getDevice()))
									{
										tableModel.removeRow(disconnected);
										isConnectedAgain = false;
										final IDevice disconnectedDevice = device;
										// The row is removed in every case. The dialog and the
										// selection change happen only in the "myfiles"
										// perspective with this kind of pane current.
										if (mApp.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey()
												.equals("myfiles")
												&& contentPaneManager.getCurrentPane() instanceof HHParentContentPane)
										{
											SwingUtilities.invokeLater(new Runnable()
											{
												public void run()
												{
													// Runs later on the event thread. While a dialog is
													// already showing, a further disconnection opens no
													// second one.
													if (disconnectedError == null || !disconnectedError.isVisible())
													{
														updateDisconnectedDialog((moreThanOneDisconnectionOcurred) ? lastDevice : disconnectedDevice);
														disconnectedError.setVisible(true);
														lastDevice = null;
														moreThanOneDisconnectionOcurred = false;
													}
												}
											});

											if (!isConnectedAgain)
											{
												// With no devices left and the left tree still on a
												// handheld node, the left tree moves to My content.
												// Otherwise the first remaining row is selected.
												if (mApp.getLeftViewer().getFileManager()
														.enumerateConnectedDevices().length <= 0)
												{
													if (mApp.getLeftViewer().getCurrentNode().getType() == ISelectable.TYPE_HANDHELD)
													{
														mApp.getLeftViewer().selectNode(
																mApp.getLeftViewer().getMyContentNode());
													}
												}
												else
												{
													treeTable.selectFirstRow();
												}
											}
											break;
										}
									}
								}
							}
						}
					}
					for (int i = 0; i < deviceChanges[0].length; i++)
					{
						IDevice connectedDevice = deviceChanges[0][i];
						if (connectedDevice != null)
						{
							// New devices get rows wherever this pane is. The dialog is hidden and
							// the selection moved only when this pane is current.
							tableModel.addRow(new HHParentRow(connectedDevice, mApp));
							if (contentPaneManager.getCurrentPane() instanceof HHParentContentPane)
							{
								if (disconnectedError != null)
								{
									disconnectedError.setVisible(false);
								}
								// When the new row is the only one, the row and the left tree's
								// devices node are selected later on the event thread.
								if (tableModel.getRowCount() == 1)
								{
									LOG.info("Select Connected Handheld(s) in LeftPane");
									SwingUtilities.invokeLater(new Runnable()
									{
										public void run()
										{
											treeTable.selectFirstRow();
											mApp.getLeftViewer().selectNode(mApp.getLeftViewer().getDevicesNode());
										}
									});
								}
								isConnectedAgain = true;
							}
						}
					}
					if (contentPaneManager.getCurrentPane() instanceof HHParentContentPane)
					{
						treeTable.notifyPreviewPane();
					}
				}
				else
				{
					for (int i = 0; i < deviceChanges[1].length; i++)
					{
						IDevice disconnectedDevice = deviceChanges[1][i];
						// A disconnection of the device being browsed sends the pane back to its
						// first selectable through populate.
						if (treeTable.getCurrentFile().getDevice().equals(disconnectedDevice))
						{
							populate(firstSelectable);
						}
					}
				}
				// Rebuilds the parent rows from firstDevices, non-responsive devices included, and
				// swaps them into the table before the refresh.
				List currentParents = new ArrayList();
				for (int i = 0; i < firstDevices.length; i++)
				{
					currentParents.add(new HHParentRow(firstDevices[i], mApp));
				}
				treeTable.parentList = currentParents;

				treeTable.parentRow = new GenericRow[currentParents.size()];
				treeTable.currentRow = treeTable.parentRow;
				for (int i = 0; i < currentParents.size(); i++)
					treeTable.parentRow[i] = (GenericRow) (currentParents.get(i));
				treeTable.refresh();
			}
		}
	}

	public int getType()
	{
		return ContentPaneManager.HANDHELDPARENTCP;
	}

	/**
	 * Discover the new and disconnected devices
	 */
	public IDevice[][] getDevicesToAddRemove(IDevice[] currentDevices, IDevice[] previousDevices)
	{
		// Pairs entries by reference, not equals. Each match nulls both slots in the caller's
		// arrays and breaks, so a device pairs once. Example: previous {A, B} and current {B, C}
		// leave current {null, C} as added and previous {A, null} as removed.
		for (int i = 0; i < previousDevices.length; i++)
		{
			for (int j = 0; j < currentDevices.length; j++)
			{
				if (previousDevices[i] == currentDevices[j])
				{
					if (previousDevices[i] != null && currentDevices[j] != null)
					{
						previousDevices[i] = null;
						currentDevices[j] = null;
						break;
					}
				}
			}
		}
		// The [2][1] shape is replaced at once by the two input arrays, returned as changed in
		// place.
		IDevice[][] devices = new IDevice[2][1];
		devices[0] = currentDevices;
		devices[1] = previousDevices;
		return devices;
	}

}
