package com.dalvolia.undergroundrat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in its host: Robolectric creates MainActivity, the engine runs for some seconds
 * of game time, and each scene that comes on screen is printed.
 */
public class Launcher {
	static final int SECONDS = 12;

	public static void main(String[] args) {
		// Running Host through JUnit lets the Robolectric runner set up the Android environment.
		boolean ok = JUnitCore.runClasses(Host.class).wasSuccessful();
		// Robolectric leaves a thread running, so the JVM is ended here.
		System.exit(ok ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Host {
		@Test
		public void run() {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			Scene shown = null;
			// 0 to 120 tenths inclusive gives 121 checks over 12 s. A line is printed only when
			// the scene changes.
			for (int tenths = 0; tenths <= SECONDS * 10; tenths++) {
				Scene scene = activity.getEngine().getScene();
				if (scene != shown) {
					shown = scene;
					// For example, 4 tenths × 10 prints as "  4.0 s" followed by the scene's class
					// name.
					System.out.printf("%5.1f s  %s%n", tenths / 10f, scene.getClass().getSimpleName());
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
		}
	}
}
