/*
 * Records which item inside the preview pane currently has focus, so mouse listeners can set it
 * and other code can read it back later.
 */
package com.ti.et.myfilesws.previewpane.controller;

import com.ti.et.myfilesws.MyFilesApplication;

public class PreviewFocusManager {
	private ItemSelectionListener mCurrentFocusedComponent;
	public PreviewFocusManager(MyFilesApplication app) {
		
	}
	
	/**
	 * Null is accepted and clears the focused item; passing the same item again leaves the field
	 * unchanged.
	 */
	public void setCurrentFocusedComponent(ItemSelectionListener comp) {
		if(mCurrentFocusedComponent != comp) {
			mCurrentFocusedComponent = comp;
		}
	}
	
	public ItemSelectionListener getCurrentFocusedComponent() {
		return mCurrentFocusedComponent;
	}
	
}
