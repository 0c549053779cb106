package com.ti.et.myfilesws.previewpane.utils;

import com.ti.et.myfilesws.previewpane.controller.ItemSelectionListener;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

/**
 * The title of a preview. A press selects its text, shown highlighted, until the label loses the
 * focus; while selected, Copy and Copy text take the text.
 */
public class PreviewTitleLabel extends PreviewLabel implements ItemSelectionListener, FocusListener
{
	private static final long serialVersionUID = 1L;

	private boolean mSelected;

	public PreviewTitleLabel(String text)
	{
		super(Font.BOLD, 14);
		setText(text);
		// Without focus the label would never get focusLost, so a selection made by a press would
		// stay.
		setFocusable(true);
		addFocusListener(this);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				requestFocusInWindow();
				setSelected(true);
			}
		});
	}

	/**
	 * @return the text while it is selected, otherwise null
	 */
	public String getSelectedItem()
	{
		// A null or empty text counts as nothing selected.
		return mSelected && getText() != null && !getText().equals("") ? getText() : null;
	}

	public void focusGained(FocusEvent e)
	{
		setSelected(true);
	}

	public void focusLost(FocusEvent e)
	{
		// A menu or popup opening takes the focus only for a while and keeps the selection.
		if (!e.isTemporary())
		{
			setSelected(false);
		}
	}

	private void setSelected(boolean selected)
	{
		mSelected = selected;
		// Opaque only while selected, so the highlight background is painted just then.
		setOpaque(selected);
		setBackground(UIManager.getColor("textHighlight"));
		setForeground(UIManager.getColor(selected ? "textHighlightText" : "Label.foreground"));
		repaint();
	}
}
