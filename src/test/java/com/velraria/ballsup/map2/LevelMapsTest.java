package com.velraria.ballsup.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.LiveMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelMapsTest {

    // Record tag of each animation type code (AnimationTable.getFrameId); null for static tiles.
    private static final String[] TAGS = { null, null, "WAT", "WTL", "WTC", "WTR", "COL", "SKU", "SKD",
            "SKL", "SKR", "ELR", "ELL", "ELU", "ELD", "ARH", "ARV", "SPU", "SPD", "SPL", "SPR", "BUB" };

    @Test
    public void everyLevelDecodesWithOneEntryOneExitThreeStarsAndTheRecordsItsCellsName() {
        String[] levels = { MapData.getMapLayout(), MapData2.getLayout(), MapLayout.getMapLayout(),
                LevelMapData.getLevelData(), MapLayout2.getMapData(), MapLayout3.getMapData(),
                MapData3.getMapData(), MapData4.getMapDefinition(), MapData5.getMapData(),
                MapData6.getMapData(), MapData7.getMapData(), MapData8.getMapData(),
                MapData9.getLevelData(), MapData10.getMapData(), MapData11.getMapData() };
        int firstStar = AnimationTable.FrameId.STAR_YELLOW.ordinal();
        int lastStar = AnimationTable.FrameId.STAR_RED.ordinal();
        int animated = 0;
        for (int level = 0; level < levels.length; level++) {
            String layout = levels[level];
            String name = "level " + (level + 1);
            LiveMap map = new LiveMap();
            MapCodec.decode(map, layout);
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
                    if (type > 0 && type < TAGS.length && TAGS[type] != null) {
                        // decode appends records in order and ignores their index field, so the
                        // cell's index must fall within the layout's own records of that tag.
                        String tag = TAGS[type];
                        animated++;
                        int records = layout.split(">" + tag + "\\|", -1).length - 1;
                        assertTrue(name + " " + tag + " " + map.stateAt(x, y) + " at " + x + "," + y,
                                map.stateAt(x, y) < records);
                    }
                }
            }
            assertEquals(name + " entries", 1, entries);
            assertEquals(name + " exits", 1, exits);
            assertEquals(name + " stars", 3, stars);
            assertTrue(name + " exit above entry", map.getAnchorY() > map.getGoalY());
        }
        assertTrue("animated cells", animated > 0);
    }
}
