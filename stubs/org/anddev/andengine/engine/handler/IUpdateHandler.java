// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.engine.handler;

/** Something the engine calls on every tick. */
public interface IUpdateHandler {
	/**
	 * Lacks AndEngine's reset().
	 */
	void onUpdate(float pSecondsElapsed);
}
