/*
 * Panda variant whose ability boosts it along its current heading once per flight. It is built as
 * a bullet-flagged circle of radius 15 with the super texture and drawn rotated with the body. The
 * shared death and distance checks remove it.
 */
package com.zaldaren.pvn.pandas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.Textures;
import com.zaldaren.pvn.TypeDinamicalObjects;
import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.ArrayList;

public class PandaAccelerate extends Panda {
	
	@Override
	public void OnCollision(PhysicalGameObject obj, float force) {
		super.OnCollision(obj, force);
		
		// The first collision of the registered player body ends the flight, starts the death
		// timer and clears the registration, so later hits skip this block.
		if(Box2d.level.playerObjectIndex!=-1){
		if (!isDying) {
		if(box2dId
				==Box2d.level.physicalGameObjects.get(Box2d.level.playerObjectIndex).box2dId){
			
			Level.onFly = false;
			
			isDying=true;
			Box2d.level.playerObjectIndex=-1;
			
			
		}
	}
	}
		// Hitting landscape stops the spin and plays the hit sound.
		if (obj.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE)) {
			Box2d.stopAngularVelocity(box2dId);
			SoundSystem.SOUND_ON_PANDA_HIT.play();
			if(MainMenuScreen.showLogLoadLevel){
			float x = Box2d.getX(box2dId);
			float y = Box2d.getY(box2dId);
			Log.i("-","x="+String.valueOf(x * 100)+" y="+String.valueOf(y * 100)) ;}        	
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS)) {
			SoundSystem.SOUND_ON_PANDA_HIT.play();
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE)) {
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA)) {
		}

	}

	@Override
	public void ability() {
		// The force is 18 times the current velocity, so a velocity of (2, -1) gives a force of
		// (36, -18). Clearing trick then blocks any second use.
		if (trick) {
			SoundSystem.SOUND_ON_ABILITY.play();
			float k1 = Box2d.getLinearVelocityX(box2dId);
			float k2 = Box2d.getLinearVelocityY(box2dId);
			Box2d.applyForceToCenter(box2dId, k1 * 18, k2 * 18);
			trick = false;
		}

	}
	@Override
	public void draw(Canvas canvas, Paint p) {
		float angle = Box2d.getAngle(box2dId);
		float x = Box2d.getX(box2dId);
		float y = Box2d.getY(box2dId);
		int nFrame = getCurrentFrame();
		canvas.save();
		// The body angle is converted to degrees and the canvas is turned about the body centre in
		// screen space. The bitmap's corner sits radius + 10 (25) up and left of that centre.
		canvas.rotate(angle * 180 / (float) Math.PI, x * 100 + Camera.currentPosition3.x, y * 100 - Camera.currentPosition.y);
		canvas.drawBitmap(frames[nFrame], x * 100 - (radius + 10) + Camera.currentPosition3.x, y * 100
				- (radius + 10) - Camera.currentPosition.y, p);
		canvas.restore();
	}
	public static void createPanda(int RawX, int RawY) {
		PandaAccelerate panda = new PandaAccelerate();
		panda.typeDinamicalObjects=TypeDinamicalObjects.PANDA;
		panda.isCircle=true;
		panda.isBullet=true;
		panda.restitution=.1f;
		panda.friction=5.85f;
		panda.radius=15f;
		panda.density=Panda.MAX_DENSITY;
		ArrayList<Point> shape = new ArrayList<Point>();
		shape.add(new Point(RawX, RawY));
		panda.setShape(shape,false,false);
		panda.frames=Textures.pandaSuper;
		panda.nFrames = 8;
		// The object list is indexed by body id, so the panda goes in at its own id. Its mass is
		// read back after setShape.
		Box2d.level.physicalGameObjects.add(panda.box2dId, panda);
		panda.mass=Box2d.getMass(panda.box2dId);
		Box2d.level.playerObjectIndex = panda.box2dId;
		Camera.setTarget(panda);

	}
	public static void launchPanda(int RawX, int RawY) {
		createPanda(RawX, RawY);
		Box2d.applyForceToCenter(Box2d.level.playerObjectIndex, Box2d.getMass(Box2d.level.playerObjectIndex) * forceX, Box2d.getMass(Box2d.level.playerObjectIndex) * forceY );

	}
	@Override
	public void update(long dt) {
		// The death and distance checks run before the base update.
		checkDeadPanda(dt);
	
		checkDistance();
        
		super.update(dt);
	}
   
}
