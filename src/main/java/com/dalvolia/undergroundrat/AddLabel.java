/*
 * Plays a level-start banner as a transparent child scene over GameScene. A single Text is
 * resized, recoloured and relabelled "Level: n", "Ready", "Set" and "Go" by chained entity
 * modifiers, and each stage's listener starts the next. Level grows and shrinks over 0–2 s, Ready
 * shrinks over 2–3 s, Set over 3–4 s and Go over 4–5 s, and the banner closes at 5.5 s. The last
 * listener lowers the shared static spawn interval, unloads the font, removes this scene from the
 * game scene and shows its pause button again.
 */
package com.dalvolia.undergroundrat;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class AddLabel extends Scene {
	BaseGameActivity activity;
	private Text levelText;
	private Font font;
	/**
	 * Countdown value for displayCount: each one-second tick shows it and then decrements it, so
	 * the ticks show 3, 2, 1 and 0, and the fifth tick, finding -1, closes the overlay.
	 */
	int count = 3;
	private GameScene mGameScene;

	/**
	 * Fires when the one-second delay after "Set" begins, once "Set" has shrunk to nothing; it
	 * restarts the text at double size as "Go".
	 */
	IEntityModifierListener delayListener =new IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			levelText.setScale(2.0f);
			levelText.setColor(Color.GREEN);
			levelText.setText("Go");
			// "Go" shrinks over 1 s, then a 0.5 s delay hands off to goGameSceneListener when it
			// ends.
			levelText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.0f, 2.0f, 0.0f),new DelayModifier(0.5f, goGameSceneListener)));
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		}
	};
	/**
	 * Final stage; it acts only when the 0.5 s pause after "Go" ends.
	 */
	IEntityModifierListener goGameSceneListener = new IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// Each level start cuts the spawn interval by 0.1 s, from 0.7 down to no less than 0.1.
			GameScene.timeToNextSpriteCreate = Math.max(GameScene.timeToNextSpriteCreate - 0.1f, 0.1f);
			font.unload();
			// Detaches this overlay, so the game scene runs and takes touches again.
			mGameScene.clearChildScene();
			// The pause button was hidden when the overlay was set, so it reappears only once play
			// resumes.
			mGameScene.pauseSprite.setVisible(true);
		}
	}; 
	AddLabel(BaseGameActivity baseGameActivity,int num , GameScene gameScene) {
		activity = baseGameActivity;
		mGameScene = gameScene;
		setBackgroundEnabled(false); 
		// A new font texture is built and loaded for every overlay, and unloaded when it closes.
		font = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, activity.getAssets(), "fnt/Aller_Bd.ttf", 30f, true, Color.WHITE_ARGB_PACKED_INT);
		font.load();	
		levelText = new Text(0, 0, font," Level: "+num , activity.getVertexBufferObjectManager());
		levelText.setScale(2.0f);
		levelText.setColor(Color.BLACK);
		// Centres the label on the camera using its unscaled width and height.
		int xPosition = (int)(activity.getEngine().getCamera().getWidth()  - levelText.getWidth())/2;
		int yPosition = (int)(activity.getEngine().getCamera().getHeight()  - levelText.getHeight())/2;
		levelText.setPosition(xPosition, yPosition);
		// Stage one grows the label from 0 to 2 in 1 s and shrinks it back to 0 in 1 s. Then a 1 s
		// delay follows, and its listener drives "Ready" and "Set".
		levelText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.0f, 0.0f, 2.0f),
				new ScaleModifier(1.0f, 2.0f, 0.0f), new DelayModifier(1.0f,new IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						// Start of the delay: "Ready" is shown and shrinks over the same second
						// the delay lasts.
						levelText.setScale(2.0f);
						levelText.setColor(Color.RED);
						levelText.setText("Ready");
						levelText.registerEntityModifier(new ScaleModifier(1.0f, 2.0f, 0.0f));
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						// End of the delay: "Set" shrinks for 1 s, then delayListener takes over
						// at the start of a further 1 s delay.
						levelText.setScale(2.0f);
						levelText.setColor(Color.PINK);
						levelText.setText("Set");
						levelText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.0f, 2.0f, 0.0f),new DelayModifier(1.0f, delayListener)));
					}
		})));
		attachChild(levelText);
	}
	/**
	 * Alternative countdown: it blanks the label and, once per second, shows count and decrements
	 * it. When count is below zero, it applies the same spawn-interval cut, clears the overlay and
	 * stops its own timer.
	 */
	private void displayCount() {
		levelText.setText("   ");
		levelText.setScale(1.0f);
		
		registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(count<0) {
					GameScene.timeToNextSpriteCreate=Math.max(GameScene.timeToNextSpriteCreate-0.1f, 0.1f);
					mGameScene.clearChildScene();
					unregisterUpdateHandler(pTimerHandler);
					}		
				levelText.setText("   "+count);
				count--;
			}
		}));
	}
}
