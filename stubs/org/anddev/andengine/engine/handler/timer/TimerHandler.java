// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** Calls its callback each time the interval has passed; only once unless autoReset. */
public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final boolean autoReset;
	private final ITimerCallback timerCallback;
	private float secondsElapsed;
	/**
	 * Never cleared: no reset() here, unlike AndEngine's.
	 */
	private boolean done;

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
		timerSeconds = pTimerSeconds;
		autoReset = pAutoReset;
		timerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		secondsElapsed += pSecondsElapsed;
		while (!done && secondsElapsed >= timerSeconds) {
			secondsElapsed -= timerSeconds;
			done = !autoReset;
			timerCallback.onTimePassed(this);
		}
	}
}
