/* Stand-in for the host application's look-and-feel library: the viewport of the preview pane. */
package com.ti.et.plaf;

import javax.swing.JViewport;

/**
 * The viewport of the preview pane's scroll pane.
 */
public class PreviewViewport extends JViewport
{
	private static final long serialVersionUID = 1L;
}
