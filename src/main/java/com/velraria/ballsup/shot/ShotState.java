/*
 * Declares the operations a shot-state object offers: starting, resetting and reversing a shot,
 * reading back its last recorded values, checking its phase, and the per-frame flag, resolve and
 * collision calls.
 */
package com.velraria.ballsup.shot;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;

public interface ShotState {

    void start(int frame, int reticleSlot, long timeStamp, float screenX);

    void reset();

    int getShotIndex();


    boolean reverseNow();

    int getLastFrame();

    int getLastSlot();

    long getLastTime();

    float getLastPower();

    boolean isReturning();

    boolean isSettled();

    boolean isRolling();

    boolean isStopped();

    int computeFlags(int deltaTime, Canvas canvas, ScreenScale geometry, SpriteRenderer renderer);

    int resolve(Canvas canvas, ScreenScale geometry);

    boolean checkCollision(SpriteRenderer renderer, Canvas canvas, boolean onShot);

}
