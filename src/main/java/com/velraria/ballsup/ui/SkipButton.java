/*
 * A one-part QuadGroup that shows a single intro play tile. The grow and fade flags choose which
 * TileTable anchor gives the horizontal and vertical offsets. prepare builds the part lazily:
 * animate writes vertex slots 0 and 1, buildPart seeds the part from slot 0 and the layout row
 * chosen by index, and activate marks it ready. stepAll calls prepare when the group is not ready
 * and then steps normally.
 */
package com.velraria.ballsup.ui;

import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.physics.GridLookup;
import com.velraria.ballsup.tiles.TileTable;
import com.velraria.ballsup.tiles.TileTable.TileId;

public class SkipButton extends QuadGroup {

    /**
     * Has a single row, so index is clamped to 0 and buildPart has exactly one frame.
     */
    private int[][] layout = {
        {TileId.INTRO_PLAY_ICON.ordinal(), 0, 0, 0, 0}
    };
    int index;
    boolean growOut;
    boolean growIn;
    boolean fadeIn;
    boolean fadeOut;

    public enum SkipStyle {

        REDSKIP; // No other button type implemented yet;

    }

    public SkipButton(final int pauseType, final boolean growAway, final boolean growToward, final boolean fadeAway, final boolean fadeToward, final boolean isMirrored, final boolean isReverse, final int inPlaySpeed) {
        super(1, isMirrored, isReverse, inPlaySpeed);
        index = pauseType;
        if (index < 0) {
            index = 0;
        }
        // Clamps index into the layout range. With one row, any pauseType, for example 5 or -2,
        // becomes 0.
        if (index >= layout.length) {
            index = layout.length - 1;
        }
        growOut = growAway;
        growIn = growToward;
        fadeIn = fadeToward;
        fadeOut = fadeAway;
    }

    private void animate(final ScreenScale scale) {
        float leftMargin = 0.0f;
        float topMargin = 0.0f;

        int baseAnchor = GridLookup.valueAt(0, layout);

        // An offset is set only when exactly one of the pair is true. When both or neither are
        // set, the offset stays 0.
        if (fadeIn && !fadeOut) {
            leftMargin = TileTable.leftAnchor(baseAnchor, 1.0f, 5.0f, scale, true, false);
        }
        else if (!fadeIn && fadeOut) {
            leftMargin = TileTable.rightAnchor(baseAnchor, 1.0f, 5.0f, scale, true, false);
        }
        if (growIn && !growOut) {
            topMargin = TileTable.topAnchor(baseAnchor, 1.0f, 5.0f, scale, true, false);
        }
        else if (!growIn && growOut) {
            topMargin = TileTable.bottomAnchor(baseAnchor, 1.0f, 5.0f, scale, true, false);
        }

        // These writes only reach the vertex array here, because the group is not yet ready.
        // buildPart then reads slot 0, since vertId is 0.
        setVertex(0, 0, leftMargin, topMargin, 0.5f, 0.0f, 0.25f, 0.25f, 0.25f, 0.25f);
        setVertex(0, 1, leftMargin, topMargin, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);

    }

    public boolean prepare(final ScreenScale scale) {
        if (!isReady()) {
            animate(scale);
            // The index becomes buildPart's hotEpisode, and vertex slot 0 provides the starting
            // rectangle and color.
            buildPart(0, false, 0, true, layout, index, true, false, 100, 0, scale);
            activate();
        }
        return isReady();
    }

    @SuppressWarnings({"Unused", "BooleanMethodIsAlwaysInverted"})
    @Override
    public boolean stepAll(int fps, ScreenScale scale, boolean startStroke) {
        boolean isMoving;
        // If prepare is still not ready, for example because a child failed isReady, the method
        // returns false and skips the step.
        if (!isReady()) {
            prepare(scale);
        }
        if (isReady()) {
            isMoving = super.stepAll(fps, scale, startStroke);
        }
        else {
            isMoving = false;
        }
        return isMoving;
    }

}
