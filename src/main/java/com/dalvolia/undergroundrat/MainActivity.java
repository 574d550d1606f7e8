/*
 * Runs the game as an AndEngine activity and follows the engine's order of setup: engine options
 * first, then resources, then the first scene, which is SplashScene. It keeps a five-slot
 * high-score table in two static arrays, mirrored in SharedPreferences under the keys "name"+i and
 * "id"+i and filled with default values on the first run. Game scenes call saveScore, which finds
 * the first slot the new score beats and asks for a name through editText. It also loads the
 * music, the sounds and ten ad banners. It submits scores to the online leaderboard and opens that
 * leaderboard through the Scoreloop client, which is created once and kept in a static field.
 */
package com.dalvolia.undergroundrat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.widget.EditText;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Range;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class MainActivity extends BaseGameActivity {

	/**
	 * An 800×480 landscape camera; FillResolutionPolicy stretches it to fill the device screen.
	 */
	int CAMERA_WIDTH = 800;
	int CAMERA_HEIGHT = 480;

	/**
	 * The preference file is named by PREFERENCE_SCORE, and the same string also serves as the
	 * prefix of the score keys.
	 */
	public SharedPreferences scoreSharedPreferences;

	private Music mMusic;
	/**
	 * Static, so that other classes can play these sounds without holding the activity.
	 */
	public static Sound ratSound,snakeSound;

	/**
	 * Parallel lists: the region and the URL at index i describe the same ad.
	 */
	List<ITextureRegion> adTextureRegionsList;
	List<String> adURLList;

	public String PREFERENCE_SCORE = "id";
	/**
	 * Key of the flag that is set to true once the default table has been written.
	 */
	public String PREFERENCE_ISADD="isFalse";
	public String PREFERENCE_NAME = "name";

	SharedPreferences.Editor editor;

	/**
	 * The default table in descending order. At startup these values are replaced by the stored
	 * ones.
	 */
	static String[] name = { "Devic", "Raj", "Mac", "Warn", "Stiv" };
	static String[] score = { "40", "30", "20", "10", "00" };

	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// Runs before resources and scenes, so the score arrays are filled before any scene reads
		// them.
		scoreSharedPreferences = getSharedPreferences(PREFERENCE_SCORE, MODE_PRIVATE);
		editor = scoreSharedPreferences.edit();
	
		boolean isAdd=scoreSharedPreferences.getBoolean(PREFERENCE_ISADD, false);
		// On the first run the defaults are written, so the loop below finds all ten keys.
		if(!isAdd)
		{
			addScore();
		}
		
		for (int i = 0; i < 5; i++) {
			name[i] = scoreSharedPreferences.getString(PREFERENCE_NAME + i, "");
			score[i] = scoreSharedPreferences.getString(PREFERENCE_SCORE + i, "");
		}

		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// A full-screen engine in fixed landscape orientation.
		final EngineOptions engineOptions = new EngineOptions(true,ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
		// Keeps the screen on, dimmed, while the game runs.
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_DIM);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;

	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// Creates the leaderboard client only if none exists yet.
		init(this, GAME_ID, GAME_SECRET);

		// Later asset names are resolved relative to mfx/.
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");

		try {
			mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "ThemeMusic.mp3");
			ratSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "Birdhit.mp3");
			snakeSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "Ohh.mp3");
			snakeSound.setVolume(0.1f);
			ratSound.setVolume(0.05f);
			mMusic.setLooping(true);
			new MusicSound(this,mMusic);

		} catch (final IOException e) {
		}

		// Ten banners are loaded. Each block builds a texture from an asset, extracts a region
		// covering the whole texture, loads it and then appends the region and its URL together,
		// which keeps the indices of the two lists aligned.
		try {
			adTextureRegionsList = new ArrayList<ITextureRegion>();
			adURLList = new ArrayList<String>();
			TextureRegion textureRegion = null;

			ITexture adSplashTextureAtlas = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/banner_1.png");
				}
			});

			textureRegion = TextureRegionFactory.extractFromTexture(adSplashTextureAtlas);
			adSplashTextureAtlas.load();
			adTextureRegionsList.add(textureRegion);
			adURLList.add("http://ads-one.example/");

			adSplashTextureAtlas = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/banner_2.png");
				}
			});

			textureRegion = TextureRegionFactory.extractFromTexture(adSplashTextureAtlas);
			adSplashTextureAtlas.load();
			adTextureRegionsList.add(textureRegion);
			adURLList.add("http://ads-one.example/");

			adSplashTextureAtlas = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/talygen_1.png");
				}
			});

			textureRegion = TextureRegionFactory.extractFromTexture(adSplashTextureAtlas);
			adSplashTextureAtlas.load();
			adTextureRegionsList.add(textureRegion);
			adURLList.add("http://ads-two.example/");

			adSplashTextureAtlas = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/talygen_2.png");
				}
			});

			textureRegion = TextureRegionFactory.extractFromTexture(adSplashTextureAtlas);
			adSplashTextureAtlas.load();
			adTextureRegionsList.add(textureRegion);
			adURLList.add("http://ads-two.example/");

			adSplashTextureAtlas = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/talygen_3.png");
				}
			});

			textureRegion = TextureRegionFactory.extractFromTexture(adSplashTextureAtlas);
			adSplashTextureAtlas.load();
			adTextureRegionsList.add(textureRegion);
			adURLList.add("http://ads-two.example/");

			adSplashTextureAtlas = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/talygen_4.png");
				}
			});

			textureRegion = TextureRegionFactory.extractFromTexture(adSplashTextureAtlas);
			adSplashTextureAtlas.load();
			adTextureRegionsList.add(textureRegion);
			adURLList.add("http://ads-two.example/");

			adSplashTextureAtlas = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/talygen_5.png");
				}
			});

			textureRegion = TextureRegionFactory.extractFromTexture(adSplashTextureAtlas);
			adSplashTextureAtlas.load();
			adTextureRegionsList.add(textureRegion);
			adURLList.add("http://ads-two.example/");

			adSplashTextureAtlas = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/talygen_6.png");
				}
			});

			textureRegion = TextureRegionFactory.extractFromTexture(adSplashTextureAtlas);
			adSplashTextureAtlas.load();
			adTextureRegionsList.add(textureRegion);
			adURLList.add("http://ads-two.example/");

			adSplashTextureAtlas = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/zorb_1.png");
				}
			});

			textureRegion = TextureRegionFactory.extractFromTexture(adSplashTextureAtlas);
			adSplashTextureAtlas.load();
			adTextureRegionsList.add(textureRegion);
			adURLList.add("http://ads-three.example/");

			adSplashTextureAtlas = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/zorb_2.png");
				}
			});

			textureRegion = TextureRegionFactory.extractFromTexture(adSplashTextureAtlas);
			adSplashTextureAtlas.load();
			adTextureRegionsList.add(textureRegion);
			adURLList.add("http://ads-three.example/");

		} catch (final Exception e) {
		}
		// Reached after both try blocks, so the engine goes on to create the scene even when some
		// assets failed to load.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)throws Exception {

		SplashScene scene = new SplashScene(this, true);
		pOnCreateSceneCallback.onCreateSceneFinished(scene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the app closes only through the dialog's Yes
		// button, which calls finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
			alertDialogBuilder.setTitle("Are you sure you want quit?");

			alertDialogBuilder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					dialog.cancel();
				}
			});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		// Starts the engine on resume; onStop stops it again.
		this.mEngine.start();
	}


	protected void onStop() {
		super.onStop();
		this.mEngine.stop();
	}

	private void addScore() {
		// Writes the five default name and score pairs, committing after each pair, and sets the
		// flag last.
		for (int i = 0; i < 5; i++) {

			editor.putString(PREFERENCE_NAME + i, name[i]);
			editor.putString(PREFERENCE_SCORE + i, score[i]);
			editor.commit();

		}
		editor.putBoolean(PREFERENCE_ISADD, true);
		editor.commit();
	}

	/**
	 * Scans from slot 0 and puts the new score into the first slot whose stored score it strictly
	 * beats. With scores 40, 30, 20, 10, 00, a score of 25 goes to slot 2, while a score equal to
	 * 30 does not take slot 1. The slot is overwritten and the slots below it stay as they are.
	 * Returns true if the name dialog was requested.
	 */
	public boolean saveScore(int tScore, final MainActivity activity,final GameScene gameScene) {

		boolean istrue=false;
		
		for (int i = 0; i < 5; i++) {

			int cScore = Integer.parseInt(score[i]);

			if (tScore > cScore) {
				editText(tScore, activity,gameScene,i);
				istrue=true;
				break;
			}
		}
		return istrue;
	}

	public void editText(final int pScore, final MainActivity activity,final GameScene gameScene,final int saveIndex) {

		// Android dialogs must be built on the UI thread, so the work is posted there from the
		// caller's thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {

				AlertDialog.Builder alert = new AlertDialog.Builder(activity);

				alert.setTitle("Your Scores: " + pScore);
				alert.setMessage("Enter Your Name Here");

				final EditText input = new EditText(activity);
				alert.setView(input);

				input.setSingleLine(true);

				alert.setCancelable(false);

				InputFilter[] fArray = new InputFilter[1];
				// Names are limited to 20 characters.
				fArray[0] = new InputFilter.LengthFilter(20);
				input.setFilters(fArray);

				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String srt = input.getEditableText().toString();
						// A blank name becomes "Defaut" followed by the slot number counted from
						// 1, so slot 2 gives "Defaut3".
						if (srt.trim().length() < 1) {
							srt = "Defaut"+(saveIndex+1);
						}

						// Updates the in-memory arrays and the stored preferences together, then
						// shows the top-five scene and unloads the game scene.
						name[saveIndex] = srt;
						score[saveIndex] = pScore + "";
						editor.putString(PREFERENCE_NAME + saveIndex, srt);
						editor.putString(PREFERENCE_SCORE + saveIndex, pScore + "");
						editor.commit();
						
						dialog.cancel();
						activity.getEngine().setScene(new TopFiveScore(activity));
						gameScene.unloadResorce();
					}
				});

				AlertDialog alertDialog = alert.create();
				alertDialog.show();
			}
		});

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// mMusic stays null if music loading failed, and the try block covers that case.
			if (mMusic.isPlaying()) {
				mMusic.pause();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			// Resumes the music only when MusicSound.isMusicPlaying is set.
			if (MusicSound.isMusicPlaying) {
				mMusic.resume();
			}
		} catch (Exception e) {
		}
	}
	
	
	
	/**
	 * Static, so the client survives a new activity instance and init creates it only once.
	 */
	private static Client client;
	// Placeholder id and secret of the game on the score server.
	static final String GAME_ID = "undergroundrat";
	static final String GAME_SECRET = "undergroundrat-secret";

	  static void init(Context android_game_context, String a_game_id, String a_game_secret) {
	    if (client == null) {
	      client = new Client(android_game_context, a_game_id, a_game_secret, null);
	      client.setGameModes(new Range(1, 2));
	    }
	  }
	  			  
	  public void openLeaderboard()
	  {
		  Intent intent = new Intent(this, LeaderboardsScreenActivity.class);

	      // Opens the leaderboard screen with extras "mode" = false and "leaderboard" = 1.
	      intent.putExtra("mode", false);
	      intent.putExtra("leaderboard", 1);
	      startActivity(intent);
	  }
	  
	  
	  /**
	   * Both callbacks are empty, so nothing is done with the result of a score submission.
	   */
	  private class ScoreSubmitObserver implements RequestControllerObserver {
		    @Override
		    public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
		    }

		    @Override
		    public void requestControllerDidReceiveResponse(RequestController aRequestController) {
		    }
		  }
	  
	  /**
	   * Asks whether to submit GameScene.score online. Yes turns the score's text form into a
	   * Double, using 0.0 if parsing fails, and submits it through a ScoreController; No just
	   * closes the dialog.
	   */
	  public void postScore()
	  {
		  
		  runOnUiThread(new Runnable() {
				public void run() {

					AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

					alert.setTitle("Your Scores: " + GameScene.score);
					alert.setMessage("Do you want to save this Score?");
					alert.setCancelable(false);
					
					alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
							Double scoreResult;
							try {
								scoreResult = Double.parseDouble(GameScene.score+"");
							} catch (NumberFormatException e) {
								scoreResult = 0.0;
							}
					
							Score score = new Score(scoreResult, null);
					
							ScoreSubmitObserver observer = new ScoreSubmitObserver();
							ScoreController myScoreController = new ScoreController(observer);
							myScoreController.submitScore(score);
							
							dialog.cancel();
						}
					});

					alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							dialog.cancel();
						}
					});
					
					AlertDialog alertDialog = alert.create();
					alertDialog.show();
				}
			});

	  }
	  
	
}
