/*
 * Stand-in for AndEngine's Music: keeps whether it plays. Sound output is a device, so nothing is
 * heard.
 */
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;

	Music() {
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/** Silent music never reaches its end, so it plays on until paused, looping or not. */
	public void setLooping(boolean pLooping) {
	}
}
