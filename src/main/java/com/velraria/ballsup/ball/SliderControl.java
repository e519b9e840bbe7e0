/*
 * Draws one slider part (left, right or locator pointer) as a single animated quad group. Its part
 * 0 plays between two scale entries set in layoutSlider. beginLeftDrag and beginRightDrag start
 * that playback in opposite directions and mark a drag, and stepAll later turns the drag into a
 * released state once the child stops moving. prepareSlider lays out and builds the part lazily,
 * and stepAll keeps calling it until the group is ready. moveKnob places and scales the part from
 * a horizontal position.
 */
package com.velraria.ballsup.ball;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.ui.QuadGroup;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.tiles.TileTable;
import com.velraria.ballsup.tiles.TileTable.TileId;

public class SliderControl extends QuadGroup {
    private static int[] stateFlags = {1, 1, 0};
    /**
     * knobRange and trackHeight are the smallest and largest knob scale that moveKnob interpolates
     * between; trackStart and trackEnd bound its vertical travel.
     */
    float knobRange;
    private float knobX;
    private float knobY;
    private float sliderX;
    private float sliderY;
    float trackEnd;
    float trackHeight;
    float trackStart;
    private int[][][] frameTiles;
    private boolean leftDragging;
    private boolean leftReleased;
    private boolean rightDragging;
    private boolean rightReleased;
    private int sliderType;

    public enum SliderPart {
        SLIDER_LEFT,
        SLIDER_RIGHT,
        LOCATOR,
        MAX
    }

    /**
     * Type is clamped into 0..2, so 5 becomes 2 (LOCATOR) and -1 becomes 0. Orientation is clamped
     * against the single tile row that each part has.
     */
    public SliderControl(int type, int orientation, boolean blank, boolean hidden, int hitFlags) {
        super(1, blank, hidden, hitFlags);
        this.frameTiles = new int[][][]{new int[][]{new int[]{TileId.ROTATE_SLIDER3D_LFT.ordinal(), 0, 0, 0, 0}}, new int[][]{new int[]{TileId.ROTATE_SLIDER3D_RGT.ordinal(), 0, 0, 0, 0}}, new int[][]{new int[]{TileId.ROTATE_SLIDER_POINTER.ordinal(), 0, 0, 0, 0}}};
        this.rightReleased = false;
        this.leftDragging = false;
        this.leftReleased = false;
        this.rightDragging = false;
        if (type >= SliderPart.MAX.ordinal()) {
            type = SliderPart.MAX.ordinal() - 1;
        }
        if (type < 0) {
            type = 0;
        }
        this.sliderType = type;
        if (orientation < 0) {
            orientation = 0;
        }
        if (orientation >= this.frameTiles[this.sliderType].length) {
            orientation = this.frameTiles[this.sliderType].length - 1;
        }
        this.knobX = 1.0f;
        this.knobY = 1.0f;
        this.sliderX = 0.0f;
        this.sliderY = 0.0f;
    }

    /**
     * Places the part 10% of the screen height above the bottom, raised by half the height of the
     * left tile at 0.5 scale; that tile is used for every type. Left and right parts sit at minus
     * and plus half of maxX. The locator sits at x 0 and is 1.5 times larger.
     */
    public void layoutSlider(ScreenScale screenScale) {
        float size;
        float spanY = screenScale.getSpanY();
        screenScale.getSpanX();
        float baseY = screenScale.getMinY() + spanY * 0.1f;
        float tileHeight = TileTable.scaledHeight(this.frameTiles[0][0][0], 0.5f, screenScale);
        float offsetX = 0.5f * screenScale.getMaxX();
        if (this.sliderType == SliderPart.SLIDER_LEFT.ordinal()) {
            offsetX = -offsetX;
        }
        if (this.sliderType == SliderPart.LOCATOR.ordinal()) {
            offsetX = 0.0f;
            size = 1.5f * 0.5f;
        } else {
            size = 0.5f;
        }
        float centerY = baseY + (0.5f * tileHeight);
        // Vertical travel is a half-tile band around the centre: centerY ± 0.25 * tileHeight.
        this.trackStart = centerY - (0.25f * tileHeight);
        this.trackEnd = (0.25f * tileHeight) + centerY;
        // Knob scale range: a size of 0.5 gives 0.375 to 0.5, and the locator's 0.75 gives 0.5625
        // to 0.75.
        this.knobRange = 0.75f * size;
        this.trackHeight = size;
        if (this.sliderType == SliderPart.LOCATOR.ordinal()) {
            // Only the locator publishes a band of two tile heights either side of its centre to
            // the stats tracker.
            GameState.getStatsTracker().setOffset(centerY - (2.0f * tileHeight), (2.0f * tileHeight) + centerY);
        }
        // Both vertex entries share the same position; the fifth argument goes from 0 to size, and
        // playPart runs between these two entries.
        super.setVertex(0, 0, offsetX, centerY, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        super.setVertex(0, 1, offsetX, centerY, size, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        this.knobX = FrameSequence.computeScaledFrameWidth(0, this.frameTiles[this.sliderType], size, screenScale);
        this.knobY = FrameSequence.computeScaledFrameHeight(0, this.frameTiles[this.sliderType], size, screenScale);
        this.sliderX = offsetX;
        this.sliderY = centerY;
    }

    /**
     * Lays out the part, builds part 0 from this type's tile frames and activates the group, but
     * only while it is not ready. Returns readiness afterwards.
     */
    public boolean prepareSlider(ScreenScale screenScale) {
        if (!super.isReady()) {
            layoutSlider(screenScale);
            super.buildPart(0, false, 0, super.getMirror(), this.frameTiles[this.sliderType], 0, true, false, 500, 0, screenScale);
            super.activate();
        }
        return super.isReady();
    }

    /**
     * Returns true when a left drag is already running or finished. Otherwise it starts from an
     * idle slider; it interrupts a running right drag only when added is set, and starts after a
     * finished right drag only when force is set. It then plays part 0 from entry 0 to entry 1,
     * beginning at percent, and returns false whether or not it started.
     */
    public boolean beginLeftDrag(float percent, ScreenScale screenScale, boolean added, boolean force) {
        boolean ok;
        if (this.initVertices() || this.isLeftReleased()) {
            return true;
        }
        if (this.isRightDragging()) {
            ok = added;
        } else if (!this.isRightReleased() || force) {
            ok = true;
        } else {
            ok = false;
        }
        if (ok) {
            this.leftDragging = true;
            this.rightDragging = false;
            this.leftReleased = false;
            this.rightReleased = false;
            super.playPart(0, 0, 1, percent, true, true, true, false, screenScale);
        }
        return false;
    }

    /**
     * Mirror of beginLeftDrag. Returns true when a right drag is running or finished. A running
     * left drag is interrupted only when removed is set, and a finished one only with force.
     * Playback runs from entry 1 to entry 0.
     */
    public boolean beginRightDrag(float value, ScreenScale screenScale, boolean removed, boolean force) {
        boolean ok;
        if (this.isRightDragging() || this.isRightReleased()) {
            return true;
        }
        if (initVertices()) {
            ok = removed;
        } else if (!this.isLeftReleased() || force) {
            ok = true;
        } else {
            ok = false;
        }
        if (ok) {
            this.leftDragging = false;
            this.rightDragging = true;
            this.leftReleased = false;
            this.rightReleased = false;
            super.playPart(0, 1, 0, value, false, true, true, false, screenScale);
        }
        return false;
    }

    /**
     * Reports whether a left drag is in progress.
     */
    public boolean initVertices() {
        return this.leftDragging;
    }

    public boolean isLeftReleased() {
        return this.leftReleased;
    }

    public boolean isRightDragging() {
        return this.rightDragging;
    }

    public boolean isRightReleased() {
        return this.rightReleased;
    }

    @Override
    public void advance(boolean reverse) {
        super.advance(reverse);
    }

    @Override
    public boolean stepAll(int elapsedMillis, ScreenScale screenScale, boolean reverse) {
        if (!super.isReady()) {
            prepareSlider(screenScale);
        }
        if (super.isReady()) {
            GameState.getPersistentData();
            // Drags end here rather than in the begin methods. Once child 0 stops moving, the
            // dragging flag is swapped for the matching released flag, so the next begin call in
            // that direction returns true.
            if (initVertices() && !super.isChildMoving(0)) {
                this.leftDragging = false;
                this.leftReleased = true;
            }
            if (this.isRightDragging() && !super.isChildMoving(0)) {
                this.rightDragging = false;
                this.rightReleased = true;
            }
            // Part 0 is reset to frame 0 before every step.
            seekPartFrame(0, 0);
            super.stepAll(elapsedMillis, screenScale, reverse);
        }
        // Always returns false.
        return false;
    }

    /**
     * Position is in screen x units, and its magnitude over maxX sets the knob's place along both
     * tracks. With maxX 1 and position 0.9, the ratio exceeds 1 - 0.21875 = 0.78125, so position
     * is clamped to 0.78125 before scaleDraw.
     */
    public void moveKnob(float position, ScreenScale screenScale) {
        float mySliderVal = position / screenScale.getMaxX();
        if (mySliderVal < 0.0f) {
            mySliderVal = -mySliderVal;
        }
        if (mySliderVal > 1.0f - 0.21875f) {
            if (position < 0.0f) {
                position = -1.0f + 0.21875f;
            } else {
                position = 1.0f - 0.21875f;
            }
        }
        get(0).scaleDraw(position, screenScale);
        // With maxX 1 and a ratio of 0.5, the vertical start lies midway between trackEnd and
        // trackStart. The scale is 0.5 * (0.5 - 0.375) + 0.375 = 0.4375 for a side part. A ratio
        // of 0 gives trackEnd and knobRange.
        float mySliderVal2 = mySliderVal / screenScale.getMaxX();
        float posVertStart = this.trackEnd + ((this.trackStart - this.trackEnd) * mySliderVal2);
        float mySliderScale = ((mySliderVal2 * (this.trackHeight - this.knobRange)) + this.knobRange) * 1.0f;
        get(0).rotateDraw(posVertStart, screenScale);
        get(0).setScale(mySliderScale);
    }
}
