/*
 * Checks the J2ME volume control against Android's music stream under Robolectric. The control is
 * built by reflection from a loader that defines its classes inside the sandbox; the test then
 * sets levels in percent, reads them back as percent of the stream's steps, and checks mute and
 * unmute.
 */
package com.myActivity;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeControlTest {
	private Object volume;

	/**
	 * Robolectric never loads javax.* classes into its sandbox, so the control's own class files
	 * are defined there by hand, where they see the sandbox's Main and AudioManager.
	 */
	private static Object newControl() throws Exception {
		final ClassLoader sandbox = VolumeControlTest.class.getClassLoader();
		ClassLoader loader = new ClassLoader(sandbox) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith("javax.microedition.media.control."))
					return super.loadClass(name, resolve);
				// A name can be defined only once per loader and defineClass would throw on a
				// second try, so a class already loaded is handed back.
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null)
					return loaded;
				try (InputStream in = sandbox.getResourceAsStream(name.replace('.', '/') + ".class")) {
					byte[] bytes = in.readAllBytes();
					return defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		};
		return loader.loadClass("javax.microedition.media.control.Control").getConstructor().newInstance();
	}

	/**
	 * A null type calls the no-argument method, such as getLevel; otherwise the one-argument
	 * method of that type, such as setLevel(int).
	 */
	private Object call(String method, Class<?> type, Object value) throws Exception {
		return type == null ? volume.getClass().getMethod(method).invoke(volume)
				: volume.getClass().getMethod(method, type).invoke(volume, value);
	}

	@Test
	public void setsReadsMutesAndUnmutesTheMusicStream() throws Exception {
		Main.instance = Robolectric.buildActivity(Main.class).get();
		AudioManager audio = (AudioManager) Main.instance.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		volume = newControl();
		// Steps become percent by the factor 100 / max: with a max of 15, volume 5 reads as (int)
		// (5 * 6.67) = 33.
		assertEquals((int) (5 * (100f / max)), call("getLevel", null, null)); // the stream's own volume

		int steps = (Integer) call("setLevel", int.class, 50);
		assertEquals(max / 2, steps);
		assertEquals(steps, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals((int) (steps * (100f / max)), call("getLevel", null, null));
		assertEquals(max, call("setLevel", int.class, 95)); // 95 and up snap to the top
		// A negative level gives 0 steps, which isMuted reports as muted.
		assertEquals(0, call("setLevel", int.class, -5));
		assertEquals(true, call("isMuted", null, null));

		call("setLevel", int.class, 60);
		call("setMute", boolean.class, true);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(true, call("isMuted", null, null));
		// The level held through the mute is still 60, so unmuting restores 60 * max / 100 steps.
		call("setLevel", int.class, 100); // dropped while muted
		call("setMute", boolean.class, false);
		assertEquals(60 * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
