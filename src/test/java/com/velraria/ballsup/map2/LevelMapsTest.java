/*
 * Decodes all fifteen level layouts and checks that each is well formed and can be climbed. The
 * first test requires 11 columns, exactly one entry, one exit and three stars, the exit above the
 * entry, and for each animated cell a state index below the layout's count of records with that
 * cell's tag. The second test gathers landing heights below the exit row (floor tops and rows
 * holding stars, pickups or the exit). It walks them upward from the highest floor under the entry
 * in its column, requiring each to be within reach() of the last floor and switching ball at each
 * ball pickup.
 */
package com.velraria.ballsup.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velraria.ballsup.ball.GameBall;
import com.velraria.ballsup.h.d.physics.BallSimulator;
import com.velraria.ballsup.h.d.physics.SpriteMap;
import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.AnimationTable.FrameId;
import com.velraria.ballsup.map.LiveMap;

import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelMapsTest {

    // Record tag of each animation type code (AnimationTable.getFrameId); null for static tiles.
    private static final String[] TAGS = { null, null, "WAT", "WTL", "WTC", "WTR", "COL", "SKU", "SKD",
            "SKL", "SKR", "ELR", "ELL", "ELU", "ELD", "ARH", "ARV", "SPU", "SPD", "SPL", "SPR", "BUB" };

    private static final String[] LEVELS = { MapData.getMapLayout(), MapData2.getLayout(), MapLayout.getMapLayout(),
            LevelMapData.getLevelData(), MapLayout2.getMapData(), MapLayout3.getMapData(),
            MapData3.getMapData(), MapData4.getMapDefinition(), MapData5.getMapData(),
            MapData6.getMapData(), MapData7.getMapData(), MapData8.getMapData(),
            MapData9.getLevelData(), MapData10.getMapData(), MapData11.getMapData() };

    @Test
    public void everyLevelDecodesWithOneEntryOneExitThreeStarsAndTheRecordsItsCellsName() {
        int firstStar = AnimationTable.FrameId.STAR_YELLOW.ordinal();
        int lastStar = AnimationTable.FrameId.STAR_RED.ordinal();
        int animated = 0;
        for (int level = 0; level < LEVELS.length; level++) {
            String layout = LEVELS[level];
            String name = "level " + (level + 1);
            LiveMap map = new LiveMap();
            MapCodec.decode(map, layout);
            // Every level is expected to be 11 columns wide.
            assertEquals(name, 11, map.getCols());
            int fill = map.getFillType();
            int entries = 0, exits = 0, stars = 0;
            for (int y = 0; y < map.getRows(); y++) {
                for (int x = 0; x < map.getCols(); x++) {
                    int tile = map.tileAt(x, y);
                    if (tile == AnimationTable.goalTile(fill)) entries++;
                    if (tile == AnimationTable.anchorTile(fill)) exits++;
                    if (tile >= firstStar && tile <= lastStar) stars++;
                    int type = AnimationTable.getFrameId(fill, tile);
                    // Codes 0 and 1, and any code beyond the TAGS table, are static tiles and are
                    // not checked.
                    if (type > 0 && type < TAGS.length && TAGS[type] != null) {
                        // decode appends records in order and ignores their index field, so the
                        // cell's index must fall within the layout's own records of that tag.
                        String tag = TAGS[type];
                        animated++;
                        // split with limit -1 keeps trailing empty pieces, so pieces minus one
                        // equals the number of ">TAG|" markers; for example "a>WAT|b>WAT|" splits
                        // into "a", "b" and "", which gives 2 records.
                        int records = layout.split(">" + tag + "\\|", -1).length - 1;
                        assertTrue(name + " " + tag + " " + map.stateAt(x, y) + " at " + x + "," + y,
                                map.stateAt(x, y) < records);
                    }
                }
            }
            assertEquals(name + " entries", 1, entries);
            assertEquals(name + " exits", 1, exits);
            assertEquals(name + " stars", 3, stars);
            // Rows count upward, so a larger anchor row puts the exit above the entry.
            assertTrue(name + " exit above entry", map.getAnchorY() > map.getGoalY());
        }
        assertTrue("animated cells", animated > 0);
    }

    /**
     * Rows a light floor sends a ball above its resting centre: BallSimulator launches it at 4.75
     * times gravity and takes (launch speed - 0.41) times the base speed off that every 10 ms step,
     * moving it by 1% of its speed a step.
     */
    private static double reach(int ballType) {
        // Launch speed in the simulator's units per step.
        double speed = 4.75 * BallSimulator.getGravity(null, 1f);
        // Deceleration per step; a launch speed of 0.5 leaves 0.09 times the base speed.
        double fall = (GameBall.launchSpeeds[ballType] - 0.41) * BallSimulator.getBaseSpeed(null, 1f);
        // Speed falls by fall each step over speed / fall steps, while the ball moves 0.01 * speed
        // a step, so the distance sums to 0.01 * speed² / (2 * fall), the usual v²/2a.
        return 0.01 * speed * speed / (2 * fall);
    }

    @Test
    public void everyNextLandingUpToTheExitIsWithinReachOfTheBallInHand() {
        SpriteMap shapes = new SpriteMap();
        // Items are the ordinals EXIT_TILE to BOWLINGBALL; from VOLLEYBALL on they are ball
        // pickups, indexed by their offset from VOLLEYBALL.
        int firstItem = FrameId.EXIT_TILE.ordinal(), lastItem = FrameId.BOWLINGBALL.ordinal();
        int firstBall = FrameId.VOLLEYBALL.ordinal();
        for (int level = 0; level < LEVELS.length; level++) {
            LiveMap map = new LiveMap();
            MapCodec.decode(map, LEVELS[level]);
            int fill = map.getFillType();
            // Landings by height: floor tops (a bouncing face turned up with nothing solid on it)
            // and the bottoms of star, pickup and exit cells, each pickup with its ball type.
            TreeSet<Integer> floors = new TreeSet<>();
            TreeMap<Integer, Integer> items = new TreeMap<>();
            int start = -1;
            // Only rows below the exit row are scanned; the exit row itself is added afterwards.
            for (int y = 0; y < map.getAnchorY(); y++) {
                for (int x = 0; x < map.getCols(); x++) {
                    int tile = map.tileAt(x, y);
                    int above = map.tileAt(x, y + 1);
                    // Bombs are left out of the items, so a bomb cell is neither an item nor a
                    // landing.
                    if (tile >= firstItem && tile <= lastItem && tile != FrameId.BOMB.ordinal()) {
                        // Max keeps the highest ball index in a row, so a ball pickup outranks a
                        // star or non-ball item (-1) on the same row.
                        items.merge(y, (tile >= firstBall) ? tile - firstBall : -1, Math::max);
                    } else if (isFloor(shapes, fill, tile)
                            && (!shapes.hasShapes(fill, above) || (above >= firstItem && above <= lastItem))) {
                        // A floor is landed on at its top edge, one row above the cell.
                        floors.add(y + 1);
                        // Rows rise as y grows, so start ends as the highest floor below the entry
                        // in the entry's column; if none is found it stays -1.
                        if (x == map.getGoalX() && y < map.getGoalY())
                            start = y + 1;
                    }
                }
            }
            // The exit row is a landing that gives no ball.
            items.put(map.getAnchorY(), -1);
            TreeSet<Integer> heights = new TreeSet<>(floors);
            heights.addAll(items.keySet());
            int ball = GameBall.BallType.BALL_FOOTBALL.ordinal();
            int floor = start;
            // The start floor itself is excluded; every higher landing is checked in ascending
            // order.
            for (int height : heights.tailSet(start, false)) {
                assertTrue("level " + (level + 1) + ": row " + height + " is out of reach from " + floor
                        + " with ball " + ball, height - floor <= reach(ball));
                // The ball changes only after the check, so a pickup's own row must be reachable
                // with the previous ball.
                if (items.getOrDefault(height, -1) >= 0)
                    ball = items.get(height);
                if (floors.contains(height))
                    floor = height;
            }
        }
    }

    /**
     * A tile counts as a floor when any of its shapes has a normal y above 0.5 and is one of kinds
     * 1, 2, 3 or 7.
     */
    private static boolean isFloor(SpriteMap shapes, int fill, int tile) {
        for (int s = 0; s < shapes.shapeCount(fill, tile); s++) {
            int kind = shapes.shapeKind(fill, tile, s);
            if (shapes.shapeNormalY(fill, tile, s) > 0.5f && (kind == 1 || kind == 2 || kind == 3 || kind == 7))
                return true;
        }
        return false;
    }
}
