/*
 * Runs the file management service's copy, move, delete and search operations on a worker thread
 * while the calling thread shows a progress dialog, and passes errors on to registered listeners.
 * One shared instance is configured with the service, parent frame and resource helpers. Each
 * operation builds a settings map, configures a dialog of the matching type, starts a worker that
 * waits until the dialog is visible, and then calls init on the dialog. The public operations are
 * synchronized, so only one runs at a time. Every path that shows or offers a dialog ends with a
 * PROCESS_FINISHED notice that clears all listeners, so a listener hears about only one operation.
 */
package com.ti.et.myfilesws.view;

import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;
import com.ti.eps.pxconnect.gui.util.IUserInfoAndPrompt;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.exports.ISearchCriteria;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.myfilesws.actions.controller.tools.InstallOSAction;
import com.ti.et.platformManagement.exports.IPlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Frame;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Wrapper to simplify the use of File Manager actions in associated UI.
 */
public class FileManagementUIWrapper {

    /**
     * Singleton instance of the wrapper.
     */
    private static FileManagementUIWrapper instance;
    private IFileManagement fileManagement;
    private Frame parentFrame;
    private IUserInfoAndPrompt infoAndPrompt;
    private IResourceManagement resMgmt;
    private IPlatformManagement platMgmt;
    static final Logger LOGGER = Logger.getLogger(FileManagementUIWrapper.class.getName());
    /**
     * Filled by addListener and emptied by notifyListeners on PROCESS_FINISHED; a HashSet gives no
     * set order for notifying listeners.
     */
    private final Set<FileManagementUIWrapperListener> listeners = new HashSet<FileManagementUIWrapper.FileManagementUIWrapperListener>();

    /**
     * Get singleton instance for wrapper.
     *
     * @return Singleton instance of the wrapper.
     */
    public static FileManagementUIWrapper getInstance() {
        // Locking on the class object makes the null check and the creation atomic, so concurrent
        // first calls share one instance. configure must still run before any operation, since
        // every field starts null.
        synchronized (FileManagementUIWrapper.class) {
            if (instance == null) {
                instance = new FileManagementUIWrapper();                
            }
        }
        return instance;
    }

    /**
     * Configure the Wrapper class
     * 
     * @param fileManagement the file management interface
     * @param parentFrame The frame that we will use as parent
     * @param resMgmt Resource management interface used to get the messages
     * @param platMgmt Platform management interface
     */
    public void configure(IFileManagement fileManagement, Frame parentFrame, IResourceManagement resMgmt, IPlatformManagement platMgmt) {
        this.fileManagement = fileManagement;
        this.parentFrame = parentFrame;
        // platMgmt is stored before the prompt helper is built because the helper receives
        // this.platMgmt; parentFrame must be a JFrame, or the cast throws ClassCastException.
        this.platMgmt = platMgmt;
        // helper for settings title and dialogs
        infoAndPrompt = new MyFilesUserInfoAndPrompt((JFrame) parentFrame, resMgmt, this.platMgmt);
        this.resMgmt = resMgmt;
    }

    /**
     * Call the copy files action in the UI way using a thread.
     *
     * @param filesToCopy Files to be copied
     * @param dest Destination folder
     */
    public synchronized boolean copyFiles(final IFile[] filesToCopy, final IFile dest) {
    	// A single OS file sent to a type 3 device is installed instead of copied, and the method
    	// returns true with no dialog and no listener notices.
    	if(!this.checkAndHandleOSProcessing(filesToCopy, dest)){
	        final MyFilesProgressDialog progressObserverDialog = MyFilesProgressDialog.getMyFilesProgressDialog(MyFilesProgressDialog.DialogType.COPY_DIALOG);
	
	        // The copy dialog's configure reads DEST_FOLDER and SRC_FILES from this map, keyed by
	        // the settings enum.
	        final EnumMap<MyFilesProgressDialog.DialogSettings, Object> map = new EnumMap<MyFilesProgressDialog.DialogSettings, Object>(MyFilesProgressDialog.DialogSettings.class);
	        map.put(MyFilesProgressDialog.DialogSettings.PARENT_FRAME, parentFrame);
	        map.put(MyFilesProgressDialog.DialogSettings.DEST_FOLDER, dest);
	        map.put(MyFilesProgressDialog.DialogSettings.SRC_FILES, filesToCopy);
	        map.put(MyFilesProgressDialog.DialogSettings.PROMPT_HELPER, infoAndPrompt);
	        map.put(MyFilesProgressDialog.DialogSettings.RESOURCE_MANAGEMENT, resMgmt);
	        progressObserverDialog.configure(map);
	        // Dialog errors are logged and forwarded as ERROR_OCCURRED to this wrapper's
	        // listeners.
	        progressObserverDialog.addListener(new MyFilesProgressDialog.DialogEventListener() {
	
	            @Override
	            public void errorOccurred(final IStatus status) {
	            	LOGGER.log(Level.INFO, "ERROR ON UI WRAPPER");
	            	notifyListeners(FileManagementUIWrapperEvents.ERROR_OCCURRED, status);
	            }
	        });
	        // Perform copy on separated thread
	        new PerformActionThread(progressObserverDialog) {
	
	            @Override
	            public void run() {
	            	// super.run blocks this thread, polling every 100 ms, until init has made the
	            	// dialog visible, so the transfer starts only once the dialog shows.
	            	super.run();                	
	            	try {
	            		// A single source copied onto a destination that is a file goes through
	            		// saveSingleFileToFile; everything else goes through copyFiles, with the
	            		// dialog as progress observer.
	            		if(null != filesToCopy && filesToCopy.length == 1 && dest.isFile()) {
	            			fileManagement.saveSingleFileToFile(filesToCopy[0], dest, progressObserverDialog);
	            		} else {
	            			fileManagement.copyFiles(filesToCopy, dest, false, progressObserverDialog);
	            		}		                
	            	} catch (FileManagementException eCopy) {
	            		// The exception is logged and not rethrown, so stop below still runs and
	            		// the dialog closes.
	            		LOGGER.log(Level.SEVERE, "Exception thrown in attempt to copy file(s)", eCopy);
	            	} 
	                // at the end stop dialog
	                progressObserverDialog.stop();
	            }
         
	        }.start();
	        // start dialog for copy
	        progressObserverDialog.init();
	        // Status and error flag are read after init returns; the result is true unless the
	        // dialog recorded an error.
	        notifyListeners(FileManagementUIWrapperEvents.PROCESS_FINISHED, progressObserverDialog.getStatus());
	        return !progressObserverDialog.isErrorOcurred();
    	} else {
    		return true;
    	}
    }

    /**
     * Call the Move files action in the UI way using a thread.
     *
     * @param filesToMove Files to be moved
     * @param destFolder Destination folder or file
     */
    public synchronized boolean moveFiles(final IFile[] filesToMove, final IFile destFolder) {
    	// Same OS-install shortcut as copyFiles, which reports success without moving anything.
    	if(!this.checkAndHandleOSProcessing(filesToMove, destFolder)){
	        // get dialog to show to the user to move files
	        final MyFilesProgressDialog progressObserverDialog = MyFilesProgressDialog.getMyFilesProgressDialog(MyFilesProgressDialog.DialogType.MOVE_DIALOG);
	
	        final EnumMap<MyFilesProgressDialog.DialogSettings, Object> map = new EnumMap<MyFilesProgressDialog.DialogSettings, Object>(MyFilesProgressDialog.DialogSettings.class);
	        map.put(MyFilesProgressDialog.DialogSettings.PARENT_FRAME, parentFrame);
	        map.put(MyFilesProgressDialog.DialogSettings.DEST_FOLDER, destFolder);
	        map.put(MyFilesProgressDialog.DialogSettings.SRC_FILES, filesToMove);
	        map.put(MyFilesProgressDialog.DialogSettings.PROMPT_HELPER, infoAndPrompt);
	        map.put(MyFilesProgressDialog.DialogSettings.RESOURCE_MANAGEMENT, resMgmt);
	
	        progressObserverDialog.configure(map);
	        progressObserverDialog.addListener(new MyFilesProgressDialog.DialogEventListener() {
	
	            @Override
	            public void errorOccurred(final IStatus status) {
	            	LOGGER.log(Level.INFO, "ERROR ON UI WRAPPER");
	            	notifyListeners(FileManagementUIWrapperEvents.ERROR_OCCURRED, status);
	            }
	        });
	        //perform move on separate thread, and stop once finished
	        new PerformActionThread(progressObserverDialog) {
	
	            @Override
	            public void run() {
	            	super.run();                
	                fileManagement.moveFiles(filesToMove, destFolder, progressObserverDialog);
	                // at the end stop dialog
	                progressObserverDialog.stop();
	            }
	        }.start();
	        // start dialog for move
	        progressObserverDialog.init();
	        notifyListeners(FileManagementUIWrapperEvents.PROCESS_FINISHED, progressObserverDialog.getStatus());
	        return !progressObserverDialog.isErrorOcurred();
    	} else {
    		return true;
    	}
    }

    /**
     * Call the delete files action in the UI way using a thread
     *
     * @param filesToDelete
     */
    public synchronized boolean deleteFiles(final IFile[] filesToDelete) {
        final MyFilesProgressDialog progressObserverDialog = MyFilesProgressDialog.getMyFilesProgressDialog(MyFilesProgressDialog.DialogType.DELETE_DIALOG);

        final EnumMap<MyFilesProgressDialog.DialogSettings, Object> map = new EnumMap<MyFilesProgressDialog.DialogSettings, Object>(MyFilesProgressDialog.DialogSettings.class);
        map.put(MyFilesProgressDialog.DialogSettings.PARENT_FRAME, parentFrame);
        map.put(MyFilesProgressDialog.DialogSettings.SRC_FILES, filesToDelete);
        map.put(MyFilesProgressDialog.DialogSettings.PROMPT_HELPER, infoAndPrompt);
        map.put(MyFilesProgressDialog.DialogSettings.RESOURCE_MANAGEMENT, resMgmt);

        progressObserverDialog.configure(map);
        // prompt and if yes do action
        int answer = progressObserverDialog.confirm(null);
        if (answer == 1) {
        	progressObserverDialog.addListener(new MyFilesProgressDialog.DialogEventListener() {

                @Override
                public void errorOccurred(final IStatus status) {
                	LOGGER.log(Level.INFO, "ERROR ON UI WRAPPER");
                	notifyListeners(FileManagementUIWrapperEvents.ERROR_OCCURRED, status);
                }
            });
            new PerformActionThread(progressObserverDialog) {

                @Override
                public void run() {
                	super.run();                    
                    fileManagement.deleteFiles(filesToDelete, progressObserverDialog);
                    progressObserverDialog.stop();
                }
                
            }.start();

            progressObserverDialog.init();
        }
        // A declined delete still sends PROCESS_FINISHED, which clears the listeners, and returns
        // the dialog's error flag.
        notifyListeners(FileManagementUIWrapperEvents.PROCESS_FINISHED, progressObserverDialog.getStatus());
        return !progressObserverDialog.isErrorOcurred();
    }

    /**
     * Perform directory search
     * 
     * @param folder the main folder upon which the search will be applied
     * @param searchCriteria The search criteria to apply
     * @return The IFile array satisfying the search criteria.
     */
    public synchronized IFile[] dirListingPerSearchCriteria(final IFile folder,
            final ISearchCriteria searchCriteria) {
        
        // The search dialog gets only the frame, the prompt helper and the resources, with no
        // source or destination files.
        final MyFilesProgressDialog progressObserverDialog = MyFilesProgressDialog.getMyFilesProgressDialog(MyFilesProgressDialog.DialogType.SEARCH_DIALOG);
        // create a map with settings of dialog to be visualized in the UI
        final EnumMap<MyFilesProgressDialog.DialogSettings, Object> map = new EnumMap<MyFilesProgressDialog.DialogSettings, Object>(MyFilesProgressDialog.DialogSettings.class);
        map.put(MyFilesProgressDialog.DialogSettings.PARENT_FRAME, parentFrame);
        map.put(MyFilesProgressDialog.DialogSettings.PROMPT_HELPER, infoAndPrompt);
        map.put(MyFilesProgressDialog.DialogSettings.RESOURCE_MANAGEMENT, resMgmt);

        progressObserverDialog.configure(map);

        progressObserverDialog.addListener(new MyFilesProgressDialog.DialogEventListener() {

            @Override
            public void errorOccurred(final IStatus status) {
            	LOGGER.log(Level.INFO, "ERROR ON UI WRAPPER");
            	notifyListeners(FileManagementUIWrapperEvents.ERROR_OCCURRED, status);
            }
        });
        // create thread for getting all files with the criteria
        final ObjectHolder objHolder = new ObjectHolder();
        // An anonymous worker cannot assign a local variable, so the result travels through the
        // holder's field and is read after init returns; the wait loop is the same as in
        // PerformActionThread.
        new Thread(new Runnable() {

            @Override
            public void run() {
            	LOGGER.log(Level.INFO, "THREAD TO COPY FILES");
                // wait for initialization of dialog
                while (!progressObserverDialog.isVisible()) {
                    try {
                        Thread.sleep(100);
                        LOGGER.log(Level.FINE, "WAITING FOR INITIALIZATION");
                    } catch (InterruptedException ex) {
                    }
                }                
                objHolder.theObject = fileManagement.dirListingPerSearchCriteria(folder,
    			            progressObserverDialog, searchCriteria);               
                // once finish to search files, stop progress dialog.
                progressObserverDialog.stop();
            }
        }).start();
        // start dialog for search
        progressObserverDialog.init();
        notifyListeners(FileManagementUIWrapperEvents.PROCESS_FINISHED, progressObserverDialog.getStatus());
        // The cast expects the service to have stored an IFile array; the method returns null when
        // nothing was assigned.
        return (IFile[])objHolder.theObject;
    }
    
    /**
     * Only ERROR_OCCURRED is passed to listeners; PROCESS_FINISHED reaches no listener and instead
     * empties the set, which ends their registration.
     */
    protected void notifyListeners(FileManagementUIWrapperEvents event, IStatus status) {
        for (FileManagementUIWrapperListener listener : listeners) {
            switch(event) {                
                case ERROR_OCCURRED:
                    listener.errorOccurred(status);
                    break;
            }
        }
        if (event == FileManagementUIWrapperEvents.PROCESS_FINISHED) {
            listeners.clear();
        }
    }
    
    /**
     * A registration lasts until the next PROCESS_FINISHED, so add a listener just before the
     * operation it should hear about.
     */
    public void addListener(FileManagementUIWrapperListener listener) {
        listeners.add(listener);
    }

    static public enum FileManagementUIWrapperEvents {
        
        ERROR_OCCURRED,
        PROCESS_FINISHED
    }
    
    static public interface FileManagementUIWrapperListener {
        
        void errorOccurred(IStatus status);
        
    }

    /**
     * Base for the copy, move and delete workers: its run only waits until the dialog is visible,
     * and subclasses call super.run before their own work.
     */
    private class PerformActionThread extends Thread {

        private final MyFilesProgressDialog progressObserverDialog;

        public PerformActionThread(final MyFilesProgressDialog progressObserverDialog) {
            
            this.progressObserverDialog = progressObserverDialog;
        }
        
        @Override
        public void run() {

            LOGGER.log(Level.INFO, "THREAD TO COPY FILES");
            // wait for initialization of dialog
            while (!progressObserverDialog.isVisible()) {
                try {
                    Thread.sleep(100);
                    LOGGER.log(Level.FINE, "WAITING FOR INITIALIZATION");
                } catch (InterruptedException ex) {
                }
            }
        }
    }
    
    /**
     * Returns true only after starting an OS install, when the destination is on a type 3 device,
     * there is exactly one source, that source is a file, and SupportedFileTypes treats its name
     * as an OS file. A FileManagementException from these checks or from the install returns
     * false, so the caller goes on with a normal copy or move.
     */
    protected boolean checkAndHandleOSProcessing(IFile[] filesToCopy, IFile dest) {
       
    	try {
	    	if(null != dest && dest.getDevice().getDeviceType() == 3 
	    			&& null != filesToCopy && filesToCopy.length ==1 && filesToCopy[0].isFile() 
	    			&& SupportedFileTypes.isOSType(filesToCopy[0].getName())) {
	    		//install OS in the device
	    		InstallOSAction.installOS(filesToCopy[0].getFullPath(), dest.getDevice());
	    		return true;
	    	}
    	} catch(FileManagementException e) {
    		return false;
    	}
    	return false;
    }

}
