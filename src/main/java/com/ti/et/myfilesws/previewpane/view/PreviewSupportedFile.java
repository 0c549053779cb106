/*
 * Renders a live preview of a document in an embedded DocController window whose card viewer is
 * shown inside a SupportedFileImagePanel, next to a details column of name, date, size and
 * read-only state. For device type 3 a static image comes first. A single click on it starts a
 * one-shot 500 ms timer whose firing calls generatePreviewFromStaticImage, while a double click
 * stops the timer and opens the file in the application. Other device types go straight to
 * showPreview, which creates the window and then queues openFile to load the document and step the
 * progress bar. shutDownPreview closes the window and, for copied files, deletes the copy and its
 * folder.
 */
package com.ti.et.myfilesws.previewpane.view;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.myfilesws.previewpane.controller.PreviewNextPrevCardEvent;
import com.ti.et.myfilesws.previewpane.controller.PreviewOpenFileMouseListener;
import com.ti.et.myfilesws.previewpane.utils.DateFormater;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.CardResolution;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.exceptions.BadDocumentException;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.transferTool.utils.FileUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class PreviewSupportedFile extends GenericPreview implements ActionListener {

	private static final Logger LOG = Logger.getLogger(PreviewSupportedFile.class.getName());

	private static final long serialVersionUID = 1L;

	/**
	 * Null until createNewWindow succeeds and again after shutDownPreview; openFile does nothing
	 * while it is null, and shutDownPreview clears it under this object's lock.
	 */
	private DocController mWnd;

	private JPanel mRightPane;

	private DetailsPanel mDetailsPanel;

	private SupportedFileImagePanel mPreviewImagePanel;

	private ImagePanel mStaicImagePanel;
	
	private File mSelectedFile;
	
	/**
	 * The file handed to the document: the temporary copy for type 3, otherwise the original path.
	 */
	private File convertedFile;
	
	/**
	 * Set once a temporary copy exists, so shutDownPreview knows to delete it and its folder.
	 */
	private boolean mFilewasConverted;
	
	private static final int PREVIEW_MINIMUN_WIDTH  = 670;
	private static final int PREVIEW_MINIMUN_HEIGHT = 310;
	
	/**
	 * Fires once, 500 ms after a single click on the static image, unless a double click stops it
	 * first; the constructor turns off repeats.
	 */
	private Timer mPreviewTimer = new Timer(500, this);	
	
	public PreviewSupportedFile(MyFilesApplication app, JScrollPane scroll, ISelectable selectable) {
		
		super(app, scroll, selectable);
		
		mPreviewTimer.setRepeats(false);
	}

	@Override
	public void layoutComponents() {

		add(mNorthPanel, BorderLayout.PAGE_START);
		add(mPreviewImagePanel, BorderLayout.CENTER);
		add(mRightPane, BorderLayout.EAST);
		
		validate();
	}

	@Override
	public void createComponents() {
		super.createComponents();
	}

	public void showImagePanel() {
		LOG.finer("showing preview image");
		
		try {
			// A failure here, including a null window, is logged at SEVERE and not rethrown.
			mPreviewImagePanel.setCardViewer(mWnd.getCardViewer());
		} catch (Exception e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	private void openFile() {

		if(mWnd == null) return;
		
		// Case 1 uses the file in place and case 3 copies it first; any other type leaves
		// mSelectedFile as it was.
		int type = mIDevice.getDeviceType();

		File destDir = null;
		
		// Only a handheld file (type 3) is copied, into a temporary folder of its own.
		File tmpFolder = type == 3 ? FileUtils.createTmpFolder("TINspire ") : null;
		     
		     
		switch(type){
		case 1:
			mSelectedFile = new File(mIfile.getFullPath());
			break;
		case 3:
			// copy the file into a temporary folder before opening it
			IFile[] files = new IFile[1];
			files[0] =  mIDevice.getFile(mIfile.getFullPath());
				
			IProgressObserver progressObserver = new IProgressObserver() {
					
					@Override
					public void setPercentage(int percent) {
						// Copy progress fills only the first half of the bar, so a finished copy
						// shows 50, and the later steps continue from 60 up to 100.
						mPreviewImagePanel.setProgressBarValue((percent / 2));
					}
					
					@Override
					public void setOverallCompletionCount(int percent, int arg1) {
					}
					
					@Override
					public void setCurrentFile(IFile ifile) {
					}
					
					@Override
					public void reportError(IFile ifile, IStatus iStatus) {
					}
					
					@Override
					public boolean hasBeenCanceled() {
						return false;
					}
					
					@Override
					public int confirm(IFile file) {
						return 0;
					}
				};
				
				// The observer never cancels and answers 0 to every confirm, so the copy runs
				// without prompts.
				mApp.getFileManager().copyFiles(files, FileManagementFactory.hostFileFactory(tmpFolder.getAbsolutePath()), false, progressObserver);
				
				mSelectedFile =  new File(tmpFolder.getAbsolutePath() + "/" +  mIfile.getName());
			break;
			
		}
		
		if (type == 3) {
			convertedFile = new File(mSelectedFile.getAbsolutePath());
			mFilewasConverted = true;
		} else {
			convertedFile = new File(mIfile.getFullPath());
		}

		LOG.finer("Opening Selected File...");
		
		// The bar moves to 60 before the document is built, to 80 after loading, to 90 after
		// activation and to 100 once the page event is fired.
		mPreviewImagePanel.setProgressBarValue(30 * 2);
		
		LOG.finer("Creating a new Doc");
		
		Document doc = new Document((ADocumentApplication) (mApp.getParentApp().getAppDelegateManager().getDelegate("nspire")), mWnd, false);
		
		LOG.finer("Creating a new Doc DONE");

		try {

			LOG.finer("Initializing doc with file...");
			// A BadDocumentException here skips the rest of this block and goes to the error path
			// below.
			doc.initDocWithFile(convertedFile, true, true);
			mPreviewImagePanel.setProgressBarValue(40 * 2);
			LOG.finer("Initializing doc with file DONE...");
			mWnd.setDocument(doc);
			mWnd.activate();

			mPreviewImagePanel.setProgressBarValue(45 * 2);
			LOG.finer("Success Opening Selected File ...");

			// Both reads use the window's execution context id, and their results go into the
			// event fired through the panel's iterator.
			int totalPages = DocProperty.getProperty(mWnd.getExecContext().getId(), 1);
			int currentPage = DocProperty.getProperty(mWnd.getExecContext().getId(), 4);

			PreviewNextPrevCardEvent evt = new PreviewNextPrevCardEvent(new Object(), 0, currentPage, totalPages);

			mPreviewImagePanel.getIterator().firePreviewNextPrevCardListener(evt);
			
			mPreviewImagePanel.setProgressBarValue(50 * 2);

			// On success the read-only flag comes from the opened document; on failure it comes
			// from the file's writable flag instead.
			mDetailsPanel.updateReadOnlyStatus(doc.isReadOnly());

			showImagePanel();
			
		} catch (BadDocumentException bde) {

			LOG.finer("open document failed");
			try {
				mDetailsPanel.updateReadOnlyStatus(!mIfile.isWritable());
			} catch (FileManagementException e) {
				LOG.finer("read only status from file system failed");
			}
			// Replaces the preview with the error text and removes the preview's listeners.
			showErrorMessageCard(bde.getMessage());
		}
	}

	@Override
	public void initDescriptionAreaComponents() {
		
	}

	@Override
	public void initDetailsAreaComponents() {
		LOG.finer("init info area components");
		
		mRightPane = new JPanel(new BorderLayout());
		mRightPane.setOpaque(false);

		boolean remote = false;
		
			
		// Type 3 files get no modified-date row, so both the keys and the values skip it.
		if(mSelectable.getIFile().getDevice().getDeviceType() == 3){
			remote = true;
		}else{
			remote = false;
		}

		List<String> keys = new ArrayList<String>();
		keys.add("nameOfFile");
		if(!remote)
		keys.add("dateModified");
		keys.add("size");
		keys.add("readOnly");

		List<String> values = new ArrayList<String>();
		values.add(mSelectable.getIFile().getDisplayName());

		try {
			if(!remote)
			values.add(DateFormater.formatDate(new Date(mSelectable.getIFile().getModifiedDate())));
			// Size is shown in rounded whole kilobytes, so 1536 bytes gives 1.5, rounded to 2,
			// shown as "2 KB ". Grouping follows the default locale, so 2,621,440 bytes shows as
			// "2,560 KB " in an English locale.
			values.add(new StringBuffer(NumberFormat.getInstance().format(Math.round((mSelectable.getIFile().getSize() / 1024.00))))
					.append(" KB ").toString());
			// Placeholder for the read-only row, set later through updateReadOnlyStatus in
			// openFile.
			values.add("");
		} catch (FileManagementException fme) {
			LOG.log(Level.SEVERE, fme.getMessage(), fme);
		}
		mDetailsPanel = new DetailsPanel(mResourceManagement, keys, values, mResourceManagement.lookupMessage("preview.detailsPanel.name"), mPopupListener, mPreviewFocusManager);		
		
		mRightPane.add(mDetailsPanel, BorderLayout.PAGE_START);
	}

	@Override
	public void initPreviewImageComponents() {
		LOG.finer("init preview image panel");
		
		mPreviewImagePanel = new SupportedFileImagePanel(mResourceManagement, mMouseListener, mPopupListener, mApp, mPreviewFocusManager);
		
		// Type 3 shows a clickable static image instead of opening the document at once; the live
		// preview is built only when that image's timer fires.
		if(mIDevice.getDeviceType() == 3){
			PreviewOpenFileMouseListener staticImageMouseListener = new StaticImageListener(mApp, this, mSelectable);
			mStaicImagePanel = new ImagePanel(mResourceManagement, mSelectable, staticImageMouseListener);
			mStaicImagePanel.init();
			mPreviewImagePanel.add(mStaicImagePanel, SupportedFileImagePanel.STATIC_IMAGE);
			mPreviewImagePanel.setFocusable(false);
			mPreviewImagePanel.showStaticImage();
		}else{
			showPreview();
		}
	}
	
	@Override
	public void resizePreview() {
		super.resizePreview();
		validate();
		
	}
	
	private void showPreview(){
		
		// openFile is queued on the Swing event queue only when the window was created, with the
		// wait cursor shown while it runs, so a failed creation leaves the panel without a
		// document.
		if(createNewWindow()){
			
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					mApp.getMainFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
					openFile();
					mApp.getMainFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					repaint();
					
				}
			});
			
		}
	}

	@Override
	public void shutDownPreview() {
		
		// Clears the document's dirty flag before close(), then nulls mWnd so a still-queued
		// openFile returns at once.
		synchronized (this) {
			if (mWnd != null) {
				if (mWnd.getDocument() != null) {
					mWnd.getDocument().setDirty(false);
				}
				mWnd.close();
				mWnd = null;
			}
		}
		
		// The copy of a handheld file is removed with its temporary folder.
		if(mFilewasConverted){
			// The copy goes first because a directory can be deleted only once it is empty.
			convertedFile.delete();
			convertedFile.getParentFile().delete();
		}
		
		super.shutDownPreview();
	}

	private boolean createNewWindow() {
		boolean result = true;
		try {
			
			 IDocumentApplication nspireApp = (IDocumentApplication) (mApp.getParentApp().getAppDelegateManager().getDelegate("nspire"));			
			 
			 // The card viewer is sized to the card resolution from ApplWrapper, stripped of
			 // listeners, made unfocusable and put in device mode at scale 1.0. Any exception in
			 // these steps makes the method return false.
			 mWnd = new DocController(nspireApp, true);
					
			 nspireApp.addWindow(mWnd);		
			 
			 mWnd.setCardViewer();
			
			 CardResolution res = ApplWrapper.getCardResolution();				
			 mWnd.getCardViewer().setPreferredSize(new Dimension(res.getWidth(), res.getHeight()));			
			
			 mWnd.getCardViewer().removeListeners();
			 mWnd.getCardViewer().setFocusable(false);			
			 mWnd.getDocumentMode().setDeviceMode(true);
			 mWnd.getDocumentMode().setScaleValue(1.0);
			
			 mWnd.getDocumentMode().unregisterListeners();			 

			LOG.finer("new NspireWindow created...");
			
			// The previous and next page actions need this window to move between pages.
			mPreviewImagePanel.getPrevPageAction().setCurrentWnd(mWnd);
			mPreviewImagePanel.getNextPageAction().setCurrentWnd(mWnd);

		} catch (Exception e) {
			result = false;
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}
		return result;
	}

	private void showErrorMessageCard(String msg) {
		mPreviewImagePanel.showMessageCard(msg);
		removeListeners();
	}


	

	public void generatePreviewFromStaticImage() {
		// Swaps the static image for the progress bar and makes the panel focusable before
		// building the live preview.
		mPreviewImagePanel.showProgressBar();
		mPreviewImagePanel.setFocusable(true);
		showPreview();
		
	}
	
	@Override
	public void setMinimunSize() {
		setMinimumSize(new Dimension(PREVIEW_MINIMUN_WIDTH, PREVIEW_MINIMUN_HEIGHT));
	
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		 // Only the preview timer's events are handled; other sources are ignored.
		 if (ev.getSource() == mPreviewTimer){
			 generatePreviewFromStaticImage();
		 }
	}

	class StaticImageListener extends PreviewOpenFileMouseListener {

		public StaticImageListener(MyFilesApplication app, GenericPreview preview, ISelectable selectable) {
			super(app, preview, selectable);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// Every click moves My Files focus to this preview and starts the timer. The second
			// click of a double click stops the timer, so the file opens in the application
			// instead of being previewed.
			PreviewSupportedFile.this.mMyfilesFocusManager.setCurrentFocusedComponent(PreviewSupportedFile.this);
			mPreviewTimer.start();
			if (e.getClickCount() == 2) {
				mPreviewTimer.stop();
				PreviewSupportedFile.this.mApp.openFiles(new IFile[] { PreviewSupportedFile.this.mIfile });
			}

		}
	}
}
