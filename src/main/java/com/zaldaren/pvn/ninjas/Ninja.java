/*
 * The base ninja game object keeps health, damage and score counters and two animation setups: a
 * looping idle sequence and a one-shot stunned sequence. Its collision, update and draw handlers
 * do nothing. The static createNinja maps a type name to a NinjaNormal with 1, 3 or 2 health. It
 * lowers the spawn y by the background height minus 320.
 */
package com.zaldaren.pvn.ninjas;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.TypeDinamicalObjects;

public class Ninja extends PhysicalGameObject {
	int health;
	int damage;
	int score;
	int level;
	
	public void setWaitingAnimationSequence(){
		animationSequence.clear();
		for (int i=0; i<4; i++){
			animationSequence.add(i);
		}
		animationSequence.add(2);
		animationSequence.add(1);
		animationSequence.add(0);
		
		repeatAnimation=true;
		isAnimationPlaying=true;
		frameLength=2000;
		// Backdates the start by 0 to 5 whole frames (0 to 10000 ms), so each ninja enters the
		// 7-frame idle loop at a random point.
		animationStartTime=System.currentTimeMillis()-Box2d.random.nextInt(6)*frameLength;
	}
	
	public void setStunnedAnimationSequence(){
		animationSequence.clear();
		animationSequence.add(4);
		animationSequence.add(5);
		animationSequence.add(6);
		animationSequence.add(7);
	
		
		repeatAnimation=false;
		isAnimationPlaying=true;
		// With repeat off, the sequence plays once; frame 7, its last frame, is set as the
		// default.
		defaultFrame=7;
		frameLength=500;
		animationStartTime=System.currentTimeMillis();
	}
	
	@Override
	public void OnCollision(PhysicalGameObject o, float impulse) {
		if (o.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS)){
			
		}
		if (o.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE)){
			
		}
		if (o.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA)){
			
		}
	}

	@Override
	public void update(long dt) {

	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {

	}
	
	public static void createNinja(String type,int x,int y){
		// For example, an 800-pixel background adds 480 to y.
		int height=Level.mBackgroundImage.getHeight()-320;
		// NinjaTypes.valueOf throws for a name that is not in the enum. NINJASMART matches none of
		// these checks and creates nothing.
		if(NinjaTypes.NINJANORMAL==NinjaTypes.valueOf(type))
		NinjaNormal.createNinja(x,height+y,1);
		if(NinjaTypes.NINJASTRONG==NinjaTypes.valueOf(type))
		NinjaNormal.createNinja(x,height+y,3);
		if(NinjaTypes.NINJAREINFORCED==NinjaTypes.valueOf(type))
		NinjaNormal.createNinja(x,height+y,2);
	}
}
