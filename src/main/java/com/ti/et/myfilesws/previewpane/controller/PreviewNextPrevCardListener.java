package com.ti.et.myfilesws.previewpane.controller;

import java.util.EventListener;

/**
 * Told by the PreviewNextPrevCardIterator when the shown card changes, to enable or disable its
 * arrow.
 */
public interface PreviewNextPrevCardListener extends EventListener
{
	/**
	 * Implementations read the event to decide whether their arrow stays enabled.
	 */
	void upateArrows(PreviewNextPrevCardEvent e);
}
