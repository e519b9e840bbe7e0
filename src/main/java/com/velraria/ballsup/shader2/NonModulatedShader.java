/*
 * Builds the basic non-modulated textured shader. Its vertex chain applies the Texture0 transform
 * and transforms the position. Its fragment chain wraps Non_Modulated_Texture between the Start
 * and End steps, after a medium float precision header. All registration is done by enum ordinal
 * in the constructor's call order. initialize() only optionally logs before the base
 * initialization.
 */
package com.velraria.ballsup.shader2;

import android.util.Log;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.shader.FragmentShaderSources.PreambleKind;
import com.velraria.ballsup.shader.FragmentShaderSources.ProgramType;
import com.velraria.ballsup.shader.ShaderSources.VertexStep;

public class NonModulatedShader extends GlShaderProgram implements Shader {

    private String label;

    public NonModulatedShader(final String name, final boolean isVbo, final boolean isPoints){
        super(name, isVbo, isPoints);

        // The log tag is computed once here and used only by initialize().
        label = name + "(Non Modulated Shader)";

        super.addVertexFunction(VertexStep.Start_VertexShader_Program.ordinal());
        super.addVertexFunction(VertexStep.Perform_Texture0_Transform_ToTex0.ordinal());
        super.addVertexFunction(VertexStep.Transform_Position_To_FragmentShader.ordinal());
        super.addVertexFunction(VertexStep.End_VertexShader_Program.ordinal());

        super.addFragmentHeader(PreambleKind.Set_Precision_Float_Medium.ordinal());
        super.addFragmentFunction(ProgramType.Start_FragmentShader_Program.ordinal());
        // This is the single fragment body step. The minimum-alpha variant changes only this line.
        super.addFragmentFunction(ProgramType.Non_Modulated_Texture.ordinal());
        super.addFragmentFunction(ProgramType.End_FragmentShader_Program.ordinal());
    }

    @Override
    public void initialize(){
        // The tag is logged only when GameState.renderLogging is set; initialization is
        // unconditional.
        if (GameState.renderLogging) {
            Log.d(label, "Initialising Shader");
        }
        super.initialize();
    }
}
