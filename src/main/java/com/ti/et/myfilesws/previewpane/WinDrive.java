/*
 * Stores and interprets drive details in the driveInfo map inherited from GenericDrive, keyed by
 * "type", "total size", "free space" and "canRead". setType records only the integer codes 2, 3, 4
 * and 5, which map to the removable, local, network and CD predicates and to a localised label in
 * getType. The size getters format network drives with convertBytes and all other drives with
 * parseBytes, returning "0" when the key is missing. A network drive's readability comes from the
 * stored flag when one is present; otherwise readability and writability are asked of the
 * underlying file.
 */
package com.ti.et.myfilesws.previewpane;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WinDrive extends GenericDrive {
	private static final Logger LOG = Logger.getLogger(WinDrive.class.getName());

    public WinDrive(IFile file) {
        super(file);
    }

    public WinDrive(IFile file, Map<Object, Object> map) {
        super(file, map);
    }

    @Override
    public boolean isLocalDrive() {
        // Without a recorded type the drive is not classed as local; the other three predicates
        // follow the same rule.
        if(driveInfo.containsKey("type"))
            return ((Integer)driveInfo.get("type")).intValue() == 3;
        else
            return false;
    }

    @Override
    public boolean isCDDrive() {
        if(driveInfo.containsKey("type"))
            return ((Integer)driveInfo.get("type")).intValue() == 5;
        else
            return false;
    }

    @Override
    public boolean isNetworkDrive() {
        if(driveInfo.containsKey("type"))
            return ((Integer)driveInfo.get("type")).intValue() == 4;
        else
            return false;
    }

    @Override
    public boolean isRemovableDrive() {
        if(driveInfo.containsKey("type"))
            return ((Integer)driveInfo.get("type")).intValue() == 2;
        else
            return false;
    }

    @Override
    public String getType(IResourceManagement resources) {
        // Code 5 gives the CD label, 3 local, 4 network and 2 removable; any other recorded code
        // returns null.
        switch((Integer)driveInfo.get("type")) {
        case 5:
            return resources.lookupMessage("preview.details.cdDrive.text");
        case 3:
            return resources.lookupMessage("preview.details.localDisk.text");
        case 4:
            return resources.lookupMessage("preview.details.networkDrive.text");
        case 2:
            return
                resources.lookupMessage("preview.details.removableDrive.text");
        // default: fall through
        }
        return null;
    }

    @Override
    public void setType(int type) {
        // Codes outside 2 to 5 are ignored, leaving any earlier type in place.
        switch(type) {
        case 5:
            driveInfo.put("type", 5);
            break;
        case 3:
            driveInfo.put("type", 3);
            break;
        case 4:
            driveInfo.put("type", 4);
            break;
        case 2:
            driveInfo.put("type", 2);
            break;
        // default: fall through
        }
    }

    @Override
    public String getTotalSize() {
        if(driveInfo.containsKey("total size")){
            // Network drive sizes go through convertBytes and all others through parseBytes; both
            // receive the stored value as a string via String.valueOf.
            if(isNetworkDrive())
                return convertBytes(String.valueOf(driveInfo.get("total size")));
            else
                return parseBytes(String.valueOf(driveInfo.get("total size")));
        }
        else {
            return "0";
        }
    }

    @Override
    public String getFreeSpace() {
        if(this.driveInfo.containsKey("free space")){
            if(isNetworkDrive())
                return convertBytes(String.valueOf(this.driveInfo.get("free space")));
            else
                return parseBytes(String.valueOf(this.driveInfo.get("free space")));
        }
        else {
            return "0";
        }
    }

    @Override
    public void setTotalSize(String size) {
        // Stored as the raw string; formatting happens only when the value is read back.
        driveInfo.put("total size", size);
    }

    @Override
    public void setFreeSpace(String freeSpace) {
        driveInfo.put("free space", freeSpace);
    }

    @Override
    public boolean isReadable() {
        // The stored canRead flag overrides the file only for network drives. setReadable stores
        // it as a string, and parseBoolean turns anything other than "true", ignoring case, into
        // false.
        if(isNetworkDrive() && this.driveInfo.get("canRead")!=null)
            return Boolean.parseBoolean(String.valueOf(this.driveInfo.get("canRead")));
        else
            try {
				// Other drives, and network drives without a flag, ask the file; a
				// FileManagementException is logged and reported as unreadable.
				return file.isReadable();
			} catch (FileManagementException e) {
				LOG.log(Level.WARNING, "isReadable caught FileManagementException", e);
				return false;
			}
    }

    @Override
    public void setReadable(boolean readable) {
        this.driveInfo.put("canRead", String.valueOf(readable));
    }

    @Override
    public boolean isWritable() {
    	// Writability has no stored override and always comes from the file, falling back to false
    	// when the check fails.
    	try {
			return file.isWritable();
		} catch (FileManagementException e) {
			LOG.log(Level.WARNING, "isWritable caught FileManagementException", e);
			return false;
		}
    }
}
