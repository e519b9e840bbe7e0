/*
 * Holds one draw range of an index buffer, fixed at construction: start index, index count, GL
 * primitive mode and enabled flag. The third constructor argument becomes the mode.
 */
package com.velraria.ballsup.buffer;

public class IndexSegment {
    private int mode;
    private int start;
    private int count;
    private boolean enabled;

    public IndexSegment(int segmentStart, int segmentCount, int id, boolean sE) {
        this.mode = id;
        this.start = segmentStart;
        this.count = segmentCount;
        this.enabled = sE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    public int getStart() {
        return start;
    }

    public int getCount() {
        return count;
    }
}
