/*
 * Holds the state shared between the UI side and the GL rendering side of the game: run and pause
 * flags, the ball, the editor and level maps, queued text messages, persistent data, textures,
 * touch scaling and tilt offsets. Most objects are created lazily by ensure or create methods and
 * handed out through getters, so a getter can return null until its creator has run. The
 * constructor builds the persistent data first because the level slot array is sized from its
 * level count. After construction, init supplies the context and texture loader, and ensureMaps
 * must run before loadLevelMap or exportEditorMap have a map to work with.
 */
package com.velraria.ballsup.a_toplevel;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.velraria.ballsup.graphics.TextureLoader;
import com.velraria.ballsup.map.BackgroundEnvironment;
import com.velraria.ballsup.map.LiveMap;
import com.velraria.ballsup.map2.LevelMapData;
import com.velraria.ballsup.map2.MapCodec;
import com.velraria.ballsup.map2.MapData;
import com.velraria.ballsup.map2.MapData2;
import com.velraria.ballsup.map2.MapData3;
import com.velraria.ballsup.map2.MapData4;
import com.velraria.ballsup.map2.MapData5;
import com.velraria.ballsup.map2.MapData6;
import com.velraria.ballsup.map2.MapData7;
import com.velraria.ballsup.map2.MapData8;
import com.velraria.ballsup.map2.MapData9;
import com.velraria.ballsup.map2.MapData10;
import com.velraria.ballsup.map2.MapData11;
import com.velraria.ballsup.map2.MapLayout;
import com.velraria.ballsup.map2.MapLayout2;
import com.velraria.ballsup.map2.MapLayout3;
import com.velraria.ballsup.gl.LevelTable;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.ball.GameBall;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 *
 *  GAME SYNC DATA
 *  --------------
 *  Container for assets used in GLSurfaceView context that require
 *  instantiation in a UI context.
 *
 *  Objects are created on demand, stored in this class and returned
 *  by the matching accessor.
 *
 **/


public class GameSyncData {

    final String logTag = "GameSyncData";

    public boolean ready;

    private PersistentData persistentData;

    // Current Application Context
    public Context context;

    public static boolean enabledFlag = true;

    public static float tiltScale = 0.03125f;

    public static float threshold = 0.15f;

    GameBall ball;
    boolean active;
    boolean running;
    boolean paused;
    boolean loaded;
    /**
     * Only hasPending reads this count; it reports true while the count is above zero.
     */
    private int pendingCount;

    /**
     * FIFO queue of messages: queueMessage appends to it, and showMessages removes items from the
     * front.
     */
    ArrayList<TextMessage> textQueue;

    private TextViewController textController;

    LiveMap editorMap;
    LiveMap levelMap;
    /**
     * One slot per level, sized from the persistent level count when the constructor runs.
     */
    LiveMap[] levelSlots;
    int selectedLevel;
    BackgroundEnvironment background;
    TextureLoader glTextures;

    public ScreenScale touchState;
    public boolean touchActive;

    float speed;
    float offsetX;
    float offsetY;
    float fraction;
    float angle;

    /*
        Constructor (Class Init).
    */
    public GameSyncData() {
        if (GameState.syncLogging) Log.d(logTag, "GameSyncData: Instantiating Class");

        ready = false;
        active = true;
        running = true;
        paused = false;

        pendingCount = 0;
        textQueue = null;
        ensureTextQueue();

        background = null;

        touchState = null;
        touchActive = false;

        textController = null;
        glTextures = null;

        loaded = false;
        // Must come before getLevelCount below, otherwise getPersistentData would still return
        // null and the next line would throw.
        ensurePersistentData();
        int t = getPersistentData().getLevelCount();

        editorMap = null;
        levelMap = null;

        // Each slot starts empty. A level count of zero gives an empty array, not an error.
        levelSlots = new LiveMap[t];
        for (int i=0; i<t; i++) {
            levelSlots[i] = null;
        }
        speed = 0f;
        // Default offsets used until setOffset is called; resetOffset does not restore them.
        offsetX = -1f;
        offsetY = -0.5f;
        fraction = 0f;
        ball = null;

        /* Initialise all game variables in this Data Bank */
        resetAll();
    }


    /* Marks the game as running */
    public void resume() {
        // resume and pause always set running and paused as opposites of each other.
        running = true;
        paused = false;
    }


    /* Marks the game as paused */
    public void pause() {
        running =  false;
        paused = true;
    }


    public boolean isRunning() {
        return running;
    }


    public boolean isPaused() {
        return paused;
    }


    public boolean isLoaded() {
        return loaded;
    }
    public void markLoaded() {
        loaded = true;
    }

    public void markUnloaded() {
        loaded = false;
    }


    /* True while any pending items are counted */
    public boolean hasPending() {
        // A count of zero or below reports no pending items.
        return (pendingCount > 0) ? true : false;
    }


    /* Stores the Application Context and creates the texture loader */
    public void init(Context newContext) {
        // The texture loader is created here rather than in the constructor, so getGLTextures
        // returns null until init or ensureGLTextures has run.
        setContext(newContext);
        ensureGLTextures();
    }


    /* Stores the Application Context */
    public void setContext(Context newContext) {
        context = newContext;
    }


    /* Retrieves Application Context from this Class */
    public Context getContext() { return context; }


    // Checks Array List instance 'textQueue'. Creates if necessary
    private void ensureTextQueue() {
        if (textQueue == null) textQueue = new ArrayList<>();
    }


    public void setSpeed(float newSpeed) {
        speed = newSpeed;
    }


    public float getSpeed() { return speed; }


    /* Creates the game ball */
    public void createBall() {
        // Always builds a football-type ball, replacing any existing ball.
        ball = new GameBall(GameBall.BallType.BALL_FOOTBALL.ordinal());
    }


    /**
     * Creates the ball if needed and runs setupBalls with the given scale only while the ball is
     * not ready. It returns true once the ball reports ready and false otherwise, so callers can
     * keep calling until it succeeds.
     */
    public boolean placeBall(ScreenScale ss) {
        if (ball == null) createBall();
        if (ball != null) {
            if (!ball.isReady()) {
                ball.setupBalls(ss);
                Log.d("PlayScreen", "Game Ball Created");
            }
            if (ball.isReady()) {
                return true;
            }
        }
        return false;
    }


    /* Returns the game ball */
    public GameBall getBall() {
        return ball;
    }


    /*  The following method initialises the Persistent Data Object.
        Creates it if null and then checks result. */
    public boolean ensurePersistentData() {
        // A constructor call cannot yield null, so once this method completes it returns true; the
        // else branch only guards the result.
        if (persistentData == null) {
            if (GameState.syncLogging) Log.d("GameSyncData", "GameSyncData : Creating Persistent Data Instance");
            persistentData = new PersistentData();
        }
        boolean result;
        if (persistentData != null) {
            if (GameState.syncLogging) Log.d("GameSyncData", "GameSyncData : Persistent Data Instance Created");
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    /*  This method accesses the Persistent Data Object */
    public PersistentData getPersistentData() {
        return persistentData;
    }


    /*  Method used to ensure that GLTextures object has
        been instantiated before exiting */
    public boolean ensureGLTextures() {
        if (glTextures == null) {
            if (GameState.syncLogging) Log.d("GameSyncData","GameSyncData : Creating GLTextureFuncs");
            glTextures = new TextureLoader();
        }
        boolean result;
        if (glTextures != null) {
            if (GameState.syncLogging) Log.d("GameSyncData","GameSyncData : GLTextureFuncs Instance Created");
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    /*  Returns the texture loader */
    public TextureLoader getGLTextures() {
        return glTextures;
    }



    public void setOffset(float inOffsetX, float inOffsetY) {
        offsetX = inOffsetX;
        offsetY = inOffsetY;
    }


    public float getOffsetX() { return offsetX; }

    public float getOffsetY() { return offsetY; }


    /**
     * Clears only fraction and angle; offsetX and offsetY keep their values.
     */
    public void resetOffset() {
        fraction = 0f;
        angle = 0f;
    }


    // Stores the fraction and the angle in degrees derived from it
    public void setAngle(float newFraction, ScreenScale ss) {
        fraction = newFraction;
        // The fraction is unscaled on the X axis and mapped to a full turn. Example: if unscaleX
        // returns 0.25, the angle is 90 degrees. ss must not be null.
        angle = ss.unscaleX(getFraction()) * 360f;
    }


    public float getFraction() { return fraction; }
    public float getAngle() { return angle; }


    /**
     * Creates the editor and level maps if they are missing and keeps any that already exist. The
     * result is false only if a map is still null after creation.
     */
    public boolean ensureMaps() {
        boolean result = true;

        if (editorMap == null) {
            if (GameState.syncLogging) Log.d(logTag,"GameSyncData : Creating Editor Map");
            editorMap = new LiveMap();
        }
        if (editorMap != null) {
            if (GameState.syncLogging) Log.d(logTag,"GameSyncData : Editor Map Created");
        } else {
            result = false;
        }

        if (levelMap == null) {
            if (GameState.syncLogging) Log.d(logTag,"GameSyncData : Creating Game Level Map");
            levelMap = new LiveMap();
        }
        if (levelMap != null) {
            if (GameState.syncLogging) Log.d(logTag,"GameSyncData : Game Level Map Created");
        } else {
            result = false;
        }

        return result;
    }


    public int getUnlockState() {
        // Reads the persistent selected level, which is separate from the selectedLevel field in
        // this class.
        return getPersistentData().getSelectedLevel();
    }


    public void onStart() {

    }

    // Decodes the built-in layout of the selected level into the level map
    public void loadLevelMap() {
        // The level number comes from persistent data, not from selectLevel. It is compared
        // against the ordinals of the unlock flags.
        int sl = getPersistentData().getSelectedLevel();
        getPersistentData().getFirstLevel();

        Log.d("temp", "GameSyncData : FAST Map Extract");

        // Nothing is decoded while levelMap is null, so ensureMaps must run first.
        if (levelMap != null) {
            // Each enum constant has its own ordinal, so at most one of these independent checks
            // matches. Each match decodes its own built-in layout into levelMap. If sl matches
            // none of them, the map is left unchanged.
            if (sl == PersistentData.FlagKey.LEVEL_01_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapData.getMapLayout());
            }
            if (sl == PersistentData.FlagKey.LEVEL_02_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapData2.getLayout());
            }
            if (sl == PersistentData.FlagKey.LEVEL_03_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapLayout.getMapLayout());
            }
            if (sl == PersistentData.FlagKey.LEVEL_04_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, LevelMapData.getLevelData());
            }
            if (sl == PersistentData.FlagKey.LEVEL_05_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapLayout2.getMapData());
            }
            if (sl == PersistentData.FlagKey.LEVEL_06_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapLayout3.getMapData());
            }
            if (sl == PersistentData.FlagKey.LEVEL_07_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapData3.getMapData());
            }
            if (sl == PersistentData.FlagKey.LEVEL_08_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapData4.getMapDefinition());
            }
            if (sl == PersistentData.FlagKey.LEVEL_09_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapData5.getMapData());
            }
            if (sl == PersistentData.FlagKey.LEVEL_10_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapData6.getMapData());
            }
            if (sl == PersistentData.FlagKey.LEVEL_11_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapData7.getMapData());
            }
            if (sl == PersistentData.FlagKey.LEVEL_12_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapData8.getMapData());
            }
            if (sl == PersistentData.FlagKey.LEVEL_13_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapData9.getLevelData());
            }
            if (sl == PersistentData.FlagKey.LEVEL_14_UNLOCKED.ordinal()) {
                MapCodec.decode(levelMap, MapData10.getMapData());
            }
            if (sl == PersistentData.FlagKey.LEVEL_15_UNLOCKE.ordinal()) {
                MapCodec.decode(levelMap, MapData11.getMapData());
            }

        } // levelMap != null
    }

    public void onStop() {

    }


    public LiveMap getEditorMap() { return editorMap; }

    public LiveMap getLevelMap() { return levelMap; }


    public boolean exportEditorMap() {
        boolean result = false;
        // Exports only when external storage is mounted; otherwise the method returns false
        // without touching any file.
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.d(logTag, "Writing to SD Card......");

            // The target is a fixed file name in the public Downloads directory.
            File ex = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "BallsUpExportMap.txt");

            // Deleting is only attempted and logged. If the delete fails, the FileOutputStream
            // below still opens the file and replaces its contents.
            if (ex.exists()) {
                if (!ex.delete()) {
                    Log.d(logTag, "Export File already exists - failed to delete");
                } else {
                    Log.d(logTag, "Export File already Exists .... deleting before creating new one");
                }
            } else {
                Log.d(logTag, "Export File doesn't exist - ready to create");
            }

            // Requests the Live Editor Map converted to a string
            // and writes it to the export file
            LiveMap mV = getEditorMap();
            String mString;
            // A null editor map is logged and leaves the result false.
            if (mV == null) {
                Log.e(logTag,"Write Editor Map: Null map");
            } else {
                // The encoded map is written with the platform default charset through getBytes.
                mString = MapCodec.encode(mV);
                // try-with-resources closes the stream even if the write fails. Any exception is
                // printed and leaves the result false, so true means the whole string was written.
                try (FileOutputStream fOut = new FileOutputStream(ex)) {
                    fOut.write(mString.getBytes());
                    result = true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /* RESET all game variables in GameSyncData Thread instances  */
    public void resetAll() {
        if (GameState.syncLogging) Log.d(logTag, "GameSyncData: Resetting All Variables............");
        // Resets the game variables first and then sets the selected level back to -1.
        resetGameVariables();
        resetSelectedLevel();
        return;
    }


    /* Reset all the variables used during game play */
    public void resetGameVariables() {
        // Only logs here; no game variable is changed.
        if (GameState.syncLogging) Log.d(logTag, "GameSyncData: Resetting All Game Variables");
        return;
    }



    /* Creates the game TextViewController */
    public void createTextController() {
        if (GameState.syncLogging) Log.d(logTag, "GameSyncData: Create TextViewController");
        textController = new TextViewController();
    }


    /* Retrieves the TextViewController to use for the current run */
    public TextViewController getTextController() {
        return textController;
    }


    /*  Passes the 'queued' message text to the TextViewController,
        up to 10 messages a call. */
    public void showMessages(boolean launchNextScreen) {
        // Creates the controller if it is missing, so this method also works after
        // destroyTextController. Messages are shown oldest first, at most 10 per call, and any
        // extra stay queued. Example: with 13 queued, 10 are shown and 3 remain for the next call.
        if (textController == null) textController = new TextViewController();
        if ((textController != null) && (textQueue != null)) {
            int l = 10;
            while ((textQueue.size() > 0) && (l > 0)) {  // limit to 10 at a time .... set at start of loop
                textController.showMessage(textQueue.get(0).getTextId(), textQueue.get(0).getDuration(), launchNextScreen);
                textQueue.remove(0);
                l--;
            }
        }
    }


    /*  Queues a text message overlay for later display */
    protected boolean queueMessage(int textId) {
        // Every queued message gets a fixed duration of 2500. The method returns false only if the
        // queue could not be created.
        if (textQueue == null) ensureTextQueue();

        if (textQueue != null) {
            if (GameState.syncLogging) Log.d(logTag,"GameSyncData: Requesting Text Message Overlay");
            textQueue.add(new TextMessage(textId, 2500L));
            return true;
        }

        return false;
    }


    /* Releases the TextViewController */
    public void destroyTextController() {
        if (GameState.syncLogging) Log.d(logTag, "GameSyncData: Destroying TextViewController");
        // After this, getTextController returns null until createTextController or showMessages
        // creates a new one.
        textController = null;
    }


    public int getSelectedLevel() {
        return selectedLevel;
    }


    /* Sets the selected level if valid, returns the selected level */
    public int selectLevel(int newLevel) {
        // An invalid level, as judged by LevelTable.isValidScreen, leaves the previous selection
        // in place. The method returns whichever level is now selected.
        if (LevelTable.isValidScreen(newLevel,false) ) selectedLevel = newLevel;
        return getSelectedLevel();
    }


    public void resetSelectedLevel() {
        // -1 marks "no level selected".
        selectedLevel = -1;
    }


    /*
        BACKGROUND
        ----------
        Creates the background environment once.
    */
    public void createBackground() {
        // Logs on every call, but a background is only built the first time, so later calls keep
        // the existing one.
        if (GameState.syncLogging) Log.d(logTag, "GameSyncData: Creating Background Environment");
        if (background == null)
            background = new BackgroundEnvironment();
    }


    public boolean hasBackground() {
        return (background != null);
    }


    public BackgroundEnvironment getBackground() {
        return background;
    }


    public void createTouchState() {
        // Replaces any existing touch state and leaves touch inactive until setTouch is called.
        touchState = new ScreenScale();
        touchActive = false;
    }


    public void deactivateTouch() {
        touchActive = false;
    }


    /**
     * Creates the scale lazily, applies the new size and marks touch active, so one call is enough
     * before touch input is used.
     */
    public void setTouch(int newWidth, int newHeight) {
        if (touchState == null) {
            touchState = new ScreenScale();
            touchActive = false;
        }
        touchState.setSize(newWidth, newHeight);
        touchActive = true;
    }


    public ScreenScale getTouchState() {
        return touchState;
    }


    public boolean isTouchActive() {
        // Touch is reported active only when a touch state exists and setTouch has activated it.
        return (touchState != null) ? touchActive : false;
    }


    // Return ready status
    public boolean isReady() {
        // The constructor sets this to false. The field is public, so other code can set it
        // directly.
        return ready;
    }
}
