/*
 * Counts a fuse down in milliseconds and draws the bitmap for the remaining whole seconds. Every
 * timer draws at one static position. A sound ticks whenever the second value changes.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class Timer extends SpecialEffect {
	int secLeft;
	int timeToExplode;
	boolean show;
	public static Point position = new Point();

	public static void createTimer(int timeToExplode) {
		Timer timer = new Timer();
		timer.show = true;
		timer.timeToExplode = timeToExplode;
		timer.secLeft = 0;
		Box2d.level.gameObjects.add(timer);
		position.set(0, 0);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {

		if (show) {
			canvas.save();
			canvas.drawBitmap(Textures.timer[secLeft], position.x
					+ Camera.currentPosition3.x, position.y
					- Camera.currentPosition.y, paint);

			canvas.restore();
		}
	}

	@Override
	public void update(long dt_ms) {
		timeToExplode -= dt_ms;
		// Integer division truncates: 2984 ms gives 2, so the first update from secLeft 0 already
		// ticks.
		int x = timeToExplode / 1000;
		if (show) {
			if (x != secLeft)
				SoundSystem.SOUND_ON_TIMER.play();
			secLeft = x;
			if (timeToExplode < 0)
				show = false;

		}

	}
}
