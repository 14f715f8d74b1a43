// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** Frame-rate logger; with nothing drawn there are no frames to log, so it does nothing. */
public class FPSLogger implements IUpdateHandler {
	@Override
	public void onUpdate(float pSecondsElapsed) {
	}
}
