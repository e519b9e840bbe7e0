package com.velraria.ballsup.map;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.TextureLoader;
import com.velraria.ballsup.graphics.TextureResources.TextureResource;
import com.velraria.ballsup.tiles.TileTable;

/**
 * The map-cell id space. A cell holds a FrameId ordinal; the animators return the ordinal of the
 * frame to show. The ids, as the level data (map2) stores them:
 * <pre>
 *   0         empty
 *   1-127     THEME1A/1B ground tiles (TILE_THEME1A_00 .. TILE_THEME1B_76)
 *   128-145   bushes
 *   146-209   waterfalls (1PART, 3PART LF, CT, RT; 16 frames each)
 *   210-216   collapser
 *   217-240   trees (big: 8 parts FD, 8 BK; small: 2x2 FD, 2x2 BK)
 *   241-272   spikes (UP, DN, RT, LF; 8 frames each)
 *   273-288   electrodes (LF, RT, UP, DN)
 *   289-320   electric arcs (H then V; FD, BK, FDMIR, BKMIR)
 *   321-332   springs (UP, DN, LF, RT)
 *   333-348   bubbles
 *   349       entry
 *   350       exit
 *   351       bomb
 *   352-357   stars
 *   358-363   ball pickups
 *   364-369   edges and slopes
 * </pre>
 * Each name is the TileTable.TileId name without its TILE_THEME_1C_ / TILE_THEME_1D_ prefix, and
 * that TileId is what the cell draws. TILE_THEME1B_77 has no id. The fill type picks the tile set:
 * 0, 1 and 2 draw the same ids from the TILES_1x, 2x and 3x textures.
 */
public class AnimationTable {

	public enum FrameId {
		EMPTY_TILE,
		
		TILE_THEME1A_00,
		TILE_THEME1A_01,
		TILE_THEME1A_02,
		TILE_THEME1A_03,
		TILE_THEME1A_04,
		TILE_THEME1A_05,
		TILE_THEME1A_06,
		TILE_THEME1A_07,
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
		TILE_THEME1A_77,
		TILE_THEME1B_00,
		TILE_THEME1B_01,
		TILE_THEME1B_02,
		TILE_THEME1B_03,
		TILE_THEME1B_04,
		TILE_THEME1B_05,
		TILE_THEME1B_06,
		TILE_THEME1B_07,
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
		
		BUSH_0_1PART_LF,
		BUSH_0_1PART_RT,
		BUSH_1_1PART_FD,
		BUSH_1_1PART_REV,
		BUSH_2_3PART_PT1_FD,
		BUSH_2_3PART_PT2_FD,
		BUSH_2_3PART_PT3_FD,
		BUSH_2_3PART_PT1_REV,
		BUSH_2_3PART_PT2_REV,
		BUSH_2_3PART_PT3_REV,
		BUSH_3_4PART_PT1_FD,
		BUSH_3_4PART_PT2_FD,
		BUSH_3_4PART_PT3_FD,
		BUSH_3_4PART_PT4_FD,
		BUSH_3_4PART_PT1_REV,
		BUSH_3_4PART_PT2_REV,
		BUSH_3_4PART_PT3_REV,
		BUSH_3_4PART_PT4_REV,
		
		WATERFALL_1PART_ANIM00,
		WATERFALL_1PART_ANIM01,
		WATERFALL_1PART_ANIM02,
		WATERFALL_1PART_ANIM03,
		WATERFALL_1PART_ANIM04,
		WATERFALL_1PART_ANIM05,
		WATERFALL_1PART_ANIM06,
		WATERFALL_1PART_ANIM07,
		WATERFALL_1PART_ANIM08,
		WATERFALL_1PART_ANIM09,
		WATERFALL_1PART_ANIM10,
		WATERFALL_1PART_ANIM11,
		WATERFALL_1PART_ANIM12,
		WATERFALL_1PART_ANIM13,
		WATERFALL_1PART_ANIM14,
		WATERFALL_1PART_ANIM15,
		WATERFALL_3PART_LF_ANIM00,
		WATERFALL_3PART_LF_ANIM01,
		WATERFALL_3PART_LF_ANIM02,
		WATERFALL_3PART_LF_ANIM03,
		WATERFALL_3PART_LF_ANIM04,
		WATERFALL_3PART_LF_ANIM05,
		WATERFALL_3PART_LF_ANIM06,
		WATERFALL_3PART_LF_ANIM07,
		WATERFALL_3PART_LF_ANIM08,
		WATERFALL_3PART_LF_ANIM09,
		WATERFALL_3PART_LF_ANIM10,
		WATERFALL_3PART_LF_ANIM11,
		WATERFALL_3PART_LF_ANIM12,
		WATERFALL_3PART_LF_ANIM13,
		WATERFALL_3PART_LF_ANIM14,
		WATERFALL_3PART_LF_ANIM15,
		WATERFALL_3PART_CT_ANIM00,
		WATERFALL_3PART_CT_ANIM01,
		WATERFALL_3PART_CT_ANIM02,
		WATERFALL_3PART_CT_ANIM03,
		WATERFALL_3PART_CT_ANIM04,
		WATERFALL_3PART_CT_ANIM05,
		WATERFALL_3PART_CT_ANIM06,
		WATERFALL_3PART_CT_ANIM07,
		WATERFALL_3PART_CT_ANIM08,
		WATERFALL_3PART_CT_ANIM09,
		WATERFALL_3PART_CT_ANIM10,
		WATERFALL_3PART_CT_ANIM11,
		WATERFALL_3PART_CT_ANIM12,
		WATERFALL_3PART_CT_ANIM13,
		WATERFALL_3PART_CT_ANIM14,
		WATERFALL_3PART_CT_ANIM15,
		WATERFALL_3PART_RT_ANIM00,
		WATERFALL_3PART_RT_ANIM01,
		WATERFALL_3PART_RT_ANIM02,
		WATERFALL_3PART_RT_ANIM03,
		WATERFALL_3PART_RT_ANIM04,
		WATERFALL_3PART_RT_ANIM05,
		WATERFALL_3PART_RT_ANIM06,
		WATERFALL_3PART_RT_ANIM07,
		WATERFALL_3PART_RT_ANIM08,
		WATERFALL_3PART_RT_ANIM09,
		WATERFALL_3PART_RT_ANIM10,
		WATERFALL_3PART_RT_ANIM11,
		WATERFALL_3PART_RT_ANIM12,
		WATERFALL_3PART_RT_ANIM13,
		WATERFALL_3PART_RT_ANIM14,
		WATERFALL_3PART_RT_ANIM15,
		
		COLLAPSER_STAGE_0,
		COLLAPSER_STAGE_1,
		COLLAPSER_STAGE_2,
		COLLAPSER_STAGE_3,
		COLLAPSER_STAGE_4,
		COLLAPSER_STAGE_5,
		COLLAPSER_GONE,
		
		BIGTREE_PART1_FD,
		BIGTREE_PART2_FD,
		BIGTREE_PART3_FD,
		BIGTREE_PART4_FD,
		BIGTREE_PART5_FD,
		BIGTREE_PART6_FD,
		BIGTREE_PART7_FD,
		BIGTREE_PART8_FD,
		BIGTREE_PART1_BK,
		BIGTREE_PART2_BK,
		BIGTREE_PART3_BK,
		BIGTREE_PART4_BK,
		BIGTREE_PART5_BK,
		BIGTREE_PART6_BK,
		BIGTREE_PART7_BK,
		BIGTREE_PART8_BK,
		SMLTREE_PART1_FD,
		SMLTREE_PART2_FD,
		SMLTREE_PART3_FD,
		SMLTREE_PART4_FD,
		SMLTREE_PART1_BK,
		SMLTREE_PART2_BK,
		SMLTREE_PART3_BK,
		SMLTREE_PART4_BK,
		
		SPIKE_UP_1,
		SPIKE_UP_2,
		SPIKE_UP_3,
		SPIKE_UP_4,
		SPIKE_UP_5,
		SPIKE_UP_6,
		SPIKE_UP_7,
		SPIKE_UP_8,
		SPIKE_DN_1,
		SPIKE_DN_2,
		SPIKE_DN_3,
		SPIKE_DN_4,
		SPIKE_DN_5,
		SPIKE_DN_6,
		SPIKE_DN_7,
		SPIKE_DN_8,
		SPIKE_RT_1,
		SPIKE_RT_2,
		SPIKE_RT_3,
		SPIKE_RT_4,
		SPIKE_RT_5,
		SPIKE_RT_6,
		SPIKE_RT_7,
		SPIKE_RT_8,
		SPIKE_LF_1,
		SPIKE_LF_2,
		SPIKE_LF_3,
		SPIKE_LF_4,
		SPIKE_LF_5,
		SPIKE_LF_6,
		SPIKE_LF_7,
		SPIKE_LF_8,
		
		ELECTRODE_LF_GREEN,
		ELECTRODE_LF_ORANGE,
		ELECTRODE_LF_RED,
		ELECTRODE_LF_POWERED_ON,
		ELECTRODE_RT_GREEN,
		ELECTRODE_RT_ORANGE,
		ELECTRODE_RT_RED,
		ELECTRODE_RT_POWERED_ON,
		ELECTRODE_UP_GREEN,
		ELECTRODE_UP_ORANGE,
		ELECTRODE_UP_RED,
		ELECTRODE_UP_POWERED_ON,
		ELECTRODE_DN_GREEN,
		ELECTRODE_DN_ORANGE,
		ELECTRODE_DN_RED,
		ELECTRODE_DN_POWERED_ON,
		
		ELECTRIC_ARC_H1_FD,
		ELECTRIC_ARC_H2_FD,
		ELECTRIC_ARC_H3_FD,
		ELECTRIC_ARC_H4_FD,
		ELECTRIC_ARC_H1_BK,
		ELECTRIC_ARC_H2_BK,
		ELECTRIC_ARC_H3_BK,
		ELECTRIC_ARC_H4_BK,
		ELECTRIC_ARC_H1_FDMIR,
		ELECTRIC_ARC_H2_FDMIR,
		ELECTRIC_ARC_H3_FDMIR,
		ELECTRIC_ARC_H4_FDMIR,
		ELECTRIC_ARC_H1_BKMIR,
		ELECTRIC_ARC_H2_BKMIR,
		ELECTRIC_ARC_H3_BKMIR,
		ELECTRIC_ARC_H4_BKMIR,
		ELECTRIC_ARC_V1_FD,
		ELECTRIC_ARC_V2_FD,
		ELECTRIC_ARC_V3_FD,
		ELECTRIC_ARC_V4_FD,
		ELECTRIC_ARC_V1_BK,
		ELECTRIC_ARC_V2_BK,
		ELECTRIC_ARC_V3_BK,
		ELECTRIC_ARC_V4_BK,
		ELECTRIC_ARC_V1_FDMIR,
		ELECTRIC_ARC_V2_FDMIR,
		ELECTRIC_ARC_V3_FDMIR,
		ELECTRIC_ARC_V4_FDMIR,
		ELECTRIC_ARC_V1_BKMIR,
		ELECTRIC_ARC_V2_BKMIR,
		ELECTRIC_ARC_V3_BKMIR,
		ELECTRIC_ARC_V4_BKMIR,
		
		SPRING_UP_COMPRESSED,
		SPRING_UP_MIDDLE,
		SPRING_UP_EXTENDED,
		SPRING_DN_COMPRESSED,
		SPRING_DN_MIDDLE,
		SPRING_DN_EXTENDED,
		SPRING_LF_COMPRESSED,
		SPRING_LF_MIDDLE,
		SPRING_LF_EXTENDED,
		SPRING_RT_COMPRESSED,
		SPRING_RT_MIDDLE,
		SPRING_RT_EXTENDED,
		
		BUBBLES_00,
		BUBBLES_01,
		BUBBLES_02,
		BUBBLES_03,
		BUBBLES_04,
		BUBBLES_05,
		BUBBLES_06,
		BUBBLES_07,
		BUBBLES_08,
		BUBBLES_09,
		BUBBLES_10,
		BUBBLES_11,
		BUBBLES_12,
		BUBBLES_13,
		BUBBLES_14,
		BUBBLES_15,
		
		ENTRY_TILE,
		
		EXIT_TILE,
		
		BOMB,
		
		STAR_YELLOW,
		STAR_GREEN,
		STAR_BLUE,
		STAR_PURPLE,
		STAR_ORANGE,
		STAR_RED,
		
		VOLLEYBALL,
		FOOTBALL,
		BEACHBALL,
		TENNISBALL,
		BASKETBALL,
		BOWLINGBALL,
		
		LFT_EDGE_ON_SOIL_30,
		RGT_EDGE_ON_SOIL_30,
		LFT_SLOPE_30_A_WITHBUSH,
		LFT_SLOPE_30_B_WITHBUSH,
		RGT_SLOPE_30_A_WITHBUSH,
		RGT_SLOPE_30_B_WITHBUSH
	}

	/**
	 * Animation type codes, as LiveMap picks an animator list and MapCodec labels a cell: first id,
	 * last id, code. Ids in no row have code 0 and are not animated.
	 */
	private static int[][] typeRanges = {
		{ FrameId.WATERFALL_1PART_ANIM00.ordinal(),    FrameId.WATERFALL_1PART_ANIM15.ordinal(),    2 },	// WAT
		{ FrameId.WATERFALL_3PART_LF_ANIM00.ordinal(), FrameId.WATERFALL_3PART_LF_ANIM15.ordinal(), 3 },	// WTL
		{ FrameId.WATERFALL_3PART_CT_ANIM00.ordinal(), FrameId.WATERFALL_3PART_CT_ANIM15.ordinal(), 4 },	// WTC
		{ FrameId.WATERFALL_3PART_RT_ANIM00.ordinal(), FrameId.WATERFALL_3PART_RT_ANIM15.ordinal(), 5 },	// WTR
		{ FrameId.COLLAPSER_STAGE_0.ordinal(),         FrameId.COLLAPSER_GONE.ordinal(),            6 },	// COL
		{ FrameId.SPIKE_UP_1.ordinal(),                FrameId.SPIKE_UP_8.ordinal(),                7 },	// SKU
		{ FrameId.SPIKE_DN_1.ordinal(),                FrameId.SPIKE_DN_8.ordinal(),                8 },	// SKD
		{ FrameId.SPIKE_LF_1.ordinal(),                FrameId.SPIKE_LF_8.ordinal(),                9 },	// SKL
		{ FrameId.SPIKE_RT_1.ordinal(),                FrameId.SPIKE_RT_8.ordinal(),               10 },	// SKR
		{ FrameId.ELECTRODE_RT_GREEN.ordinal(),        FrameId.ELECTRODE_RT_POWERED_ON.ordinal(),  11 },	// ELR
		{ FrameId.ELECTRODE_LF_GREEN.ordinal(),        FrameId.ELECTRODE_LF_POWERED_ON.ordinal(),  12 },	// ELL
		{ FrameId.ELECTRODE_UP_GREEN.ordinal(),        FrameId.ELECTRODE_UP_POWERED_ON.ordinal(),  13 },	// ELU
		{ FrameId.ELECTRODE_DN_GREEN.ordinal(),        FrameId.ELECTRODE_DN_POWERED_ON.ordinal(),  14 },	// ELD
		{ FrameId.ELECTRIC_ARC_H1_FD.ordinal(),        FrameId.ELECTRIC_ARC_H4_BKMIR.ordinal(),    15 },	// ARH
		{ FrameId.ELECTRIC_ARC_V1_FD.ordinal(),        FrameId.ELECTRIC_ARC_V4_BKMIR.ordinal(),    16 },	// ARV
		{ FrameId.SPRING_UP_COMPRESSED.ordinal(),      FrameId.SPRING_UP_EXTENDED.ordinal(),       17 },	// SPU
		{ FrameId.SPRING_DN_COMPRESSED.ordinal(),      FrameId.SPRING_DN_EXTENDED.ordinal(),       18 },	// SPD
		{ FrameId.SPRING_LF_COMPRESSED.ordinal(),      FrameId.SPRING_LF_EXTENDED.ordinal(),       19 },	// SPL
		{ FrameId.SPRING_RT_COMPRESSED.ordinal(),      FrameId.SPRING_RT_EXTENDED.ordinal(),       20 },	// SPR
		{ FrameId.BUBBLES_00.ordinal(),                FrameId.BUBBLES_15.ordinal(),               21 },	// BUB
	};

	/** The TileTable.TileId each id draws, found by name (see the class comment). */
	private static int[] tileIds = new int[FrameId.values().length];

	/**
	 * The builder's palette: every id except the later frames of an animation, so each animated
	 * family is offered once, by its first frame. Index 0 is EMPTY_TILE and index 1 the solid tile.
	 */
	private static int[] palette;

	static {
		int count = 0;
		int[] ids = new int[tileIds.length];
		for (FrameId id : FrameId.values()) {
			int n = id.ordinal();
			tileIds[n] = tileIdOf(id.name());
			if ((getFrameId(0, n) == 0) || (getFrameId(0, n) != getFrameId(0, n - 1))) {
				ids[count++] = n;
			}
		}
		palette = new int[count];
		System.arraycopy(ids, 0, palette, 0, count);
	}

	private static int tileIdOf(String name) {
		String[] prefixes = { "", "TILE_THEME_1C_", "TILE_THEME_1D_" };
		for (String prefix : prefixes) {
			try {
				return TileTable.TileId.valueOf(prefix + name).ordinal();
			} catch (IllegalArgumentException e) {
				// try the next prefix
			}
		}
		return TileTable.TileId.TILE_THEME1_NONE.ordinal();
	}

	/** The animation type code of a tile id or a displayed frame (see typeRanges); 0 for none. */
	public static int getFrameId(int fillType, int tile) {
		for (int[] range : typeRanges) {
			if ((tile >= range[0]) && (tile <= range[1])) {
				return range[2];
			}
		}
		return 0;
	}

	/** The filler of empty cells, and what a collected pickup or a spent bomb leaves behind. */
	public static int getBaseFrameId(int fillType) {
		return FrameId.EMPTY_TILE.ordinal();
	}

	/** The ball's entry: the ball appears on it. */
	public static int goalTile(int fillType) {
		return FrameId.ENTRY_TILE.ordinal();
	}

	/** The exit: reaching it ends the level. */
	public static int anchorTile(int fillType) {
		return FrameId.EXIT_TILE.ordinal();
	}

	/** The tile set (0 to 2) a fill type draws from; unknown fill types use set 0. */
	public static int toggleIndex(int fillType) {
		return ((fillType >= 0) && (fillType < 3)) ? fillType : 0;
	}

	public static boolean inGroup(int tileset, int tile) {
		return (tile >= 0) && (tile < tileIds.length);
	}

	/** Every animator's frame table has a single row, so every nominal frame selects row 0. */
	public static int sequenceIndex(int nominalFrame) {
		return 0;
	}

	/**
	 * GL texture name of a TileTable texture in the given tile set, or -1 (not a texture, so the
	 * drawer keeps its own) while the textures are not loaded.
	 */
	private static int textureOf(int tileId, int tileset) {
		int texture = TileTable.getTileId(tileId);
		if ((texture >= TextureResource.TILES_1A.ordinal()) && (texture <= TextureResource.TILES_1D.ordinal())) {
			texture += 4 * tileset;
		}
		TextureLoader loader = GameState.getStatsTracker().getGLTextures();
		return (loader != null) ? loader.getTextureId(0, texture) : -1;
	}

	public static int spriteOf(int fillType, int tile) {
		return textureOf(tileIds[clampId(tile)], toggleIndex(fillType));
	}

	/** Texture size and origin of the tile, as TileTable.fillTileQuad writes them. */
	public static boolean fillColor(float[] quad, int fillType, int tile) {
		return TileTable.fillTileQuad(quad, tileIds[clampId(tile)]);
	}

	private static int clampId(int tile) {
		return inGroup(0, tile) ? tile : FrameId.EMPTY_TILE.ordinal();
	}

	public static int emptyFrame() {
		return textureOf(TileTable.TileId.MAP_EMPTY_PLACEHOLDER.ordinal(), 0);
	}

	public static int crosshairFrame() {
		return textureOf(TileTable.TileId.MAP_CROSSHAIRS.ordinal(), 0);
	}

	/** Size of one map cell in screen units when cols columns fill the screen width. */
	public static float cellScale(int cols, ScreenScale screen) {
		return screen.getSpanX() / cols;
	}

	/** Matrix scales that size the 2-unit sprite quad to one cell of cellScale(cols, screen). */
	public static float viewScaleX(int cols, ScreenScale screen) {
		return 0.5f * screen.unscaleX(cellScale(cols, screen));
	}

	public static float viewScaleY(int cols, ScreenScale screen) {
		return 0.5f * screen.unscaleY(cellScale(cols, screen));
	}

	/** How fast the water rises in play, in rows per second. */
	public static float getDefaultSpeed() {
		return 0.5f;
	}

	/** One map cell in simulation units; speeds, gravity and ball radii scale with it. */
	public static float getUnitScale() {
		return 1.0f;
	}

	public static boolean isTheme2Active() {
		return activeTileset() == 1;
	}

	public static boolean isTheme3Active() {
		return activeTileset() == 2;
	}

	/** Tile set of the level being played. */
	private static int activeTileset() {
		LiveMap map = GameState.getStatsTracker().getLevelMap();
		return (map != null) ? toggleIndex(map.getFillType()) : 0;
	}

	/** The tile id of a builder palette element; elements wrap round the palette. */
	public static int tileForState(int fillType, int element) {
		return palette[baseFlags(fillType, element)];
	}

	public static int baseFlags(int fillType, int element) {
		return ((element % palette.length) + palette.length) % palette.length;
	}

	/** The element before the given one. */
	public static int setFlag(int fillType, int element) {
		return baseFlags(fillType, element - 1);
	}

	/** The element after the given one. */
	public static int clearFlag(int fillType, int element) {
		return baseFlags(fillType, element + 1);
	}

	/** The palette element that is not drawn: the empty tile, index 0. */
	public static int sequenceOf(int fillType) {
		return 0;
	}

	public static boolean fillOffsets(float[] quad, int fillType, int element) {
		return fillColor(quad, fillType, tileForState(fillType, element));
	}

	public static int frameFor(int fillType, int element) {
		return spriteOf(fillType, tileForState(fillType, element));
	}
}
