/*
 * Builds the plain modulated-texture shader. Its vertex stage applies the Texture0 transform and
 * then transforms the position. Its fragment stage uses Simple_Modulated_Texture between the Start
 * and End steps. Registration happens entirely in the constructor, by enum ordinal and in call
 * order. initialize() only logs optionally before the base initialization.
 */
package com.velraria.ballsup.shader2;

import android.util.Log;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.shader.FragmentShaderSources.PreambleKind;
import com.velraria.ballsup.shader.FragmentShaderSources.ProgramType;
import com.velraria.ballsup.shader.ShaderSources.VertexStep;

public class ModulatedTransformPosShader extends GlShaderProgram implements Shader {

    /**
     * This log tag shares its suffix with the other modulated shaders.
     */
    private String label;

    public ModulatedTransformPosShader(final String name, final boolean isVbo, final boolean isPoints){
        super(name, isVbo, isPoints);

        label = name + "(Modulated Shader)";

        super.addVertexFunction(VertexStep.Start_VertexShader_Program.ordinal());
        super.addVertexFunction(VertexStep.Perform_Texture0_Transform_ToTex0.ordinal());
        super.addVertexFunction(VertexStep.Transform_Position_To_FragmentShader.ordinal());
        super.addVertexFunction(VertexStep.End_VertexShader_Program.ordinal());

        // The precision preamble goes through addFragmentHeader, separate from the fragment
        // function list, and is registered before the Start step.
        super.addFragmentHeader(PreambleKind.Set_Precision_Float_Medium.ordinal());
        super.addFragmentFunction(ProgramType.Start_FragmentShader_Program.ordinal());
        super.addFragmentFunction(ProgramType.Simple_Modulated_Texture.ordinal());
        super.addFragmentFunction(ProgramType.End_FragmentShader_Program.ordinal());
    }

    @Override
    public void initialize(){
        // The log line appears only once GameState.renderLogging is true; the base initialization
        // does not depend on it.
        if (GameState.renderLogging) {
            Log.d(label, "Initialising Shader");
        }
        super.initialize();
    }

}
