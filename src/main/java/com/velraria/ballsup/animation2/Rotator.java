/*
 * Animates an angle in degrees, either by a timed turn through a set distance or by a steady spin.
 * A turn keeps a base angle and an offset that advance grows toward the distance, subtracted for
 * clockwise and added for counter-clockwise, then folds it into the base; a spin adds speed times
 * time to the base and wraps it. turnTo picks a direction from the gap to a target, and stop bakes
 * in the current angle so motion ends without a jump.
 */
package com.velraria.ballsup.animation2;

public class Rotator {

    boolean enabled;
    boolean clockwise;
    boolean counterClockwise ;

    /**
     * Base angle; during a turn the shown angle is this adjusted by offset, which grows from 0 to
     * distance.
     */
    float angle;
    float offset;
    float distance;
    int duration;
    int elapsed;
    boolean linear;
    boolean easeIn;
    boolean easeOut;
    boolean easeInOut;
    boolean spinning;
    float spinSpeed;

    public Rotator(boolean isActive, float theAngle) {
        enabled = isActive;
        clockwise = false;
        counterClockwise = false;
        angle = theAngle;
        offset = 0.0f;
        distance = 0.0f;
        duration = 50;
        elapsed = 0;
        linear = true;
        easeIn = false;
        easeOut = false;
        easeInOut = false;
        spinning = false;
        spinSpeed = 0.0f;
    }

    public boolean isEaseIn() { return easeIn; }

    public boolean isEaseOut() { return easeOut; }

    public boolean isEaseInOut() { return easeInOut; }

    public void setLinear()  {
        linear = true;
        easeIn = false;
        easeOut = false;
        easeInOut = false;
    }

    public void setEaseIn() {
        linear = false;
        easeIn = true;
        easeOut = false;
        easeInOut = false;
    }

    public void setEaseOut() {
        linear = false;
        easeIn = false;
        easeOut = true;
        easeInOut = false;
    }

    public void setEaseInOut() {
        linear = false;
        easeIn = false;
        easeOut = false;
        easeInOut = true;
    }

    public void setEasing(int easingType) {
        if (easingType == Easing.LINEAR) setLinear();
        else if (easingType == Easing.EASE_IN) setEaseIn();
        else if (easingType == Easing.EASE_OUT) setEaseOut();
        else if (easingType == Easing.EASE_IN_OUT) setEaseInOut();
    }

    public boolean isEnabled() { return enabled; }

    /**
     * Spinning counts as moving, so a turn request while spinning or turning is refused.
     */
    public boolean isMoving() { return isEnabled() && (clockwise||counterClockwise||spinning); }

    public boolean isSpinning() { return isEnabled() && spinning; }

    public float getSpinSpeed() {
        return isSpinning() ? spinSpeed : 0.0f;
    }

    public void enable() { enabled = true; }

    /**
     * The current angle must be read while the direction flags and offset are still set, before
     * they are cleared.
     */
    public void stop() {
        setAngle(getAngle());
        stopSpin();
        offset = distance = 0.0f;
        counterClockwise = clockwise = false;
    }

    public boolean turnClockwise(float byDegrees, float timeSecs) {
        boolean result = true;
        if (!isEnabled() || isMoving()) result = false;
        else {
            stopSpin();
            // Only the magnitude is kept and the method sets the direction, so turnClockwise(-30,
            // ...) still lowers the angle by 30.
            distance = byDegrees<0.0f ? -byDegrees : byDegrees;
            offset = 0.0f;
            clockwise = true;
            duration = (int)(timeSecs * 1000);
            elapsed = 0;
        }
        return result;
    }

    public boolean turnCounterClockwise(float byDegrees, float timeSecs) {
        boolean result = true;
        if (!isEnabled() || isMoving()) result = false;
        else {
            stopSpin();
            distance = byDegrees<0.0f ? -byDegrees : byDegrees;
            offset = 0.0f;
            counterClockwise = true;
            duration = (int)(timeSecs * 1000);
            elapsed = 0;
        }
        return result;
    }

    /**
     * Takes the shorter way round unless a preference flag keeps the raw direction. From 10 to 300
     * the gap is 290, so it turns clockwise by 70 and ends at -60; with prefPositive it turns
     * counter-clockwise by 290. Returns false when disabled, moving or already there.
     */
    public boolean turnTo(float toDegrees, float timeSecs, boolean preferNegative, boolean prefPositive) {
        boolean result = false;
        if (isEnabled() && !isMoving()) {
            stopSpin();
            float byDegrees = toDegrees - getAngle();
            if (byDegrees != 0.0) {
                if (byDegrees > 0.0) {
                    if (byDegrees > 180.0f) {
                        if (!prefPositive) result = turnClockwise(360.0f - byDegrees, timeSecs);
                        else result = turnCounterClockwise(byDegrees, timeSecs);
                    }
                    else result = turnCounterClockwise(byDegrees, timeSecs);
                }
                else {
                    if (byDegrees < -180.0f){
                        // From 170 to -170 the gap is -340, giving a counter-clockwise turn of 360
                        // - 340 = 20 that ends at 190.
                        if (!preferNegative) result = turnCounterClockwise(-(-360.0f -byDegrees), timeSecs);
                        else result = turnClockwise(-byDegrees, timeSecs);
                    }
                    else result = turnClockwise(-byDegrees, timeSecs);
                }
            }
        }
        return result;
    }

    public void setAngle(float toDegrees) {
        angle = toDegrees;
    }

    /**
     * Clockwise lowers the angle: base 90 with 30 degrees done clockwise reads 60.
     */
    public float getAngle() {
        float result = angle;
        if (clockwise) result -= offset;
        if (counterClockwise) result += offset;
        return result;
    }

    public void stopSpin() {
        spinning = false;
    }

    /**
     * Spinning also switches a disabled rotor on.
     */
    public void spin (float degPerSec) {
        stop();
        if (!isEnabled()) {
            enable();
        }
        spinning = true;
        spinSpeed = degPerSec;
    }

    public int advance(int millis) {
        int overtime = 0;

        if (isMoving()) {

            if (spinning) {
                // At 90 degrees per second a 16 ms step adds 1.44 degrees; one turn of 360 then
                // brings, say, 185 back to -175.
                angle = (millis * 0.001f * spinSpeed) + angle;

                if (angle<-180.0f) angle += 360.0f;
                if (angle>180.0f) angle -= 360.0f;

            } else {
                elapsed += millis;

                // Clamping elapsed makes the final fraction exactly 1; the surplus is returned as
                // overtime.
                if (elapsed >= duration) {
                    overtime = elapsed - duration;
                    elapsed = duration;
                }

                float calc = (float) elapsed / (float) duration;

                if (isEaseIn()) calc = Easing.easeInSine(calc, 0.0f, 1.0f, 1.0f);
                else if (isEaseOut()) calc = Easing.easeOutSine(calc, 0.0f, 1.0f, 1.0f);
                else if (isEaseInOut()) calc = Easing.easeInOutSine(calc, 0.0f, 1.0f, 1.0f);

                offset = calc * distance;

                // The elapsed test also ends a zero-duration turn, whose fraction is 0/0.
                if (offset >= distance || elapsed >= duration) {
                    offset = distance;
                    // getAngle still sees the direction flag here, which is why the flags are
                    // cleared only afterwards.
                    angle = getAngle();
                    offset = distance = 0.0f;
                    counterClockwise = clockwise = false;
                }
            }
        }

        return overtime;
    }
}
