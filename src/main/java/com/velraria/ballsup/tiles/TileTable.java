/*
 * Maps each sprite identifier to the spot in a texture atlas where its image sits and to the size
 * of that image, then turns this into screen sizes and anchor positions. A TileId ordinal indexes
 * a row of tileLayouts, which holds a TextureResource ordinal, a 16.16 fixed-point origin and a
 * kind. The kind in turn indexes tileShapes for the width, height and the two flip flags. Lookups
 * clamp both indexes first: an out-of-range tile falls back to the nearest end of the enum, and an
 * out-of-range kind falls back to the 128 by 128 shape. fillTileQuad packs one tile's signed size
 * and origin into a caller's array, while the width, height and anchor helpers combine the base
 * size with a ScreenScale. All tables are static and built at class load, and the shown methods
 * only read them.
 */
package com.velraria.ballsup.tiles;

import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.gl.TileShape;
import com.velraria.ballsup.graphics.TextureResources.TextureResource;

/**
 * Every member is static, so callers use the class as a lookup table and never need an instance.
 */
public class TileTable {

	/**
	 * Each constant's ordinal is its row number in tileLayouts, so the order here and the row
	 * order there must stay in step. Inserting a constant without inserting a row at the same
	 * position would shift every later sprite onto its neighbour's rectangle. There are 537
	 * drawable constants before ICON_MAX, and the table has 537 rows before its closing row.
	 */
	public enum TileId {
		/**
		 * Ordinal 0, so clampTile turns any negative index into this entry. Its row points at the
		 * same TILES_1A cell as TILE_THEME1A_76, origin (769, 897), with the 126 by 126 kind 159.
		 */
		TILE_THEME1_NONE,
		
		/**
		 * Sixty-four constants naming an 8 by 8 grid, where the two digits give row then column.
		 * The matching rows place the cell at texel (1 + 128 * column, 1 + 128 * row) of TILES_1A.
		 * For example, TILE_THEME1A_35 has row 3 and column 5, which gives origin (641, 385).
		 */
		TILE_THEME1A_00,
		TILE_THEME1A_01,
		TILE_THEME1A_02,
		TILE_THEME1A_03,
		TILE_THEME1A_04,
		TILE_THEME1A_05,
		TILE_THEME1A_06,
		TILE_THEME1A_07,
		
		/**
		 * Each group of eight moves one 128-texel cell down the atlas. Starting at texel 1 and
		 * drawing with the 126-wide kind 159 leaves a one-texel margin inside every 128 cell. Row
		 * 1, for example, covers texels 129 to 254 vertically.
		 */
		TILE_THEME1A_10,
		TILE_THEME1A_11,
		TILE_THEME1A_12,
		TILE_THEME1A_13,
		TILE_THEME1A_14,
		TILE_THEME1A_15,
		TILE_THEME1A_16,
		TILE_THEME1A_17,
		
		TILE_THEME1A_20,
		TILE_THEME1A_21,
		TILE_THEME1A_22,
		TILE_THEME1A_23,
		TILE_THEME1A_24,
		TILE_THEME1A_25,
		TILE_THEME1A_26,
		TILE_THEME1A_27,
		
		TILE_THEME1A_30,
		TILE_THEME1A_31,
		TILE_THEME1A_32,
		TILE_THEME1A_33,
		TILE_THEME1A_34,
		TILE_THEME1A_35,
		TILE_THEME1A_36,
		TILE_THEME1A_37,
		
		TILE_THEME1A_40,
		TILE_THEME1A_41,
		TILE_THEME1A_42,
		TILE_THEME1A_43,
		TILE_THEME1A_44,
		TILE_THEME1A_45,
		TILE_THEME1A_46,
		TILE_THEME1A_47,
		
		TILE_THEME1A_50,
		TILE_THEME1A_51,
		TILE_THEME1A_52,
		TILE_THEME1A_53,
		TILE_THEME1A_54,
		TILE_THEME1A_55,
		TILE_THEME1A_56,
		TILE_THEME1A_57,
		
		TILE_THEME1A_60,
		TILE_THEME1A_61,
		TILE_THEME1A_62,
		TILE_THEME1A_63,
		TILE_THEME1A_64,
		TILE_THEME1A_65,
		TILE_THEME1A_66,
		TILE_THEME1A_67,
		
		TILE_THEME1A_70,
		TILE_THEME1A_71,
		TILE_THEME1A_72,
		TILE_THEME1A_73,
		TILE_THEME1A_74,
		TILE_THEME1A_75,
		TILE_THEME1A_76,
		/**
		 * The last grid cell starts at (897, 897), and its 126 texels end at 1022, so texel 1023
		 * in each direction is never sampled by this grid.
		 */
		TILE_THEME1A_77,
		
		// Rows 0-3
		TILE_THEME1B_00,
		TILE_THEME1B_01,
		TILE_THEME1B_02,
		TILE_THEME1B_03,
		TILE_THEME1B_04,
		TILE_THEME1B_05,
		TILE_THEME1B_06,
		TILE_THEME1B_07,
		
		/**
		 * The TILES_1B grid repeats the TILES_1A origins and kind exactly, so TILE_THEME1B_xy and
		 * TILE_THEME1A_xy differ only in texture, and their ordinals are 64 apart.
		 */
		TILE_THEME1B_10,
		TILE_THEME1B_11,
		TILE_THEME1B_12,
		TILE_THEME1B_13,
		TILE_THEME1B_14,
		TILE_THEME1B_15,
		TILE_THEME1B_16,
		TILE_THEME1B_17,
		
		TILE_THEME1B_20,
		TILE_THEME1B_21,
		TILE_THEME1B_22,
		TILE_THEME1B_23,
		TILE_THEME1B_24,
		TILE_THEME1B_25,
		TILE_THEME1B_26,
		TILE_THEME1B_27,
		
		TILE_THEME1B_30,
		TILE_THEME1B_31,
		TILE_THEME1B_32,
		TILE_THEME1B_33,
		TILE_THEME1B_34,
		TILE_THEME1B_35,
		TILE_THEME1B_36,
		TILE_THEME1B_37,
		
		// Rows 4-7
		TILE_THEME1B_40,
		TILE_THEME1B_41,
		TILE_THEME1B_42,
		TILE_THEME1B_43,
		TILE_THEME1B_44,
		TILE_THEME1B_45,
		TILE_THEME1B_46,
		TILE_THEME1B_47,
		
		TILE_THEME1B_50,
		TILE_THEME1B_51,
		TILE_THEME1B_52,
		TILE_THEME1B_53,
		TILE_THEME1B_54,
		TILE_THEME1B_55,
		TILE_THEME1B_56,
		TILE_THEME1B_57,
		
		TILE_THEME1B_60,
		TILE_THEME1B_61,
		TILE_THEME1B_62,
		TILE_THEME1B_63,
		TILE_THEME1B_64,
		TILE_THEME1B_65,
		TILE_THEME1B_66,
		TILE_THEME1B_67,
		
		TILE_THEME1B_70,
		TILE_THEME1B_71,
		TILE_THEME1B_72,
		TILE_THEME1B_73,
		TILE_THEME1B_74,
		TILE_THEME1B_75,
		TILE_THEME1B_76,
		TILE_THEME1B_77,
		
		/**
		 * These six rows read TILES_1D at x 1 or 129 and y 641, 769 or 897. They all use kind 159,
		 * the same 126 by 126 inset shape as the grid tiles above.
		 */
		TILE_THEME_1D_LFT_EDGE_ON_SOIL_30,
		TILE_THEME_1D_RGT_EDGE_ON_SOIL_30,
		TILE_THEME_1D_LFT_SLOPE_30_A_WITHBUSH,
		TILE_THEME_1D_LFT_SLOPE_30_B_WITHBUSH,
		TILE_THEME_1D_RGT_SLOPE_30_A_WITHBUSH,
		TILE_THEME_1D_RGT_SLOPE_30_B_WITHBUSH,
		
		/**
		 * Both small-bush entries share origin (1, 1) on TILES_1C. The second uses kind 166, the
		 * 126 by 127 shape with its X flip set, so it draws the same texels mirrored.
		 */
		TILE_THEME_1C_BUSH_0_1PART_LF, 			// Small bush
		TILE_THEME_1C_BUSH_0_1PART_RT,	 		// Small bush - mirrored
		
		/**
		 * The one-part large bush pair follows the same pattern at (257, 129), using kind 165 for
		 * the first entry and the X-flipped 166 for the second.
		 */
		TILE_THEME_1C_BUSH_1_1PART_FD, 			// Large bush - 1 part
		TILE_THEME_1C_BUSH_1_1PART_REV, 			// Large bush - 1 part
		
		/**
		 * PT1 and PT3 use the 127 by 127 kind 169, and PT2 uses the 128 by 127 kind 161. The _REV
		 * set lists the same three cells in reverse X order (384, 256, 129) and uses the X-flipped
		 * kinds 170 and 162. Drawn left to right, the _REV parts therefore show the composite
		 * mirrored.
		 */
		TILE_THEME_1C_BUSH_2_3PART_PT1_FD, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_2_3PART_PT2_FD, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_2_3PART_PT3_FD, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_2_3PART_PT1_REV, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_2_3PART_PT2_REV, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_2_3PART_PT3_REV, 		// Large bush - multi part
		
		/**
		 * The _FD parts come from (128, 130), (1, 257), (128, 257) and (256, 257), with kinds
		 * alternating between 161 and 169. In the _REV set, PT1 and PT3 keep their cells, while
		 * PT2 and PT4 swap cells. Each _REV part also takes the X-flipped version of its kind.
		 */
		TILE_THEME_1C_BUSH_3_4PART_PT1_FD, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_3_4PART_PT2_FD, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_3_4PART_PT3_FD, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_3_4PART_PT4_FD, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_3_4PART_PT1_REV, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_3_4PART_PT2_REV, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_3_4PART_PT3_REV, 		// Large bush - multi part
		TILE_THEME_1C_BUSH_3_4PART_PT4_REV, 		// Large bush - multi part
		
		/**
		 * The sixteen frames share x 512 on TILES_1C and move down 8 texels per frame, from y 128
		 * to y 248. Each frame is a 128 by 128 window (kind 37), so consecutive frames overlap by
		 * 120 texels. Frame 5, for example, reads from y 168 and covers rows 168 to 295.
		 */
		TILE_THEME_1C_WATERFALL_1PART_ANIM00, 	// Single width small waterfall - Anim 0
		TILE_THEME_1C_WATERFALL_1PART_ANIM01, 	// Single width small waterfall - Anim 1
		TILE_THEME_1C_WATERFALL_1PART_ANIM02, 	// Single width small waterfall - Anim 2
		TILE_THEME_1C_WATERFALL_1PART_ANIM03, 	// Single width small waterfall - Anim 3
		TILE_THEME_1C_WATERFALL_1PART_ANIM04, 	// Single width small waterfall - Anim 4
		TILE_THEME_1C_WATERFALL_1PART_ANIM05, 	// Single width small waterfall - Anim 5
		TILE_THEME_1C_WATERFALL_1PART_ANIM06, 	// Single width small waterfall - Anim 6
		TILE_THEME_1C_WATERFALL_1PART_ANIM07, 	// Single width small waterfall - Anim 7
		TILE_THEME_1C_WATERFALL_1PART_ANIM08, 	// Single width small waterfall - Anim 8
		TILE_THEME_1C_WATERFALL_1PART_ANIM09, 	// Single width small waterfall - Anim 9
		TILE_THEME_1C_WATERFALL_1PART_ANIM10, 	// Single width small waterfall - Anim 10
		TILE_THEME_1C_WATERFALL_1PART_ANIM11, 	// Single width small waterfall - Anim 11
		TILE_THEME_1C_WATERFALL_1PART_ANIM12, 	// Single width small waterfall - Anim 12
		TILE_THEME_1C_WATERFALL_1PART_ANIM13, 	// Single width small waterfall - Anim 13
		TILE_THEME_1C_WATERFALL_1PART_ANIM14, 	// Single width small waterfall - Anim 14
		TILE_THEME_1C_WATERFALL_1PART_ANIM15, 	// Single width small waterfall - Anim 15
		
		/**
		 * The three-part waterfall columns use the same 8-texel frame step at x 640, 768 and 896.
		 * Frame n of every column reads from y 128 + 8n, so all three columns share one y for a
		 * given frame number.
		 */
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM00,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM01,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM02,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM03,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM04,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM05,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM06,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM07,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM08,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM09,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM10,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM11,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM12,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM13,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM14,
		TILE_THEME_1C_WATERFALL_3PART_LF_ANIM15,
		
		/**
		 * This is the centre column at x 768. As in the other columns, frame n reads from y 128 +
		 * 8n.
		 */
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM00,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM01,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM02,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM03,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM04,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM05,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM06,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM07,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM08,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM09,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM10,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM11,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM12,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM13,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM14,
		TILE_THEME_1C_WATERFALL_3PART_CT_ANIM15,
		
		/**
		 * This is the right column at x 896. Its 128-wide window reaches texel 1023, the last
		 * column of the texture.
		 */
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM00,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM01,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM02,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM03,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM04,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM05,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM06,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM07,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM08,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM09,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM10,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM11,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM12,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM13,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM14,
		TILE_THEME_1C_WATERFALL_3PART_RT_ANIM15,
		
		/**
		 * Stages 0 to 2 run left to right along y 385 (x 641, 769, 897). Stages 3 to 5 run back
		 * from right to left along y 513, so the six frames trace a U through the atlas. GONE
		 * points at (385, 129), the same cell as TILE_THEME_1C_EMPTY_TILE.
		 */
		TILE_THEME_1C_COLLAPSER_STAGE_0, 
		TILE_THEME_1C_COLLAPSER_STAGE_1,
		TILE_THEME_1C_COLLAPSER_STAGE_2,
		TILE_THEME_1C_COLLAPSER_STAGE_3,
		TILE_THEME_1C_COLLAPSER_STAGE_4,
		TILE_THEME_1C_COLLAPSER_STAGE_5,
		TILE_THEME_1C_COLLAPSER_GONE,
		
		/**
		 * The _FD parts read a three-wide block of TILES_1C at x 0, 128 and 256 and at y 385, 512
		 * and 640. The bottom row holds only parts 7 and 8. The top row uses the 128 by 127 kind
		 * 161, and the two lower rows use the 128 by 128 kind 37.
		 */
		TILE_THEME_1C_BIGTREE_PART1_FD,
		TILE_THEME_1C_BIGTREE_PART2_FD,
		TILE_THEME_1C_BIGTREE_PART3_FD,
		TILE_THEME_1C_BIGTREE_PART4_FD,
		TILE_THEME_1C_BIGTREE_PART5_FD,
		TILE_THEME_1C_BIGTREE_PART6_FD,
		TILE_THEME_1C_BIGTREE_PART7_FD,
		TILE_THEME_1C_BIGTREE_PART8_FD,
		/**
		 * The _BK parts reuse the _FD cells with the X order reversed inside each row and use the
		 * X-flipped kinds 162 and 116. So PART1_BK reads the cell of PART3_FD. On the bottom row,
		 * PART7_BK reads PART8_FD's cell and PART8_BK reads PART7_FD's cell.
		 */
		TILE_THEME_1C_BIGTREE_PART1_BK,
		TILE_THEME_1C_BIGTREE_PART2_BK,
		TILE_THEME_1C_BIGTREE_PART3_BK,
		TILE_THEME_1C_BIGTREE_PART4_BK,
		TILE_THEME_1C_BIGTREE_PART5_BK,
		TILE_THEME_1C_BIGTREE_PART6_BK,
		TILE_THEME_1C_BIGTREE_PART7_BK,
		TILE_THEME_1C_BIGTREE_PART8_BK,
		
		/**
		 * A 2 by 2 block at x 384 and 512, y 385 and 512. As with the big tree, the _BK entries
		 * swap the two columns and switch to the X-flipped kinds 162 and 116.
		 */
		TILE_THEME_1C_SMLTREE_PART1_FD,
		TILE_THEME_1C_SMLTREE_PART2_FD,
		TILE_THEME_1C_SMLTREE_PART3_FD,
		TILE_THEME_1C_SMLTREE_PART4_FD,
		TILE_THEME_1C_SMLTREE_PART1_BK,
		TILE_THEME_1C_SMLTREE_PART2_BK,
		TILE_THEME_1C_SMLTREE_PART3_BK,
		TILE_THEME_1C_SMLTREE_PART4_BK,
		
		/**
		 * The eight UP frames share x 385 and move up 16 texels per frame, from y 257 to y 145, on
		 * the 126 by 126 kind. Each frame is a 126-texel window sliding along one strip;
		 * SPIKE_UP_3, for example, reads from y 225.
		 */
		TILE_THEME_1C_SPIKE_UP_1,
		TILE_THEME_1C_SPIKE_UP_2,
		TILE_THEME_1C_SPIKE_UP_3,
		TILE_THEME_1C_SPIKE_UP_4,
		TILE_THEME_1C_SPIKE_UP_5,
		TILE_THEME_1C_SPIKE_UP_6,
		TILE_THEME_1C_SPIKE_UP_7,
		TILE_THEME_1C_SPIKE_UP_8,
		
		/**
		 * The DN frames reuse the UP origins one for one. They differ only in using kind 163, the
		 * 126 by 126 shape with its Y flip set.
		 */
		TILE_THEME_1C_SPIKE_DN_1,
		TILE_THEME_1C_SPIKE_DN_2,
		TILE_THEME_1C_SPIKE_DN_3,
		TILE_THEME_1C_SPIKE_DN_4,
		TILE_THEME_1C_SPIKE_DN_5,
		TILE_THEME_1C_SPIKE_DN_6,
		TILE_THEME_1C_SPIKE_DN_7,
		TILE_THEME_1C_SPIKE_DN_8,
		
		/**
		 * The RT frames hold y at 641 and step x right by 16, from 257 to 369, on kind 159. The LF
		 * group below reuses these origins with the X-flipped kind 160.
		 */
		TILE_THEME_1C_SPIKE_RT_1,
		TILE_THEME_1C_SPIKE_RT_2,
		TILE_THEME_1C_SPIKE_RT_3,
		TILE_THEME_1C_SPIKE_RT_4,
		TILE_THEME_1C_SPIKE_RT_5,
		TILE_THEME_1C_SPIKE_RT_6,
		TILE_THEME_1C_SPIKE_RT_7,
		TILE_THEME_1C_SPIKE_RT_8,
		
		TILE_THEME_1C_SPIKE_LF_1,
		TILE_THEME_1C_SPIKE_LF_2,
		TILE_THEME_1C_SPIKE_LF_3,
		TILE_THEME_1C_SPIKE_LF_4,
		TILE_THEME_1C_SPIKE_LF_5,
		TILE_THEME_1C_SPIKE_LF_6,
		TILE_THEME_1C_SPIKE_LF_7,
		TILE_THEME_1C_SPIKE_LF_8,
		
		/**
		 * The LF set reads four 128-texel cells along y 768 at x 0 to 384, on kind 37. The RT set
		 * reuses those cells with kind 116, the same size with the X flip set. The UP set reads x
		 * 384 to 768 along y 896, and the DN set reuses those cells with kind 136, the Y-flipped
		 * 128 by 128 shape.
		 */
		TILE_THEME_1C_ELECTRODE_LF_GREEN,
		TILE_THEME_1C_ELECTRODE_LF_ORANGE,
		TILE_THEME_1C_ELECTRODE_LF_RED,
		TILE_THEME_1C_ELECTRODE_LF_POWERED_ON,
		
		TILE_THEME_1C_ELECTRODE_RT_GREEN,
		TILE_THEME_1C_ELECTRODE_RT_ORANGE,
		TILE_THEME_1C_ELECTRODE_RT_RED,
		TILE_THEME_1C_ELECTRODE_RT_POWERED_ON,
		
		TILE_THEME_1C_ELECTRODE_UP_GREEN,
		TILE_THEME_1C_ELECTRODE_UP_ORANGE,
		TILE_THEME_1C_ELECTRODE_UP_RED,
		TILE_THEME_1C_ELECTRODE_UP_POWERED_ON,
		
		TILE_THEME_1C_ELECTRODE_DN_GREEN,
		TILE_THEME_1C_ELECTRODE_DN_ORANGE,
		TILE_THEME_1C_ELECTRODE_DN_RED,
		TILE_THEME_1C_ELECTRODE_DN_POWERED_ON,
		
		/**
		 * All four horizontal arc sets read the same four cells, at x 512 to 896 and y 768. Only
		 * the kind changes: _FD uses 37 (no flip), _BK uses 116 (X flip), _FDMIR uses 136 (Y flip)
		 * and _BKMIR uses 137 (both flips).
		 */
		TILE_THEME_1C_ELECTRIC_ARC_H1_FD,
		TILE_THEME_1C_ELECTRIC_ARC_H2_FD,
		TILE_THEME_1C_ELECTRIC_ARC_H3_FD,
		TILE_THEME_1C_ELECTRIC_ARC_H4_FD,
		
		TILE_THEME_1C_ELECTRIC_ARC_H1_BK,
		TILE_THEME_1C_ELECTRIC_ARC_H2_BK,
		TILE_THEME_1C_ELECTRIC_ARC_H3_BK,
		TILE_THEME_1C_ELECTRIC_ARC_H4_BK,
		
		TILE_THEME_1C_ELECTRIC_ARC_H1_FDMIR,
		TILE_THEME_1C_ELECTRIC_ARC_H2_FDMIR,
		TILE_THEME_1C_ELECTRIC_ARC_H3_FDMIR,
		TILE_THEME_1C_ELECTRIC_ARC_H4_FDMIR,
		
		TILE_THEME_1C_ELECTRIC_ARC_H1_BKMIR,
		TILE_THEME_1C_ELECTRIC_ARC_H2_BKMIR,
		TILE_THEME_1C_ELECTRIC_ARC_H3_BKMIR,
		TILE_THEME_1C_ELECTRIC_ARC_H4_BKMIR,
		
		/**
		 * The vertical arcs read a column of TILES_1D at x 896, with y falling from 896 to 512 as
		 * the number rises. Their flip kinds differ from the horizontal sets: _BK uses 136 (Y
		 * flip) and _FDMIR uses 116 (X flip), while _BKMIR again uses 137.
		 */
		TILE_THEME_1D_ELECTRIC_ARC_V1_FD,
		TILE_THEME_1D_ELECTRIC_ARC_V2_FD,
		TILE_THEME_1D_ELECTRIC_ARC_V3_FD,
		TILE_THEME_1D_ELECTRIC_ARC_V4_FD,
		
		TILE_THEME_1D_ELECTRIC_ARC_V1_BK,
		TILE_THEME_1D_ELECTRIC_ARC_V2_BK,
		TILE_THEME_1D_ELECTRIC_ARC_V3_BK,
		TILE_THEME_1D_ELECTRIC_ARC_V4_BK,
		
		TILE_THEME_1D_ELECTRIC_ARC_V1_FDMIR,
		TILE_THEME_1D_ELECTRIC_ARC_V2_FDMIR,
		TILE_THEME_1D_ELECTRIC_ARC_V3_FDMIR,
		TILE_THEME_1D_ELECTRIC_ARC_V4_FDMIR,
		
		TILE_THEME_1D_ELECTRIC_ARC_V1_BKMIR,
		TILE_THEME_1D_ELECTRIC_ARC_V2_BKMIR,
		TILE_THEME_1D_ELECTRIC_ARC_V3_BKMIR,
		TILE_THEME_1D_ELECTRIC_ARC_V4_BKMIR,
		
		/**
		 * The UP frames go compressed, middle, extended at x 257, 129 and 1 along y 897, and DN
		 * reuses them with the Y-flipped kind 163. The LF frames run at x 769, 641 and 513 along y
		 * 641, and RT reuses them with the X-flipped kind 160. All springs are 126 by 126.
		 */
		TILE_THEME_1C_SPRING_UP_COMPRESSED,
		TILE_THEME_1C_SPRING_UP_MIDDLE,
		TILE_THEME_1C_SPRING_UP_EXTENDED,
		TILE_THEME_1C_SPRING_DN_COMPRESSED,
		TILE_THEME_1C_SPRING_DN_MIDDLE,
		TILE_THEME_1C_SPRING_DN_EXTENDED,
		TILE_THEME_1C_SPRING_LF_COMPRESSED,
		TILE_THEME_1C_SPRING_LF_MIDDLE,
		TILE_THEME_1C_SPRING_LF_EXTENDED,
		TILE_THEME_1C_SPRING_RT_COMPRESSED,
		TILE_THEME_1C_SPRING_RT_MIDDLE,
		TILE_THEME_1C_SPRING_RT_EXTENDED,
		
		/**
		 * Shares its TILES_1C cell, (385, 129), with TILE_THEME_1C_COLLAPSER_GONE, so the two
		 * entries draw identically.
		 */
		TILE_THEME_1C_EMPTY_TILE,
		
		// Theme 1 D row - STARS, BALLS AND WATERs
		TILE_THEME_1D_BUBBLES_00,
		TILE_THEME_1D_BUBBLES_01,
		TILE_THEME_1D_BUBBLES_02,
		TILE_THEME_1D_BUBBLES_03,
		TILE_THEME_1D_BUBBLES_04,
		TILE_THEME_1D_BUBBLES_05,
		TILE_THEME_1D_BUBBLES_06,
		TILE_THEME_1D_BUBBLES_07,
		
		/**
		 * The sixteen bubble frames sit on TILES_1D at x 768 and move down 8 texels per frame,
		 * from y 512 to y 632, using the 128 by 128 kind. This is the same sliding-window scheme
		 * as the waterfalls; frames 8 to 15 continue from y 576.
		 */
		TILE_THEME_1D_BUBBLES_08,
		TILE_THEME_1D_BUBBLES_09,
		TILE_THEME_1D_BUBBLES_10,
		TILE_THEME_1D_BUBBLES_11,
		TILE_THEME_1D_BUBBLES_12,
		TILE_THEME_1D_BUBBLES_13,
		TILE_THEME_1D_BUBBLES_14,
		TILE_THEME_1D_BUBBLES_15,
		
		/**
		 * The top, centre and bottom layers use the 1022 by 128 kind 158 at y 1, 128 and 256 of
		 * TILES_1D. The repeating layer at y 384 uses the 1022 by 64 kind 164, which is half the
		 * height.
		 */
		TILE_THEME_1D_WATER_TOP_LAYER,
		TILE_THEME_1D_WATER_CTR_LAYER,
		TILE_THEME_1D_WATER_BTM_LAYER,
		TILE_THEME_1D_WATER_REPEATING_LAYER,
		
		/**
		 * Two 128 by 128 cells stacked at x 768, at y 768 and y 896 of TILES_1D.
		 */
		TILE_THEME_1D_ENTRY_TILE,
		TILE_THEME_1D_EXIT_TILE,
		
		/**
		 * A single 128 by 128 cell at (0, 512) of TILES_1D. Its explosion frames are the
		 * BOMB_EXPLODE group further down.
		 */
		TILE_THEME_1D_BOMB,
		
		/**
		 * The first four colours sit at x 256, y 512 to 896. Orange and red sit at x 384, y 768
		 * and 896. Each star is 128 by 128.
		 */
		TILE_THEME_1D_STAR_YELLOW,
		TILE_THEME_1D_STAR_GREEN,
		TILE_THEME_1D_STAR_BLUE,
		TILE_THEME_1D_STAR_PURPLE,
		TILE_THEME_1D_STAR_ORANGE,
		TILE_THEME_1D_STAR_RED,
		
		/**
		 * The first four balls fill x 512, y 512 to 896, and the last two sit at x 384, y 512 and
		 * 640. Each is 128 by 128; the BALLS_ group below draws larger versions from its own
		 * texture.
		 */
		TILE_THEME_1D_VOLLEYBALL,
		TILE_THEME_1D_FOOTBALL,
		TILE_THEME_1D_BEACHBALL,
		TILE_THEME_1D_TENNISBALL,
		TILE_THEME_1D_BASKETBALL,
		TILE_THEME_1D_BOWLINGBALL,
		
		/**
		 * Each entry is a 256 by 256 cell (kind 64) on a 256-texel grid of the BALLS texture. The
		 * first four lie across y 512, and the last two start the row at y 768.
		 */
		BALLS_VOLLEYBALL,
		BALLS_FOOTBALL,
		BALLS_BEACHBALL,
		BALLS_TENNISBALL,
		BALLS_BASKETBALL,
		BALLS_BOWLINGBALL,
		
		/**
		 * Takes the next 256 cell after the balls, at (512, 768) of BALLS.
		 */
		ENTRY_EXIT,
		
		/**
		 * Eight frames fill the top half of BALLS in reading order, all 256 by 256. Frame n sits
		 * at x 256 * (n mod 4) and y 256 * (n / 4), so frame 6 is at (512, 256).
		 */
		BALL_EXPLODE_0,
		BALL_EXPLODE_1,
		BALL_EXPLODE_2,
		BALL_EXPLODE_3,
		BALL_EXPLODE_4,
		BALL_EXPLODE_5,
		BALL_EXPLODE_6,
		BALL_EXPLODE_7,
		
		/**
		 * Two 256 by 256 cells of TITLE_BALLS, at (0, 512) and (256, 512).
		 */
		LEVELDONE_STAR_COLLECTED,
		LEVELDONE_STAR_MISSED,
		
		/**
		 * These groups repeat the four TILES_1D water origins and kinds, reading TILES_2D and then
		 * TILES_3D instead, so only the texture column differs between the three water sets.
		 */
		TILE_THEME_2D_WATER_TOP_LAYER,
		TILE_THEME_2D_WATER_CTR_LAYER,
		TILE_THEME_2D_WATER_BTM_LAYER,
		TILE_THEME_2D_WATER_REPEATING_LAYER,
		TILE_THEME_3D_WATER_TOP_LAYER,
		TILE_THEME_3D_WATER_CTR_LAYER,
		TILE_THEME_3D_WATER_BTM_LAYER,
		TILE_THEME_3D_WATER_REPEATING_LAYER,		
		/**
		 * Six 64 by 64 frames (kind 19) in a two-wide block at x 640 and 704, y 512 to 640 of
		 * TILES_1D. Frame n sits at x 640 + 64 * (n mod 2) and y 512 + 64 * (n / 2), so frame 3 is
		 * at (704, 576).
		 */
		BOMB_EXPLODE_0,
		BOMB_EXPLODE_1,
		BOMB_EXPLODE_2,
		BOMB_EXPLODE_3,
		BOMB_EXPLODE_4,
		BOMB_EXPLODE_5,
		
		/**
		 * Sixteen 32 by 32 frames (kind 1) on TILES_1D, with one row of four per splash type:
		 * water at y 704, soil at 736, grass at 768 and collapse at 800. In every row, frame n is
		 * at x 640 + 32n.
		 */
		SPLASH_WATER_0,
		SPLASH_WATER_1,
		SPLASH_WATER_2,
		SPLASH_WATER_3,
		SPLASH_SOIL_0,
		SPLASH_SOIL_1,
		SPLASH_SOIL_2,
		SPLASH_SOIL_3,
		SPLASH_GRASS_0,
		SPLASH_GRASS_1,
		SPLASH_GRASS_2,
		SPLASH_GRASS_3,
		SPLASH_COLLAPSE_0,
		SPLASH_COLLAPSE_1,
		SPLASH_COLLAPSE_2,
		SPLASH_COLLAPSE_3,
		
		/**
		 * Eight 128 by 128 cells along y 768 of TITLE_BALLS, spaced 128 texels apart from x 0 to x
		 * 896. GAMEOVER_E1 and GAMEOVER_E2 point at separate cells.
		 */
		GAMEOVER_G,
		GAMEOVER_A,
		GAMEOVER_M,
		GAMEOVER_E1,
		GAMEOVER_O,
		GAMEOVER_V,
		GAMEOVER_E2,
		GAMEOVER_R,
		
		/**
		 * The base clouds are 512 by 128 strips (kind 146) stacked at x 384, y 0 to 384. The top
		 * clouds take their sizes from their kinds: 1 is 256 by 128, 2 is 320 by 128, 3 and 4 are
		 * 192 by 128, 5 is 576 by 128, 6 is 384 by 128, 7 is 384 by 256 and 8 is 576 by 256.
		 */
		BASE_CLOUD_1,
		BASE_CLOUD_2,
		BASE_CLOUD_3,
		BASE_CLOUD_4,
		TOP_CLOUD_1,
		TOP_CLOUD_2,
		TOP_CLOUD_3,
		TOP_CLOUD_4,
		TOP_CLOUD_5,
		TOP_CLOUD_6,
		TOP_CLOUD_7,
		TOP_CLOUD_8,
		/**
		 * Fifteen 64 by 1024 columns (kind 150) of SKY_COLUMNS placed edge to edge: SKY_n starts
		 * at x 64n, y 0. SKY_14 therefore starts at 896 and ends at texel 959.
		 */
		SKY_00,
		SKY_01,
		SKY_02,
		SKY_03,
		SKY_04,
		SKY_05,
		SKY_06,
		SKY_07,
		SKY_08,
		SKY_09,
		SKY_10,
		SKY_11,
		SKY_12,
		SKY_13,
		SKY_14,
		// Theme UIBOX
		UIBOX_TOPLFT,
		/**
		 * The nine box pieces are 128 by 128 cells of BUILDER_ICONS at x 0, 64 and 128 and at y 0,
		 * 128 and 256. Horizontally adjacent pieces overlap by 64 texels, while the rows do not
		 * overlap.
		 */
		UIBOX_TOPCTR,
		UIBOX_TOPRGT,
		UIBOX_CTRLFT,
		UIBOX_CTRCTR,
		UIBOX_CTRRGT,
		UIBOX_BTMLFT,
		UIBOX_BTMCTR,
		UIBOX_BTMRGT,
		
		// Builder Buttons
		BUILD_ADD_ELEMENT,
		/**
		 * Builder buttons are 192 by 192 (kind 55) on BUILDER_ICONS. LEFT reuses RIGHT's cell
		 * (640, 0) with kind 134, the X-flipped 192 shape. DOWN reuses UP's cell (832, 0) with
		 * kind 133, the Y-flipped shape, and PREV reuses NEXT's cell (448, 192) with kind 134.
		 */
		BUILD_REMOVE_ELEMENT,
		BUILD_FOCUS_OUTLINE,
		BUILD_FOCUS_LEFT,
		BUILD_FOCUS_RIGHT,
		BUILD_FOCUS_UP,
		BUILD_FOCUS_DOWN,
		BUILD_CONFIRM,
		BUILD_DISCARD,
		BUILD_COLS_ADD,
		BUILD_COLS_DEL,
		BUILD_ROWS_ADD,
		BUILD_ROWS_DEL,
		BUILD_NEXT_ELEMENT,
		BUILD_PREV_ELEMENT,
		BUILD_SKY_SWITCHER,
		/**
		 * Two 256 by 256 cells of BUILDER_ICONS, at (0, 768) and (256, 768).
		 */
		MAP_EMPTY_PLACEHOLDER,
		MAP_CROSSHAIRS,
		
		// Main Menu
		INTRO_TITLE_B,
		/**
		 * The title entries are 256 by 256 cells of TITLE_BALLS, stepping 256 texels across y 0
		 * and then y 256. INTRO_TITLE_UP instead uses kind 68, a 512 by 512 area starting at (512,
		 * 256).
		 */
		INTRO_TITLE_A,
		INTRO_TITLE_L1,
		INTRO_TITLE_L2,
		INTRO_TITLE_S,
		INTRO_TITLE_UP,
		/**
		 * Both slider halves read the 1024 by 384 block at (0, 640) of UIELEMENTS, and the right
		 * half uses kind 156, the same size with the X flip. The pointer is a 128 by 256 cell
		 * (kind 40) at (896, 384).
		 */
		ROTATE_SLIDER3D_LFT,
		ROTATE_SLIDER3D_RGT,
		ROTATE_SLIDER_POINTER,
		/**
		 * The level-map pieces are 192 by 192 cells (kind 55) of INTRO_ICONS on a 192 grid. The
		 * links and the locked centre lie along y 0. The no-flash star counts lie along y 384 at x
		 * 192 * stars, with their flashing versions directly below at y 576.
		 */
		INTRO_LEVEL_LEFT_EMPTY_LINK,
		INTRO_LEVEL_RIGHT_EMPTY_LINK,
		INTRO_LEVEL_ENDLINKOVERLAY_LOCKED,
		INTRO_LEVEL_ENDLINKOVERLAY_GREEN,
		INTRO_LEVEL_CENTRE_LOCKED,
		INTRO_LEVEL_CENTRE_0_STARS_NOFLASH,
		INTRO_LEVEL_CENTRE_0_STARS_FLASHING,
		INTRO_LEVEL_CENTRE_1_STARS_NOFLASH,
		INTRO_LEVEL_CENTRE_1_STARS_FLASHING,
		INTRO_LEVEL_CENTRE_2_STARS_NOFLASH,
		INTRO_LEVEL_CENTRE_2_STARS_FLASHING,
		INTRO_LEVEL_CENTRE_3_STARS_NOFLASH,
		INTRO_LEVEL_CENTRE_3_STARS_FLASHING,
		
		/**
		 * The prev, next, play, edit and privacy icons step along y 192 at x 0 to 768, and quit
		 * sits at (768, 384). All are 192 by 192.
		 */
		INTRO_PREV_ICON,
		INTRO_NEXT_ICON, 
		INTRO_PLAY_ICON, 
		INTRO_EDIT_ICON, 
		INTRO_PRIVACY_ICON,
		INTRO_QUIT_ICON,
		/**
		 * Sixteen 128 by 128 cells (kind 37) on INTRO_ICONS, eight per row. INTRO_NUMBER_n sits at
		 * x 128 * (n mod 8) and y 768 + 128 * (n / 8), so number 13 is at (640, 896).
		 */
		INTRO_NUMBER_00,
		INTRO_NUMBER_01,
		INTRO_NUMBER_02,
		INTRO_NUMBER_03,
		INTRO_NUMBER_04,
		INTRO_NUMBER_05,
		INTRO_NUMBER_06,
		INTRO_NUMBER_07,
		INTRO_NUMBER_08,
		INTRO_NUMBER_09,
		INTRO_NUMBER_10,
		INTRO_NUMBER_11,
		INTRO_NUMBER_12,
		INTRO_NUMBER_13,
		INTRO_NUMBER_14,
		INTRO_NUMBER_15,
		/**
		 * EDGE shares INTRO_EDIT_ICON's cell at (576, 192). MID reads (832, 576), where its 192 by
		 * 192 window ends exactly at texel 1023 on the right.
		 */
		INTRO_LOCK_FLASH_UPGRADE_EDGE,
		INTRO_LOCK_FLASH_UPGRADE_MID,
		/**
		 * Uses kind 145, a 512 by 256 area at (512, 768) of BUILDER_ICONS. The rating and upgrade
		 * entries that follow are 192 by 192 cells along y 576, at x 0 to 768.
		 */
		INTRO_GETTHE,
		INTRO_RATE_GOOGLE,
		INTRO_RATE_SLIDEME,
		INTRO_RATE_AMAZON,
		INTRO_UPGRADE_FRAME_1,
		INTRO_UPGRADE_FRAME_2,
		
		/**
		 * Ordinal 537, one past the last drawable entry. clampTile maps anything at or above it to
		 * 536 (INTRO_UPGRADE_FRAME_2), so the closing row of tileLayouts at this position is never
		 * read by the getters.
		 */
		ICON_MAX
	};
	
	/**
	 * Pins an index to the range 0 to ICON_MAX - 1 so every getter can index tileLayouts without a
	 * bounds error. For example, -5 becomes 0 (TILE_THEME1_NONE) and 600 becomes 536. Values
	 * already in range pass through unchanged, so clamping twice, as several methods here do,
	 * changes nothing.
	 */
	public static int clampTile(int tile) {
		if (tile < TileId.TILE_THEME1_NONE.ordinal()) {
			tile = TileId.TILE_THEME1_NONE.ordinal();
		}
		// The bound uses >= because ICON_MAX itself has no drawable row.
		if (tile >= TileId.ICON_MAX.ordinal()) {
			tile = TileId.ICON_MAX.ordinal() - 1;
		}
		return tile;
	}
	
	
	// Converts a texel coordinate on a 1024 wide texture into 16.16 fixed point
	public static int toFixed(int value) {
		// 65536 / 1024 is exactly 64, so this equals value * 64 with no rounding. For example, 512
		// becomes 32768, which is 0.5 in 16.16, and 1024 becomes 65536, which is 1.0. The int
		// product stays in range for values below 32768, well above the 0 to 1024 inputs in
		// tileLayouts.
		return value * 65536 / 1024;
	}
	
	/**
	 * Returns column 0 of the row, which the table fills with the TextureResource ordinal of the
	 * atlas the tile lives on. Every bush entry, for example, yields TILES_1C's ordinal.
	 */
	public static int getTileId(int tile) {
		tile = clampTile(tile);
		return tileLayouts[tile][tileIdColumn];
	}
	
	/**
	 * Returns the stored left origin as a 16.16 fraction of the texture width. For TILE_THEME1A_01
	 * this is toFixed(129) = 8256.
	 */
	public static int getTileXFixed(int tile) {
		tile = clampTile(tile);
		return tileLayouts[tile][xColumn];
	}
	
	public static int getTileYFixed(int tile) {
		tile = clampTile(tile);
		return tileLayouts[tile][yColumn];
	}
	
	/**
	 * Dividing by 65536 turns the fixed value into a float fraction of the 1024-texel texture. So
	 * 8256 becomes 0.1259765625, and toFixed(512) becomes 0.5.
	 */
	public static float getTileX(int tile) {
		return ((float)getTileXFixed(tile)) / 65536f;
	}
	
	/**
	 * Applies the same conversion to the vertical origin: TILE_THEME_1D_STAR_BLUE stores
	 * toFixed(768) = 49152, which gives 0.75.
	 */
	public static float getTileY(int tile) {
		return ((float)getTileYFixed(tile))  / 65536f;
	}
	
	/**
	 * Returns the kind column, an index into tileShapes. The value is not clamped here, so the
	 * shape getters and fillTileQuad pass it through clampKind before indexing.
	 */
	public static int getTileKind(int tile) {
		tile = clampTile(tile);
		return tileLayouts[tile][kindColumn];
	}
	
	
	/**
	 * Indexed by tile kind. Each entry supplies the width, height and X and Y flip flags read by
	 * getShapeWidth, getShapeHeight, isShapeFlipX and isShapeFlipY. Entries 1 to 64 form an 8 by 8
	 * size grid: the width grows per block of eight, and within a block the height runs through
	 * 32, 48, 64, 96, 128, 160, 192 and 256. So kind 37 is 128 by 128 and kind 55 is 192 by 192.
	 * Entries 65 onward are one-off sizes, often paired with a flipped copy. Entry 0 and entries
	 * 171 to 175 fall outside what clampKind passes through.
	 */
	private static TileShape [] tileShapes = {
		  new TileShape(32,256,false,false)					// Column 0
		 ,new TileShape(32,32,false,false)
		 ,new TileShape(32,48,false,false)
		 ,new TileShape(32,64,false,false)
		 ,new TileShape(32,96,false,false)
		 ,new TileShape(32,128,false,false)
		 ,new TileShape(32,160,false,false)
		 ,new TileShape(32,192,false,false)
		 ,new TileShape(32,256,false,false)
		 
		 ,new TileShape(48,32,false,false)					// Column 1
		 ,new TileShape(48,48,false,false)
		 ,new TileShape(48,64,false,false)
		 ,new TileShape(48,96,false,false)
		 ,new TileShape(48,128,false,false)
		 ,new TileShape(48,160,false,false)
		 ,new TileShape(48,192,false,false)
		 ,new TileShape(48,256,false,false)
		 
		 ,new TileShape(64,32,false,false)					// Column 2
		 ,new TileShape(64,48,false,false)
		 ,new TileShape(64,64,false,false)
		 ,new TileShape(64,96,false,false)
		 ,new TileShape(64,128,false,false)
		 ,new TileShape(64,160,false,false)
		 ,new TileShape(64,192,false,false)
		 ,new TileShape(64,256,false,false)
		 
		 ,new TileShape(96,32,false,false)					// Column 3
		 ,new TileShape(96,48,false,false)
		 ,new TileShape(96,64,false,false)
		 ,new TileShape(96,96,false,false)
		 ,new TileShape(96,128,false,false)
		 ,new TileShape(96,160,false,false)
		 ,new TileShape(96,192,false,false)
		 ,new TileShape(96,256,false,false)
		 
		 ,new TileShape(128,32,false,false)					// Column 4
		 ,new TileShape(128,48,false,false)
		 ,new TileShape(128,64,false,false)
		 ,new TileShape(128,96,false,false)
		 ,new TileShape(128,128,false,false)
		 ,new TileShape(128,160,false,false)
		 ,new TileShape(128,192,false,false)
		 ,new TileShape(128,256,false,false)
		 
		 ,new TileShape(160,32,false,false)					// Column 5
		 ,new TileShape(160,48,false,false)
		 ,new TileShape(160,64,false,false)
		 ,new TileShape(160,96,false,false)
		 ,new TileShape(160,128,false,false)
		 ,new TileShape(160,160,false,false)
		 ,new TileShape(160,192,false,false)
		 ,new TileShape(160,256,false,false)
		 
		 ,new TileShape(192,32,false,false)					// Column 6
		 ,new TileShape(192,48,false,false)
		 ,new TileShape(192,64,false,false)
		 ,new TileShape(192,96,false,false)
		 ,new TileShape(192,128,false,false)
		 ,new TileShape(192,160,false,false)
		 ,new TileShape(192,192,false,false)
		 ,new TileShape(192,256,false,false)
		 
		 ,new TileShape(256,32,false,false)					// Column 7
		 ,new TileShape(256,48,false,false)
		 ,new TileShape(256,64,false,false)
		 ,new TileShape(256,96,false,false)
		 ,new TileShape(256,128,false,false)
		 ,new TileShape(256,160,false,false)
		 ,new TileShape(256,192,false,false)
		 ,new TileShape(256,256,false,false)
		 
		 
		 ,new TileShape(128,384,false,false)
		 ,new TileShape(192,64,false,false)
		 ,new TileShape(320,96,false,false)
		 ,new TileShape(512,512,false,false)
		 ,new TileShape(512,512,true,false)
		 ,new TileShape(512,64,false,false)
		 ,new TileShape(160,160,true,false)
		 ,new TileShape(320,96,true,false)
		 
		 ,new TileShape(160,128,true,false)
		 ,new TileShape(448,128,false,false)
		 ,new TileShape(1024,576,false,false)
		 ,new TileShape(1024,160,false,false)
		 ,new TileShape(1024,160,true,false)
		 
		 ,new TileShape(40,40,false,false)
		 ,new TileShape(40,160,false,false)
		 ,new TileShape(40,160,true,false)
		 
		 ,new TileShape(80,80,false,false)
		 ,new TileShape(80,80,true,false)
		 
		 ,new TileShape(64,80,false,false)
		 ,new TileShape(40,32,false,false)
		 
		 ,new TileShape(80,32,false,false)
		 ,new TileShape(160,40,false,false)
		 
		 ,new TileShape(1,1,false,false)
		 
		 ,new TileShape(40,512,false,false)
		 
		 ,new TileShape(80,40,false,false)
		 ,new TileShape(96,40,false,false)
		 
		 ,new TileShape(80,96,false,false)
		 ,new TileShape(80,128,false,false)
		 ,new TileShape(80,160,false,false)
		 
		 ,new TileShape(40,80,false,false)
		 ,new TileShape(40,80,true,false)
		 ,new TileShape(80,160,true,false)
		 
		 ,new TileShape(160,160,false,true)
		 ,new TileShape(160,160,true,true)
		 
		 ,new TileShape(256,256,true,false)
		 
		 ,new TileShape(288,288,false,false)
		 
		 ,new TileShape(960,64,false,false)
		 ,new TileShape(40,64,false,false)
		 
		 ,new TileShape(256,192,true,false)
		 
		 ,new TileShape(320,128,false,false)
		 ,new TileShape(192,64,true,false)
		 ,new TileShape(64,64,true,false)
		 
		 ,new TileShape(320,192,false,false)
		 ,new TileShape(64,128,true,false)
		 ,new TileShape(320,128,true,false)
		 ,new TileShape(320,192,true,false)
		 
		 ,new TileShape(320,64,false,false)
		 ,new TileShape(256,128,true,false)
		 ,new TileShape(192,96,true,false)
		 
		 ,new TileShape(320,64,true,false)
		 ,new TileShape(320,256,false,false)
		 ,new TileShape(128,128,true,false)
		 ,new TileShape(192,128,true,false)
		 ,new TileShape(320,256,true,false)
		 
		 ,new TileShape(1024,192,false,false)
		 ,new TileShape(1024,192,true,false)
		 
		 ,new TileShape(384,256,false,false)
		 ,new TileShape(1024,256,false,false)
		 ,new TileShape(1024,256,true,false)
		 
		 ,new TileShape(256,256,false,true)
		 
		 ,new TileShape(256,180,false,false)
		 ,new TileShape(512,332,false,false)
		 ,new TileShape(256,512,false,false)
		 
		 
		 ,new TileShape(512,1024,false,false)
		 ,new TileShape(112,128,false,false)
		 
		 ,new TileShape(240,224,false,false)
		 ,new TileShape(384,512,false,false)
		 ,new TileShape(480,480,false,false)
		 
		 ,new TileShape(192,192,false,true)
		 
		 ,new TileShape(192,192,true,false)
		 ,new TileShape(192,192,true,true)
		 
		 ,new TileShape(128,128,false,true)
		 
		 ,new TileShape(128,128,true,true)
		 ,new TileShape(384,128,false,false)
		 
		 ,new TileShape(128,80,false,false)
		 
		 ,new TileShape(896,488,false,false)
		 
		 ,new TileShape(1024,199,false,false)
		 ,new TileShape(1024,199,true,false)
		 
		 ,new TileShape(1024,39,false,true)
		 ,new TileShape(1024,39,true,true)
		 
		 ,new TileShape(512,256,false,false)
		 ,new TileShape(512,128,false,false)
		 ,new TileShape(448,192,false,false)
		 ,new TileShape(128,512,false,false)
		 ,new TileShape(256,448,false,false)
		 ,new TileShape(64,1024,false,false)
		 ,new TileShape(576,128,false,false)
		 ,new TileShape(576,256,false,false)
		 ,new TileShape(640,448,false,false)
		 ,new TileShape(1024,128,false,false)
		 ,new TileShape(1024,384,false,false)
		 ,new TileShape(1024,384,true,false)
		 ,new TileShape(1022,126,false,false)
		 ,new TileShape(1022,128,false,false)
		 ,new TileShape(126,126,false,false)
		 ,new TileShape(126,126,true,false)
		 ,new TileShape(128,127,false,false)
		 ,new TileShape(128,127,true,false)
		 ,new TileShape(126,126,false,true)
		 ,new TileShape(1022,64,false,false)
		 ,new TileShape(126,127,false,false)
		 ,new TileShape(126,127,true,false)
		 ,new TileShape(127,128,false,false)
		 ,new TileShape(127,128,true,false)
		 ,new TileShape(127,127,false,false)
		 ,new TileShape(127,127,true,false)
		 ,new TileShape(32,256,false,false)
		 ,new TileShape(32,256,false,false)
		 ,new TileShape(32,256,false,false)
		 ,new TileShape(32,256,false,false)
		 ,new TileShape(1024,1024,false,false)
		 
	 };
	
	
	// Columns in tile records
	public static int tileIdColumn = 0;
	/**
	 * Column 0 (tileIdColumn) holds a TextureResource ordinal, columns 1 and 2 hold the 16.16
	 * origin, and column 3 holds the kind. The getters index rows with these values, so any change
	 * to the row layout has to change these four together.
	 */
	public static int xColumn = 1;
	public static int yColumn = 2;
	public static int kindColumn = 3;
	
	// Tile Kinds
	public static int tileKind0 = 0;
	/**
	 * Each tileKindN equals N and is used here only as an index into tileShapes. Kinds 1 to 8
	 * select the 32-wide shapes with heights 32 through 256; tileKind1, for example, is the 32 by
	 * 32 shape used by the splash frames.
	 */
	public static int tileKind1 = 1;
	public static int tileKind2 = 2;
	public static int tileKind3 = 3;
	public static int tileKind4 = 4;
	public static int tileKind5 = 5;
	public static int tileKind6 = 6;
	public static int tileKind7 = 7;
	public static int tileKind8 = 8;
	/**
	 * Kind 9 starts the 48-wide block, which runs to 16, and kind 17 starts the 64-wide block.
	 * Kind 19 is 64 by 64, the size of the bomb explosion frames.
	 */
	public static int tileKind9 = 9;
	
	public static int tileKind10 = 10;
	public static int tileKind11 = 11;
	public static int tileKind12 = 12;
	public static int tileKind13 = 13;
	public static int tileKind14 = 14;
	public static int tileKind15 = 15;
	public static int tileKind16 = 16;
	public static int tileKind17 = 17;
	public static int tileKind18 = 18;
	public static int tileKind19 = 19;
	
	/**
	 * Kinds 20 to 24 finish the 64-wide block, ending at 64 by 256. Kinds 25 to 32 are 96 wide.
	 */
	public static int tileKind20 = 20;
	public static int tileKind21 = 21;
	public static int tileKind22 = 22;
	public static int tileKind23 = 23;
	public static int tileKind24 = 24;
	public static int tileKind25 = 25;
	public static int tileKind26 = 26;
	public static int tileKind27 = 27;
	public static int tileKind28 = 28;
	public static int tileKind29 = 29;
	
	/**
	 * Kinds 33 to 40 are 128 wide. Kind 37 is the 128 by 128 shape that clampKind falls back to,
	 * and kind 40 is 128 by 256.
	 */
	public static int tileKind30 = 30;
	public static int tileKind31 = 31;
	public static int tileKind32 = 32;
	public static int tileKind33 = 33;
	public static int tileKind34 = 34;
	public static int tileKind35 = 35;
	public static int tileKind36 = 36;
	public static int tileKind37 = 37;
	public static int tileKind38 = 38;
	public static int tileKind39 = 39;
	
	/**
	 * Kinds 41 to 48 are 160 wide. Kinds 49 to 56 are 192 wide, with 53 at 192 by 128.
	 */
	public static int tileKind40 = 40;
	public static int tileKind41 = 41;
	public static int tileKind42 = 42;
	public static int tileKind43 = 43;
	public static int tileKind44 = 44;
	public static int tileKind45 = 45;
	public static int tileKind46 = 46;
	public static int tileKind47 = 47;
	public static int tileKind48 = 48;
	public static int tileKind49 = 49;
	
	/**
	 * Kind 55 is 192 by 192, the common button size on the builder and intro icon sheets. Kinds 57
	 * to 64 are 256 wide, ending at the 256 by 256 kind 64.
	 */
	public static int tileKind50 = 50;
	public static int tileKind51 = 51;
	public static int tileKind52 = 52;
	public static int tileKind53 = 53;
	public static int tileKind54 = 54;
	public static int tileKind55 = 55;
	public static int tileKind56 = 56;
	public static int tileKind57 = 57;
	public static int tileKind58 = 58;
	public static int tileKind59 = 59;
	
	/**
	 * Kind 61 is 256 by 128. From 65 onward the kinds leave the grid: 65 is 128 by 384, 68 is 512
	 * by 512, and 69 is the same with the X flip.
	 */
	public static int tileKind60 = 60;
	public static int tileKind61 = 61;
	public static int tileKind62 = 62;
	public static int tileKind63 = 63;
	public static int tileKind64 = 64;
	public static int tileKind65 = 65;
	public static int tileKind66 = 66;
	public static int tileKind67 = 67;
	public static int tileKind68 = 68;
	public static int tileKind69 = 69;
	
	/**
	 * Kinds 70 to 79 are: 512 by 64, an X-flipped 160 by 160, an X-flipped 320 by 96, an X-flipped
	 * 160 by 128, 448 by 128, 1024 by 576, 1024 by 160 and its X-flipped twin, 40 by 40, and 40 by
	 * 160.
	 */
	public static int tileKind70 = 70;
	public static int tileKind71 = 71;
	public static int tileKind72 = 72;
	public static int tileKind73 = 73;
	public static int tileKind74 = 74;
	public static int tileKind75 = 75;
	public static int tileKind76 = 76;
	public static int tileKind77 = 77;
	public static int tileKind78 = 78;
	public static int tileKind79 = 79;
	
	/**
	 * Kinds 80 to 99 are mostly small odd sizes. Kind 87 is a 1 by 1 shape. Kinds 97 and 98 set
	 * the Y flip on 160 by 160, with 98 also setting X. Kind 99 is a 256 by 256 square with the X
	 * flip.
	 */
	public static int tileKind80 = 80;
	public static int tileKind81 = 81;
	public static int tileKind82 = 82;
	public static int tileKind83 = 83;
	public static int tileKind84 = 84;
	public static int tileKind85 = 85;
	public static int tileKind86 = 86;
	public static int tileKind87 = 87;
	public static int tileKind88 = 88;
	public static int tileKind89 = 89;
	
	public static int tileKind90 = 90;
	public static int tileKind91 = 91;
	public static int tileKind92 = 92;
	public static int tileKind93 = 93;
	public static int tileKind94 = 94;
	public static int tileKind95 = 95;
	public static int tileKind96 = 96;
	public static int tileKind97 = 97;
	public static int tileKind98 = 98;
	public static int tileKind99 = 99;
	
	/**
	 * Kinds 100 to 118 mix 320-wide strips with their X-flipped twins, such as 104 (320 by 128)
	 * and 109 (the same, flipped). Kind 116 is the X-flipped 128 by 128 shape used for mirrored
	 * 128 cells such as the _BK tree parts and the RT electrodes.
	 */
	public static int tileKind100 = 100;
	public static int tileKind101 = 101;
	public static int tileKind102 = 102;
	public static int tileKind103 = 103;
	public static int tileKind104 = 104;
	public static int tileKind105 = 105;
	public static int tileKind106 = 106;
	public static int tileKind107 = 107;
	public static int tileKind108 = 108;
	public static int tileKind109 = 109;
	
	/**
	 * Kinds 119 to 124 are: 1024 by 192 and its flipped twin, 384 by 256, 1024 by 256 and its
	 * flipped twin, and finally 256 by 256 with only the Y flip set.
	 */
	public static int tileKind110 = 110;
	public static int tileKind111 = 111;
	public static int tileKind112 = 112;
	public static int tileKind113 = 113;
	public static int tileKind114 = 114;
	public static int tileKind115 = 115;
	public static int tileKind116 = 116;
	public static int tileKind117 = 117;
	public static int tileKind118 = 118;
	public static int tileKind119 = 119;
	
	/**
	 * Kinds 125 to 132 are one-off large sizes, from 256 by 180 up to 128, which is 512 by 1024.
	 */
	public static int tileKind120 = 120;
	public static int tileKind121 = 121;
	public static int tileKind122 = 122;
	public static int tileKind123 = 123;
	public static int tileKind124 = 124;
	public static int tileKind125 = 125;
	public static int tileKind126 = 126;
	public static int tileKind127 = 127;
	public static int tileKind128 = 128;
	public static int tileKind129 = 129;
	
	/**
	 * Kinds 133 to 135 are 192 by 192 with the Y flip, the X flip and both flips. Kinds 136 and
	 * 137 are 128 by 128 with the Y flip and with both flips. These let one atlas cell serve
	 * several orientations, as the arc, electrode and builder rows show.
	 */
	public static int tileKind130 = 130;
	public static int tileKind131 = 131;
	public static int tileKind132 = 132;
	public static int tileKind133 = 133;
	public static int tileKind134 = 134;
	public static int tileKind135 = 135;
	public static int tileKind136 = 136;
	public static int tileKind137 = 137;
	public static int tileKind138 = 138;
	public static int tileKind139 = 139;
	
	/**
	 * Kinds 140 to 144 are 896 by 488, 1024 by 199 and its X-flipped twin, and 1024 by 39 with the
	 * Y flip and with both flips. Kind 145 is 512 by 256, 146 is 512 by 128, 147 is 448 by 192,
	 * 148 is 128 by 512 and 149 is 256 by 448.
	 */
	public static int tileKind140 = 140;
	public static int tileKind141 = 141;
	public static int tileKind142 = 142;
	public static int tileKind143 = 143;
	public static int tileKind144 = 144;
	public static int tileKind145 = 145;
	public static int tileKind146 = 146;
	public static int tileKind147 = 147;
	public static int tileKind148 = 148;
	public static int tileKind149 = 149;
	
	/**
	 * Kind 150 is 64 by 1024, used by the sky columns. Kinds 151 and 152 are 576 by 128 and 576 by
	 * 256, 153 is 640 by 448, 154 is 1024 by 128, and 155 and 156 are 1024 by 384, plain and
	 * X-flipped.
	 */
	public static int tileKind150 = 150;
	public static int tileKind151 = 151;
	public static int tileKind152 = 152;
	public static int tileKind153 = 153;
	public static int tileKind154 = 154;
	public static int tileKind155 = 155;
	public static int tileKind156 = 156;
	public static int tileKind157 = 157;
	public static int tileKind158 = 158;
	public static int tileKind159 = 159;
	
	/**
	 * Kinds 157 to 170 are the inset shapes for 128-texel cells. Kind 158 is 1022 by 128 and 164
	 * is 1022 by 64, both used for water. Kind 159 is 126 by 126, with 160 as its X-flipped and
	 * 163 as its Y-flipped form. The pairs 161/162 (128 by 127), 165/166 (126 by 127), 167/168
	 * (127 by 128) and 169/170 (127 by 127) each have their second member X-flipped.
	 */
	public static int tileKind160 = 160;
	public static int tileKind161 = 161;
	public static int tileKind162 = 162;
	public static int tileKind163 = 163;
	public static int tileKind164 = 164;
	public static int tileKind165 = 165;
	public static int tileKind166 = 166;
	public static int tileKind167 = 167;
	public static int tileKind168 = 168;
	public static int tileKind169 = 169;
	
	/**
	 * Kinds 171 to 174 index the four trailing 32 by 256 entries of tileShapes. clampKind replaces
	 * them with 37 because they sit at or above tileKindLimit.
	 */
	public static int tileKind170 = 170;
	public static int tileKind171 = 171;
	public static int tileKind172 = 172;
	public static int tileKind173 = 173;
	public static int tileKind174 = 174;
	
	/**
	 * This is the exclusive upper bound used by clampKind: kinds 171 and above, including the 1024
	 * by 1024 entry at 175, resolve to kind 37. Raising the limit would let those trailing shapes
	 * through to every lookup.
	 */
	public static int tileKindLimit = tileKind171;
	
	
	
	/**
	 * Clamps the kind before indexing, so a bad kind yields the 128 by 128 fallback instead of
	 * throwing. For example, kind 159 yields 126, and kind 0 yields 128.
	 */
	public static float getShapeWidth(int tileKind) {
		tileKind = clampKind(tileKind);
		return tileShapes[tileKind].getWidth();
	}
	
	/**
	 * Clamps the same way as getShapeWidth: kind 164 yields 64, and kind 171 falls back to kind
	 * 37's height of 128.
	 */
	public static float getShapeHeight(int tileKind) {
		tileKind = clampKind(tileKind);
		return tileShapes[tileKind].getHeight();
	}
	
	/**
	 * Valid kinds are 1 to 170; everything else, including 0 and negatives, becomes 37. This
	 * differs from clampTile, which pins a value to the nearest end. For example, 0 gives 37, 170
	 * stays 170 and 175 gives 37.
	 */
	public static int clampKind(int kind) {
		if (kind <= tileKind0) {
			kind = tileKind37;
		}
		// tileKindLimit is exclusive, so kind 171 itself is replaced as well.
		if (kind >= tileKindLimit) {
			kind = tileKind37;
		}
		return kind;
	}
	
	/**
	 * Reports the X flip of the clamped kind. Kinds 116, 160, 162 and 166 return true; the table
	 * uses them for mirrored copies of shared cells.
	 */
	public static boolean isShapeFlipX(int tileKind) {
		tileKind = clampKind(tileKind);
		return tileShapes[tileKind].isFlipX();
	}
	
	/**
	 * Reports the Y flip of the clamped kind. Kinds 133, 136 and 163 return true; the table uses
	 * them for the DN and Y-mirrored variants.
	 */
	public static boolean isShapeFlipY(int tileKind) {
		tileKind = clampKind(tileKind);
		return tileShapes[tileKind].isFlipY();
	}
	
	// Writes the signed width/height and the texture origin of the tile into quad;
	// a flipped axis negates its span and moves the origin to the far edge.
	public static boolean fillTileQuad(float [] quad, int tile) {
		// Stays false, and quad is left untouched, when quad is null or has fewer than four slots,
		// so callers must check the result before reading quad.
		boolean m_result = false;
		if (quad != null && quad.length >= 4) {
			
			// The tile is clamped before getTileKind so that an out-of-range index still reaches a
			// real row. Clamping the kind here makes the size and flip reads below all use the
			// same fallback if a row holds an invalid kind.
			tile = clampTile(tile);
			int kind = getTileKind(tile);
			kind = clampKind(kind);
			
			float shapeWidth = TileTable.getShapeWidth(kind);
			float shapeHeight = TileTable.getShapeHeight(kind);
			
			// For TILE_THEME1A_01 (kind 159, no flip), the method fills quad with {126, 126,
			// 0.1259765625, 0.0009765625}: the shape size first, then getTileX and getTileY of
			// toFixed(129) and toFixed(1).
			float tileX = TileTable.getTileX(tile);
			float tileY = TileTable.getTileY(tile);
			
			float xScale = 1.0f;
			float yScale = 1.0f;
			
			// The two flags are tested independently, so a kind with both flips, such as 137,
			// negates both spans and shifts both origins.
			if (TileTable.isShapeFlipX(kind)) {
				xScale = -1.0f;
				tileX += shapeWidth;
			}
			if (TileTable.isShapeFlipY(kind)) {
				yScale = -1.0f;
				tileY += shapeHeight;
			}
			
			// Slots 0 and 1 carry the flip sign and slots 2 and 3 hold the possibly shifted
			// origin. Any slots past index 3 are left as they were.
			quad[0] = xScale * shapeWidth;
			quad[1] = yScale * shapeHeight;
			
			quad[2] = tileX;
			quad[3] = tileY;
			m_result = true;
		}
		return m_result;
	}
	
	/**
	 * Returns the shape width for a tile rather than a kind; BALLS_FOOTBALL, for example, maps to
	 * kind 64 and so to 256. The tile is clamped here and again inside getTileKind, and
	 * getShapeWidth clamps the kind.
	 */
	public static float getBaseWidth(int tile) {
		tile = clampTile(tile);
		return getShapeWidth(getTileKind(tile));
	}
	
	/**
	 * Returns the height in the same way; SKY_03, for example, resolves through kind 150 to 1024.
	 */
	public static float getBaseHeight(int tile) {
		tile = clampTile(tile);
		return getShapeHeight(getTileKind(tile));
	}
	
	
	/**
	 * The width is adjusted only when the screen reports landscape, where it is divided by
	 * getRatio(). With a 128-wide tile and a ratio of 1.6 this gives 80. In any other orientation
	 * the base width is returned unchanged.
	 */
	public static float tileWidthFor(int tile, ScreenScale screen) {
		tile = clampTile(tile);
		float tileWidth = getBaseWidth(tile); 
		if (screen.isLandscape()) {
			tileWidth /= screen.getRatio();
		}
		return tileWidth;
	}
	
	/**
	 * The height is adjusted only in portrait, where it is multiplied by getRatio(). A 64-high
	 * tile with a ratio of 1.5 gives 96. In landscape the base height is returned.
	 */
	public static float tileHeightFor(int tile, ScreenScale screen) {
		tile = clampTile(tile);
		float tileHeight = getBaseHeight(tile); 
		if (screen.isPortrait()) {
			tileHeight *= screen.getRatio();
		}
		return tileHeight;
	}
	
	/**
	 * Multiplies the orientation-adjusted width by the caller's scale and by screen.getSpanX().
	 * For example, width 80, scale 0.01 and span 2 give 1.6. The left and right anchors use this
	 * as the tile's on-screen width.
	 */
	public static float scaledWidth(int tile, float scale, ScreenScale screen) {
		tile = clampTile(tile);
		return tileWidthFor(tile, screen) * scale * screen.getSpanX();
	}
	
	/**
	 * The vertical counterpart, using getSpanY(). The repeated clamp has no effect on an in-range
	 * tile.
	 */
	public static float scaledHeight(int tile, float scale, ScreenScale screen) {
		tile = clampTile(tile);
		return tileHeightFor(tile, screen) * scale * screen.getSpanY();
	}
	
	/**
	 * Starts at the screen's left edge and turns offsetPCT into a distance, as a percentage of the
	 * horizontal extent. absoluteScreenSpace moves the result inward by half the tile width plus
	 * that offset. usePer moves it outward by the same amount. With both flags true the moves
	 * cancel, and with both false the result is getMinX() itself.
	 */
	public static float leftAnchor(int tile, float scale, float offsetPCT, ScreenScale screen, boolean absoluteScreenSpace, boolean usePer) {
		float result = screen.getMinX();
		float spanX = screen.getMaxX() - screen.getMinX();
		// offsetPCT is a percentage, so 10 means a tenth of the extent, and a negative value moves
		// the anchor the opposite way.
		float offset = offsetPCT * spanX / 100f;
		float tileWidth = scaledWidth(tile, scale, screen);
		// A worked example: with minX -1, maxX 1 and offsetPCT 10, the offset is 0.2. With a
		// scaled width of 0.5, absoluteScreenSpace alone returns -1 + 0.25 + 0.2 = -0.55, and
		// usePer alone returns -1.45.
		if (absoluteScreenSpace) {
			result += 0.5f * tileWidth;
			result += offset;
		}
		if (usePer) {
			result -= 0.5f * tileWidth;
			result -= offset;
		}
		return result;
	}
	
	/**
	 * Mirrors leftAnchor from the right edge: absoluteScreenSpace subtracts half the width plus
	 * the offset, and usePer adds them. With maxX 1, the same 0.2 offset and 0.5 width,
	 * absoluteScreenSpace alone gives 0.55 and usePer alone gives 1.45.
	 */
	public static float rightAnchor(int tile, float scale, float offsetPCT, ScreenScale screen, boolean absoluteScreenSpace, boolean usePer) {
		float result = screen.getMaxX();
		float spanX = result - screen.getMinX();
		float offset = offsetPCT * spanX / 100f;
		float tileWidth = scaledWidth(tile, scale, screen);
		if (absoluteScreenSpace) {
			result -= 0.5f * tileWidth;
			result -= offset;
		}
		if (usePer) {
			result += 0.5f * tileWidth;
			result += offset;
		}
		return result;
	}
	
	/**
	 * Starts at getMinY() and, like leftAnchor, moves toward getMaxY() under absoluteScreenSpace
	 * and away from it under usePer. With minY -1.5, maxY 1.5, offsetPCT 5 and a scaled height of
	 * 0.4, the offset is 0.15. absoluteScreenSpace alone then returns -1.5 + 0.2 + 0.15 = -1.15.
	 */
	public static float topAnchor(int tile, float scale, float offsetPCT, ScreenScale screen, boolean absoluteScreenSpace, boolean usePer) {
		float result = screen.getMinY();
		float spanY = screen.getMaxY() - screen.getMinY();
		float offset = offsetPCT * spanY / 100f;
		float tileHeight = scaledHeight(tile, scale, screen);
		if (absoluteScreenSpace) {
			result += 0.5f * tileHeight;
			result += offset;
		}
		// With usePer alone the anchor lands beyond getMinY() by half the height plus the offset;
		// with the numbers above this gives -1.5 - 0.35 = -1.85.
		if (usePer) {
			result -= 0.5f * tileHeight;
			result -= offset;
		}
		return result;
	}
	
	/**
	 * Starts at getMaxY() and mirrors topAnchor. With the same numbers, absoluteScreenSpace alone
	 * gives 1.5 - 0.2 - 0.15 = 1.15. If offsetPCT is 0, only the half-height shift remains.
	 */
	public static float bottomAnchor(int tile, float scale, float offsetPCT, ScreenScale screen, boolean absoluteScreenSpace, boolean usePer) {
		float result = screen.getMaxY();
		float spanY = result - screen.getMinY();
		float offset = offsetPCT * spanY / 100f;
		float tileHeight = scaledHeight(tile, scale, screen);
		if (absoluteScreenSpace) {
			result -= 0.5f * tileHeight;
			result -= offset;
		}
		// With usePer alone and the same numbers, the result is 1.5 + 0.2 + 0.15 = 1.85, beyond
		// getMaxY().
		if (usePer) {
			result += 0.5f * tileHeight;
			result += offset;
		}
		return result;
	}
	
	/**
	 * Holds one row per TileId ordinal, in the same order: {TextureResource ordinal, toFixed(x),
	 * toFixed(y), kind}. Here x and y are the origin texel on a 1024-texel texture, and the kind
	 * picks a tileShapes size. Rows that share an origin but differ in kind, such as the DN spikes
	 * reusing the UP origins, draw the same texels flipped. The closing row {0, 0, 0, tileKind0,
	 * -1} sits at ICON_MAX's ordinal, which clampTile keeps every getter below.
	 */
	public static int [][]  tileLayouts = {
		{ TextureResource.TILES_1A.ordinal(), toFixed(769), toFixed(897),tileKind159 }, //TILE_THEME1_NONE
		
		{ TextureResource.TILES_1A.ordinal(), toFixed(1), toFixed(1),tileKind159 },		// TILE_THEME1A_00,
		{ TextureResource.TILES_1A.ordinal(), toFixed(129), toFixed(1),tileKind159 },	// TILE_THEME1A_01,
		{ TextureResource.TILES_1A.ordinal(), toFixed(257), toFixed(1),tileKind159 },	// TILE_THEME1A_02,
		{ TextureResource.TILES_1A.ordinal(), toFixed(385), toFixed(1),tileKind159 },	// TILE_THEME1A_03,
		{ TextureResource.TILES_1A.ordinal(), toFixed(513), toFixed(1),tileKind159 },	// TILE_THEME1A_04,
		{ TextureResource.TILES_1A.ordinal(), toFixed(641), toFixed(1),tileKind159 },	// TILE_THEME1A_05,
		{ TextureResource.TILES_1A.ordinal(), toFixed(769), toFixed(1),tileKind159 },	// TILE_THEME1A_06,
		{ TextureResource.TILES_1A.ordinal(), toFixed(897), toFixed(1),tileKind159 },	// TILE_THEME1A_07,
		
		{ TextureResource.TILES_1A.ordinal(), toFixed(1), toFixed(129),tileKind159 },	// TILE_THEME1A_10,
		{ TextureResource.TILES_1A.ordinal(), toFixed(129), toFixed(129),tileKind159 },  // TILE_THEME1A_11,
		{ TextureResource.TILES_1A.ordinal(), toFixed(257), toFixed(129),tileKind159 },  // TILE_THEME1A_12,
		{ TextureResource.TILES_1A.ordinal(), toFixed(385), toFixed(129),tileKind159 },  // TILE_THEME1A_13,
		{ TextureResource.TILES_1A.ordinal(), toFixed(513), toFixed(129),tileKind159 },  // TILE_THEME1A_14,
		{ TextureResource.TILES_1A.ordinal(), toFixed(641), toFixed(129),tileKind159 },  // TILE_THEME1A_15,
		{ TextureResource.TILES_1A.ordinal(), toFixed(769), toFixed(129),tileKind159 },  // TILE_THEME1A_16,
		{ TextureResource.TILES_1A.ordinal(), toFixed(897), toFixed(129),tileKind159 },  // TILE_THEME1A_17,
		
		{ TextureResource.TILES_1A.ordinal(), toFixed(1), toFixed(257),tileKind159 },	// TILE_THEME1A_20,
		{ TextureResource.TILES_1A.ordinal(), toFixed(129), toFixed(257),tileKind159 },  // TILE_THEME1A_21,
		{ TextureResource.TILES_1A.ordinal(), toFixed(257), toFixed(257),tileKind159 },  // TILE_THEME1A_22,
		{ TextureResource.TILES_1A.ordinal(), toFixed(385), toFixed(257),tileKind159 },  // TILE_THEME1A_23,
		{ TextureResource.TILES_1A.ordinal(), toFixed(513), toFixed(257),tileKind159 },  // TILE_THEME1A_24,
		{ TextureResource.TILES_1A.ordinal(), toFixed(641), toFixed(257),tileKind159 },  // TILE_THEME1A_25,
		{ TextureResource.TILES_1A.ordinal(), toFixed(769), toFixed(257),tileKind159 },  // TILE_THEME1A_26,
		{ TextureResource.TILES_1A.ordinal(), toFixed(897), toFixed(257),tileKind159 },  // TILE_THEME1A_27,
		
		{ TextureResource.TILES_1A.ordinal(), toFixed(1), toFixed(385),tileKind159 },	// TILE_THEME1A_30,
		{ TextureResource.TILES_1A.ordinal(), toFixed(129), toFixed(385),tileKind159 },  // TILE_THEME1A_31,
		{ TextureResource.TILES_1A.ordinal(), toFixed(257), toFixed(385),tileKind159 },  // TILE_THEME1A_32,
		{ TextureResource.TILES_1A.ordinal(), toFixed(385), toFixed(385),tileKind159 },  // TILE_THEME1A_33,
		{ TextureResource.TILES_1A.ordinal(), toFixed(513), toFixed(385),tileKind159 },  // TILE_THEME1A_34,
		{ TextureResource.TILES_1A.ordinal(), toFixed(641), toFixed(385),tileKind159 },  // TILE_THEME1A_35,
		{ TextureResource.TILES_1A.ordinal(), toFixed(769), toFixed(385),tileKind159 },  // TILE_THEME1A_36,
		{ TextureResource.TILES_1A.ordinal(), toFixed(897), toFixed(385),tileKind159 },  // TILE_THEME1A_37,
		
		{ TextureResource.TILES_1A.ordinal(), toFixed(1), toFixed(513),tileKind159 },	// TILE_THEME1A_40,
		{ TextureResource.TILES_1A.ordinal(), toFixed(129), toFixed(513),tileKind159 },  // TILE_THEME1A_41,
		{ TextureResource.TILES_1A.ordinal(), toFixed(257), toFixed(513),tileKind159 },  // TILE_THEME1A_42,
		{ TextureResource.TILES_1A.ordinal(), toFixed(385), toFixed(513),tileKind159 },  // TILE_THEME1A_43,
		{ TextureResource.TILES_1A.ordinal(), toFixed(513), toFixed(513),tileKind159 },  // TILE_THEME1A_44,
		{ TextureResource.TILES_1A.ordinal(), toFixed(641), toFixed(513),tileKind159 },  // TILE_THEME1A_45,
		{ TextureResource.TILES_1A.ordinal(), toFixed(769), toFixed(513),tileKind159 },  // TILE_THEME1A_46,
		{ TextureResource.TILES_1A.ordinal(), toFixed(897), toFixed(513),tileKind159 },  // TILE_THEME1A_47,
		
		{ TextureResource.TILES_1A.ordinal(), toFixed(1), toFixed(641),tileKind159 },	// TILE_THEME1A_50,
		{ TextureResource.TILES_1A.ordinal(), toFixed(129), toFixed(641),tileKind159 },  // TILE_THEME1A_51,
		{ TextureResource.TILES_1A.ordinal(), toFixed(257), toFixed(641),tileKind159 },  // TILE_THEME1A_52,
		{ TextureResource.TILES_1A.ordinal(), toFixed(385), toFixed(641),tileKind159 },  // TILE_THEME1A_53,
		{ TextureResource.TILES_1A.ordinal(), toFixed(513), toFixed(641),tileKind159 },  // TILE_THEME1A_54,
		{ TextureResource.TILES_1A.ordinal(), toFixed(641), toFixed(641),tileKind159 },  // TILE_THEME1A_55,
		{ TextureResource.TILES_1A.ordinal(), toFixed(769), toFixed(641),tileKind159 },  // TILE_THEME1A_56,
		{ TextureResource.TILES_1A.ordinal(), toFixed(897), toFixed(641),tileKind159 },  // TILE_THEME1A_57,
		
		{ TextureResource.TILES_1A.ordinal(), toFixed(1), toFixed(769),tileKind159 },	 // TILE_THEME1A_60,
		{ TextureResource.TILES_1A.ordinal(), toFixed(129), toFixed(769),tileKind159 },  // TILE_THEME1A_61,
		{ TextureResource.TILES_1A.ordinal(), toFixed(257), toFixed(769),tileKind159 },  // TILE_THEME1A_62,
		{ TextureResource.TILES_1A.ordinal(), toFixed(385), toFixed(769),tileKind159 },  // TILE_THEME1A_63,
		{ TextureResource.TILES_1A.ordinal(), toFixed(513), toFixed(769),tileKind159 },  // TILE_THEME1A_64,
		{ TextureResource.TILES_1A.ordinal(), toFixed(641), toFixed(769),tileKind159 },  // TILE_THEME1A_65,
		{ TextureResource.TILES_1A.ordinal(), toFixed(769), toFixed(769),tileKind159 },  // TILE_THEME1A_66,
		{ TextureResource.TILES_1A.ordinal(), toFixed(897), toFixed(769),tileKind159 },  // TILE_THEME1A_67,
		
		{ TextureResource.TILES_1A.ordinal(), toFixed(1), toFixed(897),tileKind159 },	 // TILE_THEME1A_70,
		{ TextureResource.TILES_1A.ordinal(), toFixed(129), toFixed(897),tileKind159 },  // TILE_THEME1A_71,
		{ TextureResource.TILES_1A.ordinal(), toFixed(257), toFixed(897),tileKind159 },  // TILE_THEME1A_72,
		{ TextureResource.TILES_1A.ordinal(), toFixed(385), toFixed(897),tileKind159 },  // TILE_THEME1A_73,
		{ TextureResource.TILES_1A.ordinal(), toFixed(513), toFixed(897),tileKind159 },  // TILE_THEME1A_74,
		{ TextureResource.TILES_1A.ordinal(), toFixed(641), toFixed(897),tileKind159 },  // TILE_THEME1A_75,
		{ TextureResource.TILES_1A.ordinal(), toFixed(769), toFixed(897),tileKind159 },  // TILE_THEME1A_76,
		{ TextureResource.TILES_1A.ordinal(), toFixed(897), toFixed(897),tileKind159 },  // TILE_THEME1A_77,
		
		// Rows 0-3 
		{ TextureResource.TILES_1B.ordinal(), toFixed(1), toFixed(1),tileKind159 },	 // TILE_THEME1B_00,
		{ TextureResource.TILES_1B.ordinal(), toFixed(129), toFixed(1),tileKind159 },  // TILE_THEME1B_01,
		{ TextureResource.TILES_1B.ordinal(), toFixed(257), toFixed(1),tileKind159 },	 // TILE_THEME1B_02,
		{ TextureResource.TILES_1B.ordinal(), toFixed(385), toFixed(1),tileKind159 },  // TILE_THEME1B_03,
		{ TextureResource.TILES_1B.ordinal(), toFixed(513), toFixed(1),tileKind159 },  // TILE_THEME1B_04,
		{ TextureResource.TILES_1B.ordinal(), toFixed(641), toFixed(1),tileKind159 },	 // TILE_THEME1B_05,
		{ TextureResource.TILES_1B.ordinal(), toFixed(769), toFixed(1),tileKind159 },	 // TILE_THEME1B_06,
		{ TextureResource.TILES_1B.ordinal(), toFixed(897), toFixed(1),tileKind159 },	 // TILE_THEME1B_07,
		
		{ TextureResource.TILES_1B.ordinal(), toFixed(1), toFixed(129),tileKind159 },	 // TILE_THEME1B_10,
		{ TextureResource.TILES_1B.ordinal(), toFixed(129), toFixed(129),tileKind159 }, // TILE_THEME1B_11,
		{ TextureResource.TILES_1B.ordinal(), toFixed(257), toFixed(129),tileKind159 }, // TILE_THEME1B_12,
		{ TextureResource.TILES_1B.ordinal(), toFixed(385), toFixed(129),tileKind159 }, // TILE_THEME1B_13,
		{ TextureResource.TILES_1B.ordinal(), toFixed(513), toFixed(129),tileKind159 }, // TILE_THEME1B_14,
		{ TextureResource.TILES_1B.ordinal(), toFixed(641), toFixed(129),tileKind159 }, // TILE_THEME1B_15,
		{ TextureResource.TILES_1B.ordinal(), toFixed(769), toFixed(129),tileKind159 }, // TILE_THEME1B_16,
		{ TextureResource.TILES_1B.ordinal(), toFixed(897), toFixed(129),tileKind159 }, // TILE_THEME1B_17,
		
		{ TextureResource.TILES_1B.ordinal(), toFixed(1), toFixed(257),tileKind159 },	 // TILE_THEME1B_20,
		{ TextureResource.TILES_1B.ordinal(), toFixed(129), toFixed(257),tileKind159 }, // TILE_THEME1B_21,
		{ TextureResource.TILES_1B.ordinal(), toFixed(257), toFixed(257),tileKind159 }, // TILE_THEME1B_22,
		{ TextureResource.TILES_1B.ordinal(), toFixed(385), toFixed(257),tileKind159 }, // TILE_THEME1B_23,
		{ TextureResource.TILES_1B.ordinal(), toFixed(513), toFixed(257),tileKind159 }, // TILE_THEME1B_24,
		{ TextureResource.TILES_1B.ordinal(), toFixed(641), toFixed(257),tileKind159 }, // TILE_THEME1B_25,
		{ TextureResource.TILES_1B.ordinal(), toFixed(769), toFixed(257),tileKind159 }, // TILE_THEME1B_26,
		{ TextureResource.TILES_1B.ordinal(), toFixed(897), toFixed(257),tileKind159 }, // TILE_THEME1B_27,
		
		{ TextureResource.TILES_1B.ordinal(), toFixed(1), toFixed(385),tileKind159 },	 // TILE_THEME1B_30,
		{ TextureResource.TILES_1B.ordinal(), toFixed(129), toFixed(385),tileKind159 }, // TILE_THEME1B_31,
		{ TextureResource.TILES_1B.ordinal(), toFixed(257), toFixed(385),tileKind159 }, // TILE_THEME1B_32,
		{ TextureResource.TILES_1B.ordinal(), toFixed(385), toFixed(385),tileKind159 }, // TILE_THEME1B_33,
		{ TextureResource.TILES_1B.ordinal(), toFixed(513), toFixed(385),tileKind159 }, // TILE_THEME1B_34,
		{ TextureResource.TILES_1B.ordinal(), toFixed(641), toFixed(385),tileKind159 }, // TILE_THEME1B_35,
		{ TextureResource.TILES_1B.ordinal(), toFixed(769), toFixed(385),tileKind159 }, // TILE_THEME1B_36,
		{ TextureResource.TILES_1B.ordinal(), toFixed(897), toFixed(385),tileKind159 }, // TILE_THEME1B_37,
		
		// Rows 4-7
		{ TextureResource.TILES_1B.ordinal(), toFixed(1), toFixed(513),tileKind159 },	 // TILE_THEME1B_40,
		{ TextureResource.TILES_1B.ordinal(), toFixed(129), toFixed(513),tileKind159 }, // TILE_THEME1B_41,
		{ TextureResource.TILES_1B.ordinal(), toFixed(257), toFixed(513),tileKind159 }, // TILE_THEME1B_42,
		{ TextureResource.TILES_1B.ordinal(), toFixed(385), toFixed(513),tileKind159 }, // TILE_THEME1B_43,
		{ TextureResource.TILES_1B.ordinal(), toFixed(513), toFixed(513),tileKind159 }, // TILE_THEME1B_44,
		{ TextureResource.TILES_1B.ordinal(), toFixed(641), toFixed(513),tileKind159 }, // TILE_THEME1B_45,
		{ TextureResource.TILES_1B.ordinal(), toFixed(769), toFixed(513),tileKind159 }, // TILE_THEME1B_46,
		{ TextureResource.TILES_1B.ordinal(), toFixed(897), toFixed(513),tileKind159 }, // TILE_THEME1B_47,
		
		{ TextureResource.TILES_1B.ordinal(), toFixed(1), toFixed(641),tileKind159 },	 // TILE_THEME1B_50,
		{ TextureResource.TILES_1B.ordinal(), toFixed(129), toFixed(641),tileKind159 }, // TILE_THEME1B_51,
		{ TextureResource.TILES_1B.ordinal(), toFixed(257), toFixed(641),tileKind159 }, // TILE_THEME1B_52,
		{ TextureResource.TILES_1B.ordinal(), toFixed(385), toFixed(641),tileKind159 }, // TILE_THEME1B_53,
		{ TextureResource.TILES_1B.ordinal(), toFixed(513), toFixed(641),tileKind159 }, // TILE_THEME1B_54,
		{ TextureResource.TILES_1B.ordinal(), toFixed(641), toFixed(641),tileKind159 }, // TILE_THEME1B_55,
		{ TextureResource.TILES_1B.ordinal(), toFixed(769), toFixed(641),tileKind159 }, // TILE_THEME1B_56,
		{ TextureResource.TILES_1B.ordinal(), toFixed(897), toFixed(641),tileKind159 }, // TILE_THEME1B_57,
		
		{ TextureResource.TILES_1B.ordinal(), toFixed(1), toFixed(769),tileKind159 },	 // TILE_THEME1B_60,
		{ TextureResource.TILES_1B.ordinal(), toFixed(129), toFixed(769),tileKind159 },  // TILE_THEME1B_61,
		{ TextureResource.TILES_1B.ordinal(), toFixed(257), toFixed(769),tileKind159 },  // TILE_THEME1B_62,
		{ TextureResource.TILES_1B.ordinal(), toFixed(385), toFixed(769),tileKind159 },  // TILE_THEME1B_63,
		{ TextureResource.TILES_1B.ordinal(), toFixed(513), toFixed(769),tileKind159 },  // TILE_THEME1B_64,
		{ TextureResource.TILES_1B.ordinal(), toFixed(641), toFixed(769),tileKind159 },  // TILE_THEME1B_65,
		{ TextureResource.TILES_1B.ordinal(), toFixed(769), toFixed(769),tileKind159 },  // TILE_THEME1B_66,
		{ TextureResource.TILES_1B.ordinal(), toFixed(897), toFixed(769),tileKind159 },  // TILE_THEME1B_67,
		
		{ TextureResource.TILES_1B.ordinal(), toFixed(1), toFixed(897),tileKind159 },	 // TILE_THEME1B_70,
		{ TextureResource.TILES_1B.ordinal(), toFixed(129), toFixed(897),tileKind159 }, // TILE_THEME1B_71,
		{ TextureResource.TILES_1B.ordinal(), toFixed(257), toFixed(897),tileKind159 }, // TILE_THEME1B_72,
		{ TextureResource.TILES_1B.ordinal(), toFixed(385), toFixed(897),tileKind159 }, // TILE_THEME1B_73,
		{ TextureResource.TILES_1B.ordinal(), toFixed(513), toFixed(897),tileKind159 }, // TILE_THEME1B_74,
		{ TextureResource.TILES_1B.ordinal(), toFixed(641), toFixed(897),tileKind159 }, // TILE_THEME1B_75,
		{ TextureResource.TILES_1B.ordinal(), toFixed(769), toFixed(897),tileKind159 }, // TILE_THEME1B_76,
		{ TextureResource.TILES_1B.ordinal(), toFixed(897), toFixed(897),tileKind159 }, // TILE_THEME1B_77,
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(1), toFixed(897),tileKind159 }, // TILE_THEME_1D_LFT_EDGE_ON_SOIL_30,
		{ TextureResource.TILES_1D.ordinal(), toFixed(129), toFixed(897),tileKind159 }, 	// TILE_THEME_1D_RGT_EDGE_ON_SOIL_30,
		{ TextureResource.TILES_1D.ordinal(), toFixed(1), toFixed(769),tileKind159 },		// TILE_THEME_1D_LFT_SLOPE_30_A_WITHBUSH,
		{ TextureResource.TILES_1D.ordinal(), toFixed(129), toFixed(769),tileKind159 }, 	// TILE_THEME_1D_LFT_SLOPE_30_B_WITHBUSH,
		{ TextureResource.TILES_1D.ordinal(), toFixed(1), toFixed(641),tileKind159 },	 	// TILE_THEME_1D_RGT_SLOPE_30_A_WITHBUSH,
		{ TextureResource.TILES_1D.ordinal(), toFixed(129), toFixed(641),tileKind159 },  	// TILE_THEME_1D_RGT_SLOPE_30_B_WITHBUSH,
		
		// Theme 1 C row - bushes, waterfalls and collapsables
		{ TextureResource.TILES_1C.ordinal(), toFixed(1), toFixed(1),tileKind165 },	 	// TILE_THEME_1C_BUSH_0_1PART_LF, 			// Small bush
		{ TextureResource.TILES_1C.ordinal(), toFixed(1), toFixed(1),tileKind166 },	 	// TILE_THEME_1C_BUSH_0_1PART_RT,	 		// Small bush - mirrored
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(257), toFixed(129),tileKind165 }, 	// TILE_THEME_1C_BUSH_1_1PART_FD, 			// bush - 1 part
		{ TextureResource.TILES_1C.ordinal(), toFixed(257), toFixed(129),tileKind166 }, 	// TILE_THEME_1C_BUSH_1_1PART_REV, 			// bush - 1 part
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(129), toFixed(1),tileKind169 },		// TILE_THEME_1C_BUSH_2_3PART_PT1_FD, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(256), toFixed(1),tileKind161 }, 		// TILE_THEME_1C_BUSH_2_3PART_PT2_FD, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(384), toFixed(1),tileKind169 }, 		// TILE_THEME_1C_BUSH_2_3PART_PT3_FD, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(384), toFixed(1),tileKind170 }, 		// TILE_THEME_1C_BUSH_2_3PART_PT1_REV, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(256), toFixed(1),tileKind162 }, 		// TILE_THEME_1C_BUSH_2_3PART_PT2_REV, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(129), toFixed(1),tileKind170 }, 		// TILE_THEME_1C_BUSH_2_3PART_PT3_REV, 		// bush - multi part
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(128), toFixed(130),tileKind161 }, 	// TILE_THEME_1C_BUSH_3_4PART_PT1_FD, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(1), toFixed(257),tileKind169 }, 		// TILE_THEME_1C_BUSH_3_4PART_PT2_FD, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(128), toFixed(257),tileKind161 }, 	// TILE_THEME_1C_BUSH_3_4PART_PT3_FD, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(256), toFixed(257),tileKind169 }, 	// TILE_THEME_1C_BUSH_3_4PART_PT4_FD, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(128), toFixed(130),tileKind162 }, 	// TILE_THEME_1C_BUSH_3_4PART_PT1_REV, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(256), toFixed(257),tileKind170 }, 	// TILE_THEME_1C_BUSH_3_4PART_PT2_REV, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(128), toFixed(257),tileKind162 }, 	// TILE_THEME_1C_BUSH_3_4PART_PT3_REV, 		// bush - multi part
		{ TextureResource.TILES_1C.ordinal(), toFixed(1), toFixed(257),tileKind170 }, 		// TILE_THEME_1C_BUSH_3_4PART_PT4_REV, 		// bush - multi part
		
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(128),tileKind37 }, 	// TILE_THEME_1C_WATERFALL_1PART_ANIM00, 	// Single width small waterfall - Anim 0
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(136),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM01, 	// Single width small waterfall - Anim 1
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(144),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM02, 	// Single width small waterfall - Anim 2
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(152),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM03, 	// Single width small waterfall - Anim 3
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(160),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM04, 	// Single width small waterfall - Anim 4
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(168),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM05, 	// Single width small waterfall - Anim 5
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(176),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM06, 	// Single width small waterfall - Anim 6
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(184),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM07, 	// Single width small waterfall - Anim 7
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(192),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM08, 	// Single width small waterfall - Anim 8
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(200),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM09, 	// Single width small waterfall - Anim 9
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(208),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM10, 	// Single width small waterfall - Anim 10
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(216),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM11, 	// Single width small waterfall - Anim 11
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(224),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM12, 	// Single width small waterfall - Anim 12
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(232),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM13, 	// Single width small waterfall - Anim 13
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(240),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM14, 	// Single width small waterfall - Anim 14
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(248),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_1PART_ANIM15, 	// Single width small waterfall - Anim 15
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(128),tileKind37 }, 	// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM00,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(136),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM01,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(144),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM02,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(152),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM03,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(160),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM04,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(168),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM05,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(176),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM06,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(184),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM07,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(192),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM08,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(200),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM09,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(208),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM10,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(216),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM11,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(224),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM12,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(232),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM13,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(240),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM14,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(248),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_LF_ANIM15,
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(128),tileKind37 }, 	// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM00,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(136),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM01,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(144),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM02,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(152),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM03,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(160),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM04,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(168),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM05,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(176),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM06,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(184),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM07,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(192),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM08,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(200),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM09,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(208),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM10,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(216),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM11,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(224),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM12,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(232),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM13,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(240),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM14,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(248),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_CT_ANIM15,
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(128),tileKind37 }, 	// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM00,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(136),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM01,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(144),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM02,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(152),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM03,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(160),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM04,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(168),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM05,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(176),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM06,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(184),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM07,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(192),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM08,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(200),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM09,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(208),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM10,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(216),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM11,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(224),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM12,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(232),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM13,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(240),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM14,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(248),tileKind37 }, 		// TILE_THEME_1C_WATERFALL_3PART_RT_ANIM15,
		
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(641),toFixed(385),tileKind159 }, 	// TILE_THEME_1C_COLLAPSER_STAGE_0
		{ TextureResource.TILES_1C.ordinal(), toFixed(769),toFixed(385),tileKind159 }, 	// TILE_THEME_1C_COLLAPSER_STAGE_1
		{ TextureResource.TILES_1C.ordinal(), toFixed(897),toFixed(385),tileKind159 }, 	// TILE_THEME_1C_COLLAPSER_STAGE_2
		{ TextureResource.TILES_1C.ordinal(), toFixed(897),toFixed(513),tileKind159 },	// TILE_THEME_1C_COLLAPSER_STAGE_3
		{ TextureResource.TILES_1C.ordinal(), toFixed(769),toFixed(513),tileKind159 }, 	// TILE_THEME_1C_COLLAPSER_STAGE_4
		{ TextureResource.TILES_1C.ordinal(), toFixed(641),toFixed(513),tileKind159 },	// TILE_THEME_1C_COLLAPSER_STAGE_5
		{ TextureResource.TILES_1C.ordinal(), toFixed(385),toFixed(129),tileKind159 },	// TILE_THEME_1C_COLLAPSER_GONE
		
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(0),toFixed(385),tileKind161 },  	// TILE_THEME_1C_BIGTREE_PART1_FD, // LEFTSTEM1
		{ TextureResource.TILES_1C.ordinal(), toFixed(128),toFixed(385),tileKind161 }, // TILE_THEME_1C_BIGTREE_PART2_FD  // CTRSTEM1
		{ TextureResource.TILES_1C.ordinal(), toFixed(256),toFixed(385),tileKind161 }, // TILE_THEME_1C_BIGTREE_PART3_FD, // RIGHTSTEM1
		{ TextureResource.TILES_1C.ordinal(), toFixed(0),toFixed(512),tileKind37 }, 	// TILE_THEME_1C_BIGTREE_PART4_FD, // LEFTSTEM2
		{ TextureResource.TILES_1C.ordinal(), toFixed(128),toFixed(512),tileKind37 }, 	// TILE_THEME_1C_BIGTREE_PART5_FD  // CTRSTEM2
		{ TextureResource.TILES_1C.ordinal(), toFixed(256),toFixed(512),tileKind37 }, 	// TILE_THEME_1C_BIGTREE_PART6_FD, // RIGHTSTEM2
		{ TextureResource.TILES_1C.ordinal(), toFixed(0),toFixed(640),tileKind37 }, 	// TILE_THEME_1C_BIGTREE_PART7_FD, // LEFTSTEM3
		{ TextureResource.TILES_1C.ordinal(), toFixed(128),toFixed(640),tileKind37 }, 	// TILE_THEME_1C_BIGTREE_PART8_FD  // CTRSTEM3
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(256),toFixed(385),tileKind162 },	// TILE_THEME_1C_BIGTREE_PART1_BK,	// LEFTSTEM1
		{ TextureResource.TILES_1C.ordinal(), toFixed(128),toFixed(385),tileKind162 }, // TILE_THEME_1C_BIGTREE_PART2_BK,  // CTRSTEM1
		{ TextureResource.TILES_1C.ordinal(), toFixed(0),toFixed(385),tileKind162 }, 	// TILE_THEME_1C_BIGTREE_PART3_BK, 	// RIGHTSTEM1
		{ TextureResource.TILES_1C.ordinal(), toFixed(256),toFixed(512),tileKind116 }, // TILE_THEME_1C_BIGTREE_PART4_BK, 	// LEFTSTEM2
		{ TextureResource.TILES_1C.ordinal(), toFixed(128),toFixed(512),tileKind116 }, // TILE_THEME_1C_BIGTREE_PART5_BK 	// CTRSTEM2
		{ TextureResource.TILES_1C.ordinal(), toFixed(0),toFixed(512),tileKind116 }, 	// TILE_THEME_1C_BIGTREE_PART6_BK, 	// RIGHTSTEM2
		{ TextureResource.TILES_1C.ordinal(), toFixed(128),toFixed(640),tileKind116 }, // TILE_THEME_1C_BIGTREE_PART7_BK, 	// LEFTSTEM3
		{ TextureResource.TILES_1C.ordinal(), toFixed(0),toFixed(640),tileKind116 } 	// TILE_THEME_1C_BIGTREE_PART8_BK  	// CTRSTEM3
		
		,{ TextureResource.TILES_1C.ordinal(), toFixed(384),toFixed(385),tileKind161 }, 	// TILE_THEME_1C_SMLTREE_PART1_FD,
		 { TextureResource.TILES_1C.ordinal(), toFixed(512),toFixed(385),tileKind161 },  	// TILE_THEME_1C_SMLTREE_PART2_FD
		 { TextureResource.TILES_1C.ordinal(), toFixed(384),toFixed(512),tileKind37 },  	// TILE_THEME_1C_SMLTREE_PART3_FD
		 { TextureResource.TILES_1C.ordinal(), toFixed(512),toFixed(512),tileKind37 },  	// TILE_THEME_1C_SMLTREE_PART4_FD
		 { TextureResource.TILES_1C.ordinal(), toFixed(512),toFixed(385),tileKind162 }, 	// TILE_THEME_1C_SMLTREE_PART1_BK,
		 { TextureResource.TILES_1C.ordinal(), toFixed(384),toFixed(385),tileKind162 }, 	// TILE_THEME_1C_SMLTREE_PART2_BK
		 { TextureResource.TILES_1C.ordinal(), toFixed(512),toFixed(512),tileKind116 }, 	// TILE_THEME_1C_SMLTREE_PART3_BK,
		 { TextureResource.TILES_1C.ordinal(), toFixed(384),toFixed(512),tileKind116 }, 	// TILE_THEME_1C_SMLTREE_PART4_BK
		
		// Spikes
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(257),tileKind159 }, 	// TILE_THEME_1C_SPIKE_UP_1
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(241),tileKind159 }, 	// TILE_THEME_1C_SPIKE_UP_2
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(225),tileKind159 }, 	// TILE_THEME_1C_SPIKE_UP_3
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(209),tileKind159 }, 	// TILE_THEME_1C_SPIKE_UP_4
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(193),tileKind159 }, 	// TILE_THEME_1C_SPIKE_UP_5
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(177),tileKind159 }, 	// TILE_THEME_1C_SPIKE_UP_6
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(161),tileKind159 }, 	// TILE_THEME_1C_SPIKE_UP_7
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(145),tileKind159 }, 	// TILE_THEME_1C_SPIKE_UP_8
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(257),tileKind163 }, 	// TILE_THEME_1C_SPIKE_DN_1
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(241),tileKind163 }, 	// TILE_THEME_1C_SPIKE_DN_2
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(225),tileKind163 }, 	// TILE_THEME_1C_SPIKE_DN_3
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(209),tileKind163 }, 	// TILE_THEME_1C_SPIKE_DN_4
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(193),tileKind163 }, 	// TILE_THEME_1C_SPIKE_DN_5
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(177),tileKind163 }, 	// TILE_THEME_1C_SPIKE_DN_6
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(161),tileKind163 }, 	// TILE_THEME_1C_SPIKE_DN_7
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(145),tileKind163 }, 	// TILE_THEME_1C_SPIKE_DN_8
		{ TextureResource.TILES_1C.ordinal(), toFixed(257), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPIKE_RT_1
		{ TextureResource.TILES_1C.ordinal(), toFixed(273), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPIKE_RT_2
		{ TextureResource.TILES_1C.ordinal(), toFixed(289), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPIKE_RT_3
		{ TextureResource.TILES_1C.ordinal(), toFixed(305), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPIKE_RT_4
		{ TextureResource.TILES_1C.ordinal(), toFixed(321), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPIKE_RT_5
		{ TextureResource.TILES_1C.ordinal(), toFixed(337), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPIKE_RT_6
		{ TextureResource.TILES_1C.ordinal(), toFixed(353), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPIKE_RT_7
		{ TextureResource.TILES_1C.ordinal(), toFixed(369), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPIKE_RT_8
		{ TextureResource.TILES_1C.ordinal(), toFixed(257), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPIKE_LF_1
		{ TextureResource.TILES_1C.ordinal(), toFixed(273), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPIKE_LF_2
		{ TextureResource.TILES_1C.ordinal(), toFixed(289), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPIKE_LF_3
		{ TextureResource.TILES_1C.ordinal(), toFixed(305), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPIKE_LF_4
		{ TextureResource.TILES_1C.ordinal(), toFixed(321), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPIKE_LF_5
		{ TextureResource.TILES_1C.ordinal(), toFixed(337), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPIKE_LF_6
		{ TextureResource.TILES_1C.ordinal(), toFixed(353), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPIKE_LF_7
		{ TextureResource.TILES_1C.ordinal(), toFixed(369), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPIKE_LF_8
		
		// Electrodes
		{ TextureResource.TILES_1C.ordinal(), toFixed(0), toFixed(768),tileKind37 }, 		// TILE_THEME_1C_ELECTRODE_LF_GREEN
		{ TextureResource.TILES_1C.ordinal(), toFixed(128), toFixed(768),tileKind37 }, 	// TILE_THEME_1C_ELECTRODE_LF_ORANGE
		{ TextureResource.TILES_1C.ordinal(), toFixed(256), toFixed(768),tileKind37 }, 	// TILE_THEME_1C_ELECTRODE_LF_RED
		{ TextureResource.TILES_1C.ordinal(), toFixed(384), toFixed(768),tileKind37 }, 	// TILE_THEME_1C_ELECTRODE_LF_POWERED_ON
		{ TextureResource.TILES_1C.ordinal(), toFixed(0), toFixed(768),tileKind116 }, 		// TILE_THEME_1C_ELECTRODE_RT_GREEN
		{ TextureResource.TILES_1C.ordinal(), toFixed(128), toFixed(768),tileKind116 }, 	// TILE_THEME_1C_ELECTRODE_RT_ORANGE
		{ TextureResource.TILES_1C.ordinal(), toFixed(256), toFixed(768),tileKind116 }, 	// TILE_THEME_1C_ELECTRODE_RT_RED
		{ TextureResource.TILES_1C.ordinal(), toFixed(384), toFixed(768),tileKind116 }, 	// TILE_THEME_1C_ELECTRODE_RT_POWERED_ON
		{ TextureResource.TILES_1C.ordinal(), toFixed(384), toFixed(896),tileKind37 }, 	// TILE_THEME_1C_ELECTRODE_UP_GREEN
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(896),tileKind37 }, 	// TILE_THEME_1C_ELECTRODE_UP_ORANGE
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(896),tileKind37 }, 	// TILE_THEME_1C_ELECTRODE_UP_RED
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(896),tileKind37 }, 	// TILE_THEME_1C_ELECTRODE_UP_POWERED_ON
		{ TextureResource.TILES_1C.ordinal(), toFixed(384), toFixed(896),tileKind136 }, 	// TILE_THEME_1C_ELECTRODE_DN_GREEN
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(896),tileKind136 }, 	// TILE_THEME_1C_ELECTRODE_DN_ORANGE
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(896),tileKind136 }, 	// TILE_THEME_1C_ELECTRODE_DN_RED
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(896),tileKind136 }, 	// TILE_THEME_1C_ELECTRODE_DN_POWERED_ON
		
		// Electric arcs
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(768),tileKind37 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H1_FD,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(768),tileKind37 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H2_FD,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(768),tileKind37 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H3_FD,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(768),tileKind37 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H4_FD,
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(768),tileKind116 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H1_BK,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(768),tileKind116 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H2_BK,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(768),tileKind116 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H3_BK,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(768),tileKind116 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H4_BK,
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(768),tileKind136 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H1_FDMIR,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(768),tileKind136 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H2_FDMIR,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(768),tileKind136 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H3_FDMIR,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(768),tileKind136 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H4_FDMIR,
		{ TextureResource.TILES_1C.ordinal(), toFixed(512), toFixed(768),tileKind137 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H1_BKMIR,
		{ TextureResource.TILES_1C.ordinal(), toFixed(640), toFixed(768),tileKind137 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H2_BKMIR,
		{ TextureResource.TILES_1C.ordinal(), toFixed(768), toFixed(768),tileKind137 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H3_BKMIR,
		{ TextureResource.TILES_1C.ordinal(), toFixed(896), toFixed(768),tileKind137 }, 	// TILE_THEME_1C_ELECTRIC_ARC_H4_BKMIR,
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(896),tileKind37 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V1_FD,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(768),tileKind37 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V2_FD,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(640),tileKind37 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V3_FD,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(512),tileKind37 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V4_FD,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(896),tileKind136 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V1_BK,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(768),tileKind136 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V2_BK,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(640),tileKind136 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V3_BK,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(512),tileKind136 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V4_BK,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(896),tileKind116 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V1_FDMIR,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(768),tileKind116 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V2_FDMIR,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(640),tileKind116 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V3_FDMIR,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(512),tileKind116 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V4_FDMIR,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(896),tileKind137 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V1_BKMIR,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(768),tileKind137 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V2_BKMIR,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(640),tileKind137 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V3_BKMIR,
		{ TextureResource.TILES_1D.ordinal(), toFixed(896), toFixed(512),tileKind137 }, 	// TILE_THEME_1D_ELECTRIC_ARC_V4_BKMIR,
		
		// Springs
		{ TextureResource.TILES_1C.ordinal(), toFixed(257), toFixed(897),tileKind159 }, 	// TILE_THEME_1C_SPRING_UP_COMPRESSED,
		{ TextureResource.TILES_1C.ordinal(), toFixed(129), toFixed(897),tileKind159 }, 	// TILE_THEME_1C_SPRING_UP_MIDDLE,
		{ TextureResource.TILES_1C.ordinal(), toFixed(1), toFixed(897),tileKind159 }, 		// TILE_THEME_1C_SPRING_UP_EXTENDED,
		{ TextureResource.TILES_1C.ordinal(), toFixed(257), toFixed(897),tileKind163 }, 	// TILE_THEME_1C_SPRING_DN_COMPRESSED,
		{ TextureResource.TILES_1C.ordinal(), toFixed(129), toFixed(897),tileKind163 }, 	// TILE_THEME_1C_SPRING_DN_MIDDLE,
		{ TextureResource.TILES_1C.ordinal(), toFixed(1), toFixed(897),tileKind163 }, 		// TILE_THEME_1C_SPRING_DN_EXTENDED,
		{ TextureResource.TILES_1C.ordinal(), toFixed(769), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPRING_LF_COMPRESSED,
		{ TextureResource.TILES_1C.ordinal(), toFixed(641), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPRING_LF_MIDDLE,
		{ TextureResource.TILES_1C.ordinal(), toFixed(513), toFixed(641),tileKind159 }, 	// TILE_THEME_1C_SPRING_LF_EXTENDED,
		{ TextureResource.TILES_1C.ordinal(), toFixed(769), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPRING_RT_COMPRESSED,
		{ TextureResource.TILES_1C.ordinal(), toFixed(641), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPRING_RT_MIDDLE,
		{ TextureResource.TILES_1C.ordinal(), toFixed(513), toFixed(641),tileKind160 }, 	// TILE_THEME_1C_SPRING_RT_EXTENDED,
		
		{ TextureResource.TILES_1C.ordinal(), toFixed(385), toFixed(129),tileKind159 }, 	// TILE_THEME_1C_EMPTY_TILE,
		
		// THEME 1 - D - stars balls waters
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(512),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_00,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(520),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_01,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(528),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_02,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(536),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_03,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(544),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_04,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(552),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_05,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(560),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_06,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(568),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_07,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(576),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_08,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(584),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_09,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(592),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_10,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(600),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_11,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(608),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_12,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(616),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_13,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(624),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_14,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(632),tileKind37 }, 	// TILE_THEME_1D_BUBBLES_15,
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(1), toFixed(1),tileKind158 }, 		// TILE_THEME_1D_WATER_TOP_LAYER,
		{ TextureResource.TILES_1D.ordinal(), toFixed(1), toFixed(128),tileKind158 }, 		// TILE_THEME_1D_WATER_CTR_LAYER,
		{ TextureResource.TILES_1D.ordinal(), toFixed(1), toFixed(256),tileKind158 }, 		// TILE_THEME_1D_WATER_BTM_LAYER,
		{ TextureResource.TILES_1D.ordinal(), toFixed(1), toFixed(384),tileKind164 }, 		// TILE_THEME_1D_WATER_REPEATING_LAYER,
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(768),tileKind37 }, 	// TILE_THEME_1D_ENTRY_TILE,
		{ TextureResource.TILES_1D.ordinal(), toFixed(768), toFixed(896),tileKind37 }, 	// TILE_THEME_1D_EXIT_TILE,
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(0), toFixed(512),tileKind37 }, 		// TILE_THEME_1D_BOMB,
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(256), toFixed(512),tileKind37 }, 	// TILE_THEME_1D_STAR_YELLOW,
		{ TextureResource.TILES_1D.ordinal(), toFixed(256), toFixed(640),tileKind37 }, 	// TILE_THEME_1D_STAR_GREEN,
		{ TextureResource.TILES_1D.ordinal(), toFixed(256), toFixed(768),tileKind37 }, 	// TILE_THEME_1D_STAR_BLUE,
		{ TextureResource.TILES_1D.ordinal(), toFixed(256), toFixed(896),tileKind37 }, 	// TILE_THEME_1D_STAR_PURPLE,
		{ TextureResource.TILES_1D.ordinal(), toFixed(384), toFixed(768),tileKind37 }, 	// TILE_THEME_1D_STAR_ORANGE,
		{ TextureResource.TILES_1D.ordinal(), toFixed(384), toFixed(896),tileKind37 }, 	// TILE_THEME_1D_STAR_RED,
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(512), toFixed(512),tileKind37 }, 	// TILE_THEME_1D_VOLLEYBALL,
		{ TextureResource.TILES_1D.ordinal(), toFixed(512), toFixed(640),tileKind37 }, 	// TILE_THEME_1D_FOOTBALL,
		{ TextureResource.TILES_1D.ordinal(), toFixed(512), toFixed(768),tileKind37 }, 	// TILE_THEME_1D_BEACHBALL,
		{ TextureResource.TILES_1D.ordinal(), toFixed(512), toFixed(896),tileKind37 }, 	// TILE_THEME_1D_TENNISBALL,
		{ TextureResource.TILES_1D.ordinal(), toFixed(384), toFixed(512),tileKind37 }, 	// TILE_THEME_1D_BASKETBALL,
		{ TextureResource.TILES_1D.ordinal(), toFixed(384), toFixed(640),tileKind37 }, 	// TILE_THEME_1D_BOWLINGBALL,
		
		{ TextureResource.BALLS.ordinal(), toFixed(0), toFixed(512),tileKind64 }, 		// BALLS_VOLLEYBALL,
		{ TextureResource.BALLS.ordinal(), toFixed(256), toFixed(512),tileKind64 }, 	// BALLS_FOOTBALL,
		{ TextureResource.BALLS.ordinal(), toFixed(512), toFixed(512),tileKind64 }, 	// BALLS_BEACHBALL,
		{ TextureResource.BALLS.ordinal(), toFixed(768), toFixed(512),tileKind64 }, 	// BALLS_TENNISBALL,
		{ TextureResource.BALLS.ordinal(), toFixed(0), toFixed(768),tileKind64 }, 		// BALLS_BASKETBALL,
		{ TextureResource.BALLS.ordinal(), toFixed(256), toFixed(768),tileKind64 }, 	// BALLS_BOWLINGBALL,
		
		{ TextureResource.BALLS.ordinal(), toFixed(512), toFixed(768),tileKind64 }, 	// ENTRY_EXIT,
		
		{ TextureResource.BALLS.ordinal(), toFixed(0), toFixed(0),tileKind64 }, 		// BALL_EXPLODE_0,
		{ TextureResource.BALLS.ordinal(), toFixed(256), toFixed(0),tileKind64 }, 		// BALL_EXPLODE_1,
		{ TextureResource.BALLS.ordinal(), toFixed(512), toFixed(0),tileKind64 }, 		// BALL_EXPLODE_2,
		{ TextureResource.BALLS.ordinal(), toFixed(768), toFixed(0),tileKind64 }, 		// BALL_EXPLODE_3,
		{ TextureResource.BALLS.ordinal(), toFixed(0), toFixed(256),tileKind64 }, 		// BALL_EXPLODE_4,
		{ TextureResource.BALLS.ordinal(), toFixed(256), toFixed(256),tileKind64 }, 	// BALL_EXPLODE_5,
		{ TextureResource.BALLS.ordinal(), toFixed(512), toFixed(256),tileKind64 }, 	// BALL_EXPLODE_6,
		{ TextureResource.BALLS.ordinal(), toFixed(768), toFixed(256),tileKind64 }, 	// BALL_EXPLODE_7,
		
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(0), toFixed(512),tileKind64 }, 	// LEVELDONE_STAR_COLLECTED
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(256), toFixed(512),tileKind64 }, 	// LEVELDONE_STAR_MISSED
		
		{ TextureResource.TILES_2D.ordinal(), toFixed(1), toFixed(1),tileKind158 }, 		// TILE_THEME_2D_WATER_TOP_LAYER,
		{ TextureResource.TILES_2D.ordinal(), toFixed(1), toFixed(128),tileKind158 }, 		// TILE_THEME_2D_WATER_CTR_LAYER,
		{ TextureResource.TILES_2D.ordinal(), toFixed(1), toFixed(256),tileKind158 }, 		// TILE_THEME_2D_WATER_BTM_LAYER,
		{ TextureResource.TILES_2D.ordinal(), toFixed(1), toFixed(384),tileKind164 }, 		// TILE_THEME_2D_WATER_REPEATING_LAYER,
		
		{ TextureResource.TILES_3D.ordinal(), toFixed(1), toFixed(1),tileKind158 }, 		// TILE_THEME_3D_WATER_TOP_LAYER,
		{ TextureResource.TILES_3D.ordinal(), toFixed(1), toFixed(128),tileKind158 }, 		// TILE_THEME_3D_WATER_CTR_LAYER,
		{ TextureResource.TILES_3D.ordinal(), toFixed(1), toFixed(256),tileKind158 }, 		// TILE_THEME_3D_WATER_BTM_LAYER,
		{ TextureResource.TILES_3D.ordinal(), toFixed(1), toFixed(384),tileKind164 }, 		// TILE_THEME_3D_WATER_REPEATING_LAYER,
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(640), toFixed(512),tileKind19 }, 	// BOMB_EXPLODE_0,
		{ TextureResource.TILES_1D.ordinal(), toFixed(704), toFixed(512),tileKind19 }, 	// BOMB_EXPLODE_1,
		{ TextureResource.TILES_1D.ordinal(), toFixed(640), toFixed(576),tileKind19 }, 	// BOMB_EXPLODE_2,
		{ TextureResource.TILES_1D.ordinal(), toFixed(704), toFixed(576),tileKind19 }, 	// BOMB_EXPLODE_3,
		{ TextureResource.TILES_1D.ordinal(), toFixed(640), toFixed(640),tileKind19 }, 	// BOMB_EXPLODE_4,
		{ TextureResource.TILES_1D.ordinal(), toFixed(704), toFixed(640),tileKind19 }, 	// BOMB_EXPLODE_5,
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(640), toFixed(704),tileKind1 }, 		// SPLASH_WATER_0
		{ TextureResource.TILES_1D.ordinal(), toFixed(672), toFixed(704),tileKind1 }, 		// SPLASH_WATER_1
		{ TextureResource.TILES_1D.ordinal(), toFixed(704), toFixed(704),tileKind1 }, 		// SPLASH_WATER_2
		{ TextureResource.TILES_1D.ordinal(), toFixed(736), toFixed(704),tileKind1 }, 		// SPLASH_WATER_3
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(640), toFixed(736),tileKind1 }, 		// SPLASH_SOIL_0
		{ TextureResource.TILES_1D.ordinal(), toFixed(672), toFixed(736),tileKind1 }, 		// SPLASH_SOIL_1
		{ TextureResource.TILES_1D.ordinal(), toFixed(704), toFixed(736),tileKind1 }, 		// SPLASH_SOIL_2
		{ TextureResource.TILES_1D.ordinal(), toFixed(736), toFixed(736),tileKind1 }, 		// SPLASH_SOIL_3
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(640), toFixed(768),tileKind1 }, 		// SPLASH_GRASS_0
		{ TextureResource.TILES_1D.ordinal(), toFixed(672), toFixed(768),tileKind1 }, 		// SPLASH_GRASS_1
		{ TextureResource.TILES_1D.ordinal(), toFixed(704), toFixed(768),tileKind1 }, 		// SPLASH_GRASS_2
		{ TextureResource.TILES_1D.ordinal(), toFixed(736), toFixed(768),tileKind1 }, 		// SPLASH_GRASS_3
		
		{ TextureResource.TILES_1D.ordinal(), toFixed(640), toFixed(800),tileKind1 }, 		// SPLASH_COLLAPSE_0
		{ TextureResource.TILES_1D.ordinal(), toFixed(672), toFixed(800),tileKind1 }, 		// SPLASH_COLLAPSE_1
		{ TextureResource.TILES_1D.ordinal(), toFixed(704), toFixed(800),tileKind1 }, 		// SPLASH_COLLAPSE_2
		{ TextureResource.TILES_1D.ordinal(), toFixed(736), toFixed(800),tileKind1 }, 		// SPLASH_COLLAPSE_3
		
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(0), toFixed(768),tileKind37 }, // GAMEOVER_G
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(128), toFixed(768),tileKind37 }, // GAMEOVER_A
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(256), toFixed(768),tileKind37 }, // GAMEOVER_M
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(384), toFixed(768),tileKind37 }, // GAMEOVER_E1
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(512), toFixed(768),tileKind37 }, // GAMEOVER_O
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(640), toFixed(768),tileKind37 }, // GAMEOVER_V
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(768), toFixed(768),tileKind37 }, // GAMEOVER_E2
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(896), toFixed(768),tileKind37 }, // GAMEOVER_R
		
		{ TextureResource.BACKGROUND.ordinal(), toFixed(384), toFixed(0),tileKind146 }, 			// BASE_CLOUD_1,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(384), toFixed(128), tileKind146 },  	// BASE_CLOUD_2,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(384), toFixed(256), tileKind146 },  	// BASE_CLOUD_3,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(384), toFixed(384), tileKind146 },  	// BASE_CLOUD_4,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(64), toFixed(512),tileKind61 },  		// TOP_CLOUD_1,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(320), toFixed(512), tileKind104 },  	// TOP_CLOUD_2,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(640), toFixed(512),tileKind53 },  	// TOP_CLOUD_3,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(832), toFixed(512), tileKind53 },  	// TOP_CLOUD_4,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(64), toFixed(640),tileKind151 }, 		// TOP_CLOUD_5,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(640), toFixed(640),tileKind138 },  	// TOP_CLOUD_6,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(64), toFixed(768),tileKind121 }, 		// TOP_CLOUD_7,
		{ TextureResource.BACKGROUND.ordinal(), toFixed(448), toFixed(768), tileKind152 },  	// TOP_CLOUD_8,
		
		
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0000), toFixed(0),tileKind150 },  // SKY_00,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0040), toFixed(0), tileKind150 },  // SKY_01,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0080), toFixed(0),tileKind150 },  // SKY_02,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x00c0), toFixed(0),tileKind150 },  // SKY_03,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0100), toFixed(0),tileKind150 },  // SKY_04,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0140), toFixed(0), tileKind150 },  // SKY_05,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0180), toFixed(0),tileKind150 },  // SKY_06,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x01c0), toFixed(0),tileKind150 },  // SKY_07,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0200), toFixed(0),tileKind150 },  // SKY_08,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0240), toFixed(0), tileKind150 },  // SKY_09,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0280), toFixed(0),tileKind150 },  // SKY_10,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x02c0), toFixed(0),tileKind150 },  // SKY_11,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0300), toFixed(0), tileKind150 },  // SKY_12,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0340), toFixed(0), tileKind150 },  // SKY_13,
		{ TextureResource.SKY_COLUMNS.ordinal(), toFixed(0x0380), toFixed(0), tileKind150 },  // SKY_14,
		
		// Theme UIBOX
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(0), toFixed(0),tileKind37 },  // UIBOX_TOPLFT,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(64), toFixed(0), tileKind37 },  // UIBOX_TOPCTR,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(128), toFixed(0),tileKind37 },  // UIBOX_TOPRGT,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(0), toFixed(128),tileKind37 },  // UIBOX_CTRLFT,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(64), toFixed(128),tileKind37 },  // UIBOX_CTRCTR,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(128), toFixed(128), tileKind37 },  // UIBOX_CTRRGT,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(0), toFixed(256), tileKind37 }, 		// UIBOX_BTMLFT,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(64), toFixed(256), tileKind37 },  	// UIBOX_BTMCTR,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(128), toFixed(256),tileKind37 },  	// UIBOX_BTMRGT,
		
		// Builder Buttons
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(256), toFixed(0), tileKind55 },  // BUILD_ADD_ELEMENT,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(448), toFixed(0),tileKind55 },  // BUILD_REMOVE_ELEMENT,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(256), toFixed(192),tileKind55 },  // BUILD_FOCUS_OUTLINE,
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(640), toFixed(0),tileKind134 }, 	// BUILD_FOCUS_LEFT
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(640), toFixed(0), tileKind55 },  	// BUILD_FOCUS_RIGHT
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(832), toFixed(0),tileKind55 },  	// BUILD_FOCUS_UP
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(832), toFixed(0),tileKind133 }, 	// BUILD_FOCUS_DOWN
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(640), toFixed(192), tileKind55 },  	// BUILD_CONFIRM
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(832), toFixed(192), tileKind55 },  	// BUILD_DISCARD
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(0), toFixed(384), tileKind55 },  	// BUILD_COLS_ADD
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(192), toFixed(384),tileKind55 }, 	// BUILD_COLS_DEL
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(384), toFixed(384),tileKind55 }, 	// BUILD_ROWS_ADD
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(576), toFixed(384),tileKind55 }, 	// BUILD_ROWS_DEL
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(448), toFixed(192), tileKind55 },  	// BUILD_NEXT_ELEMENT
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(448), toFixed(192),tileKind134 }, 	// BUILD_PREV_ELEMENT
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(832), toFixed(384),tileKind55 },	 	// BUILD_SKY_SWITCHER
		
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(0), toFixed(768), tileKind64 }, 	// MAP_EMPTY_PLACEHOLDER
		{ TextureResource.BUILDER_ICONS.ordinal(), toFixed(256), toFixed(768), tileKind64 }, 	// MAP_CROSSHAIRS
		
		// Main Menu
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(0), toFixed(0), tileKind64 }, 			// INTRO_TITLE_B
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(256), toFixed(0), tileKind64 }, 		// INTRO_TITLE_A
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(512), toFixed(0), tileKind64 }, 		// INTRO_TITLE_L1
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(768), toFixed(0), tileKind64 }, 		// INTRO_TITLE_L2
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(0), toFixed(256), tileKind64 },  		// INTRO_TITLE_S
		{ TextureResource.TITLE_BALLS.ordinal(), toFixed(512), toFixed(256), tileKind68 },  	// INTRO_TITLE_UP
		
		{ TextureResource.UIELEMENTS.ordinal(), toFixed(0), toFixed(640), tileKind155 }, 		// ROTATE_SLIDER3D_LFT
		{ TextureResource.UIELEMENTS.ordinal(), toFixed(0), toFixed(640), tileKind156 },  		// ROTATE_SLIDER3D_RGT
		
		{ TextureResource.UIELEMENTS.ordinal(), toFixed(896), toFixed(384), tileKind40 }, 		// ROTATE_SLIDER_POINTER
		
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(0), toFixed(0), tileKind55 }, 			// INTRO_LEVEL_LEFT_EMPTY_LINK
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(384), toFixed(0), tileKind55 }, 			// INTRO_LEVEL_RIGHT_EMPTY_LINK
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(576), toFixed(0), tileKind55 }, 		// INTRO_LEVEL_ENDLINKOVERLAY_LOCKED
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(768), toFixed(0), tileKind55 }, 		// INTRO_LEVEL_ENDLINKOVERLAY_GREEN
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(192), toFixed(0), tileKind55 }, 		// INTRO_LEVEL_CENTRE_LOCKED
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(0), toFixed(384), tileKind55 }, 		// INTRO_LEVEL_CENTRE_0_STARS_NOFLASH,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(0), toFixed(576), tileKind55 }, 	// INTRO_LEVEL_CENTRE_0_STARS_FLASHING,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(192), toFixed(384), tileKind55 }, 	// INTRO_LEVEL_CENTRE_1_STARS_NOFLASH,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(192), toFixed(576), tileKind55 }, 	// INTRO_LEVEL_CENTRE_1_STARS_FLASHING,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(384), toFixed(384), tileKind55 }, 	// INTRO_LEVEL_CENTRE_2_STARS_NOFLASH,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(384), toFixed(576), tileKind55 }, 	// INTRO_LEVEL_CENTRE_2_STARS_FLASHING,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(576), toFixed(384), tileKind55 }, 	// INTRO_LEVEL_CENTRE_3_STARS_NOFLASH,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(576), toFixed(576), tileKind55 }, 	// INTRO_LEVEL_CENTRE_3_STARS_FLASHING,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(0), toFixed(192), tileKind55 }, 		// INTRO_PREV_ICON,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(192), toFixed(192), tileKind55 },		// INTRO_NEXT_ICON,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(384), toFixed(192), tileKind55 },		// INTRO_PLAY_ICON,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(576), toFixed(192), tileKind55 }, 		// INTRO_EDIT_ICON,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(768), toFixed(192), tileKind55 }, 		// INTRO_PRIVACY_ICON,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(768), toFixed(384), tileKind55 }, 		// INTRO_QUIT_ICON
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(0), toFixed(768), tileKind37 }, 			// INTRO_NUMBER_00,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(128), toFixed(768), tileKind37 }, 			// INTRO_NUMBER_01,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(256), toFixed(768), tileKind37 }, 		// INTRO_NUMBER_02,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(384), toFixed(768), tileKind37 }, 			// INTRO_NUMBER_03,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(512), toFixed(768), tileKind37 }, 			// INTRO_NUMBER_04,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(640), toFixed(768), tileKind37 }, 			// INTRO_NUMBER_05,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(768), toFixed(768), tileKind37 }, 			// INTRO_NUMBER_06,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(896), toFixed(768), tileKind37 }, 			// INTRO_NUMBER_07,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(0), toFixed(896), tileKind37 }, 			// INTRO_NUMBER_08,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(128), toFixed(896), tileKind37 }, 		// INTRO_NUMBER_09,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(256), toFixed(896), tileKind37 }, 		// INTRO_NUMBER_10,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(384), toFixed(896), tileKind37 }, 		// INTRO_NUMBER_11,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(512), toFixed(896), tileKind37 }, 		// INTRO_NUMBER_12,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(640), toFixed(896), tileKind37 }, 		// INTRO_NUMBER_13,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(768), toFixed(896), tileKind37 }, 		// INTRO_NUMBER_14,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(896), toFixed(896), tileKind37 }, 		// INTRO_NUMBER_15,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(576), toFixed(192), tileKind55 }, 		// INTRO_LOCK_FLASH_UPGRADE_EDGE,
		{ TextureResource.INTRO_ICONS.ordinal(),  toFixed(832), toFixed(576), tileKind55 }, 		// INTRO_LOCK_FLASH_UPGRADE_MID,
		{ TextureResource.BUILDER_ICONS.ordinal(),  toFixed(512), toFixed(768), tileKind145 }, 	// INTRO_GETTHE
		{ TextureResource.BUILDER_ICONS.ordinal(),  toFixed(0), toFixed(576), tileKind55 }, 		// INTRO_RATE_GOOGLE,
		{ TextureResource.BUILDER_ICONS.ordinal(),  toFixed(192), toFixed(576), tileKind55 }, 	// INTRO_RATE_SLIDEME
		{ TextureResource.BUILDER_ICONS.ordinal(),  toFixed(384), toFixed(576), tileKind55 }, 	// INTRO_RATE_AMAZON,
		{ TextureResource.BUILDER_ICONS.ordinal(),  toFixed(576), toFixed(576), tileKind55 }, 	// INTRO_UPGRADE_FRAME_1,
		{ TextureResource.BUILDER_ICONS.ordinal(),  toFixed(768), toFixed(576), tileKind55 }, 	// INTRO_UPGRADE_FRAME_2,
		
		
		{ 0, 0, 0, tileKind0, -1 }
	};
}
