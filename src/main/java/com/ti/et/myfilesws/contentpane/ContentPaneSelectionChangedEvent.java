package com.ti.et.myfilesws.contentpane;

import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;

import java.awt.AWTEvent;

/**
 * Event that informs about the changed selection in a contentPane.
 */
public class ContentPaneSelectionChangedEvent extends AWTEvent
{
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stores the list of selectable object that represent the user's
	 * selection.
	 */
	private ISelectable[] mSelectableList;

    /**
     * The left pane node that owns the content pane, may be null.
     */
    private ISelectable leftPaneOwner;

	/**
	 * Constructor.
	 *
	 * @param source the source object that generated the event
	 * @param id event id
	 * @param selectList of selected objects
	 */
	public ContentPaneSelectionChangedEvent(Object source, int id, ISelectable[] selectList)
	{
		// Creates an event with no left pane owner.
		this(source, id, selectList, null);
	}

	/**
	 * Constructor.
	 *
	 * @param source the source object that generated the event
	 * @param id event id
	 * @param selectList of selected objects
	 * @param leftPaneOwner the left pane owner, may be null
	 */
	ContentPaneSelectionChangedEvent(Object source, int id,
	                                 ISelectable[] selectList, ISelectable leftPaneOwner)
	{
		super(source, id);
		// A null selection leaves the list null; callers of getSelectionList must handle null as
		// well as an empty array.
		if (selectList != null)
		{
			mSelectableList = selectList;
		}
        // The owner is stored as given and may be null.
        this.leftPaneOwner = leftPaneOwner;
	}

	/**
	 * Returns the selected objects.
	 *
	 * @return the selection object list
	 */
	public ISelectable[] getSelectionList()
	{
		// Returns the array passed in, not a copy, so changes to it are seen by every listener.
		return mSelectableList;
	}

    /**
     * @return the leftPaneOwner which may be null
     */
    public ISelectable getLeftPaneOwner()
    {
        return leftPaneOwner;
    }

    /**
     * Sets the left pane owner which may be null.
     * @param leftPaneOwner the new left pane owner
     */
    protected void setLeftPaneOwner(ISelectable leftPaneOwner)
    {
        this.leftPaneOwner = leftPaneOwner;
    }

}
