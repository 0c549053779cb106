/* Stand-in for the host application's framework: the document workspace (opens and shows documents). */
package com.ti.et.phoenix.app;

import com.ti.et.phoenix.document.controller.DocController;

import java.io.File;

/**
 * The document workspace of the host.
 */
public interface IDocumentApplication extends IApplication
{
	/** Registers a document window with the workspace. */
	void addWindow(DocController window);

	/** Tells whether the file is open in a document window. */
	boolean isFileOpen(File file);
}
