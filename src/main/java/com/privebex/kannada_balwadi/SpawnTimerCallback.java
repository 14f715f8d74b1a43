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
		// Drops one flower per tick while a shower is active (count 0..14). An idle count of -1,
		// or the finished count of 15, spawns nothing.
		if ((activity.flowerCount < 15) && (activity.flowerCount >= 0)) {
			Random r = new Random();
			// x is picked from [flower width + 50, camera width - flower width - 100]; this needs
			// maxX >= minX, or nextInt throws for a non-positive bound.
			int minX = activity.flowersRegion.getWidth() + 50;
			int maxX = (int) activity.camera.getWidth() - activity.flowersRegion.getWidth() - 100;
			int x = minX + new Random().nextInt((maxX - minX) + 1);
			Sprite carSprite = new Sprite(x, 0, activity.flowersRegion);
			activity.scene.attachChild(carSprite);
			activity.flowerSprites.add(carSprite);
			activity.flowerCount++;

			// Flowers stop 255 px above where a sprite resting on the bottom edge would sit, and
			// each turns a full 360 degrees during the same 4 s fall.
			FlowerFallModifier mod = new FlowerFallModifier(activity, activity.camera.getHeight() - carSprite.getHeight() - 255);
			carSprite.registerEntityModifier(mod);
			RotationModifier rot = new RotationModifier(4, 0, 360);
			carSprite.registerEntityModifier(rot);
		}
		// Clearing the flag once 15 flowers have spawned lets the flower button start a new
		// shower; the count stays at 15 until then, which keeps spawning stopped.
		if (activity.flowerCount == 15) {
			activity.flowerShowerActive = false;
		}
	}
}
