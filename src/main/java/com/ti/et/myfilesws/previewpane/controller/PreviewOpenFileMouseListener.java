/*
 * Handles clicks on a preview and its title. Each click updates the focused item inside the
 * preview, then a double click opens the file or link, and finally the preview becomes the
 * application-wide focused component.
 */
package com.ti.et.myfilesws.previewpane.controller;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.myfilesws.previewpane.utils.PreviewTitleLabel;
import com.ti.et.myfilesws.previewpane.view.PreviewUnsupportedFileAndFolder;
import com.ti.et.phoenix.utils.DesktopUtils;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;

public class PreviewOpenFileMouseListener extends MouseAdapter {
	private static final Logger LOG = Logger.getLogger(PreviewOpenFileMouseListener.class.getName());
	private GenericPreview mPreview;
	private MyFilesApplication mApp;
	private ISelectable mSelectable;

	public PreviewOpenFileMouseListener(MyFilesApplication app,
			GenericPreview preview, ISelectable selectable) {
		mApp = app;
		mPreview = preview;
		mSelectable = selectable;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// A title label is recorded as the focused item. Any other source is cast to a Swing
		// component, takes keyboard focus, and the preview's focused item is cleared to null.
		if (e.getSource() instanceof PreviewTitleLabel) {
			mPreview.getPreviewFocusManager().setCurrentFocusedComponent(
					                         (ItemSelectionListener)e.getSource());	
		}
		else {
          LOG.finer("The source of the click event is..." + e.getSource());
          ((JComponent)e.getSource()).requestFocusInWindow();
		  mPreview.getPreviewFocusManager().setCurrentFocusedComponent(null);
		}
		// 1 = file item, 2 = link item
		switch (mSelectable.getType()) {
		case ISelectable.TYPE_COMPUTER:
			if (e.getClickCount() == 2) {
				// This check applies only to the unsupported-file preview; other previews and
				// other device types fall through to the generic open below.
				if (mPreview instanceof PreviewUnsupportedFileAndFolder) {
					// device type 3: open through the handheld content pane's tree table instead
					if (mSelectable.getIFile().getDevice().getDeviceType() == 3) {
                        ((FileTreeTable) mApp.getContentPaneManager().getContentPane(ContentPaneManager.HANDHELDCP).getTreeTable()).doOpenSelected();
						// This break leaves the switch and skips the generic open, but the
						// application focus update after the switch still runs.
						break;
					}
                }
				LOG.finer("calling to open current file");
				// Opens the preview's selected file as a one-element array, with a wait cursor on
				// the main frame while openFiles runs.
				IFile [] files = new IFile[1];
				files[0] = mPreview.getSelectedFile();					
				mApp.getMainFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				mApp.openFiles(files);
				mApp.getMainFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			break;
		case ISelectable.TYPE_LINKS:
			if (e.getClickCount() == 2) {
				DesktopUtils.openURL(mSelectable.getLink().getPath());
			}
			break;
		default:
			break;
		}
		// Runs after every click, whatever the type or click count, so the clicked preview always
		// becomes the focused component.
		LOG.finer("Setting current preview focused panel " + mPreview);
		mApp.getFocusManager().setCurrentFocusedComponent(mPreview);		
	}
}
