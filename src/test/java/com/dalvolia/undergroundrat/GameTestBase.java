package com.dalvolia.undergroundrat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the host does and plays it: game time, taps in camera coordinates. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	// The seed table as the class first holds it; a test that stores a score changes the statics.
	private static final String[] SEED_NAMES = MainActivity.name.clone();
	private static final String[] SEED_SCORES = MainActivity.score.clone();

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@After
	public void restoreSeeds() {
		System.arraycopy(SEED_NAMES, 0, MainActivity.name, 0, 5);
		System.arraycopy(SEED_SCORES, 0, MainActivity.score, 0, 5);
	}

	MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Goes from the splash to the main menu and waits until its buttons have landed. */
	MainmenuScene menu() {
		start();
		run(4.1);
		run(4.5);
		return (MainmenuScene) scene();
	}

	void touch(int action, float x, float y) {
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		view = ((android.view.ViewGroup) view).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a shape. */
	void tap(RectangularShape shape) {
		tap(shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	static int count(Entity parent, Class<?> type) {
		int n = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			n += type.isInstance(parent.getChildByIndex(i)) ? 1 : 0;
		}
		return n;
	}
}
