// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.IEntityModifier;

/** Position, rotation, visibility, attached children and registered entity modifiers. */
public class Entity implements IEntity {
	private final ArrayList<IEntity> children = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>();
	private float x;
	private float y;
	private float rotation;
	private boolean visible = true;

	public Entity(float pX, float pY) {
		x = pX;
		y = pY;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
	}

	@Override
	public void setRotation(float pRotation) {
		rotation = pRotation;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean pVisible) {
		visible = pVisible;
	}

	public void attachChild(IEntity pEntity) {
		children.add(pEntity);
	}

	public boolean detachChild(IEntity pEntity) {
		return children.remove(pEntity);
	}

	public int getChildCount() {
		return children.size();
	}

	public IEntity getChild(int pIndex) {
		return children.get(pIndex);
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		entityModifiers.add(pEntityModifier);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// Copies, since a modifier's listener or a child may attach or register more while running.
		for (IEntityModifier entityModifier : new ArrayList<IEntityModifier>(entityModifiers)) {
			if (entityModifier.onUpdate(pSecondsElapsed, this)) {
				entityModifiers.remove(entityModifier);
			}
		}
		for (IEntity child : new ArrayList<IEntity>(children)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
