/*
 * Builds and runs a file-browsing workspace inside a parent application, and moves files from it
 * to an emulator view, the desktop's default programs, a class session or a transfer tool.
 * initDelegate creates every collaborator (resource and user-property managers, file management,
 * perspective, focus and action managers, left viewer, transfer tool wiring), so the getters and
 * file operations rely on it having run first. openFiles, sendToClass and send2ConnectedHanhelds
 * branch on the device type of the first selected file. Remote files are first copied into a
 * temporary local folder through the shared FileManagementUIWrapper, and the local copies are then
 * used. The isActive flag, set by didOpen and cleared by didClose, decides whether the open and
 * close hooks do their work.
 */
package com.ti.et.myfilesws;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.ext.gui.OpenProcessing;
import com.ti.et.app.debug.DebugToolkit;
import com.ti.et.app.nav.utilities.AppUtils;
import com.ti.et.document.actions.controller.file.SendToClassAction;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.NspireNetworkInterfaceAvailabilityListener;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.fileManagement.implementation.Status;
import com.ti.et.framework.IPerspective;
import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.lb.LessonBundleIntegration;
import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.lb.factory.LessonBundlePXFactory;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.livePresenter.LivePresenterApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.leftpanel.LeftViewer;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.myfilesws.previewpane.PreviewPaneManager;
import com.ti.et.myfilesws.view.FileManagementUIWrapper;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.myfilesws.view.MyFilesPerspective;
import com.ti.et.myfilesws.view.MyFilesWorkingArea;
import com.ti.et.navnetcommproxy.NullNavNetCommProxy;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.app.view.SplashScreen;
import com.ti.et.phoenix.network.Network;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;
import com.ti.et.transferTool.implementation.TransferTool;
import com.ti.et.transfertool.TransferToolListener;
import com.ti.et.transfertool.TransferToolWrapper;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;
import com.ti.et.userPropertyManagement.implementation.UserPropertyManagementFactory;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.file.WebFile;
import com.ti.et.web.handler.WebHandler;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * MyFilesApp is responsible for transferring contents of Nspire files and folders
 */
public class MyFilesApplication extends AbstractApplication implements PerspectiveChangeListener, NspireNetworkInterfaceAvailabilityListener
{
	private static final Logger LOG = Logger.getLogger(MyFilesApplication.class.getName());
	private Application mParentApp;
	private MyFilesActionManager mActionManager;
	private MyFilesFocusManager mFocusManager;
	private LeftViewer mLeftViewer;
	private MyFilesPerspective myPerspective;
	/**
	 * Not set by initDelegate, so initDelegate builds its collaborators again if it is called more
	 * than once before didOpen.
	 */
	private boolean isActive;
	
	/**
	 * Both public managers are null until initDelegate assigns them.
	 */
	public IResourceManagement resourceManagement;
	public IUserPropertyManagement userPropertyManagement;
	private IFileManagement fileManagement; 
	/**
	 * Base name of the preferences store, kept under the product's preferences folder, that backs
	 * userPropertyManagement.
	 */
	private static final String PREF_FILE_NAME = "MyFilesPreferences";

	/**
	 * Only records the parent and the name, so the getters that return fields give null until
	 * initDelegate runs, while getMainFrame and getSplashScreen already delegate to the parent.
	 */
	public MyFilesApplication(Application parentApp) 
	{
		isActive = false;
		mParentApp = parentApp;
		LOG.info("MyFilesApp is created!!!");
		// The name keys the listener subscribers set up in initDelegate and cleared in
		// unRegisterListeners, and it also labels the timing events.
		setName("myfiles");
	}

	/**
	 * The order matters: resource management must exist before the perspective and the
	 * file-management factory are configured, fileManagement before the UI wrapper is configured,
	 * and the action manager before initActions. The network listener is registered last so that
	 * its callback always finds fileManagement set.
	 */
	public void initDelegate()
	{
		if (!isActive)
		{
			mParentApp.setSplashScreenMessage(1, "app.splashScreen.progressTxt3");
			SpacerEvent initPerspective = new SpacerEvent("Loading WS " + getName(), LOG);
			initPerspective.start();
			Application.getINSTANCE().getListenerSubscriberManager().initSubscribers(getName());
			if(!ProductConfig.isNetworkEnabled()) {
				//If the Network feature is enabled the configuration is post-poned until network is initialized
				configAppUtils();
			}
			userPropertyManagement = UserPropertyManagementFactory.getUserPropertyManagement(ProductConfig.getAppPrefsFolder(), PREF_FILE_NAME, null);
			resourceManagement = ResourceManagementFactory.getResourceManagement("myfilesstrings", "/myfilesicons/");
			myPerspective = new MyFilesPerspective(this);
			mParentApp.registerPerspective(this, myPerspective);
			// Provide IResourceManagement
			FileManagementFactory.configureFactory(resourceManagement, NullNavNetCommProxy.getInstance(), WebHandler.instance);
			// Create a file management instance
			this.fileManagement = FileManagementFactory.getFileManagement();
			mFocusManager = new MyFilesFocusManager(this);
			mActionManager = new MyFilesActionManager(this);
			mLeftViewer = new LeftViewer(this);
			
			// TransferTool is a configured singleton, so configure must run before getInstance
			// here and before any later getTransferTool call.
			TransferTool.configure(getMainFrame(), ProductConfig.getAppPrefsFolder(), new TransferToolWrapper(), Network.getInstance().getCommproxy());
			TransferTool.getInstance().addTransferToolChangeStateListener(new TransferToolListener(this, TransferTool
					.getInstance()));
			
			getActionManager().initActions();
			FileManagementUIWrapper.getInstance().configure(fileManagement, getMainFrame(), resourceManagement, PlatformManagementFactory.getInstance());
			
			// The cast holds because getFocusManager returns mFocusManager, which is built as a
			// MyFilesFocusManager.
			LessonBundleIntegration.configureLB(getResourceManager(), getMainFrame(), getMainFrame().getPerspectiveManager(), getActionManager(), (MyFilesFocusManager) getFocusManager(), this);
			
			// The commproxy of File Management is set once a network interface supporting handhelds becomes available.
			mParentApp.getNetwork().addNspireNetworkInterfaceAvailabilityListener(this);

			initPerspective.stop();				
		}
	}

	/**
	 * Scans the interface's supported node type codes. At the first code that is in the fixed set
	 * of eight, it gives file management the network singleton's current comm proxy and stops. The
	 * commProxy argument is only read for its codes. If no code matches, file management keeps the
	 * null proxy set in initDelegate.
	 */
	@Override
	public void nspireNetworkInterfaceAvailable(ICommProxy commProxy) {
		byte[] supportedNodes = commProxy.getSupportedNodesTypeCodes();
		for (int j = 0; j < supportedNodes.length; j++) {
			if (supportedNodes[j] == 31 || supportedNodes[j] == 15 || supportedNodes[j] == 32 || supportedNodes[j] == 16 || supportedNodes[j] == 13 || supportedNodes[j] == 0x1D || supportedNodes[j] == 28 || supportedNodes[j] == 0x2E) {
				fileManagement.setCommProxy(Network.getInstance().getCommproxy());
				break;
			}
		}
	}
	
	/**
	 * Initialisation failures are not acted on here, so file management keeps whatever proxy it
	 * already has.
	 */
	@Override
	public void nspireNetworkInterfaceInitException(String exceptionMessage,
			Throwable e)
	{
	}

	/**
	 * Initialize debug capabilities for My Files. Debugging features are available via pressing ctrl-alt-shift-D.
	 * Additional features: ctrl-alt-shift-L opens the logs folder and ctrl-alt-shift-H gets log files from handheld
	 */
	private void initializeDebugToolkit() {
		// The modifier masks are distinct bits, so adding them gives the same value as OR-ing
		// them.
		KeyStroke debugKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK + KeyEvent.SHIFT_DOWN_MASK + KeyEvent.ALT_DOWN_MASK);
		AbstractAction debugAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				DebugToolkit.showToolkit();
			}
		};
		// Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes the chord work whichever
		// component of the main frame has focus. The string key joins the input map entry to the
		// action map entry, so the two must match.
		mParentApp.getMainFrame().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(debugKeyStroke, "Debug");
		mParentApp.getMainFrame().getRootPane().getActionMap().put("Debug", debugAction);
		
		KeyStroke logFolderKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_DOWN_MASK + KeyEvent.SHIFT_DOWN_MASK + KeyEvent.ALT_DOWN_MASK);
		AbstractAction logFolderAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				PlatformManagementFactory.getInstance().open(new File(PlatformManagement.getAppLogFolderPath()));
			}
		};
		mParentApp.getMainFrame().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(logFolderKeyStroke, "LogFolder");
		mParentApp.getMainFrame().getRootPane().getActionMap().put("LogFolder", logFolderAction);
		
		KeyStroke logsKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_DOWN_MASK + KeyEvent.SHIFT_DOWN_MASK + KeyEvent.ALT_DOWN_MASK);
		AbstractAction logsAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes the key event on to the shared action that retrieves logs from handhelds.
				DebugToolkit.getRetrieveLogFilesFromHandheldsActionInstance().actionPerformed(e);
			}
		};
		mParentApp.getMainFrame().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(logsKeyStroke, "GetLogsHH");
		mParentApp.getMainFrame().getRootPane().getActionMap().put("GetLogsHH", logsAction);
	}
	
	public TransferTool getTransferTool()
	{
		// Valid only after TransferTool.configure in initDelegate.
		return TransferTool.getInstance();
	}
	
	public IFileManagement getFileManager()
	{
		return fileManagement;
	}
	
	public IUserPropertyManagement getUserPropertyManager()
	{
		return userPropertyManagement;
	}

	public IResourceManagement getResourceManager()
	{
		return resourceManagement;
	}

	public IActionManager getActionManager()
	{
		return mActionManager;
	}

	public IFocusManager getFocusManager()
	{
		return mFocusManager;
	}
	
	public MainFrame getMainFrame()
	{
		return mParentApp.getMainFrame();
	}
	
	public Application getParentApp()
	{
		return mParentApp;
	}

	/**
	 * Returns false for a null or empty array. Only the first file's device type is read, so mixed
	 * selections are handled by that file's branch. For types 1 and 3 each file opens in place:
	 * lesson bundles open in the bundle window and other files go through openFileHelper. The
	 * result is the return value of the last openFileHelper call, or true if every file was a
	 * bundle. Type 2 files are downloaded and then opened locally. Any other type gives false.
	 */
	public boolean openFiles(IFile[] selectedFiles)
	{
		boolean opened = true;

		if(selectedFiles == null || selectedFiles.length == 0){
			return false;
		}

		// Handle case where open was called from the context menu
		switch(selectedFiles[0].getDevice().getDeviceType())
		{
			case 1:
			case 3:
			{
				for (int i = 0; i < selectedFiles.length; i++)
				{
					if (selectedFiles[i] instanceof ILessonBundleFile)
					{
						LessonBundlePXFactory.getInstance().getLessonBundleUI().showWindow((ILessonBundleFile)selectedFiles[i]
								);	
					}
					else
					{
						opened = openFileHelper(selectedFiles[i]);
					}
				}
			}
			break;
			case 2: {
				try
				{
					// Temporary local folder that receives the downloads. Its path is joined with
					// each original name later on.
					IFile webTempFolder = WebFile.createTmpDir();
					FileManagementUIWrapper uiWrapper = FileManagementUIWrapper.getInstance();
					// Records only the download-to-file error code that the listener reports.
					// Other errors are logged but do not mark the status.
					final Status webStatus = new Status(null);
					final FileManagementUIWrapper.FileManagementUIWrapperListener uiListener = new FileManagementUIWrapper.FileManagementUIWrapperListener() {
						@Override
						public void errorOccurred(IStatus status)
						{
							LOG.log(Level.SEVERE, "WEB ERROR" + status.getError());
							if(status.getError().equals("Web.Error.Download.To.File.text")) {
								webStatus.setError(status.getError());
							}
						}
					};
					// The listener is added to the shared wrapper singleton, so it sees errors
					// from this copy and from any later copy made through the same wrapper.
					uiWrapper.addListener(uiListener);

					// Download file to the temp dir we set up and show download status window.
					uiWrapper.copyFiles(selectedFiles, webTempFolder);

					// Check if there are error downloading files.
					if (webStatus.getError() == null || webStatus.getError().equals(webStatus.getError().equals("Web.Error.Download.To.File.text")))
					{
						for (int i = 0; i < selectedFiles.length; i++) {
							// Since webStatus indicates success, try to get new downloaded host files.
							IFile hostFile = FileManagementFactory.hostFileFactory(webTempFolder.getFullPath() + File.separator + selectedFiles[i].getName());

							// The local copy's path is the temp folder path, a separator and the
							// original name, e.g. folder /tmp/w and name doc1 give /tmp/w/doc1.
							// Web type 1 opens as a bundle window and type 2 through
							// openFileHelper. Other types are skipped, and openFileHelper's return
							// value is ignored here.
							if (((IWebFile)selectedFiles[i]).getWebFileType() == 1) {
								LessonBundlePXFactory.getInstance().getLessonBundleUI().showWindow((ILessonBundleFile) hostFile, true);
							} else if (((IWebFile)selectedFiles[i]).getWebFileType() == 2) {
								openFileHelper(hostFile);
							}
						}
					}
					else
					{
						opened = false;
					}
				}
				catch (FileManagementException e)
				{
					// Thrown by createTmpDir or hostFileFactory. Opening stops and false is
					// returned.
					LOG.log(Level.SEVERE, "File management exception ", e);
					opened = false;
				}
			}
			break;
			default:
			{
				opened = false;
			}
			break;
		}

		return opened;
	}

	/**
	 * Because && binds tighter than ||, a file is opened in the emulator perspective when it is
	 * (supported and not an OS file) or (a publisher HostFile). In that case the result of
	 * doOpenProcessing is returned. Every other file is passed to the platform's default opener.
	 * The method returns true after that and also after a logged FileManagementException, so false
	 * comes only from doOpenProcessing.
	 */
	private boolean openFileHelper(IFile file) {
		try
		{
			// Check to see if a NSpire OS file is being opened.
			if (fileManagement.isFileSupported(file) && !fileManagement.isNSpireOSFile(file)
					|| file instanceof HostFile && ((HostFile) file).isPublisherFile())
			{
				// Check if myfiles workspace is active before deleting preview.
				if(mParentApp.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("myfiles"))
				{
					getPreviewPaneManager().deleteCurrentPreview();
				}
				// Workspace must be switched to emulator before opening the files.
				mParentApp.getMainFrame().getPerspectiveManager().switchPerspective("nspire");
				// The perspective switch above comes before this conversion and the open
				// processing that follows it.
				IPXFile pxFile = file.createFromIFile();

				if (OpenProcessing.getInstance().doOpenProcessing(new IPXFile[] { pxFile }))
				{
					return true;
				}else{
					return false;
				}

			}
			else
			{
				// Not a NSpire supported file, so pass to OS application.
				PlatformManagementFactory.getInstance().open(new File(file.getFullPath()));
			}
		}
		catch (FileManagementException e)
		{
			LOG.log(Level.SEVERE, "HostFile exception", e);
		}
		return true;
	}

	/**
	 * Returns false for a null or empty array or for an unhandled device type. Type 1 uses the
	 * local paths directly. Types 2 and 3 are first copied into a new temp folder, and that
	 * folder's listing is used instead. In both cases a lesson bundle is replaced by its supported
	 * member files, and each resulting path is sent by its own SendToClassAction.
	 */
	public boolean sendToClass(IFile[] sendFiles)
	{
		boolean status = false;

		if(sendFiles == null || sendFiles.length <= 0){
			return status;
		}

		File[] files = null;

		//Handle case where send to tool was called from the context menu
		switch(sendFiles[0].getDevice().getDeviceType())
		{
			case 1:
			{
				final ArrayList<File> prep = new ArrayList<File>();

				for (int i = 0; i < sendFiles.length; i++)
				{
					if(sendFiles[i] instanceof LessonBundleHostFile) 
					{
						// A bundle with two supported members adds two paths and no path for the
						// bundle itself.
						for(IFile lbFile:((LessonBundleHostFile)sendFiles[i]).listSupported())
						{
							prep.add(new File(lbFile.getFullPath()));
						}
					}
					else
					{
						prep.add(new File(sendFiles[i].getFullPath()));
					}
				}

				files = prep.toArray(new File[prep.size()]);

				if(null != files && sendFiles[0].getDevice().getDeviceType() != 2)
				{
					// Send the files to class
					for(File file : files)
					{
						// One action per file, built with an empty second argument and fired with
						// a null event.
						SendToClassAction action = new SendToClassAction(this, "", file.getAbsolutePath());
						action.actionPerformed(null);
					}

					status = true;
				}
				else
				{
					LOG.severe("Unable to send selected files to class...");
				}
				break;
			}

			case 2:
			case 3:
			{
				try{
					// An IOException from here, or any failure during the copy or the listing,
					// ends in the catch below with status still false.
					File sendTempFolder = FileUtilsGen.createTmpFolder("TINspire");

					if(sendTempFolder.exists()){
						// Download file to temp folder location
						FileManagementUIWrapper.getInstance().copyFiles(sendFiles, FileManagementFactory.hostFileFactory(sendTempFolder.getAbsolutePath()));

						// List files in sendTempFolder
						IFile[] sendFilesTemp = fileManagement.dirListing(FileManagementFactory.hostFileFactory(sendTempFolder.getAbsolutePath()), null);

						final ArrayList<File> prep = new ArrayList<File>();

						for (int i = 0; i < sendFilesTemp.length; i++)
						{
							if(sendFilesTemp[i] instanceof LessonBundleHostFile) 
							{
								for(IFile lbFile:((LessonBundleHostFile)sendFilesTemp[i]).listSupported())
								{
									prep.add(new File(lbFile.getFullPath()));
								}
							}
							else
							{
								prep.add(new File(sendFilesTemp[i].getFullPath()));
							}
						}

						files = prep.toArray(new File[prep.size()]);

						// Send to Tool success
						if(null != files)
						{
							// Send the files to class
							for(File file : files)
							{
								SendToClassAction action = new SendToClassAction(this, "", file.getAbsolutePath());
								action.actionPerformed(null);
							}
						}
						else
						{
							LOG.severe("Unable to send selected files to Class");
						}

						// True once the temp folder existed, even if the listing yielded no files
						// to send.
						status = true;
					}
					else{
						LOG.severe("Unable to make temporary folder for sending files to handhelds");
					}	
				}
				catch(final Exception e)
				{
					LOG.severe("Exception while trying to send files to class: " + e.getMessage());
				}
				break;
			}
		}
		return status;
	}

	/**
	 * Builds an array of local files. Type 1 uses the paths as given, with no bundle expansion.
	 * Types 2 and 3 go through downloadWebFiles, which yields null on an incomplete download. The
	 * array is then queued in the transfer tool. Returns true only when the tool was launched with
	 * files.
	 */
	public boolean send2ConnectedHanhelds(IFile[] send2CHFiles)
	{
		boolean status = false;
		if(send2CHFiles == null || send2CHFiles.length <= 0){
			return status;
		}

		File[] files = null;

		//Handle case where send to tool was called from the context menu
		switch(send2CHFiles[0].getDevice().getDeviceType())
		{
			case 1:
			{
				//Create file from selected files
				files = new File[send2CHFiles.length];
				for(int i = 0; i < send2CHFiles.length; i++)
				{
					files[i] = new File(send2CHFiles[i].getFullPath());
				}
				break;
			}
			case 2:
			case 3:
			{
				try
				{
					files = downloadWebFiles(send2CHFiles);

				}
				catch(final Exception e)
				{
					LOG.severe("Exception while trying to send files to connected handhelds: " + e.getMessage());
				}
				break;
			}
		}

		if(null != files )
		{
			if(ProductConfig.isClassroomEdition()  && ProductConfig.isNetworkEnabled()) {
				// Starts true so that any reflection failure below, like an active session, keeps
				// the tool from launching.
				boolean sessionException = true;
				try
				{
					Class classSessionClass = Class.forName("com.ti.eps.nav.host.session.ClassSession");
					// getCurrent is static, so it is invoked with a null receiver, and the null
					// argument array means no arguments. A non-null result means a class session
					// is active.
					Object currentSession = classSessionClass.getMethod("getCurrent").invoke(null, null);
					if (currentSession != null) //if class session exists
					{
						// The transfer tool cannot be launched while a class session is active
						JOptionPane.showMessageDialog(getMainFrame(), resourceManagement.lookupMessage("dialog.launch.error.transfer.tool") , resourceManagement.lookupMessage("LeftPanel.createShortcut.errorMessage.title"), JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						sessionException = false;

					}
				}
				catch (ClassNotFoundException e)
				{
					LOG.log(Level.SEVERE, e.getMessage(), e);
				}
				catch (SecurityException e)
				{
					LOG.log(Level.SEVERE, e.getMessage(), e);
				}
				catch (NoSuchMethodException e)
				{
					LOG.log(Level.SEVERE, e.getMessage(), e);
				}
				catch (IllegalArgumentException e)
				{
					LOG.log(Level.SEVERE, e.getMessage(), e);
				}
				catch (IllegalAccessException e)
				{
					LOG.log(Level.SEVERE, e.getMessage(), e);
				}
				catch (InvocationTargetException e)
				{
					LOG.log(Level.SEVERE, e.getMessage(), e);
				}
				if(!sessionException) {
					// Bring transfer tool to the front.
					LessonBundleIntegration.setBundleWindowsOnTop(false);
					getTransferTool().launchTransferTool();
					getTransferTool().addFiles(files);

					status = true;
				}
			}
			else{
				// Bring transfer tool to the front.
				LessonBundleIntegration.setBundleWindowsOnTop(false);
				getTransferTool().launchTransferTool();
				getTransferTool().addFiles(files);
				// After the files are queued, bundle windows are put back on top in this branch
				// only.
				LessonBundleIntegration.setBundleWindowsOnTop(true);

				status = true;
			}
		}
		else
		{
			LOG.severe("Unable to send selected files to Transfer Tool...");
		}

		return status;
	}

	/**
	 * Creates a temp folder and copies the files into it with a listener that drops every error.
	 * It then lists the folder's files, leaving out folders. Paths are returned only when the file
	 * count equals the number requested, e.g. three requested and two present gives null. A folder
	 * that does not exist also gives null. IOException comes from createTmpFolder.
	 */
	public File[] downloadWebFiles(IFile[] files) throws IOException
	{
		File[] returnFiles = null;
		File webTempFolder = FileUtilsGen.createTmpFolder("TINspire");
		if(webTempFolder.exists())
		{
			final FileManagementUIWrapper.FileManagementUIWrapperListener uiListener = new FileManagementUIWrapper.FileManagementUIWrapperListener() {

				@Override
				public void errorOccurred(IStatus status) {
					// Errors are ignored here.
				}
			};
			FileManagementUIWrapper.getInstance().addListener(uiListener);

			// Download file to temp folder location
			FileManagementUIWrapper.getInstance().copyFiles(files, FileManagementFactory.hostFileFactory(webTempFolder.getAbsolutePath()));

			IFile[] localFiles = FileManagementFactory.hostFileFactory(webTempFolder.getAbsolutePath()).listFiles(false /*do not add the folders*/, null);
			//Only use the downloaded files if every requested file is present
			if(null != localFiles && localFiles.length == files.length)
			{
				returnFiles = new File[localFiles.length];
				for(int i = 0; i < localFiles.length; i++)
				{
					returnFiles[i] = new File(localFiles[i].getFullPath());
				}
			}
		}
		else{
			LOG.severe("Unable to make temporary folder for sending files to handhelds");
		}

		return returnFiles;
	}
	
	public LeftViewer getLeftViewer() {
		return mLeftViewer;
	}

	public SplashScreen getSplashScreen() 
	{
		return mParentApp.getSplashScreen();
	}

	/**
	 * Vetoes closing while the transfer tool is sending and brings the tool forward. Next, when a
	 * screen-capture frame exists and no class session is current, that frame is asked, and a
	 * return value of 2 vetoes. Only when closing is allowed does the left viewer get notified and
	 * an open GenericPreview get shut down.
	 */
	public boolean willClose() {
		boolean canClose = true;
		if (getTransferTool().isTransferToolSending()) {
			getTransferTool().launchTransferTool();
			canClose = false;
		}
		
		if (canClose && LivePresenterApplication.getScreenCaptureFrame() != null && ClassSession.getCurrent() == null) {
			canClose = LivePresenterApplication.getScreenCaptureFrame().closeWholeApplication() != 2; 
		}

		if (canClose) {
			mLeftViewer.willClose();
			//close opened previews to avoid resource leaks
			JPanel currentPane = getPreviewPaneManager().getCurrentPane();
			if (null!=currentPane && currentPane instanceof GenericPreview) {
				((GenericPreview)currentPane).shutDownPreview();
			}	
		}
		return canClose;
	}

	/**
	 * Always allows closing. The left viewer is told first, and an active transfer is disposed
	 * without asking the user.
	 */
	public boolean willForceClose() {
		mLeftViewer.willClose();
		
		if (getTransferTool().isTransferToolSending()) {
			getTransferTool().new UpdaterForStatus(); // explicit instantiation of inner class
			getTransferTool().dispose();
		}
		return true;
	}

	public ContentPaneManager getContentPaneManager()
	{
		// Null while the perspective has no working area.
		ContentPaneManager cpm = null;
		MyFilesWorkingArea myFilesWorkingArea = myPerspective.getWorkingArea();
		if(myFilesWorkingArea != null)
		{
			cpm = myFilesWorkingArea.getContentPaneManager();
		}
		
		return cpm;
	}

	public PreviewPaneManager getPreviewPaneManager() {
		return myPerspective.getWorkingArea().getPreviewPaneManager();
	}

	/**
	 * Runs only while active. It stores the content pane's user properties and clears isActive, so
	 * the next didOpen runs its setup again.
	 */
	public void didClose() {
		if(isActive)
		{
			SpacerEvent closePerspective = new SpacerEvent("Closing WS " + getName(), LOG);
			closePerspective.start();
			
			getContentPaneManager().setUserPropertyContentPane();
			
			isActive = false;
			closePerspective.stop();
		}
	}

	/**
	 * Acts only on entering this perspective, by stopping the parent's heartbeat timer. Leaving
	 * the perspective does not restart it here.
	 */
	public void perspectiveChanged(String previousKey, String currentKey) 
	{
		if(currentKey.equals(myPerspective.getKey()))//active perspective key
		{
			//Stop the heartbeat timer when activity is switched to My Files perspective
			getParentApp().toggleHeartBeatTimer(false);
		}
	}

	public IPerspective getPerspective() {
		return myPerspective;
	}

	/**
	 * Setup runs only on the change from inactive to active. Putting the same keys in the maps
	 * again replaces the earlier bindings, so reopening does not stack them.
	 */
	public void didOpen(){
		if(!isActive){
			initializeDebugToolkit();				
			LivePresenterApplication.configure(ProductConfig.getAppPrefsFolder(), this.getParentApp().getMainFrame(), this.getParentApp().getAppImageIcons());
			isActive = true;
		}
	}

	public void didEnableClassNetwork()
	{
		mActionManager.addNavActionsToMap();
		myPerspective.switchClassNetworkItems(true);
		DebugToolkit.clearToolkit();
	}

	/**
	 * Reruns configAppUtils, which initDelegate skips when the network is enabled. It then drops
	 * this app's listener subscribers and removes the class-network actions and menu items.
	 */
	public void didDisableClassNetwork() {
		configAppUtils();
		unRegisterListeners();
		mActionManager.removeNavActionsFromMap();
		myPerspective.switchClassNetworkItems(false);
		DebugToolkit.clearToolkit();
	}

	/**
	 * Every subscriber registered under this app's name is cast to ListenerSubscriber and
	 * unregistered, then the list is cleared so that it does not grow across network toggles.
	 */
	private void unRegisterListeners() {
		Application.getINSTANCE().getListenerSubscriberManager().getSubscribers(getName())
		.forEach(it -> ((ListenerSubscriber)it).unRegisterListeners()
		);
		Application.getINSTANCE().getListenerSubscriberManager().clearSubscribers(getName());
	}

	public boolean isActive()
	{
		return isActive;
	}
	

	/**
	 * Never vetoes disabling the class network.
	 */
	public boolean willDisableClassNetwork()
	{
		return true; 
	}

	/**
	 * Bootstraps navOneHome compatible preferences manager for the EI (i.e getConfigProperty etc) 
	 * with a new AppUtils instance.
	 */
	public void configAppUtils() 
	{
		// Called from initDelegate when the network is off and from didDisableClassNetwork, so it
		// can run more than once, each time with a new AppUtils.
		AppUtils appUtils = new AppUtils();
		NavOneHomeFactory.getInstance().config(appUtils);
	}
	
	public String getTitle()
	{
		// Returns an empty title.
		return "";
	}
}
