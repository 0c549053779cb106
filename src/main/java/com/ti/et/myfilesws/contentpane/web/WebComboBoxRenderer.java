/*
 * Renders combo-box entries with the list's colors and font, and puts the selected entry's text in
 * the list tooltip.
 */
package com.ti.et.myfilesws.contentpane.web;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

class WebComboBoxRenderer extends BasicComboBoxRenderer
{
	private static final long serialVersionUID = 1275759889638593787L;

	public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
            // Index -1 is the combo box's own display cell rather than a popup row, so only popup
            // rows set the tooltip.
            if (-1 < index)
            {
                list.setToolTipText(value.toString());
            }
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        setFont(list.getFont());
        // A null entry renders as empty text.
        setText((value == null) ? "" : value.toString());

        return this;
    }
}
