// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Turns the entity evenly from fromRotation to toRotation (degrees) over the duration. */
public class RotationModifier implements IEntityModifier {
	private final float duration;
	private final float fromRotation;
	private final float toRotation;
	private float secondsElapsed;

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		duration = pDuration;
		fromRotation = pFromRotation;
		toRotation = pToRotation;
	}

	@Override
	public boolean onUpdate(float pSecondsElapsed, IEntity pEntity) {
		secondsElapsed = Math.min(duration, secondsElapsed + pSecondsElapsed);
		pEntity.setRotation(fromRotation + (toRotation - fromRotation) * secondsElapsed / duration);
		return secondsElapsed >= duration;
	}
}
