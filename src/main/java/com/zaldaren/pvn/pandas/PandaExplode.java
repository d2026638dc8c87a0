/*
 * Panda variant whose ability arms a three-second fuse; when it runs out, every other movable body
 * is pushed away with a strength that falls off with distance, and the panda takes itself out of
 * play. Before the ability is used, it is checked for leaving the level or dying like the other
 * pandas. Once the ability is used, those checks stop, and a five-second count removes it from the
 * level instead.
 */
package com.zaldaren.pvn.pandas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.Collisions;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.SpecialEffect;
import com.zaldaren.pvn.Textures;
import com.zaldaren.pvn.Timer;
import com.zaldaren.pvn.TypeDinamicalObjects;
import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.ArrayList;

public class PandaExplode extends Panda {
	/**
	 * Fuse length in milliseconds, counted down in update while explosion is true.
	 */
	int timer = 3000;
	boolean explosion = false;
	boolean showtimer = false;
	/**
	 * Cleared after the blast, so the spent body is no longer drawn.
	 */
	boolean draw = true;
	/**
	 * Milliseconds since the ability was used.
	 */
	int tick;

	@Override
	public void OnCollision(PhysicalGameObject obj, float force) {
		super.OnCollision(obj, force);
		// The first contact of the registered player body ends the flight and starts dying, as in
		// the other pandas.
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
		if (obj.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE)) {
			Box2d.stopAngularVelocity(box2dId);
			SoundSystem.SOUND_ON_PANDA_HIT.play();
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS)) {
			SoundSystem.SOUND_ON_PANDA_HIT.play();
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE)) {
		}
		if(obj.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA)) {
		}

	}

	public void draw(Canvas canvas, Paint p) {
		if (draw) {
			float angle = Box2d.getAngle(box2dId);
			float x = Box2d.getX(box2dId);
			float y = Box2d.getY(box2dId);
			int nFrame = getCurrentFrame();
			canvas.save();
			canvas.rotate(angle * 180 / (float) Math.PI, x * 100 + Camera.currentPosition3.x, y * 100 - Camera.currentPosition.y);
			// Unlike PandaAccelerate, the bitmap corner sits exactly radius from the centre.
			canvas.drawBitmap(frames[nFrame], x * 100 - radius+Camera.currentPosition3.x, y * 100
					- radius-Camera.currentPosition.y, p);
			canvas.restore();
			if (showtimer) {
				canvas.save();
				canvas.restore();
			}

		}
	}

	public static void createPanda(int RawX, int RawY) {
		PandaExplode panda = new PandaExplode();
		panda.typeDinamicalObjects=TypeDinamicalObjects.PANDA;
		panda.isCircle=true;
		panda.restitution=.1f;
		panda.friction=5.85f;
		panda.radius=15f;
		panda.density=Panda.MAX_DENSITY;
		ArrayList<Point> shape = new ArrayList<Point>();
		shape.add(new Point(RawX, RawY));
		panda.setShape(shape,false,false);
		panda.frames=Textures.pandaKamikaze;
		panda.nFrames=8;
		Box2d.level.physicalGameObjects.add(panda.box2dId, panda);
		panda.mass=Box2d.getMass(panda.box2dId);
		panda.tick=0;
		panda.draw = true;
		// trick starts false here, because for this panda false means the ability is still
		// available.
		panda.trick = false;
		Box2d.level.playerObjectIndex = panda.box2dId;
		Camera.setTarget(panda);

	}
	public static void launchPanda(int RawX, int RawY) {
		createPanda(RawX, RawY);
		Box2d.applyForceToCenter(Box2d.level.playerObjectIndex, Box2d.getMass(Box2d.level.playerObjectIndex) * forceX, Box2d.getMass(Box2d.level.playerObjectIndex) * forceY );
	}
	

	@Override
	public void ability() {
		// Arms the fuse only once and shows a countdown timer of the same length.
		if (!trick) {
			trick = true;
			explosion = true;
			Timer.createTimer(timer);
		}

	}

	public void explosionAbility() {
		float max = 0;
		float x = Box2d.getCenterX(box2dId);
		float y = Box2d.getCenterY(box2dId);
		// The base impulse grows with radius squared: radius 15 gives 225 / 250 = 0.9.
		float imp = (radius * radius) / 250;
		for (int j = 0; j < Box2d.level.physicalGameObjects.size(); j++) {
			if (Box2d.level.physicalGameObjects.get(j) != this) {
				PhysicalGameObject body = Box2d.level.physicalGameObjects.get(j);
				if (body !=null && !body.isStatic) {
					int body_box2dId = body.box2dId;
					float bx = Box2d.getCenterX(body_box2dId);
					float by = Box2d.getCenterY(body_box2dId);

					float dx = x - bx; // дельта x
					float dy = y - by; // дельта y
					float d = (float) Math.sqrt(dx * dx + dy * dy);

					// The distance is scaled by 100 so it can be compared with radius.
					d *= 100;
					if (Math.abs(bx - x) < 0.0001) {
						bx += 0.0001f; // костыль, не делить на 0
					}
					// The atan of this slope lies between -90 and 90 degrees, so cosA is never
					// negative; the sign is fixed below.
					float k = (by - y) / (bx - x);
					float sinA = (float) Math.sin(Math.atan(k));
					float cosA = (float) Math.cos(Math.atan(k));
					
					if (d < 1) {
						d = 1;
					}

					float force=0;
					float bodyImp = imp;
					
					
					// The bands stack: beyond 2, 3, 4 and 5 radii the impulse is multiplied in
					// turn, and beyond 6, 7 and 8 radii it is replaced outright. With radius 15, a
					// body 50 away gets 0.9 × 0.9 × 0.8 = 0.648 with force 31, and a body 130 away
					// gets nothing. Bodies within 30 keep the full 0.9 but get force 0.
					if (d > radius * 2) {
						bodyImp *=0.9f;
						force=31;
					}
					if (d > radius * 3) {
						bodyImp *=0.8f;
						force=31;
					}
					if (d > radius * 4) {
						bodyImp *=0.6f;
						force=21;
					}
					if (d > radius * 5) {
						bodyImp *=0.4f;
						force=12;
					}
					if (d > radius * 6) {
						bodyImp =0.3f;
						force=7;
					}
					if (d > radius * 7) {
						bodyImp =0.2f;
						force=3;
					}
					if (d > radius * 8) {
						bodyImp =0f;
						force=0;
					}
					
					// The band's force is reported to Collisions for the body.
					Collisions.OnCollision(	body_box2dId,
							body_box2dId, force);
					// sinA and cosA come from the slope, which points to the right; both parts are
					// flipped to point away from the blast when the body lies left of the panda.
					float v_y = bodyImp * sinA;
					float v_x = bodyImp * cosA;
					if (x > bx) {
						v_x = -v_x;
						v_y = -v_y;
					}
					
					Box2d.applyImpulseToCenter(body_box2dId, v_x,v_y);
					
				if (bodyImp > max) {
					max = bodyImp;}
				}
			}
		}
		if (MainMenuScreen.showLogLoadLevel) {

			Log.i("PandaExplode 215",
					"panda type="
							+ String.valueOf(Box2d.level.physicalGameObjects
									.get(box2dId).getClass()));

		}
		SpecialEffect.createPandaExplosion(this);
		SoundSystem.SOUND_ON_PANDA_EXPLOSION.play();
		// After the other bodies are pushed, the panda's body is moved out of play, made massless
		// and stopped, and the player registration is cleared.
		Box2d.moveBodyOutside(box2dId);
		Box2d.setMass(box2dId,0);
		Box2d.setVelocity(box2dId, 0, 0);
		Box2d.level.playerObjectIndex=-1;
		if (MainMenuScreen.showLogLoadLevel) {

			Log.i("PandaExplode 215",
					"panda type="
							+ String.valueOf(Box2d.level.physicalGameObjects
									.get(box2dId).getClass()));
		}

		Level.onFly = false;
		draw = false;
		// Clearing explosion stops the fuse countdown in update.
		explosion = false;
	}

	@Override
	public void update(long dt) {
		
		if (explosion) {
			// The countdown display follows the panda, 30 left of and 50 above its scaled
			// position.
			Timer.position.set((int)(Box2d.getX(box2dId)*100-30), (int)(Box2d.getY(box2dId)*100-50));
			timer -= dt;
			if (timer <= 0) {
				explosionAbility();
			}
		}
		// Once the ability is used, the body is removed after more than 5000 ms wherever it is.
		// Errors during removal are ignored, so checkEndLevel still runs.
		if (trick) {
			tick += dt;
			if (tick > 5000) {
				try{
				Box2d.level.physicalGameObjects.set(
						Box2d.level.physicalGameObjects.indexOf(this), null);
				if(MainMenuScreen.showLogLoadLevel)
				Log.i("-", "PandaExplode was Box2d.level.livesDisapearedPanda"+String.valueOf(Box2d.level.livesDisapearedPanda) );
				Box2d.level.livesDisapearedPanda--;
				if(MainMenuScreen.showLogLoadLevel)
				Log.i("-", "was Box2d.level.livesDisapearedPanda"+String.valueOf(Box2d.level.livesDisapearedPanda) );
				Box2d.destroyGameObject(box2dId);}
				catch(Exception e) {
					
				}
				Box2d.level.checkEndLevel();
			}
		}
		else{
			checkDistance();
			checkDeadPanda(dt);
		}
		super.update(dt);
	}

}
