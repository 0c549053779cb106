package com.ti.et.myfilesws.previewpane.view;

import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.GenericDrive;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.myfilesws.previewpane.utils.FileSystemUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class is used to render the information for GenericDrive objects. It
 * uses a panel with an image in the center and a details panel on the right
 * showing label, type and space information of the drive.
 * 
 */
public class PreviewGenericDrive extends GenericPreview {

	private static final long serialVersionUID = 1L;
	private DetailsPanel mDetailsPanel;
	private JPanel mRightPane;
	private ImagePanel mImagePanel;

	/** Logger */
	private final static Logger LOG = Logger
			.getLogger(PreviewGenericDrive.class.getName());

	/** Preview minimun width */
	private static final int PREVIEW_MINIMUN_WIDTH = 550;

	/** Preview minimun height */
	private static final int PREVIEW_MINIMUN_HEIGHT = 250;

	/** Automation constants */
	private static final String AUT_PANE_PREVIEW = "panePreview";

	/**
	 * Constructor
	 * 
	 * @param app
	 *            Instance of MyFiles application
	 * @param leftPanel
	 *            Scrollpane where the preview gets drawn.
	 * @param selection
	 *            The selected item.
	 */
	public PreviewGenericDrive(MyFilesApplication app, JScrollPane leftPanel,
			ISelectable selection) {
		super(app, leftPanel, selection);
	}

	/**
	 * Override this method to change the layout
	 */
	@Override
	public void layoutComponents() {
		// Setting the layout
		add(mNorthPanel, BorderLayout.PAGE_START);
		add(mImagePanel, BorderLayout.CENTER);
		add(mRightPane, BorderLayout.EAST);

		// Fixing the background color
		mRightPane.setOpaque(false);
		mNorthPanel.setOpaque(false);
		mImagePanel.setOpaque(false);
		validate();

	}

	@Override
	public void initDescriptionAreaComponents() {

	}

	@Override
	public void initPreviewImageComponents() {
		LOG.finer("init preview image componets");
		mImagePanel = new ImagePanel(mResourceManagement, mSelectable,
				mMouseListener, mPopupListener);
		mImagePanel.setName(AUT_PANE_PREVIEW);
		mImagePanel.init();

	}

	@Override
	public void initDetailsAreaComponents() {

		LOG.finer("init info area components");

		// mIfile keeps the value set by the superclass when the selection has no file; the code
		// after this still reads the selection's file path.
		if (mSelectable.getIFile() != null) {
			mIfile = mApp.getFileManager().hostAsDevice()
					.getFile(mSelectable.getIFile().getFullPath());
		}

		// On a Mac the root path "/" is named by the drive label, not by the file's display name.
		if (PlatformManagement.isMac()
				&& mSelectable.getIFile().getFullPath().equals("/")) {
			mFileName = FileSystemUtil
					.getGenericDrive(mSelectable.getIFile().getFullPath())
					.getLabel();
		} else {
			// An empty display name falls back to the full path, so the label never shows blank
			// text.
			mFileName = mIfile.getDisplayName().equals("") ? mIfile
					.getFullPath() : mIfile.getDisplayName();
		}
		mFileNameLabel.setText(mFileName);

		/** Creating the info area */
		mRightPane = new JPanel();
		mRightPane.setLayout(new BorderLayout());

		/** List of labels for the drive info */
		List<String> labels = new ArrayList<String>();
		// The order of these keys must match the order of the values added below; they are paired
		// by position.
		labels.add("nameOfFile");
		labels.add("typeOfFile");
		labels.add("spaceUsed");
		labels.add("spaceFree");

		/** Values for the labels */
		List<String> values = new ArrayList<String>();

		/**
		 * Getting all the information for the Drive. This is done using the
		 * GenericDrive object; if it is not known yet, the drives are
		 * populated first.
		 */
		GenericDrive gd = FileSystemUtil.getGenericDrive(mSelectable
				.getIFile().getFullPath());
		// If no drive is known for this path, populating drives from the single file is tried
		// once; a second miss leaves gd null.
		if (gd == null) {
			List<IFile> l = new ArrayList<IFile>();
			l.add(mSelectable.getIFile());
			FileSystemUtil.populateDrives(l);
			gd = FileSystemUtil
					.getGenericDrive(mSelectable.getIFile().getFullPath());
		}
		values.add(gd.getLabel());
		values.add(gd.getType(mResourceManagement));
		values.add(gd.getTotalSize());
		values.add(gd.getFreeSpace());

		/** Creating the details area */
		mDetailsPanel = new DetailsPanel(mResourceManagement, labels, values,
				mResourceManagement.lookupMessage("preview.detailsPanel.name"),
				mPopupListener, mPreviewFocusManager);
		mRightPane.add(mDetailsPanel,BorderLayout.PAGE_START);
	}

	/**
	 * Method to set the preview's minimum size
	 */
	@Override
	public void setMinimunSize() {
		// Fixed 550 x 250 minimum, not derived from the content.
		setMinimumSize(new Dimension(PREVIEW_MINIMUN_WIDTH,
				PREVIEW_MINIMUN_HEIGHT));
	}

	/**
	 * Resizes the preview and revalidates it.
	 */
	@Override
	public void resizePreview() {
		super.resizePreview();
		/**
		 * Revalidating so the right pane is displayed after the resize.
		 */
		validate();
	}
}
