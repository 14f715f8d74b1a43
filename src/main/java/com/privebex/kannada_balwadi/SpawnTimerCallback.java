/*
 * Spawns one falling, spinning flower on each timer tick while the activity's flowerCount is
 * between 0 and 14. A shower armed by setting the count to 0 therefore yields 15 flowers, after
 * which flowerShowerActive is cleared.
 */
package com.privebex.kannada_balwadi;

import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.sprite.Sprite;

final class SpawnTimerCallback implements ITimerCallback {
	DevgharActivity activity;
	SpawnTimerCallback(DevgharActivity activity){
		this.activity = activity;
	}
	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		// -1 means idle and 15 means finished; no flower spawns in either case.
		if ((activity.flowerCount < 15) && (activity.flowerCount >= 0)) {
			int minX = activity.flowersRegion.getWidth() + 50;
			int maxX = (int) activity.camera.getWidth() - activity.flowersRegion.getWidth() - 100;
			// Picks x evenly in [width + 50, 480 − width − 100], inclusive; a 60-wide image gives
			// 110 to 320. The bound passed to nextInt stays positive only for widths up to 165.
			int x = minX + new Random().nextInt((maxX - minX) + 1);
			Sprite flowerSprite = new Sprite(x, 0, activity.flowersRegion);
			activity.scene.attachChild(flowerSprite);
			activity.flowerSprites.add(flowerSprite);
			activity.flowerCount++;

			// Each flower falls to 800 − its height − 255.
			FlowerFallModifier fallModifier = new FlowerFallModifier(activity, activity.camera.getHeight() - flowerSprite.getHeight() - 255);
			flowerSprite.registerEntityModifier(fallModifier);
			// Spins one full turn over the same four seconds as the fall.
			RotationModifier spinModifier = new RotationModifier(4, 0, 360);
			flowerSprite.registerEntityModifier(spinModifier);
		}
		// Ends the shower so the flower button works again.
		if (activity.flowerCount == 15) {
			activity.flowerShowerActive = false;
		}
	}
}
