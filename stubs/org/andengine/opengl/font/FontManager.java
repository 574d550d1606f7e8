/*
 * Stand-in for AndEngine's FontManager: with no renderer there are no glyph textures to manage.
 */
package org.andengine.opengl.font;

public class FontManager {
}
