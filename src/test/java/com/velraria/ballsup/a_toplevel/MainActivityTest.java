/*
 * Drives MainActivity through Host from a settled menu: each test taps buttons at fixed screen
 * fractions, then checks the screen, overlay, music, selected level, started intents, dialog or
 * finishing state. One test pauses and destroys the activity, then builds a second Host to check
 * that the saved progress comes back.
 */
package com.velraria.ballsup.a_toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.velraria.ballsup.Host;
import com.velraria.ballsup.R;
import com.velraria.ballsup.gl.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
	// Menu buttons, as screen fractions from the top left
	static final float[] NEXT = {0.76f, 0.75f};
	static final float[] PREV = {0.24f, 0.75f};
	static final float[] PLAY = {0.5f, 0.6f};
	static final float[] QUIT = {0.18f, 0.85f};
	static final float[] RATE = {0.39f, 0.85f};
	static final float[] UPGRADE = {0.61f, 0.85f};
	static final float[] PRIVACY = {0.82f, 0.85f};
	// Enough frames for the menu to settle or a screen change to finish
	static final int SETTLE = 200;

	static Host menu() {
		Host host = new Host();
		host.frames(SETTLE);
		return host;
	}

	static void tap(Host host, float[] at) {
		host.tap(at[0], at[1]);
	}

	static long gameTime() {
		// Folds the timer's index and elapsed parts into one number, index in steps of 100000, so
		// game time can be compared as a single value before and after frames.
		return GameState.timer.index * 100000L + GameState.timer.elapsed;
	}

	@Test
	public void startReachesMenuWithIntroTextMusicAndSound() {
		Host host = menu();
		assertEquals("menu", host.screen());
		assertEquals(host.activity.getString(R.string.introscreen_text), host.overlay());
		assertEquals(R.raw.fulltunelo, shadowOf(host.music).getSourceResId());
		assertTrue(host.music.isPlaying());
		assertTrue(SoundManager.playSound(SoundManager.SoundId.LAUNCH.ordinal(), 1.0f, 1.0f, 1.0f));
	}

	@Test
	public void tapOnNextLevelChangesTheSelection() {
		Host host = menu();
		tap(host, NEXT);
		// Selection starts at 1, so one NEXT tap gives 2.
		assertEquals(2, host.selectedLevel());
	}

	@Test
	public void pauseFreezesGameTimeAndSavesProgressThatTheNextStartLoads() {
		Host host = menu();
		tap(host, NEXT);
		// While paused, 20 frames must leave game time unchanged; after resume the same number of
		// frames must move it.
		host.controller.pause();
		long frozen = gameTime();
		host.frames(20);
		assertEquals(frozen, gameTime());
		host.controller.resume();
		host.frames(20);
		assertNotEquals(frozen, gameTime());

		// The full pause, stop and destroy saves progress; a fresh Host then starts with level 2
		// selected, loaded from that save.
		host.controller.pause().stop().destroy();
		assertEquals(2, new Host().selectedLevel());
	}

	@Test
	public void quitFinishes() {
		Host host = menu();
		tap(host, QUIT);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void rateAndPrivacyOpenTheirPages() {
		Host host = menu();
		tap(host, RATE);
		tap(host, PRIVACY);
		// Host.idle collects started intents in order, so the rate page comes first and the
		// privacy page second.
		assertEquals(2, host.started.size());
		Intent rate = host.started.get(0);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.velraria.ballsup"), rate.getData());
		Intent privacy = host.started.get(1);
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertEquals(Uri.parse(host.activity.getString(R.string.privacy_url)), privacy.getData());
	}

	@Test
	public void lockedLevelShowsTheAlertAndStaysLocked() {
		Host host = menu();
		// PREV from level 1 wraps to 15, the last level, which starts locked.
		tap(host, PREV);
		assertEquals(15, host.selectedLevel());
		tap(host, PLAY);
		// After the PLAY and UPGRADE taps on the locked level, the showing dialog must carry the
		// level_locked text, the screen settles back on the menu and level 15 stays locked.
		tap(host, UPGRADE);
		assertEquals(host.activity.getString(R.string.level_locked), host.dialog());
		host.frames(SETTLE);
		assertEquals("menu", host.screen());
		assertFalse(GameState.getPersistentData().isLevelUnlocked(15));
	}

	@Test
	public void backFromPlayReturnsToTheMenuAndBackOnTheMenuLeaves() {
		Host host = menu();
		tap(host, PLAY);
		host.frames(SETTLE);
		assertEquals("play", host.screen());
		// Back on the play screen returns to the menu without finishing; a second back, on the
		// menu, finishes the activity.
		host.back();
		host.frames(SETTLE);
		assertEquals("menu", host.screen());
		assertFalse(host.activity.isFinishing());
		host.back();
		assertTrue(host.activity.isFinishing());
	}
}
