/*
 * Keeps a "look in" drop-down in step with the folder shown in a FileTreeTable. Each folder change
 * rebuilds the list as the current folder's path followed by its shorter ancestor paths, with
 * device text in front. Choosing an entry moves the table to that folder. Two flags,
 * inSelectionChanged and inActionPerformed, block the combo's own action events, which
 * removeAllItems, addItem and setSelectedIndex can fire while the list is rebuilt. The fields
 * currentFile, parentFile, deviceNickname and devicesConnected are shared between building the
 * entries and turning a chosen entry back into a path.
 */
package com.ti.et.myfilesws.contentpane.base;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeRenameNodeEvent;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeRenameNodeListener;
import com.ti.et.myfilesws.leftpanel.nodes.LeftTreeNode;
import com.ti.et.myfilesws.view.MyFilesFocusManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;

public class LookInComboBox extends JComboBox<String> implements LeftTreeRenameNodeListener{

	private static final long serialVersionUID = 1L;
	private final FileTreeTable treeTable;
	private final BaseContentPanel baseContentPanel;
	/**
	 * Re-entry guards: each handler returns at once while either flag is set, so a rebuild started
	 * by one handler does not set off the other.
	 */
	boolean inSelectionChanged = false;
	boolean inActionPerformed = false;
	/**
	 * Folder pair from the last folder-change event; both are reused when a chosen entry moves the
	 * table and the list is rebuilt.
	 */
	private IFile parentFile = null;
	private IFile currentFile;
	/**
	 * Device prefixes that setStrings writes into entries and getOnlyPath strips again; they keep
	 * their last values between rebuilds.
	 */
	private String deviceNickname = null;
	private String devicesConnected = null;

	private final MyFilesFocusManager mFocusManager;

	private static final Logger LOG = Logger.getLogger(LookInComboBox.class.getName());

	public LookInComboBox(FileTreeTable ft)	{

		treeTable = ft;

		baseContentPanel = treeTable.getBaseContentPanel();
		mFocusManager=treeTable.getMyFilesFocusManager();
		// Reports the tree table, not the combo, as the focused component to the focus manager.
		this.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				mFocusManager.setCurrentFocusedComponent(treeTable);
				super.focusGained(e);
			}
		});
		// Registered so that leftTreeRenameNode can rebuild the entries after a node is renamed in
		// the left tree.
		mFocusManager.getLeftTreeRenameNodeIterator().addLeftTreeRenameNodeListener(LookInComboBox.this);
		treeTable.addViewedFolderChangedListener(new FolderChangedListener()
		{

			@Override
			public void folderChanged(IFile currentFldr, IFile parentFldr, GenericRow[] _rows)
			{
				// Ignores folder changes raised while this combo is itself navigating, because the
				// action handler rebuilds the list after gotoFolder.
				if (inSelectionChanged||inActionPerformed) return;
				inSelectionChanged = true;

				currentFile = currentFldr;
				parentFile = parentFldr;
				if(currentFile != null && currentFile.getDevice() != null){

					try {
						// An unresponsive device or an unreadable folder shows an error panel,
						// disables the combo and lists a single message entry; setStrings then
						// gets null as the current folder and the current folder as the parent.
						if(currentFile.getDevice().isNonResponsive() || !currentFile.isReadable())
						{
							setStrings(null, currentFile);
							baseContentPanel.getTreeTable().showErrorPanel("ContentPane.LocationNotFound");

							setEnabled(false);
							ContentPaneErrorHandlerEvent event = new ContentPaneErrorHandlerEvent(this,0,"preview.message.noItemSelected");
								baseContentPanel.getContentPaneManager().notifyContentPaneErrorListener(event);
						}
						else {
							setStrings(currentFile, parentFile);
							LookInComboBox.this.setEnabled(true);
							// Selects the first entry, the current folder itself; the guard flag
							// keeps this selection from navigating.
							LookInComboBox.this.setSelectedIndex(0);
						}
					} catch (FileManagementException e1) {
						LOG.log(Level.SEVERE, e1.getMessage(), e1);
						inSelectionChanged = false;

					}
				}
				inSelectionChanged = false;
			}

			});


		// Turns the chosen entry into navigation, then rebuilds the list from the table's new
		// current folder.
		this.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (inSelectionChanged || inActionPerformed) return;
				inActionPerformed = true;
				int n = getSelectedIndex();
				// With nothing selected, the first entry is used; on an empty list the overridden
				// setSelectedIndex only disables the combo and n stays negative.
				if (n < 0) {
					setSelectedIndex(0);
					n = getSelectedIndex();
				}
				int itemCount = getItemCount();
				String s = getItemAt(n);


				// With a single entry, the current folder, there is nowhere to go, so nothing
				// happens.
				if(itemCount > 1){
					// the last entry is the parent folder
					if(n +1 == itemCount){

						// The last entry calls gotoParentFolder instead of looking up a path.
						treeTable.gotoParentFolder(currentFile.getDevice());
						setStrings(treeTable.currentFile, parentFile);
					}

					else {
						// Other entries carry the device prefix, which getOnlyPath removes before
						// gotoFolder resolves the path on the current device.
						String trimmedString = getOnlyPath(s);
						treeTable.gotoFolder(trimmedString, currentFile.getDevice());
						setStrings(treeTable.currentFile, parentFile);
					}
				}
				inActionPerformed = false;
			}});
	}

	/**
	 * On an empty list this disables the combo instead of selecting, since JComboBox rejects an
	 * index outside its items; a non-empty list re-enables it.
	 */
	@Override
	public void setSelectedIndex(int anIndex){
		if(getItemCount() == 0){
			setEnabled(false);
		}else{
			setEnabled(true);
			super.setSelectedIndex(anIndex);
		}
	}

	/**
	 * Replaces every entry: the current folder comes first and shorter ancestor paths follow it,
	 * and the last entry is the one actionPerformed treats as the parent.
	 */
	private void setStrings(IFile aCurrentFolder, IFile aParentSelectedFolder){
		removeAllItems();
		// With no current folder, only one entry is added: for a parent device of type 3 it is the
		// device name plus a localized unavailable message, otherwise an empty string.
		if(null == aCurrentFolder)
		{
			String strHHNonResponsive = "";
			if(aParentSelectedFolder.getDevice().getDeviceType() == 3)
			{
				strHHNonResponsive =treeTable.getDeviceName(aParentSelectedFolder.getDevice())
						+
					" " + treeTable.getResourceManagement().lookupMessage("ContentPane.HandheldUnavailable.msg");
			}
			addItem(strHHNonResponsive);
			return;
		}
		String strDeviceInfo = "";
		// When both folders have device info and their serial numbers differ, the prefix starts
		// with the parent's serial number plus "/", which is also kept in devicesConnected.
		// deviceNickname is the current device's serial number only when both serials match the
		// localized devices-connected text; otherwise it is the nickname, or toString if the
		// nickname is empty.
		if(null != aParentSelectedFolder.getDevice() &&
				null != aParentSelectedFolder.getDevice().getDeviceInfo() &&
				null != aCurrentFolder.getDevice() &&
				null != aCurrentFolder.getDevice().getDeviceInfo())
		{

			if(!aParentSelectedFolder.getDevice().getDeviceInfo().getSerialNumber().equals(
				aCurrentFolder.getDevice().getDeviceInfo().getSerialNumber()))
			{
				devicesConnected = aParentSelectedFolder.getDevice().getDeviceInfo().getSerialNumber();
				strDeviceInfo = devicesConnected;
				strDeviceInfo = strDeviceInfo.concat("/");
			}

			if(aParentSelectedFolder.getDevice().getDeviceInfo().getSerialNumber().equals(
				aCurrentFolder.getDevice().getDeviceInfo().getSerialNumber()) &&
					aParentSelectedFolder.getDevice().getDeviceInfo().getSerialNumber().equals(
							treeTable.getResourceManagement().lookupMessage("ContentPane.Lookin.devicesConnected")))
			{
				deviceNickname = aCurrentFolder.getDevice().getDeviceInfo().getSerialNumber();
			}
			else
				deviceNickname = aCurrentFolder.getDevice().getDeviceNickname().equals("")?aCurrentFolder.getDevice().toString():aCurrentFolder.getDevice().getDeviceNickname();


			strDeviceInfo = strDeviceInfo.concat(deviceNickname);
		}

		String currentFolder = "";
		// Example: parent "/docs" and current "/docs/math" give path "/math" and, with prefix
		// "Calc", currentFolder "Calc/docs/math"; a current folder of "/" shows only the prefix.
		String path = aCurrentFolder.getFullPath().startsWith(aParentSelectedFolder.getFullPath())?
				aCurrentFolder.getFullPath().substring(aParentSelectedFolder.getFullPath().length()):aCurrentFolder.getFullPath();

		if(aCurrentFolder.getFullPath().equals("/"))
				currentFolder = strDeviceInfo;
		else
			currentFolder = strDeviceInfo.concat(aParentSelectedFolder.getFullPath().concat(path));


		// add the current folder and each of its ancestors down to the parent path
		if(aCurrentFolder instanceof HostFile)
		{
			// Host files cut the string back by the length of each hierarchy name, and drop the
			// separator too except before the first name.
			String[] pathsplitter = aCurrentFolder.getHierarchy();
			for(int i=pathsplitter.length-1;i >= 1;i--)
			{
				if(currentFolder.equals(treeTable.parentPath))
					break;
				addItem(currentFolder);
				currentFolder = currentFolder.substring(0, currentFolder.length() -
						pathsplitter[i].length() - (i > 1? 1 : 0));
			}
		}
		else
		{
			// Other files split the display string itself. For "Calc/docs/math" the loop adds
			// "Calc/docs/math" and "Calc/docs" and leaves "Calc", removing one name and its "/"
			// each pass; it stops early once the string equals the table's parentPath.
			String[] pathsplitter = currentFolder.split("/");
			for(int i=pathsplitter.length-1;i >= 1;i--)
			{
				if(currentFolder.equals(treeTable.parentPath))
					break;
				addItem(currentFolder);
				currentFolder = currentFolder.substring(0, currentFolder.length() -
						pathsplitter[i].length() - (i > 0? 1 : 0));
			}
		}
		// The shortest remaining string is always added last.
		addItem(currentFolder);
	}

	/**
	 * Strips one leading "/"-separated part for each device prefix that applies: one for
	 * devicesConnected if the entry starts with it, and one if deviceNickname is set. Example:
	 * with only the nickname "Calc", the entry "Calc/docs/math" gives "/docs/math/" with a
	 * trailing "/". With no prefix the entry is returned unchanged.
	 */
	private String getOnlyPath(String stringWithDevice){
		int deviceInformationRequired = 0;
		String path = "";
		if(null != devicesConnected && stringWithDevice.startsWith(devicesConnected))
				deviceInformationRequired++;
		if(null != deviceNickname)
			deviceInformationRequired++;
		if(deviceInformationRequired > 0)
		{
			String[]temp = stringWithDevice.split("/");
			path = "/";
			int index = deviceInformationRequired;
			while(index < temp.length){
				path = path + temp[index]+ "/";
				index++;
			}
		}
		else
			path = stringWithDevice;

		return path;
	}

	/**
	 * Rebuilds the entries after a left-tree rename with inActionPerformed set, so the action
	 * events it fires do not navigate; always returns null.
	 */
	@Override
	public LeftTreeNode leftTreeRenameNode(LeftTreeRenameNodeEvent aEvent) {
		if(treeTable.currentFile != null && parentFile != null){
			inActionPerformed = true;
			setStrings(treeTable.currentFile, parentFile);
			inActionPerformed = false;
		}
		return null;
	}

}
