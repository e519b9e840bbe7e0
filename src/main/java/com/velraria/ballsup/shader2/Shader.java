/*
 * Lists the draw calls a shader offers. begin prepares the program and buffers, the set methods
 * and bindTexture supply uniforms, drawElements issues the indexed draws, and unbindBuffers clears
 * the buffer bindings.
 */
package com.velraria.ballsup.shader2;

import com.velraria.ballsup.buffer.IndexBuffer;
import com.velraria.ballsup.buffer.VertexBuffer;

public interface Shader {


    public boolean begin(boolean useProgram, VertexBuffer vertexBuffer, IndexBuffer indexBuffer);

    public boolean setMatrix(int uniform, float[] matrix);

    public boolean setVertexUniforms(int varIndex, float[] value, int size, int arrayLength);

    public boolean setFragmentUniforms(int varIndex, float[] value, int size, int arrayLength);

    public boolean bindTexture(int uniform, int handle, int unit, int filterMin, int filterMax);

    public boolean drawElements(VertexBuffer vertexBuffer, IndexBuffer indexBuffer);

    public void unbindBuffers();

}
