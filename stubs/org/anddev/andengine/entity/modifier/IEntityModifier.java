// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Changes an entity over time; the entity drops it once it has finished. */
public interface IEntityModifier {
	/** Told when a modifier has finished with its entity. */
	interface IEntityModifierListener {
		void onModifierFinished(IEntityModifier pEntityModifier, IEntity pEntity);
	}

	/** Advances by the given seconds; returns true once finished. */
	boolean onUpdate(float pSecondsElapsed, IEntity pEntity);
}
