/*
 * Builds a GameRenderer with no view, runs the surface callbacks and start by hand, then puts a
 * recorder in place of its scene renderer to see how later frames clear their buffers.
 */
package com.velraria.ballsup.gl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.graphics.SpriteRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameRendererTest {

    static class ClearRecorder extends SpriteRenderer {
        /**
         * Starts true, so the final assert also fails if no frame ever calls clearBuffers.
         */
        boolean lastKeepDepth = true;

        @Override
        public boolean clearBuffers(float[] clearWith, boolean keepDepth) {
            lastKeepDepth = keepDepth;
            return super.clearBuffers(clearWith, keepDepth);
        }
    }

    @Test
    public void texturesLoadAndFramesAfterWarmUpAreCleared() {
        GameState.setZoom(1f);
        GameRenderer renderer = new GameRenderer(RuntimeEnvironment.getApplication());
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        renderer.start();
        assertTrue(renderer.canRenderFrame());

        ClearRecorder recorder = new ClearRecorder();
        renderer.sceneRenderer = recorder;
        // Eight frames get past the warm-up; only the last clearBuffers call is kept, and it must
        // not keep depth.
        for (int i = 0; i < 8; i++) {
            renderer.onDrawFrame(null);
        }
        assertFalse(recorder.lastKeepDepth);
    }
}
