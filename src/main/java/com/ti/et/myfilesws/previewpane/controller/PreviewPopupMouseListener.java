/*
 * Shows a preview item's popup menu on right-click and moves focus to the clicked item and to the
 * preview. Both press and release call handlePopup; isPopupTrigger then decides whether a menu
 * appears.
 */
package com.ti.et.myfilesws.previewpane.controller;

import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.myfilesws.view.MyFilesFocusManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class PreviewPopupMouseListener extends MouseAdapter {
	private static final Logger LOG = Logger.getLogger(PreviewPopupMouseListener.class.getName());
	private GenericPreview mPreview;
	private MyFilesFocusManager mFocusManager;

	public PreviewPopupMouseListener (MyFilesFocusManager focusManager, GenericPreview preview) {
		mPreview = preview;
		mFocusManager = focusManager;
	}
	
	@Override
		public void mousePressed(MouseEvent evt) {
		// On Mac and X11 the popup trigger comes with the press, on Windows with the release, so
		// both events go through handlePopup and isPopupTrigger decides.
		if (PlatformManagement.isMac() || evt.isPopupTrigger()) {
			handlePopup(evt);
			return;
		}
	}

	/**
	 * Every release goes through handlePopup, so on a Mac one click runs it twice, once on press
	 * and once on release.
	 */
	@Override
		public void mouseReleased(MouseEvent evt) {
		handlePopup(evt);
	}

	/**
	 * If the source component cannot take focus, its parent gets it instead. The source is also
	 * recorded as the preview's focused item when it is an ItemSelectionListener.
	 */
	private void handlePopup(final MouseEvent evt) {
		LOG.finer("The source of the click event is..." + evt.getSource());
		
		if (((JComponent)evt.getSource()).isFocusable())
			((JComponent)evt.getSource()).requestFocusInWindow();
		else
			((JComponent)evt.getSource()).getParent().requestFocusInWindow();
		if (evt.getSource() instanceof ItemSelectionListener)
			mPreview.getPreviewFocusManager().setCurrentFocusedComponent((ItemSelectionListener)evt.getSource());
		
		// The runnable is queued for a later pass of the event thread, so the focus update at the
		// end of this method runs before the menu is shown. A null menu from getItemPopup shows
		// nothing.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (evt.isPopupTrigger()) {
					JPopupMenu pop =  mPreview.getItemPopup(evt);
					if (pop != null)
					   pop.show(evt.getComponent(),evt.getX(), evt.getY());
					return;
				}
			}
		});
		
		LOG.finer("Setting current preview focused panel " + mPreview);
		mFocusManager.setCurrentFocusedComponent(mPreview);
	}
	
	
}
