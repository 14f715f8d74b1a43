// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity;

/** What the engine and the entity modifiers need of an entity. */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setRotation(float pRotation);

	/** Advances the entity's modifiers and then its children by the given seconds. */
	void onUpdate(float pSecondsElapsed);
}
