/* Stand-in for the host application's document engine: a document. The stand-in reads a document
 * file as a zip archive and makes one blank page per entry, named after the entry. */
package com.ti.et.phoenix.document.model;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.exceptions.BadDocumentException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Document
{
	private File file;
	private List<String> pages = new ArrayList<String>();
	private int currentPage;
	private boolean dirty;

	public Document(ADocumentApplication app, DocController controller, boolean flag)
	{
	}

	/**
	 * Opens the file: each file entry of the archive becomes a page, the first page is current.
	 *
	 * @throws BadDocumentException when the file is not a readable archive or has no entries
	 */
	public void initDocWithFile(File docFile, boolean flag1, boolean flag2) throws BadDocumentException
	{
		List<String> names = new ArrayList<String>();
		try (ZipFile zip = new ZipFile(docFile))
		{
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry entry = entries.nextElement();
				if (!entry.isDirectory())
				{
					names.add(entry.getName());
				}
			}
		}
		catch (IOException e)
		{
			throw new BadDocumentException("The document " + docFile.getName() + " cannot be opened.");
		}
		if (names.isEmpty())
		{
			throw new BadDocumentException("The document " + docFile.getName() + " has no pages.");
		}
		file = docFile;
		pages = names;
		currentPage = 0;
	}

	public boolean isReadOnly()
	{
		return file != null && !file.canWrite();
	}

	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	public int getPageCount()
	{
		return pages.size();
	}

	/**
	 * @return the current page, counted from 1; 0 before a file is opened
	 */
	public int getCurrentPage()
	{
		return pages.isEmpty() ? 0 : currentPage + 1;
	}

	public String getCurrentPageName()
	{
		return pages.isEmpty() ? "" : pages.get(currentPage);
	}

	/**
	 * Moves by the given number of pages, staying within the first and the last page.
	 */
	public void turnPage(int delta)
	{
		if (!pages.isEmpty())
		{
			currentPage = Math.max(0, Math.min(pages.size() - 1, currentPage + delta));
		}
	}
}
