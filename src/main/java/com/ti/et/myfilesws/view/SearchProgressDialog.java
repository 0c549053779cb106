/*
 * Search-specific progress dialog built on MyFilesProgressDialog. init creates and shows a
 * cancelable 400×150 dialog, titled and labelled from the Search.Progress resource keys, and stop
 * later hides and disposes it on the Swing event thread. Percentage updates are ignored, and
 * confirm answers 1 for every file.
 */
package com.ti.et.myfilesws.view;

import com.ti.et.fileManagement.exports.IFile;

import java.util.EnumMap;

import javax.swing.SwingUtilities;

/**
 * Prompts the user with a progress bar during search
 *
 */
class SearchProgressDialog extends MyFilesProgressDialog
{
	
	public final String PROGRESS_TITLE = "Search.Progress.Title";
	public final String PROGRESS_MESSAGE = "Search.Progress.Message";
	
	@Override
	public void configure( EnumMap<DialogSettings, Object> dialogSettings )
	{
		super.configure( dialogSettings );
	}

	@Override
	protected DialogType getType(){
		return DialogType.SEARCH_DIALOG;
	}

	@Override
	public void init()
	{
		
			progressDialog = createProgressDialog( parentFrame, true );
			String title =  getTitle();
			progressDialog.setTitle(title);
			progressDialog.setMessage( getMessage() );
			
			progressDialog.setSize(400, 150);
			progressDialog.setCancelable( true );
			progressDialog.setVisible( true);
	}
	
	@Override
	protected String getTitle()
	{
		return resMgmt.lookupMessage( PROGRESS_TITLE );
	}
	
	@Override
	protected String getMessage()
	{
		return resMgmt.lookupMessage( PROGRESS_MESSAGE );
	}
		
	@Override
	public void stop()
	{
		// Queuing the close on the event dispatch thread lets stop be called from any thread; the
		// null check covers a stop that arrives before init has created the dialog.
		SwingUtilities.invokeLater(new Runnable()
		{	
			@Override
			public void run() {
				if (null != progressDialog) {
					progressDialog.setVisible(false);
					progressDialog.dispose();	
				}
			}
		});
	}

	@Override
	public int confirm(IFile file)
	{	
		return 1;
	}

	@Override
	public void setPercentage(int i) {
		//not using these for this implementation
	}
	
}
