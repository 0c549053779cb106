/* Stand-in for the host application's file-management library: lists, copies, moves, renames, deletes and searches
 * files on the computer and on handhelds through java.io/java.nio. The handhelds are the folders named by the system
 * property myfiles.handheld (several separated by the path separator; read again every two seconds); a handheld is
 * connected while its folder exists. */
package com.ti.et.fileManagement.implementation;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.eps.pxconnect.app.PXFile;
import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.fileManagement.exports.ConnectedDevicesChangedListener;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.ISearchCriteria;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.navnetcommproxy.NavNetNodeID;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.handler.WebHandler;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Timer;

public class FileManagement implements IFileManagement
{
	static final String COPY_ERROR = "FileManagement.Error.Copy";
	static final String DELETE_ERROR = "FileManagement.Error.Delete";
	static final String RENAME_ERROR = "FileManagement.Error.Rename";
	static final String DOWNLOAD_ERROR = "Web.Error.Download.To.File.text";
	static final IDevice HOST = new HostDevice();
	private static final Logger LOG = Logger.getLogger(FileManagement.class.getName());

	private final List<NspireDevice> handhelds = new ArrayList<NspireDevice>();
	private final List<ConnectedDevicesChangedListener> listeners = new CopyOnWriteArrayList<ConnectedDevicesChangedListener>();
	private volatile IDevice[] connected = new IDevice[0];
	private boolean supportedOnly = true;

	public FileManagement()
	{
		connected = findConnected();
		new Timer(2000, e -> pollDevices()).start();
	}

	static boolean isSupportedName(String name)
	{
		return SupportedFileTypes.isDocumentFileTypeSupported(name) || SupportedFileTypes.isOSType(name);
	}

	private IDevice[] findConnected()
	{
		for (String folder : System.getProperty("myfiles.handheld", "").split(File.pathSeparator))
		{
			File dir = new File(folder).getAbsoluteFile();
			if (!folder.isEmpty() && handhelds.stream().noneMatch(d -> d.folder.equals(dir)))
			{
				handhelds.add(new NspireDevice(dir, new NavNetNodeID()));
			}
		}
		return handhelds.stream().filter(d -> !d.isNonResponsive()).toArray(IDevice[]::new);
	}

	private void pollDevices()
	{
		IDevice[] now = findConnected();
		if (!Arrays.equals(now, connected))
		{
			connected = now;
			for (ConnectedDevicesChangedListener listener : listeners)
			{
				listener.connectedDevicesChanged();
			}
		}
	}

	public IDevice hostAsDevice()
	{
		return HOST;
	}

	public IDevice[] enumerateWebLocations()
	{
		return WebHandler.instance.enumerateWebLocations();
	}

	public IDevice[] enumerateConnectedDevices()
	{
		return connected.clone();
	}

	public void addConnectedDevicesChangedListener(ConnectedDevicesChangedListener listener)
	{
		listeners.add(listener);
	}

	public boolean isNspireSupportedOnly()
	{
		return supportedOnly;
	}

	public void setNspireSupportedOnly(boolean supportedOnly)
	{
		this.supportedOnly = supportedOnly;
	}

	public boolean isFileSupported(IFile file)
	{
		return isSupportedName(file.getName());
	}

	public boolean isNSpireOSFile(IFile file)
	{
		return SupportedFileTypes.isOSType(file.getName());
	}

	public IFile[] dirListing(IFile folder, IProgressObserver observer)
	{
		return folder.listFiles(supportedOnly, observer);
	}

	public IFile[] dirListingPerSearchCriteria(IFile folder, IProgressObserver observer, ISearchCriteria criteria)
	{
		return folder.listFilesPerSearchCriteria(supportedOnly, observer, criteria);
	}

	/**
	 * Copies the files into the destination folder. A missing destination is created, except that a single file
	 * (or web activity) copied to a missing destination is saved under that name.
	 */
	public void copyFiles(IFile[] files, IFile destFolder, boolean overwriteAll, IProgressObserver observer)
	{
		transfer(files, destFolder, overwriteAll, false, observer);
	}

	public void saveSingleFileToFile(IFile file, IFile destFile, IProgressObserver observer) throws FileManagementException
	{
		Transfer transfer = new Transfer(new IFile[] { file }, false, false, observer);
		transfer.total = 1;
		transfer.copy(file, toDisk(file), toDisk(destFile));
	}

	public void moveFiles(IFile[] files, IFile destFolder, IProgressObserver observer)
	{
		transfer(files, destFolder, false, true, observer);
	}

	private static void transfer(IFile[] files, IFile destFolder, boolean overwriteAll, boolean move, IProgressObserver observer)
	{
		try
		{
			File dest = toDisk(destFolder);
			Transfer transfer = new Transfer(files, overwriteAll, move, observer);
			if (files.length == 1 && !dest.exists() && (toDisk(files[0]).isFile() || files[0].getDevice().getDeviceType() == 2))
			{
				transfer.total = count(toDisk(files[0]));
				transfer.copy(files[0], toDisk(files[0]), dest);
			}
			else
			{
				dest.mkdirs();
				transfer.run(dest);
			}
		}
		catch (FileManagementException e)
		{
			observer.reportError(destFolder, new Status(e.getMessage()));
		}
	}

	public void deleteFiles(IFile[] files, IProgressObserver observer)
	{
		int done = 0;
		for (IFile file : files)
		{
			if (observer.hasBeenCanceled())
			{
				return;
			}
			observer.setOverallCompletionCount(done, files.length);
			observer.setCurrentFile(file);
			File disk = file instanceof DiskFile ? ((DiskFile) file).file : null;
			if (disk == null || !delete(disk, file.getDevice().isRecycleBinAvailable()))
			{
				observer.reportError(file, new Status(DELETE_ERROR));
			}
			observer.setOverallCompletionCount(++done, files.length);
		}
	}

	private static boolean delete(File file, boolean toTrash)
	{
		if (toTrash)
		{
			return Desktop.getDesktop().moveToTrash(file);
		}
		File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
		if (children != null)
		{
			for (File child : children)
			{
				delete(child, false);
			}
		}
		return file.delete();
	}

	/** Renames the file, keeping its extension when the new name lacks it; the file then names the new path. */
	public void renameFile(IFile file, String newName, Status status)
	{
		if (newName.trim().isEmpty() || newName.contains("/") || newName.contains(File.separator))
		{
			status.setError(RENAME_ERROR);
			return;
		}
		String extension = file.getExtension();
		if (!newName.toLowerCase().endsWith(extension.toLowerCase()))
		{
			newName += extension;
		}
		try
		{
			DiskFile diskFile = (DiskFile) file;
			File target = new File(diskFile.file.getParentFile(), newName);
			Files.move(diskFile.file.toPath(), target.toPath());
			diskFile.file = target;
		}
		catch (IOException | RuntimeException e)
		{
			LOG.log(Level.WARNING, "Cannot rename " + file.getFullPath() + " to " + newName, e);
			status.setError(RENAME_ERROR);
		}
	}

	/** Creates a folder named baseName, or "baseName (2)", "baseName (3)"... when that name is taken. */
	public IFile mkUniqueChildDir(IFile parent, String baseName, IProgressObserver observer) throws FileManagementException
	{
		File folder = toDisk(parent);
		File child = new File(folder, baseName);
		for (int i = 2; child.exists(); i++)
		{
			child = new File(folder, baseName + " (" + i + ")");
		}
		if (!child.mkdir())
		{
			throw new FileManagementException("Cannot create " + child);
		}
		return wrap(parent, child);
	}

	public IFile mkUniqueChildDir(NspireDevice device, PXFile parent, NspireDeviceFile parentFile, String baseName, IProgressObserver observer) throws FileManagementException
	{
		return mkUniqueChildDir(parentFile, baseName, observer);
	}

	public void setCommProxy(ICommProxy commProxy)
	{
	}

	/** The file on disk behind an IFile: its own, a file: URL, or its full path. */
	private static File toDisk(IFile file) throws FileManagementException
	{
		if (file instanceof DiskFile)
		{
			return ((DiskFile) file).file;
		}
		try
		{
			String path = file.getFullPath();
			return path.startsWith("file:") ? new File(new URI(path)) : new File(path);
		}
		catch (Exception e)
		{
			throw new FileManagementException(COPY_ERROR);
		}
	}

	private static IFile wrap(IFile parent, File child)
	{
		return parent instanceof DiskFile ? ((DiskFile) parent).wrap(child) : FileManagementFactory.hostFileFactory(child.getPath());
	}

	private static int count(File file)
	{
		File[] children = file.listFiles();
		return children == null ? 1 : Arrays.stream(children).mapToInt(FileManagement::count).sum();
	}

	/** One copy or move, asking the observer before a file is replaced (0 no, 1 yes, 2 yes to all, 3 cancel). */
	private static final class Transfer
	{
		private final IFile[] files;
		private final boolean move;
		private final IProgressObserver observer;
		private boolean overwriteAll;
		private boolean stopped;
		private int done;
		private int total;

		Transfer(IFile[] files, boolean overwriteAll, boolean move, IProgressObserver observer)
		{
			this.files = files;
			this.overwriteAll = overwriteAll;
			this.move = move;
			this.observer = observer;
		}

		void run(File dest) throws FileManagementException
		{
			File[] sources = new File[files.length];
			for (int i = 0; i < files.length; i++)
			{
				sources[i] = toDisk(files[i]);
				total += sources[i].exists() ? count(sources[i]) : 1;
			}
			for (int i = 0; i < files.length && !stopped; i++)
			{
				copy(files[i], sources[i], new File(dest, sources[i].getName()));
			}
		}

		/** Returns whether src was copied (or moved) completely. */
		boolean copy(IFile file, File src, File target)
		{
			if (stopped || observer.hasBeenCanceled())
			{
				stopped = true;
				return false;
			}
			observer.setOverallCompletionCount(done, total);
			observer.setCurrentFile(file);
			if (target.getAbsoluteFile().equals(src.getAbsoluteFile()))
			{
				return false;
			}
			if (src.isDirectory())
			{
				if (target.getAbsoluteFile().toPath().startsWith(src.getAbsoluteFile().toPath()))
				{
					observer.reportError(file, new Status(COPY_ERROR));
					return false;
				}
				target.mkdirs();
				boolean complete = target.isDirectory();
				File[] children = src.listFiles();
				for (File child : children == null ? new File[0] : children)
				{
					complete &= copy(wrap(file, child), child, new File(target, child.getName()));
				}
				return complete && (!move || src.delete());
			}
			if (target.exists() && !overwriteAll)
			{
				int answer = observer.confirm(file);
				if (answer == 3)
				{
					stopped = true;
					return false;
				}
				if (answer == 0)
				{
					observer.setOverallCompletionCount(++done, total);
					return false;
				}
				overwriteAll = answer == 2;
			}
			try
			{
				if (move)
				{
					Files.move(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				else
				{
					Files.copy(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
				}
				observer.setOverallCompletionCount(++done, total);
				observer.setPercentage(100 * done / Math.max(total, 1));
				return true;
			}
			catch (IOException e)
			{
				LOG.log(Level.WARNING, "Cannot copy " + src + " to " + target, e);
				observer.reportError(file, new Status(file instanceof IWebFile ? DOWNLOAD_ERROR : COPY_ERROR));
				return false;
			}
		}
	}

	/** The computer, device type 1. */
	private static final class HostDevice implements IDevice
	{
		public int getDeviceType()
		{
			return 1;
		}

		public IFile getRoot()
		{
			return FileManagementFactory.hostFileFactory(File.listRoots()[0].getPath());
		}

		public IFile getFile(String path)
		{
			return FileManagementFactory.hostFileFactory(path);
		}

		public String getSeparator()
		{
			return File.separator;
		}

		public DeviceInfo getDeviceInfo()
		{
			return null;
		}

		public void updateDeviceInfo()
		{
		}

		public boolean isNonResponsive()
		{
			return false;
		}

		public String getDeviceNickname()
		{
			return "";
		}

		public void setDeviceNickname(String nickname)
		{
		}

		public boolean isRecycleBinAvailable()
		{
			return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MOVE_TO_TRASH);
		}

		public void identify(boolean on)
		{
		}

		public IPXDevice createFromIDevice()
		{
			return null;
		}
	}
}
