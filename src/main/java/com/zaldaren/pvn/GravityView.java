/*
 * Hosts the game surface and owns the single GravityThread through a static field. The thread
 * starts when the surface is created and stops when the surface is destroyed. Screen size, camera
 * and collision system are static here and shared with the thread, which reads and updates them
 * each frame.
 */
package com.zaldaren.pvn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zaldaren.pvn.activities.MainMenuScreen;

public class GravityView extends SurfaceView implements SurfaceHolder.Callback {

	public static GravityThread gravityThread = null;
	public static Context mContext;

	public static int mHeight = 320;
	/**
	 * These defaults of 480 by 320 hold until the thread's setSurfaceSize runs.
	 */
	public static int mWidth = 480;

	public static Camera camera = new Camera();
	public static Collisions collisionSystem = new Collisions();

	public GravityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		Menu.initTypeface();
		getHolder().addCallback(this);
		setFocusableInTouchMode(true);
		setFocusable(true);

		bringToFront();
		// The thread is only created here; surfaceRun starts it later.
		gravityThread = new GravityThread(getHolder(), this);

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		killGameThread();
	}

	/**
	 * Pauses the thread and clears isRunning so its loop exits after the current frame, then joins
	 * it, retrying after each interrupt until the thread has ended.
	 */
	public void killGameThread() {

		gravityThread.setPaused(true);
		gravityThread.isRunning = false;
		boolean retry = true;
		while (retry) {

			try {
				gravityThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {

		// Starting on surface creation happens only while Gravity.onResume is set.
		if (Gravity.onResume) {
			if (MainMenuScreen.showLogActivity)
				Log.i("-", "surfaceCreated");

			surfaceRun();
		}

	}

	/**
	 * A Thread can be started only once. A thread that is not terminated and not in a running or
	 * waiting state is started, and a terminated or missing one is replaced. Either way the thread
	 * is then unpaused.
	 */
	public void surfaceRun() {

		if (gravityThread != null
				&& gravityThread.getState() != Thread.State.TERMINATED) {
			if (MainMenuScreen.showLogLoadLevel)
				Log.i("GravityView 92", "start thread");
			gravityThread.isRunning = true;
			if (MainMenuScreen.showLogActivity)
				Log.i("GrV 99", "gravityThread.getState()="
						+ gravityThread.getState());
			if (gravityThread.getState() != Thread.State.RUNNABLE
					&& gravityThread.getState() != Thread.State.WAITING
					&& gravityThread.getState() != Thread.State.TIMED_WAITING)
				gravityThread.start();
			if (MainMenuScreen.showLogActivity)
				Log.i("GrV 102", "gravityThread.getState()="
						+ gravityThread.getState());
		} else {
			if (MainMenuScreen.showLogLoadLevel)
				Log.i("GravityView 83", "create thread");
			gravityThread = new GravityThread(getHolder(), this);
			gravityThread.isRunning = true;
			if (MainMenuScreen.showLogActivity)
				Log.i("GrV 90", "gravityThread.getState()="
						+ gravityThread.getState());
			gravityThread.start();
			if (MainMenuScreen.showLogActivity)
				Log.i("GrV 92", "gravityThread.getState()="
						+ gravityThread.getState());
		}

		gravityThread.setPaused(false);

	}

}
