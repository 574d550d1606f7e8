/*
 * Stand-in for AndEngine's EaseElasticOut: overshoots the target and settles on it, like a spring.
 */
package org.andengine.util.modifier.ease;

/**
 * Implements no IEaseFunction, unlike AndEngine's.
 */
public class EaseElasticOut {
	private static final float PERIOD = 0.3f;
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	/** Maps the share of time passed (0 to 1) to the share of the way travelled. */
	public float getPercentage(float pPercentage) {
		if (pPercentage <= 0 || pPercentage >= 1) {
			return pPercentage;
		}
		double wave = Math.sin((pPercentage - PERIOD / 4) * 2 * Math.PI / PERIOD);
		return (float) (Math.pow(2, -10 * pPercentage) * wave + 1);
	}
}
