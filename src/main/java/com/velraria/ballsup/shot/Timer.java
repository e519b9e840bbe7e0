/*
 * Counts integer ticks against a limit set from a duration factor; setDuration(0.25F) sets 250 and
 * restarts from zero.
 */
package com.velraria.ballsup.shot;

public class Timer {

    int elapsed = 0;
    int limit = 0;

    public void setDuration(float factor) {

        elapsed = 0;

        int scale = 1000;

        limit = (int) (factor * scale);
    }

    public void advance(int deltaTime) {
        elapsed += deltaTime;
    }

    public boolean isExpired() {
        return elapsed >= limit;
    }

    public float getProgress() {

        float progress = (float) elapsed;

        if (limit > 0) {
            progress /= (float) limit;
        }
        else {
            // A limit of 0 or less reports full progress instead of dividing by it; otherwise
            // progress is unclamped, so 600 over 500 gives 1.2.
            progress = 1.0F;
        }

        return progress;
    }
}
