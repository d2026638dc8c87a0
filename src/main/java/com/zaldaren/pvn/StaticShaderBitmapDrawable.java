package com.zaldaren.pvn;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A landscape texture: the bitmap is tiled over the bounds by its BitmapShader, set up once through
 * setTileModeXY.
 */
public class StaticShaderBitmapDrawable extends BitmapDrawable {

	/**
	 * Adds nothing to BitmapDrawable; all shader and tiling setup is left to the caller.
	 */
	public StaticShaderBitmapDrawable(Bitmap bitmap) {
		super(bitmap);
	}
}
