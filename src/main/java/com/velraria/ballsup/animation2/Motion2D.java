/*
 * Animates a 2D point toward a target over a set time, holding the shown position as a committed
 * start plus an offset. moveTo fixes the target and duration, then the owner calls advance with
 * elapsed milliseconds; advance scales the start-to-target delta by the eased time fraction and,
 * once time runs out, finish moves start onto the target. A moveTo during a move first commits the
 * partial offset, so the new move begins where the point is.
 */
package com.velraria.ballsup.animation2;

public class Motion2D {

    float startX;
    float startY;
    boolean enabled;
    boolean moving;
    float targetX;
    float targetY;
    float deltaX;
    float deltaY;
    float offsetX;
    float offsetY;
    int duration;
    int elapsed;
    boolean linear;
    boolean easeIn;
    boolean easeOut;
    boolean easeInOut;

    /**
     * Rebuilt on each advance; coordinates are scaled by 100 and truncated, so 1.234 shows as 123.
     */
    public String description = "unknown";

    public Motion2D(boolean isActive, float x, float y) {
        reset(isActive, x, y);
    }

    /**
     * Leaves a still point at (x, y) with linear easing and a 50 ms default duration.
     */
    public void reset(boolean isActive, float x, float y) {
        startX = x;
        startY = y;
        targetX = x;
        targetY = y;
        deltaX = 0.0f;
        deltaY = 0.0f;
        enabled = isActive;
        moving = false;
        offsetX = 0.0f;
        offsetY = 0.0f;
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

    /**
     * Codes other than the four Easing selectors leave the mode unchanged.
     */
    public void setEasing(int easingType) {
        if (easingType == Easing.LINEAR) setLinear();
        else if (easingType == Easing.EASE_IN) setEaseIn();
        else if (easingType == Easing.EASE_OUT) setEaseOut();
        else if (easingType == Easing.EASE_IN_OUT) setEaseInOut();
    }

    public boolean isEnabled() { return enabled; }

    /**
     * A disabled mover reports still even mid-move, so advance freezes it.
     */
    public boolean isMoving() { return isEnabled() && moving; }

    public boolean finish() {
        if (isMoving()) {
            startX = targetX;
            startY = targetY;
            offsetX = 0.0f;
            offsetY = 0.0f;
            moving = false;
        }
        return false;
    }

    /**
     * Keeps partial progress by folding the offset into start; this and finish return false in
     * every case.
     */
    public boolean commit() {
        if (isMoving()) {
            startX += offsetX;
            startY += offsetY;
            offsetX = 0.0f;
            offsetY = 0.0f;
            moving = false;
        }
        return false;
    }

    public boolean moveTo(float toX, float toY, float timeSecs) {
        boolean result = true;
        if (!isEnabled()) {
            result = false;
        } else {
            // The commit must come first, since the new delta is measured from start.
            if (isMoving()) commit();
            targetX = toX;
            targetY = toY;
            deltaX = targetX - startX;
            deltaY = targetY - startY;
            offsetX = 0.0f;
            offsetY = 0.0f;
            duration = (int)(timeSecs * 1000);
            elapsed = 0;
            moving = true;
        }
        return result;
    }

    public float getStartX() { return startX; }

    public float getStartY() { return startY; }

    public float getCurrentX() {
        return startX+offsetX;
    }

    public float getCurrentY() {
        return startY+offsetY;
    }

    public float getTargetX() { return targetX; }

    public float getTargetY() { return targetY; }

    /**
     * Returns the milliseconds past the end of the move, else 0.
     */
    public int advance(int millis) {
        int overtime = 0;

        if (!isMoving()) {
            description = "Static (";
            description += Integer.toString((int)(getCurrentX()*100)) + ",";
            description += Integer.toString((int)(getCurrentY()*100)) +") ";
        } else {
            elapsed += millis;

            // Checked before dividing, so a duration of 0 ends on the first step; duration 500
            // with elapsed 520 gives overtime 20.
            if(elapsed >= duration) {
                overtime = elapsed - duration;
                finish();
            } else {

                // Linear mode is the fall-through and uses the raw fraction: elapsed 200 of 500
                // gives 0.4, or about 0.191 with ease-in.
                float calc = (float) elapsed / (float) duration;

                if (isEaseIn()) calc = Easing.easeInSine(calc, 0.0f, 1.0f, 1.0f);
                else if (isEaseOut()) calc = Easing.easeOutSine(calc, 0.0f, 1.0f, 1.0f);
                else if (isEaseInOut()) calc = Easing.easeInOutSine(calc, 0.0f, 1.0f, 1.0f);

                offsetX = calc * deltaX;
                offsetY = calc * deltaY;
            }

            description = "Move from (";
            description += Integer.toString((int)(getStartX()*100)) + ",";
            description += Integer.toString((int)(getStartY()*100)) +") to ";
            description += "(";
            description += Integer.toString((int)(getTargetX()*100)) + ",";
            description += Integer.toString((int)(getTargetY()*100)) +") Inc ";
            description += "(";
            description += Integer.toString((int)(offsetX*100)) + ",";
            description += Integer.toString((int)(offsetY*100)) +")";

        }
        return overtime;
    }
}
