/*
 * Base type for destructible level obstacles. It tags each instance as an obstacle, turns lost
 * durability into score, and routes level-data creation requests to the material subclasses. The
 * static createObstacle overloads parse the type name, shift every y coordinate and call the
 * matching subclass factory, which builds the body and registers it in the level's object list.
 * Subclasses lower durability when they collide and call update each frame, where the drop since
 * the last call is scored. destroyObstacle then removes the body, the frame bitmaps and the list
 * entry.
 */
package com.zaldaren.pvn.obstacles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.Point_system;
import com.zaldaren.pvn.SpecialEffect;
import com.zaldaren.pvn.TypeDinamicalObjects;
import com.zaldaren.pvn.activities.MainMenuScreen;

public class Obstacle extends PhysicalGameObject{
	public boolean isCrushable=true;
	
	public ObstacleTypes type;
	/**
	 * Durability value already paid out as score. update compares it with durability and moves it
	 * down after paying the difference, and the factories set it equal to durability so nothing is
	 * owed at the start.
	 */
	int damage;
	//Score is score per 1 durability point
	int score;
	int durability;
	
	/**
	 * The constructor copies this shared flag into the inherited isStatic field, so obstacles
	 * start as non-static bodies unless the flag is changed before construction.
	 */
	public static boolean isStatic=false;
	
	public Obstacle()
	{
		typeDinamicalObjects=TypeDinamicalObjects.OBSTACLE;
		super.isStatic=isStatic;
	}
	
	@Override
	public void OnCollision(PhysicalGameObject obj,float force) {
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
	}
	
	@Override
	public void update(long dt) {
		// A destroyed obstacle pays for all of its remaining durability at once.
		if(onDestroy)durability=0;
		if(durability==damage)return;
		// Clamping keeps hits past zero from paying more than the durability the obstacle actually
		// had.
		if(durability<0)durability=0;
		// Example: damage 3, durability 1 and score 100 give 200 points. damage then becomes 1, so
		// a later drop to 0 pays another 100.
		int point=(damage-durability)*score;
		Point_system.createPoints(this, point);
		Level.score+=point;
		if(MainMenuScreen.showLogScore)
		Log.i("--",type+":"+(damage-durability)*score);
		damage=durability;
	}
	public static void createObstacle(String type,int x0,int y0,int x1,int y1,int x2,int y2,int x3,int y3)
	{
		// Level y values are shifted down by the background height minus 320, so with an 800-pixel
		// background a y of 100 becomes 580. ObstacleTypes.valueOf throws IllegalArgumentException
		// for a name that is not a constant, and a type with no branch below creates nothing.
		int height= Level.mBackgroundImage.getHeight()-320;
		if(ObstacleTypes.BRICK==ObstacleTypes.valueOf(type))ObstacleBrick.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height);
		if(ObstacleTypes.GLASS==ObstacleTypes.valueOf(type))ObstacleGlass.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height);
		if(ObstacleTypes.STONE==ObstacleTypes.valueOf(type))ObstacleStone.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height);
		if(ObstacleTypes.WOOD==ObstacleTypes.valueOf(type))ObstacleWood.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height);
		if(ObstacleTypes.METAL==ObstacleTypes.valueOf(type))ObstacleMetal.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height);
		if(ObstacleTypes.RUBBER==ObstacleTypes.valueOf(type))ObstacleRubber.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height);
		if(ObstacleTypes.CLAY==ObstacleTypes.valueOf(type))ObstacleClay.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height);
		if(ObstacleTypes.BOX==ObstacleTypes.valueOf(type))ObstacleBox.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height);
	}
	/**
	 * Same dispatch with an image name and an angle; BOX has no branch here.
	 */
	public static void createObstacle(String type,int x0,int y0,int x1,int y1,int x2,int y2,int x3,int y3,String img,float angle)
	{
		int height= Level.mBackgroundImage.getHeight()-320;
		if(ObstacleTypes.BRICK==ObstacleTypes.valueOf(type))ObstacleBrick.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height,img,angle);
		if(ObstacleTypes.GLASS==ObstacleTypes.valueOf(type))ObstacleGlass.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height,img,angle);
		if(ObstacleTypes.STONE==ObstacleTypes.valueOf(type))ObstacleStone.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height,img,angle);
		if(ObstacleTypes.WOOD==ObstacleTypes.valueOf(type))ObstacleWood.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height,img,angle);
		if(ObstacleTypes.METAL==ObstacleTypes.valueOf(type))ObstacleMetal.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height,img,angle);
		if(ObstacleTypes.RUBBER==ObstacleTypes.valueOf(type))ObstacleRubber.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height,img,angle);
		if(ObstacleTypes.CLAY==ObstacleTypes.valueOf(type))ObstacleClay.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height, x3, y3+height,img,angle);
	}
	/**
	 * Circle variant taking a centre and a radius; only BRICK, GLASS, STONE, WOOD, METAL and
	 * RUBBER have a branch.
	 */
	public static void createObstacle(String type,int x0,int y0,int r)
	{
		int height= Level.mBackgroundImage.getHeight()-320;
		if(ObstacleTypes.BRICK==ObstacleTypes.valueOf(type))ObstacleBrick.createObstacle(x0, y0+height, r);
		if(ObstacleTypes.GLASS==ObstacleTypes.valueOf(type))ObstacleGlass.createObstacle(x0, y0+height, r);
		if(ObstacleTypes.STONE==ObstacleTypes.valueOf(type))ObstacleStone.createObstacle(x0, y0+height, r);
		if(ObstacleTypes.WOOD==ObstacleTypes.valueOf(type))ObstacleWood.createObstacle(x0, y0+height, r);
		if(ObstacleTypes.METAL==ObstacleTypes.valueOf(type))ObstacleMetal.createObstacle(x0, y0+height, r);
		if(ObstacleTypes.RUBBER==ObstacleTypes.valueOf(type))ObstacleRubber.createObstacle(x0, y0+height, r);
	}
	/**
	 * Triangle variant; CLAY and BOX have no branch.
	 */
	public static void createObstacle(String type,int x0,int y0,int x1,int y1,int x2,int y2,String img,float angle)
	{
		int height= Level.mBackgroundImage.getHeight()-320;
		if(ObstacleTypes.BRICK==ObstacleTypes.valueOf(type))ObstacleBrick.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height,img,angle);
		if(ObstacleTypes.GLASS==ObstacleTypes.valueOf(type))ObstacleGlass.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height,img,angle);
		if(ObstacleTypes.STONE==ObstacleTypes.valueOf(type))ObstacleStone.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height,img,angle);
		if(ObstacleTypes.WOOD==ObstacleTypes.valueOf(type))ObstacleWood.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height,img,angle);
		if(ObstacleTypes.RUBBER==ObstacleTypes.valueOf(type))ObstacleRubber.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height,img,angle);
		if(ObstacleTypes.METAL==ObstacleTypes.valueOf(type))ObstacleMetal.createObstacle(x0, y0+height, x1, y1+height, x2, y2+height,img,angle);
	}
	
	/**
	 * Removes the physics body, recycles each frame bitmap and blanks this object's slot in the
	 * level list. Setting the slot to null instead of removing it keeps every later entry at its
	 * index. After this call the object is no longer in the list.
	 */
	public void destroyObstacle()
	{
		Box2d.destroyGameObject(this.box2dId);
		for(int i=0;i<nFrames;i++)
		{
			this.frames[i].recycle();
		}
		Box2d.level.physicalGameObjects.set(Box2d.level.physicalGameObjects.indexOf(this),null);
	}
	/**
	 * Only spawns the destruction effect for the given obstacle; removal is left to
	 * destroyObstacle.
	 */
	public void crushObstacle(Obstacle obj) {
		SpecialEffect.createDestroyObstacle(obj);
		
	}
}
