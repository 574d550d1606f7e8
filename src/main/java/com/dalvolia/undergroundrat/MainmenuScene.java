/*
 * Builds the main menu scene, loading textures from the app's assets and laying out a background,
 * looping clouds and birds, a rat image, a logo and four buttons. The logo's drop animation,
 * through a chain of modifier listeners, brings the buttons in one after another, and only once
 * play lands does clickListener register their touch areas, so the buttons can't be tapped
 * mid-animation. Releasing a button sets another scene on the engine and then calls unloadResorce,
 * which disposes this scene and unloads its textures. An ad banner at the bottom is replaced about
 * every 11.7 s by displayAd and randomNumber, which share lastSprite and lastAdIndex.
 */
package com.dalvolia.undergroundrat;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class MainmenuScene extends Scene 
{
	/**
	 * Source of the texture manager, assets, engine camera and the parallel ad region and URL
	 * lists used throughout.
	 */
	MainActivity activity;
	ITexture bgTextureAtlas;
	ITexture playTextureAtlas;
	ITexture settingBitmapTextureAtlas;
	ITexture helpTextureAtlas;
	ITexture aboutBitmapTextureAtlas;
	ITexture logoITexture; 
	ITexture cloudbigTextureAtlas;
	ITexture cloudMediumTextureAtlas;
	ITexture cloudSmallTextureAtlas ;
	ITexture cloudSmall2TextureAtlas; 
	ITexture animBird;
	ITexture bigRatITexture;
	
	
	ITextureRegion bgRegion;
	ITextureRegion playRegion;
	ITextureRegion aboutTextureRegion;
	ITextureRegion settingRegion;
	ITextureRegion helpRegion;
	ITextureRegion logoITextureRegion;
	ITextureRegion cloudBigRegion;
	ITextureRegion cloudMediumRegion;
	ITextureRegion cloudSmall2Region;
	ITextureRegion cloudsmallRegion;
	ITextureRegion bigRatRegion;

	/**
	 * The bird sheet is cut into 5 columns by 2 rows, giving 10 animation frames.
	 */
	int SPR_COLUMN = 5;
	int SPR_ROWS = 2;
	private TiledTextureRegion birdAnimTextureRegion;
	Sprite bgSprite;
	Sprite logoSprite;
	Sprite playSprite;
	Sprite settingSprite;
	Sprite helpSprite;
	Sprite aboutSprite;
	/**
	 * The ad sprite currently shown, null until the first displayAd call; used to detach the old
	 * ad and to drop its touch area.
	 */
	Sprite lastSprite;

	public MainmenuScene(MainActivity bActivity) 
	{
		activity =bActivity;
		// Resets these shared static values each time a main menu is built.
		SettingScene.isSetting=false;
		Utility.CURRENT_SCENE=0;
		// Any exception while building or loading textures is caught and ignored, and construction
		// carries on below.
		try {
			bgTextureAtlas = new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/homepage.png");
				}
			});
			playTextureAtlas= new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return MainmenuScene.this.activity.getAssets().open("gfx/play_button.png");
				}
			});
			settingBitmapTextureAtlas = new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/settings_button.png");
				}
			});
			helpTextureAtlas= new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/help_button.png");
				}
			});
			aboutBitmapTextureAtlas = new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/about_buttons.png");
				}
			});
			logoITexture = new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/underground_logo.png");
				}
			});
			cloudbigTextureAtlas = new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/big_cloud.png");
				}
			});
			cloudMediumTextureAtlas = new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/meduim_cloud.png");
				}
			});
			cloudSmallTextureAtlas = new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/small_cloud.png");
				}
			});
			// Opens the same asset as the medium cloud.
			cloudSmall2TextureAtlas = new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/meduim_cloud.png");
				}
			});
			animBird = new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/small_birds.png");
				}
			});
			bigRatITexture = new BitmapTexture(activity.getTextureManager(),new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/big_rat.png");
				}
			});

			// Each region spans its whole texture.
			bgRegion = TextureRegionFactory.extractFromTexture(bgTextureAtlas);	
			playRegion = TextureRegionFactory.extractFromTexture(playTextureAtlas);	
			aboutTextureRegion = TextureRegionFactory.extractFromTexture(aboutBitmapTextureAtlas);	
			settingRegion = TextureRegionFactory.extractFromTexture(settingBitmapTextureAtlas);	
			helpRegion = TextureRegionFactory.extractFromTexture(helpTextureAtlas);	
			aboutTextureRegion = TextureRegionFactory.extractFromTexture(aboutBitmapTextureAtlas);	
			logoITextureRegion = TextureRegionFactory.extractFromTexture(logoITexture);	
			cloudBigRegion = TextureRegionFactory.extractFromTexture(cloudbigTextureAtlas);	
			cloudMediumRegion= TextureRegionFactory.extractFromTexture(cloudMediumTextureAtlas);	
			cloudSmall2Region = TextureRegionFactory.extractFromTexture(cloudSmall2TextureAtlas);	
			cloudsmallRegion = TextureRegionFactory.extractFromTexture(cloudSmallTextureAtlas);
			bigRatRegion = TextureRegionFactory.extractFromTexture(bigRatITexture);
			// Splits the bird texture into the 5 by 2 grid of frames for AnimatedSprite.
			birdAnimTextureRegion = TextureRegionFactory.extractTiledFromTexture(animBird, SPR_COLUMN, SPR_ROWS);


			// Regions are taken before loading; load hands each texture to the texture manager so
			// the sprites below can draw it.
			bgTextureAtlas.load();
			playTextureAtlas.load();
			settingBitmapTextureAtlas.load();
			helpTextureAtlas.load();
			aboutBitmapTextureAtlas.load();
			logoITexture.load();
			animBird.load();
			cloudbigTextureAtlas.load();
			cloudMediumTextureAtlas.load();
			cloudSmallTextureAtlas.load();
			cloudSmall2TextureAtlas.load();
			bigRatITexture.load();


		} catch (final Exception e) {
		}	
		bgSprite = new Sprite(0, 0, bgRegion,activity.getVertexBufferObjectManager());
		attachChild(bgSprite);

		// MoveModifier arguments are duration, fromX, toX, fromY, toY: this cloud drifts right
		// from x -100 to 1000 over 70 s, and the loop snaps it back to start.
		Sprite cloudSprite = new Sprite(-100, 0, cloudBigRegion,activity.getVertexBufferObjectManager());
		cloudSprite.registerEntityModifier(new LoopEntityModifier(new MoveModifier(70, -100, 1000, 20, 10)));
		attachChild(cloudSprite);

		// Medium cloud travels the other way, from x 1000 to -100 over 50 s.
		Sprite mSprite = new Sprite(-100, 0, cloudMediumRegion,activity.getVertexBufferObjectManager());
		mSprite.registerEntityModifier(new LoopEntityModifier(new MoveModifier(50, 1000,-100, 30, 40)));
		attachChild(mSprite);

		// Both small clouds share one region, with different speeds and directions.
		Sprite ssSprite = new Sprite(-100, 0, cloudsmallRegion,activity.getVertexBufferObjectManager());
		ssSprite.registerEntityModifier(new LoopEntityModifier(new MoveModifier(30, 1000, -100, 70, 40)));
		attachChild(ssSprite);

		Sprite sssSprite = new Sprite(-100, 0, cloudsmallRegion,activity.getVertexBufferObjectManager());
		sssSprite.registerEntityModifier(new LoopEntityModifier(new MoveModifier(40,-70, 1000, 50, 70)));
		attachChild(sssSprite);

		// animate(100) shows each of the 10 frames for 100 ms; the bird crosses from x -10 to 820
		// in 50 s.
		AnimatedSprite birdAnimSprite1= new AnimatedSprite(-20, 40, birdAnimTextureRegion, activity.getVertexBufferObjectManager());
		attachChild(birdAnimSprite1);
		birdAnimSprite1.animate(100);
		birdAnimSprite1.registerEntityModifier(new LoopEntityModifier(new MoveModifier(50, -10, 820, 40, 20)));
		
		AnimatedSprite birdAnimSprite2= new AnimatedSprite(820, -20, birdAnimTextureRegion, activity.getVertexBufferObjectManager());
		attachChild(birdAnimSprite2);
		// Turned 180 degrees so it faces the way it flies, right to left.
		birdAnimSprite2.setRotation(180);
		birdAnimSprite2.animate(100);
		birdAnimSprite2.registerEntityModifier(new LoopEntityModifier(new MoveModifier(50, 820, -20, 20, 40)));

		AnimatedSprite birdAnimSprite3= new AnimatedSprite(-20, 40, birdAnimTextureRegion, activity.getVertexBufferObjectManager());
		attachChild(birdAnimSprite3);
		birdAnimSprite3.animate(100);
		birdAnimSprite3.registerEntityModifier(new LoopEntityModifier(new MoveModifier(70, -20, 820, 80, 40)));

		AnimatedSprite birdAnimSprite4= new AnimatedSprite(-20, 40, birdAnimTextureRegion, activity.getVertexBufferObjectManager());
		attachChild(birdAnimSprite4);
		birdAnimSprite4.animate(100);
		birdAnimSprite4.setRotation(180);		
		// The modifier starts at x 830, so this bird moves from there regardless of its -20
		// constructor position.
		birdAnimSprite4.registerEntityModifier(new LoopEntityModifier(new MoveModifier(80, 830, -20, 40, 80)));

		
		// Aligns the rat's right edge with the camera's right edge and its bottom 50 px above the
		// camera's bottom.
		Sprite bigRatSprite = new Sprite(activity.getEngine().getCamera().getWidth()-bigRatRegion.getWidth(),activity.getEngine().getCamera().getHeight()-(bigRatRegion.getHeight()+50), bigRatRegion,activity. getVertexBufferObjectManager());
		attachChild(bigRatSprite);
		
		// Centers the logo: (camera width - logo width) / 2.
		float xPosition = (activity.getEngine().getCamera().getWidth() - logoITextureRegion.getWidth()) / 2;

		// Placed above the screen until its drop modifier moves it.
		logoSprite = new Sprite(xPosition, -(logoITextureRegion.getWidth()+40), logoITextureRegion,activity.getVertexBufferObjectManager());
		// Starts off screen at y -100; settingListener later drops it to y 200.
		playSprite= new Sprite(260, -100, playRegion,activity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Press enlarges the button as feedback; release performs the action.
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
				{
					this.setScale(1.1f);
				}
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{
					// Puts GameScene's static counters back to a fresh-game state before the new
					// GameScene is constructed.
					GameScene.timeToNextSpriteCreate=0.7f;
					GameScene.lifeCount=6;
					GameScene.level=1;
					GameScene.score=0;
					GameScene.redRatCount=0;
					GameScene.whiteMissRatCount=0;
					GameScene.whiteRatCount=0;
					GameScene.snakeCount=0;
					GameScene.missingRat=0;
					GameScene.totalTime=0;
					GameScene gameScene =new GameScene(MainmenuScene.this.activity);
				    // The new scene is set before unloadResorce, so this scene's textures are
				    // freed only after it is no longer the engine's scene.
				    activity.getEngine().setScene(gameScene);
					unloadResorce();
					this.setScale(1f);
				}
				return true;
			}
		};
		
		// Starts off screen to the right at x 1260; helpListener moves it to x 260, y 250.
		settingSprite= new Sprite(1260, -100, settingRegion,activity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
				{
					this.setScale(1.1f);
				}
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{
					SettingScene settingscene=new SettingScene(activity);
				    activity.getEngine().setScene(settingscene);
				    unloadResorce();
					this.setScale(1f);
				}
				return true;
			}
		};
		helpSprite= new Sprite(260, -100, helpRegion,activity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
				{
					this.setScale(1.1f);
				}
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{
					Help help=new Help(activity);
				    activity.getEngine().setScene(help);
				    unloadResorce();
					this.setScale(1f);
				}
				return true;
			}
		};
		aboutSprite= new Sprite(260, -100, aboutTextureRegion,activity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
				{
					this.setScale(1.1f);
				}
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{
					// About opens a SplashScene with the flag false.
					SplashScene scene=new SplashScene(activity,false);
				    activity.getEngine().setScene(scene);
				    unloadResorce();
					this.setScale(1f);
				}
				return true;
			}
		};

		// The logo drops in first; its listener then chains the buttons in one by one
		logoSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.05f),new MoveModifier(1, logoSprite.getX()-10, logoSprite.getX()-10,-300,  -80, logoListener, EaseElasticOut.getInstance())));
		// Attach order is draw order, so play is drawn over the other buttons.
		attachChild(logoSprite);
		attachChild(aboutSprite);
		attachChild(helpSprite);
		attachChild(settingSprite);
		attachChild(playSprite);
		
		// The first ad appears right away; adListener keeps replacing it afterwards.
		displayAd(randomNumber());
	}
	/**
	 * Frees this scene once another has been set.
	 */
	private void unloadResorce() {
		// Removes the ad banner, if one was ever shown.
		if(lastSprite!=null)
		{
		detachChild(lastSprite);
		}
		// Disposes the scene, then unloads each of the twelve textures loaded in the constructor,
		// and finally detaches the scene from its parent.
		dispose();
		bgTextureAtlas.unload();
		playTextureAtlas.unload();
		settingBitmapTextureAtlas.unload();
		helpTextureAtlas.unload();
		aboutBitmapTextureAtlas.unload();
		logoITexture.unload();
		animBird.unload();
		cloudbigTextureAtlas.unload();
		cloudMediumTextureAtlas.unload();
		cloudSmallTextureAtlas.unload();
		cloudSmall2TextureAtlas.unload();
		bigRatITexture.unload();
		detachSelf();
	}
	IEntityModifierListener playXListener=new IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			
		}
	};
	/**
	 * Runs when settings lands at y 250; drops play to y 200, and its landing fires clickListener.
	 */
	IEntityModifierListener settingListener=new IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			playSprite.registerEntityModifier(new MoveModifier(0.8f,260, 260, -100, 200, clickListener, EaseElasticOut.getInstance()));
			
		}
	};
	/**
	 * Runs when help lands at y 300; drops settings to y 250.
	 */
	IEntityModifierListener helpListener=new IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			settingSprite.registerEntityModifier(new MoveModifier(0.8f,260, 260, -100, 250, settingListener, EaseElasticOut.getInstance()));
			
		}
	};
	/**
	 * Runs when about lands at y 350; drops help to y 300.
	 */
	IEntityModifierListener aboutListener=new IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			helpSprite.registerEntityModifier(new MoveModifier(0.8f,260, 260, -100, 300, helpListener, EaseElasticOut.getInstance()));
			
		}
	};
	
	
	/**
	 * Runs when the logo lands; drops about from y -100 to 350 over 0.8 s.
	 */
	IEntityModifierListener logoListener=new IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			aboutSprite.registerEntityModifier(new MoveModifier(0.8f,260, 260, -100, 350, aboutListener, EaseElasticOut.getInstance()));
			
		}
	};
	/**
	 * Fires when play lands, about 0.05 + 1 + 4 x 0.8 = 4.25 s after the scene is built, and only
	 * then makes the four buttons touchable.
	 */
	IEntityModifierListener clickListener=new IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
		
			registerTouchArea(aboutSprite);
			registerTouchArea(helpSprite);
			registerTouchArea(settingSprite);
			registerTouchArea(playSprite);
			
		}
	};
	
	
	/**
	 * Defaults to 0, so with more than one ad the first pick is never index 0.
	 */
	int lastAdIndex;
	// Picks an ad index that differs from the one shown last
	private int randomNumber() {
		// nextInt gives 0 to size - 1; an empty ad list makes it throw.
		Random random=new Random();
		int i=activity.adTextureRegionsList.size();
		int newRandum=random.nextInt(i);
		// Example: 3 ads, lastAdIndex 1, pick 1 retries; a later pick of 2 is stored and returned.
		if(lastAdIndex==newRandum && i>1)
		{
			// Retries until the pick differs from lastAdIndex; a single ad is shown again.
			return randomNumber();
			
		}
		else
		{
			lastAdIndex=newRandum;
		}
		
		return newRandum;
	}
	/**
	 * Attached to the final 0.5 s delay of each ad's sequence, so one ad cycle is 1.2 + 10 + 0.5 =
	 * 11.7 s.
	 */
	IEntityModifierListener adListener=new IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
			// The outgoing ad stops responding to taps during its last 0.5 s.
			unregisterTouchArea(lastSprite);
			
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {

			// Starts the next cycle; displayAd detaches the current ad before adding the new one.
			displayAd(randomNumber());
			
		}
	};
	void displayAd(final int index)
	{
		// The index must be valid for both adTextureRegionsList and adURLList, which are read at
		// the same index.
		ITextureRegion region=activity.adTextureRegionsList.get(index);
		if(lastSprite!=null)
		{
			detachChild(lastSprite);
		}
		float xPosition,yPosition;
		// Centers the ad horizontally and places its top at camera height - 1.2 x ad height; for a
		// 480-high camera and a 50-high ad, y is 420, leaving 10 px below.
		xPosition = (activity.getEngine().getCamera().getWidth() - region.getWidth()) / 2;
		yPosition =activity.getEngine().getCamera().getHeight()-(region.getHeight()*1.2f);
		
		Sprite adSprite=new Sprite(xPosition,yPosition,region,activity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only the release opens the ad's URL in an ACTION_VIEW intent, which Android
				// sends to an app that can view the link, such as a browser.
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(activity.adURLList.get(index)));
					activity.startActivity(browserIntent);
				}
				return true;
			}
			
		};
		// Starts invisible; the ScaleModifier grows it from 0 to 1 over 1.2 s.
		adSprite.setScale(0);
		// Pop in, stay for a while, then the listener swaps in the next ad
		adSprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.2f, 0, 1),new DelayModifier(10),new DelayModifier(0.5f, adListener)));
				
		registerTouchArea(adSprite);
		attachChild(adSprite);
		
		// Kept so the next displayAd, adListener and unloadResorce can reach this ad.
		lastSprite=adSprite;
	}
}
