/*
 * Plays back a list of frames taken from a copy of an int table whose rows hold a frame number in
 * column 0 and 16.16 fixed-point offsets and scales. load rebuilds that copy and seeds the list
 * with one entry, and addFrame appends more. The list is kept as three parallel lists (row ids,
 * durations, tile quads), and validate repairs them whenever they drift apart, recording each
 * repair as a bit in flags. advance counts down the current entry's duration and steps to the next
 * entry, wrapping to the start. Static helpers turn a table row into tile sizes and screen scale
 * factors through TileTable, and the instance versions apply them to the current or a given entry.
 */
package com.velraria.ballsup.physics;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.tiles.TileTable;

import java.util.ArrayList;

public class FrameSequence {


    /**
     * Bit values that setFlag ORs into flags; neither load nor clear resets flags, so after a
     * reload hasFlag still reports repairs made during earlier loads.
     */
    public static int FLAG_EMPTY             = 0x01;
    public static int FLAG_INDEX_OUT_OF_RANGE= 0x02;
    public static int FLAG_BAD_DURATION      = 0x04;
    public static int FLAG_MISSING_DATA      = 0x08;
    public static int FLAG_INVALID_FRAME     = 0x10;
    public static int FLAG_WRAPPED           = 0x20;

    /**
     * Column positions within each table row; load pads every row of map to COLUMN_COUNT entries,
     * and the offset and scale columns are read as 16.16 fixed point, so 65536 means 1.0.
     */
    public static int COLUMN_FRAME    = 0;
    public static int COLUMN_OFFSET_X = 1;
    public static int COLUMN_OFFSET_Y = 2;
    public static int COLUMN_SCALE_X  = 3;
    public static int COLUMN_SCALE_Y  = 4;
    public static int COLUMN_COUNT    = 5;

    // State flags
    int flags;

    // Current playback state
    int currentIndex;
    boolean looping;
    /**
     * advance only moves through the entries while this is set; load takes it from its adjusted
     * started argument.
     */
    boolean running;
    /**
     * When advance drives this to zero or below, the overshoot is carried into the next entry's
     * duration, so a new entry can start with less than its full time.
     */
    int remainingTime; // Milliseconds left on current frame before advance

    /**
     * Quad handed out by getCurrentRect when currentIndex lies outside the list.
     */
    float [] emptyJFTuple = { 1.0f, 1.0f, 0.0f, 0.0f };

    // List of frame indices and their duration
    ArrayList<Integer> frameIds = new ArrayList<>();

    /**
     * Parallel to frameIds: entry i stays on screen for frameDurations[i] milliseconds.
     */
    ArrayList<Integer> frameDurations = new ArrayList<>();

    /**
     * Parallel to frameIds: four floats per entry, filled by TileTable.fillTileQuad from the frame
     * number of the entry's row.
     */
    ArrayList<float[]> frameRects = new ArrayList<>();

    /**
     * advance, seek and the getters bound positions by this count rather than by the list sizes;
     * validate pads the lists when they fall short of it.
     */
    int frameCount = 0;

    // Map of table entries
    int[][] map = null;

    /**
     * All setup happens in load, so its rules for looping, running and empty tables apply here
     * too.
     */
    public FrameSequence(int[][] table, int initialIndex, int frameDurationMillis,
                         boolean looping, boolean running) {
        // Load the frame table attributes into a map of all available tile positions
        load(table,initialIndex, frameDurationMillis, looping, running);




    }

    public boolean hasFlag(int flag) {
        return GameState.hasFlags(flags, flag);
    }

    private void setFlag(int flag) {
        if (!hasFlag(flag)) {
            flags |= flag;
        }
    }


    /**
     * Replaces the whole sequence: the lists are emptied, map is rebuilt from table, and exactly
     * one entry is made from initialIndex and duration; any further entries need addFrame.
     */
    public void load(int [] [] table, int initialIndex, int duration, boolean looping, boolean started) {

        clear();  // clear the frame sequence class

        // A sequence asked to both loop and start is forced not to start, so it loads paused.
        if (looping && started) {
            // Can't be both
            started = false;
        }
        // looping ends up false only for looping false with started true; for example false/false
        // becomes looping and not running, and true/true also becomes looping and not running.
        this.looping = !looping && !started ? true : looping;
        this.running = started;

        if ( map != null) {
            map = null;
        }

        if ( table.length < 1 ) {
            // Animated frame table is empty, create a default frame
            map = new int [1][FrameSequence.COLUMN_COUNT];
            for (int c = 0; c < FrameSequence.COLUMN_COUNT; c++ ) {
                map[0][c] = 0;
            }
            // In both branches map has a row 0 with COLUMN_COUNT columns, so the fallback index 0
            // used by clampIndex and validate always names a valid row.
            setFlag(FLAG_EMPTY);
        } else {
            // Rows are copied value by value into new arrays, so later edits to the caller's table
            // do not reach map, and columns beyond COLUMN_COUNT are dropped.
            map = new int [table.length][FrameSequence.COLUMN_COUNT];
            for ( int r = 0; r < table.length; r++ ) {
                // Each row in table may have less columns than are actually required - missing columns become 0
                int c;
                for ( c = 0; c<FrameSequence.COLUMN_COUNT; c++) {
                    map [r][c] = c < table[r].length ? table[r][c] : 0;
                }
            }
        }

        // Set the initial frame - from the index & table
        // Validate index against table
        int frameId = clampIndex(initialIndex);
        // An initialIndex outside the table was replaced by 0 just above; for example 7 on a 3-row
        // table becomes 0.
        frameIds.add(frameId);
        frameDurations.add(duration);

        // Create a slot in our per-frame rect storage, this value needs to be updated when ever the table changes
        frameRects.add(new float[4]);

        // The quad is built from the frame number in column 0 of the chosen row, not from the row
        // index itself.
        TileTable.fillTileQuad(frameRects.get(frameCount), lookupFrame(frameId, map));

        // Update frame count
        frameCount++;

        // Playback restarts at the first entry with its full duration, whatever position the
        // previous load had reached.
        currentIndex = 0;
        remainingTime = duration;

        // Normally nothing needs repair here because the single entry was already clamped to a
        // valid row; the result is not passed on.
        validate();

    }

    // Add a frame to the list

        public  boolean addFrame ( int idx, int duration ) {

            // idx is stored as given while the quad is built from the clamped row, and validate
            // then rewrites an invalid idx to 0; on a 3-row map, addFrame(5, 100) stores 0, uses
            // row 0's quad and returns false.
            frameIds.add(idx);
            frameDurations.add(duration);

            // Create a slot in our per-frame rect storage, this value needs to be updated when ever the table changes
            frameRects.add(new float[4]);
            TileTable.fillTileQuad(frameRects.get(frameCount), lookupFrame(clampIndex(idx), map));

            // Update frame count
            frameCount++;

            // Reparse the data
           return validate();
    }

    /**
     * Because load pads every row of map to COLUMN_COUNT, this reduces to a range check for map,
     * while short rows in a caller's own table are rejected.
     */
    public static boolean isValidIndex(int index, int[][] table) {

        return ( table != null && index >= 0 && index < table.length && table[index] != null && table[index].length>=FrameSequence.COLUMN_COUNT);
            // Only the row length is checked, not the content of each column
    }

    /**
     * Any index that isValidIndex rejects against map becomes 0.
     */
    public int clampIndex(int index) {
        return !isValidIndex(index, map) ? 0 : index;
    }

    /**
     * An invalid index gives 0, which cannot be told apart from a row whose frame column is 0.
     */
    public static int lookupFrame(int index, int[][] table) {
        return isValidIndex(index, table) ? table [index][FrameSequence.COLUMN_FRAME] :  0 ;
    }

    /**
     * index is a position in the sequence, not a row: it is first mapped to the stored row, and an
     * out-of-range position gives id -1, which lookupFrame turns into 0.
     */
    public int getTableFrame(int index) {
        return lookupFrame(getFrameId(index), map);
    }

    public int getCurrentFrame() {
        return getTableFrame(currentIndex);
    }

    /**
     * Here index is a row of map, not a sequence position; a stored 98304 gives 1.5, and an
     * invalid row gives 0.
     */
    public float getScaleX(int index) {
        return (isValidIndex(index, map)) ? map [index][FrameSequence.COLUMN_SCALE_X] / 65536.0f :  0.0f ;
    }

    public float getScaleY (int index ) {
        return (isValidIndex(index, map)) ? map [index][FrameSequence.COLUMN_SCALE_Y]/ 65536.0f :  0.0f ;
    }

    public float getOffsetX(int index) {
        return (isValidIndex(index, map)) ? map [index][FrameSequence.COLUMN_OFFSET_X]/ 65536.0f :  0.0f ;
    }

    public float getOffsetY(int index) {
        return (isValidIndex(index, map)) ? map [index][FrameSequence.COLUMN_OFFSET_Y]/ 65536.0f :  0.0f ;
    }

    /**
     * Repairs only the current entry, resetting a bad position to 0 or a bad row id to 0 with a
     * flag, and returns true even after a repair.
     */
    public boolean validateCurrent() {

        if (currentIndex < 0 || currentIndex >= frameIds.size()) {
            setFlag(FLAG_INDEX_OUT_OF_RANGE);
            currentIndex = 0;
        } else {
            int frame = frameIds.get(currentIndex);
            if (!isValidIndex(frame, map)) {
                setFlag(FLAG_INVALID_FRAME);
                frameIds.set(currentIndex, 0);
            }
        }
        return true;
    }

    /**
     * flags, map and currentIndex are left untouched; load resets currentIndex itself afterwards.
     */
    private void clear() {
        // Loop to clear all the arraylists
        if (frameIds != null) {
            while (frameIds.size() > 0) {
                frameIds.remove(0);
            }
        }
        if (frameDurations != null) {
            while (frameDurations.size() > 0) {
                frameDurations.remove(0);
            }
        }
        if (frameRects != null) {
            while (frameRects.size() > 0) {
                frameRects.remove(0);
            }
        }
        frameCount = 0;
    }

    /**
     * Walks the first frameCount entries; if any list is short, all three are padded with defaults
     * (id 0, 100 ms, blank quad), each added item setting its flag, and each stored id that is not
     * a valid row is set to 0. Returns false when anything was repaired.
     */
    private boolean validate() {
        boolean ok = true;
        for (int i = 0; i < frameCount; i++) {
            int frame;
            if (frameIds.size() > i && frameDurations.size() > i && frameRects.size() > i) {
                frame = frameIds.get(i);
            } else {
                while ( frameIds.size() <= frameCount ) {
                    frameIds.add(0);
                    setFlag(FLAG_INDEX_OUT_OF_RANGE);
                }
                while ( frameDurations.size() <= frameCount ) {
                    frameDurations.add(100);
                    setFlag(FLAG_BAD_DURATION);
                }
                while ( frameRects.size() <= frameCount ) {
                    frameRects.add( new float[4] );
                    setFlag(FLAG_MISSING_DATA);
                }
                frame = frameIds.get(i);
                ok = false;

            }
            if (!isValidIndex(frame, map)) {
                frameIds.set(i, 0);
                setFlag(FLAG_INVALID_FRAME);
                ok = false;
            }
        }
         return ok;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Gives the stored row index of the current entry, or -1 when the position lies outside the
     * list.
     */
    public int getCurrentFrameId() {
        return (currentIndex >= 0 && currentIndex < frameCount) ? frameIds.get(currentIndex) : -1;
    }

    public int getFrameId( int index ) {
        int     rv = -1;
        if (index >= 0 && index < frameCount) {
            rv = frameIds.get(index);
        }
        return rv;
    }

    /**
     * Moves to an entry without touching remainingTime, so the new entry inherits whatever time
     * was left on the old one.
     */
    public boolean seek(int index) {
        boolean ok = false;
        if (index >= 0 && index < frameCount) {
            currentIndex = index;
            ok = true;
        }
        return ok;
    }

    /**
     * The returned array is the one stored in frameRects, or the shared emptyJFTuple, so writing
     * into it changes the stored quad.
     */
    public float[] getCurrentRect() {
        return (currentIndex >= 0 && currentIndex < frameCount) ? frameRects.get(currentIndex) : emptyJFTuple;
    }

    /**
     * Moves at most one entry per call even when deltaTime covers several durations; the leftover
     * stays negative and is used up on later calls. Nothing changes while not running or empty,
     * and the return value is a row id, not a frame number.
     */
    public int advance( int deltaTime ) {
        if (isRunning() && frameCount > 0) {
            remainingTime -= deltaTime;

            if (remainingTime <= 0) {
                // Past the last entry the position returns to 0.
                currentIndex++;

                // Wrap to beginning if needed
                if (currentIndex >= frameCount) currentIndex = 0;

                // Error Condition - garbage values
                // set a flag and set current to 0
                if ( currentIndex < 0 && currentIndex >= frameCount) {
                    // Wrapped to an invalid entry? Set the start position and error flag
                    currentIndex = 0;
                    setFlag(FLAG_WRAPPED);
                }
                int carryOver = remainingTime;
                // Worked example: 20 ms left and a deltaTime of 50 gives -30, so a 100 ms next
                // entry starts with 70 ms.
                remainingTime = frameDurations.get(currentIndex) + carryOver;

            }
        }

        return getCurrentFrameId();
    }

    // Base scale values of the tile frame an entry points at
    public static float lookupScaleX(int index, int [][] table) {
        // Asks TileTable for the base width of the row's frame number; an invalid row gives 0.001
        // instead.
        return isValidIndex(index, table) ? TileTable.getBaseWidth(lookupFrame(index, table)) : 0.001f;
    }

    public static float lookupScaleY(int index, int [][] table) {
        return isValidIndex(index, table) ? TileTable.getBaseHeight(lookupFrame(index, table)) : 0.001f;
    }

    /**
     * The current position is resolved to its stored row first; an out-of-range position becomes
     * -1 and so yields 0.001.
     */
    public float getCurrentScaleX() {
        return lookupScaleX(getFrameId(currentIndex), map);
    }

    public float getCurrentScaleY() {
        return lookupScaleY( getFrameId(currentIndex), map);
    }

    /**
     * An invalid row falls back to frame number 0 rather than failing, so frame 0's width is
     * returned.
     */
    public static float computeFrameWidth(int index, int[][] table, ScreenScale layout) {
        int frameId = lookupFrame(index, table);
        return TileTable.tileWidthFor(frameId, layout);
    }

    public static float computeFrameHeight(int index, int[][] table, ScreenScale layout) {
        int frameId = lookupFrame(index, table);
        return TileTable.tileHeightFor(frameId, layout);
    }

    public static float computeScaledFrameWidth(int index, int[][] table, float widthPercent, ScreenScale layout) {
        int frameId = lookupFrame(index, table);
        return TileTable.scaledWidth(frameId, widthPercent, layout);
    }

    public static float computeScaledFrameHeight(int index, int[][] table, float heightPercent, ScreenScale layout) {
        int frameId = lookupFrame(index, table);
        return TileTable.scaledHeight(frameId, heightPercent, layout);
    }

    public float getScaledHeight(float heightPercent, ScreenScale layout) {
        return getScaledHeightAt(currentIndex, heightPercent, layout);
    }

    /**
     * index is a sequence position; getFrameId turns it into a row, and the -1 for a bad position
     * ends up as frame 0.
     */
    public float getScaledHeightAt(int index, float heightPercent, ScreenScale layout) {
        return computeScaledFrameHeight(getFrameId(index), map, heightPercent, layout);
    }

    public float getWidthScale(float widthPercent, ScreenScale layout) {
        return getWidthScaleAt(currentIndex, widthPercent, layout);
    }

    public float getWidthScaleAt(int index, float widthPercent, ScreenScale layout) {
        return computeWidthScale(getFrameId(index), map, widthPercent, layout);
    }

    public float getHeightScale(float heightPercent, ScreenScale layout) {
        return getHeightScaleAt(currentIndex, heightPercent, layout);
    }

    public float getHeightScaleAt(int index, float heightPercent, ScreenScale layout) {
        return computeHeightScale(getFrameId(index), map, heightPercent, layout);
    }

    /**
     * With a percent from 0 to 200 and a valid row, the scale is percent/100 divided by the frame
     * width: width 50 at 100 percent gives 0.02, at 50 percent 0.01. A zero width gives 0, while a
     * percent outside that range or an invalid row gives 1.0.
     */
    public static float computeWidthScale(int index, int[][] table, float widthPercent, ScreenScale layout) {
        float rv = 0.0f;
        if (widthPercent >= 0 && widthPercent <= 200 && isValidIndex(index, table)) {
            float width = computeFrameWidth(index, table, layout);
            if (width != 0) {
                rv = ( 1.0f / width ) * ( widthPercent / 100 );
            }
        } else {
            rv = 1.0f;
        }
        return rv;
    }

    /**
     * Same rule as computeWidthScale using the frame height; height 40 at 200 percent gives 0.05.
     */
    public static float computeHeightScale(int index, int[][] table, float heightPercent, ScreenScale layout) {
        float rv = 0.0f;
        if (heightPercent >= 0 && heightPercent <= 200 && isValidIndex(index, table)) {
            float height = computeFrameHeight(index, table, layout);
            if (height != 0) {
                rv = ( 1.0f / height ) * ( heightPercent / 100 );
            }
        } else {
            rv = 1.0f;
        }
        return rv;
    }

    /**
     * The smaller of computeWidthScale and computeHeightScale, so the frame fits both ways.
     */
    public static float computeFitScale(int index, int[][] table, float percent, ScreenScale layout) {
        // Both sides check percent and row the same way, so a rejected percent or row makes both
        // 1.0 and the result 1.0.
        return Math.min(computeWidthScale(index, table, percent, layout), computeHeightScale(index, table, percent, layout));
    }

}
