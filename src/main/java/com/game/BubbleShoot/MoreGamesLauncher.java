/*
 * Starts the MoreGames activity, detaches the ad banner, and sets moreGamesPending so
 * GameController.c() re-attaches the banner later.
 */
package com.game.BubbleShoot;

import android.app.Activity;
import android.content.Intent;

import com.MoreGames.API.MoreGames;

final class MoreGamesLauncher implements Runnable {
	@Override
	public final void run() {
		Activity activity = com.rabbit.gbd.b_2.a;
   	 	Intent i = new Intent(activity, MoreGames.class);
   	 	activity.startActivity(i);
   	 	GameController.banner.removeAd();
   	 	GameController.moreGamesPending = true;
	}
}
