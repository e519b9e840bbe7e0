/*
 * Keeps a 4x4 float matrix whose cells are addressed by 1-based row and column. Out-of-range
 * writes are ignored and return false, and out-of-range reads give 0. Each set method first resets
 * to identity, so it replaces the matrix; composing transforms goes through MatrixOps.multiply.
 */
package com.velraria.ballsup.math;

public class Matrix4 {
	
	private float[][] cells = new float[4][4];
	
	public Matrix4() {
		setIdentity();
	}

	/**
	 * Set a Matrix4 cell.
	 * 
	 * @param row 1 - 4
	 * @param col 1 - 4
	 * @param data
	 * @return true if values are in range
	 */
	public boolean setCell(int row, int col, float data) {
		
		if (row > 0 && row < 5 && col > 0 && col < 5) {
			cells[row-1][col-1] = data;
			return true;
		}
		return false;
	}
	
	
	public float getCell(int row, int col) {
		
		if (row > 0 && row < 5 && col > 0 && col < 5) {
			return cells[row-1][col-1];
		}
		return 0.0f;	
	}
	
	
	public void setIdentity() {
		
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				if (row == col){
					this.cells[row][col] = 1.0f;
				}
				else {
					this.cells[row][col] = 0.0f;
				}
			}
		}	
	}
	
	
	public void setTranslation(float x, float y, float z) {
		
		setIdentity();
		// Offsets go in row 4 because MatrixOps.transform treats the vector as a row, so x' gains
		// cell(4,1) * w, which is the offset itself when w is 1.
		setCell(4, 1, x);
		setCell(4, 2, y);
		setCell(4, 3, z);
	}
	

	public void setScale(float x, float y, float z) {
		
		setIdentity();
		setCell(1, 1, x);
		setCell(2, 2, y);
		setCell(3, 3, z);
	}
	
	
	public void setRotationZ(float rotationZ) {
		
		// Takes degrees. With the row-vector transform x' = cos*x + sin*y and y' = cos*y - sin*x,
		// so 90 maps (1, 0) to about (0, -1).
		float sin = (float) Math.sin(Math.toRadians (rotationZ));
		float cos = (float) Math.cos(Math.toRadians (rotationZ));
		
		setIdentity();
		setCell(1, 1, cos);
		setCell(1, 2, -sin);
		setCell(2, 1, sin);
		setCell(2, 2, cos);
	}
	
}
