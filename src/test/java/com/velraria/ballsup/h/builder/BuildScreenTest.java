package com.velraria.ballsup.h.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.h.builder.TileUnderlay.Action;
import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.LiveMap;
import com.velraria.ballsup.physics.Hitbox;
import com.velraria.ballsup.touch.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildScreenTest {

    private final ScreenScale screen = new ScreenScale();
    private final Canvas touch = new Canvas();
    private BuildScreen builder;

    /** As the renderer does it: one computeFlags per 16 ms frame. */
    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            builder.computeFlags(16, touch, screen, null);
        }
    }

    /** A finger down and up on the toolbar tile, each change handed to resolve. */
    private void tap(Action action) {
        Hitbox box = builder.buttons.getUnderlay(action.ordinal()).get(0).sprite;
        float x = (box.getX() / screen.getMaxX() * 0.5f + 0.5f) * 720;
        float y = (box.getY() / screen.getMaxY() * 0.5f + 0.5f) * 1280;
        // A finger only lands on the screen.
        assertTrue(action + " off screen", x >= 0 && x < 720 && y >= 0 && y < 1280);
        for (boolean down : new boolean[] {true, false}) {
            touch.updateSlots(new boolean[] {down}, new float[] {x}, new float[] {y}, new int[] {0}, screen);
            builder.resolve(touch, screen);
            frames(5);
        }
    }

    @Test
    public void addPlacesTheChosenElementAtTheCursorAndRemoveClearsIt() {
        screen.setSize(720, 1280);
        touch.setValue(Canvas.FIELD_SCALE_X, 720);
        touch.setValue(Canvas.FIELD_SCALE_Y, 1280);
        builder = new BuildScreen(2, "BuildScreenTest");
        builder.start(0, 0, 0L, 0f);
        // The toolbar slides in and the screen settles within a second.
        frames(150);
        LiveMap map = GameState.getStatsTracker().getEditorMap();
        int x = map.getCursorX();
        int y = map.getCursorY();

        tap(Action.NEXT_ELEMENT);
        tap(Action.ADD_ELEMENT);
        int placed = map.tileAt(x, y);
        assertEquals(AnimationTable.tileForState(map.getFillType(), builder.buttons.getFlags()), placed);
        assertNotEquals(AnimationTable.getBaseFrameId(map.getFillType()), placed);

        tap(Action.REMOVE_ELEMENT);
        assertEquals(AnimationTable.getBaseFrameId(map.getFillType()), map.tileAt(x, y));
    }
}
