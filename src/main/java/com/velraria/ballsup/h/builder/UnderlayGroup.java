/*
 * Owns one TileUnderlay per Action ordinal and three UiUnderlayBox backgrounds, each box spanning
 * a pair of tiles in one row. update calls layoutAll until every tile is ready, and that call also
 * fixes the box bounds. From then on each update makes the boxes appear and the tiles slide left
 * while discard or confirm is set, and otherwise makes the boxes disappear and the tiles slide
 * right; then it steps every tile. drawAll polls the tiles for touches and merges their flag bits,
 * while drawBoxes, drawUnderlays and drawFocus render; drawFocus, enableFlag and disableFlag share
 * the flags field.
 */
package com.velraria.ballsup.h.builder;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.ui.UiUnderlayBox;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.map.AnimationTable;

public class UnderlayGroup {
    /**
     * Starts at 1; drawFocus rebases it through AnimationTable for each visible focus tile, and
     * enableFlag and disableFlag set or clear one action in it.
     */
    int flags;
    int lastIndex;
    private UiUnderlayBox[] boxes;
    private TileUnderlay[] underlays;
    /**
     * Per tile, whether discard or confirm was set on the latest update; every entry gets the same
     * value.
     */
    private boolean[] animating;

    /**
     * Delegates to TileUnderlay.flagFor, so out-of-range indexes give 0.
     */
    public static int flagOf(int action) {
        return TileUnderlay.flagFor(action);
    }

    /* Public Group Interface */
    public UnderlayGroup() {
        this.flags = 1;
        this.boxes = new UiUnderlayBox[UnderlayGroup.UnderlayLayer.MAX.ordinal()];
        for (int i = 0; i < UnderlayGroup.UnderlayLayer.MAX.ordinal(); i++) {
            this.boxes[i] = new UiUnderlayBox("Main Underlay Box(" + Integer.toString(i) + ")");
        }
        this.underlays = new TileUnderlay[TileUnderlay.Action.MAX.ordinal()];
        this.animating = new boolean[TileUnderlay.Action.MAX.ordinal()];
        for (int i = 0; i < this.underlays.length; i++) {
            this.animating[i] = false;
            this.underlays[i] = new TileUnderlay(i, TileUnderlay.State.ENABLED.ordinal(), true, true, 0);
        }
        this.lastIndex = -1;
    }

    /**
     * Guards indexed access: a negative index, one past the end or an empty slot gives false.
     */
    private boolean hasUnderlay(int index) {
        boolean result = false;
        if (this.underlays != null && index >= 0 && index < this.underlays.length && this.underlays[index] != null) {
            result = true;
        }
        return result;
    }

    /**
     * False when tile 0 is absent; otherwise true only if every tile reports ready.
     */
    public boolean allFinished() {
        boolean good = false;
        if (hasUnderlay(0)) {
            good = true;
            for (int i = 0; i < this.underlays.length; i++) {
                if (!this.underlays[i].isReady()) {
                    good = false;
                }
            }
        }
        return good;
    }

    /**
     * Returns true only on a call that starts with some tile not ready and ends with every present
     * tile ready. Once all tiles are ready it returns false and leaves the box bounds alone, so
     * the bounds are set on the call where the last tile becomes ready.
     */
    public boolean layoutAll(ScreenScale s) {
        boolean done = false;
        if (!allFinished()) {
            done = true;
            for (int i = 0; i < this.underlays.length; i++) {
                if (hasUnderlay(i)) {
                    if (!this.underlays[i].updateAnimation(s)) {
                        done = false;
                    }
                }
            }
        }
        if (done) {
            for (int i = 0; i < UnderlayGroup.UnderlayLayer.MAX.ordinal(); i++) {
                // Box i spans the tiles named by layerPairs[i]. The low x and y edges come from
                // the first and third entries with the negative factors, and the high edges from
                // the second and fourth with the positive ones. For box 0, with FOCUS_LEFT at
                // offsetX -0.75 and scaleX 0.2, x0 is -0.75 - 0.8 × 0.2 = -0.91.
                if (this.underlays[layerPairs[i][0]] != null && this.underlays[layerPairs[i][1]] != null && this.underlays[layerPairs[i][2]] != null && this.underlays[layerPairs[i][3]] != null) {
                    float x0off = this.underlays[layerPairs[i][0]].getOffsetX();
                    float x0 = x0off + (sizeFactors[i][0] * this.underlays[layerPairs[i][0]].getScaleX());
                    float x1off = this.underlays[layerPairs[i][1]].getOffsetX();
                    float x1 = x1off + (sizeFactors[i][1] * this.underlays[layerPairs[i][1]].getScaleX());
                    float y0off = this.underlays[layerPairs[i][2]].getOffsetY();
                    float y0 = y0off + (sizeFactors[i][2] * this.underlays[layerPairs[i][2]].getScaleY());
                    float y1off = this.underlays[layerPairs[i][3]].getOffsetY();
                    float y1 = y1off + (sizeFactors[i][3] * this.underlays[layerPairs[i][3]].getScaleY());
                    float red1 = colorRanges[i][0];
                    float red2 = colorRanges[i][1];
                    float green1 = colorRanges[i][2];
                    float green2 = colorRanges[i][3];
                    boxes[i].setBounds(x0, x1, y0, y1, red1, red2, green1, green2, true, s);
                }
            }
        }
        return done;
    }

    public void drawBoxes(SpriteRenderer r, Canvas c, boolean resetCache, float glTS) {
        if (this.boxes != null) {
            for (int i = 0; i < boxes.length; i++) {
                if (this.boxes[i] != null) {
                    this.boxes[i].draw(r, c, false, glTS);
                }
            }
        }
    }

    /**
     * Draws ordinals 0 to 15 and skips tiles settled right. Only the first non-null tile can
     * receive resetCache as given; it is cleared after that tile even if the tile was skipped.
     */
    public void drawUnderlays(SpriteRenderer r, Canvas c, boolean resetCache, float glTS) {
        if (this.underlays != null) {
            for (int i = TileUnderlay.initVertices(); i <= TileUnderlay.lastLayerIndex(); i++) {
                if (this.underlays[i] != null) {
                    if (!this.underlays[i].isRightSettled()) {
                        this.underlays[i].applyAll(r, c, resetCache, false, glTS);
                    }
                    resetCache = false;
                }
            }
        }
    }

    /**
     * Walks focus tiles 16 to 18 and toggles cellState before each drawn tile, so consecutive
     * visible tiles see alternating states. The stored flags are rebased for that state;
     * PREV_FOCUS_TILE draws with setFlag applied, NEXT_FOCUS_TILE with clearFlag applied, and
     * CUR_FOCUS_TILE with the base flags.
     */
    public void drawFocus(SpriteRenderer r, Canvas c, boolean resetCache, float glTS, int cellState) {
        if (this.underlays != null) {
            for (int i = TileUnderlay.firstFocusIndex(); i <= TileUnderlay.lastFocusIndex(); i++) {
                if (this.underlays[i] != null) {
                    if (!this.underlays[i].isRightSettled()) {
                        cellState = AnimationTable.toggleIndex(cellState);
                        this.flags = AnimationTable.baseFlags(cellState, this.flags);
                        int fl = this.flags;
                        if (i == TileUnderlay.Action.PREV_FOCUS_TILE.ordinal()) {
                            fl = AnimationTable.setFlag(cellState, this.flags);
                        }
                        if (i == TileUnderlay.Action.NEXT_FOCUS_TILE.ordinal()) {
                            fl = AnimationTable.clearFlag(cellState, this.flags);
                        }
                        this.underlays[i].drawAt(r, resetCache, glTS, cellState, fl);
                    }
                    resetCache = false;
                }
            }
        }
    }

    /**
     * Returns 0 until every tile is ready. A tile whose draw returns 1 adds its flagFor bit, so
     * with ADD_ELEMENT and CONFIRM both touched the result is 32 | 16384; a return of 2 only marks
     * that tile's pendingFocus.
     */
    public int drawAll(Canvas c, ScreenScale s) {
        int flags = 0;
        if (allFinished()) {
            for (int i = 0; i < this.underlays.length; i++) {
                if (!(i == TileUnderlay.Action.PREV_FOCUS_TILE.ordinal() || i == TileUnderlay.Action.CUR_FOCUS_TILE.ordinal() || i == TileUnderlay.Action.NEXT_FOCUS_TILE.ordinal()) && this.underlays[i] != null) {
                    int val = this.underlays[i].draw(c, s);
                    if (val == 1) {
                        flags |= UnderlayGroup.flagOf(i);
                    }
                }
            }
        }
        return flags;
    }

    /**
     * Advances every tile with clear as its flip argument, which also drops each tile's pending
     * focus.
     */
    public void resetAll(boolean clear) {
        for (int i = 0; i < this.underlays.length; i++) {
            if (getUnderlay(i) != null) {
                getUnderlay(i).advance(clear);
            }
        }
    }

    /**
     * Slides only a ready tile, and the tile's own rules decide whether the slide starts.
     */
    public void slideLeftAt(int index, float glTS, boolean animating, boolean activeAnimation, ScreenScale s) {
        if (hasUnderlay(index)) {
            if (this.underlays[index].isReady()) {
                this.underlays[index].slideLeft(glTS, s, animating, activeAnimation);
            }
        }
    }

    public void slideRightAt(int index, float glTS, boolean animating, boolean activeAnimation, ScreenScale s) {
        if (hasUnderlay(index)) {
            if (this.underlays[index].isReady()) {
                this.underlays[index].slideRight(glTS, s, animating, activeAnimation);
            }
        }
    }

    public TileUnderlay getUnderlay(int index) {
        if (hasUnderlay(index)) {
            return this.underlays[index];
        } else {
            return null;
        }
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * Changes the shared flags value that drawFocus later rebases.
     */
    public void enableFlag(int action) {
        this.flags = AnimationTable.setFlag(action, this.flags);
    }

    public void disableFlag(int action) {
        this.flags = AnimationTable.clearFlag(action, this.flags);
    }

    /**
     * Always returns true. It lays out first if any tile is not ready, and does nothing more until
     * all are.
     */
    public boolean update(long now, ScreenScale s, boolean discard, boolean confirm, float speed, int cellState) {
        if (!allFinished()) {
            layoutAll(s);
        }
        if (allFinished()) {
            if (boxes != null) {
                for (int i = 0; i < this.boxes.length; i++) {
                    if (boxes[i] != null) {
                        // Without discard or confirm, each box starts disappearing unless it
                        // already is or has finished; with either one, it starts appearing unless
                        // it is already appearing or holding. Each box is then updated with the
                        // time.
                        if (!discard && !confirm) {
                            if (!boxes[i].isDisappearing() && !boxes[i].isFinished()) {
                                boxes[i].disappear(speed);
                            }
                        } else {
                            if (!boxes[i].isAppearing() && !boxes[i].isHolding()) {
                                boxes[i].appear(speed);
                            }
                        }
                        boxes[i].update(now, s);
                    }
                }
            }
            if (discard || confirm) {
                for (int i = 0; i < underlays.length; i++) {
                    animating[i] = true;
                }
            } else {
                for (int i = 0; i < underlays.length; i++) {
                    animating[i] = false;
                }
            }
            for (int i = 0; i < this.underlays.length; i++) {
                if (this.underlays[i] != null) {
                    // Both force flags are true, so a tile sliding the other way turns at once,
                    // while the sliding and settled checks keep a running slide from being
                    // restarted every frame.
                    if (discard || confirm) {
                        if (animating[i] && !this.underlays[i].isLeftSettled()) {
                            if (!this.underlays[i].isSlidingLeft()) {
                                slideLeftAt(i, speed, true, true, s);
                            }
                        }
                    } else if (!animating[i] && !this.underlays[i].isRightSettled() && !this.underlays[i].isSlidingRight()) {
                        slideRightAt(i, speed, true, true, s);
                    }
                    boolean skip = false;
                    // While discard or confirm holds, a tile that has settled left is reconfigured
                    // with configure(true, true, 0) on every update.
                    if (animating[i] && getUnderlay(i) != null) {
                        if (getUnderlay(i).isLeftSettled()) {
                            skip = true;
                        }
                    }
                    if (skip) {
                        getUnderlay(i).configure(true, true, 0);
                    } else {
                        getUnderlay(i).isSlidingRight();
                    }
                    // Each tile steps with the time cast to int, and its stepAll turns finished
                    // slides into settled flags.
                    this.underlays[i].stepAll((int) now, s, false);
                }
            }
        }
        return true;
    }

    /* Private Distribution Map*/

    /* Layer Key - Allows grouping pairs of tiles into singular layers that occur at same height  */
    enum UnderlayLayer {
        UNDER_LAYER_3,

        UNDER_LAYER_4,

        UNDER_LAYER_5,

        MAX
    }

    /**
     * For each box, the four tiles whose offsets give x0, x1, y0 and y1 in that order; each box
     * repeats one pair, so each tile of the pair sets both an x edge and a y edge.
     */
    private static final int[][] layerPairs = {
            {
                    TileUnderlay.Action.FOCUS_LEFT.ordinal(),
                    TileUnderlay.Action.REMOVE_ELEMENT.ordinal(),
                    TileUnderlay.Action.FOCUS_LEFT.ordinal(),
                    TileUnderlay.Action.REMOVE_ELEMENT.ordinal()
            },
            {
                    TileUnderlay.Action.PREV_ELEMENT.ordinal(),
                    TileUnderlay.Action.NEXT_ELEMENT.ordinal(),
                    TileUnderlay.Action.PREV_ELEMENT.ordinal(),
                    TileUnderlay.Action.NEXT_ELEMENT.ordinal()
            },
            {
                    TileUnderlay.Action.DISCARD.ordinal(),
                    TileUnderlay.Action.CONFIRM.ordinal(),
                    TileUnderlay.Action.DISCARD.ordinal(),
                    TileUnderlay.Action.CONFIRM.ordinal()
            }
    };

    /**
     * Multiples of each tile's frame width or height added to its centre: ±0.8 reaches 80% of a
     * frame width beyond each end tile's centre, and ±0.6 reaches 60% of a frame height on either
     * side.
     */
    private static final float sizeFactors[][] = {
            { -0.80f, 0.80f, -0.60f, 0.60f },
            { -0.80f, 0.80f, -0.60f, 0.60f },
            { -0.80f, 0.80f, -0.60f, 0.60f }
    };

    /**
     * Passed to setBounds as red1, red2, green1 and green2, the same for every box.
     */
    private static final float colorRanges[][] = {
            { 0.60f, 1.0f, 0.80f, 1.0f },
            { 0.60f, 1.0f, 0.80f, 1.0f },
            { 0.60f, 1.0f, 0.80f, 1.0f }
    };
}
