/* Stand-in for the host application's resource-management library: reads <bundle>.properties from the classpath. */
package com.ti.et.resourceManagement.factory;

import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Gives the resource management of a bundle: the properties file "/&lt;bundle&gt;.properties" on the
 * classpath (UTF-8) and the images under an icon root on the classpath.
 */
public final class ResourceManagementFactory
{
	private static final Logger LOG = Logger.getLogger(ResourceManagementFactory.class.getName());
	private static final Map<String, IResourceManagement> INSTANCES = new ConcurrentHashMap<String, IResourceManagement>();

	private ResourceManagementFactory()
	{
	}

	/**
	 * Returns the (shared) resource management of the bundle.
	 *
	 * @param bundleName base name of the properties file, e.g. "myfilesstrings"
	 * @param iconRoot classpath folder of the images, e.g. "/myfilesicons/"
	 */
	public static IResourceManagement getResourceManagement(String bundleName, String iconRoot)
	{
		return INSTANCES.computeIfAbsent(bundleName + "|" + iconRoot, k -> new PropertiesResourceManagement(bundleName, iconRoot));
	}

	private static final class PropertiesResourceManagement implements IResourceManagement
	{
		private static final ImageIcon BLANK_ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		private final Properties strings = new Properties();
		private final String iconRoot;

		PropertiesResourceManagement(String bundleName, String iconRoot)
		{
			this.iconRoot = iconRoot.endsWith("/") ? iconRoot : iconRoot + "/";
			String path = "/" + bundleName + ".properties";
			try (InputStream in = ResourceManagementFactory.class.getResourceAsStream(path))
			{
				if (in == null)
				{
					LOG.warning("Resource bundle not found: " + path);
				}
				else
				{
					try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
					{
						strings.load(reader);
					}
				}
			}
			catch (IOException e)
			{
				LOG.log(Level.SEVERE, "Cannot read " + path, e);
			}
		}

		@Override
		public String lookupMessage(String key)
		{
			if (key == null)
			{
				return "";
			}
			return strings.getProperty(key, key);
		}

		@Override
		public String getFormattedString(String key, Object[] params)
		{
			return MessageFormat.format(lookupMessage(key), params == null ? new Object[0] : params);
		}

		@Override
		public ImageIcon createImageIcon(String imageName)
		{
			URL url = imageName == null ? null : ResourceManagementFactory.class.getResource(iconRoot + imageName);
			if (url == null)
			{
				LOG.fine("Image not found: " + iconRoot + imageName);
				return BLANK_ICON;
			}
			return new ImageIcon(url);
		}

		@Override
		public ImageIcon getImageIcon(String name)
		{
			return createImageIcon(lookupMessage(name));
		}
	}
}
