/*
 * Downloads an XML list of links grouped by locale and parses it with SAX on a background thread,
 * with this object receiving its own callbacks to fill a map from locale key to links. The
 * constructor picks a server URL from the resource manager according to SERVER, formats the links
 * path, then starts a thread that retries the parse every 30 seconds until the map holds at least
 * one entry, honouring the pause flag. Once links exist it inserts the links tree node and enables
 * the view-links action on the Swing event thread. startElement, characters and endElement share
 * the text buffer and the current link and locale list, so link elements must sit inside a locale
 * element. getLinks falls back from the full locale to its language, then to "en".
 */
package com.ti.et.myfilesws.contentpane.myLinks;

import com.ti.et.myfilesws.leftpanel.LeftViewer;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parses a xml file to retrieve a list of links.
 * 
 */
public class MyLinksReader extends DefaultHandler {
    /**
     * Keyed by the first attribute value of each locale element; filled by the loader thread and
     * read by getLinks, and its being empty is what keeps the retry loop going.
     */
    private Map<String,List<MyLink>> links;
    private LeftViewer mLeftViewer;
    /**
     * Set when a link element starts; endElement writes title, url, default and description text
     * into it.
     */
    private MyLink currentLink;
    /**
     * List of the most recently opened locale element; every new link is appended here.
     */
    private List<MyLink> linksByLocale;
    private String attr;
    /**
     * Reset at every start tag and appended by characters, so at an end tag it holds only the text
     * read since the last start tag.
     */
    private CharArrayWriter contents;
    /**
     * Volatile so that pause and unPause, called from another thread, are seen by the loader loop.
     */
    private volatile boolean paused = false;
    private static final Logger LOG = Logger.getLogger(MyLinksReader.class.getName());

    // XML tags
    public static final String LOCALE_TAG = "locale";
    public static final String LINK_TAG = "link";
    public static final String TITLE_TAG = "title";
    public static final String URL_TAG = "url";
    public static final String DEFAULT_TAG = "default";
    public static final String DESCRIPTION_TAG = "description";
    public static final String YES = "yes";
    public static final String SERVER;

    // The web content server is chosen by the "webContentHost" environment variable, "prod" by default
    static {
        String propServer = "prod";
        String env = System.getenv("webContentHost");
        if(null != env) {
            propServer = env;
        }
        SERVER = propServer;
    }

    public MyLinksReader(LeftViewer leftViewer) {
        mLeftViewer = leftViewer;
        links = new HashMap<String,List<MyLink>>();
        contents = new CharArrayWriter();

        // Any other SERVER value, or "prod", keeps the prod URL; for example webContentHost=Test
        // selects WebContent.URL.test because matching ignores case.
        String serverUrl = mLeftViewer.getResourceManagement().lookupMessage("WebContent.URL.prod");
        if (SERVER.equalsIgnoreCase("test")) {
            serverUrl = mLeftViewer.getResourceManagement().lookupMessage("WebContent.URL.test");
        } else if (SERVER.equalsIgnoreCase("dev")) {
            serverUrl = mLeftViewer.getResourceManagement().lookupMessage("WebContent.URL.dev");
        } else if (SERVER.equalsIgnoreCase("preprod")) {
            serverUrl = mLeftViewer.getResourceManagement().lookupMessage("WebContent.URL.preprod");
        }
        final String url = mLeftViewer.getResourceManagement().getFormattedString("WebLinks.Path", new Object[] { serverUrl });

        // in a separate thread run the actual parsing
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(0 == links.size()) {
                    // While paused the flag is checked every 30 seconds, so unPause can take up to
                    // that long to take effect.
                    while(true == paused) {
                        try { Thread.sleep(30000); }  catch(InterruptedException ie) {}
                    }
                    try {
                        XMLReader parser = XMLReaderFactory.createXMLReader();
                        // With external entities off, the parser does not fetch outside resources
                        // named in the document.
                        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        parser.setContentHandler(MyLinksReader.this);
                        parser.parse(url);
                    } catch(Exception e) {
                        LOG.log(Level.WARNING, "Error reading links from: " +url);
                    }
                    if(0 == links.size()) try { Thread.sleep(30000); }  catch(InterruptedException ie) {}
                }

                // Runs on the loader thread; only the action enabling is posted to the Swing event
                // thread through invokeLater.
                mLeftViewer.insertNode(mLeftViewer.getMyLinksManager().getTreeNode(), mLeftViewer.getRoot(), 1);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        mLeftViewer.getMyFilesActionManager().getAction("action.myfiles.viewLinks").setEnabled(true);
                    }
                });
            }
        }, "LinksListener").start();
    }

    @Override
    public void startDocument() throws SAXException
    {
        // Do nothing, default implementation is empty.
    }

    @Override
    public void endDocument() throws SAXException
    {
        // Do nothing, default implementation is empty.
    }

    @Override
    public void startElement(String namespaceURI, 
                             String localName,
                             String qName, 
                             Attributes atts)
    throws SAXException {
        contents.reset();
        if(localName.equals(LOCALE_TAG)) {
            // The first attribute is taken whatever its name; a repeated locale value replaces the
            // earlier list in the map.
            attr = atts.getValue(0);
            linksByLocale = new ArrayList<MyLink>();
            links.put(attr, linksByLocale);
        }
        // Needs an enclosing locale element, because linksByLocale is only assigned there.
        if(localName.equals(LINK_TAG)) {
            currentLink = new MyLink();
            linksByLocale.add(currentLink);
        }
    }

    @Override
    public void endElement(String namespaceURI,
                           String localName,
                           String qName)
    throws SAXException {
        
        if(localName.equals(TITLE_TAG)) {
            currentLink.setNameText(contents.toString());
        }

        if(localName.equals(URL_TAG)) {
            currentLink.setPath(contents.toString());
        }

        if(localName.equals(DEFAULT_TAG)) {
            // Only the exact text "yes" marks the link as default; "Yes", " yes" or any other text
            // clears it.
            if (contents.toString().equals(YES)) {
                currentLink.setAsDefaultLink(true);
            } else {
                currentLink.setAsDefaultLink(false);
            }
        }

        if(localName.equals(DESCRIPTION_TAG)) {
            currentLink.setDescription(contents.toString());
        }
    }

    @Override
    public void characters(char[] ch,
                           int start,
                           int length)
    throws SAXException {
        // SAX may split an element's text into several calls, so chunks are appended rather than
        // replacing the buffer.
        contents.write(ch, start, length);
    }

    /**
     * Get the links for a specific locale.
     * @param locale the locale to get
     * @return the List<MyLink> of links for the requested locale
     */
    public List<MyLink> getLinks(Locale locale) {
        // For fr_CA the lookup tries "fr_CA", then "fr", then "en"; the result is null if none is
        // present, as it is before loading finishes.
        if(links.containsKey(locale.toString())) {
            return links.get(locale.toString());
        } else if(links.containsKey(locale.getLanguage())) {
            return links.get(locale.getLanguage());
        }
        return links.get("en");
    }

    /**
     * Pause the loading.
     */
    public void pause() {
        // Checked only before each parse attempt, so a parse already in progress is not stopped.
        paused = true;
    }
    
    /**
     * Release the loading.
     */
    public void unPause() {
        paused = false;
    }
}
