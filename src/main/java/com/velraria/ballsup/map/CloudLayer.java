package com.velraria.ballsup.map;

import android.opengl.Matrix;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.physics.BodyList;
import com.velraria.ballsup.physics.FrameSequence;
import com.velraria.ballsup.physics.StrokeController;
import com.velraria.ballsup.tiles.TileTable;

//	A single cloud piece that drifts sideways and
//	wraps around as the screen scrolls


public class CloudLayer extends BodyList {
	
	
	
	/**
	 * Order must match the rows of cloudTable, since an ordinal is used as a row index. MAX is the
	 * count and the clamp limit.
	 */
	public enum CloudType {

		 BASE_CLOUD_1
		,BASE_CLOUD_2
		,BASE_CLOUD_3
		,BASE_CLOUD_4

		,TOP_CLOUD_1
		,TOP_CLOUD_2
		,TOP_CLOUD_3
		,TOP_CLOUD_4
		,TOP_CLOUD_5
		,TOP_CLOUD_6
		,TOP_CLOUD_7
		,TOP_CLOUD_8

		,MAX
	}
	
	float posX, posY, scale;
	float startX, endX;
	int moveElapsed, moveDuration, pauseElapsed, pauseDuration;
		
	private boolean isActive;
	
	/**
	 * One row per CloudType in the same order; column 0 holds the tile id used for texRect.
	 */
	private int cloudTable[][] = {

		{ TileTable.TileId.BASE_CLOUD_1.ordinal(),	0,	0,	0,	0,	 },
		{ TileTable.TileId.BASE_CLOUD_2.ordinal(),	0,	0,	0,	0,	 },
		{ TileTable.TileId.BASE_CLOUD_3.ordinal(),	0,	0,	0,	0,	 },
		{ TileTable.TileId.BASE_CLOUD_4.ordinal(),	0,	0,	0,	0,	 },
		

		{ TileTable.TileId.TOP_CLOUD_1.ordinal(),	0,	0,	0,	0,	 },
		{ TileTable.TileId.TOP_CLOUD_2.ordinal(),	0,	0,	0,	0,	 },
		{ TileTable.TileId.TOP_CLOUD_3.ordinal(),	0,	0,	0,	0,	 },
		{ TileTable.TileId.TOP_CLOUD_4.ordinal(),	0,	0,	0,	0,	 },
		{ TileTable.TileId.TOP_CLOUD_5.ordinal(),	0,	0,	0,	0,	 },
		{ TileTable.TileId.TOP_CLOUD_6.ordinal(),	0,	0,	0,	0,	 },
		{ TileTable.TileId.TOP_CLOUD_7.ordinal(),	0,	0,	0,	0,	 },
		{ TileTable.TileId.TOP_CLOUD_8.ordinal(),	0,	0,	0,	0,	 },
	};
	
	
	
	private boolean ready = false;	
	boolean moving = false;
	boolean pausing = false;
	
	/**
	 * Keeps a type inside the table, e.g. -3 becomes 0 and 20 becomes 11.
	 */
	public static int clampIndex( int index ) {

		if( index < 0) {
			index = 0;
		}

		if( index >= CloudType.MAX.ordinal() ){
			index = CloudType.MAX.ordinal() - 1;
		}

		return index;
	}
	

	/**
	 * Filled by prepare at unit scale: [type][0] is width and [type][1] is height. placeCloud
	 * multiplies them by its own scale.
	 */
	private float[][] cloudSizes = new float[ CloudType.MAX.ordinal() ][ 0 + 2 ]; // width/height

	float[] transform = new float[16];
	float[] texRect = new float[4];
	float[] tint = new float[4];



	/**
	 * Stays -1 until prepare or selectCloud stores a clamped type.
	 */
	int cloudIndex = -1;



	protected float[][] uvCoords = new float[ 0 + 4 ][ 0 + 8 ];

	
	private void resetUvs() {
		
		for( int i1 = 0; i1 < 4; ++i1 ) {		

			uvCoords[ i1 ][0] = 0.0f;
			uvCoords[ i1 ][1] = 0.0f;
			uvCoords[ i1 ][2] = 1.0f;
			uvCoords[ i1 ][3] = 0.0f;
			uvCoords[ i1 ][4] = 1.0f;
			uvCoords[ i1 ][5] = 1.0f;
			uvCoords[ i1 ][6] = 1.0f;
			uvCoords[ i1 ][7] = 1.0f;
		}
	}	
	

	
	public CloudLayer(){
		
		super();		
		resetUvs();
		
		deactivate();
	}
	
	
	public void deactivate(){
				
		isActive = false;
	}

	public void activate(){
		
		isActive = true;
	}

	/**
	 * This only ever clears isActive and never sets it. After a failed check the layer stays
	 * inactive until prepare calls activate().
	 */
	public boolean isLoaded(){


		if( super.size() != 1 ) {

			isActive = false;
		}
		else{


			for (int idx = 0; idx < super.size(); idx++ ) {

				if(super.get(idx).isReady() == false ){

					isActive = false;
				}
			}

		}

		return isActive;
	}
	
	
	public boolean selectCloud( int cloudIndex ){

		boolean isSwitched = false;
		
		if( this.isLoaded() ){
			
			if(super.get(0) != null){

				// The parameter shadows the field; it is clamped before being stored and used as a
				// row index.
				cloudIndex = clampIndex( cloudIndex );
				this.cloudIndex = cloudIndex;

				TileTable.fillTileQuad( texRect, cloudTable[cloudIndex][0] );
				
				isSwitched = super.get(0).seekFrame( cloudIndex );
			}			
		}
			
		return isSwitched;
	}
		
	public boolean isPrepared(){
		
		return ready;
	}
		
	
	/**
	 * Prepare the cloud stroke and work out
	 * the scaled size of each cloud
	 * 
	 * @param startCloudIndex cloud to select first
	 * @param scale screen scale
	 * @return true when the stroke was set up
	 */
	
	protected boolean prepare( int startCloudIndex, ScreenScale scale ){
		

		int cloudIndex = -1;

		
		// Forces exactly one controller. Any change to the list deactivates the layer until
		// preparation finishes.
		while( super.size() < 1 ){

			super.add( new StrokeController(true) );						
			this.deactivate();
		}

		while( super.size() > 1 ){

			super.removeAt( super.size() -1  );						
			this.deactivate();
		}

		
		cloudIndex = clampIndex( startCloudIndex );
		
		ready = false;

		boolean isCreated = false;

		if( cloudTable.length > 0 ){


			super.get(0).reset();
			super.get(0).configure(
					0, false,
					0, true,
					 cloudTable, 0,
					 100, true,
					 false, uvCoords[0][0], uvCoords[0][1], uvCoords[0][2],
					uvCoords[0][3], uvCoords[0][4], uvCoords[0][5], uvCoords[0][6], uvCoords[0][7],
					scale,
					uvCoords
					);

			
			for( int i1 = 1; i1 < cloudTable.length; ++i1 ) {		

				super.get(0).addFrame( i1, 100 );				
			}
		
			super.get(0).seekFrame( cloudIndex );
			this.cloudIndex = cloudIndex;
			
			
			TileTable.fillTileQuad( texRect, cloudTable[cloudIndex][0] );
			super.get(0).getTrail().setCurrentFrame( 0 );
			

			//	Compute sizes here
			float widthScale = 1.0f;
			float heightScale = 1.0f;

			// Sizes are computed for every row, not just the selected one, so any type can be
			// placed later without recomputing.
			for( int nIndex = 0; nIndex < cloudTable.length; ++nIndex ){

				float width = FrameSequence.computeScaledFrameWidth( nIndex, cloudTable, widthScale, scale );
				float height = FrameSequence.computeScaledFrameHeight( nIndex, cloudTable, heightScale, scale );

				cloudSizes[ nIndex][0] = width;
				cloudSizes[ nIndex][1] = height;
			}



			//	Activate now
			this.activate();
			isCreated = true;

		}
				
		
		return isCreated;
	}
		


	/**
	 * Returns the scaled cloud height, or 0.1 when the layer could not be loaded. Above or below
	 * takes precedence, because it clears left and right before they are tested.
	 */
	public float placeCloud(	int cloudType ,
								boolean placeAbove,
								boolean placeBelow,
								boolean placeLeft,
								boolean placeRight,
								boolean useStartX,
								float startX,
								boolean useStartY,
								float startY,
								boolean animateIn,
								boolean animateBeside,
								float scale,
								float alpha,
								ScreenScale screenScale ){

		float height = 0.1f;

		if( this.isLoaded() == false ){

			this.prepare( cloudType, screenScale );
		}
		

		if( this.isLoaded() ){

			boolean startMoving = false;

			this.selectCloud( cloudType );

			if( alpha < 0.0f ){

				alpha = 0.0f;
			}

			// Alpha ends up in 0..1, e.g. -0.3 becomes 0 and 1.4 becomes 1.
			float clampedAlpha = alpha > 1.0f ? 1.0f : alpha;

			tint[0] = 1.0f;
			tint[1] = 1.0f;
			tint[2] = 1.0f;
			tint[3] = clampedAlpha;

			Matrix.setIdentityM(transform, 0);


			//	Scale the cloud's size
			float cloudWidth = cloudSizes[ cloudIndex ][0] * scale;
			height = cloudSizes[ cloudIndex ][1] * scale;


			//	Above or below takes a random x
			if (placeAbove || placeBelow) {

				animateIn = true;
				placeLeft = false;
				placeRight = false;
			}

			//	Left or right takes a random y and starts the cloud moving
			if (placeRight || placeLeft) {

				animateBeside = true;
				placeAbove = false;
				placeBelow = false;
				startMoving = true;
			}


			if (useStartX == false) {

				if (animateIn) {

					// Random x within ±maxX of the centre.
					float offset = screenScale.getMaxX() * (float) Math.random();
					startX = Math.random() < 0.5 ? -offset : offset;
				}
				else if (placeLeft) {

					// Half the cloud width past the left edge, so the cloud starts fully off
					// screen.
					startX = screenScale.getMinX() - 0.5f * cloudWidth;
				}
				else if (placeRight) {

					startX = screenScale.getMaxX() + 0.5f * cloudWidth;
				}
				else {

					startX = 0.0f;
				}
			}


			// Only clouds placed at the left or right start moving, towards a random x within
			// ±maxX.
			if (startMoving) {

				float offset = screenScale.getMaxX() * (float) Math.random();
				float target = Math.random() < 0.5 ? -offset : offset;

				moving = true;
				this.startX = startX;
				endX = target;
				moveElapsed = 0;
				// 0.60..1.00 of 4 s, giving 2400..4000 ms.
				moveDuration = (int)( ((float) Math.random() * 0.40f + 0.60f) * 4.0f * 1000.0f );
			}


			if (useStartY == false) {

				if (animateBeside) {

					float offset = screenScale.getMaxY() * (float) Math.random();
					startY = Math.random() < 0.5 ? -offset : offset;
				}
				else if (placeBelow) {

					startY = screenScale.getMinY() - 0.5f * height;
				}
				else if (placeAbove) {

					startY = screenScale.getMaxY() + 0.5f * height;
				}
				else {

					startY = 0.0f;
				}
			}


			posX = startX;
			posY = startY;
			this.scale = scale;


			// Move the cloud to the initial position
			transform[12] = screenScale.unscaleX( posX );
			transform[13] = screenScale.unscaleY( posY );

			// Scale the cloud width and height
			transform[0] = cloudWidth / screenScale.getSpanX();
			transform[5] = height / screenScale.getSpanY();


			// Set only after a successful placement; CloudList draws a cloud only once this is
			// true.
			ready = true;
		}


		return height;
	}


	
	public boolean update( int elapsed, ScreenScale screenScale, float scrollDy ){



		boolean used = false;
		
		// Inactive layers, or layers without exactly one controller, do not move.
		if(!isActive || super.size() != 1 ){

			return false;
		}

		if( moving ) {

			moveElapsed += elapsed;

			if( moveElapsed >= moveDuration ){

				moving = false;
				// Snaps to the target, then pauses for 0.5..1.0 of 5 s, giving 2500..5000 ms.
				posX = endX;
				
				moveElapsed = 0;
				pausing = true;
				pauseElapsed = 0;
				pauseDuration = (int)( ((float) Math.random() * 0.50f + 0.50f) * 5000.0f );
			}
			else {
			
				float fraction = (float)moveElapsed / (float)moveDuration;
				posX = startX + fraction * (endX - startX);				
			}			
		}
		
		if( pausing ) {

			pauseElapsed += elapsed;

			if( pauseElapsed >= pauseDuration ){

				pausing = false;				
			}
		}
		else if( !moving ) {

			// A 5% chance on each call, so how often clouds drift depends on the call rate. A
			// drift lasts 18000..30000 ms.
			if( Math.random() < 0.05f ) {

				float distance = (float) Math.random() * screenScale.getMaxX();
				if( Math.random() < 0.5f ){

					distance = -distance;
				}

				moving = true;
				startX = posX;
				endX = distance;
				moveElapsed = 0;
				moveDuration = (int)( ((float) Math.random() * 0.40f + 0.60f) * 30000.0f );
			}				
		}

		
		transform[12] = screenScale.unscaleX( posX );
		
		
		// Vertical position lives in transform[13], not in the posY field. transform[5] is used as
		// the height in the same -1..1 units.
		float posY = transform[13];
		float spanY = transform[5];
		
		posY += screenScale.unscaleY( scrollDy );
		
		//	Wrap around when the cloud leaves the top or bottom
		boolean wrapped = false;
		
		// Wraps to the far side, e.g. spanY 0.2 at -1.2 (top edge -1.1) moves to -1.2 + 2.2 = 1.0.
		// The downward case subtracts the same 2.2.
		if( posY + spanY * 0.5f < -1.0f ) {
			
			posY += 2.0f + spanY;
			wrapped = true;
		}

		
		// At most one wrap per call, so a cloud cannot bounce back within the same step.
		if( !wrapped ) {
			
			if( posY - spanY * 0.5f > 1.0f ) {

				posY -= (2.0f + spanY);
				wrapped = true;
			}			
		}

		
		transform[13] = posY;
		
		
		used = super.stepAll(elapsed, screenScale, false );
		

		return used;
	}
		
	
	@Override
	public boolean applyAll(SpriteRenderer render, Canvas canvas, boolean flipX, boolean noWritePlayfield, float alphaMul) {

		boolean isComplete = false;
		
		int texIndex = -1;


		isComplete = super.drawAllWithTransform( render, canvas, transform, tint, flipX, false, alphaMul, texIndex, texRect );

		return isComplete;
	}
}
