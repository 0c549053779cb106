/*
 * Describes a macOS drive from a map of drive properties, falling back to the file object. The
 * "protocol" entry picks the drive kind and type text. The entry count decides whether it is a
 * network drive, which in turn picks size formatting and where readability comes from. Setters
 * store string values in the same map.
 */
package com.ti.et.myfilesws.previewpane;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MacDrive extends GenericDrive {
	
	private final static Logger LOG = Logger
	.getLogger(MacDrive.class.getName());
	
	public MacDrive(IFile file) {
		super(file);	
	}

	public MacDrive(IFile file, Map<Object, Object> driveInfo) {
		super(file, driveInfo);
	}

	public boolean isLocalDrive() {
		if(driveInfo.containsKey("protocol"))
		{
			if(driveInfo.get("protocol").equals("sata"))
				return true;
			else
				return false;
		}
		else
			return false;
	}
	
	public boolean isCDDrive() {
		if(driveInfo.containsKey("protocol"))
		{
			if(driveInfo.get("protocol").equals("atapi"))
				return true;
			else
				return false;
		}
		else
			return false;
	}
	
	/**
	 * Depends only on the entry count: any map with exactly three entries counts as network, and a
	 * setter that adds a new key changes the answer.
	 */
	public boolean isNetworkDrive() {
		if(driveInfo.size() == 3)
			return true;
		else
			return false;
	}
	
	public boolean isRemovableDrive() {
		if(driveInfo.containsKey("protocol"))
		{
			if(driveInfo.get("protocol").equals("usb"))
				return true;
			else
				return false;
		}
		else
			return false;
	}
	
	/**
	 * Any protocol other than sata or atapi is reported as removable, so "usb" gives the removable
	 * text; a map without a protocol is reported as a network drive.
	 */
	public String getType(IResourceManagement resource) {
		if(driveInfo.containsKey("protocol"))
		{
			if(driveInfo.get("protocol").equals("sata"))
				return resource.lookupMessage("preview.details.localDisk.text");
			else if(driveInfo.get("protocol").equals("atapi"))
				return resource.lookupMessage("preview.details.cdDrive.text");
			else
				return resource.lookupMessage("preview.details.removableDrive.text");
		}
		else
			return resource.lookupMessage("preview.details.networkDrive.text");
	}
	
	public void setType(int type) {
	}
	
	public String getTotalSize() {
		if(driveInfo.containsKey("total size"))
			if(isNetworkDrive())
				return convertBytes(String.valueOf(driveInfo.get("total size")));
			else
				return parseBytes(String.valueOf(driveInfo.get("total size")));
		else
			return "0";
	}
	
	/**
	 * Takes the first key ending in "free space", so a prefixed key also matches; with several
	 * such keys, the map's iteration order decides which one is used.
	 */
	public String getFreeSpace() {
		for(Object key : driveInfo.keySet())
		{
			if(key.toString().endsWith("free space"))
			{
				if(isNetworkDrive())
					return convertBytes(String.valueOf(driveInfo.get(key.toString())));
				else
					return parseBytes(String.valueOf(driveInfo.get(key.toString())));
			}
		}
		return "0";
	}
	
	public void setTotalSize(String totalSize) {
		driveInfo.put("total size", totalSize);
	}
	
	public void setFreeSpace(String freeSpace) {
		driveInfo.put("free space", freeSpace);
	}
	
	/**
	 * For network drives a missing "canRead" entry becomes the string "null", which parses to
	 * false.
	 */
	public boolean isReadable() {
		if(isNetworkDrive())
			return Boolean.parseBoolean(String.valueOf(driveInfo.get("canRead")));
		else
		{
			try {
				return file.isReadable();
			} catch (FileManagementException e) {
				LOG.log(Level.WARNING,"isReadable caught FileManagementException",e);
				return false;
			}
		}
	}
	
	public void setReadable(boolean state) {
		driveInfo.put("canRead", String.valueOf(state));
	}
	
	public boolean isWritable() {
		try {
			return file.isWritable();
		} catch (FileManagementException e) {
			LOG.log(Level.WARNING, "isWritable caught FileManagementException", e);
			return false;
		}
	}
	
	public String getLabel() {
		if(this.file.getFullPath().equals("/"))
		{						
			// For the root path, scans /Volumes for the entry whose canonical path is "/" and uses
			// that entry's name; an entry that cannot be resolved is logged and skipped.
			File[] listVolumes = new File("/Volumes").listFiles();
			
			for(File volume : listVolumes)
			{
				try {
					if(this.file.getFullPath().equals(volume.getCanonicalPath()))
						return volume.getName();
				} catch (IOException e) {
					LOG.log(Level.WARNING, "getLabel caught IOException", e);
				}
			}
			
			return this.file.getDisplayName();
		}
		else
			return super.getLabel();
	}
}
