/*
 * Swing label for one step of a breadcrumb path, bound to an IFile and shown as a blue underlined
 * HTML link with an arrow icon. The constructor derives the display name from toString, builds a
 * tooltip, and caches per-character pixel widths, the total text width and the preferred width.
 * The ellipsis methods use these cached widths to cut the name to a pixel budget. A left-button
 * click trims the breadcrumb model back to this item and records a navigation entry. It then
 * either asks the left tree to select a node or fires a path change and moves the content table to
 * this folder. equals and hashCode depend on the file path and the index.
 */
package com.ti.et.myfilesws.contentpane.breadcrumb;

import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.FileTreeTable;
import com.ti.et.myfilesws.contentpane.computer.ComputerContentPanel;
import com.ti.et.myfilesws.contentpane.hh.HHContentPane;
import com.ti.et.myfilesws.contentpane.navigation.NavigationManager;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeSelectNodeEvent;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.previewpane.MacDrive;
import com.ti.et.myfilesws.previewpane.utils.FileSystemUtil;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.phoenix.app.Application;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * The Class BreadcrumbItem.
 */
public class BreadcrumbItem extends JLabel {
    
    private static final long serialVersionUID = 1L;
    
    /** The m ifile. */
    private IFile mIFile;
    
    /** The index. */
    private int index = 0;
    
    /** The mouse listener. */
    private MouseAdapter mouseListener = new BreadcrumbItemMouseListener();
    
    /** The chars label. */
    private char[] charsLabel;
    
    /** The chars label width. */
    private int[] charLabelWidth;
    
    /** The label. */
    private String label;
    
    /** The label width. */
    private int labelWidth;
    
    /** The label size. */
    private int labelSize;
       
    /** The fm. */
    private FontMetrics fm;
 
    /** The Constant ELLIPSIS. */
    public static final String ELLIPSIS = "\u2026";
    
    /** The Constant ITEM_ICON. */
    public static final String ITEM_ICON = "arrow.png";
    
    /** The Constant ITEM_COLOR. */
    public static final String ITEM_COLOR = "#0000FF"; // blue

    /** The app. */
    private MyFilesApplication mApp = (MyFilesApplication)Application.getINSTANCE().getAppDelegateManager().getDelegate("myfiles");
    
    /** The Constant LOG. */
    private static final Logger LOG = Logger.getLogger(BreadcrumbItem.class.getName());    

    /** The Constant PX_ICON_WIDTH. */
    public static final int PX_ICON_WIDTH = 20;
    
    /** The Constant LABEL_HEIGHT. */
    public static final int LABEL_HEIGHT = 20;

   /**
    * Instantiates a new breadcrumb item.
    * 
    * @param ifile
    *            File to let the breadcrumb administrate
    */
   public BreadcrumbItem(IFile ifile) {
      // mIFile must be set first because setLinkText(toString()) on the next lines reads it, so a
      // null file fails inside toString.
      this.mIFile = ifile;
      this.setFont(this.mApp.getLeftViewer().getLeftTree().getFont());
      this.setLinkText(this.toString());
      this.setIcon(this.mApp.getResourceManager().createImageIcon(ITEM_ICON));
      this.installListeners();      
      // Only for device type 3 is the device nickname prefixed to the path; an empty nickname
      // falls back to the device's toString. The device root, tested by identity with getRoot(),
      // shows the name alone.
      if (ifile.getDevice().getDeviceType() == 3) {
          String deviceNickName = ifile.getDevice().getDeviceNickname();
          deviceNickName = (deviceNickName.equals("")) ? ifile.getDevice().toString() : ifile.getDevice().getDeviceNickname();
          if ((ifile.getDevice().getRoot()) == ifile){
              this.setToolTipText(deviceNickName);
          }
          else{
              this.setToolTipText(deviceNickName+ifile.getFullPath());
          }
      }
      else{
          this.setToolTipText(ifile.getFullPath());
      }      
      this.setVerticalTextPosition(SwingConstants.CENTER);
      this.setHorizontalTextPosition(SwingConstants.LEFT);      
      // fm is cached once and reused by every ellipsis method, so later font changes do not affect
      // their measurements.
      fm = this.getFontMetrics(this.getFont());
      // The 8-pixel vertical and 1-pixel horizontal insets are part of the preferred width read
      // into labelSize below.
      this.setBorder(new EmptyBorder(8, 1, 8, 1));
      this.setOpaque(true);
      String strLabel = toString();
      charsLabel = new char[strLabel.length()];
      strLabel.getChars(0, strLabel.length(), charsLabel, 0);                  
      charLabelWidth = new int[charsLabel.length];
      for (int i=0; i<charsLabel.length; i++){
          charLabelWidth[i] =fm.stringWidth(Character.toString(charsLabel[i])); 
      }
      labelWidth = fm.stringWidth(strLabel);
      // labelSize is the full preferred width at construction, including icon, HTML text and
      // border, while labelWidth covers only the plain name.
      labelSize = this.getPreferredSize().width;      
   }

    /**
     * Gets the iFile.
     * 
     * @return the File
     */
    public IFile getIFile() {
        return mIFile;
    }

    /**
     * Sets the iFile.
     * 
     * @param file
     *            the File to set
     */
    public void setIFile(IFile file) {
        // Only the file is replaced; the text, tooltip and cached widths still describe the file
        // given to the constructor.
        this.mIFile = file;
    }

    /**
     * Gets the index.
     * 
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the index.
     * 
     * @param index
     *            the index to set
     */
    public void setIndex(int index) {
        // The index is part of equals and hashCode, so changing it while the item sits in a hashed
        // collection leaves it in the wrong bucket.
        this.index = index;
    }
    
    /**
     * Gets the chars label.
     * 
     * @return the charsLabel
     */
    public char[] getCharsLabel() {
        // Returns the cached array itself, so a caller that modifies it changes what the ellipsis
        // methods measure.
        return charsLabel;
    }
    
    /**
     * Gets the chars label width.
     * 
     * @return the charLabelWidth
     */
    public int[] getCharLabelWidth() {
        return charLabelWidth;
    }    

    /**
     * Gets the label width.
     * 
     * @return the labelWidth
     */
    public int getLabelWidth() {
        return labelWidth;
    }         

    /**
    * Gets the leading ellipsis of the text. Cuts off the text from a certain point to the
    * beginning of the text.
    * 
    * @param diff
    * @return a string (text)
    */
    public String getLeadingEllipsis(int diff){
        // Unlike the other ellipsis methods this one counts characters, not pixels. A negative
        // diff keeps the whole name behind the ellipsis; otherwise the first diff+1 characters are
        // dropped.
        StringBuffer sb = new StringBuffer();         
        if (diff < 0){
            sb.append(ELLIPSIS).append(toString());
        }
        else{
            // A diff of the text length or more leaves the ellipsis alone.
            if (diff >=toString().length()){
                sb.append(ELLIPSIS);
            }
            else{
                // Example: name "Documents" (9 chars) and diff 2 give substring(3) = "uments", so
                // the result is "…uments".
                sb.append(ELLIPSIS).append(toString().substring(diff +1)); 
            }                        
        }      
        return sb.toString();
    } 
    
    
    /**
     * Gets the leading ellipsis of the label.
     * 
     * @param diff
     * @return string
     */
   public String getLeadingEllipsisForLastLabel(int diff){
        // Treats |diff| as a pixel budget, so the sign is ignored. It walks backward from the last
        // character, keeping characters while ellipsis width plus kept width plus the next width
        // stays strictly below the budget. Example: budget 50, ellipsis 10, 8-pixel characters
        // keeps 4 characters (40 > 32 passes, 40 > 40 fails), giving "…" plus the last 4.
        StringBuffer sb = new StringBuffer();         
        
        int tfw = 0;        
        int absDiff = Math.abs(diff);
                
        for (int i = charLabelWidth.length-1; i >=0 &&  absDiff - fm.stringWidth(ELLIPSIS) > tfw + charLabelWidth[i]; i--){
           sb.append(charsLabel[i]);
           tfw += charLabelWidth[i];               
        }                  
        // The characters were appended from the end, so the buffer is reversed to restore reading
        // order. If nothing fits, only the ellipsis is returned.
        return ELLIPSIS + sb.reverse().toString();
   }
    
   
   /**
    * Gets the both ellipsis of the label.
    * 
    * @param diff
    * @return string
    */
   public String getBothEllipsis(int diff){
       // Reserves two ellipsis widths and keeps leading characters. Example: budget 50, ellipsis
       // 10, 8-pixel characters leaves 30, which keeps 3 characters (30 > 24 passes, 30 > 32
       // fails), giving "…abc…" for "abcdef".
       StringBuffer sb = new StringBuffer();       
       int tfw=0;
       int i=0;
       int absDiff = Math.abs(diff);
       
       while ( i<charLabelWidth.length &&  absDiff - fm.stringWidth(ELLIPSIS)*2 >tfw + charLabelWidth[i] ){
          sb.append(charsLabel[i]);
          tfw += charLabelWidth[i];
          i++;
       }       
       return ELLIPSIS + sb.toString() + ELLIPSIS;
   }
    
    /**
     * Gets the trailing ellipsis of the label.
     * 
     * @param diff
     * @return string
     */
    public String getTrailingEllipsis(int diff){
        // Same budget test as getLeadingEllipsisForLastLabel but from the front with one trailing
        // ellipsis. Example: budget 50, ellipsis 10 and 8-pixel characters keep the first 4
        // characters.
        String sb = "";
        int tfw=0;
        int i=0;
        int absDiff = Math.abs(diff);
        
        while ( i<charLabelWidth.length &&  absDiff - fm.stringWidth(ELLIPSIS) > tfw + charLabelWidth[i] ){
           sb = sb+charsLabel[i];
           tfw += charLabelWidth[i];
           i++;
        }       
        return sb + ELLIPSIS;
    }
    
    /**
     * Gets the trailing ellipsis of the label.
     * 
     * @param diff
     * @param label
     * @return string
     */
    public String getTrailingEllipsis(int diff, String label){        
        String sb = "";
        // Measures the given text rather than the cached name. Tags are stripped by the non-greedy
        // pattern, so "<html><u>Docs</u></html>" becomes "Docs", and the widths are recomputed
        // with fm on every call.
        String html =  label.replaceAll("\\<.*?>","");         
        char[] charsHtmlLabel = new char[html.length()];
        html.getChars(0, html.length(), charsHtmlLabel, 0);   
        int[] charHtmlLabelWidth = new int[charsHtmlLabel.length];
        for (int i=0; i<charsHtmlLabel.length; i++){
            charHtmlLabelWidth[i] =fm.stringWidth(Character.toString(charsHtmlLabel[i])); 
        }  
        int tfw=0;
        int i=0;
        int absDiff = Math.abs(diff);
        
        while ( i<charHtmlLabelWidth.length &&  absDiff - fm.stringWidth(ELLIPSIS) > tfw + charHtmlLabelWidth[i] ){  
           sb = sb+charsHtmlLabel[i];
           tfw += charHtmlLabelWidth[i];
           i++;
        }       
        return sb + ELLIPSIS;
    }
       
    
    /**
     * Sets the linktext of this label.
     * 
     * @param linktext
     */
    public void setLinkText(String linktext){
        // label keeps the tag-stripped text for getLabel, while the displayed text wraps the raw
        // linktext in colored, underlined HTML. The cached widths and labelSize are not recomputed
        // here.
        label = linktext.replaceAll("\\<.*?>","");         
        super.setText("<html><font color=\""+ITEM_COLOR+"\"><u>" + linktext + "</u></font></html>");
        // Revalidate is needed because new text changes the preferred size the layout depends on.
        this.revalidate();
        this.repaint();
    }

    /**
     * Add listeners to this label.
     */
    public void installListeners(){
        // The same listener instance is added here and removed in uninstallListeners, so the two
        // calls undo each other.
        this.addMouseListener(mouseListener);
    }    

    /**
     * Removes all listeners on the breadcrumb.
     */
    public void uninstallListeners(){
        this.removeMouseListener(mouseListener);            
    }
    
    /**
     * Gets the label (text) of this Breadcrumbitem.
     * 
     * @return label
     */
    public String getLabel(){
        // label is assigned by setLinkText, which the constructor calls, so it is non-null after
        // construction.
        return label.replaceAll("\\<.*?>","");
    }

    /**
     * Gets the label size.
     * 
     * @return the label size
     */
    public int getLabelSize() {
        // Fixed at construction; later setLinkText or setText calls do not update it.
        return labelSize;
    }
    
    /**
     * Sets the icon.
     */
    public void setIcon() {
        this.setIcon(this.mApp.getResourceManager().createImageIcon(ITEM_ICON));
    }

    /* (non-Javadoc)
     * @see javax.swing.JLabel#setText(java.lang.String)
     */
    @Override
    public void setText(String text) {
        // Plain text replacement: unlike setLinkText it adds no HTML wrapping and leaves the label
        // field unchanged.
        super.setText(text);
    }


    /* (non-Javadoc)
     * @see javax.swing.JLabel#toString()
     */
    @Override
    public String toString() {
           // For device type 3 the root path "/" shows the nickname, or the device's toString when
           // the nickname is empty. Other paths show the display name, or the full path when that
           // is empty.
           if (this.mIFile.getDevice().getDeviceType() == 3){
              if (this.mIFile.getFullPath().equals("/")){
                 return ((this.mIFile.getDevice().getDeviceNickname().equals(""))?this.mIFile.getDevice().toString():this.mIFile.getDevice().getDeviceNickname());
              }
              else{                 
                 return ((this.mIFile.getDisplayName().equals(""))?this.mIFile.getFullPath():this.mIFile.getDisplayName());
              }
           }       
           else{
              // On Mac the filesystem root shows its MacDrive label instead of a file name.
              if (PlatformManagement.isMac() && this.mIFile.getFullPath().equals("/")){                 
                  return ((MacDrive)FileSystemUtil.getGenericDrive(this.mIFile.getFullPath())).getLabel();
              }       
              // An empty display name falls back to the full path; for example "/Users/a/Docs"
              // shows as itself. Otherwise the name is read from the host device's file for the
              // same path rather than from mIFile.
              return ((this.mIFile.getDisplayName().equals(""))?this.mIFile.getFullPath():this.mApp.getFileManager().hostAsDevice().getFile(this.mIFile.getFullPath()).getDisplayName());
           }

    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: result = 31 * (31 + fileHash) + index, with a null
        // file contributing 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mIFile == null) ? 0 : mIFile.hashCode());
        result = prime * result + index;
        return result;
    }



    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Items are equal only when they have the same class, the same index, and either both
        // files null or the same full path.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BreadcrumbItem other = (BreadcrumbItem) obj;
        if (mIFile == null) {
            if (other.mIFile != null)
                return false;
        } else if (!mIFile.getFullPath().equals(other.mIFile.getFullPath()))
            return false;
        if (index != other.index)
            return false;
        return true;
    }



    /**
     * Mouse listener for this item.
     */
      private class BreadcrumbItemMouseListener extends MouseAdapter{
          
          /**
           * Registered for every mouse button, but only button 1 starts any work.
           */
          @Override
          public void mouseClicked(MouseEvent e) {
             // Only the primary button navigates, and the work runs later on the event thread.
             if (e.getButton() == MouseEvent.BUTTON1){
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        BreadcrumbBar bar = null;
                        // Any current pane that is not a ComputerContentPanel is cast to
                        // HHContentPane to reach its breadcrumb bar.
                        BaseContentPanel panel = mApp.getContentPaneManager().getCurrentPane();
                        if (panel instanceof ComputerContentPanel) {
                            bar = ((ComputerContentPanel) panel).getBreadcrumbBar();
                        } else {
                            bar = ((HHContentPane) panel).getBreadcrumbBar();
                        }
                        BreadcrumbBarModel bm = bar.getModel();
                        // Drop every item after the clicked one
                        for (int i = bm.indexOf(BreadcrumbItem.this) + 1; bm.getItemCount() > i;) {
                            // The loop bound stays fixed at the clicked index + 1. Example: items
                            // A,B,C,D with B clicked gives bound 2, so D and C are removed and the
                            // count stops at 2.
                            bm.removeLast();
                        }
                        // After trimming, the last item is the clicked one, so the navigation
                        // entry records this item's file.
                        BreadcrumbItem bi = bar.getModel().getItems().get(bar.getModel().getItemCount() - 1);
                        NavigationManager.getInstance().addNavigationEntry(bar, bi.getIFile()); 
                        // node is null when the left tree has no node for this file; both values
                        // are captured as finals for the inner runnable.
                        final LeftTreeNode node = mApp.getLeftViewer().getNodeByIFile(BreadcrumbItem.this.getIFile());
                        final LeftTreeNode currentSelectedNode = (LeftTreeNode) mApp.getLeftViewer().getSelectedNode();
                        try {
                            if (BreadcrumbItem.this.getIFile() == null) {
                                // Shows a formatted error naming this item's label and returns
                                // without touching the content table.
                                JOptionPane.showMessageDialog(mApp.getParentApp().getMainFrame(), mApp.getResourceManager().getFormattedString("LeftPanel.createShortcut.errorMessage.text", new Object[]{BreadcrumbItem.this.getLabel()}), mApp.getResourceManager().lookupMessage("LeftPanel.createShortcut.errorMessage.title"), JOptionPane.ERROR_MESSAGE);
                                return;
                            } else {
                                // The table update is queued again, so it runs after events
                                // already waiting on the event thread.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileTreeTable contentTable = (FileTreeTable) mApp.getContentPaneManager().getCurrentPane().getTreeTable(); 
                                        // The left tree drives navigation only when four
                                        // conditions all hold. The selected left node has no
                                        // device, the table already shows this path, the selected
                                        // node is a different path, and a left node exists.
                                        // Otherwise the breadcrumb itself moves the table.
                                        if (currentSelectedNode.getIDevice() == null && contentTable.currentFile.getFullPath().equals(BreadcrumbItem.this.getIFile().getFullPath()) && !currentSelectedNode.getIFile().getFullPath().equals(BreadcrumbItem.this.getIFile().getFullPath()) && node != null) {
                                            String label = null;
                                            if (PlatformManagement.isMac() && BreadcrumbItem.this.getIFile().getFullPath().equals("/")) {
                                                label = ((MacDrive) FileSystemUtil.getGenericDrive(BreadcrumbItem.this.getIFile().getFullPath())).getLabel();
                                            } else {
                                                label = BreadcrumbItem.this.getIFile().getDisplayName();
                                            }
                                            final LeftTreeSelectNodeEvent evt = new LeftTreeSelectNodeEvent(this, 0, label);
                                            ((MyFilesFocusManager) mApp.getFocusManager()).getLeftTreeSelectNodeIterator().fireLeftTreeSelectNodeEvent(evt);
                                        } else {
                                            // The event index is the trimmed item count, for
                                            // example 2 after the A,B,C,D case above.
                                            bm.firePathChanged(new BreadcrumbPathEvent(this, bm.getItemCount()));
                                            // When gotoFolder returns false, the file is set
                                            // directly, the table is refreshed and a full
                                            // data-changed event is fired.
                                            if (!contentTable.gotoFolder(BreadcrumbItem.this.getIFile().getFullPath(), BreadcrumbItem.this.getIFile().getDevice())) {
                                                contentTable.currentFile = BreadcrumbItem.this.getIFile();
                                                contentTable.refresh();
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e1) {
                                                    // An interrupted pause is only logged at FINEST, and
                                                    // the data-changed event is still fired.
                                                    LOG.log(Level.FINEST, e1.getMessage());
                                                }
                                                contentTable.getTableModel().fireTableDataChanged();
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Catches exceptions from the outer runnable only; the inner runnable
                            // runs later and its exceptions do not reach this handler.
                            LOG.log(Level.WARNING, "Cannot access the desired location", e);
                        }
                    }
                });
             }
          }


        @Override
        public void mouseEntered(MouseEvent e) {
           // The hand cursor marks the item as a clickable link and is restored to the default
           // when the mouse exits.
           BreadcrumbItem.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }



        @Override
        public void mouseExited(MouseEvent e) {
           BreadcrumbItem.this.setCursor(Cursor.getDefaultCursor());
        }
       
      }
}
