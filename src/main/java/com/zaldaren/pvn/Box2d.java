/*
 * Java side of the native box2d physics library, loaded once when the class is initialized. Bodies
 * are created, moved and queried through integer ids passed to the native methods. The class also
 * holds static state shared across the game: the current Level, the loaded and initialized flags,
 * a common Random and a list of points. clearAll builds the Level on its first call and restarts
 * that same instance on later calls.
 */
package com.zaldaren.pvn;

import android.graphics.PointF;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.ArrayList;
import java.util.Random;

public class Box2d {
	public static Level level;
	public static boolean isLevelLoaded = false;
	public static boolean isInited =false;
	static{
		// Every native method here depends on this load; if the library cannot be found, class
		// initialization fails with UnsatisfiedLinkError.
		System.loadLibrary("box2d");
		
	}
	
	public static native float b2init(float scale, int multiplier, float gravity);
	public static native float b2restart(float scale, int multiplier, float gravity);

	// Simulations per second
	
	public final static int PHYSICAL_STEPS_PER_SECOND = 19;

	public static native void step();
	
	public static native int b2createCircleBody(float x, float y, float radius, float density, float friction, float restitution,
			boolean isDynamic, boolean rotateable, boolean isSensor, boolean isLowGravity,boolean isAbsoluteAngle);
	
	public static native int b2createPolygonBody(float x, float y, float[] shape, int vertexCount, float density,
			float friction, float restitution, boolean isDynamic, boolean rotateable, boolean isSensor, boolean isLowGravity, float angle);
	
	public static native float getX(int id);
	public final static float PHYSICAL_GRAVITY = 1;
	
	public static native float getY(int id);
	public static native float getCenterX(int id);
	public static native float getCenterY(int id);
	public static native float getAngle(int id);
	
	public static native void applyImpulseToCenter(int id, float impulse_x, float impulse_y);
	public static native void applyForceToCenter(int id, float force_x, float force_y);
	
	public static native float getLinearVelocityX(int id);
	public static native float getLinearVelocityY(int id);
	
	public static native float getLinearVelocityFromLocalPointX(int id, float force_x, float force_y);
	public static native float getLinearVelocityFromLocalPointY(int id, float force_x, float force_y);
	
	public static native void setVelocity(int id, float x, float y);
	
	public static native boolean testPoint(int id, float x, float y);
	
	public static native float getMass(int id);
	public static native float setMass(int id, float mass);
	
	public static native void startCallback();
	
	public static native void moveBodyOutside(int b2BodyId);
	public static native void destroyGameObject(int b2BodyId);
	
	public static native boolean detectCollision(int bodyA, int bodyB);
	public static native float getCollisionPointX(int contact);
	public static native float getCollisionPointY(int contact);
	public static native float getCollisionImpulse();
	
	
	/**
	 * A single random source used across the game, for example for BaseObject's random player
	 * frame.
	 */
	public static Random random = new Random();
	public static ArrayList<PointF> shapeF = new ArrayList<PointF>();

	public static native void stopAngularVelocity(int id);
	public static native void stopLinearVelocity(int id);
	
	public static native boolean getCircsCollision(int type1, int type2);
	public static native boolean getPolysCollision(int type1, int type2);
	public static native boolean getPolyCicrCollision(int type1, int type2);

	public static void clearAll() 
	{
		// A null level means nothing has been built yet; after that, restart reuses the existing
		// instance, so level always refers to the same object.
		if(level==null)
		{
			if(MainMenuScreen.showLogLoadLevel)
				Log.i("-","new Level");
			level = 	new Level();	
		}
		else{
			level.restart();
		}
		
	}
}
