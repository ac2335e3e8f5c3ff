package com.myActivity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.PixmapIO;
import com.valviNo.GameStage;

/**
 * Stand-in host for this machine, in place of the phone's Main: runs GameStage on libGDX's
 * headless backend and, as its display, writes the frame after each tick named on the command line
 * to frame-TICK.png, then quits after the last.
 */
public class HeadlessHost {
	public static void main(final String[] args) {
		final int last = Integer.parseInt(args[args.length - 1]);
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = 1000 / DeviceUtils.REFRESH_DELAY;
		new HeadlessApplication(new GameStage() {
			private int ticks;

			public void create() {
				NoGL.install();
				super.create();
			}

			public void tick() {
				super.tick();
				ticks++;
				for (String shot : args) {
					if (Integer.parseInt(shot) == ticks) {
						PixmapIO.writePNG(Gdx.files.local("frame-" + ticks + ".png"), frame);
						System.out.println("frame-" + ticks + ".png");
					}
				}
				if (ticks == last)
					Gdx.app.exit();
			}
		}, config);
	}
}
