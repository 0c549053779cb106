/*
 * One navigation-history entry: a location, the delegate that shows it, plus equality and
 * availability checks.
 */
package com.ti.et.myfilesws.contentpane.navigation;

import com.ti.et.fileManagement.exports.IFile;

public interface INavigationItem {
	public INavigationDelegate getDelegate();
	public Object getLocation();
	public IFile getIFile();
	public boolean compareWith(INavigationItem navigationItem);
	public boolean isLocationAvailable();
}
