/*
 * Stand-in for AndEngine's TextureRegion.
 */
package org.andengine.opengl.texture.region;

/**
 * Only a size, unlike AndEngine's, which also holds texture and position.
 */
public class TextureRegion implements ITextureRegion {
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}
}
