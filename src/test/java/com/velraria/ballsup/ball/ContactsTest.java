/*
 * Each test puts one tile under the waiting ball, gives it an animator slot it has just added
 * (drift, pulse row, timer) or slot 0, starts play on the GL thread and reads ball and PlayScreen
 * state after some frames. The @Before method fills the fields, which carry the host, screen,
 * ball, map and target cell to the helper and the tests.
 */
package com.velraria.ballsup.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velraria.ballsup.Host;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.map.AnimationTable.FrameId;
import com.velraria.ballsup.map.LiveMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Contacts as the game runs them: level 1 is played up to the waiting ball, a tile is put in the
 * cell under the entry (where the ball drops when play starts), and frames run the renderer,
 * PlayScreen, GameBall, BallSimulator and the map's animators.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsTest {

	private Host host;
	private PlayScreen play;
	private GameBall ball;
	private LiveMap map;
	private int x;
	private int y;

	@Before
	public void reachTheWaitingBall() throws Exception {
		host = new Host();
		host.gl(() -> host.view.renderer.startScreen(1, 0, 0L, 0f));
		play = (PlayScreen) host.shot(1);
		ball = GameState.getStatsTracker().getBall();
		// The screen and ball run on the wall clock, so each frame is preceded by a 20 ms sleep;
		// after 200 tries, at least 4 s, the assert below fails.
		for (int i = 0; i < 200 && !ball.isWaitingToStart(); i++) {
			Thread.sleep(20);
			host.frames(1);
		}
		assertTrue(ball.isWaitingToStart());
		map = GameState.getStatsTracker().getLevelMap();
		x = map.getGoalX();
		// Row numbers grow upward, so goalY - 1 is the cell just below the entry, where the ball
		// lands.
		y = map.getGoalY() - 1;
	}

	private void putUnderBallAndPlay(int tile, int animator) {
		// Tile and start go in one GL event, so no frame runs between placing the tile and putting
		// the ball in play.
		host.gl(() -> {
			map.setTileState(x, y, tile, animator);
			ball.startInPlay();
		});
	}

	@Test
	public void springLaunchesTheBallAndPlaysItsRelease() throws Exception {
		host.gl(() -> map.addDrift(1, 1, 100000, 1));   // once released, it stays extended
		// The drift just added is the last one, at index count - 1, and the spring takes it as its
		// animator.
		putUnderBallAndPlay(FrameId.SPRING_UP_COMPRESSED.ordinal(), map.getDriftCount() - 1);
		float start = ball.getPosY();
		float highest = start;
		float fastest = 0f;
		for (int i = 0; i < 15; i++) {
			host.frames(1);
			highest = Math.max(highest, ball.getPosY());
			// getDrawY is taken as the launch speed: the 15 bound lies above the 14 any floor
			// gives and below the spring's 20.65.
			fastest = Math.max(fastest, ball.getDrawY());
		}
		// Any floor sends the ball up at 14 at most (a light floor); the spring at 20.65.
		assertTrue("launch speed " + fastest, fastest > 15f);
		assertTrue("rose from " + start + " to " + highest, highest > start + 2f);
		Thread.sleep(5);
		host.frames(1);
		assertEquals(FrameId.SPRING_UP_EXTENDED.ordinal(), map.getTileDisplay(x, y));
	}

	@Test
	public void electrodeIsAPostUntilPoweredThenDestroysTheBall() {
		host.gl(() -> map.addPulseRow(100000, 0, 0, 1, 0));   // green for 100 s
		int electrode = map.getPulseRowCount() - 1;
		putUnderBallAndPlay(FrameId.ELECTRODE_UP_GREEN.ordinal(), electrode);
		host.frames(10);
		// Unpowered, the electrode stops the ball like a post: after 10 frames it is still in play
		// and above the cell.
		assertTrue("bounced off the unpowered electrode", ball.isInPlay() && ball.getPosY() > y + 1);

		// Retiming the same pulse row powers the electrode; frames then run until the ball leaves
		// play, 30 at most.
		host.gl(() -> map.getPulseRow(electrode).setTiming(0, 0, 0, 100000, 0));   // powered on
		for (int i = 0; i < 30 && ball.isInPlay(); i++) {
			host.frames(1);
		}
		assertEquals(FrameId.ELECTRODE_UP_POWERED_ON.ordinal(), map.getTileDisplay(x, y));
		assertTrue(ball.isExploding());
		assertTrue(play.selfDestroyed);
	}

	@Test
	public void starIsCollectedOnceAndLeavesTheMap() {
		putUnderBallAndPlay(FrameId.STAR_YELLOW.ordinal(), 0);
		host.frames(8);
		assertEquals(1, play.starCount);
		// The star tile is replaced by EMPTY_TILE, so the ball drops through the cell and ends
		// below it.
		assertEquals(FrameId.EMPTY_TILE.ordinal(), map.tileAt(x, y));
		assertTrue("fell through the star", ball.isInPlay() && ball.getPosY() < y);
	}

	@Test
	public void collapserGivesWayOneStagePerBounce() {
		// A 200 timer drives the collapser; as the last timer added, its index is count - 1.
		host.gl(() -> map.addTimer(200));
		putUnderBallAndPlay(FrameId.COLLAPSER_STAGE_0.ordinal(), map.getTimerCount() - 1);
		host.frames(3);
		assertEquals("first bounce", FrameId.COLLAPSER_STAGE_1.ordinal(), map.getTileDisplay(x, y));
		// Bounces go on for up to 150 frames, stopping once the ball is at or below the cell's
		// row.
		for (int i = 0; i < 150 && ball.getPosY() > y; i++) {
			host.frames(1);
		}
		assertEquals(FrameId.COLLAPSER_GONE.ordinal(), map.getTileDisplay(x, y));
		assertTrue("fell through the collapsed tile", ball.isInPlay() && ball.getPosY() < y);
	}

	@Test
	public void waterAboveMostOfTheBallSinksIt() {
		putUnderBallAndPlay(FrameId.EMPTY_TILE.ordinal(), 0);
		// Water 0.2 below the ball's centre leaves it in play; 0.1 above must sink it, setting
		// sunk but not selfDestroyed.
		host.gl(() -> play.waterLevel = ball.getPosY() - 0.2f);   // the upper half stays dry
		host.frames(1);
		assertTrue(ball.isInPlay());
		host.gl(() -> play.waterLevel = ball.getPosY() + 0.1f);
		host.frames(1);
		assertTrue(ball.isSinking());
		assertTrue(play.sunk);
		assertFalse(play.selfDestroyed);
	}
}
