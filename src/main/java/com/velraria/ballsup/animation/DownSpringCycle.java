package com.velraria.ballsup.animation;

import com.velraria.ballsup.map.AnimationTable;

/**
 * An animation sequence for spring tiles.
 * <p/>
 * The spring goes from compressed through middle to extended and back through middle.
 * It either loops continuously, or, when not looping, plays the sequence once each time
 * it is triggered. All frame durations are configurable.
 */
public class DownSpringCycle {
    /**
     * Index 0 is compressed, 1 middle while extending, 2 extended, 3 middle while returning. Only
     * row 0 exists, so any other variant makes getFrame() throw.
     */
    private static final int[][] frameTable = new int[][]{
            {
                    AnimationTable.FrameId.SPRING_DN_COMPRESSED.ordinal(),
                    AnimationTable.FrameId.SPRING_DN_MIDDLE.ordinal(),
                    AnimationTable.FrameId.SPRING_DN_EXTENDED.ordinal(),
                    AnimationTable.FrameId.SPRING_DN_MIDDLE.ordinal()
            }
    };
    // animation parameters
    private static int compressedFrame = 0;
    private static int middleFrame = 1;
    private static int extendedFrame = 2;
    private static int returnFrame = 3;
    // internal working attributes
    long startTime;               // system clock time that the animation started
    long timestamp;               // system clock time most recently provided to update()
    boolean active;               // whether this animation is currently running
    long elapsed;                 // duration since animation initiation
    boolean releasing;            // whether the springs should be releasing
    long releaseStart;            // system clock time that the current release started
    long releaseElapsed;          // duration since the current release started
    boolean looping;              // whether the springs should be on a continual loop
    boolean canRelease;           // whether trigger() starts a release
    // configurable value settings (in ms)
    long compressedDuration;      // the number of ms in the compressed (idle) frame
    long middleDuration;          // the number of ms in the middle frame while extending
    long extendedDuration;        // the number of ms to hold the spring fully extended
    long holdDuration;            // the number of ms in the middle frame while returning
    //
    int variant;                  // the row index of the animation in our frame table
    int frame;                    // the most recent returned frame code for this animation

    /**
     * Constructor with default settings
     */
    public DownSpringCycle() {
        reset();
    }

    /**
     * Constructor with configurable settings for this animation
     *
     * @param compressed the number of ms in the compressed frame
     * @param middle     the number of ms in the middle frame while extending
     * @param extended   the number of ms in the extended frame
     * @param hold       the number of ms in the middle frame while returning
     */
    public DownSpringCycle(long compressed, long middle, long extended, long hold) {
        // reset() runs first so configure() overrides its defaults of 1000, 50, 100 and 50 ms, a
        // 1200 ms cycle.
        reset();
        configure(compressed, middle, extended, hold);
    }

    /**
     * Method to reset all of the animation timing configurables to their defaults
     */
    public void reset() {
        startTime = 0L;
        timestamp = 0L;
        variant = 0;
        active = false;
        elapsed = 0L;
        looping = true;
        canRelease = false;
        releasing = false;
        releaseStart = 0;
        releaseElapsed = 0;
        compressedDuration = 1000;
        middleDuration = 50;
        extendedDuration = 100;
        holdDuration = 50;
        frame = 0;
    }

    /**
     * Method to set the animation timing configurables to custom values
     *
     * @param compressed the number of ms in the compressed frame
     * @param middle     the number of ms in the middle frame while extending
     * @param extended   the number of ms in the extended frame
     * @param hold       the number of ms in the middle frame while returning
     */
    public void configure(long compressed, long middle, long extended, long hold) {
        // Every span is held at 1 ms or more, so the cycle length that update() takes a remainder
        // by is never below 4.
        compressedDuration = compressed < 1L ? 1L : compressed;
        middleDuration = middle < 1L ? 1L : middle;
        extendedDuration = extended < 1L ? 1L : extended;
        holdDuration = hold < 1L ? 1L : hold;
    }

    /**
     * Method to return the current compressed duration
     *
     * @result the number of ms currently configured for the compressed duration
     */
    public long getCompressedDuration() {
        return compressedDuration;
    }

    /**
     * Method to return the current middle duration
     *
     * @result the number of ms currently configured for the middle duration
     */
    public long getMiddleDuration() {
        return middleDuration;
    }

    /**
     * Method to return the current extended duration
     *
     * @result the number of ms currently configured for the extended duration
     */
    public long getExtendedDuration() {
        return extendedDuration;
    }

    /**
     * Method to return the current hold duration
     *
     * @result the number of ms currently configured for the middle frame while returning
     */
    public long getHoldDuration() {
        return holdDuration;
    }

    /**
     * Method to initiate this animation.
     *
     * @param variantIndex      the code identifying which animation frame set to use
     * @param startMs           the system clock time at which this animation should have started
     * @param loopContinuously  whether this animation should repeat indefinitely
     * @param releaseIsOptional whether trigger() starts a single release sequence
     */
    public void start(int variantIndex, long startMs, boolean loopContinuously, boolean releaseIsOptional) {
        startTime = startMs;
        timestamp = startMs;
        active = true;
        elapsed = 0L;
        variant = AnimationTable.sequenceIndex(variantIndex);
        // These replace the reset() defaults of looping with trigger() disabled.
        looping = loopContinuously;
        canRelease = releaseIsOptional;
        // Drops any release in progress.
        releasing = false;
    }

    /**
     * Method to return whether this animation is currently running
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Optional method to trigger the springs to release their hold
     */
    public void trigger() {
        // Has effect only after start() with releaseIsOptional true. While looping, update()
        // ignores the release. Calling again mid-release restarts it from zero.
        if (canRelease) {
            releasing = true;
            // update() subtracts this from its currentTime argument, so callers must pass times
            // from the System.currentTimeMillis() clock.
            releaseStart = System.currentTimeMillis();
            releaseElapsed = 0L;
        }
    }

    /**
     * Method to update the timing for this animation.
     *
     * @param currentTime the system clock time that should be used to calculate our running/current time
     */
    public void update(long currentTime) {
        // While inactive the frame stays as last set.
        if (active) {
            if (looping) {
                timestamp = currentTime;
                elapsed = timestamp - startTime;
                //
                long cycleDuration = compressedDuration + middleDuration + extendedDuration + holdDuration;
                // A negative elapsed gives a negative remainder, which shows the compressed frame.
                // With the defaults, elapsed 3500 gives position 1100, the extended frame.
                int cyclePosition = (int) (elapsed % cycleDuration);
                // determine our frame code
                if (cyclePosition < compressedDuration) {
                    frame = compressedFrame;
                } else if (cyclePosition < (compressedDuration + middleDuration)) {
                    frame = middleFrame;
                } else if (cyclePosition < (compressedDuration + middleDuration + extendedDuration)) {
                    frame = extendedFrame;
                } else {
                    frame = returnFrame;
                }
            } else if (releasing) {
                // A release replays one cycle starting with the compressed span, so with the
                // defaults the spring stays compressed for the first 1000 ms after trigger().
                releaseElapsed = currentTime - releaseStart;
                //
                long cycleDuration = compressedDuration + middleDuration + extendedDuration + holdDuration;
                // At exactly the cycle length the remainder is 0 and the frame is compressed;
                // releasing clears on the first update past it.
                if (releaseElapsed > cycleDuration) {
                    // animation complete
                    releasing = false;
                    frame = compressedFrame;
                } else {
                    int cyclePosition = (int) (releaseElapsed % cycleDuration);
                    // determine our frame code
                    if (cyclePosition < compressedDuration) {
                        frame = compressedFrame;
                    } else if (cyclePosition < (compressedDuration + middleDuration)) {
                        frame = middleFrame;
                    } else if (cyclePosition < (compressedDuration + middleDuration + extendedDuration)) {
                        frame = extendedFrame;
                    } else if (cyclePosition < (compressedDuration + middleDuration + extendedDuration + holdDuration)) {
                        frame = returnFrame;
                    } else {
                        // Fallback that also ends the release.
                        frame = compressedFrame;
                        releasing = false;
                    }
                }
            } else {
                // Neither looping nor releasing: the spring rests compressed.
                frame = compressedFrame;
                releasing = false;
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
