/* Stand-in for the host application's drag-and-drop library: the IFile list transfer used on macOS. */
package com.ti.et.DnD;

import com.ti.et.fileManagement.exports.IFile;

import java.util.List;

public class TransferableObjectMac extends TransferableObject
{
	public TransferableObjectMac(List<IFile> files)
	{
		super(files);
	}
}
