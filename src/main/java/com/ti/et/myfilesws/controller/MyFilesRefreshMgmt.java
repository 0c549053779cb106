package com.ti.et.myfilesws.controller;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * Keeps the file tables in step: when one table changes files, every other registered table
 * is told, and refreshes itself.
 */
public final class MyFilesRefreshMgmt
{
	private static final Logger LOG = Logger.getLogger(MyFilesRefreshMgmt.class.getName());
	private static final MyFilesRefreshMgmt INSTANCE = new MyFilesRefreshMgmt();

	/**
	 * Iteration works on a snapshot. A table can add or remove itself while being notified without
	 * a ConcurrentModificationException.
	 */
	private final CopyOnWriteArrayList<FileUpdateListener> listeners = new CopyOnWriteArrayList<FileUpdateListener>();

	/** What happened to the files. */
	public enum MyFilesRefreshEvent
	{
		FILE_UPDATED,
		FILE_DELETED
	}

	/** A table that is told about changes made elsewhere. */
	public interface FileUpdateListener
	{
		/**
		 * @param event what happened
		 * @param files the files concerned
		 * @param ft the table to refresh
		 */
		void fileUpdated(MyFilesRefreshEvent event, IFile[] files, FileTreeTable ft);
	}

	/** A table that reports the changes it makes. */
	public interface FileNotifier
	{
		void fileUpdatedNotify(MyFilesRefreshEvent event, IFile[] files, FileNotifier source);
	}

	private MyFilesRefreshMgmt()
	{
	}

	public static MyFilesRefreshMgmt getInstance()
	{
		return INSTANCE;
	}

	/** Registers a listener once; null is ignored. */
	public void addListener(FileUpdateListener listener)
	{
		if (listener != null)
		{
			// addIfAbsent keeps each table once, so it hears about each change once.
			listeners.addIfAbsent(listener);
		}
	}

	public void removeListener(FileUpdateListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Tells every listener except the source about the change; each receiving table is passed
	 * itself, so it refreshes its own listing.
	 *
	 * @param event what happened
	 * @param files the files concerned
	 * @param source the notifier that made the change, or null to tell every listener
	 */
	public void notifyListeners(MyFilesRefreshEvent event, IFile[] files, FileNotifier source)
	{
		for (FileUpdateListener listener : listeners)
		{
			// Identity check: the table that made the change is skipped. Listeners that are not
			// FileTreeTables are never called.
			if (listener != source && listener instanceof FileTreeTable)
			{
				listener.fileUpdated(event, files, (FileTreeTable) listener);
			}
		}
	}

	/**
	 * Reports a rename made in the computer pane, so that every table showing the renamed file
	 * or lesson bundle lists it under its new name.
	 *
	 * @param oldFullPath the full path before the rename
	 * @param renamed the renamed file
	 */
	public void notifyLBRename(String oldFullPath, IFile renamed)
	{
		LOG.fine("Renamed " + oldFullPath + " to " + (renamed == null ? null : renamed.getFullPath()));
		// A null source means every table is told, including the one showing the rename. A null
		// renamed file is passed on inside the array.
		notifyListeners(MyFilesRefreshEvent.FILE_UPDATED, new IFile[] { renamed }, null);
	}
}
