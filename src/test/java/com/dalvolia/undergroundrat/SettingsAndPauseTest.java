/*
 * Checks that the settings toggles change the theme and the hit sounds at once and are read back
 * at the next start, and that the pause overlay freezes time, spawning and taps until Resume.
 */
package com.dalvolia.undergroundrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsAndPauseTest extends GameTestBase {

	@Test
	public void settingsTurnMusicAndSoundOffAndKeepThemForTheNextStart() {
		tap(menu().settingSprite);
		SettingScene settings = (SettingScene) scene();
		assertTrue(SettingScene.isSetting);
		assertEquals("Music: On", settings.musicText.getText().toString());
		tap(settings.musicText);
		assertEquals("Music: Off", settings.musicText.getText().toString());
		// Music off stops the playing theme now, not only at the next start.
		assertFalse(MusicSound.mMusic.isPlaying());
		tap(settings.soundText);
		assertEquals("Sound: Off", settings.soundText.getText().toString());
		assertFalse(MusicSound.isSoundPlaying);
		tap(settings.backSprite);
		assertTrue(scene() instanceof MainmenuScene);
		assertFalse(SettingScene.isSetting);

		// A second start reads the toggles back from the preferences.
		start();
		assertFalse(MusicSound.isMusicPlaying);
		assertFalse(MusicSound.mMusic.isPlaying());
		assertFalse(MusicSound.isSoundPlaying);
		// 8.6 s takes the splash and the landing of the menu buttons.
		run(8.6);
		tap(((MainmenuScene) scene()).settingSprite);
		settings = (SettingScene) scene();
		tap(settings.musicText);
		assertTrue(MusicSound.mMusic.isPlaying());
		assertEquals("Music: On", settings.musicText.getText().toString());
	}

	@Test
	public void pauseFreezesTheGameUntilResume() {
		GameScene game = play();
		CharectorSprite rat = spawn(game);
		// Read before pausing, so the 3 s spent paused can be shown not to count.
		int time = GameScene.totalTime;
		tap(game.pauseSprite);
		PauseScene pause = (PauseScene) game.getChildScene();
		run(3);
		assertSame(rat, last(game.entity));
		assertEquals(time, GameScene.totalTime);
		// A tap on the rat under the overlay scores nothing.
		tap(rat);
		assertEquals(0, GameScene.score);
		tap(pause.resumeText);
		assertNull(game.getChildScene());
		tap(rat);
		assertEquals(10, GameScene.score);
		// Spawning goes on after Resume.
		spawn(game);
	}
}
