/* Stand-in for the host application's file-management library: keywords (and web filters) of a search. */
package com.ti.et.fileManagement.exports;

public interface ISearchCriteria
{
	void setKeywords(String keywords);

	void setFilters(String filter1, String filter2, String filter3);

	String[] getFilters();

	String[] getKeywords();

	boolean isEmpty();
}
