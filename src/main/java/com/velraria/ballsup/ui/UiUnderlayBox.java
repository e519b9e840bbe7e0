/*
 * Draws a nine-slice box, meaning four corners, four edges and a stretched center, with a
 * four-channel color fade. setBounds must run first: it normalises the rectangle, caps the corner
 * size, works out a model matrix and texture coordinates for parts 1 to 9, and resets the color
 * tweens. appear, disappear and update move a small state machine: appearing becomes holding once
 * every tween stops, and disappearing becomes finished. draw renders parts 1 to 9 with the current
 * colors until the box is finished.
 */
package com.velraria.ballsup.ui;

import android.opengl.Matrix;
import android.util.Log;

import com.velraria.ballsup.animation2.Tween;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.tiles.TileTable;
import com.velraria.ballsup.tiles.TileTable.TileId;

@SuppressWarnings("FieldCanBeLocal")
public class UiUnderlayBox {

    /**
     * Row indices match the BoxPart ordinals. Row 0 (WHOLE) is never drawn, and row 1 also
     * supplies the base tile size used for every part.
     */
    private int[][] layout = {
            {TileId.UIBOX_CTRCTR.ordinal(), 0, 0, 0, 0},
            {TileId.UIBOX_TOPLFT.ordinal(), 0, 0, 0, 0},
            {TileId.UIBOX_TOPCTR.ordinal(), 0, 0, 0, 0},
            {TileId.UIBOX_TOPRGT.ordinal(), 0, 0, 0, 0},
            {TileId.UIBOX_CTRLFT.ordinal(), 0, 0, 0, 0},
            {TileId.UIBOX_CTRCTR.ordinal(), 0, 0, 0, 0},
            {TileId.UIBOX_CTRRGT.ordinal(), 0, 0, 0, 0},
            {TileId.UIBOX_BTMLFT.ordinal(), 0, 0, 0, 0},
            {TileId.UIBOX_BTMCTR.ordinal(), 0, 0, 0, 0},
            {TileId.UIBOX_BTMRGT.ordinal(), 0, 0, 0, 0}
    };
    String tag;
    /**
     * Only row 0 is written, holding left, right, bottom and top in that order.
     */
    float[][] bounds;
    boolean appearing;
    boolean disappearing;
    boolean holding;
    boolean finished;
    float[][] translateMatrices;
    float[][] scaleMatrices;
    float[][] modelMatrices;
    float[][] texCoords;
    /**
     * colors is the live color that draw uses. startColors is the target color for appear.
     */
    float[] colors;
    float[] startColors;
    Tween redChannel;
    Tween greenChannel;
    Tween blueChannel;
    Tween alphaChannel;

    enum BoxPart {
        WHOLE,
        TOPLFT,
        TOPCTR,
        TOPRGT,
        CTRLFT,
        CTRCTR,
        CTRRGT,
        BTMLFT,
        BTMCTR,
        BTMRGT
    }

    public UiUnderlayBox(String cause) {
        tag = "UI Box: " + cause;
        bounds = new float[10][4];
        appearing = false;
        disappearing = false;
        holding = false;
        finished = false;
        scaleMatrices = new float[10][16];
        translateMatrices = new float[10][16];
        modelMatrices = new float[10][16];
        texCoords = new float[10][4];
        startColors = new float[4];
        startColors[0] = 1.0f;
        startColors[1] = 1.0f;
        startColors[2] = 1.0f;
        startColors[3] = 1.0f;
        colors = new float[4];
        colors[0] = 1.0f;
        colors[1] = 1.0f;
        colors[2] = 1.0f;
        colors[3] = 1.0f;
        // Each tween starts at 1.0, so the box is opaque white if it is drawn before setBounds.
        redChannel = new Tween(true, 1.0f);
        greenChannel = new Tween(true, 1.0f);
        blueChannel = new Tween(true, 1.0f);
        alphaChannel = new Tween(true, 1.0f);
        if (GameState.debugEnabled) {
            Log.d(tag, "UIUnderlayBox Render Object Created");
        }
    }

    public void setBounds(float left, float right, float top, float bottom, float red, float green, float blue, float alpha, boolean fade, ScreenScale scale) {

        float leftMargin = left;
        float rightMargin = right;
        float topMargin = top;
        float bottomMargin = bottom;

        // Swaps the edges so left is no greater than right. The vertical order treats top as the
        // larger value.
        if (leftMargin > rightMargin) {
            float shared = rightMargin;
            rightMargin = leftMargin;
            leftMargin = shared;
        }
        if (bottomMargin > topMargin) {
            float shared = bottomMargin;
            bottomMargin = topMargin;
            topMargin = shared;
        }

        startColors[0] = red;
        startColors[1] = green;
        startColors[2] = blue;
        startColors[3] = alpha;

        // With fade, the box starts fully transparent black, and appear then tweens it up to
        // startColors.
        if (fade) {
            colors[0] = 0.0f;
            colors[1] = 0.0f;
            colors[2] = 0.0f;
            colors[3] = 0.0f;
        }
        else {
            colors[0] = red;
            colors[1] = green;
            colors[2] = blue;
            colors[3] = alpha;
        }

        // Resetting all four tweens to the new starting color drops any fade already in progress.
        redChannel.reset(true, colors[0]);
        greenChannel.reset(true, colors[1]);
        blueChannel.reset(true, colors[2]);
        alphaChannel.reset(true, colors[3]);

        bounds[0][0] = leftMargin;
        bounds[0][1] = rightMargin;
        bounds[0][2] = bottomMargin;
        bounds[0][3] = topMargin;

        float w = rightMargin - leftMargin;
        float h = topMargin - bottomMargin;

        // Each corner may take up at most 30% of the span. For example, w = 100 gives maxW = 30,
        // and a 40-wide corner gets xScale = 0.75. Otherwise the scale stays 1.
        float maxW = w * 0.30f;
        float cornerW = FrameSequence.computeScaledFrameWidth(1, layout, 1.0f, scale);
        float cornerH = FrameSequence.computeScaledFrameHeight(1, layout, 1.0f, scale);
        float xScale = 1.0f;
        float yScale = 1.0f;
        if (cornerW >= maxW) {
            xScale = maxW / cornerW;
        }
        float maxH = h * 0.30f;
        if (cornerH >= maxH) {
            yScale = maxH / cornerH;
        }

        float cornerWidth = FrameSequence.computeScaledFrameWidth(1, layout, xScale, scale);
        float cornerHeight = FrameSequence.computeScaledFrameHeight(1, layout, yScale, scale);

        // Calculate the corrected dimensions of the center tile.
        float ctrWidth = w - (2.0f * cornerWidth);
        // Whatever height the two corners leave goes to the middle row. For example, h = 80 with
        // cornerHeight = 15 gives 50.
        float ctrHeight = h - (2.0f * cornerHeight);

        // Converts the center size to a percentage of the screen span. For example, 60 on a span
        // of 200 gives 30.
        float ctrXPcnt = (ctrWidth / scale.getSpanX()) * 100.0f;
        float ctrYPcnt = (ctrHeight / scale.getSpanY()) * 100.0f;

        float ctrXScale = FrameSequence.computeWidthScale(1, layout, ctrXPcnt, scale);
        float ctrYScale = FrameSequence.computeHeightScale(1, layout, ctrYPcnt, scale);

        // All scales start from the base size of the top-left tile, including the edge and center
        // scales.
        float scaleX = TileTable.getBaseWidth(layout[1][0]) * xScale;
        float scaleY = TileTable.getBaseHeight(layout[1][0]) * yScale;
        float scaleCtrX = TileTable.getBaseWidth(layout[1][0]) * ctrXScale;
        float scaleCtrY = TileTable.getBaseHeight(layout[1][0]) * ctrYScale;

        // The aspect ratio is corrected on one axis only: Y is multiplied by the ratio when it is
        // below 1, and X is divided by it otherwise.
        if (scale.getRatio() < 1.0f) {
            scaleY = scaleY * scale.getRatio();
            scaleCtrY = scaleCtrY * scale.getRatio();
        }
        else {
            scaleX = scaleX / scale.getRatio();
            scaleCtrX = scaleCtrX / scale.getRatio();
        }

        // Both matrix sets are reset to identity first, because scaleM and translateM multiply
        // onto whatever is already stored.
        for (int i = 0; i < 10; i++) {
            Matrix.setIdentityM(scaleMatrices[i], 0);
            Matrix.setIdentityM(translateMatrices[i], 0);
        }

        // Scale SCREEN Matrices.
        Matrix.scaleM(scaleMatrices[1], 0, scaleX, scaleY, 1.0f);
        Matrix.scaleM(scaleMatrices[2], 0, scaleCtrX, scaleY, 1.0f);
        Matrix.scaleM(scaleMatrices[3], 0, scaleX, scaleY, 1.0f);
        Matrix.scaleM(scaleMatrices[4], 0, scaleX, scaleCtrY, 1.0f);
        Matrix.scaleM(scaleMatrices[5], 0, scaleCtrX, scaleCtrY, 1.0f);
        Matrix.scaleM(scaleMatrices[6], 0, scaleX, scaleCtrY, 1.0f);
        Matrix.scaleM(scaleMatrices[7], 0, scaleX, scaleY, 1.0f);
        Matrix.scaleM(scaleMatrices[8], 0, scaleCtrX, scaleY, 1.0f);
        Matrix.scaleM(scaleMatrices[9], 0, scaleX, scaleY, 1.0f);

        // Translate SCREEN matrices.
        float initialMarginX = leftMargin + (cornerWidth * 0.5f);
        // The anchor is the center of the top-left corner tile, half a corner in from the left and
        // top edges.
        float initialMarginY = topMargin - (cornerHeight * 0.5f);
        Matrix.translateM(translateMatrices[1], 0, scale.unscaleX(initialMarginX), scale.unscaleY(initialMarginY), 0.0f);

        // Each step moves by half the previous tile plus half the next. For example, left 0,
        // corner 20 and center 60 give column centers 10, 50 and 90.
        float burstMarginX = initialMarginX + ((cornerWidth * 0.5f) + (ctrWidth * 0.5f));
        Matrix.translateM(translateMatrices[2], 0, scale.unscaleX(burstMarginX), scale.unscaleY(initialMarginY), 0.0f);

        float finalMarginX = burstMarginX + ((cornerWidth * 0.5f) + (ctrWidth * 0.5f));
        Matrix.translateM(translateMatrices[3], 0, scale.unscaleX(finalMarginX), scale.unscaleY(initialMarginY), 0.0f);

        initialMarginX = leftMargin + (cornerWidth * 0.5f);
        // Moves down one row by the same half-plus-half rule, using corner and center heights.
        initialMarginY = initialMarginY - ((cornerHeight * 0.5f) + (ctrHeight * 0.5f));
        Matrix.translateM(translateMatrices[4], 0, scale.unscaleX(initialMarginX), scale.unscaleY(initialMarginY), 0.0f);

        burstMarginX = initialMarginX + ((cornerWidth * 0.5f) + (ctrWidth * 0.5f));
        Matrix.translateM(translateMatrices[5], 0, scale.unscaleX(burstMarginX), scale.unscaleY(initialMarginY), 0.0f);

        finalMarginX = burstMarginX + ((cornerWidth * 0.5f) + (ctrWidth * 0.5f));
        Matrix.translateM(translateMatrices[6], 0, scale.unscaleX(finalMarginX), scale.unscaleY(initialMarginY), 0.0f);

        initialMarginX = leftMargin + (cornerWidth * 0.5f);
        initialMarginY = initialMarginY - ((cornerHeight * 0.5f) + (ctrHeight * 0.5f));
        Matrix.translateM(translateMatrices[7], 0, scale.unscaleX(initialMarginX), scale.unscaleY(initialMarginY), 0.0f);

        burstMarginX = initialMarginX + ((cornerWidth * 0.5f) + (ctrWidth * 0.5f));
        Matrix.translateM(translateMatrices[8], 0, scale.unscaleX(burstMarginX), scale.unscaleY(initialMarginY), 0.0f);

        finalMarginX = burstMarginX + ((cornerWidth * 0.5f) + (ctrWidth * 0.5f));
        Matrix.translateM(translateMatrices[9], 0, scale.unscaleX(finalMarginX), scale.unscaleY(initialMarginY), 0.0f);

        for (int i = 0; i < 10; i++) {
            // translate times scale means each tile is scaled about its own origin before it is
            // moved into place.
            Matrix.multiplyMM(modelMatrices[i], 0, translateMatrices[i], 0, scaleMatrices[i], 0);
        }

        // Texture coordinates come from the layout row matching each BoxPart ordinal. Slot 0 is
        // never filled, matching draw's start at 1.
        TileTable.fillTileQuad(texCoords[1], FrameSequence.lookupFrame(BoxPart.TOPLFT.ordinal(), layout));
        TileTable.fillTileQuad(texCoords[2], FrameSequence.lookupFrame(BoxPart.TOPCTR.ordinal(), layout));
        TileTable.fillTileQuad(texCoords[3], FrameSequence.lookupFrame(BoxPart.TOPRGT.ordinal(), layout));
        TileTable.fillTileQuad(texCoords[4], FrameSequence.lookupFrame(BoxPart.CTRLFT.ordinal(), layout));
        TileTable.fillTileQuad(texCoords[5], FrameSequence.lookupFrame(BoxPart.CTRCTR.ordinal(), layout));
        TileTable.fillTileQuad(texCoords[6], FrameSequence.lookupFrame(BoxPart.CTRRGT.ordinal(), layout));
        TileTable.fillTileQuad(texCoords[7], FrameSequence.lookupFrame(BoxPart.BTMLFT.ordinal(), layout));
        TileTable.fillTileQuad(texCoords[8], FrameSequence.lookupFrame(BoxPart.BTMCTR.ordinal(), layout));
        TileTable.fillTileQuad(texCoords[9], FrameSequence.lookupFrame(BoxPart.BTMRGT.ordinal(), layout));

        if (GameState.debugEnabled) {
            Log.d(tag, "UIUnderlayBox Initialised");
        }

    }

    public void appear(float duration) {
        // Ignored while already appearing or holding, but allowed from the initial, disappearing
        // or finished state, so it can reverse a fade-out part way.
        if (!appearing && !holding) {
            redChannel.setValue(redChannel.getValue());
            greenChannel.setValue(greenChannel.getValue());
            blueChannel.setValue(blueChannel.getValue());
            alphaChannel.setValue(alphaChannel.getValue());
            // Each tween starts from its current value, so an appear that interrupts a disappear
            // continues from the partly faded color.
            redChannel.moveForward(redChannel.getValue(), startColors[0], duration);
            greenChannel.moveForward(greenChannel.getValue(), startColors[1], duration);
            blueChannel.moveForward(blueChannel.getValue(), startColors[2], duration);
            alphaChannel.moveForward(alphaChannel.getValue(), startColors[3], duration);
            appearing = true;
            disappearing = false;
            holding = false;
            finished = false;
            if (GameState.debugEnabled) {
                Log.d(tag, "UIUnderlayBox - Start Appear");
            }
        }
    }

    public void disappear(float duration) {
        // Runs only from appearing or holding, so a box that never appeared cannot enter the
        // disappearing state.
        if (holding || appearing) {
            redChannel.setValue(redChannel.getValue());
            greenChannel.setValue(greenChannel.getValue());
            blueChannel.setValue(blueChannel.getValue());
            alphaChannel.setValue(alphaChannel.getValue());
            redChannel.moveForward(redChannel.getValue(), 0.0f, duration);
            greenChannel.moveForward(greenChannel.getValue(), 0.0f, duration);
            blueChannel.moveForward(blueChannel.getValue(), 0.0f, duration);
            alphaChannel.moveForward(alphaChannel.getValue(), 0.0f, duration);
            appearing = false;
            disappearing = true;
            holding = false;
            finished = false;
            if (GameState.debugEnabled) {
                Log.d(tag, "UIUnderlayBox - Start Disappear");
            }
        }

    }

    public void update(float fps, ScreenScale scale) {
        // fps is truncated to an int before it is passed to each tween. For example, 59.9 becomes
        // 59.
        redChannel.advance((int) fps);
        greenChannel.advance((int) fps);
        blueChannel.advance((int) fps);
        alphaChannel.advance((int) fps);

        colors[0] = redChannel.getValue();
        colors[1] = greenChannel.getValue();
        colors[2] = blueChannel.getValue();
        colors[3] = alphaChannel.getValue();

        // The state changes only after all four channels stop. A finished appear becomes holding,
        // and a finished disappear becomes finished.
        if (appearing || disappearing) {
            if (!redChannel.isMoving() && !greenChannel.isMoving() && !blueChannel.isMoving() && !alphaChannel.isMoving()) {
                if (appearing) {
                    appearing = false;
                    holding = true;
                    disappearing = false;
                    finished = false;
                }
                else {
                    appearing = false;
                    holding = false;
                    disappearing = false;
                    finished = true;
                }
            }
        }

    }

    public boolean isAppearing() {
        return appearing;
    }

    public boolean isDisappearing() {
        return disappearing;
    }

    public boolean isHolding() {
        return holding;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean draw(SpriteRenderer renderer, Canvas t, boolean decoration, float depth) {
        // Shadows the field. The return value is true while the box is still drawn, and false once
        // it has finished.
        boolean holding = true;

        if (!finished) {
            // Starts at 1 so row 0 (WHOLE), which has no matrix or texture coordinates set, is
            // skipped.
            for (int i = 1; i < layout.length; i++) {
                renderer.drawSprite(layout[i][0], colors, modelMatrices[i], texCoords[i], decoration, depth, -1);
            }
        }
        else {
            holding = false;
        }
        return holding;
    }

}
