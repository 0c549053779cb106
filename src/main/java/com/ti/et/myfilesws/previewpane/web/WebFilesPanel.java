/*
 * Puts a file table inside a titled CollapsiblePane that can't be collapsed and fills the panel's
 * centre. Focus that lands on the pane header is passed on to the table, so keyboard users reach
 * the file list directly.
 */
package com.ti.et.myfilesws.previewpane.web;

import com.jidesoft.pane.CollapsiblePane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * This panel consisting of a header and html files.
 */
public class WebFilesPanel extends JPanel
{
	private static final long serialVersionUID = 3311580005974190998L;

	private JTable mTableData;

	private String mTitle;
	private CollapsiblePane mPane;

	public WebFilesPanel(JTable fileTableData, String title)
	{
		mTitle = title;
		mTableData = fileTableData;
		init();
	}

	public void init()
	{
		setBackground(Color.WHITE);
		setLayout(new BorderLayout(5, 5));
		initHeader();
		// mPane is always set by initHeader, so the header is always added.
		if (mPane != null)
		{
			add(mPane, BorderLayout.CENTER); // Header
		}
		if (mTableData != null)
		{
			mPane.setContentPane(mTableData);
		}
	}

	/**
	 * the header for the panel.
	 */
	private void initHeader()
	{
		mPane = new CollapsiblePane();
		mPane.setTitle(mTitle);
		mPane.setCollapsible(false);
		mPane.setFocusPainted(false);
		mPane.addFocusListener(new FocusListener()
		{
			
			public void focusGained(FocusEvent event)
			{
				// Sends focus straight to the table; mTableData must not be null here.
				mTableData.requestFocus();
			}

			
			public void focusLost(FocusEvent event)
			{
			}

		});
	}
}
