package com.velraria.ballsup.graphics;

import com.velraria.ballsup.R;

public class TextureResources
{
    // ************************************************************
    // The permanent textures used by the game / application
	
    // The index in this list identifies a texture within bank 0,
    // ie. texture 0 is the first etc..
    // The size of each bank is listed in bankSizes[] so that
    // valid indexes can be verified.
	
	// Default clear color
	public static float[] defaultClearColor = {0.0f,0.0f,0.0f,0.0f};
	
    /**
     * The array position is the texture index within bank 0, and its order must match the
     * TextureResource constants.
     */
    public static final int[] bankResources = 
    {
    	R.drawable.background,
    	R.drawable.uielements,
        R.drawable.skycolums,
        R.drawable.builder,
        
		R.drawable.maptiles_type1a,
        R.drawable.maptiles_type1b,
        R.drawable.maptiles_type1c,
        R.drawable.maptiles_type1d,

        R.drawable.maptiles_type2a,
        R.drawable.maptiles_type2b,
        R.drawable.maptiles_type2c,
        R.drawable.maptiles_type2d,
    
        R.drawable.maptiles_type3a,
        R.drawable.maptiles_type3b,
        R.drawable.maptiles_type3c,
        R.drawable.maptiles_type3d,
        
		R.drawable.balls,
		R.drawable.title,
        R.drawable.introstuff
    };
    public static int getBankCount()
    {
    	return bankResources.length;
    }

    /** The textures of the permanent bank, in resource order. */
    public enum TextureResource
    {
    	BACKGROUND,
        UIELEMENTS,
        SKY_COLUMNS,
        BUILDER_ICONS,
        TILES_1A,
        TILES_1B,
        TILES_1C,
        TILES_1D,
        TILES_2A,
        TILES_2B,
        TILES_2C,
        TILES_2D,
        TILES_3A,
        TILES_3B,
        TILES_3C,
        TILES_3D,
        BALLS,
        TITLE_BALLS,
        INTRO_ICONS
    }

    // ************************************************************
    // Statics
	public static int getResourceId(int index)
	{
		// Returns -1 for an index outside the bank.
		int retval = -1;
		if ( (index < 0) || (index >= bankResources.length) ) 
		{
			retval = -1;
		}
		else
		{
			retval = bankResources[index];
		} 		
		return retval;
	}

	/**
	 * Only bank 0 exists, and the loader sizes its arrays from this count.
	 */
	public static int getLevelCount()
	{
		return  1;
	}
	
    /**
     * Built by calling getBankCount() during class initialization, so it must stay declared after
     * bankResources. Placed above it, the call would find bankResources still null and fail.
     */
    private static final int[] bankSizes = 
    		{	getBankCount()   // Bank index 0 - permanent textures
    		};

	/**
	 * Returns 0 for a bank that does not exist.
	 */
	public static int getBankSize(int bankNumber)
	{
		int retval = 0;
		if ( (bankNumber < 0) || (bankNumber >= bankSizes.length) ) 
		{
			retval = 0;
		}
		else
		{
			retval = bankSizes[bankNumber];
		} 		
		return retval;
	}
}
