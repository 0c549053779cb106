/*
 * Shows the contents of one folder as an expandable tree table and carries out the content-pane
 * menu actions on it. The constructor wires drag and drop, the expand/collapse, mouse and key
 * listeners, and registers the table with the shared refresh manager, so an update sent by one
 * table makes every registered table refresh. Navigation methods (openFolderAtPoint, gotoFolder,
 * upOneFolder, gotoParentFolder) replace currentFile, currentRow and the rows together, tell the
 * folder-changed listeners, and select the first row. A refresh rebuilds the rows from currentFile
 * through TableRefresher on the event thread, then restores expanded folders, selection, expansion
 * and rename mode in that order. The is...Enabled methods derive menu states from the current
 * selection and the clipboard.
 */
package com.ti.et.myfilesws.contentpane.base;

import com.ti.eps.pxconnect.app.DeviceException;
import com.ti.eps.pxconnect.gui.util.CouldTakeAwhile;
import com.ti.et.DnD.TransferableObject;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.lb.LessonBundleAPI;
import com.ti.et.lb.factory.LessonBundlePXFactory;
import com.ti.et.lb.implementation.LessonBundleChildFile;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.ContentPaneMenu;
import com.ti.et.myfilesws.contentpane.breadcrumb.BreadcrumbBar;
import com.ti.et.myfilesws.contentpane.breadcrumb.BreadcrumbPathEvent;
import com.ti.et.myfilesws.contentpane.computer.ComputerContentPanel;
import com.ti.et.myfilesws.contentpane.computer.ComputerParentTreeTable;
import com.ti.et.myfilesws.contentpane.computer.ComputerTreeTable;
import com.ti.et.myfilesws.contentpane.hh.HHContentPane;
import com.ti.et.myfilesws.contentpane.hh.HHParentContentPane;
import com.ti.et.myfilesws.contentpane.hh.HHParentTreeTable;
import com.ti.et.myfilesws.contentpane.hh.HHTreeTable;
import com.ti.et.myfilesws.contentpane.navigation.INavigationDelegate;
import com.ti.et.myfilesws.contentpane.navigation.NavigationManager;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeSelectNodeEvent;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.previewpane.MacDrive;
import com.ti.et.myfilesws.previewpane.utils.FileSystemUtil;
import com.ti.et.myfilesws.view.FileManagementUIWrapper;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

/**
 * Acts as a refresh listener, as a refresh notifier, and as the navigation delegate that the
 * navigation manager calls back through goToLocation.
 */
public class FileTreeTable extends GenericTreeTable implements IFileView, MyFilesRefreshMgmt.FileUpdateListener, MyFilesRefreshMgmt.FileNotifier, INavigationDelegate
{
    private static final Logger                LOG                 = Logger.getLogger(FileTreeTable.class.getName());
    private static final long                  serialVersionUID    = 1L;

    protected TableDragSource                  tableDragSource;

    protected TableDropTarget                  tableDropTarget;

    /**
     * Set to this in the constructor; getTreeTable returns it and TableRefresher tests its runtime
     * type.
     */
    public FileTreeTable                       treeTable;

    /**
     * The order matters: the WillCollapseStateTreeTable is created before the FileViewAdapter that
     * receives it. The same instance is added as both will-expand listener and mouse listener, so
     * a click can read the state that the expand events set. The table registers with the refresh
     * manager only at the end, after all listeners are attached.
     */
    public FileTreeTable(GenericTreeTableModel model, MyFilesApplication app, ContentPaneManager contentPaneManager, BaseContentPanel baseContentPanel)
    {
        super(model, app, contentPaneManager, baseContentPanel);
        treeTable = this;
        this.tableModel = model;
        // Dragging out of the table allows both copy and move.
        this.tableDragSource = new TableDragSource(this, DnDConstants.ACTION_COPY_OR_MOVE);
        this.tableDropTarget = new TableDropTarget(this, this);
        setColumnEditor();

        final WillCollapseStateTreeTable willCollapse = new WillCollapseStateTreeTable();
        mFileViewCommon = new FileViewAdapter(getFileView(), mApp, willCollapse);
        addTreeWillExpandListener(willCollapse);
        addMouseListener(willCollapse);

        addTreeExpansionListener(new ExpandStateTreeTable());
        addKeyListener(new KeyHandlerTreeTable());

        addMouseListener(mFileViewCommon.getFileViewMouseAdapter());
        // Any change of row selection recomputes the action states. In this class
        // updateActionState is empty, so only subclasses that override it react.
        getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e)
            {
                updateActionState();
            }
        });

        MyFilesRefreshMgmt.getInstance().addListener(this);
    }

    public void setColumnEditor()
    {
        // Only the first column gets the prototype row's editor; that is the column rename()
        // edits.
        getColumnModel().getColumn(0).setCellEditor(prototypeRow.getColumnEditor(0));
    }

    public IFileView getFileView()
    {
        return this;
    }

    public ContentPaneManager getContentPaneManager() {
        return contentPaneManager;
    }

    public String getDeviceName(IDevice device)
    {
        // An empty nickname falls back to the device's toString(). For example, nickname "" gives
        // toString(), and nickname "Lab" gives "Lab".
        return device.getDeviceNickname().equals("") ? device.toString() : device.getDeviceNickname();
    }

    // Folder changes listeners

    protected void addViewedFolderChangedListener(FolderChangedListener l)
    {
        // Listeners are kept in listenerList under the FolderChangedListener class key, so
        // fireSelectionChangedListener retrieves exactly these.
        listenerList.add(FolderChangedListener.class, l);
    }

    public void fireSelectionChangedListener(IFile currentFile, IFile parentFile)
    {
        // Each listener also receives currentRow, the rows of the folder just shown, so callers
        // assign currentFile and currentRow before firing.
        FolderChangedListener[] allListeners = listenerList.getListeners(FolderChangedListener.class);

        for (int i = 0; i < allListeners.length; i++)
            allListeners[i].folderChanged(currentFile, parentFile, this.currentRow);
    }

    // Row TreeTable Methods

    public GenericRow[] getParentRowSiblings(IFile currentFile)
    {
        // Builds a fresh row for the grandparent of currentFile and returns its children, which
        // are the rows beside currentFile's parent folder. The result is null when the children
        // list is null or when any step throws, for example when there is no grandparent. Callers
        // must handle null.
        GenericRow[] rowsFound = null;
        try
        {

            // Two getParent calls: for a file /a/b/c.txt the parent is /a/b, so this is /a.
            IFile parent = currentFile.getParent().getParent();

            GenericRow parentRow = this.baseContentPane.createRow(parent, mApp);
            List< ? > rows = parentRow.getChildren();
            if (rows != null)
            {
                rowsFound = new GenericRow[rows.size()];
                for (int i = 0; i < rows.size(); i++)
                {
                    rowsFound[i] = (GenericRow) rows.get(i);
                }
            }
        } catch (Exception oe)
        {
            LOG.info("Error! Getting File Siblings / File have no siblings ");
        }
        return rowsFound;
    }

    public GenericRow[] getRowChilds(IFile currentFile)
    {

        // Like getParentRowSiblings, but for currentFile itself: the content panel creates a new
        // row and its children are copied into an array. Null means a failure or a null child
        // list; an empty child list gives a zero-length array.
        GenericRow[] rowsFound = null;

        try
        {
            GenericRow gRow = this.baseContentPane.createRow(currentFile, mApp);
            List< ? > row = gRow.getChildren();
            if (row != null)
            {
                rowsFound = new GenericRow[row.size()];
                for (int i = 0; i < row.size(); i++)
                {
                    rowsFound[i] = (GenericRow) row.get(i);
                }
            }
        } catch (Exception oe)
        {
            LOG.info("Error! Getting File Childs / File have no childs ");
        }
        return rowsFound;
    }

    public void rename()
    {
        // Editing is switched on only around this one edit. The flag is set now, the edit starts
        // on a later event-thread turn after focus is requested, and the flag is cleared right
        // after editCellAt returns.
        tableModel.getObject().setCellEditingEnable(true);
        // The row index is read now, before the queued task runs, so a selection change in between
        // does not move which row is edited.
        final int row = getSelectedRow();
        setVisible(true);
        SwingUtilities.invokeLater(new Runnable(){
            public void run()
            {
                requestFocus();
                editCellAt(row, 0);
                tableModel.getObject().setCellEditingEnable(false);
            }
        });
    }

    public void copy()
    {
        // Only references to the selected IFile objects go to the system clipboard, inside a
        // TransferableObject; no file content is read. getFilesToCopy reads them back for paste. A
        // null selection returns before the clipboard is touched.
        IFile[] fileObjects = getSelectedFiles();
        if (null == fileObjects)
            return;
        List<IFile> fileList = new ArrayList<IFile>(fileObjects.length);
        for (IFile fo : fileObjects)
        {
            fileList.add(fo);
        }
        TransferableObject transferable = new TransferableObject(fileList);
        Clipboard clipboard = super.getToolkit().getSystemClipboard();
        // Passing a null owner means this table gets no lostOwnership callback when other content
        // replaces the clipboard contents.
        clipboard.setContents(transferable, null);
        for (IFile fo : fileObjects)
            LOG.info("Copy to Clipboard:" + fo);
        updateActionState();
    }

    public void delete()
    {
        try
        {
            // Any exception from the delete or the refresh is logged at INFO and skips the
            // selection restore and both notifications.
            IFile[] files = getSelectedFiles();

            FileManagementUIWrapper fileManager = FileManagementUIWrapper.getInstance();

            // this may take some time so put a "busy" cursor on the app
            mApp.getParentApp().setWaitCursor();

            // The index is saved before deleting so the selection can land at the same position
            // afterwards.
            int index = getSelectedRow();
            fileManager.deleteFiles(files);
            // On the event thread the refresh is done when it returns, so getRowCount() below
            // reports the rows left after the delete.
            refresh();
            getTableModel().fireTableDataChanged();

            // fix selection, after the data change, which clears it
            index = index < getRowCount() ? index : getRowCount() - 1;
            getSelectionModel().setSelectionInterval(index, index);

            // The other registered tables learn of the deletion through the refresh manager, with
            // this table as the source.
            this.fileUpdatedNotify(MyFilesRefreshMgmt.MyFilesRefreshEvent.FILE_DELETED, files, this);
            this.notifyPreviewPane();
        } catch (Exception e)
        {
            LOG.info("Error deleting file(s)");
        } finally
        {
            // Reset in finally so a failed delete does not leave the busy cursor showing.
            mApp.getParentApp().setDefaultCursor();
        }
    }

    /**
     * Reads back what copy put on the clipboard. Returns null when the list is null, and also when
     * the IFile flavor is absent or reading it fails, because fileObjects stays null. Entries that
     * are not IFile are skipped and leave null slots at the end: a list [file, string, file] gives
     * [file, file, null].
     */
    public IFile[] getFilesToCopy()
    {
        // If there's something in the clipboard - put the paste buffer in a transferable object
        Clipboard clipboard = super.getToolkit().getSystemClipboard();
        // This table is passed as the requestor of the current clipboard contents.
        TransferableObject transferable = new TransferableObject(clipboard.getContents(this));
        IFile[] fileObjects = null;

        try
        {
            if (transferable.isDataFlavorSupported(TransferableObject.IFILE_FLAVOR))
            {
                // Get the actual data from the paste buffer
                ArrayList< ? > list = (ArrayList< ? >) transferable.getTransferData(TransferableObject.IFILE_FLAVOR);

                if (list != null)
                {
                    fileObjects = new IFile[list.size()];

                    int i = 0;
                    for (Object obj : list)
                    {
                        if (obj instanceof IFile)
                            fileObjects[i++] = (IFile) obj;
                    }
                } else
                {
                    return null;
                }
            }
        } catch (UnsupportedFlavorException e)
        {
            LOG.log(Level.SEVERE, e.getMessage(), e);
        } catch (IOException e)
        {
            LOG.log(Level.SEVERE, e.getMessage(), e);
        }

        return fileObjects;
    }

    /**
     * Copies the clipboard files into fileToPasteTo, then builds host-file objects for the paths
     * the copies will have, so the refresh can select them. When the target device's type is 3,
     * paths use the device separator; otherwise they use the host File.separator.
     */
    public void paste(IFile fileToPasteTo)
    {
        IFile[] fileObjects = getFilesToCopy();

        // Here we have the list of fileObjects to be pasted on the fileToPasteTo
        if (fileObjects != null)
        {
            FileManagementUIWrapper fileManager = FileManagementUIWrapper.getInstance();
            fileManager.copyFiles(fileObjects, fileToPasteTo);

            // Cleared before the refresh below selects the pasted files.
            getSelectionModel().clearSelection();

            IDevice targetDevice = fileToPasteTo.getDevice();

            // if handhled..
            boolean onHandhled = (fileToPasteTo.getDevice().getDeviceType() == 3);
            // Same length as the input, so a null entry in fileObjects leaves a null slot here.
            IFile[] updatedFiles = new IFile[fileObjects.length];

            for (int i = 0; i < fileObjects.length; i++)
            {

                // Must update each of the fileObjects' display name
                IFile curr = fileObjects[i];

                if (curr != null)
                {
                    if (onHandhled)
                    {                       
                        // if the target dir is the device root dir (/)
                        if (fileToPasteTo.getFullPath().equalsIgnoreCase(targetDevice.getRoot().getFullPath()))                            
                            updatedFiles[i] = FileManagementFactory.hostFileFactory(fileToPasteTo.getFullPath() + curr.getName());                        
                        else                        
                            updatedFiles[i] = FileManagementFactory.hostFileFactory(fileToPasteTo.getFullPath() + targetDevice.getSeparator() + curr.getName());                                                 
                                               
                    } else
                    {
                        // For example, folder C:\work with name a.txt gives C:\work\a.txt on
                        // Windows.
                        updatedFiles[i] = FileManagementFactory.hostFileFactory(fileToPasteTo.getFullPath() + File.separator + curr.getName());
                    }
                }
            }

            // Reloads this table with the pasted files selected and fileToPasteTo expanded, if it
            // is one of the rows here.
            refresh(false, updatedFiles, fileToPasteTo);

            // A paste outside the handheld tables takes the tables of content panes 3 and 2 off
            // the refresh listeners while the update event is sent, so they do not refresh
            // themselves in response to it, and adds them back right after.
            if (( !(this instanceof HHParentTreeTable) && !(this instanceof HHTreeTable))) 
            {
                MyFilesRefreshMgmt.getInstance().removeListener((FileTreeTable) mApp.getContentPaneManager().getContentPane(ContentPaneManager.HANDHELDPARENTCP).getTreeTable());
                MyFilesRefreshMgmt.getInstance().removeListener((FileTreeTable) mApp.getContentPaneManager().getContentPane(ContentPaneManager.HANDHELDCP).getTreeTable());               
            }            
            // The event names only the target folder; receivers in this class ignore the array and
            // refresh completely.
            fileUpdatedNotify(MyFilesRefreshMgmt.MyFilesRefreshEvent.FILE_UPDATED, new IFile[]{fileToPasteTo}, this);  
                        
            if (( !(this instanceof HHParentTreeTable) && !(this instanceof HHTreeTable))) 
            {
                MyFilesRefreshMgmt.getInstance().addListener((FileTreeTable) mApp.getContentPaneManager().getContentPane(ContentPaneManager.HANDHELDPARENTCP).getTreeTable());
                MyFilesRefreshMgmt.getInstance().addListener((FileTreeTable) mApp.getContentPaneManager().getContentPane(ContentPaneManager.HANDHELDCP).getTreeTable());
            }         

        } else
        {
            LOG.severe("Files to copy are null!!");
        }
    }

    /**
     * Expand a given row
     * 
     * @param file - Row to expand
     */
    public void expandFile(IFile file)
    {
        // Matches by full path and by equal device, so the same path on two devices is not
        // confused. Only the first match is expanded, and nothing happens when no current row
        // matches.
        if (file == null)
            return;

        try
        {
            for (int i = 0; i < getRowCount(); i++)
            {
                GenericRow row = (GenericRow) getRowAt(i);
                if (row.getFile().getFullPath().equals(file.getFullPath()) && row.getFile().getDevice().equals(file.getDevice()))
                {
                    getTableModel().expandRow(row, true);
                    return;
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while matching or expanding is logged and swallowed; the table stays as
            // it was.
            LOG.log(Level.SEVERE, "Could not expand folder.");
        }
    }

    /**
     * Select the first row of the TreeTable
     */
    public void selectFirstRow()
    {
        // The breadcrumb is updated first. The preview pane and action states are notified after
        // super.selectFirstRow, so they see the new selection.
        refreshBreadcrumbBar();
        super.selectFirstRow();

        // update preview pane as well
        notifyPreviewPane();
        updateActionState();
    }

    /**
     * Refresh the BreadcrumbBar. The CPs for Computer and Handheld will have BreadcrumbBars.
     */
    public void refreshBreadcrumbBar()
    {
        // Only these two table types own a bar, and nothing happens until a folder has been set.
        if (((this instanceof ComputerTreeTable) || (this instanceof HHTreeTable)) && (currentFile != null))
        {
            // The bar and currentFile are only changed on the event thread, so the bar shows the
            // folder that the table shows last: at once there, else queued there.
            if (SwingUtilities.isEventDispatchThread())
            {
                updateBreadcrumbBarPath();
            }
            else
            {
                SwingUtilities.invokeLater(new Runnable(){
                    public void run()
                    {
                        updateBreadcrumbBarPath();
                    };
                });
            }
        }
    }

    /**
     * For the Computer table, currentFile is replaced by a new host object for the same path, so
     * the checks below read current disk state. Example: an existing /home/u/notes.txt with the
     * bar at /home/u leaves the bar unchanged; with the bar at / it moves the bar to /home/u.
     */
    private void updateBreadcrumbBarPath()
    {
        try
        {
            BreadcrumbBar breadcrumbBar = null;
            if (this instanceof ComputerTreeTable)
            {
                final ComputerContentPanel panel = (ComputerContentPanel) contentPaneManager.getContentPane(ContentPaneManager.COMPUTERCP);
                breadcrumbBar = panel.getBreadcrumbBar();
                currentFile = mApp.getFileManager().hostAsDevice().getFile(this.currentFile.getFullPath());
            }
            else
            {
                final HHContentPane panel = (HHContentPane) contentPaneManager.getContentPane(ContentPaneManager.HANDHELDCP);
                breadcrumbBar = panel.getBreadcrumbBar();
            }
            // Folders, and paths that no longer exist, are shown as they are. An existing file
            // shows its parent folder, and stays on it when the bar already shows it; a file
            // without a parent path shows itself.
            if (currentFile.isFolder() || !currentFile.doesExist())
            {
                if (!breadcrumbBar.getModel().getCurrentPath().equals(currentFile.getFullPath()))
                {
                    breadcrumbBar.setPath(currentFile);
                }
            }
            else if (currentFile.isFile())
            {
                if (currentFile.getParentPath() != null && !breadcrumbBar.getModel().getCurrentPath().equals(currentFile.getParent().getFullPath()))
                {
                    breadcrumbBar.setPath(currentFile.getParent());
                }
                else if (currentFile.getParentPath() == null)
                {
                    breadcrumbBar.setPath(currentFile);
                }
            }
            // The path-changed event is fired even when setPath was skipped, so the bar's
            // listeners are notified on every call.
            final BreadcrumbPathEvent event = new BreadcrumbPathEvent(this, 0);
            breadcrumbBar.getModel().firePathChanged(event);
        }
        catch (FileManagementException e)
        {
            // A FileManagementException from the lookup or the checks skips the event and is only
            // logged.
            LOG.log(Level.WARNING, "updateBreadcrumbBarPath caught a FileManagementException", e);
        }
    }

    public void selectDeviceInLeftPane(IFile selectedFile)
    {
        // Uses the same nickname rule as getDeviceName. The left tree receives that name through
        // the focus manager's select-node iterator.
        final String deviceName = selectedFile.getDevice().getDeviceNickname().equals("") ? selectedFile.getDevice()
                        .toString()
                        : selectedFile.getDevice().getDeviceNickname();

        LeftTreeSelectNodeEvent event = new LeftTreeSelectNodeEvent(this, 0, deviceName);
        ((MyFilesFocusManager) mApp.getFocusManager()).getLeftTreeSelectNodeIterator().fireLeftTreeSelectNodeEvent(event);
    }

    /**
     * Select a file in this ListenerTree.
     * 
     * @param fullPath
     * @param clearSelection
     */
    public void selectFile(String fullPath, boolean clearSelection)
    {
        // With clearSelection false, the rows already selected stay selected and the match is
        // added to them.
        if (clearSelection)
        {
            getSelectionModel().clearSelection();
        }

        // Only the first row whose full path matches exactly is selected and scrolled into view.
        // Unlike expandFile, the device is not compared.
        final int count = getRowCount();
        for (int i = 0; i < count; i++)
        {
            IFile file = ((GenericRow) getRowAt(i)).getFile();
            if (file.getFullPath().equals(fullPath))
            {
                getSelectionModel().addSelectionInterval(i, i);
                scrollRowToVisible(i);
                break;
            }
        }
    }

    public void invalidateTreeTable()
    {
        super.invokeInvalidate();
    }

    // *********************************************************************************************
    // * REFRESH THE Table based on a folder..
    // *********************************************************************************************

    public void refresh()
    {
        // Keeps the current selection across the rebuild.
        refresh(false, getSelectedFiles());
    }

    public void refresh(boolean selectFirstRow)
    {
        // No files are given to select.
        refresh(selectFirstRow, null);
    }

    public void refresh(IFile[] filesToSelect)
    {
        refresh(false, filesToSelect);
    }

    public void refresh(IFile fileToExpanded)
    {
        // Despite the parameter name, the file is passed as a file to select, not as one to
        // expand.
        refresh(false, new IFile[] { fileToExpanded });
    }

    public void refresh(boolean selectFirstRow, IFile[] filesToSelect)
    {
        refresh(selectFirstRow, filesToSelect, null);
    }

    public void refresh(boolean selectFirstRow, IFile[] filesToSelect, IFile fileToExpand)
    {
        refresh(selectFirstRow, filesToSelect, fileToExpand, false);
    }

    /**
     * Every other overload ends here. A request is dropped while refresh is disabled, before any
     * folder is shown, or while a refresh is running; a dropped request is not replayed later.
     */
    public void refresh(boolean selectFirstRow, IFile[] filesToSelect, IFile fileToExpand, boolean editMode)
    {
        if (!isRefreshEnabled())
            return;

        if ((currentFile == null) || isRefreshing)
            return;

        // The refresh changes the rows, the selection and the expansion, so it runs on the event
        // thread: at once when called there, so the caller sees the new rows, else queued there in
        // call order. The check on isRefreshing only drops a request made by the refresh itself.
        TableRefresher refresher = new TableRefresher(selectFirstRow, filesToSelect, fileToExpand, editMode);
        if (SwingUtilities.isEventDispatchThread())
            refresher.run();
        else
            SwingUtilities.invokeLater(refresher);
    }

    /**
     * Rebuilds the rows of currentFile and keeps which folders were open. Before clearing, it
     * records each row's file and tree level; a row followed by a deeper row counts as expanded.
     * After re-adding the top rows, those folders are expanded in list order, parents before their
     * children. Example: levels [0,1,1,0] plus the sentinel 0 mark only the first row as expanded.
     */
    private class TableRefresher implements Runnable
    {
        private final boolean selectFirstRow;
        private final IFile fileToExpand;
        private final IFile[] selectFiles;
        private final boolean editMode;

        public TableRefresher(boolean selectFirstRow, IFile[] selectFiles, IFile fileToExpand, boolean editMode)
        {
            super();
            this.selectFirstRow = selectFirstRow;
            this.selectFiles = selectFiles;
            this.fileToExpand = fileToExpand;
            this.editMode = editMode;
        }

        public void run()
        {
            try
            {
                // Set first so that refresh calls made by the steps below, such as rename or
                // selectFirstRow, are dropped instead of nesting.
                isRefreshing = true;
                mApp.getParentApp().setWaitCursor();
                List< ? > rows = getTableModel().getRows();
                // The extra slot holds a null file at level 0 as a sentinel, so comparing entry i
                // with entry i+1 also works for the last real row; that row never compares as less
                // than level 0.
                IFile[] expandedFiles = new IFile[rows.size() + 1];
                int[] expandedLevels = new int[rows.size() + 1];
                expandedFiles[rows.size()] = null;
                expandedLevels[rows.size()] = 0;

                for (int i = 0; i < rows.size(); i++)
                {
                    GenericRow row = (GenericRow) rows.get(i);
                    if (row instanceof GenericRow)
                    {
                        expandedFiles[i] = row.getFile();
                        expandedLevels[i] = row.getLevel();
                    }
                }

                removeAllRows();

                // add the rows to the table

                if (getCurrentFile().getDevice() != null && getCurrentFile().getDevice().getDeviceInfo() != null
                                && getBaseContentPanel() instanceof HHParentContentPane)
                {
                    // In the parent handheld pane, when currentFile has a device with device info,
                    // the rows are the connected devices instead of a folder listing. Devices that
                    // report non-responsive get no row.
                    for (IDevice device : mApp.getFileManager().enumerateConnectedDevices())
                    {
                        if (!device.isNonResponsive())
                        {
                            // Not disconnected ( Dummy handheld )
                            GenericRow deviceRow = getBaseContentPanel().createRow(device, mApp);
                            getTableModel().addRow(deviceRow);
                        }
                    }
                }
                else
                {
                    // Lesson bundles inside a plain folder are extracted before the listing is
                    // read. A folder that is itself a LessonBundleHostFile is skipped, and
                    // extraction failures are only logged, so the listing still runs.
                    try {
                        if ( getCurrentFile().isFolder() && !(getCurrentFile() instanceof LessonBundleHostFile) )
                           LessonBundleAPI.extractLessonBundlesFromFolder(getCurrentFile().getFullPath()); 
                    } catch (FileManagementException e) {
                      LOG.log(Level.WARNING, "Unable to extract lesson bundles", e);
                    } catch (IOException e) {
                      LOG.log(Level.WARNING, "Unable to extract lesson bundles", e);
                    }
                    
                    // The current pane's warning panel is shown or hidden again on every refresh
                    // of a listing.
                    if ( mApp.getContentPaneManager().getCurrentPane().shouldDisplayWarningRow() )
                    {
                      mApp.getContentPaneManager().getCurrentPane().showNonTIContentWarningPanel();
                    }
                    else
                    {
                      mApp.getContentPaneManager().getCurrentPane().hideNonTIContentWarningPanel();
                    }
                    
                    // Each listed file becomes a row created by the content panel, in the order
                    // dirListing returns them.
                    for (IFile file : mApp.getFileManager().dirListing(getCurrentFile(), null))
                    {
                        GenericRow fileRow = getBaseContentPanel().createRow(file, mApp);
                        getTableModel().addRow(fileRow);
                    }
                }

                for (int i = 0; i < expandedFiles.length - 1; i++)
                {
                    if (expandedLevels[i] < expandedLevels[i + 1])
                    {
                        final int size = getTableModel().getRowCount();
                        for (int j = 0; j < size; j++)
                        {
                            GenericRow row = (GenericRow) getTableModel().getRowAt(j);
                            // As in expandFile, both the path and the device must be equal; only
                            // the first matching row is expanded.
                            if (row.getFile().getFullPath().equals(expandedFiles[i].getFullPath()) && row.getFile().getDevice().equals(expandedFiles[i].getDevice()))
                            {
                                getTableModel().expandRow(row, true);
                                break;
                            }
                        }
                    }
                }

                // The order is: restore expansion, select the first row, expand fileToExpand,
                // select the requested files, then rename. Because rename edits the selected row,
                // it acts on the file just selected, such as a new folder.
                if (selectFirstRow)
                {
                    selectFirstRow();
                }

                if (fileToExpand != null)
                {
                    expandFile(fileToExpand);
                }

                if (selectFiles != null && selectFiles.length > 0)
                {
                    selectFiles(selectFiles);
                }

                if (editMode)
                {
                    rename();
                }

                // The preview update is queued, so it runs after this refresh has finished and
                // cleared isRefreshing.
                if (getTableModel().getRows().size() == 0 && (treeTable instanceof HHTreeTable) && getCurrentFile().getFullPath().equals("/"))
                {
                    getTableModel().fireTableDataChanged();
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run()
                        {
                            notifyPreviewPane();
                        }
                    });
                }
            }
            catch (Exception e)
            {
                // Any failure stops the rebuild at that point, possibly with only some rows added,
                // and is logged only at FINE.
                LOG.log(Level.FINE, e.getMessage(), e);
            }
            finally
            {
                // Cleared in finally so a failed refresh does not block all later ones.
                isRefreshing = false;
                invalidateTreeTable();
                mApp.getParentApp().setDefaultCursor();
            }
        }
    }

    /**
     * Makes the folder row under the point the shown folder: its children replace the rows, it
     * becomes currentFile, and a navigation entry is recorded. Every path returns true, including
     * after a logged exception; parentFile is left unchanged.
     */
    @Override
    public boolean openFolderAtPoint(Point point)
    {
        try
        {
            mApp.getParentApp().setWaitCursor();

            int r = getRowAtPoint(point);
            GenericRow row = (GenericRow) getRowAt(r);
            IFile file = row.getFile();

            GenericRow[] rows = getRowChilds(file);
            List< ? > listRows = Arrays.asList(rows);

            // currentFile and currentRow are assigned before the listeners fire, because
            // fireSelectionChangedListener passes currentRow along.
            currentFile = file;
            currentRow = rows;

            fireSelectionChangedListener(currentFile, parentFile);
            if (listRows.size() >= 0)
            {
                removeAllRows();
                tableModel.addRows(listRows);
                tableModel.fireTableDataChanged();
                selectFirstRow();
            }
            // Recorded after the rows change, with this table as the delegate, so the navigation
            // manager can come back here through goToLocation.
            NavigationManager.getInstance().addNavigationEntry(this, currentFile);
        }
        catch (Exception e)
        {
            LOG.severe("Error when Opening a folder" + e);
            return true;
        }
        finally
        {
            mApp.getParentApp().setDefaultCursor();
        }
        return true;
    }

    /**
     * Update this ListenerTree with the folder to browse too.
     * 
     * @param path - The path to the folder to go to
     * @param device - The device on which the folder refers to
     * @return
     */
    public boolean gotoFolder(String path, IDevice device)
    {
        // A type 3 device resolves the path on the device, and a type 1 device goes through the
        // host file factory; any other type leaves file null and returns false. An unreadable
        // target also returns false without changing the table. A FileManagementException from
        // isReadable is only logged, and navigation proceeds.
        try
        {
            IFile file = null;
            if (device != null && !device.isNonResponsive())
            {
                if (device.getDeviceType() == 3)
                {
                    file = device.getFile(path);
                }
                else if (device.getDeviceType() == 1)
                {
                    file = FileManagementFactory.hostFileFactory(path);
                }

                try
                {
                    if (file == null || !file.isReadable())
                        return false;
                }
                catch (FileManagementException e)
                {
                    LOG.log(Level.SEVERE, e.getMessage(), e);
                }

                mApp.getParentApp().setWaitCursor();

                GenericRow[] rows = getRowChilds(file);
                List< ? > listRows = Arrays.asList(rows);

                currentFile = file;
                currentRow = rows;

                // Unlike openFolderAtPoint, no navigation entry is added, so goToLocation, which
                // calls this method, does not record the visit again.
                fireSelectionChangedListener(currentFile, parentFile);
                if (listRows.size() >= 0)
                {
                    removeAllRows();
                    tableModel.addRows(listRows);
                    tableModel.fireTableDataChanged();
                    selectFirstRow();
                    requestFocus();
                }
                return true;
            }
            else
            {
                LOG.warning("Can not go to folder " + path + ". Device non responsive.");
                return false;
            }
        }
        catch (Exception e)
        {
            LOG.warning(e.toString());
        }
        finally
        {
            mApp.getParentApp().setDefaultCursor();
        }
        // This point is only reached after an exception was logged, so the table did not go there.
        return false;
    }

    /**
     * There are three cases. Leaving a device root "/" when parentPath equals the
     * connected-devices message restores the saved parent rows. At the top folder with no parent,
     * it returns false without changing anything. Otherwise the parent folder's children are
     * loaded. A failing getParent is only logged and leaves currentFileParent null, which can lead
     * to the second case.
     */
    public boolean upOneFolder()
    {
        try
        {
            mApp.getParentApp().setWaitCursor();
            // first lets get the parent of this path.
            IFile currentFileParent = null;

            try
            {
                currentFileParent = currentFile.getParent();
            }
            catch (Exception e)
            {
                LOG.log(Level.WARNING, "upOneFolder caught an exception", e);
            }

            // currentFile != parentFile compares object identity, so a distinct object with the
            // same path still passes this test.
            if ((currentFile != parentFile) && (currentFile.getFullPath().equals("/"))
                            && (parentPath.equals(mApp.getResourceManager().lookupMessage("ContentPane.Lookin.devicesConnected"))))
            {
                removeAllRows();
                addRows(parentRow);
                currentFile = parentFile;
                currentRow = parentRow;
                fireSelectionChangedListener(currentFile, parentFile);
                selectFirstRow();
                return true;
            }
            else if (currentFile.getFullPath().equals(parentFile.getFullPath()) && currentFileParent == null)
            {
                // we are at the top of the ListenerTree, do not remove anything just return false
                return false;
            }
            else
            {
                currentFile = currentFile.getParent();
                removeAllRows();
                GenericRow[] rows = getRowChilds(currentFile);
                addRows(rows);
                currentRow = rows;
                fireSelectionChangedListener(currentFile, parentFile);
                selectFirstRow();
                return true;
            }
        }
        catch (Exception e)
        {
            LOG.severe("Error trying to Go Up One Level" + e);
        }
        finally
        {
            mApp.getParentApp().setDefaultCursor();
        }
        return false;
    }

    // Go to parent folder
    public boolean gotoParentFolder(IDevice currentDevice)
    {
        // Returns false for a missing or non-responsive device. Otherwise it restores the saved
        // parentFile and parentRow, and refresh() then rebuilds the rows from that file; on the
        // event thread this happens immediately.
        try
        {
            if (currentDevice == null || currentDevice.isNonResponsive())
            {
                return false;
            }
            else
            {
                mApp.getParentApp().setWaitCursor();
                removeAllRows();
                currentFile = parentFile;
                currentRow = parentRow;
                addRows(currentRow);
                refresh();
                fireSelectionChangedListener(currentFile, parentFile);
                selectFirstRow();
                return true;
            }
        }
        catch (Exception e)
        {
            LOG.warning(e.toString());
        }
        finally
        {
            mApp.getParentApp().setDefaultCursor();
        }
        return false;
    }

    public void createFolder()
    {
        // The new folder is created in currentFile, the folder shown, not in the selected row. Its
        // unique name is based on the localized default folder name.
        final IFile selectedFile = getCurrentFile();
        mCreatedFolder = null;
        CouldTakeAwhile ta = new CouldTakeAwhile(new Runnable()
        {
            public void run()
            {
                try
                {
                    // The folder is created by a CouldTakeAwhile task, and the result lands in the
                    // shared mCreatedFolder field, cleared before. The refresh below only enters
                    // rename mode if that field is non-null after start() returns.
                    mCreatedFolder = mApp.getFileManager().mkUniqueChildDir(selectedFile, mApp.getResourceManager().lookupMessage("ContentPane.CreateFolder.NewFolderName"), null);
                }
                catch (Exception ioe)                      
                {
                    LOG.warning("Error! Can not create a folder in this path");    
                }
               
                LOG.info("Folder Created:" + mCreatedFolder);                
            }
        });        
        ta.start();            
        if (mCreatedFolder != null)
            refresh(false, new IFile[] { mCreatedFolder }, null, true); // TRUE because we want the rename mode
    }

    public void createLessonBundle()
    {
        // Creates an empty bundle with a unique name in currentFile's folder, wraps it as a host
        // file, then refreshes so the bundle is selected and rename starts on it.
        mCreatedFolder = null;
        CouldTakeAwhile takesAwhile = new CouldTakeAwhile(new Runnable()
        {
            public void run()
            {
                try
                {
                    // The path is handed to java.io.File, so it is resolved on the host file
                    // system.
                    File newLessonBundle = LessonBundlePXFactory.getInstance().getLessonBundleUtil().mkUniqueLessonBundle(new File(currentFile.getFullPath()));
                    mCreatedFolder = FileManagementFactory.hostFileFactory(newLessonBundle.getPath());
                }
                catch (DeviceException e)
                {
                    LOG.log(Level.SEVERE, e.getMessage(), e);
                }

                LOG.info("LessonBundle Created:" + mCreatedFolder);
            }
        });
        
        takesAwhile.start();

        // The refresh selects the new bundle and then enters rename mode on it.
        refresh(false, new IFile[] { mCreatedFolder }, null, true);
    }

    /**
     * Create Lesson Bundle from the selected files from Computer (host) or TT (handheld)
     */
    public void createLessonBundleFromSelected(final IFile[] selectedFiles)
    {
        // Creates a unique empty bundle in currentFile and adds each selected file by its full
        // path. Then the selected row is expanded and the table is refreshed so the bundle is
        // selected in rename mode. A DeviceException at any step leaves mCreatedFolder null, with
        // the files added so far still in the bundle.
        mCreatedFolder = null;
        CouldTakeAwhile takesAwhile = new CouldTakeAwhile(new Runnable()
        {
            public void run()
            {
                try
                {
                    // using the API, we create an empty lesson bundle
                    File newLessonBundle = LessonBundlePXFactory.getInstance().getLessonBundleUtil().mkUniqueLessonBundle(new File(currentFile.getFullPath()));                   
                   
                    // adding all the selected files to lesson bundle                 
                    for (IFile selected : selectedFiles)                    
                           LessonBundlePXFactory.getInstance().getLessonBundleUtil().addFileToBundle(newLessonBundle.getPath(), new File(selected.getFullPath()), true);                      
                                                           
                    mCreatedFolder = FileManagementFactory.hostFileFactory(newLessonBundle.getPath());
                }
                catch (DeviceException e)
                {
                    LOG.log(Level.SEVERE, e.getMessage(), e);
                }

                LOG.info("Lesson Bundle Created:" + currentFile + " selected files added");
            }
        });
        
        takesAwhile.start();
        expandFile(getSelectedFile());
        refresh(false, new IFile[] { mCreatedFolder }, null, true);
    }

    /**
     * Empty here. The selection listener from the constructor and several actions call it, so
     * subclasses override it to update their action states.
     */
    public void updateActionState()
    {}

    public void notifyPreviewPaneNoItemSelected()
    {
        // The event carries the resource key of the preview's no-selection message rather than its
        // text.
        ContentPaneErrorHandlerEvent event = new ContentPaneErrorHandlerEvent(this, 0, "preview.message.noItemSelected");
        contentPaneManager.notifyContentPaneErrorListener(event);
    }

    // ************************************************************************************
    // Context menu methods
    // ************************************************************************************

    public void doAddLink()
    {}

    public void doAddToLessonBundle()
    {}

    public void doCopy()
    {
        copy();
    }

    // Copy
    public boolean isCopyEnabled()
    {
        boolean result = false;
        if (getSelectedRowCount() > 0)
            result = true;

        return result;
    }

    public void doCreateLBFromSelected()
    {
        createLessonBundleFromSelected(this.getSelectedFiles());
    }

    public boolean isCreateLBFromSelected()
    {
        boolean result = false;
        // Enabled only when the selection is non-empty and contains no folder.
        if (getSelectedRowCount() > 0 && !isSelectedAnyFolder(getSelectedFiles()) )
            result = true;

        return result;
    }

    /**
     * Adds the selected file's path as a left-pane shortcut; isCreateShortcutEnabled restricts
     * this to exactly one selected folder.
     */
    public void doCreateShortcut()
    {
        // get the current selection, and create a shortcut out of it.
        mApp.getLeftViewer().getMyContentManager().addShortcut(getSelectedFile().getFullPath(), false);
    }

    public boolean isCreateShortcutEnabled()
    {
        boolean result = false;
        try
        {
            // A FileManagementException from isFolder keeps the result false.
            if (getSelectedRowCount() == 1 && getSelectedFile() != null && getSelectedFile().isFolder() ) 
              result = true;
        }
        catch (FileManagementException e)
        {
            LOG.log(Level.SEVERE, e.getMessage(), e);
        }

        return result;
    }

    public void doDelete()
    {
        delete();
    }

    // Delete
    public boolean isDeleteEnabled()
    {
        // Requires every non-null selected file to be deletable and not open in the document
        // application.
        return isSelectedAllDeletable(getSelectedFiles());
    }

    public void doIdentifySelected()
    {}

    // Create folder
    public void doNewFolder()
    {
        createFolder();
    }

    /**
     * One selected row that is not a lesson bundle host file enables this. With no selection it is
     * enabled in every pane except the parent handheld pane; two or more selected rows disable it.
     * createFolder itself always creates in currentFile.
     */
    public boolean isNewFolderEnabled()
    {
        boolean result = false;
        if (getSelectedRowCount() == 1 && !(getSelectedFile() instanceof LessonBundleHostFile))
            result = true;
        else
            if (getContentPaneManager().getCurrentPane() != null && getSelectedRowCount() == 0 && getContentPaneManager().getCurrentPane().getType() != ContentPaneManager.HANDHELDPARENTCP)
                result = true;

        return result;
    }

    public void doNewLessonBundle()
    {
        createLessonBundle();
    }

    public boolean isNewLessonBundleEnabled()
    {
        return true;
    }

    // open
    public void doOpenSelected()
    {
        // With several rows selected, they are opened together only if none is a folder; otherwise
        // nothing opens and a message is logged. A file whose isFolder check throws is not counted
        // as a folder.
        IFile[] selectedFiles = getSelectedFiles();

        boolean open = true;
        if (selectedFiles.length > 1)
        {                                           
            
            for (IFile selectedFile : selectedFiles)
            {
                try
                {                  
                    if (selectedFile.isFolder())
                    {
                        open = false;
                        break;
                    }
                }
                catch (FileManagementException e)
                {
                    LOG.log(Level.SEVERE, e.getMessage(), e);
                }
            }

            if (open)
                mApp.openFiles(selectedFiles);            
            else
                LOG.severe("Unable to open the handheld selection!! A folder is included.");
        }
        else
        {
            // With one row selected: a device root outside the Computer parent table selects the
            // device in the left pane; in the Computer parent table the matching left-pane node is
            // selected; otherwise a folder is browsed into and a file is opened.
            if (getSelectedRowCount() == 1 && getSelectedFile() != null)
            {               
                if (getSelectedFile().getDevice().getRoot().equals(getSelectedFile()) && !(this instanceof ComputerParentTreeTable) )
                {
                    selectDeviceInLeftPane(getSelectedFile());
                }
                else
                {
                    try                
                    {
                        if (this instanceof ComputerParentTreeTable)
                            selectNodeInLeftPane(getSelectedFile());                      
                        else 
                            if (getSelectedFile().isFolder())                            
                                gotoFolder(getSelectedFile().getFullPath(), getSelectedFile().getDevice());                            
                            else                                                      
                              if (getSelectedFile().isFile())
                                mApp.openFiles(new IFile[] { getSelectedFile() });                     
                    }
                    catch (FileManagementException e)
                    {
                        LOG.log(Level.SEVERE, e.getMessage(), e);
                    }
                }
            }
        }
    }

    public boolean isOpenSelectedEnabled()
    {
        boolean result = false;
        // Enabled with any selection unless isSelectedMoreThanOneFolder reports more than one
        // folder.
        if (getSelectedRowCount() > 0)        
            result = !isSelectedMoreThanOneFolder();        

        return result;
    }

    public void doPackageLessonBundle()
    {}

    public void doPaste()
    {
        try
        {
            // Paste target: with no selection, the shown folder; for a selected file, its parent;
            // for a selected folder, that folder. For example, selecting /docs/a.txt pastes into
            // /docs.
            paste(getSelectedFile() == null ? getCurrentFile() : (getSelectedFile().isFile() ? getSelectedFile().getParent() : getSelectedFile()));
        }
        catch (FileManagementException e)
        {
            LOG.warning("Error Pasting a File");
        }
    }

    // REFRESH
    public void doRefresh()
    {
        try
        {
        // For a readable folder with nothing selected, the refresh also selects the first row;
        // with a selection, the selection is kept. A null or unreadable folder still calls
        // refresh, which returns at once for a null currentFile, and then fires a data change so
        // the table redraws.
        if (currentFile != null && currentFile.isReadable())
        {
        	if (getSelectedRowCount() == 0)        	
        		refresh(true, getSelectedFiles());	          
        	 else        	
        		refresh();    
        }
        else
        {
        	refresh();
        	getTableModel().fireTableDataChanged();
        }
        }
        catch (FileManagementException e)
        {
            LOG.log(Level.SEVERE, "doRefresh caught a FileManagementException", e);
        }
    }

    public void doRename()
    {
        rename();
    }

    // Renames
    public boolean isRenameEnabled()
    {
        boolean result = false;
        if (getSelectedRowCount() == 1)
            result = true;

        return result;
    }

    public void doSaveSelected()
    {}

    public void doSaveSelectedToTT()
    {}

    public boolean isSaveSelectedToTTEnabled()
    {
        return true;
    }

    public void doSaveToHanheld()
    {}

    public void doSendToConnectedHandhelds()
    {}

    // up one level
    public void doUpLevel()
    {
        upOneFolder();
    }

    /**
     * The result is true only when getParent gave a non-null parent. With a parent, the last
     * operand admits the branch; without one, every path returns false. A null currentFile gives
     * false.
     */
    public boolean isUpLevelEnabled()
    {
        if (currentFile != null)
        {
            IFile fileP = null;
            try
            {
                fileP = currentFile.getParent();
            }
            catch (Exception e)
            {
          	  LOG.log(Level.FINER, "This file: " + currentFile.getDisplayName() + " does not have a parent");
            }
            
            if (!currentFile.getFullPath().equals(parentFile.getFullPath()) && (currentFile.getDevice() == parentFile.getDevice()) || fileP != null)
            {
                if (fileP == null)
                    return false;
                else
                    return true;
            }
        }

        return false;
    }

    // *************************************
    // END OF ACTION METHODS.
    // *************************************

    public Object[] getSelection()
    {
        return getSelectedFiles();
    }

    // *************************************
    // IS XXX ENABLE() METHODS.
    // *************************************

    public boolean isAddLinkEnabled()
    {
        return false;
    }

    public boolean isAddToLessonBundleEnabled()
    {
        boolean result = false;
        // Enabled for exactly one selected row that is a lesson bundle host or child file.
        // isPackageLessonBundleEnabled uses the same rule.
        if (getSelectedRowCount() == 1)

            if (getSelectedFile() instanceof LessonBundleHostFile || getSelectedFile() instanceof LessonBundleChildFile)
            {
                result = true;
            }

        return result;
    }

    public boolean isIdentifySelectedEnabled()
    {
        return false;
    }

    public boolean isPackageLessonBundleEnabled()
    {
        boolean result = false;
        if (getSelectedRowCount() == 1)

            if (getSelectedFile() instanceof LessonBundleHostFile || getSelectedFile() instanceof LessonBundleChildFile)
            {
                result = true;
            }

        return result;
    }

    public boolean isPasteEnabled()
    {
        boolean result = false;
        try
        {
            // Enabled when the clipboard holds contents that TransferableObject turns into a
            // non-null file list. Any exception while reading disables paste. Unlike
            // getFilesToCopy, the IFile flavor is not checked here.
            Clipboard clipboard = super.getToolkit().getSystemClipboard();
            if (null != clipboard && null != clipboard.getContents(this))
            {
                TransferableObject transferable = new TransferableObject(clipboard.getContents(this));
                List< ? > files = null;
                if (null != transferable)
                    files = transferable.getFileList();

                if ((null != files))
                    result = true;
            }
        }
        catch (Exception exception)
        {
            LOG.log(Level.WARNING, "Error reading the Clipboard!");
            result = false;
        }
        return result;
    }

    public boolean isSaveSelectedEnabled()
    {
        boolean result = false;
        if (getSelectedRowCount() == 1)
            result = true;

        return result;
    }

    public boolean isSaveToHanheldEnabled()
    {
        return false;
    }

    public boolean isSendSelectedToTTEnable()
    {
        return isSendToConnectedHandheldsEnabled();
    }

    public boolean isHHOsUpdate()
    {
        return shouldActionBeEnabled();
    }

    public boolean isInstallOsEnabled()
    {
        return shouldActionBeEnabled();
    }

    /**
     * Enabled only when the selected file is its device's root and that root is not a folder. Both
     * OS actions share this rule.
     */
    private boolean shouldActionBeEnabled()
    {
        boolean shouldEnableAction = false;
        if (getSelectedRowCount() >= 1)
        {
            IFile selectedIFile = getSelectedFile();
            if (selectedIFile != null && selectedIFile.getDevice().getRoot().equals(selectedIFile))
            {
                try
                {
                    if (!selectedIFile.isFolder())
                    {
                        shouldEnableAction = true;
                    }
                }
                catch (FileManagementException e)
                {
                    LOG.log(Level.SEVERE, e.getMessage(), e);
                }
            }
        }
        else
        {
            shouldEnableAction = false;
        }
        return shouldEnableAction;
    }

    /*
     * Boolean multi selection methods
     */
    public boolean isSelectedAllDeletable(IFile[] selectedFiles)
    {
        // True only when at least one non-null entry is checked and every checked entry is
        // deletable, the application and its document app are present, and the file is not open
        // there. An array holding only nulls gives false.
        boolean result = false;
        if (selectedFiles != null && selectedFiles.length >= 1)
        {
            for (IFile selectedFile : selectedFiles)
            {
                // null entries are skipped
                if (selectedFile == null)
                    continue;

                if (!selectedFile.isDeleteable() || mApp == null || mApp.getParentApp() == null || mApp.getParentApp().getDocumentApp() == null 
                    || mApp.getParentApp().getDocumentApp().isFileOpen(new java.io.File(selectedFile.getFullPath())) ) 
                {
                    result = false;
                    break;
                }
                else
                {
                    result = true;
                }
            }
        }
        return result;
    }

    public boolean isSelectedAnyFolder(IFile[] selectedFiles)
    {
        // Returns true at the first folder found. Files whose isFolder check throws are logged and
        // treated as non-folders; an empty array gives false.
        boolean result = false;

        if (selectedFiles != null && selectedFiles.length < 1)
        {
            result = false;
        }
        else
        {
            for (IFile selectedFile : selectedFiles)
            {
                try
                {
                    if (selectedFile.isFolder())
                        return true;
                }
                catch (FileManagementException e)
                {
                    LOG.log(Level.SEVERE, e.getMessage(), e);
                }
            }
        }
        return result;
    }

    public boolean isSelectedSameFolder(IFile[] selectedFiles)
    {
        // Compares each file's parent path and device with those of the first file. A null or
        // empty array gives false; a single file gives true.
        boolean result = true;
        if (selectedFiles != null && selectedFiles.length >= 1)
        {
            for (IFile selectedFile : selectedFiles)
            {
                if (!(selectedFile.getParent().getFullPath().equals(selectedFiles[0].getParent().getFullPath())) || !(selectedFile.getDevice().equals(selectedFiles[0].getDevice())))
                {
                    result = false;
                    break;
                }
            }
        }
        else
        {
            result = false;
        }

        return result;
    }

    public boolean isSelectedSameDevice(IFile[] selectedFiles)
    {
        // Files with a null device are not compared and do not make the result false; an empty
        // array gives false. The first file's device is the reference, so if it is null, any later
        // file that has a device gives false.
        boolean result = true;
        if (selectedFiles.length >= 1)
        {
            IDevice device = selectedFiles[0].getDevice();
            for (IFile selectedFile : selectedFiles)
            {
                if (selectedFile.getDevice() != null && !selectedFile.getDevice().equals(device))
                {
                    result = false;
                    break;
                }
            }
        }
        else
        {
            result = false;
        }

        return result;
    }

    public void fileUpdated(MyFilesRefreshMgmt.MyFilesRefreshEvent event, IFile[] updateFileArray, FileTreeTable ft)
    {
        // The event type and file list are only logged; any update triggers a full refresh that
        // keeps the current selection.
        LOG.info("RECEIVING AND UPDATE SYNC EVENT " + event + " : : " + ft + " : : " + this);
        // The refresh manager passes each listener itself as ft, so this table refreshes.
        ft.refresh();
    }

    public void fileUpdatedNotify(MyFilesRefreshMgmt.MyFilesRefreshEvent event, IFile[] updateFileArray, MyFilesRefreshMgmt.FileNotifier source)
    {
        // Hands the event to the refresh manager, which calls fileUpdated on the registered
        // listeners; source identifies the sender.
        MyFilesRefreshMgmt.getInstance().notifyListeners(event, updateFileArray, source);
        LOG.info("SENDING A SYNC EVENT" + event);
    }

    @Override
    public ContentPaneMenu popupRow()
    {
        return null;
    }

    @Override
    public FileTreeTable getTreeTable()
    {        
        return treeTable;
    }

    public void selectNodeInLeftPane(IFile selectedFile)
    {
        LeftTreeSelectNodeEvent event = null;      
        
        // The host lookup runs for every path, including the Mac root, which is named differently
        // below.
        IFile file = mApp.getFileManager().hostAsDevice().getFile(selectedFile.getFullPath());
                     
       
        // On Mac the root "/" is named by its drive label. Other paths use the host file's display
        // name, or its full path when that name is empty.
        if ( PlatformManagement.isMac() && selectedFile.getFullPath().equals("/") )
        {             
            final MacDrive root = (MacDrive) FileSystemUtil.getGenericDrive(selectedFile.getFullPath()); 
            event = new LeftTreeSelectNodeEvent(this, 0, root.getLabel());    
        }
        else
        {
            final String dirName = file.getDisplayName().equals("") ? file.getFullPath() : file.getDisplayName();  
            event = new LeftTreeSelectNodeEvent(this, 0, dirName);                      
        }
       
        ((MyFilesFocusManager) mApp.getFocusManager()).getLeftTreeSelectNodeIterator().fireLeftTreeSelectNodeEvent(event);            
    }
    

    // ------------------ Begin INavigationDelegate interface Methods ------------------ //

    @Override
    public void goToLocation(Object navigationObject)
    {
        // The left tree's navigation listener is removed while its node is selected, so that
        // selection does not reach the listener. It is then restored and the folder opened with
        // gotoFolder.
        IFile destinationFile = (IFile) navigationObject;
        mApp.getLeftViewer().removeNavigationListener();
        LeftTreeNode node = getClosestNode(destinationFile);
        mApp.getLeftViewer().selectNode(node);
        mApp.getLeftViewer().addNavigationListener();
        gotoFolder(destinationFile.getFullPath(), destinationFile.getDevice());
    }

    /**
     * Walks up through the parents until the left tree has a node for the file. For /a/b/c when
     * only /a is in the tree, it tries /a/b/c, then /a/b, and returns the node for /a.
     */
    private LeftTreeNode getClosestNode(IFile file)
    {
        final LeftTreeNode result = mApp.getLeftViewer().getNodeByIFile(file);
        if (null == result)
            return getClosestNode(file.getParent());
        else
            return result;
    }

    // ------------------ End INavigationDelegate interface Methods ------------------ //

    @Override
    public void updatePopupMenu()
    {}

    /**
     * Backspace deletes on Mac and goes up one folder elsewhere. Escape hides the row popup if it
     * is visible, otherwise clears the selection and updates the preview. Enter opens the
     * selection.
     */
    public class KeyHandlerTreeTable extends KeyAdapter
    {

        public KeyHandlerTreeTable()
        {
            super();
        }

        public void keyPressed(KeyEvent e)
        {
            super.keyPressed(e);

            if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
            {
                if (PlatformManagement.isMac())
                {
                    if (isDeleteEnabled())
                    {
                        delete();
                    }
                    else
                    {
                        // Consumed so the key has no further effect when the selection cannot be
                        // deleted.
                        e.consume();
                    }
                }
                else
                {
                    upOneFolder();
                }
            }
            else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                if (popupRow.isVisible())
                {
                    popupRow.setVisible(false);
                }
                else
                {
                    getSelectionModel().clearSelection();
                    notifyPreviewPane();
                }
            }
            else if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                doOpenSelected();
            }
        }

    }

    /**
     * Both events reset the adapter's cached file. After an expand, the row under the mouse is
     * scrolled into view, and the busy cursor set by treeWillExpand is cleared.
     */
    public class ExpandStateTreeTable implements TreeExpansionListener
    {

        @Override
        public void treeCollapsed(TreeExpansionEvent event)
        {
            mFileViewCommon.mFile = null;
        }

        @Override
        public void treeExpanded(TreeExpansionEvent event)
        {
            // Resetting the common FileObject in the FileViewAdapter so that we can get a updated file object every time
            // on mouseOver;
            mFileViewCommon.mFile = null;
            GenericRow selectedRow = (GenericRow) getRowAt(getSelectedRow());
            // Scrolling happens only when the selected row has children; the row index comes from
            // the current mouse position, not from the selection.
            if (selectedRow != null && selectedRow.getChildrenCount() > 0)
            {
                int firstChildRow = getRowAtPoint(getMousePosition());
                
                scrollRowToVisible(firstChildRow);
            }
            // Pairs with setWaitCursor in treeWillExpand, so each expand ends with the default
            // cursor.
            mApp.getParentApp().setDefaultCursor();
        }
    }

    /**
     * Records whether an expand or collapse happened during the current click. The will-expand and
     * will-collapse events set willChange, a single click copies it into changeState (reported by
     * isCollapseStateChanging), and every click clears willChange. A double click inside the arrow
     * area of the selected row toggles that row.
     */
    public class WillCollapseStateTreeTable extends MouseAdapter implements TreeWillExpandListener
    {
        private boolean willChange     = false;

        private boolean changeState    = false;

        /**
         * Width in pixels of the clickable arrow, measured from the row's indent.
         */
        private final int ARROW_WIDTH = 13;

        private final int ARROW_ROWELEMENT_GAP = 3;

        @Override
        public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
        {
            willChange = true;
        }

        @Override
        public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
        {
            willChange = true;
            mApp.getParentApp().setWaitCursor();
        }

        public boolean isCollapseStateChanging()
        {
            return changeState;
        }

        int getRowArrowPosition(int rowIndex)
        {
            // The indent is 16 pixels per level, so a level-2 row has its arrow starting at x=32.
            return getRowAt(rowIndex).getLevel() * 16;
        }

        /**
         * Uses the selected row, not the row under the click. For a level-1 row, the arrow spans x
         * from 16 to 29 inclusive.
         */
        public boolean wasClickOnArrow(MouseEvent e)
        {
            boolean result = false;
            int rowIndex = getSelectedRow();
            int arrowPos = getRowArrowPosition(rowIndex);
            if (e.getX() >= arrowPos && e.getX() <= (arrowPos + ARROW_WIDTH))
            {
                result = true;
            }

            return result;
        }

        public void mouseClicked(MouseEvent e)
        {

            if (e.getClickCount() == 1)
            {
                // Only a single click captures whether an expand or collapse just happened; a
                // double click leaves changeState as it was.
                changeState = willChange;
            }

            if (e.getClickCount() == 2)
            {
                if (wasClickOnArrow(e))
                {
                    // if the click was on the toggle part of the tree.....
                    toggleRow(getRowAt(getSelectedRow()));
                }
            }

            // Cleared after every click so a later click does not see an earlier expand.
            willChange = false;
            super.mouseClicked(e);
        }

    }    
}
