/*
 * Base for drawable game objects. Each object keeps a shape as a list of points, or as a circle
 * given by its first point and radius. It loads a numbered image sequence scaled to the shape's
 * bounds and picks the frame to show from a timed animation sequence. loadImage needs the shape
 * first, because frame sizes come from getBoundingRectangle. getFramesCount sets nFrames, which
 * loadImage and setDefaultAnimationSequence then rely on. getCurrentFrame reads the wall clock
 * and, as a side effect, may end or restart the animation.
 */
package com.zaldaren.pvn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.ArrayList;

public abstract class BaseObject {
	// data for png animation
	public Bitmap[] frames = null;
	public int nFrames = 0;
	// data for shape apresentation
	// shapes size
	public float radius = 0;
	// Points of shape
	public ArrayList<Point> shape = new ArrayList<Point>();
	
	public TypeDinamicalObjects typeDinamicalObjects;


	// number of default frame to display
	public int defaultFrame = 0;

	// Number of milliseconds to display each animation frame
	public int frameLength = 100;

	// Is true only during animation
	public boolean isAnimationPlaying = false;

	// Play animation frames in infinite loop
	public boolean repeatAnimation = false;

	// Start time of current animation frame
	public long animationStartTime = 0;

	// Sequence of animation frames to be playd
	public ArrayList<Integer> animationSequence = new ArrayList<Integer>();

	/** ////////////////// */
	/** Box2d initialization */
	/** ////////////////// */

	public int box2dId = -1;

	// update and draw
	public abstract void update(long elapsed);

	public abstract void draw(Canvas g2d, Paint paint);

	/**
	 * With radius 0 the box spans the smallest and largest x and y of all shape points. Otherwise
	 * it is a square of side 2*radius centred on the first point: point (10,20) with radius 5
	 * gives left 5, top 15, right 15, bottom 25. Either way shape needs at least one point, or
	 * get(0) throws.
	 */
	public RectF getBoundingRectangle() {
		RectF rect = new RectF();
		if (radius == 0) {
			int xmin = shape.get(0).x, xmax = shape.get(0).x, ymin = shape.get(0).y, ymax = shape
					.get(0).y;
			for (int i = 1; i < shape.size(); i++) {
				if (shape.get(i).x < xmin)
					xmin = shape.get(i).x;
				if (shape.get(i).x > xmax)
					xmax = shape.get(i).x;
				if (shape.get(i).y < ymin)
					ymin = shape.get(i).y;
				if (shape.get(i).y > ymax)
					ymax = shape.get(i).y;
			}
			rect.left = xmin;
			rect.right = xmax;
			rect.top = ymin;
			rect.bottom = ymax;
			return rect;
		} else {
			rect.left = shape.get(0).x - radius;
			rect.top = shape.get(0).y - radius;
			rect.right = rect.left + (radius * 2);
			rect.bottom = rect.top + (radius * 2);
			return rect;
		}
	}

	public void loadImage(String imageName, ArrayList<Point> _shape) {
		if (MainMenuScreen.showLogLoadLevel)
			Log.i("-", "image name=" + imageName);
		// The name "Empty" leaves shape, frames and nFrames unchanged.
		if (!imageName.equals("Empty")) {
			// A new list is built, so later adds or removes on the caller's list do not reach this
			// one, though the Point objects themselves are shared.
			shape = new ArrayList<Point>();
			for (int i = 0; i < _shape.size(); i++)
				shape.add(_shape.get(i));
			getFramesCount(imageName);
			frames = new Bitmap[nFrames];
			String baseName = imageName;
			for (int i = 0; i < nFrames; i++) {
				
				int bmpId = Textures.getBitmapIdByName(baseName);
				
				// Each bitmap is scaled to the bounding box width and height, which is why shape
				// is copied before this loop.
				frames[i] = Bitmap.createScaledBitmap(Textures.getBitmapById(bmpId),(int) (getBoundingRectangle().right - getBoundingRectangle().left),(int) (getBoundingRectangle().bottom - getBoundingRectangle().top), true);
				// replaceAll swaps every "1" in the name for the next number, so "ball1" becomes
				// "ball2" for the second frame.
				baseName = imageName.replaceAll("1", String.valueOf(i + 2));
			}
		}
	}

	// Counts images numbered from 1 (name ending in "1", then "2", ...)
	// and stores the result in nFrames.
	// A name not ending in "1" gives 1 frame if it exists, otherwise 0.
	public void getFramesCount(String name) {
		nFrames = 0;
		if (!name.endsWith("1")) {
			int bmp_id = Textures.getBitmapIdByName(name);
			if (bmp_id != -1)
				nFrames = 1;
		} else {
			String baseName = name;
			while (true) {
				int bmp_id = Textures.getBitmapIdByName(baseName);
				if (bmp_id != -1)
					nFrames++;
				else
					break;
				baseName = name.replaceAll("1", String.valueOf(nFrames + 1));
			}
		}
	}

	/**
	 * The index into animationSequence is elapsed milliseconds divided by frameLength. With
	 * frameLength 100, sequence [0,1,2] and 250 ms elapsed, the index is 2 and frame 2 is
	 * returned. Once elapsed time reaches size times frameLength, the animation restarts if
	 * repeatAnimation is set, and otherwise it stops and defaultFrame is returned.
	 */
	public int getCurrentFrame() {
		long t = System.currentTimeMillis();
		long animationLength = (long) animationSequence.size() * (long) frameLength;
		if ((t - animationStartTime) >= animationLength) {
			if (repeatAnimation) {
				animationStartTime = t;
			} else {
				isAnimationPlaying = false;
			}
		}
		int current_frame = 0;
		if (!isAnimationPlaying) {
			current_frame = defaultFrame;
		} else {
			// A start time of 0, or one later than now, is reset to now, so the first call after
			// starting shows the first entry.
			if (animationStartTime > t || animationStartTime == 0) {
				animationStartTime = t;
			}
			int frameIndex = (int) (t - animationStartTime);
			frameIndex /= frameLength;
			current_frame = animationSequence.get(frameIndex);
		}
		return current_frame;
	}

	/**
	 * Loops over all nFrames frames in order; it leaves isAnimationPlaying as it is, so the
	 * sequence shows only while that flag is true.
	 */
	public void setDefaultAnimationSequence() {
		animationSequence.clear();
		for (int i = 0; i < nFrames; i++) {
			animationSequence.add(i);
		}
		repeatAnimation = true;
	}

	/**
	 * True when (x0,y0) lies strictly inside the circle of the given radius centred at
	 * (currentX+bornX, currentY+bornY), comparing squared distances.
	 */
	public static boolean inCircle(float x0, float y0, float currentX, float currentY, float radius, float bornX,
			float bornY) {
		if ((Math.pow(x0 - currentX - bornX, 2) + Math.pow(y0 - currentY - bornY, 2)) < Math.pow(radius, 2))
			return true;
		return false;
	}

	public static boolean inRec(float x0, float y0, RectF T) {
		if ((T.left <= x0) && (T.right >= x0) && (T.top >= y0) && (T.bottom <= y0))
			return true;
		return false;
	}

	/**
	 * Plays one randomly chosen frame (1 to 3) for 750 ms.
	 */
	public void setRandomPlayerAnimation() {
		animationSequence.clear();
		if(Level.onFly) {
			animationSequence.add(Box2d.random.nextInt(3) + 1);
		}
		if (Level.onFly == false) {
		animationSequence.add(Box2d.random.nextInt(3) + 1);
		} 
		frameLength = 750;
		// Starting the clock now with playing set makes getCurrentFrame show the chosen frame for
		// 750 ms. After that it falls back to defaultFrame, unless repeatAnimation is true.
		animationStartTime = System.currentTimeMillis();
		isAnimationPlaying = true;
	}

}
