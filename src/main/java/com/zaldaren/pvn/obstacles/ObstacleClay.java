/*
 * Clay blocks that hold any body hitting them and lose one point of durability on each hard enough
 * hit. OnCollision runs per contact: it stops the other body, pulls it toward this block's center
 * and lowers durability. update turns the remaining durability into the frame to show. Once
 * durability reaches zero, update removes the body, nulls its slot in
 * Box2d.level.physicalGameObjects, and adds the score to Level.score and to the current level
 * record. The static createObstacle builders make the body, register it and start durability at
 * the image's frame count.
 */
package com.zaldaren.pvn.obstacles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.GameParameters;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.TypeDinamicalObjects;
import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.ArrayList;

public class ObstacleClay extends Obstacle{
	boolean onDestroy = false;
	public float collisionForce = 0;
	public ObstacleClay() {

		score=50;
		type=ObstacleTypes.CLAY;
		}
	
	@Override
	public void OnCollision(PhysicalGameObject b, float Force) 
	{
		super.OnCollision(b, Force);		
		
		// Thresholds are strict: a landscape hit of exactly 7 leaves durability alone, while 7.5
		// lowers it by one; ninjas and other obstacles need more than 6.
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE)) 
		{
			// Stopping the other body and then pushing it along the vector from its center to this
			// block's center makes it cling to the clay; the push grows with the distance between
			// centers.
			Box2d.stopLinearVelocity(b.box2dId);
			Box2d.applyForceToCenter(b.box2dId, Box2d.getCenterX(box2dId)-Box2d.getCenterX(b.box2dId), Box2d.getCenterY(box2dId)-Box2d.getCenterY(b.box2dId));
			collisionForce = Force;
			if (collisionForce > 7)
			{
				if (MainMenuScreen.showLogKillObj == true) Log.i("", "--------------kill----------------s" );
				durability--;
				SoundSystem.SOUND_ON_BRICK_HIT.play();
			}
		}
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS)) 
		{
			{
				Box2d.stopLinearVelocity(b.box2dId);
				Box2d.applyForceToCenter(b.box2dId, Box2d.getCenterX(box2dId)-Box2d.getCenterX(b.box2dId), Box2d.getCenterY(box2dId)-Box2d.getCenterY(b.box2dId));
				collisionForce = Force;
				if (collisionForce > 6)
				{
					if (MainMenuScreen.showLogKillObj == true) Log.i("", "--------------kill----------------s" );
					durability--;
					SoundSystem.SOUND_ON_BRICK_HIT.play();
				}
			}
		}
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE)) 
		{
			Box2d.stopLinearVelocity(b.box2dId);
			Box2d.applyForceToCenter(b.box2dId, Box2d.getCenterX(box2dId)-Box2d.getCenterX(b.box2dId), Box2d.getCenterY(box2dId)-Box2d.getCenterY(b.box2dId));
			collisionForce = Force;			
			if (collisionForce > 6)
			{
				if (MainMenuScreen.showLogKillObj == true) Log.i("", "--------------kill----------------s" );
				durability--;
				SoundSystem.SOUND_ON_BRICK_HIT.play();
			}
		}
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA))
		{
			Box2d.stopLinearVelocity(b.box2dId);
			Box2d.applyForceToCenter(b.box2dId, Box2d.getCenterX(box2dId)-Box2d.getCenterX(b.box2dId), Box2d.getCenterY(box2dId)-Box2d.getCenterY(b.box2dId));
			collisionForce = Force;
			// Pandas need more than 8, and play the glass hit sound rather than the brick one.
			if (collisionForce > 8)
			{
				if (MainMenuScreen.showLogKillObj == true) Log.i("", "--------------kill----------------s" );
				durability--;
				SoundSystem.SOUND_ON_GLASS_HIT.play();
			}		
		}					
	}
	
	@Override
	public void draw(Canvas canvas, Paint p)
    {
		float angle = Box2d.getAngle(box2dId);
		float x = Box2d.getX(box2dId);
		float y = Box2d.getY(box2dId);

		int nFrame=getCurrentFrame();
		canvas.save();
		// The angle is in radians, and rotation is skipped when it truncates to 0 degrees; for
		// example, 0.01 rad is about 0.57 degrees and draws unrotated.
		if (((int)(angle* 180/(float) Math.PI))!=0)
			canvas.rotate((angle* 180/(float) Math.PI), x * 100 + Camera.currentPosition3.x, y*100-Camera.currentPosition.y);
		// Physics units times 100 give pixels, and subtracting radius moves from the body center
		// to the bitmap's top-left corner.
		canvas.drawBitmap( frames[nFrame] , (x*100)-radius + Camera.currentPosition3.x, (y*100)- radius-Camera.currentPosition.y , p);
		if 	(	MainMenuScreen.showLog ==true)	Log.i("-", "Clay angle="+String.valueOf(angle)+" dx="+String.valueOf((x*100)-radius + Camera.currentPosition3.x)+" dy="+String.valueOf((y*100)- radius-Camera.currentPosition.y));				
		canvas.restore();
	        
	    super.draw(canvas, p);
    }
	
	@Override
	public void update(long timeStep) 
	{
		super.update(timeStep);
		if (durability<=0)
			onDestroy = true;
		
		if (onDestroy == true) 
		{
			Level.score += score;		
			SoundSystem.SOUND_ON_BRICK_DESTROY.play();
			super.crushObstacle(this);
			Box2d.destroyGameObject(box2dId);
			// Setting the slot to null instead of removing it keeps every other object at the
			// index equal to its box2dId, which is how createObstacle stores them.
			Box2d.level.physicalGameObjects.set(Box2d.level.physicalGameObjects.indexOf(this), null);		
			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).obstacles++;
			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).score= GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).score+score;		
		}
		else
		{
			// The frame index climbs as durability drops: with 3 frames, full durability 3 shows
			// frame 0 and one hit shows frame 1.
			if (Level.onPlay == true) defaultFrame = nFrames - durability;			
		}		
	}
	
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
    {
		ObstacleClay obj=new ObstacleClay();
		ArrayList<Point> array = new ArrayList<Point>();
		
		obj.restitution=0.1f;
		obj.friction = 0.9f;
		obj.isCrushable = true;
		obj.density = 1f;
		
        array.add(new Point(x1,y1));    
        array.add(new Point(x2,y2));
        array.add(new Point(x3,y3));
        array.add(new Point(x4,y4));        
     
		obj.loadImage("clay_rect1", array);
		
		// The object is registered at index box2dId, and its mass is read back, only after
		// setShape has run with the corner list.
		obj.setShape(array, false, false);
		
		Box2d.level.physicalGameObjects.add(obj.box2dId, obj);
		
		obj.mass = Box2d.getMass(obj.box2dId);
		
		// Durability starts at the frame count so that each hit steps one frame; damage copies
		// that starting value.
		obj.durability = obj.nFrames;
		obj.damage = obj.durability;
    }
	
	
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, String image, float angle)
    {
		ObstacleClay obj=new ObstacleClay();
		ArrayList<Point> array = new ArrayList<Point>();

		obj.restitution=0.1f;
		obj.friction = 0.9f;
		obj.isCrushable = true;
		obj.density = 1f;
		obj.angle=angle;
		
        array.add(new Point(x1,y1));    
        array.add(new Point(x2,y2));
        array.add(new Point(x3,y3));
        array.add(new Point(x4,y4));        
     
		obj.loadImage(image, array);
		
		obj.setShape(array, false, false);
		
		Box2d.level.physicalGameObjects.add(obj.box2dId, obj);
		
		obj.mass = Box2d.getMass(obj.box2dId);
		
		obj.durability = obj.nFrames;
		obj.damage = obj.durability;
    }
}
