/*
 * Builds a split button whose drop-down lists the preview's supported actions, looked up by key in
 * the action manager, with "Separator" keys becoming menu separators. The constructor only stores
 * its collaborators and sets the label, icon and tooltip. init must be called afterwards to fill
 * the menu, attach the focus listener and make the button always open its drop-down.
 */
package com.ti.et.myfilesws.previewpane.view;

import com.jidesoft.swing.JideSplitButton;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.myfilesws.actions.controller.file.OpenSelectedAction;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class PreviewActionsButton extends JideSplitButton {

	private static final long serialVersionUID = 5729937157728340206L;
	/**
	 * Holds only the most recently added item, because each loop pass overwrites it.
	 */
	private JMenuItem mOptionsMenuItem;
	private List<String> mActions;
	private MyFilesActionManager mActionManager;
	private GenericPreview mPreview;
	private IResourceManagement mResourceManagement;
	
	public PreviewActionsButton(List<String> supportedActions,
			IResourceManagement resourceManagement,
			MyFilesActionManager actionManager, GenericPreview preview) {
		super(resourceManagement
				.lookupMessage("action.myfiles.previewOptions.text"),
				resourceManagement
						.getImageIcon("action.myfiles.previewOptions.icon"));
		setToolTipText(resourceManagement
				.lookupMessage("action.myfiles.previewOptions.text"));
		mActions = supportedActions;
		mActionManager = actionManager;
		mPreview = preview;
		mResourceManagement = resourceManagement;
	}
	
	public void init(){
		populateActions();
		addMenuListener(new MenuAdapter(this));
		setAlwaysDropdown(true);
	}

	private void populateActions() {
		if (mActions != null) {
			for (String action : mActions) {
				// The match ignores case, so "separator" also becomes a separator. Any other key
				// is looked up as an action, and keys the manager returns null for add nothing.
				if (!action.equalsIgnoreCase("Separator")) {
					MasterBaseAbstractAction mbaa = mActionManager
							.getAction(action);
					if (mbaa != null) {
						// The lesson-bundle preview shows different text and tooltip for the
						// open-selected action than other previews.
						mOptionsMenuItem = new JMenuItem(
								mActionManager.getAction(action));
						// Only the open-selected action inside a PreviewLB gets the alternate text
						// and tooltip. Every other action keeps what the action itself supplies.
						if (mbaa instanceof OpenSelectedAction
								&& mPreview instanceof PreviewLB) {
							mOptionsMenuItem
									.setText(mResourceManagement
											.lookupMessage("action.myfiles.openSelected.text2"));
							mOptionsMenuItem
									.setToolTipText(mResourceManagement
											.lookupMessage("action.myfiles.openSelected.desc2"));
						}
						add(mOptionsMenuItem);
					}
				} else {
					addSeparator();
				}
			}
		}
	}
	
	/**
	 * Keeps the split button it was built with, so opening the menu can move focus relative to
	 * that button. Canceling or deselecting does nothing.
	 */
	class MenuAdapter implements MenuListener{
		 JideSplitButton menu = null;

		 public MenuAdapter(JideSplitButton button){
			 menu = button;
		 }
		 
		  public void menuCanceled(MenuEvent evt) {
		  }

		  public void menuDeselected(MenuEvent evt) {
		  }

		  public void menuSelected(MenuEvent evt) {
		      // Needs the button to be inside a container by the time the menu opens, since focus
		      // is requested for that parent.
		      menu.getParent().requestFocusInWindow();
		  }
	}

}
