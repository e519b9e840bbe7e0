/*
 * Builds real MotionEvents, feeds each to a TouchTracker and copies the tracker's eight slots into
 * a Canvas, then checks the Canvas slots. One test covers mapping pixels to board coordinates on a
 * 720x1280 screen, slot compaction and the hold flag when the first of two fingers lifts, and
 * clearing on the last lift. The other checks that ACTION_CANCEL frees a pointer that is still
 * reported down.
 */
package com.velraria.ballsup.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.velraria.ballsup.gl.ScreenScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanvasTest {

	final TouchTracker tracker = new TouchTracker();
	final Canvas canvas = new Canvas();
	final ScreenScale scale = new ScreenScale();

	/** One event through the tracker and into the canvas, as GameSurfaceView.onTouchEvent does. */
	void touch(int action, int[] ids, float[] xs, float[] ys) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = ids[i];
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = ys[i];
		}
		// Each event carries every current pointer with its id and pixel position, from a
		// touchscreen source.
		MotionEvent event = MotionEvent.obtain(0, 0, action, ids.length, props, coords, 0, 0, 1f, 1f, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		tracker.updateTouches(event, 1280);
		// All eight slots are copied whether active or not, so the Canvas also sees freed slots.
		boolean[] active = new boolean[8];
		float[] tx = new float[8];
		float[] ty = new float[8];
		int[] tid = new int[8];
		for (int i = 0; i < 8; i++) {
			active[i] = tracker.isActive(i);
			tx[i] = tracker.getX(i);
			ty[i] = tracker.getY(i);
			tid[i] = tracker.getPointerId(i);
		}
		canvas.updateSlots(active, tx, ty, tid, scale);
	}

	@Test
	public void touchesMapToBoardAndALiftedPointerFreesItsSlot() {
		// A 720x1280 portrait screen, stored the way GameRenderer.storeScreenSize does.
		scale.setSize(720, 1280);
		canvas.setValue(Canvas.FIELD_X, 0);
		canvas.setValue(Canvas.FIELD_Y, 0);
		canvas.setValue(Canvas.FIELD_SCALE_X, 720);
		canvas.setValue(Canvas.FIELD_SCALE_Y, 1280);

		touch(MotionEvent.ACTION_DOWN, new int[]{5}, new float[]{540f}, new float[]{320f});
		// The pointer index in the action bits marks the second entry (id 9) as the newly pressed
		// pointer.
		int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(second, new int[]{5, 9}, new float[]{540f, 180f}, new float[]{320f, 960f});

		// Three quarters across and a quarter down the screen: x 0.5, y 0.5 of the 16:9 height.
		assertEquals(5, canvas.getId(0));
		assertEquals(0.5f, canvas.getX(0), 1e-4f);
		assertEquals(0.5f * 1280f / 720f, canvas.getY(0), 1e-4f);
		assertEquals(9, canvas.getId(1));
		// Pixel 180 of 720 is a quarter across, giving 0.25 * 2 - 1 = -0.5; pixel 960 of 1280 is
		// three quarters down, giving -0.5, scaled by 1280/720, so board y grows upward.
		assertEquals(-0.5f, canvas.getX(1), 1e-4f);
		assertEquals(-0.5f * 1280f / 720f, canvas.getY(1), 1e-4f);
		assertFalse(canvas.isActive(2));

		// Slot 1 (id 9) is held before the first finger lifts.
		canvas.holdSlot(1);
		assertTrue(canvas.isHeld(1));

		// The first finger lifts: the second moves down into slot 0 and no slot stays held.
		int lift = MotionEvent.ACTION_POINTER_UP | (0 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		// A pointer-up event still lists both pointers; index 0 (id 5) is the one leaving.
		touch(lift, new int[]{5, 9}, new float[]{540f, 180f}, new float[]{320f, 960f});
		assertEquals(0, canvas.findSlotById(9));
		assertEquals(-1, canvas.findSlotById(5));
		assertEquals(-0.5f, canvas.getX(0), 1e-4f);
		// The hold was set on slot 1 and does not follow id 9 into slot 0.
		assertFalse(canvas.isHeld(0));
		assertFalse(canvas.isActive(1));

		// The last finger leaves with ACTION_UP, which empties slot 0.
		touch(MotionEvent.ACTION_UP, new int[]{9}, new float[]{180f}, new float[]{960f});
		assertFalse(canvas.isActive(0));
	}

	@Test
	public void aCancelledGestureReleasesEveryPointer() {
		// Only the scale fields are set here; the X and Y fields keep their defaults.
		scale.setSize(720, 1280);
		canvas.setValue(Canvas.FIELD_SCALE_X, 720);
		canvas.setValue(Canvas.FIELD_SCALE_Y, 1280);
		touch(MotionEvent.ACTION_DOWN, new int[]{5}, new float[]{540f}, new float[]{320f});
		assertTrue(canvas.isActive(0));

		// The system takes the gesture over and reports the finger still down.
		touch(MotionEvent.ACTION_CANCEL, new int[]{5}, new float[]{540f}, new float[]{320f});
		// After the cancel, the slot is inactive and id 5 no longer maps to any slot.
		assertFalse(canvas.isActive(0));
		assertEquals(-1, canvas.findSlotById(5));
	}
}
