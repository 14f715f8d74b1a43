// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

/** A texture of the given size that regions are placed on. */
public class BitmapTextureAtlas {
	private final int width;
	private final int height;
	private final TextureOptions textureOptions;

	/**
	 * No AndEngine power-of-two check.
	 */
	public BitmapTextureAtlas(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		width = pWidth;
		height = pHeight;
		textureOptions = pTextureOptions;
	}
}
