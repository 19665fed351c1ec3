package com.game.BubbleShoot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.BubbleShoot.data.GameData;
import com.game.BubbleShoot.data.GameScreen;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the real main activity as a player would: frames pass on the main looper, touches and keys
 * go through the activity. Used by Play and the tests.
 */
public final class Player
{
	public ActivityController<main> game;
	private long downTime;
	private long launched;

	/** Starts the activity and waits until the loading screen is over. */
	public Player start() throws InterruptedException
	{
		launch();
		waitLoading();
		return this;
	}

	public void launch()
	{
		game = Robolectric.buildActivity(main.class).setup();
		launched = System.currentTimeMillis();
	}

	/** The loading screen shows for 3 s of wall time and until every chunk is loaded. */
	public void waitLoading() throws InterruptedException
	{
		while (System.currentTimeMillis() - launched <= 3000 || GameData.loadStep != 255)
		{
			Thread.sleep(16);
			frames(16);
		}
		frames(160);
	}

	/** GameScreen's private screenId. */
	public static int screen()
	{
		try
		{
			java.lang.reflect.Field f = GameScreen.class.getDeclaredField("screenId");
			f.setAccessible(true);
			return f.getInt(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Lets ms milliseconds pass on the main looper, one 16 ms frame at a time. */
	public void frames(int ms)
	{
		for (int t = 0; t < ms; t += 16)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
		}
	}

	/** Lets frames pass until the condition holds, at most ms milliseconds. */
	public void until(BooleanSupplier condition, int ms)
	{
		for (int t = 0; t < ms && !condition.getAsBoolean(); t += 16)
		{
			frames(16);
		}
		assertTrue("condition not reached in " + ms + " ms", condition.getAsBoolean());
	}

	public void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(48);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(16);
	}

	public void drag(float x1, float y1, float x2, float y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(32);
		for (int i = 1; i <= 8; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
			frames(32);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(16);
	}

	public void back()
	{
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(16);
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(16);
	}

	/** Finishes the activity and starts it again; the app's files stay. */
	public void restart() throws InterruptedException
	{
		game.pause().stop().destroy();
		start();
	}

	public void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
		{
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		game.get().dispatchTouchEvent(event);
		event.recycle();
	}
}
