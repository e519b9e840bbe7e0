/*
 * Draws a sprite's quad with a texture only, setting no modulation uniform, using the vertex and
 * index buffers that Sprite builds. After initialise uploads them through Sprite,
 * prepareNonModulated sets the matrix, texture scale and offset, binds the texture and draws, each
 * step running only while all earlier steps returned true.
 */
package com.velraria.ballsup.tiles;

import android.opengl.GLES30;
import android.util.Log;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.shader2.Shader;
import com.velraria.ballsup.shader.FragmentShaderSources;
import com.velraria.ballsup.shader.ShaderSources;

public class NonModulatedSprite extends Sprite {

        private String logTag;
        public NonModulatedSprite(String name){

            super(name);
            logTag = name+"(SuperClass)";
            if (GameState.spriteLogging) Log.d(logTag, "Constructing Non-Modulated Sprite");


        }

        @Override
        public void initialise(){
            if (GameState.spriteLogging) Log.d(logTag, "Initialising Shader and Buffers");

            super.initialise();

        }

        public boolean prepareNonModulated ( int samplerUnit, float[] modelViewProjectionMatrix,
                                 float[] textureScaleVector, float [] textureOffsetVector,
                                 boolean usingOriginalIndexBuffer, int wrapS, int wrapT, Shader shader) {
            // true means no step has failed yet; the first false result skips the remaining steps
            // and leads to unbindBuffers below.
            boolean failedFlag = true;
            // Sling the shader and buffers over to GPU
            if (failedFlag) failedFlag = shader.begin(usingOriginalIndexBuffer, this.shader, this.buffers);

            if (failedFlag) failedFlag = shader.setMatrix(ShaderSources.UniformName.MVP_Matrix.ordinal(), modelViewProjectionMatrix);

            if (failedFlag) failedFlag = shader.setVertexUniforms(ShaderSources.UniformName.Texture0Scale.ordinal(), textureScaleVector, 2, 1);

            if (failedFlag) failedFlag = shader.setVertexUniforms(ShaderSources.UniformName.Texture0Offset.ordinal(), textureOffsetVector, 2, 1);

            // The sampler is bound on texture unit GL_TEXTURE0 with the given wrap modes, and its
            // uniform slot is taken from the enum ordinal.
            if (failedFlag) failedFlag = shader.bindTexture(FragmentShaderSources.UniformName.Texture0_Sampler.ordinal(), samplerUnit, GLES30.GL_TEXTURE0, wrapS, wrapT);

            if (failedFlag) failedFlag = shader.drawElements(this.shader, this.buffers);

            if (!failedFlag) shader.unbindBuffers(); // release the buffers when any step failed

            // Returns true only if every step, including the draw call, returned true.
            return failedFlag;

}

}
