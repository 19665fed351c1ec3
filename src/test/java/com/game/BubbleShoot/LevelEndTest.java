package com.game.BubbleShoot;

import static com.game.BubbleShoot.LevelListTest.at;
import static com.game.BubbleShoot.LevelListTest.row;
import static com.game.BubbleShoot.Player.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.BubbleShoot.data.AnimatedSprite;
import com.game.BubbleShoot.data.GameData;
import com.game.BubbleShoot.data.GameScreen;
import com.game.BubbleShoot.data.SaveData;
import com.game.BubbleShoot.data.SpriteSheetHelper;
import com.rabbit.gbd.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public final class LevelEndTest
{
	private final Player p = new Player();

	private void press(float x, float y)
	{
		p.tap(x, y);
		p.frames(400);
	}

	/** From the menu, plays level (1..89) of arcade (set -1) or of a puzzle set through the level list. */
	private void play(int level, int set)
	{
		if (set < 0)
		{
			SaveData.arcadeUnlocked = level;
			SaveData.arcadeLevel = level;
			press(160, 305);
		}
		else
		{
			SaveData.puzzleUnlocked = level;
			SaveData.puzzleLevel = level;
			press(160, 235);
			at(p, 13, 1);
			press(160, 140);
		}
		at(p, 5, 1);
		p.frames(32);
		press(160, row(level));
		inPlay(level);
	}

	/** Waits until level is loaded and in play. */
	private void inPlay(int level)
	{
		p.until(() -> screen() == 7 && GameData.playState >= 2 && GameData.levelEndState == 0 && GameData.lost == 0, 4000);
		assertEquals(level, GameData.level);
	}

	/** Pops every grid bubble the way a pop-through hit does, and waits for the result (or rate dialog). */
	private void popAll()
	{
		for (int i = 0; i < 650; i++)
		{
			AnimatedSprite s = GameScreen.bubbles[i];
			int cell = GameData.cells[s.cell];
			if (s.active && s.state == 1 && (cell & 0xf) == 1 && (cell >> 12 & 0xfff) == i)
			{
				GameData.cells[s.cell]++;
				s.delay = 1;
				s.setState(2, 0);
			}
		}
		p.until(() -> GameData.levelEndState >= 2 && GameData.touchMode != 3, 4000);
	}

	/** Wins and taps through the count-up. */
	private void win()
	{
		popAll();
		p.tap(160, 60);
		assertEquals(3, GameData.levelEndState);
	}

	/** Lowers the grid until its lowest bubble reaches y 380, then waits for the game over panel. */
	private void overflow()
	{
		float lowest = 0;
		for (int i = 0; i < 650; i++)
		{
			AnimatedSprite s = GameScreen.bubbles[i];
			if (s.active && s.state == 1)
			{
				lowest = Math.max(lowest, s.posY);
			}
		}
		GameData.gridOffset += 381 - lowest;
		p.until(() -> GameData.gameOverState == 2, 6000);
	}

	@Test
	public void levelWonShowsResultSavesUnlocksAndOffersNextRetryLevels() throws Exception
	{
		p.start();
		play(1, -1);
		win();
		String shown = Engine.graphics.describe();
		assertTrue(shown, shown.contains("71:CLEAR") && shown.contains("72:NEXT"));
		assertTrue(GameData.score > 0);
		assertEquals(GameData.score, SaveData.getBestScore(1));
		// 10 points a bubble against a levelBonus of 300 a bubble: one star.
		assertEquals(1, SaveData.getBestStars(1));
		assertEquals(2, SaveData.arcadeUnlocked);
		assertEquals(10, SaveData.coins);
		press(70, 356);
		inPlay(2);
		win();
		press(160, 356);
		inPlay(2);
		win();
		// The last bubble popped by a pierce shot (type 30) ends the level too.
		press(160, 356);
		inPlay(2);
		ShotTest.clear();
		ShotTest.put(14, 1, 0);
		p.until(() -> ShotTest.loaded() >= 0 && GameData.queuedColor == 0, 2000);
		GameScreen.bubbles[ShotTest.loaded()].type = 30;
		p.tap(160, 200);
		p.until(() -> GameData.levelEndState >= 2, 4000);
		win();
		shown = Engine.graphics.describe();
		assertTrue(shown, shown.contains("71:CLEAR"));
		press(250, 356);
		at(p, 5, 1);
		press(267, 452);
		at(p, 3, 0);
		play(1, 0);
		p.tap(160, 200);
		p.until(() -> GameData.modeScore == 1 && GameData.shotMoving == 0 && GameData.needNextBubble == 0, 3000);
		p.frames(1000);
		win();
		assertEquals(1, SaveData.getBestMoves(1, 0));
		assertEquals(1, SaveData.getPuzzleStars(1, 0));
		assertEquals(2, SaveData.puzzleUnlocked);
	}

	@Test
	public void levelLostOnOverflowShowsGameOverRecordsAndRetries() throws Exception
	{
		p.start();
		play(1, -1);
		GameData.score = 120;
		GameData.progressCount = GameData.progressTotal;
		overflow();
		String shown = Engine.graphics.describe();
		assertTrue(shown, shown.contains("66:GAME OVER"));
		assertEquals(99, GameData.percent);
		assertEquals(120, SaveData.getScore(1));
		// A lost level wins nothing.
		assertEquals(0, SaveData.getBestStars(1));
		assertEquals(1, SaveData.arcadeUnlocked);
		press(104, 350);
		inPlay(1);
		// A shot still in the air when the grid passes the line goes with the grid.
		p.tap(160, 200);
		assertEquals(1, GameData.shotMoving);
		overflow();
		assertTrue(Engine.graphics.describe().contains("66:GAME OVER"));
		press(216, 350);
		at(p, 5, 1);
	}

	@Test
	public void winAfterFiveLevelsAsksForRatingOnce() throws Exception
	{
		p.start();
		play(19, -1);
		GameData.levelsPlayed = 5;
		popAll();
		assertEquals(1, GameData.rateDialog);
		assertEquals(7, GameData.touchMode);
		press(99, 314);
		Intent market = shadowOf(p.game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.game.BubbleShoot", market.getDataString());
		assertEquals(3, SaveData.rated);
		assertEquals(0, GameData.rateDialog);
		p.tap(160, 60);
		assertEquals(3, GameData.levelEndState);
		SaveData.rated = 0;
		press(160, 356);
		inPlay(19);
		popAll();
		assertEquals(1, GameData.rateDialog);
		press(222, 314);
		assertEquals(1, GameData.rateDeclined);
		assertEquals(0, GameData.rateDialog);
		assertNull(shadowOf(p.game.get()).getNextStartedActivity());
		p.tap(160, 60);
		press(160, 356);
		inPlay(19);
		popAll();
		assertEquals(0, GameData.rateDialog);
		assertEquals(4, GameData.touchMode);
	}

	@Test
	public void resultStarsCoinsUnlockCapAndEndSession() throws Exception
	{
		p.start();
		GameData.gameMode = 1;
		GameData.level = 5;
		GameData.levelBonus = 300;
		// score -> stars: below two thirds 1, below all of levelBonus 2, else 3; 10 coins a star
		int[][] cases = { { 0, 1 }, { 199, 1 }, { 200, 2 }, { 299, 2 }, { 300, 3 } };
		for (int[] c : cases)
		{
			int coins = SaveData.coins;
			GameData.score = c[0];
			SpriteSheetHelper.showResult();
			assertEquals(c[0] + " points", c[1] * 10, SaveData.coins - coins);
		}
		int coins = SaveData.coins;
		GameData.monsterKilled = 1;
		SpriteSheetHelper.showResult();
		assertEquals(80, SaveData.coins - coins);
		GameData.gameMode = 0;
		GameData.puzzleSet = 1;
		GameData.level = 89;
		SaveData.puzzle2Unlocked = 89;
		SpriteSheetHelper.showResult();
		assertEquals(89, SaveData.puzzle2Unlocked);
		assertEquals(0, SaveData.puzzleUnlocked);
		// endSession keeps best score and stars in arcade, best moves only on success in puzzle
		GameData.gameMode = 1;
		GameData.level = 3;
		SaveData.saveScore(3, 900, 2);
		GameData.score = 500;
		SpriteSheetHelper.endSession(0);
		assertEquals(500, SaveData.getScore(3));
		assertEquals(900, SaveData.getBestScore(3));
		assertEquals(2, SaveData.getBestStars(3));
		GameData.gameMode = 0;
		GameData.level = 4;
		GameData.modeScore = 7;
		SpriteSheetHelper.endSession(0);
		assertEquals(7, SaveData.getLastMoves(4, 1));
		assertEquals(0, SaveData.getBestMoves(4, 1));
		GameData.modeScore = 5;
		SpriteSheetHelper.endSession(1);
		assertEquals(5, SaveData.getBestMoves(4, 1));
		assertEquals(0, SaveData.getPuzzleStars(4, 1));
		// At the last level the unlock stays at 89 and no next button is offered.
		play(89, -1);
		win();
		assertEquals(89, SaveData.arcadeUnlocked);
		assertFalse(Engine.graphics.describe().contains("72:NEXT"));
		press(70, 356);
		assertEquals(89, GameData.level);
		assertEquals(3, GameData.levelEndState);
		assertEquals(7, screen());
	}
}
