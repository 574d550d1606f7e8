/*
 * Builds the help screen as a scene: it loads a full-screen help image and a back button from
 * assets, places the button near the top-right corner and keeps swapping banner ads from the
 * activity's lists along the bottom. Each ad sprite grows in, stays for a while and then hands
 * over to the next through adListener, so displayAd and randomNumber call each other in an endless
 * cycle. lastSprite and lastAdIndex carry state between those calls. Releasing the back button
 * sets the main menu as the engine's scene and then tears this scene down through unloadResorce.
 */
package com.dalvolia.undergroundrat;

import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.modifier.IModifier;

public class Help extends Scene {

	ITextureRegion helpScreenRegion, backRegion;
	ITexture helpScreenTextureAtlas, backTextureAtlas;
	
	Sprite helpScreenSprite,backSprite;

	MainActivity activity;
	
	/**
	 * The ad sprite now on screen; displayAd detaches it before adding the next one, and
	 * unloadResorce detaches it when the scene closes.
	 */
	Sprite lastSprite;
	
	/**
	 * Starts at 0, so on the first draw a 0 is drawn again whenever more than one ad exists.
	 */
	int lastAdIndex;
	
	/**
	 * Attached only to the final 0.5 s delay of each ad's sequence. Its start removes the ad's
	 * touch area, so taps during that last half second do nothing. Its finish shows a freshly
	 * drawn ad, which keeps the cycle going.
	 */
	IEntityModifier.IEntityModifierListener adListener=new IEntityModifier.IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			unregisterTouchArea(lastSprite);
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			displayAd(randomNumber());
		}
	};
	

	public Help(MainActivity mainActivity) {
		activity = mainActivity;
		
		// Resets shared static state held by SettingScene and Utility before the scene is built.
		SettingScene.isSetting=false;
		Utility.CURRENT_SCENE=0;
		
		// Each texture reads its image through the opener, the region covering the whole texture
		// is extracted, and then the texture is loaded.
		try {
			helpScreenTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {
		
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/help_screen.png");
				}
			});
			backTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {
				
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/back_button.png");
				}
			});
			helpScreenRegion = TextureRegionFactory.extractFromTexture(helpScreenTextureAtlas);
			backRegion = TextureRegionFactory.extractFromTexture(backTextureAtlas);
			helpScreenTextureAtlas.load();
			backTextureAtlas.load();
		} catch (Exception e) {
		}

		
		
		helpScreenSprite=new Sprite(0, 0,helpScreenRegion, activity.getVertexBufferObjectManager());
		// x = camera width − (button width + 8), so the right edge sits 8 px inside the screen,
		// and y = button height / 4.7. With an 800 px camera and a 100×94 button, x = 692 and y =
		// 20.
		backSprite=new Sprite(((activity.getEngine().getCamera().getWidth())-(backRegion.getWidth()+8)), backRegion.getHeight()/4.7f, backRegion, activity.getVertexBufferObjectManager()){
			@Override	
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						// Enlarges the button while it is pressed. The scale is never reset,
						// because a release leaves the scene.
						setScale(1.1f);
					}
					
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						// The main menu becomes the engine's scene first; only then are this
						// scene's textures unloaded and the scene detached.
						MainmenuScene scene=new MainmenuScene(activity);
						activity.getEngine().setScene(scene);
						unloadResorce();
					}
					return true;
			}
		};
		
		registerTouchArea(backSprite);
		attachChild(helpScreenSprite);
		attachChild(backSprite);
		// Starts the ad cycle; with an empty ad list randomNumber throws, since
		// nextInt needs a positive bound.
		displayAd(randomNumber());
		
	}
	
	/**
	 * Unloads only the two textures this scene created; the ad textures belong to the activity and
	 * are kept for later visits.
	 */
	private void unloadResorce()
	{
		if(lastSprite!=null)
		{
			detachChild(lastSprite);
		}
		dispose();
		helpScreenTextureAtlas.unload();
		backTextureAtlas.unload();
		detachSelf();
	}

	private int randomNumber() {

		// Draws an index in [0, size). lastAdIndex changes only when a draw is accepted.
		Random random = new Random();
		// With 10 ads the index is 0..9.
		int newRandum=random.nextInt(activity.adTextureRegionsList.size());
		
		if(lastAdIndex==newRandum && activity.adTextureRegionsList.size()>1)
		{
			// A repeat of lastAdIndex draws again, unless a single ad is all there is.
			return randomNumber();
		}
		else
		{
			lastAdIndex=newRandum;
		}
		return newRandum;
	}
	
	void displayAd(int index) {
	
			// x centres the banner. y places its top at camera height − 1.2 × banner height, which
			// leaves a gap of 0.2 × height below it. With a 480 px camera and a 400×60 banner, x =
			// 200 and y = 408, so the bottom edge lands at 468.
			final ITextureRegion textureRegion=activity.adTextureRegionsList.get(index);
			if(lastSprite!=null)
			{
				detachChild(lastSprite);
			}
			
			float x=(((activity.getEngine().getCamera().getWidth())-textureRegion.getWidth())/2);
			float y=((activity.getEngine().getCamera().getHeight()-textureRegion.getHeight()*(1.2f)));
			Sprite sprite=new Sprite(x,y,textureRegion, activity.getVertexBufferObjectManager()){
				
				@Override	
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
					// Opens the URL at the same index in adURLList. MainActivity fills the region
					// list and the URL list in pairs, so a given index refers to the same ad in
					// both.
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.adURLList.get(index)));
						activity.startActivity(browserIntent);
					}
						return true;
				}
			};
			// Starts invisible. The sequence then grows it from 0 to 1 over 1.2 s, holds it for 10
			// s and runs the 0.5 s listener delay, so each ad lasts about 11.7 s.
			sprite.setScale(0.0f);
			sprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.2f,0, 1), new DelayModifier(10),new DelayModifier(0.5f,adListener)));
			// Made touchable and remembered as lastSprite, so that adListener and the next
			// displayAd call can reach it.
			registerTouchArea(sprite);
			attachChild(sprite);
			lastSprite=sprite;
	}
}
