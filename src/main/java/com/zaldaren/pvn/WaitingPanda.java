/*
 * A queued panda drawn in a row along the bottom of the background. It idles with random
 * animations and cries at random intervals while on screen. When the level is won and the score is
 * shown, it awards its 5000 points once, to both the level total and the current scenario's level
 * record.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.zaldaren.pvn.pandas.PandaTypes;

import java.util.ArrayList;

public class WaitingPanda extends GameObject {
	/**
	 * Marks the bonus as not yet awarded; draw ignores it.
	 */
	boolean show;
	int time, timetowait;
	public PandaTypes type;
	int score = 5000;

	public void reset() {
		time = 0;
		timetowait = 0;
	}

	public void update(long dt_ms) {
		time += dt_ms;
		
		// About half the updates that find no animation playing start a random one.
		if (Box2d.random.nextInt(2) == 1 && !isAnimationPlaying) {
			setRandomPlayerAnimation();
		}
		
		if (time >= timetowait){
			// Screen x is position.x plus the camera x, so this holds while the panda is no more
			// than 10 px off the left edge; off screen, the old wait is reused.
			if (-Camera.currentPosition3.x <= position.x+10){
				timetowait = Box2d.random.nextInt(5000) + 2000;
				SoundSystem.SOUND_ON_PANDA_CRY[Box2d.random.nextInt(4)].play();
			}
			time = 0;
		}
		
		if (Level.onWin && Game.showScore && show){
			Point_system.createPoints(this, score);
			show = false;
			Level.score = Level.score + score;
			GameParameters.currentScenario.level.get(
					GameParameters.indexCurrentLevel).score += score;

		}	
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (nFrames > 0) {
			canvas.save();
			canvas.drawBitmap(frames[getCurrentFrame()], position.x
					+ Camera.currentPosition3.x, position.y
					- Camera.currentPosition.y, paint);
			canvas.restore();
		}
	}

	public void setFlyAnimationSequence() {
		animationSequence.clear();
		for (int i = 0; i < 4; i++)
			animationSequence.add(i);
		repeatAnimation = true;
		isAnimationPlaying = true;
		animationStartTime = System.currentTimeMillis();
	}

	public static void createWaitingPanda(String type) {
		WaitingPanda panda = new WaitingPanda();
		panda.type = PandaTypes.valueOf(type);
		ArrayList<Point> shape = new ArrayList<Point>();

		// Special creation parameters
		panda.radius = 15.0f;

		panda.typeDinamicalObjects = TypeDinamicalObjects.PANDA;
		shape.add(new Point(  0, 0));
		
		// Each panda goes one slot right of the last: lives 0, 1 and 2 give x 0, 42 and 85, and y
		// is the background height minus 51.
		panda.position.set(
				(int) (Box2d.level.lives * panda.radius * 2.5
						+ Box2d.level.lives * 5),
		Level.mBackgroundImage.getHeight() - 21
			- (int) panda.radius*2);

		if (panda.type == PandaTypes.PANDANORMAL) {
			panda.frames = Textures.pandaNormal;
			panda.nFrames = 8;
		}
		if (panda.type == PandaTypes.PANDAACCELERATE) {
			panda.frames = Textures.pandaSuper;
			panda.nFrames = 8;
		}
		if (panda.type == PandaTypes.PANDATRIPLE) {
			panda.frames = Textures.pandaGhost;
			panda.nFrames = 8;
		}
		if (panda.type == PandaTypes.PANDAEXPLODE) {
			panda.frames = Textures.pandaKamikaze;
			panda.nFrames = 8;
		}
		Box2d.level.lives++;
		Box2d.level.livesDisapearedPanda++;
		Box2d.level.wPandas.add(panda);
		panda.panda = true;
		panda.show = true;
		panda.time = 0;
		panda.timetowait = Box2d.random.nextInt(5000) + 2000;
	}
}
