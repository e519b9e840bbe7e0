package com.velraria.ballsup.ball;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velraria.ballsup.Host;
import com.velraria.ballsup.a_toplevel.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayScreenTest {

	@Test
	public void tappingTheEntryPortalStartsTheWaitingBall() throws Exception {
		Host host = new Host();
		host.gl(() -> host.view.renderer.startScreen(1, 0, 0L, 0f));
		PlayScreen play = (PlayScreen) host.shot(1);
		GameBall ball = GameState.getStatsTracker().getBall();
		// The screen and the ball run on the clock: the ball appears on the entry portal and waits.
		for (int i = 0; i < 200 && !ball.isWaitingToStart(); i++) {
			Thread.sleep(20);
			host.frames(1);
		}
		assertTrue(ball.isWaitingToStart());

		// A tap beside the portal leaves the ball waiting; one on the portal's centre starts play.
		host.tap(0.05f, 0.05f);
		assertFalse(ball.isInPlay());
		host.tap(play.entryPortal.get(0).sprite);
		assertTrue(ball.isInPlay());
	}
}
