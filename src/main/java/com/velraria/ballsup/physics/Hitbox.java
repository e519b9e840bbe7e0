/*
 * Axis-aligned rectangle centred on its inherited position, with its four edges cached. Every
 * setter that changes position or size recomputes the edges so they match the centre and size.
 * hitTest checks a point against the rectangle grown by a percentage margin and, on a hit, stores
 * the point's place as fractions across that grown box.
 */
package com.velraria.ballsup.physics;

import com.velraria.ballsup.gl.ScreenScale;

public class Hitbox extends Positioned {
	private float width;
	private float height;
	private float left;
	private float right;
	private float bottom;
	private float top;
	private float fractionX;
	private float fractionY;

	public Hitbox() {
		super.setPosition(0.0F, 0.0F);
		this.setSize(1.0F, 1.0F);
	}
	private void updateBounds() {
		// Edges straddle the centre: x 10 with width 4 gives left 8 and right 12.
		this.left = this.getX() - this.width * 0.5F;
		this.right = this.left + this.width;
		this.bottom = this.getY() - this.height * 0.5F;
		this.top = this.bottom + this.height;
	}
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		this.updateBounds();
	}
	public void setBounds(float leftEdge, float rightEdge, float bottomEdge, float topEdge, ScreenScale screenScale) {
		float scaledLeft = screenScale.scaleX(leftEdge);
		float scaledRight = screenScale.scaleX(rightEdge);
		float scaledBottom = screenScale.scaleY(bottomEdge);
		float scaledTop = screenScale.scaleY(topEdge);
		// The centre is the midpoint of the scaled edges, so scaled left 2 and right 6 give x 4
		// and width 4. super is called so the bounds are computed once, after the size is set.
		super.setPosition((scaledRight - scaledLeft) * 0.5F + scaledLeft, (scaledTop - scaledBottom) * 0.5F + scaledBottom);
		this.width = scaledRight - scaledLeft;
		this.height = scaledTop - scaledBottom;
		this.updateBounds();
	}
	public void setWidth(float width) {
		this.width = width;
		this.updateBounds();
	}
	public void setHeight(float height) {
		this.height = height;
		this.updateBounds();
	}
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		this.updateBounds();
	}
	public boolean hitTest(Positioned point, int marginPercent, float zoom, boolean useFloor, float floorY) {
		boolean hit = false;
		float margin = marginPercent / 100.0F;
		// The margin shrinks as zoom grows: 10 percent at zoom 2 becomes 0.05, so a box 20 wide
		// gains 1 on each side; zoom 0 or 1 leaves it unchanged.
		if (zoom != 0.0F && zoom != 1.0F) {
			margin *= 1.0F / zoom;
		}
		float marginX = this.width * margin;
		float marginY = this.height * margin;
		float minY = this.bottom - marginY;
		// With useFloor the lower limit becomes floorY, but fractionY below is still measured from
		// the margined bottom, so it can fall outside 0 to 1.
		if (useFloor) {
			minY = floorY;
		}
		if (point.getX() >= this.left - marginX && point.getX() < this.right + marginX && point.getY() >= minY && point.getY() < this.top + marginY) {
			this.fractionX = (point.getX() - (this.left - marginX)) / (this.right + marginX - (this.left - marginX));
			this.fractionY = (point.getY() - (this.bottom - marginY)) / (this.top + marginY - (this.bottom - marginY));
			hit = true;
		}
		return hit;
	}
}
