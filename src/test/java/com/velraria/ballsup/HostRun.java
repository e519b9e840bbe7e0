package com.velraria.ballsup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Start command: runs the game on the Robolectric host with a script of frames, taps (screen
 * fractions from the top left) and back presses, printing what the user sees after each step:
 *   mvn -B -q test -Dtest=HostRun -Dscript="frames 60; tap 0.5 0.8; frames 30"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostRun {

	@Test
	public void run() {
		new Host().run(System.getProperty("script", "frames 60; tap 0.5 0.5; frames 30"), System.out);
	}
}
