/*
 * Tracks a cycle of frame durations: advance adds elapsed time and, once the current frame's
 * duration is reached, subtracts it and moves to the next index, wrapping to 0. A seek index of -1
 * marks "before the first frame".
 */
package com.velraria.ballsup.a_toplevel;

import java.util.ArrayList;

public class FrameSchedule {
    ArrayList<Long> durations;
    int index;
    long elapsed;


    public FrameSchedule() {
        durations = new ArrayList<>();
        index = 0;
        elapsed = 0L;
    }


    public void addDuration(long time) {
        durations.add(time);
    }


    public void seek(int newIndex, long newElapsed) {
        if (durations != null) {
            if ((newIndex >= -1) && (newIndex < durations.size())) {
                index = newIndex;
                elapsed = newElapsed;
            }
        }
    }


    /**
     * Moves at most one frame per call and carries the overshoot. Example: durations [100, 50],
     * index 0, elapsed 90, advance(30): elapsed becomes 120, which is at least 100, so elapsed
     * becomes 20 and index becomes 1. An index of -1 resets elapsed to 0 and steps to index 0.
     */
    public void advance(long incTime) {
        if (durations != null) {
            boolean flag = false;
            elapsed += incTime;

            if ((index >= 0) && (index < durations.size()) ) {
                if (elapsed >= durations.get(index)) {
                    flag = true;
                }
            } else {
                flag = true;
            }

            if (flag) {
                if ((index >= 0) && (index < durations.size())) {
                    elapsed -= durations.get(index);
                } else {
                    elapsed = 0L;
                }
                ++index;
                if (index >= durations.size()) {
                    index = 0;
                }
            }
        }
    }

}
