/*
 * Moves, animates and draws one sprite on each update. setState or place sets bit 0x8000, and the
 * next update copies that sequence's motion and timing from frameData before it integrates the
 * motion, steps frames, runs the FrameListener and draws. frames and frameData must be set before
 * an active sprite's first update.
 */
package com.game.BubbleShoot.data;

import com.rabbit.gbd.b_2;
import com.rabbit.gbd.graphics.g2d.g;

/**
 * One sprite with motion, frame animation and drawing; place() claims it and kill() frees it.
 */
public final class AnimatedSprite {
    public boolean active;
    public int state;
    public float lastX;
    public float lastY;
    public float lastZ;
    public float lastRotation;
    public float lastScaleX;
    public float lastScaleY;
    private int savedFlags;
    /**
     * Control bits for the next update; update and setState write ~0xF800, which clears the five
     * control bits and leaves every other bit set.
     */
    private int flags;
    private int targetState;
    public int frame;
    public float frameCount;
    public float frameProgress;
    /**
     * A sequence load sets this to frameDelay, so the first update after a load steps the frame at
     * once.
     */
    public float frameTimer;
    private float frameDelay;
    public float posX;
    public float posY;
    private float posZ;
    public float velX;
    public float velY;
    private float velZ;
    public float accX;
    public float accY;
    private float accZ;
    public float rotation;
    private boolean hasColor;
    private int colorTintA;
    private int colorTintB;
    private int imageA;
    private int imageB;
    private int imageC;
    private int imageD;
    private int imageE;
    private int imageF;
    public int layer;
    private boolean mirrorX;
    private boolean mirrorY;
    private float colorR;
    private float colorG;
    private float colorB;
    public float alpha;
    public float scaleX;
    public float scaleY;
    public int type;
    public int tintR;
    public int tintG;
    public int tintB;
    public int tintA;
    public int blendMode;
    public int flipX;
    public int flipY;
    public float pivotX;
    public int pivotY;
    public int spriteClass;
    public int visible;
    public float x;
    public float y;
    public float offsetZ;
    public int maxHits;
    public int hitCount;
    public float delay;
    public int repeatCount;
    private boolean looped;
    public int cell;
    public int landY;
    public int armed;
    public int popCount;
    public int wildColor;
    public int order;
    public int combo;
    public int prevType;
    public int index;
    public int falling;
    public int bounces;
    public float aux;
    /**
     * frames[sequence] lists the image frames of a sequence and needs at least frameCount
     * entries.
     */
    public int[][] frames = null;
    /**
     * frameData[sequence] needs eight values: velocity x, y and z at 0 to 2, acceleration at 3 to
     * 5, the frame delay at 6 and the frame count at 7.
     */
    public float[][] frameData = null;
    /**
     * Called once per update after motion and animation and before drawing; kill() clears it.
     */
    public FrameListener logic = null;

    public AnimatedSprite() {
    	reset();
    }
    
    /**
     * visible, type, spriteClass, frameDelay, frames, frameData and logic
     * are left as they are, so they survive place().
     */
    private void reset()
    {
        active = false;
        lastX = 0.0f;
        lastY = 0.0f;
        lastZ = 0.0f;
        lastRotation = 0.0f;
        lastScaleX = 0.0f;
        lastScaleY = 0.0f;
        savedFlags = 0;
        flags = 0;
        frame = 0;
        state = 0;
        targetState = 0;
        frameCount = 0.0f;
        frameProgress = 0.0f;
        frameTimer = 0.0f;
        hasColor = false;
        colorTintA = 0;
        colorTintB = 0;
        posX = 0.0f;
        posY = 0.0f;
        posZ = 0.0f;
        velX = 0.0f;
        velY = 0.0f;
        velZ = 0.0f;
        accX = 0.0f;
        accY = 0.0f;
        accZ = 0.0f;
        imageA = 0;
        imageB = 0;
        imageC = 0;
        imageD = 0;
        imageE = 0;
        imageF = 0;
        layer = 0;
        scaleX = 1.0f;
        scaleY = 1.0f;
        mirrorX = false;
        mirrorY = false;
        rotation = 0.0f;
        colorR = 1.0f;
        colorG = 1.0f;
        colorB = 1.0f;
        alpha = 1.0f;
        hitCount = 0;
        maxHits = 0;
        pivotX = 0.0f;
        tintR = 0;
        tintG = 0;
        tintB = 0;
        tintA = 0;
        blendMode = 0;
        flipX = 0;
        flipY = 0;
        pivotY = 0;
        x = 0.0f;
        y = 0.0f;
        offsetZ = 0.0f;
        delay = 0.0f;
        repeatCount = 0;
        looped = false;
        cell = 0;
        landY = 0;
        armed = 0;
        popCount = 0;
        wildColor = 0;
        order = 0;
        combo = 0;
        prevType = 0;
        index = 0;
        falling = 0;
        bounces = 0;
        aux = 0.0f;
    }

    /**
     * Fills imageA to imageF from g for the current frame; mirrorX swaps which of g.b and g.c goes
     * into imageA and imageB, and mirrorY does the same for g.d and g.e.
     */
    private void loadFrameImage()
    {
        if ((flags & 0x0800) == 0)
        {
            if (!mirrorX)
            {
            	imageA = g.b(frame);
            }
            else
            {
            	imageA = g.c(frame);
            }
            if (!mirrorX)
            {
            	imageB = g.c(frame);
            }
            else
            {
            	imageB = g.b(frame);
            }
            if (!mirrorY)
            {
            	imageC = g.d(frame);
            }
            else
            {
            	imageC = g.e(frame);
            }
            if (!mirrorY)
            {
            	imageD = g.e(frame);
            }
            else
            {
            	imageD = g.d(frame);
            }
            imageE = g.f(frame);
            imageF = g.g(frame);
        }
    }

    /**
     * delta scales acceleration, velocity and the frame timer; a delta of 0 freezes motion, but
     * right after a load it still steps one frame.
     */
    public final void update(float delta)
    {
    	if (active)
        {
            // Control bits: 0x8000 loads a new sequence, 0x2000 keeps velocity, 0x1000 keeps
            // acceleration, 0x4000 holds frame timing, 0x0800 keeps the current frame image.
            // Bit 0x8000 marks a pending sequence change that loads the sequence's motion and timing values
            if ((flags & 0x8000) != 0)
            {
                state = targetState;
                if ((flags & 0x2000) == 0)
                {
                    velX = frameData[state][0];
                    velY = frameData[state][1];
                    velZ = frameData[state][2];
                }
                if ((flags & 0x1000) == 0)
                {
                    accX = frameData[state][3];
                    accY = frameData[state][4];
                    accZ = frameData[state][5];
                }
                // Delay and count load on every change; 0x4000 only keeps the old progress and
                // timer.
                frameDelay = frameData[state][6];
                frameCount = frameData[state][7];
                if ((flags & 0x4000) == 0)
                {
                    frameProgress = 0.0f;
                    frameTimer = frameDelay;
                }
                if ((flags & 0x0800) == 0)
                {
                    frame = frames[state][(int) frameProgress];
                    loadFrameImage();
                }
                // The keep and hold bits therefore cover only this load, and the steps below
                // integrate and animate as usual in this same update.
                flags = ~0xF800;
            }
            if ((flags & 0x2000) == 0)
            {
                // Velocity changes before position does: with velY 0, accY 10 and delta 0.1, velY
                // becomes 1 and posY moves by 0.1 in the same update.
                velX += accX * delta;
                velY += accY * delta;
                velZ += accZ * delta;
            }
            posX += velX * delta;
            posY += velY * delta;
            posZ += velZ * delta;
            // looped is cleared on each active update, so hasLooped reports a wrap only until the
            // next update.
            looped = false;
            if ((flags & 0x4000) == 0)
            {
                frameTimer += delta;
                // At most one frame step per update, and the leftover time stays in the timer.
                // With delay 0.1, count 3, progress 2 and timer 0.08, a delta of 0.05 gives timer
                // 0.03 and progress 3, which wraps to 0 and sets looped.
                if (frameTimer >= frameDelay)
                {
                    frameTimer -= frameDelay;
                    frameProgress += 1.0f;
                    if (frameProgress >= frameCount)
                    {
                        frameProgress = 0.0f;
                        looped = true;
                    }
                    frame = frames[state][(int) frameProgress];
                    loadFrameImage();
                }
            }
            if (logic != null)
            {
            	// If the listener calls kill(), the draw test below finds active false and skips
            	// drawing for this update.
            	logic.update(delta);
            }
            // Drawn only when visible is 1; otherwise the sprite still moves and animates.
            if (active && visible == 1)
            {
                if (!hasColor)
                {
                	b_2.f.a(frame, posX + x, posY + y, layer, colorR, colorG, colorB, alpha, scaleX, scaleY, rotation, mirrorX, mirrorY);
                }
                else
                {
                	b_2.f.a(frame, posX + x, posY + y, layer, colorTintA, colorTintB, colorR, colorG, colorB, alpha, scaleX, scaleY, rotation, mirrorX, mirrorY);
                }
            }
        }
    }

    public final void setState(int sequence, int flags)
    {
        // Applied on the next update; sequence is an index into frameData, not an image frame.
        this.flags = ~0xF800;
        // Only the control bits of flags matter: setState(2, 0x4000) leaves 0x8000 and 0x4000 set,
        // so sequence 2 loads and keeps frameProgress and frameTimer.
        this.flags |= 0x8000 | flags;
        targetState = sequence;
    }

    public final boolean hasLooped()
    {
        return looped;
    }

    /**
     * Returns false and changes nothing if the sprite is already active; otherwise it resets the
     * sprite, places it at (x, y) and returns true.
     */
    public final boolean place(float x, float y)
    {
        boolean retValue = true;
        if (active)
        {
        	retValue = false;
        }
        else
        {
        	reset();
            active = true;
            // 32768 is bit 0x8000, so the first update loads sequence targetState, which reset()
            // left at 0, unless setState runs first.
            flags = 32768;
            posX = x;
            posY = y;
            posZ = 0.0f;
        }
        return retValue;
    }

    /**
     * Frees the sprite for the next place(); its other values stay until that call resets them.
     */
    public final void kill()
    {
    	active = false;
        logic = null;
    }
}
