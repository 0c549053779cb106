/* Stand-in for the host application's perspective framework: notification of perspective switches. */
package com.ti.et.framework;

/**
 * Told when the current perspective changes.
 */
public interface PerspectiveChangeListener
{
	void perspectiveChanged(String previousKey, String currentKey);
}
