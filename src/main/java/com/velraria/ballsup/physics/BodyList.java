/*
 * Keeps an ordered list of stroke controllers and steps or draws them as one group. The count
 * field mirrors the list length and bounds every index check, so add and removeAt must be the only
 * ways the list changes. stepAll clears every child's dirty flag, then makes repeated passes. In
 * each pass a child with no hold target is advanced at once, and a child holding another is
 * advanced only after that target reports dirty. Every advance uses the list's scale as strength,
 * and the draw methods forward their arguments to each child in list order.
 */
package com.velraria.ballsup.physics;

import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.graphics.SpriteRenderer;

import java.util.ArrayList;

public class BodyList {
	protected ArrayList<StrokeController> children;
	/**
	 * Number of children, kept equal to the list size by add and removeAt and used in place of
	 * children.size() in every loop and bounds check.
	 */
	protected int count;
	protected float scaleFactor;
	protected boolean scaled;


	protected BodyList() {
		this.children = new ArrayList();
		this.count = 0;
		this.scaleFactor = 1.0F;
		this.scaled = false;
	}
	public boolean add(StrokeController controller) {
	    boolean result;
		// ArrayList.add always returns true, so count grows by one on every call, duplicates
		// included.
		if (this.children.add(controller)) {
			this.count++;
			result = true;
		} else {
		    result = false;
		}
		return result;
	}
	protected boolean removeAt(int index) {
	    boolean result;
		// Out-of-range indices, including any index on an empty list, leave the list unchanged and
		// return false.
		if (index >= 0 && index < this.count) {
			this.children.remove(index);
			this.count--;
			result = true;
		} else {
		    result = false;
		}
		return result;
	}
	protected int size() {
	    return this.count;
	}
	public StrokeController get(int index) {
	    StrokeController ctrl;
		if (index >= 0 && index < this.count) {
			ctrl = this.children.get(index);
		} else {
			// An out-of-range index gives null rather than an exception, so callers must check the
			// result.
			ctrl = null;
		}
		return ctrl;
	}
	protected boolean stepAll(int elapsedMs, ScreenScale screenScale, boolean redraw) {
		int remaining;
		int passesLeft;
		for(remaining = 0; remaining < this.count; ++remaining) {
			this.children.get(remaining).clearDirty();
		}
		remaining = this.count;
		// The budget is five passes per child, so 3 children allow 15 passes. A child that is
		// never advanced, such as one whose hold index is out of range, cannot keep the loop
		// running forever.
		passesLeft = this.count * 5;
		while(remaining > 0 && passesLeft > 0) {    // repeated passes let followers wait for their target
			for(int slotIndex = 0; slotIndex < this.count; ++slotIndex) {
				if(!this.children.get(slotIndex).isDirty()) {
					if(!this.children.get(slotIndex).isHolding()) {     // no hold target, just advance
						this.children.get(slotIndex).setTarget(0.0F, 0.0F, 1.0F);
						this.children.get(slotIndex).setStrength(this.getScale());
						this.children.get(slotIndex).renderFrame(elapsedMs, screenScale, redraw);
						--remaining;
					} else {
						int holdIndex = this.children.get(slotIndex).getHoldIndex();
						if(holdIndex >= 0 && holdIndex < this.count) {
							if(holdIndex == slotIndex) {     // holding itself: drop the hold
								this.children.get(slotIndex).consumeHold();
								this.children.get(slotIndex).setTarget(0.0F, 0.0F, 1.0F);
								this.children.get(slotIndex).setStrength(this.getScale());
								this.children.get(slotIndex).renderFrame(elapsedMs, screenScale, redraw);
								--remaining;
							} else if(this.children.get(holdIndex).isDirty()) {                    // target already stepped, follow it
								this.children.get(slotIndex).setTarget(this.children.get(holdIndex).getCursorX(), this.children.get(holdIndex).getCursorY(), this.children.get(holdIndex).getBrushLeft());
								this.children.get(slotIndex).setStrength(this.getScale());
								this.children.get(slotIndex).renderFrame(elapsedMs, screenScale, redraw);
								--remaining;
							}
						}
					}
				}
			}
			--passesLeft;
		}
		return true;
	}
	protected boolean isScaled() {
	    return this.scaled;
	}
	protected float getScale() {
        return this.isScaled() ? this.scaleFactor: 1.0F;
    }
	protected boolean applyAll(SpriteRenderer renderer, Canvas canvas, boolean enabled, boolean highlight, float alpha) {
	    boolean result = true;
		for(int slotIndex = 0; slotIndex < this.count; ++slotIndex) {
			// Every child is drawn even after one fails; the result is false if any drawTrail call
			// returned false.
			if(!this.children.get(slotIndex).drawTrail(renderer, canvas, enabled, highlight, alpha)) {
				result = false;
			}
		}

		return result;
	}
	protected boolean drawAll(SpriteRenderer renderer, boolean enabled, boolean highlight, float alpha, int frame, float[] color) {
		for(int slotIndex = 0; slotIndex < this.count; ++slotIndex) {
			this.children.get(slotIndex).drawTextured(renderer, enabled, highlight, alpha, frame, color);
		}
		return true;
	}
	protected boolean drawAllWithMatrix(SpriteRenderer renderer, float[] matrix, boolean enabled, boolean highlight, float alpha, int frame, float[] color) {
		for(int slotIndex = 0; slotIndex < this.count; ++slotIndex) {
			this.children.get(slotIndex).drawMapped(renderer, matrix, enabled, highlight, alpha, frame, color);
		}
		return true;
	}
	protected boolean drawAllWithTransform(SpriteRenderer renderer, Canvas canvas, float[] matrix, float[] uv, boolean enabled, boolean highlight, float alpha, int frame, float[] color) {
		for(int slotIndex = 0; slotIndex < this.count; ++slotIndex) {
			this.children.get(slotIndex).drawMappedUv(renderer, matrix, uv, enabled, highlight, alpha, frame, color);
		}
		return true;
	}
}
