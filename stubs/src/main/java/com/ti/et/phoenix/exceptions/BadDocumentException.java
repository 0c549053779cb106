/* Stand-in for the host application's document engine: thrown when a file cannot be opened as a
 * document. */
package com.ti.et.phoenix.exceptions;

public class BadDocumentException extends Exception
{
	private static final long serialVersionUID = 1L;

	public BadDocumentException(String message)
	{
		super(message);
	}
}
