/*
 * Stand-in for AndEngine's MoveModifier: moves the entity from one point to another, along an
 * optional ease function.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class MoveModifier extends DurationEntityModifier {
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;
	/**
	 * Only EaseElasticOut is taken here, where AndEngine's MoveModifier accepts any IEaseFunction.
	 */
	private final EaseElasticOut mEaseFunction;

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, null);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEntityModifierListener pListener, EaseElasticOut pEaseFunction) {
		super(pDuration, pListener);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
		mEaseFunction = pEaseFunction;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
		float done = mEaseFunction == null ? pPercentageDone : mEaseFunction.getPercentage(pPercentageDone);
		pItem.setPosition(mFromX + (mToX - mFromX) * done, mFromY + (mToY - mFromY) * done);
	}
}
