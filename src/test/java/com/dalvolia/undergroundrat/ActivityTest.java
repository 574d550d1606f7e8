package com.dalvolia.undergroundrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.junit.Test;

public class ActivityTest extends GameTestBase {

	@Test
	public void theBackKeyAsksBeforeQuitting() {
		menu();
		Scene shown = scene();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("Are you sure you want quit?", shadowOf(dialog()).getTitle());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertSame(shown, scene());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicPausesAndResumesWithTheActivityAndTheEngineStopsWhileItIsStopped() {
		start();
		controller.pause();
		assertFalse(MusicSound.mMusic.isPlaying());
		controller.stop();
		assertFalse(activity.getEngine().isRunning());
		run(5);
		assertTrue(scene() instanceof SplashScene);
		controller.restart().resume();
		assertTrue(MusicSound.mMusic.isPlaying());
		assertTrue(activity.getEngine().isRunning());
		run(4.1);
		assertTrue(scene() instanceof MainmenuScene);

		MusicSound.isMusicPlaying = false;
		controller.pause().stop().restart();
		assertFalse(MusicSound.mMusic.isPlaying());
	}
}
