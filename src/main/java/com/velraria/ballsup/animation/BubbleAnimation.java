package com.velraria.ballsup.animation;

import com.velraria.ballsup.map.AnimationTable;

import static com.velraria.ballsup.map.AnimationTable.FrameId.*;

/**
 * Manage timing of bubble animation
 */
public class BubbleAnimation {
    /**
     * There is only one sequence row. sequenceIndex() in start() must yield 0, or the lookups in
     * update() and currentFrame() go out of range.
     */
    private static final int[][] frames = {
            {BUBBLES_00.ordinal(),
            BUBBLES_01.ordinal(),
            BUBBLES_02.ordinal(),
            BUBBLES_03.ordinal(),
            BUBBLES_04.ordinal(),
            BUBBLES_05.ordinal(),
            BUBBLES_06.ordinal(),
            BUBBLES_07.ordinal(),
            BUBBLES_08.ordinal(),
            BUBBLES_09.ordinal(),
            BUBBLES_10.ordinal(),
            BUBBLES_11.ordinal(),
            BUBBLES_12.ordinal(),
            BUBBLES_13.ordinal(),
            BUBBLES_14.ordinal(),
            BUBBLES_15.ordinal()}
    };

    long startTime;             ///< time that we started
    long lastTime;              ///< last time we activated this
    boolean running;            ///< are we running

    long elapsed;               ///< elapsed time since start
    long frameDuration;         ///< how long does each stage last

    int sequence;               ///< index of tile sequence for stages
    int frame;                  ///< current frame

    /**
     * Default Constructor
     */
    public BubbleAnimation() {
        reset();
    } //-- BubbleAnimation()

    /**
     * Constructor
     */
    public BubbleAnimation(long frameDuration) {
        // reset() runs first so that its 25 ms default is then replaced by the given duration.
        reset();
        setFrameDuration(frameDuration);
    } //-- BubbleAnimation()

    /**
     * Reset this animation
     */
    public void reset() {
        startTime = 0L;
        lastTime = 0L;
        sequence = 0;

        running = false;
        elapsed = 0L;
        frameDuration = 25L;

        frame = 0;
    } //-- BubbleAnimation.reset()

    /**
     * Set the time for each animation frame
     * @param duration  length of time to stay in each frame
     */
    public void setFrameDuration(long duration) {
        // The duration is floored at 1 ms so update() never divides by zero. A value of 0 or below
        // becomes 1.
        frameDuration = duration < 1 ? 1 : duration;
    } //-- BubbleAnimation.setFrameDuration()

    /**
     * Get the frame duration time
     *@return the frame duration time (milliseconds)
     */
    public long getFrameDuration() { return frameDuration; }

    /**
     * Start the animation
     *
     * @param nominalFrame      ///< the frame used for static status
     * @param startTime         ///< time we started
     */
    public void start(int nominalFrame, long startTime) {
        this.startTime = startTime;
        lastTime = startTime;

        running = true;
        elapsed = 0;
        // start() leaves frame at its previous value until the first update().
        sequence = AnimationTable.sequenceIndex(nominalFrame);
    } //-- BubbleAnimation.start()

    /**
     * Check if this animation is running or not
     * @return true if running, false if stopped
     */
    public boolean isRunning() { return running; }

    /**
     * Update the bubble animation state
     *
     * @param time      current time in milliseconds
     */
    public void update(long time) {
        if (running) {
            lastTime = time;
            elapsed = lastTime - startTime;
            // The cast binds before %, so this is whole frames elapsed modulo the row length. For
            // example, 25 ms frames and 430 ms elapsed give 17 % 16 = 1.
            frame = (int) (elapsed / frameDuration) % frames[sequence].length;
        }
    } //-- BubbleAnimation.update()

    /**
     * Get the frame index to use
     *
     @return frame index for the animation
     */
    public int getFrame() {
        // A time earlier than startTime makes frame negative, and this clamps it back to 0.
        if (frame < 0) { frame = 0; }
        if (frame >= frames[sequence].length) {frame = frames[sequence].length - 1; }
        return frame;
    } //-- BubbleAnimation.getFrame()

    /**
     * Get the tile sheet index of the current animation frame
     *
     * @return the tile sheet index of the nominal frame
     */
    public int currentFrame() {
        int index = getFrame();
        return frames[sequence][index];
    } //-- BubbleAnimation.currentFrame()
} // --- BubbleAnimation
