/*
 * A star animation pinned to a physics body. createStars places it from the body's Box2d position
 * (times 100 gives pixels) with six frames 250 ms apart and adds it to the level's gameObjects.
 * update re-places it, takes the body's angle in degrees and advances a frame per frameLength,
 * hiding it once cframe passes animationSequence. draw rotates the canvas about the body's centre,
 * shifted by the camera.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;

public class EffectStars extends SpecialEffect {
	public PhysicalGameObject pobj;
	int angle;
	
	public static void createStars(PhysicalGameObject pobji) {
		EffectStars pop = new EffectStars();
		pop.pobj = pobji;
		// X centres the frame on the body: a body at 3.2 with a 64-pixel-wide frame gives 320 - 32
		// = 288.
		pop.position.x = (int) (Box2d.getX(pop.pobj.box2dId) * 100.0f-Textures.stars[0].getWidth()/2);
		pop.position.y = (int) (Box2d.getY(pop.pobj.box2dId) * 100.0f-1.0f*Textures.stars[0].getHeight());
		pop.nFrames = 6;
		pop.frames = Textures.stars;
		pop.isAnimationPlaying = true;
		pop.setDefaultAnimationSequence();
		pop.repeatAnimation = true;
		pop.frameLength = 250;
		Box2d.level.gameObjects.add(pop);
	}
	
	public void draw(Canvas canvas, Paint paint) {
	
		if(nFrames>0&&show) {
			float x = Box2d.getCenterX(pobj.box2dId) ;
			float y = Box2d.getCenterY(pobj.box2dId) ;
			canvas.save();
			canvas.rotate(angle, x*100.0f+Camera.currentPosition3.x, y*100.0f-Camera.currentPosition.y);
			canvas.drawBitmap(frames[getCurrentFrame()], position.x+Camera.currentPosition3.x, position.y-Camera.currentPosition.y, paint);
			canvas.restore();
		}
	}

	public void update(long dtm) {
		if(show) {
			if(pobj!=null) {
				position.x = (int) (Box2d.getX(pobj.box2dId) * 100.0f-Textures.stars[0].getWidth()/2);
				// After the first update the frame sits two thirds of its height above the body,
				// not the full height used in createStars.
				position.y = (int) (Box2d.getY(pobj.box2dId) * 100.0f-1.0f*Textures.stars[0].getHeight()/(1.5));
				// radians to degrees
				angle = (int)(Box2d.getAngle(pobj.box2dId)*180.0f/(float) Math.PI);
			}
			nexttick += dtm;
			if (nexttick > frameLength) {
				if(!isAnimationPlaying) {
					setDefaultAnimationSequence();
				}
				if(cframe < animationSequence.size()) {
					defaultFrame = animationSequence.get(cframe);
					cframe++;
				} else {
					show = false;
				}
				nexttick = 0;
			}


		}
	}
}
