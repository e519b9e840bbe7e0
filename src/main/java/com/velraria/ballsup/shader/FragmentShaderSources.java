/*
 * Holds fragment-shader GLSL as Java string tables and offers index-checked lookups into them.
 * Each program body in shaderSources is built during class initialisation by splicing names into
 * GLSL statements: output names come from fragOutputNames, uniform names from uniformNames (column
 * STAGE_1), and varying names from ShaderSources. Callers pick a program by ProgramType ordinal
 * and fetch its body with getShaderSource and a preamble with getPreamble. getUniformSlot and
 * getVaryingSlot report which UniformName and VertexOutput ordinals that program references. Each
 * lookup returns "undefined", "unknown" or -1 on a bad index instead of throwing.
 */
package com.velraria.ballsup.shader;

import com.velraria.ballsup.shader.ShaderSources.VertexOutput;

/**
 * Extending ShaderSlots lets the string builders below use STAGE_1 unqualified.
 */
public class FragmentShaderSources extends ShaderSlots {

    /**
     * Rows are indexed by FragOutput ordinal and columns by stage; only column STAGE_1 is read
     * below, so row 0 yields "gl_FragColor". Row 1 fills the position of FragOutput.MAX.
     */
    public static final String[][] fragOutputNames   = {

        { "notinuse",  "gl_FragColor", "notinuse" },
        { "notinuse",  "notInUse",     "notinuse" }
    };
    /**
     * Rows follow UniformName ordinal order. Column 0 is the GLSL declaration prefix, column 1 the
     * name and column 2 the terminator, so joining a row gives a full declaration such as "uniform
     * vec4 u_Modulation;\n". The program bodies read only column 1. The last two rows sit at
     * fs_unknown_10 and MAX. Reordering rows without reordering UniformName renames uniforms in
     * the generated text without any error.
     */
    public static final String[][] uniformNames   = {

        { "uniform sampler2D ",          "u_Texture0",           ";\n" },
        { "uniform sampler2D ",          "u_Texture1",           ";\n" },
        { "uniform vec4 ",               "u_Modulation",         ";\n" },
        { "uniform vec4 ",               "u_SkyColor",           ";\n" },
        { "uniform float ",              "u_minAlpha",           ";\n" },
        { "uniform float ",              "u_seaMasterAlpha",     ";\n" },
        { "uniform vec2 ",               "u_embossFactor",       ";\n" },
        { "uniform vec2 ",               "u_brightnessContrast", ";\n" },
        { "uniform samplerExternalOES ", "sTexture",             ";\n" },

        { "notinuse",  "notInUse",  "notinuse" },
        { "notinuse",  "notInUse",  "notinuse" },

    };
    public static final String[][] placeholderNames   = {

            { "notinuse",  "notInUse",  "notinuse" }
    };
    /**
     * Indexed by PreambleKind ordinal through getPreamble, which also caps the index below
     * PreambleKind.MAX (3), so the fourth entry is never returned. Entry 1 enables
     * GL_OES_EGL_image_external, the extension that makes the samplerExternalOES type of sTexture
     * available.
     */
    public static final String[] precisionPreambles = {

        "precision mediump float;       \n",
        "#extension GL_OES_EGL_image_external : require\n",
        "\n",
        "\n"

    };

    /**
     * Indexed by ProgramType ordinal. Entries 0 and 1 open and close main(). Entries 2 to 15 are
     * bodies with no function header of their own, so a body is only valid GLSL once wrapped
     * between those two. Java runs static field initialisers top to bottom, so these strings are
     * built after fragOutputNames and uniformNames. Those two arrays must stay above this field,
     * or getFragOutputName and getUniformName would read null arrays during class initialisation.
     */
    public static final String[] shaderSources = {


     "void main()                \n{                          \n",
     "}                          \n",

        /**
         * Simple_Modulated_Texture
         * <p>
         * This very simple shader samples the texture then
         * modulates this by a uniform vec4 colour
         */
        "    " + getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = (" + getUniformName(UniformName.vec4_Modulation.ordinal(), STAGE_1) + " * " +
                "    texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + "));\n",


        /**
         * Simple_Modulated_Texture_With_Alpha_Adjusted
         * <p>
         * This very simple shader samples the texture then
         * modulates this by the varying vec4 modulation colour
         * of the current vertex.
         */
        "    " + getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = (" + ShaderSources.getVaryingDecl(VertexOutput.vec4_modulation.ordinal(), STAGE_1) + " * " +
                "    texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + "));\n",


        /**
         * Non_Modulated_Texture
         * Samples the texture without any modulation.
         */
        "    " + getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + ");\n",


        /**
         * Modulated_Texture_with_perVertexLighting
         *
         * Modulates the texture by the uniform colour and the per-vertex light.
         */
        "    vec4 txcolor = texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + ");\n" +
        "    "+ getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = " +  getUniformName(UniformName.vec4_Modulation.ordinal(), STAGE_1) + " * " +
                ShaderSources.getVaryingDecl(VertexOutput.vec4_modulatedlight.ordinal(), STAGE_1) + " * txcolor;\n    ",

        /**
         * Modulated_Texture_With_Alpha_Adjusted_and_RGB_DepthFaded
         *
         * Blends the modulated sea texture with the sky colour, weighted by the
         * sky influence and the sea master alpha, and lightens the sea colour
         * by the additive colour.
         */
     "    float skyAlpha = clamp((" + ShaderSources.getVaryingDecl(VertexOutput.float_skyinfluence.ordinal(), STAGE_1) + " + (1.0 - " + getUniformName(UniformName.float_seaMasterAlpha.ordinal(), STAGE_1) + ")), 0.0, 1.0); \n" +
     "    vec4 skyCol = " + getUniformName(UniformName.vec4_SkyColor.ordinal(), STAGE_1) + " * vec4(skyAlpha); \n" +
     "    vec4 seaCol = vec4(1.0 - skyAlpha) * (" + ShaderSources.getVaryingDecl(VertexOutput.vec4_modulation.ordinal(), STAGE_1) + " * " +
             "    texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + "));\n" +

     "    float m_add = (1.0 - skyAlpha) * " + ShaderSources.getVaryingDecl(VertexOutput.float_additivecolor.ordinal(), STAGE_1) + "; \n" +
     "    seaCol.r = clamp(seaCol.r + m_add, 0.0, 1.0); \n" +
     "    seaCol.g = clamp(seaCol.g + m_add, 0.0, 1.0); \n" +
     "    seaCol.b = clamp(seaCol.b + m_add, 0.0, 1.0); \n" +

     "    "+ getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) +" = seaCol + skyCol;\n" +
     "    if ( skyAlpha>0.5 ) { \n        skyAlpha -= 0.5; \n         skyAlpha *= 2.0; \n         gl_FragColor.a = 1.0 - skyAlpha; \n     } \n ",

        /**
         * Simple_Modulated_Texture_WithMinAlpha
         *
         * Discards fragments whose alpha is below the alpha threshold.
         */
        "    " + getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = (" + getUniformName(UniformName.vec4_Modulation.ordinal(), STAGE_1)  + " * " +
                "    texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + "));\n" +
        "    if ( "+ getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + ".a < " + getUniformName(UniformName.float_alphaThreshold.ordinal(), STAGE_1) +" ) {\n" +
        "        discard;\n" +
        "    }\n",

        /**
         * Simple_Modulated_Texture_WithSimpleAlphaMask
         *
         * Discards all fragments whose modulated alpha is 0.0.
         */
        "    " + getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = (" + getUniformName(UniformName.vec4_Modulation.ordinal(), STAGE_1)  + " * " +
                "    texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + "));\n" +
        "    if ( "+ getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + ".a == 0.0 ) {\n" +
        "        discard;\n" +
        "    }\n",

        /**
         * Non_Modulated_Texture_WithMinAlpha
         *
         * Unmodulated texture; discards fragments below the alpha threshold.
         */
        "    " + getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + ");\n" +
        "if ( "+ getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + ".a < " + getUniformName(UniformName.float_alphaThreshold.ordinal(), STAGE_1) +" ) {\n" +
        "        discard;\n" +
        "    }\n",

        /**
         * Inverted_Modulated_Texture
         *
         * Thresholds the RGB of the texel against embossFactor[1], inverting the
         * colour and the threshold first when embossFactor[0] is negative, and
         * then modulates the result. The alpha of the texel is left untouched.
         */
        "    vec4 embossrgba = texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + "); \n    " +
        "float thresh = " + getUniformName(UniformName.vec2_embossFactor.ordinal(), STAGE_1) + "[1]; \n    " +
        "if ( " + getUniformName(UniformName.vec2_embossFactor.ordinal(), STAGE_1) + "[0] < 0.0 ) { \n" +
        "        embossrgba.r = 1.0 - embossrgba.r; \n" +
        "        embossrgba.g = 1.0 - embossrgba.g; \n" +
        "        embossrgba.b = 1.0 - embossrgba.b; \n" +
        "        thresh = 1.0 - thresh; \n" +
        "    } \n    " +
        "embossrgba.r = clamp(((embossrgba.r - thresh)*(1.0/(1.0-thresh))), 0.0, 1.0); \n" +
        "    embossrgba.g = clamp(((embossrgba.g - thresh)*(1.0/(1.0-thresh))), 0.0, 1.0); \n" +
        "    embossrgba.b = clamp(((embossrgba.b - thresh)*(1.0/(1.0-thresh))), 0.0, 1.0); \n" +
        "    " + getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = (" + getUniformName(UniformName.vec4_Modulation.ordinal(), STAGE_1) + " * embossrgba); \n",

        /**
         *  Simple_Modulated_Texture_withBrightContrast
         *  Scales the RGB by brightnessContrast[0], then applies the contrast
         *  factor brightnessContrast[1].
         */
        "    vec4 rawColor = (" + getUniformName(UniformName.vec4_Modulation.ordinal(), STAGE_1) + " * " +
                "    texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + "));\n" +
            "    float brightness = " + getUniformName(UniformName.vec2_brightnessContrast.ordinal(), STAGE_1) +"[0]; \n    " +
            "float contrast = " + getUniformName(UniformName.vec2_brightnessContrast.ordinal(), STAGE_1) +"[1]; \n    " +
            "rawColor.r = clamp( (rawColor.r * brightness), 0.0, 1.0); \n    " +
            "rawColor.g = clamp( (rawColor.g * brightness), 0.0, 1.0); \n    " +
            "rawColor.b = clamp( (rawColor.b * brightness), 0.0, 1.0); \n    " +
            "rawColor.r = clamp( rawColor.r + ( (rawColor.r - (rawColor.r*0.5) )*contrast), 0.0,1.0 ); \n" +
            "rawColor.g = clamp( rawColor.g + ( (rawColor.g - (rawColor.g*0.5) )*contrast), 0.0,1.0 ); \n" +
            "rawColor.b = clamp( rawColor.b + ( (rawColor.b - (rawColor.b*0.5) )*contrast), 0.0,1.0 ); \n" +
            getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = rawColor; \n",


        /**
         * Modulated_Texture_with_perVertexLighting_andBrightContrast
         *
         * As above, also modulated by the per-vertex light.
         */
        "    vec4 rawColor = (" + getUniformName(UniformName.vec4_Modulation.ordinal(), STAGE_1) + " * " + ShaderSources.getVaryingDecl(VertexOutput.vec4_modulatedlight.ordinal(), STAGE_1) + " * " +
                "texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + "));\n" +
            "float brightness = " + getUniformName(UniformName.vec2_brightnessContrast.ordinal(), STAGE_1) +"[0]; \n    " +
            "float contrast = " + getUniformName(UniformName.vec2_brightnessContrast.ordinal(), STAGE_1) +"[1]; \n    " +
            "rawColor.r = clamp( (rawColor.r * brightness), 0.0, 1.0); \n    " +
            "rawColor.g = clamp( (rawColor.g * brightness), 0.0, 1.0); \n    " +
            "rawColor.b = clamp( (rawColor.b * brightness), 0.0, 1.0); \n    " +
            "rawColor.r = clamp( rawColor.r + ( (rawColor.r - (rawColor.r*0.5) )*contrast), 0.0,1.0 ); \n" +
            "rawColor.g = clamp( rawColor.g + ( (rawColor.g - (rawColor.g*0.5) )*contrast), 0.0,1.0 ); \n" +
            "rawColor.b = clamp( rawColor.b + ( (rawColor.b - (rawColor.b*0.5) )*contrast), 0.0,1.0 ); \n" +
            getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = rawColor; \n",


        /**
         * Modulated_Texture_with_perVertexLighting_andAlphaMask
         *
         * This very simple shader samples the texture then
         * modulates this by a uniform vec4 colour and the per-vertex light,
         * writing only texels whose alpha is above zero.
         */
        "    vec4 color = texture2D("+ getUniformName(UniformName.Texture0_Sampler.ordinal(), STAGE_1) + "," + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + ");\n"+
        "if ( color.a>0.0 ) {\n" +
                "        "+ getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = (" + getUniformName(UniformName.vec4_Modulation.ordinal(), STAGE_1)  + " * " +
                ShaderSources.getVaryingDecl(VertexOutput.vec4_modulatedlight.ordinal(), STAGE_1) + " * color);\n    }\n",

        /**
         * Render_External_Texture
         *
         * This very simple shader samples the external texture to fragcolor
         * applying the coords of the vertex attribute
         */
        "    " + getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = texture2D("+ getUniformName(UniformName.ExternalSampler.ordinal(), STAGE_1) + ", " + ShaderSources.getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(), STAGE_1) + ");\n",


        /**
         * Modulation_Direct_To_FragColor
         *
         * This very simple shader sets the fragcolor to the uniform modulation colour
         */
        "    " + getFragOutputName(FragOutput.gl_FragColor.ordinal(), STAGE_1) + " = " + getUniformName(UniformName.vec4_Modulation.ordinal(), STAGE_1) + ";\n",

        ""

     };

    /* Per program, indexed by VariableKind:
     * [UNIFORM]    uniform slots
     * [ATTRIBUTE]  attribute slots
     * [VARYING]    varying slots
     * -1 marks an unused entry.
     */
    public static int[][][] slotIndices =
     {

             {
                 {-1},
                 {-1},
                 {-1}
            },

            {
                 {-1},
                 {-1},
                 {-1}
            },

            // Simple_Modulated_Texture
            {
                 {
                    UniformName.Texture0_Sampler.ordinal(),
                    UniformName.vec4_Modulation.ordinal()
                 },
                 {
                    -1
                 },
                 {
                    VertexOutput.vec2_Tex0Coord.ordinal()
                 }
            },

            // Simple_Modulated_Texture_With_Alpha_Adjusted
            {
                 {
                    UniformName.Texture0_Sampler.ordinal()
                 },
                 {
                    -1
                 },
                 {
                    VertexOutput.vec4_modulation.ordinal(),
                    VertexOutput.vec2_Tex0Coord.ordinal()
                 }
            },

            // Non_Modulated_Texture
            {
                 {
                    UniformName.Texture0_Sampler.ordinal()
                 },
                 {
                    -1
                 },
                 {
                    VertexOutput.vec2_Tex0Coord.ordinal()
                 }
            },

            // Modulated_Texture_with_perVertexLighting
            {
                 {
                    UniformName.Texture0_Sampler.ordinal(),
                    UniformName.vec4_Modulation.ordinal()
                 },
                 {
                         -1
                 },
                 {
                    VertexOutput.vec4_modulatedlight.ordinal(),
                    VertexOutput.vec2_Tex0Coord.ordinal()
                 }
            },

            // Modulated_Texture_With_Alpha_Adjusted_and_RGB_DepthFaded
            {
                 {
                    UniformName.Texture0_Sampler.ordinal(),           // 0
                    UniformName.vec4_SkyColor.ordinal(),              // 1
                    UniformName.float_seaMasterAlpha.ordinal()        // 2
                 },
                {
                     -1
                 },
                {
                    VertexOutput.vec4_modulation.ordinal(),            // 0
                    VertexOutput.float_skyinfluence.ordinal(),         // 1
                    VertexOutput.float_additivecolor.ordinal(),        // 2
                    VertexOutput.vec2_Tex0Coord.ordinal()              // 3
                }
            },

            // Simple_Modulated_Texture_WithMinAlpha
            {
                 {
                    UniformName.Texture0_Sampler.ordinal(),           // 0
                    UniformName.vec4_Modulation.ordinal(),            // 1
                    UniformName.float_alphaThreshold.ordinal()        // 2
                 },
                {
                     -1
                 },
                {
                    VertexOutput.vec2_Tex0Coord.ordinal()
                }
            },

            // Simple_Modulated_Texture_WithSimpleAlphaMask
            {
                 {
                    UniformName.Texture0_Sampler.ordinal(),
                    UniformName.vec4_Modulation.ordinal()
                 },
                 {
                         -1
                 },
                 {
                    VertexOutput.vec2_Tex0Coord.ordinal()
                 }
            },

            // Non_Modulated_Texture_WithMinAlpha
            {
                 {
                    UniformName.Texture0_Sampler.ordinal(),
                    UniformName.float_alphaThreshold.ordinal()
                 },
                 {
                         -1
                 },
                 {
                    VertexOutput.vec2_Tex0Coord.ordinal()
                 }
            },

            // Inverted_Modulated_Texture
            {
                 {
                    UniformName.Texture0_Sampler.ordinal(),
                    UniformName.vec4_Modulation.ordinal(),
                    UniformName.vec2_embossFactor.ordinal()
                 },
                 {
                         -1
                 },
                 {
                    VertexOutput.vec2_Tex0Coord.ordinal()
                 }
            },

            // Simple_Modulated_Texture_withBrightContrast
            {
                 {
                    UniformName.Texture0_Sampler.ordinal(),
                    UniformName.vec4_Modulation.ordinal(),
                    UniformName.vec2_brightnessContrast.ordinal()
                 },
                 {
                         -1
                 },
                 {
                    VertexOutput.vec2_Tex0Coord.ordinal()
                 }
            },

            // Modulated_Texture_with_perVertexLighting_andBrightContrast
            {
                 {
                    UniformName.Texture0_Sampler.ordinal(),           //[0]
                    UniformName.vec4_Modulation.ordinal(),            //[1]
                    UniformName.vec2_brightnessContrast.ordinal()     //[2]
                 },
                 {
                     -1
                 },
                 {
                    VertexOutput.vec4_modulatedlight.ordinal(),        //[0]
                    VertexOutput.vec2_Tex0Coord.ordinal()              //[1]
                 }
            },

            // Modulated_Texture_with_perVertexLighting_andAlphaMask
            {
                 {
                    UniformName.Texture0_Sampler.ordinal(),
                    UniformName.vec4_Modulation.ordinal()
                 },
                 {
                         -1
                 },
                 {
                    VertexOutput.vec4_modulatedlight.ordinal(),
                    VertexOutput.vec2_Tex0Coord.ordinal()
                 }
            },

            // Render_External_Texture
            {
                 {
                    UniformName.ExternalSampler.ordinal()
                 },
                 {
                         -1
                 },
                 {
                    VertexOutput.vec2_Tex0Coord.ordinal()
                 }
            },

            // Modulation_Direct_To_FragColor
            {
                 {
                    UniformName.vec4_Modulation.ordinal()
                 },
                 {
                    -1
                 },
                 {
                    -1
                 }
            },

            {
                 {-1},
                 {-1},
                 {-1}
            }

    };


    ////////////////////////// SERVICE ROUTINES BELOW ////////////////////////////

    public static String getPreamble( int proceduralIndex ) { return ( proceduralIndex<0 || proceduralIndex>= precisionPreambles.length || proceduralIndex>= PreambleKind.MAX.ordinal() ) ? "undefined" : precisionPreambles[proceduralIndex]; }

    /**
     * Returns the n-th uniform referenced by program index as a UniformName ordinal. The position
     * read is n + 1, so n = -1 gives the first list entry. For Simple_Modulated_Texture (index 2),
     * n = -1 returns Texture0_Sampler (0) and n = 0 returns vec4_Modulation (2). The // 0 markers
     * in the slotIndices table therefore correspond to n = -1.
     */
    public static int getUniformSlot( final int index, final int n ) {

        // -1 is both the out-of-range result and the unused marker inside slotIndices, so a caller
        // sees the same value for both cases.
        int res = -1;
        // The index must be valid in both tables; each holds 17 rows, one per ProgramType constant
        // including MAX.
        if ( index >= 0 && index < shaderSources.length && index < slotIndices.length ) {

            // For n = Integer.MAX_VALUE the addition wraps to a negative value, and the z >= 0
            // test below then returns -1.
            int z = n+1;
            // The bound is the length of this program's uniform list. That length is 3 for
            // Modulated_Texture_With_Alpha_Adjusted_and_RGB_DepthFaded, so n may run from -1 to 1
            // there.
            if ( z>= 0 && z<slotIndices[index][VariableKind.UNIFORM.ordinal()].length ) {

                res =  slotIndices[index][VariableKind.UNIFORM.ordinal()][z];
            }
        }

        return res;
    }

    /**
     * Same lookup as getUniformSlot over the VARYING list, returning VertexOutput ordinals. For
     * the depth-faded program (index 6), n = 2 reads position 3 and returns vec2_Tex0Coord. For
     * Modulation_Direct_To_FragColor, whose list is {-1}, n = -1 returns -1.
     */
    public static int getVaryingSlot( final int index, final int n ){

        int res = -1;
        if ( index >= 0 && index < shaderSources.length && index < slotIndices.length ) {

            int z = n+1;
            if ( z>= 0 && z<slotIndices[index][VariableKind.VARYING.ordinal()].length ) {

                res = slotIndices[index][VariableKind.VARYING.ordinal()][z];
            }
        }

        return res;
    }

    /**
     * Returns the GLSL body for a ProgramType ordinal, or the literal text "undefined". The extra
     * bound at ProgramType.MAX (16) means the empty last array entry is never returned: procID 16
     * yields "undefined".
     */
    public static String getShaderSource( final int procID ){

        return ( procID<0 || procID>=shaderSources.length || procID>= ProgramType.MAX.ordinal() ) ? "undefined" : shaderSources[procID];
    }

    /**
     * Called while shaderSources is being built, so a bad index embeds the text "unknown" into the
     * GLSL instead of failing at class load.
     */
    public static String getFragOutputName( int i,int j )  {
        return (i<0 || i>= fragOutputNames.length || j<0 || j>= fragOutputNames[i].length ) ? "unknown" : fragOutputNames[i][j];
    }

    /**
     * Returns column j of the row for UniformName ordinal i; with j = STAGE_1 this is the bare
     * name, for example i = 2 gives "u_Modulation".
     */
    public static String getUniformName( int i,int j )  {
        return (i<0 || i>= uniformNames.length || j<0 || j>= uniformNames[i].length ) ? "unknown" : uniformNames[i][j];
    }

    /**
     * Ordinals select the uniform, attribute and varying lists inside each slotIndices program
     * entry, so this order must match that table.
     */
    public static enum VariableKind {
        UNIFORM,
        ATTRIBUTE,
        VARYING;
    }

    /**
     * Ordinals index precisionPreambles; MAX also serves as the upper bound in getPreamble.
     */
    public static enum PreambleKind  {

        Set_Precision_Float_Medium,

        Require_External_Image,

        ve_unknown_02,

        MAX;
    }

    /**
     * Ordinals index uniformNames rows and fill the uniform lists of slotIndices, so an inserted
     * constant needs a uniformNames row at the same position.
     */
    public static enum UniformName {

            Texture0_Sampler,

            Texture1_Sampler,

            vec4_Modulation,

            vec4_SkyColor,

            /**
             * Its row in uniformNames holds the name u_minAlpha, which is the uniform the MinAlpha
             * programs compare alpha against.
             */
            float_alphaThreshold,

            float_seaMasterAlpha,

            vec2_embossFactor,

            vec2_brightnessContrast,

            /**
             * Maps to sTexture, declared as samplerExternalOES rather than sampler2D.
             */
            ExternalSampler,

            fs_unknown_10,

            MAX;
    }

    /**
     * Ordinals index fragOutputNames rows.
     */
    public static enum FragOutput {

            gl_FragColor,

            MAX;
    }

    /**
     * Ordinals index both shaderSources and slotIndices, so a new program needs an entry at the
     * same position in each, placed before MAX.
     */
    public static enum ProgramType {

            /**
             * Start and End hold the main() wrapper in shaderSources rather than a program body,
             * and their slotIndices entries are all -1.
             */
            Start_FragmentShader_Program,

            End_FragmentShader_Program,

            Simple_Modulated_Texture,

            Simple_Modulated_Texture_With_Alpha_Adjusted,

            Non_Modulated_Texture,

            /**
             * The output is u_Modulation times the vec4_modulatedlight varying times the texel,
             * component by component.
             */
            Modulated_Texture_with_perVertexLighting,

            /**
             * skyAlpha = clamp(skyinfluence + 1 - seaMasterAlpha, 0, 1). With skyinfluence 0.2 and
             * seaMasterAlpha 0.9 it is 0.3, giving 0.3 × sky colour plus 0.7 × the modulated
             * texel, each RGB channel lifted by 0.7 × additivecolor. Above 0.5 the alpha is
             * remapped: skyAlpha 0.8 gives 1 - (0.8 - 0.5) × 2 = 0.4, falling to 0 at 1. That
             * alpha write names gl_FragColor literally, not through getFragOutputName.
             */
            Modulated_Texture_With_Alpha_Adjusted_and_RGB_DepthFaded,

            /**
             * The test runs on the modulated alpha. Texel alpha 0.8 with modulation alpha 0.5
             * gives 0.4, which is discarded when u_minAlpha is 0.5.
             */
            Simple_Modulated_Texture_WithMinAlpha,

            /**
             * The zero test is applied after modulation, so a modulation colour with alpha 0
             * discards every fragment.
             */
            Simple_Modulated_Texture_WithSimpleAlphaMask,

            /**
             * Same alpha test as Simple_Modulated_Texture_WithMinAlpha, but on the raw texel
             * alpha.
             */
            Non_Modulated_Texture_WithMinAlpha,

            /**
             * Each channel becomes clamp((c - thresh) / (1 - thresh), 0, 1). With thresh 0.5, c =
             * 0.75 gives 0.5, and any c at or below 0.5 gives 0. With a negative embossFactor[0]
             * and thresh 0.2, c = 0.3 is inverted to 0.7 and thresh to 0.8, giving 0.
             */
            Inverted_Modulated_Texture,

            /**
             * The contrast step c + (c - c × 0.5) × contrast equals c × (1 + contrast / 2). For
             * example, c = 0.4 with brightness 1.5 becomes 0.6, then with contrast 1.0 becomes
             * 0.9. Both steps clamp to [0, 1], and alpha keeps its modulated value.
             */
            Simple_Modulated_Texture_withBrightContrast,

            /**
             * Same brightness and contrast steps, applied after also multiplying by the
             * vec4_modulatedlight varying.
             */
            Modulated_Texture_with_perVertexLighting_andBrightContrast,

            /**
             * The alpha test reads the raw texel before modulation, and the output is written only
             * when that texel alpha is above 0.
             */
            Modulated_Texture_with_perVertexLighting_andAlphaMask,

            /**
             * Samples the ExternalSampler uniform, so the Require_External_Image preamble must
             * precede the body for the samplerExternalOES type to exist.
             */
            Render_External_Texture,

            /**
             * Uses no texture or varying, which is why its slotIndices entry lists only
             * vec4_Modulation.
             */
            Modulation_Direct_To_FragColor,

            /**
             * Bounds getShaderSource; its positions in shaderSources and slotIndices hold an empty
             * string and an all -1 entry.
             */
            MAX;
    }
}
