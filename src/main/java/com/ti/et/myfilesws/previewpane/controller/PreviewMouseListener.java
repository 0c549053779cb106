/*
 * Handles clicks on a preview. Every click first moves keyboard focus to the preview; only a
 * double click then acts, by the selectable's type.
 */
package com.ti.et.myfilesws.previewpane.controller;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.phoenix.utils.DesktopUtils;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

public class PreviewMouseListener extends MouseAdapter {
	private static final Logger LOG = Logger.getLogger(PreviewMouseListener.class.getName());
	private GenericPreview mPreview;
	private MyFilesApplication mApp;
	private ISelectable mSelectable;

	public PreviewMouseListener(MyFilesApplication app,
			GenericPreview preview, ISelectable selectable) {
		mApp = app;
		mPreview = preview;
		mSelectable = selectable;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		mPreview.requestFocusInWindow();
		// 1 = file item, 2 = link item
		switch (mSelectable.getType()) {
		// On a double click, the preview's selected file is wrapped in a one-element array,
		// because openFiles takes an array. The main frame shows a wait cursor while openFiles
		// runs and the default cursor once it returns.
		case ISelectable.TYPE_COMPUTER:
			if (e.getClickCount() == 2) {
				LOG.finer("calling to open current file");
				IFile [] files = new IFile[1];
				files[0] = mPreview.getSelectedFile();
				mApp.getMainFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				mApp.openFiles(files);
				mApp.getMainFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			break;
		// For a link item, a double click opens the link's path through the desktop's URL handler.
		// Single clicks and other types do nothing beyond the focus request above.
		case ISelectable.TYPE_LINKS:
			if (e.getClickCount() == 2) {
				DesktopUtils.openURL(mSelectable.getLink().getPath());
			}
			break;
		default:
			break;
		}
	}
}
