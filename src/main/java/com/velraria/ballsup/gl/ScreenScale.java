/*
 * Converts a surface size in pixels into a coordinate range that runs from -1 to 1 along the
 * shorter side and farther along the longer one. setSize recomputes the ratio, the orientation
 * flags and both half-extents together, and every bound, span and scale getter reads only those
 * values; the constructor starts from a 1 by 1 square.
 */
package com.velraria.ballsup.gl;

public class ScreenScale  {
    private int width;
    private int height;
    private float ratio;  // ratio of width to height - 1 or less is portrait ....

    private float scaleX;
    private float scaleY;
    private boolean portrait;
    private boolean landscape;

    public ScreenScale() {
        setSize(1,1);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        ratio = (float)width/(float)height;
        // A ratio of exactly 1 counts as portrait. For 1920x1080 the ratio is about 1.78, so X
        // runs from -1.78 to 1.78 and Y from -1 to 1; 1080x1920 gives ratio 0.5625 and Y from
        // -1.78 to 1.78.
        if (ratio > 1.0f) {
            landscape = true;
            portrait = false;
            scaleX = ratio * 1.0f;
            scaleY = 1.00f;
        } else {
            landscape = false;
            portrait = true;
            scaleY = 1.0f/ratio;
            scaleX = 1.0f;
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public int getHeight() {
        return height;
    }

    public float getRatio() {
        return ratio;
    }

    public float getMinX() {
        return -scaleX;
    }

    public float getMaxX() {
        return scaleX;
    }

    public float getMinY() {
        return -scaleY;
    }

    public float getMaxY() {
        return scaleY;
    }

    public float getSpanX() {
        return 2.0f*scaleX;
    }

    public float getSpanY() {
        return 2.0f*scaleY;
    }

    public float unscaleX(float x) {
        if (scaleX != 0.0f) {
            return x / scaleX;
        } else {
            return x;
        }
    }

    public float unscaleY(float y) {
        if (scaleY != 0.0f) {
            return y / scaleY;
        } else {
            return y;
        }
    }

    public float scaleX(float x) {
        return x * scaleX;
    }

    public float scaleY(float y) {
        return y * scaleY;
    }

}
