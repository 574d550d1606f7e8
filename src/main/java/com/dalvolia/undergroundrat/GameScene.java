/*
 * Runs one timed round of the game on an AndEngine Scene. The constructor loads every texture and
 * font from the app's assets and places the background, drifting clouds, a pause button, three
 * layers of hearts and eleven holes. It then starts timers for passing birds and for elapsed
 * seconds. Spawning is chained behind the intro animation: the last modifier on the "Go" text
 * fires delayListener, which registers the timer that puts a character at a random hole each
 * period. addLife and removeLife redraw the hearts by switching on the current static lifeCount;
 * they do not change it. Score, lives and timing are static fields, so they outlive a single scene
 * instance.
 */
package com.dalvolia.undergroundrat;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Main play scene. It loads its own textures and fonts, lays out the holes, hearts and clouds, and
 * runs the Ready/Set/Go intro. After that, a repeating timer spawns one CharectorSprite per tick
 * until lifeCount drops below 1.
 */
public class GameScene extends Scene {
	/**
	 * Each region below is cut from the whole of its single-image texture.
	 */
	ITextureRegion backgroundRegion;
	ITextureRegion grayRegion;
	ITextureRegion cloudBigRegion;
	ITextureRegion cloudMediumRegion;
	ITextureRegion cloudSmall2Region;
	ITextureRegion cloudsmallRegion;
	ITextureRegion holeRegion;
	ITextureRegion birdITextureRegion;
	ITextureRegion hartRegion;
	ITextureRegion pauseRegion;
	ITextureRegion dizzenessRegion;
	ITextureRegion halfLifeRegion;

	/**
	 * The bird sheet is split into SPR_COLUMN by SPR_ROWS frames. The rat, snake and white-rat
	 * sheets are split into one column of seven, five and seven frames.
	 */
	private TiledTextureRegion birdAnimTextureRegion;
	private TiledTextureRegion ratRegion, snakeRegion, whiteRatRegion;

	/**
	 * Empty container attached after the intro text and before the birds; nothing in this class
	 * adds children to it.
	 */
	Entity entity;
	MainActivity activity;
	/**
	 * Each texture here is loaded in the constructor and unloaded in unloadResorce, so a new
	 * texture needs both steps.
	 */
	ITexture bgImage;
	ITexture grayhart;
	ITexture cloudbigTextureAtlas;
	ITexture cloudMediumTextureAtlas;
	ITexture cloudSmallTextureAtlas;
	ITexture cloudSmall2TextureAtlas;
	ITexture holeTextur;
	ITexture animBird;
	ITexture animRat;
	ITexture animSnake;
	ITexture whiteRat;
	ITexture hart;
	ITexture pause;
	ITexture dizzeness;
	ITexture hartLife;

	private Font scoreFont;
	private Font readySetGoFont;

	/**
	 * Period in seconds of the spawn timer. It is read once, when delayListener registers that
	 * timer, so changing it later does not retime a timer that is already running.
	 */
	static float timeToNextSpriteCreate;
	Sprite pauseSprite;
	/**
	 * Static, so the score carries over between GameScene instances; the constructor only displays
	 * it.
	 */
	static int score;
	static Text scoreText;
	/**
	 * Hole used by the previous spawn, which randomNumber avoids. It starts at 0, so the first
	 * spawn never lands in hole 0.
	 */
	int lastIndex = 0;
	/**
	 * Number of hole sprites laid out. Spawns use only indices 0 to 7, because randomNumber draws
	 * from nextInt(8).
	 */
	int noOfHole = 11;

	int birdCount = 0;
	static int time;
	/**
	 * Number of spawns between special characters. Both gaps start at 20 and are redrawn each time
	 * their character appears.
	 */
	int snakeGap = 20, whiteRatGap = 20;
	static int level;
	static int totalTime;
	/**
	 * Lives counted in half hearts: three hearts of two halves give 6, the highest value addLife
	 * handles.
	 */
	static int lifeCount;
	/**
	 * Both counters start at 0 by field default and are advanced only by the spawn timer.
	 */
	int spawnsSinceSnake;
	int spawnsSinceWhiteRat;
	int[] xSpritePosition = { 40, 195, 360 };
	int[] ySpritePosition = { 50, 120, 190 };

	/**
	 * Grid of the bird sheet: 5 columns by 2 rows gives ten animation frames.
	 */
	int SPR_COLUMN = 5;
	int SPR_ROWS = 2;

	static int isNotClickRatCount;

	/**
	 * Birds start at one of two x values (just off the left edge, or 800). They fly at one of nine
	 * heights, chosen in turn by birdCount.
	 */
	private int[] animatedCrowXPosition = { -10, 800 };
	private int[] animatedCrowYPosition = { 90, 60, 30, 30, 50, 70, 80, 20, 40 };

	/**
	 * Hearts are drawn in layers. The grey ones are hidden slot markers, and half hearts lie under
	 * full hearts placed by the same formula, so removing a full heart shows the half beneath it.
	 */
	List<Sprite> holeSpritesList = new ArrayList<Sprite>();
	List<Sprite> lifeList = new ArrayList<Sprite>();
	List<Sprite> grayLifeList = new ArrayList<Sprite>();
	List<Sprite> cloudSpriteList = new ArrayList<Sprite>();
	List<Sprite> halfLifeList = new ArrayList<Sprite>();
	static int missingRat;
	static int redRatCount, whiteRatCount, snakeCount;
	static int whiteMissRatCount;
	Sprite ratSprite, halfLifeSprite;
	Sprite backgroundSprite, graySprite;

	Text readySetGoFontText;

	/**
	 * Builds the whole scene in one pass. The attachChild order is the draw order: background,
	 * clouds, pause button, grey, half and full hearts, holes, score, intro text, the empty
	 * entity, then birds on top.
	 */
	GameScene(MainActivity baseGameActivity) {
		// Records that the current scene is the game scene (id 3) for code that reads
		// Utility.CURRENT_SCENE.
		Utility.CURRENT_SCENE = 3;
		// Only this static counter is reset here; score, lifeCount, totalTime and the others keep
		// whatever value they already hold.
		isNotClickRatCount = 1;
		activity = baseGameActivity;
		entity = new Entity();

		// Each BitmapTexture gets an opener that it calls to read its image from the app's assets.
		try {
			bgImage = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/background_game_scene.png");
						}
					});
			grayhart = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/grey_heart.png");
						}
					});
			cloudbigTextureAtlas = new BitmapTexture(activity
					.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/big_cloud.png");
				}
			});
			cloudMediumTextureAtlas = new BitmapTexture(activity
					.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/meduim_cloud.png");
				}
			});
			cloudSmallTextureAtlas = new BitmapTexture(activity
					.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/small_cloud.png");
				}
			});
			// Uses the same medium-cloud image as cloudMediumTextureAtlas.
			cloudSmall2TextureAtlas = new BitmapTexture(activity
					.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/meduim_cloud.png");
				}
			});

			holeTextur = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/hole_images.png");
						}
					});

			animBird = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/small_birds.png");
						}
					});
			animRat = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/rat_icon3.png");
						}
					});
			animSnake = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open("gfx/snake.png");
						}
					});
			whiteRat = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/white_rat.png");
						}
					});

			hart = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open("gfx/cheese.png");
						}
					});

			pause = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/stop_button.png");
						}
					});

			dizzeness = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/dizzeness_icon_small.png");
						}
					});

			hartLife = new BitmapTexture(activity.getTextureManager(),
					new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/bite_cheese.png");
						}
					});
			// The textures are loaded before their regions are cut.
			grayhart.load();
			cloudbigTextureAtlas.load();
			cloudMediumTextureAtlas.load();
			cloudSmallTextureAtlas.load();
			cloudSmall2TextureAtlas.load();

			holeTextur.load();
			bgImage.load();
			animBird.load();
			animRat.load();
			animSnake.load();
			whiteRat.load();
			hart.load();
			pause.load();
			dizzeness.load();
			hartLife.load();
			backgroundRegion = TextureRegionFactory.extractFromTexture(bgImage);
			grayRegion = TextureRegionFactory.extractFromTexture(grayhart);
			cloudBigRegion = TextureRegionFactory
					.extractFromTexture(cloudbigTextureAtlas);
			cloudMediumRegion = TextureRegionFactory
					.extractFromTexture(cloudMediumTextureAtlas);
			cloudSmall2Region = TextureRegionFactory
					.extractFromTexture(cloudSmall2TextureAtlas);
			cloudsmallRegion = TextureRegionFactory
					.extractFromTexture(cloudSmallTextureAtlas);
			holeRegion = TextureRegionFactory.extractFromTexture(holeTextur);
			hartRegion = TextureRegionFactory.extractFromTexture(hart);
			pauseRegion = TextureRegionFactory.extractFromTexture(pause);
			dizzenessRegion = TextureRegionFactory.extractFromTexture(dizzeness);
			halfLifeRegion = TextureRegionFactory
					.extractFromTexture(hartLife);

			// The tiled regions split each sheet into frames for AnimatedSprite.
			birdAnimTextureRegion = TextureRegionFactory
					.extractTiledFromTexture(animBird, SPR_COLUMN, SPR_ROWS);
			ratRegion = TextureRegionFactory.extractTiledFromTexture(animRat,
					1, 7);
			snakeRegion = TextureRegionFactory.extractTiledFromTexture(
					animSnake, 1, 5);
			whiteRatRegion = TextureRegionFactory.extractTiledFromTexture(
					whiteRat, 1, 7);

		} catch (Exception e) {
			// A failure anywhere in the block is logged under the tag DebugUser, and construction
			// continues with the fields assigned so far.
			Log.v("DebugUser", e.toString());
		}
		// Both fonts come from one TTF, each on its own 256 by 256 antialiased texture: 30 px
		// black for the score and 40 px white for the intro.
		scoreFont = FontFactory.createFromAsset(activity.getFontManager(),
				activity.getTextureManager(), 256, 256, activity.getAssets(),
				"fnt/Aller_Bd.ttf", 30, true, android.graphics.Color.BLACK);
		readySetGoFont = FontFactory.createFromAsset(activity.getFontManager(),
				activity.getTextureManager(), 256, 256, activity.getAssets(),
				"fnt/Aller_Bd.ttf", 40, true, android.graphics.Color.WHITE);

		scoreFont.load();
		readySetGoFont.load();
		backgroundSprite = new Sprite(0, 0, backgroundRegion,
				activity.getVertexBufferObjectManager());

		attachChild(backgroundSprite);

		// Each cloud loops a MoveModifier(duration, fromX, toX, fromY, toY), so the start position
		// given to the Sprite is replaced at once. This one drifts from x -100 to 1000 over 70
		// seconds while y goes from 20 to 10, then jumps back and repeats.
		Sprite cloudSprite = new Sprite(200, 0, cloudBigRegion,
				activity.getVertexBufferObjectManager());
		cloudSprite.registerEntityModifier(new LoopEntityModifier(
				new MoveModifier(70, -100, 1000, 20, 10)));
		attachChild(cloudSprite);

		// The medium cloud goes the other way, from x 1000 to -100 over 50 seconds, with y rising
		// from 30 to 40.
		Sprite mSprite = new Sprite(200, 0, cloudMediumRegion,
				activity.getVertexBufferObjectManager());
		mSprite.registerEntityModifier(new LoopEntityModifier(new MoveModifier(
				50, 1000, -100, 30, 40)));
		attachChild(mSprite);

		// The two small clouds share one region: one crosses right to left in 30 seconds, the
		// other left to right from x -70 in 40 seconds.
		Sprite ssSprite = new Sprite(200, 0, cloudsmallRegion,
				activity.getVertexBufferObjectManager());
		ssSprite.registerEntityModifier(new LoopEntityModifier(
				new MoveModifier(30, 1000, -100, 70, 40)));
		attachChild(ssSprite);

		Sprite sssSprite = new Sprite(200, 0, cloudsmallRegion,
				activity.getVertexBufferObjectManager());
		sssSprite.registerEntityModifier(new LoopEntityModifier(
				new MoveModifier(40, -70, 1000, 50, 70)));
		attachChild(sssSprite);

		// Places the button 10 px in from the bottom-right corner of the camera.
		float xPausePosition = activity.getEngine().getCamera().getWidth()
				- pauseRegion.getWidth() - 10;
		float yPausePosition = activity.getEngine().getCamera().getHeight()
				- pauseRegion.getHeight() - 10;

		pauseSprite = new Sprite(xPausePosition, yPausePosition, pauseRegion,
				activity.getVertexBufferObjectManager()) {

			// On press the button grows to 1.1. On release it opens PauseScene and returns to
			// normal size. Returning true claims every touch on the button.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					// The flags make the child modal for update and touch but not for draw, so
					// this scene stays visible while its timers and touch areas stop until the
					// child is cleared.
					GameScene.this.setChildScene(new PauseScene(activity,
							GameScene.this), false, true, true);
					this.setScale(1f);

				}
				return true;
			}
		};
		// Without this registration, onAreaTouched would never be called for the button.
		this.registerTouchArea(pauseSprite);
		attachChild(pauseSprite);
		// Slots run leftwards from the right edge: x = camera width - grey width - heart width *
		// i. For example, with a camera 800 wide and 40 px images, slot 0 is at 760 and slot 2 at
		// 680.
		for (int i = 0; i < 3; i++) {
			Sprite hSprite = new Sprite(activity.getEngine().getCamera()
					.getWidth()
					- grayRegion.getWidth() - hartRegion.getWidth() * i, 10,
					grayRegion, activity.getVertexBufferObjectManager());
			attachChild(hSprite);
			// The grey markers stay invisible; addLife uses only their positions.
			hSprite.setVisible(false);

			grayLifeList.add(hSprite);
		}
		// Half hearts are attached before full hearts, so each full heart covers the half beneath
		// it.
		for (int i = 0; i < 3; i++) {
			Sprite hSprite = new Sprite(activity.getEngine().getCamera()
					.getWidth()
					- halfLifeRegion.getWidth() - halfLifeRegion.getWidth() * i, 10,
					halfLifeRegion, activity.getVertexBufferObjectManager());
			attachChild(hSprite);
			halfLifeList.add(hSprite);
		}
		for (int i = 0; i < 3; i++) {
			Sprite hSprite = new Sprite(activity.getEngine().getCamera()
					.getWidth()
					- hartRegion.getWidth() - hartRegion.getWidth() * i, 10,
					hartRegion, activity.getVertexBufferObjectManager());
			attachChild(hSprite);
			lifeList.add(hSprite);
		}

		// Four holes per row. For example, i = 5 gives column 1 and row 1, so x = 1 * 170 + 60 +
		// 75 = 305 and y = hole height + 30 + 250.
		for (int i = 0; i < noOfHole; i++) {

			int column = i % 4;
			int x = column * 170 + 60;
			int row = i / 4;
			int y = row * ((int) holeRegion.getHeight() + 30) + 250;
			// Holes 4, 5 and 6 are pushed right by 60, 75 and 75 px.
			if (i == 4) {
				x = x + 60;
			}
			if (i == 5) {
				x = x + 75;
			}

			if (i == 6) {
				x = x + 75;
			}

			// Hole 7 (column 3) moves down to the third row at x 570, next to holes 8 to 10 at x
			// 60, 230 and 400.
			if (i == 7) {
				y = ((int) holeRegion.getHeight() + 30) * 2 + 250;
			}
			Sprite sprite = new Sprite(x, y, holeRegion,
					activity.getVertexBufferObjectManager());
			holeSpritesList.add(sprite);
			attachChild(sprite);
		}
		// The sixteen spaces set how many characters this Text can hold. "Score: " plus the number
		// must fit within that later.
		scoreText = new Text(-100, 30, scoreFont, "                "
				, activity.getVertexBufferObjectManager());
		scoreText.setText("Score: " + score);
		// The label is centred with its measured width after "Score: " is set, not with the width
		// of the placeholder.
		float scoreCenterX = (activity.getEngine().getCamera().getWidth() - scoreText
				.getWidth()) / 2;
		scoreText.setPosition(scoreCenterX, 20);
		attachChild(scoreText);

		// Ready SET Go
		readySetGoFontText = new Text(50, 50, readySetGoFont, "                ",
				activity.getVertexBufferObjectManager());
		// The intro starts as "Ready" at double scale, centred on the camera using its unscaled
		// size.
		readySetGoFontText.setText("Ready");
		readySetGoFontText.setColor(Color.RED);

		readySetGoFontText.setScale(2);
		float xPos = (activity.getEngine().getCamera().getWidth() - readySetGoFontText
				.getWidth()) / 2;
		float yPos = (activity.getEngine().getCamera().getHeight() - readySetGoFontText
				.getHeight()) / 2;
		readySetGoFontText.setPosition(xPos, yPos);

		// Timeline: "Ready" shrinks from 2 to 0 over 1 s. The 1 s delay that follows shows "Set"
		// at its start and "Go" at its end. "Go" shrinks over 1 s and then waits 0.5 s, so
		// spawning begins about 3.5 s after construction.
		readySetGoFontText.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1, 2, 0), new DelayModifier(1,
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
								// The delay's start hook brings the text back to scale 2 as "Set"
								// and shrinks it again during that second.
								readySetGoFontText.setScale(2);
								readySetGoFontText.setColor(Color.PINK);
								readySetGoFontText.setText("Set");

								readySetGoFontText
										.registerEntityModifier(new ScaleModifier(
												1, 2, 0));
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								// When the delay ends, the same Text is reused for "Go" in green.
								// Its final DelayModifier carries delayListener as its listener.
								readySetGoFontText.setScale(2);
								readySetGoFontText
										.setColor(Color.GREEN);
								readySetGoFontText
										.setText("Go");

								// spawning starts once "Go" has finished
								readySetGoFontText
										.registerEntityModifier(new SequenceEntityModifier(
												new ScaleModifier(
														1, 2,
														0),
												new DelayModifier(
														.5f,
														delayListener)));
							}
						})));

		// Attached after the holes and the score, so the intro text is drawn over them.
		attachChild(readySetGoFontText);
		attachChild(entity);

		// The first bird starts at once from the left at y 90. The timer below adds one more every
		// 10 seconds.
		addAnimatedCrow(animatedCrowXPosition[0],
				animatedCrowYPosition[0],
				birdAnimTextureRegion);
		// Each tick increments birdCount. birdCount % 2 alternates the start between the left (-10)
		// and right (800) edges, and birdCount % 9 cycles through the nine flight heights.
		registerUpdateHandler(new TimerHandler(10, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						birdCount++;
						// For example, birdCount 1 gives x 800 and y 60; birdCount 9 gives x 800
						// and y 90. The two modulos match the array lengths of 2 and 9.
						int side = birdCount % 2;
						int height = birdCount % 9;
						try {

							addAnimatedCrow(animatedCrowXPosition[side],
									animatedCrowYPosition[height],
									birdAnimTextureRegion);

						} catch (IndexOutOfBoundsException e) {

						}
					}
				}));

		// Adds one to the static totalTime each second. This scene never resets it.
		registerUpdateHandler(new TimerHandler(1, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						totalTime++;
					}
				}));

	}

	/**
	 * Instance field initialisers run before the constructor body, so this listener already exists
	 * when the intro modifiers refer to it. Only its finish hook does anything: it registers the
	 * repeating spawn timer.
	 */
	IEntityModifier.IEntityModifierListener delayListener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			GameScene.this.registerUpdateHandler(new TimerHandler(
					timeToNextSpriteCreate, true, new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							// With no lives left, this timer stops and the top-five table is
							// offered; when the score beats no entry, the scene switches to the
							// game-over screen and releases its textures. No further spawn
							// happens on this scene.
							if (lifeCount < 1) {
								GameScene.this
										.unregisterUpdateHandler(pTimerHandler);
								if (!activity.saveScore(score, activity, GameScene.this)) {
									activity.getEngine().setScene(
											new GameOverScreen(activity, false));
									unloadResorce();
								}
							} else {
								// randomNumber returns a hole index from 0 to 7 that differs from
								// the previous spawn's.
								int holeIndex = randomNumber();
								boolean isBonus = false;
								boolean isNegative;
								TiledTextureRegion region;

								// spawnsSinceSnake counts spawns since the last snake. When it
								// reaches snakeGap, this spawn is a snake (isNegative true), the
								// counter resets and a new gap is drawn.
								if (spawnsSinceSnake == snakeGap) {
									// The counter resets to 0 and then counts up from the next
									// spawn. A gap of 10 therefore puts the next snake on the 11th
									// spawn after this one.
									snakeGap = randomNumberForSnake(snakeGap);
									region = snakeRegion;
									isNegative = true;
									spawnsSinceSnake = 0;
								} else {
									region = ratRegion;
									isNegative = false;
									spawnsSinceSnake = spawnsSinceSnake + 1;
								}
								// A white rat is checked after the snake and wins if both fall due
								// on the same tick. It replaces the region and clears isNegative,
								// so the snake turn is lost.
								if (spawnsSinceWhiteRat == whiteRatGap) {
									// Both gaps and counters start at 20 and 0, so both reach
									// their gap on the 21st spawn, and that first turn goes to the
									// white rat.
									whiteRatGap = randomNumberForWhiteRat(whiteRatGap);
									region = whiteRatRegion;
									isBonus = true;
									spawnsSinceWhiteRat = 0;
									isNegative = false;
								}
								// This runs on every spawn, including the one that just reset it
								// to 0. A gap of 20 therefore brings the next white rat exactly 20
								// spawns later.
								spawnsSinceWhiteRat = spawnsSinceWhiteRat + 1;
								// centre the character horizontally in the hole, bottom-aligned
								float xPosition = holeSpritesList
										.get(holeIndex).getX()
										+ ((holeSpritesList.get(holeIndex)
												.getWidth() - region.getWidth()) / 2);
								float y = holeSpritesList.get(holeIndex)
										.getY();
								// Bottom-aligns the character with the hole. For example, hole y
								// 250, hole height 100 and frame height 70 give y 280.
								float yPosition = holeSpritesList.get(
										holeIndex).getHeight()
										+ y - region.getHeight();

								// The new character gets this scene and the dizziness region; this
								// method does not keep a reference to it.
								new CharectorSprite(isBonus, isNegative,
										xPosition, yPosition,
										region,
										activity.getVertexBufferObjectManager(),
										GameScene.this, dizzenessRegion);
							}
						}

					}));
		}

	};

	// picks a hole index that differs from the previous one
	private int randomNumber() {
		// The recursive call draws again and stores its result in lastIndex, so the outer call's
		// return reads the updated field. For example, last 3, draw 3, then draw 5: both calls
		// return 5.
		Random random = new Random();
		int newRandum = random.nextInt(8);
		if (lastIndex == newRandum) {
			randomNumber();
		} else {
			lastIndex = newRandum;
		}
		return lastIndex;
	}

	/**
	 * Disposes the scene, then unloads every texture and font loaded in the constructor, then
	 * detaches.
	 * Nothing from this scene may be drawn afterwards.
	 */
	void unloadResorce() {
		
		
		// The scene is disposed before its textures and fonts are unloaded, and it is detached
		// last.
		this.dispose();
		bgImage.unload();
		grayhart.unload();
		cloudbigTextureAtlas.unload();
		cloudMediumTextureAtlas.unload();
		cloudSmallTextureAtlas.unload();
		cloudSmall2TextureAtlas.unload();
		holeTextur.unload();
		animBird.unload();
		animRat.unload();
		animSnake.unload();
		whiteRat.unload();
		hart.unload();
		pause.unload();
		dizzeness.unload();
		hartLife.unload();
		scoreFont.unload();
		readySetGoFont.unload();

		this.detachSelf();

	}

	/**
	 * Draws the heart for the new life value when lifeCount is 3 to 6. Full and half hearts are
	 * placed at the grey slot positions. Any other value does nothing, and exceptions such as an
	 * empty slot list are swallowed.
	 */
	void addLife() {

		
		try {
			// Each case draws the heart image for the value lifeCount already has. Case 3 puts a
			// full heart on grey slot 0 and a half heart on slot 1.
			switch (lifeCount) {
			
			case 3:
				float xPos1 = grayLifeList.get(0).getX();
				float yPos1 = grayLifeList.get(0).getY();
				Sprite hSprite1 = new Sprite(xPos1, yPos1, hartRegion,
						activity.getVertexBufferObjectManager());
				attachChild(hSprite1);
				lifeList.add(hSprite1);
				
				float xPosition1 = grayLifeList.get(1).getX();
				float yPosition1 = grayLifeList.get(1).getY();
				Sprite hhSprite1 = new Sprite(xPosition1, yPosition1,
						halfLifeRegion, activity
								.getVertexBufferObjectManager());
				attachChild(hhSprite1);
				halfLifeList.add(hhSprite1);
				break;
			case 4:
				// In case 4, a half heart is added on slot 1 only if exactly one half heart is
				// listed; a full heart is then drawn on slot 1.
				if (halfLifeList.size() - 1 == 0) {
					float xPosition2 = grayLifeList.get(1).getX();
					float yPosition2 = grayLifeList.get(1).getY();
					Sprite hhSprite = new Sprite(xPosition2, yPosition2,
							halfLifeRegion, activity
									.getVertexBufferObjectManager());
					attachChild(hhSprite);
					halfLifeList.add(hhSprite);
					
				}
				
				float xPos2 = grayLifeList.get(1).getX();
				float yPos2 = grayLifeList.get(1).getY();
				Sprite hSprite2 = new Sprite(xPos2, yPos2, hartRegion,
						activity.getVertexBufferObjectManager());
				attachChild(hSprite2);
				lifeList.add(hSprite2);
				
				
				break;
			case 5:
				// Case 5 fills slot 1 with a full heart and puts a half heart on slot 2.
				float xPos3 = grayLifeList.get(1).getX();
				float yPos3 = grayLifeList.get(1).getY();
				Sprite hSprite = new Sprite(xPos3, yPos3, hartRegion,
						activity.getVertexBufferObjectManager());
				attachChild(hSprite);
				lifeList.add(hSprite);
				
				
				float xPosition3 = grayLifeList.get(2).getX();
				float yPosition3 = grayLifeList.get(2).getY();
				Sprite hhSprite = new Sprite(xPosition3, yPosition3,
						halfLifeRegion, activity
								.getVertexBufferObjectManager());
				attachChild(hhSprite);
				halfLifeList.add(hhSprite);
				
				break;
			case 6:
				// Case 6 mirrors case 4 for slot 2: a half heart is added only when exactly two
				// are listed, then a full heart covers it.
				if (halfLifeList.size() - 1 == 1) {
					float xPosition = grayLifeList.get(2).getX();
					float yPosition = grayLifeList.get(2).getY();
					Sprite hhSprite2 = new Sprite(xPosition, yPosition,
							halfLifeRegion, activity
									.getVertexBufferObjectManager());
					attachChild(hhSprite2);
					halfLifeList.add(hhSprite2);
					
				} 
				
				float xPos = grayLifeList.get(2).getX();
				float yPos = grayLifeList.get(2).getY();
				Sprite hSprite4 = new Sprite(xPos, yPos, hartRegion,
						activity.getVertexBufferObjectManager());
				attachChild(hSprite4);
				lifeList.add(hSprite4);
				
				
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Removes the topmost heart sprite for the current value of lifeCount (0 to 5). It
	 * alternates between full and half hearts, each guarded by the list sizes. Other values do
	 * nothing, and list errors are swallowed.
	 */
	public void removeLife() {
		
		
		try {
			// Traced from six lives, with three full and three half hearts: 5 removes a full
			// heart; 4 removes a half; 3 a full; 2 a half; 1 a full; 0 the last half. Each guard
			// removes an extra sprite only when a list is one longer than that sequence expects.
			switch (lifeCount) {
			case 5:
				detachChild(lifeList.get(lifeList.size() - 1));
				lifeList.remove(lifeList.size() - 1);
				break;
			case 4:
				if ((lifeList.size() - 1) == 2) {
					detachChild(lifeList.get(lifeList.size() - 1));
					lifeList.remove(lifeList.size() - 1);
				}
				detachChild(halfLifeList.get(halfLifeList.size() - 1));
				halfLifeList.remove(halfLifeList.size() - 1);
				break;
			case 3:
				if ((halfLifeList.size() - 1) == 2) {
					detachChild(halfLifeList.get(halfLifeList.size() - 1));
					halfLifeList.remove(halfLifeList.size() - 1);
				}
				detachChild(lifeList.get(lifeList.size() - 1));
				lifeList.remove(lifeList.size() - 1);

				break;
			case 2:
				if ((lifeList.size() - 1) == 1) {
					detachChild(lifeList.get(lifeList.size() - 1));
					lifeList.remove(lifeList.size() - 1);
				}
				detachChild(halfLifeList.get(halfLifeList.size() - 1));
				halfLifeList.remove(halfLifeList.size() - 1);
				break;
			case 1:
				if ((halfLifeList.size() - 1) == 1) {
					detachChild(halfLifeList.get(halfLifeList.size() - 1));
					halfLifeList.remove(halfLifeList.size() - 1);
				}
				detachChild(lifeList.get(lifeList.size() - 1));
				lifeList.remove(lifeList.size() - 1);
				break;
			case 0:
				if ((lifeList.size() - 1) == 0) {
					detachChild(lifeList.get(lifeList.size() - 1));
					lifeList.remove(lifeList.size() - 1);
				}
				detachChild(halfLifeList.get(halfLifeList.size() - 1));
				halfLifeList.remove(halfLifeList.size() - 1);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Animates at 100 ms per frame. A bird starting right of x 780 is rotated 180 degrees, and
	 * every bird crosses at a fixed height over 50 seconds.
	 */
	private void addAnimatedCrow(int xPosition, int yPosition,
			TiledTextureRegion tiledTextureRegion) {

		final AnimatedSprite birdAnimSprite = new AnimatedSprite(xPosition,
				yPosition, tiledTextureRegion, activity
						.getVertexBufferObjectManager());
		this.attachChild(birdAnimSprite);
		birdAnimSprite.animate(100);
		if (xPosition > 780) {
			birdAnimSprite.setRotation(-180f);
		}
		// A start of -10 flies to 1000; a start of 800 flies to -20.
		int toXPosition = -20;
		if (xPosition < 0) {
			toXPosition = 1000;
		}
		birdAnimSprite.registerEntityModifier(new MoveModifier(50, xPosition,
				toXPosition, yPosition, yPosition));

	}

	/**
	 * nextInt(6) gives 0 to 5, mapped to even gaps 10, 12, 14, 16, 18 or 20.
	 */
	private int randomNumberForSnake(int num) {
		Random random = new Random();
		int newRandum = random.nextInt(6);
		if (num == newRandum) {
			randomNumberForSnake(num);
		} else {
			newRandum = 10 + (newRandum * 2);
		}
		return newRandum;
	}

	/**
	 * nextInt(3) gives 0 to 2, mapped to a gap of 20, 21 or 22.
	 */
	private int randomNumberForWhiteRat(int num) {
		Random random = new Random();
		int newRandum = random.nextInt(3);
		if (num == newRandum) {
			randomNumberForSnake(num);
		} else {
			newRandum = 20 + newRandum;
		}
		return newRandum;
	}
}
