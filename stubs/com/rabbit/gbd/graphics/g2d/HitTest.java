// Stand-in for the engine: hit tests.
package com.rabbit.gbd.graphics.g2d;

public final class HitTest
{
	/** True when the box l..r x t..b overlaps image id placed at (x, y). */
	public static boolean touchesImage(float l, float t, float r, float b, int id, float x, float y)
	{
		float left = x - g.b(id), top = y - g.d(id);
		return l <= left + g.f(id) && r >= left && t <= top + g.g(id) && b >= top;
	}

	/** True when a ball of radius 15 at (x, y) touches or passes the line y = lineY. */
	public static boolean hitsCeiling(float x, float y, float lineY)
	{
		return y - 15 <= lineY;
	}
}
