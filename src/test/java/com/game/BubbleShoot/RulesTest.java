/*
 * Checks game rules below the menus: where shots land, the pass that drops bubbles cut off from
 * the top, colour collection, InputSmoother's tap, drag and fling, and AnimatedSprite's state
 * flags. Grids are built with ShotTest's load, clear, put and shoot, and GameScreen's private
 * static methods are reached through call. The smoother and sprite tests start no activity; they
 * set fields by hand and read the results after each update.
 */
package com.game.BubbleShoot;

import static com.game.BubbleShoot.ShotTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.BubbleShoot.data.AnimatedSprite;
import com.game.BubbleShoot.data.GameData;
import com.game.BubbleShoot.data.GameScreen;
import com.game.BubbleShoot.data.InputSmoother;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class RulesTest
{
	/**
	 * The method is found only if every parameter is an int and is invoked with a null receiver,
	 * so only static int-only methods work. The boxed Integer arguments are unboxed by invoke.
	 */
	static Object call(String name, Object... args) throws Exception
	{
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, int.class);
		Method m = GameScreen.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(null, args);
	}

	@Test
	public void shotTargetsAtWallsTopRowAndRowEdges() throws Exception
	{
		// corner bubbles 0 and 9 met at the wall give inside cells 10 and 18; the top row takes the column; row edge cases
		Player p = load(0, 0);
		// Each case is {tap x, tap y, expected cell, expected x}. Cells 10 and 18 are in row 1
		// (put's row for cell % 19 of 10 or more), so y is 46 + 1 * 28 = 74.
		int[][] cases = { { 90, 260, 10, 40 }, { 230, 255, 18, 280 } };
		for (int[] c : cases)
		{
			clear();
			put(0, 1, 0);
			put(9, 2, 0);
			AnimatedSprite s = shoot(p, 3, c[0], c[1]);
			assertEquals(c[2], s.cell);
			assertEquals(c[3], s.posX, 0);
			assertEquals(74, s.posY, 0);
		}
		// Cell 7 is in row 0, so its y is 46.
		AnimatedSprite s = shoot(p, 3, 235, 100);
		assertEquals(7, s.cell);
		assertEquals(235, s.posX, 0);
		assertEquals(46, s.posY, 0);
		// Each row is {cell, neighbour, expected}. With 10 even-row cells then 9 odd-row cells per
		// 19, cells 9, 18, 19, 28 and 29 sit at row ends, and -1 lies outside the grid.
		int[][] edges = { { 9, 0, 1 }, { 10, 0, 0 }, { 28, 29, 1 }, { 19, 9, 1 }, { 18, 9, 0 }, { 29, 28, 1 }, { 14, 5, 0 }, { 4, 5, 0 }, { -1, 0, 1 } };
		for (int[] e : edges)
		{
			assertEquals("cell " + e[0] + " from " + e[1], e[2], call("crossesRowEdge", e[0], e[1]));
		}
	}

	@Test
	public void fallPassDropsOnlyUnlinkedBubblesAndPuzzleDealsGridColours() throws Exception
	{
		// chain 3-13-23-32 hangs from the top, 26 from nothing, 19 touches 9 only across the row edge; all colour 7
		Player p = load(0, 0);
		clear();
		for (int c : new int[] { 3, 13, 23, 32, 26, 9, 19 })
		{
			put(c, 7, 0);
		}
		int score = GameData.score;
		AnimatedSprite s = shoot(p, 7, 200, 100);
		assertEquals(6, s.cell);
		p.frames(16);
		// Cells 26 and 19 use slots 326 and 319 and start falling (state 3) one frame after the
		// shot.
		assertEquals(3, b()[326].state);
		assertEquals(3, b()[319].state);
		p.frames(1500);
		assertEquals(0, GameData.cells[26] + GameData.cells[19]);
		for (int c : new int[] { 3, 13, 23, 32, 9, 6 })
		{
			assertEquals(1, st(c));
		}
		// Nothing pops; the two dropped bubbles at 20 points each give 40.
		assertEquals(40, GameData.score - score);
		// Colour 7 is the only colour left on the grid, so it is the next colour.
		assertEquals(7, GameData.nextColor);
		clear();
		// Decoded as type() and st() do, the cells hold types 3, 5, 3, 2, 8, 6 (state 2), 27 and
		// 5. The collected colours are 3, 5, 2, with duplicates dropped, and neither 8, 6 nor 27
		// appears.
		int[] cells = { 0x31, 0x51, 0x31, 0x21, 0x81, 0x62, 0x1b1, 0x51 };
		System.arraycopy(cells, 0, GameData.cells, 0, cells.length);
		call("collectColors");
		assertEquals(2, GameData.colorMax);
		assertEquals(3, GameData.colors[0]);
		assertEquals(5, GameData.colors[1]);
		assertEquals(2, GameData.colors[2]);
		clear();
		call("collectColors");
		assertEquals(2, GameData.colorMax);
	}

	/**
	 * These hold frame's results so that assertions can read them after each simulated frame.
	 */
	private static int smoothed;
	private static boolean tapped;

	/** One level list frame of InputSmoother with the given touch flags and y. */
	static void frame(int down, int moved, int up, int y)
	{
		GameData.touchDown = down;
		GameData.touchMoved = moved;
		GameData.touchUp = up;
		GameData.touchDownY = GameData.touchMoveY = GameData.touchUpY = y;
		// The counter is advanced as a real frame would advance it before the smoother runs.
		GameData.frameCounter++;
		InputSmoother.updateDrag();
		smoothed = InputSmoother.getSmoothedDelta();
		tapped = InputSmoother.isTapped();
	}

	@Test
	public void inputSmootherTapDragAndFling()
	{
		// a 6 px press is a tap; a drag of 20 a frame scrolls 20 and flings on, slowing to 0; a downward drag flings back
		frame(1, 0, 0, 200);
		frame(0, 1, 0, 206);
		assertEquals(0, smoothed);
		frame(0, 0, 1, 206);
		assertTrue(tapped);
		frame(0, 0, 0, 0);
		assertEquals(0, smoothed);
		frame(1, 0, 0, 300);
		// Moving up 20 px a frame (300, 280, 260, 240) gives a delta of +20 each frame; moving
		// down 30 px gives -30.
		for (int y = 280; y >= 240; y -= 20)
		{
			frame(0, 1, 0, y);
			assertEquals(20, smoothed);
		}
		frame(0, 0, 1, 240);
		assertFalse(tapped);
		int last = smoothed;
		assertTrue(last > 10 && last < 20);
		for (int i = 0; i < 40; i++)
		{
			frame(0, 0, 0, 0);
			// After release the fling eases off by at most 1 a frame and reaches 0 within 40
			// frames.
			assertTrue(smoothed <= last && smoothed >= last - 1);
			last = smoothed;
		}
		assertEquals(0, last);
		frame(1, 0, 0, 100);
		frame(0, 1, 0, 130);
		assertEquals(-30, smoothed);
		frame(0, 0, 1, 130);
		assertTrue(smoothed < 0);
	}

	@Test
	public void animatedSpriteSequenceFlags()
	{
		// hasLooped on the wrapping update only; 0x2000 keeps velocity, 0x1000 acceleration, 0x4000 the frame timing
		AnimatedSprite s = new AnimatedSprite();
		s.place(0, 0);
		s.frames = new int[][] { { 1, 2 }, { 3, 4, 5 } };
		// As the expected values show, column 0 sets velX, column 3 sets accX, and column 6 is the
		// time per frame. So 0.1 s at velX 10 moves posX by 1 and advances one frame.
		s.frameData = new float[][] { { 10, 0, 0, 0, 0, 0, 0.1F, 2 }, { 50, 0, 0, 100, 0, 0, 0.5F, 3 } };
		s.setState(0, 0);
		s.update(0.1F);
		assertEquals(10, s.velX, 0);
		assertEquals(1, s.posX, 1e-4);
		assertEquals(2, s.frame);
		assertFalse(s.hasLooped());
		s.update(0.1F);
		assertEquals(1, s.frame);
		assertTrue(s.hasLooped());
		s.update(0.1F);
		assertFalse(s.hasLooped());
		int[] flags = { 0x2000, 0x1000, 0 };
		// With flag 0, velX 50 + accX 100 * 0.01 = 51. With 0x2000, the old velX 99 is kept: 99 +
		// 100 * 0.01 = 100. With 0x1000, the old accX 7 is kept: 50 + 7 * 0.01 = 50.07.
		float[][] expect = { { 99 + 1, 100 }, { 50 + 0.07F, 7 }, { 50 + 1, 100 } };
		for (int i = 0; i < 3; i++)
		{
			s.velX = 99;
			s.accX = 7;
			s.setState(1, flags[i]);
			s.update(0.01F);
			assertEquals(1, s.state);
			assertEquals(expect[i][0], s.velX, 1e-3);
			assertEquals(expect[i][1], s.accX, 0);
		}
		s.update(0.5F);
		assertEquals(5, s.frame);
		s.setState(1, 0x4000);
		s.update(0.01F);
		assertEquals(5, s.frame);
		// Without 0x4000, setState restarts the frame timing, and the frame read after 0.01 s is
		// 4.
		s.setState(1, 0);
		s.update(0.01F);
		assertEquals(4, s.frame);
	}
}
