package com.velraria.ballsup.map;

import android.opengl.Matrix;
import android.util.Log;

import com.velraria.ballsup.ball.GameBall;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.gl.SoundManager;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.animation.BubbleAnimation;
import com.velraria.ballsup.animation.CollapserAnimation;
import com.velraria.ballsup.animation.DownElectrodeAnimation;
import com.velraria.ballsup.animation.DownSpikeCycle;
import com.velraria.ballsup.animation.DownSpringCycle;
import com.velraria.ballsup.animation.HorizontalArcAnimation;
import com.velraria.ballsup.animation.LeftElectrodeAnimation;
import com.velraria.ballsup.animation.LeftSpikeCycle;
import com.velraria.ballsup.animation.LeftSpringCycle;
import com.velraria.ballsup.animation.RightElectrodeAnimation;
import com.velraria.ballsup.animation.RightSpikeCycle;
import com.velraria.ballsup.animation.RightSpringCycle;
import com.velraria.ballsup.animation.SpringUpTimer;
import com.velraria.ballsup.animation.UpElectrodeAnimation;
import com.velraria.ballsup.animation.UpSpikeCycle;
import com.velraria.ballsup.animation.VerticalArcAnimation;
import com.velraria.ballsup.animation.WaterfallOnePartAnimator;
import com.velraria.ballsup.animation.WaterfallThreePartCtAnimator;
import com.velraria.ballsup.animation.WaterfallThreePartLfAnimator;
import com.velraria.ballsup.animation.WaterfallThreePartRtAnimator;

import java.util.ArrayList;

/**
 * Live tile map.
 *
 * <p>Holds the level cells, the tile animators, the editor cursor and the
 * view state used to scroll and draw the map.</p>
 */
public class LiveMap {

    /* ============================================================== */
    /* Fields                                                         */
    /* ============================================================== */

    /** Waterfall-style object registries. */
    ArrayList<WaterfallOnePartAnimator> sprites;
    ArrayList<WaterfallThreePartLfAnimator> blocks;
    ArrayList<WaterfallThreePartCtAnimator> boxes;
    ArrayList<WaterfallThreePartRtAnimator> balls;

    /** Effect/transition objects keyed by map object data. */
    ArrayList<BubbleAnimation> lasers;
    ArrayList<HorizontalArcAnimation> rings;
    ArrayList<VerticalArcAnimation> arcs;
    ArrayList<Boolean> ringDone;
    ArrayList<Boolean> arcDone;
    ArrayList<DownElectrodeAnimation> flashes;
    ArrayList<UpElectrodeAnimation> pulseRows;
    ArrayList<LeftElectrodeAnimation> slides;
    ArrayList<RightElectrodeAnimation> rolls;
    ArrayList<DownSpikeCycle> bounces;
    ArrayList<UpSpikeCycle> fades;
    ArrayList<LeftSpikeCycle> spins;
    ArrayList<RightSpikeCycle> shocks;
    ArrayList<DownSpringCycle> bursts;
    ArrayList<SpringUpTimer> drifts;
    ArrayList<LeftSpringCycle> wobbles;
    ArrayList<RightSpringCycle> orbits;
    ArrayList<CollapserAnimation> timers;

    /** Runtime scratch values used between update and draw calls. */
    float[] viewMatrix;
    float[] tileColor;
    float scrollX, scrollY, scrollVelocity;
    float targetX, focusY;

    int viewCols = 11;
    int dropGap = 12;
    int dropCount = 0;
    boolean dropStarted = false;

    float[] leftPos;
    float[] rightPos;
    float[] cornerA;
    float[] cornerB;
    float pixelScale;

    float clampMinY, clampMaxY, cellSize;

    FocusEffect crosshairs = null;
    FocusEffect placeholder = null;
    GroundTile effect = null;

    /** Goal and anchor tile locations. */
    int goalX;
    int goalY;
    int anchorX;
    int anchorY;

    /** Level type, sky theme and grid size. */
    int fillType;
    int sky;
    int cols;
    int rows;

    /** Per-cell cached frames, tile data, animation timers and tile ids. */
    int[] tileCache;
    int[] tileData;
    int[] tileTimers;
    int[] tiles;

    /** Mutable view/cursor state used by gameplay/editor overlays. */
    int cursorX;
    int cursorY;
    float viewX;
    float viewY;
    boolean ready;

    /* ============================================================== */
    /* Construction                                                   */
    /* ============================================================== */

    public LiveMap()
    {
        // Each list starts with one animator, so a cell whose state is 0 finds an entry at index 0
        // when getTileDisplay looks it up.
        sprites = new ArrayList<WaterfallOnePartAnimator>();
        addSprite(50);

        blocks = new ArrayList<WaterfallThreePartLfAnimator>();
        addBlock(50);

        boxes = new ArrayList<WaterfallThreePartCtAnimator>();
        addBox(50);

        balls = new ArrayList<WaterfallThreePartRtAnimator>();
        addBall(50);

        lasers = new ArrayList<BubbleAnimation>();
        addLaser(50);

        rings = new ArrayList<HorizontalArcAnimation>();
        ringDone = new ArrayList<Boolean>();
        addRing(1000, 4000, 0);

        arcs = new ArrayList<VerticalArcAnimation>();
        arcDone = new ArrayList<Boolean>();
        addArc(1000, 4000, 0);

        flashes = new ArrayList<DownElectrodeAnimation>();
        addFlash(500, 500, 500, 3500, 0);

        pulseRows = new ArrayList<UpElectrodeAnimation>();
        addPulseRow(500, 500, 500, 3500, 0);

        slides = new ArrayList<LeftElectrodeAnimation>();
        addSlide(500, 500, 500, 3500, 0);

        rolls = new ArrayList<RightElectrodeAnimation>();
        addRoll(500, 500, 500, 3500, 0);

        bounces = new ArrayList<DownSpikeCycle>();
        addBounce(1000, 1000, 1000, 1000, 0);

        fades = new ArrayList<UpSpikeCycle>();
        addFade(1000, 1000, 1000, 1000, 0);

        spins = new ArrayList<LeftSpikeCycle>();
        addSpin(1000, 1000, 1000, 1000, 0);

        shocks = new ArrayList<RightSpikeCycle>();
        addShock(1000, 1000, 1000, 1000, 0);

        bursts = new ArrayList<DownSpringCycle>();
        addBurst(1000, 1000, 1000, 1000);

        drifts = new ArrayList<SpringUpTimer>();
        addDrift(1000, 1000, 1000, 1000);

        wobbles = new ArrayList<LeftSpringCycle>();
        addWobble(1000, 1000, 1000, 1000);

        orbits = new ArrayList<RightSpringCycle>();
        addOrbit(1000, 1000, 1000, 1000);

        timers = new ArrayList<CollapserAnimation>();
        addTimer(200);

        viewMatrix = new float[16];
        tileColor = new float[4];
        leftPos = new float[2];
        rightPos = new float[2];
        cornerA = new float[2];
        cornerB = new float[2];
        pixelScale = 0.1f;
        Matrix.setIdentityM(viewMatrix, 0);

        // The four cell arrays share one layout of 33 columns by 400 rows, 13200 cells, stored row
        // by row with a fixed stride of 33 whatever cols is. Those are the upper limits in
        // canGrowCols and canGrowRows, so a grown map never needs new arrays. Cell (2, 3) sits at
        // 3 * 33 + 2 = 101.
        tiles = new int[13200];
        tileData = new int[13200];
        tileTimers = new int[13200];
        tileCache = new int[13200];

        // reset must come after the arrays and lists exist, because it fills every cell and
        // clearLevel walks each list. Passing false keeps the single default animator added above.
        reset(false);

        ready = false; /* Resources are loaded later by updateReady(). */
    }

    /**
     * Resets editable level state to defaults.
     *
     * @param mapMode passed to clearLevel: true removes every animator, false keeps the first of each
     */
    public void reset(boolean mapMode)
    {
        fillType = 0;
        sky = SkyLayer.SkyType.SKY_00.ordinal();
        cols = 9;
        rows = 20;
        viewX = cols / 2.0f;
        viewY = 0.0f;
        targetX = rows * 0.5f;
        scrollX = rows * 0.5f;
        scrollY = rows * 0.5f;
        scrollVelocity = 0.0f;
        clampMinY = 0.0f;
        clampMaxY = rows;
        // The play view starts centred on column 5.5, the middle of its 11 columns.
        focusY = 11 * 0.5f;
        goalX = -1;
        goalY = -1;
        anchorX = -1;
        anchorY = -1;

        /*Initialize all map tiles to types compatible with level type.*/
        for (int i = 0; i < tiles.length; i++) {
            // Every cell gets a filler tile for the current fill type, including those outside the
            // live grid, so growing the map later shows filler.
            tiles[i] = AnimationTable.getBaseFrameId(fillType);
        }

        /*Initialize all map data (object states) to zero.*/
        for (int i = 0; i < tileData.length; i++) {
            tileData[i] = 0;
            tileTimers[i] = 0;
            // -1 marks no cached frame; getTileDisplay only reuses cached values above 0.
            tileCache[i] = -1;
        }

        clearLevel(mapMode);

        // The cursor starts on column 4, the middle of the default 9 columns, on the bottom row.
        cursorX = 4;
        cursorY = 0;
    }

    /**
     * Applies dimensions and theme metadata while preserving current tile data.
     *
     * @param type level type to apply
     * @param skyType sky type to apply
     * @param tilesX requested column count
     * @param tilesY requested row count
     */
    public void resize(int type, int skyType, int tilesX, int tilesY)
    {
        // Only metadata changes here. The cell arrays keep their contents, and because the stride
        // stays 33 each cell keeps its coordinates at any size. tilesX and tilesY must stay within
        // 33 and 400, or the per-frame timer loop in update indexes past the arrays. The cursor
        // and the view clamps are left alone; setupView recomputes the clamps.
        fillType = type;
        sky = skyType;
        cols = tilesX;
        rows = tilesY;
        viewY = 0.0f;
        viewCols = tilesX;
        viewX = viewCols * 0.5f;
        focusY = 11 * 0.5f;
    }

    /*-----------------------------*/

    /* Object Counts */
    /** Returns the number of one-part waterfall sprites. */
    public int getSpriteCount() { return (sprites != null) ? sprites.size() : 0; }
    /** Returns the number of left-part waterfall blocks. */
    public int getBlockCount() { return (blocks != null) ? blocks.size() : 0; }
    /** Returns the number of center-part waterfall boxes. */
    public int getBoxCount()   { return (boxes  != null) ?  boxes.size() : 0; }
    /** Returns the number of right-part waterfall balls. */
    public int getBallCount()  { return (balls  != null) ? balls.size() : 0; }
    /** Returns the number of laser effects. */
    public int getLaserCount() { return (lasers  != null) ? lasers.size() : 0; }
    /** Returns the number of ring effects. */
    public int getRingCount()  { return (rings  != null) ? rings.size() : 0; }
    /** Returns the number of arc effects. */
    public int getArcCount()   { return (arcs   != null) ?  arcs.size() : 0; }

    /** Returns the number of electrode flash effects. */
    public int getFlashCount()    { return (flashes    != null) ?  flashes.size() : 0; }
    /** Returns the number of electrode pulse-row effects. */
    public int getPulseRowCount()    { return (pulseRows    != null) ?  pulseRows.size() : 0; }
    /** Returns the number of electrode slide effects. */
    public int getSlideCount()    { return (slides    != null) ?  slides.size() : 0; }
    /** Returns the number of electrode roll effects. */
    public int getRollCount()    { return (rolls    != null) ?  rolls.size() : 0; }

    /** Returns the number of bounce effects. */
    public int getBounceCount()    { return (bounces    != null) ?  bounces.size() : 0; }
    /** Returns the number of fade effects. */
    public int getFadeCount() { return (fades != null) ?  fades.size() : 0; }
    /** Returns the number of spin effects. */
    public int getSpinCount()   { return (spins != null) ?  spins.size() : 0; }
    /** Returns the number of shock effects. */
    public int getShockCount()    { return (shocks    != null) ?  shocks.size() : 0; }

    /** Returns the number of burst effects. */
    public int getBurstCount()    { return (bursts    != null) ?  bursts.size() : 0; }
    /** Returns the number of drift effects. */
    public int getDriftCount()    { return (drifts    != null) ?  drifts.size() : 0; }
    /** Returns the number of wobble effects. */
    public int getWobbleCount()    { return (wobbles    != null) ?  wobbles.size() : 0; }
    /** Returns the number of orbit effects. */
    public int getOrbitCount() { return (orbits != null) ?  orbits.size() : 0; }
    /** Returns the number of collapser timer effects. */
    public int getTimerCount()  { return (timers != null) ? timers.size() : 0; }

    /** Returns one one-part waterfall sprite by index. */
    public WaterfallOnePartAnimator getSprite(int n) { return (sprites != null && (n >= 0 && n < sprites.size())) ? sprites.get(n) : null; }
    /** Returns one left-part waterfall block by index. */
    public WaterfallThreePartLfAnimator getBlock(int n) { return (blocks != null && (n >= 0 && n < blocks.size())) ? blocks.get(n) : null; }
    /** Returns one center-part waterfall box by index. */
    public WaterfallThreePartCtAnimator getBox(int n) { return (boxes  != null && (n >= 0 && n <  boxes.size())) ? boxes.get(n) : null; }
    /** Returns one right-part waterfall ball by index. */
    public WaterfallThreePartRtAnimator getBall(int n) { return (balls  != null && (n >= 0 && n <  balls.size())) ? balls.get(n) : null; }

    /** Returns one laser effect by index. */
    public BubbleAnimation getLaser(int n) { return (lasers  != null && (n >= 0 && n <  lasers.size())) ? lasers.get(n) : null; }
    /** Returns one ring effect by index. */
    public HorizontalArcAnimation getRing(int n) { return (rings  != null && (n >= 0 && n <  rings.size())) ? rings.get(n) : null; }
    /** Returns one arc effect by index. */
    public VerticalArcAnimation getArc(int n) { return (arcs   != null && (n >= 0 && n <   arcs.size())) ? arcs.get(n) : null; }

    public void addSprite(long interval) { sprites.add(new WaterfallOnePartAnimator(interval)); }
    public void addBlock(long interval)  { blocks.add(new WaterfallThreePartLfAnimator(interval)); }
    public void addBox(long interval)    { boxes.add(new  WaterfallThreePartCtAnimator(interval)); }
    public void addBall(long interval)   { balls.add(new  WaterfallThreePartRtAnimator(interval)); }
    public void addLaser(long interval)  { lasers.add(new BubbleAnimation(interval)); }
    public void addTimer(long interval)  { timers.add(new CollapserAnimation(interval)); }
    /**
     * The flag list grows together with the animator list so both share indices.
     */
    public void addRing(long up, long on, long down) { rings.add(new HorizontalArcAnimation(up, on, down)); ringDone.add(false); }
    public void addArc(long up, long on, long down)  { arcs.add(new VerticalArcAnimation(up, on, down)); arcDone.add(false); }

    /**
     * A negative or too-large index returns null instead of throwing.
     */
    public DownElectrodeAnimation  getFlash(int n)    { return (flashes != null && (n >= 0  && n < flashes.size())) ? flashes.get(n) : null; }
    public UpElectrodeAnimation    getPulseRow(int n) { return (pulseRows != null && (n >= 0  && n < pulseRows.size())) ? pulseRows.get(n) : null; }
    public LeftElectrodeAnimation  getSlide(int n)    { return (slides != null && (n >= 0  && n < slides.size())) ? slides.get(n) : null; }
    public RightElectrodeAnimation getRoll(int n)     { return (rolls != null && (n >= 0  && n < rolls.size())) ? rolls.get(n) : null; }

    public DownSpikeCycle  getBounce(int n) { return (bounces != null && (n >= 0 && n < bounces.size())) ? bounces.get(n) : null; }
    public UpSpikeCycle    getFade(int n)   { return (fades != null && (n >= 0 && n < fades.size())) ? fades.get(n) : null; }
    public LeftSpikeCycle  getSpin(int n)   { return (spins != null && (n >= 0 && n < spins.size())) ? spins.get(n) : null; }
    public RightSpikeCycle getShock(int n)  { return (shocks != null && (n >= 0 && n < shocks.size())) ? shocks.get(n) : null; }

    public DownSpringCycle  getBurst(int n)  { return (bursts != null && (n >= 0 && n < bursts.size())) ? bursts.get(n) : null; }
    public SpringUpTimer    getDrift(int n)  { return (drifts != null && (n >= 0 && n < drifts.size())) ? drifts.get(n) : null; }
    public LeftSpringCycle  getWobble(int n) { return (wobbles != null && (n >= 0 && n < wobbles.size())) ? wobbles.get(n) : null; }
    public RightSpringCycle getOrbit(int n)  { return (orbits != null && (n >= 0 && n < orbits.size())) ? orbits.get(n) : null; }
    public CollapserAnimation getTimer(int n) { return (timers != null && (n >= 0 && n < timers.size())) ? timers.get(n) : null; }

    public void addFlash(long doff, long don, long oon, long dfon, long off) {  flashes.add(new    DownElectrodeAnimation(doff, don, oon, dfon, off)); }
    public void addPulseRow(long doff, long don, long oon, long dfon, long off) { pulseRows.add(new  UpElectrodeAnimation(doff, don, oon, dfon, off)); }
    public void    addSlide(long doff, long don, long oon, long dfon, long off) {    slides.add(new LeftElectrodeAnimation(doff, don, oon, dfon, off)); }
    public void     addRoll(long doff, long don, long oon, long dfon, long off) {     rolls.add(new RightElectrodeAnimation(doff, don, oon, dfon, off)); }

    public void addBounce(long on, long up, long off, long down, long exign) { bounces.add(new DownSpikeCycle( on, up, off, down, exign)); }
    public void addFade(long on, long up, long off, long down, long exign)   { fades.add(new  UpSpikeCycle( on, up, off, down, exign)); }
    public void addSpin(long on, long up, long off, long down, long exign)   { spins.add(new LeftSpikeCycle( on, up, off, down, exign)); }
    public void addShock(long on, long up, long off, long down, long exign)  { shocks.add(new RightSpikeCycle( on, up, off, down, exign)); }

    public void addBurst(long uval, long upd, long dval, long dnd) { bursts.add(new DownSpringCycle(uval, upd, dval, dnd)); }
    public void addDrift(long uval, long upd, long dval, long dnd) { drifts.add(new SpringUpTimer(uval, upd, dval, dnd)); }
    public void addWobble(long uval, long upd, long dval, long dnd) { wobbles.add(new LeftSpringCycle(uval, upd, dval, dnd)); }
    public void addOrbit(long uval, long upd, long dval, long dnd) { orbits.add(new RightSpringCycle(uval, upd, dval, dnd)); }

    /**
     * Stores a tile id and its associated state integer.
     *
     * @param tileX tile column
     * @param tileY tile row
     * @param tileType tile id/state id depending on usage path
     * @param state raw state integer
     */
    public void setTileState(int tileX, int tileY, int tileType, int state)
    {
        // The range check is against the backing array, not cols and rows, so coordinates past the
        // live grid are accepted. An x of 33 or more spills into the next row: (40, 0) gives index
        // 40, which is the cell (7, 1).
        int k = cellIndex(tileX, tileY);

        if ((k >= 0) && (k  < tiles.length)) {
            tiles[k] = tileType;
            tileData[k] = state;                    /* Assign new tile-data         */
            tileTimers[k] = 0;
            tileCache[k] = -1;                      /* Invalidate old tile record   */
            // The goal and anchor follow the last cell given that tile. Writing another tile over
            // the goal cell leaves goalX and goalY where they were, because they are only assigned
            // here on a match.
            if (AnimationTable.goalTile(fillType) == tileType) {
                goalX = tileX;                 /* Record target location       */
                goalY = tileY;
            }
            if (AnimationTable.anchorTile(fillType) == tileType) {
                anchorX = tileX;          /* Record start location        */
                anchorY = tileY;
            }
        }
    }

    /*-----------------------*/

    /** Returns cached goal tile column. */
    public int getGoalX() { return this.goalX; }
    /** Returns cached goal tile row. */
    public int getGoalY() { return this.goalY; }
    /** Returns cached anchor/start tile column. */
    public int getAnchorX() { return this.anchorX; }
    /** Returns cached anchor/start tile row. */
    public int getAnchorY() { return this.anchorY; }

    /** Returns latest left anchor x-position from tile rendering. */
    public float getLeftX() { return this.leftPos[0]; }
    /** Returns latest left anchor y-position from tile rendering. */
    public float getLeftY() { return this.leftPos[1]; }
    /** Returns latest pixel-per-screen-unit scale value. */
    public float getPixelScale() { return this.pixelScale; }
    /** Returns latest right anchor x-position from tile rendering. */
    public float getRightX() { return this.rightPos[0]; }
    /** Returns latest right anchor y-position from tile rendering. */
    public float getRightY() { return this.rightPos[1]; }

    /** Returns latest first screen-corner reference x-position. */
    public float getCornerAX() { return this.cornerA[0]; }
    /** Returns latest first screen-corner reference y-position. */
    public float getCornerAY() { return this.cornerA[1]; }
    /** Returns latest second screen-corner reference x-position. */
    public float getCornerBX() { return this.cornerB[0]; }
    /** Returns latest second screen-corner reference y-position. */
    public float getCornerBY() { return this.cornerB[1]; }

    /**
     * Clears all animation collections.
     *
     * @param mapMode true to remove every animator, false to keep the first of each
     */
    public void clearLevel(boolean mapMode)
    {
        // Removing at index n again and again drops the tail one entry at a time. n = 1 keeps the
        // entry at index 0 that the constructor added. ringDone and arcDone are trimmed to the
        // same length as rings and arcs, so each flag stays paired with its animator by index.
        int n = (mapMode) ? 0 : 1; /*If map - remove all animations        */
        /*If not - remove all but the first       */
            while (sprites.size() > n)    sprites.remove(n);
            while (blocks.size() > n)      blocks.remove(n);
            while (boxes.size() > n)        boxes.remove(n);
            while (balls.size() > n)        balls.remove(n);
            while (lasers.size() > n)      lasers.remove(n);
            while (rings.size() > n)        rings.remove(n);
            while (arcs.size() > n)          arcs.remove(n);
            while (ringDone.size() > n) ringDone.remove(n);
            while (arcDone.size() > n)   arcDone.remove(n);

            while (flashes.size() > n)    flashes.remove(n);
            while (pulseRows.size() > n)  pulseRows.remove(n);
            while (slides.size() > n)      slides.remove(n);
            while (rolls.size() > n)        rolls.remove(n);
            while (bounces.size() > n)    bounces.remove(n);
            while (fades.size() > n)        fades.remove(n);
            while (spins.size() > n)        spins.remove(n);
            while (shocks.size() > n)      shocks.remove(n);
            while (bursts.size() > n)      bursts.remove(n);
            while (drifts.size() > n)      drifts.remove(n);
            while (wobbles.size() > n)    wobbles.remove(n);
            while (orbits.size() > n)      orbits.remove(n);
            while (timers.size() > n)      timers.remove(n);
    }
    /*----------------*/

    /*#########################*/
    /* Map Editor Methods      */
    /*#########################*/

    /** Returns the active sky theme index. */
    public int getTheme()             { return sky; }
    /**
     * Updates and clamps the active sky theme.
     *
     * @param skyType requested sky theme index
     */
    public void setTheme(int skyType)   { sky = SkyLayer.clampIndex(skyType); }

    /** Returns the current logical column count. */
    public int getCols() { return cols; }
    /** Returns the current logical row count. */
    public int getRows() { return rows; }

    /** Returns the editor cursor x-position. */
    public int getCursorX() { return  cursorX; }
    /** Returns the editor cursor y-position. */
    public int getCursorY() { return  cursorY; }

    /** Moves the map editor cursor left. */
    public void moveLeft()  { cursorX--; clampCursor(); }
    /** Moves the map editor cursor right. */
    public void moveRight() { cursorX++; clampCursor(); }
    /** Moves the map editor cursor downward. */
    public void moveDown()  { cursorY--; if (!clampCursor()) { --viewY; } }
    /** Moves the map editor cursor upward. */
    public void moveUp()    { cursorY++; if (!clampCursor()) { ++viewY; } }

    /** Returns whether columns can still be removed. */
    public boolean canShrinkCols()	{ return (cols > 5); }
    /** Returns whether rows can still be removed. */
    public boolean canShrinkRows()	{ return (rows > 10); }
    /** Returns whether columns can still be added. */
    public boolean canGrowCols()   { return (cols < 33); }
    /** Returns whether rows can still be added. */
    public boolean canGrowRows()	{ return (rows < 400); }

    /**
     * Clamps the editor cursor to the current grid bounds.
     *
     * @return true when clamping changed the cursor
     */
    private boolean clampCursor()
    {
        // Returns true only when a bound was hit. moveUp and moveDown use this to change viewY
        // only while the cursor is still moving inside the grid. With cols at least 5 and rows at
        // least 10 the upper clamps never go negative.
        boolean result = false;

        if (cursorX < 0)     { cursorX = 0; result = true; }
        if (cursorX >= cols) { cursorX = cols - 1; result = true; }

        if (cursorY < 0)     { cursorY = 0; result = true; }
        if (cursorY >= rows) { cursorY = rows - 1; result = true; }

        return result;
    }
    /*----------------*/

    /**
     * Adds a generated filler column at the current cursor x-position.
     *
     * @return true when a column was added
     */
    public boolean addColumn()
    {
        boolean result = false;

        if (canGrowCols()) {
            int xMax = cols;
            int xMin = cursorX;
            // All 400 rows are shifted, not just the live ones, so cells beyond rows stay lined up
            // with their columns if rows are added later.
            for (int y = 0; y < 400; y++) {
                // Walks right to left so each cell is read before it is overwritten; going left to
                // right would copy one value along the whole row. Because canGrowCols requires
                // cols < 33, the first write is at x = 32 at most, the last slot of the 33-wide
                // stride.
                for (int x = xMax; x > xMin; x--) {
                    int i = cellIndex(x, y);         /* Shift right side by one cell */
                    int j = cellIndex(x - 1, y);
                    tiles[i] = tiles[j];
                    tileData[i] = tileData[j];
                    tileTimers[i] = tileTimers[j];
                    tileCache[i] = tileCache[j];
                    /* Adjust start and goal locations        */
                    if ((goalY == y) && (goalX == (x - 1))) goalX++;
                    if ((anchorY == y)  && (anchorX == (x - 1))) anchorX++;
                }
                /* Fill new cell at cursor column         */
                int k1 = cellIndex(xMin, y);
                tiles[k1] = AnimationTable.getBaseFrameId(getFillType());
                tileData[k1] = 0;
                tileTimers[k1] = 0;
                tileCache[k1] = -1;
            }
            // The editor view spans the whole width, so viewCols follows cols and viewX stays at
            // its middle: 10 columns give 5.0.
            cols++;
            viewCols = cols;
            viewX = viewCols * 0.5f;
            if (cursorX >= cols) {
                cursorX = cols - 1;
            }
            result = true;
        }
        return result;
    }
    /*----------------*/

    /**
     * Adds a generated filler row at the current cursor y-position.
     *
     * @return true when a row was added
     */
    public boolean addRow()
    {
        boolean result = false;

        if (canGrowRows()) {
            int yMax = rows;
            int yMin = cursorY;
            // All 33 columns of the stride are shifted, so cells in hidden columns stay lined up
            // with their rows.
            for (int x = 0; x < 33; x++) {
                // Walks top down for the same reason as addColumn: each source row is read before
                // it is replaced. canGrowRows requires rows < 400, so the top write is at y = 399
                // at most.
                for (int y = yMax; y > yMin; y--) {     /* Shift upper rows up by one cell */
                    int i = cellIndex(x,  y);
                    int j = cellIndex(x,  y - 1);
                    tiles[i] = tiles[j];
                    tileData[i] = tileData[j];
                    tileTimers[i] = tileTimers[j];
                    tileCache[i] = tileCache[j];
                    // Markers at or above the cursor row move up one with their cell. y only
                    // decreases, so each marker moves once.
                    if ((goalY == (y - 1)) && (goalX == x)) goalY++;
                    if ((anchorY == (y - 1))  && (anchorX == x)) anchorY++;
                }
                /* Fill new cell at cursor row           */
                int k1 = cellIndex(x,  yMin);
                tiles[k1] = AnimationTable.getBaseFrameId(getFillType());
                tileData[k1] = 0;
                tileTimers[k1] = 0;
                tileCache[k1] = -1;
            }
            // viewY is not changed, so the editor view stays put while rows above the cursor move
            // up.
            rows++;
            result = true;
        }
        return result;
    }
    /*----------------*/

    /**
     * Removes one column at the current cursor x-position.
     *
     * @return true when a column was removed
     */
    public boolean removeColumn()
    {
        boolean result = false;

        if (canShrinkCols()) {
            int xMax = cols - 1;
            int xMin = cursorX;
            for (int y = 0; y < 400; y++) {
                // Runs left to right, the reverse of addColumn, so each source at x + 1 is read
                // before it is overwritten. The cursor column's content is dropped and the last
                // column gets fresh filler.
                for (int x = xMin; x < xMax; x++) {
                    int i = cellIndex(x,  y);         /* Shift right side left by one cell */
                    int j = cellIndex(x + 1,  y);
                    tiles[i] = tiles[j];
                    tileData[i] = tileData[j];
                    tileTimers[i] = tileTimers[j];
                    tileCache[i] = tileCache[j];
                    // Markers right of the cursor move left with their cell. x only increases, so
                    // each marker moves once.
                    if ((goalY == y) && (goalX == (x + 1))) goalX--;
                    if ((anchorY == y)  && (anchorX == (x + 1))) anchorX--;
                }
                /* Fill freed cell in last column      */
                int k1 = cellIndex(xMax,  y);
                tiles[k1] = AnimationTable.getBaseFrameId(getFillType());
                tileData[k1] = 0;
                tileTimers[k1] = 0;
                tileCache[k1] = -1;
            }
            cols--;
            viewCols = cols;
            viewX = viewCols * 0.5f;
            // Pulls the cursor back when it was on the removed right-hand column, e.g. cursor 8
            // with cols going from 9 to 8 becomes 7.
            if (cursorX >= cols) {
                cursorX = cols - 1;
            }
            result = true;
        }
        return result;
    }
    /*----------------*/

    /**
     * Removes one row at the current cursor y-position.
     *
     * @return true when a row was removed
     */
    public boolean removeRow()
    {
        boolean result = false;

        if (canShrinkRows()) {
            int yMax = rows - 1;
            int yMin = cursorY;
            for (int x = 0; x < 33; x++) {
                // Runs bottom up so each source row y + 1 is read before it is replaced; the last
                // live row then gets filler.
                for (int y = yMin; y < yMax; y++) {
                    int i = cellIndex(x,  y);         /* Shift upper rows down by one cell */
                    int j = cellIndex(x,  y + 1);
                    tiles[i] = tiles[j];
                    tileData[i] = tileData[j];
                    tileTimers[i] = tileTimers[j];
                    tileCache[i] = tileCache[j];
                    if ((goalY == (y + 1)) && (goalX == x)) goalY--;
                    if ((anchorY == (y + 1))  && (anchorX == x)) anchorY--;
                }
                /* Fill freed cell in last row        */
                int k1 = cellIndex(x,  yMax);
                tiles[k1] = AnimationTable.getBaseFrameId(getFillType());
                tileData[k1] = 0;
                tileTimers[k1] = 0;
                tileCache[k1] = -1;
            }
            rows--;
            if (cursorY >= rows) {
                cursorY = rows - 1;
            }
            result = true;
        }
        return result;
    }

    /** Returns the current level fill/type id. */
    public int getFillType() { return fillType; }     /* Tile-set Type       */

    /*------------------------------*/

    /**
     * Converts a grid position into an array index.
     * @param tileX x-position value
     * @param tileY y-position value
     * @return computed result
     */
    private int cellIndex(int tileX, int tileY) { return (tileY * 33) + tileX; }

    /**
     * Returns whether the cell lies inside the current grid.
     *
     * @param tileX tile column
     * @param tileY tile row
     * @return true if the condition is satisfied
     */
    public boolean isInBounds(int tileX, int tileY)
    {
        boolean result = false;

        // Checks the live grid first and then the backing array, so cells kept outside cols and
        // rows after a shrink report out of bounds.
        if ((tileX >= 0) && (tileX < cols) && (tileY >= 0) && (tileY < rows)) {
            int k = cellIndex(tileX, tileY);
            if ((tiles != null) && (k >= 0) && (k < tiles.length)) {
                result = true;   /* Check tile is in bounds. */
            }
        }
        return result;
    }

    /**
     * Returns the tile id at the supplied grid coordinates.
     *
     * @param tileX tile column
     * @param tileY tile row
     * @return computed result
     */
    public int tileAt(int tileX, int tileY)
    {
        // Cells outside the live grid read as the fill type's filler tile.
        return (isInBounds(tileX, tileY)) ? tiles[cellIndex(tileX, tileY)]:
        AnimationTable.getBaseFrameId(fillType);
    }

    /**
     * Returns the state integer associated with a tile cell.
     *
     * @param tileX tile column
     * @param tileY tile row
     * @return computed result
     */
    public int stateAt(int tileX, int tileY)
    {
        return (isInBounds(tileX, tileY)) ? tileData[cellIndex(tileX, tileY)] :
        AnimationTable.getBaseFrameId(fillType);
    }

    /**
     * Sets a map cell from a state id using the current fill type palette.
     *
     * @param tileX tile column
     * @param tileY tile row
     * @param state raw state integer
     * @return true if the condition is satisfied
     */
    public boolean setTile(int tileX, int tileY, int state)
    {
        boolean result = false;

        if (isInBounds(tileX, tileY)) {
            // Unlike setTileState, this keeps the cell's timer and cached frame and does not
            // update the goal or anchor location. The state goes back to 0, which points at the
            // first animator of each list.
            tiles[cellIndex(tileX, tileY)]   = AnimationTable.tileForState(fillType, state);
            tileData[cellIndex(tileX, tileY)] = 0;
            result = true;
        }
        return result;
    }
    /*----------------*/

    /**
     * Creates and loads the ground, placeholder and crosshair resources.
     *
     * @param screen screen scaling helper
     * @return true when all resources are loaded
     */
    public boolean updateReady(ScreenScale screen)
    {
        boolean result = false;
        boolean ok = false;

        // Resources load in a fixed order: ground tile, then placeholder, then crosshairs. Each
        // later one is created only once the one before reports loaded, so this can take several
        // calls; update keeps calling it each frame until ready is true.
        if (effect == null) {
            effect = new GroundTile(); /*Create ground texture               */
            effect.load(screen);
        }

        if ((effect != null) && (!effect.isLoaded())) {
            ok = false;
        } else {
            ok = true;
        }

        if (ok) {
            if (placeholder == null) {
                placeholder = new FocusEffect(FocusEffect.Mode.EMPTY_PLACEHOLDER.ordinal());
                placeholder.prepare(screen);
            }
            if ((placeholder != null) && (!placeholder.isLoaded())) {
                ok = false;
            }
        }
        if (ok) {
            if (crosshairs == null) {
                crosshairs = new FocusEffect(FocusEffect.Mode.FOCUS_CROSSHAIRS.ordinal());
                crosshairs.prepare(screen);
            }
            if ((crosshairs == null) || (crosshairs.isLoaded())) {
                result = ok;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        // drawTiles uses effect, placeholder and crosshairs without null checks, so it should only
        // run after this has returned true.
        ready = result;
        return result;
    }

    /** Returns whether live map resources have been initialized. */
    public boolean isReady() { return ready; }


    /* ================================================================ */
    /* Update methods                                                   */
    /* ================================================================ */

    /**
     * Starts every animator that is not yet running.
     *
     * @param now frame timestamp in milliseconds
     * @param started animator start state to evaluate
     */
    private void updateSprites(long now, boolean started)
    {
        // Only animators that report not started or not running are started, so calling this every
        // frame leaves running ones alone. The spring and timer kinds also get the started flag
        // and its inverse.
        if (sprites != null) {
            for (int n = 0; n < sprites.size(); n++) {
                if (! sprites.get(n).isStarted()) {
                    sprites.get(n).start(getFillType(), now);
                }
            }
        }
        if (blocks != null) {
            for (int n = 0; n < blocks.size(); n++) {
                if (! blocks.get(n).isStarted()) {
                    blocks.get(n).start(getFillType(), now);
                }
            }
        }
        if (boxes != null) {
            for (int n = 0; n < boxes.size(); n++) {
                if (! boxes.get(n).isStarted()) {
                    boxes.get(n).start(getFillType(), now);
                }
            }
        }
        if (balls != null) {
            for (int n = 0; n < balls.size(); n++) {
                if (! balls.get(n).isStarted()) {
                    balls.get(n).start(getFillType(), now);
                }
            }
        }
        if (lasers != null) {
            for (int n = 0; n < lasers.size(); n++) {
                if (! lasers.get(n).isRunning()) {
                    lasers.get(n).start(getFillType(), now);
                }
            }
        }
        if (rings != null) {
            for (int n = 0; n < rings.size(); n++) {
                if (! rings.get(n).isRunning()) {
                    rings.get(n).start(getFillType(), now);
                }
            }
        }
        if (arcs != null) {
            for (int n = 0; n < arcs.size(); n++) {
                if (! arcs.get(n).isRunning()) {
                    arcs.get(n).start(getFillType(), now);
                }
            }
        }
        if (flashes != null) {
            for (int n = 0; n < flashes.size(); n++) {
                if (! flashes.get(n).isRunning()) {
                    flashes.get(n).start(getFillType(), now);
                }
            }
        }
        if (pulseRows != null) {
            for (int n = 0; n < pulseRows.size(); n++) {
                if (! pulseRows.get(n).isRunning()) {
                    pulseRows.get(n).start(getFillType(), now);
                }
            }
        }
        if (slides != null) {
            for (int n = 0; n < slides.size(); n++) {
                if (! slides.get(n).isRunning()) {
                    slides.get(n).start(getFillType(), now);
                }
            }
        }
        if (rolls != null) {
            for (int n = 0; n < rolls.size(); n++) {
                if (! rolls.get(n).isRunning()) {
                    rolls.get(n).start(getFillType(), now);
                }
            }
        }
        if (bounces != null) {
            for (int n = 0; n < bounces.size(); n++) {
                if (! bounces.get(n).isActive()) {
                    bounces.get(n).start(getFillType(), now);
                }
            }
        }
        if (fades != null) {
            for (int n = 0; n < fades.size(); n++) {
                if (! fades.get(n).isActive()) {
                    fades.get(n).start(getFillType(), now);
                }
            }
        }
        if (spins != null) {
            for (int n = 0; n < spins.size(); n++) {
                if (! spins.get(n).isActive()) {
                    spins.get(n).start(getFillType(), now);
                }
            }
        }
        if (shocks != null) {
            for (int n = 0; n < shocks.size(); n++) {
                if (! shocks.get(n).isActive()) {
                    shocks.get(n).start(getFillType(), now);
                }
            }
        }
        if (bursts != null) {
            for (int n = 0; n < bursts.size(); n++) {
                if (! bursts.get(n).isActive()) {
                    bursts.get(n).start(getFillType(), now, (! started), started);
                }
            }
        }
        if (drifts != null) {
            for (int n = 0; n < drifts.size(); n++) {
                if (! drifts.get(n).isStarted()) {
                    drifts.get(n).start(getFillType(), now, (! started), started);
                }
            }
        }
        if (wobbles != null) {
            for (int n = 0; n < wobbles.size(); n++) {
                if (! wobbles.get(n).isActive()) {
                    wobbles.get(n).start(getFillType(), now, (! started), started);
                }
            }
        }
        if (orbits != null) {
            for (int n = 0; n < orbits.size(); n++) {
                if (! orbits.get(n).isActive()) {
                    orbits.get(n).start(getFillType(), now, (! started), started);
                }
            }
        }
        if (timers != null) {
            for (int n = 0; n < timers.size(); n++) {
                if (! timers.get(n).isRunning()) {
                    timers.get(n).start(getFillType(), now, (! started), started);
                }
            }
        }
    }

    /*--------------*/

    /**
     * Sets the view clamps and centres the view on the goal tile.
     *
     * @param screen screen scaling helper
     */
    public void setupView(ScreenScale screen)
    {
        float cellPix = AnimationTable.cellScale(11, screen); /* scale value in pixels        */

        // halfView is half the screen height in cells. Example: a span of 2.0 at 0.2 per cell
        // gives 5 cells, so cellSize is 10 rows and the view centre is held within [5, rows - 5].
        // On a map shorter than 10 rows clampMaxY falls below clampMinY. The clamps elsewhere
        // apply the maximum last, so in that case the view stays at clampMaxY.
        float halfView = (screen.getSpanY() * 0.5f) / cellPix;  /* Half view height in cells    */
        cellSize = halfView * 2.0f;
        clampMinY = halfView;
        clampMaxY = rows - halfView;

        /* Reset display to highlight goal tile.      */
        targetX = goalY + 0.5f;
        // targetX, scrollX and scrollY hold row positions and focusY holds a column. So the goal
        // row sets the vertical start and the goal column sets the horizontal centre. The view
        // starts two rows above the goal and is raised to the bottom clamp if needed; only the
        // lower bound is applied here.
        scrollY = goalY + 2.0f;

        if (scrollY < clampMinY) {
            scrollY = clampMinY;
        }
        // Starting scrollX at the clamped value keeps update's smoothing from starting out of
        // view.
        scrollX = scrollY;
        scrollVelocity = 0.0f;

        focusY = goalX + 0.5f;
        // Restarts the drop-sound sequence from row 20 with a gap of 12 rows.
        dropGap = 12;
        dropCount = 0;
        dropStarted = false;

        Log.d("Live Map:", "startRowY=" + Float.toString(scrollY));
        Log.d("Live Map:", "clampBtmY=" + Float.toString(clampMinY));
        Log.d("Live Map:", "clampTopY=" + Float.toString(clampMaxY));
    }

    /**
     * Advances live map animators, effect timers, and view scrolling.
     *
     * @param deltaTimeMs elapsed time since the previous frame in milliseconds
     * @param screen screen scaling and projection helper
     * @param started animator start state to evaluate
     * @param ball ball whose position the view follows
     * @return updated numeric state value
     */
    public float update(long deltaTimeMs, ScreenScale screen, boolean started, GameBall ball)
    {
        float adjustment = 0.0f, targetSpeed = 0.0f;

        // Loading is started from the frame loop. Until it finishes nothing animates and update
        // returns 0.
        if (!isReady()) {
            Log.d("Map", "Not Ready - Initialising");
            updateReady(screen);
        }
        if (isReady()) {
            // Animators run on wall-clock time, while tile timers and scrolling use deltaTimeMs.
            long now = System.currentTimeMillis();

            updateSprites(now, started);

            // deltaTimeMs > 0 also prevents a division by zero in targetSpeed below.
            if ((started) && (ball != null) && (deltaTimeMs > 0)) {
                if (ball.isInPlay()) {          /*Scroll view according to position of the ball*/
                    targetX = ball.getPosY();        /* Smooth vertical movement */
                    // targetSpeed is the speed in rows per second that would put scrollX 1.5 rows
                    // past the ball within this one frame; scrollVelocity then closes half the gap
                    // each frame. Example: ball row 10, scrollX 8 and a 20 ms frame give (10 + 1.5
                    // - 8) * 1000 / 20 = 175; from rest the velocity becomes 87.5 and the view
                    // moves 0.001 * 87.5 * 20 = 1.75 rows.
                    targetSpeed = ((targetX + 1.5f - scrollX) * 1000.0f) / deltaTimeMs;
                    if (targetSpeed != scrollVelocity) {
                        if (targetSpeed < scrollVelocity) {
                            scrollVelocity -= (scrollVelocity - targetSpeed) * 0.5f;
                        } else {
                            scrollVelocity += (targetSpeed - scrollVelocity) * 0.5f;
                        }
                    }
                    adjustment = 0.001f * (scrollVelocity * deltaTimeMs);
                    scrollX += adjustment;
                    // scrollY is the clamped copy used for drawing. scrollX stays unclamped so
                    // smoothing carries on from the true position. The maximum is applied last, so
                    // it wins when the two clamps cross.
                    scrollY = scrollX;
                    if (scrollY < clampMinY) {
                        scrollY = clampMinY;
                    }
                    if (scrollY > clampMaxY) {
                        scrollY = clampMaxY;
                    }
                    // focusY follows the ball's x, which is its column.
                    focusY = ball.getPosX();

                    // The sound sequence arms once the ball row is below 20. After that one sound
                    // plays each time the ball passes row 20 + 12 * dropCount: rows 20, 32, 44 and
                    // so on. At most one threshold is passed per frame.
                    if (!dropStarted && targetX < 20) {
                        dropStarted = true;
                    }
                    if (dropStarted) {
                        int playbackRate = (int)(20 + (dropGap * dropCount));
                        if (targetX > playbackRate) {
                            // Pitch is taken before the count goes up and rises 0.01 per sound:
                            // 1.00, 1.01, 1.02. After the increment odd counts play MAPRISE and
                            // even ones MAPDROP, so the first sound is MAPRISE.
                            float pitch = 1.0f + (dropCount * 0.01f);

                            dropCount++;
                            int snd = SoundManager.SoundId.MAPDROP.ordinal();
                            if ((dropCount & 0x01) == 1) {
                                snd = SoundManager.SoundId.MAPRISE.ordinal();
                            }
                            SoundManager.playSound(snd, pitch, 1.0f, 1.0f);
                        }
                    }
                }
            }
            /*Animate all tiles/elements on map.         */
            if (sprites != null) for (int n = 0; n < sprites.size(); n++) {
                sprites.get(n).update(now);
            }
            if (blocks != null) for (int n = 0; n < blocks.size(); n++) {
                blocks.get(n).update(now);
            }
            if (boxes != null)  for (int n = 0; n < boxes.size(); n++) {
                boxes.get(n).update(now);
            }
            if (balls != null)  for (int n = 0; n < balls.size(); n++) {
                balls.get(n).update(now);
            }
            if (lasers != null) for (int n = 0; n < lasers.size(); n++) {
                lasers.get(n).update(now);
            }
            if ((rings != null) && (ringDone != null)) {
                // The done flags are rewritten from isFlashed every frame. getTileDisplay clears a
                // flag when it plays the arc sound, so each animator sounds at most once between
                // two updates.
                for (int n = 0; (n < rings.size()) && (n < ringDone.size()); n++) {
                    rings.get(n).update(now);
                    if (rings.get(n).isFlashed()) ringDone.set(n, true);
                    else                          ringDone.set(n, false);
                }
            }
            if ((arcs != null)  && (arcDone != null)) {
                for (int n = 0; (n < arcs.size()) && (n < arcDone.size()); n++) {
                    arcs.get(n).update(now);
                    if (arcs.get(n).isFlashed()) arcDone.set(n, true);
                    else                         arcDone.set(n, false);
                }
            }
            if (flashes    != null) for (int n = 0; n < flashes.size(); n++) {
                flashes.get(n).update(now);
            }
            if (pulseRows    != null) for (int n = 0; n < pulseRows.size(); n++) {
                pulseRows.get(n).update(now);
            }
            if (slides    != null) for (int n = 0; n < slides.size(); n++) {
                slides.get(n).update(now);
            }
            if (rolls    != null) for (int n = 0; n < rolls.size(); n++) {
                rolls.get(n).update(now);
            }

            if (bounces  != null) for (int n = 0; n < bounces.size(); n++) {
                bounces.get(n).update(now);
            }
            if (fades  != null) for (int n = 0; n < fades.size(); n++) {
                fades.get(n).update(now);
            }
            if (spins  != null) for (int n = 0; n < spins.size(); n++) {
                spins.get(n).update(now);
            }
            if (shocks  != null) for (int n = 0; n < shocks.size(); n++) {
                shocks.get(n).update(now);
            }

            if (bursts  != null) for (int n = 0; n < bursts.size(); n++) {
                bursts.get(n).update(now);
            }
            if (drifts  != null) for (int n = 0; n < drifts.size(); n++) {
                drifts.get(n).update(now);
            }
            if (wobbles  != null) for (int n = 0; n < wobbles.size(); n++) {
                wobbles.get(n).update(now);
            }
            if (orbits  != null) for (int n = 0; n < orbits.size(); n++) {
                orbits.get(n).update(now);
            }
            if (timers  != null) for (int n = 0; n < timers.size(); n++) {
                timers.get(n).update(now);
            }

            /*Track animation times for all tiles/elements on map.*/
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    int i = cellIndex(c, r);
                    tileTimers[i] += deltaTimeMs;
                }
            }
            if (placeholder != null) {
                placeholder.onStep((int)deltaTimeMs, screen);
            }
            if (crosshairs != null) {
                crosshairs.onStep((int)deltaTimeMs, screen);
            }
            if (effect != null) {    /* Animate ground effects     */
                effect.onTick((int)deltaTimeMs, screen);
            }
            Matrix.setIdentityM(viewMatrix, 0);
            // Scale for the draw pass. Play mode always fits 11 columns across and the editor fits
            // viewCols. drawTiles only writes the translation entries.
            if (started) {
                viewMatrix[0] = AnimationTable.viewScaleX(11, screen);
                viewMatrix[5] = AnimationTable.viewScaleY(11, screen);
            } else {
                viewMatrix[0] = AnimationTable.viewScaleX(viewCols, screen);
                viewMatrix[5] = AnimationTable.viewScaleY(viewCols, screen);
            }
        } /*End ready.*/

        // Returns this frame's scroll as a fraction of the view height: 1.75 rows over a 10-row
        // view gives 0.175. cellSize is 0 until setupView runs, so any value of 1 or less divides
        // by 1 instead. The result is 0 whenever the ball did not move the view.
        return adjustment / ((cellSize <= 1.0f) ? 1.0f : cellSize);
    }
    /*--------------*/

    /**
     * Returns the animated display tile for a map cell when applicable.
     *
     * @param tileX tile column
     * @param tileY tile row
     * @return resolved tile id or animation frame
     */
    public int getTileDisplay(int tileX, int tileY)
    {
        /*Substitutes a given tile with its appropriate frame/image*/
        /*retrieved from its animator.                                        */
        int tileset = AnimationTable.toggleIndex(fillType);    /* Select tile graphic set.      */
        // Only cells inside the live grid are animated. Other coordinates fall through to tileAt,
        // which returns filler.
        if ((tileY >= 0) && (tileY < rows) && (tileX >= 0) && (tileX < cols)) {
            /* Tile and Map data */
            int tile = tileAt(tileX, tileY);
            int dat = cellIndex(tileX, tileY);
            if (AnimationTable.inGroup(tileset, tile)) {
                int type = AnimationTable.getFrameId(tileset, tile);
                // For animated tiles the cell's state value is the index of its animator in the
                // matching list. An index outside that list leaves the stored tile id on screen.
                int index = stateAt(tileX, tileY);

                if ((type == 2) && (sprites != null) && (index >= 0) && (index < sprites.size())) {
                    tile = sprites.get(index).getFrame();
                } else {
                    if ((type == 3) && (blocks != null) && (index >= 0) && (index < blocks.size())) {
                        tile = blocks.get(index).getFrame();
                    } else {
                        if ((type == 4) && (boxes != null) && (index >= 0) && (index < boxes.size())) {
                            tile = boxes.get(index).getFrame();
                        } else {
                            if ((type == 5) && (balls != null) && (index >= 0) && (index < balls.size())) {
                                tile = balls.get(index).getFrame();
                            } else {
                                if ((type == 21) && (lasers != null) && (index >= 0) && (index < lasers.size())) {
                                    tile = lasers.get(index).currentFrame();      /*Bubble*/
                                } else {
                                    if (type == 15) {             /*Horizontal arc*/
                                        // The arc frame is sampled at most once per 50 ms per
                                        // cell. Elapsed time over 50 is drained in 50 ms steps and
                                        // the new frame is stored; otherwise the cached frame is
                                        // reused. Example: 130 ms drains twice to 30 and stores
                                        // the frame. threshold caps the drain at 100 steps, 5000
                                        // ms, per call.
                                        int threshold = 100;
                                        if ((rings != null) && (index >= 0) && (index < rings.size())) {
                                            tile = rings.get(index).currentFrame(true);
                                            if ((0 <= index) && (index < ringDone.size())) {
                                                if (ringDone.get(index)) {
                                                    // Clearing the flag here means only the first cell
                                                    // drawn with this index plays the arc sound; other
                                                    // cells sharing the animator stay silent until
                                                    // update sets it again.
                                                    ringDone.set(index, false);
                                                    SoundManager.playSound(SoundManager.SoundId.ARC_ON.ordinal(),1.0f, 1.0f, 1.0f);
                                                }
                                            }
                                        }
                                        // The filler tile is never cached, so a blank frame from
                                        // the animator is returned without touching the cell
                                        // timer.
                                        if (tile != AnimationTable.getBaseFrameId(getFillType())) {
                                            if (tileTimers[dat] > 50) {
                                                while ((threshold > 0) && (tileTimers[dat] > 50)) {
                                                    threshold--;
                                                    tileTimers[dat] -= 50;
                                                }
                                                tileCache[dat] = tile;        /* Store last tile      */
                                            } else {
                                                // A cached value of 0 counts as empty just like -1,
                                                // so in that case the current frame is stored again
                                                // rather than reused.
                                                if (tileCache[dat] > 0) {
                                                    tile = tileCache[dat];    /* Reuse tile pic       */
                                                } else {
                                                    tileCache[dat] = tile;    /* Store last tile      */
                                                }
                                            }
                                        }
                                        /*Else use random filler tile or last recorded tile.*/
                                    } else {
                                        if (type == 16) {             /*Vertical arc*/
                                            int threshold = 100;
                                            if (arcs != null) {
                                                if ((index >= 0) && (index < arcs.size())) {
                                                    tile  = arcs.get(index).currentFrame(true);
                                                }
                                                if ((0 <= index) && (index < arcDone.size())) {
                                                    if (arcDone.get(index)) {
                                                        arcDone.set(index, false);
                                                        SoundManager.playSound(SoundManager.SoundId.ARC_ON.ordinal(),1.0f, 1.0f, 1.0f);
                                                    }
                                                }
                                            }
                                            if (tile != AnimationTable.getBaseFrameId(getFillType())) {
                                                if (tileTimers[dat] > 50) {
                                                    while ((threshold > 0) && (tileTimers[dat] > 50)) {
                                                        threshold--;
                                                        tileTimers[dat] -= 50;
                                                    }
                                                    tileCache[dat] = tile;        /* Store last tile      */
                                                } else {
                                                    if (tileCache[dat] > 0) {
                                                        tile = tileCache[dat];    /* Reuse tile pic       */
                                                    } else {
                                                        tileCache[dat] = tile;    /* Store last tile      */
                                                    }
                                                }
                                            }
                                            /*Else random filler tile or last recorded tile.*/
                                        } else {
                                            if ((type == 14) && (flashes != null) && (index >= 0) && (index < flashes.size())) {
                                                tile = flashes.get(index).currentFrame();
                                            } else {
                                                if ((type == 13) && (pulseRows != null) && (index >= 0) && (index < pulseRows.size())) {
                                                    tile = pulseRows.get(index).currentFrame();
                                                } else {
                                                    if ((type == 12) && (slides != null) && (index >= 0) && (index < slides.size())) {
                                                        tile = slides.get(index).currentFrame();
                                                    } else {
                                                        if ((type == 11) && (rolls != null) && (index >= 0) && (index < rolls.size())) {
                                                            tile = rolls.get(index).currentFrame();
                                                        } else {
                                                            if ((type == 8) && (bounces != null) && (index >= 0) && (index < bounces.size())) {
                                                                tile = bounces.get(index).getTile();
                                                            } else {
                                                                if ((type == 9) && (spins != null) && (index >= 0) && (index < spins.size())) {
                                                                    tile = spins.get(index).getTile();
                                                                } else {
                                                                    if ((type == 7) && (fades != null) && (index >= 0) && (index < fades.size())) {
                                                                        tile = fades.get(index).getTile();
                                                                    } else {
                                                                        if ((type == 10) && (shocks != null) && (index >= 0) && (index < shocks.size())) {
                                                                            tile = shocks.get(index).getTile();
                                                                        } else {
                                                                            if ((type == 18) && (bursts != null) && (index >= 0) && (index < bursts.size())) {
                                                                                tile = bursts.get(index).getTile();
                                                                            } else {
                                                                                if ((type == 19) && (wobbles != null) && (index >= 0) && (index < wobbles.size())) {
                                                                                    tile = wobbles.get(index).getTile();
                                                                                } else {
                                                                                    if ((type == 17) && (drifts != null) && (index >= 0) && (index < drifts.size())) {
                                                                                        tile = drifts.get(index).getFrame();
                                                                                    } else {
                                                                                        if ((type == 20) && (orbits != null) && (index >= 0) && (index < orbits.size())) {
                                                                                            tile = orbits.get(index).getTile();
                                                                                        } else {
                                                                                            if ((type == 6) && (timers != null) && (index >= 0) && (index < timers.size())) {
                                                                                                tile = timers.get(index).currentFrame();
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return tile;
        }
        return tileAt(tileX,  tileY);                            /* Else draw default pic        */
    }
    /*--------------*/


    /* ================================================================ */
    /* Accessors and Mutators                                           */
    /* ================================================================ */

    /**
     * Returns cell scale used for the current live-map view.
     *
     * @param scrollView whether scrollView
     * @return computed result
     */
    public float getCellScale(boolean scrollView)
    {
        // Returns (2 / visible columns) for each column, times cols. Example: 9 columns in the
        // 11-column play view give 2 / 11 * 9, about 1.64.
        int scale = scrollView ? viewCols : 11;
        return (2.0f / scale) * cols;
    }

    /**
     * Converts a map x-position into raw screen x-position, bypassing smoothing.
     *
     * @param columnF column position expressed with a fractional offset
     * @param screen screen scaling and projection helper
     * @param scrollView flag for whether scroll view applies
     * @return transformed coordinate
     */
    public float getRawX(float columnF, ScreenScale screen, boolean scrollView)
    {
        float scaledCellX = (scrollView) ? AnimationTable.cellScale(viewCols, screen)             /* scale value in pixels        */
            : AnimationTable.cellScale(11, screen);
        // Every conversion also updates pixelScale, the cell size as a fraction of the screen
        // span, which getPixelScale returns.
        pixelScale = scaledCellX / screen.getSpanX();
        // The editor view centres on viewX and the play view on focusY; the centre column maps to
        // 0.
        return screen.unscaleX(scaledCellX * (columnF - ((scrollView) ? (float)viewX : focusY)));
    }
    /*--------------*/

    /**
     * Converts a map y-position into raw screen y-position, bypassing smoothing.
     *
     * @param rowF row position expressed with a fractional offset
     * @param screen screen scaling and projection helper
     * @param scrollView flag for whether scroll view applies
     * @return transformed coordinate
     */
    public float getRawY(float rowF, ScreenScale screen, boolean scrollView)
    {
        float scaledCellX = (scrollView) ? AnimationTable.cellScale(viewCols, screen)             /* scale value in pixels        */
            : AnimationTable.cellScale(11, screen);
        pixelScale = scaledCellX / screen.getSpanX();
        float viewWidth = (screen.getSpanY() / scaledCellX);   /* Cell height in screen units  */
        float clampY = 0.5f * viewWidth;
        // Only the play view centre is clamped; the editor uses viewY as the cursor moves set it.
        // The maximum is applied after the minimum, as in update.
        float centerY = (scrollView) ? (float)viewY : (float)scrollY; /* Clamped row position         */
        if (!scrollView) {
            if (centerY < clampMinY) {
                centerY = clampMinY;
            }
            if (centerY > clampMaxY) {
                centerY = clampMaxY;
            }

        }

        return screen.unscaleY(scaledCellX * (rowF - centerY));
    }
    /*--------------*/

    /**
     * Converts raw screen position into a map column position, bypassing smoothing.
     *
     * @param rawX raw screen x-position
     * @param screen screen scaling and projection helper
     * @param scrollView flag for whether scroll view applies
     * @param wrap flag for whether wrap applies
     * @return transformed coordinate
     */
    public float getColumnPos(float rawX, ScreenScale screen, boolean scrollView, boolean wrap)
    {
        float center = 0.5f * (cols);   /* Position map center column    */
        float scaledCellX = (scrollView) ? AnimationTable.cellScale(viewCols, screen)             /* scale value in pixels        */
            : AnimationTable.cellScale(11, screen);
        // In the editor the centre is half of cols rather than viewX.
        if (!scrollView) {
            center = focusY;
        }
        float columnF = (rawX / scaledCellX) + center;
        // Wrapping adds or subtracts one map width once, so it only folds values that lie within
        // one width outside [0, cols).
        if (wrap) {
            if (columnF < 0) {
                columnF += getCols(); /* Wrap for negative side of column         */
            }
            if (columnF >= getCols()) {
                columnF -= getCols();
            }
        } /* Wrap for +ve side of column value        */
        return columnF;
    }
    /*--------------*/

    /**
     * Converts raw screen position into a map row position, bypassing smoothing.
     *
     * @param rawY raw screen y-position
     * @param screen screen scaling and projection helper
     * @param scrollView flag for whether scroll view applies
     * @param wrap flag for whether wrap applies
     * @return transformed coordinate
     */
    public float getRowPos(float rawY, ScreenScale screen, boolean scrollView, boolean wrap)
    {
        float centerY = (scrollView) ? (float)viewY : (float)scrollY; /* Position map center row      */
        float scaledCellX = (scrollView) ? AnimationTable.cellScale(viewCols, screen)             /* scale value in pixels        */
            : AnimationTable.cellScale(11, screen);
        if (!scrollView) {
            if (centerY < clampMinY) {
                centerY = clampMinY;
            }
            if (centerY > clampMaxY) {
                centerY = clampMaxY;
            }
        }

        float rowF = (rawY / scaledCellX) + centerY;

        if (wrap) {
            if (rowF < 0) {
                rowF += getRows(); /* Wrap for negative side of row            */
            }
            if (rowF >= getRows()) {
                rowF -= getRows();
            }
        } /* Wrap for +ve side of row value           */
        return rowF;
    }
    /*--------------*/

    /**
     * Converts a map x-position into screen x-position without unscaling.
     *
     * @param columnF column position expressed with a fractional offset
     * @param screen screen scaling and projection helper
     * @param scrollView flag for whether scroll view applies
     * @return transformed coordinate
     */
    public float getViewX(float columnF, ScreenScale screen, boolean scrollView)
    {
        float scaledCellX = (scrollView) ?                  /* scale value in pixels        */
            AnimationTable.cellScale(viewCols, screen) : AnimationTable.cellScale(11, screen);
        pixelScale = scaledCellX / screen.getSpanX();
        // Same mapping as getRawX, without unscaleX.
        return scaledCellX * (columnF - ((scrollView) ? (float)viewX : focusY));
    }
    /*--------------*/

    /**
     * Converts a map y-position into screen y-position without unscaling.
     *
     * @param rowF row position expressed with a fractional offset
     * @param screen screen scaling and projection helper
     * @param scrollView flag for whether scroll view applies
     * @return transformed coordinate
     */
    public float getViewY(float rowF, ScreenScale screen, boolean scrollView)
    {
        float scaledCellX = (scrollView) ?                  /* scale value in pixels        */
            AnimationTable.cellScale(viewCols, screen) : AnimationTable.cellScale(11, screen);
        pixelScale = scaledCellX / screen.getSpanX();
        float viewWidth = ((float)screen.getSpanY() / scaledCellX); /* Cell height in screen units  */
        float clampY = 0.5f * viewWidth;
        float centerY = (scrollView) ? (float)viewY : (float)scrollY; /* Clamped row position         */
        if (!scrollView) {
            if (centerY < clampMinY) {
                centerY = clampMinY;
            }
            if (centerY > clampMaxY) {
                centerY = clampMaxY;
            }

        }

        return scaledCellX * (rowF - centerY);
    }
    /*--------------*/

    /**
     * Draws the map grid, tiles, effects, and editor overlays.
     *
     * @param cache shared sprite renderer used to draw textured quads
     * @param screen screen scaling and projection helper
     * @param texId value passed through to every draw call
     * @param scrollView flag for whether scroll view applies
     */
    public void drawTiles(SpriteRenderer cache, ScreenScale screen, float texId, boolean scrollView)
    {
        int tileset = AnimationTable.toggleIndex(fillType);
        float cellScale = (scrollView) ? AnimationTable.cellScale(viewCols, screen)
            : AnimationTable.cellScale(11, screen);  /* scale value in pixels   */
        // mapW is half the visible width in columns: 5.5 in play and viewCols / 2 in the editor.
        float mapW = (scrollView) ? ((float)viewCols * 0.5f) : 11.0f * 0.5f;
        float mapH = (float)screen.getSpanY() / cellScale;   /* Cell height in screen units  */

        pixelScale = cellScale / screen.getSpanX();
        float center = (scrollView) ? (float)viewX : focusY; /* Horiz. center of the view.   */
        float minX = center - mapW;
        float maxX = mapW + center;
        // The window runs from floor(minX) to floor(maxX) inclusive, so a partly visible column at
        // each edge is drawn. Example: centre 5.5 and half width 5.5 give columns 0 to 11, twelve
        // in all. origX moves the first quad back by the fractional part and forward by half a
        // cell.
        int minColI = (int)Math.floor(minX);           /*Left border*/
        float minColF = minX - (float)Math.floor(minX);
        float origX = screen.getMinX() - (cellScale * minColF) + (0.5f * cellScale);
        int maxColI = (int)Math.floor(maxX);           /*Right border*/
        float rawX = screen.unscaleX(origX);     /*Scaled Xpos        */
        float rawSX = screen.unscaleX(cellScale); /* Tile Width */

        float clampY = (0.5f * (float)mapH);
        float centerY = (scrollView) ? (float)viewY : (float)scrollY; /* Clamped row position         */
        if (!scrollView) {
            if (centerY < clampMinY) {
                centerY = clampMinY;
            }
            if (centerY > clampMaxY) {
                centerY = clampMaxY;
            }

        }

        float minY = centerY - clampY;
        float maxY = centerY + clampY;
        int minRowI = (int)Math.floor(minY);           /*Bottom border      */
        // Rows use the same floor-based window, counted up from row 0 at the bottom.
        float minRowF = minY - (float)Math.floor(minY);
        float origY = screen.getMinY() - (cellScale * minRowF) + (0.5f * cellScale);
        int maxRowI = (int)Math.floor(maxY);           /*Top Border         */
        float rawY = screen.unscaleY(origY);     /*Scaled Ypos            */
        float rawSY = screen.unscaleY(cellScale); /* Tile Height */

        /* Drawing loops: rows and columns sweep from start to end positions */
        int count = 0, drawn = 0;
        // doPoints starts true and is cleared by the first effect or crosshair draw. Placeholder
        // draws leave it unchanged.
        boolean doPoints = true, setLeft = false, setRight = false;
        float rowY = rawY;
        for (int r = minRowI; r <= maxRowI; r++) {               /* Loop to draw all rows        */

            float rowValue = rawX;                    /* X-Position for row side      */
            for (int c = minColI; c <= maxColI; c++) {           /* Loop to draw row columns     */

                count++;
                // Entries 12 and 13 are the translation of the column-major OpenGL matrix. The
                // scale in entries 0 and 5 is set by update, which therefore has to run before
                // this.
                viewMatrix[12] = rowValue;
                viewMatrix[13] = rowY;
                // Rows beyond the map are skipped but still counted, and that count feeds the
                // padding below.
                if ((r >= 0) && (r < rows)) {        /*Check rows in range*/

                    // Columns wrap by one map width, so cells across the side edge are drawn too.
                    // With 9 columns, c = -1 draws column 8 and c = 9 draws column 0.
                    int m = c;                               /* Wrap column values           */
                    if (c < 0) {
                        m = cols + c;
                    }         /* On negative side of row      */
                    if (m >= cols) {
                        m = m - cols;
                    }


                    if ((m >= 0) && (m < cols)) {

                        int tile = tileAt(m, r); /* Tile ID    */

                        // Blank filler cells are only drawn, as the placeholder, in the editor; in
                        // play they stay empty.
                        if (tile == AnimationTable.getBaseFrameId(tileset)) { /*Blank tiles*/
                            if (scrollView) {
                                if (tile == AnimationTable.getBaseFrameId(tileset)) {
                                    placeholder.draw(cache, texId, doPoints, viewMatrix);
                                    drawn++;
                                }
                            }
                        } else {
                            // Goal and anchor tiles are only drawn in the editor, but their screen
                            // positions are recorded in both modes: the goal into leftPos and the
                            // anchor into rightPos.
                            if ((tile == AnimationTable.goalTile(tileset)) ||
                                (tile == AnimationTable.anchorTile(tileset))) {
                                if (scrollView) {
                                    AnimationTable.fillColor(tileColor, tileset, tile);
                                    effect.draw(cache, texId, doPoints, viewMatrix,
                                        AnimationTable.spriteOf(tileset, tile), tileColor);
                                    drawn++;
                                    doPoints = false;
                                }
                                if (tile == AnimationTable.goalTile(tileset)) {
                                    leftPos[0] = viewMatrix[12];
                                    leftPos[1] = viewMatrix[13];
                                    setLeft = true;
                                } else {
                                    rightPos[0] = viewMatrix[12];
                                    rightPos[1] = viewMatrix[13];
                                    setRight = true;
                                }
                            } else {
                                // Other tiles may be animated, so the frame comes from
                                // getTileDisplay, which can also drain arc timers and play the arc
                                // sound.
                                int n = getTileDisplay(m, r); /* Get animated image if any   */
                                AnimationTable.fillColor(tileColor, tileset, n);
                                effect.draw(cache, texId, doPoints, viewMatrix,
                                    AnimationTable.spriteOf(tileset, n), tileColor);
                                doPoints = false;
                                drawn++;
                            }
                        }

                        // The cursor is compared with the wrapped column m, so a wrapped copy of
                        // the cursor cell also gets crosshairs.
                        if ((m == this.cursorX) && (r == this.cursorY)) {     /* Crosshairs */
                            if (scrollView) {
                                crosshairs.draw(cache, texId, doPoints, viewMatrix);
                                doPoints = false;
                                drawn++;
                            }
                        }

                    }
                } /*End rows in range*/
                rowValue += rawSX;
            } /*End row columns*/
            rowY += rawSY;
        } /* End map rows */

        /* Pad with off-screen blank tiles up to half the visited cells. */
        if (drawn < (count >> 1)) {
            int blanks = (count >> 1) - drawn;
            for (int k = 0; k < blanks; k++) {
                viewMatrix[12] = 0.0f;
                viewMatrix[13] = 0.0f;
                int n = AnimationTable.getBaseFrameId(tileset);
                AnimationTable.fillColor(tileColor, tileset, n);
                effect.draw(cache, texId, doPoints, viewMatrix, AnimationTable.spriteOf(tileset, n), tileColor);
                doPoints = false;
            }
        }


        /* Default the left and right reference points.       */
        if (!setLeft) {
            // A goal or anchor not seen in this pass is placed at x = -200 at the screen y of the
            // anchor row. Example: anchorY 3 with minRowI 0 gives rawY + 3 * rawSY.
            float anchorRowY = (float)(anchorY - minRowI) * rawSY + rawY;
            leftPos[0] = -200.0f;
            leftPos[1] = anchorRowY;
        }
        if (!setRight) {
            float anchorRowY = (float)(anchorY - minRowI) * rawSY + rawY;
            rightPos[0] = -200.0f;
            rightPos[1] = anchorRowY;
        }
        if (!scrollView) {
            // Play view only: the corners sit one full map width, cols * rawSX, either side of the
            // anchor column, at the anchor's y.
            float anchorRawX = (anchorX - minColI) * rawSX + rawX;
            cornerA[0] = anchorRawX - ((float)cols * rawSX);
            cornerA[1] = rightPos[1];
            cornerB[0] = anchorRawX + ((float)cols * rawSX);
            cornerB[1] = rightPos[1];
        }
    }
}
