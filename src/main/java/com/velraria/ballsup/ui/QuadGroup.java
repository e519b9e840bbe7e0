/*
 * Groups a fixed number of StrokeController parts, each with four preset slots of
 * rectangle-and-color data that feed its trail. buildPart grows or trims the child list and seeds
 * one part from a chosen slot, and activate then marks the group usable. Every public operation
 * checks readiness first, and the ready flag drops whenever the child count differs from the fixed
 * size or any child is not ready. Mirror, reversed and speed are stored on the group and pushed
 * onto part 0 by configure, which stepAll repeats before each step. updateState turns part 0's
 * touch state into a change code.
 */
package com.velraria.ballsup.ui;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.physics.BodyList;
import com.velraria.ballsup.physics.StrokeController;

public class QuadGroup extends BodyList {

    /**
     * Indexed [part][slot][value]: values 0 to 3 hold left, top, right and bottom, and values 4 to
     * 7 hold red, green, blue and alpha, matching setVertex's parameter order.
     */
    protected float[][][] vertices;
    private boolean mirror;
    private boolean reversed;
    /**
     * Set only by activate and cleared by reset, by buildPart resizing the list, or by isReady
     * finding a mismatch, so activate must be called again after a rebuild.
     */
    private boolean ready;
    private int size;
    private int speed;

    public QuadGroup(final int inSize, final boolean inMirror, final boolean inReversed, final int inSpeed) {
        super();
        size = inSize;
        mirror = inMirror;
        reversed = inReversed;
        speed = inSpeed;
        // Four slots per part, which matches the ord < 4 limit in hasVertex and the 0 to 3 clamp
        // on vertId in buildPart.
        vertices = new float[size][4][8];
        initVertices();
        reset();
    }

    /**
     * Each slot starts as the rectangle (0, 0, 1, 0) with opaque white color, so a part built
     * before setVertex still gets defined data.
     */
    private void initVertices() {
        for (int i = 0; i < size; i++) {
            for (int k = 0; k < 4; k++) {
                vertices[i][k][0] = 0.0f;
                vertices[i][k][1] = 0.0f;
                vertices[i][k][2] = 1.0f;
                vertices[i][k][3] = 0.0f;
                vertices[i][k][4] = 1.0f;
                vertices[i][k][5] = 1.0f;
                vertices[i][k][6] = 1.0f;
                vertices[i][k][7] = 1.0f;
            }
        }
    }

    public void reset() {
        ready = false;
    }

    public void activate() {
        ready = true;
    }

    /**
     * This check only ever lowers the flag. A group of size 2 holding one child returns false and
     * stays false until activate runs again.
     */
    public boolean isReady() {
        if (size() != size) {
            ready = false;
        }
        else {
            for (int i = 0; i < size(); i++) {
                if (!get(i).isReady()) {
                    ready = false;
                }
            }
        }
        return ready;
    }

    @SuppressWarnings({"Unused", "RedundantSuppression"})
    public boolean isChildMoving(final int subId) {
        boolean isMoving = false;
        if (isReady() && (subId >= 0 && subId < size())) {
            isMoving = get(subId).isBrushMoving();
        }
        return isMoving;
    }

    /**
     * Only part 0 is affected. Stopping also clears the stored reversed flag, so the next
     * configure from stepAll keeps it stopped.
     */
    public void advance(final boolean stop) {
        if (isReady()) {
            get(0).clearTouch();
            if (stop) {
                reversed = false;
                get(0).stop();
            }
        }
    }

    public boolean getReversed() {
        return reversed;
    }

    @SuppressWarnings({"Unused", "RedundantSuppression"})
    public boolean seekPartFrame(final int subId, int index) {
        boolean found = isReady();
        if (found && (subId >= 0 && subId < size && get(subId) != null)) {
            found = get(subId).seekFrame(index);
        }
        else {
            found = false;
        }
        return found;
    }

    /**
     * The parameters are stored even when the group is not ready, and they take effect on the
     * first configure made after activation.
     */
    public void configure(final boolean inMirror, boolean inReversed, final int inSpeed) {
        mirror = inMirror;
        reversed = inReversed;
        speed = inSpeed;
        if (isReady()) {
            get(0).setSmooth(mirror);
            // Only this call falls back to stopping; the stored direction is kept.
            if (inReversed) {
                // A reverse request becomes a stop while the trail is mid-transition or has no
                // frames, but the field keeps the requested value, so stepAll retries it on every
                // step.
                if (get(0).getTrail().isTransitioning()) {
                    inReversed = false;
                }
                if (get(0).getTrail().frameCount() == 0) {
                    inReversed = false;
                }
            }
            if (inReversed) {
                get(0).beginPhase(speed);
            }
            else {
                get(0).stop();
            }
        }
    }

    public boolean getMirror() {
        return mirror;
    }

    /**
     * Checks against both the declared size and the real array lengths, so setVertex ignores a bad
     * part or slot index instead of throwing.
     */
    protected boolean hasVertex(int vid, int ord) {
        return (
            (vid >= 0 && vid < size) &&
            (vertices != null) &&
            (ord >= 0 && ord < 4) &&
            (vid < vertices.length) &&
            (ord < vertices[vid].length) &&
            (vertices[vid][ord].length >= 8)
        );
    }

    public void setVertex(int vid, int ord, float l, float t, float r, float b, float tlR, float tlG, float tlB, float tlA) {
        if (hasVertex(vid, ord)) {
            vertices[vid][ord][0] = l;
            vertices[vid][ord][1] = t;
            vertices[vid][ord][2] = r;
            vertices[vid][ord][3] = b;
            vertices[vid][ord][4] = tlR;
            vertices[vid][ord][5] = tlG;
            vertices[vid][ord][6] = tlB;
            vertices[vid][ord][7] = tlA;
            // Reads the field instead of isReady(), so writes made before activate only update the
            // array. buildPart later copies the array into the part.
            if (ready && vid < size() && get(vid).isReady()) {
                get(vid).getTrail().setFrame(ord, l, t, r, b, tlR, tlG, tlB, tlA);
            }
        }
    }

    /**
     * Returns false unless the group is ready and complete, the part exists and is ready, and its
     * trail accepts transitionTo.
     */
    public boolean playPart(final int subId, final int stage, final int episode, final float offset, final boolean forceReset, final boolean stampLock, final boolean synchroMode, final boolean phantom, final ScreenScale scale) {
        boolean success = false;

        if (ready && size() == size && subId >= 0 && subId < size()) {
            if (get(subId).isReady()) {
                // A transition still in progress is ended first with endStroke. If it is still
                // transitioning afterwards, no new transition is started and the method returns
                // false.
                if (get(subId).getTrail().isTransitioning()) {
                    get(subId).endStroke(scale);
                }
                if (!get(subId).getTrail().isTransitioning()) {
                    if (synchroMode) {
                        get(subId).setSmooth(true);
                    }
                    success = get(subId).getTrail().transitionTo(stage, episode, offset, forceReset, stampLock);
                }
            }
        }

        return success;
    }

    protected boolean buildPart(final int subId, final boolean mirror, final int undolimit, final boolean createreverse, int[][] frames, int hotEpisode, boolean hasStamped, boolean hasHit, final int smoothMargin, final int vertId, final ScreenScale scale) {
        // Adds fresh controllers until index subId exists. For example, subId 2 on an empty list
        // adds three controllers, and each add clears the ready flag.
        while (size() < subId + 1) {
            add(new StrokeController(true));
            reset();
        }

        // Trims any children beyond the fixed size, so a subId past size can still leave the list
        // at exactly size.
        while (size() > size) {
            removeAt(size() - 1);
            reset();
        }

        if (subId < 0 || subId >= size) {
            return false;
        }

        // vertId is clamped to 0 to 3 because it selects one of the four vertex slots. For
        // example, 7 becomes 3.
        int vid = vertId;
        if (vid < 0) {
            vid = 0;
        }
        if (vid >= 4) {
            vid = 3;
        }

        if (hotEpisode < 0) {
            hotEpisode = 0;
        }
        // For an empty frames array this sets hotEpisode to -1. The length check that follows
        // returns before the value is used.
        if (hotEpisode >= frames.length) {
            hotEpisode = frames.length - 1;
        }

        if (frames.length <= 0) {
            return false;
        }

        get(subId).reset();
        get(subId).configure(subId, mirror, undolimit, createreverse, frames, 0, smoothMargin, hasStamped, hasHit, vertices[subId][vid][0], vertices[subId][vid][1], vertices[subId][vid][2], vertices[subId][vid][3], vertices[subId][vid][4], vertices[subId][vid][5], vertices[subId][vid][6], vertices[subId][vid][7], scale, vertices[subId]);
        // addFrame runs for every frame index after the first.
        for (int e = 1; e < frames.length; e++) {
            get(subId).addFrame(e, smoothMargin);
        }
        get(subId).seekFrame(hotEpisode);
        get(subId).getTrail().setCurrentFrame(vid);
        return true;

    }

    @SuppressWarnings({"Unused", "BooleanMethodIsAlwaysInverted"})
    public int updateState(final Canvas t, final ScreenScale scale, final boolean mirror) {
        // Returns 0 for no change, 1 when a touch begins, 2 while it continues and 3 when it ends,
        // judged from part 0's state before and after handleTouch.
        int changed = 0;
        if (ready && size() == size) {
            if (get(0).isReady() && get(0).isActive()) {
                // The screen's minimum Y is passed to handleTouch as the gutter.
                float gutter = scale.getMinY();
                boolean wasTouching = get(0).isTouching();
                get(0).handleTouch(t, scale, getScale(), mirror, gutter);
                boolean isTouching = get(0).isTouching();
                if (wasTouching) {
                    if (!isTouching) {
                        changed = 3;
                    }
                    else {
                        changed = 2;
                    }
                }
                else {
                    if (isTouching) {
                        changed = 1;
                    }
                }
            }
        }
        return changed;
    }

    @Override
    @SuppressWarnings({"Unused", "BooleanMethodIsAlwaysInverted"})
    protected boolean stepAll(int fps, ScreenScale scale, boolean mirror) {
        boolean isMoving;
        if (ready && size() == size) {
            // Reapplies the stored mirror, direction and speed to part 0 before each step, so a
            // fallback stop in configure is retried every frame.
            configure(getMirror(), getReversed(), speed);
            isMoving = super.stepAll(fps, scale, mirror);
        }
        else {
            isMoving = false;
        }
        return isMoving;
    }

    @Override
    public boolean applyAll(SpriteRenderer renderer, Canvas t, boolean interpolate, @SuppressWarnings("SameParameterValue") boolean lock, float fps) {
        // The caller's lock argument is ignored. Children are always applied with lock false.
        return super.applyAll(renderer, t, interpolate, false, fps);
    }

}
