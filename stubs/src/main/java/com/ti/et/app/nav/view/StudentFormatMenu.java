/* Stand-in for the classroom navigator's student name format menu, which the workspace loads by
 * class name. It offers no formats. */
package com.ti.et.app.nav.view;

import com.ti.et.phoenix.app.IApplication;

import javax.swing.JMenu;

public class StudentFormatMenu extends JMenu
{
	private static final long serialVersionUID = 1L;

	public StudentFormatMenu(IApplication app)
	{
		super("Student Name Format");
	}
}
