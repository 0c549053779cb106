/*
 * Stand-in for the host application's web-content library: the metadata of a web activity, read from the
 * activity folder's activity.properties (Title, Description as HTML, Author, DatePosted in milliseconds,
 * Subject/Topic/Category as comma-separated lists, and any optional names); Size and Source are filled in.
 */
package com.ti.et.web.file;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ActivityMetadata
{
	private static final String[] REQUIRED = { "Author", "DatePosted", "Size", "Source" };
	private static final List<String> LISTS = Arrays.asList("Subject", "Topic", "Category");

	private final Map<String, Object> mMap = new HashMap<String, Object>();
	private final List<String> mOptional = new ArrayList<String>();

	public ActivityMetadata(Properties properties, long size, String source)
	{
		for (String name : properties.stringPropertyNames())
		{
			String value = properties.getProperty(name).trim();
			if (LISTS.contains(name))
			{
				mMap.put(name, splitList(value));
			}
			else if (name.equals("DatePosted"))
			{
				mMap.put(name, Long.valueOf(value));
			}
			else
			{
				mMap.put(name, value);
			}
			if (!name.equals("Title") && !Arrays.asList(REQUIRED).contains(name))
			{
				mOptional.add(name);
			}
		}
		mMap.put("Size", Long.valueOf(size));
		mMap.put("Source", source);
	}

	private static List<String> splitList(String value)
	{
		List<String> list = new ArrayList<String>();
		for (String item : value.split(","))
		{
			if (!item.trim().isEmpty())
			{
				list.add(item.trim());
			}
		}
		return list;
	}

	/** Whether the activity has metadata at all (a title). */
	public boolean isActivityMetadata()
	{
		return mMap.get("Title") != null;
	}

	public String getTitle()
	{
		return (String) mMap.get("Title");
	}

	public String getDescription()
	{
		Object description = mMap.get("Description");
		return description == null ? "" : description.toString();
	}

	public String[] getRequiredMetadataNames()
	{
		return REQUIRED.clone();
	}

	public String[] getOptionalMetadataNames()
	{
		return mOptional.toArray(new String[0]);
	}

	public Map<String, Object> getMetadataMap()
	{
		return mMap;
	}

	public SearchFilters getSearchFilters()
	{
		return new SearchFilters(level("Subject"), level("Topic"), level("Category"));
	}

	@SuppressWarnings("unchecked")
	private List<String> level(String name)
	{
		Object list = mMap.get(name);
		return list == null ? new ArrayList<String>() : (List<String>) list;
	}
}
