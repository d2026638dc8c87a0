/*
 * Base game entity with a pixel position and a panda marker, whose update, draw and onCreate hooks
 * do nothing until overridden.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class GameObject extends BaseObject {

	public Point position = new Point();
	public boolean panda = false;
	public GameObject() {
	}

	public void update(long dtm) {
		
	}

	public void draw(Canvas canvas, Paint paint) {
		
	}
	
	public void onCreate() {
		
	}
}
