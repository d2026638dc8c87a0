package com.zaldaren.pvn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's display for a SurfaceView: lockCanvas hands out a 480x320 canvas once per frame of
 * a 30 Hz display, as a device's surface paces the thread that draws on it.
 */
@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {
	/** A display's frame time: 33 ms for 30 Hz, 16 ms for 60 Hz. */
	static long frameMs = 33;
	/**
	 * getHolder and getFakeSurfaceHolder return this one holder, so the game and the test see the
	 * same surface.
	 */
	private final Display display = new Display();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return display;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return display;
	}

	static class Display extends FakeSurfaceHolder {
		final Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		private long nextFrame;

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public synchronized Canvas lockCanvas(Rect dirty) {
			long now = System.currentTimeMillis();
			if (nextFrame > now) {
				try {
					Thread.sleep(nextFrame - now);
				} catch (InterruptedException e) {
					// Restores the interrupt flag so the drawing thread can still see it.
					Thread.currentThread().interrupt();
				}
			}
			// Counting from the later of now and nextFrame stops a late caller from getting
			// catch-up frames: at 33 ms, a call at 50 ms does not wait and sets the next frame to
			// 83.
			nextFrame = Math.max(now, nextFrame) + frameMs;
			// Every frame draws on the same bitmap, so the previous frame's pixels remain.
			return new Canvas(screen);
		}
	}
}
