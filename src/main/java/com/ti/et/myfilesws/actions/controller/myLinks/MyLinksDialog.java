/*
 * Modal dialog that either adds a new link to a MyLinksTable or edits the name and address of the
 * link in the table's selected row, depending on the flag passed to the constructor. The
 * constructor builds the text fields (prefilled from the selected link in edit mode) and the
 * buttons, lays them out, then shows the dialog, which blocks until it is disposed. Pressing OK,
 * which is also the Enter default, checks the address and reports malformed or blank input in an
 * error box, returning focus to a field. Otherwise it updates the table, refreshes its preview
 * pane and closes; Cancel closes without touching the table.
 */
package com.ti.et.myfilesws.actions.controller.myLinks;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksRow;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksTable;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * dialog for adding or editing Links
 */

public class MyLinksDialog extends EscapeDialog {

    /**
     * serialVersionUID : generated ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Resource Management instance
     */
    private final IResourceManagement mResourceManagement;

    /**
     * Table of Links edited by the Dialog
     */
    private final MyLinksTable myLinksTable;

    /**
     * Edit zone for the link name
     */
    private JTextField nameTextField;

    /**
     * Edit zone for the link path
     */
    private JTextField addressTextField;

    /**
     * The label applied before the name TextField
     */
    private JLabel nameLabel;

    /**
     * The label applied before the address TextField
     */
    private JLabel addressLabel;

    /**
     * Button to accept closing the Dialog
     */
    private JButton okButton;

    /**
     * Button to cancel closing the Dialog
     */
    private JButton cancelButton;

    /**
     * flag defining the content of the dialog : add/rename
     */
    private final boolean addLinkDialog;

    /**
     * Dialog title defines whether the dialog is "Add Link" or "Rename..."
     */
    private String dialogTitle;

    /** My Files application instance */

    private final MyFilesApplication mApp;

    /** Link selected for editing */
    private MyLink selectedLink;

    /**
     * Pixel gap above the first row of the text box grid.
     */
    private static final int TOP_MARGIN = 15;
    /**
     * Pixel gap between each label and its field, and below the name row.
     */
    private static final int COMPONENTS_MARGIN = 5;

    /**
     * constructor to display Dialog
     * 
     * @param app
     *            as application instance
     * @param myLinksTable
     *            my links table instance
     * @param addLinkDialog
     *            true if the instance of this dialog is meant to add=true rename=false a link
     */

    public MyLinksDialog(MyFilesApplication app,
            MyLinksTable myLinksTable,
            boolean addLinkDialog) {
        // Modal and owned by the main frame, so the setVisible(true) call at the end of this
        // constructor does not return until the dialog is disposed.
        super(app.getMainFrame(), true);

        mApp = app;
        mResourceManagement = mApp.getResourceManager();
        this.myLinksTable = myLinksTable;
        this.addLinkDialog = addLinkDialog;

        if (addLinkDialog) {
            dialogTitle = mResourceManagement.lookupMessage("addLink.dialog.title");
        } else {
            dialogTitle = mResourceManagement.lookupMessage("editLink.dialog.title");
        }

        // Init dialog
        initComponents();
        // The fields and buttons must already exist here, because the layout only places the
        // components that initComponents created.
        setLayoutComponents();
        setSize(getPreferredSize());
        // Blocks here while the dialog is open; everything the dialog does to the table happens in
        // the OK listener before this returns.
        setVisible(true);
    }

    /**
     * Basic properties of the dialog
     */
    private void initComponents() {
        // Keeps the dialog at least 460x120 pixels even if the packed preferred size is smaller.
        setMinimumSize(new Dimension(460, 120));
        setResizable(false);
        setName("MyLinksDialog");
        setTitle(dialogTitle);

        // Init elements of the dialog
        initTextboxes();
        initButtons();
    }

    /**
     * Define the Textboxes for the linkName and linkPath edition
     */
    private void initTextboxes() {
        // Name Textbox
        nameLabel = new JLabel(mResourceManagement.lookupMessage("ContentPane.myLinks.table.col1Name"), SwingConstants.TRAILING);
        nameTextField = new JTextField(
                30);
        // Address Textbox
        addressLabel = new JLabel(mResourceManagement.lookupMessage("ContentPane.myLinks.table.col2Name"), SwingConstants.TRAILING);
        addressTextField = new JTextField(
                "http://", 30);

        // Ties each label to its field so the label describes that field to assistive tools.
        nameLabel.setLabelFor(nameTextField);
        addressLabel.setLabelFor(addressTextField);

        // Read in both modes but used only when editing.
        int selectedRow = myLinksTable.getSelectedRow();
        if (!addLinkDialog) {
            // Only when column 0 of the selected row holds a MyLink is the value in column 1 taken
            // as the link to edit and copied into both fields; otherwise selectedLink stays null
            // and the fields keep their defaults.
            if (myLinksTable.getTableModel().getValueAt(selectedRow, 0) instanceof MyLink) {
                selectedLink = (MyLink) myLinksTable.getTableModel().getValueAt(selectedRow, 1);
                // Retrieve Link value and display it in the Textboxes
                nameTextField.setText(selectedLink.getNameText());
                addressTextField.setText(selectedLink.getPath());
            }
        }

        // Queued with invokeLater so it runs from the event queue, which the modal dialog keeps
        // serving while setVisible(true) blocks, giving the name field focus once the dialog is on
        // screen.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                nameTextField.requestFocus();
                nameTextField.select(1, nameTextField.getText().length());
                nameTextField.setCaretPosition(nameTextField.getText().length());
            }
        });
    }

    /**
     * Define: OK/cancel buttons
     */
    private void initButtons() {
        // create the Buttons
        Dimension buttonDim = new Dimension(100, 26);
        // OK button
        okButton = new JButton(
                dialogTitle);
        // The OK button carries the dialog title, so its caption reads as the add or edit action.
        okButton.setPreferredSize(buttonDim);
        okButton.setMinimumSize(buttonDim);

        // Cancel button
        cancelButton = new JButton(
                MessageUtils.lookupMessage("inputDialog.cancelButton")); 
        cancelButton.setPreferredSize(buttonDim);
        cancelButton.setMinimumSize(buttonDim);

        // Default button
        getRootPane().setDefaultButton(okButton);

        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Discards whatever was typed; the table is not touched on cancel.
                dispose();
            }
        });

        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String linkName = nameTextField.getText();
                String linkPath = addressTextField.getText();

                StringTokenizer linkPathTokenizer = new StringTokenizer(linkPath, ".");

                if (((linkPath.startsWith("www.")) || (linkPath.startsWith("https://")) || (linkPath.startsWith("http://")))
                        && (linkPathTokenizer.countTokens() > 1)
                        && !(linkPath.startsWith("www.") && !Character.isLetterOrDigit(linkPath.charAt(4)))
                        && !(linkPath.startsWith("http://") && !Character.isLetterOrDigit(linkPath.charAt(7)))
                        && !(linkPath.startsWith("https://") && !Character.isLetterOrDigit(linkPath.charAt(8))) && !linkPath.contains(",")
                        && !linkPath.contains(" ") && (!linkPath.contains("\\"))) {
                    // Reached only with an address that passed the checks above, so in practice
                    // this catches an empty name.
                    if ((linkName.length() == 0) || (linkName.equals("")) || (linkPath.length() == 0) || (linkPath.equals(""))) {
                        JOptionPane.showMessageDialog(mApp.getMainFrame(), mResourceManagement.lookupMessage("dialog.fieldsblank.message"),
                                mResourceManagement.lookupMessage("dialog.fieldsblank.title"), JOptionPane.ERROR_MESSAGE);
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // After the error box, focus goes to the address if the name is
                                // filled, otherwise back to the name.
                                if ((nameTextField.getText().length() != 0) && !(nameTextField.getText().equals(""))) {
                                    addressTextField.requestFocus();
                                    addressTextField.select(1, addressTextField.getText().length());
                                    addressTextField.setCaretPosition(addressTextField.getText().length());
                                } else {
                                    nameTextField.requestFocus();
                                    nameTextField.select(1, nameTextField.getText().length());
                                    nameTextField.setCaretPosition(nameTextField.getText().length());
                                }
                            }
                        });
                    } else {
                        if (addLinkDialog) {
                            // A new link is wrapped in a row and handed to the table with the
                            // literal third argument false.
                            MyLink lnk = new MyLink(nameTextField.getText(), addressTextField.getText(), false);
                            MyLinksRow row = new MyLinksRow(lnk);
                            myLinksTable.addLink(row);
                        } else {
                            // Edit mode changes the selected link object in place, then repaints
                            // so the row shows the new text and asks the table to store its links.
                            selectedLink.setNameText(nameTextField.getText());
                            selectedLink.setPath(addressTextField.getText());
                            myLinksTable.repaint();
                            myLinksTable.storeLinks();
                        }
                        // Runs after both the add and the edit path, before the dialog closes.
                        myLinksTable.updatePreviewPane();
                        dispose();
                    }
                } else {
                    // A malformed address uses the invalid-URL message but the same title as the
                    // blank-field error.
                    JOptionPane.showMessageDialog(mApp.getMainFrame(), mResourceManagement.lookupMessage("dialog.invalidURL.message"),
                            mResourceManagement.lookupMessage("dialog.fieldsblank.title"), JOptionPane.ERROR_MESSAGE);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            addressTextField.requestFocus();
                            addressTextField.select(1, addressTextField.getText().length());
                            addressTextField.setCaretPosition(addressTextField.getText().length());
                        }
                    });
                }
            }
        });
    }

    /**
     * Set the Position of containers (textbox and button) panel
     */
    private void setLayoutComponents() {
        // get ContainerPane
        JPanel textBoxPanel = createTextboxPanel();
        // Both panels are built from the components that initComponents created earlier.
        JPanel buttonPanel = createButtonPanel();
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        // Text fields sit at the top and buttons at the bottom of a BorderLayout.
        contentPane.add(textBoxPanel, BorderLayout.NORTH);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        // Sizes the dialog to its contents; the constructor then sets the size again to the
        // preferred size.
        pack();
    }

    /**
     * Create the Panel of Textboxes
     * 
     * @return the textbox panel
     */
    private JPanel createTextboxPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints con = new GridBagConstraints();
        // Two rows: labels in column 0 and fields in column 1; only the name row gets the top
        // margin, and each label has a right gap matched by a left gap on its field.
        addComponent(panel, nameLabel, con, new Insets(TOP_MARGIN, 0, COMPONENTS_MARGIN, COMPONENTS_MARGIN), 0, 0, 1);
        addComponent(panel, nameTextField, con, new Insets(TOP_MARGIN, COMPONENTS_MARGIN, COMPONENTS_MARGIN, 0), 1, 0, 1);
        addComponent(panel, addressLabel, con, new Insets(0, 0, 0, COMPONENTS_MARGIN), 0, 1, 1);
        addComponent(panel, addressTextField, con, new Insets(0, COMPONENTS_MARGIN, 0, 0), 1, 1, 1);
        return panel;
    }

    /**
     * Create the dialog Button Panel
     * 
     * @return button panel
     */
    private JPanel createButtonPanel() {

        JPanel panel = new JPanel();
        // Buttons are laid out left to right in a single row.
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        // Leaves 10 pixels between the last button and the dialog's right edge.
        panel.setBorder(new EmptyBorder(0, 0, 0, 10));

        Dimension buttonSpacingDim = new Dimension(4, 4);
        // Fixes the button strip's preferred height at 60 pixels; the BorderLayout stretches its
        // width to the dialog.
        Dimension panelDim = new Dimension(10, 60);
        panel.setPreferredSize(panelDim);
        panel.setMinimumSize(panelDim);

        // Glue placed first takes all spare width, pushing both buttons to the right.
        panel.add(Box.createHorizontalGlue());
        // Mac puts Cancel before OK; other platforms put OK first, with a 4-pixel gap between the
        // two in both cases.
        if (PlatformManagement.isMac()) {
            panel.add(cancelButton);
            panel.add(Box.createRigidArea(buttonSpacingDim));
            panel.add(okButton);
        } else {
            panel.add(okButton);
            panel.add(Box.createRigidArea(buttonSpacingDim));
            panel.add(cancelButton);
        }

        return panel;
    }

    /**
     * set Textboxes and button properties
     * 
     * @param container
     * @param component
     * @param con
     * @param insets
     * @param x
     * @param y
     * @param width
     */
    private void addComponent(Container container, Component component, GridBagConstraints con, Insets insets, int x, int y, int width) {
        // The same constraints object is reused for every component; each call overwrites insets,
        // position, width and fill, and GridBagLayout copies the constraints when the component is
        // added.
        con.insets = insets;
        con.gridx = x;
        con.gridy = y;
        con.gridwidth = width;
        con.fill = GridBagConstraints.HORIZONTAL;
        container.add(component, con);
    }
}
