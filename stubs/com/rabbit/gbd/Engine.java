// Stand-in for the engine: the shared engine objects (the same ones b_2 holds).
package com.rabbit.gbd;

import android.content.Context;

import com.rabbit.gbd.audio.Audio;
import com.rabbit.gbd.graphics.Graphics;

public final class Engine
{
	public static Graphics graphics;
	public static Audio audio;
	public static Context context;
}
