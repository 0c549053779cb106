/* Stand-in for the host application's document engine: a document window. Each window has an id
 * (its execution context) by which the engine's commands and properties find it while it is open. */
package com.ti.et.phoenix.document.controller;

import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DocController
{
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
	private static final Map<Integer, DocController> OPEN_WINDOWS = new ConcurrentHashMap<Integer, DocController>();

	private final ExecContext execContext = new ExecContext(NEXT_ID.getAndIncrement());
	private final DocumentMode documentMode = new DocumentMode();
	private TIDocumentDesktopViewer cardViewer;
	private volatile Document document;

	/**
	 * The engine context a window runs in.
	 */
	public static class ExecContext
	{
		private final int id;

		ExecContext(int id)
		{
			this.id = id;
		}

		public int getId()
		{
			return id;
		}
	}

	/**
	 * How a window shows its document. The stand-in always shows one page at its own size.
	 */
	public static class DocumentMode
	{
		public void setDeviceMode(boolean deviceMode)
		{
		}

		public void setScaleValue(double scale)
		{
		}

		public void unregisterListeners()
		{
		}
	}

	public DocController(IDocumentApplication app, boolean preview)
	{
		OPEN_WINDOWS.put(execContext.getId(), this);
	}

	/**
	 * @return the open window with this context id, or null
	 */
	public static DocController getWindow(int contextId)
	{
		return OPEN_WINDOWS.get(contextId);
	}

	public ExecContext getExecContext()
	{
		return execContext;
	}

	public DocumentMode getDocumentMode()
	{
		return documentMode;
	}

	/**
	 * Creates the viewer that shows this window's current page.
	 */
	public void setCardViewer()
	{
		cardViewer = new TIDocumentDesktopViewer(this);
	}

	public TIDocumentDesktopViewer getCardViewer()
	{
		return cardViewer;
	}

	public void setDocument(Document document)
	{
		this.document = document;
	}

	public Document getDocument()
	{
		return document;
	}

	public void activate()
	{
		if (cardViewer != null)
		{
			cardViewer.repaint();
		}
	}

	public void close()
	{
		OPEN_WINDOWS.remove(execContext.getId());
	}
}
