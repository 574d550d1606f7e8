/*
 * Checks how the activity reacts on its own: the back key asks before quitting and only a positive
 * answer finishes it, while the lifecycle pauses the theme, stops the engine and holds game time
 * still until the activity comes back.
 */
package com.dalvolia.undergroundrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.junit.Test;

public class ActivityTest extends GameTestBase {

	@Test
	public void theBackKeyAsksBeforeQuitting() {
		menu();
		Scene shown = scene();
		// Returning true means the key is consumed, so only the dialog's answer decides whether
		// the activity finishes.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("Are you sure you want quit?", shadowOf(dialog()).getTitle());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		// No keeps the very same scene object on screen.
		assertSame(shown, scene());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicPausesAndResumesWithTheActivityAndTheEngineStopsWhileItIsStopped() {
		start();
		List<String> steps = new ArrayList<String>();
		// Registered after start, so steps holds only the transitions that follow, in order.
		activity.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityStarted(Activity a) { steps.add("started"); }
			public void onActivityResumed(Activity a) { steps.add("resumed"); }
			public void onActivityPaused(Activity a) { steps.add("paused"); }
			public void onActivityStopped(Activity a) { steps.add("stopped"); }
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		controller.pause();
		assertFalse(MusicSound.mMusic.isPlaying());
		controller.stop();
		assertEquals(Arrays.asList("paused", "stopped"), steps);
		assertFalse(activity.getEngine().isRunning());
		// With the engine stopped, five seconds do not carry the splash past its hand-over to the
		// menu.
		run(5);
		assertTrue(scene() instanceof SplashScene);
		controller.restart().resume();
		assertTrue(MusicSound.mMusic.isPlaying());
		assertTrue(activity.getEngine().isRunning());
		// Once resumed, the engine goes on from where it stopped, and 4.1 s brings the menu as on
		// a first start.
		run(4.1);
		assertTrue(scene() instanceof MainmenuScene);

		// With the music flag off, a restart must not start the theme again.
		MusicSound.isMusicPlaying = false;
		controller.pause().stop().restart();
		assertFalse(MusicSound.mMusic.isPlaying());
	}
}
