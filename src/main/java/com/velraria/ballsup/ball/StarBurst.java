/*
 * Pools up to 15 TileAnimation particles and fires them as a line, a ring or an alternating ring
 * from one point. initialize must run before any burst, since the burst methods call start on pool
 * slots without a null check. A burst runs only while isBusy is false. update counts down phase so
 * that finished, the flag that enables render, is set on the second update, and it clears both
 * flags once no particle is running.
 */
package com.velraria.ballsup.ball;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.map.LiveMap;

public class StarBurst {

	static int MAX_PARTICLES = 15;
	TileAnimation particles[] = new TileAnimation[MAX_PARTICLES];

	/**
	 * Number of leading pool slots that update and render visit. The burst methods add to it and
	 * only reset sets it back to 0.
	 */
	int activeCount;
	boolean initialized;

	boolean bursting;
	/**
	 * Set to 2 by each burst; update counts it down to decide when finished turns on.
	 */
	int phase;
	boolean finished;

	public StarBurst() {
		for (int i = 0; i < MAX_PARTICLES; i++) {
			particles[i] = null;
		}
		activeCount = 0;
		initialized = false;

		bursting = false;
		phase = 1;
		finished = false;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * The burst methods refuse to start while this is true.
	 */
	public boolean isBusy() {
		return (bursting || finished);
	}

	public boolean initialize(ScreenScale scale) {
		boolean ready = false;

		// Only empty slots are filled, so a second call keeps the existing particles.
		if (!initialized) {
			for (int i = 0; i < MAX_PARTICLES; i++) {
				if (particles[i] == null) {
					particles[i] = new TileAnimation();
					particles[i].prepare(scale);
				}
			}

		}

		initialized = true;
		ready = true;

		return ready;
	}

	public void reset() {
		if (this.isBusy()) {
		bursting = false;
		phase = 1;
		finished = false;
		}
		// activeCount is cleared even when nothing was busy.
		activeCount = 0;
	}

	public boolean burstLine(int qty, long delay, float x, float y, float fromAngle, float toAngle, int frame1,
			boolean loop, long flashRate, float speedStart, float speedEnd, float sizeStart, float sizeEnd,
			int startFrame, float power, float gravity, int endTile, float tint, float r, float g, float b, float a,
			ScreenScale scale) {
		boolean ready = false;
		if (!this.isBusy()) {
			// At least two particles are needed, because the spacing divides by qty - 1.
			if (qty > 1) {

				// At most 14 particles start; for example a request for 20 becomes 14.
				if (qty >= MAX_PARTICLES) {
					qty = MAX_PARTICLES - 1;
				}

				float startA = fromAngle;
				float endA = toAngle;
				float step = 0f;
				// The ends are inclusive: with 0 to 90 degrees and 4 particles the angles are 0,
				// 30, 60 and 90. Spin is passed as 0 below.
				float jumpStep = (endA - startA) / (float) (qty - 1);

				for (int i = 0; i < qty; i++) {
					particles[i].start(delay, frame1, loop, flashRate, x, y, tint, sizeStart, sizeEnd, startFrame,
							speedStart, speedEnd, fromAngle + step, 0, power, gravity, endTile, r, g, b, a);
					activeCount++;
					step += jumpStep;

				}
				bursting = true;
				phase = 2;
				finished = false;
			}
		}
		// This is false on every path; isBusy shows whether the burst started.
		return ready;
	}

	public boolean burstRing(int qty, long delay, float x, float y, int frame1, boolean loop, long flashRate,
			float speedStart, float speedEnd, float startAngle, float spin, float sizeStart, float sizeEnd,
			int startFrame, float power, float gravity, int endTile, float tint, float r, float g, float b, float a,
			ScreenScale scale) {
		boolean ready = false;
		if (!this.isBusy()) {
			if (qty > 0) {

				if (qty >= MAX_PARTICLES) {
					qty = MAX_PARTICLES - 1;
				}

				float startA = 0f;
				float endA = 360f;
				float step = 0f;
				// Even spacing around a full circle, offset by startAngle; for example 6 particles
				// land 60 degrees apart.
				float jumpStep = (endA - startA) / (float) (qty);

				for (int i = 0; i < qty; i++) {
					particles[i].start(delay, frame1, loop, flashRate, x, y, tint, sizeStart, sizeEnd, startFrame,
							speedStart, speedEnd, startAngle + step, spin, power, gravity, endTile, r, g, b, a);
					activeCount++;
					step += jumpStep;

				}
				bursting = true;
				phase = 2;
				finished = false;
			}

		}
		return ready;
	}

	public boolean burstAlternating(int qty, long delay, float x, float y, int frame1, int frame2, boolean loop,
			long flashRate, float speedStart, float speedEnd, float startAngle, float spin, float sizeStart,
			float sizeEnd, int startFrame, float power, float gravity, int endTile, float tint, float r, float g,
			float b, float a, ScreenScale scale) {
		boolean ready = false;
		if (!this.isBusy()) {
			if (qty > 0) {

				if (qty >= MAX_PARTICLES) {
					qty = MAX_PARTICLES - 1;
				}

				float startA = 0f;
				float endA = 360f;
				float step = 0f;
				float jumpStep = (endA - startA) / (float) (qty);
				int skip = 0;

				for (int i = 0; i < qty; i++) {

					// Even slots use frame1 and odd slots use frame2.
					if (skip == 0) {
						particles[i].start(delay, frame1, loop, flashRate, x, y, tint, sizeStart, sizeEnd, startFrame,
								speedStart, speedEnd, startAngle + step, spin, power, gravity, endTile, r, g, b, a);
					} else {
						particles[i].start(delay, frame2, loop, flashRate, x, y, tint, sizeStart, sizeEnd, startFrame,
								speedStart, speedEnd, startAngle + step, spin, power, gravity, endTile, r, g, b, a);
					}

					step += jumpStep;
					activeCount++;
					// Swap Between the two Particles
					if (skip == 0) {
						skip = 1;
					} else {
						skip = 0;
					}
				}
				bursting = true;
				phase = 2;
				finished = false;
			}

		}
		return ready;
	}

	public void update(long elapsed, ScreenScale scale, LiveMap map) {
 		
		if (bursting || finished) {
			boolean inactive = true;

			if (bursting) { // First frame of animation need to step
							// through twice to kick off the particles.
				phase--;
				// The first update moves phase from 2 to 1. The second update moves it to 0, which
				// sets finished and keeps the burst alive for that frame even if no particle is
				// running yet.
				if (phase <= 0) {
					bursting = false;
					finished = true;
					inactive = false;
				}
			}
			for (int i = 0; i < MAX_PARTICLES; i++) {
				if (i < activeCount) {
					particles[i].update(elapsed, scale, map);
					if (particles[i].isRunning())
						inactive = false;
				}
			}
			// When no active particle is running, the burst ends and phase is set back to 2, but
			// activeCount is kept.
			if (inactive) {
				bursting = false;
				phase = 2;
				finished = false;
			}
		}
	}

	public void render(SpriteRenderer renderer, Canvas canvas, float alpha, boolean selected) {
		// Nothing is drawn until the second update after a burst has set finished.
		if (finished) {
			for (int i = 0; i < particles.length; i++) {
				if (i < activeCount) {
					if (particles[i].isRunning()) {
						particles[i].draw(renderer, canvas, alpha, selected);
						// Only the first running particle receives the caller's selected value;
						// the rest get false.
						selected = false;
					}
				}
			}

		}
	}
}
