package com.ti.et.myfilesws.actions.controller.file;

import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.lb.LessonBundleAPI;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.ContentPaneSelectionDrivenAction;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.web.file.WebFile;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Sends the selected files or folders to class.
 */
public class SendToClassAction extends ContentPaneSelectionDrivenAction {

	private static final long serialVersionUID = -1;
	private IFile[] files;
	/**
	 * Constructor
	 * @param app Main application
	 * @param text action name
	 */
	public SendToClassAction(MyFilesApplication app, String text) {
		super(app, text);
	}
	
	/**
	 * Sends the given files, and the supported document files inside the
	 * given folders, to class
	 */
	public void send2Class(IFile[] files) {		
		
		// Both a non-null array and at least one sendable entry are required; an empty array fails
		// the second check and only logs, so nothing is sent and no dialog appears.
		if(null != files && shouldEnable4Selection(files)) {     
			
			MyFilesApplication myFilesApp = getMyFilesApplication();
			// This instance is used only to test the socket and to show the no-listener error; it
			// is never performed as an action.
			com.ti.et.document.actions.controller.file.SendToClassAction 
									sendToClass = new 
									com.ti.et.document.actions.controller.file.SendToClassAction(myFilesApp, "");

			if(sendToClass.isSocketOpen()){
				boolean error = false;
				// Each file is sent in its own call, so one failing entry does not stop the
				// remaining ones from being sent.
				for(IFile currentFile : files) {
					
					try{
						// A plain file is sent when its name is a supported document type or when
						// it is a WebFile, whatever its extension.
						if(currentFile.isFile()){					
							if(SupportedFileTypes.isDocumentFileTypeSupported(currentFile.getName()) || 
									currentFile instanceof WebFile){
								myFilesApp.sendToClass(new IFile[]{currentFile});
							}
						}else if(currentFile.isFolder()){
							// Only files from the listing are sent, filtered by document type;
							// WebFile entries inside a folder get no exception here.
							IFile[] fileArray = currentFile.listFiles(true, null);
							for(int i = 0; i < fileArray.length; ++i){
								if(fileArray[i].isFile() && 
										SupportedFileTypes.isDocumentFileTypeSupported(fileArray[i].getName())){
									myFilesApp.sendToClass(new IFile[]{fileArray[i]});
								}
							}
						}
					}catch(FileManagementException e){
						LOG.severe("Error with send to class: "+e.toString());
						error = true;
					}
						
				}
				
				// A file that could not be listed or sent shows this dialog once, after the others
				// were sent.
				if(error){
					String title = 
						myFilesApp.getResourceManager().lookupMessage("Error.Send2Class.fileconversionFailed.title");
					
					String text = 
						myFilesApp.getResourceManager().lookupMessage("Error.Send2Class.fileconversionFailed.text");
					
					/*
					 * throw error dialog if the conversion failed
					 */
					JOptionPane.showMessageDialog(
							myFilesApp.getMainFrame(),
							text,
							title,
							JOptionPane.ERROR_MESSAGE);				
				}
			}else{
				sendToClass.showNoAppListeningError();
			}
		}
		else{
			LOG.log(Level.SEVERE, "Calling SendToClassAction with invalid Arguments...");
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Uses the array built by the last updateEnabledState call; if that never built one, files
		// is null and only a log line results.
		send2Class(files);
	}

	@Override
	protected void updateEnabledState() {
		boolean shouldEnable = false;
		
		// Types other than 1 and 3 disable the action, and 1 and 3 cannot be mixed in one
		// selection.
		ISelectable[] currentSelectedItems = getSelectedItems();		
		if(null != currentSelectedItems && currentSelectedItems.length > 0){		
			boolean allElementsFromSameType = true;
			boolean allElementsFromValidType = true;
			
			//Check that all the elements are from the same type and from supported type (types 1 and 3)
			for ( ISelectable sel : currentSelectedItems){
				
				if(!(sel.getType() == ISelectable.TYPE_COMPUTER || sel.getType() == ISelectable.TYPE_WEB)){
					allElementsFromValidType = false;
					break;
				}
			}
			
			if(allElementsFromValidType){
				int firstElemType = currentSelectedItems[0].getType();
										
				for ( ISelectable sel : currentSelectedItems){
					if(sel.getType() != firstElemType){
						allElementsFromSameType = false;
						break;
					}
				}	
			}
			
			if(allElementsFromValidType && allElementsFromSameType ){
				// The array is rebuilt only for a valid selection; otherwise the previous array
				// stays and actionPerformed may still send it.
				files = new IFile[currentSelectedItems.length];
				for ( int i = 0; i < currentSelectedItems.length; ++i ){
					files[i] = currentSelectedItems[i].getIFile();
				}
				
				shouldEnable = shouldEnable4Selection(files); 
			}
		}
		
		setEnabled(shouldEnable);
	}

	/**
	 * Returns true if the given file is sendable to the class, false otherwise
	 * @param file
	 * @return boolean
	 */
	protected boolean isSendable2Class(IFile file){
		boolean isSendable = false;
		if(null != file){
			if(SupportedFileTypes.isDocumentFileTypeSupported(file.getName())){
				isSendable = true;
			}
			else if(file instanceof WebFile && LessonBundleAPI.isLessonBundle(file.getName())){
				isSendable = true;
			}
			else{
				//If file is a folder, list all the children files to validate it
				try{
					if(file.isFolder()){
						// One supported child is enough, so the search stops at the first match.
						IFile[] files = file.listFiles(true, null);
						for(IFile child: files){							
							if(SupportedFileTypes.isDocumentFileTypeSupported(child.getName())){
								isSendable = true;
								break;
							}
						}
					}	
				}catch(FileManagementException e){
					LOG.log(Level.SEVERE, "Exception while listing children in SendToClassAction: " + e.getMessage());
				}
			}
		}
		return isSendable;
	}
	/**
	 * Checks if any of the selected items is sendable to class
	 * @param selectedFiles
	 * @return boolean
	 */
	public boolean shouldEnable4Selection(IFile[] selectedFiles){
		boolean shouldEnable = false;
		if(null != selectedFiles){
			for(IFile currentFile : selectedFiles){
				// The result is overwritten on each pass, so the loop must break on the first true
				// or a later false would replace it.
				shouldEnable = isSendable2Class(currentFile);

				if(shouldEnable)
					break;
			}
		}

		return shouldEnable;
	}
}
