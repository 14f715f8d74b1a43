// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

/** The visible rectangle of the scene, and the HUD shown over it. */
public class Camera {
	private final float minX;
	private final float minY;
	private final float maxX;
	private final float maxY;
	private HUD hud;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		minX = pX;
		minY = pY;
		maxX = pX + pWidth;
		maxY = pY + pHeight;
	}

	public float getWidth() {
		return maxX - minX;
	}

	public float getHeight() {
		return maxY - minY;
	}

	public void setHUD(HUD pHUD) {
		hud = pHUD;
	}

	public HUD getHUD() {
		return hud;
	}
}
