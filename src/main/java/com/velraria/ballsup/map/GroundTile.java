package com.velraria.ballsup.map;

import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;
import com.velraria.ballsup.physics.BodyList;
import com.velraria.ballsup.physics.StrokeController;
import com.velraria.ballsup.tiles.TileTable;

import java.lang.reflect.Array;

//	A single ground tile



public class GroundTile extends BodyList {
		

	private int tileTable[][] = {

			{ TileTable.TileId.TILE_THEME1_NONE.ordinal(),	0,	0,	0,	0,	 },
	};

	
	boolean loaded = false;
	
	/**
	 * Adds a controller if none exists. The controller is reconfigured whenever the tile is not
	 * loaded or the controller is not ready.
	 */
	public boolean load( ScreenScale scale ){


		if( super.size() < 1 ){

			super.add( new StrokeController(true) );
			loaded = false;
		}


		if( !loaded || !get(0).isReady() ){


			int[]  dims = new int[2];
			dims[0] = 4;
			dims[1] = 8;

			// With dims {4, 8} this is a float[4][8].
			float[][] uvCoords =( float[][])
					Array.newInstance( float.class, dims );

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



			super.get(0).reset();
			super.get(0).configure(
					0, false,
					0, true,
					tileTable, 0,
					1000, true,
					false,
					0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f,
					scale, uvCoords
			);


			get(0).seekFrame(0);



			super.get(0).stop();



		}


		// Loaded becomes true whenever a controller exists, even if it is not ready. The next load
		// then configures it again.
		if (super.size() >= 1) {

			loaded = true;
		}


		return loaded;
	}
	
	
	
	public boolean isLoaded(){
		return loaded;
	}


	/**
	 * Does nothing.
	 */
	public void onTick( int tick, ScreenScale scale ){
		
	}
	
	

	public void draw (SpriteRenderer render, float alphaMul, boolean useInvert, float[] matrix,
								 int textureIndex, float[] rectUv) {
		
		// Draws only after load, and only with exactly one controller.
		if( loaded && super.size() == 1 ) {
				
			super.get(0).setQuad( 1.0f, 1.0f, 1.0f, alphaMul );
				
			super.drawAllWithMatrix( render, matrix, useInvert,
					false, alphaMul, textureIndex, rectUv );
			
		}
	}
	
}
