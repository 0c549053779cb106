/*
 * Sends the files selected in the My Files content panes to the current class period, and decides
 * whether that send is possible. configure registers the action for working-area changes. Each
 * change moves its selection and error listeners to the new area's content pane manager. Selection
 * events cache the chosen items and error events clear them. sendFiles and
 * checkForValidSelectionAndSession both read that cached selection, turn it into File objects and
 * require at least one deliverable file.
 */
package com.ti.et.myfilesws.actions.controller.file;

import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.app.nav.actions.SendFilesAction;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorListener;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionListener;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.view.IMyFilesPerspectiveWorkingAreaChanged;
import com.ti.et.myfilesws.view.MyFilesPerspective;
import com.ti.et.myfilesws.view.MyFilesWorkingArea;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SendSelectedFilesAction extends NavigatorBaseAbstractAction implements IMyFilesPerspectiveWorkingAreaChanged,	ContentPaneSelectionListener, ContentPaneErrorListener{

	
	
	private static final long serialVersionUID = -4046164046856591686L;
	private static final Logger LOG = Logger.getLogger(SendSelectedFilesAction.class.getName());
	/**
	 * File array shared by the local-file branch of sendFiles and by
	 * checkForValidSelectionAndSession; each call replaces it.
	 */
	private File[] files;
	private NavigatorApplication mApp;
	private SendableToClassList sendableToClassList;
	/**
	 * Latest selection from the content pane; null after an error event or after clear.
	 */
	private ISelectable[] selectedItems;

	
	public SendSelectedFilesAction (IResourceManagement resMgmt, String name, NavigatorApplication app){
		super(resMgmt, name);
		mApp = app;
		
		
	}
	/**
	 * 
	 * @param app
	 *            Reference to the Top Level App
	 */
	public void configure(MyFilesApplication app) {
		// Without this call no listeners are registered, and the cached selection never changes.
		MyFilesPerspective perspective = (MyFilesPerspective) app.getPerspective();

		perspective.addIMyFilesPerspectiveWorkingAreaChanged(this);
	}
	
	public void sendFiles(){
		selectedItems = getSelectedItems();
		List<File> sendableFiles = null;
		try {
			// The first item's type decides the branch for the whole selection, so the cached
			// selection must be non-null and non-empty here.
			if(selectedItems[0].getType() == ISelectable.TYPE_WEB)  
			{
			IFile[] localFile = new IFile[selectedItems.length];
			for(int i = 0; i<selectedItems.length;i++)
			{
				localFile[i] = selectedItems[i].getIFile();
			}
			// Web items are downloaded through the delegate registered as myfiles, and the
			// downloaded copies are what gets sent.
			File[] downloadedFiles = ((MyFilesApplication) mApp.getParentApp().getAppDelegateManager().getDelegate("myfiles")).downloadWebFiles(localFile);
			if (downloadedFiles == null)
				throw new IOException("Not every selected web file was downloaded");
			// This local list is separate from the files field, which only the local-file branch
			// fills.
			List<File> files = new ArrayList<File>();
			for(File file : downloadedFiles)
				files.add(file);
			sendableFiles = files;
			}
			else
			{
				files = new File[selectedItems.length];
				for(int i = 0; i<selectedItems.length;i++)
				{
				files[i] = new File(selectedItems[i].getIFile().getFullPath());
				}
				sendableFiles = Arrays.asList(files);
			}
		} 
		catch (IOException e) {
			// On IOException sendableFiles stays null and nothing is sent.
			LOG.log(Level.WARNING, e.getMessage(), e);
		}
		// Skip sending without files or a class period, or if no classes contain any deliverable
		// object types.
		if (sendableFiles == null || ClassSession.getCurrent() == null || ClassSession.getCurrent().getPeriod() == null || !isValidSendFiles(sendableFiles)) {
			return;
		}
		// Set up new SendableToClassList
		sendableToClassList = new SendableToClassList(sendableFiles,
			ClassSession.getCurrent().getPeriod());
		
		getSendFilesAction().sendFiles(sendableToClassList);
		
	}
	
	SendFilesAction getSendFilesAction() {		
		// Looks up the navigator's send-to-class action by its id; the registered action must be a
		// SendFilesAction.
		return (SendFilesAction)  mApp.getActionManager().getAction("action.navigatorws.tools.sendToClass");
	}
	
	/**
	 * Valid when at least one entry is a directory or a file type the current period supports. An
	 * empty list, or no current session, gives false.
	 */
	private boolean isValidSendFiles(List<File> files) {
		boolean ret = false;
		if (ClassSession.getCurrent() != null) {
			ClassPeriod period = ClassSession.getCurrent().getPeriod();
			for (File nwFile : files) {
				if(!nwFile.isDirectory() && !period.isFileSupported(nwFile)) {
					continue;
				}
				else {
					ret = true;
					break;
				}
			}
		}		
		return ret;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		sendFiles();	
	}
	
	public boolean checkForValidSelectionAndSession() {
		boolean enable = false;
		try {
			selectedItems = getSelectedItems();
			if(selectedItems != null && ClassSession.getCurrent() != null) {
				files = new File[selectedItems.length];
				if(selectedItems[0].getType() == ISelectable.TYPE_WEB) 
				{
					for(int i = 0; i<selectedItems.length;i++)
					{
						// Web items are not downloaded at this point. Each becomes a display-name
						// File whose isDirectory is forced to true, so isValidSendFiles accepts
						// any web selection.
						files[i] = new File(selectedItems[i].getIFile().getDisplayName()){
							private static final long serialVersionUID = 1L;
							public boolean isDirectory(){
								return true;
							}
						};
					}
				}
				else {
					// A computer item that is a parent, when first in the selection, disables
					// sending at once.
					if(selectedItems[0].getType() == ISelectable.TYPE_COMPUTER && selectedItems[0].isParent()) {
						return false;
					}
					else {
						for(int i = 0; i<selectedItems.length;i++)
						{
							files[i] = new File(selectedItems[i].getIFile().getFullPath());
						}
					}
				}			
				enable = isValidSendFiles(Arrays.asList(files)) && ClassSession.getCurrent() != null;
			}
		}
		catch(Exception e) {
			LOG.log(Level.WARNING,"Selected file is null",e);
		}		
		
		return enable;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ti.et.myfilesws.view.
	 * IMyFilesPerspectiveWorkingAreaChanged#myFilesPerspectiveWorkingAreaChanged
	 * (com.ti.et.myfilesws.view.MyFilesWorkingArea,
	 * com.ti.et.myfilesws.view.MyFilesWorkingArea)
	 */
	@Override
	public void myFilesPerspectiveWorkingAreaChanged(
			MyFilesWorkingArea oldWorkingArea, MyFilesWorkingArea newWorkingArea) {
		// Removing the listeners from the old area first keeps this action from receiving events
		// from an area it no longer tracks.
		if (null != oldWorkingArea) {
			oldWorkingArea.getContentPaneManager()
					.removeContentPaneSelectionListener(this);
			oldWorkingArea.getContentPaneManager()
					.removeContentPaneErrorListener(this);
		}
		
		if (null != newWorkingArea) {
			newWorkingArea.getContentPaneManager()
					.addContentPaneSelectionListener(this);
			newWorkingArea.getContentPaneManager()
					.addContentPaneErrorListener(this);
		}

	}

	@Override
	public void contentPaneSelectionChanged(
			ContentPaneSelectionChangedEvent event) {
		selectedItems = event.getSelectionList();
	}

	
	@Override
	public void contentPaneError(ContentPaneErrorHandlerEvent event) {
		// Dropping the selection makes checkForValidSelectionAndSession report false until the
		// next selection event.
		selectedItems = null;
		
	}
	
	protected ISelectable[] getSelectedItems() {
		return selectedItems; 
	}
	
	public void clear(){
		// Releases every reference the action holds; the action is not meant to send again
		// afterwards.
		mApp = null;
		files = null;
		sendableToClassList = null;
		selectedItems = null;		
	}
}
