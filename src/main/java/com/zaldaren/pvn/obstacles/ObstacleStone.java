/*
 * Stone obstacle: heavy, barely bouncy bodies that lose one durability point for each hard enough
 * hit and add to the score when destroyed. Its factories build the body from a quadrilateral,
 * circle or triangle contour with density 5 and restitution 0.01, register it, and set durability
 * to the frame count. OnCollision lowers durability against a force threshold chosen by the type
 * of the other object. update turns the durability left into a frame index. Once durability
 * reaches zero, update crushes and destroys the obstacle and updates the current level's obstacle
 * count and score.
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

public class ObstacleStone extends Obstacle{
	
	/**
	 * Holds the last force from a landscape, ninja, obstacle or non-mini panda contact; it is
	 * overwritten on each such contact, whether or not it does damage.
	 */
	public float collisionForce=0;
	
	public ObstacleStone(){
		isPlayerPenetratable = true;
		// These 200 points are added to the current level's score when the stone is destroyed.
		score=200;
		durability=1;
		type = ObstacleTypes.STONE;

	}
	
	@Override
	public void OnCollision(PhysicalGameObject go, float force) {
		super.OnCollision(go, force);
		// The four type checks are separate ifs rather than an else chain, so each hit is tested
		// against its own source's threshold. Landscape, obstacles and pandas must exceed 30 and
		// ninjas must exceed 20.
		if(go.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE))
		{
			collisionForce = force;
			if (collisionForce > 30.0f) {
				if(MainMenuScreen.showLogKillObj) Log.i("","--------------kill----------------s");
				durability -= 1;
				SoundSystem.SOUND_ON_STONE_HIT.play();
			}
		}
		 if(go.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS))
		{
			collisionForce = force;
			// Example: with durability 3, a ninja hit of force 25 leaves durability 2, which
			// update shows as frame 1.
			if (collisionForce > 20.0f) {
				if(MainMenuScreen.showLogKillObj) Log.i("","--------------kill----------------s");
				durability -= 1;
				SoundSystem.SOUND_ON_STONE_HIT.play();
			}
		}
		 if(go.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE))
		{
			collisionForce = force;
			if (collisionForce > 30.0f) {
				if(MainMenuScreen.showLogKillObj) Log.i("","--------------kill----------------s");
				durability -= 1;
				SoundSystem.SOUND_ON_STONE_HIT.play();
			} 
		}
		 if (go.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA)==true)
		{
			 // Mini pandas never damage a stone and leave collisionForce unchanged.
			 if ((go instanceof PandaMini) == true) return;
				collisionForce = force;
				if (collisionForce > 30.0f)
				{
					if(MainMenuScreen.showLogKillObj) Log.i("","--------------kill----------------s");
					durability -= 1;
					SoundSystem.SOUND_ON_STONE_HIT.play();
				}
		}
	}
	@Override
	public void draw(Canvas canvas, Paint p) {
		float ax,dx,dy;
		ax=Box2d.getAngle(box2dId);
		dx=Box2d.getX(box2dId);
		dy=Box2d.getY(box2dId);
		int nFrame = getCurrentFrame();
		canvas.save();
		// The int cast truncates toward zero, so angles under one degree in magnitude are drawn
		// unrotated around the same scaled, camera-shifted pivot.
		if ((int) (ax * 180.0f / (float) Math.PI) != 0 ) canvas.rotate(ax* 180.0f / (float) Math.PI, dx * 100f+Camera.currentPosition3.x,dy * 100f-Camera.currentPosition.y);
		canvas.drawBitmap(frames[nFrame], dx * 100f-radius+Camera.currentPosition3.x,dy * 100f-radius-Camera.currentPosition.y, p);
			if (MainMenuScreen.showLog==true){
				Log.i("-", "Stone angle="+String.valueOf(ax)+" dx="+String.valueOf(dx * 100f-radius+Camera.currentPosition3.x)+" dy="+String.valueOf(dy * 100f-radius-Camera.currentPosition.y));
			}
		canvas.restore();
		super.draw(canvas, p);
		
	}
	
	@Override
	public void update(long dt) {
		super.update(dt);
		// Durability can drop below zero from several hits in one step, so the check uses <=
		// rather than ==.
		if(durability<=0)
		{
			onDestroy=true;
		}
		if (!onDestroy)
		{
			if (Level.onPlay){
				// This shows one frame further along for each durability point lost, starting from
				// frame 0.
				defaultFrame = nFrames-durability;
			}
			if (Level.onLost){
			}
		}
		else
		{
			SoundSystem.SOUND_ON_STONE_DESTROY.play();
			// The stone is crushed before it is destroyed. The current level is then looked up
			// through the scenario and indexCurrentLevel to count the obstacle and add its score.
			super.crushObstacle(this);
			destroyObstacle();	
			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).obstacles++;
			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).score += score;
		}
	}
	
	//Quadrilateral from four corner points
	static public void createObstacle(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy)
	{
		ObstacleStone gameObject = new ObstacleStone();
		ArrayList<Point> contour = new ArrayList<Point>();
		// All stone factories share restitution 0.01 and density 5, which makes stones dense and
		// nearly non-bouncy.
		gameObject.restitution=0.01f;
		gameObject.friction=0.9f;
		gameObject.isCrushable=true;
		gameObject.density=5f;
		
		contour.add(new Point(ax,ay));
		contour.add(new Point(bx,by));
		contour.add(new Point(cx,cy));
		contour.add(new Point(dx,dy));
		
		gameObject.loadImage("stone1",contour);
		gameObject.setShape(contour, false, false);
		// Registration must follow setShape so box2dId is set; mass is then queried from Box2d.
		Box2d.level.physicalGameObjects.add(gameObject.box2dId, gameObject);
		gameObject.mass = Box2d.getMass(gameObject.box2dId);
		// Durability equals nFrames, so each hit over the threshold steps the image one frame
		// forward.
		gameObject.damage = gameObject.durability = gameObject.nFrames;
	}
	
	
//	Quadrilateral from four corner points, with image and angle
	static public void createObstacle(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, String pathImage, float angle)
	{
		ObstacleStone gameObject = new ObstacleStone();
		ArrayList<Point> contour = new ArrayList<Point>();
		gameObject.restitution=0.01f;
		gameObject.friction=0.9f;
		gameObject.isCrushable=true;
		gameObject.density=5f;
		gameObject.angle= angle;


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
		ObstacleStone gameObject = new ObstacleStone();
		ArrayList<Point> contour = new ArrayList<Point>();
		gameObject.restitution=0.01f;
		gameObject.friction=0.9f;
		gameObject.isCircle=true;
		gameObject.isCrushable=true;
		gameObject.density=5f;
		// For the circle, radius sets the draw offset and the single contour point is the centre.
		gameObject.radius = radius;
		
		contour.add(new Point(ax,ay));
		
		gameObject.loadImage("stone_circle1",contour);
		gameObject.setShape(contour, false, false);
		Box2d.level.physicalGameObjects.add(gameObject.box2dId, gameObject);
		gameObject.mass = Box2d.getMass(gameObject.box2dId);
		gameObject.damage = gameObject.durability = gameObject.nFrames;
	}

	//Triangle from three corner points, with image and angle
	static public void createObstacle(int ax, int ay, int bx, int by, int cx, int cy, String pathImage, float angle)
	{
		ObstacleStone gameObject = new ObstacleStone();
		ArrayList<Point> contour = new ArrayList<Point>();
		gameObject.restitution=0.01f;
		gameObject.friction=0.9f;
		gameObject.isCrushable=true;
		gameObject.density=5f;
		gameObject.angle= angle;
		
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
