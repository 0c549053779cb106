/*
 * Progress observer for preview file operations. confirm always returns 0, hasBeenCanceled always
 * returns false, and the other callbacks ignore their arguments.
 */
package com.ti.et.myfilesws.previewpane.controller;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;

public class PreviewProgressObserver implements IProgressObserver {

	@Override
	public int confirm(IFile file) {
		return 0;
	}

	public boolean hasBeenCanceled() {
		return false;
	}

	public void reportError(IFile file, IStatus status) {
		
	}

	public void setCurrentFile(IFile file) {
	}

	public void setOverallCompletionCount(int cur, int max) {		
	}

	public void setPercentage(int p) {
	}

}
