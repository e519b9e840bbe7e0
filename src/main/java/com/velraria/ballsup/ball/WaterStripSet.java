/*
 * Owns four water strips and drives them as a stack, passing each its array index 0 to 3 as strip
 * id; drawStripPart then maps that id onto the active theme. allStripsReady is checked before
 * every phase. prepareStrips rebuilds strips that are not ready, layoutStrips lays out and steps
 * all four, and drawStrips draws those that have been laid out.
 */
package com.velraria.ballsup.ball;

import android.util.Log;

import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.map.LiveMap;

public class WaterStripSet {
    WaterStrip[] strips;
    boolean ready;

    public WaterStripSet() {
        this.strips = new WaterStrip[4];
        for (int i = 0; i < 4; i++) {
            this.strips[i] = new WaterStrip();
            this.ready = false;
        }
    }

    /**
     * Replaces any null slot with a fresh strip, then reports whether every strip passes
     * updateReady.
     */
    public boolean allStripsReady() {
        this.ready = true;
        for (int i = 0; i < 4; i++) {
            if (this.strips[i] == null) {
                this.strips[i] = new WaterStrip();
            }
            if (!(this.strips[i] == null || this.strips[i].updateReady())) {
                this.ready = false;
            }
        }
        return this.ready;
    }

    /**
     * Rebuilds only the strips that fail updateReady, each with its own index as strip id.
     */
    public void prepareStrips(ScreenScale screenScale) {
        if (!allStripsReady()) {
            for (int i = 0; i < 4; i++) {
                if (this.strips[i] == null) {
                    this.strips[i] = new WaterStrip();
                }
                if (!(this.strips[i] == null || this.strips[i].updateReady())) {
                    this.strips[i].rebuildStrip(i, screenScale);
                    Log.d("Water Strip", "Created strip" + Integer.toString(i));
                }
            }
        }
    }

    public void layoutStrips(int elapsedMillis, ScreenScale screenScale, float viewPos, LiveMap liveMap) {
        int index = 0;
        if (!allStripsReady()) {
            prepareStrips(screenScale);
        }
        // Readiness is checked again after preparing, so nothing is laid out until all four strips
        // are ready.
        if (allStripsReady()) {
            while (index < 4) {
                this.strips[index].drawStripPart(elapsedMillis, screenScale, index, viewPos, liveMap);
                index++;
            }
        }
    }

    public boolean drawStrips(SpriteRenderer spriteRenderer, Canvas canvas, boolean primary, boolean secondary, float amount) {
        if (allStripsReady()) {
            for (int i = 0; i < 4; i++) {
                // A strip is drawn only if it has been laid out since its last rebuild; the method
                // always returns true.
                if (this.strips[i].isDrawn()) {
                    this.strips[i].applyAll(spriteRenderer, canvas, primary, secondary, amount);
                }
            }
        }
        return true;
    }
}
