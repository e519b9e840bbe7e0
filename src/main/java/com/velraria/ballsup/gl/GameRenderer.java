package com.velraria.ballsup.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.velraria.ballsup.R;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.graphics.TextureResources;
import com.velraria.ballsup.ball.PlayScreen;
import com.velraria.ballsup.h.builder.BuildScreen;
import com.velraria.ballsup.h.menu.IntroScreen;
import com.velraria.ballsup.shot.ShotState;
import com.velraria.ballsup.state.BallState;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.a_toplevel.MainActivity;
import com.velraria.ballsup.a_toplevel.PersistentData;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Main OpenGL Renderer class.
 *
 */
public class GameRenderer implements GLSurfaceView.Renderer {

	// Pass a message to the Main Activity (ignored if it is no longer present)
	void postMessage(int what) {
		// The handler is static and can be cleared between this check and the send; that
		// NullPointerException is ignored and anything else propagates.
		if (MainActivity.handler != null) {
			try {
				MainActivity.handler.sendEmptyMessage(what);
			} catch (NullPointerException e) {
			} catch (Throwable t) {
				throw t;
			}
		}
	}

    float[] clearColor;

    /**
     * Frames left that clear colour without depth; counted down in both draw paths and set back to
     * 5 by start().
     */
    int warmupFrames = 5;

    boolean unlockPending = false;
    boolean gameOverPending = false;

    // Game Loop Flags
    boolean running = true;
	boolean muted = false;
	boolean firstFrame = true;

    // Intro Phase
    boolean introPhase = true;
    /**
     * Length of the intro phase in frames, counted once started and the GL surface are ready.
     */
    private static int INTRO_FRAMES = 3;
    int introFrames;


    // Sound Handling
    SoundPlayer sound = new SoundPlayer();

    // Pulsate Rates
    float cycleFraction = 1.0f;
    /**
     * cycleTime is the position in ms within the current half cycle, kept in 0 to cyclePeriod
     * after each wrap.
     */
    int cycleTime = 0;
    int cyclePeriod = 500;
    /**
     * Starts on a downswing from 1.0; cycleDirection true means the next wrap begins an upswing.
     */
    boolean cycleUp = false;
    boolean cycleDirection = true;

    // Slow Mode
    public boolean slowMode = false;

    // Lock Bonus
    public boolean bonusActive = false;

    // Texture Loading
    int textureCount = 0;
    /**
     * Both flags are reset by onSurfaceCreated; texturesFailed stays set until then and blocks
     * canRenderFrame.
     */
    boolean texturesLoaded = false;
    boolean texturesFailed = false;

    // Initialized Flags
    boolean ready = true;
    boolean resumeRequested = false;
    boolean started = false;
    boolean pausedByActivity = false;
    boolean stoppedByActivity = false;
    /**
     * True only between onSurfaceCreated and releaseResources, so sceneRenderer is non-null while
     * it is set.
     */
    boolean glReady = false;

    // Scene rendering state
    SpriteRenderer sceneRenderer = null;

    // Fps Calculation
    long[] frameTimes = new long[LevelTable.sampleSize];
    /**
     * sampleCount grows to sampleSize and stays there; sampleIndex is the next ring slot
     * overwritten after that.
     */
    int sampleCount = 0;
    int sampleIndex = 0;
    int fps = 0;
    long averageFrameTime = 0;

    // Screen Settings
    public Canvas	values = new Canvas();

    // Game Loop Timer Values (in milliseconds)
    private long lastFrameTime = System.currentTimeMillis() - 50;
    /**
     * Offsets keep the first measured delta near 50 ms instead of spanning start-up.
     */
    private long prevFrameTime = System.currentTimeMillis() - 100;

	/**
	 * Compared against pendingLevel in onDrawFrame to decide whether the 0x400 flag is sent.
	 */
	int statusMessage = R.string.empty_string;
    int pendingLevel = -1;

	// Ball Launch State (Used For Touch Detection)
    public BallState inputState;
	
	// List of Screens
    ShotState[] screens;


	/** Constructor to set the handler for creating the GLSurfaceView */
	public GameRenderer(Context context) {

    	// Initialise Stats Tracker
    	GameState.getStatsTracker().init(context);

    	// Initialise the Clear Colours
    	clearColor = new float[4];

    	// Mark New Session as Started
		GameState.getStatsTracker().resume();

        // Initialise Timers So later calculations do not generate excessive values
        lastFrameTime = System.currentTimeMillis()-50;
        // Re-seeded here so time spent constructing screens is not counted in the first frame.
        prevFrameTime = System.currentTimeMillis()-100;

        // Status String ID
		statusMessage = R.string.empty_string;
        pendingLevel = -1;

		// Prepare Frame
		GameState.getStatsTracker().createTouchState();

		// Initialise Animation State Locations
		inputState = new BallState();

		// Create a Screen Instance for each Level
		screens = new ShotState[3];
		// Slot index is the level number from getCurrentLevel: 0 intro, 1 play, 2 build. Slot 1 is
		// cast to PlayScreen elsewhere, so it must stay a PlayScreen.
		for (int cnt1 = 0; cnt1 < 3; cnt1++) {
			// Instantiate Level Screen
			if (cnt1 == 0) screens[cnt1] = (IntroScreen) new IntroScreen(cnt1);
			else if (cnt1 == 1) screens[cnt1] = (PlayScreen) new PlayScreen(cnt1);
			else if (cnt1 == 2) screens[cnt1] = (ShotState) new BuildScreen(cnt1, "Build Screen");
		}

        GameState.getStatsTracker().createBackground();

        // Start with Intro Screen
        startScreen(0, 0, 0, 0.0f);

        // Run introduction phase for a fixed number of frames
        introPhase = true;
        // Counted down in onDrawFrame; the frame that reaches zero also runs the full game update.
        introFrames = INTRO_FRAMES;

    }

    /**
     * Mark a resume as requested.
     */
    public void onResumeRequested() {
        // Clearing the stop flag lets computeFrameDelta return non-zero time again.
        resumeRequested = true;
        stoppedByActivity = false;
    }

    /**
     * Set Running Flag (To Manage The Game Loop)
     */
    public void setRunning(boolean run_state) {
		running = run_state;
    }

    /**
     * Start - Unpause Renderer Processing
     */
    public void start() {
        // With started false, onDrawFrame, updateScreen and canRenderFrame all skip their work.
        started = true;
        pausedByActivity = false;

        // Re-init timers so elapsed doesn't include time spent paused
        prevFrameTime = System.currentTimeMillis() - 100;
        // The next delta is measured from now minus 50 ms, so it is about 50 ms instead of the
        // whole paused span.
        lastFrameTime = System.currentTimeMillis() - 50;

        // Reset warmup frame count
        warmupFrames = 5;
    }

    /**
     * Pause - Mark renderer as paused and stop the sound
     */
    public void pause() {
        // Outside test and debug mode this also makes computeFrameDelta return zero.
        pausedByActivity = true;
        // Mark renderer as inactive
        started = false;

        // Pause foreground sound
        if (sound != null) {
            sound.stop();
        }
    }

    /**
     * Stop - Ensures the Game Loop Waits When App Is In Background
     */
    public void onStopRequested() {
        stoppedByActivity = true;
        resumeRequested = false;

        // Restart the play screen if it is settled or returning
        if (getCurrentLevel() == 1
        	&& hasActiveScreen()
            && (screens[getCurrentLevel()].isSettled()
            	|| screens[getCurrentLevel()].isReturning())) {

			// getCurrentLevel() is read again after selectLevel, so the screen started is
			// whichever level the tracker reports after that call.
			GameState.getStatsTracker().selectLevel(0);
			int screenId = LevelTable.getScreenId(getCurrentLevel());
			screens[getCurrentLevel()].start(screenId, 0, 0, 0.0f);

	    }

		// Clear State
        if (GameState.getStatsTracker() != null) {
            // Release GL textures
            if (GameState.getStatsTracker().getGLTextures() != null) {
                // loadTextures later loads only the textures the bank reports as missing.
                GameState.getStatsTracker().getGLTextures().unloadAll();
            }
            GameState.getStatsTracker().deactivateTouch();
        }

        // Pause foreground sound
        if (sound != null) {
            sound.stop();
        }
    }

    /**
     * Release GL resources - Called when GLSurfaceView is destroyed
     */
    public void releaseResources() {
        // glReady false keeps onDrawFrame and loadTextures idle until the next onSurfaceCreated.
        if (sceneRenderer != null) {
            sceneRenderer.release();
        }
        glReady = false;
    }

    /**
     * Deactivate the Renderer
     */
    public void deactivate() {
    	// Tell Game Loop To Finish
		running = false;
    }
    
    /**
     * Get The Running Flag Value.
     * 
     * @return	Boolean - Running Flag Value
     */
    public boolean isRunning() {
    	// Return the Running Flag
    	return running;
    }
    
    /**
     * Get Current Level (Screen) Value
     * 
     * @return	int = Level (Screen) Currently Being Displayed
     */
	public int getCurrentLevel() {
		// The level lives in the stats tracker, so repeated calls within one method can differ
		// once selectLevel or startScreen has run.
		return GameState.getStatsTracker().getSelectedLevel();
	}

	/**
	 * Get Screen Status Text (To Display To User)
	 * 
	 * @return	Integer - Status Text Resource ID
	 */
	public int getStatusText() {
		return statusMessage;
	}
    
    /**
     * Store the value the status text is compared against
     * 
     * @param level	int = Value To Store
     */
    public void setCurrentLevel(int level) {
    	// While statusMessage differs from this value and is not -1, each frame sends the 0x400
    	// flag.
    	pendingLevel = level;
    }
    
    /**
     * Store Screen Size (For Stretching Button To Screen)
     * @param width		int = Screen Width
     * @param height	int = Screen Height
     */
    public void storeScreenSize(int width, int height) {

		// Store the size of canvas
		values.setValue(Canvas.FIELD_X, 0);
		values.setValue(Canvas.FIELD_Y, 0);
		values.setValue(Canvas.FIELD_SCALE_X, width);
		values.setValue(Canvas.FIELD_SCALE_Y, height);
		// Scaled size is currently the raw size.
		values.setValue(Canvas.FIELD_ANGLE, width);  		// Need To Handle Scaling
		values.setValue(Canvas.FIELD_SPEED, height);	// Need To Handle Scaling
		values.markChanged();
        // Register Screen Size With Game State
		GameState.getStatsTracker().setTouch(width, height);

    }
    
    /**
     * See if Screen Can Be Safely Rendered.
     * 
     * @return	Boolean - <b>True</b> = Can Be Rendered, <b>False</b> = Otherwise
     */
    public boolean canRenderFrame() {
        // Needs at least one successfully loaded texture and no failure since the surface was
        // created.
        return started && textureCount > 0 && !texturesFailed && glReady;
    }

    /**
     * Advance the Pulse Cycle
     */
    private void advanceCycle(long delta) {
        // Limit step to one period
        if (delta > cyclePeriod) delta = cyclePeriod;
        
        // Add Increment  
        cycleTime += delta;
            
        // Check for Overflow
        if (cycleTime >= cyclePeriod) {
            // Subtracting keeps the overshoot; delta is capped at one period above, so one
            // subtraction is enough.
            cycleTime -= cyclePeriod;
            // Flip Direction
            if (cycleDirection) {
                // Now on upswing
                cycleUp = true;
                cycleDirection = false;
            } else {
                // Now on downswing
                cycleUp = false;
                cycleDirection = true;
            }
        }

        // Check Offset
        float fraction = (float) cycleTime / (float) cyclePeriod;
        // Rising half uses the fraction, falling half its complement: 40 of 500 ms gives 0.08
        // rising or 0.92 falling.
        if (cycleUp) cycleFraction = fraction;
        else cycleFraction = 1.0f - fraction;

        // Check Values
        if (cycleFraction < 0.0f) cycleFraction = 0.0f;
        // A negative delta can push cycleTime below zero, so the fraction is clamped to 0..1.
        if (cycleFraction > 1.0f) cycleFraction = 1.0f;
        
    }
    
    /**
     * Calculate Game Loop Frame Rate
     */
    private void recordFrameTime(long delta) {
    	
    	// Add new Frame Time to Vector and keep track of vector index    	
    	int ix;
    	long avg = 0;
    	int n = 0;

    	// For the first sampleSize samples, we just add values to the array in order
    	if (sampleCount < LevelTable.sampleSize) {
    		// Fill phase: slots are used in order until sampleSize samples exist.
    		ix = sampleCount;
    		sampleCount++;
    	} else {
    	    // Once we have sampleSize samples, overwrite the sample at sampleIndex,
    	    // then advance the index (wrapping at sampleSize)
    	    ix = sampleIndex;
    	    // Ring phase: the oldest sample is overwritten and the index wraps at sampleSize.
    	    sampleIndex++;
    	    if (sampleIndex >= LevelTable.sampleSize)
    	    	sampleIndex = 0;
    	}    	
    	// Add New Value Into Position Indicated By Index
    	frameTimes[ix] = delta;
		
    	// Total Outstanding Values
		avg = 0;
		n = 0;
		// Only filled slots are averaged, so early frames average fewer than sampleSize samples.
		for (int i = 0; i < sampleCount; i++) {
		    avg += frameTimes[i];
			n++;
		}
		if (n > 0)
			avg /= n;
	  
		averageFrameTime = avg;
		
		// Integer division: an average of 16 ms gives 62 fps; an average of 0 leaves fps at 1000.
		fps = 1000;
		if (averageFrameTime > 0)
			fps /= averageFrameTime;

    }
    
    /**
     * Determine Frame Category &
     * Delegate Input To Relevant Screen
     */
    public int updateScreen() {
    	
    	// Returns 0 when any precondition fails, so callers get 0 for no valid screen.
    	int ret = 0;
    	
    	// If Range Check Passed
    	if (started
    	  && glReady
    	  && GameState.getStatsTracker().isTouchActive()
    	  && screens != null
    	  && getCurrentLevel() >= 0
    	  && getCurrentLevel() < screens.length
    	  && screens[getCurrentLevel()] != null) {
	    	
	    	// Only level 1 is a music level, so the else branch always runs on the play screen and
	    	// the casts of screens[1] hold.
	    	if (!LevelTable.isMusicLevel(getCurrentLevel())) {
			   	// Input handled by the current screen
		    	ret = screens[getCurrentLevel()].resolve(values, GameState.getStatsTracker().getTouchState());
		    } else {
		   		// Handle Touch Input
				boolean active = inputState.isFlagged();
				inputState.setFlagged(active);
	       		inputState.resolve(values, GameState.getStatsTracker().getTouchState());

				// Input is passed on to the screen unless a control claimed it
				int passToScreen;
				int handled;
				// A bonus press is the only case that reports the input as handled (return 1).
				if (inputState.hasFlag(BallState.BONUS_PRESSED) && getCurrentLevel() == 1) {
					bonusActive = true;
					((PlayScreen) screens[1]).activateBonus();
					passToScreen = 0;
					handled = 1;
				} else {
					passToScreen = 1;
					handled = 0;
				}
				// Held or released states of any control keep the touch from reaching the screen.
				if (inputState.hasFlag(BallState.BONUS_HELD)) {
					passToScreen = 0;
				}
				if (inputState.hasFlag(BallState.BONUS_RELEASED)) {
					passToScreen = 0;
				}
				// Normal and slow presses switch slow mode on the play screen and are not passed
				// on.
				if (inputState.hasFlag(BallState.NORMAL_PRESSED) && getCurrentLevel() == 1) {
					slowMode = false;
					((PlayScreen) screens[1]).disableSlowMode();
					passToScreen = 0;
				}
				if (inputState.hasFlag(BallState.NORMAL_HELD)) {
					passToScreen = 0;
				}
				if (inputState.hasFlag(BallState.NORMAL_RELEASED)) {
					passToScreen = 0;
				}
				if (inputState.hasFlag(BallState.SLOW_PRESSED) && getCurrentLevel() == 1) {
					slowMode = true;
					((PlayScreen) screens[1]).enableSlowMode();
					passToScreen = 0;
				}
				if (inputState.hasFlag(BallState.SLOW_HELD)) {
					passToScreen = 0;
				}
				// A slow-button release leaves ret at 0, so the screen's resolve is skipped that
				// frame even when passToScreen is 1.
				if (!inputState.hasFlag(BallState.SLOW_RELEASED)) {
					ret = passToScreen;
				}
				if (ret != 0) {
					screens[getCurrentLevel()].resolve(values, GameState.getStatsTracker().getTouchState());
				}
				// The return value reflects only the bonus press, not whether the screen consumed
				// the input.
				ret = handled;
		    }

		} else
    		ret = 0;	// Invalid, So Don't Call Input Routine
    		
    	return ret;
    }

    /**
     * Clear Calling Activity Pending Flag
     */
    public void clearGameOverPending() {
    	gameOverPending = false;
    }

    /**
     * False when no valid screen exists; otherwise the current screen's reverseNow() answer.
     */
    public boolean isCurrentScreenDone() {
    	if (screens == null) return false;
    	if (getCurrentLevel() < 0) return false;
    	if (getCurrentLevel() >= screens.length) return false;
    	if (screens[getCurrentLevel()] == null) return false;
    	return screens[getCurrentLevel()].reverseNow();
    }

    /**
     * Start Screen For Current Frame
     *
     * @return	boolean - Whether the previous screen was a menu screen
     */
    public boolean startScreen(int screenId, int parent, long time, float angle) {

        if (screens == null)
        	return false;

        // Completed Frame Index
        int saveId = getCurrentLevel();
        
        // Whether The Previous Screen Is A Menu Screen
        boolean result = LevelTable.isMenuScreen(saveId);

		// Make Sure Current Screen Is Reset For Next Time Around
		if (saveId >= 0
		  && saveId < screens.length
		  && screens[saveId] != null) {
			// The screen being left is reset first, so returning to it later begins from its
			// initial state.
			screens[saveId].reset();
		}

		// If We've Just Cleared A Game, Reinitialise Relevant Screen
		if (getCurrentLevel() == 1 && GameState.getStatsTracker().isLoaded()) {
			// Leaving the play screen after a win (PlayScreen marks the tracker loaded at the exit):
			// the next level is unlocked and selected while it is within the unlocked floor; past
			// the floor, gameOverPending is set instead.
			int currBoard = GameState.getPersistentData().getNextLevel();
        	if (currBoard > GameState.getPersistentData().getSelectedLevel()) {
            	if (currBoard <= GameState.getPersistentData().getUnlockedLevelFloor()) {
					if (!GameState.getPersistentData().isLevelUnlocked(currBoard)) {
						// Unlock next level
						if (GameState.getPersistentData().unlockLevel(currBoard))
							unlockPending = true;
					}
					// Make Active
					GameState.getPersistentData().selectNextLevel();
                	// Forces a restart of the play screen on the newly selected level, whatever
                	// screen was requested.
                	screenId = 1;
              	} else {
                    // Completed Path
                    gameOverPending = true;
                  }
        	}
        }
        
        // Launch requested screen if slot available and valid screen requested
        if (screenId >= 0 && screens != null
          && screenId < 3 && screenId < screens.length
          && screens[screenId] != null) {

    		// Launch Screen
            GameState.getStatsTracker().selectLevel(screenId);
    		// getScreenId maps levels 0, 1, 2 to ids 1, 2, 0; the level is read after selectLevel.
    		int screenIdx = LevelTable.getScreenId(getCurrentLevel());
			screens[getCurrentLevel()].start(screenIdx, parent, time, angle);

            // Do initial frame setup
    		if (getCurrentLevel() != 0) {
				screens[getCurrentLevel()].computeFlags(0, values, GameState.getStatsTracker().getTouchState(), sceneRenderer);
			}
      		// Returns early without a GL context, as on the call from the constructor before
      		// onSurfaceCreated.
      		loadTextures();
      	}

      	// Describes the screen that was left, read before the reset and switch.
      	return result;

    }

    /**
     * Called For Every New Frame
     */
    @Override
    public void onDrawFrame(GL10 gl) {

        // Load textures if the surface is ready but none have been loaded yet
        if (glReady && textureCount == 0)
            loadTextures();

    	// Determine If Ready To Render Frame

        boolean ready = false;
        // This local ready shadows the field of the same name; only the local decides whether the
        // game updates this frame.
        boolean isActive = false;
		if (glReady && started) {
            // Intro frames only clear and advance the background by 1 ms, with no game update
            // until the countdown ends.
            if (!introPhase) {
    			ready = true;
            } else {
                isActive = isRunning();
                // Guards against a counter above INTRO_FRAMES.
                if (introFrames > INTRO_FRAMES)
                    introFrames = INTRO_FRAMES;
                fillClearColor(clearColor);
                clearColor[3] = 1.0f;
                boolean clearDepth = true;
                if (warmupFrames > 0) {
                    warmupFrames--;
                    clearDepth = false;
                }
                // sceneRenderer is non-null here because glReady is set only after
                // onSurfaceCreated creates it.
                sceneRenderer.clearBuffers(clearColor, !clearDepth);
                renderBackground(1L);
                introFrames--;
                if (introFrames <= 0) {
                    introPhase = false;
                    ready = true;
                }
            }
		}
		
    	long elapsed = 0;

    	
    	if (ready) {

    		GameState.getPersistentData();

	    	// Get Next Frame Elapsed Time In ms
	    	elapsed = computeFrameDelta();
            GameState.setTimerDelay(elapsed);

	        // Update pulse cycle
            advanceCycle(elapsed);

            // Determine FPS
            recordFrameTime(elapsed);

            if (screens != null) {

                boolean clearDepth = true;
                // Clear colour is read per level, so a level change alters the background colour
                // on the next frame.
                fillClearColor(clearColor);
                if (warmupFrames > 0) {
                    warmupFrames--;
                    clearDepth = false;
                }
                sceneRenderer.clearBuffers(clearColor, !clearDepth);

                // Check Values Up To Date
                syncScoreData();

                GameState.isPauseEnabled();
                GameState.setTimerDelay((int) elapsed);

                // Update The Background
                renderBackground(elapsed);
                // Background is drawn first so everything the screen and ball state draw
                // afterwards lands on top.
                renderForeground();

                canRenderScreen();

                int frame = getCurrentLevel();

                // Per Frame Screen Update
                updateActiveScreen(elapsed);
                if (frame != getCurrentLevel()) {
                }

                // Event Processing
                updateInput(elapsed);

                // Per Frame Rendering
                renderOverlay();

                // Frame Update
                updateFrame(elapsed);

                updateUnused(elapsed);
            }
	        
		}

        // Update Sound State
        if (sound != null)
        	updateSound();

        // Notify Parent Activity
        int flags = 0;
    	// Flag bits sent to the Activity: 0x200 game over pending, 0x80 running during the intro,
    	// 0x400 status text changed, 0x100 on every frame.
    	if (gameOverPending)
    		flags = flags | 512;
    	if (isActive)
    		flags = flags | 0x80;
    	// unlockPending is consumed once and becomes the status message.
    	if (unlockPending) {
    		unlockPending = false;
    		statusMessage = R.string.gameover_next_level_unlocked;
    	}
    	if (statusMessage != pendingLevel && statusMessage != -1)
    		flags = flags | 0x400;
    	flags = flags | 0x100;
    	postMessage(flags);

        // Blocks until all GL commands of this frame have completed.
        GLES20.glFinish();

    }

    /**
    *  Update Sound State.
    */
    private void updateSound() {
    	// Initialise if not already initialised
    	if (sound == null)
    		sound = new SoundPlayer();

    	// Make sure it is in the correct state
    	boolean play = (started && glReady);
	    // With play false the player does nothing and any current track keeps its state.
	    sound.play(GameState.getStatsTracker().getContext(), getCurrentLevel(), play, muted);
    }
    /**
     * Compute the time elapsed since the previous frame (in ms).
     */
    private long computeFrameDelta() {
        // Settled play screen with slider ready: no adjustment applied
        if (GameState.getStatsTracker().getSelectedLevel() == 1) {
            PlayScreen playScreen = (PlayScreen) screens[1];
            if (playScreen != null && playScreen.isSettled() && playScreen.isSliderReady()) {
            }
        }

        // lastFrameTime of the previous call becomes this frame's start.
        prevFrameTime = lastFrameTime;
        lastFrameTime = System.currentTimeMillis();

        // Only the first frame is limited to 100 ms, so start-up time is not counted.
        if (firstFrame) {
            if (prevFrameTime < (lastFrameTime - 100))
                prevFrameTime = lastFrameTime - 100;
            firstFrame = false;
        }

        long delta = lastFrameTime - prevFrameTime;

        // Force Frame Timer to jump to next 10 ms boundary
        long sleepMs = 10 - (lastFrameTime - prevFrameTime) % 10;

        // For a non-negative gap sleepMs is 1 to 10, so every frame sleeps on the GL thread: a 33
        // ms gap sleeps 7 ms and reports 40.
        if (sleepMs > 0) {
            try {
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The sleep is added to lastFrameTime so the next delta starts after it and is not
            // counted twice.
            lastFrameTime += sleepMs;
            delta += sleepMs;
        }

        // Upper limit
        if (delta > 250)
            delta = 250;

        // Freeze elapsed time when interstitial ad is pending/showing or when
        // the Activity has paused or stopped us
        if (!GameState.isTestMode() && !GameState.isDebugMode()) {
            // Time does not advance while the Activity has paused or stopped the renderer, so game
            // state freezes.
            if (pausedByActivity || stoppedByActivity) {
                if (GameState.renderLogging)
                    Log.d("Game Loop", "Activity paused - forcing zero progress");
                delta = 0;
            }
        } else {
            if (GameState.renderLogging)
                Log.d("Game Loop", "Interstitial pending/showing - forcing zero progress");
            delta = 0;
        }

        // Freeze timer on play screen when balls are active
        if (getCurrentLevel() == 1
            && inputState != null
            && inputState.isActive(getCurrentLevel())) {
            delta = 0;
        }

        if (GameState.getStatsTracker().hasPending())
            delta = 0;

        if (GameState.isPauseEnabled())
            delta = 0;

        return delta;
    }

    /**
     * Fill the supplied array with clear color values for the current level.
     */
    private boolean fillClearColor(float[] colors) {
        // Needs at least four slots; returns false and leaves the array unchanged otherwise.
        if (colors == null || colors.length < 4) {
            return false;
        }
        colors[0] = LevelTable.getColorRed(getCurrentLevel());
        colors[1] = LevelTable.getColorGreen(getCurrentLevel());
        colors[2] = LevelTable.getColorBlue(getCurrentLevel());
        // Alpha is always opaque, whatever the table holds.
        colors[3] = 1.0f;
        return true;
    }

    /**
     * Whether low detail mode is selected
     */
    boolean isLowDetail() {
    	PersistentData data = GameState.getPersistentData();
    	if (data != null ) {
	    	// False when no persistent data exists.
	    	return data.getBoolean(PersistentData.FlagKey.LOW_DETAIL_SELECTED.ordinal());
    	}

     	return false;
    }

    /**
     * See if there is an active Screen class
     * @return	boolean - True = Active Screen Available
     */
    private boolean hasActiveScreen() {
    	// isValidScreen(…, false) limits the level to 0..2, matching the three screen slots.
    	return (screens != null && LevelTable.isValidScreen(GameState.getStatsTracker().getSelectedLevel(), false)
        		&& getCurrentLevel() >= 0
        		&& getCurrentLevel() < screens.length
        		&& screens[getCurrentLevel()] != null);
    }

    /**
     * Sync screen size with canvas values
     */
    private void syncScoreData() {
        // The canvas size is pushed to the tracker only while the tracker reports it is not
        // synced.
        if (GameState.getStatsTracker().isTouchActive()) {
            // Do nothing
        } else {
            // Check Values Up To Date
            if (values.isChanged())
                GameState.getStatsTracker().setTouch(values.getValue(Canvas.FIELD_SCALE_X), values.getValue(Canvas.FIELD_SCALE_Y));
        }
    }

    /**
     * Advance the background animation.
     */
    private void renderBackground(long elapsed) {

        // Load Background If Not Ready
        if (!GameState.getStatsTracker().hasBackground()) {
            // Loading is retried every frame until the tracker reports the background ready.
            GameState.getStatsTracker().createBackground();
        }

    	if (GameState.getStatsTracker().hasBackground()) {
    		// Calculate Frame Using Sprite
        	GameState.getStatsTracker().getBackground().update((int) elapsed, GameState.getStatsTracker().getTouchState(), GameState.getStatsTracker().getSpeed());
    	} else {
            Log.d("Background Render", "NOT Instatiated");
    	}
		
	}

    /**
     * Render the background onto the Screen
     */
    private void renderForeground() {

    	if (GameState.getStatsTracker().hasBackground()) {
        	if (GameState.getStatsTracker().getBackground().isReady()) {
				// Render Background
        		GameState.getStatsTracker().getBackground().draw(sceneRenderer, values, true, false, 1.0f);
			} else {
                Log.d("GameLoop", "Background NOT Ready to render");
			}
    	} else {
            Log.d("GameLoop", "Background NOT Instatiated");
    	}
	}

    /**
     * Whether the active screen loops (gravity or low power mode enabled)
     *
     * @return	boolean - True = Loops, False = Otherwise
     */
    private boolean canRenderScreen() {
		// Bitwise OR evaluates both flags; only levels 0 and 2 report true, and only when either
		// flag is set.
		return (hasActiveScreen() && LevelTable.loopsMusic(getCurrentLevel(), GameState.gravityEnabled|GameState.lowPowerMode));
    }

    /**
     * Set Touch Mode To Main Screen
     * @return	Boolean, True - Ball state input paused
     */
    private boolean updateTouchMode() {

    	// Check Touches
    	boolean ret = false;
    	if (hasActiveScreen()) {
    		ret = LevelTable.isMusicLevel(getCurrentLevel());
    		// While rolling or stopped, the music flag of the screen's last frame is used instead
    		// of the current level's.
    		if (screens[getCurrentLevel()].isRolling() || screens[getCurrentLevel()].isStopped())
        		ret = LevelTable.isMusicLevel(screens[getCurrentLevel()].getLastFrame());

	    	// Ball-state input is paused when the chosen level is a music level and resumed
	    	// otherwise.
	    	if (ret)
	    		inputState.pause();
	    	else
	    		inputState.resume();
    	}

    	return ret;
    }

    /**
     * Render the Overlays onto the View
     */
    private void renderOverlay() {
    	// If a screen is available and at rest then this screen will be displayed
    	if (hasActiveScreen() && screens[getCurrentLevel()].isSettled()) {
    		// Collision drawing here runs only for a settled screen.
    		screens[getCurrentLevel()].checkCollision(sceneRenderer, values, isLowDetail());
    	}

    }

    /**
     * Update the active screen. If it reports that it has finished,
     * start the screen it names.
     */
    private boolean updateActiveScreen(long elapsed) {

    	boolean ret = false;

    	if (hasActiveScreen()) {
			// Per Frame Screen Updates
			int status = screens[getCurrentLevel()].computeFlags((int) elapsed, values, GameState.getStatsTracker().getTouchState(), sceneRenderer);
	    	// Update Status Text
	    	statusMessage = screens[getCurrentLevel()].getShotIndex();
	    	// Status 1 means the screen has finished and names the screen to start next.
	    	if (status != 1) {
				// Check For Collisions On The Updated State
				screens[getCurrentLevel()].checkCollision(sceneRenderer, values, isLowDetail());
			} else {
	    		// Begin New Screen
	    		int currLevel = getCurrentLevel();
	            // The level is saved first because startScreen changes what getCurrentLevel
	            // returns.
	            ret = startScreen(screens[currLevel].getLastFrame(), screens[currLevel].getLastSlot(), screens[currLevel].getLastTime(), screens[currLevel].getLastPower());
	    	}
    	}

    	return ret;
    }

    /**
     * Update the ball state for this frame.
     */
    private void updateInput(long elapsed) {

    	if (inputState != null)
    		inputState.computeFlags((int) elapsed, values, GameState.getStatsTracker().getTouchState(),sceneRenderer);

    }

    /**
     * Do Per Frame Updates
     * @param elapsed	Time elapsed in ms
     */
    private void updateFrame(long elapsed) {

    	// Refresh Touch State For This Frame
    	updateTouchMode();

        boolean isLowDetail = false;
    	PersistentData persistentData = GameState.getPersistentData();
    	if (persistentData != null )
    		isLowDetail = persistentData.getBoolean(PersistentData.FlagKey.LOW_DETAIL_SELECTED.ordinal());
        // Collision checks run only while the ball state is neither idle nor stopped.
        if (hasActiveScreen() && inputState != null && !inputState.isIdle() && !inputState.isStopped()) {
            // Check Ball State Hit Screen State Items
			inputState.checkCollision(sceneRenderer, values, isLowDetail);
        }
    }

    /**
     * Do Per Frame Updates
     * @param elapsed	Time elapsed in ms
     */
    private void updateUnused(long elapsed) {
    }

    /**
     * Called when the surface changes size.
     * Stores the new size and notifies the Activity.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GameState.setScreenSize(width, height, width / GameState.getZoom(), height / GameState.getZoom());
        storeScreenSize(width, height);
        // Null before the first onSurfaceCreated; the size is still stored for later frames.
        if (sceneRenderer != null) {
            sceneRenderer.setViewportSize(width, height);
        }
        // Notify Activity of the surface change
        postMessage(32);
    }

    /**
     * Called when the surface is created.
     * Initialise GL rendering state.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Reset texture state on new surface creation
        textureCount = 0;
        // Counts start again on every new surface, so textures are loaded again.
        texturesLoaded = false;
        texturesFailed = false;

        // Initialise scene renderer
        sceneRenderer = new SpriteRenderer();
        glReady = true;

        // Load textures
        loadTextures();
    }

    /**
     * Load all support textures into memory
     */
    public boolean loadTextures() {
        if (GameState.textureLoadLogging)
            Log.d("Game Loop", "Load Textures");

        // Requires a valid GL context
        if (!glReady || sceneRenderer == null) {
            // Returns false before onSurfaceCreated, as on the call from the constructor.
            return false;
        }

        int count = TextureResources.getBankSize(0);
        boolean result = true;

        for (int i = 0; i < count; i++) {
            // Only load textures that are missing
            if (!GameState.getStatsTracker().getGLTextures().isTextureLoaded(0, i)) {
                // The last argument is true only for the first texture attempted after surface
                // creation.
                if (!GameState.getStatsTracker().getGLTextures().loadTexture(GameState.getStatsTracker().getContext(), 0, i, !texturesLoaded)) {
                    // Output Failure Message
                    if (GameState.renderLogging)
                        Log.e("Game Loop", "Load Texture " + Integer.toString(i) + " - FAILED");
                    result = false;
                } else {
                    textureCount++;
                    if (GameState.renderLogging)
                        Log.d("Game Loop", "Load PERMANENT Texture " + Integer.toString(i) + " - SUCCESS");
                }
                // Set after any attempt, failed or not.
                texturesLoaded |= true;
            }
        }

        if (result && GameState.textureLoadLogging)
            Log.d("Game Loop", "PERMANENT Textures already were or have just been loaded");

        // Notify Activity of failure
        if (!result) {
            // Stays set until the next onSurfaceCreated, so canRenderFrame stays false.
            texturesFailed = true;

            postMessage(64);
        }

        return result;

    }

}
