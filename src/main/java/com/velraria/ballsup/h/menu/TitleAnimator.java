/*
 * Owns one MenuButton per Element ordinal below MAX and drives them through loading, opening,
 * closing, tapping and drawing. loadButtons and allLoaded bring the buttons to ready; collectFlags
 * and animate do nothing until then. animate opens or closes buttons depending on whether the
 * screen is appearing or active, and then steps each button by the given time. While every title
 * button from TITLE_UP to TITLE_GETTHE is open and steady, a focus index moves back and forth
 * across that ordinal range once per cycleMillis, spinning and pulsing the focused button.
 * collectFlags returns the OR of the flags of tapped non-title buttons, and drawButtons renders
 * the buttons that are not closed.
 */
package com.velraria.ballsup.h.menu;

import com.velraria.ballsup.animation2.Easing;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.a_toplevel.PersistentData;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.h.menu.MenuButton.Element;
import com.velraria.ballsup.h.menu.MenuButton.RateStore;

public class TitleAnimator {

	private MenuButton[] buttons; // all the buttons on the screen
	/**
	 * The target open state for each button. animate recomputes it on every call: all true when
	 * appearing or active, all false otherwise.
	 */
	private boolean buttonActive[];
	
	int focusIndex;
	/**
	 * +1 or -1: the step applied to focusIndex at the end of each cycle; it flips at either end of
	 * the title range.
	 */
	int direction;
	/**
	 * The sign of the focused button's rotation; it flips on every completed cycle, so the spin
	 * alternates direction.
	 */
	float spin;
	final long cycleMillis = 1250;
	/**
	 * Milliseconds into the current cycle; it only grows while the title buttons are steady.
	 */
	long elapsed;
	
	// tap flag of the button at the given index
	public static int flagFor(int element) {return MenuButton.flagOf(element);}
	
	public TitleAnimator() {

		int index;		

		// Both arrays are sized by the MAX ordinal, so MAX counts the elements and has no button
		// of its own.
		buttons = new MenuButton[Element.MAX.ordinal()];
		buttonActive = new boolean[Element.MAX.ordinal()];
		
		for (index = 0; index < buttons.length; index++) {
			buttonActive[index] = false;
			buttons[index] = new MenuButton(index, 0, true, true, 0);
		}
		
		// Focus starts at the top with direction +1. The first completed cycle therefore bounces
		// at once: focus becomes TITLE_GETTHE-1 and direction becomes -1.
		focusIndex = Element.TITLE_GETTHE.ordinal();
		direction = 1;
		spin = 1f;
		elapsed = 0;
				
		lastSelected = -1;
	}

	private boolean isValidIndex(int index) {
		return (buttons == null || index < 0 || index >= buttons.length || buttons[index] == null) ? false : true;
	}
	
	/**
	 * False when index 0 is not a valid button (null or empty array); otherwise true only if every
	 * button reports ready.
	 */
	public boolean allLoaded() {
	
		boolean all_has_loaded = false;
		int index;
		
		if (isValidIndex(0)) {
		
			all_has_loaded = true;
			
			for (index = 0; index < buttons.length; index++) {
				if (!buttons[index].isReady()) {all_has_loaded = false;}						
			}
			
		}
		
		return all_has_loaded;
		
	}
	
	
	/**
	 * Returns false when nothing needed loading. Otherwise it returns true only if every valid
	 * button's animate call reported done during this pass.
	 */
	public boolean loadButtons(ScreenScale my_screen) {
		// load all the buttons
			
		boolean all_ready = false;
		int index;
		
		if (!allLoaded()) {			

			all_ready = true;
			
			for (index = 0; index < buttons.length; index++) {
				if (isValidIndex(index)) {
					if (!buttons[index].animate(my_screen)) {all_ready = false;}
				}
			}
		}
		
		return all_ready;
	}
	
	/**
	 * Only ready buttons are opened or closed; any other index is ignored without notice.
	 */
	private void activateButton(int index, float factor, boolean top_level, boolean expand, ScreenScale my_screen) {
		if (isValidIndex(index) && buttons[index].isReady()) {buttons[index].open(factor, my_screen, top_level, expand);}
	}

	private void deactivateButton(int index, float factor, boolean top_level, boolean expand, ScreenScale my_screen) {
		if (isValidIndex(index) && buttons[index].isReady()) {buttons[index].close(factor, my_screen, top_level, expand);}
	}
	
	public MenuButton getButton(int index) {			
		return (isValidIndex(index)) ? buttons[index] : null;			
	}

	public void setButtonsVisible(boolean visible) {
		for (int index = 0; index < buttons.length; index++) {
			if (getButton(index) != null) {
				getButton(index).advance(visible);
			}
		}
	}

	int lastSelected;
	
	/**
	 * The seven title elements are never tested for taps. Each remaining button whose tap returns
	 * 1 adds its flag, so two buttons tapped in one event produce a combined value.
	 */
	public int collectFlags(Canvas event, ScreenScale my_screen) {
		
		int flags = 0;
		
		int index;		
		int press_flags;
		
		PersistentData ps = GameState.getPersistentData();
		
		if (!allLoaded() || ps == null) {return flags;} // nothing to check yet
		
		press_flags = 0;
				
		for (index = 0; index < buttons.length; index++) {
			
			if (index != Element.TITLE_B.ordinal() &&
				index != Element.TITLE_A.ordinal() &&
				index != Element.TITLE_L1.ordinal() &&
				index != Element.TITLE_L2.ordinal() &&
				index != Element.TITLE_S.ordinal() &&
				index != Element.TITLE_UP.ordinal() &&
				index != Element.TITLE_GETTHE.ordinal()) {
			
				if (index == Element.SELECT_UPGRADE.ordinal()) {				
			
				}
				
				if (buttons[index] != null) {			
					if (buttons[index].tap(event, my_screen) == 1) {
						press_flags |= flagFor(index);
					}
				}
			}
		}

		// return the press flags
		
		flags = press_flags;
		return flags; // all done		
	}

	/**
	 * Always returns true. Until every button is loaded it only advances loading; nothing is
	 * opened, closed or stepped.
	 */
	public boolean animate(long millis, ScreenScale my_screen, boolean appearing, boolean active, float factor) {
		
		if (!allLoaded()) {loadButtons(my_screen);}
		if (allLoaded()) {
		
			if (!appearing && !active) {
				for (int index = 0; index < buttons.length; index++) {
					buttonActive[index] = false;
				}
			}
			else {
				for (int index = 0; index < buttons.length; index++) {
					buttonActive[index] = true;
				}				
			}		
			
			// the title animation only runs while no title button is closed, opening or closing
			
			boolean top_level_stable = true;
			// A title button that is closed, opening, closing, missing or out of range stops the
			// title animation, and elapsed then stays unchanged.
			for (int index = Element.TITLE_UP.ordinal(); index <= Element.TITLE_GETTHE.ordinal(); index++) {
				if (index >= 0 && index < buttons.length) {
					if (buttons[index] != null) {
						if (buttons[index].isClosed() || buttons[index].isOpening() || buttons[index].isClosing()) {
							top_level_stable = false;
						}
					}
					else {top_level_stable = false;}
				}
				else {top_level_stable = false;}
			}
			
			
			if (top_level_stable) {
				// Subtracting one cycle keeps the remainder: for example, 1200 + 100 = 1300
				// becomes 50. Only one cycle is removed per call.
				elapsed += millis;
				if (elapsed >= cycleMillis) {
					// switch direction
					spin = -spin;
					elapsed -= cycleMillis;
					if (direction > 0) {
						focusIndex += 1;
						if (focusIndex > Element.TITLE_GETTHE.ordinal()) {
							focusIndex = Element.TITLE_GETTHE.ordinal()-1;
							direction = -direction;							
						}						
					} else {
						focusIndex -= 1;
						// Bouncing at the low end: stepping below TITLE_UP gives TITLE_UP+1 and
						// reverses the direction.
						if (focusIndex < Element.TITLE_UP.ordinal()) {
							focusIndex = Element.TITLE_UP.ordinal()+1;
							direction = -direction;							
						}						
						
					}
					
				}
				
				// update the title buttons (only those that are ready)
				if (buttons != null) {				
							
					for (int index = 0; index <= Element.TITLE_GETTHE.ordinal(); index++) { 												

						if (index < 0 || index >= buttons.length || !isValidIndex(index) || buttons[index] == null) {continue;} // skip over buttons that are missing	
						if (!buttons[index].isReady()) {continue;}
												
						if (index != focusIndex) {
							// set to rotation zero
							buttons[index].get(0).setRotation(0f);
						}
						else {
							
							// The rotation is 360 degrees times the eased cycle fraction times
							// spin. Every other ready title button is held at rotation zero.
							float scalar = Easing.easeInOutSine((float)elapsed/(float)cycleMillis, 0, 1, 1f);
							
							buttons[index].get(0).setRotation(360f * scalar * spin);
							
							float scale = 1f;
							
							float linear_factor = (float)elapsed/(float)cycleMillis;
							
							// grow during the first half of the cycle, shrink during the second
							if (linear_factor < 0.5f) {
								scale = 1f + Easing.easeOutSine(linear_factor, 0, 0.5f, 1f);
							}
							else {
								// Here 0.5-(f-0.5) equals 1-f, so the easing input rises from 0 to
								// 0.5 and then falls back, making the pulse symmetric; for
								// example, f of 0.75 uses the same input as 0.25.
								scale = 1f + Easing.easeOutSine(0.5f-(linear_factor - 0.5f), 0, 0.5f, 1f);
							}
							
							// The pulse is multiplied by the value initVertices() returns, and it
							// is not applied while the button is opening or closing.
							scale = scale * buttons[index].initVertices();
							
							if (!buttons[index].isOpening() && !buttons[index].isClosing()) {
								buttons[index].setScale(scale);
							}
							
						}
						
					}
										
				}
							
			}
				
				
			// open or close every button according to its active state
			for (int index = 0; index < buttons.length; index++) {
				if (buttons[index] != null) {				
									
					// A button opens only when the screen is appearing or active, its target is
					// true, and it is neither opened nor opening. It closes when its target is
					// false and it is neither closed nor closing.
					if (appearing || active) {
						// if button should be active, but is not open - activate it
						if (buttonActive[index] && !buttons[index].isOpened() && !buttons[index].isOpening()) {
							activateButton(index, factor, true, true, my_screen);
						}
					}
					if (!buttonActive[index] && !buttons[index].isClosed()  && !buttons[index].isClosing()) {
						deactivateButton(index, factor, true, true, my_screen);
					}														
					

					boolean referred_on = false;
					// An opened, active button gets configure(true, true, 0); every other button
					// has its first part stopped.
					if (buttonActive[index] && getButton(index) != null && getButton(index).isOpened()) {referred_on = true;}
					
					if (referred_on) {getButton(index).configure(true, true, 0);}
					else {getButton(index).get(0).stop();}
						
					
					// The rate button's first part is set to the GOOGLE frame on every call.
					if (index == Element.SELECT_RATE.ordinal()) {
						int rate_index = RateStore.GOOGLE.ordinal();
						buttons[index].seekPartFrame(0, rate_index);						
					}
					
					
					// now that we have switched on and off the buttons animate them
					buttons[index].stepAll((int)millis, my_screen, false);
				}
	
			}
	
			GameState.getPersistentData();
		
		}		
		
		return true;
	}

	
	/**
	 * Closed buttons and the EDIT button are never drawn. Each level-number button is hidden while
	 * its level (previous, selected or next) is locked.
	 */
	public void drawButtons(SpriteRenderer renderer, Canvas event, boolean matrix_set, float factor) {
		if (buttons != null) {
			
			int index;
			for (index = 0; index < Element.MAX.ordinal(); index++) {
				if (buttons[index] != null) {				
					
					// closed buttons are not drawn
					if (!buttons[index].isClosed()) {		

						// assume will draw - some exceptions below
						boolean draw = true;
						
						// cancel draw of edit button
						if (index == Element.EDIT.ordinal()) {draw = false;}
						
						if (index == Element.SELECT_UPGRADE.ordinal()) {
						}					
						
						// cancel draw of the numbers of locked levels
						if (index == Element.LEVEL_LFT_NUMBER.ordinal()) {if (!GameState.getPersistentData().isLevelUnlocked(GameState.getPersistentData().getPreviousLevel())) {draw = false;}}
						if (index == Element.LEVEL_MID_NUMBER.ordinal()) {if (!GameState.getPersistentData().isLevelUnlocked(GameState.getPersistentData().getSelectedLevel())) {draw = false;}}
						if (index == Element.LEVEL_RGT_NUMBER.ordinal()) {if (!GameState.getPersistentData().isLevelUnlocked(GameState.getPersistentData().getNextLevel())) {draw = false;}}
																					
						if (draw) {
							buttons[index].applyAll(renderer, event, matrix_set, false, factor);
						}						

					}
					// the matrix is only set for the first existing button
					matrix_set = false;
				}
			}
			
			GameState.getPersistentData();
			
		}		
	}
}
