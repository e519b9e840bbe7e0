/*
 * Builds a non-modulated textured shader with a minimum-alpha fragment step. Its vertex chain is
 * the same as the plain non-modulated shader's: Texture0 transform, then position transform. The
 * constructor registers all steps by enum ordinal in call order. initialize() optionally logs and
 * then defers to the base class.
 */
package com.velraria.ballsup.shader2;

import android.util.Log;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.shader.FragmentShaderSources.PreambleKind;
import com.velraria.ballsup.shader.FragmentShaderSources.ProgramType;
import com.velraria.ballsup.shader.ShaderSources.VertexStep;

public class NonModulatedMinAlphaShader extends GlShaderProgram implements Shader {

    private String label;

    public NonModulatedMinAlphaShader(final String name, final boolean isVbo, final boolean isPoints){
        super(name, isVbo, isPoints);

        // The "(Non Mod Shader + Depth)" suffix differs from NonModulatedShader's suffix, so the
        // two variants remain distinguishable in logs even when they are given the same name.
        label = name + "(Non Mod Shader + Depth)";

        super.addVertexFunction(VertexStep.Start_VertexShader_Program.ordinal());
        super.addVertexFunction(VertexStep.Perform_Texture0_Transform_ToTex0.ordinal());
        super.addVertexFunction(VertexStep.Transform_Position_To_FragmentShader.ordinal());
        super.addVertexFunction(VertexStep.End_VertexShader_Program.ordinal());

        super.addFragmentHeader(PreambleKind.Set_Precision_Float_Medium.ordinal());
        super.addFragmentFunction(ProgramType.Start_FragmentShader_Program.ordinal());
        // This is the only registration that differs from NonModulatedShader. It swaps
        // Non_Modulated_Texture for the WithMinAlpha step.
        super.addFragmentFunction(ProgramType.Non_Modulated_Texture_WithMinAlpha.ordinal());
        super.addFragmentFunction(ProgramType.End_FragmentShader_Program.ordinal());
    }

    @Override
    public void initialize(){
        // Only the debug log depends on GameState.renderLogging; super.initialize() always follows.
        if (GameState.renderLogging) {
            Log.d(label, "Initialising Shader");
        }
        super.initialize();
    }
}
