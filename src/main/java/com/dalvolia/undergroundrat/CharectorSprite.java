/*
 * One tappable target on the game scene: a regular rat, a bonus rat or, when negative, a snake. It
 * adds itself to the scene, plays its frames once and removes itself when a one-shot timer fires.
 * Spawning, tapping and expiry update the static counters in GameScene (missed, hits, score,
 * lives, level), and every sprite and overlay shares that state. A tap scores points or costs
 * lives and can raise the level, which replaces the play field with an AddLabel overlay.
 */
package com.dalvolia.undergroundrat;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CharectorSprite extends AnimatedSprite {
	private Sprite bloodSprite;
	private GameScene mScene;
	private ITextureRegion bloodTextureRegion;
	private boolean isClick;
	private boolean isNegative;
	private boolean isBonus;
	// ===========================================================
	// Constructors
	// ===========================================================

	public CharectorSprite(boolean bonus ,boolean negative, float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager,GameScene scene,ITextureRegion bloodRegion) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
		isNegative = negative;
		mScene = scene;
		bloodTextureRegion = bloodRegion; 
		isBonus = bonus;
		// Every spawn counts as missed until a tap takes it back off, so missingRat ends as the
		// number never tapped.
		GameScene.missingRat++;
		// 50 ms per frame with no loop, so the animation stops on its last frame.
		animate(50,false); 
		mScene.registerTouchArea(this);
		mScene.entity.attachChild(this);
		if(isBonus) {
			GameScene.whiteMissRatCount++;
		}
		
		// Lifetime is the current spawn interval plus 0.15 s; the timer is set to repeat but
		// unregisters itself on its first tick, so it runs once.
		mScene.registerUpdateHandler(new  TimerHandler(GameScene.timeToNextSpriteCreate+0.15f,true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(bloodSprite != null) {
					mScene.entity.detachChild(bloodSprite);
				}
				if(!isClick) {
					GameScene.isNotClickRatCount ++;
				}
				// A life is lost whenever the untapped streak is a multiple of 5. A tap resets the
				// streak to 1, so the fourth miss after it brings it to 5.
				if (GameScene.isNotClickRatCount % 5 == 0) {
					 GameScene.lifeCount--;
					 mScene.removeLife();
				}
				mScene.entity.detachChild(CharectorSprite.this);
				mScene.unregisterTouchArea(CharectorSprite.this);
				mScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent , float X, float Y) {
		// Only finger-down counts, and the touch area is dropped below, so each sprite scores at
		// most once.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			isClick = true;
			GameScene.isNotClickRatCount = 1;
			// The blood splash is centred horizontally on the sprite and raised by half its own
			// height above the sprite's top edge.
			float xPosition = getX() + (getWidth() /2.0f) -( bloodTextureRegion.getWidth()  /2.0f);
			float YPosition = getY() - (bloodTextureRegion.getHeight()  /2.0f);
			bloodSprite = new Sprite(xPosition,YPosition,bloodTextureRegion, mScene.activity.getVertexBufferObjectManager() );
			mScene.entity.attachChild(bloodSprite);
			mScene.unregisterTouchArea(this);
			GameScene.missingRat--;
			if (isNegative) {
				if(MusicSound.isSoundPlaying)
				MainActivity.snakeSound.play();
				// A snake costs two lives at once, against one life lost per five misses.
				GameScene.lifeCount = GameScene.lifeCount - 2;
				mScene.removeLife();
				GameScene.snakeCount++;
				}
			else {
				if(MusicSound.isSoundPlaying)
				MainActivity.ratSound.play();
				
				if (isBonus) {
					GameScene.score+= 50;
					GameScene.whiteRatCount++;
					GameScene.whiteMissRatCount--;
				} else {
				GameScene.score+= 10;
				GameScene.redRatCount++;
				}
				GameScene.scoreText.setText("Score: "+ GameScene.score);
				GameScene.scoreText.setPosition((mScene.activity.getEngine().getCamera().getWidth() - GameScene.scoreText.getWidth())/2, GameScene.scoreText.getY());
				// Level n ends when the score first reaches 500*n; for example, at level 1,
				// reaching 500 gives 500/500 == 1. Level is incremented in the next call, so the
				// test fires only once per threshold.
				if (GameScene.score /500 == GameScene.level) {
					mScene.entity.detachChildren();
					// The flags turn modal draw off and modal update and touch on, so the game
					// scene is still drawn but stops updating and taking touches until AddLabel
					// clears itself.
					mScene.setChildScene( new AddLabel(mScene.activity,++GameScene.level,mScene),false, true, true);
					mScene.pauseSprite.setVisible(false);
					// x is the level just completed. After even ones (score 1000, 2000, …), two
					// lives are given back, capped at 6.
					int x = GameScene.score /500;
					if (x % 2 ==0 && GameScene.lifeCount < 6) {
					GameScene.lifeCount = GameScene.lifeCount + 2;
					if (GameScene.lifeCount > 6) {
						GameScene.lifeCount = 6;
					} 
					if (GameScene.lifeCount  <= 6) {
					mScene.addLife();
					}
				}
				}
			}
		}
		return true;
	}
}
