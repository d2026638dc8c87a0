/*
 * Base launcher with one shared static instance and shared shot and previous-touch points.
 * createNewLauncher hands level data to the panda, cannon or punk subclass factory, chosen by a
 * frame tag. The update, draw, getAngle and getSpeed bodies here are empty.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

public class Launcher extends GameObject {

	int state;
	int oldState;
	
	public static Launcher launcher;
	int angle;
	float speed;
	int lastAngle;
	int tick;
	int hand_state;
	int head_state;


	boolean show = false;
	boolean valid = false;

	PointF force_vector;
	public static Point shot_position;
	Point front_cannon_position;
	Point back_cannon_position;
	Point front_bamboo_position;
	Point back_bamboo_position;
	Point front_wheel_position;
	Point back_wheel_position;
	Point head_position;
	Point spring_position;
	Point angular_position; 
	Point start_position;
	/**
	 * Centre of the circle that GravityThread tests on touch down to decide whether a launch
	 * starts.
	 */
	Point touch_position;
	public static Point previous_touch_position; 

	/**
	 * Pixels the panda launcher walks back per setup step.
	 */
	static final int STEP = 16;
	
	static {
		// Runs when the class loads, so the static launcher and points exist before any touch
		// handling reads them.
		launcher = new Launcher();
		shot_position = new Point();
		previous_touch_position = new Point();
	}
	
	/**
	 * Allocates every position point so callers can set them in place without creating them first.
	 */
	public Launcher()
	{
		  
		 force_vector = new PointF();
		 front_cannon_position = new Point();
		 back_cannon_position = new Point();
		 front_bamboo_position = new Point();
		 back_bamboo_position = new Point();
		 front_wheel_position = new Point();
		 back_wheel_position = new Point();
		 head_position = new Point();
		 spring_position = new Point(); 
		 angular_position = new Point();
		 start_position = new Point();
		 touch_position = new Point();
	}
	
	
	
	/**
	 * tick, state, speed and oldState are cleared on the static launcher, but show and valid are
	 * cleared on this instance. GravityThread calls this on Launcher.launcher, where the two are
	 * the same object.
	 */
	public void reset() {

		launcher.tick = 0;
		launcher.state = 0;
		launcher.speed = 0;
		launcher.oldState = 0;

		show = false;
		valid = false;
	}

	@Override
	public void update(long dt) {

	}
	
	public static void createNewLauncher(String data, int x, int y)
	{
		// A tag matching none of the three does nothing, and a null tag throws
		// NullPointerException from equals.
		if(data.equals("frame3"))//Panda Character
		{
			LauncherPanda.createNewLauncher( x,  y);
		} else
		if(data.equals("frame2"))//Cannon Character
		{
			LauncherCannon.createNewLauncher( x,  y);
		} else
		if(data.equals("frame1"))//PandaPunk Character
		{
			LauncherPandaPunk.createNewLauncher( x,  y);
		}
		
		
	}

	public void draw(Canvas canvas, Paint bitmapPaint) {
		
	}
	
	public static void getAngle(float acceleration_x, float acceleration_y) {
		
	}

	public void getSpeed() {
		
		
	}
	
	
	
}
