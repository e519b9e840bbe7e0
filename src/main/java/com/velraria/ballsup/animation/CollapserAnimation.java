package com.velraria.ballsup.animation;

import com.velraria.ballsup.map.AnimationTable;

import static com.velraria.ballsup.map.AnimationTable.FrameId.*;

/**
 * Manage timing of collapser animation
 */
public class CollapserAnimation {
    /// Collapse sequence order
    private static final int[][] frames = {
            {COLLAPSER_STAGE_0.ordinal(),
            COLLAPSER_STAGE_1.ordinal(),
            COLLAPSER_STAGE_2.ordinal(),
            COLLAPSER_STAGE_3.ordinal(),
            COLLAPSER_STAGE_4.ordinal(),
            COLLAPSER_STAGE_5.ordinal(),
            COLLAPSER_GONE.ordinal()}
    };

    /**
     * Collapser stages run from 0 to 6. They are either timed from the clock or stepped with
     * advanceStage(). The frames row has seven entries, and stage 6 is its last index.
     */
    long startTime;             ///< time that we started
    long lastTime;              ///< last time we activated this
    boolean running;            ///< are we running

    long elapsed;               ///< elapsed time since start
    boolean paused;             ///< true if paused
    long delay;                 ///< delay time
    long offset;                ///< time offset
    boolean enabled;            ///< true if the animation follows the clock
    boolean looping;            ///< true if stages advance on request

    long stageDuration;         ///< how long does each stage last

    int sequence;               ///< index of tile sequence for stages
    int stage;                  ///< current stage
    /**
     * Default Constructor
     */
    public CollapserAnimation() {
        reset();
    } //-- CollapserAnimation()

    /**
     * Constructor
     */
    public CollapserAnimation(long stageDuration) {
        // reset() runs first so that its 200 ms default is replaced by the given duration.
        reset();
        setStageDuration(stageDuration);
    } //-- CollapserAnimation()

    /**
     * Reset this animation
     */
    public void reset() {
        startTime = 0L;
        lastTime = 0L;
        sequence = 0;

        running = false;
        elapsed = 0L;
        enabled = true;
        looping = false;

        paused = false;
        delay = 0L;
        offset = 0L;

        stageDuration = 200L;

        stage = 0;
    } //-- CollapserAnimation.reset()

    /**
     * Set the time for each animation stage
     * @param duration  length of time to stay in each frame
     */
    public void setStageDuration(long duration) {
        // The duration is floored at 1 ms so the cycle length in update() is never zero.
        this.stageDuration = duration < 1 ? 1 : duration;
    } //-- CollapserAnimation.setStageDuration()

    /**
     * Get the stage duration time
     *@return the stage duration time (milliseconds)
     */
    public long getStageDuration() { return stageDuration; }

    /**
     * Start the animation
     *
     * @param nominalFrame      ///< the frame used for static tile
     * @param startTime         ///< time we started
     * @param enabled           ///< does the animation follow the clock
     * @param looping           ///< do stages advance on request
     */
    public void start(int nominalFrame, long startTime, boolean enabled, boolean looping) {
        this.startTime = startTime;
        lastTime = startTime;

        this.running = true;
        this.elapsed = 0;

        // sequenceIndex() must return 0 here, because frames holds a single row.
        sequence = AnimationTable.sequenceIndex(nominalFrame);
        this.enabled = enabled;
        this.looping = looping;

        // start() leaves stage as it was. Only update() or advanceStage() change it.
        paused = false;
    } //-- CollapserAnimation.start()

    /**
     * Check if this animation is running or not
     * @return true if running, false if stopped
     */
    public boolean isRunning() { return running; }

    /**
     * Advance to the next animation stage, if appropriate
     */
    public void advanceStage() {
        // The stage only moves forward while looping, and it stops at 6, the final entry. It never
        // wraps back to 0.
        if (looping && (stage < 6)) {
            ++stage;
        }
    } //-- CollapserAnimation.advanceStage()

    /**
     * Update the collapsing animation state
     *
     * @param time      current time in milliseconds
     */
    public void update(long time) {
        // With enabled false the clock is ignored, and stage changes only through advanceStage().
        // When enabled, this overwrites any stage set by advanceStage().
        if (running && enabled) {
            lastTime = time;
            elapsed = lastTime - startTime;
            // One cycle walks all seven stages. With 200 ms stages the cycle is 1400 ms, and 1650
            // ms elapsed leaves an offset of 250, which is stage 1.
            long cycleTime = 7 * stageDuration;
            int cycleOffset = (int) (elapsed % cycleTime);
            // A negative offset, from a time before startTime, falls into this first branch and
            // gives stage 0.
            if (cycleOffset < stageDuration) { stage = 0; }
            else if (cycleOffset < 2 * stageDuration) { stage = 1; }
            else if (cycleOffset < 3 * stageDuration) { stage = 2; }
            else if (cycleOffset < 4 * stageDuration) { stage = 3; }
            else if (cycleOffset < 5 * stageDuration) { stage = 4; }
            else if (cycleOffset < 6 * stageDuration) { stage = 5; }
            else { stage = 6; }
        }
    } //-- CollapserAnimation.update()

    /**
     * Get the stage to use
     *
     @return stage index for the animation
     */
    public int getStage() {
        if (stage < 0) { stage = 0; }
        if (stage >= frames[sequence].length) {stage = frames[sequence].length - 1; }
        return stage;
    } //-- CollapserAnimation.getStage()

    /**
     * Get the tile sheet index of the current animation stage
     *
     * @return the tile sheet index of the nominal stage
     */
    public int currentFrame() {
        int index = getStage();
        return frames[sequence][index];
    } //-- CollapserAnimation.currentFrame()
} // --- CollapserAnimation
