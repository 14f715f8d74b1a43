// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A sprite showing one tile of a tiled region; animate() steps through the tiles in a loop. */
public class AnimatedSprite extends Sprite {
	private final TiledTextureRegion tiledTextureRegion;
	private int currentTileIndex;
	private long frameDurationMillis;
	private float frameMillisElapsed;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(),
				pTiledTextureRegion);
		tiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return currentTileIndex;
	}

	public void setCurrentTileIndex(int pTileIndex) {
		currentTileIndex = pTileIndex;
	}

	public void animate(long pFrameDurationMillis) {
		frameDurationMillis = pFrameDurationMillis;
		frameMillisElapsed = 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (frameDurationMillis > 0) {
			frameMillisElapsed += pSecondsElapsed * 1000;
			while (frameMillisElapsed >= frameDurationMillis) {
				frameMillisElapsed -= frameDurationMillis;
				currentTileIndex = (currentTileIndex + 1) % tiledTextureRegion.getTileCount();
			}
		}
	}
}
