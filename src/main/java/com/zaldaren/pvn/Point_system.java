/*
 * Shows a score-value sprite at the spot where points were earned; it grows and then shrinks away.
 * createPoints builds an instance, picks a frame of Textures.points from the point value, places
 * it in pixel coordinates and adds it to Box2d.level.gameObjects, whose owner then calls update
 * and draw. update changes scale and the show flag, and draw reads both. When show turns false,
 * draw does nothing.
 */
package com.zaldaren.pvn;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Point_system extends SpecialEffect {

    /**
     * Current draw factor. createPoints starts it at 0.3, update changes it, and draw uses it both
     * to scale the canvas and to centre the bitmap.
     */
    float scale;

    /**
     * Only a value of 5000 sets the frame (8) and position here, offset by the object's radius
     * from its position. For any other value neither is set, but the effect is still added to the
     * level.
     */
    public static void createPoints(GameObject gameObject, int points) {
        Point_system point = new Point_system();
        point.nFrames = 1;
        point.scale = 0.3f;
        point.frames = Textures.points;
        point.frameLength = 1000;
        if (points == 5000) {
            point.defaultFrame = 8;
            point.position.x = (int)(gameObject.position.x+gameObject.radius);
            point.position.y = (int)(gameObject.position.y+gameObject.radius);
        }
        Box2d.level.gameObjects.add(point);
    }

    /**
     * The values 50, 100, 200, 300, 400, 1000, 2000, 3000 and 5000 select frames 0 to 8. The
     * position is the body centre in physics units times 100, so a centre x of 3.25 gives pixel
     * 325. Any other value leaves frame and position unset but still adds the effect.
     */
    public static void createPoints(PhysicalGameObject object, int points) {
        Point_system point = new Point_system();
        point.nFrames = 1;
        point.scale = 0.3f;
        point.frames = Textures.points;
        point.frameLength = 1000;
        if (points == 50) {
            point.defaultFrame = 0;
            point.position.x = (int) (Box2d.getCenterX(object.box2dId) * 100 );
            point.position.y = (int) (Box2d.getCenterY(object.box2dId) * 100 );
        }
        if (points == 100) {
            point.defaultFrame = 1;
            point.position.x = (int) (Box2d.getCenterX(object.box2dId) * 100 );
            point.position.y = (int) (Box2d.getCenterY(object.box2dId) * 100 );
        }
        if (points == 200) {
            point.defaultFrame = 2;
            point.position.x = (int) (Box2d.getCenterX(object.box2dId) * 100 );
            point.position.y = (int) (Box2d.getCenterY(object.box2dId) * 100 );
        }
        if (points == 300) {
            point.defaultFrame = 3;
            point.position.x = (int) (Box2d.getCenterX(object.box2dId) * 100 );
            point.position.y = (int) (Box2d.getCenterY(object.box2dId) * 100 );
        }
        if (points == 400) {
            point.defaultFrame = 4;
            point.position.x = (int) (Box2d.getCenterX(object.box2dId) * 100 );
            point.position.y = (int) (Box2d.getCenterY(object.box2dId) * 100 );
        }
        if (points == 1000) {
            point.defaultFrame = 5;
            point.position.x = (int) (Box2d.getCenterX(object.box2dId) * 100 );
            point.position.y = (int) (Box2d.getCenterY(object.box2dId) * 100 );
        }
        if (points == 2000) {
            point.defaultFrame = 6;
            point.position.x = (int) (Box2d.getCenterX(object.box2dId) * 100 );
            point.position.y = (int) (Box2d.getCenterY(object.box2dId) * 100 );
        }
        if (points == 3000) {
            point.defaultFrame = 7;
            point.position.x = (int) (Box2d.getCenterX(object.box2dId) * 100);
            point.position.y = (int) (Box2d.getCenterY(object.box2dId) * 100);
        }
        if (points == 5000) {
            point.defaultFrame = 8;
            point.position.x = (int) (Box2d.getCenterX(object.box2dId) * 100);
            point.position.y = (int) (Box2d.getCenterY(object.box2dId) * 100);
        }
        Box2d.level.gameObjects.add(point);
    }
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (show) {
            canvas.save();
            // The scale pivot sits at the bitmap's top-left corner, so the image grows from
            // there while scale changes.
            canvas.scale(scale, scale,position.x-Textures.points[defaultFrame].getWidth()*scale/2+Camera.currentPosition3.x,position.y-Textures.points[defaultFrame].getHeight()*scale/2-Camera.currentPosition.y);
            canvas.drawBitmap(frames[defaultFrame],
                    position.x-Textures.points[defaultFrame].getWidth()*scale/2+ Camera.currentPosition3.x,
                    position.y-Textures.points[defaultFrame].getHeight()*scale/2 - Camera.currentPosition.y,
                    paint);

            canvas.restore();
        }
    }

    @Override
    public void update(long dt) {
          if (show) {
            nexttick += dt;
            // grow until the frame time runs out, then shrink quickly and hide
            if (nexttick < frameLength&&scale<=1){
                scale = (float) (scale+0.02);
            }else {
                 scale = (float) (scale-0.2);
                nexttick = frameLength;
            }
              if (scale<0.2)
                  show = false;
          }
    }
}
