/*
 * Holds a homogeneous point x, y, z, w. w starts at 1, so translations in a Matrix4 apply to it.
 * The 2D helpers read and change only x and y, and dehomogenize always leaves w at 1.
 */
package com.velraria.ballsup.math;

public class Vector4 {
	
	private float x, y, z, w;
	
	public Vector4() {	
		this.x = 0.0f;
		this.y = 0.0f;
		this.z = 0.0f;
		this.w = 1.0f;
	}
	
	public Vector4(float x, float y, float z) {
		
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = 1.0f;
	}
	
	public float getX() {
		return this.x;
	}
	
	public float getY() {
		return this.y;
	}
	
	public float getZ() {
		return this.z;
	}
	
	public float getW() {
		return this.w;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	public void setZ(float z) {
		this.z = z;
	}
	
	public void setW(float w) {
		this.w = w;
	}
	
	public void setXY(float x, float y) {
		
		setX(x);
		setY(y);
	}
	
	public void setXYZ(float x, float y, float z) {
		
		setX(x);
		setY(y);
		setZ(z);
	}
	
	public void set(float x, float y, float z, float w) {
		
		setX(x);
		setY(y);
		setZ(z);
		setW(w);
	}
	
	public float length2D() {
		return (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
	}
	
	/**
	 * A zero-length vector is left unchanged rather than divided by zero.
	 */
	public void normalize2D() {
		
		float l = length2D();
		
		if (l != 0.0f) {
			this.x = this.x / l;
			this.y = this.y / l;
		}   	
	}
	
	public void dehomogenize() {
		
		// Divides by w only when it is neither 1 nor 0, so (2, 4, 6, 2) becomes (1, 2, 3, 1). A w
		// of 0 leaves x, y and z as they are and only sets w to 1.
		if (this.w != 1.0f && this.w != 0.0f) {
			
			this.x = this.x / this.w; 
			this.y = this.y / this.w; 
			this.z = this.z / this.w; 
			this.w = 1.0f;
		}
		else {
			this.w = 1.0f;
		}
	}
	
	public void scale2D(float scale) {
		
		this.x *= scale;
		this.y *= scale;   	
	}
}
