/*
 * Checks GameSyncData's screen-slot selection: it starts at -1, keeps a slot in range, refuses
 * others and stays apart from the player's level in PersistentData.
 */
package com.velraria.ballsup.a_toplevel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSyncDataTest {

    @Test
    public void selectedLevelIsTheScreenSlotAndRejectsOthers() {
        GameSyncData tracker = new GameSyncData();
        assertEquals(-1, tracker.getSelectedLevel());
        assertEquals(2, tracker.selectLevel(2));
        // 3 and -1 are refused, so each call returns the slot already held, 2.
        assertEquals(2, tracker.selectLevel(3));
        assertEquals(2, tracker.selectLevel(-1));
        // The slot is not the game level the player has selected.
        assertEquals(1, tracker.getPersistentData().getSelectedLevel());
    }
}
