package com.ti.et.myfilesws.leftpanel;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksReader;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Owns the My Links node of the left tree and the list of links: the default links published for
 * the user's locale (read by a MyLinksReader, which inserts the node once they are read) until the
 * user changes the list, then the user's list, kept in a file of the preferences folder.
 */
public class MyLinksManager
{
	private static final Logger LOG = Logger.getLogger(MyLinksManager.class.getName());

	private static final String LINKS_FILE_NAME = "MyLinks.properties";
	private static final String COUNT = "link.count";
	private static final String LINK = "link.";

	private final MyFilesApplication mApp;
	private final LeftTreeNode mTreeNode;
	private MyLinksReader mReader;

	MyLinksManager(MyFilesApplication app)
	{
		mApp = app;
		IResourceManagement res = app.getResourceManager();
		mTreeNode = new LeftTreeNode(res.lookupMessage("action.myfiles.viewLinks.text"), ISelectable.TYPE_LINKS, true,
				res.getImageIcon("action.myfiles.viewLinks.icon"));
	}

	/**
	 * Starts reading the default links; the reader inserts the node through the left viewer, which
	 * must hold this manager by then.
	 */
	void readDefaultLinks(LeftViewer leftViewer)
	{
		// getMyLinksList reads mReader when no links file exists, so this must run before that.
		mReader = new MyLinksReader(leftViewer);
	}

	/**
	 * @return the My Links node
	 */
	public LeftTreeNode getTreeNode()
	{
		return mTreeNode;
	}

	/**
	 * @return a copy of the user's links once the user stored some, else of the default links for
	 *         the user's locale (empty until they are read)
	 */
	public List<MyLink> getMyLinksList()
	{
		List<MyLink> links = loadMyLinks();
		if (links == null)
		{
			links = new ArrayList<MyLink>();
			// The defaults are used only while no links file exists; a null from the reader gives
			// an empty list.
			List<MyLink> defaults = mReader.getLinks(getLocale());
			if (defaults != null)
			{
				links.addAll(defaults);
			}
		}
		return links;
	}

	/**
	 * Keeps the user's list of links, in order, for getMyLinksList and the next start.
	 *
	 * @param links the links as the user left them
	 */
	public void storeMyLinks(List<MyLink> links)
	{
		Properties properties = new Properties();
		// File layout: link.count, then link.<i>.name, .url, .description and .default for i from
		// 0, e.g. link.0.name.
		properties.setProperty(COUNT, String.valueOf(links.size()));
		for (int i = 0; i < links.size(); i++)
		{
			MyLink link = links.get(i);
			properties.setProperty(LINK + i + ".name", link.getNameText());
			properties.setProperty(LINK + i + ".url", link.getPath());
			properties.setProperty(LINK + i + ".description", link.getDescription());
			properties.setProperty(LINK + i + ".default", String.valueOf(link.isDefaultLink()));
		}
		File file = getLinksFile();
		// Creates the preferences folder if it is missing; its result is ignored, and a failure
		// surfaces as the IOException below.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file))
		{
			properties.store(out, "My Links");
		}
		catch (IOException e)
		{
			// A failure is only logged; the caller is not told.
			LOG.log(Level.WARNING, "Cannot store the links in " + file, e);
		}
	}

	/**
	 * @return the stored links, or null when the user never stored any
	 */
	private List<MyLink> loadMyLinks()
	{
		File file = getLinksFile();
		// No file means the user never stored links, so the defaults are used. A read failure
		// below also returns null and falls back to the defaults.
		if (!file.isFile())
		{
			return null;
		}
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file))
		{
			properties.load(in);
		}
		catch (IOException e)
		{
			LOG.log(Level.WARNING, "Cannot read the links in " + file, e);
			return null;
		}
		List<MyLink> links = new ArrayList<MyLink>();
		// A missing count reads as 0; a count that is not a number throws NumberFormatException
		// out of getMyLinksList.
		int count = Integer.parseInt(properties.getProperty(COUNT, "0"));
		for (int i = 0; i < count; i++)
		{
			MyLink link = new MyLink(properties.getProperty(LINK + i + ".name", ""),
					properties.getProperty(LINK + i + ".url", ""),
					Boolean.parseBoolean(properties.getProperty(LINK + i + ".default")));
			link.setDescription(properties.getProperty(LINK + i + ".description", ""));
			links.add(link);
		}
		return links;
	}

	private File getLinksFile()
	{
		return new File(ProductConfig.getAppPrefsFolder(), LINKS_FILE_NAME);
	}

	private Locale getLocale()
	{
		String locale = mApp.getParentApp().getUserPropertyManager().getLocale();
		// The stored locale uses underscores; "en_US" becomes the tag en-US. Null falls back to
		// the JVM default.
		return locale == null ? Locale.getDefault() : Locale.forLanguageTag(locale.replace('_', '-'));
	}
}
