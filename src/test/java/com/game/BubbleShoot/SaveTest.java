/*
 * Checks the save file BubblePop.ini in the app's files directory. Progress written through
 * SaveData must survive a restart of the activity, a short or missing file must load defaults,
 * bests must only improve and every field must round-trip. It also checks SoundManager's sound
 * queue on the audio channels. writeShort builds a 7-byte file by hand, which is how files with
 * another version or too little data are produced.
 */
package com.game.BubbleShoot;

import static org.junit.Assert.*;

import com.game.BubbleShoot.data.GameData;
import com.game.BubbleShoot.data.SaveData;
import com.game.BubbleShoot.data.SoundManager;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.audio.Audio;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class SaveTest
{
	private static File ini()
	{
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "BubblePop.ini");
	}

	/** Writes a save file holding the version, sound, music and vibrate flags only. */
	private static void writeShort(int version, int sound, int music) throws Exception
	{
		ini().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(ini()))
		{
			// The version is stored low byte first: 1001 = 3 * 256 + 233 gives the bytes 233, 3.
			// Two zero bytes follow, then sound, music and a vibrate byte of 1.
			out.write(new byte[] { (byte) version, (byte) (version >> 8), 0, 0, (byte) sound, (byte) music, 1 });
		}
	}

	@Test
	public void progressSurvivesRestartAndShortOrMissingFileLoadsDefaults() throws Exception
	{
		// The stray value shows that start loads fresh defaults over it.
		SaveData.coins = 99;
		Player p = new Player().start();
		assertEquals(0, SaveData.coins);
		// A full save file is 3283 bytes.
		assertEquals(3283, ini().length());
		SaveData.coins = 60;
		SaveData.arcadeUnlocked = 3;
		SaveData.sound = false;
		// The arguments are level 2, score 1234 and 3 stars, which the level list later reports as
		// totals.
		SaveData.saveScore(2, 1234, 3);
		p.restart();
		assertEquals(60, SaveData.coins);
		assertFalse(GameData.soundOn || Engine.audio.soundEnabled);
		p.tap(160, 305);
		p.frames(800);
		assertEquals(3, GameData.unlockedLevel);
		assertEquals(1234, GameData.totalScore);
		assertEquals(3, GameData.totalStars);
		assertEquals(60, GameData.shownCoins);
		// Version 1001 with sound 1 and music 0; everything else comes back as 0.
		writeShort(1001, 1, 0);
		p.restart();
		assertTrue(SaveData.sound);
		assertFalse(SaveData.music);
		assertNull(Engine.audio.music);
		assertEquals(0, SaveData.coins + SaveData.arcadeUnlocked + SaveData.getBestScore(2) + SaveData.getBestStars(2));
	}

	@Test
	public void saveDataKeepsBestsAndRoundTripsEveryFieldThroughTheFile() throws Exception
	{
		// Bests only improve (fewest moves on success, 0 being none yet); a file of another version is never overwritten.
		// Saving works on a target of 24 or more, which refuses world-readable files.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 35;
		Robolectric.buildActivity(main.class).setup();
		SaveData.load();
		// The last score follows each save, while the best score and best stars keep their
		// highest: 100 and 3 stars stay after a save of 80 and 2.
		SaveData.saveScore(5, 100, 2);
		SaveData.saveScore(5, 80, 3);
		assertEquals(80, SaveData.getScore(5));
		assertEquals(100, SaveData.getBestScore(5));
		assertEquals(3, SaveData.getBestStars(5));
		SaveData.saveScore(5, 150, 1);
		assertEquals(150, SaveData.getBestScore(5));
		assertEquals(3, SaveData.getBestStars(5));
		for (int mode = 0; mode < 2; mode++)
		{
			// The fourth argument marks success. A failed 20 leaves the best at 0, a success of 25
			// sets it, a later 30 doesn't replace it, and a failed 18 sets only the last moves.
			// Stars keep the highest value.
			SaveData.saveMoves(7, 20, 1 + mode, 0, mode);
			assertEquals(0, SaveData.getBestMoves(7, mode));
			SaveData.saveMoves(7, 25, 3 + mode, 1, mode);
			assertEquals(25, SaveData.getBestMoves(7, mode));
			SaveData.saveMoves(7, 30, 2, 1, mode);
			SaveData.saveMoves(7, 18, 1, 0, mode);
			assertEquals(25, SaveData.getBestMoves(7, mode));
			assertEquals(18, SaveData.getLastMoves(7, mode));
			assertEquals(3 + mode, SaveData.getPuzzleStars(7, mode));
			SaveData.saveMoves(7, 15 + mode, 1, 1, mode);
			assertEquals(15 + mode, SaveData.getBestMoves(7, mode));
		}
		SaveData.sound = false;
		SaveData.coins = -7;
		SaveData.bubbleStyle = 1;
		SaveData.rated = 2;
		SaveData.arcadeLevel = 3;
		SaveData.puzzleLevel = 4;
		SaveData.puzzle2Level = 5;
		SaveData.arcadeUnlocked = 6;
		SaveData.puzzleUnlocked = 7;
		SaveData.puzzle2Unlocked = 89;
		SaveData.saveScore(89, 99999, 3);
		// Each saveScore writes the whole file, so values set only in memory before the last call,
		// such as coins -7, come back from load; music keeps its default of on.
		SaveData.load();
		assertFalse(SaveData.sound);
		assertTrue(SaveData.music);
		assertEquals("-7 1 2 3 4 5 6 7 89", SaveData.coins + " " + SaveData.bubbleStyle + " " + SaveData.rated + " " + SaveData.arcadeLevel + " "
				+ SaveData.puzzleLevel + " " + SaveData.puzzle2Level + " " + SaveData.arcadeUnlocked + " " + SaveData.puzzleUnlocked + " "
				+ SaveData.puzzle2Unlocked);
		assertEquals("150 150 3 99999 3", SaveData.getScore(5) + " " + SaveData.getBestScore(5) + " " + SaveData.getBestStars(5) + " "
				+ SaveData.getBestScore(89) + " " + SaveData.getBestStars(89));
		assertEquals("15 16 15 16 3 4", SaveData.getBestMoves(7, 0) + " " + SaveData.getBestMoves(7, 1) + " " + SaveData.getLastMoves(7, 0) + " "
				+ SaveData.getLastMoves(7, 1) + " " + SaveData.getPuzzleStars(7, 0) + " " + SaveData.getPuzzleStars(7, 1));
		writeShort(1000, 1, 1);
		SaveData.load();
		SaveData.saveScore(1, 10, 1);
		assertEquals(7, ini().length());
		// Loading with no file at all must not throw.
		ini().delete();
		SaveData.load();
	}

	@Test
	public void soundQueuePlaysEachSoundOncePerFlushOnRotatingChannels()
	{
		Engine.audio = new Audio();
		// Twelve channels start at -1, so any channel that plays shows a sound id.
		Arrays.fill(Engine.audio.lastSound, -1);
		SoundManager.queueSound(5);
		// A sound queued twice plays once in a flush.
		SoundManager.queueSound(5);
		SoundManager.queueSound(8);
		SoundManager.flushSounds();
		int[] played = Engine.audio.lastSound.clone();
		Arrays.sort(played);
		assertEquals("[-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 5, 8]", Arrays.toString(played));
		// A flush with nothing queued plays nothing; twelve single sounds then use each of the twelve channels once.
		played = Engine.audio.lastSound.clone();
		SoundManager.flushSounds();
		assertArrayEquals(played, Engine.audio.lastSound);
		// Twelve single flushes leave twelve different ids, so each play moves on to a new
		// channel.
		for (int id = 4; id < 16; id++)
		{
			SoundManager.queueSound(id);
			SoundManager.flushSounds();
		}
		played = Engine.audio.lastSound.clone();
		Arrays.sort(played);
		assertEquals("[4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15]", Arrays.toString(played));
		// Each sound plays its own effect.
		for (int id = 0; id < 3; id++)
		{
			Arrays.fill(Engine.audio.lastSound, -1);
			SoundManager.queueSound(id);
			SoundManager.flushSounds();
			// Only the one played channel differs from -1, so the maximum is the sound that
			// played.
			assertEquals(id, Arrays.stream(Engine.audio.lastSound).max().getAsInt());
		}
	}
}
