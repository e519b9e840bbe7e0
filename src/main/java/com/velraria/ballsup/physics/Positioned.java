package com.velraria.ballsup.physics;

/**
 * A point in board coordinates; Hitbox keeps its centre here.
 */
public class Positioned {
	private float x;
	private float y;

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	public float getX() {
		return this.x;
	}
	public float getY() {
		return this.y;
	}
}
