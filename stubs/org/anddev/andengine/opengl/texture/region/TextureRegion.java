// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A rectangle of an atlas holding one image. */
public class TextureRegion {
	private final BitmapTextureAtlas texture;
	private final int texturePositionX;
	private final int texturePositionY;
	private final int width;
	private final int height;

	public TextureRegion(BitmapTextureAtlas pTexture, int pTexturePositionX, int pTexturePositionY,
			int pWidth, int pHeight) {
		texture = pTexture;
		texturePositionX = pTexturePositionX;
		texturePositionY = pTexturePositionY;
		width = pWidth;
		height = pHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
