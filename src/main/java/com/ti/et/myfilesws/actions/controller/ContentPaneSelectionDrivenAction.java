package com.ti.et.myfilesws.actions.controller;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorListener;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent;
import com.ti.et.myfilesws.contentpane.ContentPaneSelectionListener;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.view.IMyFilesPerspectiveWorkingAreaChanged;
import com.ti.et.myfilesws.view.MyFilesPerspective;
import com.ti.et.myfilesws.view.MyFilesWorkingArea;

import java.util.logging.Logger;

/**
 * The Class ContentPaneSelectionDrivenAction.
 */
public abstract class ContentPaneSelectionDrivenAction extends
		MyFilesBaseAbstractAction implements
		IMyFilesPerspectiveWorkingAreaChanged, ContentPaneSelectionListener,
		ContentPaneErrorListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by subclasses, so log records from every subclass appear under this class's name.
	 */
	protected static final Logger LOG = Logger
			.getLogger(ContentPaneSelectionDrivenAction.class.getName());

	/**
	 * Holds the last selection from the content pane, or null after a content pane error or before
	 * any selection event.
	 */
	private ISelectable[] selectedItems;

	/** The m my files application. */
	private MyFilesApplication mApp;

	/**
	 * The Constructor.
	 * 
	 * @param app
	 *            the my files application
	 * @param bundleKey
	 *            the bundle key
	 */
	protected ContentPaneSelectionDrivenAction(MyFilesApplication app,
			String bundleKey) {
		super(app.getResourceManager(), bundleKey);
		// Add to the master perspective class wrapper (to catch future changes)
		MyFilesPerspective myFilesPerspective = (MyFilesPerspective) app
				.getPerspective();

		// Registering here means the listeners are attached only when a working area change is
		// reported, not for the working area current at construction.
		myFilesPerspective.addIMyFilesPerspectiveWorkingAreaChanged(this);
		mApp = app;
	}

	/**
	 * Gets the my files application.
	 * 
	 * @return the my files application
	 */
	protected MyFilesApplication getMyFilesApplication() {
		return mApp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ti.et.myfilesws.view.IMyFilesPerspectiveWorkingAreaChanged#myFilesPerspectiveWorkingAreaChanged
	 * (com.ti.et.myfilesws.view.MyFilesWorkingArea,
	 * com.ti.et.myfilesws.view.MyFilesWorkingArea)
	 */
	@Override
	public void myFilesPerspectiveWorkingAreaChanged(
			MyFilesWorkingArea oldWorkingArea, MyFilesWorkingArea newWorkingArea) {
		// Remove listening from the old working area...
		if (null != oldWorkingArea) {
			// Both listeners are removed from the old working area so a hidden pane can no longer
			// change this action's state.
			oldWorkingArea.getContentPaneManager()
					.removeContentPaneSelectionListener(this);
			oldWorkingArea.getContentPaneManager()
					.removeContentPaneErrorListener(this);
		}

		// Add me to listen on the new working area...
		if (null != newWorkingArea) {
			newWorkingArea.getContentPaneManager()
					.addContentPaneSelectionListener(this);
			newWorkingArea.getContentPaneManager()
					.addContentPaneErrorListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ti.et.myfilesws.contentpane.ContentPaneSelectionListener#contentPaneSelectionChanged
	 * (com.ti.et.myfilesws.contentpane.ContentPaneSelectionChangedEvent)
	 */
	@Override
	public void contentPaneSelectionChanged(
			ContentPaneSelectionChangedEvent event) {
		// The selection is stored before updateEnabledState runs, so subclasses read the new value
		// through getSelectedItems.
		selectedItems = event.getSelectionList();
		updateEnabledState();
	}

	/**
	 * Called after every selection change or content pane error; subclasses set the enabled state
	 * from getSelectedItems, which may be null.
	 */
	protected abstract void updateEnabledState();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ti.et.myfilesws.contentpane.ContentPaneErrorListener#contentPaneError
	 * (com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent)
	 */
	@Override
	public void contentPaneError(ContentPaneErrorHandlerEvent event) {
		// No selection, so set to null...
		selectedItems = null;
		// Subclasses must handle a null selection here.
		updateEnabledState();
	}

	protected ISelectable[] getSelectedItems() {
		return selectedItems;
	}
}
