/*
 * Stand-in for Scoreloop's Range: a run of game modes from a location, of a length.
 */
package com.scoreloop.client.android.core.model;

public class Range {
	private final int mLocation;
	private final int mLength;

	public Range(int pLocation, int pLength) {
		mLocation = pLocation;
		mLength = pLength;
	}
}
