/*
 * A single shared instance, AH, can be used; it holds five points and an angle array, update ties
 * the inherited show flag to Level.onLaunch, and draw renders nothing.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class AimHelper extends SpecialEffect{
	public Point[] positions = new Point[5];
	public int[] angles;
	public static AimHelper AH = new AimHelper();
	/**
	 * Fills each of the five slots in positions, which start out null, so it must run before any
	 * point is read.
	 */
	public void init() {
		for(int i=0;i<positions.length;i++) {
			positions[i] = new Point();
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		
	}

	// Shown only while a launch is in progress
	public void update(int angle, float dx, float dy, float speed, int state) {
		if(Level.onLaunch) {
			show = true;
		}else {
			show  = false;
		}
	}

}
