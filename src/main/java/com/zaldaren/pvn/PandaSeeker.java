/*
 * Draws a single marker bitmap for a panda that has left the top of the view. A static instance
 * built by init() follows its target on each update. It shows the marker on the top border at the
 * panda's x position, and hides it otherwise or when there is no player or no target.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaldaren.pvn.pandas.Panda;

public class PandaSeeker extends SpecialEffect{

	public static PandaSeeker mPS;
	int leftBorder;
	int rightBorder;
	int topBorder;
	float targetX;
	float targetY;
	Panda target;
	
	public static void init(){
		
		mPS = new PandaSeeker();
		mPS.position.x = 0;
		mPS.position.y = 0;
		mPS.target = null;
		mPS.nFrames = 1;
		mPS.frames = Textures.pandaSeeker;
		mPS.targetX = 0;
		mPS.targetY = 0;
		mPS.leftBorder = 0;
		mPS.rightBorder = Level.center + GravityView.mWidth - mPS.frames[0].getWidth();
		mPS.topBorder = 0;
		mPS.show = false;

	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (show){
			canvas.drawBitmap(frames[defaultFrame], position.x + Camera.currentPosition3.x, position.y - Camera.currentPosition.y, paint);
		}
	}

	@Override
	public void update(long eTime) {
		// shown at the top border while the target panda is above the screen
		if (Box2d.level.playerObjectIndex != -1 && target != null){
			// Box2d centre coordinates are multiplied by 100 to match the marker's position units,
			// and the player radius is subtracted so the test uses the panda's upper edge.
			targetX = Box2d.getCenterX (target.box2dId) * 100;
			targetY = Box2d.getCenterY (target.box2dId) * 100 - Box2d.level.playerRad;

			if (targetY < topBorder){
				show = true;
				defaultFrame = 0;
				position.x = (int) targetX;
				position.y = topBorder;
			} else {
				show = false;
			}
		} else {
			show = false;
		}
	}

	
	
}
