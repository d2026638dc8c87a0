/*
 * Animates and fires the punk launcher. update turns the finger's leftward drag into head and hand
 * frames and an aim angle. It then plays a timed wind-up (states 1–11), launches the panda along
 * force_vector scaled by speed, and winds back (states 12–19). The Level flags onLaunch, onSetUp,
 * onCharge, ondeCharge and onShot order these phases and share state with draw, which shows idle
 * frames or the aimed, rotated pose. createNewLauncher builds the shared launcher instance,
 * registers it in gameObjects and lays out every anchor point relative to position.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.pandas.Panda;

public class LauncherPandaPunk extends Launcher {

	/**
	 * Pixel offset from back_wheel_position to angular_position, the pivot that draw rotates the
	 * hand frame around; each time the back wheel moves, the pivot is recomputed with these.
	 */
	final static int PAPA_PANDA_ANGULAR_OFFSET_X = 9;
	final static int PAPA_PANDA_ANGULAR_OFFSET_Y = 13;
	
	final static float PAPA_PANDA_MAX_STATE = 20.f*2;
	final static float PHYSICAL_STEP_PERIOD = 1f/Box2d.PHYSICAL_STEPS_PER_SECOND;
	/**
	 * Written only by createNewLauncher from the level length; getSpeed scales and caps speed by
	 * it, so it stays 0 until a launcher has been created.
	 */
	static float SPEED_MAX;
	
	
	/**
	 * Horizontal drag in pixels from touch_position leftward to the finger; positive means the
	 * finger is left of the launcher centre, and only values above 20 count as aiming.
	 */
	int delta;
	/**
	 * Angle change per frame during the forward swing (states 9–11) and the swing back (16–18);
	 * state 11 sets it to 20, so the swing back removes 60 degrees.
	 */
	float angle_step;
	
	public static long mLastTime = 0;
	final int stepMusik = 500;
	Point force_vector;
	
	public LauncherPandaPunk() 
	{
	}
	
	/**
	 * Writes the drag distance on this object but the angle on the shared static launcher, which
	 * may be a different instance.
	 */
	public void reset()
	{
		super.reset();
		delta = 0;
		launcher.angle = 90;
	}


	long now=0;
	public void draw(Canvas canvas, Paint paint) { 
		// Idle pose when no phase is running and lives remain, or whenever show is false;
		// mid-charge with show false still draws the idle frames.
		if ((! Level.onLaunch && ! Level.onShot && ! Level.onSetUp && ! Level.onCharge && ! Level.ondeCharge && Box2d.level.lives != 0) || ! show) {
			canvas.save();  
			
			// A zero rotation keeps the save/restore pairing identical to the aiming branch while
			// drawing the rest hand frame 19 unrotated.
			canvas.rotate(0, angular_position.x + (int)Camera.currentPosition3.x, angular_position.y - (int)Camera.currentPosition.y);
			canvas.drawBitmap(frames[19], back_wheel_position.x + (int)Camera.currentPosition3.x, back_wheel_position.y - (int)Camera.currentPosition.y, paint);
			canvas.restore();
			
			canvas.save();
			canvas.drawBitmap(frames[0], position.x + (int)Camera.currentPosition3.x, position.y - (int)Camera.currentPosition.y, paint);			
			canvas.restore();
			
			canvas.drawBitmap(frames[26], head_position.x + (int)Camera.currentPosition3.x, head_position.y - (int)Camera.currentPosition.y, paint);

			// The shot panda is drawn after the launcher so it appears on top; once lives reach 0
			// it is no longer drawn.
			if (Level.shot_panda != null && Box2d.level.lives > 0) {	
				Level.shot_panda.draw(canvas, paint);			
			}		
			
		}
		else
		{						   		    
			canvas.save();  
		    
			// Angle 90 means no rotation; at angle 120 the hand turns 30 degrees clockwise around
			// the pivot, the same pivot the charge frames keep moving.
			canvas.rotate((float)(angle-90), angular_position.x + (int)Camera.currentPosition3.x, angular_position.y - (int)Camera.currentPosition.y);	
			canvas.drawBitmap(frames[hand_state], back_wheel_position.x + (int)Camera.currentPosition3.x, back_wheel_position.y - (int)Camera.currentPosition.y, paint);
			canvas.restore();
			
			canvas.save();
			canvas.drawBitmap(frames[state], position.x + (int)Camera.currentPosition3.x, position.y - (int)Camera.currentPosition.y, paint);			
			canvas.restore();
			
			canvas.drawBitmap(frames[head_state], head_position.x + (int)Camera.currentPosition3.x, head_position.y - (int)Camera.currentPosition.y, paint);	
		    
		    if (Level.shot_panda != null && Box2d.level.lives > 0) {
				Level.shot_panda.draw(canvas, paint);			
			}
		}	
	}
	
	/**
	 * Positions come from offsets to position, so changing the textures means changing these
	 * numbers. For example, if Level.center + ADD_RIGHT_BOUND = 400, then SPEED_MAX = 0.5·20 /
	 * 0.3158 ≈ 31.7.
	 */
	public static void createNewLauncher(int X1, int Y1)
	{
		launcher = new LauncherPandaPunk();
		launcher.tick = 0;				
		launcher.nFrames = 33;				
		
		launcher.lastAngle = 90;
				
		
		launcher.frames = Textures.launcher_papa_punk;
		
		int launcher_y = Level.mBackgroundImage.getHeight();
		// The launcher's bottom sits 21 px above the background's bottom; a background 480 high
		// and a frame 100 high give y = 359.
		launcher.position.set(X1, launcher_y - Textures.launcher_papa_punk[0].getHeight() - 21);		

		Box2d.level.gameObjects.add(launcher);
		// size - 1 is the index of the element just appended.
		Box2d.level.launcherObjectIndex = Box2d.level.gameObjects.size() - 1;
		
		launcher.back_wheel_position.set(launcher.position.x + 66, launcher.position.y + 37);
		
		launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
		launcher.angle = 90;
		
		launcher.state = 0;
		
		// front_wheel_position keeps the rest position of the back wheel; update's cancel branch
		// and state 19 copy it back to undo the charge offsets.
		launcher.front_wheel_position.set(launcher.back_wheel_position.x, launcher.back_wheel_position.y);						
		launcher.head_position.set(launcher.position.x + 28, launcher.position.y + 6);
		
		Box2d.level.playerCoord.set(launcher.position.x + 56, launcher.position.y + 38);
	    Launcher.shot_position.set(launcher.position.x + 79,launcher.position.y + 34);
	    
		// Centre of the body frame, the reference point update measures the drag distance from.
		launcher.touch_position.set(launcher.position.x + launcher.frames[0].getWidth() / 2, launcher.position.y + launcher.frames[0].getHeight() / 2);
		
		// maximum launch speed scales with the square root of the level length
		SPEED_MAX = (float) (0.5 * Math.sqrt((Level.center + Level.ADD_RIGHT_BOUND) * 1.0f)) / 0.31578946f;
		
		if(MainMenuScreen.showLogLauncher)
		Log.i("LauncherPanda 119","level="+GameParameters.currentLevelStr+"  SPEED_MAX="+SPEED_MAX+"\n level_length="+String.valueOf(Level.center + GravityView.mWidth/2));
		
	}
	
	/**
	 * Reads the finger from GravityThread.RawX/RawY, not from X and Y. AC is positive when the
	 * finger is above the pivot on screen; BC is positive when it is right of it. Since BC is
	 * never zero, exactly one quadrant branch applies before the final +180. For example, BC = -30
	 * and AC = -40 take the third branch: atan(1.333) ≈ 53, so the angle is 90 - 53 + 180 + 180 =
	 * 397. force_vector is always updated as the unit vector (BC, AC), and the angle only while
	 * onLaunch.
	 */
	public static void getAngle(float X, float Y)
	{
	    float AC, BC; //направляющие линии окружности. А - угловое положение игрока и B - текущее положение курсора
	    AC = launcher.angular_position.y - (int)Camera.currentPosition.y - GravityThread.RawY;
	    BC = GravityThread.RawX - (launcher.angular_position.x + Camera.currentPosition3.x);	    
		if (BC == 0) 
			BC = 0.1f;	    
	    if (Level.onLaunch) {
	    if (BC >= 0 && AC > 0)
	    	launcher.angle = 90 - (int)(Math.atan(AC/BC)*180/Math.PI);
	        if (BC > 0 && AC <= 0)
		    launcher.angle = 90 - (int)(Math.atan(AC/BC)*180/Math.PI);
		    if (BC <= 0 && AC < 0)
		   		launcher.angle = 90 - (int)(Math.atan(AC/BC)*180/Math.PI) + 180;
		    if (BC < 0 && AC >= 0)
			 	launcher.angle = 270 - (int)(Math.atan(AC/BC)*180/Math.PI);
		    launcher.angle += 180;
	    }
	    
	    launcher.force_vector.x = (float)(BC/Math.sqrt(BC*BC + AC*AC));
	    launcher.force_vector.y = (float)(AC/Math.sqrt(BC*BC + AC*AC));
	}

	
	/**
	 * Doubles the drag and picks head/hand frames in buckets of 10; for example, delta 28 gives
	 * 56, so head 30 and hand 23. At 20 or less, the frames keep their previous values. The
	 * launcher's fields are written, not this object's.
	 */
	public void getState(int delta)
	{
	    int papasDelta=delta*2;
	    
	    
	    if (papasDelta>70)
	    	{ 
	    		launcher.head_state=32;
	    		launcher.hand_state=25;
	    	}
	    
	    else if (papasDelta>60)
	    	{
	    		launcher.head_state=31;
	    		launcher.hand_state=24;
	    	}
	    else if	 (papasDelta>50)	 	
		    {
	    		launcher.head_state=30;
	    		launcher.hand_state=23;
		    }
	    else if	 (papasDelta>40)
		    {
	    		launcher.head_state=29;
	    		launcher.hand_state=22;
		    }
	    else if	 (papasDelta>30)	    
		    {
	    		launcher.head_state=28;
	    		launcher.hand_state=21;
		    }
	    else if	 (papasDelta>20)	    
		    {
	    	launcher.head_state=27;
	    	launcher.hand_state=20;
		    }
	    
	}
	
	public void getSpeed()
	{
		// Hand frames 20–25 map to 2/7 up to 7/7 of SPEED_MAX; hand 22 gives 4/7·SPEED_MAX.
		speed = (hand_state - 18) / 7.0f * SPEED_MAX;
		
		if(MainMenuScreen.showLogLauncher)
		{
		Log.i("delta",String.valueOf(delta));
		Log.i("distance",String.valueOf(start_position.x + Camera.currentPosition3.x));
		Log.i("speed",String.valueOf(speed));
		}
		// Caps speed in case hand_state is above 25.
		if (speed > SPEED_MAX) 
			speed = SPEED_MAX;

		// valid is only ever set here, never cleared; the rest frame 19 cannot arm a launch.
		if (speed > 0 && hand_state != 19)
			valid = true;
	}
	
	public void update(long dt) {
		
		// Recomputes only when the finger has moved since the last call, so a still finger costs
		// nothing.
		if ( Level.onLaunch && (previous_touch_position.x != GravityThread.RawX || previous_touch_position.y != GravityThread.RawY))
		{
			// For example, touch_position.x 150 with camera x 0 and RawX 100 gives a drag of 50.
			delta = (int)(touch_position.x + Camera.currentPosition3.x - GravityThread.RawX);
			if (delta > 20) {
				show = true;
				getState(delta);
				getAngle(GravityThread.RawX,GravityThread.RawY);
			} else {
				// A drag of 20 or less cancels aiming: rest frames, anchors back to rest, and show
				// off so draw uses the idle pose.
				hand_state = 19;
				head_state = 26;
				
				
				back_wheel_position.set(front_wheel_position.x, front_wheel_position.y);						
				launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
				launcher.head_position.set(launcher.position.x + 28, launcher.position.y + 6);
				
				state = 0;
				show = false;
			}
			// Stored even on cancel, so the next call only reacts to new movement.
			previous_touch_position.set(GravityThread.RawX,GravityThread.RawY);
		}
		
	    
	   
	    if (Level.onSetUp) {
	    	// Without a valid speed the setup is dropped and the rest of this update is skipped,
	    	// including any onShot or win/loss handling.
	    	if (! valid) {
				Level.onSetUp = false;
				return;
			}
	        // Spreads the swing from the current angle toward 510 over the three forward frames 9
	        // to 11; the integer division truncates, e.g. angle 200 gives 103.
	        angle_step = (510 - angle)/3;
			
			// The hand-off to onCharge lets the charge below start in this same call.
			Level.onSetUp = false;
			Level.onCharge = true;
		}
	    
	    if (Level.onCharge) {
	    	// Each 25 ms of accumulated dt advances one frame, and the subtraction keeps the
	    	// remainder. At most one frame advances per call, so dt 60 advances once and leaves 35
	    	// for the next call.
	    	tick += dt;
	    	if (tick > 25) {	    		
	    		tick -= 25;
	    		// During the wind-up the hand shows the rest frame 19.
	    		hand_state = 19;
	    		state++;
	    		
	    		if (state == 1) {	    			
	    			// For frames 1–7 the head steps back toward frame 26 and then stays there;
	    			// starting at 32, it reaches 26 after six frames.
	    			if(head_state!=26) head_state--;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 64, (launcher.position.y) + 37);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			// Frames 1–8 pull Level.shot_panda back and down along with the body, so
	    			// shot_panda must be non-null during the charge.
	    			Level.shot_panda.position.set((launcher.position.x) + 54, (launcher.position.y) + 45);
	    			launcher.head_position.set((launcher.position.x) + 26, (launcher.position.y) + 6);	    			
	    		}
	    		
	    		if (state == 2) {
	    			if(head_state!=26) head_state--;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 63, (launcher.position.y) + 36);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			Level.shot_panda.position.set((launcher.position.x) + 51, (launcher.position.y) + 53);
	    			launcher.head_position.set((launcher.position.x) + 25, (launcher.position.y) + 6);
	    		}
	    		
	    		if (state == 3) {
	    			if(head_state!=26) head_state--;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 62, (launcher.position.y) + 36);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			Level.shot_panda.position.set((launcher.position.x) + 47, (launcher.position.y) + 61);
	    			launcher.head_position.set((launcher.position.x) + 23, (launcher.position.y) + 6);							
	    		}
	    		
	    		if (state == 4) {
	    			if(head_state!=26) head_state--;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 60, (launcher.position.y) + 35);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			Level.shot_panda.position.set((launcher.position.x) + 42, (launcher.position.y) + 68);
	    			launcher.head_position.set((launcher.position.x) + 22, (launcher.position.y) + 6);				
	    		}
	    		
	    		if (state == 5) {
	    			if(head_state!=26) head_state--;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 59, (launcher.position.y) + 34);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			Level.shot_panda.position.set((launcher.position.x) + 36, (launcher.position.y) + 76);
	    			launcher.head_position.set((launcher.position.x) + 20, (launcher.position.y) + 5);											
	    		}
	    		
	    		if (state == 6) {
	    			if(head_state!=26) head_state--;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 58, (launcher.position.y) + 34);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			Level.shot_panda.position.set((launcher.position.x) + 27, (launcher.position.y) + 79);
	    			launcher.head_position.set((launcher.position.x) + 19, (launcher.position.y) + 4);										
	    		}
	    		
	    		if (state == 7) {
	    			if(head_state!=26) head_state--;
	    			launcher.back_wheel_position.set((launcher.position.x) + 56, (launcher.position.y) + 34);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			Level.shot_panda.position.set((launcher.position.x) + 19, (launcher.position.y) + 81);
	    			launcher.head_position.set((launcher.position.x) + 17, (launcher.position.y) + 5);										
	    		}
	    		
	    		if (state == 8) {
	    			launcher.back_wheel_position.set((launcher.position.x) + 55, (launcher.position.y) + 33);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			Level.shot_panda.position.set((launcher.position.x) + 9, (launcher.position.y) + 85);	    			
	    			launcher.head_position.set((launcher.position.x) + 15, (launcher.position.y) + 5);										
	    		}
	    		
	    		if (state == 9) {
	    			// Frames 9–11 each add angle_step, swinging the hand forward.
	    			angle += angle_step;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 64, (launcher.position.y) + 34);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			Level.shot_panda.position.set((launcher.position.x) + 39, (launcher.position.y) + 75);
	    			launcher.head_position.set((launcher.position.x) + 27, (launcher.position.y) + 2);										
	    		}
	    		if (state == 10) {
	    			angle += angle_step;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 75, (launcher.position.y) + 36);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			Level.shot_panda.position.set((launcher.position.x) + 63, (launcher.position.y) + 57);	    			
	    			launcher.head_position.set((launcher.position.x) + 38, (launcher.position.y) + 1);										
	    		}
	    		if (state == 11) {
	    			angle += angle_step;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 84, (launcher.position.y) + 39);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			// At the last forward frame the panda sits at the same offset (+79, +34) as
	    			// Launcher.shot_position.
	    			Level.shot_panda.position.set((launcher.position.x) + 79, (launcher.position.y) + 34);	    		
	    			launcher.head_position.set((launcher.position.x) + 51, (launcher.position.y) + 2);
	    			angle_step =20;
	    			
	    			// Ends the charge and arms both the launch and the wind-back. The return skips
	    			// the code below, so the panda is launched on the next update, not this one.
	    			Level.onCharge = false;
	    			tick = 0;
	    			Level.onShot = true;
	    			Level.ondeCharge = true;
	    			tick=0;
	    			return;
	    			
	    		}
	    		}
		}
	    if(Level.ondeCharge)
	    {
	    	tick += dt;
	    	if (tick > 25) {	    		
	    		tick -= 25;
	    		// state continues from 11, so the wind-back uses frames 12–19.
	    		state++;
	    		
	    		if (state == 12) {
	    			launcher.back_wheel_position.set((launcher.position.x) + 81, (launcher.position.y) + 39);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			launcher.head_position.set((launcher.position.x) + 46, (launcher.position.y) + 0);
	    		}
	    		if (state == 13) {
	    			launcher.back_wheel_position.set((launcher.position.x) + 78, (launcher.position.y) + 38);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			launcher.head_position.set((launcher.position.x) + 43, (launcher.position.y) + 0);
	    		}
	    		if (state == 14) {
	    			launcher.back_wheel_position.set((launcher.position.x) + 75, (launcher.position.y) + 37);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			launcher.head_position.set((launcher.position.x) + 40, (launcher.position.y) + 2);
	    		}
	    		if (state == 15) {
	    			launcher.back_wheel_position.set((launcher.position.x) + 72, (launcher.position.y) + 37);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			launcher.head_position.set((launcher.position.x) + 36, (launcher.position.y) + 2);
	    		}
	    		if (state == 16) {
	    			// Three steps of 20 take 60 degrees off the angle again.
	    			angle -= angle_step;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 70, (launcher.position.y) + 37);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			launcher.head_position.set((launcher.position.x) + 33, (launcher.position.y) + 4);
	    		}
	    		if (state == 17) {
	    			angle -= angle_step;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 68, (launcher.position.y) + 37);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			launcher.head_position.set((launcher.position.x) + 30, (launcher.position.y) + 5);
	    		}
	    		if (state == 18) {
	    			angle -= angle_step;
	    			
	    			launcher.back_wheel_position.set((launcher.position.x) + 66, (launcher.position.y) + 37);  	    
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			launcher.head_position.set((launcher.position.x) + 28, (launcher.position.y) + 6);
	    		}
	    		if (state == 19) {
	    			// Frame 19 restores the rest anchors and sets state and tick to 0, which ends
	    			// the shot cycle.
	    			Level.ondeCharge=false;
	    			back_wheel_position.set(front_wheel_position.x, front_wheel_position.y);						
	    			launcher.angular_position.set(launcher.back_wheel_position.x + PAPA_PANDA_ANGULAR_OFFSET_X, launcher.back_wheel_position.y + PAPA_PANDA_ANGULAR_OFFSET_Y);
	    			launcher.head_position.set((launcher.position.x) + 28, (launcher.position.y) + 6);
	    			state=0;
	    			tick=0;
	    		}
	    	}
	    }
			    			   
		if (Level.onShot){				
			Level.onShot = false;
			// The shot panda is removed from the drawn objects before Panda.launchPanda is given
			// the velocity; the x component is negated, so a force_vector x of -1 gives +speed.
			Box2d.level.gameObjects.remove(Level.shot_panda);
			
			Panda.launchPanda(- launcher.force_vector.x * speed, launcher.force_vector.y * speed);
			show = true;

			// The camera is pointed at the physics body at playerObjectIndex.
			GravityView.camera.setTargetById(Box2d.level.physicalGameObjects.get(Box2d.level.playerObjectIndex).box2dId);
			if(Box2d.level.lives == 0) angle = 90;
		} 
		
		if (Level.onWin|| Level.onLost) {	
			// On win or loss the shared launcher is forced upright on every update.
			Launcher.launcher.angle = 90;
		}
	}
}
