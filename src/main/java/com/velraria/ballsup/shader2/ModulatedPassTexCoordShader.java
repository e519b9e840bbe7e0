/*
 * Builds a modulated-texture shader whose vertex stage passes a texture-coordinate override to the
 * fragment stage instead of applying the Texture0 transform. The position is still transformed.
 * All steps are registered by enum ordinal in constructor call order. initialize() only logs when
 * rendering logging is enabled and then runs the base initialization.
 */
package com.velraria.ballsup.shader2;

import android.util.Log;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.shader.FragmentShaderSources.PreambleKind;
import com.velraria.ballsup.shader.FragmentShaderSources.ProgramType;
import com.velraria.ballsup.shader.ShaderSources.VertexStep;

public class ModulatedPassTexCoordShader extends GlShaderProgram implements Shader {

    /**
     * This log tag uses the same "(Modulated Shader)" suffix as the other modulated variants.
     */
    private String label;

    public ModulatedPassTexCoordShader(final String name, final boolean isVbo, final boolean isPoints){
        super(name, isVbo, isPoints);

        label = name + "(Modulated Shader)";

        super.addVertexFunction(VertexStep.Start_VertexShader_Program.ordinal());
        // This step replaces the Perform_Texture0_Transform_ToTex0 step that the other modulated
        // shaders register at this position, directly after Start.
        super.addVertexFunction(VertexStep.Pass_TexCoord_Override_To_FragmentShader.ordinal());
        super.addVertexFunction(VertexStep.Transform_Position_To_FragmentShader.ordinal());
        super.addVertexFunction(VertexStep.End_VertexShader_Program.ordinal());

        super.addFragmentHeader(PreambleKind.Set_Precision_Float_Medium.ordinal());
        super.addFragmentFunction(ProgramType.Start_FragmentShader_Program.ordinal());
        super.addFragmentFunction(ProgramType.Simple_Modulated_Texture.ordinal());
        super.addFragmentFunction(ProgramType.End_FragmentShader_Program.ordinal());
    }

    @Override
    public void initialize(){
        // The debug line is gated by GameState.renderLogging; super.initialize() is called either
        // way.
        if (GameState.renderLogging) {
            Log.d(label, "Initialising Shader");
        }
        super.initialize();
    }

}
