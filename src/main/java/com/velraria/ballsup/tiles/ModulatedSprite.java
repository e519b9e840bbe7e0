/*
 * Draws a sprite's quad with a texture and a four-component modulation vector, using the vertex
 * and index buffers that Sprite builds. initialise uploads those buffers through Sprite, and
 * prepareModulated then pushes the shader state and issues the draw in a fixed order, each step
 * running only while every earlier step returned true.
 */
package com.velraria.ballsup.tiles;

import android.opengl.GLES30;
import android.util.Log;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.shader2.Shader;
import com.velraria.ballsup.shader.FragmentShaderSources;
import com.velraria.ballsup.shader.ShaderSources;

public class ModulatedSprite extends Sprite {

        /**
         * Tag for debug logging, which is written only when GameState.spriteLogging is set.
         */
        private String logTag;
        public ModulatedSprite(String name){
            super(name);
            logTag = name + "(SuperClass)";
            if (GameState.spriteLogging) Log.d(logTag, "Constructing Modulated Sprite");
        }

        @Override
        public void initialise(){
            if (GameState.spriteLogging) Log.d(logTag, "Initialising Shader and Buffers");

            super.initialise();
        }

        public boolean prepareModulated ( int samplerUnit, float[] modelViewProjectionMatrix, float[] modulationVector,
                                 float[] textureScaleVector, float [] textureOffsetVector,
                                 boolean usingOriginalIndexBuffer, int wrapS, int wrapT, Shader shader) {
            // failedFlag is true while every step has succeeded: it starts true so the first step
            // runs, each result overwrites it, and the first false skips every later step.
            boolean failedFlag = true;
            // Sling the shader and buffers over to GPU
            if (failedFlag) failedFlag = shader.begin(usingOriginalIndexBuffer, this.shader, this.buffers);

            // Uniform slots are chosen by enum ordinal, so reordering the UniformName constants
            // changes which slot each value is written to.
            if (failedFlag) failedFlag = shader.setMatrix(ShaderSources.UniformName.MVP_Matrix.ordinal(), modelViewProjectionMatrix);

            if (failedFlag) failedFlag = shader.setVertexUniforms(ShaderSources.UniformName.Texture0Scale.ordinal(), textureScaleVector, 2, 1);

            if (failedFlag) failedFlag = shader.setVertexUniforms(ShaderSources.UniformName.Texture0Offset.ordinal(), textureOffsetVector, 2, 1);

            if (failedFlag) failedFlag = shader.bindTexture(FragmentShaderSources.UniformName.Texture0_Sampler.ordinal(), samplerUnit, GLES30.GL_TEXTURE0, wrapS, wrapT);

            if (failedFlag) failedFlag = shader.setFragmentUniforms(FragmentShaderSources.UniformName.vec4_Modulation.ordinal(), modulationVector, 4, 1);

            // Draws from the vertex and index buffers created in the Sprite constructor, which
            // initialise uploads, so initialise must run before this method.
            if (failedFlag) failedFlag = shader.drawElements(this.shader, this.buffers);

            if (!failedFlag) shader.unbindBuffers(); // release the buffers when any step failed

            // True means every step, the draw included, returned true; false means a step failed
            // and the buffers were unbound.
            return failedFlag;
    }
}
