// Stand-in for the engine: music pause and resume.
package com.rabbit.gbd.utils;

import com.rabbit.gbd.Engine;

public final class h
{
	/** Pauses the music. */
	public static void c()
	{
		Engine.audio.musicPaused = true;
	}

	/** Resumes the music. */
	public static void d()
	{
		Engine.audio.musicPaused = false;
	}
}
