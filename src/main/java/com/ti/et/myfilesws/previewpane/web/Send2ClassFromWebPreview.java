/*
 * An action that takes its name, icon, descriptions, command key, accelerator and mnemonic from a
 * SendToClassAction but works on the web preview's selection. It listens to the preview table's
 * selection model, enables itself when the wrapped action accepts the selected files, and on
 * activation hands those files to send2Class. A selection holding anything other than IFile
 * objects becomes null before it is passed on.
 */
package com.ti.et.myfilesws.previewpane.web;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.actions.controller.file.SendToClassAction;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Wraps a SendToClassAction so it acts on the web preview selection.
 */
class Send2ClassFromWebPreview extends AbstractAction implements
		ListSelectionListener {

	private static final long serialVersionUID = 1L;
	private SendToClassAction sendToClassAction;
	private WebPreview webPreview;

	public Send2ClassFromWebPreview(SendToClassAction sendToAction, WebPreview wPreview) {
		super((String) sendToAction.getValue(Action.NAME), (Icon) sendToAction.getValue(Action.SMALL_ICON));
		putValue(Action.SHORT_DESCRIPTION, sendToAction.getValue(Action.SHORT_DESCRIPTION));
		putValue(Action.LONG_DESCRIPTION, sendToAction.getValue(Action.LONG_DESCRIPTION));
		putValue(Action.ACTION_COMMAND_KEY, sendToAction.getValue(Action.ACTION_COMMAND_KEY));
		putValue(Action.ACCELERATOR_KEY, sendToAction.getValue(Action.ACCELERATOR_KEY));
		putValue(Action.MNEMONIC_KEY, sendToAction.getValue(Action.MNEMONIC_KEY));

		sendToClassAction = sendToAction;
		webPreview = wPreview;
		// Without a table, no listener is added, so the enabled state changes only when
		// updateEnabledState is called directly.
		if (webPreview.getPreviewItemsTable() != null) {
			webPreview.getPreviewItemsTable().getSelectionModel()
					.addListSelectionListener(this);
		}
	}

	public void updateEnabledState() {
		setEnabled(shouldEnable4Selection(toIFiles(webPreview.getSelection())));
	}

	public boolean shouldEnable4Selection(IFile[] selection) {
		return sendToClassAction.shouldEnable4Selection(selection);
	}

	public void actionPerformed(ActionEvent event) {
		sendToClassAction.send2Class(toIFiles(webPreview.getSelection()));

	}

	/**
	 * Returns null for an empty array or when any element isn't an IFile: {fileA, fileB} gives two
	 * IFiles, while {fileA, "x"} gives null. The argument itself must not be null.
	 */
	protected IFile[] toIFiles(Object[] objects) {
		IFile[] ret = null;

		if (objects.length > 0) {
			boolean areAllIFiles = true;
			ret = new IFile[objects.length];
			for (int i = 0; i < objects.length; i++) {
				if (objects[i] instanceof IFile)
					ret[i] = (IFile) objects[i];
				else {
					areAllIFiles = false;
					break;
				}
			}
			if (!areAllIFiles)
				ret = null;
		}

		return ret;
	}

	// implements ListSelectionListener
	/**
	 * receives a list selection event and updates the enabled state of this
	 * action
	 *
	 * @param e
	 *            the list selection event
	 */
	public void valueChanged(ListSelectionEvent e) {
		// we're only interested in the final value
		if (!e.getValueIsAdjusting())
			updateEnabledState();
	}

}
