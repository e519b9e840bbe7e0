package com.velraria.ballsup.animation;

import com.velraria.ballsup.map.AnimationTable;

import static com.velraria.ballsup.map.AnimationTable.FrameId.*;

/**
 * Manage timing of the blinking of the Right electrode animation
 */
public class RightElectrodeAnimation {
    /// Right sequence order
    private static final int[][] frames = {
            {ELECTRODE_RT_GREEN.ordinal(),
            ELECTRODE_RT_ORANGE.ordinal(),
            ELECTRODE_RT_RED.ordinal(),
            ELECTRODE_RT_POWERED_ON.ordinal()}
    };

    /**
     * The electrode cycles through green, orange, red, then powered-on, and startOffset shifts
     * where in that cycle it begins. The frames row order must match the stage numbers 0 to 3 set
     * in update().
     */
    long startTime;             ///< time that we started
    long lastTime;              ///< last time we activated this
    long startOffset;           ///< start time offset from on time
    boolean running;            ///< are we running

    long elapsed;               ///< elapsed time since start
    long greenTime;             ///< how long to display green
    long orangeTime;            ///< how long to display orange
    long redTime;               ///< how long to display red
    long poweredOnTime;         ///< how long to stay on during on/off cycle

    int sequence;               ///< index of tile sequence for stages
    int stage;                  ///< current stage

    /**
     * Default Constructor
     */
    public RightElectrodeAnimation() {
        reset();
    } //-- RightElectrodeAnimation()

    /**
     * Constructor
     */
    public RightElectrodeAnimation(long greenTime, long orangeTime, long redTime, long poweredOnTime, long startOffset) {
        // reset() runs first so that the given timing replaces the defaults.
        reset();
        setTiming(greenTime, orangeTime, redTime, poweredOnTime, startOffset);
    } //-- RightElectrodeAnimation()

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
        // With the defaults below, the cycle is 5000 ms, and 3500 ms of it is powered on.
        greenTime = 500L;
        orangeTime = 500L;
        redTime = 500L;
        poweredOnTime = 3500L;

        stage = 0;
        } //-- RightElectrodeAnimation.reset()

    /**
     * Set the time that this animation spends on each color
     *
     * @param greenTime     length of time to stay on green
     * @param orangeTime    length of time to stay on orange
     * @param redTime       length of time to stay on red
     * @param poweredOnTime length of time to stay powered on
     * @param startOffset   time offset from sparks start firing
     */
    public void setTiming(long greenTime, long orangeTime, long redTime, long poweredOnTime, long startOffset) {
        this.greenTime = greenTime;
        this.orangeTime = orangeTime;
        this.redTime = redTime;

        // Only poweredOnTime is floored at 1 ms. This keeps the cycle length positive even when
        // all three color times are zero. The color times are stored as given.
        this.poweredOnTime = poweredOnTime < 1 ? 1 : poweredOnTime;
        this.startOffset = startOffset;
    } //-- RightElectrodeAnimation.setTiming()

    /**
     * Get the length of time that green is displayed
     *@return the green display time (milliseconds)
     */
    public long getGreenTime() { return greenTime; }

    /**
     * Get the length of time that orange is displayed
     *@return the orange display time (milliseconds)
     */
    public long getOrangeTime() { return orangeTime; }

    /**
     * Get the length of time that red is displayed
     *@return the red display time (milliseconds)
     */
    public long getRedTime() { return redTime; }

    /**
     * Get the length of time that the powered on state is displayed
     *@return the powered on display time (milliseconds)
     */
    public long getPoweredOnTime() { return poweredOnTime; }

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
        // Backdating startTime makes the first update() land startOffset ms into the cycle.
        startTime = currentTime - startOffset;
        lastTime = currentTime;

        running = true;
        elapsed = startOffset;
        // sequenceIndex() must return 0, because frames holds a single row.
        sequence = AnimationTable.sequenceIndex(nominalFrame);
    } //-- RightElectrodeAnimation.start()

    /**
     * Check if this animation is running or not
     * @return true if running, false if stopped
     */
    public boolean isRunning() { return running; }

    /**
     * Update the right electrode animation state
     *
     * @param time      current time in milliseconds
     */
    public void update(long time) {
        if (running) {
            lastTime = time;
            elapsed = lastTime - startTime;
            // With the defaults, 6200 ms elapsed is 1200 ms into the 5000 ms cycle. That is past
            // green (500) and orange (1000 in total), so the stage is 2, red.
            long cycleTime = greenTime + orangeTime + redTime + poweredOnTime;
            int cycleOffset = (int) (elapsed % cycleTime);
            // The boundaries are exclusive, so a color time of 0 skips that stage. A negative
            // offset, from a time before startTime, gives stage 0 when greenTime is not negative.
            if (cycleOffset < greenTime) { stage = 0; }
            else if (cycleOffset < greenTime + orangeTime) { stage = 1; }
            else if (cycleOffset < greenTime + orangeTime + redTime) { stage = 2; }
            else { stage = 3; }
        }
    } //-- RightElectrodeAnimation.update()

    /**
     * Get the stage to use
     *
     @return stage index for the animation
     */
    public int getStage() {
        // The clamp keeps stage a valid index into the row before currentFrame() reads it.
        if (stage < 0) { stage = 0; }
        if (stage >= frames[sequence].length) {stage = frames[sequence].length - 1; }
        return stage;
    } //-- RightElectrodeAnimation.getStage()

    /**
     * Get the tile sheet index of the current animation stage
     *
     * @return the tile sheet index of the nominal stage
     */
    public int currentFrame() {
        int index = getStage();
        return frames[sequence][index];
    } //-- RightElectrodeAnimation.currentFrame()
} // --- RightElectrodeAnimation
