// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A region cut into columns x rows equal tiles, numbered row by row from 0. */
public class TiledTextureRegion extends TextureRegion {
	private final int tileColumns;
	private final int tileRows;

	public TiledTextureRegion(BitmapTextureAtlas pTexture, int pTexturePositionX, int pTexturePositionY,
			int pWidth, int pHeight, int pTileColumns, int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		tileColumns = pTileColumns;
		tileRows = pTileRows;
	}

	public int getTileWidth() {
		return getWidth() / tileColumns;
	}

	public int getTileHeight() {
		return getHeight() / tileRows;
	}

	public int getTileCount() {
		return tileColumns * tileRows;
	}
}
