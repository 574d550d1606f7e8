/*
 * Builds the top-five score board: a background image, a back button and five rows of names with
 * their scores, read from static arrays on MainActivity. The constructor first resets the shared
 * level, spawn timing and life count on GameScene, then loads the textures and font, attaches the
 * sprites and calls displayScore. Releasing the back button sets the game-over screen as the
 * engine's scene. Then unloadResorce disposes this scene, unloads the font and both textures, and
 * detaches it.
 */
package com.dalvolia.undergroundrat;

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
 * Create a score board from the saved high score names and the score associated with each name.
 *
 */
public class TopFiveScore extends Scene {
	
	ITexture topFiveTextureAtlas;
	ITexture backTextureAtlas;
	ITextureRegion topFiveRegion;
	ITextureRegion backRegion;
	private Font font;
	MainActivity activity;
	Sprite topFiveSprite;
	Sprite backSprite;
	
	TopFiveScore(MainActivity baseGameActivity) {
		// level is set to 0 and then to 1 below, so on leaving the constructor it is 1; these
		// lines reset shared game state for a new run.
		GameScene.level = 0;
		activity = baseGameActivity;
		Utility.CURRENT_SCENE = 4;
		// Sets the shared GameScene values a new run starts from: a spawn interval of 0.7 seconds
		// and six lives.
		GameScene.timeToNextSpriteCreate = .7f;
        GameScene.lifeCount =6;
        GameScene.level =1;
		try{
			topFiveTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {
				
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/top_5_scores.png");
				}
			});
			backTextureAtlas = new BitmapTexture(activity.getTextureManager(), new IInputStreamOpener() {
				
				@Override
				public InputStream open() throws IOException {
					return activity.getAssets().open("gfx/back_button.png");
				}
			});
			topFiveRegion = TextureRegionFactory.extractFromTexture(topFiveTextureAtlas);
			backRegion = TextureRegionFactory.extractFromTexture(backTextureAtlas);
			topFiveTextureAtlas.load();
			backTextureAtlas.load();
		}catch (Exception e) {
		}
		// Uses a 256 by 256 font texture at size 25, anti-aliased and black; unloadResorce unloads
		// it again.
		font = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, activity.getAssets(), "fnt/Aller_Bd.ttf", 25, true, Color.BLACK);
    	font.load();
		topFiveSprite = new Sprite(.0f, .0f, topFiveRegion, activity.getVertexBufferObjectManager());
		// Places the back button 7 pixels in from the right edge and 10 down; enlarging it on
		// press gives feedback, and a release leaves the scene.
		backSprite = new Sprite(activity.getEngine().getCamera().getWidth() - (backRegion.getWidth() + 7), 10, backRegion, activity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					setScale(1.1f);
				}

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					activity.getEngine().setScene(new GameOverScreen(activity,true));
					unloadResorce();
				}
				return true;
			}
		};
		this.registerTouchArea(backSprite);
		this.attachChild(topFiveSprite);
		this.attachChild(backSprite);
		displayScore(210.00f, 170.00f, 540.00f);
	}
	
	void unloadResorce()
	{
		this.dispose();
		font.unload();
		topFiveTextureAtlas.unload();
		backTextureAtlas.unload();
		this.detachSelf();
	}
	
	/**
	 * Draws five rows from MainActivity's static name and score arrays, which need at least five
	 * entries each. Each row starts 15 pixels below the bottom of the previous name, so with text
	 * 30 high the rows sit at y = 170, 215 and 260.
	 */
	private void displayScore(float nameXPosition,float yPosition,float scoreXPosition){
		float y = yPosition;
		for(int i = 0 ; i< 5;i++){
			Text name = new Text(nameXPosition,y,font,MainActivity.name[i],activity.getVertexBufferObjectManager());
			Text score = new Text(scoreXPosition,y,font,MainActivity.score[i],activity.getVertexBufferObjectManager());
			attachChild(name);
			attachChild(score);
			y = (name.getY() + name.getHeight()) + 15.00f;
		}
	}
}
