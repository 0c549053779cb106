/* Stand-in for the handheld connection library: what a handheld reports about itself. A handheld here is a folder:
 * its name is the folder's name, its storage a fixed size less what the folder holds; its battery is always full. */
package com.ti.eps.pxconnect.app;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public class DeviceInfo
{
	/** The storage of a handheld, in KB. */
	public static final long TOTAL_MEMORY_KB = 100 * 1024;
	public static final String OS_VERSION = "6.0.0.0";

	private String serialNumber;
	private String deviceName;
	private String electronicID;
	private long usedKB;
	private final NodeInfo nodeInfo = new NodeInfo();

	/** The handheld whose files are the given folder, or an empty description for null. */
	public DeviceInfo(File folder)
	{
		if (folder != null)
		{
			deviceName = folder.getName();
			serialNumber = Integer.toHexString(folder.getAbsolutePath().hashCode()).toUpperCase().intern();
			electronicID = serialNumber;
			try (Stream<Path> paths = Files.walk(folder.toPath()))
			{
				usedKB = paths.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum() / 1024;
			}
			catch (IOException | UncheckedIOException e)
			{
				usedKB = 0;
			}
		}
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}

	public String getElectronicID()
	{
		return electronicID;
	}

	public String getStringVersion(boolean withBuild)
	{
		return electronicID == null ? "--" : OS_VERSION;
	}

	public int getDeviceCode()
	{
		return 0;
	}

	public int getRechargeableBatteryCharging()
	{
		return 0;
	}

	public int getRechargeableBatteryCapacity()
	{
		return electronicID == null ? -1 : 100;
	}

	public int getBatteryLevel()
	{
		return -1;
	}

	public long getAvailableMemoryKB()
	{
		return Math.max(TOTAL_MEMORY_KB - usedKB, 0);
	}

	public long getTotalMemoryKB()
	{
		return TOTAL_MEMORY_KB;
	}

	public NodeInfo getNodeInfo()
	{
		return nodeInfo;
	}

	/** The handheld's node on the classroom network. */
	public static class NodeInfo
	{
		/** The press-to-test mode; 0 when off. */
		public int getPTTID()
		{
			return 0;
		}
	}
}
