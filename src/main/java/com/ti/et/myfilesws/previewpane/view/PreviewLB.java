/*
 * Previews a lesson-bundle file: the right pane lists the bundle's files in a table above a
 * details panel, and the centre panel previews whichever bundle entry is selected. Choosing a
 * column-0 table cell that holds a File calls lBPanelSelectionChanged. For supported files it
 * builds a SupportedFileImagePanel and opens the file in a preview DocController; other files get
 * a plain ImagePanel. The DocController in mWnd is shared state: each new supported selection
 * closes the previous one, and shutDownPreview closes the last. initDetailsAreaComponents selects
 * row 0 at once, so mLeftPanel from initPreviewImageComponents must already exist, and
 * setMinimunSize needs both panels built.
 */
package com.ti.et.myfilesws.previewpane.view;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.lb.factory.LessonBundlePXFactory;
import com.ti.et.lb.gui.LessonBundlePanel;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.myfilesws.previewpane.controller.PreviewNextPrevCardEvent;
import com.ti.et.myfilesws.previewpane.utils.DateFormater;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.CardResolution;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.DocProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PreviewLB extends GenericPreview{

	/** Logger */
	private final static Logger LOG = Logger.getLogger(PreviewLB.class.getName());

	private static final long serialVersionUID = 1L;
	private DocController				mWnd;					/**NspireWindow*/
	private JPanel 						mRightPane;				/**Right Panel*/
	private DetailsPanel 				mDetailsPanel;			/**Details Panel*/
	private SupportedFileImagePanel 	mPreviewImagePanel;		/**Preview Image Panel*/
	private JPanel 						mLeftPanel;				/**LeftPanel*/
	private IFile 						mCurrentIfileSelected;	/**current file selected*/
	private File						convertedFile;			/**temporal file*/
	private boolean 					mFilewasConverted;
	private ILessonBundleFile			mLBFile;
	private LessonBundlePanel 			LBFilesPanel;
	private MyFilesApplication 			mApp;
	
	/** Minimum width the preview will enforce */
	private static final int PREVIEW_MINIMUN_WIDTH = 700;

	/** Minimum height the preview will enforce */
	private static final int PREVIEW_MINIMUN_HEIGHT = 400;

	/** Padding to compute the minimun height */
	private static final int HEIGHT_PADDING_BETWEEN_COMPONENTS = 25;
	
	private ImagePanel mImagePanel;

	public PreviewLB(MyFilesApplication app, JScrollPane leftPanel, ISelectable selectable) {
		super(app, leftPanel, selectable);
		mApp = app;
	}

	/**
	 * Init all actions for this preview.
	 */
	@Override
	public List<String> initActions() {
		// The two lesson-bundle actions are inserted at indexes 1 and 2, shifting later entries.
		// The list from the parent therefore needs at least one entry, or List.add at index 1
		// throws IndexOutOfBoundsException.
		super.initActions();
		supportedActions.add(1, "action.myfiles.addToLB");
		supportedActions.add(2, "action.myfiles.packageLB");
		return supportedActions;
	}
	
	public void initDescriptionAreaComponents() {

	}

	public void initDetailsAreaComponents() {

		LOG.finer("init info area components");

		mRightPane = new JPanel();
		mRightPane.setLayout(new BoxLayout(mRightPane,BoxLayout.Y_AXIS));
		mRightPane.setBackground(Color.white);
		
		// The bundle is opened from the full path of mIfile, which has to be set before this
		// method runs.
		mLBFile = new LessonBundleHostFile(mIfile.getFullPath());
		
		LBFilesPanel  =  LessonBundlePXFactory.getInstance().createLessonBundlePanel(mLBFile);
		LBFilesPanel.getFileTable().getSelectionModel()
			.addListSelectionListener(new ListSelectionListener( ) {

			    public void valueChanged(ListSelectionEvent e) {
			    	// Acts only once the selection settles, so dragging across rows starts one
			    	// preview instead of one per intermediate row.
			    	if (!e.getValueIsAdjusting()) {
			    		int colSelected  = LBFilesPanel.getFileTable().getSelectedColumn();
			    		int rowSelected = LBFilesPanel.getFileTable().getSelectedRow();
			    		lBPanelSelectionChanged( rowSelected,  colSelected);
			    	}
			      }
			});
		
		/** Adding the LessonBundle File panel to the tray preview*/
		mRightPane.add(LBFilesPanel.getCollapsiblePane());

		/** Spacer */
		mRightPane.add(Box.createVerticalStrut(5));
		
		// Both the labels and values lists skip the date under this same flag, which keeps the two
		// lists aligned row by row.
		boolean hideDate = false;
		if (mSelectable.getIFile().getDevice().getDeviceType() == 3) {
			hideDate = true;
		}
		
		List<String> labels = new ArrayList<String>();
		labels.add("nameOfFile");
		if (!hideDate) {
			labels.add("dateModified");
		}
		labels.add("size");
		labels.add("readOnly");

		List<String> values = new ArrayList<String>();
		values.add(mSelectable.getIFile().getDisplayName());
		// If a FileManagementException is thrown, the remaining values are never added, so values
		// ends up shorter than labels.
		try {
			if (!hideDate) {
				values.add(DateFormater
						.formatDate(new Date(mSelectable.getIFile()
								.getModifiedDate())));
			}
			// Bytes are shown as rounded kilobytes with locale grouping. For example, 1536 bytes
			// gives 1.5, which rounds to 2 and displays as "2 KB ". In an English locale,
			// 2,560,000 bytes gives 2500 and displays as "2,500 KB ".
			values.add(new StringBuffer(NumberFormat.getInstance().format(
					Math.round(mSelectable.getIFile().getSize() / 1024.0)))
					.append(" KB ").toString());
			// The message key ends in "yes" when the file is not writable and "no" when it is.
			values.add(mResourceManagement
					.lookupMessage("preview.details.readOnly."
							+ ((!mIfile.isWritable()) ? "yes" : "no")));
		} catch (FileManagementException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}

		mDetailsPanel = new DetailsPanel(mResourceManagement, labels, values,
				mResourceManagement.lookupMessage("preview.detailsPanel.name"),
				mPopupListener, mPreviewFocusManager);
		
		mRightPane.add(mDetailsPanel);
		// Column selection is kept apart from this row selection, so the listener may read a
		// column other than 0 and ignore the change. The direct call with (0, 0) makes sure the
		// first entry is previewed at start-up.
		LBFilesPanel.getFileTable().getSelectionModel().setSelectionInterval(0, 0);
		lBPanelSelectionChanged(0, 0);
	}

	public void initPreviewImageComponents() {
		mLeftPanel = new JPanel();
		mLeftPanel.setLayout(new BoxLayout(mLeftPanel,BoxLayout.Y_AXIS));
		mLeftPanel.setBackground(Color.WHITE);
	}

	public void layoutComponents() {
		add(mNorthPanel, BorderLayout.PAGE_START);
		add(mLeftPanel, BorderLayout.CENTER);
		add(mRightPane, BorderLayout.EAST);
		invalidate();
	}

	/**
	 * Frees all resources that were used by this Preview.
	 */
	public void shutDownPreview() {
		synchronized (this) { /** To avoid race condition */
			if (mWnd != null) {

				// Resetting flags to avoid 'Save changes' dialog
				if (mWnd.getDocument() != null) {
					mWnd.getDocument().setDirty(false);
				}

				mWnd.close();
				mWnd = null;
			}
		}
		/* If the file was converted, we need to delete it as it was a temp file */
		if(mFilewasConverted) {
			convertedFile.delete();
		}
		
		// The parent's shutdown runs only after the document window has been closed and released.
		super.shutDownPreview();
	}

	private boolean createNewWindow() {
		try {
			// Any failure below, including a delegate of another type, is caught. The error is
			// logged and shown as a message card, and false is returned so showPreview opens
			// nothing.
			IDocumentApplication appDelegate =
				(IDocumentApplication) mApp.getParentApp().getAppDelegateManager().getDelegate("nspire");
		  	mWnd = new DocController(appDelegate, true/*preview*/);
			appDelegate.addWindow(mWnd);
			mWnd.setCardViewer();
			CardResolution cardResolution = ApplWrapper.getCardResolution();
			mWnd.getCardViewer().setPreferredSize(new Dimension(cardResolution.getWidth(), cardResolution.getHeight()));
			// Strips the viewer's listeners, takes it out of the focus cycle and unregisters
			// document-mode listeners, leaving a fixed device view at scale 1.0.
			mWnd.getCardViewer().removeListeners();
			mWnd.getCardViewer().setFocusable(false);
			mWnd.getDocumentMode().setDeviceMode(true);
			mWnd.getDocumentMode().setScaleValue(1.0);
			mWnd.getDocumentMode().unregisterListeners();
			LOG.finer("new NspireWindow created...");
			// Points the previous and next page actions at this window, so page navigation works
			// on the document about to be opened. This requires mPreviewImagePanel to already be
			// created.
			mPreviewImagePanel.getPrevPageAction().setCurrentWnd(mWnd);
			mPreviewImagePanel.getNextPageAction().setCurrentWnd(mWnd);
			return true;
		
		} catch(Exception e){
			LOG.log(Level.SEVERE, e.getMessage(), e);
			showErrorMessageCard(e.getMessage());
		} 
		return false;
	
	}
	
	
	/** Override this method to dynamic resize the right pane. */
	public void resizePreview() {
		super.resizePreview();
		validate();
	}

	private void showPreview() {
		if (createNewWindow()) {
			// Opening the file later on the event dispatch thread, showing
			// a wait cursor meanwhile.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mApp.getMainFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
					openFile();
					mApp.getMainFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			});
		}
	}

	private void openFile() {
		
		LOG.finer("Opening Selected File...");
		mPreviewImagePanel.setProgressBarValue(60);
		// Creating document
		LOG.finer("Creating a new Doc");
		Document doc = new Document(
				(ADocumentApplication) (mApp.getParentApp().getAppDelegateManager()
						.getDelegate("nspire")),
				mWnd, false);
		LOG.finer("Creating a new Doc DONE");
		// The document is read directly from the selected entry's host path.
		convertedFile = new File(mCurrentIfileSelected.getFullPath());
		try {
			// Opening the document.
			LOG.finer("Initializing doc with file...");
			mPreviewImagePanel.setProgressBarValue(40);
			doc.initDocWithFile(convertedFile, true, true);
			mPreviewImagePanel.setProgressBarValue(60);
			LOG.finer("Initializing doc with file DONE...");
			mWnd.setDocument(doc);
			mWnd.activate();
			LOG.finer("Success Opening Selected File ...");
			mPreviewImagePanel.setProgressBarValue(80);
			// Card index and count
			final int pageCount = DocProperty.getProperty(mWnd.getExecContext()
					.getId(), 1);
			final int pageIndex = DocProperty.getProperty(mWnd.getExecContext()
					.getId(), 4);

			// Sharing the card information with the image iterator
			PreviewNextPrevCardEvent e = 
				new PreviewNextPrevCardEvent(new Object(), 0, pageIndex, pageCount);
			// Hands the index and count to the image iterator, so its navigation starts from the
			// document's actual position.
			mPreviewImagePanel.getIterator().firePreviewNextPrevCardListener(e);
			mPreviewImagePanel.setProgressBarValue(100);
			// Loading the wrapped UI panel for the MyFiles preview
			this.showImagePanel();


			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mPreviewImagePanel.repaint();
				}
			});

		} catch (Exception e) {
			LOG.finer("open document failed");
			// On failure only the message card changes. mWnd stays open until the next supported
			// selection or shutDownPreview closes it.
			showErrorMessageCard(e.getMessage());
		}
	}

	/**
	 * This method will extract the appropriate SupportedCardViewer and pass it 
	 * to the mImagePanel.
	 */
	public void showImagePanel() {
		LOG.finer("showing preview image");
		try {
			mPreviewImagePanel.setCardViewer(mWnd.getCardViewer());
		} catch (Exception e1) {
			// A failure while handing over the card viewer is only logged, and no message card is
			// shown.
			LOG.log(Level.SEVERE, e1.getMessage(), e1);
		}
	}

	private void showErrorMessageCard(String msg) {
		mPreviewImagePanel.showMessageCard(msg);
	}

	public JPanel getLBFilesPanel() {
		return LBFilesPanel;
	}

	@Override
	public void setMinimunSize() {
		// Sums the preferred heights of the file list, details and title panels plus 25 padding,
		// and never goes below 400. For example, 200 + 120 + 30 + 25 = 375 is raised to 400, while
		// 300 + 150 + 40 + 25 = 515 is kept.
		int minHeight = (int)(LBFilesPanel.getPreferredSize().getHeight()
				+ mDetailsPanel.getPreferredSize().getHeight() 
				+ mNorthPanel.getPreferredSize().getHeight() + HEIGHT_PADDING_BETWEEN_COMPONENTS);
		minHeight = PREVIEW_MINIMUN_HEIGHT > minHeight?PREVIEW_MINIMUN_HEIGHT:minHeight;
		setMinimumSize(new Dimension(PREVIEW_MINIMUN_WIDTH, minHeight));
	}
	
	private void lBPanelSelectionChanged(int rowSelected, int colSelected) {
		
		// Clicks outside column 0, an empty selection, or a non-File cell change nothing, so the
		// previous entry's preview stays shown.
		if (colSelected == 0  
				&& rowSelected != -1 
				&& LBFilesPanel.getFileTable().getValueAt(rowSelected, colSelected) instanceof File) {
		
			mCurrentIfileSelected = FileManagementFactory
										.hostFileFactory(((File)LBFilesPanel
												.getFileTable().getValueAt(rowSelected, colSelected))
												.getAbsolutePath());
			
			if (mCurrentIfileSelected != null) {
				// Supported files that are not OS files get a live document preview. OS files and
				// unsupported types fall to the static ImagePanel branch.
				if (mApp.getFileManager().isFileSupported(mCurrentIfileSelected) &&
						!mApp.getFileManager().isNSpireOSFile(mCurrentIfileSelected)) {
				
					//created the preview for a supported file type
					mPreviewImagePanel = new SupportedFileImagePanel(
							mResourceManagement, mMouseListener, mPopupListener, mApp, mPreviewFocusManager);
					
					// Clears the previous entry's preview before the new panel is added.
					mLeftPanel.removeAll();
					mLeftPanel.repaint();
				
					mLeftPanel.add(mPreviewImagePanel);
					mPreviewImagePanel.showProgressBar();
				
					// The old window is closed and cleared before a new one is made, so a failed
					// showPreview leaves no closed window behind.
					if (mWnd != null) {
						// Resetting flags to avoid 'Save changes' dialog
						if (mWnd.getDocument() != null) {
							mWnd.getDocument().setDirty(false);
						}
						mWnd.close();
						mWnd = null;
					}
					
					/* Open the session and create a new window. */
					showPreview();
					// Runs before the document loads, because showPreview only creates the window
					// and defers openFile with invokeLater.
					validate();
				
				} else {
					
					//created the preview of any other file type
					mImagePanel = new ImagePanel(mResourceManagement, mSelectable, mMouseListener, 
									mPopupListener, mCurrentIfileSelected);
					
					mImagePanel.init();
					mLeftPanel.removeAll();
					mLeftPanel.add(mImagePanel);
					mLeftPanel.repaint();
					validate();
				}
			}
		} 
	}

}
