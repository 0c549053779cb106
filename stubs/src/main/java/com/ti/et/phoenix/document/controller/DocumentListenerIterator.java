/* Stand-in for the host application's document engine: notifies document listeners. */
package com.ti.et.phoenix.document.controller;

public class DocumentListenerIterator
{
}
