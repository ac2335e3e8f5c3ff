/*
 * Shows a speech box with one line cut from a strip image of count rows. init loads both images
 * into static fields and works out a row's size and its place in the box; it must run before any
 * Dialog is built, since setText(int) scales by clipH. paint draws the box centred on x, clips to
 * one row and shifts the strip up by y_src so only that row shows.
 */
package com.valviNo;

import com.myActivity.DeviceUtils;

import javax.microedition.lcdui.Graphics;

public class Dialog
{
	private static final int SHOW_TIME = 4000;

	static ImageObject dialogBox = null;

	static ImageObject dialogText = null;

	private int time = 0;

	private short x_src = 0, y_src = 0;

	private static short clipW = 0, clipH = 0, x_dest = 0, y_dest = 0;

	private String text = null;

	public Dialog(int id)
	{
		this.setText(id);
	}

	public String getText()
	{
		return text;
	}

	public void setText(String s)
	{
		this.text = s;
	}

	public static final short count = 9;

	public static void init()
	{
		try
		{
			dialogBox = ImageObject.createImage("/ui/dialogbox.png");
			dialogText = ImageObject.createImage("/ui/dialogtext.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		clipW = (short) dialogText.getWidth();
		// A 180 px strip gives 20 px rows, so row 3 starts at y_src 60.
		clipH = (short) (dialogText.getHeight() / count);
		x_dest = (short) ((dialogBox.getWidth() - clipW) >> 1);
		y_dest = (short) ((dialogBox.getHeight() - clipH) >> 2);
	}

	public void setText(int idx)
	{
		x_src = 0;
		y_src = (short) (clipH * idx);
	}

	/**
	 * Adds one refresh delay per call; true once the total reaches 4000.
	 */
	public boolean timer()
	{
		time += DeviceUtils.REFRESH_DELAY;
		return time >= SHOW_TIME;
	}

	public void paint(Graphics g, int x, int y)
	{
		int _x = x - (dialogBox.getWidth() >> 1);
		int _y = y - clipH;
		g.drawImage(dialogBox, _x, _y, 0);
		g.setClip(x_dest + _x, y_dest + _y, clipW, clipH);
		g.drawImage(dialogText, x_dest + _x - x_src, y_dest + _y - y_src, 0);
		g.setClip(0, 0, DeviceUtils.width, DeviceUtils.height);
	}
}
