package com.velraria.ballsup.h.d.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.map.AnimationTable.FrameId;
import com.velraria.ballsup.map.LiveMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteMapTest {

    private static final float RADIUS = 0.425f;   // half a cell times the football's 0.85
    private static final double FOOTBALL = 0.5;   // GameBall.launchSpeeds for the football

    private LiveMap map;
    private SpriteMap shapes = new SpriteMap();

    @Before
    public void setUp() {
        // The bounce sound asks the tracker for the ball type.
        GameState.getStatsTracker().createBall();
        map = new LiveMap();
        map.resize(0, 0, 11, 20);
        for (int x = 0; x < 11; x++) {
            map.setTileState(x, 0, 1, 0);   // solid ground along row 0
        }
    }

    private BallSimulator drop(float x, float y, IntTripleQueue contacts, float[] lowest) {
        BallSimulator ball = new BallSimulator();
        ball.start(map.getFillType(), x, y, RADIUS, FOOTBALL);
        boolean fell = false;
        for (int frame = 0; frame < 60; frame++) {
            ball.update(50L, map, true, shapes, contacts, RADIUS, FOOTBALL);
            lowest[0] = Math.min(lowest[0], ball.getPositionY());
            fell |= ball.getOffsetY() < 0f;
            if (fell && ball.getOffsetY() > 0f) {
                lowest[1] = 1f;   // moving up again after falling: it bounced
            }
        }
        return ball;
    }

    @Test
    public void ballDroppedOnSolidGroundBouncesOffItsTop() {
        float[] lowest = { Float.MAX_VALUE, 0f };
        drop(5.5f, 4.5f, new IntTripleQueue(), lowest);
        assertTrue("bounced", lowest[1] == 1f);
        // The ground's top is y = 1; the ball's centre never sinks below it.
        assertTrue("stayed above the ground: " + lowest[0], lowest[0] > 1f);
    }

    @Test
    public void ballReportsSpikeAndExitContacts() {
        map.setTileState(2, 1, FrameId.SPIKE_UP_1.ordinal(), 0);
        map.getFade(0).start(0, 0L);
        map.getFade(0).update(2500L);   // the default cycle is at its peak: spikes out
        map.setTileState(8, 2, FrameId.EXIT_TILE.ordinal(), 0);

        IntTripleQueue spike = new IntTripleQueue();
        drop(2.5f, 5.5f, spike, new float[2]);
        assertTrue("spike contact", spike.contains(5, 1, 2));

        IntTripleQueue exit = new IntTripleQueue();
        drop(8.5f, 5.5f, exit, new float[2]);
        assertTrue("exit contact", exit.contains(6, 2, 8));
    }

    @Test
    public void rayThroughAGridCornerStillReachesItsEndCell() {
        // From (0.5, 0.25) to (3.5, 1.75), two columns per row: the ray crosses the corner (2, 1)
        // and ends in cell (3, 1).
        Segment ray = new Segment();
        ray.set(0.5f, 0.25f, 3.5f, 1.75f);
        Rasterizer cells = new Rasterizer();
        cells.rasterize(ray, map);
        assertEquals(4, cells.size());
        assertEquals(3, cells.getX(3));
        assertEquals(1, cells.getY(3));
    }
}
