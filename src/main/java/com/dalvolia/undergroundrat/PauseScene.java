package com.dalvolia.undergroundrat;

import android.graphics.Color;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;

/**
 * Overlay shown while a game is paused. GameScene sets it as a child scene that is modal for
 * updates and touches, so the game stays visible but frozen until Resume clears it.
 */
public class PauseScene extends Scene {
	MainActivity activity;
	private Font font;
	private GameScene mGameScene;
	Text pausedText, resumeText;

	/**
	 * Loads a font of its own, which a tap on Resume unloads again.
	 */
	PauseScene(MainActivity mainActivity, GameScene gameScene) {
		activity = mainActivity;
		mGameScene = gameScene;
		// With no background, the frozen game stays visible under the overlay.
		setBackgroundEnabled(false);
		font = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, activity.getAssets(), "fnt/Aller_Bd.ttf", 40f, true, Color.BLACK);
		font.load();
		float cameraWidth = activity.getEngine().getCamera().getWidth();
		pausedText = new Text(0, 150, font, "Paused", activity.getVertexBufferObjectManager());
		// Centring needs the text's width, so the Text is built first and then moved. On an
		// 800-wide camera, a 120-wide text goes to x = 340.
		pausedText.setPosition((cameraWidth - pausedText.getWidth()) / 2, 150);
		resumeText = new Text(0, 220, font, "Resume", activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the release acts. Returning true for every action keeps the touch from
				// going any further.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Spawning, timers and taps go on from where they stopped.
					mGameScene.clearChildScene();
					font.unload();
				}
				return true;
			}
		};
		resumeText.setPosition((cameraWidth - resumeText.getWidth()) / 2, 220);
		// The touch area is registered on this scene because the modal child scene receives the
		// touches.
		registerTouchArea(resumeText);
		attachChild(pausedText);
		attachChild(resumeText);
	}
}
