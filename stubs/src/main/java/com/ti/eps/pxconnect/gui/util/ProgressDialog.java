/* Stand-in for the handheld connectivity library's progress dialog: a real modal dialog with an
 * image, a message, a busy bar and a Cancel button. */
package com.ti.eps.pxconnect.gui.util;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Lays out an image, a message, an indeterminate bar and a Cancel button that starts disabled.
 * Clicking Cancel sets a volatile flag, read through hasBeenCanceled, and disables the button.
 * Closing the window clicks Cancel only while it is enabled. Once canceled, the flag never clears
 * and setCancelable cannot re-enable the button.
 */
public class ProgressDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	private final JLabel imageLabel = new JLabel();
	private final JLabel messageLabel = new JLabel(" ");
	private final JButton mCancelBtn = new JButton("Cancel");
	private volatile boolean canceled;

	private final ActionListener cancelListener = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			canceled = true;
			mCancelBtn.setEnabled(false);
		}
	};

	public ProgressDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
		build();
	}

	public ProgressDialog(Dialog owner, boolean modal)
	{
		super(owner, modal);
		build();
	}

	private void build()
	{
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				if (mCancelBtn.isEnabled())
				{
					mCancelBtn.doClick();
				}
			}
		});
		imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		mCancelBtn.setEnabled(false);
		mCancelBtn.addActionListener(cancelListener);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(mCancelBtn);
		JPanel south = new JPanel(new BorderLayout(0, 8));
		south.add(messageLabel, BorderLayout.NORTH);
		south.add(bar, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);

		JPanel content = new JPanel(new BorderLayout(0, 8));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(imageLabel, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		setContentPane(content);
	}

	public void setCancelable(boolean cancelable)
	{
		mCancelBtn.setEnabled(cancelable && !canceled);
	}

	public void setImage(Icon image)
	{
		imageLabel.setIcon(image);
	}

	public void setMessage(String message)
	{
		messageLabel.setText(message);
	}

	public boolean hasBeenCanceled()
	{
		return canceled;
	}

	public JButton getmCancelBtn()
	{
		return mCancelBtn;
	}

	/**
	 * @return the Cancel button's own listener, which marks the dialog as canceled
	 */
	public ActionListener getCancelListener()
	{
		return cancelListener;
	}

	/**
	 * Showing a modal dialog blocks until it is hidden again.
	 */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}
}
