/*
 * Manages one tappable icon sprite, held as the single child of the body list and built lazily on
 * first use. updateIcon advances a grow-in or shrink-out animation and scales the sprite by its
 * progress. handleTouch reports press transitions, and drawIcon renders the icon while progress is
 * above zero. ensureIcon must succeed before animateIn or animateOut take effect, because both
 * check readiness. The icon starts at full progress, so it shows at full size until it is animated
 * out.
 */
package com.velraria.ballsup.ball;

import android.util.Log;

import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.physics.BodyList;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.physics.StrokeController;
import com.velraria.ballsup.tiles.TileTable.TileId;

import java.lang.reflect.Array;

public class EntryExitIcon2 extends BodyList {
    boolean animatingIn;
    boolean animatingOut;
    float[] color;
    long duration;
    long elapsed;
    private int[][] iconTiles;
    /**
     * Animation fraction from 0 (hidden) to 1 (full size); it multiplies the icon's fit scale on
     * each update.
     */
    float progress;
    boolean ready;

    public EntryExitIcon2() {
        this.iconTiles = new int[][]{new int[]{TileId.INTRO_NEXT_ICON.ordinal(), 0, 0, 0, 0}};
        this.animatingIn = false;
        this.animatingOut = false;
        this.progress = 1.0f;
        this.elapsed = 0;
        this.duration = 1000;
        this.color = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
        this.ready = false;
    }

    /**
     * Adds the sprite child if none exists, then reconfigures it whenever it is not ready: one
     * 1000 ms frame per tile row, with the animation stopped on frame 0. iconTiles has a single
     * row, so the addFrame loop does not run.
     */
    public boolean ensureIcon(ScreenScale screenScale) {
        if (super.size() < 1) {
            super.add(new StrokeController(true));
            this.ready = false;
        }
        if (!this.ready || !get(0).isReady()) {
            float[][] vertices = (float[][]) Array.newInstance(float.class, 4, 8);
            for (int i = 0; i < 4; i++) {
                vertices[i][0] = 0.0f;
                vertices[i][1] = 0.0f;
                vertices[i][2] = 1.0f;
                vertices[i][3] = 0.0f;
                vertices[i][4] = 1.0f;
                vertices[i][5] = 1.0f;
                vertices[i][6] = 1.0f;
                vertices[i][7] = 1.0f;
            }
            super.get(0).reset();
            super.get(0).configure(0, false, 0, true, this.iconTiles, 0, 1000, true, false, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, screenScale, vertices);
            for (int frame = 1; frame < this.iconTiles.length; frame++) {
                super.get(0).addFrame(frame, 1000);
            }
            get(0).seekFrame(0);
            super.get(0).stop();
        }
        // Ready is set as soon as a child exists, whether or not the child itself reports ready.
        if (super.size() >= 1) {
            this.ready = true;
        }
        return this.ready;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void animateIn(float seconds) {
        // Starts only from fully hidden or to reverse an exit, and progress restarts at 0. A
        // duration of zero or less ends the animation on the next update.
        if (isReady() && (this.progress == 0.0f || this.animatingOut)) {
            this.animatingIn = true;
            this.animatingOut = false;
            this.progress = 0.0f;
            this.elapsed = 0;
            this.duration = (long) (seconds * 1000.0f);
        }
    }

    public void animateOut(float seconds) {
        // Starts only from full size or to reverse an entry, and progress restarts at 1.
        if (isReady() && (this.progress == 1.0f || this.animatingIn)) {
            this.animatingIn = false;
            this.animatingOut = true;
            this.progress = 1.0f;
            this.elapsed = 0;
            this.duration = (long) (seconds * 1000.0f);
        }
    }

    /**
     * Returns a press code from the child's touch state before and after handling the event: 0
     * untouched, 1 newly pressed, 2 still held, 3 just released. For example, touching before and
     * not after gives 3. Returns 0 without handling the event when the icon or its child is not
     * ready or not active.
     */
    public int handleTouch(Canvas canvas, ScreenScale screenScale) {
        if (!isReady() || !super.get(0).isReady() || !super.get(0).isActive()) {
            return 0;
        }
        float min = screenScale.getMinY();
        boolean isTouching = super.get(0).isTouching();
        super.get(0).handleTouch(canvas, screenScale, super.getScale(), false, min);
        boolean isTouching2 = super.get(0).isTouching();
        if (isTouching) {
            return !isTouching2 ? 3 : 2;
        }
        if (isTouching2) {
            Log.d("EntryExit Icon", "PRESSED");
        }
        return !isTouching2 ? 0 : 1;
    }

    public void updateIcon(int elapsedMillis, ScreenScale screenScale, float centerX, float centerY) {
        if (!this.ready || super.size() < 1) {
            ensureIcon(screenScale);
        }
        if (this.ready && super.size() == 1) {
            if (this.animatingIn || this.animatingOut) {
                // Progress is linear in elapsed time. With a 500 ms duration, 250 ms elapsed gives
                // 0.5 going in and 1 - 0.5 = 0.5 going out. Once elapsed reaches the duration,
                // progress snaps to 1 or 0 and both flags clear.
                this.elapsed += (long) elapsedMillis;
                if (this.elapsed >= this.duration) {
                    if (this.animatingIn) {
                        this.progress = 1.0f;
                    } else {
                        this.progress = 0.0f;
                    }
                    this.animatingIn = false;
                    this.animatingOut = false;
                } else {
                    this.progress = ((float) this.elapsed) / ((float) this.duration);
                    if (this.animatingOut) {
                        this.progress = 1.0f - this.progress;
                    }
                }
            }
            super.get(0).translate(centerX, centerY);
            super.get(0).setRotation(0.0f);
            // The fit target is 0.1 * 2 * 100 = 20 for the icon tiles, multiplied by progress so
            // the icon grows from nothing to full size.
            float iconScale = FrameSequence.computeFitScale(0, this.iconTiles, 0.1f * 2.0f * 100.0f, screenScale) * this.progress;
            super.get(0).setScale(iconScale);
            super.get(0).setQuad(1.0f, 1.0f, 1.0f, 1.0f);
            super.stepAll(elapsedMillis, screenScale, false);
        }
    }

    public void drawIcon(SpriteRenderer spriteRenderer, Canvas canvas, float amount, boolean flag) {
        // Nothing is drawn while progress is zero; flag picks the first boolean passed to
        // applyAll.
        if (!this.ready || super.size() != 1 || this.progress <= 0.0f) {
            return;
        }
        if (flag) {
            super.applyAll(spriteRenderer, canvas, true, false, amount);
        } else {
            super.applyAll(spriteRenderer, canvas, false, false, amount);
        }
    }
}
