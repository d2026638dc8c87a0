/*
 * Base behaviour shared by every launched panda. A static launch step picks the subclass launcher
 * for the level's current panda type, records the launch force in static fields the subclasses
 * read, and puts the level into flight mode. Each frame, update switches between the flight and
 * landing animations, drops trace points along the path and pushes the body with wind once per
 * second. Subclasses call checkDistance and checkDeadPanda from their own update. Both remove the
 * body, null its slot in the level's object list, release the camera and ask the level to check
 * whether it has ended.
 */
package com.zaldaren.pvn.pandas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.GameObject;
import com.zaldaren.pvn.GameParameters;
import com.zaldaren.pvn.GravityView;
import com.zaldaren.pvn.Launcher;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.SpecialEffect;
import com.zaldaren.pvn.TraceEffect;
import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.pandaSetup;

public class Panda extends PhysicalGameObject {
	public static final float MAX_DENSITY = 6.f; // max valid density, related
													// mass
	static float forceX = 0, forceY = 0;
	static float lastPandaX = 0, lastPandaY = 0;
	static float currentPandaX = 0, currentPandaY = 0;
	/**
	 * Whether the ability is still unused. PandaAccelerate spends it while it is true, while
	 * PandaExplode starts with it false and sets it once fired.
	 */
	boolean trick = true;
	boolean isDying = false;
	/**
	 * Milliseconds since isDying was set, counted by checkDeadPanda.
	 */
	int timeToDie = 0;
	/**
	 * Milliseconds since the last wind push.
	 */
	int nextTick = 0;
	boolean isFlyAnimationPlaying = false;
	boolean isLandAnimationPlaying = false;
	boolean range = false;
	boolean hit = false;
	
	/**
	 * Starts with the fly sequence pending, so the first update in flight installs it.
	 */
	public Panda(){
		isFlyAnimationPlaying = true;
	}

	/**
	 * Lets the camera scroll early when the body centre lies between the view width and the level
	 * centre. The centre is scaled by 100, as in the drawing code.
	 */
	public void scrollAfterCollision() {
		if ((Box2d.getCenterX(box2dId) * 100 > GravityView.mWidth)
				&& (Box2d.getCenterX(box2dId) * 100 < Level.center)) {
			Camera.earlyF = true;

		}

	}
	
	/**
	 * Holds the last frame, nFrames - 1 (frame 7 for the 8-frame pandas), as a one-frame repeating
	 * sequence.
	 */
	public void setLandAnimationSequence(){
		animationSequence.clear();
		animationSequence.add(nFrames - 1);
		this.repeatAnimation = true;
		isAnimationPlaying = true;
		animationStartTime = System.currentTimeMillis();
	}
	
	public void setFlyAnimationSequence(){
		animationSequence.clear();
		// Uses frames 4 to nFrames - 2, so 4, 5 and 6 for an 8-frame panda; the last frame is kept
		// for landing.
		for(int i = 4; i < nFrames-1; i++) animationSequence.add(i);
		this.repeatAnimation = true;
		isAnimationPlaying = true;
		animationStartTime = System.currentTimeMillis();
	}
	
	/**
	 * cx and cy are stored as the launch force, while the body itself is placed at
	 * Launcher.shot_position.
	 */
	public static void launchPanda(float cx, float cy) {
		forceX = cx;
		forceY = cy;
		if (Box2d.level.currentPanda == PandaTypes.PANDANORMAL)
			PandaNormal.launchPanda(Launcher.shot_position.x, Launcher.shot_position.y);
		if (Box2d.level.currentPanda == PandaTypes.PANDAACCELERATE)
			PandaAccelerate.launchPanda(Launcher.shot_position.x, Launcher.shot_position.y);
		if (Box2d.level.currentPanda == PandaTypes.PANDATRIPLE)
			PandaTriple.launchPanda(Launcher.shot_position.x, Launcher.shot_position.y);
		if (Box2d.level.currentPanda == PandaTypes.PANDAEXPLODE)
			PandaExplode.launchPanda(Launcher.shot_position.x, Launcher.shot_position.y);

		SoundSystem.SOUND_ON_FLY[Box2d.random.nextInt(3)].play();
		TraceEffect.reset();
		// Each launch uses one life and counts one panda as used in the current level's record.
		Box2d.level.lives--;
		GameParameters.currentScenario.level.get( GameParameters.indexCurrentLevel).pandaUsed++;
		// Only the first object flagged as a panda is turned into the next setup at the player
		// position. Its slot is then nulled and currentPanda cleared, which is why the type
		// dispatch above must run first.
		for(int i=0; i<Box2d.level.gameObjects.size();i++){
			if(Box2d.level.gameObjects.get(i)!=null)
				if(Box2d.level.gameObjects.get(i).panda){
					pandaSetup.createPandaSetup(Box2d.level.gameObjects.get(i), Box2d.level.playerCoord.x, Box2d.level.playerCoord.y);
					Box2d.level.gameObjects.set(i, null);
					Box2d.level.currentPanda = null;
					break;
				}
		}
		Camera.isFollowing = true;
		Level.onFly = true;
		if (!Camera.canScrollStart) {
			Camera.canScrollStart = true;

		}

	}
	/**
	 * dt is added as milliseconds. Once the total passes 4000 after isDying was set, the body is
	 * removed with smoke and sound, and livesDisapearedPanda drops by one.
	 */
	public void checkDeadPanda(float dt){
			if(isDying){
			timeToDie+=dt;
			
			if (timeToDie > 4000){
				if(MainMenuScreen.showLogLoadLevel)
				Log.i("-", "if with time to die panda");
				SoundSystem.SOUND_ON_PANDA_DESTROY.play();
				SpecialEffect.createSmoke(this);
				if(MainMenuScreen.showLogLoadLevel)
				Log.i("-","panda type="+String.valueOf(Box2d.level.physicalGameObjects.get(box2dId).getClass()));
				Box2d.moveBodyOutside(box2dId);
				
				Box2d.destroyGameObject(box2dId);
				
				if(MainMenuScreen.showLogLoadLevel){
					Log.i("Panda 178","panda type");
				Log.i("-","Panda was Box2d.level.livesDisapearedPanda"+String.valueOf(Box2d.level.livesDisapearedPanda));}
				Box2d.level.livesDisapearedPanda--;
				if(MainMenuScreen.showLogLoadLevel)
				Log.i("Panda 183","livesdis="+String.valueOf(Box2d.level.livesDisapearedPanda));
				Box2d.level.physicalGameObjects.set(Box2d.level.physicalGameObjects.indexOf(this), null);				
				// The camera is released only if it is following this panda, and it then switches
				// to its start scroll.
				if (Camera.isFollowing) {
					if (Camera.pObj.equals(this)) {
						Camera.isFollowing = false;
						Camera.isScrollingStart = true;
					}
				}
				
				Box2d.level.checkEndLevel();
			}
			
		}
		
	}
	
	/**
	 * Removes a live panda whose centre leaves the level sideways, after scaling by 100: past
	 * levelSize on the right, or more than 20 below zero on the left.
	 */
	public void checkDistance(){
		
		if(!isDying){
		if ((Box2d.getCenterX(box2dId) * 100 > Level.levelSize)
				|| (Box2d.getCenterX(box2dId) * 100 < -20)) {
			if(MainMenuScreen.showLogLoadLevel){
			Log.i("-","checkDistance Camera.lastPandaX * 100="+String.valueOf(Camera.lastPandaX*100)+" Camera.lastPandaX*100="+String.valueOf(Camera.lastPandaX * 100));
			Log.i("-", "was Box2d.level.livesDisapearedPanda="+String.valueOf(Box2d.level.livesDisapearedPanda));}
			
				if(MainMenuScreen.showLogLoadLevel){
				Log.i("-","panda type="+String.valueOf(Box2d.level.physicalGameObjects.get(box2dId).getClass()));
			Log.i("-", "was Box2d.level.livesDisapearedPanda="+String.valueOf(Box2d.level.livesDisapearedPanda));}
			// Flight ends only if a player body is still registered, but the registration is
			// cleared in both cases.
			if(Box2d.level.playerObjectIndex!=-1){
			Level.onFly = false;}
			Box2d.level.playerObjectIndex=-1;
			if(MainMenuScreen.showLog){
			Log.i("-","panda get wrong index");}
		// Any failure during removal is ignored, so checkEndLevel below still runs.
		try{
			if (Camera.isFollowing) {
				if (Camera.pObj.equals(this)) {
					Camera.isFollowing = false;
					Camera.isScrollingStart = true;
				}
			}
			Box2d.level.physicalGameObjects.set(
					Box2d.level.physicalGameObjects.indexOf(this), null);
			Box2d.level.livesDisapearedPanda--;
			Box2d.destroyGameObject(box2dId);
		} catch (Exception e) {

		}
		Box2d.level.checkEndLevel();
	}
		}
	}

        @Override
    public void draw(Canvas canvas, Paint p) {
    }

    @Override
    public void OnCollision(PhysicalGameObject obj, float force) {
        
    }
    @Override
    public void update(long dt) {
    	// After landing (flight over and dying), the landing frame is shown once and the fly
    	// sequence is marked pending again for the next flight.
    	if(!Level.onFly&&isDying)
    		if(!isFlyAnimationPlaying){
    		setLandAnimationSequence();
    		isFlyAnimationPlaying = true;}
    	if(Level.onFly&&!isDying){
    		// The first point of a flight is added at once; later points are added only when the
    		// body has moved far enough.
    		if(TraceEffect.traceEffect.size()>0){
    		// add a new trace point once the panda is more than 20px from the last one
    		if((Math.sqrt((Math.pow(TraceEffect.traceEffect.get(TraceEffect.traceEffect.size()-1).position.x-((Box2d.getX(box2dId)*100)-radius),2))+(Math.pow(TraceEffect.traceEffect.get(TraceEffect.traceEffect.size()-1).position.y-((Box2d.getY(box2dId)*100)-radius),2))))>20)
    			TraceEffect.createSpecialTrace(this);
    		}else TraceEffect.createSpecialTrace(this);
    		if(isFlyAnimationPlaying){
        		setFlyAnimationSequence();
        		isFlyAnimationPlaying = false;}
    	}
    	nextTick +=dt;
    	
    	// Wind acts in one-second steps. Light, medium and strong give 1.5, 2.5 and 5, and any
    	// other strength gives 0; tailwind pushes along +x and headwind along -x.
    	if((Level.wind)&&!isDying&&(nextTick>=1000)){
    		float windForce = 0;
    		if (Level.windForce.equals("light"))
    			windForce=1.5f;
    		if (Level.windForce.equals("medium"))
    			windForce=2.5f;
    		if (Level.windForce.equals("strong"))
    			windForce=5f;
    		if (Level.direction.equals("tailwind"))
    			Box2d.applyForceToCenter(box2dId, windForce, 0);
    			if (Level.direction.equals("headwind"))
    				Box2d.applyForceToCenter(box2dId, -windForce, 0);
    		nextTick = 0;
}
    	
    }
	
    @Override
    public void ability() {
        
    }
}
