/* Stand-in for the host application's listener on the transfer tool's state. The stand-in tool
 * never changes state, so this listener does nothing. */
package com.ti.et.transfertool;

import com.ti.et.phoenix.app.IApplication;
import com.ti.et.transferTool.implementation.TransferTool;

public class TransferToolListener
{
	public TransferToolListener(IApplication app, TransferTool transferTool)
	{
	}
}
