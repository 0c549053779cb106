/* Stand-in for the commercial Swing component suite's collapsible pane. */
package com.jidesoft.pane;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A panel with a title bar over its content; when collapsible, clicking the title shows or hides the
 * content.
 */
public class CollapsiblePane extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final JButton titleBar = new JButton();
	private Container contentPane = new JPanel();
	private boolean collapsible = true;

	public CollapsiblePane()
	{
		super(new BorderLayout());
		titleBar.setHorizontalAlignment(SwingConstants.LEADING);
		titleBar.addActionListener(e -> {
			if (collapsible)
			{
				contentPane.setVisible(!contentPane.isVisible());
				revalidate();
			}
		});
		add(titleBar, BorderLayout.NORTH);
		add(contentPane, BorderLayout.CENTER);
	}

	public void setTitle(String title)
	{
		titleBar.setText(title);
	}

	public void setCollapsible(boolean collapsible)
	{
		this.collapsible = collapsible;
		if (!collapsible)
		{
			contentPane.setVisible(true);
		}
	}

	public void setFocusPainted(boolean focusPainted)
	{
		titleBar.setFocusPainted(focusPainted);
	}

	public void setContentPane(Container contentPane)
	{
		remove(this.contentPane);
		this.contentPane = contentPane;
		add(contentPane, BorderLayout.CENTER);
		revalidate();
	}
}
