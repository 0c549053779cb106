/*
 * Turns a localized submenu label into its mnemonic character. It compares the label with resource
 * strings for computer, shared-links, preview and handheld column names and reads the matching
 * "subMenuMnemonic" entry. The four groups are separate if chains, so a later group overrides an
 * earlier match. If the computer and handheld "size" labels share the same text, the handheld
 * mnemonic wins. Every comparison does a fresh resource lookup.
 */
package com.ti.et.myfilesws.view;

import com.ti.et.myfilesws.MyFilesApplication;

/**
 * Assigns mnemonics to each available submenu in MyFiles Perspective
 */
public class MyFilesSubMenuMnemonics {
	/**
	 *
	 * @param text
	 *            Menu item text
	 * @param app
	 *            MyFiles application instance
	 * @return Menu item Mnemonic
	 */
	public static char getMnemonic(String text, MyFilesApplication app) {
		// Empty unless a label matches, which makes the method return '$'.
		String mnemonic = "";
		
		//Shared Table sub menu mnemonics
		if (text.equals(app.getResourceManager().lookupMessage(
				"ContentPane.computer.columnName.date"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"ContentPane.computer.columnName.date.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"ContentPane.computer.columnName.size"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"ContentPane.computer.columnName.size.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"ContentPane.computer.columnName.type"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"ContentPane.computer.columnName.type.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"ContentPane.computer.columnName.name"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"ContentPane.computer.columnName.name.subMenuMnemonic");
		}

		//Manage Shared Links Table sub menu item mnemonic
		if (text.equals(app.getResourceManager().lookupMessage(
				"ContentPane.myLinks.table.col2Name"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"ContentPane.myLinks.table.col2Name.subMenuMnemonic");
		}

		//Preview Pane sub menu mnemonics
		if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.Author.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.Author.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.DatePosted.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.DatePosted.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.Size.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.Size.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.Source.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.Source.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.Description.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.Description.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.GradeLevel.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.GradeLevel.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.SubjectArea.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.SubjectArea.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.Devices.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.Devices.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.ActivityTime.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.ActivityTime.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.Subject.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.Subject.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.Topic.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.Topic.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"preview.details.Category.text"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"preview.details.Category.subMenuMnemonic");
		}

		//HH Table sub menu mnemonics
		if (text.equals(app.getResourceManager().lookupMessage(
				"ContentPane.hhParent.columnName.batteryLion"))) {
			mnemonic = app
				 .getResourceManager()
				 .lookupMessage(
				 "ContentPane.hhParent.columnName.batteryLion.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"ContentPane.hhParent.columnName.batteryAAA"))) {
			mnemonic = app
					.getResourceManager()
					.lookupMessage(
							"ContentPane.hhParent.columnName.batteryAAA.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"ContentPane.hhParent.columnName.size"))) {
			mnemonic = app.getResourceManager().lookupMessage(
					"ContentPane.hhParent.columnName.size.subMenuMnemonic");
		} else if (text.equals(app.getResourceManager().lookupMessage(
				"ContentPane.hhParent.columnName.osVersion"))) {
			mnemonic = app
					.getResourceManager()
					.lookupMessage(
							"ContentPane.hhParent.columnName.osVersion.subMenuMnemonic");
		}  

		// Only the first character counts: a looked-up value "Sz" yields 'S'.
		char[] carray = mnemonic.toCharArray();

		// Length is never negative, so this only catches an empty mnemonic, from no match or an
		// empty resource value.
		if(carray.length <= 0){
			return '$';
		}

		return carray[0];
	}
}
