/*
 * Animates a single float from one value to another over a set time, storing it as a start plus an
 * offset applied upward for a forward move and downward for a backward one. A move begins through
 * moveTo, moveForward or moveBackward, which choose the direction from the two values; each
 * advance grows the offset by the eased time fraction until it reaches the distance, then folds it
 * into start and ends the move.
 */
package com.velraria.ballsup.animation2;

public class Tween {

    boolean enabled;
    boolean forward;
    boolean backward ;

    float start;
    float offset;
    float distance;
    int duration;
    int elapsed;
    boolean linear;
    boolean easeIn;
    boolean easeOut;
    boolean easeInOut;

    public Tween(boolean isActive, float value) {
        reset(isActive, value);
    }

    public void reset(boolean isActive, float value) {
        enabled = isActive;
        forward = false;
        backward = false;
        start = value;
        offset = 0.0f;
        distance = 0.0f;
        duration = 50;
        elapsed = 0;
        linear = true;
        easeIn = false;
        easeOut = false;
        easeInOut = false;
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

    public boolean isMoving() { return isEnabled() && (forward||backward); }

    public void enable() { enabled = true; }

    /**
     * Cancels any running move without keeping its progress; the new move still starts from
     * fromValue.
     */
    public boolean moveTo(float fromValue, float toValue, float timeSecs) {
        if (isMoving()) forward = backward = false;
        return moveForward(fromValue, toValue, timeSecs);
    }

    /**
     * Also cancels any running move, so getValue returns exactly toValue.
     */
    public void setValue(float toValue) {
        backward = false;
        forward = false;
        start = toValue;
    }

    /**
     * Refused while disabled or already moving. A descending pair is handed to moveBackward; the
     * two cannot bounce back and forth because each hands off only on a strict inequality, and
     * equal values start a forward move of distance 0 that ends on the first advance.
     */
    public boolean moveForward(float fromValue, float toValue, float timeSecs) {
        boolean result = true;
        if (!isEnabled() || isMoving()) result = false;
        else {
            if (toValue<fromValue) result = moveBackward(fromValue, toValue, timeSecs);
            else {
                start = fromValue;
                distance =(toValue-fromValue);
                offset = 0.0f;
                forward = true;
                duration = (int)(timeSecs * 1000);
                elapsed = 0;
            }
        }
        return result;
    }

    public boolean moveBackward(float fromValue, float toValue, float timeSecs) {
        boolean result = true;
        if (!isEnabled() || isMoving()) result = false;
        else {
            if (fromValue<toValue) result = moveForward(fromValue, toValue, timeSecs);
            else {
                start = fromValue;
                // distance stays non-negative in both directions; the flag carries the sign.
                distance = (fromValue-toValue);
                offset = 0.0f;
                backward = true;
                duration = (int)(timeSecs * 1000);
                elapsed = 0;
            }
        }
        return result;
    }

    public float getValue() {
        float result = start;
        if (forward){
            result += offset;
        }
        if (backward) {
            result -= offset;
        }
        return result;
    }

    /**
     * Example: distance 10 over 500 ms, linear. A 200 ms step gives offset 4; a further 400 ms
     * step reaches 600, returns overtime 100, clamps to 500 and ends with start raised by 10.
     */
    public int advance(int millis) {
        int overtime = 0;

        if (isMoving()) {
            elapsed += millis;

            if(elapsed >= duration) {
                overtime = elapsed - duration;
                elapsed = duration;
            }

            float calc = (float) elapsed / (float) duration;

            if (isEaseIn()) calc = Easing.easeInSine(calc, 0.0f, 1.0f, 1.0f);
            else if (isEaseOut()) calc = Easing.easeOutSine(calc, 0.0f, 1.0f, 1.0f);
            else if (isEaseInOut()) calc = Easing.easeInOutSine(calc, 0.0f, 1.0f, 1.0f);

            offset = calc * distance;

            // Setting offset to distance before getValue makes start land exactly on the end
            // value, and the flags are cleared only after that read.
            if (offset >= distance || elapsed >= duration) {
                offset = distance;
                start = getValue();
                offset = distance = 0.0f;
                forward = backward = false;
            }
        }

        return overtime;
    }
}
