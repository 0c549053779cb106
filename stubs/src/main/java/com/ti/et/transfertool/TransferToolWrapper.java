/* Stand-in for the host application's bridge between the transfer tool and the file management. */
package com.ti.et.transfertool;

public class TransferToolWrapper
{
}
