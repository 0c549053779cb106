/* Stand-in for the host application's user-property library: persistent user settings. */
package com.ti.et.userPropertyManagement.implementation;

/**
 * Persistent user settings, written as soon as they change.
 */
public interface IUserPropertyManagement
{
	/** Returns the value, or null when it was never set. */
	String getUserProperty(String key);

	void setUserProperty(String key, String value);

	/** Returns the integer value, or the default when it is missing or not a number. */
	int getInteger(String key, int defaultValue);

	void setInteger(String key, int value);

	/** Returns the user's locale, e.g. "en_US". */
	String getLocale();

	/** Returns the folder that holds the user's data (the preferences folder). */
	String getUserDataPath();
}
