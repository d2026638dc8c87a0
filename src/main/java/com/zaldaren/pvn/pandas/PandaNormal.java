/*
 * Defines the standard launched panda, a bouncy circle body that becomes the player and the camera
 * target when it is created. launchPanda builds the body and then pushes it through the player
 * index that createPanda has just set, so the creation has to come first. Collisions end the
 * flight of the player panda, stop its spin on the ground and play hit sounds. Each update checks
 * for death and distance before the base class update runs.
 */
package com.zaldaren.pvn.pandas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.Textures;
import com.zaldaren.pvn.TypeDinamicalObjects;
import com.zaldaren.pvn.activities.MainMenuScreen;

import java.util.ArrayList;

public class PandaNormal extends Panda {

    @Override
    public void OnCollision(PhysicalGameObject goBody, float CollisionSpeed) {
        super.OnCollision(goBody, CollisionSpeed);
        if (Box2d.level.playerObjectIndex!=-1 && !isDying && box2dId == Box2d.level.physicalGameObjects.get(Box2d.level.playerObjectIndex).box2dId) {
            Level.onFly = false;
            isDying = true;
            Box2d.level.playerObjectIndex = -1;
        }
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE)) {//если панда коснулась пола, то
            Box2d.stopAngularVelocity(box2dId);//убирает в боксе вращение
            SoundSystem.SOUND_ON_PANDA_HIT.play();
            // When level-load logging is enabled, the landing point is logged in screen units
            // (body coordinates times 100).
            if(MainMenuScreen.showLogLoadLevel) {
                float x = Box2d.getX(box2dId);
                float y = Box2d.getY(box2dId);
                Log.i("-", "x=" + String.valueOf(x * 100.0f) + " y=" + String.valueOf(y * 100.0f));
            }
        }
        // A normal panda only plays the hit sound on a ninja and does not flag it for destruction.
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS)) {//если дошли до ниндзя,то
            SoundSystem.SOUND_ON_PANDA_HIT.play();
        }
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE)) {//если коснулась препятствия
        }
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA)) {//если коснулась другой панды

        }
    }
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float angle = Box2d.getAngle(box2dId);
        float x = Box2d.getX(box2dId);
        float y = Box2d.getY(box2dId);
        int currentframe = getCurrentFrame();
        canvas.save();
        canvas.rotate(180 * angle / (float) Math.PI, x * 100.0f + Camera.currentPosition3.x, y * 100.0f - Camera.currentPosition.y);
        canvas.drawBitmap(frames[currentframe], x * 100.0f - radius + Camera.currentPosition3.x, y * 100.0f - radius - Camera.currentPosition.y, paint);
        canvas.restore();
    }

    public static void createPanda(int x, int y) {
        PandaNormal panda = new PandaNormal();
        panda.typeDinamicalObjects = TypeDinamicalObjects.PANDA;
        panda.isCircle = true;
        // Moderate bounce and low friction, and no bullet flag, unlike the mini panda.
        panda.restitution = 0.43f;//прыгучесть
        panda.friction = 0.3f;//трение
        panda.radius = 15;
        panda.density = 6;
        ArrayList<Point> points = new ArrayList<Point>();
        points.add(new Point(x, y));
        panda.setShape(points, false, false);
        panda.frames = Textures.pandaNormal;
        panda.nFrames = 8;
        Box2d.level.physicalGameObjects.add(panda.box2dId, panda);
        panda.mass = Box2d.getMass(panda.box2dId);//отдельное обращение к боксу для получения доп параметров
        // playerObjectIndex takes the body id, which is also this object's list position because
        // of the add above.
        Box2d.level.playerObjectIndex = panda.box2dId;
        Camera.setTarget(panda);
    }

    @Override
    public void ability() {
    }

    /**
     * Must run createPanda first, because the force is applied through playerObjectIndex, which
     * that call sets.
     */
    public static void launchPanda(int RawX,int RawY){
        createPanda(RawX, RawY);
        // Scaling by mass makes forceX and forceY act as accelerations: forceX 5 on a body of mass
        // 2 gives a force of 10, whatever the density.
        Box2d.applyForceToCenter(Box2d.level.playerObjectIndex, forceX * Box2d.getMass(Box2d.level.playerObjectIndex), forceY * Box2d.getMass(Box2d.level.playerObjectIndex));
    }

    @Override
    public void update(long time) {
        checkDeadPanda(time);
        checkDistance();
            // Death and distance checks run before the base update.
            super.update(time);
    }
}
