/*
 * Turns a destroyed physical object into a burst of debris. createParticleExplosion sizes the
 * burst from the object's area and borrows that many particles from the shared pool. It scatters
 * them over the object's shape at its current Box2d position and angle, picks a crush sprite by
 * obstacle type, and adds the effect to the level's game objects. update() then steps the
 * particles on a fixed time slice until the lifetime runs out, at which point it returns them to
 * the pool and removes itself.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.zaldaren.pvn.obstacles.ObstacleBrick;
import com.zaldaren.pvn.obstacles.ObstacleClay;
import com.zaldaren.pvn.obstacles.ObstacleGlass;
import com.zaldaren.pvn.obstacles.ObstacleStone;
import com.zaldaren.pvn.obstacles.ObstacleWood;

public class ParticleExplosion extends GameObject {

	Particle[] mParticles;
	Point emmiterPosition = new Point();
	float objectSquare;
	float objAngle;

	int count;
	int lifetime;
	
	int time;
	
	static final int TIME_TO_UPDATE = 10;
	static final int COUNT_MULTIPLIER = 80;
		
	@Override
	public void draw(Canvas canvas, Paint paint) {			
		for (int i=0; i<count; i++){ 	
			mParticles[i].draw(canvas, paint);							
		}						
	}
	
	/**
	 * One particle per 80 square units, with a minimum of one: a 40 by 20 rectangle gives 10, and
	 * a circle of radius 10 gives 3.
	 */
	public void getCountFromSize(PhysicalGameObject pGO){
				
		if (pGO.isCircle){
			objectSquare = (float) (Math.PI * pGO.radius * pGO.radius);
		} else {
			objectSquare = pGO.width * pGO.height;
		}

		count = (int) (objectSquare / COUNT_MULTIPLIER);
		if (count <= 0){
			count = 1;
		}   
				
	}
	
	
		
	public static void createParticleExplosion (PhysicalGameObject pGO){

		ParticleExplosion pEffect = new ParticleExplosion();
		pEffect.getCountFromSize(pGO);
			
		pEffect.mParticles = ParticleSystem.allocateParticles(pEffect.count);
		
		// When the pool cannot supply every particle, nothing is added and no effect appears.
		if (pEffect.mParticles != null){
			pEffect.emmiterPosition.set ((int)(Box2d.getCenterX (pGO.box2dId) * 100), 
											(int)(Box2d.getCenterY (pGO.box2dId) * 100));
			// Converts the Box2d angle from radians to the degrees that setSpread expects.
			pEffect.objAngle = (float) (Box2d.getAngle (pGO.box2dId) * 180 / Math.PI); 
	
			for (int i=0; i<pEffect.count; i++){
		
				pEffect.mParticles[i].setOffset (pEffect.emmiterPosition);
				pEffect.mParticles[i].setSpread(pGO, pEffect.objAngle);
				pEffect.mParticles[i].setDirection();
				pEffect.mParticles[i].setGravity(0.3f, 0.3f);
				pEffect.mParticles[i].setSpeed(2f, 3f);
				pEffect.mParticles[i].setRotation(0, 359);
				pEffect.mParticles[i].setSize(0.7f, 1.5f);
				pEffect.mParticles[i].setScaleSpeed(0.05f, 0.1f);
		
				if (pGO instanceof ObstacleBrick)pEffect.mParticles[i].setSprite(Textures.obstacleCrush[0]);
				if (pGO instanceof ObstacleGlass)pEffect.mParticles[i].setSprite(Textures.obstacleCrush[1]);
				if (pGO instanceof ObstacleWood)pEffect.mParticles[i].setSprite(Textures.obstacleCrush[2]);
				if (pGO instanceof ObstacleStone)pEffect.mParticles[i].setSprite(Textures.obstacleCrush[3]);
				if (pGO instanceof ObstacleClay)pEffect.mParticles[i].setSprite(Textures.obstacleCrush[4]);
		
						
				pEffect.mParticles[i].setSpin(-2f, 2f);
				pEffect.mParticles[i].setRadialAcceleration(-0.5f, 0.5f);
						
		
			}
			pEffect.lifetime = 2000;
			pEffect.time = 0;	
			Box2d.level.gameObjects.add(pEffect);
		
		}											 
	}
	
				
	@Override
	public void update(long eTime) {
		// Particles advance only once more than 10 time units have built up, and each call runs at
		// most one step and subtracts 10. With 16-unit frames, the first call only accumulates
		// time and later calls step. The lifetime drops by that call's eTime on each step.
		if (time > TIME_TO_UPDATE){
			if (lifetime > 0){				
				for (int i=0; i<count; i++){					
					mParticles[i].update(eTime);				
				}				
			} else {			
				ParticleSystem.freeParticles(mParticles, count);
				Box2d.level.gameObjects.remove(this);
				
			}
			lifetime -= eTime;
			time -= TIME_TO_UPDATE;
		}
		time += eTime;
	}	

}
