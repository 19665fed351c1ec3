// Stand-in for the engine: the sprite table (image sizes, origins, placeholder colours and words).
package com.rabbit.gbd.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class g
{
	static final int[] W = new int[1024], H = new int[1024], OX = new int[1024], OY = new int[1024], COLOR = new int[1024];
	static final String[] WORD = new String[1024];

	/** Reads lines "FIRST[-LAST] WIDTH HEIGHT ORIGINX ORIGINY #RRGGBB [WORD]"; other lines are skipped. */
	public static void load(InputStream in) throws IOException
	{
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line; (line = r.readLine()) != null;)
		{
			String[] p = line.trim().split("\\s+", 7);
			if (p.length < 6 || !Character.isDigit(p[0].charAt(0)))
			{
				continue;
			}
			String[] ids = p[0].split("-");
			int last = Integer.parseInt(ids[ids.length - 1]);
			for (int id = Integer.parseInt(ids[0]); id <= last; id++)
			{
				W[id] = Integer.parseInt(p[1]);
				H[id] = Integer.parseInt(p[2]);
				OX[id] = Integer.parseInt(p[3]);
				OY[id] = Integer.parseInt(p[4]);
				COLOR[id] = 0xFF000000 | Integer.parseInt(p[5].substring(1), 16);
				WORD[id] = p.length > 6 ? p[6] : "";
			}
		}
		r.close();
	}

	public static int color(int id)
	{
		return COLOR[id];
	}

	public static String word(int id)
	{
		return id >= 0 && id < WORD.length && WORD[id] != null ? WORD[id] : "";
	}

	/** Left extent. */
	public static int b(int id)
	{
		return OX[id];
	}

	/** Right extent. */
	public static int c(int id)
	{
		return W[id] - OX[id];
	}

	/** Top extent. */
	public static int d(int id)
	{
		return OY[id];
	}

	/** Bottom extent. */
	public static int e(int id)
	{
		return H[id] - OY[id];
	}

	public static int f(int id)
	{
		return W[id];
	}

	public static int g(int id)
	{
		return H[id];
	}
}
