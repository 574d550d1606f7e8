/*
 * Stand-in for AndEngine's IModifier: changes an item over time.
 */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Runs the modifier on the item and returns the seconds it used of those given. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();
}
