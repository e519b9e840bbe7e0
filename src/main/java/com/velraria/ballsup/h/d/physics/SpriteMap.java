package com.velraria.ballsup.h.d.physics;

import com.velraria.ballsup.map.AnimationTable.FrameId;

/**
 * Collision shapes of the map tiles, looked up by the tile id a cell displays. A shape is a list of
 * segments in cells, measured from the cell centre with y up. Each shape runs counter-clockwise,
 * so a segment's outward normal is its direction turned right; BallSimulator only bounces a ball
 * that moves against that normal. Kinds: 1 light floor, 2 normal, 3 spring, 4 electric, 5 spike,
 * 6 exit, 7 collapser, 8 bomb, 16-21 stars, 22-27 ball pickups. Tiles without a row below (empty,
 * entry, scenery, water and bubbles) have no shape. The fill type does not change the shapes.
 */
public class SpriteMap {

	private static final int GROUND = 0;
	private static final int BOX = 1;
	private static final int ITEM = 2;
	private static final int BAND_H = 3;
	private static final int BAND_V = 4;
	private static final int LOWER_HALF = 5;
	private static final int UPPER_HALF = 6;
	private static final int RIGHT_HALF = 7;
	private static final int LEFT_HALF = 8;
	private static final int EDGE_LFT = 9;
	private static final int EDGE_RGT = 10;
	private static final int SLOPE_LFT_A = 11;
	private static final int SLOPE_LFT_B = 12;
	private static final int SLOPE_RGT_A = 13;
	private static final int SLOPE_RGT_B = 14;

	/**
	 * Segments as { start x, start y, end x, end y, kind }. The half shapes are a spring's body
	 * with its free face as kind 3. The edges drop 30 degrees to their open side (0.5 - tan 30 =
	 * -0.077); a slope climbs half a cell per tile, LFT rising to the right and RGT falling.
	 */
	private static final float[][][] shapes = {
		{ {-0.5f, -0.5f, 0.5f, -0.5f, 2}, {0.5f, -0.5f, 0.5f, 0.5f, 2}, {0.5f, 0.5f, -0.5f, 0.5f, 1}, {-0.5f, 0.5f, -0.5f, -0.5f, 2} },	// GROUND
		{ {-0.5f, -0.5f, 0.5f, -0.5f, 2}, {0.5f, -0.5f, 0.5f, 0.5f, 2}, {0.5f, 0.5f, -0.5f, 0.5f, 2}, {-0.5f, 0.5f, -0.5f, -0.5f, 2} },	// BOX
		{ {-0.3f, -0.3f, 0.3f, -0.3f, 2}, {0.3f, -0.3f, 0.3f, 0.3f, 2}, {0.3f, 0.3f, -0.3f, 0.3f, 2}, {-0.3f, 0.3f, -0.3f, -0.3f, 2} },	// ITEM
		{ {-0.5f, -0.25f, 0.5f, -0.25f, 2}, {0.5f, -0.25f, 0.5f, 0.25f, 2}, {0.5f, 0.25f, -0.5f, 0.25f, 2}, {-0.5f, 0.25f, -0.5f, -0.25f, 2} },	// BAND_H
		{ {-0.25f, -0.5f, 0.25f, -0.5f, 2}, {0.25f, -0.5f, 0.25f, 0.5f, 2}, {0.25f, 0.5f, -0.25f, 0.5f, 2}, {-0.25f, 0.5f, -0.25f, -0.5f, 2} },	// BAND_V
		{ {-0.5f, -0.5f, 0.5f, -0.5f, 2}, {0.5f, -0.5f, 0.5f, 0.0f, 2}, {0.5f, 0.0f, -0.5f, 0.0f, 3}, {-0.5f, 0.0f, -0.5f, -0.5f, 2} },	// LOWER_HALF
		{ {-0.5f, 0.0f, 0.5f, 0.0f, 3}, {0.5f, 0.0f, 0.5f, 0.5f, 2}, {0.5f, 0.5f, -0.5f, 0.5f, 2}, {-0.5f, 0.5f, -0.5f, 0.0f, 2} },	// UPPER_HALF
		{ {0.0f, -0.5f, 0.5f, -0.5f, 2}, {0.5f, -0.5f, 0.5f, 0.5f, 2}, {0.5f, 0.5f, 0.0f, 0.5f, 2}, {0.0f, 0.5f, 0.0f, -0.5f, 3} },	// RIGHT_HALF
		{ {-0.5f, -0.5f, 0.0f, -0.5f, 2}, {0.0f, -0.5f, 0.0f, 0.5f, 3}, {0.0f, 0.5f, -0.5f, 0.5f, 2}, {-0.5f, 0.5f, -0.5f, -0.5f, 2} },	// LEFT_HALF
		{ {-0.5f, -0.5f, 0.5f, -0.5f, 2}, {0.5f, -0.5f, 0.5f, 0.5f, 2}, {0.5f, 0.5f, -0.5f, -0.077f, 1}, {-0.5f, -0.077f, -0.5f, -0.5f, 2} },	// EDGE_LFT
		{ {-0.5f, -0.5f, 0.5f, -0.5f, 2}, {0.5f, -0.5f, 0.5f, -0.077f, 2}, {0.5f, -0.077f, -0.5f, 0.5f, 1}, {-0.5f, 0.5f, -0.5f, -0.5f, 2} },	// EDGE_RGT
		{ {-0.5f, -0.5f, 0.5f, -0.5f, 2}, {0.5f, -0.5f, 0.5f, 0.0f, 2}, {0.5f, 0.0f, -0.5f, -0.5f, 1} },	// SLOPE_LFT_A
		{ {-0.5f, -0.5f, 0.5f, -0.5f, 2}, {0.5f, -0.5f, 0.5f, 0.5f, 2}, {0.5f, 0.5f, -0.5f, 0.0f, 1}, {-0.5f, 0.0f, -0.5f, -0.5f, 2} },	// SLOPE_LFT_B
		{ {-0.5f, -0.5f, 0.5f, -0.5f, 2}, {0.5f, -0.5f, -0.5f, 0.0f, 1}, {-0.5f, 0.0f, -0.5f, -0.5f, 2} },	// SLOPE_RGT_A
		{ {-0.5f, -0.5f, 0.5f, -0.5f, 2}, {0.5f, -0.5f, 0.5f, 0.0f, 2}, {0.5f, 0.0f, -0.5f, 0.5f, 1}, {-0.5f, 0.5f, -0.5f, -0.5f, 2} },	// SLOPE_RGT_B
	};

	/**
	 * { first id, last id, shape, kind }. A kind of 0 keeps the shape's own kinds; any other kind
	 * replaces them on every segment. Spikes and electrodes sit on the side they point away from.
	 * An electrode counting down (green, orange, red) is a plain post; only powered on, the frame
	 * its arcs fire with, is it electric.
	 */
	private static final int[][] tileShapes = {
		{ 1,	127,	GROUND,	0 },	// ground tiles
		{ FrameId.COLLAPSER_STAGE_0.ordinal(),		FrameId.COLLAPSER_STAGE_5.ordinal(),		BOX,		7 },
		{ FrameId.SPIKE_UP_1.ordinal(),				FrameId.SPIKE_UP_8.ordinal(),				LOWER_HALF,	5 },
		{ FrameId.SPIKE_DN_1.ordinal(),				FrameId.SPIKE_DN_8.ordinal(),				UPPER_HALF,	5 },
		{ FrameId.SPIKE_RT_1.ordinal(),				FrameId.SPIKE_RT_8.ordinal(),				LEFT_HALF,	5 },
		{ FrameId.SPIKE_LF_1.ordinal(),				FrameId.SPIKE_LF_8.ordinal(),				RIGHT_HALF,	5 },
		{ FrameId.ELECTRODE_LF_GREEN.ordinal(),		FrameId.ELECTRODE_LF_RED.ordinal(),			RIGHT_HALF,	2 },
		{ FrameId.ELECTRODE_LF_POWERED_ON.ordinal(),	FrameId.ELECTRODE_LF_POWERED_ON.ordinal(),	RIGHT_HALF,	4 },
		{ FrameId.ELECTRODE_RT_GREEN.ordinal(),		FrameId.ELECTRODE_RT_RED.ordinal(),			LEFT_HALF,	2 },
		{ FrameId.ELECTRODE_RT_POWERED_ON.ordinal(),	FrameId.ELECTRODE_RT_POWERED_ON.ordinal(),	LEFT_HALF,	4 },
		{ FrameId.ELECTRODE_UP_GREEN.ordinal(),		FrameId.ELECTRODE_UP_RED.ordinal(),			LOWER_HALF,	2 },
		{ FrameId.ELECTRODE_UP_POWERED_ON.ordinal(),	FrameId.ELECTRODE_UP_POWERED_ON.ordinal(),	LOWER_HALF,	4 },
		{ FrameId.ELECTRODE_DN_GREEN.ordinal(),		FrameId.ELECTRODE_DN_RED.ordinal(),			UPPER_HALF,	2 },
		{ FrameId.ELECTRODE_DN_POWERED_ON.ordinal(),	FrameId.ELECTRODE_DN_POWERED_ON.ordinal(),	UPPER_HALF,	4 },
		{ FrameId.ELECTRIC_ARC_H1_FD.ordinal(),		FrameId.ELECTRIC_ARC_H4_BKMIR.ordinal(),	BAND_H,		4 },
		{ FrameId.ELECTRIC_ARC_V1_FD.ordinal(),		FrameId.ELECTRIC_ARC_V4_BKMIR.ordinal(),	BAND_V,		4 },
		{ FrameId.SPRING_UP_COMPRESSED.ordinal(),	FrameId.SPRING_UP_EXTENDED.ordinal(),		LOWER_HALF,	0 },
		{ FrameId.SPRING_DN_COMPRESSED.ordinal(),	FrameId.SPRING_DN_EXTENDED.ordinal(),		UPPER_HALF,	0 },
		{ FrameId.SPRING_LF_COMPRESSED.ordinal(),	FrameId.SPRING_LF_EXTENDED.ordinal(),		RIGHT_HALF,	0 },
		{ FrameId.SPRING_RT_COMPRESSED.ordinal(),	FrameId.SPRING_RT_EXTENDED.ordinal(),		LEFT_HALF,	0 },
		{ FrameId.EXIT_TILE.ordinal(),				FrameId.EXIT_TILE.ordinal(),				ITEM,		6 },
		{ FrameId.BOMB.ordinal(),					FrameId.BOMB.ordinal(),						ITEM,		8 },
		{ FrameId.STAR_YELLOW.ordinal(),			FrameId.STAR_YELLOW.ordinal(),				ITEM,		16 },
		{ FrameId.STAR_GREEN.ordinal(),				FrameId.STAR_GREEN.ordinal(),				ITEM,		17 },
		{ FrameId.STAR_BLUE.ordinal(),				FrameId.STAR_BLUE.ordinal(),				ITEM,		18 },
		{ FrameId.STAR_PURPLE.ordinal(),			FrameId.STAR_PURPLE.ordinal(),				ITEM,		19 },
		{ FrameId.STAR_ORANGE.ordinal(),			FrameId.STAR_ORANGE.ordinal(),				ITEM,		20 },
		{ FrameId.STAR_RED.ordinal(),				FrameId.STAR_RED.ordinal(),					ITEM,		21 },
		{ FrameId.VOLLEYBALL.ordinal(),				FrameId.VOLLEYBALL.ordinal(),				ITEM,		22 },
		{ FrameId.FOOTBALL.ordinal(),				FrameId.FOOTBALL.ordinal(),					ITEM,		23 },
		{ FrameId.BEACHBALL.ordinal(),				FrameId.BEACHBALL.ordinal(),				ITEM,		24 },
		{ FrameId.TENNISBALL.ordinal(),				FrameId.TENNISBALL.ordinal(),				ITEM,		25 },
		{ FrameId.BASKETBALL.ordinal(),				FrameId.BASKETBALL.ordinal(),				ITEM,		26 },
		{ FrameId.BOWLINGBALL.ordinal(),			FrameId.BOWLINGBALL.ordinal(),				ITEM,		27 },
		{ FrameId.LFT_EDGE_ON_SOIL_30.ordinal(),	FrameId.LFT_EDGE_ON_SOIL_30.ordinal(),		EDGE_LFT,	0 },
		{ FrameId.RGT_EDGE_ON_SOIL_30.ordinal(),	FrameId.RGT_EDGE_ON_SOIL_30.ordinal(),		EDGE_RGT,	0 },
		{ FrameId.LFT_SLOPE_30_A_WITHBUSH.ordinal(),	FrameId.LFT_SLOPE_30_A_WITHBUSH.ordinal(),	SLOPE_LFT_A,	0 },
		{ FrameId.LFT_SLOPE_30_B_WITHBUSH.ordinal(),	FrameId.LFT_SLOPE_30_B_WITHBUSH.ordinal(),	SLOPE_LFT_B,	0 },
		{ FrameId.RGT_SLOPE_30_A_WITHBUSH.ordinal(),	FrameId.RGT_SLOPE_30_A_WITHBUSH.ordinal(),	SLOPE_RGT_A,	0 },
		{ FrameId.RGT_SLOPE_30_B_WITHBUSH.ordinal(),	FrameId.RGT_SLOPE_30_B_WITHBUSH.ordinal(),	SLOPE_RGT_B,	0 },
	};

	private static final float[][] NONE = {};

	/** The row of tileShapes that covers a tile id, or null. */
	private static int[] rowOf(int tileId) {
		for (int[] row : tileShapes) {
			if ((tileId >= row[0]) && (tileId <= row[1])) {
				return row;
			}
		}
		return null;
	}

	private static float[][] shapeOf(int tileId) {
		int[] row = rowOf(tileId);
		return (row != null) ? shapes[row[2]] : NONE;
	}

	public boolean hasShapes(int fillType, int tileId) {
		return shapeCount(fillType, tileId) > 0;
	}

	public int shapeCount(int fillType, int tileId) {
		return shapeOf(tileId).length;
	}

	/** The segment's start x in map coordinates, for the cell centred on centreX. */
	public float shapeStartX(int fillType, int tileId, int s, float centreX) {
		return centreX + shapeOf(tileId)[s][0];
	}

	public float shapeStartY(int fillType, int tileId, int s, float centreY) {
		return centreY + shapeOf(tileId)[s][1];
	}

	public float shapeEndX(int fillType, int tileId, int s, float centreX) {
		return centreX + shapeOf(tileId)[s][2];
	}

	public float shapeEndY(int fillType, int tileId, int s, float centreY) {
		return centreY + shapeOf(tileId)[s][3];
	}

	public int shapeKind(int fillType, int tileId, int s) {
		int[] row = rowOf(tileId);
		return (row[3] != 0) ? row[3] : (int) shapes[row[2]][s][4];
	}

	/** The unit outward normal: the segment's direction turned right. */
	public float shapeNormalX(int fillType, int tileId, int s) {
		float[] segment = shapeOf(tileId)[s];
		return (segment[3] - segment[1]) / length(segment);
	}

	public float shapeNormalY(int fillType, int tileId, int s) {
		float[] segment = shapeOf(tileId)[s];
		return (segment[0] - segment[2]) / length(segment);
	}

	private static float length(float[] segment) {
		float dx = segment[2] - segment[0];
		float dy = segment[3] - segment[1];
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
