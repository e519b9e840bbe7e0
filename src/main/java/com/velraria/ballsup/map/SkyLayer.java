package com.velraria.ballsup.map;

import android.opengl.Matrix;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.physics.BodyList;
import com.velraria.ballsup.physics.StrokeController;
import com.velraria.ballsup.tiles.TileTable;

//	Sky layer that fades from the current sky tile
//	to the target sky tile



public class SkyLayer extends BodyList {
	
	
	/**
	 * Order must match the rows of skyTable. MAX is the count and the clamp limit.
	 */
	public enum SkyType {
		
		SKY_00,
		SKY_01,
		SKY_02, 
		SKY_03,
		SKY_04, 
		SKY_05,
		SKY_06, 
		SKY_07, 
		SKY_08, 
		SKY_09, 
		SKY_10, 
		SKY_11, 
		SKY_12, 
		SKY_13,
		SKY_14,

		MAX
	}




	private int[][] skyTable = {

		{TileTable.TileId.SKY_00.ordinal(), 0, 0, 0 , 0,	},	
		{TileTable.TileId.SKY_01.ordinal(), 0, 0, 0 , 0,	},	
		{TileTable.TileId.SKY_02.ordinal(), 0, 0, 0 , 0,	},
		{TileTable.TileId.SKY_03.ordinal(), 0, 0, 0 , 0,	},	
		{TileTable.TileId.SKY_04.ordinal(), 0, 0, 0 , 0,	},	
		{TileTable.TileId.SKY_05.ordinal(), 0, 0, 0 , 0,	},
		{TileTable.TileId.SKY_06.ordinal(), 0, 0, 0 , 0,	},

		{TileTable.TileId.SKY_07.ordinal(), 0, 0, 0 , 0,	},
		{TileTable.TileId.SKY_08.ordinal(), 0, 0, 0 , 0,	},
		{TileTable.TileId.SKY_09.ordinal(), 0, 0, 0 , 0,	},
		{TileTable.TileId.SKY_10.ordinal(), 0, 0, 0 , 0,	},
		{TileTable.TileId.SKY_11.ordinal(), 0, 0, 0 , 0,	},
		{TileTable.TileId.SKY_12.ordinal(), 0, 0, 0 , 0,	},

		{TileTable.TileId.SKY_13.ordinal(), 0, 0, 0 , 0,	},
		{TileTable.TileId.SKY_14.ordinal(), 0, 0, 0 , 0,	},

	};

	
	/**
	 * currentSky is the sky shown, targetSky the one fading in, and pendingSky the latest request
	 * waiting for the fade to end.
	 */
	int currentSky;
	int targetSky;
	int pendingSky;

	float transitionSeconds;
	int elapsedMillis, transitionMillis;
	
	float[] transform;
	float[] fromColor, toColor;
	float fromTint[], toTint[];
	
	
	private float[][] uvCoords;

	boolean ready;
	
	
	public SkyLayer( int colorScheme0 ){
		
		currentSky = clampIndex( colorScheme0 );
			targetSky = clampIndex( colorScheme0 );
				pendingSky = clampIndex( colorScheme0 );
		
		transitionSeconds = 0.50f;
		elapsedMillis = 0;

		// 500 ms, matching transitionSeconds of 0.5.
		transitionMillis = (int)1000 / 2;

		transform = new float[16];
		fromColor = new float[4];
		toColor = new float[4];
		
		fromTint = new float[4];
		toTint = new float[4];
		
		for( int i1 = 0; i1 < fromTint.length; i1++ ) {
			
			fromTint[i1] = 1.0f;
			toTint[i1] = 1.0f;
		}
		
		uvCoords = new float[ 0 + 4][ 0 + 8 ];
		this.resetUvs();
		
		ready = false;
	}
	
	
	/**
	 * e.g. -1 becomes 0 and 15 becomes 14.
	 */
	public static int clampIndex( int index ){
		
		if( index < 0 )
			
			index = 0;
		
		if( index >= SkyType.MAX.ordinal() )

			index = SkyType.MAX.ordinal() - 1;
		

		return index;
	}
	
	
	private void resetUvs() {
		
		for( int i1 = 0; i1 < 4; ++i1 ) {		

			this.uvCoords[ i1 ][0] = 0.0f;
			this.uvCoords[ i1 ][1] = 0.0f;
			this.uvCoords[ i1 ][2] = 1.0f;
			this.uvCoords[ i1 ][3] = 0.0f;
			this.uvCoords[ i1 ][4] = 1.0f;
			this.uvCoords[ i1 ][5] = 1.0f;
			this.uvCoords[ i1 ][6] = 1.0f;
			this.uvCoords[ i1 ][7] = 1.0f;
		}
	}
	
	
	
	public boolean isLoaded(){
	
		ready = true;
		
		if( super.size() != 1 )

			ready = false;
		else{
		
		
			for (int idx = 0; idx < super.size(); idx++ ) {
			
				if( super.get(idx).isReady() == false ){
				
					ready = false;
				}
			}
			
		}
		
		return ready;
	}
	
	
	
	
	/**
	 * Prepare the sky stroke for first use
	 * 
	 * @param colorScheme0 sky to start with
	 * @param scale screen scale
	 * @return true when loaded
	 */
	
	protected boolean prepare(int colorScheme0, ScreenScale scale ){
		

		int colorScheme = -1;

		while( super.size() < 1 ){

			super.add( new StrokeController(true) );						
			ready = false;
		}

		while( super.size() > 1 ){

			super.removeAt( super.size() -1  );						
			ready = false;
		}

		colorScheme = clampIndex( colorScheme0 );

		super.get(0).reset();

		super.get(0).configure(
				0, false,
				0, true,
				 skyTable, 0,
				 100, true,
				 false, uvCoords[0][0], uvCoords[0][1], uvCoords[0][2],
				uvCoords[0][3], uvCoords[0][4], uvCoords[0][5], uvCoords[0][6], uvCoords[0][7],
				scale,
				uvCoords
		);


		for( int i1 = 1; i1 < skyTable.length; ++i1 ) {

			super.get(0).addFrame( i1, 100 );
		}

		// Current and target are reset here, but pending is not. A differing pending sky starts a
		// fade on the next update.
		super.get(0).seekFrame( colorScheme );
		currentSky = colorScheme;
		targetSky = colorScheme;
		super.get(0).getTrail().setCurrentFrame( 0 );




			Matrix.setIdentityM(transform, 0);


			TileTable.fillTileQuad( fromColor, skyTable[currentSky][0] );
			TileTable.fillTileQuad( toColor, skyTable[targetSky][0] );

	


		return this.isLoaded();
	}




	public int getPendingSky(){

		return pendingSky;
	}


	public void transitionTo( int skyIndex, float transitionSceonds ){

		skyIndex = clampIndex( skyIndex );

		// The latest request always becomes the pending sky, replacing any queued one.
		pendingSky = skyIndex;

		if( skyIndex != targetSky ){

			if(currentSky == targetSky ){

				targetSky = skyIndex;
				TileTable.fillTileQuad( toColor, skyTable[targetSky][0] );

				elapsedMillis = 0;
				// Seconds to milliseconds, e.g. 1.5 becomes 1500.
				transitionMillis = (int)(1000.0f * transitionSceonds );
			}
			else{

				//	Still fading, so queue it up
				transitionSeconds = transitionSceonds;
			}
		}
	}

	
	public boolean update(int elapsed, ScreenScale scale ){

		boolean used = false;
		
		if( this.isLoaded() == false ){

			//	First time load
			this.prepare( targetSky, scale );
		}

		if( this.isLoaded() ){

			if (targetSky != currentSky ) {

				elapsedMillis += elapsed;

				if( elapsedMillis >= transitionMillis ){

					// The fade is done: the target becomes current and its quad replaces
					// fromColor.
					currentSky = targetSky;

					for( int i1 = 0; i1 < 4; ++i1 )

						fromColor[i1] = toColor[i1];
				}
			}

			if( currentSky == targetSky ){

				// A queued sky starts in the same call that the previous fade ends.
				if( pendingSky != targetSky ){

					transitionTo( pendingSky, transitionSeconds );
				}
			}

			if (targetSky != currentSky ) {

				// The target's alpha rises with elapsed time, e.g. 250 of 500 ms gives 0.5. The
				// current sky stays opaque underneath.
				float fraction = (float)elapsedMillis / (float)transitionMillis;
				toTint[3] = fraction;
			}
			else {

				fromTint[3] = 1.0f;
				toTint[3] = 0.0f;
			}


			if (super.size() == 1) {


				used = super.stepAll(elapsed, scale, false);


			}
		}
		
		return used;
	}
	
	
	@Override
	public boolean applyAll(SpriteRenderer render, Canvas canvas, boolean flipX, boolean noWritePlayfield, float alphaMul ) {

		boolean complete = false;
		
			super.get(0).seekFrame( currentSky );




			 // The current sky is drawn first. The target is drawn over it only while fading, and
			 // only if the first draw completed.
			 complete = super.drawAllWithTransform(
					render, canvas, transform, fromTint,
					flipX, noWritePlayfield,
					alphaMul
					, -1, fromColor
					);

			if( complete ){


				//	Fade the target sky over the current one
				if( targetSky != currentSky ) {

					super.get(0).seekFrame(targetSky);


					complete = super.drawAllWithTransform(
							render, canvas, transform, toTint,
							flipX, noWritePlayfield,
							alphaMul
							, -1, toColor
					);

				}
			}

		return complete;
	}

}
