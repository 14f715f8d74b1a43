// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.engine.options;

/** Keeps whether touches run on the update thread; here both are the main thread. */
public class TouchOptions {
	private boolean runOnUpdateThread;

	public void setRunOnUpdateThread(boolean pRunOnUpdateThread) {
		runOnUpdateThread = pRunOnUpdateThread;
	}
}
