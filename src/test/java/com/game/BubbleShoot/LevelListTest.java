/*
 * Robolectric tests that start the game and reach the level lists by taps, drags and back presses
 * through Player, then check GameData and SaveData. The static helpers list, at and row are shared
 * with LevelEndTest. row reads the posY of the level list sprite as it is now, so it only works
 * while that list is on screen.
 */
package com.game.BubbleShoot;

import static com.game.BubbleShoot.Player.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.BubbleShoot.data.AnimatedSprite;
import com.game.BubbleShoot.data.GameData;
import com.game.BubbleShoot.data.GameScreen;
import com.game.BubbleShoot.data.SaveData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public final class LevelListTest
{
	private final Player p = new Player();

	/**
	 * Returns the first active sprite in state 17, or null if there is none; row then fails.
	 */
	static AnimatedSprite list()
	{
		for (AnimatedSprite s : GameScreen.bubbles)
		{
			if (s.active && s.state == 17)
			{
				return s;
			}
		}
		return null;
	}

	/** Taps a button and lets its flash run out. */
	private void press(float x, float y)
	{
		p.tap(x, y);
		p.frames(400);
	}

	/** Waits until screen id runs with playState at least state. */
	static void at(Player p, int id, int state)
	{
		p.until(() -> screen() == id && GameData.playState >= state, 4000);
	}

	/** Centre y of a level row. */
	static float row(int level)
	{
		// Rows are 50 px apart and their tap area ends 46 px below the row top, so adding 23 aims
		// at the row's middle. For example, posY 83 and level 2 give 206.
		return list().posY + level * 50 + 23;
	}

	@Test
	public void arcadeLevelListScrollsSelectsPlaysAndUnlocks() throws Exception
	{
		// Rows 0..3 open; play row 2, come back by the pause menu, unlock row 4, info, back to the menu.
		p.start();
		SaveData.arcadeUnlocked = 3;
		SaveData.arcadeLevel = 0;
		press(160, 305);
		at(p, 5, 1);
		assertEquals(1, GameData.gameMode);
		assertEquals(3, GameData.unlockedLevel);
		// 83 is the highest posY the list is clamped to, so the list starts there.
		assertEquals(83, list().posY, 0);
		p.drag(160, 350, 160, 200);
		float released = list().posY;
		assertTrue(released < 0);
		p.frames(300);
		assertTrue("glides on", list().posY < released);
		p.drag(160, 100, 160, 400);
		p.frames(1500);
		assertEquals(83, list().posY, 0);
		p.tap(160, row(2));
		assertEquals(2, GameData.selectedLevel);
		// levelCursorY is the row top: 83 + 2 * 50 = 183.
		assertEquals(183, GameData.levelCursorY);
		press(160, row(2));
		at(p, 7, 1);
		assertEquals(2, GameData.level);
		assertEquals(2, SaveData.arcadeLevel);
		p.back();
		press(160, 254);
		assertEquals(2, GameData.selectedLevel);
		at(p, 5, 1);
		SaveData.coins = 60;
		// x 218 lands on the unlock button, which sits 180 px right of the list's x on the first
		// locked row. Unlocking spends 50 coins, leaving 10 of 60.
		press(218, row(4));
		assertEquals(10, SaveData.coins);
		assertEquals(4, GameData.unlockedLevel);
		assertEquals(4, SaveData.arcadeUnlocked);
		SaveData.coins = 40;
		// With 40 coins the unlock button is not offered, so the press changes nothing.
		press(218, row(5));
		assertEquals(40, SaveData.coins);
		assertEquals(4, GameData.unlockedLevel);
		assertEquals(4, SaveData.arcadeUnlocked);
		// x 282 lands on the info button, which sits 244 px right of the list's x.
		press(282, row(5));
		assertEquals(1, GameData.infoDialog, 0);
		press(160, 240);
		assertEquals(0, GameData.infoDialog, 0);
		press(267, 452);
		at(p, 3, 1);
		assertEquals(1, GameData.touchMode);
	}

	@Test
	public void puzzleSetListOpensEachSetsLevelList() throws Exception
	{
		p.start();
		SaveData.puzzleUnlocked = 2;
		SaveData.puzzle2Unlocked = 5;
		press(160, 235);
		at(p, 13, 1);
		press(160, 140);
		at(p, 5, 1);
		assertEquals(0, GameData.gameMode);
		assertEquals(0, GameData.puzzleSet);
		assertEquals(2, GameData.unlockedLevel);
		press(267, 452);
		at(p, 13, 1);
		press(160, 260);
		at(p, 5, 1);
		assertEquals(1, GameData.puzzleSet);
		assertEquals(5, GameData.unlockedLevel);
		p.back();
		at(p, 13, 1);
		press(160, 390);
		at(p, 3, 1);
		// Each level of a set plays its own layout.
		for (int set = 0; set <= 2; set += 2)
		{
			for (int level = 0; level < 90; level++)
			{
				for (int other = 0; other < level; other++)
				{
					// Within one set index, no two levels may have the same layout.
					assertFalse(set + ": " + other + ", " + level, Arrays.equals(GameData.levelLayouts[set][other], GameData.levelLayouts[set][level]));
				}
			}
		}
	}

	@Test
	public void levelListLockedRowsIgnoreTapsAndUnlocksAreCapped() throws Exception
	{
		// Only the first locked row has buttons; no locked row selects or plays.
		p.start();
		SaveData.arcadeUnlocked = 1;
		SaveData.coins = 100;
		press(160, 305);
		at(p, 5, 1);
		// Row 3 is past the first locked row, so it has no buttons. Tapping row 2 at x 60 misses
		// both of its buttons.
		p.tap(218, row(3));
		p.tap(160, row(3));
		p.tap(60, row(2));
		p.tap(60, row(2));
		p.frames(400);
		assertEquals(0, GameData.selectedLevel);
		assertEquals(1, GameData.unlockedLevel);
		assertEquals(100, SaveData.coins);
		assertEquals(5, screen());
		press(267, 452);
		at(p, 3, 1);
		// Opening the list caps an unlock above 89 at 89.
		SaveData.arcadeUnlocked = 120;
		press(160, 305);
		at(p, 5, 1);
		assertEquals(89, GameData.unlockedLevel);
		assertEquals(89, SaveData.arcadeUnlocked);
	}
}
