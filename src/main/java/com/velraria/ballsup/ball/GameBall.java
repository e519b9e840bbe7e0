/*
 * Moves one ball sprite through a life cycle of offscreen, appearing, waiting, in play, exploding,
 * sinking and exiting, and stores the current state as a BallState ordinal. Each start method sets
 * the state and its timers. updateBall runs every frame: it advances the timer that belongs to the
 * current state, hands the ball to a BallSimulator for motion and copies the simulator's position
 * back. It then places the single StrokeController child at the mapped screen point and sets that
 * child's frame, rotation and scale. updateBall first calls setupBalls lazily, which leaves
 * exactly one child before any state logic or drawing takes place.
 */
package com.velraria.ballsup.ball;

import android.util.Log;

import com.velraria.ballsup.R;
import com.velraria.ballsup.animation2.Easing;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.h.d.physics.BallSimulator;
import com.velraria.ballsup.h.d.physics.IntTripleQueue;
import com.velraria.ballsup.h.d.physics.SpriteMap;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.LiveMap;
import com.velraria.ballsup.physics.BodyList;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.physics.StrokeController;
import com.velraria.ballsup.tiles.TileTable;

public class GameBall extends BodyList
    {
    /**
     * Each ordinal doubles as a frame index and as the index into ballScales, launchSpeeds and
     * ballFrames; EXPLODE_00 to EXPLODE_07 are the eight explosion frames.
     */
    public enum BallType
        {
        BALL_VOLLEYBALL,
        BALL_FOOTBALL,
        BALL_BEACHBALL,
        BALL_TENNISBALL,
        BALL_BASKETBALL,
        BALL_BOWLINGBALL,
        EXPLODE_00,
        EXPLODE_01,
        EXPLODE_02,
        EXPLODE_03,
        EXPLODE_04,
        EXPLODE_05,
        EXPLODE_06,
        EXPLODE_07,
        MAX,
        }
    /**
     * Kept in state as an ordinal, with one is* query and one entry method per value.
     */
    public enum BallState
        {
        OFFSCREEN,
        APPEARING,
        WAITINGTOSTART,
        INPLAY,
        EXPLODING,
        SINKING,
        EXITINGLEVEL,
        }
    float   posX                 = 0.0f;
    float   posY                 = 0.0f;
    /**
     * Set from the map's pixel scale in startAppearing; updatePhysics uses it as the ball radius
     * when it sizes the sprite.
     */
    float   speed                = 0.1f;
    /**
     * True once setupBalls has built the single child; until then updateBall and drawBall leave
     * the child untouched.
     */
    boolean ready;
    float   scale                = 1.0f;
    /**
     * Holds scale times the current state's progress factor and is passed to setScale, so it sets
     * the drawn size.
     */
    float   alpha                = 1.0f;
    float   rotation             = 0.0f;
    float[] colorRgba            = new float[]{ 1.0f, 1.0f, 1.0f, 1.0f };
    int     ballType;
    int   state;
    /**
     * Runs from 0 to 1 while APPEARING.
     */
    float appearProgress;
    long  appearElapsed;
    long  appearDuration;
    float explodeScale;
    long  explodeElapsed;
    long  explodeDuration;
    /**
     * Sinking data: the ball swings sideways around sinkStartX while it drops from sinkStartY
     * toward sinkTargetY.
     */
    float sinkStartX;
    float sinkStartY;
    float sinkTargetY;
    float sinkOffsetX;
    float sinkStartScale;
    float sinkSwingSpeed;
    float sinkSwingScale;
    float sinkAlpha;
    long  sinkElapsed;
    long  sinkDuration;
    /**
     * Exiting runs in two phases: a straight move while exitHasPath is true, then a fade timed by
     * exitFadeElapsed against exitFadeDuration.
     */
    boolean exitHasPath;
    float   exitStartX;
    float   exitStartY;
    float   exitTargetX;
    float   exitTargetY;
    long    exitElapsed;
    long    exitDuration;
    boolean exitArrived;
    float   exitAlpha;
    long    exitFadeElapsed;
    long    exitFadeDuration;
    /**
     * Horizontal edges of the drag band around the drawn ball, and the drawn Y, all refreshed by
     * updateBall.
     */
    float dragLeftX;
    float dragRightX;
    float dragY;
    // Ball scale multipliers indexed by ballType (0-5 are actual balls)
    public static float[] ballScales = {
        0.85f,  // 0: Volleyball
        0.850f,  // 1: Football
        0.85f,  // 2: Beachball
        0.85f,  // 3: Tennisball
        0.85f,  // 4: Basketball
        0.860f,  // 5: Bowlingball
        // Explosions (6-13)
        0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f
    };
    // Ball speeds indexed by ballType
    public static double[] launchSpeeds = {
                                              0.545,  // 0: Volleyball
                                              0.500,  // 1: Football
                                              0.450,  // 2: Beachball
                                              0.470,  // 3: Tennisball
                                              0.520,  // 4: Basketball
                                              0.570,  // 5: Bowlingball
                                              // Explosions (6-13)
                                              0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5
                                           };
    /**
     * One row per BallType, each holding one tile id followed by zeros; the table goes to the
     * child's configure and to computeWidthScale, with ballType as the row index.
     */
    private int[][] ballFrames = {
        // Actual balls (0-5)
        { TileTable.TileId.BALLS_VOLLEYBALL.ordinal(), 0, 0, 0, 0 },    // 0: Volleyball
        { TileTable.TileId.BALLS_FOOTBALL.ordinal(), 0, 0, 0, 0 },      // 1: Football
        { TileTable.TileId.BALLS_BEACHBALL.ordinal(), 0, 0, 0, 0 },     // 2: Beachball
        { TileTable.TileId.BALLS_TENNISBALL.ordinal(), 0, 0, 0, 0 },    // 3: Tennisball
        { TileTable.TileId.BALLS_BASKETBALL.ordinal(), 0, 0, 0, 0 },    // 4: Basketball
        { TileTable.TileId.BALLS_BOWLINGBALL.ordinal(), 0, 0, 0, 0 },   // 5: Bowlingball
        // Explosions (6-13)
        { TileTable.TileId.BALL_EXPLODE_0.ordinal(), 0, 0, 0, 0 },           // 6
        { TileTable.TileId.BALL_EXPLODE_1.ordinal(), 0, 0, 0, 0 },           // 7
        { TileTable.TileId.BALL_EXPLODE_2.ordinal(), 0, 0, 0, 0 },           // 8
        { TileTable.TileId.BALL_EXPLODE_3.ordinal(), 0, 0, 0, 0 },           // 9
        { TileTable.TileId.BALL_EXPLODE_4.ordinal(), 0, 0, 0, 0 },           // 10
        { TileTable.TileId.BALL_EXPLODE_5.ordinal(), 0, 0, 0, 0 },           // 11
        { TileTable.TileId.BALL_EXPLODE_6.ordinal(), 0, 0, 0, 0 },           // 12
        { TileTable.TileId.BALL_EXPLODE_7.ordinal(), 0, 0, 0, 0 },        // 13
    };
    /**
     * Owns the ball's motion; sinking and exiting write positions into it, and posX and posY are
     * read back from it after every update.
     */
    BallSimulator simulator = new BallSimulator();
    /**
     * Starts offscreen and unbuilt; setupBalls creates the child later.
     */
    public GameBall(int newBallType)
        {
        super();
        setOffscreen();
        setBallType(newBallType);
        ready = false;
        }
    //region SETUP
    public boolean setupBalls(ScreenScale screenScale)
        {
        // Adds the StrokeController if it is missing and trims any extras, so exactly one child
        // remains; adding a child clears ready so the new child gets configured.
        while(super.size()<1)
            {
            super.add(new StrokeController(true));
            ready=false;
            }
        while(super.size()>1)
            {
            super.removeAt(super.size()-1);
            }
        // Configures only when this ball or its child is not ready, so repeated calls skip the
        // rebuild.
        if(!ready || !super.get(0).isReady())
            {
            // Four identical rows of eight color values, handed to configure.
            float[][] blankColorsArray = new float[4][8];
            for (int i = 0; i < 4; i++)
                {
                blankColorsArray[ i ][ 0 ] = 0.0f;
                blankColorsArray[ i ][ 1 ] = 0.0f;
                blankColorsArray[ i ][ 2 ] = 1.0f;
                blankColorsArray[ i ][ 3 ] = 0.0f;
                blankColorsArray[ i ][ 4 ] = 1.0f;
                blankColorsArray[ i ][ 5 ] = 1.0f;
                blankColorsArray[ i ][ 6 ] = 1.0f;
                blankColorsArray[ i ][ 7 ] = 1.0f;
                }

            super.get(0).reset();
            super.get(0).configure(0,false,0,true,
                                   ballFrames,0,1000,true,false,
                                   0.0f,0.0f,1.0f,0.0f,1.0f,1.0f,1.0f,1.0f,
                                   screenScale,blankColorsArray);

            // configure sets up frame 0 with a time of 1000; this loop adds frames 1 to 13, so the
            // child ends with one frame per BallType. The child is then put on the current type's
            // frame and stopped.
            for(int i=1;i<BallType.MAX.ordinal();i++)
                {
                super.get(0).addFrame(i,1000);
                }
            super.get(0).seekFrame(ballType);
            super.get(0).stop();
            }
        // The loops above always leave one child, so this returns true.
        if(super.size()==1)
            {
            ready = true;
            }
        return ready;
        }
    public boolean isReady()
        {
        return ready;
        }
    //endregion SETUP
    //region TYPE
    public void setBallType(int type)
        {
        // Clamps into 0 to 13: for example, -3 becomes 0 and 20 becomes 13 (EXPLODE_07).
        if(type<0)
            {
            type=0;
            }
        if(type>=BallType.MAX.ordinal())
            {
            type=BallType.MAX.ordinal()-1;
            }
        ballType = type;
        }
    public int getBallType()
        {
        return ballType;
        }
    //endregion TYPE
    //region STATE
    public boolean isOffscreen()
        {
        return (state==BallState.OFFSCREEN.ordinal());
        }
    public boolean isAppearing()
        {
        return (state==BallState.APPEARING.ordinal());
        }
    public boolean isWaitingToStart()
        {
        return (state==BallState.WAITINGTOSTART.ordinal());
        }
    public boolean isInPlay()
        {
        return (state==BallState.INPLAY.ordinal());
        }
    public boolean isExploding()
        {
        return (state==BallState.EXPLODING.ordinal());
        }
    public boolean isSinking()
        {
        return (state==BallState.SINKING.ordinal());
        }
    public boolean isExitingLevel()
        {
        return (state==BallState.EXITINGLEVEL.ordinal());
        }
    public float getPosX()
        {
        return posX;
        }
    public float getPosY()
        {
        return posY;
        }
    public void setOffscreen()
        {
        state = BallState.OFFSCREEN.ordinal();
        Log.d("GameBall","Set to OFFSCREEN");
        }
    public void startAppearing(float startX, float startY,
                               LiveMap map, int type, float appearTime, ScreenScale screenScale)
        {
        state = BallState.APPEARING.ordinal();
        setBallType(type);
        posX = startX;
        posY = startY;
        // The map's pixel scale becomes speed, which updatePhysics treats as the radius.
        speed = map.getPixelScale();
        rotation=0.0f;
        colorRgba[0]=1.0f;
        colorRgba[1]=1.0f;
        colorRgba[2]=1.0f;
        colorRgba[3]=1.0f;
        appearProgress = 0.0f;
        appearElapsed = 0;
        // Seconds to milliseconds, e.g. 0.75 becomes 750.
        appearDuration = (long)(appearTime*1000.0f);
        // Run at zero progress, so alpha, and with it the drawn size, starts at 0.
        updatePhysics(screenScale);
        int index = ballType;
        // setBallType has already clamped the type, so these checks leave index unchanged.
        if (index < 0)
            {
            index = 0;
            }
        if (index > BallType.MAX.ordinal())
            {
            index = BallType.MAX.ordinal()-1;
            }
        // Collision radius: with a unit scale of 100, a volleyball gets 0.5*100*0.85 = 42.5;
        // explosion types have a scale of 0 and so a radius of 0.
        float radius = 0.5f * AnimationTable.getUnitScale() * ballScales[ index ];
        simulator.start(map.getFillType(),startX,startY,radius, launchSpeeds[ index ]);
        Log.d("GameBall","Set to APPEARING");
        }
    public void setWaitingToStart()
        {
        state = BallState.WAITINGTOSTART.ordinal();
        Log.d("GameBall","Set to WAITINGTOSTART");
        }
    public void startInPlay()
        {
        state = BallState.INPLAY.ordinal();
        Log.d("GameBall","Set to LIVE GAME MODE");
        }
    public void startExploding(float explodeTime)
        {
        state = BallState.EXPLODING.ordinal();
        explodeScale = 1.0f;
        explodeElapsed = 0;
        explodeDuration = (long)(explodeTime*1000.0f);
        Log.d("GameBall","Set to EXPLODING");
        }
    public void startExiting(float targetX, float targetY, LiveMap map, float fadeTime)
        {
        state = BallState.EXITINGLEVEL.ordinal();
        Log.d("Ball","Start Exit");
        exitStartX = posX;
        exitStartY = posY;
        exitTargetX = targetX;
        exitTargetY = targetY;
        float dx = exitTargetX - exitStartX;
        float dy = exitTargetY - exitStartY;
        // Straight-line distance at 500 ms per unit, e.g. from (0,0) to (3,4) the distance is 5,
        // giving a 2500 ms move.
        float dist = (float)Math.sqrt(dx * dx + dy * dy);
        if (dist > 0.0f)
            {
            exitHasPath = true;
            exitElapsed = 0;
            // Milliseconds per unit of distance
            float msPerUnit = 500.0f;
            exitDuration = (long)(dist * msPerUnit);
            exitArrived = false;
            }
        else
            {
            // A zero-length path skips straight to the fade phase.
            exitHasPath = false;
            exitArrived = true;
            }
        exitAlpha = 1.0f;
        exitFadeElapsed = 0;
        exitFadeDuration = (long)(fadeTime * 1000.0f);
        Log.d("GameBall","Set to EXITING");
        }
    public int getFrame()
        {
        // Expose the simulator's recorded samples: getFrame returns their count and getFrameValue
        // the Y of sample i.
        return simulator.getSampleCount();
        }
    public float getFrameValue(int i)
        {
        return simulator.getSampleY(i);
        }
    public void startSinking(float duration)
        {
        state = BallState.SINKING.ordinal();
        Log.d("Ball","Start Sinking");
        // Physics arc data
        sinkStartX = posX;
        sinkOffsetX = 0.0f;    // Offset from startX
        // Degrees per second for 720 degrees, two full swings, over duration seconds; updateBall
        // multiplies it by the elapsed seconds to get the sine's angle.
        sinkSwingSpeed = (360.0f * 2.0f) / duration;
        sinkSwingScale = 0.0f; // Swing amount
        sinkStartScale = 1.0f;
        // Visual Data
        sinkStartY = posY;
        // The target is 2 units below the start.
        sinkTargetY = posY - 2.0f;
        sinkAlpha = 1.0f;
        sinkElapsed = 0;
        sinkDuration = (long)(duration * 1000.0f);
        }
    //endregion STATE
    //region DRAW
    private void updatePhysics(ScreenScale sc)
        {
        // speed holds the radius set in startAppearing; the width scale fits the current type's
        // frame to 100 times that radius.
        float ballRadius = speed * AnimationTable.getUnitScale();
        scale = FrameSequence.computeWidthScale(ballType, ballFrames, ballRadius * 100f, sc);
        // The states are exclusive, so at most one branch changes factor. Appearing grows it from
        // 0 to 1, while exploding, exiting and sinking shrink it from 1 to 0 over their timers:
        // for example, 250 ms into a 1000 ms explosion gives 0.75.
        float factor = 1.0f;
        if (isAppearing())
            {
            factor = appearProgress;
            }
        if (isExploding())
            {
            factor = (float)(explodeDuration - explodeElapsed) / (float)explodeDuration;
            }
        if (isExitingLevel())
            {
            factor = (float)(exitFadeDuration - exitFadeElapsed) / (float)exitFadeDuration;
            }
        if (isSinking())
            {
            factor = (float)(sinkDuration - sinkElapsed) / (float)sinkDuration;
            }
        // alpha becomes the drawn size, applied through setScale in updateBall.
        alpha = scale * factor;
        }
    //endregion DRAW
    //region PHYSICS
    public float getDrawX()
        {
        return simulator.getOffsetX();
        }
    public float getDrawY()
        {
        return simulator.getOffsetY();
        }
    //endregion PHYSICS
    //region UPDATE
    public int updateBall(int deltaMs,
                          ScreenScale screenScale, LiveMap liveMap, SpriteMap map, IntTripleQueue blocksInPath)
        {
        // The return value is a string resource id; only the tick that finishes APPEARING returns
        // touchballtoplay, and every other path returns the empty string id.
        int finishState = R.string.empty_string;
        if(!ready || super.size()<1)
            {
            setupBalls(screenScale);
            }
        if(ready && super.size()==1)
            {
            // An offscreen ball skips all state logic and placement, but its child is still
            // stepped at the end.
            if (!isOffscreen())
                {
                // Captured before the explosion branch can change ballType, so the radius below
                // uses the type from the start of this tick.
                int index = ballType;
                // ====== 1. APPEARING ======
                if (isAppearing())
                    {
                    appearElapsed += deltaMs;
                    // Progress is elapsed over duration, e.g. 300 of 750 ms gives 0.4; on
                    // completion the ball waits for a touch.
                    if (appearElapsed >= appearDuration)
                        {
                        appearProgress = 1.0f;
                        setWaitingToStart();
                        Log.d("GameBall","returning overlay message id");
                        finishState = R.string.touchballtoplay;
                        }
                    else
                        {
                        appearProgress = (float)appearElapsed / (float)appearDuration;
                        finishState = R.string.empty_string;
                        }
                    }
                // ====== 2. WAITING TO START ======
                else if (isWaitingToStart())
                    {
                    finishState = R.string.empty_string; // do nothing and wait
                    }
                // ====== 3. EXPLODING ======
                else if (isExploding())
                    {
                    explodeElapsed += deltaMs;
                    if (explodeElapsed >= explodeDuration)
                        {
                        setOffscreen();
                        finishState = R.string.empty_string;
                        }
                    else
                        {
                        // Eight equal slices: with an 800 ms explosion, frameDuration is 100, so
                        // at 350 ms the frame is 3 and the type becomes EXPLODE_03; the clamps
                        // keep the frame in 0 to 7.
                        long frameDuration = explodeDuration / 8;
                        int frame = (int)(explodeElapsed / frameDuration);
                        if (frame < 0)
                            {
                            frame = 0;
                            }
                        if (frame >= 8)
                            {
                            frame = 7;
                            }
                        // ballType keeps the last explosion frame after the ball goes offscreen,
                        // until startAppearing sets a new type.
                        setBallType(BallType.EXPLODE_00.ordinal() + frame);
                        finishState = R.string.empty_string;
                        }
                    }
                // ====== 4. SINKING ======
                else if (isSinking())
                    {
                    sinkElapsed += deltaMs;
                    if (sinkElapsed >= sinkDuration)
                        {
                        setOffscreen();
                        finishState = R.string.empty_string;
                        }
                    else
                        {
                        // Sinking with swing
                        sinkSwingScale = Easing.easeOutSine((float)sinkElapsed/(float)sinkDuration,0.0f,1.0f, 1.0f) * sinkStartScale;
                        // The swing amplitude eases from 0 to 1 and multiplies a sine of elapsed
                        // seconds times sinkSwingSpeed, giving two full side-to-side cycles over
                        // the duration.
                        sinkOffsetX = sinkSwingScale * (float)Math.sin(Math.toRadians(0.001f * sinkElapsed * sinkSwingSpeed));
                        posX = sinkStartX + sinkOffsetX;
                        // Sink down along an eased curve
                        float sinkDistance = sinkTargetY - sinkStartY;
                        // sinkProgress is elapsed time scaled by the signed distance, so for the
                        // -2 drop set in startSinking it runs from 0 toward -2; it is passed to
                        // easeInSine as the time argument, with a duration of 1.
                        float sinkProgress = sinkElapsed * sinkDistance/sinkDuration;
                        posY = sinkStartY + Easing.easeInSine(sinkProgress, 0.0f, sinkDistance, 1.0f);
                        sinkAlpha = ((float) sinkDuration - sinkElapsed) / (float) sinkDuration;
                        // Written into the simulator so that the update below continues from the
                        // swung, sunk position.
                        simulator.setPosition(posX, posY);
                        finishState = R.string.empty_string;
                        }
                    }
                // ====== 5. EXITING ======
                else if (isExitingLevel())
                    {
                    // Phase one moves in a straight line; on arrival the ball snaps to the target,
                    // and the fade starts on the next tick.
                    if (exitHasPath)
                        {
                        exitElapsed += deltaMs;
                        if (exitElapsed >= exitDuration)
                            {
                            posX = exitTargetX;
                            posY = exitTargetY;
                            simulator.setPosition(posX, posY);
                            exitHasPath = false;
                            exitArrived = true;
                            finishState = R.string.empty_string;
                            }
                        else
                            {
                            // Linear interpolation, e.g. 1000 of 2500 ms from (0,0) to (3,4) gives
                            // (1.2, 1.6).
                            float p = (float)exitElapsed / (float)exitDuration;
                            posX = exitStartX + (exitTargetX - exitStartX) * p;
                            posY = exitStartY + (exitTargetY - exitStartY) * p;
                            simulator.setPosition(posX, posY);
                            finishState = R.string.empty_string;
                            }
                        }
                    else
                        {
                        // Phase two fades the ball, then sets it offscreen.
                        exitFadeElapsed += deltaMs;
                        if (exitFadeElapsed >= exitFadeDuration)
                            {
                            exitAlpha = 0.0f;
                            setOffscreen();
                            finishState = R.string.empty_string;
                            }
                        else
                            {
                            exitAlpha = ((float)exitFadeDuration - exitFadeElapsed) / (float)exitFadeDuration;
                            finishState = R.string.empty_string;
                            }
                        }
                    }
                // ====== 6. IN PLAY ======
                else if (isInPlay())
                    {
                    }
                else
                    {
                    finishState = R.string.empty_string;
                    }
                // Shows the current type's frame, which during an explosion is the frame chosen
                // above.
                super.get(0).seekFrame(ballType);
                // ===== 7. MAIN UPDATE =====
                updatePhysics(screenScale);
                float radius = 0.5f * AnimationTable.getUnitScale() * ballScales[index];
                // The simulator is always advanced with a fixed 50 rather than deltaMs, and it is
                // told whether the ball is in play; in play, this is the only source of motion.
                // Its position then replaces posX and posY.
                simulator.update(50L,liveMap,isInPlay(),map,blocksInPath,radius, launchSpeeds[ ballType ]);
                posX = simulator.getPositionX();
                posY = simulator.getPositionY();

                // Map coordinates become screen coordinates; in play, the X is pinned to 0.
                float drawX = liveMap.getRawX(posX, screenScale,false);
                float drawY = liveMap.getRawY(posY, screenScale,false);
                if(isInPlay())
                    {
                    drawX=0.0f;
                    }
                super.get(0).translate(drawX,drawY);
                // dragLeftX and dragRightX only update while there is an active entry
                if(GameState.getStatsTracker().getLevelMap()!=null)
                    {
                    // For example, drawX 0 with a pixel scale of 40 gives a drag band from -40 to
                    // 40.
                    float strokeHalfWidth = GameState.getStatsTracker().getLevelMap().getPixelScale();
                    dragLeftX =drawX - strokeHalfWidth;
                    dragRightX =drawX + strokeHalfWidth;
                    }
                dragY =drawY;

                float spinRate = GameState.getStatsTracker().getAngle(); // degrees/second
                // Degrees for this tick, e.g. 90 degrees per second over 16 ms adds 1.44; rotation
                // only advances in play.
                float spinDelta = spinRate * deltaMs * 0.001f;
                if(isInPlay())
                    {
                    rotation += spinDelta;
                    }
                // Wraps rotation into -180 to 180, e.g. 190 becomes -170; the shared counter
                // allows at most 5 upward corrections and at most 10 corrections in all, so a very
                // large angle is only partly wrapped.
                int safety = 10;
                while (rotation < -180.0f && safety-- > 5)
                    {
                    rotation += 360.0f;
                    }
                while (rotation > 180.0f && safety-- > 0)
                    {
                    rotation -= 360.0f;
                    }
                super.get(0).setRotation(rotation);
                // The scale comes from alpha, so appearing grows the sprite and exploding, sinking
                // and exiting shrink it.
                super.get(0).setScale(alpha);
                super.get(0).setQuad(1.0f,1.0f,1.0f, 1.0f);
                }
            // Runs whenever the child exists, even while the ball is offscreen.
            super.stepAll((int)deltaMs, screenScale, false);
            }
        return finishState;
        }
    //endregion UPDATE
    //region DRAW
    public void drawBall(SpriteRenderer spriteRenderer, Canvas lightMap,float activeScale,boolean mirrorOn)
        {
        if(ready && super.size()==1)
            {
            if (!isOffscreen())
                {
                super.applyAll(spriteRenderer,lightMap,mirrorOn,false,activeScale);
                }
            }
        }
    //endregion DRAW
    }
