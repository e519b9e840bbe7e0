package com.velraria.ballsup.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.touch.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BallStateTest {

	@Test
	public void pausedStateComesInAndHoldsThenResumedOneRollsOutAndStops() {
		BallState state = new BallState();
		Canvas touches = new Canvas();
		ScreenScale scale = new ScreenScale();

		// Paused, as the renderer keeps it on the play screen: from rest it comes in over a second
		// and then stays settled.
		state.pause();
		assertEquals(0, state.computeFlags(0, touches, scale, null));
		assertTrue(state.isReturning());
		state.computeFlags(1000, touches, scale, null);
		assertTrue(state.isSettled());
		state.computeFlags(1000, touches, scale, null);
		assertTrue(state.isSettled());

		// Resumed, a settled state reverses and rolls out; the frame it stops reports 1.
		state.resume();
		state.computeFlags(0, touches, scale, null);
		assertTrue(state.isRolling());
		assertEquals(1, state.computeFlags(1000, touches, scale, null));
		assertTrue(state.isStopped());
	}
}
