/*
 * Keeps process-wide game settings, counters and debug flags in static fields, behind a lazily
 * created singleton whose first creation resets the toggles, score and coins, creates the stats
 * tracker and builds the frame timer. Saved player data is reached through the stats tracker's
 * PersistentData. loadPersistentData walks data types 1 to 7 and every key of each, filling that
 * object from SharedPreferences or from its class defaults. savePersistentData walks the same
 * order but writes back only entries flagged dirty. The timer and the reset values exist only
 * after getInstance (or a method that calls ensureInstance) has run, so callers must trigger it
 * before relying on them.
 */
package com.velraria.ballsup.a_toplevel;

import android.content.SharedPreferences;
import android.util.Log;
import com.velraria.ballsup.gl.ScreenScale;

public class GameState
{

    /**
     * getInstance sets these five toggles to false on its first call; before that they hold Java's
     * default false. Every one has a static setter except musicEnabled.
     */
    static boolean musicEnabled;
    static boolean sfxEnabled;
    static boolean vibrationEnabled;
    static boolean pauseEnabled;
    static boolean tutorialEnabled;
    /**
     * These public flags keep their initialisers: getInstance does not reset them, and no method
     * in this class reads them.
     */
    public static boolean adsEnabled = false;
    public static boolean hintsEnabled = false;
    public static boolean cheatsEnabled = false;
    public static boolean syncLogging = false;
    public static boolean highScoreSaved = false;

    /**
     * setScreenSize writes the size and scale together, and they stay 0 until it is called;
     * maxLevel is written only by setMaxLevel.
     */
    static int	 screenWidth;
    static int   screenHeight;
    static int	 maxLevel;
    static float screenScaleX;
    static float screenScaleY;
    static float zoom;
    /**
     * getInstance zeroes score and coins; in this class they are only read, by the getters and by
     * computeBounceVelocity.
     */
    static int     score;
    static int     coins;

    /**
     * getInstance creates the timer with two durations of 1000 and seeks it to (0, 0L);
     * setTimerDelay dereferences it, so getInstance must run before that call.
     */
    static FrameSchedule	timer;

    /**
     * Owner of the PersistentData object that load and save operate on; getStatsTracker creates
     * the singleton before returning it.
     */
    static GameSyncData statsTracker;

    // Singleton Implementation
    private static GameState instance;

    /**
     * Written only through setModes, which getInstance calls with (false, false) on first
     * creation.
     */
    private static boolean debugMode = false;
    private static boolean testMode = false;

    // Singleton
    private GameState()
    { }

    // Singleton pattern
    public static synchronized GameState getInstance()
    {
        // The check runs under the class lock of this synchronized method, so concurrent first
        // calls create one instance and run the reset block once.
        if(null == instance)
        {
            instance=new GameState();
            musicEnabled = false;
            sfxEnabled= false;
            vibrationEnabled= false;
            pauseEnabled= false;
            tutorialEnabled= false;
            statsTracker = new GameSyncData();
            score = 0;
            coins = 0;
            setModes(false, false);
            timer = new FrameSchedule();

            timer.addDuration( 1000L);
            timer.addDuration( 1000L);
            timer.seek( 0, 0L);
        } // end if(null...)
        return instance;
    }

    /**
     * Gives static accessors lazy creation; its unsynchronized null test only skips the lock once
     * an instance exists, since getInstance repeats the test under the lock.
     */
    private static void ensureInstance()
    {
        if(null == instance)
        {
            getInstance();
        }
    }

    public static boolean isMusicEnabled()
    {
        return musicEnabled;
    }

    public static boolean isSfxEnabled()
    {
        return sfxEnabled;
    }

    public static boolean isVibrationEnabled()
    {
        return vibrationEnabled;
    }

    public static boolean isPauseEnabled()
    {
        return pauseEnabled;
    }

    public static void setSfxEnabled( boolean enabled)
    {
        sfxEnabled = enabled;
    }

    public static void setVibrationEnabled( boolean enabled)
    {
        vibrationEnabled = enabled;
    }

    public static void setPauseEnabled( boolean enabled)
    {
        pauseEnabled = enabled;
    }

    public static boolean isTutorialEnabled()
    {
        return tutorialEnabled;
    }

    public static void setTutorialEnabled( boolean enabled)
    {
        tutorialEnabled = enabled;
    }

    public static GameSyncData getStatsTracker()
    {
        ensureInstance();
        return statsTracker;
    }

    /**
     * Passes the value straight to timer.advance and stores nothing here; it fails if the timer
     * was never created by getInstance.
     */
    public static void setTimerDelay( long time)
    {
        timer.advance( time);
    }

    public static void setZoom( float value)
    {
        zoom = value;
    }

    public static float getZoom()
    {
        return zoom;
    }

    /**
     * The scales are stored as given; only screenScaleY has a getter in this class.
     */
    public static void setScreenSize( int w, int h, float sx, float sy)
    {
        screenWidth = w;
        screenHeight = h;
        screenScaleX = sx;
        screenScaleY = sy;
    }

    public static void setMaxLevel( int level)
    {
        maxLevel = level;
    }

    public static int getScore()
    {
        return score;
    }

    public static int getCoins()
    {
        return coins;
    }

    public static int getScreenWidth()
    {
        return screenWidth;
    }

    public static int getScreenHeight()
    {
        return screenHeight;
    }

    public static float getScreenScaleY()
    {
        return screenScaleY;
    }

    // Score scales the bounce for a fraction in (0, 1], coins for a fraction in [-1, 0)
    public static float computeBounceVelocity( float maxFraction, float minFraction, ScreenScale screenScale)
    {
        // The result starts at 0, so it stays 0 when both the score test and the coin test fail.
        // Each allowance is the value divided by the ScreenScale height, times 2, and a zero or
        // negative score or coin count skips its term. Example: score 200, coins 400 and height
        // 800 give allowances 0.5 and 1.0; maxFraction 0.5 gives -0.25, then minFraction -0.5 adds
        // 0.5, returning 0.25.
        float bounceBoost = 0.0f;
        float bounceBoostAllowance;

        // scale score to screen height
        bounceBoostAllowance = (GameState.getScore() / (float) screenScale.getHeight() )
                * 2.0f;

        // Is it a positive score within allowance and bounce position
        if( bounceBoostAllowance > 0.0f &&
                maxFraction <= 1.0f && maxFraction > 0.0f )
        {
            // The score term is negated, so a positive maxFraction pushes the result below zero in
            // proportion to score.
            bounceBoost = 0.0f - (bounceBoostAllowance * maxFraction);
        }

        // bounce allowance proportional to coins amount
        bounceBoostAllowance = (GameState.getCoins() / (float) screenScale.getHeight() ) *
                2.0f;

        if( bounceBoostAllowance > 0.0f &&
                minFraction >= -1.0f && minFraction < 0.0f  )
        {
            // minFraction is negative, so subtracting its product raises the result, working
            // against the score term.
            bounceBoost = bounceBoost -
                    (bounceBoostAllowance * minFraction);
        }
        return bounceBoost;
    }

// **************************** Persistent storage functions **************************

    public static PersistentData getPersistentData()
    {
        // Each getStatsTracker call creates the singleton first if needed; a null tracker yields
        // null instead of a call on it.
        return (getStatsTracker() != null) ?
                getStatsTracker().getPersistentData() : null;
    }

    /**
     * Returns whatever the tracker's ensurePersistentData reports, after making sure the singleton
     * and its tracker exist.
     */
    public static boolean hasStats()
    {
        ensureInstance();
        return getStatsTracker().ensurePersistentData();
    }

    public static void loadPersistentData(SharedPreferences persistentDataStore )
    {
        ensureInstance();
        PersistentData tempData;    // temporary handle
        tempData=getPersistentData();
        int i,j ;   // loop counters: data type, key
        // A null store or a null data object makes the method return without touching any
        // in-memory value.
        if( persistentDataStore != null && tempData != null)
        {
            // Types 1 to 7 follow PersistentData's numbering. j runs to getSize(i), so each lookup
            // name comes from getKey and each default is read at the same index.
            for( i = 1;
                 i <= 7;
                 i++ )
            {
                Log.d("tempData", "Persistent type " + Integer.toString(i) + " has " +
                        Integer.toString(tempData.getSize(i)) + " possible Keys");
                // Counts only keys actually present in the store; the log after the inner loop
                // reports it against the number of possible keys.
                int keyCount = 0;   // debug  manner of identifying number of stored keys
                for( j = 0; j < tempData.getSize(i); j++ )    // max end value might be 0
                {
                    if(i == 1)
                    {
                        if (persistentDataStore.contains(tempData.getKey(i, j)))
                        {
                            keyCount++; // debug increment key count
                            // The setters mark an entry dirty only when its value changes, so a
                            // stored value that differs from the constructor default is flagged
                            // dirty here and the next savePersistentData writes it back.
                            tempData.setBoolean(j, persistentDataStore.getBoolean(tempData.getKey(i, j),
                                    PersistentData.defaultBooleans[j]));
                        }
                        else
                        {
                            // A missing key resets the entry to its class default, replacing any
                            // earlier in-memory change; the entry becomes dirty only if the value
                            // actually changed.
                            tempData.setBoolean(j, PersistentData.defaultBooleans[j]);
                        }
                    }
                    else if(i == 2)
                    {
                        if (persistentDataStore.contains(tempData.getKey(i, j)))
                        {
                            keyCount++; // debug increment key count
                            tempData.setInt(j, persistentDataStore.getInt(tempData.getKey(i, j),
                                    PersistentData.defaultInts[j]));
                        }
                        else
                        {
                            tempData.setInt( j, PersistentData.defaultInts[j] );
                        }
                    }
                    else if(i == 3)
                    {
                        if (persistentDataStore.contains(tempData.getKey(i, j)))
                        {
                            keyCount++; // debug increment key count
                            tempData.setLong(j, persistentDataStore.getLong(tempData.getKey(i, j),
                                    PersistentData.defaultLongs[j]));
                        }
                        else
                        {
                            tempData.setLong( j, PersistentData.defaultLongs[j] );
                        }
                    }
                    else if(i == 4)
                    {
                        if (persistentDataStore.contains(tempData.getKey(i, j)))
                        {
                            keyCount++; // debug increment key count
                            tempData.setFloat(j, persistentDataStore.getFloat(tempData.getKey(i, j),
                                    PersistentData.defaultFloats[j]));
                        }
                        else
                        {
                            tempData.setFloat( j, PersistentData.defaultFloats[j] );
                        }
                    }
                    else if(i == 5)
                    {
                        if (persistentDataStore.contains(tempData.getKey(i, j)))
                        {
                            keyCount++; // debug increment key count
                            tempData.setString(j, persistentDataStore.getString(tempData.getKey(i, j),
                                    PersistentData.defaultStrings[j]));
                        }
                        else
                        {
                            tempData.setString( j, PersistentData.defaultStrings[j] );
                        }
                    }
                    else if(i == 6)
                    {
                        if (persistentDataStore.contains(tempData.getKey(i, j)))
                        {
                            keyCount++; // debug increment key count
                            // Shop options are stored as booleans and fall back to false when
                            // read; absent keys take defaultOptions instead.
                            tempData.setOption(j, persistentDataStore.getBoolean(tempData.getKey(i, j),
                                    false));
                            if(j == PersistentData.ShopItem.UPGRADE.ordinal())
                            {
                            }
                        }
                        else
                        {
                            tempData.setOption(j, PersistentData.defaultOptions[j]);
                        }
                    }
                    else if(i == 7)
                    {
                        if (persistentDataStore.contains(tempData.getKey(i, j)))
                        {
                            keyCount++; // debug increment key count
                            // Consumable counts are stored as ints with 0 as the read fallback;
                            // getPersistentData() returns the same object as tempData.
                            tempData.setConsumable(j, persistentDataStore.getInt(getPersistentData().getKey(i, j),
                                    0));
                        }
                        else
                        {
                            tempData.setConsumable(j, PersistentData.defaultConsumables[j]);
                        }
                    }
                }   // end for(j..
                Log.d("tempData", "Persistent type " + Integer.toString(i) + " found " +
                        Integer.toString(keyCount) + " stored Keys");
            }   // end for (i...
        }   // end if
        return;
    }

    // writes only values marked dirty, then clears their dirty flags
    public static void savePersistentData(SharedPreferences persistentDataStore )
    {
        // Walks types 1 to 7 in the same order as loading; null store or data again makes it a
        // no-op.
        ensureInstance();
        Log.d("ProjectSnapshot", "Writing Persistent Data");
        PersistentData tempData;    // temporary handle
        tempData = getPersistentData();
        int i,j ;   // loop counters: data type, key
        if( persistentDataStore != null && tempData != null)
        {
            Log.d("ProjectSnapshot", "ref to Persistent Data Store exists");
            for( i = 1;
                 i <= 7; i++ )
            {
                for( j = 0; j < tempData.getSize(i); j++ )
                {
                    if(i == 1)
                    {
                        if( tempData.isBooleanDirty(j))
                        {
                            // Each dirty entry gets its own editor and apply(), which updates the
                            // preferences in memory at once and writes to disk in the background.
                            // An entry that was never flagged is not written, even if the store
                            // lacks its key.
                            persistentDataStore.edit()
                                    .putBoolean(tempData.getKey(i, j),
                                            tempData.getBoolean(j)).apply();
                            // Clearing the flag after the write means a second save with no new
                            // changes writes nothing.
                            tempData.clearBooleanDirty(j);
                        }
                    }
                    else if(i == 2)
                    {
                        if(tempData.isIntDirty(j))
                        {
                            persistentDataStore.edit()
                                    .putInt(tempData.getKey(i, j),
                                            tempData.getInt(j)).apply();
                            tempData.clearIntDirty(j);
                        }
                    }
                    else if(i == 3)
                    {
                        if(tempData.isLongDirty(j))
                        {
                            persistentDataStore.edit()
                                    .putLong(tempData.getKey(i, j),
                                            tempData.getLong(j)).apply();
                            tempData.clearLongDirty(j);
                        }
                    }
                    else if(i == 4)
                    {
                        if(tempData.isFloatDirty(j))
                        {
                            persistentDataStore.edit()
                                    .putFloat(tempData.getKey(i, j),
                                    tempData.getFloat(j)).apply();
                            tempData.clearFloatDirty(j);
                        }
                    }
                    else if(i == 5)
                    {
                        if(tempData.isStringDirty(j))
                        {
                            persistentDataStore.edit()
                                    .putString(tempData.getKey(i, j),
                                    tempData.getString(j)).apply();
                            tempData.clearStringDirty(j);
                        }
                    }
                    else if(i == 6)
                    {
                        if(tempData.isOptionDirty(j))
                        {
                            persistentDataStore.edit()
                                    .putBoolean(tempData.getKey(i, j),
                                    tempData.getOption(j)).apply();
                            tempData.clearOptionDirty(j);
                        }
                    }
                    else if(i == 7)
                    {
                        if(tempData.isConsumableDirty(j))
                        {
                            persistentDataStore.edit()
                                    .putInt(tempData.getKey(i, j),
                                            tempData.getConsumable(j)).apply();
                            tempData.clearConsumableDirty(j);
                        }
                    }
                }   // end for(j..
            }   // end for (i...
        }   // end if
        return;
    }

    /**
     * The first argument sets debugMode and the second testMode.
     */
    public static void setModes( boolean mode, boolean test)
    {
        debugMode = mode;
        testMode = test;
    }

    public static boolean isDebugMode()
    {
        return debugMode;
    }

    public static boolean isTestMode()
    {
        return testMode;
    }

    // ---------------- GLOBAL APP FLAGS ----------------
    public static boolean allowDebugLog = false;
    /**
     * Like the others in this group, these flags and limits are plain initialised statics that
     * getInstance does not reset; of them the PersistentData constructor reads allowDebugLog, to
     * decide whether to log.
     */
    public static boolean textureLoadLogging = false;
    public static boolean showFps = false;
    public static boolean fullscreen = false;
    public static boolean spriteLogging = false;
    public static boolean shaderLogging = false;
    public static boolean shaderDrawLogging = false;
    public static boolean reverseControls = false;
    public static boolean autoAim = false;
    public static boolean pauseOnBlur = false;
    public static boolean lifecycleLogging = false;
    public static boolean bindLogging = false;
    public static boolean muted = false;
    public static boolean textureLogging = false;
    public static boolean renderLogging = false;
    public static boolean debugEnabled = false;
    public static boolean rateDialogEnabled = true;
    public static boolean gravityEnabled = true;
    public static boolean lowPowerMode = false;
    public static boolean cloudSaveOn = false;
    public static boolean rewardedAdsOn = false;
    public static boolean tiltControl = true;
    public static long retryDelayMs = 5000L;
    public static int maxRetries = 10;
    public static int startLevel = 0;
    public static int maxLives = 10;
    public static int  bounceLimit = 15;
    public static int  startOffset = 0;

    /**
     * Returns the largest power of two not above n, capped at 65536: 1000 gives 512, 70000 gives
     * 65536, and any n below 2, including 0 and negatives, gives 1.
     */
    public static int floorPowerOfTwo(int n) {
        if (n >= 65536) return 65536;
        if (n >= 32768) return 32768;
        if (n >= 16384) return 16384;
        if (n >= 8192)  return 8192;
        if (n >= 4096)  return 4096;
        if (n >= 2048)  return 2048;
        if (n >= 1024)  return 1024;
        if (n >= 512)   return 512;
        if (n >= 256)   return 256;
        if (n >= 128)   return 128;
        if (n >= 64)    return 64;
        if (n >= 32)    return 32;
        if (n >= 16)    return 16;
        if (n >= 8)     return 8;
        if (n >= 4)     return 4;
        if (n >= 2)     return 2;
        return 1;
    }

    /**
     * True only when every bit of mask is also set in flags: flags 0b1011 with mask 0b0011 gives
     * true, with mask 0b0110 gives false; a zero mask gives true for any flags.
     */
    public static boolean hasFlags(int flags, int mask) {
        return (flags & mask) == mask;
    }



}
