/*
 * Builds the search bar: a localized label on the west and the search text field in the center.
 * The field is added through its JIDE overlay component, so overlays can be drawn over it.
 */
package com.ti.et.myfilesws.contentpane.base;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.JideBorderLayout;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.FileManagement;
import com.ti.et.myfilesws.MyFilesApplication;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SearchContentPane extends JPanel
{
	private static final long serialVersionUID = 1111641363735197349L;

SearchTextField text;
FileManagement fileManagement;
IFile searchRootFile;
final BaseContentPanel myBaseContentPanel;
final MyFilesApplication application;

public SearchContentPane( BaseContentPanel bcp, MyFilesApplication app)
{
	myBaseContentPanel = bcp;
	application = app;
	setLayout(new JideBorderLayout());
	
	JLabel label = new JLabel(application.getResourceManager().lookupMessage("ContentPane.search.text"));
	SearchTextField fild;
	fild = new SearchTextField(20, bcp, app);
	// Gives the field a fixed component name so it can be looked up by that name.
	fild.setName(AUT_OVERLAY_TEXT_FIELD);
	DefaultOverlayable overlayable = fild.getDefaultOverlayable();
	
	this.add(label, JideBorderLayout.WEST);
	this.add(overlayable, JideBorderLayout.CENTER);
  }

  private static final String AUT_OVERLAY_TEXT_FIELD = "fldSearch";

}
