/*
 * Animates a single float as a start plus an offset that counts upward for a forward move and
 * downward for a backward one. Besides explicit from-to moves, moveTo starts from the current
 * value, commit freezes a move where it stands, and setValue shifts the base without cancelling a
 * running move. advance drives the offset by the eased time fraction and folds it into start at
 * the end.
 */
package com.velraria.ballsup.animation2;

public class ValueTween {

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

    public ValueTween(boolean isActive, float value) {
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
     * Reads the current value before clearing the flags, which getValue needs; the value then
     * stays where the move reached.
     */
    public void commit() {
        start = getValue();
        offset = distance = 0.0f;
        forward = backward = false;
    }

    /**
     * Refused while disabled or moving; a descending pair goes to moveBackward, and equal values
     * start a zero-distance forward move that ends on the first advance.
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
                distance = (fromValue-toValue);
                offset = 0.0f;
                backward = true;
                duration = (int)(timeSecs * 1000);
                elapsed = 0;
            }
        }
        return result;
    }

    /**
     * Starts from wherever the value is now. Returns false when disabled, already moving, or
     * already at toValue; from 5, moveTo(2, 1) runs backward over 3 units for 1000 ms.
     */
    public boolean moveTo(float toValue, float timeSecs) {
        boolean result = false;

        if (isEnabled() && !isMoving() && (toValue != getValue())) {
            if (toValue < getValue()) result = moveBackward(getValue(), toValue, timeSecs);
            else result = moveForward(getValue(), toValue, timeSecs);
        }
        return result;
    }

    /**
     * The direction flags stay set, so during a move the offset is applied on top of the new
     * start.
     */
    public void setValue(float toValue) {
        start = toValue;
    }

    public float getValue() {
        float result = start;
        // With both flags clear the offset is ignored, so the value is start alone.
        if (forward) result += offset;
        else if (backward) result -= offset;
        return result;
    }

    public int advance(int millis) {
        int overtime = 0;

        if (isMoving()) {
            elapsed += millis;

            if(elapsed >= duration) {
                overtime = elapsed - duration;
                // Clamping makes the last fraction exactly 1 and the surplus milliseconds are
                // returned; a zero duration gives 0/0 below but still ends through the elapsed
                // test.
                elapsed = duration;
            }

            float calc = (float) elapsed / (float) duration;

            if (isEaseIn()) calc = Easing.easeInSine(calc, 0.0f, 1.0f, 1.0f);
            else if (isEaseOut()) calc = Easing.easeOutSine(calc, 0.0f, 1.0f, 1.0f);
            else if (isEaseInOut()) calc = Easing.easeInOutSine(calc, 0.0f, 1.0f, 1.0f);

            offset = calc * distance;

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
