package com.ti.et.myfilesws.contentpane;

import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;

import javax.swing.JPanel;

/**
 * A panel the working area shows as its content pane: it is filled from a left-panel selection and
 * can be emptied and refreshed.
 */
public abstract class AbstractContentPane extends JPanel
{
	/**
	 * JPanel is Serializable; a fixed id keeps the serialized form's version stable when fields
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Sets the pane up once its manager has created every pane.
	 */
	public abstract void init(ContentPaneManager manager);

	/**
	 * Fills the pane with the content of the selection.
	 */
	public abstract void populate(ISelectable selectableObject);

	/**
	 * Removes the content of the pane.
	 */
	public abstract void unpopulate();

	/**
	 * Reads the shown content again.
	 */
	public abstract void refresh();
}
