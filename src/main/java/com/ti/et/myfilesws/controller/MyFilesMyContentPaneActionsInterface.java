package com.ti.et.myfilesws.controller;

/**
 * Commands of the menus, tool bar and context menus, carried out by a content pane's table.
 * Each is...Enabled method tells whether the matching do... method can run now.
 */
public interface MyFilesMyContentPaneActionsInterface
{
	/** Adds a link (My Links pane). */
	void doAddLink();

	/**
	 * Each is...Enabled method here answers for the do... method declared just above it.
	 */
	boolean isAddLinkEnabled();

	/** Creates a shortcut to the selected folder. */
	void doCreateShortcut();

	boolean isCreateShortcutEnabled();

	/** @return true when a lesson bundle can be created from the selection */
	boolean isCreateLBFromSelected();

	/** Deletes the selection. */
	void doDelete();

	boolean isDeleteEnabled();

	/** Creates a new folder in the current folder. */
	void doNewFolder();

	boolean isNewFolderEnabled();

	/** Creates a new lesson bundle in the current folder. */
	void doNewLessonBundle();

	boolean isNewLessonBundleEnabled();

	/** Opens the selection. */
	void doOpenSelected();

	/** Pastes the clipboard's files into the current folder. */
	void doPaste();

	boolean isPasteEnabled();

	/** Lists the current folder again. */
	void doRefresh();

	boolean isRefreshEnabled();

	/** Starts renaming the selected item in place. */
	void doRename();

	/**
	 * doOpenSelected and doUpLevel have no matching is...Enabled method in this interface.
	 */
	boolean isRenameEnabled();

	/** Goes to the parent folder. */
	void doUpLevel();
}
