package com.game.BubbleShoot.data;

import com.game.BubbleShoot.ads.AdBanner;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.g2d.HitTest;
import com.rabbit.gbd.math.MathUtils;

/**
 * The behaviour of one sprite, chosen by its state, and the tables GameScreen reads: the grid
 * geometry, the frame tables and the buttons of the result, game over and puzzle set screens.
 * Delays that GameScreen hands out count frames at 60 fps.
 */
public final class SpriteSheetHelper implements FrameListener
{
	// State 2 moves on to this state to play the pop frames.
	private static final int POPPING = 19;

	// Top row centre at gridOffset 0; rows are 28 px apart, 10-cell rows on evenRowX and 9-cell
	// rows on oddRowX.
	public static final int[] rowTop = { 46 };
	public static final int[] evenRowX = { 25, 55, 85, 115, 145, 175, 205, 235, 265, 295 };
	public static final int[] oddRowX = { 40, 70, 100, 130, 160, 190, 220, 250, 280 };
	// Next, retry and levels on the result panel; retry and levels on the game over panel; set 1,
	// set 2 and back on the puzzle set screen. The flash ids are the pressed images.
	public static final int[][] resultButtonPos = { { 28, 336 }, { 118, 336 }, { 208, 336 } };
	public static final int[] resultButtonIds = { 72, 67, 68 };
	private static final int[] resultFlashIds = { 73, 69, 70 };
	public static final int[][] gameOverButtonPos = { { 62, 330 }, { 174, 330 } };
	public static final int[] gameOverButtonIds = { 67, 68 };
	private static final int[] gameOverFlashIds = { 69, 70 };
	public static final int[][] setButtonPos = { { 60, 110 }, { 60, 230 }, { 115, 370 } };
	public static final int[] setButtonIds = { 84, 85, 86 };
	// A combo of n gives comboScores[n - 1] times 10 points.
	public static final int[] comboScores = { 20, 50, 100, 150, 200, 300, 400, 500, 700, 850, 1000 };
	/**
	 * Frame tables are indexed [state][frame]; bubbleFrames and bubbleFramesAlt add the bubble
	 * type in front, one set per bubble style.
	 */
	public static final int[][][] bubbleFrames = new int[31][][];
	public static final int[][][] bubbleFramesAlt = new int[31][][];
	public static final int[][][] scoreFrames = new int[6][][];
	public static final int[][][] monsterDeathFrames = { rows(60, 61, 62) };
	public static final int[][][] morphFrames = { rows(63, 64, 65) };
	public static final int[][][] gameOverFrames = { rows(66) };
	private static final int[][] resultFrames = rows(71);
	public static final int[][][] introFrames = { rows(76) };
	public static final int[][][] lockFrames = { rows(77) };
	public static final int[][][] selectorFrames = { rows(78) };
	/**
	 * Per state: velocity x, y, z, acceleration x, y, z, frame delay in seconds and frame count.
	 */
	public static final float[][] frameTable = new float[22][];

	// x of the puzzle set buttons while their list slides in.
	private static float setOffset = 0.0F;

	static
	{
		for (int state = 0; state < 22; state++)
		{
			frameTable[state] = new float[] { 0, 0, 0, 0, 0, 0, 1.0F, 1 };
		}
		frameTable[1] = new float[] { 0, 0, 0, 0, 0, 0, 0.15F, 8 };
		frameTable[7] = new float[] { 0, -120, 0, 0, 1500, 0, 1.0F, 1 };
		frameTable[8] = new float[] { 0, -120, 0, 0, 1500, 0, 0.1F, 3 };
		frameTable[9] = new float[] { 0, 0, 0, 0, 0, 0, 0.04F, 10 };
		frameTable[11] = new float[] { 0, -30, 0, 0, 0, 0, 1.0F, 1 };
		frameTable[18] = new float[] { 0, 0, 0, 0, 0, 0, 0.08F, 3 };
		frameTable[POPPING] = new float[] { 0, 0, 0, 0, 0, 0, 0.03F, 10 };
		// Pop-through 9 and 10, push block 27, monster 28, bomb 29 and pierce 30 look the same in
		// both styles; the colours 1..7 and the wild bubble 8 differ.
		int[] specials = { 9, 54, 10, 55, 27, 56, 28, 57, 29, 58, 30, 59 };
		for (int type = 0; type <= 30; type++)
		{
			int[] idle = GameData.bubbleFrames[type >= 1 && type <= 8 ? type - 1 : 0];
			int alt = type >= 1 && type <= 8 ? 45 + type : 46;
			for (int i = 0; i < specials.length; i += 2)
			{
				if (specials[i] == type)
				{
					alt = specials[i + 1];
					idle = new int[] { alt, alt, alt, alt, alt, alt, alt, alt };
				}
			}
			bubbleFrames[type] = bubbleRows(idle);
			bubbleFramesAlt[type] = bubbleRows(new int[] { alt, alt, alt, alt, alt, alt, alt, alt });
		}
		for (int type = 0; type <= 5; type++)
		{
			scoreFrames[type] = rows(87 + type);
		}
	}

	private final AnimatedSprite sprite;
	private int lastState = -1;
	private float timer;
	private boolean started;
	private boolean aiming;

	public SpriteSheetHelper(AnimatedSprite sprite)
	{
		this.sprite = sprite;
	}

	private static int[][] rows(int... ids)
	{
		int[][] table = new int[22][];
		for (int state = 0; state < 22; state++)
		{
			table[state] = ids;
		}
		return table;
	}

	private static int[][] bubbleRows(int[] idle)
	{
		int[][] table = rows(idle[0]);
		table[1] = idle;
		table[9] = GameData.effectFrames;
		table[POPPING] = GameData.popFrames;
		return table;
	}

	private static int[][] framesOf(int type)
	{
		return SaveData.bubbleStyle == 0 ? bubbleFrames[type] : bubbleFramesAlt[type];
	}

	@Override
	public void update(float delta)
	{
		AnimatedSprite s = sprite;
		if (s.state != lastState)
		{
			lastState = s.state;
			timer = 0.0F;
			started = false;
		}
		timer += delta;
		float frames = delta * 60.0F;
		switch (s.state)
		{
		case 1:
			// A bubble that takes its cell once the level is lost, such as a shot landing as the
			// grid passes the line, drops like the rest of the grid.
			if (GameData.lost == 1)
			{
				s.falling = 1;
				s.delay = 1.0F;
				s.setState(2, 0);
				break;
			}
			// A painted bubble takes the frames of its new type; a grown one scales back to 1.
			if (s.aux > 0.0F)
			{
				s.frames = framesOf(s.type);
				s.setState(1, 0x3000);
				s.aux = 0.0F;
			}
			grow(s, delta * 4.0F);
			break;
		case 2:
			s.delay -= frames;
			if (s.delay <= 0.0F)
			{
				pop(s);
			}
			break;
		case 3:
			if (!started)
			{
				s.delay -= frames;
				if (s.delay > 0.0F)
				{
					break;
				}
				started = true;
				if (GameData.cells[s.cell] == 3)
				{
					GameData.cells[s.cell] = 0;
				}
				if (s.falling == 0)
				{
					GameData.score += 20;
					GameData.progressCount++;
					SoundManager.queueSound(15);
					checkCleared();
				}
				s.velX = MathUtils.random(120) - 60;
				s.velY = -100.0F;
				s.accY = 1500.0F;
			}
			dieBelowScreen(s);
			break;
		case 4:
			updateLoaded(s, delta);
			break;
		case 5:
			// The intro grows, holds about a second and then starts play.
			grow(s, delta * 4.0F);
			if (timer >= 1.2F)
			{
				GameData.playState = 2;
				s.kill();
			}
			break;
		case 6:
		{
			// The lock follows the spawner bubble in slot type while that keeps flag 2.
			AnimatedSprite owner = GameScreen.bubbles[s.type];
			if (!owner.active || owner.state != 1 || (GameData.cells[owner.cell] & 0xf000000) >> 24 != 2)
			{
				s.kill();
				break;
			}
			s.posX = owner.posX;
			s.posY = owner.posY;
			s.x = owner.x;
			s.y = owner.y;
			s.visible = owner.visible;
			break;
		}
		case 8:
			s.posX = s.aux + MathUtils.sin(timer * 12.0F) * 8.0F;
			dieBelowScreen(s);
			break;
		case 7:
			dieBelowScreen(s);
			break;
		case 9:
			if (s.armed == 0)
			{
				s.armed = 1;
				explode(s);
			}
			dieWhenLooped(s);
			break;
		case 10:
			updateShot(s, delta);
			break;
		case 11:
			// Pop-ups grow, then rise until their delay runs out; type 0 shows the combo.
			if (s.scaleX < 1.0F)
			{
				grow(s, delta * 6.0F);
			}
			else
			{
				s.delay -= frames;
				if (s.delay <= 0.0F)
				{
					s.kill();
				}
			}
			if (s.type == 0)
			{
				drawNumber(GameData.levelDigits, s.order + 1, s.posX + 54.0F, s.posY, 10, 6);
			}
			break;
		case 12:
			updateResult(s, delta);
			break;
		case 16:
			updateGameOver(s, delta, frames);
			break;
		case 17:
			updateLevelList(s, delta);
			break;
		case 18:
		case POPPING:
			dieWhenLooped(s);
			break;
		case 21:
			// The puzzle set list slides in; a press on a set button is flashed by GameScreen.
			if (GameData.playState == 0)
			{
				s.posX += 1200.0F * delta;
				if (s.posX >= 0.0F)
				{
					s.posX = 0.0F;
					GameData.playState = 1;
				}
			}
			else if (GameData.touchDown == 1 && GameData.pressedButton == 0)
			{
				pressAt(setButtonIds, setButtonPos, GameData.touchX, GameData.touchY);
			}
			GameScreen.resetTouch();
			setOffset = s.posX;
			break;
		default:
			break;
		}
	}

	private static void grow(AnimatedSprite s, float step)
	{
		if (s.scaleX < 1.0F)
		{
			s.scaleX = Math.min(1.0F, s.scaleX + step);
			s.scaleY = s.scaleX;
		}
	}

	private static void dieBelowScreen(AnimatedSprite s)
	{
		if (s.posY > 560.0F)
		{
			s.kill();
		}
	}

	private static void dieWhenLooped(AnimatedSprite s)
	{
		if (s.hasLooped())
		{
			s.kill();
		}
	}

	/**
	 * Frees the cell if it still holds this sprite. A bubble of a lost level only drops; any other
	 * scores, counts toward the progress, shows its combo and bonus pop-ups and plays the pop.
	 */
	private static void pop(AnimatedSprite s)
	{
		if ((GameData.cells[s.cell] & 0xfff000) >> 12 == s.index)
		{
			GameData.cells[s.cell] = 0;
		}
		if (s.falling == 1)
		{
			s.setState(3, 0x3000);
			return;
		}
		GameData.score += 10;
		GameData.progressCount++;
		SoundManager.queueSound(1);
		if (s.combo >= 2)
		{
			GameScreen.spawnComboPopup(s.index);
		}
		if (s.popCount > 0)
		{
			GameScreen.spawnBonusPopup(s.index);
		}
		checkCleared();
		s.setState(POPPING, 0);
	}

	/**
	 * In arcade the level is won once no occupied cell is left.
	 */
	private static void checkCleared()
	{
		if (GameData.gameMode != 1)
		{
			return;
		}
		for (int i = 0; i < GameData.cellCount; i++)
		{
			if ((GameData.cells[i] & 0xf) == 1)
			{
				return;
			}
		}
		GameData.allCleared = 1;
		if (GameData.levelEndState == 0)
		{
			GameData.levelEndState = 1;
		}
	}

	/**
	 * Pops the occupied cells touching the bomb's cell, with the neighbour test the wobble uses.
	 */
	private static void explode(AnimatedSprite s)
	{
		for (int i = 0; i <= 5; i++)
		{
			int target = s.cell + GameScreen.neighborIndexOffsets[i];
			if (target < 0 || GameScreen.isFreeSlot((int) s.posX, target, i) == 1)
			{
				continue;
			}
			AnimatedSprite hit = GameScreen.bubbles[(GameData.cells[target] & 0xfff000) >> 12];
			if (hit.type == 28)
			{
				hit.frames = monsterDeathFrames[0];
				hit.aux = hit.posX;
				hit.setState(8, 0);
				GameData.cells[target] = 0;
				GameData.monsterKilled = 1;
			}
			else
			{
				GameData.cells[target]++;
				hit.delay = 1.0F;
				hit.setState(2, 0);
			}
		}
		GameData.checkFalling = 1;
	}

	private void updateLoaded(AnimatedSprite s, float delta)
	{
		if (!started)
		{
			started = true;
			// A bubble that follows a shot takes the colour that was shown as next; the colour
			// rolled for it is shown as next instead.
			if (GameData.queuedColor != 0)
			{
				int rolled = s.type;
				setType(s, GameData.queuedColor);
				GameData.nextColor = rolled;
				GameData.queuedColor = 0;
			}
		}
		// Roll from the next bubble's place to the launch point.
		float dx = 160.0F - s.posX;
		float dy = 440.0F - s.posY;
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		if (distance <= 300.0F * delta)
		{
			s.posX = 160.0F;
			s.posY = 440.0F;
		}
		else
		{
			s.posX += dx / distance * 300.0F * delta;
			s.posY += dy / distance * 300.0F * delta;
		}
		if (GameData.playState >= 2 && GameData.paused == 0 && GameData.lost == 0 && GameData.levelEndState == 0)
		{
			if (GameData.swapRequested == 1)
			{
				GameData.swapRequested = 0;
				int next = GameData.nextColor;
				GameData.nextColor = s.type;
				setType(s, next);
			}
			if (GameData.touchDown == 1 || GameData.touchMoved == 1)
			{
				aiming = GameData.touchY <= 420;
			}
			if (GameData.touchUp == 1)
			{
				aiming = false;
			}
			// Only the bubble that was loaded while no shot moved becomes the shot.
			int moving = GameData.shotMoving;
			GameScreen.handleTouchInput(s.index);
			if (moving == 0 && GameData.shotMoving == 1)
			{
				s.posX = 160.0F;
				s.posY = 440.0F;
				GameData.shotBubble = s.index;
				GameData.attachState = 0;
				GameData.needNextBubble = 1;
				GameData.queuedColor = GameData.nextColor;
				GameData.modeScore++;
				GameData.dropCounter++;
				SoundManager.queueSound(2);
				s.setState(10, 0);
				return;
			}
			if (aiming)
			{
				float angle = GameData.shotAngle / 57.29578F;
				for (float d = 20.0F; d <= GameData.aimLength; d += 20.0F)
				{
					Engine.graphics.drawImage(93, 160.0F + MathUtils.cos(angle) * d, 440.0F + MathUtils.sin(angle) * d, 2);
				}
			}
		}
		Engine.graphics.drawImage(framesOf(GameData.nextColor)[4][0], 202.0F, 460.0F, 3);
	}

	private static void setType(AnimatedSprite s, int type)
	{
		s.type = type;
		s.frames = framesOf(type);
		s.setState(s.state, 0x3000);
	}

	/**
	 * Flies the shot as updateShot steps it and bounces it off the side walls; once updateShot
	 * has picked a cell, glides it there. The pierce shot (type 30) only flies; it dies at y 30
	 * as updateGame kills it, also once the level has ended and updateGame no longer stops it.
	 */
	private static void updateShot(AnimatedSprite s, float delta)
	{
		if (GameData.shotMoving == 0)
		{
			return;
		}
		if (s.type != 30 && GameScreen.updateShot(delta) != 0)
		{
			if (GameData.attachState == 1)
			{
				s.velX = (GameData.targetX - s.posX) * 15.0F;
				s.velY = (GameData.targetY + GameData.gridOffset - s.posY) * 15.0F;
				GameData.attachState = 2;
			}
			return;
		}
		float angle = GameData.shotAngle / 57.29578F;
		float cos = MathUtils.cos(angle);
		float sin = MathUtils.sin(angle);
		s.posX += cos * 350.0F * delta * 2.0F + cos * 40.0F * delta * delta * 2.0F;
		s.posY += sin * 350.0F * delta * 2.0F + sin * 40.0F * delta * delta * 2.0F;
		if (s.posX <= 20.0F && cos < 0.0F || s.posX >= 298.0F && cos > 0.0F)
		{
			s.posX = s.posX <= 20.0F ? 40.0F - s.posX : 596.0F - s.posX;
			GameData.shotAngle = -180.0F - GameData.shotAngle;
			s.bounces++;
			SoundManager.queueSound(8);
		}
		if (s.type == 30 && s.posY <= 30.0F)
		{
			s.kill();
		}
	}

	private static void updateResult(AnimatedSprite s, float delta)
	{
		if (GameData.levelEndState == 2)
		{
			GameData.countedScore += 1 + GameData.score / 60;
			if (GameData.countedScore >= GameData.score)
			{
				GameData.countedScore = GameData.score;
				GameData.levelEndState = 3;
			}
		}
		drawNumber(GameData.scoreDigits, GameData.countedScore, 130.0F, 190.0F, 12, 7);
		for (int i = 0; i < 3; i++)
		{
			Engine.graphics.drawImage(i < s.order ? 74 : 75, 118 + i * 30, 226.0F, 7);
		}
		Engine.graphics.drawImage(339, 120.0F, 270.0F, 7);
		drawNumber(GameData.coinDigits, s.combo, 150.0F, 276.0F, 12, 7);
		for (int i = GameData.level < 89 ? 0 : 1; i <= 2; i++)
		{
			Engine.graphics.drawImage(resultButtonIds[i], resultButtonPos[i][0], resultButtonPos[i][1], 7);
		}
		switch (flashPressed(resultButtonPos, resultFlashIds, delta))
		{
		case 1:
			GameData.level++;
			GameScreen.setScreen(6);
			break;
		case 2:
			GameScreen.setScreen(6);
			break;
		case 3:
			GameScreen.setScreen(4);
			break;
		default:
			break;
		}
	}

	private static void updateGameOver(AnimatedSprite s, float delta, float frames)
	{
		s.delay -= frames;
		if (s.delay <= 0.0F && GameData.gameOverState == 1)
		{
			GameData.gameOverState = 2;
		}
		drawNumber(GameData.scoreDigits, GameData.score, 130.0F, 190.0F, 12, 7);
		float x = drawNumber(GameData.percentDigits, GameData.percent, 140.0F, 240.0F, 8, 7);
		Engine.graphics.drawImage(338, x + 2.0F, 238.0F, 7);
		for (int i = 0; i <= 1; i++)
		{
			Engine.graphics.drawImage(gameOverButtonIds[i], gameOverButtonPos[i][0], gameOverButtonPos[i][1], 7);
		}
		switch (flashPressed(gameOverButtonPos, gameOverFlashIds, delta))
		{
		case 1:
			GameScreen.setScreen(6);
			break;
		case 2:
			GameScreen.setScreen(4);
			break;
		default:
			break;
		}
	}

	/**
	 * Flashes the pressed panel button (timer 0..6 and 12..18) and returns its number once it
	 * acts at 24, else 0.
	 */
	private static int flashPressed(int[][] pos, int[] flashIds, float delta)
	{
		int pressed = GameData.pressedButton;
		if (pressed == 0)
		{
			return 0;
		}
		GameData.buttonTimer += 30.0F * delta * 2.0F * 1.5F;
		int timer = (int) GameData.buttonTimer;
		if (timer <= 6 || timer >= 12 && timer <= 18)
		{
			Engine.graphics.drawImage(flashIds[pressed - 1], pos[pressed - 1][0], pos[pressed - 1][1], 7);
		}
		if (timer < 24)
		{
			return 0;
		}
		GameData.pressedButton = 0;
		GameData.buttonTimer = 0.0F;
		AdBanner.hideAd();
		return pressed;
	}

	/**
	 * Sets pressedButton to the first of the buttons that a 16 by 16 box around x, y touches; an
	 * id below 0 is a button that is not offered.
	 */
	private static boolean pressAt(int[] ids, int[][] pos, int x, int y)
	{
		for (int i = 0; i < ids.length; i++)
		{
			if (ids[i] >= 0 && HitTest.touchesImage(x - 8, y - 8, x + 8, y + 8, ids[i], pos[i][0], pos[i][1]))
			{
				GameData.pressedButton = i + 1;
				SoundManager.queueSound(7);
				return true;
			}
		}
		return false;
	}

	/**
	 * The level list: slides in, scrolls by dragging, and turns taps into the presses that
	 * GameScreen acts on (1 play, 2 back, 3 unlock, 4 info). Rows are 50 px apart from its y.
	 */
	private static void updateLevelList(AnimatedSprite s, float delta)
	{
		GameData.frameCounter++;
		if (GameData.playState == 0)
		{
			s.posX += 1200.0F * delta;
			if (s.posX >= 8.0F)
			{
				s.posX = 8.0F;
				GameData.playState = 1;
			}
		}
		else if (GameData.infoDialog >= 1.0F)
		{
			if (GameData.touchUp == 1 && GameData.infoDialog == 1.0F)
			{
				GameData.infoDialog = 2.0F;
				SoundManager.queueSound(7);
			}
		}
		else
		{
			InputSmoother.updateDrag();
			s.posY -= InputSmoother.getSmoothedDelta();
			if (InputSmoother.isTapped() && GameData.pressedButton == 0)
			{
				tapLevelList(s, GameData.touchX, GameData.touchUpY);
			}
		}
		GameScreen.resetTouch();
		s.posY = Math.max(366.0F - 89 * 50, Math.min(83.0F, s.posY));
		for (int level = 0; level <= 89; level++)
		{
			float rowY = s.posY + level * 50;
			if (rowY < 30.0F || rowY > 366.0F)
			{
				continue;
			}
			int row = level == GameData.selectedLevel ? 81 : level <= GameData.unlockedLevel ? 79 : 80;
			Engine.graphics.drawImage(row, s.posX, rowY, 2);
			drawNumber(GameData.levelDigits, level + 1, s.posX + 14.0F, rowY + 16.0F, 10, 3);
			if (level <= GameData.unlockedLevel)
			{
				int stars = GameData.gameMode == 0 ? SaveData.getPuzzleStars(level, GameData.puzzleSet) : SaveData.getBestStars(level);
				for (int i = 0; i < 3; i++)
				{
					Engine.graphics.drawImage(i < stars ? 74 : 75, s.posX + 60.0F + i * 28, rowY + 11.0F, 3);
				}
			}
			else if (level == GameData.unlockedLevel + 1)
			{
				Engine.graphics.drawImage(82, s.posX + 180.0F, rowY + 6.0F, 3);
				Engine.graphics.drawImage(83, s.posX + 244.0F, rowY + 6.0F, 3);
			}
		}
	}

	private static void tapLevelList(AnimatedSprite s, int x, int y)
	{
		if (HitTest.touchesImage(x - 8, y - 8, x + 8, y + 8, 469, 222, 432))
		{
			GameData.pressedButton = 2;
			SoundManager.queueSound(7);
			return;
		}
		int level = (int) Math.floor((y - s.posY) / 50.0F);
		float rowY = s.posY + level * 50;
		if (y < 75 || y > 412 || level < 0 || level > 89 || y >= rowY + 46.0F)
		{
			return;
		}
		if (level <= GameData.unlockedLevel)
		{
			GameData.levelCursorY = (int) rowY;
			if (level == GameData.selectedLevel)
			{
				GameData.pressedButton = 1;
			}
			GameData.selectedLevel = level;
			SoundManager.queueSound(7);
		}
		else if (level == GameData.unlockedLevel + 1)
		{
			int[][] pos = { { (int) s.posX + 180, (int) rowY + 6 }, { (int) s.posX + 244, (int) rowY + 6 } };
			// Unlocking needs 50 coins; GameScreen spends them.
			if (pressAt(new int[] { SaveData.coins >= 50 ? 82 : -1, 83 }, pos, x, y))
			{
				GameData.buttonX = pos[GameData.pressedButton - 1][0];
				GameData.buttonY = pos[GameData.pressedButton - 1][1];
				GameData.pressedButton += 2;
			}
		}
	}

	/**
	 * Draws value left to right from x with the given digit images and returns the x after it.
	 */
	private static float drawNumber(int[] digitIds, int value, float x, float y, int spacing, int layer)
	{
		String text = Integer.toString(value);
		for (int i = 0; i < text.length(); i++)
		{
			Engine.graphics.drawImage(digitIds[text.charAt(i) - '0'], x, y, layer);
			x += spacing;
		}
		return x;
	}

	/**
	 * Sets GameData.shotAngle in degrees (y down, -90 straight up) from the launch point toward
	 * x, y, kept between -170 and -10.
	 */
	public static void aim(int mode, int x, int y, int slot)
	{
		float angle = (float) Math.toDegrees(Math.atan2(y - 440, x - 160));
		if (angle > 90.0F)
		{
			angle -= 360.0F;
		}
		GameData.shotAngle = Math.max(-170.0F, Math.min(-10.0F, angle));
	}

	public static void drawDim(int layer)
	{
		Engine.graphics.drawImageEx(94, 0.0F, 0.0F, layer, 1.0F, 1.0F, 1.0F, 0.5F, 1.0F, 1.0F, 0.0F, false, false);
	}

	/**
	 * Draws the puzzle set buttons and each set's stars out of 270.
	 */
	public static void drawSetSelect()
	{
		for (int i = 0; i <= 2; i++)
		{
			Engine.graphics.drawImage(setButtonIds[i], setButtonPos[i][0] + setOffset, setButtonPos[i][1], 3);
		}
		for (int set = 0; set <= 1; set++)
		{
			float x = drawNumber(GameData.starDigits, set == 0 ? GameData.starsSet0 : GameData.starsSet1, setButtonPos[set][0] + setOffset + 60.0F, setButtonPos[set][1] + 66.0F, 19, 3);
			Engine.graphics.drawImage(259, x, setButtonPos[set][1] + 66.0F, 3);
			drawNumber(GameData.starDigits, 270, x + 19.0F, setButtonPos[set][1] + 66.0F, 19, 3);
		}
	}

	/**
	 * Saves the won level (best score or fewest shots, and stars 1..3 from the score against
	 * levelBonus), unlocks the next level, pays the coins and shows the result panel.
	 */
	public static void showResult()
	{
		int level = GameData.level;
		int stars = GameData.score >= GameData.levelBonus ? 3 : GameData.score * 3 >= GameData.levelBonus * 2 ? 2 : 1;
		int next = Math.min(level + 1, 89);
		if (GameData.gameMode == 1)
		{
			SaveData.saveScore(level, GameData.score, stars);
			SaveData.arcadeUnlocked = Math.max(SaveData.arcadeUnlocked, next);
		}
		else
		{
			SaveData.saveMoves(level, GameData.modeScore, stars, 1, GameData.puzzleSet);
			if (GameData.puzzleSet == 0)
			{
				SaveData.puzzleUnlocked = Math.max(SaveData.puzzleUnlocked, next);
			}
			else
			{
				SaveData.puzzle2Unlocked = Math.max(SaveData.puzzle2Unlocked, next);
			}
		}
		int coins = stars * 10 + (GameData.monsterKilled == 1 ? 50 : 0);
		SaveData.coins += coins;
		SaveData.save();
		for (int slot = 650; slot < 700; slot++)
		{
			AnimatedSprite s = GameScreen.bubbles[slot];
			if (!s.active)
			{
				s.place(160.0F, 96.0F);
				s.frames = resultFrames;
				s.frameData = frameTable;
				s.logic = new SpriteSheetHelper(s);
				s.layer = 6;
				s.index = slot;
				s.order = stars;
				s.combo = coins;
				s.setState(12, 0);
				s.visible = 1;
				break;
			}
		}
	}

	/**
	 * Records an attempt that did not win.
	 */
	public static void endSession(int success)
	{
		if (GameData.gameMode == 1)
		{
			SaveData.saveScore(GameData.level, GameData.score, 0);
		}
		else
		{
			SaveData.saveMoves(GameData.level, GameData.modeScore, 0, success, GameData.puzzleSet);
		}
	}
}
