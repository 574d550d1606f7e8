/*
 * Stand-in for AndEngine's Sound. Sound output is a device, so a sound is heard nowhere, at any
 * volume.
 */
package org.andengine.audio.sound;

public class Sound {

	Sound() {
	}

	public void play() {
	}

	public void setVolume(float pVolume) {
	}
}
