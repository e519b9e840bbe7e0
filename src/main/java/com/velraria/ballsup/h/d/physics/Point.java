package com.velraria.ballsup.h.d.physics;

/**
 * A position in map coordinates that set() overwrites in place.
 */
public class Point {

	float x;
	float y;

	public Point() {
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

}
