/*
 * Coordinates the content panes shown beside the left tree: it builds one of each pane kind,
 * listens for left-panel selection changes, and swaps the pane displayed in the working area,
 * either repopulating it or only clearing its selection. It also relays content-pane selection and
 * error events to registered listeners, stamping each event with the current left-pane item. The
 * constructor registers for selection events, but init must run before the first one arrives,
 * because switchContentPane uses the panes that init creates. setUserPropertyContentPane writes
 * each pane's column widths, sort column and visible columns, plus the file filter, into user
 * properties; init reads the filter back.
 */
package com.ti.et.myfilesws.contentpane;

import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.computer.ComputerContentPanel;
import com.ti.et.myfilesws.contentpane.computer.ComputerParentContentPanel;
import com.ti.et.myfilesws.contentpane.hh.HHContentPane;
import com.ti.et.myfilesws.contentpane.hh.HHParentContentPane;
import com.ti.et.myfilesws.contentpane.myLinks.MyLinksContentPanel;
import com.ti.et.myfilesws.contentpane.web.WebContentPanel;
import com.ti.et.myfilesws.contentpane.web.WebParentContentPanel;
import com.ti.et.myfilesws.leftpanel.controller.LeftPanelSelectionChangedEvent;
import com.ti.et.myfilesws.leftpanel.controller.LeftPanelSelectionListener;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.myfilesws.view.MyFilesWorkingArea;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class maintains the list of content panes, and identifies the current
 * content pane.  When a new source tree node in the left hand panel is
 * selected, it creates a new content table with the files in the directory
 * associated with the selection node.  This class also gets called when either 
 * a new file is selected, or when a current file selection has changed.
 *
 */
public class ContentPaneManager implements  LeftPanelSelectionListener,
                                            PerspectiveChangeListener
{
  // Class Variables
  private static final Logger        LOG = Logger.getLogger(ContentPaneManager.class.getName());
  private MyFilesApplication         mApp;

  // File Variables
  private MyFilesWorkingArea         myFilesWorkingArea;
  /**
   * The pane now displayed; null until init, then the computer pane until a selection switches it,
   * and every branch of the switch replaces it.
   */
  private BaseContentPanel           currentContentPane;
  private MyFilesContentPane         myFilesContentPane;
  private ContentPaneSelectionIterator contentPaneSelectionIterator;
  private ContentPaneErrorIterator     mContentPaneErrorIterator;
  /**
   * Set on every selection event, even one equal to the previous item, and attached as the owner
   * of each outgoing selection or error event.
   */
  private ISelectable                  leftPaneSelectedItem;
  /**
   * The item for which a pane switch last ran; new items are compared with it by equals to skip
   * repeat switches, and null lets any item through.
   */
  private ISelectable                  currentSelectedItem = null;
  private ComputerContentPanel       myComputerContentPane;
  private ComputerParentContentPanel myComputerParentContentPane;
  private MyLinksContentPanel        myLinksContentPanel;
  private MyFilesFocusManager        mFocusManager;
  private HHContentPane              myHHContentPane;
  private HHParentContentPane        myHHParentContentPane;
  private WebContentPanel            myWebContentPanel;
  private WebParentContentPanel      myWebParentContentPanel;
  /**
   * Last non-parent computer item shown; only its getIFile reference is compared, to decide
   * between deselecting and repopulating.
   */
  private ISelectable                computerSelectable;
  /**
   * Last non-parent handheld item shown; only its getIDevice reference is compared on the next
   * handheld selection.
   */
  private ISelectable                hhSelectable;

  // Constants
  public static final int COMPUTERCP       = 1;
  public static final int HANDHELDCP       = 2;
  public static final int HANDHELDPARENTCP = 3;
  public static final int MYLINKSCP        = 4;
  public static final int WEBCP            = 5;
  public static final int COMPUTERPARENTCP = 6;
  public static final int WEBPARENTCP      = 7;

  /**
   * User-property key for the file filter, stored as TI_ONLY or ALL.
   */
  public static final String FILTER_BY     = "filterBy";
  public static final String TI_ONLY       = "tiOnly";
  public static final String ALL           = "all";
  
  /**
   * Counts computer selections, parent or not, since the last selection of another type; every
   * other type resets it to 0.
   */
  private int reSelectCounter=0;

   /*-----------------------------------------------------------------------------*/
  /*                                Constructor                                  */
  /*-----------------------------------------------------------------------------*/
  public ContentPaneManager(MyFilesApplication  mApp,
                            MyFilesWorkingArea myFilesWorkingArea)
  {
    this.mApp               = mApp;
    // Registers for perspective changes, though perspectiveChanged below takes no action.
    this.mApp.getMainFrame().getPerspectiveManager().addPerspectiveChangeListener(this);
    this.myFilesWorkingArea = myFilesWorkingArea;
    // handle all content pane events
    contentPaneSelectionIterator = new ContentPaneSelectionIterator();
    mContentPaneErrorIterator        = new ContentPaneErrorIterator();
    // Add this class as a listener for a change to the selected file
    mFocusManager = (MyFilesFocusManager)mApp.getFocusManager();
    // From here on, selection events reach leftPanelSelectionChanged, which uses the panes created
    // in init.
    mFocusManager.getLeftPanelSelectionIterator().addLeftPanelSelectionListener(this);
  }

  /*-----------------------------------------------------------------------------*/
  /*                               init                                          */
  /*-----------------------------------------------------------------------------*/
  public void init()
  {
    // The panes must exist before initContentPanes calls init on them.
    createContentPanes();
    initContentPanes();
    String userProperty = mApp.getUserPropertyManager().getUserProperty(FILTER_BY);
    // If the property is absent, the file manager's filter stays as it is; any stored value other
    // than TI_ONLY, such as ALL, turns the supported-only filter off.
    if (userProperty != null)
    {
      if (userProperty.equals(TI_ONLY))
        mApp.getFileManager().setNspireSupportedOnly(true);
      else
        mApp.getFileManager().setNspireSupportedOnly(false);
    }
  }

  /*-----------------------------------------------------------------------------*/
  /*                               CreateContentPanes                            */
  /*-----------------------------------------------------------------------------*/
  private void createContentPanes()
  {
    // Every pane gets a reference back to this manager, which it can use to report selections and
    // errors.
    myFilesContentPane       = new MyFilesContentPane(this);
    myComputerContentPane    = new ComputerContentPanel(mApp, this);
    myComputerParentContentPane = new ComputerParentContentPanel(mApp, this);
    myHHContentPane          = new HHContentPane(mApp, this);
    myHHParentContentPane    = new HHParentContentPane(mApp, this);
    myLinksContentPanel      = new MyLinksContentPanel(mApp, this);
    myWebContentPanel        = new WebContentPanel(mApp, this);
    myWebParentContentPanel  = new WebParentContentPanel(mApp, this);
  }


   /*-----------------------------------------------------------------------------*/
  /*                      InitContentPanes                                       */
  /*-----------------------------------------------------------------------------*/
  private void initContentPanes()
  {
    // The computer parent and handheld parent panes are not init-ed here; only these six are.
    myFilesContentPane.init(this);
    myWebContentPanel.init(this);
    myComputerContentPane.init(this);
    myHHContentPane.init(this);
    myLinksContentPanel.init(this);
    myWebParentContentPanel.init(this);
    // This is the default pane shown before any left-panel selection.
    currentContentPane = myComputerContentPane;
  }

   /*-----------------------------------------------------------------------------*/
  /*                               leftPanelSelectionChanged                     */
    /*-----------------------------------------------------------------------------*/
  // The left Source Tree Display panel selection has changed.  Update the content
  // panel to reflect the selection.
  public void leftPanelSelectionChanged(LeftPanelSelectionChangedEvent event)
  {
    ISelectable selectable = event.getSelectable();
    // Stored before the comparison, so getCurrentSelectable always reports the newest item, even
    // when no switch follows; a null selectable would throw at equals.
    leftPaneSelectedItem = selectable;
    // An item equal to the one last switched to leaves the pane untouched;
    // resetCurrentSelectedItem clears the stored item to force the next switch.
    if ( !leftPaneSelectedItem.equals(currentSelectedItem) )
    { 
      switchContentPane(selectable);
      // Recorded only after the switch returns, so if the switch throws, the same item is tried
      // again on the next event.
      currentSelectedItem = leftPaneSelectedItem;
    }
    
    // do nothing if the selection is the same as the current selection
  }
  
  public void resetCurrentSelectedItem()
  {
    // The next selection then passes the equals test, because equals(null) is false, so even the
    // same item repopulates or deselects its pane.
    currentSelectedItem = null;
  }
  
  /*-----------------------------------------------------------------------------*/
  /*                               getCurrentSelectable                          */
    /*-----------------------------------------------------------------------------*/
  public ISelectable getCurrentSelectable()
  {
    // Returns null before the first selection event.
    return leftPaneSelectedItem;
  }
 
  /**
   * Picks a pane by the item's type and parent flag, then either fills it or only clears its
   * selection. It makes that pane current and then shows it; for an unmatched type the current
   * pane stays but is still shown and refreshed again.
   */
  private void switchContentPane(ISelectable selectable)
  {
    
    switch(selectable.getType())
    {
      case ISelectable.TYPE_COMPUTER:
        
        // Counted before the parent check, so parent folder selections also raise the counter.
        reSelectCounter++;
        if(!selectable.isParent())
        {
          // Deselect-only happens just when the file is the same object and this is the first
          // computer selection since another type. Example: links (counter 0), then file A (1)
          // where A was the last computer item, which only deselects; then file B (2), which
          // populates; then A again (3), which populates too, because the counter is now 2 or
          // more.
          if(this.computerSelectable!=null && this.computerSelectable.getIFile()==selectable.getIFile()&&reSelectCounter<2)
          {
            myComputerContentPane.doDeselectAll();
          }
          else
          {
            myComputerContentPane.populate(selectable);
          }

          // Only non-parent items are remembered here; parent selections leave the last file in
          // place for the next comparison.
          this.computerSelectable=selectable;
          currentContentPane = myComputerContentPane;
        }
        else
        {
          // The parent pane is always repopulated and then has its selection cleared.
          myComputerParentContentPane.populate(selectable);
          myComputerParentContentPane.doDeselectAll();
          currentContentPane = myComputerParentContentPane;
        }
        
        break;
        
      case ISelectable.TYPE_LINKS:
        reSelectCounter=0;
        // The links pane is populated on first visit only; later visits clear its selection, and
        // updateTable refreshes the display in both cases.
        if(!myLinksContentPanel.isPopulated())
          myLinksContentPanel.populate(selectable);
        else
          myLinksContentPanel.doDeselectAll();
        
        myLinksContentPanel.updateTable();
        currentContentPane = myLinksContentPanel;
        break;
        
      case ISelectable.TYPE_WEB:
        reSelectCounter=0;
        // Web panes are repopulated on every visit; the parent variant also has its context menu
        // disabled.
        if(!selectable.isParent())
        {
          myWebContentPanel.populate(selectable);
          currentContentPane = myWebContentPanel;
        }
        else
        {
          myWebParentContentPanel.populate(selectable);
          myWebParentContentPanel.disableContextMenu();
          currentContentPane = myWebParentContentPanel;
        }
        
        break;
      case ISelectable.TYPE_HANDHELD:
        reSelectCounter=0;
        if(selectable.isParent())
        {
          // Like the links pane, the handheld parent pane is filled once and only deselected on
          // later visits.
          if(!myHHParentContentPane.isPopulated())
          {
            myHHParentContentPane.populate(selectable);
          }
          else
          {
            myHHParentContentPane.doDeselectAll();
          }

          myHHParentContentPane.updateTable();
          currentContentPane = myHHParentContentPane;
          
        }
        else
        {
          
        // Same device object as last time only deselects; with no counter here, returning to the
        // same device always keeps its listing.
        if(hhSelectable!=null && hhSelectable.getIDevice()==selectable.getIDevice())
          myHHContentPane.doDeselectAll();
        else
          myHHContentPane.populate(selectable);
        this.hhSelectable=selectable;
        myHHContentPane.updateTable();
        currentContentPane = myHHContentPane;
        
        }
        break;
      // Unknown types fall through with no pane change.
      default:
    }
    // now perform notification to preview pane
    currentContentPane.getTreeTable().hideOverlayableComponents();
    myFilesWorkingArea.changeContentPane(currentContentPane);
    currentContentPane.updatePreviewPane();
  }

  /*-----------------------------------------------------------------------------*/
  /*                          getCurrentPane                                     */
  /*-----------------------------------------------------------------------------*/
  public BaseContentPanel getCurrentPane()
  {
    return currentContentPane;
  }
  
   /*-----------------------------------------------------------------------------*/
  /*                       addContentPaneSelectionListener                       */
  /*-----------------------------------------------------------------------------*/
  public void addContentPaneSelectionListener(ContentPaneSelectionListener listener)
  {
    contentPaneSelectionIterator.addContentPaneSelectionListener(listener);
  }

  /*-----------------------------------------------------------------------------*/
  /*                        removeContentPaneSelectionListener                   */
  /*-----------------------------------------------------------------------------*/
  public void removeContentPaneSelectionListener(ContentPaneSelectionListener listener)
  {
    contentPaneSelectionIterator.removeContentPaneSelectionListener(listener);
  }

  /*------------------------------------------------------------------------------------*/
  /*                         notifyContentPaneSelectionChanged                          */
  /*------------------------------------------------------------------------------------*/
  public void notifyContentPaneSelectionChanged(ContentPaneSelectionChangedEvent event)
  {
    // Stamps the current left-pane item onto the event before firing, so listeners can tell which
    // tree node owns the selection; before any selection, the owner is null.
    event.setLeftPaneOwner(leftPaneSelectedItem);
    contentPaneSelectionIterator.fireContentPaneSelectionListener(event);
    LOG.log(Level.FINEST, "    Preview Pane Notifying... ");
  }

  /*----------------------------------------------------------------------*/
  public void addContentPaneErrorListener(ContentPaneErrorListener listener)
  {
    mContentPaneErrorIterator.addContentPaneErrorListener(listener);
  }
  /*----------------------------------------------------------------------*/
  public void removeContentPaneErrorListener(ContentPaneErrorListener listener)
  {
    mContentPaneErrorIterator.removeContentPaneErrorListener(listener);
  }
  /*----------------------------------------------------------------------*/
  public void notifyContentPaneErrorListener(ContentPaneErrorHandlerEvent event)
  {
    // Error events get the same owner stamp as selection events before they are fired.
    event.setLeftPaneOwner(leftPaneSelectedItem);
    mContentPaneErrorIterator.fireContentPaneErrorListener(event);
    LOG.log(Level.FINEST, "    Preview Pane Notifying Error... ");
  }

  /*---------------------------------------------------------------------------------*/
  public int getContentPaneCount()
  {
    // Returns the highest index rather than a count; this equals 7 only because the indexes run 1
    // to 7 with no gap. MyFilesContentPane has no index and is not counted.
    return WEBPARENTCP;
  }

  /*---------------------------------------------------------------------------------*/
  public BaseContentPanel getContentPane(int i)
  {
    // Any index outside 1 to 7, including 0, falls back to the current pane.
    switch (i)
    {
      case COMPUTERCP : return myComputerContentPane;
      case HANDHELDCP : return myHHContentPane;
      case HANDHELDPARENTCP : return myHHParentContentPane;
      case MYLINKSCP : return myLinksContentPanel;
      case WEBCP : return myWebContentPanel;
      case COMPUTERPARENTCP : return myComputerParentContentPane;
      case WEBPARENTCP : return myWebParentContentPanel;
    }
    return currentContentPane;
  }
  
  /*--------------------------------------------------------------------*/
  public void setUserPropertyContentPane()
  {
    // Persists each indexed pane's table layout under pane-specific key prefixes, then saves the
    // file filter.
    GenericTreeTable treeTable;
    String columnPercentageWidthKey;
    String visibleColumnPrefix;
    String columnSortedKey;
    String columnSortedAscendingKey;
    
    // Inclusive bound, so panes 1 through 7 are each visited once.
    for(int i=1;i<=getContentPaneCount();i++)
    {
      treeTable = getContentPane(i).getTreeTable();
      // Keys are cleared on each pass; every index from 1 to 7 matches a case below, so each is
      // overwritten.
      columnPercentageWidthKey  = "";
      visibleColumnPrefix       = "";
      columnSortedKey           = "";
      columnSortedAscendingKey  = "";
      switch(i)
      {
        case COMPUTERCP:
          columnPercentageWidthKey  = "ComputerRow_Column_Percentage_Width_";
          visibleColumnPrefix       = "ComputerRow_Visible_Column_";
          columnSortedKey           = "ComputerRow_Column_Sorted";
          columnSortedAscendingKey  = "ComputerRow_Column_Sorted_Ascending";
          break;
        case HANDHELDCP:
          columnPercentageWidthKey  = "HHRow_ColumnPorcentageWidth_";
          
          visibleColumnPrefix       = "HHRow_Visible_Column_";
          columnSortedKey           = "HHRow_Column_Sorted";
          columnSortedAscendingKey  = "HHRow_Column_Sorted_Ascending";
          break;
        case HANDHELDPARENTCP:
          columnPercentageWidthKey  = "HHParentRow_ColumnPorcentageWidth_";
          visibleColumnPrefix       = "HHParentRow_Visible_Column_";
          columnSortedKey           = "HHParentRow_Column_Sorted";
          columnSortedAscendingKey  = "HHParentRow_Column_Sorted_Ascending";
          break;
        case MYLINKSCP:
          columnPercentageWidthKey  = "MyLinksRow_ColumnWidth_";
          visibleColumnPrefix       = "MyLinksRow_Visible_Column_";
          columnSortedKey           = "MyLinksRow_Column_Sorted";
          columnSortedAscendingKey  = "MyLinksRow_Column_Sorted_Ascending";
          break;
        case WEBCP:
          columnPercentageWidthKey  = "WebRow_Column_Porcentage_Width_";
          visibleColumnPrefix       = "WebRow_Visible_Column_";
          columnSortedKey           = "WebRow_Column_Sorted";
          columnSortedAscendingKey  = "WebRow_Column_Sorted_Ascending";
          
          break;
        case COMPUTERPARENTCP:
          columnPercentageWidthKey  = "ComputerParentRow_Column_Percentage_Width_";
          visibleColumnPrefix       = "ComputerParentRow_Visible_Column_";
          columnSortedKey           = "ComputerParentRow_Column_Sorted";
          columnSortedAscendingKey  = "ComputerParentRow_Column_Sorted_Ascending";
          break;
        case WEBPARENTCP:
          columnPercentageWidthKey  = "WebParentRow_Column_Porcentage_Width_";
          visibleColumnPrefix       = "WebParentRow_Visible_Column_";
          columnSortedKey           = "WebParentRow_Column_Sorted";
          columnSortedAscendingKey  = "WebParentRow_Column_Sorted_Ascending";
          break;
      }
      // -1 means no sorted column was found; in that case the stored sort keys from an earlier
      // save are left unchanged.
      int lastSortColumnIndex = -1;
      boolean isAscending     = true;
      for (int j=0;j<treeTable.getColumnCount(); j++)
      {
        int modelIndex = treeTable.getColumnModel().getColumn(j).getModelIndex();
        // The value saved is getWidth(), keyed by model index rather than view position. Example:
        // if the first visible computer column has model index 3, the key is
        // ComputerRow_Column_Percentage_Width_3, whatever its screen order.
        mApp.getUserPropertyManager().setInteger(columnPercentageWidthKey + modelIndex,treeTable.getColumnModel().getColumn(j).getWidth());
        boolean columnIsSorted = false;
        // With no sortable model, no column counts as sorted.
        if(null!=treeTable.getTreeTable().getSortableGenericTableModel())
        {
          columnIsSorted = treeTable.getTreeTable().getSortableGenericTableModel().isColumnSorted(modelIndex);
        }
        // If several columns report sorted, the rightmost one wins, since later columns overwrite.
        if(columnIsSorted)
        {
          lastSortColumnIndex = modelIndex;
          isAscending         = treeTable.getTreeTable().getSortableGenericTableModel().isColumnAscending(modelIndex);
        }
      }
      if(lastSortColumnIndex!=-1)
      {
        mApp.getUserPropertyManager().setInteger(columnSortedKey, lastSortColumnIndex);
        mApp.getUserPropertyManager().setUserProperty(columnSortedAscendingKey, String.valueOf(isAscending));
      }
      // Visible flags are keyed by array position j, unlike widths, which use the model index.
      boolean columnsArray[] = treeTable.getTreeTable().getTableModel().getVisibleColumnArray();
      for(int j=0;j<columnsArray.length;j++)
      {
        mApp.getUserPropertyManager().setUserProperty(visibleColumnPrefix + j, String.valueOf(columnsArray[j]));
      }
    }
    // Stored as TI_ONLY or ALL, matching the values init reads back under FILTER_BY.
    boolean supportedOnly = mApp.getFileManager().isNspireSupportedOnly();
    mApp.getUserPropertyManager().setUserProperty(FILTER_BY, supportedOnly==true ? TI_ONLY : ALL);
  }
 
  /*-----------------------------------------------------------------------------*/
  /*                       saveUserSetting                                       */
  /*-----------------------------------------------------------------------------*/
  public void saveUserSettings()
  {
 
  }

   /*-----------------------------------------------------------------------------*/
  /*                               PerspectiveChanged                            */
  /*-----------------------------------------------------------------------------*/
  public void perspectiveChanged(String oldPerspective, String newPerspective)
  {

  }
}
