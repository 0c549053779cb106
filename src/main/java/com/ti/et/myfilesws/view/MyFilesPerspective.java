/*
 * Builds and owns the docking perspective for the file browser. The constructor only sets names
 * and empty state. init() creates the docking holder panel, then builds the tool, menu and status
 * bars, one left resources frame and the working area on the Swing event thread. getContent joins
 * toolbar, docking panel and status bar into one panel, so init must run first.
 * switchClassNetworkItems rebuilds bars and content-pane menus in place, and registered listeners
 * receive the old and new working area whenever initWorkingArea runs.
 */
package com.ti.et.myfilesws.view;

import com.jidesoft.action.CommandBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.status.StatusBar;
import com.ti.et.framework.DockingPerspective;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.computer.ComputerTreeTable;
import com.ti.et.myfilesws.leftpanel.ResourcesPanel;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.statusBar.AppStatusBar;
import com.ti.et.phoenix.statusBar.CommonStatusBar;
import com.ti.et.phoenix.statusBar.EmptyStatusBar;
import com.ti.et.phoenix.toolpalette.PhxToolBar;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MyFilesPerspective extends DockingPerspective {
	private static final Logger LOG = Logger.getLogger(MyFilesPerspective.class
			.getName());
	private MyFilesApplication mApp;
	private MyFilesToolBar toolBar;
	private MyFilesMenuBar menuBar;
	private StatusBar statusBar;
	private ResourcesPanel myContentPanel;
	private MyFilesWorkingArea workingArea;
	private CommandBar workingAreaToolbar;
	private IResourceManagement resourceManagement;

	/**
	 * Listeners receive (old, new) working area from initWorkingArea; the list is wrapped as
	 * synchronized for add and remove calls from any thread.
	 */
	private List<IMyFilesPerspectiveWorkingAreaChanged> myFilesPerspectiveWorkingAreaChangedListeners =
			Collections.synchronizedList(new ArrayList<IMyFilesPerspectiveWorkingAreaChanged>());


	/**
	 * Frame names in creation order, returned as-is by getFrames; mapKeyToFrames maps the same
	 * names to their components for getPanel.
	 */
	private List<String> frames = new ArrayList<String>();
	private HashMap<String, JComponent> mapKeyToFrames;
	
	public MyFilesPerspective(IApplication aApp) {
		super("myfiles", aApp.getUserPropertyManager().getUserDataPath());
		// Stays false until init finishes; init sets it true even when building the UI threw,
		// because those exceptions are only logged.
		setLoaded(false);
		mApp = (MyFilesApplication) aApp;

		setDisplayName(mApp.getResourceManager().lookupMessage("app.myfiles.perspective.displayName"));
		setDescription(mApp.getResourceManager().lookupMessage("app.myfiles.perspective.description"));
		mapKeyToFrames = new HashMap<String, JComponent>();		
	}

	@Override
	public void init() {

		// The holder panel is created before super.init() and its docking manager configured
		// after, turning off context menus and auto-hide for every frame.
		_panel = new DockableHolderPanel();
		super.init();
		_panel.getDockingManager().setShowContextMenu(false);
		_panel.getDockingManager().setAutohidable(false);
		
		try {
			resourceManagement = mApp.getResourceManager();

			// Is it called outside the EDT?
			if (SwingUtilities.isEventDispatchThread()) {				
				initBars();
				initFrames();
				initWorkingArea();
			} else {
				// invokeAndWait blocks the caller until bars, frames and working area exist, so
				// the getters see built components once init returns; failures inside the runnable
				// are logged there and not rethrown.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						try {
							initBars();
							initFrames();
							initWorkingArea();
						} catch (Exception ex) {
							LOG.log(Level.SEVERE, ex.getMessage(), ex);
						}
					}
				});
			}
		} catch (Exception ex) {
			LOG.log(Level.SEVERE, ex.getMessage(), ex);
		}
		
		setLoaded(true);
		LOG.info("Finished init of MyFilesPerspective.");
	}

	/**
	 * EmptyStatusBar is cast to AppStatusBar for init, so it must be one; menu bar and toolbar are
	 * constructed first and then initialised.
	 */
	private void initBars() {
		//configura las barras 
		toolBar = new MyFilesToolBar(mApp);
		menuBar = new MyFilesMenuBar(mApp);
		statusBar =  new EmptyStatusBar();
		
		menuBar.init();
		toolBar.init();
		((AppStatusBar) statusBar).init(mApp);
	}

	private void initFrames() {
		// The panel's name is the key stored in frames and mapKeyToFrames, so getPanel(name)
		// returns this panel.
		myContentPanel = new ResourcesPanel(mApp, 
				resourceManagement.lookupMessage("app.myfiles.panel.content.name"), 
				resourceManagement.lookupMessage("app.myfiles.panel.content.title"), 
				resourceManagement.getImageIcon("app.panel.content.icon"));

		myContentPanel.initPanel();
		frames.add(myContentPanel.getName());
		mapKeyToFrames.put(myContentPanel.getName(), myContentPanel);

		_panel.getDockingManager().addFrame(myContentPanel);		
	}

	private void initWorkingArea(){
		
		// The previous area (null on the first call) is kept only to pass to listeners; it is not
		// removed from the workspace here.
		MyFilesWorkingArea old = workingArea;
		workingArea = new MyFilesWorkingArea(mApp);
		_panel.getDockingManager().getWorkspace().add(workingArea);

        for (IMyFilesPerspectiveWorkingAreaChanged listener : myFilesPerspectiveWorkingAreaChangedListeners) {
        	listener.myFilesPerspectiveWorkingAreaChanged(old, this.workingArea);
		}
	}
	/**
	 * Needs workingArea to exist, so init must have run; the previous toolbar is removed so only
	 * one occupies NORTH, and validate re-lays out the area.
	 */
	public void setWorkingAreaToolbar(CommandBar commandBar) {
        if (workingAreaToolbar != null) {
        	workingArea.remove(workingAreaToolbar);
        }
        workingAreaToolbar = commandBar;
        workingArea.add(workingAreaToolbar, BorderLayout.NORTH);
        workingArea.validate();
    }

	public List<String> getFrames() {
		return frames;
	}

	@Override
	public PhxToolBar getToolBar() {
		return toolBar;
	}

	public void addIMyFilesPerspectiveWorkingAreaChanged(IMyFilesPerspectiveWorkingAreaChanged listener) {
        myFilesPerspectiveWorkingAreaChangedListeners.add(listener);
    }
	
	public void removeIMyFilesPerspectiveWorkingAreaChanged(IMyFilesPerspectiveWorkingAreaChanged listener) {
        myFilesPerspectiveWorkingAreaChangedListeners.remove(listener);
    }

	@Override
	public StatusBar getStatusBar() {
		return statusBar;
	}
	
	@Override
	public JMenuBar getMenuBar() {
		return menuBar;
	}

	public MyFilesApplication getMyFilesApplication() {
		return mApp;
	}

	@Override
        public IApplication getApp() {
		return mApp;
	}

	@Override
	public MyFilesWorkingArea getWorkingArea() {
		return workingArea;
	}

	@Override
	public void navigatePerspective(int aIndex) {
		// Do Nothing!
	}

	@Override
	public boolean canSwitchPerspective() {
		// will allow you to switch away from
		// the perspective programmatically.
		return true;
	}

	@Override
	public JComponent getContent() {
		// A new wrapper is built on each call; since a Swing component has one parent, a second
		// call moves toolbar, docking panel and status bar into the newer wrapper.
		JPanel workArea = new JPanel();
		workArea.setLayout(new BorderLayout());
		workArea.add(getToolBar(), BorderLayout.PAGE_START);
		workArea.add(getDockableBarPanel(), BorderLayout.CENTER);
		workArea.add(getStatusBar(), BorderLayout.PAGE_END);
		return workArea;
	}

	/**
	 * Replaces the status bar inside its current parent, which must be the BorderLayout JPanel
	 * from getContent; before getContent has run the parent is null.
	 */
	private void resetStatusBar() {
		((CommonStatusBar)statusBar).clear();
		JPanel parent = (JPanel) statusBar.getParent();
		parent.remove(statusBar);
		statusBar = new EmptyStatusBar();
		((AppStatusBar)statusBar).init(mApp);
		parent.add(getStatusBar(), BorderLayout.PAGE_END);
		parent.repaint();
	}

	/**
	 * Needs the computer pane's tree table to be a ComputerTreeTable; refreshes the popup row
	 * there and the context and popup menu items of the handheld panes.
	 */
	private void resetWorkingArea(){

		// Refresh the menu items of the computer, handheld list and handheld content panes
		ContentPaneManager cpManager = workingArea.getContentPaneManager();
		((ComputerTreeTable) cpManager.getContentPane(ContentPaneManager.COMPUTERCP).getTreeTable()).updatePopupRow();
		
		cpManager.getContentPane(ContentPaneManager.HANDHELDPARENTCP).updateContextMenuItems();
		cpManager.getContentPane(ContentPaneManager.HANDHELDPARENTCP).updatePopUpMenuItems();
		cpManager.getContentPane(ContentPaneManager.HANDHELDCP).updateContextMenuItems();
	}

	private Component getDockableBarPanel() {
		return _panel;
	}

	@Override
	public JComponent getPanel(String panelName) {
		return mapKeyToFrames.get(panelName);
	}

	@Override
	public DockableFrame getLeftPanel() {
		return myContentPanel;
	}

	@Override
	public boolean activate() {
		// Resumes the drives worker on activation and deactivate pauses it; both return true, so
		// switching perspectives is never refused here.
		mApp.getLeftViewer().getMyContentManager().unPauseSystemDrivesWorker();
		return true;
	}

	@Override
	public boolean deactivate() {
		mApp.getLeftViewer().getMyContentManager().pauseSystemDrivesWorker();
		return true;
	}

	@Override
	public void setLastFocusedWindowInPerspective(DocController controller) {
	}

	/**
	 * Order: toolbar, menu bar, status bar, then content-pane menus; classNetworkOn itself only
	 * drives the global toolbar panel's visibility.
	 */
	public void switchClassNetworkItems(boolean classNetworkOn) {

		toolBar.resetToolbarItems();
		
		menuBar.resetMenubarItems();
		
		resetStatusBar();
		
		resetWorkingArea();
		
		// "myfiles" is the key passed to the superclass constructor, so the rebuilt menu bar is
		// installed in the main frame only while this perspective is current.
		if(mApp.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("myfiles")){
	        getApp().getMainFrame().setJMenuBar(menuBar);
		}

		mApp.getMainFrame().getGlobalToolBarPanel().setVisible(classNetworkOn);

	}
}
