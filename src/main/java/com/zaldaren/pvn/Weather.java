/*
 * Chooses at most one weather layer: -1 gives falling leaves, 1 gives snow, and anything else
 * gives none. Draw and update then forward only to the chosen layer, whose instance is held in a
 * static field shared by every Weather.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Weather {
	public static Leafs leaf;
	public static Snow snow;
	boolean bLeaf, bSnow;

	public void init(int weather) {
		bLeaf = false;
		bSnow = false;

		if (weather == -1) {
			leaf = new Leafs();
			leaf.init();
			bLeaf = true;
		}

		if (weather == 1) {
			snow = new Snow();
			snow.init();
			bSnow = true;
		}
	}

	public void draw(Canvas canvas, Paint paint) {

		if (bSnow)
			snow.draw(canvas, paint);

		if (bLeaf)
			leaf.draw(canvas, paint);
	}

	public void update(int dt_ms) {
		if (bSnow)
			snow.update(dt_ms);
		if (bLeaf)
			leaf.update(dt_ms);
	}
}
