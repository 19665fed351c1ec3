// Stand-in for the engine: the audio device. Nothing is decoded or played; it only remembers.
package com.rabbit.gbd.audio;

public final class Audio
{
	/** The last sound id played on each channel while sound was enabled. */
	public final int[] lastSound = new int[12];
	public boolean soundEnabled = true;
	/** The music now playing, or null. */
	public String music;
	public boolean musicPaused;

	public void loadSounds(String config)
	{
	}

	public void playSound(int channel, int id)
	{
		if (soundEnabled)
		{
			lastSound[channel] = id;
		}
	}

	public void setSoundEnabled(boolean enabled)
	{
		soundEnabled = enabled;
	}

	public void playMusic(String path)
	{
		music = path;
		musicPaused = false;
	}

	public void stopSounds()
	{
		music = null;
	}
}
