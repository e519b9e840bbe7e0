package com.velraria.ballsup.animation;

import com.velraria.ballsup.map.AnimationTable;

import static com.velraria.ballsup.map.AnimationTable.FrameId.*;

/**
 * Manage timing of vertical arc animation
 */
public class VerticalArcAnimation {
    /// Vertical Arc sequence order
    private static final int[][] frames = {
            {EMPTY_TILE.ordinal(),
             ELECTRIC_ARC_V1_BK.ordinal(),
             ELECTRIC_ARC_V1_BKMIR.ordinal(),
             ELECTRIC_ARC_V1_FD.ordinal(),
             ELECTRIC_ARC_V1_FDMIR.ordinal(),
             ELECTRIC_ARC_V2_BK.ordinal(),
             ELECTRIC_ARC_V2_BKMIR.ordinal(),
             ELECTRIC_ARC_V2_FD.ordinal(),
             ELECTRIC_ARC_V2_FDMIR.ordinal(),
             ELECTRIC_ARC_V3_BK.ordinal(),
             ELECTRIC_ARC_V3_BKMIR.ordinal(),
             ELECTRIC_ARC_V3_FD.ordinal(),
             ELECTRIC_ARC_V3_FDMIR.ordinal(),
             ELECTRIC_ARC_V4_BK.ordinal(),
             ELECTRIC_ARC_V4_BKMIR.ordinal(),
             ELECTRIC_ARC_V4_FD.ordinal(),
             ELECTRIC_ARC_V4_FDMIR.ordinal()},

    };

    /**
     * Arc flicker shows the empty tile for onTime ms, then random arc tiles for offTime ms, and
     * repeats. Index 0 of the frames row must stay EMPTY_TILE, because arcIndex 0 means no arc and
     * random picks start at 1.
     */
    long startTime;             ///< time that we started
    long lastTime;              ///< last time we activated this
    long startOffset;           ///< start time offset from on time
    boolean running;            ///< are we running

    long elapsed;               ///< elapsed time since start
    long onTime;                ///< how long to stay on during on/off cycle
    long offTime;               ///< how long to stay off during on/off cycle

    int sequence;               ///< index of tile sequence for stages
    int arcIndex;               ///< index of current arc segment

    boolean flashed;            ///< has the sparks just flashed

    /**
     * Default Constructor
     */
    public VerticalArcAnimation() {
        reset();
    } //-- VerticalArcAnimation()

    /**
     * Constructor
     */
    public VerticalArcAnimation(long onTime, long offTime, long startOffset) {
        reset();
        setTiming(onTime, offTime, startOffset);
        // reset() does not touch flashed, so it is cleared here.
        flashed = false;
    } //-- VerticalArcAnimation()

    /**
     * Reset this animation
     */
    public void reset() {
        startTime = 0L;
        lastTime = 0L;
        startOffset = 0L;
        sequence = 0;

        running = false;
        elapsed = 0L;
        onTime = 1000L;
        offTime = 4000L;

        arcIndex = 0;
        } //-- VerticalArcAnimation.reset()

    /**
     * Set the time that this animation is alternately on and off
     *
     * @param onTime    length of time to stay on
     * @param offTime   length of time to stay off
     */
    public void setTiming(long onTime, long offTime, long startOffset) {
        this.onTime = onTime;
        // Only offTime is floored at 1 ms. onTime is stored as given.
        this.offTime = offTime < 1 ? 1 : offTime;
        this.startOffset = startOffset;
    } //-- VerticalArcAnimation.setTiming()

    /**
     * Get the length of time that sparks are lit
     *@return the light time (milliseconds)
     */
    public long getOnTime() { return onTime; }

    /**
     * Get the length of time that sparks are off
     *@return the time to stay off (milliseconds)
     */
    public long getOffTime() { return offTime; }

    /**
     * Get the start offset time before spark activation
     *@return the start offset time (milliseconds)
     */
    public long getStartOffset() { return  startOffset; }

    /**
     * Start the animation
     *
     * @param nominalFrame      ///< the tile number used for static grid
     * @param currentTime       ///< time now
     */
    public void start(int nominalFrame, long currentTime) {
        // Backdating startTime by startOffset shifts the phase. With startOffset 300 and onTime
        // 1000, an update at the start time sees offset 300, so the empty phase ends 700 ms later.
        startTime = currentTime - startOffset;
        lastTime = currentTime;

        running = true;
        elapsed = startOffset;
        // sequenceIndex() must return 0, because frames holds a single row.
        sequence = AnimationTable.sequenceIndex(nominalFrame);
    } //-- VerticalArcAnimation.start()

    /**
     * Check if this animation is running or not
     * @return true if running, false if stopped
     */
    public boolean isRunning() { return running; }

    /**
     * Check if the arcs just flashed
     *
     * @return true if the arcs just flashed
     */
    public boolean isFlashed() {
        return flashed;
    } //-- VerticalArcAnimation.isFlashed()

    /**
     * Update the vertical arcs animation state
     *
     * @param time      current time in milliseconds
     */
    public void update(long time) {
        // flashed lasts for exactly one update. It is cleared on every call and set only on the
        // transition.
        flashed = false;
        if (running) {
            lastTime = time;
            elapsed = lastTime - startTime;

            // empty tile for the first part of the cycle, random arc index for the rest
            long cycleTime = onTime + offTime;
            int maxIndex = frames[sequence].length - 1;
            int cycleOffset = (int) (elapsed % cycleTime);
            if (cycleOffset < onTime) {
                arcIndex = 0;
            } else {
                // arcIndex is still 0 only on the first update after the empty phase ends, so this
                // marks the moment arcs appear.
                if (arcIndex == 0) {
                    flashed = true;
                }
                // A new arc is drawn on every update during the arc phase. For example, a random
                // value of 0.5 times 16 is 8, plus 1 gives 9. The +1 skips the empty tile at 0.
                arcIndex = (int) Math.floor((float) Math.random() * maxIndex) + 1;
            }
        }
    } //-- VerticalArcAnimation.update()

    /**
     * Get the arc image to use
     *
     * @param enabled   true if electrodes are enabled
     *
     @return image index for the animation
     */
    public int pickArc(boolean enabled) {
        int index = 0;
        // An arcIndex of 0 yields the empty tile whatever enabled is.
        if (arcIndex != 0) {
            if (enabled == false || arcIndex == 0) {
                // With the electrodes disabled, the arc chosen by update() is reused, clamped into
                // the row.
                if (arcIndex < 0) {
                    arcIndex = 0;
                }
                if (arcIndex >= frames[sequence].length) {
                    arcIndex = frames[sequence].length - 1;
                }
                index = arcIndex;
            } else {
                // With the electrodes enabled, a fresh random arc is drawn on every call, so two
                // calls in the same update can differ.
                index = (int) Math.floor((float) (frames[sequence].length - 1) * (float) Math.random()) + 1;
                // This keeps the index inside the row if rounding lifts the product to the row
                // length.
                if (index >= frames[sequence].length) {
                    index = frames[sequence].length - 1;
                }
            }
        }
        return index;
    } //-- VerticalArcAnimation.pickArc()

    /**
     * Get a frame of the arc animation
     *
     * @param enabled       true if the emitters are on, false if off
     * @return the tile sheet index of the nominal frame
     */
    public int currentFrame(boolean enabled) {
        int index = pickArc(enabled);
        return frames[sequence][index];
    } //-- VerticalArcAnimation.currentFrame()
} // --- VerticalArcAnimation
