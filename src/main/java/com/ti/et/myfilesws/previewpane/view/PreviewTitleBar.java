/*
 * Builds a white menu bar for a preview, with a bold 14-point file-name label on the left,
 * horizontal glue, and an options menu on the right whose items are actions looked up by name from
 * the action manager. The constructor only stores its inputs. init creates the label and the menu,
 * so getFileNameLabel, getActionsMenu and removeListeners need init to have run first. Selecting
 * the options menu requests focus for the bar's parent.
 */
package com.ti.et.myfilesws.previewpane.view;

import com.jidesoft.swing.JideMenu;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.previewpane.controller.PreviewMouseListener;
import com.ti.et.myfilesws.previewpane.utils.PreviewLabel;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class PreviewTitleBar extends JMenuBar {

	private static final long serialVersionUID = 5729937157728340206L;

	private JMenu mOptionsMenu;

	/**
	 * Holds only the most recently added item.
	 */
	private JMenuItem mOptionsMenuItem;

	private List<String> mActions;

	private IResourceManagement mResourceManagement;

	private PreviewLabel mFileNameLabel;

	private String mFileNameText;

	private PreviewMouseListener mMoseListener;
	
	private MyFilesActionManager mActionManager; 

	public PreviewTitleBar(String fileName, List<String> actions, IResourceManagement resourceManagement, MyFilesActionManager actionManager, 
			PreviewMouseListener mouseListener) {
		this.mFileNameText = fileName;
		this.mActions = actions;
		this.mMoseListener = mouseListener;
		this.mResourceManagement = resourceManagement;
		this.mActionManager = actionManager;
	}

	public void init() {

		setBackground(Color.WHITE);
		
		mFileNameLabel = new PreviewLabel(Font.BOLD, 14);
		mFileNameLabel.setText(mFileNameText);
		mFileNameLabel.addMouseListener(mMoseListener);
		add(mFileNameLabel);
		populateActions();
		MenuAdapter adapter = new MenuAdapter(this);
		mOptionsMenu.addMenuListener(adapter);
	}

	private void populateActions() {
		mOptionsMenu = new JideMenu(mResourceManagement.lookupMessage("action.myfiles.previewOptions.text"));
		mOptionsMenu.setIcon(mResourceManagement.getImageIcon("action.myfiles.previewOptions.icon"));
		if (mActions != null) {
			// A null action list yields an empty options menu; the entry "Separator", in any
			// letter case, becomes a separator instead of an item.
			for (String action : mActions) {
				
				if(!action.equalsIgnoreCase("Separator")){
					mOptionsMenuItem = new JMenuItem(mActionManager.getAction(action));
					mOptionsMenu.add(mOptionsMenuItem);
				} else {
					mOptionsMenu.addSeparator();
				}
			}
		}
		
		// The glue takes the spare width, which pushes the options menu to the far end of the bar.
		add(Box.createHorizontalGlue());
		add(mOptionsMenu);
	}

	public void removeListeners(){
		// Detaches only the label's mouse listener; the options menu keeps its menu listener.
		mFileNameLabel.removeMouseListener(mMoseListener);
	}
	
	public PreviewLabel getFileNameLabel(){
		return mFileNameLabel;
	}
	
	public JMenu getActionsMenu(){
		return mOptionsMenu;
	}
	
	class MenuAdapter implements MenuListener {

		JMenuBar menu = null;

		public MenuAdapter(JMenuBar menu) {
			this.menu = menu;
		}

		public void menuCanceled(MenuEvent e) {
		}

		public void menuDeselected(MenuEvent e) {
		}

		public void menuSelected(MenuEvent e) {
			// Requests focus for the container holding the bar each time the options menu opens.
			menu.getParent().requestFocusInWindow();
		}
	}
}
