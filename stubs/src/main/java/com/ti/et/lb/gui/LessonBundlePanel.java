/* Stand-in for the host application's lesson-bundle library: a panel listing a bundle's files (column 0 holds each file as a java.io.File). */
package com.ti.et.lb.gui;

import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.lb.factory.LessonBundlePXFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class LessonBundlePanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final JTable mFileTable;

	public LessonBundlePanel(ILessonBundleFile bundle)
	{
		super(new BorderLayout());
		File[] files = LessonBundlePXFactory.getInstance().getLessonBundleUtil().listFiles(new File(bundle.getFullPath()));
		Object[][] rows = new Object[files.length][];
		for (int i = 0; i < files.length; i++)
		{
			rows[i] = new Object[] { files[i] };
		}
		mFileTable = new JTable(new DefaultTableModel(rows, new Object[] { bundle.getDisplayName() })
		{
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		})
		{
			private static final long serialVersionUID = 1L;

			/** An empty bundle's table is asked for its first row too: a cell outside the table holds nothing. */
			@Override
			public Object getValueAt(int row, int column)
			{
				return row < getRowCount() ? super.getValueAt(row, column) : null;
			}
		};
		mFileTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value)
			{
				setText(value instanceof File ? ((File) value).getName() : "");
			}
		});
		mFileTable.setPreferredScrollableViewportSize(new Dimension(250, mFileTable.getRowHeight() * Math.max(files.length, 3)));
		add(new JScrollPane(mFileTable), BorderLayout.CENTER);
	}

	public JTable getFileTable()
	{
		return mFileTable;
	}

	/** The component to show: the panel itself. */
	public Component getCollapsiblePane()
	{
		return this;
	}
}
