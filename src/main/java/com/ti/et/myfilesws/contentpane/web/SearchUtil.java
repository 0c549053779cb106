package com.ti.et.myfilesws.contentpane.web;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.web.file.ActivityMetadata;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.file.SearchFilters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

public class SearchUtil {	
	
	/** the logger */
	public static final Logger LOG = Logger.getLogger(SearchUtil.class.getName());
	

	/**
	 * Utility method that generates the data to be presented in the 
	 * UI for Search View Filters.
	 * 
	 * @param files  The currently viewed files.
	 * @return List<List<String>>  List of Lists containing the level0, level1 and level2 
	 * search filter values.
	 */
	public static List<List<String>> generateFiltersList(IFile[] files) {
		// Always holds exactly three lists, level0, level1 and level2, each possibly empty.
		List<List<String>> searchFilterList = new ArrayList<List<String>>();
		LOG.fine("Generating Filters List for "+(files == null ? null : files.length)+" files");
		List<String> level0List = new LinkedList<String>();
		List<String> level1List = new LinkedList<String>();
		List<String> level2List = new LinkedList<String>();
		
		if(files != null) {
			// iterate through all the files and retrieve 
			// level0, level1, level2 labels (if available)
			if(files instanceof IWebFile[]) {
				IWebFile[] webFiles = (IWebFile[]) files;
				for (int i = 0; i < webFiles.length; i++) {
					IWebFile webFile = webFiles[i];
					if(webFile != null) {
						ActivityMetadata activityMetadata = webFile.getActivityMetadata();
	
						if (activityMetadata != null) {
							SearchFilters searchFilters = activityMetadata.getSearchFilters();
							if (searchFilters != null)	{
								// add filter values to their respective list if the list
								// doesn't contain the value already (avoid duplicates)
								extractUniqueStrings(level0List, searchFilters.getLevel0());
								extractUniqueStrings(level1List, searchFilters.getLevel1());
								extractUniqueStrings(level2List, searchFilters.getLevel2());
							}
						}
					}
				}
			}
		}
		
		// sort level0, level1, and level2 lists before presenting
		// to the user in alphabetical order
		Collections.sort(level0List);
		Collections.sort(level1List);
		Collections.sort(level2List);
		
		// add lists to searchFilterList
		searchFilterList.add(level0List);
		searchFilterList.add(level1List);
		searchFilterList.add(level2List);
		LOG.fine("Search Filter is "+searchFilterList);
		return searchFilterList;
	}
	

	/**
	 * Extract unique items from the src in the target list
	 * @param target The target list in which the extracted items would be put
	 * @param src The source list from which the items would be extracted 
	 */
	private static void extractUniqueStrings(List<String> target, 
										List<String> src) {
		
		// contains is linear, so merging costs grows with the square of distinct values.
		for (String value : src)	{
			// add value to list if the list isn't a dup
			if (!target.contains(value)) {
				target.add(value);
			}
		}
	}	
	
	
	

}
