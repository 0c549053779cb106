/*
 * Shows a connected handheld as a preview: a large icon on the left and a details table on the
 * right, filled from the handheld's own report. The superclass calls the init and layout hooks;
 * this class fills only the image, details and layout hooks and leaves the actions and description
 * empty. The image and right panes must be built before layoutComponents runs, because that method
 * adds them to the preview. When there is no device, only the name row is shown.
 */
package com.ti.et.myfilesws.previewpane.view;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.GenericPreview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The preview of a connected handheld: its icon and what it reports about itself (serial number,
 * OS version, battery, storage).
 */
public class DevicePreview extends GenericPreview
{
	private static final long serialVersionUID = 1L;

	/** Preview minimum width */
	private static final int PREVIEW_MINIMUN_WIDTH = 550;

	/** Preview minimum height */
	private static final int PREVIEW_MINIMUN_HEIGHT = 250;

	private DetailsPanel mDetailsPanel;
	private JPanel mRightPane;
	private ImagePanel mImagePanel;

	public DevicePreview(MyFilesApplication app, JScrollPane scrollPane, ISelectable selection)
	{
		super(app, scrollPane, selection);
	}

	/**
	 * A handheld has no actions in the preview.
	 */
	@Override
	public List<String> initActions()
	{
		// Nothing to offer, so layoutComponents hides the actions button to match.
		return null;
	}

	@Override
	public void initDescriptionAreaComponents()
	{
	}

	@Override
	public void initPreviewImageComponents()
	{
		// The popup listener is passed, so a right click on the icon opens the preview's menu as
		// it does elsewhere in the preview.
		mImagePanel = new ImagePanel(mResourceManagement, mSelectable, mMouseListener, mPopupListener);
		mImagePanel.init();
	}

	@Override
	public void initDetailsAreaComponents()
	{
		// Keys and values are added in pairs, because DetailsPanel matches each key to its value
		// by position.
		List<String> labels = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		labels.add("nameOfFile");
		values.add(mFileName);
		if (mIDevice != null)
		{
			// The device is asked to update before its info is read, so the rows use what it
			// reports now.
			mIDevice.updateDeviceInfo();
			DeviceInfo info = mIDevice.getDeviceInfo();
			int battery = info.getRechargeableBatteryCapacity();
			labels.add("serialNumber");
			values.add(info.getSerialNumber());
			labels.add("osVersion");
			values.add(info.getStringVersion(true));
			labels.add("battery");
			// A capacity of zero or less shows "--" instead of "0%"; 85 shows "85%".
			values.add(battery > 0 ? battery + "%" : "--");
			labels.add("size");
			// Grouped in the user's locale, so 102400 shows as "102,400 KB" in English.
			values.add(NumberFormat.getInstance().format(info.getTotalMemoryKB()) + " KB");
			labels.add("spaceFree");
			values.add(NumberFormat.getInstance().format(info.getAvailableMemoryKB()) + " KB");
		}
		mDetailsPanel = new DetailsPanel(mResourceManagement, labels, values,
				mResourceManagement.lookupMessage("preview.detailsPanel.name"), mPopupListener, mPreviewFocusManager);
		mRightPane = new JPanel(new BorderLayout());
		mRightPane.setOpaque(false);
		mRightPane.add(mDetailsPanel, BorderLayout.PAGE_START);
	}

	@Override
	public void layoutComponents()
	{
		// Hidden because initActions returns no actions.
		mActionsButton.setVisible(false);
		add(mNorthPanel, BorderLayout.PAGE_START);
		add(mImagePanel, BorderLayout.CENTER);
		add(mRightPane, BorderLayout.EAST);
		mImagePanel.setOpaque(false);
		validate();
	}

	@Override
	public void setMinimunSize()
	{
		setMinimumSize(new Dimension(PREVIEW_MINIMUN_WIDTH, PREVIEW_MINIMUN_HEIGHT));
	}
}
