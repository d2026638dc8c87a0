/*
 * Runs a cannon launcher. During the launch phase each update turns the latest raw touch into an
 * aim angle and a pull length, and the pull picks a spring frame from 0 to 7 and a speed. Once
 * Level.onSetUp is raised, the static Level flags step through set-up, charge, shot and discharge.
 * Charging winds the spring back to frame 0 before firing the waiting panda along force_vector
 * scaled by speed. draw stacks bamboo and cannon layers around the panda and rotates the cannon
 * parts about the pivot only during those phases or when no lives remain.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.pandas.Panda;

public class LauncherCannon extends Launcher   
{	
	/**
	 * Clearing previous_touch_position makes the next touch count as new, because update only
	 * recomputes aim and pull when the raw touch differs from it.
	 */
	public void reset(){
		super.reset();
		shot_position.set(0, 0);
		previous_touch_position.set(0, 0);
		launcher.state = 0;
		launcher.angle = 0;
		launcher.speed = 0.0f;
	}

	public void draw(Canvas canvas, Paint paint) {

		// Both branches draw the same layers in the same order, back to front: back bamboo, back
		// cannon, spring, panda, front cannon, front bamboo. Only this branch rotates the middle
		// four.
		if((Level.onLaunch)||(Level.onShot)||(Level.onSetUp)||(Level.onCharge)||(Level.ondeCharge) || (Box2d.level.lives==0)){
			canvas.drawBitmap(frames[9],
					back_bamboo_position.x + (int)Camera.currentPosition3.x,
					back_bamboo_position.y - (int)Camera.currentPosition.y ,paint);

			canvas.save();
			// Rotating by angle-90 about the on-screen pivot leaves the bitmaps as drawn when
			// angle is 90. Everything up to restore turns with it, including the shot panda.
			canvas.rotate(angle-90,angular_position.x + (int)Camera.currentPosition3.x,
					angular_position.y - (int)Camera.currentPosition.y);

			canvas.drawBitmap(frames[11],
					back_cannon_position.x + (int)Camera.currentPosition3.x,
					back_cannon_position.y - (int)Camera.currentPosition.y ,paint);

			// Spring frames are indices 0 to 7 chosen by state, while 8 to 11 are the fixed bamboo
			// and cannon layers.
			canvas.drawBitmap(frames[state],
					spring_position.x + (int)Camera.currentPosition3.x,
					spring_position.y - (int)Camera.currentPosition.y ,paint);

			if((Level.shot_panda!=null) && (Box2d.level.lives>0)) Level.shot_panda.draw(canvas, paint);

			canvas.drawBitmap(frames[10],
					front_cannon_position.x + (int)Camera.currentPosition3.x,
					front_cannon_position.y - (int)Camera.currentPosition.y ,paint);
			canvas.restore();

			canvas.drawBitmap(frames[8],
					front_bamboo_position.x + (int)Camera.currentPosition3.x,
					front_bamboo_position.y - (int)Camera.currentPosition.y ,paint);
		}
		else{
			canvas.drawBitmap(frames[9],
					back_bamboo_position.x + (int)Camera.currentPosition3.x,
					back_bamboo_position.y - (int)Camera.currentPosition.y ,paint);
			canvas.drawBitmap(frames[11],
					back_cannon_position.x + (int)Camera.currentPosition3.x,
					back_cannon_position.y - (int)Camera.currentPosition.y ,paint);
			canvas.drawBitmap(frames[state],
					spring_position.x + (int)Camera.currentPosition3.x,
					spring_position.y - (int)Camera.currentPosition.y ,paint);
			if((Level.shot_panda!=null) && (Box2d.level.lives>0)) Level.shot_panda.draw(canvas, paint);
			canvas.drawBitmap(frames[10],
					front_cannon_position.x + (int)Camera.currentPosition3.x,
					front_cannon_position.y - (int)Camera.currentPosition.y ,paint);
			canvas.drawBitmap(frames[8],
					front_bamboo_position.x + (int)Camera.currentPosition3.x,
					front_bamboo_position.y - (int)Camera.currentPosition.y ,paint);

		}
	}

	/**
	 * Y1 is not read. The launcher's bottom sits 21 px above the background's bottom, and every
	 * part is an offset from position. Its index in gameObjects is recorded before anything else
	 * is added.
	 */
	public static void createNewLauncher(int X1,int Y1){
		launcher = new LauncherCannon();
		launcher.tick = 0;
		launcher.nFrames = 12;
		launcher.frames = Textures.launcher_cannon;
		int height=Level.mBackgroundImage.getHeight();
		launcher.position.set(X1, height- Textures.launcher_cannon[9].getHeight()-21);
		launcher.back_bamboo_position.set(launcher.position.x + 119, launcher.position.y);
		launcher.front_bamboo_position.set(launcher.position.x + 110, launcher.position.y + 9);
		launcher.back_cannon_position.set(launcher.position.x + 25, launcher.position.y + 14);
		launcher.front_cannon_position.set(launcher.position.x , launcher.position.y + 21);
		launcher.spring_position.set(launcher.position.x + 41, launcher.position.y + 26);
		Box2d.level.gameObjects.add(launcher);
		Box2d.level.launcherObjectIndex = Box2d.level.gameObjects.size()-1;
		Box2d.level.playerCoord.x = launcher.position.x + 120;
		Box2d.level.playerCoord.y = launcher.position.y + 20;

		launcher.angular_position.set(launcher.position.x + 150,launcher.position.y +30);
		launcher.angle = 0;
		launcher.state = 0;

		launcher.touch_position.set(Box2d.level.playerCoord.x,Box2d.level.playerCoord.y);
		// Radius is the distance from the pivot (position plus 150, 30) to touch_position
		// (position plus 120, 20), which is sqrt(30² + 10²), about 31.6 px. Pulls inside this
		// circle are ignored.
		launcher.radius = (float)Math.sqrt( Math.pow((launcher.angular_position.x-launcher.touch_position.x),2) +
				Math.pow((launcher.angular_position.y-launcher.touch_position.y),2));

	}

	/**
	 * x is positive when the touch is above the pivot and y is positive when it is right of it.
	 * The branches turn atan into a clockwise bearing from straight up: a touch straight right
	 * gives 90, and straight left gives 270. Adding 200 aims the cannon roughly away from the
	 * finger. The angle changes only during onLaunch, but shot_position and force_vector are
	 * rewritten on every call.
	 */
	public static void getAngle(float x1,float y1){
		// x holds the vertical offset from the pivot, y the horizontal one
		float x=0,y=0;		
		x = launcher.angular_position.y - (int)Camera.currentPosition.y - y1;
		y = x1 - (launcher.angular_position.x + Camera.currentPosition3.x);

		if(Level.onLaunch){
			if((y>=0)&&(x>0))	launcher.angle = 90 - (int)((Math.atan(x/y))*180/Math.PI);
			if((y>0)&&(x<=0))launcher.angle = 90 - (int)((Math.atan(x/y))*180/Math.PI);
			if((y<=0)&&(x<0))launcher.angle = 90 - (int)((Math.atan(x/y))*180/Math.PI) + 180;
			if((y<0)&&(x>=0))launcher.angle = 270 - (int)((Math.atan(x/y))*180/Math.PI);
			launcher.angle = launcher.angle + 200;
		}
		// launcher.angle is an int, so it is divided by 180.0 to keep the fraction of the turn.
		shot_position.x = (int) (launcher.angular_position.x + 20*(Math.sin(launcher.angle/180.0*Math.PI)));
		shot_position.y = (int) (launcher.angular_position.y - 20*(Math.cos(launcher.angle/180.0*Math.PI)));

		// force_vector keeps the raw pixel offsets, not a unit vector, so the launch impulse grows
		// with how far the touch is from the pivot.
		launcher.force_vector.x = y;
		launcher.force_vector.y = x;
	}




	/**
	 * Speed is the touch's distance from the on-screen pivot minus radius minus 20. For example, a
	 * distance of 100 gives 100 − 31.6 − 20 = 48.4, which is state 3, valid, and speed 0.387. Any
	 * pull of 20 or less leaves the spring at frame 0 and marks the shot invalid.
	 */
	public void getSpeed(float x, float y){
		speed =  (float) (Math.sqrt(Math.pow((launcher.angular_position.x + Camera.currentPosition3.x - x),2) +
				Math.pow((launcher.angular_position.y - (int)Camera.currentPosition.y - y),2))  - launcher.radius-20);
		if(speed>20){
			if(speed>20) launcher.state = 1;	
			if(speed>30)launcher.state = 2;
			if(speed>40)launcher.state = 3;
			if(speed>50)launcher.state = 4;
			if(speed>60)launcher.state = 5;
			if(speed>70)launcher.state = 6;
			if(speed>80){launcher.state = 7;speed = 80.0f;}
			valid = true;
			// Speed is scaled to at most 80/125 = 0.64.
			speed = speed/125;
		}else{launcher.state = 0;valid=false;}
	}
	public void  update(long dt)
	{
		if((Level.onLaunch))
		{
			// Work is skipped while the finger holds still, so sounds do not repeat on every
			// frame.
			if(	((previous_touch_position.x != GravityThread.RawX)||(previous_touch_position.y != GravityThread.RawY)) )
			{
				getAngle(GravityThread.RawX, GravityThread.RawY);
				if(MainMenuScreen.showLog)Log.i("radius", String.valueOf(radius)+ "angular xy"+String.valueOf(angular_position.x)+" "+String.valueOf(angular_position.y));
				if(!inCircle(GravityThread.RawX, GravityThread.RawY,angular_position.x, angular_position.y, radius,-Camera.currentPosition3.x,Camera.currentPosition.y)){		
					getSpeed(GravityThread.RawX, GravityThread.RawY);
					// The launch sound plays when the spring first leaves frame 0 or first reaches
					// full frame 7.
					if((oldState==0)&&(oldState!=state)){
						SoundSystem.SOUND_ON_LAUNCH_CANNON.play();
					}else 
						if((state==7)&&(state!=oldState)){
							SoundSystem.SOUND_ON_LAUNCH_CANNON.play();
						}
					if(oldState!=state)	oldState=state;
				}else{launcher.state = 0;oldState=0;valid=false;}
				previous_touch_position.set(GravityThread.RawX, GravityThread.RawY);
			}

		}
		// Set-up lasts a single update here and moves straight into charging.
		if(Level.onSetUp){
			Level.onSetUp=false;
			Level.onCharge = true;
		}
		if(Level.onCharge){
			tick+=dt;
			// Each 15 units of accumulated dt unwinds the spring one frame. Only after frame 0 and
			// a further 15 does the shot fire, and only if the last pull was valid. The return
			// delays the shot block to the next update.
			if((tick>15)&&(state>0)) {state-=1; tick -= 15;}
			if((tick>15)&&(state==0)) {
				if(valid)	Level.onShot = true;
				Level.onCharge = false;
				tick=0;		
				return;
			}
		}
		if(Level.onShot){
			Level.onShot = false;
			// The waiting panda leaves the drawn object list before launchPanda, and the
			// horizontal component is negated. The camera then follows the body at
			// playerObjectIndex.
			Box2d.level.gameObjects.remove(Level.shot_panda);
			Panda.launchPanda(-launcher.force_vector.x*speed,launcher.force_vector.y*speed);
			show = true;
			GravityView.camera.setTargetById(Box2d.level.physicalGameObjects.get(Box2d.level.playerObjectIndex).box2dId);
			tick = 0;
			Level.ondeCharge = true;
		}
		if(Level.ondeCharge){
			tick+=dt;

			// The discharge phase, which keeps draw's rotated branch active, ends once tick passes
			// 2000.
			if(tick>2000){
				Level.ondeCharge=false;	
			}
		}
	}

}
