/*
 * Walks the grid cells a segment passes through, from the cell holding its start point to the cell
 * holding its end point, and records each cell's column in xs and row in ys. Results are read back
 * by index through size, getX and getY until the next rasterize or clear. A segment inside one
 * cell, within one column or within one row takes a short path; any other segment steps one
 * neighbouring cell at a time by asking which grid line it reaches first.
 */
package com.velraria.ballsup.h.d.physics;

import com.velraria.ballsup.map.LiveMap;
import java.util.ArrayList;

public class Rasterizer {

	/**
	 * Index-aligned: entry i of xs and entry i of ys together name the i-th visited cell.
	 */
	ArrayList<Integer> xs = new ArrayList<Integer>();
	ArrayList<Integer> ys = new ArrayList<Integer>();

	
	public Rasterizer() {
	}

	
	public void clear() {
		xs.clear();
		ys.clear();
	}
	
	
	/*
	 * Collects the grid cells crossed by the segment, at most 250 of them.
	 */
	public void rasterize(Segment segment, LiveMap map) {
		// Drops the previous segment's cells so size reflects only this one.
		clear();
		
		// floor rather than an int cast, so negative coordinates fall into the cell below; -0.5
		// gives row -1, not 0.
		int start_row = (int)Math.floor(segment.getStartY());
		int start_col = (int)Math.floor(segment.getStartX());
		
		int end_row = (int)Math.floor(segment.getEndY());
		int end_col = (int)Math.floor(segment.getEndX());

		boolean done = false;

		if ((start_col == end_col) && (start_row == end_row)) {
			xs.add(start_col);
			ys.add(start_row);
			return;
		}
			
    	// Caps the output at 250 cells; a longer walk stops early without reaching the end cell.
    	int steps_remaining = 250;
    	
		float ds_x = segment.getEndX() - segment.getStartX();
		float ds_y = segment.getEndY() - segment.getStartY();
 
		// Same column: step the row by one toward end_row, inclusive, so rows 2 to 5 record four
		// cells.
		if (start_col == end_col) {
			int ry = start_row;
	        while ((done == false) && (steps_remaining > 0)) {
	        	xs.add(start_col);
	        	ys.add(ry);
	        	
	        	steps_remaining--;
	        	
	        	if (end_row >= start_row) {
	        		ry++;
	        		if (ry > end_row) {
	        			done = true;
	        		}
	        	}
	        	else {
	        		ry--;
	        		if (ry < end_row) {
	        			done = true;
	        		}
	        	}
	        }
	        return;
		}
		
		// Same row: step the column by one toward end_col, inclusive.
		if (start_row == end_row) {
			int rx = start_col;
	        while ((done == false) && (steps_remaining > 0)) {
	        	xs.add(rx);
	        	ys.add(start_row);
	        	
	        	steps_remaining--;

	        	if (end_col >= start_col) {
	        		rx++;
	        		if (rx > end_col) {
	        			done = true;
	        		}
	        	}
	        	else {
	        		rx--;
	        		if (rx < end_col) {
	        			done = true;
	        		}
	        	}        	
	        }
	        return;
		}

		float cur_x = segment.getStartX();
		float cur_y = segment.getStartY();
		// Column change per unit of row change; start_row differs from end_row here, so the
		// divisor is never zero.
		float slope = ((segment.getEndX() - segment.getStartX()) / (segment.getEndY() - segment.getStartY()));
		
		int ry = start_row;
		int rx = start_col;
		
        // Each pass records the current cell, then moves to the neighbour whose boundary the
        // segment crosses first. vx is the x distance from the start point to the next column
        // boundary, and vy is the x distance the segment covers while reaching the next row
        // boundary, so the smaller one wins. Example: start (0.5, 0.2), end (2.5, 1.8), slope
        // 1.25: vx 0.5 < vy 1.0 moves to column 1, then vy 1.0 < vx 1.5 moves to row 1, then vx
        // 1.5 < vy 2.25 moves to column 2, and the next row step passes end_row; the cells are
        // (0,0), (1,0), (1,1), (2,1).
        while ((done == false) && (steps_remaining > 0)) {
        	xs.add(rx);
        	ys.add(ry);
        	
        	steps_remaining--;

        	if (end_row >= start_row) {
            	if (end_col >= start_col) {
    	        	float vx = ((rx + 1) - cur_x);
    	        	float vy = ((ry + 1) - cur_y) * slope;
    	        	// Equal distances mean the segment passes exactly through a cell corner, so
    	        	// both row and column step at once.
    	        	if (vx == vy) {
    	        		rx++;
    	        		ry++;
    	        		cur_x = cur_x + vx;
    	        		cur_y = cur_y + (vx / slope);
            			if (rx > end_col || ry > end_row) {
                    		done = true;
            			}
    	        	}
    	        	else if (vx < vy) {
    	        		rx++;
    	        		if (rx > end_col) {
    	        			done = true;
    	        		}
    	        	}
    	        	else {
    	        		ry++;
            			if (ry > end_row) {
                    		done = true;
            			}
    	        	}
            	}
            	else {
    	        	// Moving left: the distance to the next column boundary is measured down to
    	        	// rx, and slope is negative here, so -slope keeps vy positive.
    	        	float vx = cur_x - rx;
    	        	float vy = ((ry + 1) - cur_y) * -slope;
    	        	if (vx == vy) {
    	        		rx--;
    	        		ry++;
            			if (rx < end_col || ry > end_row) {
                    		done = true;
            			}
    	        	}
    	        	else if (vx < vy) {
    	        		rx--;
            			if (rx < end_col) {
                    		done = true;
            			}
    	        	}
    	        	else {
    	        		ry++;
            			if (ry > end_row) {
                    		done = true;
            			}
    	        	}
            	}
        	}
        	else {
            	// Moving up the rows: the distance to the next row boundary is measured down to
            	// ry, and slope is negative, hence -slope.
            	if (end_col >= start_col) {
    	        	float vx = ((rx + 1) - cur_x);
    	        	float vy = (cur_y - ry) * -slope;
    	        	if (vx == vy) {
    	        		rx++;
    	        		ry--;
    	        		if (rx > end_col || ry < end_row) {
                    		done = true;
            			}
    	        	}
    	        	else if (vx < vy) {
    	        		rx++;
            			if (rx > end_col) {
                    		done = true;
            			}
    	        	}
    	        	else {
    	        		ry--;
            			if (ry < end_row) {
                    		done = true;
            			}
    	        	}
            	}
            	else {
    	        	// Both coordinates decreasing: slope is positive and both distances are
    	        	// measured down to the current cell's lower edges.
    	        	float vx = cur_x - rx;
    	        	float vy = (cur_y - ry) * slope;
    	        	if (vx == vy) {
    	        		rx--;
    	        		ry--;
    	        		if (rx < end_col || ry < end_row) {
                    		done = true;
            			}
    	        	}
    	        	else if (vx < vy) {
    	        		rx--;
            			if (rx < end_col) {
                    		done = true;
            			}
    	        	}
    	        	else {
    	        		ry--;
            			if (ry < end_row) {
                    		done = true;
            			}
    	        	}
            	}
        	}
        	
        }
        
        return;
	}


	public int size() {
		return xs.size();		
	}
	

	/**
	 * Returns -1 for an index outside 0 to size() - 1; getY does the same.
	 */
	public int getX(int index) {
		if ((index < 0) || (index >= size())) {
			return -1;
		}
		
		return xs.get(index).intValue();
	}


	public int getY(int index) {
		if ((index < 0) || (index >= size())) {
			return -1;
		}
		
		return ys.get(index).intValue();
	}

	
}
