package com.game.BubbleShoot;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.BubbleShoot.ads.AdBanner;
import com.game.BubbleShoot.data.GameScreen;
import com.google.ads.am;
import com.rabbit.gbd.b_2;
import com.rabbit.gbd.c.i;
import com.rabbit.gbd.utils.g;
import com.rabbit.gbd.utils.h;

/**
 * Routes frame updates and input to the single GameScreen and keeps the shared ad banner in step
 * with the more games screen.
 */
public final class GameController implements i {
	private GameScreen screen;
	public static AdBanner banner;
	public static boolean moreGamesPending = false;
	
	public GameController()
	{
		screen = new GameScreen();
		
		g.a();
	}
	
	@Override
	public final void a()
	{
		// Update the menus and logic
		screen.tick();
	}
	
	public final boolean handleKeyDown(int key)
	{
		// Pass key event to menu
		return screen.onKeyDown(key);
	}
	
	public final boolean handleKeyUp(int key)
	{
		// The key acted on its way down; acting again here would take a second step back
		return key == KeyEvent.KEYCODE_BACK;
	}
	
	/**
	 * Rewrites the event's coordinates in place, so the caller's event holds the scaled values
	 * afterwards.
	 */
	public static boolean handleTouch(MotionEvent event)
	{
		// Scale the event coordinates before passing it to the menu
		event.setLocation(b_2.b.a(event.getX()), b_2.b.b(event.getY()));
		return GameScreen.onTouchEvent(event);
	}
	
	@Override
	public final void b()
	{
		h.c();
	}
	
	@Override
	public final void c()
	{
		// Put the ad banner back after returning from the more games screen
		if (moreGamesPending == true && banner != null)
		{
			banner.requestLayoutUpdate();
			// Cleared here so the banner is put back only once per launch of the more games
			// screen.
			moreGamesPending = false;
		}
		
		h.d();
	}
	
	@Override
	public final void d()
	{
		if (banner != null)
		{
			AdBanner.refreshAd();
		}
	}
	
	public static void createAdBanner(Activity context, am listener)
	{
		banner = new AdBanner(context, listener);
	}
	
	/**
	 * Expects createAdBanner to have run first; nothing happens when no handler is available.
	 */
	public static void showMoreGames()
	{
    	Handler h = b_2.a.b();
    	if (h != null) h.post(new MoreGamesLauncher());
	}
}
