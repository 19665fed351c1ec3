/*
 * Queues sound effects by index and plays them in batches through Engine.audio, beside calls that
 * load sounds, start music and stop sounds.
 */
package com.game.BubbleShoot.data;

import com.rabbit.gbd.Engine;

public final class SoundManager {
   private static int soundCursor = 0;
   private static boolean[] pendingSounds = new boolean[24];
   private static final int[] soundIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
   private static int soundSlot = 0;
   private static int soundSpare = 0;

   public static void loadSounds() {
      Engine.audio.loadSounds("audio/sound.cfg");
   }

   /**
    * Marking twice before a flush plays once; indexes outside 0-23 throw
    * ArrayIndexOutOfBoundsException.
    */
   public static void queueSound(int sound) {
      pendingSounds[sound] = true;
   }

   public static void stopSounds() {
      Engine.audio.stopSounds();
   }

   public static void playMusic() {
      Engine.audio.playMusic("audio/bg_music.ogg");
   }

   // Plays every queued sound on a rotating channel, then clears the queue.
   public static void flushSounds() {
      for (int i = 0; i < 24; i++) {
         if (pendingSounds[i]) {
            // From 0 the channel runs 1 through 11, then 0.
            soundSlot = ++soundSlot % 12;
            Engine.audio.playSound(soundSlot, soundIds[i]);
         }
      }

      for (int i = 0; i < 24; i++) {
         pendingSounds[i] = false;
      }
   }
}
