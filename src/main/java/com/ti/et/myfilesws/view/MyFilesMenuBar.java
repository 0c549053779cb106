/*
 * Builds the My Files menu bar from actions looked up by string id, and keeps two lookup tables so
 * other code can later enable, disable or select entries by that id. init reads the root pane
 * input map and the action manager, then calls one construct method per top-level menu. Each of
 * these registers its menu in the inherited menuMap, binds an Alt plus mnemonic keystroke in the
 * input map, and stores its items in myfilesMenuItemMap. Edition flags from ProductConfig and the
 * platform decide which items exist, so the keys in both maps vary from build to build. Show
 * Columns and Sort By are rebuilt, and Filter By is resynced, each time the View menu opens.
 * resetMenubarItems clears all of this and runs init again.
 */
package com.ti.et.myfilesws.view;

import com.jidesoft.action.CommandMenuBar;
import com.ti.education.utils.gui.JTIMenu;
import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.app.actions.view.JTIHelpMenu;
import com.ti.et.app.nav.view.ClassDropDownMenu;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.file.PackageLogsAction;
import com.ti.et.myfilesws.actions.controller.view.FilterByNspireOnlyAction;
import com.ti.et.myfilesws.actions.controller.view.FilterByShowAllAction;
import com.ti.et.myfilesws.actions.controller.view.ShowColumnAction;
import com.ti.et.myfilesws.actions.controller.view.SortByAction;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.computer.ComputerParentRow;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksRow;
import com.ti.et.myfilesws.contentpane.web.WebParentRow;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.AppActionManager;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.IPhxMenuBar;
import com.ti.et.phoenix.app.view.MenuBar;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Represents the Menu bar on the main window for My Files
 * 
 * @see JMenuBar
 * 
 */
public class MyFilesMenuBar extends MenuBar implements IPhxMenuBar {
	private static final long serialVersionUID = 9055727033665230382L;

	/**
	 * Root pane input map of the main frame, fetched in init. Every menu and submenu binds its Alt
	 * plus mnemonic keystroke here, using the menu object itself as the action-map key.
	 */
	private InputMap inputMap;

	/* a map of the menu items */
	public HashMap<String, JMenuItem> myfilesMenuItemMap;

	// ========= Resource Bundle for Internationalization
	/**
	 * Handles naming for message file and Internalization
	 */
	private IResourceManagement resourceManagement = mApp
			.getResourceManager();
	
	/**
	 * These submenus are kept as fields because they change after construction. showColumnsMenu
	 * and sortByMenu are emptied and refilled by their update methods. filterByMenu has its radio
	 * selection and enabled state resynced. captureMenu is enabled or disabled by the Tools menu
	 * listener. resetMenubarItems sets all four to null before rebuilding.
	 */
	private JTIMenu showColumnsMenu;
	private JTIMenu sortByMenu;
	private JTIMenu filterByMenu;
	private JTIMenu captureMenu;

	/**
	 * Action manager of the parent application's "nav" delegate, filled lazily by
	 * getNavigatorActionManager. It is reset to null at the start of each init so that a rebuild
	 * looks it up again.
	 */
	private IActionManager mNavigatorActionManager;

	// identifiers move to here for W1s
	private static final String W1_EXIT = "menuW1Exit";
	/**
	 * Fixed component names applied with setName, independent of the display language. Other items
	 * are either left unnamed or named from resource strings, as in createManageHH and
	 * constructClassMenu.
	 */
	private static final String W1_CLASS_MENU = "menuW1Class";
	private static final String W1_CHANGE_LANGUAGE = "menuW1ChangeLanguage";
	private static final String W1_SEND_TO_CLASS = "menuW1SendToClass";
	private static final String W1_SEND_TO_HH = "menuW1SendToHH";
	private static final String W1_ADD_NEW_LINK = "menuW1AddNewLink";
	private static final String W1_REMOVE_LINK = "menuW1RemoveLink";
	private static final String W1_EDIT_LINK = "menuW1EditLink";
	private static final String W1_MOVE_TO_TOP = "menuW1MoveToTop";
	private static final String W1_MOVE_UP = "menuW1MoveUp";
	private static final String W1_MOVE_DOWN = "menuW1MoveDown";
	private static final String W1_MOVE_TO_BOTTOM = "menuW1MoveToBottom";
	private static final String W1_SORT_BY = "menuW1SortBy";
	private static final String W1_FILTER_BY = "menuW1FilterBy";
	
	private static final String W1_SCREEN_CAPTURE_CLASS = "menuW1ScreenCaptureClass";
	private static final String W1_SCREEN_CAPTURE_PAGE = "menuW1ScreenCapturePage";
	private static final String W1_SCREEN_CAPTURE_SELECTED_HH = "menuW1ScreenCaptureSelectedHH";
	private static final String W1_NETWORK_MANAGER = "menuW1NetworkManager";
	private static final String W1_STUDENT_NAME_FORMAT = "menuW1StudentNameFormat";
	private static final String W1_SCREEN_CAPTURE_WINDOW = "menuPageCaptureWindow";
	private static final String W1_TRANSFER_TOOL = "menuW1TransferTool";

	/**
	 * Used only to log reflection failures in addStudentNameFormatSubMenu.
	 */
	private static final Logger LOG = Logger.getLogger(MyFilesMenuBar.class.getName());

	/**
	 * Returns a new My Files menu bar
	 * 
	 * @param app
	 */
	public MyFilesMenuBar(IApplication app) {
		// The title is read through app rather than the resourceManagement field, because field
		// initializers run only after this super call returns. That field's initializer reads
		// mApp, so it depends on the value the superclass constructor leaves there.
		super(app.getResourceManager().lookupMessage("jMenuBar.myfiles.name"),
				app);
		// local copy of the map
		myfilesMenuItemMap = new HashMap<String, JMenuItem>();
		// The bar is created with no menus; init must be called to fill it. Rearranging and the
		// always-visible chevron of the JIDE command bar are switched off.
		setRearrangable(false);
		setChevronAlwaysVisible(false);
	}

	/**
	 * Looks up the "nav" delegate's action manager on first use and caches it. The lookup chain
	 * has no null checks, so that delegate must be registered before Send to Class or any Class
	 * menu item is built.
	 */
	private IActionManager getNavigatorActionManager(){

		if(mNavigatorActionManager == null)
			mNavigatorActionManager = mApp.getParentApp().getAppDelegateManager().getDelegate("nav").getActionManager();
		return mNavigatorActionManager;
	}
	
	
	/**
	 * Builds every top-level menu, then adds them left to right: File, Edit, View, Tools, Class,
	 * Window and Help. Class is built and added only when classroom edition and network are both
	 * enabled. Every construct method uses inputMap and mActionManager, so the two assignments at
	 * the top must stay before them. Returns this so callers can use the result as a
	 * CommandMenuBar.
	 */
	public CommandMenuBar init() {
		// Dropping the cached navigator manager makes getNavigatorActionManager fetch it again
		// during this build.
		mNavigatorActionManager = null;
		inputMap = mApp.getMainFrame().getRootPane().getInputMap();
		mActionManager = mApp.getActionManager();
		setFocusable(true);
		setName(resourceManagement.lookupMessage("jMenuBar.myfiles.name"));

		// construct each menu and menu item for this menubar
		JTIMenu fileMenu = constructFileMenu();
		JTIMenu editMenu = constructEditMenu();
		JTIMenu viewMenu = constructViewMenu();
		JTIMenu toolsMenu = constructToolsMenu();
		JTIMenu windowMenu = constructWindowMenu();
		JTIMenu helpMenu = constructHelpMenu();

		// add each Menu to the menubar
		add(fileMenu);
		add(editMenu);
		add(viewMenu);
		add(toolsMenu);
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()){
			JTIMenu classMenu = constructClassMenu();
			add(classMenu);
		}
		add(windowMenu);
		add(helpMenu);
		return this;
	}

	/**
	 * Constructs the File menu.
	 * 
	 * @return the File menu
	 */
	private JTIMenu constructFileMenu() {

		// Final File menu order: Open, Save, separator, Send to Class (classroom plus network
		// only), Send to Handheld, separator, folder and lesson bundle items, Package Logs when
		// available, separator, Settings. On non-Mac platforms a separator and Exit follow.
		JTIMenu fileMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "menu.myfiles.file");
		menuMap.put("menu.myfiles.file", fileMenu);
		// MenuAdapter copies each direct child's action enabled state onto the item every time
		// this menu opens.
		fileMenu.addMenuListener(new MenuAdapter(fileMenu));
		// The keystroke text is "alt " plus the localized mnemonic. For a mnemonic of F it reads
		// "alt F", which KeyStroke parses as Alt+F. KeyStroke.getKeyStroke returns null for text
		// it cannot parse.
		String acceleratorString = "alt "
				+ resourceManagement.lookupMessage("menu.myfiles.file.mnemonic");
		KeyStroke alt_down = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(alt_down, fileMenu);
		
		JTIMenuItem openItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.openSelected"));
		JTIMenuItem saveItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.saveSelected"));
		JTIMenuItem newFolderItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.newFolder"));
		JTIMenuItem newLBItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.newLB"));
		JTIMenuItem addToLBItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.addToLB"));
		JTIMenuItem packageLBItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.packageLB"));
		// Exit comes from the parent application's action manager, not this one. It is always
		// created and registered under action.exit, even on Mac, where it is never added to the
		// menu.
		JTIMenuItem exitItem = (JTIMenuItem) GuiUtils
				.createMenuItem(mApp.getParentApp()
						.getActionManager().getAction("action.exit"));
		exitItem.setName(W1_EXIT);

		// Add the JMenuItems to the JMenu and the menubar
		fileMenu.add(openItem);
		fileMenu.add(saveItem);
		fileMenu.addSeparator();
		if (ProductConfig.isClassroomEdition()) {
			if (ProductConfig.isNetworkEnabled()){
		        // Send to Class uses the navigator delegate's action, so it is registered under
		        // that delegate's action id.
		        JTIMenuItem sendToClassItem = (JTIMenuItem) GuiUtils.createMenuItem(
		        		getNavigatorActionManager().getAction("action.navigatorws.file.sendToClass"));
		        sendToClassItem.setName(W1_SEND_TO_CLASS);
		        fileMenu.add(sendToClassItem);
		        myfilesMenuItemMap.put("action.navigatorws.file.sendToClass", sendToClassItem);
			}
		}
		JTIMenuItem sendToHHItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.saveSelectedToTT"));
		sendToHHItem.setName(W1_SEND_TO_HH);
		fileMenu.add(sendToHHItem);
		myfilesMenuItemMap.put("action.myfiles.saveSelectedToTT", sendToHHItem);
		fileMenu.addSeparator();
		fileMenu.add(newFolderItem);
		fileMenu.add(newLBItem);
		fileMenu.add(addToLBItem);
		fileMenu.add(packageLBItem);
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			// Package Logs is added only if the session logs folder exists when the menu is built.
			// The check is not repeated when the menu opens, so the item appears later only after
			// resetMenubarItems rebuilds the bar. The cast requires the registered action to be a
			// PackageLogsAction.
			PackageLogsAction packageLogsAction = (PackageLogsAction) mActionManager.getAction("action.myfiles.packageLogs");
			if(packageLogsAction.isSessionLogsFolderAvailable())
			{
				JTIMenuItem packageLogsItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.packageLogs"));
				fileMenu.add(packageLogsItem);
				myfilesMenuItemMap.put("action.myfiles.packageLogs", packageLogsItem);
			}
		}
		
		fileMenu.addSeparator();

		// Settings is nested inside File and gets no MenuAdapter of its own; its keystroke goes
		// into the same input map.
		fileMenu.add(initSettingsSubMenu());

		if (!PlatformManagement.isMac()) {
			fileMenu.addSeparator();
			fileMenu.add(exitItem);
		}
		// These keys are the ones updateMenuItems and updateMenuItemsSelection expect for the File
		// menu. Registering after the items are added does not affect their order.
		myfilesMenuItemMap.put("action.myfiles.openSelected", openItem);
		myfilesMenuItemMap.put("action.myfiles.saveSelected", saveItem);
		myfilesMenuItemMap.put("action.myfiles.newFolder", newFolderItem);
		myfilesMenuItemMap.put("action.myfiles.newLB", newLBItem);
		myfilesMenuItemMap.put("action.myfiles.addToLB", addToLBItem);
		myfilesMenuItemMap.put("action.myfiles.packageLB", packageLBItem);
		myfilesMenuItemMap.put("action.exit", exitItem);

		return fileMenu;
	}
	
	private JTIMenu initSettingsSubMenu() {
		
		// Settings order: Change Database Location (classroom plus network only), the handheld
		// type submenu, then Change Language. Only the database and language items enter
		// myfilesMenuItemMap.
		JTIMenu settingsMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "menu.myfiles.settings");
		menuMap.put("menu.myfiles.settings", settingsMenu);

		String settingsMenuAccelerator = "alt "
				+ resourceManagement.lookupMessage("menu.myfiles.settings.mnemonic");
		KeyStroke alt_Settings = KeyStroke
				.getKeyStroke(settingsMenuAccelerator);
		inputMap.put(alt_Settings, settingsMenu);

		JTIMenuItem changeLanguageItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.changeLocale"));
		changeLanguageItem.setName(W1_CHANGE_LANGUAGE);
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			JTIMenuItem changeDatabaseLocationItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
					.getAction("action.changeDatabaseLocation"));
			settingsMenu.add(changeDatabaseLocationItem);
			myfilesMenuItemMap.put("action.changeDatabaseLocation", changeDatabaseLocationItem);
		}
		settingsMenu.add(constructHandheldTypeSubMenu());
		settingsMenu.add(changeLanguageItem);
		myfilesMenuItemMap.put("action.changeLocale", changeLanguageItem);
		return settingsMenu; 
	}

	/**
	 * Constructs the Edit menu.
	 * 
	 * @return the Edit menu
	 */
	private JTIMenu constructEditMenu() {

		// Rename is added but not stored in myfilesMenuItemMap, so updateMenuItems cannot reach
		// it. Its enabled state comes only from MenuAdapter, which also resets its accelerator on
		// each opening.
		JTIMenu editMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "menu.myfiles.edit");
		menuMap.put("menu.myfiles.edit", editMenu);
		editMenu.addMenuListener(new MenuAdapter(editMenu));
		String acceleratorString = "alt "
				+ resourceManagement.lookupMessage("menu.myfiles.edit.mnemonic");
		KeyStroke alt_down = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(alt_down, editMenu);
		
		JTIMenuItem copyItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.copy"));
		JTIMenuItem pasteItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.paste"));
		JTIMenuItem renameItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.contentPane.rename"));
		JTIMenuItem deleteItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.delete"));
		JTIMenuItem selectAllItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.selectAll"));

		// Add the JMenuItems to the JMenu and the menubar
		editMenu.add(copyItem); 
		editMenu.add(pasteItem);
		editMenu.addSeparator();
		editMenu.add(renameItem);
		editMenu.add(deleteItem);
		editMenu.addSeparator();
		editMenu.add(selectAllItem);
		editMenu.addSeparator();
		// The Content and Links submenus come from public builders. Each registers itself in
		// menuMap under its own key and binds its own Alt keystroke.
		editMenu.add(createContentSubmenu());
		editMenu.addSeparator();
		editMenu.add(createLinksSubmenu());
		myfilesMenuItemMap.put("action.myfiles.copy", copyItem);
		myfilesMenuItemMap.put("action.myfiles.paste", pasteItem);
		myfilesMenuItemMap.put("action.myfiles.delete", deleteItem);
		myfilesMenuItemMap.put("action.myfiles.selectAll", selectAllItem);
		return editMenu;
	}

	/**
	 * Create and return the submenu for the Edit Menu's Content functionality,
	 * holding the create and remove shortcut actions
	 * 
	 * @return the Content menu.
	 */
	public JTIMenu createContentSubmenu() {

		// Holds the create and remove shortcut items. The create item uses the left viewer variant
		// of the action, and both items are registered under their action ids.
		JTIMenu contentMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "menu.myfiles.content");
		menuMap.put("menu.myfiles.content", contentMenu);

		String acceleratorString = "alt "
				+ mApp.getResourceManager().lookupMessage(
						"menu.myfiles.content.mnemonic");
		KeyStroke altS = KeyStroke.getKeyStroke(acceleratorString);

		inputMap.put(altS, contentMenu);

		JTIMenuItem createShortcutItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.createShortcut.leftViewer"));
		JTIMenuItem removeShortcutItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.removeShortcut"));

		contentMenu.add(createShortcutItem);
		contentMenu.add(removeShortcutItem);

		myfilesMenuItemMap.put("action.myfiles.createShortcut.leftViewer",
				createShortcutItem);
		myfilesMenuItemMap.put("action.myfiles.removeShortcut", removeShortcutItem);
		return contentMenu;
	}

	/**
	 * Create and return the submenu for the Edit Menu's MyLinks functionality
	 * 
	 * @return the myLinks menu.
	 */
	public JTIMenu createLinksSubmenu() {

		// Every item here gets a fixed W1 name. Add, remove and edit sit above a separator and the
		// four move items below it; each item is registered under its action id.
		JTIMenu linksMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "menu.myfiles.links");
		menuMap.put("menu.myfiles.links", linksMenu);

		String acceleratorString = "alt "
				+ mApp.getResourceManager().lookupMessage(
						"menu.myfiles.links.mnemonic");
		KeyStroke altS = KeyStroke.getKeyStroke(acceleratorString);

		inputMap.put(altS, linksMenu);

		JTIMenuItem addLinkItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.myLinks.addLink"));                   
		addLinkItem.setName(W1_ADD_NEW_LINK);
		JTIMenuItem removeLinkItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.myLinks.removeLink"));
		removeLinkItem.setName(W1_REMOVE_LINK);
		JTIMenuItem editLinkItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.myLinks.editLink"));
		editLinkItem.setName(W1_EDIT_LINK);
		JTIMenuItem moveToTopItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.myLinks.moveLinkToTop"));
		moveToTopItem.setName(W1_MOVE_TO_TOP);
		JTIMenuItem moveUpItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.myLinks.moveupLink"));
		moveUpItem.setName(W1_MOVE_UP);
		JTIMenuItem moveDownItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.myLinks.movedownLink"));
		moveDownItem.setName(W1_MOVE_DOWN);
		JTIMenuItem moveToBottomItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.myLinks.moveLinkToBottom"));
		moveToBottomItem.setName(W1_MOVE_TO_BOTTOM);

		// begin adding
		linksMenu.add(addLinkItem);
		linksMenu.add(removeLinkItem);
		linksMenu.add(editLinkItem);
		linksMenu.addSeparator();
		linksMenu.add(moveToTopItem);
		linksMenu.add(moveUpItem);
		linksMenu.add(moveDownItem);
		linksMenu.add(moveToBottomItem);
				
		myfilesMenuItemMap.put("action.myfiles.myLinks.addLink", addLinkItem);
		myfilesMenuItemMap.put("action.myfiles.myLinks.removeLink", removeLinkItem);
		myfilesMenuItemMap.put("action.myfiles.myLinks.editLink", editLinkItem);
		myfilesMenuItemMap.put("action.myfiles.myLinks.moveLinkToTop",
		moveToTopItem);
		myfilesMenuItemMap.put("action.myfiles.myLinks.moveupLink",
		moveUpItem);
		myfilesMenuItemMap.put("action.myfiles.myLinks.movedownLink",
		moveDownItem);
		myfilesMenuItemMap.put("action.myfiles.myLinks.moveLinkToBottom",
		moveToBottomItem);

		return linksMenu;
	}

	/**
	 * Constructs the View menu.
	 * 
	 * @return the View menu
	 */
	private JTIMenu constructViewMenu() {

		// The View menu has two listeners. The anonymous one rebuilds Show Columns and Sort By and
		// resyncs Filter By from the current focus. MenuAdapter syncs the direct items with their
		// actions.
		JTIMenu viewMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "menu.myfiles.view");
		menuMap.put("menu.myfiles.view", viewMenu);
		viewMenu.addMenuListener(new MenuListener() {

			@Override
			public void menuCanceled(MenuEvent arg0) {
				// do nothing
			}

			@Override
			public void menuDeselected(MenuEvent arg0) {
				// do nothing
			}

			@Override
			public void menuSelected(MenuEvent arg0) {
				// Each of these calls reads focus and pane state on its own, so their relative
				// order does not change the result.
				updateShowColumnsSubmenu();
				updateSortBySubmenu();
				updateFilterBySubmenu();
			}

		});
		viewMenu.addMenuListener(new MenuAdapter(viewMenu));
		String acceleratorString = "alt "
				+ resourceManagement.lookupMessage("menu.myfiles.view.mnemonic");
		KeyStroke alt_down = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(alt_down, viewMenu);

		JTIMenuItem viewContentItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.viewContent"));
		JTIMenuItem viewLinksItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.viewLinks"));
		JTIMenuItem viewWebContentItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.viewWebContent"));
		JTIMenuItem upLevelItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.contentPane.upLevel"));
		JTIMenuItem refreshItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.contentPane.refresh"));
		JTIMenuItem backItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.contentPane.back"));
		JTIMenuItem forwardItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.contentPane.forward"));

		viewMenu.add(viewContentItem);
		viewMenu.add(viewLinksItem);
		viewMenu.add(viewWebContentItem);
		// Connected Handhelds is registered as soon as it is added. Back and forward are added but
		// never registered, so only MenuAdapter's sync changes their enabled state.
		JTIMenuItem viewConnectedHandheldsItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.viewConnectedHHs"));
		viewMenu.add(viewConnectedHandheldsItem);
		myfilesMenuItemMap.put("action.myfiles.viewConnectedHHs", viewConnectedHandheldsItem);
		viewMenu.addSeparator();
		viewMenu.add(refreshItem);
		viewMenu.add(upLevelItem);
		viewMenu.add(backItem);
		viewMenu.add(forwardItem);
		viewMenu.addSeparator();
		// These three submenus start either empty or with fixed items. Their contents and enabled
		// state are set only when View opens.
		viewMenu.add(createShowColumnsSubmenu());

		// now for sortBy
		
		viewMenu.add(createSortBySubmenu());
		
		viewMenu.add(createFilterBySubmenu());

		myfilesMenuItemMap.put("action.myfiles.viewContent", viewContentItem);
		myfilesMenuItemMap.put("action.myfiles.viewLinks", viewLinksItem);
		myfilesMenuItemMap.put(	"action.myfiles.viewWebContent", viewWebContentItem);
		myfilesMenuItemMap.put("action.myfiles.contentPane.upLevel", upLevelItem);
		myfilesMenuItemMap.put("action.myfiles.contentPane.refresh", refreshItem);

		return viewMenu;
	}

	/**
	 * Create and return the View Menu's Show Columns submenu
	 * 
	 * @return the Show Columns menu.
	 */
	public JTIMenu createShowColumnsSubmenu() {

		// Unlike the other submenus, Show Columns goes into myfilesMenuItemMap rather than
		// menuMap. It is therefore toggled through updateMenuItems and cannot be found by
		// updateMenus or getMenu. It starts empty and is filled by updateShowColumnsSubmenu.
		showColumnsMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "action.myfiles.contentPane.showColumns");
		
		myfilesMenuItemMap.put("action.myfiles.contentPane.showColumns", showColumnsMenu);
		String acceleratorString ="alt "
				+ mApp.getResourceManager().lookupMessage(
						"action.myfiles.contentPane.showColumns.mnemonic");
		KeyStroke altS = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(altS, showColumnsMenu);
		
		return showColumnsMenu;
	}
	
	public JTIMenu createSortBySubmenu() {

		// Sort By starts empty and is registered in menuMap. Its items are rebuilt by
		// updateSortBySubmenu each time View opens.
		sortByMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "action.myfiles.contentPane.sortBy");
		sortByMenu.setName(W1_SORT_BY);
		
		menuMap.put("action.myfiles.contentPane.sortBy", sortByMenu);
		
		String acceleratorString ="alt "
			+ mApp.getResourceManager().lookupMessage(
					"action.myfiles.contentPane.sortBy.mnemonic");
		KeyStroke altS = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(altS, sortByMenu);
		
		return sortByMenu;
	
	}
	public JTIMenu createFilterBySubmenu() {
		
		filterByMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "action.myfiles.contentPane.filterBy");
		filterByMenu.setName(W1_FILTER_BY);
		
		menuMap.put("action.myfiles.contentPane.filterBy", filterByMenu);

		String acceleratorString ="alt "
				+ mApp.getResourceManager().lookupMessage(
						"action.myfiles.contentPane.filterBy.mnemonic");
		KeyStroke altS = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(altS, filterByMenu);
		
		
		// The two filter items share one ButtonGroup, so selecting one deselects the other. They
		// are built once, directly rather than through GuiUtils, and are never registered in
		// myfilesMenuItemMap. Afterwards only their selection and the submenu's enabled state
		// change.
		ButtonGroup filterGroup = new ButtonGroup();
		
		JRadioButtonMenuItem filterByTINFilterOnlyItem = new JRadioButtonMenuItem(mActionManager.getAction("action.myfiles.contentPane.filterBy.submenu.showTINspireOnly")); 
		filterGroup.add(filterByTINFilterOnlyItem);
		filterByMenu.add(filterByTINFilterOnlyItem);
		
		JRadioButtonMenuItem filterByShowAllItem = new JRadioButtonMenuItem(mActionManager.getAction("action.myfiles.contentPane.filterBy.submenu.showAll")); 
		filterGroup.add(filterByShowAllItem);
		filterByMenu.add(filterByShowAllItem);
		
		return filterByMenu;
	
	}

	/**
	 * First copies each filter item's selected state from its action. Then it enables the submenu
	 * only when the left viewer's selected node is a child of its My Content node and focus is on
	 * a GenericTreeTable. It reads filterByMenu directly, so createFilterBySubmenu must have run
	 * first.
	 */
	public void updateFilterBySubmenu(){
		MyFilesApplication app = (MyFilesApplication)mApp;
		
		for (int i = 0; i < filterByMenu.getItemCount(); i++) {
			
			// Items are matched by the type of their action rather than by position, so reordering
			// the two items in createFilterBySubmenu needs no change here.
			if (filterByMenu.getItem(i).getAction() instanceof FilterByShowAllAction){
				
				filterByMenu.getItem(i).setSelected(((FilterByShowAllAction)filterByMenu.getItem(i).getAction()).isSelected());
			}
			if (filterByMenu.getItem(i).getAction() instanceof FilterByNspireOnlyAction){
				
				filterByMenu.getItem(i).setSelected(((FilterByNspireOnlyAction)filterByMenu.getItem(i).getAction()).isSelected());
			}
			
		}
		
		// Both conditions must hold. A selected node outside My Content, or focus outside a tree
		// table, disables the whole submenu.
		if(app.getLeftViewer().getMyContentNode().isNodeChild(app.getLeftViewer().getSelectedNode())){
			if(mApp.getFocusManager().getCurrentFocusedComponent() instanceof GenericTreeTable){
				filterByMenu.setEnabled(true);
			}else{
				filterByMenu.setEnabled(false);
			}
		}else{
			filterByMenu.setEnabled(false);
		}
	}
	
	/**
	 * Rebuilds Show Columns from the current content pane's row type whenever focus is on a tree
	 * table; otherwise the submenu is left empty and disabled. Returns at once when the submenu
	 * has not been created yet or was cleared by resetMenubarItems.
	 */
	public void updateShowColumnsSubmenu() {
		if (showColumnsMenu == null)
			return;
		if (showColumnsMenu.getMenuComponentCount() != 0)
			showColumnsMenu.removeAll();

		boolean enable = true;
		// The focus check only gates the rebuild; the items come from the current content pane's
		// tree table, not from the focused component.
		if (mApp.getFocusManager().getCurrentFocusedComponent() instanceof GenericTreeTable) {

			GenericTreeTable t = ((MyFilesApplication) mApp)
					.getContentPaneManager().getCurrentPane().getTreeTable();
			GenericRow row = t.getTableModel().getObject();
			// For a ComputerParentRow the column items are still built, but the submenu as a whole
			// is disabled.
			if (row instanceof ComputerParentRow) {
				enable = false;
			}
			// Checkboxes start at index 1, so column 0 is never offered. Example: a row with four
			// columns and visibility [true, true, false, true] yields items for columns 1, 2 and
			// 3, checked, unchecked and checked. The visibility array needs at least
			// getColumnsCount entries.
			boolean[] s = t.getTableModel().getVisibleColumnArray();
			ShowColumnAction action;
			for (int i = 1; i < row.getColumnsCount(); i++) {
				action = new ShowColumnAction(resourceManagement,
						row.getColumnName(i), mApp, i);
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(action);
				// The action keeps a reference to its own checkbox item; both are created anew on
				// every rebuild.
				action.setMenuItem(item);

				item.setState(s[i]);
				// The mnemonic comes from MyFilesSubMenuMnemonics, keyed by the column's name.
				item.setMnemonic(MyFilesSubMenuMnemonics
						.getMnemonic(row.getColumnName(i),
								(MyFilesApplication) mApp));
				showColumnsMenu.add(item);
			}

		} else {
			enable = false;
		}
		showColumnsMenu.setEnabled(enable);
	}

	/**
	 * Rebuilds Sort By from the current pane's tree table when focus is on a tree table. Link, web
	 * and computer parent rows get an empty, disabled submenu. Any other row gets one radio item
	 * per visible column, starting at column 0, with the currently sorted column preselected.
	 */
	public void updateSortBySubmenu() {
		if (sortByMenu == null)
			return;
		if (sortByMenu.getMenuComponentCount() != 0)
			sortByMenu.removeAll();

		boolean enable = true;
		if (mApp.getFocusManager().getCurrentFocusedComponent() instanceof GenericTreeTable) {

			MyFilesApplication app = (MyFilesApplication) mApp;
			GenericTreeTable t = app
					.getContentPaneManager().getCurrentPane().getTreeTable();
			GenericRow row = t.getTableModel().getObject();
			if (row instanceof MyLinksRow) {
				enable = false;
			}else if (row instanceof WebParentRow) {
				enable = false;
			}else if (row instanceof ComputerParentRow) {
				enable = false;
			}else{
				// A new ButtonGroup per rebuild keeps at most one sort item selected. The previous
				// group leaves with the items that removeAll dropped.
				ButtonGroup sortByButtonGroup = new ButtonGroup();
				SortByAction action;
				boolean[] s = t.getTableModel().getVisibleColumnArray();
				for (int i = 0; i < row.getColumnsCount(); i++) {
					// Hidden columns get no item. Example: visibility [true, false, true, true]
					// yields items for columns 0, 2 and 3 only.
					if (s[i]) { // only populate sort by that are visible
						action = new SortByAction(resourceManagement,
								row.getColumnName(i), app, t, i);
						JRadioButtonMenuItem item = new JRadioButtonMenuItem(action);
						action.setMenuItem(item);
						// Selection mirrors the sortable model's current state, so when no column
						// is sorted no item starts selected.
						if (t.getSortableGenericTableModel().isColumnSorted(i))
							item.setSelected(true);
						item.setMnemonic(MyFilesSubMenuMnemonics
								.getMnemonic(row.getColumnName(i), app));
						sortByButtonGroup.add(item);
						sortByMenu.add(item);
					}
				}
			}
			
		} else {
			enable = false;
		}
		sortByMenu.setEnabled(enable);
	}
	

	/**
	 * Builds the Screen Capture submenu and stores it in captureMenu for the Tools menu listener.
	 * Class capture comes first, in classroom edition with network only, followed by page capture
	 * and capture of the selected handheld. None of these items is stored in myfilesMenuItemMap.
	 */
	public JTIMenu createCaptureSubmenu() {

		captureMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "menu.myfiles.screenCapture");
		menuMap.put("menu.myfiles.screenCapture", captureMenu);
		
		String acceleratorString ="alt "
			+ mApp.getResourceManager().lookupMessage(
					"menu.myfiles.screenCapture.mnemonic");
		KeyStroke altS = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(altS, captureMenu);
		
		if (ProductConfig.isClassroomEdition()){
			if (ProductConfig.isNetworkEnabled()){
				JTIMenuItem classScreenCaptureCommonsItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
						.getAction("action.navigatorws.window.screenCapture"));
				classScreenCaptureCommonsItem.setName(W1_SCREEN_CAPTURE_CLASS);
			
				captureMenu.add(classScreenCaptureCommonsItem);
			}
		}
		JTIMenuItem standardScreenCapturePageItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.standardScreenCapture"));
		standardScreenCapturePageItem.setName(W1_SCREEN_CAPTURE_PAGE);
		JTIMenuItem captureSelectedHandheldItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.captureSelectedHandheld"));
		captureSelectedHandheldItem.setName(W1_SCREEN_CAPTURE_SELECTED_HH);

		captureMenu.add(standardScreenCapturePageItem);
		captureMenu.add(captureSelectedHandheldItem);
		return captureMenu;
	}
	
	/**
	 * Calls the inherited createManageHHSubmenu, then renames that submenu and five inherited item
	 * fields using resource strings. These names come from resources, unlike the fixed W1 names.
	 */
	public JTIMenu createManageHH() {
		JTIMenu mhs = super.createManageHHSubmenu();	
		mhs.setName(resourceManagement.lookupMessage("menu.manageHandHelds"));
		clearScratchpadItem.setName(resourceManagement.lookupMessage("menu.myfiles.manageHandHelds.clearScrachPad.name"));
		documentSettingsItem.setName(resourceManagement.lookupMessage("menu.myfiles.manageHandHelds.documentSettings.name"));
		enterPTTItem.setName(resourceManagement.lookupMessage("menu.myfiles.manageHandHelds.enterPTT.name"));
		enterPTTCode.setName(resourceManagement.lookupMessage("menu.myfiles.manageHandHelds.enterPTTCode.name"));
		exitPTTItem.setName(resourceManagement.lookupMessage("menu.myfiles.manageHandHelds.exitPTT.name"));
		return mhs;
	}

	/**
	 * Constructs the Tools menu.
	 * 
	 * @return the Tools menu
	 */
	private JTIMenu constructToolsMenu() {

		// Classroom edition with network: Quick Poll, Live Presenter, Screen Capture, the
		// navigator Transfer Tool item, Manage Handhelds, find, install OS and Network Manager,
		// with separators between groups. Otherwise: Live Presenter (classroom edition only),
		// Screen Capture, the plain Transfer Tool item, Manage Handhelds, find and install OS.
		JTIMenu toolsMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "menu.myfiles.tools");
		menuMap.put("menu.myfiles.tools", toolsMenu);
		toolsMenu.addMenuListener(new MenuAdapter(toolsMenu));
		String acceleratorString = "alt "
				+ resourceManagement.lookupMessage("menu.myfiles.tools.mnemonic");
		KeyStroke alt_down = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(alt_down, toolsMenu);
		
		
		JTIMenuItem findSelectedHHItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
					.getAction("action.myfiles.identifySelected"));
		JTIMenuItem installOSItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.installOS"));
		// Stays null outside classroom edition; both branches below add it only when classroom
		// edition holds. It is registered under the action.classws key, not under its own action
		// id.
		JTIMenuItem livePresenterItem = null;
		if (ProductConfig.isClassroomEdition()) {
		  livePresenterItem  = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.myfiles.tools.livePresenter"));
		  myfilesMenuItemMap.put("action.classws.tools.livePresenter", livePresenterItem);
		}

		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			// Quick Poll and Network Manager are registered under the keys action.quickPoll and
			// action.networkManager, which differ from their action ids.
			JTIMenuItem quickPollItem = (JTIMenuItem) GuiUtils.createMenuItem(mApp.getActionManager().getAction("action.navigatorws.file.quickPoll"));
			JTIMenuItem networkMgrItem = (JTIMenuItem) GuiUtils.createMenuItem(mApp.getActionManager().getAction("action.navigatorws.file.networkMgr"));
			networkMgrItem.setName(W1_NETWORK_MANAGER);
			JTIMenuItem launchTTItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager.getAction("action.navigatorws.file.launchTT"));
			launchTTItem.setName(W1_TRANSFER_TOOL);

			toolsMenu.add(quickPollItem);
			toolsMenu.addSeparator();
			toolsMenu.add(livePresenterItem);
			// add screen capture here
			toolsMenu.addSeparator();
			toolsMenu.add(createCaptureSubmenu());
			myfilesMenuItemMap.put("action.quickPoll", quickPollItem);
			toolsMenu.addSeparator();
			toolsMenu.add(launchTTItem);
			toolsMenu.add(createManageHH());
			toolsMenu.addSeparator();
			toolsMenu.add(findSelectedHHItem);
			toolsMenu.add(installOSItem);

			toolsMenu.add(networkMgrItem);

			myfilesMenuItemMap.put("action.networkManager", networkMgrItem);
			myfilesMenuItemMap.put("action.navigatorws.file.launchTT",
					launchTTItem);
		}
		else {
			if (ProductConfig.isClassroomEdition()) {
				toolsMenu.add(livePresenterItem);
				toolsMenu.addSeparator();
			}
			// This branch uses a different transfer tool action and registers it under
			// action.myfiles.launchTransferTool. Callers must therefore use the key that matches
			// the edition.
			JTIMenuItem launchTTItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager.getAction("action.launchTransferTool"));
			launchTTItem.setName(W1_TRANSFER_TOOL);
			toolsMenu.add(createCaptureSubmenu());
			toolsMenu.addSeparator();
			toolsMenu.add(launchTTItem);
			toolsMenu.add(createManageHH());
			toolsMenu.addSeparator();
			toolsMenu.add(findSelectedHHItem);
			toolsMenu.add(installOSItem);
			myfilesMenuItemMap.put("action.myfiles.launchTransferTool", launchTTItem);
		}
		
		// add the menu items to the map
		myfilesMenuItemMap.put("action.myfiles.findSelectedHH", findSelectedHHItem);
		myfilesMenuItemMap.put("action.myfiles.installOS", installOSItem);

		// Decides only whether the Screen Capture submenu is enabled. captureMenu is always set by
		// this point, because both branches above call createCaptureSubmenu.
		toolsMenu.addMenuListener(new MenuListener() {

			@Override
			public void menuSelected(MenuEvent e) {
				boolean disable = false;
				if (ProductConfig.isClassroomEdition()) {
					if (ProductConfig.isNetworkEnabled()) {
						// With network, the submenu is disabled only when the class capture action
						// exists and it and both other capture actions are disabled. If the class
						// capture action is missing, the submenu stays enabled. Example: class
						// capture disabled but page capture enabled leaves disable false.
						if (mActionManager.getAction("action.navigatorws.window.screenCapture") != null && 
								(!mActionManager.getAction("action.navigatorws.window.screenCapture").isEnabled() && 
										!mActionManager.getAction("action.standardScreenCapture").isEnabled() && 
										!mActionManager.getAction("action.captureSelectedHandheld").isEnabled()))
							disable = true;
					}
					else {
						// Without network, the class capture action is not consulted: the submenu
						// is disabled when page and selected-handheld capture are both disabled.
						// Outside classroom edition disable stays false, so the submenu is always
						// enabled.
						if (!mActionManager.getAction("action.standardScreenCapture").isEnabled() && 
								!mActionManager.getAction("action.captureSelectedHandheld").isEnabled())
							disable = true;
					}
				}
				
				if (disable) {
					captureMenu.setEnabled(false);
				}
				else {
					captureMenu.setEnabled(true);
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {

			}

			@Override
			public void menuCanceled(MenuEvent e) {

			}

		});
		return toolsMenu;
	}

	/**
	 * Create Class Menu
	 * @return the Class menu
	 */
	private JTIMenu constructClassMenu() {

		// init calls this only when classroom edition and network are both enabled, so the same
		// check further down always passes here. Order: class drop-down, Begin/End Class,
		// Pause/Resume Class, separator, then the student name format submenu.
		JTIMenu classMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "menu.myfiles.class");
		menuMap.put("menu.myfiles.class", classMenu);
		classMenu.addMenuListener(new MenuAdapter(classMenu));
		String acceleratorString = "alt "
				+ resourceManagement.lookupMessage("menu.myfiles.class.mnemonic");
		KeyStroke alt_down = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(alt_down, classMenu);
		
		
		JTIMenuItem beginClassItem = 
			(JTIMenuItem)GuiUtils.createMenuItem(getNavigatorActionManager().
					getAction("action.navigatorws.classroom.beginEndClass"));
		JTIMenuItem pauseClassItem = 
			(JTIMenuItem) GuiUtils.createMenuItem(getNavigatorActionManager().
					getAction("action.navigatorws.classroom.pauseResumeClass"));
		
		// These item names are looked up in the navigator delegate's resource manager rather than
		// this application's.
		IResourceManagement resources = mApp.getParentApp().getAppDelegateManager().
				getDelegate("nav").getResourceManager();
		beginClassItem.setName(resources.lookupMessage("action.navigatorws.classroom.beginEndClass.menu.name"));
		pauseClassItem.setName(resources.lookupMessage("action.navigatorws.classroom.pauseResumeClass.menu.name"));
		
		classMenu.setName(W1_CLASS_MENU);
		classMenu.add(new ClassDropDownMenu(resourceManagement, "menu.myfiles.selectClass"));
		classMenu.add(beginClassItem);
		classMenu.add(pauseClassItem);
			
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()){
			classMenu.addSeparator();
			addStudentNameFormatSubMenu(classMenu);
		}
		myfilesMenuItemMap.put("action.navigatorws.classroom.beginEndClass", beginClassItem);
		myfilesMenuItemMap.put("action.navigatorws.classroom.pauseResumeClass", pauseClassItem);
		return classMenu;
	}

	/**
	 * Builds the student name format submenu by reflection: loads the class by name and calls its
	 * constructor that takes IApplication. Any of the caught reflection failures is logged at
	 * SEVERE, and the Class menu then ends at the separator. The new object must be a JMenuItem
	 * for the cast to succeed.
	 */
	private void addStudentNameFormatSubMenu(JTIMenu classMenu){

		// create studentNameFormatMenu via reflection
		Class<?> classToBuild;
		Object menu = null;
		try {
			classToBuild = Class.forName("com.ti.et.app.nav.view.StudentFormatMenu");
			Constructor<?> constructor = classToBuild.getConstructor(IApplication.class);
			menu = constructor.newInstance(mApp);
			JMenuItem studentNameFormatMenu = (JMenuItem)menu;
			studentNameFormatMenu.setName(W1_STUDENT_NAME_FORMAT);
			classMenu.add(studentNameFormatMenu);
		} catch (ClassNotFoundException e) {
			LOG.log(Level.SEVERE,"",e);
		} catch (SecurityException e) {
			LOG.log(Level.SEVERE,"",e);
		} catch (NoSuchMethodException e) {
			LOG.log(Level.SEVERE,"",e);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE,"",e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE,"",e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE,"",e);
		} catch (InstantiationException e) {
			LOG.log(Level.SEVERE,"",e);
		}

	}

	/**
	 * Constructs the Window menu.
	 * 
	 * @return the Window menu
	 */
	private JTIMenu constructWindowMenu() {
		// Order: Class Network (every edition except student), Reset Perspective, the perspective
		// items for classroom edition, then the screen capture viewer last. The classroom
		// perspective items are My Files and Nspire, plus Class and then Portfolio when network is
		// enabled.
		JTIMenu windowMenu = (JTIMenu) GuiUtils.createMenu(
				mApp.getResourceManager(), "menu.myfiles.window");
		menuMap.put("menu.myfiles.window", windowMenu);
		windowMenu.addMenuListener(new MenuAdapter(windowMenu));
		
		String acceleratorString = "alt "
				+ resourceManagement.lookupMessage("menu.myfiles.window.mnemonic");
		KeyStroke alt_down = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(alt_down, windowMenu);
		
		JTIMenuItem resetPerspectiveItem = (JTIMenuItem) GuiUtils.createMenuItem(mActionManager
				.getAction("action.resetPerspective"));
		// The screen capture viewer is a plain JMenuItem given its action through setAction rather
		// than built by GuiUtils, so it is not a JTIMenuItem.
		JMenuItem screenCaptureViewerItem = new JMenuItem();
		screenCaptureViewerItem.setAction(mActionManager.getAction("action.viewScreenCapture"));
		screenCaptureViewerItem.setName(W1_SCREEN_CAPTURE_WINDOW);
		
		if (!ProductConfig.isStudentEdition()){
			JTIMenuItem classNetworkItem = (JTIMenuItem) GuiUtils.createMenuItem(mApp.getParentApp().getActionManager().getAction("action.classNetwork"));
			// On Mac the Class Network item shows no icon.
			if(PlatformManagement.isMac())
				classNetworkItem.setIcon(null);
			windowMenu.add(classNetworkItem);
			windowMenu.addSeparator();
		}
		
		windowMenu.add(resetPerspectiveItem);
		windowMenu.addSeparator();
		if (ProductConfig.isClassroomEdition()) {
			JTIMenuItem nspirePerspectiveItem = (JTIMenuItem) GuiUtils.createMenuItem(mApp
					.getActionManager().getAction("action.nspirePerspective"));
			JTIMenuItem myfilesPerspectiveItem = (JTIMenuItem) GuiUtils.createMenuItem(mApp
					.getActionManager().getAction("action.myfilesPerspective"));
			myfilesMenuItemMap.put("action.myfilesPerspective", myfilesPerspectiveItem);
			myfilesMenuItemMap.put("action.nspirePerspective", nspirePerspectiveItem);
			
			windowMenu.add(myfilesPerspectiveItem);
			windowMenu.add(nspirePerspectiveItem);
			
			if (ProductConfig.isNetworkEnabled()){
				JTIMenuItem portfolioPerspectiveItem = (JTIMenuItem) GuiUtils.createMenuItem(mApp
						.getActionManager().getAction("action.portfolioPerspective"));
				JTIMenuItem classPerspectiveItem = (JTIMenuItem) GuiUtils.createMenuItem(mApp
						.getActionManager().getAction("action.classPerspective"));
				myfilesMenuItemMap.put("action.portfolioPerspective", portfolioPerspectiveItem);
				myfilesMenuItemMap.put("action.classPerspective", classPerspectiveItem);
			
				windowMenu.add(classPerspectiveItem);
				windowMenu.add(portfolioPerspectiveItem);
			}

		}
		
		windowMenu.addSeparator();
		windowMenu.add(screenCaptureViewerItem);

		myfilesMenuItemMap.put("action.resetPerspective", resetPerspectiveItem);
		myfilesMenuItemMap.put("action.viewScreenCapture", screenCaptureViewerItem);

		return windowMenu;
	}

	/**
	 * Constructs the Help menu.
	 * 
	 * @return the Help menu
	 */
	private JTIMenu constructHelpMenu() {
		// Maps each shared help action id to the parent application's action, then puts the My
		// Files check-for-updates action under action.checkHandheldOSUpdates. Because that put
		// comes after the loop, it replaces any parent entry with the same key.
		HashMap myfilesSpecificHelpActionSet = new HashMap();
		for (String helpAction : AppActionManager.HelpActions) {
			myfilesSpecificHelpActionSet.put(helpAction, mApp
					.getParentApp().
					getActionManager().getAction(helpAction));
		}
		Action myfilesSpecificHelpAction = mApp
				.getActionManager().getAction(
						"action.myfiles.checkHandheldOSUpdates");
		myfilesSpecificHelpActionSet.put("action.checkHandheldOSUpdates", myfilesSpecificHelpAction);
		// The help menu comes from the parent's help menu factory, which receives
		// myfilesMenuItemMap together with the action set. The cast requires the parent's action
		// manager to be an AppActionManager.
		JTIHelpMenu helpMenu = ((AppActionManager) mApp
				.getParentApp().getActionManager())
				.getHelpMenuFactory().constructHelpMenu("menu.help",
						myfilesMenuItemMap, myfilesSpecificHelpActionSet);
		menuMap.put("menu.help", helpMenu);

		helpMenu.addMenuListener(new MenuAdapter(helpMenu));
		String acceleratorString = "alt "
				+ resourceManagement.lookupMessage("menu.myfiles.help.mnemonic");
		KeyStroke alt_down = KeyStroke.getKeyStroke(acceleratorString);
		inputMap.put(alt_down, helpMenu);
		
		return helpMenu;
	}

	/**
	 * Enables or disables menus by their menuMap key. Every key in enableMap must exist in menuMap
	 * and name a JMenu, and every value must be non-null, or the cast or the unboxing fails. The
	 * loop runs keys.size() times over one iterator, so each key is visited once.
	 */
	@Override
	public void updateMenus(Hashtable<String, Boolean> enableMap) {

		Set<String> keys = enableMap.keySet();
		Iterator<String> e = keys.iterator();

		for (int i = 0; i < keys.size(); i++) {
			String key = e.next();
			((JMenu) menuMap.get(key)).setEnabled(enableMap.get(key));
		}

	}

	/**
	 * Same pattern for items in myfilesMenuItemMap. A key that was never registered, such as one
	 * for an item this edition did not build, makes get return null, and the call then throws
	 * NullPointerException.
	 */
	public void updateMenuItems(Hashtable<String, Boolean> enableMap) {

		Set<String> keys = enableMap.keySet();
		Iterator<String> e = keys.iterator();

		for (int i = 0; i < keys.size(); i++) {
			String key = e.next();
			myfilesMenuItemMap.get(key).setEnabled(enableMap.get(key));
		}

	}

	/**
	 * Sets selected state rather than enabled state; the same key rules as updateMenuItems apply.
	 */
	public void updateMenuItemsSelection(Hashtable<String, Boolean> enableMap) {

		Set<String> keys = enableMap.keySet();
		Iterator<String> e = keys.iterator();

		for (int i = 0; i < keys.size(); i++) {
			String key = e.next();
			myfilesMenuItemMap.get(key).setSelected(enableMap.get(key));
		}

	}

	/**
	 * Returns null when no menu is registered under key. Any entry fetched this way must be a
	 * JTIMenu for the cast to succeed.
	 */
	public JTIMenu getMenu(String key) {
		return (JTIMenu) menuMap.get(key);
	}

	/**
	 * Tears the bar down and rebuilds it. Nulling the submenu fields makes
	 * updateShowColumnsSubmenu and updateSortBySubmenu return at once until init recreates them.
	 * inputMap.clear removes every binding in the root pane's input map, not only those added
	 * here, and init then rebinds this bar's keystrokes.
	 */
	public void resetMenubarItems() {
		clearMenu();
		inputMap.clear();
		showColumnsMenu = null;
		sortByMenu = null;
		filterByMenu = null;
		captureMenu = null;
		removeAll();
		// Clearing the item map before init means no item from the previous build stays
		// addressable. Keys for items the new build does not create simply disappear.
		myfilesMenuItemMap.clear();
		init();
	}
	
	/**
	 * Keeps a menu's direct items in step with their actions: on each opening it copies every
	 * action-backed item's isEnabled onto the item. Nested submenus' contents and items without an
	 * action are left unchanged.
	 */
	class MenuAdapter implements MenuListener
	{
		JMenu menu = null;

		public MenuAdapter(final JMenu menu)
		{
			this.menu = menu;
		}

		@Override
		public void menuCanceled(MenuEvent e)
		{

		}

		@Override
		public void menuDeselected(MenuEvent e)
		{

		}

		@Override
		public void menuSelected(MenuEvent e)
		{
			Component[] menuComponents = menu.getMenuComponents();

			for (Component comp : menuComponents)
			{
				if (comp instanceof JMenuItem && ((JMenuItem)comp).getAction() != null)
					((JMenuItem)comp).setEnabled(((JMenuItem)comp).getAction().isEnabled());
			}
			
			// Set the Rename accelerator from the resources on non-Mac platforms
			if (!PlatformManagement.isMac()) {
				// On non-Mac platforms, each opening of any menu using this adapter reads the
				// rename accelerator from resources again and writes it to the action. A changed
				// resource string therefore takes effect at the next opening. The rename action
				// must be registered, or rename is null.
				Action rename = mApp.getActionManager().getAction("action.myfiles.contentPane.rename");
				rename.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(mApp.getResourceManager().lookupMessage("action.myfiles.contentPane.rename.accelerator")));
			}
		}

	}
}
