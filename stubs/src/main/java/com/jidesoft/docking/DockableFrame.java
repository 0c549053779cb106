/* Stand-in for the commercial Swing component suite's docking framework: a frame placed beside the workspace. */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel with a title bar (icon and title) over its content pane. The key is the component name.
 */
public class DockableFrame extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final JLabel titleLabel = new JLabel();
	private final JPanel contentPane = new JPanel(new BorderLayout());

	public DockableFrame(String key, Icon frameIcon)
	{
		super(new BorderLayout());
		setName(key);
		titleLabel.setIcon(frameIcon);
		titleLabel.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
		add(titleLabel, BorderLayout.NORTH);
		add(contentPane, BorderLayout.CENTER);
	}

	public void setTitle(String title)
	{
		titleLabel.setText(title);
	}

	public Container getContentPane()
	{
		return contentPane;
	}
}
