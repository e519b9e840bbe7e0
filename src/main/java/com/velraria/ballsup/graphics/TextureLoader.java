package com.velraria.ballsup.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.velraria.ballsup.a_toplevel.GameState;

/**
 * Simple texture loading and management for OpenGL ES 2.0.
 * There is code to handle the loading and preparation of bitmaps as 
 * textures.
 * There are arrays to correspond texture IDs to both currently loaded/unloaded 
 * state, as well as the selected size for the bitmap used during resampling. 
 */
public class TextureLoader
{
    // This array of texture IDs is used as a quick lookup table by the 
	// loading code.  The loadTexture function will check that the arrays
	// have been correctly initialized before any texture loading is attempted.
    // So, textureIds[N][M] holds the loaded texture ID for 
	// bank N and texture M.
	// These are the internal OpenGL texture IDs
    int[][] textureIds;
    // This array of booleans tracks which textures have been loaded.
	boolean[][] textureLoaded;
	// Logging tag
	private String TAG = "GLTextureFuncs";
	
	// This array of integers is used to track the bitmap widths
	// of the permanent texture assets as they are loaded.
	// This is a 2D array with the first dimension being the
	// bank, the second being textures within a bank.
    private int[][] textureSizeLog;
	
    // This is the texture matrix.
	float[] textureMatrix;
	float[] spareMatrix;
	float[] workMatrix;
	float[] tempMatrix;
	// Temp matrices used to build the texture matrix
	float[] flipToOrigin;
	float[] flipY;
	float[] flipBack;
	// Scratch Matrix
	float[] scratchMatrix;
	
	// ****************************************************************
	// Constructor
	public TextureLoader()
	{
	    // Sized per bank like the ID arrays in ensureArrays(), so any index passing
	    // isTextureValid() also fits here.
	    textureSizeLog= new int[TextureResources.getLevelCount()][];
	    
		// Initialize size array 
		for (int b=0;b<TextureResources.getLevelCount();b++)
		{
			// initialize inner dimension to the correct size
			textureSizeLog[b] = new int[TextureResources.getBankSize(b)];
			// set all elements to 0
			for (int t=0; t< TextureResources.getBankSize(b);t++)
			{
				textureSizeLog[b][t]=0;
			}
		}
    	
        // Default texture matrix
    	textureMatrix = new float[16];
    	// Spare matrix
    	spareMatrix = new float[16];
    	// Work matrix
    	workMatrix = new float[16];
    	// Temp matrix
    	tempMatrix = new float[16];
    	// translate to origin
    	flipToOrigin= new float[16];
    	// scaley
    	flipY= new float[16];
    	// back
    	flipBack= new float[16];
    	// scratch
    	scratchMatrix = new float[16];
    	
		updateMatrices();
	}
	


    // ****************************************************************
    // Function to build the texture matrix that flips Y.
	// Can be called to manually update the texture matrix
	public void updateMatrices()
	{
        // Set the values to identity
        Matrix.setIdentityM(textureMatrix, 0);

        Matrix.setIdentityM(spareMatrix, 0);

        Matrix.setIdentityM(workMatrix, 0);

        Matrix.setIdentityM(tempMatrix, 0);

		// Applied in order, flipToOrigin, flipY and flipBack send y to y − 0.5, then 0.5 − y, then
		// 1 − y, so v = 0.25 ends at 0.75. x and z are unchanged.
		Matrix.setIdentityM(flipToOrigin, 0);
		Matrix.setIdentityM(flipY, 0);
		Matrix.setIdentityM(flipBack, 0);

		// Shift the center to the origin
        Matrix.translateM(flipToOrigin, 0,  0.0f, -0.5f, 0.0f);

    	// Negate Y
        Matrix.scaleM(flipY, 0,  1f, -1f, 1f);

        // Now shift back
        Matrix.translateM(flipBack, 0,  0.0f, 0.5f, 0.0f);
	
        // temp = flipY x flipToOrigin
        Matrix.multiplyMM(tempMatrix, 0, flipY, 0, flipToOrigin, 0);
        // texture = flipBack x temp
        Matrix.multiplyMM(textureMatrix, 0, flipBack, 0, tempMatrix, 0);
	}

	// ****************************************************************
    // Function to check if a texture bank is set
    public boolean isBankValid(int BankIndex)
	// Checks to see if a specific texture bank exists or not.	
	{
    	if ( (BankIndex < 0) || (BankIndex > TextureResources.getLevelCount())
    			|| (textureIds==null) || (BankIndex >= textureIds.length) || (textureIds[BankIndex]==null) )
    	{
    		return false;
    	}
    	
    	return true;
	}	
    
	// ****************************************************************
    // Function to check if a texture id is set
    public boolean isTextureValid(int BankIndex,int TextureIndex)
	// Checks to see if a specific texture within a bank exists or not.	
	{
    	// Checks only the index against the bank's ID array, not whether a texture is loaded.
    	if ( !isBankValid(BankIndex) || (TextureIndex < 0) || (TextureIndex >= textureIds[BankIndex].length) )
    	{
    		return false;
    	}
    	
    	return true;
	}	

	// ****************************************************************
    // Function to check if a texture is loaded
    public boolean isTextureLoaded(int BankIndex,int TextureIndex)
	// Checks to see if a specific texture within a bank has already
	// been loaded from resources.
	// It also checks with OpenGL ES whether the texture ID is 
	// a valid texture.	
	{
    	// Check the texture id itself
    	if ( isTextureValid(BankIndex,TextureIndex) && GLES20.glIsTexture(textureIds[BankIndex][TextureIndex]) )
    	{
    		// The flag counts only while GL still knows the name; a name GL no longer reports
    		// reads as not loaded even with the flag set.
    		return textureLoaded[BankIndex][TextureIndex];
    	}
    	return false;
	}	

	// ****************************************************************
    // Function to return the handle of a texture id.
    public int getTextureId(int BankIndex,int TextureIndex)
	// Returns the texture id if the texture is currently loaded,
	// otherwise -1.
	{
    	if ( isTextureLoaded(BankIndex,TextureIndex) )
    	{
    		return textureIds[BankIndex][TextureIndex];
    	}
    	
    	// -1 marks any slot that is not loaded; callers test the result with glIsTexture.
    	return -1;
	}	

/*******************************************************************/

	public void ensureArrays(String TAG)
	// Function to check the arrays and fill in missing or
	// wrongly sized ones
	{
	    // Outer arrays are replaced when missing or not sized to the level count, inner ones when
	    // not sized to their bank. A replaced inner array starts with -1 IDs and false flags, and
	    // arrays already sized correctly keep their contents. Banks of size 0 stay null, and
	    // isBankValid() rejects them.
	    boolean badTexID = (textureIds == null);
	    if ( badTexID ||
	    		(textureIds.length != TextureResources.getLevelCount()) )
		{
	    	if (GameState.syncLogging)
	    	{
	    		Log.d(TAG,("Generating Texture ID Outer Array"));
	    	}
	    	textureIds = new int[TextureResources.getLevelCount()][];
		}

	    boolean badTexFlag = (textureLoaded == null);
	    if (badTexFlag ||
	            (textureLoaded.length != TextureResources.getLevelCount()) )
		{
	    	if (GameState.syncLogging)
	    	{
	    		Log.d(TAG,("Generating Texture Loaded Flags Outer Array"));
	    	}
	    	textureLoaded = new boolean[TextureResources.getLevelCount()][];
		}
    	
		// Initialize arrays
		for (int b=0;b<TextureResources.getLevelCount();b++)
		{
			// Initialize id array to be all -1 (invalid);
			// Create inner dimension if null pointer
			if (TextureResources.getBankSize(b) > 0)
			{
				badTexID = ( (textureIds[b] == null) || (textureIds[b].length != TextureResources.getBankSize(b)) );
				if (badTexID)
				{
			    	if (GameState.syncLogging)
			    	{
			    		Log.d(TAG,("Generating Texture ID Inner Array "+Integer.toString(b)));
			    	}
			    	
					// initialize inner dimension to the correct size
					textureIds[b] = new int[TextureResources.getBankSize(b)];
					// set all elements to Invalid Texture ID
					for (int t=0; t< TextureResources.getBankSize(b);t++)
					{
						// Invalid ID
						textureIds[b][t] = -1;
					}
				}
				
				// Initialize texFlags array to be all false;
				// Create inner dimension if null pointer
				badTexFlag = ( (textureLoaded[b] == null) || (textureLoaded[b].length != TextureResources.getBankSize(b)) );
				if (badTexFlag)
				{
			    	if (GameState.syncLogging)
			    	{
			    		Log.d(TAG,("Generating Texture Loaded Flags Inner Array "+Integer.toString(b)));
			    	}
			    	
					// initialize inner dimension to the correct size
					textureLoaded[b] = new boolean[TextureResources.getBankSize(b)];
					// set all elements to false - texture not loaded
					for (int t=0; t< TextureResources.getBankSize(b);t++)
					{
						textureLoaded[b][t] = false;
					}
				}
			}
		}
	}

    // **************************************************************

	public boolean loadTexture(Context context,int BankIndex,int TextureIndex,boolean makeIds)
    // Function to create texture handles for the permanent textures
	// (if makeIds is set) and to load the requested texture from
	// resources if it is not loaded yet.
	// Returns false if the bank or texture index is invalid or the
	// bitmap could not be sized or resampled.
	{
		// Must run on the GL thread. With makeIds set, every slot without a live texture name
		// first gets a new one. A load then happens only for a valid index whose loaded flag is
		// clear.
		boolean success = false;
		
		// Verify and amend arrays before any load/unload action
		String logTag = TAG;
		
		ensureArrays(logTag);

		if (makeIds)
		{
			// Find out if we need to generate new handles
			int numberOfTextures[] = new int[TextureResources.getLevelCount()];
			for (int n=0; n< numberOfTextures.length; n++)
			{
				numberOfTextures[n] = 0;
			}
			// Only bank 0 gets texture names; any other bank is given a count of 0.
			numberOfTextures[0] = TextureResources.getBankCount();
			
			int requiredHandleSpace = 0;
			// Loop through the arrays, counting ID slots
			for (int b=0;b<TextureResources.getLevelCount();b++)
			{
				// glIsTexture is false for -1, for deleted names and for names generated but never
				// bound. Every such slot is reset to -1, marked unloaded and counted as needing a
				// new name.
				for (int t=0; t< numberOfTextures[b];t++)
				{
					// Count the number of handles required
					boolean validID = (GLES20.glIsTexture(textureIds[b][t]));
					if ( !validID )
					{
						// We need a new handle allocated here
						// increment the counter
						requiredHandleSpace++;
						// clean the current ID
						textureIds[b][t] = -1;
						// clean the flag that tracks whether we've loaded
						textureLoaded[b][t] = false;
					}
				}
			}

	    	if (GameState.textureLogging)
	    	{
				if (requiredHandleSpace != 0)
				{
					Log.d(TAG,("TexLoader : Generating "+Integer.toString(requiredHandleSpace)+" GLES20 Texture IDs"));
				}
				else
				{
					Log.d(TAG,("No New Texture IDs required"));
				}
	    	}
	    	
			if (requiredHandleSpace > 0)
			{
				// Allocate the Texture IDs
				int[] id = new int[requiredHandleSpace];
				GLES20.glGenTextures(requiredHandleSpace, id, 0);

				// Now fill the array slots with the IDs
				int finger = 0; // this is used as an index into the handles array
				if (textureIds != null)
				{
					for (int b=0;b<TextureResources.getLevelCount();b++)
					{
						if ( (b < textureIds.length) && ( textureIds[b] != null ))
						{
							for (int t=0; t< numberOfTextures[b];t++)
							{
								// This pass must visit slots in the same order and with the same
								// test as the counting pass, so finger ends at requiredHandleSpace
								// and never runs past id. Slots reset to -1 above all pass the
								// test.
								boolean validID = (textureIds[b].length > t) && (!GLES20.glIsTexture(textureIds[b][t]));
								// Check the ID
								if ( validID )
								{
					    	    	if (GameState.textureLogging)
					    	    	{
					    	    		Log.d(TAG,("TexLoader : Bank, Texture : "+Integer.toString(b)+", "+Integer.toString(t)+" ...."));
					    	    		Log.d(TAG,("TexLoader : .....generated Texture ID : "+Integer.toString(id[finger])));
					    	    	}
									textureIds[b][t] = id[finger];
									// Make sure loaded flag is false 
									textureLoaded[b][t] = false;
									// Increment loop finger/counter
									finger++;
								}
							}
						}
					}
				}
			}
		}
		
		if (isTextureValid(BankIndex,TextureIndex))
		{
	    	success = true;
	    	
			boolean allowLoad = true;
			
			int resource = this.textureIds[BankIndex][TextureIndex];

			// An already loaded slot is not reloaded, and the call still reports success.
			allowLoad = ( !this.textureLoaded[BankIndex][TextureIndex] );
			
			if ( allowLoad )
			{
				// Map the image to load
				int imageID = -1;
				// Is it a permanent asset?
				boolean isPermAsset = (BankIndex == 0);
				String tempName= "unknown";
				if (isPermAsset)
				{
					// load a texture which is permanent for the lifetime of the game.
					imageID = TextureResources.getResourceId(TextureIndex);
					tempName = "Permanent Texture Bank";
			    	if (GameState.textureLogging)
			    	{
			    		Log.d(TAG,("TexLoader : loading Permanent Texture "));
			    	}
				}

				// Should we be loading a texture?
				if (isPermAsset)
				{
					// Bitmap decoder options
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at the resource's stored pixel size, without density scaling, so the
					// sizes below are the image's real sizes.
					options.inScaled = false;
					
			    	Bitmap tempBitmap = null;
			    	
					if (context==null)
					{
						success = false;
				    	if (GameState.textureLogging)
				    	{
				    		Log.d(TAG, "TexLoader: Context is null - unable to extract Application resources");
				    	}
					}
					else
					{
						// *********************************************
						// Load an image from the image bank
				    	if (GameState.textureLogging)
				    	{
				    		Log.d(TAG, ("TexLoader : loadTexture - decoding resource into Bitmap: "+context.getResources().getString(imageID)));
				    	}
				    	
						tempBitmap = BitmapFactory.decodeResource(context.getResources(),imageID,options);
				    	
				    	if (tempBitmap!=null)
				    	{
				    		success = true;
				    	}
				    	else
				    	{
				        	if (GameState.textureLogging)
				        	{
				        		Log.d(TAG, "TexLoader : loadTexture - Failed to decode resource");
				        	}
				        	success = false;
				    	}
					}

					if ( tempBitmap != null )
			    	{
				    	if (GameState.textureLogging)
				    	{
				    		Log.d(TAG, ("TexLoader : "+tempName+": Texture "+Integer.toString(TextureIndex)+" - loaded image size(w,h) : "+Integer.toString(tempBitmap.getWidth())+", "+Integer.toString(tempBitmap.getHeight())) );
				    	}
				    	
						int lWidth = GameState.floorPowerOfTwo(tempBitmap.getWidth());
						int lHeight =GameState.floorPowerOfTwo(tempBitmap.getHeight());
						
						// Records the width after floorPowerOfTwo, before squaring and before the
						// 1024 limit.
						textureSizeLog[BankIndex][TextureIndex] = lWidth;
						
						// Use the largest dimension for both sides of the texture
						if (lWidth > lHeight)
						{
							// OpenGL ES 2.0 allows mipmaps and GL_REPEAT only on power-of-two
							// textures. The larger side is used for both, so a 512×256 bitmap
							// becomes a 512×512 texture.
							lHeight = lWidth;
						}
						else
						if (lWidth < lHeight)
						{
							lWidth = lHeight;
						}
						else
						{
							int swap = lHeight;
							lHeight = lWidth;
							lWidth = swap;
						}

						// Halve the dimensions until they fit within 1024,
						// giving up after 10 attempts.
						int sQ;
						// Example: a side of 4096 is halved twice to 1024 and sQ ends at 8. Width
						// and height are halved together, so the texture stays square. A side
						// needing ten halvings leaves sQ at 0 and is treated as a failure even
						// though it then fits.
						for (sQ = 10; (lWidth > 1024) && (sQ > 0); sQ--)
						{
							lWidth = (lWidth/2);
							lHeight = (lHeight/2);
						}
						
						if (sQ <=0)
						{
							success = false;
							
					    	if (GameState.textureLogging)
					    	{
					    		Log.d(TAG, "TexLoader : Failed determine size for resource");
					    	}
							
							// Clean up the Bitmap
							tempBitmap.recycle();
						}
						else
						{
							// Scale the bitmap if needed
							Bitmap scaledBitmap = null;

							// The bitmap is reused as-is when no resampling is needed. tempBitmap
							// is cleared so the same bitmap is not recycled twice.
							if ( (lWidth == tempBitmap.getWidth()) && (lHeight == tempBitmap.getHeight()) )
							{
						    	if (GameState.textureLogging)
						    	{
						    		Log.d(TAG, ("TexLoader : "+tempName+": Texture "+Integer.toString(TextureIndex)+" - Bitmap already correct size - no resample needed") );
						    	}
								
								scaledBitmap = tempBitmap;
								tempBitmap = null;
							}
							else
							{
								scaledBitmap = Bitmap.createScaledBitmap(tempBitmap,lWidth,lHeight,true);

						    	if (GameState.textureLogging)
						    	{
						    		Log.d(TAG, ("TexLoader : "+tempName+": Texture "+Integer.toString(TextureIndex)+" - resample Bitmap to (w,h) : "+Integer.toString(lWidth)+", "+Integer.toString(lHeight)) );
						    	}
							}

					    	if ( scaledBitmap == null )
					    	{
					        	if (GameState.textureLogging)
					        	{
					        		Log.e(TAG, ("TexLoader : "+tempName+": Texture "+Integer.toString(TextureIndex)+" - Failed to resample Bitmap"));
					        	}
								// Clean up the Bitmap
								tempBitmap.recycle();
					    		success = false;
					    	}
					    	else
					    	{
					        	if (GameState.textureLogging)
					        	{
					        		Log.d(TAG, ("TexLoader : "+tempName+": Texture "+Integer.toString(TextureIndex)+" - resample/copy Bitmap success"));
					        	}
					        	success = true;
					        	
					        	if ( (scaledBitmap != tempBitmap) && (tempBitmap != null) )
					        	{
						        	if (GameState.textureLogging)
						        	{
						        		Log.d(TAG, ("TexLoader : "+tempName+": Texture "+Integer.toString(TextureIndex)+" - recycle original Bitmap"));
						        	}
									tempBitmap.recycle();
					        	}
					        	
						    	if (GameState.textureLogging)
						    	{
						    		Log.d(TAG, ("TexLoader : "+tempName+": Texture "+Integer.toString(TextureIndex)+" - loading correctly sized Bitmap to Texture (ID="+Integer.toString(resource)+")"));
						    	}

						    	// A generated name counts as a texture for glIsTexture only from
						    	// its first bind, which happens here.
						    	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, resource);
						    	
							    // Static settings for new texture
								GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, 
									GLES20.GL_NEAREST_MIPMAP_LINEAR);
								GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

								// Wrap Mode
								GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
								GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

								// Build Texture from loaded bitmap for the currently-bound texture id
								// copy scaled image and setup mip levels...
								GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, scaledBitmap, 0);
								// Mipmaps are built right after upload because the minifying
								// filter set above samples mipmap levels. Without them the texture
								// is incomplete.
								GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

				    	    	// Set the loaded flag true
								textureLoaded[BankIndex][TextureIndex] = true;
								
								// Reset binding to default
								GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

						    	if (GameState.textureLogging)
						    	{
						    		Log.d(TAG, ("TexLoader : "+tempName+": Texture "+Integer.toString(TextureIndex)+" - recycling correctly sized Bitmap"));
						    	}
						    	
						    	// GL holds its own copy after texImage2D, so the bitmap can be
						    	// recycled.
						    	scaledBitmap.recycle();
					    	}
						}
					}
				}
			}
		}
		else
		{
	    	if (GameState.textureLogging)
	    	{
				Log.e(TAG,("TexLoader : invalid Bank or Texture specified to load"));
	    	}
	    	success = false;
		}
		
		// return the status
		return success;
    }

	// ****************************************************************
    // Function to mark ALL textures as unloaded.
	public void unloadAll()
	{		
		// Unload all
		for (int b=0;b<TextureResources.getLevelCount();b++)
		{
			// Clears the loaded flags only; texture names and GL storage are kept.
			for (int t=0; t< TextureResources.getBankSize(b);t++)
			{
				// Unload without deleting the texture ID
				unloadTexture(b, t, false);
			}
		}
	}

	// ****************************************************************
    // Function to unload a specific texture from the bank.
	public boolean unloadTexture(int BankIndex,int TextureIndex,boolean deleteAsWell)
	// Only performs the unload when BankIndex and TextureIndex are both valid
	// within the mapping arrays.
	// If deleteAsWell is set, the OpenGL texture is deleted as well.
	{
		boolean memWrite = true;
		if ( !isTextureValid(BankIndex,TextureIndex)  )
		{
	    	if (GameState.textureLogging)
	    	{
	    		Log.d("Texture Helper","Invalid Texture Ref");
	    	}
			memWrite = false;
		}
		else
		{
			// Deletes only this slot's name, using TextureIndex as the offset into the bank's ID
			// array. The ID stays in the array; GL no longer reports it as a texture, so the next
			// makeIds pass replaces it.
			if (deleteAsWell)
			{
				// Perform a delete of the specific texture
				GLES20.glDeleteTextures(1, textureIds[BankIndex], TextureIndex);
			}
			
			// Without a delete, the GL texture and its storage remain. Clearing the flag makes the
			// next loadTexture upload into the same name again.
			textureLoaded[BankIndex][TextureIndex] = false;	
		}
		
		return memWrite;
	}
}
