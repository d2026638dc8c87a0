/*
 * A circular physics ninja loses health from hard impacts and changes texture as it weakens. Once
 * dead, it waits two seconds before it scores and removes itself. OnCollision lowers health by
 * impulse bands that depend on the kind of object hit. update marks the ninja destroyed at zero
 * health or past a right-hand bound, swaps textures between tiers and plays idle sounds while it
 * is on screen. checkDeadPanda, called first in each update, does the delayed scoring, removal and
 * end-of-level check. createNinja builds the body and registers it in the level list.
 */
package com.zaldaren.pvn.ninjas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.EffectStars;
import com.zaldaren.pvn.GameParameters;
import com.zaldaren.pvn.GravityThread;
import com.zaldaren.pvn.GravityView;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.Point_system;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.SpecialEffect;
import com.zaldaren.pvn.Textures;
import com.zaldaren.pvn.TypeDinamicalObjects;
import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.ArrayList;

public class NinjaNormal extends Ninja{
	/**
	 * Impulse of the most recent counted collision.
	 */
	public float collisionForce=0;
	/**
	 * Latches so the death setup in update runs once.
	 */
	private boolean effect;
	/**
	 * Milliseconds since the last idle-sound check; timetowait is the delay before the next one,
	 * and it starts at 0.
	 */
	int time;
	int timetowait;
	/**
	 * Milliseconds accumulated since onDestroy became true.
	 */
	int timeToDie=0;
	/**
	 * Set to a random value from 1 to 6 at creation.
	 */
	int mSound;
	
	public NinjaNormal(){
		
		isPlayerPenetratable=true;
		effect=false;
		// Multiplier per health point lost when points are computed in checkDeadPanda.
		score=1000;		
	}
	
	@Override
	public void OnCollision(PhysicalGameObject o, float impulse) {
		GravityThread.testcolint=Box2d.getX(box2dId);
		// Against another ninja, every band above 7 costs 3 health. Health can go below zero: a
		// ninja with 1 health drops to -2, and update treats that as dead.
		if (o.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS)){
			collisionForce=impulse;
			if (collisionForce>11){
				if (health>0){
					health-=3;
					setStunnedAnimationSequence();
				}
			} else if (collisionForce>9){
				if (health>0){
					health-=3;
					setStunnedAnimationSequence();
				}
			} else if (collisionForce>7){
				if (health>0){
					health-=3;
					setStunnedAnimationSequence();
				}
			}
		}
		// Obstacle hits first stop the spin, then cost 3, 2 or 1 health above 11, 9 or 7. An
		// impulse of exactly 7 costs nothing.
		if (o.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE)){
			Box2d.stopAngularVelocity(box2dId);
			collisionForce=impulse;
			if (collisionForce>11){
				if (health>0){
					health-=3;
					setStunnedAnimationSequence();
				}
			} else if (collisionForce>9){
				if (health>0){
					health-=2;
					setStunnedAnimationSequence();
				}
			} else if (collisionForce>7){
				if (health>0){
					health-=1;
					setStunnedAnimationSequence();
				}
			}
		}
		// Pandas need harder hits: an impulse of 16 falls in the 15 band and costs 2.
		if (o.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA)){
			collisionForce=impulse;
			if (MainMenuScreen.showLogScore)
			Log.i("collisionforce", ""+collisionForce);
			if (collisionForce>20){
				if (health>0){
					health-=3;
					setStunnedAnimationSequence();
				}
			} else if (collisionForce>15){
				if (health>0){
					health-=2;
					setStunnedAnimationSequence();
				}
			} else if (collisionForce>10){
				if (health>0){
					health-=1;
					setStunnedAnimationSequence();
				}
			}
		}
		// Landscape hits stop the spin and use bands of 16, 13 and 10.
		if (o.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE)){
			Box2d.stopAngularVelocity(box2dId);
			collisionForce=impulse;
			if (collisionForce>16){
				if (health>0){
					health-=3;
					setStunnedAnimationSequence();
				}
			} else if (collisionForce>13){
				if (health>0){
					health-=2;
					setStunnedAnimationSequence();
				}
			} else if (collisionForce>10){
				if (health>0){
					health-=1;
					setStunnedAnimationSequence();
				}
			}
		}
	}
	
	/**
	 * Does nothing until onDestroy is set, then adds dt each call and acts once more than 2000 ms
	 * have passed.
	 */
	public void checkDeadPanda(float dt){
		if(onDestroy){
			timeToDie+=dt;
			if(timeToDie>2000){				
				// Update forces health to 0 at death, so this pays for the remaining tier. A
				// strong ninja (damage 3) killed outright gives (3-0)*1000=3000. If it had already
				// dropped to tier 2, damage is 2 and this gives 2000.
				int point=(damage-health)*score;
				if (MainMenuScreen.showLogScore)
					Log.i("--", ""+TypeDinamicalObjects.NINJAS+":"+point);				
		
				Level.score+=point;
				// The level record gets the flat score (1000), not point.
				GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).score+=score;
				
				
				// Plays one of four destroy sounds at random.
				SoundSystem.SOUND_ON_NINJA_DESTROY[Box2d.random.nextInt(4)].play();
			
				Point_system.createPoints(NinjaNormal.this,point);
				SpecialEffect.createSmoke2(NinjaNormal.this);
				Box2d.destroyGameObject(box2dId);
				
				// Counts a killed ninja on the current level record.
				GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).ninjas++;
				
				//dead Ninja and levels
				Box2d.level.livesDisapearedNinja--;
				if (MainMenuScreen.showLogLoadLevel)
				Log.i("-", "livesDisapearedNinja="+Box2d.level.livesDisapearedNinja);
				// The slot is set to null instead of removed, so later entries keep their
				// positions in the list.
				Box2d.level.physicalGameObjects.set(Box2d.level.physicalGameObjects.indexOf(this),null);
				
				// Runs after livesDisapearedNinja has been decremented, so the check sees this
				// ninja as gone.
				Box2d.level.checkEndLevel();	
			}
		}
	}

	@Override
	public void update(long dt) {
		checkDeadPanda(dt);
		// Body x times 100 gives pixels. For example, with center 1000 and a width of 800, the
		// ninja dies once its pixel x plus 20 exceeds 1400.
		if(Box2d.getCenterX(box2dId)*100.0f+20  > Level.center + GravityView.mWidth/2 )
		{
			health=0;
		}	
		
		time+=dt;
        // Nothing in this class clears onDestroy once it is set.
        if (health<=0)
              onDestroy=true;
        
        // Death setup: normal texture, health pinned to 0, stunned animation and stars, guarded by
        // effect.
        if(onDestroy && !effect)
        {	
        	if(frames!=Textures.ninjanormal){
    			frames=Textures.ninjanormal;
    		}
        	health=0;
        	setStunnedAnimationSequence();
        	EffectStars.createStars(this);
        	effect=true;
        } else {
        	if(Level.onPlay){
        		// A tier drops only after the current animation has stopped. Going from strong to
        		// 2 health switches to the reinforced texture, passes (3-2)*1000=1000 to
        		// createPoints and sets damage to 2.
        		if(health==2&&damage==3&&!isAnimationPlaying){
        			frames=Textures.ninjareinforced;
        			setWaitingAnimationSequence();
        			Point_system.createPoints(NinjaNormal.this,(damage-health)*1000);
        			damage=2;
        		}
        		// Also covers strong to 1 directly: (3-1)*1000=2000 is passed, and damage becomes
        		// 1.
        		if(health==1&&damage>=2&&!isAnimationPlaying){
        			frames=Textures.ninjanormal;
        			setWaitingAnimationSequence();
        			Point_system.createPoints(NinjaNormal.this,(damage-health)*1000);
        			damage=1;
        		}
        	
        		// When the wait expires and the ninja is horizontally on screen, picks a new wait
        		// of 2000 to 6999 ms and plays one of six sounds. time resets either way.
        		if(time>=timetowait){
        			if(-Camera.currentPosition3.x<Box2d.getCenterX(box2dId)*100.0f 
        				&&(-Camera.currentPosition3.x+GravityView.mWidth)>Box2d.getCenterX(box2dId)*100.0f)
        			{
        				timetowait=Box2d.random.nextInt(5000)+2000;	        			
        			    SoundSystem.SOUND_ON_NINJA_WAITING[Box2d.random.nextInt(6)].play();
        			}
        			time=0;
        		}
	        }
        	if(Level.onLost){
        		
        	}
        }
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint){
		// Body coordinates times 100 give pixels; the camera x is added and the camera y is
		// subtracted.
		float angle=Box2d.getAngle(box2dId);
		float dx=Box2d.getCenterX(box2dId);
		float dy=Box2d.getCenterY(box2dId);
		int nFrame=getCurrentFrame();
		
		canvas.save();
		canvas.rotate((angle*180)/(float)Math.PI, dx*100.0f+Camera.currentPosition3.x, dy*100.0f-Camera.currentPosition.y);
		
		// The bitmap is offset by 1.45 radii, 27.55 px at radius 19, which centres it on the body.
		canvas.drawBitmap(frames[nFrame], dx*100.0f-radius*1.45f+Camera.currentPosition3.x, dy*100.0f-radius*1.45f-Camera.currentPosition.y, paint);
	
		if (MainMenuScreen.showLog)
		Log.i("-", "NinjaNormal angle="+String.valueOf(angle)+" dx="+String.valueOf(dx*100.0f-radius+Camera.currentPosition3.x)+" dy="+String.valueOf(dy*100.0f-radius*1.45f-Camera.currentPosition.y));
		canvas.restore();
	}
	
	/**
	 * cx and cy are pixel coordinates, and the shape is a single centre point.
	 */
	public static void createNinja(int cx,int cy,int health) {
		NinjaNormal o=new NinjaNormal();
		o.typeDinamicalObjects=TypeDinamicalObjects.NINJAS;
		o.isCircle=true;
		o.restitution=0.1f;
		o.friction=0.3f;
		o.radius=19.f;
		o.density=1.5f;
		ArrayList<Point> shape=new ArrayList<Point>();		
		shape.add(new Point(cx, cy));
		o.nFrames=8;
		// Any health other than 1, 2 or 3 leaves frames null and the ninja's health 0, so the
		// ninja dies on its first update.
		if(health==3){
			o.frames=Textures.ninjastrong;
			o.damage=health;
			o.health=health;
		
		}
		if(health==2){
			o.frames=Textures.ninjareinforced;
			o.damage=health;
			o.health=health;
		}
		if(health==1){
			o.frames=Textures.ninjanormal;
			o.damage=health;
			o.health=health;
		}
		o.setWaitingAnimationSequence();
		// Each ninja created here is matched by one decrement in checkDeadPanda.
		Box2d.level.livesDisapearedNinja++;
		o.fixedRotation=false;
		o.setShape(shape, false, false);
		// Registers the object at its body id in the same list that checkDeadPanda later nulls.
		Box2d.level.physicalGameObjects.add(o.box2dId, o);
		o.mass=Box2d.getMass(o.box2dId);
		o.mSound=Box2d.random.nextInt(6)+1;		
		
	}
}
