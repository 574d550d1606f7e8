/*
 * Stand-in for AndEngine's Text: its size is its font's measure of the text; draws nothing. As on
 * the engine, the text it is built with fixes how many characters it can ever hold.
 */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mFont = pFont;
		mText = pText;
		mCharactersMaximum = pText.length();
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		if (pText.length() > mCharactersMaximum) {
			throw new RuntimeException("Text holds at most " + mCharactersMaximum + " characters, " + pText.length() + " asked for");
		}
		mText = pText;
	}

	@Override
	public float getWidth() {
		return mFont.measureText(mText);
	}

	@Override
	public float getHeight() {
		// This is one line high whatever the line breaks, unlike AndEngine's Text.
		return mFont.getLineHeight();
	}
}
