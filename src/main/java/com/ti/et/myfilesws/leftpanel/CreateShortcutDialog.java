/*
 * Asks the user for a folder, either typed or picked with Browse, and adds it as a shortcut to My
 * Content. The dialog is modal and owned by the main frame. OK checks that the path names an
 * existing directory before passing its absolute path to the left viewer's My Content manager. OK
 * and Cancel only hide the dialog.
 */
package com.ti.et.myfilesws.leftpanel;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Modal dialog that asks for a folder and adds it to My Content as a shortcut.
 */
public class CreateShortcutDialog extends EscapeDialog
{
	private static final long serialVersionUID = 1L;

	private final MyFilesApplication mApp;
	private final IResourceManagement mResourceManagement;
	private final JTextField mPathField = new JTextField(30);

	/**
	 * @param app the My Files application
	 */
	public CreateShortcutDialog(MyFilesApplication app)
	{
		// The true flag makes the dialog modal, so a call to setVisible(true) blocks until OK or
		// Cancel hides it.
		super(app.getMainFrame(), true);
		mApp = app;
		mResourceManagement = app.getResourceManager();
		setTitle(mResourceManagement.lookupMessage("action.myfiles.createShortcut.leftViewer.text"));

		JButton browseButton = new JButton(mResourceManagement.lookupMessage("LeftPanel.createShortcut.browse.text"));
		browseButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				browse();
			}
		});
		JPanel pathPanel = new JPanel(new BorderLayout(5, 5));
		pathPanel.add(new JLabel(mResourceManagement.lookupMessage("LeftPanel.createShortcut.folder.text")), BorderLayout.NORTH);
		pathPanel.add(mPathField, BorderLayout.CENTER);
		pathPanel.add(browseButton, BorderLayout.EAST);

		// The labels come from the look and feel's option pane strings, so they match the buttons
		// of JOptionPane dialogs.
		JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		okButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				createShortcut();
			}
		});
		JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		cancelButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		JPanel content = new JPanel(new BorderLayout(10, 10));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(pathPanel, BorderLayout.CENTER);
		content.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(content);
		// Pressing Enter in the path field runs OK.
		getRootPane().setDefaultButton(okButton);
		// pack comes first because centring uses the packed size.
		pack();
		setLocationRelativeTo(getOwner());
	}

	private void browse()
	{
		String start = mPathField.getText().trim();
		// An empty field starts the chooser in the documents folder; otherwise it starts at the
		// typed path.
		JFileChooser chooser = new JFileChooser(start.isEmpty() ? PlatformManagement.getDocumentsFolder() : start);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			// The field changes only when the user approves; cancelling the chooser keeps the
			// typed text.
			mPathField.setText(chooser.getSelectedFile().getPath());
		}
	}

	/** Adds the typed folder as a shortcut and closes, or says why it cannot. */
	private void createShortcut()
	{
		String path = mPathField.getText().trim();
		File folder = new File(path);
		// Input is trimmed first, so "   " becomes "" and fails. A path to a file or to a folder
		// that does not exist also fails. The message quotes the trimmed text.
		if (path.isEmpty() || !folder.isDirectory())
		{
			JOptionPane.showMessageDialog(this,
					mResourceManagement.getFormattedString("LeftPanel.createShortcut.errorMessage.text", new Object[] { path }),
					mResourceManagement.lookupMessage("LeftPanel.createShortcut.errorMessage.title"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The absolute path resolves a relative entry such as "docs" against the working directory
		// before it is stored.
		mApp.getLeftViewer().getMyContentManager().addShortcut(folder.getAbsolutePath(), true);
		setVisible(false);
	}
}
