/*
 * Builds the preview panel for the current selection and keeps only the last one built in static
 * state, shutting it down before each replacement. For computer selections it checks, in order,
 * drive, lesson bundle folder, other folder, supported file, device type 3, then the unsupported
 * preview. The application set by configFactory goes to every preview constructor and is used to
 * check file support, so configFactory must run before get.
 */
package com.ti.et.myfilesws.previewpane;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.utils.FileSystemUtil;
import com.ti.et.myfilesws.previewpane.view.DevicePreview;
import com.ti.et.myfilesws.previewpane.view.PreviewGenericDrive;
import com.ti.et.myfilesws.previewpane.view.PreviewLB;
import com.ti.et.myfilesws.previewpane.view.PreviewMyLinks;
import com.ti.et.myfilesws.previewpane.view.PreviewSupportedFile;
import com.ti.et.myfilesws.previewpane.view.PreviewUnsupportedFileAndFolder;
import com.ti.et.myfilesws.previewpane.web.WebParentPreview;
import com.ti.et.myfilesws.previewpane.web.WebPreview;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JScrollPane;

public class GenericPreviewFactory {
	
	/**
	 * Preview returned by the last call to get; it is shut down and replaced on the next call.
	 */
	private static GenericPreview preview;
	
	private static MyFilesApplication mApp;
	
	private final static Logger LOG = Logger
			.getLogger(GenericPreviewFactory.class.getName());
	
	/**
	 * Shuts down the current preview and creates one for the given selection.
	 * 
	 * @param scrollPane the scroll pane holding the preview
	 * @param selectable the current selection
	 * 
	 * @return an adequate preview
	 */
	public static GenericPreview get(JScrollPane scrollPane, ISelectable selectable) {
		
		// Cleans if necessary
		if (preview!=null){
			preview.shutDownPreview();
		}
				
		// With no selection, the previous preview is returned after being shut down, and it stays
		// in the static field.
		if (selectable == null){
		return preview;
		}
		
		switch(selectable.getType()){
		
		case ISelectable.TYPE_COMPUTER:
			// file, folder or drive selection
			
			IFile selectedIFile = selectable.getIFile();

			try{
			if (selectedIFile!=null){

				// The drive check comes first, so a path that resolves to a drive gets a drive
				// preview even though it is also a folder.
				if(FileSystemUtil.getGenericDrive(selectable.getIFile().getFullPath())!=null)
				{
					
					preview = new PreviewGenericDrive(mApp, scrollPane, selectable);

				}else if (selectedIFile.isFolder()){

					if (selectedIFile instanceof ILessonBundleFile){
						preview = new PreviewLB(mApp, scrollPane, selectable);

					}else{
						

						preview = new PreviewUnsupportedFileAndFolder(mApp, scrollPane, selectable);
					}
				}else if (selectedIFile.isFile()){

					//if the file is supported, preview it
					if(mApp.getFileManager().isFileSupported(selectedIFile) && !mApp.getFileManager().isNSpireOSFile(selectedIFile)){
						// A file gets the full preview only if it is supported and is not an
						// NSpire OS file; otherwise it gets the unsupported preview.
						preview = new PreviewSupportedFile(mApp, scrollPane, selectable);
					}else{
						preview = new PreviewUnsupportedFileAndFolder(mApp, scrollPane, selectable);
					}					

				}else if ( selectedIFile.getDevice().getDeviceType() == 3 ){
					
					// Reached only when the item is neither folder nor file and its device has
					// type 3.
					LOG.fine("Generating a device preview");

					
					preview = new PreviewSupportedFile(mApp, scrollPane, selectable);

				}else{
					preview = new PreviewUnsupportedFileAndFolder(mApp, scrollPane, selectable);
				}	

			}else{
				preview = null;
			}
		} catch (FileManagementException e){
			// A file management failure leaves no preview, so the caller receives null.
			LOG.log(Level.WARNING, e.getMessage(), e);
			preview = null;

		}
		break;

	case ISelectable.TYPE_LINKS:
		preview = new PreviewMyLinks(mApp, scrollPane, selectable);
		break;
	case ISelectable.TYPE_WEB:
		
		if (selectable.isParent())
		{
			preview = new WebParentPreview(mApp, scrollPane, selectable);
		}
		else
		{
			preview = new WebPreview(mApp, scrollPane, selectable);
		}
		
		break;
	case ISelectable.TYPE_HANDHELD:
		preview = new DevicePreview(mApp, scrollPane, selectable);
		break;
	}
		// Selection types the switch does not list return the previous preview, which is already
		// shut down.
		return preview;
	}
	
	/**
	 * 
	 * Config method, needs to be called before anything
	 * Needed by preview classes
	 * 
	 */
	public static void configFactory(MyFilesApplication app){
		
			mApp = app;

	}
}
