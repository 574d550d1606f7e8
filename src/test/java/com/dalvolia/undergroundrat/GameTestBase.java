package com.dalvolia.undergroundrat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.app.AlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts MainActivity as the host does and plays it: game time, taps in camera coordinates. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	// The seed table as the class first holds it; a test that stores a score changes the statics.
	private static final String[] SEED_NAMES = MainActivity.name.clone();
	private static final String[] SEED_SCORES = MainActivity.score.clone();

	ActivityController<MainActivity> controller;
	MainActivity activity;

	/**
	 * The arrays are shared statics. Without this copy back, a stored score would carry into the
	 * next test.
	 */
	@After
	public void restoreSeeds() {
		System.arraycopy(SEED_NAMES, 0, MainActivity.name, 0, 5);
		System.arraycopy(SEED_SCORES, 0, MainActivity.score, 0, 5);
	}

	MainActivity start() {
		// setup runs create, start and resume, as the host would.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	void run(double seconds) {
		// Game time moves by idling the main looper. Anything under 1 ms is dropped: 0.0505 s
		// idles for 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Goes from the splash to the main menu and waits until its buttons have landed. */
	MainmenuScene menu() {
		start();
		// The splash gives way after about 4 s, and the further 4.5 s lets the menu buttons land
		// and take taps.
		run(4.1);
		run(4.5);
		return (MainmenuScene) scene();
	}

	/** Starts a game from the main menu's Play button. */
	GameScene play() {
		tap(menu().playSprite);
		return (GameScene) scene();
	}

	/** Runs the game until a new rat or snake has popped out, and gives it. */
	CharectorSprite spawn(GameScene game) {
		// Only a child newer than the last one, and a character sprite, counts. The search gives
		// up after 100 × 0.05 s = 5 s.
		Entity last = last(game.entity);
		for (int i = 0; i < 100; i++) {
			run(0.05);
			Entity now = last(game.entity);
			if (now != last && now instanceof CharectorSprite) {
				return (CharectorSprite) now;
			}
		}
		throw new AssertionError("nothing popped out");
	}

	static Entity last(Entity parent) {
		// Returns null when the parent has no children.
		return parent.getChildCount() == 0 ? null : parent.getChildByIndex(parent.getChildCount() - 1);
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Clicks a button of the dialog on screen and lets its handler run. */
	static void answer(int which) {
		dialog().getButton(which).performClick();
		// Idling lets handlers posted by the click run before this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a scene shows, in the order they are attached. */
	static List<String> texts(Entity parent) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildByIndex(i) instanceof Text) {
				texts.add(((Text) parent.getChildByIndex(i)).getText().toString());
			}
		}
		return texts;
	}

	void touch(int action, float x, float y) {
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		// The first child of the content view is the engine's view, so touches arrive as if from
		// the screen.
		view = ((android.view.ViewGroup) view).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Coordinates are given on an 800 × 480 camera and scaled to view pixels. x 400 on a
		// 1600-wide view becomes 800.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		// Down and up land on the same spot with no game time between them.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a shape. */
	void tap(RectangularShape shape) {
		tap(shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

}
