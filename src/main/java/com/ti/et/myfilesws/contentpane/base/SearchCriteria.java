/*
 * Holds a search's keywords and three filters for the file-management search. Keywords come from
 * one search string split on spaces, and the two setKeywords overloads keep quoted text together
 * in different ways. Filters are stored as given in a fixed three-slot array. isEmpty reports
 * whether any keyword or any non-null filter is present.
 */
package com.ti.et.myfilesws.contentpane.base;

import com.ti.et.fileManagement.exports.ISearchCriteria;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SearchCriteria implements ISearchCriteria
{

  /**
   * Both stay null until set; the getters return these arrays themselves.
   */
  private String[] keywords = null;
  private String[] filters = null;

  public SearchCriteria(String keywords, String fileName, String fileType,
      String scope)
  {
    setKeywords(keywords);
    setFilters(fileName, fileType, scope);
  }

  public SearchCriteria(String kw)
  {
    setKeywords(kw);
  }

  public SearchCriteria(String fn, String fty, String scp)
  {
    setFilters(fn, fty, scp);
  }

  public SearchCriteria()
  {
  }

  /**
   * @see com.ti.et.fileManagement.exports.ISearchCriteria#setKeywords(java.lang.String)
   */
  @Override
  public void setKeywords(String keywords)
  {
    // A null string leaves the current keywords unchanged. Example: " foo  bar " gives [foo, bar],
    // while a whole string wrapped in quotes, such as "foo bar", gives the single keyword foo bar
    // without the quotes.
    if (keywords != null)
    {
      keywords = keywords.trim();
      List<String> keywordsAsList = null;
      String[] keywordsArray = null;
      if (keywords.startsWith("\"") && keywords.endsWith("\""))
      {
        keywordsArray = new String[1];
        keywordsArray[0] = keywords.substring(1, keywords.length() - 1);
      }
      else
      {
        keywordsArray = keywords.split(" ");
      }

      keywordsAsList = new LinkedList<String>();

      for (int i = 0; i < keywordsArray.length; i++)
      {
        if (!keywordsArray[i].trim().equals(""))
        {
          keywordsAsList.add(keywordsArray[i]);
        }
      }

      // No keywords remaining gives an empty array.
      this.keywords = keywordsAsList.toArray(new String[0]);
    }
  }

/**
 * 
 * @param searchString
 * @param isRequirementCaseSensitive - true to keep quoted text together as single keywords.
 */
  public void setKeywords(String searchString, boolean isRequirementCaseSensitive)
  {
	  // A HashSet, so repeated words collapse into one and keyword order is not kept.
	  Set<String> keywordsList = new HashSet<>();
	  // False hands the string to the simpler overload.
	  if(!isRequirementCaseSensitive) {
		  setKeywords(searchString);
		  return;
	  }else {
		  // A null, blank or quotes-only string skips parsing and so leaves keywords as an empty
		  // array.
		  if(searchString != null && !searchString.trim().equals("")
				  && !searchString.replaceAll("\"", "").trim().equals("")) {
			  StringBuilder buffer = new StringBuilder(searchString);
			  int totalQuotesCount = 0, currentQuotesCount=0;
			  for (int i = 0; i < searchString.length(); i++) {
				if(searchString.charAt(i) == '"') {
					totalQuotesCount++;
				}
				
			  }
			  int[] inQuotesIndexArray = new int[totalQuotesCount];
			  for (int i = 0; i < searchString.length(); i++) {
					if(searchString.charAt(i) == '"') {
						inQuotesIndexArray[currentQuotesCount] = i;
						currentQuotesCount++;
					}
					
				  }
			  currentQuotesCount = totalQuotesCount;
			  // an unmatched trailing quote is ignored
			  if(inQuotesIndexArray.length%2 != 0) {
				  currentQuotesCount--;
			  }
			  // Quote positions are paired from the end, and each quoted span is deleted from the
			  // buffer back to front so that earlier positions stay valid. Example: a "b c" d
			  // pairs the quotes at 2 and 6, adds b c, and leaves "a  d", from which a and d are
			  // added.
			  for (int i = currentQuotesCount-1; i>=0; i--) {
				int end = inQuotesIndexArray[i--];
				int start = inQuotesIndexArray[i];
				keywordsList.add(searchString.substring(start,end+1).trim().replaceAll("\"", ""));
				buffer.delete(start , end+1);
				
			  }
			  if(!buffer.toString().trim().equals("")) {
				  keywordsList.addAll(Arrays.asList(buffer.toString().split(" ")));
			  }
			}
	  }
	  // Empty words from consecutive spaces are removed; an empty result yields an empty array.
	  keywordsList.remove("");
	  keywords  =  keywordsList.toArray(new String[0]);
  }

  /**
   * @see com.ti.et.fileManagement.exports.ISearchCriteria#setFilters(java.lang.String,
   *      java.lang.String, java.lang.String)
   */
  @Override
  public void setFilters(String filter1, String filter2, String filter3)
  {
    // Always three slots, in the order the constructor names them: file name, file type, scope;
    // null filters are kept as null.
    filters = new String[3];

    filters[0] = filter1;
    filters[1] = filter2;
    filters[2] = filter3;
  }

  /**
   * @see com.ti.et.fileManagement.exports.ISearchCriteria#getFilters()
   */
  @Override
  public String[] getFilters()
  {
    return filters;
  }

  /**
   * @see com.ti.et.fileManagement.exports.ISearchCriteria#getKeywords()
   */
  @Override
  public String[] getKeywords()
  {
    return keywords;
  }

  /**
   * @see com.ti.et.fileManagement.exports.ISearchCriteria#isEmpty()
   */
  @Override
  public boolean isEmpty()
  {
    // A keywords array of length 0 counts as no keywords, so criteria with it and all three
    // filters null are empty.
    if ((keywords != null && keywords.length != 0)
        || (filters != null && (filters[0] != null || filters[1] != null || filters[2] != null)))
    {
      return false;
    }

    return true;
  }

}
