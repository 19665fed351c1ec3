/*
 * Covers the in-game pause menu and when the ad banner is visible, driving play through Player and
 * reusing MenuTest.shows. The first test walks one level through pause, resume, sound and music
 * toggles, help, retry and the level list. Each step starts from the state the previous one left,
 * so the order of taps can't change. The second test runs on a taller screen with
 * AdBanner.smallScreen cleared.
 */
package com.game.BubbleShoot;

import static com.game.BubbleShoot.Player.screen;
import static com.game.BubbleShoot.MenuTest.shows;
import static org.junit.Assert.*;

import android.view.View;

import com.game.BubbleShoot.ads.AdBanner;
import com.game.BubbleShoot.data.GameData;
import com.game.BubbleShoot.data.SaveData;
import com.rabbit.gbd.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class PauseTest
{
	@Test
	public void pauseMenuResumesRestartsListsTogglesAndHelpsWithBannerOnSmallScreen() throws Exception
	{
		Player p = new Player().start();
		// On the small screen the banner is hidden on the menu.
		assertEquals(View.GONE, AdBanner.adView.getVisibility());
		// The path goes from the menu to the level list, then into the first level, and waits
		// until play state 2 shows that play has begun.
		p.tap(160, 305);
		p.frames(800);
		p.tap(160, 106);
		p.frames(800);
		p.tap(160, 240);
		p.until(() -> GameData.playState >= 2, 3000);
		// This is the pause button in the top right corner.
		p.tap(297, 23);
		// The offset is read before frames pass: if it stays equal while paused, the grid stopped,
		// and after resume it must move again.
		float grid = GameData.gridOffset;
		p.frames(400);
		assertEquals(1, GameData.paused);
		assertEquals(grid, GameData.gridOffset, 0);
		assertTrue(shows("563:RESUME 290:RETRY 289:LEVELS 279:SOUND 281:MUSIC 283:HELP"));
		assertEquals(View.VISIBLE, AdBanner.adView.getVisibility());
		p.tap(160, 128);
		p.frames(400);
		assertEquals(0, GameData.paused);
		assertNotEquals(grid, GameData.gridOffset, 0);
		assertEquals(View.GONE, AdBanner.adView.getVisibility());
		// Back pauses play too.
		p.back();
		assertEquals(1, GameData.paused);
		// The taps at y 316 hit sound, then music, then help (x 222).
		p.tap(101, 316);
		p.frames(400);
		p.tap(161, 316);
		p.frames(400);
		assertFalse(GameData.soundOn || SaveData.sound || Engine.audio.soundEnabled);
		assertFalse(GameData.musicOn || SaveData.music);
		assertNull(Engine.audio.music);
		p.tap(222, 316);
		p.until(() -> GameData.touchMode == 6, 1000);
		p.back();
		// Back from help returns to the paused game screen 7, with the banner still shown.
		p.until(() -> screen() == 7, 1000);
		assertEquals(1, GameData.paused);
		assertEquals(View.VISIBLE, AdBanner.adView.getVisibility());
		// Retry at y 191 resets the score to 0 and records the score of 50 as level 0's score.
		GameData.score = 50;
		p.tap(160, 191);
		p.frames(400);
		assertEquals(7, screen());
		assertEquals(0, GameData.paused);
		assertEquals(0, GameData.score);
		assertTrue(GameData.playState < 2);
		assertEquals(50, SaveData.getScore(0));
		p.tap(297, 23);
		p.frames(32);
		// From the pause menu, y 254 leads to the level list (screen 5, touch mode 2).
		p.tap(160, 254);
		p.until(() -> screen() == 5 && GameData.touchMode == 2, 1000);
	}

	@Test
	@Config(qualifiers = "w320dp-h640dp-mdpi")
	public void bannerNeverHiddenOnLargeScreen() throws Exception
	{
		// This is set before start, so the banner is shown from the menu on.
		AdBanner.smallScreen = false;
		Player p = new Player().start();
		assertEquals(View.VISIBLE, AdBanner.adView.getVisibility());
		// The help button's y of 458 is scaled for the taller screen, giving about 548.9.
		p.tap(115, 458 * 640f / 534);
		p.until(() -> GameData.touchMode == 6, 1000);
		p.frames(32);
		assertEquals(View.VISIBLE, AdBanner.adView.getVisibility());
	}
}
