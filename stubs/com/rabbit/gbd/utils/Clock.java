// Stand-in for the engine: frame time on the uptime clock, which Robolectric drives.
package com.rabbit.gbd.utils;

import android.os.SystemClock;

public final class Clock
{
	private static long last = now();
	private static float delta;

	/** Seconds of the last frame. */
	public static float getDelta()
	{
		return delta;
	}

	/** Milliseconds of uptime. */
	public static long now()
	{
		return SystemClock.uptimeMillis();
	}

	/** Called at the start of each frame. */
	public static void tick()
	{
		long t = now();
		delta = (t - last) / 1000f;
		last = t;
	}

	static void reset()
	{
		last = now();
		delta = 0;
	}
}
