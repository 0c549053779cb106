/* Stand-in for the host application's framework: the base of the document workspace. */
package com.ti.et.phoenix.app;

import com.ti.et.phoenix.document.controller.DocController;

import java.io.File;

/**
 * Base of the document workspace: windows are not tracked and no file counts as open.
 */
public abstract class ADocumentApplication extends AbstractApplication implements IDocumentApplication
{
	@Override
	public void addWindow(DocController window)
	{
	}

	@Override
	public boolean isFileOpen(File file)
	{
		return false;
	}
}
