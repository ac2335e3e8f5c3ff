/*
 * Runs the game as an Android activity: libGDX drives a GameStage whose render first lets the
 * stage tick into its frame Pixmap, then uploads that frame to a texture and stretches it over the
 * whole screen.
 */
package com.myActivity;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valviNo.GameStage;

/**
 * The phone's activity: runs GameStage and shows its frame on the GL screen.
 */
public class Main extends AndroidApplication {
	public static Main instance;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		initialize(new GameStage() {
			private SpriteBatch batch;
			private Texture screen;

			public void render() {
				super.render();
				// Made on the first render, once GL is up; the texture takes the frame's size.
				if (batch == null) {
					batch = new SpriteBatch();
					screen = new Texture(frame);
				}
				screen.draw(frame, 0, 0);
				batch.begin();
				batch.draw(screen, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				batch.end();
			}
		}, new AndroidApplicationConfiguration());
	}
}
