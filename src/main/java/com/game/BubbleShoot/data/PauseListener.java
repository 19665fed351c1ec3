package com.game.BubbleShoot.data;

import com.rabbit.gbd.graphics.event.SuspendListener;

final class PauseListener implements SuspendListener {
   private GameScreen owner;

   PauseListener(GameScreen screen) {
      this.owner = screen;
   }

   /**
    * Suspend and resume each write both fade flags, always leaving them opposite to each other.
    */
   @Override
   public final void onSuspend() {
      GameData.fading = true;
      GameData.fadeFinished = false;
   }

   @Override
   public final void onResume() {
      GameData.fadeFinished = true;
      GameData.fading = false;
   }
}
