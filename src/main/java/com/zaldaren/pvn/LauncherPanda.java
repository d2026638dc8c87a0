/*
 * Runs a pull-back launcher drawn as a large panda with a wheel. During the launch phase, dragging
 * left of the body's midpoint slides the body, wheel, pivot and waiting panda left by delta px.
 * The drag also cycles walk frames 0 to 2 and aims the wheel. Once Level.onSetUp is raised, the
 * body walks back in STEP increments, then either charges through frames 3 to 6 while moving the
 * panda to shot_position or simply stops. The shot launches the panda along a unit force_vector
 * scaled by speed, which grows with delta and is capped at SPEED_MAX. lastAngle holds the wheel
 * pose shown outside those phases.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.pandas.Panda;

public class LauncherPanda extends Launcher{
	/**
	 * SPEED_MAX is set per level in createNewLauncher from the level length, so longer levels
	 * allow faster shots.
	 */
	static float SPEED_MAX;
	/**
	 * This is a 40 px dead zone. update subtracts it from the pull and getSpeed adds it back.
	 */
	static final float PAPA_PANDA_SHIFT = 40f;
	Point force_vector;
	long now=0;
	final int stepMusik = 500;
	public static long mLastTime = 0;
	final static float PHYSICAL_STEP_PERIOD = 1f/Box2d.PHYSICAL_STEPS_PER_SECOND;
	/**
	 * delta is the current pull or remaining walk-back distance in pixels. It drives the body
	 * offset, the walk frame (delta % 3) and the speed.
	 */
	int delta = 0;
	/**
	 * An angle of 90 draws the wheel bitmap unrotated, because draw rotates by angle-90.
	 */
	public void reset(){
		super.reset();
		delta = 0;
		launcher.angle = 90;
	}

	public void draw(Canvas canvas, Paint paint) {
		
		// With show false, or outside these phases, the wheel keeps lastAngle and the body shows
		// rest frame 0. The shot panda is drawn after restore in both branches, so it never
		// rotates with the wheel.
		if(((Level.onLaunch)||(Level.onShot)||(Level.onSetUp)||(Level.onCharge)||(Level.ondeCharge) ||(Box2d.level.lives==0)) && show)
		{
			canvas.save();
			canvas.rotate(angle-90,angular_position.x + (int)Camera.currentPosition3.x,
					angular_position.y - (int)Camera.currentPosition.y );
			
			canvas.drawBitmap(frames[7],
					back_wheel_position.x + (int)Camera.currentPosition3.x ,
					back_wheel_position.y - (int)Camera.currentPosition.y ,paint);
			canvas.restore();
			
			canvas.save();
			
			canvas.drawBitmap(frames[state],
					position.x + (int)Camera.currentPosition3.x ,
					position.y - (int)Camera.currentPosition.y ,paint);
			canvas.restore();
			if((Level.shot_panda!=null) && (Box2d.level.lives>0)) Level.shot_panda.draw(canvas, paint);//  показать бегущую панду

		}
		else{
			try{
			canvas.save();
			canvas.rotate(lastAngle-90,angular_position.x + (int)Camera.currentPosition3.x,
					angular_position.y - (int)Camera.currentPosition.y );
			
			canvas.drawBitmap(frames[7],
					back_wheel_position.x + (int)Camera.currentPosition3.x ,
					back_wheel_position.y - (int)Camera.currentPosition.y ,paint);
			canvas.restore();
			canvas.save();
			canvas.drawBitmap(frames[0],
					position.x + (int)Camera.currentPosition3.x ,
					position.y - (int)Camera.currentPosition.y ,paint);
			canvas.restore();
				}catch(NullPointerException ex){
					Log.e("LauncherPanda 73 draw", "error: "+ex);
				}
			if((Level.shot_panda!=null) && (Box2d.level.lives>0)) Level.shot_panda.draw(canvas, paint);//  показать бегущую панду
		}
	}

	/**
	 * Y1 is not read. Both wheel positions start at the same spot. front_wheel_position never
	 * moves afterwards, so it serves as the rest x for the back wheel. The pivot sits 10 px below
	 * the wheel.
	 */
	public static void createNewLauncher(int X1,int Y1){
		launcher = new LauncherPanda();
		launcher.tick = 0;
		launcher.nFrames = 7;
		launcher.lastAngle=120;
		launcher.frames = Textures.launcher_papa;
		int height=Level.mBackgroundImage.getHeight();
		launcher.position.set(X1,height-Textures.launcher_papa[0].getHeight()-21);
		Box2d.level.gameObjects.add(launcher);
		Box2d.level.launcherObjectIndex = Box2d.level.gameObjects.size()-1;

		launcher.back_wheel_position.set(launcher.position.x + 68,
				launcher.position.y + 23);

		launcher.angular_position.set(launcher.back_wheel_position.x,
				launcher.back_wheel_position.y+10);

		launcher.angle = 90;
		launcher.state = 0;
		launcher.start_position.set(launcher.position.x, launcher.position.y);


		launcher.front_wheel_position.set(launcher.position.x + 68,
				launcher.position.y + 23);
			
		Box2d.level.playerCoord.set(launcher.position.x +10, launcher.position.y+45);
		shot_position.set(launcher.position.x + 100+(int)Box2d.level.playerRad*2,
				launcher.position.y + 25+(int)Box2d.level.playerRad*2);
		// touch_position is the centre of the body frame, and update measures the pull from it.
		launcher.touch_position.set(launcher.position.x + Textures.launcher_papa[0].getWidth()/2,
				launcher.position.y + Textures.launcher_papa[0].getHeight()/2);
		// SPEED_MAX is the level length divided by 22. For example, center plus half the screen
		// width equal to 2200 gives 100.
		SPEED_MAX = (Level.center + GravityView.mWidth/2)/22;
		Log.i("angle", "launcher.angle"+launcher.angle);
		if(MainMenuScreen.showLogLauncher)Log.i("LauncherPanda 119", "level="+GameParameters.currentLevelStr+"  SPEED_MAX="+String.valueOf(SPEED_MAX)+"\n level_length="+String.valueOf(Level.center + GravityView.mWidth/2));
			
	}

	/**
	 * When y is exactly 0, 0.1 is substituted so x/y stays finite. A touch straight above the
	 * pivot then gives a bearing of about 0, or 180 after the added half turn, which points the
	 * wheel away from the finger.
	 */
	public static void getAngle(float x1,float y1){
		// x holds the vertical offset from the pivot, y the horizontal one; the current touch is read directly
		float x=0,y=0;
		
		x = launcher.angular_position.y - (int)Camera.currentPosition.y - GravityThread.RawY;
		y = GravityThread.RawX - (launcher.angular_position.x + Camera.currentPosition3.x);
		if(y==0)y=0.1f;
		
		if(Level.onLaunch){
			if((y>=0)&&(x>0))	launcher.angle = 90 - (int)((Math.atan(x/y))*180/Math.PI);
			if((y>0)&&(x<=0))	launcher.angle = 90 - (int)((Math.atan(x/y))*180/Math.PI);
			if((y<=0)&&(x<0))launcher.angle = 90 - (int)((Math.atan(x/y))*180/Math.PI)+180;
			if((y<0)&&(x>=0))launcher.angle = 270 - (int)((Math.atan(x/y))*180/Math.PI);
			launcher.angle = launcher.angle + 180;
		}

		// Dividing by the length makes force_vector a unit vector, so the launch strength comes
		// from speed alone.
		launcher.force_vector.x = (float) (y/(Math.sqrt(x*x+y*y)));
		launcher.force_vector.y = (float) (x/(Math.sqrt(x*x+y*y)));
	}

	public void getSpeed(){

		// Speed is the pull relative to the start x. For example, with start_position.x at 300 and
		// delta at 110, speed is (110 + 40) / 300 × SPEED_MAX, or half of SPEED_MAX.
		speed =  (delta+PAPA_PANDA_SHIFT)/start_position.x*SPEED_MAX;

		if(MainMenuScreen.showLogLauncher){Log.i("delta", String.valueOf(delta));
		Log.i("distance", String.valueOf(start_position.x+Camera.currentPosition3.x));
		Log.i("speed", String.valueOf(speed));
		}
		if(speed>=SPEED_MAX) speed = SPEED_MAX;
		// This only sets valid and never clears it.
		if((speed<=SPEED_MAX)&&(speed>0)) valid = true;
	}
	
	public void  update(long dt)
	{
		if(Level.onLaunch){
			// delta is how far the touch lies left of the body's on-screen midpoint, beyond the 40
			// px dead zone. For example, a midpoint at 200 and a touch at 100 give 60.
			delta = (int)(touch_position.x+Camera.currentPosition3.x-GravityThread.RawX-PAPA_PANDA_SHIFT);
		if(MainMenuScreen.showLogLoadLevel)Log.i("-","Launcher panda update\n delta="+ String.valueOf(delta));
			if(delta>0){
				show = true;
				position.x = start_position.x-delta;
				back_wheel_position.x = front_wheel_position.x - delta;

			launcher.angular_position.x = back_wheel_position.x;
	
			Level.shot_panda.position.x = Box2d.level.playerCoord.x-delta;
				
				// Frames 0 to 2 repeat every 3 px of pull, making the body appear to walk as it is
				// dragged.
				state = delta % 3;

				getAngle(GravityThread.RawX, GravityThread.RawY);
				
			// A step sound plays each time the walk returns to frame 0, chosen by scenario name.
			// Any other scenario name plays nothing.
			if((oldState!=state)&&(state==0)){
				if(GameParameters.currentScenario.name.equals("scenario1"))
						SoundSystem.SOUND_ON_LAUNCHING1.play();
				if(GameParameters.currentScenario.name.equals("scenario2"))
					SoundSystem.SOUND_ON_LAUNCHING2.play();
				if(GameParameters.currentScenario.name.equals("scenario3"))
					SoundSystem.SOUND_ON_LAUNCHING3.play();
				if(GameParameters.currentScenario.name.equals("scenario4"))
					SoundSystem.SOUND_ON_LAUNCHING4.play();
			}
						if(oldState!=state)	{
							oldState=state;	
						}
					}
					else
					{
						// With no pull past the dead zone, everything snaps back to its rest place
						// and draw falls back to the resting pose.
						position.x = start_position.x;
						

						back_wheel_position.x = front_wheel_position.x;
						
						launcher.angular_position.set(launcher.back_wheel_position.x,
								launcher.back_wheel_position.y+10);
						Level.shot_panda.position.x = Box2d.level.playerCoord.x;
						show = false;
					}
		}
		if(Level.onSetUp){
			tick+=dt;
			// Every 50 ticks the body, wheel, pivot and panda move right by STEP, and delta
			// becomes the distance still to go.
			if(tick>50){
				tick=tick-50;
				position.x+=STEP;

				back_wheel_position.x+=STEP;
			
				Level.shot_panda.position.x+=STEP;
				launcher.angular_position.x = back_wheel_position.x;
				delta = (int)(start_position.x+Camera.currentPosition3.x-position.x);
				// Within one STEP of home, every part snaps exactly to its rest spot. A valid shot
				// then starts charging from frame 3, and otherwise set-up simply ends without
				// firing.
				if(delta<STEP){
					state = 0;
					if(oldState!=state)	oldState=state;
					
					position.x = start_position.x;
					
					back_wheel_position.x = front_wheel_position.x;
				
					launcher.angular_position.set(launcher.back_wheel_position.x,
							launcher.back_wheel_position.y+10);
					Level.shot_panda.position.x = Box2d.level.playerCoord.x;
					launcher.angular_position.x = back_wheel_position.x;
				if(valid){
					Level.onCharge = true; Level.onSetUp = false;tick=0;state=3; return;
				}else {
					Level.onSetUp = false;
					return;
				}
				}
				state = delta % 3;
				if((state) != oldState){
					if((state==0)){
						if(GameParameters.currentScenario.name.equals("scenario1"))
							SoundSystem.SOUND_ON_LAUNCHING1.play();
							if(GameParameters.currentScenario.name.equals("scenario2"))
								SoundSystem.SOUND_ON_LAUNCHING2.play();
							if(GameParameters.currentScenario.name.equals("scenario3"))
								SoundSystem.SOUND_ON_LAUNCHING3.play();
							if(GameParameters.currentScenario.name.equals("scenario4"))
								SoundSystem.SOUND_ON_LAUNCHING4.play();
						
					}
				}
				if(oldState!=state)	{
					oldState=state;	
				}
			}
		}



		if(Level.onCharge){
			tick+=dt;
			// Charging raises one frame per 50 ticks up to 6, nudging the panda by (+30, +10) and
			// then (+20, −5) before placing it at shot_position.
			if((tick>50)&&(state<6)){		
				state=state+1;				
				tick = tick-50;
				switch(state){
				case 4:
					Level.shot_panda.position.x+=30;
					Level.shot_panda.position.y+=10;
					break;
				case 5:
					Level.shot_panda.position.x+=20;
					Level.shot_panda.position.y-=5;
					break;
				case 6:
					Level.shot_panda.position.x = shot_position.x;
					Level.shot_panda.position.y = shot_position.y;
					break;
				}

			}
			// Discharge starts together with the shot. The return puts the launch in the next
			// update.
			if((tick>50)&&(state==6)) {Level.onShot = true; Level.ondeCharge = true;Level.onCharge = false;tick=0;return;}
		}
        if(Level.ondeCharge){
			
			tick+=dt;
			
			// Discharge lowers the frame every 100 ticks down to 3, then after 250 more returns to
			// rest frame 0.
			if((tick>100)&&(state>3)) {state-=1; tick -= 100;}
		    if((tick>250)&&(state==3)) {Level.ondeCharge=false;	state = 0; tick=0;}
		}

		if(Level.onShot){

			Level.onShot = false;
			Box2d.level.gameObjects.remove(Level.shot_panda);
			// The aim is saved first so the wheel keeps pointing along the shot after the launch
			// phases end.
			lastAngle = angle;
			Panda.launchPanda(-launcher.force_vector.x*speed,launcher.force_vector.y*speed);
			show = true;
			GravityView.camera.setTargetById(Box2d.level.physicalGameObjects.get(
					Box2d.level.playerObjectIndex).box2dId);
			if(Box2d.level.lives==0) angle = 135;
		}
		// A finished level fixes both the current and the resting wheel angle at 135.
		if(Level.onWin||Level.onLost){
			Launcher.launcher.lastAngle = 135;
			Launcher.launcher.angle = 135;
		}

	}

}
