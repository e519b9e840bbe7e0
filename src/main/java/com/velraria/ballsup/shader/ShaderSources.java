/*
 * Generates GLSL vertex shader source from static tables. Rows of type prefix, identifier and
 * terminator exist for builtins, uniforms, attributes, varyings and locals, and programLines holds
 * fragments spliced together from those rows through enum ordinals while the class initializes.
 * slotTable runs parallel to programLines and records which uniform, attribute and varying
 * ordinals each fragment relies on; uniformSlot, attributeSlot and varyingSlot read one element of
 * it at a time. Fragments declare the locals that later fragments read, so an assembled program
 * puts entry 0 first, entry 1 last, and each declaring fragment ahead of its readers.
 */
package com.velraria.ballsup.shader;

/**
 * The STAGE_0 and STAGE_1 column selectors are not declared in this class and reach it through
 * ShaderSlots. programLines uses the STAGE_1 column wherever an identifier is referenced. It puts
 * the STAGE_0 column in front of that identifier only where a local is being declared.
 */
public class ShaderSources extends ShaderSlots
{
    /*
        Slot usage, indexed by the ordinals of the enums below

        Builtins
        0 = gl_Position

        Uniforms
        0 = u_MVPMatrix
        1 = u_MMatrix
        2 = u_cameraWorldPos
        3 = u_Texture0Scale
        4 = u_Texture0Offset
        5 = u_Modulation
        6 = u_WaterRippleXWave
        7 = u_WaterRippleZWave
        8 = u_TideData
        9 = u_SkyFadeRange
        10 = u_Global_Emmisive
        11 = u_Global_Ambient
        12 = u_Mtrl_Shininess
        13 - 48 = per light arrays (u_ltpos, u_ltspot, u_ltamb, u_ltdif, u_ltspec, u_ltxtra) for 1 to 6 lights
        49 = u_TexCoordOverride_0
        50 = u_TexCoordOverride_1
        51 = u_TexCoordOverride_2
        52 = u_TexCoordOverride_3
        53 = u_PosOverride_0
        54 = u_PosOverride_1
        55 = u_PosOverride_2
        56 = u_PosOverride_3

        Varyings
        0 = v_Tex0Coordinate
        1 = v_Modulation ( from u_Modulation )
        2 = v_modulatedlight ( calc'd per vertex )
        3 = v_skyinfluence
        4 = v_additivecolor

        Attributes
        0 = a_Position
        1 = a_Normal
        2 = a_Tex0Coordinate
        3 = a_VertexColour
    */

    public static final String[][] builtinDecls =
    {
        /*0*/ { "notinuse", "gl_Position", "notinuse"}, /*type|name|na*/
        /*1*/ { "notinuse", "notInUse", "notinuse"}, /* unused for now */
        /*units of this string array for vertex FIXED here*/
    };
    /**
     * Indexed by UniformName ordinals; sentinel row 57 equals UniformName.MAX, so a MAX lookup
     * yields the not-in-use text instead of "unknown". Light arrays come in six groups of six
     * rows, one group per light count: rows 13-18 declare [4], rows 19-24 [8], and so on up to
     * rows 43-48 with [24]. Every group repeats the same six identifiers, so programLines can name
     * them through the one-light ordinals while the chosen declaration alone fixes the length. Row
     * 10 is Mtrl_Lit_Emmisive in the enum but emits u_Global_Emmisive.
     */
    public static final String[][] uniformDecls =
    {
        /* 0*/ { "uniform mat4 " , "u_MVPMatrix" , ";\n" },
        /* 1*/ { "uniform mat4 " , "u_MMatrix" , ";\n" },
        /* 2*/ { "uniform vec4 " , "u_cameraWorldPos" , ";\n" },
        /* 3*/ { "uniform vec2 " , "u_Texture0Scale" , ";\n" },
        /* 4*/ { "uniform vec2 " , "u_Texture0Offset" , ";\n" },
        /* 5*/ { "uniform vec4 " , "u_Modulation" , ";\n" },
        /* 6*/ { "uniform vec4 ", "u_WaterRippleXWave", ";\n" }, /* cur freq and amp */
        /* 7*/ { "uniform vec4 ", "u_WaterRippleZWave", ";\n" },
        /* 8*/ { "uniform vec3 ", "u_TideData", ";\n" },
        /* 9*/ { "uniform vec2 ", "u_SkyFadeRange", ";\n" },
        /*10*/ { "uniform vec4 ", "u_Global_Emmisive", ";\n" },

        /* per light arrays, 4 floats per light, sized for 1 to 6 lights */

        /*11*/ { "uniform vec4 ", "u_Global_Ambient", ";\n" },
        /*12*/ { "uniform float ", "u_Mtrl_Shininess", ";\n" },
        /*13*/ { "uniform float ", "u_ltpos", "[4];\n" },
        /*14*/ { "uniform float ", "u_ltspot", "[4];\n" },
        /*15*/ { "uniform float ", "u_ltamb", "[4];\n" },
        /*16*/ { "uniform float ", "u_ltdif", "[4];\n" },
        /*17*/ { "uniform float ", "u_ltspec", "[4];\n" },
        /*18*/ { "uniform float ", "u_ltxtra", "[4];\n" },
        /*19*/ { "uniform float ", "u_ltpos", "[8];\n" },
        /*20*/ { "uniform float ", "u_ltspot", "[8];\n" },
        /*21*/ { "uniform float ", "u_ltamb", "[8];\n" },
        /*22*/ { "uniform float ", "u_ltdif", "[8];\n" },
        /*23*/ { "uniform float ", "u_ltspec", "[8];\n" },
        /*24*/ { "uniform float ", "u_ltxtra", "[8];\n" },
        /*25*/ { "uniform float ", "u_ltpos", "[12];\n" },
        /*26*/ { "uniform float ", "u_ltspot", "[12];\n" },
        /*27*/ { "uniform float ", "u_ltamb", "[12];\n" },
        /*28*/ { "uniform float ", "u_ltdif", "[12];\n" },
        /*29*/ { "uniform float ", "u_ltspec", "[12];\n" },
        /*30*/ { "uniform float ", "u_ltxtra", "[12];\n" },
        /*31*/ { "uniform float ", "u_ltpos", "[16];\n" },
        /*32*/ { "uniform float ", "u_ltspot", "[16];\n" },
        /*33*/ { "uniform float ", "u_ltamb", "[16];\n" },
        /*34*/ { "uniform float ", "u_ltdif", "[16];\n" },
        /*35*/ { "uniform float ", "u_ltspec", "[16];\n" },
        /*36*/ { "uniform float ", "u_ltxtra", "[16];\n" },
        /*37*/ { "uniform float ", "u_ltpos", "[20];\n" },
        /*38*/ { "uniform float ", "u_ltspot", "[20];\n" },
        /*39*/ { "uniform float ", "u_ltamb", "[20];\n" },
        /*40*/ { "uniform float ", "u_ltdif", "[20];\n" },
        /*41*/ { "uniform float ", "u_ltspec", "[20];\n" },
        /*42*/ { "uniform float ", "u_ltxtra", "[20];\n" },
        /*43*/ { "uniform float ", "u_ltpos", "[24];\n" },
        /*44*/ { "uniform float ", "u_ltspot", "[24];\n" },
        /*45*/ { "uniform float ", "u_ltamb", "[24];\n" },
        /*46*/ { "uniform float ", "u_ltdif", "[24];\n" },
        /*47*/ { "uniform float ", "u_ltspec", "[24];\n" },
        /*48*/ { "uniform float ", "u_ltxtra", "[24];\n" },

        /*49*/ { "uniform vec2 " , "u_TexCoordOverride_0" , ";\n" },
        /*50*/ { "uniform vec2 " , "u_TexCoordOverride_1" , ";\n" },
        /*51*/ { "uniform vec2 " , "u_TexCoordOverride_2" , ";\n" },
        /*52*/ { "uniform vec2 " , "u_TexCoordOverride_3" , ";\n" },
        /*53*/ { "uniform vec4 " , "u_PosOverride_0" , ";\n" },
        /*54*/ { "uniform vec4 " , "u_PosOverride_1" , ";\n" },
        /*55*/ { "uniform vec4 " , "u_PosOverride_2" , ";\n" },
        /*56*/ { "uniform vec4 " , "u_PosOverride_3" , ";\n" },

        /*57*/ { "notinuse", "notInUse", "notinuse"}, /*uniform|name|na*/

        /*units of this string array for vertex FIXED here*/
    };
    /**
     * Indexed by AttributeName ordinals. The sentinel row 4 equals AttributeName.MAX, so asking
     * for MAX returns "notInUse" in the identifier column rather than "unknown".
     */
    public static final String[][] attributeDecls =
    {
        /*0*/ { "attribute vec4 ", "a_Position", ";\n" },
        /*1*/ { "attribute vec3 ", "a_Normal", ";\n" },
        /*2*/ { "attribute vec2 ", "a_Tex0Coordinate", ";\n" },
        /*3*/ { "attribute vec4 ", "a_VertexColour", ";\n" },

        /*4*/ { "notinuse", "notInUse", "notinuse"}, /*attribute|name|na*/

        /*units of this string array for vertex FIXED here*/
    };
    /**
     * Indexed by VertexOutput ordinals, with sentinel row 5 equal to VertexOutput.MAX. In
     * programLines, slot 1 is filled from u_Modulation by entry 7 and then has its alpha
     * multiplied by alphaFactor. Entry 7 also fills slot 3 with the clamped sky fade, and entry 8
     * fills slot 4 with the ripple-derived additive term.
     */
    public static final String[][] varyingDecls =
    {
        /*0*/ { "varying vec2 " , "v_Tex0Coordinate" , ";\n" },
        /*1*/ { "varying vec4 ", "v_Modulation", ";\n" }, // slot 1 is 'constant' as passed in via uniform
        /*2*/ { "varying vec4 ", "v_modulatedlight", ";\n" }, // slot 2 is 'variable' as calc'd by light stuff etc
        /*3*/ { "varying float ", "v_skyinfluence", ";\n" },
        /*4*/ { "varying float ", "v_additivecolor", ";\n" },

        /*5*/ { "notinuse", "notInUse", "notinuse"}, /*varying|name|na*/

        /*units of this string array for vertex FIXED here*/
    };
    /**
     * Indexed by VertexLocal ordinals, with sentinel row 18 equal to VertexLocal.MAX. Enum names
     * and emitted identifiers differ: float_rippleXtoYActual emits RippleXWave and
     * vec4_perVertexModulatedLight emits ltMod, so reading generated source requires this table.
     * Each local is declared once by the first fragment that needs it and is only named
     * afterwards. That is why the declaring fragment has to precede its readers in the program.
     */
    public static final String[][] localDecls =
    {
        /* indexed by VertexLocal */
        /* 0*/ { "vec4 ", "WorldPosition", ";\n" },
        /* 1*/ { "vec4 ", "RipplePosition", ";\n" },
        /* 2*/ { "float ", "RippleXWave", ";\n" },
        /* 3*/ { "float ", "RippleZWave", ";\n" },
        /* 4*/ { "float ", "alphaFactor", ";\n" },
        /* 5*/ { "vec3 ", "vToCam", ";\n" },
        /* 6*/ { "vec4 ", "ltMod", ";\n" },
        /* 7*/ { "int ", "lt", ";\n" },
        /* 8*/ { "int ", "ll", ";\n" },
        /* 9*/ { "int ", "lm", ";\n" },
        /*10*/ { "vec3 ", "vToLit", ";\n" },
        /*11*/ { "vec4 ", "amb", ";\n" },
        /*12*/ { "vec4 ", "dif", ";\n" },
        /*13*/ { "vec4 ", "spec", ";\n" },
        /*14*/ { "vec3 ", "dots", ";\n" },
        /*15*/ { "vec3 ", "attn", ";\n" },
        /*16*/ { "float ", "skyinfluence", ";\n" },
        /*17*/ { "float ", "distaway", ";\n" },

        /*units of this string array for vertex FIXED here*/
        /*18*/ { "notinuse", "notInUse", "notinuse"}, /*local|name|na*/
    };
    public static final String newlines[] =
    {
        "\n", "\n", "\n", "\n", "\n", "\n", "\n", "\n", "\n", "\n", "\n"
    };
    /**
     * Built during static initialization by calling the get*Decl helpers, so it relies on Java
     * running static initializers in textual order. The declaration tables must stay above this
     * field; otherwise the helpers would read a null array and throw NullPointerException while
     * the class loads. Entries 0 and 1 open and close main(). Entries 11-16 each declare the loop
     * bound and open the light loop, so only one can appear per program, and entry 20 closes that
     * loop. Entries 22-30 are bare newlines.
     */
    public static final String programLines[] =
    {
        /*0*/  "void main()                \n{                          \n",
        /*1*/  "}                          \n",
        /*2*/  "    " + getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(),STAGE_1)+" = " + getAttributeDecl(AttributeName.vec2_TexCoord0.ordinal(),STAGE_1)+";\n",
        /*3*/  "    vec2 texRaw = " + getAttributeDecl(AttributeName.vec2_TexCoord0.ordinal(),STAGE_1)+";"
                 +"\n    vec2 texOver = vec2(0.0); "
                 +"\n    if ( texRaw.t > 0.5 ) { "
                 +"\n        if ( texRaw.s < 0.5 ) { "
                 +"\n            texOver = " + getUniformDecl(UniformName.vec2_TexCoordOverride_0.ordinal(),STAGE_1)+ "; "
                 +"\n        } "
                 +"\n        else { "
                 +"\n            texOver = " + getUniformDecl(UniformName.vec2_TexCoordOverride_1.ordinal(),STAGE_1)+"; "
                 +"\n        } "
                 +"\n    } "
                 +"\n    else { "
                 +"\n        if ( texRaw.s < 0.5 ) { "
                 +"\n            texOver = " + getUniformDecl(UniformName.vec2_TexCoordOverride_2.ordinal(),STAGE_1)+ "; "
                 +"\n        } "
                 +"\n        else { "
                 +"\n            texOver = " + getUniformDecl(UniformName.vec2_TexCoordOverride_3.ordinal(),STAGE_1)+ "; "
                 +"\n        } "
                 +"\n    } "
                 +"\n    "+getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(),STAGE_1)+ "= texOver; \n",
        /*4*/  "    vec4 posraw = " + getAttributeDecl(AttributeName.vec4_Position.ordinal(),STAGE_1)+";"
                 +"\n    vec4 posover = vec4(0.0); "
                 +"\n    if ( posraw.x < 0.0 ) { "
                 +"\n        if ( posraw.y < 0.0 ) { "
                 +"\n            posover = " + getUniformDecl(UniformName.vec4_PosOverride_0.ordinal(),STAGE_1)+"; "
                 +"\n        } "
                 +"\n        else { "
                 +"\n            posover = " + getUniformDecl(UniformName.vec4_PosOverride_2.ordinal(),STAGE_1)+"; "
                 +"\n        } "
                 +"\n    } "
                 +"\n    else { "
                 +"\n        if ( posraw.y < 0.0 ) { "
                 +"\n            posover = " + getUniformDecl(UniformName.vec4_PosOverride_1.ordinal(),STAGE_1)+"; "
                 +"\n        } "
                 +"\n        else { "
                 +"\n            posover = " + getUniformDecl(UniformName.vec4_PosOverride_3.ordinal(),STAGE_1)+"; "
                 +"\n        } "
                 +"\n    } "
                 +"\n    "+getBuiltinDecl(BuiltinName.gl_Position.ordinal(),STAGE_1)+" = posover;\n",
        /*5*/  "    "+getVaryingDecl(VertexOutput.vec2_Tex0Coord.ordinal(),STAGE_1)+" = (" + getAttributeDecl(AttributeName.vec2_TexCoord0.ordinal(),STAGE_1) + " * " + getUniformDecl(UniformName.Texture0Scale.ordinal(),STAGE_1)+ ") + " + getUniformDecl(UniformName.Texture0Offset.ordinal(),STAGE_1)+ ";\n",
        /*6*/  "    "+getBuiltinDecl(BuiltinName.gl_Position.ordinal(),STAGE_1)+" = " + getUniformDecl(UniformName.MVP_Matrix.ordinal(),STAGE_1)+ " * " + getAttributeDecl(AttributeName.vec4_Position.ordinal(),STAGE_1)+";\n",
        /*7*/  "    "+getLocalDecl(VertexLocal.float_distaway.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.float_distaway.ordinal(),STAGE_1) + " = sqrt(" + "(" + getAttributeDecl(AttributeName.vec4_Position.ordinal(),STAGE_1) + ".x * " + getAttributeDecl(AttributeName.vec4_Position.ordinal(),STAGE_1) + ".x) + (" + getAttributeDecl(AttributeName.vec4_Position.ordinal(),STAGE_1) + ".z * " + getAttributeDecl(AttributeName.vec4_Position.ordinal(),STAGE_1) + ".z) ); \n    "
                 +getLocalDecl(VertexLocal.float_alphaFactor.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.float_alphaFactor.ordinal(),STAGE_1) + " = clamp((" + getLocalDecl(VertexLocal.float_distaway.ordinal(),STAGE_1) + " / " + getUniformDecl(UniformName.TideData.ordinal(),STAGE_1)+".y) , 0.25, 1.0);"
                 +"\n        if ( " + getLocalDecl(VertexLocal.float_alphaFactor.ordinal(),STAGE_1) + " < 1.0) { "
                 +"\n        if ( " + getUniformDecl(UniformName.TideData.ordinal(),STAGE_1)+".z != 0.0 ) { "
                 +"\n            " + getLocalDecl(VertexLocal.float_alphaFactor.ordinal(),STAGE_1) + " = ((1.0 - " + getUniformDecl(UniformName.TideData.ordinal(),STAGE_1) + ".z) * " + getLocalDecl(VertexLocal.float_alphaFactor.ordinal(),STAGE_1) + ") + "+ getUniformDecl(UniformName.TideData.ordinal(),STAGE_1)+".z; "
                 +"\n        } "
                 +"\n    } "
                 +"\n    "+getLocalDecl(VertexLocal.float_skyinfluence.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.float_skyinfluence.ordinal(),STAGE_1) + " = 0.0; "
                 +"\n    if ( " + getLocalDecl(VertexLocal.float_alphaFactor.ordinal(),STAGE_1) + " == 1.0 ) {"
                 +"\n        "+getLocalDecl(VertexLocal.float_skyinfluence.ordinal(),STAGE_1) + " = clamp(" + "(( " + getLocalDecl(VertexLocal.float_distaway.ordinal(),STAGE_1)+" - "+getUniformDecl(UniformName.SkyFadeRange.ordinal(),STAGE_1)+".x ) / ( "+getUniformDecl(UniformName.SkyFadeRange.ordinal(),STAGE_1)+".y - " + getUniformDecl(UniformName.SkyFadeRange.ordinal(),STAGE_1) + ".x ) ), "+"0.0"+", "+"1.0"+"); "
                 +"\n    } "
                 +"\n    "+getVaryingDecl(VertexOutput.vec4_modulation.ordinal(),STAGE_1) +" = " +getUniformDecl(UniformName.Modulation.ordinal(),STAGE_1)+ ";\n"
                 +"    "+getVaryingDecl(VertexOutput.float_skyinfluence.ordinal(),STAGE_1) +" = " +getLocalDecl(VertexLocal.float_skyinfluence.ordinal(),STAGE_1)+ ";\n"
                 +"    "+getVaryingDecl(VertexOutput.vec4_modulation.ordinal(),STAGE_1) +".a *= " +getLocalDecl(VertexLocal.float_alphaFactor.ordinal(),STAGE_1)+ ";\n",
        /*8*/  "    "
                +getLocalDecl(VertexLocal.vec4_rippledPosition.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.vec4_rippledPosition.ordinal(),STAGE_1) + " = " + getAttributeDecl(AttributeName.vec4_Position.ordinal(),STAGE_1)+";"
                +"\n    "+getLocalDecl(VertexLocal.float_rippleXtoYActual.ordinal(),STAGE_0)+getLocalDecl(VertexLocal.float_rippleXtoYActual.ordinal(),STAGE_1)+ " = sin((("+getLocalDecl(VertexLocal.vec4_rippledPosition.ordinal(),STAGE_1)+".x / "+ getUniformDecl(UniformName.WaterRipplesXInfluence.ordinal(),STAGE_1)+".x) + " + getUniformDecl(UniformName.WaterRipplesXInfluence.ordinal(),STAGE_1)+".y) * "+getUniformDecl(UniformName.WaterRipplesXInfluence.ordinal(),STAGE_1)+".w) * "+getUniformDecl(UniformName.WaterRipplesXInfluence.ordinal(),STAGE_1)+".z;"
                +"\n    "+getLocalDecl(VertexLocal.float_rippleZtoYActual.ordinal(),STAGE_0)+getLocalDecl(VertexLocal.float_rippleZtoYActual.ordinal(),STAGE_1)+ " = sin((("+getLocalDecl(VertexLocal.vec4_rippledPosition.ordinal(),STAGE_1)+".z / "+ getUniformDecl(UniformName.WaterRipplesZInfluence.ordinal(),STAGE_1)+".x) + " + getUniformDecl(UniformName.WaterRipplesZInfluence.ordinal(),STAGE_1)+".y) * "+getUniformDecl(UniformName.WaterRipplesZInfluence.ordinal(),STAGE_1)+".w) * "+getUniformDecl(UniformName.WaterRipplesZInfluence.ordinal(),STAGE_1)+".z;"
                +"\n    "+getLocalDecl(VertexLocal.vec4_rippledPosition.ordinal(),STAGE_1) + ".y = " + getLocalDecl(VertexLocal.float_rippleXtoYActual.ordinal(),STAGE_1) + " + " + getLocalDecl(VertexLocal.float_rippleZtoYActual.ordinal(),STAGE_1) + " + " + getUniformDecl(UniformName.TideData.ordinal(),STAGE_1)+".x;"
                +"\n    "+getVaryingDecl(VertexOutput.float_additivecolor.ordinal(),STAGE_1) +" = " +getLocalDecl(VertexLocal.float_rippleXtoYActual.ordinal(),STAGE_1) + " + " + getLocalDecl(VertexLocal.float_rippleZtoYActual.ordinal(),STAGE_1) + "; "
                +"\n    float avg_amplitude = (" + getUniformDecl(UniformName.WaterRipplesXInfluence.ordinal(),STAGE_1) +".z + " + getUniformDecl(UniformName.WaterRipplesZInfluence.ordinal(),STAGE_1) +".z) * 0.5; "
                +"\n    avg_amplitude = clamp(avg_amplitude, 0.0, 1.0); "
                +"\n    "+getVaryingDecl(VertexOutput.float_additivecolor.ordinal(),STAGE_1) +" *= avg_amplitude; "
                +"\n    "+getVaryingDecl(VertexOutput.float_additivecolor.ordinal(),STAGE_1) +" -= (avg_amplitude*0.5); "
                +"\n    "+getBuiltinDecl(BuiltinName.gl_Position.ordinal(),STAGE_1)+" = " + getUniformDecl(UniformName.MVP_Matrix.ordinal(),STAGE_1)+ " * "+getLocalDecl(VertexLocal.vec4_rippledPosition.ordinal(),STAGE_1)+";\n", /*for animated water and any other sine wave stuff*/
        /*9*/  "    "+getLocalDecl(VertexLocal.vec4_worldPosition.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.vec4_worldPosition.ordinal(),STAGE_1)+" = "+getUniformDecl(UniformName.M_Matrix.ordinal(),STAGE_1)+" * "+getAttributeDecl(AttributeName.vec4_Position.ordinal(),STAGE_1)+";\n"
                 +getLocalDecl(VertexLocal.vec3_vertexToCamera.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.vec3_vertexToCamera.ordinal(),STAGE_1) + " = normalize(("+ getUniformDecl(UniformName.Camera_World_Position.ordinal(),STAGE_1)+" - "+getLocalDecl(VertexLocal.vec4_worldPosition.ordinal(),STAGE_1)+").xyz); \n",
/*10*/    "    "+getLocalDecl(VertexLocal.vec4_perVertexModulatedLight.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.vec4_perVertexModulatedLight.ordinal(),STAGE_1)+" = "+getUniformDecl(UniformName.Mtrl_Lit_Global_Amb.ordinal(),STAGE_1)+" + "+getUniformDecl(UniformName.Mtrl_Lit_Emmisive.ordinal(),STAGE_1)+"; \n"
                +"    "+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+" = 0; \n    "
                +getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1) + "; \n"
                +"    "+getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_1) + "; \n"
                +"    "+getLocalDecl(VertexLocal.vec4_ambient.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.vec4_ambient.ordinal(),STAGE_1) + ", " + getLocalDecl(VertexLocal.vec4_diffuse.ordinal(),STAGE_1) + ", " + getLocalDecl(VertexLocal.vec4_specular.ordinal(),STAGE_1) + "; \n"
                +"    "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1) + ", " + getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1) + "; \n", /*init lighting vars*/
/*11*/    "    "+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" = 1; \n    for ( "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"=0 ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"<"+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"++ ) { \n", /* start for loop with loopto hardcoded */
/*12*/    "    "+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" = 2; \n    for ( "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"=0 ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"<"+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"++ ) { \n",
/*13*/    "    "+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" = 3; \n    for ( "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"=0 ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"<"+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"++ ) { \n",
/*14*/    "    "+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" = 4; \n    for ( "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"=0 ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"<"+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"++ ) { \n",
/*15*/    "    "+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" = 5; \n    for ( "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"=0 ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"<"+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"++ ) { \n",
/*16*/    "    "+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_0) + getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" = 6; \n    for ( "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"=0 ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"<"+getLocalDecl(VertexLocal.int_loopto.ordinal(),STAGE_1)+" ; "+getLocalDecl(VertexLocal.int_loop.ordinal(),STAGE_1)+"++ ) { \n",
/*17*/    "        "
                +getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+ " = vec3(0.0); "
                +"\n        "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+" = vec3(0.0,1.0,1.0); "
                +"\n        "+getLocalDecl(VertexLocal.vec4_ambient.ordinal(),STAGE_1)+" = vec4(0.0); "
                +"\n        "+getLocalDecl(VertexLocal.vec4_diffuse.ordinal(),STAGE_1)+" = vec4(0.0); "
                +"\n        "+getLocalDecl(VertexLocal.vec4_specular.ordinal(),STAGE_1)+" = vec4(0.0); "
                +"\n        "+getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_1)+" = vec3(0.0); "
                +"\n        if ( "+getUniformDecl(UniformName.Mtrl_Lit_PosDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+3] == 0.0 ) { "
                +"\n            "+getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_1)+" = -( vec3("+getUniformDecl(UniformName.Mtrl_Lit_PosDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+0], "+getUniformDecl(UniformName.Mtrl_Lit_PosDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+1], "+getUniformDecl(UniformName.Mtrl_Lit_PosDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+2]) );"
                +"\n        }"
                +"\n        else {"
                +"\n            "+getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_1)+" = ( vec4( "+getUniformDecl(UniformName.Mtrl_Lit_PosDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+0], "+getUniformDecl(UniformName.Mtrl_Lit_PosDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+1], "+getUniformDecl(UniformName.Mtrl_Lit_PosDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+2],0.0) - "+getLocalDecl(VertexLocal.vec4_worldPosition.ordinal(),STAGE_1)+").xyz;"
                +"\n            "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".x = length("+getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_1)+");"
                +"\n            "+getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_1)+" = normalize("+getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_1)+");"
                +"\n        }"
                +"\n        "+getLocalDecl(VertexLocal.vec4_ambient.ordinal(),STAGE_1)+" = vec4("+getUniformDecl(UniformName.Mtrl_Lit_Ambient_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+0], "+getUniformDecl(UniformName.Mtrl_Lit_Ambient_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+1], "+getUniformDecl(UniformName.Mtrl_Lit_Ambient_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+2], "+getUniformDecl(UniformName.Mtrl_Lit_Ambient_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+3]);"
                +"\n", /*init per light vars and calc ambient*/
/*18*/    "        "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".x = max( dot("+getAttributeDecl(AttributeName.vec3_Normal.ordinal(),STAGE_1)+","+getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_1)+"), 0.0);"
                +"\n        if ( "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".x > 0.0 ) {"
                +"\n            if ( "+getUniformDecl(UniformName.Mtrl_Lit_PosDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+3] == 1.0 ) {"
                +"\n                if ( "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".x>"+getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+0] ) {"
                +"\n                    "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".y=0.0;"
                +"\n                }"
                +"\n                else {"
                +"\n                    "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".y = 1.0 - ( "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".x / "+getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+0] );"
                +"\n                    if ( "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".y > "+getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+1] ) {"
                +"\n                        "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".y = 1.0;"
                +"\n                    }"
                +"\n                    else {"
                +"\n                        "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".y = 1.0 - ((" + getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+1] - " + getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".y) / " + getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+1]);"
                +"\n                    }"
                +"\n                }"
                +"\n                if ( "+getUniformDecl(UniformName.Mtrl_Lit_SpotDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+3] == 1.0 ) {"
                +"\n                    "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".y = max( dot( -("+getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_1)+"), (vec3("+getUniformDecl(UniformName.Mtrl_Lit_SpotDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+0],"+getUniformDecl(UniformName.Mtrl_Lit_SpotDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+1],"+getUniformDecl(UniformName.Mtrl_Lit_SpotDir_xyzw.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+2])) ), 0.0);   "
                +"\n                    if ( "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".y < "+getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+2] ) {"
                +"\n                        "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".z = 0.0;"
                +"\n                    }"
                +"\n                    else {"
                +"\n                        "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".z = ("+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".y - "+getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+2]) / (1.0 - "+getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+2]);"
                +"\n                        if ( "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".z > "+getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+3] ) {"
                +"\n                            "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".z = 1.0;"
                +"\n                        }"
                +"\n                        else {"
                +"\n                            "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".z = 1.0 - ((" + getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+3] - " + getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".z) / " + getUniformDecl(UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+3]);"
                +"\n                        }"
                +"\n                    }"
                +"\n                }"
                +"\n            }"
                +"\n            "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".x *= ("+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".y * "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".z);"
                +"\n            if ( "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".x > 0.0 ) {"
                +"\n                "+getLocalDecl(VertexLocal.vec4_diffuse.ordinal(),STAGE_1)+" = vec4("+getUniformDecl(UniformName.Mtrl_Lit_Diffuse_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+0],"+getUniformDecl(UniformName.Mtrl_Lit_Diffuse_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+1],"+getUniformDecl(UniformName.Mtrl_Lit_Diffuse_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+2],"+getUniformDecl(UniformName.Mtrl_Lit_Diffuse_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+3]) * vec4("+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".x);"
                +"\n            }"
                +"\n        }"
                +"\n", /*calc diffuse with reach and spot attenuation*/
/*19*/    "        if ( "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".x > 0.0 ) {\n"
                +"            if ( "
                +getUniformDecl(UniformName.Mtrl_Lit_Specular_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+3] > 0.0 ) {"
                +"\n                vec3 halfVec = normalize( "+getLocalDecl(VertexLocal.vec3_vertexToCamera.ordinal(),STAGE_1) + " + " + getLocalDecl(VertexLocal.vec3_vertexToLight.ordinal(),STAGE_1) + " );"
                +"\n                "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".z = max(dot( halfVec, "+getAttributeDecl(AttributeName.vec3_Normal.ordinal(),STAGE_1)+" ), 0.0);"
                +"\n                "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".z *= ("+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".y * "+getLocalDecl(VertexLocal.vec3_attenuate.ordinal(),STAGE_1)+".z);"
                +"\n                if ( "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".z > 0.0 ) {"
                +"\n                    "+getLocalDecl(VertexLocal.vec4_specular.ordinal(),STAGE_1)+" = vec4("+getUniformDecl(UniformName.Mtrl_Lit_Specular_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+0], "+getUniformDecl(UniformName.Mtrl_Lit_Specular_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+1], "+getUniformDecl(UniformName.Mtrl_Lit_Specular_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+2], "+getUniformDecl(UniformName.Mtrl_Lit_Specular_rgba.ordinal(),STAGE_1)+"["+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+"+3]) * pow( "+getLocalDecl(VertexLocal.vec3_dots.ordinal(),STAGE_1)+".z, "+getUniformDecl(UniformName.Mtrl_Shininess.ordinal(),STAGE_1)+");"
                +"\n                }"
                +"\n            }"
                +"\n        }"
                +"\n", /* calc specular for light n */
/*20*/    "        "+getLocalDecl(VertexLocal.int_lt.ordinal(),STAGE_1)+" += 4; "
                 +"\n        "+getLocalDecl(VertexLocal.vec4_perVertexModulatedLight.ordinal(),STAGE_1) + " += ("+getLocalDecl(VertexLocal.vec4_ambient.ordinal(),STAGE_1)+" + "+getLocalDecl(VertexLocal.vec4_diffuse.ordinal(),STAGE_1)+" + "+getLocalDecl(VertexLocal.vec4_specular.ordinal(),STAGE_1)+");    \n"
                 +"    }\n", /*adds all the lighting calc'd here to the per vertex light stat, end light loop*/
/*21*/    "    "+getVaryingDecl(VertexOutput.vec4_modulatedlight.ordinal(),STAGE_1) +" = " +getLocalDecl(VertexLocal.vec4_perVertexModulatedLight.ordinal(),STAGE_1)+ ";    \n",
/*22*/      "\n",
/*23*/      "\n",
/*24*/      "\n",
/*25*/      "\n",
/*26*/      "\n",
/*27*/      "\n",
/*28*/      "\n",
/*29*/      "\n",
/*30*/      "\n"
    };

	/*
		one entry per program line:
    <0> uniform slots, <1> attribute slots, <2> varying slots, -1 where none
	*/
	public static int[][][] slotTable = {

        // program start
        { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },

		// program end
        { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },

		// base texture only (one uv set)
		{ /*<0>*/ { -1 }, /*<1>*/ { AttributeName.vec2_TexCoord0.ordinal() }, /*<2>*/ { VertexOutput.vec2_Tex0Coord.ordinal() } },

        // texcoord override
        { /*<0>*/ {
                      UniformName.vec2_TexCoordOverride_0.ordinal(),
                      UniformName.vec2_TexCoordOverride_1.ordinal(),
                      UniformName.vec2_TexCoordOverride_2.ordinal(),
                      UniformName.vec2_TexCoordOverride_3.ordinal()
                      }, /*<1>*/ { AttributeName.vec2_TexCoord0.ordinal() }, /*<2>*/ { VertexOutput.vec2_Tex0Coord.ordinal() } },
        // position override
        { /*<0>*/ {
                      UniformName.vec4_PosOverride_0.ordinal(),
                      UniformName.vec4_PosOverride_1.ordinal(),
                      UniformName.vec4_PosOverride_2.ordinal(),
                      UniformName.vec4_PosOverride_3.ordinal()
                      }, /*<1>*/ { AttributeName.vec4_Position.ordinal() }, /*<2>*/ { -1 } },

		// texture0 transform
        { /*<0>*/ {
              UniformName.Texture0Scale.ordinal(),
              UniformName.Texture0Offset.ordinal()
              }, /*<1>*/ { AttributeName.vec2_TexCoord0.ordinal() }, /*<2>*/ { VertexOutput.vec2_Tex0Coord.ordinal() } },
        /* position transform, requiring mvp */
		{ /*<0>*/ {
             UniformName.MVP_Matrix.ordinal()
              }, /*<1>*/ { AttributeName.vec4_Position.ordinal() }, /*<2>*/ { -1 } },
        /* adjusted modulation and sky influence */
		{ /*<0>*/ {
             UniformName.Modulation.ordinal(),
             UniformName.TideData.ordinal(),
             UniformName.SkyFadeRange.ordinal()
              }, /*<1>*/ { AttributeName.vec4_Position.ordinal() }, /*<2>*/ { VertexOutput.vec4_modulation.ordinal(),VertexOutput.float_skyinfluence.ordinal() } },
        /* rippled water position */
        { /*<0>*/ {
              UniformName.MVP_Matrix.ordinal(),
              UniformName.WaterRipplesXInfluence.ordinal(),
              UniformName.WaterRipplesZInfluence.ordinal(),
              UniformName.TideData.ordinal()
              }, /*<1>*/ { AttributeName.vec4_Position.ordinal() }, /*<2>*/ { VertexOutput.float_additivecolor.ordinal() } },
		/* vertex to camera, requiring m matrix */
		{ /*<0>*/ {
              UniformName.M_Matrix.ordinal(),
              UniformName.Camera_World_Position.ordinal()
              }, /*<1>*/ { AttributeName.vec4_Position.ordinal(),AttributeName.vec3_Normal.ordinal() }, /*<2>*/ { -1 } },

        /* lighting vars: global ambient, emmisive, shininess */
        { /*<0>*/ {
              UniformName.Mtrl_Lit_Global_Amb.ordinal(),
              UniformName.Mtrl_Lit_Emmisive.ordinal(),
              UniformName.Mtrl_Shininess.ordinal()
              }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },

		/* light loops, one set of uniforms per number of lights */
        { /*<0>*/ {
              UniformName.Mtrl_Lit_PosDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_SpotDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_Ambient_rgba.ordinal(),
              UniformName.Mtrl_Lit_Diffuse_rgba.ordinal(),
              UniformName.Mtrl_Lit_Specular_rgba.ordinal(),
              UniformName.Mtrl_Lit_Reach_Dim_Cut_Dim.ordinal()
              }, /*<1>*/ { -1 }, /*<2>*/ { -1 } }, // 1
        { /*<0>*/ {
              UniformName.Mtrl_Lit_2_PosDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_2_SpotDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_2_Ambient_rgba.ordinal(),
              UniformName.Mtrl_Lit_2_Diffuse_rgba.ordinal(),
              UniformName.Mtrl_Lit_2_Specular_rgba.ordinal(),
              UniformName.Mtrl_Lit_2_Reach_Dim_Cut_Dim.ordinal()
              }, /*<1>*/ { -1 }, /*<2>*/ { -1 } }, // 2
        { /*<0>*/ {
              UniformName.Mtrl_Lit_3_PosDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_3_SpotDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_3_Ambient_rgba.ordinal(),
              UniformName.Mtrl_Lit_3_Diffuse_rgba.ordinal(),
              UniformName.Mtrl_Lit_3_Specular_rgba.ordinal(),
              UniformName.Mtrl_Lit_3_Reach_Dim_Cut_Dim.ordinal()
              }, /*<1>*/ { -1 }, /*<2>*/ { -1 } }, // 3
        { /*<0>*/ {
              UniformName.Mtrl_Lit_4_PosDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_4_SpotDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_4_Ambient_rgba.ordinal(),
              UniformName.Mtrl_Lit_4_Diffuse_rgba.ordinal(),
              UniformName.Mtrl_Lit_4_Specular_rgba.ordinal(),
              UniformName.Mtrl_Lit_4_Reach_Dim_Cut_Dim.ordinal()
              }, /*<1>*/ { -1 }, /*<2>*/ { -1 } }, // 4
        { /*<0>*/ {
              UniformName.Mtrl_Lit_5_PosDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_5_SpotDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_5_Ambient_rgba.ordinal(),
              UniformName.Mtrl_Lit_5_Diffuse_rgba.ordinal(),
              UniformName.Mtrl_Lit_5_Specular_rgba.ordinal(),
              UniformName.Mtrl_Lit_5_Reach_Dim_Cut_Dim.ordinal()
              }, /*<1>*/ { -1 }, /*<2>*/ { -1 } }, // 5
        { /*<0>*/ {
              UniformName.Mtrl_Lit_6_PosDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_6_SpotDir_xyzw.ordinal(),
              UniformName.Mtrl_Lit_6_Ambient_rgba.ordinal(),
              UniformName.Mtrl_Lit_6_Diffuse_rgba.ordinal(),
              UniformName.Mtrl_Lit_6_Specular_rgba.ordinal(),
              UniformName.Mtrl_Lit_6_Reach_Dim_Cut_Dim.ordinal()
              }, /*<1>*/ { -1 }, /*<2>*/ { -1 } }, // 6

        /* 17 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
		/* 18 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 19 */ { /*<0>*/ { -1 }, /*<1>*/ { AttributeName.vec3_Normal.ordinal() }, /*<2>*/ { -1 } },
		/* 20 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 21 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 22 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { VertexOutput.vec4_modulatedlight.ordinal() } },
        /* 23 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 24 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 25 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 26 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 27 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 28 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 29 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 30 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } },
        /* 31 */ { /*<0>*/ { -1 }, /*<1>*/ { -1 }, /*<2>*/ { -1 } }
	};

	/**
	 * Returns one uniform ordinal from slotTable[slotset][UNIFORM], with match shifted by one.
	 * Example for slotset 5, the texture transform: match -1 gives Texture0Scale (3), match 0
	 * gives Texture0Offset (4), and match 1 gives -1 because the row has two elements. The result
	 * is also -1 for rows holding { -1 }, for match below -1, and for an out-of-range slotset.
	 * Callers therefore cannot tell "no uniform" from a bad index.
	 */
	public static int uniformSlot( int slotset, int match )
	{
        // Starting at -1 lets every rejected index fall through to the same answer as a row that
        // lists no slot.
        int slot = -1;
        // slotset must fit both tables; slotTable has 32 rows and programLines 31, so slotset 31
        // is rejected even though slotTable holds a row for it.
        if ( (slotset >= 0) && (slotset<programLines.length) && (slotset<slotTable.length) ) {
            match += 1; // offset so that -1 selects the first slot
            // A match of Integer.MAX_VALUE wraps to Integer.MIN_VALUE after the increment, fails
            // the >= 0 test and returns -1.
            if ( (match >= 0) && (match < slotTable[slotset][StorageKind.UNIFORM.ordinal()].length) ) {
                // The column comes from the StorageKind ordinal, so the enum order decides which
                // kind of slot is read.
                slot = slotTable[slotset][StorageKind.UNIFORM.ordinal()][match];
            }
        }
        return slot;
    }
    /**
     * Same lookup as uniformSlot on the ATTRIBUTE column. Example: slotset 9 gives a_Position's
     * ordinal 0 for match -1 and a_Normal's ordinal 1 for match 0. Slotset 10 gives -1 for match
     * -1 because its attribute row is { -1 }.
     */
    public static int attributeSlot( int slotset, int match )
    {
        int slot = -1;
        if ( (slotset >= 0) && (slotset<programLines.length) && (slotset<slotTable.length) ) {
            // Same one-step shift as in uniformSlot, so -1 reads element 0 and an overflowing
            // match is rejected by the next test.
            match += 1;
            if ( (match >= 0) && (match<slotTable[slotset][StorageKind.ATTRIBUTE.ordinal()].length) ) {
                slot = slotTable[slotset][StorageKind.ATTRIBUTE.ordinal()][match];
            }
        }
        return slot;
    }
    /**
     * Same lookup on the VARYING column. Example: slotset 7 gives v_Modulation (1) for match -1
     * and v_skyinfluence (3) for match 0. Slotset 6 gives -1, since the position transform writes
     * no varying.
     */
    public static int varyingSlot( int slotset, int match )
    {
        int slot = -1;
        if ( (slotset >= 0) && (slotset<programLines.length) && (slotset<slotTable.length) ) {
            // Shifted exactly as in the other two lookups, so a caller can walk all three columns
            // with one loop on match starting at -1.
            match += 1;
            if ( (match >= 0) && (match<slotTable[slotset][StorageKind.VARYING.ordinal()].length) ) {
                slot = slotTable[slotset][StorageKind.VARYING.ordinal()][match];
            }
        }
        return slot;
    }

    /**
     * Returns the fragment text for id, or the word "undefined" for a negative id or one not below
     * both limits. A caller that concatenates results gets that word in the GLSL instead of an
     * exception.
     */
    public static String getProgramLine( int id ) {
        // Both limits apply; programLines has 31 entries and VertexStep.MAX is 31, so they
        // coincide. Appending to programLines without adding a VertexStep constant would leave the
        // new entry unreachable here.
        if ( ((id >= 0) && (id<programLines.length))
                &&(id<VertexStep.MAX.ordinal()) ) {
            return programLines[id];
        }
        // This text differs from the "unknown" returned by the declaration getters, so the two
        // kinds of failed lookup can be told apart in generated source.
        return "undefined";
    }
    /**
     * id1 picks a BuiltinName row and id2 a column; any out-of-range pair returns "unknown". Only
     * the identifier column of row 0 holds a real name. The other columns read "notinuse" because
     * gl_Position is never declared, and row 1 is the MAX sentinel.
     */
    public static String getBuiltinDecl( int id1, int id2 ) {
        if ( (id1 >= 0) && (id1<builtinDecls.length)
                && (id2 >= 0) && (id2<builtinDecls[id1].length) ) {
            return builtinDecls[id1][id2];
        }
        return "unknown";
    }
    /**
     * Example: (UniformName.TideData.ordinal(), 1) returns "u_TideData", (57, 1) lands on the
     * sentinel and returns "notInUse", and (58, 0) returns "unknown". programLines calls this
     * during class initialization, so it reads only uniformDecls.
     */
    public static String getUniformDecl( int id1, int id2 ) {
        if ( (id1 >= 0) && (id1<uniformDecls.length)
                && (id2 >= 0) && (id2<uniformDecls[id1].length) ) {
            return uniformDecls[id1][id2];
        }
        return "unknown";
    }
    /**
     * Checked the same way as uniforms: (AttributeName.vec3_Normal.ordinal(), 1) returns
     * "a_Normal", while row 4 is the sentinel and row 5 returns "unknown".
     */
    public static String getAttributeDecl( int id1, int id2 ) {
        if ( (id1 >= 0) && (id1<attributeDecls.length)
                && (id2 >= 0) && (id2<attributeDecls[id1].length) ) {
            return attributeDecls[id1][id2];
        }
        return "unknown";
    }
    /**
     * (VertexOutput.float_additivecolor.ordinal(), 1) returns "v_additivecolor"; row 5 is the
     * sentinel and anything beyond it returns "unknown".
     */
    public static String getVaryingDecl( int id1, int id2 ) {
        if ( (id1 >= 0) && (id1<varyingDecls.length)
                && (id2 >= 0) && (id2<varyingDecls[id1].length) ) {
            return varyingDecls[id1][id2];
        }
        return "unknown";
    }
    /**
     * The identifier returned here is what later fragments use to reach a local declared earlier,
     * e.g. (VertexLocal.int_loop.ordinal(), 1) gives "ll".
     */
    public static String getLocalDecl( int id1, int id2 ) {
        if ( (id1 >= 0) && (id1<localDecls.length)
                && (id2 >= 0) && (id2<localDecls[id1].length) ) {
            return localDecls[id1][id2];
        }
        return "unknown";
    }

    /* column of slotTable entries */
    public enum StorageKind {
        /**
         * UNIFORM selects slotTable column 0, ATTRIBUTE column 1 and VARYING column 2; reordering
         * these constants would make each slot lookup read another kind's column.
         */
        UNIFORM,
        ATTRIBUTE,
        VARYING
    }

    /**
     * Ordinals 0 to 16 match the programLines and slotTable entries with the same index. MAX (31)
     * equals the length of programLines and is the second bound in getProgramLine.
     */
    public enum VertexStep {
        /**
         * Entry 0 opens main(); every other fragment is a statement of that function body, so it
         * comes first.
         */
        Start_VertexShader_Program,
        /**
         * Entry 1 is only the closing brace of main(), so despite its index it goes after all
         * other fragments.
         */
        End_VertexShader_Program,
        /**
         * Entry 2 copies a_Tex0Coordinate into v_Tex0Coordinate unchanged. Entries 3 and 5 assign
         * the same varying, so when more than one is emitted the later assignment wins.
         */
        Pass_Tex0Coord_Direct_To_FragmentShader_Tex0,
        /**
         * Entry 3 replaces the texture coordinate by quadrant rather than offsetting it. t > 0.5
         * with s < 0.5 picks override 0, t > 0.5 otherwise picks 1, t <= 0.5 with s < 0.5 picks 2,
         * and the rest picks 3. Example: (0.2, 0.9) takes override 0; (0.5, 0.5) takes override 3
         * because the tests are strict.
         */
        Pass_TexCoord_Override_To_FragmentShader,
        /**
         * Entry 4 writes gl_Position straight from one of four uniforms, chosen by the signs of
         * a_Position.x and y, with no matrix applied. x < 0 and y < 0 picks 0, x < 0 otherwise
         * picks 2, x >= 0 with y < 0 picks 1, and the rest picks 3. Example: (1, -1) takes
         * override 1.
         */
        Pass_Pos_Override_To_FragmentShader,
        /**
         * Entry 5 computes v_Tex0Coordinate as (a_Tex0Coordinate * u_Texture0Scale) +
         * u_Texture0Offset, per component. Example: (0.5, 0.5) with scale (2, 2) and offset (0.1,
         * 0) gives (1.1, 1.0).
         */
        Perform_Texture0_Transform_ToTex0,
        /**
         * Entry 6 sets gl_Position = u_MVPMatrix * a_Position. Entries 4 and 8 also assign
         * gl_Position, so combining them leaves whichever comes last in the program.
         */
        Transform_Position_To_FragmentShader,
        /**
         * Entry 7 measures distaway = sqrt(x² + z²) of the untransformed a_Position. It clamps
         * distaway / TideData.y to [0.25, 1] as alphaFactor, and blends values below 1 toward 1 by
         * TideData.z. Example: distance 5, TideData.y 20 and z 0.5 give 0.25, then 0.5·0.25 + 0.5
         * = 0.625. Sky influence stays 0 unless alphaFactor is exactly 1. Distance 30 with
         * SkyFadeRange (20, 40) gives (30 - 20) / 20 = 0.5.
         */
        Pass_Adjusted_Modulation_To_FragmentShader,
        /**
         * Entry 8 keeps a_Position but replaces its y with both sine waves plus TideData.x, then
         * transforms the result by u_MVPMatrix. Example: wave X with x 2, y 0, w 1, z 0.4 at
         * position x ≈ 3.14 gives sin(1.57)·0.4 = 0.4. With Z also at its 0.4 peak, the additive
         * term is 0.8·0.4 - 0.2 = 0.12, since the averaged amplitude is 0.4.
         */
        Transform_Rippled_Position_To_FragmentShader,
        /**
         * Entry 9 declares WorldPosition = u_MMatrix * a_Position and vToCam, the unit vector
         * toward u_cameraWorldPos using xyz only. The light fragments read both, so this entry
         * must come before the light loop.
         */
        Calc_Vertex_To_Camera_UnitVec,
        /**
         * Entry 10 seeds the accumulator with u_Global_Ambient + u_Global_Emmisive, starts lt at 0
         * and declares the per-light scratch variables without values. Each iteration assigns
         * those variables before reading them.
         */
        Define_Lighting_Vars,
        /**
         * Entries 11 to 16 hardcode a loop bound of 1 to 6 lights. Because lt advances by 4, N
         * lights read array elements 0 to 4N-1, and slotTable rows 11-16 list the uniform group
         * whose arrays hold exactly 4N floats. A second opener in one program would redeclare the
         * bound.
         */
        Start_Light_Loop1,
        /**
         * Two lights use lt values 0 and 4, reading up to element 7 of the [8] arrays in rows
         * 19-24.
         */
        Start_Light_Loop2,
        /**
         * Three lights use lt values 0, 4 and 8, so the highest element read is 8 + 3 = 11, the
         * last of the [12] arrays in rows 25-30.
         */
        Start_Light_Loop3,
        Start_Light_Loop4,
        Start_Light_Loop5,
        /**
         * Six lights read up to element 23, matching the [24] declarations in rows 43-48, the
         * largest size the tables declare.
         */
        Start_Light_Loop6,
        Init_Lighting_Common_Vars,
        Calc_Light_1_Ambient,
        Calc_Light_1_Diffuse,
        Calc_Light_1_Specular,
        Add_Light_Per_Vertex_Influence,
        Pass_Per_Vertex_Light_To_FragmentShader,
        /**
         * Ordinals 23 to 30 select programLines entries that are a single newline and slotTable
         * rows listing no slots, so they add only blank lines.
         */
        vs_unknown_03,
        vs_unknown_04,
        vs_unknown_05,
        vs_unknown_06,
        vs_unknown_07,
        vs_unknown_08,
        vs_unknown_09,
        vs_unknown_10,
        MAX
    }

    /**
     * Ordinals index localDecls. A local's first use in programLines writes the STAGE_0 column
     * before the identifier and declares it; later uses name it only.
     */
    public enum VertexLocal {
        /**
         * The positional light branch subtracts this from the light position, so it has to be in
         * model-to-world space, which is what u_MMatrix provides.
         */
        vec4_worldPosition,
        /**
         * A copy of a_Position whose y is overwritten, not offset, by the summed waves plus
         * TideData.x; the original height is discarded.
         */
        vec4_rippledPosition,
        /**
         * sin(((x / X.x) + X.y) * X.w) * X.z. X.x stretches the wave along x, X.y shifts its
         * phase, X.w scales the angle and X.z sets the peak height.
         */
        float_rippleXtoYActual,
        /**
         * Same formula as the X wave, driven by position z and the Z ripple uniform; both waves
         * are summed into y and into v_additivecolor.
         */
        float_rippleZtoYActual,
        /**
         * Lies in [0.25, 1] after clamping and only rises afterwards, because the TideData.z blend
         * moves it toward 1. It then scales the alpha of v_Modulation.
         */
        float_alphaFactor,
        /**
         * Unit length because of normalize; adding it to the light vector gives the half vector
         * for the specular term.
         */
        vec3_vertexToCamera,
        /**
         * Starts as global ambient plus emissive and gains ambient + diffuse + specular for each
         * light. Nothing clamps it before it is copied to v_modulatedlight, so several lights can
         * push components past 1.0.
         */
        vec4_perVertexModulatedLight,
        /**
         * Base index of the current light in every light array; offsets +0 to +3 pick its four
         * floats. It starts at 0 and grows by 4 at the end of each iteration, independently of the
         * loop counter.
         */
        int_lt,
        /**
         * Declared without a value by entry 10; the for statement in the loop opener sets it to 0.
         */
        int_loop,
        /**
         * Declared and assigned by whichever loop opener is emitted, which fixes the light count.
         */
        int_loopto,
        /**
         * For a light whose position w is 0.0 this becomes the negated xyz and is not normalized,
         * so its length scales the diffuse term directly. Any other w takes light position minus
         * WorldPosition, stores the distance in attenuate.x and then normalizes.
         */
        vec3_vertexToLight,
        /**
         * Reset to zero at the start of each light so a light that fails a test adds nothing
         * instead of repeating the previous light's value; the current light's ambient is added
         * without any facing test.
         */
        vec4_ambient,
        /**
         * Diffuse colour times the attenuated facing term; it stays zero when the surface faces
         * away or attenuation reaches 0.
         */
        vec4_diffuse,
        /**
         * Set only when the attenuated facing term and the light's specular alpha are both
         * positive; uses pow with u_Mtrl_Shininess.
         */
        vec4_specular,
        /**
         * x holds max(N·L, 0) and is later multiplied by attenuate.y·attenuate.z. y holds the
         * spotlight cosine between -L and the spot direction. z holds the half-vector term for
         * specular. Each is reset to 0 per light.
         */
        vec3_dots,
        /**
         * Starts at (0, 1, 1): x is the light distance, y the reach factor and z the spot factor.
         * Only lights with position w 1.0 change y and z. Example: reach 10, dim 0.5, distance 7
         * gives y = 1 - 0.7 = 0.3, then 1 - (0.5 - 0.3) / 0.5 = 0.6. Distance 2 gives 0.8, above
         * dim, so 1.0, and distance 12 gives 0.
         */
        vec3_attenuate,
        /**
         * Nonzero only when alphaFactor is exactly 1.0; clamped to [0, 1] across SkyFadeRange,
         * which needs x and y to differ because it divides by y - x.
         */
        float_skyinfluence,
        /**
         * Horizontal distance from the model origin, using x and z of the raw attribute and
         * ignoring y and any matrix.
         */
        float_distaway,
        MAX
    }

    /**
     * Ordinals index varyingDecls; vec4_modulation and vec4_modulatedlight emit v_Modulation and
     * v_modulatedlight.
     */
    public enum VertexOutput {
        vec2_Tex0Coord,
        vec4_modulation,
        vec4_modulatedlight,
        float_skyinfluence,
        /**
         * Example: waves at a combined trough of -0.8 with averaged amplitude 0.4 give -0.8·0.4 -
         * 0.2 = -0.52, so the term is negative across most of each wave.
         */
        float_additivecolor,
        MAX
    }

    /**
     * Ordinals index attributeDecls; vec4_Colour emits a_VertexColour.
     */
    public enum AttributeName {
        /**
         * Read untransformed by entries 4, 7 and 8, and multiplied by a matrix in entries 6 and 9.
         */
        vec4_Position,
        /**
         * Dotted with the light direction in the diffuse step and with the half vector in the
         * specular step.
         */
        vec3_Normal,
        vec2_TexCoord0,
        vec4_Colour,
        MAX
    }

    /**
     * Ordinals index uniformDecls. The six light uniforms come in groups for one to six lights,
     * and programLines only names the one-light group because all groups share identifiers.
     */
    public enum UniformName {
        /**
         * Multiplies the position in entry 6 and the rippled position in entry 8.
         */
        MVP_Matrix,
        M_Matrix,
        Camera_World_Position,
        Texture0Scale,
        Texture0Offset,
        Modulation,
        /**
         * x divides position x, y is added as phase, w scales the angle, and z is the amplitude
         * that also feeds the averaged amplitude for v_additivecolor.
         */
        WaterRipplesXInfluence,
        WaterRipplesZInfluence,
        /**
         * x is added to the rippled height, y divides distaway for alphaFactor, and a nonzero z
         * blends alphaFactor values below 1 toward 1.
         */
        TideData,
        SkyFadeRange,
        Mtrl_Lit_Emmisive,
        Mtrl_Lit_Global_Amb,
        /**
         * Exponent for the specular term; a larger value narrows the highlight because dots.z is
         * at most 1.
         */
        Mtrl_Shininess,
        /**
         * Element +3 selects the case: 0.0 makes the light directional with -xyz as the vector to
         * the light. 1.0 makes it positional with reach and spot attenuation. Any other value is
         * positional but skips both attenuation steps.
         */
        Mtrl_Lit_PosDir_xyzw,
        /**
         * Consulted only for lights whose position w is 1.0; its own +3 equal to 1.0 enables the
         * cone test against the xyz direction.
         */
        Mtrl_Lit_SpotDir_xyzw,
        Mtrl_Lit_Ambient_rgba,
        Mtrl_Lit_Diffuse_rgba,
        Mtrl_Lit_Specular_rgba,
        /**
         * Per light: +0 reach, +1 reach dim threshold, +2 spot cutoff cosine, +3 spot dim
         * threshold. Spot example: cutoff 0.8 and cosine 0.85 give (0.85 - 0.8) / 0.2 = 0.25. With
         * dim 0.5 that becomes 1 - (0.5 - 0.25) / 0.5 = 0.5, while a cosine below 0.8 gives 0.
         */
        Mtrl_Lit_Reach_Dim_Cut_Dim,
        /**
         * Groups _2 to _6 emit the same six identifiers with 8, 12, 16, 20 and 24 floats;
         * slotTable rows 12-16 list them for the two- to six-light loops.
         */
        Mtrl_Lit_2_PosDir_xyzw,
        Mtrl_Lit_2_SpotDir_xyzw,
        Mtrl_Lit_2_Ambient_rgba,
        Mtrl_Lit_2_Diffuse_rgba,
        Mtrl_Lit_2_Specular_rgba,
        Mtrl_Lit_2_Reach_Dim_Cut_Dim,
        Mtrl_Lit_3_PosDir_xyzw,
        Mtrl_Lit_3_SpotDir_xyzw,
        Mtrl_Lit_3_Ambient_rgba,
        Mtrl_Lit_3_Diffuse_rgba,
        Mtrl_Lit_3_Specular_rgba,
        Mtrl_Lit_3_Reach_Dim_Cut_Dim,
        Mtrl_Lit_4_PosDir_xyzw,
        Mtrl_Lit_4_SpotDir_xyzw,
        Mtrl_Lit_4_Ambient_rgba,
        Mtrl_Lit_4_Diffuse_rgba,
        Mtrl_Lit_4_Specular_rgba,
        Mtrl_Lit_4_Reach_Dim_Cut_Dim,
        Mtrl_Lit_5_PosDir_xyzw,
        Mtrl_Lit_5_SpotDir_xyzw,
        Mtrl_Lit_5_Ambient_rgba,
        Mtrl_Lit_5_Diffuse_rgba,
        Mtrl_Lit_5_Specular_rgba,
        Mtrl_Lit_5_Reach_Dim_Cut_Dim,
        Mtrl_Lit_6_PosDir_xyzw,
        Mtrl_Lit_6_SpotDir_xyzw,
        Mtrl_Lit_6_Ambient_rgba,
        Mtrl_Lit_6_Diffuse_rgba,
        Mtrl_Lit_6_Specular_rgba,
        Mtrl_Lit_6_Reach_Dim_Cut_Dim,
        /**
         * Used when t > 0.5 and s < 0.5; the four overrides split the unit square at 0.5 in each
         * direction.
         */
        vec2_TexCoordOverride_0,
        vec2_TexCoordOverride_1,
        vec2_TexCoordOverride_2,
        vec2_TexCoordOverride_3,
        /**
         * Used when position x and y are both negative; _1 covers non-negative x with negative y,
         * _2 negative x with non-negative y, and _3 the rest.
         */
        vec4_PosOverride_0,
        vec4_PosOverride_1,
        vec4_PosOverride_2,
        vec4_PosOverride_3,
        /**
         * Its ordinal 57 addresses the sentinel row of uniformDecls.
         */
        MAX
    }

    /**
     * Ordinals index builtinDecls; gl_Position is only ever named, never declared, and MAX (1)
     * reaches the sentinel row.
     */
    public enum BuiltinName {
        gl_Position,
        MAX
    }
}
