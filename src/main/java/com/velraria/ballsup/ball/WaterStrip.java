/*
 * Draws one horizontal band of water as a single sprite child whose frames are the twelve water
 * layer tiles, one per StripId. rebuildStrip builds that child with every layer as a frame, and
 * selectStrip seeks the frame and loads the matching tile colour. layoutStrip stacks the band
 * below a map-derived y position and fills a transform matrix. drawStripPart re-selects the frame
 * for the active theme and steps the child, and applyAll draws through the transform only when the
 * band overlaps the screen. The ready flag is set only by markReady and cleared by reset or a
 * failed updateReady.
 */
package com.velraria.ballsup.ball;

import android.opengl.Matrix;

import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.physics.BodyList;
import com.velraria.ballsup.physics.StrokeController;
import com.velraria.ballsup.tiles.TileTable;
import com.velraria.ballsup.tiles.TileTable.TileId;
import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.LiveMap;

import java.lang.reflect.Array;

public class WaterStrip extends BodyList {
    /**
     * posY, scale and rowOffset record the last layout: the centre y, a fixed 1, and the height
     * scale written into the transform.
     */
    float posX;
    float posY;
    float rowOffset;
    float scale;
    /**
     * Rows follow StripId order, so a clamped strip id indexes both this table and the child's
     * frame list.
     */
    private int[][] layerTiles = {new int[]{TileId.TILE_THEME_1D_WATER_TOP_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_1D_WATER_CTR_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_1D_WATER_BTM_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_1D_WATER_REPEATING_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_2D_WATER_TOP_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_2D_WATER_CTR_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_2D_WATER_BTM_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_2D_WATER_REPEATING_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_3D_WATER_TOP_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_3D_WATER_CTR_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_3D_WATER_BTM_LAYER.ordinal(), 0, 0, 0, 0}, new int[]{TileId.TILE_THEME_3D_WATER_REPEATING_LAYER.ordinal(), 0, 0, 0, 0}};
    private boolean drawn;
    private boolean ready;
    boolean onScreen;
    boolean hidden;
    /**
     * Last selected strip id; -1 until selectStrip or rebuildStrip runs.
     */
    int currentStrip;
    float[] color;
    protected float[][] vertexData;
    float[] tint;
    boolean showing;
    /**
     * Column-major 4x4 matrix in android.opengl.Matrix layout; layoutStrip writes the x scale, y
     * scale and translation into it.
     */
    float[] transform;

    public enum StripId {
        THEME_1_STRIP_1,
        THEME_1_STRIP_2,
        THEME_1_STRIP_3,
        THEME_1_STRIP_4,
        THEME_2_STRIP_1,
        THEME_2_STRIP_2,
        THEME_2_STRIP_3,
        THEME_2_STRIP_4,
        THEME_3_STRIP_1,
        THEME_3_STRIP_2,
        THEME_3_STRIP_3,
        THEME_3_STRIP_4,
        MAX
    }

    /**
     * Clamps into 0..11, so -3 becomes 0 and 20 becomes 11.
     */
    public static int clampStripId(int stripId) {
        if (stripId < 0) {
            stripId = 0;
        }
        return stripId >= StripId.MAX.ordinal() ? StripId.MAX.ordinal() - 1 : stripId;
    }

    public WaterStrip() {
        this.drawn = false;
        this.onScreen = false;
        this.hidden = false;
        this.showing = false;
        this.transform = new float[16];
        this.color = new float[4];
        this.tint = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
        this.currentStrip = -1;
        // Four rows of eight floats, all set the same by initVertices; row 0 supplies the scalar
        // arguments to configure in rebuildStrip.
        this.vertexData = (float[][]) Array.newInstance(float.class, 4, 8);
        initVertices();
        reset();
    }

    private void initVertices() {
        for (int i = 0; i < 4; i++) {
            this.vertexData[i][0] = 0.0f;
            this.vertexData[i][1] = 0.0f;
            this.vertexData[i][2] = 1.0f;
            this.vertexData[i][3] = 0.0f;
            this.vertexData[i][4] = 1.0f;
            this.vertexData[i][5] = 1.0f;
            this.vertexData[i][6] = 1.0f;
            this.vertexData[i][7] = 1.0f;
        }
    }

    public void reset() {
        this.ready = false;
    }

    public void markReady() {
        this.ready = true;
    }

    /**
     * Can only clear the ready flag. It yields false unless there is exactly one child and that
     * child reports ready. A true result also needs markReady to have been called.
     */
    public boolean updateReady() {
        if (super.size() != 1) {
            this.ready = false;
        } else {
            for (int i = 0; i < super.size(); i++) {
                if (!super.get(i).isReady()) {
                    this.ready = false;
                }
            }
        }
        return this.ready;
    }

    /**
     * Requires readiness. The colour is filled from the layer's tile before the seek, and the seek
     * result is returned.
     */
    public boolean selectStrip(int stripId) {
        if (!updateReady() || super.get(0) == null) {
            return false;
        }
        int clamped = clampStripId(stripId);
        this.currentStrip = clamped;
        TileTable.fillTileQuad(this.color, this.layerTiles[clamped][0]);
        return super.get(0).seekFrame(clamped);
    }

    public boolean isDrawn() {
        return this.drawn;
    }

    /**
     * Trims or pads the children to exactly one, with each change clearing ready. It then
     * reconfigures that child with all twelve layers as 100 ms frames, selects the clamped strip,
     * resets the child's trail to frame 0 and marks the strip ready. drawn stays false until the
     * next layout.
     */
    protected boolean rebuildStrip(int stripId, ScreenScale screenScale) {
        while (super.size() < 1) {
            super.add(new StrokeController(true));
            reset();
        }
        while (super.size() > 1) {
            super.removeAt(super.size() - 1);
            reset();
        }
        int clamped = clampStripId(stripId);
        this.drawn = false;
        if (this.layerTiles.length <= 0) {
            return false;
        }
        super.get(0).reset();
        super.get(0).configure(0, false, 0, true, this.layerTiles, 0, 100, true, false, this.vertexData[0][0], this.vertexData[0][1], this.vertexData[0][2], this.vertexData[0][3], this.vertexData[0][4], this.vertexData[0][5], this.vertexData[0][6], this.vertexData[0][7], screenScale, this.vertexData);
        // Row 0 goes through configure; rows 1 to 11 each get an addFrame call.
        for (int layer = 1; layer < this.layerTiles.length; layer++) {
            super.get(0).addFrame(layer, 100);
        }
        super.get(0).seekFrame(clamped);
        this.currentStrip = clamped;
        TileTable.fillTileQuad(this.color, this.layerTiles[this.currentStrip][0]);
        super.get(0).getTrail().setCurrentFrame(0);
        markReady();
        return true;
    }

    /**
     * Returns the strip height, which is 10% of the screen's y span, or 1 when the strip could not
     * be made ready. Strip 1's top edge sits at the map view y, and each later strip is shifted
     * down by one height per step.
     */
    public float layoutStrip(int stripId, float viewPos, LiveMap liveMap, ScreenScale screenScale) {
        this.onScreen = false;
        float spanY = 1.0f;
        if (!updateReady()) {
            rebuildStrip(stripId, screenScale);
        }
        if (updateReady()) {
            selectStrip(stripId);
            Matrix.setIdentityM(this.transform, 0);
            float viewY = liveMap.getViewY(viewPos, screenScale, false);
            spanY = screenScale.getSpanY() * 0.1f;
            float halfSpan = 0.5f * spanY;
            // Example: with view y 0.5 and a y span of 2, the height is 0.2. Strip 1 spans 0.5 to
            // 0.3 around a centre of 0.4, strip 2 is centred at 0.2, and strips 3 and 4 at 0.0.
            float centerY = viewY - halfSpan;
            float topY = centerY + halfSpan;
            float bottomY = centerY - halfSpan;
            // Strips 2 to 4 sit one strip height lower
            if (stripId >= StripId.THEME_1_STRIP_2.ordinal() && stripId <= StripId.THEME_1_STRIP_4.ordinal()) {
                centerY -= spanY;
                topY = centerY + halfSpan;
                bottomY = centerY - halfSpan;
            } else if (stripId >= StripId.THEME_2_STRIP_2.ordinal() && stripId <= StripId.THEME_2_STRIP_4.ordinal()) {
                centerY -= spanY;
                topY = centerY + halfSpan;
                bottomY = centerY - halfSpan;
            } else if (stripId >= StripId.THEME_3_STRIP_2.ordinal() && stripId <= StripId.THEME_3_STRIP_4.ordinal()) {
                centerY -= spanY;
                topY = centerY + halfSpan;
                bottomY = centerY - halfSpan;
            }
            // Strips 3 and 4 sit one more strip height lower
            if (stripId >= StripId.THEME_1_STRIP_3.ordinal() && stripId <= StripId.THEME_1_STRIP_4.ordinal()) {
                centerY -= spanY;
                topY = centerY + halfSpan;
                bottomY = centerY - halfSpan;
            } else if (stripId >= StripId.THEME_2_STRIP_3.ordinal() && stripId <= StripId.THEME_2_STRIP_4.ordinal()) {
                centerY -= spanY;
                topY = centerY + halfSpan;
                bottomY = centerY - halfSpan;
            } else if (stripId >= StripId.THEME_3_STRIP_3.ordinal() && stripId <= StripId.THEME_3_STRIP_4.ordinal()) {
                centerY -= spanY;
                topY = centerY + halfSpan;
                bottomY = centerY - halfSpan;
            }
            float heightScale;
            if (stripId != StripId.THEME_1_STRIP_4.ordinal() && stripId != StripId.THEME_2_STRIP_4.ordinal() && stripId != StripId.THEME_3_STRIP_4.ordinal()) {
                // Strips other than the last are drawn at one tenth of the y span, matching their
                // 10% height.
                heightScale = 0.1f;
            } else {
                // The last strip stretches down to the bottom of the screen
                float minY = screenScale.getMinY();
                // Strip 4's top is strip 3's bottom. With minY -1 and the numbers above, the top
                // is -0.1, the centre is -0.55 and heightScale is (-0.1 + 1) / 2 = 0.45.
                topY = centerY - halfSpan;
                centerY = topY + ((minY - topY) * 0.5f);
                heightScale = (topY - minY) / screenScale.getSpanY();
                bottomY = screenScale.getMinY();
            }
            this.posX = 0.0f;
            this.posY = centerY;
            this.scale = 1.0f;
            this.rowOffset = heightScale;
            // Translation goes into elements 12 and 13 in unscaled units; element 0 keeps the x
            // scale at 1 and element 5 takes the height scale.
            this.transform[12] = screenScale.unscaleX(this.posX);
            this.transform[13] = screenScale.unscaleY(this.posY);
            float[] matrix = this.transform;
            matrix[0] = 1.0f;
            matrix[5] = heightScale;
            this.drawn = true;
            this.onScreen = true;
            // The strip counts as off screen when it lies wholly below minY or wholly above maxY;
            // applyAll then draws nothing.
            if (topY < screenScale.getMinY()) {
                this.onScreen = false;
            }
            if (bottomY > screenScale.getMaxY()) {
                this.onScreen = false;
            }
        }
        return spanY;
    }

    /**
     * Lays the strip out at stripIndex, then swaps its frame for the same row in the active theme.
     * Theme 2 is checked before theme 3, and theme 1 is used when neither is active. Returns false
     * without stepping when not ready.
     */
    public boolean drawStripPart(int elapsedMillis, ScreenScale screenScale, int stripIndex, float viewPos, LiveMap liveMap) {
        int row;
        int themedStrip;
        if (!this.ready || super.size() != 1) {
            return false;
        }
        layoutStrip(stripIndex, viewPos, liveMap, screenScale);
        boolean theme2 = AnimationTable.isTheme2Active();
        boolean theme3 = AnimationTable.isTheme3Active();
        // currentStrip holds the strip chosen by layoutStrip, so the row found here matches the
        // layout position.
        int current = this.currentStrip;
        boolean secondRow = current == StripId.THEME_1_STRIP_2.ordinal() || current == StripId.THEME_2_STRIP_2.ordinal() || current == StripId.THEME_3_STRIP_2.ordinal();
        // Row 1 is the default, which also covers the three STRIP_1 ids.
        if (secondRow) {
            row = 2;
        } else {
            row = 1;
        }
        if (current == StripId.THEME_1_STRIP_3.ordinal() || current == StripId.THEME_2_STRIP_3.ordinal() || current == StripId.THEME_3_STRIP_3.ordinal()) {
            row = 3;
        }
        if (current == StripId.THEME_1_STRIP_4.ordinal() || current == StripId.THEME_2_STRIP_4.ordinal() || current == StripId.THEME_3_STRIP_4.ordinal()) {
            row = 4;
        }
        // Map the strip's row onto the active theme
        if (theme2) {
            themedStrip = row == 1 ? StripId.THEME_2_STRIP_1.ordinal() : current;
            if (row == 2) {
                themedStrip = StripId.THEME_2_STRIP_2.ordinal();
            }
            if (row == 3) {
                themedStrip = StripId.THEME_2_STRIP_3.ordinal();
            }
            if (row == 4) {
                themedStrip = StripId.THEME_2_STRIP_4.ordinal();
            }
        } else if (theme3) {
            themedStrip = row == 1 ? StripId.THEME_3_STRIP_1.ordinal() : current;
            if (row == 2) {
                themedStrip = StripId.THEME_3_STRIP_2.ordinal();
            }
            if (row == 3) {
                themedStrip = StripId.THEME_3_STRIP_3.ordinal();
            }
            if (row == 4) {
                themedStrip = StripId.THEME_3_STRIP_4.ordinal();
            }
        } else {
            themedStrip = row == 1 ? StripId.THEME_1_STRIP_1.ordinal() : current;
            if (row == 2) {
                themedStrip = StripId.THEME_1_STRIP_2.ordinal();
            }
            if (row == 3) {
                themedStrip = StripId.THEME_1_STRIP_3.ordinal();
            }
            if (row == 4) {
                themedStrip = StripId.THEME_1_STRIP_4.ordinal();
            }
        }
        // Example: stripIndex 2 with theme 3 active gives row 3 and selects THEME_3_STRIP_3,
        // ordinal 10, which also reloads the colour. The position stays the one laid out for index
        // 2.
        selectStrip(themedStrip);
        return super.stepAll(elapsedMillis, screenScale, false);
    }

    @Override
    public boolean applyAll(SpriteRenderer spriteRenderer, Canvas canvas, boolean primary, boolean secondary, float amount) {
        // Off-screen strips skip drawing. The transform, white tint and tile colour go to
        // drawAllWithTransform, and the secondary argument is not passed on.
        if (!this.onScreen) {
            return false;
        }
        return super.drawAllWithTransform(spriteRenderer, canvas, this.transform, this.tint, primary, false, amount, -1, this.color);
    }
}
