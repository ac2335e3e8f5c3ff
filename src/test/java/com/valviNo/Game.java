package com.valviNo;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.myActivity.NoGL;

/**
 * Starts the game as the host does: libGDX's headless backend with the GL stand-in, then
 * GameStage.create() on the shipped assets.
 */
class Game {
	private static boolean backend;

	static GameStage start() {
		if (!backend) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
			NoGL.install();
			backend = true;
		}
		GameStage stage = new GameStage();
		stage.create();
		return stage;
	}

	static Pixmap screen() {
		return new Pixmap(240, 320, Pixmap.Format.RGBA8888);
	}

	/** The pixel as 0xRRGGBB. */
	static int rgb(Pixmap pixmap, int x, int y) {
		return pixmap.getPixel(x, y) >>> 8;
	}
}
