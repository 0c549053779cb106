/* Stand-in for the handheld connectivity library's user message and prompt interface. */
package com.ti.eps.pxconnect.gui.util;

public interface IUserInfoAndPrompt
{
	void displayError(String msg);

	/**
	 * @return 0 for yes, any other value for no
	 */
	int displayYesNoWarning(String msg);

	/**
	 * @return 1 yes, 2 yes to all, 0 no, 3 cancel
	 */
	int displayYesYesToAllNoCancelPrompt(String msg);
}
