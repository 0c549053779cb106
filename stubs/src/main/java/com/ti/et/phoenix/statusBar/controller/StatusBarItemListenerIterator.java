/* Stand-in for the host application's status bars: the listeners of the status bar items. */
package com.ti.et.phoenix.statusBar.controller;

/**
 * The listeners of the status bar items (none in the stand-in).
 */
public class StatusBarItemListenerIterator
{
}
