/*
 * Holds the player's saved data as seven groups of parallel arrays, one per data type, each entry
 * having a generated storage key, a value and a dirty flag. The setters change an entry and flag
 * it dirty only when the new value differs; GameState's save writes flagged entries and clears
 * them, and its load fills entries through the same setters. Every accessor first checks
 * isValidKey, so a bad type or index falls back to false, 0, "none" or "unknown" instead of
 * throwing. The level helpers use a level's number both as the boolean index for its unlocked
 * state and as the int index for its stars. ProgressKey.SELECTED_LEVEL holds the current
 * selection.
 */
package com.velraria.ballsup.a_toplevel;

import android.util.Log;

// Data types: 1 boolean, 2 int, 3 long, 4 float, 5 string, 6 shop option, 7 shop consumable
public class PersistentData
{
    // Boolean defaults
    public static final boolean defaultBooleans[] = {    false,       true,        true,        true,        false,  // 0 - 4
                                                  false,       false,       false,       false,       false,  // 5 - 9
                                                  false,       false,       false,       false,       false,  // 10 - 14
                                                  false,       false                                         }; // 15 - 16
    // Integer defaults
    public static final int defaultInts[] =     {        25,          0,           0,           0,           0,
                                                  0,           0,           0,           0,           0,
                                                  0,           0,           0,           0,           0,
                                                  0,           FlagKey.LEVEL_01_UNLOCKED.ordinal(), 0           };
    // default All Longs to 0
    public static final long defaultLongs[] =   {        0,           0,           0,           0            };
    // default All Floats to 0
    public static final float defaultFloats[] = {         0.0F                                                   };
    // default All Strings to "none"
    public static final String defaultStrings[] = {   "none"                                                      };
    // default All Options to false
    public static final String defaultOptionNames[] =  { "upgrade"   , "none"      };
    /**
     * Option entries are indexed by ShopItem ordinal, so UPGRADE is option 0; getSize(6) is this
     * array's length, 2.
     */
    public static final boolean defaultOptions[] =     { false       , false        };
    /**
     * Its length, 2, sets the size of every consumable array and is what getSize(7) reports.
     */
    public static final String defaultConsumableNames[] = { "consumable1", "none"     };
    /**
     * Starting counts; the constructor copies one only where this array reaches that index,
     * leaving any further counts at 0.
     */
    public static final int defaultConsumables[] =        { 0,             0          };
    // Consumable step defaults
    public static final int defaultConsumableSteps[] =    { 1,             0          };
    // Consumable limit defaults
    public static final int defaultConsumableLimits[] =   { 1,             0          };

    // Boolean progress keys
    public enum FlagKey
    {    LOW_DETAIL_SELECTED,       // 0
         /**
          * Level numbers are these ordinals, from 1 here to 15 for LEVEL_15_UNLOCKE. The same
          * number indexes the level's unlocked boolean and, through the matching ProgressKey
          * ordinals, its stars int. defaultBooleans starts levels 1 to 3 unlocked.
          */
         LEVEL_01_UNLOCKED,         // 1
         LEVEL_02_UNLOCKED,         // 2
         LEVEL_03_UNLOCKED,         // 3
         LEVEL_04_UNLOCKED,         // 4
         LEVEL_05_UNLOCKED,         // 5
         LEVEL_06_UNLOCKED,         // 6
         LEVEL_07_UNLOCKED,         // 7
         LEVEL_08_UNLOCKED,         // 8
         LEVEL_09_UNLOCKED,
         LEVEL_10_UNLOCKED,
         LEVEL_11_UNLOCKED,
         LEVEL_12_UNLOCKED,
         LEVEL_13_UNLOCKED,
         LEVEL_14_UNLOCKED,
         LEVEL_15_UNLOCKE,
         /**
          * MAX has ordinal 16, and defaultBooleans has 17 entries, so boolean index 16 is stored
          * and persisted too.
          */
         MAX
    };

    // Integer progress keys
    public enum ProgressKey
    {    COINS_TOTAL, // 0
         /**
          * COINS_TOTAL, at index 0, defaults to 25 in defaultInts, and the star entries at 1 to 15
          * default to 0.
          */
         LEVEL_01_STARS, // 1
         LEVEL_02_STARS, // 2
         LEVEL_03_STARS, // 3
         LEVEL_04_STARS,
         LEVEL_05_STARS,
         LEVEL_06_STARS,
         LEVEL_07_STARS,
         LEVEL_08_STARS,
         LEVEL_09_STARS,
         LEVEL_10_STARS,
         LEVEL_11_STARS,
         LEVEL_12_STARS,
         LEVEL_13_STARS,
         LEVEL_14_STARS,
         LEVEL_15_STARS,
         /**
          * Ordinal 16, whose default in defaultInts is LEVEL_01_UNLOCKED's ordinal, so the
          * selection starts at level 1.
          */
         SELECTED_LEVEL,
         /**
          * Ordinal 17; defaultInts has 18 entries, so index 17 is also stored.
          */
         MAX
    }

    /**
     * Ordinals index the option arrays; the loader and getOption compare keys against UPGRADE's
     * ordinal.
     */
    public enum ShopItem
    {    UPGRADE,
         MAX
    }

    public enum StatKey
    {    TOTAL_SHUTDOWNS_SINCE_RATE_REDIRECT,
         TOTAL_RATE_REDIRECTS,
         TOTAL_RATE_NO_THANKS,
         MAX
    }
    // Boolean persistent data
    private String[] boolKeys = new String[defaultBooleans.length];
    /**
     * Within each type the key, value and dirty arrays share indices; the boolean arrays are sized
     * at declaration, the other types in the constructor.
     */
    private boolean[] boolValues = new boolean[defaultBooleans.length];
    private boolean[] boolDirty = new boolean[defaultBooleans.length];  // default clean/ not-dirty
    // Integer persistent data
    private String[] intKeys;
    private int[] intValues;
    private boolean[] intDirty;
    // Long persistent data
    private String[] longKeys;
    private long[] longValues;
    private boolean[] longDirty;
    // Float persistent data
    private String[] floatKeys;
    private float[] floatValues;
    private boolean[] floatDirty;
    // String persistent data
    private String[] stringKeys;
    private String[] stringValues;
    private boolean[] stringDirty;
    // boolean Options Persistent data
    private String[] optionKeys;
    /**
     * Copied from defaultOptionNames; within this class it is read only by isValidKey's length
     * checks.
     */
    private String[] optionNames;
    private boolean[] optionValues;
    private boolean[] optionDirty;

    // Integer Consumable Items Persistent data
    private String[] consumableKeys;
    private String[] consumableNames;
    private int[] consumableCounts;
    private boolean[] consumableDirty;
    /**
     * Steps and limits are copied from their defaults; within this class they are read only by
     * isValidKey's length checks.
     */
    private int[] consumableSteps;
    private int[] consumableLimits;


    // Create instances of all user persistent data
    public PersistentData()
    {
        // Keys are a type prefix plus the index, and GameState uses them as SharedPreferences
        // names, so reordering a default array or changing a prefix would load old stored values
        // into different entries. Values start at the defaults with every dirty flag clear, so a
        // new object has nothing to save until a setter changes something.
        int i = 0;  // config counter
        // Create Booleans
        for (i = 0; i < defaultBooleans.length; i++)
        {
            // Boolean keys run from "n0" to "n16", one per defaultBooleans entry.
            boolKeys[i] = "n" + Integer.toString(i);
            boolValues[i] = defaultBooleans[i];
            boolDirty[i] = false;
        }
        // Create Ints
        intKeys = new String[defaultInts.length];
        intValues = new int[defaultInts.length];
        intDirty = new boolean[defaultInts.length];
        for (i = 0; i < defaultInts.length; i++)
        {
            intKeys[i] = "i" + Integer.toString(i);
            intValues[i] = defaultInts[i];
            intDirty[i] = false;
        }
        // Create Longs
        longKeys = new String[defaultLongs.length];
        longValues = new long[defaultLongs.length];
        longDirty = new boolean[defaultLongs.length];
        for (i = 0; i < defaultLongs.length; i++)
        {
            longKeys[i] = "k" + Integer.toString(i);
            longValues[i] = defaultLongs[i];
            longDirty[i] = false;
        }
        // Create Floats
        floatKeys = new String[defaultFloats.length];
        floatValues = new float[defaultFloats.length];
        floatDirty = new boolean[defaultFloats.length];
        for (i = 0; i < defaultFloats.length; i++)
        {
            floatKeys[i] = "f" + Integer.toString(i);
            floatValues[i] = defaultFloats[i];
            floatDirty[i] = false;
        }
        // create Strings
        stringKeys = new String[defaultStrings.length];
        stringValues = new String[defaultStrings.length];
        stringDirty = new boolean[defaultStrings.length];
        for (i = 0; i < defaultStrings.length; i++)
        {
            stringKeys[i] = "s" + Integer.toString(i);
            stringValues[i] = "".concat(defaultStrings[i]);
            stringDirty[i] = false;
        }
        // Create Shopitem Options
        optionKeys = new String[defaultOptions.length];
        optionNames = new String[defaultOptionNames.length];
        optionValues = new boolean[defaultOptionNames.length];
        optionDirty = new boolean[defaultOptionNames.length];
        for (i = 0; i < defaultOptions.length; i++)
        {
            optionKeys[i] = "o" + Integer.toString(i);
            optionNames[i] = defaultOptionNames[i];
            if(defaultOptions.length > i)
            {
                optionValues[i] = defaultOptions[i];
                optionDirty[i] = false;
            }
        }
        // Create Shopitem Consumables
        consumableKeys = new String[defaultConsumableNames.length];
        consumableNames = new String[defaultConsumableNames.length];
        consumableCounts = new int[defaultConsumableNames.length];
        consumableDirty = new boolean[defaultConsumableNames.length];
        consumableSteps = new int[defaultConsumableNames.length];
        consumableLimits = new int[defaultConsumableNames.length];
        // Counts, steps and limits are copied only where their default arrays reach index i;
        // shorter arrays leave the remaining slots at 0.
        for (i = 0; i < defaultConsumableNames.length; i++)
        {
            consumableKeys[i] = "c" + Integer.toString(i);
            consumableNames[i] = defaultConsumableNames[i];
            consumableDirty[i] = false;
            if(defaultConsumables.length > i)
            {
                consumableCounts[i] = defaultConsumables[i];
            }
            if(defaultConsumableSteps.length > i)
            {
                consumableSteps[i] = defaultConsumableSteps[i];
            }
            if(defaultConsumableLimits.length > i)
            {
                consumableLimits[i] = defaultConsumableLimits[i];
            }
        }
        if(GameState.allowDebugLog)
        {
            Log.d("Core Activity", "User Avatars created");
        }
    }

    /**
     * Requires a type from 1 to 7, a key in [0, getSize(type)), and every parallel array of that
     * type present and longer than the key. getSize returns 0 for other types, so isValidKey(8, 0)
     * is false, and so is any negative key.
     */
    public boolean isValidKey(int dataType, int key)
    {
        // Compile as a single statement for ease of updating
        return(
                (dataType >=  1 &&
                        dataType <= 7) &&
                             ( key >= 0 && key < getSize(dataType)) &&
                        ( (dataType == 1
                                && boolKeys != null
                                && boolValues != null
                                && boolKeys.length > key
                                && boolValues.length > key
                        )
                                ||             ( dataType == 2
                                && intKeys != null
                                && intValues != null
                                && intKeys.length > key
                                && intValues.length > key
                        )
                                ||
                                ( dataType == 3
                                        && longKeys != null
                                        && longValues != null
                                        && longKeys.length > key
                                        && longValues.length > key
                                )
                                ||
                                ( dataType == 4
                                        && floatKeys != null
                                        && floatValues != null
                                        && floatKeys.length > key
                                        && floatValues.length > key
                                )
                                ||
                                ( dataType == 5
                                        && stringKeys != null
                                        && stringValues != null
                                        && stringKeys.length > key
                                        && stringValues.length > key
                                )
                                ||
                                ( dataType == 6
                                        && optionKeys != null
                                        && optionValues != null
                                        && optionNames != null
                                        && optionKeys.length > key
                                        && optionValues.length > key
                                        && optionNames.length > key
                                )
                                ||
                                ( dataType == 7
                                        && consumableKeys != null
                                        && consumableNames != null
                                        && consumableCounts != null
                                        && consumableSteps != null
                                        && consumableLimits != null
                                        && consumableKeys.length > key
                                        && consumableNames.length > key
                                        && consumableCounts.length > key
                                        && consumableSteps.length > key
                                        && consumableLimits.length > key ) ));
    }

    public void setBoolean( int key, boolean newValue)
    {
        // An invalid key is ignored without error. An equal value leaves the dirty flag as it is,
        // so setting an entry back to its stored value after a change still leaves it flagged, and
        // the next save writes it.
        if(isValidKey(1, key))
        {
            // Only set new value if different
            if(newValue != boolValues[key])
            {
                boolValues[key] = newValue;
                boolDirty[key] = true;
            }
        }
        return;
    }

    public void setInt( int key, int newValue)
    {
        if(isValidKey(2, key))
        {
            // Only set new value if different
            if(newValue != intValues[key])
            {
                intValues[key] = newValue;
                intDirty[key] = true;
            }
        }
        return;
    }

    public void setLong(int key, long newValue)
    {
        if(isValidKey(3, key))
        {
            // Only set new value if different
            if(newValue != longValues[key])
            {
                longValues[key] = newValue;
                longDirty[key] = true;
            }
        }
        return;
    }

    public void setFloat(int key, float newValue)
    {
        if(isValidKey(4, key))
        {
            // Only set new value if different
            if(newValue != floatValues[key])
            {
                floatValues[key] = newValue;
                floatDirty[key] = true;
            }
        }
        return;
    }

    public void setString(int key, String newValue)
    {
        // newValue must be non-null, because equals is called on it before the stored value is
        // compared.
        if(isValidKey(5, key))
        {
            // Only set new value if different
            if(!newValue.equals(stringValues[key]))
            {
                stringValues[key] = "".concat(newValue);
                stringDirty[key] = true;
            }
        }
        return;
    }

    public void setOption(int key, boolean newValue)
    {
        if(isValidKey(6, key))
        {
            // Only set new value if different
            if(newValue != (optionValues[key]))
            {
                optionValues[key] = newValue;
                optionDirty[key] = true;
            }
        }
        return;
    }

    public void setConsumable( int key, int newCount)
    {
        if(isValidKey(7, key))
        {
            // Only set new value if different
            if(newCount != consumableCounts[key])
            {
                consumableCounts[key] = newCount;
                consumableDirty[key] = true;
            }
        }
        return;
    }

    // returns pre-built keys for user progress persistent data
    public String getKey(int dataType, int key)
    {
        // An invalid type or key gives "unknown", which is not the name of any stored entry.
        if(isValidKey(dataType, key))
        {
            if (dataType == 1)
            {
                return boolKeys[key];
            }
            if (dataType == 2)
            {
                return intKeys[key];
            }
            if (dataType == 3)
            {
                return longKeys[key];
            }
            if (dataType == 4)
            {
                return floatKeys[key];
            }
            if (dataType == 5)
            {
                return stringKeys[key];
            }
            if (dataType == 6)
            {
                return optionKeys[key];
            }
            if (dataType == 7)
            {
                return consumableKeys[key];
            }
        }
        return "unknown";
    }

    // Boolean getBoolean( int key)
    public boolean getBoolean( int key)
    {
        if(isValidKey(1, key))
        {
            return boolValues[key];
        }
        return false;
    }
    // Boolean isBooleanDirty( int key)
    public boolean isBooleanDirty( int key)
    {
        if(isValidKey(1, key))
        {
            return boolDirty[key];
        }
        return false;
    }
    // Boolean clearBooleanDirty( int key)
    public void clearBooleanDirty( int key)
    {
        if(isValidKey(1, key))
        {
            boolDirty[key] = false;
        }
    }
    // Integer getInt( int key)
    public int getInt( int key)
    {
        if(isValidKey(2, key))
        {
            return intValues[key];
        }
        return 0;
    }
    // Integer isIntDirty( int key)
    public boolean isIntDirty( int key)
    {
        if(isValidKey(2, key))
        {
            return intDirty[key];
        }
        return false;
    }
    // Integer void clearIntDirty( int key)
    public void clearIntDirty( int key)
    {
        if(isValidKey(2, key))
        {
            intDirty[key] = false;
        }
    }
    // Long long getLong( int key)
    public long getLong( int key)
    {
        if(isValidKey(3, key))
        {
            return longValues[key];
        }
        return 0;
    }
    // Long isLongDirty( int key)
    public boolean isLongDirty( int key)
    {
        if(isValidKey(3, key))
        {
            return longDirty[key];
        }
        return false;
    }
    // Long clearLongDirty( int key)
    public void clearLongDirty( int key)
    {
        if(isValidKey(3, key))
        {
            longDirty[key] = false;
        }
    }
    // Float getFloat( int key)
    public float getFloat( int key)
    {
        if(isValidKey(4, key))
        {
            return floatValues[key];
        }
        return 0.0F;
    }
    // Float isFloatDirty( int key)
    public boolean isFloatDirty( int key)
    {
        if(isValidKey(4, key))
        {
            return floatDirty[key];
        }
        return false;
    }
    // Float clearFloatDirty( int key)
    public void clearFloatDirty( int key)
    {
        if(isValidKey(4, key))
        {
            floatDirty[key] = false;
        }
    }
    // String getString( int key)
    public String getString( int key)
    {
        if(isValidKey(5, key))
        {
            return stringValues[key];
        }
        // The fallback for an invalid key equals the only default string, so a caller cannot tell
        // the two apart by value.
        return "none";
    }
    // String isStringDirty( int key)
    public boolean isStringDirty( int key)
    {
        if(isValidKey(5, key))
        {
            return stringDirty[key];
        }
        return false;
    }
    // String clearStringDirty( int key)
    public void clearStringDirty( int key)
    {
        if(isValidKey(5, key))
        {
            stringDirty[key] = false;
        }
    }
    // Option getOption( int key)
    public boolean getOption( int key)
    {
        if(key == ShopItem.UPGRADE.ordinal())
        { }
        if(isValidKey(6, key))
        {
            return optionValues[key];
        }
        return false;
    }
    // Option isOptionDirty( int key)
    public boolean isOptionDirty( int key)
    {
        if(isValidKey(6, key))
        {
            return optionDirty[key];
        }
        return false;
    }
    // Option clearOptionDirty( int key)
    public void clearOptionDirty( int key)
    {
        if(isValidKey(6, key))
        {
            optionDirty[key] = false;
        }
    }

    // Consumable getConsumable( int key)
    public int getConsumable( int key)
    {
        if(isValidKey(7, key))
        {
            return consumableCounts[key];
        }
        return 0;
    }
    // Consumable isConsumableDirty( int key)
    public boolean isConsumableDirty( int key)
    {
        if(isValidKey(7, key))
        {
            return consumableDirty[key];
        }
        return false;
    }

    // Consumable clearConsumableDirty( int key)
    public void clearConsumableDirty( int key)
    {
        if(isValidKey(7, key))
        {
            consumableDirty[key] = false;
        }
    }

    // get size of requested data type array
    public int getSize(int dataType)
    {
       // Reports the key-array length for the type and 0 for any type outside 1 to 7: 17 for
       // booleans, 18 for ints, 4 for longs, 1 for floats and strings, 2 for options and
       // consumables.
       return( (dataType == 1 ?
                boolKeys.length :
               dataType == 2 ?
                   intKeys.length :
               dataType == 3 ?
                   longKeys.length :
               dataType == 4 ?
                   floatKeys.length :
               dataType == 5 ?
                    stringKeys.length :
               dataType == 6 ?
                    optionKeys.length :
               dataType == 7 ?
                   consumableKeys.length :
                   0 )  );
    }

    // ************ level methods ************************

    public int getHighestUnlockedLevel()
    {
        // Starts at level 1, so the result is 1 even when no level is unlocked, and scans levels 1
        // to 15. With the defaults, levels 1 to 3 are set and the result is 3.
        int nextUnlocked; // default highest unlocked starts at level 1
        nextUnlocked = FlagKey.LEVEL_01_UNLOCKED.ordinal();
        for(int currentLevel = FlagKey.LEVEL_01_UNLOCKED.ordinal();
            currentLevel <= FlagKey.LEVEL_15_UNLOCKE.ordinal();
            currentLevel++ )
        {
            // find highest unlocked level
            if(getBoolean(currentLevel) &&
                    currentLevel > nextUnlocked)
            {
                nextUnlocked = currentLevel;
            }
        }
        return nextUnlocked;
    }

    // return the floor if the highest unlocked level is at or below it
    public int getUnlockedLevelFloor()
    {
        // The floor is level 4: with the defaults the highest unlocked level is 3, so this returns
        // 4; once level 7 is unlocked it returns 7.
        int floor = FlagKey.LEVEL_04_UNLOCKED.ordinal();
        int highestUnlockedLevel = getHighestUnlockedLevel();
        if(highestUnlockedLevel <= floor)
            return floor;
        else
            return highestUnlockedLevel;
    }

    // return last playable level
    public int getLastLevel()
    {
        return FlagKey.LEVEL_15_UNLOCKE.ordinal();
    }

    public boolean isLevelInRange( int level )
    {
        return( level >= FlagKey.LEVEL_01_UNLOCKED.ordinal() &&
                level <= getLastLevel() );
    }

    public boolean isLevelUnlocked( int level )
    {
        // The range check runs first, so index 0 (LOW_DETAIL_SELECTED) is never reported as an
        // unlocked level.
        return ( isLevelInRange(level) && getBoolean(level) );
    }

    public int getLevelStars( int level )
    {
        // Stars sit at the int index equal to the level number, matching ProgressKey's
        // LEVEL_xx_STARS; levels outside 1 to 15 give 0.
        return ((isLevelInRange(level)) ?
                getInt(level) : 0);
    }

    public void setLevelStars( int level, int stars )
    {
        if(isLevelInRange(level))
        {
            // Out-of-range levels are ignored; through setInt, the entry is flagged dirty only
            // when the star count changes.
            setInt( level, stars);
        }
    }

    // attempt to unlock level, only works if level is
    // not yet unlocked and <= unlocked level floor
    public boolean unlockLevel( int level )
    {
        // With the defaults the floor is 4: unlockLevel(4) returns true, unlockLevel(3) returns
        // false because level 3 is already unlocked, and unlockLevel(6) returns false because 6 is
        // above the floor.
        if ( isLevelInRange(level) && !isLevelUnlocked(level) &&
                level <= getUnlockedLevelFloor() )
        {
            setBoolean(level, true);
            return true;
        }
        return false;
    }

    //************ level selection methods ******************
    public int getSelectedLevel()
    {
        // Starts at 1 from defaultInts, and may name a locked level, because the select methods do
        // not check unlock state.
        return getInt(ProgressKey.SELECTED_LEVEL.ordinal());
    }

    // -1 with wrap to the last level
    public boolean selectPreviousLevel()
    {
        // Moves through every level, whether unlocked or not: from 1 the value becomes 0, below
        // level 1, so it wraps to 15. The method returns true in every case.
        int nextLevel = getInt(ProgressKey.SELECTED_LEVEL.ordinal())
                - 1;
        nextLevel = (nextLevel < FlagKey.LEVEL_01_UNLOCKED.ordinal()) ?
                    getLastLevel() : nextLevel;
        setInt(ProgressKey.SELECTED_LEVEL.ordinal(), nextLevel);
        return true;
    }

    // +1 with wrap to the first level
    public boolean selectNextLevel()
    {
        // From 15 the value becomes 16, above the last level, so it wraps to 1; it returns true in
        // every case.
        int nextLevel = getInt(ProgressKey.SELECTED_LEVEL.ordinal()) + 1;
        nextLevel = (nextLevel > getLastLevel()) ?
                FlagKey.LEVEL_01_UNLOCKED.ordinal() : nextLevel;
        setInt(ProgressKey.SELECTED_LEVEL.ordinal(), nextLevel);
        return true;
    }

    // previous level without updating selection, with wrap to highest
    public int getPreviousLevel()
    {
        // Same arithmetic as selectPreviousLevel, but the stored selection is left unchanged.
        int nextLevel = getInt(ProgressKey.SELECTED_LEVEL.ordinal()) - 1;
        nextLevel = (nextLevel < FlagKey.LEVEL_01_UNLOCKED.ordinal()) ?
                getLastLevel() : nextLevel;
        return nextLevel;
    }

    // next level without updating selection, with wrap to lowest
    public int getNextLevel()
    {
        // Same arithmetic as selectNextLevel without writing it back, so from 15 this returns 1.
        int nextLevel = getInt(ProgressKey.SELECTED_LEVEL.ordinal()) + 1;
        nextLevel = (nextLevel > getLastLevel()) ?
                FlagKey.LEVEL_01_UNLOCKED.ordinal() : nextLevel;
        return nextLevel;
    }

    public int getLevelCount()
    {
        // With levels numbered 1 to 15 this gives 15 - 1 + 1 = 15.
        return( (getLastLevel() - FlagKey.LEVEL_01_UNLOCKED.ordinal()) + 1 );
    }

    public int getFirstLevel()
    {
        return FlagKey.LEVEL_01_UNLOCKED.ordinal();
    }

    public boolean isValidLevel( int selectedLevel)
    {
        // Only the range is checked, so a locked level inside 1 to 15 still counts as valid.
        return isLevelInRange(selectedLevel);
    }

}
