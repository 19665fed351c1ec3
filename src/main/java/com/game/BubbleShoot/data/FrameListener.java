/*
 * Defines one callback, update, which implementers receive with a float delta.
 */
package com.game.BubbleShoot.data;

public interface FrameListener {
   void update(float delta);
}
