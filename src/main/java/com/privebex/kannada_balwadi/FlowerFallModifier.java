/*
 * Moves an entity's Y from 40 to the given target over four seconds.
 */
package com.privebex.kannada_balwadi;

import org.anddev.andengine.entity.modifier.MoveYModifier;

final class FlowerFallModifier extends MoveYModifier {
	DevgharActivity activity;
	FlowerFallModifier(DevgharActivity activity, float newY){
		super(4,40, newY);
		this.activity= activity;
	}
}
