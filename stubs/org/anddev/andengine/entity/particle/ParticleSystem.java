// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Keeps how its particles would be emitted, set up, changed and blended; it emits none. */
public class ParticleSystem extends Entity {
	private final PointParticleEmitter particleEmitter;
	private final float rateMinimum;
	private final float rateMaximum;
	private final int particlesMaximum;
	private final TextureRegion textureRegion;
	private final ArrayList<IParticleInitializer> particleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> particleModifiers = new ArrayList<IParticleModifier>();
	private int sourceBlendFunction;
	private int destinationBlendFunction;

	/**
	 * AndEngine spawns rateMinimum to rateMaximum particles a second, up to particlesMaximum, on
	 * each update; this stub only stores the arguments and updates as a plain Entity.
	 */
	public ParticleSystem(PointParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum,
			int pParticlesMaximum, TextureRegion pTextureRegion) {
		super(0, 0);
		particleEmitter = pParticleEmitter;
		rateMinimum = pRateMinimum;
		rateMaximum = pRateMaximum;
		particlesMaximum = pParticlesMaximum;
		textureRegion = pTextureRegion;
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
		sourceBlendFunction = pSourceBlendFunction;
		destinationBlendFunction = pDestinationBlendFunction;
	}

	public void addParticleInitializer(IParticleInitializer pParticleInitializer) {
		particleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(IParticleModifier pParticleModifier) {
		particleModifiers.add(pParticleModifier);
	}
}
