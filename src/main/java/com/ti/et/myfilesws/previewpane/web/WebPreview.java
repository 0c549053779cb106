package com.ti.et.myfilesws.previewpane.web;

import com.jidesoft.swing.JideSwingUtilities;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.file.SendToClassAction;
import com.ti.et.myfilesws.controller.MyFilesSelectionInterface;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.myfilesws.previewpane.controller.PreviewFocusManager;
import com.ti.et.myfilesws.previewpane.controller.PreviewOpenFileMouseListener;
import com.ti.et.myfilesws.previewpane.controller.PreviewPopupMouseListener;
import com.ti.et.myfilesws.previewpane.utils.PreviewTitleLabel;
import com.ti.et.myfilesws.previewpane.view.DetailsPanel;
import com.ti.et.myfilesws.previewpane.view.PreviewMsgPanel;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.web.file.ActivityMetadata;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.utils.DateFormatUtil;
import com.ti.et.web.utils.WebUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * WebPreview class extends the GenericPreview class and overrides its methods
 * to fit the needs of activitycontent
 * 
 * Create a JEditor pane which shows the html information to be seen on this
 * App. Manage the metadata
 * 
 * 
 */

public class WebPreview extends GenericPreview implements TableCellRenderer,
		MyFilesSelectionInterface {

	private IActionManager mActionManager; // My files action manager
	public MyFilesApplication mMyFilesApplication; // Equivalent to 'mApp'
	// implied in the GenericPreview class
	private JEditorPane mCenterPanel; // Editor Panel for showing the
	// description of the
	// web activity

	private WebFileTable webFileTable;
	private WebFileTableModel webFileTableModel;

	private IWebFile mWebFile; // The source WebFile

	private DetailsPanel mDetailsPanel;	
	private static final long serialVersionUID = 4205527434179648407L;

	private MyFilesFocusManager mFocusManager;
	private IFile[] mFiles;
	
	private static final Logger LOG = Logger.getLogger(WebPreview.class.getName());
	private JMenu mOptionsMenu;

	private JMenuItem mOptionsMenuItem;

	private List<String> webPreviewActions; 
	private List<String> metadataLabels;
	private List<String> metadataValues;
	private ActivityMetadata metadata;

	private PreviewMsgPanel mPreviewMsgPanel;

	private JPanel mTablePanel;
	private static final int PREVIEW_MINIMUN_WIDTH = 650;
	private static final int PREVIEW_MINIMUN_HEIGHT = 400;
	private boolean selectWholeWebFile = false;

	private JButton saveButton = null;
	private WebFilesPanel filePanel;
	private boolean enableActions = true;
	private Send2ClassFromWebPreview send2ClassFromWebPreviewAction;
	private static final String SAVE_ACTION = "action.myfiles.saveSelected";
	private static final String DETAILS_TITLE = "preview.details.title.text";
	private static final String FILES_TITLE = "preview.webFilesPanel.text";
	private static final String SAVE_ACTIVITY ="web.preview.actions.saveActivity.text";
	private static final String SAVE_WEB_TITLE = "web.preview.actions.save.text";
	private static final String OPEN_TOOLTIP = "web.preview.actions.openToolTip.text";
	private static final String SEND_TO_HH_WEB_TITLE = "web.preview.actions.sendToHH.text";
	private static final String CONNECTIVITY_ERROR = "Web.Error.Connectivity.text";
	private static final String PREVIEW_ERROR = "web.preview.message.error.text";

	private boolean useOpenSelected = false;

	/**
	 * Main constructor of the WebPreview class. It takes a MyFilesApplication
	 * instance, JScrollPane and ISelectable parameter list
	 * 
	 * @param source
	 *            A MyFilesApplication instance
	 * @param pane
	 *            A JScrollPane instance
	 * @param selectable
	 *            A selectable file instance
	 */
	public WebPreview(MyFilesApplication source, JScrollPane pane,
			ISelectable selectable) {
		super(source, pane, selectable);

		mWebFile = (IWebFile) selectable.getIFile();
		this.mMyFilesApplication = source;
		mActionManager = this.mMyFilesApplication.getActionManager();

		mFocusManager = (MyFilesFocusManager) mApp.getFocusManager();

		mSelectable = selectable;

		mCenterPanel = null;

	}

	/*
	 * This method initialises the parts that needs to be included in the
	 * drop-down menu for the selected file
	 */
	@Override
	public List<String> initActions() {
		// The returned list drives createOptionsMenu, which turns each "separator" string into a menu
		// separator. Order here is menu order.
		supportedActions = new ArrayList<String>();

		if (useOpenSelected) {
			supportedActions.add("action.myfiles.openSelected");
		} else {
			supportedActions.add("web.preview.actions.openActivity");
		}
		supportedActions.add("separator");

		// Device type 1 gets no save entry and no extra separator. The menu list is otherwise
		// identical.
		if (mIDevice.getDeviceType() != 1) {
			supportedActions.add(SAVE_ACTION);
			supportedActions.add("separator");
		}

		supportedActions.add("action.myfiles.copy");
		supportedActions.add("separator");
		if (ProductConfig.isClassroomEdition()) {
			supportedActions.add("web.preview.actions.sendToHH");
		}
		
		

		return supportedActions;
	}

	public void useOpenSelectedAction(boolean useOpenSelected) {
		this.useOpenSelected = useOpenSelected;
	}

	public IActionManager getMyFilesActionManager() {
		return mActionManager;
	}

	/**
	 * This method initialises the parts of web preview, This method initiates
	 * the Preview Focusmanager, header description of the panel, mouse
	 * listeners, popup listeners and peforms the layout of the content pane.
	 */
	@Override
	public void init() {
		mPreviewFocusManager = new PreviewFocusManager(mApp);
		setLayout(new BorderLayout(5, 5));
		setBorder(new EmptyBorder(0, 0, 0, SCROLLBAR_WIDTH));

		setMinimunSize();

		setBackground(Color.WHITE);
		mMouseListener = new PreviewOpenFileMouseListener(mApp, this,
				mSelectable);
		mPopupListener = new PreviewPopupMouseListener(mMyfilesFocusManager,
				this);

		// Order matters here. Components must exist before layoutComponents adds them, and before
		// listeners and action state are applied.
		createComponents();
		layoutComponents();
		addListeners();
		updateActionState();

	}

	/*
	 * 
	 * This function finds the description from the Web Metadata content of the
	 * file and adds them as web pages into the EditorPane
	 */
	@Override
	public void initDescriptionAreaComponents() {

		// metadata is stored in a field because layoutComponents and initDetailsAreaComponents
		// branch on it. This method must therefore run before both.
		metadata = mWebFile.getActivityMetadata();
		if (metadata.isActivityMetadata()) {
			final String html = metadata.getDescription(); // Get description
															// from feeds File
			mCenterPanel = new JEditorPane();

			mCenterPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
					SystemColor.white));
			mCenterPanel.putClientProperty("JEditorPane.honorDisplayProperties",
					Boolean.TRUE);
			mCenterPanel.setFont(new JLabel().getFont());
			JideSwingUtilities.setComponentTransparent(mCenterPanel);
			mCenterPanel.setPreferredSize(new Dimension(300, 300));

			// Content type and HTML text are set later on the event thread, so the pane may
			// briefly appear empty after construction.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {

					mCenterPanel.setContentType("text/html");
					mCenterPanel.setText("<div style=\"padding:0px 7px 0px 7px;\"" + ">"
							+ html + "</div>");

				}
			});

			mCenterPanel.setEditable(false);
			mCenterPanel.addMouseListener(mPopupListener);

			addMouseListenerToComponent(mCenterPanel);
			mCenterPanel.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
					mCenterPanel.setBorder(BorderFactory.createMatteBorder(1,
							1, 1, 1, SystemColor.white));
				}

				public void focusGained(FocusEvent e) {
					mCenterPanel.setBorder(BorderFactory.createMatteBorder(1,
							1, 1, 1, UIManager.getColor("textHighlight")));
				}

			});

		}

	}

	/*
	 * This method is used to initialize the table panel displayed by the Web
	 * preview panel The web file list, save and details panel are put into a
	 * box layout and attached to the component. Each component has their
	 * respective listeners attached to them
	 */
	@Override
	public void initDetailsAreaComponents() {

		LOG.fine(
				"Initializing Web Preview Components");

		webPreviewActions = this.supportedActions;

		// The selection indexes are static, so they are shared by all WebPreview instances. They
		// are reset here so stale rows from an earlier preview are not reused.
		WebFileTable.selectedFileIndexes = null;
		mFiles = mWebFile.listFiles(false, new ProgressObserverAdapter());

		if (metadata.isActivityMetadata()) {

			mFileNameLabel.setToolTipText(mWebFile.getFullPath());
			addMouseListenerToComponent(mFileNameLabel);
			// A null file listing disables the save button and the open/send actions instead of
			// failing. The table model is still built with the null array.
			if (mFiles != null) {

				Arrays.sort(mFiles);

			} else {

				enableActions = false;
			}
			createOptionsMenu();
			webFileTableModel = new WebFileTableModel(mFiles);

			webFileTable = new WebFileTable(webFileTableModel, mMyFilesApplication,
					this.mIfile, this);

			webFileTable.setGridColor(Color.WHITE);
			webFileTable.setRowHeight(20);
			webFileTable.setIntercellSpacing(new Dimension(16, 1));

			webFileTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			webFileTable.setTableHeader(null);
			webFileTable.addMouseListener(mPopupListener);

			saveButton = new JButton(
					mResourceManagement.lookupMessage(SAVE_ACTIVITY));
			saveButton.setToolTipText(mResourceManagement.lookupMessage(SAVE_ACTIVITY));
			
			addMouseListenerToComponent(saveButton);
			
			saveButton.addActionListener(mApp.getActionManager().getAction(SAVE_ACTION));
			
			saveButton.setEnabled(enableActions);

			mNorthPanel.add(saveButton);

			// Set Cell Renderer
			webFileTable.getColumnModel().getColumn(0).setCellRenderer(this);

			getMetadataValues();
			mDetailsPanel = new DetailsPanel(mResourceManagement, metadataLabels,
					metadataValues,
					mResourceManagement.lookupMessage(DETAILS_TITLE),
					mPopupListener, mPreviewFocusManager);

			filePanel = new WebFilesPanel(webFileTable,
					mResourceManagement.lookupMessage(FILES_TITLE)); 
			addMouseListenerToComponent(filePanel);
			mTablePanel = new JPanel();
			mTablePanel.setLayout(new BoxLayout(mTablePanel, BoxLayout.Y_AXIS));

			mTablePanel.add(filePanel);
			mTablePanel.add(Box.createVerticalStrut(5));
			mTablePanel.add(mDetailsPanel);

			mTablePanel.addMouseListener(mPopupListener);
			
			// The table panel and save button are set to the same width, the larger of their two
			// preferred widths. This lines them up in the east column.
			int maxWidth = Math.max(mTablePanel.getPreferredSize().width, saveButton.getPreferredSize().width);
			
			mTablePanel.setPreferredSize(new Dimension(maxWidth, mTablePanel.getPreferredSize().height));
			saveButton.setPreferredSize(new Dimension(maxWidth, saveButton.getPreferredSize().height));
			
						

			LOG.fine( "Web Preview Initialization Done");

		}

	}

	/*
	 * This method adds a mouse listener to the component passed in as a
	 * parameter when called
	 */
	private void addMouseListenerToComponent(final JComponent jComp) {

		jComp.addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {

				// A single click on a PreviewTitleLabel does not take focus. A double click on any
				// component opens the whole web file, not a single selected row.
				if (e.getClickCount() == 1
						&& !(jComp instanceof PreviewTitleLabel)) {

					requestFocus();

				} else if (e.getClickCount() == 2) {

				

					mApp.openFiles(new IFile[] { mWebFile });
				}
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {

				// Pressing a button or menu item sets selectWholeWebFile. The next getSelection then
				// ignores the table rows and acts on the whole web file.
				if (jComp instanceof JButton) {

					selectWholeWebFile = true; 
					mFocusManager.setCurrentFocusedComponent(WebPreview.this);

				} else if (!(jComp instanceof JMenu)) {

					if (jComp instanceof JMenuItem) {

						selectWholeWebFile = true; 
						mFocusManager.setCurrentFocusedComponent(WebPreview.this);
					}
				}
			}

			public void mouseReleased(MouseEvent e) {

				// On release over the options menu, focus goes back to the file table.
				if ((jComp instanceof JMenu))
					webFileTable.requestFocus();
			}

		});
	}

	/*
	 * This method returns a Jpanel instance containing the list of files of the
	 * WebActivity
	 */
	public JPanel getFilePanel() {
		return filePanel;
	}

	/*
	 * This method returns the editor panel belonging to a web preview instance
	 */
	public JEditorPane getCenterPanel() {
		return mCenterPanel;
	}

	/*
	 * This method returns a JPanel instance containing the table and details
	 * tables of the web preview
	 */
	public JPanel getTablePanel() {
		return mTablePanel;
	}

	/*
	 * This method returns the MainMenuBar designated to a web preview instance
	 */
	public JPanel getMainMenuBar() {
		return mNorthPanel;
	}

	/**
	 * This function returns the Preview message panel of the GenericPreview
	 * class for a particular Web Preview
	 */
	public PreviewMsgPanel getPreviewMsgPanel() {

		return this.mPreviewMsgPanel;
	}

	/*
	 * Methods to be used to create and populate the Tools MenuItems
	 */
	public void setOptionsMenuItem(JMenuItem menuItem) {
		mOptionsMenuItem = menuItem;

	}

	public JMenu getOptionsMenu() {
		return this.mOptionsMenu;
	}

	public JMenuItem getOptionsMenuItem() {
		return this.mOptionsMenuItem;
	}

	public List<String> getActions() {

		return webPreviewActions;
	}

	/**
	 * Responsible for getting the ResourceManagement instance from the
	 * WebPreview instance.
	 */
	public IResourceManagement getResourceManagement() {
		return mResourceManagement;
	}

	public MyFilesApplication getMyFilesApplication() {
		return mMyFilesApplication;
	}

	/**
	 * This method builds the options menu containing the actions available
	 * to the preview.
	 */
	private void createOptionsMenu() {
		this.mOptionsMenu = new JMenu();
		// Separators are matched ignoring case, so "separator" from initActions matches.
		// mOptionsMenuItem ends up holding only the last item added.
		for (final String action : this.initActions()) {
			if (!action.equalsIgnoreCase("Separator")) {
				this.mOptionsMenuItem = new JMenuItem(mActionManager.getAction(action));
				this.mOptionsMenu.add(this.mOptionsMenuItem);

			}
			else {
				this.mOptionsMenu.addSeparator();
			}

		}
		addMouseListenerToComponent(this.mOptionsMenu);

	}

	/*
	 * This method fills the lists of metadata labels and values which are used
	 * to update the details panel for a webpreview
	 */
	private List<String> getMetadataValues() {

		this.metadataValues = new ArrayList<String>();
		this.metadataLabels = new ArrayList<String>();

		ActivityMetadata metadata = ((IWebFile) mSelectable.getIFile())
				.getActivityMetadata();

		if (metadata.isActivityMetadata()) {
			String[] requiredMetadata = metadata.getRequiredMetadataNames();
			String[] optionalMetadata = metadata.getOptionalMetadataNames();
			Map<String, Object> metadataMap = metadata.getMetadataMap();
			// Only optional names are sorted. Required names keep their given order and are always
			// listed first.
			Arrays.sort(optionalMetadata);

			this.filterMetadata(metadataMap, requiredMetadata);
			this.filterMetadata(metadataMap, optionalMetadata);
		}
		return this.metadataValues;
	}

	/*
	 * This method arranges the metadatalabels and the map of metadata values so
	 * that they can be used to update the Details Panel
	 */
	public void filterMetadata(Map<String, Object> metadataMap, String[] metadata) {

		for (String label: metadata) {

			String value = "";

			// Description, Subject, Topic and Category are never shown in the details panel.
			// Labels and values are appended in pairs, so the two lists stay index-aligned.
			if (!(label.equals("Description")) && !(label.equals("Subject")))
				if (!(label.equals("Topic")))
					if (!(label.equals("Category"))) {

						this.metadataLabels.add(label);
						if (metadataMap.get(label) instanceof List) {
							value = metadataMap.get(label).toString();
							// A List's toString gives "[a, b]". The brackets are stripped only
							// when "]" is the last character, so "[a, b]" becomes "a, b". An empty
							// string here throws from substring.
							if (value.substring(0, 1).equals("[")) {
								int index = value.lastIndexOf("]");

								if (index + 1 == value.length())
									value = value.substring(1, index);
							}
							this.metadataValues.add(value);
						} else {
							if (label.equals("DatePosted")) {
								// DatePosted and Size are cast to Long. A value of any other type
								// throws ClassCastException, and a missing Size throws
								// NullPointerException.
								Long date = (Long) metadataMap.get(label);
								this.metadataValues.add(DateFormatUtil.formatDate(date));

							} else {
								if (label.equals("Size")) {
									long sz = ((Long) metadataMap.get(label)).longValue();
									this.metadataValues.add(String.valueOf(WebUtil.convertToKb(sz)));
								} else if (label.equals("Source")) {
									// Source shows the parent's name, not the stored map value.
									this.metadataValues.add(this.mWebFile.getParent().getName());
								} else {
									this.metadataValues.add(metadataMap.get(label)
											.toString());
								}

							}
						}
					}
		}
	}

	/**
	 * This function overrides the preview components class of GenericPreview
	 * class to create the preview panel for each file type
	 * 
	 * For the Web Preview panel, this method is unnecessary. So this method
	 * returns void
	 */
	@Override
	public void initPreviewImageComponents() {

	}

	/**
	 * This function overrides the layout components method of GenericPreview
	 * class to perform the layout operations of the various components in the
	 * Preview panel
	 * 
	 * 
	 * This function adds the editor panel to the content pane of the Web
	 * preview panel component. Also adds the main menu panel @ top and table
	 * panel to the east of the borderlayout.
	 */
	@Override
	public void layoutComponents() {

		if (metadata.isActivityMetadata()) {
			add(mCenterPanel, BorderLayout.CENTER);

			add(getMainMenuBar(), BorderLayout.NORTH);

			add(mTablePanel, BorderLayout.EAST);

			invalidate();
		} else {

			// Without activity metadata, only a message panel is shown. mCenterPanel and
			// mTablePanel were never created in that case.
			createPreviewMsgPanel(PREVIEW_ERROR);
			add(this.mPreviewMsgPanel);

			SwingUtilities.updateComponentTreeUI(this);

		}
	}


	/**
	 * @param key
	 * 
	 * This method initiates an instance of the PreviewMessagePane and adds a
	 * Focuslistener to check the gaining or losing of focus of the same
	 * 
	 */
	public void createPreviewMsgPanel(String key) {

		this.mPreviewMsgPanel = new PreviewMsgPanel(key, this.mApp);
		mPreviewMsgPanel.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent focusEvent) {
				LOG.finer("focus gained on msg panel!");
				
				WebPreview.this.setBorder(new LineBorder(UIManager.getColor("textHighlight")));
				mMyfilesFocusManager.setCurrentFocusedComponent(WebPreview.this);
			}

			public void focusLost(FocusEvent focusEvent) {
				WebPreview.this.setBorder(null);

			}
		});

	}

	/*
	 * This method overrides the shutDownPreview functionality of generic
	 * preview; a Web Preview instance has nothing to release
	 */
	@Override
	public void shutDownPreview() {

	}

	/**
	 * This method overrides the Focusgained method of the GenericPreview class
	 * to mark this preview as the focused component and highlight its border.
	 * 
	 * @param e
	 *            Focus Event parameter
	 */
	@Override
	public void focusGained(FocusEvent e) {

		mFocusManager.setCurrentFocusedComponent(this);
		mParent.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2,
				UIManager.getColor("textHighlight")));

	}

	/**
	 * This method removes the Matte Border placed by the focus Gained method
	 * when the PreviewPane loses focus
	 * 
	 * @param e
	 *            The Focus Event parameter
	 */
	@Override
	public void focusLost(FocusEvent e) {

		mParent.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2,
				UIManager.getColor("control")));

	}

	/**
	 * Since the WebPreview class implements the TableCellRenderer interface.
	 * This method is used to add a renderer to the webFileTable instance. The
	 * highlighting of a file in the WebFilesPanel occurs in this method.
	 */

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The table model's cell values are JLabels, which are reused and recoloured here instead
		// of building a new component.
		JLabel cell = (JLabel) table.getValueAt(row, column);
		cell.setOpaque(true);

		// A throwaway JList supplies the look-and-feel's list selection colours.
		JList dummy = new JList();
		if (isSelected) {

			cell.setBackground(dummy.getSelectionBackground());
			cell.setForeground(dummy.getSelectionForeground());

		} else {

			cell.setBackground(table.getBackground());
			cell.setForeground(UIManager.getColor("textText"));
		}
		return cell;
	}

	@Override
	public JPopupMenu getItemPopup(MouseEvent e) {
		// Disabled actions are pushed to the action manager again before building the popup.
		if (!this.enableActions) {
			this.updateActionState();
		}

		JPopupMenu popup = super.getItemPopup(e);

		for (int i = 0; i < popup.getComponents().length; i++) {

			if (popup.getComponent(i) instanceof JMenuItem) {

				JMenuItem menuItem = (JMenuItem) popup.getComponent(i);
				if (menuItem.getAction() == mApp.getActionManager().getAction(
						"web.preview.actions.openActivity")) {
					menuItem.setToolTipText(mResourceManagement
							.lookupMessage(OPEN_TOOLTIP));

					addMouseListenerToComponent(menuItem);

				}

				if (menuItem.getAction() == mApp.getActionManager().getAction(
						"action.myfiles.saveSelected")) {

					menuItem.setText(mResourceManagement.lookupMessage(SAVE_WEB_TITLE));
					menuItem.setToolTipText(mResourceManagement
							.lookupMessage(SAVE_WEB_TITLE));

				}

				// Any item bound to the shared send-to-class action is rebound to this preview's
				// own action. The sendToHH item only gets a tooltip.
				if (menuItem.getAction() != mApp.getActionManager().getAction(
						"web.preview.actions.sendToHH")) {

					SendToClassAction action = (SendToClassAction) mApp
							.getActionManager().getAction(
									"action.myfiles.sendToClass");
					if (menuItem.getAction() == action) {

						if (this.send2ClassFromWebPreviewAction == null) {
							this.send2ClassFromWebPreviewAction = new Send2ClassFromWebPreview(action, this);
						}
						menuItem.setAction(this.send2ClassFromWebPreviewAction);
					}
				} else {
					menuItem.setToolTipText(mResourceManagement
							.lookupMessage(SEND_TO_HH_WEB_TITLE));

				}

			}

		}

		return popup;
	}

	protected JTable getPreviewItemsTable() {

		return this.webFileTable;
	}



	/*
	 * This method overrides the getSelection method of GenericPreview class to
	 * retrieve the selected IFile(s).
	 * 
	 * The method returns the files selected in the web file table, or the
	 * source web file itself when none are selected.
	 * 
	 */
	@Override
	public Object[] getSelection() {

		// selectWholeWebFile is consumed once. After a button or menu press, the selection is the
		// whole web file, and the flag is cleared so later calls read the table again.
		if (this.selectWholeWebFile) {
			WebFileTable.selectedFileIndexes = null;
			this.selectWholeWebFile = false;

		} else {
			WebFileTable.selectedFileIndexes = this.webFileTable == null ? null : this.webFileTable.getSelectedRows();
		}

		if (WebFileTable.selectedFileIndexes != null
				&& WebFileTable.selectedFileIndexes.length > 0) {

			IFile[] selectedFiles = new IFile[WebFileTable.selectedFileIndexes.length];
			for (int i = 0; i < selectedFiles.length; i++) {
				selectedFiles[i] = this.webFileTableModel
						.getFile(WebFileTable.selectedFileIndexes[i]);

			}

			this.webFileTable.requestFocus();
			return selectedFiles;

		} else {
			requestFocus();
			// With no rows selected, the web file itself is the selection, so actions still have a
			// target.
			return new IFile[] { this.mWebFile };

		}

	}

	/**
	 * This method is used to create the preview panel to display connectivity
	 * error messages
	 */
	public void createNoConnectivityPanel() {

		// This assumes the activity-metadata layout was built. Removing components that were never
		// added has no effect.
		this.remove(mTablePanel);
		this.remove(mNorthPanel);
		this.remove(mCenterPanel);
		createPreviewMsgPanel(CONNECTIVITY_ERROR);
		this.add(this.mPreviewMsgPanel);

		SwingUtilities.updateComponentTreeUI(this);
	}

	/*
	 * This method overrides the setMinimumSize method of GenericPreview class
	 * to set the minimum size of the Web Preview panel component
	 */
	@Override
	public void setMinimunSize() {
		setMinimumSize(new Dimension(PREVIEW_MINIMUN_WIDTH,
				PREVIEW_MINIMUN_HEIGHT));

	}

	/*
	 * This method updates the enabled state of the Web preview specific
	 * actions
	 */
	public void updateActionState() {
		String [] actionID = { "web.preview.actions.openActivity",
				"web.preview.actions.sendToHH" };

		boolean[] enabled = new boolean[actionID.length];
		int i = 0; 
		while (i < actionID.length) {
			// Both the open-activity and send actions take the same enabled state.
			enabled[i] = this.enableActions;
			++i;
		}
		this.mActionManager.updateActions(actionID, enabled);
	}

} // End of class WebPreview
