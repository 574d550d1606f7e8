/*
 * Stand-in for AndEngine's RectangularShape: an entity with a size that a scene can take as a
 * touch area. Scale applies around the centre, as it would on screen.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity {

	protected RectangularShape(float pX, float pY) {
		super(pX, pY);
	}

	public abstract float getWidth();

	public abstract float getHeight();

	public boolean contains(float pX, float pY) {
		float width = getWidth() * getScale();
		float height = getHeight() * getScale();
		float left = getX() + (getWidth() - width) / 2;
		float top = getY() + (getHeight() - height) / 2;
		return pX >= left && pX < left + width && pY >= top && pY < top + height;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
