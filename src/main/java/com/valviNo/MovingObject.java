package com.valviNo;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A world object that moves over the level. The statics describe the level it moves on: map is
 * its collision layer [x][y], the lists tell which tile ids kill, block or drop, and the bounds are
 * fixed point.
 */
public class MovingObject extends OObject {
	public static short[][] map;
	public static boolean[] kill_list, np_list, down_list;
	public static int map_test_x_min, map_test_x_max, map_test_y_max;

	public int height;
	public int static_frame;

	/** One map object record: its layer (a byte), then x and y in pixels (shorts). */
	public MovingObject(DataInputStream in, int rid) throws IOException {
		static_frame = in.readByte();
		posX = in.readShort() << 10;
		posY = in.readShort() << 10;
	}

	/**
	 * Draws a region of a sprite sheet. flip: bit 0 mirrors, bit 1 flips vertically. offx and offy
	 * are the module's offset from the sprite's origin, which moves with the scale.
	 */
	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int flip, int x, int y,
			int offx, int offy, int anchor, int alpha) {
		int grow = g.getScale() - 100;
		g.drawRegion(img, sx, sy, w, h, DeviceImage.transformations[flip], x + offx * grow / 100,
				y + offy * grow / 100, anchor, alpha);
	}
}
