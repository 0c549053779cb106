/*
 * Builds the MyFiles toolbar from actions held by the application's action manager. It holds
 * navigation and folder buttons, save and new buttons, a send-to dropdown, copy and paste, and, in
 * the classroom edition, capture plus network-dependent quick poll items. Each button is made from
 * an action looked up by key and is given a name from the resource manager. The navigator's action
 * manager is fetched lazily from the parent application's "nav" delegate and cached.
 * resetToolbarItems clears the components and both cached references, then runs init again, so the
 * toolbar is rebuilt from the current product settings.
 */
package com.ti.et.myfilesws.view;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.toolpalette.PhxToolBar;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * MyFiles' side toolbar
 * 
 * @see PhxToolBar
 */
public class MyFilesToolBar extends PhxToolBar {

	private static final long serialVersionUID = 1L;
	/**
	 * Fetched again at the start of each init, so a rebuilt toolbar uses the application's current
	 * action manager.
	 */
	private IActionManager mActionManager;
	private IApplication mApp;
	private IResourceManagement resourceManagement;
	/**
	 * Kept so the menu listener can walk the dropdown's items; replaced each time
	 * initToolBarSendToComboButton runs.
	 */
	private JideSplitButton sendToButton;
	/**
	 * Lazy cache for getNavigatorActionManager; null until first needed and set back to null by
	 * resetToolbarItems.
	 */
	private IActionManager mNavigatorActionManager;
	
	// Constantes used to identify SelectTo comboButton sub-items
	private static final String W1_BTN_SEND_TO_CLASS = "butnW1SendToClass";
	private static final String W1_BTN_SEND_TO_CONNECTED_HH = "butnW1SendToConnectedHH";

	
	public MyFilesToolBar(IApplication mApp) {
		super(mApp.getResourceManager().lookupMessage("jToolBar.myfiles.name"));
		this.mApp = mApp;
		mActionManager= this.mApp.getActionManager();
		this.resourceManagement = this.mApp.getResourceManager();
		// The fixed preferred size applies everywhere except macOS, where the toolbar keeps its
		// default sizing.
		if(!PlatformManagementFactory.isMac()) this.setPreferredSize(defualtToolBarDimension);

	}
	
	
	/**
	 * Looks up the navigator delegate only on the first call and reuses it afterwards; only the
	 * network-enabled classroom paths reach it.
	 */
	private IActionManager getNavigatorActionManager(){
		if (null == mNavigatorActionManager)
		{
			mNavigatorActionManager = mApp.getParentApp().getAppDelegateManager().getDelegate("nav").getActionManager();
		}
		return mNavigatorActionManager;
	}
	
	
	
	
	public void init() {
		mActionManager= mApp.getActionManager();
		// BACK /FORWARD /UPLEVEL BUTTONS
		JideButton bBack		= createToolBarButton(mActionManager.getAction("action.myfiles.contentPane.back"));
		bBack.setName(resourceManagement.lookupMessage("action.myfiles.contentPane.back.toolbar.name"));
		// Key code 0 is KeyEvent.VK_UNDEFINED, so the button gets no keyboard mnemonic; every
		// button here is cleared the same way.
		bBack.setMnemonic(0);
		
		JideButton bForward 	= createToolBarButton(mActionManager.getAction("action.myfiles.contentPane.forward"));
		bForward.setName(resourceManagement.lookupMessage("action.myfiles.contentPane.forward.toolbar.name"));
		bForward.setMnemonic(0);
		
		JideButton bUpLevel		= createToolBarButton(mActionManager.getAction("action.myfiles.contentPane.upLevel"));
		bUpLevel.setName(resourceManagement.lookupMessage("action.myfiles.contentPane.upLevel.toolbar.name"));
		bUpLevel.setMnemonic(0);
		
		JideButton bNewFolder 	= createToolBarButton(mActionManager.getAction("action.myfiles.newFolder"));
		bNewFolder.setName(resourceManagement.lookupMessage("action.myfiles.newFolder.toolbar.name"));
		bNewFolder.setMnemonic(0);

		addSeparator();

		// SAVE SELECTED /NEW LB BUTTONS
		JideButton bSaveSelected = createToolBarButton(mActionManager.getAction("action.myfiles.saveSelected"));
		bSaveSelected.setName(resourceManagement.lookupMessage("myfiles.toolbar.saveSelected.name"));
		bSaveSelected.setMnemonic(0);

		JideButton bNewLB = createToolBarButton(mActionManager.getAction("action.myfiles.newLB"));
		bNewLB.setName(resourceManagement.lookupMessage("myfiles.toolbar.newLB.name"));
		bNewLB.setMnemonic(0);
		
		// SEND TO COMBO BUTTON
		JideSplitButton bSelectedTo = initToolBarSendToComboButton();
		bSelectedTo.setMargin(new Insets(4,4,4,4));
		add(bSelectedTo);	
		
		// COPY / PASTE BUTTONS
		addSeparator();
		
		JideButton bCopy = createToolBarButton(mActionManager.getAction("action.myfiles.copy"));
		bCopy.setName(resourceManagement.lookupMessage("myfiles.toolbar.copy.name"));
		bCopy.setMnemonic(0);
		
		JideButton bPaste = createToolBarButton(mActionManager.getAction("action.myfiles.paste"));
		bPaste.setName(resourceManagement.lookupMessage("myfiles.toolbar.paste.name"));
		bPaste.setMnemonic(0);


		
		// Capture needs the classroom edition, and quick poll also needs network support.
		if (ProductConfig.isClassroomEdition())
		{	
			// Capture / Take Selected File Button
			addSeparator();
			mApp.getMainFrame().getAppToolBar().addAppToolBarItems(this,mActionManager.getAction("action.captureSelectedHandheld"));
			
			// Quick Poll Button
			if (ProductConfig.isNetworkEnabled())
			{	
				addSeparator();
				mApp.getMainFrame().getAppToolBar().addAppToolBarStudentFormat(this,"myfiles");
				createToolBarButton(getNavigatorActionManager().getAction("action.navigatorws.file.quickPoll"));
			}
		}

		
	}

	
	
	private JideSplitButton initToolBarSendToComboButton()
	{			
		 sendToButton = new JideSplitButton(resourceManagement.createImageIcon(resourceManagement.lookupMessage("menu.myfiles.sendSelectedTo.mediumIcon")));
		 	  // With always-dropdown set, a click anywhere on the split button opens its menu
		 	  // rather than running a default action.
		 	  sendToButton.setAlwaysDropdown(true);
			  sendToButton.setName(resourceManagement.lookupMessage("menu.myfiles.sendSelectedTo.toolbar.name"));
			  sendToButton.setToolTipText(resourceManagement.lookupMessage("menu.myfiles.sendSelectedTo"));

			  JTIMenuItem mi = null;
			  
			  // Class
			  if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled())
			  {
					// Send to class appears only when the classroom edition and the network are
					// both enabled; otherwise the menu holds just the handheld item.
					mi = GuiUtils.createMenuItem(getNavigatorActionManager().getAction("action.navigatorws.tools.sendToClass"));
					mi.setName(W1_BTN_SEND_TO_CLASS);
					sendToButton.add(mi);
			  }
				
			  // Handheld
				mi = GuiUtils.createMenuItem(mActionManager.getAction("action.myfiles.saveSelectedToTT"));
				mi.setName(W1_BTN_SEND_TO_CONNECTED_HH);
				sendToButton.add(mi);
			
			// Update the sendToButton menuItems state when the sendToButton menu is selected
			sendToButton.addMenuListener(new MenuListener() {		
					
					@Override
					public void menuSelected(MenuEvent arg) {
						// Each time the dropdown opens, every menu item backed by an action copies
						// that action's enabled state; items with no action keep their current
						// state.
						for (Component comp : sendToButton.getMenuComponents())
						{
							if ((comp instanceof JMenuItem) && ((JMenuItem)comp).getAction() != null)
							{
								((JMenuItem)comp).setEnabled((((JMenuItem)comp).getAction().isEnabled()));
							}
						}
					}
					
					@Override
					public void menuDeselected(MenuEvent arg) {
					}
					@Override
					public void menuCanceled(MenuEvent arg) {
					}
				});
						
		return sendToButton;
	}

	
	
	public void resetToolbarItems() 
	{
			// Removing all components first stops init from appending a second set of buttons and
			// separators; clearing the caches makes init fetch a fresh navigator delegate.
			removeAll();
			sendToButton = null;
		    mNavigatorActionManager = null;
			init();
			repaint();
	}	
	

}
