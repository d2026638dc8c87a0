/*
 * Models one pooled sprite particle. Its setters draw random starting values from Box2d.random
 * within given ranges, setSpread places it and marks it alive, and each update step moves, shrinks
 * and spins it until its size falls below zero. Instances are reused through ParticleSystem, so
 * each field keeps its old value until a setter overwrites it.
 */
package com.zaldaren.pvn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

public class Particle {

	PointF position = new PointF();
	Point positionOffset = new Point();
	float vecX, vecY;
	float size, scaleSpeed;	
	float angle, rotationSpeed;
	float distance, speed;
	float gravity;
	float rotationSpeedAcceleration;
	float random, random2;

	int ParticleLife;
	public boolean free = true;
	boolean alive, isScalable, isRotatable;
	Bitmap frame;
	
	boolean SizeVariation;
	boolean GravityVariation;
	boolean SpinVariation;
	
	int k;
	
	Particle() {

	}

	public int getSign(float num){
		return ((num<0)?-1:1);
	}
	
	/**
	 * Scaling and rotation pivot 3 pixels right of and below the particle's screen position, and
	 * save/restore keeps these transforms from affecting the next draw.
	 */
	public void draw(Canvas canvas, Paint p){					
		if (alive){
										
			canvas.save();
			if (isScalable) canvas.scale (size, size, position.x + 3 + (int) Camera.currentPosition3.x, position.y + 3 - (int) Camera.currentPosition.y);			
			if (isRotatable) canvas.rotate (angle, position.x + 3 + (int) Camera.currentPosition3.x, position.y + 3 - (int) Camera.currentPosition.y);
	
			canvas.drawBitmap (frame, position.x + (int) Camera.currentPosition3.x, position.y - (int) Camera.currentPosition.y, p);
			canvas.restore ();		
												
			}							
	}
	
	/**
	 * Produces a unit vector from the offset point to the particle, so particles fly outward; a
	 * particle 3 to the right and 4 below has distance 5 and vector (0.6, 0.8).
	 */
	public void setDirection(){
		float difX = position.x - positionOffset.x;
		float difY = position.y - positionOffset.y;
		distance = (float) Math.sqrt(difX*difX + difY*difY);

		vecX = difX / distance;
		vecY = difY / distance;

	}
	
	public void setGravity(float minGravity, float maxGravity){		
		gravity = minGravity + (maxGravity - minGravity) * Box2d.random.nextFloat();
		// Resets the step counter that update() multiplies by gravity; a pooled particle would
		// otherwise keep the count from its last use.
		k=0;
	}
	
	public void setGravityVariation(boolean var){
		GravityVariation = var;
	}
	
	public void setOffset(Point offset){
		// Stores a reference, not a copy, so all particles given the same Point share it.
		positionOffset = offset;
	}
	
	public void setParticleLife(float minLife, float maxLife){
		ParticleLife = (int) (minLife + (maxLife - minLife) * Box2d.random.nextFloat());

	}
	public void setRadialAcceleration(float min, float max){
		rotationSpeedAcceleration = min + (max - min) * Box2d.random.nextFloat();
	}
	
	public void setRotation(float min, float max){
		angle = min + (max - min) * Box2d.random.nextFloat();

	}
	
	/**
	 * When size variation is off, which is the field's default, the maximum is used every time.
	 */
	public void setSize(float min, float max){
		if (SizeVariation){
			size = min + (max - min) * Box2d.random.nextFloat();
		} else {
			size = max;
		}
	}
	
	public void setSizeVariation(boolean var){
		SizeVariation = var;
	}

	public void setSpeed(float minSpeed, float maxSpeed){
		speed = minSpeed + (maxSpeed - minSpeed) * Box2d.random.nextFloat();
	}
	
	public void setScaleSpeed(float min, float max){
		scaleSpeed = min + (max - min) * Box2d.random.nextFloat();
	}
	
	public void setSpin(float min, float max){
		rotationSpeed = min + (max - min) * Box2d.random.nextFloat();
	}
	

	public void setSpinVariation(boolean var){
		SpinVariation = var ;
	}
	
	// places the particle at a random point inside the object's circle or rotated rectangle
public void setSpread(PhysicalGameObject pGO, float C_angle_object){
		
		random = Box2d.random.nextFloat();
		random2 = Box2d.random.nextFloat();
		
		
		if (pGO.isCircle){			
			position.x = (int) (positionOffset.x + Math.cos(2 * Math.PI * random2) * pGO.radius * random);
			position.y = (int) (positionOffset.y + Math.sin(2 * Math.PI * random2) * pGO.radius * random);								
		} else {		
			float particleZoneW = pGO.width;
			float particleZoneH = pGO.height; 
			
			// the object angle is given in degrees
			double alpha  = Math.toRadians(C_angle_object);

			// This rotates the local point (-w/2 + w*random, -h/2 + h*random2) by alpha; at alpha
			// 0 with w 40, h 20, random 0.5 and random2 0 it gives (0, -10).
			double x = (-Math.cos(alpha)*particleZoneW/2+Math.sin(alpha)*particleZoneH/2+(Math.cos(alpha)*particleZoneW*random-Math.sin(alpha)*particleZoneH*random2));
			double y = (-Math.sin(alpha)*particleZoneW/2-Math.cos(alpha)*particleZoneH/2+(Math.sin(alpha)*particleZoneW*random+Math.cos(alpha)*particleZoneH*random2));
			
			position.x = (int) (positionOffset.x + x);																																			
			position.y = (int) (positionOffset.y + y);		
			
		}
		
		
		alive = true;
		isRotatable = true;
		isScalable = true;
		
	}
		
	public void setSprite(Bitmap bitmap){
		frame = bitmap;											
	}		
			
	
	public void update(long eTime){

		if (alive){											
			position.x+=vecX*speed;
			// Adding gravity times the step count makes the fall speed up: with gravity 0.3 the
			// extra drops are 0, 0.3, 0.6 and so on.
			position.y+=vecY*speed+gravity*k;
			k++;
						
			if (isScalable){
				// With size 1.5 and scaleSpeed 0.05, the size goes negative after about 31 steps,
				// which ends the particle.
				size = size - scaleSpeed;
				if (size < 0) {
					alive = false;
				}
			} 
			
			if (isRotatable){				
				angle += rotationSpeed + rotationSpeedAcceleration*k;	
			}			
			
								
		}	
	}
	
	
	
}
