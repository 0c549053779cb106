package com.ti.et.myfilesws.contentpane.navigation;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.phoenix.app.Application;

import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * 
 * The Class NavigationManager manages a navigation history for the application. The 
 * navigation history is equivalent to a web browser's history. When asked, the
 * NavigationManager moves to the next or previous navigation entry and navigates
 * to it through the entry's delegate.
 */
public class NavigationManager {
	
	/**
	 * Lazily created without synchronization, so it must only be used from a single thread such as
	 * the event dispatch thread.
	 */
	private static NavigationManager instance;
	private LinkedList<INavigationItem> backwardStack = new LinkedList<INavigationItem>();
	private LinkedList<INavigationItem> forwardStack = new LinkedList<INavigationItem>();
	private INavigationItem current;
	
	private NavigationManager() {}
	
	public static NavigationManager getInstance() {
		if(instance == null) {
			instance = new NavigationManager();
		}
		return instance;
	}
	
	/**
	 * Go backward.
	 */
	public void goBackward() {
		if(canGoBackward()) {
			INavigationItem item = backwardStack.pop();
			// Current moves to the forward stack before the switch, so going forward again returns
			// here.
			forwardStack.push(current);
			// Current becomes the item even when its location is unavailable, so the history
			// position still advances and only the dialog is shown.
			current = item;
			if(item.isLocationAvailable()) {
				goToLocation(item);
			} else {
				showWarningDialog();
			}
		}
	}
	
	/**
	 * Go forward.
	 */
	public void goForward() {
		if(canGoForward()) {
			INavigationItem item = forwardStack.pop();
			backwardStack.push(current);
			current = item;
			if(item.isLocationAvailable()) {
				goToLocation(item);
			} else {
				showWarningDialog();
			}
		}
	}
	
	/**
	 * Adds a navigation entry to the navigation history. 
	 * 
	 * @param delegate
	 * @param location
	 */
	public void addNavigationEntry(INavigationDelegate delegate, Object location) {
		// Re-selecting a location equal to current replaces current without touching either stack,
		// so repeated clicks add no history.
		NavigationItem item = new NavigationItem(delegate, location);
		if(current != null && !current.compareWith(item)) {
			backwardStack.push(current);
			if(forwardStack.size() > 0) {
				// A new entry after going back drops the forward history, as in a browser.
				forwardStack.clear();
			}
		}
		current = item;
	}
	
	/**
	 * Query to determine whether or not it is possible to go backward in the 
	 * navigation history.
	 * 
	 * @return boolean value indicating whether or not it is possible to go 
	 * backward in the navigation history
	 */
	public boolean canGoBackward() {
		return backwardStack.size() > 0;
	}
	
	/**
	 * Query to determine whether or not it is possible to go forward in the 
	 * navigation history.
	 * 
	 * @return boolean value indicating whether or not it is possible to go 
	 * forward in the navigation history
	 */
	public boolean canGoForward() {
		return forwardStack.size() > 0;
	}
	
	private void goToLocation(INavigationItem item) {
		// navigate to the item's location
		item.getDelegate().goToLocation(item.getLocation());
	}
	
	private void showWarningDialog() {
		// notify user that the location is unavailable
		MyFilesApplication myfiles = (MyFilesApplication)Application.
				getINSTANCE().getAppDelegateManager().getDelegate("myfiles");
		// The dialog message is looked up from the title key and the title from an error message
		// key; the keys are passed as they stand.
		JOptionPane.showMessageDialog(Application.getINSTANCE().getParentApp().getMainFrame(), 
				myfiles.getResourceManager().lookupMessage("LocationUnavailable.title"), 
				myfiles.getResourceManager().lookupMessage("LeftPanel.createShortcut.errorMessage.title"), 
				JOptionPane.ERROR_MESSAGE);
	}


}
