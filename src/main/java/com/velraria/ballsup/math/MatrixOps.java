/*
 * Multiplies 4x4 matrices and applies a matrix to a vector, with the vector as a row on the left.
 * Under that rule, transforming by multiply(m1, m2) applies m1 first and then m2.
 */
package com.velraria.ballsup.math;

public class MatrixOps {
	
	/**
	 * Row-by-column product m1 * m2. result must be a separate object from m1 and m2, because its
	 * cells are written while the later cells are still being read from the inputs.
	 */
	public static void multiply(Matrix4 result, Matrix4 m1, Matrix4 m2) {
		
		for (int row = 1; row < 5; row++) {
			for (int col = 1; col < 5; col++) {
				
				result.setCell(row, col, 
						(m1.getCell(row, 1) * m2.getCell(1, col)) +
						(m1.getCell(row, 2) * m2.getCell(2, col)) +
						(m1.getCell(row, 3) * m2.getCell(3, col)) +
						(m1.getCell(row, 4) * m2.getCell(4, col)));
			}	
		}			
	}
	
	
	/**
	 * Computes v * m: each output component is v dotted with one column of m. result must not be
	 * the same object as v, since x is overwritten before y, z and w are computed. With dehomo
	 * set, the output is divided through by w.
	 */
	public static void transform(Vector4 result, Vector4 v, Matrix4 m, boolean dehomo) {
		
		
		result.setX((m.getCell(1, 1) * v.getX()) + 
				    (m.getCell(2, 1) * v.getY()) +
				    (m.getCell(3, 1) * v.getZ()) + 
				    (m.getCell(4, 1) * v.getW()));

		result.setY((m.getCell(1, 2) * v.getX()) + 
			        (m.getCell(2, 2) * v.getY()) + 
		            (m.getCell(3, 2) * v.getZ()) + 
		            (m.getCell(4, 2) * v.getW()));
    
		result.setZ((m.getCell(1, 3) * v.getX()) + 
		            (m.getCell(2, 3) * v.getY()) + 
		            (m.getCell(3, 3) * v.getZ()) + 
		            (m.getCell(4, 3) * v.getW()));
    
		result.setW((m.getCell(1, 4) * v.getX()) + 
		            (m.getCell(2, 4) * v.getY()) + 
		            (m.getCell(3, 4) * v.getZ()) + 
		            (m.getCell(4, 4) * v.getW()));
		
		if (dehomo) {
			result.dehomogenize();
		}
	}
	
}
