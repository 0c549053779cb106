/* Stand-in for the host application's desktop utilities: opens a URL in the system browser. */
package com.ti.et.phoenix.utils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens URLs through java.awt.Desktop.
 */
public final class DesktopUtils
{
	private static final Logger LOG = Logger.getLogger(DesktopUtils.class.getName());

	private DesktopUtils()
	{
	}

	/**
	 * Opens the URL in the default browser; failures are logged. An existing local path is opened as
	 * a file; a location without a scheme is taken as a web address ("http://" is added).
	 */
	public static void openURL(String url)
	{
		if (url == null || !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
		{
			LOG.warning("Cannot browse to " + url);
			return;
		}
		try
		{
			File file = new File(url.trim());
			URI uri = file.exists() ? file.toURI() : new URI(url.trim().replace(" ", "%20"));
			if (uri.getScheme() == null)
			{
				uri = new URI("http://" + uri);
			}
			Desktop.getDesktop().browse(uri);
		}
		catch (IOException | URISyntaxException | IllegalArgumentException e)
		{
			LOG.log(Level.WARNING, "Cannot browse to " + url, e);
		}
	}
}
