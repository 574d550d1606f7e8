/*
 * Shows a full-screen splash image under a rotating ad banner, and leaves for the main menu either
 * four seconds after construction in intro mode or, otherwise, when the back button is released.
 * The constructor loads both textures, builds the sprites and calls displayAd once. After that,
 * each ad sprite's modifier chain calls randomNumber and displayAd again, so the banner keeps
 * cycling while the scene is shown. Releases outside the back button open a web page, taps on an
 * ad open that ad's link, and unloadResorce frees the textures when the scene is left.
 */
package com.dalvolia.undergroundrat;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.modifier.IModifier;

/**
 * Splash screen or intro screen (Where we present screen from intro screen)
 *
 */
public class SplashScene extends Scene implements IOnSceneTouchListener{

	ITexture splashTextureAtlas;
	ITexture backTextureAtlas;
	ITextureRegion splashRegion;
	ITextureRegion backRegion;
	Sprite splashSprite;
	Sprite backSprite;
	MainActivity activity;
	/**
	 * Index of the ad shown last; because it starts at 0, the first draw skips index 0 whenever
	 * more than one ad exists.
	 */
	int lastAdIndex;
	/**
	 * The ad sprite currently attached; each displayAd call replaces it, and it is detached before
	 * a new ad is attached or the scene is left.
	 */
	Sprite lastSprite;
	
	public SplashScene(MainActivity bActivity, boolean isIntro) {
		activity = bActivity;
		Utility.CURRENT_SCENE =15;
		try{
			backTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {
				
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/back_button.png");
				}
			});
			
			splashTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {
				
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/splash_page.png");
				}
			});
			splashRegion = TextureRegionFactory.extractFromTexture(splashTextureAtlas);
			backRegion = TextureRegionFactory.extractFromTexture(backTextureAtlas);
			backTextureAtlas.load();
			splashTextureAtlas.load();
		}catch (Exception e) {
		}
		splashSprite = new Sprite(.0f, .0f, splashRegion, activity.getVertexBufferObjectManager());
		this.setOnSceneTouchListener(this);
		this.attachChild(splashSprite);
		if(isIntro){
			// The handler is built as repeating, so the callback unregisters itself to make the
			// switch to the menu happen just once, four seconds after construction.
			registerUpdateHandler(new TimerHandler(4, true, new ITimerCallback() {
				
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					activity.getEngine().setScene(new MainmenuScene(activity));
					unregisterUpdateHandler(pTimerHandler);
					unloadResorce();
				}
			}));
		}else{
			// Places the back button 10 pixels in from the right edge and 20 down; for example, a
			// camera 800 wide and a region 64 wide give x = 800 - 74 = 726.
			backSprite = new Sprite(activity.getEngine().getCamera().getWidth() - (backRegion.getWidth() + 10), 20, backRegion, activity.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						setScale(1.1f);
					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){

						activity.getEngine().setScene(new MainmenuScene(activity));
						unloadResorce();
					}
					// Consumed, so onSceneTouchEvent does not build a second menu on the release.
					return true;
				}
			};
			this.registerTouchArea(backSprite);
			this.attachChild(backSprite);
		}
		displayAd(randomNumber());
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Both flags stay false unless the release falls inside the back sprite.
		boolean insideX=false;boolean insideY=false;
		if(pSceneTouchEvent.isActionDown()){
			Log.v("SplashDebug", " x = " + pSceneTouchEvent.getX() + " y = " + pSceneTouchEvent.getY());
		}
		// Only a release acts here: inside the back sprite it goes to the main menu and removes
		// the current ad, and anywhere else it opens a fixed web page in the browser.
		if(pSceneTouchEvent.isActionUp()){
			try{
				// insideX holds only when x lies strictly inside the back sprite horizontally;
				// insideY does the same vertically.
				insideX = pSceneTouchEvent.getX() > backSprite.getX() &&
				pSceneTouchEvent.getX() < ( backSprite.getX()+ backSprite.getWidth());
				
				insideY = pSceneTouchEvent.getY() > backSprite.getY() &&
				pSceneTouchEvent.getY() < ( backSprite.getY()+ backSprite.getHeight());
				

				if(insideX && insideY){
					activity.getEngine().setScene(new MainmenuScene(activity));
					if(lastSprite!=null)
						detachChild(lastSprite);
				}else{
					// Open browser here.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/"));
		            activity.startActivity(browserIntent);
				}
			}catch (Exception e) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/"));
	            activity.startActivity(browserIntent);
			}
				
		}
		return false;
	}

	private void unloadResorce()
	{	
		if(lastSprite!=null)
			detachChild(lastSprite);
		this.dispose();
		splashTextureAtlas.unload();
		backTextureAtlas.unload();
		this.detachSelf();
	}
	
	private int randomNumber(){
		Random random = new Random();
		// Picks an index in the range 0 to size minus one; the list must hold at least one ad,
		// since nextInt rejects a bound of zero.
		int newRandum = random.nextInt(activity.adTextureRegionsList.size());
		// On a repeat it draws again, unless the single ad has nothing to alternate with.
		if(lastAdIndex == newRandum && activity.adTextureRegionsList.size() > 1){
				return randomNumber();
		}else{
			// For example, with three ads and lastAdIndex 1, a draw of 1 recurses until 0 or 2
			// comes up, and that value is stored.
			lastAdIndex = newRandum;
		}
		return newRandum;
	}
	
	/**
	 * Attached only to the final half-second delay, so onModifierStarted stops taps on the ad 11.2
	 * seconds into its cycle, and onModifierFinished shows the next ad at 11.7 seconds.
	 */
	IEntityModifier.IEntityModifierListener adListener = new IEntityModifier.IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			SplashScene.this.unregisterTouchArea(lastSprite);
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				displayAd(randomNumber());
		}
	};
	
	void displayAd(final int index) {
		ITextureRegion region = activity.adTextureRegionsList.get(index);
		if(lastSprite!=null)
			detachChild(lastSprite);
		// Centres the ad horizontally, 5 pixels from the top; for example, a camera 800 wide and
		// an ad 300 wide give x = 250.
		float x = (activity.getEngine().getCamera().getWidth() - region.getWidth())/2f;
		float y = 5f;
		Sprite sprite = new Sprite(x, y, region, activity.getVertexBufferObjectManager()){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					// The index is captured from displayAd's argument, so adURLList must line up
					// with adTextureRegionsList entry for entry.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.adURLList.get(index)));
					activity.startActivity(browserIntent);
				}
					
				return true;
			};
			
		};
		sprite.setScale(0);
		// Grows the ad from scale 0 to full size over 1.2 seconds, holds it for 10 seconds, then
		// waits half a second under adListener before the next ad replaces it.
		sprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.2f, 0, 1f), new DelayModifier(10),new DelayModifier(0.5f, adListener)));
		registerTouchArea(sprite);
		attachChild(sprite);
		lastSprite = sprite;
	}
}
