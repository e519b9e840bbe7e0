package com.velraria.ballsup.map;

import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.physics.BodyList;
import com.velraria.ballsup.physics.StrokeController;
import com.velraria.ballsup.tiles.TileTable;

/**
 * The focus marker is drawn through a single StrokeController, which is kept as entry 0 of this
 * BodyList.
 */
public class FocusEffect extends BodyList {

    /**
     * The ordinals index the rows of layout, so the enum order and the layout row order must stay
     * in step. MAX is a count, not a usable mode.
     */
    public enum Mode {
        EMPTY_PLACEHOLDER,
        FOCUS_CROSSHAIRS,
        MAX
    }

 //** layout data for the crosshairs sprite */
    private int[][] layout = {
            {TileTable.TileId.MAP_EMPTY_PLACEHOLDER.ordinal(), 0, 0, 0, 0},
            {TileTable.TileId.MAP_CROSSHAIRS.ordinal(),        0, 0, 0, 0}
    };

    int     mode;               ///< current focus mode
    int     frameIndex;         ///< offset of frame for current focus mode

    float[] texCoords;          ///< texture coordinates for current animation state
    boolean loaded;             ///< true if all parts are loaded

    /**
     * Constructor
     *
     * @param focusMode         ///< mode to set focus to
     */
    public FocusEffect(int focusMode) {
        // Out-of-range modes are clamped rather than rejected. For example, -3 becomes 0 and 7
        // becomes MAX - 1, which is 1.
        if (focusMode < 0) {
            focusMode = 0;
        }
        if (focusMode >= Mode.MAX.ordinal()) {
            focusMode = Mode.MAX.ordinal() - 1;
        }
        this.mode = focusMode;
        // This stays -1 until prepare() picks a frame. draw() does nothing before then, because
        // loaded is still false.
        this.frameIndex = -1;
        this.texCoords = new float[4];
        loaded = false;
    } //-- FocusEffect()

    /**
     * Prepare the crosshairs focus effect to start animating
     *
     * @param screen            ///< access to screen scaling
     * @return true when the focus effect is loaded and ready to start
     */
    public boolean prepare(final ScreenScale screen) {
        // The controller is created on the first call and reused on every later call.
        if (super.size() < 1) {
            super.add(new StrokeController(true));
            loaded = false;
        }

        // The controller is rebuilt whenever it reports not ready, even after an earlier
        // successful call.
        if (!loaded || !super.get(0).isReady()) {
            float[][] multicoords = new float[4][2 * 4];
            for (int index = 0; index < 4; index++) {
                multicoords[index][0] = 0f;
                multicoords[index][1] = 0f;
                multicoords[index][2] = 1f;
                multicoords[index][3] = 0f;
                multicoords[index][4] = 1f;
                multicoords[index][5] = 1f;
                multicoords[index][6] = 1f;
                multicoords[index][7] = 1f;
            }

            super.get(0).reset();
            super.get(0).configure(
                    0, false,
                    0, true,
                    layout,
                    0,
                    1000,
                    true, false,
                    0f, 0f,
                    1f,0f,
                    1f, 1f,
                    1f, 1f,
                    screen,
                    multicoords);

            // This runs for every mode ordinal except 0. It must come before the current mode is
            // applied and the controller is stopped.
            for (int ndx = 1; ndx < Mode.MAX.ordinal(); ndx++) {
                super.get(0).addFrame(ndx, 1000);
            }
            super.get(0).seekFrame(mode);
            super.get(0).stop();

            // The frame and texture coordinates come from the mode fixed in the constructor.
            if (mode == Mode.EMPTY_PLACEHOLDER.ordinal()) {
                frameIndex = AnimationTable.emptyFrame();
                TileTable.fillTileQuad(texCoords, TileTable.TileId.MAP_EMPTY_PLACEHOLDER.ordinal());
            } else {
                frameIndex = AnimationTable.crosshairFrame();
                TileTable.fillTileQuad(texCoords, TileTable.TileId.MAP_CROSSHAIRS.ordinal());
            }
        }


        // The block at the top guarantees at least one entry, so this sets loaded on every call.
        if (super.size() >= 1) {
           loaded = true;
        } //-- if everything beamed up
        return loaded;
    } //-- FocusEffect.prepare()

    /**
     * Are all the components of this object loaded and ready
     *
     * @return  true if all are ready, false otherwise
     */
    public boolean isLoaded() {return loaded;}

    /**
     * Step the animation; not used by this effect.
     *
     * @param game_time     ///< time in game ticks
     * @param screen        ///< scaling
     */
    public void onStep(int game_time, final ScreenScale screen) { return; }

    /**
     * Draw the crosshairs focus effect
     *
     * @param renderer          ///< the renderer
     * @param texture_scale     ///< texture scale factor
     * @param inverted          ///< true if inverting colors
     * @param transformMatrix   ///< transformation matrix
     */
    public void draw(SpriteRenderer renderer, float texture_scale, boolean inverted, float[] transformMatrix) {
        // Drawing needs exactly one body. Any extra entries in the list suppress drawing.
        if (loaded && (super.size() == 1)) {
            super.drawAllWithMatrix(renderer, transformMatrix, inverted, false, texture_scale, frameIndex, texCoords);
        }
    } //-- FocusEffect.draw()


}
