/*
 * Dot product over x and y only; z and w are ignored.
 */
package com.velraria.ballsup.math;

public class VectorMath {
	
	public static float dot(Vector4 v1, Vector4 v2) {
		
		return ((v1.getX() * v2.getX()) + (v1.getY() * v2.getY()));		
	}

}
