/* Stand-in for the handheld connection library: a file as the connection library sees it. */
package com.ti.eps.pxconnect.app;

public interface IPXFile
{
}
