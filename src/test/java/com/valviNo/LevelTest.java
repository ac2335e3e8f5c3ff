/*
 * Runs level 0 and small maps through Map, MovingObject and AstarSearch. Each test gets a fresh
 * InGame, which loads the level and points MovingObject's static collision layer, tile lists and
 * bounds at it; the tests then check decoded tiles, backgrounds and their scrolling, tile flags,
 * sheet sharing, each camera mode, pathfinding and how map objects are filed by layer.
 */
package com.valviNo;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Pixmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LevelTest {
	private InGame level;
	private Map map;

	@BeforeClass
	public static void load() {
		Game.start();
	}

	@Before
	public void enterLevel() {
		level = new InGame("0");
		map = level.map;
	}

	/** A map object record: layer, x, y. */
	private static MovingObject mover(int layer, int x, int y) throws IOException {
		// Bytes as DataInputStream reads them: the layer, then x and y big-endian; the constructor
		// turns pixels into fixed point, 300 into 300 << 10.
		return new MovingObject(new DataInputStream(new ByteArrayInputStream(
				new byte[] { (byte) layer, (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y })), 0);
	}

	@Test
	public void levelLoadsTilesPhysicsAndDrawsItsBackgrounds() {
		assertEquals(640, map.mapWidth);
		assertEquals(1, map.mapRes.length); // both layers share the sheet
		assertEquals(8, map.mapRes[0].length);
		assertSame(map.map_iddata[1], MovingObject.map);
		// Tile 1 blocks, tile 2 kills and tile 3 drops in this level's tables.
		assertTrue(MovingObject.np_list[1] && MovingObject.kill_list[2] && MovingObject.down_list[3]);
		// RLE: runs fill the ground row, literals single tiles, 0x7FFF stays empty
		assertEquals(1, map.map_iddata[1][39][0]);
		assertEquals(1, map.map_iddata[1][20][5]);
		assertEquals(2, map.map_iddata[1][10][1]);
		assertEquals(-1, map.map_iddata[1][21][5]);
		assertEquals(4, map.map_iddata[0][7][1]);

		Pixmap screen = Game.screen();
		Graphics g = new Graphics(screen);
		level.tick();
		level.paint(g);
		assertEquals(0x80C0FF, Game.rgb(screen, 10, 10)); // 1 sky, normal then mirrored
		assertEquals(0xFFFFFF, Game.rgb(screen, 1, 10));
		assertEquals(0xFFFFFF, Game.rgb(screen, 126, 10));
		assertEquals(0x406030, Game.rgb(screen, 102, 50)); // 2 far hill, mirrored
		assertEquals(0xFFFFFF, Game.rgb(screen, 178, 50));
		assertEquals(0xFFFFFF, Game.rgb(screen, 50, 200)); // 0 normal, tiled
		assertEquals(0x8060A0, Game.rgb(screen, 60, 200));
		assertEquals(0, Game.rgb(screen, 60, 270));
		assertEquals(0x2060C0, Game.rgb(screen, 10, 285)); // 3 water
		assertEquals(0x20A020, Game.rgb(screen, 10, 300)); // 4 static foreground

		// The start is the camera less half the 240 px screen: 400 - 120 = 280.
		map.camera_pos_x = 400;
		level.tick();
		level.paint(g);
		assertEquals(280, map.mapStartX);
		assertEquals(0xFFFFFF, Game.rgb(screen, 116, 10)); // sky at 1/32 speed
		assertEquals(0x80C0FF, Game.rgb(screen, 126, 10));
		assertEquals(0xFFFFFF, Game.rgb(screen, 27, 200)); // normal layer at 1/4 speed
		assertEquals(0x80C0FF, Game.rgb(screen, 102, 50)); // the hill has left the view
	}

	@Test
	public void tileFlags() {
		assertEquals(5, Map.getRetIndex((short) 0x1005));
		assertEquals(-1, Map.getRetIndex((short) 0xC000));
		assertTrue(map.getTileBlock(1, 0, 0) == false);
		// Tile 8 blocks; column 40 lies just past the 640 / 16 = 40 columns and still reads as
		// blocked.
		map.map_iddata[1][0][0] = 8;
		assertTrue(map.getTileBlock(1, 0, 0));
		assertTrue(map.getTileBlock(1, 0, 40));
		assertFalse(map.getTileBlock(1, 1, 10)); // row 1, column 10 holds tile 2
		assertTrue(map.getTileBlock(1, 20, 0)); // past the top row
	}

	@Test
	public void layersThatRepeatASheetNameShareIt() {
		// map/layers.map: one 16 px cell and four layers on the sheets tiles, tiles, 0 and 0
		Map layers = new Map("layers");
		// Four layers name two distinct sheets, so two are loaded and map_layerUseResID points
		// each layer at its own.
		assertEquals(2, layers.mapRes.length);
		assertArrayEquals(new byte[] { 0, 0, 1, 1 }, layers.map_layerUseResID);
	}

	@Test
	public void cameraFollowsScrollsMovesAndIsBlocked() throws IOException {
		MovingObject hero = mover(0, 300, 200);
		// Following centres the hero: 300 - 120 = 180.
		map.camera_focusSpr = hero;
		map.camera_tick();
		assertEquals(180, map.mapStartX);
		assertEquals(0, map.mapStartY); // pinned: camera_top is the screen height

		// Mode 1 scrolls by camera_speed each tick: 180 + 5 = 185.
		level.GameMode = 1;
		map.camera_speed = 5;
		map.camera_tick();
		assertEquals(185, map.mapStartX);

		OObject target = new OObject();
		target.posX = 440 << 10;
		target.posY = 160 << 10;
		// At 40 px a tick the start goes 225, 265, 305 and reaches 320 (440 - 120) on the fourth
		// tick, which is when event 7 is queued.
		map.camera_moveCameraTo(target, null, (byte) 7, true, (byte) 40);
		for (int i = 0; i < 3; i++)
			map.camera_tick();
		assertTrue(map.camera_moving);
		assertEquals(0, level.events.size());
		map.camera_tick();
		assertFalse(map.camera_moving);
		assertEquals(320, map.mapStartX);
		assertEquals(Byte.valueOf((byte) 7), level.events.get(0));
		map.camera_tick();
		assertEquals(1, level.events.size()); // queued once

		// With x blocked to 100 through 400 px the start stops at 100 though the target is at 0,
		// and MovingObject's left bound moves with it.
		map.camera_block_x(100 << 10, 400 << 10);
		target.posX = 0;
		for (int i = 0; i < 20; i++)
			map.camera_tick();
		assertEquals(100, map.mapStartX);
		assertEquals(100 << 10, MovingObject.map_test_x_min);
		// Once unblocked, the same target at 0 is reached in a single tick.
		map.camera_unBlock();
		map.camera_moveCameraTo(target, null, (byte) -1, false, (byte) 0);
		map.camera_tick();
		assertEquals(0, map.mapStartX);

		map.camera_block_y(640 << 10);
		map.camera_focusSpr = hero;
		map.camera_locked = false;
		level.GameMode = 0;
		hero.posY = 400 << 10;
		// Following down, y 400 gives a start of 400 - 160 = 240, half the 320 px height.
		map.camera_tick();
		assertEquals(240, map.mapStartY);
		hero.posY = 200 << 10;
		map.camera_tick();
		assertEquals(240, map.mapStartY); // the Y ratchet keeps the highest start
	}

	@Test
	public void pathGoesAroundBlockedTiles() {
		// Every step must land on an empty or id-0 cell and at least one must have a row index
		// over 5, so the path goes over the wall; the first node has no parent.
		AstarSearch search = new AstarSearch(40, 300, 600, 300, 16, 16);
		Object[] path = search.nodePath;
		assertNotNull(path);
		Node last = (Node) path[path.length - 1];
		assertEquals(37, search.getTileIdX(last.getX()));
		assertEquals(1, search.getTileIdY(last.getY()));
		boolean overWall = false;
		for (Object step : path) {
			Node node = (Node) step;
			int id = MovingObject.map[search.getTileIdX(node.getX())][search.getTileIdY(node.getY())];
			assertTrue(id == -1 || id == 0);
			overWall |= search.getTileIdY(node.getY()) > 5;
		}
		assertTrue(overWall);
		assertNull(((Node) path[0]).getParentNode());
	}

	@Test
	public void noPathIntoAWalledOffRoom() {
		assertNull(new AstarSearch(40, 300, 424, 120, 16, 16).nodePath);
	}

	@Test
	public void mapObjectsAreFiledByLayer() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The object block: a short count, then a layer byte and x, y shorts per object, then the
		// per-layer lists.
		out.writeShort(3);
		int[][] objects = { { 1, 10, 20 }, { 0, 30, 40 }, { 1, 50, 60 } };
		for (int[] o : objects) {
			out.writeByte(o[0]);
			out.writeShort(o[1]);
			out.writeShort(o[2]);
		}
		out.write(new byte[] { 1, 0, 2 }); // layer 0: object 1; layer 1: objects 0 and 2
		map.loadMapObjects(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), 0);
		assertEquals(3, map.mapObjectCount);
		// mapLayerObjects keeps each layer's object count and mapLayObjId the indexes of its
		// objects.
		assertArrayEquals(new byte[] { 1, 2 }, map.mapLayerObjects);
		assertArrayEquals(new byte[] { 0, 2 }, map.mapLayObjId[1]);
		assertEquals(50 << 10, map.mapShowObjects[2].posX);
		assertEquals(60 << 10, map.mapShowObjects[2].posY);
	}
}
