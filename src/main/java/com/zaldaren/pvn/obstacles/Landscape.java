/*
 * Static terrain pieces. createLandscape builds a four-corner polygon shifted down by the
 * background height minus 320. On SDKs newer than Cupcake it is textured with a tiled drawable;
 * otherwise it gets a loaded bitmap, and draw follows the same split. createGroundBox adds an
 * untextured static strip, 3000 pixels wide and 21 tall, along the bottom of the background. Both
 * register the object in the level list at its body id.
 */
package com.zaldaren.pvn.obstacles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.Log;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.GameParameters;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.StaticShaderBitmapDrawable;
import com.zaldaren.pvn.Textures;
import com.zaldaren.pvn.TypeDinamicalObjects;
import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.ArrayList;

public class Landscape extends PhysicalGameObject {
	
	/**
	 * Set only on SDKs newer than Cupcake.
	 */
	StaticShaderBitmapDrawable image;

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float angle=Box2d.getAngle(box2dId);
		// Uses Box2d.getX and getY rather than the centre; the drawable's bounds start there and
		// extend by width and height.
		float dx=Box2d.getX(box2dId);
		float dy=Box2d.getY(box2dId);
		int nFrame=getCurrentFrame();
		
		canvas.save();
		// Rotation is skipped when the angle is exactly zero.
		if(angle!=0){
			canvas.rotate((angle*180)/(float)Math.PI, dx*100.0f+Camera.currentPosition3.x, dy*100.0f-Camera.currentPosition.y);
		}

		// Must match the branch in createLandscape, because image stays null on the other path.
		if(MainMenuScreen.versionSDK>Build.VERSION_CODES.CUPCAKE){
			image.setBounds((int)(dx*100.0f+Camera.currentPosition3.x), (int)(dy*100.0f-Camera.currentPosition.y), (int)(dx*100.0f+Camera.currentPosition3.x+width), (int)(dy*100.0f-Camera.currentPosition.y+height));
			image.draw(canvas);
		} else
			canvas.drawBitmap(frames[nFrame],  dx*100.0f-radius+Camera.currentPosition3.x,  dy*100.0f-radius-Camera.currentPosition.y, paint);
		if(MainMenuScreen.showLog)
			Log.i("-", "landscape angle="+String.valueOf(angle)+" dx="+String.valueOf(dx*100.0f-radius+Camera.currentPosition3.x)+" dy="+String.valueOf(dy*100.0f-radius-Camera.currentPosition.y));
		canvas.restore();
	}
	
	/**
	 * Corner y values are relative: an 800-pixel background adds 480 to each. The angle is stored
	 * on the object.
	 */
	public static void createLandscape(int x1,int y1,int x2,int y2,int x3,int y3,int x4,int y4,float angle)  {
		if( MainMenuScreen.showLogLoadLevel)
		Log.i("-", "createLandscape");
		int h=Level.mBackgroundImage.getHeight()-320;
		Landscape o = new Landscape();
		o.nFrames=1;
		o.typeDinamicalObjects=TypeDinamicalObjects.LANDSCAPE;
		
		o.isStatic = true;
		o.restitution = 0.2f; 
		o.friction = 0.9f;
		o.angle=angle;
		ArrayList<Point> shape=new ArrayList<Point>();		
		shape.add(new Point(x1,y1+h));
		shape.add(new Point(x2,y2+h));
		shape.add(new Point(x3,y3+h));
		shape.add(new Point(x4,y4+h));		
		
		if(MainMenuScreen.versionSDK>Build.VERSION_CODES.CUPCAKE){
			// Uses the texture at indexCurrentScenario+1, the same number used in the material
			// name on the older-SDK path.
			o.image = new StaticShaderBitmapDrawable(Textures.landsscapes[GameParameters.indexCurrentScenario+1]);
		o.image.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Rect padding = new Rect(100, 0, 200, 0);
		o.image.getPadding(padding);
		} else
			o.loadImage("material"+String.valueOf(GameParameters.indexCurrentScenario+1), shape);
		
		o.setShape(shape, false, false);
		Box2d.level.physicalGameObjects.add(o.box2dId, o);
	
		if( MainMenuScreen.showLogLoadLevel)
		Log.i("", "i="+String.valueOf(Box2d.level.physicalGameObjects.size()-1)+" Landscape");		
	}	
	
	/**
	 * Uses a plain PhysicalGameObject with zero frames and no friction set.
	 */
	public static void createGroundBox(){
		PhysicalGameObject o = new PhysicalGameObject();
		o.typeDinamicalObjects=TypeDinamicalObjects.LANDSCAPE;
		
		
		o.isStatic = true;
		o.restitution = 0.2f; 
		
		o.nFrames=0;
		ArrayList<Point> shape=new ArrayList<Point>();		
		// The strip covers y from background height minus 21 down to the background height.
		shape.add(new Point(0,Level.mBackgroundImage.getHeight()-21));
		shape.add(new Point(3000,Level.mBackgroundImage.getHeight()-21));
		shape.add(new Point(3000,Level.mBackgroundImage.getHeight()));
		shape.add(new Point(0,Level.mBackgroundImage.getHeight()));
		o.setShape(shape, false, false);		
		Box2d.level.physicalGameObjects.add(o.box2dId, o);
		// These body values are read only for the log line below.
		float angle=Box2d.getAngle(o.box2dId);
		float dx=Box2d.getX(o.box2dId);
		float dy=Box2d.getY(o.box2dId);
	
		
		if (MainMenuScreen.showLog)
		Log.i("-", "GroundBox angle="+String.valueOf(angle)+" dx="+String.valueOf(dx*100.0f )+" dy="+String.valueOf(dy*100.0f));
		
	}
}
