/*
 * Builds the content pane's popup menu from an ordered list of string keys, turning each key into
 * a separator, an action-backed item or one of two submenus. The constructor walks the keys once,
 * in order. For the lesson bundle submenu, the bare "subMenu.LB" key creates the submenu and later
 * "subMenu.LB."-prefixed keys add items to it, so the bare key must come before them. A static
 * table maps action keys to the component names given to items, with the key itself used when
 * there is no entry. Just before the popup shows, each top-level item's enabled state is re-read
 * from its action, and opening the filter submenu re-syncs its radio selection from its actions.
 */
package com.ti.et.myfilesws.contentpane;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.myfilesws.actions.controller.view.FilterByNspireOnlyAction;
import com.ti.et.myfilesws.actions.controller.view.FilterByShowAllAction;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.MenuElement;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class ContentPaneMenu extends JPopupMenu
{
	private static final long serialVersionUID = -2779025298392624542L;

	/**
	 * Supplies the action for every item key, both top-level items and items in the lesson bundle
	 * and filter submenus.
	 */
	private MyFilesActionManager mActionManager;
	/**
	 * May be null, and then no lesson bundle submenu or item is built.
	 */
	private IResourceManagement mResourceManagement;
	/**
	 * Stays null until the bare "subMenu.LB" key is processed, and "subMenu.LB."-prefixed keys are
	 * added into it only after that.
	 */
	private JMenu               mLBSubMenu;
    /**
     * Set only when the "subMenu.filterBy" key is processed, and updateFilterBySubmenu reads it.
     */
    private JTIMenu             filterBySubMenu;

	/**
	 * Used both as an exact key that creates the submenu and as a prefix. For example,
	 * "subMenu.LB.action.myfiles.newLB" adds the action "action.myfiles.newLB" to that submenu.
	 */
	private static final String strLBSubMenu = "subMenu.LB";
	/**
	 * Compared exactly, not as a prefix, so "subMenu.filterBy.x" builds nothing.
	 */
	private static final String strFilterBySubMenu = "subMenu.filterBy";

    protected static final Logger LOG = Logger.getLogger(ContentPaneMenu.class
                                              .getName());


	// Content Pane Menu:
	public static final String AUT_BTN_CONTENT_OPT_OPEN = "butnContentOptOpen";
	public static final String AUT_BTN_CONTENT_OPT_COPY = "butnContentOptCopy";
	public static final String AUT_BTN_CONTENT_OPT_PASTE = "butnContentOptPaste";
	public static final String AUT_BTN_CONTENT_OPT_DELETE = "butnContentOptDelete";
	public static final String AUT_BTN_CONTENT_OPT_REFRESH = "butnContentOptRefresh";
	public static final String AUT_BTN_CONTENT_OPT_RENAME = "butnContentOptRename";
	public static final String AUT_BTN_CONTENT_OPT_CREATE_SHORTCUT = "butnContentOptCreateShortcut";

	public static final String AUT_BTN_CONTENT_OPT_LB = "butnContentOptLessonBundles";
	public static final String AUT_BTN_CONTENT_OPT_LB_NEW = "butnContentOptNewLB";
	public static final String AUT_BTN_CONTENT_OPT_LB_FROM_SEL = "butnContentOptCreateLBFromSelected";
	public static final String AUT_BTN_CONTENT_OPT_LB_ADD = "butnContentOptAddFilesToLB";
	public static final String AUT_BTN_CONTENT_OPT_LB_PKG = "butnContentOptPackageLB";

	public static final String AUT_BTN_CONTENT_OPT_LB_SEND_HH = "butnContentOptSendToHH";

	public static final String AUT_BTN_CONTENT_OPT_UP_LEVEL = "butnContentOptUp";
	public static final String AUT_BTN_CONTENT_OPT_NEW_FOLDER = "butnContentOptNewFolder";

    public static final String LINKS_BTN_OPEN_LINK = "butnContentOptOpenLink";
    public static final String LINKS_BTN_ADD_NEW_LINK = "butnContentOptAddNewLink";
    public static final String LINKS_BTN_REMOVE_LINK = "butnContentOptRemoveLink";
    public static final String LINKS_BTN_EDIT_LINK = "butnContentOptEditLink";
    public static final String LINKS_BTN_MOVE_TO_TOP = "butnContentOptMoveToTop";
    public static final String LINKS_BTN_MOVE_UP = "butnContentOptMoveUp";
    public static final String LINKS_BTN_MOVE_DOWN = "butnContentOptDown";
    public static final String LINKS_BTN_MOVE_TO_BOTTOM = "butnContentOptMoveToBottom";

    public static final String CH_BTN_INSTALL_OS = "butnContentOptInstallHHOS";
    public static final String CH_BTN_HANDHELD_UPDATE = "butnContentOptCheckForHHOSUpdate";

    // Action 2 GUI map:
    private static final HashMap<String, String> mapActionKeyName = new HashMap<String, String>();
    /**
     * Filled once when the class loads. Keys are action keys as they appear in the items array,
     * plus the bare lesson bundle submenu key, and values are the names set on the menu
     * components.
     */
    static
    {
        // Contents Panel Menu
        mapActionKeyName.put("action.myfiles.openSelected", ContentPaneMenu.AUT_BTN_CONTENT_OPT_OPEN);
        mapActionKeyName.put("action.myfiles.copy", ContentPaneMenu.AUT_BTN_CONTENT_OPT_COPY);
        mapActionKeyName.put("action.myfiles.paste", ContentPaneMenu.AUT_BTN_CONTENT_OPT_PASTE);
        mapActionKeyName.put("action.myfiles.delete", ContentPaneMenu.AUT_BTN_CONTENT_OPT_DELETE);
        mapActionKeyName.put("action.myfiles.contentPane.refresh", ContentPaneMenu.AUT_BTN_CONTENT_OPT_REFRESH);
        mapActionKeyName.put("action.myfiles.contentPane.rename", ContentPaneMenu.AUT_BTN_CONTENT_OPT_RENAME);
        mapActionKeyName.put("action.myfiles.createShortcut", ContentPaneMenu.AUT_BTN_CONTENT_OPT_CREATE_SHORTCUT);

        mapActionKeyName.put(ContentPaneMenu.strLBSubMenu, ContentPaneMenu.AUT_BTN_CONTENT_OPT_LB);
        mapActionKeyName.put(ContentPaneMenu.strLBSubMenu + ".action.myfiles.newLB", ContentPaneMenu.AUT_BTN_CONTENT_OPT_LB_NEW);
        mapActionKeyName.put(ContentPaneMenu.strLBSubMenu + ".action.myfiles.contentPane.createLessonBundleFromSelected", ContentPaneMenu.AUT_BTN_CONTENT_OPT_LB_FROM_SEL);
        mapActionKeyName.put(ContentPaneMenu.strLBSubMenu + ".action.myfiles.addToLB", ContentPaneMenu.AUT_BTN_CONTENT_OPT_LB_ADD);
        mapActionKeyName.put(ContentPaneMenu.strLBSubMenu + ".action.myfiles.packageLB", ContentPaneMenu.AUT_BTN_CONTENT_OPT_LB_PKG);

        mapActionKeyName.put("action.myfiles.saveSelectedToTT", ContentPaneMenu.AUT_BTN_CONTENT_OPT_LB_SEND_HH);

        mapActionKeyName.put("action.myfiles.contentPane.upLevel", ContentPaneMenu.AUT_BTN_CONTENT_OPT_UP_LEVEL);
        mapActionKeyName.put("action.myfiles.newFolder", ContentPaneMenu.AUT_BTN_CONTENT_OPT_NEW_FOLDER);

        mapActionKeyName.put("action.myfiles.myLinks.openLink", ContentPaneMenu.LINKS_BTN_OPEN_LINK);
        mapActionKeyName.put("action.myfiles.myLinks.addLink", ContentPaneMenu.LINKS_BTN_ADD_NEW_LINK);
        mapActionKeyName.put("action.myfiles.myLinks.removeLink", ContentPaneMenu.LINKS_BTN_REMOVE_LINK);
        mapActionKeyName.put("action.myfiles.myLinks.editLink", ContentPaneMenu.LINKS_BTN_EDIT_LINK);
        mapActionKeyName.put("action.myfiles.myLinks.moveLinkToTop", ContentPaneMenu.LINKS_BTN_MOVE_TO_TOP);
        mapActionKeyName.put("action.myfiles.myLinks.moveupLink", ContentPaneMenu.LINKS_BTN_MOVE_UP);
        mapActionKeyName.put("action.myfiles.myLinks.movedownLink", ContentPaneMenu.LINKS_BTN_MOVE_DOWN);
        mapActionKeyName.put("action.myfiles.myLinks.moveLinkToBottom", ContentPaneMenu.LINKS_BTN_MOVE_TO_BOTTOM);

        mapActionKeyName.put("action.myfiles.installOS", ContentPaneMenu.CH_BTN_INSTALL_OS);
        mapActionKeyName.put("action.myfiles.checkHandheldOSUpdates", ContentPaneMenu.CH_BTN_HANDHELD_UPDATE);
    }


	/**
	 * @param owner the action manager providing the menu actions
	 * @param items action keys, sub menu keys or "separator" for a separating line
	 */
	public ContentPaneMenu(MyFilesActionManager owner, String[] items)
	{
		// Passes no resource management, so any lesson bundle keys in items produce no menu
		// entries.
		this(owner, items, null);
	}

	/**
	 * @param owner the action manager providing the menu actions
	 * @param items action keys, sub menu keys or "separator" for a separating line
	 * @param resource resources used for the sub menus (may be null)
	 */
	public ContentPaneMenu(MyFilesActionManager owner, String[] items, IResourceManagement resource)
	{
		mActionManager      = owner;
		mResourceManagement = resource;

		addPopupMenuListener(new PopupMenuListener()
			{
				public void popupMenuCanceled(PopupMenuEvent e)
				{
				}
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
				{
				}
				public void popupMenuWillBecomeVisible(PopupMenuEvent e)
				{
                    // Only direct children of the popup are refreshed. Submenus have no action of
                    // their own and are skipped, and the items inside them are not visited.
                    for (MenuElement me : getSubElements())
                    {
                        if (me instanceof JMenuItem
                                && ((JMenuItem)me).getAction() != null)
                        {
                                ((JMenuItem)me).setEnabled(((JMenuItem)me).getAction().isEnabled());
                        }
                    }

                    // Re-installs the popup's UI delegate from the current look and feel before it
                    // appears.
                    updateUI();
				}
			});

		// A null array gives an empty popup that still has the visibility listener attached.
		if (items != null)
		{
			for (String item : items)
			{
				// Matched case-insensitively, so "Separator" also adds a line.
				if (item.equalsIgnoreCase("separator"))
				{
					addSeparator();
				}
				else if (item.startsWith("subMenu"))	// lesson bundle or filter by sub menu
				{
				    // These two checks are independent. A key that starts with "subMenu" but
				    // matches neither check adds nothing and is not logged.
				    if (item.startsWith(ContentPaneMenu.strLBSubMenu)) {
				        addLessonBundleSubMenu(item, mResourceManagement);
				    }
				    if (item.equals(ContentPaneMenu.strFilterBySubMenu)) {
				        addFilterBySubMenu(item, mResourceManagement);
				    }
				}
				else
				{
					// An unknown key is logged and skipped, and building continues with the next
					// key.
					MasterBaseAbstractAction action = mActionManager.getAction(item);
					if (action != null)
					{
                        JMenuItem menuItem = new JMenuItem(action);
                        // For example, "action.myfiles.copy" is named "butnContentOptCopy", while
                        // a key with no map entry becomes its own name.
                        menuItem.setName(mapActionKeyName.get(item) != null ? mapActionKeyName.get(item) : item);

						add(menuItem);
					}
					else
					{
                        LOG.log(Level.SEVERE, "Action not found " + item);
					}
				}
			}
		}
	}

	/**
	 * Does nothing when resource management is null. The bare key creates the titled submenu, and
	 * any longer key is treated as "subMenu.LB." followed by an action key.
	 */
	private void addLessonBundleSubMenu(String item, IResourceManagement resource) {
		if (mResourceManagement != null)
		{
		    if (item.equals(ContentPaneMenu.strLBSubMenu))
            {
		        // The submenu title comes from the resource message, not from the action manager.
		        String  menuName = mResourceManagement.lookupMessage("action.myfiles.contentPane.lessonBundles.text");


		    	mLBSubMenu = new JMenu(menuName);
                mLBSubMenu.setName(mapActionKeyName.get(item) != null ? mapActionKeyName.get(item) : item);
		    	add(mLBSubMenu);
		    }
		    else
		    {
		    	// A prefixed key that arrives before the bare key is dropped, because the submenu
		    	// does not exist yet.
		    	if(mLBSubMenu!=null){
                    // The +1 skips the dot after the prefix. For
                    // "subMenu.LB.action.myfiles.addToLB", the 10-character prefix plus one leaves
                    // "action.myfiles.addToLB".
                    String actionStr = item.substring(ContentPaneMenu.strLBSubMenu.length() + 1);
        			JMenuItem menuItem = new JMenuItem(mActionManager.getAction(actionStr));
        			menuItem.setName(mapActionKeyName.get(actionStr) != null ? mapActionKeyName.get(actionStr) : actionStr);
					mLBSubMenu.add(menuItem);
		    	}
		    }
		}

    }

    /**
     * Puts both radio items in one ButtonGroup, so choosing one deselects the other. Each call
     * builds a new submenu and replaces the field.
     */
    private void addFilterBySubMenu(String item, IResourceManagement resource) {
        filterBySubMenu = GuiUtils.createMenu(mResourceManagement, "action.myfiles.contentPane.filterBy");
        ButtonGroup filterByButtonGroup = new ButtonGroup();
        // The order here fixes the on-screen order: TI-Nspire-only first, then show all.
        JRadioButtonMenuItem showTinspireOnly = new JRadioButtonMenuItem(mActionManager.getAction("action.myfiles.contentPane.filterBy.submenu.showTINspireOnly"));
        filterByButtonGroup.add(showTinspireOnly);
        filterBySubMenu.add(showTinspireOnly);
        JRadioButtonMenuItem showAll = new JRadioButtonMenuItem(mActionManager.getAction("action.myfiles.contentPane.filterBy.submenu.showAll"));
        filterByButtonGroup.add(showAll);
        filterBySubMenu.add(showAll);

        // Add submenu to the Content Pane Menu
        add(filterBySubMenu);

        // Refresh the radio selection whenever the submenu is opened
        filterBySubMenu.addMenuListener(new MenuListener() {

            @Override
            public void menuCanceled(MenuEvent e) {
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            // Runs each time the submenu opens, so the radio marks match the actions' current
            // state even if the filter was changed elsewhere.
            @Override
            public void menuSelected(MenuEvent e) {
                updateFilterBySubmenu();
            }
        });
    }

    /**
     * May only be called after the filter submenu has been built, because it dereferences
     * filterBySubMenu. It copies each filter action's isSelected value onto the radio item bound
     * to that action, and items bound to any other action are left alone.
     */
    public void updateFilterBySubmenu() {

        for (int i=0; i < filterBySubMenu.getItemCount(); i++) {
            // Both type checks run for every item. An item's action matches at most one of them
            // unless one action class extends the other.
            if (filterBySubMenu.getItem(i).getAction() instanceof FilterByShowAllAction) {
                filterBySubMenu.getItem(i).setSelected(((FilterByShowAllAction)filterBySubMenu.getItem(i).getAction()).isSelected());
            }

            if (filterBySubMenu.getItem(i).getAction() instanceof FilterByNspireOnlyAction) {
                filterBySubMenu.getItem(i).setSelected(((FilterByNspireOnlyAction)filterBySubMenu.getItem(i).getAction()).isSelected());
            }
        }
    }
}
