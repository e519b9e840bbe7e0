/*
 * Packs interleaved float vertex data into a direct native-order buffer and uploads it to a GL
 * array buffer. A bitmask chooses which attributes each vertex holds, in the fixed order position,
 * normal, texture coordinate, colour. The static helpers turn that mask into a stride and
 * per-attribute float offsets. The constructor uses them to fill the layout fields, which later
 * answer attribute queries by shader attribute ordinal. upload must succeed before bind binds
 * anything.
 */
package com.velraria.ballsup.buffer;

import android.opengl.GLES20;
import android.util.Log;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.shader.ShaderSources;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexBuffer {

    /**
     * Null when the constructor rejected the array length, and hasLocalData keys off that.
     */
    FloatBuffer floats;

    boolean positionEnabled, normalEnabled, texCoordEnabled, colourEnabled;
    /**
     * Starts are float offsets within one vertex and sizes are component counts; both stay 0 for
     * an attribute left out of the mask.
     */
    int positionStart, positionSize;
    int normalStart, normalSize;
    int texCoordStart, texCoordSize;
    int colourStart, colourSize;
    /**
     * Floats and bytes per vertex; the byte stride is always four times the float stride.
     */
    int floatStride, byteStride;
    int vertexCount;


    // Compute the number of floats used per vertex for given attribute bitmask
    // (bit 1: position, 3 floats; bit 2: normal, 3; bit 4: texcoord0, 2; bit 8: colour, 4)
    public static int computeStride(final int attributeMask, boolean toBytes) {
        int stride = 0;
        if ((attributeMask & 1) == 1) {
            stride += 3;
        }
        if ((attributeMask & 2) == 2) {
            stride += 3;
        }
        if ((attributeMask & 4) == 4) {
            stride += 2;
        }
        if ((attributeMask & 8) == 8) {
            stride += 4;
        }
        // Example: mask 7 (position, normal, texcoord) gives 3+3+2 = 8 floats, or 32 bytes; bits
        // above 8 add nothing.
        return (toBytes ? stride * 4 : stride);
    }

    // Compute the attribute start positions for given bitmask

    public static int getPositionStart(final int attributeMask) {
        // Position always comes first in the layout, so its offset is 0 for every mask.
        return 0;
    }

    /**
     * Normals follow position, so their offset is 3 only when both bits are set, and 0 otherwise.
     */
    public static int getNormalStart(final int attributeMask) {
        int pos = 0;
        if ((attributeMask & 2) == 2) {
            if ((attributeMask & 1) == 1) {
                pos += 3;
            }
        }
        return pos;
    }

    public static int getTexCoordStart(final int attributeMask) {
        // Each attribute's offset is the sum of the sizes of the enabled attributes before it;
        // e.g. mask 5 (position, texcoord) puts texcoord at 3.
        if ((attributeMask & 4) != 4) return 0;
        int pos = 0;
        if ((attributeMask & 1) == 1) {
            pos += 3;
        }
        if ((attributeMask & 2) == 2) {
            pos += 3;
        }
        return pos;
    }

    public static int getColourStart(final int attributeMask) {
        // With all four bits (mask 15) colour starts at 3+3+2 = 8 floats.
        if ((attributeMask & 8) != 8) return 0;
        int pos = 0;
        if ((attributeMask & 1) == 1) {
            pos += 3;
        }
        if ((attributeMask & 2) == 2) {
            pos += 3;
        }
        if ((attributeMask & 4) == 4) {
            pos += 2;
        }
        return pos;
    }


    public static boolean hasAttribute(int allAttribs, int querryAttribute) {
        // True only when every bit of querryAttribute is set in allAttribs, so a query of 0 is
        // always true.
        return ((allAttribs & querryAttribute) == querryAttribute);
    }


    public boolean hasLocalData() {
        return (floats != null);
    }

    /**
     * Holds one GL buffer name so it can be passed straight to glGenBuffers.
     */
    int[] bufferHandle = new int[1];

    private boolean uploaded;
    private final String label;

    public boolean isUploaded() {
        boolean result = false;
        // The flag counts only while GL still knows the name as a buffer, so a lost context reads
        // as not uploaded even when the flag is set.
        if (hasLocalData() && bufferHandle != null && bufferHandle.length == 1 && GLES20.glIsBuffer(bufferHandle[0])) {
            result = uploaded;
        }
        return result;
    }

    public boolean isAttributeEnabled(int attribute) {
        // Maps shader attribute ordinals to this layout; any other value is reported as not
        // enabled.
        return (attribute == ShaderSources.AttributeName.vec4_Position.ordinal() ? isPositionEnabled() :
                (attribute == ShaderSources.AttributeName.vec3_Normal.ordinal() ? isNormalEnabled() :
                        (attribute == ShaderSources.AttributeName.vec2_TexCoord0.ordinal() ? isTexCoordEnabled() :
                                (attribute == ShaderSources.AttributeName.vec4_Colour.ordinal() ? isColourEnabled() : false))));
    }

    private boolean isPositionEnabled() { return positionEnabled; }
    private boolean isNormalEnabled() { return normalEnabled; }
    private boolean isTexCoordEnabled() { return texCoordEnabled; }
    private boolean isColourEnabled() { return colourEnabled; }

    public int getAttributeOffset(int attribute, boolean getBytes) {
        // With getBytes set the float offset is multiplied by 4 for glVertexAttribPointer; e.g.
        // colour at 8 floats gives 32 bytes. Unknown attributes give 0.
        return (attribute == ShaderSources.AttributeName.vec4_Position.ordinal() ? getPositionOffset(getBytes) :
                (attribute == ShaderSources.AttributeName.vec3_Normal.ordinal() ? getNormalOffset(getBytes) :
                        (attribute == ShaderSources.AttributeName.vec2_TexCoord0.ordinal() ? getTexCoordOffset(getBytes) :
                                (attribute == ShaderSources.AttributeName.vec4_Colour.ordinal() ? getColourOffset(getBytes) : 0))));
    }

    private int getPositionOffset(boolean getBytes) { return (getBytes ? positionStart * 4 : positionStart); }
    private int getNormalOffset(boolean getBytes) { return (getBytes ? normalStart * 4 : normalStart); }
    private int getTexCoordOffset(boolean getBytes) { return (getBytes ? texCoordStart * 4 : texCoordStart); }
    private int getColourOffset(boolean getBytes) { return (getBytes ? colourStart * 4 : colourStart); }

    public int getAttributeSize(int attribute) {
        return (attribute == ShaderSources.AttributeName.vec4_Position.ordinal() ? getPositionSize() :
                (attribute == ShaderSources.AttributeName.vec3_Normal.ordinal() ? getNormalSize() :
                        (attribute == ShaderSources.AttributeName.vec2_TexCoord0.ordinal() ? getTexCoordSize() :
                                (attribute == ShaderSources.AttributeName.vec4_Colour.ordinal() ? getColourSize() : 0))));
    }

    private int getPositionSize() { return positionSize; }
    private int getNormalSize() { return normalSize; }
    private int getTexCoordSize() { return texCoordSize; }
    private int getColourSize() { return colourSize; }

    /**
     * Same value as byteStride, derived here from the float stride.
     */
    public int getStride() { return floatStride * 4; }


    /**
     * Unlike the index buffer, this sends the data again on every call, even when already
     * uploaded, and reuses the existing name when GL still knows it.
     */
    public boolean upload() {
        if (hasLocalData()) {
            if (bufferHandle == null) {
                bufferHandle = new int[1];
            }
            if (!GLES20.glIsBuffer(bufferHandle[0])) {
                GLES20.glGenBuffers(1, bufferHandle, 0);
            }
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferHandle[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                    floats.capacity() * 4,
                    floats,
                    GLES20.GL_STATIC_DRAW);
            // Unbinds afterwards so later attribute setup does not use this buffer by mistake.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            // Tested after binding, since a generated name only counts as a buffer once it has
            // been bound.
            if (GLES20.glIsBuffer(bufferHandle[0])) {
                uploaded = true;
                if (GameState.lifecycleLogging) Log.d(label, "Vertex Buffer 1 Loaded");
                return true;
            } else {
                if (GameState.lifecycleLogging) Log.d(label, "Error - Vertex Buffer 1 NOT loaded");
            }
        } else {
            if (GameState.lifecycleLogging) Log.d(label, "Error - No Local Buffer");
        }
        return isUploaded();
    }

    /**
     * Binds as GL_ARRAY_BUFFER only after a successful upload; failures are logged under the bind
     * logging switch.
     */
    public boolean bind() {
        boolean result = false;
        if (isUploaded()) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferHandle[0]);
            result = true;
        } else {
            if (GameState.bindLogging) Log.d(label, "glBindBuffer Failed");
        }
        return result;
    }


    public VertexBuffer(final float[] p, final int attribMask, final String tag) {
        // -1 marks that no GL name exists yet, so the first upload generates one.
        this.bufferHandle[0] = -1;
        this.uploaded = false;
        this.label = tag + "(VertexBuffer)";

        this.normalEnabled = false;
        this.positionEnabled = false;
        this.texCoordEnabled = false;
        this.colourEnabled = false;
        positionStart = 0;
        positionSize = 0;
        normalStart = 0;
        normalSize = 0;
        texCoordStart = 0;
        texCoordSize = 0;
        colourStart = 0;
        colourSize = 0;


        // Interleaved Vertices
        if (hasAttribute(attribMask, 1)) {
            positionEnabled = true;
            positionStart = getPositionStart(attribMask);
            positionSize = 3;
        }
        if (hasAttribute(attribMask, 2)) {
            normalEnabled = true;
            normalStart = getNormalStart(attribMask);
            normalSize = 3;
        }
        if (hasAttribute(attribMask, 4)) {
            texCoordEnabled = true;
            texCoordStart = getTexCoordStart(attribMask);
            texCoordSize = 2;
        }
        if (hasAttribute(attribMask, 8)) {
            colourEnabled = true;
            colourStart = getColourStart(attribMask);
            colourSize = 4;
        }

        this.floatStride = computeStride(attribMask, false);
        this.byteStride = computeStride(attribMask, true);
        // Integer division; the check below catches arrays whose length is not a whole number of
        // vertices.
        this.vertexCount = p.length / this.floatStride;

        if (GameState.lifecycleLogging) {
            Log.d(label, "Calculated Vertices = " + Integer.toString(vertexCount));
            Log.d(label, "(Array Length = " + Integer.toString(p.length) + ")");
            Log.d(label, "(Stride = " + Integer.toString(this.floatStride) + ")");
        }

        // Example: mask 1 (stride 3) with 10 floats gives 3 vertices, and 9 is not 10, so no local
        // buffer is made and upload later fails.
        if (this.vertexCount * this.floatStride != p.length) {
            if (GameState.lifecycleLogging) Log.d(label, "Invalid vertex parameters");
        } else {
            // Native byte order is required because GL reads this memory directly; each float
            // takes 4 bytes.
            this.floats = ByteBuffer.allocateDirect(p.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) this.floats.put(p)).position(0);
            if (GameState.lifecycleLogging) {
                Log.d(label, "Local VBuffer Created: size=" + Integer.toString(this.floats.capacity()) + " floats");
                Log.d(label, "Stride(bytes)=" + Integer.toString(this.byteStride));
                if (positionEnabled) {
                    Log.d(label, "Position:start=" + Integer.toString(positionStart) + " sz=" + Integer.toString(positionSize));
                }
                if (normalEnabled) {
                    Log.d(label, "Normals:start=" + Integer.toString(normalStart) + " sz=" + Integer.toString(normalSize));
                }
                if (texCoordEnabled) {
                    Log.d(label, "TexCoord0:start=" + Integer.toString(texCoordStart) + " sz=" + Integer.toString(texCoordSize));
                }
                if (colourEnabled) {
                    Log.d(label, "Color:start=" + Integer.toString(colourStart) + " sz=" + Integer.toString(colourSize));
                }
            }
        }

    }


}
