/*
 * Drives the computer-file content pane's tree table: it builds a popup menu from a list of action
 * keys and decides, in updateActionState, which of those actions are enabled. Each is*Enabled
 * override starts from the base rule and adds a writability check, either on the selected row or,
 * when no row is selected, on the drive behind the left tree's selected node.
 * configureEnclosingScrollPane places a yellow warning strip under the column header. Clicking the
 * strip's link clears the file manager's Nspire-only filter and reloads the rows.
 */
package com.ti.et.myfilesws.contentpane.computer;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.file.SendSelectedFilesAction;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.ContentPaneMenu;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.contentpane.navigation.NavigationManager;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.previewpane.GenericDrive;
import com.ti.et.myfilesws.previewpane.utils.FileSystemUtil;
import com.ti.et.phoenix.app.ProductConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;

/**
 * Extends the base file tree table with computer-specific enabling rules and also serves as the
 * content pane's action interface.
 */
public class ComputerTreeTable extends FileTreeTable implements MyFilesMyContentPaneActionsInterface
{

    private static final long serialVersionUID = 1L;

    /**
     * Shared by the is*Enabled checks, which log file-access failures at INFO and then fall back
     * instead of passing the exception on.
     */
    protected static final Logger LOG = Logger.getLogger(ComputerTreeTable.class.getName());

    /**
     * Built once by getNonTIContentWarningPanel and reused, so the click handler hides the same
     * panel that sits in the header.
     */
    private JPanel warningPanel;

    /**
     * Action keys that popupRow passes unchanged to ContentPaneMenu, in the order listed; the
     * "subMenu.LB." entries end with keys that updateActionState sets without that prefix, such as
     * "action.myfiles.newLB".
     */
    String[] actionsComputerContent =
    {
            "action.myfiles.openSelected",
            "separator",
            "action.myfiles.copy",
            "action.myfiles.paste",
            "action.myfiles.delete",
            "action.myfiles.contentPane.refresh",
            "action.myfiles.contentPane.rename",
            "separator",
            "action.myfiles.contentPane.upLevel",
            "action.myfiles.newFolder",
            "action.myfiles.createShortcut",
            "separator",
            "subMenu.LB",
            "subMenu.LB.action.myfiles.newLB",
            "subMenu.LB.action.myfiles.contentPane.createLessonBundleFromSelected",
            "subMenu.LB.action.myfiles.addToLB",

            "subMenu.LB.action.myfiles.packageLB",
            "separator",
            "action.myfiles.saveSelectedToTT",
            "separator",
            "subMenu.filterBy" };

    /**
     * Cached copy of actionsComputerContent with one extra slot for the send-to-class key; stays
     * null until getActionList first runs in classroom and network mode.
     */
    private String[] actionListCE = null;

    public ComputerTreeTable(GenericTreeTableModel model, MyFilesApplication app, ContentPaneManager contentPaneManager,
            BaseContentPanel cp)
    {
        super(model, app, contentPaneManager, cp);
        // The menu is built and installed before updateActionState runs, so its actions get their
        // enabled flags from the start.
        popupRow = popupRow();
        setComponentPopupMenu(popupRow);

        updateActionState();
    }

    @Override
    public ContentPaneMenu popupRow()
    {
        return new ContentPaneMenu((MyFilesActionManager) mApp.getActionManager(), getActionList(),
                getResourceManagement());
    }

    /**
	 * Rebuilds the popup menu and refreshes the action states.
	 */
    public void updatePopupRow()
    {
        // A new menu is built because getActionList may return a different list if the edition or
        // network settings have changed since the last build.
        popupRow = popupRow();
        setComponentPopupMenu(popupRow);

        updateActionState();
    }

    /**
     * Stops the pane's listing of the left tree's folder first, so that its rows do not follow
     * those of the folder gone to.
     */
    @Override
    public boolean gotoFolder(String path, IDevice device)
    {
        ((ComputerContentPanel) getBaseContentPanel()).cancelListing();
        return super.gotoFolder(path, device);
    }

    /**
	 * @return list of action keys for the popup menu
	 */
    private String[] getActionList()
    {
        // if we are in Classroom Edition, we add the "Send to classroom" action
        if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled())
        {
            // The copy is made once; later calls return the same array, whose last slot holds the
            // send-to-class key.
            if (actionListCE == null)
            {
                synchronized (this)
                {
                    actionListCE = new String[actionsComputerContent.length + 1];
                    System.arraycopy(actionsComputerContent, 0, actionListCE, 0, actionsComputerContent.length);
                }
                actionListCE[actionListCE.length - 1] = "action.navigatorws.file.sendToClass";
            }
            return actionListCE;
        }
        return actionsComputerContent;
    }

    @Override
    public void updateActionState()
    {
        // Maps each action key to its enabled flag, and myFilesActionManager applies the whole map
        // in one call; a key left out of the map keeps its earlier state.
        Hashtable<String, Boolean> map = new Hashtable<String, Boolean>();

        map.put("action.myfiles.openSelected", isOpenSelectedEnabled());
        map.put("action.myfiles.copy", isCopyEnabled());
        map.put("action.myfiles.paste", isPasteEnabled());
        map.put("action.myfiles.delete", isDeleteEnabled());
        map.put("action.myfiles.contentPane.refresh", isRefreshEnabled());
        map.put("action.myfiles.contentPane.rename", isRenameEnabled());
        map.put("action.myfiles.contentPane.upLevel", isUpLevelEnabled());

        map.put("action.myfiles.newFolder", isNewFolderEnabled());
        map.put("action.myfiles.createShortcut", isCreateShortcutEnabled());

        map.put("action.myfiles.newLB", isNewLessonBundleEnabled());
        map.put("action.myfiles.contentPane.createLessonBundleFromSelected", isCreateLBFromSelected());
        map.put("action.myfiles.addToLB", isAddToLessonBundleEnabled());
        map.put("action.myfiles.packageLB", isPackageLessonBundleEnabled());
        // The send-to-handheld and save-to-TT actions share one rule, while plain save is always
        // disabled in this pane.
        map.put("action.myfiles.sendToHH", isSendSelectedToTTEnable());

        map.put("action.myfiles.saveSelectedToTT", isSendSelectedToTTEnable());
        map.put("action.myfiles.saveSelected", false);

        map.put("action.myfiles.selectAll", isSelectAllEnabled());

        // check if the action CE is enabled
        if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled())
        {
            // Only looked up in classroom and network mode, the same condition under which
            // getActionList adds this key to the menu.
            SendSelectedFilesAction sendToClassAction = (SendSelectedFilesAction) mApp.getActionManager().getAction(
                    "action.navigatorws.file.sendToClass");
            map.put("action.navigatorws.file.sendToClass", sendToClassAction.checkForValidSelectionAndSession());
        }

        // Back and forward follow the shared NavigationManager history rather than this table's
        // selection.
        map.put("action.myfiles.contentPane.back", NavigationManager.getInstance().canGoBackward());
        map.put("action.myfiles.contentPane.forward", NavigationManager.getInstance().canGoForward());

        myFilesActionManager.updateActions(map);
    }

    @Override
    public boolean isPasteEnabled()
    {
        if (getSelectedFile() != null)
        {
            try
            {
                // When isWritable throws, the error is logged and the call falls through; the
                // drive branch is skipped because a row is selected, so the base rule alone
                // decides.
                return super.isPasteEnabled() && getSelectedFile().isWritable();
            }
            catch (FileManagementException e)
            {
                LOG.log(Level.INFO, e.getMessage());
            }
        }

        // With no row selected, the target is the drive named by the left node's tooltip text;
        // paste then also needs that drive's content to be writable.
        if (getSelectedFile() == null && mApp.getLeftViewer().getSelectedNode() != null)
        {
            final LeftTreeNode leftSelectedNode = (LeftTreeNode) mApp.getLeftViewer().getSelectedNode();
            final GenericDrive drive = FileSystemUtil.getGenericDrive(leftSelectedNode.getTooltipText());

            if (drive != null)
            {
                return super.isPasteEnabled() && isFileContentWritable(drive.getIFile());
            }
        }

        return super.isPasteEnabled();
    }

    @Override
    public boolean isDeleteEnabled()
    {
        if (getSelectedFile() != null)
        {
            try
            {
                // Unlike paste, a failed writability check here ends in false at the bottom rather
                // than in the base rule.
                return super.isDeleteEnabled() && getSelectedFile().isWritable();
            }
            catch (FileManagementException e)
            {
                LOG.log(Level.INFO, e.getMessage());
            }
        }

        if (getSelectedFile() == null && mApp.getLeftViewer().getSelectedNode() != null)
        {
            final LeftTreeNode leftSelectedNode = (LeftTreeNode) mApp.getLeftViewer().getSelectedNode();
            final GenericDrive drive = FileSystemUtil.getGenericDrive(leftSelectedNode.getTooltipText());

            if (drive != null)
            {
                return super.isDeleteEnabled() && isFileContentWritable(drive.getIFile());
            }
        }

        // Delete stays disabled when nothing is selected and the left node is not a known drive.
        return false;
    }

    @Override
    public boolean isRefreshEnabled()
    {
        try
        {
            // doesExist and isReadable each get their own catch; on any failure the base rule
            // alone decides.
            // A refresh running off the event thread may change the selection, so it is read once.
            IFile selectedFile = getSelectedFile();
            if (selectedFile != null && selectedFile.doesExist())
            {
                try
                {
                    return super.isRefreshEnabled() && selectedFile.isReadable();
                }
                catch (FileManagementException e)
                {
                    LOG.log(Level.INFO, e.getMessage());
                }
            }
        }
        catch (FileManagementException e)
        {
            LOG.log(Level.INFO, e.getMessage());
        }

        return super.isRefreshEnabled();
    }

    @Override
    public boolean isRenameEnabled()
    {
        if (getSelectedFile() != null)
        {
            try
            {
                // Same rule as delete: no writable target means false, even if the base rule would
                // allow renaming.
                return super.isRenameEnabled() && getSelectedFile().isWritable();
            }
            catch (FileManagementException e)
            {
                LOG.log(Level.INFO, e.getMessage());
            }
        }

        if (getSelectedFile() == null && mApp.getLeftViewer().getSelectedNode() != null)
        {
            final LeftTreeNode leftSelectedNode = (LeftTreeNode) mApp.getLeftViewer().getSelectedNode();
            final GenericDrive drive = FileSystemUtil.getGenericDrive(leftSelectedNode.getTooltipText());

            if (drive != null)
            {
                return super.isRenameEnabled() && isFileContentWritable(drive.getIFile());
            }
        }

        return false;
    }

    @Override
    public boolean isNewFolderEnabled()
    {
        if (getSelectedFile() != null)
        {
            try
            {
                // Same shape as paste: if the check fails or no drive is found, the base rule
                // alone decides.
                return super.isNewFolderEnabled() && getSelectedFile().isWritable();
            }
            catch (FileManagementException e)
            {
                LOG.log(Level.INFO, e.getMessage());
            }
        }

        if (getSelectedFile() == null && mApp.getLeftViewer().getSelectedNode() != null)
        {
            final LeftTreeNode leftSelectedNode = (LeftTreeNode) mApp.getLeftViewer().getSelectedNode();
            final GenericDrive drive = FileSystemUtil.getGenericDrive(leftSelectedNode.getTooltipText());

            if (drive != null)
            {
                return super.isNewFolderEnabled() && isFileContentWritable(drive.getIFile());
            }
        }

        return super.isNewFolderEnabled();
    }

    @Override
    public boolean isNewLessonBundleEnabled()
    {
        if (getSelectedFile() != null)
        {
            try
            {
                // Same pattern as new folder, applied to the new lesson bundle action.
                return super.isNewLessonBundleEnabled() && getSelectedFile().isWritable();
            }
            catch (FileManagementException e)
            {
                LOG.log(Level.INFO, e.getMessage());
            }
        }

        if (getSelectedFile() == null && mApp.getLeftViewer().getSelectedNode() != null)
        {
            final LeftTreeNode leftSelectedNode = (LeftTreeNode) mApp.getLeftViewer().getSelectedNode();
            final GenericDrive drive = FileSystemUtil.getGenericDrive(leftSelectedNode.getTooltipText());

            if (drive != null)
            {
                return super.isNewLessonBundleEnabled() && isFileContentWritable(drive.getIFile());
            }
        }

        return super.isNewLessonBundleEnabled();
    }

    @Override
    public boolean isCreateLBFromSelected()
    {
        if (getSelectedFile() != null)
        {
            try
            {
                // Same pattern again; note that each branch calls getSelectedFile separately,
                // unlike isRefreshEnabled.
                return super.isCreateLBFromSelected() && getSelectedFile().isWritable();
            }
            catch (FileManagementException e)
            {
                LOG.log(Level.INFO, e.getMessage());
            }
        }

        if (getSelectedFile() == null && mApp.getLeftViewer().getSelectedNode() != null)
        {
            final LeftTreeNode leftSelectedNode = (LeftTreeNode) mApp.getLeftViewer().getSelectedNode();
            final GenericDrive drive = FileSystemUtil.getGenericDrive(leftSelectedNode.getTooltipText());

            if (drive != null)
            {
                return super.isCreateLBFromSelected() && isFileContentWritable(drive.getIFile());
            }
        }

        return super.isCreateLBFromSelected();
    }

    /**
     * Tests the drive root and its first listed entry for writability. For example, a writable
     * drive that lists no entries gives false, so paste and the other drive-based actions are
     * disabled for it.
     */
    private boolean isFileContentWritable(IFile file)
    {
        try
        {
            // The listing uses the file manager's current Nspire-only flag, so turning the filter
            // off can change which entry comes first.
            IFile[] files = file.listFiles(mApp.getFileManager().isNspireSupportedOnly(), null);
            // The null and length checks run before files[0] is read, so an empty or null listing
            // returns false instead of throwing.
            return file.isWritable() && (files != null) && (files.length > 0) && files[0].isWritable();
        }
        catch (FileManagementException e)
        {
            LOG.log(Level.INFO, e.getMessage());
            return false;
        }
    }

    @Override
    protected void configureEnclosingScrollPane()
    {
        // The base method runs first; setColumnHeaderView below then replaces the scroll pane's
        // column header with a panel that holds both the table header and the warning.
        super.configureEnclosingScrollPane();

        Container p = getParent();

        // Only takes effect when the table sits in a viewport inside a JScrollPane; otherwise the
        // base configuration is left as it is.
        if (p instanceof JViewport)
        {
            Container gp = p.getParent();

            if (gp instanceof JScrollPane)
            {
                JScrollPane scrollPane = (JScrollPane) gp;

                JPanel panel = new JPanel(new BorderLayout());

                // The table header goes on top and the warning below it, so both stay in place
                // while the rows scroll.
                panel.add(getTableHeader(), BorderLayout.NORTH);
                panel.add(getNonTIContentWarningPanel(), BorderLayout.CENTER);

                scrollPane.setColumnHeaderView(panel);
            }
        }
    }

    /**
     * Lazily builds the warning strip: plain text, then a link-styled label, then trailing text.
     */
    public JPanel getNonTIContentWarningPanel()
    {
        if (warningPanel != null)
            return warningPanel;

        warningPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // Height is capped at 19 pixels while the width can grow, so the strip never takes up more
        // than one short line of the header.
        warningPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, 19));

        warningPanel.setBorder(new EmptyBorder(0, 5, 0, 5));
        warningPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        warningPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        warningPanel.setBackground(Color.YELLOW);

        String message = mApp.getResourceManager().lookupMessage("ContentPane.NoItems.showAll.msg");

        // The message must hold at least two "#%#" separators, or the parts[1] or parts[2] read
        // below throws. For example, "A #%# B #%# C" yields "A", an underlined blue "B", and " C".
        String[] parts = message.split("#%#");

        JLabel l1 = new JLabel("<html><font size=\"3\">" + parts[0].trim() + "</font></html>");
        warningPanel.add(l1);

        JLabel l2 = new JLabel("<html><font size=\"3\" color=\"#0000FF\"><u>" + parts[1].trim() + "</u></font></html>");
        l2.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // Only left clicks count, and only while the Nspire-only filter is on; once it is
                // off, further clicks do nothing.
                if (e.getButton() == MouseEvent.BUTTON1)
                {
                    if (mApp.getFileManager().isNspireSupportedOnly())
                    {
                        mApp.getFileManager().setNspireSupportedOnly(false);
                        // The strip is hidden before the reload, so the header stops showing the
                        // warning as soon as the filter is cleared.
                        warningPanel.setVisible(false);

                        treeTable.refresh(true);
                    }
                }
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                ((JLabel) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                ((JLabel) e.getSource()).setCursor(Cursor.getDefaultCursor());
            }
        });
        warningPanel.add(l2);

        // Unlike the first two parts, parts[2] is not trimmed, and a leading space is added before
        // it.
        JLabel l3 = new JLabel("<html><font size=\"3\"> " + parts[2] + "</font></html>", null, JLabel.LEFT);
        warningPanel.add(l3);

        return warningPanel;
    }
}
