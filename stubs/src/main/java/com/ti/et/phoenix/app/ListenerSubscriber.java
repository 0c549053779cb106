/* Stand-in for the host application's framework: an object that registered listeners for a workspace. */
package com.ti.et.phoenix.app;

/**
 * Something that registered listeners and can remove them again.
 */
public interface ListenerSubscriber
{
	void unRegisterListeners();
}
