/*
 * Keeps the game's mutable values and its fixed lookup tables as static members, so any class
 * reads or writes them by name without holding a GameData object. The tables are built once during
 * class initialization, in declaration order, from arrays held by LevelLayouts, BubbleTable,
 * SpriteSheet, AnimationData and PaletteData. levelLayouts, levelCellCounts, levelParams and
 * levelColors share one outer index, so a single index selects a matching layout table, cell
 * counts, params and colors. reset gives the per-play fields their start values, and fields it
 * skips, including several near the top, keep whatever they held before the call.
 */
package com.game.BubbleShoot.data;

/**
 * All game state lives in these static fields, shared by every class in the process. Any writer
 * changes it for every reader. reset puts most of it back to start values.
 */
public final class GameData {
   /**
    * reset never assigns lastHitIndex, so its value survives a reset; paused, gameOver and a
    * scattered set of other fields below behave the same way while their neighbours are zeroed.
    */
   public static int lastHitIndex = 0;
   public static int shotCount = 0;
   public static int bubbleRow = 0;
   public static int bubbleCol = 0;
   public static float dropProgress = 0.0F;
   public static int fallCount = 0;
   public static int nextColor = 0;
   public static int queuedColor = 0;
   public static float shakeAmount = 0.0F;
   public static int comboStreak = 0;
   public static int flashFrames = 0;
   public static int levelIndex = 0;
   public static int scoreDelta = 0;
   public static int rowCount = 0;
   public static int colCount = 0;
   public static int aimTileX = 0;
   public static int aimTileY = 0;
   public static float wobblePhase = 0.0F;
   public static int wobbleFrames = 0;
   public static float launchSpeed = 0.0F;
   public static int menuSelection = 0;
   public static int menuCount = 0;
   public static float menuAnim = 0.0F;
   public static int touchX = 0;
   public static int touchY = 0;
   /**
    * reset does not write paused, so a non-zero value here is still set after reset returns.
    */
   public static int paused = 0;
   public static float bubbleSpeed = 0.0F;
   public static int hudFrame = 0;
   /**
    * reset zeroes hudFrame but leaves hudOffsetX and hudOffsetY as they were.
    */
   public static int hudOffsetX = 0;
   public static int hudOffsetY = 0;
   public static int comboFrames = 0;
   /**
    * angleStep is skipped by reset, while aimAngleSave on the next line is zeroed.
    */
   public static float angleStep = 0.0F;
   public static float aimAngleSave = 0.0F;
   /**
    * bonusPending, bonusLevel and mode keep their values across reset; mode is a separate field
    * from gameMode further down, and nothing in this class links the two.
    */
   public static int bonusPending = 0;
   public static int bonusLevel = 0;
   public static int mode = 0;
   public static int difficulty = 0;
   public static int lifeCount = 0;
   /**
    * flightSpeed and flightFrames are also left alone by reset, unlike lifeCount just above.
    */
   public static float flightSpeed = 0.0F;
   public static int flightFrames = 0;
   /**
    * These have no initializer, so both start false. reset never touches them, so they keep
    * their value across a reset.
    */
   public static boolean soundOn;
   public static boolean musicOn;
   /**
    * reset zeroes tapCount but not tapX or tapY, so the last tapX and tapY values stay readable
    * after a reset.
    */
   public static int tapX = 0;
   public static int tapY = 0;
   public static int tapCount = 0;
   public static int tileIndex = 0;
   public static int slotIndex = 0;
   public static int rowIndex = 0;
   /**
    * Of tileIndex, slotIndex, rowIndex and colIndex, only colIndex is left unchanged by reset.
    */
   public static int colIndex = 0;
   /**
    * nextBubble and prevBubble are not reset, while nextColor and queuedColor above are.
    */
   public static int nextBubble = 0;
   public static int prevBubble = 0;
   /**
    * reset zeroes spawnY but not spawnX, so after a reset the pair can hold an old x value with y
    * at 0.
    */
   public static int spawnX = 0;
   public static int spawnY = 0;
   /**
    * gameOver is the only boolean here with an explicit initializer, and reset never sets it back
    * to false, so once true it stays true through any number of reset calls until other code
    * assigns it.
    */
   public static boolean gameOver = false;
   public static int popCount = 0;
   public static float popTimer = 0.0F;
   /**
    * fallingCount and fallingSpeed survive reset, whereas popCount and popTimer above are zeroed.
    */
   public static int fallingCount = 0;
   public static float fallingSpeed = 0.0F;
   public static int swapColor = 0;
   public static int matchCount = 0;
   public static int clearCount = 0;
   public static int scoreCarry = 0;
   public static int wallHits = 0;
   public static int sideHits = 0;
   public static int ceilingHits = 0;
   /**
    * ballCount, ballLimit and ballsRemaining are all zeroed by reset, the limit included, so after
    * a reset all three read 0.
    */
   public static int ballCount = 0;
   public static int ballLimit = 0;
   public static int ballsRemaining = 0;
   public static float dangerLevel = 0.0F;
   /**
    * enemyCount and enemySpawn keep their values across reset; the other enemy fields, through
    * enemyZ, are zeroed.
    */
   public static int enemyCount = 0;
   public static int enemySpawn = 0;
   public static int enemyType = 0;
   public static int enemyState = 0;
   public static int enemyFrame = 0;
   public static float enemyX = 0.0F;
   public static float enemyY = 0.0F;
   public static float enemyZ = 0.0F;
   /**
    * This has no initializer, so it reads 0 until reset first runs and sets it to 10.
    */
   public static int maxBubbles;
   /**
    * reset sets bubbleLimit to 0 right after setting maxBubbles to 10, so the two start from
    * different values.
    */
   public static int bubbleLimit = 0;
   public static int hardMode = 0;
   public static int resetTimer = 0;
   /**
    * These are private, and within this class only reset writes them, setting each to zero.
    */
   private static int savedScoreA = 0;
   private static int savedScoreB = 0;
   private static int savedScoreC = 0;
   private static int savedScoreD = 0;
   private static int savedBubbleCount = 0;
   private static float savedAimAngle = 0.0F;
   private static int savedLevel = 0;
   /**
    * bonusTimer keeps its value across reset, unlike bonusCount on the next line.
    */
   public static int bonusTimer = 0;
   public static int bonusCount = 0;
   public static int shotTimer = 0;
   public static int shotFrame = 0;
   public static int hitTimer = 0;
   public static int hitFrame = 0;
   public static int pulseFrame = 0;
   public static int pulseCount = 0;
   public static int idleFrames = 0;
   public static int idleTimer = 0;
   public static int beamTimer = 0;
   public static int beamFrame = 0;
   /**
    * glowFrame and glowTimer are skipped by reset, though the beam, idle and pulse fields before
    * them are zeroed.
    */
   public static int glowFrame = 0;
   public static int glowTimer = 0;
   public static int trailCount = 0;
   public static float trailAlpha = 0.0F;
   public static int trailIndex = 0;
   /**
    * trailLength is the one trail field that reset leaves alone.
    */
   public static int trailLength = 0;
   public static float fadeAmount = 0.0F;
   public static float fadeSpeed = 0.0F;
   public static float fadeLimit = 0.0F;
   /**
    * tileRows, tileCols, tileCount and tileStep are all skipped by reset.
    */
   public static int tileRows = 0;
   public static int tileCols = 0;
   public static int tileCount = 0;
   public static int tileStep = 0;
   public static int cursorX = 0;
   public static int cursorY = 0;
   /**
    * reset zeroes cursorX and cursorY but not cursorZ, cursorFrame or cursorWidth; cursorScale is
    * zeroed too, in a separate spot of reset from the other cursor fields.
    */
   public static int cursorZ = 0;
   public static int cursorFrame = 0;
   public static int cursorWidth = 0;
   public static float cursorScale = 0.0F;
   public static float cursorAlpha = 0.0F;
   public static int cursorColor = 0;
   public static int cursorLevel = 0;
   public static int cursorPhase = 0;
   public static int cursorOffset = 0;
   public static float cursorSpeed = 0.0F;
   public static int cursorStep = 0;
   /**
    * Every charge field from chargeLevel to chargeScale is zeroed by reset, as are gridX, gridY
    * and gridZ.
    */
   public static float chargeLevel = 0.0F;
   public static float chargeRate = 0.0F;
   public static int chargeFrame = 0;
   public static float chargeTime = 0.0F;
   public static int chargeCount = 0;
   public static int chargeStep = 0;
   public static int chargeIndex = 0;
   public static float chargeScale = 0.0F;
   public static int gridX = 0;
   public static int gridY = 0;
   public static int gridZ = 0;
   /**
    * From score down to infoDialog, reset zeroes each field in this same order in its second
    * block, so a field added to this run needs a matching line there before reset clears it.
    */
   public static int score = 0;
   public static int modeScore = 0;
   public static int shownScore = 0;
   public static int lost = 0;
   public static int levelEndState = 0;
   public static int gameOverState = 0;
   public static int attachState = 0;
   public static int approachSide = 0;
   public static int shotBubble = 0;
   public static int shotFinished = 0;
   public static int shotMoving = 0;
   public static int targetX = 0;
   public static int targetY = 0;
   public static int combo = 0;
   public static int comboCount = 0;
   public static int pushState = 0;
   public static int dropCounter = 0;
   public static int danger = 0;
   public static int dangerInterval = 0;
   public static int fastScroll = 0;
   public static int scrollBack = 0;
   public static int needNextBubble = 0;
   public static int monsterKilled = 0;
   public static int allCleared = 0;
   public static int percent = 0;
   public static int progressCount = 0;
   public static int progressTotal = 0;
   public static int swapPressed = 0;
   public static int swapRequested = 0;
   public static int swapStarted = 0;
   public static int swapTimer = 0;
   public static int wildLeft = 0;
   public static int bombLeft = 0;
   public static int pierceLeft = 0;
   public static int shotsSinceSpecial = 0;
   public static int topCell = 0;
   public static int topRowParity = 0;
   public static int lastCell = 0;
   public static int lastCellX = 0;
   public static int lastShot = 0;
   public static int overflowCell = 0;
   public static int colorMax = 0;
   public static int levelBonus = 0;
   public static int levelGoal = 0;
   public static int introStep = 0;
   public static int quakeCell = 0;
   public static int quakeX = 0;
   public static int checkFalling = 0;
   public static int arrowFrame = 0;
   public static int rateDialog = 0;
   public static int coinsCounting = 0;
   public static int shownCoins = 0;
   public static int countedScore = 0;
   public static int countStep = 0;
   public static int pressedButton = 0;
   public static int touchDown = 0;
   public static int touchMoved = 0;
   public static int touchUp = 0;
   public static int touchConsumed = 0;
   public static int touchDownY = 0;
   public static int touchMoveY = 0;
   public static int touchUpY = 0;
   public static int playState = 0;
   public static int cellCount = 0;
   public static int helpClosed = 0;
   public static int buttonX = 0;
   public static int buttonY = 0;
   public static int unlockedLevel = 0;
   public static int totalScore = 0;
   public static int totalStars = 0;
   public static int starsSet0 = 0;
   public static int starsSet1 = 0;
   public static float gridOffset = 0.0F;
   public static float introSpeed = 0.0F;
   public static float introTarget = 0.0F;
   public static float aimLength = 0.0F;
   public static float shotAngle = 0.0F;
   public static float wobbleAmount = 0.0F;
   public static float wobbleTimer = 0.0F;
   public static float quakeTimer = 0.0F;
   public static float quakeAmount = 0.0F;
   public static float pushTimer = 0.0F;
   public static float shakeTimer = 0.0F;
   public static float dangerTimer = 0.0F;
   public static float arrowTimer = 0.0F;
   public static float arrowAlpha = 0.0F;
   public static float scoreTimer = 0.0F;
   public static float scoreStep = 0.0F;
   public static float tipOffset = 0.0F;
   public static float tipDirection = 0.0F;
   public static float buttonTimer = 0.0F;
   public static float countTimer = 0.0F;
   public static float coinTimer = 0.0F;
   public static float infoDialog = 0.0F;
   /**
    * The fields from here to fading carry across screens, so reset leaves them as they are.
    */
   public static int gameMode = 0;
   public static int level = 0;
   public static int selectedLevel = 0;
   public static int puzzleSet = 0;
   public static int levelsPlayed = 0;
   public static int rateDeclined = 0;
   public static int tipShown = 0;
   public static int levelCursorY = 0;
   public static int background = 0;
   public static int musicStarted = 0;
   public static int initialized = 0;
   public static int helpReturnScreen = 0;
   public static int fadePhase = 0;
   public static int touchMode = 0;
   public static int loadStep = 0;
   public static int saveLoaded = 0;
   public static int frameCounter = 0;
   /**
    * fadeFinished and fading lack initializers and start false; PauseListener sets them to
    * opposite values on suspend and resume, and reset never writes them.
    */
   public static boolean fadeFinished;
   public static boolean fading;
   /**
    * The lengths 7, 10 and 650 are repeated as literal loop bounds in reset. Resizing an
    * array without changing its loop leaves entries uncleared or throws
    * ArrayIndexOutOfBoundsException.
    */
   public static int[] colors = new int[7];
   private static int[] comboCounts = new int[10];
   /**
    * colors and cells are public and not final, so other code may point them at a new array; reset
    * then clears whatever array they refer to at that moment, not the one created here.
    */
   public static int[] cells = new int[650];
   /**
    * Eight rows of eight values. Row r starts at 345 + 5r, climbs through five consecutive values
    * and then steps back through the middle three, so stepping an index from 0 to 7 and wrapping
    * yields a rise-and-fall sequence with no value repeated at either turn. Row 1, for example,
    * gives 350, 351, 352, 353, 354, 353, 352, 351, then 350 again.
    */
   public static final int[][] bubbleFrames = new int[][]{
      {345, 346, 347, 348, 349, 348, 347, 346},
      {350, 351, 352, 353, 354, 353, 352, 351},
      {355, 356, 357, 358, 359, 358, 357, 356},
      {360, 361, 362, 363, 364, 363, 362, 361},
      {365, 366, 367, 368, 369, 368, 367, 366},
      {370, 371, 372, 373, 374, 373, 372, 371},
      {375, 376, 377, 378, 379, 378, 377, 376},
      {380, 381, 382, 383, 384, 383, 382, 381}
   };
   /**
    * Each row has ten entries, indexed 0-9. coinDigits holds the same ids as goalDigits. The tables
    * do not follow id order: goalDigits covers 318-327 while scoreDigits covers 308-317.
    */
   public static final int[] levelDigits = new int[]{298, 299, 300, 301, 302, 303, 304, 305, 306, 307};
   public static final int[] goalDigits = new int[]{318, 319, 320, 321, 322, 323, 324, 325, 326, 327};
   /**
    * Each digit row maps index d to its first value plus d, so scoreDigits[7] is 315 and
    * levelDigits[0] is 298.
    */
   public static final int[] scoreDigits = new int[]{308, 309, 310, 311, 312, 313, 314, 315, 316, 317};
   public static final int[] percentDigits = new int[]{328, 329, 330, 331, 332, 333, 334, 335, 336, 337};
   public static final int[] coinDigits = new int[]{318, 319, 320, 321, 322, 323, 324, 325, 326, 327};
   private static int[] effectFramesAlt = new int[]{435, 436, 437, 438, 439, 440, 441, 442, 443, 444};
   /**
    * effectFrames and the private effectFramesAlt hold equal values but are separate arrays, so a
    * write to an element through one is not seen through the other.
    */
   public static final int[] effectFrames = new int[]{435, 436, 437, 438, 439, 440, 441, 442, 443, 444};
   public static final int[] totalDigits = new int[]{424, 425, 426, 427, 428, 429, 430, 431, 432, 433};
   private static int[] effectRowC = new int[]{484, 485, 486, 487, 488, 489, 490, 491, 492, 493};
   /**
    * coinCounterDigits and starDigits take a 0-9 index like the rows above, and an index outside
    * 0-9 throws ArrayIndexOutOfBoundsException.
    */
   public static final int[] coinCounterDigits = new int[]{260, 261, 262, 263, 264, 265, 266, 267, 268, 269};
   /**
    * popFrames and popFrameAlt hold equal values in two separate arrays. final fixes only each
    * reference, so their elements can still be changed, and a change to one leaves the other as it
    * was.
    */
   public static final int[] popFrames = new int[]{456, 457, 458, 459, 460, 461, 462, 463, 464, 465};
   public static final int[] popFrameAlt = new int[]{456, 457, 458, 459, 460, 461, 462, 463, 464, 465};
   public static final int[] starDigits = new int[]{249, 250, 251, 252, 253, 254, 255, 256, 257, 258};
   /**
    * Entry i is the array whose name ends in i, taken from three holders: 0-43 from LevelLayouts,
    * 44 and 73-89 from BubbleTable, and 45-72 from SpriteSheet. Position is the only link between
    * an index and its array, so inserting, removing or reordering a line shifts every later index
    * onto a different array. levelLayouts[1][i] reads this table, and indexes outside 0-89 throw
    * ArrayIndexOutOfBoundsException.
    */
   private static int[][] arcadeLayouts = new int[][]{
      LevelLayouts.palette0,
      LevelLayouts.palette1,
      LevelLayouts.palette2,
      LevelLayouts.palette3,
      LevelLayouts.palette4,
      LevelLayouts.palette5,
      LevelLayouts.palette6,
      LevelLayouts.palette7,
      LevelLayouts.palette8,
      LevelLayouts.palette9,
      LevelLayouts.palette10,
      LevelLayouts.palette11,
      LevelLayouts.palette12,
      LevelLayouts.palette13,
      LevelLayouts.palette14,
      LevelLayouts.palette15,
      LevelLayouts.palette16,
      LevelLayouts.palette17,
      LevelLayouts.palette18,
      LevelLayouts.palette19,
      LevelLayouts.palette20,
      LevelLayouts.palette21,
      LevelLayouts.palette22,
      LevelLayouts.palette23,
      LevelLayouts.palette24,
      LevelLayouts.palette25,
      LevelLayouts.palette26,
      LevelLayouts.palette27,
      LevelLayouts.palette28,
      LevelLayouts.palette29,
      LevelLayouts.palette30,
      LevelLayouts.palette31,
      LevelLayouts.palette32,
      LevelLayouts.palette33,
      LevelLayouts.palette34,
      LevelLayouts.palette35,
      LevelLayouts.palette36,
      LevelLayouts.palette37,
      LevelLayouts.palette38,
      LevelLayouts.palette39,
      LevelLayouts.palette40,
      LevelLayouts.palette41,
      LevelLayouts.palette42,
      LevelLayouts.palette43,
      BubbleTable.palette44,
      SpriteSheet.palette45,
      SpriteSheet.palette46,
      SpriteSheet.palette47,
      SpriteSheet.palette48,
      SpriteSheet.palette49,
      SpriteSheet.palette50,
      SpriteSheet.palette51,
      SpriteSheet.palette52,
      SpriteSheet.palette53,
      SpriteSheet.palette54,
      SpriteSheet.palette55,
      SpriteSheet.palette56,
      SpriteSheet.palette57,
      SpriteSheet.palette58,
      SpriteSheet.palette59,
      SpriteSheet.palette60,
      SpriteSheet.palette61,
      SpriteSheet.palette62,
      SpriteSheet.palette63,
      SpriteSheet.palette64,
      SpriteSheet.palette65,
      SpriteSheet.palette66,
      SpriteSheet.palette67,
      SpriteSheet.palette68,
      SpriteSheet.palette69,
      SpriteSheet.palette70,
      SpriteSheet.palette71,
      SpriteSheet.palette72,
      BubbleTable.palette73,
      BubbleTable.palette74,
      BubbleTable.palette75,
      BubbleTable.palette76,
      BubbleTable.palette77,
      BubbleTable.palette78,
      BubbleTable.palette79,
      BubbleTable.palette80,
      BubbleTable.palette81,
      BubbleTable.palette82,
      BubbleTable.palette83,
      BubbleTable.palette84,
      BubbleTable.palette85,
      BubbleTable.palette86,
      BubbleTable.palette87,
      BubbleTable.palette88,
      BubbleTable.palette89
   };
   /**
    * This also has ninety entries, like arcadeLayouts and puzzle2Layouts.
    */
   private static int[][] puzzleLayouts = new int[][]{
      AnimationData.animation0,
      AnimationData.animation1,
      AnimationData.animation2,
      AnimationData.animation3,
      AnimationData.animation4,
      AnimationData.animation5,
      AnimationData.animation6,
      AnimationData.animation7,
      AnimationData.animation8,
      AnimationData.animation9,
      AnimationData.animation10,
      AnimationData.animation11,
      AnimationData.animation12,
      AnimationData.animation13,
      AnimationData.animation14,
      AnimationData.animation15,
      AnimationData.animation16,
      AnimationData.animation17,
      AnimationData.animation18,
      AnimationData.animation19,
      AnimationData.animation20,
      AnimationData.animation21,
      AnimationData.animation22,
      AnimationData.animation23,
      AnimationData.animation24,
      AnimationData.animation25,
      AnimationData.animation26,
      AnimationData.animation27,
      AnimationData.animation28,
      AnimationData.animation29,
      AnimationData.animation30,
      AnimationData.animation31,
      AnimationData.animation32,
      AnimationData.animation33,
      AnimationData.animation34,
      AnimationData.animation35,
      AnimationData.animation36,
      AnimationData.animation37,
      AnimationData.animation38,
      AnimationData.animation39,
      AnimationData.animation40,
      AnimationData.animation41,
      AnimationData.animation42,
      AnimationData.animation43,
      AnimationData.animation44,
      AnimationData.animation45,
      AnimationData.animation46,
      AnimationData.animation47,
      AnimationData.animation48,
      AnimationData.animation49,
      AnimationData.animation50,
      AnimationData.animation51,
      AnimationData.animation52,
      AnimationData.animation53,
      AnimationData.animation54,
      AnimationData.animation55,
      AnimationData.animation56,
      AnimationData.animation57,
      AnimationData.animation58,
      AnimationData.animation59,
      AnimationData.animation60,
      AnimationData.animation61,
      AnimationData.animation62,
      AnimationData.animation63,
      AnimationData.animation64,
      AnimationData.animation65,
      AnimationData.animation66,
      AnimationData.animation67,
      AnimationData.animation68,
      AnimationData.animation69,
      AnimationData.animation70,
      AnimationData.animation71,
      AnimationData.animation72,
      AnimationData.animation73,
      AnimationData.animation74,
      AnimationData.animation75,
      AnimationData.animation76,
      AnimationData.animation77,
      AnimationData.animation78,
      AnimationData.animation79,
      AnimationData.animation80,
      AnimationData.animation81,
      AnimationData.animation82,
      AnimationData.animation83,
      AnimationData.animation84,
      AnimationData.animation85,
      AnimationData.animation86,
      AnimationData.animation87,
      AnimationData.animation88,
      AnimationData.animation89
   };
   /**
    * Entry i is the PaletteData field ending in i, for i from 0 to 89. All three layout tables
    * must stay declared above levelLayouts, because static initializers run in textual order; if
    * levelLayouts were moved above them it would capture null in their slots, and lookups through
    * it would fail with NullPointerException.
    */
   private static int[][] puzzle2Layouts = new int[][]{
      PaletteData.sound0,
      PaletteData.sound1,
      PaletteData.sound2,
      PaletteData.sound3,
      PaletteData.sound4,
      PaletteData.sound5,
      PaletteData.sound6,
      PaletteData.sound7,
      PaletteData.sound8,
      PaletteData.sound9,
      PaletteData.sound10,
      PaletteData.sound11,
      PaletteData.sound12,
      PaletteData.sound13,
      PaletteData.sound14,
      PaletteData.sound15,
      PaletteData.sound16,
      PaletteData.sound17,
      PaletteData.sound18,
      PaletteData.sound19,
      PaletteData.sound20,
      PaletteData.sound21,
      PaletteData.sound22,
      PaletteData.sound23,
      PaletteData.sound24,
      PaletteData.sound25,
      PaletteData.sound26,
      PaletteData.sound27,
      PaletteData.sound28,
      PaletteData.sound29,
      PaletteData.sound30,
      PaletteData.sound31,
      PaletteData.sound32,
      PaletteData.sound33,
      PaletteData.sound34,
      PaletteData.sound35,
      PaletteData.sound36,
      PaletteData.sound37,
      PaletteData.sound38,
      PaletteData.sound39,
      PaletteData.sound40,
      PaletteData.sound41,
      PaletteData.sound42,
      PaletteData.sound43,
      PaletteData.sound44,
      PaletteData.sound45,
      PaletteData.sound46,
      PaletteData.sound47,
      PaletteData.sound48,
      PaletteData.sound49,
      PaletteData.sound50,
      PaletteData.sound51,
      PaletteData.sound52,
      PaletteData.sound53,
      PaletteData.sound54,
      PaletteData.sound55,
      PaletteData.sound56,
      PaletteData.sound57,
      PaletteData.sound58,
      PaletteData.sound59,
      PaletteData.sound60,
      PaletteData.sound61,
      PaletteData.sound62,
      PaletteData.sound63,
      PaletteData.sound64,
      PaletteData.sound65,
      PaletteData.sound66,
      PaletteData.sound67,
      PaletteData.sound68,
      PaletteData.sound69,
      PaletteData.sound70,
      PaletteData.sound71,
      PaletteData.sound72,
      PaletteData.sound73,
      PaletteData.sound74,
      PaletteData.sound75,
      PaletteData.sound76,
      PaletteData.sound77,
      PaletteData.sound78,
      PaletteData.sound79,
      PaletteData.sound80,
      PaletteData.sound81,
      PaletteData.sound82,
      PaletteData.sound83,
      PaletteData.sound84,
      PaletteData.sound85,
      PaletteData.sound86,
      PaletteData.sound87,
      PaletteData.sound88,
      PaletteData.sound89
   };
   /**
    * The outer index picks the table: 0 puzzle, 1 arcade, 2 puzzle2 layouts. final fixes only the
    * outer reference. The inner arrays are the same objects as those tables, so writes through
    * levelLayouts show up in them.
    */
   public static final int[][][] levelLayouts = new int[][][]{puzzleLayouts, arcadeLayouts, puzzle2Layouts};
   /**
    * Outer indexes 0 and 2 both point at BubbleTable.puzzleCellCounts, so those two share cell
    * counts while levelLayouts gives them different layout tables; only index 1 uses the arcade
    * table. For example, levelCellCounts[2] == levelCellCounts[0] is true.
    */
   public static final int[][] levelCellCounts = new int[][]{BubbleTable.puzzleCellCounts, BubbleTable.arcadeCellCounts, BubbleTable.puzzleCellCounts};
   /**
    * Same sharing as the line above: indexes 0 and 2 get BubbleTable.puzzleParams and index 1 gets
    * arcadeParams.
    */
   public static final int[][][] levelParams = new int[][][]{BubbleTable.puzzleParams, BubbleTable.arcadeParams, BubbleTable.puzzleParams};
   /**
    * Colors follow the same pattern, so a change to an element of BubbleTable.puzzleColors shows
    * up under both index 0 and index 2.
    */
   public static final int[][][] levelColors = new int[][][]{BubbleTable.puzzleColors, BubbleTable.arcadeColors, BubbleTable.puzzleColors};

   /**
    * Writes constants only and reads no field, so calling it twice gives the same state as calling
    * it once. It clears colors, comboCounts and cells element by element, sets maxBubbles to 10
    * and every other field it names to 0, and does not write the static tables, soundOn, musicOn,
    * or fields such as paused and gameOver that it never names.
    */
   public static void reset() {
      // No assignment here depends on another, so the order of these lines can change freely; what
      // counts is only which fields appear.
      resetTimer = 0;
      fadeLimit = 0.0F;
      fadeAmount = 0.0F;
      fadeSpeed = 0.0F;
      trailAlpha = 0.0F;
      trailIndex = 0;
      trailCount = 0;
      beamFrame = 0;
      beamTimer = 0;
      idleTimer = 0;
      pulseCount = 0;
      idleFrames = 0;
      hitFrame = 0;
      pulseFrame = 0;
      hitTimer = 0;
      shotFrame = 0;

      // Clears in place instead of assigning a new array, so any code that kept a reference to
      // colors sees the zeros too.
      for (int i = 0; i < 7; i++) {
         colors[i] = 0;
      }

      shotTimer = 0;
      bonusCount = 0;
      spawnY = 0;
      rowIndex = 0;
      slotIndex = 0;
      tileIndex = 0;
      tapCount = 0;
      lifeCount = 0;
      savedScoreA = 0;
      savedScoreB = 0;
      savedScoreC = 0;
      savedScoreD = 0;
      bubbleSpeed = 0.0F;
      cursorScale = 0.0F;
      hardMode = 0;

      // Same in-place clearing for the ten comboCounts entries.
      for (int i = 0; i < 10; i++) {
         comboCounts[i] = 0;
      }

      // All 650 entries of cells go back to 0 in place, so after a reset nothing from the previous
      // grid remains in this array.
      for (int i = 0; i < 650; i++) {
         cells[i] = 0;
      }

      cursorX = 0;
      cursorY = 0;
      cursorAlpha = 0.0F;
      cursorColor = 0;
      cursorLevel = 0;
      cursorPhase = 0;
      cursorOffset = 0;
      savedBubbleCount = 0;
      cursorSpeed = 0.0F;
      cursorStep = 0;
      chargeLevel = 0.0F;
      chargeRate = 0.0F;
      chargeFrame = 0;
      chargeTime = 0.0F;
      chargeCount = 0;
      chargeStep = 0;
      chargeIndex = 0;
      chargeScale = 0.0F;
      gridX = 0;
      gridY = 0;
      gridZ = 0;
      shotCount = 0;
      bubbleRow = 0;
      bubbleCol = 0;
      dropProgress = 0.0F;
      fallCount = 0;
      nextColor = 0;
      queuedColor = 0;
      shakeAmount = 0.0F;
      savedAimAngle = 0.0F;
      flashFrames = 0;
      comboStreak = 0;
      levelIndex = 0;
      scoreDelta = 0;
      rowCount = 0;
      colCount = 0;
      aimTileX = 0;
      aimTileY = 0;
      wobblePhase = 0.0F;
      wobbleFrames = 0;
      launchSpeed = 0.0F;
      menuSelection = 0;
      menuCount = 0;
      menuAnim = 0.0F;
      touchX = 0;
      touchY = 0;
      popCount = 0;
      popTimer = 0.0F;
      swapColor = 0;
      matchCount = 0;
      clearCount = 0;
      savedLevel = 0;
      scoreCarry = 0;
      wallHits = 0;
      sideHits = 0;
      ceilingHits = 0;
      ballCount = 0;
      ballLimit = 0;
      ballsRemaining = 0;
      dangerLevel = 0.0F;
      enemyType = 0;
      enemyFrame = 0;
      enemyState = 0;
      enemyX = 0.0F;
      enemyY = 0.0F;
      enemyZ = 0.0F;
      // This is the one assignment in reset that is not a zero, so a later reset restores 10 even
      // if play changed maxBubbles in between.
      maxBubbles = 10;
      bubbleLimit = 0;
      hudFrame = 0;
      aimAngleSave = 0.0F;
      difficulty = 0;
      comboFrames = 0;

      // Per-play state of the screens; the fields that carry across screens are left alone.
      score = 0;
      modeScore = 0;
      shownScore = 0;
      lost = 0;
      levelEndState = 0;
      gameOverState = 0;
      attachState = 0;
      approachSide = 0;
      shotBubble = 0;
      shotFinished = 0;
      shotMoving = 0;
      targetX = 0;
      targetY = 0;
      combo = 0;
      comboCount = 0;
      pushState = 0;
      dropCounter = 0;
      danger = 0;
      dangerInterval = 0;
      fastScroll = 0;
      scrollBack = 0;
      needNextBubble = 0;
      monsterKilled = 0;
      allCleared = 0;
      percent = 0;
      progressCount = 0;
      progressTotal = 0;
      swapPressed = 0;
      swapRequested = 0;
      swapStarted = 0;
      swapTimer = 0;
      wildLeft = 0;
      bombLeft = 0;
      pierceLeft = 0;
      shotsSinceSpecial = 0;
      topCell = 0;
      topRowParity = 0;
      lastCell = 0;
      lastCellX = 0;
      lastShot = 0;
      overflowCell = 0;
      colorMax = 0;
      levelBonus = 0;
      levelGoal = 0;
      introStep = 0;
      quakeCell = 0;
      quakeX = 0;
      checkFalling = 0;
      arrowFrame = 0;
      rateDialog = 0;
      coinsCounting = 0;
      shownCoins = 0;
      countedScore = 0;
      countStep = 0;
      pressedButton = 0;
      touchDown = 0;
      touchMoved = 0;
      touchUp = 0;
      touchConsumed = 0;
      touchDownY = 0;
      touchMoveY = 0;
      touchUpY = 0;
      playState = 0;
      cellCount = 0;
      helpClosed = 0;
      buttonX = 0;
      buttonY = 0;
      // unlockedLevel, totalScore, totalStars, starsSet0 and starsSet1 are zeroed here along with
      // the per-play fields, so unlike gameMode, level and the rest of that block they do not keep
      // their values through a reset.
      unlockedLevel = 0;
      totalScore = 0;
      totalStars = 0;
      starsSet0 = 0;
      starsSet1 = 0;
      gridOffset = 0.0F;
      introSpeed = 0.0F;
      introTarget = 0.0F;
      aimLength = 0.0F;
      shotAngle = 0.0F;
      wobbleAmount = 0.0F;
      wobbleTimer = 0.0F;
      quakeTimer = 0.0F;
      quakeAmount = 0.0F;
      pushTimer = 0.0F;
      shakeTimer = 0.0F;
      dangerTimer = 0.0F;
      arrowTimer = 0.0F;
      arrowAlpha = 0.0F;
      scoreTimer = 0.0F;
      scoreStep = 0.0F;
      tipOffset = 0.0F;
      tipDirection = 0.0F;
      buttonTimer = 0.0F;
      countTimer = 0.0F;
      coinTimer = 0.0F;
      infoDialog = 0.0F;
   }
}
