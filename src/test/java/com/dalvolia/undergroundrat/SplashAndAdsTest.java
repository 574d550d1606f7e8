package com.dalvolia.undergroundrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class SplashAndAdsTest extends GameTestBase {

	@Test
	public void aTapOutsideTheAdOpensTheStudioPage() {
		start();
		tap(400, 300);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://studio.example/", intent.getDataString());
	}

	@Test
	public void aboutShowsTheSplashWithABackButtonToTheMenu() {
		tap(menu().aboutSprite);
		SplashScene about = (SplashScene) scene();
		assertNotNull(about.backSprite);
		run(5);
		assertTrue(scene() instanceof SplashScene);
		tap(about.backSprite);
		assertTrue(scene() instanceof MainmenuScene);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The banner pops in, opens its own link when tapped, and another replaces it after 11.7 s. */
	private void checkAdRotation(Sprite shown, java.util.function.Supplier<Sprite> current) {
		run(1.3);
		tap(shown);
		int index = activity.adTextureRegionsList.indexOf(shown.getTextureRegion());
		assertEquals(activity.adURLList.get(index), shadowOf(activity).getNextStartedActivity().getDataString());
		run(10.5);
		assertNotSame(shown, current.get());
		assertNull(shown.getParent());
	}

	@Test
	public void bannersOnEveryScreenRotateAndOpenTheirOwnLink() {
		start();
		SplashScene splash = (SplashScene) scene();
		run(1.3);
		tap(splash.lastSprite);
		int index = activity.adTextureRegionsList.indexOf(splash.lastSprite.getTextureRegion());
		assertEquals(activity.adURLList.get(index), shadowOf(activity).getNextStartedActivity().getDataString());

		run(3);
		MainmenuScene menu = (MainmenuScene) scene();
		checkAdRotation(menu.lastSprite, () -> menu.lastSprite);
		tap(menu.helpSprite);
		Help help = (Help) scene();
		checkAdRotation(help.lastSprite, () -> help.lastSprite);
		tap(help.backSprite);

		GameScene.isLifeCount = 0;
		run(4.3);
		tap(((MainmenuScene) scene()).playSprite);
		GameScene.isLifeCount = 0;
		run(4.3);
		GameOverScreen gameOver = (GameOverScreen) scene();
		checkAdRotation(gameOver.lastSprite, () -> gameOver.lastSprite);
	}
}
