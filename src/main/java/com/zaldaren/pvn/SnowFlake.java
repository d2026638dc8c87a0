/*
 * A single snow sprite that draws its first frame shifted only by the camera's x offset, and moves
 * by the per-step speeds Snow passes in.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SnowFlake extends SpecialEffect {


    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.drawBitmap(frames[0], position.x + Camera.currentPosition3.x, position.y, paint);
        canvas.restore();
    }

    public void update(int speedX, int speedY) {
        position.set(position.x + speedX, position.y + speedY);
         }

}
