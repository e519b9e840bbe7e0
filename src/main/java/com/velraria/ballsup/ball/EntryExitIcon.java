/*
 * Draws one spinning entry or exit marker built on a single body part that shows the ENTRY_EXIT
 * tile. update lazily runs setup until the icon is ready. It then advances the open or close
 * animation held in progress, spins the part, sizes it by progress, places it at the given column
 * and flickers its tint. render draws only while progress is above zero. startOpen and startClose
 * restart only from a finished end or by reversing the opposite animation, and handleTap reports
 * how the body part's touch state changed.
 */
package com.velraria.ballsup.ball;

import android.util.Log;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.physics.BodyList;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.physics.StrokeController;
import com.velraria.ballsup.tiles.TileTable;

public class EntryExitIcon extends BodyList {

	static public enum Type {
		ENTRY,
		EXIT,
		MAX,
	}

	/**
	 * Wrap targets for the column position; they are refreshed only when the stats tracker has a
	 * touch state, so otherwise earlier values are kept, starting at 0.
	 */
	float leftLimit;
	float rightLimit;
	
	/**
	 * Both rows use the same tile, so the two frame slots selected by type look alike.
	 */
	private int[][] frames = {{TileTable.TileId.ENTRY_EXIT.ordinal(), 0, 0, 0, 0},
			{TileTable.TileId.ENTRY_EXIT.ordinal(), 0, 0, 0, 0}};
	int type;
	boolean isOpening;
	boolean isClosing;
	float progress;
	long elapsed;
	long duration;
	
	float angle;
	float spinSpeed;
	float tint[];
	
	boolean ready;

	public EntryExitIcon(int type) {
		
		if (type < 0) {
			type = 0;
		}
		// type is clamped to 0 or 1; for example -3 becomes 0 and 5 becomes 1.
		this.type = (type < Type.MAX.ordinal() ? type : Type.MAX.ordinal() - 1);

		isOpening = false;
		isClosing = false;
		// Starts fully open, so startOpen does nothing until the icon has been closed or is
		// closing.
		progress = 1f;
		elapsed = 0;
		duration = 1000;
		
		angle = 0;
		spinSpeed = 90f;
		tint =new float[] {1f, 1f, 1f, 1f};
		
		ready = false;
		
	}

	public boolean  setup(ScreenScale scale)  {

		// need to make sure the icon has exactly one body part
		while (super.size() < 1) {
			// Any change to the body count clears ready, which forces the part to be configured
			// again below.
			super.add(new StrokeController(true));
			ready = false;
		}
		
		while (super.size() > 1) {
			super.removeAt(super.size() - 1);
			ready = false;
		}
		
		
		// The part is configured again whenever the icon or its body is not ready. It is then
		// seeked to the frame matching type and stopped, so it holds that frame instead of
		// cycling.
		if (!(ready && super.get(0).isReady())) {
		
			// Set up the texture co-ordinates
			float[][] textureCoords = new float[4][8];
			for (int i =0;i < 4; i++) {
				textureCoords[i][0] = 0;
				textureCoords[i][1] = 0;
				textureCoords[i][2] = 1;
				textureCoords[i][3] = 0;
				textureCoords[i][4] = 1;
				textureCoords[i][5] = 1;
				textureCoords[i][6] = 1;
				textureCoords[i][7] = 1;
			}
			// Set up the icon body part
			super.get(0).reset();
			super.get(0).configure(
					0,
					false,
					0,
					true,
					frames,
					0,
					1000,
					true,
					false,
					0f,
					0f,
					1f,
					0f,
					1f,
					1f,
					1f,
					1f,
					scale,
					textureCoords);
	
			// Set up the remaining frames
			for (int j = 1; j < Type.MAX.ordinal(); j++) {
				get(0).addFrame(j, 1000);
			}
			
			get(0).seekFrame(type);
			
			super.get(0).stop();
		}
		if (super.size() == 1) {
			ready = true;
		}
		
		return ready;
	}
	
	public boolean isReady() {
		return ready;
	}
	
	/******************************************************************
	 * Do the opening animation
	 * 
	 * @param dur
	 * @param spin
	 */	
	public void startOpen(float dur, float spin) {
		
		// A half-open icon that is still opening keeps its current run, but the spin speed below
		// is updated in every case.
		if (this.progress == 0f || this.isClosing == true) {
			this.isOpening = true;
			this.isClosing = false;
			this.progress = 0f;
			this.elapsed = 0;
			this.duration = (long) (1000 * dur);
		}
		this.spinSpeed = spin;
		
	}
	
	/******************************************************************
	 * Do the closing down animation
	 * 
	 * @param dur
	 */	
	public void startClose(float dur) {
		
		// Mirrors startOpen: it restarts only from fully open or by reversing an opening.
		if (this.progress == 1f || this.isOpening == true) {
			this.isOpening = false;
			this.isClosing = true;
			this.progress = 1f;
			this.elapsed = 0;
			this.duration = (long) (1000 * dur); 
		}
		
	}

	/*********************************************************************
	 * Implement the Button UI 
	 * 
	 * @param canvas
	 * @param scale
	 * @return
	 */
	public int handleTap(Canvas canvas, ScreenScale scale) {
		
		int result = 0;
		
		// Returns 0 unless ready and active; otherwise 1 for a new press, 2 while held and 3 on
		// release, found by comparing the touch state before and after handleTouch.
		if (this.isReady() && super.get(0).isReady() && super.get(0).isActive()) {			
			// Need to determine whether we let it at any y
			float bh = scale.getMinY();
			
			boolean was = super.get(0).isTouching();
			super.get(0).handleTouch(canvas, scale, super.getScale(), false, bh);
			boolean now = super.get(0).isTouching();
			if (!was) {
				if (now) {
					result = 1;
					Log.d("EntryExit Icon", "PRESSED");
				}
			} else {
				if (now) {
					result = 2;
				} else {
					result = 3;
				}
			}
		}
		

		return result;
	}
	
	public void update(int timeSinceLastFrame, ScreenScale scale, float colX, float colLength, float delta1, float delta2 ) {
		
		if (!ready || super.size() < 1) {
			this.setup(scale);
		}
		
		if (ready && super.size() == 1) {
		
			// Handle the Open Close 
			if (this.isOpening || this.isClosing) {
					this.elapsed += timeSinceLastFrame;
					if (elapsed >= duration) {
						if (isOpening) {
							progress = 1f;
						} else {
							progress = 0f;
						}
						isOpening = false;
						isClosing = false;
					} else {
						// Progress is linear in time and counts down when closing; for example 250
						// of 1000 ms gives 0.25 opening or 0.75 closing.
						progress = (float) elapsed / (float) duration;
						if (this.isClosing) {
							progress = 1f - progress;
						}
					}
	
			}
			
			
			// Handle the Spinning Star Angles
			float timeS = timeSinceLastFrame * 0.001f;
			this.angle = this.angle + (this.spinSpeed * timeS);
	
			// The counter caps the first loop at 5 steps and both loops at 10 in total, so a huge
			// angle is not fully normalised in one frame. For example, 200 becomes -160.
			int k = 10;
			while (k > 5 && this.angle > 180f) {
				this.angle = this.angle - 360f;
				k--;
			}
			while (k > 0 && this.angle < -180f) {
				this.angle = this.angle + 360f;
				k--;
			}
			
			super.get(0).setRotation(this.angle);
			
			// Handle the Translation / size 
			float width = delta1 * 2;
			// At progress 0 the part has zero size, so opening grows it from nothing.
			float scaleV =  progress * FrameSequence.computeWidthScale(0, frames, 100 * width, scale); 
			super.get(0).setScale(scaleV);
			

			if (GameState.getStatsTracker().getTouchState() != null) {
			float currentRange = GameState.getStatsTracker().getTouchState().getMaxX();
			this.leftLimit = colX - currentRange;
			this.rightLimit = colX + currentRange;
			}
			// Off-screen wrap: with width 0.2 and colX 1.2 (above 1.1) the icon moves to
			// leftLimit, which is colX minus the touch range.
			if (colX > 1f + width * 0.5f) {
				colX = this.leftLimit;
			}
			if (colX < -1f - width * 0.5f) {
				colX = this.rightLimit;
			}
			super.get(0).translate(colX, colLength);
				
			// Handle changing intensity
			float intense = 1f;
			float shade1 = intense;
			float shade2 = intense;
			float shade3 = intense;
			// Entry icons give the first and third values one shared random level from 0.75 to 1
			// and fix the second at 0.5; exit icons randomise the first two and fix the third at
			// 0.5. Fresh random values each frame make the icon flicker.
			if (type == Type.ENTRY.ordinal()) {
				shade3 = (float)Math.random() * 0.25f + 0.75f;
				shade1 = shade3;
				shade2 = 0.5f;
			} else {
				shade1 = (float)Math.random() * 0.25f + 0.75f;
				shade2 = 0.75f + (float)Math.random() * 0.25f;
				shade3 = 0.5f;
			}
			super.get(0).setQuad(shade1, shade2, shade3, 1f);
			
			// Handle Animating Vertices
			super.stepAll(timeSinceLastFrame, scale, false);
		}
	}

	public void render(SpriteRenderer renderer, Canvas canvas, float alpha, boolean premult) {
		// Render the TileBody
		if (ready && super.size() == 1) {
		// A fully closed icon is not drawn at all.
		if (progress > 0) {
			super.applyAll(renderer, canvas, premult, false, alpha);
		}
		}

	}
}
