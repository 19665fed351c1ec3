package com.game.BubbleShoot.data;

/**
 * All game state lives in these static fields, shared by every class in the process. Any writer
 * changes it for every reader. resetState puts most of it back to start values.
 */
public final class GameData {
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
   public static boolean paused = false;
   public static float bubbleSpeed = 0.0F;
   public static int hudFrame = 0;
   public static int hudOffsetX = 0;
   public static int hudOffsetY = 0;
   public static int comboFrames = 0;
   public static float angleStep = 0.0F;
   public static float aimAngleSave = 0.0F;
   public static int bonusPending = 0;
   public static int bonusLevel = 0;
   public static int mode = 0;
   public static int difficulty = 0;
   public static int lifeCount = 0;
   public static float flightSpeed = 0.0F;
   public static int flightFrames = 0;
   /**
    * These have no initializer, so both start false. resetState never touches them, so they keep
    * their value across a reset.
    */
   public static boolean soundOn;
   public static boolean musicOn;
   public static int tapX = 0;
   public static int tapY = 0;
   public static int tapCount = 0;
   public static int tileIndex = 0;
   public static int slotIndex = 0;
   public static int rowIndex = 0;
   public static int colIndex = 0;
   public static int nextBubble = 0;
   public static int prevBubble = 0;
   public static int spawnX = 0;
   public static int spawnY = 0;
   public static boolean gameOver = false;
   public static int popCount = 0;
   public static float popTimer = 0.0F;
   public static int fallingCount = 0;
   public static float fallingSpeed = 0.0F;
   public static int swapColor = 0;
   public static int matchCount = 0;
   public static int clearCount = 0;
   public static int scoreCarry = 0;
   public static int wallHits = 0;
   public static int sideHits = 0;
   public static int ceilingHits = 0;
   public static int ballCount = 0;
   public static int ballLimit = 0;
   public static int ballsRemaining = 0;
   public static float dangerLevel = 0.0F;
   public static int enemyCount = 0;
   public static int enemySpawn = 0;
   public static int enemyType = 0;
   public static int enemyState = 0;
   public static int enemyFrame = 0;
   public static float enemyX = 0.0F;
   public static float enemyY = 0.0F;
   public static float enemyZ = 0.0F;
   /**
    * This has no initializer, so it reads 0 until resetState first runs and sets it to 10.
    */
   public static int maxBubbles;
   public static int bubbleLimit = 0;
   public static int hardMode = 0;
   public static int resetTimer = 0;
   /**
    * These are private, and within this class only resetState writes them, setting each to zero.
    */
   private static int savedScoreA = 0;
   private static int savedScoreB = 0;
   private static int savedScoreC = 0;
   private static int savedScoreD = 0;
   private static int savedBubbleCount = 0;
   private static float savedAimAngle = 0.0F;
   private static int savedLevel = 0;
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
   public static int glowFrame = 0;
   public static int glowTimer = 0;
   public static int trailCount = 0;
   public static float trailAlpha = 0.0F;
   public static int trailIndex = 0;
   public static int trailLength = 0;
   public static float fadeAmount = 0.0F;
   public static float fadeSpeed = 0.0F;
   public static float fadeLimit = 0.0F;
   public static int tileRows = 0;
   public static int tileCols = 0;
   public static int tileCount = 0;
   public static int tileStep = 0;
   public static int cursorX = 0;
   public static int cursorY = 0;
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
    * The lengths 7, 10 and 650 are repeated as literal loop bounds in resetState. Resizing an
    * array without changing its loop leaves entries uncleared or throws
    * ArrayIndexOutOfBoundsException.
    */
   public static int[] spriteIndexes = new int[7];
   private static int[] comboCounts = new int[10];
   public static int[] tileFlags = new int[650];
   /**
    * There are eight rows of eight frame ids. Each row climbs through five consecutive ids and
    * steps back down, e.g. 345 to 349, then 348 to 346. Stepping the column modulo 8 therefore
    * plays forward and back without showing either end frame twice.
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
    * Each row has ten entries, indexed 0-9. colorRowE holds the same ids as colorRowB. The letters
    * do not follow id order: B covers 318-327 while C covers 308-317.
    */
   public static final int[] colorRowA = new int[]{298, 299, 300, 301, 302, 303, 304, 305, 306, 307};
   public static final int[] colorRowB = new int[]{318, 319, 320, 321, 322, 323, 324, 325, 326, 327};
   public static final int[] colorRowC = new int[]{308, 309, 310, 311, 312, 313, 314, 315, 316, 317};
   public static final int[] colorRowD = new int[]{328, 329, 330, 331, 332, 333, 334, 335, 336, 337};
   public static final int[] colorRowE = new int[]{318, 319, 320, 321, 322, 323, 324, 325, 326, 327};
   private static int[] effectFramesAlt = new int[]{435, 436, 437, 438, 439, 440, 441, 442, 443, 444};
   /**
    * effectFrames and the private effectFramesAlt hold identical ids, as do popFrames and
    * popFrameAlt. They are separate arrays, so editing one does not change its twin.
    */
   public static final int[] effectFrames = new int[]{435, 436, 437, 438, 439, 440, 441, 442, 443, 444};
   public static final int[] effectRowA = new int[]{424, 425, 426, 427, 428, 429, 430, 431, 432, 433};
   private static int[] effectRowC = new int[]{484, 485, 486, 487, 488, 489, 490, 491, 492, 493};
   public static final int[] effectRowB = new int[]{260, 261, 262, 263, 264, 265, 266, 267, 268, 269};
   public static final int[] popFrames = new int[]{456, 457, 458, 459, 460, 461, 462, 463, 464, 465};
   public static final int[] popFrameAlt = new int[]{456, 457, 458, 459, 460, 461, 462, 463, 464, 465};
   public static final int[] scoreFrames = new int[]{249, 250, 251, 252, 253, 254, 255, 256, 257, 258};
   /**
    * This has ninety entries, and index i holds the array named with suffix i. The source class
    * depends on the range: 0-43 come from LevelLayouts, 44 and 73-89 from BubbleTable, and 45-72
    * from SpriteSheet. The elements are references to those arrays, not copies.
    */
   private static int[][] palettes = new int[][]{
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
    * This also has ninety entries, so any index valid for palettes is valid here and in sounds.
    */
   private static int[][] animations = new int[][]{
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
      AnimationData.animation41,
      AnimationData.animation52,
      AnimationData.animation53,
      AnimationData.animation54,
      AnimationData.animation41,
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
    * This has ninety entries; index i holds PaletteData.sound i.
    */
   private static int[][] sounds = new int[][]{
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
    * The outer index picks the table: 0 animations, 1 palettes, 2 sounds. final fixes only the
    * outer reference. The inner arrays are the same objects as those tables, so writes through
    * frameSets show up in them.
    */
   public static final int[][][] frameSets = new int[][][]{animations, palettes, sounds};
   /**
    * In each of these three tables, index 2 refers to the same set0 array as index 0. A change
    * made through one index is seen through the other.
    */
   public static final int[][] levelSets = new int[][]{BubbleTable.levelSet0, BubbleTable.levelSet1, BubbleTable.levelSet0};
   public static final int[][][] shotSets = new int[][][]{BubbleTable.shotSet0, BubbleTable.shotSet1, BubbleTable.shotSet0};
   public static final int[][][] hitSets = new int[][][]{BubbleTable.hitSet0, BubbleTable.hitSet1, BubbleTable.hitSet0};

   /**
    * This returns per-game state to its start values, but not every field is touched. paused,
    * gameOver, mode, soundOn, musicOn, lastHitIndex, tapX and tapY keep their values. So do
    * tileRows, tileCols, tileCount, tileStep, glowFrame, glowTimer, enemyCount and enemySpawn. Set
    * those separately when starting over.
    */
   public static void resetState() {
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

      // The arrays are cleared in place rather than reallocated, so code already holding a
      // reference to them sees the zeros.
      for (int i = 0; i < 7; i++) {
         spriteIndexes[i] = 0;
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

      for (int i = 0; i < 10; i++) {
         comboCounts[i] = 0;
      }

      for (int i = 0; i < 650; i++) {
         tileFlags[i] = 0;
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
      // This is the one non-zero start value here; every other field is cleared to 0 or 0.0F.
      maxBubbles = 10;
      bubbleLimit = 0;
      hudFrame = 0;
      aimAngleSave = 0.0F;
      difficulty = 0;
      comboFrames = 0;
   }
}
