// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Makes regions the size of their asset images (read from assetBasePath + name). */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			String pAssetPath, int pTexturePositionX, int pTexturePositionY) throws IOException {
		// Only the image's size is read here; unlike AndEngine, which also places the asset image
		// on the atlas, this stub leaves the atlas unchanged.
		BitmapFactory.Options bounds = decodeBounds(pContext, pAssetPath);
		return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY,
				bounds.outWidth, bounds.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas,
			Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY,
			int pTileColumns, int pTileRows) throws IOException {
		BitmapFactory.Options bounds = decodeBounds(pContext, pAssetPath);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY,
				bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
	}

	private static BitmapFactory.Options decodeBounds(Context pContext, String pAssetPath) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		InputStream in = pContext.getAssets().open(assetBasePath + pAssetPath);
		try {
			BitmapFactory.decodeStream(in, null, bounds);
		} finally {
			in.close();
		}
		return bounds;
	}
}
