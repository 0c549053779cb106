/* Stand-in for the host application's file-management library: follows a long file operation. confirm answers 0 no, 1 yes, 2 yes to all, 3 cancel. */
package com.ti.et.fileManagement.exports;

public interface IProgressObserver
{
	boolean hasBeenCanceled();

	void reportError(IFile file, IStatus status);

	void setPercentage(int percentage);

	void setOverallCompletionCount(int numCompletedItems, int totalNumItems);

	void setCurrentFile(IFile file);

	int confirm(IFile file);
}
