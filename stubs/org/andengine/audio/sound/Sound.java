/*
 * Stand-in for AndEngine's Sound: keeps its volume. Sound output is a device, so play() is heard
 * nowhere.
 */
package org.andengine.audio.sound;

public class Sound {
	private float mVolume = 1;

	Sound() {
	}

	public void play() {
	}

	public float getVolume() {
		return mVolume;
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
	}
}
