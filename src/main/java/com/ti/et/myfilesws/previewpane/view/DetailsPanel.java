package com.ti.et.myfilesws.previewpane.view;

import com.jidesoft.pane.CollapsiblePane;
import com.ti.et.myfilesws.previewpane.controller.PreviewFocusManager;
import com.ti.et.myfilesws.previewpane.controller.PreviewPopupMouseListener;
import com.ti.et.myfilesws.previewpane.utils.PreviewTitleLabel;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The details of a previewed item under a title: one row per key, its localised name
 * ("preview.details.&lt;key&gt;.text") beside its value. A value can be selected for Copy text.
 */
public class DetailsPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private IResourceManagement mResourceManagement;
	private List<String> mKeys;
	private List<PreviewTitleLabel> mValueLabels = new ArrayList<PreviewTitleLabel>();

	/**
	 * @param labelKeys the rows' keys
	 * @param values the rows' values, paired with the keys by position; missing values stay empty
	 * @param componentName the panel's component name
	 * @param popupListener makes a value the preview's focused component when it is clicked
	 * @param focusManager the preview's focus manager, which the popup listener sets
	 */
	public DetailsPanel(IResourceManagement resourceManagement, List<String> labelKeys, List<String> values,
			String componentName, PreviewPopupMouseListener popupListener, PreviewFocusManager focusManager)
	{
		super(new BorderLayout());
		setName(componentName);
		mResourceManagement = resourceManagement;
		mKeys = labelKeys;
		setOpaque(false);
		// The popup listener sits on the panel, the rows and every value, so a click anywhere in
		// the panel reaches it.
		addMouseListener(popupListener);

		JPanel rows = new JPanel(new GridBagLayout());
		rows.setBackground(Color.WHITE);
		rows.addMouseListener(popupListener);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets(2, 5, 2, 5);
		for (int i = 0; i < labelKeys.size(); i++)
		{
			// Each key needs a resource "preview.details.<key>.text" for its name column.
			JLabel name = new JLabel(resourceManagement.lookupMessage("preview.details." + labelKeys.get(i) + ".text"));
			name.setFont(name.getFont().deriveFont(Font.BOLD));
			// A missing value shows as empty text, keeping value labels aligned by index with the
			// keys; extra values are ignored.
			PreviewTitleLabel value = new PreviewTitleLabel(i < values.size() ? values.get(i) : "");
			// The value takes the name's font made plain, replacing PreviewTitleLabel's bold 14
			// point.
			value.setFont(name.getFont().deriveFont(Font.PLAIN));
			value.setToolTipText(value.getText());
			value.addMouseListener(popupListener);
			mValueLabels.add(value);
			// Row i holds key i: the name in column 0 at its own width, the value in column 1
			// taking the spare width.
			gbc.gridy = i;
			gbc.gridx = 0;
			gbc.weightx = 0;
			rows.add(name, gbc);
			gbc.gridx = 1;
			gbc.weightx = 1;
			rows.add(value, gbc);
		}

		CollapsiblePane pane = new CollapsiblePane();
		pane.setTitle(resourceManagement.lookupMessage("preview.details.title.text"));
		pane.setCollapsible(false);
		pane.setFocusPainted(false);
		pane.setContentPane(rows);
		add(pane, BorderLayout.CENTER);
	}

	/**
	 * Shows yes or no in the "readOnly" row.
	 */
	public void updateReadOnlyStatus(boolean readOnly)
	{
		// mValueLabels is indexed like mKeys, so the key's position finds its label; without a
		// readOnly row nothing changes.
		int row = mKeys.indexOf("readOnly");
		if (row >= 0)
		{
			String text = mResourceManagement.lookupMessage("preview.details.readOnly." + (readOnly ? "yes" : "no"));
			mValueLabels.get(row).setText(text);
			mValueLabels.get(row).setToolTipText(text);
		}
	}
}
