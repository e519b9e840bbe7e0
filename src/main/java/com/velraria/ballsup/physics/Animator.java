package com.velraria.ballsup.physics;

/**
 * Holds four frame slots of position, scale, rotation and colour, and times a transition from
 * the current slot to a target slot.
 */
public class Animator {

    /**
     * Number of frame slots.
     */
    private static final int FRAME_SLOTS = 4;

    /**
     * Stride used to pack per-slot frame data as {@code [x,y,scaleX,rot,r,g,b,a]}.
     */
    private static final int FRAME_STRIDE = 8;

    /**
     * Each slot holds eight floats: x, y, scaleX, rotation, r, g, b, a. Slots are allocated once
     * and reused; the setters and copyFrames write into them in place.
     */
    private final float[][] frameData = new float[FRAME_SLOTS][];

    private int currentFrame;
    private int targetFrame;
    private float duration;
    private int remainingMillis;
    private boolean transitioning;
    private boolean looping;
    private boolean chained;

    public Animator() {
        for (int i = 0; i < FRAME_SLOTS; ++i) {
            frameData[i] = new float[FRAME_STRIDE];
        }
        // Leaves every slot at the origin with scale 1, rotation 0 and opaque white, and makes
        // frame 0 current.
        reset(true);
    }

    /**
     * Reset the animator.  When {@code clearRelayBuffers} is {@code true} all slots are set back to
     * their defaults and the current frame becomes 0; the transition state is always reset.
     */
    public void reset(boolean clearRelayBuffers) {
        if (clearRelayBuffers) {
            for (int i = 0; i < FRAME_SLOTS; ++i) {
                frameData[i][0] = 0f;
                frameData[i][1] = 0f;
                frameData[i][2] = 1f;
                frameData[i][3] = 0f;
                frameData[i][4] = 1f;
                frameData[i][5] = 1f;
                frameData[i][6] = 1f;
                frameData[i][7] = 1f;
            }
            currentFrame = 0;
        }
        // With false, slot data and the current frame survive. The target is set back to current,
        // so beginTransition refuses until a new transitionTo.
        transitioning = false;
        targetFrame = currentFrame;
        remainingMillis = 0;
        duration = 1f;
        looping = true;
        chained = true;
    }

    /**
     * Directly set the index of the frame that is currently rendered without starting a transition.
     */
    public void setCurrentFrame(int index) {
        // Out-of-range indices are ignored silently here and in every setter; the getters return
        // the reset defaults instead.
        if (index >= 0 && index < FRAME_SLOTS) {
            currentFrame = index;
        }
    }

    /**
     * Set the position stored for {@code index}.
     */
    public void setPosition(int index, float x, float y) {
        if (index >= 0 && index < FRAME_SLOTS) {
            frameData[index][0] = x;
            frameData[index][1] = y;
        }
    }

    public void setScaleX(int index, float scaleX) {
        if (index >= 0 && index < FRAME_SLOTS) {
            frameData[index][2] = scaleX;
        }
    }

    public void setRotation(int index, float degrees) {
        if (index >= 0 && index < FRAME_SLOTS) {
            frameData[index][3] = degrees;
        }
    }

    public void setColor(int index, float r, float g, float b, float a) {
        if (index >= 0 && index < FRAME_SLOTS) {
            frameData[index][4] = r;
            frameData[index][5] = g;
            frameData[index][6] = b;
            frameData[index][7] = a;
        }
    }

    public void setFrame(int index, float x, float y, float scaleX, float rotation, float r, float g, float b, float a) {
        if (index >= 0 && index < FRAME_SLOTS) {
            setPosition(index, x, y);
            setScaleX(index, scaleX);
            setRotation(index, rotation);
            setColor(index, r, g, b, a);
        }
    }

    public void copyFrames(float[][] matrix) {
        // Only a four-row array is taken. A row whose length is not eight is skipped, and that
        // slot keeps its old values.
        if (matrix == null || matrix.length != frameData.length) {
            return;
        }
        for (int i = 0; i < matrix.length; ++i) {
            if (matrix[i].length != frameData[i].length) {
                continue;
            }
            System.arraycopy(matrix[i], 0, frameData[i], 0, matrix[i].length);
        }
    }

    public float getX(int index) {
        return (index >= 0 && index < FRAME_SLOTS) ? frameData[index][0] : 0f;
    }

    public float getY(int index) {
        return (index >= 0 && index < FRAME_SLOTS) ? frameData[index][1] : 0f;
    }

    public float getScaleX(int index) {
        return (index >= 0 && index < FRAME_SLOTS) ? frameData[index][2] : 1f;
    }

    public float getRotation(int index) {
        return (index >= 0 && index < FRAME_SLOTS) ? frameData[index][3] : 0f;
    }

    public float getRed(int index) {
        return (index >= 0 && index < FRAME_SLOTS) ? frameData[index][4] : 1f;
    }

    public float getGreen(int index) {
        return (index >= 0 && index < FRAME_SLOTS) ? frameData[index][5] : 1f;
    }

    public float getBlue(int index) {
        return (index >= 0 && index < FRAME_SLOTS) ? frameData[index][6] : 1f;
    }

    public float getAlpha(int index) {
        return (index >= 0 && index < FRAME_SLOTS) ? frameData[index][7] : 1f;
    }

    /**
     * Store a transition that will morph from {@code fromFrame} to {@code toFrame} over
     * {@code durationSeconds}.  Returns {@code true} when the request was accepted.
     */
    public boolean transitionTo(int fromFrame, int toFrame, float durationSeconds, boolean looping, boolean chained) {
        // This only records the request; nothing runs until beginTransition. Equal frames or an
        // out-of-range target leave all state unchanged.
        if (isTransitioning()) {
            return false;
        }
        if (fromFrame == toFrame) {
            return false;
        }
        if (toFrame < 0 || toFrame >= frameData.length) {
            return false;
        }
        if (currentFrame != fromFrame) {
            currentFrame = fromFrame;
        }
        targetFrame = toFrame;
        duration = durationSeconds;
        // looping and chained are only stored and reported by their getters; nothing in this class
        // acts on them.
        this.looping = looping;
        this.chained = chained;
        return true;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    /**
     * Number of frame slots a transition can use; always the four allocated in the constructor.
     */
    public int frameCount() {
        return frameData.length;
    }

    public int getTargetFrame() {
        return targetFrame;
    }

    public float getDuration() {
        return duration;
    }

    public boolean beginTransition() {
        if (isTransitioning()) {
            return false;
        }
        if (targetFrame == currentFrame) {
            return false;
        }
        if (targetFrame < 0 || targetFrame >= frameData.length) {
            return false;
        }
        transitioning = true;
        // Seconds become whole milliseconds, truncated. 1.25 s gives 1250. 0.0004 s gives 0, which
        // ends on the next advance.
        remainingMillis = (int) (duration * 1000f);
        return true;
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isChained() {
        return chained;
    }

    /**
     * Advance the transition timer.  Returns {@code true} while the transition is still running.
     * When the timer reaches zero the target frame becomes the current frame.
     */
    public boolean advance(int elapsedMillis) {
        if (transitioning) {
            // Overshoot is dropped. With 100 ms left, advance(130) ends the transition, and the
            // extra 30 ms is not carried anywhere.
            remainingMillis -= elapsedMillis;
            if (remainingMillis <= 0) {
                remainingMillis = 0;
                transitioning = false;
                currentFrame = targetFrame;
            }
        }
        return transitioning;
    }

}
