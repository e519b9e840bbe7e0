package com.velraria.ballsup.ball;

import com.velraria.ballsup.animation2.Easing;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.ui.QuadGroup;
import com.velraria.ballsup.tiles.TileTable;

/**
 * Star shown in one of three columns. startCollect and startHollowing each leave exactly one of
 * the four progress flags set, and stepAll moves collecting to collect-done and hollowing to
 * hollowed.
 */
public class CollectedStar extends QuadGroup {

	/**
	 * MAX only bounds the valid states. The constructor clamps any state at or above it.
	 */
	public static enum State {
		COLLECTED(), 
		HOLLOW(),
		MAX();
	}
	
	int side;
	private boolean isHollowed;
	private boolean isCollecting;
	private boolean isCollectDone;
	private boolean isHollowing;
	
	int collectedCount;

	float scaleA;
	float scaleB;
	float scaleC;
	
	float baseScale;
	float scale;
	long pulseTime;
	long pulsePeriod;
	float pulseAmount;
	
	float angleMin;
	float angleMax;
	float spinSpeed;
	long spinTime;
	long spinPeriod;
	float angle;
		
	long elapsedTime;
	long duration;
	
	boolean pickedUp;
	long sparkleTimer;
	
	private int state;
	private float targetX;
	private float targetY;
	private float offsetX;
	private float offsetY;
	
	/**
	 * Row order follows State: row 0 (COLLECTED) is the collected tile and row 1 (HOLLOW) is the
	 * missed tile, so a State ordinal can be used as a frame index.
	 */
	private int[][] frameData = {
		{TileTable.TileId.LEVELDONE_STAR_COLLECTED.ordinal(), 0,0,0,0},
		{TileTable.TileId.LEVELDONE_STAR_MISSED.ordinal(), 0,0,0,0}
	};

/**
 * column becomes side, expected to be 0, 1 or 2. state is clamped into [0, MAX-1], so 5 becomes 1
 * and -3 becomes 0. All scales stay 1 until setupTrajectory runs.
 */
public CollectedStar(int column, int state, boolean invert) {
	super(1, invert, false, 0);
		this.side = column;
		this.isHollowed = false;
		this.isCollecting = false;
		this.isCollectDone = false;
		this.isHollowing = false;

		this.scaleA = 1f;
		this.scaleB = 1f;
		this.scaleC = 1f;
		
		this.baseScale = 1f;
		this.scale = 1f;
		this.pulseTime = 0;
		this.pulsePeriod = 2000;
		this.pulseAmount = 1f;
		
		this.angleMin = -150f;
		this.angleMax = 150;
		this.spinSpeed = 0;
		this.spinTime = 0;
		this.spinPeriod = 3000;
		this.angle = 0;
		
		this.pickedUp = false;
		this.sparkleTimer = 2000;
		
		// state should never be bigger then the max state, if it is correct it
		if (state >= State.MAX.ordinal()) {
			state = State.MAX.ordinal() - 1;
		}
		
		this.state = (state >= 0 ? state : 0);
		
		this.targetX = 1f;
		this.targetY = 1f;
		this.offsetX = 0;
		this.offsetY = 0;

	}
	
	public float getOffsetX() {
		return offsetX;
	}
	
	public float getOffsetY() {
		return offsetY;
	}

   /**
    * stepAll compares this per side: side 2 shows collected from 1, side 1 from 2, and side 0 only
    * from 3.
    */
   public void setCollectedCount(int collected) {
	   this.collectedCount = collected;
   }

	/**
	 * The fit factor is the smaller of the height and width scales, capped at 0.75. Heights 0.9
	 * and widths 0.6 give 0.6, and two values of 1.2 give 0.75.
	 */
	public void setupTrajectory(ScreenScale scale) {
		
		final int[][] used = frameData;
		
		float scaleHeight = FrameSequence.computeHeightScale(0, frameData, 25, scale);
		float scaleWidth = FrameSequence.computeWidthScale(0, frameData, 25, scale);
		
		float bestFit = (scaleHeight < scaleWidth ? scaleHeight : scaleWidth);
		if (bestFit > 0.75f) {
			bestFit = 0.75f;
		}
		float scaledHeight = FrameSequence.computeScaledFrameWidth(0, frameData, bestFit, scale);
		
		this.scaleA = 0.6f;
		this.scaleB = 1.1f;
		this.scaleC = 0.75f;
		
		this.baseScale = bestFit;
		this.scale = bestFit;
		this.pulseTime = 0;
		this.pulsePeriod = 2000;
		this.pulseAmount = 1f;
		
		this.angleMin = -150f;
		this.angleMax = 150;
		this.spinSpeed = 0;
		this.spinTime = 1500;
		this.spinPeriod = 3000;
		this.angle = 0;			
		
		final int[][] frames = frameData;
		int statUsed = State.COLLECTED.ordinal();
		float x0 = 0f;
		float y0 = bestFit * x0;
		float vx1 = 0f;
		float vy1 = 0f;
		// Side 0 gets a positive vx1, side 2 a negative one, and side 1 keeps 0, so its startX
		// stays 0.
		if (side == 0) {
			vx1 = 1f * scaledHeight;
		}
		if (side == 2) {
			vx1 = -(1f * scaledHeight);
		}
		// Start position just outside the screen edge the star comes from
		float startX = 0f;
		// A negative vx1 starts half a frame past getMinX and a positive one half a frame past
		// getMaxX. Side 1 instead starts half a frame above getMaxY.
		if (vx1 < 0) {
			startX = scale.getMinX() - scaledHeight * 0.5f;
		}
		if (vx1 > 0) {
			startX = scale.getMaxX() + scaledHeight * 0.5f;
		}
		vy1 = scale.scaleY(-0.25f);
		float startY = vy1;
		if (this.side == 1) {
			startY = scale.getMaxY() + scaledHeight * 0.5f;
		}
		
		// Initialise the shape vertices
		super.setVertex(0, 0, startX, startY, y0, 0, 1,1,1,1);
		super.setVertex(0, 1, vx1, vy1, bestFit, 0, 1,1,1,1);
		
		float stateW = FrameSequence.computeScaledFrameWidth(statUsed, frames, bestFit, scale);
		float stateH = FrameSequence.computeScaledFrameHeight(statUsed, frames, bestFit, scale);
		// The target holds the COLLECTED frame size. The offsets returned by getOffsetX/Y are vx1
		// and vy1, or 0 before the first setup.
		this.targetX = stateW; 
		this.targetY = stateH;
		this.offsetX = vx1;
		this.offsetY = vy1;
			
	}
	
	/**
	 * Builds the part only while it is not ready. The trajectory and scale values are set before
	 * buildPart and activate. Once the part is ready, calls only report readiness.
	 */
	public boolean advanceCollect(ScreenScale scale) {
		
		if (!super.isReady()) {
			this.setupTrajectory(scale);
			super.buildPart(
					0, 			/* Body Index */
					false, 		/* Animation */
					0, 			/* Edge */
					super.getMirror(), 			/* Mirror */
					frameData, 	/* Frame Data */
					0,				/* Random click time gap */
					true, 		/* repeat */
					false, 	/* Reverse */
					500, 			/* Step Time */
					0,			    /* Path Type */
					scale);
			super.activate();
		}
		
		return super.isReady();
	}
	
	/*****************************************************************************************
	 * Start the collect (grow in) animation of the star
	 * 
	 * @param timeSecs	seconds to collect over
	 * @param scale		the screen scale
	 * @param startUp	start even if the star is still hollowing out
	 * @param startDown	start even if the star is already hollowed out
	 * @return true if the star is already collecting or collected
	 */
	public boolean startCollect(float timeSecs, ScreenScale scale, boolean startUp, boolean startDown) {

		boolean ready = false;
		boolean fire = false;

		if (!this.isCollecting() && !this.isCollectDone()) {
			if (this.isHollowing() ) {
				if (startUp) {
					fire = true;
				}
			} else if (this.isHollowed()) {
				if (startDown) {
					fire = true;
				}
				// These reset values apply whenever the star is hollowed, even when startDown is
				// false and no animation starts.
				this.scaleA = 0.75f;
				this.scaleB = 2f;
				this.scaleC = 0.75f;
				this.pulseTime = 0;
				this.pulsePeriod = 2000;
				this.pulseAmount = 0f;
				this.angleMin = -150f;
				this.angleMax = 150;
				this.spinSpeed = 0;
				this.spinTime = 1500;
				this.spinPeriod = 3000;
				this.angle = 0;
			} else {
				fire = true;
			}
			
			if (fire) {
				this.pickedUp = false;
				this.elapsedTime = 0;
				// Seconds to milliseconds, so 0.5 gives 500.
				this.duration = (long) (1000 * timeSecs);
				this.isCollecting = true;
				this.isHollowing = false;
				this.isCollectDone = false;
				this.isHollowed = false;
				
				super.playPart(
						0, /* Body index */
						0, /* Frame Start */
						1, /* Frame End */
						timeSecs, /* Duration in seconds */
						false, /* Random Start */
						true, /* Forward */
						true, /* Fill Spaces */
						false, /* Edges */
						scale);
			}
		} else {
			ready = true;
		}
		return ready;
	}
	
	/**
	 * Mirror of startCollect. It returns true only when the star is already hollowing or hollowed.
	 * An in-progress collect is interrupted only with startUp, and a finished collect only with
	 * startDown.
	 */
	public boolean startHollowing(float timeSecs, ScreenScale scale, boolean startUp, boolean startDown) {

		boolean ready = false;
		boolean fire = false;


		
		if (!this.isHollowing() && !this.isHollowed()) {
			if (this.isCollecting() ) {
				if (startUp) {
					fire = true;
				}
			} else if (this.isCollectDone() && !startDown){
				fire = false;
			} else {
				fire = true;
			}
			
			if (fire) {
				this.elapsedTime = 0;
				this.duration = (long) (1000 * timeSecs);
				this.isCollecting = false;
				this.isHollowing = true;
				this.isCollectDone = false;
				this.isHollowed = false;
				
				// Plays frames 1 to 0, the reverse of the collect.
				super.playPart(
						0, /* Body index */
						1, /* Frame Start */
						0, /* Frame End */
						timeSecs, /* Duration in seconds */
						false, /* Random Start */
						true, /* Forward */
						true, /* Fill Spaces */
						false, /* Edges */
						scale);
			}
		} else {
			ready = true;
		}
		return ready;
	}

	public boolean isCollecting() {
		return this.isCollecting;
	}
	
	public boolean isCollectDone() {
		return this.isCollectDone;
	}
	
	public boolean isHollowing() {
		return this.isHollowing;
	}
	
	public boolean isHollowed() {
		return this.isHollowed;
	}
	
	@Override
	public boolean stepAll(int timeSinceLastFrame, ScreenScale scale, boolean premature) {
		
		if (!super.isReady()) {  // First run sets up the star
			this.advanceCollect(scale);
		}
		
		if (super.isReady()) {
			
			// These checks run before the growth block, so that block only sees isCollecting or
			// isHollowing while isChildMoving(0) returns true.
			if (this.isCollecting() && !super.isChildMoving(0)) {
				this.isCollecting = false; 		// Set when we first get here - and hold here
				this.isCollectDone = true; 
			}
			
			if (this.isHollowing() && !super.isChildMoving(0)) {
				this.isHollowing = false; 		// Set when we first get here - and hold here
				this.isHollowed = true; 
			}
			
			// Determine which state should be visible - if we have all 
			// the stars we shouldn't be HOLLOW
			int stat = State.COLLECTED.ordinal();
			
			// With collectedCount 2, sides 2 and 1 show collected and side 0 shows hollow.
			if (this.side == 2 && this.collectedCount <= 0) {
				stat = State.HOLLOW.ordinal();
			}
			if (this.side == 1 && this.collectedCount <= 1) {
				stat = State.HOLLOW.ordinal();
			}
			if (this.side == 0 && this.collectedCount <= 2) {
				stat = State.HOLLOW.ordinal();
			}
			
			// state is rewritten on every ready step, so the constructor value only matters before
			// the first one.
			this.state = stat;
			
			super.seekPartFrame(0, stat);
			
			float deltaTime = 1.0f;
			
			if (!(this.isCollecting() || this.isHollowing())) {
			 // We are not using the collection growth , so it's 1x the base scale
			} else {
				
				// using the  collection / hollow out growth 
				this.elapsedTime += timeSinceLastFrame;
				float progress = 0;
				
				// Clamping keeps progress within [0, 1]. With duration 1000 and elapsed 250, a
				// collect gives 0.25 and a hollow gives 0.75.
				if (this.elapsedTime >= this.duration) {
					this.elapsedTime = this.duration;
				}
				
				if (this.isCollecting) {
					progress = (float)this.elapsedTime / (float)this.duration;
					
				} else {
					progress = (float)(this.duration - this.elapsedTime) / (float)this.duration;

				}
				deltaTime = progress;
							
			}
			
			// A hollowed star keeps its last scale and rotation.
			if (!this.isHollowed) {
				
				this.pulseTime += timeSinceLastFrame;
				
				// Each period swaps the end points, so scaleC swings back and forth between them.
				// With scaleA 0.6 and scaleB 1.1, an amount of 0.5 gives 0.85.
				if (this.pulseTime >= this.pulsePeriod) {
					this.pulseTime -= this.pulsePeriod;
					float temp = this.scaleA;
					this.scaleA = this.scaleB;
					this.scaleB = temp;
				}
				
				float amount = Easing.easeInOutSine((float) this.pulseTime / (float)this.pulsePeriod, 0, 1f, 1f);
				this.scaleC = this.scaleA + ((this.scaleB - this.scaleA) * amount);

				
				// baseScale 0.75, scaleC 1.1 and full progress give 0.825. A HOLLOW star skips the
				// pulse.
				this.scale = this.scaleC * (deltaTime * this.baseScale);
				
				if (stat == State.HOLLOW.ordinal()) {
					this.scale = deltaTime * baseScale;
				}
				super.get(0).setScale(this.scale);
	
				// Handle the Spinning Star Angles
				this.spinTime += timeSinceLastFrame;
				
				// The same swap makes spinSpeed sweep between -150 and 150 degrees per second.
				if (this.spinTime >= this.spinPeriod) {
					this.spinTime -= this.spinPeriod;
					float tempAng = this.angleMin;
					this.angleMin = this.angleMax;
					this.angleMax = tempAng;
				}
				
				float wobble = Easing.easeInOutSine((float) this.spinTime / (float)this.spinPeriod, 0, 1f, 1f);
				this.spinSpeed = this.angleMin + ((this.angleMax - this.angleMin) * wobble);
				
				
				// At 150 degrees per second, a 16 ms frame adds 2.4 degrees.
				this.angle = this.angle + (this.spinSpeed * timeSinceLastFrame * 0.001f);

				// k caps the wrapping at 5 additions and 10 passes in total. The second loop only
				// gets the passes the first one left.
				int k = 10;
				while (this.angle < -180f && k > 5) {
					this.angle = this.angle + 360f;
					k--;
				}
				while (this.angle > 180f && k > 0) {
					this.angle = this.angle - 360f;
					k--;
				}
				
				super.get(0).setRotation(this.angle);
			}
			
			/*
			 * If the collect animation is done and the star shows as collected, give it a sparkle at random times
			 */
			if (this.isCollectDone() && this.state == State.COLLECTED.ordinal()) {
				// While the star is collected and done, pickedUp is raised at random gaps of 1500
				// to 4000 ms. It stays set until clearPickedUp or the next startCollect.
				this.sparkleTimer -= timeSinceLastFrame;
				if (this.sparkleTimer < 0) {
					this.pickedUp = true;
					this.sparkleTimer = (long) ((float) Math.random() * 2500f + 1500f);
				}
			} 
			
			super.stepAll(timeSinceLastFrame, scale, premature);
			
		}
		
		// This method returns false on every path.
		return false;
		}

   public boolean isPickedUp() {
	   return pickedUp;
   }
   
   public void clearPickedUp() {
	   this.pickedUp = false;
   }
}
