/* Stand-in for the host application's handheld OS update outcomes. */
package com.ti.et.phoenix.upgrade;

public enum UpgradeActions
{
	CHECK_FOR_OS_UPDATE,
	INSTALL_OS,
	UP_TO_DATE,
	NO_UPDATES_AVAILABLE
}
