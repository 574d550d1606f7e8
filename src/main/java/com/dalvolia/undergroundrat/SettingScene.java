package com.dalvolia.undergroundrat;

import android.content.SharedPreferences;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Settings screen: a tap on a line turns the theme music or the hit sounds on or off, kept in
 * MusicSound's preferences; a back button at the top right returns to the main menu.
 */
public class SettingScene extends Scene {

	/** True while the settings screen is up; the main menu and the help screen clear it. */
	static boolean isSetting;

	ITexture bgTextureAtlas, backTextureAtlas;
	ITextureRegion bgRegion, backRegion;
	private Font font;
	MainActivity activity;
	Sprite bgSprite, backSprite;
	Text musicText, soundText;

	/**
	 * Sets isSetting before anything else. The textures and font loaded here are unloaded by the
	 * back button.
	 */
	public SettingScene(MainActivity mainActivity) {
		activity = mainActivity;
		isSetting = true;
		try {
			bgTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/homepage.png");
				}
			});
			backTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/back_button.png");
				}
			});
			bgRegion = TextureRegionFactory.extractFromTexture(bgTextureAtlas);
			backRegion = TextureRegionFactory.extractFromTexture(backTextureAtlas);
			bgTextureAtlas.load();
			backTextureAtlas.load();
		} catch (Exception e) {
		}
		font = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, activity.getAssets(), "fnt/Aller_Bd.ttf", 40f, true, Color.BLACK);
		font.load();

		bgSprite = new Sprite(0, 0, bgRegion, activity.getVertexBufferObjectManager());
		// Sits 10 px from the right edge and 20 px from the top. On an 800-wide camera, a 64-wide
		// button goes to x = 726.
		backSprite = new Sprite(activity.getEngine().getCamera().getWidth() - (backRegion.getWidth() + 10), 20, backRegion, activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Grows on press as feedback. Nothing here sets the scale back, because the scene
				// is replaced on release.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// The menu is put on screen first, so this scene is no longer the one shown
					// when its textures and font are unloaded.
					activity.getEngine().setScene(new MainmenuScene(activity));
					unloadResorce();
				}
				return true;
			}
		};
		musicText = new Text(260, 180, font, label("Music", false), activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// The flipped value is written to preferences first, and then setMusicPlaying
					// starts or stops the theme to match it.
					MusicSound.isMusicPlaying = flip(this, "Music", MusicSound.PREFERENCE_MUSIC, MusicSound.isMusicPlaying);
					MusicSound.setMusicPlaying(MusicSound.isMusicPlaying);
				}
				return true;
			}
		};
		soundText = new Text(260, 280, font, label("Sound", false), activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Only the flag and its preference change. No sound is started or stopped
					// here.
					MusicSound.isSoundPlaying = flip(this, "Sound", MusicSound.PREFERENCE_SOUND, MusicSound.isSoundPlaying);
				}
				return true;
			}
		};
		// Built on the longer "Off" label because a text's character capacity is fixed by its
		// initial string; then set to the current state.
		musicText.setText(label("Music", MusicSound.isMusicPlaying));
		soundText.setText(label("Sound", MusicSound.isSoundPlaying));
		registerTouchArea(backSprite);
		registerTouchArea(musicText);
		registerTouchArea(soundText);
		attachChild(bgSprite);
		attachChild(backSprite);
		attachChild(musicText);
		attachChild(soundText);
	}

	/**
	 * "Music" with true gives "Music: On". With false it gives "Music: Off", which at 10
	 * characters is the longest label either line can show.
	 */
	private static String label(String name, boolean isOn) {
		return name + (isOn ? ": On" : ": Off");
	}

	/**
	 * Turns a setting over, keeps it in MusicSound's preferences (its constructor reads it back at
	 * the next start) and shows the new state; returns the new state.
	 */
	private static boolean flip(Text text, String name, String key, boolean wasOn) {
		// commit writes synchronously, so a start straight after this reads the new value.
		SharedPreferences.Editor editor = MusicSound.sharedPreferences.edit();
		editor.putBoolean(key, !wasOn);
		editor.commit();
		text.setText(label(name, !wasOn));
		return !wasOn;
	}

	/**
	 * Runs after the main menu has replaced this scene. It frees the font and both textures and
	 * detaches the scene from any parent.
	 */
	private void unloadResorce() {
		dispose();
		font.unload();
		bgTextureAtlas.unload();
		backTextureAtlas.unload();
		detachSelf();
	}
}
