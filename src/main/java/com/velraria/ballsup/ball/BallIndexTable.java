/*
 * Holds fifteen shared ball-type slots, each set to the football ordinal on class load.
 */
package com.velraria.ballsup.ball;

public class BallIndexTable {
    public static final int[] ballIndices = new int[15];

    static {
        for (int i = 0; i < 15; i++) {
            ballIndices[i] = GameBall.BallType.BALL_FOOTBALL.ordinal();
        }
    }

}
