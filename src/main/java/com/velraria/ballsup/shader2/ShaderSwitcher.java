/*
 * Owns one instance of each colour- and alpha-modulation shader variant and hands out the right
 * one for a draw. initShaders must run first, with a GL context current, because each shader
 * compiles and links in its initialize call. Logging settings come from GameState when the
 * switcher is constructed.
 */
package com.velraria.ballsup.shader2;

import com.velraria.ballsup.a_toplevel.GameState;

public class ShaderSwitcher {

    String shaderName;

    private boolean loggingEnabled;
    private boolean drawLogging;

    boolean initialized;

    NonModulatedShader nonModulatedShader;
    ModulatedTransformPosShader modulatedShader;
    ModulatedPassTexCoordShader modulatedTextureShader;
    ModulatedPassPosShader positionOverrideShader;

    NonModulatedMinAlphaShader nonModulatedMinAlphaShader;
    ModulatedMinAlphaShader modulatedMinAlphaShader;


    public ShaderSwitcher() {
        shaderName = "Shader Switcher";
        loggingEnabled = GameState.shaderLogging;
        drawLogging = GameState.shaderDrawLogging;

        initialized = false;

        nonModulatedShader = null;
        modulatedShader = null;
        modulatedTextureShader = null;
        positionOverrideShader = null;

        nonModulatedMinAlphaShader = null;
        modulatedMinAlphaShader = null;


    }

    /**
     * Each shader is created and initialized only while its field is null, so calling this again
     * reuses the existing instances.
     */
    public void initShaders() {
        if (modulatedShader == null) {
            modulatedShader = new ModulatedTransformPosShader("2D Modulated Shader", loggingEnabled, drawLogging);
            modulatedShader.initialize();
        }
        if (nonModulatedShader == null) {
            nonModulatedShader = new NonModulatedShader("2D NON Modulated Shader", loggingEnabled, drawLogging);
            nonModulatedShader.initialize();
        }
        if (modulatedTextureShader == null) {
            modulatedTextureShader = new ModulatedPassTexCoordShader("2D Modulated Shader with Texture Override", loggingEnabled, drawLogging);
            modulatedTextureShader.initialize();
        }
        if (positionOverrideShader == null) {
            positionOverrideShader = new ModulatedPassPosShader("2DPositionOverride", loggingEnabled, drawLogging);
            positionOverrideShader.initialize();
        }

        if (modulatedMinAlphaShader == null) {
            modulatedMinAlphaShader = new ModulatedMinAlphaShader("2D Modulated (min Alpha) Shader", loggingEnabled, drawLogging);
            modulatedMinAlphaShader.initialize();
        }
        if (nonModulatedMinAlphaShader == null) {
            nonModulatedMinAlphaShader = new NonModulatedMinAlphaShader("2D NON Modulated (min Alpha) Shader", loggingEnabled, drawLogging);
            nonModulatedMinAlphaShader.initialize();
        }
        initialized = true;
    }


    /**
     * Picks from a two-by-two table: both flags false gives the non-modulated shader, alpha alone
     * gives the non-modulated min-alpha shader, colour alone gives the modulated shader, and both
     * give the modulated min-alpha shader. The result is null until initShaders has run.
     */
    public Shader selectShader(boolean modulatedColor, boolean modulatedAlpha) {
        Shader selectedShader;
        if (modulatedColor == false) {
            if (modulatedAlpha == false) {
                selectedShader = nonModulatedShader;

            } else {
                selectedShader = nonModulatedMinAlphaShader;
            }
        } else {
            if (modulatedAlpha == false) {
                selectedShader = modulatedShader;
            } else {
                selectedShader = modulatedMinAlphaShader;
            }
        }


        return selectedShader;
    }
}
