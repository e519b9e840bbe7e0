/*
 * Assembles a textured shader program. The constructor registers vertex steps, a fragment
 * precision header and fragment steps with the GlShaderProgram base, in the order they are called,
 * using enum ordinals. The fragment stage uses the modulated-texture-with-minimum-alpha step.
 * initialize() adds only an optional debug log before deferring to the base.
 */
package com.velraria.ballsup.shader2;

import android.util.Log;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.shader.FragmentShaderSources.PreambleKind;
import com.velraria.ballsup.shader.FragmentShaderSources.ProgramType;
import com.velraria.ballsup.shader.ShaderSources.VertexStep;

public class ModulatedMinAlphaShader extends GlShaderProgram implements Shader {

    /**
     * This is the log tag, built once in the constructor. Its "(Modulated Shader)" suffix is
     * shared by the other modulated shaders, so in logs only the passed-in name tells them apart.
     */
    private String label;

    public ModulatedMinAlphaShader(final String name, final boolean isVbo, final boolean isPoints){
        super(name, isVbo, isPoints);

        label = name + "(Modulated Shader)";

        // Only ordinals are passed, so reordering the VertexStep constants would change which
        // steps get registered. Start is registered first and End last, with the body steps
        // between them.
        super.addVertexFunction(VertexStep.Start_VertexShader_Program.ordinal());
        super.addVertexFunction(VertexStep.Perform_Texture0_Transform_ToTex0.ordinal());
        super.addVertexFunction(VertexStep.Transform_Position_To_FragmentShader.ordinal());
        super.addVertexFunction(VertexStep.End_VertexShader_Program.ordinal());

        super.addFragmentHeader(PreambleKind.Set_Precision_Float_Medium.ordinal());
        super.addFragmentFunction(ProgramType.Start_FragmentShader_Program.ordinal());
        super.addFragmentFunction(ProgramType.Simple_Modulated_Texture_WithMinAlpha.ordinal());
        super.addFragmentFunction(ProgramType.End_FragmentShader_Program.ordinal());
    }

    @Override
    public void initialize(){
        // Logging waits on GameState.renderLogging; super.initialize() runs regardless of that
        // flag.
        if (GameState.renderLogging) {
            Log.d(label, "Initialising Shader");
        }
        super.initialize();
    }

}
