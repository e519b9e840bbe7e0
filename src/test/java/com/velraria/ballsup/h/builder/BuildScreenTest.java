/*
 * Tests BuildScreen two ways. Most tests build one directly with their own ScreenScale and Canvas,
 * hand touches to it through Canvas.updateSlots and resolve, and step computeFlags by hand. The
 * last two run the builder inside Host's renderer and check that DISCARD drops edits and CONFIRM
 * writes the map to a Downloads file that decodes back to the same map, each returning to the
 * menu. The editor map is shared GameState data, so open resets it before each test.
 */
package com.velraria.ballsup.h.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.velraria.ballsup.Host;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.h.builder.TileUnderlay.Action;
import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.BackgroundEnvironment;
import com.velraria.ballsup.map.LiveMap;
import com.velraria.ballsup.map.SkyLayer;
import com.velraria.ballsup.map2.MapCodec;
import com.velraria.ballsup.physics.Hitbox;
import com.velraria.ballsup.touch.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuildScreenTest {

    /**
     * Both belong to this test, not to a renderer; open sizes them to a 720 by 1280 screen before
     * any tap.
     */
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
        // Board coordinates run from -max to max: x / maxX gives -1..1, * 0.5 + 0.5 gives 0..1,
        // times the width gives pixels; x at maxX / 2 gives 0.75 * 720 = 540.
        float x = (box.getX() / screen.getMaxX() * 0.5f + 0.5f) * 720;
        float y = (box.getY() / screen.getMaxY() * 0.5f + 0.5f) * 1280;
        // A finger only lands on the screen.
        assertTrue(action + " off screen", x >= 0 && x < 720 && y >= 0 && y < 1280);
        // Down, then up, each followed by resolve and five frames, so the toolbar sees the press
        // and the release as separate changes.
        for (boolean down : new boolean[] {true, false}) {
            // A single touch slot with pointer id 0.
            touch.updateSlots(new boolean[] {down}, new float[] {x}, new float[] {y}, new int[] {0}, screen);
            builder.resolve(touch, screen);
            frames(5);
        }
    }

    /** The builder settled on a fresh editor map (earlier tests may have edited the shared one). */
    private LiveMap open() {
        screen.setSize(720, 1280);
        touch.setValue(Canvas.FIELD_SCALE_X, 720);
        touch.setValue(Canvas.FIELD_SCALE_Y, 1280);
        // ensureMaps is called before the editor map is read; reset(false) then clears what
        // earlier tests left on it.
        GameState.getStatsTracker().ensureMaps();
        LiveMap map = GameState.getStatsTracker().getEditorMap();
        map.reset(false);
        // 2 is the builder's slot, as in Host.SCREENS.
        builder = new BuildScreen(2, "BuildScreenTest");
        builder.start(0, 0, 0L, 0f);
        // The toolbar slides in and the screen settles within a second.
        frames(150);
        return map;
    }

    @Test
    public void cursorMovesAndTheViewFollowsItUpToTheEdge() {
        LiveMap map = open();
        int x = map.getCursorX();
        int y = map.getCursorY();
        float row0 = map.getViewY(0, screen, true);
        // Height of one row on screen, taken as the gap between rows 0 and 1.
        float cell = map.getViewY(1, screen, true) - row0;

        tap(Action.FOCUS_RIGHT);
        tap(Action.FOCUS_UP);
        assertEquals(x + 1, map.getCursorX());
        // One tap each moves the cursor one column right and one row up.
        assertEquals(y + 1, map.getCursorY());
        // The view scrolls with the cursor, so the map moves down one row on the screen.
        assertEquals(row0 - cell, map.getViewY(0, screen, true), 1e-4f);

        tap(Action.FOCUS_LEFT);
        tap(Action.FOCUS_DOWN);
        tap(Action.FOCUS_DOWN);
        // Row 0 is the bottom edge: the cursor stops there and the view stays.
        assertEquals(x, map.getCursorX());
        assertEquals(0, map.getCursorY());
        assertEquals(row0, map.getViewY(0, screen, true), 1e-4f);
    }

    @Test
    public void addPlacesTheChosenElementAtTheCursorAndRemoveClearsIt() {
        LiveMap map = open();
        int x = map.getCursorX();
        int y = map.getCursorY();
        // getFlags holds the chosen element; NEXT_ELEMENT steps it up by one and PREV_ELEMENT back
        // down.
        int first = builder.buttons.getFlags();

        tap(Action.NEXT_ELEMENT);
        assertEquals(first + 1, builder.buttons.getFlags());
        tap(Action.ADD_ELEMENT);
        int placed = map.tileAt(x, y);
        // The placed tile is what tileForState gives for the map's fill type and the chosen flags,
        // and differs from the fill's base frame that REMOVE_ELEMENT puts back.
        assertEquals(AnimationTable.tileForState(map.getFillType(), builder.buttons.getFlags()), placed);
        assertNotEquals(AnimationTable.getBaseFrameId(map.getFillType()), placed);

        tap(Action.REMOVE_ELEMENT);
        assertEquals(AnimationTable.getBaseFrameId(map.getFillType()), map.tileAt(x, y));
        tap(Action.PREV_ELEMENT);
        assertEquals(first, builder.buttons.getFlags());
    }

    @Test
    public void rowAndColumnButtonsChangeTheSizeTheirIconsName() {
        LiveMap map = open();
        int cols = map.getCols();
        int rows = map.getRows();

        // Each button changes only its own dimension, by one.
        tap(Action.ROWS_ADD);
        assertEquals(rows + 1, map.getRows());
        assertEquals(cols, map.getCols());
        tap(Action.COLS_ADD);
        assertEquals(cols + 1, map.getCols());

        tap(Action.ROWS_DEL);
        assertEquals(rows, map.getRows());
        assertEquals(cols + 1, map.getCols());
        tap(Action.COLS_DEL);
        assertEquals(cols, map.getCols());
    }

    @Test
    public void removingTheTopRowUnderTheCursorKeepsTheCursorOnTheMap() {
        LiveMap map = open();
        // The cursor is stepped up to the top row, rows - 1, before that row is deleted.
        while (map.getCursorY() < map.getRows() - 1) {
            tap(Action.FOCUS_UP);
        }
        int rows = map.getRows();

        tap(Action.ROWS_DEL);
        assertEquals(rows - 1, map.getRows());
        // The cursor moves down onto the new top row: with 8 rows it sits at 7, and after the
        // delete 7 rows remain with the cursor at 6.
        assertEquals(rows - 2, map.getCursorY());
        // An edit at the cursor lands on the map.
        tap(Action.NEXT_ELEMENT);
        tap(Action.ADD_ELEMENT);
        assertNotEquals(AnimationTable.getBaseFrameId(map.getFillType()), map.tileAt(map.getCursorX(), rows - 2));
        // The editor map is shared with the other tests.
        map.reset(false);
    }

    @Test
    public void skySwitcherStepsTheSkyAndTheMapTheme() {
        LiveMap map = open();
        // The renderer creates the background and updates it every frame.
        GameState.getStatsTracker().createBackground();
        BackgroundEnvironment background = GameState.getStatsTracker().getBackground();
        // Updates the background up to 100 times, 16 ms each, until isReady, as the renderer's
        // frames would.
        for (int i = 0; i < 100 && !background.isReady(); i++) {
            background.update(16, screen, 0f);
        }
        // MAX.ordinal() serves as the count of skies, so the index wraps: with 4 skies, index 3
        // steps to 0.
        int next = (background.getSkyIndex() + 1) % SkyLayer.SkyType.MAX.ordinal();

        tap(Action.SKY_SWITCHER);
        assertEquals(next, background.getSkyIndex());
        // The map theme takes the same value as the new sky index.
        assertEquals(next, map.getTheme());
    }

    /** A tap on a toolbar tile of the renderer's builder. */
    private static void hostTap(Host host, Action action) {
        // shot(2) reaches the renderer's builder, whose toolbar hitbox Host.tap maps to screen
        // fractions.
        host.tap(((BuildScreen) host.shot(2)).buttons.getUnderlay(action.ordinal()).get(0).sprite);
    }

    /** The game at its menu, then the builder started as the menu's EDIT tap does. */
    private static Host builderOnHost() {
        Host host = new Host();
        host.frames(200);
        // Starts slot 2 on the GL thread; the 200 frames after it let the change to the builder
        // finish.
        host.gl(() -> host.view.renderer.startScreen(2, 0, 0, 0f));
        host.frames(200);
        assertEquals("builder", host.screen());
        return host;
    }

    @Test
    public void discardDropsTheEditsAndReturnsToTheMenu() {
        Host host = builderOnHost();
        LiveMap map = GameState.getStatsTracker().getEditorMap();
        int rows = map.getRows();
        // The row is added straight on the map, not through the toolbar.
        map.addRow();

        hostTap(host, Action.DISCARD);
        host.frames(200);
        assertEquals("menu", host.screen());
        // After DISCARD the row count is back to what it was before the added row.
        assertEquals(rows, map.getRows());
    }

    @Test
    public void confirmExportsTheMapToDownloadsAndReturnsToTheMenu() throws Exception {
        // Storage is set to mounted before the export so the Downloads directory can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File export = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "BallsUpExportMap.txt");
        // Removing any earlier export means the read below can only see the file this CONFIRM
        // writes.
        export.delete();
        Host host = builderOnHost();
        LiveMap map = GameState.getStatsTracker().getEditorMap();
        map.addColumn();
        map.setTile(2, 3, 5);
        map.setTheme(2);

        hostTap(host, Action.CONFIRM);
        host.frames(200);
        assertEquals("menu", host.screen());

        LiveMap back = new LiveMap();
        // The file's text is decoded into a fresh LiveMap, then compared by size, theme, and each
        // cell's tile and state.
        MapCodec.decode(back, new String(Files.readAllBytes(export.toPath())));
        assertEquals(map.getCols(), back.getCols());
        assertEquals(map.getRows(), back.getRows());
        assertEquals(map.getTheme(), back.getTheme());
        for (int y = 0; y < map.getRows(); y++) {
            for (int x = 0; x < map.getCols(); x++) {
                assertEquals(x + "," + y, map.tileAt(x, y), back.tileAt(x, y));
                assertEquals(x + "," + y, map.stateAt(x, y), back.stateAt(x, y));
            }
        }
    }
}
