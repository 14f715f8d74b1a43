// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.initializer;

/** Sets up each new particle (the stand-in makes no particles). */
public interface IParticleInitializer {
}
