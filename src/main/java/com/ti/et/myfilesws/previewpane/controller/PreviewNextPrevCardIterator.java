/*
 * Keeps a list of next/previous card listeners and forwards each card event to all of them by
 * calling upateArrows.
 */
package com.ti.et.myfilesws.previewpane.controller;

import java.util.Vector;

public class PreviewNextPrevCardIterator {
	/**
	 * Vector is synchronized, so adding or removing listeners from another thread does not corrupt
	 * the list; the same listener may be added twice and is then notified twice.
	 */
	private Vector <PreviewNextPrevCardListener> nextPrevListeners = new Vector <PreviewNextPrevCardListener>();

	public void addPreviewNextPrevCardListener(
			PreviewNextPrevCardListener listener) {
		nextPrevListeners.add(listener);
	}

	public void removePreviewNextPrevCardListener(
			PreviewNextPrevCardListener listener) {
		nextPrevListeners.remove(listener);
	}

	/**
	 * Copies the list to an array first, so a listener that adds or removes listeners while being
	 * notified does not affect the current pass.
	 */
	public void firePreviewNextPrevCardListener(PreviewNextPrevCardEvent e) {		
		Object[] listeners = nextPrevListeners.toArray();
		if (listeners != null) {
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] instanceof PreviewNextPrevCardListener) {
					((PreviewNextPrevCardListener) listeners[i]).upateArrows(e);
				}
			}
		}
	}
}
