package com.ti.et.myfilesws.contentpane.web;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.phoenix.app.Application;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * 
 * This class reads all the active Web feeds which are available in the application at the time when
 * this class is instantiated.  
 * The feeds are specified in a machine-readable document which specifies from where user content
 * should be retrieved and which description it has. 
 * Feeds for all languages are loaded from the XML document.
 * 
 * <p>
 * 
 * Here is an example of the XML document which contains the feeds information. 
 * 
 * <pre>
 * {@code
 * <?xml version="1.0"?>
 * 	<feeds>
 *	    <feed>
 * 			<site>Flickr</site>
 *	        <locale>EN</locale>
 *	        <url id="default">http://api.flickr.com/services/feeds/photos_public.gne?tags=sample&format=atom</url>
 *	        <url id="Sample_User">http://api.flickr.com/services/feeds/photos_public.gne?id=00000000@N00&format=atom</url>
 *	        <description>Flickr photo streams</description>
 *	    </feed>
 *	    <feed>
 * 			<site>Flickr</site>
 *	        <locale>FR</locale>
 *	        <url id="default">http://api.flickr.com/services/feeds/photos_public.gne?tags=sample&format=atom</url>
 *	        <url id="Sample_User">http://api.flickr.com/services/feeds/photos_public.gne?id=00000000@N00&format=atom</url>
 *	        <description>Flux photo Flickr</description>
 *	    </feed>
 *	</feeds> 
 * }
 * </pre>
 *  
 * The first attribute of a URL element is used as the key under which the URL is stored.
 * </p>
 */
public class MyFeedsReader extends DefaultHandler {

	/**
	 * 
	 * The class representing a web feed. A web feed is specified in terms of a site from where pictures
	 * are picked up, the URL(s) that user can pick up pictures from, the description for this 
	 * feed and the locale for this feed.
	 * 
	 */
	private class Feed {
		/**
		 * Linked map keeps URLs in document order; a repeated id overwrites the earlier URL in
		 * place.
		 */
		private Map<String, String> urls = new LinkedHashMap<String, String>();
		private String siteName;
		private String language;
		private String description;

		public Feed() {}
		
		public String getSiteName() {
			return siteName;
		}
		
		public String getLanguage() {
			return language;
		}
		
		public String getDescription() {
			return description;
		}
		
		public void addUrl(String userId, String url) {
			urls.put(userId, url);
		}

		public void setSiteName(String siteName) {
			this.siteName = siteName;
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		@Override
		public String toString() {
			return "Feed [urls=" + urls + ", location=" + siteName + ", language=" + language + ", description="
					+ description + "]";
		}

		
	}
	
	private Feed currentFeed;
	private List<Feed> feeds = new ArrayList<Feed>();
	private String attr;
	private CharArrayWriter contents = new CharArrayWriter();
	private static final Logger LOG = Logger.getLogger(MyFeedsReader.class.getName());
	
	// tag names used in the feeds document
	public static final String FEED_TAG = "feed";
	public static final String URL_TAG = "url";
	public static final String SITE_TAG = "site";
	public static final String LOCALE_TAG = "locale";
	public static final String DESCRIPTION_TAG = "description";
	
	private static MyFeedsReader instance;	// singleton instance
	
	/**
	 * Picks the content host: "test", "dev" and "preprod" (case-insensitive) select their own URL;
	 * any other value, including the default, uses the prod URL.
	 */
	public static final String SERVER;
	static {
		// initialize to the prod server by default
		String tempServer = "prod";
		// if an env variable for webContentHost exists, override and use that one
		String host = System.getenv("webContentHost");
		if(null != host) { 
			tempServer=host;
		}
		SERVER = tempServer;
	}
	
	/**
	 * Downloads and parses the feeds document once; any failure is only logged and leaves the feed
	 * list empty or partly filled.
	 */
	private MyFeedsReader() {
		String feedsUrl = null;
		try {						
			MyFilesApplication myfiles = (MyFilesApplication)Application.getINSTANCE().
			getAppDelegateManager().getDelegate("myfiles");
			
			String serverUrl = myfiles.getLeftViewer().getResourceManagement().lookupMessage("WebContent.URL.prod");
			
			if (SERVER.equalsIgnoreCase("test")) serverUrl = myfiles.getLeftViewer().getResourceManagement().lookupMessage("WebContent.URL.test");
			else if (SERVER.equalsIgnoreCase("dev")) serverUrl = myfiles.getLeftViewer().getResourceManagement().lookupMessage("WebContent.URL.dev");
			else if (SERVER.equalsIgnoreCase("preprod")) serverUrl = myfiles.getLeftViewer().getResourceManagement().lookupMessage("WebContent.URL.preprod");
			
			feedsUrl = myfiles.getLeftViewer().getResourceManagement().getFormattedString("WebContent.Path", new Object[] { serverUrl });
			XMLReader xr = XMLReaderFactory.createXMLReader();
			// do not resolve external entities of the downloaded document
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xr.setContentHandler(this);
			xr.parse(feedsUrl);
		} catch(Exception e) {
			LOG.log(Level.WARNING, "Error reading feeds from: " +feedsUrl);
		}
	}

	public void startDocument() throws SAXException {}

	public void endDocument() throws SAXException {}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Text is collected per element; resetting on each start keeps only text after the most
		// recent start tag.
		contents.reset();
		
		if(localName.equals(URL_TAG))
			attr = attributes.getValue(0);
		if(localName.equals(FEED_TAG)) {
			currentFeed = new Feed();
			// Added at the start tag, so later child elements fill in this feed through
			// currentFeed.
			feeds.add(currentFeed);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.equals(URL_TAG))
			currentFeed.addUrl(attr, contents.toString());
		if(localName.equals(SITE_TAG))
			currentFeed.setSiteName(contents.toString());
		if(localName.equals(LOCALE_TAG))
			currentFeed.setLanguage(contents.toString());
		if(localName.equals(DESCRIPTION_TAG))
			currentFeed.setDescription(contents.toString());
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may deliver one text node in several chunks, so they are appended rather than
		// replaced.
		contents.write(ch, start, length);
	}	
	
	/**
	 * For a given site, return the description appropriate for the locale
	 * set by user
	 * @param siteName
	 * @return
	 */
	public String getDescription(String siteName) {
		// Feed languages are matched upper-case against the user locale, first by pattern then by
		// the JVM default language.
		String locale = Application.getINSTANCE().getUserPropertyManager().getLocale().toUpperCase();
		for(Feed feed : feeds) {
			if(feed.getSiteName().equals(siteName) &&
					Pattern.matches("^((" + locale + "|.* " + locale + "))(_)?( .*)?", feed.getLanguage().toUpperCase())) { 
				LOG.log(Level.FINEST, "Description found for: "+siteName+" => "+locale+" returning: "+feed.getDescription());
				return feed.getDescription();
			}
		}
		
		// We couldn't find a description for the user's locale, find one using the defaultLocale
		LOG.log(Level.INFO, "No description matches for: "+siteName+" => "+locale);
		
		for(Feed feed : feeds) {
			// The fallback is a plain substring test, looser than the pattern above.
			if(feed.getSiteName().equals(siteName) &&
					feed.getLanguage().contains(Locale.getDefault().getLanguage().toUpperCase())) {
				return feed.getDescription();
			}
		}
		
		// We couldn't find a description for the user's locale or the default locale
		LOG.log(Level.INFO, "No description found for: "+siteName+" => "+locale+" returning NULL.");
		// An empty string, not null, is returned when nothing matches.
		return "";
	}
	
	/**
	 * @return the instance
	 */
	public static MyFeedsReader getInstance() {
		// Created on first use and never refreshed, so feed changes need a restart.
		if(instance == null) {
			instance = new MyFeedsReader();
		}
		return instance;
	}

}
