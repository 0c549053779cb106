package com.ti.et.myfilesws.contentpane.web;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.SearchTextField;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keyword field of the web pane. The pane runs the keyword search itself (with the filters of its
 * combos) and tells the field whether it found anything: the field turns red when it did not.
 * Clearing the field lists the location again without keywords.
 */
public class WebSearchTextField extends SearchTextField
{
	private static final long serialVersionUID = 1L;

	/** Background of the field after a search that found nothing. */
	private static final Color NOT_FOUND_BACKGROUND = new Color(255, 200, 200);

	public WebSearchTextField(int columns, BaseContentPanel contentPanel, MyFilesApplication app)
	{
		super(columns, contentPanel, app);
		// Any typing or deletion clears the red background of the last search.
		getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				setSearchDone(false);
			}

			public void removeUpdate(DocumentEvent e)
			{
				setSearchDone(false);
			}

			// Attribute changes do not change the keywords.
			public void changedUpdate(DocumentEvent e)
			{
			}
		});
	}

	/**
	 * @return true when the field holds no keyword
	 */
	public boolean isEmpty()
	{
		return getText().trim().isEmpty();
	}

	/**
	 * @param searchDone false once the rows shown no longer come from the field's keywords; the
	 *            field then looks as usual
	 */
	public void setSearchDone(boolean searchDone)
	{
		// Passing true changes nothing here; changeAppearanceBySearching sets the colour right
		// after.
		if (!searchDone)
		{
			setBackground(UIManager.getColor("TextField.background"));
		}
	}

	/**
	 * Shows the result of a keyword search: red when nothing was found.
	 */
	public void changeAppearanceBySearching(boolean found)
	{
		setSearchDone(true);
		setBackground(found ? UIManager.getColor("TextField.background") : NOT_FOUND_BACKGROUND);
	}

	/**
	 * Keywords are searched by the pane; an empty field drops the keywords and lists the location
	 * again with the chosen filters only.
	 */
	@Override
	protected void search(String keywords)
	{
		// Non-empty keywords are left to the pane. Panels other than WebContentPanel are ignored.
		if (!keywords.isEmpty() || !(mContentPanel instanceof WebContentPanel))
		{
			return;
		}
		((WebContentPanel) mContentPanel).getSearchCriteria().setKeywords("");
		setSearchDone(false);
		mContentPanel.getTreeTable().refresh();
	}
}
