/*
 * Renders the cells of a device-and-file table, choosing the format for each cell by comparing the
 * table's column header with localized column names that the constructor looks up once. The name
 * column shows a device root with an OS/status icon and a warning tooltip, and any other file with
 * its own icon and path. The battery column shows a percentage or a critical warning, the size
 * column shows KB or free/total MB, and the OS version column shows the text as given. Any other
 * column falls back to the default renderer. The same label is reused for every cell, so each call
 * first clears the icon, tooltip and foreground left over from the previous cell.
 */
package com.ti.et.myfilesws.contentpane.hh;

import com.ti.et.app.managehh.utils.ManageHHUtils;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.computer.MyLabelUI;
import com.ti.et.phoenix.app.controller.version.DeviceOSUtils;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class HHParentRowCellRenderer extends DefaultTableCellRenderer {
    protected static final Logger LOG = Logger.getLogger(HHParentRowCellRenderer.class
            .getName());            
    
    private static final long serialVersionUID = 1L;
    /**
     * Supplies the resource manager used for every column name, message and icon lookup.
     */
    private final MyFilesApplication mApp;
    
    /**
     * Column dispatch compares table.getColumnName against these strings. A header whose text
     * differs from the resource text falls through to the default renderer. The hh* names are
     * matched case-sensitively, and the name and size hhParent* names ignore case.
     */
    private final String hhName;
    private final String hhSize;
    private final String hhParentBatteryLion;
    private final String hhParentBatteryAAA;
    private final String hhParentOsVersion;
    private final String hhParentName;
    private final String hhParentSize;    
    /**
     * Storage and battery labels. The size column keys its red text and descriptive tooltip on
     * closeToFullStr, which formatStorageAndSizeMB returns when free space drops below 1.
     */
    private final String fullStr;
    private final String closeToFullStr;
    private final String closeToFullDescStr;
    private final String criticalBatteryStr;
    private final String MBStr;
    private final String KBStr;
  
    
    /**
     * Resolves every string once here, so the table's headers must be built from the same resource
     * keys for the column matching to work.
     */
    public HHParentRowCellRenderer( MyFilesApplication app ){
        mApp = app ;
        
        hhName = mApp.getResourceManager().lookupMessage(
                "ContentPane.hh.columnName.name");
        hhSize = mApp.getResourceManager().lookupMessage(
                "ContentPane.hh.columnName.size");
        
        hhParentName = mApp.getResourceManager().lookupMessage(
                "ContentPane.hhParent.columnName.name");
        hhParentBatteryLion = mApp.getResourceManager().lookupMessage(
                "ContentPane.hhParent.columnName.batteryLion");
        hhParentBatteryAAA = mApp.getResourceManager().lookupMessage(
                "ContentPane.hhParent.columnName.batteryAAA"); 
        hhParentSize = mApp.getResourceManager().lookupMessage(
                "ContentPane.hhParent.columnName.size");
        hhParentOsVersion = mApp.getResourceManager().lookupMessage(
                "ContentPane.hhParent.columnName.osVersion"); 
        
        MBStr = mApp.getResourceManager().lookupMessage( "ContentPane.hhParent.storage.MB");
        KBStr = mApp.getResourceManager().lookupMessage( "ContentPane.hhParent.storage.KB");
        fullStr = mApp.getResourceManager().lookupMessage( "ContentPane.hhParent.storage.full");
        closeToFullStr = mApp.getResourceManager().lookupMessage( "ContentPane.hhParent.storage.closeToFull.text");
        closeToFullDescStr = mApp.getResourceManager().lookupMessage( "ContentPane.hhParent.storage.closeToFull.desc");
        
        criticalBatteryStr = mApp.getResourceManager().lookupMessage("ContentPane.hhParent.battery.critical");
  
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table,  Object value, boolean isSelected, boolean hasFocus,
            int row,  int column) {
        // The superclass sets the text from value.toString() and applies the selection colours.
        // The cast holds because DefaultTableCellRenderer is itself a JLabel and returns itself.
        final JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        l.setIcon(null);  // reset the icon on all cells
        l.setToolTipText(null);
        
        // Black is applied only to unselected cells so the selection foreground chosen by super
        // stays intact. This reset clears a red set for an earlier battery or storage cell.
        if(!isSelected)
            l.setForeground(Color.BLACK);  //reset this foreground on all cells
        // Filled only by the size column.
        String result = "";
        //if value is NULL then return the empty JLabel
        if( value == null )
            return l;

        //column that holds the device or file name
        if(table.getColumnName(column).equals(hhName) || table.getColumnName(column).equalsIgnoreCase(hhParentName)) {         
            // Name-column values must be IFile; any other type throws ClassCastException here.
            IFile deviceFile = (IFile) value;
            
            // The custom UI is installed once and then kept, because the label instance persists
            // across calls.
            if (!(l.getUI() instanceof MyLabelUI))      // The MyLabelUI is necessary to support the change in color on cut. 
                l.setUI(new MyLabelUI());
            
            l.setBackground( isSelected ? table.getSelectionBackground() : table.getBackground() );            
            	
            try {
            	// An identity test: a file that is its own device's root is drawn as a device row,
            	// and anything else as a file row.
            	if (deviceFile.getDevice().getRoot() == deviceFile) {
                         
            		String deviceFileToolTip = "";
                	// An empty nickname falls back to the device's toString().
                	l.setText( deviceFile.getDevice().getDeviceNickname().equals("") ?
                            deviceFile.getDevice().toString() :
                                deviceFile.getDevice().getDeviceNickname() );

                	DeviceOSUtils dvcOsUtils = DeviceOSUtils.getInstance();

                	// A pttId of 0 selects the plain OS icons; any other value selects the PTT
                	// variants.
                	int pttId = getPttId(deviceFile);

                	// True only for a supported device whose OS is too low, whose OS is greater,
                	// or for which shouldWarnHH(pttId) holds. For example, a supported device with
                	// a too-low OS and pttId 0 gets the minor icon and only the minor tooltip.
                	boolean isStyluxOutdated = dvcOsUtils.isSupportedDevice(deviceFile.getDevice())  
                			&&  (dvcOsUtils.isDeviceOSTooLow(deviceFile.getDevice())   
                					|| dvcOsUtils.isDeviceOSGreater(deviceFile.getDevice())  
                					|| ManageHHUtils.shouldWarnHH(pttId)); 

                	if(isStyluxOutdated) {
                		if (pttId == 0) {
                			l.setIcon(mApp.getResourceManager().createImageIcon(mApp.getResourceManager().
                					lookupMessage("LeftPanel.handheld.os.minor.icon")));    
                		} else {
                			l.setIcon(mApp.getResourceManager().createImageIcon(mApp.getResourceManager().
                					lookupMessage("LeftPanel.handheld.os.PTT.Warning.icon")));     
                		}


                		// Too-low is tested before greater, so a device reporting both gets the
                		// minor tooltip. Within each case, shouldWarnHH prefixes the mptt text,
                		// pttId 0 adds no prefix, and otherwise the ptt text is prefixed. For
                		// example, a too-low OS with pttId 5 and no warning gives "ptt tooltip;
                		// minor tooltip".
                		if (DeviceOSUtils.getInstance().isDeviceOSTooLow(deviceFile.getDevice())) {
                			if(ManageHHUtils.shouldWarnHH(pttId)) {
                				deviceFileToolTip = mApp.getResourceManager().lookupMessage("LeftPanel.handheld.mptt.tooltip") + "; " +  
                						mApp.getResourceManager().lookupMessage("LeftPanel.handheld.os.minor.tooltip");                                                  
                			} else if(pttId == 0) {
                				deviceFileToolTip = mApp.getResourceManager().lookupMessage("LeftPanel.handheld.os.minor.tooltip");
                			} else {
                				deviceFileToolTip = mApp.getResourceManager().lookupMessage("LeftPanel.handheld.ptt.tooltip") + "; " +  
                						mApp.getResourceManager().lookupMessage("LeftPanel.handheld.os.minor.tooltip");  
                			}                      

                		} else if (DeviceOSUtils.getInstance().isDeviceOSGreater(deviceFile.getDevice())) {
                			if(ManageHHUtils.shouldWarnHH(pttId)) {
                				deviceFileToolTip = mApp.getResourceManager().lookupMessage("LeftPanel.handheld.mptt.tooltip") + "; " +   
                						mApp.getResourceManager().lookupMessage("LeftPanel.handheld.os.major.tooltip");
                			} else if(pttId == 0) {
                				deviceFileToolTip = mApp.getResourceManager().lookupMessage("LeftPanel.handheld.os.major.tooltip");
                			}else {
                				deviceFileToolTip = mApp.getResourceManager().lookupMessage("LeftPanel.handheld.ptt.tooltip") + "; " +        
                						mApp.getResourceManager().lookupMessage("LeftPanel.handheld.os.major.tooltip");
                			}

                		} else if(ManageHHUtils.shouldWarnHH(pttId)) {
                			deviceFileToolTip = mApp.getResourceManager().lookupMessage("LeftPanel.handheld.mptt.tooltip") + ".";      
                		}                                    
                	} else if(pttId == 0){
                		l.setIcon(mApp.getResourceManager().
                				createImageIcon(mApp.getResourceManager().lookupMessage("LeftPanel.handheld.os.icon")));
                		deviceFileToolTip = deviceFile.getDevice().getDeviceInfo().getDeviceName() +" " + 
		                        deviceFile.getDevice().getDeviceInfo().getElectronicID();		                        
                	} else {
                		l.setIcon(mApp.getResourceManager().
                				createImageIcon(mApp.getResourceManager().lookupMessage("LeftPanel.handheld.os.PTT.icon"))); 
                		deviceFileToolTip = mApp.getResourceManager().lookupMessage("LeftPanel.handheld.ptt.tooltip") + ".";
                	}

                	l.setToolTipText(deviceFileToolTip);
                } 
            	else {
                    // The tooltip is the device label followed directly by the full path with no
                    // separator; nickname "A" and path "/docs/x" give "A/docs/x".
                    l.setIcon( deviceFile.getIcon() );
                    String deviceFileToolTip = deviceFile.getDevice().getDeviceNickname().equals("") ?
                            deviceFile.getDevice().toString() :
                                deviceFile.getDevice().getDeviceNickname();
                        
                    deviceFileToolTip += deviceFile.getFullPath();
                    l.setToolTipText(deviceFileToolTip);
                    l.setText( deviceFile.getDisplayName() );
                }
            } catch (FileManagementException e) {
                // On failure the label keeps whatever was set before the throw, which is at least
                // super's text and the reset icon and tooltip.
                LOG.log( Level.WARNING, "File Management Exception", e );
            }

            l.setHorizontalAlignment(JLabel.LEFT);
            return l;
        }
        //column that is a battery
        else if(table.getColumnName(column).equals(hhParentBatteryLion) || table.getColumnName(column).equals(hhParentBatteryAAA)) {
            
            // Stays "--" for non-Integer values and for negative integers.
            String batteryValue = "--";
            
            if( value instanceof Integer) {
                int batteryPercent = ((Integer)value).intValue();
                // Values above 2 are capped at 100 and formatted, so 150 shows "100%". Values 0 to
                // 2 show the critical text, in red unless the cell is selected.
                if(batteryPercent > 2){
                	if(batteryPercent > 100) {
                		batteryPercent = 100;
                	}
                	batteryValue = formatPercentage(batteryPercent, 100);
                } 
                else if(batteryPercent >= 0 && batteryPercent <= 2 ) {
                    batteryValue  = criticalBatteryStr;
                    if(!isSelected)
                        l.setForeground(Color.RED);
                }
            }
            
            l.setHorizontalAlignment(JLabel.CENTER);
            l.setText(batteryValue);
            // The placeholder gets no tooltip.
            if( !"--".equals(batteryValue) ) {
                l.setToolTipText(batteryValue);
            }          

            return l;
        }//column that is empty space or memory
        else if(table.getColumnName(column).equals(hhSize) || table.getColumnName(column).equalsIgnoreCase(hhParentSize)) {
            // A Long is formatted as KB only in the hh size column. A long[] is read as {free,
            // total}, and a total of -1 means only the first element, a size, is shown in KB. Any
            // other value leaves the cell empty.
            if(table.getColumnName(column).equals(hhSize) && value instanceof Long) {
                result =  formatFileSizeKB( (Long)value );   
            } else if (value.getClass().isArray()) {
                long[] storage = (long[]) value;
                if (storage[1] == -1) {
                    result = formatFileSizeKB(storage[0]);
                } else {
                    result = formatStorageAndSizeMB(storage[0], storage[1]);// {free, total}
                    if ( (result.equals(fullStr) || result.equals(closeToFullStr)) && !isSelected) {
                        l.setForeground(Color.RED);
                    }
                }
            }
            
            l.setHorizontalAlignment(JLabel.CENTER);
            l.setText(result);
            // A close-to-full cell gets the longer description as its tooltip, and an empty cell
            // gets none.
            if(result.equals(closeToFullStr)) {
                l.setToolTipText(closeToFullDescStr);
            } else if( !"".equals(result)) {
                l.setToolTipText(result);
            }
            return l;
        }
        else if(table.getColumnName(column).equals(hhParentOsVersion)){
            l.setHorizontalAlignment(JLabel.RIGHT);
            // OS version values must be Strings; "--" is shown without a tooltip.
            String osVersionStr = ((String)value);
            l.setText(osVersionStr);
            
            if(!"--".equals(osVersionStr))
                l.setToolTipText(osVersionStr);
            return l;
        }
        
        else {
            // Re-running super resets the label's text and colours for columns this renderer does
            // not format.
            return super.getTableCellRendererComponent( table, value, isSelected,
                hasFocus, row, column);
        }
    }
    
    private int getPttId(IFile deviceFile) {
    	// Walks device, device info and node info, so a null at any step throws.
    	return deviceFile.getDevice().getDeviceInfo().getNodeInfo().getPTTID();
	}

	/*
     * Formats the percentage in the battery column
     * 
     * @return percentage formatted string
     */
    private String formatPercentage( Integer amt, Integer capacity ) {
        // Integer division happens before the floor, so the floor has no effect. 57 of 100 gives
        // 57, and the default-locale NumberFormat turns that into "57%".
        StringBuffer sb = new StringBuffer(NumberFormat.getInstance()
                .format(Math.floor((amt * 100 / capacity.intValue()))));
        sb.append("%");

        return sb.toString();
    }
    
    /*
     * Formats the file size
     * 
     * @return file size formatted string
     */
    private String formatFileSizeKB( long amt ) {
        String fileSize = "";
        // Non-positive amounts give an empty string. Otherwise the value is divided by 1024 and
        // rounded: 1536 gives 1.5, which rounds to 2 and yields "2 KB " with its surrounding
        // spaces.
        if( amt > 0 ) 
            fileSize = new StringBuffer(NumberFormat.getInstance().format( Math.round( amt / 1024.0 ))).append( " "
                + KBStr + " " ).toString();
        return fileSize;
    }
    
    /*
     * Formats storage space given unassigned space and total space
     */
    private String formatStorageAndSizeMB( long freeSize,  long totalSize) {
        // Divides by 1024, multiplies by 10, casts to int and divides by 10. For example, 2560
        // gives 2.5 and 1000 gives 0.9, which is below 1 and yields closeToFullStr. With free 2560
        // and total 10240 the text is "2.5/10.0 MB".
        double free = ((double)((int)((freeSize / 1024.0) * 10))) / 10.0; // truncate to one decimal place
        double max = ((double)((int)((totalSize / 1024.0) * 10))) / 10.0;
        String storageStr = ""; 
        if(free < 1)
        	storageStr = closeToFullStr;
        else {
            storageStr = free + "/" + max + " " + MBStr; 
        }
        
        return storageStr;
    }
    
}
