/*
 * Runs one level of play: it sets up the portals, rising water, steering sliders, a pool of burst
 * effects, loss and star animations and a skip button, then turns each frame's base-class flags
 * into actions. Setup is lazy: checkEffect prepares each piece against the ScreenScale and reports
 * overall readiness, and launch, showSliders and hideSliders do nothing until it returns true.
 * computeFlags scales elapsed time by timeRate, advances the map, ball, water and effects, then
 * drains the cell queue that the ball update filled, reacting to what the ball touched. resolve
 * handles touches, checkCollision draws, and getShotIndex returns the current message resource id
 * or the paused text. The parts share boolean phase flags (exited, sunk, selfDestroyed,
 * skipAvailable, the slider states) and the global stats tracker that holds the ball and the level
 * map.
 */
package com.velraria.ballsup.ball;

import android.util.Log;

import com.velraria.ballsup.R;
import com.velraria.ballsup.animation2.Easing;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.gl.SoundManager;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.a_toplevel.GameSyncData;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.LiveMap;
import com.velraria.ballsup.map.SkyLayer;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.h.d.physics.IntTripleQueue;
import com.velraria.ballsup.h.d.physics.SpriteMap;
import com.velraria.ballsup.shot.Shot;
import com.velraria.ballsup.shot.ShotState;

/**
 * Each overridden hook here (checkEffect, launch, roll, resolve, computeFlags, checkCollision)
 * calls the Shot version first, and that result decides whether the extra work runs.
 */
public class PlayScreen extends Shot implements
        ShotState {

    /**
     * String resource id that getShotIndex hands out. launch sets it to -1, each computeFlags
     * starts it at the empty string, and ball updates, events or the message queue then overwrite
     * it.
     */
    int messageId;
    /**
     * Holds up to ten pending message ids, with the head at index 0; computeFlags shows them one
     * at a time on a 2500 ms timer.
     */
    int messageQueue[];
    /**
     * Number of valid entries at the front of messageQueue; zero means the timer is not run.
     */
    int messageCount;
    /**
     * Milliseconds of scaled time left before the queue head becomes messageId; it is reset to
     * 2500 after each message is shown.
     */
    long messageTimer;

    /**
     * Tapping the entry portal starts the ball; it is placed each frame at the level map's left
     * point and opens at angle 90 in launch.
     */
    EntryExitIcon entryPortal;
    /**
     * Placed at the map's right point; all three exit portals open at angle -90 and close once the
     * ball has exited.
     */
    EntryExitIcon mainExitPortal;
    /**
     * Placed at the map's corner A, while the right wrap portal uses corner B.
     */
    EntryExitIcon leftWrapExitPortal;
    EntryExitIcon rightWrapExitPortal;
    /**
     * Water strips laid out each frame at waterLevel and drawn over the ball.
     */
    WaterStripSet water;
    /**
     * Water height in map rows. It starts at -1000 so the water sits far below the map until
     * launch sets it to 0, then rises while the ball is in play, capped at rows + 1.
     */
    float waterLevel;
    /**
     * Fixed pool of ten burst effects; every spawn takes the first slot that is not busy.
     */
    StarBurst[] fireworks;
    /**
     * Countdown in milliseconds to the next random celebration burst after the ball has exited.
     */
    long fireworkTimer;
    /**
     * Ball animation shown after a loss; it is updated and drawn only while lost is true.
     */
    BallManager loseAnimation;
    /**
     * Star chain shown after a win via triggerSkip(..., true); its picked-up stars spawn bursts.
     */
    CollectedStarManager chain;
    /**
     * Button that appears once the ball has left after a win or a loss; pressing it ends the
     * screen through startReverse.
     */
    EntryExitIcon2 skipButton;

    /**
     * Together with the next three fields, a box extending 2 units each way from the ball's
     * position at exit; random celebration bursts are placed inside it.
     */
    float exitMinX;
    float exitMaxX;
    float exitMinY;
    float exitMaxY;

    /**
     * Set by triggerLoss and cleared by launch; it makes roll hide the loss animation and allows
     * it to be drawn.
     */
    boolean lost;
    /**
     * Set by activateBonus and cleared by launch.
     */
    boolean collectsEnabled;
    /**
     * Becomes true once triggerSkip slides the button in. This is what stops the win and loss
     * branches in computeFlags from firing again on later frames.
     */
    boolean skipAvailable;
    /**
     * Set by a touch on the skip button in resolve; computeFlags then starts the reverse once the
     * screen is not rolling.
     */
    boolean skipPressed;
    /**
     * Stars collected in this run (bursts for causes 16 to 21). On exit it is stored as the
     * level's best if higher, and it is passed to the chain animation.
     */
    int starCount;

    /**
     * Set by abort and cleared by reset.
     */
    boolean aborted;
    /**
     * Only changes what getShotIndex returns; computeFlags keeps running while paused.
     */
    boolean paused;
    /**
     * Multiplies the elapsed milliseconds at the start of computeFlags; it is fullFactor normally
     * and slowFactor in slow mode.
     */
    float timeRate = fullFactor;

    /**
     * Queue of (cause, row, column) triples. The ball update fills it, computeFlags clears it
     * before each map update and drains it afterwards.
     */
    IntTripleQueue cellIterator;
    /**
     * The two slider bars and the locator knob move through their show and hide drags together,
     * and computeFlags reads their joint state.
     */
    SliderControl sliderLeft;
    SliderControl sliderRight;
    SliderControl locator;
    /**
     * The four slider phase flags. showSliders and hideSliders set them directly, and computeFlags
     * rederives them every play frame so that exactly one is true.
     */
    boolean sliderIdle;
    boolean sliderShown;
    boolean sliderActive;
    boolean slidersHiding;
    /**
     * Number of touches that fell inside the steering band on the last resolve; while it is zero,
     * computeFlags eases the steering fraction back to 0.
     */
    int touchCount;
    /**
     * Passed to every updateBall call along with cellIterator.
     */
    SpriteMap touchTracker;

    /**
     * Water rise in rows per second, taken from AnimationTable's default at launch.
     */
    float waterSpeed;
    /**
     * Allows only one splash burst per entry into the water; it is cleared when no ball frame
     * value is below the water level.
     */
    boolean splashed;
    /**
     * The outcome flags exited, selfDestroyed and sunk are set by cell events or the water check
     * and cleared by launch; once the ball is off-screen they choose the win or loss path.
     */
    boolean exited;
    boolean selfDestroyed;
    boolean sunk;
    /**
     * True when the star chain was started by a win; it gates chain retraction in roll and chain
     * drawing.
     */
    boolean chainActive;

    /**
     * Creates every component up front but leaves the scale-dependent setup to checkEffect, which
     * needs a ScreenScale. It also resets the tracker's offset and creates the ball before reset
     * clears aborted and paused.
     */
    public PlayScreen(int shotIndex) {

        super(shotIndex);

        messageId = -1;
        messageQueue = new int[10];
        messageCount = 0;

        // Each portal's type is passed as an enum ordinal; the three exits share the EXIT type.
        entryPortal = new EntryExitIcon(EntryExitIcon.Type.ENTRY.ordinal());
        mainExitPortal = new EntryExitIcon(EntryExitIcon.Type.EXIT.ordinal());
        leftWrapExitPortal = new EntryExitIcon(EntryExitIcon.Type.EXIT.ordinal());
        rightWrapExitPortal = new EntryExitIcon(EntryExitIcon.Type.EXIT.ordinal());
        water = new WaterStripSet();
        waterLevel = -1000.0f;
        fireworks = new StarBurst[10];
        // Fills all ten slots so the first-free-slot search in spawnFirework can find a burst at
        // once.
        for (int i=0; i<10; i++) {
            fireworks[i] = new StarBurst();
        }
        loseAnimation = new BallManager();
        chain = new CollectedStarManager();
        skipButton = new EntryExitIcon2();
        cellIterator = new IntTripleQueue();
        // Each slider is built from its SliderPart ordinal with the same remaining arguments.
        sliderLeft = new SliderControl(SliderControl.SliderPart.SLIDER_LEFT.ordinal(), 0, true, true, 0);
        sliderRight = new SliderControl(SliderControl.SliderPart.SLIDER_RIGHT.ordinal(), 0, true, true, 0);
        locator = new SliderControl(SliderControl.SliderPart.LOCATOR.ordinal(), 0, true, true, 0);
        sliderIdle = true;
        sliderShown = false;
        sliderActive = false;
        slidersHiding = false;
        touchCount = 0;
        // The tracker's offset and ball must exist before checkEffect calls placeBall on it.
        GameState.getStatsTracker().resetOffset();
        GameState.getStatsTracker().createBall();
        touchTracker = new SpriteMap();
        reset();
    }

    /**
     * Marks the run aborted, sets the aborted message and starts the reverse. With the rate dialog
     * enabled it reverses from frame 0; otherwise it reverses from the last frame. Slot, time and
     * power always come from the base class.
     */
    public void abort() {
        aborted = true;
        messageId = R.string.playing_aborted;
        if (GameState.rateDialogEnabled) {
            startReverse(0, super.getLastSlot(), super.getLastTime(), super.getLastPower());
        }
        else {
            startReverse(getLastFrame(), getLastSlot(), getLastTime(), getLastPower());
        }
    }

    /**
     * paused only changes the id that getShotIndex returns; it does not stop computeFlags.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Bonus stays on for the rest of the run; launch clears it.
     */
    public void activateBonus() {
        collectsEnabled = true;
    }

    /**
     * Slow mode runs the screen's time at slowFactor of real time until disableSlowMode.
     */
    public void enableSlowMode() {
        timeRate = slowFactor;
    }

    /**
     * Returns timeRate to fullFactor, the same value the field starts with.
     */
    public void disableSlowMode() {
        timeRate = fullFactor;
    }

    /**
     * Calls the base reset first, then clears the two local run-control flags; computeFlags calls
     * this on bit 16 when the shot is stopped.
     */
    @Override
    public void reset() {
        super.reset();
        aborted = false;
        paused = false;
    }

    @Override
    protected boolean checkEffect(ScreenScale scale) {
        boolean doneStuff = true;
        boolean ready = super.checkEffect(scale);
        boolean waterReady = false;
        boolean firstBall = false;
        boolean portalsReady = false;
        // This starts true and drops only if a slot is still null after being refilled. Whether a
        // burst has been initialized is not part of the test.
        boolean fireworksReady = true;
        boolean slidersReady = false;
        boolean animationsReady = false;
        boolean levelReady = false;
        if (ready) {

            // All four portals must exist for any of them to be set up; otherwise portalsReady
            // stays false and the whole check fails.
            if ((entryPortal != null) && (mainExitPortal != null) &&
                    (leftWrapExitPortal != null) && (rightWrapExitPortal != null)) {

                if (!entryPortal.isReady()) {
                    entryPortal.setup(scale);
                    Log.d("PlayScreen", "Entry Portal Created");
                }
                if (!mainExitPortal.isReady()) {
                    mainExitPortal.setup(scale);
                    Log.d("PlayScreen", "Main Exit Portal Created");
                }
                if (!leftWrapExitPortal.isReady()) {
                    leftWrapExitPortal.setup(scale);
                    Log.d("PlayScreen", "Lf Wrap Exit Portal Created");
                }
                if (!rightWrapExitPortal.isReady()) {
                    rightWrapExitPortal.setup(scale);
                    Log.d("PlayScreen", "Rt Wrap Exit Portal Created");
                }
                portalsReady = entryPortal.isReady() && mainExitPortal.isReady() &&
                        leftWrapExitPortal.isReady() && rightWrapExitPortal.isReady();
            }
            if (water != null) {
                if (!water.allStripsReady()) {
                    water.prepareStrips(scale);
                    Log.d("PlayScreen", "Rising Water Created");
                }
                waterReady = water.allStripsReady();
            }
            // Refills any null slot before initializing it, so the pool keeps its ten entries.
            for (int i = 0; i < 10; i++) {
                if (fireworks[i] == null) {
                    fireworks[i] = new StarBurst();
                }
                if (fireworks[i] == null) {
                    Log.d("PlayScreen", "Firework error 2");
                    fireworksReady = false;
                }
                else {
                    if (!fireworks[i].isInitialized()) {
                        fireworks[i].initialize(scale);
                    }
                }
            }
            if ((sliderLeft != null) && (sliderRight != null) && (locator != null)) {

                if (!sliderLeft.isReady()) {
                    sliderLeft.prepareSlider(scale);
                    Log.d("PlayScreen", "Slider Lft Created");
                }
                if (!sliderRight.isReady()) {
                    sliderRight.prepareSlider(scale);
                    Log.d("PlayScreen", "Slider Rgt Created");
                }
                if (!locator.isReady()) {
                    locator.prepareSlider(scale);
                    Log.d("PlayScreen", "Slider Locator Created");
                }
                slidersReady = sliderLeft.isReady() && sliderRight.isReady() && locator.isReady();
            }
            // To count as ready, the loss balls must be off-screen, the skip icon ready and all
            // chain stars ready.
            if ((loseAnimation != null) && (skipButton != null) && (chain != null)) {

                if (!loseAnimation.isAllOffscreen()) {
                    loseAnimation.updateAll(scale);
                }
                if (!chain.allStarsReady()) {
                    chain.animateAll(scale);
                }
                if (!skipButton.isReady()) {
                    skipButton.ensureIcon(scale);
                }
                animationsReady = loseAnimation.isAllOffscreen() && skipButton.isReady() &&
                        chain.allStarsReady();
            }

            // placeBall's result counts toward readiness, so the screen is not ready until the
            // tracker reports the ball placed.
            firstBall = GameState.getStatsTracker().placeBall(scale);

            // The maps are only ensured when missing, so an existing level map is kept as it is.
            if (GameState.getStatsTracker().getLevelMap() == null) {
                GameState.getStatsTracker().ensureMaps();
            }
            LiveMap levelMap = GameState.getStatsTracker().getLevelMap();
            if (levelMap != null) {
                if (!levelMap.isReady()) {
                    levelMap.updateReady(scale);
                }
                levelReady = levelMap.isReady();
            }
        }
        // When the base is not ready, the inner flags keep their false starting values, so any
        // failure along the way gives false.
        if (!ready || !waterReady || !levelReady || !portalsReady || !firstBall || !slidersReady || !fireworksReady || !animationsReady) {
                doneStuff = false;
        }
        return doneStuff;
    }

    /**
     * Slides all three sliders in with a left drag, but only when setup is complete and the
     * sliders are neither shown nor active, so repeated taps do not restart the drag. It also
     * plays the launch sound and zeroes touchCount and the tracker offset so steering starts from
     * rest.
     */
    private void showSliders(float time, ScreenScale scale) {

         if (checkEffect(scale)) {
             if (!sliderShown && !sliderActive) {

                 if (sliderLeft != null) {
                     sliderLeft.beginLeftDrag(time, scale, true, true);
                 }
                 if (sliderRight != null) {
                     sliderRight.beginLeftDrag(time, scale, true, true);
                 }
                 if (locator != null) {
                     locator.beginLeftDrag(time, scale, true, true);
                 }
                 sliderIdle = false;
                 sliderShown = true;
                 sliderActive = false;
                 slidersHiding = false;
                 SoundManager.playSound(SoundManager.SoundId.LAUNCH.ordinal(), 1.0f, 1.0f, 1.0f);
                 touchCount = 0;
                 GameState.getStatsTracker().resetOffset();
                 Log.d("PlayScreen", "Sliders Appearing");
             }
         }
    }

    /**
     * Starts a right drag on all three sliders unless they are already hiding or idle, and marks
     * them as hiding. roll calls it, and computeFlags calls it once the ball leaves after a win or
     * a loss.
     */
    private void hideSliders(float time, ScreenScale scale) {

        if (checkEffect(scale)) {
            if (!slidersHiding && !sliderIdle) {

                if (sliderLeft != null) {
                    sliderLeft.beginRightDrag(time, scale, true, true);
                }
                if (sliderRight != null) {
                    sliderRight.beginRightDrag(time, scale, true, true);
                }
                if (locator != null) {
                    locator.beginRightDrag(time, scale, true, true);
                }
                sliderIdle = false;
                sliderShown = false;
                sliderActive =false;
                slidersHiding = true;
            }
        }
    }

    @Override
    protected void launch(float rate, ScreenScale scale) {

        if (checkEffect(scale)) {
            super.launch(rate, scale);
            // The win path in computeFlags marks the tracker loaded again.
            GameState.getStatsTracker().markUnloaded();

            messageId = -1;
            exited = false;
            selfDestroyed = false;
            sunk = false;
            lost = false;
            collectsEnabled = false;
            skipAvailable = false;
            skipPressed = false;
            starCount = 0;
            chainActive = false;

            GameState.getStatsTracker().loadLevelMap();
            // Water, speed and sky are only set when loading produced a map; otherwise they keep
            // their previous values.
            if (GameState.getStatsTracker().getLevelMap() != null) {
                GameState.getStatsTracker().getLevelMap().setupView(scale);
                waterLevel = 0.0f;
                waterSpeed = AnimationTable.getDefaultSpeed();
                splashed = false;
                // The sky index is the selected level minus one, clamped to 0 to MAX-1. For
                // example, level 1 gives sky 0.
                int level = GameState.getPersistentData().getSelectedLevel() - 1;
                if (level < 0) {
                    level = 0;
                }
                if (level >= SkyLayer.SkyType.MAX.ordinal()) {
                    level = SkyLayer.SkyType.MAX.ordinal() - 1;
                }
                GameState.getStatsTracker().getBackground().updateSky(level, 1.0f);
            }

            // Each portal opens at the given rate. The entry opens at angle 90 and the three exits
            // at -90.
            if (entryPortal != null) {
                entryPortal.startOpen(rate, 90);
                Log.d("PlayScreen", "Entry Portal Appearing");
            }
            if (mainExitPortal != null) {
                mainExitPortal.startOpen(rate, -90);
                Log.d("PlayScreen", "Main Exit Portal Appearing");
            }
            if (leftWrapExitPortal != null) {
                leftWrapExitPortal.startOpen(rate, -90);
                Log.d("PlayScreen", "Lf Wrap Exit Portal Appearing");
            }
            if (rightWrapExitPortal != null) {
                rightWrapExitPortal.startOpen(rate, -90);
                Log.d("PlayScreen", "Rt Wrap Exit Portal Appearing");
            }
            // Every burst slot is reset so that no effect from the last run stays busy.
            if (fireworks != null) {
                for (int i=0; i<10; i++) {
                    if (fireworks[i] != null) {
                        fireworks[i].reset();
                    }
                }
            }
            // The ball is hidden rather than placed here; it only appears once the base flags
            // carry bit 2.
            if (GameState.getStatsTracker().getBall() != null) {
                GameState.getStatsTracker().getBall().setOffscreen();
                Log.d("PlayScreen", "Game Ball Hidden");
            }
        }
    }

    @Override
    protected void settle() {
        super.settle();
    }

    @Override
    protected void roll(float rate, ScreenScale scale) {

        GameState.getStatsTracker().ready = false;
        super.roll(rate, scale);

        SoundManager.playSound(SoundManager.SoundId.CANCEL.ordinal(), 1.0f, 1.0f, 1.0f);
        if (entryPortal != null) {
            entryPortal.startClose(rate);
            Log.d("PlayScreen", "Entry Portal Disappearing");
       }
        if (mainExitPortal != null) {
            mainExitPortal.startClose(rate);
            Log.d("PlayScreen", "Main Exit Portal Disappearing");
        }
        if (leftWrapExitPortal != null) {
            leftWrapExitPortal.startClose(rate);
            Log.d("PlayScreen", "Lf Wrap Exit Portal Disappearing");
        }
        if (rightWrapExitPortal != null) {
            rightWrapExitPortal.startClose(rate);
            Log.d("PlayScreen", "Rt Wrap Exit Portal Disappearing");
        }
        if ((loseAnimation != null) && (lost)) {
            loseAnimation.hideAll(rate, scale);
        }
        if ((chain != null) && (chainActive)) {
            chain.retractAll(rate, scale);
        }
        if ((skipButton != null) && (skipAvailable)) {
            skipButton.animateOut(rate);
        }
        // hideSliders repeats this test and also requires checkEffect to be ready, so the sliders
        // may stay up if setup is incomplete.
        if (!slidersHiding && !sliderIdle) {
            hideSliders(rate, scale);
        }
        // The ball is only hidden if it is still on screen.
        if ((GameState.getStatsTracker().getBall() != null) && !GameState.getStatsTracker().getBall().isOffscreen()) {
            GameState.getStatsTracker().getBall().setOffscreen();
        }
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public int resolve(Canvas touches, ScreenScale screen) {

        int screenFlags  = super.resolve(touches, screen);

        if (screenFlags == 1) {
            entryPortal.get(0).stop();
        }
        else if (screenFlags == 4) {
            // The next index wraps to 0 at 3 or above and for negatives; for example, shotIndex 2
            // gives 3, which becomes 0.
            int requestedShot = shotIndex + 1;
            if ((requestedShot >= 3) || (requestedShot < 0)) {
                requestedShot = 0;
            }
            startReverse(requestedShot, super.getLastSlot(), super.getLastTime(), super.getLastPower());
        }
        else {
            // On every touch frame in this branch, the first element of the entry portal goes back
            // to phase 0.
            entryPortal.get(0).beginPhase(0);

            // While the ball waits to start, a tap result of 1 on the entry portal puts the ball
            // in play, shows the sliders after checking both bars exist, and closes the entry
            // portal.
            boolean ballReady = (GameState.getStatsTracker().getBall() != null) && (GameState.getStatsTracker().getBall().isWaitingToStart());
            if (ballReady) {
                int portalFlags = entryPortal.handleTap(touches, screen);
                if (portalFlags == 1) {
                    GameState.getStatsTracker().getBall().startInPlay();
                    if ((sliderLeft != null) && (sliderRight != null)) {
                        showSliders(0.5f, screen);
                    }
                    if (entryPortal != null) {
                        entryPortal.startClose(1.0f);
                    }
                }
            }
            else {
                if (GameState.getStatsTracker().getBall() != null) {
                    if (GameState.getStatsTracker().getBall().isInPlay()) {
                        // Steering is read only once the sliders are active. The x positions of
                        // active touches in the first eight slots are averaged, counting only
                        // touches inside the screen's x range and strictly between the tracker's
                        // getOffsetX and getOffsetY values. For example, touches at x 100 and 300
                        // give 200, which goes to setAngle.
                        if (sliderActive) {
                            float x = 0;
                            float xCount = 0;
                            for (int i = 0; i < 8; i++) {

                                if (touches.isActive(i)) {
                                    float cx = touches.getX(i);
                                    float cy = touches.getY(i);
                                    if ((cx > screen.getMinX()) && (cx < screen.getMaxX()) &&
                                            (cy > GameState.getStatsTracker().getOffsetX()) && (cy < GameState.getStatsTracker().getOffsetY())) {
                                        x += cx;
                                        xCount++;
                                    }
                                }
                            }
                            // With no qualifying touch, touchCount becomes 0, which lets
                            // computeFlags ease the steering back to centre.
                            if (xCount > 0) {
                                touchCount = (int) xCount;
                                float newX = x / xCount;
                                GameState.getStatsTracker().setAngle(newX, screen);
                            } else {
                                touchCount = 0;
                            }
                        }
                    } else {
                        // After the ball has left play, skip touches are read only while the
                        // button is shown, not yet pressed and fully ready. Results 1 and 2 count
                        // as a press, and computeFlags acts on it.
                        if (skipAvailable == true) {
                            if ((!skipPressed)) {
                                if (skipButton != null) {
                                    if (skipButton.isReady()) {
                                        int flags = skipButton.handleTouch(touches, screen);
                                        if ((flags == 1) || (flags == 2)) {
                                            skipPressed = true;
                                            Log.d("PlayScreen", "SkipPressed");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public boolean reverseNow() {
        startReverse(0, 0, 0, 0.0f);
        return true;
    }

    /**
     * True only while the tracker's ball exists and is in play, whatever the sliders' own state.
     */
    public boolean isSliderReady() {

        return (GameState.getStatsTracker().getBall() != null) && (GameState.getStatsTracker().getBall().isInPlay());
    }

    /**
     * Starts the loss ball animation and sets lost only if the animation object exists, so without
     * it no loss sound plays either.
     */
    public void triggerLoss(ScreenScale screen) {

        if (loseAnimation != null) {
            loseAnimation.appearAll(1.0f, screen);
            lost = true;
            SoundManager.playSound(SoundManager.SoundId.LOSER.ordinal(), 1.0f, 1.0f, 1.0f);
        }
    }

    /**
     * The button slides in only the first time; later calls leave skipAvailable and skipPressed
     * alone. chainActive is overwritten on every call, and when it is true the chain collects
     * using the current starCount.
     */
    public void triggerSkip(ScreenScale screen, boolean all) {

        if (skipButton != null) {
            if (!skipAvailable) {
                skipButton.animateIn(1.0f);
                skipAvailable = true;
                skipPressed = false;
            }
        }
        chainActive = all;
        if (chainActive) {
            if (chain != null) {
                chain.collectAll(1.0f, screen, starCount);
            }
        }
    }

    /**
     * Starts a burst chosen by cause in the first free pool slot. If all ten are busy, the request
     * is dropped. Stars (16 to 21) also count toward starCount, and ball pickups (22 to 27) also
     * change the ball type. dx and dy are the unit direction of the ball's draw position, as
     * computed by the caller.
     */
    public void spawnFirework(float x, float y, float dx, float dy, int cause, ScreenScale screen) {

        int firework = -1;
        boolean slotFound = false;
        for (int i = 0; (i < fireworks.length) && !slotFound; i++) {
            if ((fireworks[i]) != null && (!fireworks[i].isBusy())) {
                slotFound = true;
                firework = i;
            }
        }
        if (slotFound) {
            float magnitude = (float) Math.sqrt(dx * dx + dy * dy);
            if (magnitude > 0.0f) {
                // The direction angle is worked out but not used
                float degrees = (float) Math.toDegrees(Math.asin(dx / magnitude));
                float angle;
                if (dy >= 0.0f) {
                    if (dx < 0.0f) {
                        angle = degrees + 0.0f;
                    } else {
                        angle = 360.0f - degrees;
                    }
                } else {
                    if (dx < 0.0f) {
                        angle = 180.0f - degrees;
                    } else {
                        angle = degrees + 180.0f;
                    }
                }
            }

            // Star bursts fly one of two mirrored ways at random: (300, -300) or (-300, 300) for
            // the first and third impulse arguments.
            if (cause == 16 || cause == 17 || cause == 18 || cause == 19 || cause == 20 || cause == 21) {
                float imp1x = 300.0f;
                float imp1y = -300.0f;
                if (Math.random() < 0.5) {
                    imp1x = -300.0f;
                    imp1y = 300.0f;
                }
                starCount++;
                // Only exactly the third star plays the three-star sound; the fourth and later
                // stars go back to the one-star sound.
                if (starCount == 3) {
                    SoundManager.playSound(SoundManager.SoundId.COLLECT_STAR3.ordinal(), 1.0f, 1.0f, 1.0f);
                } else {
                    SoundManager.playSound(SoundManager.SoundId.COLLECT_STAR1.ordinal(), 1.0f, 1.0f, 1.0f);
                }

                fireworks[firework].burstRing(8,  1000, x, y, TileAnimation.TileType.STAR_YELLOW.ordinal(), false,
                        50, 0.0f, imp1x, 18.0f, imp1y, 0.00f, 2.5f, Easing.EASE_OUT,
                        0.0f, -2.0f, Easing.EASE_IN, 0.5f, 1.0f, 0.0f, 1.0f, 0.0f, screen);
            }

            else if (cause == 6) {
                // The horizontal impulse has a random sign and a size of 50% to 100% of 180. For
                // example, rnd 180 with a random draw of 0.2 gives imp1x = -180 × 0.6 = -108 and
                // imp2x = 108.
                float rnd = (Math.random() < 0.5) ? -180.0f : 180.0f;
                float imp1x = -rnd * ((float) Math.random() * 0.5f + 0.5f);
                float imp1y = 18.0f;
                float imp2x = -imp1x;

                fireworks[firework].burstRing(10,  2000, x, y, TileAnimation.TileType.STAR_YELLOW.ordinal(), true,
                        50, 0.0f, imp1x, imp1y, imp2x, 0.25f, 4.0f, Easing.EASE_OUT,
                        0.0f, 0.0f, Easing.EASE_IN, 0.5f, 0.5f, 1.5f, 1.0f,
                        0.0f, screen);
            }

            else if (cause == 7) {
                // The collapse effect is a line of six COLLAPSE_0 tiles spread between the two
                // given values.
                fireworks[firework].burstLine(6,  500, x, y, 150.0f, 210.0f, TileAnimation.TileType.COLLAPSE_0.ordinal(), true,
                         200, 0.0f, 0.0f, 0.25f, 2.0f, Easing.EASE_IN,
                        0.0f, -1.0f, Easing.EASE_IN, 0.15f, 1.0f, 0.25f, 1.0f,
                        0.0f, screen);
            }

            else if (cause == 8) {

                // The explosion alternates between forward and back tiles, and the third impulse
                // is +400 or -400 at random.
                float rnd = (Math.random() < 0.5) ? 1.0f : -1.0f;
                float imp1x = 0.0f;
                float imp1y = 0.0f;
                float imp2x = rnd*400.0f;

                fireworks[firework].burstAlternating(11, 1200, x, y,
                        TileAnimation.TileType.SMALL_EXPLODE_FD_0.ordinal(), TileAnimation.TileType.SMALL_EXPLODE_BK_0.ordinal(), true,
                        200, 0.0f, imp1x, imp1y, imp2x, 0.20f, 4.0f, Easing.EASE_OUT,
                        0.0f, -2.0f, Easing.EASE_IN, 0.25f, 1.0f, 2.0f, 1.0f,
                        0.0f, screen);
            }

            else if (cause == 22
                    || cause == 23
                    || cause == 24
                    || cause == 25
                    || cause == 26
                    || cause == 27) {

                // The star tile is the fallback; each cause from 22 to 27 swaps in its ball's tile
                // and sets the matching ball type.
                int tile = TileAnimation.TileType.STAR_YELLOW.ordinal();
                if (cause == 22) {
                    GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_VOLLEYBALL.ordinal());
                    tile = TileAnimation.TileType.VOLLEYBALL.ordinal();
                }
                else if (cause == 23) {
                    GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_FOOTBALL.ordinal());
                    tile = TileAnimation.TileType.FOOTBALL.ordinal();
                }
                else if (cause == 24) {
                    GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_BEACHBALL.ordinal());
                    tile = TileAnimation.TileType.BEACHBALL.ordinal();
                }
                else if (cause == 25) {
                    GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_TENNISBALL.ordinal());
                    tile = TileAnimation.TileType.TENNISBALL.ordinal();
                }
                else if (cause == 26) {
                    GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_BASKETBALL.ordinal());
                    tile = TileAnimation.TileType.BASKETBALL.ordinal();
                }
                else if (cause == 27) {
                    GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_BOWLINGBALL.ordinal());
                    tile = TileAnimation.TileType.BOWLINGBALL.ordinal();
                }
                fireworks[firework].burstRing(7, 1000, x, y, tile, false,
                        50, 0.0f, 0.0f, 25.7f, 0.00f, 0.00f, 2.0f, Easing.EASE_OUT,
                        0.0f, -2.0f, Easing.EASE_IN, 0.75f, 0.0f, 1.0f, 1.0f, 0.0f, screen);
            }
        }
    }

    @Override
    public int computeFlags(int elapsed, Canvas touches, ScreenScale screen, SpriteRenderer renderer) {

        // The message is cleared every frame, so a one-frame message disappears unless the ball
        // update or an event sets it again.
        messageId = R.string.empty_string;
        // The int cast truncates; for example, 33 ms at a rate of 0.5 becomes 16. Everything after
        // this line, including the base class, sees the scaled time.
        elapsed = (int) (elapsed * timeRate);
        checkEffect(screen);
        int flags = super.computeFlags(elapsed, touches, screen, renderer);

        if (GameState.hasFlags(flags, 1)) {
            launch(1.0f, screen);
        }
        if (GameState.hasFlags(flags, 2)) {

            if ((GameState.getStatsTracker().getBall() != null) && (GameState.getStatsTracker().getLevelMap() != null)) {
                if (GameState.getStatsTracker().getBall().isOffscreen()) {

                    // Adding 0.5 puts the ball at the centre of the goal cell.
                    float x = GameState.getStatsTracker().getLevelMap().getGoalX() + 0.5f;
                    float y = GameState.getStatsTracker().getLevelMap().getGoalY() + 0.5f;
                    // The unlock state is clamped into ballIndices: a negative value uses entry 0,
                    // and a value of length or above uses the last entry.
                    int state = GameState.getStatsTracker().getUnlockState();
                    if (state < 0) {
                        state = 0;
                    }
                    if (state >= BallIndexTable.ballIndices.length) {
                        state = BallIndexTable.ballIndices.length - 1;
                    }
                    GameState.getStatsTracker().getBall().startAppearing(x, y, GameState.getStatsTracker().getLevelMap(),
                            BallIndexTable.ballIndices[state], 1.0f, screen);
                }
            }
        }
        if (GameState.hasFlags(flags, 4)) {
           roll(Shot.fullFactor, screen);
        }
        boolean pause = GameState.hasFlags(flags, 8);
        // On bit 16, a settled shot rolls out at slowFactor and a stopped one is reset.
        if (GameState.hasFlags(flags, 16)) {
            if (isSettled()) {
                roll(Shot.slowFactor, screen);
            }
            else if (isStopped()) {
                reset();
            }
        }

        if (GameState.hasFlags(flags, 32)) {

            // Clearing before the map and ball update means only this frame's events are drained
            // below.
            cellIterator.clear();
            if (GameState.getStatsTracker().getLevelMap() != null) {
                float rate = GameState.getStatsTracker().getLevelMap().update(elapsed, screen, true, GameState.getStatsTracker().getBall());
                // The map's returned rate is only passed on once the shot is settled; before that
                // the tracker's speed is 0.
                if (!isSettled()) {
                    rate = 0.0f;
                }
                GameState.getStatsTracker().setSpeed(rate);
                // Each portal is moved to its own map point with the map's pixel and cell scale,
                // so the portals follow the map as it moves.
                if (entryPortal != null) {
                    entryPortal.update(elapsed, screen,
                            GameState.getStatsTracker().getLevelMap().getLeftX(), GameState.getStatsTracker().getLevelMap().getLeftY(),
                            GameState.getStatsTracker().getLevelMap().getPixelScale(),
                            GameState.getStatsTracker().getLevelMap().getCellScale(false));
                }
                if (mainExitPortal != null) {
                    mainExitPortal.update(elapsed, screen,
                            GameState.getStatsTracker().getLevelMap().getRightX(), GameState.getStatsTracker().getLevelMap().getRightY(),
                            GameState.getStatsTracker().getLevelMap().getPixelScale(),
                            GameState.getStatsTracker().getLevelMap().getCellScale(false));
                }
                if (leftWrapExitPortal != null) {
                    leftWrapExitPortal.update(elapsed, screen,
                            GameState.getStatsTracker().getLevelMap().getCornerAX(), GameState.getStatsTracker().getLevelMap().getCornerAY(),
                            GameState.getStatsTracker().getLevelMap().getPixelScale(),
                            GameState.getStatsTracker().getLevelMap().getCellScale(false));
                }
                if (rightWrapExitPortal != null) {
                    rightWrapExitPortal.update(elapsed, screen,
                            GameState.getStatsTracker().getLevelMap().getCornerBX(), GameState.getStatsTracker().getLevelMap().getCornerBY(),
                            GameState.getStatsTracker().getLevelMap().getPixelScale(),
                            GameState.getStatsTracker().getLevelMap().getCellScale(false));
                }

                if (sliderLeft != null) {
                    sliderLeft.stepAll(elapsed, screen, false);
                }
                if (sliderRight != null) {
                    sliderRight.stepAll(elapsed, screen, false);
                }
                if (locator != null) {

                    // With no steering touch, the fraction moves toward 0 by threshold × elapsed /
                    // 1000 without crossing it. For example, with a step of 0.05, -0.08 becomes
                    // -0.03, and the next frame stops at 0.
                    float f = GameState.getStatsTracker().getFraction();
                    if ((touchCount == 0) && (f != 0.0f)) {
                        GameState.getStatsTracker();
                        float delta = GameSyncData.threshold*elapsed*0.001f;

                        if (f < 0.0f) {
                            f += delta;
                            if (f > 0.0f) {
                                f = 0.0f;
                            }
                        } else {
                            f -= delta;
                            if (f < 0.0f) {
                                f = 0.0f;
                            }
                        }
                    }
                    // The settled fraction steers the ball and positions the locator knob every
                    // frame, even when it did not change.
                    GameState.getStatsTracker().setAngle(f, screen);
                    locator.moveKnob(f, screen);
                    locator.stepAll(elapsed, screen, false);
                }

                boolean newIdle;
                boolean newShow;
                boolean newActive;
                boolean newHiding;

                // The slider phase comes from all three sliders agreeing. All initVertices means
                // shown, all released from the left drag means active (steering allowed and
                // locator drawn), and all in the right drag means hiding. Anything else is idle,
                // and checkCollision then skips drawing the bars.
                if (sliderLeft.initVertices() && sliderRight.initVertices() && locator.initVertices()) {
                    newIdle = false;
                    newShow = true;
                    newActive = false;
                    newHiding = false;
                }
                else if (sliderLeft.isLeftReleased() && sliderRight.isLeftReleased() && locator.isLeftReleased()) {
                    newIdle = false;
                    newShow = false;
                    newActive = true;
                    newHiding = false;
                }
                else if (sliderLeft.isRightDragging() && sliderRight.isRightDragging() && locator.isRightDragging()) {
                    newIdle = false;
                    newShow = false;
                    newActive = false;
                    newHiding = true;
                }
                else {
                    newIdle = true;
                    newShow = false;
                    newActive = false;
                    newHiding = false;
                }
                sliderIdle = newIdle;
                sliderShown = newShow;
                sliderActive = newActive;
                slidersHiding = newHiding;

                // Every non-null burst is updated, busy or not, against the current map.
                for (int i=0; i<10; i++) {
                    if (fireworks[i] != null) {
                        fireworks[i].update(elapsed, screen, GameState.getStatsTracker().getLevelMap());
                    }
                }
                if (loseAnimation != null) {
                    loseAnimation.updateBalls(elapsed, screen, lost, 1.0f);
                }
                if (chain != null) {
                    chain.updateStars(elapsed, screen, chainActive, 1.0f);
                    // Look for pickups
                    if (exited && !isRolling() && !skipPressed) {
                        for (int i = 0; i < 3; i++) {
                            if (chain.isPickedUp(i)) {
                                float cx = GameState.getStatsTracker().getLevelMap().getColumnPos(chain.getOffsetX(i), screen, false, false);
                                float cy = GameState.getStatsTracker().getLevelMap().getRowPos(chain.getOffsetY(i), screen, false, false);

                                spawnFirework(cx, cy, 0.0f, 1.0f, 6, screen);
                                chain.clearPickedUp(i);
                            }
                        }
                    }
                }
                if (skipButton != null) {

                    // The skip icon is anchored at offsets 0 and -0.5. While it is unpressed and
                    // not sliding, its first element goes back to phase 0 each frame.
                    skipButton.updateIcon(elapsed, screen, 0.0f, -0.5f);
                    if (!skipPressed) {
                        if ((!skipButton.animatingOut) && (!skipButton.animatingIn)) {
                            skipButton.get(0).beginPhase(0);
                         }
                    }
                }
                if (GameState.getStatsTracker().getBall() != null) {
                    float rise = 0.0f;
                    // The water rises only while the ball is in play: elapsed / 1000 × waterSpeed.
                    // For example, 500 ms at 0.4 rows per second adds 0.2 rows.
                    if (GameState.getStatsTracker().getBall().isInPlay()) {
                        rise = ((float) elapsed)*0.001f*waterSpeed;
                     }
                    waterLevel += rise;
                    if (waterLevel > (GameState.getStatsTracker().getLevelMap().getRows() + 1)) {
                        waterLevel = GameState.getStatsTracker().getLevelMap().getRows() + 1;
                    }
                    water.layoutStrips(elapsed, screen, waterLevel, GameState.getStatsTracker().getLevelMap());
                    // updateBall returns the message for this frame and fills cellIterator with
                    // the cell events drained below.
                    messageId = GameState.getStatsTracker().getBall().updateBall(elapsed, screen, GameState.getStatsTracker().getLevelMap(), touchTracker, cellIterator);

                    // Once the ball is off-screen, a win hides the sliders, shows the skip button
                    // with the star chain and closes the exits, and a loss hides the sliders and
                    // shows the loss animation and the skip button without the chain. Because both
                    // set skipAvailable, each runs once. After that, a press of skip when not
                    // rolling starts the reverse.
                    if (GameState.getStatsTracker().getBall().isOffscreen()) {
                        if (exited && !skipAvailable) {
                            hideSliders(1.0f, screen);
                            triggerSkip(screen, true);
                            mainExitPortal.startClose(1.0f);
                            leftWrapExitPortal.startClose(1.0f);
                            rightWrapExitPortal.startClose(1.0f);
                        }
                        if ((selfDestroyed || sunk) && !skipAvailable) {
                            hideSliders(1.0f, screen);
                            triggerLoss(screen);
                            triggerSkip(screen, false);
                        }
                        if (skipAvailable && !isRolling()) {
                            if (skipPressed) {
                                Log.d("PlayScreen", "Requesting Disappear");
                                startReverse(0,0,0,0.0f);
                            }
                        }
                    }
                    // After a win, a random burst fires every 500 to 1000 ms inside the exit box.
                    // For example, a random draw of 0.4 gives (0.2 + 0.5) × 1000 = 700 ms until
                    // the next one.
                    if (exited && !isRolling()) {
                        fireworkTimer -= elapsed;
                        if (fireworkTimer < 0) {
                            fireworkTimer = (long) (((float) Math.random() * 0.5f + 0.5f) * 1000.0f);
                            float cx = (float) Math.random() * (exitMaxX - exitMinX);
                            cx += exitMinX;
                            float cy = (float) Math.random() * (exitMaxY - exitMinY);
                            cy += exitMinY;
                            spawnFirework(cx, cy, 0.0f, 1.0f, 6, screen);
                            Log.d("PlayScreen", "Exit FireWork");
                        }
                    }

                    boolean done = false;
                    LiveMap levelMap = GameState.getStatsTracker().getLevelMap();
                    // At most 100 entries are handled per frame; anything left is dropped by the
                    // clear before the next update.
                    int retries = 100;

                    while (!done && (retries > 0)) {
                        // Each entry is read as cause, then row, then column; a cause of -1 means
                        // the queue is empty.
                        int cause = cellIterator.pollX();
                        if (cause == -1) {
                            done = true; // runs out of entries
                        }
                        else {
                            int gameY = cellIterator.pollY();
                            int gameX = cellIterator.pollZ();

                            // Adding 0.5 to each coordinate puts the event at the centre of its
                            // cell for the burst.
                            float cx = (float) gameX + 0.5f;
                            float cy = (float) gameY + 0.5f;
                            // The ball's draw position is normalised to unit length, unless it is
                            // zero, and passed to spawnFirework as the burst direction.
                            float dx = GameState.getStatsTracker().getBall().getDrawX();
                            float dy = GameState.getStatsTracker().getBall().getDrawY();
                            float mag = (float) Math.sqrt(dx * dx + dy * dy);
                            if (mag > 0.0f) {
                                dx /= mag;
                                dy /= mag;
                            }
                            if ((cause == 0) ||
                                    (cause == 1) ||
                                    (cause == 2)) {
                             }
                            else if (cause == 3) {
                                // On a spring, the tile's frame id chooses which animation to fire
                                // for the tile's state index: 17 drift, 18 burst, 19 wobble, 20
                                // orbit. Any other frame id only plays the sound.
                                SoundManager.playSound(SoundManager.SoundId.SPRING.ordinal(), 1.0f,1.0f,1.0f);
                                int display = levelMap.getTileDisplay(gameX, gameY);
                                int effect = levelMap.stateAt(gameX, gameY);
                                int frame = AnimationTable.getFrameId(levelMap.getFillType(), display);
                                if (frame == 18) {
                                    levelMap.getBurst(effect).trigger();
                                }
                                if (frame == 19) {
                                    levelMap.getWobble(effect).trigger();
                                }
                                if (frame == 20) {
                                    levelMap.getOrbit(effect).trigger();

                                }
                                if (frame == 17) {
                                    levelMap.getDrift(effect).trigger();
                                }
                            }
                            else if (cause == 4) {
                                // Causes 4 and 5 both explode the ball and set selfDestroyed,
                                // differing only in sound. The loss path then runs once the ball
                                // is off-screen.
                                GameState.getStatsTracker().getBall().startExploding(2.0f);
                                messageId = R.string.playing_self_destroyed;
                                selfDestroyed = true;
                                SoundManager.playSound(SoundManager.SoundId.ELECTROCUTE.ordinal(), 1.0f, 1.0f, 1.0f);
                            }
                            else if (cause == 5) {
                                GameState.getStatsTracker().getBall().startExploding(2.0f);
                                messageId = R.string.playing_self_destroyed;
                                selfDestroyed = true;
                                SoundManager.playSound(SoundManager.SoundId.SPIKEPOP.ordinal(), 1.0f,1.0f,1.0f);
                            }
                            else if (cause == 6) {

                                // On reaching the exit, the ball leaves toward the centre of the
                                // anchor cell. The star count is saved if it beats the level's
                                // best, exited is set, the tracker is marked loaded and the win
                                // message and burst follow.
                                GameState.getStatsTracker().getBall().startExiting(levelMap.getAnchorX() + 0.5f, levelMap.getAnchorY() + 0.5f, levelMap, 1.0f);
                                if (starCount > GameState.getPersistentData().getLevelStars(GameState.getPersistentData().getSelectedLevel())) {
                                    GameState.getPersistentData().setLevelStars(GameState.getPersistentData().getSelectedLevel(), starCount);
                                }
                                exited = true;
                                // The unlock notice is queued only when a further level up to the
                                // unlock floor exists and it is not yet unlocked. It replaces
                                // whatever was at the head of the queue.
                                if (GameState.getPersistentData().getSelectedLevel() < GameState.getPersistentData().getUnlockedLevelFloor()) {
                                    int nextLevel = GameState.getPersistentData().getNextLevel();
                                    if (!GameState.getPersistentData().isLevelUnlocked(nextLevel)) {
                                        messageQueue[0] = R.string.gameover_next_level_unlocked;
                                        messageCount = 1;
                                        messageTimer = 2500;
                                    }
                                }
                                GameState.getStatsTracker().markLoaded();
                                SoundManager.playSound(SoundManager.SoundId.LEVEL_DONE.ordinal(), 1.0f, 1.0f, 1.0f);
                                messageId = R.string.gameover_local_winner;
                                spawnFirework(cx, cy, dx, dy, 6, screen);
                                // The first celebration burst comes sooner than later ones. For
                                // example, a random draw of 0.5 gives (0.25 + 0.25) × 1000 = 500
                                // ms.
                                fireworkTimer = (long) (((float) Math.random() * 0.5f + 0.25f) * 1000.0f);
                                // The box extends 2 units each way from where the ball exited.
                                exitMinX = GameState.getStatsTracker().getBall().getPosX() - 2.0f;
                                exitMaxX = GameState.getStatsTracker().getBall().getPosX() + 2.0f;
                                exitMinY = GameState.getStatsTracker().getBall().getPosY() - 2.0f;
                                exitMaxY = GameState.getStatsTracker().getBall().getPosY() + 2.0f;
                                Log.d("GameScreen", "Exiting");
                            }
                            else if (cause == 7) {

                                // A collapser tile steps its timer on a stage only when its frame
                                // id is 6. The dust effect plays either way.
                                SoundManager.playSound(SoundManager.SoundId.COLLAPSER.ordinal(), 1.0f,1.0f,1.0f);
                                int display = levelMap.getTileDisplay(gameX, gameY);
                                int effect = levelMap.stateAt(gameX, gameY);
                                int frame = AnimationTable.getFrameId(levelMap.getFillType(), display);
                                if (frame == 6) {
                                    levelMap.getTimer(effect).advanceStage();
                                }
                                spawnFirework(cx, cy, dx, dy, 7, screen);
                            }
                            else if (cause == 8) {
                                // A bomb turns its tile back to the fill type's base frame before
                                // the explosion, so it cannot fire twice.
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                GameState.getStatsTracker().getBall().startExploding(2.0f);
                                messageId = R.string.playing_self_destroyed;
                                selfDestroyed = true;
                                spawnFirework(cx, cy, dx, dy, 8, screen);
                                SoundManager.playSound(SoundManager.SoundId.BOMB.ordinal(), 1.0f, 1.0f, 1.0f);
                            }
                            else if (cause == 16) {
                                // Each star cause from 16 to 21 clears its tile to the base frame;
                                // the burst with the same cause then counts the star and plays its
                                // sound.
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                spawnFirework(cx, cy, dx, dy, 16, screen);
                            }
                            else if (cause == 17) {
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                spawnFirework(cx, cy, dx, dy, 17, screen);
                            }
                            else if (cause == 18) {
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                spawnFirework(cx, cy, dx, dy, 18, screen);
                            }
                            else if (cause == 19) {
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                spawnFirework(cx, cy, dx, dy, 19, screen);
                            }
                            else if (cause == 20) {
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                spawnFirework(cx, cy, dx, dy, 20, screen);
                            }
                            else if (cause == 21) {
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                spawnFirework(cx, cy, dx, dy, 21, screen);
                            }
                            else if (cause == 22) {
                                // Each ball pickup from 22 to 27 clears its tile, switches the
                                // ball type, fires a burst with that ball's tile and plays the
                                // collect sound. The first sound argument differs per ball type.
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_VOLLEYBALL.ordinal());
                                spawnFirework(cx, cy, dx, dy, 22, screen);
                                 SoundManager.playSound(SoundManager.SoundId.BALL_COLLECT.ordinal(), 0.90f, 1.0f, 1.0f);
                            }
                            else if (cause == 23) {
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_FOOTBALL.ordinal());
                                spawnFirework(cx, cy, dx, dy, 23, screen);
                                SoundManager.playSound(SoundManager.SoundId.BALL_COLLECT.ordinal(), 1.0f, 1.0f, 1.0f);
                            }
                            else if (cause == 24) {
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_BEACHBALL.ordinal());
                                spawnFirework(cx, cy, dx, dy, 24, screen);
                                SoundManager.playSound(SoundManager.SoundId.BALL_COLLECT.ordinal(), 1.10f, 1.0f, 1.0f);
                            }
                            else if (cause == 25) {
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_TENNISBALL.ordinal());
                                spawnFirework(cx, cy, dx, dy, 25, screen);
                                SoundManager.playSound(SoundManager.SoundId.BALL_COLLECT.ordinal(), 1.05f, 1.0f, 1.0f);
                            }
                            else if (cause == 26) {
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_BASKETBALL.ordinal());
                                spawnFirework(cx, cy, dx, dy, 26, screen);
                                SoundManager.playSound(SoundManager.SoundId.BALL_COLLECT.ordinal(), 0.95f, 1.0f, 1.0f);
                            }
                            else if (cause == 27) {
                                levelMap.setTileState(gameX, gameY, AnimationTable.getBaseFrameId(levelMap.getFillType()), 0);
                                GameState.getStatsTracker().getBall().setBallType(GameBall.BallType.BALL_BOWLINGBALL.ordinal());
                                spawnFirework(cx, cy, dx, dy, 27, screen);
                                SoundManager.playSound(SoundManager.SoundId.BALL_COLLECT.ordinal(), 0.85f, 1.0f, 1.0f);
                            }
                        }
                        // Every drained entry, handled or ignored, uses up one of the 100 allowed
                        // per frame.
                        retries--;
                    }
                    // Splash and sink checks
                    if (GameState.getStatsTracker().getBall().isInPlay()) {
                        // Splash Check
                        float y = waterLevel;
                        // framesUnder counts the ball's frame values that lie below the water
                        // level, for i from 0 to getFrame() - 1.
                        int framesUnder = 0;
                        int frameCount = GameState.getStatsTracker().getBall().getFrame();
                        for (int i=0; i<frameCount; i++) {
                            if (GameState.getStatsTracker().getBall().getFrameValue(i) < y) {
                                framesUnder++;
                            }
                         }
                        // With no value under water, splashed is cleared so the next entry into
                        // the water splashes again.
                        if (framesUnder == 0) {
                            splashed = false;
                        }
                        else if (framesUnder > 0) {
                            if (!splashed) {

                                // Uses the same first-free-slot search as spawnFirework. If no
                                // slot is free, splashed stays false and the splash is tried again
                                // next frame.
                                boolean slotFound = false;
                                int firework = -1;
                                for (int i = 0; (i < fireworks.length) && !slotFound; i++) {
                                    if ((fireworks[i]) != null && (!fireworks[i].isBusy())) {
                                        slotFound = true;
                                        firework = i;
                                    }
                                }
                                if (slotFound) {
                                    SoundManager.playSound(SoundManager.SoundId.SPLASH_SMALL.ordinal(), 1.0f, 1.0f, 1.0f);
                                    splashed = true;

                                    float cx = GameState.getStatsTracker().getBall().getPosX();
                                    float cy = y;
                                    float imp1x = -80.0f;
                                    float imp1y = 80.0f;
                                    // The splash is a line of ten water tiles at the ball's x on
                                    // the water surface, spread between -80 and 80.
                                    fireworks[firework].burstLine(10,  1200, cx, cy, imp1x, imp1y,
                                            TileAnimation.TileType.WATER_0.ordinal(), true,
                                            300, 0.0f, 0.0f, 0.25f, 2.5f, Easing.EASE_OUT,
                                            0.0f, -1.5f, Easing.EASE_IN, 0.15f, 1.0f, 0.5f, 1.0f,
                                            0.0f, screen);
                                }
                            }
                        }

                        // The ball sinks when more than half its frame values are under water. For
                        // example, with 8 values, 5 are needed, since 8 >> 1 is 4. sunk then leads
                        // to the loss path once the ball is off-screen.
                        if (framesUnder > (frameCount >> 1)) {
                            GameState.getStatsTracker().getBall().startSinking(2.0f);
                            SoundManager.playSound(SoundManager.SoundId.SPLASH_SINKS.ordinal(), 1.0f, 1.0f, 1.0f);
                            sunk = true;
                        }
                    }
                }
            }
        }
        // Bits 64 through 32768 have no handling on this screen.
        if (GameState.hasFlags(flags, 64)) {

        }
        if (GameState.hasFlags(flags, 128)) {

        }
        if (GameState.hasFlags(flags, 256)) {

        }
        if (GameState.hasFlags(flags, 512)) {

        }
        if (GameState.hasFlags(flags, 1024)) {

        }
        if (GameState.hasFlags(flags, 2048)) {

        }
        if (GameState.hasFlags(flags, 4096)) {

        }
        if (GameState.hasFlags(flags, 8192)) {

        }
        if (GameState.hasFlags(flags, 16384)) {

        }
        if (GameState.hasFlags(flags, 32768)) {

        }

        // The queue head is shown once the timer drops below zero. The remaining entries move up
        // one place, the count drops by one and the timer restarts at 2500 ms, so queued messages
        // come 2.5 s of scaled time apart.
        if (messageCount > 0) {
            messageTimer -= elapsed;
            if (messageTimer < 0) {
                messageTimer = 2500;
                messageId = messageQueue[0];
                for (int i=0; (i<messageCount) && (i<(messageQueue.length - 2)); i++) {
                    messageQueue[i] = messageQueue[i+1];
                }
                messageCount--;
            }
        }
        // The return value is 1 when the base flags carried bit 8, and 0 otherwise.
        return (pause) ? 1 : 0;
    }

    @Override
    public void startReverse(int frameIndex, int slot, long time, float factor) {
        super.startReverse(frameIndex, slot, time, factor);
    }


    @Override
    public boolean checkCollision(SpriteRenderer renderer, Canvas touches, boolean drawOnScreen) {
        boolean stuffDrawn = true;
        boolean ready = super.checkCollision(renderer, touches, drawOnScreen);

        if (ready) {
            float fraction = getFraction();
            if (GameState.getStatsTracker().getLevelMap() != null) {
                GameState.getStatsTracker().getLevelMap().drawTiles(renderer, GameState.getStatsTracker().getTouchState(),
                        getFraction(), false);
                if (entryPortal != null) {
                    if (entryPortal.isReady()) {
                        // Before rendering, each portal is placed again with an elapsed of 1 and
                        // the tracker's touch state, so it lines up with the map as drawn this
                        // frame.
                        entryPortal.update(1, GameState.getStatsTracker().getTouchState(), GameState.getStatsTracker().getLevelMap().getLeftX(),
                                GameState.getStatsTracker().getLevelMap().getLeftY(), GameState.getStatsTracker().getLevelMap().getPixelScale(),
                                GameState.getStatsTracker().getLevelMap().getCellScale(false));
                        entryPortal.render(renderer, touches, fraction, true);
                    }
                }
                if (mainExitPortal != null) {
                    if (mainExitPortal.isReady()) {
                        mainExitPortal.update(1, GameState.getStatsTracker().getTouchState(), GameState.getStatsTracker().getLevelMap().getRightX(),
                                GameState.getStatsTracker().getLevelMap().getRightY(), GameState.getStatsTracker().getLevelMap().getPixelScale(),
                                GameState.getStatsTracker().getLevelMap().getCellScale(false));
                        mainExitPortal.render(renderer, touches, fraction, true);
                    }
                }
                if (leftWrapExitPortal != null) {
                    if (leftWrapExitPortal.isReady()) {
                        leftWrapExitPortal.update(1, GameState.getStatsTracker().getTouchState(), GameState.getStatsTracker().getLevelMap().getCornerAX(),
                            GameState.getStatsTracker().getLevelMap().getCornerAY(), GameState.getStatsTracker().getLevelMap().getPixelScale(),
                            GameState.getStatsTracker().getLevelMap().getCellScale(false));
                        leftWrapExitPortal.render(renderer, touches, fraction, true);
                    }
                }
                if (rightWrapExitPortal != null) {
                    if (rightWrapExitPortal.isReady()) {
                        rightWrapExitPortal.update(1, GameState.getStatsTracker().getTouchState(), GameState.getStatsTracker().getLevelMap().getCornerBX(),
                            GameState.getStatsTracker().getLevelMap().getCornerBY(), GameState.getStatsTracker().getLevelMap().getPixelScale(),
                            GameState.getStatsTracker().getLevelMap().getCellScale(false));
                        rightWrapExitPortal.render(renderer, touches, fraction, true);
                    }
                }

                if ((GameState.getStatsTracker().getBall() != null) && (GameState.getStatsTracker().getBall().isReady())) {
                    GameState.getStatsTracker().getBall().drawBall(renderer, touches, fraction, true);
                }
                // The water is drawn after the ball, so a sinking ball appears under the surface.
                if (water != null) {
                    if (water.allStripsReady()) {
                        water.drawStrips(renderer, touches, false, false, super.getFraction());
                    }
                    else {
                        Log.d("PlayScreen", "Water NOT Ready");
                    }
                }
                else {
                    Log.d("PlayScreen", "Water NOT Exists");
                }

                // The bars are drawn in every phase except idle, while the locator below is drawn
                // only while sliders are active.
                if ((sliderLeft != null) && (!sliderIdle)) {
                    if (sliderLeft.isReady()) {
                        sliderLeft.applyAll(renderer, touches, true, true, fraction);
                    }
                }
                if ((sliderRight != null) && (!sliderIdle)) {
                    if (sliderRight.isReady()) {
                         sliderRight.applyAll(renderer, touches, true, true, fraction);
                    }
                }
                if (locator != null) {
                    if (!sliderActive) {
                    }
                    else {
                        if (locator.isReady()) {
                            locator.applyAll(renderer, touches, true, true, fraction);
                        }
                    }
                }
                for (int i=0; i<10; i++) {
                    if (fireworks[i] != null) {
                        if (fireworks[i].isBusy()) {
                            fireworks[i].render(renderer, touches, super.getFraction(), false);
                        }
                    }
                }
                // The loss balls are drawn only while lost is true and the animation reports all
                // off-screen.
                if (lost) {
                    if (loseAnimation.isAllOffscreen()) {
                       loseAnimation.drawBalls(renderer, touches, false, super.getFraction());
                    }
                }
                if (skipAvailable) {
                    if (skipButton.isReady()) {
                        skipButton.drawIcon(renderer, touches, super.getFraction(), false);
                    }
                }
                if (chainActive) {
                    if (chain.allStarsReady()) {
                        chain.render(renderer, touches, false, super.getFraction());
                    }
                }
            }
            else {
                Log.d("Builder", "NOT Drawing Map - null");
            }
        }
        else {
            stuffDrawn = false;
        }
        return stuffDrawn;
    }

    @Override
    public int getShotIndex() {
        if (paused) {
            return R.string.pausedscreen_text;
        }
        else {
            return messageId;
        }
     }
}
