package com.velraria.ballsup.gl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.touch.TouchTracker;

/**
 * Main OpenGL View class.
 *
 */
@SuppressLint("ViewConstructor")
public class GameSurfaceView extends GLSurfaceView {

	// Renderer
	public GameRenderer renderer;

	// Touches in surface pixels, y up
	TouchTracker touches = new TouchTracker();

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
	public boolean onTouchEvent(MotionEvent event) {
		touches.updateTouches(event, getHeight());
		final boolean[] active = new boolean[8];
		final float[] xs = new float[8];
		final float[] ys = new float[8];
		final int[] ids = new int[8];
		for (int i = 0; i < 8; i++) {
			active[i] = touches.isActive(i);
			xs[i] = touches.getX(i);
			ys[i] = touches.getY(i);
			ids[i] = touches.getPointerId(i);
		}
		// The screens run on the GL thread; the menu's result goes to the activity like the
		// renderer's own flags.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				renderer.values.updateSlots(active, xs, ys, ids, GameState.getStatsTracker().getTouchState());
				int result = renderer.updateScreen();
				if (result != 0)
					renderer.postMessage(result);
			}
		});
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
