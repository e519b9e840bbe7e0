/*
 * Covers PersistentData's level rules on standalone instances (the unlocked floor, wrapping
 * selection) and, on the shared GameState instance, per-level stars with their round trip through
 * SharedPreferences.
 */
package com.velraria.ballsup.a_toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistentDataTest {

    @Test
    public void playUnlocksUpToLevelFourAndTheRestStaysLocked() {
        PersistentData data = new PersistentData();
        assertTrue(data.isLevelUnlocked(3));
        // Levels up to 3 start unlocked; 4 is the highest that unlockLevel opens, and it returns
        // true only on the first call.
        assertFalse(data.isLevelUnlocked(4));

        assertTrue(data.unlockLevel(4));
        assertFalse(data.unlockLevel(4));
        // Play does not open level 5: the levels past the floor stay behind the UPGRADE purchase.
        assertFalse(data.unlockLevel(5));
        assertFalse(data.isLevelUnlocked(5));
    }

    @Test
    public void levelSelectionStartsAtOneAndWrapsBothWays() {
        PersistentData data = new PersistentData();
        assertEquals(1, data.getSelectedLevel());
        data.selectPreviousLevel();
        // Selection wraps both ways: previous from 1 gives 15, getNextLevel only reports 1 without
        // moving the selection, and selectNextLevel then moves it to 1.
        assertEquals(15, data.getSelectedLevel());
        assertEquals(1, data.getNextLevel());
        assertEquals(15, data.getSelectedLevel());
        data.selectNextLevel();
        assertEquals(1, data.getSelectedLevel());
    }

    @Test
    public void starsAreKeptPerLevelAndSurviveSaveAndLoad() {
        PersistentData data = GameState.getPersistentData();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("stars", Context.MODE_PRIVATE);
        // Coins and the selected level are read first so the star writes for levels 0 and 16 can
        // be shown to leave both untouched.
        int coins = data.getInt(PersistentData.ProgressKey.COINS_TOTAL.ordinal());
        int selected = data.getSelectedLevel();

        data.setLevelStars(2, 0);
        data.setLevelStars(2, 3);
        // Out of range levels must not write over the coins or the selected level.
        data.setLevelStars(0, 9);
        data.setLevelStars(16, 9);
        assertEquals(coins, data.getInt(PersistentData.ProgressKey.COINS_TOTAL.ordinal()));
        assertEquals(selected, data.getSelectedLevel());

        // Stars changed to 1 after the save are replaced by the saved 3 on load, so load
        // overwrites values held in memory.
        GameState.savePersistentData(prefs);
        data.setLevelStars(2, 1);
        GameState.loadPersistentData(prefs);
        assertEquals(3, data.getLevelStars(2));
    }
}
