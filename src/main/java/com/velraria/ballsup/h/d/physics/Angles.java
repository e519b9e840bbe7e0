package com.velraria.ballsup.h.d.physics;

public class Angles {

    public Angles() {
    }


    /**
     * Returns the angle in radians between the vector (x, y) and the
     * positive Y axis, negative when x is negative.
     */
    static public double angleOf(double x, double y) {
	// A zero vector skips normalisation and yields acos(0), which is pi/2. A vector whose length
	// is already 1 is used as is.
	double vl = Math.sqrt((x * x) + (y * y));
	double lx = x;
	double ly = y;
	if ((vl > 0.0) && (vl != 1.0)) {
	    lx = x / vl;
	    ly = y / vl;
	}

	// This is the dot product with (0, 1), which gives 0 to pi. The sign flip below widens the
	// range to -pi to pi. Examples: (1,0) gives pi/2 and (-1,0) gives -pi/2.
	double aoc = Math.acos((lx * 0.0) + (ly * 1.0));

	if (lx < 0.0) {
	    aoc = -aoc;
	}

	return aoc;
    }


    /**
     * Rotates (x, y) counterclockwise by a radians into dstv[0] and dstv[1]. Returns false and
     * writes nothing when dstv is null or shorter than 2.
     */
    static public boolean rotateInto(float[] dstv, double x, double y, double a) {
	if ((dstv == null) || (dstv.length < 2)) {
	    return false;
	}

	double sina = Math.sin(a);
	double cosa = Math.cos(a);
	
	dstv[0] = (float)((x * cosa) - (y * sina));
	dstv[1] = (float)((x * sina) + (y * cosa));
	return true;
    }


}
