/*
 * Copies unsigned byte draw indices into a direct buffer, uploads them once to a GL element array
 * buffer, and describes sub-ranges of them as segments, each with a primitive mode and an enabled
 * flag. The constructor copies the indices and clamps each given segment through addSegment. The
 * segment getters then give start, length, mode and enabled state for draw calls, with neutral
 * values for indices out of range. upload must succeed on the GL thread before bind does anything.
 */
package com.velraria.ballsup.buffer;

import android.opengl.GLES20;
import android.util.Log;

import com.velraria.ballsup.a_toplevel.GameState;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class IndexBuffer {

    /**
     * Primitive types a segment may use; the first entry, GL_LINES, is also what getSegmentMode
     * returns for an index out of range.
     */
    private static int[] validModes = {
            GLES20.GL_LINES,
            GLES20.GL_LINE_STRIP,
            GLES20.GL_LINE_LOOP,
            GLES20.GL_TRIANGLES,
            GLES20.GL_TRIANGLE_FAN,
            GLES20.GL_TRIANGLE_STRIP
    };

    /**
     * Scans the whole list with no early exit and returns true when mode equals any entry.
     */
    public static boolean isValidMode(final int mode) {
        boolean result = false;
        for (int i : validModes) {
            if (mode == i) {
                result = true;
            }
        }
        return result;
    }

    private boolean byteIndexed;
    private boolean shortIndexed;
    private ByteBuffer bytes;
    private ShortBuffer shorts;

    private int[] bufferHandle;
    private boolean loaded;
    private ArrayList<IndexSegment> segments;
    private final String label;

    /**
     * Clamps rather than rejects: an unknown mode becomes 0, and a count reaching the end is cut
     * to capacity minus start; e.g. capacity 10, start 4, count 8 gives count 6.
     */
    private void addSegment(int start, int count, int mode, boolean enabled) {
        // Validate start, count and mode
        if (!isValidMode(mode)) mode = 0;
        if (start < 0 ) start = 0;
        if (start >= getCapacity(false)) start = getCapacity(false) - 1;
        if (count < 0) count = 0;
        if (start + count >= getCapacity(false)) count = getCapacity(false) - start;
        IndexSegment s = new IndexSegment(start, count, mode, enabled);
        segments.add(s);
    }

    public boolean hasLocalData() {
        // True only when the buffer for the active index width has been allocated.
        return (byteIndexed ? bytes != null : shortIndexed && shorts != null);
    }

    /**
     * getBytes only matters for 16-bit indices, which take two bytes each; for byte indices both
     * counts are equal.
     */
    public int getCapacity(boolean getBytes) {
        if (hasLocalData()) {
            if (byteIndexed) {
                return bytes.capacity();
            } else if (shortIndexed) {
                return (getBytes ? (shorts.capacity() * 2) : shorts.capacity());
            }
        }
        return 0;
    }

    public int getGlType() {
        if (hasLocalData()) {
            if (byteIndexed) {
                return GLES20.GL_UNSIGNED_BYTE;
            } else if (shortIndexed) {
                return GLES20.GL_UNSIGNED_SHORT;
            }
        }
        return 0;
    }

    public int getSegmentCount() {
        return segments.size();
    }

    public boolean isSegmentEnabled(int index) {
        if (index < 0 || index >= this.segments.size()) return false;
        return (this.segments.get(index).isEnabled());
    }

    public int getSegmentMode(int index) {
        if (index < 0 || index >= this.segments.size()) return validModes[0];
        return (this.segments.get(index).getMode());
    }

    /**
     * With getBytes set this becomes the byte offset for glDrawElements, doubled for 16-bit
     * indices; e.g. start 6 gives offset 12.
     */
    public int getSegmentStart(int index, boolean getBytes) {
        int result = 0;
        if (index < 0 || index >= this.segments.size()) {
            result = 0;
        } else {
            if (getBytes) {
                result = this.segments.get(index).getStart();
                if (isShortIndexed()) result *= 2;
            } else {
                result = this.segments.get(index).getStart();
            }
        }
        return result;
    }

    public int getSegmentLength(int index) {
        if (index < 0 || index >= this.segments.size()) return 0;
        return (this.segments.get(index).getCount());
    }

    /**
     * The loaded flag alone is not enough: GL must still recognise the name as a buffer, so a
     * recreated context reads as not uploaded.
     */
    public boolean isUploaded() {
        boolean result = false;
        if (hasLocalData() && bufferHandle != null && bufferHandle.length == 1 && GLES20.glIsBuffer(bufferHandle[0])) {
            result = loaded;
        }
        return result;
    }

    public boolean isByteIndexed() {
        return byteIndexed;
    }

    public boolean isShortIndexed() {
        return shortIndexed;
    }

    /**
     * Does nothing when already uploaded; otherwise makes a GL name only if the current one is not
     * a buffer, then copies the whole local buffer with GL_STATIC_DRAW.
     */
    public boolean upload() {
        if (hasLocalData()) {
            if (!isUploaded()) {
                if (bufferHandle == null) {
                    bufferHandle = new int[1];
                }
                if (!GLES20.glIsBuffer(bufferHandle[0])) {
                    GLES20.glGenBuffers(1, bufferHandle, 0);
                }
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferHandle[0]);
                if (isByteIndexed()) {
                    GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER,
                            bytes.capacity() * 1,
                            bytes,
                            GLES20.GL_STATIC_DRAW);
                }  else if (isShortIndexed()) {
                    GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER,
                            shorts.capacity() * 2,
                            shorts,
                            GLES20.GL_STATIC_DRAW);
                }
                // Unbinds so later draw setup does not pick up this element buffer by accident.
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
                // Checked after binding, because glIsBuffer reports a generated name as a buffer
                // only once it has been bound.
                if (GLES20.glIsBuffer(bufferHandle[0])) {
                    loaded = true;
                    if (GameState.lifecycleLogging) Log.d(label, "Buffer Loaded to GPU");
                } else {
                    if (GameState.lifecycleLogging) Log.d(label, "Error - Buffer NOT Loaded to GPU");
                }
            } else {
                if (GameState.lifecycleLogging) Log.d(label, "No Action - Buffer already Loaded");
            }
        } else {
            if (GameState.lifecycleLogging) Log.d(label, "Local Buffer doesn't exist");
        }
        return isUploaded();
    }

    /**
     * Needs a successful upload first; otherwise it binds nothing and returns false.
     */
    public boolean bind() {
        boolean result = false;
        if (isUploaded()) {
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferHandle[0]);
            result = true;
        } else if (GameState.lifecycleLogging){
            Log.d(label, "glBindBuffer Failed");
        }
        return result;
    }

    public IndexBuffer(byte[] indices, IndexSegment[] newSegments, String tag) {
        this.label = tag + "(Index Buffer)";
        // -1 marks that no GL name exists yet; upload tests it with glIsBuffer before generating
        // one.
        this.bufferHandle = new int[1];
        this.bufferHandle[0] = -1;
        this.loaded = false;
        this.byteIndexed = true;
        this.shortIndexed = false;

        this.bytes = ByteBuffer.allocateDirect(indices.length * 1);
        ((Buffer) this.bytes.put(indices)).position(0);
        if (GameState.lifecycleLogging) Log.d(label, "Byte Index Buffer Created:" + Integer.toString(this.bytes.capacity()) + " bytes");

        this.segments = new ArrayList<IndexSegment>();
        // Runs after the byte buffer exists because addSegment clamps against its capacity.
        for(int i = 0; i < newSegments.length; i++) {
            addSegment(newSegments[i].getStart(), newSegments[i].getCount(), newSegments[i].getMode(), newSegments[i].isEnabled() );
        }
    }

}
