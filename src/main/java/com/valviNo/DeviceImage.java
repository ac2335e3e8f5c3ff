package com.valviNo;

import com.myActivity.X_InputStream;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The animation tables and the tile images of the maps. A DeviceImage is a whole sheet or one tile
 * cut from it.
 */
public class DeviceImage {
	/** Every animation, by the name of its file /ani/NAME.ani. */
	public static final String[] SPR_ANI_NAME = { "hero", "enemy", "npc", "door", "chest", "switch",
			"slash", "fire", "button" };
	public static final String[] ANI_EFFECT_NAME = { "slash", "fire" };
	/** Sprites read these at index + 5; the first five are the hero's and the level's kinds. */
	public static final String[] ANI_SORT_NAME = { "hero", "enemy", "npc", "door", "chest", "switch" };
	public static final String[] ANI_UI_NAME = { "button" };
	/** J2ME transforms by flip bits (1 mirror, 2 vertical): none, mirror, mirror+rot180, rot180. */
	public static final int[] transformations = { 0, 2, 1, 3 };
	public static Animation[] ani_res;
	/** The sprite sheets, by the sheet numbers in Animation.res_img. */
	public static Image[] ani_img_res;

	public int width, height;
	private final Image img;
	private int x, y;

	public static void ani_res_init() {
		ani_res = new Animation[SPR_ANI_NAME.length];
	}

	/**
	 * Reads /ani/NAME.ani: res_img (short count, shorts), mod (short count, 5 shorts each),
	 * mod_color (byte count, ints), fra (short count, each a short module count and 4 shorts a
	 * module), act (short count, each a short page count and 4 shorts a page; nFra keeps the page
	 * counts). Null when the file can't be read.
	 */
	public static Animation createAnimation(String name) {
		try {
			DataInputStream in = new DataInputStream(X_InputStream.getResourceAsBAIS("/ani/" + name + ".ani"));
			Animation ani = new Animation();
			ani.res_img = readShorts(in, in.readShort());
			ani.mod = readShorts(in, in.readShort() * 5);
			ani.mod_color = new int[in.readByte()];
			for (int i = 0; i < ani.mod_color.length; i++)
				ani.mod_color[i] = in.readInt();
			ani.fra = new short[in.readShort()][];
			for (int i = 0; i < ani.fra.length; i++)
				ani.fra[i] = readShorts(in, in.readShort() * 4);
			ani.act = new short[in.readShort()][];
			ani.nFra = new short[ani.act.length];
			for (int i = 0; i < ani.act.length; i++) {
				ani.nFra[i] = in.readShort();
				ani.act[i] = readShorts(in, ani.nFra[i] * 4);
			}
			in.close();
			return ani;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static short[] readShorts(DataInputStream in, int count) throws IOException {
		short[] values = new short[count];
		for (int i = 0; i < count; i++)
			values[i] = in.readShort();
		return values;
	}

	/** The sheet /NAME.png, for example "map/tiles". */
	public DeviceImage(String name) throws Exception {
		img = ImageObject.loadImage("/" + name + ".png");
		width = img.getWidth();
		height = img.getHeight();
	}

	public DeviceImage(DeviceImage src, int x, int y, int width, int height) {
		img = src.img;
		this.x = src.x + x;
		this.y = src.y + y;
		this.width = width;
		this.height = height;
	}

	/** trans: flip bits as in transformations. */
	public void drawImage(Graphics g, int x, int y, int anchor, int trans) {
		g.drawRegion(img, this.x, this.y, width, height, transformations[trans], x, y, anchor);
	}
}
