// Stand-in for the engine: clock reset.
package com.rabbit.gbd.utils;

public final class g
{
	public static void a()
	{
		Clock.reset();
	}
}
