package com.valviNo;

import javax.microedition.lcdui.Graphics;

/**
 * One level being played: its map, the hero's items and the events queued for the game.
 */
public class InGame {
	public static InGame daGame;
	/** Item counts shown by the game, mirrored by Item. */
	public static int[] x_goods = new int[8];
	public OObject items = new OObject();
	/** 0: the camera follows its sprite; 1: it scrolls by itself. */
	public int GameMode;
	public Map map;
	/** The queued events, as Byte, in the order they came. */
	public LinkList events = new LinkList();

	/** Loads level map /map/LEVEL.map and points the camera and the movers at it. */
	public InGame(String level) {
		daGame = this;
		Map.game = this;
		map = new Map(level);
		MovingObject.map = map.map_iddata[Map.colLayer];
		MovingObject.kill_list = Map.iskill_lut;
		MovingObject.np_list = Map.isNonPassable_lut;
		MovingObject.down_list = Map.isdown_lut;
		MovingObject.map_test_x_min = 0;
		MovingObject.map_test_x_max = map.mapWidth << 10;
		MovingObject.map_test_y_max = map.mapHeight << 10;
	}

	public void queueEvent(byte event) {
		events.add(Byte.valueOf(event));
	}

	public void tick() {
		map.camera_tick();
	}

	public void paint(Graphics g) {
		map.draw(g);
		map.drawMapFg(g);
	}
}
