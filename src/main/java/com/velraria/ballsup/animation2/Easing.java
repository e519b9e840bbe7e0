/*
 * Sine easing curves map a value t lying between b and c to an eased point in that range; k scales
 * the effect from none (0) through plain (1) to doubled (2).
 */
package com.velraria.ballsup.animation2;

public class Easing {
    public static int LINEAR = 0;
    public static int EASE_IN = 1;
    public static int EASE_OUT = 2;
    public static int EASE_IN_OUT = 3;
    public static int TRANSITION = EASE_IN_OUT;

    // k blends from the input value (0) to the eased value (1); values up to 2 add extra easing
    public static float easeInSine(float t, float b, float c, float k) {
        if (k>2.0f) k = 2.0f;
        // Equal ends would divide by zero, so t comes back unchanged.
        if (c == b) return t;
        // For t = 0.5 on 0..1, 1 - cos(π/4) gives 0.2929, a slow start.
        float calc = 1.0f - (float)Math.cos(((t-b)/(c-b))*Math.PI/2.0f);
        if (k>1.0f && k<=2.0f) calc +=(1.0f-(float)Math.cos(calc*Math.PI/2.0f)-calc)*(k-1.0f);
        float result = b + calc * (c-b);
        if (k<1.0f) result = t + k * (result-t);
        return result;
    }

    public static float easeOutSine(float t, float b, float c, float k) {

        if (k>2.0f) k = 2.0f;
        if (c == b) return t;
        // The same t = 0.5 gives sin(π/4) = 0.7071, a fast start and slow finish.
        float calc =(float)Math.sin(((t-b)/(c-b))*Math.PI/2.0f);
        if (k>1.0f && k<=2.0f) calc +=(1.0f-(float)Math.cos(calc*Math.PI/2.0f)-calc)*(k-1.0f);

        float result = b + calc * (c-b);
        if (k<1.0f) result = t + k * (result-t);
        return result;
    }

    public static float easeInOutSine(float t, float b, float c, float k) {
        if (k>2.0f) k = 2.0f;
        if (c == b) return t;
        // Progress is first remapped to -1..1, so t = 0.25 gives 0.5·(1 - 0.7071) = 0.1464 and t =
        // 0.5 lands on 0.5.
        float calc = 0.5f * ((float)Math.sin(((t-b)/(c-b)*2.0f-1.0f)*Math.PI/2.0f) + 1.0f);
        if (k>1.0f && k<=2.0f) calc +=(1.0f-(float)Math.cos(calc*Math.PI/2.0f)-calc)*(k-1.0f);
        float result = b + calc * (c-b);
        if (k<1.0f) result = t + k * (result-t);
        return result;
    }
}
