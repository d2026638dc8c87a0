/*
 * Rubber obstacle: a bouncy body that never loses durability from a hit in its own code. The
 * static factories build it from a quadrilateral, circle or triangle contour and give it bouncy
 * material values. Each factory registers the object in the level's object table and seeds
 * durability from the frame count. Its OnCollision, update and draw overrides handle hits,
 * per-tick state and rendering. update picks the bitmap frame from the durability left and removes
 * the obstacle once durability is zero or less.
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

public class ObstacleRubber extends Obstacle{
	
	/**
	 * These are constructor defaults; every factory later replaces the durability of 1 with
	 * nFrames.
	 */
	public ObstacleRubber(){
		isPlayerPenetratable = true;
		score=50;
		durability=1;
		type = ObstacleTypes.RUBBER;
	}
	@Override
	public void OnCollision(PhysicalGameObject go, float force) {
		// After the base class has handled the hit, every branch below just returns without
		// touching durability, so this class never lowers durability itself.
		super.OnCollision(go, force);
		// Rubber takes no damage from any collision
		if (go.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE)==true
			 || go.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS) == true
				|| go.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE) == true) {
			if (((go instanceof PandaMini) == true))
				return;
			return;
		}
		if (go.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA)==true 
				&& !(go instanceof PandaMini))
		{
			return;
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
		// Rotation is skipped when the angle truncates to zero whole degrees, e.g. 0.01 rad is
		// about 0.57 degrees and casts to 0. The pivot is the body position scaled by 100, with
		// the camera x added and the camera y subtracted.
		if ((int) (ax * 180.0f / (float) Math.PI) != 0 ) canvas.rotate(ax* 180.0f / (float) Math.PI, dx * 100f+Camera.currentPosition3.x,dy * 100f-Camera.currentPosition.y);
		// The current frame is drawn with its top-left corner offset by radius from the scaled
		// position. The save/restore pair around this call keeps the rotation from affecting later
		// drawing.
		canvas.drawBitmap(frames[nFrame], dx * 100f-radius+Camera.currentPosition3.x,dy * 100f-radius-Camera.currentPosition.y, p);
			if (MainMenuScreen.showLog==true){
				Log.i("-", "Rubber angle="+String.valueOf(ax)+" dx="+String.valueOf(dx * 100f-radius+Camera.currentPosition3.x)+" dy="+String.valueOf(dy * 100f-radius-Camera.currentPosition.y));
			}
		canvas.restore();
		super.draw(canvas, p);
		
	}
	
	@Override
	public void update(long dt) {
		super.update(dt);
		// Zero or negative durability marks the obstacle for removal within this same call.
		if(durability<=0)
		{
			onDestroy=true;
		}
		if (!onDestroy){
			if (Level.onPlay){
				// Durability starts at nFrames, so an intact obstacle shows frame 0; with nFrames
				// 3 and durability 1 the frame is 2.
				defaultFrame=nFrames-durability;
			}
		}
		else
		{
			// Unlike stone and wood, destruction here adds nothing to the level's obstacle count
			// or score.
			SoundSystem.SOUND_ON_BRICK_DESTROY.play();
			destroyObstacle();
		}
	}

	//Quadrilateral from four corner points
	static public void createObstacle(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy)
	{
		ObstacleRubber gameObject = new ObstacleRubber();
		ArrayList<Point> contour = new ArrayList<Point>();
		// Restitution 1 makes rubber the bounciest material; this variant uses density 0.5, where
		// the image and circle variants use 1.5.
		gameObject.restitution=1f;
		gameObject.friction=0.9f;
		gameObject.isCrushable=true;
		gameObject.density=0.5f;
		
		contour.add(new Point(ax,ay));
		contour.add(new Point(bx,by));
		contour.add(new Point(cx,cy));
		contour.add(new Point(dx,dy));
		
		gameObject.loadImage("rubber_rect1",contour);
		gameObject.setShape(contour, false, false);
		// The object is registered under its box2dId only after setShape, and its mass is read
		// back from Box2d rather than computed here.
		Box2d.level.physicalGameObjects.add(gameObject.box2dId, gameObject);
		gameObject.mass = Box2d.getMass(gameObject.box2dId);
		// Both damage and durability take the frame count, replacing the constructor's durability
		// of 1.
		gameObject.damage = gameObject.durability = gameObject.nFrames;
	}
	
//	Quadrilateral from four corner points, with image and angle
	static public void createObstacle(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, String pathImage, float angle)
	{
		ObstacleRubber gameObject = new ObstacleRubber();
		ArrayList<Point> contour = new ArrayList<Point>();
		gameObject.restitution=1f;
		gameObject.friction=0.9f;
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
		ObstacleRubber gameObject = new ObstacleRubber();
		ArrayList<Point> contour = new ArrayList<Point>();
		gameObject.restitution=1f;
		gameObject.friction=0.9f;
		gameObject.isCircle=true;
		gameObject.isCrushable=true;
		gameObject.density=1.5f;
		// The single contour point is the centre; radius is also the offset draw uses to place the
		// bitmap.
		gameObject.radius = radius;
		
		contour.add(new Point(ax,ay));
		
		gameObject.loadImage("rubber_circle1",contour);
		gameObject.setShape(contour, false, false);
		Box2d.level.physicalGameObjects.add(gameObject.box2dId, gameObject);
		gameObject.mass = Box2d.getMass(gameObject.box2dId);
		gameObject.damage = gameObject.durability = gameObject.nFrames;
	}

	//Triangle from three corner points, with image and angle
	static public void createObstacle(int ax, int ay, int bx, int by, int cx, int cy, String pathImage, float angle)
	{
		ObstacleRubber gameObject = new ObstacleRubber();
		ArrayList<Point> contour = new ArrayList<Point>();
		// Only the triangle variant uses restitution 0.9 instead of 1.
		gameObject.restitution=0.9f;
		gameObject.friction=0.9f;
		gameObject.isCrushable=true;
		gameObject.density=1.5f;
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
