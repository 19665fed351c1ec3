package com.game.BubbleShoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.game.BubbleShoot.data.AnimatedSprite;
import com.game.BubbleShoot.data.GameData;
import com.game.BubbleShoot.data.GameScreen;
import com.game.BubbleShoot.data.SpriteSheetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class ShotTest
{
	static AnimatedSprite[] b()
	{
		return GameScreen.bubbles;
	}

	/** Starts the game and loads a level. */
	static Player load(int mode, int level) throws InterruptedException
	{
		Player p = new Player().start();
		level(p, mode, level);
		return p;
	}

	/** Loads level `level` of mode `mode` (puzzle set 0) through the level load screen (6) and waits for play. */
	static void level(Player p, int mode, int level)
	{
		GameData.gameMode = mode;
		GameData.puzzleSet = 0;
		GameData.level = level;
		GameData.fadePhase = 0;
		GameData.playState = 0;
		GameScreen.setScreen(6);
		p.until(() -> GameData.playState >= 2 && loaded() >= 0, 5000);
	}

	/** Slot of the loaded bubble (state 4), or -1. */
	static int loaded()
	{
		for (int i = 0; i < 700; i++)
		{
			if (b()[i].active && b()[i].state == 4)
			{
				return i;
			}
		}
		return -1;
	}

	/** Empties the grid, keeping the loaded bubble, with the grid back at offset 0. */
	static void clear()
	{
		for (int i = 0; i < 650; i++)
		{
			if (b()[i].state != 4)
			{
				b()[i].kill();
			}
			GameData.cells[i] = 0;
		}
		GameData.gridOffset = 0;
		GameData.pushState = 0;
	}

	/** Puts a bubble of `type` with `flags` in `cell` (sprite slot 300 + cell), as the level load does. */
	static void put(int cell, int type, int flags)
	{
		int slot = 300 + cell, pair = cell % 19, row = cell / 19 * 2 + (pair < 10 ? 0 : 1);
		AnimatedSprite s = b()[slot];
		s.kill();
		s.place(pair < 10 ? SpriteSheetHelper.evenRowX[pair] : SpriteSheetHelper.oddRowX[pair - 10], 46 + row * 28);
		s.type = type;
		s.frames = SpriteSheetHelper.bubbleFrames[type];
		s.frameData = SpriteSheetHelper.frameTable;
		s.logic = new SpriteSheetHelper(s);
		s.layer = 1;
		s.index = slot;
		s.cell = cell;
		s.visible = 1;
		s.setState(1, 0);
		GameData.cells[cell] = (flags << 24) + (slot << 12) + (type << 4) + 1;
	}

	/** Gives the loaded bubble `type`, taps at x, y (aim and fire) and waits until the shot is done; returns its sprite. */
	static AnimatedSprite shoot(Player p, int type, int x, int y)
	{
		p.until(() -> loaded() >= 0 && GameData.queuedColor == 0 && GameData.shotMoving == 0, 2000);
		b()[loaded()].type = type;
		p.tap(x, y);
		assertEquals(1, GameData.shotMoving);
		p.until(() -> GameData.shotMoving == 0, 3000);
		return b()[GameData.shotBubble];
	}

	static int type(int cell)
	{
		return (GameData.cells[cell] & 0xff0) >> 4;
	}

	static int st(int cell)
	{
		return GameData.cells[cell] & 0xf;
	}

	@Test
	public void shotAimsBouncesAttachesPopsAndDropsCutOffBubbles() throws InterruptedException
	{
		// 0, 5, 6 on top, 14 under 5, 23 under 14: shot 1 bounces into 2, shot 2 meets 23 and lands in 24, shot 3 pops 5-6-7 and drops 14, 23, 24
		Player p = load(0, 0);
		clear();
		put(0, 3, 0);
		put(5, 2, 0);
		put(6, 2, 0);
		put(14, 1, 0);
		put(23, 3, 0);
		p.frames(32);
		b()[loaded()].type = 6;
		p.touch(MotionEvent.ACTION_DOWN, 60, 340);
		p.frames(32);
		assertEquals(-135, GameData.shotAngle, 0.5);
		p.touch(MotionEvent.ACTION_MOVE, 310, 420);
		p.frames(32);
		assertEquals(-10, GameData.shotAngle, 0.01);
		p.touch(MotionEvent.ACTION_MOVE, 0, 420);
		p.frames(32);
		assertEquals(-170, GameData.shotAngle, 0.01);
		p.touch(MotionEvent.ACTION_MOVE, 60, 240);
		p.frames(32);
		p.touch(MotionEvent.ACTION_UP, 60, 240);
		p.frames(16);
		float aimed = GameData.shotAngle;
		assertEquals(-116.6, aimed, 0.5);
		p.until(() -> GameData.shotMoving == 0, 3000);
		AnimatedSprite s = b()[GameData.shotBubble];
		assertEquals(1, s.bounces);
		assertEquals(-180 - aimed, GameData.shotAngle, 0.01);
		p.frames(16);
		assertEquals(2, s.cell);
		assertEquals(1, s.state);
		assertEquals((s.index << 12) + (6 << 4) + 1, GameData.cells[2]);
		s = shoot(p, 2, 160, 200);
		p.frames(16);
		assertEquals(24, s.cell);
		assertEquals(175, s.posX, 0);
		assertEquals(102, s.posY, 0);
		assertEquals(1, s.state);
		assertEquals((s.index << 12) + (2 << 4) + 1, GameData.cells[24]);
		int score = GameData.score;
		s = shoot(p, 2, 196, 200);
		p.frames(16);
		assertEquals(7, s.cell);
		assertEquals(2, b()[305].state);
		assertEquals(3, b()[314].state);
		assertEquals(3, b()[323].state);
		p.frames(1500);
		for (int c : new int[] { 5, 6, 7, 14, 23, 24 })
		{
			assertEquals(0, GameData.cells[c]);
		}
		assertEquals(3 * 10 + 3 * 20, GameData.score - score);
		assertEquals(6, GameData.progressCount);
		assertEquals(600 / GameData.progressTotal, GameData.percent);
	}

	/** Clears the grid, keeps cell 0 (the level stays open) and puts 4 and 5 in the top row. */
	static void top(int t4, int t5, int f5)
	{
		clear();
		put(0, 7, 0);
		put(4, t4, 0);
		put(5, t5, f5);
	}

	@Test
	public void specialShotsAndSpecialCellsReact() throws InterruptedException
	{
		// cell 0 keeps the level open; each shot goes straight up, meets 4 and lands in 14 unless it pierces; shot 6 starts the push
		Player p = load(0, 0);
		top(5, 5, 0);
		int score = GameData.score;
		AnimatedSprite s = shoot(p, 8, 160, 200);
		assertEquals(14, s.cell);
		p.frames(1000);
		assertEquals(30, GameData.score - score);
		assertEquals(0, GameData.cells[4] + GameData.cells[5] + GameData.cells[14]);
		top(1, 2, 0);
		score = GameData.score;
		shoot(p, 29, 160, 200);
		p.frames(1000);
		assertEquals(20, GameData.score - score);
		assertEquals(0, GameData.cells[4] + GameData.cells[5] + GameData.cells[14]);
		top(1, 2, 0);
		put(14, 3, 0);
		put(33, 4, 0);
		s = shoot(p, 30, 160, 200);
		p.frames(1000);
		assertEquals(0, GameData.cells[4] + GameData.cells[5] + GameData.cells[14] + GameData.cells[33]);
		assertEquals(1, st(0));
		assertFalse(s.active);
		top(1, 2, 0);
		put(33, 9, 0);
		put(15, 10, 0);
		score = GameData.score;
		s = shoot(p, 3, 160, 200);
		assertEquals(14, s.cell);
		p.frames(1000);
		assertEquals(20, GameData.score - score);
		assertEquals(0, GameData.cells[33] + GameData.cells[15]);
		assertEquals(1, st(4) & st(5) & st(14));
		top(1, 2, 2);
		int total = GameData.progressTotal;
		shoot(p, 3, 160, 200);
		p.frames(100);
		assertEquals(2, type(6) & type(15));
		assertEquals(1, st(6) & st(15));
		assertEquals(0, GameData.cells[5] >> 24);
		assertEquals(total + 2, GameData.progressTotal);
		top(1, 2, 1);
		put(15, 3, 0);
		shoot(p, 4, 160, 200);
		assertEquals(0, GameData.dropCounter);
		assertTrue(GameData.pushState > 0);
		p.frames(100);
		for (int c : new int[] { 4, 14, 15 })
		{
			assertEquals(2, type(c));
			assertEquals(2, b()[(GameData.cells[c] >> 12) & 0xfff].type);
		}
		assertEquals(0, GameData.cells[5] >> 24);
		top(27, 28, 0);
		shoot(p, 3, 160, 200);
		assertEquals(1, GameData.dropCounter);
		assertTrue(GameData.pushState > 0);
		assertEquals(1, GameData.monsterKilled);
		assertEquals(0, GameData.cells[4] + GameData.cells[5]);
		p.frames(16);
		assertEquals(7, b()[304].state);
		assertEquals(8, b()[305].state);
		// a bomb beside a wild bubble, the next bubble in slot 0 (the slot an emptied cell names): the bomb goes off,
		// no cell is left marked without its bubble, and the next bubble loads and flies
		shoot(p, 3, 160, 200);
		top(8, 2, 0);
		shoot(p, 29, 160, 200);
		assertEquals(0, loaded());
		p.frames(1000);
		assertEquals(0, GameData.cells[4] + GameData.cells[5]);
		for (int c = 0; c < 650; c++)
		{
			assertTrue(GameData.cells[c] == 0 || b()[(GameData.cells[c] >> 12) & 0xfff].cell == c);
		}
		shoot(p, 3, 160, 200);
	}

	@Test
	public void swapArcadeScrollingAndDangerWarning() throws InterruptedException
	{
		// swap below y 420; arcade drift fast, then slow once the lowest bubble is below y 220; puzzle danger at y 300, not 299
		Player p = load(1, 0);
		AnimatedSprite s = b()[loaded()];
		s.type = 3;
		GameData.nextColor = 5;
		p.tap(160, 450);
		p.frames(32);
		assertEquals(5, s.type);
		assertEquals(3, GameData.nextColor);
		assertEquals(0, GameData.shotMoving);
		float offset = GameData.gridOffset;
		p.frames(1000);
		assertTrue(GameData.gridOffset > offset + 10);
		clear();
		put(95, 1, 0);
		p.frames(1000);
		assertTrue(GameData.gridOffset > 2 && GameData.gridOffset < 8);
		level(p, 0, 0);
		clear();
		put(86, 1, 0);
		GameData.gridOffset = 1;
		p.frames(3000);
		assertEquals(0, GameData.danger);
		GameData.gridOffset = 2;
		p.until(() -> GameData.danger == 1, 3000);
	}
}
