/*
 * Reads the first entry of a table row, giving 0 for any row index out of range.
 */
package com.velraria.ballsup.physics;

public abstract class GridLookup {
  public static boolean inBounds(int index, int[][] table) {return index >= 0 && index < table.length ? true : false;}
  public static int valueAt(int index, int[][] table) {return inBounds(index, table) ? table[index][0] : 0;}
}
