/*
 * Builds the game-over screen. It resets the shared GameScene level, spawn interval and lives,
 * submits the score through the activity, and loads four bitmap textures and a font. It then lays
 * out a background, three buttons, the run's statistics and a rotating ad banner. The play-again
 * and main-menu buttons zero the remaining GameScene counters on release, switch the engine to a
 * new scene and then call unloadResorce to free what this scene loaded. Ads cycle on their own:
 * each banner's modifier chain ends in adListener, which picks a new random index and calls
 * displayAd again.
 */
package com.dalvolia.undergroundrat;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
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
import org.andengine.util.modifier.IModifier;

public class GameOverScreen extends Scene {
	MainActivity activity;
	ITexture gameOverTextureAtlas;
	ITextureRegion gameOverRegion;
	ITexture playAginTextureAtlas;
	ITextureRegion playaginRegion;
	ITexture mainMenuTextureAtlas;
	ITextureRegion mainMenuRegion;
	ITexture leaderboardTextureAtlas;
	ITextureRegion leaderboardRegion;
	private Font font;
	Sprite gameOverSprite;
	Sprite playaginSprite;
	Sprite mainMenuSprite;
	Sprite leaderboardSprite;
	/**
	 * The banner currently shown; displayAd and unloadResorce detach it, and adListener
	 * unregisters its touch area.
	 */
	Sprite lastSprite;
	/**
	 * Index of the previous ad, which randomNumber compares against to avoid an immediate repeat.
	 */
	int lastAdIndex;
	/**
	 * Listener on the last 0.5 s delay of each banner's chain. The banner stops taking taps when
	 * the delay begins, and the next ad replaces it when the delay ends, about 11.7 s after the
	 * banner appeared (1.2 s + 10 s + 0.5 s).
	 */
	IEntityModifierListener adListener = new IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			unregisterTouchArea(lastSprite);
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			displayAd(randomNumber());
		}
	};
	GameOverScreen(final MainActivity baseGameActivity, boolean isEdit) {
		// Static game state is reset here, so a GameScene built afterwards starts at level 1 with
		// six lives and a 0.7 s spawn interval. Score and hit counters are kept for the statistics
		// below and are zeroed by the buttons.
		GameScene.level = 0;
		activity = baseGameActivity;
		Utility.CURRENT_SCENE = 4;
		GameScene.timeToNextSpriteCreate = 0.7f;
		GameScene.lifeCount = 6;
		GameScene.level = 1;
		activity.postScore();

		// Each texture reads its PNG from assets through its opener; regions are taken from the
		// textures and then all four are loaded. An exception skips every later step in this
		// block.
		try {
			gameOverTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/game_over_screen.png");
				}
			});
			playAginTextureAtlas = new BitmapTexture(baseGameActivity.getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/play_again_button.png");
				}
			});
			mainMenuTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/main_menu.png");
				}
			});
			leaderboardTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/leaderboard_button.png");
				}
			});
			gameOverRegion = TextureRegionFactory.extractFromTexture(gameOverTextureAtlas);
			playaginRegion = TextureRegionFactory.extractFromTexture(playAginTextureAtlas);
			mainMenuRegion = TextureRegionFactory.extractFromTexture(mainMenuTextureAtlas);
			leaderboardRegion = TextureRegionFactory.extractFromTexture(leaderboardTextureAtlas);
			gameOverTextureAtlas.load();
			playAginTextureAtlas.load();
			mainMenuTextureAtlas.load();
			leaderboardTextureAtlas.load();
		} catch (Exception e) {

		}
		
		// A 20 pt asset font, drawn black, for the statistics texts; unloadResorce unloads it.
		font = FontFactory.createFromAsset(baseGameActivity.getFontManager(), baseGameActivity.getTextureManager(), 256, 256, baseGameActivity.getAssets(), "fnt/Aller_Bd.ttf", 20f, true, Color.BLACK);
		font.load();

		gameOverSprite = new Sprite(0, 0, gameOverRegion, baseGameActivity.getVertexBufferObjectManager());
		// Buttons sit along the bottom, each raised by 1.2 times its own height; play again starts
		// a fifth of the way across.
		playaginSprite = new Sprite(activity.getEngine().getCamera().getWidth() / 5, activity.getEngine().getCamera().getHeight() - (playaginRegion.getHeight() * 1.2f), playaginRegion, baseGameActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					setScale(1.1f);
				// Release zeroes the run statistics, shows a new GameScene, and only then frees
				// this scene's resources.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					GameScene.score = 0;
					GameScene.redRatCount = 0;
					GameScene.whiteRatCount = 0;
					GameScene.snakeCount = 0;
					GameScene.missingRat = 0;
					GameScene.totalTime = 0;
					GameScene.whiteMissRatCount = 0;
					GameScene scene = new GameScene(activity);
					activity.getEngine().setScene(scene);
					unloadResorce();
				}
				return true;
			}
		};
		// x centres the leaderboard region's width on the camera and adds 15 px.
		mainMenuSprite = new Sprite((activity.getEngine().getCamera().getWidth()  - leaderboardRegion.getWidth()) / 2 + 15, activity.getEngine().getCamera().getHeight() - (mainMenuRegion.getHeight() * 1.2f), mainMenuRegion, baseGameActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					setScale(1.1f);
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Same counter reset as play again, but it returns to MainmenuScene.
					MainmenuScene scene = new MainmenuScene(activity);
					GameScene.score = 0;
					GameScene.redRatCount = 0;
					GameScene.whiteRatCount = 0;
					GameScene.whiteMissRatCount = 0;
					GameScene.snakeCount = 0;
					GameScene.missingRat = 0;
					GameScene.totalTime = 0;
					activity.getEngine().setScene(scene);
					unloadResorce();
				}
				return true;
			}
		};
		// Placed at camera width / 1.6; release opens the leaderboard and leaves this scene in
		// place.
		leaderboardSprite = new Sprite((activity.getEngine().getCamera().getWidth()  / 1.6f), activity.getEngine().getCamera().getHeight() - (leaderboardRegion.getHeight() * 1.2f), leaderboardRegion, baseGameActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					setScale(1.1f);
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					activity.openLeaderboard();
				}
				return true;
			}
		};
		// Only the three buttons and the ad banners take touches; the background and texts are
		// only attached.
		registerTouchArea(playaginSprite);
		registerTouchArea(mainMenuSprite);
		registerTouchArea(leaderboardSprite);
		attachChild(gameOverSprite);
		attachChild(mainMenuSprite);
		attachChild(playaginSprite);
		attachChild(leaderboardSprite);
		// The statistics column sits at x = 490, with rows from y 150 to 360. The texts are built
		// once from the GameScene statics, so they show the finished run's values.
		Text totalTimeText = new Text(490, 150, font, displayTime(), baseGameActivity.getVertexBufferObjectManager());
		attachChild(totalTimeText);
		Text  totalScoreText = new Text(490, 190, font, GameScene.score+"", baseGameActivity.getVertexBufferObjectManager());
		attachChild(totalScoreText);
		Text totalRedText = new Text(490, 230, font, GameScene.redRatCount+" Hits", baseGameActivity.getVertexBufferObjectManager());
		attachChild(totalRedText);
		Text totalWhiteText = new Text(490, 270, font, GameScene.whiteRatCount+" Hits", baseGameActivity.getVertexBufferObjectManager());
		attachChild(totalWhiteText);
		
		// This line shows missingRat: untapped spawns of any kind.
		Text totalMissedText = new Text(490, 315, font, GameScene.missingRat+" Missed", baseGameActivity.getVertexBufferObjectManager());
		attachChild(totalMissedText);
		
		Text totalWhiteMissedText = new Text(490, 360, font, GameScene.whiteMissRatCount +" Missed", baseGameActivity.getVertexBufferObjectManager());
		attachChild(totalWhiteMissedText);
		
		// First ad; later ones come from adListener.
		displayAd(randomNumber());
	}

	
	/**
	 * Runs after the engine has switched scenes. It detaches the banner, disposes the scene,
	 * unloads the font and the four constructor textures, and detaches the scene from its parent.
	 */
	void unloadResorce()
	{
		if(lastSprite != null)
		{
			detachChild(lastSprite);
		}
		dispose();
		font.unload();
		gameOverTextureAtlas.unload();
		playAginTextureAtlas.unload();
		mainMenuTextureAtlas.unload();
		leaderboardTextureAtlas.unload();
		detachSelf();
	}
	
	/**
	 * Formats totalTime seconds as HH:MM:SS with zero padding; for example, 3725 s is 1 h, 2 min
	 * and 5 s, giving "01:02:05". Hours of 100 or more print as three digits.
	 */
	private String displayTime() {
		int hours = GameScene.totalTime / 3600;
		int minutes = (GameScene.totalTime % 3600) / 60;
		int seconds = GameScene.totalTime % 60;
		
		String hh =  (hours < 10) ?  "0"+hours : hours+"" ;
		String mm = (minutes < 10) ? "0"+minutes : minutes+"";
		String ss = (seconds < 10) ? "0"+seconds : seconds +"";
		
		return hh+":"+mm+":"+ss;
	}
	/**
	 * Needs a non-empty adTextureRegionsList, since nextInt throws on a size of 0.
	 */
	private int randomNumber() {
		Random random = new Random();
		int newRandum = random.nextInt(activity.adTextureRegionsList.size());
		// Rerolls recursively until the index differs from the previous one, unless a single ad
		// is all there is. lastAdIndex starts at 0, so index 0 is never the first ad shown.
		if (lastAdIndex == newRandum && activity.adTextureRegionsList.size() > 1) {
			return randomNumber();
		}
		else {
			lastAdIndex = newRandum;
		}
		return newRandum;
	}

	/**
	 * index picks both the banner image and its link, so adTextureRegionsList and adURLList must
	 * line up entry for entry.
	 */
	void displayAd(final int index) {
		ITextureRegion region = activity.adTextureRegionsList.get(index);
		if (lastSprite != null) {
			detachChild(lastSprite);
		}
		float x = (activity.getEngine().getCamera().getWidth() - region.getWidth()) / 2;
		float y = 15;
		// Centred horizontally plus 10 px, 15 px from the top; a released tap opens its URL with
		// an ACTION_VIEW intent.
		Sprite sprite = new Sprite(x + 10, y, region, activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X, float Y) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.adURLList.get(index)));
					activity.startActivity(browserIntent);
				}
				return true;
			}

		};
		// The banner starts invisible, grows to full size over 1.2 s, stays 10 s, and adListener
		// swaps it after a further 0.5 s.
		sprite.setScale(0.0f);
		sprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.2f, 0, 1) ,new DelayModifier(10.0f),new DelayModifier(0.5f, adListener)));
		registerTouchArea(sprite);
		attachChild(sprite);
		// Recorded so the next displayAd or unloadResorce can detach it.
		lastSprite = sprite;
	}
}
