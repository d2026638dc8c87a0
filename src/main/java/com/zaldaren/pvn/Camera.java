/*
 * Keeps the scroll offsets of three parallax background layers and turns them into the source
 * rectangles used to draw them. The front layer's x (currentPosition3) drives the other two: the
 * far layer (currentPosition, mBackgroundImage) gets minus one seventh of it and the middle layer
 * (currentPosition2, nBackgroundImage) gets minus one fifth. currentPosition3.x is 0 at the level
 * start and grows more negative toward the end. All state is static, so every Camera instance
 * shares it. Each frame, update runs whichever movement the flags select, then rebuilds mSRC, nSRC
 * and tSRC from the three positions.
 */
package com.zaldaren.pvn;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;
import com.zaldaren.pvn.pandas.Panda;

public class Camera {
	/**
	 * True while a hand-driven scroll is running. It makes update call scrollBackground, and it
	 * makes followTargetToDeath stop following.
	 */
	public static boolean isScrolling = false;
	public static boolean isFollowing = false;
	public static boolean isScrollingStart = false;
	public static boolean canScroll = false;
	public static boolean canScrollStart = false;
	/**
	 * While set, update calls moveToEnd every frame. moveToEnd clears it on arrival, or at once if
	 * a scroll is running or allowed.
	 */
	public static boolean earlyF = false;
	private GameObject mTarget;
	/**
	 * Divisors of the front-layer offset. For a front offset of -700 px, the far layer sits at 100
	 * and the middle layer at 140.
	 */
	private static final int MIDDLE_LAYER_SPEED = 5;
	private static final int FAR_LAYER_SPEED = 7;
	
	public static PointF currentPosition = new PointF();
	public static PointF currentPosition2 = new PointF();
	public static PointF currentPosition3 = new PointF();
	public static float scrollspeed;
	/**
	 * Body that followTargetToDeath tracks. setTarget sets it; reset, init and a hand scroll
	 * during following clear it.
	 */
	public static PhysicalGameObject pObj;
	/**
	 * Vertical start of the far and middle images, chosen so their bottoms line up with the bottom
	 * of the screen.
	 */
	public static float moffesetY;
	public static float noffesetY;
	public static float toffesetY;
	
	public static Rect mSRC = new Rect();
	public static Rect nSRC = new Rect();
	public static Rect tSRC = new Rect();
	public static Rect DST = new Rect();
	public static Rect nDST = new Rect();
	
	/**
	 * Needs Level's images and GravityView's size to be loaded first. Sets the vertical offsets
	 * and the destination rectangles, then builds the same source rectangles that update rebuilds
	 * each frame, except that here tSRC is only one tile high.
	 */
	public static void setCameraRect(){
		
		moffesetY = Level.mBackgroundImage.getHeight() - GravityView.mHeight;
		noffesetY = Level.nBackgroundImage.getHeight() - GravityView.mHeight + Level.nLandTile.getHeight() - 13;
		currentPosition.y = moffesetY;
		currentPosition2.y = -noffesetY;
		currentPosition3.y = GravityView.mHeight-Level.nLandTile.getHeight();
		DST.set(0, 0, GravityView.mWidth, GravityView.mHeight-Level.nLandTile.getHeight()+13);
		nDST.set(0, (int)currentPosition2.y, GravityView.mWidth, GravityView.mHeight-Level.nLandTile.getHeight()+13);
		mSRC.set((int) currentPosition.x, (int) currentPosition.y + Level.nLandTile.getHeight() - 13,
				(int) currentPosition.x + GravityView.mWidth, (int) currentPosition.y + GravityView.mHeight);
		nSRC.set((int) currentPosition2.x, 0, (int) currentPosition2.x + GravityView.mWidth,
				Level.nBackgroundImage.getHeight());
		tSRC.set((int) currentPosition3.x, (int) currentPosition3.y,
				(int) currentPosition3.x + Level.nLandTile.getWidth(), (int) currentPosition3.y + Level.nLandTile.getHeight());
		if(MainMenuScreen.showLogCamera){
			Log.i("Camera 63", "DST= " + String.valueOf(DST.left) + ", " + String.valueOf(DST.top) + ", " + String.valueOf(DST.right) + ", " + String.valueOf(DST.bottom));
			Log.i("-", "mSRC= " + String.valueOf(mSRC.left) + ", " + String.valueOf(mSRC.top) + ", " + String.valueOf(mSRC.right) + ", " + String.valueOf(mSRC.bottom));
			Log.i("-", "nSRC= " + String.valueOf(nSRC.left) + ", " + String.valueOf(nSRC.top) + ", " + String.valueOf(nSRC.right) + ", " + String.valueOf(nSRC.bottom));
			Log.i("-", "tSRC= " + String.valueOf(tSRC.left) + ", " + String.valueOf(tSRC.top) + ", " + String.valueOf(tSRC.right) + ", " + String.valueOf(tSRC.bottom));
		}
	}
	
	public static float lastPandaX;
	public static float lastPandaY;
	public static int tick;
	/**
	 * Unlike reset, leaves the scroll flags and currentPosition3.y as they were.
	 */
	public void init() {
		moffesetY = Level.mBackgroundImage.getHeight() - GravityView.mHeight;
		noffesetY = Level.nBackgroundImage.getHeight() - GravityView.mHeight + Level.nLandTile.getHeight() - 13;
		currentPosition.x = 0;
		currentPosition.y = moffesetY;
		currentPosition2.x = 0;
		currentPosition2.y = -noffesetY;
		currentPosition3.x = 0;
		if(MainMenuScreen.showLogCamera)
			Log.i("Camera 100 init", "currentPosition3.x=" + String.valueOf(currentPosition3.x));	
		lastPandaX = 0;
		lastPandaY = 0;
		tick = 0;
		scrollspeed = 0;
		pObj = null;
	}
	/**
	 * Static, so it also points PandaSeeker at the same panda.
	 */
	public static void setTarget(Panda p) {
		pObj = p;
		PandaSeeker.mPS.target = p;
	}

	/**
	 * Returns to the level start and re-arms the automatic start scroll through canScrollStart.
	 */
	public void reset() {
		if(MainMenuScreen.showLogLoadLevel)
			Log.i("Camera 91", "reset");
		currentPosition.x = 0;
		currentPosition.y = moffesetY;
		currentPosition2.x = 0;
		currentPosition2.y = -noffesetY;
		currentPosition3.x = 0;
		currentPosition3.y = GravityView.mHeight-Level.nLandTile.getHeight();
		if(MainMenuScreen.showLogCamera)
			Log.i("Camera 113 setTarget", "currentPosition3.x=" + String.valueOf(currentPosition3.x));
		isScrolling = false;
		canScroll = false;
		isScrollingStart = false;
		canScrollStart = true;
		pObj = null;
		lastPandaX = 0;
		lastPandaY = 0;
		tick = 0;
		scrollspeed = 0;
	}
	
	/**
	 * Centres the front layer on a physics body; its x is scaled by 100 into pixels. Example with
	 * an 800 px view and body x 20: front = -2000 + 400 = -1600, far = 228.57, middle = 320. If
	 * the far image is 1000 px wide, far is clamped to 200, middle to 280 and front to -1400.
	 */
	public void setTargetById(int b2id) { 
		lastPandaX = Box2d.getCenterX(b2id); 
		currentPosition3.x = -((Box2d.getX(b2id) * 100)) + (GravityView.mWidth / 2);
		if(MainMenuScreen.showLogCamera)
			Log.i("Camera 130 setTargetById", "currentPosition3.x=" + String.valueOf(currentPosition3.x));
		currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
		currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
		
		if (currentPosition.x > Level.mBackgroundImage.getWidth() - GravityView.mWidth) {
			currentPosition.x = (Level.mBackgroundImage.getWidth() - GravityView.mWidth);
			currentPosition2.x = FAR_LAYER_SPEED * currentPosition.x / MIDDLE_LAYER_SPEED;
			currentPosition3.x = -FAR_LAYER_SPEED*currentPosition.x;
		}
		// Far x below zero means the target is left of the start. All three layers snap to 0.
		if (currentPosition.x < 0) {
			currentPosition.x = 0;
			currentPosition2.x = 0;
			currentPosition3.x = 0;
		}
		if(MainMenuScreen.showLogCamera)
			Log.i("Camera 123 setTargetById", "currentPosition3.x=" + String.valueOf(currentPosition3.x));
	}

	
	/**
	 * Same centring and clamping as setTargetById, but from a point already in pixels.
	 */
	public void setTargetByPosition(Point pt) { 
		if(MainMenuScreen.showLogCamera){
			Log.i("Camera 164 setTargetByPosition", "currentPosition.x=" + String.valueOf(currentPosition.x));
			Log.i("Camera 164 setTargetByPosition", "currentPosition2.x=" + String.valueOf(currentPosition2.x));
			Log.i("Camera 164 setTargetByPosition", "currentPosition3.x=" + String.valueOf(currentPosition3.x));	
			Log.i("-", "pt=" + String.valueOf(pt.x) + ", " + String.valueOf(pt.y));	
		}
		currentPosition3.x = -pt.x + (GravityView.mWidth / 2);
		currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
		currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
		if(MainMenuScreen.showLogCamera){
			Log.i("Camera 172 setTargetByPosition", "currentPosition.x=" + String.valueOf(currentPosition.x));
			Log.i("Camera 172 setTargetByPosition", "currentPosition2.x=" + String.valueOf(currentPosition2.x));
			Log.i("Camera 172 setTargetByPosition", "currentPosition3.x=" + String.valueOf(currentPosition3.x));	
		}
		if (currentPosition.x > Level.mBackgroundImage.getWidth() - GravityView.mWidth) {
			currentPosition.x = (Level.mBackgroundImage.getWidth() - GravityView.mWidth);
			currentPosition2.x = FAR_LAYER_SPEED * currentPosition.x / MIDDLE_LAYER_SPEED;
			currentPosition3.x = -FAR_LAYER_SPEED*currentPosition.x;
		}
		if (currentPosition.x < 0) {
			currentPosition.x = 0;
			currentPosition2.x = 0;
			currentPosition3.x = 0;
		}
		if(MainMenuScreen.showLogCamera){
			Log.i("Camera 161 setTargetByPosition", "currentPosition3.x=" + String.valueOf(currentPosition3.x));		
			Log.i("Camera 161 setTargetByPosition", "currentPosition.x=" + String.valueOf(currentPosition.x));
			Log.i("Camera 161 setTargetByPosition", "currentPosition2.x=" + String.valueOf(currentPosition2.x));
		}
	}
	/**
	 * Moves 20 px per call back toward the start. It stops only once the front offset has passed
	 * 0: landing exactly on 0 gives a far x of -0.0, which is not below 0, so the next step to 20
	 * triggers the snap.
	 */
	private void moveToStart() {
		currentPosition3.x += 20;
		currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
		currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
		if (currentPosition.x < 0) {
			currentPosition.x = 0;
			currentPosition2.x = 0;
			currentPosition3.x = 0;
			isScrollingStart = false;
			Level.onLevelStart = false;
			scrollspeed=0;
		}
		if(MainMenuScreen.showLogCamera)
			Log.i("Camera 179 moveToStart", "currentPosition3.x=" + String.valueOf(currentPosition3.x));
	}

	/**
	 * Like moveToStart, but with a caller-given step. Returns true on the call that reaches the
	 * start, and clears canScroll then.
	 */
	public boolean moveToStartSpeed(int sp) {
		isScrolling = false;
		boolean result = false;
		scrollspeed = sp;
		currentPosition3.x += scrollspeed;
		currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
		currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
		if (currentPosition3.x >= 0) {
			currentPosition.x = 0;
			currentPosition2.x = 0;
			currentPosition3.x = 0;
			result = true;
			scrollspeed = 0;
			canScroll = false;
		}
		return result;
	}

	/**
	 * Steps toward the end position, where Level.center is in the middle of the screen. Returns
	 * true on arrival.
	 */
	public boolean moveToEndSpeed(int sp) {
		boolean result = false;
		scrollspeed = sp;
		currentPosition3.x -= scrollspeed;
		currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
		currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
		if (currentPosition3.x <= -Level.center + (GravityView.mWidth / 2)) {
			currentPosition3.x = -Level.center + (GravityView.mWidth / 2);
			currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
			currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
			if(MainMenuScreen.showLogCamera)
				Log.i("Camera 215 moveToEndSpeed", "currentPosition3.x=" + String.valueOf(currentPosition3.x));					
			result = true;
			scrollspeed = 0;
			canScroll = false;
		}
		return result;
	}

	/**
	 * A fixed 30 px step toward the end, taken only when no scroll is running or allowed.
	 */
	public boolean moveToEnd() {
		boolean result = false;
		if(!isScrolling && !canScroll){
		scrollspeed = 30;
		currentPosition3.x -= scrollspeed;
		currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
		currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
		if (currentPosition3.x <= -Level.center + (GravityView.mWidth / 2)) {
			currentPosition3.x = -Level.center + (GravityView.mWidth / 2);
			currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
			currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
			if(MainMenuScreen.showLogCamera)
				Log.i("Camera 240 moveToEnd", "currentPosition3.x=" + String.valueOf(currentPosition3.x));					
			result = true;
			scrollspeed = 0;
			Camera.earlyF = false;
		}
		}else{ earlyF = false;}
		return result;
	}

	/**
	 * Advances the camera by the player body's x movement since the last frame, times 100. A move
	 * of 0.5 shifts the front layer by -50 px. It moves only when the body is right of the
	 * screen-centre test, then clamps both edges.
	 */
	private void followTarget() {
		if(Box2d.level.playerObjectIndex != -1){
			if (currentPosition.x + (GravityView.mWidth / 2) < Box2d.getX(Box2d.level.playerObjectIndex) * 100) {
				currentPosition3.x -= (-(lastPandaX * 100 - Box2d.getX(Box2d.level.playerObjectIndex) * 100));
				currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
				currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
			}
			if (currentPosition.x > Level.mBackgroundImage.getWidth() - GravityView.mWidth) {
				currentPosition.x = (Level.mBackgroundImage.getWidth() - GravityView.mWidth);
				currentPosition2.x = FAR_LAYER_SPEED * currentPosition.x / MIDDLE_LAYER_SPEED;
				currentPosition3.x = -FAR_LAYER_SPEED*currentPosition.x;
			}
			if (currentPosition.x < 0) {
				currentPosition.x = 0;
				currentPosition2.x = 0;
				currentPosition3.x = 0;
			}
			if(MainMenuScreen.showLogCamera)
				Log.i("Camera 271 FollowToTarget", "currentPosition3.x=" + String.valueOf(currentPosition3.x));					
		}
	}

	/**
	 * Tracks pObj the same way, but stops following at the end position instead of at the far
	 * image's width.
	 */
	private void followTargetToDeath() {
		if (isScrolling) {
			Log.i("Camera 244", "is following");
			isFollowing = false;
			pObj = null;
		} else {
			if (pObj != null) {
				if (currentPosition.x + (GravityView.mWidth / 2) < Box2d.getX(pObj.box2dId) * 100) {
					currentPosition3.x -= (-(lastPandaX*100 - Box2d.getX(pObj.box2dId) * 100));
					currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
					currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
				}
				if (currentPosition3.x <= -Level.center + (GravityView.mWidth / 2)) {
					currentPosition3.x = -Level.center + (GravityView.mWidth / 2);
					currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
					currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
					isFollowing = false;
				}
				if (currentPosition.x < 0) {
					currentPosition.x = 0;
					currentPosition2.x = 0;
					currentPosition3.x = 0;
				}
				if(MainMenuScreen.showLogCamera)
					Log.i("Camera 307 FollowTagretToDeath", "currentPosition3.x=" + String.valueOf(currentPosition3.x));					
			}
		}
	}

	/**
	 * dt is added to tick. After the total passes 5000, and outside the tutorial, the camera
	 * glides back to the start each frame.
	 */
	public void update(int dt) {
		if (Level.onLevelStart) {
			if (!Level.onTutorial) {
				tick += dt;
				if (tick > 5000) {
					moveToStart();
				}
			}
		}
		// This can call moveToStart a second time in the same frame, doubling the step.
		if (isScrollingStart && canScrollStart) {
			moveToStart();
		}
		if (isFollowing) {
			followTargetToDeath();
		}
		if (isScrolling) {
			scrollBackground();
		}
		if (earlyF) {
			moveToEnd();
		}
		// The sources must be rebuilt after all the movement calls above, so the frame draws the
		// final positions.
		mSRC.set((int) currentPosition.x, (int) currentPosition.y + Level.nLandTile.getHeight() - 13,
				(int) currentPosition.x + GravityView.mWidth, (int) currentPosition.y + GravityView.mHeight);
		nSRC.set((int) currentPosition2.x, 0, (int) currentPosition2.x + GravityView.mWidth,
				Level.nBackgroundImage.getHeight());
		tSRC.set((int) currentPosition3.x, (int) currentPosition3.y,
				(int) currentPosition3.x + Level.nLandTile.getWidth(), (int) currentPosition3.y + GravityView.mHeight);
		
		if(MainMenuScreen.showLogCamera){
			Log.i("Camera 344 Update", "mSRC= " + String.valueOf(mSRC.left) + ", " + String.valueOf(mSRC.top) + ", " + String.valueOf(mSRC.right) + ", " + String.valueOf(mSRC.bottom));
			Log.i("Camera 344 Update", "nSRC= " + String.valueOf(nSRC.left) + ", " + String.valueOf(nSRC.top) + ", " + String.valueOf(nSRC.right) + ", " + String.valueOf(nSRC.bottom));
			Log.i("Camera 344 Update", "tSRC= " + String.valueOf(tSRC.left) + ", " + String.valueOf(tSRC.top) + ", " + String.valueOf(tSRC.right) + ", " + String.valueOf(tSRC.bottom));
		}
		// Recorded after movement so that the next frame's follow step uses this frame's x as its
		// baseline.
		if (Box2d.level.playerObjectIndex != -1) {
			lastPandaX = Box2d.getCenterX(Box2d.level.playerObjectIndex);
		} else {
			if (isFollowing && pObj != null) {
				lastPandaX = Box2d.getCenterX(pObj.box2dId);
			}
		}
	}
	
	/**
	 * Applies the speed from scrollBackgroundX. A positive speed moves toward the end, a negative
	 * one toward the start. It stops at either limit.
	 */
	public void scrollBackground(){
		Collisions.startCollisions = false;
		currentPosition3.x-=scrollspeed;
		currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
		currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
		if (currentPosition3.x <= -Level.center + (GravityView.mWidth / 2)) {
			currentPosition3.x = -Level.center + (GravityView.mWidth / 2);
			currentPosition.x = -currentPosition3.x / FAR_LAYER_SPEED;
			currentPosition2.x = -currentPosition3.x / MIDDLE_LAYER_SPEED;
			isScrolling = false;
			scrollspeed = 0;
		}
		if (currentPosition.x < 0) {
			currentPosition.x = 0;
			currentPosition2.x = 0;
			currentPosition3.x = 0;
			isScrolling = false;		
			scrollspeed = 0;
		}
		if(MainMenuScreen.showLogCamera)
			Log.i("Camera 377 scrollBackGround", "currentPosition3.x=" + String.valueOf(currentPosition3.x));					
	}
	
	/**
	 * Speed is a third of the drag distance, capped at ±25, with anything under 5 in size treated
	 * as 0. For example, 300 → 240 gives 20, and 400 → 250 gives 50, capped to 25. It also cancels
	 * the automatic return to start.
	 */
	public void scrollBackgroundX(float newX, float RawX){
		Level.onLevelStart = false;
		isScrolling = true;
		scrollspeed=(RawX - newX) / 3;
		if(scrollspeed>25)
			scrollspeed = 25;
		if(scrollspeed<-25)
			scrollspeed = -25;
		if(scrollspeed<5 && scrollspeed>-5){
			scrollspeed=0;
			isScrolling = false;
		}
	}
}
