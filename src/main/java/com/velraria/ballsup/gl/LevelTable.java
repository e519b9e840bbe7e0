package com.velraria.ballsup.gl;

import com.velraria.ballsup.R;

/**
 * Helper Class For Looking Up High Level Screen Info.
 *
 */
public abstract class LevelTable {
	// Sample Size
	static int sampleSize = 8;

	// Loop flags (only reported when the loop state is set)
	private final static boolean[] loopMusic = { 	true, 	false, 	true, 	false, 	false };

	// Menu screen flags
	private final static boolean[] menuFlags = { 	false, 	true, 	true, 	false, 	false };
	
	// Screens whose input is handled by the ball state
	private final static boolean[] musicLevels = 	{ 	false, 	true, 	false, 	false, 	false 	};

	// Screen IDs used when starting a screen
	private final static int[] screenIds = 			{ 	1, 	    2, 	    0,      0,      0 	    };

	// Audio
	private final static int[] musicRes = 		    {
													R.raw.fulltunelo, 
													-1, 
													-1, 
													-1,
													-1,
													};
	/**
	 * Rows are levels; columns Tap, Click, Drag, Release are read by hasTapFlag, hasHoldFlag,
	 * hasDragFlag and hasReleaseFlag.
	 */
	private final static boolean[][] buttonFlags = {
		//							Tap							Click						Drag						Release
	/* Intro 				*/	{ false, 					false, 						false, 						false 					},
								{ false, 					false, 						false, 						true 					},
								{ false, 					false, 						true, 						false 					},
								{ false, 					false, 						false, 						false 					},
								{ false, 					false, 						false, 						false 					},
	};

	/**
	 * Columns are red, green, blue, alpha; the public getters read only the first three, and
	 * fillClearColor sets alpha itself.
	 */
	private final static float[][] colorTable = {
	// Red 	Green	Blue	Alpha	
	{ 	0.000f,	0.000f,	0.000f, 1.000f,	}, 
	{ 	0.0000f,	0.000f,	0.000f, 1.000f,	}, 
	{ 	0.0000f,	0.000f,	0.000f, 1.000f,	}, 
	{ 	0.0000f,	0.000f,	0.000f, 1.000f,	}, 
	{ 	0.0000f,	0.000f,	0.000f, 0.000f,	},
	};


	/**
     * Is Valid Screen (ID 0 .. 2, Or 3 If Alternative Included)
     *
     * @param	id			int = Screen ID To Query For
     * @param	alt			boolean = On = Include Alternative Screen At Index 3
	 * @return				boolean = True Valid Screen ID
     */
	public static boolean isValidScreen(int id, boolean alt) {
		int lstart = 0;
		int lfinish = 2;
		// alt extends the valid range to 3; every table has five rows, so ids 0..3 stay in bounds.
		if (alt) lfinish++;
		return ((id >= lstart) && (id <= lfinish));
    }
    
    /**
     * Get The Loop Flag Of The Level (Screen)
     * 
     * @param	id	int = Level (Screen) Number (ID)
     * @param	menuLoop	boolean = Menu Loop States
     * @return				boolean = Loop Flag (False If Loop State Not Set)
     */
    public static boolean loopsMusic(int id, boolean menuLoop) {
    	// With menuLoop false the answer is always false, whatever the table holds.
    	if (menuLoop
    	&& id >= 0
    	&& id  < loopMusic.length)
    		return loopMusic[id];
    	
    	return false;
    }
    
    /**
     * Determine Whether The Level (Screen) Is A Menu Screen.
     * 
     * @param	id	int = Level (Screen) Number (ID)
     * @return				boolean = True = Is Menu Screen, False = Otherwise
     */
    public static boolean isMenuScreen(int id) {
    	// Both the screen range and the table length are checked, so only ids 0..2 read the table.
    	if (isValidScreen(id, false)
    	&& id >= 0
    	&& id  < menuFlags.length)
    		return menuFlags[id];
    	
    	return false;
    }
    
	/**
	 * Determine Whether The Level (Screen) Is A Music Level.
	 * 
	 * @param	id	int = Level (Screen) Number (ID)
	 * @return				boolean = True = Is Music Screen, False = Otherwise
	 */
	public static boolean isMusicLevel(int id) {
		if (isValidScreen(id, false)
		&& id >= 0
		&& id  < musicLevels.length)
			return musicLevels[id];
		
		return false;
	}
	
	/**
	 * Get The Screen ID Of The Level In The Array (For Lookup Of Other Parameters)
	 * 
	 * @param	id	int = Level Number (ID)
	 * @return				int = Internal Screen ID
	 */
	public static int getScreenId(int id) {
		// Invalid ids fall back to 0, the same value level 2 maps to.
		if (isValidScreen(id, false)
		&& id >= 0
		&& id  < screenIds.length)
			return screenIds[id];
		
		return 0;
	}

	/**
	 * Get The Screen Music Resource For This Level (Use -1 For No Audio)
	 * 
	 * @param	id	int = Screen ID
	 * @return				int = Audio Resource Id (-1 If Not Configured For Audio)
	 */
	public static int getMusicRes(int id) {
		if (isValidScreen(id, false)
		&& id >= 0
		&& id  < musicRes.length)
			return musicRes[id];
		
		// -1 means no audio; only level 0 has a track.
		return -1;
	}
	
	/**
	 * Get The Tap Blocking State Of The Selected Level
	 * 
	 * @param	id	int = Level ID
	 * @return				Boolean, True = In Active, False = Ok
	 */
	public static boolean hasTapFlag(int id) {
		// These flag getters skip isValidScreen and accept ids 0..4.
		if (id >= 0
		&& id  < buttonFlags.length)
			return buttonFlags[id][0];
		
		return false;
	}

	/**
	 * Get The Click Blocking State Of The Selected Level
	 * 
	 * @param	id	int = Level ID
	 * @return				Boolean, True = In Active, False = Ok
	 */
	public static boolean hasHoldFlag(int id) {
		if (id >= 0
		&& id  < buttonFlags.length)
			return buttonFlags[id][1];
		
		return false;
	}

	/**
	 * Get The Drag Blocking State Of The Selected Level
	 * 
	 * @param	id	int = Level ID
	 * @return				Boolean, True = In Active, False = Ok
	 */
	public static boolean hasDragFlag(int id) {
		if (id >= 0
		&& id  < buttonFlags.length)
			return buttonFlags[id][2];
		
		return false;
	}

	/**
	 * Get The Release Blocking State Of The Selected Level
	 * 
	 * @param	id	int = Level ID
	 * @return				Boolean, True = In Active, False = Ok
	 */
	public static boolean hasReleaseFlag(int id) {
		if (id >= 0
		&& id  < buttonFlags.length)
			return buttonFlags[id][3];
		
		return false;
	}

	/**
	 * Get The Color Value For The Selected Level
	 * 
	 * @param	id		int = Level ID
	 * @param	red		boolean = Use Red Component
	 * @param	green	boolean = Use Green Component
	 * @param	blue	boolean = Use Blue Component
	 * @param	alpha	boolean = Use Alpha Component
	 * @return				Value For Specified Component
	 */
	private static float colorFor(int id, boolean red, boolean green, boolean blue, boolean alpha) {
		// Ids outside the table give 0.0.
		float ret = 0.0f;
		if (id >= 0
		&& id  < colorTable.length) {
			int index = 0;
			// Priority is alpha, then blue, then green; all flags false reads red.
			if (alpha)
				index = 3;
			else if (blue)
				index = 2;
			else if (green)
				index = 1;
			ret = colorTable[id][index];
		}
		return ret;
	}

	/**
	 * Get The Red Component For The Selected Level
	 * 
	 * @param	id	int = Level ID
	 * @return				Float Value
	 */
	public static float getColorRed(int id) {
		return colorFor(id, true, false, false, false);
	}

	/**
	 * Get The Green Component For The Selected Level
	 * 
	 * @param	id	int = Level ID
	 * @return				Float Value
	 */
	public static float getColorGreen(int id) {
		return colorFor(id, false, true, false, false);
	}

	/**
	 * Get The Blue Component For The Selected Level
	 * 
	 * @param	id	int = Level ID
	 * @return				Float Value
	 */
	public static float getColorBlue(int id) {
		return colorFor(id, false, false, true, false);
	}
	

}
