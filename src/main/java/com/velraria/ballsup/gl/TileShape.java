package com.velraria.ballsup.gl;

/**
 * Size of a tile on its texture and whether it is drawn mirrored. The size is given in texels and
 * returned as a fraction of the 1024-texel texture, the unit of the tile origins it is added to.
 */
public class TileShape {
	private int width;
	private int height;
	private boolean flipX;
	private boolean flipY;

	public TileShape(int width, int height, boolean flipX, boolean flipY) {
		this.width = width;
		this.height = height;
		this.flipX = flipX;
		this.flipY = flipY;
	}

	public float getWidth() {
		return width / 1024f;
	}

	public float getHeight() {
		return height / 1024f;
	}

	public boolean isFlipX() {
		return flipX;
	}

	public boolean isFlipY() {
		return flipY;
	}
}
