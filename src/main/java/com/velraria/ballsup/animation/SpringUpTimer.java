/*
 * Drives a four-phase spring animation from caller-supplied timestamps. start records the base
 * time. Each update maps the time into a compressed, middle, extended or return phase, and
 * getFrame turns that phase into a frame ordinal from AnimationTable. While running, the phases
 * repeat on a cycle whose length is the sum of the four durations; when not running, a pausable
 * timer plays one cycle after trigger and then rests compressed. update does nothing until start
 * has set started.
 */
package com.velraria.ballsup.animation;

import com.velraria.ballsup.map.AnimationTable;

/**
 * SPRING_FRAMES below has one row of frame ordinals indexed by phase. The middle frame appears
 * twice, so the spring passes through it both going out and coming back. Only row 0 exists, so the
 * sequence index stored by start must be 0 for getFrame to succeed.
 */
public class SpringUpTimer
{
    // ------------------------------------------------------
    //   Static finals
    // ------------------------------------------------------

    private static final int[][] SPRING_FRAMES = new int[][]
    {
        {
            AnimationTable.FrameId.SPRING_UP_COMPRESSED.ordinal(),
            AnimationTable.FrameId.SPRING_UP_MIDDLE.ordinal(),
            AnimationTable.FrameId.SPRING_UP_EXTENDED.ordinal(),
            AnimationTable.FrameId.SPRING_UP_MIDDLE.ordinal()
        }
    };


    // ------------------------------------------------------
    //   Statics
    // ------------------------------------------------------
    private static int PHASE_COMPRESSED = 0;
    /**
     * These phase numbers, together with PHASE_COMPRESSED above, are the column indexes into
     * SPRING_FRAMES, so they must stay 0 to 3 in this order.
     */
    private static int PHASE_MIDDLE = 1;
    private static int PHASE_EXTENDED = 2;
    private static int PHASE_RETURN = 3;


    // times
    long startTime;
    /**
     * lastTime is the latest timestamp passed to update, while elapsed is measured from startTime.
     */
    long lastTime;

    /**
     * Set only by start and cleared by reset; while it is false, update leaves phase untouched.
     */
    boolean started;

    long elapsed;

    // paused
    boolean paused;
    /**
     * pauseTime comes from System.currentTimeMillis in trigger, but update subtracts it from the
     * caller's timestamp, so callers must pass times on that same clock for the one-shot cycle to
     * line up.
     */
    long pauseTime;
    long pausedElapsed;

    // running
    boolean running;
    /**
     * pausable decides whether trigger has any effect, and running decides whether update loops or
     * plays the one-shot paused cycle.
     */
    boolean pausable;

    // timing windows
    long compressedDuration;
    /**
     * These phase lengths, together with compressedDuration above, use the timestamps' units, and
     * their sum is one full cycle.
     */
    long middleDuration;
    long extendedDuration;
    long returnDuration;

    /**
     * Row of SPRING_FRAMES, taken from AnimationTable.sequenceIndex in start.
     */
    int animType;

    /**
     * Last phase computed by update; getPhase clamps it before it is used as an index.
     */
    int phase;

    public SpringUpTimer()
    {
        reset();
    }

    public SpringUpTimer( long compressedDuration, long middleDuration, long extendedDuration, long returnDuration  )
    {
        // reset runs first so every other field gets its default, and configure then overrides
        // only the four durations.
        reset();
        configure( compressedDuration, middleDuration, extendedDuration,
            returnDuration );
    }

    /**
     * Defaults give a 1000 + 50 + 100 + 50 = 1200 cycle, with the timer not started, running and
     * not pausable.
     */
    public void reset()
    {
        startTime = 0;
        lastTime = 0;
        animType = 0;

        started = false;
        elapsed = 0;

        running = true;
        pausable = false;

        paused = false;
        pauseTime = 0;
        pausedElapsed = 0;

        compressedDuration = 1000;
        middleDuration = 50;
        extendedDuration = 100;
        returnDuration = 50;

        phase = 0;
    }


    public void configure( long compressedDuration,
                           long middleDuration,
                           long extendedDuration,
                           long returnDuration )
    {
        // Each duration is raised to at least 1, so the cycle is at least 4 long and the modulo in
        // update cannot divide by zero.
        this.compressedDuration = compressedDuration < 1 ? 1 : compressedDuration;
        this.middleDuration = middleDuration < 1 ? 1 : middleDuration;
        this.extendedDuration = extendedDuration < 1 ? 1 : extendedDuration;
        this.returnDuration = returnDuration < 1 ? 1 : returnDuration;
    }


    public long getCompressedDuration()
    {
        return compressedDuration;
    }


    public long getMiddleDuration()
    {
        return middleDuration;
    }


    public long getExtendedDuration()
    {
        return extendedDuration;
    }


    public long getReturnDuration()
    {
        return returnDuration;
    }


    /**
     * Clears any pause and resets elapsed, but leaves durations and phase alone, so phase keeps
     * its old value until the next update.
     */
    public void start( int animType, long startTime, boolean running, boolean pausable )
    {
        this.startTime = startTime;
        this.lastTime = startTime;
        started = true;
        elapsed = 0;
        this.animType = AnimationTable.sequenceIndex( animType );

        this.running = running;
        this.pausable = pausable;

        this.paused = false;
    }


    public boolean isStarted( )
    {
        return started;
    }

    /**
     * Does nothing unless pausable. The one-shot cycle it begins plays only while running is
     * false, because update tests running before paused.
     */
    public void trigger()
    {
        if( pausable )
        {
            paused = true;
            pauseTime = System.currentTimeMillis();
            pausedElapsed = 0;
        }
    }

    public void update( long currentTime )
    {
        if( started )
        {
            if( running )
            {
                lastTime = currentTime;
                elapsed = lastTime - startTime;

                long cycleLength = compressedDuration +
                    middleDuration +
                    extendedDuration +
                    returnDuration;

                // Example with default durations: elapsed 2230 gives 2230 % 1200 = 1030, which is
                // past 1000 but below 1050, so the phase is middle. A currentTime before startTime
                // gives a negative remainder, which lands in the compressed branch.
                int elapsedInCycle = (int)(elapsed % cycleLength );

                if( elapsedInCycle < compressedDuration )
                {
                    phase = PHASE_COMPRESSED;
                }
                else if( elapsedInCycle < compressedDuration + middleDuration )
                {
                    phase = PHASE_MIDDLE;
                }
                else if( elapsedInCycle < compressedDuration + middleDuration + extendedDuration )
                {
                    phase = PHASE_EXTENDED;
                }
                else
                {
                    phase = PHASE_RETURN;
                }

            }
            else if( paused )
            {
                pausedElapsed = currentTime - pauseTime;

                long cycleLength = compressedDuration +
                    middleDuration +
                    extendedDuration +
                    returnDuration;

                // Once more than a full cycle has passed since trigger, the one-shot ends and the
                // spring rests compressed.
                if( pausedElapsed > cycleLength )
                {
                    // no longer paused, set to first frame
                    paused = false;
                    phase  = PHASE_COMPRESSED;
                }
                else
                {
                    // pausedElapsed is at most cycleLength here, so the remainder equals it except
                    // at exactly one cycle, where it wraps to 0 and selects compressed.
                    int elapsedInCycle = (int)(pausedElapsed % cycleLength );

                    if( elapsedInCycle < compressedDuration )
                    {
                        phase = PHASE_COMPRESSED;
                    }
                    else if( elapsedInCycle < compressedDuration + middleDuration )
                    {
                        phase = PHASE_MIDDLE;
                    }
                    else if( elapsedInCycle < compressedDuration + middleDuration + extendedDuration )
                    {
                        phase = PHASE_EXTENDED;
                    }
                    else if( elapsedInCycle < compressedDuration + middleDuration + extendedDuration + returnDuration )
                    {
                        phase = PHASE_RETURN;
                    }
                    else
                    {
                        phase = PHASE_COMPRESSED;

                        // no longer paused
                        paused = false;
                    }
                }

            }
            else
            {
                // Neither running nor in a one-shot cycle, so the spring rests on its compressed
                // frame.
                phase = PHASE_COMPRESSED;
                paused = false;
            }
        }
    }

    public int getPhase()
    {
        // Clamps phase into the row's index range and stores the clamped value back, so getFrame's
        // column index stays inside the row.
        if( phase < 0 )
        {
            phase = 0;
        }

        if( phase >= SPRING_FRAMES[ animType ].length )
        {
            phase = SPRING_FRAMES[ animType ].length - 1;
        }

        return phase;
    }

    public int getFrame()
    {
        int phase = getPhase();

        // Returns an AnimationTable.FrameId ordinal, not the phase number.
        return SPRING_FRAMES[ animType ][ phase ];
    }
}
