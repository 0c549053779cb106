/*
 * Previews a folder or a file that cannot be rendered, with a generic image panel in the center
 * and a details column of name, path, modified date and, for files only, size.
 * initDetailsAreaComponents and initPreviewImageComponents create mRightPane and mImagePanel.
 * layoutComponents adds them along with the inherited mNorthPanel and then makes all three
 * non-opaque.
 */
package com.ti.et.myfilesws.previewpane.view;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.myfilesws.previewpane.utils.DateFormater;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PreviewUnsupportedFileAndFolder extends GenericPreview {

	private static final long serialVersionUID = -4748893099525516209L;

	private DetailsPanel mDetailsPanel;
	
	private JPanel mRightPane;
	
	private ImagePanel mImagePanel;
	
	private static final Logger LOG = Logger.getLogger(PreviewUnsupportedFileAndFolder.class.getName());
	
	private static final int PREVIEW_MINIMUN_WIDTH  = 550;
	private static final int PREVIEW_MINIMUN_HEIGHT = 250;
	
	/**
	 * Component name given to the image panel so it can be looked up by name.
	 */
	private static final String AUT_PANE_PREVIEW = "panePreview";
	
	public PreviewUnsupportedFileAndFolder(MyFilesApplication app, JScrollPane container, ISelectable selectable) {
				
		super(app, container, selectable);		
		
	}
	
	
	@Override
	public void initDescriptionAreaComponents() {
		
	}

	@Override
	public void initDetailsAreaComponents() {
		
		LOG.finer("init info area components");
		
		mRightPane = new JPanel();
		mRightPane.setLayout(new BorderLayout());

		boolean remote = false;
		
			
		// Type 3 entries get no modified-date row, and the matching value is skipped below.
		if(mSelectable.getIFile().getDevice().getDeviceType() == 3){
			remote = true;
		}else{
			remote = false;
		}
		
		List<String> keys = new ArrayList<String>();
		keys.add("nameOfFile");
		keys.add("pathName");
		
		if(!remote)
		keys.add("dateModified");
		
		try {

			// Folders get no size row; the same isFile check guards the size value below, so keys
			// and values stay in step.
			if (mIfile.isFile()) {
				keys.add("size");
			}

		} catch (FileManagementException fme) {
			LOG.log(Level.SEVERE, fme.getMessage(), fme);
		}

		List<String> values = new ArrayList<String>();	
		values.add(mSelectable.getIFile().getDisplayName());

		try {	
			
			values.add(String.valueOf(mIfile.getFullPath()));	
			
			if(!remote)
			values.add(DateFormater.formatDate(new Date(mSelectable.getIFile().getModifiedDate())));
			
			if (mIfile.isFile()) {
				// Rounded whole kilobytes, so 512 bytes gives 0.5, rounded to 1, shown as "1 KB ",
				// while 100 bytes shows as "0 KB ".
				values.add(new StringBuffer(NumberFormat.getInstance().format(Math.round(mSelectable.getIFile().getSize() / 1024.00))).append(" KB ").toString());
			}
			

		} catch (FileManagementException fme) {
			LOG.log(Level.SEVERE, fme.getMessage(), fme);
		}

		mDetailsPanel = new DetailsPanel(mResourceManagement, keys, values, mResourceManagement.lookupMessage("preview.detailsPanel.name"), mPopupListener, mPreviewFocusManager);

		mRightPane.add(mDetailsPanel, BorderLayout.PAGE_START);
	}

	
	@Override
	public void initPreviewImageComponents(){
		LOG.finer("init preview image componets");
	
		mImagePanel = new ImagePanel(mResourceManagement, mSelectable, mMouseListener, mPopupListener);
		mImagePanel.setName(AUT_PANE_PREVIEW);
		mImagePanel.init();
	}

	@Override
	public void layoutComponents() {
		
		add(mNorthPanel, BorderLayout.PAGE_START);
		add(mImagePanel, BorderLayout.CENTER);
		add(mRightPane, BorderLayout.EAST);
		
		// With all three panels non-opaque, the preview's own background shows through them.
		mRightPane.setOpaque(false);
		mNorthPanel.setOpaque(false);
		mImagePanel.setOpaque(false);
		
		validate();
		
	}
	
	@Override
	public void resizePreview() {
		super.resizePreview();
		validate();
	}
	
	@Override
	public void setMinimunSize() {
		// Applies the 550 by 250 floor from the constants above.
		setMinimumSize(new Dimension(PREVIEW_MINIMUN_WIDTH, PREVIEW_MINIMUN_HEIGHT));
	}

}
