package com.velraria.ballsup.map;

import android.util.Log;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;

//	A set of background layers (sky, clouds and ground)
//	to draw as part of the on screen canvas

public class BackgroundEnvironment {

	SkyLayer sky = null;
	int intervalMillis = 5000;
	boolean ready;

	/**
	 * Recomputed on every call. Sky, clouds and ground are checked in that order, and each later
	 * check runs only while the earlier ones passed. Any null or unloaded layer makes the whole
	 * environment not ready.
	 */
	public boolean isReady(){

		ready = true;
		if( sky == null ){

			ready = false;
		}
		else
		if( sky.isLoaded() == false ){

			ready = false;
		}

		if( ready ){

			if( clouds == null ){

				ready = false;
			}
			else
			if( clouds.isAllReady() == false ){

				ready = false;
			}
		}

		//	The ground has to be ready as well
		if( ready ){

			if( ground == null || ground.isReady() == false ){

				ready = false;
			}
		}

		return ready;
	}


    /**
     * Returns 0 while the sky is missing or unloaded. Otherwise it returns the queued sky, which
     * can differ from the sky on screen during a fade.
     */
    public int getSkyIndex(){

		int index = 0;

		if( sky != null && sky.isLoaded() ){

			index = sky.getPendingSky();
		}

    	return index;
	}


	public void updateSky( int skyIndex, float transTime ){

		if( sky != null && sky.isLoaded() ){

			sky.transitionTo( skyIndex, transTime );
		}
	}


    CloudList clouds = null;
	LiveMap ground = null;
	
	private void initLayers( ScreenScale scale ){
		
		if( sky == null ){

            sky = new SkyLayer( SkyLayer.SkyType.SKY_00.ordinal() );
            sky.prepare( SkyLayer.SkyType.SKY_00.ordinal(), scale );
		}
		
		if( clouds == null ){

			clouds = new CloudList();
			clouds.placeClouds( scale );
		}
		
		if( ground == null ){

			ground = new LiveMap();
			ground.updateReady( scale );
		}

	}
	

	//	#############################
	//					Update Methods
	//	#############################
	
	public boolean update(int deltaMillis, ScreenScale scale, float scrollDy ){

		//	Update the component layers

		boolean isUpdated = false;

		if (this.isReady() == false) {

			// initLayers only creates missing layers, so layers that already exist keep their
			// state.
			this.initLayers( scale );
		}


		if (this.isReady()) {

			sky.update(deltaMillis, scale);
			// The scroll is negated before it reaches the clouds.
			clouds.update(deltaMillis, scale, -scrollDy);
			isUpdated = true;
		}


		return isUpdated;
	}



	//	##########################
	//				Draw Methods
	//	##########################

	public boolean draw(SpriteRenderer render, Canvas canvas, boolean isSwooshPlay, boolean noWritePlayfield, float alphaMul ) {

		//	Draw the component layers

		boolean isDrawn = false;
		
		// Depth test and culling are turned off even when nothing gets drawn.
		render.disableDepthTest();
		render.disableCull();		
		

		if( this.isReady() ){

			sky.applyAll(render, canvas, isSwooshPlay, noWritePlayfield, alphaMul );
			clouds.draw( render, canvas, false, noWritePlayfield, alphaMul );
			isDrawn = true;
		}
		else {

			Log.d("BackgroundEnvironment", "Not Ready to Draw");
		}


		return isDrawn;
	}

	
}
