/*
 * Keeps the three stars of the level result row and drives them as a group. Each star is built for
 * its column 0 to 2 and set up lazily through advanceCollect until allStarsReady holds. After
 * that, the stars are grown in or hollowed out by updateStars, collectAll or retractAll.
 * updateStars is the per-frame entry: it turns its selected flag into per-star flags, starts the
 * matching animation and then steps every star. Index accessors give 0, false or null for an index
 * outside 0 to 2 instead of throwing.
 */
package com.velraria.ballsup.ball;

import android.util.Log;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;

/**
 * Manages the Collected Stars Display And Removal.
 */

public class CollectedStarManager {
	
    private CollectedStar[] stars = new CollectedStar[3];
    /**
     * Per-star wish for this frame; updateStars overwrites every entry from its selected argument
     * before acting on them.
     */
    private boolean[] starFlags = new boolean[3];
    int activeIndex;
	
	public CollectedStarManager() {
		for (int i = 0; i < stars.length; i++) {
			starFlags[i] = false;
			// The array index becomes the star's column, which picks its entry edge and how many
			// collected stars it needs to show as collected.
			stars[i] = new CollectedStar(i, CollectedStar.State.COLLECTED.ordinal(), true);
		}
		activeIndex = -1;
	}

	/**
	 * Guards every indexed access: bounds of the array plus a non-null slot.
	 */
	private boolean isValidIndex(int index) {
		if (stars != null && index >= 0 && index < stars.length && stars[index] != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checking index 0 first means an empty or null array reports not ready; after that a single
	 * star that is not ready makes the result false.
	 */
	public boolean allStarsReady() {
		boolean ready = false;
		if (isValidIndex(0)) {
			ready = true;
			for (int i = 0; i < stars.length; i++) {
				if (!stars[i].isReady()) {
					ready = false;
				}
			}
		}
		return ready;
	}

	/**
	 * Returns true only on the pass where every valid star's advanceCollect reports ready; once
	 * all stars are already ready it skips the work and returns false.
	 */
	public boolean animateAll(ScreenScale scale) {
		
		boolean result = false;
		
		if (!allStarsReady()) {
			result = true;
			for (int i = 0; i < stars.length; i++) {
				if (isValidIndex(i)) {
					if (!stars[i].advanceCollect(scale)) {
						result = false;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Stars that are still being set up are ignored. The startUp and startDown flags go straight
	 * to startCollect, where true lets a star that is hollowing or hollowed reverse into
	 * collecting.
	 */
	public void collectAt(int index, float duration, boolean startUp, boolean startDown, ScreenScale scale) {
		if (isValidIndex(index) && stars[index].isReady()) {
			stars[index].startCollect(duration, scale, startUp, startDown);
		}
	}
	
	public void uncollectAt(int index,float duration, boolean startUp, boolean startDown, ScreenScale scale) {
		if (isValidIndex(index) && stars[index].isReady()) {
		stars[index].startHollowing(duration, scale, startUp, startDown);
		}
	}
	
	/**
	 * The count goes to every ready star, even one already collecting, because each star chooses
	 * its frame from it on every step. For example, a count of 2 shows columns 1 and 2 as
	 * collected and column 0 as hollow.
	 */
	public void collectAll(float duration, ScreenScale scale, int collectedCount) {
		for (int i = 0; i < stars.length; i++) {
			if (stars[i] != null && stars[i].isReady()) {
				stars[i].setCollectedCount(collectedCount);
				if (!stars[i].isCollecting() && !stars[i].isCollectDone()) {
					this.collectAt(i, duration, true, true, scale);
					Log.d("GameOver", "Collected Star " + Integer.toString(i) + " Appearing");
				}
			}
		}
	}
	
	public void retractAll(float duration, ScreenScale scale) {
		for (int i = 0; i < stars.length; i++) {
			if (stars[i] != null && stars[i].isReady()) {
				// Stars already hollowing or hollowed are skipped, so repeated calls do not
				// restart the shrink.
				if (!stars[i].isHollowing() && !stars[i].isHollowed()) {
					this.uncollectAt(i, duration, true, true, scale);
					Log.d("GameOver", "Collected Star " + Integer.toString(i) + " Disappearing");
				}
			}
		}
	}
	
	public CollectedStar getStar(int index) {
		return isValidIndex(index) ? stars[index] : null;
	}
	
	/**
	 * 
	 * @param elapsed  - elapsed time since last frame
	 * @param scale
	 * @param selected - collect the stars when set, hollow them out otherwise
	 */
	public boolean updateStars(long elapsed, ScreenScale scale, boolean selected, float collectTime) {
		boolean result = true;
		if (!allStarsReady()) {
			animateAll(scale);
		}
		if (allStarsReady()) {
			if (!selected) {
				for (int i = 0; i < stars.length; i++) {
					starFlags[i] = false;
				}
			} else {
				for (int i = 0; i < stars.length; i++) {
				starFlags[i] = true;
				}
			}
			
			/* Step through each of the Stars */
			for (int i = 0; i < stars.length; i++) {
				if (stars[i] != null) {
					        
				// Release a new star if flagged
				if (starFlags[i] && !stars[i].isCollectDone() && !stars[i].isCollecting()) {
					// Only a star that is neither collecting nor done gets a new collect, so a
					// running grow-in is not restarted each frame.
					collectAt(i, collectTime, true, true, scale);
				}
				// Hollow out the star if not flagged
				if (!starFlags[i]) {
					// Called every frame while unselected; startHollowing ignores stars already
					// hollowing or hollowed.
					uncollectAt(i , collectTime, true, true, scale);
				}
				
				// A selected, fully collected star gets its part configured again; any other star
				// has its part stopped.
				if (starFlags[i] && (this.getStar(i)  != null && this.getStar(i).isCollectDone())) {
					this.getStar(i).configure(true, false, 0);						
				} else {
					this.getStar(i).get(0).stop();
				}
			
				// Stepping comes last, so it sees the state changes made above in the same frame.
				stars[i].stepAll((int)elapsed, scale, false);    // Step The Star
				}
				
			}

		}
		return result;
	}
	/************************************************************************
	 * Is a CollectedStars Pickup Going On
	 * @param index
	 * @return
	 */
	public boolean isPickedUp(int index) {
		
		boolean picked = false;
		
		if (stars != null && index >= 0 && index < stars.length && stars[index] != null) {
			picked = stars[index].isPickedUp();
		}
		
		return picked;
	}
	
	/************************************************************************
	 * Clear a CollectedStars Pickup Flag
	 * @param index
	 */
	public void clearPickedUp(int index) {
		
		if (stars != null && index >= 0 && index < stars.length && stars[index] != null) {
			stars[index].clearPickedUp();
		}
	}
	
	public float getOffsetX(int index) {
		float x = 0;
		
		if (stars != null && index >= 0 && index < stars.length && stars[index] != null) {
			x = stars[index].getOffsetX();
		}
		
		return x;
	}
	
	public float getOffsetY(int index) {
		float y = 0;
		
		if (stars != null && index >= 0 && index < stars.length && stars[index] != null) {
			y = stars[index].getOffsetY();
		}
		
		return y;
	}
	
	public void render(SpriteRenderer renderer, Canvas canvas, boolean first, float alpha) {
		if (stars != null) {
			Log.d("Stars", "Drawing " + Integer.toString( stars.length) + " Collected Stars");
			for (int i = 0; i < stars.length; i++) {
				if (stars[i] != null) {
					if (!stars[i].isHollowed()) {
						Log.d("Stars", "Calling Render Star for " + Integer.toString(i));
						stars[i].applyAll(renderer, canvas, first, false, alpha);
					}
					// first is cleared after star 0 whether or not that star was drawn, so no
					// later star can receive it.
					first = false;
				}
			}
		}
	}

}
