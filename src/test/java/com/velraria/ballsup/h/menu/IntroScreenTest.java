/*
 * Drives the intro menu the way the renderer and touch input would: computeFlags is stepped in 16
 * ms frames, and a tap is made by mapping a button's hitbox from board coordinates to 720x1280
 * pixels, writing it into the Canvas with updateSlots and handing each change to resolve. The test
 * starts from a stored selected level of 1, lets the menu settle for 150 frames, then checks that
 * the previous and next level arrows wrap between 1 and 15 and step upward.
 */
package com.velraria.ballsup.h.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.a_toplevel.PersistentData;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.h.menu.MenuButton.Element;
import com.velraria.ballsup.physics.Hitbox;
import com.velraria.ballsup.touch.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest {

    private final ScreenScale screen = new ScreenScale();
    private final Canvas touch = new Canvas();
    private IntroScreen intro;

    /** As the renderer does it: one computeFlags per 16 ms frame. */
    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            intro.computeFlags(16, touch, screen, null);
        }
    }

    /** A finger down and up on the button, each change handed to resolve. */
    private void tap(Element element) {
        Hitbox box = intro.menuButtons.getButton(element.ordinal()).get(0).sprite;
        // x / maxX runs from -1 to 1; halving it and adding 0.5 gives a 0 to 1 fraction of the
        // 720-pixel width, so board x = 0 lands on pixel 360 and x = maxX on pixel 720.
        float x = (box.getX() / screen.getMaxX() * 0.5f + 0.5f) * 720;
        // Same mapping onto the 1280-pixel height, with no flip of the y axis.
        float y = (box.getY() / screen.getMaxY() * 0.5f + 0.5f) * 1280;
        // A finger only lands on the screen.
        assertTrue(element + " off screen", x >= 0 && x < 720 && y >= 0 && y < 1280);
        // Down, then up, each followed by five frames (80 ms).
        for (boolean down : new boolean[] {true, false}) {
            touch.updateSlots(new boolean[] {down}, new float[] {x}, new float[] {y}, new int[] {0}, screen);
            intro.resolve(touch, screen);
            frames(5);
        }
    }

    @Test
    public void levelArrowsStepTheSelectionAndWrapBetweenOneAndFifteen() {
        PersistentData data = GameState.getPersistentData();
        data.setInt(PersistentData.ProgressKey.SELECTED_LEVEL.ordinal(), 1);
        // Screen size and canvas scale are set before the IntroScreen is created and started.
        screen.setSize(720, 1280);
        touch.setValue(Canvas.FIELD_SCALE_X, 720);
        touch.setValue(Canvas.FIELD_SCALE_Y, 1280);
        intro = new IntroScreen(0);
        intro.start(0, 0, 0L, 0f);
        // The menu flies in and settles within a second.
        frames(150);

        tap(Element.PREV_LEVEL);
        // Previous from level 1 wraps round to 15.
        assertEquals(15, data.getSelectedLevel());
        tap(Element.NEXT_LEVEL);
        // Next from 15 wraps back to 1.
        assertEquals(1, data.getSelectedLevel());
        tap(Element.NEXT_LEVEL);
        assertEquals(2, data.getSelectedLevel());
    }
}
