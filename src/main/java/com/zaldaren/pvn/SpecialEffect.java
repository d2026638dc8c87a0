/*
 * Spawns one-shot sprite animations at a physics body and steps them until their frame sequence
 * ends. Each create method multiplies the body's Box2d coordinates by 100 to get pixels, sets
 * frames and a frame length in milliseconds, and appends the effect to the level's objects. The
 * update and draw methods then advance and render it.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.zaldaren.pvn.obstacles.Obstacle;

import java.util.ArrayList;

public class SpecialEffect extends GameObject {
	/**
	 * nexttick sums the milliseconds since the last frame step; cframe is the next index into
	 * animationSequence.
	 */
	int nexttick = 0, cframe = 0;
	/**
	 * Cleared when the sequence runs out, after which update and draw do nothing.
	 */
	boolean show = true;

	public static void createSpecial(String special, int frame_length,
			PhysicalGameObject obj) {
		SpecialEffect efect = new SpecialEffect();
		ArrayList<Point> shape = obj.shape;
		// With a radius, the body's centre in pixels minus the radius gives the bitmap's top-left
		// corner, e.g. centre 2.5 and radius 30 give x 220; otherwise the body's own X and Y are
		// used as the corner.
		if (obj.radius != 0) {
			efect.radius = obj.radius;
			efect.position.x = (int) (Box2d.getCenterX(obj.box2dId) * 100 - efect.radius);
			efect.position.y = (int) (Box2d.getCenterY(obj.box2dId) * 100 - efect.radius);
		} else {
			efect.position.x = (int) (Box2d.getX(obj.box2dId) * 100);
			efect.position.y = (int) (Box2d.getY(obj.box2dId) * 100);
		}
		efect.loadImage(special, shape);
		efect.isAnimationPlaying = true;
		efect.setDefaultAnimationSequence();
		efect.repeatAnimation = false;
		efect.frameLength = frame_length;
		Box2d.level.gameObjects.add(efect);
	}

	/**
	 * Works like the radius branch of createSpecial, but uses the caller's R instead of the body's
	 * radius.
	 */
	public static void createSpecialR(String effect, int frame_length,
			PhysicalGameObject obj, int R) {
		SpecialEffect efect = new SpecialEffect();
		ArrayList<Point> shape = obj.shape;
		efect.radius = R;
		efect.position.x = (int) (Box2d.getCenterX(obj.box2dId) * 100 - efect.radius);
		efect.position.y = (int) (Box2d.getCenterY(obj.box2dId) * 100 - efect.radius);
		efect.loadImage(effect, shape);
		efect.isAnimationPlaying = true;
		efect.setDefaultAnimationSequence();
		efect.repeatAnimation = false;
		efect.frameLength = frame_length;
		Box2d.level.gameObjects.add(efect);
	}

	public static void createSpecialBomb(PhysicalGameObject obj) {
		SpecialEffect efect = new SpecialEffect();
		efect.radius = Textures.bombeffect[0].getWidth() / 2;
		efect.position.x = (int) (Box2d.getCenterX(obj.box2dId) * 100 - efect.radius);
		efect.position.y = (int) (Box2d.getCenterY(obj.box2dId) * 100 - efect.radius);
		efect.nFrames = 9;
		efect.frames = Textures.bombeffect;
		efect.isAnimationPlaying = true;
		efect.setDefaultAnimationSequence();
		efect.repeatAnimation = false;
		efect.frameLength = 300;
		Box2d.level.gameObjects.add(efect);
	}

	public static void createPandaExplosion(PhysicalGameObject obj) {
		SpecialEffect efect = new SpecialEffect();
		efect.radius = Textures.explotion[0].getWidth() / 2;
		efect.position.x = (int) (Box2d.getCenterX(obj.box2dId) * 100 - efect.radius);
		efect.position.y = (int) (Box2d.getCenterY(obj.box2dId) * 100 - efect.radius);
		efect.nFrames = 10;
		efect.frames = Textures.explotion;
		efect.isAnimationPlaying = true;
		efect.setDefaultAnimationSequence();
		efect.repeatAnimation = false;
		efect.frameLength = 70;
		Box2d.level.gameObjects.add(efect);
	}

	public static void createSmoke(PhysicalGameObject obj) {
		SpecialEffect efect = new SpecialEffect();
		// The frame is centred across but lifted by width/1.2 so the puff sits above the body: a
		// 120 px frame starts 100 px above the centre.
		efect.position.x = (int) (Box2d.getCenterX(obj.box2dId) * 100 - Textures.smoke[0]
				.getWidth() / 2);
		efect.position.y = (int) (Box2d.getCenterY(obj.box2dId) * 100 - Textures.smoke[0]
				.getWidth() / 1.2f);
		efect.nFrames = 11;
		efect.frames = Textures.smoke;
		efect.isAnimationPlaying = true;
		efect.setDefaultAnimationSequence();
		efect.repeatAnimation = false;
		efect.frameLength = 150;
		Box2d.level.gameObjects.add(efect);
	}

	public static void createSmoke2(PhysicalGameObject obj) {
		SpecialEffect efect = new SpecialEffect();
		efect.position.x = (int) (Box2d.getCenterX(obj.box2dId) * 100 - Textures.smoke2[0]
				.getWidth() / 2);
		efect.position.y = (int) (Box2d.getCenterY(obj.box2dId) * 100 - Textures.smoke2[0]
				.getWidth() / 1.2f);
		efect.nFrames = 11;
		efect.frames = Textures.smoke2;
		efect.isAnimationPlaying = true;
		efect.setDefaultAnimationSequence();
		efect.repeatAnimation = false;
		efect.frameLength = 150;
		Box2d.level.gameObjects.add(efect);
	}

	public static void createDestroyObstacle(Obstacle obj) {
		ParticleExplosion.createParticleExplosion(obj);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {

		if (nFrames > 0 && show) {
			canvas.save();
			// Camera x is added and camera y subtracted to reach screen coordinates.
			canvas.drawBitmap(frames[getCurrentFrame()],
					position.x + Camera.currentPosition3.x, position.y
							- Camera.currentPosition.y, paint);
			canvas.restore();
		}
	}

	@Override
	public void update(long dt_ms) {
		if (show) {
			nexttick += dt_ms;
			// The test is strictly greater, and the leftover is dropped: with frameLength 70 and
			// 16 ms steps, the frame moves on the fifth update, at 80 ms.
			if (nexttick > frameLength) {

				if (!isAnimationPlaying) {
					setDefaultAnimationSequence();
				}
				// Steps defaultFrame through the sequence once; the step after the last entry
				// hides the effect rather than looping.
				if (cframe < animationSequence.size()) {
					defaultFrame = animationSequence.get(cframe);
					cframe++;
				} else
					show = false;
				nexttick = 0;
			}
		}
	}
}
