/*
 * Glass blocks that lose durability on hard enough contacts and, at zero, call crushObstacle and
 * destroyObstacle and bump the current level's obstacle and score counters. Unlike clay,
 * OnCollision only counts damage and plays the glass hit sound; it does not hold the other body.
 * update picks the frame from the remaining durability and triggers destruction, and draw places
 * that frame at the scaled physics position with the camera offset. Four createObstacle builders
 * make quad, triangle and circle shapes, all with density densityGlass and durability equal to the
 * image's frame count.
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
import com.zaldaren.pvn.pandas.PandaMini;

import java.util.ArrayList;

public class ObstacleGlass extends Obstacle{
	/**
	 * This shared density is read by every builder, so changing it affects glass created
	 * afterwards.
	 */
	public static float densityGlass = 0.8f;
	public float collisionForce = 0;
	
	public ObstacleGlass() {		
		// The durability of 1 set here is replaced by the frame count in each builder.
		isPlayerPenetratable = true;
		score=50;
		durability=1;
		type=ObstacleTypes.GLASS;
	}
	
	@Override
	public void OnCollision(PhysicalGameObject b, float Force) 
	{
		super.OnCollision(b, Force);		
		
		// Thresholds are strict: landscape needs more than 6, while ninjas and other obstacles
		// need more than 5.
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE)) 
		{
			collisionForce = Force;
			if (collisionForce > 6)
			{
				if (MainMenuScreen.showLogKillObj == true) Log.i("", "--------------kill----------------s" );
				durability--;
				SoundSystem.SOUND_ON_GLASS_HIT.play();
			}	
		}
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS))
		{
			{
				collisionForce = Force;			
					if (collisionForce > 5)
				{
					if (MainMenuScreen.showLogKillObj == true) Log.i("", "--------------kill----------------s" );
					durability--;
					SoundSystem.SOUND_ON_GLASS_HIT.play();
				}
			}	
		}
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE)) 
		{
			collisionForce = Force;
			if (collisionForce > 5)
			{
				if (MainMenuScreen.showLogKillObj == true) Log.i("", "--------------kill----------------s" );
				durability--;
				SoundSystem.SOUND_ON_GLASS_HIT.play();
			}	
		}
		// PandaMini contacts skip this branch entirely. For other pandas, a force above 21 is a
		// heavy hit: durability 2 drops straight to 0 and any other value drops by one, so
		// durability 3 with force 25 leaves 2. A force in (6, 21] costs one.
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA) && !(b instanceof PandaMini)) {
			collisionForce = Force;			
			if (collisionForce > 21)
			{
				if (MainMenuScreen.showLogKillObj == true) Log.i("", "--------------kill----------------s" );
				if(durability==2) {
					durability-=2;
				}
				else durability--;
				SoundSystem.SOUND_ON_GLASS_HIT.play();
			}
			else if (collisionForce > 6)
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
		// Drawing works as in the other obstacles: rotation only from one whole degree, positions
		// scaled by 100, shifted by the camera and by radius to the top-left corner.
		if (((int)(angle* 180/(float) Math.PI))!=0)
			canvas.rotate((angle* 180/(float) Math.PI), x * 100 + Camera.currentPosition3.x, y*100-Camera.currentPosition.y);
		canvas.drawBitmap( frames[nFrame] , (x*100)-radius + Camera.currentPosition3.x, (y*100)- radius-Camera.currentPosition.y , p);
		if 	(MainMenuScreen.showLog==true)Log.i("-", "Glass angle="+String.valueOf(angle)+" dx="+String.valueOf((x*100)-radius + Camera.currentPosition3.x)+" dy="+String.valueOf((y*100)- radius-Camera.currentPosition.y));		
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
			SoundSystem.SOUND_ON_GLASS_DESTROY.play();
			
			super.crushObstacle(this);
			// Removal is left to the parent's destroyObstacle; the current level record then gets
			// one more obstacle and this block's score.
			destroyObstacle();

			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).obstacles++;
			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).score= GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).score+score;		
		}
		else
		{
			// The frame shown is nFrames - durability, so with 2 frames a full block shows frame 0
			// and one hit shows frame 1.
			if (Level.onPlay == true) defaultFrame = nFrames - durability;
			if (Level.onLost == true) 
			{
				
			}
		}
		
		// super.update runs again here, so the parent's step logic runs twice for each call of
		// this method.
		super.update(timeStep);
	}
	
	/**
	 * Four-corner builder with the default glass1 image and friction 0.9.
	 */
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
    {
		ObstacleGlass obj=new ObstacleGlass();
		ArrayList<Point> array = new ArrayList<Point>();
		
		obj.restitution=0.01f;
		obj.friction = 0.9f;		
		obj.isCrushable = true;
		obj.density = densityGlass;
		obj.isBullet=false;
		
        array.add(new Point(x1,y1));    
        array.add(new Point(x2,y2));
        array.add(new Point(x3,y3));
        array.add(new Point(x4,y4));        
     
        obj.loadImage("glass1", array);
		
		obj.setShape(array, false, false);
		
		// The object is registered at index box2dId after setShape, and its mass is then read back
		// from the physics side.
		Box2d.level.physicalGameObjects.add(obj.box2dId, obj);
		
		obj.mass = Box2d.getMass(obj.box2dId);
		
		obj.durability = obj.nFrames;
		obj.damage = obj.durability;
    }
	
	/**
	 * Same as the default quad builder but with a caller-given image, a starting angle and lower
	 * friction of 0.69.
	 */
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, String image, float angle)
    {
		ObstacleGlass obj=new ObstacleGlass();
		ArrayList<Point> array = new ArrayList<Point>();
		
		obj.restitution=0.01f;
		obj.friction = 0.69f;		
		obj.isCrushable = true;
		obj.density = densityGlass;
		obj.isBullet=false;
		obj.angle = angle;
		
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
	
	/**
	 * Three-corner version of the angled builder, with friction 0.9 and isBullet left unset.
	 */
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3, int y3, String image, float angle)
    {
		ObstacleGlass obj=new ObstacleGlass();
		ArrayList<Point> array = new ArrayList<Point>();
		
		obj.restitution=0.01f;
		obj.friction = 0.9f;		
		obj.isCrushable = true;
		obj.density = densityGlass;
		obj.angle = angle;
		
        array.add(new Point(x1,y1));    
        array.add(new Point(x2,y2));
        array.add(new Point(x3,y3));
     
        obj.loadImage(image, array);
		
		obj.setShape(array, false, false);
		
		Box2d.level.physicalGameObjects.add(obj.box2dId, obj);
		
		obj.mass = Box2d.getMass(obj.box2dId);
		
		obj.durability = obj.nFrames;
		obj.damage = obj.durability;
    }
	
	/**
	 * Circle builder: the single point is the center, and R goes into radius, which draw also uses
	 * to offset the bitmap.
	 */
	public static void createObstacle(int x, int y, int R)
    {
		ObstacleGlass obj=new ObstacleGlass();
		ArrayList<Point> array = new ArrayList<Point>();
		
		obj.restitution=0.01f;
		obj.friction = 0.9f;
		obj.isCircle = true;
		obj.isCrushable = true;
		obj.density = densityGlass;
		obj.radius = R;
		
        array.add(new Point(x,y));        
     
        obj.loadImage("glass_circle1", array);
		
		obj.setShape(array, false, false);
		
		Box2d.level.physicalGameObjects.add(obj.box2dId, obj);
		
		obj.mass = Box2d.getMass(obj.box2dId);
		
		obj.durability = obj.nFrames;
		obj.damage = obj.durability;
		
    }
}
