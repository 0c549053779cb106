package com.ti.et.myfilesws.contentpane.breadcrumb;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.navigation.INavigationDelegate;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows the path of a folder as one clickable item per folder, from the root of its device down to
 * it. When the items do not fit, the first ones are cut at their end, with an ellipsis, or left
 * out, and at last the last one is cut at its beginning.
 */
public class BreadcrumbBar extends JPanel implements INavigationDelegate
{
	private static final long serialVersionUID = 1L;

	private final BreadcrumbBarModel mModel = new BreadcrumbBarModel(this);

	public BreadcrumbBar()
	{
		// No layout manager: doLayout places the items itself.
		super(null);
	}

	public BreadcrumbBarModel getModel()
	{
		return mModel;
	}

	/**
	 * Shows the path of the file: one item for it and one for each of its parents.
	 */
	public void setPath(IFile file)
	{
		List<IFile> files = new ArrayList<IFile>();
		for (IFile f = file; f != null; f = f.getParent())
		{
			// A parent with the same full path as its child ends the walk, so a root that is its
			// own parent is listed once.
			if (!files.isEmpty() && files.get(0).getFullPath().equals(f.getFullPath()))
			{
				break;
			}
			files.add(0, f);
		}
		List<BreadcrumbItem> items = new ArrayList<BreadcrumbItem>(files.size());
		for (IFile f : files)
		{
			BreadcrumbItem item = new BreadcrumbItem(f);
			// The index is the item's place in the path, 0 for the root.
			item.setIndex(items.size());
			items.add(item);
		}
		mModel.setItems(items);
		showItems();
	}

	/**
	 * Shows the model's items, on the event thread.
	 */
	void showItems()
	{
		// setPath and removeLast may run on other threads, so the work is posted to the event
		// thread. It reads the model's latest items when it runs.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					showItems();
				}
			});
			return;
		}
		removeAll();
		for (BreadcrumbItem item : mModel.getItems())
		{
			add(item);
		}
		revalidate();
		repaint();
	}

	/**
	 * Fits the items to the width, then places the shown items side by side.
	 */
	@Override
	public void doLayout()
	{
		Insets insets = getInsets();
		// The items are cut and hidden to fit before any of them is placed.
		fitItems(getWidth() - insets.left - insets.right);
		int x = insets.left;
		int height = getHeight() - insets.top - insets.bottom;
		for (Component c : getComponents())
		{
			if (c.isVisible())
			{
				// Clipped to the width that is left, never below 0, so the last visible item
				// shrinks instead of spilling over.
				int width = Math.min(c.getPreferredSize().width, Math.max(0, getWidth() - insets.right - x));
				c.setBounds(x, insets.top, width, height);
				x += width;
			}
		}
	}

	/**
	 * Cuts what the full items exceed the width by: first the texts of the items before the last,
	 * from the first on, down to an ellipsis; then those items themselves, from the first on; last
	 * the beginning of the last item's text.
	 */
	private void fitItems(int available)
	{
		List<BreadcrumbItem> items = mModel.getItems();
		if (items.isEmpty() || available <= 0)
		{
			return;
		}
		int last = items.size() - 1;
		int ellipsis = items.get(0).getFontMetrics(items.get(0).getFont()).stringWidth(BreadcrumbItem.ELLIPSIS);
		// Positive when the full items do not fit: items of 120, 80 and 200 in a width of 300 give
		// 100.
		int overflow = -available;
		for (BreadcrumbItem item : items)
		{
			overflow += item.getLabelSize();
		}
		String[] texts = new String[items.size()];
		boolean[] shown = new boolean[items.size()];
		for (int i = 0; i < items.size(); i++)
		{
			BreadcrumbItem item = items.get(i);
			texts[i] = new String(item.getCharsLabel());
			shown[i] = true;
			if (i < last && overflow > 0 && item.getLabelWidth() > ellipsis)
			{
				// The label loses the overflow, but never gets narrower than the ellipsis: a label
				// of 80 with an overflow of 100 and an ellipsis of 10 is cut to 10, leaving an
				// overflow of 30.
				int budget = Math.max(ellipsis, item.getLabelWidth() - overflow);
				texts[i] = item.getTrailingEllipsis(budget);
				overflow -= item.getLabelWidth() - budget;
			}
		}
		for (int i = 0; i < last && overflow > 0; i++)
		{
			BreadcrumbItem item = items.get(i);
			shown[i] = false;
			// By now every earlier text is cut to the ellipsis, or was no wider, so hiding the
			// item frees its size less its label, plus the smaller of the two widths.
			overflow -= item.getLabelSize() - item.getLabelWidth() + Math.min(ellipsis, item.getLabelWidth());
		}
		if (overflow > 0)
		{
			BreadcrumbItem item = items.get(last);
			// The last item keeps the end of its text and loses the beginning.
			texts[last] = item.getLeadingEllipsisForLastLabel(Math.max(ellipsis, item.getLabelWidth() - overflow));
		}
		for (int i = 0; i < items.size(); i++)
		{
			BreadcrumbItem item = items.get(i);
			if (!texts[i].equals(item.getLabel()))
			{
				item.setLinkText(texts[i]);
			}
			// Every item's visibility is set again on each layout, so widening the bar shows
			// hidden items again.
			item.setVisible(shown[i]);
		}
	}

	/**
	 * The preferred size is that of the full items, so cutting their texts does not change it.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Insets insets = getInsets();
		int width = insets.left + insets.right;
		int height = BreadcrumbItem.LABEL_HEIGHT;
		for (BreadcrumbItem item : mModel.getItems())
		{
			width += item.getLabelSize();
			height = Math.max(height, item.getPreferredSize().height);
		}
		return new Dimension(width, height + insets.top + insets.bottom);
	}

	@Override
	public Dimension getMinimumSize()
	{
		// A minimum width of 0 lets the bar shrink; fitItems then cuts the items.
		return new Dimension(0, getPreferredSize().height);
	}

	/**
	 * Goes back to a folder of the history: the table of the pane holding this bar opens it.
	 */
	@Override
	public void goToLocation(Object location)
	{
		// Null while the bar is not inside a content pane; nothing happens then.
		BaseContentPanel pane = (BaseContentPanel) SwingUtilities.getAncestorOfClass(BaseContentPanel.class, this);
		if (location instanceof IFile && pane != null && pane.getTreeTable() instanceof FileTreeTable)
		{
			((FileTreeTable) pane.getTreeTable()).goToLocation(location);
		}
	}
}
