/*
 * Stand-in for AndEngine's TextureManager: with no renderer there is no texture memory to manage.
 */
package org.andengine.opengl.texture;

public class TextureManager {
}
