/*
 * Checks level decoding and the spike animator's tile codes. The first test decodes MapData2 into
 * a LiveMap, checks the goal and anchor cells and counts star tiles across the whole grid. The
 * second steps an UpSpikeCycle through one second in 10 ms steps and checks that each tile it
 * shows, other than the base frame, maps to animation type 7.
 */
package com.velraria.ballsup.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velraria.ballsup.animation.UpSpikeCycle;
import com.velraria.ballsup.map.AnimationTable.FrameId;
import com.velraria.ballsup.map2.MapCodec;
import com.velraria.ballsup.map2.MapData2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTableTest {

    @Test
    public void levelDataDecodesToOneEntryOneExitAndThreeStars() {
        LiveMap map = new LiveMap();
        MapCodec.decode(map, MapData2.getLayout());

        // MapData2 puts the entry (349) at column 5 of row 10 and the exit (350) at column 5 of row 30.
        assertEquals(5, map.getGoalX());
        assertEquals(10, map.getGoalY());
        assertEquals(5, map.getAnchorX());
        assertEquals(30, map.getAnchorY());
        int stars = 0;
        for (int y = 0; y < map.getRows(); y++) {
            for (int x = 0; x < map.getCols(); x++) {
                int tile = map.tileAt(x, y);
                // A star is any tile whose ordinal lies in the inclusive range STAR_YELLOW to
                // STAR_RED, so every star colour is counted.
                if (tile >= FrameId.STAR_YELLOW.ordinal() && tile <= FrameId.STAR_RED.ordinal()) {
                    stars++;
                }
            }
        }
        assertEquals(3, stars);
    }

    @Test
    public void spikeAnimatorFramesCarryTheUpSpikeCode() {
        UpSpikeCycle spikes = new UpSpikeCycle(100, 400, 100, 400, 0);
        spikes.start(0, 0);
        int shown = 0;
        // 100 updates, at t = 0, 10, … 990 ms.
        for (long t = 0; t < 1000; t += 10) {
            spikes.update(t);
            int tile = spikes.getTile();
            // Base-frame ticks are skipped because only the spike's shown frames must carry the
            // up-spike code.
            if (tile != AnimationTable.getBaseFrameId(0)) {
                // 7 is SKU: LiveMap animates the cell through its fades list.
                assertEquals(7, AnimationTable.getFrameId(0, tile));
                shown++;
            }
        }
        // At least one non-base frame must appear, otherwise the equality check inside the loop
        // would never have run.
        assertTrue(shown > 0);
    }
}
