// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** Keeps the atlases it is asked to load. */
public class TextureManager {
	private final ArrayList<BitmapTextureAtlas> texturesLoaded = new ArrayList<BitmapTextureAtlas>();

	/**
	 * Duplicates kept; AndEngine ignores repeats.
	 */
	public void loadTextures(BitmapTextureAtlas... pTextures) {
		texturesLoaded.addAll(Arrays.asList(pTextures));
	}
}
