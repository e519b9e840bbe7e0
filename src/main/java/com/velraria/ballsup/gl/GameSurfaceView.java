package com.velraria.ballsup.gl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

/**
 * Main OpenGL View class.
 *
 */
@SuppressLint("ViewConstructor")
public class GameSurfaceView extends GLSurfaceView {

	// Renderer
	public GameRenderer renderer;

	// Constructor
	public GameSurfaceView(Context context) {
		super(context);

        // Create Renderer
        renderer = new GameRenderer(context);
	}

	public void attachRenderer() {
		// GLSurfaceView accepts setRenderer only once per view, and the call starts its render
		// thread, so call this a single time.
		setRenderer(renderer);
	}

	public boolean isReady() {
		// If View is Ready
		return true;
	}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The superclass handles the surface teardown first, then the renderer drops its GL state.
        super.surfaceDestroyed(holder);
        // Release GL resources when the surface is destroyed
        renderer.releaseResources();
    }
}
