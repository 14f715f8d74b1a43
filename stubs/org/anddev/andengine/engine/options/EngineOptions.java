// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/** Keeps the options the game asks for; only the camera is read back (by the engine). */
public class EngineOptions {
	/**
	 * Only PORTRAIT; AndEngine also has LANDSCAPE.
	 */
	public enum ScreenOrientation {
		PORTRAIT
	}

	private final boolean fullscreen;
	private final ScreenOrientation screenOrientation;
	private final FillResolutionPolicy resolutionPolicy;
	private final Camera camera;
	private final TouchOptions touchOptions = new TouchOptions();
	private boolean needsSound;
	private boolean needsMusic;

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
			FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
		fullscreen = pFullscreen;
		screenOrientation = pScreenOrientation;
		resolutionPolicy = pResolutionPolicy;
		camera = pCamera;
	}

	public EngineOptions setNeedsSound(boolean pNeedsSound) {
		needsSound = pNeedsSound;
		return this;
	}

	public EngineOptions setNeedsMusic(boolean pNeedsMusic) {
		needsMusic = pNeedsMusic;
		return this;
	}

	public TouchOptions getTouchOptions() {
		return touchOptions;
	}

	public Camera getCamera() {
		return camera;
	}
}
