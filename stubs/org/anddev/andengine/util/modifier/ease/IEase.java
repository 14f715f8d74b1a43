// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.util.modifier.ease;

/** Maps time elapsed of a duration to the share (0..1) of the way covered. */
public interface IEase {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
