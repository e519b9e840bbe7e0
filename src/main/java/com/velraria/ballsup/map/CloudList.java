package com.velraria.ballsup.map;

import android.util.Log;

import com.velraria.ballsup.touch.Canvas;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.graphics.SpriteRenderer;

//	Two sets of clouds, one of base clouds
//	and one of top clouds

public class CloudList {


    /**
     * The placement loops are written for 6 clouds, so both arrays need at least 6 slots.
     */
    CloudLayer[] baseClouds = new CloudLayer[6];
    CloudLayer[] topClouds = new CloudLayer[6];
    
    boolean allReady;
    
    public CloudList() {
            
        //  One set for the bottom half
        for( int i1 = 0; i1 < baseClouds.length; ++i1 )

            baseClouds[ i1 ] = new CloudLayer();
        

        //  And another set for the top half
        for( int i1 = 0; i1 < topClouds.length; ++i1 )

            topClouds[ i1 ] = new CloudLayer();

        allReady = false;
    }
    
    
    /**
     * Null slots are skipped and count as ready.
     */
    public boolean isAllReady() {
        
        this.allReady = true;

        for( int i1 = 0; i1 < baseClouds.length; ++i1 ) {
            
            if( baseClouds[ i1 ] != null ) {
                
                if( !baseClouds[ i1 ].isLoaded() )
                    this.allReady = false;
            }
        }


        for( int i1 = 0; i1 < topClouds.length; ++i1 ) {
            
            if( topClouds[ i1 ] != null ) {
                
                if( !topClouds[ i1 ].isLoaded() )

                    this.allReady = false;
            }
        }
            


        
        return allReady;
    }
    
    
    public void placeClouds(ScreenScale screenScale ){

        if( !isAllReady() ) {
            
            //  Load up the base cloud drawers
            for( int i1 = 0; i1 < baseClouds.length; ++i1 ) {

                if( baseClouds[ i1 ] == null ) {

                    baseClouds[ i1 ] = new CloudLayer();                    
                }

                if( baseClouds[ i1 ] != null ) {
                    
                    if( !baseClouds[ i1 ].isLoaded() ) {

                        // Prepared with type 0; placeCloud selects each cloud's real type
                        // afterwards.
                        baseClouds[ i1 ].prepare( 0, screenScale );
                    }
                }
            }

            //  And the top cloud drawers
            for( int i1 = 0; i1 < topClouds.length; ++i1 ){

                if( topClouds[ i1 ] == null ) {

                    topClouds[ i1 ] = new CloudLayer();
                }
                
                if( topClouds[ i1 ] != null ) {
                    
                    if( !topClouds[ i1 ].isLoaded() ) {

                        topClouds[ i1 ].prepare( 0, screenScale );
                    }
                }
            }            
        }
        
        
        //  Place them first time around
        if( isAllReady() && baseClouds[ 0 ] != null ) {
            
            Log.d("CloudList", "Placed cloud");
            float bottomLimit = screenScale.getMinY();
            // One sixth of the screen height, so six clouds stack from the bottom up.
            float cloudSpan = screenScale.getSpanY() / 6.0f;
            // Jitter of ±0.25 of a slot, e.g. slot 0.5 gives ±0.125.
            float baseY = bottomLimit + ( (float)Math.random() - 0.50f ) * 0.50f * cloudSpan;
            
            for( int i1 = 0; i1 < 6 ; ++i1 ) {
                
                int cloudIndex = CloudLayer.CloudType.BASE_CLOUD_1.ordinal();
                
                float r2 = (float)Math.random();
                
                // The thresholds add up: r2 below 0.25 gives BASE_CLOUD_4, 0.25..0.5 gives 3,
                // 0.5..0.75 gives 2, and the rest gives 1. Each has a 25% chance.
                if( r2 < 0.25f ) {

                    ++cloudIndex;
                }

                if( r2 < 0.50f ) {

                    ++cloudIndex;
                }
                
                if( r2 < 0.75f ) {

                    ++cloudIndex;
                }
                
                boolean placeRight = true;
                boolean placeLeft = false;
                boolean randomX = false;
                
                if( Math.random() < 0.50 ) {
                    
                    placeLeft = true;
                    placeRight = false;                    
                }
                
                // Passed as the alpha argument, so each cloud is fully opaque.
                float scaleUp = 1.0f;
                
                // Random size factor in 0.8..1.2.
                float scale = (float)Math.random() * 0.4f - 0.2f + 1.0f;
                
                // The fixed y is used, and the cloud enters from a random side, so placeCloud
                // starts it moving.
                float height = baseClouds[ i1 ].placeCloud( cloudIndex, 
                                        false, false, 
                                        placeLeft, placeRight, 
                                        randomX, 0.0f,
                                        true, baseY,
                                        false, false, scale, scaleUp, screenScale );
                
                // Steps by the larger of the slot and the cloud height so tall clouds do not
                // overlap the next one.
                if( cloudSpan > height )

                    baseY += cloudSpan;
                else
                    baseY += height;

                baseY += ( (float)Math.random() - 0.50f ) * 0.50f * cloudSpan;
            }
            
            
            // The top set also starts from the bottom of the screen, with fresh jitter.
            bottomLimit = screenScale.getMinY();
            cloudSpan = screenScale.getSpanY() / 6.0f;

            baseY = bottomLimit + ( (float)Math.random() - 0.50f ) * 0.50f * cloudSpan;
            
            for( int i1 = 0; i1 < 6 ; ++i1 ) {
                
                int cloudIndex = CloudLayer.CloudType.TOP_CLOUD_1.ordinal();
                
                float r2 = (float)Math.random();
                
                // Seven thresholds 0.125 apart, e.g. r2 0.1 gives TOP_CLOUD_8 and r2 0.9 gives
                // TOP_CLOUD_1. Each type has a 12.5% chance.
                if( r2 < 0.125f ) {

                    ++cloudIndex;
                }

                if( r2 < 0.250f ) {

                    ++cloudIndex;
                }

                if( r2 < 0.375f ) {

                    ++cloudIndex;
                }

                if( r2 < 0.500f ) {

                    ++cloudIndex;
                }

                if( r2 < 0.625f ) {

                    ++cloudIndex;
                }

                if( r2 < 0.750f ) {

                    ++cloudIndex;
                }

                if( r2 < 0.875f ) {

                    ++cloudIndex;
                }
                
                boolean placeRight = true;
                boolean placeLeft = false;
                
                if( Math.random() < 0.50 ) {
                    
                    placeLeft = true;
                    placeRight = false;                    
                }
                
                float scaleUp = 1.0f;
                
                float scale = (float)Math.random() * 0.4f - 0.2f + 1.0f;
                
                float height = topClouds[ i1 ].placeCloud( cloudIndex, 
                                        false, false, 
                                        placeLeft, placeRight, 
                                        false, 0.0f,
                                        true, baseY,
                                        false, false, scale, scaleUp, screenScale );
                
                if( cloudSpan > height )

                    baseY += cloudSpan;
                else
                    baseY += height;

                baseY += ( (float)Math.random() - 0.50f ) * 0.50f * cloudSpan;
            }    
            
        }
    }
    
    
    public void update( int elapsed, ScreenScale screenScale, float scrollScaleY ) {
        
        //  Load up the clouds
        if( !isAllReady() )

            this.placeClouds( screenScale );
            
        if( isAllReady() ) {

            
            // Base clouds scroll at 10% and top clouds at 15% of the scroll.
            for( int i1 = 0; i1 < baseClouds.length; ++i1 )

                baseClouds[ i1 ].update( elapsed, screenScale, 0.10f * scrollScaleY );

            
            for( int i1 = 0; i1 < topClouds.length; ++i1 ) {
                
                
                topClouds[ i1 ].update( elapsed, screenScale, 0.15f * scrollScaleY );
            
            }
        }
    }

    
    public boolean draw( SpriteRenderer render, Canvas canvas, boolean flipX, boolean noWritePlayfield, float alphaMul ) {
        
        if( isAllReady() ) {
            
            // Base clouds are drawn before top clouds, so top clouds appear over them.
            // noWritePlayfield is not forwarded; false is always passed.
            for( int i1 = 0; i1 < baseClouds.length; ++i1 ) {

                if( baseClouds[ i1 ].isPrepared())
                    baseClouds[ i1].applyAll( render, canvas, flipX, false, alphaMul );
            }
            
            
            for( int i1 = 0; i1 < topClouds.length; ++i1 ) {

                if( topClouds[ i1].isPrepared() )

                    topClouds[ i1].applyAll( render, canvas, flipX, false, alphaMul );
            }
        }
        
        // Returns true even when nothing was drawn.
        return true;
    }
    
}
