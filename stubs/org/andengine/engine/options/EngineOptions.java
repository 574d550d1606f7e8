/*
 * Stand-in for AndEngine's EngineOptions. Orientation and full screen come from the manifest, and
 * the stand-in's view always fills the window, as FillResolutionPolicy asks.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public AudioOptions getAudioOptions() {
		return mAudioOptions;
	}

	/** There is no device to keep awake. */
	public void setWakeLockOptions(WakeLockOptions pWakeLockOptions) {
	}
}
