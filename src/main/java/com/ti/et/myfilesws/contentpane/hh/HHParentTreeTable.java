/*
 * A tree table that lists connected devices and their files. It keeps two popup menus and switches
 * between them on every selection change: a device-row menu built from action ids, and a file-row
 * menu borrowed from the storage pane. updateActionState computes enabled flags for a set of
 * action ids, refreshes the storage pane's table, and pushes the flags to the action manager.
 * Several enablement checks add a guard on top of the base class so that nothing is offered for
 * the "/" row. Paste either sends files to connected devices or pastes into the selected location,
 * and folder creation makes a uniquely named child directory on the current device.
 */
package com.ti.et.myfilesws.contentpane.hh;

import com.ti.eps.pxconnect.app.PXFile;
import com.ti.eps.pxconnect.gui.util.CouldTakeAwhile;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.NspireDevice;
import com.ti.et.fileManagement.implementation.NspireDeviceFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.ContentPaneMenu;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.contentpane.base.IFileView;
import com.ti.et.myfilesws.contentpane.navigation.NavigationManager;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.phoenix.app.ProductConfig;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HHParentTreeTable extends FileTreeTable implements IFileView, MyFilesMyContentPaneActionsInterface {
	private static final long serialVersionUID = 1L;

	protected static final Logger LOG = Logger.getLogger(HHParentTreeTable.class.getName());

	/**
	 * Rebuilt by updatePopupMenu. The file-row menu, by contrast, is fetched only once, in the
	 * constructor.
	 */
	private ContentPaneMenu popupDeviceRow;
	private JPopupMenu popupFileRow;
	
	/**
	 * Passed to ContentPaneMenu in this order; the classroom edition appends classroomActions
	 * after these.
	 */
	String[] actionsHHParentContent = new String[] {
			 "action.myfiles.openSelected",
			 "action.myfiles.contentPane.rename",
			 "separator",
			 "action.myfiles.identifySelected", 
			 "action.captureSelectedHandheld",
			 "action.myfiles.installOS",
			 "action.myfiles.checkHandheldOSUpdates" };
	
	String[] classroomActions = new String[]{			
					"separator",
					"action.myfiles.tools.livePresenter" };	

	public HHParentTreeTable(GenericTreeTableModel model, MyFilesApplication app, ContentPaneManager contentPaneManager, BaseContentPanel baseContentPanel){
		super(model, app, contentPaneManager, baseContentPanel) ;

		// The storage pane must already be registered with contentPaneManager, because both its
		// popup and updateActionState read from it during construction.
		popupDeviceRow = popupRow();
		setComponentPopupMenu(popupDeviceRow);
		// pane 2 holds the storage view whose file-row menu is reused here
		popupFileRow = contentPaneManager.getContentPane(ContentPaneManager.HANDHELDCP).getTreeTable().getComponentPopupMenu();		
				
		updateActionState();
		
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Chooses the menu from the single file returned by getSelectedFile: its device
				// root gets the device menu, anything else gets the file menu, and an empty
				// selection gets no menu.
				if(getSelectedRowCount() > 0 ) {
					if (getSelectedFile().getDevice().getRoot().equals(getSelectedFile())) {
						setComponentPopupMenu(popupDeviceRow);	
					} else  setComponentPopupMenu(popupFileRow);
				} else {
					setComponentPopupMenu(null);	
				}				
			}
		});
		
		// Only the file-row menu gets this listener here. The device-row menu gets one only when
		// updatePopupMenu runs.
		popupFileRow.addPopupMenuListener(new PopupMenuSelectionAdapter(this));
	}
	
	@Override
	public void doPaste() {
		try {
			// Takes the send path when nothing is selected and the current file's device has no
			// electronic ID. The transfer is skipped if there is nothing to copy or the transfer
			// tool is already sending.
			if(getSelectedFile()==null && getCurrentFile().getDevice().getDeviceInfo().getElectronicID()==null) {
	            IFile[] filesToCopy = getFilesToCopy();
	            if ((filesToCopy!=null) && !mApp.getTransferTool().isTransferToolSending()) {
	                // Copy files to Connected Handheld
	            	 mApp.send2ConnectedHanhelds( filesToCopy );	                
	                // Deferred to the event queue so the transfer tool is brought to the front
	                // after the current event finishes.
	                SwingUtilities.invokeLater( new Runnable() {
						public void run() {
	                        mApp.getTransferTool().toFront();
	                    }
	                } );
	            }
			} else{

				// The paste target is the current file when nothing is selected, the parent of a
				// selected file, or the selected folder itself.
				super.paste( (getSelectedFile() == null) ? getCurrentFile() : getSelectedFile().isFile() ? getSelectedFile().getParent() : getSelectedFile() );
			}
		} catch (FileManagementException e ) {
			LOG.log(Level.WARNING, "Error Pasting a File", e);
		}
			
	}

	/**
	 * This needs to be called from the parent container before the device actions are added to 
	 * the menu items
	 */
	@Override
	public void updatePopupMenu(){
		popupDeviceRow = popupRow();
		setComponentPopupMenu(popupDeviceRow);
		popupDeviceRow.addPopupMenuListener(new PopupMenuSelectionAdapter(this));
	}
	
		
	@Override
	public ContentPaneMenu popupRow() {				
		String[] actions=null;
		if (ProductConfig.isClassroomEdition()) {
			// The classroom edition appends the two classroom ids, giving nine ids instead of
			// seven.
			actions = Stream.concat(Arrays.stream(actionsHHParentContent), Arrays.stream(classroomActions)).toArray(String[]::new);
		}
		else
			actions=actionsHHParentContent;
		// Create popup menu
		return new ContentPaneMenu((MyFilesActionManager) mApp.getActionManager(), actions );	
	
	}
	
	@Override
	public void updateActionState() {
        // The lesson-bundle actions are always disabled in this view, and sendToClass is disabled
        // only in the networked classroom edition. The storage pane updates its own actions before
        // this pane's map is sent.
        Hashtable<String,Boolean> actionStates = new Hashtable<String,Boolean>();
        actionStates.put( "action.myfiles.openSelected", Boolean.valueOf( isOpenSelectedEnabled() ));
        actionStates.put( "action.myfiles.saveSelected", Boolean.valueOf( isSaveSelectedEnabled() ));
        actionStates.put( "action.myfiles.copy", Boolean.valueOf( isCopyEnabled() ));
        actionStates.put( "action.myfiles.paste", Boolean.valueOf( isPasteEnabled() ));
        actionStates.put( "action.myfiles.delete", Boolean.valueOf( isDeleteEnabled() ));
        actionStates.put( "action.myfiles.contentPane.rename", Boolean.valueOf( isRenameEnabled() ));
        actionStates.put( "action.myfiles.contentPane.back", Boolean.valueOf( NavigationManager.getInstance().canGoBackward() ));
        actionStates.put( "action.myfiles.contentPane.forward", Boolean.valueOf( NavigationManager.getInstance().canGoForward() ));
        actionStates.put( "action.myfiles.contentPane.upLevel", Boolean.valueOf( isUpLevelEnabled() ));
        actionStates.put( "action.myfiles.newFolder", Boolean.valueOf( isNewFolderEnabled() ));
        actionStates.put( "action.myfiles.saveSelectedToTT",Boolean.valueOf(isSendToConnectedHandheldsEnabled()));        
        actionStates.put( "action.myfiles.newLB", Boolean.FALSE);
        actionStates.put( "action.myfiles.contentPane.createLessonBundleFromSelected", Boolean.FALSE);
        actionStates.put( "action.myfiles.addToLB", Boolean.FALSE);
        actionStates.put( "action.myfiles.packageLB", Boolean.FALSE);
        // Disable action.navigatorws.file.sendToClass in the networked classroom edition
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			actionStates.put("action.navigatorws.file.sendToClass", Boolean.valueOf(false));
		}
		
		IFileView storageFVC = contentPaneManager.getContentPane(ContentPaneManager.HANDHELDCP);
		storageFVC.getTreeTable().updateActionState();
		
        //Update
        myFilesActionManager.updateActions(actionStates);
	}
	
    @Override
    public boolean isOpenSelectedEnabled() {
    	// Enabled when there is a selection and either no folders are selected or exactly one row
    	// is selected and it is a folder. Three files give true, two folders give false, and one
    	// folder plus one file gives false.
    	int folderCount = countFoldersSelected(); 
    	int selectedFileCount = getSelectedRowCount();

    	return (selectedFileCount>0) && 
    		(folderCount==1 && selectedFileCount==1 || folderCount==0);
    }
    
    @Override
	public boolean isSaveSelectedEnabled() {
        // Save, copy, delete and new-folder all require a selected row that is not "/" before
        // deferring to the base check.
        GenericRow row = (GenericRow) getRowAt( this.getSelectedRow() );
        
        return isValidRow(row) && super.isSaveSelectedEnabled();
	}
    
    @Override
    public boolean isCopyEnabled() {
        GenericRow row = (GenericRow) getRowAt( this.getSelectedRow() );
        
        return isValidRow(row) && super.isCopyEnabled();
    }
    
    @Override
    public boolean isDeleteEnabled() {
        GenericRow row = (GenericRow) getRowAt( this.getSelectedRow() );
        
        return isValidRow(row) && super.isDeleteEnabled();
    }

    /**
     * Uses the selected files to determine the number of folders. As opposed to counting the number of rows
     * 
     * @return folder count
     */
	private int countFoldersSelected() {
		
		// If isFolder throws, the loop stops and the count so far is returned.
		int folderCount=0;
		IFile[] filesSelected = getSelectedFiles();
		try {			
			for (IFile file : filesSelected) {
				if (file.isFolder()) {
					folderCount++;
				}
			}
		} catch (FileManagementException e) {
					LOG.log(Level.WARNING, e.getMessage(), e);
				}
		return folderCount;
	}

    @Override
    public boolean isUpLevelEnabled() {
        // Also disabled for the children of "/", since going up from them would reach the root
        // level.
        GenericRow row = (GenericRow) getRowAt( this.getSelectedRow() );
        
        return row != null && !row.getFile().getFullPath().equals("/") && 
            !row.getFile().getParent().getFullPath().equals("/") && super.isUpLevelEnabled();
    }
    
    /*
     * Make sure that when creating a new folder, the user cannot make one in /HH Connected or in a device
     * @see com.ti.et.myfilesws.contentpane.base.FileTreeTable#isNewFolderEnabled()
     */
    @Override
    public boolean isNewFolderEnabled() { 
        GenericRow row = (GenericRow) getRowAt( this.getSelectedRow() );
        
        return isValidRow(row) && super.isNewFolderEnabled();
    }
    
    @Override
    public void createFolder() {

        // The current file must be an NspireDeviceFile, but the device comes from the table's
        // selected file, so both must be present when the task runs.
        final NspireDeviceFile selectedFile = (NspireDeviceFile) getCurrentFile();

        CouldTakeAwhile cta = new CouldTakeAwhile(new Runnable() {
            public void run() {

                try {
                    NspireDevice device = (NspireDevice) treeTable
                            .getSelectedFile().getDevice();

                    PXFile parentDelegate = selectedFile.getDelegateInstance();

                    // Creates a uniquely named child under the current folder using the localized
                    // default folder name, and stores the result in mCreatedFolder.
                    mCreatedFolder = mApp.getFileManager().mkUniqueChildDir(
                            device, parentDelegate, selectedFile,
                            mApp.getResourceManager().lookupMessage(
                                    "ContentPane.CreateFolder.NewFolderName"),
                            null);

                    LOG.info("Folder Created:" + mCreatedFolder);
                } catch (Exception e) {
                    LOG.log(Level.WARNING, "Error! Can not create a folder in this path", e);
                }
            }
        });

        // The refresh below depends on mCreatedFolder being set by this task; if creation fails it
        // stays null.
        mCreatedFolder = null;
        cta.start();

        if (mCreatedFolder != null) {
            refresh( false, new IFile[] {mCreatedFolder}, null, true );
        }
    }
    
    /**
     * Checks to see if a row should have some menu items. We do not want to include those when
     * row = /
     * 
     * @param row
     * @return
     */
    private boolean isValidRow(GenericRow row) {
    	// Rejects an empty selection and the "/" row.
    	return row != null && !row.getFile().getFullPath().equals("/");
    }

}
