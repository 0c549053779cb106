package com.ti.et.myfilesws.contentpane.myLinks;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * TableCellEditor for use when renaming one of the Links in the MyLinks list.
 */
public class CellEditor extends AbstractCellEditor implements TableCellEditor {

	/**
	 * Log.
	 */
	private static final Logger LOG = Logger.getLogger(CellEditor.class.getName());

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/** Application */
	private MyFilesApplication mApp;

	/** The component used to render the cell for editing. */
	private JTextField 	mComponent = new JTextField();

	/** The original name of the link to be edited. */
	private String 		mOrigLinkName = "";
	
	/** The original path of the link to be edited. */
	private String 		mOrigLinkAddress = "";

	private MyLinksTable mMytable;

	private IResourceManagement mResourceManagement;

	private Object myValue;

	private MyLink mlink;

	private int row;

	private int col;

	public CellEditor(MyFilesApplication app) {
		mApp = app;
		mResourceManagement = mApp.getResourceManager();

		//pressing the enter key will call the stop cell editing method
		mComponent.addKeyListener(new KeyAdapter(){

			@Override
			public void keyPressed(KeyEvent e) {
				LOG.finest("KEY PRESSED");
				super.keyPressed(e);

				if(e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					stopCellEditing();
					LOG.finer("KEY PRESSED stopped editing");
				}
				else if(e.getKeyCode() == KeyEvent.VK_TAB)
				{		
					//Need to stop editing when tab button used
					stopCellEditing();
					LOG.finer("KEY PRESSED stopped editing");
				}
			}
		});

		//focus lost is only logged
		mComponent.addFocusListener(new FocusListener(){

			public void focusGained(FocusEvent arg0) {


			} 
			public void focusLost(FocusEvent arg0) {
				LOG.fine("FOCUS LOST1");
			}				
		});
	}


	/**
	 * Records the table, value and cell position so that getCellEditorValue can later rename the
	 * right link and reselect the same row.
	 */
	public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int rowIndex, final int colIndex ) {
		mMytable = (MyLinksTable) table;
		myValue = value;
		col = colIndex;
		row = rowIndex;

		return getCommonCellEditorComponent(value);
	}


	/**
	 * @param value the cell value
	 * @return the component for editing
	 */
	protected Component getCommonCellEditorComponent(Object value) {

		//specifying that the cell editor is MyLink
		if(value instanceof MyLink){
			// If the value is not a MyLink, mlink keeps the link from the previous edit, or stays
			// null on the first edit.
			mlink = (MyLink) value;
		}

		//if the cell edited on is of 1st column
		if(col == 0){

			mOrigLinkName = mlink.getNameText();
			mComponent.setText(mOrigLinkName);

			// Deferred to the event queue so that focus and selection are applied after the table
			// has installed the editor component.
			SwingUtilities.invokeLater(
					new Runnable() { 
						public void run() { 
							LOG.fine("START RUN CELL EDITOR FOR COL 1");
							//request focus and select all of the text 
							mComponent.requestFocus(); 
							mComponent.select(0, mOrigLinkName.length());

							// make sure that the textfield end is visible by setting the caretposition at the end
							mComponent.setCaretPosition(mOrigLinkName.length());		
						}
					} );
		}

		//if the cell edited on is in 2nd column
		if(col == 1){

			mOrigLinkAddress = mlink.getPath();
			mComponent.setText(mOrigLinkAddress);

			SwingUtilities.invokeLater(
					new Runnable() { 
						public void run() { 

							LOG.fine("START RUN CELL EDITOR FOR COL 2");
							//request focus and select all of the text 
							mComponent.requestFocus(); 
							mComponent.select(0, mOrigLinkAddress.length());

							// make sure that the textfield end is visible by setting the caretposition at the end
							mComponent.setCaretPosition(mOrigLinkAddress.length());	
						}
					} );
		}
		return mComponent;
	}

	/**
	 * @see javax.swing.CellEditor#isCellEditable(EventObject)
	 */
	public boolean isCellEditable(EventObject evt) {
		if (evt instanceof MouseEvent) {
			// Mouse-started editing needs a triple click, so single and double clicks can still
			// select and open links; key and programmatic starts are always allowed.
			return (((MouseEvent) evt).getClickCount() == 3);
		}
		return true;
	}

	/**
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {

		String newLinkText = mComponent.getText();
		LOG.fine("STOP EDITING" + newLinkText);
		if(myValue instanceof MyLink){
			LOG.fine("- START RENAMING LINK");
			// Blank input shows an error dialog, reselects the row and puts focus back in the
			// field, and the link is left unchanged.
			if (newLinkText.length() == 0 || newLinkText.equals("")) {
				JOptionPane.showMessageDialog(
						mApp.getMainFrame(), mResourceManagement.lookupMessage("dialog.fieldsblank.message"), mResourceManagement.lookupMessage("dialog.fieldsblank.title"), JOptionPane.ERROR_MESSAGE 
				);
				mMytable.getSelectionModel().setSelectionInterval(row,row); // RE SELECT THE ROW
				mComponent.requestFocus();
				mComponent.select(0, mOrigLinkName.length());
				mComponent.setCaretPosition(mComponent.getCaretPosition());
			} else {
				// Update the link only if the text has changed.
				if(col == 0){
					// The link is saved only when the text differs from the value captured when
					// editing started, so an edit that changes nothing stores nothing.
					if( 
							( newLinkText.length() != 0 || !newLinkText.equals("")) && 
							!mOrigLinkName.equals(newLinkText )
					){
						//rename link name
						mlink.setNameText(newLinkText);
						//store it back
						mMytable.storeLinks();
					}
				}

				else if(col == 1){
					if( 
							( newLinkText.length() != 0 || !newLinkText.equals("")) && 
							!mOrigLinkAddress.equals(newLinkText )
					){
						//rename link path
						mlink.setPath(newLinkText);
						//store it back
						mMytable.storeLinks();
					}}
				}
		}

		// Returns the same MyLink object, now updated in place, rather than the edited text.
		return mlink;
	}


}
