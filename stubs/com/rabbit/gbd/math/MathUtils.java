// Stand-in for the engine: math helpers.
package com.rabbit.gbd.math;

import java.util.Random;

public final class MathUtils
{
	private static final Random RANDOM = new Random();

	public static float cos(double radians)
	{
		return (float) Math.cos(radians);
	}

	public static float sin(double radians)
	{
		return (float) Math.sin(radians);
	}

	/** A whole number from 0 to n inclusive. */
	public static int random(int n)
	{
		return RANDOM.nextInt(n + 1);
	}
}
