/*
 * Handles mouse events on the links table: each press, release and click marks the table as the
 * focused component and replaces the selection with the single row under the pointer. The popup
 * menu opens on a press on Mac and on a release elsewhere; a press also notifies the preview pane,
 * and a single click in the address column opens the selected link.
 */
package com.ti.et.myfilesws.contentpane.myLinks;

import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.myfilesws.view.MyFilesFocusManager;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;

public class MyLinksMouseListener extends MouseAdapter{

	private MyLinksTable myLinksTable;
	
	private MyFilesFocusManager mFocusManager;

	
    private static final  Logger LOG=Logger.getLogger(MyLinksMouseListener.class.getName());

	public MyLinksMouseListener(MyLinksTable table){
		
		myLinksTable = table;
		
		mFocusManager = (MyFilesFocusManager) myLinksTable.getMyFilesApplication().
				getFocusManager();
	}
	
	
	public void mousePressed(MouseEvent e){
		mFocusManager.setCurrentFocusedComponent(myLinksTable);

		myLinksTable.requestFocusInWindow();

		int row = myLinksTable.rowAtPoint(e.getPoint());
		ListSelectionModel selModel = myLinksTable.getSelectionModel();

		// Clearing before adding leaves one selected row, e.g. a press on row 2 while rows 0 and 1
		// are selected leaves only row 2.
		selModel.clearSelection();
		selModel.addSelectionInterval(row, row);
		if (e.isPopupTrigger() && PlatformManagement.isMac()){
			myLinksTable.getComponentPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
		}
		// OPEN PREVIEW PANEL
		myLinksTable.notifyPreviewPane(e);
		super.mousePressed(e);
	}

	public void mouseReleased(MouseEvent e) {
		mFocusManager.setCurrentFocusedComponent(myLinksTable);
		// Request focus in the window
		// Checking for popup, if trigger, we need to popup the menu for the selected link in the table
		myLinksTable.requestFocusInWindow();
		int row = myLinksTable.rowAtPoint(e.getPoint());
		ListSelectionModel selModel = myLinksTable.getSelectionModel();

		selModel.clearSelection();
		selModel.addSelectionInterval(row, row);
		if (e.isPopupTrigger() && !PlatformManagement.isMac()){
			myLinksTable.getComponentPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
		}
		super.mouseReleased(e);
		// Focus is set again after the superclass handler has run.
		mFocusManager.setCurrentFocusedComponent(myLinksTable);
		myLinksTable.requestFocusInWindow();
	}

	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		mFocusManager.setCurrentFocusedComponent(myLinksTable);

		int row = myLinksTable.rowAtPoint(e.getPoint());
		int col = myLinksTable.columnAtPoint(e.getPoint());

		ListSelectionModel selModel = myLinksTable.getSelectionModel();

		selModel.clearSelection();
		selModel.addSelectionInterval(row, row);

		try{
			// The switch has only a default branch, so modifier keys do not change the outcome; an
			// exception raised while opening is only logged.
			switch (e.getModifiersEx()) {
			default:
				// a single click on the address column opens the link
				if (e.getClickCount() == 1 ) {
					// Column 1 is the address column; clicks on the name column only select the
					// row.
					if(col == 1){
						myLinksTable.doOpenSelected();
					}
				}

				break;
			}

		}catch(Exception re){
			LOG.finer("Modifiers for mouse click event undefined");
		}
	}
}
