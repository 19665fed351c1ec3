// Stand-in for the engine: the activity, input scaling, frame loop and graphics.
package com.rabbit.gbd;

import com.rabbit.gbd.application.CCAndroidApplication;
import com.rabbit.gbd.graphics.Graphics;

public final class b_2
{
	public static CCAndroidApplication a;
	public static CCAndroidApplication.Scale b;
	public static CCAndroidApplication.Loop e;
	public static Graphics f;
}
