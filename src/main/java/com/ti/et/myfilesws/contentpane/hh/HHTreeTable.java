/*
 * Shows handheld content as a tree table, builds its right-click menu from fixed lists of action
 * ids and publishes which actions are enabled. The constructor builds the menu through popupRow,
 * installs it and then calls updateActionState once. popupRow adds the live presenter entry only
 * in the classroom edition. updateActionState collects a state for each action id, mostly from the
 * isXxxEnabled checks with the lesson-bundle actions forced off, and hands the whole table to
 * myFilesActionManager in one call.
 */
package com.ti.et.myfilesws.contentpane.hh;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.ContentPaneMenu;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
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

/**
 * HHTreeTable is a TreeTable for handheld files.
 * 
 */
public class HHTreeTable extends FileTreeTable  implements MyFilesMyContentPaneActionsInterface , IFileView {

	private static final long serialVersionUID = 1L;

	protected static final Logger LOG = Logger.getLogger(HHTreeTable.class.getName());
	/**
	 * Repeated entry placed between groups of action ids in the lists below.
	 */
	private static final String SEPARATOR = "separator";

	/**
	 * The order here is the menu order; 17 entries including five separators.
	 */
	private final String[] actionsHHContent = new String[] {
			"action.myfiles.openSelected",
			SEPARATOR,
			"action.myfiles.saveSelected",
			SEPARATOR,
			"action.myfiles.copy",
			"action.myfiles.paste",
			"action.myfiles.delete",
			"action.myfiles.contentPane.refresh",
			"action.myfiles.contentPane.rename",
			SEPARATOR,
			"action.myfiles.contentPane.upLevel",
			"action.myfiles.newFolder",
			SEPARATOR,
			"action.myfiles.sendToHH",
			SEPARATOR,
			"action.myfiles.installOS",
			"action.myfiles.checkHandheldOSUpdates"

	};

	/**
	 * Appended after the base list only in the classroom edition.
	 */
	private final String[] classroomActions = new String[] {
			SEPARATOR,
			"action.myfiles.tools.livePresenter"
	};

	/**
	 * Create a HHTreeTable that render the files attached to a handheld
	 * 
	 * @param treeTableModel
	 *            the {@link GenericTreeTableModel} of this {@link HHTreeTable}
	 * @param myfilesApp
	 * @param contentPaneManager
	 * @param contentPanel
	 */
	public HHTreeTable(GenericTreeTableModel treeTableModel, MyFilesApplication myfilesApp, ContentPaneManager contentPaneManager, BaseContentPanel contentPanel) {
		super(treeTableModel, myfilesApp,contentPaneManager,contentPanel);
		// Runs after super returns, by which point the action arrays above have been initialised.
		popupRow = popupRow();
		setComponentPopupMenu(popupRow);
		updateActionState();
	}

	@Override
	public ContentPaneMenu popupRow() {
		String[] actions = null;
		if (ProductConfig.isClassroomEdition()) {
			// Stream.concat keeps order, so the menu gets the 17 base entries followed by the
			// separator and the live presenter entry.
			actions = Stream.concat(Arrays.stream(actionsHHContent), Arrays.stream(classroomActions)).toArray(String[]::new);
		} else {
			actions = actionsHHContent;
		}
		return new ContentPaneMenu((MyFilesActionManager) mApp.getActionManager(), actions );
	}

	@Override
	public void updateActionState() {

		// Only the ids put here are passed on; installOS, checkHandheldOSUpdates and livePresenter
		// get no entry.
		Hashtable<String, Boolean> states = new Hashtable<>();
		states.put("action.myfiles.openSelected", isOpenSelectedEnabled());
		states.put("action.myfiles.saveSelected", isSaveSelectedEnabled());
		states.put("action.myfiles.copy", isCopyEnabled());
		states.put("action.myfiles.paste", isPasteEnabled());
		states.put("action.myfiles.delete", isDeleteEnabled());
		states.put("action.myfiles.contentPane.refresh", isRefreshEnabled());
		states.put("action.myfiles.contentPane.rename", isRenameEnabled());
		states.put("action.myfiles.contentPane.upLevel", isUpLevelEnabled());
		states.put("action.myfiles.newFolder", isNewFolderEnabled());
		states.put("action.myfiles.sendToHH", isSendToConnectedHandheldsEnabled());
		// The second save action reuses the send-to-handhelds check.
		states.put("action.myfiles.saveSelectedToTT", isSendToConnectedHandheldsEnabled());
		states.put("action.myfiles.selectAll", isSelectAllEnabled());
		// The lesson-bundle actions are disabled in this view whatever the selection.
		states.put("action.myfiles.newLB", false);
		states.put("action.myfiles.contentPane.createLessonBundleFromSelected", false);
		states.put("action.myfiles.addToLB", false);
		states.put("action.myfiles.packageLB", false);

		// sendToClass gets a state only when the classroom edition and networking are both on.
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			states.put("action.navigatorws.file.sendToClass", false);
		}

		// Back and forward follow the navigation history singleton rather than the selection.
		states.put("action.myfiles.contentPane.back", NavigationManager.getInstance().canGoBackward());
		states.put("action.myfiles.contentPane.forward", NavigationManager.getInstance().canGoForward());

		myFilesActionManager.updateActions(states);
	}

	@Override
	public boolean isNewFolderEnabled() {
		return true;
	}

	@Override
	public boolean isOpenSelectedEnabled() {
		int foldersSelected = countFoldersSelected();
		int rowsSelected = this.getSelectedRowCount();

		// Because && binds tighter than ||, open needs a non-empty selection that is either
		// exactly one folder or contains no folders. For example, three files give true, one
		// folder gives true, while one folder with one file gives false and two folders give
		// false.
		boolean openSelected =
				rowsSelected > 0
				&& (foldersSelected == 1 && rowsSelected == 1 || foldersSelected == 0);

		return openSelected;
	}

	/**
	 * Counts the selected folders
	 *
	 * @return the number of selected folders
	 */
	private int countFoldersSelected() {
		// If isFolder throws partway through, the warning is logged and the count so far is
		// returned, so later folders are not counted.
		IFile[] f = getSelectedFiles();
		int count = 0;
		try{
		 for(IFile wfile : f){
			if(wfile.isFolder())
				count++;
		}
		} catch (FileManagementException e) {
			LOG.log(Level.WARNING, e.getMessage(), e);
		}
		return count;
	}

	@Override
	public boolean isUpLevelEnabled(){
		// Enabled only when a current file is set, its full path differs from parentFile's, and
		// both report the same device as compared with ==.
		if(currentFile != null && !currentFile.getFullPath().equals(parentFile.getFullPath()) && currentFile.getDevice() == parentFile.getDevice()){
			return true;
		}
		else
			return false;
	}

}
