// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.modifier;

/** Ends each particle once it has lived this many seconds. */
public class ExpireModifier implements IParticleModifier {
	private final float lifeTime;

	/**
	 * Stored only; AndEngine expires particles.
	 */
	public ExpireModifier(float pLifeTime) {
		lifeTime = pLifeTime;
	}
}
