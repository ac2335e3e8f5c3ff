package com.myActivity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

/**
 * One sound file of the game, opened through libGDX audio: type 1 is a short effect, anything
 * else streamed music.
 */
public class Music {
	public Sound sound;
	public com.badlogic.gdx.audio.Music music;

	public Music(String name, String ext, int id, byte type) {
		FileHandle file = Gdx.files.internal("sound/" + name + "." + ext);
		if (type == 1)
			sound = Gdx.audio.newSound(file);
		else
			music = Gdx.audio.newMusic(file);
	}
}
