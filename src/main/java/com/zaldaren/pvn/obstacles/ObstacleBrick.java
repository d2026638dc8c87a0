/*
 * Brick obstacle that loses one durability point for each hard enough collision and is removed
 * when none is left. OnCollision checks each contact force against a threshold chosen by the other
 * body's kind. update first lets the inherited logic pay score for lost durability. It then either
 * tears the brick down and records it in the current level's stats, or advances the damage frame.
 * The static factories build rectangle, triangle and circle bodies, register them in the level
 * list and set durability to the number of loaded frames.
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

public class ObstacleBrick extends Obstacle {
	
	public float landscapeKill;
	/**
	 * Force of the most recent contact that matched one of the kind checks in OnCollision.
	 */
	public float collisionForce;

	public ObstacleBrick() {
		isPlayerPenetratable=true;
		landscapeKill=3.23f/(this.density/100);
		this.collisionForce = 0f;
		score=100;
		durability = 1;
		
		type=ObstacleTypes.BRICK;
	}
	@Override
	public void OnCollision(PhysicalGameObject obj,float force) {
		super.OnCollision(obj, force);
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE))
		{
			collisionForce = force;
			// Landscape and full-size panda contacts need a force above 7, ninjas and other
			// obstacles above 6. A force of 6.5 from a ninja costs a point, but the same force
			// from the ground doesn't. Each passing contact removes exactly one point, however
			// strong it is.
			if (collisionForce > 7f) {
				if(MainMenuScreen.showLogKillObj)Log.i("", "--------------kill----------------s");
				durability--;
				SoundSystem.SOUND_ON_BRICK_HIT.play();
			}
		}
		
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS))
		{
			collisionForce = force;
			if (collisionForce > 6f) {
				if(MainMenuScreen.showLogKillObj)Log.i("", "--------------kill----------------s");
				durability--;
				SoundSystem.SOUND_ON_BRICK_HIT.play();
			}
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE))
		{
			collisionForce = force;
			if (collisionForce > 6f) {
				if(MainMenuScreen.showLogKillObj)Log.i("", "--------------kill----------------s");
				durability--;
				SoundSystem.SOUND_ON_BRICK_HIT.play();
			}
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA))
		{
			// PandaMini contacts never damage a brick.
			if(!(obj instanceof PandaMini)){
				collisionForce = force;
				if (collisionForce > 7f) {
					if(MainMenuScreen.showLogKillObj)Log.i("", "--------------kill----------------s");
					durability--;
					SoundSystem.SOUND_ON_BRICK_HIT.play();
				}
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		float angle = Box2d.getAngle(this.box2dId);
		float dx = Box2d.getX(this.box2dId);
		float dy = Box2d.getY(this.box2dId);

		int nFrame = getCurrentFrame();

		canvas.save();
		int angleInDegree = (int) (angle * 180 / (float) Math.PI);
		if (angleInDegree != 0)
			canvas.rotate(angle * 180 / (float) Math.PI,
					dx * 100f + Camera.currentPosition3.x,
					dy * 100f - Camera.currentPosition.y);
		
		canvas.drawBitmap(frames[nFrame], dx * 100f
				- this.radius + Camera.currentPosition3.x, dy
				* 100f - this.radius
				- Camera.currentPosition.y , paint);
		if(MainMenuScreen.showLog)Log.i("-","Brick angle="+String.valueOf(angle)+" dx="+String.valueOf(dx * 100f
				- this.radius + Camera.currentPosition3.x)+" dy="+String.valueOf(dy
				* 100f - this.radius
				- Camera.currentPosition.y));
		canvas.restore();
		super.draw(canvas, paint);
	}
	@Override
	public void update(long delta)
	{
		// This must run before the destroy check: when onDestroy is set, the base update pays out
		// all remaining durability as points before destroyObstacle runs.
		super.update(delta);
		
		// Collisions can push durability below zero, so this uses <= rather than ==.
		if(durability<=0)onDestroy=true;
		if(onDestroy){
			SoundSystem.SOUND_ON_BRICK_DESTROY.play();
			super.crushObstacle(this);
			destroyObstacle();
			// Counts the destroyed brick and adds its per-point score to the current level's
			// stored record. This is separate from Level.score, which the base update already
			// raised.
			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).obstacles++;
			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).score+=score;
			
		}
		else if(Level.onPlay)
		{
			// Frames advance as durability drops: with 3 frames, durability 3 shows frame 0 and
			// durability 1 shows frame 2.
			defaultFrame=nFrames-durability;
		}
		else if(Level.onLost)
		{
			
		}
	}
	
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3,
			int y3, int x4, int y4) {
		ObstacleBrick obstacle = new ObstacleBrick();
		ArrayList<Point> vertices = new ArrayList<Point>();

		obstacle.restitution = 0.01f;
		obstacle.friction = 0.9f;
		obstacle.isCrushable=true;
		obstacle.density = 2f;

		vertices.add(new Point(x1, y1));
		vertices.add(new Point(x2, y2));
		vertices.add(new Point(x3, y3));
		vertices.add(new Point(x4, y4));

		obstacle.loadImage("brick_rect1", vertices);
		obstacle.setShape(vertices, false, false);
		Box2d.level.physicalGameObjects.add(obstacle.box2dId,
				obstacle);
		obstacle.mass=Box2d.getMass(obstacle.box2dId);
		// Durability equals the frame count only after loadImage. damage is set to match, so the
		// first update owes nothing.
		obstacle.damage=obstacle.durability=obstacle.nFrames;
	}
	
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3,
			int y3, int x4, int y4,String img,float angle) {
		ObstacleBrick obstacle = new ObstacleBrick();
		ArrayList<Point> vertices = new ArrayList<Point>();

		obstacle.restitution = 0.01f;
		obstacle.friction = 0.9f;
		obstacle.isCrushable=true;
		obstacle.density = 2f;
		// The given angle is stored on the object before its body is built.
		obstacle.angle=angle;
		vertices.add(new Point(x1, y1));
		vertices.add(new Point(x2, y2));
		vertices.add(new Point(x3, y3));
		vertices.add(new Point(x4, y4));

		obstacle.loadImage(img, vertices);
		obstacle.setShape(vertices, false, false);
		Box2d.level.physicalGameObjects.add(obstacle.box2dId,
				obstacle);
		obstacle.mass=Box2d.getMass(obstacle.box2dId);
		obstacle.damage=obstacle.durability=obstacle.nFrames;
	}
	
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3,
			int y3,String img,float angle) {
		ObstacleBrick obstacle = new ObstacleBrick();
		ArrayList<Point> vertices = new ArrayList<Point>();

		obstacle.restitution = 0.01f;
		obstacle.friction = 0.9f;
		obstacle.isCrushable=true;
		// Triangles get a lighter density of 0.5, against 2 for the other brick shapes.
		obstacle.density = 0.5f;
		obstacle.angle=angle;

		vertices.add(new Point(x1, y1));
		vertices.add(new Point(x2, y2));
		vertices.add(new Point(x3, y3));
		

		obstacle.loadImage(img, vertices);
		obstacle.setShape(vertices, false, false);
		Box2d.level.physicalGameObjects.add(obstacle.box2dId,
				obstacle);
		obstacle.mass=Box2d.getMass(obstacle.box2dId);
		obstacle.damage=obstacle.durability=obstacle.nFrames;
	}

	public static void createObstacle(int x, int y, int r) {
		ObstacleBrick circle = new ObstacleBrick();
		ArrayList<Point> vertices = new ArrayList<Point>();

		circle.restitution = 0.01f;
		circle.friction = 0.9f;
		circle.isCircle = true;
		circle.isCrushable=true;
		circle.density = 2f;

		// For circles the single vertex is the centre and r is the radius.
		circle.radius = r;
		vertices.add(new Point(x, y));

		circle.loadImage("brick_circle1", vertices);
		circle.setShape(vertices, false, false);
		Box2d.level.physicalGameObjects.add(circle.box2dId,
				circle);
		circle.mass=Box2d.getMass(circle.box2dId);
		circle.damage=circle.durability=circle.nFrames;
	}
}
