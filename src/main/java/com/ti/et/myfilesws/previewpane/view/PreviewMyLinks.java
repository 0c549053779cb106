/*
 * Previews a link entry with a title row holding the link's name and a launch button, an image
 * panel, and a details column listing the link's name and path. The GenericPreview base class
 * calls the init hooks. initMenuBarComponents, initPreviewImageComponents and
 * initDetailsAreaComponents build mNorthPanel, mImagePanel and mRightPane, and layoutComponents
 * then places those three panels, so it relies on them already existing. The title text, the
 * details values and the launch action all read from the ISelectable's link, which the constructor
 * stores.
 */
package com.ti.et.myfilesws.previewpane.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.myfilesws.previewpane.utils.PreviewTitleLabel;
import com.ti.et.phoenix.utils.DesktopUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class PreviewMyLinks extends GenericPreview {

	private static final long serialVersionUID = 1L;

	/**
	 * Taken from the application in the constructor and used only for the launch button's name and
	 * text lookups; the details panel uses the inherited mResourceManagement instead.
	 */
	private IResourceManagement resourceManagement;

	private DetailsPanel mDetailsPanel;

	private ISelectable selectable;

	private JPanel mRightPane;

	private ImagePanel mImagePanel;

	private static final Logger LOG = Logger.getLogger(PreviewMyLinks.class.getName());

	private static final int PREVIEW_MINIMUN_WIDTH  = 400;
	private static final int PREVIEW_MINIMUN_HEIGHT = 300;
	
	/**
	 * Created with the preview, configured in initMenuBarComponents and widened by resizePreview
	 * to match the details column.
	 */
	public JButton launchButton = new JButton();
	
	public PreviewMyLinks(MyFilesApplication app, JScrollPane container, ISelectable selectable) {
		
		super(app, container, selectable);
		

		this.selectable = selectable;
		resourceManagement = app.getResourceManager();
		
		
	}

	@Override
	public List<String> initActions() {
		return null;
	}

	@Override
	public void initDescriptionAreaComponents() {

	}

	@Override
	public void initDetailsAreaComponents() {
		LOG.finer("init info area components");
		
		mRightPane = new JPanel(new BorderLayout());
		mRightPane.setOpaque(false);

		// The two lists are filled in matching order, name first and path second, so the Nth key
		// goes with the Nth value.
		List<String> keys = new ArrayList<String>();
		keys.add("nameOfFile");	
		keys.add("linkAddressName");
		
		List<String> values = new ArrayList<String>();
		values.add(selectable.getLink().getNameText());
		values.add(selectable.getLink().getPath());
		
		mDetailsPanel = new DetailsPanel(mResourceManagement, keys, values, mResourceManagement.lookupMessage("preview.detailsPanel.name"), mPopupListener, mPreviewFocusManager);
		
		mRightPane.add(mDetailsPanel, BorderLayout.PAGE_START);
		
	}

	@Override
	public void initPreviewImageComponents() {
		LOG.finer("init preview image componets");
		
		mImagePanel = new ImagePanel(mResourceManagement, mSelectable, mMouseListener, mPopupListener);
		mImagePanel.init();
		
		
	}


	@Override
	public void layoutComponents() {
		
		add(mNorthPanel, BorderLayout.NORTH);
		add(mImagePanel, BorderLayout.CENTER);
		add(mRightPane, BorderLayout.EAST);
	
		validate();
		
	}
	
	@Override
	public void resizePreview() {
		
		super.resizePreview();
		
		// Makes the button as wide as the details column's preferred width while keeping its own
		// preferred height; a column 180 pixels wide and a button 25 pixels tall give a 180 by 25
		// button. If a resize arrives before initDetailsAreaComponents, mRightPane is still null
		// and the resulting exception is only logged.
		try{
			launchButton.setPreferredSize(new Dimension(mRightPane.getPreferredSize().width, launchButton.getPreferredSize().height));
		}catch (Exception e) {
			LOG.finer("trying to resize preview with null components");
		}
		
		validate();
	}
	

	@Override
	public void shutDownPreview() {
		
	}
	
	@Override
	public void initMenuBarComponents(){
		
		mNorthPanel = new JPanel();
		mNorthPanel.setOpaque(false);
		mNorthPanel.setLayout(new BorderLayout());
		
		mFileNameLabel = new PreviewTitleLabel(selectable.getLink().getNameText());
		mFileNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		mFileNameLabel.addMouseListener(mMouseListener);
		mFileNameLabel.addMouseListener(mPopupListener);
		mFileNameLabel.setFocusable(true);
		mFileNameLabel.setToolTipText(mFileName);
		
		launchButton.setName(resourceManagement.lookupMessage("preview.button.name"));
		launchButton.setText(resourceManagement.lookupMessage("preview.button.text"));
		launchButton.setToolTipText(resourceManagement.lookupMessage("preview.button.text"));
		// The path is read from the stored selectable at click time, not when the button is built,
		// and handed to the desktop helper to open.
		launchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				DesktopUtils.openURL(selectable.getLink().getPath());
			}
		});
		
		mNorthPanel.add(mFileNameLabel, BorderLayout.CENTER);
		mNorthPanel.add(launchButton, BorderLayout.LINE_END);
		
	}
	
	@Override
	public void setMinimunSize() {
		// Applies the 400 by 300 floor from the constants above.
		setMinimumSize(new Dimension(PREVIEW_MINIMUN_WIDTH, PREVIEW_MINIMUN_HEIGHT));
	}
	

}
