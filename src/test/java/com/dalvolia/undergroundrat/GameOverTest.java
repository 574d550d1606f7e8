/*
 * Plays games to their end and follows what comes after: the stats screen with its save prompt,
 * the top-five board reached through a name dialog, the stored table surviving a restart, and
 * scores posted to the leaderboard client. The helpers end a live GameScene by zeroing the static
 * lifeCount and advancing game time until the engine swaps scenes.
 */
package com.dalvolia.undergroundrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameOverTest extends GameTestBase {

	/** Lets the lives run out at the next tick of the game that is on screen. */
	GameOverScreen endGame() {
		GameScene.lifeCount = 0;
		// Up to 100 steps of 0.05 s, five seconds of game time; if the scene never changes, the
		// cast below fails.
		for (int i = 0; i < 100 && !(scene() instanceof GameOverScreen); i++) {
			run(0.05);
		}
		return (GameOverScreen) scene();
	}

	/** A score above an entry of the top five asks a name; OK stores it and shows the board. */
	TopFiveScore giveName(String name) {
		GameScene game = (GameScene) scene();
		GameScene.lifeCount = 0;
		// The name dialog comes up while the game scene is still shown; the board replaces it only
		// after OK.
		run(0.8);
		AlertDialog ask = dialog();
		assertEquals("Enter Your Name Here", shadowOf(ask).getMessage());
		assertSame(game, scene());
		((EditText) shadowOf(ask).getView()).setText(name);
		answer(DialogInterface.BUTTON_POSITIVE);
		return (TopFiveScore) scene();
	}

	@Test
	public void aScoreThatBeatsNoEntryGoesStraightToTheGameOverStatsThenPlayAgainOrMenu() {
		GameScene game = play();
		spawn(game);
		// 3720 s gives 3720 / 3600 = 1 hour and 3720 % 3600 / 60 = 2 minutes; the ticks run by
		// endGame may add seconds, so only the prefix is fixed.
		GameScene.totalTime = 3720;
		GameOverScreen gameOver = endGame();
		int t = GameScene.totalTime;
		String time = String.format("%02d:%02d:%02d", t / 3600, t % 3600 / 60, t % 60);
		assertTrue(time.startsWith("01:02:"));
		// The one rat spawned was never tapped and counts as one miss; a zero score beats no
		// entry, so the stats come straight up with the save prompt.
		assertEquals(Arrays.asList(time, "0", "0 Hits", "0 Hits", "1 Missed", "0 Missed"), texts(gameOver));
		assertEquals("Do you want to save this Score?", shadowOf(dialog()).getMessage());

		tap(gameOver.playaginSprite);
		GameScene again = (GameScene) scene();
		assertEquals(0, GameScene.score);
		// Play again resets the statics: six lives drawn as three full hearts.
		assertEquals(6, GameScene.lifeCount);
		assertEquals(3, again.lifeList.size());
		assertEquals("Score: 0", GameScene.scoreText.getText().toString());
		// 4 s covers the Ready, Set, Go countdown before this game is ended.
		run(4);
		tap(endGame().mainMenuSprite);
		assertTrue(scene() instanceof MainmenuScene);
	}

	@Test
	public void aScoreThatBeatsAnEntryIsStoredUnderTheNameGivenAndKept() {
		GameScene game = play();
		tap(spawn(game));
		TopFiveScore board = giveName("Ann");
		// The new 10 pushes the fifth seeded entry off and sits below the 10 already on the board.
		assertEquals(Arrays.asList("Devic", "40", "Raj", "30", "Mac", "20", "Warn", "10", "Ann", "10"), texts(board));
		tap(board.backSprite);
		// Back from the board lands on the stats screen; the sublist skips the time text, whose
		// seconds vary.
		assertEquals(Arrays.asList("10", "1 Hits", "0 Hits", "0 Missed", "0 Missed"), texts(scene()).subList(1, 6));

		tap(((GameOverScreen) scene()).playaginSprite);
		CharectorSprite rat = spawn((GameScene) scene());
		// 40 set just before the tap becomes 50 with the rat's 10, enough to top the board.
		GameScene.score = 40;
		tap(rat);
		// A blank name is stored under a default name rather than as spaces.
		board = giveName("  ");
		assertEquals(Arrays.asList("Defaut1", "50", "Raj", "30"), texts(board).subList(0, 4));

		// The statics go back to the seeds first, so the values read after start must come from
		// what was stored when the score was kept.
		restoreSeeds();
		start();
		assertEquals("Defaut1", MainActivity.name[0]);
		assertEquals("50", MainActivity.score[0]);
		assertEquals("Ann", MainActivity.name[4]);
		assertEquals("10", MainActivity.score[4]);
	}

	@Test
	public void yesPostsTheScoreAndTheLeaderboardListsItBestFirst() {
		play();
		// Counts the entries already posted so only this test's posts are checked.
		int posted = Client.getInstance().getLeaderboard().size();
		endGame();
		// No to the save prompt posts nothing.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(posted, Client.getInstance().getLeaderboard().size());
		tap(((GameOverScreen) scene()).playaginSprite);
		run(4);
		endGame();
		answer(DialogInterface.BUTTON_POSITIVE);

		tap(((GameOverScreen) scene()).playaginSprite);
		GameScene game = (GameScene) scene();
		CharectorSprite rat = spawn(game);
		GameScene.score = 60;
		tap(rat);
		tap(giveName("Bo").backSprite);
		answer(DialogInterface.BUTTON_POSITIVE);
		// Two yeses, two more entries: the zero-score game and the named game's 70.
		assertEquals(posted + 2, Client.getInstance().getLeaderboard().size());

		tap(((GameOverScreen) scene()).leaderboardSprite);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The leaderboard button starts another activity; it is built from the captured intent to
		// read its list.
		LeaderboardsScreenActivity board = Robolectric.buildActivity(LeaderboardsScreenActivity.class, intent).setup().get();
		String list = ((TextView) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		// The list is the failure message; 70 must appear and come before 0, best first.
		assertTrue(list, list.contains(". 70\n") && list.indexOf(". 70\n") < list.indexOf(". 0\n"));
	}
}
