// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Moves the entity's Y evenly from fromY to toY over the duration. */
public class MoveYModifier implements IEntityModifier {
	private final float duration;
	private final float fromY;
	private final float toY;
	private float secondsElapsed;

	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		duration = pDuration;
		fromY = pFromY;
		toY = pToY;
	}

	@Override
	public boolean onUpdate(float pSecondsElapsed, IEntity pEntity) {
		secondsElapsed = Math.min(duration, secondsElapsed + pSecondsElapsed);
		pEntity.setPosition(pEntity.getX(), fromY + (toY - fromY) * secondsElapsed / duration);
		return secondsElapsed >= duration;
	}
}
