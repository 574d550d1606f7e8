/*
 * Stand-in for AndEngine's SoundManager: the engine's handle that SoundFactory asks for; with no
 * sound device there is nothing to manage.
 */
package org.andengine.audio.sound;

public class SoundManager {
}
