/*
 * Column indices into the three-column name tables used by FragmentShaderSources.
 */
package com.velraria.ballsup.shader;

public class ShaderSlots {

    public static int STAGE_0 = 0;
    public static int STAGE_1 = 1;
    public static int STAGE_2 = 2;

}
