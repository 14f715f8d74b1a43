// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEase;

/**
 * Moves the entity along its path once over the duration, each leg taking a share of the time
 * by its length and eased on its own; tells the listeners as the path and each leg start and end.
 */
public class PathModifier implements IEntityModifier {
	/** Told as the path starts, each leg (from waypoint i to i + 1) starts and ends, and the path ends. */
	public interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	/** Up to the given number of points, added in order with to(x, y). */
	public static class Path {
		private final float[] xs;
		private final float[] ys;
		private int count;

		public Path(int pCapacity) {
			xs = new float[pCapacity];
			ys = new float[pCapacity];
		}

		public Path to(float pX, float pY) {
			xs[count] = pX;
			ys[count] = pY;
			count++;
			return this;
		}

		private float legLength(int pLeg) {
			return (float) Math.hypot(xs[pLeg + 1] - xs[pLeg], ys[pLeg + 1] - ys[pLeg]);
		}
	}

	private final float duration;
	private final Path path;
	private final IEntityModifierListener entityModifierListener;
	private final IPathModifierListener pathModifierListener;
	private final IEase ease;
	private float pathLength;
	private int leg = -1;
	private float legSecondsElapsed;

	public PathModifier(float pDuration, Path pPath, IEntityModifierListener pEntityModifierListener,
			IPathModifierListener pPathModifierListener, IEase pEase) {
		duration = pDuration;
		path = pPath;
		entityModifierListener = pEntityModifierListener;
		pathModifierListener = pPathModifierListener;
		ease = pEase;
		// Fewer than two points is accepted here and ends on the first update; AndEngine's
		// PathModifier throws instead.
		for (int i = 0; i < path.count - 1; i++) {
			pathLength += path.legLength(i);
		}
	}

	@Override
	public boolean onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (leg < 0) {
			leg = 0;
			pathModifierListener.onPathStarted(this, pEntity);
			if (path.count > 1) {
				pathModifierListener.onPathWaypointStarted(this, pEntity, 0);
			}
		}
		legSecondsElapsed += pSecondsElapsed;
		while (leg < path.count - 1 && legSecondsElapsed >= legDuration(leg)) {
			legSecondsElapsed -= legDuration(leg);
			pEntity.setPosition(path.xs[leg + 1], path.ys[leg + 1]);
			pathModifierListener.onPathWaypointFinished(this, pEntity, leg);
			leg++;
			if (leg < path.count - 1) {
				pathModifierListener.onPathWaypointStarted(this, pEntity, leg);
			}
		}
		if (leg >= path.count - 1) {
			pathModifierListener.onPathFinished(this, pEntity);
			if (entityModifierListener != null) {
				entityModifierListener.onModifierFinished(this, pEntity);
			}
			return true;
		}
		float percentage = ease.getPercentage(legSecondsElapsed, legDuration(leg));
		pEntity.setPosition(path.xs[leg] + (path.xs[leg + 1] - path.xs[leg]) * percentage,
				path.ys[leg] + (path.ys[leg + 1] - path.ys[leg]) * percentage);
		return false;
	}

	private float legDuration(int pLeg) {
		return duration * path.legLength(pLeg) / pathLength;
	}
}
