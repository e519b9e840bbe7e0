/*
 * Tracks one shot through phases held as boolean flags: idle after reset, launched, settled and
 * waiting, rolling, then stopped. launch and roll arm a Timer with a duration factor. computeFlags
 * is called per frame with the elapsed time; it advances that timer, turns launched into settled
 * or rolling into stopped on expiry, and reports what happened as a bit mask. With
 * GameState.adsEnabled on, a lazily built SkipButton effect is played, stepped and drawn alongside
 * these phases. resolve and getFraction read the current phase to give a result code and a 0-to-1
 * progress value.
 */
package com.velraria.ballsup.shot;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.ui.SkipButton;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.gl.LevelTable;
import com.velraria.ballsup.graphics.SpriteRenderer;

public class Shot  {

    /**
     * If passed as a duration factor, Timer turns 0.1 into a limit of 100 and 1.0 into 1000.
     */
    protected static float slowFactor = 0.1F;
    protected static float fullFactor = 1.0F;

    /**
     * Each transition method (launch, settle, roll, stop, reset) writes all of these, so
     * afterwards at most one of idle, launched, settled, rolling and stopped is true.
     */
    private boolean idle;
    private boolean launched;
    private boolean settled;
    private boolean rolling;
    private boolean stopped;
    private boolean waiting;
    private boolean started;
    private boolean reversed;
    private boolean halted;
    /**
     * Set by roll when it interrupts a waiting shot, and consumed by the next computeFlags call.
     */
    private boolean landed;

    /**
     * A lastFrame of -1 means nothing has been recorded since reset.
     */
    private int lastFrame;
    private int lastSlot;
    private long lastTime;
    private float lastPower;

    protected int shotIndex;
    /**
     * Created only by checkEffect while ads are enabled; every later use checks it for null.
     */
    private SkipButton effect;
    Timer timer;

    protected int frameFlags;

    public Shot(int id) {

        shotIndex = id;
        effect = null;
        timer = new Timer();

        frameFlags = 0;
    }

    public int getShotIndex2() {
        return shotIndex;
    }


    /**
     * Builds and prepares the effect on the first call, with its flags read from LevelTable for
     * this shotIndex. Returns false while the effect's child 0 is moving, and true otherwise,
     * including whenever ads are disabled.
     */
    protected boolean checkEffect(ScreenScale geometry) {

        boolean retValue = true;

        if(GameState.adsEnabled) {
            if (effect == null) {
                effect = new SkipButton(SkipButton.SkipStyle.REDSKIP.ordinal(),
                        LevelTable.hasTapFlag(shotIndex),
                        LevelTable.hasHoldFlag(shotIndex),
                        LevelTable.hasDragFlag(shotIndex),
                        LevelTable.hasReleaseFlag(shotIndex),
                        true,
                        true,
                        5);
                effect.prepare(geometry);
            }

            if (effect != null && effect.isChildMoving(0)) {
                retValue = false;
            }
        }

        return retValue;
    }

    /**
     * computeFlags reports started as bit 1 until a transition method clears it.
     */
    public void start(int frame, int reticleSlot, long power, float ratio) {

        started = true;
        recordState(frame, reticleSlot, power, ratio);
    }

    /**
     * power is stored in lastTime and ratio in lastPower, so getLastTime and getLastPower return
     * those two arguments.
     */
    protected void recordState(int frame, int reticleSlot, long power, float ratio) {

        lastFrame = frame;
        lastSlot = reticleSlot;
        lastTime = power;
        lastPower = ratio;
    }

    protected void launch(float durationFactor, ScreenScale geometry) {

        started = false;
        reversed = false;
        halted = false;
        idle = false;
        launched = true;
        settled = false;
        rolling = false;
        stopped = false;
        waiting = false;

        // The limit is durationFactor times 1000, so 0.5 gives 500 ticks of deltaTime.
        timer.setDuration(durationFactor);

        if(GameState.adsEnabled && effect != null) {

            effect.playPart(0,
                    0,
                    1,
                    durationFactor,
                    false,
                    true,
                    true,
                    false,
                    geometry);

            effect.configure(true, true, 5);
        }
    }

    /**
     * waiting is set directly, so a shot whose launch timer just ran out is already settled and
     * waiting when resolve runs on that frame.
     */
    protected void settle() {

        started = false;
        reversed = false;
        halted = false;
        idle = false;
        launched = false;
        settled = true;
        rolling = false;
        stopped = false;
        waiting = true;
    }

    public boolean isReturning() {
        return launched;
    }

    public boolean isSettled() {
        return settled;
    }


    /**
     * lastFrame goes to -1 instead of 0 so that a recorded frame 0 can be told apart from none.
     */
    public void reset() {

        landed = false;

        idle = true;
        launched = false;
        settled = false;
        rolling = false;
        stopped = false;
        waiting = false;
        started = false;
        reversed = false;
        halted = false;

        lastFrame = -1;
        lastSlot = 0;
        lastTime = 0L;
        lastPower = 0.0F;
    }

    public void startReverse(int frame, int reticleSlot, long power, float ratio) {

        reversed = true;
        recordState(frame, reticleSlot, power, ratio);
    }

    /**
     * Records zeros for all four values and always returns true.
     */
    public boolean reverseNow() {

        startReverse(0, 0, 0, 0.0F);

        return true;
    }

    public int getLastFrame() {
        return lastFrame;
    }

    public int getLastSlot() {
        return lastSlot;
    }

    public long getLastTime() {
        return lastTime;
    }

    public float getLastPower() {
        return lastPower;
    }

    public boolean isRolling() {
        return rolling;
    }

    /**
     * A factor of 0 or less skips the timer and goes straight to stopped, while the effect is
     * still played with that factor.
     */
    protected void roll(float factor, ScreenScale geometry) {

        started = false;
        reversed = false;
        halted = false;
        idle = false;
        launched = false;
        settled = false;
        rolling = true;
        stopped = false;

        if(waiting) {
            waiting = false;
            landed = true;
        }

        if(factor <= 0.0F) {
            rolling = false;
            stopped = true;
        }
        else {
            timer.setDuration(factor);
        }

        if(GameState.adsEnabled && effect != null) {

            effect.playPart(0,
                    1,
                    0,
                    factor,
                    false,
                    true,
                    true,
                    true,
                    geometry);

            effect.advance(true);
        }
    }

    protected void stop() {

        started = false;
        reversed = false;
        halted = false;
        idle = false;
        launched = false;
        settled = false;
        rolling = false;
        stopped = true;
        waiting = false;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isIdle() {
        return idle;
    }

    public void setWaiting() {
        waiting = true;
    }

    public void clearWaiting() {
        waiting = false;
    }

    public boolean isWaiting() {
        return waiting;
    }

    /**
     * Bits: 1 started, 4 reversed, 2 launch timed out into settled, 8 roll timed out into stopped,
     * 16 halted, 32 launched, settled or rolling after this call's transitions. started and
     * reversed are not cleared here, so their bits repeat every frame until a transition method
     * clears them.
     */
    protected int computeFlags(int deltaTime, Canvas canvas, ScreenScale geometry, SpriteRenderer renderer) {

        int flags = 0;

        frameFlags = 0;

        if(started) {
            flags |= 0b00000001;
        }

        if(reversed) {
            flags |= 0b00000100;
        }

        // Waiting is only set while the shot is in none of its other states
        if(    !isIdle()
            && !isReturning()
            && !isRolling()
            && !isStopped()
            && !reversed
            && !halted) {

            // While the canvas has an active touch slot, waiting is left as it was.
            if(!canvas.hasActiveSlot()) {
                setWaiting();
            }
        }
        else {
            // Any active phase or a reverse clears waiting, so resolve then treats the shot as not
            // floating.
            clearWaiting();
        }

        // Time out while returning or rolling
        if(isReturning() || isRolling()) {

            timer.advance(deltaTime);

            // With launch(0.5F) and deltaTime 16, elapsed is 496 after 31 calls and 512 after the
            // 32nd, which expires; that call settles the shot and returns 2 | 32 = 34 when started
            // and reversed are false.
            if (timer.isExpired()) {

                if(isReturning()) {

                    settle();
                    flags |= 0b00000010;

                } else if(isRolling()) {

                    stop();
                    flags |= 0b00001000;
                }
            }
        }

        if(halted) {
            flags |= 0b00010000;
        }

        // landed lasts only until this call: any waiting left on the shot is cleared and the
        // marker is reset.
        if(landed) {

            if(isWaiting()) {
                clearWaiting();
            }

            landed = false;
        }

        if(    isReturning()
            || isSettled()
            || isRolling()) {

            // Evaluated after the timeout, so a shot that just settled still gets bit 32 and one
            // that just stopped does not.
            flags |= 0b00100000;

            if (GameState.adsEnabled && effect != null) {

                effect.configure(true, isWaiting(), 5);
                effect.stepAll(deltaTime, geometry, true);
            }
        }

        return flags;
    }

    /**
     * Returns false when idle or stopped and true in every other phase. With ads on it also
     * applies the effect to renderer and canvas, except when shotIndex is 3.
     */
    protected boolean checkCollision(SpriteRenderer renderer, Canvas canvas, boolean onShot) {

        boolean hasShot = true;

        if(isIdle() || isStopped()) {
            hasShot = false;
        }
        else if(GameState.adsEnabled) {
            if (effect != null && shotIndex != 3) {
                effect.applyAll(renderer,
                        canvas,
                        true,
                        onShot,
                        1.0F);
            }
        }

        return hasShot;
    }

    /**
     * Returns 1 unless the shot is both settled and waiting, in which case it returns 2, or 4 when
     * ads and the rate dialog are enabled and the effect's updateState gives 1 or 2. In both
     * branches the touch on effect child 0 is cleared whenever the effect is used.
     */
    public int resolve(Canvas canvas, ScreenScale geometry) {

        boolean floating = true;

        if(!isSettled()) {
            floating = false;
        }

        if (!isWaiting()) {
            floating = false;
        }

        int result = 2;

        if (!floating) {

            if(GameState.adsEnabled && effect != null) {

                effect.get(0).clearTouch();
            }

            result = 1;

        } else {

            if(GameState.adsEnabled && GameState.rateDialogEnabled && effect != null) {

                int cancelResult = effect.updateState(canvas, geometry, false);

                if (cancelResult == 1 || cancelResult == 2) {
                    result = 4;
                }

                effect.get(0).clearTouch();
            }
        }

        return result;
    }

    /**
     * Launched gives the timer's progress, rolling gives 1 minus it, settled gives 1, and any
     * other phase gives 0. For example, a limit of 500 and elapsed 200 give 0.4 while launched and
     * 0.6 while rolling.
     */
    public float getFraction() {

        float factor = 1.0F;

        if(isReturning()) {
            factor = timer.getProgress();
        }
        else if (isRolling()){
            factor = 1.0F - timer.getProgress();
        }
        else if (!isSettled()){
            factor = 0.0F;
        }

        return factor;
    }
}
