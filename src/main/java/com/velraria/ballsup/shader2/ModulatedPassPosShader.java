/*
 * Builds a modulated-texture shader whose vertex stage hands a position override to the fragment
 * stage instead of transforming the position. The constructor registers every vertex step, the
 * precision header and every fragment step by enum ordinal, in call order. initialize() only adds
 * an optional log before calling the base initialization.
 */
package com.velraria.ballsup.shader2;

import android.util.Log;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.shader.FragmentShaderSources.PreambleKind;
import com.velraria.ballsup.shader.FragmentShaderSources.ProgramType;
import com.velraria.ballsup.shader.ShaderSources.VertexStep;

public class ModulatedPassPosShader extends GlShaderProgram implements Shader {

    /**
     * This log tag is identical in form to the other modulated shaders' tags, so the constructor's
     * name argument is what distinguishes this variant.
     */
    private String label;

    public ModulatedPassPosShader(final String name, final boolean isVbo, final boolean isPoints){
        super(name, isVbo, isPoints);

        label = name + "(Modulated Shader)";

        super.addVertexFunction(VertexStep.Start_VertexShader_Program.ordinal());
        super.addVertexFunction(VertexStep.Perform_Texture0_Transform_ToTex0.ordinal());
        // This step takes the slot that Transform_Position_To_FragmentShader fills in the other
        // modulated shaders. It stays after the texture transform and before End.
        super.addVertexFunction(VertexStep.Pass_Pos_Override_To_FragmentShader.ordinal());
        super.addVertexFunction(VertexStep.End_VertexShader_Program.ordinal());

        super.addFragmentHeader(PreambleKind.Set_Precision_Float_Medium.ordinal());
        super.addFragmentFunction(ProgramType.Start_FragmentShader_Program.ordinal());
        super.addFragmentFunction(ProgramType.Simple_Modulated_Texture.ordinal());
        super.addFragmentFunction(ProgramType.End_FragmentShader_Program.ordinal());
    }

    @Override
    public void initialize(){
        // Only the log line depends on GameState.renderLogging; initialization always runs.
        if (GameState.renderLogging) {
            Log.d(label, "Initialising Shader");
        }
        super.initialize();
    }

}
