/*
 * Maps a 0 to 100 level onto the device's music stream volume through AudioManager, which is
 * obtained from Main.instance when the object is built. getLevel reports the stored device volume,
 * not a fresh read of the stream, and unmute restores that stored value. While muted,
 * setDeviceVolume, and so setLevel, leave the stream untouched.
 */
package javax.microedition.media.control;

import android.content.Context;
import android.media.AudioManager;

import com.myActivity.Main;

public class VolumeControl {
	private int currentVolume;
	private boolean mute;
	private boolean volumeControl = true;
	private AudioManager audioManager = (AudioManager) Main.instance.getSystemService(Context.AUDIO_SERVICE);
	private int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	{
		// Starts from the stream's own volume, so a fresh control reports it and unmute restores it.
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	/**
	 * Percent per device step; it must come after maxVolume in field order. With maxVolume 10 it
	 * is 10, so step 5 reads as 50.
	 */
	private float vpercent = 100f/maxVolume;
	// VOLUME CONTROL 
	public int getLevel() {
		return (int) (getDeviceVolume() * vpercent);
	}

	public boolean isMuted() {
		return (mute || getLevel() == 0);
	}

	public int setLevel(int level) {
		if (level < 0)
			level = 0;
		// For example, with maxVolume 10, level 47 divides by 10 and truncates to step 4.
		int leveln = (int) (level / vpercent);
		// Levels of 95 and up snap to the maximum, so truncation never stops the stream short of
		// full.
		if (leveln > maxVolume || level >= 95)
			leveln = maxVolume;

		setDeviceVolume(leveln);

		return leveln;
	}

	public void setMute(boolean mute) {
		if (mute)
			mute();
		else
			unmute();
	}

	public void mute() {
		mute = true;
		setMPVolume(0);
	}

	public void unmute() {
		mute = false;
		setMPVolume(currentVolume);
	}

	private int getMaxMPVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public void setDeviceVolume(int level) {
		if (!mute) {
			if (volumeControl) {
				currentVolume = level;
				setMPVolume(currentVolume);
			} else {
				if (level == 0)
					currentVolume = 0;
				else
					currentVolume = getMaxMPVolume() / 2;

				setMPVolume(currentVolume);
			}
		}
	}
	private void setMPVolume(final int volume) {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_VIBRATE);
	}
	public int getDeviceVolume() {
		return currentVolume;
	}
}
