/*
 * Leaves static single-frame spots along a body's path. They are kept in their own list rather
 * than among the level's objects, so they stay until reset clears them.
 */
package com.zaldaren.pvn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class TraceEffect extends SpecialEffect {

	// Contains all the trace spots
	public static final ArrayList<GameObject> traceEffect = new ArrayList<GameObject>();

	public static void createSpecialTrace(PhysicalGameObject gameObject) {

		TraceEffect spot = new TraceEffect();
		// Offsets the body's pixel position by half the radius, not the full radius that
		// SpecialEffect subtracts.
		spot.position.x = (int) (Box2d.getX(gameObject.box2dId) * 100 - gameObject.radius / 2);
		spot.position.y = (int) (Box2d.getY(gameObject.box2dId) * 100 - gameObject.radius / 2);

		spot.frames = new Bitmap[1];
		spot.nFrames = 1;
		spot.frames[0] = Textures.effects[0];

		traceEffect.add(spot);
	}

	public static void reset() {
		traceEffect.clear();
	}

	public void draw(Canvas canvas, Paint paint) {
		if (show) {
			canvas.save();
			canvas.drawBitmap(frames[0], position.x
					+ Camera.currentPosition3.x, position.y
					- Camera.currentPosition.y, paint);
			canvas.restore();
		}
	}

	/**
	 * Empty, so a spot never animates or hides.
	 */
	public void update(long dt_ms) {
	}
}
