/*
 * Stores integer triples as three index-aligned lists and refuses a triple that is already
 * present. Each poll method removes the head of only its own list, so callers poll X, Y and Z
 * together to keep the lists aligned and get triples back in insertion order.
 */
package com.velraria.ballsup.h.d.physics;

import java.util.ArrayList;

public class IntTripleQueue {

	ArrayList<Integer> xs = new ArrayList<Integer>();
	ArrayList<Integer> ys = new ArrayList<Integer>();
	ArrayList<Integer> zs = new ArrayList<Integer>();

	public void clear() {
		xs.clear();
		ys.clear();
		zs.clear();
	}

    public boolean contains(int x, int y, int z) {
	    int i = 0;
	    boolean contained = false;
	    // Linear scan bounded by the shortest list that stops at the first match; an empty queue
	    // gives false.
	    while ((contained == false) && (i < xs.size()) && (i < ys.size()) && (i < zs.size())) {
	        int px = xs.get(i).intValue();
	        int py = ys.get(i).intValue();
	        int pz = zs.get(i).intValue();
	        if ((px == x) && (py == y) && (pz == z)) {
	            contained = true;
	        }
	        else {
	            i++;
	        }
	    }
	    return contained;
    }

	
    public boolean add(int x, int y, int z) {

	    boolean added = false;
	    if (contains(x, y, z) == false) {
	        xs.add(Integer.valueOf(x));
	        ys.add(Integer.valueOf(y));
	        zs.add(Integer.valueOf(z));
	        added = true;
	    }
	    
	    return added;
    }


    /**
     * Returns -1 when the X list is empty; pollY and pollZ do the same for their own lists.
     */
    public int pollX() {
	    if (xs.size() > 0) {
	        int x = xs.get(0).intValue();
	        xs.remove(0);
	        return x;
	    }
	    return -1;
    }


    public int pollY() {
	    if (ys.size() > 0) {
	        int y = ys.get(0).intValue();
	        ys.remove(0);
	        return y;
	    }
	    return -1;
    }


    public int pollZ() {
	    if (zs.size() > 0) {
	        int z = zs.get(0).intValue();
	        zs.remove(0);
	        return z;
	    }
	    return -1;
    }

}
