/*
 * Checks the main menu: the buttons drop in and ignore taps until the last has landed, and each
 * button opens its own scene whose back button rebuilds the menu.
 */
package com.dalvolia.undergroundrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuTest extends GameTestBase {

	@Test
	public void buttonsDropInAndRespondOnlyOnceTheLastHasLanded() {
		start();
		run(4.1);
		MainmenuScene menu = (MainmenuScene) scene();
		assertTrue(menu.logoSprite.getY() < -100);
		run(3);
		// Play has not landed yet: a tap where it lands does nothing.
		assertEquals(-80, menu.logoSprite.getY(), 0);
		// 380,222 is where Play sits once it lands at y 200.
		tap(380, 222);
		assertSame(menu, scene());
		run(1.5);
		assertEquals(200, menu.playSprite.getY(), 0);
		assertEquals(350, menu.aboutSprite.getY(), 0);
		tap(380, 222);
		assertTrue(scene() instanceof GameScene);
	}

	@Test
	public void eachButtonOpensItsScene() {
		tap(menu().settingSprite);
		assertTrue(scene() instanceof SettingScene);
		tap(((SettingScene) scene()).backSprite);
		// 4.5 s lets the rebuilt menu's buttons land before the next tap.
		run(4.5);
		tap(((MainmenuScene) scene()).helpSprite);
		assertTrue(scene() instanceof Help);
		tap(((Help) scene()).backSprite);
		run(4.5);
		tap(((MainmenuScene) scene()).aboutSprite);
		assertTrue(scene() instanceof SplashScene);
		tap(((SplashScene) scene()).backSprite);
		run(4.5);
		tap(((MainmenuScene) scene()).playSprite);
		assertTrue(scene() instanceof GameScene);
		assertNull(scene().getChildScene());
	}
}
