/*
 * Tests two pieces of search logic: SearchUtil.generateFiltersList, which builds three per-level
 * filter lists from the web files, and SearchCriteria's splitting of the search text into
 * keywords.
 */
package com.ti.et.myfilesws.contentpane.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.contentpane.base.SearchCriteria;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.handler.WebHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The rules the web filters and the keyword search rest on: the filter lists offered in the combos and
 * the keywords taken from the search field.
 */
public class WebSearchRulesTest
{
	@Test
	public void filterListsAreUniqueSortedPerLevelAndEmptyForFilesWithoutMetadata()
	{
		List<IFile> activities = new ArrayList<IFile>();
		// Gathers the top-level entries of every web location's root into one list.
		for (IDevice location : WebHandler.instance.enumerateWebLocations())
		{
			activities.addAll(Arrays.asList(location.getRoot().listFiles(false, null)));
		}
		// Copying into an IWebFile array throws ArrayStoreException unless every listed entry is
		// an IWebFile.
		IWebFile[] webFiles = activities.toArray(new IWebFile[0]);
		List<List<String>> lists = SearchUtil.generateFiltersList(webFiles);
		// Each level's list is expected alphabetical and free of duplicates.
		assertEquals(Arrays.asList("Math", "Science"), lists.get(0));
		assertEquals(Arrays.asList("Algebra", "Geometry", "Physics"), lists.get(1));
		assertEquals(Arrays.asList("Circles", "Functions", "Motion", "Triangles"), lists.get(2));

		List<List<String>> none = Arrays.asList(Collections.<String>emptyList(), Collections.<String>emptyList(), Collections.<String>emptyList());
		// The same files passed as an IFile array, and a null array, both give three empty lists
		// rather than an error.
		assertEquals(none, SearchUtil.generateFiltersList(activities.toArray(new IFile[0])));
		assertEquals(none, SearchUtil.generateFiltersList(null));
	}

	@Test
	public void keywordsAreSplitOnSpacesExceptAQuotedPhraseAndAnEmptySearchHasNone()
	{
		SearchCriteria criteria = new SearchCriteria();
		// Runs of spaces, and spaces at either end, leave no empty keywords.
		criteria.setKeywords("  slope   graph ");
		assertArrayEquals(new String[] { "slope", "graph" }, criteria.getKeywords());
		criteria.setKeywords("\"slope and intercept\"");
		assertArrayEquals(new String[] { "slope and intercept" }, criteria.getKeywords());
		// A null search text keeps the previous keywords.
		criteria.setKeywords(null);
		assertArrayEquals(new String[] { "slope and intercept" }, criteria.getKeywords());
		// Blank text clears the keywords to an empty array.
		criteria.setKeywords("   ");
		assertArrayEquals(new String[0], criteria.getKeywords());
	}
}
