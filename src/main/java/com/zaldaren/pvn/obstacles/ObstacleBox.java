/*
 * Breakable box that, each time a full-size panda hits it, pays its score, shows an explosion and
 * throws four bombs outward. Durability starts equal to the frame count and each such hit removes
 * one point. update destroys the box at zero and otherwise picks the frame from the remaining
 * durability. Scoring happens directly in ability, because this update doesn't call the inherited
 * one.
 */
package com.zaldaren.pvn.obstacles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.SpecialEffect;
import com.zaldaren.pvn.TypeDinamicalObjects;
import com.zaldaren.pvn.pandas.PandaMini;

import java.util.ArrayList;

public class ObstacleBox extends Obstacle{
	
	public ObstacleBox() {
		isPlayerPenetratable = true;
		
		score = 100;
		durability = 1;
	}
	@Override
	public void OnCollision(PhysicalGameObject obj,float force) {
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS))
		{
			
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE))
		{
			
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA))
		{
			// PandaMini contacts are ignored. Any other panda contact costs one durability point,
			// whatever the force.
			if(!(obj instanceof PandaMini)){
				durability--;
				ability();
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

		canvas.restore();
	}
	@Override
	public void update(long delta)
	{
		if(durability<=0)onDestroy=true;
		if(onDestroy){
			SoundSystem.SOUND_ON_GLASS_DESTROY.play();
			SpecialEffect.createSpecial("effect_explosion_big01", 300, this);
			destroyObstacle();
			
		}
		else if(Level.onPlay)
		{
			// Frames run from last to first: with 3 frames, durability 3 shows frame 2 and
			// durability 1 shows frame 0.
			defaultFrame=durability-1;
		}
	}
	
	@Override
	public void ability()
	{
		Level.score+=score;
		SoundSystem.SOUND_ON_BRICK_DESTROY.play();
		SpecialEffect.createSpecial("effect_explosion_big01", 300, this);
		// Each bomb starts 10 pixels off centre on one diagonal and gets a 0.05 force in that same
		// direction, so the four spread apart.
		int id1=ObstacleBomb.createObstacle(this, 10, 10);
		Box2d.applyForceToCenter(id1, 0.05f, 0.05f);
		id1=ObstacleBomb.createObstacle(this, -10, -10);
		Box2d.applyForceToCenter(id1, -0.05f, -0.05f);
		id1=ObstacleBomb.createObstacle(this, 10, -10);
		Box2d.applyForceToCenter(id1, 0.05f, -0.05f);
		id1=ObstacleBomb.createObstacle(this, -10, 10);
		Box2d.applyForceToCenter(id1, -0.05f, 0.05f);
		Box2d.moveBodyOutside(this.box2dId);
	}
	
	public static void createObstacle(int x1, int y1, int x2, int y2, int x3,
			int y3, int x4, int y4) {
		ObstacleBox box = new ObstacleBox();
		ArrayList<Point> vertices = new ArrayList<Point>();

		box.restitution = 0.1f;
		box.friction = 0.9f;
		box.isCrushable = true;
		box.density = 1f;
		box.typeDinamicalObjects = TypeDinamicalObjects.OBSTACLE;

		vertices.add(new Point(x1, y1));
		vertices.add(new Point(x2, y2));
		vertices.add(new Point(x3, y3));
		vertices.add(new Point(x4, y4));
		box.loadImage("box1", vertices);
		box.setShape(vertices, false, false);
		Box2d.level.physicalGameObjects.add(box.box2dId, box);
		box.mass = Box2d.getMass(box.box2dId);
		// This is set after loadImage, which fills nFrames. It overrides the constructor's
		// durability of 1, so a box takes one hit per frame image.
		box.damage=box.durability=box.nFrames;
	}
}
