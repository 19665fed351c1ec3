/*
 * Builds the GameController and passes it to a() with 480 or 534, chosen by screen height. It then
 * creates the ad banner with this activity as its listener and forwards key and touch events to
 * the controller.
 */
package com.game.BubbleShoot;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.BubbleShoot.ads.AdBanner;
import com.google.ads.am;
import com.rabbit.gbd.application.CCAndroidApplication;

public class main extends CCAndroidApplication implements am {

	private GameController game;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		
		// Create the game controller
		game = new GameController();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Screens up to 480 pixels high use the small layout
		if (metrics.heightPixels <= 480)
		{
			// Only then do AdBanner.showAd and hideAd act; a screen 800 pixels high takes the 534
			// branch instead.
			AdBanner.smallScreen = true;
			a(this, game, 480);
		}
		else
		{
			a(this, game, 534);
		}

		com.rabbit.gbd.b_2.e.a();
		
		// Create the ad banner
		GameController.createAdBanner(this, this);
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		return game.handleKeyDown(keyCode);
    }
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return game.handleKeyUp(keyCode);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // handleTouch rewrites this event's coordinates in place before the screen reads them.
        return GameController.handleTouch(event);
    }
}
