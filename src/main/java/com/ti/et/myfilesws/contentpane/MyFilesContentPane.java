/*
 * Shows a plain panel with a "Content Pane" label, a black line border and a white background, all
 * set up in init. The populate, unpopulate and refresh methods are empty, so selections and
 * refreshes never change what it shows.
 */
package com.ti.et.myfilesws.contentpane;

import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class MyFilesContentPane extends AbstractContentPane {

	private static final long serialVersionUID = 1L;

	/**
	 * The manager argument is ignored. Nothing appears in the panel until init is called.
	 */
	public MyFilesContentPane(ContentPaneManager manager) {
	}

	/**
	 * @see com.ti.et.myfilesws.contentpane.AbstractContentPane#init(com.ti.et.myfilesws.contentpane.ContentPaneManager)
	 */
	@Override
	public void init(ContentPaneManager manager) {
		// Each call to init adds another label, so calling it twice shows two labels.
		this.add(new JLabel("Content Pane"));
		this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		this.setBackground(Color.WHITE);
	}

	/**
	 * @see com.ti.et.myfilesws.contentpane.AbstractContentPane#populate(com.ti.et.myfilesws.leftpanel.nodes.ISelectable)
	 */
	@Override
	public void populate(ISelectable selectableObject) {
	}

	/**
	 * @see com.ti.et.myfilesws.contentpane.AbstractContentPane#unpopulate()
	 */
	@Override
	public void unpopulate() {
	}

	/**
	 * @see com.ti.et.myfilesws.contentpane.AbstractContentPane#refresh()
	 */
	@Override
	public void refresh() {
	}
}
