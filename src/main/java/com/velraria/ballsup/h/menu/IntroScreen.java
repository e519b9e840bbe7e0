/*
 * A title menu screen built on the Shot lifecycle. It is ready only once the TitleAnimator reports
 * every button loaded, and each checkEffect call advances that loading. computeFlags drives
 * launch, roll, reset and button animation from the parent's flag bits, and it sets the stats
 * tracker's speed to zero on every frame. resolve maps tap flags from collectFlags to level
 * selection in PersistentData, to screen changes through startReverse, or to large return values
 * that the caller acts on.
 */
package com.velraria.ballsup.h.menu;

import android.util.Log;

import com.velraria.ballsup.R;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.a_toplevel.PersistentData;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.shot.Shot;
import com.velraria.ballsup.shot.ShotState;

public class IntroScreen extends Shot implements ShotState {
	
	// To control the text shown for the screen - the first time the screen is
	// shown the text is displayed.
	boolean textShown;
	
	// set once the intro buttons have been ready
	boolean hasAppeared;
	
	TitleAnimator menuButtons; // all the buttons on the screen
	/**
	 * The constructor and launch both set this to -1.
	 */
	int selectedButton;

	public IntroScreen(int index) {
		super(index);
		
		selectedButton = -1;
		menuButtons = new TitleAnimator();
		
		reset();

	}
		
	@Override
	public void reset() {
		super.reset();
	}

	@Override
	protected boolean checkEffect(ScreenScale my_screen) {
		// calls the parent check effect
		boolean ready = super.checkEffect(my_screen);
		
		if (ready) {	
			ready = false;
			if (menuButtons != null) {
				if (!menuButtons.allLoaded()) {
					if (GameState.lifecycleLogging) {Log.d("Intro Screen", "Creating Intro Screen Buttons");}
					menuButtons.loadButtons(my_screen);
				}			
				if (menuButtons.allLoaded()) {ready = true;}
			}
		}
		
		if (ready) {hasAppeared = true;}		
		return ready;

	}

	@Override
	protected void launch(float power, ScreenScale my_screen) {
		if (checkEffect(my_screen)) {
			textShown = false;
			selectedButton = -1;

			// call the parent launch
			super.launch(power, my_screen);
			
			menuButtons.setButtonsVisible(false);

		}

	}

	@Override
	protected void settle() {
		// calls the parent version of settle
		super.settle();
	}

	@Override
	protected void roll(float factor, ScreenScale my_screen) {
		super.roll(factor, my_screen);

        if (hasAppeared) {
        	
        }        
	}

	@Override
	public void stop() {
		super.stop();
	}

	// updates the screen based on interaction with the user
	@Override
	public int resolve(Canvas event, ScreenScale my_screen) {
		int resolve_code = super.resolve(event, my_screen);
		int ret_flags = 0;


		if (resolve_code == 1) {
			menuButtons.setButtonsVisible(false);
		}
		else if (resolve_code == 4) {
			int next_shot = shotIndex + 1;
			if (next_shot >= 3 || next_shot < 0) {
				next_shot = 0;
			}

			startReverse(next_shot, super.getLastSlot(), super.getLastTime(), super.getLastPower());
		}
		else {

			PersistentData shared_prefs = GameState.getPersistentData();

			if (isSettled() && shared_prefs != null) {

				int menu_taps = menuButtons.collectFlags(event, my_screen);
				
				// Tap 1 plays the selected level if it is unlocked. A locked level returns
				// 16777216 only when it lies above the unlocked floor; otherwise the result stays
				// 0.
				if (menu_taps == 1) {
					
					if (GameState.getPersistentData().isLevelUnlocked(GameState.getPersistentData().getSelectedLevel())) {
						// if unlocked start the game
						startReverse(1, super.getLastSlot(), super.getLastTime(), super.getLastPower());						
						super.startReverse(1, 0, 0L, 0.0f);
					} else {
						// the level is locked - if it is higher than the last unlocked one then display the alert box
						if (GameState.getPersistentData().getSelectedLevel() > GameState.getPersistentData().getUnlockedLevelFloor()) {
							ret_flags = 16777216;
						}						
					}
				}				
				
				if (menu_taps == 2) {
					startReverse(2, super.getLastSlot(), super.getLastTime(), super.getLastPower());									
				}
																
				// level arrows
				if (menu_taps == 4) {
					shared_prefs.selectPreviousLevel();
				}
				
				if (menu_taps == 8) {
					shared_prefs.selectNextLevel();
				}
				
				// Taps 512, 256, 2048 and 1024 only produce return values for the caller; nothing
				// in this class acts on them.
				if (menu_taps == 512) {
					ret_flags = 33554432;
				}
				
				if (menu_taps == 256) {
					ret_flags = 67108864;
				}
				
				// Taps 4096 and 8192 move the selection and then apply the same unlock test as tap
				// 1. Example: with the floor at 3, moving to a locked level 5 returns 16777216,
				// while a locked level 2 returns 0.
				if (menu_taps == 4096) {
					shared_prefs.selectPreviousLevel();
					if (GameState.getPersistentData().isLevelUnlocked(GameState.getPersistentData().getSelectedLevel())) {
						startReverse(1, super.getLastSlot(), super.getLastTime(), super.getLastPower());
					} else {
						if (GameState.getPersistentData().getSelectedLevel() > GameState.getPersistentData().getUnlockedLevelFloor()) {
							ret_flags = 16777216;
						}
					}
				}
				
				if (menu_taps == 8192) {
					shared_prefs.selectNextLevel();
					if (GameState.getPersistentData().isLevelUnlocked(GameState.getPersistentData().getSelectedLevel())) {
						startReverse(1, super.getLastSlot(), super.getLastTime(), super.getLastPower());
					} else {
						if (GameState.getPersistentData().getSelectedLevel() > GameState.getPersistentData().getUnlockedLevelFloor()) {
							ret_flags = 16777216;
						}
					}
				}
				
				if (menu_taps == 2048) {
					ret_flags = 8388608;
				}
				
				if (menu_taps == 1024) {
					ret_flags = 16777216;
				}
				
				if (menu_taps == 2) {
					super.startReverse(2, 0, 0L, 0.0f);
				}
			}
		}

		return ret_flags;
	}

	// this is called to update the internal state of the function
	@Override
	public int computeFlags(int index, Canvas event, ScreenScale my_screen, SpriteRenderer renderer) {
		
		// to ensure any static resources are in memory
		checkEffect(my_screen);
		
		int ret_flags = 0;
		
		int flags = super.computeFlags(index, event, my_screen, renderer);		
		
		// The scroll speed is forced to 0 on every frame while this screen is updating.
		GameState.getStatsTracker().setSpeed(0f);
		
		if (GameState.hasFlags(flags, 1)) {launch(1.0f, my_screen);}
		if (GameState.hasFlags(flags, 2)) {
			menuButtons.setButtonsVisible(false);
		}
		if (GameState.hasFlags(flags, 4)) {roll(Shot.fullFactor, my_screen);}
		if (GameState.hasFlags(flags, 8)) {ret_flags = 1;}
		if (GameState.hasFlags(flags, 16)) {
			if (isSettled()) {
				roll(slowFactor, my_screen);
			}
			else if (isStopped()) {				
				reset();
			}			
		}
		
		if (GameState.hasFlags(flags, 32)) {
			if (menuButtons != null) {
				menuButtons.animate(index, my_screen, isReturning(), isSettled(), 1f);
			}
		}
		if (GameState.hasFlags(flags, 64)) {}
		if (GameState.hasFlags(flags, 128)) {}
		if (GameState.hasFlags(flags, 256)) {}
		if (GameState.hasFlags(flags, 512)) {}
		if (GameState.hasFlags(flags, 1024)) {}
		if (GameState.hasFlags(flags, 2048)) {}
		if (GameState.hasFlags(flags, 4096)) {}
		if (GameState.hasFlags(flags, 8192)) {}
		if (GameState.hasFlags(flags, 16384)) {}
		if (GameState.hasFlags(flags, 32768)) {}
	
		return ret_flags;
	}

	// draws the menu buttons to the screen
	@Override
	public boolean checkCollision(SpriteRenderer renderer, Canvas event, boolean matrix_set) {

		if (super.checkCollision(renderer, event, matrix_set)) {
			if (menuButtons != null) {
				menuButtons.drawButtons(renderer, event, true, super.getFraction());					
			}
		}
		else {
			return false;
		}
		
		return true;
	}

	@Override
	public int getShotIndex() {
		int index;		
		if (!textShown) {
			textShown = true;
			index = R.string.introscreen_text;	
		}
		else {
			index = R.string.empty_string;			
		}
		
		return index;
	}

	@Override
	public boolean reverseNow() {
		return false;
	}
}
