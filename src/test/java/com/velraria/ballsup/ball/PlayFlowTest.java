package com.velraria.ballsup.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.velraria.ballsup.Host;
import com.velraria.ballsup.R;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.a_toplevel.PersistentData;
import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.LiveMap;
import com.velraria.ballsup.map2.LevelMapData;
import com.velraria.ballsup.map2.MapCodec;
import com.velraria.ballsup.map2.MapLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/**
 * The play flow as a user drives it from the menu: select, play, steer, win, lose. The ball is
 * placed on stars and the exit through its simulator; the contacts and what follows run as in play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayFlowTest {
	// Screen fractions from the top left: menu buttons, and a finger in and above the steering band
	static final float[] NEXT = {0.76f, 0.75f};
	static final float[] RIGHT_SLOT = {0.63f, 0.75f};
	static final float[] PLAY = {0.5f, 0.6f};
	static final float[] BAND = {0.9f, 0.85f};
	static final float[] ABOVE_BAND = {0.9f, 0.3f};

	final Host host = new Host();
	final PersistentData data = GameState.getPersistentData();
	PlayScreen play;
	GameBall ball;
	LiveMap map;
	final Set<String> seen = new HashSet<>();

	void tap(float[] at) {
		host.tap(at[0], at[1]);
	}

	/** Runs frames until the ball waits on the entry portal and taps the portal. */
	void startBall() {
		play = (PlayScreen) host.shot(1);
		ball = GameState.getStatsTracker().getBall();
		map = GameState.getStatsTracker().getLevelMap();
		for (int i = 0; i < 400 && !ball.isWaitingToStart(); i++)
			host.frames(1);
		assertEquals(host.activity.getString(R.string.touchballtoplay), host.overlay());
		host.tap(play.entryPortal.get(0).sprite);
		assertTrue(ball.isInPlay());
	}

	void assertMapIs(String layout) {
		LiveMap expected = new LiveMap();
		MapCodec.decode(expected, layout);
		LiveMap map = GameState.getStatsTracker().getLevelMap();
		assertEquals(expected.getRows(), map.getRows());
		for (int y = 0; y < map.getRows(); y++)
			for (int x = 0; x < map.getCols(); x++)
				assertEquals(expected.tileAt(x, y), map.tileAt(x, y));
	}

	/** Puts the ball on the first n stars of the map, one after the other. */
	void collectStars(int n) {
		for (int y = 0; y < map.getRows() && n > 0; y++)
			for (int x = 0; x < map.getCols() && n > 0; x++)
				if (map.tileAt(x, y) >= AnimationTable.FrameId.STAR_YELLOW.ordinal() && map.tileAt(x, y) <= AnimationTable.FrameId.STAR_RED.ordinal()) {
					ball.simulator.setPosition(x + 0.5f, y + 0.5f);
					host.frames(3);
					n--;
				}
	}

	/** Runs one frame, noting what the overlay and any dialog show. */
	void frame() {
		host.frames(1);
		seen.add(host.overlay());
		seen.add(host.dialog());
	}

	/** Runs frames until the "next" button is up and queued messages (2.5 s apart) are out. */
	void framesUntilNext() {
		long end = System.currentTimeMillis() + 3000;
		for (int i = 0; i < 600 && (!play.skipAvailable || System.currentTimeMillis() < end); i++)
			frame();
		assertTrue(play.skipAvailable);
	}

	void tapNext() {
		host.tap(play.skipButton.get(0).sprite);
		for (int i = 0; i < 300; i++)
			frame();
	}

	boolean seen(int text) {
		return seen.contains(host.activity.getString(text));
	}

	@Test
	public void levelWonThroughTheSideSlotKeepsItsStarsAndUnlocksAndPlaysTheNext() {
		host.frames(200);
		tap(NEXT);
		tap(RIGHT_SLOT);
		host.frames(200);
		assertEquals("play", host.screen());
		assertEquals(3, host.selectedLevel());
		assertMapIs(MapLayout.getMapLayout());
		assertFalse(data.isLevelUnlocked(4));

		startBall();
		collectStars(2);
		ball.simulator.setPosition(map.getAnchorX() + 0.5f, map.getAnchorY() + 0.5f);
		framesUntilNext();
		assertTrue(seen(R.string.gameover_local_winner));
		assertEquals(2, data.getLevelStars(3));

		tapNext();
		assertTrue(seen(R.string.gameover_next_level_unlocked));
		assertTrue(data.isLevelUnlocked(4));
		assertEquals(4, host.selectedLevel());
		assertEquals("play", host.screen());
		assertMapIs(LevelMapData.getLevelData());
	}

	@Test
	public void pastTheFreeFloorAWinEndsThePathUnlocksNothingAndKeepsTheBestStars() {
		assertTrue(data.unlockLevel(4));
		data.setLevelStars(4, 3);
		host.frames(200);
		tap(NEXT);
		tap(NEXT);
		tap(NEXT);
		tap(PLAY);
		host.frames(200);
		startBall();
		ball.simulator.setPosition(map.getAnchorX() + 0.5f, map.getAnchorY() + 0.5f);
		framesUntilNext();
		tapNext();
		assertTrue(seen(R.string.game_complete));
		assertFalse(seen(R.string.gameover_next_level_unlocked));
		assertFalse(data.isLevelUnlocked(5));
		assertEquals(4, host.selectedLevel());
		assertEquals(3, data.getLevelStars(4));
		assertEquals("menu", host.screen());
	}

	@Test
	public void sunkBallShowsGameOverAndNextReturnsToTheMenu() {
		host.frames(200);
		tap(PLAY);
		host.frames(200);
		startBall();
		play.waterLevel = ball.getPosY() + 3f;
		framesUntilNext();
		assertTrue(play.lost);
		assertTrue(play.loseAnimation.getBall(0).initVertices() || play.loseAnimation.getBall(0).isDoneShowing());

		tapNext();
		assertEquals("menu", host.screen());
		assertEquals(1, host.selectedLevel());
		assertEquals(0, data.getLevelStars(1));
		assertFalse(data.isLevelUnlocked(4));
	}

	@Test
	public void aFingerInTheSliderBandSteersTheBallAndOneAboveItDoesNot() {
		host.frames(200);
		tap(PLAY);
		host.frames(200);
		startBall();
		host.touch(MotionEvent.ACTION_DOWN, ABOVE_BAND[0], ABOVE_BAND[1]);
		host.frames(60);
		assertEquals(map.getGoalX() + 0.5f, ball.getPosX(), 0.01f);
		host.touch(MotionEvent.ACTION_UP, ABOVE_BAND[0], ABOVE_BAND[1]);

		host.touch(MotionEvent.ACTION_DOWN, BAND[0], BAND[1]);
		float furthest = 0f;
		for (int i = 0; i < 60; i++) {
			host.frames(1);
			furthest = Math.max(furthest, Math.abs(ball.getPosX() - (map.getGoalX() + 0.5f)));
		}
		assertTrue(GameState.getStatsTracker().getFraction() > 0f);
		assertTrue(furthest > 1f);
	}

	/** Water height gained over n frames: it rises with play time while the ball is in play. */
	float waterRise(int n) {
		float level = play.waterLevel;
		host.frames(n);
		return play.waterLevel - level;
	}

	@Test
	public void slowModeSlowsPlayTimeUntilItIsDisabled() {
		host.frames(200);
		tap(PLAY);
		host.frames(200);
		startBall();
		float normal = waterRise(30);
		host.gl(() -> play.enableSlowMode());
		float slow = waterRise(30);
		host.gl(() -> play.disableSlowMode());
		float restored = waterRise(30);
		assertTrue(normal + " vs " + slow, slow * 4f < normal);
		assertTrue(restored + " vs " + slow, slow * 4f < restored);
	}
}
