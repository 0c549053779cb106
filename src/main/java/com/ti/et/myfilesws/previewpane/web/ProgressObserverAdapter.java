/*
 * An IProgressObserver that only logs: confirm always answers 0, cancellation is never reported,
 * errors are logged as severe with the file path, or a placeholder when the file is null, and the
 * current file, percentage and completion count are logged at fine level.
 */
package com.ti.et.myfilesws.previewpane.web;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;

import java.util.logging.Logger;

/**
 * Progress observer that only logs progress and always declines confirmations.
 */
class ProgressObserverAdapter implements IProgressObserver {
	private static final Logger LOG = Logger.getLogger(ProgressObserverAdapter.class.getName());

	
	public int confirm(IFile file)
	{
		LOG.fine("ProgressObserver: Confirming NO");
		return 0;
	}

	
	public boolean hasBeenCanceled()
	{
		return false;
	}

	
	public void reportError(IFile file, IStatus status)
	{
		// Only the file may be null here; status is read without a check.
		LOG.severe("ProgressObserver: Error with file " + 
				((null != file) ? file.getFullPath() : "NOT FILE SPECIFIC") +
				" error is: " + status.getError());
	}

	
	public void setCurrentFile(IFile file)
	{
		// The file is dereferenced without a check, so it must not be null.
		LOG.fine("ProgressObserver: Current file is: " +
				file.getFullPath());
	}

	
	public void setPercentage(int percentage)
	{
		LOG.fine("ProgressObserver: Current percentage is: " +
				percentage);
	}

	
	public void setOverallCompletionCount(int completed, int total)
	{
		LOG.fine("ProgressObserver: Completion count is " +
				completed + " of " + total);
	}

}
