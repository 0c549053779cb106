/*
 * Moves a view to a location replayed from navigation history.
 */
package com.ti.et.myfilesws.contentpane.navigation;

public interface INavigationDelegate {
	public void goToLocation(Object location);
}
