/*
 * Checks Sprite animation timing and drawing, and Graphics clipping, anchoring, flipping and alpha
 * blending, against the resources that Game.start loads once in load. Each test draws into the
 * Pixmap from Game.screen, reads single pixels back through Game.rgb and compares them with the
 * expected colours.
 */
package com.valviNo;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Pixmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.JFile;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteTest {
	/**
	 * These are the two opaque colours the sheet's modules put on screen; a pixel the tests expect
	 * to be untouched reads 0.
	 */
	private static final int BLUE = 0x2040FF, YELLOW = 0xFFE020;

	/**
	 * Sprite constructors read the static DeviceImage tables, so Game.start must run before any
	 * test.
	 */
	@BeforeClass
	public static void load() {
		Game.start();
	}

	@Test
	public void actionPlaysLoopsAndStops() {
		Sprite slash = new Sprite((short) 0, (byte) 0);
		assertSame(DeviceImage.ani_res[6], slash.ani);
		assertFalse(slash.nextFrame());
		assertFalse(slash.nextFrame()); // the page lasts 2 ticks
		assertEquals(1, slash.aniData[0]);
		slash.nextFrame();
		assertTrue(slash.nextFrame()); // past the last page it loops to restoreActionID
		assertEquals(0, slash.getActionPage());
		slash.nextFrame();
		assertEquals(0, slash.getActionPage()); // the page returned to lasts its 2 ticks again
		slash.setAction(0, 1, 0, true, true); // loops back to page 1
		for (int i = 0; i < 3; i++)
			slash.nextFrame();
		assertTrue(slash.nextFrame());
		assertEquals(1, slash.getActionPage());

		assertFalse(slash.setAction(1, 0, 0, false, false)); // not over, not forced
		slash.setAction(1, 0, 0, true, false);
		slash.nextFrame();
		slash.nextFrame();
		assertTrue(slash.nextFrame());
		assertTrue(slash.nextFrame()); // stopped: stays on its last page
		assertEquals(0, slash.getActionPage());

		Sprite button = new Sprite((short) 0, (byte) 0, Sprite.ANI_UI_NAME, (byte) 1, false);
		assertEquals(1, button.getActionID());
		Sprite sorted = new Sprite((short) 0, (byte) 0, Sprite.SORT_NAME, (byte) 0, true);
		assertSame(DeviceImage.ani_res[5], sorted.ani); // sort index 0 reads name 5, "switch"
	}

	@Test
	public void drawsModulesFlippedScaledWithAlphaAndAsColour() {
		Pixmap screen = Game.screen();
		Graphics g = new Graphics(screen);
		Sprite slash = new Sprite((short) 0, (byte) 0);
		// The argument 100 is the scale in percent and 256 is full alpha.
		slash.drawSprite(g, 100, 100, false, false, false, 100, 256);
		assertEquals(BLUE, Game.rgb(screen, 100, 131));
		assertEquals(YELLOW, Game.rgb(screen, 115, 100));
		assertEquals(0, Game.rgb(screen, 116, 100));

		slash.drawSprite(g, 100, 150, false, true, false, 100, 256); // faces left: mirrored
		assertEquals(YELLOW, Game.rgb(screen, 84, 150));
		assertEquals(BLUE, Game.rgb(screen, 99, 150));

		// At 200 percent every offset doubles: blue at y 31 lands at 63, and yellow that ends at x
		// 15 ends at 31, so x 32 stays clear.
		slash.drawSprite(g, 0, 0, false, false, false, 200, 256);
		assertEquals(BLUE, Game.rgb(screen, 15, 63));
		assertEquals(YELLOW, Game.rgb(screen, 16, 0));
		assertEquals(0, Game.rgb(screen, 32, 0));

		slash.drawSprite(g, 200, 0, false, false, false, 100, 128);
		assertEquals(0x0F1F7F, Game.rgb(screen, 200, 0));

		slash.setAction(1, 0, 0, true, false); // frame 1: its own mirror and a colour module
		slash.drawSprite(g, 150, 200, false, false, false, 100, 256);
		assertEquals(YELLOW, Game.rgb(screen, 134, 200));
		assertEquals(0xFF9000, Game.rgb(screen, 167, 207));
		assertEquals(0, Game.rgb(screen, 167, 208));
	}

	@Test
	public void graphicsClipsAnchorsFlipsAndBlends() {
		Pixmap screen = Game.screen();
		Graphics g = new Graphics(screen);
		// The fill is cut to x and y from 10 to 29, so x 30 and x 9 stay black.
		g.setClip(10, 10, 20, 20);
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 240, 320);
		assertEquals(0xFF0000, Game.rgb(screen, 29, 29));
		assertEquals(0, Game.rgb(screen, 30, 29));
		assertEquals(0, Game.rgb(screen, 9, 10));

		g.setClip(0, 0, 240, 320);
		ImageObject hero = new ImageObject();
		hero.img = DeviceImage.ani_img_res[0];
		// HCENTER anchoring moves the 32 px sheet half its width left of 120, so its left edge is
		// at 104.
		g.drawImage(hero, 120, 100, Graphics.HCENTER | Graphics.TOP); // the whole 32 px sheet
		assertEquals(BLUE, Game.rgb(screen, 104, 100));
		assertEquals(0, Game.rgb(screen, 103, 100));
		// Anchor 40 is the MIDP BOTTOM|RIGHT pair, so the 16×1 strip ends at x 119 on row 199, and
		// the transform mirrors it.
		g.drawRegion(hero.img, 0, 0, 16, 1, DeviceImage.transformations[3], 120, 200, 40); // bottom right
		assertEquals(YELLOW, Game.rgb(screen, 104, 199));
		assertEquals(BLUE, Game.rgb(screen, 119, 199));

		g.drawRGB(new int[] { 0x80FFFFFF, 0x80FFFFFF }, 0, 1, 0, 300, 1, 2, true);
		assertEquals(0x808080, Game.rgb(screen, 0, 300));
		g.drawRGB(new int[] { 0x00FFFFFF }, 0, 1, 1, 300, 1, 1, false);
		assertEquals(0xFFFFFF, Game.rgb(screen, 1, 300));
		g.drawImage(JFile.createImages(4, 4, 0x8000FF00), 2, 300, 0);
		assertEquals(0x007E00, Game.rgb(screen, 2, 300)); // half alpha, channels in 256ths
	}
}
