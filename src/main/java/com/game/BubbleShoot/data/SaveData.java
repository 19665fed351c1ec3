package com.game.BubbleShoot.data;

import android.app.Activity;

import com.rabbit.gbd.b_2;

/**
 * Keeps progress in static fields and stores them in BubblePop.ini as one fixed-size little-endian
 * byte image.
 */
public final class SaveData
{
	/**
	 * Saving is refused unless the loaded version equals this value.
	 */
	private static int version = 1001;
	private static int bufferPos; // Used internally only
	
	public static boolean sound = true, music = true;
	private static boolean vibrateOn = true;
	
	private static int[] levelScore = new int[90]; // The last score for this level
	private static int[] bestScore = new int[90]; // The highest score for this level
	private static int[] bestStars = new int[90]; // The most stars for this level
	public static int coins;
	public static int bubbleStyle;
	public static int rated;
	public static int arcadeLevel;
	public static int puzzleLevel;
	private static int[] levelMovesNormal = new int[90]; // The last value for this level, normal mode
	private static int[] bestMovesNormal = new int[90]; // The lowest value on success for this level, normal mode
	public static int[] bestStarsNormal = new int[90]; // The most stars for this level, normal mode
	public static int puzzle2Level, arcadeUnlocked, puzzleUnlocked;
	private static int[] levelMovesHard = new int[90]; // The last value for this level, hard mode
	private static int[] bestMovesHard = new int[90]; // The lowest value on success for this level, hard mode
	private static int[] bestStarsHard = new int[90]; // The most stars for this level, hard mode
	public static int puzzle2Unlocked;
	
	/**
	 * Size of the image write() produces: 4 for the version, 3 flags, three blocks of 90 levels
	 * times 12 bytes, 5 ints (20), 3 more ints (12) and 4 for puzzle2Unlocked make 3283. Any change
	 * to the field list must update it.
	 */
	private static byte[] buffer = new byte[3283];
	
	public static void load()
	{
		FileStorage f = new FileStorage();
		
		// Default values
		version = 1001;
		sound = true;
		music = true;
		vibrateOn = true;
		for (int i = 0; i < 90; ++i)
		{
			levelScore[i] = 0;
			bestScore[i] = 0;
			bestStars[i] = 0;
		}
		coins = 0;
		bubbleStyle = 0;
		rated = 0;
		arcadeLevel = 0;
		puzzleLevel = 0;
		for (int i = 0; i < 90; ++i)
		{
			levelMovesNormal[i] = 0;
			bestMovesNormal[i] = 0;
			bestStarsNormal[i] = 0;
		}
		puzzle2Level = 0;
		arcadeUnlocked = 0;
		puzzleUnlocked = 0;
		for (int i = 0; i < 90; ++i)
		{
			levelMovesHard[i] = 0;
			bestMovesHard[i] = 0;
			bestStarsHard[i] = 0;
		}
		puzzle2Unlocked = 0;
		
		// Serialize the defaults into the buffer
		
		write();
		
		// The defaults are already in the buffer, so bytes a short file does not cover still
		// decode to default values.
		Activity context = b_2.a;
		if ( f.openForRead(context, "BubblePop.ini") )
		{
			// A file shorter than 3283 bytes leaves the rest of the buffer at the defaults just
			// written.
			f.readBytes(buffer);

			bufferPos = 0;
			// Fields must be read in exactly the order write() stores them.
			version = readInt();
			sound = readBoolean();
			music = readBoolean();
			vibrateOn = readBoolean();
			for (int i = 0; i < 90; ++i)
			{
				levelScore[i] = readInt();
				bestScore[i] = readInt();
				bestStars[i] = readInt();
			}
			coins = readInt();
			bubbleStyle = readInt();
			rated = readInt();
			arcadeLevel = readInt();
			puzzleLevel = readInt();
			for (int i = 0; i < 90; ++i)
			{
				levelMovesNormal[i] = readInt();
				bestMovesNormal[i] = readInt();
				bestStarsNormal[i] = readInt();
			}
			puzzle2Level = readInt();
			arcadeUnlocked = readInt();
			puzzleUnlocked = readInt();
			for (int i = 0; i < 90; ++i)
			{
				levelMovesHard[i] = readInt();
				bestMovesHard[i] = readInt();
				bestStarsHard[i] = readInt();
			}
			puzzle2Unlocked = readInt();

			f.closeInput();
		}
		else
		{
			// No save file yet, so create one with the default data
			write();
			if (f.openForWrite(context, "BubblePop.ini"))
			{
				f.writeBytes(buffer);
				f.closeOutput();
			}
		}
		
		// Saving is allowed from now on
		GameData.saveLoaded = 1;
	}

	public static void save()
	{
		// Only open stream to update the data if we allow to do so (meaning, we have loaded its data upon startup)
		if (GameData.saveLoaded != 0 && version == 1001)
		{
			// Reached only after load() has run with version 1001, so a file of another version is
			// never overwritten; the buffer is refilled from the current fields first.
			write();
			FileStorage f = new FileStorage();
			if (f.openForWrite(b_2.a, "BubblePop.ini"))
			{
				f.writeBytes(buffer);
				f.closeOutput();
			}
		}
	}
	
	/**
	 * The argument is a level index from 0 to 89; others throw ArrayIndexOutOfBoundsException.
	 */
	public static int getScore(int level)
	{
		return levelScore[level];
	}
	
	public static int getBestScore(int level)
	{
		return bestScore[level];
	}
	
	public static int getBestStars(int level)
	{
		return bestStars[level];
	}
	
	// Save the level, score, and stars parameters. However keep the best score/stars unchanged in-case these values aren't higher than the previous values
	public static void saveScore(int level, int newScore, int newStars)
	{
		// Record the current score and keep it; even though its value isn't the highest
		levelScore[level] = newScore;
		
		// Keep it as the best score only if it is higher than the previous best
		if (bestScore[level] < newScore)
		{
			bestScore[level] = newScore;
		}
		
		// Repeat the same process
		if (bestStars[level] < newStars)
		{
			bestStars[level] = newStars;
		}
		
		save();
	}
	
	/**
	 * gameMode 0 selects normal mode and any other value hard mode; levelID must be 0 to 89.
	 */
	public static int getLastMoves(int levelID, int gameMode)
	{
		if (gameMode == 0)
		{
			return levelMovesNormal[levelID];
		}
		else
		{
			return levelMovesHard[levelID];
		}
	}
	
	public static int getBestMoves(int levelID, int gameMode)
	{
		if (gameMode == 0)
		{
			return bestMovesNormal[levelID];
		}
		else
		{
			return bestMovesHard[levelID];
		}
	}
	
	public static int getPuzzleStars(int levelID, int gameMode)
	{
		if (gameMode == 0)
		{
			return bestStarsNormal[levelID];
		}
		else
		{
			return bestStarsHard[levelID];
		}
	}
	
	// Save the level, move and stars parameters. The best moves are only replaced by a lower value on success, the stars only by a higher value
	public static void saveMoves(int levelID, int lastMoves, int stars, int success, int mode)
	{
		// 0 is the normal game mode
		if (mode == 0)
		{
			levelMovesNormal[levelID] = lastMoves;
			
			if (success == 1)
			{
				// A stored 0 means no success yet, so the first success always replaces it.
				if (bestMovesNormal[levelID] > lastMoves || bestMovesNormal[levelID] == 0)
				{
					bestMovesNormal[levelID] = lastMoves;
				}
			}
			
			if (bestStarsNormal[levelID] < stars)
			{
				bestStarsNormal[levelID] = stars;
			}
		}
		else // The alternative mode
		{
			levelMovesHard[levelID] = lastMoves;
			
			if (success == 1)
			{
				if (bestMovesHard[levelID] > lastMoves || bestMovesHard[levelID] == 0)
				{
					bestMovesHard[levelID] = lastMoves;
				}
			}
			
			if (bestStarsHard[levelID] < stars)
			{
				bestStarsHard[levelID] = stars;
			}
		}
		
		// Write the updated data to the save file
		save();
	}
	
	// The following are the different data types supported by this save system
	
	private static void writeInt(int data)
	{
		// Low byte first: 1001 (0x3E9) is stored as E9 03 00 00.
		buffer[bufferPos++] = (byte)((data) & 0xff);
		buffer[bufferPos++] = (byte)((data >> 8) & 0xff);
		buffer[bufferPos++] = (byte)((data >> 16) & 0xff);
		buffer[bufferPos++] = (byte)((data >> 24) & 0xff);
	}
	
	private static int readInt()
	{
		// Each & 0xff stops sign extension of the byte; bytes are taken low first, matching
		// writeInt.
		return (buffer[bufferPos++] & 0xff) | ((buffer[bufferPos++] & 0xff) << 8) | ((buffer[bufferPos++] & 0xff) << 16) | ((buffer[bufferPos++] & 0xff) << 24);
	}
	
	private static void writeBoolean(boolean data)
	{
		if (data)
		{
			buffer[bufferPos++] = 1;
		}
		else
		{
			buffer[bufferPos++] = 0;
		}
	}
	
	private static boolean readBoolean()
	{
		// Only the byte 1 reads as true; any other value gives false.
		return buffer[bufferPos++] == 1;
	}
	
	/**
	 * Starts at position 0 and fills exactly 3283 bytes; load() reads the fields back in this
	 * order.
	 */
	private static void write()
	{
		bufferPos = 0;
		writeInt(version);
		writeBoolean(sound);
		writeBoolean(music);
		writeBoolean(vibrateOn);

		for (int i = 0; i < 90; ++i)
		{
			writeInt(levelScore[i]);
			writeInt(bestScore[i]);
			writeInt(bestStars[i]);
		}

		writeInt(coins);
		writeInt(bubbleStyle);
		writeInt(rated);
		writeInt(arcadeLevel);
		writeInt(puzzleLevel);

		for (int i = 0; i < 90; ++i)
		{
			writeInt(levelMovesNormal[i]);
			writeInt(bestMovesNormal[i]);
			writeInt(bestStarsNormal[i]);
		}

		writeInt(puzzle2Level);
		writeInt(arcadeUnlocked);
		writeInt(puzzleUnlocked);
		
		for (int i = 0; i < 90; ++i)
		{
			writeInt(levelMovesHard[i]);
			writeInt(bestMovesHard[i]);
			writeInt(bestStarsHard[i]);
		}
		
		writeInt(puzzle2Unlocked);
	}
}
