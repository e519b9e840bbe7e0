/*
 * Cycles through sixteen centre waterfall frames. start fixes the base timestamp and the sequence
 * row, and update derives a wrapping frame index from the time since then. getFrame translates
 * that index into an AnimationTable frame ordinal. Frames are listed ANIM15 down to ANIM00, so
 * playback runs in descending frame order.
 */
package com.velraria.ballsup.animation;

import com.velraria.ballsup.map.AnimationTable;

/**
 * FRAMES below holds a single row, so start's sequence index must resolve to 0 for getFrame to
 * find its row.
 */
public class WaterfallThreePartCtAnimator
{
    // ------------------------------------------------------
    //   Static finals
    // ------------------------------------------------------

    private static final int[][] FRAMES = new int[][]
    {
        {
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM15.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM14.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM13.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM12.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM11.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM10.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM09.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM08.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM07.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM06.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM05.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM04.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM03.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM02.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM01.ordinal(),
            AnimationTable.FrameId.WATERFALL_3PART_CT_ANIM00.ordinal()
        }
    };


    // times
    long startTime;
    /**
     * lastTime keeps the latest update timestamp, while elapsed counts from startTime.
     */
    long lastTime;

    boolean started;

    long elapsed;

    int animType;

    /**
     * Time per frame in the timestamps' units; setFrameDuration holds it at 1 or more so update
     * never divides by zero.
     */
    long frameDuration;

    int frameIndex;

    public WaterfallThreePartCtAnimator()
    {
        reset();
    }

    public WaterfallThreePartCtAnimator( long frameDuration )
    {
        reset();
        setFrameDuration( frameDuration );
    }

    public void reset()
    {
        startTime = 0;
        lastTime = 0;
        animType = 0;

        started = false;
        elapsed = 0;

        // The default of 25 makes one full loop of sixteen frames take 400 time units.
        frameDuration = 25;

        frameIndex = 0;
    }


    public void setFrameDuration( long frameDuration )
    {
        this.frameDuration = frameDuration < 1 ? 1 : frameDuration;
    }


    public long getFrameDuration()
    {
        return frameDuration;
    }

    public void start( int animType, long startTime )
    {
        this.startTime = startTime;
        lastTime = startTime;
        started = true;
        elapsed = 0;
        // The frame index is left as it was, so the old frame shows until update runs.
        this.animType = AnimationTable.sequenceIndex( animType );
    }


    public boolean isStarted( )
    {
        return started;
    }


    public void update( long currentTime )
    {
        if( started )
        {
            lastTime = currentTime;
            elapsed = lastTime - startTime;

            // Example with the default 25: elapsed 900 gives 900 / 25 = 36, and 36 % 16 = 4, which
            // picks ANIM11. A timestamp before startTime makes this result negative.
            frameIndex = (int)(elapsed / frameDuration) % FRAMES[ animType ].length;
        }
    }

    public int getFrameIndex()
    {

        // Clamping into the row's bounds and storing the result means a negative index from an
        // early timestamp reads as frame 0.
        if( frameIndex < 0 )
        {
            frameIndex = 0;
        }

        if( frameIndex >= FRAMES[ animType ].length )
        {
            frameIndex = FRAMES[ animType ].length - 1;
        }

        return frameIndex;
    }

    public int getFrame()
    {
        int frameIndex = getFrameIndex();

        // The value is an AnimationTable.FrameId ordinal, not a position in the row.
        return FRAMES[ animType ][ frameIndex ];
    }

}
