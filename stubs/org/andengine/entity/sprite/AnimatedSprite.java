/*
 * Stand-in for AndEngine's AnimatedSprite: sized by one tile of its region. Its frames would only
 * be drawn, and nothing is, so animate() has nothing to step through.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long pFrameDurationEach) {
	}

	public void animate(long pFrameDurationEach, boolean pLoop) {
	}
}
