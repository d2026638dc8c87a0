/*
 * A special effect that moves a panda sprite in a straight line from an object's spot toward a
 * target, 5 units per update. It then places the sprite at the player coordinate and picks the
 * current panda from the remaining lives. On a win it awards its 5000 points once. The static
 * settingUp flag is shared by all instances and is also cleared by reset.
 */
package com.zaldaren.pvn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class pandaSetup extends SpecialEffect
{
	public static boolean settingUp = false;
	private Point startPosition = new Point();
	private Point endPosition = new Point();
	int score = 5000;
	boolean showP;
	
	public static void createPandaSetup(GameObject obj,int x, int y)
	{
		pandaSetup effect = new pandaSetup();
		effect.frames = new Bitmap [1];
		effect.radius = 15;
		effect.frames[0] = obj.frames[0];
		effect.position = obj.position;
		
		
		effect.startPosition.set(obj.position.x, obj.position.y);
		effect.endPosition.set(x, y);
		Box2d.level.gameObjects.add(effect);
		settingUp = true;
		Level.shot_panda = effect;
		effect.showP = true;
	}
	
	public static void reset()
	{
		settingUp = false;
	}
	
	public void draw(Canvas canvas, Paint p)
	{
		if (show)
		{
			canvas.save();
			canvas.drawBitmap(frames[0], position.x + Camera.currentPosition3.x, position.y - Camera.currentPosition.y, p);
			canvas.restore();
		}	
	}
	
	public void update(long dt)
	{	
		if (settingUp)
		{
			if (position.x < endPosition.x - Box2d.level.playerRad)
			{
				position.x+=5;
			}
			// Integer line interpolation: with start (0,100) and target minus playerRad at
			// (50,200), x 25 gives y 150. The target x must differ from the start x, or the
			// divisor is zero.
			position.y = (int)(((position.x - startPosition.x) * (endPosition.y - Box2d.level.playerRad - startPosition.y) / (endPosition.x - Box2d.level.playerRad - startPosition.x)) + startPosition.y);
			// The last x step may overshoot the target, which puts y past it on the line: above it
			// for a target higher than the start, below it for a lower one.
			if (position.x >= endPosition.x - Box2d.level.playerRad && (position.y <= endPosition.y - Box2d.level.playerRad
					|| endPosition.y - Box2d.level.playerRad > startPosition.y))
			{
				// The current panda is the wPandas entry at lives - 1, so lives must be at least
				// 1.
				Box2d.level.currentPanda = Box2d.level.wPandas.get(Box2d.level.lives - 1).type;
				position.x = Box2d.level.playerCoord.x;
				position.y = Box2d.level.playerCoord.y;
				settingUp = false;
			}
		}
		if (!settingUp && Level.onShot)
		{
		}
		if (Level.onWin && Game.showScore && showP)
		{
			Point_system.createPoints(this, score);
			showP = false;
			Level.score += score;
			GameParameters.currentScenario.level.get(GameParameters.indexCurrentLevel).score += score;
		}
	}
	
}
