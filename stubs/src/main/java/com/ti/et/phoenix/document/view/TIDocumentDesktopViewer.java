/* Stand-in for the host application's document engine: the view of a window's current page. The
 * stand-in draws a blank card with the page's name and its number. */
package com.ti.et.phoenix.document.view;

import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TIDocumentDesktopViewer extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final DocController controller;

	public TIDocumentDesktopViewer(DocController controller)
	{
		this.controller = controller;
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createLineBorder(Color.GRAY));
	}

	public void removeListeners()
	{
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Document document = controller.getDocument();
		if (document == null)
		{
			return;
		}
		g.setColor(Color.DARK_GRAY);
		FontMetrics metrics = g.getFontMetrics();
		String name = document.getCurrentPageName();
		String number = document.getCurrentPage() + " / " + document.getPageCount();
		int y = getHeight() / 2;
		g.drawString(name, (getWidth() - metrics.stringWidth(name)) / 2, y);
		g.drawString(number, (getWidth() - metrics.stringWidth(number)) / 2, y + metrics.getHeight());
	}
}
