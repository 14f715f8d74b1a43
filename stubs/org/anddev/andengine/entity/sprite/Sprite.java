// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** An entity showing a texture region; its size is the region's unless one is given. */
public class Sprite extends Entity implements ITouchArea {
	private float width;
	private float height;
	private float scaleX = 1;
	private float scaleY = 1;

	public Sprite(float pX, float pY, TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		// The region is not kept, unlike AndEngine's Sprite, which draws it.
		super(pX, pY);
		width = pWidth;
		height = pHeight;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setWidth(float pWidth) {
		width = pWidth;
	}

	public void setHeight(float pHeight) {
		height = pHeight;
	}

	public void setScale(float pScaleX, float pScaleY) {
		scaleX = pScaleX;
		scaleY = pScaleY;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
