/*
 * A single-frame falling particle: update shifts its position by the given step, and draw offsets
 * only x by the camera.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Leaf extends SpecialEffect{

	public void draw(Canvas canvas, Paint paint) {	
		canvas.drawBitmap(frames[0], position.x + Camera.currentPosition3.x, position.y, paint);		
	}
	
	public void update(int speedX,int speedY) {
		position.set(position.x + speedX,position.y + speedY);
	}
}
