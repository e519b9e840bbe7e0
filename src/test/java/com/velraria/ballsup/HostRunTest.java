package com.velraria.ballsup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Start command: runs the game on the Robolectric host with a script of frames, taps (screen
 * fractions from the top left) and back presses, printing what the user sees after each step:
 *   mvn -B -q test -Dtest=HostRunTest -Dscript="frames 120; tap 0.76 0.75; frames 30"
 * The menu settles in about 100 frames. Its buttons: level arrows (0.24|0.76, 0.75), play
 * (0.5, 0.6), and along the bottom at 0.85: quit 0.18, rate 0.39, upgrade 0.61, privacy 0.82.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostRunTest {

	@Test
	public void run() {
		new Host().run(System.getProperty("script", "frames 120; tap 0.76 0.75; frames 30"), System.out);
	}
}
