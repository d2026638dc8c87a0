/*
 * Small circular bomb that destroys itself and any ninja or non-bomb obstacle it touches, and
 * flags itself on hitting the landscape. ObstacleBox spawns it through createObstacle, which
 * returns the body id so the caller can push it. Once the bomb is flagged, the next update plays a
 * sound, shows the bomb effect and removes the body and its list slot.
 */
package com.zaldaren.pvn.obstacles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.SpecialEffect;
import com.zaldaren.pvn.Textures;
import com.zaldaren.pvn.TypeDinamicalObjects;

import java.util.ArrayList;

public class ObstacleBomb extends Obstacle{
	
	public ObstacleBomb()
	{
		isPlayerPenetratable = true;
		
		fixedRotation = true;
		// score, durability and the default damage are all 0, so the inherited update returns
		// early and a bomb never awards points.
		score=0;
		durability = 0;
	}
	
	@Override
	public void OnCollision(PhysicalGameObject obj,float force) {
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS))
		{
			ability(obj);
		}
		// Other bombs are skipped, so bombs spawned together don't destroy each other.
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE))if(!(obj instanceof ObstacleBomb))
		{
			ability(obj);
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA))
		{
			
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE))
		{
			this.onDestroy=true;
		}
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		float angle = Box2d.getAngle(box2dId);
		float dx = Box2d.getX(box2dId);
		float dy = Box2d.getY(box2dId);

		canvas.save();
		// The int cast truncates, so rotation only happens at a full degree or more. The pivot is
		// the body centre in screen pixels: metres times 100 plus the camera offset.
		int angleInDegree = (int) (angle * 180 / (float) Math.PI);
		if (angleInDegree != 0)
			canvas.rotate(angle * 180 / (float) Math.PI,
					dx * 100f + Camera.currentPosition3.x,
					dy * 100f - Camera.currentPosition.y);
		canvas.drawBitmap(frames[0], dx * 100f
				- this.radius + Camera.currentPosition3.x, dy
				* 100f - this.radius
				- Camera.currentPosition.y, paint);

		canvas.restore();
	}
	@Override
	public void update(long delta)
	{
		if(onDestroy){
			SoundSystem.SOUND_ON_BRICK_DESTROY.play();
			SpecialEffect.createSpecialBomb(this);
			Box2d.destroyGameObject(this.box2dId);
			Box2d.level.physicalGameObjects.set(
					Box2d.level.physicalGameObjects.indexOf(this), null);
		}
		else if(Level.onPlay)
		{
		}
		super.update(delta);
	}
	
	public void ability(PhysicalGameObject obj)
	{
		obj.onDestroy=true;
		this.onDestroy=true;
	}
	
	public static int createObstacle(PhysicalGameObject obj,int dX,int dY)
	{
		ObstacleBomb ninja=new ObstacleBomb();
		ArrayList<Point> vertices=new ArrayList<Point>();
		ninja.typeDinamicalObjects=TypeDinamicalObjects.OBSTACLE;
		ninja.isCircle=true;
		
		// The bomb is placed at the source body's centre, converted to pixels, plus the given
		// offset.
		vertices.add(new Point((int)(Box2d.getCenterX(obj.box2dId)*100+dX),(int)(Box2d.getCenterY(obj.box2dId)*100)+dY));
		ninja.radius=5f;
		
		ninja.frames = new Bitmap[1];
		ninja.nFrames=1;
		ninja.frames[0]=Textures.effects[1];
		ninja.setShape(vertices,false,false);
		Box2d.level.physicalGameObjects
		.add(ninja.box2dId, ninja);
		ninja.mass=Box2d.getMass(ninja.box2dId);
		// Returning the id lets the caller apply a starting force.
		return ninja.box2dId;
	}
}
