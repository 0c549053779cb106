/*
 * Progress observer that never cancels and declines every confirmation. Its only other effect is
 * writing to the class logger: file paths, percentages and counts at FINEST, and errors at SEVERE.
 */
package com.ti.et.myfilesws.contentpane.web;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;

import java.util.logging.Logger;

/**
 * This class implements the <code>IProgressObserver</code> interface
 * and only logs progress
 * 
 */
class ProgressObserverAdapter implements IProgressObserver {

	/**
	 * Progress output appears only when this logger's level allows FINEST.
	 */
	private static final Logger LOG = Logger.getLogger(ProgressObserverAdapter.class.getName());
	
	public ProgressObserverAdapter() {
	}

	/**
	 * Always returns false
	 */
	public boolean hasBeenCanceled() {
		return false;
	}
	
	/**
	 * Always answers no (0)
	 */
	public int confirm(IFile file) {
		LOG.finest("ProgressObserver: Confirming NO");
		return 0;
	}

	public void setCurrentFile(IFile iFile) {
		// Unlike reportError, this dereferences iFile directly, so callers must pass a non-null
		// file.
		LOG.finest("ProgressObserver: Current file is: "+iFile.getFullPath());
	}

	/**
	 * Logs percentage change
	 */
	public void setPercentage(int i) {
		LOG.finest("ProgressObserver: Current percentage is: "+i);
	}

	public void reportError(IFile iFile, IStatus iStatus) {
		// A null iFile is logged as not file specific, but iStatus is dereferenced and must be
		// non-null.
		LOG.severe("ProgressObserver: Error with file "+
				(iFile != null ? iFile.getFullPath() : "NOT FILE SPECIFIC")+
				" error is: "+iStatus.getError());
	}

	/**
	 * Logs the overall completion count
	 */
	public void setOverallCompletionCount(int completionCount, int total) {
		LOG.finest("ProgressObserver: Completion count is "+completionCount+" of "+total);
	}

}
