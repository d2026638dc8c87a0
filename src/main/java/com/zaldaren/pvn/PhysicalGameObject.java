/*
 * Holds the settings of one physics-simulated game object (material values, behaviour flags, pixel
 * size) and turns a pixel-space outline into a native Box2d body through setShape, which stores
 * the returned handle in box2dId. Pixel coordinates are divided by 100 to get physics units.
 * Density, friction, restitution, angle and the flags must be set before setShape, because they
 * are passed to the body only when it is created. update, ability, draw and OnCollision are empty
 * hooks for subclasses, and copy builds a new instance from the shape, image and animation state.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.ArrayList;

public class PhysicalGameObject extends BaseObject{
	public String imageName="Empty";
	public int n = 0;
	public int width;
	public int height;
	public int contourWidth=3;
	public boolean isBullet=false;
	public float friction=0.2f;
	public float restitution=0.2f;
	public boolean isStatic=false;
	public boolean isCircle=false;
	public  boolean isSquare = false;
	public  boolean isTriangle = false;
	public float density=0.2f;
	public boolean isPlayerPenetratable=false;
	public boolean fixedRotation = false;
	public boolean onDestroy = false;

	public float mass = 0.0f;
	public float velocityX = 0.0f;
	public float velocityY = 0.0f;
	public float angle = 0.0f;
	
	public void update(long elapsedTime){
		
	}
	public void ability(){}
	
	public void draw(Canvas canvas,Paint paint){
		
	}
	public void OnCollision(PhysicalGameObject obj, float force){
		
	}
	
	/**
	 * The shape list is rebuilt so the copy has its own list, though the Point objects in it are
	 * shared. Only the fields assigned below are carried over; restitution, density, width, height
	 * and the other flags keep their initial values. box2dId is copied as is, so both objects hold
	 * the same body handle.
	 */
	public PhysicalGameObject copy(){
		PhysicalGameObject object = new PhysicalGameObject();
		object.shape = new ArrayList<Point>();
		
		for (int i = 0; i < this.shape.size(); i++)
			object.shape.add(this.shape.get(i));
		// loadImage is given the new object's list, so the points have to be copied into it first.
		object.loadImage(this.imageName, object.shape);
		
		object.contourWidth = this.contourWidth;
		object.isBullet = this.isBullet;
		object.friction = this.friction;
		object.isStatic = this.isStatic;
		object.isCircle = this.isCircle;
		object.radius = this.radius;
		object.box2dId = this.box2dId;
		object.isAnimationPlaying = this.isAnimationPlaying;
		object.animationStartTime = this.animationStartTime;
		for (int i = 0; i < this.animationSequence.size(); i++)
			object.animationSequence.add(this.animationSequence.get(i));
		object.defaultFrame = this.defaultFrame;
		return object;
	}
	
	/**
	 * Polygons need at least three points, because width and height read indices 0 to 2. Example:
	 * points (100,200),(300,200),(300,400),(100,400) with a bounding rectangle whose left is 100
	 * and top 200 give x=1, y=2, physics vertices (0,0),(2,0),(2,2),(0,2), and a stored shape of
	 * (0,0),(200,0),(200,200),(0,200).
	 */
	public void setShape(ArrayList<Point> polyShape,boolean isNew,boolean isPlayer){
		shape = new ArrayList<Point>();
		for (int i = 0; i < polyShape.size(); i++)
			shape.add(polyShape.get(i));
		
		RectF rect=getBoundingRectangle();
		float x=rect.left/100;
		float y= rect.top/100;

		// polygon vertices are made relative to the body's top-left corner, in physics units
		float[] shapeMas=new float[shape.size()*2];
		int a=0;
		for(int i=0;i<shape.size();i++) {
			if (!this.isCircle) {
				shapeMas[a] = shape.get(i).x / 100f - x;
				shapeMas[a + 1] = shape.get(i).y / 100f - y;
				shape.set(i,new Point((int)(shape.get(i).x - 100*x),(int)(shape.get(i).y - 100*y)));
			}else{
				shapeMas[a] = shape.get(i).x / 100f;
				shapeMas[a + 1] = shape.get(i).y / 100f;
			}
			a=a+2;
		}

		if(!isCircle) {
			this.width = Math.abs(polyShape.get(1).x - polyShape.get(2).x);
			this.height = Math.abs(polyShape.get(0).y - polyShape.get(1).y);
	
			// In the example above, points 1 and 2 share x, so width is 0; the fallback then
			// measures |100-300| = 200 and |200-400| = 200 from the other edge pair.
			if (width == 0) {
				width = Math.abs(polyShape.get(0).x - polyShape.get(1).x);
				height = Math.abs(polyShape.get(1).y - polyShape.get(2).y);
			}
	
			this.box2dId = Box2d.b2createPolygonBody(x, y, shapeMas, shape.size(), this.density,
					this.friction, this.restitution, this.isStatic, this.isBullet, this.isPlayerPenetratable,
					this.fixedRotation, this.angle);
		}

		// Circle bodies take the radius in physics units and the isPlayer flag, but no angle.
		if(isCircle)
			this.box2dId = Box2d.b2createCircleBody(shapeMas[0],shapeMas[1],this.radius/100f,this.density,this.friction,this.restitution,this.isStatic,this.isBullet,this.isPlayerPenetratable,isPlayer,this.fixedRotation);

	}	
	
}
