/*
 * Moves one aarti sprite along a closed loop and, when the loop ends, hides and detaches that
 * sprite and either starts a second lap or ends the cycle. The lamp button starts the first lap
 * with this listener attached. Each new lap gets a fresh sprite and a fresh listener. The lap
 * count and the running flag live on the activity, so only two laps run per lamp tap.
 */
package com.privebex.kannada_balwadi;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.PathModifier.IPathModifierListener;
import org.anddev.andengine.entity.modifier.PathModifier.Path;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

import java.util.ArrayList;

// Path Listener
final class AartiPathListener implements IPathModifierListener {
	/**
	 * The sprite this listener's path moves; once that path ends it is hidden, then removed from
	 * the HUD.
	 */
	private Sprite sprite;
	/**
	 * The shared activity; this listener reads its hud and aartiRegion and writes aartiPassCount
	 * and diyaRunning.
	 */
	DevgharActivity activity;
	AartiPathListener(DevgharActivity activity, Sprite sprite){
		this.activity=activity;
		this.sprite = sprite;
	}
	@Override
	public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {
		// Finished sprites are hidden now and detached at the start of the next update, since the
		// HUD is still walking its children here.
		this.sprite.setVisible(false);
		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				activity.hud.detachChild(sprite);
			}
		});
		// Counts finished laps. The lamp tap starts lap one with the count at 0, so this branch
		// starts exactly one more lap (count 1), and the next finish (count 2) takes the else
		// branch.
		activity.aartiPassCount++;
		if (activity.aartiPassCount < 2) {
			ArrayList<Float> aartiY2;
			ArrayList<Float> aartiY3;
			ArrayList<Float> aartiX2;
			aartiY2 = new ArrayList<Float>();
			aartiY3 = new ArrayList<Float>();
			aartiX2 = new ArrayList<Float>();
			// Samples a circle of radius 120 centred on (240, 500) at x = 120, 132 … 360, giving
			// 21 points; y0 is the upper half and y1 the lower. For example x = 240 gives y0 = 380
			// and y1 = 620, while x = 120 gives 500 for both.
			for (float i = 120; i <= 360; i += 12) {
				float y0 = (float) (500 - Math.sqrt((120 * 120) - (i - 240)
						* (i - 240)));
				float y1 = (float) (500 + Math.sqrt((120 * 120) - (i - 240)
						* (i - 240)));
				// Each point is moved left by a quarter of the aarti image width plus 15 and up by
				// 80, so y0 = 380 becomes 300.
				aartiX2.add(i - activity.aartiRegion.getWidth() / 4 - 15);
				aartiY2.add(y0 - 80);
				aartiY3.add(y1 - 80);
			}

			Sprite aartiSprite2 = new Sprite(aartiX2.get(0), aartiY2.get(0),
					activity.aartiRegion);
			activity.hud.attachChild(aartiSprite2);
			// The 40 waypoints fill the Path's capacity of 40: indices 0 to 19 along the upper arc
			// left to right, then 19 back to 0 along the lower arc. The lap therefore ends where
			// it began, at y 420. Index 20 (x = 360) is computed but not visited.
			Path path2 = new Path(40).to(aartiX2.get(0), aartiY2.get(0))
					.to(aartiX2.get(1), aartiY2.get(1))
					.to(aartiX2.get(2), aartiY2.get(2))
					.to(aartiX2.get(3), aartiY2.get(3))
					.to(aartiX2.get(4), aartiY2.get(4))
					.to(aartiX2.get(5), aartiY2.get(5))
					.to(aartiX2.get(6), aartiY2.get(6))
					.to(aartiX2.get(7), aartiY2.get(7))
					.to(aartiX2.get(8), aartiY2.get(8))
					.to(aartiX2.get(9), aartiY2.get(9))
					.to(aartiX2.get(10), aartiY2.get(10))
					.to(aartiX2.get(11), aartiY2.get(11))
					.to(aartiX2.get(12), aartiY2.get(12))
					.to(aartiX2.get(13), aartiY2.get(13))
					.to(aartiX2.get(14), aartiY2.get(14))
					.to(aartiX2.get(15), aartiY2.get(15))
					.to(aartiX2.get(16), aartiY2.get(16))
					.to(aartiX2.get(17), aartiY2.get(17))
					.to(aartiX2.get(18), aartiY2.get(18))
					.to(aartiX2.get(19), aartiY2.get(19))
					.to(aartiX2.get(19), aartiY3.get(19))
					.to(aartiX2.get(18), aartiY3.get(18))
					.to(aartiX2.get(17), aartiY3.get(17))
					.to(aartiX2.get(16), aartiY3.get(16))
					.to(aartiX2.get(15), aartiY3.get(15))
					.to(aartiX2.get(14), aartiY3.get(14))
					.to(aartiX2.get(13), aartiY3.get(13))
					.to(aartiX2.get(12), aartiY3.get(12))
					.to(aartiX2.get(11), aartiY3.get(11))
					.to(aartiX2.get(10), aartiY3.get(10))
					.to(aartiX2.get(9), aartiY3.get(9))
					.to(aartiX2.get(8), aartiY3.get(8))
					.to(aartiX2.get(7), aartiY3.get(7))
					.to(aartiX2.get(6), aartiY3.get(6))
					.to(aartiX2.get(5), aartiY3.get(5))
					.to(aartiX2.get(4), aartiY3.get(4))
					.to(aartiX2.get(3), aartiY3.get(3))
					.to(aartiX2.get(2), aartiY3.get(2))
					.to(aartiX2.get(1), aartiY3.get(1))
					.to(aartiX2.get(0), aartiY3.get(0));
			// A lap takes 3 seconds with sine ease-in-out, and the new listener continues the
			// chain when it ends.
			PathModifier pathModifier2 = new PathModifier(3, path2, null,
					new AartiPathListener(activity, aartiSprite2),
					EaseSineInOut.getInstance());
			aartiSprite2.registerEntityModifier(pathModifier2);
		} else {
			// Resetting both fields lets the next lamp tap start a fresh two-lap cycle.
			activity.aartiPassCount = 0;
			activity.diyaRunning = false;
		}
	}

	/**
	 * The remaining callbacks only write debug log lines.
	 */
	@Override
	public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {
		Debug.d("onPathStarted");
	}

	@Override
	public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
		Debug.d("onPathWaypointFinished: " + pWaypointIndex);
	}

	@Override
	public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
		Debug.d("onPathWaypointStarted:  " + pWaypointIndex);
	}
}
