/*
 * Checks the splash and the ad banners of the splash, menu, help and game-over screens. Each of
 * these scenes keeps its current banner in lastSprite and an adListener whose finished callback
 * swaps it; adTextureRegionsList and adURLList are read in parallel, so a banner's index in one
 * gives its link in the other.
 */
package com.dalvolia.undergroundrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;

public class SplashAndAdsTest extends GameTestBase {

	@Test
	public void aTapOutsideTheAdOpensTheStudioPage() {
		start();
		// Right after start, a tap on the splash away from the banner opens the page in a viewing
		// activity.
		tap(400, 300);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://studio.example/", intent.getDataString());
	}

	@Test
	public void aboutShowsTheSplashWithABackButtonToTheMenu() {
		tap(menu().aboutSprite);
		SplashScene about = (SplashScene) scene();
		// Opened from About, the splash has a back button and stays past five seconds instead of
		// moving on.
		assertNotNull(about.backSprite);
		run(5);
		assertTrue(scene() instanceof SplashScene);
		tap(about.backSprite);
		assertTrue(scene() instanceof MainmenuScene);
		// Back returns to the menu without starting any activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The banner pops in, opens its own link when tapped, and another replaces it after 11.7 s. */
	private void checkAdRotation(Sprite shown, java.util.function.Supplier<Sprite> current) {
		// 1.3 s lets the banner finish popping in before the tap.
		run(1.3);
		tap(shown);
		int index = activity.adTextureRegionsList.indexOf(shown.getTextureRegion());
		assertEquals(activity.adURLList.get(index), shadowOf(activity).getNextStartedActivity().getDataString());
		// 1.3 + 10.5 = 11.8 s, just past the 11.7 s cycle, so another sprite shows and the old one
		// is detached.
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

		// Zero lives make the game end at its first tick; Play sets six again, so the count is
		// zeroed once more after the tap.
		GameScene.lifeCount = 0;
		run(4.3);
		tap(((MainmenuScene) scene()).playSprite);
		GameScene.lifeCount = 0;
		run(4.3);
		GameOverScreen gameOver = (GameOverScreen) scene();
		checkAdRotation(gameOver.lastSprite, () -> gameOver.lastSprite);
	}

	/**
	 * Turns a screen's banners as each finished cycle does: every banner comes up, never the same
	 * one twice running.
	 */
	private void checkAdPicks(IEntityModifierListener adListener, Supplier<Sprite> current) {
		List<ITextureRegion> banners = activity.adTextureRegionsList;
		Set<ITextureRegion> shown = new HashSet<ITextureRegion>();
		ITextureRegion last = current.get().getTextureRegion();
		shown.add(last);
		for (int i = 0; i < 200; i++) {
			// Called directly, 200 times, with no game time in between.
			adListener.onModifierFinished(null, null);
			ITextureRegion now = current.get().getTextureRegion();
			// With one banner there is nothing else to show, so the repeat check needs two or
			// more.
			if (banners.size() > 1) {
				assertNotSame(last, now);
			}
			shown.add(last = now);
		}
		// 200 picks must have shown every banner at least once.
		assertEquals(new HashSet<ITextureRegion>(banners), shown);
	}

	/** With ten banners, with two, and with one (the others failed to load), on every screen. */
	@Test
	public void everyBannerComesUpInTurnOnEveryScreen() {
		start();
		for (int banners : new int[] { 10, 2, 1 }) {
			// Both lists are cut to the same length from the end: 10, then 2, then 1 banners.
			activity.adTextureRegionsList.subList(banners, activity.adTextureRegionsList.size()).clear();
			activity.adURLList.subList(banners, activity.adURLList.size()).clear();
			// Scenes are built after each cut so they pick from the shortened lists.
			SplashScene splash = new SplashScene(activity, false);
			checkAdPicks(splash.adListener, () -> splash.lastSprite);
			MainmenuScene menu = new MainmenuScene(activity);
			checkAdPicks(menu.adListener, () -> menu.lastSprite);
			Help help = new Help(activity);
			checkAdPicks(help.adListener, () -> help.lastSprite);
			GameOverScreen gameOver = new GameOverScreen(activity, false);
			checkAdPicks(gameOver.adListener, () -> gameOver.lastSprite);
		}
	}
}
