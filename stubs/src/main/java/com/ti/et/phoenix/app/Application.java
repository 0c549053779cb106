/* Stand-in for the host application: the main application that holds the workspaces and the main window. */
package com.ti.et.phoenix.app;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.controller.AppActionManager;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.app.view.SplashScreen;
import com.ti.et.phoenix.network.Network;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;
import com.ti.et.userPropertyManagement.implementation.UserPropertyManagementFactory;

import java.awt.Cursor;
import java.awt.Image;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.phoenix.document.DocumentApplication;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The host application: its main window, workspace delegates, actions, strings and preferences.
 */
public class Application extends AbstractApplication
{
	private static final Logger LOG = Logger.getLogger(Application.class.getName());
	private static Application instance;
	private static final String[] PLAIN_ACTIONS = { "action.changeLocale", "action.changeDatabaseLocation",
			"action.resetPerspective", "action.viewScreenCapture", "action.standardScreenCapture",
			"action.classPerspective", "action.portfolioPerspective" };

	private final AppDelegateManager delegateManager = new AppDelegateManager();
	private final ListenerSubscriberManager listenerSubscriberManager = new ListenerSubscriberManager();
	private final AppActionManager actionManager = new AppActionManager();
	private MainFrame mainFrame;
	private SplashScreen splashScreen;
	private IUserPropertyManagement userPropertyManagement;

	private Application()
	{
		setName("app");
		actionManager.putAction("action.exit", new MasterBaseAbstractAction(getResourceManager(), "action.exit")
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e)
			{
				getMainFrame().dispatchEvent(new WindowEvent(getMainFrame(), WindowEvent.WINDOW_CLOSING));
			}
		});
		putPerspectiveAction("action.myfilesPerspective", "myfiles");
		putPerspectiveAction("action.nspirePerspective", "nspire");
		for (String key : PLAIN_ACTIONS)
		{
			putPlainAction(key);
		}
		actionManager.putAction("action.classNetwork", new MasterBaseAbstractAction(getResourceManager(), "action.classNetwork")
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e)
			{
				switchClassNetwork();
			}
		});
	}

	/**
	 * In the classroom edition, turns the class network off when it is on (if My Files agrees) and on when it is off,
	 * and tells My Files.
	 */
	private void switchClassNetwork()
	{
		MyFilesApplication myFiles = (MyFilesApplication) delegateManager.getDelegate("myfiles");
		if (!ProductConfig.isClassroomEdition() || myFiles == null)
		{
			LOG.info("The class network is only in the classroom edition");
		}
		else if (ProductConfig.isNetworkEnabled())
		{
			if (myFiles.willDisableClassNetwork())
			{
				System.setProperty("myfiles.network", "false");
				myFiles.didDisableClassNetwork();
			}
		}
		else
		{
			System.setProperty("myfiles.network", "true");
			if (delegateManager.getDelegate("nav") == null)
			{
				delegateManager.registerDelegate("nav", new NavigatorApplication());
			}
			myFiles.didEnableClassNetwork();
		}
	}

	/** Puts an action of a host program that this stand-in does not run: it only logs. */
	private void putPlainAction(final String key)
	{
		actionManager.putAction(key, new MasterBaseAbstractAction(getResourceManager(), key)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e)
			{
				LOG.info("Host action " + key + " is not run by this stand-in");
			}
		});
	}

	private void putPerspectiveAction(String key, final String perspectiveKey)
	{
		actionManager.putAction(key, new MasterBaseAbstractAction(getResourceManager(), key)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e)
			{
				getMainFrame().getPerspectiveManager().switchPerspective(perspectiveKey);
			}
		});
	}

	/** Starts the host with the My Files workspace in its main window. */
	public static void main(String[] args) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			@Override
			public void run()
			{
				getINSTANCE().start();
			}
		});
	}

	/**
	 * Creates the workspace delegates, builds the My Files workspace and shows it in the main
	 * window. Closing the window asks the workspace first. Returns the My Files workspace.
	 */
	public MyFilesApplication start()
	{
		final MainFrame frame = getMainFrame();
		frame.setTitle(getResourceManager().lookupMessage("app.myfiles.perspective.displayName"));
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		DocumentApplication documents = new DocumentApplication();
		delegateManager.registerDelegate("nspire", documents);
		registerPerspective(documents, documents);
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled())
		{
			delegateManager.registerDelegate("nav", new NavigatorApplication());
		}
		final MyFilesApplication myFiles = new MyFilesApplication(this);
		delegateManager.registerDelegate("myfiles", myFiles);
		myFiles.initDelegate();
		frame.getPerspectiveManager().addPerspectiveChangeListener(myFiles);
		frame.getPerspectiveManager().switchPerspective(myFiles.getPerspective().getKey());
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				if (myFiles.willClose())
				{
					myFiles.didClose();
					frame.dispose();
					System.exit(0);
				}
			}
		});
		frame.setSize(1200, 800);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		myFiles.didOpen();
		return myFiles;
	}

	/** Returns the host application, created on first use. */
	public static synchronized Application getINSTANCE()
	{
		if (instance == null)
		{
			instance = new Application();
		}
		return instance;
	}

	public AppDelegateManager getAppDelegateManager()
	{
		return delegateManager;
	}

	public ListenerSubscriberManager getListenerSubscriberManager()
	{
		return listenerSubscriberManager;
	}

	/** Returns the document workspace ("nspire" delegate), or null when there is none. */
	public IDocumentApplication getDocumentApp()
	{
		IApplication delegate = delegateManager.getDelegate("nspire");
		return delegate instanceof IDocumentApplication ? (IDocumentApplication) delegate : null;
	}

	@Override
	public synchronized MainFrame getMainFrame()
	{
		if (mainFrame == null)
		{
			mainFrame = new MainFrame();
		}
		return mainFrame;
	}

	@Override
	public Application getParentApp()
	{
		return this;
	}

	@Override
	public IActionManager getActionManager()
	{
		return actionManager;
	}

	@Override
	public IResourceManagement getResourceManager()
	{
		return ResourceManagementFactory.getResourceManagement("myfilesstrings", "/myfilesicons/");
	}

	@Override
	public synchronized IUserPropertyManagement getUserPropertyManager()
	{
		if (userPropertyManagement == null)
		{
			userPropertyManagement = UserPropertyManagementFactory.getUserPropertyManagement(ProductConfig.getAppPrefsFolder(), "AppPreferences", null);
		}
		return userPropertyManagement;
	}

	public Network getNetwork()
	{
		return Network.getInstance();
	}

	/** Adds the workspace's perspective to the main window's perspectives. */
	public void registerPerspective(IApplication app, IPerspective perspective)
	{
		getMainFrame().getPerspectiveManager().addPerspective(perspective);
	}

	public synchronized SplashScreen getSplashScreen()
	{
		if (splashScreen == null)
		{
			splashScreen = new SplashScreen();
		}
		return splashScreen;
	}

	/** Logs the start-up step; no splash window is shown by this stand-in. */
	public void setSplashScreenMessage(int step, String key)
	{
		LOG.fine("Start-up step " + step + ": " + getResourceManager().lookupMessage(key));
	}

	/** The heartbeat to the handhelds is not run by this stand-in. */
	public void toggleHeartBeatTimer(boolean on)
	{
		LOG.fine("Heartbeat timer " + (on ? "on" : "off"));
	}

	/** Returns the application's window icons (none: no art is drawn). */
	public List<Image> getAppImageIcons()
	{
		return new ArrayList<Image>();
	}

	public void setWaitCursor()
	{
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void setDefaultCursor()
	{
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
