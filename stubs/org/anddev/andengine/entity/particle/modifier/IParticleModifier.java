// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.modifier;

/** Changes each particle over its life (the stand-in makes no particles). */
public interface IParticleModifier {
}
