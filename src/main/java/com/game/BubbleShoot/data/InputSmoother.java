/*
 * Turns the vertical touch positions in GameData into a per-frame scroll delta that coasts down
 * after release. Each frame, updateDrag must run first to read the touch flags; then
 * getSmoothedDelta returns the amount to scroll. isTapped reports a release whose total movement
 * stayed at 12 pixels or less. All state is static.
 */
package com.game.BubbleShoot.data;

public final class InputSmoother {

	private static int current = 0;
	private static int previous = 0;
	private static boolean dragging = false;
	private static int delta = 0;
	private static boolean isTap = false;
	private static int sampleCount = 0;
	private static int[] samples = new int[10];
	private static int average = 0;
	private static int totalDelta = 0;
	
	public static boolean updateDrag()
	{
		delta = 0;
		
		if (GameData.touchDown == 1)
		{
			current = GameData.touchDownY;
			dragging = true;
			previous = current;
			sampleCount = 0;
			average = 0;
			totalDelta = 0;
			isTap = true;
		}
		
		if (GameData.touchMoved == 1)
		{
			current = GameData.touchMoveY;
			dragging = true;
			
			// Positive when the finger moves up: going from y 300 to 290 gives 10. Moves of 5, 5
			// and 3 add up to 13, which is over 12, so the touch stops counting as a tap.
			delta = previous - current;
			
			totalDelta += delta;
			if (Math.abs(totalDelta) > 12)
			{
				isTap = false;
			}
		}
		
		if (GameData.touchUp == 1)
		{
			int total = 0;
			
			if (isTap == false)
			{
				for (int i = 0; i < sampleCount; i++)
				{
					total += samples[i];
				}
				
				if (sampleCount == 0 || total == 0)
				{
					average = 0;
				}
				else
				{
					// Integer mean of the up to ten recorded deltas: 8, 6 and 4 give 6.
					average = total / sampleCount;
				}
			}
			else
			{
				average = 0;
			}
			
			dragging = false;
		}
		
		previous = current;
		
		return dragging;
		
	}

	public static int getSmoothedDelta()
	{
		int returnVal = 0;
		
		if (dragging)
		{
			// Keeps only the latest ten samples by shifting out the oldest one.
			if (sampleCount >= 10)
			{
				for (int i = 0; i < 9; i++)
				{
					samples[i] = samples[i + 1];
				}
				
				sampleCount = 9;
			}
			
			samples[sampleCount] = delta;
			
			sampleCount++;
			
			if (isTap)
			{
				returnVal = 0;
			}
			else
			{
				returnVal = delta;
			}
		}
		else
		{
			// decelerating, every other frame...
			
			if (GameData.frameCounter % 2 == 0)
			{
				double adjust = 0;
				
				if (average > 0)
				{
					if (average < 1)
					{
						adjust = (0.0 - average);
					}
					else
					{
						adjust = -1;
					}
				}
				else
				{
					if ((0.0 - average) < 1)
					{
						adjust = (0.0 - average);
					}
					else
					{
						adjust = 1;
					}
				}
				
				// On even frames average moves one unit toward zero, so a release average of 6
				// reaches 0 after six even frames.
				average = (int) (average + adjust);
			}

			returnVal = average;
		}
		
		return returnVal;
		
	}

	public static boolean isTapped()
	{
		boolean tapped = false;
		
		if (GameData.touchUp == 1)
		{
			if (isTap == true)
			{
				tapped = true;
			}
		}
		
		return tapped;
	}

}
