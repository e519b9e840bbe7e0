/*
 * Draws textured 2D quads with OpenGL ES 2.0 and keeps copies of GL state in fields, so repeated
 * cull, depth, wrap and filter requests can skip the GL call. A caller constructs it and sets the
 * view size. Then either initialize or clearBuffers compiles the shaders through the
 * ShaderSwitcher and builds the plain and colour-modulated sprite buffers. Each frame is prepared
 * by beginFrame or clearBuffers. drawSprite then resolves a tile id to a GL texture through
 * TileTable and the stats tracker's texture loader, and hands the quad to one of the two sprite
 * objects. The needsViewport flag links these steps: drawSprite starts a frame itself whenever it
 * is false.
 */
package com.velraria.ballsup.graphics;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.shader2.ShaderSwitcher;
import com.velraria.ballsup.tiles.ModulatedSprite;
import com.velraria.ballsup.tiles.NonModulatedSprite;
import com.velraria.ballsup.tiles.TileTable;

public class SpriteRenderer 
{	
	private static String TAG = "GLControl";
	
	/**
	 * Compiles the shaders in initialize and supplies the program for each draw through
	 * selectShader, with true for the modulated sprite and false for the plain one.
	 */
	ShaderSwitcher  quadHelper;
	
	boolean initialized;
	
	/**
	 * Two-element sub-texture scale and offset, overwritten from uvDims on every drawSprite call
	 * and passed to the sprite buffers; the same arrays are reused across draws rather than
	 * allocated per call.
	 */
	float[] uvScale;
	float[] uvOffset;
	float[] scratch;
	
	/**
	 * Viewport size applied by beginFrame and clearBuffers; it stays 1 by 1 until setViewportSize
	 * is called, so a frame started earlier renders into a single pixel.
	 */
	int viewWidth;
	int viewHeight;
	
	/**
	 * Created by initialize and kept across release; drawSprite dereferences them, so initialize
	 * (or clearBuffers) must have run before the first draw.
	 */
	ModulatedSprite modulatedSprite;
	NonModulatedSprite plainSprite;
	
	/**
	 * Last colour handed to glClearColor; starts as a copy of TextureResources.defaultClearColor
	 * and is overwritten by clearBuffers.
	 */
	float[] clearColor;
	
	/**
	 * True after beginFrame, false after construction and after clearBuffers; drawSprite calls
	 * beginFrame(true, false) while it is false.
	 */
	boolean needsViewport;
	boolean depthDirty;
	
	// Projection,view and model matrices
	private float[] projectionMatrix;
	private float[] matrixScratch;
	private float clearDepth;
	private float[] modelMatrix;
	private float[] viewMatrix;
	
	// Flags to determine last state.
	boolean cullEnabled;
	boolean cullFront;
	boolean cullBack;
	
	boolean depthEnabled;
	boolean depthLess;
	boolean depthLequal;
	
	// Filtering modes
	int wrapS;
	int wrapT;
	int magFilter;
	int minFilter;
	
	boolean blendEnabled;
	boolean blendCustomFunc;
	boolean blendSeparateEquation;
	boolean blendSeparateFunc;
	boolean blendCustomEquation;
	boolean blendDefault;
	boolean blendConstantColor;
	
	// *************************************************************************
	// Constructor and helper functions.
	public SpriteRenderer()
	{
		quadHelper = new ShaderSwitcher();
		initialized = false;

		// Scale and offset.
		uvScale = new float[2];
		uvOffset = new float[2];

		// Scratch.
		scratch = new float[1];
		
	    viewWidth = 1;
	    viewHeight = 1;
	    
		modulatedSprite = null;
		plainSprite     = null;
		
		GameState.getInstance().hasStats();
		
		clearColor = new float[4];
	    clearColor[0] = TextureResources.defaultClearColor[0];
	    clearColor[1] = TextureResources.defaultClearColor[1];
	    clearColor[2] = TextureResources.defaultClearColor[2];
	    clearColor[3] = TextureResources.defaultClearColor[3];

	    needsViewport = false;
	    depthDirty = false;
	    
	    // Projection matrix
	    projectionMatrix= new float[16];
	    Matrix.setIdentityM(projectionMatrix, 0);
	    
	    // Scratch
	    matrixScratch = new float[16]; 
	    clearDepth =0;
	    
		// Model Matrix
		modelMatrix= new float[16];
		Matrix.setIdentityM(modelMatrix, 0);
		
		// View matrix
		viewMatrix= new float[16];
		Matrix.setIdentityM(viewMatrix, 0);
		
		// Initial setup of flags to reflect initial GL state
		// Flags to determine last state.
		cullEnabled = false;
		cullFront = false;
		cullBack = false;
		
		depthEnabled = false;
		depthLess = false;
		depthLequal = false;
		
		// Filtering modes
		wrapS = 0;
		wrapT = 0;
		
		// The wrap and filter caches are held once for the renderer, while each glTexParameter
		// call applies to whatever texture is bound to GL_TEXTURE_2D at that moment. Starting at
		// GL_REPEAT means the clamp request in initialize issues both wrap calls. Starting at
		// GL_LINEAR and GL_LINEAR_MIPMAP_LINEAR means the first beginFrame issues no filter call.
		wrapS = GLES20.GL_REPEAT;
		wrapT = GLES20.GL_REPEAT;
		
		magFilter = GLES20.GL_LINEAR;
		minFilter = GLES20.GL_LINEAR_MIPMAP_LINEAR;
		
		blendEnabled = false;
		blendCustomFunc = false;
		blendCustomEquation = false;
		blendSeparateFunc = false;
		blendSeparateEquation = false;
		blendDefault = false;
		blendConstantColor = false;
	}

	public void initialize()
	{
		if (!initialized)
		{
			// Prepare the shaders
		    quadHelper.initShaders();
		    
		    // Initialize Modulated and Plain Sprite buffers
			if (modulatedSprite == null)
			{
				modulatedSprite = new ModulatedSprite("Sprite (modulated)");
				modulatedSprite.initialise();
			}

			if (plainSprite == null)
			{
				plainSprite = new NonModulatedSprite("Sprite (non-modulated)");
				plainSprite.initialise();
			}
			
			// The wrap call below clamps both axes on the currently bound texture, and then
			// records the change in the wrap cache.
			GLES20.glDisable(GLES20.GL_DITHER);

			// Clear color.
			GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
			
			// Set default texture S/T wrap mode
			applyWrapMode(false, true, true, true);

		}
		
		initialized = true;
	}

	/**
	 * Only clears the flag, so the next initialize re-runs initShaders and resets dither, clear
	 * colour and wrap mode. It keeps the existing sprite objects and all cached state flags.
	 */
	public void release()
	{
		initialized = false;	
	}

    /**
     * Only stored here; the size takes effect at the next beginFrame or clearBuffers, which pass
     * it to glViewport.
     */
    public void setViewportSize(int width, int height)
    {
	    viewWidth = width;
	    viewHeight = height;
    }

    // ****************************************************
	// Function to set texture wrap mode.
    public void applyWrapMode(boolean useRepeat, boolean useClamp, boolean applyS, boolean applyT)
    {
		// useRepeat takes precedence over useClamp, and with both false nothing changes; applyS
		// and applyT pick the axes. For example (false, true, true, false) clamps S only, and
		// repeating that request issues no GL call because wrapS already holds GL_CLAMP_TO_EDGE.
		if (useRepeat)
		{
			if (applyS)
			{
				if (wrapS != GLES20.GL_REPEAT)
				{
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
					wrapS = GLES20.GL_REPEAT;
				}
			}
				
			if (applyT)
			{
				if (wrapT != GLES20.GL_REPEAT)
				{
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
					wrapT = GLES20.GL_REPEAT;	
				}
			}
		}
		else if (useClamp)
		{
			if (applyS)
			{
				if (wrapS != GLES20.GL_CLAMP_TO_EDGE)
				{
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			        wrapS = GLES20.GL_CLAMP_TO_EDGE;
				}
			}
			
			if (applyT)
			{
				if (wrapT != GLES20.GL_CLAMP_TO_EDGE)
				{
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			        wrapT = GLES20.GL_CLAMP_TO_EDGE;
				}
			}
		}
    }

    // ****************************************************
	// Function to set texture filter modes.
    public void applyFilterMode(boolean useNearest, boolean useLinear, boolean plusMipMap, boolean applyMag, boolean applyMin)
    {
		// Uses the same caching as applyWrapMode, and useNearest wins over useLinear. Nearest with
		// mipmaps selects GL_NEAREST_MIPMAP_NEAREST for minifying.
		if (useNearest)
		{
	        // Apply mag filter mode
	        if (applyMag)
	        {
		        if (magFilter != GLES20.GL_NEAREST)
		        {
		    		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		    		magFilter = GLES20.GL_NEAREST;
		        }
		    }

	        // Apply min filter mode
	        if (applyMin)
	        {
		        if (plusMipMap)
		        {
			        if (minFilter != GLES20.GL_NEAREST_MIPMAP_NEAREST)
			        {
			    		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST_MIPMAP_NEAREST);
			    		minFilter = GLES20.GL_NEAREST_MIPMAP_NEAREST;
			        }
		        }
		        else
		        {
			        if (minFilter != GLES20.GL_NEAREST)
			        {
			    		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			    		minFilter = GLES20.GL_NEAREST;
			        }
		        }
	        }
		}
		else if (useLinear)
		{
	        // Apply mag filter mode
	        if (applyMag)
	        {
		        if (magFilter != GLES20.GL_LINEAR)
		        {
		    		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		    		magFilter = GLES20.GL_LINEAR;
		        }
		    }
	        
	        // Apply min filter mode
	        if (applyMin)
	        {
		        // Example: beginFrame passes (false, true, true, true, true), which lands here and
		        // asks for GL_LINEAR_MIPMAP_LINEAR minification.
		        if (plusMipMap)
		        {
			        if (minFilter != GLES20.GL_LINEAR_MIPMAP_LINEAR)
			        {
			    		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
			    		minFilter = GLES20.GL_LINEAR_MIPMAP_LINEAR;
			        }
		        }
		        else
		        {
			        if (minFilter != GLES20.GL_LINEAR)
			        {
			    		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			    		minFilter = GLES20.GL_LINEAR;
			        }
		        }
	        }
		}
    }

    // ************************************************************
    // Blend mode functions
    public void enableBlend()
    {
        // Enable blending
        GLES20.glEnable(GLES20.GL_BLEND);
        blendEnabled = true;
    }

    public void disableBlend()
    {
        // Disable blending
        GLES20.glDisable(GLES20.GL_BLEND);
        blendEnabled = false;
    }

    /**
     * Sets source-over alpha blending: out = src * srcAlpha + dst * (1 - srcAlpha), so a source
     * alpha of 0.25 keeps 75% of the destination colour. Unlike the cull and depth helpers, it
     * sends both calls every time and only records the result in the blend flags.
     */
    public void applyBlendFunc()
    {
    	GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    	GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
    	
    	blendCustomFunc = false;
        blendCustomEquation = false;
        blendSeparateFunc = false;
        blendSeparateEquation = false;
        blendDefault = true;
        blendConstantColor = false;
    }
    
    // Function to prepare for the rendering of 
    // a new frame - sets all states appropriately.
    public void beginFrame(boolean applyBlend, boolean useDepth)
    {
    	// Disable Cull, set up Depth
        disableCull();

        // With useDepth, the test is enabled with GL_LESS through setDepthMode(true, false). The
        // filter and wrap calls that follow reset to linear mipmapped filtering and edge clamping,
        // each skipped if the cached value already matches.
        if (!useDepth)
        {
        	disableDepthTest();
        }
        else
        {
        	setDepthMode(true, false);
        }
        
    	// Set default texture filter modes
    	applyFilterMode(false, true, true, true, true);
    	// Set default texture S/T wrap mode
    	applyWrapMode(false, true, true, true);
    	
    	// Blend modes
        if (applyBlend)
        {
	        enableBlend();
	        applyBlendFunc();
        }
        else
        {
	        disableBlend();
        }
        // Viewport
        needsViewport = true;
        depthDirty = false;
		// The flag set above keeps drawSprite from re-running beginFrame until clearBuffers clears
		// it; the viewport uses the size last passed to setViewportSize.
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
    }
    
    public boolean isCullEnabled()
    {
        return cullEnabled;
    }
    
    public void disableCull()
    {
        // Sends glDisable only when the cached flag says culling is on, so repeated calls make no
        // GL call.
        if (isCullEnabled()) // if cull not already disabled
        {
            cullEnabled = false;
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        }
    }
    
    public boolean isDepthEnabled()
    {
        return depthEnabled;
    }

    /**
     * Always leaves depth testing enabled. useDefault selects GL_LESS, and otherwise isEnabled
     * selects GL_LEQUAL; with both false the test is switched on but the depth function is left as
     * it was. The function is re-sent on each call, not checked against depthLess or depthLequal.
     */
    public void setDepthMode(boolean useDefault,boolean isEnabled)
    {
        // Enable Depth Test
    	if (!isDepthEnabled())
    	{
            depthEnabled = true;
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    	}
    	
        if (useDefault)
        {
            depthLess = true;
            depthLequal = false;
            GLES20.glDepthFunc(GLES20.GL_LESS);

        }
        else if (isEnabled)
        {
            depthLess = false;
            depthLequal = true;
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        }
    }

    public void disableDepthTest()
    {
        // Disable Depth Test
        if (isDepthEnabled()) // if depth test not already disabled
        {
            depthEnabled = false;
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        }
    }

    // ************************************************************
    // Function to clear the depth buffer and flush.
    public void clearScreen()
    {
    	// Clears only the depth buffer, to the far value 1.0, leaving colour untouched, then
    	// flushes queued commands.
    	GLES20.glClearDepthf(1.0f);
    	GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glFlush();
    }

    // ************************************************************
    // Function to clear the current viewport and reset state.
    public boolean clearBuffers(float[] clearWith, boolean keepDepth)
    {
    	// Lazy initialization lets this be the first call after construction or after release.
    	if (!initialized)
    	{
    		initialize();
    	}
    	
		// Initially clear the framebuffer color
        clearColor[0] = clearWith[0];
        // clearWith must hold at least four values, read as red, green, blue and alpha; the copy
        // stays in clearColor.
        clearColor[1] = clearWith[1];
        clearColor[2] = clearWith[2];
        clearColor[3] = clearWith[3];
		GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
		// With keepDepth true nothing is cleared at all, colour included; only the clear colour,
		// viewport and blend state are updated.
		if (!keepDepth)
		{
			GLES20.glClearDepthf(1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
		}

		// Set Viewport
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		// Clearing needsViewport makes the next drawSprite call beginFrame(true, false), which
		// sets the blend function and filter defaults that this method does not set.
		needsViewport = false;
		depthDirty = false;
        
        // Enable BLEND
        enableBlend();
    	
		// Always reports success; no path in this method returns false.
		return true;
    }
    
    // ************************************************************
    // Function to render a 2D image from the sprite buffers
    public void drawSprite(int texID, float[] colorModulate, float[] rectDims, float[] uvDims, boolean selectNearest, float alphaScale, int texture)
    {
    	// False on the first draw after construction or clearBuffers, so the draw starts a
    	// blended, depth-less frame itself.
    	if (!needsViewport)
    	{
    		beginFrame(true,false);
    	}
    	
    	// Sprites are always drawn without depth testing, even when beginFrame enabled it.
    	if (isDepthEnabled()) // if depth test not already disabled
    	{
    		disableDepthTest();
    	}
    	
    	// Setup texture filter modes now
		int selectedMinFilter   = GLES20.GL_LINEAR_MIPMAP_LINEAR;
		int selectedMagFilter = GLES20.GL_LINEAR; 

		// These filters go to the sprite objects as arguments, not through applyFilterMode, so the
		// filter caches never see them.
		if (selectNearest)
		{        
			selectedMinFilter   = GLES20.GL_NEAREST_MIPMAP_LINEAR;
			selectedMagFilter = GLES20.GL_NEAREST;      
		}

    	// set up for sub-texture
		uvOffset[0] = uvDims[0];
    	uvOffset[1] = uvDims[1];
		uvScale[0] = uvDims[2];
    	uvScale[1] = uvDims[3];
		
		// Determine texture
		int idToSend = TileTable.getTileId(texID);
		// Get the textureID from the texture loader
		int newid = GameState.getStatsTracker().getGLTextures().getTextureId(0, idToSend);
		
		// Override textureID if valid
		if (GLES20.glIsTexture(texture))
		{
			// A caller-supplied id that GL recognises as a texture replaces the tile lookup, whose
			// id is -1 when bank 0 has not loaded that texture. When neither id names a texture,
			// the call draws nothing and reports nothing.
			newid = texture;
		}

		// If the texture is valid.
		if (GLES20.glIsTexture(newid))
		{
        	// The plain sprite is used when there is no usable RGBA modulation, or when it is pure
        	// white at full alpha with alphaScale 1, since multiplying by 1 changes nothing.
        	boolean forcePlain = false;
        	
            if (colorModulate == null)
            {
            	forcePlain = true;
            }
            else if (colorModulate.length < 4)
            {
            	forcePlain = true;
            }
            else if ( (colorModulate[0] == 1.0f) && (colorModulate[1] == 1.0f) && (colorModulate[2] == 1.0f) && (colorModulate[3] == 1.0f) && (alphaScale == 1.0f) )
            {
            	forcePlain = true;
            }
            
            if (forcePlain)
            {
            	// Attempt a write to the Plain Sprite
                plainSprite.prepareNonModulated(newid,rectDims, uvOffset, uvScale,
                        true, selectedMinFilter, selectedMagFilter,quadHelper.selectShader(false, false));	
            }
            else
            {
            	// alphaScale is folded into the caller's alpha for this draw only and then
            	// restored. For example, alpha 0.8 with alphaScale 0.5 sends 0.4, and the array
            	// holds 0.8 again afterwards.
            	float currentAlpha = colorModulate[3];
            	colorModulate[3] = colorModulate[3] * alphaScale;
            	
            	// Attempt a write to the Modulated Sprite
            	modulatedSprite.prepareModulated(newid,
                        rectDims, colorModulate, uvOffset, uvScale,
                        true, selectedMinFilter, selectedMagFilter, quadHelper.selectShader(true, false));
            	
            	colorModulate[3] = currentAlpha;
            }
		}
    }

}
