package com.ti.et.myfilesws.contentpane.navigation;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.phoenix.app.Application;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Concrete implementation of the INavigationItem interface which should be used 
 * by default in the MyFiles navigation framework.
 *
 */
public class NavigationItem implements INavigationItem {

	private static final Logger LOG = Logger.getLogger(NavigationItem.class.getName());
	
	private INavigationDelegate delegate;
	private Object location;
	
	/**
	 * Instantiates a new navigation item with the given navigation delegate
	 * and location.
	 * 
	 * @param delegate
	 * @param location
	 */
	public NavigationItem(INavigationDelegate delegate, Object location) {
		this.delegate = delegate;
		this.location = location;
	}
	
	/**
	 * Gets the delegate.
	 * 
	 * @return the delegate
	 */
	public INavigationDelegate getDelegate() {
		return delegate;
	}
	
	/**
	 * Gets the location in its native format.
	 * 
	 * @return the location
	 */
	public Object getLocation() {
		return location;
	}
	
	/**
	 * Gets the <code>IFile</code> which this navigation item references.
	 */
	public IFile getIFile() {
		// ISelectable is checked first; a location of neither kind yields null.
		if(location instanceof ISelectable) {
			return ((ISelectable)location).getIFile();
		} else if(location instanceof IFile) {
			return (IFile)location;
		}
		return null;
	}
	
	/**
	 * Compare this <code>INavigationItem</code> with another <code>INavigationItem</code>: 
	 * 1/ both items' locations reference a File on disk (<code>IFile</code>) and return true 
	 * if and only if this <code>IFile</code> and the other <code>IFile</code> have the same full path 
	 * or 
	 * 2/ both items' locations reference a location in the left panel
	 *   2a/ they both have the same parent and the same type 
	 *   2b/ they both have the same IDevice and are MyDownloads
	 *   2c/ they both have the same IDevice and are Devices
	 * 
	 * 
	 */
	public boolean compareWith(INavigationItem item) {
		
		// Branch order matters: the first matching rule decides, so a later rule never runs for
		// pairs an earlier one already matched.
		if(getLocation() instanceof ISelectable && item.getLocation() instanceof ISelectable) {
			// comparing 2 left panel entries
			ISelectable sel1 = (ISelectable)this.getLocation();
			ISelectable sel2 = (ISelectable)item.getLocation();
			
			// parent node
			if(sel1.isParent() && sel2.isParent()) {
				// Two parent nodes are equal when their types match, whatever their files or
				// devices.
				return sel1.getType() == sel2.getType();
			}
			
			// regular file
			else if(!sel1.isParent() && sel1.getIFile() != null && !sel2.isParent() && sel2.getIFile() != null) {
				return sel1.getIFile().getFullPath().equals(sel2.getIFile().getFullPath()); 
			}
			
			// entries without a file on the same device
			else if(!sel1.isParent() && sel1.getIFile() == null && !sel2.isParent() && sel2.getIFile() == null &&
					sel1.getIDevice() == sel2.getIDevice()) {
				return sel1.getType() == sel2.getType();
			}
			
			// device
			else if(!sel1.isParent() && sel1.getIFile() == null && sel1.getType() != ISelectable.TYPE_WEB &&
					sel1.getType() == ISelectable.TYPE_HANDHELD && !sel2.isParent() && sel2.getIFile() == null &&
					sel2.getType() != ISelectable.TYPE_WEB && sel2.getType() == ISelectable.TYPE_HANDHELD) {
					return sel1.getIDevice() == sel2.getIDevice();
			}
			
			// files on devices
			else if(sel1.getIFile() != null && sel2.getIFile() != null) {
				return sel1.getIFile().getFullPath().equals(sel2.getIFile().getFullPath());
			}
			
			// all comparisons fail
			return false;
		} 
		else if(getLocation() instanceof IFile && item.getLocation() instanceof IFile) {
			// regular files
			IFile f1 = (IFile)this.getLocation();
			IFile f2 = (IFile)item.getLocation();
			return f1.getFullPath().equals(f2.getFullPath());
		}
		else if(this.location instanceof ISelectable && item.getLocation() instanceof IFile) {
			ISelectable sel = (ISelectable)this.getLocation();
			IFile file = (IFile)item.getLocation();
			if(sel.getIFile() != null && file != null) {
				return sel.getIFile().getFullPath().equals(file.getFullPath());
			}
			return false;
		}
		else if(this.getLocation() instanceof IFile && item.getLocation() instanceof ISelectable) {
			IFile file = (IFile)this.getLocation();
			ISelectable sel = (ISelectable)item.getLocation();
			// When the selectable has no file the result is false; the file itself is never null
			// here because instanceof already excluded null.
			if(sel.getIFile() == null && file != null) {
				return false;
			} else {
				return file.getFullPath().equals(sel.getIFile().getFullPath());
			}
		}
		return false;
	}
	
	/**
	 * This method returns whether or not this item's location is available. If this
	 * item's location references local directories and files, then this method returns
	 * true if and only if this item's directory or file still exists. If this item's
	 * location references a location in the left panel, then this method returns true
	 * if and only if the item's location is (still) represented in the left viewer
	 * (e.g. a device could have been removed from the left panel).
	 * 
	 * @return boolean
	 */
	public boolean isLocationAvailable() {
		// Looked up on every call because the left viewer decides whether a panel location still
		// exists.
		MyFilesApplication myfiles = (MyFilesApplication)Application.getINSTANCE().
				getAppDelegateManager().getDelegate("myfiles");
		
		if(location instanceof ISelectable) {
			ISelectable selectable = (ISelectable)location;
			// Parent nodes other than type 4 are always available; a type 4 parent needs at least
			// one device child.
			if(selectable.isParent() && selectable.getType() != ISelectable.TYPE_HANDHELD) {
				// parent node
				return true;
			}
			else if (selectable.isParent() && selectable.getType() == ISelectable.TYPE_HANDHELD &&
					 myfiles.getLeftViewer().getDevicesNode().getChildCount() > 0) {
				return true;
			}
			else {
				try {
					// Any one condition is enough: an existing file, a node still shown for that
					// file, any type 3 device, or a type 4 device still shown in the viewer.
					if((!selectable.isParent() && selectable.getIFile() != null && selectable.getIFile().doesExist())
							|| myfiles.getLeftViewer().getNodeByIFile(selectable.getIFile()) != null
							||(selectable.getIDevice() != null && selectable.getType() == ISelectable.TYPE_WEB)
							|| (selectable.getIDevice() != null && selectable.getType() == ISelectable.TYPE_HANDHELD &&
									myfiles.getLeftViewer().getNodeByIDevice(selectable.getIDevice()) != null)) {
						// IFile represents valid file OR node
						return true;
					} else {
						return false;
					}
				} catch (FileManagementException e) {
					// A failed existence check counts as unavailable rather than propagating.
					LOG.log(Level.SEVERE, "isLocationAvailable caught an exception", e);
					return false;
				}
			}
		} else if(this.location instanceof IFile) {
			// want to only check if the location file exists
			try {
				return ((IFile)location).doesExist();
			} catch (FileManagementException e) {
				LOG.log(Level.SEVERE, "isLocationAvailable caught an exception", e);
				return false;
			}
		}
		
		// the location is neither a file or a left "file"
		return false;
	}

}
