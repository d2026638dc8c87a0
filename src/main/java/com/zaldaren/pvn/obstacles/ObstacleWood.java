/*
 * Wood obstacle: light, crushable bodies that take damage at much lower collision forces than
 * stone and add to the score when destroyed. Its factories build a quadrilateral, circle or
 * triangle body with low restitution, register it in the level's object table, and set durability
 * to the frame count. OnCollision removes durability according to the force and the type of the
 * other object. Strong panda hits can remove two points at once. update maps the durability left
 * to a frame and, at zero or less, crushes and destroys the obstacle and credits the current
 * level.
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

public class ObstacleWood extends Obstacle{
	/**
	 * Holds the last force from a landscape, ninja, obstacle or non-mini panda contact.
	 */
	public float collisionForce=0;
	
	public ObstacleWood(){
		
		isPlayerPenetratable = true;
		// These 100 points are added to the current level's score on destruction.
		score=100;
		durability=1;
		type = ObstacleTypes.WOOD;
	}
	
	@Override
	public void OnCollision(PhysicalGameObject go, float force) {
		super.OnCollision(go, force);
		// The thresholds are low: more than 8 for landscape and more than 7 for ninjas and other
		// obstacles, each removing one point.
		if(go.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE))
		{
			collisionForce = force;
			if (collisionForce > 8.0f) {
				if(MainMenuScreen.showLogKillObj) Log.i("","--------------kill----------------s");
				durability -= 1;
				SoundSystem.SOUND_ON_WOOD_HIT.play();
			}
		}
		 if(go.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS))
		{
			collisionForce = force;
			if (collisionForce > 7.0f) {
				if(MainMenuScreen.showLogKillObj) Log.i("","--------------kill----------------s");
				durability -= 1;
				SoundSystem.SOUND_ON_WOOD_HIT.play();
			}
		}
		 if(go.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE))
		{
			collisionForce = force;
			if (collisionForce > 7.0f) {
				if(MainMenuScreen.showLogKillObj) Log.i("","--------------kill----------------s");
				durability -= 1;
				SoundSystem.SOUND_ON_WOOD_HIT.play();
			} 
		}
		 if (go.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA)==true)
		{
			 // Mini panda contacts are ignored entirely.
			 if ((go instanceof PandaMini) == true) return;
				collisionForce = force;
				// Panda hits have two tiers: above 21 is strong and above 8 is normal. A strong
				// hit at durability 2 removes both points, e.g. force 25 takes 2 to 0 and update
				// then destroys the obstacle. At any other durability a strong hit removes one
				// point, the same as a normal hit.
				if (collisionForce > 21.0f)
				{
					if(MainMenuScreen.showLogKillObj) Log.i("","--------------kill----------------s");
					if (durability==2) {
						durability -= 2;
					}
					else	durability -= 1;
					SoundSystem.SOUND_ON_WOOD_HIT.play();
				}
				else
				if (collisionForce > 8.0f) {
					if(MainMenuScreen.showLogKillObj) Log.i("","--------------kill----------------s");
					durability -= 1;
					SoundSystem.SOUND_ON_WOOD_HIT.play();
				}
		}
	}
	
	@Override
	public void draw(Canvas canvas, Paint p) {
		float ax,dx,dy,centerX,centerY,width,height;
		ax=Box2d.getAngle(box2dId);
		dx=Box2d.getX(box2dId);
		dy=Box2d.getY(box2dId);
		centerX=Box2d.getCenterX(box2dId);
		centerY=Box2d.getCenterY(box2dId);
		// Width and height are twice the offset from the body position to its centre; they are
		// used only in the log output below.
		width = (centerX-dx)*2.0f;
		height = (centerY-dy)*2.0f;

		int nFrame = getCurrentFrame();
		canvas.save();
		// There is no rotation for angles that truncate to zero whole degrees; the pivot is the
		// position scaled by 100 and shifted by the camera.
		if ((int) (ax * 180.0f / (float) Math.PI) != 0 ) canvas.rotate(ax* 180.0f / (float) Math.PI, dx * 100f+Camera.currentPosition3.x,dy * 100f-Camera.currentPosition.y);
		canvas.drawBitmap(frames[nFrame], dx * 100f-radius+Camera.currentPosition3.x,dy * 100f-radius-Camera.currentPosition.y, p);
			if (MainMenuScreen.showLog==true){
				Log.i("-", "width="+String.valueOf(width)+" height="+String.valueOf(height));
				// The logged corners are estimated from the unrotated position plus width and
				// height, so they do not follow the drawn rotation.
				Log.i("-", "Wood angle="+String.valueOf(ax)+" tl: "+String.valueOf(dx * 100f-radius+Camera.currentPosition3.x)+" "+String.valueOf(dy * 100f-radius-Camera.currentPosition.y)+
						"; tr: "+String.valueOf((dx+width) * 100f-radius+Camera.currentPosition3.x)+" "+String.valueOf(dy * 100f-radius-Camera.currentPosition.y)+
						"; br: "+String.valueOf((dx+width) * 100f-radius+Camera.currentPosition3.x)+" "+String.valueOf((dy+height) * 100f-radius-Camera.currentPosition.y)+
						"; bl: "+String.valueOf(dx * 100f-radius+Camera.currentPosition3.x)+" "+String.valueOf((dy+height) * 100f-radius-Camera.currentPosition.y)
						);
			}
		
		
		canvas.restore();
		super.draw(canvas, p);
		
	}
	
	@Override
	public void update(long dt) {
		super.update(dt);
		// Several damaging hits in one step can push durability below zero, so the check uses <=.
		if(durability<=0)
		{
			onDestroy=true;
		}
		
		if (!onDestroy)
		{
			if (Level.onPlay){
				// An intact obstacle shows frame 0; with nFrames 3 and durability 1 it shows frame
				// 2.
				defaultFrame = nFrames-durability;
			}
			if (Level.onLost){
			}
		}
		else
		{
			SoundSystem.SOUND_ON_WOOD_DESTROY.play();
			// Crushing runs before destroyObstacle, and the level's obstacle count and score are
			// updated afterwards.
			super.crushObstacle(this);
			destroyObstacle();
			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).obstacles++;
			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).score += score;
		}
	}
	
	//Quadrilateral from four corner points
	static public void createObstacle(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy)
	{
		ObstacleWood gameObject = new ObstacleWood();
		ArrayList<Point> contour = new ArrayList<Point>();
		// Wood factories use restitution 0.01 and density 1.5, except the triangle variant, which
		// uses 0.5.
		gameObject.restitution=0.01f;
		gameObject.friction=0.9f;
		gameObject.isCrushable=true;
		gameObject.density=1.5f;
		
		contour.add(new Point(ax,ay));
		contour.add(new Point(bx,by));
		contour.add(new Point(cx,cy));
		contour.add(new Point(dx,dy));
		
		gameObject.loadImage("wood1",contour);
		gameObject.setShape(contour, false, false);
		// The object is registered under box2dId after setShape, and its mass is then read back
		// from Box2d.
		Box2d.level.physicalGameObjects.add(gameObject.box2dId, gameObject);
		gameObject.mass = Box2d.getMass(gameObject.box2dId);
		// Replacing the constructor's durability of 1 with nFrames lets each lost point advance
		// one frame.
		gameObject.damage = gameObject.durability = gameObject.nFrames;
	}
	
	
//	Quadrilateral from four corner points, with image and angle
	static public void createObstacle(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, String pathImage, float angle)
	{
		ObstacleWood gameObject = new ObstacleWood();
		ArrayList<Point> contour = new ArrayList<Point>();
		gameObject.restitution=0.01f;
		// This variant alone uses friction 1 instead of 0.9.
		gameObject.friction=1f;
		gameObject.isCrushable=true;
		gameObject.density=1.5f;
		gameObject.angle = angle;
		
		contour.add(new Point(ax,ay));
		contour.add(new Point(bx,by));
		contour.add(new Point(cx,cy));
		contour.add(new Point(dx,dy));
		
		gameObject.loadImage(pathImage,contour);
		gameObject.setShape(contour, false, false);
		Box2d.level.physicalGameObjects.add(gameObject.box2dId, gameObject);
		gameObject.mass = Box2d.getMass(gameObject.box2dId);
		gameObject.damage = gameObject.durability = gameObject.nFrames;
	}
	
//	Circle = wX,wY, radius
	static public void createObstacle(int ax, int ay, int radius)
	{
		ObstacleWood gameObject = new ObstacleWood();
		ArrayList<Point> contour = new ArrayList<Point>();
		gameObject.restitution=0.01f;
		gameObject.friction=0.9f;
		gameObject.isCircle=true;
		gameObject.isCrushable=true;
		gameObject.density=1.5f;
		// radius is also the offset draw subtracts when placing the circle's bitmap.
		gameObject.radius = radius;
		
		contour.add(new Point(ax,ay));
		
		gameObject.loadImage("wood_circle1",contour);
		gameObject.setShape(contour, false, false);
		Box2d.level.physicalGameObjects.add(gameObject.box2dId, gameObject);
		gameObject.mass = Box2d.getMass(gameObject.box2dId);
		gameObject.damage = gameObject.durability = gameObject.nFrames;
	}

	//Triangle from three corner points, with image and angle
	static public void createObstacle(int ax, int ay, int bx, int by, int cx, int cy, String pathImage, float angle)
	{
		ObstacleWood gameObject = new ObstacleWood();
		ArrayList<Point> contour = new ArrayList<Point>();
		gameObject.restitution=0.01f;
		gameObject.friction=0.9f;
		gameObject.isCrushable=true;
		// At density 0.5, wooden triangles are lighter than the other wooden shapes.
		gameObject.density=0.5f;
		gameObject.angle = angle;
		
		contour.add(new Point(ax,ay));
		contour.add(new Point(bx,by));
		contour.add(new Point(cx,cy));
		
		gameObject.loadImage(pathImage,contour);
		gameObject.setShape(contour, false, false);
		Box2d.level.physicalGameObjects.add(gameObject.box2dId, gameObject);
		gameObject.mass = Box2d.getMass(gameObject.box2dId);
		gameObject.damage = gameObject.durability = gameObject.nFrames;
	}
}
