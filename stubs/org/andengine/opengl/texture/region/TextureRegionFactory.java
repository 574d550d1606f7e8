/*
 * Stand-in for AndEngine's TextureRegionFactory: a whole texture as one region, or cut into tiles.
 */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegionFactory {

	public static TextureRegion extractFromTexture(ITexture pTexture) {
		return new TextureRegion(pTexture.getWidth(), pTexture.getHeight());
	}

	public static TiledTextureRegion extractTiledFromTexture(ITexture pTexture, int pTileColumns, int pTileRows) {
		return new TiledTextureRegion(pTexture.getWidth(), pTexture.getHeight(), pTileColumns, pTileRows);
	}
}
