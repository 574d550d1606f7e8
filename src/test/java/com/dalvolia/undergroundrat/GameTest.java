/*
 * Covers the rules of play inside GameScene: the countdown before spawning, what each kind of
 * character scores or costs, how white rats and snakes are scheduled, the life lost to misses, the
 * hearts that mirror lifeCount, and the level-ups every 500 points with their overlay and faster
 * spawning. Most of the state is static on GameScene, so each test drives taps and game time and
 * then reads it.
 */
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
		// Five lives give 5 / 2 = 2 full hearts and (5 + 1) / 2 = 3 half hearts; six give three of
		// each.
		assertEquals(GameScene.lifeCount / 2, game.lifeList.size());
		assertEquals((GameScene.lifeCount + 1) / 2, game.halfLifeList.size());
	}

	static void loseLife(GameScene game) {
		GameScene.lifeCount--;
		game.removeLife();
	}

	@Test
	public void readySetGoThenACharacterPopsOutEachTick() {
		GameScene game = play();
		assertEquals("Ready", game.readySetGoFontText.getText().toString());
		// Each word holds about a second; the extra 0.05 s clears the tick boundary.
		run(1.05);
		assertEquals("Set", game.readySetGoFontText.getText().toString());
		run(1);
		assertEquals("Go", game.readySetGoFontText.getText().toString());
		run(1.3);
		// Still nothing has popped out 1.3 s after Go.
		assertEquals(0, game.entity.getChildCount());
		spawn(game);
		spawn(game);
		// Each untapped character counts as missing; two misses cost no life yet.
		assertEquals(2, GameScene.missingRat);
		assertEquals(6, GameScene.lifeCount);
	}

	@Test
	public void ratsScoreTenWhiteRatsFiftyAndSnakesCostTwoLives() {
		GameScene game = play();
		CharectorSprite rat = spawn(game);
		tap(rat);
		// A second tap on the same rat scores nothing more.
		tap(rat);
		assertEquals(10, GameScene.score);
		assertEquals("Score: 10", GameScene.scoreText.getText().toString());
		assertEquals(1, GameScene.redRatCount);
		// A hit rat no longer counts as missing.
		assertEquals(0, GameScene.missingRat);

		// Setting the counter to its gap makes the next spawn a white rat: 10 + 50 = 60.
		game.spawnsSinceWhiteRat = game.whiteRatGap;
		tap(spawn(game));
		assertEquals(60, GameScene.score);
		assertEquals(1, GameScene.whiteRatCount);
		assertEquals(0, GameScene.whiteMissRatCount);

		// A snake is forced the same way; tapping it costs two lives, 6 to 4, and no points.
		game.spawnsSinceSnake = game.snakeGap;
		tap(spawn(game));
		assertEquals(60, GameScene.score);
		assertEquals(4, GameScene.lifeCount);
		assertEquals(1, GameScene.snakeCount);
		assertHearts(game);
	}

	@Test
	public void aWhiteRatDueWithASnakeTakesItsTurn() {
		GameScene game = play();
		// Both are due at once: the white rat comes, the snake counter ends at 0 and the white-rat
		// counter at 1.
		game.spawnsSinceSnake = game.snakeGap;
		game.spawnsSinceWhiteRat = game.whiteRatGap;
		tap(spawn(game));
		assertEquals(50, GameScene.score);
		assertEquals(6, GameScene.lifeCount);
		assertEquals(0, game.spawnsSinceSnake);
		assertEquals(1, game.spawnsSinceWhiteRat);
		// Snake gaps are even, from 10 to 20; white-rat gaps run from 20 to 22.
		assertTrue(game.snakeGap >= 10 && game.snakeGap <= 20 && game.snakeGap % 2 == 0);
		assertTrue(game.whiteRatGap >= 20 && game.whiteRatGap <= 22);
	}

	@Test
	public void fourMissesInARowCostALife() {
		GameScene game = play();
		for (int i = 0; i < 4; i++) {
			spawn(game);
		}
		assertEquals(6, GameScene.lifeCount);
		// The life goes only once the fourth miss has stayed its time, hence the extra 0.9 s.
		run(0.9);
		assertEquals(5, GameScene.lifeCount);
		assertHearts(game);
	}

	@Test
	public void theHeartsFollowTheLivesDownAndUp() {
		GameScene game = play();
		// Down from six to zero, checking the hearts at every odd and even count.
		while (GameScene.lifeCount > 0) {
			loseLife(game);
			assertHearts(game);
		}
		for (int lives : new int[] { 1, 2, 3, 4 }) {
			// A fresh scene per starting count, since the loop above left the first at zero.
			GameScene fresh = new GameScene(activity);
			GameScene.lifeCount = 6;
			while (GameScene.lifeCount > lives) {
				loseLife(fresh);
			}
			// Two lives back at one to four: one life becomes three, one full heart and two
			// halves.
			GameScene.lifeCount += 2;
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
		// 490 plus the rat's 10 reaches 500, the first level-up.
		GameScene.score = 490;
		tap(rat);
		AddLabel overlay = (AddLabel) game.getChildScene();
		assertEquals(2, GameScene.level);
		assertEquals(3, GameScene.lifeCount);
		// While the level overlay is up the pause button is hidden, and level two gives no lives
		// back.
		assertFalse(game.pauseSprite.isVisible());
		assertEquals(Arrays.asList(" Level: 2"), texts(overlay));
		Text level = (Text) overlay.getChildByIndex(0);
		// After 2.5 s the label runs its own countdown, each word in its own colour.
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
		// At level 2 a character pops out every 0.6 s.
		assertEquals(0.6f, GameScene.timeToNextSpriteCreate, 1e-6);

		rat = spawn(game);
		// 990 + 10 reaches level 3, which gives two lives back: 3 to 5.
		GameScene.score = 990;
		tap(rat);
		assertEquals(3, GameScene.level);
		assertEquals(5, GameScene.lifeCount);
		assertHearts(game);
		run(5.6);

		rat = spawn(game);
		GameScene.score = 1990;
		// With level forced to 4, 2000 makes level 5; 5 + 2 would be 7, but the lives stop at six.
		GameScene.level = 4;
		tap(rat);
		assertEquals(6, GameScene.lifeCount);
		assertHearts(game);
	}

	@Test
	public void fromTheSeventhLevelOnCharactersComeAndStayAsOftenAsOnTheSeventh() {
		GameScene game = play();
		for (int level = 2; level <= 9; level++) {
			CharectorSprite rat = spawn(game);
			// 500 times the current level, less the rat's 10, makes each tap the one that levels
			// up.
			GameScene.score = 500 * GameScene.level - 10;
			tap(rat);
			run(5.6);
			assertEquals(level, GameScene.level);
		}
		// By level 9 the interval has stopped shrinking at 0.1 s.
		assertEquals(0.1f, GameScene.timeToNextSpriteCreate, 1e-6);
		CharectorSprite rat = spawn(game);
		run(0.1);
		// 0.1 s after popping out, the character is still attached.
		assertSame(game.entity, rat.getParent());
	}
}
