/* Stand-in for the host application's document workspace ("nspire"): its perspective shows the
 * opened document one blank card at a time, with buttons to page through it. */
package com.ti.et.phoenix.document;

import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.exceptions.BadDocumentException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public class DocumentApplication extends ADocumentApplication implements IPerspective
{
	private final JPanel content = new JPanel(new BorderLayout());
	private final JMenuBar menuBar = new JMenuBar();
	private DocController window;
	private boolean loaded;

	public DocumentApplication()
	{
		setName("nspire");
	}

	/** Opens the document in the perspective's window, in place of the one shown before. */
	public void open(File file) throws BadDocumentException
	{
		DocController controller = new DocController(this, false);
		Document document = new Document(this, controller, false);
		document.initDocWithFile(file, false, false);
		controller.setDocument(document);
		controller.setCardViewer();
		if (window != null)
		{
			window.close();
		}
		window = controller;
		content.removeAll();
		content.add(controller.getCardViewer(), BorderLayout.CENTER);
		JPanel pages = new JPanel();
		pages.add(pageButton("<", -1));
		pages.add(pageButton(">", 1));
		content.add(pages, BorderLayout.SOUTH);
		content.revalidate();
		content.repaint();
	}

	public DocController getWindow()
	{
		return window;
	}

	private JButton pageButton(String text, final int delta)
	{
		JButton button = new JButton(text);
		button.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				window.getDocument().turnPage(delta);
				window.activate();
			}
		});
		return button;
	}

	@Override
	public IPerspective getPerspective()
	{
		return this;
	}

	@Override
	public String getKey()
	{
		return getName();
	}

	/** The menu bar holds the host's perspective switch back to My Files. */
	@Override
	public void init()
	{
		JMenu windowMenu = new JMenu(Application.getINSTANCE().getResourceManager().lookupMessage("menu.myfiles.window"));
		windowMenu.add(Application.getINSTANCE().getActionManager().getAction("action.myfilesPerspective"));
		menuBar.add(windowMenu);
		loaded = true;
	}

	@Override
	public boolean isLoaded()
	{
		return loaded;
	}

	@Override
	public JComponent getContent()
	{
		return content;
	}

	@Override
	public JMenuBar getMenuBar()
	{
		return menuBar;
	}

	@Override
	public boolean canSwitchPerspective()
	{
		return true;
	}

	@Override
	public boolean activate()
	{
		return true;
	}

	@Override
	public boolean deactivate()
	{
		return true;
	}
}
