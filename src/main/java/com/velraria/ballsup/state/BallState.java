/*
 * Builds on Shot by tracking a running or paused state, a flags word, and whether checkEffect has
 * run. Each frame, computeFlags restarts a paused object once it is idle or stopped and reverses a
 * running one once it is settled. It then calls Shot's computeFlags and reacts to the returned
 * bits: bit 0 launches, bit 2 rolls at fullFactor, bit 3 sets the return value to 1, and bit 4
 * either rolls at slowFactor or resets. launch and roll call the superclass first and then clear
 * active, and resolve returns this class's own flags field.
 */
package com.velraria.ballsup.state;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.ui.DefaultGroup;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.shot.Shot;

public class BallState extends Shot {

	/**
	 * Single-bit masks; combine them with | and test them with hasFlag or GameState.hasFlags.
	 */
	static public int FLAG_NONE			= 0x00000000;
	static public int FLAG_BIT_0		= 0x00000001;
	static public int FLAG_BIT_1		= 0x00000002;
	static public int FLAG_BIT_2		= 0x00000004;
	static public int FLAG_BIT_3		= 0x00000008;
	
	static public int FLAG_BIT_4		= 0x00000010;
	static public int FLAG_BIT_5		= 0x00000020;
	static public int FLAG_BIT_6		= 0x00000040;
	static public int FLAG_BIT_7		= 0x00000080;
	
	static public int FLAG_BIT_8		= 0x00000100;
	static public int FLAG_BIT_9		= 0x00000200;
	static public int FLAG_BIT_10		= 0x00000400;
	static public int FLAG_BIT_11		= 0x00000800;
	
	static public int FLAG_BIT_12		= 0x00001000;
	static public int FLAG_BIT_13		= 0x00002000;
	static public int FLAG_BIT_14		= 0x00004000;
	static public int FLAG_BIT_15		= 0x00008000;
	
	static public int FLAG_BIT_16		= 0x00010000;
	static public int FLAG_BIT_17		= 0x00020000;
	static public int FLAG_BIT_18		= 0x00040000;
	static public int FLAG_BIT_19		= 0x00080000;

	static public int FLAG_BIT_20		= 0x00100000;
	static public int FLAG_BIT_21		= 0x00200000;
	static public int FLAG_BIT_22		= 0x00400000;
	static public int FLAG_BIT_23		= 0x00800000;
	
	static public int FLAG_BIT_24		= 0x01000000;
	static public int FLAG_BIT_25		= 0x02000000;
	static public int FLAG_BIT_26		= 0x04000000;
	static public int FLAG_BIT_27		= 0x08000000;
	
	static public int FLAG_BIT_28		= 0x10000000;
	static public int FLAG_BIT_29		= 0x20000000;
	static public int FLAG_BIT_30		= 0x40000000;
	static public int FLAG_BIT_31		= 0x80000000;

	/**
	 * Touch states of the bonus, normal and slow controls, as reported in flags after resolve.
	 */
	static public int BONUS_PRESSED		= FLAG_BIT_16;
	static public int BONUS_HELD		= FLAG_BIT_17;
	static public int BONUS_RELEASED	= FLAG_BIT_18;
	static public int NORMAL_PRESSED	= FLAG_BIT_19;
	static public int NORMAL_HELD		= FLAG_BIT_20;
	static public int NORMAL_RELEASED	= FLAG_BIT_21;
	static public int SLOW_PRESSED		= FLAG_BIT_22;
	static public int SLOW_HELD			= FLAG_BIT_23;
	static public int SLOW_RELEASED		= FLAG_BIT_24;

	
	/**
	 * Set only through setFlagged; read by isFlagged and by resolve.
	 */
	boolean flagged;
	/**
	 * Reported by isActive(1); launch and roll always leave it false.
	 */
	boolean active		= false;
	boolean ready		= false;
	
	/**
	 * Cleared at the start of launch and resolve, and returned by resolve.
	 */
	int flags			= FLAG_NONE;

	DefaultGroup target		= null;
	/**
	 * Set true by every checkEffect call; nothing in this class sets it back to false.
	 */
	boolean engaged			= false;
	
	/**
	 * pause and resume always set paused and running to opposite values, and the object starts out
	 * running.
	 */
	boolean paused			= false;
	boolean running			= true;
	

	public BallState() {
		super(3);
		
		reset();
	}
	

	public boolean isRunning() {
		return running;
	}
	
	
	public void pause() {
		paused	= true;
		running	= false;
	}


	public void resume() {
		running	= true;
		paused	= false;
	}

	
	/**
	 * Only type 1 is recognised; any other type reports false.
	 */
	public boolean isActive(int type) {
		switch (type) {
		default:
			return false;
			
		case 1:
			return active;
		}
	}

	
	/**
	 * True only when every bit of flag is set in flags, so hasFlag(FLAG_NONE) is always true
	 * because 0 & flags == 0.
	 */
	public boolean hasFlag(int flag) {
		return (flags & flag) == flag;
	}
	

	@Override
	public boolean checkEffect(ScreenScale scale) {
		super.checkEffect(scale);
		
		if (GameState.adsEnabled) {
		}
		
		engaged = true;
		
		return true;
	}

	
	@Override
	public void reset() {
		super.reset();
	}
	
	
	@Override
	public void launch(float playerStrength, ScreenScale scale) {
		super.launch(playerStrength, scale);

		flags = FLAG_NONE;
		
		checkEffect(scale);
		
		if (engaged) {
			if (GameState.hintsEnabled) {
			}
			
			if (active) {
				active	= false;
			}
		}
		
		active	= false;
		
		if (GameState.adsEnabled) {
		}
	}
	
	
	@Override
	public void settle() {
		super.settle();
	}

	
	@Override
	public void roll(float playerStrength, ScreenScale scale) {
		super.roll(playerStrength, scale);

		if (engaged) {
			if (GameState.hintsEnabled) {
			}
			
			if (active) {
				active	= false;
			}
	
			if (GameState.cheatsEnabled) {
			}
		}
		
		active	= false;

		if (GameState.adsEnabled) {
		}
	}
	
	
	@Override
	public void stop() {
		super.stop();
	}

	
	public void setFlagged(boolean x) {
		flagged	= x;
	}
	
	
	public boolean isFlagged() {
		return flagged;
	}
	
	
	@Override
	public int resolve(Canvas ball, ScreenScale scale) {
		
		flags = FLAG_NONE;
		
		int flag = super.resolve(ball, scale);
		
		if (isRunning() || (flag == FLAG_BIT_0)) {

            if (GameState.hintsEnabled) {
            }
        	
            if (GameState.cheatsEnabled) {
            }
		}
		else if ((flag != FLAG_BIT_2) && flagged && GameState.hintsEnabled ) {
		}

		return flags;
	}
	
	
	@Override
	public int computeFlags(int frameCount, Canvas ball, ScreenScale scale, SpriteRenderer spriteRenderer) {
		int ret_flags = 0;
		
		checkEffect(scale);

		if (paused) {
			// Nothing here clears paused, so while paused every frame that finds the object at
			// rest resets and starts it again.
			if (isIdle() || isStopped()) {
				/*
				 * Restart a paused object once it has come to rest.
				 */
				 reset();
				 start(-1, 0, 0L, 0.0f);
			}
		}
		
		// pause sets running to false, so this block and the paused block never both run in the
		// same call unless the fields are set some other way.
		if (running) {
			if (isSettled()) {
				/*
				 * Reverse a settled object.
				 */
				startReverse(-1, 0, 0L, 0.0f);
			}
		}
		
		int flags = super.computeFlags(frameCount, ball, scale, spriteRenderer);

		// Launches with strength 1.0; launch clears the flags field, not this local copy, so the
		// later bit tests still see the superclass bits.
		if (GameState.hasFlags(flags, FLAG_BIT_0)) {
			launch(1.0f, scale);
		}

		if (GameState.hasFlags(flags, FLAG_BIT_1)) {
		}
		
		if (GameState.hasFlags(flags, FLAG_BIT_2)) {
			roll(super.fullFactor, scale);
		}
		
		if (GameState.hasFlags(flags, FLAG_BIT_3)) {
			ret_flags = 1;
		}
		
		// Bit 4 rolls at slowFactor when settled, resets when stopped, and does nothing in any
		// other state.
		if (GameState.hasFlags(flags, FLAG_BIT_4)) {
			if (isSettled()) {
				roll(super.slowFactor, scale);
			}
			else if (isStopped()) {
				reset();
			}
		}

		if (GameState.adsEnabled) {
		}
		
		if (GameState.hasFlags(flags, FLAG_BIT_5)) {
			if (GameState.hintsEnabled) {
			}
			if (GameState.cheatsEnabled) {
			}
		}

		if (GameState.hasFlags(flags, FLAG_BIT_6)) {
		}

		if (GameState.hasFlags(flags, FLAG_BIT_7)) {
		}

		if (GameState.hasFlags(flags, FLAG_BIT_8)) {
		}

		if (GameState.hasFlags(flags, FLAG_BIT_9)) {
		}

		if (GameState.hasFlags(flags, FLAG_BIT_10)) {
		}

		if (GameState.hasFlags(flags, FLAG_BIT_11)) {
		}

		if (GameState.hasFlags(flags, FLAG_BIT_12)) {
		}

		if (GameState.hasFlags(flags, FLAG_BIT_13)) {
		}

		if (GameState.hasFlags(flags, FLAG_BIT_14)) {
		}

		if (GameState.hasFlags(flags, FLAG_BIT_15)) {
		}
		
		return ret_flags;
	}
	
	
	@Override
	public boolean checkCollision(SpriteRenderer spriteRenderer, Canvas ball, boolean force) {
		
        spriteRenderer.clearScreen();
        spriteRenderer.disableDepthTest();
		
		if (super.checkCollision(spriteRenderer, ball, false)) {

			if (GameState.hintsEnabled) {
			}
			if (GameState.cheatsEnabled) {
			}
			
			return true;
		}
		
		return false;
	}
	
}
