/*
 * Checks the game's data against its assets: one GameStage, started once for the class, loads the
 * tables, sounds and images, and each test reads a part back as known values. The tests share
 * static state such as InGame.x_goods, ImageObject's sheets and JFile's queue, so checks like an
 * empty slot or zero progress need nothing earlier to have filled them.
 */
package com.valviNo;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Pixmap;
import com.myActivity.Music;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageData;
import javax.microedition.lcdui.JFile;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameDataTest {
	private static GameStage stage;

	@BeforeClass
	public static void load() {
		stage = Game.start();
	}

	@Test
	public void dialogShowsItsRowClippedForFourSeconds() {
		Pixmap screen = Game.screen();
		Dialog dialog = new Dialog(3);
		dialog.paint(new Graphics(screen), 120, 100);
		assertEquals(0xC0C0FF, Game.rgb(screen, 20, 80)); // the box
		assertEquals(0x40E040, Game.rgb(screen, 50, 95)); // text row 3
		assertEquals(0x203080, Game.rgb(screen, 50, 112)); // row 4 is clipped away
		// timer is false on 49 calls and true on the 50th; at 80 ms a tick, 50 ticks make the four
		// seconds.
		for (int i = 1; i < 50; i++)
			assertFalse(dialog.timer());
		assertTrue(dialog.timer());
	}

	@Test
	public void itemsMirrorIntoGoodsAndLeaveTheirContainerAtZero() {
		new InGame("0");
		OObject bag = InGame.daGame.items;
		int before = InGame.x_goods[1];
		Item hp = new Item(Item.xb_HP, 3, bag);
		bag.add(hp);
		assertEquals(before + 3, InGame.x_goods[1]);
		// Using more than the item holds fails and leaves it alone; using 2 of 3 leaves 1, and
		// x_goods follows the amount.
		assertFalse(hp.used(4));
		assertTrue(hp.used(2));
		assertEquals(1, InGame.x_goods[1]);
		hp.addItem(1);
		assertEquals(2, InGame.x_goods[1]);
		assertTrue(hp.used(2));
		assertEquals(0, bag.size());
		// Made without a container, the item is put in the current level's items.
		Item gem = new Item(Item.xb_Gem, 5);
		assertSame(bag, gem.container);
		assertEquals(5, gem.amount);
	}

	@Test
	public void tablesReadTheirLevelRows() {
		assertEquals(100, X_Player.getLife(1)); // one-based
		assertEquals(3000, X_Player.getLvExprience(3));
		assertArrayEquals(new short[] { 5, 6, 7 }, X_Player.otherData);
		assertEquals(101, X_SkillData.getHurt((short) 0, (short) 1)); // zero-based
		assertEquals(211, X_SkillData.getReftime((short) 1, (short) 0));
		assertEquals(11, X_Buff.get_bufAniId((short) 1, (short) 1));
		assertEquals(90, X_Buff.get_bufTime((short) 2, (short) 0));
		assertEquals(7, X_ShopData.shopData[1][0][2]);
		// Level 0 falls outside the one-based rows, so this must throw
		// ArrayIndexOutOfBoundsException.
		try {
			X_Player.getLife(0);
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void soundTableKeepsOneMusicPerEffectAndTheLastMatch() {
		assertEquals("12", MusicData.getMusicName((byte) 0, (byte) 2, (byte) 0));
		Music sound = MusicData.getMusic((byte) 0, (byte) 0, (byte) 1);
		assertNotNull(sound.sound);
		// Effects are opened once and kept in effMusics, slot 2 for this one, so each lookup
		// returns the same object.
		assertSame(sound, MusicData.getMusic((byte) 0, (byte) 0, (byte) 1));
		assertSame(sound, stage.effMusics[2]);
		assertNotSame(sound, MusicData.getMusic((byte) 1, (byte) 0, (byte) 0));
		assertNull(MusicData.getMusic((byte) 0, (byte) 9, (byte) 9));

		// A hand-made table with two entries that both match 0, 0, 1; the lookup returns the later
		// one's name.
		MusicData.init(new DataInputStream(new ByteArrayInputStream(new byte[] { 1, 2, 2, 0, 1, 0, 0, 0, 1, '3', 0,
				1, 0, 0, 0, 1, '6' })));
		assertEquals("6", MusicData.getMusicName((byte) 0, (byte) 0, (byte) 1));
		assertNull(MusicData.getMusic((byte) 0, (byte) 0, (byte) 1)); // "6" is no effect
	}

	@Test
	public void imagesByNameLoadTheirSheetsOnFirstUse() throws Exception {
		// uiImage[4] is still empty: a sheet is loaded only when createImage first names it.
		assertNull(ImageObject.uiImage[4]);
		ImageObject menu = ImageObject.createImage("/ui/menu.png");
		assertSame(ImageObject.uiImage[4], menu.img);
		assertEquals(8, menu.getWidth());
		ImageObject hero = ImageObject.createImage("/sprite/hero.png");
		assertSame(ImageObject.spriteImage[0], hero.img);
		assertEquals(32, hero.getHeight());
		ImageObject sky = ImageObject.createImage("/map/sky.png");
		assertEquals(160, sky.getHeight());
		assertEquals(240, sky.img.getWidth());
		// An unknown name gives an object with no image and width -1, as does the size-only
		// constructor.
		ImageObject unknown = ImageObject.createImage("/ui/none.png");
		assertNull(unknown.img);
		assertEquals(-1, unknown.getWidth());
		assertEquals(-1, ImageObject.createImage(4, 4).getHeight());

		Image png = JFile.createImage(JFile.loadFile("/cg/13.png"));
		assertEquals(20, png.getWidth());
		ImageObject.deletePic(ImageObject.MAP_PIC, 0);
		ImageObject.deletePic(ImageObject.UI_PIC, 4);
		assertNull(ImageObject.uiImage[4]);
	}

	@Test
	public void backgroundLoadingHandsImagesOutOnceLoaded() throws Exception {
		assertEquals(0, JFile.getProgress());
		JFile.loadImage("/ui/2.png");
		// The missing file is not queued, so addRes holds only the first request.
		JFile.loadImage("/ui/no-such.png");
		assertEquals(1, JFile.addRes.size());
		// A queued image stays null until loaded; each render updates the asset manager, so this
		// loop drives the loading and gives up after 500 rounds.
		assertNull(JFile.getImage("/ui/2.png"));
		for (int i = 0; i < 500 && !JFile.amg.isFinished(); i++) {
			stage.render(); // the game loop updates the queue
			Thread.sleep(2);
		}
		assertEquals(99, JFile.getProgress()); // full, but never 100
		assertEquals(8, JFile.getImage("/ui/2.png").getWidth());
		assertNull(JFile.getImage("/ui/no-such.png"));
	}

	@Test
	public void packedIndexFindsImagesByName() {
		ImageData star = ImageData.createImage("star");
		assertEquals(8, star.picId);
		// The first two values are the region's source offset, which Graphics adds when drawing.
		assertArrayEquals(new short[] { 16, 16, 8, 8 }, star.imgData);
		assertArrayEquals(new short[] { 0, 40, 200, 60 }, ImageData.createImage("title").imgData);
	}

	@Test
	public void utfDecodesEachForm() {
		byte[] text = { 'A', (byte) 0xC3, (byte) 0xA9, (byte) 0xE4, (byte) 0xB8, (byte) 0xAD, (byte) 0xF0, (byte) 0x9F,
				(byte) 0x98, (byte) 0x80 };
		assertEquals("A\u00e9\u4e2d\uf600", Tools.decodeUTF(text)); // four bytes keep their low 16 bits
		assertEquals(1, Tools.findInArray("enemy", DeviceImage.SPR_ANI_NAME));
		assertEquals(-1, Tools.findInArray("nobody", DeviceImage.SPR_ANI_NAME));
	}

	@Test
	public void linkListInsertsAndRemoves() {
		LinkList list = new LinkList();
		list.add("b");
		list.add("d");
		// addElement inserts before the given node: list.next is the first node, so a goes in
		// front of b, and c in front of d.
		list.addElement("a", list.next);
		list.addElement("c", list.contains("d"));
		assertArrayEquals(new Object[] { "a", "b", "c", "d" }, list.toDataArray());
		assertEquals("c", list.remove(2));
		// contains gives the node that holds a value, or null; removing that null changes nothing,
		// as the final size of 1 shows.
		list.removeElement(list.contains("a"));
		list.removeElement(list.contains("d"));
		list.removeElement(list.contains("zz"));
		assertEquals(1, list.size());
		assertSame(list.next, list.prev);
		assertTrue(list.set(0, "e"));
		// Setting or removing past the end reports false or null and changes nothing.
		assertFalse(list.set(1, "f"));
		assertEquals("e", list.get(0));
		assertNull(list.remove(3));
		list.removeAll();
		assertNull(list.toDataArray());
	}
}
