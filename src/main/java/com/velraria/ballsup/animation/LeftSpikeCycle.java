package com.velraria.ballsup.animation;

import com.velraria.ballsup.map.AnimationTable;

/**
 * LeftSpikeCycle - a varying animation sequence for spike tiles.
 * <p/>
 * The varying spikes go through a frame sequence to their highest mid-point,
 * hold, and then return to off. Total animation sequence length is the sum of
 * the off, rise, peak and fall durations.
 * There are also delays for the ramp-up, peak, and ramp-down.
 * All delays are configurable.
 */
public class LeftSpikeCycle {
    /**
     * Index 0 is the empty tile, 1 to 8 rise to SPIKE_LF_1 and 9 to 15 fall back to SPIKE_LF_8.
     * Only row 0 exists, so any other variant makes getFrame() throw.
     */
    private static final int[][] frameTable = new int[][]{
            {
                    AnimationTable.FrameId.EMPTY_TILE.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_8.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_7.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_6.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_5.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_4.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_3.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_2.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_1.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_2.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_3.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_4.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_5.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_6.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_7.ordinal(),
                    AnimationTable.FrameId.SPIKE_LF_8.ordinal()
            }
    };
    // animation parameters
    private static int idleFrame = 0;
    /**
     * Index 8 is the peak; the rise formula stops at 7 and the fall formula starts at 9.
     */
    private static int peakFrame = 8;
    private static int wrapLimit = 16;
    // internal working attributes
    long startTime;               // system clock time that the animation started
    long timestamp;               // system clock time most recently provided to update()
    long phase;                   // phase offset from startTime
    boolean active;               // whether this animation is currently running
    long elapsed;                 // duration since animation initiation (including phase offset)
    // configurable value settings (in ms)
    long offDuration;             // the number of ms to wait before raising the spike
    long riseDuration;            // the number of ms for the ramp-up of the spike
    long peakDuration;            // the number of ms to hold the spike at its highest position
    long fallDuration;            // the number of ms for the ramp-down of the spike
    //
    int variant;                  // the row index of the animation in our frame table
    int frame;                    // the most recent returned frame code for this animation

    /**
     * Constructor with default settings
     */
    public LeftSpikeCycle() {
        reset();
    }

    /**
     * Constructor with configurable settings for this animation
     *
     * @param offTime    the number of ms to wait with spike off
     * @param riseTime   the number of ms for the ramp-up of the spike
     * @param peakTime   the number of ms to hold the spike at its highest position
     * @param fallTime   the number of ms for the ramp-down of the spike
     * @param startPhase the number of ms the animation is offset from its start time
     */
    public LeftSpikeCycle(long offTime, long riseTime, long peakTime, long fallTime, long startPhase) {
        // reset() runs first so configure() overrides its defaults.
        reset();
        configure(offTime, riseTime, peakTime, fallTime, startPhase);
    }

    /**
     * Method to reset all of the animation timing configurables to their defaults
     */
    public void reset() {
        startTime = 0L;
        timestamp = 0L;
        phase = 0L;
        variant = 0;
        active = false;
        elapsed = 0L;
        offDuration = 1000;
        riseDuration = 1000;
        peakDuration = 500;
        fallDuration = 3500;
        frame = 0;
    }

    /**
     * Method to set the animation timing configurables to custom values
     *
     * @param offTime    the number of ms to wait with spike off
     * @param riseTime   the number of ms for the ramp-up of the spike
     * @param peakTime   the number of ms to hold the spike at its highest position
     * @param fallTime   the number of ms for the ramp-down of the spike
     * @param startPhase the number of ms the animation is offset from its start time
     */
    public void configure(long offTime, long riseTime, long peakTime, long fallTime, long startPhase) {
        // Rise, peak and fall are held at 1 ms or more, so rise and fall never divide by zero.
        // offDuration is kept as given; the four must sum above zero, since update() takes a
        // remainder by it.
        offDuration = offTime;
        riseDuration = riseTime < 1L ? 1L : riseTime;
        peakDuration = peakTime < 1L ? 1L : peakTime;
        fallDuration = fallTime < 1L ? 1L : fallTime;
        // The phase is read only by start(); the durations apply from the next update().
        phase = startPhase;
    }

    /**
     * Method to return the current off phase duration
     *
     * @result the number of ms currently configured for the spike off duration
     */
    public long getOffDuration() {
        return offDuration;
    }

    /**
     * Method to return the current spike rise duration
     *
     * @result the number of ms currently configured for the rise duration
     */
    public long getRiseDuration() {
        return riseDuration;
    }

    /**
     * Method to return the current spike peak duration
     *
     * @result the number of ms currently configured for the peak hold duration
     */
    public long getPeakDuration() {
        return peakDuration;
    }

    /**
     * Method to return the current spike fall duration
     *
     * @result the number of ms currently configured for the fall duration
     */
    public long getFallDuration() {
        return fallDuration;
    }

    /**
     * Method to return the current start (phase) time offset
     *
     * @result the number of ms currently configured for the animation phase start offset
     */
    public long getPhase() {
        return phase;
    }

    /**
     * Method to initiate this animation.
     *
     * @param variantIndex the code identifying which animation frame set to use
     * @param startMs      the system clock time at which this animation should have started
     */
    public void start(int variantIndex, long startMs) {
        // Backdating startTime by the phase makes elapsed equal the phase at startMs. With the
        // defaults, a 1500 ms phase opens on frame 4.
        startTime = startMs - phase;
        timestamp = startMs;
        active = true;
        elapsed = phase;
        variant = AnimationTable.sequenceIndex(variantIndex);
    }

    /**
     * Method to return whether this animation is currently running
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Method to update the timing for this animation.
     *
     * @param currentTime the system clock time that should be used to calculate our running/current time
     */
    public void update(long currentTime) {
        // While inactive the frame stays as last set.
        if (active) {
            timestamp = currentTime;
            elapsed = timestamp - startTime;
            //
            long cycleDuration = offDuration + riseDuration + peakDuration + fallDuration;
            // The remainder keeps the sign of elapsed, so times before startTime fall in the off
            // span while offDuration is not negative. The default cycle is 6000 ms, so elapsed
            // 7500 gives position 1500.
            int cyclePosition = (int) (elapsed % cycleDuration);
            // determine our frame code
            if (cyclePosition < offDuration) {
                frame = idleFrame;
            } else if ((cyclePosition < (offDuration + riseDuration)) && (riseDuration > 0)) {
                // Frames 1 to 7. Example: 500 ms into a 1000 ms rise gives floor(3.5) + 1 = 4.
                frame = (int) Math.floor(((int) (cyclePosition - offDuration) / (float) riseDuration) * 7) + 1;
            } else if (cyclePosition < (offDuration + riseDuration + peakDuration)) {
                frame = peakFrame;
            } else if ((cyclePosition < (offDuration + riseDuration + peakDuration + fallDuration)) && (fallDuration > 0)) {
                // Frames 9 to 15. Example: 750 ms into a 3500 ms fall gives floor(1.5) + 9 = 10.
                frame = (int) Math.floor(((int) (cyclePosition - offDuration - riseDuration - peakDuration) / (float) fallDuration) * 7) + 9;
                // A float quotient can round to 1.0 near the end of a long fall, giving 16; that
                // frame shows as idle.
                if (frame >= wrapLimit) {
                    frame = idleFrame;
                }
            } else {
                frame = idleFrame;
            }
        }
    }

    /**
     * Method to return the most recent frame code for this animation
     */
    public int getFrame() {
        // Clamps the frame into the row and stores it, keeping getTile() in bounds.
        if (frame < 0) {
            frame = 0;
        }
        if (frame >= frameTable[variant].length) {
            frame = frameTable[variant].length - 1;
        }
        return frame;
    }

    /**
     * Method to return the tile code for the current frame
     */
    public int getTile() {
        int frame = getFrame();
        // Returns the FrameId ordinal, not the frame index.
        return frameTable[variant][frame];
    }

}
