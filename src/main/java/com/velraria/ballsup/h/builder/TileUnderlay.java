/*
 * Builds and animates one on-screen control tile of the builder as a one-child quad group, chosen
 * by an Action ordinal. layout places the tile in one of three rows and one of six column slots
 * worked out from the ScreenScale, and updateAnimation runs it once before the group is ready;
 * UnderlayGroup later reads the offsets and scales it stores to size its background boxes.
 * slideLeft and slideRight start part 0 and set one of four motion flags, and stepAll turns a
 * finished slide into its settled flag. draw advances the group and polls it for touches; a result
 * of 1 or 2 arms a smaller box size, which stepAll applies while the tile is settled left.
 */
package com.velraria.ballsup.h.builder;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.ui.QuadGroup;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.tiles.TileTable;

public class TileUnderlay extends QuadGroup {
    /* Tiles */
    public enum Action {
        /**
         * Ordinals index flagTable, layerSteps and UnderlayGroup's tile array, so this order must
         * stay in step with those tables; MAX only sizes arrays, and the constructor clamps it
         * away.
         */
        ADD_ELEMENT,
        REMOVE_ELEMENT,
        FOCUS_OUTLINE,
        FOCUS_LEFT,
        FOCUS_RIGHT,
        FOCUS_UP,
        FOCUS_DOWN,
        CONFIRM,
        DISCARD,
        COLS_ADD,
        COLS_DEL,
        ROWS_ADD,
        ROWS_DEL,
        NEXT_ELEMENT,
        PREV_ELEMENT,
        SKY_SWITCHER,
        PREV_FOCUS_TILE,
        CUR_FOCUS_TILE,
        NEXT_FOCUS_TILE,
        MAX
    }

    /**
     * ENABLED is the only value, so its ordinal 0 is the only mode the constructor keeps.
     */
    public enum State {
        ENABLED
    }

    /**
     * One entry per Action ordinal below MAX, 19 in all, read only through flagFor; the
     * FOCUS_OUTLINE entry and the three focus-tile entries are 0, so those actions add no bit in
     * UnderlayGroup.drawAll.
     */
    private static int[] flagTable = {32, 64, 0, 2, 16, 4, 8, 16384, 8192, 512, 1024, 2048, 4096, 256, 128, 1, 0, 0, 0};

    /**
     * Clamped Action ordinal; it selects this tile's row of layerSteps and its row and slot in
     * layout.
     */
    private int action;
    /**
     * Always 0 after the constructor, since any state other than ENABLED's ordinal is reset to 0.
     */
    private int mode;
    /**
     * Set by draw when updateState reports 1 or 2, and cleared by advance, slideRight and stepAll;
     * while it holds on a tile settled left, stepAll shrinks box 0 to reducedSize.
     */
    boolean pendingFocus;

    /**
     * Returns 0, the first ordinal that UnderlayGroup.drawUnderlays iterates from.
     */
    public static int initVertices() {
        return 0;
    }

    /**
     * Ordinal 15; drawUnderlays stops here, leaving the three focus tiles after it to drawFocus.
     */
    public static int lastLayerIndex() {
        return TileUnderlay.Action.SKY_SWITCHER.ordinal();
    }

    /**
     * Together with lastFocusIndex, bounds the ordinals 16 to 18 that drawFocus walks.
     */
    public static int firstFocusIndex() {
        return TileUnderlay.Action.PREV_FOCUS_TILE.ordinal();
    }

    public static int lastFocusIndex() {
        return TileUnderlay.Action.NEXT_FOCUS_TILE.ordinal();
    }

    /**
     * Returns 0 for any index outside the table, including negatives and MAX, instead of throwing.
     */
    public static int flagFor(int layerIndex) {
        int result;
        if (layerIndex < 0 || layerIndex >= flagTable.length) {
            result = 0;
        } else {
            result = flagTable[layerIndex];
        }
        return result;
    }

    /**
     * One single-step layer per Action ordinal: the first value is a TileTable id and the rest are
     * zero. layout passes a row to FrameSequence for sizing, and updateAnimation builds part 0
     * from it; the three focus-tile rows share the same id.
     */
    private int[][][] layerSteps = {{{TileTable.TileId.BUILD_ADD_ELEMENT.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_REMOVE_ELEMENT.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_FOCUS_OUTLINE.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_FOCUS_LEFT.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_FOCUS_RIGHT.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_FOCUS_UP.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_FOCUS_DOWN.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_CONFIRM.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_DISCARD.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_COLS_ADD.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_COLS_DEL.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_ROWS_ADD.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_ROWS_DEL.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_NEXT_ELEMENT.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_PREV_ELEMENT.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.BUILD_SKY_SWITCHER.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.TILE_THEME1_NONE.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.TILE_THEME1_NONE.ordinal(), 0, 0, 0, 0}}, {{TileTable.TileId.TILE_THEME1_NONE.ordinal(), 0, 0, 0, 0}}};
    /**
     * At most one of these four is true: slideLeft or slideRight sets its sliding flag and clears
     * the rest, and stepAll swaps a sliding flag for the matching settled one.
     */
    private boolean rightSettled = false;
    private boolean slidingLeft = false;
    private boolean leftSettled = false;
    private boolean slidingRight = false;
    /**
     * Frame width and height at the final tile size, plus the tile centre. The end of layout
     * writes them and UnderlayGroup.layoutAll reads them; until then they hold 1 and 0.
     */
    private float scaleX;
    private float scaleY;
    private float offsetX;
    private float offsetY;

    /**
     * Four-float scratch that AnimationTable.fillOffsets refills on each drawAt call.
     */
    float[] tileOffsets;
    /**
     * Scale given to box 0 in stepAll; reducedSize is three quarters of it and is used only while
     * pendingFocus holds on a tile settled left.
     */
    float size2;
    float reducedSize;

    /**
     * Clamps out-of-range actions, so -3 becomes 0 and 25 becomes 18, which keeps every later
     * lookup in layerSteps and flagTable in bounds.
     */
    public TileUnderlay(int action, int state, boolean sync, boolean flip, int elapsed) {
        super(1, sync, flip, elapsed);
        this.scaleY = 1.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.scaleX = 1.0f;
        if (action >= TileUnderlay.Action.MAX.ordinal()) {
            action = TileUnderlay.Action.MAX.ordinal() - 1;
        }
        if (action < 0) {
            action = 0;
        }
        this.action = action;
        this.tileOffsets = new float[4];
        if (state < TileUnderlay.State.ENABLED.ordinal()) {
            state = 0;
        }
        if (state > TileUnderlay.State.ENABLED.ordinal()) {
            state = 0;
        }
        this.mode = state;
        this.pendingFocus = false;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    /**
     * Splits the usable width into six equal cells and sets the two vertices of part 0 for this
     * action. Each clamped action falls into exactly one of the three action groups below, so the
     * tile position is always set from a slot.
     */
    public void layout(ScreenScale scaling) {
        float widthO = scaling.getSpanY();
        float fL = scaling.getMinX();
        // The columns run from 5% of the width inside the left edge to its mirror across x = 0;
        // with minX -1 and spanX 2, leftX is -0.9, gap is 0.3 and xs runs -0.9, -0.6 … 0.9.
        float leftX = (0.05f * scaling.getSpanX()) + fL;
        float widthP = scaling.getSpanX();
        float cM = -leftX;
        float gap = (cM - leftX) / 6.0f;
        float[] xs = new float[7];
        for (int col = 0; col <= 6; col++) {
            xs[col] = (col * gap) + leftX;
        }
        // Every cell has the same width, so later code uses cellWidths[0] as the slot stride; each
        // gap is 5% of a cell, 0.015 in the example.
        float[] cellWidths = new float[6];
        float[] cellGaps = new float[6];
        for (int i = 0; i < 6; i++) {
            float cellWidth = xs[i + 1] - xs[i];
            float cgAp = 0.05f * cellWidth;
            cellWidths[i] = cellWidth;
            cellGaps[i] = cgAp;
        }
        // Rows are fractions of the height span. The middle row lies between midY and wideHalf,
        // 0.65 and 0.74 spans below maxY, and the lower rows stack upward from 8% of a span above
        // minY in steps of 9% of a span.
        float top = scaling.getMaxY();
        float topY = top - (0.5f * widthO);
        float topGap = 0.2f * (top - topY);
        float midY = topY - (0.15f * widthO);
        float midGap = 0.2f * (topY - midY);
        float wideHalf = midY - (0.09f * widthO);
        float wideGap = 0.2f * (midY - wideHalf);
        // Centre of the middle row, where the first action group is placed.
        float baseY = wideHalf + (0.5f * (midY - wideHalf));
        float bot = scaling.getMinY();
        float lowPos = (0.08f * widthO) + bot;
        float lowGap = 0.2f * (lowPos - bot);
        float lowY = (0.09f * widthO) + lowPos;
        float highGap = 0.2f * (lowY - lowPos);
        // tileY is the centre of the lowest row, used by the third group; topRowMid, two lines
        // down, is the centre of the row above it, used by the second group.
        float tileY = lowPos + (0.5f * (lowY - lowPos));
        float topRowY = lowY + (0.09f * widthO);
        float topRowGap = 0.2f * (topRowY - lowY);
        float topRowMid = (0.5f * (topRowY - lowY)) + lowY;
        float hiX = topRowY - (0.5f * topRowGap);
        float hiY = (0.5f * topRowGap) + lowY;
        float loLowH = lowY - (0.5f * highGap);
        float loHighH = (0.5f * highGap) + lowPos;
        int[][] aLay = this.layerSteps[0];
        // The tile size is limited by the free height of its row and by the cell width
        float availH = (midY - (0.5f * wideGap)) - (wideHalf + (0.5f * wideGap));
        // After removing half a gap at each edge, the row keeps 80% of its 0.09-span height, so
        // the height limit is requested at 7.2 percent of the span.
        float hWide = FrameSequence.computeHeightScale(0, this.layerSteps[0], 100.0f * (availH / widthO), scaling);
        float availW = cellWidths[0] - cellGaps[0];
        // The cell minus one gap is 95% of a cell, which is 14.25 percent of spanX for the example
        // columns.
        float wWide = FrameSequence.computeWidthScale(0, this.layerSteps[0], 100.0f * (availW / widthP), scaling);
        // Keeping the smaller of the two scales makes the tile fit both its row and its cell.
        float wTile = hWide < wWide ? hWide : wWide;
        float csxS;
        float scx1;
        float tileX;
        float rowY;
        int stateId;
        int gMode;
        // First group, on the baseY row: FOCUS_LEFT, FOCUS_UP, FOCUS_DOWN, FOCUS_RIGHT,
        // ADD_ELEMENT and REMOVE_ELEMENT take slots 0 to 5.
        if (action == TileUnderlay.Action.ADD_ELEMENT.ordinal() || action == TileUnderlay.Action.REMOVE_ELEMENT.ordinal() || action == TileUnderlay.Action.FOCUS_LEFT.ordinal() || action == TileUnderlay.Action.FOCUS_RIGHT.ordinal() || action == TileUnderlay.Action.FOCUS_UP.ordinal() || action == TileUnderlay.Action.FOCUS_DOWN.ordinal()) {
            stateId = TileUnderlay.State.ENABLED.ordinal();
            aLay = this.layerSteps[action];
            // The anchor vertex is a tenth of the tile size and sits half a frame width inside the
            // left column edge.
            csxS = wTile * 0.1f;
            float gw = FrameSequence.computeScaledFrameWidth(stateId, aLay, wTile, scaling);
            scx1 = xs[0] + (0.5f * gw);
            int slot = 0;
            if (action == TileUnderlay.Action.ADD_ELEMENT.ordinal()) {
                slot = 4;
            }
            if (action == TileUnderlay.Action.REMOVE_ELEMENT.ordinal()) {
                slot = 5;
            }
            if (action == TileUnderlay.Action.FOCUS_LEFT.ordinal()) {
                slot = 0;
            }
            if (action == TileUnderlay.Action.FOCUS_RIGHT.ordinal()) {
                slot = 3;
            }
            if (action == TileUnderlay.Action.FOCUS_UP.ordinal()) {
                slot = 1;
            }
            if (action == TileUnderlay.Action.FOCUS_DOWN.ordinal()) {
                slot = 2;
            }
            // Slots step by one cell width from the anchor, so ADD_ELEMENT at slot 4 lands 4 × 0.3
            // = 1.2 right of scx1 in the example.
            tileX = (slot * cellWidths[0]) + scx1;
            rowY = baseY;
            gMode = 1;
        } else {
            // Defaults for actions of the other two groups, which overwrite them below; baseY is
            // zeroed here, so those groups must set it again.
            gMode = 0;
            csxS = 1.0f;
            scx1 = 0.0f;
            stateId = 0;
            rowY = 0.0f;
            tileX = 0.0f;
            baseY = 0.0f;
        }
        // Second group, on the row centred at topRowMid: the element browser tiles and the three
        // focus tiles. The outline tile and the focus tiles are enlarged by their multipliers
        // before wTile is stored.
        if (action == TileUnderlay.Action.FOCUS_OUTLINE.ordinal() || action == TileUnderlay.Action.NEXT_ELEMENT.ordinal() || action == TileUnderlay.Action.PREV_ELEMENT.ordinal() || action == TileUnderlay.Action.SKY_SWITCHER.ordinal() || action == TileUnderlay.Action.PREV_FOCUS_TILE.ordinal() || action == TileUnderlay.Action.CUR_FOCUS_TILE.ordinal() || action == TileUnderlay.Action.NEXT_FOCUS_TILE.ordinal()) {
            stateId = TileUnderlay.State.ENABLED.ordinal();
            aLay = this.layerSteps[action];
            csxS = wTile * 0.1f;
            // Unlike the other groups, this anchor's half-width comes from layer 0 at state 0, not
            // from this action's own layer.
            float gwF = FrameSequence.computeScaledFrameWidth(0, this.layerSteps[0], wTile, scaling);
            scx1 = xs[0] + (0.5f * gwF);
            float slot1 = 0.0f;
            if (action == TileUnderlay.Action.PREV_ELEMENT.ordinal()) {
                slot1 = 0.0f;
            }
            if (action == TileUnderlay.Action.NEXT_ELEMENT.ordinal()) {
                slot1 = 4.0f;
            }
            if (action == TileUnderlay.Action.FOCUS_OUTLINE.ordinal()) {
                slot1 = 2.0f;
                // Changing wTile here also changes size2, reducedSize and the frame sizes computed
                // after the groups.
                wTile *= 1.4f;
            }
            if (action == TileUnderlay.Action.SKY_SWITCHER.ordinal()) {
                slot1 = 5.0f;
            }
            if (action == TileUnderlay.Action.PREV_FOCUS_TILE.ordinal()) {
                slot1 = 1.0f;
                wTile *= 1.5f;
            }
            if (action == TileUnderlay.Action.CUR_FOCUS_TILE.ordinal()) {
                slot1 = 2.0f;
                wTile *= 1.640625f;
            }
            if (action == TileUnderlay.Action.NEXT_FOCUS_TILE.ordinal()) {
                slot1 = 3.0f;
                wTile *= 1.5f;
            }
            tileX = scx1 + (slot1 * cellWidths[0]);
            gMode = 1;
            baseY = topRowMid;
            rowY = topRowMid;
        }
        // Third group, on the lowest row, whose centre tileY becomes baseY; DISCARD, ROWS_ADD,
        // ROWS_DEL, COLS_ADD, COLS_DEL and CONFIRM take slots 0 to 5.
        if (action == TileUnderlay.Action.ROWS_ADD.ordinal() || action == TileUnderlay.Action.ROWS_DEL.ordinal() || action == TileUnderlay.Action.COLS_ADD.ordinal() || action == TileUnderlay.Action.COLS_DEL.ordinal() || action == TileUnderlay.Action.CONFIRM.ordinal() || action == TileUnderlay.Action.DISCARD.ordinal()) {
            stateId = TileUnderlay.State.ENABLED.ordinal();
            aLay = this.layerSteps[action];
            csxS = wTile * 0.1f;
            float gwD = FrameSequence.computeScaledFrameWidth(stateId, aLay, wTile, scaling);
            scx1 = xs[0] + (0.5f * gwD);
            int slot2 = 0;
            if (action == TileUnderlay.Action.DISCARD.ordinal()) {
                slot2 = 0;
            }
            if (action == TileUnderlay.Action.ROWS_ADD.ordinal()) {
                slot2 = 1;
            }
            if (action == TileUnderlay.Action.ROWS_DEL.ordinal()) {
                slot2 = 2;
            }
            if (action == TileUnderlay.Action.COLS_ADD.ordinal()) {
                slot2 = 3;
            }
            if (action == TileUnderlay.Action.COLS_DEL.ordinal()) {
                slot2 = 4;
            }
            if (action == TileUnderlay.Action.CONFIRM.ordinal()) {
                slot2 = 5;
            }
            tileX = scx1 + (slot2 * cellWidths[0]);
            gMode = 1;
            baseY = tileY;
        } else {
            // For the first two groups the tile shares its anchor's row, so tileY takes rowY;
            // without this the second vertex would sit on the lowest row.
            tileY = rowY;
        }
        // Stored for stepAll, which sets box 0 to one of these two sizes on every step.
        this.size2 = wTile;
        this.reducedSize = 0.75f * wTile;
        super.setVertex(0, 0, scx1, baseY, csxS, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        super.setVertex(0, 1, tileX, tileY, wTile, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        // The frame size at the final wTile and the tile centre are the values
        // UnderlayGroup.layoutAll combines to place the boxes.
        if (gMode != 0) {
            this.scaleX = FrameSequence.computeScaledFrameWidth(stateId, aLay, wTile, scaling);
            this.scaleY = FrameSequence.computeScaledFrameHeight(stateId, aLay, wTile, scaling);
            this.offsetX = tileX;
            this.offsetY = tileY;
        }
    }

    /**
     * Lays out and builds part 0 from this action's layer only while the group is not ready, so
     * after activation a call just reports readiness; UnderlayGroup.layoutAll uses that result to
     * tell when every tile is done.
     */
    public boolean updateAnimation(ScreenScale s) {
        if (!super.isReady()) {
            layout(s);
            super.buildPart(0, false, 0, super.getMirror(), this.layerSteps[this.action], 0, true, false, 500, 0, s);
            super.activate();
        }
        return super.isReady();
    }

    /**
     * Returns true only when a leftward slide is already running or finished, and then starts
     * nothing. Otherwise the slide starts when the tile is idle, when it is sliding right and
     * forceLeft is set, or when it is settled right and forceRight is set; the method returns
     * false whether or not it started.
     */
    public boolean slideLeft(float xOff, ScreenScale scaling, boolean forceLeft, boolean forceRight) {
        boolean playing = false;
        if (isSlidingLeft() || isLeftSettled()) {
            playing = true;
        } else {
            boolean go = false;
            if (isSlidingRight()) {
                if (forceLeft) {
                    go = true;
                }
            } else if (isRightSettled()) {
                if (forceRight) {
                    go = true;
                }
            } else {
                go = true;
            }
            if (go) {
                this.slidingLeft = true;
                this.slidingRight = false;
                this.leftSettled = false;
                this.rightSettled = false;
                super.playPart(0, 0, 1, xOff, false, true, true, false, scaling);
            }
        }
        return playing;
    }

    /**
     * Mirrors slideLeft but clears pendingFocus first and plays part 0 with its two index
     * arguments swapped. Here forceLeft allows interrupting a leftward slide, and forceRight
     * allows leaving the left-settled state.
     */
    public boolean slideRight(float xOff, ScreenScale scaling, boolean forceLeft, boolean forceRight) {
        boolean playing = false;
        this.pendingFocus = false;
        if (isSlidingRight() || isRightSettled()) {
            playing = true;
        } else {
            boolean go = false;
            if (isSlidingLeft()) {
                if (forceLeft) {
                    go = true;
                }
            } else if (isLeftSettled()) {
                if (forceRight) {
                    go = true;
                }
            } else {
                go = true;
            }
            if (go) {
                this.slidingLeft = false;
                this.slidingRight = true;
                this.leftSettled = false;
                this.rightSettled = false;
                super.playPart(0, 1, 0, xOff, false, true, true, false, scaling);
            }
        }
        return playing;
    }

    public boolean isSlidingLeft() {
        return this.slidingLeft;
    }

    public boolean isLeftSettled() {
        return this.leftSettled;
    }

    public boolean isSlidingRight() {
        return this.slidingRight;
    }

    public boolean isRightSettled() {
        return this.rightSettled;
    }

    /**
     * Any outside advance also drops a pending focus, so a press recorded by draw does not survive
     * UnderlayGroup.resetAll.
     */
    @Override
    public void advance(boolean flip) {
        super.advance(flip);
        this.pendingFocus = false;
    }

    /**
     * Returns 0 until the group is ready, and always 0 for the three focus tiles, which are not
     * polled. Otherwise it returns what updateState reports: 1 becomes a flag bit in
     * UnderlayGroup.drawAll, and 1 or 2 sets pendingFocus.
     */
    public int draw(Canvas c, ScreenScale scaling) {
        int r = 0;
        if (super.isReady()) {
            boolean keepAdvancing = true;
            // A tile settled left stops advancing once child 0 has stopped moving, which holds it
            // in place; in every other state it keeps advancing.
            if (isLeftSettled() && !super.isChildMoving(0)) {
                keepAdvancing = false;
            }
            if (keepAdvancing) {
                super.advance(true);
            }
            if (this.action == TileUnderlay.Action.PREV_FOCUS_TILE.ordinal() || this.action == TileUnderlay.Action.CUR_FOCUS_TILE.ordinal() || this.action == TileUnderlay.Action.NEXT_FOCUS_TILE.ordinal()) {
                r = 0;
            } else {
                int selected = super.updateState(c, scaling, false);
                r = selected;
                if (selected == 1 || selected == 2) {
                    this.pendingFocus = true;
                } else {
                    this.pendingFocus = false;
                }
            }
        }
        return r;
    }

    /**
     * Turns a slide flag into its settled flag on the first ready step where isChildMoving(0) is
     * false, then sizes box 0 and steps the group. It always returns false.
     */
    @Override
    public boolean stepAll(int msElapsed, ScreenScale scaling, boolean cycle) {
        float boxSize = 0.0f;
        // Layout and build are driven from here too, so a tile stepped before
        // UnderlayGroup.layoutAll still becomes ready.
        if (!super.isReady()) {
            updateAnimation(scaling);
        }
        if (super.isReady()) {
            if (isSlidingLeft() && !super.isChildMoving(0)) {
                this.slidingLeft = false;
                this.leftSettled = true;
            }
            if (isSlidingRight() && !super.isChildMoving(0)) {
                this.slidingRight = false;
                this.rightSettled = true;
            }
            boxSize = this.size2;
            boolean playTap = false;
            // The reduced size applies only to a tile settled left with a press pending; in every
            // other case the press is dropped at once, so it cannot take effect after a later
            // slide.
            if (!isSlidingLeft() && !isSlidingRight() && !isRightSettled() && isLeftSettled() && this.pendingFocus) {
                playTap = true;
                boxSize = this.reducedSize;
            }
            if (!playTap) {
                this.pendingFocus = false;
            }
            // Box 0 is rescaled on every step, which restores size2 as soon as the condition
            // lapses.
            super.get(0).setScale(boxSize);
            super.stepAll(msElapsed, scaling, cycle);
        }
        return false;
    }

    /**
     * Fills the shared offsets and picks the frame for cellState and flags. It returns true
     * without drawing when AnimationTable.sequenceOf(cellState) equals flags; otherwise it returns
     * drawAll's result with those offsets.
     */
    public boolean drawAt(SpriteRenderer r, boolean resetCache, float glTS, int cellState, int flags) {
        AnimationTable.fillOffsets(this.tileOffsets, cellState, flags);
        int frameIndex = AnimationTable.frameFor(cellState, flags);
        return AnimationTable.sequenceOf(cellState) == flags ? true : super.drawAll(r, resetCache, false, glTS, frameIndex, this.tileOffsets);
    }
}
