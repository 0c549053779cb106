package com.ti.et.myfilesws.contentpane.breadcrumb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * The items of a breadcrumb bar, from the root to the folder shown, and the listeners told when
 * the path changes.
 */
public class BreadcrumbBarModel
{
	private final BreadcrumbBar mBar;

	private final EventListenerList mListeners = new EventListenerList();

	/** Replaced as a whole, so other threads always read a complete path. */
	private volatile List<BreadcrumbItem> mItems = Collections.emptyList();

	/**
	 * Only the bar creates its model, in the same package.
	 */
	BreadcrumbBarModel(BreadcrumbBar bar)
	{
		mBar = bar;
	}

	/**
	 * @return the items, the root first
	 */
	public List<BreadcrumbItem> getItems()
	{
		return mItems;
	}

	public int getItemCount()
	{
		return mItems.size();
	}

	public int indexOf(BreadcrumbItem item)
	{
		return mItems.indexOf(item);
	}

	void setItems(List<BreadcrumbItem> items)
	{
		// Copied, so later changes to the caller's list do not reach the model; unmodifiable, so
		// readers of getItems cannot change it.
		mItems = Collections.unmodifiableList(new ArrayList<BreadcrumbItem>(items));
	}

	/**
	 * Removes the last item, which the bar then stops showing.
	 */
	public void removeLast()
	{
		// The field is read once, so the check and the sublist use the same list even if setItems
		// runs in between.
		List<BreadcrumbItem> items = mItems;
		if (!items.isEmpty())
		{
			mItems = Collections.unmodifiableList(new ArrayList<BreadcrumbItem>(items.subList(0, items.size() - 1)));
			mBar.showItems();
		}
	}

	/**
	 * @return the full path of the last item, or an empty string
	 */
	public String getCurrentPath()
	{
		List<BreadcrumbItem> items = mItems;
		// The field is read once here as well, for the same reason.
		return items.isEmpty() ? "" : items.get(items.size() - 1).getIFile().getFullPath();
	}

	public void addPathListener(BreadcrumbPathListener listener)
	{
		mListeners.add(BreadcrumbPathListener.class, listener);
	}

	public void firePathChanged(BreadcrumbPathEvent event)
	{
		// getListeners returns a copy, so a listener may add or remove listeners while the event
		// is fired.
		for (BreadcrumbPathListener listener : mListeners.getListeners(BreadcrumbPathListener.class))
		{
			listener.breadcrumbPathEvent(event);
		}
	}
}
