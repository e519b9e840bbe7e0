/*
 * Plays one tile-sheet animation through the single body this BodyList holds, moving it on an
 * orbit around an offset point while stepping frames, rotating, resizing and fading it. prepare()
 * creates and configures that body. start() loads a full set of motion parameters and sets
 * running. update() advances time, pushes frame, position, rotation and size to the body, and
 * steps it. draw() renders only while running. update() calls prepare() itself when the object is
 * not yet active, so callers can simply call start() and then update() and draw() each tick. Frame
 * numbers are TileType ordinals, and they index tileFrames and frameRanges row by row.
 */
package com.velraria.ballsup.ball;

import com.velraria.ballsup.animation2.Easing;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.map.LiveMap;
import com.velraria.ballsup.physics.BodyList;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.physics.StrokeController;
import com.velraria.ballsup.tiles.TileTable;

public class TileAnimation extends BodyList {

    // ----------------------------------------
    // Fields
    // ----------------------------------------

    boolean running = false;
    /**
     * Milliseconds since the last start(). Once it reaches duration, update() clears running.
     */
    long elapsed = 0L;
    long duration = 1000L;

    /**
     * Current TileType ordinal. It selects the frame passed to seekFrame(), the tileFrames row
     * used for sizing, and the frameRanges row that bounds the cycle.
     */
    int frameIndex = 0;
    boolean looping = true;
    long frameElapsed = 0L;
    /**
     * Milliseconds each frame is shown while looping. frameElapsed keeps the remainder carried
     * between updates.
     */
    long frameDuration = 50L;

    float offsetX = 0f;
    float offsetY = 0f;
    /**
     * Multiplier applied to the tile width computed from the map pixel scale, before the eased
     * size factor.
     */
    float scale = 1f;

    float startRadius = 0f;
    float endRadius = 2f;
    /**
     * Current orbit radius, blended linearly from startRadius to endRadius over the run.
     */
    float radius = 0f;

    /*
     * Values computed in update()
     */

    float sizeX = 0.5f;

    /*
     * Animation parameter fields
     */

    float angle = 0f;
    /**
     * Degrees per second added to angle, which becomes the body rotation.
     */
    float angularSpeed = 360f;

    float swing = 0f;
    /**
     * Degrees per second added to swing, the angle the orbit offset is rotated by. The default is
     * negative, so swing decreases.
     */
    float swingSpeed = -360f;

    float swingStart = 0f;
    float swingEnd = -2f;
    /**
     * Vertical shift added after the orbit rotation, blended from swingStart to swingEnd.
     */
    float swingOffset = 0f;

    float sizeStart = 0.5f;
    float sizeEnd = 1.5f;

    float alpha = 1.0f; // runtime alpha
    float alphaStart = 1.0f;
    float alphaEnd = 0.0f;
    boolean active = false; // set true after first prepare()
    int baseFrame = Easing.LINEAR;
    int fadeFrame = Easing.LINEAR;
    // State from the last update
    float lastX;
    /**
     * Snapshot written by every update() call. When the animation is not running, lastX and lastY
     * keep their old values, while the screen position, rotation and the size factor fall back to
     * 0, 0, 0 and 1.
     */
    float lastY;
    float lastScreenX;
    float lastScreenY;
    float lastRotation;
    float lastSize;
    /*
     * Tile id for each frame
     */
    private int[][] tileFrames = {
            {TileTable.TileId.TILE_THEME_1D_STAR_YELLOW.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.TILE_THEME_1D_STAR_ORANGE.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.TILE_THEME_1D_STAR_RED.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.TILE_THEME_1D_STAR_PURPLE.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.TILE_THEME_1D_STAR_BLUE.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.TILE_THEME_1D_STAR_GREEN.ordinal(), 0, 0, 0, 0},

            {TileTable.TileId.BOMB_EXPLODE_0.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.BOMB_EXPLODE_1.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.BOMB_EXPLODE_2.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.BOMB_EXPLODE_3.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.BOMB_EXPLODE_4.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.BOMB_EXPLODE_5.ordinal(), 0, 0, 0, 0},

            {TileTable.TileId.BOMB_EXPLODE_5.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.BOMB_EXPLODE_4.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.BOMB_EXPLODE_3.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.BOMB_EXPLODE_2.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.BOMB_EXPLODE_1.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.BOMB_EXPLODE_0.ordinal(), 0, 0, 0, 0},

            {TileTable.TileId.SPLASH_WATER_0.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_WATER_1.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_WATER_2.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_WATER_3.ordinal(), 0, 0, 0, 0},

            {TileTable.TileId.SPLASH_SOIL_0.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_SOIL_1.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_SOIL_2.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_SOIL_3.ordinal(), 0, 0, 0, 0},

            {TileTable.TileId.SPLASH_GRASS_0.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_GRASS_1.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_GRASS_2.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_GRASS_3.ordinal(), 0, 0, 0, 0},

            {TileTable.TileId.SPLASH_COLLAPSE_0.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_COLLAPSE_1.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_COLLAPSE_2.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.SPLASH_COLLAPSE_3.ordinal(), 0, 0, 0, 0},

            {TileTable.TileId.TILE_THEME_1D_VOLLEYBALL.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.TILE_THEME_1D_FOOTBALL.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.TILE_THEME_1D_BEACHBALL.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.TILE_THEME_1D_TENNISBALL.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.TILE_THEME_1D_BASKETBALL.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.TILE_THEME_1D_BOWLINGBALL.ordinal(), 0, 0, 0, 0},
    };
    /**
     * One row per TileType ordinal holding the inclusive first and last ordinal of the cycle that
     * frame belongs to. Every frame of a group shares its group's range, and each ball row has
     * start equal to end, so a ball frame never changes. It is indexed by the same ordinal as
     * tileFrames, whose rows run in the same order; the SMALL_EXPLODE_BK rows there list the
     * explosion tiles from 5 down to 0.
     */
    private static int[][] frameRanges = {
            {TileType.STAR_YELLOW.ordinal(), TileType.STAR_GREEN.ordinal()},
            {TileType.STAR_YELLOW.ordinal(), TileType.STAR_GREEN.ordinal()},
            {TileType.STAR_YELLOW.ordinal(), TileType.STAR_GREEN.ordinal()},
            {TileType.STAR_YELLOW.ordinal(), TileType.STAR_GREEN.ordinal()},
            {TileType.STAR_YELLOW.ordinal(), TileType.STAR_GREEN.ordinal()},
            {TileType.STAR_YELLOW.ordinal(), TileType.STAR_GREEN.ordinal()},

            {TileType.SMALL_EXPLODE_FD_0.ordinal(), TileType.SMALL_EXPLODE_FD_5.ordinal()},
            {TileType.SMALL_EXPLODE_FD_0.ordinal(), TileType.SMALL_EXPLODE_FD_5.ordinal()},
            {TileType.SMALL_EXPLODE_FD_0.ordinal(), TileType.SMALL_EXPLODE_FD_5.ordinal()},
            {TileType.SMALL_EXPLODE_FD_0.ordinal(), TileType.SMALL_EXPLODE_FD_5.ordinal()},
            {TileType.SMALL_EXPLODE_FD_0.ordinal(), TileType.SMALL_EXPLODE_FD_5.ordinal()},
            {TileType.SMALL_EXPLODE_FD_0.ordinal(), TileType.SMALL_EXPLODE_FD_5.ordinal()},

            {TileType.SMALL_EXPLODE_BK_0.ordinal(), TileType.SMALL_EXPLODE_BK_5.ordinal()},
            {TileType.SMALL_EXPLODE_BK_0.ordinal(), TileType.SMALL_EXPLODE_BK_5.ordinal()},
            {TileType.SMALL_EXPLODE_BK_0.ordinal(), TileType.SMALL_EXPLODE_BK_5.ordinal()},
            {TileType.SMALL_EXPLODE_BK_0.ordinal(), TileType.SMALL_EXPLODE_BK_5.ordinal()},
            {TileType.SMALL_EXPLODE_BK_0.ordinal(), TileType.SMALL_EXPLODE_BK_5.ordinal()},
            {TileType.SMALL_EXPLODE_BK_0.ordinal(), TileType.SMALL_EXPLODE_BK_5.ordinal()},

            {TileType.WATER_0.ordinal(), TileType.WATER_3.ordinal()},
            {TileType.WATER_0.ordinal(), TileType.WATER_3.ordinal()},
            {TileType.WATER_0.ordinal(), TileType.WATER_3.ordinal()},
            {TileType.WATER_0.ordinal(), TileType.WATER_3.ordinal()},

            {TileType.SOIL_0.ordinal(), TileType.SOIL_3.ordinal()},
            {TileType.SOIL_0.ordinal(), TileType.SOIL_3.ordinal()},
            {TileType.SOIL_0.ordinal(), TileType.SOIL_3.ordinal()},
            {TileType.SOIL_0.ordinal(), TileType.SOIL_3.ordinal()},

            {TileType.GRASS_0.ordinal(), TileType.GRASS_3.ordinal()},
            {TileType.GRASS_0.ordinal(), TileType.GRASS_3.ordinal()},
            {TileType.GRASS_0.ordinal(), TileType.GRASS_3.ordinal()},
            {TileType.GRASS_0.ordinal(), TileType.GRASS_3.ordinal()},

            {TileType.COLLAPSE_0.ordinal(), TileType.COLLAPSE_3.ordinal()},
            {TileType.COLLAPSE_0.ordinal(), TileType.COLLAPSE_3.ordinal()},
            {TileType.COLLAPSE_0.ordinal(), TileType.COLLAPSE_3.ordinal()},
            {TileType.COLLAPSE_0.ordinal(), TileType.COLLAPSE_3.ordinal()},

            {TileType.VOLLEYBALL.ordinal(), TileType.VOLLEYBALL.ordinal()},
            {TileType.FOOTBALL.ordinal(), TileType.FOOTBALL.ordinal()},
            {TileType.BEACHBALL.ordinal(), TileType.BEACHBALL.ordinal()},
            {TileType.TENNISBALL.ordinal(), TileType.TENNISBALL.ordinal()},
            {TileType.BASKETBALL.ordinal(), TileType.BASKETBALL.ordinal()},
            {TileType.BOWLINGBALL.ordinal(), TileType.BOWLINGBALL.ordinal()},
    };


    /**
     * Ordinals 0 to 39 name the rows of tileFrames and frameRanges. MAX (40) is used only as the
     * count when frames are added in prepare().
     */
    public enum TileType {
        STAR_YELLOW,
        STAR_ORANGE,
        STAR_RED,
        STAR_PURPLE,
        STAR_BLUE,
        STAR_GREEN,

        SMALL_EXPLODE_FD_0,
        SMALL_EXPLODE_FD_1,
        SMALL_EXPLODE_FD_2,
        SMALL_EXPLODE_FD_3,
        SMALL_EXPLODE_FD_4,
        SMALL_EXPLODE_FD_5,

        SMALL_EXPLODE_BK_0,
        SMALL_EXPLODE_BK_1,
        SMALL_EXPLODE_BK_2,
        SMALL_EXPLODE_BK_3,
        SMALL_EXPLODE_BK_4,
        SMALL_EXPLODE_BK_5,

        WATER_0,
        WATER_1,
        WATER_2,
        WATER_3,

        SOIL_0,
        SOIL_1,
        SOIL_2,
        SOIL_3,

        GRASS_0,
        GRASS_1,
        GRASS_2,
        GRASS_3,

        COLLAPSE_0,
        COLLAPSE_1,
        COLLAPSE_2,
        COLLAPSE_3,

        VOLLEYBALL,
        FOOTBALL,
        BEACHBALL,
        TENNISBALL,
        BASKETBALL,
        BOWLINGBALL,

        MAX
    }


    /**
     * Any index outside frameRanges yields 0 for both start and end, so a stray frameIndex wraps
     * back to frame 0 on its next step.
     */
    private static int getFrameStart(int frameIndex) {
        if (frameIndex < 0 || frameIndex >= frameRanges.length) return 0;
        return frameRanges[frameIndex][0];
    }

    private static int getFrameEnd(int frameIndex) {
        if (frameIndex < 0 || frameIndex >= frameRanges.length) return 0;
        return frameRanges[frameIndex][1];
    }


    /**
     * Returns whether the body exists and the object is marked active. Calling it again is cheap
     * unless the body reports it is not ready.
     */
    public boolean prepare(ScreenScale screenScale) {
        if (super.size() < 1) {
            super.add(new StrokeController(true));
            active = false;
        }

        // The body is rebuilt when it was just created (active was reset to false) or when it is
        // not ready. Otherwise configuration is skipped.
        if (!active || !super.get(0).isReady()) {
            // Four texture quads are built, all with the same full 0..1 corner coordinates.
            int stride = 4;
            float[][] textureQuads = new float[stride][8];

            for (int page = 0; page < stride; page++) {
                textureQuads[page][0] = 0f;
                textureQuads[page][1] = 0f;
                textureQuads[page][2] = 1f;
                textureQuads[page][3] = 0f;
                textureQuads[page][4] = 1f;
                textureQuads[page][5] = 1f;
                textureQuads[page][6] = 1f;
                textureQuads[page][7] = 1f;
            }

            // The body is reset before configure(), so a rebuild starts from a clean state and not
            // on top of the old configuration.
            super.get(0).reset();
            super.get(0).configure(
                    0,
                    false,
                    0,
                    true,
                    tileFrames,
                    0,
                    1000,
                    true,
                    false,
                    0f,
                    0f,
                    1f,
                    0f,
                    1f,
                    1f,
                    1f,
                    1f,
                    screenScale,
                    textureQuads
            );

            // Called for every TileType ordinal from 1 up to, but not including, MAX. The final
            // seekFrame(0) leaves frame 0 selected.
            for (int index = 1; index < TileType.MAX.ordinal(); index++)
                super.get(0).addFrame(index, 1000);

            // After the frames are added, frame 0 is selected and playback is stopped; frame
            // changes come only from update() through seekFrame().
            super.get(0).seekFrame(0);

            super.get(0).stop();
        }

        // active is set whenever a body exists, even if the rebuild above was skipped.
        if (super.size() >= 1) active = true;

        return active;
    }


    public boolean isRunning() {
        return running;
    }


    /**
     * Resets elapsed and frameElapsed and seeds the runtime values (radius, swingOffset, sizeX,
     * alpha) from their start values. easingFunction and easeSize are stored in baseFrame and
     * fadeFrame. Nothing here checks the values; a duration of 0 or less ends the run on the next
     * update().
     */
    public void start(long duration,
                      int frameIndex,
                      boolean looping,
                      long frameDuration,
                      float offsetX,
                      float offsetY,
                      float scale,
                      float startRadius,
                      float endRadius,
                      int easingFunction,
                      float angle,
                      float angularSpeed,
                      float swing,
                      float swingSpeed,
                      float swingStart,
                      float swingEnd,
                      int easeSize,
                      float sizeStart,
                      float sizeEnd,
                      float alphaStart,
                      float alphaEnd) {

        this.elapsed = 0;
        this.duration = duration;

        this.frameIndex = frameIndex;
        this.looping = looping;
        this.frameElapsed = 0;
        this.frameDuration = frameDuration;

        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;

        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.radius = startRadius;
        this.baseFrame = easingFunction;

        this.angle = angle;
        this.angularSpeed = angularSpeed;
        this.swing = swing;
        this.swingSpeed = swingSpeed;

        this.swingStart = swingStart;
        this.swingEnd = swingEnd;
        this.swingOffset = swingStart;

        this.fadeFrame = easeSize;
        this.sizeX = sizeStart;
        this.sizeStart = sizeStart;
        this.sizeEnd = sizeEnd;

        this.alpha = alphaStart;
        this.alphaStart = alphaStart;
        this.alphaEnd = alphaEnd;

        this.running = true;
    }


    /**
     * Runs once per tick. When running, it derives t = elapsed / duration, advances all the
     * interpolated values, and converts the orbit position to view coordinates through the map.
     * The result is always applied to the body and stepped, even when idle, and in that case the
     * position is zero and no rotation is applied.
     */
    public void update(long deltaMillis, ScreenScale screenScale, LiveMap map) {

        // Lazy setup, so update() works without an explicit prepare() call.
        if (!active || super.size() < 1) prepare(screenScale);

        // Everything below assumes exactly one body, the one at index 0.
        if (active && super.size() == 1) {
            float vx = 0f, vy = 0f, tileRotation = 0f;
            float tx = lastX, ty = lastY;

            // Base width factor is twice the map pixel scale. It is multiplied by 100 for
            // computeWidthScale and then by scale.
            float sizeScale = map.getPixelScale() * 2f;
            float tileSize = FrameSequence.computeWidthScale(frameIndex, tileFrames, sizeScale * 100, screenScale) * this.scale;

            if (running) {
                elapsed += deltaMillis;

                // The tick that crosses duration only stops the run. It does not reach the final
                // blend values, and draw() skips rendering from then on.
                if (elapsed >= duration) {
                    running = false;

                } else {
                    // Fraction of the run in [0, 1), for example elapsed 250 of duration 1000
                    // gives t = 0.25.
                    float t = (float) elapsed / (float) duration;

                    // Base frame animation
                    if (looping) {
                        frameElapsed += deltaMillis;
                        // At most one frame advance per update. With frameDuration 50, a 120 ms
                        // tick leaves frameElapsed at 70 and advances once, and a following 16 ms
                        // tick brings it to 86, advances again and leaves 36.
                        if (frameElapsed >= frameDuration) {
                            frameElapsed -= frameDuration;
                            int start = getFrameStart(frameIndex);
                            int end = getFrameEnd(frameIndex);

                            frameIndex++;
                            // Wraps inside the frame's own range, for example ordinal 11
                            // (SMALL_EXPLODE_FD_5) steps to 12, which is past the end of range
                            // 6..11, so it returns to 6.
                            if (frameIndex > end) frameIndex = start;
                        }
                    }

                    // Radius
                    radius = startRadius + (endRadius - startRadius) * t;

                    // Angular motion (continuous)
                    final int SANITY_LIMITER = 10;
                    // Degrees per second times seconds. At 360 deg/s, a 16 ms tick adds 5.76
                    // degrees.
                    angle += angularSpeed * deltaMillis * 0.001f;
                    int limiter = 0;
                    // Folds angle back into [-180, 180], so 183.76 becomes -176.24. Each direction
                    // is capped at 10 turns, so a value beyond about 3780 degrees is left partly
                    // unwrapped.
                    while (angle > 180f && limiter < SANITY_LIMITER) {
                        angle -= 360f;
                        limiter++;
                    }
                    limiter = 0;
                    while (angle < -180f && limiter < SANITY_LIMITER) {
                        angle += 360f;
                        limiter++;
                    }
                    tileRotation = angle;

                    // Swing motion
                    swing += swingSpeed * deltaMillis * 0.001f;
                    // swing was just advanced at swingSpeed the same way as angle and is folded
                    // into [-180, 180] with the same 10-turn cap.
                    limiter = 0;
                    while (swing > 180f && limiter < SANITY_LIMITER) {
                        swing -= 360f;
                        limiter++;
                    }
                    limiter = 0;
                    while (swing < -180f && limiter < SANITY_LIMITER) {
                        swing += 360f;
                        limiter++;
                    }

                    // Swing offset (linear blend only)
                    swingOffset = swingStart + (swingEnd - swingStart) * t;

                    // Orbit offset, rotated by the swing angle
                    float totalAngle = swing;
                    // With the base vector (0, 1), the rotation reduces to x = -radius *
                    // sin(swing) and y = radius * cos(swing). For example, swing 90 with radius 2
                    // gives (-2, 0) before swingOffset is added.
                    float sinA = (float) Math.sin(Math.toRadians(totalAngle));
                    float cosA = (float) Math.cos(Math.toRadians(totalAngle));

                    // Base offset before rotation
                    float baseX = 0f;
                    float baseY = 1f; // Start directly above center (12 o'clock)

                    // Apply rotation, scaled by the radius
                    float rotatedX = radius * (baseX * cosA - baseY * sinA);
                    // swingOffset is added after scaling, so it shifts the point vertically
                    // without being rotated or scaled by the radius.
                    float rotatedY = radius * (baseX * sinA + baseY * cosA) + swingOffset;

                    // Final position: orbit offset + base offset
                    float centerX = rotatedX + this.offsetX;
                    // The orbit is centred on offsetX and offsetY, which are in the same map units
                    // passed to getViewX and getViewY.
                    float centerY = rotatedY + this.offsetY;

                    // Convert to view coordinates
                    vx = map.getViewX(centerX, screenScale, false);
                    // The map turns the centre into view coordinates, and they are unscaled by
                    // screenScale before being given to translate().
                    vy = map.getViewY(centerY, screenScale, false);
                    tx = centerX;
                    ty = centerY;

                    // Size easing
                    sizeX = sizeStart + (sizeEnd - sizeStart) * t;
                    // The eased size factor scales the width only while running; an idle update
                    // uses the unscaled tileSize.
                    tileSize = tileSize * sizeX;

                    // Alpha easing
                    alpha = alphaStart + (alphaEnd - alphaStart) * t;
                }
            }


            // Frame, position, rotation and size are pushed every tick in this order, before
            // stepAll() advances the body.
            super.get(0).seekFrame(frameIndex);
            super.get(0).translate(screenScale.unscaleX(vx), screenScale.unscaleY(vy));
            super.get(0).setRotation(tileRotation);
            super.get(0).setScale(tileSize);
            // All four quad values are reset to 1 each tick. Fading is applied in draw() instead,
            // through depth * alpha.
            super.get(0).setQuad(1f, 1f, 1f, 1f);


            // Map-space centre, view-space position, rotation and final size from this tick are
            // kept for other code to read.
            lastX = tx;
            lastY = ty;

            lastScreenX = vx;
            lastScreenY = vy;

            lastRotation = tileRotation;
            lastSize = tileSize;

            // deltaMillis is cast to int here, so it must fit in an int.
            super.stepAll((int) deltaMillis, screenScale, false);

        }
    }


    /**
     * Renders nothing unless active, running and holding exactly one body, so a finished or
     * never-started animation is invisible.
     */
    public void draw(SpriteRenderer renderer, Canvas canvas, float depth, boolean is1D) {
        if (active && running && super.size() == 1) {
            // The last argument is depth scaled by the current alpha, for example depth 1 with
            // alpha blended from 1 to 0 at t = 0.5 passes 0.5.
            super.applyAll(renderer, canvas, is1D, false, depth * alpha);
        }
    }
}
