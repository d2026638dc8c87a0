/*
 * Metal blocks worth 100 points whose contacts only play a hit sound; no method here lowers
 * durability. OnCollision picks whether to sound from the other body's type and the force. update
 * shows the frame for the remaining durability; if durability has reached zero, it plays the
 * destroy sound and hands removal to destroyObstacle without touching the level record. draw uses
 * the same scaled, camera-offset placement as the other obstacles. Four createObstacle builders
 * make quad, triangle and circle bodies.
 */
package com.zaldaren.pvn.obstacles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.TypeDinamicalObjects;
import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.pandas.PandaMini;

import java.util.ArrayList;

public class ObstacleMetal extends Obstacle{

	public float collisionForce = 0;
	public ObstacleMetal() {		
		isPlayerPenetratable = true;
		score=100;
		durability=1;
		type=ObstacleTypes.METAL;
	}
	
	@Override
	public void OnCollision(PhysicalGameObject b, float Force) 
	{
		super.OnCollision(b, Force);
		// Force is stored for every contact, unlike clay and glass, which store it only for
		// matched types.
		collisionForce = Force;
		// Sound thresholds differ by type: landscape above 2, ninjas above 10, other obstacles
		// above 15. A force of 12, for example, sounds against ninjas but not against another
		// obstacle.
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE) && collisionForce > 2) 
		{
			SoundSystem.SOUND_ON_METAL_HIT.play();
		}
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS) && collisionForce > 10) 
		{
			SoundSystem.SOUND_ON_METAL_HIT.play();
		}
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE) && collisionForce > 15) 
		{
			SoundSystem.SOUND_ON_METAL_HIT.play();
		}
		// Any panda other than PandaMini plays the sound whatever the force.
		if (b.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA) && !(b instanceof PandaMini)) 
		{
			SoundSystem.SOUND_ON_METAL_HIT.play();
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
		// Rotation applies only from one whole degree, and positions scale by 100 and shift by the
		// camera and by radius to the top-left corner.
		if (((int)(angle* 180/(float) Math.PI))!=0)
			canvas.rotate((angle* 180/(float) Math.PI), x * 100 + Camera.currentPosition3.x, y*100-Camera.currentPosition.y);
		canvas.drawBitmap( frames[nFrame] , (x*100)-radius + Camera.currentPosition3.x, (y*100)- radius-Camera.currentPosition.y , p);
		if 	(	MainMenuScreen.showLog ==true)	Log.i("-", "Metal angle="+String.valueOf(angle)+" dx="+String.valueOf((x*100)-radius + Camera.currentPosition3.x)+" dy="+String.valueOf((y*100)- radius-Camera.currentPosition.y));				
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
			SoundSystem.SOUND_ON_BRICK_DESTROY.play();
			destroyObstacle();			
		}
		else
		{
			// The frame formula matches the other obstacles: with 2 frames and durability 2, the
			// frame is 0.
			if (Level.onPlay == true) defaultFrame = nFrames - durability;	       
		}
	}
	
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
    {
		ObstacleMetal obj=new ObstacleMetal();
		ArrayList<Point> array = new ArrayList<Point>();
		
		obj.restitution=0.01f;
		obj.friction = 0.9f;
		obj.isCrushable = true;
		// The default quad builder uses density 5.0 while the other three use 3.0, so a block of
		// the same size weighs less when built by those.
		obj.density = 5.0f;
		
        array.add(new Point(x1,y1));    
        array.add(new Point(x2,y2));
        array.add(new Point(x3,y3));
        array.add(new Point(x4,y4));        
     
        obj.loadImage("metal_rect1", array);
		
		obj.setShape(array, false, false);
		
		// The object is registered at index box2dId after setShape, then its mass is read back
		// from the physics body.
		Box2d.level.physicalGameObjects.add(obj.box2dId, obj);
		
		obj.mass = Box2d.getMass(obj.box2dId);
		
		// Durability equals the frame count, and damage copies it.
		obj.durability = obj.nFrames;
		obj.damage = obj.durability;
    }	
	
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, String image, float angle)
    {
		ObstacleMetal obj=new ObstacleMetal();
		ArrayList<Point> array = new ArrayList<Point>();
		
		obj.restitution=0.01f;
		obj.friction = 0.9f;
		obj.isCrushable = true;
		obj.density = 3.0f;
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
	 * Circle builder: one center point and radius R, which draw also uses to offset the bitmap.
	 */
	public static void createObstacle(int x, int y, int R)
    {
		ObstacleMetal obj=new ObstacleMetal();
		ArrayList<Point> array = new ArrayList<Point>();
		
		obj.restitution=0.01f;
		obj.friction = 0.9f;
		obj.isCircle = true;
		obj.isCrushable = true;
		obj.density = 3.0f;
		obj.radius = R;
		
        array.add(new Point(x,y));        
     
        obj.loadImage("metal_circle1", array);
		
		obj.setShape(array, false, false);
		
		Box2d.level.physicalGameObjects.add(obj.box2dId, obj);
		
		obj.mass = Box2d.getMass(obj.box2dId);
		
		obj.durability = obj.nFrames;
		obj.damage = obj.durability;
    }
	
	/**
	 * Triangle builder taking an image and a starting angle.
	 */
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3, int y3, String image, float angle)
    {
		ObstacleMetal obj=new ObstacleMetal();
		ArrayList<Point> array = new ArrayList<Point>();
		
		obj.restitution=0.01f;
		obj.friction = 0.9f;
		obj.isCrushable = true;
		obj.density = 3.0f;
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
}
