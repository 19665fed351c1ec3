package com.game.BubbleShoot.data;

import com.rabbit.gbd.graphics.event.SuspendListener;

final class PauseListener implements SuspendListener {
   private GameScreen owner;

   PauseListener(GameScreen screen) {
      this.owner = screen;
   }

   /**
    * Suspend and resume each write both flags, always leaving them opposite to each other.
    */
   @Override
   public final void onSuspend() {
      GameData.musicOn = true;
      GameData.soundOn = false;
   }

   @Override
   public final void onResume() {
      GameData.soundOn = true;
      GameData.musicOn = false;
   }
}
