/*
 * Runs the game loop on its own thread. Each pass locks the surface canvas and holds the surface
 * holder lock. Unless the thread is paused, it drains queued input, advances the world in fixed 30
 * ms steps and paints one frame, then posts the canvas. Input arrives through feedInput into a
 * bounded queue, and a mutex shared with processInput guards it. Most game state lives in static
 * fields of other classes (level, camera, menu, launcher), and this thread reads and writes those
 * directly.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.concurrent.ArrayBlockingQueue;

public class GravityThread extends Thread {
	/**
	 * Used both to lock the canvas and as the lock that keeps a frame and setSurfaceSize from
	 * overlapping.
	 */
	private SurfaceHolder mSurfaceHolder;
	/**
	 * The loop checks this once per pass, so clearing it stops the thread after the current frame.
	 */
	public boolean isRunning = false;
	public GravityView mGravityView;

	/**
	 * Last touch position. On touch down it becomes the anchor for background scrolling, and
	 * during a launch it follows the finger.
	 */
	public static int RawX;
	/**
	 * Milliseconds collected but not yet used by fixed update steps; after doUpdate's step loop it
	 * is at most TIME_LIMITER.
	 */
	int time;
	static boolean testcol = false;
	public static float testcolint = 0;
	static float testcolint2 = 0;
	static float angle = 0;
	static final int TIME_LIMITER = 30;
	public static int RawY = 0;

	/**
	 * Time of the previous doUpdate. The constructor and the tutorial branch reset it so waiting
	 * time is not replayed as steps.
	 */
	public static long mLastTime = 0;

	public static Paint bitmapPaint = new Paint();

	Matrix m = new Matrix();

	/**
	 * Runs under the holder lock so a size change cannot land mid-frame; the camera rectangle is
	 * then recomputed from the new static size.
	 */
	public void setSurfaceSize(int width, int height) {
		synchronized (mSurfaceHolder) {
			GravityView.mHeight = height;
			GravityView.mWidth = width;
			Camera.setCameraRect();
		}
	}

	public GravityThread(SurfaceHolder surfaceHolder, GravityView gravityView) {
		mSurfaceHolder = surfaceHolder;
		mGravityView = gravityView;
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		time = 0;
		mLastTime = System.currentTimeMillis();
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		// Recomputes the camera rectangle from the size GravityView currently holds before the
		// first frame is drawn.
		setSurfaceSize(GravityView.mWidth, GravityView.mHeight);

		while (isRunning) {
			Canvas c = null;

			try {

				// lockCanvas can return null when the surface is not ready; doDraw then skips
				// painting for this pass.
				c = mSurfaceHolder.lockCanvas(null);

				synchronized (mSurfaceHolder) {
					// While paused the thread sleeps 40 ms per pass while still holding the lock,
					// and the world stays frozen.
					if (paused) {
						sleep(40);
					} else {
						processInput();
						doUpdate();
						doDraw(c);
					}
				}
			} catch (InterruptedException ex) {
				Log.i("-",
						"received an error in GravityThread.run: "
								+ ex);
			}

			finally {
				// Posting in finally releases the canvas whenever one was locked, even if the
				// frame ended with an exception.
				if (c != null) {
					mSurfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}

	PhysicalGameObject objfordelete = new PhysicalGameObject();

	/**
	 * Paints back to front, so each later call draws over earlier ones: background, weather,
	 * launcher, physical objects, other game objects, trace effects and ground, then PandaSeeker,
	 * menu and game overlays on top.
	 */
	private void doDraw(Canvas canvas) {
		if (!isRunning || paused)
			return;
		if (canvas != null) {
			drawBackground(canvas);
			Level.weather.draw(canvas, null);
			if (Box2d.level.gameObjects
					.get(Box2d.level.launcherObjectIndex) != null) {
				Box2d.level.gameObjects
						.get(Box2d.level.launcherObjectIndex)
						.draw(canvas, bitmapPaint);
			}

			for (int i = 0; i < Box2d.level.physicalGameObjects.size(); i++) {

				if (Box2d.level.physicalGameObjects
						.get(i) != null) {

					Box2d.level.physicalGameObjects
							.get(i)
							.draw(canvas, bitmapPaint);

				}
			}

			// index 0 is skipped; the flying panda is not drawn here
			for (int i = 1; i < Box2d.level.gameObjects.size(); i++) {

				if (Box2d.level.gameObjects.get(i) != null) {
					if (Box2d.level.gameObjects.get(i) != Level.shot_panda)
						Box2d.level.gameObjects.get(i).draw(
								canvas, bitmapPaint);
				}
			}

			for (int i = 0; i < TraceEffect.traceEffect.size(); i++) {

				if (TraceEffect.traceEffect.get(i) != null) {

					TraceEffect.traceEffect.get(i).draw(canvas, null);
				}
			}

			drawForeground(canvas);
			PandaSeeker.mPS.draw(canvas, bitmapPaint);
			Menu.doDraw(canvas);			
			Level.game.draw(canvas);
		}
	}

	int frameCount;
	long mFPSTime = 0;
	int lastFPS = 0;
	Rect tmp = new Rect();
	Paint p = new Paint();

	@SuppressWarnings("unused")
	private void drawFps(Canvas canvas) {

		p.setAntiAlias(true);
		p.setShader(null);
		p.setColor(Color.MAGENTA);
		p.setTextSize(15);
		p.setStrokeWidth(1);
		// Debug text at the fixed screen point (10, 300): the last counted update rate, the flight
		// and launch flags, the launcher angle offset by 90, and the launcher y position.
		canvas.drawText("FPS: " + lastFPS + "Imx: "
				+ String.valueOf(Level.onFly) + "Imy: "
				+ String.valueOf(Level.onLaunch) + "Imx: "
				+ String.valueOf(Launcher.launcher.angle - 90) + "Imx: "
				+ String.valueOf(Launcher.launcher.position.y),
				10, 300, p);
		p.setStrokeWidth(3);
	}

	/**
	 * Both background layers are copied through camera source and destination rectangles. A null
	 * bitmap or rectangle is caught and logged, so the frame goes on without a background.
	 */
	private void drawBackground(Canvas canvas) {

		try {
			canvas.save();
			canvas.drawBitmap(Level.mBackgroundImage, Camera.mSRC, Camera.DST, null);

			canvas.drawBitmap(Level.nBackgroundImage, Camera.nSRC, Camera.nDST, null);

			canvas.restore();
		} catch (NullPointerException e) {
			Log.i("GravityTthread 214 drawBackground",
					"error: " + e);
		}
	}

	private void drawForeground(Canvas canvas) {
	
				canvas.save();

				// ground is drawn as a row of 30 tiles
				for(int i=0; i<30; i++)
				{
				// Tile i is placed at tSRC.left plus i tile widths, where the width is |left -
				// right|. With left -10 and right 54 the width is 64, so tile 2 lands at x 118,
				// all at tSRC.top.
				canvas.drawBitmap(Level.nLandTile,
						Camera.tSRC.left + (Math.abs(Camera.tSRC.left - Camera.tSRC.right)*i), Camera.tSRC.top, null);
				if(MainMenuScreen.showLogDrawGras)
					Log.i("drawForeground 218", "Camera.tSRC.left+ Camera.tSRC.right * i= "+ String.valueOf(Camera.tSRC.left
							+ Math.abs(Camera.tSRC.left - Camera.tSRC.right)*i)+"Camera.tSRC.top="+String.valueOf(Camera.tSRC.top));
				}

				canvas.restore();
	}

	private void doUpdate() {
		if (!isRunning || paused)
			return;
		// During the tutorial the clock is kept current and nothing steps, so the tutorial's
		// length is not later replayed as a burst of steps.
		if (Level.onTutorial) {
			mLastTime = System.currentTimeMillis();
			return;
		}
		long now = System.currentTimeMillis();
		int elapsed = (int) (now - mLastTime);
		// When the game UI is not shown, the elapsed time is dropped instead of stored, because
		// mLastTime still advances below.
		if (Menu.isDrawGameUI) {
			time += elapsed;
			// Objects step in fixed 30 ms steps, as many as the elapsed time has piled up, so a
			// 16 ms frame adds to the total and steps on every other frame.
			while (time > TIME_LIMITER) {
				time -= TIME_LIMITER;
				// Each step runs collisions, weather and camera, then every physical and game
				// object, then score and seeker, then the Box2d step, and finally the game state.
				GravityView.collisionSystem.update(TIME_LIMITER);
				Level.weather.update(TIME_LIMITER);			
				GravityView.camera.update(TIME_LIMITER);

				for (int i = 0; i < Box2d.level.physicalGameObjects.size(); i++) {

					if (Box2d.level.physicalGameObjects.get(i) != null) {

						Box2d.level.physicalGameObjects.get(i).update(TIME_LIMITER);
					}
				}
				
				for (int i = 0; i < Box2d.level.gameObjects.size(); i++) {

					if (Box2d.level.gameObjects.get(i) != null) {
						Box2d.level.gameObjects.get(i).update(TIME_LIMITER);
					}
				}

				Score.update();
				PandaSeeker.mPS.update(TIME_LIMITER);
				
				Box2d.step();

				Level.game.update(TIME_LIMITER);

				// The rate counter advances on each step, so lastFPS counts updates per second,
				// not frames drawn.
				if (now - mFPSTime >= 1000) {
					// update frame rate once per second
					lastFPS = frameCount;
					frameCount = 0;
					mFPSTime = now;
				}
				frameCount++;

			}
		}
		// The next call measures elapsed time from this call's start.
		mLastTime = now;
	}

	/**
	 * Starts true, so a new thread idles until surfaceRun calls setPaused(false).
	 */
	public boolean paused = true;

	public void setPaused(boolean isPaused) {

		paused = isPaused;
	}

	/**
	 * Holds up to Gravity.INPUT_QUEUE_SIZE events; put blocks while it is full.
	 */
	public ArrayBlockingQueue<InputObject> inputQueue = new ArrayBlockingQueue<InputObject>(
			Gravity.INPUT_QUEUE_SIZE);

	private Object inputQueueMutex = new Object();

	/**
	 * The mutex keeps adding an event from interleaving with the drain in processInput.
	 */
	public void feedInput(InputObject inputObject) {
		synchronized (inputQueueMutex) {
			try {
				inputQueue.put(inputObject);
			} catch (InterruptedException e) {
				Log.e("TAG", e.getMessage(), e);
			}
		}
	}

	/**
	 * Pick up input events from event queue.
	 */
	private void processInput() {
		synchronized (inputQueueMutex) {
			ArrayBlockingQueue<InputObject> queue = inputQueue;
			// Drains every queued event before doUpdate, so input changes the state that this
			// frame's steps use. take does not wait here because the queue is non-empty and only
			// this method removes items.
			while (!queue.isEmpty()) {
				try {
					InputObject event = queue.take();

					// 1 = key event, 2 = motion event
					if (event.eventType == 1) {
						processKeyEvent(event);
					} else if (event.eventType == 2) {
						processMotionEvent(event);
					}

					// The event goes back to its pool after handling, so the handlers keep no
					// reference to it past this call.
					event.returnToPool();
				} catch (InterruptedException e) {
					Log.e("TAG", e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Handle key events.
	 */
	private void processKeyEvent(InputObject event) {
	}

	/**
	 * Handle motion events.
	 */
	private void processMotionEvent(InputObject event) {
		// While the tutorial is showing, any motion event dismisses it: the tutorial bitmap is
		// recycled and the event goes no further.
		if (Level.onTutorial) {
			Camera.tick = 0;
			Level.onTutorial = false;
			Textures.tutorial.recycle();
			return;
		}
		// The menu sees the event first; if it claims the touch, the game ignores it.
		Menu.processTouchEvent(event);
		if (Menu.onUItouched)
			return;

		// touch down
		if (event.action == 3) {
			if (MainMenuScreen.showLogLoadLevel)
				Log.i("GravityThread", "ACTION_TOUCH_DOWN");

			RawX = event.x;
			RawY = event.y;
			if (Camera.isScrolling)
				Camera.isScrolling = false;
			
			// Camera following is cancelled only when no panda is in flight.
			if (!Level.onFly)
				if (Camera.isFollowing)
					Camera.isFollowing = false;
			
			if (Camera.canScrollStart && (!Level.onWin || !Level.onLost)) {
				Camera.canScrollStart = false;
			}

			// A launch starts only when there is a launcher, lives remain, no flight, shot, setup,
			// charge or panda setup is in progress, and the touch is inside a circle of radius
			// playerRad * 9. That circle is centred on the launcher's touch position and offset by
			// the camera position.
			if (Box2d.level.launcherObjectIndex != -1 && Box2d.level.lives > 0) {
				if (!Level.onFly) {
					if (!pandaSetup.settingUp && !Level.onShot && !Level.onSetUp && !Level.onCharge) {

						if (BaseObject.inCircle(Launcher.launcher.touch_position.x,
								Launcher.launcher.touch_position.y, RawX, RawY,
								Box2d.level.playerRad* 9,
								-Camera.currentPosition3.x, Camera.currentPosition.y)) {
							Launcher.launcher.reset();
							GravityView.collisionSystem.reset();
							Level.onLaunch = true;
						}
						
					}
				}
			}
		}

		// touch move
		if (event.action == 4) {
			
			if (!Level.onLaunch) {
				if (!Level.onFly && !Level.onWin && !Level.onLost && !Level.onCharge && !Level.onSetUp
						&& !Level.onShot) {
					
					// The scroll amount comes from the finger's current x against the RawX anchor
					// set on touch down; RawX is not moved here.
					GravityView.camera.scrollBackgroundX(event.x, RawX);
				}
			} else if (Level.onLaunch) {
				RawX = event.x;
				RawY = event.y;
			}

		}
		// touch up
		if (event.action == 5) {
			if (MainMenuScreen.showLogLoadLevel)
				Log.i("GravityThread", "ACTION_TOUCH_UP");

			// Lifting the finger during a flight triggers the player object's ability.
			if (Level.onFly) {
				if (Box2d.level.playerObjectIndex != -1)
					Box2d.level.physicalGameObjects
							.get(Box2d.level.playerObjectIndex).ability();
			}

			if (Level.onLaunch) {

				if (MainMenuScreen.showLogLoadLevel)
					Log.i("-", "onLaunch");

				// Release ends aiming: the release point is stored, the launcher computes its
				// speed, and the level moves to setup.
				Launcher.previous_touch_position.set(event.x, event.y);
				
				Level.onLaunch = false;
				
				Launcher.launcher.getSpeed();
				Level.onSetUp = true;
				Camera.isScrollingStart = false;
				
			}

		}
	}

}
