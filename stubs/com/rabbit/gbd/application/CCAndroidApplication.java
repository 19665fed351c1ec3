// Stand-in for the engine: the activity that holds the game view and runs the frame loop.
package com.rabbit.gbd.application;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.rabbit.gbd.Engine;
import com.rabbit.gbd.audio.Audio;
import com.rabbit.gbd.b_2;
import com.rabbit.gbd.c.i;
import com.rabbit.gbd.graphics.Graphics;
import com.rabbit.gbd.utils.Clock;

public class CCAndroidApplication extends Activity
{
	private RelativeLayout layout;
	private Graphics view;
	private Handler handler;
	private i listener;
	private Loop loop;

	/** Builds the layout with a full-size game view of 320 x gameHeight and sets the engine objects. */
	public final void a(Activity activity, i listener, int gameHeight)
	{
		this.listener = listener;
		handler = new Handler(Looper.getMainLooper());
		view = new Graphics(activity, gameHeight);
		layout = new RelativeLayout(activity);
		layout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		activity.setContentView(layout);
		loop = new Loop();
		b_2.a = this;
		b_2.b = new Scale(gameHeight);
		b_2.e = loop;
		b_2.f = view;
		Engine.context = this;
		Engine.graphics = view;
		Engine.audio = new Audio();
	}

	public final RelativeLayout a()
	{
		return layout;
	}

	public final Handler b()
	{
		return handler;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (listener != null)
		{
			listener.b();
			loop.stop();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (listener != null)
		{
			listener.c();
			if (loop.started)
			{
				loop.post();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (listener != null)
		{
			listener.d();
		}
	}

	/** Touch position from view pixels to game coordinates. */
	public final class Scale
	{
		private final int gameHeight;

		Scale(int gameHeight)
		{
			this.gameHeight = gameHeight;
		}

		public float a(float x)
		{
			int w = view.getWidth();
			return x * 320 / (w > 0 ? w : getResources().getDisplayMetrics().widthPixels);
		}

		public float b(float y)
		{
			int h = view.getHeight();
			return y * gameHeight / (h > 0 ? h : getResources().getDisplayMetrics().heightPixels);
		}
	}

	/** A frame every 16 ms on the main looper. */
	public final class Loop implements Runnable
	{
		boolean started;
		private boolean running;

		public void a()
		{
			started = true;
			post();
		}

		void post()
		{
			if (!running)
			{
				running = true;
				handler.postDelayed(this, 16);
			}
		}

		void stop()
		{
			running = false;
			handler.removeCallbacks(this);
		}

		@Override
		public void run()
		{
			handler.postDelayed(this, 16);
			Clock.tick();
			view.nextFrame();
			listener.a();
			view.advance(Clock.getDelta());
			view.invalidate();
		}
	}
}
