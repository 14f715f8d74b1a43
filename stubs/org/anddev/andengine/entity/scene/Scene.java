// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

/** The root entity; keeps the areas registered to take touches. */
public class Scene extends Entity {
	/** Takes a touch; returns whether it was handled. */
	public interface ITouchArea {
		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();

	public Scene() {
		super(0, 0);
	}

	/**
	 * Stored only; AndEngine's Scene dispatches touches.
	 */
	public void registerTouchArea(ITouchArea pTouchArea) {
		touchAreas.add(pTouchArea);
	}

	public List<ITouchArea> getTouchAreas() {
		return touchAreas;
	}
}
