/*
 * Runs the whole game loop for a bubble shooter. tick, called once per frame, switches on screenId
 * to load screens behind fade transitions and draw the menus; on screen 7 it calls updateGame,
 * which moves the grid, resolves landed shots, runs the effects and draws the HUD. onTouchEvent
 * and onKeyDown only record input into static GameData fields (touch flags, pressedButton,
 * paused), and tick and its helpers act on them later, a menu press taking effect once its flash
 * timer reaches 24. All state is shared through static GameData fields and the static bubbles
 * pool, whose slots are activated with place and setState and freed with kill. The grid is the
 * flat GameData.cells array, with rows alternating 10 and 9 cells so each pair spans 19 indices;
 * each cell packs a sprite slot, a bubble type, flags and a 4-bit state that the match, fall and
 * wobble passes raise and restore.
 */
package com.game.BubbleShoot.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.MoreGames;
import com.game.BubbleShoot.GameController;
import com.game.BubbleShoot.ads.AdBanner;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.g2d.HitTest;
import com.rabbit.gbd.graphics.transition.TransitionType;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.utils.Clock;

/*
 * Cell values in GameData.cells are packed as
 * (flags << 24) + (sprite index << 12) + (bubble type << 4) + cell state.
 */
public final class GameScreen {

	/**
	 * Background image names indexed by GameData.background: 0..3 follow the level band, and 4..7
	 * are the same bands plus 4 for puzzle set 1. They are loaded when a level loads and again
	 * when help returns to play.
	 */
	private static String[] backgroundTextures;
	/**
	 * For each background index, the image pair updateGame draws first on every frame: [0] at y 0
	 * and [1] at y 480.
	 */
	private static int[][] buttonTextureIds;
	/**
	 * For each background index, the image updateGame draws at (0, 480) after the HUD digits and
	 * the progress bar.
	 */
	private static int[] dropTextureIds;
	/**
	 * Info dialog images on level select: [0] is drawn in mode 0 and [1] in mode 1, and [2] is the
	 * button drawn at (118, 292), whose flash uses image 601.
	 */
	private static int[] infoDialogIds;
	private static int[][] rateButtonPositions;
	/**
	 * Both rate buttons hit-test and flash with the same image, so only rateButtonPositions tells
	 * them apart.
	 */
	private static int[] rateButtonIds;
	// Menu
	private static final int[][] menuButtonCenters = { //
	{
			90,
			207 }, //
			{
			90,
			277 }, //
			{
			90,
			344 }, //
			{
			6,
			438 }, //
			{
			50,
			438 }, //
			{
			95,
			438 }, //
			{
			211,
			438 }
	};
	/**
	 * Main menu images. Entries 0..6 are hit-tested against menuButtonCenters. The last button is
	 * drawn with entry 6 or 7 depending on SaveData.bubbleStyle. The sound and music hit tests use
	 * 279 and 281 whichever of 279/280 or 281/282 is drawn.
	 */
	private static final int[] menuIconIds = { 286, 285, 287, 279, 281, 283, 169, 170 };
	/**
	 * Flash image drawn over the pressed main menu button, indexed by pressedButton - 1.
	 */
	private static int[] menuFlashIds;
	/**
	 * Shooter arrow animation. Row 0 is used normally and row 1 while danger or lost is set. Each
	 * row is a six-step back-and-forth cycle indexed by arrowFrame.
	 */
	private static int[][] arrowFrames;
	private static int[][] pauseButtonPositions;
	private static int[] pauseButtonIds;
	private static int[] pauseButtonFlashIds;
	private static int[] shakeOffsets;
	/**
	 * The six touching cells as index deltas: left, right, up-left, up-right, down-left,
	 * down-right. Even rows hold 10 cells and odd rows 9, so the same deltas serve both kinds: a
	 * cell c in either kind has upper neighbours c-10 and c-9 and lower ones c+9 and c+10. Steps
	 * that wrap past a row end are filtered out by crossesRowEdge.
	 */
	private static int[] neighborOffsets;
	/**
	 * Pixel offsets in the same order as neighborOffsets: 30 px between columns, 28 px between
	 * rows, and a 15 px sideways shift for diagonals. They place bubbles grown into empty
	 * neighbours.
	 */
	private static int[][] neighborPixelOffsets;
	/**
	 * Candidate cells for a ball hitting a bubble from its left, indexed [side][0 up, 1 same row,
	 * 2 down]; leftAimOffsets gives their pixel offsets. Side 0 uses the left diagonals (-10, +9).
	 * Side 1, used when the hit bubble is in the edge column of an even row, swaps in the right
	 * diagonals (-9, +10) with x +15.
	 */
	private static int[][] leftNeighborOffsets;
	private static int[][][] leftAimOffsets;
	/**
	 * Mirror of leftNeighborOffsets for a ball at or right of the hit bubble. Here side 1 swaps in
	 * the left diagonals (-10, +9) with x -15.
	 */
	private static int[][] rightNeighborOffsets;
	private static int[][][] rightAimOffsets;
	/**
	 * Cell offsets around a cell. Entries 0..5 are the six touching cells (up-left, up-right,
	 * left, right, down-left, down-right), 6..17 are the ring two cells away, and 18 is the cell
	 * itself. neighborXOffsets and neighborAngles are indexed the same way.
	 */
	public static final int[] neighborIndexOffsets = { -10, -9, -1, 1, 9, 10, -20, -19, -18, -11, -8, -2, 2, 8, 11, 18, 19, 20, 0 };
	/**
	 * Pixel x offset of each neighborIndexOffsets entry. A neighbour's x plus this value must
	 * equal the centre's x, which is how isFreeSlot confirms that a cell index really sits beside
	 * the centre on screen.
	 */
	private static int[] neighborXOffsets;
	/**
	 * Direction in degrees along which the wobble and the quake push each neighborIndexOffsets
	 * entry; it is divided by 57.29... to get radians. Screen y grows downward, so -90 moves a
	 * bubble up.
	 */
	private static float[] neighborAngles;
	private static final SpriteSheetHelper sprite = null;
	/**
	 * Screen state read by tick: 0 logo, 1 one-time init, 11 resource loading, 2 fade to main
	 * menu, 3 main menu, 4 load level select, 5 level select, 6 load level, 7 play, 8 load help, 9
	 * help, 10 save and exit, 12 load puzzle set select, 13 puzzle set select.
	 */
	private static int screenId;
	/**
	 * Pool of 700 sprites. Slots below GameData.cellCount (650 once a level loads) hold grid
	 * bubbles, the shooter bubble and pop-ups, while spawnIntro and the lock sprites search
	 * 650..699. Free slots are found by scanning for !active.
	 */
	public static AnimatedSprite[] bubbles;
	private static GameData data;
	/**
	 * Registered with Engine.graphics once, during init on screen 1.
	 */
	private static PauseListener listener;

	/**
	 * Set on every loading-screen tick and compared with startTimeMillis, so loading lasts at
	 * least three seconds after construction.
	 */
	private long lastTickMillis;
	private float needNewBubble = 0.0f;
	private long startTimeMillis;

	private static long startMillis;

	static {

		backgroundTextures = new String[] { "scr_gamebj0.tex", "scr_gamebj2.tex", "scr_gamebj1.tex", "scr_gamebj3.tex",
				"scr_puzzlebj0.tex", "scr_puzzlebj1.tex", "scr_gamebj2.tex", "scr_gamebj3.tex" };

		buttonTextureIds = new int[][] { new int[] { 292, 293 }, new int[] { 605, 606 }, new int[] { 602, 603 }, new int[] { 608, 609 },
				new int[] { 31, 32 }, new int[] { 43, 44 }, new int[] { 605, 606 }, new int[] { 608, 609 } };

		dropTextureIds = new int[] { 344, 607, 604, 610, 33, 45, 607, 610 };
		infoDialogIds = new int[] { 596, 597, 598 };

		// The two rate dialog buttons; rateButtonIds gives their hit-test images.
		rateButtonPositions = new int[][] { new int[] { 57, 294 }, new int[] { 180, 294 } };

		rateButtonIds = new int[] { 601, 601 };
		menuFlashIds = new int[] { 288, 288, 288, 284, 284, 284, 171 };

		arrowFrames = new int[][] { new int[] { 385, 386, 387, 388, 387, 386 }, new int[] { 389, 390, 391, 392, 391, 390 } };

		// The six pause menu buttons, three in a column and three in a row. pauseButtonIds and
		// pauseButtonFlashIds give their normal and flash images.
		pauseButtonPositions = new int[][] { new int[] { 103, 102 }, new int[] { 103, 165 }, new int[] { 103, 228 },
				new int[] { 81, 296 }, new int[] { 141, 296 }, new int[] { 202, 296 } };

		pauseButtonIds = new int[] { 563, 290, 289, 279, 281, 283 };
		pauseButtonFlashIds = new int[] { 291, 291, 291, 284, 284, 284 };
		shakeOffsets = new int[] { 0, -1, 1, -2, 2, -1, 1, -2, 2, -2, 2, -1, 1, -2, 2, -1, 1, 0, 0, 0, 0 };
		neighborOffsets = new int[] { -1, 1, -10, -9, 9, 10 };
		neighborPixelOffsets = new int[][] { new int[] { -30, 0 }, new int[] { 30, 0 }, new int[] { -15, -28 }, new int[] { 15, -28 },
				new int[] { -15, 28 }, new int[] { 15, 28 } };
		leftNeighborOffsets = new int[][] { new int[] { -10, -1, 9 }, new int[] { -9, -1, 10 } };
		leftAimOffsets = new int[][][] { { { -15, -28 }, { -30, 0 }, { -15, 28 } }, { { 15, -28 }, { -30, 0 }, { 15, 28 } } };
		rightNeighborOffsets = new int[][] { { -9, 1, 10 }, { -10, 1, 9 } };
		rightAimOffsets = new int[][][] { { { 15, -28 }, { 30, 0 }, { 15, 28 } }, { { -15, -28 }, { 30, 0 }, { -15, 28 } } };
		neighborXOffsets = new int[] { 15, -15, 30, -30, 15, -15, 30, 0, -30, 45, -45, 60, -60, 45, -45, 30, 0, -30, 0 };
		neighborAngles = new float[] { -120f, -60f, -180f, 0f, -240f, -300f, -120f, -90f, -60f, -160f, -30f, -180f, 0f, -210f, -330f,
				-240f, -270f, -300f, -90f };

		GameScreen.screenId = 0;
	}

	/**
	 * Allocates all 700 sprites up front, so later code only activates and kills them. screenId is
	 * set to 0 so the first tick starts at the logo, and startTimeMillis marks the start of the
	 * loading screen's three-second minimum.
	 */
	public GameScreen() {

		GameScreen.data = new GameData();
		GameScreen.bubbles = new AnimatedSprite[700];
		GameScreen.listener = new PauseListener(this);
		for (int i = 0; i < 700; i++) {
			GameScreen.bubbles[i] = new AnimatedSprite();
		}
		GameScreen.screenId = 0;
		this.startTimeMillis = System.currentTimeMillis();
	}

	/**
	 * Looks one frame ahead along the shot and decides where it attaches. The probe point is the
	 * current position plus 700·delta px along shotAngle, plus a tiny 80·delta² term; for example,
	 * at delta 0.0167 going straight up that is about 11.7 px. Only the probe is tested, and posX
	 * and posY are not moved here while the ball flies. Returns 0 when no shot is moving or
	 * nothing was hit. Returns 1 when a target cell was picked, when the shot is gliding or
	 * landing (attachState above 0), or when it ended at the top.
	 */
	public static int updateShot(float delta) {
		int[] distances = new int[4];
		int[] order = new int[4];
		for (int i = 0; i <= 3; i++) {
			distances[i] = 65535;
			order[i] = 65535;
		}
		int result;
		if (GameData.shotMoving > 0) {
			int shot = GameData.shotBubble;
			float startX = bubbles[shot].posX;
			float startY = bubbles[shot].posY;
			// Angle
			float angle = (float) (GameData.shotAngle / 57.29577951308232);
			float stepX = startX + MathUtils.cos(angle) * 350.0F * delta * 2.0F;
			float stepY = startY + MathUtils.sin(angle) * 350.0F * delta * 2.0F;
			float nextX = stepX + MathUtils.cos(angle) * 40.0F * delta * delta * 2.0F;
			float nextY = MathUtils.sin(angle) * 40.0F * delta * delta * 2.0F + stepY;
			// Clamping the probe x to 20..298 means the column search and the collision tests
			// never see an x outside that band.
			int ballX = (int) nextX;
			if (ballX <= 20) {
				ballX = 20;
			}
			if (ballX >= 298) {
				ballX = 298;
			}
			int ballY = (int) nextY;
			// attachState is 1 once a target is picked below, 2 while the ball glides into it
			// (moved only here), and 3 after landing, which updateGame consumes and resets to 0.
			if (GameData.attachState > 0) {
				// Move the ball into its target cell
				if (GameData.attachState == 2) {
					int moving = GameData.shotBubble;
					float destX = GameData.targetX;
					float destRowY = GameData.targetY;
					float destY = GameData.gridOffset + destRowY;
					float posX = bubbles[moving].posX;
					float posY = bubbles[moving].posY;
					int finishedCount = 0;
					int moveY = (int) bubbles[moving].velY;
					if (posY <= destY || moveY <= 0) {
						bubbles[moving].posY = destY;
						bubbles[moving].accY = 0.0F;
						bubbles[moving].velY = 0.0F;
						finishedCount = 1;
					}
					int moveX = (int) bubbles[moving].velX;
					if (GameData.approachSide == 0 && posX >= destX || GameData.approachSide == 1 && posX <= destX
							|| GameData.approachSide == 0 && moveX <= 0 || GameData.approachSide == 1 && moveX >= 0) {
						bubbles[moving].posX = destX;
						bubbles[moving].accX = 0.0F;
						bubbles[moving].velX = 0.0F;
						finishedCount++;
					}
					// drop in cell if complete
					if (finishedCount >= 2) {
						// The landed sprite is pinned to the cell centre. targetY is
						// grid-relative, so gridOffset is added back.
						int landed = GameData.shotBubble;
						GameData.attachState = 3;
						int cellX = GameData.targetX;
						int cellY = GameData.targetY;
						bubbles[landed].posX = cellX;
						bubbles[landed].posY = cellY + GameData.gridOffset;
						bubbles[landed].velX = 0.0F;
						bubbles[landed].velY = 0.0F;
						bubbles[landed].accX = 0.0F;
						bubbles[landed].accY = 0.0F;
						bubbles[landed].setState(1, 0);
						int current = GameData.shotBubble;
						int landedCell = bubbles[current].cell;
						// Packs slot, type and state 1 with no flags. Example: sprite 37 of type 3
						// gives (37<<12)+(3<<4)+1 = 151601.
						int cellValue = (current << 12) + (bubbles[GameData.shotBubble].type << 4) + 1;
						GameData.cells[landedCell] = cellValue;
						// Before a new wobble starts, offsets left on bubbles around the previous
						// landing are cleared with the same cell filter updateWobble uses.
						// lastCell and lastCellX still hold that previous landing until they are
						// replaced below.
						GameData.wobbleAmount = 0.0F;
						GameData.wobbleTimer = 0.0F;
						for (int i = 0; i <= 18; i++) {
							int lastCell = GameData.lastCell;
							// Entries 4, 5 and 13..17 lie below the centre and are skipped, so
							// only cells above, beside and at the centre (entry 18) are touched.
							if (i != 4 && i != 5 && (i < 13 || i > 17) && neighborIndexOffsets[i] + lastCell >= 0) {
								int neighbor = GameData.cells[neighborIndexOffsets[i] + lastCell];
								if ((neighbor & 0xf) == 1 && isFreeSlot(GameData.lastCellX, neighborIndexOffsets[i] + lastCell, i) != 1
										&& hasNeighborBubble(lastCell, i) != 1) {
									int neighborSprite = (0xfff000 & neighbor) >> 12;
									bubbles[neighborSprite].x = 0.0F;
									bubbles[neighborSprite].y = 0.0F;
								}
							}
						}
						// wobbleTimer 1 starts a new wobble, which updateGame then advances once
						// per frame through updateWobble.
						GameData.wobbleTimer = 1.0F;
						updateWobble();
						GameData.lastCell = landedCell;
						GameData.lastCellX = (int) bubbles[landed].posX;
						GameData.lastShot = landed;
						// landY keeps the resting y for the pop-ups that spawnComboPopup and
						// spawnBonusPopup place later.
						bubbles[landed].landY = (int) bubbles[landed].posY;
						SoundManager.queueSound(0);
					}
				}
				result = 1;
			} else {
				int handled;
				// gridOffset of 0 or more means row 0 is at or below its resting height, so the
				// ceiling catches the ball. When it is negative, the grid has scrolled up, and a
				// ball that climbs to y 10 is removed and counted in progressCount instead.
				if ((int) GameData.gridOffset >= 0) {
					handled = 0;
					// Ball reached the top row
					if (nextY <= SpriteSheetHelper.rowTop[0] + GameData.gridOffset) {
						int columnX = 0;
						int column;
						// Picks the even-row column whose 30 px span around evenRowX contains
						// ballX. If none does, the loop leaves column at 10 while columnX keeps
						// column 9's x.
						for (column = 0; column <= 9; column++) {
							columnX = SpriteSheetHelper.evenRowX[column];
							if (ballX >= columnX - 15 && ballX < columnX + 15) {
								break;
							}
						}
						bubbles[shot].cell = column;
						GameData.attachState = 1;
						GameData.targetX = columnX;
						GameData.targetY = SpriteSheetHelper.rowTop[0];
						if (ballX >= columnX) {
							GameData.approachSide = 1;
						} else {
							GameData.approachSide = 0;
						}
						handled = 1;
					}
				} else {
					handled = 0;
					if ((int) bubbles[shot].posY <= 10) {
						GameData.shotFinished = 1;
						GameData.shotMoving = 0;
						GameData.attachState = 0;
						GameData.progressCount++;
						bubbles[shot].kill();
						handled = 1;
					}
				}
				// Collision of the ball with the balls in the cells
				if (handled != 1) {
					// Scans grid bubbles for contact with the probe. A candidate must be an active
					// sprite in state 1 whose cell is in state 1. Types 9 and 10 within 29 px
					// (size 14) are popped and the scan goes on. Any other bubble, or a 9 or 10
					// farther than 29 px, stops the ball when within 25 px (size 10).
					search: for (int other = 0; other < GameData.cellCount; other++) {
						if (other != shot && bubbles[other].active && bubbles[other].state == 1
								&& (GameData.cells[bubbles[other].cell] & 0xf) == 1) {
							int cellX = (int) bubbles[other].posX;
							int cellY = (int) bubbles[other].posY;
							int cellIndex = bubbles[other].cell;
							int cellType = (GameData.cells[cellIndex] & 0xff0) >> 4;
							if (cellType != 9 && cellType != 10 || collides(ballX, ballY, cellX, cellY, 14) != 1) {
								if (collides(ballX, ballY, cellX, cellY, 10) == 1) {
									int destCell = bubbles[other].cell;
									// Candidate rows for the landing spot are the hit bubble's own
									// row and the rows above and below it. If the row above would
									// sit above row 0, upperY becomes 0, so that row ranks by the
									// full ballY distance.
									int upperY = cellY - 28;
									float otherY = bubbles[other].posY;
									if (otherY - 28.0F < SpriteSheetHelper.rowTop[0] + GameData.gridOffset) {
										upperY = 0;
									}
									int lowerY = cellY + 28;
									distances[0] = Math.abs(ballY - upperY);
									distances[1] = Math.abs(ballY - cellY);
									distances[2] = Math.abs(ballY - lowerY);
									order[0] = 0;
									order[1] = 1;
									order[2] = 2;
									// bubble sort
									for (int i = 0; i <= 1; i++) {
										if (distances[i] > distances[i + 1]) {
											int swap = distances[i];
											distances[i] = distances[i + 1];
											distances[i + 1] = swap;
											swap = order[i];
											order[i] = order[i + 1];
											order[i + 1] = swap;
											i = -1;
										}
									}
									// get balls row index
									int rowY = (int) (bubbles[other].posY - GameData.gridOffset);
									int rowIdx;
									for (rowIdx = 0; rowIdx < GameData.rowCount && rowY != SpriteSheetHelper.rowTop[0] + rowIdx * 28; rowIdx++) {
									}
									int atEdge;
									// Only even rows can set atEdge, when the ball comes from
									// outside the first column on the left or the last column on
									// the right. side 1 then selects the inner diagonals from the
									// neighbour tables.
									if (rowIdx % 2 == 0) {
										atEdge = 0;
										if (ballX < cellX) {
											if (cellX == SpriteSheetHelper.evenRowX[0]) {
												atEdge = 1;
											}
										} else if (cellX == SpriteSheetHelper.evenRowX[9]) {
											atEdge = 1;
										}
									} else {
										atEdge = 0;
									}
									int side;
									if (atEdge == 0) {
										side = 0;
									} else {
										side = 1;
									}
									int aimX;
									float aimY;
									// Tries the three candidates nearest first. A candidate is
									// skipped when its index is negative, when crossesRowEdge says
									// it wraps to another row, or when its cell is occupied. The
									// first one left sets the aim point and the shot's cell. If
									// all three fail, the scan moves on to the next bubble.
									if (ballX < cellX) {
										// left side
										int tried = 0;
										int choice = 0;
										while (true) {
											if (tried <= 2) {
												if (leftNeighborOffsets[side][order[tried]] + destCell < 0) {
													tried++;
													continue;
												}
												choice = order[tried];
												if (crossesRowEdge(leftNeighborOffsets[side][choice] + destCell, destCell) == 1
														|| (GameData.cells[leftNeighborOffsets[side][choice] + destCell] & 0xf) == 1) {
													tried++;
													continue;
												}
											}
											if (tried < 3) {
												aimX = cellX + leftAimOffsets[side][choice][0];
												aimY = leftAimOffsets[side][choice][1] + otherY;
												bubbles[shot].cell = leftNeighborOffsets[side][choice] + destCell;
												break;
											}
											continue search;
										}
									} else {
										// right side
										int tried = 0;
										// Same search with the right-hand tables, used when the
										// ball is at or right of the hit bubble's x.
										int choice = 0;
										while (true) {
											if (tried <= 2) {
												if (rightNeighborOffsets[side][order[tried]] + destCell < 0) {
													tried++;
													continue;
												}
												choice = order[tried];
												if (crossesRowEdge(rightNeighborOffsets[side][choice] + destCell, destCell) == 1
														|| (GameData.cells[rightNeighborOffsets[side][choice] + destCell] & 0xf) == 1) {
													tried++;
													continue;
												}
											}
											if (tried < 3) {
												aimX = cellX + rightAimOffsets[side][choice][0];
												aimY = rightAimOffsets[side][choice][1] + otherY;
												bubbles[shot].cell = rightNeighborOffsets[side][choice] + destCell;
												break;
											}
											continue search;
										}
									}
									// targetY is stored relative to the grid, so the glide still
									// lands in the right cell if gridOffset changes meanwhile.
									// approachSide records the side the ball starts on, for the x
									// snap. Returning here means only the first bubble that yields
									// a free cell counts.
									GameData.attachState = 1;
									GameData.targetX = aimX;
									GameData.targetY = (int) (aimY - GameData.gridOffset);
									if ((int) bubbles[shot].posX >= aimX) {
										GameData.approachSide = 1;
									} else {
										GameData.approachSide = 0;
									}
									return 1;
								}
							} else {
								// A 9 or 10 within 29 px is popped: the increment moves its cell
								// from state 1 to 2, the sprite pops after delay 1, and
								// checkFalling asks updateGame to drop anything left unsupported.
								GameData.cells[cellIndex]++;
								bubbles[other].delay = 1.0F;
								bubbles[other].setState(2, 0);
								GameData.checkFalling = 1;
							}
						}
					}
					return 0;
				}
				result = 1;
			}
		} else {
			result = 0;
		}
		return result;
	}

	// Returns 1 when the cell lies across the row edge from the given cell
	private static int crossesRowEdge(int cell, int from) {
		// A negative cell gives outside (1). The first loop finds whether from is the first cell
		// of a row (edge 1) or the last (edge 2); if it is neither, the result is 0. Row starts
		// are 0, 10, 19, 29, 38, ... and row ends are 9, 18, 28, 37, .... For edge 1 the second
		// loop returns 1 when cell is any row end, and for edge 2 when cell is any row start.
		// Example: from 10 with cell 9, a step of -1, gives 1, so that step is refused. Only rows
		// below rowCount are searched.
		int edge = 2;
		int outside = 1;
		int inside = 0;
		if (cell >= 0) {
			int index = -1;
			int odd = 0;
			int row = 0;
			while (true) {
				if (row >= GameData.rowCount) {
					edge = 0;
					break;
				}
				if (odd == 0) {
					if (from == ++index) {
						edge = 1;
						break;
					}
					index += 9;
					if (from == index) {
						break;
					}
				} else {
					if (from == ++index) {
						edge = 1;
						break;
					}
					index += 8;
					if (from == index) {
						break;
					}
				}
				if (odd == 0) {
					odd = 1;
				} else {
					odd = 0;
				}
				row++;
			}
			if (edge > 0) {
				// check starts at the first row end (9) for edge 1 or the first row start (0) for
				// edge 2. It then advances by 9 and 10 in the order that walks that list.
				int check = edge == 1 ? 9 : 0;
				int parity = 0;
				for (int h = 0; h < GameData.rowCount; h++) {
					if (cell == check) {
						return 1;
					}
					if (parity == 0) {
						if (edge != 1) {
							check += 10;
							parity = 1;
							continue;
						}
						parity = 1;
					} else {
						if (edge == 1) {
							check += 10;
							parity = 0;
							continue;
						}
						parity = 0;
					}
					check += 9;
				}
				return inside;
			}
			return inside;
		}
		return outside;
	}

	/**
	 * Returns 0 only when cell is occupied and its bubble's x plus neighborXOffsets[direction] equals
	 * pos, that is, when it sits exactly where that direction puts a neighbour of a bubble at x
	 * pos. An empty, negative or wrapped-around cell returns 1, and callers skip it. Example:
	 * direction 2 (offset -1) needs the neighbour 30 px left of pos.
	 */
	public static int isFreeSlot(int pos, int cell, int direction) {
		int free = 1;
		if (cell >= 0 && (GameData.cells[cell] & 0xf) == 1) {
			int index = (GameData.cells[cell] & 0xfff000) >> 12;
			if ((int) bubbles[index].posX + neighborXOffsets[direction] == pos) {
				free = 0;
			}
		}
		return free;
	}

	/**
	 * Circle test that returns 1 when the centres are strictly closer than size + 15. Example:
	 * size 10 gives 25 px, size 14 gives 29 px.
	 */
	private static int collides(int ballX, int ballY, int cellX, int cellY, int size) {
		long x1 = Math.abs((long) (ballX - cellX));
		long y1 = Math.abs((long) (ballY - cellY));
		long r1 = size + 15;
		return x1 * x1 + y1 * y1 < r1 * r1 ? 1 : 0;
	}

	/**
	 * Takes effect on the next tick; the values are those listed at screenId.
	 */
	public static final void setScreen(int id) {
		GameScreen.screenId = id;
	}

	/**
	 * Touch handler keyed on touchMode. Touches are ignored while a button flash runs (buttonTimer
	 * not 0). Buttons are hit-tested with a 16 by 16 box around the finger, and only the first hit
	 * counts. pressedButton is 1-based and is acted on by screen code after its flash.
	 */
	public static boolean onTouchEvent(MotionEvent event) {
		if (GameData.buttonTimer == 0.0F) {
			switch (GameData.touchMode) {
			// Main menu: seven buttons, ignored while an earlier press is still flashing.
			case 1:
				if (GameData.playState >= 0 && GameData.pressedButton == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					for (int i = 0; i <= 6; i++) {
						int buttonX = menuButtonCenters[i][0];
						int buttonY = menuButtonCenters[i][1];
						if (HitTest.touchesImage(x - 8, y - 8, x + 8, y + 8, menuIconIds[i], buttonX, buttonY)) {
							GameData.pressedButton = i + 1;
							SoundManager.queueSound(7);
							break;
						}
					}
				}
				break;
			// Level select only records the touch. touchDownY, touchMoveY and touchUpY keep the y
			// of each phase separately, and x and y are also stored on release.
			case 2:
				if (GameData.playState > 0) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						GameData.touchDown = 1;
						GameData.touchDownY = (int) event.getY();
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						GameData.touchMoved = 1;
						GameData.touchMoveY = (int) event.getY();
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						GameData.touchUp = 1;
						GameData.touchX = (int) event.getX();
						GameData.touchY = (int) event.getY();
						GameData.touchUpY = (int) event.getY();
					}
				}
				break;
			// Play. touchConsumed is cleared on every event and set when this event opened the
			// pause menu, so that touch is not also passed on below as aiming input.
			case 3:
				GameData.touchConsumed = 0;
				if (GameData.paused == 0) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						int x = (int) event.getX();
						int y = (int) event.getY();
						// The pause button is hit-tested with image 283 at (277, 3); pressing it
						// shows the banner ad and pauses.
						if (HitTest.touchesImage(x - 8, y - 8, x + 8, y + 8, 283, 277, 3)) {
							AdBanner.showAd();
							GameData.paused = 1;
							GameData.touchConsumed = 1;
							SoundManager.queueSound(7);
						}
					}
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// While paused, only the six pause menu buttons react, and drawPauseMenu acts
					// on the press.
					int x = (int) event.getX();
					int y = (int) event.getY();
					for (int i = 0; i <= 5; i++) {
						int buttonX = pauseButtonPositions[i][0];
						int buttonY = pauseButtonPositions[i][1];
						if (HitTest.touchesImage(x - 8, y - 8, x + 8, y + 8, pauseButtonIds[i], buttonX, buttonY)) {
							GameData.pressedButton = i + 1;
							SoundManager.queueSound(7);
							break;
						}
					}
				}
				// Unpaused touches become one-frame flags plus the latest x and y, which
				// handleTouchInput turns into aiming, swapping and firing.
				if (GameData.touchConsumed == 0 && GameData.paused == 0) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						GameData.touchDown = 1;
						GameData.touchX = (int) event.getX();
						GameData.touchY = (int) event.getY();
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						GameData.touchMoved = 1;
						GameData.touchX = (int) event.getX();
						GameData.touchY = (int) event.getY();
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						GameData.touchUp = 1;
						GameData.touchX = (int) event.getX();
						GameData.touchY = (int) event.getY();
					}
				}
				break;
			// Result screen: buttons react once levelEndState reaches 3, and from level index 89
			// on the first button is not hit-tested. A touch during levelEndState 2 sets
			// countedScore to score, ending the count-up at once.
			case 4:
				if (GameData.levelEndState >= 3 && GameData.pressedButton == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					int first;
					if (GameData.level < 89) {
						first = 0;
					} else {
						first = 1;
					}
					for (; first <= 2; first++) {
						int buttonX = SpriteSheetHelper.resultButtonPos[first][0];
						int buttonY = SpriteSheetHelper.resultButtonPos[first][1];
						if (HitTest.touchesImage(x - 8, y - 8, x + 8, y + 8, SpriteSheetHelper.resultButtonIds[first], buttonX, buttonY)) {
							GameData.pressedButton = first + 1;
							SoundManager.queueSound(7);
							break;
						}
					}
				}
				if (GameData.levelEndState == 2 && event.getAction() == MotionEvent.ACTION_DOWN) {
					GameData.countedScore = GameData.score;
				}
				break;
			// Game over screen: two buttons, active from gameOverState 2.
			case 5:
				if (GameData.gameOverState >= 2 && GameData.pressedButton == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					for (int i = 0; i <= 1; i++) {
						int buttonX = SpriteSheetHelper.gameOverButtonPos[i][0];
						int buttonY = SpriteSheetHelper.gameOverButtonPos[i][1];
						if (HitTest.touchesImage(x - 8, y - 8, x + 8, y + 8, SpriteSheetHelper.gameOverButtonIds[i], buttonX, buttonY)) {
							GameData.pressedButton = i + 1;
							SoundManager.queueSound(7);
							break;
						}
					}
				}
				break;
			// Help: the first touch closes it, and screen 9 in tick then returns to
			// helpReturnScreen.
			case 6:
				if (GameData.helpClosed == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
					GameData.helpClosed = 1;
					SoundManager.queueSound(7);
					GameData.fadePhase = 0;
				}
				break;
			// Rate dialog buttons; handleRateMenu acts on the press.
			case 7:
				if (GameData.pressedButton == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					for (int i = 0; i <= 1; i++) {
						int buttonX = rateButtonPositions[i][0];
						int buttonY = rateButtonPositions[i][1];
						if (HitTest.touchesImage(x - 8, y - 8, x + 8, y + 8, rateButtonIds[i], buttonX, buttonY)) {
							GameData.pressedButton = i + 1;
							SoundManager.queueSound(7);
							break;
						}
					}
				}
				break;
			// Puzzle set select records raw touches like level select, but with x and y stored on
			// every phase.
			case 8:
				if (GameData.playState > 0) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						GameData.touchDown = 1;
						GameData.touchX = (int) event.getX();
						GameData.touchY = (int) event.getY();
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						GameData.touchMoved = 1;
						GameData.touchX = (int) event.getX();
						GameData.touchY = (int) event.getY();
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						GameData.touchUp = 1;
						GameData.touchX = (int) event.getX();
						GameData.touchY = (int) event.getY();
						GameData.touchUpY = (int) event.getY();
					}
				}
				break;
			default:
				break;
			}
		}
		// Returns false in every mode.
		return false;
	}

	/**
	 * For ring-two directions 6..12, which lie above or beside the centre, returns 1 when the
	 * touching cells between that ring cell and the centre are empty. Directions 6, 8, 11 and 12
	 * need one such cell; for example 6, two up-left, checks entry 0. Directions 7, 9 and 10 check
	 * two cells, and both must be empty. Any other direction gives 0. Callers skip a cell that
	 * returns 1, so a ring-two bubble moves only when a bubble between it and the centre touches
	 * it.
	 */
	private static int hasNeighborBubble(int cell, int direction) {

		int result = 0;
		int first = 0;
		int second = 0;
		int checks = 0;
		if (direction == 6) {
			first = neighborIndexOffsets[0] + cell;
			second = 0;
			checks = 1;
		} else if (direction == 7) {
			first = neighborIndexOffsets[0] + cell;
			second = neighborIndexOffsets[1] + cell;
			checks = 2;
		} else if (direction == 9) {
			first = neighborIndexOffsets[0] + cell;
			second = neighborIndexOffsets[2] + cell;
			checks = 2;
		} else if (direction == 8) {
			first = neighborIndexOffsets[1] + cell;
			second = 0;
			checks = 1;
		} else if (direction == 10) {
			first = neighborIndexOffsets[1] + cell;
			second = neighborIndexOffsets[3] + cell;
			checks = 2;
		} else if (direction == 11) {
			first = neighborIndexOffsets[2] + cell;
			second = 0;
			checks = 1;
		} else if (direction == 12) {
			first = neighborIndexOffsets[3] + cell;
			second = 0;
			checks = 1;
		}
		if (checks != 0) {
			int firstValue = GameData.cells[first];
			int secondValue = GameData.cells[second];
			if ((firstValue & 0xf) != 1 && ((secondValue & 0xf) != 1 || checks != 2)) {
				result = 1;
			}
		}
		return result;
	}

	/**
	 * Only the one-frame flags are cleared; touchX and touchY keep their last values.
	 */
	public static void resetTouch() {
		GameData.touchDown = 0;
		GameData.touchMoved = 0;
		GameData.touchUp = 0;
	}

	/**
	 * Runs one frame of play: grid scroll and intro, sprite updates, shot resolution, effects,
	 * loss and danger checks, falling clusters, next-bubble spawn, the start of game over and the
	 * HUD, then the pause menu, the rate dialog and the level-clear check. step is 0 while paused,
	 * so everything driven by step stands still while drawing goes on.
	 */
	private static void updateGame(float delta) {
		// Held at 0 during play, so a screen change from the pause menu (to screen 4 or 6) begins
		// with a fresh fade-out on the next tick.
		GameData.fadePhase = 0;
		float step;
		if (GameData.paused == 1) {
			step = 0.0F;
		} else {
			step = delta;
		}
		if (GameData.lost == 0 && GameData.levelEndState == 0) {
			// Mode 0 is the puzzle mode chosen with the main menu's first button, and mode 1 the
			// arcade mode chosen with the second.
			if (GameData.gameMode == 0) {
				// start game
				if (GameData.playState == 0) {
					if (GameData.paused == 0) {
						GameData.introSpeed -= 2.0F * step * 2.0F;
						GameData.gridOffset += GameData.introSpeed;
					}
					if (GameData.gridOffset <= GameData.introTarget) {
						GameData.gridOffset = GameData.introTarget;
						spawnIntro();
						GameData.playState = 1;
					}
				}
				// assignRows reapplies gridOffset to every placed bubble's y; it is skipped while
				// paused so nothing moves.
				if (GameData.paused == 0) {
					assignRows();
				}
				// A puzzle level is cleared when no cell is left in state 1. The outer test on
				// levelEndState makes this fire on a single frame.
				int cell = 0;
				int found;
				while (true) {
					if (cell >= GameData.cellCount) {
						found = 0;
						break;
					}
					if ((GameData.cells[cell] & 0xf) == 1) {
						found = 1;
						break;
					}
					cell++;
				}
				if (found == 0) {
					if (GameData.levelEndState == 0) {
						GameData.levelEndState = 1;
					}
					SoundManager.queueSound(12);
				}
				// Starts a push, which lowers the grid in the pushState block further down.
				if (GameData.dropCounter >= 6) {
					GameData.dropCounter = 0;
					GameData.pushState = 1;
				}
			} else {
				// Arcade scroll: the grid creeps down 4·step per frame, which is 4 px per second
				// at any delta. It moves at 20·step while no visible bubble is lower than y 220.
				// After a match, scrollBack pulls it back up by scrollBack·2·step over 13 frames,
				// about 3 px in all at delta 0.0167.
				if (GameData.lost == 0 && GameData.playState >= 2) {
					int lowest = 0;
					for (int i = 0; i < GameData.cellCount; i++) {
						if (bubbles[i].active && bubbles[i].visible != 0 && bubbles[i].state == 1
								&& (GameData.cells[bubbles[i].cell] & 0xf) == 1) {
							int y = (int) bubbles[i].posY;
							if (y >= lowest) {
								lowest = y;
							}
						}
					}
					if (lowest <= 220) {
						GameData.fastScroll = 1;
					} else {
						GameData.fastScroll = 0;
					}
					if (GameData.fastScroll > 0) {
						GameData.gridOffset += 2.0F * step * 5.0F * 2.0F;
						GameData.fastScroll++;
					} else if (GameData.scrollBack > 0) {
						GameData.gridOffset -= GameData.scrollBack * step * 2.0F;
						if (++GameData.scrollBack >= 14) {
							GameData.scrollBack = 0;
						}
					} else {
						GameData.gridOffset += 2.0F * step * 2.0F;
					}
				}
				// start game
				if (GameData.playState == 0) {
					if (GameData.paused == 0) {
						GameData.introSpeed -= 2.0F * step * 2.0F;
						GameData.gridOffset += GameData.introSpeed;
					}
					if (GameData.gridOffset <= GameData.introTarget) {
						spawnIntro();
						GameData.playState = 1;
					}
				}
				if (GameData.paused == 0) {
					assignRows();
				}
			}
		}

		// All 700 sprites update every frame, pop-ups and overlays included; with step 0 they hold
		// still.
		for (AnimatedSprite bubble : bubbles) {
			bubble.update(step);
		}

		if (GameData.lost == 0 && GameData.playState >= 2 && GameData.levelEndState == 0) {
			// A landed shot (attachState 3) is resolved once: first the specials beside it, then
			// colour matching and the combo, then the cell flags around it.
			if (GameData.attachState >= 3) {
				GameData.shotFinished = 1;
				GameData.shotMoving = 0;
				GameData.attachState = 0;
				int lastCell = GameData.lastCell;
				int shot = GameData.shotBubble;
				// Touching cells of type 28 are destroyed (sprite state 8, cell emptied,
				// monsterKilled set), and touching type 29 cells are set off (state 9, cell
				// emptied), whatever the shot's colour.
				for (int i = 0; i <= 5; i++) {
					int neighbor = neighborOffsets[i] + lastCell;
					if (neighbor >= 0 && crossesRowEdge(neighbor, lastCell) != 1) {
						int value = GameData.cells[neighbor];
						if ((value & 0xff0) >> 4 == 28) {
							int hit = (GameData.cells[neighbor] & 0xfff000) >> 12;
							bubbles[hit].frames = SpriteSheetHelper.monsterDeathFrames[0];
							bubbles[hit].aux = bubbles[hit].posX;
							bubbles[hit].setState(8, 0);
							SoundManager.queueSound(10);
							GameData.cells[neighbor] = 0;
							if (GameData.monsterKilled == 0) {
								GameData.monsterKilled = 1;
							}
						} else if ((value & 0xff0) >> 4 == 29) {
							int hit = (GameData.cells[neighbor] & 0xfff000) >> 12;
							bubbles[hit].setState(9, 0);
							GameData.cells[neighbor] = 0;
							bubbles[hit].armed = 0;
							SoundManager.queueSound(9);
						}
					}
				}
				// A type 29 shot, the type handed out from bombLeft, sets itself off too: it
				// empties its own cell and starts the shake.
				if (bubbles[shot].type == 29) {
					bubbles[shot].setState(9, 0);
					GameData.cells[bubbles[shot].cell] = 0;
					bubbles[shot].armed = 0;
					SoundManager.queueSound(9);
					GameData.shakeTimer = 1.0F;
				}
				// Colour match by flood fill from the landing cell. group lists cell indices, with
				// 65535 marking unused entries. Joining moves a cell from state 1 to 2, and only
				// state 1 cells can join, so no cell is added twice. A group of three or more
				// pops; otherwise the decrements put every member back to state 1.
				int popped = 0;
				int[] group = new int[GameData.cellCount];
				for (int i = 0; i < GameData.cellCount; i++) {
					group[i] = 65535;
				}
				int shotType = (GameData.cells[lastCell] & 0xff0) >> 4;
				int shotSprite = (GameData.cells[lastCell] & 0xfff000) >> 12;
				group[0] = lastCell;
				int shotValue = GameData.cells[lastCell];
				// A type 29 shot has emptied its cell (type 0): it is not marked, and no colour
				// pass runs.
				if (shotType != 0) {
					GameData.cells[lastCell]++;
				}
				// a wildcard ball tries every colour
				int color = shotType == 8 ? 1 : shotType;
				int matchedColor = 0;
				int matched = 0;
				int groupSize = 1;
				while (shotType != 0 && color <= 7) {
					for (int g = 0; g < GameData.cellCount && group[g] != 65535; g++) {
						for (int i = 0; i <= 5; i++) {
							int neighbor = group[g] + neighborOffsets[i];
							if (neighbor >= 0) {
								int value = GameData.cells[neighbor];
								if ((value & 0xf) == 1) {
									int type = (value & 0xff0) >> 4;
									int neighborSprite = (0xfff000 & value) >> 12;
									if (bubbles[neighborSprite].visible != 0) {
										// Only among the landing cell's own neighbours (g 0),
										// types 9 and 10 pop on contact instead of joining the
										// group.
										if (g == 0 && (type == 9 || type == 10)) {
											if (crossesRowEdge(neighbor, group[g]) != 1) {
												GameData.cells[neighbor]++;
												bubbles[neighborSprite].delay = 1.0F;
												bubbles[neighborSprite].setState(2, 0);
												GameData.checkFalling = 1;
											}
										} else {
											// Cells with flags 1 never join a match. matchedColor
											// records the first non-wild colour joined, and popped
											// wildcards take it as their wildColor.
											int flags = (GameData.cells[neighbor] & 0xf000000) >> 24;
											if ((color == type || type == 8) && flags != 1 && crossesRowEdge(neighbor, group[g]) != 1) {
												value++;
												GameData.cells[neighbor] = value;
												group[groupSize] = neighbor;
												groupSize++;
												if (matchedColor == 0 && type != 8) {
													matchedColor = color;
												}
											}
										}
									}
								}
							}
						}
					}
					// Popped members get staggered delays: 1, 6, 11, ... 31 for the first seven,
					// then 33, 35, .... Example: the ninth member (g 8) gets 35. The shot sprite's
					// popCount collects the group size for the bonus pop-up.
					if (groupSize >= 3) {
						bubbles[shotSprite].popCount += groupSize;
						for (int g = 0; g < groupSize; g++) {
							int member = (GameData.cells[group[g]] & 0xfff000) >> 12;
							bubbles[member].setState(2, 0);
							if (g <= 6) {
								bubbles[member].delay = g * 5 + 1;
							} else {
								bubbles[member].delay = (g - 6) * 2 + 31;
							}
							if (bubbles[member].type == 8 && bubbles[member].wildColor == 0) {
								bubbles[member].wildColor = matchedColor;
							}
							// For a wild shot, order numbers run on across colour passes;
							// otherwise they restart at 0 with each group.
							if (shotType == 8) {
								bubbles[member].order = popped;
							} else {
								bubbles[member].order = g;
							}
							popped++;
						}
						matched = 1;
					} else {
						for (int g = 0; g < groupSize; g++) {
							GameData.cells[group[g]]--;
						}
						matchedColor = 0;
					}
					if (shotType != 8) {
						break;
					}
					// Between a wild shot's passes, the group is reset to the landing cell alone,
					// which is re-marked as state 2 from its saved value.
					for (int g = 0; g < GameData.cellCount; g++) {
						group[g] = 65535;
					}
					group[0] = lastCell;
					GameData.cells[lastCell] = shotValue + 1;
					color++;
					groupSize = 1;
				}
				// combo counts consecutive shots that popped a group, and from 2 on it is stored
				// on the shot sprite for spawnComboPopup. A shot with no match resets it.
				if (matched == 1) {
					if (++GameData.combo >= 2) {
						bubbles[shotSprite].combo = GameData.combo;
					}
					GameData.checkFalling = 1;
					GameData.scrollBack = 1;
				} else {
					GameData.combo = 0;
				}
				GameData.checkFalling = 1;
				// A wild shot that matched nothing goes back to its saved state 1 value, so it
				// stays on the board.
				if (shotType == 8 && matched == 0) {
					GameData.cells[lastCell] = shotValue;
				}
				// Cell flags next to the landing cell. With flags 2, the flags are cleared and
				// every empty touching cell that does not wrap gets a new bubble of the same type,
				// grown from scale 0.1 and added to progressTotal. With flags 1, the flags are
				// cleared and each touching bubble of type below 8 with another colour takes this
				// bubble's type, with a morph sprite (state 18) started at this bubble. A type 27
				// cell with neither flag is removed and starts a push.
				for (int i = 0; i <= 5; i++) {
					int neighbor = lastCell + neighborOffsets[i];
					if (neighbor >= 0 && crossesRowEdge(neighbor, lastCell) != 1) {
						int value = GameData.cells[neighbor];
						if ((0xf000000 & value) >> 24 == 2) {
							GameData.cells[neighbor] &= 0xffffff;
							for (int j = 0; j <= 5; j++) {
								int freeCell = neighbor + neighborOffsets[j];
								if (freeCell >= 0 && GameData.cells[freeCell] == 0 && crossesRowEdge(freeCell, neighbor) != 1) {
									int source = (0xfff000 & value) >> 12;
									float spawnX = bubbles[source].posX + neighborPixelOffsets[j][0];
									float spawnY = bubbles[source].posY + neighborPixelOffsets[j][1];
									int slot = 0;
									while (slot < GameData.cellCount) {
										if (bubbles[slot].active) {
											slot++;
											continue;
										}
										bubbles[slot].type = bubbles[source].type;
										int cellValue = (slot << 12) + (bubbles[slot].type << 4) + 1;
										GameData.cells[freeCell] = cellValue;
										bubbles[slot].place(spawnX, spawnY);
										if (SaveData.bubbleStyle == 0) {
											bubbles[slot].frames = SpriteSheetHelper.bubbleFrames[bubbles[slot].type];
										} else {
											bubbles[slot].frames = SpriteSheetHelper.bubbleFramesAlt[bubbles[slot].type];
										}
										bubbles[slot].frameData = SpriteSheetHelper.frameTable;
										bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
										bubbles[slot].layer = 1;
										bubbles[slot].index = slot;
										bubbles[slot].setState(1, 0);
										bubbles[slot].visible = 1;
										bubbles[slot].cell = freeCell;
										bubbles[slot].scaleX = 0.1F;
										bubbles[slot].scaleY = 0.1F;
										break;
									}
									GameData.progressTotal++;
									SoundManager.queueSound(20);
								}
							}
							continue;
						}
						if ((0xf000000 & value) >> 24 == 1) {
							for (int j = 0; j <= 5; j++) {
								int target = neighborOffsets[j] + neighbor;
								if (target >= 0 && (GameData.cells[target] & 0xf) == 1 && crossesRowEdge(target, neighbor) != 1) {
									GameData.cells[neighbor] &= 0xffffff;
									int source = (GameData.cells[neighbor] & 0xfff000) >> 12;
									int changed = (GameData.cells[target] & 0xfff000) >> 12;
									if (bubbles[changed].type != bubbles[source].type && bubbles[changed].type < 8) {
										// save colour to morph from
										bubbles[changed].prevType = bubbles[changed].type;
										bubbles[changed].aux = 1.0F;
										bubbles[changed].scaleX = 0.96F;
										bubbles[changed].scaleY = 0.96F;
										bubbles[changed].type = bubbles[source].type;
										GameData.cells[target] = (bubbles[changed].type << 4) + (changed << 12) + 1;
										int origin = (GameData.cells[neighbor] & 0xfff000) >> 12;
										float originX = bubbles[origin].posX;
										float originY = bubbles[origin].posY;
										int slot = 0;
										while (slot < GameData.cellCount) {
											if (bubbles[slot].active) {
												slot++;
												continue;
											}
											bubbles[slot].place(originX, originY);
											bubbles[slot].frames = SpriteSheetHelper.morphFrames[0];
											bubbles[slot].frameData = SpriteSheetHelper.frameTable;
											bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
											bubbles[slot].layer = 3;
											bubbles[slot].index = slot;
											bubbles[slot].setState(18, 0);
											bubbles[slot].visible = 1;
											break;
										}
										SoundManager.queueSound(20);
									}
								}
							}
						} else if ((value & 0xff0) >> 4 == 27) {
							int hit = (GameData.cells[neighbor] & 0xfff000) >> 12;
							bubbles[hit].setState(7, 0);
							GameData.cells[neighbor] = 0;
							GameData.pushState = 1;
							SoundManager.queueSound(16);
						}
					}
				}
			}
			// find the first visible cell
			int scan = -1;
			// With the grid scrolled up (gridOffset below 0), rows of 10, 9, 10, ... cells are
			// walked until one holds a visible bubble. topCell becomes its index and topRowParity
			// 1 if that row is odd; otherwise topCell is 0. The quake picks its centre relative to
			// topCell.
			int scanOdd = 0;
			if ((int) GameData.gridOffset < 0) {
				for (int row = 0; row < GameData.rowCount; row++) {
					int found = 0;
					if (scanOdd == 0) {
						int start = scan + 1;
						int column = 0;
						while (true) {
							if (column > 9) {
								found = 0;
							} else {
								int value = GameData.cells[start + column];
								if (value == 0 || bubbles[(value & 0xfff000) >> 12].visible != 1) {
									column++;
									continue;
								}
								GameData.topCell = start + column;
								found = 1;
							}
							scan = start + 9;
							break;
						}
					} else {
						int start = scan + 1;
						for (int column = 0; column <= 8; column++) {
							int value = GameData.cells[start + column];
							if (value != 0 && bubbles[(value & 0xfff000) >> 12].visible == 1) {
								GameData.topCell = start + column;
								found = 1;
								break;
							}
						}
						scan = start + 8;
					}
					if (found == 1) {
						GameData.topRowParity = scanOdd;
						break;
					}
					if (scanOdd == 0) {
						scanOdd = 1;
					} else {
						scanOdd = 0;
					}
				}
			} else {
				GameData.topCell = 0;
			}
			if (bubbles[GameData.shotBubble].type == 30) {
				int shot = GameData.shotBubble;
				int shotX = (int) bubbles[shot].posX;
				int shotY = (int) bubbles[shot].posY;
				if (GameData.shotMoving > 0) {
					for (int i = 0; i < GameData.cellCount; i++) {
						if (i != shot && bubbles[i].active && bubbles[i].state == 1 && (GameData.cells[bubbles[i].cell] & 0xf) == 1
								&& collides(shotX, shotY, (int) bubbles[i].posX, (int) bubbles[i].posY, 14) == 1) {
							int hitCell = bubbles[i].cell;
							if (bubbles[i].type == 28) {
								bubbles[i].frames = SpriteSheetHelper.monsterDeathFrames[0];
								bubbles[i].aux = bubbles[i].posX;
								bubbles[i].setState(8, 0);
								SoundManager.queueSound(10);
								GameData.cells[hitCell] = 0;
								if (GameData.monsterKilled == 0) {
									GameData.monsterKilled = 1;
								}
							} else {
								GameData.cells[hitCell]++;
								bubbles[i].delay = 1.0F;
								bubbles[i].setState(2, 0);
								bubbles[i].order = bubbles[shot].order;
								bubbles[shot].order++;
							}
						}
					}
					int posX = (int) bubbles[shot].posX;
					int posY = (int) bubbles[shot].posY;
					int ceiling = (int) (31.0F + GameData.gridOffset);
					if (posY <= 30) {
						bubbles[shot].kill();
						GameData.shotFinished = 1;
						GameData.shotMoving = 0;
						GameData.checkFalling = 1;
						GameData.progressCount++;
						bubbles[shot].delay = 1.0F;
					} else {
						ceiling -= 8;
						if (HitTest.hitsCeiling(posX, posY, ceiling)) {
							GameData.shotFinished = 1;
							GameData.shotMoving = 0;
							GameData.checkFalling = 1;
							GameData.progressCount++;
							bubbles[shot].delay = 1.0F;
							bubbles[shot].setState(2, 0);
						}
					}
				}
			}
			// The quake and the push displacement use frameStep, which is step capped at 0.02.
			float frameStep;
			if (step >= 0.02F) {
				frameStep = 0.02F;
			} else {
				frameStep = step;
			}
			// Quake cycle driven by quakeTimer, which rises 60·frameStep per frame, about 1 per
			// frame at delta 0.0167. Only on a frame whose integer value is exactly 173, about 2.9
			// s in, is a centre cell topCell + random(60) chosen. Pausing stops the cycle, and a
			// running shake holds the timer at 0.
			quake: {
				if (GameData.paused != 1) {
					int quake = (int) (GameData.quakeTimer += 30.0F * frameStep * 2.0F);
					if (quake == 173) {
						int offset = MathUtils.random(60);
						int target = GameData.topCell + offset;
						int attempt = 0;
						int targetX = 0;
						for (; attempt <= 0; attempt++) {
							int rowFound = 0;
							int rowOdd = 0;
							int rowEnd = -1;
							int row;
							// Finds the row holding target, with rows of 10 and 9 cells in turn,
							// then its column: even rows start at row/2·19 and odd rows 10 later.
							// Example: target 25 lies in row 2 (cells 19..28), column 6, so its x
							// is evenRowX[6]. A target past the last row gives x -1.
							for (row = 0; row < GameData.rowCount; row++) {
								rowFound = 0;
								if (rowOdd == 0) {
									if (target >= ++rowEnd) {
										rowFound = 1;
									}
									rowEnd += 9;
									if (target <= rowEnd && rowFound == 1) {
										rowFound = 2;
										break;
									}
								} else {
									if (target >= ++rowEnd) {
										rowFound = 1;
									}
									rowEnd += 8;
									if (target <= rowEnd && rowFound == 1) {
										rowFound = 2;
										break;
									}
								}
								if (rowOdd == 0) {
									rowOdd = 1;
								} else {
									rowOdd = 0;
								}
							}
							if (rowFound == 2) {
								if (row % 2 == 0) {
									int column = target - row / 2 * 19;
									targetX = SpriteSheetHelper.evenRowX[column];
								} else {
									int column = target - (row / 2 * 19 + 10);
									targetX = SpriteSheetHelper.oddRowX[column];
								}
							} else {
								targetX = -1;
							}
							if (targetX != -1) {
								break;
							}
							target++;
							if (target > GameData.cellCount) {
								target = 0;
							}
						}
						if (attempt > 1) {
							GameData.quakeTimer = 0.0F;
							break quake;
						}
						GameData.quakeCell = target;
						GameData.quakeX = targetX;
					}
					// From 174 to 189, quakeAmount grows by 0, 1, ... 15, peaking at 120. From 190
					// it shrinks by 0, 1, 2, ... and reaches 0 at 205, which ends the cycle.
					if (quake >= 174 && quake < 190) {
						GameData.quakeAmount += quake - 174;
					}
					if (quake >= 190 && (int) (GameData.quakeAmount -= quake - 190) <= 0) {
						GameData.quakeAmount = 0.0F;
						GameData.quakeTimer = 0.0F;
						// At the end of a quake, offsets on the 18 surrounding cells are reset to
						// 0 and the timer restarts from 0.
						for (int i = 0; i <= 17; i++) {
							int quakeCell = GameData.quakeCell;
							if (neighborIndexOffsets[i] + quakeCell >= 0) {
								int value = GameData.cells[neighborIndexOffsets[i] + quakeCell];
								if ((value & 0xf) == 1 && isFreeSlot(GameData.quakeX, quakeCell + neighborIndexOffsets[i], i) != 1) {
									int hit = (0xfff000 & value) >> 12;
									bubbles[hit].x = 0.0F;
									bubbles[hit].y = 0.0F;
								}
							}
						}
					}
					// While the quake runs, the 18 cells around quakeCell are pushed out along
					// neighborAngles; ring-two cells (index above 5) move half as far.
					if ((int) GameData.quakeTimer >= 174) {
						for (int i = 0; i <= 17; i++) {
							int quakeCell = GameData.quakeCell;
							if (neighborIndexOffsets[i] + quakeCell >= 0) {
								int value = GameData.cells[neighborIndexOffsets[i] + quakeCell];
								if ((value & 0xf) == 1 && isFreeSlot(GameData.quakeX, quakeCell + neighborIndexOffsets[i], i) != 1) {
									int hit = (0xfff000 & value) >> 12;
									float angle = (float) (neighborAngles[i] / 57.29577951308232);
									float amount;
									if (i > 5) {
										amount = GameData.quakeAmount * 0.5F;
									} else {
										amount = GameData.quakeAmount;
									}
									// Example: a ring-two cell at -90 degrees with quakeAmount 120
									// moves by 60·(-1)·0.0167·2, about -2 px in y.
									bubbles[hit].x = MathUtils.cos(angle) * amount * frameStep * 2.0F;
									bubbles[hit].y = amount * MathUtils.sin(angle) * frameStep * 2.0F;
								}
							}
						}
					}
				}
			}
			// Update delay
			updateWobble();
			// A push lowers the grid by 8·step per frame, about 8 px per second. pushTimer rises
			// 60·step per frame, and every 12 units advances pushState. Going from 1 to 10 takes
			// 108 units, about 1.8 s and about 14 px.
			if (GameData.pushState > 0) {
				if ((int) (GameData.pushTimer += 30.0F * step * 2.0F) >= 12) {
					GameData.pushTimer = 0.0F;
					if (++GameData.pushState >= 10) {
						GameData.pushState = 0;
					}
				}
				GameData.gridOffset += 2.0F * step * 4.0F * 2.0F;
			}
			int shakeDone = 0;
			// The shake counts frames, not time, and holds the quake timer at 0. Since
			// shakeOffsets[0..14] sums to 0, the offsets added each frame come back to 0 every 15
			// frames; at 30 they are cleared. y moves opposite to x.
			if (GameData.shakeTimer >= 1.0F) {
				GameData.quakeTimer = 0.0F;
				if ((int) (GameData.shakeTimer += 1.0F) >= 30) {
					GameData.shakeTimer = 0.0F;
					shakeDone = 1;
				}
				int phase = (int) GameData.shakeTimer % 15;
				int shakeIndex = phase < 0 ? 16 : phase;
				int shakeX = shakeOffsets[shakeIndex];
				int shakeY = -shakeX;
				for (int i = 0; i < GameData.cellCount; i++) {
					if (bubbles[i].active && bubbles[i].state == 1 && (GameData.cells[bubbles[i].cell] & 0xf) == 1) {
						if (shakeDone == 1) {
							bubbles[i].x = 0.0F;
							bubbles[i].y = 0.0F;
						} else {
							bubbles[i].x += (float) shakeX;
							bubbles[i].y += (float) shakeY;
						}
					}
				}
			}
			// lowest tracks the largest y among placed bubbles, for the loss test here and the
			// danger check below.
			int lowest = 0;
			for (int i = 0; i < GameData.cellCount; i++) {
				if (bubbles[i].active && bubbles[i].state == 1 && (GameData.cells[bubbles[i].cell] & 0xf) != 0) {
					int y = (int) bubbles[i].posY;
					if (y > lowest) {
						lowest = y;
					}
					// A bubble in sprite state 1 on a non-empty cell at y 380 or more loses the
					// game. Every occupied cell up to the last one is dropped, or removed if it is
					// above y -200, so that no bubble stays in play.
					if (y >= 380) {
						// overflowCell is the last cell in state 1, searched down from the end but
						// not past the triggering bubble's cell.
						GameData.overflowCell = GameData.cellCount - 1;
						while (GameData.overflowCell > bubbles[i].cell && (GameData.cells[GameData.overflowCell] & 0xf) != 1) {
							GameData.overflowCell--;
						}
						GameData.lost = 1;
						int cellIndex = GameData.overflowCell;
						// First pass: every placed bubble from overflowCell down to 0 is set
						// falling with delays 1, 2, 3, ..., or removed if its y is -200 or less.
						int delayValue = 1;
						for (; cellIndex >= 0; cellIndex--) {
							int value = GameData.cells[cellIndex];
							if ((value & 0xf) == 1) {
								int hit = (value & 0xfff000) >> 12;
								if (bubbles[hit].active && bubbles[hit].state == 1) {
									bubbles[hit].delay = delayValue;
									bubbles[hit].falling = 1;
									if ((int) bubbles[hit].posY <= -200) {
										bubbles[hit].kill();
									} else {
										bubbles[hit].setState(2, 0);
									}
									delayValue++;
								}
							}
						}
						// For bubbles still in sprite state 1, delays are then replaced row by
						// row, 1 for row 0 and 4 more per row, up to overflowCell. Each is then
						// reversed as rowDelay - delay. Example: overflowCell inside row 2 gives
						// rows 1, 5 and 9 with rowDelay ending at 13, so they become 12, 8 and 4.
						int rowOdd = 0;
						int done = 0;
						int rowDelay = 1;
						int rowStart = -1;
						while (true) {
							if (rowOdd == 0) {
								rowStart++;
								for (int column = 0; column <= 9; column++) {
									if (rowStart + column > GameData.overflowCell) {
										done = 1;
										break;
									}
									int value = GameData.cells[rowStart + column];
									int hit = (0xfff000 & value) >> 12;
									if ((value & 0xf) == 1 && bubbles[hit].active && bubbles[hit].state == 1) {
										bubbles[hit].delay = rowDelay;
									}
								}
								rowStart += 9;
								rowDelay += 4;
							} else {
								rowStart++;
								for (int column = 0; column <= 8; column++) {
									if (rowStart + column > GameData.overflowCell) {
										done = 1;
										break;
									}
									int value = GameData.cells[rowStart + column];
									int hit = (0xfff000 & value) >> 12;
									if ((value & 0xf) == 1 && bubbles[hit].active && bubbles[hit].state == 1) {
										bubbles[hit].delay = rowDelay;
									}
								}
								rowStart += 8;
								rowDelay += 4;
							}
							if (done == 1) {
								for (int k = 0; k <= GameData.overflowCell; k++) {
									int value = GameData.cells[k];
									int hit = (0xfff000 & value) >> 12;
									if ((value & 0xf) == 1 && bubbles[hit].active && bubbles[hit].state == 1) {
										// reverse delay
										bubbles[hit].delay = rowDelay - bubbles[hit].delay;
									}
								}
								break;
							}
							if (rowOdd == 0) {
								rowOdd = 1;
								continue;
							}
							rowOdd = 0;
						}
						// Only the first bubble found at y 380 or lower triggers this; the scan
						// stops here.
						break;
					}
				}
			}
			// Danger: while any placed bubble is at y 300 or lower, danger is set each time
			// dangerTimer (30·step per frame) reaches 380 - lowest, with a minimum of 20. Example:
			// lowest 340 gives 40 units, about 1.3 s. It stays set until no bubble is that low,
			// and mode 1 also queues sound 19 each time.
			if (lowest >= 300) {
				GameData.dangerInterval = 380 - lowest;
				GameData.dangerTimer += 30.0F * step;
				if (GameData.dangerInterval <= 20) {
					GameData.dangerInterval = 20;
				}
				if ((int) GameData.dangerTimer >= GameData.dangerInterval) {
					GameData.danger = 1;
					GameData.dangerTimer = 0.0F;
					if (GameData.gameMode != 0) {
						SoundManager.queueSound(19);
					}
				}
			} else {
				GameData.danger = 0;
			}
			// find falling balls: everything not linked to the top row falls
			if (GameData.checkFalling == 1) {
				// Breadth-first walk from the occupied cells of row 0 (0..9). Each reached cell in
				// state 1 gets +3, making it state 4, and is queued, so no cell is queued twice.
				// Cells still in state 1 afterwards are unsupported. Cells in state 2, which are
				// popping, neither count as support nor pass it on.
				GameData.checkFalling = 0;
				int[] queue = new int[GameData.cellCount];
				float[] delays = new float[140];
				for (int i = 0; i < GameData.cellCount; i++) {
					queue[i] = 65535;
					if (i < 140) {
						delays[i] = 0.0F;
					}
				}
				int queued = 0;
				for (int i = 0; i <= 9; i++) {
					if ((GameData.cells[i] & 0xf) == 1) {
						GameData.cells[i] += 3;
						queue[queued] = i;
						queued++;
					}
				}
				int visited = 0;
				for (int head = 0; visited < GameData.cellCount && queue[head] != 65535; head++, visited++) {
					for (int i = 0; i <= 5; i++) {
						int neighbor = queue[head] + neighborOffsets[i];
						if (neighbor >= 0) {
							int value = GameData.cells[neighbor];
							if ((value & 0xf) == 1 && crossesRowEdge(neighbor, queue[head]) != 1) {
								value += 3;
								GameData.cells[neighbor] = value;
								queue[queued] = neighbor;
								queued++;
							}
						}
					}
				}
				for (int i = 0; i < GameData.cellCount; i++) {
					queue[i] = 65535;
				}
				int fallen = 0;
				// Each unsupported bubble gets sprite state 3 and cell value 3, with delays
				// staggered as for popping. Their count is added to popCount of the last landed
				// shot.
				for (int i = 0; i < GameData.cellCount; i++) {
					if ((GameData.cells[i] & 0xf) == 1) {
						int moveBubble = (GameData.cells[i] & 0xfff000) >> 12;
						bubbles[moveBubble].setState(3, 12288);
						if (fallen <= 6) {
							bubbles[moveBubble].delay = fallen * 5 + 1;
						} else {
							bubbles[moveBubble].delay = (fallen - 6) * 2 + 31;
						}
						bubbles[moveBubble].order = fallen;
						GameData.cells[bubbles[moveBubble].cell] = 3;
						queue[fallen] = moveBubble;
						delays[fallen] = bubbles[moveBubble].delay;
						fallen++;
					}
				}
				// Delays are handed out in reverse, so the bubble found last in cell order, the
				// lowest one, falls first. Example: three falling bubbles get 1, 6 and 11, which
				// become 11, 6 and 1.
				if (fallen > 0) {
					bubbles[GameData.lastShot].popCount += fallen;
					int k = 0;
					while (k < GameData.cellCount) {
						bubbles[queue[k]].delay = delays[fallen - 1 - k];
						if (++k >= fallen) {
							break;
						}
					}
				}
				// The walk's state 4 marks go back to state 1.
				for (int i = 0; i < GameData.cellCount; i++) {
					if ((GameData.cells[i] & 0xf) == 4) {
						GameData.cells[i] -= 3;
					}
				}
			}
			// Spawns the next shooter bubble in the first free slot below cellCount. Mode 0 picks
			// among the colours still on the board (collectColors). Mode 1 picks from the level's
			// colour list, with levelParams[0] as the random range.
			if (GameData.needNextBubble == 1) {
				for (int slot = 0; slot < GameData.cellCount; slot++) {
					if (!bubbles[slot].active) {
						int color;
						if (GameData.gameMode == 0) {
							collectColors();
							int pick = MathUtils.random(GameData.colorMax);
							color = GameData.colors[pick];
						} else {
							int pick = MathUtils.random(GameData.levelParams[GameData.gameMode][GameData.level][0]);
							color = GameData.levelColors[GameData.gameMode][GameData.level][pick];
						}
						// Specials: once shotsSinceSpecial reaches levelParams[5], one of three is
						// forced (random(2) + 1); otherwise a roll over levelParams[4] equal to
						// 10, 20 or 30 asks for one. Forced 1 or roll 10 gives wild type 8, 2 or
						// 20 gives type 29, and 3 or 30 gives type 30. Each is granted only if its
						// count is still above 0 after the decrement, and only a grant resets
						// shotsSinceSpecial.
						int forced = 0;
						if (++GameData.shotsSinceSpecial >= GameData.levelParams[GameData.gameMode][GameData.level][5]) {
							forced = MathUtils.random(2) + 1;
						}
						int roll = MathUtils.random(GameData.levelParams[GameData.gameMode][GameData.level][4]);
						if (roll != 10 && forced != 1) {
							if (roll != 20 && forced != 2) {
								if ((roll == 30 || forced == 3) && --GameData.pierceLeft > 0) {
									GameData.shotsSinceSpecial = 0;
									color = 30;
								}
							} else if (--GameData.bombLeft > 0) {
								GameData.shotsSinceSpecial = 0;
								color = 29;
							}
						} else if (--GameData.wildLeft > 0) {
							GameData.shotsSinceSpecial = 0;
							color = 8;
						}
						GameData.nextColor = color;
						bubbles[slot].type = color;
						// Placed at the shooter position (202, 460) in sprite state 4.
						bubbles[slot].place(202.0F, 460.0F);
						if (SaveData.bubbleStyle == 0) {
							bubbles[slot].frames = SpriteSheetHelper.bubbleFrames[bubbles[slot].type];
						} else {
							bubbles[slot].frames = SpriteSheetHelper.bubbleFramesAlt[bubbles[slot].type];
						}
						bubbles[slot].frameData = SpriteSheetHelper.frameTable;
						bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
						GameData.needNextBubble = 0;
						bubbles[slot].layer = 1;
						bubbles[slot].index = slot;
						bubbles[slot].visible = 1;
						bubbles[slot].x = 0.0F;
						bubbles[slot].y = 0.0F;
						bubbles[slot].setState(4, 0);
						break;
					}
				}
			}
		}

		// Game over starts once lost is set and no slot in 0..649 holds an active sprite in state
		// 1 or 2, so the fall has played out. The game-over sprite goes in the first free slot at
		// (160, 96), touches switch to mode 5, and percent is capped at 99.
		int busy = 0;
		if (GameData.lost == 1 && GameData.gameOverState == 0) {
			for (int i = 0; i < 650; i++) {
				if (bubbles[i].active && bubbles[i].state == 1 || bubbles[i].active && bubbles[i].state == 2) {
					busy = 1;
					break;
				}
			}
			if (busy == 0) {
				GameData.gameOverState = 1;
				int slot = 0;
				while (slot < 650) {
					if (bubbles[slot].active) {
						slot++;
						continue;
					}
					bubbles[slot].place(160.0F, 96.0F);
					bubbles[slot].frames = SpriteSheetHelper.gameOverFrames[0];
					bubbles[slot].frameData = SpriteSheetHelper.frameTable;
					bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
					bubbles[slot].layer = 6;
					bubbles[slot].index = slot;
					bubbles[slot].setState(16, 0);
					bubbles[slot].visible = 1;
					bubbles[slot].delay = 20.0F;
					SpriteSheetHelper.endSession(0);
					SoundManager.queueSound(14);
					break;
				}
				resetRound();
				// levelsPlayed, which the rate dialog checks, counts only from level index 19 on.
				if (GameData.level >= 19) {
					GameData.levelsPlayed++;
				}
				GameData.touchMode = 5;
				if (GameData.percent >= 100) {
					GameData.percent = 99;
				}
				AdBanner.showAd();
			}
		}
		// Draw Level info
		int[] digits = new int[10];
		// digits is reused as scratch for the score, goal and coin numbers below.
		for (int i = 0; i <= 9; i++) {
			digits[i] = 0;
		}
		Engine.graphics.drawImageEx(buttonTextureIds[GameData.background][0], 0.0F, 0.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		Engine.graphics.drawImageEx(buttonTextureIds[GameData.background][1], 0.0F, 480.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		if (GameData.levelEndState <= 1 && GameData.gameOverState == 0) {
			if (GameData.playState > 0) {
				// Arrow animation: arrowTimer rises 60·step per frame. Every 7 units, about 7
				// frames at delta 0.0167, it raises arrowAlpha by 0.1 up to 1 and advances the
				// six-step cycle.
				if ((int) (GameData.arrowTimer += 30.0F * step * 2.0F) >= 7) {
					if ((GameData.arrowAlpha = (float) (GameData.arrowAlpha + 0.1)) >= 1.0F) {
						GameData.arrowAlpha = 1.0F;
					}
					GameData.arrowTimer = 0.0F;
					if (++GameData.arrowFrame >= 6) {
						GameData.arrowFrame = 0;
					}
				}
				if (GameData.danger != 1 && GameData.lost != 1) {
					Engine.graphics.drawImageEx(arrowFrames[0][GameData.arrowFrame], 4.0F, 391.0F, 5, 1.0F, 1.0F, 1.0F, GameData.arrowAlpha,
							1.0F, 1.0F, 0.0F, false, false);
				} else {
					Engine.graphics.drawImageEx(arrowFrames[1][GameData.arrowFrame], 4.0F, 391.0F, 5, 1.0F, 1.0F, 1.0F, GameData.arrowAlpha,
							1.0F, 1.0F, 0.0F, false, false);
				}
			}
			// Draw Menu icon
			if (GameData.paused == 0) {
				Engine.graphics.drawImageEx(340, 277.0F, 3.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			}
			// Draw level bar
			Engine.graphics.drawImageEx(296, 14.0F, 7.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			// level is 0-based and shown from 1, with two digits from 10 up.
			int levelNumber = GameData.level + 1;
			if (levelNumber <= 9) {
				Engine.graphics.drawImageEx(GameData.levelDigits[levelNumber], 31.0F, 23.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			} else {
				int tens = levelNumber / 10;
				Engine.graphics.drawImageEx(GameData.levelDigits[tens], 26.0F, 23.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
				int ones = levelNumber % 10;
				Engine.graphics.drawImageEx(GameData.levelDigits[ones], 36.0F, 23.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			}
			if (GameData.gameMode == 0) {
				Engine.graphics.drawImageEx(591, 90.0F, 6.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			} else {
				Engine.graphics.drawImageEx(295, 90.0F, 6.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			}
			int shownScore;
			if (GameData.gameMode == 0) {
				shownScore = GameData.modeScore;
			} else {
				// Mode 1 counts the score up. Any int % 1 is 0, so scoreStep grows by 10 every
				// frame, and shownScore climbs by 10, 20, 30, ... until it reaches score, where
				// the step is reset.
				if ((int) (GameData.scoreTimer += 30.0F * step * 2.0F) % 1 == 0) {
					GameData.scoreStep += 10.0F;
				}
				if ((GameData.shownScore = (int) (GameData.shownScore + GameData.scoreStep)) >= GameData.score) {
					GameData.shownScore = GameData.score;
					GameData.scoreStep = 0.0F;
				}
				shownScore = GameData.shownScore;
			}
			// Splits the number into ten digits from the billions down. Leading zeros are dropped
			// but the units digit is always kept, so 0 draws as one digit. Example: 4070 gives 4,
			// 0, 7, 0, drawn 12 px apart from x 109 - 18 = 91.
			int scoreDivisor = 100000000;
			int scoreModulus = 1000000000;
			int scoreCount = 0;
			int scoreStarted = 0;
			for (int digitIndex = 9; digitIndex >= 0; digitIndex--) {
				int digit;
				if (digitIndex == 9) {
					digit = shownScore / scoreModulus;
				} else if (digitIndex == 0) {
					digit = shownScore % 10;
				} else {
					digit = shownScore % scoreModulus / scoreDivisor;
				}
				if (digit > 0 && scoreStarted == 0 || digitIndex == 0) {
					scoreStarted = 1;
				}
				if (scoreStarted == 1) {
					digits[scoreCount] = digit;
					scoreCount++;
				}
				if (digitIndex != 9) {
					scoreDivisor /= 10;
					scoreModulus /= 10;
				}
			}
			int scoreX = 109 - (scoreCount - 1) * 6;
			int scoreOffset = 0;
			for (int i = 0; i < scoreCount; i++) {
				Engine.graphics.drawImage(GameData.scoreDigits[digits[i]], scoreX + scoreOffset, 24, 5);
				scoreOffset += 12;
			}
			// Draw goal
			if (GameData.gameMode == 0) {
				Engine.graphics.drawImageEx(590, 173.0F, 6.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			} else {
				Engine.graphics.drawImageEx(294, 173.0F, 6.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			}
			int goal = GameData.levelGoal;
			int goalDivisor = 100000000;
			int goalModulus = 1000000000;
			int goalCount = 0;
			int goalStarted = 0;
			for (int digitIndex = 9; digitIndex >= 0; digitIndex--) {
				int digit;
				if (digitIndex == 9) {
					digit = goal / goalModulus;
				} else if (digitIndex == 0) {
					digit = goal % 10;
				} else {
					digit = goal % goalModulus / goalDivisor;
				}
				if (digit > 0 && goalStarted == 0 || digitIndex == 0) {
					goalStarted = 1;
				}
				if (goalStarted == 1) {
					digits[goalCount] = digit;
					goalCount++;
				}
				if (digitIndex != 9) {
					goalDivisor /= 10;
					goalModulus /= 10;
				}
			}
			// Goal digits go 10 px apart from x 206 - 4·(count - 1).
			int goalX = 206 - (goalCount - 1) * 4;
			int goalOffset = 0;
			for (int i = 0; i < goalCount; i++) {
				Engine.graphics.drawImage(GameData.goalDigits[digits[i]], goalX + goalOffset, 24, 5);
				goalOffset += 10;
			}
			// Draw completion percentage
			int total = GameData.progressTotal;
			// percent is progressCount over progressTotal in whole percent, e.g. 37 of 50 gives
			// 74. Reaching the total gives 100 in mode 0, while mode 1 shows 100 only with
			// allCleared set and 99 otherwise. Since the first branch catches progressCount >=
			// total, the division only runs with total above progressCount.
			if (GameData.progressCount >= total) {
				if (GameData.gameMode == 0) {
					GameData.percent = 100;
				} else if (GameData.allCleared == 1) {
					GameData.percent = 100;
				} else {
					GameData.percent = 99;
				}
			} else if (GameData.progressCount > 0) {
				GameData.percent = GameData.progressCount * 100 / total;
			} else {
				GameData.percent = 0;
			}
			int shownPercent = GameData.percent;
			// 100 is drawn as three digits and moves image 338 from x 134 to 142.
			if (shownPercent >= 100) {
				Engine.graphics.drawImage(GameData.percentDigits[1], 116, 470, 5);
				Engine.graphics.drawImage(GameData.percentDigits[0], 124, 470, 5);
				Engine.graphics.drawImage(GameData.percentDigits[0], 132, 470, 5);
				Engine.graphics.drawImage(338, 142, 468, 5);
			} else {
				int tens = shownPercent / 10;
				Engine.graphics.drawImage(GameData.percentDigits[tens], 116, 470, 5);
				int ones = shownPercent % 10;
				Engine.graphics.drawImage(GameData.percentDigits[ones], 124, 470, 5);
				Engine.graphics.drawImage(338, 134, 468, 5);
			}
			Engine.graphics.drawImageEx(342, 17.0F, 446.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			int barPercent = GameData.percent;
			// Bar marker x is 20 + 0.85·percent, or 0 at 0%; e.g. 50% gives 62.5 and 100% gives
			// 105.
			float barX = barPercent == 0 ? 0.0F : (float) (barPercent * 0.85 + 20.0);
			Engine.graphics.drawImageEx(343, barX, 446.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			Engine.graphics.drawImageEx(dropTextureIds[GameData.background], 0.0F, 480.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			// The swap button shows its pressed image until swapTimer reaches 12. swapTimer is an
			// int, so each frame adds the truncated 90·step: at delta 0.0167 that is 1 (12
			// frames), and at 0.0333 it is 2 (6 frames).
			if (GameData.swapPressed > 0) {
				Engine.graphics.drawImageEx(275, 239.0F, 460.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
				if ((GameData.swapTimer = (int) (GameData.swapTimer + 30.0F * step * 2.0F * 1.5F)) >= 12) {
					GameData.swapTimer = 0;
					GameData.swapPressed = 0;
				}
			} else {
				Engine.graphics.drawImageEx(274, 239.0F, 460.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			}
			// Draw coins
			Engine.graphics.drawImageEx(339, 278.0F, 444.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			// Coins are capped at 99999 for display and drawn with up to five digits, 12 px apart
			// from x 288 - 6·(count - 1).
			int coins = SaveData.coins;
			if (coins >= 99999) {
				coins = 99999;
			}
			int coinDivisor = 10000;
			int coinModulus = 100000;
			int coinCount = 0;
			int coinStarted = 0;
			for (int digitIndex = 4; digitIndex >= 0; digitIndex--) {
				int digit;
				if (digitIndex == 0) {
					digit = coins % 10;
				} else {
					digit = coins % coinModulus / coinDivisor;
				}
				if (digit > 0 && coinStarted == 0 || digitIndex == 0) {
					coinStarted = 1;
				}
				if (coinStarted == 1) {
					digits[coinCount] = digit;
					coinCount++;
				}
				if (digitIndex != 9) {
					coinDivisor /= 10;
					coinModulus /= 10;
				}
			}
			int coinX = 288 - (coinCount - 1) * 6;
			int coinOffset = 0;
			for (int i = 0; i < coinCount; i++) {
				Engine.graphics.drawImage(GameData.coinDigits[digits[i]], coinX + coinOffset, 470, 5);
				coinOffset += 12;
			}
			// Draw tip for the first levels
			if (GameData.tipShown == 0 && GameData.level <= 2) {
				Engine.graphics.drawImageEx(599, 234.0F, 438.0F + GameData.tipOffset, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
				if (GameData.tipDirection == 0.0F) {
					GameData.tipOffset += 4.0F * step * 2.0F;
				} else {
					GameData.tipOffset -= 4.0F * step * 2.0F;
				}
				if ((int) GameData.tipOffset > 0) {
					GameData.tipDirection = 1.0F;
				}
				if ((int) GameData.tipOffset < 0) {
					GameData.tipDirection = 0.0F;
				}
			}
		}
		// Draw ceiling
		float ceilingY = 31.0F + GameData.gridOffset;
		// The ceiling y is 31 + gridOffset, the same line a type 30 shot is tested against. Chain
		// tiles go every 16 px from y 0 until the next would start at ceilingY - 8 or lower, with
		// at most 31 of them. Example: gridOffset 60 gives ceilingY 91 and tiles at 0, 16, ... 80.
		if (ceilingY >= 24.0F && GameData.levelEndState <= 1 && GameData.gameOverState == 0) {
			int chainY = 0;
			for (int i = 0; i <= 30; i++) {
				Engine.graphics.drawImage(168, 160, chainY, 2);
				chainY += 16;
				if (chainY >= ceilingY - 8.0F) {
					break;
				}
			}
			Engine.graphics.drawImageEx(521, 159.0F, ceilingY, 2, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
		}

		// drawPauseMenu gets delta rather than step, because step is 0 while paused and its button
		// flash must still run.
		drawPauseMenu(delta);
		handleRateMenu(step);
		checkLevelClear();

	}

	/**
	 * Sets y for every cell in state 1 or 2 from its row: rowTop[0] + 28·row + gridOffset. The
	 * bubble is visible only while that y is within 10..480. Rows are found by walking the 10- and
	 * 9-cell rows; e.g. cell 25 is in row 2, so y = rowTop[0] + 56 + gridOffset. x is not touched.
	 */
	private static void assignRows() {
		for (int i = 0; i < GameData.cellCount; i++) {
			int status = GameData.cells[i] & 0xf;
			if (status == 1 || status == 2) {
				int index = (GameData.cells[i] & 0xfff000) >> 12;
				int end = -1;
				int odd = 0;
				int row;
				for (row = 0; row < GameData.rowCount; row++) {
					int start;
					if (odd == 0) {
						end++;
						start = end;
						end += 9;
					} else {
						end++;
						start = end;
						end += 8;
					}
					if (i >= start && i <= end) {
						break;
					}
					if (odd == 0) {
						odd = 1;
					} else {
						odd = 0;
					}
				}
				float rowY = SpriteSheetHelper.rowTop[0] + row * 28 + GameData.gridOffset;
				bubbles[index].posY = rowY;
				int shownY = (int) bubbles[index].posY;
				if (shownY >= 10 && shownY <= 480) {
					bubbles[index].visible = 1;
				} else {
					bubbles[index].visible = 0;
				}
			}
		}
	}

	/**
	 * Draws the pause menu and runs the button flash shared by every menu here. buttonTimer rises
	 * 90·delta per frame, the flash image shows while the timer is up to 6 and from 12 to 18, and
	 * the action runs at 24. That is about 16 frames at delta 0.0167.
	 */
	private static void drawPauseMenu(float delta) {
		if (GameData.paused == 1) {

			SpriteSheetHelper.drawDim(6);
			Engine.graphics.drawImage(pauseButtonIds[0], pauseButtonPositions[0][0], pauseButtonPositions[0][1], 6);
			Engine.graphics.drawImage(pauseButtonIds[1], pauseButtonPositions[1][0], pauseButtonPositions[1][1], 6);
			Engine.graphics.drawImage(pauseButtonIds[2], pauseButtonPositions[2][0], pauseButtonPositions[2][1], 6);
			int x = pauseButtonPositions[3][0];
			int y = pauseButtonPositions[3][1];
			// Sound
			if (GameData.soundOn) {
				Engine.graphics.drawImage(279, x, y, 6);
			} else {
				Engine.graphics.drawImage(280, x, y, 6);
			}
			// Music
			x = pauseButtonPositions[4][0];
			y = pauseButtonPositions[4][1];
			if (GameData.musicOn) {
				Engine.graphics.drawImage(281, x, y, 6);
			} else {
				Engine.graphics.drawImage(282, x, y, 6);
			}
			x = pauseButtonPositions[5][0];
			y = pauseButtonPositions[5][1];
			Engine.graphics.drawImage(283, x, y, 6);

			if (GameData.pressedButton > 0) {
				GameData.buttonTimer += 30.0F * delta * 2.0F * 1.5F;
				int timer = (int) GameData.buttonTimer;
				int blink = timer > 6 && (timer < 12 || timer > 18) ? 0 : 1;
				int flashX = pauseButtonPositions[GameData.pressedButton - 1][0];
				int flashY = pauseButtonPositions[GameData.pressedButton - 1][1];
				int flashIcon = pauseButtonFlashIds[GameData.pressedButton - 1];
				if (blink == 1) {
					Engine.graphics.drawImage(flashIcon, flashX, flashY, 6);
				}

				if ((int) GameData.buttonTimer >= 24) {

					// Button 0 resumes. Button 1 reloads the level through screen 6, and button 2
					// goes to level select through screen 4; leaving through either ends the
					// session in mode 1 only. Buttons 3 and 4 toggle sound and music and store
					// them in SaveData. Button 5 opens help, which returns to play.
					switch (GameData.pressedButton - 1) {
					case 0:
						GameData.paused = 0;
						GameData.touchConsumed = 1;
						AdBanner.hideAd();
						break;
					case 1:
						screenId = 6;

						GameData.paused = 0;
						GameData.touchConsumed = 1;
						if (GameData.gameMode != 0) {
							SpriteSheetHelper.endSession(0);
						}
						AdBanner.hideAd();
						break;
					case 2:
						screenId = 4;

						GameData.paused = 0;
						GameData.touchConsumed = 1;
						if (GameData.gameMode != 0) {
							SpriteSheetHelper.endSession(0);
						}
						AdBanner.hideAd();
						break;

					case 3:
						// Sound
						if (GameData.soundOn) {
							GameData.soundOn = false;
						} else if (!GameData.soundOn) {
							GameData.soundOn = true;
						}
						SaveData.sound = GameData.soundOn;
						if (GameData.soundOn) {
							Engine.audio.setSoundEnabled(true);
							break;
						}
						Engine.audio.setSoundEnabled(false);
						break;
					// Music
					case 4:
						if (GameData.musicOn) {
							GameData.musicOn = false;
						} else if (!GameData.musicOn) {
							GameData.musicOn = true;
						}
						SaveData.music = GameData.musicOn;
						if (GameData.musicOn) {
							SoundManager.playMusic();
							break;
						}
						SoundManager.stopSounds();
						break;

					case 5:
						GameData.helpClosed = 0;
						GameData.fadePhase = 0;
						screenId = 8;
						GameData.helpReturnScreen = 7;
						break;
					default:
						break;
					}

					GameData.pressedButton = 0;
					GameData.buttonTimer = 0.0F;
				}
			}
		}
	}

	/**
	 * Shows sprite source's combo pop-up and adds its combo score. It is placed 50 px below the
	 * resting y (posY when landY is 0), clamped to y 68..360 and x 32..268. Example: combo 3 gives
	 * order 2, sound 4 and comboScores[2]·10 points; from combo 11 on, comboScores[10] is used.
	 * Nothing happens if no slot below cellCount is free.
	 */
	public static void spawnComboPopup(int source) {
		float posX = bubbles[source].posX;
		int landY = bubbles[source].landY;
		float y = (bubbles[source].landY == 0 ? (int) bubbles[source].posY : landY) + 50.0F;
		if ((int) y <= 68) {
			y = 68.0F;
		}
		float posY = (int) y >= 360 ? 360.0F : y;
		if ((int) posX <= 32) {
			posX = 32.0F;
		}
		if ((int) posX >= 268) {
			posX = 268.0F;
		}

		// Spawn the pop-up
		int slot = 0;
		while (slot < GameData.cellCount) {
			if (bubbles[slot].active) {
				slot++;
				continue;
			}
			bubbles[slot].type = 0;
			bubbles[slot].place(posX, posY);
			bubbles[slot].frames = SpriteSheetHelper.scoreFrames[bubbles[slot].type];
			bubbles[slot].frameData = SpriteSheetHelper.frameTable;
			bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
			bubbles[slot].layer = 6;
			bubbles[slot].index = slot;
			bubbles[slot].setState(11, 0);
			bubbles[slot].visible = 1;
			bubbles[slot].scaleX = 0.1F;
			bubbles[slot].scaleY = 0.1F;
			bubbles[slot].delay = 20.0F;
			bubbles[slot].order = bubbles[source].combo - 1;
			int sound = bubbles[source].combo - 2;
			if (sound >= 3) {
				sound = 3;
			}
			sound += 3;
			SoundManager.queueSound(sound);

			GameData.comboCount++;
			// Add combo score
			if (bubbles[slot].order <= 9) {
				GameData.score += SpriteSheetHelper.comboScores[bubbles[slot].order] * 10;
			} else {
				GameData.score += SpriteSheetHelper.comboScores[10] * 10;
			}
			break;
		}

	}

	/**
	 * Wobble after a landing. wobbleTimer rises a fixed 1.2 per call, not scaled by time. While
	 * its integer value is 1..16, wobbleAmount grows by that value, so starting from 1 it builds
	 * for 13 calls. From 17 it shrinks by timer - 17 until it reaches 0, then the offsets are
	 * cleared and the wobble ends. Cells are filtered as in updateShot's reset loop, plus
	 * isFreeSlot and hasNeighborBubble.
	 */
	private static void updateWobble() {
		if (GameData.paused != 1 && (int) GameData.wobbleTimer > 0) {
			int timer = (int) (GameData.wobbleTimer += 1.1999999F);
			if (timer > 0 && timer < 17) {
				GameData.wobbleAmount = timer + GameData.wobbleAmount;
			}
			if ((int) GameData.wobbleTimer >= 17
					&& (int) (GameData.wobbleAmount -= (int) GameData.wobbleTimer - 17) <= 0) {
				GameData.wobbleAmount = 0.0F;
				GameData.wobbleTimer = 0.0F;
				for (int direction = 0; direction <= 18; direction++) {
					int lastCell = GameData.lastCell;
					if (direction != 4 && direction != 5 && (direction < 13 || direction > 17)
							&& neighborIndexOffsets[direction] + lastCell >= 0) {
						int value = GameData.cells[neighborIndexOffsets[direction] + lastCell];
						if ((value & 0xf) == 1 && isFreeSlot(GameData.lastCellX, neighborIndexOffsets[direction] + lastCell, direction) != 1
								&& hasNeighborBubble(lastCell, direction) != 1) {
							int hit = (0xfff000 & value) >> 12;
							bubbles[hit].x = 0.0F;
							bubbles[hit].y = 0.0F;
						}
					}
				}
			}
			// wobble movement
			if ((int) GameData.wobbleTimer > 0) {
				for (int direction = 0; direction <= 18; direction++) {
					int lastCell = GameData.lastCell;
					if (direction != 4 && direction != 5 && (direction < 13 || direction > 17)
							&& neighborIndexOffsets[direction] + lastCell >= 0) {
						int value = GameData.cells[neighborIndexOffsets[direction] + lastCell];
						if ((value & 0xf) == 1 && isFreeSlot(GameData.lastCellX, neighborIndexOffsets[direction] + lastCell, direction) != 1
								&& hasNeighborBubble(lastCell, direction) != 1) {
							int hit = (0xfff000 & value) >> 12;
							// angle
							float angle = (float) (neighborAngles[direction] / 57.29577951308232);
							float amount;
							if (direction > 5 && direction < 18) {
								amount = GameData.wobbleAmount * 0.5F;
							} else {
								amount = GameData.wobbleAmount;
							}
							// Offsets use a fixed 0.04 factor: amount 100 on a touching cell at
							// -180 degrees gives x = -4 px. The landing cell itself (entry 18, at
							// -90 degrees) gets the full amount, so it moves up.
							bubbles[hit].x = MathUtils.cos(angle) * amount * 0.02F * 2.0F;
							bubbles[hit].y = amount * MathUtils.sin(angle) * 0.02F * 2.0F;
						}
					}
				}
			}
		}
	}

	/**
	 * Rate dialog with two buttons at rateButtonPositions and the usual flash timing. Both close
	 * the dialog and go on to the result screen. Rating also sets rated to 3, which keeps the
	 * dialog from coming back. Cancel sets rateDeclined, which is cleared again at the next start.
	 */
	private static void handleRateMenu(float delta) {
		if (GameData.rateDialog == 1) {

			SpriteSheetHelper.drawDim(6);

			Engine.graphics.drawImageEx(600, 28.0F, 156.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);

			if (GameData.pressedButton > 0) {
				GameData.buttonTimer += 30.0F * delta * 2.0F * 1.5F;
				float timer = (int) GameData.buttonTimer;
				// Same flash windows as the other menus, written with float comparisons.
				int blink = !(timer <= 6.0F) && (!(timer >= 12.0F) || !(timer <= 18.0F)) ? 0 : 1;
				int px = rateButtonPositions[GameData.pressedButton - 1][0];
				int py = rateButtonPositions[GameData.pressedButton - 1][1];

				if (blink == 1) {
					Engine.graphics.drawImage(601, px, py, 6);
				}

				if ((int) GameData.buttonTimer >= 24) {

					switch (GameData.pressedButton - 1) {

					// Rate
					case 0: {
						// Launches an ACTION_VIEW intent for the store URI from Engine.context and
						// then, like cancel, moves to the result screen.
						Uri uri = Uri.parse("market://details?id=com.game.BubbleShoot");
						Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
						goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Engine.context.startActivity(goMarket);
						SaveData.rated = 3;
						GameData.rateDialog = 0;
						GameData.touchMode = 4;
						resetRound();
						SpriteSheetHelper.showResult();
						break;
					}

					// Cancel
					case 1:
						GameData.rateDeclined = 1;
						GameData.rateDialog = 0;
						GameData.touchMode = 4;
						resetRound();
						SpriteSheetHelper.showResult();
						break;
					default:
						break;
					}

					GameData.buttonTimer = 0.0F;
					GameData.pressedButton = 0;
				}
			}
		}
	}

	/**
	 * Shows a bonus pop-up for the popCount collected on sprite source, then clears popCount. The
	 * tier is 1 for 4..5 pops, 2 for 6..7, 3 for 8..9, the default 4 for 10..11 and 5 for 12 or
	 * more; below 4 nothing is shown. The tier picks scoreFrames[tier]. The pop-up sits 30 px
	 * above the resting y, clamped to 68..360, with x clamped to 50..270. No score is added here.
	 */
	public static void spawnBonusPopup(int source) {
		int tier = 4;
		float posX = bubbles[source].posX;
		int landY = bubbles[source].landY;
		float y = (bubbles[source].landY == 0 ? (int) bubbles[source].posY : landY) - 30.0F;
		if ((int) y >= 360) {
			y = 360.0F;
		}
		float posY = (int) y <= 68 ? 68.0F : y;
		if ((int) posX <= 50) {
			posX = 50.0F;
		}
		if ((int) posX >= 270) {
			posX = 270.0F;
		}

		if (bubbles[source].popCount >= 12) {
			tier = 5;
		} else if (bubbles[source].popCount < 10) {
			if (bubbles[source].popCount >= 8) {
				tier = 3;
			} else if (bubbles[source].popCount >= 6) {
				tier = 2;
			} else {
				if (bubbles[source].popCount < 4) {
					bubbles[source].popCount = 0;
					return;
				}
				tier = 1;
			}
		}
		bubbles[source].popCount = 0;
		// Spawn the pop-up
		for (int slot = 0; slot < GameData.cellCount; slot++) {
			if (bubbles[slot].active) {
				continue;
			}
			bubbles[slot].type = tier;
			bubbles[slot].place(posX, posY);
			bubbles[slot].frames = SpriteSheetHelper.scoreFrames[bubbles[slot].type];
			bubbles[slot].frameData = SpriteSheetHelper.frameTable;
			bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
			bubbles[slot].layer = 6;
			bubbles[slot].index = slot;
			bubbles[slot].setState(11, 0);
			bubbles[slot].visible = 1;
			bubbles[slot].scaleX = 0.1F;
			bubbles[slot].scaleY = 0.1F;
			bubbles[slot].delay = 20.0F;

			break;
		}

	}

	/**
	 * Starts the intro sprite at the screen centre (160, 240) in the first free slot from 650 up,
	 * grown from scale 0.1, and queues sound 11. It is called on the frame the intro drop ends,
	 * when playState goes from 0 to 1.
	 */
	private static void spawnIntro() {
		// Spawn the intro
		int slot = 650;
		while (slot < 700) {
			if (bubbles[slot].active) {
				slot++;
				continue;
			}
			bubbles[slot].place(160.0F, 240.0F);
			bubbles[slot].frames = SpriteSheetHelper.introFrames[0];
			bubbles[slot].frameData = SpriteSheetHelper.frameTable;
			bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
			bubbles[slot].layer = 4;
			bubbles[slot].index = slot;
			bubbles[slot].visible = 1;
			bubbles[slot].x = 0.0F;
			bubbles[slot].y = 0.0F;
			bubbles[slot].setState(5, 0);
			SoundManager.queueSound(11);
			bubbles[slot].scaleX = 0.1F;
			bubbles[slot].scaleY = 0.1F;
			break;
		}
	}

	/**
	 * Aims or fires the bubble in this slot, and does nothing while a shot is moving. A touch at y
	 * 420 or less aims; a press below 420 requests a swap instead. Releasing at y 420 or less
	 * fires toward the release point. The touch flags are cleared on every call, so each down,
	 * move and up acts for one frame only.
	 */
	public static void handleTouchInput(int slot) {
		if (GameData.shotMoving != 0) {
			resetTouch();
			return;
		}
		if (GameData.touchDown == 1 || GameData.touchMoved == 1) {

			if (GameData.touchY <= 420) {
				SpriteSheetHelper.aim(0, GameData.touchX, GameData.touchY, slot);
			} else {
				if (GameData.touchY >= 420 && GameData.touchDown == 1) {
					GameData.swapRequested = 1;
					GameData.swapStarted = 1;

					GameData.swapPressed = 1;
					SoundManager.queueSound(23);
					if (GameData.level <= 2) {
						GameData.tipShown = 1;
					}

				}
				resetTouch();
			}
		}

		if (GameData.touchUp == 1 && GameData.touchY <= 420) {

			// Firing resets bounces and the y offset for the new shot, and aim then uses the
			// release point.
			GameData.shotMoving = 1;
			bubbles[slot].bounces = 0;
			bubbles[slot].y = 0.0F;
			SpriteSheetHelper.aim(0, GameData.touchX, GameData.touchY, slot);

		}
		resetTouch();
	}

	/**
	 * Kills every active sprite in all 700 slots. Each loading screen calls it once its fade-out
	 * has finished, before building new sprites.
	 */
	private static void clearBubbles() {
		for (int i = 0; i < GameScreen.bubbles.length; i++) {
			if (bubbles[i].active) {
				bubbles[i].kill();
			}
		}
	}

	/**
	 * Clears the count-up (countTimer, countedScore, countStep) and any pending button press and
	 * flash, so the next screen's count and buttons start from zero.
	 */
	private static void resetRound() {
		GameData.countTimer = 0.0F;
		GameData.countedScore = 0;
		GameData.countStep = 0;
		GameData.pressedButton = 0;
		GameData.buttonTimer = 0.0F;
	}

	/**
	 * After a clear (levelEndState 1), waits until no sprite below cellCount is in state 1, 2, 3,
	 * 10 or 11, then sets levelEndState 2. From level index 19 on, with no earlier rating or
	 * decline and at least 5 levels in levelsPlayed, the rate dialog opens instead of the result
	 * screen; the two mode tests differ only in the mode, so any mode qualifies. Otherwise
	 * levelsPlayed counts the level and the result screen opens with touchMode 4.
	 */
	private static void checkLevelClear() {
		int i = 0;
		int showRate = 0;
		if (GameData.levelEndState == 1) {
			int busy;
			while (true) {
				if (i >= GameData.cellCount) {
					busy = 0;
					break;
				}
				if (bubbles[i].active && (bubbles[i].state > 0 && bubbles[i].state <= 3 || bubbles[i].state == 10
						|| bubbles[i].state == 11)) {
					busy = 1;
					break;
				}
				i++;
			}

			if (busy == 0) {
				GameData.levelEndState = 2;
				resetRound();
				if (GameData.level >= 19) {
					if (GameData.rateDeclined == 0 && SaveData.rated == 0 && GameData.levelsPlayed >= 5 && GameData.gameMode != 0) {
						showRate = 1;
					}
					if (GameData.rateDeclined == 0 && SaveData.rated == 0 && GameData.levelsPlayed >= 5 && GameData.gameMode == 0) {
						showRate = 1;
					}
				}
				// showRateMenu
				if (showRate == 1) {
					GameData.rateDialog = 1;
					GameData.touchMode = 7;
					AdBanner.showAd();
					return;
				}
				if (GameData.level >= 19) {
					GameData.levelsPlayed++;
				}
				GameData.touchMode = 4;
				resetRound();
				SpriteSheetHelper.showResult();
				AdBanner.showAd();
			}
			return;
		}
	}

	/**
	 * Lists the distinct colours 1..7 on placed cells in GameData.colors, in order of first
	 * appearance, and sets colorMax to count - 1 as the range for MathUtils.random. Each colour is
	 * appended, then dropped again if an earlier entry matches. Example: types 3, 5, 3, 1 give
	 * colors 3, 5, 1 and colorMax 2. With no colour on the board, both are left as they were.
	 */
	private static void collectColors() {
		int i = 0;
		int found[] = new int[7];
		for (i = 0; i < 7; i++) {
			found[i] = 0;
		}
		int count = 0;
		for (i = 0; i < GameData.cellCount; i++) {
			int state = GameData.cells[i] & 0xf;
			if (state == 1) {
				int type = (GameData.cells[i] & 0xff0) >> 4;

				if (type > 0 && type <= 7) {
					found[count] = type;
					count++;
					// drop the colour again if it is already listed
					if (count >= 2) {
						for (int k = count - 1; k > 0; k--) {
							if (found[count - 1] == found[k - 1]) {
								count--;
								found[count] = 0;
								break;
							}
						}
					}
					if (count >= 7) {
						break;
					}
				}
			}
		}
		// fill colors occurred in the game
		if (count > 0) {
			GameData.colorMax = count - 1;
		}
		for (i = 0; i < count; i++) {
			GameData.colors[i] = found[i];
		}
	}

	/**
	 * delta is clamped to 0.0167..0.0333, so the per-frame rates here and in updateGame behave as
	 * at 60 to 30 frames per second.
	 */
	public final void tick() {
		float delta = Clock.getDelta();
		if (delta >= 0.0333F) {
			delta = 0.0333F;
		}
		if (delta <= 0.0167F) {
			delta = 0.0167F;
		}
		int drawFrame;
		switch (screenId) {
		// Shows the logo background; init runs on the next tick.
		case 0:
			screenId = 1;
			GameData.initialized = 0;
			Engine.graphics.loadBackground("logo.tex");
			drawFrame = 0;
			break;
		case 1:
			// One-time init guarded by initialized: sounds, sprite data and saved settings are
			// loaded, session counters reset, and the sound switch and the listener applied,
			// before moving to loading screen 11.
			if (GameData.initialized == 0) {
				GameData.initialized = 1;
				MoreGames.init((Activity) Engine.context);
				SoundManager.loadSounds();
				Engine.graphics.loadSprites("image/iphone.act");
				startMillis = Clock.now();
				GameData.reset();
				GameData.level = 0;
				GameData.selectedLevel = 0;
				GameData.levelCursorY = 0;
				screenId = 11;
				SaveData.load();
				GameData.rateDeclined = 0;
				GameData.levelsPlayed = 0;
				GameData.soundOn = SaveData.sound;
				GameData.musicOn = SaveData.music;
				GameData.tipShown = 0;
				GameData.tipOffset = 0.0F;
				GameData.loadStep = 0;
				if (GameData.soundOn) {
					Engine.audio.setSoundEnabled(true);
				} else {
					Engine.audio.setSoundEnabled(false);
				}
				Engine.graphics.setListener(listener);
			}
			drawFrame = 0;
			break;
		case 2:
			// Fade pattern shared by the loading screens. Phase 0 starts an instant fade-out and
			// sets fading. Phase 1 waits until fadeFinished is true and fading is false, neither
			// of which this class sets back, then loads the next background, fades in over 0.3 s
			// and moves to phase 2. Here phase 2 hands over to the main menu on the same tick.
			if (GameData.fadePhase == 1 && GameData.fadeFinished && !GameData.fading) {
				clearBubbles();
				Engine.graphics.loadBackground("scr_menubj1.tex");
				Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0.3F);
				GameData.fadePhase = 2;
			}
			if (GameData.fadePhase == 2) {
				GameData.touchMode = 1;
				screenId = 3;
			}
			if (GameData.fadePhase == 0) {
				GameData.playState = 1;
				GameData.fadePhase = 1;
				Engine.graphics.prepareTransition();
				Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0.0F);
				GameData.fadeFinished = false;
				GameData.fading = true;
			}
			drawFrame = 0;
			break;
		case 3: {
			// Main menu
			if (GameData.musicStarted == 0) {
				GameData.musicStarted = 1;
				if (GameData.musicOn) {
					SoundManager.playMusic();
				} else {
					SoundManager.stopSounds();
				}
			}
			GameData.fadePhase = 0;
			Engine.graphics.drawImage(611, 34, 64, 5);
			Engine.graphics.drawImageEx(menuIconIds[0], menuButtonCenters[0][0], menuButtonCenters[0][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
					0.0F, false, false);
			Engine.graphics.drawImageEx(menuIconIds[1], menuButtonCenters[1][0], menuButtonCenters[1][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
					0.0F, false, false);
			Engine.graphics.drawImageEx(menuIconIds[2], menuButtonCenters[2][0], menuButtonCenters[2][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
					0.0F, false, false);
			// The sound and music icons show the current setting, while the hit tests keep using
			// menuIconIds.
			if (GameData.soundOn) {
				Engine.graphics.drawImageEx(279, menuButtonCenters[3][0], menuButtonCenters[3][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F,
						false, false);
			} else {
				Engine.graphics.drawImageEx(280, menuButtonCenters[3][0], menuButtonCenters[3][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F,
						false, false);
			}
			if (GameData.musicOn) {
				Engine.graphics.drawImageEx(281, menuButtonCenters[4][0], menuButtonCenters[4][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F,
						false, false);
			} else {
				Engine.graphics.drawImageEx(282, menuButtonCenters[4][0], menuButtonCenters[4][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F,
						false, false);
			}
			Engine.graphics.drawImageEx(283, menuButtonCenters[5][0], menuButtonCenters[5][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F,
					false, false);
			if (SaveData.bubbleStyle == 0) {
				Engine.graphics.drawImageEx(menuIconIds[6], menuButtonCenters[6][0], menuButtonCenters[6][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
						1.0F, 0.0F, false, false);
			} else {
				Engine.graphics.drawImageEx(menuIconIds[7], menuButtonCenters[6][0], menuButtonCenters[6][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
						1.0F, 0.0F, false, false);
			}
			if (GameData.pressedButton > 0) {
				GameData.buttonTimer += 30.0F * delta * 2.0F * 1.5F;
				int timer = (int) GameData.buttonTimer;
				int blink = timer <= 6 || timer >= 12 && timer <= 18 ? 1 : 0;
				float flashX = menuButtonCenters[GameData.pressedButton - 1][0];
				float flashY = menuButtonCenters[GameData.pressedButton - 1][1];
				int flashIcon = menuFlashIds[GameData.pressedButton - 1];
				if (blink == 1) {
					Engine.graphics.drawImageEx(flashIcon, flashX, flashY, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
				}
				if ((int) GameData.buttonTimer >= 24) {
					// Button 0 starts puzzle mode through puzzle set select (12), and button 1
					// arcade mode through level select (4). Button 2 opens the more-games view,
					// and buttons 3 and 4 toggle sound and music. Button 5 opens help, returning
					// to screen 2. Button 6 switches bubbleStyle, which chooses between
					// bubbleFrames and bubbleFramesAlt.
					switch (GameData.pressedButton - 1) {
					case 0:
						if (GameData.puzzleSet == 0) {
							GameData.selectedLevel = SaveData.puzzleLevel;
						} else {
							GameData.selectedLevel = SaveData.puzzle2Level;
						}
						GameData.gameMode = 0;
						screenId = 12;
						GameData.playState = 0;
						MoreGames.hide();
						break;
					case 1:
						GameData.selectedLevel = SaveData.arcadeLevel;
						GameData.gameMode = 1;
						screenId = 4;
						GameData.playState = 0;
						MoreGames.hide();
						break;
					case 2:
						GameController.showMoreGames();
						resetRound();
						MoreGames.hide();
						break;
					case 3:
						if (GameData.soundOn) {
							GameData.soundOn = false;
						} else if (!GameData.soundOn) {
							GameData.soundOn = true;
						}
						SaveData.sound = GameData.soundOn;
						if (GameData.soundOn) {
							Engine.audio.setSoundEnabled(true);
						} else {
							Engine.audio.setSoundEnabled(false);
						}
						MoreGames.hide();
						break;
					case 4:
						if (GameData.musicOn) {
							GameData.musicOn = false;
						} else if (!GameData.musicOn) {
							GameData.musicOn = true;
						}
						SaveData.music = GameData.musicOn;
						if (GameData.musicOn) {
							SoundManager.playMusic();
						} else {
							SoundManager.stopSounds();
						}
						MoreGames.hide();
						break;
					case 5:
						GameData.helpClosed = 0;
						GameData.fadePhase = 0;
						screenId = 8;
						GameData.helpReturnScreen = 2;
						MoreGames.hide();
						break;
					case 6:
						if (SaveData.bubbleStyle == 0) {
							SaveData.bubbleStyle = 1;
							MoreGames.hide();
							break;
						}
						SaveData.bubbleStyle = 0;
						MoreGames.hide();
						break;
					default:
						break;
					}
					GameData.pressedButton = 0;
					GameData.buttonTimer = 0.0F;
				}
			}
			drawFrame = 1;
			break;
		}
		case 4:
			// Load level select
			if (GameData.fadePhase == 1 && GameData.fadeFinished && !GameData.fading) {
				clearBubbles();
				Engine.graphics.loadBackground("scr_menubj1.tex");
				Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0.3F);
				GameData.fadePhase = 2;
				int slot = 0;
				while (slot < 650) {
					if (bubbles[slot].active) {
						slot++;
						continue;
					}
					float cursorY = GameData.selectedLevel == 0 ? 83.0F : 59 - (GameData.selectedLevel - 1) * 50;
					bubbles[slot].place(-312.0F, cursorY);
					bubbles[slot].frames = SpriteSheetHelper.selectorFrames[0];
					bubbles[slot].frameData = SpriteSheetHelper.frameTable;
					bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
					bubbles[slot].layer = 2;
					bubbles[slot].index = slot;
					bubbles[slot].setState(17, 0);
					bubbles[slot].visible = 1;
					break;
				}
				screenId = 5;
				GameData.playState = 0;
				GameData.reset();
				GameData.touchMode = 2;
				if (SaveData.arcadeUnlocked >= 89) {
					SaveData.arcadeUnlocked = 89;
				}
				if (SaveData.puzzleUnlocked >= 89) {
					SaveData.puzzleUnlocked = 89;
				}
				if (SaveData.puzzle2Unlocked >= 89) {
					SaveData.puzzle2Unlocked = 89;
				}
				if (GameData.gameMode == 0) {
					if (GameData.puzzleSet == 0) {
						GameData.unlockedLevel = SaveData.puzzleUnlocked;
					} else {
						GameData.unlockedLevel = SaveData.puzzle2Unlocked;
					}
				} else {
					GameData.unlockedLevel = SaveData.arcadeUnlocked;
				}
				GameData.totalScore = 0;
				GameData.totalStars = 0;
				for (int levelIndex = 0; levelIndex <= GameData.unlockedLevel; levelIndex++) {
					if (GameData.gameMode == 0) {
						GameData.totalScore += SaveData.getBestMoves(levelIndex, GameData.puzzleSet);
						GameData.totalStars += SaveData.getPuzzleStars(levelIndex, GameData.puzzleSet);
					} else {
						GameData.totalScore += SaveData.getBestScore(levelIndex);
						GameData.totalStars += SaveData.getBestStars(levelIndex);
					}
				}
			}
			if (GameData.fadePhase == 0) {
				GameData.fadeFinished = false;
				GameData.fading = true;
				Engine.graphics.prepareTransition();
				Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0.0F);
				GameData.fadePhase = 1;
			}
			// The coin display is reset to the saved value on every tick of this loading screen.
			GameData.shownCoins = SaveData.coins;
			drawFrame = 0;
			break;
		case 5: {
			// Level select
			GameData.fadePhase = 0;
			// Scratch digits for the total score, coins and stars drawn below.
			int[] digits = new int[10];
			for (int i = 0; i <= 9; i++) {
				digits[i] = 0;
			}
			Engine.graphics.drawImage(445, 0, 0, 6);
			Engine.graphics.drawImage(446, 0, 480, 6);
			Engine.graphics.drawImage(448, 168, 33, 6);
			if (GameData.gameMode == 0) {
				Engine.graphics.drawImage(272, 6, 454, 6);
			} else {
				Engine.graphics.drawImage(271, 6, 454, 6);
			}
			int scoreCount = 0;
			// totalScore counts up: countStep starts at 1 and doubles every 3 units of countTimer
			// (60·delta per frame), so 2, 4, 8, ... are added and large totals are reached
			// quickly. The count stops at totalScore.
			if ((int) (GameData.countTimer += 30.0F * delta * 2.0F) >= 3) {
				GameData.countTimer = 0.0F;
				if (GameData.countStep == 0) {
					GameData.countStep = 1;
				}
				GameData.countStep += GameData.countStep;
			}
			if ((GameData.countedScore += GameData.countStep) >= GameData.totalScore) {
				GameData.countStep = 0;
				GameData.countedScore = GameData.totalScore;
			}
			int counted = GameData.countedScore;
			int scoreModulus = 1000000000;
			int scoreDivisor = 100000000;
			int scoreStarted = 0;
			for (int digitIndex = 9; digitIndex >= 0; digitIndex--) {
				int digit;
				if (digitIndex == 9) {
					digit = counted / scoreModulus;
				} else if (digitIndex == 0) {
					digit = counted % 10;
				} else {
					digit = counted % scoreModulus / scoreDivisor;
				}
				if (digit > 0 && scoreStarted == 0 || digitIndex == 0) {
					scoreStarted = 1;
				}
				if (scoreStarted == 1) {
					digits[scoreCount] = digit;
					scoreCount++;
				}
				if (digitIndex != 9) {
					scoreDivisor /= 10;
					scoreModulus /= 10;
				}
			}
			int scoreIndex = 0;
			int scoreOffset = 0;
			while (scoreIndex < scoreCount) {
				Engine.graphics.drawImageEx(GameData.totalDigits[digits[scoreIndex]], 100.0F + scoreOffset, 460.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F,
						1.0F, 1.0F, 0.0F, false, false);
				scoreIndex++;
				scoreOffset += 12;
			}
			// After an unlock purchase, the coin display counts down about one coin per frame at
			// delta 0.0167, with sound 13 every third unit, until it meets SaveData.coins.
			if (GameData.coinsCounting > 0) {
				if ((int) (GameData.coinTimer += 30.0F * delta * 2.0F) == 1) {
					GameData.shownCoins--;
				}
				if ((int) GameData.coinTimer == 2) {
					GameData.shownCoins--;
				}
				if ((int) GameData.coinTimer >= 3) {
					GameData.coinTimer = 0.0F;
					GameData.shownCoins--;
					SoundManager.queueSound(13);
				}
				if (GameData.shownCoins <= SaveData.coins) {
					GameData.shownCoins = SaveData.coins;
					GameData.coinsCounting = 0;
				}
			}
			int shownCoins = GameData.shownCoins;
			if (shownCoins >= 99999) {
				shownCoins = 99999;
			}
			int coinCount = 0;
			int coinModulus = 100000;
			int coinDivisor = 10000;
			int coinStarted = 0;
			for (int digitIndex = 4; digitIndex >= 0; digitIndex--) {
				int digit;
				if (digitIndex == 0) {
					digit = shownCoins % 10;
				} else {
					digit = shownCoins % coinModulus / coinDivisor;
				}
				if (digit > 0 && coinStarted == 0 || digitIndex == 0) {
					coinStarted = 1;
				}
				if (coinStarted == 1) {
					digits[coinCount] = digit;
					coinCount++;
				}
				if (digitIndex != 9) {
					coinDivisor /= 10;
					coinModulus /= 10;
				}
			}
			float coinsX = 278 - (coinCount - 1) * 6;
			int coinIndex = 0;
			int coinOffset = 0;
			while (coinIndex < coinCount) {
				Engine.graphics.drawImageEx(GameData.coinCounterDigits[digits[coinIndex]], coinOffset + coinsX, 415.0F, 6, 1.0F, 1.0F, 1.0F,
						1.0F, 1.0F, 1.0F, 0.0F, false, false);
				coinIndex++;
				coinOffset += 12;
			}
			Engine.graphics.drawImageEx(396, coinsX - 27.0F, 415.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			Engine.graphics.drawImageEx(410, coinsX - 12.0F - 1.0F, 415.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			int stars = GameData.totalStars;
			int starCount = 0;
			int starModulus = 100000;
			int starDivisor = 10000;
			int starStarted = 0;
			for (int digitIndex = 4; digitIndex >= 0; digitIndex--) {
				int digit;
				if (digitIndex == 0) {
					digit = stars % 10;
				} else {
					digit = stars % starModulus / starDivisor;
				}
				if (digit > 0 && starStarted == 0 || digitIndex == 0) {
					starStarted = 1;
				}
				if (starStarted == 1) {
					digits[starCount] = digit;
					starCount++;
				}
				if (digitIndex != 9) {
					starDivisor /= 10;
					starModulus /= 10;
				}
			}
			// Star digits go 19 px apart, and the start moves left 19 px per extra digit, so the
			// last digit always lands at x 56.
			float starsX = 56 - (starCount - 1) * 19;
			int starIndex = 0;
			int starOffset = 0;
			while (starIndex < starCount) {
				Engine.graphics.drawImageEx(GameData.starDigits[digits[starIndex]], starOffset + starsX, 422.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F,
						1.0F, 1.0F, 0.0F, false, false);
				starIndex++;
				starOffset += 19;
			}
			Engine.graphics.drawImage(259, 73, 423, 6);
			Engine.graphics.drawImage(251, 90, 423, 6);
			Engine.graphics.drawImage(256, 109, 423, 6);
			Engine.graphics.drawImage(249, 128, 423, 6);
			Engine.graphics.drawImage(273, 160, 420, 6);
			Engine.graphics.drawImageEx(469, 222.0F, 432.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
			// Button 1 flashes at the level cursor (x 8, levelCursorY), button 2 at (222, 432),
			// and buttons 3 and 4 at buttonX, buttonY.
			if (GameData.pressedButton > 0) {
				GameData.buttonTimer += 30.0F * delta * 2.0F * 1.5F;
				int blink = 0;
				int timer = (int) GameData.buttonTimer;
				if (timer <= 6 || timer >= 12 && timer <= 18) {
					blink = 1;
				}
				int flashIcon;
				float flashX;
				float flashY;
				if (GameData.pressedButton == 2) {
					flashX = 222.0F;
					flashY = 432.0F;
					flashIcon = 470;
				} else {
					flashIcon = 0;
					flashY = 432.0F;
					flashX = 222.0F;
				}
				int layer;
				if (GameData.pressedButton == 1) {
					flashX = 8.0F;
					flashY = GameData.levelCursorY;
					flashIcon = 494;
					layer = 3;
				} else {
					layer = 6;
				}
				if (GameData.pressedButton == 3) {
					flashX = GameData.buttonX;
					flashY = GameData.buttonY;
					flashIcon = 395;
					layer = 3;
				}
				if (GameData.pressedButton == 4) {
					flashX = GameData.buttonX;
					flashY = GameData.buttonY;
					flashIcon = 395;
					layer = 3;
				}
				if (blink == 1) {
					Engine.graphics.drawImageEx(flashIcon, flashX, flashY, layer, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
				}
				if ((int) GameData.buttonTimer >= 24) {
					// Button 0 plays selectedLevel through screen 6, showing help first for level
					// 0 with a return to screen 6. Button 1 goes back like the back key. Button 2
					// spends 50 coins to unlock the next level and starts the coin count-down.
					// Button 3 opens the info dialog.
					switch (GameData.pressedButton - 1) {
					case 0:
						screenId = 6;
						GameData.level = GameData.selectedLevel;
						if (GameData.gameMode == 0) {
							if (GameData.puzzleSet == 0) {
								SaveData.puzzleLevel = GameData.selectedLevel;
							} else {
								SaveData.puzzle2Level = GameData.selectedLevel;
							}
						} else {
							SaveData.arcadeLevel = GameData.selectedLevel;
						}
						if (GameData.level == 0) {
							GameData.helpClosed = 0;
							GameData.fadePhase = 0;
							screenId = 8;
							GameData.helpReturnScreen = 6;
						}
						break;
					case 1:
						if (GameData.gameMode == 0) {
							screenId = 12;
							if (GameData.puzzleSet == 0) {
								SaveData.puzzleLevel = GameData.selectedLevel;
								break;
							}
							SaveData.puzzle2Level = GameData.selectedLevel;
							break;
						}
						screenId = 2;
						SaveData.arcadeLevel = GameData.selectedLevel;
						break;
					case 2:
						GameData.coinsCounting = 1;
						SaveData.coins -= 50;
						GameData.unlockedLevel++;
						if (GameData.gameMode == 0) {
							if (GameData.puzzleSet == 0) {
								SaveData.puzzleUnlocked = GameData.unlockedLevel;
								break;
							}
							SaveData.puzzle2Unlocked = GameData.unlockedLevel;
							break;
						}
						SaveData.arcadeUnlocked = GameData.unlockedLevel;
						break;
					case 3:
						GameData.infoDialog = 1.0F;
						break;
					default:
						break;
					}
					GameData.buttonTimer = 0.0F;
					GameData.pressedButton = 0;
				}
			}
			// infoDialog 1 shows the dialog; 2 also runs the flash on its button at (118, 292) and
			// closes it at 24.
			if (GameData.infoDialog >= 1.0F) {
				SpriteSheetHelper.drawDim(6);
				if (GameData.gameMode == 0) {
					Engine.graphics.drawImageEx(infoDialogIds[0], 36.0F, 154.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
				} else {
					Engine.graphics.drawImageEx(infoDialogIds[1], 36.0F, 154.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
				}
				Engine.graphics.drawImage(infoDialogIds[2], 118, 292, 6);
				if (GameData.infoDialog == 2.0F) {
					GameData.buttonTimer += 30.0F * delta * 2.0F * 1.5F;
					int timer = (int) GameData.buttonTimer;
					if (timer <= 6 || timer >= 12 && timer <= 18) {
						Engine.graphics.drawImageEx(601, 118.0F, 292.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
					}
					if ((int) GameData.buttonTimer >= 24) {
						GameData.infoDialog = 0.0F;
						GameData.buttonTimer = 0.0F;
						GameData.pressedButton = 0;
					}
				}
			}
			for (AnimatedSprite bubble : bubbles) {
				bubble.update(delta);
			}
			drawFrame = 1;
			break;
		}
		case 6:
			// Load level
			if (GameData.fadePhase == 1 && GameData.fadeFinished && !GameData.fading) {
				clearBubbles();
				GameData.fadePhase = 2;
				// Background band from the level index: 0..24, 25..49, 50..74, then 75 on. Puzzle
				// set 1 uses the second half of backgroundTextures.
				if (GameData.level <= 24) {
					GameData.background = 0;
				} else if (GameData.level >= 25 && GameData.level <= 49) {
					GameData.background = 1;
				} else if (GameData.level >= 50 && GameData.level <= 74) {
					GameData.background = 2;
				} else if (GameData.level >= 75) {
					GameData.background = 3;
				}
				if (GameData.gameMode == 0 && GameData.puzzleSet == 1) {
					GameData.background += 4;
				}
				Engine.graphics.loadBackground(backgroundTextures[GameData.background]);
				Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0.3F);
				screenId = 7;
				GameData.touchMode = 3;
				GameData.reset();
				GameData.introStep = 0;
				// 650 cells in 68 rows, which is 34 pairs of 10 and 9 cells (646 cells).
				GameData.cellCount = 650;
				GameData.rowCount = 68;
				GameData.gridOffset = 60.0F;
				GameData.playState = 0;
				GameData.aimLength = 120.0F;
				float rowY = SpriteSheetHelper.rowTop[0] + GameData.gridOffset;
				int cell = -1;
				int column = 0;
				int row = 0;
				int odd = 0;
				// The pool was just cleared, so slot and cell advance together, and the bubble for
				// cell i sits in slot i. Layout values: 0 is empty and 99 ends the layout. 12..18
				// are colours 1..7 with flags 2, 19..25 are colours 1..7 with flags 1, and
				// anything else is the type itself with no flags. Example: 14 gives type 3 with
				// flags 2. The y set here is replaced by assignRows on each unpaused play frame.
				for (int slot = 0; slot < GameData.cellCount; slot++) {
					if (!bubbles[slot].active) {
						int cellX = odd == 0 ? SpriteSheetHelper.evenRowX[column] : SpriteSheetHelper.oddRowX[column];
						rowY = row * 28 + rowY;
						column++;
						if (column >= 9 && odd == 1) {
							row++;
							column = 0;
							odd = 0;
						}
						if (column >= 10 && odd == 0) {
							odd = 1;
							column = 0;
							row++;
						}
						cell++;
						int layout;
						if (GameData.gameMode == 1) {
							layout = 1;
						} else if (GameData.puzzleSet == 0) {
							layout = 0;
						} else {
							layout = 2;
						}
						if (GameData.levelLayouts[layout][GameData.level][cell] != 0) {
							// 99 marks the end of the layout
							if (GameData.levelLayouts[layout][GameData.level][cell] == 99) {
								// levelBonus is the end marker's cell index times 300 for levels
								// up to 8, 350 from level 70, and 330 in between; e.g. 99 at cell
								// 40 on level 20 gives 13200.
								if (GameData.level <= 8) {
									GameData.levelBonus = cell * 300;
									break;
								}
								if (GameData.level >= 70) {
									GameData.levelBonus = cell * 350;
									break;
								}
								GameData.levelBonus = cell * 330;
								break;
							}
							int type = GameData.levelLayouts[layout][GameData.level][cell];
							int flags;
							if (type >= 12 && type <= 18) {
								type -= 12;
								type++;
								flags = 2;
							} else if (type >= 19 && type <= 25) {
								type -= 19;
								type++;
								flags = 1;
							} else {
								flags = 0;
							}
							bubbles[slot].type = type;
							GameData.progressTotal++;
							int cellValue = (flags << 24) + (slot << 12) + (bubbles[slot].type << 4) + 1;
							GameData.cells[cell] = cellValue;
							bubbles[slot].place(cellX, rowY);
							if (SaveData.bubbleStyle == 0) {
								bubbles[slot].frames = SpriteSheetHelper.bubbleFrames[bubbles[slot].type];
							} else {
								bubbles[slot].frames = SpriteSheetHelper.bubbleFramesAlt[bubbles[slot].type];
							}
							bubbles[slot].frameData = SpriteSheetHelper.frameTable;
							bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
							bubbles[slot].layer = 1;
							bubbles[slot].index = slot;
							bubbles[slot].delay = MathUtils.random(100);
							bubbles[slot].setState(1, 0);
							bubbles[slot].visible = 1;
							bubbles[slot].cell = cell;
							// Cells with flags 2 also get a lock sprite in state 6 from slots
							// 650..699, whose type field holds the grid slot it belongs to.
							if (flags == 2) {
								for (int extra = 650; extra < 700; extra++) {
									if (!bubbles[extra].active) {
										bubbles[extra].place(160.0F, 240.0F);
										bubbles[extra].frames = SpriteSheetHelper.lockFrames[0];
										bubbles[extra].frameData = SpriteSheetHelper.frameTable;
										bubbles[extra].logic = new SpriteSheetHelper(bubbles[extra]);
										bubbles[extra].layer = 1;
										bubbles[extra].index = extra;
										bubbles[extra].visible = bubbles[slot].visible;
										bubbles[extra].x = bubbles[slot].x;
										bubbles[extra].y = bubbles[slot].x;
										bubbles[extra].type = slot;
										bubbles[extra].setState(6, 0);
										break;
									}
								}
							}
						}
					}
				}
				// Start speed for the intro drop in updateGame, about -5.2 at delta 0.0167.
				GameData.introSpeed = -156.0F * delta * 2.0F;
				GameData.touchMode = 3;
				if (GameData.gameMode == 0) {
					GameData.levelGoal = SaveData.getBestMoves(GameData.level, GameData.puzzleSet);
				} else {
					GameData.levelGoal = SaveData.getBestScore(GameData.level);
				}
				// The first shooter bubble goes in the first free slot after the layout. nextColor
				// gets a separate random pick from the same colour source.
				int slot = 0;
				while (slot < 700) {
					if (bubbles[slot].active) {
						slot++;
						continue;
					}
					int color;
					if (GameData.gameMode == 0) {
						collectColors();
						int pick = MathUtils.random(GameData.colorMax);
						color = GameData.colors[pick];
					} else {
						int pick = MathUtils.random(GameData.levelParams[GameData.gameMode][GameData.level][0]);
						color = GameData.levelColors[GameData.gameMode][GameData.level][pick];
					}
					bubbles[slot].type = color;
					bubbles[slot].place(202.0F, 460.0F);
					if (SaveData.bubbleStyle == 0) {
						bubbles[slot].frames = SpriteSheetHelper.bubbleFrames[bubbles[slot].type];
					} else {
						bubbles[slot].frames = SpriteSheetHelper.bubbleFramesAlt[bubbles[slot].type];
					}
					bubbles[slot].frameData = SpriteSheetHelper.frameTable;
					bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
					bubbles[slot].layer = 3;
					bubbles[slot].index = slot;
					bubbles[slot].visible = 1;
					bubbles[slot].x = 0.0F;
					bubbles[slot].y = 0.0F;
					int next;
					if (GameData.gameMode == 0) {
						int pick = MathUtils.random(GameData.colorMax);
						next = GameData.colors[pick];
					} else {
						int pick = MathUtils.random(GameData.levelParams[GameData.gameMode][GameData.level][0]);
						next = GameData.levelColors[GameData.gameMode][GameData.level][pick];
					}
					GameData.nextColor = next;
					bubbles[slot].setState(4, 0);
					break;
				}
				// Arcade drop target from the level's cell count. Rows come in pairs of 19 cells,
				// and a partial pair adds one row. Example: 85 cells give (85 + 10) / 19 = 5 pairs
				// and 5·2·28 - 146 = 134, so introTarget is -134; 90 cells give 11 rows and 162.
				int depth = (GameData.levelCellCounts[GameData.gameMode][GameData.level] + 10) % 19 == 0
						? (GameData.levelCellCounts[GameData.gameMode][GameData.level] + 10) / 19 * 2 * 28 - 146
						: ((GameData.levelCellCounts[GameData.gameMode][GameData.level] + 10) / 19 * 2 + 1) * 28 - 146;
				if (GameData.gameMode == 0) {
					GameData.introTarget = 0.0F;
				} else {
					GameData.introTarget = -depth;
				}
				// Remaining counts of each special for the level, decremented by updateGame's
				// next-bubble step.
				GameData.wildLeft = GameData.levelParams[GameData.gameMode][GameData.level][1];
				GameData.bombLeft = GameData.levelParams[GameData.gameMode][GameData.level][2];
				GameData.pierceLeft = GameData.levelParams[GameData.gameMode][GameData.level][3];
			}
			if (GameData.fadePhase == 0) {
				GameData.fadeFinished = false;
				GameData.fading = true;
				Engine.graphics.prepareTransition();
				Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0.0F);
				GameData.fadePhase = 1;
			}
			drawFrame = 0;
			break;
		case 7:
			drawFrame = 1;
			updateGame(delta);
			break;
		case 8:
			// Load help
			if (GameData.fadePhase == 1 && GameData.fadeFinished && !GameData.fading) {
				Engine.graphics.loadBackground("scr_help.tex");
				Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0.3F);
				screenId = 9;
				GameData.fadePhase = 2;
				GameData.touchMode = 6;
				AdBanner.hideAd();
			}
			if (GameData.fadePhase == 0) {
				GameData.fadeFinished = false;
				GameData.fading = true;
				Engine.graphics.prepareTransition();
				Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0.0F);
				GameData.fadePhase = 1;
			}
			drawFrame = 0;
			break;
		case 9: {
			// Help
			int resume = 0;
			// When help closes, a return to play (7) fades out and reloads that level's
			// background, while any other return is immediate and the target screen runs its own
			// fade. touchMode is set to 3 either way, and the ad is shown again if the game is
			// still paused.
			if (GameData.helpClosed == 1) {
				if (GameData.helpReturnScreen == 7) {
					if (GameData.fadePhase == 1 && GameData.fadeFinished && !GameData.fading) {
						Engine.graphics.loadBackground(backgroundTextures[GameData.background]);
						Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0.3F);
						screenId = GameData.helpReturnScreen;
						GameData.fadePhase = 2;
						resume = 1;
					}
					if (GameData.fadePhase == 0) {
						GameData.fadeFinished = false;
						GameData.fading = true;
						Engine.graphics.prepareTransition();
						Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0.0F);
						GameData.fadePhase = 1;
					}
				} else {
					resume = 1;
					screenId = GameData.helpReturnScreen;
				}
				if (resume == 1) {
					GameData.fadePhase = 0;
					GameData.helpClosed = 0;
					GameData.pressedButton = 0;
					GameData.buttonTimer = 0.0F;
					GameData.touchMode = 3;
					if (GameData.paused == 1) {
						AdBanner.showAd();
					}
				}
			}
			drawFrame = 1;
			break;
		}
		case 10:
			// Saves progress and ends the process.
			SaveData.save();
			System.exit(0);
		default:
			drawFrame = 0;
			break;
		case 11:
			// Load resources step by step
			if (GameData.loadStep < 33) {
				Engine.graphics.loadChunk(GameData.loadStep);
				GameData.loadStep++;
			} else {
				if (GameData.loadStep != 255) {
					Engine.graphics.finishLoading();
				}
				GameData.loadStep = 255;
			}
			lastTickMillis = System.currentTimeMillis();
			// Leaves for the menu only after loading is done and at least 3000 ms have passed
			// since the constructor ran. The 33 chunks take about 0.55 s at 60 ticks a second.
			if (lastTickMillis - startTimeMillis > 3000L && GameData.loadStep == 255) {
				AdBanner.hideAd();
				screenId = 2;
				GameData.musicStarted = 0;
			}
			drawFrame = 0;
			break;
		case 12:
			// Load puzzle set select
			if (GameData.fadePhase == 1 && GameData.fadeFinished && !GameData.fading) {
				clearBubbles();
				Engine.graphics.loadBackground("scr_menubj1.tex");
				Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0.3F);
				GameData.fadePhase = 2;
				GameData.playState = 0;
				int slot = 0;
				while (slot < 650) {
					if (bubbles[slot].active) {
						slot++;
						continue;
					}
					bubbles[slot].place(-320.0F, 88.0F);
					bubbles[slot].frames = SpriteSheetHelper.selectorFrames[0];
					bubbles[slot].frameData = SpriteSheetHelper.frameTable;
					bubbles[slot].logic = new SpriteSheetHelper(bubbles[slot]);
					bubbles[slot].layer = 2;
					bubbles[slot].index = slot;
					bubbles[slot].setState(21, 0);
					bubbles[slot].visible = 1;
					bubbles[slot].bounces = 0;
					break;
				}
				GameData.reset();
				if (SaveData.arcadeUnlocked >= 89) {
					SaveData.arcadeUnlocked = 89;
				}
				if (SaveData.puzzleUnlocked >= 89) {
					SaveData.puzzleUnlocked = 89;
				}
				if (SaveData.puzzle2Unlocked >= 89) {
					SaveData.puzzle2Unlocked = 89;
				}
				GameData.starsSet0 = 0;
				GameData.starsSet1 = 0;
				for (int levelIndex = 0; levelIndex <= SaveData.puzzleUnlocked; levelIndex++) {
					GameData.starsSet0 += SaveData.getPuzzleStars(levelIndex, 0);
				}
				for (int levelIndex = 0; levelIndex <= SaveData.puzzle2Unlocked; levelIndex++) {
					GameData.starsSet1 += SaveData.getPuzzleStars(levelIndex, 1);
				}
				screenId = 13;
				GameData.touchMode = 8;
				GameData.pressedButton = 0;
				GameData.playState = 0;
				GameData.touchDown = 0;
				GameData.touchUp = 0;
				GameData.touchMoved = 0;
			}
			if (GameData.fadePhase == 0) {
				GameData.fadeFinished = false;
				GameData.fading = true;
				Engine.graphics.prepareTransition();
				Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0.0F);
				GameData.fadePhase = 1;
			}
			drawFrame = 0;
			break;
		case 13: {
			// Puzzle set select
			GameData.fadePhase = 0;
			for (AnimatedSprite bubble : bubbles) {
				bubble.update(delta);
			}
			Engine.graphics.drawImage(524, 47, 22, 2);
			SpriteSheetHelper.drawSetSelect();
			if (GameData.pressedButton > 0) {
				GameData.buttonTimer += 30.0F * delta * 2.0F * 1.5F;
				int timer = (int) GameData.buttonTimer;
				int blink = timer <= 6 || timer >= 12 && timer <= 18 ? 1 : 0;
				int flashX = SpriteSheetHelper.setButtonPos[GameData.pressedButton - 1][0];
				int flashY = SpriteSheetHelper.setButtonPos[GameData.pressedButton - 1][1];
				int flashIcon = SpriteSheetHelper.setButtonIds[GameData.pressedButton - 1];
				if (blink == 1) {
					Engine.graphics.drawImage(flashIcon, flashX, flashY, 6);
				}
				if ((int) GameData.buttonTimer >= 24) {
					// Buttons 0 and 1 choose puzzle set 0 or 1, load its saved level and go to
					// level select; button 2 returns to the main menu.
					switch (GameData.pressedButton - 1) {
					case 0:
						screenId = 4;
						GameData.playState = 0;
						GameData.puzzleSet = 0;
						GameData.selectedLevel = SaveData.puzzleLevel;
						break;
					case 1:
						screenId = 4;
						GameData.playState = 0;
						GameData.puzzleSet = 1;
						GameData.selectedLevel = SaveData.puzzle2Level;
						break;
					case 2:
						screenId = 2;
						break;
					default:
						break;
					}
					GameData.buttonTimer = 0.0F;
					GameData.pressedButton = 0;
				}
			}
			drawFrame = 1;
			break;
		}
		}
		// drawFrame is 1 on the main menu, level select, play, help and puzzle set select screens.
		if (drawFrame == 1) {
			Engine.graphics.drawImage(595, 160, 490, 6);
		}
		// Sounds queued with queueSound anywhere during the frame are flushed together here.
		SoundManager.flushSounds();
	}

	/**
	 * Back from the main menu exits through screen 10, and level select goes back one screen. In
	 * play, back only pauses, and only in touchMode 3. In help, it closes help. Back is reported
	 * as handled even on screens that ignore it.
	 */
	public final boolean onKeyDown(int keyCode) {
		boolean handled = false;
		synchronized (this) {
			// back key
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				switch (screenId) {
				case 3:
					screenId = 10;
					SoundManager.queueSound(7);
					break;
				case 5:
					if (GameData.gameMode == 0) {
						screenId = 12;
					} else {
						screenId = 2;
					}
					SoundManager.queueSound(7);
					break;
				case 7:
					if (GameData.touchMode == 3) {
						if (GameData.paused == 0) {
							SoundManager.queueSound(7);
						}
						GameData.paused = 1;
					}
					break;
				case 9:
					if (GameData.helpClosed == 0) {
						GameData.helpClosed = 1;
						SoundManager.queueSound(7);
						GameData.fadePhase = 0;
					}
					break;
				case 13:
					screenId = 2;
					SoundManager.queueSound(7);
					break;
				default:
					break;
				}
				handled = true;
			}
			return handled;
		}
	}
}
