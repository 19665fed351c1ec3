/*
 * Drives the main menu through Player, which runs the real activity on Robolectric's main looper,
 * and checks each outcome from three places: the screen id that Player.screen reads, the static
 * fields of GameData, SaveData and the audio engine, and the scene text matched by shows. Each
 * test starts its own activity, taps at fixed points of a 320 by 480 layout and lets frames pass
 * before asserting, since a screen change plays out over several 16 ms frames.
 */
package com.game.BubbleShoot;

import static com.game.BubbleShoot.Player.screen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.MoreGames.API.MoreGames;
import com.game.BubbleShoot.ads.AdBanner;
import com.game.BubbleShoot.data.GameData;
import com.game.BubbleShoot.data.GameScreen;
import com.game.BubbleShoot.data.SaveData;
import com.rabbit.gbd.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class MenuTest
{
	/**
	 * PauseTest also uses this check. A string naming several items matches only if they appear
	 * side by side and in that order in the description.
	 */
	static boolean shows(String s)
	{
		return Engine.graphics.describe().contains(s);
	}

	/** Taps sound, music and style on the main menu. */
	private static void toggleSettings(Player p)
	{
		// All three buttons sit on the bottom row at y 458, and 400 ms after each tap lets the
		// menu react before the next one. One call turns sound and music off and moves bubbleStyle
		// from 0 to 1; a second call turns them back on and returns the style to 0.
		for (int x : new int[] { 26, 70, 261 })
		{
			p.tap(x, 458);
			p.frames(400);
		}
	}

	@Test
	public void startShowsLogoLoadsAndReachesMenuWithMusic() throws Exception
	{
		// The logo and loading are seen on a first activity's first frames, the menu after a full start.
		Player p = new Player();
		// The activity is built directly instead of through Player.start, so its first frames can
		// be inspected before the wait for loading.
		p.game = Robolectric.buildActivity(main.class).setup();
		p.frames(16);
		assertTrue(shows("bg=logo.tex"));
		p.frames(64);
		// After 80 ms the game is on screen 11 with loading under way and no music yet.
		assertEquals(11, screen());
		assertTrue(GameData.loadStep > 0);
		assertNull(Engine.audio.music);
		// The first activity is torn down, and start builds a fresh one that runs the full loading
		// wait before the menu (screen 3, touch mode 1) is checked.
		p.game.pause().stop().destroy();
		p.start();
		assertEquals(3, screen());
		assertEquals(1, GameData.touchMode);
		assertTrue(shows("bg=scr_menubj1.tex"));
		assertTrue(shows("286:PUZZLE 285:ARCADE 287:MORE 279:SOUND 281:MUSIC 283:HELP 169:STYLE 1"));
		assertEquals("audio/bg_music.ogg", Engine.audio.music);
	}

	@Test
	public void menuSettingsToggleAndAreSavedOnExit() throws Exception
	{
		Player p = new Player().start();
		toggleSettings(p);
		assertFalse(SaveData.sound);
		assertFalse(Engine.audio.soundEnabled);
		assertFalse(SaveData.music);
		assertNull(Engine.audio.music);
		assertEquals(1, SaveData.bubbleStyle);
		assertTrue(shows("280:SOUND OFF 282:MUSIC OFF 283:HELP 170:STYLE 2"));
		// Back on the menu enters screen 10, whose frame saves and then ends the process: its save runs here instead.
		p.game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(10, screen());
		// Leaving screen 10 before any more frames pass keeps its frame from running inside the
		// test process.
		GameScreen.setScreen(3);
		SaveData.save();
		p.restart();
		// After the restart the settings are checked on GameData and the audio engine, not only on
		// SaveData, so the loaded values must reach all three.
		assertFalse(GameData.soundOn || GameData.musicOn || Engine.audio.soundEnabled);
		assertNull(Engine.audio.music);
		assertTrue(shows("280:SOUND OFF 282:MUSIC OFF 283:HELP 170:STYLE 2"));
		toggleSettings(p);
		assertTrue(SaveData.sound && SaveData.music && Engine.audio.soundEnabled);
		assertEquals("audio/bg_music.ogg", Engine.audio.music);
		assertEquals(0, SaveData.bubbleStyle);
	}

	@Test
	public void helpFromMenuClosesByTapAndByBack() throws Exception
	{
		Player p = new Player().start();
		// The first pass closes help with a tap in the middle of the screen; the second pass
		// closes it with the back key. Both must land on the menu in touch mode 1.
		for (int i = 0; i < 2; i++)
		{
			p.tap(115, 458);
			// Touch mode 6 is the state in which the help background is shown.
			p.until(() -> GameData.touchMode == 6, 1000);
			assertTrue(shows("bg=scr_help.tex"));
			if (i == 0)
			{
				p.tap(160, 240);
			}
			else
			{
				p.back();
			}
			p.frames(400);
			assertEquals(3, screen());
			assertEquals(1, GameData.touchMode);
			assertTrue(shows("285:ARCADE"));
		}
	}

	@Test
	public void backKeyLeavesLevelListsAndSetList() throws Exception
	{
		Player p = new Player().start();
		// This tap opens a level list (screen 5), and play state 1 marks it as ready for input.
		p.tap(160, 305);
		p.until(() -> screen() == 5 && GameData.playState == 1, 1000);
		// A press as a finger makes it: the key comes up 160 ms after it went down, once the menu shows.
		p.game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		p.frames(160);
		p.game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The screen is read right after key-up, before any frame can move it on. The menu is then
		// restored so the taps that follow start from there.
		int afterUp = screen();
		GameScreen.setScreen(3);
		assertEquals(3, afterUp);
		// The tap at y 235 opens screen 13. Its first entry at y 140 opens a level list in game
		// mode 0. Two backs then unwind to screen 13 and then to the menu.
		p.tap(160, 235);
		p.frames(800);
		assertEquals(13, screen());
		p.back();
		p.frames(400);
		assertEquals(3, screen());
		p.tap(160, 235);
		p.frames(800);
		p.tap(160, 140);
		p.frames(800);
		assertEquals(5, screen());
		assertEquals(0, GameData.gameMode);
		p.back();
		p.frames(400);
		assertEquals(13, screen());
		p.back();
		p.frames(400);
		assertEquals(3, screen());
	}

	@Test
	public void moreGamesStartsItsActivityAndBannerReturnsOnResume() throws Exception
	{
		Player p = new Player().start();
		p.tap(160, 372);
		p.frames(400);
		Intent started = shadowOf(p.game.get()).getNextStartedActivity();
		assertEquals(MoreGames.class.getName(), started.getComponent().getClassName());
		// While the other activity is started, the banner has no parent. A pause and resume plus
		// two frames attach it again and clear the pending flag.
		assertNull(AdBanner.adView.getParent());
		p.game.pause().resume();
		p.frames(32);
		assertSame(p.game.get().a(), AdBanner.adView.getParent());
		assertFalse(GameController.moreGamesPending);
	}
}
