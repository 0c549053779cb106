/*
 * Content pane that lists a chosen folder's entries in a file tree table, filling it row by row
 * from a background SwingWorker. populate clears the table, cancels any running listing, starts a
 * new one through createFileList and points the tree table's current and parent fields at the
 * folder. The worker extracts lesson bundles from the folder, lists it, and publishes one
 * ComputerRow per entry. On the event thread, process adds rows only while that worker is still
 * the active one, and done refreshes the model, marks the pane populated and updates the
 * breadcrumb bar and preview pane. A breadcrumb bar and a search pane sit above the table.
 */
package com.ti.et.myfilesws.contentpane.computer;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.lb.LessonBundleAPI;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.contentpane.base.SearchContentPane;
import com.ti.et.myfilesws.contentpane.breadcrumb.BreadcrumbBar;
import com.ti.et.myfilesws.contentpane.breadcrumb.BreadcrumbLeftTreeListener;
import com.ti.et.myfilesws.contentpane.breadcrumb.BreadcrumbPathListener;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;

import java.awt.Dimension;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class ComputerContentPanel extends BaseContentPanel {

	private static final long serialVersionUID = 1L;

	private FileTreeTable treeTable = (FileTreeTable)getTreeTable();
	private BreadcrumbBar breadcrumbBar;
	private BreadcrumbLeftTreeListener pathListener;
	
	/**
	 * The listing now running; replaced on each populate and cleared by cancelListing. process
	 * compares itself against this field to drop stale rows.
	 */
	private SwingWorker<Object, GenericRow> worker;
	
	private static final Logger LOG = Logger.getLogger(ComputerContentPanel.class.getName());
	
	public ComputerContentPanel(MyFilesApplication application, ContentPaneManager contentPaneManager) {

		super(application, contentPaneManager);

		comboPanel.setMinimumSize(new Dimension(0, 0));
		comboPanel.setPreferredSize(new Dimension(600, 1));

		breadcrumbBar = new BreadcrumbBar();
		// Registered on the bar's model so that path changes in the bar reach this listener.
		pathListener = new BreadcrumbLeftTreeListener(breadcrumbBar, application);
		breadcrumbBar.getModel().addPathListener(pathListener);

		// Fixed 20x30 gap placed before the breadcrumb bar.
		JPanel spacer = new JPanel();
		spacer.setMinimumSize(new Dimension(20, 30));
		spacer.setPreferredSize(new Dimension(20, 30));
		spacer.setMaximumSize(new Dimension(20, 30));

		comboPanel.add(spacer, "flexible");
		comboPanel.add(breadcrumbBar, "flexible");

		SearchContentPane searchPane = new SearchContentPane(this, application);
		searchPanel.add(searchPane);

	}

	@Override
	public List<?> createFileList(ISelectable firstSelectable) {
		this.firstParent = firstSelectable.getIFile();
		worker = new SwingWorker<Object, GenericRow>() 
		{

			protected Object doInBackground() throws Exception 
			{
				isPopulating = true;
				LOG.info("Created List");

				try {
					// Lesson bundles are extracted before listing, so extracted content is present
					// in the listing. Extraction failures are logged and listing continues.
					// Extraction is skipped for files and for lesson bundle host files.
					if (firstParent.isFolder() && !(firstParent instanceof LessonBundleHostFile)) {
						LessonBundleAPI
								.extractLessonBundlesFromFolder(firstParent
										.getFullPath());
					}
				}
				catch (FileManagementException e) {
					LOG.log(Level.SEVERE, "Unable to extract lesson bundles", e);
				} 
				catch (IOException e) {
					LOG.log(Level.SEVERE, "Unable to extract lesson bundles", e);
				}

				// Checked between the extraction and the listing, so a cancelled worker does no
				// listing work.
				if(isCancelled()) {
				    return null;
				}
				
				IFile[] childrens = mApp.getFileManager().dirListing(
						firstParent, null);
				
				// parentRow is sized to the full listing; on cancellation the remaining slots stay
				// null. Each listing fills its own array, so a replaced worker never writes into
				// the array of the listing that replaced it.
				final GenericRow[] rows = new GenericRow[childrens.length];
				treeTable.parentRow = rows;
				treeTable.currentRow = rows;
				
				int i=0;
				for(IFile child: childrens)
				{
					// Cancellation is polled once per entry; cancel(true) also interrupts the
					// thread.
					if(isCancelled())
					{
						return null;
					}
					ComputerRow row = new ComputerRow(child, mApp);
					publish(row);
					rows[i] = row;
					i++;
				}
				return null;
			}
			
			@Override
			protected void process(final List<GenericRow> chunks)
			{
				// Chunks of a listing that was cancelled or replaced are dropped, even when it ended
				// before the cancel, so an older folder's rows never mix into the new pane.
				if(!isCancelled() && this == worker)
				    tableModel.addRows(chunks);
			}

			@Override
			protected void done() 
			{
				// get() rethrows any exception from doInBackground, which is logged; the model is
				// still refreshed with the rows already added.
				if(!isCancelled()){
					try {
						get();
					}
					catch (InterruptedException | ExecutionException e) {
						LOG.log(Level.SEVERE, "Unable to list the folder", e);
					}
					tableModel.refresh();
					isPopulated = true;
					isPopulating = false;
					
					treeTable.refreshBreadcrumbBar();
					treeTable.notifyPreviewPane();
				}
			}

		};
		worker.execute();
		return null;
	}

	@Override
	public ComputerRow createRow(IFile file, MyFilesApplication app) {
		return new ComputerRow(file, app);
	}

	@Override
	public GenericRow createRow(MyFilesApplication myApp) {
		return new ComputerRow(null, mApp);
	}

	@Override
	public GenericTreeTable createTreeTable(GenericTreeTableModel model) {
		return new ComputerTreeTable(model, mApp, contentPaneManager, this);
	}

	@Override
	public GenericRow createRow(MyLink myLink) {
		// Do nothing
		return null;
	}
	
	public GenericRow createRow(MyLink myLink, MyFilesApplication app) {
		// Do nothing
		return null;
	}

	@Override
	public void populate(ISelectable selectable)
	{
		this.firstSelectable = selectable;
		
		long start=System.currentTimeMillis();
		unpopulate();
		long end = System.currentTimeMillis();
		// Integer division gives whole seconds, so 1500 ms is logged as 1.
		long diff = ((end - start)/1000);
		LOG.fine("Remove all rows took: "+diff+" secs");
	
		LOG.info("Populating Content Pane");

		// The old worker is cancelled before createFileList assigns the new one, so the old
		// worker's process calls fail the this == worker check.
		if( worker != null )
		{
			worker.cancel(true);
			worker = null;
		}

		createFileList(firstSelectable);
		if(firstSelectable.getIFile() != null)
		{
			treeTable.currentFile = firstSelectable.getIFile();
		}
		// Parent and current both end up pointing at the listed folder.
		treeTable.parentFile = firstSelectable.getIFile();
		treeTable.parentPath = treeTable.parentFile.getFullPath();
		treeTable.currentFile = treeTable.parentFile;
		treeTable.currentPath = treeTable.parentPath;
		treeTable.fireSelectionChangedListener(treeTable.currentFile, treeTable.parentFile);
	}
	
	/**
	 * Stops the listing that populate started; its rows are no longer added.
	 */
	public void cancelListing()
	{
		if( worker != null )
		{
			worker.cancel(true);
			worker = null;
		}
	}

	@Override 
	public int getType()
	{
		return ContentPaneManager.COMPUTERCP;
	}
	public String getContentPanePath()
	{
		return breadcrumbBar.getModel().getCurrentPath();
	}
	
	public BreadcrumbBar getBreadcrumbBar()
	{
		return breadcrumbBar;
	}
	public BreadcrumbPathListener getPathListener()
	{
		return pathListener;
	}
}
