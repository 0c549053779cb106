package com.ti.et.myfilesws.previewpane;

import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.controller.MyFilesActionManager;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.controller.ItemSelectionListener;
import com.ti.et.myfilesws.previewpane.controller.PreviewContextMenu;
import com.ti.et.myfilesws.previewpane.controller.PreviewFocusManager;
import com.ti.et.myfilesws.previewpane.controller.PreviewOpenFileMouseListener;
import com.ti.et.myfilesws.previewpane.controller.PreviewPopupMouseListener;
import com.ti.et.myfilesws.previewpane.utils.FileSystemUtil;
import com.ti.et.myfilesws.previewpane.utils.PreviewTitleLabel;
import com.ti.et.myfilesws.previewpane.view.PreviewActionsButton;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.web.file.WebFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Implements a generic preview of a selected object. 
 *
 */
public abstract class GenericPreview extends JPanel implements FocusListener, MyFilesSelectionInterface{
	
	private static final Logger LOG = Logger.getLogger(GenericPreview.class.getName());
	/**
	 * Family version
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Reference to the application MyFilesApplication.
	 */
	protected MyFilesApplication mApp;

	/**
	 * button Actions which provides the actions management
	 */
	protected PreviewActionsButton mActionsButton;
	
	/**
	 * The application's resource manamgent (language)
	 */
	protected IResourceManagement mResourceManagement;
	
	/**
	 * Parent component where the preview is listed
	 */
	protected JScrollPane mParent;

	/**
	 * Reference to the mouse listener
	 */
	protected PreviewOpenFileMouseListener mMouseListener;

	/**
	 * Reference to the last selected criteria.
	 */
	protected ISelectable mSelectable;
	
	/**
	 * Reference to the focus manager
	 */
	protected MyFilesFocusManager mMyfilesFocusManager; 
	
	/**
	 * The Preview device , corresponds with the mSelected criteria 
	 */
	protected IDevice mIDevice;		
	
	/**
	 * The Preview iFile , corresponds with the mSelected criteria 
	 */
	protected IFile mIfile;
	
	/**
	 * The Preview Action Manager
	 */
	protected MyFilesActionManager mActionManager;
	
	/**
	 * The file name, the name of the title label
	 */
	protected String mFileName;
	
	/**
	 * Label which contains the file name
	 * 
	 */
	protected PreviewTitleLabel  mFileNameLabel;
	
	/**
	 * north panel, which is the parent of the file name and the list of the buttons
	 */
	protected JPanel mNorthPanel;
	
	protected static final int SCROLLBAR_WIDTH = 20;

	protected List<String> supportedActions;

	/** Handles focus on the preview pane which loses focus to MyFiles Focus Manager */
	protected PreviewFocusManager mPreviewFocusManager;
	
	/**
	 * The Preview popup menu mouse listener.  Used to show context menu for preview.
	 * or for showing the current selection popup menu.
	 */
	protected PreviewPopupMouseListener mPopupListener;
	
	/**
	 * Constructor
	 * 
	 * @param app reference to the application.
	 * @param scrollPane parent.
	 * @param currentSelectable selected.
	 */
	public GenericPreview(MyFilesApplication app,
			JScrollPane scrollPane,
			ISelectable currentSelectable) {

		mApp = app;
		mParent = scrollPane;
		
		// The passed in application may be null
		if (mApp!=null) {
			mResourceManagement = mApp.getResourceManager();
			mMyfilesFocusManager = (MyFilesFocusManager) mApp.getFocusManager();
			mActionManager = (MyFilesActionManager) mApp.getActionManager();
		}
		mSelectable = currentSelectable;
		
		// mSelectable is dereferenced without a check, so a null selection fails here; only the
		// application may be null.
		mIfile 	= mSelectable.getIFile();
		
		
		
		// Non-parent web files take their title from the activity metadata rather than from the
		// file's display name.
		if(mIfile!=null && mIfile instanceof WebFile && !currentSelectable.isParent())
		{
			mIDevice = mSelectable.getIFile().getDevice();
			mFileName = ((WebFile)mIfile).getActivityMetadata().getTitle();
		}
		else if(mIfile!=null)
		{
			mIDevice = mSelectable.getIFile().getDevice();
			
			// On a Mac the root path "/" has no useful display name, so the drive's own label is
			// used instead.
			boolean macRootDrive = PlatformManagement.isMac() && mSelectable.getIFile().getFullPath().equals("/") ;
			
			if (macRootDrive)
			{
				// This cast assumes getGenericDrive returns a MacDrive for "/" whenever the
				// platform is Mac.
				MacDrive rootDrive =  (MacDrive) FileSystemUtil.getGenericDrive(mSelectable.getIFile().getFullPath());
				mFileName = rootDrive.getLabel();
			}
			else
			{
				// An empty display name falls back to the full path, so the title label is never
				// blank for a file.
				mFileName = mIfile.getDisplayName().equals("") ? mIfile.getFullPath() : mIfile.getDisplayName();
			}
			
		}
		else{
			// With no file, the title comes from the device; if the device is also null, mFileName
			// stays null.
			mIDevice = mSelectable.getIDevice();
			if (mIDevice != null) {
				// An empty nickname falls back to the device's toString() text.
				mFileName = (mIDevice.getDeviceNickname().equals("") ? mIDevice.toString() : mIDevice.getDeviceNickname());
			}
		}
		
		

	}


	/**
	 * Initializes the preview.
	 */
	public void init() {
		// The focus and mouse listeners are built before createComponents(), because
		// initMenuBarComponents attaches them to the title label.
		mPreviewFocusManager = new PreviewFocusManager(mApp);
		
		setLayout(new BorderLayout(5, 5));
		// The right inset reserves room for the parent's vertical scroll bar so content is not
		// hidden beneath it.
		setBorder(new EmptyBorder(0, 0, 0, SCROLLBAR_WIDTH));
		setOpaque(true);
		setBackground(Color.WHITE);
		mMouseListener = new PreviewOpenFileMouseListener(mApp,this,mSelectable);

		mPopupListener = new PreviewPopupMouseListener(mMyfilesFocusManager, this);
		// Order matters here: components must exist before the minimum size is set, before they
		// are laid out, and before listeners are added.
		createComponents();
		setMinimunSize();
		layoutComponents();
		addListeners();
	
	}


	/**
	 * Adding generic listeners that listens for focus and click event
	 * then disables the focus traversal keys.
	 * 
	 * Learning points: 
	 * 
	 * mouse click event :- added just so when panel is clicked anywhere we have 
	 * focus transfer.  A mouse release event will NOT result in
	 * focus being granted to this panel.
	 * 
	 * focus listener :- the focus listener was added so we'd get a change in
	 * the scroll pane border color change whenever we lost focus.  
	 * 
	 */
	protected void addListeners() {
		
		setFocusable(true);

		addFocusListener(this);		
		
		addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// Only a full click moves focus to the panel; a press followed by a release
				// outside it does not.
				GenericPreview.this.requestFocusInWindow();
			}
			
		});
		addMouseListener(mPopupListener);
		
		// Tab is handled in processKeyEvent, so the default traversal keys are turned off;
		// otherwise Tab would never reach that method.
		setFocusTraversalKeysEnabled(false);
		
	}
	
	// /////
	// Start - creating all the components
	// /////
	/**
	 * Creates and initializes the elements of the preview.
	 */
	public void createComponents() {
		initMenuBarComponents();
		initDescriptionAreaComponents();
		initPreviewImageComponents();
		initDetailsAreaComponents();
	}

	public void initMenuBarComponents() {
		mFileNameLabel = new PreviewTitleLabel(mFileName);
		mFileNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		mFileNameLabel.addMouseListener(mMouseListener);
		mFileNameLabel.addMouseListener(mPopupListener);

		mFileNameLabel.setFocusable(true);
		mFileNameLabel.setToolTipText(mFileName);		
		
	    // initActions() reads mIDevice, so this needs a non-null device from the constructor.
	    mActionsButton = new PreviewActionsButton( this.initActions(), 
	    										   this.mResourceManagement, 
	    										   this.mActionManager,
	    										   this
	    										   );
		
	    mActionsButton.init();
	    
		mActionsButton.addMouseListener(
				new MouseAdapter(){		
					public void mousePressed(MouseEvent mouseEvent) {
						LOG.finer("Setting current focused component :" + GenericPreview.this);
						// Pressing the actions button records this preview as the focused
						// component before the button's menu acts on the selection.
						mMyfilesFocusManager.setCurrentFocusedComponent(GenericPreview.this);
					}
				});

		mNorthPanel = new JPanel();
		mNorthPanel.setOpaque(false);
		mNorthPanel.setLayout(new BoxLayout(mNorthPanel, BoxLayout.X_AXIS));
		mNorthPanel.add(mFileNameLabel);
		// The transparent spacer takes up the remaining width of the X_AXIS box, which keeps the
		// title at the left.
		JPanel spacer = new JPanel();
		spacer.setOpaque(false);
		mNorthPanel.add(spacer);
		mNorthPanel.add(mActionsButton);
	}

	/**
	 * Removes the open-file mouse listener from the file name label
	 */
	protected void removeListeners() {
		try {
			mFileNameLabel.removeMouseListener(mMouseListener);
		} catch (Exception e) {
			// Failures while detaching listeners are only logged, so shutdown can still go on.
			LOG.log(Level.INFO, "Something hapened while removing mouse listners: " + e);
		}
		
	}

	/**
	 * Lays out the components on screen.  Each preview must handle their
	 * own component layouts.
	 */
	public abstract void layoutComponents();	

	/**
	 * Builds the list of action commands offered by the actions button and the popup menu.
	 */
	public  List<String> initActions(){

		// A fresh list is built on each call and also stored in supportedActions. "separator"
		// entries become menu separators in getItemPopup.
		supportedActions = new ArrayList<String>();

		supportedActions.add("action.myfiles.openSelected");
		supportedActions.add("separator");	
	
		// Devices of type 1 are not offered the save action.
		if(mIDevice.getDeviceType()!=1)
		{
			supportedActions.add("action.myfiles.saveSelected");
			supportedActions.add("separator");
		}
		supportedActions.add("action.myfiles.copy");
		supportedActions.add("separator");	
		
		// The action to save to the teacher tool is only listed in the classroom edition.
		if( ProductConfig.isClassroomEdition() ) {
			supportedActions.add("action.myfiles.saveSelectedToTT");
		}
		
		supportedActions.add("action.myfiles.sendToClass");
		
		return supportedActions;
	
	}



	/***
	 * initializes the description area 'south:north'
	 */
	public abstract void initDescriptionAreaComponents();

	/***
	 * initializes the preview img 'south:east'
	 */
	public abstract void initPreviewImageComponents();

	/***
	 * initializes the details area 'south:south'
	 */
	public abstract void initDetailsAreaComponents();

	/**
	 * Removes the listeners and components of the preview and detaches it
	 * from its parent.
	 */
	public void shutDownPreview() {
		removeListeners();	
		this.removeAll();	
		// The preview detaches itself from the scroll pane and then revalidates it, so the old
		// preview stops being shown at once.
		mParent.remove(this);
		mParent.validate();
		mParent.repaint();
	}


	/**
	 * Computes the preview size from the parent's size, never smaller than
	 * the minimum size of the preview.
	 */
	public void resizePreview() {

		LOG.fine("resizing preview");

		//Get parent proportions, his components may have changed
		int componentWidth = (int) mParent.getSize().getWidth();
		LOG.fine("Width of the parent =" + componentWidth);

		//Get parent proportions, his components may have changed
		int componentHeight = (int) mParent.getSize().getHeight();		
		LOG.fine("Height of the parent =" + componentHeight);

		// Each dimension is clamped on its own to the minimum size. For example, a 300x100 parent
		// with a 400x250 minimum gives 400x250.
		if (componentHeight < getMinimumSize().getHeight()) {
			componentHeight = (int) getMinimumSize().getHeight();
			LOG.fine(" the height of the parent is smaller than the minimun of the preview");
		}

		if (componentWidth < getMinimumSize().getWidth()) {
			componentWidth = (int) getMinimumSize().getWidth();
			LOG.fine(" the width of the parent is smaller than the minimun of the preview");
		}

		// The clamped size is only logged here; the method never applies it to the component.
		LOG.fine("setting the preffered size of the preview width " + componentWidth + ", height " + componentHeight);

	}

	/**
	 * Getter for the selected file
	 * 
	 * @return the selected file
	 */
	public IFile getSelectedFile() {
		return mIfile;
	}

	/**
	 * Sets the minimum size of the preview.
	 *
	 */
	public abstract void setMinimunSize();

	/**
	 * Sets up focus gained behavior.
	 */
	public void focusGained(FocusEvent event) {
		LOG.finer("FOCUS GAINED");
		// The highlight border marks the focused pane, and focusLost puts back the "control"
		// colour.
		mParent.setBorder(BorderFactory.createMatteBorder(2,2,2,2,UIManager.getColor("textHighlight")));
		mMyfilesFocusManager.setCurrentFocusedComponent(this);
		// Clearing the preview focus manager's component makes the panel itself the focus owner
		// rather than one of its children.
		mPreviewFocusManager.setCurrentFocusedComponent(null);
	}

	/**
	 * Sets up focus lost behavior.
	 */
	public void focusLost(FocusEvent event) {
		LOG.finer("FOCUS LOST");
		mParent.setBorder(BorderFactory.createMatteBorder(2,2,2,2,UIManager.getColor("control")));
	}
	
	/**
	 * Takes in key events for moving left and right between panes.
	 */

	protected void processKeyEvent(KeyEvent keyEvent) {
		if (keyEvent.getID() == KeyEvent.KEY_PRESSED ) {
			switch ( keyEvent.getKeyCode() ) {
				case KeyEvent.VK_TAB:
				{
					requestFocus();
					// Only an exact Shift modifier goes back to the content table; Tab with any
					// other modifiers goes to the left tree.
					if (keyEvent.getModifiersEx() == (KeyEvent.SHIFT_DOWN_MASK)) {
						mApp.getContentPaneManager().getCurrentPane().getTreeTable().requestFocus();
					} else {
						mApp.getLeftViewer().getLeftTree().requestFocus();
					}
					super.processKeyEvent( keyEvent );
					break;
				}
				default:				
					super.processKeyEvent( keyEvent );
					break;
			}
		}	
	}
	@Override
	public Object getSelection() {
		// The selection is always a one-element array, and that element may be null when a device
		// is shown.
		IFile[] iFiles = {mIfile};
		return iFiles;
	}
	

	/**
	 * Sets up the right click menu for the preview.
	 * 
	 * @param mouseEvent
	 *            The mouse event that triggers the popup menu.
	 * @return JPopupMenu A pop-up menu
	 */
	
	public  JPopupMenu getItemPopup(MouseEvent mouseEvent)
	{
		JPopupMenu returnPopup = null;
		Object sourceComponent = mouseEvent.getSource();
		
		// Create new context menu, with items listed that are capable of acting on selection.
		if( sourceComponent instanceof ItemSelectionListener)
		{
			// A component with a selected item gets the selection context menu; otherwise the
			// preview's own action list is used.
			if( ((ItemSelectionListener)sourceComponent).getSelectedItem() != null)
			{
				returnPopup = new PreviewContextMenu(mApp);	
			}
			else
			{
				returnPopup = new JPopupMenu();
				
				List<String> previewActions = initActions();
				
				if (previewActions == null)
				{
					return null;
				}
				
				for( String menuItem : previewActions)
				{
					if( menuItem.equals("separator") )
					{
						returnPopup.addSeparator();
					}
					else
					{
						returnPopup.add(mActionManager.getAction(menuItem));
					}
				}
			}
		}
		else
		{
			returnPopup = new JPopupMenu();
			
			List<String> previewActions = initActions();
			
			if (previewActions == null )
			{
				return null;
			}
			
			for( String menuItem : previewActions)
			{
				if( menuItem.equals("separator") )
				{
					returnPopup.addSeparator();
				}
				else
				{
					returnPopup.add(mActionManager.getAction(menuItem));
				}
			}
		}


		return returnPopup;
	}
	
	
	/**
	 * Gets the preview FocusManager
	 * 
	 * @return the preview focus manager
	 */
	public PreviewFocusManager getPreviewFocusManager() {
		return mPreviewFocusManager;
	}
}
