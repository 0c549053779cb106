/* Stand-in for the host application's web-content library: an activity's search filters (subject, topic, category). */
package com.ti.et.web.file;

import java.util.List;

public class SearchFilters
{
	private final List<String> mLevel0;
	private final List<String> mLevel1;
	private final List<String> mLevel2;

	public SearchFilters(List<String> level0, List<String> level1, List<String> level2)
	{
		mLevel0 = level0;
		mLevel1 = level1;
		mLevel2 = level2;
	}

	public List<String> getLevel0()
	{
		return mLevel0;
	}

	public List<String> getLevel1()
	{
		return mLevel1;
	}

	public List<String> getLevel2()
	{
		return mLevel2;
	}
}
