/*
 * Holds a segment as a start Point and an end Point, set together and read one coordinate at a
 * time.
 */
package com.velraria.ballsup.h.d.physics;

public class Segment {

	Point start = new Point();
	Point end = new Point();
	
	public Segment() {
	}

	public void set(float startX, float startY, float endX, float endY) {
		start.set(startX, startY);
		end.set(endX, endY);
	}

	public float getStartX() {
		return start.getX();
	}

	public float getStartY() {
		return start.getY();
	}

	public float getEndX() {
		return end.getX();
	}

	public float getEndY() {
		return end.getY();
	}

}
