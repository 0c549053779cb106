/*
 * Stand-in for the host application's web-content library: a web location's root, one of its activities
 * or one file of an activity, served from a local folder (see WebHandler). An activity is a document, or a
 * lesson-bundle folder holding the bundle's files, with its metadata beside it in "<name>.properties".
 * The full path is the file: URL of the served copy, so a copy of it is the download.
 */
package com.ti.et.web.file;

import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.ISearchCriteria;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.lb.LessonBundleAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.Icon;

public class WebFile implements IWebFile, Comparable<WebFile>
{
	private static final String METADATA_SUFFIX = ".properties";

	private final WebLocation mLocation;
	private final WebFile mParent;
	private final File mLocalFile;
	private ActivityMetadata mMetadata;

	WebFile(WebLocation location, WebFile parent, File localFile)
	{
		mLocation = location;
		mParent = parent;
		mLocalFile = localFile;
	}

	/** A new empty folder on the computer to download web files into. */
	public static IFile createTmpDir() throws FileManagementException
	{
		try
		{
			File dir = Files.createTempDirectory("webcontent").toFile();
			return FileManagementFactory.hostFileFactory(dir.getAbsolutePath());
		}
		catch (IOException e)
		{
			throw new FileManagementException(e.getMessage());
		}
	}

	private boolean isRoot()
	{
		return mParent == null;
	}

	private boolean isActivity()
	{
		return mParent != null && mParent.isRoot();
	}

	public ActivityMetadata getActivityMetadata()
	{
		if (mMetadata == null)
		{
			Properties properties = new Properties();
			if (isActivity())
			{
				try (InputStream in = new FileInputStream(mLocalFile.getPath() + METADATA_SUFFIX))
				{
					properties.load(in);
				}
				catch (IOException e)
				{
					properties.clear();
				}
			}
			mMetadata = new ActivityMetadata(properties, getSize(), mLocation.getDeviceNickname());
		}
		return mMetadata;
	}

	public int getWebFileType()
	{
		if (isRoot())
		{
			return 0;
		}
		return isActivity() && LessonBundleAPI.isLessonBundle(getName()) ? 1 : 2;
	}

	public String getName()
	{
		return isRoot() ? mLocation.getDeviceNickname() : mLocalFile.getName();
	}

	public String getExtension()
	{
		int dot = getName().lastIndexOf('.');
		return isRoot() || dot < 0 ? "" : getName().substring(dot);
	}

	public String getDisplayName()
	{
		return getName();
	}

	public String getFullPath()
	{
		return mLocalFile.toURI().toString();
	}

	public String getParentPath()
	{
		return isRoot() ? "" : mParent.getFullPath();
	}

	public String getParentName()
	{
		return isRoot() ? "" : mParent.getName();
	}

	public IFile getParent()
	{
		return mParent;
	}

	public String[] getHierarchy()
	{
		List<String> names = new ArrayList<String>();
		for (WebFile f = this; f != null; f = f.mParent)
		{
			names.add(0, f.getName());
		}
		return names.toArray(new String[0]);
	}

	public IDevice getDevice()
	{
		return mLocation;
	}

	public Icon getIcon()
	{
		return null;
	}

	/** A bundle's size is that of its files. */
	public long getSize()
	{
		long size = mLocalFile.isFile() ? mLocalFile.length() : 0;
		if (isActivity() && mLocalFile.isDirectory())
		{
			for (IFile f : listFiles(false, null))
			{
				size += ((WebFile) f).getSize();
			}
		}
		return size;
	}

	public long getModifiedDate()
	{
		Object posted = isActivity() ? getActivityMetadata().getMetadataMap().get("DatePosted") : null;
		return posted instanceof Long ? (Long) posted : mLocalFile.lastModified();
	}

	public boolean isFile()
	{
		return !isRoot();
	}

	public boolean isFolder()
	{
		return isRoot();
	}

	public boolean doesExist()
	{
		return mLocalFile.exists();
	}

	public boolean isReadable()
	{
		return true;
	}

	public boolean isWritable()
	{
		return false;
	}

	public boolean isDeleteable()
	{
		return false;
	}

	public boolean hasChildren()
	{
		return listFiles(false, null).length > 0;
	}

	/** A root lists its activities, an activity its files (a document itself); the supported-only flag does not apply. */
	public IFile[] listFiles(boolean supportedOnly, IProgressObserver observer)
	{
		List<WebFile> children = new ArrayList<WebFile>();
		if (isActivity() && mLocalFile.isFile())
		{
			children.add(new WebFile(mLocation, this, mLocalFile));
		}
		File[] local = isRoot() || isActivity() ? mLocalFile.listFiles() : null;
		for (File f : local == null ? new File[0] : local)
		{
			if (!f.isHidden() && (isRoot() ? !f.getName().endsWith(METADATA_SUFFIX) : f.isFile()))
			{
				children.add(new WebFile(mLocation, this, f));
			}
		}
		WebFile[] files = children.toArray(new WebFile[0]);
		Arrays.sort(files);
		return files;
	}

	/** The activities whose subject, topic and category match the filters and whose text holds every keyword. */
	public IFile[] listFilesPerSearchCriteria(boolean supportedOnly, IProgressObserver observer, ISearchCriteria criteria)
	{
		List<WebFile> found = new ArrayList<WebFile>();
		for (IFile f : listFiles(supportedOnly, observer))
		{
			if (((WebFile) f).matches(criteria))
			{
				found.add((WebFile) f);
			}
		}
		return found.toArray(new WebFile[0]);
	}

	private boolean matches(ISearchCriteria criteria)
	{
		ActivityMetadata metadata = getActivityMetadata();
		SearchFilters filters = metadata.getSearchFilters();
		List<List<String>> levels = Arrays.asList(filters.getLevel0(), filters.getLevel1(), filters.getLevel2());
		String[] wanted = criteria.getFilters();
		for (int i = 0; wanted != null && i < wanted.length && i < levels.size(); i++)
		{
			if (wanted[i] != null && !levels.get(i).contains(wanted[i]))
			{
				return false;
			}
		}
		String text = (getName() + " " + metadata.getMetadataMap().values()).toLowerCase(Locale.ROOT);
		String[] keywords = criteria.getKeywords();
		for (int i = 0; keywords != null && i < keywords.length; i++)
		{
			if (keywords[i] != null && !text.contains(keywords[i].toLowerCase(Locale.ROOT)))
			{
				return false;
			}
		}
		return true;
	}

	public IPXFile createFromIFile()
	{
		return null;
	}

	public int compareTo(WebFile other)
	{
		return getName().compareToIgnoreCase(other.getName());
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof WebFile && ((WebFile) other).mLocalFile.equals(mLocalFile) && isActivity() == ((WebFile) other).isActivity();
	}

	@Override
	public int hashCode()
	{
		return mLocalFile.hashCode();
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
