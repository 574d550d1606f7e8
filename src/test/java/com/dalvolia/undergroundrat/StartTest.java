/*
 * Checks a first launch: the top five is seeded into the "id" preferences, the theme starts, and
 * the splash gives way to the menu between 3.9 s and 4.1 s.
 */
package com.dalvolia.undergroundrat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void firstLaunchSeedsTheTopFiveAndShowsTheSplashThenTheMenu() {
		start();
		SharedPreferences table = activity.getSharedPreferences("id", 0);
		String[] names = new String[5];
		for (int i = 0; i < 5; i++) {
			names[i] = table.getString("name" + i, null);
		}
		assertArrayEquals(new String[] { "Devic", "Raj", "Mac", "Warn", "Stiv" }, names);
		assertEquals("00", table.getString("id4", null));
		// The theme plays from the first start, before any setting is touched.
		assertTrue(MusicSound.mMusic.isPlaying());
		assertTrue(scene() instanceof SplashScene);
		run(3.9);
		assertTrue(scene() instanceof SplashScene);
		run(0.2);
		assertTrue(scene() instanceof MainmenuScene);
	}
}
