/*
 * Shows one localized message, looked up by key and wrapped in HTML with the chosen alignment, in
 * a white panel, and keeps the label sized to the panel. The public keyed constructors chain
 * through the private one, which first runs the no-argument constructor for background and
 * click-to-focus, then creates the label and resource access. The no-argument constructor alone
 * leaves mMessage, mResourceManagement and mApp null, so updateMsg and Tab handling need one of
 * the other constructors. Tab moves focus to the left tree, Shift+Tab to the current content
 * pane's tree table.
 */
package com.ti.et.myfilesws.previewpane.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.myfilesws.previewpane.utils.PreviewLabel;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Paints a message to the center of the MyFiles simple preview panel. 
 * 
 */
public class PreviewMsgPanel extends JPanel implements MyFilesSelectionInterface {

	private PreviewLabel mMessage;
	private IResourceManagement mResourceManagement;
	private IApplication mApp;

	private static final long serialVersionUID = -6793566822507361923L;
	
	private static final String AUT_PANE_PREVIEW = "panePreview";

	public PreviewMsgPanel(String key, IApplication app) {
		this(key, app, SwingConstants.CENTER);
	}
	
	/**
	 * Centers a message within the panel.
	 * 
	 * @param key The I18N key to be used as message
	 * @param alignment The alignment of the message. Please use constants SwingConstants.CENTER, 
	 * SwingConstants.LEFT, SwingConstants.RIGHT
	 */
	public PreviewMsgPanel(final String key, IApplication app, int alignment) {
		this(app);
		setName(AUT_PANE_PREVIEW);

		mMessage.setText(createHtmlMessage(key,alignment));	

		/** Component Listener to handle panel resizing */
		addComponentListener(new ComponentAdapter(){
			public void componentResized(ComponentEvent ev){
				// The label is made 20 pixels narrower than the panel and half its height, so the
				// HTML text wraps inside it. For example, a 400x300 panel gives a 380x150 label.
				mMessage.setPreferredSize(new Dimension((int)getSize().getWidth()- 20,(int)getSize().getHeight()/2));	
				mMessage.invalidate();
			}
		});
		// Disabling traversal keys lets Tab arrive in processKeyEvent as a key press, rather than
		// being taken by the focus manager.
		setFocusable(true);
		setFocusTraversalKeysEnabled(false);
	}

	/** Constructor */
	public PreviewMsgPanel() {
		setBackground(Color.WHITE);
		addMouseListener(new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
			}
		});
		setFocusTraversalKeysEnabled(false);
	}

	/**  
	 * Sets up the resources and the message label.
	 */
	private PreviewMsgPanel(IApplication app){
		this();
		mApp = app;
		mResourceManagement = app.getResourceManager();
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		mMessage = new PreviewLabel(Font.PLAIN, 14);
		mMessage.setHorizontalAlignment(SwingConstants.CENTER);
		add(mMessage, gbc);
		setFocusTraversalKeysEnabled(false);
	}
	
	/**
	 * Updates the message at runtime.
	 */
	public void updateMsg(String key){
		updateMsg(key, SwingConstants.CENTER);
	}
	
	/**
	 * Updates the message at runtime.
	 */
	public void updateMsg(String key, int alignment){
		// Uses the same sizing rule as the resize listener, based on the panel's current size.
		mMessage.setPreferredSize(new Dimension((int)getSize().getWidth() - 20,(int)getSize().getHeight()/2));
		mMessage.setText(createHtmlMessage(key,alignment));
		
		// The tooltip carries the same HTML, so it shows the same formatted text as the label.
		mMessage.setToolTipText(mMessage.getText());
	}
	
	/**
	 * Generates a HTML string from an I18N key and an alignment flag.
	 */
	private String createHtmlMessage(String key, int alignment){
		StringBuilder sb = new StringBuilder();

		// Any alignment other than LEFT or RIGHT, including CENTER, produces centered text. The
		// looked-up message is inserted as is, so markup inside it is rendered.
		switch (alignment){
			case SwingConstants.CENTER: 
				sb.append("<html><center>").append(mResourceManagement
						.lookupMessage(key)).append("</center></html>");
				break;
			case SwingConstants.LEFT:
				sb.append("<html><div align=left>").append(mResourceManagement
						.lookupMessage(key)).append("</div></html>");
				break;
			case SwingConstants.RIGHT:
				sb.append("<html><div align=right>").append(mResourceManagement
						.lookupMessage(key)).append("</div></html>");
				break;
			default: 
				sb.append("<html><center>").append(mResourceManagement	
						.lookupMessage(key)).append("</center></html>");
				break;
		}
		
		return sb.toString();
		
	}

	@Override
	public Object getSelection() {
		// The panel offers no selectable item, so callers always receive null.
		return null;
	}
	

	protected void processKeyEvent(KeyEvent evt){
		// Only key presses are passed on to the superclass; typed and released events are dropped
		// here.
		if (evt.getID() == KeyEvent.KEY_PRESSED){
			switch (evt.getKeyCode()){
			case KeyEvent.VK_TAB: 
				requestFocus();
				// The modifiers must equal exactly the Shift mask, so Shift combined with another
				// modifier takes the left-tree branch.
				if(evt.getModifiersEx() == InputEvent.SHIFT_DOWN_MASK){
					((MyFilesApplication)mApp).getContentPaneManager().getCurrentPane().getTreeTable().requestFocus();
				}
				else{
				((MyFilesApplication)mApp).getLeftViewer().getLeftTree().requestFocus();
				}
				super.processKeyEvent(evt);
				break;
			default:
				super.processKeyEvent(evt);
			}
		}
	}
	

}
