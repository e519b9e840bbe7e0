/*
 * Draws one animated menu-screen button on a one-part QuadGroup; each instance shows one Element
 * of the title menu (a title letter, an action icon, or one piece of the three-level selector)
 * using the tile rows stored in layouts for that element. layout derives a start vertex and an end
 * vertex from horizontal bands of the ScreenScale, animate builds the part once from them, and
 * open and close play the part from one vertex to the other. stepAll must run every frame: it
 * builds the part if needed, turns opening into opened and closing into closed once the child
 * stops moving, and runs two blink timers. It also picks which tile row to show from
 * PersistentData level state. tap reports touches through updateState, swallows touches on locked
 * levels and sets flashPending, so the next stepAll draws the button at the smaller press scale.
 */
package com.velraria.ballsup.h.menu;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.a_toplevel.PersistentData;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.ui.QuadGroup;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.tiles.TileTable.TileId;

public class MenuButton extends QuadGroup {
    
    /**
     * Ordinals double as row indexes into the LEVEL_MID_COMPLETE entry of layouts; each STD row is
     * directly followed by its FLASH row, so stepAll adds 1 to switch to the flashing tile.
     */
    public enum LevelState {
        CUR_LEVEL_LOCKED,
        CUR_LEVEL_OPEN_0_STAR_STD,
        CUR_LEVEL_OPEN_0_STAR_FLASH,
        CUR_LEVEL_OPEN_1_STAR_STD,
        CUR_LEVEL_OPEN_1_STAR_FLASH,
        CUR_LEVEL_OPEN_2_STAR_STD,
        CUR_LEVEL_OPEN_2_STAR_FLASH,
        CUR_LEVEL_OPEN_3_STAR_STD,
        CUR_LEVEL_OPEN_3_STAR_FLASH,
        CUR_LEVEL_UPGRADE,
    }
    
    /**
     * Looked up by flagOf; the table has 23 entries, and indexes 0 to 6 and 18 to 22 yield 0.
     */
    private static int[] FLAG_BITS = {0, 0, 0, 0, 0, 0, 0,
    4, 
    8, 
    1, 
    2, 
    256, 
    512,
    1024,
    2048, 
    4096, 
    1,
    8192,
    0, 0, 0, 0, 0};
    
    /**
     * Any index outside the table, negative or too large, gives 0 rather than throwing.
     */
    public static int flagOf(int flagIndex) {
        return ((flagIndex < 0) || (flagIndex >= FLAG_BITS.length)) ? 0 : FLAG_BITS[flagIndex];
    }
    
    /**
     * Each ordinal selects one entry of layouts, and the constructor clamps layoutIndex below MAX,
     * so MAX itself never names a drawable element.
     */
    public enum Element {
        TITLE_UP, // b_Up
        TITLE_S, // s
        TITLE_L2, // L
        TITLE_L1, // L
        TITLE_A, // a
        TITLE_B, // b
        TITLE_GETTHE, // getthe
        PREV_LEVEL,
        NEXT_LEVEL,
        PLAY,
        EDIT,
        SELECT_PRIVACY,
        SELECT_QUIT,
        SELECT_UPGRADE,
        SELECT_RATE,
        LEVEL_LFT_SURROUND,
        LEVEL_MID_COMPLETE,
        LEVEL_RGT_SURROUND,
        LEVEL_LFT_INNERS,
        LEVEL_RGT_INNERS,
        LEVEL_LFT_NUMBER,
        LEVEL_MID_NUMBER,
        LEVEL_RGT_NUMBER,
        MAX,
    }
    
    /**
     * ENABLED has ordinal 0, so using it as a frame index selects the first row of an element.
     */
    public enum Activation {
        ENABLED,
    }
    
    /**
     * FRAME1 and FRAME2 are 0 and 1; stepAll uses them both as the blink phase and directly as the
     * row of the upgrade icon.
     */
    public enum Frame {
        FRAME1,
        FRAME2,
    }
    
    /**
     * Ordinals match the three rows of the SELECT_RATE entry of layouts.
     */
    public enum RateStore {
        GOOGLE,
        SLIDEME,
        AMAZON,
    }
    
    
    /**
     * Ordinals match the green, locked and upgrade rows of the two INNERS entries of layouts.
     */
    public enum LevelStatus {
        LEVEL_AVAILABLE,
        LEVEL_LOCKED,
        LEVEL_UPGRADE,
    }
    
    /**
     * Indexed by Element ordinal, 23 entries in the same order as Element; each inner row is one
     * frame whose first value is a TileId ordinal followed by four zeros, and stepAll chooses
     * among the rows by position, so rows must not be reordered.
     */
    private int[][][] layouts = {
        {{TileId.INTRO_TITLE_UP.ordinal(), 0, 0, 0, 0}}, // UP
        {{TileId.INTRO_TITLE_S.ordinal(),  0, 0, 0, 0}}, // S
        {{TileId.INTRO_TITLE_L2.ordinal(), 0, 0, 0, 0}}, // L 
        {{TileId.INTRO_TITLE_L1.ordinal(), 0, 0, 0, 0}}, // L 
        {{TileId.INTRO_TITLE_A.ordinal(),  0, 0, 0, 0}}, // A
        {{TileId.INTRO_TITLE_B.ordinal(),  0, 0, 0, 0}}, // B
        {{TileId.INTRO_GETTHE.ordinal(),   0, 0, 0, 0}}, // GETTHE
        {{TileId.INTRO_PREV_ICON.ordinal(), 0, 0, 0, 0}}, // PREV_ICON
        {{TileId.INTRO_NEXT_ICON.ordinal(), 0, 0, 0, 0}}, // NEXT_ICON
        {{TileId.INTRO_PLAY_ICON.ordinal(), 0, 0, 0, 0}}, // PLAY_ICON
        {{TileId.INTRO_EDIT_ICON.ordinal(), 0, 0, 0, 0}}, // EDIT_ICON
        {{TileId.INTRO_PRIVACY_ICON.ordinal(), 0, 0, 0, 0}}, // SELECT_PRIVACY_ICON
        {{TileId.INTRO_QUIT_ICON.ordinal(), 0, 0, 0, 0}}, // SELECT_QUIT_ICON
        {{TileId.INTRO_UPGRADE_FRAME_1.ordinal(), 
          0, 0, 0, 0},
         {TileId.INTRO_UPGRADE_FRAME_2.ordinal(), 
          0, 0, 0, 0}}, // SELECT_UPGRADE_ICON
        {{TileId.INTRO_RATE_GOOGLE.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_RATE_SLIDEME.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_RATE_AMAZON.ordinal(), 0, 0, 0, 0}}, // SELECT_RATE_ICON
        {{TileId.INTRO_LEVEL_LEFT_EMPTY_LINK.ordinal(), 0, 0, 0, 0}}, // LEVEL_LFT_SURROUND
        {{TileId.INTRO_LEVEL_CENTRE_LOCKED.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LEVEL_CENTRE_0_STARS_NOFLASH.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LEVEL_CENTRE_0_STARS_FLASHING.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LEVEL_CENTRE_1_STARS_NOFLASH.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LEVEL_CENTRE_1_STARS_FLASHING.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LEVEL_CENTRE_2_STARS_NOFLASH.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LEVEL_CENTRE_2_STARS_FLASHING.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LEVEL_CENTRE_3_STARS_NOFLASH.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LEVEL_CENTRE_3_STARS_FLASHING.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LOCK_FLASH_UPGRADE_MID.ordinal(), 0, 0, 0, 0}}, // LEVEL_MID_COMPLETE
        {{TileId.INTRO_LEVEL_RIGHT_EMPTY_LINK.ordinal(), 0, 0, 0, 0}}, // LEVEL_RGT_SURROUND
        {{TileId.INTRO_LEVEL_ENDLINKOVERLAY_GREEN.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LEVEL_ENDLINKOVERLAY_LOCKED.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LOCK_FLASH_UPGRADE_EDGE.ordinal(), 0, 0, 0, 0}}, // LEVEL_LFT_INNERS
        {{TileId.INTRO_LEVEL_ENDLINKOVERLAY_GREEN.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LEVEL_ENDLINKOVERLAY_LOCKED.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_LOCK_FLASH_UPGRADE_EDGE.ordinal(), 0, 0, 0, 0}}, // LEVEL_RGT_INNERS
        {{TileId.INTRO_NUMBER_01.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_02.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_03.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_04.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_05.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_06.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_07.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_08.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_09.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_10.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_11.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_12.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_13.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_14.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_15.ordinal(), 0, 0, 0, 0}}, // LEVEL_LFT_NUMBER
        {{TileId.INTRO_NUMBER_01.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_02.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_03.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_04.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_05.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_06.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_07.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_08.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_09.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_10.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_11.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_12.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_13.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_14.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_15.ordinal(), 0, 0, 0, 0}}, // LEVEL_MID_NUMBER
        {{TileId.INTRO_NUMBER_01.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_02.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_03.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_04.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_05.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_06.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_07.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_08.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_09.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_10.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_11.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_12.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_13.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_14.ordinal(), 0, 0, 0, 0},
         {TileId.INTRO_NUMBER_15.ordinal(), 0, 0, 0, 0}}, // LEVEL_RGT_NUMBER
    };
    
    // The screen scaling we use for animation
    private float baseX;
    /**
     * baseX and baseY hold the on-screen frame width and height that layout computes, and start at
     * 1.0.
     */
    private float baseY;
    /**
     * Final (end vertex) position recorded by layout.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Set to the end-vertex scale by layout and returned by initVertices; 1.0 until layout runs.
     */
    private float scale;
    /**
     * spriteScale is the resting scale of the sprite; shadowScale, three quarters of it, is the
     * scale stepAll applies while a press is pending.
     */
    float spriteScale;
    float shadowScale;
    
    /**
     * Only one of these four is set by open or close; all start false, which open and close treat
     * as a button that may start either way.
     */
    private boolean closed = false;
    private boolean opening = false;
    private boolean opened = false;
    private boolean closing = false;
    
    /**
     * elapsedTime accumulates delta and toggles frameIndex between 0 and 1 each frameDuration,
     * driving the star tile's slow flash.
     */
    private int elapsedTime = 0;
    private int frameDuration = 1000;
    private int frameIndex = 0;
    
    /**
     * Clamped Element ordinal; selects both the layouts entry and the branches taken in layout,
     * tap and stepAll.
     */
    private int layoutIndex;
    private int stateIndex;
    
    /**
     * Blink timer for the faster lock/upgrade flash: frame stays FRAME1 for 1500 units and FRAME2
     * for 500.
     */
    long frameTimeLeft;
    int frame;
    /**
     * Set by tap on an accepted touch and cleared by advance, close and any stepAll that does not
     * apply the press scale.
     */
    boolean flashPending;
    
    /**
     * Asks the parent for a single part; layout is clamped to 0..MAX-1 and state to the row range
     * of that layout, so layout 99 becomes RGT_NUMBER and state 99 there becomes row 14.
     */
    public MenuButton(int layout, int state, boolean blend, boolean textured, int bufferRequirement) {
        // Create the container
        super(1, blend, textured, bufferRequirement);
        layoutIndex = (layout >=  Element.MAX.ordinal()) ? Element.MAX.ordinal() - 1: layout;
        layoutIndex = (layoutIndex < 0) ? 0 : layoutIndex;
        stateIndex = (state < 0) ? 0 : state;
        stateIndex = (stateIndex >= layouts[layoutIndex].length) ? layouts[layoutIndex].length - 1 : stateIndex;
        flashPending = false;
        baseX = 1.0f; // default size is 1.0 of background height
        baseY = 1.0f;
        offsetX = 0.0f;
        offsetY = 0.0f;
        scale = 1.0f;
        frameTimeLeft = 1500;
        frame = Frame.FRAME1.ordinal();
    }
    
    /**
     * Returns scale, which layout sets to the final sprite height fraction.
     */
    public float initVertices() {
        return scale;
    }
    
    /**
     * Ignored until the part is built; stepAll resets the scale of non-title elements every step,
     * so a value set here lasts only until the next step.
     */
    public void setScale(float s) {
        if (isReady() && (super.get(0) != null)) super.get(0).setScale(s);
    }
    
    /**
     * Fills both vertices of part 0 for this element: each branch below chooses a height fraction,
     * a start point and an end point inside one of the horizontal bands computed first.
     */
    public void layout(ScreenScale s) {
        // Defaults used if no branch matches; every clamped index falls into one of the branches,
        // so all are overwritten.
        int[][] element = layouts[0];
        int elementIndex = Activation.ENABLED.ordinal();
        float sHeight = 1.0f;
        float sWidth = 1.0f;
        // Start position (vertex 0) and final position (vertex 1)
        float startX = 0.0f;
        float startY = 0.0f;
        float x = 0.0f;
        float y = 0.0f;
        
        // Unpack various bits of data
        float spaceTotal = s.getSpanY();
        s.getSpanX();
        float top = s.getMaxY();
        
        // Basic positions
        float posHi = top - 0.2f * spaceTotal;
        float marginHi = 0.2f * (top - posHi); 
        // The screen is cut into bands below a top margin of 0.2 span: with span 2 and top 1,
        // posHi 0.6, posMid1 0, posMid2 -0.4, posLo2 -0.6 and posExLo2 -0.8, and the centres
        // posMid 0.3, posLo -0.2, posExLo -0.5 and posTinyLo -0.7.
        float posMid1 = posHi - 0.3f * spaceTotal;
        float marginMid = 0.0f * (posHi - posMid1);
        float posMid = posHi - 0.3f * spaceTotal + 0.5f * (posHi - posMid1);
        float posMid2 = posMid1 - 0.2f * spaceTotal;
        float marginMid2 = 0.2f * (posMid1 - posMid2); 
        float posLo = posMid1 - 0.2f * spaceTotal + 0.5f * (posMid1 - posMid2);
        float posLo2 = posMid2 - 0.1f * spaceTotal;
        float marginLo = 0.2f * (posMid2 - posLo2); 
        float posExLo = posMid2 - 0.1f * spaceTotal + 0.5f * (posMid2 - posLo2);
        float posExLo2 = posLo2 - 0.1f * spaceTotal;
        float marginExLo = 0.25f * (posLo2 - posExLo2); 
        float posTinyLo = posLo2 - 0.1f * spaceTotal + 0.5f * (posLo2 - posExLo2);

        // Each pair is a band's top and bottom pulled in by half its margin; their difference over
        // spaceTotal times 100 gives the usable band height in percent, 30 for titles, 16 for
        // PLAY, 8 for the level row and 7.5 for the low buttons.
        float m2p31 = posHi - 0.5f * marginMid;
        float m2p32 = posMid1 + 0.5f * marginMid;
        float m2p21 = posMid1 - 0.5f * marginMid2;
        float m2p22 = posMid2 + 0.5f * marginMid2;
        float m2p11 = posMid2 - 0.5f * marginLo;
        float m2p12 = posLo2 + 0.5f * marginLo; 
        float m2p01 = posLo2 - 0.5f * marginExLo;
        float m2p02 = posExLo2 + 0.5f * marginExLo; 
        
        // Set by whichever branch matches so the scaling fields are recorded at the end.
        boolean update = false;
        float heightFraction = 1.0f;
        
        // All title letters are sized from TITLE_B's first frame so every letter gets the same
        // scale.
        if ((layoutIndex == Element.TITLE_B.ordinal()) || (layoutIndex == Element.TITLE_A.ordinal())
          || (layoutIndex == Element.TITLE_L1.ordinal()) || (layoutIndex == Element.TITLE_L2.ordinal())
          || (layoutIndex == Element.TITLE_S.ordinal()) || (layoutIndex == Element.TITLE_GETTHE.ordinal())) {
            heightFraction = FrameSequence.computeHeightScale(0, layouts[Element.TITLE_B.ordinal()], 
                    (((m2p31 - m2p32) / spaceTotal)) * 100.0f, s);
            float widthFraction = FrameSequence.computeWidthScale(0, layouts[Element.TITLE_B.ordinal()],
                                                  16.0f, s);
            // The smaller of the height-based and width-based fractions wins, and the result is
            // capped at 1.0.
            heightFraction = (heightFraction < widthFraction) ? heightFraction : widthFraction;
            heightFraction = (heightFraction > 1.0f) ? 1.0f : heightFraction;
            float width = FrameSequence.computeScaledFrameWidth(0, layouts[Element.TITLE_B.ordinal()], 
                                             heightFraction, s);

            update = true;
            element = layouts[layoutIndex];
            elementIndex = Activation.ENABLED.ordinal();
            // The start vertex uses a tenth of the height fraction while the end vertex uses the
            // full value.
            sWidth = heightFraction * 0.1f;

            x = 0;
            
            // Letters sit 0.75 of a frame width apart, so neighbouring letters overlap.
            float spacing = width * 0.75f;

            // With spacing 1, B ends at -3.25, A at -2.25, L1 at -1.25, L2 at -0.25 and S at 0.75.
            if (layoutIndex == Element.TITLE_B.ordinal()) x = -spacing * 3.25f;
            if (layoutIndex == Element.TITLE_A.ordinal()) x = -spacing * 2.25f;
            if (layoutIndex == Element.TITLE_L1.ordinal()) x = -spacing * 1.25f;
            if (layoutIndex == Element.TITLE_L2.ordinal()) x = -spacing * 0.25f;
            if (layoutIndex == Element.TITLE_S.ordinal()) x =  spacing * 0.75f;
            if (layoutIndex == Element.TITLE_GETTHE.ordinal()) x = -spacing * 2.50f;
            
            // Each letter starts at the mirror of its final x.
            startX = -x;
            float extra = posMid + (m2p31 - width / 2 - posMid) * 0.5f;
            // GETTHE sits 0.65 frame widths above the letters' centre line.
            y = (layoutIndex == Element.TITLE_GETTHE.ordinal()) ? posMid + 0.65f * width : posMid;

            // Letters start stacked above the top of the screen
            float txh = s.getMaxY();
            // B starts one frame width above the top edge, A two, up to S at five; GETTHE adds
            // nothing here.
            startY = txh + (float) ((layoutIndex == Element.TITLE_B.ordinal() ? 1 : 0)
                        + (layoutIndex == Element.TITLE_A.ordinal() ? 2 : 0)
                        + (layoutIndex == Element.TITLE_L1.ordinal() ? 3 : 0)
                        + (layoutIndex == Element.TITLE_L2.ordinal() ? 4 : 0)
                        + (layoutIndex == Element.TITLE_S.ordinal() ? 5 : 0)) * width;
           
            // GETTHE instead starts past the right edge at its final height, so it slides in
            // horizontally.
            if (layoutIndex == Element.TITLE_GETTHE.ordinal()) {
                // Make GET THE appear in position
                startX = s.getMaxX() + width/2 * 512.0f/192.0f;
                startY = y;
            }
            sHeight = heightFraction;
        }
        
        // Sized from its own first frame with 32 as the width argument, and, like the letters,
        // capped at 1.0.
        if (layoutIndex == Element.TITLE_UP.ordinal()) {
            // Title up
            heightFraction = FrameSequence.computeHeightScale(0, layouts[Element.TITLE_UP.ordinal()],
                    (((m2p31 - m2p32) / spaceTotal)) * 100.0f, s);
            float widthFraction = FrameSequence.computeWidthScale(0, layouts[Element.TITLE_UP.ordinal()],
                                                  32.0f, s);
            heightFraction = (heightFraction < widthFraction) ? heightFraction : widthFraction;
            heightFraction= (heightFraction > 1.0f) ? 1.0f : heightFraction;
            float width = FrameSequence.computeScaledFrameWidth(0, layouts[Element.TITLE_UP.ordinal()], 
                                                heightFraction, s);

            update = true;
            element = layouts[layoutIndex];
            elementIndex = Activation.ENABLED.ordinal();
            sWidth = heightFraction * 0.1f;
            
            // Up appears at 2.5 character positions
            float charWidth = width * 0.375f;
            
            // Final x is 2.5 times 0.375 of the frame width, that is 0.9375 widths right of
            // centre.
            float font = charWidth * 2.5f;
            
            float textMax = posMid + (m2p32 + 0.5f * width - posMid) * 0.5f;
           
            startX = 0.0f;
            x = font;
            // Starts half a frame width below the bottom edge and rises to the title line.
            startY = s.getMinY() - width * 0.5f;
            y = posMid;
            sHeight = heightFraction;
        }

        // Unlike the titles, this fraction is not capped at 1.0.
        if (layoutIndex == Element.PLAY.ordinal()) {
            // PLAY button
            heightFraction = FrameSequence.computeHeightScale(0, layouts[Element.PLAY.ordinal()],
                    (((m2p21 - m2p22) / spaceTotal)) * 100.0f, s);
            float widthFraction = FrameSequence.computeWidthScale(0, layouts[Element.PLAY.ordinal()],
                                                  20.0f, s);
            heightFraction = (heightFraction < widthFraction) ? heightFraction : widthFraction;

            update = true;
            element = layouts[layoutIndex];
            elementIndex =  Activation.ENABLED.ordinal();
            sWidth = heightFraction * 0.1f;
            sHeight = heightFraction;
             
            // Inside this branch the condition always holds, so PLAY's end scale is 1.25 times the
            // chosen fraction.
            sHeight = (layoutIndex == Element.PLAY.ordinal()) ? sHeight * 1.25f : sHeight;

            // Start and end points are equal, so opening changes only the scale, not the position.
            startX = 0.0f;
            startY = posLo;
            x = 0.0f;
            y = posLo;
        }
        
        // All low buttons take their height fraction from EDIT's first frame, so they share one
        // base size.
        if ((layoutIndex == Element.EDIT.ordinal())
          || (layoutIndex == Element.SELECT_PRIVACY.ordinal())
          || (layoutIndex == Element.SELECT_QUIT.ordinal()) 
          || (layoutIndex == Element.SELECT_UPGRADE.ordinal()) 
          || (layoutIndex == Element.SELECT_RATE.ordinal())) {
            // low buttons
            heightFraction = FrameSequence.computeHeightScale(0, layouts[Element.EDIT.ordinal()],
                    (((m2p01 - m2p02) / spaceTotal)) * 100.0f, s);
            float widthFraction = FrameSequence.computeWidthScale(0, layouts[Element.EDIT.ordinal()],
                                                  20.0f, s);
            heightFraction = (heightFraction < widthFraction) ? heightFraction : widthFraction;
            
            update = true;
            element = layouts[layoutIndex];
            elementIndex = Activation.ENABLED.ordinal();
            // Width comes from this element's own first frame and is used only to place the side
            // buttons.
            float width = FrameSequence.computeScaledFrameWidth(0, layouts[layoutIndex],
                                                                heightFraction, s);
            // Computed before the 0.85 reduction, so the start scale of the smaller buttons
            // matches EDIT's.
            sWidth = heightFraction * 0.1f;

            x = 0.0f;
            
            if (layoutIndex == Element.EDIT.ordinal()) {
                x = 0.0f;
                heightFraction = heightFraction * 1.0f;
            }
            if (layoutIndex == Element.SELECT_PRIVACY.ordinal()) {
                x = s.getMaxX() - 1.5f * width;
                heightFraction = heightFraction * 0.85f;
            }
            if (layoutIndex == Element.SELECT_QUIT.ordinal()) {
              x = s.getMinX() + 1.5f * width;
                heightFraction = heightFraction * 0.85f;
            }
            
            // RATE and UPGRADE split the gap between the QUIT and PRIVACY centres into thirds:
            // with minX -1, maxX 1 and width 0.2, the ends are -0.7 and 0.7, RATE lands near
            // -0.233 and UPGRADE near 0.233.
            if (layoutIndex == Element.SELECT_RATE.ordinal()) {
                float endL = (s.getMinX() + 1.5f * width);
                float endR = (s.getMaxX() - 1.5f * width);
                x = endL +  (endR - endL) / 3;
                heightFraction = heightFraction * 0.85f;
            }
            
            if (layoutIndex == Element.SELECT_UPGRADE.ordinal()) {
                float endL = (s.getMinX() + 1.5f * width);
                float endR = (s.getMaxX() - 1.5f * width);
                x = endR -  (endR - endL) / 3;
                heightFraction = heightFraction * 0.85f;
            }
            
            // Start equals end here too, so only the scale animates.
            startX = x;
            startY = posTinyLo;
            y = posTinyLo;
            sHeight = heightFraction;
        }
        
        // The level row shares LEVEL_LFT_SURROUND's first frame for size and slot width.
        if ((layoutIndex == Element.PREV_LEVEL.ordinal())
          || (layoutIndex == Element.NEXT_LEVEL.ordinal()) 
          || (layoutIndex == Element.LEVEL_LFT_SURROUND.ordinal())
          || (layoutIndex == Element.LEVEL_MID_COMPLETE.ordinal())
          || (layoutIndex == Element.LEVEL_RGT_SURROUND.ordinal()) 
          || (layoutIndex == Element.LEVEL_LFT_INNERS.ordinal())
          || (layoutIndex == Element.LEVEL_RGT_INNERS.ordinal()) 
          || (layoutIndex == Element.LEVEL_LFT_NUMBER.ordinal())
          || (layoutIndex == Element.LEVEL_MID_NUMBER.ordinal())
          || (layoutIndex == Element.LEVEL_RGT_NUMBER.ordinal())) {
            // in-out
            heightFraction = FrameSequence.computeHeightScale(0, layouts[Element.LEVEL_LFT_SURROUND.ordinal()],
                    (((m2p11 - m2p12) / spaceTotal)) * 100.0f, s);
            float widthFraction = FrameSequence.computeWidthScale(0, layouts[Element.LEVEL_LFT_SURROUND.ordinal()],
                                                  20.0f, s);
            heightFraction = (heightFraction < widthFraction) ? heightFraction : widthFraction;

            update = true;
            element = layouts[layoutIndex];
            elementIndex = Activation.ENABLED.ordinal();
            sWidth = heightFraction * 0.1f;
            float width = FrameSequence.computeScaledFrameWidth(0, layouts[Element.LEVEL_LFT_SURROUND.ordinal()],
                                               heightFraction, s);

            // Five slots one frame width apart centred on 0: PREV at -2w, left pieces at -1w,
            // middle at 0, right at +1w, NEXT at +2w.
            x = 0.0f - 2.0f * width;
            if (layoutIndex == Element.PREV_LEVEL.ordinal()) {
            }
            if (layoutIndex == Element.LEVEL_LFT_SURROUND.ordinal() 
              || layoutIndex == Element.LEVEL_LFT_INNERS.ordinal()
              || layoutIndex == Element.LEVEL_LFT_NUMBER.ordinal()) {
                x += 1.0f * width;
            }
            if (layoutIndex == Element.LEVEL_MID_COMPLETE.ordinal()
              || layoutIndex == Element.LEVEL_MID_NUMBER.ordinal()) {
                x += 2.0f * width;
            }
            if (layoutIndex == Element.LEVEL_RGT_SURROUND.ordinal() 
              || layoutIndex == Element.LEVEL_RGT_INNERS.ordinal()
              || layoutIndex == Element.LEVEL_RGT_NUMBER.ordinal()) {
                x += 3.0f * width;
            }
            if (layoutIndex == Element.NEXT_LEVEL.ordinal()
              || layoutIndex == Element.NEXT_LEVEL.ordinal()) {
                x += 4.0f * width;
            }
            if ((layoutIndex == Element.LEVEL_LFT_NUMBER.ordinal()) 
             || (layoutIndex == Element.LEVEL_MID_NUMBER.ordinal()) 
             || (layoutIndex == Element.LEVEL_RGT_NUMBER.ordinal())) {
            
            }

            if ((layoutIndex == Element.LEVEL_MID_NUMBER.ordinal())) {
           
            }

            // No travel; these open by scale alone.
            startX = x;
            startY = posExLo;
            y = posExLo;
            sHeight = heightFraction;
        }
        
        // Resting and pressed scales follow the end scale, including PLAY's 1.25 enlargement.
        spriteScale = sHeight;
        shadowScale = 0.75f * spriteScale;
        
        // Vertex 0 is the closed pose and vertex 1 the open pose; open plays 0 to 1 and close
        // plays 1 to 0.
        super.setVertex(0, 0, startX, startY, sWidth, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        super.setVertex(0, 1, x, y, sHeight, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);

        // Records the end frame size on screen, the end position and the end scale for
        // initVertices.
        if (update) {
            // Return X and Y scaling to background
            baseX = FrameSequence.computeScaledFrameWidth(elementIndex,
                    element, sHeight, s);
            baseY = FrameSequence.computeScaledFrameHeight(elementIndex,
                    element, sHeight, s);
            offsetX = x;
            offsetY = y;
            scale = sHeight;
        }
    }

    /**
     * Returns whether the part exists; stepAll calls this lazily, so an explicit call is not
     * needed before the first step.
     */
    public boolean animate(ScreenScale s) {
        // Builds only once. layout runs first so both vertices exist before the part is added, and
        // activate stops later calls from rebuilding.
        if (!super.isReady()) {
            // Create the vertices
            layout(s);
            
            // Initialise our backdrop (scale is height)
            super.buildPart(0, false, 0, super.getMirror(), layouts[layoutIndex], 0, true, false, 500, 0, s);
            super.activate();
        } 
        return super.isReady();
    }
    
    /**
     * Returns true only if the button is already opening or opened; otherwise any animation
     * started here returns false, and opened becomes true in a later stepAll once the child stops
     * moving.
     */
    public boolean open(float width, ScreenScale s, boolean force, boolean reset) {
        boolean done = false;
        int mode = 0;
        // Already heading open: nothing is replayed.
        if (isOpening() || isOpened()) {
            done = true;
            mode = 0;
        } else if (isClosing()) {
            // Reversing a close midway needs force.
            mode = (!force) ? 0 : 1;
        } else if (isClosed()) {
            // Reopening a fully closed button needs reset.
            mode = (!reset) ? 0 : 1;
        } else {
            // None of the four flags set, as for a new button, so it always starts.
            mode = 1;
        }
        if (mode == 1) {
            opening = true;
            closing = false;
            opened = false;
            closed = false;
            // Plays part 0 from vertex 0 to vertex 1.
            super.playPart(0, 0, 1, width, false, true, true, false, s);
        }
        return done;
    }
    
    /**
     * Mirror of open: returns true only if already closing or closed, and closed is set later by
     * stepAll.
     */
    public boolean close(float width, ScreenScale s, boolean force, boolean reset) {
        boolean done = false;
        // Cleared first so a pending press cannot shrink a button that is closing.
        flashPending = false;
        int mode = 0;
        if (isClosing() || isClosed()) {
            done = true;
            mode = 0;
        } else if (isOpening()) {
            mode = (!force) ? 0 : 1;
        } else if (isOpened()) {
            mode = (!reset) ? 0 : 1;
        } else {
            mode = 1;
        }
        if ((mode == 1)) {
            opening = false;
            closing = true;
            opened = false;
            closed = false;
            super.playPart(0, 1, 0, width, false, true, true, false, s);
        }
        return done;
    }
    
    public boolean isOpening() {
        return opening;
    }
    public boolean isOpened() {
        return opened;
    }
    public boolean isClosing() {
        return closing;
    }
    public boolean isClosed() {
        return closed;
    }
    
    /**
     * Clears the pending press on every advance, unlike the parent call inside tap's locked
     * branches, which leaves flashPending untouched.
     */
    @Override
    public void advance(boolean touch) {
        super.advance(touch);
        flashPending = false;
    }
    
    /**
     * Returns updateState's result, or 0 when the button is not ready, not opened, still moving,
     * exempt, or its level is not available; a not-ready button ignores the touch entirely.
     */
    public int tap(Canvas can, ScreenScale screen) {
        int m = 0;
        if (isReady()) {
            PersistentData persistent = GameState.getPersistentData();
            // Is the button currently active?
            if ((persistent != null) && isOpened() && !super.get(0).isBrushMoving()) {
                // Level keys, PLAY and EDIT only respond when their level is available
                boolean exem = (layoutIndex == Element.TITLE_B.ordinal()) || 
                           (layoutIndex == Element.TITLE_A.ordinal()) || 
                           (layoutIndex == Element.TITLE_L1.ordinal()) || 
                           (layoutIndex == Element.TITLE_L2.ordinal()) ||
                           (layoutIndex == Element.TITLE_S.ordinal()) || 
                           (layoutIndex == Element.TITLE_UP.ordinal()) ||
                           (layoutIndex == Element.TITLE_GETTHE.ordinal()) ||
                           (layoutIndex == Element.EDIT.ordinal());
                // Title elements and EDIT never call updateState and return 0.
                if (!exem) {
                   m = super.updateState(can, screen, false);
                   // Only results 1 and 2 count as a hit; anything else clears the pending press.
                   if ((m == 1) || (m == 2)) {
                        // Left pieces check the previous level, middle pieces and PLAY the
                        // selected level, right pieces the next level.
                        if (((layoutIndex == Element.LEVEL_LFT_SURROUND.ordinal()) 
                          || (layoutIndex == Element.LEVEL_LFT_INNERS.ordinal())
                          || (layoutIndex == Element.LEVEL_LFT_NUMBER.ordinal()))
                          && !persistent.isLevelUnlocked(persistent.getPreviousLevel())) {
                            super.advance(true);
                            m = 0; // can't launch this button
                        } else if (((layoutIndex == Element.LEVEL_MID_COMPLETE.ordinal()) 
                          || (layoutIndex == Element.LEVEL_MID_NUMBER.ordinal()))
                          && !persistent.isLevelUnlocked(persistent.getSelectedLevel())) {
                          super.advance(true);
                          m = 0; // can't launch this button 
                        } else if (((layoutIndex == Element.LEVEL_RGT_SURROUND.ordinal()) 
                          || (layoutIndex == Element.LEVEL_RGT_INNERS.ordinal())
                          || (layoutIndex == Element.LEVEL_RGT_NUMBER.ordinal()))
                          && !persistent.isLevelUnlocked(persistent.getNextLevel())) {
                          super.advance(true);
                          m = 0; // can't launch this button
                        } else if ((layoutIndex == Element.PLAY.ordinal())
                          && !persistent.isLevelUnlocked(persistent.getSelectedLevel())) {
                          super.advance(true);
                          m = 0; // can't launch this button
                        } else if ((layoutIndex == Element.EDIT.ordinal())
                          && !persistent.isValidLevel(persistent.getSelectedLevel())) {
                          super.advance(true);
                          m = 0; // can't launch this button
                        } else {
                          // An accepted hit makes the next stepAll draw the shrunk press scale.
                          flashPending = true;
                        }
                    } else {
                        flashPending = false;
                    }
                }
            } else {
                 // Touches while closed, moving or without persistent data are passed on as
                 // advance(true).
                 super.advance(true);
            }
        } 
        return m;
    }
    
    
    /**
     * Always returns false; callers learn completion through isOpened and isClosed instead.
     */
    @Override
    public boolean stepAll(int delta, ScreenScale screen, boolean wrap) {
        boolean done = false;
        // Check we have completely created the environment
        if (!super.isReady()) {
            animate(screen);
        }
        if (super.isReady()) {
            boolean useTouch = false;
            // Compute flash states
            PersistentData persistent = GameState.getPersistentData();
            // Subtracts one frameDuration per call, so delta 2500 toggles once and carries 1500,
            // toggling again on the next call.
            elapsedTime += delta;
            if (elapsedTime >= frameDuration) {
                elapsedTime = elapsedTime - frameDuration;
                frameIndex++;
                if (frameIndex > 1) frameIndex = 0;
            }
            float gScale = spriteScale;
            // Open and close finish only here, once part 0 stops moving.
            if (isOpening()) {
                if (!super.isChildMoving(0)) {
                    opening = false;
                    opened = true;
                }
            }
            if (isClosing()) {
                if (!super.isChildMoving(0)) {
                    closing = false;
                    closed = true;
                }
            }
            // Simple button flash
            frameTimeLeft -= delta;
            // Adds rather than resets the duration, so overshoot carries into the next phase.
            if (frameTimeLeft < 0) {
                if (frame == Frame.FRAME1.ordinal()) {
                    frame = Frame.FRAME2.ordinal();
                    frameTimeLeft += 500;
                } else {
                    frame = Frame.FRAME1.ordinal();
                    frameTimeLeft += 1500;
                }
            }
            // The press scale applies only to a fully opened button with a pending press; in every
            // other case the press is dropped.
            if (!isOpening() && !isClosing() && !isClosed() && isOpened() && flashPending) {
                gScale = shadowScale;
                useTouch = true;
            }                   
            if (!useTouch) flashPending = false;
            // Title letters keep the scale set by their animation; all other elements are rescaled
            // each step.
            if (layoutIndex > Element.TITLE_GETTHE.ordinal()) 
                    super.get(0).setScale(gScale);
                
            // Default row 0 serves every element not handled below.
            int index = Activation.ENABLED.ordinal();
            if ((layoutIndex == Element.LEVEL_LFT_INNERS.ordinal()) || (layoutIndex == Element.LEVEL_RGT_INNERS.ordinal())) {
                index = LevelStatus.LEVEL_AVAILABLE.ordinal();
                if ((layoutIndex == Element.LEVEL_LFT_INNERS.ordinal()) && (persistent != null)) {
                    if (!persistent.isLevelUnlocked(persistent.getPreviousLevel())) {
                        index = LevelStatus.LEVEL_LOCKED.ordinal();
                        // A locked neighbour above the unlocked floor shows the upgrade overlay
                        // during FRAME2 and the locked overlay otherwise.
                        if ((persistent.getPreviousLevel() > persistent.getUnlockedLevelFloor()) && (frame == Frame.FRAME2.ordinal())) {
                            index = LevelStatus.LEVEL_UPGRADE.ordinal();
                        }
                    }
                }
                if ((layoutIndex == Element.LEVEL_RGT_INNERS.ordinal()) && (persistent != null)) {
                    if (!persistent.isLevelUnlocked(persistent.getNextLevel())) {
                        index = LevelStatus.LEVEL_LOCKED.ordinal();
                        if ((persistent.getNextLevel() > persistent.getUnlockedLevelFloor()) && (frame == Frame.FRAME2.ordinal())) {
                            index = LevelStatus.LEVEL_UPGRADE.ordinal();
                        }
                    }
                }
            } 
            
            // Locked by default; an unlocked level starts at the 0-star row and moves to 1, 3 or 5
            // star rows, any other star count keeping 0 stars.
            if ((layoutIndex == Element.LEVEL_MID_COMPLETE.ordinal()) && (persistent != null)) {
               index = LevelState.CUR_LEVEL_LOCKED.ordinal();
               if (persistent.isLevelUnlocked(persistent.getSelectedLevel())) {
                   index = LevelState.CUR_LEVEL_OPEN_0_STAR_STD.ordinal();
                   int s = persistent.getLevelStars(persistent.getSelectedLevel());
                   if (s == 1) index = LevelState.CUR_LEVEL_OPEN_1_STAR_STD.ordinal();
                   if (s == 2) index = LevelState.CUR_LEVEL_OPEN_2_STAR_STD.ordinal();
                   if (s == 3) index = LevelState.CUR_LEVEL_OPEN_3_STAR_STD.ordinal();
                   // Example: unlocked with 2 stars and frameIndex 1 gives 5 + 1 = 6, the 2-star
                   // flashing row.
                   if (frameIndex == 1) index += 1;
               } else if ((persistent.getSelectedLevel() > persistent.getUnlockedLevelFloor()) && (frame == Frame.FRAME2.ordinal())) {
                   index = LevelState.CUR_LEVEL_UPGRADE.ordinal();
               }
            }
            
            // Level number elements show the number of their level
            index = (layoutIndex == Element.LEVEL_LFT_NUMBER.ordinal() && persistent != null) 
                  ? persistent.getPreviousLevel() - 1: index;
            // Levels are numbered from 1 while rows start at 0, so level 1 shows row 0, the 01
            // tile.
            index = (layoutIndex == Element.LEVEL_MID_NUMBER.ordinal() && persistent != null) 
                  ? persistent.getSelectedLevel() - 1: index;
            index = (layoutIndex == Element.LEVEL_RGT_NUMBER.ordinal() && persistent != null) 
                  ? persistent.getNextLevel() - 1: index;
            
            // Rate button shows the Google badge; upgrade button flashes between its frames
            index = (layoutIndex == Element.SELECT_RATE.ordinal()) ? RateStore.GOOGLE.ordinal() : index; 
            // FRAME1 and FRAME2 select the two upgrade rows, so the upgrade icon alternates with
            // the blink timer.
            index = (layoutIndex == Element.SELECT_UPGRADE.ordinal()) ? frame : index; 
                
            // Row selection must precede the parent step so the chosen tile is drawn in this step.
            seekPartFrame(0, index);
            super.stepAll(delta, screen, wrap);
        }
        return done;
    }

}
