/*
 * Renders the name column of the links table: a MyLink cell shows its name text with a link icon,
 * a tooltip of its path and the table's selection or normal background, and any other value falls
 * back to the default rendering. The label comes from the inherited DefaultTableCellRenderer, so
 * one component is reused for every cell.
 */
package com.ti.et.myfilesws.contentpane.myLinks;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.computer.MyLabelUI;

import java.awt.Component;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class LinksNameCellRenderer extends DefaultTableCellRenderer{
	private static final long serialVersionUID = 1L;
	private MyFilesApplication mApp;
	private static final Logger LOG = Logger.getLogger(LinksNameCellRenderer.class.getName());

	public LinksNameCellRenderer(MyFilesApplication application) {
		mApp=application;
	}

	@Override
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
	{
		if (value instanceof MyLink) {
			MyLink myLink = (MyLink) value;
			JLabel labelRenderer = new JLabel();
			try {
				labelRenderer = (JLabel)super.getTableCellRendererComponent(table, myLink.getNameText(), isSelected,hasFocus, row, column);

				// The UI is replaced only when it is not already a MyLabelUI, so repeated
				// rendering of the reused label does not install a new one each time.
				if(!(labelRenderer.getUI() instanceof MyLabelUI)){
					labelRenderer.setUI( new MyLabelUI());
				}
				labelRenderer.setBackground( isSelected ? table.getSelectionBackground() : table.getBackground() );
				labelRenderer.setIcon(mApp.getResourceManager().createImageIcon("link16.png"));
				labelRenderer.setToolTipText(myLink.getPath());
			} catch (Exception e) {
				LOG.finer("Unable to get TableCellRendererComponent");
			}
			// The border is set after the try block, so the returned label gets the one-pixel side
			// padding whether or not the try block finished.
			labelRenderer.setBorder( BorderFactory.createEmptyBorder( 0, 1, 0, 1 ) );

			return labelRenderer;
		}
		return super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
	}
}
