/*
 * Builds the My Files Swing actions once and keeps them in a single map keyed by string. Menus,
 * tool bars, context menus and previews fetch actions from that map by key, and tables switch them
 * on or off by key. initActions must run before any lookup. Some actions go in under several keys,
 * so one object, and so one enabled state, serves several places. getAction passes a fixed list of
 * host keys on to the host application's manager. addNavActionsToMap and removeNavActionsFromMap
 * add or drop the navigator's actions as the class network comes on or goes off.
 */
package com.ti.et.myfilesws.controller;

import com.ti.eps.pxconnect.app.IPXConnectApp;
import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.ext.IPXConnectExternalAPI;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.edit.CopyAction;
import com.ti.et.myfilesws.actions.controller.edit.CreateShortcut;
import com.ti.et.myfilesws.actions.controller.edit.CreateShortcutLeftViewer;
import com.ti.et.myfilesws.actions.controller.edit.DeleteAction;
import com.ti.et.myfilesws.actions.controller.edit.PasteAction;
import com.ti.et.myfilesws.actions.controller.edit.RemoveShortcut;
import com.ti.et.myfilesws.actions.controller.edit.SelectAllAction;
import com.ti.et.myfilesws.actions.controller.file.AddToLBAction;
import com.ti.et.myfilesws.actions.controller.file.NewFolderAction;
import com.ti.et.myfilesws.actions.controller.file.NewLBAction;
import com.ti.et.myfilesws.actions.controller.file.OpenSelectedAction;
import com.ti.et.myfilesws.actions.controller.file.PackageLBAction;
import com.ti.et.myfilesws.actions.controller.file.PackageLogsAction;
import com.ti.et.myfilesws.actions.controller.file.SaveSelectedAction;
import com.ti.et.myfilesws.actions.controller.file.SendSelectedFilesAction;
import com.ti.et.myfilesws.actions.controller.file.SendSelectedToTTAction;
import com.ti.et.myfilesws.actions.controller.file.SendToClassAction;
import com.ti.et.myfilesws.actions.controller.help.CheckHandheldOSUpdatesAction;
import com.ti.et.myfilesws.actions.controller.myLinks.AddNewLinkAction;
import com.ti.et.myfilesws.actions.controller.myLinks.EditLinkAction;
import com.ti.et.myfilesws.actions.controller.myLinks.MoveLinkDownAction;
import com.ti.et.myfilesws.actions.controller.myLinks.MoveLinkToBottomAction;
import com.ti.et.myfilesws.actions.controller.myLinks.MoveLinkToTopAction;
import com.ti.et.myfilesws.actions.controller.myLinks.MoveLinkUpAction;
import com.ti.et.myfilesws.actions.controller.myLinks.OpenLinkAction;
import com.ti.et.myfilesws.actions.controller.myLinks.RemoveLinkAction;
import com.ti.et.myfilesws.actions.controller.preview.CopyTextAction;
import com.ti.et.myfilesws.actions.controller.shared.BackAction;
import com.ti.et.myfilesws.actions.controller.shared.CreateLBFromSelected;
import com.ti.et.myfilesws.actions.controller.shared.ForwardAction;
import com.ti.et.myfilesws.actions.controller.shared.RefreshAction;
import com.ti.et.myfilesws.actions.controller.shared.RenameAction;
import com.ti.et.myfilesws.actions.controller.shared.UpLevelAction;
import com.ti.et.myfilesws.actions.controller.tools.CaptureSelectedHandheldWK1Action;
import com.ti.et.myfilesws.actions.controller.tools.IdentifySelectedAction;
import com.ti.et.myfilesws.actions.controller.tools.InstallOSAction;
import com.ti.et.myfilesws.actions.controller.tools.LaunchTransferToolAction;
import com.ti.et.myfilesws.actions.controller.tools.LivePresenterMyFilesAction;
import com.ti.et.myfilesws.actions.controller.view.FilterByNspireOnlyAction;
import com.ti.et.myfilesws.actions.controller.view.FilterByShowAllAction;
import com.ti.et.myfilesws.actions.controller.view.ViewConnectedHandheldsAction;
import com.ti.et.myfilesws.actions.controller.view.ViewContentAction;
import com.ti.et.myfilesws.actions.controller.view.ViewLinksAction;
import com.ti.et.myfilesws.actions.controller.view.ViewWebContentAction;
import com.ti.et.myfilesws.view.MyFilesPerspective;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.swing.Action;

/**
 * Creates the My Files actions and hands them out by key to the menus, tool bars, context
 * menus and previews; the tables set their enabled states through updateActions.
 */
public class MyFilesActionManager implements IActionManager
{
	private static final Logger LOG = Logger.getLogger(MyFilesActionManager.class.getName());

	/** Host actions that the My Files menus read from this manager. */
	private static final List<String> HOST_ACTION_KEYS = Arrays.asList(
			"action.changeLocale",
			"action.changeDatabaseLocation",
			"action.resetPerspective",
			"action.viewScreenCapture",
			"action.standardScreenCapture",
			"action.nspirePerspective",
			"action.myfilesPerspective",
			"action.classPerspective",
			"action.portfolioPerspective");

	/**
	 * Key of the send-to-class action that addNavActionsToMap creates; removeNavActionsFromMap
	 * looks it up again to detach that same object.
	 */
	private static final String NAV_SEND_TO_CLASS = "action.navigatorws.file.sendToClass";

	/** Navigator actions that the My Files menus read from this manager. */
	private static final String[] NAV_ACTION_KEYS = {
			"action.navigatorws.file.quickPoll",
			"action.navigatorws.file.networkMgr",
			"action.navigatorws.file.launchTT",
			"action.navigatorws.window.screenCapture" };

	private final MyFilesApplication mApp;
	/**
	 * Several keys can hold the same action object, so enabling it through one key changes it
	 * under all of them. A ConcurrentHashMap rejects null keys and values, which is why the
	 * lookups and setEnabled check for null first.
	 */
	private final Map<String, MasterBaseAbstractAction> actions = new ConcurrentHashMap<String, MasterBaseAbstractAction>();

	/**
	 * @param app the My Files application; its perspective must exist before initActions
	 */
	public MyFilesActionManager(MyFilesApplication app)
	{
		mApp = app;
	}

	/**
	 * Creates every action under the key its callers ask for. The navigator's actions are added
	 * too when the class network is on.
	 */
	@Override
	public void initActions()
	{
		// Both values are fetched once and shared: every action built below gets the same resource
		// manager, and Install OS and Check OS Updates get the same connection adapter.
		IResourceManagement res = mApp.getResourceManager();
		IPXConnectExternalAPI pxConnect = getPXConnectExternalAPI();

		// File
		MasterBaseAbstractAction openSelected = new OpenSelectedAction(res, "action.myfiles.openSelected", mApp);
		// One instance under two keys: the menu command and the web preview's Open button share
		// one enabled state.
		put("action.myfiles.openSelected", openSelected);
		put("web.preview.actions.openActivity", openSelected);
		put("action.myfiles.saveSelected", new SaveSelectedAction(res, "action.myfiles.saveSelected", mApp));
		// The same instance goes in under three keys, so the Save to handheld menu item, the
		// send-to-handheld command and the preview button always agree.
		MasterBaseAbstractAction sendToHandhelds = new SendSelectedToTTAction(res, "action.myfiles.saveSelectedToTT", mApp);
		put("action.myfiles.saveSelectedToTT", sendToHandhelds);
		put("action.myfiles.sendToHH", sendToHandhelds);
		put("web.preview.actions.sendToHH", sendToHandhelds);
		put("action.myfiles.newFolder", new NewFolderAction(res, "action.myfiles.newFolder", mApp));
		put("action.myfiles.newLB", new NewLBAction(res, "action.myfiles.newLB", mApp));
		put("action.myfiles.addToLB", new AddToLBAction(res, "action.myfiles.addToLB", mApp));
		put("action.myfiles.packageLB", new PackageLBAction(res, "action.myfiles.packageLB", mApp));
		// These two constructors take the application before the key, unlike the actions above.
		put("action.myfiles.packageLogs", new PackageLogsAction(mApp, res, "action.myfiles.packageLogs"));
		put("action.myfiles.sendToClass", new SendToClassAction(mApp, "action.myfiles.sendToClass"));

		// Edit
		put("action.myfiles.copy", new CopyAction(res, "action.myfiles.copy", mApp));
		put("action.myfiles.paste", new PasteAction(res, "action.myfiles.paste", mApp));
		put("action.myfiles.delete", new DeleteAction(res, "action.myfiles.delete", mApp));
		put("action.myfiles.selectAll", new SelectAllAction(res, "action.myfiles.selectAll", mApp));
		put("action.myfiles.createShortcut", new CreateShortcut(res, "action.myfiles.createShortcut", mApp));
		put("action.myfiles.createShortcut.leftViewer",
				new CreateShortcutLeftViewer(res, "action.myfiles.createShortcut.leftViewer", mApp));
		put("action.myfiles.removeShortcut", new RemoveShortcut(res, "action.myfiles.removeShortcut", mApp));

		// Content pane navigation
		put("action.myfiles.contentPane.back", new BackAction(res, "action.myfiles.contentPane.back", mApp));
		put("action.myfiles.contentPane.forward", new ForwardAction(res, "action.myfiles.contentPane.forward", mApp));
		put("action.myfiles.contentPane.upLevel", new UpLevelAction(res, "action.myfiles.contentPane.upLevel", mApp));
		put("action.myfiles.contentPane.refresh", new RefreshAction(res, "action.myfiles.contentPane.refresh", mApp));
		put("action.myfiles.contentPane.rename", new RenameAction(res, "action.myfiles.contentPane.rename", mApp));
		put("action.myfiles.contentPane.createLessonBundleFromSelected",
				new CreateLBFromSelected(res, "action.myfiles.contentPane.createLessonBundleFromSelected", mApp));

		// My Links
		put("action.myfiles.myLinks.addLink", new AddNewLinkAction(res, "action.myfiles.myLinks.addLink", mApp));
		put("action.myfiles.myLinks.editLink", new EditLinkAction(res, "action.myfiles.myLinks.editLink", mApp));
		put("action.myfiles.myLinks.removeLink", new RemoveLinkAction(res, "action.myfiles.myLinks.removeLink", mApp));
		put("action.myfiles.myLinks.moveupLink", new MoveLinkUpAction(res, "action.myfiles.myLinks.moveupLink", mApp));
		put("action.myfiles.myLinks.movedownLink",
				new MoveLinkDownAction(res, "action.myfiles.myLinks.movedownLink", mApp));
		put("action.myfiles.myLinks.moveLinkToTop",
				new MoveLinkToTopAction(res, "action.myfiles.myLinks.moveLinkToTop", mApp));
		put("action.myfiles.myLinks.moveLinkToBottom",
				new MoveLinkToBottomAction(res, "action.myfiles.myLinks.moveLinkToBottom", mApp));
		put("action.myfiles.myLinks.openLink", new OpenLinkAction(res, "action.myfiles.myLinks.openLink", mApp));

		// Preview
		put("action.myfiles.preview.copyText", new CopyTextAction(res, "action.myfiles.preview.copyText", mApp));

		// Tools and Help
		put("action.myfiles.identifySelected", new IdentifySelectedAction(mApp, "action.myfiles.identifySelected"));
		// Gets the shared adapter, so it sees the same connected device as Check OS Updates below.
		put("action.myfiles.installOS", new InstallOSAction(pxConnect, mApp, "action.myfiles.installOS"));
		put("action.myfiles.tools.livePresenter",
				new LivePresenterMyFilesAction(mApp, "action.myfiles.tools.livePresenter"));
		put("action.captureSelectedHandheld",
				new CaptureSelectedHandheldWK1Action(mApp, "action.captureSelectedHandheld"));
		// The only action here built without the application.
		put("action.launchTransferTool", new LaunchTransferToolAction(res, "action.launchTransferTool"));
		put("action.myfiles.checkHandheldOSUpdates",
				new CheckHandheldOSUpdatesAction(pxConnect, mApp, "action.myfiles.checkHandheldOSUpdates"));

		// View
		put("action.myfiles.viewContent", new ViewContentAction(res, "action.myfiles.viewContent", mApp));
		put("action.myfiles.viewLinks", new ViewLinksAction(res, "action.myfiles.viewLinks", mApp));
		put("action.myfiles.viewWebContent", new ViewWebContentAction(res, "action.myfiles.viewWebContent", mApp));
		put("action.myfiles.viewConnectedHHs",
				new ViewConnectedHandheldsAction(res, "action.myfiles.viewConnectedHHs", mApp));
		put("action.myfiles.contentPane.filterBy.submenu.showTINspireOnly",
				new FilterByNspireOnlyAction(res, "action.myfiles.contentPane.filterBy.submenu.showTINspireOnly", mApp));
		put("action.myfiles.contentPane.filterBy.submenu.showAll",
				new FilterByShowAllAction(res, "action.myfiles.contentPane.filterBy.submenu.showAll", mApp));

		// The navigator's actions are added here only when both checks hold. Otherwise
		// addNavActionsToMap must be called later, when the network comes on.
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled())
		{
			addNavActionsToMap();
		}
	}

	/**
	 * Returns the action registered under the key; the host's keys that the My Files menus use
	 * are answered by the host's action manager.
	 *
	 * @param key the action key
	 * @return the action, or null for an unknown key
	 */
	@Override
	public MasterBaseAbstractAction getAction(String key)
	{
		// The guard is needed because ConcurrentHashMap.get throws NullPointerException on a null
		// key.
		if (key == null)
		{
			return null;
		}
		MasterBaseAbstractAction action = actions.get(key);
		// A local entry wins over the host. For example, "action.resetPerspective" is not in the
		// map, so the host's manager is asked. An unknown key such as "action.myfiles.foo" is not
		// in HOST_ACTION_KEYS and returns null without asking the host.
		if (action == null && HOST_ACTION_KEYS.contains(key))
		{
			// The host manager may be null; the host's answer is then null too.
			IActionManager hostManager = mApp.getParentApp().getActionManager();
			action = (hostManager != null) ? hostManager.getAction(key) : null;
		}
		return action;
	}

	/**
	 * Enables or disables the actions named in the table; keys this manager does not hold are
	 * skipped.
	 */
	@Override
	public void updateActions(Hashtable<String, Boolean> states)
	{
		if (states == null)
		{
			return;
		}
		for (Map.Entry<String, Boolean> state : states.entrySet())
		{
			// setEnabled skips keys this manager does not hold, so a table can send states meant
			// for other managers.
			setEnabled(state.getKey(), state.getValue());
		}
	}

	/**
	 * Enables or disables the actions named in ids, each with the state at the same index; keys
	 * this manager does not hold are skipped.
	 */
	@Override
	public void updateActions(String[] ids, boolean[] enabled)
	{
		if (ids == null || enabled == null)
		{
			return;
		}
		// Stops at the shorter array: with three ids and two booleans, only the first two actions
		// are updated.
		for (int i = 0; i < ids.length && i < enabled.length; i++)
		{
			setEnabled(ids[i], enabled[i]);
		}
	}

	/**
	 * Adds the navigator's actions used by the My Files menus and tables; called when the class
	 * network comes on.
	 */
	public void addNavActionsToMap()
	{
		NavigatorApplication nav = getNavigator();
		// Without a navigator delegate, the map stays unchanged and the network menus keep no
		// navigator entries.
		if (nav == null)
		{
			LOG.info("No navigator: its actions are not added");
			return;
		}
		// A repeated call keeps the first send-to-class instance instead of building a second one.
		if (!actions.containsKey(NAV_SEND_TO_CLASS))
		{
			SendSelectedFilesAction sendToClass = new SendSelectedFilesAction(mApp.getResourceManager(), NAV_SEND_TO_CLASS, nav);
			sendToClass.configure(mApp);
			MyFilesPerspective perspective = (MyFilesPerspective) mApp.getPerspective();
			// When a working area already exists, the new action is told about it as a change from
			// null. Its state then matches the current area instead of waiting for the next
			// change.
			if (perspective.getWorkingArea() != null)
			{
				sendToClass.myFilesPerspectiveWorkingAreaChanged(null, perspective.getWorkingArea());
			}
			put(NAV_SEND_TO_CLASS, sendToClass);
		}
		IActionManager navManager = nav.getActionManager();
		if (navManager != null)
		{
			for (String key : NAV_ACTION_KEYS)
			{
				// The navigator's own action objects are stored, so their state is shared with the
				// navigator. Keys that its manager does not know are skipped, and a repeated call
				// just overwrites them.
				MasterBaseAbstractAction action = navManager.getAction(key);
				if (action != null)
				{
					put(key, action);
				}
			}
		}
	}

	/**
	 * Removes the navigator's actions; called when the class network goes off.
	 */
	public void removeNavActionsFromMap()
	{
		// remove returns null when the key is absent; the instanceof test then fails and the
		// detaching is skipped.
		MasterBaseAbstractAction action = actions.remove(NAV_SEND_TO_CLASS);
		if (action instanceof SendSelectedFilesAction)
		{
			SendSelectedFilesAction sendToClass = (SendSelectedFilesAction) action;
			MyFilesPerspective perspective = (MyFilesPerspective) mApp.getPerspective();
			// The perspective stops reporting working area changes to the action before it is told
			// the area is gone (old area to null). This mirrors the null-to-area call in
			// addNavActionsToMap.
			perspective.removeIMyFilesPerspectiveWorkingAreaChanged(sendToClass);
			sendToClass.myFilesPerspectiveWorkingAreaChanged(perspective.getWorkingArea(), null);
		}
		// Removing a key that is not present does nothing, so this is fine after a failed or
		// partial add.
		for (String key : NAV_ACTION_KEYS)
		{
			actions.remove(key);
		}
	}

	/**
	 * Every write to the map goes through here. A null action would throw NullPointerException,
	 * which is why addNavActionsToMap checks the navigator's actions first.
	 */
	private void put(String key, MasterBaseAbstractAction action)
	{
		actions.put(key, action);
	}

	private void setEnabled(String key, Boolean enabled)
	{
		// A null id can come from the array version of updateActions. The key must be tested
		// before the map lookup, which would otherwise throw.
		if (key == null || enabled == null)
		{
			return;
		}
		MasterBaseAbstractAction action = actions.get(key);
		if (action != null)
		{
			action.setEnabled(enabled.booleanValue());
		}
	}

	private NavigatorApplication getNavigator()
	{
		// The parent application keeps its delegates by name. Anything other than a
		// NavigatorApplication, including null, is treated as no navigator.
		Object nav = mApp.getParentApp().getAppDelegateManager().getDelegate("nav");
		return (nav instanceof NavigatorApplication) ? (NavigatorApplication) nav : null;
	}

	/**
	 * The handheld connection used by Install OS and Check OS Updates: the connection program's
	 * current device and its Install OS action.
	 */
	private static IPXConnectExternalAPI getPXConnectExternalAPI()
	{
		// initActions calls this once, so a single Install OS action instance is shared by every
		// caller of getInstallOSAction.
		final IPXConnectApp pxConnect = PXConnectApp.getInstance();
		final Action installOS = new com.ti.eps.pxconnect.gui.actions.InstallOSAction();
		return new IPXConnectExternalAPI()
		{
			@Override
			public IPXDevice getConnectedDevice()
			{
				// The device is read again on every call, so callers get the device connected at
				// that moment, not the one connected when the adapter was made.
				return pxConnect.connectedDevice();
			}

			@Override
			public void connectDevice(IPXDevice device)
			{
				pxConnect.connect(device);
			}

			@Override
			public Action getInstallOSAction()
			{
				return installOS;
			}
		};
	}
}
