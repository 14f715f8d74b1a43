// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.util.modifier.ease;

/** Slow at both ends, fastest in the middle: half a cosine wave. */
public class EaseSineInOut implements IEase {
	private static EaseSineInOut instance;

	private EaseSineInOut() {
	}

	public static EaseSineInOut getInstance() {
		if (instance == null) {
			instance = new EaseSineInOut();
		}
		return instance;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		return (float) (0.5 * (1 - Math.cos(Math.PI * pSecondsElapsed / pDuration)));
	}
}
