/*
 * Holds the game's audio settings in static fields. The constructor stores the Music, reads the
 * music and sound flags from a private preferences file named "music" (each defaulting to true),
 * then applies the music flag. setMusicPlaying plays or pauses that shared Music and ignores any
 * exception.
 */
package com.dalvolia.undergroundrat;

import android.app.Activity;
import android.content.SharedPreferences;

import org.andengine.audio.music.Music;

public class MusicSound {
	public static SharedPreferences sharedPreferences;
	public static boolean isMusicPlaying;
	public static boolean isSoundPlaying;
	
	public static Music mMusic;
	public static String PREFERENCE_MUSIC="music";
	public static String PREFERENCE_SOUND="sound";
	MusicSound(Activity activity,Music mMusicParameter)
	{
		mMusic=mMusicParameter;
		sharedPreferences=activity.getSharedPreferences(PREFERENCE_MUSIC, Activity.MODE_PRIVATE);
		isMusicPlaying=sharedPreferences.getBoolean(PREFERENCE_MUSIC, true);
		isSoundPlaying=sharedPreferences.getBoolean(PREFERENCE_SOUND, true);
		
		setMusicPlaying(isMusicPlaying);
	}
	public static void setMusicPlaying(boolean music)
	{
		try {
				if(music)
				{
					mMusic.play();
				}
				else
				{
					// Pauses only if it is already playing.
					if(mMusic.isPlaying())
					{
						mMusic.pause(); 
					}
				}
			} catch (Exception e) {
			}
	}
}
