package com.dalvolia.undergroundrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.junit.Test;

public class GameTest extends GameTestBase {

	/** Under each full heart lies a half heart: a full heart for every two lives. */
	static void assertHearts(GameScene game) {
		assertEquals(GameScene.isLifeCount / 2, game.lifeList.size());
		assertEquals((GameScene.isLifeCount + 1) / 2, game.halfLifeList.size());
	}

	static void loseLife(GameScene game) {
		GameScene.isLifeCount--;
		game.removeLife();
	}

	@Test
	public void readySetGoThenACharacterPopsOutEachTick() {
		GameScene game = play();
		assertEquals("Ready", game.readySetGoFontText.getText().toString());
		run(1.05);
		assertEquals("Set", game.readySetGoFontText.getText().toString());
		run(1);
		assertEquals("Go", game.readySetGoFontText.getText().toString());
		run(1.3);
		assertEquals(0, game.entity.getChildCount());
		spawn(game);
		spawn(game);
		assertEquals(2, GameScene.missingRat);
		assertEquals(6, GameScene.isLifeCount);
	}

	@Test
	public void ratsScoreTenWhiteRatsFiftyAndSnakesCostTwoLives() {
		GameScene game = play();
		CharectorSprite rat = spawn(game);
		tap(rat);
		tap(rat);
		assertEquals(10, GameScene.score);
		assertEquals("Score: 10", GameScene.scoreText.getText().toString());
		assertEquals(1, GameScene.redRatCount);
		assertEquals(0, GameScene.missingRat);

		game.toWhiteMouceSneck = game.lastWhiteRatkTime;
		tap(spawn(game));
		assertEquals(60, GameScene.score);
		assertEquals(1, GameScene.whiteRatCount);
		assertEquals(0, GameScene.whiteMissRatCount);

		game.timerToSneck = game.lastSnackTime;
		tap(spawn(game));
		assertEquals(60, GameScene.score);
		assertEquals(4, GameScene.isLifeCount);
		assertEquals(1, GameScene.snackCount);
		assertHearts(game);
	}

	@Test
	public void aWhiteRatDueWithASnakeTakesItsTurn() {
		GameScene game = play();
		game.timerToSneck = game.lastSnackTime;
		game.toWhiteMouceSneck = game.lastWhiteRatkTime;
		tap(spawn(game));
		assertEquals(50, GameScene.score);
		assertEquals(6, GameScene.isLifeCount);
		assertEquals(0, game.timerToSneck);
		assertEquals(1, game.toWhiteMouceSneck);
		assertTrue(game.lastSnackTime >= 10 && game.lastSnackTime <= 20 && game.lastSnackTime % 2 == 0);
		assertTrue(game.lastWhiteRatkTime >= 20 && game.lastWhiteRatkTime <= 22);
	}

	@Test
	public void fourMissesInARowCostALife() {
		GameScene game = play();
		for (int i = 0; i < 4; i++) {
			spawn(game);
		}
		assertEquals(6, GameScene.isLifeCount);
		run(0.9);
		assertEquals(5, GameScene.isLifeCount);
		assertHearts(game);
	}

	@Test
	public void theHeartsFollowTheLivesDownAndUp() {
		GameScene game = play();
		while (GameScene.isLifeCount > 0) {
			loseLife(game);
			assertHearts(game);
		}
		for (int lives : new int[] { 1, 2, 3, 4 }) {
			GameScene fresh = new GameScene(activity);
			GameScene.isLifeCount = 6;
			while (GameScene.isLifeCount > lives) {
				loseLife(fresh);
			}
			GameScene.isLifeCount += 2;
			fresh.addLife();
			assertHearts(fresh);
		}
	}

	@Test
	public void everyFiveHundredPointsTheNextLevelStartsWithTwoLivesBackEverySecondLevel() {
		GameScene game = play();
		loseLife(game);
		loseLife(game);
		loseLife(game);
		CharectorSprite rat = spawn(game);
		GameScene.score = 490;
		tap(rat);
		AddLabel overlay = (AddLabel) game.getChildScene();
		assertEquals(2, GameScene.lebel);
		assertEquals(3, GameScene.isLifeCount);
		assertFalse(game.pauseSprite.isVisible());
		assertEquals(Arrays.asList(" Level: 2"), texts(overlay));
		Text level = (Text) overlay.getChildByIndex(0);
		run(2.5);
		assertEquals("Ready", level.getText().toString());
		assertSame(Color.RED, level.getColor());
		run(1);
		assertEquals("Set", level.getText().toString());
		assertSame(Color.PINK, level.getColor());
		run(1);
		assertEquals("Go", level.getText().toString());
		assertSame(Color.GREEN, level.getColor());
		assertEquals(0, game.entity.getChildCount());
		run(1.1);
		assertNull(game.getChildScene());
		assertTrue(game.pauseSprite.isVisible());
		assertEquals(0.6f, GameScene.timeToNextSpriteCreate, 1e-6);

		rat = spawn(game);
		GameScene.score = 990;
		tap(rat);
		assertEquals(3, GameScene.lebel);
		assertEquals(5, GameScene.isLifeCount);
		assertHearts(game);
		run(5.6);

		rat = spawn(game);
		GameScene.score = 1990;
		GameScene.lebel = 4;
		tap(rat);
		assertEquals(6, GameScene.isLifeCount);
		assertHearts(game);
	}

	@Test
	public void fromTheSeventhLevelOnCharactersComeAndStayAsOftenAsOnTheSeventh() {
		GameScene game = play();
		for (int level = 2; level <= 9; level++) {
			CharectorSprite rat = spawn(game);
			GameScene.score = 500 * GameScene.lebel - 10;
			tap(rat);
			run(5.6);
			assertEquals(level, GameScene.lebel);
		}
		assertEquals(0.1f, GameScene.timeToNextSpriteCreate, 1e-6);
		CharectorSprite rat = spawn(game);
		run(0.1);
		assertSame(game.entity, rat.getParent());
	}
}
