/*
 * Stand-in for AndEngine's MusicManager: the engine's handle that MusicFactory asks for; with no
 * sound device there is nothing to manage.
 */
package org.andengine.audio.music;

public class MusicManager {
}
