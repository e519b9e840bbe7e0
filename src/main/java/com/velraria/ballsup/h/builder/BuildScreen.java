/*
 * A map-editor screen built on the Shot screen lifecycle. checkEffect reports ready only when the
 * button group is laid out, the stats tracker's editor map is ready and the ball has been placed,
 * and launch proceeds only after that check passes. Each frame, computeFlags reruns the check and
 * then acts on the parent's flag bits to launch, roll, reset or update the buttons and map.
 * resolve turns button values into edits on the editor map, and checkCollision draws the map tiles
 * and then the buttons. The editor map, background and ball all come from
 * GameState.getStatsTracker(), not from fields of this class.
 */
package com.velraria.ballsup.h.builder;

import android.util.Log;

import com.velraria.ballsup.R;
import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.map.AnimationTable;
import com.velraria.ballsup.map.LiveMap;
import com.velraria.ballsup.map.SkyLayer;
import com.velraria.ballsup.shot.Shot;
import com.velraria.ballsup.shot.ShotState;

public class BuildScreen extends Shot implements ShotState {

	/**
	 * Passed in by the constructor and used by every lifecycle log call here; only the null-map
	 * message in checkCollision uses a fixed tag instead.
	 */
	String logTag;

	// To control the text shown for the screen - the first time the screen is
	// shown the text is displayed.
	boolean textShown;
	/**
	 * -1 means no override, so getShotIndex returns the builder text once and -1 after that; any
	 * other value is returned on every call. The constructor and launch set it back to -1.
	 */
	int titleOverride;

	UnderlayGroup buttons; // all the buttons on the screen
	/**
	 * Passed unchanged to buttons.update and buttons.drawFocus; the constructor starts it at 0.
	 */
	int buttonFlags;

	/**
	 * The button group is created before reset() runs, so reset and the first checkEffect see a
	 * non-null group.
	 */
	public BuildScreen(int index, String logTag) {
		super(index);
		// tag used for the log output of this screen
		this.logTag = logTag;

		// here is where the buttons are created
		buttons = new UnderlayGroup();
		// then the flags are set
		buttonFlags = 0;

		if (GameState.lifecycleLogging) {
			Log.d(this.logTag, "Build Screen Constructed");
		}

		titleOverride = -1;

		reset();

	}
	
	@Override
	public boolean reverseNow() {
		return super.reverseNow();
	}
	
	@Override
	public  void reset() {
		super.reset();
	}

	/**
	 * Each call also advances loading: it lays out buttons and updates the map until they report
	 * done. Example: parent ready, buttons finished, but map still not ready after updateReady
	 * gives main_ready 0, so the result is false. placeBall runs on every call that passes the
	 * parent check, whatever the button and map results.
	 */
	@Override
	protected boolean checkEffect(ScreenScale my_screen) {
		boolean ready = true;		
		if (super.checkEffect(my_screen)) {			
			int buttonsReady = 0;
		
			if (buttons != null) {			
				if (!buttons.allFinished()) {
					if (GameState.lifecycleLogging) {Log.d(logTag, "Creating Main Screen Buttons");}
					buttons.layoutAll(my_screen);
				}
				
				// The check is repeated after layoutAll because the layout may complete within
				// this same call.
				if (buttons.allFinished()) {
					buttonsReady = 1;
				}
			}
			
			// make sure the live map exists
			if (GameState.getStatsTracker().getEditorMap() == null) {
				GameState.getStatsTracker().ensureMaps();
			}

			// The map is fetched again after ensureMaps because that call may have created it; if
			// it is still null, main_ready stays 0 and the screen is not ready.
			LiveMap map = GameState.getStatsTracker().getEditorMap();			
			int main_ready = 0;

			if (map != null) {				
				if (!map.isReady()) {					
					map.updateReady(my_screen);					
				}
				
				if (map.isReady()) {					
					main_ready = 1;					
				}
			}

			boolean state_ready = GameState.getStatsTracker().placeBall(my_screen); // true if everything set up correctly
			
			
			if (buttonsReady == 0 || main_ready == 0 || !state_ready)
			{
				ready = false;
			}
			
		}
		else {
			ready = false;
		}

		return ready;
	}

	@Override
	protected void launch(float power, ScreenScale my_screen) {
		if (checkEffect(my_screen)) {
			if (GameState.lifecycleLogging) {Log.d(logTag, "Build Screen Appearing");}
			
			titleOverride = -1;
			textShown = false; // reset the text

			GameState.getStatsTracker().resetGameVariables();

			// call the parent launch
			super.launch(power, my_screen);
		}

	}

	@Override
	protected void settle() {
		// calls the parent version of settle
		super.settle();

		if (GameState.lifecycleLogging) {Log.d(logTag, "Build Screen Active");}
	}

	@Override
	protected void roll(float factor, ScreenScale my_screen) {
		super.roll(factor, my_screen);

		if (GameState.lifecycleLogging) {Log.d(logTag, "Build Screen Disappearing");}
	}

	@Override
	public void stop() {
		super.stop();

		if (GameState.lifecycleLogging) {Log.d(logTag, "Build Screen Completed");}
	}

	// updates the screen based on interaction with the user
	@Override
	public int resolve(Canvas event, ScreenScale my_screen) {
		int ret_flags = 0;
		int resolve_code = super.resolve(event, my_screen);

		if (resolve_code == 1) {
			buttons.resetAll(false);
		}
		else if (resolve_code == 4) {
			int next_shot = super.getShotIndex2() + 1;
			if (next_shot >= 3 || next_shot < 0) {
				next_shot = 0;
			}

			startReverse(next_shot, super.getLastSlot(), super.getLastTime(), super.getLastPower());
		}
		else if (isSettled()) {
			// if it is settled perform the check

			int button = buttons.drawAll(event, my_screen);
			if (button == 1) {
				if (GameState.getStatsTracker().getBackground() != null && GameState.getStatsTracker().getEditorMap() != null) {
					// The next sky index wraps to 0 when clampIndex changes it, as it does when
					// stepping past the last sky. The background sky and the map theme are both
					// set to the same index.
					int trial_sky = GameState.getStatsTracker().getBackground().getSkyIndex() + 1;
					int result_sky = SkyLayer.clampIndex(trial_sky);
					if (trial_sky != result_sky) {trial_sky = 0;}
					GameState.getStatsTracker().getBackground().updateSky(trial_sky, 1.0f);
					GameState.getStatsTracker().getEditorMap().setTheme(trial_sky);
				}
			}
			// Values 2, 16, 4 and 8 call the map's left, right, up and down moves, each only when
			// the map exists.
			if (button == 2) {
				if (GameState.getStatsTracker().getEditorMap() != null) {
					GameState.getStatsTracker().getEditorMap().moveLeft();
				}
			}
			if (button == 16) {
				if (GameState.getStatsTracker().getEditorMap() != null) {
					GameState.getStatsTracker().getEditorMap().moveRight();
				}
			}
			if (button == 4) {
				if (GameState.getStatsTracker().getEditorMap() != null) {
					GameState.getStatsTracker().getEditorMap().moveUp();
				}
			}
			if (button == 8) {
				if (GameState.getStatsTracker().getEditorMap() != null) {
					GameState.getStatsTracker().getEditorMap().moveDown();
				}
			}
			if (button == 32) {
				if (buttons != null) {
					if (GameState.getStatsTracker().getEditorMap() != null) {
						// Value 32 sets the cursor cell to the element the button group's flags select.
						// Value 64 below clears it to the base frame of the current fill type.
						GameState.getStatsTracker().getEditorMap().setTile(GameState.getStatsTracker().getEditorMap().getCursorX(), GameState.getStatsTracker().getEditorMap().getCursorY(), buttons.getFlags());
					}
				}
			}
			if (button == 64) {
				if (buttons != null) {
					if (GameState.getStatsTracker().getEditorMap() != null) {
						GameState.getStatsTracker().getEditorMap().setTileState(GameState.getStatsTracker().getEditorMap().getCursorX(), GameState.getStatsTracker().getEditorMap().getCursorY(), AnimationTable.getBaseFrameId(GameState.getStatsTracker().getEditorMap().getFillType()), 0);
					}
				}
			}
			// Values 128 and 256 enable or disable the group flag whose value is the map's current
			// fill type.
			if (button == 128) {
				if (buttons != null) {
					if (GameState.getStatsTracker().getEditorMap() != null) {
						buttons.enableFlag(GameState.getStatsTracker().getEditorMap().getFillType());
					}
				}
			}
			if (button == 256) {
				if (buttons != null) {
					if (GameState.getStatsTracker().getEditorMap() != null) {
						buttons.disableFlag(GameState.getStatsTracker().getEditorMap().getFillType());
					}
				}
			}
			// Values 2048/4096 add or remove a row and 512/1024 add or remove a column, each only
			// when the map's matching can-grow or can-shrink check allows it.
			if (button == 2048) {
				if (GameState.getStatsTracker().getEditorMap() != null) {
					if (GameState.getStatsTracker().getEditorMap().canGrowRows()) {
						GameState.getStatsTracker().getEditorMap().addRow();
					}
				}
			}
			if (button == 4096) {
				if (GameState.getStatsTracker().getEditorMap() != null) {
					if (GameState.getStatsTracker().getEditorMap().canShrinkRows()) {
						GameState.getStatsTracker().getEditorMap().removeRow();
					}
				}
			}
			if (button == 512) {
				if (GameState.getStatsTracker().getEditorMap() != null) {
					if (GameState.getStatsTracker().getEditorMap().canGrowCols()) {
						GameState.getStatsTracker().getEditorMap().addColumn();
					}
				}
			}
			if (button == 1024) {
				if (GameState.getStatsTracker().getEditorMap() != null) {
					if (GameState.getStatsTracker().getEditorMap().canShrinkCols()) {
						GameState.getStatsTracker().getEditorMap().removeColumn();
					}
				}
			}

			// The map is reset with false, then the screen reverses to shot 0 with zero slot, time
			// and power.
			if (button == 8192) {
				if (GameState.getStatsTracker().getEditorMap() != null) {
					GameState.getStatsTracker().getEditorMap().reset(false);
				}
				super.startReverse(0, 0, 0L, 0.0f);
			}

			// The map is exported before the reverse to shot 0, and 2 is returned so the caller
			// learns of the export.
			if (button == 16384) {
				GameState.getStatsTracker().exportEditorMap();
				super.startReverse(0, 0, 0L, 0.0f);
				
				ret_flags = 2;
					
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
		
		if (GameState.hasFlags(flags, 1)) {
			launch(1.0f, my_screen);
		}
		if (GameState.hasFlags(flags, 2)) {
		}
		if (GameState.hasFlags(flags, 4)) {
			roll(Shot.fullFactor, my_screen);
		}
		if (GameState.hasFlags(flags, 8)) {
			ret_flags = 1;
		}
		if (GameState.hasFlags(flags, 16)) {
			if (isSettled()) {
				roll(slowFactor, my_screen);
			}
			else if (isStopped()) {				
				reset();
			}
		}
		if (GameState.hasFlags(flags, 32)) {
			if (buttons != null) {
				buttons.update(index, my_screen, isReturning(), isSettled(), 1f, this.buttonFlags);
			}

			// update the live map
			if (GameState.getStatsTracker().getEditorMap() != null) {				
				GameState.getStatsTracker().getEditorMap().update(index, my_screen, false, GameState.getStatsTracker().getBall());
			}
			
		}
		if (GameState.hasFlags(flags, 64)) {
		}
		if (GameState.hasFlags(flags, 128)) {
		}
		if (GameState.hasFlags(flags, 256)) {
		}
		if (GameState.hasFlags(flags, 512)) {
		}
		if (GameState.hasFlags(flags, 1024)) {
		}
		if (GameState.hasFlags(flags, 2048)) {
		}
		if (GameState.hasFlags(flags, 4096)) {
		}
		if (GameState.hasFlags(flags, 8192)) {
		}
		if (GameState.hasFlags(flags, 16384)) {
		}
		if (GameState.hasFlags(flags, 32768)) {
		}


		// store the flags
		frameFlags = ret_flags;
		return ret_flags;
	}

	// draws the map and the buttons to the screen
	@Override
	public boolean checkCollision(SpriteRenderer renderer, Canvas event, boolean matrix_set) {

		if (super.checkCollision(renderer, event, matrix_set)) {

			if (GameState.getStatsTracker().getEditorMap() != null) {
				GameState.getStatsTracker().getEditorMap().drawTiles(renderer, GameState.getStatsTracker().getTouchState(), this.getFraction(), true);
			}
			else {
				Log.d("Builder", "NOT Drawing Map - null");
			}

			if (buttons != null) {
				buttons.drawBoxes(renderer, event, true, getFraction());
				buttons.drawFocus(renderer, event, true, getFraction(), buttonFlags);
				buttons.drawUnderlays(renderer, event, true, getFraction());
				return true;
			}

		}
		
		return false;
	}

	@Override
	public int getShotIndex() {
		int index = -1;
		if (titleOverride == -1) {
			if (!textShown) {
				textShown = true;
				index = R.string.builderscreen_text;
			}
		}
		else {
			index = titleOverride;
		}

		return index;
	}

}
