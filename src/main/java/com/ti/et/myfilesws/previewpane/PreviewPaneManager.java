/*
 * Drives the preview pane of the file browser by listening for content-pane selection changes,
 * content-pane errors and perspective switches, and swapping the panel shown inside one scroll
 * pane. init must run before any event arrives, because it registers the listeners and builds the
 * scroll pane that every handler writes into. A single selection of a supported file or lesson
 * bundle folder arms a one-shot, one-second timer whose actionPerformed builds the preview through
 * GenericPreviewFactory. Other single selections are previewed at once, and empty, multiple or
 * error states show a blank or message panel. currentPreview, mVisiblePreview, mCurrentSelectable
 * and mCurrentRow record what is on screen, so the timer rebuilds only when the selection, its row
 * or the displayed panel has changed.
 */
package com.ti.et.myfilesws.previewpane;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorListener;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionListener;
import com.ti.et.myfilesws.contentpane.navigation.NavigationManager;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.controller.PreviewFocusManager;
import com.ti.et.myfilesws.previewpane.view.PreviewMsgPanel;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.myfilesws.view.MyFilesWorkingArea;
import com.ti.et.plaf.PreviewViewport;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

public class PreviewPaneManager implements ContentPaneSelectionListener,
		PerspectiveChangeListener, ContentPaneErrorListener, ActionListener {
	private static final Logger LOG = Logger.getLogger(PreviewPaneManager.class.getName());
	private MyFilesApplication mApp;
	private MyFilesWorkingArea mMyfilesWA;
	private JPanel currentPreview;

	/**
	 * Selection list kept even outside the myfiles perspective, so perspectiveChanged can replay
	 * it on return; it is cleared by contentPaneError.
	 */
	private ISelectable[] mLastSelectedItems;
	private JScrollPane mScrollPane;
	private ISelectable[] mSelectableList;
	private ISelectable mSelectable;
	private ISelectable mCurrentSelectable = null;
	/**
	 * Tree-table row at which the shown preview was built; it stays -1 until a preview has been
	 * built.
	 */
	private int mCurrentRow = -1;
	/**
	 * Last panel produced by generateNewPreview. When currentPreview is replaced by a message or
	 * blank panel, or cleared, the two differ and the next timer tick regenerates the preview.
	 */
	private JPanel mVisiblePreview = null;
	private static final int MINIMUN_HEIGHT = 100;
	private Timer mPreviewTimer;
	private MyFilesFocusManager mFocusManager;

	private static final String AUT_PREVIEW_VIEW_PORT = "vpPreview";

	public PreviewPaneManager(MyFilesApplication app, MyFilesWorkingArea myfilesWA) {
		mApp = app;
		mFocusManager = (MyFilesFocusManager) mApp.getFocusManager();
		mMyfilesWA = myfilesWA;

		// One-shot, one-second delay. contentPaneSelectionChanged stops it before any restart, so
		// only a selection held for a full second reaches actionPerformed.
		mPreviewTimer = new Timer(1000, this);
		mPreviewTimer.setRepeats(false);
	}

	public void actionPerformed(ActionEvent e) {

		// Rebuild when the timer fired for a selectable or row other than the one on screen, or
		// whenever the displayed panel is not the last generated preview, for example after a
		// multi-selection message replaced it.
		if (((e.getSource() == mPreviewTimer) && (!mSelectable.equals(mCurrentSelectable) || (mApp
				.getContentPaneManager().getCurrentPane().getTreeTable().getSelectedRow() != mCurrentRow)))
				|| mVisiblePreview != currentPreview) {
			deleteCurrentPreview();
			generateNewPreview(mScrollPane, mSelectable);
			mScrollPane.setViewportView(currentPreview);
			// Record what is now shown so a later tick for the same selectable and row is skipped.
			mCurrentSelectable = mSelectable;
			mCurrentRow = mApp.getContentPaneManager().getCurrentPane()
					.getTreeTable().getSelectedRow();
		}
	}

	public void init() {
		// Register listener(s)
		mMyfilesWA.getContentPaneManager()
				.addContentPaneSelectionListener(this);
		mMyfilesWA.getContentPaneManager().addContentPaneErrorListener(this);
		mApp.getParentApp().getMainFrame().getPerspectiveManager()
				.addPerspectiveChangeListener(this);

		// Overrides createViewport so the scroll pane uses a PreviewViewport, given a fixed name
		// so it can be found by that name.
		mScrollPane = new JScrollPane(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED) {

			private static final long serialVersionUID = 1L;

			protected JViewport createViewport() {
				PreviewViewport vp = new PreviewViewport();
				vp.setName(AUT_PREVIEW_VIEW_PORT);

				return vp;
			}
		};

		mScrollPane.setMinimumSize(new Dimension(MINIMUN_HEIGHT, MINIMUN_HEIGHT));
		// GenericPreview panels re-lay themselves out on every resize of the pane; message and
		// blank panels are left alone.
		mScrollPane.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (currentPreview != null
						&& currentPreview instanceof GenericPreview) {
					((GenericPreview) currentPreview).resizePreview();
				}
			}
		});
		
		// Setting focus as cycle root
		mScrollPane.setFocusCycleRoot(true);

		// On this focus cycle root, Tab and Shift+Tab are delivered as ordinary key events instead
		// of moving focus.
		mScrollPane.setFocusTraversalKeysEnabled(false);

		// The factory needs the application before generateNewPreview asks it for panels.
		configureFactory();
	}

	private void configureFactory() {
		GenericPreviewFactory.configFactory(mApp);
	}

	/**
	 * Asks the factory for the panel matching the selectable and remembers it as the visible
	 * preview. GenericPreview panels are initialised and sized here, while the caller still has to
	 * put the panel into the viewport.
	 */
	private void generateNewPreview(JScrollPane sp, ISelectable selectable) {
		currentPreview = GenericPreviewFactory.get(sp, selectable);
		mVisiblePreview = currentPreview;

		// init Preview.
		if (currentPreview != null
				&& currentPreview instanceof GenericPreview) {
			((GenericPreview) currentPreview).init();
			((GenericPreview) currentPreview).resizePreview();
		}

	}

	// /////////////////////////////////////////
	// Content Pane Selections Listener

	public void contentPaneSelectionChanged(ContentPaneSelectionChangedEvent evt) {
		// Any pending delayed preview is cancelled first, so rapid selection changes keep
		// restarting the one-second wait.
		mPreviewTimer.stop();
		mSelectableList = evt.getSelectionList();
		// Keep the last selectable set to refresh the view when the
		// perspective changes.
		mLastSelectedItems = mSelectableList;

		// A null list leaves the current panel untouched, but mLastSelectedItems has already been
		// set to null, so a later return to the perspective replays nothing.
		if (mSelectableList == null) {
			LOG.info("mSelectableList is null");
			return;
		}

		// Panels are rebuilt only while the myfiles perspective is active; otherwise the list
		// waits in mLastSelectedItems for perspectiveChanged.
		if (mApp.getMainFrame().getPerspectiveManager()
				.getCurrentPerspectiveKey()
				.equals("myfiles")) {
			if (mSelectableList.length == 0) {
				deleteCurrentPreview();
				currentPreview = new JPanel();
				mScrollPane.setViewportView(currentPreview);
				mSelectable = null;
				// draw empty preview

			} else if (mSelectableList.length == 1) {
				mSelectable = mSelectableList[0];
				// Items with a file-detail preview go through the timer; anything else, such as a
				// non-computer item, is built immediately.
				boolean fileDetailPreviewAvailable = isSelectableLBOrSupportedFile(mSelectableList[0]);
				if (fileDetailPreviewAvailable) {
					// delay the preview until the selection settles
					mPreviewTimer.start();
				} else {
					deleteCurrentPreview();
					generateNewPreview(mScrollPane, mSelectable);
					mScrollPane.setViewportView(currentPreview);
					mCurrentSelectable = mSelectable;
					mCurrentRow = mApp.getContentPaneManager()
							.getCurrentPane().getTreeTable().getSelectedRow();
				}

			} else if (mSelectableList.length > 1) {
				// With several items there is no single preview, so a localised message panel is
				// shown. Its focus listener highlights the scroll-pane border and disables the
				// file actions through updateMenu.
				mSelectable = null;
				deleteCurrentPreview();
				PreviewMsgPanel msgPanel = new PreviewMsgPanel(
						"preview.error.severalItemsSelected", mApp);
				currentPreview = msgPanel;
				mScrollPane.setViewportView(currentPreview);
				msgPanel.addFocusListener(new FocusListener() {

					public void focusGained(FocusEvent arg0) {
						LOG.finer("focus gained on msg panel!");
						
						mScrollPane.setBorder(BorderFactory.createMatteBorder(2, 2,
								2, 2, UIManager.getColor("textHighlight")));
						
						// The message panel becomes the focus manager's current component before
						// the menu state is recomputed.
						mFocusManager.setCurrentFocusedComponent(currentPreview);
						updateMenu();
					}

					public void focusLost(FocusEvent arg0) {
						mScrollPane.setBorder(BorderFactory.createMatteBorder(2, 2,
								2, 2, UIManager.getColor("control")));
					}

				});
				currentPreview = msgPanel;
				mScrollPane.setViewportView(currentPreview);

			}
		}
	}

	/**
	 * True for a lesson bundle folder, or for a regular file that the file manager supports and
	 * isNSpireOSFile does not flag, but only on a TYPE_COMPUTER selectable. A
	 * FileManagementException is logged and counts as false.
	 */
	public boolean isSelectableLBOrSupportedFile(ISelectable selectable) {
		if (selectable != null
				&& selectable.getType() == ISelectable.TYPE_COMPUTER) {
			IFile file = selectable.getIFile();
			if (file != null) {
				try {
					if (file.isFolder()
							&& (file instanceof ILessonBundleFile)) {
						return true;
					} else if (file.isFile()
							&& mApp.getFileManager()
									.isFileSupported(file)
							&& !mApp.getFileManager()
									.isNSpireOSFile(file)) {
						return true;
					}
				} catch (FileManagementException e) {
					LOG.log(Level.WARNING, e.getMessage(), e);
				}
			}
		}
		return false;
	}

	public JPanel getCurrentPane() {
		return currentPreview;
	}

	/**
	 * Only GenericPreview panels are shut down and cleared; a message or blank panel stays in
	 * currentPreview until something replaces it.
	 */
	public void deleteCurrentPreview() {

		if (currentPreview != null && currentPreview instanceof GenericPreview)
		{
			( (GenericPreview)currentPreview ).shutDownPreview();
			currentPreview = null;
		}
	}

	public void focusOnCurrentPreview() {

		if (null != currentPreview) {
			currentPreview.requestFocusInWindow();
		}

	}

	public JScrollPane getScrollPane() {
		return mScrollPane;
	}

	// /////////////////////////////////
	// perspective changed /////////////////////////////////

	public void perspectiveChanged(String originalPerspective,
			String targetPerspective) {

		// Leaving myfiles cancels any pending preview and shuts down the live one.
		if (originalPerspective != null
				&& originalPerspective
						.equals("myfiles")) {
			mPreviewTimer.stop();
			deleteCurrentPreview();
		} else if (originalPerspective != null
				&& targetPerspective
						.equals("myfiles")
				&& mLastSelectedItems != null) {

			// Entering myfiles from another perspective re-announces the last selection through
			// the content pane manager to its selection listeners, which include this manager
			// after init.
			ContentPaneSelectionChangedEvent evt = new ContentPaneSelectionChangedEvent(
					new Object(), 0, mLastSelectedItems);
			mMyfilesWA.getContentPaneManager()
					.notifyContentPaneSelectionChanged(evt);
		}
	}
	/**
	 * An error replaces the preview with a message panel carrying the event's message. It also
	 * drops mLastSelectedItems, so returning to the perspective shows no stale selection.
	 */
	public void contentPaneError(ContentPaneErrorHandlerEvent evt) {
		mPreviewTimer.stop();
		deleteCurrentPreview();
		mLastSelectedItems = null;
		PreviewMsgPanel msgPanel = new PreviewMsgPanel(evt.getErrorMessage(),
				mApp);
		currentPreview = msgPanel;
		mScrollPane.setViewportView(currentPreview);
		msgPanel.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent arg0) {
				LOG.finer("focus gained on msg panel!");
				
				mScrollPane.setBorder(BorderFactory.createMatteBorder(2, 2,
						2, 2, UIManager.getColor("textHighlight")));
				
				mFocusManager.setCurrentFocusedComponent(currentPreview);
				updateMenu();
			}

			public void focusLost(FocusEvent arg0) {
				mScrollPane.setBorder(BorderFactory.createMatteBorder(2, 2,
						2, 2, UIManager.getColor("control")));
			}

		});

	}
	/**
	 * @return the focus manager of the current preview, or null if none
	 */

	public PreviewFocusManager getPreviewFocusManager() {
		
		
		if (currentPreview instanceof GenericPreview) {
			return ((GenericPreview) currentPreview).getPreviewFocusManager();
		} else {
			return null;
		}
	}

	
	/**
	 * Used while a message panel has focus: every listed myfiles action is disabled except back
	 * and forward, which follow NavigationManager's canGoBackward and canGoForward.
	 */
	public void updateMenu() {
		Hashtable states = new Hashtable();
		states.put("action.myfiles.selectAll", false);
		states.put("action.myfiles.openSelected", false);
		states.put("action.myfiles.saveSelected", false);
		states.put("action.myfiles.saveSelectedToTT", false);
		states.put("action.myfiles.sendToHH", false);
		states.put("web.preview.actions.sendToHH", false);
		states.put("action.myfiles.newFolder", false);
		states.put("action.myfiles.newLB", false);
		states.put("action.myfiles.packageLB", false);
		states.put("action.myfiles.contentPane.createLessonBundleFromSelected", false);
		states.put("action.myfiles.copy", false);
		states.put("action.myfiles.paste", false);
		states.put("action.myfiles.delete", false);
		states.put("action.myfiles.contentPane.refresh", false);
		states.put("action.myfiles.contentPane.rename", false);
		states.put("action.myfiles.contentPane.upLevel", false);
		states.put("action.myfiles.contentPane.back", NavigationManager.getInstance()
				.canGoBackward());
		states.put("action.myfiles.contentPane.forward", NavigationManager.getInstance()
				.canGoForward());
		mApp.getActionManager().updateActions(states);
	}
}
