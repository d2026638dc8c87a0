/*
 * Defines the small ghost panda that a splitting panda produces, and keeps its physics body,
 * drawing, trail and collision rules together. The static factories build a bullet-flagged circle
 * body, store the object at the position in the level list equal to its body id, and return that
 * id so the caller can push the new body. Either factory may be used; the main variant also makes
 * the panda the player and points the camera at it. On its first contact with anything the panda
 * is marked dying, and until then update drops trail effects spaced along its path.
 */
package com.zaldaren.pvn.pandas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.zaldaren.pvn.Box2d;
import com.zaldaren.pvn.Camera;
import com.zaldaren.pvn.GameObject;
import com.zaldaren.pvn.GravityView;
import com.zaldaren.pvn.Level;
import com.zaldaren.pvn.PhysicalGameObject;
import com.zaldaren.pvn.SoundSystem;
import com.zaldaren.pvn.Textures;
import com.zaldaren.pvn.TraceEffect;
import com.zaldaren.pvn.TypeDinamicalObjects;

import java.util.ArrayList;

public class PandaMini extends Panda {

    float lastPandaMiniX = 0;
    float lastPandaMiniY = 0;
    float currentPandaMiniX = 0;
    float currentPandaMiniY = 0;

    @Override
    public void OnCollision(PhysicalGameObject goBody, float CollisionSpeed) {
        super.OnCollision(goBody, CollisionSpeed);
        // The player check compares this object's list position with playerObjectIndex, which
        // works because each panda is stored at the position equal to its body id.
        if (Box2d.level.physicalGameObjects.indexOf(this)==Box2d.level.playerObjectIndex && !isDying) {
            Box2d.level.playerObjectIndex = -1;
            Level.onFly = false;
            isDying = true;

        } else {
            if (!isDying) {
                Level.onFly = false;
                isDying = true;
            }
        }
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.LANDSCAPE)) {//если панда коснулась пола, то
            Box2d.stopAngularVelocity(box2dId);//убираем в боксе вращение
            SoundSystem.SOUND_ON_PANDA_HIT.play();
        }
        // Unlike the normal panda, a mini panda flags the ninja it reaches for destruction, not
        // just plays a sound.
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.NINJAS)) {//если дошли до ниндзя,то
            goBody.onDestroy = true;
            SoundSystem.SOUND_ON_PANDA_HIT.play();
        }
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.OBSTACLE)) {//если коснулась препятствия
        }
        if (goBody.typeDinamicalObjects.equals(TypeDinamicalObjects.PANDA)) {//если коснулась другой панды

        }
    }


    @Override
    public void ability() {

    }

    /**
     * Returns the body id so the caller can pass it straight to applyForceToCenter, as the triple
     * panda's split does.
     */
    public static int createPanda(int x, int y) {
        PandaMini panda = new PandaMini();
        panda.typeDinamicalObjects = TypeDinamicalObjects.PANDA;
        panda.isCircle = true;
        panda.isBullet = true;
        panda.restitution = 0;//прыгучесть
        panda.friction = 9.85f;//трение
        panda.radius = 10;
        panda.density = 2;
        ArrayList<Point> points = new ArrayList<Point>();
        points.add(new Point(x, y));
        panda.setShape(points, false, true);
        panda.frames = Textures.pandaGhostMini;
        panda.nFrames = 8;
        Box2d.level.physicalGameObjects.add(panda.box2dId, panda);
        // Mass is read only after the body exists, since the physics engine computes it from
        // radius and density.
        panda.mass = Box2d.getMass(panda.box2dId);//отдельное обращение к боксу для получения доп параметров
        return panda.box2dId;
    }

    /**
     * Same body as createPanda, but this copy becomes the player and the camera target.
     */
    public static int createMainPanda(int x, int y) {
        PandaMini panda = new PandaMini();
        panda.typeDinamicalObjects = TypeDinamicalObjects.PANDA;
        panda.isCircle = true;
        panda.isBullet = true;
        panda.restitution = 0;//прыгучесть
        panda.friction = 9.85f;//трение
        panda.radius = 10;
        panda.density = 2;
        ArrayList<Point> points = new ArrayList<Point>();
        points.add(new Point(x, y));
        panda.setShape(points, false, true);
        panda.frames = Textures.pandaGhostMini;
        panda.nFrames = 8;
        Box2d.level.physicalGameObjects.add(panda.box2dId, panda);
        panda.mass = Box2d.getMass(panda.box2dId);//отдельное обращение к боксу для получения доп параметров
        Box2d.level.playerObjectIndex = panda.box2dId;
        // The id-based camera target is set only when the panda starts left of Level.center, while
        // Camera.setTarget runs for every main mini panda.
        if (x < Level.center) {
            GravityView.camera.setTargetById(panda.box2dId);
        }
        Camera.setTarget(panda);
        return panda.box2dId;
    }


    @Override
    public void draw(Canvas canvas, Paint paint) {
        float angle = Box2d.getAngle(box2dId);
        float x = Box2d.getX(box2dId);
        float y = Box2d.getY(box2dId);
        int currentframe = getCurrentFrame();
        canvas.save();
        canvas.rotate(180 * angle / (float) Math.PI, x * 100.0f + Camera.currentPosition3.x, y * 100.0f - Camera.currentPosition.y);
        // The bitmap's top-left corner is shifted back by the radius so the image is centred on
        // the body: x = 1.5 gives 150, minus radius 10 gives 140, before the camera offset.
        canvas.drawBitmap(frames[currentframe], x * 100.0f - radius + Camera.currentPosition3.x, y * 100.0f - radius - Camera.currentPosition.y, paint);
        canvas.restore();
    }

    @Override
    public void update(long time) {
        checkDeadPanda(time);
        if (Level.onPlay) {
            // The fly animation sequence is set once per flight, because the flag is cleared right
            // after.
            if (isFlyAnimationPlaying) {
                setFlyAnimationSequence();
                isFlyAnimationPlaying = false;
            }
        }
        if (!isDying) {
            // Only a living panda leaves a trail; the first effect is created when the trail list
            // is empty.
            if (TraceEffect.traceEffect.size() > 0) {
                // Measures from the last trace position to the panda's top-left corner in screen
                // units and adds a new effect only after more than 20 units of travel, which keeps
                // the trail evenly spaced.
                if (Math.sqrt(Math.pow(TraceEffect.traceEffect.get(TraceEffect.traceEffect.size() - 1).position.x - (Box2d.getX(box2dId) * 100.0f - radius), 2)
                        + Math.pow(TraceEffect.traceEffect.get(TraceEffect.traceEffect.size() - 1).position.y - (Box2d.getY(box2dId) * 100.0f - radius), 2)
                ) > 20.0) {// и расстояние от последнего эффекта до текущей позиции больше, чем нужно
                    TraceEffect.createSpecialTrace(this);
                }
            } else {
                TraceEffect.createSpecialTrace(this);
            }
        }
        checkDistance();

    }
}
