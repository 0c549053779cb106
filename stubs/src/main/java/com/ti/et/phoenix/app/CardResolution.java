/* Stand-in for the host application's framework: the pixel size of a document card. */
package com.ti.et.phoenix.app;

/**
 * The width and height of a document card in pixels.
 */
public class CardResolution
{
	private final int width;
	private final int height;

	public CardResolution(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
