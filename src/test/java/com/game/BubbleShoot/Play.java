/*
 * Replays a script of player steps against the real activity. After each step it prints the step
 * and Engine.graphics.describe, so a run can be judged from the output and from the PNGs saved
 * under target/play. Native graphics mode lets the shot step draw real pixels from the window's
 * decor view.
 */
package com.game.BubbleShoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rabbit.gbd.Engine;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game and plays the steps of the file named by -Dplay (one a line): wait MS, wait loading,
 * tap X Y, drag X1 Y1 X2 Y2, back, restart, shot NAME. Not a test: run it with -Dtest=Play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class Play
{
	@Test
	public void play() throws Exception
	{
		Player player = new Player();
		player.launch();
		// The path comes from the system property play, relative to the working directory, and the
		// whole file is read before any step runs.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play", "examples/first-shot.txt"))))
		{
			// Trimming and then splitting on whitespace turns a blank line into a single empty
			// word, so the check below skips it. A step missing its arguments throws
			// ArrayIndexOutOfBoundsException.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
			{
				continue;
			}
			switch (w[0])
			{
			case "wait":
				if (w[1].equals("loading"))
				{
					player.waitLoading();
				}
				else
				{
					// The wait passes simulated frames only; unlike wait loading, no wall-clock
					// time elapses.
					player.frames(Integer.parseInt(w[1]));
				}
				break;
			case "tap":
				player.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				player.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "back":
				player.back();
				break;
			case "restart":
				// Restart calls launch, not start, so a script must follow it with wait loading
				// itself.
				player.game.pause().stop().destroy();
				player.launch();
				break;
			case "shot":
				View screen = player.game.get().getWindow().getDecorView();
				Bitmap image = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
				screen.draw(new Canvas(image));
				new File("target/play").mkdirs();
				try (FileOutputStream out = new FileOutputStream("target/play/" + w[1] + ".png"))
				{
					image.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			default:
				// An unknown step ends the whole run.
				throw new IllegalArgumentException("unknown step: " + line);
			}
			System.out.println(line.trim() + " -> " + Engine.graphics.describe());
		}
	}
}
