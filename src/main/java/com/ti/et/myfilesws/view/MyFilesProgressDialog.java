/*
 * Abstract base for progress observers of file operations, with a factory that picks a subclass
 * per DialogType. configure chooses the resource manager, parent window and prompt helper. The
 * running operation then calls back with current file, counts, errors and cancel checks. Errors
 * are shown to the user, recorded and forwarded to listeners. progressDialog is set only by
 * createProgressDialog, so hasBeenCanceled and the task queued by setCurrentFile need that call
 * first.
 */
package com.ti.et.myfilesws.view;

import com.ti.eps.pxconnect.gui.MyUserInfoAndPrompt;
import com.ti.eps.pxconnect.gui.util.IUserInfoAndPrompt;
import com.ti.eps.pxconnect.gui.util.ProgressDialog;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Base progress observer for file operations; subclasses supply title, message, type and
 * lifecycle, and create progressDialog through createProgressDialog.
 */
public abstract class MyFilesProgressDialog implements IProgressObserver {

	//====================================================================
	// fields
	//====================================================================

	protected ProgressDialog progressDialog;
	/**
	 * Default used until configure runs; configure replaces it when the config supplies one.
	 */
	public IResourceManagement resMgmt = new ResourceManagementPXAdapter();
	protected IUserInfoAndPrompt infoAndPrompt;
	protected boolean showFileNames;
	protected boolean showParentFolder;
	protected IFile currentSrcFile;
	protected int itemsDone;
	protected int itemsInTotal;
	protected Window parentFrame;

	/**
	 * A HashSet, so a listener added twice is notified once and notification order is unspecified.
	 */
	private HashSet<DialogEventListener> listeners = new HashSet<DialogEventListener>();
	private boolean errorOcurred = false;
	static final Logger LOGGER = Logger.getLogger(MyFilesProgressDialog.class.getName());
	private IStatus status;


	//====================================================================
	// dialog type and configurations
	//====================================================================

	public static enum DialogType {
		DELETE_DIALOG,
		COPY_DIALOG,
		OPEN_DIALOG,
		SEARCH_DIALOG,
		MOVE_DIALOG
	}

	/**
	 * OPEN_DIALOG has no case and falls to default, so callers get null for it.
	 */
	public static MyFilesProgressDialog getMyFilesProgressDialog(DialogType dialogType) {
		switch (dialogType) {
		case COPY_DIALOG:
			return new CopyProgressDialog();  
		case DELETE_DIALOG:
			return new DeleteProgressDialog();
		case SEARCH_DIALOG:
			return new SearchProgressDialog();		
		case MOVE_DIALOG:
			return new MoveProgressDialog();
		default:
			return null;
		}
	}

	public enum DialogSettings {
		RESOURCE_MANAGEMENT,
		PARENT_FRAME,
		DEST_FOLDER,
		SRC_FILES,
		PROMPT_HELPER,
		CANCEL_ACTION,
	}

	/**
	 * Only RESOURCE_MANAGEMENT and PROMPT_HELPER are read; the parent is the focus manager's
	 * active window, not a config entry. Example: active JFrame plus a supplied helper keeps that
	 * helper; active JFrame without one gets a new MyUserInfoAndPrompt for it; a dialog or no
	 * active window gets one with a null parent.
	 */
	public void configure(EnumMap<DialogSettings, Object> config) {
		IResourceManagement resCheck = (IResourceManagement) config.get(DialogSettings.RESOURCE_MANAGEMENT);
		IUserInfoAndPrompt infoPrompt = (IUserInfoAndPrompt) config.get(DialogSettings.PROMPT_HELPER);
		this.resMgmt      = (resCheck    != null) ? resCheck : new ResourceManagementPXAdapter();
		Window frame = FocusManager.getCurrentManager().getActiveWindow();
		this.parentFrame  = (frame       != null) ? frame      : null;
		if (frame instanceof Frame) {
			this.infoAndPrompt = (infoPrompt != null && parentFrame instanceof JFrame) ? 
					infoPrompt : new MyUserInfoAndPrompt((JFrame) parentFrame);
		} else {
			this.infoAndPrompt = new MyUserInfoAndPrompt(null);
		}
	}

	// ====================================================================
	// common progress dialog methods
	// ====================================================================
	
	@Override
	public boolean hasBeenCanceled() {
		// Delegates to the dialog, so createProgressDialog must have run.
		return progressDialog.hasBeenCanceled();
	}

	@Override
	public void reportError(IFile aFile, IStatus aError) {
		// Display the error and notify the listeners
		infoAndPrompt.displayError(resMgmt
				.lookupMessage(aError.getError()));
		// Listeners run before status and errorOcurred are updated, so a listener calling
		// getStatus or isErrorOcurred still sees the previous values.
		this.notifyListeners(DialogEvent.ERROR_OCCURRED, aError);
		status = aError;
		LOGGER.log(Level.FINE, "resMgmt.lookupMessage(error.getError()");
		errorOcurred = true;
	}
	
	@Override
	public void setPercentage(int percentage) {
		// The percentage argument is not read; the call only turns an itemsInTotal of 0 into 1 and
		// leaves any other total alone.
		itemsInTotal = itemsInTotal != 0 ? itemsInTotal : 1;
	}

	@Override
	public void setOverallCompletionCount(int numCompletedItems, int totalNumItems) {
		// Stored as given, so a total of 0 here stays 0 until setPercentage is called.
		itemsDone = numCompletedItems;
		itemsInTotal = totalNumItems;
	}
	
	protected abstract String getTitle();
	protected abstract String getMessage();
	protected abstract DialogType getType();
	public abstract void init();
	public abstract void stop();
	// ====================================================================
	// Set up methods
	// ====================================================================

	@Override
	public void setCurrentFile(IFile file) {
		this.currentSrcFile = file;
		setCurrentFileOnTrasferInfoOnDialog();
	}
	
	protected void setCurrentFileOnTrasferInfoOnDialog() {
		// Posted to the event thread so worker threads can call it; getTitle and getMessage are
		// read when the task runs, so queued calls may all show the latest file.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressDialog.setTitle(getTitle());
				progressDialog.setMessage(getMessage());	
			}	
		});
	}
	

	public boolean isVisible() {
		// Returns false before createProgressDialog instead of throwing.
		return progressDialog != null && progressDialog.isVisible();
	}
	
	// ====================================================================
	// Listeners callback
	// ====================================================================

	public void addListener(DialogEventListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DialogEventListener listener) {
		listeners.remove(listener);
	}

	public static enum DialogEvent {
		ERROR_OCCURRED
	}

	protected void notifyListeners(DialogEvent event, IStatus status) {

		// ERROR_OCCURRED is the only event, so each listener gets errorOccurred with the given
		// status.
		for (DialogEventListener li : listeners) {
			switch (event) {
			case ERROR_OCCURRED:
				li.errorOccurred(status);
				break;
			}
		}
	}

	public static interface DialogEventListener {
		public void errorOccurred(IStatus status);
	}

	public boolean isErrorOcurred() {
		return errorOcurred;
	}

	public IStatus getStatus() {
		return status;
	}

	public void setStatus(IStatus status) {
		this.status = status;
	}
	
	/**
	 * A Dialog parent owns the new dialog; anything else, null included, goes to the Frame branch.
	 * b is not read, and the dialog is always built with true.
	 */
	public ProgressDialog createProgressDialog(Window f, boolean b) {
		if (f instanceof Dialog) {
			progressDialog  = new ProgressDialog((Dialog) f, true);
		} else {
			progressDialog  = new ProgressDialog ((Frame) f, true);
		}  
		return progressDialog ;
	}

}
